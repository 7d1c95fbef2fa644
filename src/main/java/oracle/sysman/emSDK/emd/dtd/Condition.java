package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A threshold on a metric column: warning and critical values, operator, how many collections in
 * a row must pass it, the message, and the fix-it job.
 */
public class Condition extends DtdObject
{
  public static final String[] OPERATORS = {"GT", "EQ", "LT", "LE", "GE", "CONTAINS", "NE", "MATCH"};

  private String m_columnName;
  private int m_operator = 0;
  private int m_occurrence = 1;
  private int m_condColumnType;
  private String m_warning;
  private String m_critical;
  private String m_message;
  private String m_messageNlsId;
  private boolean m_generateInitClear;
  private Vector m_keyColumns = new Vector();
  private FixitJob m_fixitJob;

  public void init(Attributes attrs)
  {
    m_columnName = attrs.getValue("COLUMN_NAME");
    m_operator = indexOf(OPERATORS, attrs.getValue("OPERATOR") == null ? "GT" : attrs.getValue("OPERATOR"));
    m_occurrence = num(attrs.getValue("OCCURRENCES"), 1);
    m_warning = attrs.getValue("WARNING");
    m_critical = attrs.getValue("CRITICAL");
    m_message = attrs.getValue("MESSAGE");
    m_messageNlsId = attrs.getValue("MESSAGE_NLSID");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof KeyColumn)
      m_keyColumns.addElement(child);
    else if (child instanceof FixitJob)
      m_fixitJob = (FixitJob)child;
  }

  public String getColumnName() { return m_columnName; }
  public void setColumnName(String s) throws SAXException { m_columnName = required("COLUMN_NAME", s); }
  public int getOperator() { return m_operator; }
  public void setOperator(int op) throws SAXException
  {
    if (op < 0 || op >= OPERATORS.length)
      throw new SAXException("Unknown operator " + op);
    m_operator = op;
  }

  public void setOperator(String op) throws SAXException
  {
    if (!OPERATORS[indexOf(OPERATORS, op)].equalsIgnoreCase(op))
      throw new SAXException("Unknown operator " + op);
    m_operator = indexOf(OPERATORS, op);
  }

  public int getOccurrence() { return m_occurrence; }
  public void setOccurrence(int n) throws SAXException
  {
    if (n < 1)
      throw new SAXException("OCCURRENCES must be at least 1: " + n);
    m_occurrence = n;
  }

  public void setOccurrence(String n) throws SAXException
  {
    try
    {
      setOccurrence(Integer.parseInt(n.trim()));
    }
    catch (NumberFormatException e)
    {
      throw new SAXException("OCCURRENCES is no number: " + n);
    }
  }

  public void setCondColumnType(int t) { m_condColumnType = t; }
  public String getWarning() { return m_warning; }
  public void setWarning(String s) { m_warning = s; }
  public String getCritical() { return m_critical; }
  public void setCritical(String s) { m_critical = s; }
  public String getMessage() { return m_message; }
  public void setMessage(String s) { m_message = s; }
  public String getMessageNLSID() { return m_messageNlsId; }
  public void setMessageNLSID(String s) { m_messageNlsId = s; }
  public void setGenerateInitClear(boolean b) { m_generateInitClear = b; }
  public void addKeyColumn(KeyColumn k) { m_keyColumns.addElement(k); }
  public FixitJob getFixitJob() { return m_fixitJob; }
  public void setFixitJob(FixitJob f) { m_fixitJob = f; }

  public void printXml(XmlPrintWriter pw)
  {
    boolean empty = m_keyColumns.size() == 0 && m_fixitJob == null;
    start(pw, "Condition", new String[] {"COLUMN_NAME", m_columnName, "OPERATOR", OPERATORS[m_operator],
      "OCCURRENCES", String.valueOf(m_occurrence), "WARNING", m_warning, "CRITICAL", m_critical,
      "MESSAGE", m_message, "MESSAGE_NLSID", m_messageNlsId,
      "COLUMN_TYPE", m_condColumnType == 0 ? null : String.valueOf(m_condColumnType),
      "CLEAR_AT_START", m_generateInitClear ? "TRUE" : null}, empty);
    if (empty)
      return;
    list(pw, m_keyColumns);
    if (m_fixitJob != null)
      m_fixitJob.printXml(pw);
    end(pw, "Condition");
  }
}
