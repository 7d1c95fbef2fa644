package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The columns of a metric result, in the order of the values of each row.
 */
public class TypeHeader extends DtdObject
{
  private Vector m_colTypes = new Vector();

  void addChild(String tag, Object child)
  {
    if (child instanceof ColType)
      m_colTypes.addElement(child);
  }

  public void addColType(ColType ct)
  {
    m_colTypes.addElement(ct);
  }

  public Vector getColTypes()
  {
    return m_colTypes;
  }

  /** Position of the named column, or -1. */
  public int getColTypePos(String name)
  {
    for (int i = 0; i < m_colTypes.size(); i++)
      if (((ColType)m_colTypes.elementAt(i)).getName().equals(name))
        return i;
    return -1;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "TypeHeader", null, false);
    list(pw, m_colTypes);
    end(pw, "TypeHeader");
  }
}
