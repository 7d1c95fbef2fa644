package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * What the agent's XML documents have in common: each element reads its attributes in init,
 * takes its child elements through addChild (a String for a plain text child) and its text
 * through setText; DtdHandler drives these. The print helpers write the same form back.
 */
abstract class DtdObject implements XmlParseable, XmlPrintable
{
  public void init(Attributes attrs) throws SAXException
  {
  }

  void addChild(String tag, Object child) throws SAXException
  {
  }

  void setText(String text)
  {
  }

  static boolean bool(String s)
  {
    return "TRUE".equalsIgnoreCase(s);
  }

  static int num(String s, int def)
  {
    return (s == null || s.length() == 0) ? def : Integer.parseInt(s.trim());
  }

  static int indexOf(String[] names, String s)
  {
    for (int i = 0; s != null && i < names.length; i++)
      if (names[i].equalsIgnoreCase(s))
        return i;
    return 0;
  }

  /** Writes the start tag with its attributes (name, value pairs; null values left out). */
  static void start(XmlPrintWriter pw, String tag, String[] attrs, boolean empty)
  {
    pw.printIndent();
    pw.print("<" + tag);
    for (int i = 0; attrs != null && i < attrs.length; i += 2)
      if (attrs[i + 1] != null)
        pw.printAttr(attrs[i], attrs[i + 1]);
    if (empty)
      pw.println("/>");
    else
    {
      pw.println(">");
      pw.indentIn();
    }
  }

  static void end(XmlPrintWriter pw, String tag)
  {
    pw.indentOut();
    pw.printIndent();
    pw.endTag(tag);
  }

  static void text(XmlPrintWriter pw, String tag, String[] attrs, String text)
  {
    if (text == null)
    {
      start(pw, tag, attrs, true);
      return;
    }
    pw.printIndent();
    pw.print("<" + tag);
    for (int i = 0; attrs != null && i < attrs.length; i += 2)
      if (attrs[i + 1] != null)
        pw.printAttr(attrs[i], attrs[i + 1]);
    pw.print(">");
    pw.printPCData(text);
    pw.endTag(tag);
  }

  static void list(XmlPrintWriter pw, Vector v)
  {
    for (int i = 0; v != null && i < v.size(); i++)
      ((XmlPrintable)v.elementAt(i)).printXml(pw);
  }
}
