package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A metric of a target type as its metadata describes it: name, kind, usage and its columns.
 */
public class Metric extends DtdObject
{
  /** Column value types, indexed by type code. */
  public static final String[] TYPES = {"NUMBER", "STRING"};
  /** Metric kinds, indexed by getTypeId. */
  public static final String[] METRIC_TYPES = {"RAW", "EXTERNAL", "TABLE"};
  /** Usage types, indexed by getUsageTypeId; HIDDEN metrics are not shown. */
  public static final String[] USAGE_TYPES = {"VIEW_COLLECT", "VIEW_ONLY", "COLLECT_ONLY",
    "REALTIME_ONLY", "HIDDEN_COLLECT", "HIDDEN"};

  private String m_name;
  private String m_type;
  private String m_usageType;
  private String m_guid;
  private Display m_display;
  private TableDescriptor m_tblDesc = new TableDescriptor();

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_type = attrs.getValue("TYPE");
    m_usageType = attrs.getValue("USAGE_TYPE");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Display)
      m_display = (Display)child;
    else if (child instanceof TableDescriptor)
      m_tblDesc = (TableDescriptor)child;
  }

  public String getMetricId()
  {
    return m_name;
  }

  public int getTypeId()
  {
    return indexOf(METRIC_TYPES, m_type);
  }

  public int getUsageTypeId()
  {
    return indexOf(USAGE_TYPES, m_usageType);
  }

  public Display getDisplay()
  {
    return m_display;
  }

  public String getDisplayLabel()
  {
    String l = Display.label(m_display);
    return l == null ? m_name : l;
  }

  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  public TableDescriptor getTblDesc()
  {
    return m_tblDesc;
  }

  public int getColumnNumber()
  {
    return m_tblDesc.getColDescs().size();
  }

  public ColumnDescriptor getColumnDesc(int i)
  {
    Vector v = m_tblDesc.getColDescs();
    return (i < 0 || i >= v.size()) ? null : (ColumnDescriptor)v.elementAt(i);
  }

  public String getColumnDisplayName(int i)
  {
    return getColumnDesc(i).getDisplayLabel();
  }

  public int getColumnType(int i)
  {
    return getColumnDesc(i).getType();
  }

  /** Position of the named column, or -1. */
  public int findColumnId(String name)
  {
    for (int i = 0; i < getColumnNumber(); i++)
      if (getColumnDesc(i).getName().equals(name))
        return i;
    return -1;
  }

  /** Position of the first key column, or -1 when the metric has no key. */
  public int getKeyColumnId()
  {
    for (int i = 0; i < getColumnNumber(); i++)
      if (getColumnDesc(i).isKey())
        return i;
    return -1;
  }

  public String getKeyName()
  {
    int k = getKeyColumnId();
    return k < 0 ? null : getColumnDesc(k).getName();
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Metric", new String[] {"NAME", m_name, "TYPE", m_type, "USAGE_TYPE", m_usageType}, false);
    if (m_display != null)
      m_display.printXml(pw);
    m_tblDesc.printXml(pw);
    end(pw, "Metric");
  }
}
