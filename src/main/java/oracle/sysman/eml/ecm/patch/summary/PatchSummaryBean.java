/*
 * Builds the summary table for a patch staging or apply job. It loads per-host result rows from
 * the repository, turns each into a keyed display row with image paths and a telnet link, picks a
 * column layout from the target type, sorts the full list and keeps a window of up to ten rows for
 * the page. handleEvent stores sort and paging choices from request parameters in fields, which
 * init reads when prepareData runs it. prepareData also publishes the bean as the request
 * attribute "patchSummaryBean". Getters expose the page rows, column headers, header text, status,
 * error text and two flags that show or hide the database and listener columns.
 */
package oracle.sysman.eml.ecm.patch.summary;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.PatchStageResults;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.jobs.JobUtil;

import org.apache.log4j.Category;

public class PatchSummaryBean extends IncludedPageHandler
{
  private ServletContext m_context = null;
  private HttpServletRequest m_request = null;
  private String m_consoleServletPath = null;
  private String m_contextPath = null;
  private String m_targetType = null;

  private String m_tableHdr = null;

  private String m_sortValue = null;
  private String m_sortState = null;

  /**
   * 1-based position of the first row to show, held as a string from the "value" request
   * parameter; handleSort resets it to "1", and initPatchSummaryData subtracts one to get the
   * start index.
   */
  private String m_value = "1";
  private String m_statusValue = null;
  private String m_errMsg = null;
  private String m_errHdr = null;

  /**
   * Column layout chosen by getTableResults from the last row's target type; each entry holds a
   * row key, a bundle class name, a label key and "no", and is passed to
   * ColumnInfo.createColumnInfo.
   */
  private String m_stageResultsTableColumns[][] = null;

  /**
   * After a load this holds only the rows of the current window, not the full result; init wraps
   * it in m_stageResultsTable.
   */
  private Vector m_tableResultsData = new Vector();
  private SimpleDataObjectList m_columnHeaders;
  private SimpleDataObjectList m_stageResultsTable;

  /**
   * Both flags start as TRUE, and getTableResults only ever sets them to FALSE.
   */
  private Boolean m_renderDBTargets = Boolean.TRUE;
  private Boolean m_renderListenerTargets = Boolean.TRUE;

  private ColumnInfo m_columnInfo = null;

  private static final Category m_log = Category.getInstance(PatchSummaryBean.class);

  public static final String GOTO = "goto";
  public static final String SORT = "sort";

  public static final String PATCH_SUMMARY_BEAN = "patchSummaryBean";

  private ResourceBundle m_patchRB = null;

  //**************************  Stage Result Results Table ***************************/

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STAGELOC =
    "stageLoc";

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_HOSTNAME =
    "hostName";

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_DATABASES =
    "addTargets";

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_LISTENERS =
    "addListeners";

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STATUS =
    "sevStatus";

  private static final String STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_TELNET =
    "telnetImage";

  private static final String[][] m_stageResultsTableColumns_targets = {
  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STAGELOC,
    PatchResourceBundle.class.getName(),
    "SUM_STAGELOC",
    "no"
  },
  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_HOSTNAME,
    PatchResourceBundle.class.getName(),
    "SUM_HOSTNAME",
    "no"
  },
  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_DATABASES,
    PatchResourceBundle.class.getName(),
    "SUM_TARGETS",
    "no"
  },

  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_LISTENERS,
    PatchResourceBundle.class.getName(),
    "SUM_LISTENERS",
    "no"
  },
  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STATUS,
    PatchResourceBundle.class.getName(),
    "SUM_STATUS",
    "no"
  },
  {
    STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_TELNET,
    PatchResourceBundle.class.getName(),
    "SUM_TELNET",
    "no"
  }
  };

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_STAGELOC =
    "stageLoc";

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_HOSTNAME =
    "hostName";

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_TARGETS =
    "addTargets";

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_LISTENERS =
    "addListeners";

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_STATUS =
    "sevStatus";

  private static final String STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_TELNET =
    "telnetImage";

  /**
   * Uses the same row keys as the target layout, so rows built with the TARGET constants fit
   * either layout; only the third column's label key differs (SUM_AGENTS instead of SUM_TARGETS).
   */
  private static final String[][] m_stageResultsTableColumns_agents = {
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_STAGELOC,
    PatchResourceBundle.class.getName(),
    "SUM_STAGELOC",
    "no"
  },
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_HOSTNAME,
    PatchResourceBundle.class.getName(),
    "SUM_HOSTNAME",
    "no"
  },
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_TARGETS,
    PatchResourceBundle.class.getName(),
    "SUM_AGENTS",
    "no"
  },
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_LISTENERS,
    PatchResourceBundle.class.getName(),
    "SUM_LISTENERS",
    "no"
  },
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_STATUS,
    PatchResourceBundle.class.getName(),
    "SUM_STATUS",
    "no"
  },
  {
    STAGERESULT_TABLE_AGENT_PATCH_RESULTS_COL_TELNET,
    PatchResourceBundle.class.getName(),
    "SUM_TELNET",
    "no"
  }
  };

  /**
   * Paths and the resource bundle are set before loading because initPatchSummaryData uses
   * m_patchRB for header and error text, and getTableResults uses m_contextPath for image paths.
   * On a fresh bean whose load failed before the column info was built, m_columnInfo stays null,
   * so no table or headers are created.
   */
  private void init(PageInfo info)
  {
    m_context = info.getServletContext();
    m_request = info.getServletRequest();

    m_consoleServletPath = new StringBuffer().append(
      EMServletUtil.getConsoleServletPath(m_context)).append("/").toString();
    m_contextPath = new StringBuffer().append(EMServletUtil.getContextPath(
      m_context)).append("/").toString();

    m_patchRB = 
      NLSUtil.getBundle(PatchResourceBundle.class.getName(), 
      m_request);

    initPatchSummaryData(info);
    if (m_columnInfo != null)
    {
      // Wraps only the current window's rows, with a block size of 10 to match maxColumns in
      // initPatchSummaryData.
      m_stageResultsTable = new SimpleDataObjectList(m_tableResultsData,
        m_columnInfo, 10);
    }

    if (m_stageResultsTable != null)
    {
      m_columnHeaders = m_stageResultsTable.getColumnInfo().getColumnDetails(
        m_request);
    }
  }

  /**
   * @see IncludedPageHandler#prepareData(PageInfo)
   */
  public boolean prepareData(PageInfo info)
  {
    init(info);
    // The attribute name equals PATCH_SUMMARY_BEAN; the method returns true even when loading
    // failed, so failure shows only through getStatus and the error getters.
    m_request.setAttribute("patchSummaryBean", this);
    return true;
  }

  public PageForward handleEvent(PageInfo info, PageForward forward)
  {
    m_context = info.getServletContext();
    m_request = info.getServletRequest();
    // The event names match the GOTO and SORT constants; a missing or other event leaves all state
    // unchanged, and the forward is returned as given.
    String event = m_request.getParameter("event");

    if (event != null)
    {
      if (event.equals("sort"))
      {
        handleSort();
      }
      else
        if (event.equals("goto"))
        {
          handleGoto();
        }
    }

    return forward;
  }

  public SimpleDataObjectList getColumnHeaders()
  {
    return m_columnHeaders;
  }

  public String getStatus()
  {
    return m_statusValue;
  }

  public String getTableHdr()
  {
    return m_tableHdr;
  }

  public String getErrMsg()
  {
    return m_errMsg;
  }

  public String getErrHdr()
  {
    return m_errHdr;
  }

  public SimpleDataObjectList getTableResultsData()
  {
    return m_stageResultsTable;
  }

  public Boolean getRenderDBTargets()
  {
    return m_renderDBTargets;
  }

  public Boolean getRenderListenerTargets()
  {
    return m_renderListenerTargets;
  }

  private void doSort(SimpleDataObjectList list)
  {
    if (m_sortValue != null
        && m_sortState != null
        && !m_sortState.trim().equals("")
        && list != null)
    {
      // Any state other than exactly "ascending" passes true, e.g. "descending" gives true and
      // "ascending" gives false.
      boolean state = !m_sortState.equals("ascending");
      list.sort(m_sortValue, state);
    }
  }

  private void handleGoto()
  {
    // A missing parameter makes m_value null; Integer.parseInt then throws NumberFormatException
    // in initPatchSummaryData, which is caught, and the position stays at 1.
    m_value = m_request.getParameter("value");
  }

  private void handleSort()
  {
    // Sort and goto share the "value" parameter; here it names the column key to sort on.
    m_sortValue = m_request.getParameter("value");
    m_sortState = m_request.getParameter("state");

    // Go back to the first page when a sort column is given.
    if (m_sortValue != null && m_sortValue.trim().length() > 0)
    {
      m_value = "1";
    }

  }

  private Vector getTableResults(OracleConnection connection, String jobId,
    String execId) throws Throwable
  {
    // The ArrayList created here is replaced by the list that getSummary returns.
    ArrayList temp = new ArrayList();
    Vector patchJobDates = new Vector();

    temp = PatchStageResults.getSummary(m_request, m_patchRB, connection,
        jobId, execId);

    boolean isDatabases = false;
    boolean isListeners = false;
    String targetType = null;

    String hostName = null;
    String stageLoc = null;
    String addTargets = null;
    String addListeners = null;
    String severityImage = null;
    String sevStatus = null;

    if (temp != null && temp.size() > 0)
    {

      ArrayList objType = null;

      for (int i = 0; i < temp.size(); i++)
      {

        // Each summary entry is a list of seven strings in fixed order: host, stage location,
        // target type, targets, listeners, severity image path and status.
        objType = (ArrayList) temp.get(i);

        Hashtable rowData = new Hashtable();

        hostName = (String) objType.get(0);
        stageLoc = (String) objType.get(1);
        targetType = (String) objType.get(2);
        addTargets = (String) objType.get(3);
        addListeners = (String) objType.get(4);
        severityImage = (String) objType.get(5);
        sevStatus = (String) objType.get(6);

        // Hashtable rejects null values, so a null host name or stage location throws
        // NullPointerException and the load ends in the failure branch of initPatchSummaryData;
        // the later columns are put only when present.
        rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_HOSTNAME,
          hostName);
        rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STAGELOC,
          stageLoc);

        if (addTargets != null && addTargets.length() > 0)
        {
          isDatabases = true;
          rowData.put("databaseImage",
            new StringBuffer().append(m_contextPath).append(
              "/ecm/images/oracle_sysman_database.gif").toString());
          rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_DATABASES,
            addTargets);
        }
        if (addListeners != null && addListeners.length() > 0)
        {
          isListeners = true;
          rowData.put("listenerImage",
            new StringBuffer().append(m_contextPath).append(
              "/ecm/images/oracle_sysman_listener.gif").toString());
          rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_LISTENERS,
            addListeners);

        }
        if (severityImage != null && severityImage.length() > 0)
        {
          rowData.put("severityImage", new StringBuffer().append(
            m_contextPath).append(severityImage).toString());
        }
        if (sevStatus != null)
        {
          rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_STATUS,
            sevStatus);
        }

        String telnetDest = new StringBuffer().append("telnet://").append(
          hostName).toString();

        rowData.put(STAGERESULT_TABLE_TARGET_PATCH_RESULTS_COL_TELNET,
          new StringBuffer().append(m_contextPath).append(
            "/ecm/images/telnet.gif").toString());

        rowData.put("telnetDest", telnetDest);

        patchJobDates.addElement(new KeyedDisplayItem(rowData));
      }

      String stageResultsTableHdr = "";

      // targetType still holds the last row's value, so that row alone decides the layout:
      // "oracle_emd" selects the agent columns, any other non-blank type selects the target
      // columns, and a blank type keeps the previous layout.
      if (targetType.trim().length() > 0)
      {
        if (targetType.equals("oracle_emd"))
          m_stageResultsTableColumns = m_stageResultsTableColumns_agents;

        else
          m_stageResultsTableColumns = m_stageResultsTableColumns_targets;

      }

    }

    if (!isDatabases)
      m_renderDBTargets = Boolean.FALSE;

    // With no rows, targetType is null and isListeners is false, so the listener column is hidden;
    // with rows, it shows only when the last row's type is "oracle_database" and at least one row
    // had listeners.
    if ((targetType != null && !targetType.equals("oracle_database"))
        || !isListeners)
      m_renderListenerTargets = Boolean.FALSE;

    return patchJobDates;
  }

  private void initPatchSummaryData(PageInfo info)
  {
    // getSession() creates a session if the request has none.
    m_request.getSession();

    try
    {
      ConnectionService connService = (ConnectionService)ServiceUtil.getService(
        m_context, ConnectionService.class.getName());

      OracleConnection conn = null;

      conn = (OracleConnection)connService.getConnection(m_request);

      String execId = JobUtil.getProperty(info, "execId");
      String jobName = JobUtil.getProperty(info, "jobName");
      String jobTypeTemp = JobUtil.getProperty(info, "jobType");
      String jobId = JobUtil.getProperty(info, "jobId");

      // The job type is fetched from the repository only when the page has a job id but no job
      // type.
      if (jobId != null && jobTypeTemp == null)
      {
        jobTypeTemp = PatchStageResults.getJobType(conn, jobId);
      }

      String jobType = "";

      // The two apply job types get the apply-results header; every other type, including null,
      // gets the stage-results header.
      if (jobTypeTemp != null
          && (jobTypeTemp.equals("PatchAgentTargets")
            || jobTypeTemp.equals("PatchDatabaseTargets")))
        jobType = m_patchRB.getString("SUM_APPLYRESULTS");
      else
        jobType = m_patchRB.getString("SUM_STAGERESULTS");
      m_tableHdr = jobType;

      int startPage = 0;
      // Despite its name, this is the number of rows per page, and it is also published as the
      // block size.
      int maxColumns = 10;
      int currentPage = 1;

      Vector temp = getTableResults(conn, jobId, execId);
      m_columnInfo = ColumnInfo.createColumnInfo(m_stageResultsTableColumns);

      SimpleDataObjectList tempData = new SimpleDataObjectList(temp, m_columnInfo,
        10);

      // Sorting runs on the whole result before the window is cut, so the order spans all pages.
      doSort(tempData);

      if (temp != null && temp.size() > 0)
      {
        try
        {
          currentPage = Integer.parseInt(m_value);
        }
        catch (NumberFormatException nfe)
        {
          // Keep the first page if the value is not a number.
        }
        // m_value is a 1-based row position: for "11" with 25 rows, startPage is 10, endRow is
        // min(20, 25) = 20, and items 10 through 19 are shown; for "30", startPage 29 exceeds
        // endRow, so the page is empty.
        startPage = currentPage - 1;
      }
      Vector myTemp = new Vector();

      int endRow = Math.min(startPage + maxColumns, temp.size());

      for (int i = startPage; i < endRow; i++)
      {
        myTemp.addElement(tempData.getItem(i));
      }

      m_tableResultsData = myTemp;
      // Publishes the position, rows per page and total row count under the UIX value, block size
      // and max value attribute names, e.g. 11, 10 and 25.
      m_request.setAttribute(UIConstants.VALUE_ATTR.getAttributeName(), new Integer(
          currentPage));
      m_request.setAttribute(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(),
        new Integer(maxColumns));
      m_request.setAttribute(UIConstants.MAX_VALUE_ATTR.getAttributeName(),
        new Integer(temp.size()));
      m_statusValue = "success";
    }
    catch (Throwable t)
    {
      // Any failure, including a NullPointerException from getTableResults, sets the status to
      // "failure", and both error strings end with the exception message.
      m_log.error(t.getMessage(), t);
      m_statusValue = "failure";
      m_errMsg = new StringBuffer().append(m_patchRB.getString("ERRMSG_POPULATESTAGERESULTS")).append(
          " ").append(t.getMessage()).toString();
      m_errHdr = new StringBuffer().append(m_patchRB.getString("ERRHDR_POPULATESTAGERESULTS")).append(" ").append(
          t.getMessage()).toString();
    }
  }
}
