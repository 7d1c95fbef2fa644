package oracle.sysman.emSDK.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A SAX content handler that hands each top level element, with all that it
 * contains, to the handler registered for the element's tag.
 */
public class MultiHandler extends HandlerImpl
{
  private Hashtable m_handlers = new Hashtable();
  private Vector m_used = new Vector();
  private Hashtable m_parsed = new Hashtable();
  private HandlerImpl m_current = null;
  private int m_depth = 0;

  public MultiHandler()
  {
  }

  /**
   * Registers the handler for each of its tags.
   *
   * @exception AlreadyRegisteredException if one of its tags has a handler
   */
  public void registerHandler(HandlerImpl handler)
    throws AlreadyRegisteredException
  {
    for (Enumeration e = handler.getTags(); e.hasMoreElements(); )
    {
      String tag = (String)e.nextElement();
      if (m_handlers.containsKey(tag))
        throw new AlreadyRegisteredException(tag);
    }
    for (Enumeration e = handler.getTags(); e.hasMoreElements(); )
      m_handlers.put(e.nextElement(), handler);
  }

  /**
   * The handler registered for the tag, or null.
   */
  public HandlerImpl getHandler(String tag)
  {
    return (HandlerImpl)m_handlers.get(tag);
  }

  public void init()
  {
    m_used.removeAllElements();
    m_parsed.clear();
    m_current = null;
    m_depth = 0;
  }

  /**
   * The objects parsed by the handlers that took part in the last parse.
   */
  public Hashtable getParsedObjects()
  {
    Hashtable all = new Hashtable(m_parsed);
    for (int i = 0; i < m_used.size(); i++)
      all.putAll(((HandlerImpl)m_used.elementAt(i)).getParsedObjects());
    return all;
  }

  public void addParsedObject(String name, XmlParseable parseable)
  {
    m_parsed.put(name, parseable);
  }

  public void setDocumentLocator(Locator locator)
  {
    for (Enumeration e = m_handlers.elements(); e.hasMoreElements(); )
      ((HandlerImpl)e.nextElement()).setDocumentLocator(locator);
  }

  public void startDocument() throws SAXException
  {
    init();
  }

  public void startElement(String uri, String localName, String qName,
                           Attributes attrs) throws SAXException
  {
    if (m_current == null)
    {
      String tag = (qName == null || qName.length() == 0) ? localName : qName;
      m_current = getHandler(tag);
      if (m_current == null)
        throw new SAXException("No handler registered for tag " + tag);
      if (!m_used.contains(m_current))
      {
        m_current.init();
        m_used.addElement(m_current);
      }
    }
    m_depth++;
    m_current.startElement(uri, localName, qName, attrs);
  }

  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    if (m_current == null)
      return;
    m_current.endElement(uri, localName, qName);
    if (--m_depth == 0)
      m_current = null;
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_current != null)
      m_current.characters(ch, start, length);
  }

  public void ignorableWhitespace(char[] ch, int start, int length)
    throws SAXException
  {
    if (m_current != null)
      m_current.ignorableWhitespace(ch, start, length);
  }
}
