package oracle.sysman.emSDK.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An object that a SAX handler builds from the attributes of its tag.
 */
public interface XmlParseable
{
  public void init(Attributes attrs) throws SAXException;
}
