// Stand-in for the UI framework's output method: writes escaped text, attributes and raw HTML to
// the response.
package oracle.cabo.share.io;

import java.io.IOException;
import java.io.Writer;

public class OutputMethod
{
  private final Writer _out;
  private String _context, _servlet;

  public OutputMethod(Writer out)
  {
    _out = out;
  }

  /**
   * Writes to OUT; a destination (href, action) built from the servlet's path alone (SERVLET/...,
   * as the project's links are) resolves within the web application at CONTEXT.
   */
  public OutputMethod(Writer out, String context, String servlet)
  {
    _out = out;
    _context = context;
    _servlet = servlet;
  }

  public void startElement(String name) throws IOException
  {
    _out.write("<" + name);
    _out.write(">");
  }

  /** Writes the open tag with the attributes given as name/value pairs; null values are left out. */
  public void startElement(String name, Object[] attrs) throws IOException
  {
    _out.write("<" + name);
    for (int i = 0; i + 1 < attrs.length; i += 2)
      if (attrs[i + 1] != null)
        _out.write(" " + attrs[i] + "=\"" + escape(_resolve(attrs[i], String.valueOf(attrs[i + 1]))) + "\"");
    _out.write(">");
  }

  private String _resolve(Object attr, String dest)
  {
    if (!"href".equals(attr) && !"action".equals(attr) || _servlet == null || _servlet.length() == 0
        || _context == null || dest.startsWith(_context + "/"))
      return dest;
    return (dest.equals(_servlet) || dest.startsWith(_servlet + "/") || dest.startsWith(_servlet + "?"))
      ? _context + dest : dest;
  }

  public void endElement(String name) throws IOException
  {
    _out.write("</" + name + ">");
  }

  public void writeText(Object text) throws IOException
  {
    if (text != null)
      _out.write(escape(text.toString()));
  }

  public void writeRawText(String text) throws IOException
  {
    if (text != null)
      _out.write(text);
  }

  public void flush() throws IOException
  {
    _out.flush();
  }

  public static String escape(String s)
  {
    StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
