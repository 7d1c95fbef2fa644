package oracle.sysman.eml.ecm.snap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.BaseSnapshot;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * The Snapshot class represents an ECM snapshot object, both as part of a file
 * and as part of the repository.
 */
public class Snapshot implements ObjectDescriptionBuilderInterface
{
  /* ******************************* L O G G E R ********************************** */
  private final static Category s_log = Category.getInstance( Snapshot.class.getName() );

  /* ************************* I N S T A N C E    V A R S ************************* */

  /**
   * The snapshot type.
   */
  private String m_snapshotType;

  /**
   * The target name.
   */
  private String m_targetName; // The entity name

  /**
   * The target type.
   */
  private String m_targetType; // The entity type

  /**
   * The target name to be displayed in the UI.
   */
  private String m_displayTargetName;

  /**
   * The target type to be displayed in the UI.
   */
  private String m_displayTargetType;

  /**
   * The snapshot collection timestamp.
   */
  private String m_timestamp;
  
  /**
   * The time it took to collection the snapshot.
   */
  private long m_elapsedTime;

  /**
   * The snapshot collection status.
   */
  private short m_status;

  /**
   * The snapshot message.
   */
  private String m_message;

  /**
   * The XCS GUID of the snapshot
   */
  private String m_id;

  /**
   * The XCS GUID of the target
   */
  private String m_targetId;

  /**
   * Indicates whether snapshot is saved or current.
   */
  private boolean m_isCurrent;

  /**
   * The filename of existing snapshots.
   */
  private String m_filename;

  /**
   * The creation timestamp of existing snapshots.
   */
  private String m_creationTimestamp;  

  /**
   * The snapshot summary.
   */
  private String m_description;

  /**
   * A label identifying the OMS product which generated the snapshot.
   */
  private String m_generatedByProductName;

  /**
   * A label identifying the version of the OMS product which generated the snapshot.
   */
  private String m_generatedByVersion;

  /**
   * The name of the user who created the snapshot (manual or automated).
   */
  private String m_creator = null;

  /* ********************** D A T A    S T R U C T U R E S ************************ */
  // Snapshot tags and attributes
  public static final String TAG = "GEN_SNAPSHOT";

  static final String TARGET_NAME = "TARGET_NAME";
  static final String TARGET_TYPE = "TARGET_TYPE";
  static final String SNAPSHOT_TYPE = "SNAP_TYPE";
  static final String GENERATED_BY_PRODUCT = "GENERATED_BY_PRODUCT";
  static final String GENERATED_BY_VERSION = "GENERATED_BY_VERSION";
  static final String START_TIMESTAMP = "START_TS";
  static final String ELAPSED_TIME = "ELAPSED_TIME";
  static final String STATUS = "STATUS";
  static final String DISPLAY_TARGET_NAME = "UI_TGT_NAME";
  static final String DISPLAY_TARGET_TYPE = "UI_TGT_TYPE";
  static final String MESSAGE = "SNAP_MESSAGE"; // Warning or error message
  static final String DESCRIPTION ="SNAP_DESCRIPTION";
  static final String DATA_SECTION_TAG = "DATA";

  /* ************************* C O N S T A N T S ************************* */
  /**
   * Indicates that the elapsed time value hasn't been set.
   */
  public static final long UNKNOWN_ELAPSED_TIME = -1;

  /**
   * Indicates that a snapshot has been collected.
   */
  public static final short COLLECTED = 1;
  static final String COLLECTED_STR = "C";

  /**
   * Indicates that a snapshot hasn't been found.
   */
  public static final short NOT_FOUND = 0;
  static final String NOT_FOUND_STR = "N";

  /**
   * Indicates that a snapshot collection has failed.
   */
  public static final short COLLECTION_FAILED = 2;
  static final String COLLECTION_FAILED_STR = "F";

// Saved / current indicator for temporary imports.
  static final String TEMP_IMPORT_IS_CURRENT = "I"; 

  /* ************************* M E T H O D S ************************* */
  /**
   * Constructor.
   */
  public Snapshot(String snapshotType, String targetName, String targetType)
  {
    // plug in attributes (read from start tag)
    m_snapshotType = snapshotType;
    m_targetName = targetName;
    m_targetType = targetType;

    m_description = null;

    // other attributes for internal use
    m_displayTargetName = null;
    m_displayTargetType = null;
    m_timestamp = null;
    m_elapsedTime = UNKNOWN_ELAPSED_TIME;
    m_message = null;
    m_generatedByProductName = null;
    m_generatedByVersion = null;
    m_status = NOT_FOUND;

    m_id = null;
    m_filename = null;

    m_creationTimestamp = null;  
    
    // Make sure internal error will not result from this
    if (m_snapshotType == null || m_targetName == null || m_targetType == null)
    {
      throw new IllegalArgumentException(
          "Internal Error: Tried to initialize a snapshot with unknown type or target.");
    }
  }


  /**
   * Initializes the snapshot after reading the attributes in the snapshot start tag.
   * @param   attributes  snapshot's tag attributes
   * @param   locator     document's locator for error handling
   */
  public void init(Attributes attributes, Locator locator) throws SAXParseException
  {
    // Both attributes are optional, so they may be null. No value is checked here.
    m_generatedByProductName = attributes.getValue(GENERATED_BY_PRODUCT);  
    m_generatedByVersion = attributes.getValue(GENERATED_BY_VERSION);

    // Read and check timestamp
    m_timestamp = attributes.getValue(START_TIMESTAMP);
    if (m_timestamp == null)
      throw new SAXParseException("Could not find snapshot timestamp: did not find attribute " + "\""
          + START_TIMESTAMP + "\"" + " in the " + "\"" + TAG + "\"" + " tag.", locator);
    try
    {
      // Just try, to make sure conversion wouldn't fail at storing time
      // (if it did, throw exception right away - the user might actually want to fix the timestamp).
      BaseTrackUtilities.convertStringToTS(m_timestamp);
    }
    catch (Throwable e)
    {
      throw new SAXParseException("Could not parse snapshot timestamp: " + "\"" + m_timestamp + "\""
          + ((e.getMessage() != null) ? ": " + e.getMessage() : ""), locator);
    }

    // Read and check elapsedTime
    try
    {
      // A missing attribute reaches parseLong as null and throws NumberFormatException, which is
      // what the catch block relies on to report "did not find attribute". Any value that parses
      // is accepted, including negative ones such as UNKNOWN_ELAPSED_TIME (-1).
      m_elapsedTime = Long.parseLong(attributes.getValue(ELAPSED_TIME));
    }
    catch (Throwable e)
    {
      String elapsedTimeStr = attributes.getValue(ELAPSED_TIME);
      if (elapsedTimeStr == null)
        throw new SAXParseException(
            "Could not find time it took to collect the snapshot: did not find attribute " + "\""
                + ELAPSED_TIME + "\"" + " in the " + "\"" + TAG + "\"" + " tag.", locator);
      throw new SAXParseException("Could not properly parse elapsed time: " + "\"" + elapsedTimeStr + "\""
          + ((e.getMessage() != null) ? ": " + e.getMessage() : ""), locator);
    }

    // Read Snapshot Status
    try
    {
      m_status = Short.parseShort(attributes.getValue(STATUS));
    }
    catch (Throwable e)
    {
      String statusStr = attributes.getValue(STATUS);
      if (statusStr == null)
        throw new SAXParseException(
            "Could not find collection status of the snapshot: did not find attribute " + "\"" + STATUS
                + "\"" + " in the " + "\"" + TAG + "\"" + " tag.", locator);
      throw new SAXParseException("Could not properly parse snapshot status: " + "\"" + statusStr + "\""
          + ((e.getMessage() != null) ? ": " + e.getMessage() : ""), locator);
    }

    // Short.parseShort accepts any value from -32768 to 32767, so this check limits the status to
    // the three known codes (0, 1, 2). getStatusAsRepString depends on that.
    if ( ! (m_status == COLLECTED || m_status == COLLECTION_FAILED || m_status == NOT_FOUND) )
    {
      throw new SAXParseException("Could not recognize snapshot status: " + m_status, locator);
    }
  }


  /**
   * Returns GeneratedByProductName
   * @return  GeneratedByProductName
   */
  public String getGeneratedByProductName()
  {
    return m_generatedByProductName;
  }


  /**
   * Returns GeneratedByVersion
   * @return  GeneratedByVersion
   */
  public String getGeneratedByVersion()
  {
    return m_generatedByVersion;
  }

  /**
   * Sets the generating product name and version
   * @param productName the product name
   * @param version the product version
   */
  void setGeneratedByProduct(String productName, String version)
  {
    m_generatedByProductName = productName;  
    m_generatedByVersion = version;
  }


  /**
   * Returns the description
   * @return  the description
   */
  public String getDescription()
  {
    return m_description;
  }


  /**
   * Sets the Description
   * @param description the snapshot description text
   */
  public void setDescription(String description)
  {

		m_description = description;
	}


  /**
   * Gets the snapshot creator name
   * @return the name of the user who created the snapshot
   */
  public String getCreator()
  {
    return m_creator;
  }


  /**
   * Sets the user who creates the snapshot
   * @param userName The name of the user
   */
  public void setCreator(String userName)
  {

		m_creator = userName;
	}


  /**
   * Returns snapshot type.
   * @return  snapshot type
   */
  public String getSnapshotType()
  {
    return m_snapshotType;
  }


  /**
   * Returns target name.
   * @return  target name
   */
  public String getTargetName()
  {
    return m_targetName;
  }


  /**
   * Returns target type.
   * @return  target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  
  /**
   * Returns name of target to be displayed in the UI.
   * @return  diaplay target name
   */
  public String getDisplayTargetName()
  {
    // Falls back to the internal target name, so the result is never null, because the constructor
    // rejects a null target name. The same applies to getDisplayTargetType.
    return (m_displayTargetName != null) ? m_displayTargetName : m_targetName;
  }

  
  /**
   * Sets the name of target to be displayed in the UI.
   * @param  displayTargetName name of target to be displayed in the UI.
   */
  void setDisplayTargetName(String displayTargetName)
  {
    m_displayTargetName = displayTargetName;
  }
  

  /**
   * Returns UI display type of target.
   * @return  target type
   */
  public String getDisplayTargetType()
  {
    return (m_displayTargetType != null) ? m_displayTargetType : m_targetType;
  }


  /**
   * Sets the type of target to be displayed in the UI.
   * @param  displayTargetType type of target to be displayed in the UI.
   */
  void setDisplayTargetType(String displayTargetType)
  {
    m_displayTargetType = displayTargetType;
  }


  /**
   * Returns snapshot error or warning message, might be null in case statusAsString is "Collected".
   * @return  snapshot message
   */
  public String getMessage()
  {
    return m_message;
  }


  /**
   * Sets the snapshot collection message.
   * @param   messageStr  the snapshot message text
   */
  void setMessage(String messageStr)
  {
    m_message = messageStr;
  }


  /**
   * Returns snapshot collection status.
   * @return  snapshot status
   */
  public short getStatus()
  {
    return m_status;
  }


  /**
   * Returns snapshot status in string format.
   * @return  snapshot status as a repository-friendly string
   */
  public String getStatusAsRepString()
  {
    // The status is stored in the repository as a single character: 1 maps to "C", 2 to "F" and 0
    // to "N". setStatusFromRepString is the exact inverse of this mapping.
    if (m_status == COLLECTED)
      return COLLECTED_STR;
    else if (m_status == COLLECTION_FAILED)
      return COLLECTION_FAILED_STR;
    else if (m_status == NOT_FOUND)
      return NOT_FOUND_STR;
    else
    {
      s_log.error("ECM: Internal Error: unknown snapshot status (" + m_status + ") for "
          + this.shortObjectDescription() + ": " + TrackUtilities.getMessageAndStackTrace(null));
      throw new IllegalStateException("Unknown snapshot status: " + m_status);
    }
  }


  /**
   * Sets the snapshot collection status.
   * @param   status  the snapshot status
   */
  void setStatus(short status)
  {
    m_status = status;
  }


  /**
   * Sets the snapshot collection status, using a string with the appropriate value.
   * @param  statusString the string representing the status
   * @exception IllegalStateException if the string is not a known status
   */
  public void setStatusFromRepString(String statusString)
  {
    // The comparison is case-sensitive, and a null string falls through to the error branch.
    if (COLLECTED_STR.equals(statusString))
    {
      m_status = COLLECTED;
    }
    else if (COLLECTION_FAILED_STR.equals(statusString))
    {
      m_status = COLLECTION_FAILED;
    }
    else if (NOT_FOUND_STR.equals(statusString))
    {
      m_status = NOT_FOUND;
    }
    else
    {
      s_log.error("ECM: Internal Error: unknown snapshot status string (" + statusString + ") for "
          + this.shortObjectDescription() + ": " + TrackUtilities.getMessageAndStackTrace(null));
      throw new java.lang.IllegalStateException("Unknown snapshot status: " + statusString);
    }
  }


  /**
   * Returns snapshot collection timestamp.
   * @return  snapshot collection timestamp
   */
  public String getTimestamp()
  {
    return m_timestamp;
  }


  /**
   * Sets the snapshot timestamp.
   * @param   timestamp  the snapshot timestamp
   */
  void setTimestamp(String timestamp)
  {
    m_timestamp = timestamp;
  }


  /**
   * Returns snapshot collection elapsed time.
   * @return  the time it took to collect the snapshot
   */
  public long getElapsedTime()
  {
    return m_elapsedTime;
  }


  /**
   * Sets the snapshot elapsed time.
   * @param   elapsedTime  the snapshot elapsed time
   */
  void setElapsedTime(long elapsedTime)
  {
    m_elapsedTime = elapsedTime;
  }


  /* ************************* R E P O S I T O R Y    A C C E S S ************************* */
  /**
   * Returns snapshot GUID
   * @return  snapshot GUID
   */
  public String getId()
  {
    return m_id;
  }


  /**
   * Sets the GUID of the snapshot.
   * @param   id  the Id
   */
  void setId(String id)
  {
    m_id = id;
  }


  /**
   * Returns GUID of the snapshot's target
   * @return  snapshot target id
   */
  public String getTargetId()
  {
    return m_targetId;
  }


  /**
   * Sets the GUID of the target which owns the snapshot.
   * @param   targetId  the target Id
   */
  void setTargetId(String targetId)
  {
    m_targetId = targetId;
  }


  /**
   * Returns the underlying filename of the snapshot.
   * Only snapshots retrieved from the repository have this.
   * @return  snapshot filename
   */
  public String getFilename()
  {
    return m_filename;
  }

  
  /**
   * Sets the filename of a snapshot retrieved from the repository.
   * @param   filename  the filename
   */
  void setFilename(String filename)
  {
    m_filename = filename;
  }
  
  
  /**
   * Returns whether snaphot is the current snapshot as determined by the
   * repository.
   * Only snapshots retrieved from the repository have this.
   * @return  snapshot "current" status
   */
  public boolean isCurrent()
  {
    return m_isCurrent;
  }

  
  /**
   * Sets the current status of a snapshot retrieved from the repository.
   * @param   isCurrent  the current status of the snapshot
   */
  void setCurrent(boolean isCurrent)
  {
    m_isCurrent = isCurrent;
  }
  
  
  /**
   * Returns snapshot creation timestamp.
   * @return  the creation timestamp
   */
  public String getCreationTimestamp()
  {
    return m_creationTimestamp;
  }

  
  /**
   * Sets snapshot creation timestamp.
   * @param   creationTimestamp  the creation timestamp
   */
  void setCreationTimestamp(String creationTimestamp)
  {
    m_creationTimestamp = creationTimestamp;
  }  
  
  
  /* ************************* F I L E   A C C E S S ************************* */
  /**
   * Exports the snapshot to a Writer object.
   * Throws IOException in case of failure.
   * @param  out The PrintWriter to write to
   * @param repConnection The repository connection
   * @exception IOException
   * @exception RepositoryOperationException during the export of snapshot to file
   */
  public void exportTo(PrintWriter out,
                       OracleConnection repConnection) throws IOException,
                                                              RepositoryOperationException
  {
    // Wrap PrintWriter into XmlPrintWriter for xml printing services
    exportTo( new XmlPrintWriter(out), repConnection );
  }


  /**
   * Exports the snapshot to the specified file.
   * Throws IOException in case of failure.
   * @param  snapshotfile filename to send export to
   * @param  repConnection The repository connection
   * @exception FileNotFountException
   * @exception IOException
   * @exception RepositoryOperationException during the export of snapshot to file
   */
  public void exportTo(String snapshotFile,
                       OracleConnection repConnection) throws FileNotFoundException,
                                                              IOException,
                                                              RepositoryOperationException
  {
    XmlPrintWriter xmlOut = null;
    // A null filename is reported as FileNotFoundException, before any writer is opened.
    if (snapshotFile == null)
    {
      throw new FileNotFoundException("No filename found for export operation.");
    }
    try
    {
      xmlOut = BaseSnapshot.getXmlPrintWriterForFile(snapshotFile);
      exportTo( xmlOut, repConnection );
    }
    finally
    {
      // The writer is always closed, even when the export throws. A failure to close is only
      // logged, so it does not hide the original exception.
      if (xmlOut != null)
      {
        try
        {
          xmlOut.close();
        }
        catch (Throwable t)
        {
          s_log.error("ECM: IO problem: Failed to close a stream for [ " + this.shortObjectDescription() + " ]: "
            + BaseTrackUtilities.getLineSeparator()
            + BaseTrackUtilities.getMessageAndStackTrace(t));
        }
      }
    }
  }


  /**
   * Exports the snapshot to an XmlPrintWriter object.
   * Throws IOException in case of failure.
   * @param  out  XmlPrintWriters to export the snapshot to
   * @param repConnection The repository connection
   * @exception IOException
   * @exception RepositoryOperationException during the export of snapshot to file
   */
  public void exportTo(XmlPrintWriter out,
                       OracleConnection repConnection) throws IOException,
                                                              RepositoryOperationException
  {
    // Print snapshot header
    printSnapshotHeader( out );

    // Print data if snapshot is with a COLLECTED status
    if (m_status == COLLECTED)
    {
      // Export snapshot metadata
      Metadata snapshotMetadata = null;
      try
      {
        // Metadata is looked up by target type and snapshot type. The (short) 0 argument is passed
        // as it stands.
        snapshotMetadata = MetadataRegistry.getMetadata(m_targetType, m_snapshotType, 
            (short) 0, repConnection);
      }
      catch (InvalidStateException e)
      {
        String errMsg = "Could not find loader metadata to be exported";
        s_log.error("ECM: " + errMsg + " for [" + shortObjectDescription() + "]: " + e.getMessage());
        throw new RepositoryOperationException(errMsg + ": " + e.getMessage());
      }
      // snapshotMetadata is dereferenced without a null check. Only InvalidStateException is
      // turned into a RepositoryOperationException above.
      snapshotMetadata.exportTo(out, false);

      // Print <DATA> tag
      out.printIndent();
      out.println("<" + DATA_SECTION_TAG + ">");
      out.indentIn();

      // Print data contained for the snapshot
      Table currentTable;
      int nbRowsExported=0;
      ArrayList snapshotRootTables = snapshotMetadata.getRootTables();
      if (snapshotRootTables != null)
      {
        int snapshotRootTablesCount = snapshotRootTables.size();
        for (int i=0; i<snapshotRootTablesCount; i++)
        {
          currentTable = (Table)(snapshotRootTables.get(i));
          try
          {
            // m_id selects the snapshot's rows, so a snapshot that was never captured or loaded
            // from the repository exports with a null id.
            nbRowsExported = currentTable.exportDataTo(out, snapshotMetadata, m_id, repConnection);
          }
          catch (SQLException e)
          {
           throw new RepositoryOperationException("Failed to export the snapshot: a problem"
            + " occurred during data retrieval: " + e.getMessage());
          }
        }

        // If the number of exported rows is 0, then check if the snapshot still exists.
        // This check is done in order to properly diagnose the failure.
        boolean snapshotStale = false;
        // nbRowsExported holds only the count from the last root table, because each pass through
        // the loop overwrites it. A zero therefore means the last root table exported nothing, not
        // that the whole snapshot was empty. A zero also triggers the repository check for whether
        // the snapshot has been replaced or removed, so a vanished snapshot is reported as stale
        // rather than as an empty DATA section.
        if (nbRowsExported == 0)
        {
          try
          {
            // isStale looks the snapshot up by m_id and by the current m_isCurrent flag. The check
            // therefore only gives a meaningful answer when both fields were set from the
            // repository.
            snapshotStale = isStale(repConnection);
          }
          catch (RepositoryOperationException e)
          {
            throw new RepositoryOperationException(
              "Export failed: could not check whether the snapshot does not exist anymore: " + e.getMessage());
          }
          if (snapshotStale)
          {
            throw new RepositoryOperationException(
              "Export failed due to the change or dissapearance of the underlying snapshot. Please try again.");
          }
        }
      }

      // Data
      out.indentOut();
      out.printIndent();
      out.println("</" + DATA_SECTION_TAG + ">");
    }

    // close snapshot tag
    out.indentOut();
    out.printIndent();
    out.println("</" + TAG + ">");

    // flush and throw exception if needed
    out.flush();
    // PrintWriter does not throw on write errors, so failures are only detected here, after
    // flushing, by checking the error flag.
    if (out.checkError())
    {
      s_log.error("ECM: I/O problems were encountered during export operation for ["
		  + shortObjectDescription() + "]");
      throw new IOException("I/O problems were encountered during export operation.");
    }
  }


  /**
   * Prints the snapshot start tag and header elements to the document.
   * @param  out the output stream handler
   */
  private void printSnapshotHeader(XmlPrintWriter out)
  {
    // Print snapshot start tag and header information
    out.printIndent();
    out.print("<" + TAG);

    // print attributes
    out.printAttr(TARGET_NAME, m_targetName);
    out.printAttr(TARGET_TYPE, m_targetType);
    out.printAttr(SNAPSHOT_TYPE, m_snapshotType);

    // Print optional attributes
    String appName = null;
    String appVersion = null; 
    // The product name and version come from the running application, not from
    // m_generatedByProductName or m_generatedByVersion. So an exported file records the exporting
    // product, not the one that originally generated the snapshot.
    appName = VersionUtil.getTitle("oracle.sysman.eml.app");
    appVersion = VersionUtil.getVersion("oracle.sysman.eml.app");
    
    if (appName != null)
    {
      out.printAttr(GENERATED_BY_PRODUCT, appName); 
      
      // The version is written only when a product name is present, so a version never appears
      // without a product.
      if (appVersion != null)
      {
        out.printAttr(GENERATED_BY_VERSION, appVersion);
      }
    }
    out.printAttr(START_TIMESTAMP, m_timestamp);
    out.printAttr(ELAPSED_TIME, m_elapsedTime);
    // The format version attribute is always written as "1".
    out.printAttr("VERSION", "1");
    out.printAttr(STATUS, m_status);

    // Print properties sub-tags
    out.println(">");
    out.indentIn();
    out.printIndent();
    out.print("<" + DISPLAY_TARGET_NAME + ">");
    // The three property elements are always written, even when empty, so a reader can expect them
    // to be present. The display fields are written raw here, without the fallback to the internal
    // name or type that the getters apply.
    if (m_displayTargetName != null)
      out.printPCData(m_displayTargetName);
    out.println("</" + DISPLAY_TARGET_NAME + ">");
    out.printIndent();
    out.print("<" + DISPLAY_TARGET_TYPE + ">");
    if (m_displayTargetType != null)
      out.printPCData(m_displayTargetType);
    out.println("</" + DISPLAY_TARGET_TYPE + ">");
    out.printIndent();
    out.print("<" + DESCRIPTION + ">");
    if(m_description != null)
      out.printPCData( m_description );
    out.println("</" + DESCRIPTION + ">");

    // The message element is written only when a message exists.
    if (m_message != null)
    {
      out.printIndent();
      out.print("<" + MESSAGE + ">");
      out.printPCData(m_message);
      out.println("</" + MESSAGE + ">");
    }
  }


  /* ************************** S T R I N G    D E S C R I P T I O N ************************* */

  /**
   * Returns a description of the snapshot including at least its timestamp.
   * @return the short description of the snapshot
   */
  public String shortObjectDescription()
  {
    return shortObjectDescription(true);
  }


  /**
   * Returns a description of the snapshot, optionally including its timestamp.
   * @param includeTimestamp indicates whether or not the snapshot timestamp should be included in the description
   * @return the short description of the snapshot
   */
  public String shortObjectDescription(boolean includeTimestamp)
  {
    // Safe to call on a partly filled object, because every field it reads is checked for null.
    // This is why it is used in error logs from the constructor's callers and from the status
    // conversions.
    StringBuffer strBuff = new StringBuffer("Information of");

    if (m_snapshotType != null)
      strBuff.append((" type " + m_snapshotType));
    else
      strBuff.append(" (unknown type)");

    strBuff.append(" for");
    
    if (m_displayTargetType != null)
      strBuff.append((" " + m_displayTargetType));
    if (m_displayTargetName != null)
      strBuff.append((" " + m_displayTargetName));
    else if (m_targetName != null)
      strBuff.append((" " + m_targetName + " (internal name)"));
    else
      strBuff.append(" (unknown target)");

    // The timestamp is appended only when one is set and the caller asked for it.
    if (m_timestamp != null && includeTimestamp)
      strBuff.append((" at " + m_timestamp));
    return strBuff.toString();
  }

  /**
   * Creates a list of one to three lists of object description strings, by order of increased specificity.
   * <ul>
   * <li><code>lists[0]</code> identifies the object itself;</li>
   * <li><code>lists[1]</code> identifies the composite (parent or target)  the object belongs to;</li>
   * <li><code>lists[2]</code> identifies the domain (root target) the object belongs to.
   * <ul>
   * @return a list of indicating the object's inclusion within other object
   */
  public ArrayList objectDescriptionLists()
  {
    // No target lists
    return null;
  }


  /* ************************** S N A P S H O T    S T A L E N E S S ********************* */

  /**
   * Verifies whether snapshot still exists with current status.
   * @param repConnection repository connection to use for repository operations
   * @return true if snapshot is stale, false otherwise
   * @exception RepositoryOperationException in case of repository error
   */
  boolean isStale(OracleConnection repConnection) throws RepositoryOperationException
  {
    ArrayList bindValuesList = new ArrayList(1);
    // Both bind values are strings. The GUID is passed as hex text and turned back into RAW by
    // HEXTORAW, and the flag is "Y" or "N" depending on m_isCurrent.
    bindValuesList.add(new Object[] { getId(), (isCurrent() ? "Y" : "N") });
    ArrayList result = null;
    try
    {
    	// The query returns a row only when a snapshot with this GUID still exists with the same
    	// current/saved flag. A null result is treated as stale, so the flag changing counts the
    	// same as the row disappearing.
    	result = TrackUtilities.executePreparedStatement( repConnection,
          " SELECT 1 FROM MGMT_ECM_GEN_SNAPSHOT"
    	+ " WHERE SNAPSHOT_GUID = HEXTORAW(?)"
    	+ " AND IS_CURRENT = ? ",                                                                 // SQL Query
                                                            new int[] {1, 1},                 // Input bind value types
                                                            bindValuesList,                   // Input bind values
                                                            new int[] {2},                    // Output bind value types
                                                            new int[] {0, 1},                 // Output bind value positions
                                                            false);                           // Not timed
    	return (result == null);
    }
    catch (Exception e)
    {
    	s_log.error("ECM: Staleness check failed for " + shortObjectDescription()
      	+ ": " + TrackUtilities.getMessageAndStackTrace(e));
    	throw new RepositoryOperationException("Snapshot staleness check failed: " + e.getMessage());
    }
  }


  /* ************************** R E P O S I T O R Y    L O A D I N G ************************* */
  /**
   * Captures the GEN_SNAPSHOT row.
   * @param repConnection repository connection to use for repository operations
   * @param isCurrentRepStr string representing whether or not the snapshot is current ("Y" or "N") or saved ("S" or "N")
   *                        or temporary ("I" for import).
   * @return                the row id of the inserted row
   * @exception RepositoryOperationException on any error.
   */
  String captureSnapshotRowIntoRepository(OracleConnection repConnection, String isCurrentRepStr)
    throws RepositoryOperationException
  {
    try
    {
      // The call has thirteen placeholders but only twelve type codes and twelve values. The last
      // placeholder receives the new snapshot GUID, which is cast to String and assigned to m_id
      // before being returned.
      m_id = (String) TrackUtilities.executeCallableStatement( repConnection,
          "begin ECM_CT.INSERT_GEN_SNAPSHOT_INFO(?, ?, ?, ?, ?, ?,  "     // snapshotType, targetGUID, internalTargetName, targetType, displayTargetName, displayTargetType,
        + "?, ?, ?, ?, ?, ?, ?); end; ",                                  // description, startTimestamp, elapsedTime, isCurrent, status, errorString, newObjectGUID
          new int[]    {   1, 1, 1, 1, 1, 1,
                           1, 4, 3, 1, 1, 1 },
          new Object[] { TrackUtilities.fitIntoRepository( m_snapshotType, 64,               false, "internal snapshot type", this, false),
                         m_targetId,
                         TrackUtilities.fitIntoRepository( m_targetName, 256,                false, "internal target name", this, false),
                         TrackUtilities.fitIntoRepository( m_targetType , 64,                false, "internal target type", this, false),
                         TrackUtilities.fitIntoRepository( getDisplayTargetName(), 256,      false, "display target name", this, false),
                         TrackUtilities.fitIntoRepository( getDisplayTargetType(), 128,      false, "display target type", this, false),
                         TrackUtilities.fitIntoRepository( m_description, 4000,              true, "snapshot description", this, true),
                         TrackUtilities.convertStringToTS(m_timestamp),
                         new Long(m_elapsedTime),
                         TrackUtilities.fitIntoRepository(isCurrentRepStr, 1,                false, "saved / current snapshot indicator", this, false),
                         TrackUtilities.fitIntoRepository(getStatusAsRepString(), 1,         false, "snapshot status", this, false),
                         TrackUtilities.fitIntoRepository( m_message, 4000,                  true, "snapshot warning / error message", this, true)},
          1); // parameter type;

      return m_id;
    }
    catch (SQLException sqlEx)
    {
      s_log.error("ECM: Cannot record [" + shortObjectDescription() + "]: "
        + TrackUtilities.getMessageAndStackTrace(sqlEx));
      throw new RepositoryOperationException(sqlEx.getMessage());
    }
    catch (ParseException parseEx)
    {
      s_log.error("ECM: Cannot record [" + shortObjectDescription() + "]: invalid snapshot timestamp: "
          + m_timestamp + ". " + TrackUtilities.getMessageAndStackTrace(parseEx));
      throw new RepositoryOperationException("Cannot capture snapshot into repository: Invalid snapshot timestamp: " + m_timestamp);
    }
  }

  /* ************************** R E P O S I T O R Y    D E L E T I O N ************************* */
  /**
   * Deletes snapshot's rows from repository.
   * @param repConnection repository connection to use for repository operations.
   * @exception RepositoryOperationException in case of repository error
   */
  public void delete(OracleConnection repConnection) throws RepositoryOperationException
  {
    // A snapshot without a GUID has no repository rows, so delete does nothing instead of failing.
    if (m_id != null)
    {
      // Perform deletion of all associated rows
      try
      {
        // A single stored procedure removes all of the snapshot's rows, given the hex GUID
        // converted to RAW.
        TrackUtilities.executeCallableStatement( repConnection,
            "begin ECM_CT.DELETE_SNAPSHOT(HEXTORAW(?)); end; ",
            new int[]    { 1 },
            new Object[] { m_id },
            0); // parameter type;
      }
      catch (Exception ex)
      {
        s_log.error("ECM: Snapshot deletion failed for "
            + shortObjectDescription()+ ": " + TrackUtilities.getMessageAndStackTrace(ex));
        throw new RepositoryOperationException("Snapshot deletion failed: " + ex.getMessage());
      }
    }
  }
}
