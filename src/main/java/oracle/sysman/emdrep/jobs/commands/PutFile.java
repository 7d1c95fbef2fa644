/*
 * Carries out a put-file job command: it copies required values from the job's parameter map into
 * fields, picks a content source from the source type, and hands either a local path or a stream
 * plus a size to CommandManager.putFile for transfer to the target host as the given OS user.
 * There are four sources: a file path on the repository side, inline text, column 1 of the first
 * row of an SQL query read as a CLOB or BLOB, and a large job parameter fetched as a CLOB and
 * wrapped in LargeInputStream. Validation has to run first, because each branch reads fields that
 * only it sets. Every outcome is returned as a pair of status and code.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PutFile implements CommandExecutor, LongRunningCommand {
  private static final Category s_log = Category.getInstance("em.jobs");
    /**
     * Keys looked up in the job's parameter map.
     */
    private static final String SOURCETYPE_PARAM   = "sourceType";

    private static final String TARGETNAME_PARAM = "targetName";

    private static final String TARGETTYPE_PARAM = "targetType";

    private static final String SOURCEFILE_PARAM = "sourceFile";

    private static final String SQLTYPE_PARAM    = "sqlType";

    private static final String ACCESSSQL_PARAM  = "accessSql";

    private static final String DESTFILE_PARAM   = "destFile";

    private static final String USERNAME_PARAM   = "username";

    private static final String PASSWORD_PARAM   = "password";

    private static final String CONTENTS_PARAM   = "contents";

    private static final String SOURCEPARAM_PARAM   = "sourceParam";

    /**
     * Filled by validateRuntimeParameters and read by executeCommand. On each call only the fields
     * for the chosen source type are assigned.
     */
    private String m_sourceType        = null;

    private String m_targetName        = null;

    private String m_targetType        = null;

    private String m_sourceFile        = null;

    private String m_sqlType           = null;

    private String m_accessSql         = null;

    private String m_destFile          = null;

    private String m_userName          = null;

    private String m_password          = null;

    private String m_contents          = null;

  private String m_sourceParam = null;

    /**
     * Accepted sourceType values. They are matched case-sensitively, unlike sqlType.
     */
    public static final String SOURCETYPE_FILE   = "file";

    public static final String SOURCETYPE_SQL   = "sql";

    public static final String SOURCETYPE_INLINE   = "inline";

  public static final String SOURCETYPE_LARGE_PARAM = "largeParam";

    /**
     * Accepted sqlType values. The input is lower-cased before it is compared with these.
     */
    public static final String SQLTYPE_BLOB   = "blob";

    public static final String SQLTYPE_CLOB   = "clob";

    /**
     * Validates the parameters of the putfile command.
     */
    private int validateRuntimeParameters(CommandManager cm, HashMap params,
            String[] validationMsg) {
        // Returns 1 at the first required value for which getStringParam yields null. It leaves
        // the message to getStringParam, which receives the same array. Values are checked in this
        // order: target name, target type, source type, the source-specific value, destination,
        // user name, password.
        m_targetName = CommandHelper.getStringParam(params, TARGETNAME_PARAM,
                validationMsg);
        if (m_targetName == null) {
            return (1);
        }
        m_targetType = CommandHelper.getStringParam(params, TARGETTYPE_PARAM,
                validationMsg);
        if (m_targetType == null) {
            return (1);
        }
        m_sourceType = CommandHelper.getStringParam(params, SOURCETYPE_PARAM,
                validationMsg);
        if (m_sourceType == null) {
            return (1);
        }

        if (m_sourceType.equals(SOURCETYPE_SQL)) {
            m_sqlType = CommandHelper.getStringParam(params, SQLTYPE_PARAM,
                    validationMsg);
            if (m_sqlType == null) {
                return (1);
            }
            // Lower-casing lets values such as "BLOB" or "Clob" pass. Any other value returns 2
            // with its own message.
            m_sqlType = m_sqlType.toLowerCase();
            if (!(m_sqlType.equals(SQLTYPE_CLOB) || m_sqlType
                    .equals(SQLTYPE_BLOB))) {
                validationMsg[0] = "Invalid value for sqlType";
                return (2);
            }
            m_accessSql = CommandHelper.getStringParam(params, ACCESSSQL_PARAM,
                    validationMsg);
            if (m_accessSql == null) {
                return (1);
            }
        }
        else if (m_sourceType.equals(SOURCETYPE_FILE)) {
            m_sourceFile = CommandHelper.getStringParam(params,
                    SOURCEFILE_PARAM, validationMsg);
            if (m_sourceFile == null) {
                return (1);
            }
        }
        else if (m_sourceType.equals(SOURCETYPE_INLINE)) {
            m_contents = CommandHelper.getStringParam(params,
                    CONTENTS_PARAM, validationMsg);
            if (m_contents == null) {
                return (1);
            }
        }
    else if (m_sourceType.equals(SOURCETYPE_LARGE_PARAM)) {
      m_sourceParam = CommandHelper.getStringParam(params,
                    SOURCEPARAM_PARAM, validationMsg);
            if (m_sourceParam == null) {
                return (1);
            }
        }
        else {
            // An unrecognised source type is an invalid value rather than a missing one, so the
            // method returns 2 and sets the message itself.
            validationMsg[0] = "Invalid type for source type";
            return (2);
        }

        m_destFile = CommandHelper.getStringParam(params, DESTFILE_PARAM,
                validationMsg);
        if (m_destFile == null) {
            return (1);
        }

        m_userName = CommandHelper.getStringParam(params, USERNAME_PARAM,
                validationMsg);
        if (m_userName == null) {
            return (1);
        }

        m_password = CommandHelper.getStringParam(params, PASSWORD_PARAM,
                validationMsg);
        if (m_password == null) {
            return (1);
        }

        return (0);
    }

  /**
   * Sends a file to a remote target. The contents could come from a file on
   * the repository that is running the job, or from a query on the repository
   * database.
   * Parameters:
   *  targetName - the name of the target to connect to
   *  targetType - the type of the target to connect to
   *  sourceType - the type of the source file:
   *               <ul>
   *                <li>file - a file on the repository box</li>
   *                <li>sql - a query</li>
   *               </ul>
   *  sourceFile - the absolute path of the source file, if sourceType is
   *               file
     *  accessSql - the SQL query that accesses the blob, if sourceType is
     *               <i>sql</i>
     *               The SQL must return a single blob with a single parameter
     *               value
     *  sqlType - one of
     *              <ul>
     *               <li> clob - the sql returns a CLOB </li>
     *               <li> blob - the SQL returns a BLOB </li>
     *              </ul>
     *  destFile - the destination file name on the remote host
     *  username - the name of the OS user on the remote host that the file
     *             should be transferred as
     *  password - the password of the OS user on the remote host
     *  Return Values:
     *   The contents of the blob are transferred to the remote target and saved
     *   as the destination file. If transfer is successful, the return code is
     *   zero, otherwise failure is reported and a non-zero return code is
     *   returned.
     */
    public int[] executeCommand(String outputAgentUrl, HashMap params,
            CommandManager cm) {
        if (s_log.isInfoEnabled())
            s_log.info("remoteOp: IN putFile");
        String[] validationMsg = new String[1];
        // Starts as an empty string so that writeOutput gets a non-null message even if validation
        // sets none.
        validationMsg[0] = "";
        int statusCode = 0;
        try {
            statusCode = validateRuntimeParameters(cm, params, validationMsg);
            // A validation failure is returned as status 3 with the validation result as the code.
            // For example, a missing destFile gives {3, 1} and a bad sqlType gives {3, 2}. An
            // SQLException raised while writing the message is swallowed, so the pair is still
            // returned.
            if (statusCode > 0) {
                try {
                    cm.writeOutput(validationMsg[0]);
                }
                catch (SQLException e) {
                }
                if (s_log.isInfoEnabled())
                    s_log.info("putFile: Aborting, insufficient/invalid params");
                return (new int[] { 3, statusCode });
            }
            if (s_log.isInfoEnabled())
                s_log.info("putFile: validated parameters");

            if (s_log.isInfoEnabled()) {
                s_log.info("putFile: sourceType " + m_sourceType);
                s_log.info("putFile: destination file " + m_destFile);
            }

            // Starts at -1. Each of the four branches assigns it, and validation rejects any other
            // source type.
            statusCode = -1;

            if (m_sourceType.equals(SOURCETYPE_FILE)) {
                statusCode = cm.putFile(m_targetName, m_targetType,
                        m_sourceFile, m_destFile, m_userName, m_password);
            }
            else if (m_sourceType.equals(SOURCETYPE_INLINE)) {
                    // The size passed is available() on a fresh stream, which is the UTF-8 byte
                    // count rather than the character count. For example, "héllo" gives 6, not 5.
                    ByteArrayInputStream stream = null;
                    try {
                        stream = new ByteArrayInputStream(m_contents.getBytes("UTF8"));
                        statusCode = cm.putFile(m_targetName, m_targetType,
                            stream, stream.available(), m_destFile, m_userName,
                            m_password);
                    }
                    finally {
                        try {
                            if (stream != null)
                                stream.close();
                        }
                        catch (IOException e) {
                        }
                    }
            }
            else if (m_sourceType.equals(SOURCETYPE_SQL)) {
                // The access SQL is run through prepareCall with no bind values. Only column 1 of
                // the first row is used, and further rows are ignored.
                CallableStatement stmt = null;
                Connection conn = null;
                OracleResultSet rs = null;
                InputStream inputStream = null;
                try {
                    s_log.debug("putfile: access sql is " + m_accessSql);
                    conn = cm.getConnection();
                    stmt = conn.prepareCall(m_accessSql);
                    rs = (OracleResultSet) stmt.executeQuery();
                    if (rs.next()) {
                        long size = 0;
                        // A CLOB is sent as its ASCII stream with clob.length() as the size. A
                        // BLOB is sent as its binary stream with its byte length.
                        if (m_sqlType.equalsIgnoreCase(SQLTYPE_CLOB)) {
                            CLOB clob = rs.getCLOB(1);
                            inputStream = clob.getAsciiStream();
                            size = clob.length();
                        }
                        else {
                            BLOB blob = rs.getBLOB(1);
                            inputStream = blob.getBinaryStream();
                            size = blob.length();
                        }

                        statusCode = cm.putFile(m_targetName, m_targetType,
                                inputStream, size, m_destFile, m_userName,
                                m_password);
                    }
                    else {
                        // With no row there is nothing to send, so the method writes a message and
                        // returns {4, 1}. The finally block still closes the statement, result set
                        // and connection.
                        cm.writeOutput("SQL query returned no rows");
                        return (new int[] { 4, 1 });
                    }
                }
                finally {
                    // Also runs on the no-row return. An IOException from closing the LOB stream
                    // is ignored.
                    JDBCUtil.close(conn, stmt, rs);
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    }
                    catch (IOException e) {
                    }

                }
            }
      else if (m_sourceType.equals(SOURCETYPE_LARGE_PARAM)) {
        Connection conn = null;
        LargeInputStream stream = null;
                try {
                    conn = cm.getConnection();
                    // Looks up the large parameter by job id, execution id and the sourceParam
                    // name.
                    CLOB largeParam = JobManager.instance().getLargeParameter(
                        conn, cm.getJobId(), cm.getExecutionId(), m_sourceParam);
                    // If the parameter is missing, the method returns {3, 2}. The connection is
                    // closed here and again in the finally block.
                    if (largeParam == null) {
              JDBCUtil.close(conn);
                        cm.writeOutput("Large parameter " + m_sourceParam
                            + " not found");
                        return (new int[] { 3, 2 });
                    }
                    if (s_log.isDebugEnabled())
                        s_log.debug("putFile: streaming large param " + m_sourceParam);

                    // With a null string the stream holds only the CLOB, so available() reports
                    // the CLOB length, and that value becomes the transfer size.
                    stream = new LargeInputStream(null, largeParam);

                    statusCode = cm.putFile(m_targetName, m_targetType,
                            stream, stream.available(), m_destFile, m_userName,
                            m_password);
                }
                finally {
                    // Closes the stream before the connection it was read through. An IOException
                    // from this close reaches the IOException handler below.
                    if (stream != null)
                        stream.close();
                    JDBCUtil.close(conn);
                }
            }

            // Reached only after a branch finishes without returning early.
            CommandHelper.setTargetOutParameters(cm, params);

            if (s_log.isInfoEnabled())
                s_log.info("PutFile: exit code " + statusCode);
            // A zero result from putFile becomes {5, 0}. Any other result, for example -1, becomes
            // {4, result}.
            return (new int[] {
                    (statusCode == 0 ? 5 : 4), statusCode });
        }
        catch (RemoteOperationException roex) {
            // A remote operation failure is logged, written to the command output, and mapped to
            // {3, 4}.
            if (s_log.isInfoEnabled())
                s_log.info("putfile:", roex);
            CommandHelper.writeOutput(cm, roex.toString());
            return (new int[] { 3, 4 });
        }
        catch (CommException coex) {
            if (s_log.isInfoEnabled())
                s_log.info("putfile:", coex);
            // How a communication failure is reported is left to the command manager, whose pair
            // is returned unchanged.
            return (cm.handleCommException(coex));
        }
        catch (SQLException e) {
            if (s_log.isInfoEnabled())
                s_log.info("putfile:", e);
            // Database errors from the query or the LOB reads are mapped to {3, 7}.
            CommandHelper.writeOutput(cm, e.toString());
            return (new int[] { 3, 7 });
        }
        catch (IOException ioe) {
            if (s_log.isInfoEnabled())
                s_log.info("putfile:", ioe);
            // Stream errors, including UTF-8 encoding and LOB stream failures, are mapped to {3,
            // 6}.
            CommandHelper.writeOutput(cm, ioe.toString());
            return (new int[] { 3, 6 });
        }
    }
}
