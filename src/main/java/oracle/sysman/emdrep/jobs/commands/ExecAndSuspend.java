package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Runs a remote operation asynchronously and then suspends the job until
 * the bounceAgent event is posted for the agent of the target.
 */
public class ExecAndSuspend extends RemoteOp
{
  /**
   * The EM log category.
   */
  private static final Category s_log = Category.getInstance("em.jobs");

  private static final String SUSPENDTIMEOUT_PARAM = "suspendTimeout";
  private int m_suspendTimeout = 0;

  /**
   * Looks up the agent URL of m_targetName/m_targetType; returns null when no row matches, and
   * reads only the first row.
   */
  private String getEmdUrl(Connection conn)
    throws SQLException
  {
    PreparedStatement ps = null;
    String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE "
                 +"target_name=? AND target_type=?";
    try
      {
        // First get the emd url
        ps = conn.prepareStatement(sql);
        ps.setString(1, m_targetName);
        ps.setString(2, m_targetType);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
          {
            return null;
          }
        return rs.getString(1);
      }
    finally
      {
        JDBCUtil.close(ps);
      }
  }


  /**
   * Execute command exec and suspend until bounce server event is posted
   *
   * @param jobName the job name
   * @param params the job parameters
   * @param mgr the CommandManager
   * @return 2-element array; the first is the job state on return, the
   * second, if there was an error, has an error code
   */
  public int [] executeCommand(String jobName, HashMap params,
                                        CommandManager mgr)
  {
    s_log.info("execAndSuspend: IN executeCommand");

    // The output buffer
    String [] outbuf = new String[1];

    // The parameter map is changed in place below; forcing asynchronous execution and dropping
    // outputType stay visible to the caller after return.
    int errval;

    // The remote request is issued asynchronously
    params.put("executeSynchronous", "false");

    // outputType not needed here
    params.remove("outputType");

    // check the timeout
    s_log.info("timeout is " + params.get(SUSPENDTIMEOUT_PARAM));

    // Defaults to 0 when suspendTimeout is absent, and is passed unchanged to suspendJob.
    m_suspendTimeout = CommandHelper.getIntParam(
                               params, SUSPENDTIMEOUT_PARAM, 0);

    // Check parameters
    if ((errval = validateRuntimeParameters(mgr, params, outbuf)) > 0)
    {
      CommandHelper.writeOutput(mgr, outbuf[0]);
      s_log.info("execAndSuspend: Aborting, insufficient params");
      return new int [] {3, errval};
    }
    s_log.info("execAndSuspend: validated parameters");

    Connection conn = null;
    try
      {
        conn = mgr.getConnection();

        // First get the emd url
        String emdurl = getEmdUrl(conn);
        // An empty URL is treated like a missing one: the job ends in state 3 with error code 0
        // and no remote request is made.
        if ((emdurl == null) || (emdurl.length() == 0))
          {
            CommandHelper.writeOutput(mgr,
                               "Invalid target (" + m_targetName + ","
                               + m_targetType + "), null url");
            s_log.info("execAndSuspend: "
                       + "Aborting, invalid target name (emd_url is null)");
            return new int [] {3, 0};
          }

        String [] evNames = new String [] { "emdUrl" };
        String [] evArgs = new String [] { emdurl };

        // The association is committed and the connection released before the remote request, so
        // no connection is held across the remote call. Nulling conn keeps the finally block from
        // closing it again.
        oracle.sysman.emdrep.jobs.JobEngine.instance().
          associateEventWithExecution(conn, mgr.getExecutionId(),
                                      "bounceAgent", evNames, evArgs);
        conn.commit();
        conn.close();
        conn = null;

        executeCommand(mgr, params);
        ((oracle.sysman.emdrep.jobs.CommandManager)mgr).setAsyncOpRequested(false);

        // Suspends on the same event name and arguments that were associated above.
        mgr.suspendJob("bounceAgent", evNames, evArgs, m_suspendTimeout);

        // Success is state 5. Failures end in state 3 with code 6 (I/O), 4 (remote operation), 5
        // (communication) or 7 (SQL).
        return new int [] {5, 0};
      }
    catch (IOException e)
      {
        s_log.info("execAndSuspend:", e);
        CommandHelper.writeOutput(mgr, e.getMessage());
        return new int [] {3, 6};
      }
    catch (RemoteOperationException e)
      {
        s_log.info("execAndSuspend:", e);
        CommandHelper.writeOutput(mgr, e.getErrMsg());
        return new int [] {3, 4};
      }
    catch (CommException e)
      {
        s_log.info("execAndSuspend:", e);
        CommandHelper.writeOutput(mgr, e.toString());
        return new int [] {3, 5};
      }
    catch (SQLException e)
      {
        s_log.info("execAndSuspend:", e);
        CommandHelper.writeOutput(mgr, e.toString());
        return new int [] {3, 7};
      }
    finally
      {
        // conn is still set here only when an exception came before it was closed. A close failure
        // is only logged, so it never replaces the returned result.
        if (conn != null)
          {
            try
              {
                conn.close();
              }
            catch (SQLException e)
              {
                s_log.info("execAndSuspend:", e);
              }
          }
      }
  }
}
