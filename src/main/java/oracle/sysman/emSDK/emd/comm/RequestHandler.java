package oracle.sysman.emSDK.emd.comm;

import java.util.Hashtable;

import oracle.sysman.emSDK.emd.dtd.DtdHandler;
import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads an EMDRequest (and, through ResponseHandler, an EMDResponse): its attributes, its Value
 * texts, and the documents inside it through the dtd reader.
 */
public class RequestHandler extends HandlerImpl
{
  private String m_root;
  private Hashtable m_parsed = new Hashtable();
  private DtdHandler m_inner;
  private int m_depth;
  private StringBuffer m_text = new StringBuffer();
  private Request m_request;
  private Response m_response;

  public RequestHandler()
  {
    this(Request.TAGNAME);
  }

  RequestHandler(String root)
  {
    m_root = root;
    addTag(root);
  }

  public static MultiHandler getFullRequestHandler()
  {
    return register(new RequestHandler());
  }

  static MultiHandler register(RequestHandler h)
  {
    MultiHandler m = new MultiHandler();
    try
    {
      m.registerHandler(h);
    }
    catch (AlreadyRegisteredException e)
    {
    }
    return m;
  }

  public void init()
  {
    m_parsed = new Hashtable();
    m_depth = 0;
  }

  public Request getRequest()
  {
    return m_request;
  }

  Response getResponse()
  {
    return m_response;
  }

  public Hashtable getParsedObjects()
  {
    return m_parsed;
  }

  public void addParsedObject(String name, XmlParseable parseable)
  {
    m_parsed.put(name, parseable);
  }

  public Object getParsedObject(String tag)
  {
    return m_parsed.get(tag);
  }

  public void startElement(String uri, String localName, String qName, Attributes attrs)
    throws SAXException
  {
    m_text.setLength(0);
    if (m_depth++ == 0)
    {
      m_inner = new DtdHandler();
      if (Request.TAGNAME.equals(qName))
        m_request = new Request(attrs.getValue("TYPE"));
      else
        m_response = new Response(attrs.getValue("STATUS"));
      for (int i = 0; i < attrs.getLength(); i++)
      {
        String n = attrs.getQName(i);
        if (!"TYPE".equals(n) && !"STATUS".equals(n))
        {
          if (m_request != null)
            m_request.set(n, attrs.getValue(i));
          else
            m_response.getParams().setProperty(n, attrs.getValue(i));
        }
      }
    }
    else if (!(m_depth == 2 && ("Value".equals(qName) || "Data".equals(qName))))
      m_inner.startElement(uri, localName, qName, attrs);
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    m_text.append(ch, start, length);
    if (m_depth >= 2)
      m_inner.characters(ch, start, length);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (--m_depth == 0)
    {
      for (int i = 0; i < m_inner.getObjects().size(); i++)
      {
        Object o = m_inner.getObjects().elementAt(i);
        if (m_request != null)
          m_request.addObject((XmlPrintable)o);
        else
          m_response.addObject(o);
      }
      m_parsed.put(qName, m_request != null ? (Object)m_request : m_response);
    }
    else if (m_depth == 1 && "Value".equals(qName))
    {
      if (m_request != null)
        m_request.addArg(m_text.toString());
      else
        m_response.addValue(m_text.toString());
    }
    else if (m_depth == 1 && "Data".equals(qName))
      m_request.setData(m_text.toString());
    else
      m_inner.endElement(uri, localName, qName);
    m_text.setLength(0);
  }
}
