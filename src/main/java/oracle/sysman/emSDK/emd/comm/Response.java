package oracle.sysman.emSDK.emd.comm;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The agent's answer: OK with values and documents, or ERROR with the kind of error (the name of
 * the exception the client throws), its code and message.
 */
public class Response implements XmlPrintable
{
  public static final String TAGNAME = "EMDResponse";
  public static final String OK = "OK";

  private String m_status = OK;
  private Properties m_params = new Properties();
  private Vector m_values = new Vector();
  private Vector m_objects = new Vector();

  public Response()
  {
  }

  /** An error answer. */
  public Response(String errorKind, int errCode, String message)
  {
    m_status = "ERROR";
    m_params.setProperty("ERROR", errorKind);
    m_params.setProperty("ERROR_CODE", String.valueOf(errCode));
    m_values.addElement(message == null ? "" : message);
  }

  public Response(String status)
  {
    m_status = status;
  }

  public boolean isOk()
  {
    return OK.equals(m_status);
  }

  public String getStatus()
  {
    return m_status;
  }

  public Properties getParams()
  {
    return m_params;
  }

  public String getErrorKind()
  {
    return m_params.getProperty("ERROR");
  }

  public int getErrCode()
  {
    return Integer.parseInt(m_params.getProperty("ERROR_CODE", "0"));
  }

  public String getMessage()
  {
    return m_values.isEmpty() ? null : (String)m_values.elementAt(0);
  }

  public Response addValue(String v)
  {
    m_values.addElement(v == null ? "" : v);
    return this;
  }

  public Vector getValues()
  {
    return m_values;
  }

  public Response addObject(Object o)
  {
    m_objects.addElement(o);
    return this;
  }

  public Vector getObjects()
  {
    return m_objects;
  }

  public void printXml(XmlPrintWriter pw)
  {
    printMessage(pw, TAGNAME, m_status, m_params, m_values, m_objects, null);
  }

  /** Writes a request or response: attributes, text values, then the documents it carries. */
  static void printMessage(XmlPrintWriter pw, String tag, String type, Properties params,
    Vector values, Vector objects, String data)
  {
    pw.printIndent();
    pw.print("<" + tag);
    pw.printAttr(TAGNAME.equals(tag) ? "STATUS" : "TYPE", type);
    for (Enumeration e = params.propertyNames(); e.hasMoreElements();)
    {
      String n = (String)e.nextElement();
      pw.printAttr(n, params.getProperty(n));
    }
    pw.println(">");
    pw.indentIn();
    for (int i = 0; i < values.size(); i++)
    {
      pw.printIndent();
      pw.print("<Value>");
      pw.printPCData((String)values.elementAt(i));
      pw.endTag("Value");
    }
    if (data != null)
    {
      pw.printIndent();
      pw.print("<Data>");
      pw.printPCData(data);
      pw.endTag("Data");
    }
    for (int i = 0; i < objects.size(); i++)
      pw.printXml((XmlPrintable)objects.elementAt(i));
    pw.indentOut();
    pw.printIndent();
    pw.endTag(tag);
  }
}
