package oracle.sysman.emdrep.jobs;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.omsservice.OmsServiceDriverIf;
import oracle.sysman.emdrep.omsservice.OmsServiceIf;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The job dispatcher: takes the scheduled steps (status 1) from mgmt_job_execution, marks them
 * executing (status 2) and runs each on a JobWorker thread; step status updates that failed are
 * kept and applied again on the next pass. It runs on its own thread or as a service of the
 * OmsServiceDriver.
 */
public class Dispatcher extends Thread implements OmsServiceIf
{
  public static final Category s_log = Category.getInstance("em.jobs.dispatcher");

  static final int STEP_SCHEDULED = 1;
  static final int STEP_EXECUTING = 2;

  private static final long SLEEP_INTERVAL = 5000;

  private static final String GET_SCHEDULED_STEPS =
    "SELECT step_id, job_id, execution_id, step_name, step_type, first_step, iterate_param, " +
    "iterate_param_index, command_name, command_class, command_type, agent_bound " +
    "FROM mgmt_job_execution WHERE step_status = " + STEP_SCHEDULED + " ORDER BY step_id";
  private static final String MARK_EXECUTING =
    "UPDATE mgmt_job_execution SET step_status = ?, start_time = CURRENT_TIMESTAMP " +
    "WHERE step_id = ? AND step_status = ?";
  private static final String GET_PARAMS =
    "SELECT parameter_name, parameter_type, scalar_value, vector_value FROM mgmt_job_parameter " +
    "WHERE job_id = ? AND execution_id = ? AND parameter_type IN (0,1)";
  private static final String GET_MAINTENANCE =
    "SELECT parameter_value FROM mgmt_parameters WHERE parameter_name = 'mgmt_job_maintenance'";

  private ServletContext    m_ctxt;
  private ConnectionService m_connSrc;
  // {stepId, status, code, isAsync, emdUrl} of step updates still to be written
  private Vector            m_incomplete = new Vector();
  private boolean           m_inMaintenance = false;
  private boolean           m_schemaChecked = false;

  public Dispatcher(ServletContext ctxt, ConnectionService connSrc)
  {
    m_ctxt = ctxt;
    m_connSrc = connSrc;
    setDaemon(true);
    setName("Job Dispatcher");
  }

  public static String getCommandTypeStr(int commandType)
  {
    switch (commandType)
    {
      case 0: return "SHORT";
      case 1: return "LONG";
      case 2: return "SYSTEM";
      default: return "UNKNOWN(" + commandType + ")";
    }
  }

  boolean inSystemMaintenance()
  {
    return m_inMaintenance;
  }

  /**
   * Keeps a step status update that could not be written, for the next pass.
   */
  void addIncompleteStepId(int stepId, int status, int code, boolean isAsync, String emdUrl)
  {
    m_incomplete.addElement(new Object[] { new Integer(stepId), new Integer(status),
                                           new Integer(code), new Boolean(isAsync), emdUrl });
  }

  public void run()
  {
    while (true)
    {
      mainTask();
      try { Thread.sleep(SLEEP_INTERVAL); } catch (InterruptedException e) { return; }
    }
  }

  public void setServiceDriver(OmsServiceDriverIf driver) { }
  public void preTask() { }
  public void connectionReleased() { }
  public long getSleepInterval() { return SLEEP_INTERVAL; }

  public void mainTask()
  {
    Connection conn = null;
    try
    {
      conn = m_connSrc.getPrivateConnectionWait();
      conn.setAutoCommit(false);
      if (!m_schemaChecked)
      {
        RepositorySchema.create(conn);
        m_schemaChecked = true;
      }
      applyIncompleteSteps(conn);
      m_inMaintenance = readMaintenance(conn);
      Vector steps = takeScheduledSteps(conn);
      for (int i = 0; i < steps.size(); i++)
      {
        JobStep step = (JobStep)steps.elementAt(i);
        new Thread(new JobWorker(m_ctxt, m_connSrc, step, this), "Job Worker " + step.stepId).start();
      }
    }
    catch (SQLException e)
    {
      s_log.warn("Dispatcher pass failed: " + e.getMessage());
      JDBCUtil.forceTransactionRollback(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  private void applyIncompleteSteps(Connection conn)
  {
    int n = m_incomplete.size();
    for (int i = 0; i < n; i++)
    {
      Object[] s = (Object[])m_incomplete.remove(0);
      int stepId = ((Integer)s[0]).intValue();
      try
      {
        if (((Boolean)s[3]).booleanValue())
          JobEngine.instance().indicateAsyncOpDispatched(conn, stepId, (String)s[4]);
        else
          JobEngine.instance().updateStepStatus(conn, stepId, ((Integer)s[1]).intValue(), ((Integer)s[2]).intValue());
        conn.commit();
      }
      catch (SQLException e)
      {
        JDBCUtil.forceTransactionRollback(conn);
        s_log.info("Step " + stepId + " status still not written: " + e.getMessage());
        m_incomplete.addElement(s);
      }
    }
  }

  private boolean readMaintenance(Connection conn)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_MAINTENANCE);
      rs = ps.executeQuery();
      return rs.next() && "TRUE".equalsIgnoreCase(rs.getString(1));
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  // Reads the scheduled steps and marks them executing in one committed transaction.
  private Vector takeScheduledSteps(Connection conn) throws SQLException
  {
    Vector steps = new Vector();
    PreparedStatement ps = null;
    PreparedStatement mark = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_SCHEDULED_STEPS);
      mark = conn.prepareStatement(MARK_EXECUTING);
      rs = ps.executeQuery();
      while (rs.next())
      {
        int stepId = rs.getInt(1);
        mark.setInt(1, STEP_EXECUTING);
        mark.setInt(2, stepId);
        mark.setInt(3, STEP_SCHEDULED);
        if (mark.executeUpdate() == 0)
          continue;   // another dispatcher took it
        byte[] jobId = rs.getBytes(2);
        byte[] execId = rs.getBytes(3);
        steps.addElement(new JobStep(jobId, execId, rs.getString(4), rs.getInt(5), rs.getInt(6), stepId,
                                     rs.getString(7), rs.getInt(8), rs.getString(9), rs.getString(10),
                                     rs.getInt(11), getParams(conn, jobId, execId), rs.getInt(12) == 1));
      }
      conn.commit();
      return steps;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(mark);
    }
  }

  // Scalar parameters (type 1) map to String, vector parameters (type 0) to String[].
  private HashMap getParams(Connection conn, byte[] jobId, byte[] execId) throws SQLException
  {
    HashMap params = new HashMap();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_PARAMS);
      ps.setBytes(1, jobId);
      ps.setBytes(2, execId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        if (rs.getInt(2) == 1)
          params.put(rs.getString(1), rs.getString(3));
        else
        {
          Array a = rs.getArray(4);
          Object[] v = a == null ? new Object[0] : (Object[])a.getArray();
          String[] s = new String[v.length];
          for (int k = 0; k < v.length; k++)
            s[k] = (String)v[k];
          params.put(rs.getString(1), s);
        }
      }
      return params;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }
}
