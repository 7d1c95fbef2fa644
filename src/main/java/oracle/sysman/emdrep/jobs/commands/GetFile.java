/*
 * Reads a file from the agent of one target and copies its characters into one of five
 * destinations chosen by destType: the job output (the default), a file on the host running this
 * code, a scalar job parameter, a large CLOB job parameter, or the first CLOB column returned by a
 * caller-supplied SQL query. executeCommand validates parameters into instance fields and opens a
 * repository connection with auto-commit off. It then obtains the agent's input stream, asks
 * getOutputWriter for the matching writer, copies in buffer-sized chunks, lets postProcess store a
 * scalar result, and commits. Any failure before the commit rolls the connection's transaction
 * back.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class GetFile implements CommandExecutor, LongRunningCommand
{
    private static final Category s_log = Category.getInstance("em.jobs");

    private static final String TARGETNAME_PARAM  = "targetName";
    private static final String TARGETTYPE_PARAM  = "targetType";
    private static final String SOURCEFILE_PARAM  = "sourceFile";
    private static final String USERNAME_PARAM    = "username";
    private static final String PASSWORD_PARAM    = "password";
    private static final String DESTTYPE_PARAM    = "destType";
    private static final String DESTFILE_PARAM    = "destFile";
    private static final String DESTPARAM_PARAM   = "destParam";
    private static final String ACCESSSQL_PARAM   = "accessSql";

    private String m_targetName = null;
    private String m_targetType = null;
    private String m_sourceFile = null;
    private String m_userName   = null;
    private String m_password   = null;
    private String m_destFile   = null;
    private String m_destParam  = null;
    private String m_accessSql  = null;

    /**
     * Accepted destType values; validation rejects any other value with code 2.
     */
    private final static String DESTTYPE_OUTPUT = "output";
    private final static String DESTTYPE_FILE = "file";
    private final static String DESTTYPE_SQL = "sql";
    private final static String DESTTYPE_SCALARPARAM = "param";
    private final static String DESTTYPE_LARGEPARAM = "largeParam";

    /**
     * Defaults to job output. It is only overwritten when a destType parameter is present, so a
     * value set on an instance persists into later calls that omit it.
     */
    private String m_destType = DESTTYPE_OUTPUT;

    private static final int CHUNK_SIZE = 16384;

    /**
     * Validate the parameters required to run getFile
     * @param mgr The command manager
     * @param params The parameters of posted job
     * @param outbuf The output buffer
     * @return An error code returned to caller. Error code of 0 means success.
     */
    private int validateRuntimeParameters(CommandManager mgr,
                                          HashMap params, String [] outbuf)
    {
        // Target, source file and credentials are mandatory; the first missing one returns code 1.
        if ((m_targetName = CommandHelper.getStringParam(params,
                                                         TARGETNAME_PARAM, outbuf)) == null)
        {
            return 1;
        }

        if ((m_targetType = CommandHelper.getStringParam(params,
                                                         TARGETTYPE_PARAM, outbuf)) == null)
        {
            return 1;
        }

        if ((m_sourceFile = CommandHelper.getStringParam(params,
                                                         SOURCEFILE_PARAM, outbuf)) == null)
        {
            return 1;
        }

        if ((m_userName = CommandHelper.getStringParam(params,
                                                       USERNAME_PARAM, outbuf)) == null)
        {
            return 1;
        }

        if ((m_password = CommandHelper.getStringParam(params,
                                                       PASSWORD_PARAM, outbuf)) == null)
        {
            return 1;
        }

        // Destination parameters
        String destType;
        if ((destType = (String)params.get(DESTTYPE_PARAM)) != null)
            m_destType = destType;

        // Each destination type requires only its own companion parameter: destFile for file,
        // destParam for both parameter types, accessSql for sql. Output requires none.
        if (m_destType.equals(DESTTYPE_FILE))
        {
            if ((m_destFile = CommandHelper.getStringParam(params,
                                                           DESTFILE_PARAM, outbuf)) == null)
            {
                return 1;
            }
        }
        else if (m_destType.equals(DESTTYPE_SCALARPARAM) ||
                 m_destType.equals(DESTTYPE_LARGEPARAM))
        {
            if ((m_destParam = CommandHelper.getStringParam(params,
                                                            DESTPARAM_PARAM, outbuf)) == null)
            {
                return 1;
            }
        }
        else if (m_destType.equals(DESTTYPE_SQL))
        {
            if ((m_accessSql = CommandHelper.getStringParam(params,
                                                            ACCESSSQL_PARAM, outbuf)) == null)
            {
                return 1;
            }
        }
        else if (!m_destType.equals(DESTTYPE_OUTPUT))
        {
            // error code -- wrong value for destType param
            try
            {
                // This branch writes its message directly instead of through outbuf, so
                // executeCommand then also writes outbuf's empty string.
                mgr.writeOutput("Invalid value for destType");
            }
            catch (SQLException e) { }
            return 2;
        }

        return 0;
    }

    private Writer getOutputWriter(Connection conn, CommandManager mgr,
                                   Object[] rsContainer) throws IOException,
            SQLException
    {
        // Returns the writer matching m_destType; the final null is reached only for a type that
        // validation rejects.
        if (m_destType.equals(DESTTYPE_OUTPUT))
            return mgr.getOutputWriter(conn);
        else if (m_destType.equals(DESTTYPE_FILE))
            return new FileWriter(m_destFile);
        else if (m_destType.equals(DESTTYPE_SCALARPARAM))
            return new StringWriter();
        else if (m_destType.equals(DESTTYPE_LARGEPARAM))
        {
            // The large parameter's CLOB is fetched for update on the caller's connection, so
            // writes to it belong to the transaction that executeCommand commits or rolls back.
            CLOB clob = JobManager.instance().
                    getLargeParameterForUpdate(conn, mgr.getJobId(),
                                               mgr.getExecutionId(), m_destParam);

            if (clob == null)
            {
                throw new IOException("Large parameter " + m_destParam
                                      + " doesn't exist");
            }
            return clob.getCharacterOutputStream();
        }
        else if (m_destType.equals(DESTTYPE_SQL))
        {
            PreparedStatement stmt = null;
            OracleResultSet rs = null;
            boolean bailout = false;
            // The statement and result set are handed to the caller on success
            try
            {
                // The first row's first column must be a non-null CLOB; an empty result or a null
                // value raises an IOException, and the caller rolls back.
                stmt = conn.prepareStatement(m_accessSql);
                rs = (OracleResultSet)stmt.executeQuery();
                if (!rs.next())
                    throw new IOException("Access SQL yields no data");
                CLOB clob;
                if ((clob = rs.getCLOB(1)) != null)
                {
                    Writer w = clob.getCharacterOutputStream();
                    // On success the statement and result set go into rsContainer and bailout is
                    // set, so the finally block leaves them open; executeCommand closes them after
                    // committing.
                    rsContainer[0] = stmt;
                    rsContainer[1] = rs;
                    bailout = true;
                    return w;
                }
                else
                    throw new IOException("Access SQL yields no data");
            }
            finally
            {
                if (!bailout)
                    JDBCUtil.close(stmt, rs);
            }
        }
        return null;
    }

    private void postProcess(Connection conn, CommandManager mgr, Writer w)
        throws SQLException
    {
        if (m_destType.equals(DESTTYPE_SCALARPARAM))
        {
            // The whole content was buffered in the StringWriter. Values longer than 4000
            // characters are cut before being added as a job parameter on the open connection: a
            // 5000-character file keeps characters 0 to 3999.
            String value = ((StringWriter)w).toString();
            if (value != null)
            {
                if (value.length() > 4000)
                {
                    value = value.substring(0, 4000);
                }
                Parameter param = new Parameter(m_destParam, value);
                mgr.addJobParams(conn, new Parameter [] { param });
            }
        }
    }

    /**
     * Execute the command
     *
     * @param jobName the job name
     * @param params the job parameters
     * @param mgr the CommandManager
     * @return 2-element array; the first is the job state on return, the
     * second, if there was an error, has an error code
     */
    public int [] executeCommand(String jobName,
                                 HashMap params, CommandManager mgr)
    {
        if (s_log.isInfoEnabled())
            s_log.info("remoteOp: IN getFile");

        String [] outbuf = new String[1];
        outbuf[0] = "";

        int errval;

        // validate parameters
        if ((errval = validateRuntimeParameters(mgr, params, outbuf)) > 0)
        {
            try
            {
                mgr.writeOutput(outbuf[0]);
            }
            catch(SQLException e) { }
            if (s_log.isInfoEnabled())
                s_log.info("getFile: Aborting, insufficient/invalid params");

            return new int [] {3, errval};
        }

        if (s_log.isInfoEnabled())
            s_log.info("getFile: validated parameters");

        InputStreamReader reader = null;
        InputStream is = null;

        Writer w = null;
        Connection conn = null;
        // Receives the statement and result set behind a sql destination so they can be closed
        // after commit; both slots stay null for other types.
        Object rh[] = new Object[2];
        rh[0] = null;
        rh[1] = null;

        // Set only after a successful commit, telling the finally block not to roll back.
        boolean commited = false;
        try
        {
            conn = mgr.getConnection();
            // Turn off auto-commit since we want to commit only if the whole
            // agent operation succeeds.
            conn.setAutoCommit(false);
            is = mgr.getFile(m_targetName, m_targetType, m_sourceFile,
                             m_userName, m_password);

            if (s_log.isInfoEnabled())
                s_log.info("GetFile: Obtained input stream");

            w = getOutputWriter(conn, mgr, rh);

            // Prepare a reader to read the incoming stuff assuming UTF8
            // encoding
            reader = new InputStreamReader(is, "UTF8");
            int bytesRead;
            // The buffer length comes from the manager's output buffer size. read returns -1 at
            // end of stream, which ends the loop, and each chunk is flushed as soon as it is
            // written.
            int sizeOfBuffer = mgr.getOutputBufferSize();
            char buf[] = new char[sizeOfBuffer];
            int n = 0;
            while ((bytesRead = reader.read(buf, 0, sizeOfBuffer)) >= 0)
            {
                w.write(buf, 0, bytesRead);
                w.flush();
                s_log.debug("getFile: wrote " + bytesRead + " bytes");
            }
            // A scalar parameter is stored only after the copy completes, and then everything is
            // committed in one step.
            postProcess(conn, mgr, w);

            conn.commit();

            // Closing the statement and result set after commit and clearing the slots keeps the
            // finally block from closing them a second time.
            if (rh[0] != null)
            {
                JDBCUtil.close((PreparedStatement)rh[0], (OracleResultSet)rh[1]);
                rh[0] = null;
                rh[1] = null;
            }

            JDBCUtil.close(conn);
            conn = null;
            commited = true;

            // Out parameters are set after the commit, so any SQLException here leaves the copied
            // data in place and returns state 3 with code 7.
            CommandHelper.setTargetOutParameters(mgr, params);

            return new int [] {5, 0};
        }
        catch (RemoteOperationException e)
        {
            // Remote-operation and communication failures close the connection without a rollback
            // call here; the finally block still runs its rollback step because commited is false.
            JDBCUtil.close(conn);
            if (s_log.isInfoEnabled())
                s_log.info("getFile:", e);
            CommandHelper.writeOutput(mgr, e.toString());
            return new int [] {3, 4};
        }
        catch (CommException e)
        {
            JDBCUtil.close(conn);
            if (s_log.isInfoEnabled())
                s_log.info("getFile:", e);
            return mgr.handleCommException(e);
        }
        catch (IOException e)
        {
            // I/O failures (code 6) and SQL failures (code 7) roll back before closing, discarding
            // anything written through this connection.
            JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn);
            if (s_log.isInfoEnabled())
                s_log.info("getFile:", e);
            CommandHelper.writeOutput(mgr, e.toString());
            return new int [] {3, 6};
        }
        catch (SQLException e)
        {
            JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn);
            if (s_log.isInfoEnabled())
                s_log.info("getFile:", e);
            CommandHelper.writeOutput(mgr, e.toString());
            return new int [] {3, 7};
        }
        finally
        {
            // Closes a sql destination's statement and result set if an exception left them open.
            if (rh[0] != null)
            {
                JDBCUtil.close((PreparedStatement)rh[0], (OracleResultSet)rh[1]);
                rh[0] = null;
                rh[1] = null;
            }
            try
            {
                // The reader is closed first, which also closes the agent's input stream, and then
                // the writer. Close failures are ignored so the remaining cleanup still runs.
                if (reader != null)
                    reader.close();
            }
            catch (IOException ex) {}
            try
            {
                if (w != null)
                    w.close();
            }
            catch (IOException ignored) {}
            if (!commited)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn);
        }
    }
}
