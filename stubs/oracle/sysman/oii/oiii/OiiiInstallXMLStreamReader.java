// Stand-in for the installer's reader of inventory XML: parses a stream with the JDK's DOM parser.
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class OiiiInstallXMLStreamReader
{
  private static final OiiiInstallXMLStreamReader READER = new OiiiInstallXMLStreamReader();

  public static OiiiInstallXMLStreamReader getReader() { return READER; }

  /** Reads and closes the stream; XML that does not parse is an IOException. */
  Document read(InputStream in) throws IOException
  {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    catch (SAXException e) {
      throw new IOException(e.getMessage());
    }
    catch (ParserConfigurationException e) {
      throw new IOException(e.getMessage());
    }
    finally {
      in.close();
    }
  }
}
