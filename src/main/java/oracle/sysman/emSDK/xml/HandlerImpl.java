package oracle.sysman.emSDK.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that build objects from an XML document. A
 * handler names the top level tags it parses (addTag); a MultiHandler hands
 * each top level element to the handler registered for its tag. The parsed
 * objects are given back by tag name through getParsedObjects.
 */
public abstract class HandlerImpl extends DefaultHandler
{
  private Vector m_tags = new Vector();

  /**
   * Declares a top level tag this handler parses.
   */
  protected void addTag(String tag)
  {
    m_tags.addElement(tag);
  }

  /**
   * The top level tags this handler parses.
   */
  public Enumeration getTags()
  {
    return m_tags.elements();
  }

  /**
   * Resets the state of the handler before a document is parsed.
   */
  public void init()
  {
  }

  /**
   * The objects parsed so far, keyed by tag name.
   */
  public abstract Hashtable getParsedObjects();

  /**
   * Takes an object parsed by another handler.
   */
  public abstract void addParsedObject(String name, XmlParseable parseable);

  /**
   * The parsed object of the given tag name, or null.
   */
  public Object getParsedObject(String name)
  {
    Hashtable parsed = getParsedObjects();
    return (parsed == null) ? null : parsed.get(name);
  }
}
