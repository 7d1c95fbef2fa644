package oracle.sysman.eml.ecm.track;

import java.io.Writer;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is a command that can be executed by a job system.
 */
public class SnapshotCollectionCommand implements CommandExecutor, LongRunningCommand {
 
    /**
     * The logger for this class.
     */
    private static final Category s_log = 
            Category.getInstance("em.jobs." + SnapshotCollectionCommand.class.getName());
  
    /**
     * The type of the snapshot that 
     * is going to be collected by {@link #executeCommand}.
     */
    static final String SNAPSHOT_TYPE_NAME_PARAM = "snapshotType";
  
    /**
     * The name of the target for 
     * which the information is going to be collected 
     * by {@link #executeCommand}.
     */
    static final String TARGET_NAME_PARAM = "targetName";
  
    /**
     * The type of the target for 
     * which the information is going to be collected 
     * by {@link #executeCommand}.
     */
    static final String TARGET_TYPE_PARAM = "targetType";

    /**
     * The snapshot kind to be collected.
     * This can be one of {@link #CURRENT_SNAPSHOT}, {@link #RECORDED_SNAPSHOT}
     * or {@link #CURRENT_AND_RECORDED_SNAPSHOT}.
     */
    static final String SNAPSHOT_KIND_PARAM = "snapshotKind";
    
    public static final String CURRENT_SNAPSHOT = "current";
    public static final String RECORDED_SNAPSHOT = "recorded";
    public static final String CURRENT_AND_RECORDED_SNAPSHOT = "current_and_recorded";
    
  /**
   * The prefix for all logging and tracing messages 
   * related to this class.
   */
  private static final String PREFIX_FOR_LOGGING = "snapshotCollectionCommand: ";
    
/**
 * Executes this command. 
 * <br>
 *     This implementation expects arguments named {@link #SNAPSHOT_TYPE_NAME_PARAM}, 
 * {@link #TARGET_NAME_PARAM}, {@link #TARGET_TYPE_PARAM} and 
 * {@link #SNAPSHOT_KIND_PARAM} in the list of incoming arguments.
 * The command uses arguments {@link #TARGET_NAME_PARAM} and 
 * {@link #TARGET_TYPE_PARAM} to identify the target of the collection.  
 * The argument {@link #SNAPSHOT_TYPE_NAME_PARAM} is used to determine the 
 * type of the information that is going to be gathered.
 * The argument {@link #SNAPSHOT_KIND_PARAM} determines whether the collected 
 * information is recorded as current, as recorded, or as both.
 * <br>
 *     This method writes all information about collection to a log.
 * @param aCommandName A name of the command to be executed.
 * @param anArgumentTable A collection of incoming arguments to be used 
 * during the execution of the command.
 * @param aCommandManager A object responsible for communication between 
 * the system job engine and this command regarding 
 * the progress/status of the command.
 * @return An integer array of values.
 * The index of the value represents a category of result 
 * (command status, failure reason).
 */
public int[] executeCommand(
            String aCommandName,
            HashMap anArgumentTable,
            CommandManager aCommandManager) 
{  
        // The four values are cast from the raw map, so a non-String value for any of these keys
        // throws ClassCastException, which no catch below handles.
        String snapshotTypeName = (String) anArgumentTable.get(SNAPSHOT_TYPE_NAME_PARAM);
        String targetName = (String) anArgumentTable.get(TARGET_NAME_PARAM);
        String targetType = (String) anArgumentTable.get(TARGET_TYPE_PARAM);
        String snapshotKind = (String) anArgumentTable.get(SNAPSHOT_KIND_PARAM);
        OracleConnection connection = null;
        String lineSeparator = TrackUtilities.getLineSeparator();
        
        try {
            // Verify arguments.
            if (snapshotTypeName == null || targetName == null || targetType == null) {
                // Missing type, target name or target type returns {3, 1}; a null snapshot kind is
                // not checked here and falls through to the final else in the kind dispatch.
                return new int[] {3, 1};
            }
            
            // The type is looked up before the connection is taken, but checked for null only
            // afterwards, so that the failure message can be written through the connection.
            SnapshotTypeInterface snapshotType = TypeRegistry.getInstance().getSnapshotType(snapshotTypeName);
            connection = (OracleConnection) aCommandManager.getConnection();
            // Failure to disable auto-commit is ignored; the explicit commits in writeToLog then
            // make the repository writes visible as each message is logged.
            try {
              connection.setAutoCommit(false);
            } catch (Throwable ignore) { ; } 
            
            // An unknown snapshot type name returns {4, 2}, which differs from the {3, 1} returned
            // for missing arguments.
            if (snapshotType == null) {
                writeToLog("Unknown type of information: snapshot type is not found.", true,
                        null, aCommandManager, connection);
                return new int[] {4, 2};
            }
                
            // Now we have all required values to collect information.
            // Let the snapshot object do its job. 
            writeToLog("Starting collection..." + lineSeparator, false, 
                    null, aCommandManager, connection);
            // Collection happens before the kind is examined, so an unrecognised kind still
            // contacts the target and only then returns {3, 1}.
            Snapshot liveSnapshot = 
                    SnapshotFactory.createLiveSnapshot(
                            snapshotType, 
                            targetName, 
                            targetType, 
                            connection); 
            writeToLog("Successfully collected configuration for " + 
                    liveSnapshot.getDisplayTargetType() + " " + 
                    liveSnapshot.getDisplayTargetName() + "." + 
                    lineSeparator + "Capturing collected information into repository..." + 
                    lineSeparator, false, null, aCommandManager, connection);
            // The kind is matched case-sensitively against the three constants; a null kind
            // matches none of them.
            if (CURRENT_SNAPSHOT.equals(snapshotKind)) {
                liveSnapshot.captureIntoRepository(connection, true);
            } else if (RECORDED_SNAPSHOT.equals(snapshotKind)) {
                liveSnapshot.captureIntoRepository(connection, false);
            } else if (CURRENT_AND_RECORDED_SNAPSHOT.equals(snapshotKind)) { 
                // For the combined kind the same live snapshot is captured twice, first as current
                // and then as recorded; if the second capture throws, the first is rolled back
                // with it.
                liveSnapshot.captureIntoRepository(connection, true);
                liveSnapshot.captureIntoRepository(connection, false);
            } else {
                 // An unknown kind returns {3, 1} without logging and without a commit, since no
                 // writeToLog call follows.
                 return new int[] {3, 1};
            }
            writeToLog("Successfully recorded information into repository.",
                    false, null, aCommandManager, connection);
        } catch (RepositoryOperationException roe) {
            // Repository operation failed.
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (Throwable ignore) { ; }
            writeToLog(null, true, roe, aCommandManager, connection);
            // Partial repository work done before this failure is rolled back before the log
            // write commits the connection.
            return new int[] {4, 7};
        } catch (RemoteAccessException rae) { 
            // Target is not accessible.
            writeToLog(null, true, rae, aCommandManager, connection);
            return new int[] {4, 4};
        } catch (SQLException sqlE) {
            // Unexpected SQL exception occurred.
            writeToLog(null, true, sqlE, aCommandManager, connection);
            return new int[] {3, 7};
        } finally {
            // Runs on every return path, including the early argument-check return where the
            // connection is still null.
            JDBCUtil.close(connection);
        }
        // If we came to this point - the data has been recorded.
        return new int[] {5, 0};
    }
    
    /**
     * Writes a message to the logger and to the error or output writer 
     * of the command manager, then commits the connection.
     * @param aMessage The message to be written. If it is {@code null} -
     * then the message of {@code throwable} is written. If both are {@code null} -
     * then nothing is written.
     * @param isError Whether the message should be written as an error.
     * @param throwable The exception whose message is written.
     */
    private void writeToLog(
                String aMessage, 
                boolean isError, 
                Throwable throwable, 
                CommandManager aCommandManager, 
                OracleConnection aConnection) {
        // Logging never throws to the caller: every failure here is swallowed so that the error
        // codes chosen by executeCommand are always returned.
        String messageToWrite = null;
        String throwableMessage = 
                (throwable != null && throwable.getMessage() != null) ? 
                throwable.getMessage() : null;
        
        // With no message and an exception whose message is null, nothing is logged, nothing is
        // written and the connection is not committed.
        if (aMessage == null && throwableMessage == null) {
            return;
        }
        
        // Genereate message to be wrote.
        if (aMessage != null) {
            messageToWrite = aMessage;
            if (throwableMessage != null) {
                // Both texts are written when given, for example "Unknown type" followed by a line
                // separator and the exception message.
                messageToWrite = messageToWrite + TrackUtilities.getLineSeparator() + throwableMessage;
            }
        } else { 
            messageToWrite = throwableMessage;
        }
        
        try {
            if (isError) {
                if (throwable != null) {
                    s_log.error(PREFIX_FOR_LOGGING + messageToWrite, throwable);
                } else {
                    s_log.error(PREFIX_FOR_LOGGING + messageToWrite);
                }
            } else if (s_log.isDebugEnabled()) {
                s_log.debug(PREFIX_FOR_LOGGING + messageToWrite);
            }
        } catch (Throwable ignore) { ; }
        
        Writer writer = null;
        try {  
            // Output
                writer = isError ? 
                aCommandManager.getErrorWriter(aConnection) : 
                aCommandManager.getOutputWriter(aConnection);
            writer.write(messageToWrite);
        } catch (Throwable ignore) { ; } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    // The writer is closed after every message, so each call asks the command
                    // manager for a new writer.
                    writer.close();
                }
            } catch (Throwable ignore) { /* ignore */ }
            try {
                if (aConnection != null) {
                    // The commit follows every written message, which makes writeToLog the point
                    // where collected data is committed.
                    aConnection.commit();
                }
            } catch (Throwable ignore) { /* ignore */ }
        }
    }
}
