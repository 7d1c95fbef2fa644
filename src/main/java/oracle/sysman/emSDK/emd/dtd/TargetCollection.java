package oracle.sysman.emSDK.emd.dtd;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * The collection items of a target (or of all targets of a type, at a named level such as the
 * default one).
 */
public class TargetCollection extends DtdObject
{
  private String m_type;
  private String m_name;
  private String m_level;
  private Vector m_colls = new Vector();

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
    m_name = attrs.getValue("NAME");
    m_level = attrs.getValue("LEVEL");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof CollectionItem)
      m_colls.addElement(child);
  }

  public String getTargetType()
  {
    return m_type;
  }

  public String getTargetName()
  {
    return m_name;
  }

  public String getLevelName()
  {
    return m_level;
  }

  public Vector getColls()
  {
    return m_colls;
  }

  public Enumeration getCollections()
  {
    return m_colls.elements();
  }

  public CollectionItem getCollectionItem(String name)
  {
    for (int i = 0; i < m_colls.size(); i++)
      if (((CollectionItem)m_colls.elementAt(i)).getCollName().equals(name))
        return (CollectionItem)m_colls.elementAt(i);
    return null;
  }

  /**
   * Merges an instance's collection into this one at the given level: an item the same as this
   * one's goes to removed, an item that differs or is new takes its place here and goes to
   * updated.
   */
  public void mergeToDefaultLevel(TargetCollection inst, String level, Vector removed, Vector updated)
  {
    m_level = level;
    for (Enumeration e = inst.getCollections(); e.hasMoreElements();)
    {
      CollectionItem item = (CollectionItem)e.nextElement();
      CollectionItem mine = getCollectionItem(item.getCollName());
      if (mine != null && xml(mine).equals(xml(item)))
      {
        removed.addElement(item);
        continue;
      }
      if (mine != null)
        m_colls.setElementAt(item, m_colls.indexOf(mine));
      else
        m_colls.addElement(item);
      updated.addElement(item);
    }
  }

  private static String xml(CollectionItem item)
  {
    StringWriter sw = new StringWriter();
    XmlPrintWriter pw = new XmlPrintWriter(sw);
    item.printXml(pw);
    pw.flush();
    return sw.toString();
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "TargetCollection", new String[] {"TYPE", m_type, "NAME", m_name, "LEVEL", m_level}, false);
    list(pw, m_colls);
    end(pw, "TargetCollection");
  }
}
