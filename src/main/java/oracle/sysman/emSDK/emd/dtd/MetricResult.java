package oracle.sysman.emSDK.emd.dtd;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * The values of one metric of one target as the agent collected them: the type header (columns)
 * and the value rows, with the time they were computed.
 */
public class MetricResult extends DtdObject
{
  private int m_typeId = 2;
  private long m_computeTime = System.currentTimeMillis();
  private TypeHeader m_typeHdr;
  private Vector m_rows = new Vector();

  public MetricResult()
  {
  }

  /** @param typeId the metric kind, an index of Metric.METRIC_TYPES */
  public MetricResult(int typeId)
  {
    m_typeId = typeId;
  }

  public void init(Attributes attrs)
  {
    m_typeId = indexOf(Metric.METRIC_TYPES, attrs.getValue("TYPE"));
    String t = attrs.getValue("COMPUTE_TIME");
    if (t != null)
      m_computeTime = Long.parseLong(t);
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof TypeHeader)
      m_typeHdr = (TypeHeader)child;
    else if (child instanceof ValueRow)
    {
      ((ValueRow)child).setResult(this);
      m_rows.addElement(child);
    }
  }

  public int getTypeId()
  {
    return m_typeId;
  }

  public TypeHeader getTypeHdr()
  {
    return m_typeHdr;
  }

  public void setTypeHdr(TypeHeader hdr)
  {
    m_typeHdr = hdr;
  }

  public Vector getValueRows()
  {
    return m_rows;
  }

  public ValueRow addValueRow()
  {
    ValueRow row = new ValueRow();
    row.setResult(this);
    m_rows.addElement(row);
    return row;
  }

  /** A new row with room for the given number of values. */
  public ValueRow addValueRow(int numCols)
  {
    ValueRow row = addValueRow();
    row.getValues().setSize(numCols);
    return row;
  }

  /** Position of the named column in the type header, or -1. */
  public int findColPos(String colName)
  {
    return m_typeHdr == null ? -1 : m_typeHdr.getColTypePos(colName);
  }

  public long getComputeTime()
  {
    return m_computeTime;
  }

  public void setComputeTime(long t)
  {
    m_computeTime = t;
  }

  public Date getComputeDate()
  {
    return new Date(m_computeTime);
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "MetricResult", new String[] {"TYPE", Metric.METRIC_TYPES[m_typeId],
      "COMPUTE_TIME", String.valueOf(m_computeTime)}, false);
    if (m_typeHdr != null)
      m_typeHdr.printXml(pw);
    list(pw, m_rows);
    end(pw, "MetricResult");
  }
}
