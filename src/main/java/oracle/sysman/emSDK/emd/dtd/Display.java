package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * How a target type, metric, column or property is shown: label, short name, description, unit.
 */
public class Display extends DtdObject
{
  private Label m_label;
  private ShortName m_shortName;
  private Description m_description;
  private Unit m_unit;

  void addChild(String tag, Object child)
  {
    if (child instanceof Label)
      m_label = (Label)child;
    else if (child instanceof ShortName)
      m_shortName = (ShortName)child;
    else if (child instanceof Description)
      m_description = (Description)child;
    else if (child instanceof Unit)
      m_unit = (Unit)child;
  }

  public Label getLabel()
  {
    return m_label;
  }

  public ShortName getShortName()
  {
    return m_shortName;
  }

  public Description getDescription()
  {
    return m_description;
  }

  public Unit getUnit()
  {
    return m_unit;
  }

  public String getLabelContents()
  {
    return label(this);
  }

  /** The label's text, or null. */
  static String label(Display d)
  {
    return (d == null || d.m_label == null) ? null : d.m_label.getContents();
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Display", null, false);
    if (m_label != null) m_label.printXml(pw);
    if (m_shortName != null) m_shortName.printXml(pw);
    if (m_description != null) m_description.printXml(pw);
    if (m_unit != null) m_unit.printXml(pw);
    end(pw, "Display");
  }
}
