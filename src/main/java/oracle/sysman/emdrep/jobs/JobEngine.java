package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *
 * This class is responsible for all the interaction with the Job engine.
 * The main methods include submitting, suspending, restarting and deleting
 * jobs, returning and storing output, returning parameters.
 *
 */
public class JobEngine
{
  private final static org.apache.log4j.Category s_log
    = org.apache.log4j.Category.getInstance ("em.jobs");

  public static Category getCategory ()
  {
    return s_log;
  }

  final public static String JOB_PARAM_TYPE
    = "MGMT_JOB_PARAM_RECORD";

  final public static String JOB_SCHEDULE_TYPE
    = "MGMT_JOB_SCHEDULE_RECORD";

  final public static String JOB_PARAM_LIST_TYPE
    = "MGMT_JOB_PARAM_LIST";

  final public static String JOB_TARGET_TYPE
    = "MGMT_JOB_TARGET_RECORD";

  final public static String JOB_TARGET_LIST_TYPE
    = "MGMT_JOB_TARGET_LIST";

  final public static String VECTOR_PARAMS_TYPE
    = "MGMT_JOB_VECTOR_PARAMS";

  final public static String NAME_VALUE_ARRAY_TYPE
    = "SMP_EMD_NVPAIR_ARRAY";

  final public static String NAME_VALUE_TYPE
    = "SMP_EMD_NVPAIR";

  // The singleton instance of the job engine
  private JobEngine ()
  {
  }

  private static Object syncObj = new Object();
  private static JobEngine theJobEngine = null;

  /**
   * The chunk size for SQL output when streaming.
   */
  private int m_chunkSize = 32768;

  public final static int JOB_ID_INDEX = 0;
  public final static int EXEC_ID_INDEX = 1;

  /**
   * Get the sole instance of the job engine.
   */
  public static JobEngine instance ()
  {
    // Unsynchronized fast path. Once the instance is set it is returned without taking the lock.
    if (theJobEngine != null)
      return theJobEngine;

    synchronized (syncObj)
    {
      // Re-checked under the lock so two threads racing past the first check create only one
      // instance.
      if (theJobEngine == null)
        theJobEngine = new JobEngine ();

      return theJobEngine;
    }
  }

  /**
   * Interface method to the PL/SQL logic to save the dispatcher id
   * after dispatching an asynchronous operation.
   *
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   */
  public void indicateAsyncOpDispatched (
    Connection con, int stepId,
    String psDispatcherId) throws java.sql.SQLException
  {
      final String cs =
          "BEGIN MGMT_JOB_ENGINE.reset_dispatcher_id(?, ?); END; ";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = con.prepareCall (cs);

          // Set the parameters.
          cstmt.setInt (1, stepId);
          cstmt.setString (2, psDispatcherId);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          // The statement is closed in finally so it is released even when execute throws.
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Interface method to the PL/SQL logic to update the status of a step.
   *
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   */
  public void updateStepStatus (
    Connection con, int execid, int step,
    int status) throws java.sql.SQLException
  {
      final String cs = "BEGIN MGMT_JOB_ENGINE.update_step_status(?,?,?); END;";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = con.prepareCall (cs);

          // Set the parameters.
          cstmt.setInt (1, execid);
          cstmt.setInt (2, step);
          cstmt.setInt (3, status);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Returns the owner of a particular job execution
   * @param connection
   * @param exec_id
   * @return job owner of the execution, null if the execution doesn't exist.
   * @throws SQLException
   */
  public String getJobOwner(Connection connection, String exec_id)throws SQLException {
      PreparedStatement selectOwnerStmt = null;
      ResultSet results = null;
      try {
          selectOwnerStmt = connection.prepareStatement(
                  "SELECT job_owner FROM MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY e WHERE " +
          "    j.job_id=e.job_id AND " +
          "    e.execution_id=hextoraw(?)");
          selectOwnerStmt.setString(1, exec_id);
          results = selectOwnerStmt.executeQuery();
          // An unknown execution id gives no row and returns null instead of throwing.
          if(!results.next()) return null;
          return results.getString(1);
      } finally {
          // Statement and result set are closed together even when the query fails.
          JDBCUtil.close(selectOwnerStmt, results);
      }
  }

  /**
   * Interface method to the PL/SQL logic to get a large parameter (>2K)
   * Default stream chunk size is used to fetch the readers.
   *
   * @return a clob corresponding to the large parameter.
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   */
  public CLOB getLargeParameter (
    Connection con,
    String psExecutionId,
    String psParameterName,
    String psStepName,
    boolean pbIsOutput) throws java.sql.SQLException
  {
      final String cs = "BEGIN ? := MGMT_JOB_ENGINE.get_large_param(?,?,?,?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) con.prepareCall (cs);

          // Register the return.
          cstmt.registerOutParameter (1, java.sql.Types.CLOB);

          // Set the parameters.
          cstmt.setString (2, psExecutionId);
          cstmt.setString (3, psParameterName);
          cstmt.setString (4, psStepName);
          // The output flag is sent as 1 or 0.
          cstmt.setInt (5, pbIsOutput ? 1 : 0);

          // Execute the call.
          cstmt.execute ();

          oracle.sql.CLOB clob = null;
          // The CLOB is read before the statement is closed in finally.
          clob = cstmt.getCLOB (1);

          return clob;
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  // Helper method for converting int arrays to big decimal arrays
  private BigDecimal [] toBigDecArray (int [] objArray)
  {
    // Each int converts exactly through double, so 42 becomes BigDecimal 42. A null input array
    // throws NullPointerException.
    BigDecimal [] array = new BigDecimal [objArray.length];
    for (int i = 0; i < objArray.length; i++)
      array [i] = new BigDecimal ((double) (objArray [i]));

    return array;
  }

  /**
   * Interface method to the PL/SQL logic to update the status of a set of
   * asynchronous operations
   *
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   */
  public void updateBulkStepStatus (
    Connection con, int [] execIds,   int [] stepIds, 
    int [] statuses, int [] warnings, String [] msgs) 
                                         throws java.sql.SQLException
  {
      final String cs = 
          "BEGIN MGMT_JOB_ENGINE.update_bulk_step_status(?,?,?,?,?); END;";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = con.prepareCall (cs);

          // The first four arrays are bound as NUMBER collections of this type and the messages as
          // a string collection. The five arrays are passed index by index, so entry i of each
          // describes the same step.
          String type = "SMP_EMD_INTEGER_ARRAY";

          // Set the parameters.
          JDBCUtil.setArray(con, (OracleCallableStatement) cstmt, 1, type, 
                            toBigDecArray(execIds));
          JDBCUtil.setArray(con, (OracleCallableStatement) cstmt, 2, type, 
                            toBigDecArray(stepIds));
          JDBCUtil.setArray(con, (OracleCallableStatement) cstmt, 3, type, 
                            toBigDecArray(statuses));
          JDBCUtil.setArray(con, (OracleCallableStatement) cstmt, 4, type, 
                            toBigDecArray(warnings));
          JDBCUtil.setArray(con, (OracleCallableStatement) cstmt, 5, 
                            "SMP_EMD_STRING_ARRAY", msgs);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }
  
  /**
   * Interface method to the PL/SQL logic to update the status of an
   * asynchronous operation
   *
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   */
  public void updateAsyncStepStatus (
    Connection con, int execid, int step,
    int status) throws java.sql.SQLException
  {
      String cs = "BEGIN MGMT_JOB_ENGINE.update_async_op_status(?,?,?); END;";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = con.prepareCall (cs);

          // Set the parameters.
          cstmt.setInt (1, execid);
          cstmt.setInt (2, step);
          cstmt.setInt (3, status);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Get the output writer for execution.
   *
   * @param connection the connection
   * @param exec_id the execution id
   *
   * @return writer for this step's output.
   */
  public Writer getOutputWriter (
    Connection connection,
    int exec_id) throws SQLException, IOException
  {
    int maxlen = -1;
    // A max length of -1 is passed through unchanged to the PL/SQL function.
    return getWriter (connection,
                      exec_id, true, maxlen);
  }

  /**
   * Get the error writer for execution.
   *
   * @param connection the connection
   * @param exec_id the execution id
   *
   * @return writer for this step's output.
   */
  public Writer getErrorWriter (
    Connection connection, int exec_id) throws SQLException, IOException
  {
    int maxlen = -1;
    return getWriter (
      connection, exec_id, false, maxlen);
  }


  /**
   * Get the writer for the given exec's stdout (or stderr if
   * pbIsOutput is false).
   *
   * @param pbIsOutput true to get stdout, false to get stderr.
   * @param pbCompress true if output needs to be compressed
   */
  public Writer getWriter(
     Connection connection, int exec_id, boolean pbIsOutput, int max_chars,
     boolean pbCompress)
    throws SQLException, IOException
  {
    // The output and error variants take the same five binds, so only the function name changes.
    final String cs = (pbIsOutput
                       ? "begin ? := Mgmt_Job_Engine.get_output(?, ?, ?, ?); end;"
                       : "begin ? := Mgmt_Job_Engine.get_error_message(?, ?, ?, ?); end;");

    CallableStatement cstmt = null;

    try
    {
      if (s_log.isInfoEnabled ())
      {
        String msg = "JobEngine: output for step "
                     + exec_id;
        s_log.info (msg);
      }

      // Get the Callable Statement.
      cstmt = connection.prepareCall (cs);

      // Register the return.
      cstmt.registerOutParameter (1, java.sql.Types.CLOB);

      // Set the parameters.
      cstmt.setInt (2, exec_id);
      // The third argument is always 1 here. The fourth passes max_chars through, and the callers
      // in this class pass -1.
      cstmt.setInt (3, 1);
      cstmt.setInt (4, max_chars);
      cstmt.setInt (5, pbCompress ? 1 : 0);

      // Execute the call.
      cstmt.execute ();

      // Get the output.
      oracle.sql.CLOB clob = ((OracleCallableStatement) cstmt).getCLOB (1);
      // Returns null rather than a writer when the PL/SQL function returns no CLOB. Callers must
      // check for this.
      if (null == clob)
        return null;

      // The chunk size is replaced by the buffer size of the most recently fetched CLOB. It is
      // shared by every caller of this single instance and is what getOutputBufferSize reports.
      m_chunkSize = clob.getBufferSize ();

      // Get the writer.
      return clob.getCharacterOutputStream (clob.length () + 1);
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Get the writer for the given exec's stdout (or stderr if
   * pbIsOutput is false).
   *
   * @param pbIsOutput true to get stdout, false to get stderr.
   */

  public Writer getWriter (
    Connection connection, int exec_id, boolean pbIsOutput, int max_chars)
    throws SQLException, IOException
  {
    return getWriter (connection, exec_id, pbIsOutput, max_chars, false);
  }

  public int getOutputBufferSize ()
  {
    return m_chunkSize;
  }

  /**
   * Write the given step output to the repository;
   *
   * @param step the step for which output is being written
   * @param s the string to write
   *
   */
  public void writeOutput (Connection con, int step, String s)
    throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOB_ENGINE.write_step_output(?,?);END;";

      CallableStatement cstmt = null;
      try
      {
          cstmt = con.prepareCall (cs);

          cstmt.setInt (1, step);
          cstmt.setString (2, s);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Apply a command block to the Job engine.
   *
   * @param step The step ID
   * @param command the command block to apply
   * @param seq the execution sequence of the command block
   *
   */
  public void applyCommandBlock (
    Connection con, int step, String command, int seq)
    throws SQLException
  {
      final String cs =
          "begin mgmt_job_engine.apply_command_block(?,?,?); end;";

      CallableStatement cstmt = null;

      try
      {
          cstmt = con.prepareCall (cs);

          cstmt.setInt (1, step);
          cstmt.setString (2, command);
          cstmt.setInt (3, seq);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }

  }

  // Helper method which returns the struct for JobTarget structure
  // in Oracle server
  private static Object[] getTargetStructMembers (Target target)
  {
    // Two members, in MGMT_JOB_TARGET_RECORD attribute order: name, then type.
    Object [] memberObjs = new Object [2];

    memberObjs [0] = target.getName ();
    memberObjs [1] = target.getType ();

    return memberObjs;
  }

  // Helper method which returns the Struct for JobParameter structure
  // in oracle sever, given a Parameter object
  private static Object[] getParamStructMembers (
    Connection connection,
    Parameter param)
    throws SQLException
  {
    // Four members, in MGMT_JOB_PARAM_RECORD attribute order: name, type, scalar value, vector
    // values.
    Object [] memberObjs = new Object [4];

    // The type decides the fourth struct member. 0 carries a vector array, 1 carries none, and any
    // other value also sends null. The scalar value in member 2 is sent whatever the type.
    int type = param.getParamType ();
    memberObjs [0] = param.getName ();
    // NUMBER attributes are bound as BigDecimal. Every int converts exactly through double, so for
    // example 1 becomes 1.
    memberObjs [1] = new BigDecimal ((double) (type));
    memberObjs [2] = param.getScalarValue ();
    if (type == 1)
      memberObjs [3] = null;
    else if (type == 0)
      memberObjs [3] = JDBCUtil.getArray (
        connection, VECTOR_PARAMS_TYPE, param.getVectorValues ());
    else
      memberObjs [3] = null; // other types carry no vector values

    return memberObjs;
  }

  public static Object[] getParamsList (
    Connection connection, Parameter[] params)
    throws SQLException
  {
    // A null array is passed on as null rather than as an empty list, so setArray receives null.
    if (null == params)
      return null;

    // One STRUCT per parameter, in input order.
    STRUCT[] structParams = new STRUCT [params.length];
    for (int i = 0; i < params.length; i++)
      structParams [i] = JDBCUtil.getStruct (connection,
                                                    JOB_PARAM_TYPE,
                                                    getParamStructMembers (
                                                      connection, params [i]));

    return structParams;
  }

  public static Object[] getTargetsList (
    Connection connection, Target[] targets) throws SQLException
  {
    // Null targets become a null list, not an empty one.
    if (null == targets)
      return null;

    STRUCT[] structTargets = new STRUCT [targets.length];
    for (int i = 0; i < targets.length; i++)
      structTargets [i] = JDBCUtil.getStruct (connection,
                                                     JOB_TARGET_TYPE,
                                                     getTargetStructMembers (targets [i]));

    return structTargets;
  }

  public String[] submitJob (
    Connection connection,
    String jobName,
    String userName,
    String owner,
    Target[] targets,
    Parameter[] params)
    throws SQLException
  {
    return scheduleJob (
      connection,
      jobName, userName, owner, (String) null, targets, params,
      (oracle.sysman.emSDK.sch.Schedule) null,
      (oracle.sysman.emSDK.creds.JobCredRecord []) null);
  }

  public Object[] getImmediateScheduleFields ()
  {
    // There are twelve slots, filled in the attribute order of MGMT_JOB_SCHEDULE_RECORD.
    // Reordering or resizing the array binds values to the wrong attributes. Numeric fields are
    // BigDecimal, as required for NUMBER attributes of an Oracle object.
    Object [] fields = new Object [12];

    // 1 is the schedule type used for an immediate run.
    fields [0] = new BigDecimal (1.0); // type
    fields [1] = null; // frequency
    fields [2] = null; //stop at
    fields [3] = new BigDecimal (0.0F); // stop on input job failure
    fields [4] = new BigDecimal (0.0F); // stop on output job failure
    fields [5] = new BigDecimal (0.0F); // force
    fields [6] = null; // start date
    fields [7] = null; // end date
    // Flag fields use 0 for false and 1 for true.
    fields [8] = new BigDecimal (1.0); // startDateFlag
    fields [9] = new BigDecimal (0.0F); // enableDaylightSaving
    fields [10] = new BigDecimal (0.0F); // grace period
    fields [11] = null; // timezone

    return fields;
  }
  /**
   * Methods that asks the engine to schedule the job.
   *
   * @return String[2] - a String array of size 2 with the first element at
   *         INDEX = JOB_ID_INDEX being the JobId and the second element at
   *         Index = EXEC_ID_INDEX being the Execution ID
   */
  public String[] scheduleJob (
    Connection connection,
    String jobName,
    String userName,
    String owner,
    String libraryName,
    Target[] targets,
    Parameter[] params,
    oracle.sysman.emSDK.sch.Schedule schedule,
    oracle.sysman.emSDK.creds.JobCredRecord[] credRecords)
    throws SQLException
  {
      // Bind order: 1 job name, 2 owner, 3 user name, 4 targets, 5 params, 6 schedule (in/out), 7
      // job id out, 8 execution id out, 9 null string, 10 zero, 11 credentials, 12 library name.
      final String cs = "begin mgmt_jobs.submit_job(?,?,?,?,?,?,?,?,?,?,?,?); end;";

      OracleCallableStatement cstmt = null;

      try
      {
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);
          int position = 1;

          // Set the parameters.
          cstmt.setString (position++, jobName);
          cstmt.setString (position++, owner);
          cstmt.setString (position++, userName);

          Object[] structTargets = getTargetsList (connection, targets);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_TARGET_LIST_TYPE, structTargets);

          Object[] structParams = getParamsList (connection, params);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_PARAM_LIST_TYPE, structParams);

          Object[] adtValue;

          // If the schedule is null then create an immediate schedule
          if (schedule == null)
          {
            adtValue = getImmediateScheduleFields ();
          }
          else
          {
            adtValue = schedule.getRepositoryFormat (connection);
          }

          // The schedule is an in/out parameter
          JDBCUtil.setStruct (connection, cstmt, position,
                                     JOB_SCHEDULE_TYPE, adtValue);

          // The same index as setStruct above makes the schedule an in/out bind. The position
          // counter only advances here, after both the value and the out type are set on that
          // slot.
          cstmt.registerOutParameter (position++, Types.STRUCT, JOB_SCHEDULE_TYPE);
          cstmt.registerOutParameter (position++, Types.VARCHAR);
          cstmt.registerOutParameter (position++, Types.VARCHAR);

          // These two inputs are always sent as null and 0.
          cstmt.setString (position++, null);
          cstmt.setInt (position++, 0);

          // Credential binding is left to JobCredRecord. A null array is passed through as given.
          oracle.sysman.emSDK.creds.JobCredRecord.bindArray (
            connection, cstmt, position++, credRecords);

          cstmt.setString (position++, libraryName);

          // Execute the call.
          cstmt.execute ();

          String[] results = new String[2];
          // Outputs are read by absolute index: 7 and 8 are the two VARCHAR outputs registered
          // after the schedule at 6. Adding or moving a bind before them shifts these indexes.
          results [JOB_ID_INDEX] = cstmt.getString (7);
          results [EXEC_ID_INDEX] = cstmt.getString (8);

          return results;
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /*
   * methods for creating a library job.
   * This is quite similar to the scheduleJob method.
   */

  public String createLibraryJob (
    Connection connection,
    String jobName,
    String userName,
    String owner,
    String libraryName,
    Target[] targets,
    Parameter[] params,
    oracle.sysman.emSDK.sch.Schedule schedule,
    oracle.sysman.emSDK.creds.JobCredRecord[] credRecords)
    throws SQLException
  {
      // Bind order: 1 job name, 2 owner, 3 user name, 4 targets, 5 params, 6 schedule (in/out), 7
      // job id out, 8 credentials, 9 library name.
      final String cs = "begin mgmt_jobs.create_library_job(?,?,?,?,?,?,?,?,?); end;";

      OracleCallableStatement cstmt = null;

      try
      {
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);
          int position = 1;

          // Set the parameters.
          cstmt.setString (position++, jobName);
          cstmt.setString (position++, owner);
          cstmt.setString (position++, userName);

          Object[] structTargets = getTargetsList (connection, targets);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_TARGET_LIST_TYPE, structTargets);

          Object[] structParams = getParamsList (connection, params);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_PARAM_LIST_TYPE, structParams);

          Object[] adtValue;

          // If the schedule is null then create an immediate schedule
          if (schedule == null)
          {
            adtValue = getImmediateScheduleFields ();
          }
          else
          {
            adtValue = schedule.getRepositoryFormat (connection);
          }

          // The schedule is an in/out parameter
          JDBCUtil.setStruct (connection, cstmt, position,
                                     JOB_SCHEDULE_TYPE, adtValue);

          cstmt.registerOutParameter (position++, Types.STRUCT, JOB_SCHEDULE_TYPE);
          cstmt.registerOutParameter (position++, Types.VARCHAR);

          oracle.sysman.emSDK.creds.JobCredRecord.bindArray (
            connection, cstmt, position++, credRecords);

          cstmt.setString (position++, libraryName);

          // Execute the call.
          cstmt.execute ();

          // Index 7 is the single VARCHAR output registered right after the in/out schedule at 6.
          return cstmt.getString (7);
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }
  
  public String createLibraryJob (
    Connection connection,
    String jobName,
    String userName,
    String owner,
    Target[] targets,
    Parameter[] params,
    oracle.sysman.emSDK.sch.Schedule schedule,
    oracle.sysman.emSDK.creds.JobCredRecord[] credRecords)
    throws SQLException
  {
    return createLibraryJob 
            (connection, jobName, userName, owner,
             null, targets, params, schedule, credRecords);
  }

  // method that submits a job based on a library job.

  public String[] submitJobFromLibrary (
    Connection connection,
    String jobName,
    String userName,
    String owner,
    String libraryName,
    Target[] targets,
    Parameter[] params,
    boolean propagate,
    boolean overwrite,
    oracle.sysman.emSDK.sch.Schedule schedule,
    oracle.sysman.emSDK.creds.JobCredRecord[] credRecords)
    throws SQLException
  {
      // Bind order: 1 job name, 2 user name, 3 owner, 4 library name, 5 targets, 6 params, 7
      // propagate, 8 overwrite, 9 schedule, 10 job id out, 11 execution id out, 12 zero, 13
      // credentials. User name and owner come in the opposite order to scheduleJob.
      final String cs = "BEGIN MGMT_JOBS.submit_job_from_library(?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);
          int position = 1;

          // Set the parameters.
          cstmt.setString (position++, jobName);
          cstmt.setString (position++, userName);
          cstmt.setString (position++, owner);

          cstmt.setString (position++, libraryName);

          Object[] structTargets = getTargetsList (connection, targets);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_TARGET_LIST_TYPE, structTargets);

          Object[] structParams = getParamsList (connection, params);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_PARAM_LIST_TYPE, structParams);

          cstmt.setBoolean (position++, propagate);
          cstmt.setBoolean (position++, overwrite);

          Object[] adtValue;

          // If the schedule is null then create an immediate schedule
          if (schedule == null)
          {
            adtValue = getImmediateScheduleFields ();
          }
          else
          {
            adtValue = schedule.getRepositoryFormat (connection);
          }

          // Unlike scheduleJob, the schedule here is bound as input only, so the position advances
          // straight away.
          JDBCUtil.setStruct (connection, cstmt, position++,
                                     JOB_SCHEDULE_TYPE, adtValue);

          cstmt.registerOutParameter (position++, Types.VARCHAR);
          cstmt.registerOutParameter (position++, Types.VARCHAR);

          cstmt.setInt (position++, 0);

          oracle.sysman.emSDK.creds.JobCredRecord.bindArray (
            connection, cstmt, position++, credRecords);

          // Execute the call.
          cstmt.execute ();

          String[] results = new String[2];
          // Outputs sit at 10 and 11, after the schedule bound at 9.
          results [JOB_ID_INDEX] = cstmt.getString (10);
          results [EXEC_ID_INDEX] = cstmt.getString (11);

          return results;
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }

  }


  /**
   * Edits an existing job.
   */
  public void editJob (
    Connection connection,
    String jobName,
    String owner,
    boolean isOwnerEmSysman,
    String description,
    Parameter[] params,
    Target[] targets,
    oracle.sysman.emSDK.sch.Schedule schedule,
    oracle.sysman.emSDK.creds.JobCredRecord[] credRecords)
    throws SQLException
  {
      final String cs = "BEGIN MGMT_JOBS.edit_job(?,?,?,?,?,?,?,?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);
          int position = 1;

          // Set the parameters.
          cstmt.setString (position++, jobName);
          cstmt.setString (position++, owner);
          // The owner flag is sent as 1 or 0.
          cstmt.setInt (position++, isOwnerEmSysman ? 1 : 0);
          cstmt.setString (position++, description);

          Object[] structParams = getParamsList (connection, params);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_PARAM_LIST_TYPE, structParams);

          // Get the target structs
          Object[] structTargets = getTargetsList (connection, targets);
          JDBCUtil.setArray (connection,
                                    cstmt, position++, JOB_TARGET_LIST_TYPE, structTargets);

          // A null schedule is bound as null rather than replaced by an immediate schedule, unlike
          // the submit methods.
          Object[] adtValue = schedule == null
                            ? null
                            : schedule.getRepositoryFormat (connection);
          JDBCUtil.setStruct (connection, cstmt, position++,
                                     JOB_SCHEDULE_TYPE, adtValue);

          oracle.sysman.emSDK.creds.JobCredRecord.bindArray (
            connection, cstmt, position++, credRecords);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Methods used to delete the jobs.
   */
  public void deleteJob (
    Connection connection,
    String sJobId,
    boolean forceDelete
  )
  throws SQLException
  {
    OracleCallableStatement cstmt = null;

    try
    {
      // Named notation binds by parameter name, so the positional order of the ? marks only has to
      // match the set calls below.
      cstmt = (OracleCallableStatement)connection.prepareCall(
        "begin mgmt_jobs.delete_job(p_job_id=>?, p_commit=>?); end;");
      cstmt.setString(1, sJobId);
      cstmt.setBoolean(2, forceDelete);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  public void deleteJob (
    Connection connection,
    String jobName,
    boolean forceDelete,
    boolean isOwnerEmSysman)
    throws SQLException
  {
      // Named notation binds by parameter name. The library flag is sent as 1 or 0 from
      // isOwnerEmSysman.
      final String cs = "begin mgmt_jobs.delete_job(p_job_name=>?,p_commit=>?,p_is_library=>?); end;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          cstmt.setString (1, jobName);

          cstmt.setBoolean (2, forceDelete);

          cstmt.setInt (3, isOwnerEmSysman ? 1 : 0);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Delete job
   */
  public void deleteJob (
    Connection connection,
    String jobName,
    String userName,
    boolean fForced,
    boolean fIsOwnerEmSysman)
    throws SQLException
  {
    OracleCallableStatement cstmt = null;
    // Named notation binds by parameter name. The user name is passed as p_job_owner.
    final String cs = "begin mgmt_jobs.delete_job(p_job_name=>?,p_job_owner=>?,p_commit=>?,p_is_library=>?); end;";

    try
    {
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, jobName);
      cstmt.setString (2, userName);
      cstmt.setBoolean (3, fForced);
      cstmt.setInt (4, fIsOwnerEmSysman ? 1 : 0);
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Methods used to delete the execution
   */
  public void deleteJobExecution (
      Connection connection,
      String executionId) throws SQLException
  {
      final String cs = "begin mgmt_jobs.delete_job_execution(?); end;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          cstmt.setString (1, executionId);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * deletes the given run of the given job
   *
   * @param runTime an identifier for the run (runTime => scheduledStartTime).
   *
   */
  public void deleteJobRun (
      Connection connection, String jobName, String jobOwner, Timestamp runTime)
      throws SQLException {

      final String cs = "begin mgmt_jobs.delete_job_run(?,?,?); end;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          cstmt.setString (1, jobName);
          cstmt.setString (2, jobOwner);
          // The run is identified by its scheduled start time.
          cstmt.setTimestamp (3, runTime);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * marks the job as having to stopped.
   */
  public void stopJob (Connection connection, String jobId) throws SQLException
  {
    // The name and owner are looked up from the id first, because stop_all_executions takes a name
    // and owner.
    String query = "select job_name, job_owner from mgmt_job where job_id = ?";
    String stopAllQuery = "begin mgmt_jobs.stop_all_executions(?,?); end;";
    OracleCallableStatement cstmt = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
        ps = connection.prepareStatement(query);
        ps.setString(1, jobId);
        rs = ps.executeQuery();
        if(rs.next())
          ;
        String jobName = rs.getString(1);
        String jobOwner = rs.getString(2);
      	cstmt = (OracleCallableStatement)connection.prepareCall(stopAllQuery);
        cstmt.setString(1, jobName);
        cstmt.setString(2, jobOwner);
        cstmt.execute ();
    }
    finally
    {
        // Both statements are closed in finally whether or not the lookup or the stop call fails.
        JDBCUtil.close (cstmt);
        JDBCUtil.close(ps,rs);
    }
  }

  /**
   * Stop all executions of a particular job
   */
  public void stopJob (Connection connection, String jobName, String jobOwner)
  throws SQLException
  {
    final String cs = "BEGIN MGMT_JOBS.STOP_ALL_EXECUTIONS(?,?); END;";

    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, jobName);

      cstmt.setString (2, jobOwner);

      // Execute the call.
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Stop the execution.
   */
  public void stopJobExecution (
    Connection connection,
    String executionId)
    throws SQLException
  {
    final String cs = "begin mgmt_jobs.stop_execution(?); end;";
    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, executionId);
      // Execute the call.
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Methods used to suspend jobs
   */
  public void suspendJob (
    Connection connection,
    String jobName,
    String jobOwner)
    throws SQLException
  {

    final String cs = "BEGIN MGMT_JOBS.suspend_job(?,?); END;";

    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, jobName);
      cstmt.setString (2, jobOwner);

      // Execute the call.
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Suspend execution
   */
  public void suspendJobExecution (
    Connection connection,
    String executionId) throws SQLException
  {
    final String cs = "begin mgmt_jobs.suspend_job_execution(?); end;";
    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, executionId);
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Methods used to resume the jobs.
   */
  public void resumeJob (
    Connection connection,
    String jobName,
    String userName)
    throws SQLException
  {
    final String cs = "begin mgmt_jobs.resume_job( ?, ? ); end;";
    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, jobName);
      cstmt.setString (2, userName);

      // Execute the call.
      cstmt.execute ();
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Resume execution
   */
  public void resumeJobExecution (Connection connection, String executionId)
  throws SQLException
  {

    final String cs = "begin mgmt_jobs.resume_job_execution(?); end;";
    OracleCallableStatement cstmt = null;

    try
    {
      // Get the Callable Statement.
      cstmt = (OracleCallableStatement) connection.prepareCall (cs);
      cstmt.setString (1, executionId);

      // Execute the call.
      cstmt.execute ();

      return;
    }
    finally
    {
      JDBCUtil.close (cstmt);
    }
  }

  /**
   * Methods used to restart jobs.
   */
  public String restartJob(
      Connection connection, String jobId
  ) throws SQLException
  {
      final String cs = "begin ? := mgmt_jobs.restart_job(?); end;";
      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);
          // The return value of restart_job is the function result bound at index 1.
          cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);

          // Set the parameters.
          cstmt.setString (2, jobId);

          // Execute the call.
          cstmt.execute ();

          return cstmt.getString(1);
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }
  /**
   * Restart job execution
   */
  public String restartJobExecution (
      Connection connection, String sExecution) throws SQLException
      {

      final String cs = "BEGIN ? := MGMT_JOBS.restart_job_execution(?); END;";
      OracleCallableStatement cstmt = null;

      try
          {
              // Get the Callable Statement.
              cstmt = (OracleCallableStatement) connection.prepareCall (cs);
              // The function result is bound at index 1 and the execution id at 2.
              cstmt.registerOutParameter (1, Types.VARCHAR);
              cstmt.setString (2, sExecution);

              // Execute the call.
              cstmt.execute ();

              return cstmt.getString (1);
          }
      finally
          {
              JDBCUtil.close (cstmt);
          }
      }


  /**
   * Update a set of parameters for a given job.
   *
   * @param con the connection
   * @param psJobName the job Name whose parameters needs to be modified
   * @param psJobOwner the jobOwner
   * @param params \code{Parameter[]} of the parameter's that need to be modified
   */
  public void updateJobParameters (
    Connection con, String psJobName, String psJobOwner,
    Parameter [] params) throws java.sql.SQLException
  {
      // If there are no parameters then returns.
      if (params.length == 0)
          return;

      final String cs =
          "BEGIN MGMT_JOB_ENGINE.update_job_parameters(?, ?, ?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) con.prepareCall (cs);

          // Set the parameters.
          cstmt.setString (1, psJobName);
          cstmt.setString (2, psJobOwner);

          // The parameters are converted to STRUCTs on the same connection that runs the call.
          Object[] params_list = getParamsList (con, params);
          JDBCUtil.setArray (con,
                                    cstmt, 3, JOB_PARAM_LIST_TYPE, params_list);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Equivalent to a call to \code{suspendJob (execid, atStepID, force)} with
   * a step ID of 0
   *
   */
  public void suspendJob (
    Connection connection, int execId, boolean forceStop)
    throws SQLException
  {
    // Step 0 is used for the whole execution.
    suspendJob (connection, execId, 0, forceStop);
  }

  /**
   * Suspend a job execution.
   *
   * @param connection The connection to the repository
   * @param execId The job execution Id.
   * @param step The step id.
   * @param forceStop whether or not to force suspend.
   *
   */
  public void suspendJob (
    Connection connection, int execId, int step,
    boolean forceStop) throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOBS.suspend_job_execution(?, ?, ?); END;";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setInt (1, execId);
          cstmt.setBoolean (2, forceStop);
          cstmt.setInt (3, step);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * helper method that returns an array of NVPair structures.
   * 
   * @param connection the connection
   * @param names the array of names
   * @param values the array of values
   * @return Object[] object array corresponding to the passed in parameters. 
   * 
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   *            during the operation.
   */
  public static Object[] getNVPairList (
    Connection connection, String[] names, String[] values) throws SQLException
  {
      // The size comes from names. Values must have at least as many entries, or an
      // ArrayIndexOutOfBoundsException is thrown. A null names array throws NullPointerException.
      STRUCT[] structValues = new STRUCT [names.length];
      for (int i = 0; i < names.length; i++)
      {
          // Two members, in SMP_EMD_NVPAIR order: name, then value.
          Object [] objValues = new Object [2];
          objValues [0] = names [i];
          objValues [1] = values [i];

          structValues [i] = JDBCUtil.getStruct (connection,
                                                        NAME_VALUE_TYPE,
                                                        objValues);
      }

      return structValues;
  }

  /**
   * Suspend a job execution until the given resume event occurs.
   *
   * @param connection The connection to the repository
   * @param jobName the job name
   * @param jobOwner the job owner
   * @param resumeEventNames the names for the resume event
   * @param resumeEventValues the values of names for the resume event
   * @param timeout the timeout
   *
   */
  public void suspendJob (final Connection connection,
                          final String jobName,
                          final String jobOwner,
                          final String[] resumeEventNames,
                          final String[] resumeEventValues,
                          final int timeout) throws SQLException
  {

      final String cs =
          "BEGIN MGMT_JOBS.suspend_job_execution_on_event(?, ?, ?, ?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setString (1, jobName);
          cstmt.setString (2, jobOwner);

          // Names and values are paired by index, so both arrays must line up.
          Object[] resumeEventStructs = getNVPairList (connection,
                                                       resumeEventNames,
                                                       resumeEventValues);

          JDBCUtil.setArray (connection,
                                    cstmt, 3, NAME_VALUE_ARRAY_TYPE, resumeEventStructs);
          // The timeout is passed to PL/SQL unchanged.
          cstmt.setInt (4, timeout);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Associates an event with a job execution.
   * 
   * @param connection the connection
   * @param executionId the execution id
   * @param eventName the event name
   * @param names the array of names of the event
   * @param values the array of values for names of the event
   * 
   * @exception java.sql.SQLException Forwarding any SQLException encountered
   * during the operation.
   */
  public void associateEventWithExecution (
    final Connection connection,
    final String executionId,
    final String eventName,
    final String[] names,
    final String[] values) throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOBS.associate_event_with_execution(?, ?, ?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setString (1, executionId);
          cstmt.setString (2, eventName);

          Object[] nv_pairs = getNVPairList (connection, names, values);
          JDBCUtil.setArray (connection,
                                    cstmt, 3, NAME_VALUE_ARRAY_TYPE, nv_pairs);

          // Execute the call.
          cstmt.execute ();

          return;
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Raise an event with the given event names/values
   */
  public void raiseEvent (final Connection connection,
                          final String eventName,
                          final String[] eventNames,
                          final String[] eventValues) throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOBS.raise_event(?, ?); END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setString (1, eventName);

          Object[] structValues = getNVPairList (connection,
                                                 eventNames,
                                                 eventValues);
          JDBCUtil.setArray (connection,
                                    cstmt, 2, NAME_VALUE_ARRAY_TYPE, structValues);

          // Execute the call.
          cstmt.execute ();

          return;
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * Notifies the job engine of the startup of a node.
   *
   * @param connection The connection to the repository
   * @param nodeHostname name of host that started up.
   */
  public void handleStartupNotification (Connection connection,
                                         String nodeHostname) throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOB_ENGINE.handle_startup_notification(?); END;";

      CallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setString (1, nodeHostname);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /**
   * set targets for a step.
   *
   * @param connection The connection to the repository
   * @param step The step id.
   * @param targets array of target info.
   */
  void setStepTargets (
    Connection connection, int step, Target [] targets)
    throws SQLException
  {
      final String cs =
          "BEGIN MGMT_JOB_ENGINE.set_step_targets(?,?);END;";

      OracleCallableStatement cstmt = null;

      try
      {
          // Get the Callable Statement.
          cstmt = (OracleCallableStatement) connection.prepareCall (cs);

          // Set the parameters.
          cstmt.setInt (1, step);

          // Null targets are bound as a null collection.
          Object [] structTargets = getTargetsList (connection, targets);
          JDBCUtil.setArray (connection,
                                    cstmt, 2, JOB_TARGET_LIST_TYPE, structTargets);

          // Execute the call.
          cstmt.execute ();
      }
      finally
      {
          JDBCUtil.close (cstmt);
      }
  }

  /*
   * Quick test of the logic defined above.
   * Takes 4 parameters specifying
   * the job name, repository host, port and sid
   */
  public static void main (String[] args)
  {
    // The four arguments are required, in order: job name, repository host, port and SID.
    if (args.length < 4)
    {
      System.out.println (
        "Usage: <jobname> <rephost> <repport> <repsid>");
      System.exit (1);
    }

    String jobName = args [0];
    String repHost = args [1];
    String repPort = args [2];
    String repSid = args [3];

    Connection conn = null;

    try
    {
      try
      {
        Class.forName ("oracle.jdbc.driver.OracleDriver");
      }
      catch (ClassNotFoundException e)
      {
        System.out.println ("Could not load jdbc drivers: exiting ...\n");
        System.exit (1);
      }

      // Thin driver URL in host:port:SID form.
      String url = "jdbc:oracle:thin:@" + repHost + ":" + repPort
                   + ":"
                   + repSid;

      String user = "sysman";
      String passwd = "<password>";

      conn = DriverManager.getConnection (url, user, passwd);
      // Autocommit is off, so the submission is kept only by the explicit commit below.
      conn.setAutoCommit (false);

      Target[] targets = new Target [3];
      targets [0] = new Target ("testhost.example", "host");
      targets [1] = new Target ("o815.testhost.example", "oracle_database");
      targets [2] = new Target ("o9irel4.testhost.example", "oracle_database");

      Parameter[] params = new Parameter [4];
      params [0] = new Parameter ("command", "ls");
      params [1] = new Parameter ("username", "oracle");
      params [2] = new Parameter ("password", "<password>");
      params [3] = new Parameter ("args", "-l");

      String[] result = instance ().submitJob (
        conn,
        jobName, "MultiStepJob",
        "This is a job submitted from java",
        targets, params);
      conn.commit ();

      System.out.println ("Job "
                          + jobName
                          + " successfully submitted, jobid is "
                          + result [JOB_ID_INDEX]);
    }
    catch (SQLException e)
    {
      e.printStackTrace ();
    }
    finally
    {
      // The rollback in finally discards the work when an exception was thrown. After a successful
      // commit it has nothing left to undo.
      JDBCUtil.forceTransactionRollback (conn);
      JDBCUtil.close (conn);
    }
  }
}
