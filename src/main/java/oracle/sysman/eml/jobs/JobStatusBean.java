/*
 * Builds the job status summary for one target on a console page. initialize opens a connection,
 * looks up the target guid in mgmt_targets when none is given, calls the mgmt_job_ui rollup
 * procedure for counts keyed by status code, and closes the connection. setStatusCounts copies the
 * scheduled (-1), running (-2), suspended (-6) and problems (-4) counts into string fields that
 * default to "0". setStatusDestinations then builds a prefilled job search URL for each non-zero
 * count. The getters that use the request (image paths and localized labels) need initialize to
 * have run first, because m_request is null until then.
 */
package oracle.sysman.eml.jobs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds state for one target and one request; each page render creates a new instance and calls
 * initialize before reading the getters.
 */
public class JobStatusBean {
  private final static Category m_log = 
    Category.getInstance(JobStatusBean.class);

  private ServletContext         m_context           = null;
  private HttpServletRequest     m_request           = null;
  private Locale                 m_locale            = null;
  private String                 m_targetName        = "";
  private String                 m_targetType        = "";
  private String                 m_targetGuid        = "";
  private String                 m_typeDisplayName   = "";
  
  /**
   * Counts are kept as decimal strings and stay "0" when the rollup returns nothing, so the page
   * always has a number to show.
   */
  private String  m_jobScheduled     = "0";
  private String  m_jobRunning       = "0";
  private String  m_jobProblems      = "0";
  private String  m_jobSuspended     = "0";

  /**
   * Each destination stays null while its count is "0"; the matching CountIsStr getter then
   * reports "true", so the count renders without a link.
   */
  private String                 m_jobRunningDest    = null;
  private String                 m_jobScheduledDest  = null;
  private String                 m_jobProblemsDest   = null;
  private String                 m_jobSuspendedDest  = null;

  //PUBLIC API

  public void initialize(ServletContext context, HttpServletRequest request,
      String targetName, String targetType)
  {
    // A null guid makes the five-argument form look the guid up in mgmt_targets.
    initialize(context, request, targetName, targetType, null);
  }

  public void initialize(ServletContext context, HttpServletRequest request,
      String targetName, String targetType, String targetGuid)
  {
     m_context     = context;
     m_request     = request;
     m_locale      = NLSUtil.getClientLocale(m_request);
     m_targetName  = targetName;
     m_targetType  = targetType;
     m_targetGuid  = targetGuid;

     ConnectionService connSvc = null;
     OracleConnection oc = null;

     connSvc = (ConnectionService)ServiceUtil.getService(m_context, 
                     ConnectionService.class.getName());

     try
     {

      // A connection is taken on each call and closed in the finally block below, so the bean
      // holds no open connection after initialize returns.
      oc = (OracleConnection)connSvc.getConnection(m_request);
      
      // Now set numerical stats
      HashMap statusMap = null;
      
      // Set target guid if its null
      if((m_targetGuid == null) || (m_targetGuid.equals("")))
      {
        // Only a two-element result (guid, is_group) is accepted. A missing row or a query error
        // returns null, which leaves m_targetGuid null or empty, and the search URLs then carry no
        // guid parameter.
        String targetGuidAndIsGroup[] = getTgtGuidAndIsGroup(oc, m_targetName, 
            m_targetType);
        if((targetGuidAndIsGroup != null) && 
            (targetGuidAndIsGroup.length == GROUP_INDEX + 1))
        {
            m_targetGuid = targetGuidAndIsGroup[TARGET_INDEX];
        }
      }
      
      // The counts are queried with the group flag bound to 0.
      statusMap = getTargetJobStatusCounts(oc, m_targetName, m_targetType);
      // Counts must be set before destinations, because setStatusDestinations builds a URL only
      // for counts that are not "0".
      setStatusCounts(statusMap);
      
      // fill in job status destinations for panels
      setStatusDestinations();
     }
    catch(SQLException sqle)
    {
      // The error is only logged at debug level; the count and destination fields keep whatever
      // values they already had.
      if(m_log.isDebugEnabled())
        m_log.debug(" JobStatusBean failed to initialize:  " +
                    "target="+m_targetName+", type="+m_targetType 
                    +sqle.getMessage());
    }  
    finally
    {
      JDBCUtil.close(oc);
    }

  }


  /**
   * Keys are status codes as strings, such as "-1". A null or empty map returns early and leaves
   * the fields unchanged. Example: the map {"-1"="3", "-4"=""} gives scheduled "3" and problems
   * "0", because an empty string is treated as missing; running and suspended also become "0"
   * because their keys are absent.
   */
  private void setStatusCounts(Map statusMap)
  {
    if( (statusMap == null) || (statusMap.isEmpty() == true))
      return;
    
    // Fill in status counts
    String tmStr = null; 

    // SCHEDULED (-1)
    tmStr = (String)statusMap.get(String.valueOf(-1));
    
    if((tmStr != null) && (tmStr.equals("") == false))
    {
      m_jobScheduled = tmStr;
    }
    else
    {
      m_jobScheduled = "0";
    }

    // RUNNING (-2)
    tmStr = (String)statusMap.get(String.valueOf(-2));
    if((tmStr != null) && (tmStr.equals("") == false))
    {
      m_jobRunning = tmStr;
    }
    else
    {
      m_jobRunning = "0";
    }

    // SUSPENDED (-6)
    tmStr = (String)statusMap.get(String.valueOf(-6));
    
    if((tmStr != null) && (tmStr.equals("") == false))
    {
      m_jobSuspended = tmStr;
    }
    else
    {
      m_jobSuspended = "0";
    }

    // PROBLEMS (-4)
    tmStr = (String)statusMap.get(String.valueOf(-4));
    if((tmStr != null) && (tmStr.equals("") == false))
    {
      m_jobProblems = tmStr;
    }
    else
    {
      m_jobProblems = "0";
    }

  }

  /**
   * Every search uses the week timeframe and no owner, type or name filter, so the owner becomes
   * "All Owners". isGroup is false. allJobsFlag is false, so a named target adds showAllJobs=true.
   * isFromJobHome is true, so no type-category filter is added. Example: with scheduled "3" and
   * the others "0", only m_jobScheduledDest is set.
   */
  private void setStatusDestinations()
  {
    if("0".equals(m_jobScheduled) == false)
    {
      m_jobScheduledDest = 
        getPrefilledJobSearchDest(m_context, 
                String.valueOf(-1),
                m_targetName, m_targetType, m_targetGuid,
                null, null, null, 
                (JobConstants.JOB_TIMEFRAME_WEEK).toString(),
                false, false, true);
    }
    
    if("0".equals(m_jobRunning) == false)
    {
      m_jobRunningDest = 
        getPrefilledJobSearchDest(m_context, 
                String.valueOf(-2),
                m_targetName, m_targetType, m_targetGuid,
                null, null, null, 
                (JobConstants.JOB_TIMEFRAME_WEEK).toString(),
                false, false, true);
    }

    if("0".equals(m_jobSuspended) == false)
    {
      m_jobSuspendedDest = 
        getPrefilledJobSearchDest(m_context, 
                String.valueOf(-6),
                m_targetName, m_targetType, m_targetGuid,
                null, null, null,
                (JobConstants.JOB_TIMEFRAME_WEEK).toString(),
                false, false, true);
    }

    if("0".equals(m_jobProblems) == false)
    {
      m_jobProblemsDest = 
        getPrefilledJobSearchDest(m_context, 
                String.valueOf(-4),
                m_targetName, m_targetType, m_targetGuid,
                null, null, null, 
                (JobConstants.JOB_TIMEFRAME_WEEK).toString(),
                false, false, true);
    }
  }
  
  /**
   * getJobHeaderString reads this value; only null switches the header to the "All Targets" label.
   */
  public void setTypeDisplayName(String name) {
    m_typeDisplayName = name;
  }
  
/**
 * These are positions in the array returned by getTgtGuidAndIsGroup; initialize checks that the
 * length is GROUP_INDEX + 1.
 */
static int TARGET_INDEX = 0;
static int GROUP_INDEX = 1;

/**
 * Returns an empty map when the connection is null or the call fails.
 */
static HashMap getTargetJobStatusCounts(OracleConnection oc,
    String targetName, String targetType)
{
  HashMap jobStatusCounts = null;
  boolean isGroup = false;

  String selStatusStr =
    "BEGIN mgmt_job_ui.get_status_rollup_counts(?,?,?,?,?,?); END;";
  jobStatusCounts = getStatusMap(oc, selStatusStr, targetName, targetType,
      isGroup);

  return jobStatusCounts;
}

/**
 * Calls the same procedure with the group flag bound to 1; no method in this class calls it.
 */
static HashMap getMemberTargetJobStatusCounts(OracleConnection oc,
    String targetName, String targetType)
{
  HashMap jobStatusCounts = null;

  String selMemStatusStr =
    "BEGIN mgmt_job_ui.get_status_rollup_counts(?,?,?,?,?,?); END;";

  // For group member targets, isGroup should be 1.
  boolean isGroup = true;
  jobStatusCounts = getStatusMap(oc, selMemStatusStr, targetName, targetType,
      isGroup);

  return jobStatusCounts;
}

/**
 * Binds the target name, the target type, the group flag as 1 or 0, and two fixed integers. It
 * then reads the REF CURSOR from parameter 6 and maps each row's status to its status_count, both
 * as decimal strings. A repeated status overwrites the earlier row. A SQLException is only logged,
 * so the map may hold the rows read before the failure.
 */
private static HashMap getStatusMap(OracleConnection oc, String callStat,
                                    String targetName, String targetType,
                                    boolean isGroup)
{
   HashMap statMap = new HashMap();

   if((oc == null) || (callStat == null))
      return statMap;

   OracleCallableStatement ocs = null;
   ResultSet rset = null;
   try
   {
     ocs = (OracleCallableStatement)oc.prepareCall(callStat);
     ocs.setString(1, targetName);
     ocs.setString(2, targetType);
     // Bind the group flag
     ocs.setInt(3, isGroup ? 1 : 0);

     ocs.setInt(4, 1);

     ocs.setInt(5, 7);
     ocs.registerOutParameter(6, OracleTypes.CURSOR);
     ocs.execute();

     // The cursor is available only after execute has run.
     rset = ocs.getCursor(6);

     if(rset != null)
     {
       while(rset.next() == true)
       {
          int status = rset.getInt("status");
          int statnum = rset.getInt("status_count");

          statMap.put(String.valueOf(status), String.valueOf(statnum));
       }
     }
   }
   catch(SQLException sqle)
   {
      if(m_log.isDebugEnabled())
        m_log.debug(" getStatusMap(): SQLException "+sqle.getMessage() );
   }
   finally
   {
      // Closes the statement and cursor; the connection stays open for the caller to close.
      JDBCUtil.close(ocs, rset);
   }
   return statMap;
}

/*
 * Returns an array with the target guid as the first item and the is_group
 * flag as the second item if a targets table row is present for targetName
 * and targetType. Else (or on a database error) it returns null.
 */
static String[] getTgtGuidAndIsGroup(OracleConnection oc, String targetName, String targetType)
{
  PreparedStatement pts = null;
  ResultSet rset = null;

  String targetGuid = "";
  String isGroup = "";

  // Look in targets table
  String selGuidStr = "select target_guid, is_group from mgmt_targets where target_name=? and target_type=?";

  try
  {
    pts = oc.prepareStatement(selGuidStr);
    pts.setString(1, targetName);
    pts.setString(2, targetType);

    rset = pts.executeQuery();

    if(rset.next() == true)
    {
      // Found a guid in the targets table, return it
      targetGuid = rset.getString("target_guid");
      // is_group is read as a string, so callers receive it in text form.
      isGroup = rset.getString("is_group");
    }
    else
    {
      // Return null
      return null;
    }
  }
  catch(SQLException sqle)
  {
    // Unable to get GUID, just return null
    if(m_log.isDebugEnabled())
      m_log.debug(" Failed to get target guid: " + targetName+targetType);
    return null;
  }
  finally
  {
    JDBCUtil.close(pts, rset);
  }

  String[] targetGuidAndIsGroup = {targetGuid, isGroup};

  return targetGuidAndIsGroup;
}

/**
 * Builds the link to all jobs of a target: status "-999", the week timeframe, allJobsFlag true (so
 * no showAllJobs parameter), and isGroup deciding whether the guid goes into groupGuid or
 * targetGuid.
 */
public static String getDefaultTargetJobDest(ServletContext context, 
                                       String targetName,
                                       String targetType,
                                       String targetGuid, 
                                       boolean isGroup)
{
     return getPrefilledJobSearchDest(context, 
                String.valueOf(-999),
                targetName, targetType, targetGuid,
                null, null, null, 
                (JobConstants.JOB_TIMEFRAME_WEEK).toString(),
                isGroup, true, true);
}

/**
 * This short form passes no guid, isGroup false, allJobsFlag false and isFromJobHome true.
 */
static String getPrefilledJobSearchDest(ServletContext context,
        String status, String targetName, String targetType,
        String owner, String jobType, String jobName, String timeframeStr)
{
  return getPrefilledJobSearchDest(context, status, targetName, targetType,
           null, owner, jobType, jobName, timeframeStr, false, false, true);
}

 /**
  * Builds the console URL for jobs/jobsTable with filter parameters. Example: status "-2", target
  * db1, no guid, allJobsFlag false and isFromJobHome true give filterStatus=-2,
  * filterTgtName="db1" with the quotes, showAllJobs=true, owner "All Owners", and no
  * filterTgtTypeCategory.
  */
 static String getPrefilledJobSearchDest(ServletContext context,
        String status, String targetName, String targetType,
        String targetGuid, String owner, String jobType, String jobName,
        String timeframeStr, boolean isGroup, boolean allJobsFlag,
        boolean isFromJobHome)
 {
    // Set string arguments to "" if they are null, owner defaults to all owners.
    status = (status == null? "": status);
    targetName = (targetName == null? "": targetName);
    targetType = (targetType == null? "": targetType);

    String allOwners = "All Owners";
    owner = (owner == null? allOwners: owner);
    jobType = (jobType == null? "": jobType);
    jobName = (jobName == null? "": jobName);
    timeframeStr = (timeframeStr == null? "": timeframeStr);

    // This is computed before the name is quoted. It is "true" only when the caller did not ask
    // for all jobs and a target is named; otherwise the showAllJobs parameter is left out.
    String allJobs = (allJobsFlag == false && targetName.equals("") == false) ? "true": null;

    if(targetName.length() > 0)
    {
      // The quotes become part of the filterTgtName value.
      targetName = "\""+targetName+"\"";
    }
    // create map for prefilled job search parameters
    HashMap searchParms = new HashMap();
    searchParms.put("showAdvSearch",
            Boolean.toString(true));
    searchParms.put("event",
            "doJobFilter");
    searchParms.put("filterStatus", status);
    searchParms.put("filterTgtName", targetName);
    searchParms.put("filterTgtType",
            targetType);
    searchParms.put("filterOwner", owner);
    searchParms.put("filterType", jobType);
    searchParms.put("filterName", jobName);
    searchParms.put("filterTimeframe", timeframeStr);
    searchParms.put("runsOrExecutionsChoice",
            "run");
    if (allJobs != null)
    {
    	searchParms.put("showAllJobs",
                allJobs);
    }
    if (isFromJobHome == false)
    {
      // Added only for callers that pass isFromJobHome as false.
      searchParms.put("filterTgtTypeCategory",
              String.valueOf(1));
    }
    // A null or empty guid leaves out both guid parameters.
    if((targetGuid != null) && (targetGuid.equals("") == false))
    {
      if(isGroup == true)
        searchParms.put("groupGuid", targetGuid);
      else
        searchParms.put("targetGuid", targetGuid);
    }

    
    // The path is the console servlet path followed by /jobs/jobsTable.
    return URLUtil.getURL(
        EMServletUtil.getConsoleServletPath(context) + "/" +
        "jobs/jobsTable", searchParms);

  }

/**
 *  Returns scheduled job count
 */
public String getJobScheduled()
{
  return m_jobScheduled;
}

/**
 *  Returns destination for clicking on the scheduled jobs count
 */
public String getJobScheduledDest()
{
  return m_jobScheduledDest;
}

/*
 * Returns running job count
 */
public String getJobRunning()
{
  return m_jobRunning;
}

/*
 * Returns running job destination
 */
public String getJobRunningDest()
{
  return m_jobRunningDest;
}

/*
 * Returns problem job count
 */
public String getJobProblems()
{
  return m_jobProblems;
}

/*
 * Returns problem job destination
 */
public String getJobProblemsDest()
{
  return m_jobProblemsDest;
}

/*
 *  Returns suspended job count
 */
public String getJobSuspend()
{
  return m_jobSuspended;
}

/**
 *  Returns destination for clicking on the suspended jobs count
 */
public String getJobSuspendDest()
{
  return m_jobSuspendedDest;
}

public String getJobScheduledCountIsStr()
{
  // Returns "true" when there is no destination, either because the count is "0" or because the
  // URL was never built, so the count shows as plain text.
  return m_jobScheduledDest == null? "true": "false";
}

public String getJobRunningCountIsStr()
{
  return m_jobRunningDest == null? "true": "false";
}

public String getJobSuspendCountIsStr()
{
  return m_jobSuspendedDest == null? "true": "false";
}


public String getJobProblemsCountIsStr()
{
  return m_jobProblemsDest == null? "true": "false";
}

/*
 * Returns alert image source
 */
public String getJobSuspendImgSrc()
{
  // Returns the OK image for "0" and the warning image otherwise; the path is prefixed with the
  // request's context path.
  return "0".equals(m_jobSuspended)
       ? m_request.getContextPath()+"/"+"images/okind_status.gif"
       : m_request.getContextPath()+"/"+"images/warning.gif";
}

/*
 * Returns alert image source
 */
public String getJobProblemsImgSrc()
{
  // Same check as the suspended image, but a non-zero problem count shows the critical image.
  return "0".equals(m_jobProblems)
       ? m_request.getContextPath()+"/"+"images/okind_status.gif"
       : m_request.getContextPath()+"/"+"images/criticalind_status.gif";
}

/**
 * Formats ALLTGT_JOB from the JobSDKMsg bundle with the type display name. Because
 * m_typeDisplayName starts as "", the "All Targets" label from the PrefMsg bundle is used only
 * after setTypeDisplayName(null).
 */
public String getJobHeaderString()
{
  ResourceBundle rb = null;
  rb = (ResourceBundle)
  NLSUtil.getBundle(JobSDKMsg.class.getName(), m_request);
  
  if(m_typeDisplayName != null){
	  return MessageFormat.format(
		      rb.getString("ALLTGT_JOB"),new String[] { m_typeDisplayName });
  }else{
	  ResourceBundle rbpref = null;
	  rbpref = (ResourceBundle)
	  NLSUtil.getBundle(PrefMsg.class.getName(), m_request);
	  return MessageFormat.format(
		      rb.getString("ALLTGT_JOB"),new String[] { rbpref.getString("All Targets") });
	  
  }
  
}
/**
 * Same as getJobSuspendImgSrc, except that a non-zero count shows the active warning image.
 */
public String getJobSuspendImgSrcHome()
{
  return "0".equals(m_jobSuspended)
       ? m_request.getContextPath()+"/"+"images/okind_status.gif"
       : m_request.getContextPath()+"/"+"images/warningind_active.gif";
}

/*
 * Returns alert image source
 */
public String getJobProblemsImgSrcHome()
{
  return "0".equals(m_jobProblems)
       ? m_request.getContextPath()+"/"+"images/okind_status.gif"
       : m_request.getContextPath()+"/"+"images/criticalind_active.gif";
}

/**
 * The bundle is looked up against the current request on each call.
 */
public String getStatusInstrString()
{
  ResourceBundle rb = null;

  rb =
  NLSUtil.getBundle(JobsResource.class.getName(), m_request);
  return rb.getString("SCHEDULED_START_LAST_WEEK_HINT"); 

}

public String getProblemLabel()
{
  ResourceBundle rb = null;

  rb =
  NLSUtil.getBundle(JobSDKMsg.class.getName(), m_request);
  return rb.getString("SUMMARY_PROBLEMS_LAST_WEEK");   

}

public String getSuspendedLabel()
{
  ResourceBundle rb = null;

  rb =
  NLSUtil.getBundle(JobsResource.class.getName(), m_request);
  return rb.getString("SUMMARY_SUSPENDED_LAST_WEEK");

}

}
