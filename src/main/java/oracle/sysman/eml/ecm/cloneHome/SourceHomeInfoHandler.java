/*
 * Builds a SourceHomeInfo from a homeInfo, varList, var element tree during a SAX parse.
 * startElement creates each object and links it to its parent through the current-element fields,
 * and endElement clears those fields. An unknown or misplaced tag raises a SAXException that is
 * rewrapped with the locator's position. createSourceHomeInfoHandler wraps a new instance in a
 * MultiHandler, and after the parse getParsedObjects returns the result under
 * SourceHomeInfo.TAGNAME.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.StringReader;
import java.util.Hashtable;

import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * SAX handler that builds a SourceHomeInfo from the XML source home
 * information file.
 */
public class SourceHomeInfoHandler extends HandlerImpl
{
  private static final Category s_log =
    Category.getInstance("em.ecm.clone");

  /**
   * Parse state shared by the callbacks: the root object, plus the list and variable currently
   * open, which let a nested element find its parent.
   */
  private SourceHomeInfo m_sourceHomeInfo = null;
    CloneVariableList m_currentVarList = null;
  CloneVariable m_currentVar = null;

  public SourceHomeInfoHandler()
  {
    addTag(SourceHomeInfo.TAGNAME);
  }

  /**
   * Builds a new Hashtable on each call. Hashtable rejects null values, so calling this before any
   * homeInfo element was parsed throws NullPointerException.
   */
  public Hashtable getParsedObjects()
  {
    Hashtable parsedObjects = new Hashtable();

    parsedObjects.put(SourceHomeInfo.TAGNAME, m_sourceHomeInfo);

    return parsedObjects;
  }
  public void addParsedObject(String _name, XmlParseable _xp)
  {
  }

  /**
   * Each call wraps a new SourceHomeInfoHandler in a new MultiHandler, so separate parses share no
   * state. A registration failure is only logged, and the MultiHandler is returned anyway.
   */
  public static MultiHandler createSourceHomeInfoHandler()
  {
    MultiHandler handler = new MultiHandler();

    SourceHomeInfoHandler mainHandler = new SourceHomeInfoHandler();

    try
    {
      handler.registerHandler(mainHandler);
    }
    catch(AlreadyRegisteredException are)
    {
      s_log.debug(are, are);
    }

    return handler;
  }

  /**
   * Clears the parse results but leaves m_locator unchanged.
   */
  public void init()
  {
    m_sourceHomeInfo = null;
    m_currentVarList = null;
    m_currentVar = null;
  }


  public void startElement(String _sURI,
                           String _sLocalName,
                           String _sQName,
                           Attributes _attrs)
    throws SAXException
  {
    // Rewraps a SAXException from the element logic as SAXParseException with the current locator,
    // so callers get a line and column, or -1 when no locator was set. The null message makes
    // getMessage return the wrapped exception's text.
    try
    {
      startElementSAX(_sURI, _sLocalName, _sQName, _attrs);
    }
    catch(SAXException se)
    {
      throw new SAXParseException(null, m_locator, se);
    }
  }

  private void startElementSAX(String _sURI,
                       String _sLocalName,
                       String _sQName,
                       Attributes _attrs)
    throws SAXException
  {
    // Tags are matched by qualified name, ignoring case.
    if(_sQName.equalsIgnoreCase(SourceHomeInfo.TAGNAME))
    {
      m_sourceHomeInfo = new SourceHomeInfo();
      m_sourceHomeInfo.init(_attrs);
    }
    else if(_sQName.equalsIgnoreCase("varList"))
    {
      m_currentVarList = new CloneVariableList();
      m_currentVarList.init(_attrs);

      // A varList must sit inside homeInfo; a second varList replaces the first on the root
      // object.
      if(null != m_sourceHomeInfo)
        m_sourceHomeInfo.setVariableList(m_currentVarList);
      else
        throw new SAXException("varList tag found but no enclosing " + SourceHomeInfo.TAGNAME + " tag found");
    }
    else if(_sQName.equalsIgnoreCase("var"))
    {
      m_currentVar = new CloneVariable();
      m_currentVar.init(_attrs);

      // A var must sit inside an open varList. The field is cleared at </varList>, so a var placed
      // after it fails here.
      if(null != m_currentVarList)
        m_currentVarList.addVariable(m_currentVar);
      else
        throw new SAXException("var tag encountered but no enclosing varList tag found");
    }
    else
    {
      // Any other tag aborts the parse, so only these three element names may appear.
      throw new SAXException("Unexpected tag " + _sQName + " encountered");
    }
  }

  public void endElement(String _sURI,
                         String _sLocalName,
                         String _sQName)
    throws SAXException
  {
    try
    {
      endElementSAX(_sURI, _sLocalName, _sQName);
    }
    catch(SAXException se)
    {
      throw new SAXParseException(null, m_locator, se);
    }
  }

  private void endElementSAX(String _sURI,
                             String _sLocalName,
                             String _sQName)
    throws SAXException
  {
    // Nothing is cleared for homeInfo, so the root stays available to getParsedObjects after the
    // parse.
    if(_sQName.equalsIgnoreCase(SourceHomeInfo.TAGNAME))
    {

    }
    else if(_sQName.equalsIgnoreCase("varList"))
    {
        m_currentVarList = null;
    }
    else if(_sQName.equalsIgnoreCase("var"))
    {
        m_currentVar = null;
    }
  }

  private Locator m_locator = null;
  // Set by the parser; used for error reporting.
  public void setDocumentLocator(Locator _l)
  {
    // A parser that supports locators calls this before the document events. The rewrapped
    // exceptions and the error messages built by callers read their positions from it.
    m_locator = _l;
  }
  Locator getLocator()
  {
    return m_locator;
  }

  /**
   * Parses a built-in document holding one variable and logs the resulting SourceHomeInfo.
   */
  public static void main(String[] args)
  {
    MultiHandler handler = null;
    SourceHomeInfo homeInfo = null;
    boolean traceException = false;
    String xmlString =
    (new StringBuffer())
    .append("<homeInfo version=\"1.0\">\n")
    .append("  <varList>\n")
    .append("    <var compName=\"sample1\"")
        .append(" compVer=\"1.0.0.0.0\"")
        .append(" name=\"var_num2\"")
        .append(" type=\"Number\"")
        .append(" desc=\"value for numeric variable 2\"")
        .append(" secure=\"F\"")
        .append(" val=\"2222\">\n")
    .append("    </var>\n")
    .append("  </varList>\n")
    .append("</homeInfo>\n")
    .toString();

    try
    {
      InputSource is = new InputSource(new StringReader(xmlString));
      handler = createSourceHomeInfoHandler();

      XMLReader reader = XmlUtil.createrXMLReader();
      reader.setContentHandler(handler);
      reader.parse(is);

      Hashtable ht = handler.getParsedObjects();
      homeInfo = (SourceHomeInfo)ht.get(SourceHomeInfo.TAGNAME);
      s_log.debug(new StringBuffer().append("homeInfo = ").append(homeInfo).toString());
    }
    catch(SAXParseException spe)
    {
      s_log.debug(
        new StringBuffer()
          .append("ERROR: XML string")
            .append(", Line = ").append(spe.getLineNumber())
            .append(", Pos = ").append(spe.getColumnNumber())
            .append(", Message = ").append(spe.getMessage())
        .toString());
      if(traceException)
        spe.printStackTrace();
    }
    catch(SAXException se)
    {
      Locator locator = ((SourceHomeInfoHandler)handler.getHandler(SourceHomeInfo.TAGNAME)).getLocator();
      s_log.debug(
        new StringBuffer()
          .append("ERROR: XML string")
            .append(", Line = ").append(locator.getLineNumber())
            .append(", Pos = ").append(locator.getColumnNumber())
            .append(", Message = ").append(se.getMessage())
        .toString());
      if(traceException)
        se.printStackTrace();
    }
    catch(Throwable e)
    {
      s_log.debug(e.getMessage());
      e.printStackTrace();
    }

    if(null != homeInfo)
    {
      s_log.debug("XML string successfully parsed");
      if(traceException)
      {
        XmlPrintWriter xpw = new XmlPrintWriter(System.out);
        xpw.flush();
      }
    }
  }
}
