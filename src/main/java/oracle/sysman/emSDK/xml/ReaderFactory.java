package oracle.sysman.emSDK.xml;

import java.util.Stack;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A pool of SAX readers: getReader takes one (or makes a new one),
 * returnReader gives it back for the next caller.
 */
public class ReaderFactory
{
  private static ReaderFactory s_instance = new ReaderFactory();

  private Stack m_readers = new Stack();

  private ReaderFactory()
  {
  }

  public static ReaderFactory instance()
  {
    return s_instance;
  }

  public synchronized XMLReader getReader() throws SAXException
  {
    if (!m_readers.isEmpty())
      return (XMLReader)m_readers.pop();
    return XmlUtil.createrXMLReader();
  }

  public synchronized void returnReader(XMLReader reader)
  {
    reader.setContentHandler(null);
    reader.setErrorHandler(null);
    m_readers.push(reader);
  }
}
