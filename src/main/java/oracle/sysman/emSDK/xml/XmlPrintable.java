package oracle.sysman.emSDK.xml;

/**
 * An object that prints itself as XML to an XmlPrintWriter.
 */
public interface XmlPrintable
{
  public void printXml(XmlPrintWriter out);
}
