/*
 * Turns job status summaries into UIX DataObjects for console pages. getJobInfo reads the target
 * name and type from page properties, initializes a JobStatusBean, and copies its counts, search
 * URLs, plain-text flags and image paths into a DictionaryData through setJobStatus.
 * getGroupTableData does the same for a group through GrpJobDataSource. It produces a column list
 * of header texts and a row list whose entries hold the status name, the group count and link, and
 * the member count and link.
 */
package oracle.sysman.eml.jobs;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class JobStatusData
{
  private final static Category m_log = Category.getInstance(JobStatusData.class);
  /**
   * These keys name the fields of each group table row that the page binds to.
   */
  private static final String m_statusNameKey     = "statusName";
  private static final String m_groupStatusCountKey    = "groupStatusCount";
  private static final String m_memberStatusCountKey    = "memberStatusCount";
  private static final String m_groupStatusDestKey      = "groupStatusDest";
  private static final String m_memberStatusDestKey      = "memberStatusDest";
  
  /**
   * The target and type parameters are not read; the values come from the page properties "target"
   * and "type".
   */
  public static DataObject getJobInfo(RenderingContext context, String target, String type)
  {
     
    if (m_log.isDebugEnabled())
      m_log.debug("JobStatusData.getHostInfo: IN");

    DictionaryData dd = null;

    BajaContext bc = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)bc.getService(ServletContext.class, null);
    HttpServletRequest req = bc.getServletRequest();

    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page); 
    page.getProperties();
// Create a DictionaryData object, it should be returned at the end
dd = new DictionaryData();

    //Get target and target type
    String tgt = page.getProperty("target");
    String tgtType = page.getProperty("type");
    
    if (m_log.isDebugEnabled())
      m_log.debug("target name: "+tgt+", target type: "+tgtType);

    JobStatusBean sjb = new JobStatusBean();
    // initialize runs the database queries. A SQLException inside it is logged and leaves the
    // counts at "0" rather than being thrown here.
    sjb.initialize(servletContext, req, tgt, tgtType);

    setJobStatus(sjb, dd);

    if(sjb != null)
    {
      dd.put("statusInstrString", sjb.getStatusInstrString());
      dd.put("showJobs", Boolean.TRUE);
    }
    else
    {
      dd.put("showJobs", Boolean.FALSE);
    }
  
    if (m_log.isDebugEnabled())
      m_log.debug("JobStatusData.getJobInfo: OUT");

    return dd;
  }
  
  /**
   * Destination keys are added only when a URL exists, while each CountIsStr key is always set.
   * Example: a scheduled count of "0" yields jobScheduled "0", no jobScheduledDest and
   * jobScheduledCountIsStr "true", so the page can tell a linked count from plain text.
   */
  private static void setJobStatus(JobStatusBean sj, DictionaryData dd)
  {
    if((sj == null) || (dd == null))
      return;

    // Schedules Jobs
    dd.put("jobScheduled", sj.getJobScheduled());

    String destStr = sj.getJobScheduledDest();

    if(destStr != null)
      dd.put("jobScheduledDest", destStr);
    
    dd.put("jobScheduledCountIsStr", sj.getJobScheduledCountIsStr());

    // Running Jobs
    dd.put("jobRunning", sj.getJobRunning());

    destStr = sj.getJobRunningDest();

    if(destStr != null)
      dd.put("jobRunningDest", destStr);

    dd.put("jobRunningCountIsStr", sj.getJobRunningCountIsStr());

    // Suspend
    dd.put("jobSuspend", sj.getJobSuspend());

    destStr = sj.getJobSuspendDest();

    if(destStr != null)
      dd.put("jobSuspendDest", destStr);

    dd.put("jobSuspendCountIsStr", sj.getJobSuspendCountIsStr());

    String imgStr = sj.getJobSuspendImgSrc();

    if(imgStr != null)
       dd.put("jobSuspendImgSrc", imgStr);

    // Problems
    dd.put("jobProblems", sj.getJobProblems());

    destStr = sj.getJobProblemsDest();

    if(destStr != null)
      dd.put("jobProblemsDest", destStr);

    dd.put("jobProblemsCountIsStr", sj.getJobProblemsCountIsStr());

    imgStr = sj.getJobProblemsImgSrc();

    if(imgStr != null)
       dd.put("jobProblemsImgSrc", imgStr);

  }
  
  /**
   * The target and type parameters are not read here either; page properties supply them.
   */
  public static DataObject getGroupTableData(RenderingContext context, String target, String type) {
    DictionaryData dd = new DictionaryData();
    GenDataObjectList row = new GenDataObjectList(false);
    BajaContext bc = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)bc.getService(ServletContext.class, null);
    HttpServletRequest req = bc.getServletRequest();

    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);

    String tgt = page.getProperty("target");
    String tgtType = page.getProperty("type");

    if (m_log.isDebugEnabled())
      m_log.debug(" target="+tgt+", type="+tgtType);

    GrpJobDataSource jobds = new GrpJobDataSource();
    jobds.initialize(servletContext, req, tgt, tgtType);

    if (jobds != null) {

      // set column data
      String[] colNames = jobds.getColumnNames();
      // Each header name is wrapped in its own DictionaryData under the key "text".
      GenDataObjectList col = new GenDataObjectList(false);

      for (int x = 0; x < colNames.length; x++) {
        DictionaryData ddCol = new DictionaryData();

        ddCol.put("text", colNames[x]);
        col.addItem(ddCol);
      }
      dd.put("column", col);

      // set row data
      int rowCnt = jobds.getRowCount();

      for (int a = 0; a < rowCnt; a++) {
        DictionaryData ddRow = new DictionaryData();
	String colStat = null;
	String sLink = null;

        // Column 0 gives the row's statusName. Column 1 fills the group count and link, and column
        // 2 the member count and link, each only when non-null. Later columns are read but not
        // stored. Example: a row of a status name, "2" with a link, and "0" with no link yields
        // statusName, groupStatusCount "2", groupStatusDest and memberStatusCount "0", but no
        // memberStatusDest.
        for (int b = 0; b < jobds.getColumnNames().length; b++) {
                   // Cell values are cast to String, so the data source must return strings for
                   // every column.
                   colStat = (String)jobds.getDataAt(a,b);
                sLink = jobds.getUrlAt(a,b);

          if(b==0){
	ddRow.put(m_statusNameKey, colStat);	
          } else {

          if(b==1){
            if(colStat != null)
                ddRow.put(m_groupStatusCountKey, colStat);
           if(sLink != null)
                ddRow.put(m_groupStatusDestKey, sLink);
          }else if(b==2){
            if(colStat != null)
                ddRow.put(m_memberStatusCountKey, colStat);
            if(sLink != null)                                                         
                ddRow.put(m_memberStatusDestKey, sLink);
          }

          }
        }//end looping through a column
        row.addItem(ddRow);
      }//end looping through rows
      // The page reads the table from the keys "column" and "row".
      dd.put("row", row);
      
      // Include instruction string
      dd.put("statusInstrString", jobds.getStatusInstrString());
    }//end DS

    return dd;
    
  }//end getGroupTableData
  
}
