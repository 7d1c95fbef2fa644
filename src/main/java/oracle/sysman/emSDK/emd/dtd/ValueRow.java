package oracle.sysman.emSDK.emd.dtd;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * One row of a metric result: a value (a MetricValue) for each column of the result's type header.
 */
public class ValueRow extends DtdObject
{
  private Vector m_values = new Vector();
  private MetricResult m_result;
  private Date m_timestamp;

  public void init(Attributes attrs)
  {
    String ts = attrs.getValue("TIMESTAMP");
    if (ts != null)
      m_timestamp = new Date(Long.parseLong(ts));
  }

  void addChild(String tag, Object child)
  {
    if ("Value".equals(tag))
      m_values.addElement(value((String)child));
  }

  private static MetricValue value(String text)
  {
    if (text == null)
      return null;
    MetricValue v = new MetricValue();
    v.setText(text);
    return v;
  }

  public void setResult(MetricResult result)
  {
    m_result = result;
  }

  public Vector getValues()
  {
    return m_values;
  }

  /** The value at a column, or null past the last value. */
  public String getValue(int i)
  {
    MetricValue v = (i < 0 || i >= m_values.size()) ? null : (MetricValue)m_values.elementAt(i);
    return (v == null) ? null : v.getContents();
  }

  public String getValue(String colName)
  {
    return getValue(pos(colName));
  }

  public float getNumValue(int i)
  {
    return Float.parseFloat(getValue(i));
  }

  public float getNumValue(String colName)
  {
    return getNumValue(pos(colName));
  }

  public void setValue(int i, String value)
  {
    if (m_values.size() <= i)
      m_values.setSize(i + 1);
    m_values.setElementAt(value(value), i);
  }

  public void setValue(String colName, String value)
  {
    setValue(pos(colName), value);
  }

  /** When the row was collected; the result's compute time when the row has none of its own. */
  public Date getRowTimestamp()
  {
    return (m_timestamp == null && m_result != null) ? m_result.getComputeDate() : m_timestamp;
  }

  private int pos(String colName)
  {
    return m_result.findColPos(colName);
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "ValueRow", new String[] {"TIMESTAMP",
      m_timestamp == null ? null : String.valueOf(m_timestamp.getTime())}, false);
    for (int i = 0; i < m_values.size(); i++)
      text(pw, "Value", null, getValue(i) == null ? "" : getValue(i));
    end(pw, "ValueRow");
  }
}
