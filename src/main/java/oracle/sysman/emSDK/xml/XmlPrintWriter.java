package oracle.sysman.emSDK.xml;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A PrintWriter for XML: indentation, attributes and character data with
 * the XML special characters escaped, and XmlPrintable objects.
 */
public class XmlPrintWriter extends PrintWriter
{
  private static final String INDENT = "  ";

  private int m_indent = 0;

  public XmlPrintWriter(OutputStream out)
  {
    super(out);
  }

  public XmlPrintWriter(OutputStream out, boolean autoFlush)
  {
    super(out, autoFlush);
  }

  public XmlPrintWriter(Writer out)
  {
    super(out);
  }

  public XmlPrintWriter(Writer out, boolean autoFlush)
  {
    super(out, autoFlush);
  }

  public void indentIn()
  {
    m_indent++;
  }

  public void indentOut()
  {
    if (m_indent > 0)
      m_indent--;
  }

  public void printIndent()
  {
    for (int i = 0; i < m_indent; i++)
      print(INDENT);
  }

  /** Prints &lt;tag&gt; and a new line. */
  public void startTag(String tag)
  {
    print('<');
    print(tag);
    println('>');
  }

  /** Prints &lt;/tag&gt; and a new line. */
  public void endTag(String tag)
  {
    print("</");
    print(tag);
    println('>');
  }

  /** Prints ' name="value"'; nothing for a null value. */
  public void printAttr(String name, String value)
  {
    if (value == null)
      return;
    print(' ');
    print(name);
    print("=\"");
    print(encodeChars(value));
    print('"');
  }

  public void printAttr(String name, boolean value)
  {
    printAttr(name, String.valueOf(value));
  }

  public void printAttr(String name, int value)
  {
    printAttr(name, String.valueOf(value));
  }

  public void printAttr(String name, long value)
  {
    printAttr(name, String.valueOf(value));
  }

  /** Prints the text with the XML special characters escaped. */
  public void printPCData(String text)
  {
    if (text != null)
      print(encodeChars(text));
  }

  public void printXml(XmlPrintable printable)
  {
    if (printable != null)
      printable.printXml(this);
  }

  /** Prints each XmlPrintable of the vector. */
  public void printXml(Vector printables)
  {
    for (int i = 0; printables != null && i < printables.size(); i++)
      printXml((XmlPrintable)printables.elementAt(i));
  }

  /**
   * The text with &amp;, &lt;, &gt;, &quot; and &apos; escaped; null for null.
   */
  public static String encodeChars(String text)
  {
    if (text == null)
      return null;
    StringBuffer buf = new StringBuffer(text.length() + 16);
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&apos;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /** The text as character data, escaped; null for null. */
  public static String getPCData(String text)
  {
    return encodeChars(text);
  }

  /** The first maxLength characters of the text (null stays null). */
  public static String substring(String text, int maxLength)
  {
    if (text == null || maxLength < 0 || text.length() <= maxLength)
      return text;
    return text.substring(0, maxLength);
  }

  /** The XML of the printable as a string. */
  public static String getXmlStr(XmlPrintable printable)
  {
    StringWriter sw = new StringWriter();
    XmlPrintWriter out = new XmlPrintWriter(sw);
    out.printXml(printable);
    out.flush();
    return sw.toString();
  }

  /** The XML of each XmlPrintable of the enumeration as one string. */
  public static String getXmlStr(Enumeration printables)
  {
    StringWriter sw = new StringWriter();
    XmlPrintWriter out = new XmlPrintWriter(sw);
    while (printables.hasMoreElements())
      out.printXml((XmlPrintable)printables.nextElement());
    out.flush();
    return sw.toString();
  }
}
