package oracle.sysman.emSDK.xml;

import java.io.File;
import java.net.URI;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Makes SAX readers.
 */
public class XmlUtil
{
  private XmlUtil()
  {
  }

  /**
   * A new non validating SAX reader.
   */
  public static XMLReader createrXMLReader() throws SAXException
  {
    try
    {
      // Namespace aware, so that handlers get each element's local name.
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      return factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  /**
   * A new SAX reader for the given file: the DTDs and entities the file
   * names by relative path are read from the file's directory.
   */
  public static XMLReader createXMLReader(File file) throws SAXException
  {
    XMLReader reader = createrXMLReader();
    final File dir = file.getAbsoluteFile().getParentFile();
    reader.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        if (systemId == null || dir == null)
          return null;
        String name = systemId;
        if (name.startsWith("file:"))
        {
          File named = new File(URI.create(name));
          if (named.exists())
            return null;
          name = named.getName();
        }
        else if (name.indexOf(':') > 1)
          return null;
        File f = new File(dir, name);
        return f.exists() ? new InputSource(f.toURI().toString()) : null;
      }
    });
    return reader;
  }
}
