/*
 * Builds the rows a web page shows for a patch staging job and for clone jobs, reading job, target
 * and parameter data from the repository tables over a JDBC connection. getSummary and
 * getCloneSummaryDest first resolve the job id from the execution id when needed, read job
 * parameters through getJobVector and getJobScalar, list the job's targets in target_index order,
 * and pair target i with element i of a destination-home parameter. Step status comes from
 * getStepStatus, which reads the execution table and falls back to history, keyed by the 1-based
 * iterate parameter index; setStatus then appends two status columns to each row. Every query
 * helper closes its statement and result set in finally and catches SQLException, returning null
 * or an empty or partly filled result instead of throwing.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

public class PatchStageResults
{
  // constants
  private static final int STEPTYPE_STEP = 1;
  /**
   * Codes bound as the step_type filter of the status and job id queries; getStepStatus is called
   * with STEPTYPE_STEP or STEPTYPE_JOB, and getJobIds binds STEPTYPE_JOB.
   */
  private static final int STEPTYPE_SERIAL_STEPSET = 2;
  private static final int STEPTYPE_SWITCH_STEPET = 3;
  private static final int STEPTYPE_PARALLEL_STEPSET = 4;
  private static final int STEPTYPE_ITSERIAL_STEPSET = 5;
  private static final int STEPTYPE_ITPLL_STEPSET = 6;
  private static final int STEPTYPE_JOB = 7;

  // queries
  private static final String s_GET_JOB_TARGETS = "SELECT tgt.target_guid FROM MGMT_JOB_TARGET tgt WHERE tgt.job_id = HEXTORAW(?) AND       tgt.execution_id = HEXTORAW(?) ORDER BY tgt.target_index";
  /**
   * Calls the repository function ECM_UTIL.HOST_HOME_TARGET_LIST with host name, home location and
   * target type, and reads its result as one string.
   */
  private static final String s_GET_TARGET_NAMES = "SELECT ECM_UTIL.HOST_HOME_TARGET_LIST(?,?,?) FROM DUAL";

  /**
   * The history and execution variants share the same bind order (job id, execution id, step type,
   * step name), so getStepStatus can swap the statement text and rebind the same values.
   */
  private static final String s_GET_STEP_HISTORY_STATUS = "SELECT jh.step_status, jh.iterate_param_index FROM MGMT_JOB_HISTORY jh WHERE jh.job_id = HEXTORAW(?) AND       jh.execution_id = HEXTORAW(?) AND       jh.step_type = ? AND jh.step_name = ? ORDER BY jh.iterate_param_index";
  private static final String s_GET_STEP_EXECUTION_STATUS = "SELECT je.step_status, je.iterate_param_index FROM MGMT_JOB_EXECUTION je WHERE je.job_id = HEXTORAW(?) AND       je.execution_id = HEXTORAW(?) AND       je.step_type = ? AND je.step_name = ? ORDER BY je.iterate_param_index";

  /**
   * Used by getJobIds with the name upper-cased; only the first matching row is read, so when
   * several rows match, the one chosen depends on the order the database returns.
   */
  private static final String s_GET_HISTORY_JOB_IDS_USING_JOB_NAME = "SELECT jh.job_id, jh.execution_id FROM MGMT_JOB_HISTORY jh WHERE jh.job_id = HEXTORAW(?) AND       jh.step_type = ? AND jh.step_name = ?";
  private static final String s_GET_EXECUTION_JOB_IDS_USING_JOB_NAME = "SELECT je.job_id, je.execution_id FROM MGMT_JOB_EXECUTION je WHERE je.job_id = HEXTORAW(?) AND       je.step_type = ? AND je.step_name = ?";
  /**
   * Maps an execution id to its job id; getJobId uses it when its flag is false.
   */
  private static final String s_GET_JOB_ID_USING_EXECUTION_ID = "SELECT jes.job_id FROM MGMT_JOB_EXEC_SUMMARY jes WHERE jes.execution_id = HEXTORAW(?)";
  private static final String s_GET_JOB_ID_USING_JOB_NAME = "SELECT jb.job_id FROM MGMT_JOB jb WHERE jb.job_name = ?";
  /**
   * Selects both name and type; getJobName reads column 1 and getJobType reads column 2.
   */
  private static final String s_GET_JOB_NAME_USING_JOB_ID = "SELECT jb.job_name, jb.job_type FROM MGMT_JOB jb WHERE jb.job_id = HEXTORAW(?)";
  private static final String s_GET_TARGET_PROPERTY = "SELECT prop.property_value FROM MGMT_TARGET_PROPERTIES prop WHERE prop.target_guid = ? AND prop.property_name = ?";
  private static final String s_GET_TARGET_HOST = "SELECT tgt.host_name FROM MGMT_TARGETS tgt WHERE tgt.target_guid = ?";
  /**
   * parameter_type tells which of scalar_value or vector_value holds the value; getJobVector
   * decodes it.
   */
  private static final String s_GET_JOB_PARAMETER = "SELECT jp.parameter_type, jp.scalar_value, jp.vector_value FROM MGMT_JOB_PARAMETER jp WHERE jp.job_id = HEXTORAW(?) AND       jp.execution_id = HEXTORAW(?) AND       jp.parameter_name = ?";
  
  /**
   * Passed to Trace.formatVersion by main to print a version line.
   */
  private static final String m_header = "$Header: PatchStageResults.java 03-oct-2003.10:43:54 devuser Exp $";

  /**
   * Returns one list per job target, in target_index order, each holding host name, staging path,
   * patch target type, database target names, listener target names, status image and status text
   * at indexes 0 to 6. Target i is paired with element i of dest_home and with the status of
   * iterate index i+1, so both must follow the target order. When jobId is null it is resolved
   * from executionId first.
   */
  public static ArrayList getSummary(HttpServletRequest req, ResourceBundle resbundle, Connection conn, String jobId,
    String executionId) throws SQLException
  {
    // init real results.
    ArrayList retVal = new ArrayList();

    String jobName = null;
    String jobType = null;
    String stageDepotPath = null;
    String[] destHomeLocns = null;
    String patchTargetType = null;
    String[] patchIds = null;
    String dbTargetType = null;
    String listenerTargetType = null;
    String targetName = null;
    String destHome = null;
    String status = null;
    ArrayList targets = null;
    ArrayList results = null;
    String temp = null;

    // default step name, replaced below for agent and database patch jobs
    jobName = "StageDatabasePatchJob";


    try
    {
      // get job id
      if (jobId == null)
        jobId = getJobId(conn, executionId, false);

      // The job type picks the step name whose status is shown; any type other than the two
      // checked keeps StageDatabasePatchJob.
      jobType = getJobType(conn, jobId, true);

      if (jobType.equals("PatchAgentTargets"))
      {
        jobName = "PatchAgentJob";
      }
      else if (jobType.equals("PatchDatabaseTargets"))
      {
        jobName = "PatchDatabaseJob";
      }

      // read the job parameters
      patchIds = getJobVector(conn, jobId, executionId, "patch_id");
      destHomeLocns = getJobVector(conn, jobId, executionId, "dest_home");
      // A vector depot_path would come back comma-joined, since getJobScalar flattens all values
      // into one string.
      stageDepotPath = getJobScalar(conn, jobId, executionId, "depot_path");

      // the patch target type decides which target types are listed;
      // database and listener targets are listed when it is missing or a database.
      patchTargetType = getJobScalar(conn, jobId, executionId, "patch_target_type");
      if ((patchTargetType == null) || (patchTargetType.equals("oracle_database")))
      {
        dbTargetType = "oracle_database";
        listenerTargetType = "oracle_listener";
      }
      else
      {
        dbTargetType = patchTargetType;
        listenerTargetType = "none";
      }

      targets = getTargets(conn, jobId, executionId);

      // get the status info & setup the status hash map
      HashMap hstStatus = getStepStatus(req, conn, jobId, executionId, STEPTYPE_JOB, jobName);

      for (int i = 0; i < targets.size(); i++)
      {
        targetName = getTargetHost(conn, (String) targets.get(i));
        // The i-th home belongs to the i-th target, so dest_home needs at least as many entries as
        // there are targets.
        destHome = destHomeLocns[i];
        results = new ArrayList();

        // result array
        String rowID = Integer.toString((i + 1));

        results.add(targetName);
        // Staging location is home/depot/first patch id; for example, home /u01/db, depot stage
        // and patch 123 give /u01/db/stage/123. Only patchIds[0] is used even when several patches
        // are listed.
        results.add(destHome + "/" + stageDepotPath + "/" + patchIds[0]);
        results.add(patchTargetType);
        results.add(getTargetNames(conn, targetName, destHome, dbTargetType));
        results.add(getTargetNames(conn, targetName, destHome, listenerTargetType));
        // Appends status image and text at indexes 5 and 6, looked up by rowID; the target at i=0
        // reads keys STATUS_IMAGE_1 and STATUS_STRING_1.
        setStatus(results, rowID, hstStatus, resbundle);

        retVal.add(results);
      }

    }
    finally
    {
    }

    return retVal;
  }
  
  // get jobs targets
  private static ArrayList getTargets(Connection aConn, String jobId, String executionId)
  {
    // Returns target GUIDs ordered by target_index; this order is what the summary methods use to
    // align targets with vector parameters. On SQLException the rows read so far are returned.
    ArrayList retVal = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String target = null;
    String statement = s_GET_JOB_TARGETS;

    try
    {
      ps = aConn.prepareStatement(statement);
      ps.setString(1, jobId);
      ps.setString(2, executionId);

      rs = ps.executeQuery();
      while ((rs != null) && (rs.next()))
      {
        retVal.add(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }
  
  /**
   * Status codes 3 and 4 get the critical indicator image; every other code, including unknown
   * ones, gets the OK image.
   */
  private static String getStatusImage(int status)
  {
    if (status == 3 || status == 4)
      return ("/ecm/images/criticalind_status.gif");
    else
      return ("/ecm/images/okind_status.gif");
  }
  
  /**
   * Appends exactly two entries to aSummary: image path, then localized text. aJobId is the row
   * id. When the map is empty or has no text for that id, it appends an empty image and the
   * STATUS_NOSTATUS bundle string, so resbundle must be non-null in that case.
   */
  private static void setStatus(ArrayList aSummary, String aJobId, HashMap aMap,
      ResourceBundle resbundle)
  {

    if ((aMap != null) && (aMap.size() > 0))
    {
      String statusIMG = (String) aMap.get("STATUS_IMAGE_" + aJobId);
      String statusNLS = (String) aMap.get("STATUS_STRING_" + aJobId);

      // The text alone decides presence, because getStepStatus stores an image only together with
      // its text.
      if (statusNLS != null)
      {
        aSummary.add(statusIMG);
        aSummary.add(statusNLS);

      }
      else
      {
        aSummary.add("");
        aSummary.add(resbundle.getString("STATUS_NOSTATUS"));
      }

    }
    else
    {
      aSummary.add("");
      aSummary.add(resbundle.getString("STATUS_NOSTATUS"));
    }
  }

  /**
   * Builds a map from iterate_param_index to status under keys STATUS_IMAGE_n and STATUS_STRING_n,
   * reading the execution table when it has rows and the history table otherwise. Rows whose
   * localized status is null are left out, so setStatus shows no status for them. On SQLException
   * the entries added so far are returned.
   */
  private static HashMap getStepStatus(HttpServletRequest req, Connection conn, String jobId, String executionId,
      int stepType, String stepName)
  {
    // init out vars.
    HashMap retVal = new HashMap();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String statement = s_GET_STEP_EXECUTION_STATUS;
    int paramId = -1;
    int status = 0;
    int stat_value = 0;
    String status_img = null;
    String status_st = null;


    try
    {

      ps = conn.prepareStatement(statement);
      ps.setString(1, jobId);
      ps.setString(2, executionId);
      ps.setInt(3, stepType);
      ps.setString(4, stepName);

      rs = ps.executeQuery();

      // get last run(history) if not still in execution
      if ((rs == null) || (rs.isBeforeFirst() == false))
      {
        // isBeforeFirst is false for an empty result, so the execution query is closed before the
        // history query reuses ps and rs. Nulling them means that if the history prepare fails,
        // finally sees null instead of the already closed objects.
        JDBCUtil.close(ps, rs);
        ps = null;
        rs = null;

        statement = s_GET_STEP_HISTORY_STATUS;

        ps = conn.prepareStatement(statement);
        ps.setString(1, jobId);
        ps.setString(2, executionId);
        ps.setInt(3, stepType);
        ps.setString(4, stepName);

        rs = ps.executeQuery();
        status = 1;
      }

      // A repeated iterate_param_index overwrites the earlier entry, so the last row for an index
      // wins.
      while ((rs != null) && (rs.next()))
      {
        stat_value = rs.getInt(1);
        paramId = rs.getInt(2);
        status_img = getStatusImage(stat_value);
        status_st = SchedulableEntity.getNLSStatus(req, stat_value);
        if (status_st != null)
        {
          retVal.put("STATUS_IMAGE_" + paramId, status_img);
          retVal.put("STATUS_STRING_" + paramId, status_st);
        }
      }
    }
    catch (SQLException e)
    {
      e.getMessage();
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * Looks up a job by name and returns [job id, execution id] from the first job-level row of its
   * current execution, or from history when nothing is executing. Returns an empty list when the
   * name is unknown, no row matches or SQL fails. The step name is matched against the upper-cased
   * job name.
   */
  public static ArrayList getJobIds(Connection aConn, String aJobName)
  {
    ArrayList retVal = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String statement = s_GET_EXECUTION_JOB_IDS_USING_JOB_NAME;
    String jobIdVal = null;

    jobIdVal = getJobId(aConn, aJobName, true);
    if (jobIdVal == null)
      return retVal;     

    try
    {     
      ps = aConn.prepareStatement(statement);
      ps.setString(1, jobIdVal);
      ps.setInt(2, STEPTYPE_JOB);
      ps.setString(3, aJobName.toUpperCase());

      rs = ps.executeQuery();

      // get last run(history) if not still in execution
      if ((rs == null) || (rs.isBeforeFirst() == false))
      {
        JDBCUtil.close(ps, rs);
        ps = null;
        rs = null;

        statement = s_GET_HISTORY_JOB_IDS_USING_JOB_NAME;

        ps = aConn.prepareStatement(statement);
        ps.setString(1, jobIdVal);
        ps.setInt(2, STEPTYPE_JOB);
        ps.setString(3, aJobName.toUpperCase());

        rs = ps.executeQuery();
      }

      if ((rs != null) && (rs.next()))
      {
        // db job_id
        String dbJobId = rs.getString(1);
        // and exec id
        String execId = rs.getString(2);

        retVal.add(dbJobId);
        retVal.add(execId);
      }
    }
    catch (SQLException e)
    {
      Trace.displayException(e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * With job true, aValue is a job name; otherwise it is an execution id looked up in the
   * execution summary. The value is upper-cased in both cases, so a null aValue throws
   * NullPointerException, which is not caught here. Returns the first job id found, or null.
   */
  public static String getJobId(Connection aConn, String aValue, boolean job)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String retVal = null;
    String statement = s_GET_JOB_ID_USING_EXECUTION_ID;

    try
    {
      if (job)
        statement = s_GET_JOB_ID_USING_JOB_NAME;

      ps = aConn.prepareStatement(statement);
      ps.setString(1, aValue.toUpperCase());

      rs = ps.executeQuery();

      if ((rs != null) && (rs.next()))
        retVal = rs.getString(1);
    }
    catch (SQLException e)
    {
      Trace.displayException(e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * Returns the job name for a hex job id, or null when there is no such job or SQL fails.
   */
  public static String getJobName(Connection aConn, String jobIdValue)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String retVal = null;
    String statement = s_GET_JOB_NAME_USING_JOB_ID;

    try
    {
      ps = aConn.prepareStatement(statement);
      ps.setString(1, jobIdValue);

      rs = ps.executeQuery();

      if ((rs != null) && (rs.next()))
        retVal = rs.getString(1);
    }
    catch (SQLException e)
    {
      Trace.displayException(e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * Shorthand for the three-argument form, with jobIdValue taken as a job id.
   */
  public static String getJobType(Connection aConn, String jobIdValue)
  {
    return getJobType(aConn, jobIdValue, true);
  }

  /**
   * When job_id is false, IdentValue is an execution id and is first resolved through getJobId;
   * the type is then read from column 2 of the name query. Returns null when no job matches or SQL
   * fails.
   */
  public static String getJobType(Connection aConn, String IdentValue, boolean job_id)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String retVal = null;
    String statement = s_GET_JOB_NAME_USING_JOB_ID;
    String jobIdValue = IdentValue;

    try
    {
      if (!job_id)
      {
        jobIdValue = getJobId(aConn, IdentValue, false);
      }

      ps = aConn.prepareStatement(statement);
      ps.setString(1, jobIdValue);

      rs = ps.executeQuery();

      if ((rs != null) && (rs.next()))
        retVal = rs.getString(2);
    }
    catch (SQLException e)
    {
      Trace.displayException(e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  // get a target property value
  private static String getTargetProperty(Connection aConn, String targetGuid, String propName)
  {
    // init ret
    String retVal = null;

    // Returns the first value of the named property for the target GUID, or null when it is absent
    // or on SQL error.
    PreparedStatement ps = null;
    ResultSet rs = null;
    String stmt = s_GET_TARGET_PROPERTY;

    try
    {
      ps = aConn.prepareStatement(stmt);
      ps.setString(1, targetGuid);
      ps.setString(2, propName);

      rs = ps.executeQuery();

      if ((rs != null) && (rs.next()))
        retVal = rs.getString(1);
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }
  
  /**
   * Maps a target GUID from getTargets to its host name. Returns null when the GUID has no target
   * row or SQL fails, and the summary row then carries a null host.
   */
  private static String getTargetHost(Connection aConn, String targetGuid)
  {
    // init ret
    String retVal = null;

    PreparedStatement ps = null;
    ResultSet rs = null;
    String stmt = s_GET_TARGET_HOST;

    try
    {
      ps = aConn.prepareStatement(stmt);
      ps.setString(1, targetGuid);

      rs = ps.executeQuery();

      if ((rs != null) && (rs.next()))
        retVal = rs.getString(1);
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }
  
  /**
   * Joins the parameter's values with commas. A scalar gives its single value, a vector ["a","b"]
   * gives "a,b", an empty vector gives the empty string and a missing parameter gives null.
   * Because separator starts empty, the first value gets no leading comma.
   */
  private static String getJobScalar(Connection conn, String jobId, String execId, String paramName)
  {
    String retVal = null;
    String[] paramVals = null;
    String separator = "";
    paramVals = getJobVector(conn, jobId, execId, paramName);

    if (paramVals != null)
    {
      retVal = separator;
      for (int i = 0; i < paramVals.length; i++)
      {
        retVal = retVal + separator + paramVals[i];
        separator = ",";
      }
    }

    return retVal;
  }

  /**
   * Reads only the first parameter row. Type 1 yields a one-element array from scalar_value, and
   * type 0 copies the SQL array in vector_value. Any other type, a missing row or a SQL error
   * yields null. Each vector element is cast to String.
   */
  private static String[] getJobVector(Connection conn, String jobId, String execId, String paramName)
  {
    // init out vars.
    String[] retVal = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String statement = s_GET_JOB_PARAMETER;
    String tempValue = null;
    // ret code 0 vector, 1 scalar, -1 not found
    int rc = -1;

    try
    {
      ps = conn.prepareStatement(statement);
      ps.setString(1, jobId);
      ps.setString(2, execId);
      ps.setString(3, paramName);

      rs = ps.executeQuery();
      if ((rs != null) && (rs.next()))
      {
        rc = rs.getInt(1);
        if (rc == 1)
        {
          retVal = new String[1];
          retVal[0] = rs.getString(2);
        }
        else if (rc == 0)
        {
          Array tmpArray = rs.getArray(3);
          Object[] oArray = (Object[]) tmpArray.getArray();
          retVal = new String[oArray.length];
          for (int i = 0; i < oArray.length; i++)
          {
            retVal[i] = ((String) oArray[i]);
          }
        }

      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * Returns the string the repository function produces for host, home and target type, or null
   * when the query returns nothing or fails.
   */
  private static String getTargetNames(Connection conn, String aTarget, String destHome, String targetType)
  {
    // init return
    String retVal = null;

    // perform operation
    PreparedStatement ps = null;
    ResultSet rs = null;
    String statement = s_GET_TARGET_NAMES;


    try
    {
      ps = conn.prepareStatement(statement);
      ps.setString(1, aTarget);
      ps.setString(2, destHome);
      ps.setString(3, targetType);

      rs = ps.executeQuery();
      if ((rs != null) && (rs.next()))
      {
        retVal = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return retVal;
  }

  /**
   * Returns one row per destHomeLocations entry: host name, then location with the home name in
   * parentheses, then status image and text. The status is that of the clone step, whose name
   * depends on the adHocClonable parameter. Entry i is paired with target i and iterate index i+1,
   * so destHomeNames and the target list must be at least as long as destHomeLocations.
   */
  public static ArrayList getCloneSummaryDest(ResourceBundle resbundle, HttpServletRequest req, Connection conn,
    String jobId, String executionId) throws SQLException
  {
    // init out tables.
    HashMap retVal = new HashMap();

    // init real results.
    ArrayList retDetails = new ArrayList();

    String jobName = null;
    String stageDepotPath = null;
    String[] destHomeLocns = null;
    String[] destHomeNames = null;
    ArrayList targets = null;
    String cloneStepName = null;
    ArrayList cloneResults = null;

    try
    {
      // get job id
      if (jobId == null)
        jobId = getJobId(conn, executionId, false);

      jobName = getJobType(conn, jobId, true);

      // determine which of the clone methods was used
      String adHocClonable = "false";
      adHocClonable = getJobScalar(conn, jobId, executionId, "adHocClonable");
      // Comparing from the literal treats a missing parameter (null) as the built-in method; a
      // vector is comma-joined first, so only a single value "true" selects ad hoc.
      if ("true".equals(adHocClonable))
      {
        cloneStepName = "updateAdHocClonable";
      }
      else
      {
        cloneStepName = "updateBuiltInClonable";
      }

      // get the status info & setup the status hash map
      HashMap hstStatus = getStepStatus(req, conn, jobId, executionId, STEPTYPE_STEP, cloneStepName);

      // get all targets
      targets = getTargets(conn, jobId, executionId);

      // construct the results
      destHomeLocns = getJobVector(conn, jobId, executionId, "destHomeLocations");
      destHomeNames = getJobVector(conn, jobId, executionId, "destHomeNames");
      for (int i = 0; i < (destHomeLocns.length); i++)
      {
        String targetName = getTargetHost(conn, (String) targets.get(i));
        String destName = "";
        String destLocn = "";
        String temp = "";

        destName = destHomeNames[i];
        destLocn = destHomeLocns[i];

        // result array
        String rowID = Integer.toString((i + 1));
        cloneResults = new ArrayList();

        cloneResults.add(targetName);
        // For example, location /u01/app with name OraHome1 gives /u01/app(OraHome1).
        cloneResults.add((destLocn + "(" + destName + ")"));

        setStatus(cloneResults, rowID, hstStatus, resbundle);
        retDetails.add(cloneResults);

      }
    }
    finally
    {
    }

    return retDetails;
  }

  /**
   * Returns a two-element list: source target name and source home location, each as getJobScalar
   * renders it, so either may be null or comma-joined.
   */
  public static ArrayList getCloneSummarySource(Connection conn, String jobId, String executionId) throws SQLException
  {

    // init real results.
    ArrayList retVal = new ArrayList();

    String jobName = null;
    String stageDepotPath = null;
    String[] destHomeLocns = null;
    ArrayList targets = null;
    String cloneStepName = null;

    try
    {
      // get job id
      if (jobId == null)
        jobId = getJobId(conn, executionId, false);

      ArrayList cloneResults = new ArrayList();

      String sourceTn = getJobScalar(conn, jobId, executionId, "sourceTargetName");
      String sourceHl = getJobScalar(conn, jobId, executionId, "sourceHomeLocation");

      cloneResults.add(sourceTn);
      cloneResults.add(sourceHl);

      retVal = cloneResults;

    }
    finally
    {
    }

    return retVal;
  }

  /**
   * Command-line check of getSummary: resolves a job by name, prints each summary row and closes
   * the connection. Arguments are an optional -d followed by a trace level, then the job name. The
   * repository host, port and SID come from system properties, with defaults.
   */
  public static void main(String args[])
  {
    Trace.trace("PatchStageResults.main(): Version " + Trace.formatVersion(m_header));

    String jobName = "PATCH JOB 01/22/02 03:58 PM";
    String jobType = "";
    String extract = "";

    ConnectionService theConnectionService = null;
    Connection conn = null;

    // attempt to obtain db connection
    String user;
    String password;
    String host;
    String port;
    String service;
    int idx = 0;
    Object value = null;
    String valueName = null;

    int count = args.length;
    if (count < 1)
    {
      Trace.println("Usage: java PatchStageResults <jobName>");
      return;
    }

    // With -d as the only argument, debug tracing is turned on. Otherwise the next argument must
    // be an integer trace level, and idx then moves past it to the job name.
    if ((count > 0) && (args[idx].equalsIgnoreCase("-d")))
    {
      if (count > 1)
        Trace.setTraceLevel(Integer.parseInt(args[++idx]));
      else
        Trace.enableDebugTracing();
      idx++;
    }
    // If no name follows the options, the built-in default job name is kept.
    if (idx < count)
      jobName = args[idx++];

    try
    {
      theConnectionService = new ConnectionService();
      user = "SYSMAN";
      password = "<password>";
      host = System.getProperty("EM_REPOS_HOST", "repos-host.example");
      port = System.getProperty("EM_REPOS_PORT", "1521");
      service = System.getProperty("EM_REPOS_SID", "d901");

      theConnectionService.initialize(user, password, host, Integer.parseInt(port), service, 10, "PatchStageResults");

      conn = theConnectionService.getPrivateConnection();

      ArrayList resultVals = null;
      ArrayList tempVals = null;
      ArrayList targets = null;
      ArrayList targetResults = null;
      String tempStr = null;
      HashMap props = null;
      Integer[] tempIntArray = null;

      ArrayList jobIds = getJobIds(conn, jobName);
      if (jobIds.size() > 0)
      {
        // get the results
        resultVals = PatchStageResults.getSummary(null,null,conn, (String) jobIds.get(0), (String) jobIds.get(1));

        // walk the rows
        for (int j = 0; j < resultVals.size(); j++)
        {
          tempVals = (ArrayList) resultVals.get(j);
          // Index 6 is the status text appended by setStatus; indexes 2 and 5 are not printed.
          tempStr = "Row [ " + j + " ]" + "\n" + "  Host Name = " + (String) tempVals.get(0) + "\n"
            + "  Stage Location = " + (String) tempVals.get(1) + "\n" + "  Database Targets = "
            + (String) tempVals.get(3) + "\n" + "  Listener Targets = " + (String) tempVals.get(4) + "\n"
            + "  Status = " + (String) tempVals.get(6);
          Trace.println(tempStr);
        }
      }
    }
    catch (Throwable t)
    {
      Trace.displayException(t);
    }
    finally
    {
      // Closes the private connection whichever way the try block ends.
      JDBCUtil.close(conn);
    }

    Trace.trace("PatchStageResults.main(): Done!");

  }
}
