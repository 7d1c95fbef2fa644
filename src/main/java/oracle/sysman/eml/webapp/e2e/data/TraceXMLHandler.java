/*
 * Reads an end-to-end trace XML document with SAX and builds a TraceResults holding one
 * URLDataItem per REQUEST element, each with a tree of J2EEComponent nodes built from its EVENT
 * elements. startElement and endElement route each tag, and EVENT start tags go to handleEventTag,
 * which walks a stack of open components through their parent links. State events and PROPERTY
 * tags select a READ_* mode, so the text that characters collects is handled by processCharData at
 * the end tag. SQL digests and connection details gathered from state events are kept in two maps
 * that later component creation reads, and per-request state is reset at REQUEST, trace and
 * transtrace end tags. The OMS host, port and base path must be set before parsing for self-trace
 * URLs to be recognised, and parse marks the results invalid on any failure other than a
 * self-trace stop.
 */
package oracle.sysman.eml.webapp.e2e.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emSDK.emd.GUIDGen;
import oracle.sysman.emSDK.xml.XmlUtil;

import org.apache.log4j.Category;
import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to parse trace file results for an end-to-end URL transaction 
 * 
 * DTD of this XML file 
 * <!ELEMENT TraceDataSet (transtrace*)>
 * <!ELEMENT transtrace (trace*, statistics?)>
 * <!ELEMENT trace (REQUEST*)>
 * <!ATELEMENT trace name (ecid) >
 * <!ELEMENT REQUEST (PROPERTY*, EVENT*, noun*)>
 * <!ELEMENT PROPERTY (#PCDATA)>
 * <!ATELEMENT PROPERTY name (#PCDATA>
 * <!ELEMENT EVENT (#PCDATA) >
 * <!ELEMENT noun (#PCDATA)>
 * <!ELEMENT statistics (#PCDATA | attribute)*>
 *
 */
public class TraceXMLHandler extends DefaultHandler
{

  private static final Category m_log = Category.getInstance("console.csm.target");

  private static final String TRACE_DATA_SET_TAGNAME   = "TraceDataSet";
  private static final String TRANS_TRACE_TAGNAME      = "transtrace";
  private static final String TRACE_TAGNAME            = "trace";
  private static final String REQUEST_TAGNAME          = "REQUEST";
  private static final String PROPERTY_TAGNAME         = "PROPERTY";
  private static final String EVENT_TAGNAME            = "EVENT";
  private static final String STATISTICS_TAGNAME       = "statistics";
  private static final String NOUN_TAGNAME             = "noun";
  private static final String PROPERTY_NAME_ATTR       = "name";
  private static final String PROPERTY_VALUE_ATTR      = "value";
  private static final String ECID_ATTR_VALUE          = "ecid";
  private static final String URI_ATTR_VALUE           = "URI";

  private static final String TRACE_CONTEXT_ATTR_VALUE = "Oracle-TraceContext";

  private static final String ACTION_ATTR               = "action";
  private static final String TIME_ATTR                 = "time";
  private static final String SENSOR_ATTR               = "sensor";
  private static final String NOUN_ATTR                 = "noun";
  private static final String TYPE_ATTR                 = "type";  
  private static final String PROCESS_REQUEST_BEGIN     = "RequestBegin";
  private static final String PROCESS_REQUEST_END       = "RequestEnd";
  private static final String PHASE_START               = "PhaseStart";
  private static final String PHASE_STOP                = "PhaseStop";
  private static final String TRACE_FULL                = "TraceFull"; 
  private static final String SQL_TEXT                  = "SQLText";

  private static final String STATE_UPDATE              = "StateUpdate";
  private static final String STATE_VALUE               = "StateValue";
  private static final String STATE_CREATE              = "StateCreate";

  private static final String JDBC_CONN_URL             = "JDBC_Connection_Url";
  private static final String JDBC_CONN_USERNAME        = "JDBC_Connection_Username";

  private static final String CONN_URL_SUFFIX           = "Connection_Url";
  private static final String CONN_USERNAME_SUFFIX      = "Connection_Usename";

  private static final String WRAPPER_SENSOR            = "wrapper";
  private static final String CLIENT_SENSOR             = "client";


  /**
   * Results being filled: either supplied through setTraceResultsObj before parsing or created in
   * startDocument, then returned by getTraceResults.
   */
  private TraceResults      traceResults         = null;

  /**
   * URL item for the REQUEST being read; it is set at each REQUEST start tag and cleared when its
   * URL turns out to be a self-trace URL.
   */
  private URLDataItem       currentUrlItem       = null;
  /**
   * Innermost component whose PhaseStart has not yet been matched by a PhaseStop; its parent links
   * form the stack of open components, and it is null at the start of each request.
   */
  private J2EEComponent     openJ2eeEvent        = null;
  /**
   * True between a request's RequestBegin and RequestEnd events; any event other than RequestBegin
   * outside that span aborts the parse.
   */
  private boolean           isEventExpected      = false;
  /**
   * Noun of the state event whose text is being collected; it is the key under which the text is
   * stored, and it is cleared after each processCharData call.
   */
  private String            eventNoun            = null;

  /**
   * Maps a statement noun to the digest of its SQL text; it is filled from SQLText state events
   * and dropped at each transtrace end tag, so lookups only see the current transtrace.
   */
  private HashMap           sqlHash              = null;
  /**
   * Maps a connection noun plus CONN_URL_SUFFIX or CONN_USERNAME_SUFFIX to the URL or username
   * from connection state events; it is dropped at each REQUEST and transtrace end tag.
   */
  private HashMap           connHash             = null;

  // This variable will decide if there are multiple processes being executed.
  private long              previousTime     = 0;


  /**
   * Selects how the collected text is used and holds one of the READ_* values below; READ_NONE
   * also stops characters from buffering any text.
   */
  private int               charDataItem     = 0;
  /**
   * Text collected for the current property or state event until its end tag arrives.
   */
  private StringBuffer      charBuffer       = new StringBuffer();
  /**
   * Set while a connection-creation phase of type code 3 is open; statements seen meanwhile are
   * not registered with the URL item, and their times are not added to its totals.
   */
  private boolean           connCreateFlag   = false;
  /**
   * Counts the transtrace elements seen so far, so the first gives 1; each URL item records the
   * count current at its REQUEST tag.
   */
  private int               jvmId            = 0;

  private static final int  READ_NONE            = 0;
  private static final int  READ_SQL             = 1;
  private static final int  READ_URL             = 2;
  private static final int  READ_ORA_TRACE_CONTEXT = 3;
  private static final int  READ_CONN_URL        = 4;
  private static final int  READ_CONN_USERNAME   = 5;

  /**
   * The OMS host, port and base path are read only by isSelfTraceURL, so they must be set before
   * parsing to have any effect.
   */
  public void setOMSHostName(String hostName)
  {
    this.omsHostName = hostName;
  }
  
  public void setOMSPort(String port)
  {
    this.omsPort = port;
  }
  
  public void setOMSBasePath(String basePath)
  {
    this.omsBasePath = basePath;
  }

  public TraceResults getTraceResults()
  {
    return traceResults;
  }
  
  /**
   * Sets the Trace Results object to be filled by this handler
   * @param traceData TraceResults, must have an ecid
   * @exception Exception, throws exception
   * 
   */
  public void setTraceResultsObj(TraceResults traceData) throws Exception
  {
    // A results object without an ECID is refused, and any results object set earlier stays in
    // place.
    if ((traceData == null) || (traceData.getECID() == null))
    {
      throw new Exception("Invalid Arguments: Trace Results Object ");
    }
    
    traceResults = traceData;
  }

  /**
   * This method parses XML string and generates object instances 
   * 
   * @param xmlString String, XML String
   *
   */
  public void parseXML(String xmlString)
  {
    // Null or empty input is ignored: no parse runs, so no results object is created and nothing
    // is marked invalid.
    if (xmlString == null || xmlString.length() == 0)
      return;
    
    StringReader strReader = new StringReader(xmlString);
    parse(new InputSource(strReader));
  }

  /**
   * This method parses XML input source object and calls methods defined in 
   * super class to do default parsing
   * 
   * @param inputsource org.xml.sax.InputSource, specifies the input source to parse
   */
  public void parse(InputSource inputsource)
  {
    boolean bExceptionOccured = false;
    try 
    {
      // This handler is both content handler and error handler, so parse errors reach error and
      // fatalError below, which rethrow them and stop the parse.
      XMLReader reader = XmlUtil.createrXMLReader();
      reader.setContentHandler(this);
      reader.setErrorHandler(this);
      reader.parse(inputsource);
    }
    catch (SAXException e)
    {
      m_log.error("SAX Exception ", e);
      // Exceptions raised inside the handler arrive wrapped in a SAXException; processCharData
      // wraps a SelfTraceException this way, and that case only ends the parse without marking the
      // data invalid.
      Exception exception = e.getException();
      
      if (exception instanceof SelfTraceException)
      {
        if (m_log.isDebugEnabled())
          m_log.debug("No Error Set for this exception. Exception Causing SAX Exception", exception);          
      }
      else
      {
        bExceptionOccured = true;
        m_log.error("Exception Causing SAX Exception", exception);
      }
    }
    catch (IOException ioexception)
    {
      bExceptionOccured = true;
      m_log.error("IO Exception ", ioexception);
    }
    catch (Throwable throwable)
    {
      bExceptionOccured = true;
      m_log.error("Exception ", throwable);
    }
    finally
    {
      // Every failure other than a self-trace stop marks the results and the current URL item
      // invalid.
      if (bExceptionOccured == true)
        setInvalidData();
    }
  }

  /**
   * Creates the trace results object if none has been set.
   * 
   * @throws SAXException
   */
  public void startDocument() throws SAXException
  {
    // A results object given through setTraceResultsObj is kept and filled, and otherwise a new
    // one is made; a handler reused for a second parse keeps filling the object from the first.
    if (traceResults == null)
      traceResults = new TraceResults();
  }

  public void endDocument() throws SAXException
  {
  }

  /**
   * This method processes the start element
   *
   * @param uri Specifies URI
   * @param localName Specifies Local Name
   * @param qName Specifies Qualified Name
   * @param attributes Specifies Attributes 
   * @throws SAXException
   *
   */
  public void startElement(String uri, String localName, String qName,
      Attributes attributes)
      throws SAXException
  {

    // EVENT tags are handled in full at their start by handleEventTag; their end tag only flushes
    // any state-event text.
    if (qName.equals(EVENT_TAGNAME))
    {
      handleEventTag(uri, localName, qName, attributes);
    }
    else if (qName.equals(TRACE_DATA_SET_TAGNAME))
    {
    }
    else if (qName.equals(TRANS_TRACE_TAGNAME))
    {
      // Each transtrace gets a new JVM id, so the second transtrace gives 2, which the REQUEST
      // items inside it record.
      jvmId++;
    }
    else if (qName.equals(TRACE_TAGNAME))
    {
      isEventExpected = false;
      
      connCreateFlag = false;

      // The trace element's name attribute overwrites the ECID of the results object, even one
      // given through setTraceResultsObj.
      String ecidName = attributes.getValue(PROPERTY_NAME_ATTR);
      traceResults.setECID(ecidName);

    }
    else if (qName.equals(REQUEST_TAGNAME))
    {
      // Each REQUEST adds a new URL item at once, tagged with the current JVM id; openJ2eeEvent is
      // cleared so that the RequestBegin component becomes a root.
      currentUrlItem = new URLDataItem();
      currentUrlItem.setJVMID(jvmId);
      traceResults.addURLItem(currentUrlItem);

      openJ2eeEvent = null;
      isEventExpected = false;
      
      connCreateFlag = false;
    }
    else if (qName.equals(PROPERTY_TAGNAME))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Procssing PROPERTY tag. Value = ");
      String ecidName = attributes.getValue(PROPERTY_NAME_ATTR);
      if (m_log.isDebugEnabled())
        m_log.debug("Name = "+ecidName);

      // Only the URI and Oracle-TraceContext properties have their text kept; any other property
      // leaves charDataItem at READ_NONE, so its text is not buffered.
      if (URI_ATTR_VALUE.equals(ecidName) == true)
      {
        // URL
        if (m_log.isDebugEnabled()) m_log.debug("READ URL ");
        charDataItem = READ_URL;
      }
      else if (TRACE_CONTEXT_ATTR_VALUE.equals(ecidName) == true)
      {
        if (m_log.isDebugEnabled()) m_log.debug("READ TraceContext ");
        charDataItem = READ_ORA_TRACE_CONTEXT;
      }

    }
    else if (qName.equals(NOUN_TAGNAME)) 
    {
    }
    else if (qName.equals(STATISTICS_TAGNAME))
    {
    }
    else
    {
      // Unknown tags are logged and skipped, and parsing goes on.
      m_log.error("Invalid element: "+ qName);
    }

  }

  /**
   *
   * @param uri Specifies URI
   * @param localName Specifies Local Name
   * @param qName Specifies Qualified Name
   * @throws SAXException
   */
  public void endElement(String uri, String localName, String qName)
      throws SAXException
  {
    if (qName.equals(EVENT_TAGNAME))
    {
      flushCharData();
    }
    else if (qName.equals(TRACE_DATA_SET_TAGNAME))
    {
    }
    else if (qName.equals(TRANS_TRACE_TAGNAME))
    {
      // Leaving a transtrace drops the SQL digest and connection maps, so nouns from one
      // transtrace never match entries from another.
      sqlHash        = null;
      connHash       = null;
      connCreateFlag = false;
      isEventExpected = false;
    }
    else if (qName.equals(TRACE_TAGNAME))
    {
      connCreateFlag = false;
      isEventExpected = false;
    }
    else if (qName.equals(REQUEST_TAGNAME))
    {
      // Resetting previousTime lets the next request start at any time, because the order check
      // only applies within one request.
      previousTime = 0;
      connCreateFlag = false;
      connHash       = null;
      isEventExpected = false;
    }
    else if (qName.equals(PROPERTY_TAGNAME)) 
    {
      // The URI or trace-context text is handled here; charDataItem then goes back to READ_NONE,
      // even when no text arrived and processCharData did not run.
      flushCharData();
      charDataItem = READ_NONE;
    }
    else if (qName.equals(NOUN_TAGNAME))
    {
    }
    else if (qName.equals(STATISTICS_TAGNAME))
    {
    }
    else
    {
      m_log.error("Invalid element: "+ qName);
    }

  }

  /**
   *
   * @param chars char[], specifies characters 
   * @param start int, specifies start index
   * @param length int, specifies length
   * @throws SAXException
   */
  public void characters(char[] chars, int start, int length)
    throws SAXException
  {
    // The text may arrive in several chunks, so it is collected and handled at the end tag.
    if (charDataItem != READ_NONE)
      charBuffer.append(chars, start, length);
  }

  private void flushCharData() throws SAXException
  {
    // Handing over the whole buffered text at once means a value split over several characters
    // calls is trimmed and stored once. The buffer is emptied before processing, so a thrown
    // exception leaves no text behind. Empty text skips processCharData, which leaves charDataItem
    // and eventNoun as they were.
    String text = charBuffer.toString();
    charBuffer.setLength(0);
    if (text.length() > 0)
      processCharData(text.toCharArray(), 0, text.length());
  }

  /**
   * Handles the whole text collected for the current property or state event.
   */
  private void processCharData(char[] chars, int start, int length)
    throws SAXException
  {
    try
    {
      String sqlText = null;
      switch (charDataItem)
      {
        case READ_SQL:
               // Read the event data
               sqlText = new String(chars, start, length).trim();
               if (sqlText != null && eventNoun != null)
               {
                 // The SQL text is stored under noun;digest, so noun s1 with digest D gives key
                 // "s1;D", and sqlHash maps s1 to D so that a later PhaseStart for s1 finds its
                 // node under that name.
                 String md5 = GUIDGen.generateGUID(sqlText);
                 traceResults.addSQLStmt(eventNoun+";"+md5, sqlText);

                 if (sqlHash == null)
                   sqlHash = new HashMap();
  
                 sqlHash.put(eventNoun, md5);
               }
               sqlText = null;
               break;
        case READ_URL:
               // Read the event data
               sqlText = new String(chars, start, length).trim();
               if (sqlText != null && currentUrlItem != null)
               {
                 if (currentUrlItem == null)
                 {
                   m_log.error("Invalid URL Object: No URL Object available for this request ");
                   throw new SAXException(new Exception("Invalid URL Object: No URL Object available for this request "));
                 }
                 else
                 {
                   // A URL that points at the OMS's own trace pages removes the URL item just
                   // added and stops the parse with a SelfTraceException, which parse does not
                   // treat as invalid data.
                   boolean isSelfTrace = isSelfTraceURL(sqlText);
                   if (isSelfTrace == true)
                   {
                     traceResults.removeLastURLItem();
                     currentUrlItem = null;
                     if (m_log.isDebugEnabled())
                       m_log.debug("Trace data collected for the URLs which are not part of the transaction");
                     throw new SelfTraceException(this, "Trace data collected for the URLs " +
                       "which are not part of the transaction");
                   }
                      
                   currentUrlItem.setURL(sqlText);
                 }
               }
               else
               {
                 m_log.error("Invalid URL: No URL available for this request ");
                 throw new SAXException(new Exception("Invalid URL: No URL available for this request "));
               }
               sqlText = null;
               break;

        case READ_ORA_TRACE_CONTEXT:
               // Read the event data
               sqlText = new String(chars, start, length).trim();
               // A trace-context property outside any request, or after its URL item was dropped
               // as a self-trace, is a format error.
               if (currentUrlItem == null)
               {
                 m_log.error("Invalid URL Object: No URL Object available for this request ");
                 throw new SAXException(new Exception("Invalid URL Object: No URL Object available for this request "));
               }
               else
                 currentUrlItem.setTraceContext(sqlText);

               sqlText = null;
               break;

        case READ_CONN_URL:
               sqlText = new String(chars, start, length).trim();
              
               if (sqlText != null && eventNoun != null)
               {
                 if (connHash == null)
                   connHash = new HashMap();

                 // Connection values are keyed by noun plus suffix, so noun c1 gives
                 // "c1Connection_Url"; createJ2EEComponent rebuilds the same key through
                 // getConnInfoFromConnHash.
                 String connKey = eventNoun+CONN_URL_SUFFIX;
                 connHash.put(connKey, sqlText);
               }
               sqlText = null;
               break;

        case READ_CONN_USERNAME:
               sqlText = new String(chars, start, length).trim();
               if (sqlText != null && eventNoun != null)
               {
                 if (connHash == null)
                   connHash = new HashMap();

                 String connKey = eventNoun+CONN_USERNAME_SUFFIX;
                 connHash.put(connKey, sqlText);
               }
               sqlText = null;
               break;

       default:
    
               break;
      }
    }
    catch (Exception e)
    {
      // Every failure, including a SelfTraceException, leaves here wrapped in a SAXException, so
      // the parser aborts and parse can inspect the cause.
      throw new SAXException(e);
    }
    finally
    {
      // The collected text is taken once per property or state event.
      charDataItem = 0;
      eventNoun = null;
    }
  }

  /**
   *
   * @param uri Specifies URI
   * @param localName Specifies Local Name
   * @param qName Specifies Qualified Name
   * @param attributes Specifies Attributes 
   */
  public void handleEventTag(String uri, String localName, String qName,
      Attributes attributes)
      throws SAXException
  {

    // The time is parsed before any other check, so an event with a missing or non-numeric time
    // attribute aborts the parse even when its action is missing.
    String action    =  attributes.getValue(ACTION_ATTR);
    String timeStr   =  attributes.getValue(TIME_ATTR);
    long   eventTime =  parseTimeString(timeStr);
    String sensor    =  attributes.getValue(SENSOR_ATTR);
    String noun      =  attributes.getValue(NOUN_ATTR);
    String type      =  attributes.getValue(TYPE_ATTR);

    // An event with no action is logged and ignored, and previousTime is left unchanged.
    if (action == null)
    {
      m_log.error("Invalid Event Format: Event action should never be null");
      return;
    }

    // Events are valid only inside a REQUEST whose URL item is still present.
    if (traceResults == null || currentUrlItem == null)
    {
      m_log.error("Invalid URL Object: No URL Object available for this request ");
      throw new SAXException(new Exception("Invalid URL Object: No URL Object available for this request "));
    }

    // TraceFull marks both the results and this URL item as truncated and lists the item as
    // incomplete; it returns before the time check, so it does not move previousTime.
    if (action.equals(TRACE_FULL))
    {
      traceResults.setTraceTruncated(true);
      currentUrlItem.setTraceTruncated(true);

      traceResults.addToIncompleteURLList(currentUrlItem);

      return;
    }

    // Event times within a request may not go backwards: after an event at 1000, one at 990 aborts
    // the parse while another at 1000 passes. A previousTime of 0 means no event yet, so the first
    // event is not checked.
    if (previousTime > 0)
    {
      if (eventTime < previousTime)
      {
        throw new SAXException(new Exception("INVALID TIME: PARELLELISM"));
      }
    }
    
    previousTime = eventTime;
    
    // Outside a RequestBegin/RequestEnd span only RequestBegin is accepted.
    if (isEventExpected == false) 
    {
      if (action.equals(PROCESS_REQUEST_BEGIN))
      {
        isEventExpected = true;

        currentUrlItem.setStartTime(eventTime);

        J2EEComponent j2eeComponent = null;
        try
        {
          // The root component takes the URL item's current URL as its name.
          j2eeComponent = new J2EEComponent(currentUrlItem.getURL(), eventTime, true);
        }
        catch (Exception e)
        {
          throw new SAXException(e);
        }
        // openJ2eeEvent is null here after a REQUEST start, so the root has no parent.
        j2eeComponent.setParent(openJ2eeEvent);
          
        openJ2eeEvent = j2eeComponent;

        currentUrlItem.addJ2EEComponent(openJ2eeEvent);

        return;
      }
      else
      {  
        m_log.error("Invalid Format: The RequestBegin Event should be the first event  ");

        throw new SAXException(new Exception("Invalid Format: The RequestBegin Event should be the first event"));
      }
    }

    if (action.equals(PROCESS_REQUEST_END))
    {
      // RequestEnd closes the span and stamps its time on both the URL item and its root
      // component, which it reaches through getRootJ2EEComponent rather than the open-component
      // stack.
      isEventExpected = false;
      try
      {
        currentUrlItem.setStopTime(eventTime);
        
        currentUrlItem.getRootJ2EEComponent().setStopTime(eventTime);
      }
      catch (Exception e)
      {
        throw new SAXException(e);
      }
      return; 
    }

    // Phase and state events need both a type and a noun; an event missing either is logged and
    // dropped, although its time has already become previousTime.
    if (type == null || noun == null)
    {
      m_log.error("Invalid Event Format: type, noun should never be null");

      return;
    }

    if (action.equals(PHASE_START))
    {
      // The numeric type code picks the handling: 2 gets the wrapper/client check, 3 with a
      // ConnectionCreate sensor starts connection creation, 4 builds connections and 5 builds
      // statements.
      int ctype = J2EEComponent.getType(type);

      // A client sensor nested in a wrapper sensor of the same component is skipped
      if (ctype == 2 &&
          openJ2eeEvent.getName().equals(noun) && openJ2eeEvent.getTypeString().equals(type) &&
          openJ2eeEvent.getSensor().equals(sensor) == false)
      {
        // Only a client sensor inside a wrapper sensor is skipped, compared without case; the
        // PhaseStop branch skips the matching stop the same way, so the open-component stack stays
        // balanced.
        if (openJ2eeEvent.getSensor().equalsIgnoreCase(WRAPPER_SENSOR) &&
            sensor.equalsIgnoreCase(CLIENT_SENSOR))
        {
          return;
        }
      }

      // Components that J2EEComponent.isJSPServlet accepts get no node of their own, in both the
      // start and the stop branch.
      if (J2EEComponent.isJSPServlet(type, noun) == true)
      {
        return;
      }

      // The flag stays set until the matching PhaseStop, or until a trace, REQUEST or transtrace
      // tag resets it.
      if (ctype == 3 &&  
          sensor.equalsIgnoreCase("ConnectionCreate"))
      {
        connCreateFlag = true;
      }

      // Search for this child 
      J2EEComponent parentComponentItem = openJ2eeEvent;
      J2EEComponent childComponentItem  = null;
      boolean isNewChildCreationRequired = false;

      // A PhaseStart needs an open parent component; without one the parse aborts.
      if (parentComponentItem == null)
      {
           m_log.error("J2EE Parent Copmonent object not found for the Event "+type+", "+noun+", "+sensor+
                   "action "+ action);

           throw new SAXException("J2EE Parent Copmonent object not found for the Event "+type+", "+noun+", "+sensor+
                   "action "+ action);
      }
      
      // Type 5 is a JDBC statement
      if (ctype == 5)
      {
        // The noun from JDBCStatement.getOriginalSQLStmtNoun gets its SQL digest appended by
        // getSQLStmtNoun, giving for example "s1;D", and the child is looked up under that name.
        String sqlMD5Noun = JDBCStatement.getOriginalSQLStmtNoun(noun, ctype, sensor);
        sqlMD5Noun = getSQLStmtNoun(sqlMD5Noun);
        childComponentItem = parentComponentItem.getChildNode(type, sqlMD5Noun);
      }
      else
      {
        childComponentItem = parentComponentItem.getChildNode(type, noun);
      }

      // A matching child already under the parent is reused with its start time reset for this
      // sensor, so repeated calls gather into one node; otherwise a new child is created and
      // attached.
      if (childComponentItem == null)
      {
        try
        {
          childComponentItem = createJ2EEComponent(type, noun, sensor, eventTime, ctype);
        }
        catch (Exception e)
        {
          throw new SAXException(e);
        }

        parentComponentItem.addChild(childComponentItem);
        isNewChildCreationRequired = true;
      }
      else
      {
        childComponentItem.resetStartTime(sensor, eventTime);
      }

      // The child becomes the innermost open component, and its parent link leads back when its
      // PhaseStop arrives.
      openJ2eeEvent = childComponentItem;
      
      if (isNewChildCreationRequired == true && (ctype != 5 || connCreateFlag == false))
      {
        // New nodes are registered with the current URL item, except statements
        // run while a connection is being created.
        currentUrlItem.addJ2EEComponent(openJ2eeEvent);
      }
    }
    else if (action.equals(PHASE_STOP))
    {
      // A PhaseStop with no open component has no PhaseStart to match.
      if (openJ2eeEvent == null)
      {
        m_log.error("J2EE Copmonent object not found for the Event "+type+", "+noun+", "+sensor);

        throw new SAXException(new Exception(
          "Invalid Format: No corresponding PhaseStart event for this PhaseStop Event, "+
           type+", "+noun+", "+sensor ));
      }

      int ctype = J2EEComponent.getType(type);

      if (ctype == 2 &&
          openJ2eeEvent.getName().equals(noun) && openJ2eeEvent.getTypeString().equals(type) &&
          openJ2eeEvent.getSensor().equals(sensor) == false)
      {
        if (openJ2eeEvent.getSensor().equalsIgnoreCase(WRAPPER_SENSOR) && 
            sensor.equalsIgnoreCase(CLIENT_SENSOR))
        {
          return;
        }
      }

      if (J2EEComponent.isJSPServlet(type, noun) == true)
      {
        return;
      }

      // Statement names are rebuilt the same way as in PhaseStart, so that they compare equal to
      // the node's stored name.
      String stopCompName = noun;
      if (ctype == 5)
        stopCompName = getSQLStmtNoun(JDBCStatement.getOriginalSQLStmtNoun(noun, ctype, sensor));
      
      // Phases must nest strictly: the stop must match the innermost open component by type, name
      // and sensor, or the parse aborts.
      if (openJ2eeEvent.getTypeString().equals(type) == false ||
            openJ2eeEvent.getName().equals(stopCompName) == false ||
            openJ2eeEvent.getSensor().equals(sensor) == false) 
      {
            m_log.error("OpenEvent type, noun, sensor does not match this phaseStop event."+
                "\nPhaseStop Event type = "+ type+", noun = "+ noun + ", sensor = "+ sensor+ 
                "\nOpen Event type = "+ openJ2eeEvent.getTypeString()+", noun = "+openJ2eeEvent.getName()+            ", sensor = " + openJ2eeEvent.getSensor());

            throw new SAXException(new Exception("Invalid Format: PhaseStop Event does not match the " +
                 "openevent type, noun, and sensor\nPhaseStopEvent type = "+ 
                  type+", noun = "+ noun + ", sensor = "+ sensor+ 
                  "\nOpenEven type= "+ openJ2eeEvent.getTypeString()+", noun= "+openJ2eeEvent.getName() + 
                  ", sensor = " + openJ2eeEvent.getSensor()));

      }

      long elapsedTime = 0;
      long selfTime    = 0;

      // The totals are read before setStopTime so that the change caused by this stop can be
      // isolated.
      long oldTotalTime = openJ2eeEvent.getTotalTime();
      long oldSelfTime  = openJ2eeEvent.getPureNodeTime();

      try
      { 
        openJ2eeEvent.setStopTime(eventTime);
        
        // This is the case when we are reading a aggregated trace file 
        // of parallelism file. The number of child events will be greater
        // than 1. 
        if (openJ2eeEvent.getCount() > 1) 
        {
          // Select the elapsed time from total time
          long totalTime = openJ2eeEvent.getTotalTime();
          // For a node reached more than once only this occurrence counts: a total of 400 before
          // and 650 after gives an elapsed time of 250. A node reached once uses its whole total
          // time.
          elapsedTime = totalTime - oldTotalTime;
        }
        else
        {
          elapsedTime = openJ2eeEvent.getTotalTime();
        }
      }
      catch (Exception e)
      {
        throw new SAXException(e);
      }

      // Self time is likewise the change in the node's pure time, so 120 before and 170 after
      // gives 50.
      selfTime = openJ2eeEvent.getPureNodeTime() - oldSelfTime;

      boolean updateLogicalTimes = true;
      // Closing a connection-creation phase charges its elapsed time to the JDBCConnection child
      // found under it and marks that connection as new. The time is then recorded under the
      // connection's type and sensor rather than the phase's own, with the whole elapsed time as
      // self time. With no such child, the phase's own values are used.
      if (ctype == 3 && sensor.equalsIgnoreCase("ConnectionCreate"))
      {
        // Update the connection time stamp 
        connCreateFlag = false;
        JDBCConnection jdbcChidlItem = JDBCConnection.getChildJDBCConnItem(openJ2eeEvent);
        if (jdbcChidlItem != null)
        {
          jdbcChidlItem.setConnectionTime(elapsedTime);
          jdbcChidlItem.setIsNewConnection(true);
          ctype = J2EEComponent.getType(jdbcChidlItem.getTypeString());
          sensor = jdbcChidlItem.getSensor();
          selfTime = elapsedTime;
        }
      }
      else if (ctype == 5 && connCreateFlag == true)
      {
        // Statement time inside a connection creation is not added to the URL item's totals.
        updateLogicalTimes = false;
      }

      // Totals are added per type code and sensor.
      if (updateLogicalTimes == true)
        currentUrlItem.updateTotalTime(ctype, sensor, selfTime);

      // Go to parent within Event
      openJ2eeEvent = (J2EEComponent)openJ2eeEvent.getParent();
    }
    else
    {
      // Any other action, such as StateUpdate or StateValue, may set up text collection for the
      // rest of this EVENT element.
      handleStateEvent(type, noun, sensor, action);
    }
  }

  /**
   *
   * @param type String, specifies type name
   * @param noun String, specifies noun
   * @param sensor String, specifies sensor
   * @param action String, specifies action name
   */
  private void handleStateEvent(String type, String noun, String sensor, String action)
  {
    // All four values must be present; otherwise they are logged and the event is ignored.
    if (type == null || noun == null || sensor == null || action == null)
    {
      m_log.error(type+", "+ noun+", "+ sensor+", "+ action);
      return;
    }

    // Only StateUpdate and StateValue events collect text: SQLText on type code 5, and the JDBC
    // connection URL or username on type code 4. Any other state event leaves charDataItem
    // unchanged.
    if (action.equals(STATE_UPDATE) || action.equals(STATE_VALUE))
    {
      if ((J2EEComponent.getType(type) == 5) && 
          (sensor.equals(SQL_TEXT)))
      {
        charDataItem = READ_SQL;
        eventNoun    = noun; 
      }
      else if (J2EEComponent.getType(type) == 4)
      {
        if (sensor.equals(JDBC_CONN_URL)) 
        {
          charDataItem = READ_CONN_URL;
          eventNoun    = noun;
        }
        else if (sensor.equals(JDBC_CONN_USERNAME))
        {
          charDataItem = READ_CONN_USERNAME;
          eventNoun    = noun;
        }
      }
    }
  }

  /**
   *
   * @param type String, specifies type name
   * @param noun String, specifies noun
   * @param sensor String, specifies sensor
   * @param startTime long, specifies start time
   * @param ctype int, specifies type
   */
  private J2EEComponent createJ2EEComponent(String type, String noun, String sensor, long startTime, int ctype)
    throws Exception
  {
    J2EEComponent j2eeComponentItem = null;

    // Statements and connections get subclasses that carry extra details, and every other type
    // code gives a plain J2EEComponent.
    if (ctype == 5)
    {
      // The statement's name is its noun with the SQL digest appended; setSQLMD5 gets that digest,
      // or the noun itself when no SQLText event supplied one.
      String modNoun = getSQLStmtNoun(noun); 
      j2eeComponentItem = new JDBCStatement(type, modNoun, sensor, startTime);
      ((JDBCStatement)j2eeComponentItem).setSQLMD5(getSQLMD5FromSQLHash(noun));

      // The connection key is the noun up to its last slash, for example "c1/s3" gives "c1". A
      // noun with no slash names no connection.
      int lastIndex = noun.lastIndexOf("/");
      JDBCConnection jdbcConnObj = lastIndex < 0 ? null : currentUrlItem.getConnectionItem(noun.substring(0, lastIndex));

      // Use this object to get the connection url and username; a statement whose connection is
      // not in this request keeps none.
      if (jdbcConnObj != null)
      {
        String dataSource = jdbcConnObj.getDataSource();
        ((JDBCStatement)j2eeComponentItem).setConnDataSource(dataSource);

        String schemaName = jdbcConnObj.getConnSchema();
 
        ((JDBCStatement)j2eeComponentItem).setConnSchema(schemaName);
      }
    }
    else if (ctype == 4)
    { 
      // The connection's URL and username come from connection state events seen earlier in this
      // request; a value not found leaves that field unset.
      j2eeComponentItem = new JDBCConnection(type, noun, sensor, startTime);
      // Get the connection info from the connection hash
      String connUrl = getConnInfoFromConnHash(noun, CONN_URL_SUFFIX);
      String connUsername = getConnInfoFromConnHash(noun, CONN_USERNAME_SUFFIX);
      
      if (connUrl != null)
        ((JDBCConnection)j2eeComponentItem).setDataSource(connUrl);

      if (connUsername != null)
        ((JDBCConnection)j2eeComponentItem).setConnSchema(connUsername);
    }
    else
    {
      j2eeComponentItem = new J2EEComponent(type, noun, sensor, startTime);
    }

    return j2eeComponentItem;
  }

  /** 
   *
   * @param noun String, specifies noun name
   * @return String 
   */
  private String getSQLMD5FromSQLHash(String noun)
  {
    // Returns the digest stored for the noun, or the noun itself when none is stored, so a
    // non-null noun never gives null.
    if (noun == null)
      return null;

    String md5 = null;
    if (sqlHash != null)
       md5 = (String)sqlHash.get(noun);

    if (md5 == null)
    {
      m_log.error("SQL MD5 is not available for this SQL "+ noun);
      return noun;
    }

    return md5;
  }

  /**
   *
   * @param noun String, specifies noun
   * @return String
   */
  private String getSQLStmtNoun(String noun)
  {
    if (noun == null)
      return null;

    String md5Noun = null;

    String md5 = getSQLMD5FromSQLHash(noun);

    // A digest equal to the noun means none was found: "s1" with digest D becomes "s1;D", while
    // "s1" with none stays "s1".
    if (md5.equals(noun) == false)
      md5Noun = noun + ";" + md5;
    else
      md5Noun = noun;

    return md5Noun;
  }
 
  /**
   *
   * @param noun String, specifies noun name
   * @param key String, specifies key 
   * @return String
   */
  private String getConnInfoFromConnHash(String noun, String key)
  {
    if (noun == null || key == null)
      return null;

    String connInfo = null;
    // Keys join noun and suffix with no separator, matching what processCharData stored.
    String hashKey = noun + key;

    // A missing map or entry is logged and gives null, which createJ2EEComponent treats as no
    // value.
    if (connHash != null)
      connInfo = (String)connHash.get(hashKey);
    else
    {
      m_log.error("Connection Hash is null");
      return null;
    }

    if (connInfo == null)
    { 
      m_log.error("Connection URL is not available for this connection "+ hashKey);
      return null;
    }

    return connInfo;
  }

  /**
   *
   * @param urlString String, specifies URL string
   * @return boolean 
   */
  private boolean isSelfTraceURL(String urlString)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("URL "+urlString );
  
    if (urlString == null)
    {
      m_log.error("Invalid URL "+urlString);
      return false;
    }
    URL url = null;
    try
    {
      // Text that is not a valid URL is never treated as a self-trace URL.
      url = new URL(urlString);
    }
    catch (MalformedURLException urlEx)
    {
      m_log.error("Invalid URL "+urlString);
      return false;
    }

    // Without a base path no URL counts as a self-trace URL.
    if (omsBasePath == null)
      return false;

    if (m_log.isDebugEnabled())
      m_log.debug("OMS Host  "+ omsHostName + ", OMS Port"+ omsPort);

    int urlPort = url.getPort();

    if (urlPort == 80 || urlPort == 443)
      urlPort = -1;

    // An unparsable, null, 80 or 443 OMS port also becomes -1, so an OMS port of "80" matches a
    // URL with no port.
    int oms_port = -1;
    try
    { 
      oms_port = Integer.parseInt(omsPort);
    }
    catch (Exception ex)
    {
    }

    if ((omsPort == null) || (omsPort.equals("80")) || (omsPort.equals("443")))
      oms_port = -1;

    // The host must equal the OMS host name exactly, with no case folding or name resolution.
    if (url.getHost().equals(omsHostName) && urlPort == oms_port)
    {
      String path = url.getPath(); 
      if (m_log.isDebugEnabled())
        m_log.debug("path "+path);
      // The base path is joined directly to the fixed paths, so for a base path of "/em/" the URL
      // path must be "/em/webapp/e2e/trace/postresults" or the login-page path.
      if (path.equals(omsBasePath+"webapp/e2e/trace/iasdmsloginpage") || 
          path.equals(omsBasePath+"webapp/e2e/trace/postresults"))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * These are set through the setters above and read only by isSelfTraceURL; a null host or port
   * makes the match fail or fall back to -1.
   */
  private String omsHostName = null;
  private String omsPort = null;
  private String omsBasePath = null;

  /**
   * Parse the time string and return the long value
   * @param timeStr String, specifies the time string
   * @return long
   * @throws SAXException
   */
  private long parseTimeString(String timeStr)
    throws SAXException
  {
    long time = 0;
    
    try 
    {
      // A null or non-numeric string makes Long.parseLong throw, which becomes a SAXException and
      // aborts the parse.
      time = Long.parseLong(timeStr);
    }
    catch (Exception e) 
    {
      m_log.error("Invalid time "+timeStr, e);
      throw new SAXException("Invalid Time format ", e);
    }
    
    return time;
  }

  /**
   * Overridden method for error
   *
   * @param e SAXParseException, specifies a SAX parse exception object
   */
  public void error(SAXParseException e)
    throws SAXException
  {
    // Recoverable parse errors are treated as fatal: the exception is rethrown, which stops the
    // parse, and parse then marks the data invalid.
    m_log.error("Parsing Error Occured at "+e.getLineNumber()+", "+ e.getColumnNumber()
        +"\n Stop parsing.", e);
    m_log.error("Exception ", e.getException());
    
    throw e;
  }

  /**
   * Overridden method for fatalError
   *
   * @param e SAXParseException, specifies a SAX parse exception object
   */
  public void fatalError(SAXParseException e)
    throws SAXException
  {
    m_log.error("Fatal Error Occured at "+e.getLineNumber()+", "+ 
        e.getColumnNumber()+"Stop parsing.", e);
    m_log.error("Exception ", e.getException());
    // Rethrown in the same way, so parse marks the data invalid.
    throw e;

  }

  /**
   * Sets the Invalid Data in the trace results
   */
  private void setInvalidData()
  {
    if (traceResults != null)
    {
      traceResults.setIsInvalidData(true);
    }
    
    if (currentUrlItem != null)
    {
      // The current URL item also goes on the incomplete list, so the results show which request
      // the failure hit.
      currentUrlItem.setIsInvalidData(true);

      traceResults.addToIncompleteURLList(currentUrlItem);
    }
  }

  /**
   * Overridden method for warning
   *
   * @param e SAXParseException, specifies a SAX parse exception object
   */
  public void warning(SAXParseException e)
    throws SAXException
  {
    // Warnings are only logged, and parsing continues.
    m_log.error("Fatal Error Occured at "+e.getLineNumber()+", "+ 
        e.getColumnNumber()+"\n Continue parsing ...", e);
    m_log.error("Exception ", e.getException());
  }
    
  /**
   * This method is used for debugging purpose only
   */
  private void dumpSQL()
  {
    // Writes each noun and its SQL digest at debug level.
    if (sqlHash == null)
      return;

    Set keys = sqlHash.keySet();
    Iterator itr = keys.iterator();
    while (itr.hasNext())
    {
      String sqlMD5 = (String)itr.next();
      if (m_log.isDebugEnabled())
        m_log.debug(sqlMD5 + " = "+ (String)sqlHash.get(sqlMD5));
    }
   
  }

  /**
   * This method is used for debugging purpose only
   */
  public void dump()
  {
    dumpSQL();

    if (traceResults != null)
      traceResults.dump(null);
  }

  /**
   * Test entry point: args[0] is the trace XML file and args[1] the log file. The file is parsed,
   * fixed browser timings are attached, aggregates are computed and the results are dumped, with
   * the time of each step.
   */
  public static void main(String args[])
  {
    String fileName = args[0];
    String logFile = args[1];
    Category logger = Category.getInstance("csm.target.e2e.test");
    try
    {
      PatternLayout layout = new PatternLayout("%m \n");
      FileAppender appender = new FileAppender(layout, logFile);
      logger.addAppender(appender);

      File file = new File(fileName);

      TraceXMLHandler xmlHandler = new TraceXMLHandler();

      BufferedReader bufReader = new BufferedReader(new FileReader(file));

      StringBuffer inputBuf = new StringBuffer();
      // Lines are joined without line breaks, so text that spans lines in the file loses its
      // breaks before parsing.
      String buf = bufReader.readLine();
      while (buf != null)
      {
        inputBuf.append(buf);
        buf =  bufReader.readLine();
      }

      long startTime = System.currentTimeMillis();
      xmlHandler.parseXML(inputBuf.toString());
      long endTime = System.currentTimeMillis();
      long parseTime = endTime - startTime;

      TraceResults traceResults = xmlHandler.getTraceResults();

      ArrayList browerData = new ArrayList();

      // Every BrowserResults entry gets a URL, a time value and the fixed strings "1", "0" and
      // "0".
      String value = Integer.toString(1);
      String crudpValue = Integer.toString(0);

      BrowserResults browerResult = new BrowserResults("http://shop-host.example:7777/onlineorders/main.jsp",
                  Integer.toString(300), value, crudpValue, crudpValue);
      browerData.add(browerResult);

      browerResult = new BrowserResults( "http://shop-host.example:7777/onlineorders/navigate.jsp",
                 Integer.toString(280), value, crudpValue, crudpValue);
      browerData.add(browerResult);

      browerResult = new BrowserResults("http://shop-host.example:7777/onlineorders/contents.jsp",
                 Integer.toString(205), value, crudpValue, crudpValue);
      browerData.add(browerResult);
      browerResult = new BrowserResults("http://shop-host.example:7777/onlineorders/category.jsp",
                 Integer.toString(2300), value, crudpValue, crudpValue);
      browerData.add(browerResult);
      browerResult = new BrowserResults("http://shop-host.example:7777/onlineorders/srch_results.jsp?cid=2",
                 Integer.toString(1589), value, crudpValue, crudpValue); 
      browerData.add(browerResult);
      browerResult = new BrowserResults( "http://shop-host.example:7777/onlineorders/srch_results.jsp?cid=3",
                 Integer.toString(1674), value, crudpValue, crudpValue);
      browerData.add(browerResult);
    
      traceResults.setBrowserData(browerData);
 

      long startTimeAgg = System.currentTimeMillis();
      traceResults.computeResponseAgg();
      long endTimeAgg  = System.currentTimeMillis();
      long aggTime = endTimeAgg - startTimeAgg;
      
      long dumpStartTime = System.currentTimeMillis();
      traceResults.dump(logger);
      long dumpEndTime = System.currentTimeMillis();
      long dumpTime = dumpEndTime - dumpStartTime;

      if (logger.isDebugEnabled())
      {
        logger.debug("***************** Trace Performance *******");
        logger.debug("XML Parse = " + parseTime + " milliseconds");
        logger.debug("Computing Aggregates = "+ aggTime + " milliseconds");
        logger.debug("Dumping Results = " + dumpTime + " milliseconds");
        logger.debug("***************** Trace Performance *******");
      }

    }
    catch (Throwable ex)
    {
      if (logger.isDebugEnabled())
      logger.error("Exception "+ ex.getMessage());
      // Failures inside the try print their stack trace.
      ex.printStackTrace();
    }

  }

  /**
   * Marks a parse that was stopped because the request's URL is one of the OMS's own trace pages;
   * parse recognises it as the cause and does not mark the data invalid.
   */
  private static class SelfTraceException extends Exception
  {
    private final TraceXMLHandler outer;

    //Constructor
    SelfTraceException(TraceXMLHandler outer, String msg)
    {
      super(msg);
      this.outer = outer;
    }
  }
}
