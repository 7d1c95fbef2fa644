package oracle.sysman.eml.ecm.snap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.XMLUtilities;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads metadata from the repository.
 * <p>
 * Also, generates (PL)SQL script (commands) statements to register metadata from
 * a file in XML format.
 * <p>
 * Usage example:
 * <p>
 * java oracle.sysman.eml.ecm.snap.MetadataRegistry <path to file with metadata in
 * XML format> <path to file for generated PL-SQL script> [y|n]
 * <p>
 */
public class MetadataRegistry
{
  /**
   * Category to issue logging messages to.
   */
  private static final Category s_log = Category.getInstance(MetadataRegistry.class.getName());
  /**
   * Maximum number of retrieval tries before determining that there was a
   * problem retrieving metadata from repository.
   */
  private final static short MAX_TRIES = 2;

  /**
   * Retrieves metadata object from repository.
   * @param targetType - target type identifier
   * @param snapshotType - snapshot type identifier 
   * @param kind - kind of metadata to retrieve (1 = presentation, 0 = loader)
   * @param conn - connection to use
   * @return Metadata object populated with all the data from repository.
   * @throws InvalidStateException if there is no metadata for the target type and snapshot type in the repository.
   * @throws RepositoryOperationException if cannot retrieve metadata from the repository.
   */
  public static Metadata getMetadata(String targetType, String snapshotType, short kind, OracleConnection conn)
    throws InvalidStateException, RepositoryOperationException
  {
    // The loop runs again only while the result still looks stale, and at most MAX_TRIES (2)
    // times. A fresh read is tried when the metadata may be changing in the repository at the same
    // moment.
    boolean isStale = true;
    Metadata md = null;
    // Each pass reloads the header row, the tables and the columns from scratch into a new
    // Metadata object, so nothing from a stale pass carries over.
    for (short triesLeft = 0; isStale && triesLeft < MAX_TRIES; triesLeft++)
    {
      // Null arguments are an internal error, not a missing entry, so they raise
      // RepositoryOperationException rather than InvalidStateException.
      if (targetType == null || snapshotType == null || conn == null)
      {
        s_log.error("ECM: Internal Error: Cannot retrieve metadata for configuration information: " +
          "either connection, target type ("  + targetType + "), or " +
          "snapshot type (" + snapshotType + ") is null." + TrackUtilities.getMessageAndStackTrace(null));
        throw new RepositoryOperationException("Internal error: cannot retrieve metadata for configuration information: do not have repository connection or target/snapshot type identifier."); 
      }
      
      // The repository stores the kind as a one-letter code: 1 maps to "P" (presentation) and 0
      // maps to "L" (loader). Any other value is rejected before a query runs.
      String kindString = null;
      if (kind == 1)
      {
        // Presentation metadata
        kindString = "P";
      }
      else if (kind == 0)
      {
        // Loader metadata
        kindString = "L";
      }
      else
      {
        s_log.error("ECM: Internal Error: Cannot retrieve metadata for configuration information: " +
          "metadata kind (" + kind + ") is not recognized." + TrackUtilities.getMessageAndStackTrace(null));
        throw new RepositoryOperationException("Internal error: cannot retrieve metadata for configuration information: metadata kind is not recognized."); 
      }
      
      // A null result means no row matched the target type, snapshot type and kind. That is
      // reported as InvalidStateException, and there is no retry.
      md = retrieveMetadataRow(targetType, snapshotType, kind, kindString, conn);
      
      if (md == null)
      {
        // The message names the kind as "loader" for 0 and "presentation" otherwise. By this point
        // the kind can only be 0 or 1.
        throw new InvalidStateException("Could not find (" + (kind == 0 ? "loader" : "presentation") + 
          ") metadata in repository for target type \"" + targetType + "\" and snapshot type \"" + snapshotType + "\".");
      }
     
      // Tables must be loaded before columns, because each column is attached to its table by
      // name.
      retrieveTablesForMetadata(md, conn);
      // No columns at all is treated as a possible sign of concurrent modification, not as
      // success. In that case the Metadata object itself decides whether it is stale.
      isStale = !retrieveColumnsForMetadata(md, conn);
      
      if (isStale)
      {
        // If md.isStale reports false, the empty-column result is accepted and the loop ends.
        isStale = md.isStale(conn);
      }
    }
    
    // Reaching here still stale means every try saw an inconsistent state.
    if (isStale)
    {
      throw new RepositoryOperationException("Failed to retrieve metadata from repository: it appears to be in the process of modification in the repository. Please, try again later.");
    }
    
    // Have other initialization stuff after all the information about the metadata entry
    // is loaded into Java
    md.afterLoad();
    
    // afterLoad runs only once all tables and columns are attached, so it sees the complete entry.
    return md;
  }

  /**
   * Retrieves from repository and populates metadata object.
   * @param targetType Target type name
   * @param snapshotType Snapshot type name
   * @param kind Metadata kind
   * @param kindString Metadata kind encoded as a string
   * @param conn Database connection to use to retrieve metadata
   * @return Metadata object populated from the metadata row in the repository, or null if no row was found.
   */
  private static Metadata retrieveMetadataRow(String targetType, String snapshotType, short kind, String kindString, OracleConnection conn)
    throws RepositoryOperationException
  {
    // Create parameter values
    ArrayList paramVals = new ArrayList(1);
    // There is one parameter row, and its three values bind in order to TARGET_TYPE, SNAPSHOT_TYPE
    // and KIND in the query.
    paramVals.add(new Object[] {targetType, snapshotType, kindString});
    
    // JDBC types of values returned by Oracle in this method     
    int jdbcTypes[] = new int[] 
    {
      1,   // Metadata ID
      1,   // UI Name
      1,   // UI On
      1,   // Compare On
      1,   // History On
      1,   // Link table name
      1,   // After Load Procedure Name
      1,   // After Import Procedure Name
      1,   // Metadata version 
      1,   // View URL
      1,   // Compare URL
      1,   // History URL
      1,   // Use History Flags for Same Target Compare
    };    
    
    // Sizes of values returned by Oracle in this method
    int bufferSizes[] = new int[]
    {
        32,
        256,
        1,
        1,
        1,
        30,
        200,
        200,
        16,
        4000,
        4000,
        4000,
        1,
    };
      
    // Execute prepared statement
    ArrayList mds = null;
    // The order of jdbcTypes and bufferSizes must match the SELECT list column by column. The row
    // is read back by position in that same order.
    try
    {
      mds = TrackUtilities.executePreparedStatement(
        conn,
        " SELECT METADATA_ID, UI_NAME, UI_ON, COMPARE_ON, HISTORY_ON, " + 
        " LINK_TABLE_NAME, AFTER_LOAD_PROC_NAME, AFTER_IMPORT_PROC_NAME, " +
        " METADATA_VERSION, VIEW_URL, COMPARE_URL, HISTORY_URL, " +
      " SAME_TARGET_COMPARE " +
        " FROM MGMT_ECM_SNAPSHOT_METADATA" + 
        " WHERE TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? AND " + 
        " KIND = ? ",
        new int[] {
        1,
        1,
        1}, 
        paramVals, 
        jdbcTypes, 
        bufferSizes,
        false
        );
    }
    catch (Exception e)
    {
      // Log the error
      s_log.error("ECM: Cannot retrieve metadata of kind " + kindString + " for " +
        "target type " + targetType + " and snapshot type " + snapshotType + ": " + 
        TrackUtilities.getMessageAndStackTrace(e)
        );
        
        // Wrap up database error in RepoOpExc
        throw new RepositoryOperationException("Cannot retrieve metadata: " + e.getMessage()); 
    }
   
    // Populate objects necessary for metadata entry
    Metadata currMd = new Metadata(targetType, snapshotType, kind);
    // Got some metadata ...
    if (mds != null)
    {
      {
        // colNum walks the row in SELECT order, so inserting or reordering a column here means
        // changing the query and both arrays to match.
        int colNum = 0;
        // Only the first returned row is used. The target type, snapshot type and kind together
        // pick the entry.
        Object[] currMdRow = (Object[])mds.get(0);
        currMd.setId((String)currMdRow[colNum++]);
        currMd.setDisplaySnapshotType((String)currMdRow[colNum++]);
        // A flag is true only for exactly "Y"; null or any other value gives false.
        currMd.setUIOn("Y".equals((String)currMdRow[colNum++]));
        currMd.setCompareOn("Y".equals((String)currMdRow[colNum++]));
        currMd.setHistoryOn("Y".equals((String)currMdRow[colNum++]));
        currMd.setLinkTableName(((String)currMdRow[colNum++]));
        currMd.setAfterLoadProc((String)currMdRow[colNum++]);
        currMd.setAfterImportProcedure((String)currMdRow[colNum++]);
        currMd.setVersion((String)currMdRow[colNum++]);
        currMd.setViewURL((String)currMdRow[colNum++]);
        currMd.setCompareURL((String)currMdRow[colNum++]);
        currMd.setHistoryURL((String)currMdRow[colNum++]);     
        // This flag is true only for "H", unlike the "Y" flags above.
        currMd.setUseHistoryFlagsForSameTargetCompare(
          "H".equals((String)currMdRow[colNum++]));
      }
    }
    else
    {
      // A null list from the query means no row, which the caller turns into
      // InvalidStateException.
      currMd = null;
    }
    
    return currMd;
  }
  
  /**
   * Fills in information about tables for the metadata entry from the repository.
   * @param currMd Metadata entry to continue populating with data from repository. The following attributes must be already filled in: targetType, snapshotType, metadataId
   * @param conn Connection to use to retrieve metadata
   * @return True = if success; false = if metadata is not in consistent state.
   */
  private static boolean retrieveTablesForMetadata(Metadata currMd, OracleConnection conn)
    throws RepositoryOperationException
  {
    // Create parameter values
      ArrayList paramVals = new ArrayList(1);
      // Tables are looked up by the metadata ID read from the header row, so setId must already
      // have run.
      paramVals.add(new Object[] {currMd.getId()});
    
    // JDBC types of values returned by Oracle in this method     
    int jdbcTypes[] = new int[] 
    {
      1,     // Table name
      1,     // Display table name 
      1,     // UI on
      1,     // Compare on
      1,     // History ON
      1,     // Parent table name
      1,     // Is single row table
    };    
    
    // The 30-character sizes for table names follow the width of the name columns in the query.
    // The single-character sizes hold the Y/N flags.
    int bufferSizes[] = new int[]
    {
        30,    // Table name 
        256,   // Display table name
        1,     // UI on
        1,     // Compare on
        1,     // History on 
        30,    // Parent Table name
        1,     // Is single row table
    };
      
    // Execute prepared statement
    ArrayList tables = null;
    // ORDER BY TBL_ORDER keeps tables in their registered order. addTable receives the parent
    // name, so a parent listed earlier is already present.
    try
    {
      tables = TrackUtilities.executePreparedStatement(
        conn,
        " SELECT NAME, UI_NAME, UI_ON, COMPARE_ON, HISTORY_ON, " + 
        " PARENT_TABLE_NAME, IS_SINGLE_ROW " + 
        " FROM MGMT_ECM_SNAPSHOT_MD_TABLES" + 
        " WHERE METADATA_ID = ? ORDER BY TBL_ORDER ASC ",
        new int[] {
          1,
        }, 
        paramVals, 
        jdbcTypes, 
        bufferSizes,
        false
        );
    }
    catch (Exception e)
    {
      // Log the error
      s_log.error("ECM: Cannot retrieve tables for metadata " + currMd.getDisplaySnapshotType() + " of kind " + currMd.getKind() + " for " +
        "target type " + currMd.getTargetType() + " and snapshot type " + currMd.getSnapshotType() + ": " + 
        TrackUtilities.getMessageAndStackTrace(e)
        );
        
        // Wrap up database error in RepoOpExc
        throw new RepositoryOperationException("Cannot retrieve tables in the metadata: " + e.getMessage()); 
    }
     
    // The count stays 0 when the query returns null, which makes the method report an inconsistent
    // state.
    int totalNumTables = 0; 
    // Got some metadata ...
    if (tables != null)
    {
      // Populate objects necessary for metadata entry
      Table currTable = null;

      // Number of tables in this snapshot type
        totalNumTables = tables.size();
        // For each table ...
        for(int queryRowNum = 0; queryRowNum < totalNumTables; queryRowNum++)
        {
          {
            // Positions here follow the SELECT list: name, display name, three flags, parent name,
            // then the single-row flag.
            int colNum = 0;
            // Populate information into metadata entry
          //---------------------------------------------
            Object[] currTablesRow = (Object[])tables.get(queryRowNum);
            // The parent name is read before the single-row flag to keep positional order, even
            // though it is only used by addTable.
            currTable = new Table((String)currTablesRow[colNum++]);
            currTable.setDisplayName((String)currTablesRow[colNum++]);
            currTable.setUIOn("Y".equals((String)currTablesRow[colNum++]));
            currTable.setCompareOn("Y".equals((String)currTablesRow[colNum++]));
            currTable.setHistoryOn("Y".equals((String)currTablesRow[colNum++]));
            String parentTableName = (String)currTablesRow[colNum++];
            currTable.setSingleRow("Y".equals((String)currTablesRow[colNum++]));
              
            // Add a table into metadata structure
            currMd.addTable(currTable, parentTableName);
          }
        } // For each table
    } // If got some tables
  
    // Zero tables is reported as false, meaning the entry may be mid-modification.
    return (totalNumTables != 0);
  }

  /**
   * Fills in information about columns for the metadata entry from the repository.
   * @param currMd Metadata entry to continue populating with data from repository. All tables for the metadata should be filled in.
   * @param conn Connection to use to retrieve metadata
   * @return True = if success; false = if metadata is not in consistent state.
   */
  private static boolean retrieveColumnsForMetadata(Metadata currMd, OracleConnection conn)
    throws RepositoryOperationException
  {
    // Create parameter values
      ArrayList paramVals = new ArrayList(1);
      // Columns for all tables of the entry come back in one query and are distributed to tables
      // by TABLE_NAME.
      paramVals.add(new Object[] {currMd.getId()});
    
    // JDBC types of values returned by Oracle in this method     
    int jdbcTypes[] = new int[] 
    {
      1,   // Table name
      1,   // Column name
      1,   // Display column name
      1,   // Column type
      1,   // Column type format
      1,   // UI on 
      1,   // Compare on
      1,   // History On 
      1,   // Is key
      1,   // Is context
      1,   // Is summary
      1,   // Is child link
      1,   // Link column name
    };    
    
    // Size in bytes of the string values returned by the query
    int bufferSizes[] = new int[]
    {
        30, // Table name
        30, // Column name
        256, // Display column name
        1, // Column type
        100, // Column type format
        1, // UI On
        1, // Compare on 
        1, // History on
        1, // Is key
        1, // Is context
        1, // Is summary
        1, // Is child link
        30, // Link column name
    };
      
    // Execute prepared statement
    ArrayList columns = null;
    // ORDER BY COL_ORDER means columns are added to each table in registered order.
    try
    {
      columns = TrackUtilities.executePreparedStatement(
        conn,
      " SELECT TABLE_NAME, NAME, UI_NAME, TYPE, TYPE_FORMAT, UI_ON, " + 
      " COMPARE_ON, HISTORY_ON, IS_KEY, IS_CONTEXT, IS_SUMMARY, " +
      " IS_CHILD_LINK, LINK_COLUMN_NAME " +
        " FROM MGMT_ECM_SNAPSHOT_MD_COLUMNS" + 
        " WHERE METADATA_ID = ?" +
      " ORDER BY COL_ORDER ASC ",
        new int[] {
          1,
        }, 
        paramVals, 
        jdbcTypes, 
        bufferSizes,
        false
        );
    }
    catch (Exception e)
    {
      // Log the error
      s_log.error("ECM: Cannot retrieve columns in tables for metadata " + currMd.getDisplaySnapshotType() + " of kind " + currMd.getKind() + 
        " for " +
        "target type " + currMd.getTargetType() + " and snapshot type " + currMd.getSnapshotType() + ": " + 
        TrackUtilities.getMessageAndStackTrace(e)
        );
        
        // Wrap up database error in RepoOpExc
        throw new RepositoryOperationException("Cannot retrieve columns in tables for the metadata: " + e.getMessage()); 
    }
     
    // Zero columns, including a null result, makes the method return false, which getMetadata
    // treats as possibly stale.
    int totalNumColumns = 0; 
    // Got some metadata ...
    if (columns != null)
    {
      totalNumColumns = columns.size();
      // For each column in the metadata ...
      for(int queryRowNum = 0; queryRowNum < totalNumColumns; queryRowNum++)
      {
        {
          // The first value is the owning table's name. The rest describe the column, in SELECT
          // order.
          int colNum = 0;
          // Get the next column
          Object[] currColumnsRow = (Object[])columns.get(queryRowNum);  
          // Get the table the column belongs to
          String tableOfCurrColumn = (String)currColumnsRow[colNum++];
          // A column whose table was not loaded is a hard error here, not a retry.
          Table currTable = currMd.getTable(tableOfCurrColumn);
          
          // If could not find a table
          if (currTable == null)
          {
            // Log the error
            s_log.error("ECM: Data inconsistency in repository: retrieving a column for table " + tableOfCurrColumn + 
              "; however, no such table was found in the metadata " + 
               currMd.getDisplaySnapshotType() + " of kind " + currMd.getKind() + 
               " for " + "target type " + currMd.getTargetType() + " and snapshot type " + currMd.getSnapshotType() + ".");
          
            // Throw an exception
            throw new RepositoryOperationException(
              "Data inconsistency in repository: retrieving a column for table " + 
               tableOfCurrColumn + 
              "; however, no such table was found in the metadata.");
          } // If could not find a table
          
          // Populate information for the column
          //---------------------------------------------
          Column currColumn = new Column((String)currColumnsRow[colNum++]);
          currColumn.setDisplayName((String)currColumnsRow[colNum++]);
          // The column type arrives as a one-character repository code, and setTypeFromRepString
          // interprets it.
          currColumn.setTypeFromRepString((String)currColumnsRow[colNum++]);
          currColumn.setTypeFormat((String)currColumnsRow[colNum++]);
          currColumn.setUIOn("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setCompareOn("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setHistoryOn("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setKey("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setContext("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setSummary("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setChildLink("Y".equals((String)currColumnsRow[colNum++]));
          currColumn.setLinkColumnName((String)currColumnsRow[colNum++]);
          
          // Columns attach to the Table object already held by the metadata, so the table list
          // must be fully loaded first.
          currTable.addColumn(currColumn);
        }
        } // For each column
      } // If got some columns
  
    // The result is true only if at least one column was loaded.
    return (totalNumColumns != 0);
  }

  
 /**
   * Imports metadatas from the XML file.
   *
   * @param metadataFileName Name of the file with the metadata in XML format.
   *
   * @return MetadataXMLHandler instance with all the information about parsed metadata, stored table definitions, etc.
   *
   * @exception SAXException if cannot parse the metadata successfully.
   */
  static MetadataXMLHandler importMetadatasFrom(String metadataFileName)
    throws SAXException
  {
    // The same handler path is used for files and streams. The flag tells importMetadatas which
    // cast to apply.
    return importMetadatas(new File(metadataFileName), true);
  }
  
  /**
   * Imports metadatas from the input stream.
   *
   * @param in Input stream with metadata in XML format.
   *
   * @return MetadataXMLHandler instance with all the information about parsed metadata, stored table definitions, etc.
   *
   * @exception SAXException if cannot parse the metadata successfully.
   */
  private static MetadataXMLHandler importMetadatasFrom(InputStream in)
    throws SAXException
  {
    // A stream source passes false, so metadataIn is cast to InputStream.
    return importMetadatas(in, false);
  }
  
  /**
   * Imports metadatas.
   *
   * @param metadataIn  File or input stream with metadata in XML format.
   * @param isFile      If true, then metadataIn is a file, otherwise it's an InputStream.
   *
   * @return MetadataXMLHandler instance with all the information about parsed metadata, stored table definitions, etc.
   *
   * @exception SAXException if cannot parse the metadata successfully.
   */
  private static MetadataXMLHandler importMetadatas(Object metadataIn, boolean isFile)
    throws SAXException
  {
    // Create the document handler
    MetadataXMLHandler metadatasHandler = new MetadataXMLHandler();
    


    // Parse the input
    try
    {
      // isFile must agree with the actual type of metadataIn, or the cast fails with
      // ClassCastException.
      if (isFile == true) 
      {
        XMLUtilities.parseXMLFile((File)metadataIn, metadatasHandler);   
      }
      else
      {
        XMLUtilities.parseInputStream((InputStream)metadataIn, metadatasHandler);   
      }
    }
    catch (SAXException e)
    {
      String msg = "Parsing of metadatas failed: " + e.getMessage();
      if (e instanceof SAXParseException)
      {
        // The exception is rebuilt as SAXParseException so the public ID, system ID, line and
        // column survive. main uses the line number in its error message.
        throw new SAXParseException(msg, ((SAXParseException)e).getPublicId(), ((SAXParseException)e).getSystemId(), 
          ((SAXParseException)e).getLineNumber(), ((SAXParseException)e).getColumnNumber());
      }
      else
      {
        // Other SAX failures keep only the message, with the prefix added.
        throw new SAXException(msg);
      }
    }

    // Return parsed metadatas
    return metadatasHandler;
  } 
  
  /**
   * Generates PL/SQL code for table definition and registers the metadata based on the input stream.
   *
   * @param in                  Input stream with metadata in XML format.
   * @param out                 PrintWriter to where to generate the metadata commands.
   * @param generateDropCreate  Whether to generate DROP/CREATE table statements.
   *
   * @exception SAXException    Exception parsing metadata
   * @exception IOException     Exception while writing into the PrintWriter
   */
  public static void register(InputStream in, PrintWriter out, boolean generateDropCreate) 
    throws SAXException, IOException
  {
    // Import metadata from the file itself
    MetadataXMLHandler mdHandler = importMetadatasFrom(in); 
    // A null list means nothing is written at all, not even the script header.
    ArrayList allMetadatas = mdHandler.getMetadatas();
    // This list is read by the same index as allMetadatas, so the two must stay aligned one to
    // one.
    ArrayList allToRegisterOnlyIndicators = mdHandler.getAllMetadataKindsIndicators(); 
    
    if (allMetadatas != null)
    {
      try
      {
        // Go through the metadata entries:
        // - validate metadata entry
        // - generate drop-create script for it if necessary
        // - register metadata entry using registration script
        Metadata currMd = null;
        Boolean toRegisterOnlyIndicator = null; 
        // Example: with 3 entries, a failure in the second is reported as "metadata 2 out of 3".
        int mdTotalNum = allMetadatas.size();

        // Script header
        out.println("-- Uncomment the following line to see the commands during the script execution");
        // The script header is written only once, before any entry.
        out.println("-- SET ECHO ON ");
        out.println();
        out.println("-- Do not use substitution variables in this script so that there is no");
        out.println("-- additional restrictions on the string values that are being inserted (such as ampersand ");
        out.println("-- being interpreted specially by SQLPlus).");
        // SET DEFINE OFF applies to the whole script, so values containing an ampersand are
        // inserted literally. It is switched back on at the end.
        out.println("SET DEFINE OFF ");

        for (int mdNum = 0; mdNum < mdTotalNum; mdNum++)
        {
          // Validation happens before any text for this entry is written. Entries already written
          // stay in the output when a later one fails.
          currMd = (Metadata)allMetadatas.get(mdNum);    
          // Validate
          try
          {
            currMd.validate();
          }
          catch (Throwable t)
          {
            // Any failure, including runtime errors, is turned into a SAXException so main reports
            // it as a metadata problem.
            throw new SAXException("Parsed in metadata for target type \"" + currMd.getTargetType() + "\" and snapshot type \"" +
              currMd.getSnapshotType() + "\" (metadata " + (mdNum + 1) + " out of " + mdTotalNum + ")" +
              " is invalid: " + t.getMessage()); 
          }
          
          // Drop/create statements come before registration, so the tables exist when the entry is
          // registered.
          if (generateDropCreate) 
          {
            // Generate drop-create statements
            out.println();
            out.println("--------------------------------------------");
            out.println("-- Table (re)creation statements based on metadata " + 
                      (currMd.getDisplaySnapshotType() == null ? "" : currMd.getDisplaySnapshotType() + " ") +
                      "for target type " + currMd.getTargetType() + " and snapshot type " + currMd.getSnapshotType() + 
                      "");
            out.println("-- Please REVIEW the table (re)creation statements below and modify them if necessary. Examples: ");
            out.println("--   (1) You meant for a TABLE tag in the metadata to represent a view. Then, remove the corresponding drop-table / create-table statements.");
            out.println("--   (2) Generated PRIMARY KEY constraints are supposed to be uniqueness constraints instead.");
            out.println("--   (3) You want to impose additional constraints on the tables.");

            out.println("--------------------------------------------");
            currMd.generateDropCreateStatements(out); 
            out.println();
            out.println("-- End of table (re)creation " + 
                      (currMd.getDisplaySnapshotType() == null ? "" : "for metadata " + currMd.getDisplaySnapshotType()));
          } // If generate create
          
          // Register the metadata entry
          out.println();
          out.println("--------------------------------------------");
          out.println("-- Registering metadata " + 
                    (currMd.getDisplaySnapshotType() == null ? "" : currMd.getDisplaySnapshotType() + " ") +
                    "for target type " + currMd.getTargetType() + " and snapshot type " + currMd.getSnapshotType() + 
                    "");
          out.println("--------------------------------------------");    
          out.println();
          
          // Put out commands to defer constraints
          out.println("ALTER SESSION SET CONSTRAINTS = DEFERRED;");
          out.println();
          
          // Generate commands
          toRegisterOnlyIndicator = (Boolean)allToRegisterOnlyIndicators.get(mdNum); 
          
          currMd.register(out, toRegisterOnlyIndicator);
          out.println();
          
          // Put out commands to enforce constraints again before the transaction is committed
          out.println("ALTER SESSION SET CONSTRAINTS = IMMEDIATE;");
          // Each entry commits separately, so a script failure leaves earlier entries registered.
          out.println("COMMIT;");
          out.println();
          
          // Complete the registration of the metadata entry
          out.println("-- End of metadata registration " +  
                    (currMd.getDisplaySnapshotType() == null ? "" : "for metadata " + currMd.getDisplaySnapshotType()));    
        } // For each metadata entry
      
        // Turn substitution variables back on
        out.println();
        // Restores substitution variables for whatever runs after the script in the same session.
        out.println("SET DEFINE ON ");
      } // try
      finally
      {
        // PrintWriter never throws on write errors. checkError flushes and reports whether any
        // write failed. An exception thrown here replaces any exception already in flight.
        if (out != null && out.checkError())
        {
          throw new IOException("Some error occurred during write out of metadata registration script.");
        }
      } 
    } // if metadata exists
  } // register
  
  /**
   * Reads command line arguments and generates the metadata registration script.
   * <p>
   * Usage example:
   * <p>
   * java oracle.sysman.eml.ecm.snap.MetadataRegistry <path to file with metadata in
   * XML format> <path to file for generated PL-SQL script> [y|n]
   * <p>
   * @param args Arguments
   */
  public static void main(String[] args)
  {
    // Check command line arguments
    if (args == null || args.length < 2 || args.length > 3)
    {
      System.err.println("Arguments: ");
      System.err.println("(1 - required) Absolute path of the source file with metadata in XML format.");
      System.err.println("(2 - required) Absolute path of the destination file where generated (PL)SQL script is written out.");
      System.err.println("(3 - optional) An indicator of whether create-table statements should be generated based on the supplied schema. " + 
                         "By default, they will not be generated. Possible values: \"y\", \"Y\", \"n\", " + 
                         "or \"N\" without quotes.");
      // Exit codes: 1 for bad arguments, 2 for an unreadable input file, 3 for an unwritable
      // output file, 10 for metadata problems, 11 for write errors and 20 for anything else.
      System.exit(1);
    }
    
    // For parsing arguments
    int argsPtr = 0;
    // Get the parameters from the command line
    String metadataFileName = args[argsPtr++];
    String outputFileName = args[argsPtr++];
    
    // Only a third argument of "y" or "Y" turns generation on. A missing argument or any other
    // value leaves it off.
    boolean generateDropCreate = (args.length == argsPtr + 1) && args[argsPtr].equalsIgnoreCase("y");
    argsPtr++;

    // Prepare the input and output
    // Open file with metadata in XML format
    InputStream in = null;
    // Open file for output of the PL/SQL script to output 
    PrintWriter out = null;
    try
    {
      try
      {
        in = getInputStreamForFile(metadataFileName);
      } catch (Exception e) {
        System.err.println("Encountered a problem while opening file \"" + 
                           metadataFileName + "\" for reading :" + e.getMessage());
        System.exit(2);
      }
      try
      {
        out = getPrintWriterForFile(outputFileName);
      } catch (Exception e) {
        System.err.println(
          "Encountered a problem while opening file \"" + outputFileName + "\" for writing:" + 
            e.getMessage() 
        );
        System.exit(3);
      }
      
      try
      {
        // Register metadata based on the input XML file
        register(in, out, generateDropCreate);
      }
      catch(SAXException excSAX)
      {
        // The line number is shown only when it is positive; -1 or 0 means no location is known.
        int lineNumber = -1;
        if(excSAX instanceof SAXParseException)
        {
          lineNumber = ((SAXParseException)excSAX).getLineNumber();
        }
        System.err.println("Encountered a problem while reading metadata from file \"" + 
                           metadataFileName + "\"" + (lineNumber > 0 ? " (around line " + lineNumber + ")" : "") +
                           ": " + excSAX.getMessage());
        System.exit(10);
      }
      catch (IOException excIO)
      {
        System.err.println("Encountered a problem while writing out commands into file \"" + 
                         outputFileName + "\":" + 
                         excIO.getMessage());
        System.exit(11);
      }
    }
    catch (Throwable t)
    {
      System.err.println("Unrecognized problem: " + t.getMessage());
      System.exit(20);
    }
  }

    /**
     * Returns BufferedInputStream for file with the name specified.
     * <br> Is used to open files for reading.
     * @param fileName Name of the file.
     * @return BufferedInputStream for the file specified.
     */
    static InputStream getInputStreamForFile(String fileName) throws FileNotFoundException, SecurityException
    {
        // Missing or unreadable files surface as FileNotFoundException from FileInputStream.
        return new BufferedInputStream(new FileInputStream(fileName));
    }

    /**
     * Returns PrintWriter for file with the name specified.
     * <br> Is used to open files for writing.
     * @param fileName Name of the file
     * @return PrintWriter for the file specified.
     */
    static PrintWriter getPrintWriterForFile(String fileName) throws FileNotFoundException, SecurityException
    {
        try
        {
            // The output file is created or truncated when it is opened.
            return new PrintWriter(new BufferedOutputStream(new FileOutputStream(new File(fileName))));
        }
        catch (IOException e)
        {
            // Any IOException is reported as FileNotFoundException, keeping its message, so the
            // method has a single checked failure type.
            throw new FileNotFoundException(e.getMessage());
        }
    }

} // MetadataRegistry
