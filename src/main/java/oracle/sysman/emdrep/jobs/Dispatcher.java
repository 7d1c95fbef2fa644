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
import oracle.sysman.migration.v41.v92.util.StringUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The job dispatcher: takes the scheduled steps (status 1) from mgmt_job_execution whose
 * execution's scheduled time has come (a job scheduled later waits for its start), marks them
 * executing (status 2) and runs each on a JobWorker thread; step status updates that failed are
 * kept and applied again on the next pass. A step gets the job's parameters and its own (the job
 * type's MGMT_JOB_STEP_PARAMS), their %NAME% references filled in for its execution and its
 * iteration (the target it runs on). It runs on its own thread or as a service of the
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
    "FROM mgmt_job_execution e WHERE step_status = " + STEP_SCHEDULED + " AND NOT EXISTS (SELECT 1 " +
    "FROM mgmt_job_exec_summary s WHERE s.execution_id = e.execution_id AND s.scheduled_time > SYSDATE) ORDER BY step_id";
  private static final String MARK_EXECUTING =
    "UPDATE mgmt_job_execution SET step_status = ?, start_time = CURRENT_TIMESTAMP " +
    "WHERE step_id = ? AND step_status = ?";
  private static final String GET_PARAMS =
    "SELECT parameter_name, parameter_type, scalar_value, vector_value FROM mgmt_job_parameter " +
    "WHERE job_id = ? AND execution_id = ? AND parameter_type IN (0,1)";
  // a step's own parameters, as its job type names them, and the targets its references name
  private static final String GET_STEP_PARAMS =
    "SELECT p.param_name, p.is_scalar, p.scalar_value, p.vector_value FROM mgmt_job_step_params p, mgmt_job j " +
    "WHERE j.job_id = ? AND p.job_type = j.job_type AND p.step_name = ?";
  private static final String GET_TARGETS =
    "SELECT t.target_name, t.target_type FROM mgmt_job_target jt, mgmt_targets t " +
    "WHERE jt.target_guid = t.target_guid AND jt.job_id = ? AND jt.execution_id = ? ORDER BY jt.target_index";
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
        JobStep step = new JobStep(jobId, execId, rs.getString(4), rs.getInt(5), rs.getInt(6), stepId,
                                   rs.getString(7), rs.getInt(8), rs.getString(9), rs.getString(10),
                                   rs.getInt(11), getParams(conn, jobId, execId), rs.getInt(12) == 1);
        addStepParams(conn, step);
        steps.addElement(step);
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

  // The step's own parameters over the job's: each value (of a vector, each element) with its
  // %NAME% references filled in, as the repository's dbjava.jobs.JobsUtil names them: the job's
  // parameters, its targets' names and types, its ids, the step's id and its iteration's value
  // and index; %emd_root%, %perlbin% and %scriptsdir% stay for the command to fill in.
  private void addStepParams(Connection conn, JobStep step) throws SQLException
  {
    HashMap refs = new HashMap(step.stepParams);
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(GET_TARGETS);
      ps.setBytes(1, step.jobId);
      ps.setBytes(2, step.executionId);
      rs = ps.executeQuery();
      Vector names = new Vector();
      Vector types = new Vector();
      while (rs.next())
      {
        names.addElement(rs.getString(1));
        types.addElement(rs.getString(2));
      }
      JDBCUtil.close(ps, rs);
      refs.put("job_target_names", names.toArray(new String[names.size()]));
      refs.put("job_target_types", types.toArray(new String[types.size()]));
      refs.put("job_id", step.jobIdStr);
      refs.put("job_execution_id", step.execIdStr);
      refs.put("job_step_id", Integer.toString(step.stepId));
      if (step.iterateParam != null)
      {
        refs.put("job_iterate_param", step.iterateParam);
        refs.put("job_iterate_index", Integer.toString(step.iterateParamIndex));
      }
      refs.put("emd_root", "%emd_root%");
      refs.put("perlbin", "%perlbin%");
      refs.put("scriptsdir", "%scriptsdir%");

      ps = conn.prepareStatement(GET_STEP_PARAMS);
      ps.setBytes(1, step.jobId);
      ps.setString(2, step.stepName);
      rs = ps.executeQuery();
      while (rs.next())
      {
        Array a = rs.getArray(4);
        Object[] v = rs.getInt(2) == 1 ? new Object[] { rs.getString(3) }
                                       : a == null ? new Object[0] : (Object[])a.getArray();
        String[] s = new String[v.length];
        for (int k = 0; k < v.length; k++)
          s[k] = v[k] == null ? null : StringUtil.substituteValues((String)v[k], refs);
        step.stepParams.put(rs.getString(1), rs.getInt(2) == 1 ? (Object)s[0] : s);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }
}
