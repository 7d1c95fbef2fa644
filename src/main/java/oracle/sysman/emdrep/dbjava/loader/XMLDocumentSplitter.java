package oracle.sysman.emdrep.dbjava.loader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emdrep.blackout.BlackoutWindowGraph;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses an upload XML document and splits it into a number of
 * subdocuments at a predetermined element.
 */
public class XMLDocumentSplitter extends DefaultHandler
{
  private XMLLoaderContext     m_ctxt                = null;
  private XMLReader            m_xr                  = null;
  //Logger
  public static final Category m_log                 =Category.getInstance("eml.XMLLoader.Splitter");
  private String               m_splitOnElement      = null;
  //True if the top element has already been seen.
  private boolean              m_seenFirstElementYet = false;
  //True if SAX parsed the open element for a subdocument.
  private boolean              m_seenDocElementYet   = false;
  private int                m_lineCount;
  //count of executes called on all statement objects
  private int                  m_executeCount        = 0;
  // upload document level data
  private int                  m_batchUpdateSize     = 0;
  private String               m_emdURLString        = null;
  private String               m_version             = null;
  private String               m_docOmsProtocolVer   = null;
  private String               m_uploadType          = null;
  private String               m_uploadTime          = null;
  private HashMap              m_rawTSList           = new HashMap(100);
  private HashMap              m_rtRawTSList         = new HashMap(100);
  private HashMap              m_e2eRawTSList        = new HashMap(100);
  private Timestamp            m_startProcessingTS   = null;
  //List of duplicate targets from this upload file
  private Hashtable            m_dup_targets         = new Hashtable();
  private Hashtable            m_deleted_targets     = new Hashtable();
  //List of standby agents 
  private HashMap              m_standby_targets     = new HashMap();
  // collection document level data
  private String               m_targetGUID          = null;
  private String               m_collectionName      = null;
  private String               m_collectionTS        = null;
  private String               m_preLoadProc         = null;
  // post load proc execution needs the NVP Array in the pre load proc.
  private String               m_postLoadProc        = null;
  private String[][]           m_preLoadColValArray  = null;
  private Object[][]           m_preLoadProcNVArray  = null;
  // Pre load proc returns list of column values as NV pairs that need to be
  // added for the current processing.
  private HashMap              m_preLoadColValList   = new HashMap();
  // rowset document level data
  private String               m_tableName           = null;
  private String               m_rowsetOmsProtocolVer = null;
  private boolean              m_configMetric        = false;
  private String               m_currTargetType      = "";
  private String               m_currTypeMetaVer     = "";
  private String               m_prevTargetType      = "";
  private String               m_prevTypeMetaVer     = "";
  //Hashmap to efficiently store the list of columns and their values that 
  //need to be processed in endElement
  private HashMap              m_columnValueList     = new HashMap(75);
  private String               m_currentColumnValue  = null;
  // old and new URL columns of the change URL row, kept until rowset end
  private String               m_changeOldURL        = null;
  private String               m_changeNewURL        = null;
  
  /**
   * CONSTRUCTOR
   */
  public XMLDocumentSplitter(XMLLoaderContext ctxt) 
    throws SAXException
  {
    m_ctxt = ctxt;
    
    m_xr = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
    // Do not resolve external entities of uploaded documents.
    try
    {
      m_xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      m_xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (SAXException e)
    {
      // the parser does not support these features
    }
    m_xr.setContentHandler(this);
    m_xr.setErrorHandler (this);
  }

  private InputStream   m_inStream;
  private SimpleDateFormat  m_dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * Splits the given stream into a number of subdocuments.
   */
  public void split (InputStream in, int batchSize)
    throws SAXParseException, SAXException, IOException, Exception
  {
    // initialize per document state.
    m_emdURLString          = null;
    // Resets the per-document state so one splitter can parse several documents in turn.
    m_version               = null;
    m_docOmsProtocolVer     = null;
    m_uploadType            = null;
    m_uploadTime            = null;
    m_rawTSList.clear();
    m_rtRawTSList.clear();
    m_e2eRawTSList.clear();
    m_startProcessingTS     = null;
    m_dup_targets.clear();
    m_deleted_targets.clear();
    m_standby_targets.clear();
    m_tableName             = null;
    m_rowsetOmsProtocolVer  = null;
    m_configMetric          = false;
    m_currTargetType        = "";
    m_currTypeMetaVer       = "";
    m_prevTargetType        = "";
    m_prevTypeMetaVer       = "";
    m_currentColumnValue    = new String("");
    m_lineCount             = 0;
    m_executeCount          = 0;
    m_seenFirstElementYet   = false;
    m_seenDocElementYet     = false;
    m_columnValueList.clear();
    m_preLoadColValArray    = null;
    m_changeOldURL          = null;
    m_changeNewURL          = null;

    m_inStream = in;
    // Each ROW element becomes one subdocument. With this set here, the fallback in startElement
    // that takes the first element's name does not apply.
    m_splitOnElement        = "ROW";
    m_batchUpdateSize       =batchSize;

    try
    {
      // Parse the stream.
      InputSource source = new InputSource (m_inStream);
      // Handler errors leave parse as SAXException. The catch below rethrows the wrapped exception
      // itself, so a caller sees a RetryLoadException from onEndUpload as that type rather than as
      // a SAXException.
      m_xr.parse (source);
    }
    catch (SAXParseException e)
    {
      // Throw the exact SAX parser error.
			throw e;
		}    	
    catch (InventoryFileException e)
    {
      // The parse stopped at the SNAPSHOT start tag after consuming part of the stream, so the
      // file is reopened from the beginning for the snapshot loader. Without a load file the
      // snapshot cannot be reread and the upload fails.
      m_inStream.close();
      m_inStream = null;
      if (m_ctxt.getLoadFile() != null )
       {
        m_inStream = new FileInputStream(m_ctxt.getLoadFile());
        try
        {
          // The context is deregistered while the snapshot is captured and registered again in
          // finally, even when the capture fails. Any failure is rethrown as a plain Exception
          // built from its text.
          m_ctxt.deregister();
            
          // Call the Snapshot class in the repository that takes these
          // unzipped files and stores them in inventory read model
          SnapshotFactory.captureSnapshotIntoRepository(m_inStream,
                                                        (OracleConnection)m_ctxt.getConnection());
        }
        catch (Throwable e1)
        {
          throw new Exception(e1.toString());
        }
        finally
        {
          m_ctxt.register();
        }
      }
      else
      {
        throw new Exception("Inventory file descriptor is null");
      }
      // Returns once the snapshot is stored; the outer finally closes the reopened stream.
      return;
    }
    catch (SAXException e)
    {
      // a handler's own SAXException wraps nothing: it is the error itself
      throw e.getException() != null ? e.getException() : e;
    }
    catch (IOException e)
    {
      throw e;
    } 
    finally
    {
      if (m_inStream != null)
        m_inStream.close();
    }
  }

  /**
   * Gets the URL associated with the upload document.  This method is to be called
   * after split () has been called.
   */
  public String getEMDURL ()
  {

    return m_emdURLString;
  }
  
  /**
   * Gets the type of upload. 
   */
  public String getUploadType ()
  {

    return m_uploadType;
  }

  /**
   * Returns the line where an error was found, or the current line being
   * parsed if no error, or the last line parsed if after a split.
   */
  public int getLineCount ()
  {
    // The count rises once per start tag, per ROW and ROWSET end tag, and at document start and
    // end, so it counts parse events rather than text lines.
    return m_lineCount;
  }

  //===========================================================
  // ContentHandler
  //===========================================================
  public void startDocument ()
  {
    m_lineCount++;
  }

  public void endDocument ()
  {
    m_lineCount++;
  }

  public void startElement (String uri, String qName, 
                            String localName, Attributes  attributes)
      throws SAXException
  {
    m_lineCount++;

     // Reset on every start tag so the text gathered by characters belongs to the innermost open
     // element; text before a nested child is dropped.
     m_currentColumnValue = new String("");

    // If attribute @ROW was not present, then get it from the first string element 
    // of the document as its name. A bit of a hack, but works for all docs. 
    if ((m_splitOnElement == null) && (!m_seenDocElementYet))
    {
      m_splitOnElement = qName;
      m_seenDocElementYet = true;
    }
    
    if (m_splitOnElement.equals(qName)) {
        m_seenDocElementYet = true;
    }

    // Check if this is the start of a metadata set. If yes, log file 
    // with info regarding the metadata set. 
    else if (ROWSET_TAG.equals(qName))
    {
      // on start of a metadatarowset, remember the previous types being processed.
      if (m_tableName != null && isMetadataRowset(m_tableName))
      {
        // The last set of a metadata rowset is closed only here, when the next ROWSET starts,
        // because endElement closes a set only when a later row brings a different type or
        // version.
        m_log.debug("End of last metadata set for table = " + m_tableName +
                    " ttype = " + m_prevTargetType + " meta_ver = " + m_prevTypeMetaVer +
                    " Line # = " + m_lineCount);
        onEndMetadataSet(m_prevTargetType, m_prevTypeMetaVer, m_tableName);
      }

      // Reset per rowset state 
      m_tableName            = attributes.getValue(uri, TABLE_ATTR);
      m_rowsetOmsProtocolVer = attributes.getValue(uri, OMS_PROTOCOL_VER_ATTR);
      // setting it to default version for old agent case.
      if (m_rowsetOmsProtocolVer == null)
        m_rowsetOmsProtocolVer = "4.0.0.0.0";
      m_currTargetType       = "";
      m_currTypeMetaVer      = "";
      m_prevTargetType       = "";
      m_prevTypeMetaVer      = "";

      // True only when CONFIG is exactly "TRUE" after trimming.
      String configRowset = attributes.getValue(uri, CONFIG_METRIC_ATTR);
      if (configRowset != null && configRowset.trim().equals("TRUE"))
        m_configMetric = true;
      
      // Target and membership tables are matched ignoring case, while isMetadataRowset compares
      // names exactly.
      if (m_tableName.equalsIgnoreCase("MGMT_TARGETS"))
        onBeginTargetsRowSet();
      else if (m_tableName.equalsIgnoreCase("MGMT_TARGET_MEMBERSHIPS"))
        onBeginMembershipsRowSet();
    }
    
    // This is a document level tag and hence does not get split off into 
    // a sub-document
    else if (UPLOAD_TAG.equals(qName))
    {

      m_version           = attributes.getValue(uri, VERSION_ATTR);
      m_emdURLString      = attributes.getValue(uri, EMDURL_ATTR);
      m_docOmsProtocolVer = attributes.getValue(uri, OMS_PROTOCOL_VER_ATTR);
      // setting it to default version for old agent case.
      if (m_docOmsProtocolVer == null)
        m_docOmsProtocolVer = "4.0.0.0.0";
      m_uploadType        = attributes.getValue(uri, UPLOADTYPE_ATTR);
      m_uploadTime        = attributes.getValue(uri, UPLOADTIME_ATTR); 

      // Collection level attributes
      m_targetGUID        = attributes.getValue(uri, TARGET_GUID_ATTR);
      m_collectionName    = attributes.getValue(uri, COLL_NAME_ATTR);
      m_collectionTS      = attributes.getValue(uri, COLL_TS_ATTR);
      
      m_preLoadProc       = attributes.getValue(uri, PRELOAD_PROC_ATTR);      
      if (m_preLoadProc != null) 
      {
        // Only letters, digits, _, $, #, dots and double quotes pass. The value can name an
        // optionally qualified procedure but cannot add semicolons, parentheses or spaces to the
        // anonymous block built below.
        if (!isSafeProcName(m_preLoadProc.trim()))
          throw new SAXException("Invalid pre load procedure name");
        // The block gets two binds. The pre load procedure takes the input name/value array and
        // returns an output array; the post load procedure takes both arrays.
        m_preLoadProc = "BEGIN " + m_preLoadProc.trim() + "(?, ?); END;";
      }

      m_postLoadProc       = attributes.getValue(uri, POSTLOAD_PROC_ATTR);      
      if (m_postLoadProc != null) 
      {
        if (!isSafeProcName(m_postLoadProc.trim()))
          throw new SAXException("Invalid post load procedure name");
        m_postLoadProc = "BEGIN " + m_postLoadProc.trim() + "(?, ?); END;";
      }
      String configCollection = attributes.getValue(uri, CONFIG_COLL_ATTR);

      if (configCollection == null)
        configCollection = "FALSE";
      else 
        configCollection = configCollection.trim();
    
      if (configCollection.equals("TRUE"))
      {
        // For a CONFIG="TRUE" collection the ECM callbacks are used only where the upload did not
        // name its own procedures.
        if (m_preLoadProc == null)  
          m_preLoadProc       = ECM_PRELOAD_PROC;      
        if (m_postLoadProc == null)  
          m_postLoadProc      = ECM_POSTLOAD_PROC;      
      }
      
 
      if (m_log.isDebugEnabled())
      {
        m_log.debug("m_docOmsProtocolVer = " + m_docOmsProtocolVer + " m_version = " + m_version);
        m_log.debug("m_emdURLString = " + m_emdURLString);
        m_log.debug("upload Type = " + m_uploadType + " upload time = " + m_uploadTime);
        m_log.debug("m_targetGUID = " + m_targetGUID + " m_collectionName = " + m_collectionName +
                    " m_collectionTS = " + m_collectionTS);
        m_log.debug("m_preLoadProc = " + m_preLoadProc + " m_postLoadProc = " + m_postLoadProc +
                    " configCollection = " + configCollection);
      }

      // call the start upload call stub
      onBeginUpload();

      //Execute pre load procedures if any
      if (m_preLoadProc != null) 
      {
        // Runs after onBeginUpload, so the duplicate and deleted lists are loaded first. It also
        // runs before any row, so its output pairs are ready for config rowsets.
        preLoadProc();
      }
    }

    // If we havent seen this element, then this has to be the OMS5 Snapshot
    // open element. In this case we throw the exception stating this is an 
    // inventory file
    // If there are other formats to be separated as well, the m_splitOnElement cannot be set just based on the
    // first element.
    //
    else if (!m_seenFirstElementYet && SNAPSHOT_TAG.equals(qName))
    {
      // Reached only when SNAPSHOT is the very first element. The exception ends the parse, and
      // split then hands the file to the snapshot loader.
      throw (new InventoryFileException(this, SNAPSHOT_TAG));
    }

    // only the first time through
    if (!m_seenFirstElementYet)
      m_seenFirstElementYet = true;
    
  }

  public void endElement (String uri, String qName, String localName)
    throws SAXException
  {
    m_ctxt.keepAlive();

    if (m_splitOnElement.equals(qName))
    {
      m_lineCount++;

      try
      {
        // Check for Metadata set begining. 	
        if (isMetadataRowset(m_tableName))
        {
	  // This runs before canProcessSubDocument because isExistingMetadata looks up the cache with
	  // the type and version set here. When either differs from the previous row, the previous
	  // (type, version) set is complete and goes into the metadata cache. On the first row of a
	  // rowset the previous type is "" and nothing is closed.
	  m_currTargetType  = (String) m_columnValueList.get("TARGET_TYPE");
          m_currTypeMetaVer = getTypeMetaVer(m_tableName, m_columnValueList);

          if (!m_prevTargetType.equals(m_currTargetType) || 
              !m_prevTypeMetaVer.equals(m_currTypeMetaVer)) 
          {
            if (!m_prevTargetType.equals(""))
            {
              m_log.debug("End of metadata set (" + m_prevTargetType + ", " + 
                          m_prevTypeMetaVer + ", " + m_tableName +")" + 
                          " begining of set (" + 
                          m_currTargetType + ", " + m_currTypeMetaVer + ", " + 
                          m_tableName + ")" + " at Line # " + m_lineCount);
              onEndMetadataSet(m_prevTargetType, m_prevTypeMetaVer, m_tableName);
            }
            m_prevTargetType = m_currTargetType;
            m_prevTypeMetaVer = m_currTypeMetaVer;
          }

        }

	if (canProcessSubDocument())
        {

          // For CONFIG="TRUE" rowsets, the name/value pairs returned by the pre load procedure are
          // added to every row. The names were upper-cased like the column keys, so a pair
          // overwrites a row column of the same name.
          if (m_configMetric == true && m_preLoadColValArray != null)
          {
            for (int i=0; i < m_preLoadColValArray.length; i++)
            {
              m_columnValueList.put(m_preLoadColValArray[i][0], m_preLoadColValArray[i][1]);
            } 
          }
          m_ctxt.handleSubDocument(m_version,
            				m_tableName,
                                                m_batchUpdateSize,
                                                m_columnValueList);

          // maintain the latest timestamp for a target
          if (m_tableName.equalsIgnoreCase("MGMT_METRICS_RAW"))
            maintainTargetTS(m_columnValueList, m_rawTSList);
          else if (m_tableName.equalsIgnoreCase("MGMT_RT_METRICS_RAW"))
            maintainTargetTS(m_columnValueList, m_rtRawTSList);
          else if (m_tableName.equalsIgnoreCase("MGMT_E2E_SUMMARY"))
            maintainTargetTS(m_columnValueList, m_e2eRawTSList);

	}
      }
      catch (Exception e)
      {
        m_log.debug("Exception caught in endElement for table: " + m_tableName);
        m_log.debug("Exception is: " + e.toString());

        throw new SAXException(e);
      }

      // Cleared so elements between this row and the next ROW are not stored as columns.
      m_seenDocElementYet = false;
      if (CHANGEURL_TABLE.equals(m_tableName))
      {
        // Read before the map is cleared below and held until the rowset ends. With several rows,
        // the last row's URLs go to END_CHANGE_AGENT_URL.
        m_changeOldURL = (String)m_columnValueList.get(OLDURL_NAME);
        m_changeNewURL = (String)m_columnValueList.get(NEWURL_NAME);
      }
      // reset the hash map
      m_columnValueList.clear();

    }
    else if (ROWSET_TAG.equals(qName))
    {
      // Cleared so the pre load pairs are not added to rows of later rowsets that lack
      // CONFIG="TRUE".
      m_configMetric = false;
      m_lineCount++; 
      if (m_tableName.equalsIgnoreCase("MGMT_TARGETS"))
        onEndTargetsRowSet();
      else if (m_tableName.equalsIgnoreCase("MGMT_TARGET_MEMBERSHIPS"))
        onEndMembershipsRowSet();
      else if (m_tableName.equals(CHANGEURL_TABLE))
      {
        onEndChangeURL(m_changeOldURL, m_changeNewURL);
      }
    }
    else if (UPLOAD_TAG.equals(qName))
    {
      // The loaded rows are flushed and committed before the post load procedure runs.
      onEndUpload();

      //Execute post load procedures if any
      if (m_postLoadProc != null) 
      {
        postLoadProc();
      }
    }
    // not generated for the outermost/document element.
    else if (m_seenDocElementYet)
    {
      // Add this column name value to the list. This updates the list or inserts into the list
      // The element name is case insensitive so it is converted to uppercase  before including
      // in the list
      m_columnValueList.put(qName.trim().toUpperCase(), m_currentColumnValue);
      m_currentColumnValue = new String("");
    }
  }

  /**
   * The checks run in this order, and the first that matches skips the row. Each one reads the
   * current row from m_columnValueList.
   */
  private boolean canProcessSubDocument()
    throws SQLException
  {
    boolean process = true;
    
    // if a target is deleted, dont process the subdoc
    if (isDeletedTarget())
    {
      process = false;
    }
    // if the target is a reported duplicate, then the gatekeeper must have 
    // resolved the duplicity. Only process the raw/RT raw/sywnc metrics if 
    // the collection ts is higher than the resolved ts.
    else if (isDuplicateTarget())
    {
      process = false;
    }
    else if (isBlackedOut())
    {
      process = false;
    }
    else if (isExistingMetadata())
    {
      process = false;
    }
    // skip target properties of standby agents
    else if (isStandbyAgent())
    {
      process = false;
    }
    
    return process;
  }

  public void characters (char[] buf, int offset, int len)
  {
     // SAX may deliver one element's text in several calls, so the pieces are appended rather than
     // replaced.
     if (m_currentColumnValue == null)
       m_currentColumnValue = new String(buf, offset, len);
     else
       m_currentColumnValue = m_currentColumnValue + (new String(buf, offset, len));
  }

  /**
   * Tracks, per TARGET_GUID, the latest COLLECTION_TIMESTAMP in this document; onEndUpload sends
   * these maps to END_UPLOAD. Both values are parsed with m_dateFormatter, so they must be in its
   * "yyyy-MM-dd HH:mm:ss" form.
   */
  public void maintainTargetTS(HashMap columnList, HashMap targetTSList)
  {
     String targetGUID = (String)columnList.get("TARGET_GUID");
     String collTS = (String)columnList.get("COLLECTION_TIMESTAMP");
     String targetTS = (String)targetTSList.get(targetGUID);

     if (targetTS == null)
        targetTSList.put(targetGUID, collTS);
     else
     {
       Date tgtTS;
       Date clTS;
       ParsePosition pos;

       pos = new ParsePosition(0);
       tgtTS = m_dateFormatter.parse(collTS, pos);
       // Reset before the second parse. A successful parse moves the index past the parsed text,
       // and a second parse starting there returns null.
       pos.setIndex(0);
       clTS = m_dateFormatter.parse(targetTS, pos);

       // tgtTS holds the incoming row's time and clTS the stored one, so only a strictly later
       // collection timestamp replaces the stored value. An equal or earlier one leaves it as it
       // is.
       if (tgtTS.compareTo(clTS) > 0 )
          targetTSList.put(targetGUID, collTS);
     }
  }
  
  /**
   * Every database helper sets committed only after its commit, so an exception before that point
   * rolls the transaction back here.
   */
  private static void rollbackTransaction(Connection con, boolean committed)
  {
    if(!committed) JDBCUtil.forceTransactionRollback(con);
  }

  // Accepts only plain (optionally qualified) PL/SQL procedure names.
  private static boolean isSafeProcName(String name)
  {
    return name.matches("[A-Za-z0-9_$#.\"]*");
  }
      
  /**
   * Stores the database time at which the targets rowset began. onEndTargetsRowSet passes it back
   * as parameter 2, so this must run before that rowset ends.
   */
  private void onBeginTargetsRowSet() throws SAXException
  {
     Connection con = null;
     CallableStatement cstmt = null;
     boolean committed = false;

     try
     {
        con = m_ctxt.getConnection();

        cstmt = con.prepareCall(START_TARGET_ROWSET_SQL);
        cstmt.clearParameters();

        cstmt.registerOutParameter(1, java.sql.Types.DATE);
        cstmt.execute();

        m_startProcessingTS = cstmt.getTimestamp(1);
        con.commit();
        committed = true;
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onBeginTargetsRowSet "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);
       if (m_log.isDebugEnabled())
       {
         m_log.debug("Exitting onBeginTargetsRowSet. m_startTS " + m_startProcessingTS);
       }
     }
  }

  /**
   * END_MGMT_TARGETS_ROWSET returns three cursors: targets whose state the agent should discard,
   * duplicate targets, and standby agents. The duplicate cursor replaces the list loaded at upload
   * start, so later rows are checked against the newer list.
   */
  private void onEndTargetsRowSet() throws SAXException
  {
     Connection con = null;
     OracleCallableStatement cstmt = null;
     boolean committed = false;
     ResultSet discardRS = null;
     ResultSet dupTargetsRS = null;
     ResultSet standbyTargetsRS = null;

     try
     {
        con = m_ctxt.getConnection();
        cstmt = (OracleCallableStatement)m_ctxt.getCallableStatement(END_TARGET_ROWSET_SQL);

        cstmt.clearParameters();

        cstmt.setString(1, m_emdURLString);
        cstmt.setString(2, m_dateFormatter.format(m_startProcessingTS));
        cstmt.setString(3, m_uploadTime);
        cstmt.registerOutParameter(4, OracleTypes.CURSOR);
        cstmt.registerOutParameter(5, OracleTypes.CURSOR);
        cstmt.registerOutParameter(6, OracleTypes.CURSOR);
        cstmt.execute();

        // Rows in the ResultSet indicate the list of targets to be discarded which 
        // are sent in the EMD response to the EMD agent
        discardRS = cstmt.getCursor(4);

        // get other targets/agent that sent duplicate targets
        dupTargetsRS  = cstmt.getCursor(5);
        // get the list of targets (agents) that are standby
        standbyTargetsRS = cstmt.getCursor(6);

        // remember the list of duplicate targets so that we can block 
        // this target from interfering with the gatekeeper cycles. 
        processDuplicateTargetsRS(dupTargetsRS);
 
        // Get an EMD Client object to the EMD URL that sent this data. 
        EMDClient emdClient = EMDClient.createRemoteEMDClient(m_emdURLString);

        // Discard the state for the targets rejected by the row set 
        // end procedure
        while (discardRS.next())
        {
          String targetName = discardRS.getString(1);
          String targetType = discardRS.getString(2);

          try
          {
            // The first failed discard stops the remaining discards, but not the commit below.
            emdClient.discardState(targetType, targetName, true, null);
          }
          catch(Exception e)
          {
            if (m_log.isDebugEnabled())
            {
              StringBuffer buffer = new StringBuffer();
              buffer.append("Error in onEndTargetsRowSet "+e.getMessage());
              buffer.append(" loadFile = " + m_ctxt.getLoadFile());
              m_log.debug(buffer.toString());
            }
            break;
          }
        }

        // get the list of targets (agents) that are standby. The metrics from these 
        // will be ignored. 
        while (standbyTargetsRS.next())
        {
           // Entries build up across targets rowsets and are cleared only by split.
           m_standby_targets.put(standbyTargetsRS.getString(1), Boolean.TRUE);
        }

        con.commit();
        committed = true;
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onEndTargetsRowSet "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(discardRS);
       JDBCUtil.close(dupTargetsRS);
       JDBCUtil.close(standbyTargetsRS);
       JDBCUtil.close(cstmt);

       if (m_log.isDebugEnabled())
       {
         m_log.debug("Exitting onEndTargetsRowSet for URL = " + m_emdURLString +
                     " startProcessing = "  + m_dateFormatter.format(m_startProcessingTS) +
                     " upLoad Time = " + m_uploadTime);
       }
     }
  }

  private void onBeginMembershipsRowSet() throws SAXException
  {
     Connection con = null;
     CallableStatement cstmt = null;
     boolean committed = false;

     try
     {
        con = m_ctxt.getConnection();
        cstmt = con.prepareCall(START_MEMBERSHIPS_ROWSET_SQL);
        cstmt.execute();
        con.commit();
        committed = true;
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onBeginMembershipsRowSet "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);
       if (m_log.isDebugEnabled())
       {
         m_log.debug("Exitting onBeginMembershipsRowSet");
       }
     }
  }

  private void onEndMembershipsRowSet() throws SAXException
  {
     Connection con = null;
     CallableStatement cstmt = null;
     boolean committed = false;
     try
     {
        con = m_ctxt.getConnection();

        cstmt = con.prepareCall(END_MEMBERSHIPS_ROWSET_SQL);
        cstmt.execute();

        con.commit();
        committed = true;
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onEndMembershipsRowSet "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);
       if (m_log.isDebugEnabled())
       {
         m_log.debug("Exitting onEndMembershipsRowSet");
       }
     }
  }

  private void onEndChangeURL(String last_url, String new_url) 
    throws SAXException
  {
     Connection con = null;
     CallableStatement cstmt = null;
     boolean committed = false;

     try
     {
        con = m_ctxt.getConnection();

        cstmt = con.prepareCall(END_CHANGE_URL_SQL);
        cstmt.clearParameters();

        cstmt.setString(1, last_url);
        cstmt.setString(2, new_url);
        cstmt.execute();

        con.commit();
        committed = true;
     }
     catch(SQLException e)
     {
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);

      if (m_log.isDebugEnabled())
         m_log.debug("Exitting onChangeURL");
     }
  }

  /**
   * Replaces the whole list. Columns are GUID, detection time and resolved time; a null resolved
   * time makes isDuplicateTarget drop all rows of that target.
   */
  private void processDuplicateTargetsRS(ResultSet duplicateTargets) throws SQLException 
  {
     DuplicateTarget dt = null;

     m_dup_targets.clear();
     while (duplicateTargets.next())
     {
       dt = new DuplicateTarget();
       dt.targetGUID = duplicateTargets.getString(1);
       dt.detectionTime  = duplicateTargets.getTimestamp(2);
       dt.resolvedTime  = duplicateTargets.getTimestamp(3);
       m_dup_targets.put(dt.targetGUID, dt);
     }
  }

  /**
   * START_UPLOAD returns the duplicate and deleted targets for the uploading agent's URL; both
   * lists gate every row through canProcessSubDocument.
   */
  private void onBeginUpload() throws SAXException
  {
     Connection con = null;
     OracleCallableStatement cstmt = null;
     boolean committed = false;
     ResultSet duplicateTargets = null;
     ResultSet deletedTargetsRS = null;
     Hashtable deletedTargets = new Hashtable();
     DeletedTarget dt = null;
     long start = 0;


     try
     {
       start = System.currentTimeMillis();
       con = m_ctxt.getConnection();
       cstmt = (OracleCallableStatement)m_ctxt.getCallableStatement(START_UPLOAD_SQL);

       cstmt.clearParameters();

       // URL of the EMD communicating data
       cstmt.setString(1, m_emdURLString);
       cstmt.registerOutParameter(2, OracleTypes.CURSOR);	
       cstmt.registerOutParameter(3, OracleTypes.CURSOR);	
       cstmt.execute();

       duplicateTargets = cstmt.getCursor(2);
       // get the list of deleted targets. Later when we actually load the collection, 
       // we will check to see if we have this target in our deleted hashtable. If yes,
       // then we only upload those that were collected prior to this delete time  
       deletedTargetsRS = cstmt.getCursor(3);
       processDuplicateTargetsRS(duplicateTargets);

       deletedTargets.clear();
       while (deletedTargetsRS.next())
       {
         dt = new DeletedTarget();
         dt.targetGUID = deletedTargetsRS.getString(1);
         dt.deleteRequestTime  = deletedTargetsRS.getTimestamp(2);
         dt.deleteCompleteTime  = deletedTargetsRS.getTimestamp(3);
         deletedTargets.put(dt.targetGUID, dt);
       }
       // Built in a local table and then assigned, replacing the previous document's list.
       m_deleted_targets = deletedTargets;

       con.commit();
       committed = true;
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onBeginTargetsRowSet "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(duplicateTargets);
       JDBCUtil.close(deletedTargetsRS);

       if (m_log.isInfoEnabled())
       {
          StringBuffer buffer = new StringBuffer();
          buffer.append("DONE Begin Upload for emdURL = " + m_emdURLString);
          buffer.append(" Duplicate Targets = " + m_dup_targets.size());
          buffer.append(" Deleted Targets = " + m_deleted_targets.size());
          buffer.append(" Time taken = " + (System.currentTimeMillis() - start) + " ms");
          m_log.info(buffer.toString());

          if (m_log.isDebugEnabled())
           {
            Enumeration enum_dt = m_dup_targets.keys();
            while(enum_dt.hasMoreElements())
            {
               DuplicateTarget dtg = (DuplicateTarget) m_dup_targets.get(enum_dt.nextElement());
               m_log.debug("Duplicate target guid -" +  dtg.targetGUID +"-" +
                           " Detected Time -" +  dtg.detectionTime + "-" +
                           " Resolved Time -" +  dtg.resolvedTime + "-");
            }
            enum_dt = m_deleted_targets.keys();
            while(enum_dt.hasMoreElements())
            {
               DeletedTarget dtg = (DeletedTarget) m_deleted_targets.get(enum_dt.nextElement());
               m_log.debug("Deleted target guid -" +  dtg.targetGUID + "-" +
                           " Requested Time -" +  dtg.deleteRequestTime + "-" +
                           " Completed Time -" +  dtg.deleteCompleteTime + "-");
            }
           }
       }
     }
  }

  /**
   * Passes five name/value pairs taken from the UPLOAD attributes. The returned pairs are kept for
   * config rowsets and for postLoadProc.
   */
  private void preLoadProc() throws SAXException
  {
     Connection con = null;
     OracleCallableStatement cstmt = null;
     boolean committed = false;
     long start = 0;

     try
     {
       start = System.currentTimeMillis();
       con = m_ctxt.getConnection();
       ArrayDescriptor nv_desc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, con);

       cstmt = (OracleCallableStatement)con.prepareCall(m_preLoadProc);

       // Prepare the array of NV pairs we need to pass to the procedure
       m_preLoadProcNVArray = new Object[5][2];
       m_preLoadProcNVArray[0] = new Object[2];
       m_preLoadProcNVArray[0][0] = "TARGET_GUID";
       m_preLoadProcNVArray[0][1] = m_targetGUID;
       m_preLoadProcNVArray[1] = new Object[2];
       m_preLoadProcNVArray[1][0] = "COLLECTION_NAME";
       m_preLoadProcNVArray[1][1] = m_collectionName;
       m_preLoadProcNVArray[2] = new Object[2];
       m_preLoadProcNVArray[2][0] = "COLLECTION_TIMESTAMP";
       m_preLoadProcNVArray[2][1] = m_collectionTS;
       m_preLoadProcNVArray[3] = new Object[2];
       m_preLoadProcNVArray[3][0] = "EMD_URL"; 
       m_preLoadProcNVArray[3][1] = m_emdURLString;
       m_preLoadProcNVArray[4] = new Object[2];
       m_preLoadProcNVArray[4][0] = "VERSION"; 
       m_preLoadProcNVArray[4][1] = m_version;
        
       cstmt.setARRAY(1, new oracle.sql.ARRAY(nv_desc, con, m_preLoadProcNVArray));
       cstmt.registerOutParameter(2, java.sql.Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
       cstmt.execute();
       // The procedure's work is committed here, before the output array is read.
       con.commit();

       // The pre load procedure returns a NVpair data which has additional column 
       // names and values that the loader needs to add as part of processing 
       // each row. Get these NV pairs and add to the hashmap
       Datum[] m_preLoadedPairs = cstmt.getARRAY(2).getOracleArray();
       m_preLoadColValArray = new String[m_preLoadedPairs.length][];
       for (int k=0; k < m_preLoadColValArray.length; k++)
       {
         m_preLoadColValArray[k] = new String[2];
         Object[] attributes = ((STRUCT)m_preLoadedPairs[k]).getAttributes();
         // Upper-cased and trimmed so the names match the keys endElement builds from element
         // names.
         m_preLoadColValArray[k][0] = ((String)attributes[0]).trim().toUpperCase();
         m_preLoadColValArray[k][1] = (String)attributes[1];

       }

       for (int k=0; k < m_preLoadColValArray.length; k++)
       {
         m_preLoadColValList.put(m_preLoadColValArray[k][0], m_preLoadColValArray[k][1]);
         if (m_log.isDebugEnabled())
           m_log.debug(m_preLoadColValArray[k][0] + " = " + m_preLoadColValArray[k][1]);
       }

       committed = true;
     }
     catch(SQLException e)
     {
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);
       if (m_log.isInfoEnabled())
       {
         StringBuffer buffer = new StringBuffer();
         buffer.append("DONE End Pre load proc.");
         buffer.append(" Proc name = " + m_preLoadProc);
         buffer.append(" Time taken = " + (System.currentTimeMillis() - start) + " ms");
         m_log.info(buffer.toString());
       }
     }
  }

  /**
   * Relies on preLoadProc having run, since both arrays passed here are built there.
   */
  private void postLoadProc() throws SAXException
  {
     Connection con = null;
     OracleCallableStatement cstmt = null;
     boolean committed = false;
     long start = 0;

     try
     {
       start = System.currentTimeMillis();
       con = m_ctxt.getConnection();
       ArrayDescriptor nv_desc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, con);

       cstmt = (OracleCallableStatement)con.prepareCall(m_postLoadProc);

       // Prepare the array of NV pairs we need to pass to the procedure
       cstmt.setARRAY(1, new oracle.sql.ARRAY(nv_desc, con, m_preLoadProcNVArray));
       cstmt.setARRAY(2, new oracle.sql.ARRAY(nv_desc, con, m_preLoadColValArray));
       cstmt.execute();
       con.commit();

       committed = true;
     }
     catch(SQLException e)
     {
        throw new SAXException(e);
     }
     finally
     {
       rollbackTransaction(con,committed);
       JDBCUtil.close(cstmt);
       if (m_log.isInfoEnabled())
       {
         StringBuffer buffer = new StringBuffer();
         buffer.append("DONE End Post load proc.");
         buffer.append(" Proc name = " + m_postLoadProc);
         buffer.append(" Time taken = " + (System.currentTimeMillis() - start) + " ms");
         m_log.info(buffer.toString());
       }
     }
  }

  private void onEndMetadataSet(String ttype, String meta_ver, String table) 
    throws SAXException
  {
     try
     {
          m_ctxt.addToMetadataCache(ttype, meta_ver, table);  
     }
     catch(SQLException e)
     {
       throw new SAXException(e);
     }
  }


  public void onEndUpload() throws SAXException
  {
     Connection con = null;
     OracleCallableStatement cstmt = null;
     long start = 0;
     Object[][] rawRows = null;
     Object[][] rtRawRows = null;
     Object[][] e2eRawRows = null;

     try
     {
       start = System.currentTimeMillis();
       con = m_ctxt.getConnection();
       // Call flush all statements here so that if there are 
       // any PK violations, we can take care of it in the 
       // surrounding catch block 
       m_ctxt.flushAllStatements();

       // These early returns still run the finally block, which flushes again and commits.
       if (m_rawTSList.size() == 0 && m_rtRawTSList.size() == 0 && m_e2eRawTSList.size() == 0)
         return;
       
       if ("uploadonfetch".equalsIgnoreCase(m_uploadType))
         return;

       // Each array holds one [TARGET_GUID, latest collection timestamp] pair per target. For
       // example, three targets with raw metrics give a 3 x 2 array. An empty map gives an empty
       // array, which is still passed to END_UPLOAD.
       rawRows = new Object[m_rawTSList.size()] [2];
       rtRawRows = new Object[m_rtRawTSList.size()] [2];
       e2eRawRows = new Object[m_e2eRawTSList.size()] [2];

       cstmt = (OracleCallableStatement)m_ctxt.getCallableStatement(END_UPLOAD_SQL);

       cstmt.clearParameters();
       ArrayDescriptor oads = ArrayDescriptor.createDescriptor("EM_LOADER_UPLOAD_TIME_ARRAY", con); 
 
       ARRAY raw_ts = null;
       int i = 0;
       for (Iterator it = m_rawTSList.keySet().iterator(); it.hasNext(); i++)
       {
          rawRows[i] = new Object[2];
          rawRows[i][0] = (String)it.next();
          rawRows[i][1] = (String) m_rawTSList.get(rawRows[i][0]);
       }
 
       raw_ts = new ARRAY(oads, con, rawRows);

       ARRAY rt_raw_ts = null;
       i = 0;
       for (Iterator rtit = m_rtRawTSList.keySet().iterator(); rtit.hasNext(); i++)
       {
          rtRawRows[i] = new Object[2];
          rtRawRows[i][0] = (String)rtit.next();
          rtRawRows[i][1] = (String) m_rtRawTSList.get(rtRawRows[i][0]);
       }
 
       rt_raw_ts = new ARRAY(oads, con, rtRawRows);

       ARRAY e2e_raw_ts = null;
       i = 0;
       for (Iterator rtit = m_e2eRawTSList.keySet().iterator(); rtit.hasNext(); i++)
       {
          e2eRawRows[i] = new Object[2];
          e2eRawRows[i][0] = (String)rtit.next();
          e2eRawRows[i][1] = (String) m_e2eRawTSList.get(e2eRawRows[i][0]);
       }
 
       e2e_raw_ts = new ARRAY(oads, con, e2eRawRows);
 
       cstmt.setString(1, m_emdURLString);
       cstmt.setString(2, m_uploadTime);
       cstmt.setARRAY(3, raw_ts);
       cstmt.setARRAY(4, rt_raw_ts);
       cstmt.setARRAY(5, e2e_raw_ts);

       cstmt.execute();
     }
     catch(SQLException e)
     {
        if (m_log.isDebugEnabled())
        {
          StringBuffer buffer = new StringBuffer();
          buffer.append("Error in onEndUpload "+e.getMessage());
          buffer.append(" loadFile = " + m_ctxt.getLoadFile());
          m_log.debug(buffer.toString());
        }

        // if it is client upload and a PK violation occured on the base or partition tables
        // propagate the same exception as a RetryLoadException so that proper counters can
        // be incremented by the caller
        if ((m_batchUpdateSize > 1) &&  (e.getErrorCode() == 1 || e.getErrorCode() == 20601) )
          throw new SAXException(new RetryLoadException("PKviolation while flushing..", e));
        // server mode dup metric
        else if ((m_batchUpdateSize > 1) && 
                 "uploadonfetch".equalsIgnoreCase(m_ctxt.getUploadType()) &&
                 (e.getErrorCode() == 20601))
          throw new SAXException(new RetryLoadException("Duplicate metric error while flushing..", e));
        else
          throw new SAXException(e);
     }
     finally
     {
       try
       {
         m_ctxt.flushAllStatements();
         // Commits the flushed rows together with the END_UPLOAD call.
         con.commit();
       }
       catch(SQLException e)
       {
         // Same sorting as in the catch above. With a batch size above 1, error codes 1 and 20601
         // become RetryLoadException; anything else is logged and rethrown.
         if ((m_batchUpdateSize > 1) &&  (e.getErrorCode() == 1 || e.getErrorCode() == 20601) )
           throw new SAXException(new RetryLoadException("PKviolation during commit..",e));
         else if ((m_batchUpdateSize > 1) && 
                  "uploadonfetch".equalsIgnoreCase(m_ctxt.getUploadType()) &&
                  (e.getErrorCode() == 20601))
           throw new SAXException(new RetryLoadException("Duplicate metric error during commit..",e));
         else
         {
           m_log.error("Failed to commit last upload times.." + "Exception caught.. " + e.getMessage());
           throw new SAXException(e);
         }
       }
       finally
       {
         if (m_log.isInfoEnabled())
         {
            StringBuffer buffer = new StringBuffer();
            buffer.append("DONE End Upload for emdURL = " + m_emdURLString);
            buffer.append(" Upload time = " + m_uploadTime);
	    buffer.append(" RAW targets= " + m_rawTSList.size());
	    buffer.append(" RT RAW targets= " + m_rtRawTSList.size());
            buffer.append(" Time taken = " + (System.currentTimeMillis() - start) + " ms");
            m_log.info(buffer.toString());
         }
       }
     }
  }

  /**
   * A row of a duplicate target is dropped when the target has no resolved time, or when the row's
   * time is earlier than the resolved time. The row's time is its COLLECTION_TIMESTAMP, else the
   * upload's MERGE_TIMESTAMP. With neither, it stays -1 and the row is kept once a resolved time
   * exists.
   */
  private boolean isDuplicateTarget()
  {
     String tguid = (String)m_columnValueList.get("TARGET_GUID");
     DuplicateTarget dtarget = null;
     String collTS = null;
     long collMSecs = -1;
     ParsePosition pos = new ParsePosition(0);
     boolean dtflag = false;

     // MGMT_TARGETS table does not have a TARGET_GUID column to check for

     if (m_tableName.equalsIgnoreCase("MGMT_TARGETS"))
        return false;

     if (m_dup_targets != null && tguid != null)
     {
        dtarget = (DuplicateTarget) m_dup_targets.get(tguid);
        if (dtarget != null)
        {
           collTS = (String)m_columnValueList.get("COLLECTION_TIMESTAMP");
           pos = new ParsePosition(0);
           if (collTS != null)  // RAW, RT, SYNC data
             collMSecs = m_dateFormatter.parse(collTS, pos).getTime();
           else
             if (m_uploadTime != null)
               collMSecs = (m_dateFormatter.parse(m_uploadTime, pos)).getTime();
         
           if (dtarget.resolvedTime != null)
           {
             // If the upload time is less than the resolved time, discard the record
             if (collMSecs != -1 && collMSecs < dtarget.resolvedTime.getTime())
             {
               if (m_log.isDebugEnabled())
               {
                  m_log.debug("Duplicate check for tguid -" +  tguid + "- is TRUE. (collTS < resolved Time)");
               }
               dtflag = true;
             }
           }
           else  // discard all data if the resolved time is not set for the target
           {
             if (m_log.isDebugEnabled())
             {
                m_log.debug("Duplicate check for tguid -" +  tguid + "- is TRUE. (resolvedTime == null)");
             }
             dtflag = true;
           }
        }
     }
     return dtflag;
  }

  /**
   * The entry has no resolved time, so isDuplicateTarget drops every later row for that GUID until
   * processDuplicateTargetsRS replaces the list.
   */
  public void addDuplicateTarget()
  {
     String tguid = (String)m_columnValueList.get("TARGET_GUID");
     DuplicateTarget dtarget = null;

     if (m_dup_targets == null)
       m_dup_targets = new Hashtable();
     
     if (tguid != null) 
     {
       dtarget = new DuplicateTarget();
       dtarget.targetGUID = tguid;
       m_dup_targets.put(tguid, dtarget);
     }
  }

  /**
   * Same rule as isDuplicateTarget, using the delete completion time. Rows collected before it are
   * dropped, and all rows are dropped while the delete has no completion time.
   */
  private boolean isDeletedTarget()
  {
     String tguid = (String)m_columnValueList.get("TARGET_GUID");
     DeletedTarget dtarget = null;
     String collTS = null;
     long collMSecs = -1;
     ParsePosition pos = null;
     boolean retFlag = false;

     pos = new ParsePosition(0);
     if (m_deleted_targets != null && tguid != null)
     {
        dtarget = (DeletedTarget) m_deleted_targets.get(tguid);
        if (dtarget != null)
        {
           collTS = (String)m_columnValueList.get("COLLECTION_TIMESTAMP");
           pos = new ParsePosition(0);
           if (collTS != null)  // RAW, RT, SYNC data
             collMSecs = m_dateFormatter.parse(collTS, pos).getTime();
           else
             if (m_uploadTime != null)
               collMSecs = (m_dateFormatter.parse(m_uploadTime, pos)).getTime();

           // If the upload time is less than the deleted time, discard the record
           // If deleted time is not set, discard all the data. 
           if (dtarget.deleteCompleteTime != null)
           {
             if (collMSecs != -1 && collMSecs < dtarget.deleteCompleteTime.getTime())
             {
               if (m_log.isDebugEnabled())
               {
                  m_log.debug("DeleteTarget check for tguid -" +  tguid + "- is TRUE. (collTS < completed Time)");
               }
               retFlag = true;
             }
           }
           else
           {
             if (m_log.isDebugEnabled())
             {
                m_log.debug("DeletedTarget check for tguid -" +  tguid + "- is TRUE. (completedTime == null)");
             }
             retFlag = true;
           }
        }
     }
     return retFlag;
  }

  private HashMap blackoutWindowGraphs = new HashMap();

  private static final String BLACKOUT_STATE_TABLE = "MGMT_BLACKOUT_STATE";

  /**
   * Only rows with both TARGET_GUID and COLLECTION_TIMESTAMP are checked. MGMT_BLACKOUT_STATE rows
   * are always kept.
   */
  private boolean isBlackedOut()
    throws SQLException
  {
    m_ctxt.getConnection();
    String tguid = (String)m_columnValueList.get("TARGET_GUID");
    String collTS = (String)m_columnValueList.get("COLLECTION_TIMESTAMP");
    
    if (tguid != null && collTS != null)
    {
      // MGMT_TARGETS has no TARGET_GUID
      // MGMT_BLACKOUT_STATE we do not want to filter out
      if (m_tableName.equalsIgnoreCase("MGMT_BLACKOUT_STATE"))
        return false;
        
      // One graph per target GUID, cached for the life of this splitter; split does not clear this
      // map.
      BlackoutWindowGraph bwg = (BlackoutWindowGraph)blackoutWindowGraphs.get(tguid);
      if (bwg == null) 
      {
        bwg = new BlackoutWindowGraph(m_ctxt, tguid);
        blackoutWindowGraphs.put(tguid, bwg);
      }

      return bwg.isBlackedOut(toTimestamp(collTS));
    }
    return false;
  }

  // Returns the column values of the row currently being processed.
  public HashMap getColumnValueList()
  {
    return m_columnValueList;
  }

  /**
   * Properties of targets named standby by END_MGMT_TARGETS_ROWSET are skipped. The list fills
   * only once a MGMT_TARGETS rowset has ended earlier in the document.
   */
  private boolean isStandbyAgent()
  {
     String tguid = null;
     boolean retFlag = false;

     if ("MGMT_TARGET_PROPERTIES".equals(m_tableName))
     {
       tguid = (String)m_columnValueList.get("TARGET_GUID");
       if (m_standby_targets.get(tguid) != null)
         retFlag = true;
     }

     return retFlag;
  }

  /**
   * Skips a metadata row whose (target type, meta version, table) is already in the cache.
   */
  private boolean isExistingMetadata() 
    throws SQLException
  {
    boolean flag = false;
 
    if (isMetadataRowset(m_tableName)) 
    {
      if (m_ctxt.checkMetadataCache(m_currTargetType, m_currTypeMetaVer, m_tableName) != null) 
        flag = true;
    }

    return flag;
  }

  private static boolean isMetadataRowset(String table)
  {
     boolean mrowset_flag = false;

     if ("MGMT_METRICS".equals(table) || "MGMT_TARGET_PROP_DEFS".equals(table) 
         || "MGMT_CREDENTIAL_TYPES".equals(table) 
         || "MGMT_CREDENTIAL_TYPE_REF".equals(table) 
         || "MGMT_CREDENTIAL_TYPE_COLUMNS".equals(table)
         || "MGMT_CREDENTIAL_SETS".equals(table) 
         || "MGMT_CREDENTIAL_SET_COLUMNS".equals(table))
       mrowset_flag = true;

     return mrowset_flag;
  }

  /**
   * Defaults to "1.0" for other tables, and when the version column is absent.
   */
  private static String getTypeMetaVer(String table, HashMap columnList)
  {
     String metaVer = "1.0";

     if ("MGMT_METRICS".equals(table) || "MGMT_TARGET_PROP_DEFS".equals(table))
     {
       metaVer = (String)columnList.get("TYPE_META_VER");
     }       
     else if ("MGMT_CREDENTIAL_TYPES".equals(table) || 
              "MGMT_CREDENTIAL_TYPE_REF".equals(table) || 
              "MGMT_CREDENTIAL_TYPE_COLUMNS".equals(table) ||
              "MGMT_CREDENTIAL_SETS".equals(table) || 
              "MGMT_CREDENTIAL_SET_COLUMNS".equals(table))
     {
       metaVer = (String)columnList.get("TARGET_TYPE_META_VER");
     }

     if (metaVer == null)
       metaVer = "1.0";

     return metaVer;
  }

  /**
   * Appends a zero fraction. The input must be "yyyy-MM-dd HH:mm:ss" with no fraction, since a
   * second fraction makes valueOf throw IllegalArgumentException.
   */
  private Timestamp toTimestamp(String ts)
  {
    return Timestamp.valueOf(ts + ".000000000");
  }

/**
 * Thrown to break out of the parsing loop when we discover that it's really
 * an inventory file.
 */
  private static class InventoryFileException extends SAXException
  {
    private final XMLDocumentSplitter owner;

    /**
     * The message is the tag name that identified the inventory file.
     */
    InventoryFileException (XMLDocumentSplitter owner, String sofar)
    {
      super (sofar);
      this.owner = owner;
    }
  }

  //
  // Constants
  //

  // Upload format tags
  private static final String UPLOAD_TAG               = "UPLOAD";
  private static final String OMS_PROTOCOL_VER_ATTR    = "OMS_PROTOCOL_VERSION";
  private static final String VERSION_ATTR             = "VERSION";
  private static final String EMDURL_ATTR              = "EMD_URL";
  private static final String UPLOADTIME_ATTR          = "MERGE_TIMESTAMP";
  private static final String UPLOADTYPE_ATTR          = "UPLOAD_TYPE";
  private static final String TARGET_GUID_ATTR         = "TARGET_GUID";
  private static final String COLL_TS_ATTR             = "COLLECTION_TIMESTAMP";
  private static final String COLL_NAME_ATTR           = "COLLECTION_NAME";
  private static final String PRELOAD_PROC_ATTR        = "PRELOAD_PROC";
  private static final String POSTLOAD_PROC_ATTR       = "POSTLOAD_PROC";
  private static final String CONFIG_COLL_ATTR       = "CONFIG";

  private static final String ROWSET_TAG               = "ROWSET";
  private static final String TABLE_ATTR               = "TABLE";
  private static final String DATECOLUMNS_ATTR         = "DATECOLUMNS";
  private static final String CONFIG_METRIC_ATTR       = "CONFIG";

  //OMS5 inventory Tags
  private static final String SNAPSHOT_TAG = "SNAPSHOT";

  private static final String CHANGEURL_TABLE = "MGMT_CHANGE_AGENT_URL";
  private static final String OLDURL_NAME      = "LAST_EMD_URL";
  private static final String NEWURL_NAME      = "EMD_URL";

  private static final String START_TARGET_ROWSET_SQL = 
        "BEGIN EMD_LOADER.START_MGMT_TARGETS_ROWSET(?); END;";

  private static final String END_TARGET_ROWSET_SQL = 
        "BEGIN EMD_LOADER.END_MGMT_TARGETS_ROWSET(?, ?, ?, ?,?, ?); END;";

  private static final String START_MEMBERSHIPS_ROWSET_SQL = 
        "BEGIN EMD_LOADER.START_MEMBERSHIPS_ROWSET; END;";

  private static final String END_MEMBERSHIPS_ROWSET_SQL = 
        "BEGIN EMD_LOADER.END_MEMBERSHIPS_ROWSET; END;";

  private static final String END_CHANGE_URL_SQL = 
        "BEGIN EMD_LOADER.END_CHANGE_AGENT_URL(?, ?); END;";

  private static final String START_UPLOAD_SQL =
        "BEGIN EMD_LOADER.START_UPLOAD(?, ?, ?); END;";

  private static final String END_UPLOAD_SQL =
        "BEGIN EMD_LOADER.END_UPLOAD(?, ?, ?, ?, ?); END;";

  private static final String LOADER_UPLOAD_TIME_ARRAY = "EM_LOADER_UPLOAD_TIME_ARRAY";

  private static final int LOADER_UPLOAD_TIME_REC_SIZE = 2;

  private static final String ECM_PRELOAD_PROC =
        "BEGIN ECM_CT.PRELOAD_CALLBACK(?, ?); END;";

  private static final String ECM_POSTLOAD_PROC =
        "BEGIN ECM_CT.POSTLOAD_CALLBACK(?, ?); END;";

  private static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

} // End of XMLDocumentSplitter class
