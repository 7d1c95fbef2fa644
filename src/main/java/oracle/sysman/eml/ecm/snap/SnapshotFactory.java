package oracle.sysman.eml.ecm.snap;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.XMLUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>SnapshotFactory is a factory class that is responsible for importing snapshots into the repository and
 *    retrieving them from the repository.</p>
 *
 */

public class SnapshotFactory
{
  /** The log4j logger for this class */

  private static final Category s_log
    = Category.getInstance(SnapshotFactory.class.getName());

  /**
   * <p>Imports a snapshot from a snapshot XML file that is located in the file system of the computer on which
   *    this method is executed. If import fails, the snapshot is removed from the repository again.</p>
   *
   * @param  snapshotFilePath  Full path name of the snapshot XML file that specifies the snapshot.
   *
   * @param  conn  An open connection to the repository.
   *
   * @return  A Snapshot object that represents the imported snapshot.
   *
   * @throws  RepositoryOperationException  if the operation fails due to a repository-related problem.
   *
   * @throws  SAXException  if the input file can't be parsed successfully in its entirety, or if the contents of the
   *          input file is deemed to be incorrect or invalid.
   */

  static Snapshot importSnapshotFrom(String snapshotFilePath,
                                     OracleConnection conn)
    throws SAXException, RepositoryOperationException
  {
    // true tells importSnapshot to cast the argument to File and parse it as a file.
    return importSnapshot(new File(snapshotFilePath), true, conn);
  }

  /**
   * <p>Imports a snapshot from an {@link java.io.InputStream InputStream} object. If import fails, the snapshot is
   *    removed from the repository again.</p>
   *
   * @param  snapshotInputStream  The input stream that represents a snapshot. This stream is assumed to be in
   *         the format of an ECM snapshot XML file.
   *
   * @param  conn  An open connection to the repository.
   *
   * @return  A Snapshot object that represents the imported snapshot.
   *
   * @throws  RepositoryOperationException  if the operation fails due to a repository-related problem.
   *
   * @throws  SAXException  if the input stream can't be parsed successfully in its entirety, or if the contents of
   *          the input stream is deemed to be incorrect or invalid.
   */

  public static Snapshot importSnapshotFrom(InputStream snapshotInputStream,
                                            OracleConnection conn)
    throws SAXException, RepositoryOperationException
  {
    // false makes importSnapshot cast the argument to InputStream.
    return importSnapshot(snapshotInputStream, false, conn);
  }

  // Method that implements the above two methods.

  private static Snapshot importSnapshot(Object fileOrInputStream,
                                         boolean fileObjectIsFile,
                                         OracleConnection conn)
    throws SAXException, RepositoryOperationException
  {
    // Execute successive calls under the same transaction; if the import fails, the snapshot is removed again.

    Snapshot snapshot = null;
    boolean autoCommitOn = false;

    // Get the snapshot data out of the input file or object using the snapshot XML handler.

    SnapshotXMLHandler snapshotXMLHandler = new SnapshotXMLHandler(conn);    
    // Becomes true only after parsing and the final commit both complete. This includes the case
    // where the handler produced no snapshot or no GUID, which then causes no cleanup.
    boolean committed = false;

    // Save the auto-commit mode and set the auto-commit mode to false.

    try
    {
      // The previous mode is captured first so the finally block can restore it. If this fails,
      // nothing has been parsed yet, so the method throws before the cleanup try is entered.
      autoCommitOn = conn.getAutoCommit();
      // With auto-commit off, everything the handler writes during parsing and the IS_CURRENT
      // update form one transaction, committed once by the conn.commit() below.
      conn.setAutoCommit(false);
    }
    catch (SQLException e)
    {
      s_log.error("ECM: Import failed: Failed to change auto-commit mode of the transaction: " + TrackUtilities
        .getMessageAndStackTrace(e));

      throw new RepositoryOperationException("Import failed: Failed to change auto-commit mode of the transaction: " +
        e.getMessage());
    }

    try 
    {
      if (fileObjectIsFile)
        XMLUtilities.parseXMLFile((File)fileOrInputStream, snapshotXMLHandler);
      else
        XMLUtilities.parseInputStream((InputStream)fileOrInputStream, snapshotXMLHandler);

      // Null if parsing produced no snapshot. The method then commits nothing and returns null.
      snapshot = snapshotXMLHandler.getSnapshot();
      String snapshotGUID = snapshot == null ? null : snapshot.getId();

      // Mark the imported snapshot as not current and commit the transaction.
      
      if ( snapshotGUID != null )
      {
        boolean snapshotOperationsSucceeded = false;

        try 
        {
          String updateSQL = 
            "UPDATE MGMT_ECM_GEN_SNAPSHOT SET IS_CURRENT = 'N'  WHERE SNAPSHOT_GUID = HEXTORAW(?) ";
          ArrayList bindVariablesToUpdColPart = new ArrayList();          
          bindVariablesToUpdColPart.add(new Object[] {snapshotGUID});
          // Binds the GUID as the single parameter of HEXTORAW(?). The new int[]{1} gives its
          // position, and the trailing true is passed with no result types, unlike the select in
          // retrieveSnapshot.
          TrackUtilities.executePreparedStatement(conn, updateSQL, new int[]{1}, bindVariablesToUpdColPart, null, null, true);

          conn.commit();
          snapshotOperationsSucceeded = true;
        }
        catch (Exception e)
        {
          s_log.error("ECM: Failed to insert snapshot information into repository at the end of import: "
            + TrackUtilities.getMessageAndStackTrace(e));

          throw new RepositoryOperationException("Failed to insert snapshot information into repository at the end " +
            "of import: " + e.getMessage());
        }
        finally
        {
          // Rolls back the IS_CURRENT update whenever it or the commit threw. Rows written during
          // parsing are rolled back with it, since auto-commit is off for the whole import.
          if (!snapshotOperationsSucceeded) JDBCUtil.forceTransactionRollback(conn);
        }
      }

      committed = true;
    }
    catch (SAXException e)
    {
      // This possibly includes or overrides existing error information in the original SAX exception.

      boolean dueToRepositoryException = false;
      String errMsg = e.getMessage();
      Exception originalException = e.getException();

      // A handler that hits a repository error while parsing must report it wrapped in a
      // SAXException. It is unwrapped here so the caller gets a RepositoryOperationException
      // instead.
      if (originalException != null && originalException instanceof RepositoryOperationException)
      {
        // The cause of this SAX exception is actually a repository operation exception. Make the importer aware
        // of this fact.

        dueToRepositoryException = true;
        errMsg = originalException.getMessage();
      }
      
      // The handler may hold a partly built snapshot. Its display names are used in the message
      // only when the target name, target type and metadata snapshot type are all non-null.
      snapshot = snapshotXMLHandler.getSnapshot();

      errMsg = snapshot == null || snapshot.getDisplayTargetName() == null || snapshot.getDisplayTargetType() == null ||
               snapshotXMLHandler.getMetadata() == null || snapshotXMLHandler.getMetadata().getDisplaySnapshotType()
               == null ? "Import failed: " + errMsg :
               "Import failed for snapshot type \"" + snapshotXMLHandler.getMetadata().getDisplaySnapshotType() +
               "\" for target \"" + snapshot.getDisplayTargetName() + "\" of type \"" +
               snapshot.getDisplayTargetType() + "\": " + errMsg;

      // Format the message to give information about the line and column location of the error.

      if (e instanceof SAXParseException)
      {
        // Example: an error at line 12, column 5 adds " (Problem is discovered when parsing line
        // 12, column 5)" to the message.
        errMsg += " (Problem is discovered when parsing line " + ((SAXParseException)e).getLineNumber() + ", " +
                  "column " + ((SAXParseException)e).getColumnNumber() + ")";
      }

      // Log this information.

      s_log.error("ECM: " + errMsg + BaseTrackUtilities.getLineSeparator() + (originalException == null ?
                  BaseTrackUtilities.getStackTrace(e) : BaseTrackUtilities.getMessageAndStackTrace(e) + BaseTrackUtilities
                  .getLineSeparator() + "Inner exception trace: " + BaseTrackUtilities.getMessageAndStackTrace
                  (originalException)));

      // If the cause of this exception is a repository operation exception, throw a repository operation exception.

      if (dueToRepositoryException)
        throw new RepositoryOperationException(errMsg);

      // Note that SAXException is by nature a more generalized Exception class than SAXParseException, which is a
      // more specific subclass.

      if (e instanceof SAXParseException)
      {
        // Keep the location information of the original parse exception.

        throw new SAXParseException(errMsg, ((SAXParseException)e).getPublicId(), ((SAXParseException)e).getSystemId(),
          ((SAXParseException)e).getLineNumber(), ((SAXParseException)e).getColumnNumber());
      }
      // The wrapped exception is not passed on. Only the rebuilt message reaches the caller.
      throw new SAXException(errMsg);
    }
    finally 
    {
      // Runs on every exit that did not reach the end of the try, including unchecked exceptions
      // and the RepositoryOperationException thrown from the inner catch. It deletes whatever
      // snapshot the handler built, so a partial import never stays behind. Deletion errors are
      // only logged, so the exception already in flight is the one the caller sees.
      if (!committed)
      {
        deleteSnapshotAndOrphans(snapshotXMLHandler.getSnapshot(), conn, "Snapshot deletion failed after import: ");
      }
      
      // Restore the original auto-commit mode.

      try { conn.setAutoCommit(autoCommitOn); } catch (Throwable t) { }
    }

    return snapshot;
  }

  /**
   * <p>Retrieves a snapshot from the ECM repository with the specified object database identifier.</p>
   *
   * @param  conn  An open connection to the repository database.
   *
   * @param  id  Unique identifier of the snapshot in the repository database (that was assigned to the snapshot when 
   *         it was save to the repository database).
   *
   * @return  A <code>Snapshot</code> object that represents the snapshot in memory (or <code>null</code> if a snapshot
   *          with the given ID is not found in the repository).
   *
   * @throws  RepositoryOperationException  If the connection or the ID is missing, or if retrieving the snapshot
   *          data from the repository database fails.
   */

  public static Snapshot retrieveSnapshot(OracleConnection conn,
                                          String id)
    throws RepositoryOperationException
  {
    // Both arguments are checked before any SQL runs, and a missing one is reported as a
    // repository error.
    if (conn == null)
      throw new RepositoryOperationException("Cannot retrieve snapshot: repository connection missing.");

    if (id == null)
      throw new RepositoryOperationException("Cannot retrieve snapshot: unknown snapshot ID.");

    // Gather snapshot information.

    ArrayList snapshotDataFromDB = new ArrayList(1);
    snapshotDataFromDB.add(new Object[] {id});

    String selectSnapshotSQLPrefix =
      " SELECT s.snapshot_type, s.target_name, s.target_type,  RAWTOHEX(s.target_guid), s.display_target_name," +
      " s.display_target_type,  s.description, s.start_timestamp, s.elapsed_time, s.is_current,  s.status, s.message," +
      "  s.creator, s.saved_timestamp  FROM MGMT_ECM_GEN_SNAPSHOT s  " +
      "WHERE SNAPSHOT_GUID = HEXTORAW(?) ";

    // One type code per selected column, in select-list order (14 entries). Adding or moving a
    // column in the select means changing this array, the lengths array and the ++colNumber reads
    // below together.
    int[] snapshotTableColDataTypes =
      new int[] { 1, 1, 1, 1, 1, 1, 1, 4, 3, 1, 1, 1, 1, 4 };

    // Lengths line up with the type codes. Entries of 0 belong to the two timestamp columns and
    // elapsed_time.
    int[] snapshotTableColLengths =
      new int[] { 64, 256, 64, 32, 256, 128, 4000, 0, 0, 1, 1, 4000, 256, 0 };

    ArrayList retrievedSnapshotData = null;

    try { retrievedSnapshotData = 
      TrackUtilities.executePreparedStatement(conn, selectSnapshotSQLPrefix, new int[]{1},
                                              snapshotDataFromDB, snapshotTableColDataTypes, 
                                              snapshotTableColLengths, false); }
    catch (SQLException e)
    {
      throw new RepositoryOperationException("Cannot retrieve snapshot: " + e.getMessage());
    }
    catch (RepositoryOperationException e)
    {
      throw new RepositoryOperationException("Cannot retrieve snapshot: " + e.getMessage());
    }

    // Construct a Snapshot object out of the snapshot data from the repository.

    Snapshot retrievedSnapshot = null;
    // A missing or empty result leaves retrievedSnapshot null, which is the documented return when
    // the id is unknown.
    if (retrievedSnapshotData != null && !retrievedSnapshotData.isEmpty())
    {
      Object[] retrievedSnapshotDatumContainer, snapshotDatum;
      // Only the first row is used. The lookup is by SNAPSHOT_GUID, so at most one row is
      // expected.
      retrievedSnapshotDatumContainer = (Object[])retrievedSnapshotData.get(0);

      // Starts at -1 because each read pre-increments, so the first read takes index 0. The reads
      // must stay in exactly the select-list order.
      short colNumber = -1;
      snapshotDatum = retrievedSnapshotDatumContainer;

      retrievedSnapshot = new Snapshot((String)snapshotDatum[++colNumber]/* snapshot type */,
                                       (String)snapshotDatum[++colNumber]/* target name */,
                                       (String)snapshotDatum[++colNumber]/* target type */);
      retrievedSnapshot.setTargetId((String)snapshotDatum[++colNumber]/* target GUID */);
      retrievedSnapshot.setDisplayTargetName((String)snapshotDatum[++colNumber]); // Display target name
      retrievedSnapshot.setDisplayTargetType((String)snapshotDatum[++colNumber]); // Display target type
      retrievedSnapshot.setDescription((String)snapshotDatum[++colNumber]);
      retrievedSnapshot.setTimestamp(TrackUtilities.convertTSToString((Timestamp)snapshotDatum[++colNumber]));
      // The elapsed_time column must come back as a Long, or this cast throws ClassCastException.
      retrievedSnapshot.setElapsedTime((Long)snapshotDatum[++colNumber]/* elapsed time */);

      String curSnapshotStateString = ((String)snapshotDatum[++colNumber]);
      // Only "Y" or "N" are accepted. Any other IS_CURRENT value, including null, makes the method
      // return null, just as if no snapshot were found.
      if ( "Y".equals(curSnapshotStateString) )
      {
        retrievedSnapshot.setCurrent(true);
      }
      else if ( "N".equals(curSnapshotStateString) )
      {
        retrievedSnapshot.setCurrent(false);
      }
      else
        return null;

      retrievedSnapshot.setStatusFromRepString((String)snapshotDatum[++colNumber]);
      retrievedSnapshot.setMessage((String)snapshotDatum[++colNumber]/*message*/);
      retrievedSnapshot.setCreator((String)snapshotDatum[++colNumber]);
      retrievedSnapshot.setCreationTimestamp(TrackUtilities.convertTSToString((Timestamp)snapshotDatum[++colNumber]));
      // The caller's id is set, because the select does not return SNAPSHOT_GUID.
      retrievedSnapshot.setId(id);
    }

    return retrievedSnapshot;
  }

  /**
   * <p>Deletes the orphan snapshots, if any, from the repository database.</p>
   * 
   * @param  conn  An open connection to the repository database.
   *
   * @throws  RepositoryOperationException  if the operation fails for any reason.
   */

  public static void deleteOrphanSnapshots(OracleConnection conn)
    throws RepositoryOperationException 
  {
    // Any failure, including unchecked exceptions, is logged and rethrown as
    // RepositoryOperationException with the original message.
    try {
      TrackUtilities.executeCallableStatement(conn, 
        "begin ECM_CT.DELETE_ORPHAN_SNAPSHOTS; end; ", null, null, 0); }
    catch (Exception e)
    {
      s_log.error("ECM: Orphan snapshot deletion failed: " + TrackUtilities.getMessageAndStackTrace(e));

      throw new RepositoryOperationException("Orphan snapshot deletion failed: " + e.getMessage());
    }

    return;
  }

  /**
   * <p>Deletes the specified snapshot from repository and also deletes any orphan snapshots, if any, from the
   *    repository.</p>
   *
   * @param  snapshot  Snapshot to be deleted from repository.
   *
   * @param  conn  An open connection to the repository database.
   *
   * @param  errMsgPrefix  Prefix for the logged error messages.
   */

  static void deleteSnapshotAndOrphans(Snapshot snapshot,
                                       OracleConnection conn,
                                       String errMsgPrefix)
  {
    // If specified, remove the snapshot from the repository.

    if (snapshot != null)
    {
      // Throwable is caught so that orphan deletion below is still attempted and this method never
      // throws. That lets it run safely inside the import's finally block.
      try { snapshot.delete(conn); } catch (Throwable t)
      {
        // Log this information and continue.

        s_log.error("ECM: " + (errMsgPrefix == null ? "" : errMsgPrefix) + " Failed to remove snapshot with " +
                    "id <" + (snapshot.getId() != null ? snapshot.getId() : "unknown") + ">: " + (t instanceof
                    RepositoryOperationException ? t.getMessage() : TrackUtilities.getMessageAndStackTrace(t)));
      }
    }

    // Remove any orphan snapshots, if any.

    try { deleteOrphanSnapshots(conn); } catch (Throwable t)
    {
      // Log this info.

      s_log.error("ECM: " + (errMsgPrefix == null ? "" : errMsgPrefix) + " Failed to remove orphan snapshots: " + (t
                  instanceof RepositoryOperationException ? t.getMessage() : TrackUtilities.getMessageAndStackTrace
                  (t)));
    }

    return;
  }
}
