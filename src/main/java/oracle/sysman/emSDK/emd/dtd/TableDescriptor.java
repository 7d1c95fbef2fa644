package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The columns of a metric, in order.
 */
public class TableDescriptor extends DtdObject
{
  private Vector m_colDescs = new Vector();

  void addChild(String tag, Object child)
  {
    if (child instanceof ColumnDescriptor)
      m_colDescs.addElement(child);
  }

  public Vector getColDescs()
  {
    return m_colDescs;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "TableDescriptor", null, false);
    list(pw, m_colDescs);
    end(pw, "TableDescriptor");
  }
}
