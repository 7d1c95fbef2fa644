/*
 * Assembles the dictionary behind the host summary page and the CPU, memory, disk I/O and
 * filesystem overview pages. It holds current values, threshold severities, top-process tables and
 * small time-series charts. The event handlers set page properties and page state (showBy,
 * pageType, overviewOption, refreshMode) and all finish in doLoad, which checks the target and
 * type parameters and picks a help topic. getHostSummary reads thresholds, severities, the agent
 * node and the platform from a repository stored procedure, fetches live Load and Processes
 * metrics from an agent client in real-time mode, and calls createSummaryChart for each chart it
 * shows. createSummaryChart keeps each series in a per-session cache and fills it from SQL built
 * by getSummaryQuery and its helpers, while the refreshMode written by doSummaryRefresh is read
 * back by getSummaryRefreshData on the next render.
 */
package oracle.sysman.eml.mntr.host;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static handlers and data providers; the logger is the only static field that is not a
 * string constant, so per-request data moves through parameters, the page, page state and the
 * session cache.
 */
public class HostSummaryDataObject implements Constants
{
  private static final Category m_log = 
    Category.getInstance(HostSummaryDataObject.class);

  /**
   * Windows hosts are detected by comparing the platform string from the stored procedure with
   * this value; the NT_ column ids below then take the place of cpuLoad, cpuIOWait and pgScanRate.
   */
  private static final String NT_PLATFORM = "Windows";
  private static final String NT_CPU_LOAD_COL_ID = "cpuQLen";
  private static final String NT_CPU_IOWAIT_COL_ID = "cpuIntr";
  private static final String NT_PAGE_SCAN_RATE_COL_ID = "pgTrnsfrRate";
  private static final String CPU_UTIL_COL_ID = "cpuUtil";
  private static final String TOT_IO_COL_ID = "totIO";
  private static final String CPU_LOAD_COL_ID = "cpuLoad";
  private static final String CPU_IOWAIT_COL_ID = "cpuIOWait";
  private static final String MEM_UTIL_COL_ID = "memUsedPct";
  private static final String SWAP_UTIL_COL_ID = "swapUtil";
  private static final String NUM_USERS_COL_ID = "noOfUsers";
  private static final String NUM_PROCS_COL_ID = "noOfProcs";
  private static final String PAGE_SCAN_RATE_COL_ID = "pgScanRate";
  private static final String LONGEST_SERV_COL_ID = "longestServ";
  private static final String LOAD_METRIC_ID = "Load";
  private static final String SEP = "|";
  /**
   * Metric ids have the form group|column, the same key shape getHostSummary builds for its
   * warning, critical and severity tables, for example Load|cpuQLen.
   */
  private static final String NT_CPU_LOAD_MET_ID = "Load" + "|" + "cpuQLen";
  private static final String NT_CPU_IOWAIT_MET_ID = "Load" + "|" + "cpuIntr";
  private static final String NT_PAGE_SCAN_RATE_MET_ID = "Load" + "|" + "pgTrnsfrRate";
  private static final String CPU_UTIL_MET_ID = "Load" + "|" + "cpuUtil";
  private static final String TOT_IO_MET_ID = "Load" + "|" + "totIO";
  private static final String CPU_LOAD_MET_ID = "Load" + "|" + "cpuLoad";
  private static final String CPU_IOWAIT_MET_ID = "Load" + "|" + "cpuIOWait";
  private static final String MEM_UTIL_MET_ID = "Load" + "|" + "memUsedPct";
  private static final String SWAP_UTIL_MET_ID = "Load" + "|" + "swapUtil";
  private static final String PAGE_SCAN_RATE_MET_ID = "Load" + "|" + "pgScanRate";
  private static final String LONGEST_SERV_MET_ID = "Load" + "|" + "longestServ";

  /**
   * Landing step shared by every handler here. When PageUtil.checkParams returns true for the
   * target and type parameters, the request goes to the error page with the collected messages as
   * its data provider. Otherwise the same page is returned with a help topic chosen by page name.
   * Pages not listed, such as monitoring/hostDiskgroupsOverview, get no help topic here.
   */
  public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostOverviewDataObject.doLoad: IN");

    String[] paramArr = { "target", "type" };
    MessageData errMsgData = new MessageData();

    if (PageUtil.checkParams(page, paramArr, errMsgData)) {
      Page errPage = new Page("error");
      UIEventResult uiResult = new UIEventResult(errPage);
      uiResult.setDataProvider(errMsgData.toDataProvider());
      return uiResult;
    }

    if ("monitoring/hostSummary".equals(page.getName()))
    {
      Help.setHelpTopic(context, "host_performance_page");
    } else if ("monitoring/hostDiskIOOverview".equals(page.getName())) {
      Help.setHelpTopic(context, "host_common_cs_disk_details_page");
    } else if ("monitoring/hostFilesystemOverview".equals(page.getName())) {
      Help.setHelpTopic(context, "host_common_cs_file_system_page");
    } else if ("monitoring/hostCPUOverview".equals(page.getName())) {
      Help.setHelpTopic(context, "host_common_cs_cpu_details_page");
    } else if ("monitoring/hostMemoryOverview".equals(page.getName())) {
      Help.setHelpTopic(context, "host_common_cs_memory_details_page");
    }

    EventResult result = new EventResult(page);

    if (m_log.isDebugEnabled())
      m_log.debug("HostOverviewDataObject.doLoad: OUT");

    return result;
  }

  /**
   * Handles the view and refresh selectors. sumryChoice picks the destination page and its
   * overviewOption (summary 0, CPU 1, memory 2, disk I/O 3). The new page copies the current page
   * properties, so target and type carry over. refChoice sets pageType and the refreshMode kept in
   * the destination page's state.
   */
  public static EventResult doSummaryRefresh(BajaContext context, Page page, PageEvent event)
  {
    String chart = event.getParameter("sumryChoice");
    Page nextPage = null;

    // This first test stands apart from the else-if chain, but the choices are distinct strings,
    // so at most one branch sets nextPage.
    if ((chart != null) && (chart.equals("sumryOverviewOpt")))
    {
      nextPage = new Page("monitoring/hostSummary", page.getProperties());
      nextPage.setProperty("overviewOption", "0");
    }

    if ((chart != null) && (chart.equals("cpuOverviewOpt")))
    {
      nextPage = new Page("monitoring/hostCPUOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "1");
    }
    else if ((chart != null) && (chart.equals("memoryOverviewOpt")))
    {
      nextPage = new Page("monitoring/hostMemoryOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "2");
    }
    else if ((chart != null) && (chart.equals("diskIOOverviewOpt")))
    {
      nextPage = new Page("monitoring/hostDiskIOOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "3");
    }

    // nextPage stays null when sumryChoice is missing or unknown, so the current page is kept then.
    if (nextPage == null)
    {
      nextPage = new Page(page.getName(), page.getProperties());
    }

    // Example: refChoice=auto gives pageType current with refreshMode auto. refChoice=byWeek gives
    // pageType byWeek with refreshMode manual. A missing refChoice falls back to current and
    // manual.
    String refreshChoice = event.getParameter("refChoice");

    String refreshMode = "manual";

    if ((refreshChoice != null) && (refreshChoice.equals("auto")))
    {
      refreshMode = "auto";
      nextPage.setProperty("pageType", "current");
    } else if ((refreshChoice != null) && (refreshChoice.equals("manual")))
    {
      refreshMode = "manual";
      nextPage.setProperty("pageType", "current");
    } else if (refreshChoice != null)
    {
      // Any other value is taken as a historical period name and stored directly as pageType.
      // byDay, byWeek and byMonth are the ones the refresh selector and the query helpers
      // recognise.
      nextPage.setProperty("pageType", refreshChoice);
    } else {
      refreshMode = "manual";
      nextPage.setProperty("pageType", "current");
    }

    // State is looked up for nextPage rather than the incoming page, so the mode is stored where
    // getSummaryRefreshData will look for it when the destination renders.
    MutableState pageState = (MutableState)PageUtil.getPageState(context, nextPage, true);

    pageState.putValue("refreshMode", refreshMode);

    // Going through doLoad gives the destination the same parameter check and help topic as a
    // direct load.
    return doLoad(context, nextPage, event);
  }

  /**
   * Switches the top-process table by storing orderChoice as the showBy page property.
   * getHostSummary treats Mem as memory and any other value as CPU. A missing orderChoice keeps
   * the current ordering.
   */
  public static EventResult handleTopProcsOrder(BajaContext context, Page page, PageEvent event)
  {
    String order = event.getParameter("orderChoice");

    if (order != null)
    {
      page.setProperty("showBy", order);
    }

    return doLoad(context, page, event);
  }

  /**
   * Fills the refresh controls. refreshSelection indexes the selector (0 manual, 1 auto, 2 day, 3
   * week, 4 month), and an unknown pageType leaves 0. For pageType current with stored mode auto,
   * the result is refreshRate 30, refreshSelection 1 and showRefreshTag true.
   */
  private static void getSummaryRefreshData(BajaContext context, Page page, DictionaryData ret, String pageType)
  {
    String refreshRate = "-1";

    String refreshSelection = "0";

    ret.put("showRefreshTag", "false");

    if ("current".equals(pageType))
    {
      MutableState pageState = (MutableState)PageUtil.getPageState(context, page, true);

      String refreshMode = (String)pageState.getValue("refreshMode");

      // On the first render of a page with no stored mode, manual is recorded so later renders
      // find an explicit value. A stored manual mode keeps the -1 and 0 defaults.
      if (refreshMode == null)
      {
        pageState.putValue("refreshMode", "manual");
        refreshSelection = "0";
        refreshRate = "-1";
      } else if (refreshMode.equals("auto"))
      {
        refreshRate = "30";
        refreshSelection = "1";
        ret.put("showRefreshTag", "true");
      }

      // refreshRate is only written for the current view; historical views carry no rate at all.
      ret.put("refreshRate", refreshRate);
    }
    else if ("byDay".equals(pageType))
    {
      refreshSelection = "2";
    }
    else if ("byWeek".equals(pageType))
    {
      refreshSelection = "3";
    }
    else if ("byMonth".equals(pageType))
    {
      refreshSelection = "4";
    }

    ret.put("refreshSelection", refreshSelection);
  }

  /**
   * Data provider for all host summary and overview pages; everything goes into one DictionaryData
   * keyed by names the page binds to. It runs in stages: repository lookup, live agent fetch, one
   * chart per metric shown on the page, scalar values with severity icons, titles, refresh
   * controls and links. Failures of the repository call and the agent fetch become errMsg and the
   * error node instead of propagating. A failed live fetch switches the whole render to the byDay
   * view.
   */
  public static DataObject getHostSummary(RenderingContext renderContext, String listName, String setName)
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("HostSummaryDataObject.getHostSummary: IN");
    }

    BajaContext context = BajaRenderingContext.getBajaContext(renderContext);

    ServletContext servletCtx = (ServletContext)context.getService(ServletContext.class, null);

    HttpServletRequest httpRequest = context.getServletRequest();

    Page page = BajaRenderingContext.getPage(renderContext);

    // Navigation context of the page, copied into the parameters of each metric link near the end.
    Map pageContextMap = ContextUtil.getContext(page);

    DictionaryData ret = new DictionaryData();

    String target = page.getProperty("target");

    String targetType = page.getProperty("type");

    String chartType = page.getProperty("pageType");

    ResourceBundle m_res = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), httpRequest);

    // showBy defaults to CPU, so the CPU top-process table is shown unless Mem was chosen.
    String show = page.getProperty("showBy");

    if (show == null) {
      show = "CPU";
    }
    EMDClient emd = null;
    String node = null;
    GenDataObjectList memoryUsageRows = new GenDataObjectList(false);

    GenDataObjectList cpuUsageRows = new GenDataObjectList(false);

    Vector topCPUProcessesRows = new Vector();

    Vector topMEMProcessesRows = new Vector();

    Exception errorException = null;

    String errorMessage = "";

    Date timestampObj = null;

    String sql = null;
    String metricType = targetType;

    Hashtable warningTable = new Hashtable();

    Hashtable criticalTable = new Hashtable();

    Hashtable severityTable = new Hashtable();

    // Upper bound on rows in each top-process table; it is lowered later to the number of process
    // rows the agent returns.
    int TOPROWS = 10;

    String platform = null;

    // Only the current page type counts as real time. byDay, byWeek and byMonth read history from
    // the repository instead of asking the agent.
    boolean realTime = "current".equals(chartType);

    boolean showCpu = false;

    boolean showMemory = false;

    // In real time exactly one of showCpu and showMemory is true; in historical views both stay
    // false and no process table is built.
    if (realTime)
    {
      showMemory = "Mem".equals(show);
      showCpu = !showMemory;
    }

    ret.put("showBy", show);

    boolean isSingleNode = EMServletUtil.isSingleNodeMode(servletCtx);

    // The repository is consulted for every historical view and for real time in multi-node mode.
    // Only real time in single-node mode goes straight to the local agent. Then no thresholds,
    // severities or platform are known, and the non-Windows column names are used.
    if ((!realTime) || (!isSingleNode))
    {
      ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(renderContext, ConnectionService.class.getName());

      OracleConnection conn = null;

      OracleCallableStatement stat = null;

      ResultSet ds1 = null; ResultSet ds2 = null;

      // Parameters 1 and 2 are the target name and type. The outputs are 3 a string that is read
      // and dropped, 4 a date, 5 the agent node, 6 a threshold cursor, 7 a severity cursor and 8
      // the platform name.
      sql = "begin emd_mntr_host.getHostSummaryInfo(?,?,?,?,?,?,?,?); end;";

      if (m_log.isDebugEnabled())
        m_log.debug(">>> sql = " + sql);
      try
      {
        conn = (OracleConnection)connSvc.getConnection(httpRequest);

        stat = (OracleCallableStatement)conn.prepareCall(sql);

        stat.clearParameters();

        stat.setString(1, target);

        stat.setString(2, targetType);

        stat.registerOutParameter(3, OracleTypes.VARCHAR);

        stat.registerOutParameter(4, OracleTypes.DATE);

        stat.registerOutParameter(5, OracleTypes.VARCHAR);

        stat.registerOutParameter(6, OracleTypes.CURSOR);

        stat.registerOutParameter(7, OracleTypes.CURSOR);

        stat.registerOutParameter(8, OracleTypes.VARCHAR);

        boolean ignore = stat.execute();

        if (m_log.isDebugEnabled()) {
          m_log.debug("ignore: " + ignore);
        }
        stat.getString(3);
        // This repository date is the timestamp shown for historical views; in real time the
        // agent's compute date replaces it.
        timestampObj = stat.getTimestamp(4);

        node = stat.getString(5);

        // Cursor 6 rows are group, column, warning and critical. Each non-null threshold is stored
        // under a key such as Load|cpuUtil, the form the chart code looks up later.
        ds2 = stat.getCursor(6);

        while ((ds2 != null) && (ds2.next()))
        {
          String metGrp = ds2.getString(1);

          String metricColumn = ds2.getString(2);

          String warning = ds2.getString(3);

          if (warning != null) {
            warningTable.put(metGrp + "|" + metricColumn, warning);
          }

          String critical = ds2.getString(4);

          if (critical != null) {
            criticalTable.put(metGrp + "|" + metricColumn, critical);
          }

          if (m_log.isDebugEnabled()) {
            m_log.debug("-" + metricColumn + "-" + warning + "-" + critical + "-");
          }

        }

        // Cursor 7 rows are group, column and severity, keyed the same way. The severity strings
        // are parsed only when a scalar's icon is built, with 15 as the fallback.
        ds1 = stat.getCursor(7);

        while ((ds1 != null) && (ds1.next()))
        {
          String metGrp = ds1.getString(1);

          String metricColumn = ds1.getString(2);

          String severity = ds1.getString(3);

          if (severity != null) {
            severityTable.put(metGrp + "|" + metricColumn, severity);
          }

        }

        platform = stat.getString(8);

        // The agent client is built from the node name the procedure returned, so the live fetch
        // talks to the node reported for this target.
        emd = EMDClient.createRemoteEMDClient(node);

        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + node);
      }
      catch (Exception e)
      {
        // Any failure here, including creating the agent client, sets errorException. That skips
        // the live fetch and makes the page render the error node, with ERR_GET_DATA naming the
        // target and the exception.
        m_log.error(e.getMessage(), e);
        errorException = e;
        errorMessage = MessageFormat.format(m_res.getString("ERR_GET_DATA"), new Object[] { target, errorException.toString() });
      }
      finally
      {
        // Both cursors, then the statement and its connection, are closed whether or not the call
        // succeeded.
        JDBCUtil.close(ds1);

        JDBCUtil.close(ds2);

        JDBCUtil.close(conn, stat);
      }
    }
    else
    {
      // Single-node real time: the local agent is used and no repository call is made.
      emd = EMDClient.createLocalEMDClient(servletCtx);

      sql = "host/summary";
    }

    // -1 marks a value as unavailable, and most later steps skip values, severities and live chart
    // points still at -1. cpuUtil and pgScanRate are put anyway and then read -1.
    double avgIO = -1.0D; double avgLoad = -1.0D; double cpuUtil = -1.0D;
    double memUtil = -1.0D; double swapUtil = -1.0D; double fileQueue = -1.0D; double spoolIO = -1.0D; double totIO = -1.0D;

    int noOfProcs = -1; int noOfUsers = -1;

    String avgIOMetricGroupColumn = "Load|cpuIOWait";
    String avgLoadMetricGroupColumn = "Load|cpuLoad";
    String fileQueueMetricGroupColumn = "Load|pgScanRate";
    String avgLoadColId = "cpuLoad";
    String avgIOColId = "cpuIOWait";
    String fileQueueColId = "pgScanRate";
    boolean isNT = false;

    String os = platform;

    // On Windows, the load, I/O wait and scan rate slots use cpuQLen, cpuIntr and pgTrnsfrRate for
    // both the live columns and the threshold keys. ntHost exposes the choice to the page.
    if ("Windows".equals(os))
    {
      ret.put("ntHost", "true");

      isNT = true;

      avgLoadMetricGroupColumn = "Load|cpuQLen";
      avgIOMetricGroupColumn = "Load|cpuIntr";
      fileQueueMetricGroupColumn = "Load|pgTrnsfrRate";
      avgLoadColId = "cpuQLen";
      avgIOColId = "cpuIntr";
      fileQueueColId = "pgTrnsfrRate";
    }
    else
    {
      ret.put("ntHost", "false");
    }

    // The live fetch runs only in real time and only if the repository step did not fail.
    if ((realTime) && (errorException == null))
    {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Begin EMD Access..");
      }
      MetricResult hlist = null;
      Vector queries = new Vector();

      // The Load query is always result 0. Processes is always added in real time, because one of
      // the show flags is then set, and it becomes result 1.
      queries.addElement(new MetricQuery(targetType, target, "Load"));

      if ((showCpu) || (showMemory)) {
        queries.addElement(new MetricQuery(targetType, target, "Processes"));
      }
      String cpuUtilStr = "0";
      String avgIOStr = "0";
      String avgLoadStr = "0";
      String memUtilStr = "0";
      String swapUtilStr = "0";
      String fileQueueStr = "0";
      String spoolIOStr = "0";
      String totIOStr = "0";
      String noOfProcsStr = "-1";
      String noOfUsersStr = "-1";

      MetricResultSet rs = null;
      try
      {
        rs = emd.getMetrics(queries, false);
      }
      catch (Exception e)
      {
        // A failed agent call moves the render to the day view: chartType becomes byDay and
        // realTime false, so charts and the refresh selector below are built for byDay. In
        // multi-node mode the message also suggests the 24-hour view.
        m_log.error(e.getMessage(), e);
        errorException = e;
        errorMessage = MessageFormat.format(m_res.getString("ERR_OBTAIN_EMD_DATA"), new Object[] { target });
        if (!isSingleNode)
        {
          errorMessage += m_res.getString("ERR_SWITCH_24H_VIEW");
        }

        ret.put("error", "true");

        ret.put("errMsg", errorMessage);

        chartType = "byDay";

        realTime = false;
      }

      if (errorException == null)
      {
        try
        {
          hlist = rs.getResult(0);

          timestampObj = hlist.getComputeDate();

          // Column positions are found by name because the agent's result header fixes the order.
          // A column the agent does not report keeps index -1.
          Vector colTypeVect = hlist.getTypeHdr().getColTypes();

          int colTypeLen = colTypeVect != null ? colTypeVect.size() : 0;

          int iCPUDESC = -1;
          int iAvgIODESC = -1;
          int iAvgLoadDESC = -1;
          int iMemUtilDESC = -1;
          int iSwapUtilDESC = -1;
          int iFileQueueDESC = -1;
          int iSpoolIODESC = -1;
          int iTotIODESC = -1;
          int iNoOfProcs = -1;
          int iNoOfUsers = -1;
          String curCol;
          // Example: a header listing cpuUtil first and memUsedPct fourth gives iCPUDESC 0 and
          // iMemUtilDESC 3. avgIOColId, avgLoadColId and fileQueueColId already hold the Windows
          // names when the platform matched.
          for (int colIndex = 0; colIndex < colTypeLen; colIndex++)
          {
            curCol = ((ColType)colTypeVect.elementAt(colIndex)).getName();

            if (m_log.isDebugEnabled()) {
              m_log.debug("Col name : " + curCol);
            }
            if ("cpuUtil".equals(curCol))
            {
              iCPUDESC = colIndex;
            }
            else if (avgIOColId.equals(curCol))
            {
              iAvgIODESC = colIndex;
            }
            else if (avgLoadColId.equals(curCol))
            {
              iAvgLoadDESC = colIndex;
            }
            else if ("memUsedPct".equals(curCol))
            {
              iMemUtilDESC = colIndex;
            }
            else if ("swapUtil".equals(curCol))
            {
              iSwapUtilDESC = colIndex;
            }
            else if ("longestServ".equals(curCol))
            {
              iSpoolIODESC = colIndex;
            }
            else if (fileQueueColId.equals(curCol))
            {
              iFileQueueDESC = colIndex;
            }
            else if ("totIO".equals(curCol))
            {
              iTotIODESC = colIndex;
            }
            else if ("noOfProcs".equals(curCol))
            {
              iNoOfProcs = colIndex;
            }
            else if ("noOfUsers".equals(curCol))
            {
              iNoOfUsers = colIndex;
            }

          }

          Vector valueRows = hlist.getValueRows();

          int summSize = valueRows.size();

          // Each row overwrites the strings, so with several rows the last one wins; with no rows,
          // the initial 0 and -1 strings remain. A null becomes 0 for measurements and -1 for the
          // two counts, which hides those counts later.
          for (int j = 0; j < summSize; j++)
          {
            ValueRow r = (ValueRow)valueRows.elementAt(j);

            cpuUtilStr = r.getValue(iCPUDESC);
            if (cpuUtilStr == null) {
              cpuUtilStr = "0";
            }
            avgIOStr = r.getValue(iAvgIODESC);
            if (avgIOStr == null) {
              avgIOStr = "0";
            }
            avgLoadStr = r.getValue(iAvgLoadDESC);
            if (avgLoadStr == null) {
              avgLoadStr = "0";
            }
            memUtilStr = r.getValue(iMemUtilDESC);
            if (memUtilStr == null) {
              memUtilStr = "0";
            }
            swapUtilStr = r.getValue(iSwapUtilDESC);
            if (swapUtilStr == null) {
              swapUtilStr = "0";
            }
            fileQueueStr = r.getValue(iFileQueueDESC);
            if (fileQueueStr == null) {
              fileQueueStr = "0";
            }
            spoolIOStr = r.getValue(iSpoolIODESC);
            if (spoolIOStr == null) {
              spoolIOStr = "0";
            }
            totIOStr = r.getValue(iTotIODESC);
            if (totIOStr == null) {
              totIOStr = "0";
            }
            noOfProcsStr = r.getValue(iNoOfProcs);
            if (noOfProcsStr == null) {
              noOfProcsStr = "-1";
            }
            noOfUsersStr = r.getValue(iNoOfUsers);
            if (noOfUsersStr == null) {
              noOfUsersStr = "-1";
            }

          }

          // Parsing is all or nothing: one malformed value resets every measurement and count to
          // -1, so none of them is shown as a live value.
          try
          {
            avgIO = Double.parseDouble(avgIOStr);
            cpuUtil = Double.parseDouble(cpuUtilStr);
            avgLoad = Double.parseDouble(avgLoadStr);
            memUtil = Double.parseDouble(memUtilStr);
            swapUtil = Double.parseDouble(swapUtilStr);
            spoolIO = Double.parseDouble(spoolIOStr);
            fileQueue = Double.parseDouble(fileQueueStr);
            totIO = Double.parseDouble(totIOStr);
            noOfProcs = Integer.parseInt(noOfProcsStr);
            noOfUsers = Integer.parseInt(noOfUsersStr);
          }
          catch (NumberFormatException nfe)
          {
            avgIO = -1.0D;
            cpuUtil = -1.0D;
            avgLoad = -1.0D;
            memUtil = -1.0D;
            swapUtil = -1.0D;
            spoolIO = -1.0D;
            fileQueue = -1.0D;
            totIO = -1.0D;
            noOfProcs = -1;
            noOfUsers = -1;
          }

          // The Processes result must contain pid, pcpu, pmem, pvmsize, pressize and tottime.
          // Otherwise a RuntimeException reaches the catch below, and the page falls back to the
          // day view with an error.
          if ((showCpu) || (showMemory))
          {
            MetricResult phlist = rs.getResult(1);
            Vector pcolTypeVect = phlist.getTypeHdr().getColTypes();

            int pcolTypeLen = pcolTypeVect != null ? pcolTypeVect.size() : 0;

            int pPID = -1; int pPCPU = -1; int pPMEM = -1; int pPVmSIZE = -1; int pPResSize = -1; int pTotTime = -1;

            for (int colIndex = 0; colIndex < pcolTypeLen; colIndex++)
            {
              curCol = ((ColType)pcolTypeVect.elementAt(colIndex)).getName();

              if (m_log.isDebugEnabled()) {
                m_log.debug("Col name : " + curCol);
              }
              if ("pid".equals(curCol))
              {
                pPID = colIndex;
              }
              else if ("pcpu".equals(curCol))
              {
                pPCPU = colIndex;
              }
              else if ("pmem".equals(curCol))
              {
                pPMEM = colIndex;
              }
              else if ("pvmsize".equals(curCol))
              {
                pPVmSIZE = colIndex;
              }
              else if ("pressize".equals(curCol))
              {
                pPResSize = colIndex;
              }
              else if ("tottime".equals(curCol))
              {
                pTotTime = colIndex;
              }
            }

            if ((pPID == -1) || (pPMEM == -1) || (pPCPU == -1) || (pPVmSIZE == -1) || (pPResSize == -1) || (pTotTime == -1))
            {
              throw new RuntimeException("Required Columns not found in metric result.");
            }

            Vector pvrows = phlist.getValueRows();
            // The cap follows the raw row count: for example, 6 process rows make TOPROWS 6.
            if (pvrows.size() < TOPROWS) {
              TOPROWS = pvrows.size();
            }
            ValueRow pr = null;
            String curColValue = null;
            int psize = pvrows.size();
            for (int i = 0; i < psize; i++)
            {
              pr = (ValueRow)pvrows.elementAt(i);

              // Rows without a pid are skipped.
              curColValue = pr.getValue(pPID);

              if ((pr == null) || (curColValue == null) || (curColValue.trim().equals(""))) {
                continue;
              }

              // Each remaining row is copied into two dictionaries, one per table, holding pid
              // plus every other column under its header name. A single empty value drops the
              // whole row.
              boolean good = true;
              DictionaryData procrowCPU = new DictionaryData();

              DictionaryData procrowMEM = new DictionaryData();
              procrowCPU.put("pid", curColValue);
              procrowMEM.put("pid", curColValue);

              int cols = pcolTypeVect != null ? pcolTypeVect.size() : 0;

              for (int j = 0; j < cols; j++)
              {
                if (j == pPID)
                  continue;
                curColValue = pr.getValue(j);

                if ((curColValue == null) || (curColValue.trim().equals("")))
                {
                  good = false;

                  break;
                }

                String curColName = ((ColType)pcolTypeVect.elementAt(j)).getName();

                procrowMEM.put(curColName, curColValue);

                procrowCPU.put(curColName, curColValue);
              }

              // HostUtil.sortInsert adds the row to the CPU vector keyed on pcpu or the memory
              // vector keyed on pmem. Only the vector for the active view is filled, and its first
              // TOPROWS entries become the table.
              if (good)
              {
                if (showCpu)
                {
                  HostUtil.sortInsert(topCPUProcessesRows, procrowCPU, "pcpu");
                }

                if (showMemory)
                {
                  HostUtil.sortInsert(topMEMProcessesRows, procrowMEM, "pmem");
                }
              }
            }

          }

        }
        catch (Exception e)
        {
          // Any failure while reading the agent results is handled like a failed fetch:
          // ERR_GET_DATA message, the 24-hour hint in multi-node mode, and the byDay fallback.
          m_log.error(e.getMessage(), e);
          errorException = e;
          errorMessage = MessageFormat.format(m_res.getString("ERR_GET_DATA"), new Object[] { target, errorException.toString() });
          if (!isSingleNode)
          {
            errorMessage += m_res.getString("ERR_SWITCH_24H_VIEW");
          }

          ret.put("error", "true");

          ret.put("errMsg", errorMessage);

          chartType = "byDay";

          realTime = false;
        }

      }

    }

    // Each chart is described by a map with type, target, pageType and selChoice, any warning or
    // critical threshold, and in real time a formatted timestamp and the current value.
    // createSummaryChart reads these keys and prefixes its outputs with selChoice, so several
    // charts share ret.
    HashMap entityCPU = new HashMap(9);

    entityCPU.put("type", targetType);

    entityCPU.put("target", target);

    entityCPU.put("pageType", chartType);

    String selChoice = null;

    // The CPU overview charts utilisation alone. Other pages use hostSummaryCpuUtil, which in
    // historical non-Windows views also plots I/O wait.
    if (page.getName().equals("monitoring/hostCPUOverview"))
      selChoice = "hostSummaryCpuUtilOnly";
    else {
      selChoice = "hostSummaryCpuUtil";
    }
    entityCPU.put("selChoice", selChoice);

    if (realTime)
    {
      entityCPU.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

      // normalizeNumStr keeps at most two decimals; createSummaryChart parses this string back for
      // the live point.
      entityCPU.put("cpuUtil", normalizeNumStr(cpuUtil));
    }

    String warning = (String)warningTable.get("Load|" + "cpuUtil");

    if (warning != null)
    {
      entityCPU.put("warning", warning);
    }

    String critical = (String)criticalTable.get("Load|" + "cpuUtil");

    if (critical != null)
    {
      entityCPU.put("critical", critical);
    }

    // cpuUtil is put on every view; outside real time it reads -1, because normalizeNumStr(-1.0)
    // returns -1.
    ret.put("cpuUtil", normalizeNumStr(cpuUtil));

    ret.put("cpuUtilUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "cpuUtil"));

    createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityCPU, isNT);

    // From here, warning and critical hold the I/O wait thresholds (cpuIntr on Windows), which
    // decide below whether a severity icon is shown.
    warning = (String)warningTable.get(avgIOMetricGroupColumn);

    if (warning != null)
    {
      entityCPU.put("warning", warning);
    }

    critical = (String)criticalTable.get(avgIOMetricGroupColumn);

    if (critical != null)
    {
      entityCPU.put("critical", critical);
    }

    // The I/O wait scalar appears only when a live value was parsed.
    if (avgIO != -1.0D)
    {
      ret.put("cpuIOWait", normalizeNumStr(avgIO));

      ret.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", avgIOColId));

      // Severity icon, label and status link appear only when a threshold exists. The stored
      // severity string is parsed, and a missing or malformed value falls back to 15. The status
      // link is added only for values other than 15.
      if ((warning != null) || (critical != null))
      {
        String level = (String)severityTable.get(avgIOMetricGroupColumn);

        int severity = 15;
        if (level != null) {
          try {
            severity = Integer.parseInt(level);
          }
          catch (Exception e)
          {
            severity = 15;
          }
        }
        ret.put("cpuIOWaitSev", MetricUtil.getSeverityIconDest(httpRequest, severity));

        ret.put("cpuIOWaitSevDesc", MetricUtil.getSeverityLabel(httpRequest, severity));

        if (severity != 15)
        {
          ret.put("cpuIOWaitSevDest", HostUtil.getMetricStatusDest(renderContext, "Load", avgIOColId, null));
        }
      }

    }

    // The CPU overview adds a separate I/O wait chart. Its live value is passed unrounded as avgIO
    // plus an empty string, which createSummaryChart parses with Double.parseDouble.
    if (page.getName().equals("monitoring/hostCPUOverview"))
    {
      HashMap entityCPUIOWait = new HashMap(9);

      entityCPUIOWait.put("type", targetType);

      entityCPUIOWait.put("target", target);

      entityCPUIOWait.put("pageType", chartType);

      entityCPUIOWait.put("selChoice", "hostSummaryCpuIOWait");

      if (realTime)
      {
        entityCPUIOWait.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

        entityCPUIOWait.put("cpuIOWait", avgIO + "");
      }

      warning = (String)warningTable.get(avgIOMetricGroupColumn);

      if (warning != null)
      {
        entityCPUIOWait.put("warning", warning);
      }

      critical = (String)criticalTable.get(avgIOMetricGroupColumn);

      if (critical != null)
      {
        entityCPUIOWait.put("critical", critical);
      }

      ret.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", avgIOColId));

      createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityCPUIOWait, isNT);
    }

    // CPU load is charted on every historical view, but in real time only on the CPU overview,
    // where the live load is added.
    if (!realTime)
    {
      HashMap entityCPULoad = new HashMap(9);

      entityCPULoad.put("type", targetType);

      entityCPULoad.put("target", target);

      entityCPULoad.put("pageType", chartType);

      entityCPULoad.put("selChoice", "hostSummaryCpuLoad");

      warning = (String)warningTable.get(avgLoadMetricGroupColumn);

      if (warning != null)
      {
        entityCPULoad.put("warning", warning);
      }

      critical = (String)criticalTable.get(avgLoadMetricGroupColumn);

      if (critical != null)
      {
        entityCPULoad.put("critical", critical);
      }

      createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityCPULoad, isNT);
    }
    else if (page.getName().equals("monitoring/hostCPUOverview"))
    {
      HashMap entityCPULoad = new HashMap(9);

      entityCPULoad.put("type", targetType);

      entityCPULoad.put("target", target);

      entityCPULoad.put("pageType", chartType);

      entityCPULoad.put("selChoice", "hostSummaryCpuLoad");

      entityCPULoad.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

      entityCPULoad.put("cpuLoad", normalizeNumStr(avgLoad));

      warning = (String)warningTable.get(avgLoadMetricGroupColumn);

      if (warning != null)
      {
        entityCPULoad.put("warning", warning);
      }

      critical = (String)criticalTable.get(avgLoadMetricGroupColumn);

      if (critical != null)
      {
        entityCPULoad.put("critical", critical);
      }

      createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityCPULoad, isNT);
    }

    // The load detail link is set on every view, while the load value and its severity need a
    // parsed live value.
    ret.put("avgLoadUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", avgLoadColId));

    if (avgLoad != -1.0D) {
      ret.put("cpuLoad", normalizeNumStr(avgLoad));

      if ((warning != null) || (critical != null)) {
        String level = (String)severityTable.get(avgLoadMetricGroupColumn);

        int severity = 15;
        if (level != null) {
          try {
            severity = Integer.parseInt(level);
          }
          catch (Exception e)
          {
            severity = 15;
          }
        }
        ret.put("avgLoadSev", MetricUtil.getSeverityIconDest(httpRequest, severity));

        ret.put("avgLoadSevDesc", MetricUtil.getSeverityLabel(httpRequest, severity));

        if (severity != 15)
        {
          ret.put("avgLoadSevDest", HostUtil.getMetricStatusDest(renderContext, "Load", avgLoadColId, null));
        }
      }

    }

    // isMemThreshold records whether either memory threshold exists and gates the memory severity
    // icon further down.
    boolean isMemThreshold = false;
    HashMap entityMem = new HashMap(9);

    entityMem.put("type", targetType);

    entityMem.put("target", target);

    entityMem.put("pageType", chartType);

    // Memory utilisation alone is charted on every page.
    entityMem.put("selChoice", "hostSummaryMemUtilOnly");

    if (realTime)
    {
      entityMem.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

      entityMem.put("memUsedPct", normalizeNumStr(memUtil));
    }

    warning = (String)warningTable.get("Load|" + "memUsedPct");

    if (warning != null)
    {
      entityMem.put("warning", warning);

      isMemThreshold = true;
    }

    critical = (String)criticalTable.get("Load|" + "memUsedPct");

    if (critical != null)
    {
      entityMem.put("critical", critical);

      isMemThreshold = true;
    }

    ret.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "memUsedPct"));

    createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityMem, isNT);

    // The summary page also draws the combined memory and swap chart, but only in historical
    // views, where the query fetches both columns.
    if (page.getName().equals("monitoring/hostSummary"))
    {
      HashMap entityMem2 = new HashMap(9);

      warning = (String)warningTable.get("Load|" + "memUsedPct");

      if (warning != null)
      {
        entityMem2.put("warning", warning);

        isMemThreshold = true;
      }

      critical = (String)criticalTable.get("Load|" + "memUsedPct");

      if (critical != null)
      {
        entityMem2.put("critical", critical);

        isMemThreshold = true;
      }

      if (!realTime)
      {
        entityMem2.put("type", targetType);

        entityMem2.put("target", target);

        entityMem2.put("pageType", chartType);

        entityMem2.put("selChoice", "hostSummaryMemUtil");

        createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityMem2, isNT);
      }
      ret.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "memUsedPct"));
    }

    // Swap gets its own chart only on the memory overview.
    if (page.getName().equals("monitoring/hostMemoryOverview"))
    {
      HashMap entitySwap = new HashMap(9);

      entitySwap.put("type", targetType);

      entitySwap.put("target", target);

      entitySwap.put("pageType", chartType);

      entitySwap.put("selChoice", "hostSummarySwapUtil");

      if (realTime)
      {
        entitySwap.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

        entitySwap.put("swapUtil", normalizeNumStr(swapUtil));
      }

      warning = (String)warningTable.get("Load|" + "swapUtil");

      if (warning != null)
      {
        entitySwap.put("warning", warning);
      }

      critical = (String)criticalTable.get("Load|" + "swapUtil");

      if (critical != null)
      {
        entitySwap.put("critical", critical);
      }

      ret.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "swapUtil"));

      createSummaryChart(renderContext, servletCtx, httpRequest, ret, entitySwap, isNT);
    }

    // Memory severity is gated by isMemThreshold rather than by warning and critical, which later
    // blocks reassign to other metrics.
    if (memUtil != -1.0D) {
      ret.put("memUtil", normalizeNumStr(memUtil));

      if (isMemThreshold) {
        String level = (String)severityTable.get("Load|" + "memUsedPct");

        int severity = 15;
        if (level != null) {
          try {
            severity = Integer.parseInt(level);
          }
          catch (Exception e)
          {
            severity = 15;
          }
        }
        ret.put("memUtilSev", MetricUtil.getSeverityIconDest(httpRequest, severity));

        ret.put("memUtilSevDesc", MetricUtil.getSeverityLabel(httpRequest, severity));

        if (severity != 15)
        {
          ret.put("memUtilSevDest", HostUtil.getMetricStatusDest(renderContext, "Load", "memUsedPct", null));
        }
      }
    }
    // The swap value, link and severity appear on any page whenever a live swap value exists; the
    // swap thresholds are read again here.
    if (swapUtil != -1.0D) {
      ret.put("swapUtil", normalizeNumStr(swapUtil));

      ret.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "swapUtil"));

      warning = (String)warningTable.get("Load|" + "swapUtil");

      critical = (String)criticalTable.get("Load|" + "swapUtil");

      if ((warning != null) || (critical != null)) {
        String level = (String)severityTable.get("Load|" + "swapUtil");

        int severity = 15;
        if (level != null) {
          try {
            severity = Integer.parseInt(level);
          }
          catch (Exception e)
          {
            severity = 15;
          }
        }
        ret.put("swapUtilSev", MetricUtil.getSeverityIconDest(httpRequest, severity));

        ret.put("swapUtilSevDesc", MetricUtil.getSeverityLabel(httpRequest, severity));

        if (severity != 15)
        {
          ret.put("swapUtilSevDest", HostUtil.getMetricStatusDest(renderContext, "Load", "swapUtil", null));
        }
      }

    }

    // The scan-rate chart keeps pgScanRate as its value key even on Windows, where the value and
    // thresholds come from pgTrnsfrRate.
    HashMap entityScan = new HashMap(9);

    entityScan.put("type", targetType);

    entityScan.put("target", target);

    entityScan.put("pageType", chartType);

    entityScan.put("selChoice", "hostSummaryPgScanRate");

    if (realTime)
    {
      entityScan.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

      entityScan.put("pgScanRate", normalizeNumStr(fileQueue));
    }

    warning = (String)warningTable.get(fileQueueMetricGroupColumn);

    if (warning != null)
    {
      entityScan.put("warning", warning);
    }

    critical = (String)criticalTable.get(fileQueueMetricGroupColumn);

    if (critical != null)
    {
      entityScan.put("critical", critical);
    }

    // pgScanRate is put on every view and reads -1 outside real time.
    ret.put("pgScanRate", normalizeNumStr(fileQueue));

    ret.put("pgScanRateUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", fileQueueColId));

    createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityScan, isNT);

    // The longestServ thresholds are read before the chart decision because isAvgIOThreshold also
    // gates the longestServ severity icon below.
    boolean isAvgIOThreshold = false;
    HashMap entitySpool = new HashMap(9);

    warning = (String)warningTable.get("Load|" + "longestServ");

    if (warning != null)
    {
      entitySpool.put("warning", warning);

      isAvgIOThreshold = true;
    }

    critical = (String)criticalTable.get("Load|" + "longestServ");

    if (critical != null)
    {
      entitySpool.put("critical", critical);

      isAvgIOThreshold = true;
    }

    // longestServ is charted on every historical view, but in real time only on the disk I/O
    // overview.
    if ((!realTime) || (page.getName().equals("monitoring/hostDiskIOOverview")))
    {
      entitySpool.put("type", targetType);

      entitySpool.put("target", target);

      entitySpool.put("pageType", chartType);

      entitySpool.put("selChoice", "hostSummaryLongestServ");

      if (realTime)
      {
        entitySpool.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

        entitySpool.put("longestServ", new StringBuilder().append(normalizeNumStr(spoolIO)).append("").toString());
      }

      createSummaryChart(renderContext, servletCtx, httpRequest, ret, entitySpool, isNT);
    }

    ret.put("longestServUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "longestServ"));

    if (spoolIO != -1.0D) {
      ret.put("longestServ", normalizeNumStr(spoolIO));

      if (isAvgIOThreshold) {
        String level = (String)severityTable.get("Load|" + "longestServ");

        int severity = 15;
        if (level != null) {
          try {
            severity = Integer.parseInt(level);
          }
          catch (Exception e)
          {
            severity = 15;
          }
        }
        ret.put("longestServSev", MetricUtil.getSeverityIconDest(httpRequest, severity));

        ret.put("longestServSevDesc", MetricUtil.getSeverityLabel(httpRequest, severity));

        if (severity != 15)
        {
          ret.put("longestServSevDest", HostUtil.getMetricStatusDest(renderContext, "Load", "longestServ", null));
        }
      }

    }

    // Total I/O is charted on every page; its scalar is put only in real time.
    HashMap entityTotIO = new HashMap(9);

    entityTotIO.put("type", targetType);

    entityTotIO.put("target", target);

    entityTotIO.put("pageType", chartType);

    entityTotIO.put("selChoice", "hostSummaryTotIO");

    if (realTime)
    {
      entityTotIO.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));

      entityTotIO.put("totIO", normalizeNumStr(totIO));

      ret.put("totIO", normalizeNumStr(totIO));
    }

    warning = (String)warningTable.get("Load|" + "totIO");

    if (warning != null)
    {
      entityTotIO.put("warning", warning);
    }

    critical = (String)criticalTable.get("Load|" + "totIO");

    if (critical != null)
    {
      entityTotIO.put("critical", critical);
    }

    ret.put("totIOUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "totIO"));

    createSummaryChart(renderContext, servletCtx, httpRequest, ret, entityTotIO, isNT);

    // Process and user counts are live-only, and they are hidden when they stayed -1 from a null
    // or malformed value.
    if (realTime)
    {
      if (noOfProcs != -1)
      {
        ret.put("noOfProcs", normalizeNumStr(noOfProcs));

        ret.put("noOfProcsUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "noOfProcs"));
      }

      if (noOfUsers != -1)
      {
        ret.put("noOfUsers", normalizeNumStr(noOfUsers));

        ret.put("noOfUsersUrl", HostUtil.getMetricDetailUrl(renderContext, "Load", "noOfUsers"));
      }

    }

    // Filesystem and disk group pages use the HOST_OVERVIEW pattern with a tab label from the host
    // bundle. Every other page uses HOST_SUMMARY with the target name alone.
    if ((page.getName().equals("monitoring/hostFilesystemOverview")) || (page.getName().equals("monitoring/hostDiskgroupsOverview")))
    {
      String tab = "";

      ResourceBundle hostRes = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), httpRequest);

      if (page.getName().equals("monitoring/hostFilesystemOverview"))
        tab = hostRes.getString("FILE_SYSTEM");
      else if (page.getName().equals("monitoring/hostDiskgroupsOverview"))
        tab = hostRes.getString("DISKGROUPS");

      ret.put("header", MessageFormat.format(m_res.getString("HOST_OVERVIEW"), new Object[] { target, tab }));

      ret.put("title", MntrUtil.getFormattedPageTitle(httpRequest, MessageFormat.format(m_res.getString("HOST_OVERVIEW"), new Object[] { target, tab })));
    }
    else
    {
      ret.put("header", MessageFormat.format(m_res.getString("HOST_SUMMARY"), new Object[] { target }));

      ret.put("title", MntrUtil.getFormattedPageTitle(httpRequest, MessageFormat.format(m_res.getString("HOST_SUMMARY"), new Object[] { target })));
    }

    // realtime reads false here after a failed live fetch, even though the page asked for current.
    ret.put("realtime", new StringBuilder().append(realTime).append("").toString());

    // showtime depends on whether a timestamp came from the repository call or from the agent
    // result.
    if (timestampObj == null) {
      ret.put("showtime", "false");
    } else {
      ret.put("showtime", "true");

      ret.put("timestamp", NLSUtil.getFormattedDate(context, timestampObj));
    }

    // chartType may already have been changed, so a failed live fetch shows the byDay selection,
    // 2.
    getSummaryRefreshData(context, page, ret, chartType);

    // errorException is set after a repository failure or a failed live fetch, and the error node
    // then replaces the data content.
    if (errorException == null)
    {
      ret.put("node", "okNode");
      ret.put("showByCPU", new StringBuilder().append(showCpu).append("").toString());
      if (!showCpu)
      {
        ArrayMap entryrow1 = new ArrayMap(8 + pageContextMap.size());
        ContextUtil.setContext(entryrow1, pageContextMap);
        entryrow1.put("type", targetType);
        entryrow1.put("target", target);
        entryrow1.put("pageType", chartType);
        entryrow1.put("showBy", "CPU");
      }

      ret.put("showByMem", new StringBuilder().append(showMemory).append("").toString());
      if (!showMemory)
      {
        ArrayMap entryrow1MEM = new ArrayMap(8 + pageContextMap.size());
        ContextUtil.setContext(entryrow1MEM, pageContextMap);
        entryrow1MEM.put("type", targetType);
        entryrow1MEM.put("target", target);
        entryrow1MEM.put("pageType", chartType);
        entryrow1MEM.put("showBy", "Mem");
      }

      // Tables are filled only in real time; in other views the top vectors are empty.
      if (realTime)
      {
        if (showCpu)
        {
          // TOPROWS was capped at the raw process count, but rows with empty values are skipped.
          // The top vector can therefore be shorter, so the loop also stops at its size.
          for (int i = 0; i < TOPROWS && i < topCPUProcessesRows.size(); i++) {
            cpuUsageRows.addItem((DictionaryData)topCPUProcessesRows.elementAt(i));
          }

          ret.put("rowCPU", cpuUsageRows);
        }

        if (showMemory)
        {
          for (int i = 0; i < TOPROWS && i < topMEMProcessesRows.size(); i++) {
            memoryUsageRows.addItem((DictionaryData)topMEMProcessesRows.elementAt(i));
          }

          ret.put("rowMEM", memoryUsageRows);
        }
      }

      // Each metric link copies the page's navigation context, adds target, type and metric, and
      // points at metrics/metricData under the servlet path. For example, cpuUsageDest carries
      // metric=CPUUsage.
      HashMap pagingActParam = new HashMap(pageContextMap);

      pagingActParam.put("target", target);

      pagingActParam.put("type", targetType);

      pagingActParam.put("metric", "PagingActivity");

      ret.put("pagingActivityDest", URLUtil.getURL(new StringBuilder().append(httpRequest.getServletPath()).append("/").append("metrics/metricData").toString(), pagingActParam));

      HashMap logonUserParam = new HashMap(pageContextMap);

      logonUserParam.put("target", target);

      logonUserParam.put("type", targetType);

      logonUserParam.put("metric", "Users");

      ret.put("logonUserDest", URLUtil.getURL(new StringBuilder().append(httpRequest.getServletPath()).append("/").append("metrics/metricData").toString(), logonUserParam));

      HashMap diskActParam = new HashMap(pageContextMap);

      diskActParam.put("target", target);

      diskActParam.put("type", targetType);

      diskActParam.put("metric", "DiskActivity");

      ret.put("diskActivityDest", URLUtil.getURL(new StringBuilder().append(httpRequest.getServletPath()).append("/").append("metrics/metricData").toString(), diskActParam));

      HashMap cpuUsageParam = new HashMap(pageContextMap);

      cpuUsageParam.put("target", target);

      cpuUsageParam.put("type", targetType);

      cpuUsageParam.put("metric", "CPUUsage");

      ret.put("cpuUsageDest", URLUtil.getURL(new StringBuilder().append(httpRequest.getServletPath()).append("/").append("metrics/metricData").toString(), cpuUsageParam));
    }
    else
    {
      // In the error case, the metric links and process tables are left out. Live-fetch errors
      // already put error and errMsg; repository errors get them only here.
      ret.put("node", "errNode");
      ret.put("error", "true");

      ret.put("errMsg", errorMessage);
    }

    // The refresh icon path is built from the web application's context path.
    ret.put("refreshIcon", new StringBuilder().append(httpRequest.getContextPath()).append("/").append("images/refresh.gif").toString());

    // Pages outside this list, including monitoring/hostSummary, get no overviewOption in ret.
    if (page.getName().equals("monitoring/hostOverview"))
      ret.put("overviewOption", "0");
    else if (page.getName().equals("monitoring/hostCPUOverview"))
      ret.put("overviewOption", "1");
    else if (page.getName().equals("monitoring/hostMemoryOverview"))
      ret.put("overviewOption", "2");
    else if (page.getName().equals("monitoring/hostDiskIOOverview"))
      ret.put("overviewOption", "3");
    else if (page.getName().equals("monitoring/hostFilesystemOverview")) {
      ret.put("overviewOption", "4");
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("HostSummaryDataObject.getHostSummary: OUT");
    }
    return ret;
  }

  /**
   * Truncates toward zero to at most two decimals and drops the fraction when the truncated
   * hundredths are zero. For example, 45.678 gives 4567 hundredths and returns 45.67, 12.004 gives
   * 1200 and returns 12, 3.5 returns 3.5 and -1.0 returns -1. The int casts only follow the input
   * while the value times 100 fits an int; beyond about 21474836 they clamp.
   */
  private static String normalizeNumStr(double doubleValue)
  {
    if (((int)(doubleValue * 100.0D) % 100 == 0)) {
      return Integer.toString((int)doubleValue);
    }
    return Double.toString((int)(doubleValue * 100.0D) / 100.0D);
  }

  /**
   * Builds one chart's entries in ret from a config map produced by getHostSummary. Series rows
   * are metric column, timestamp and value string. They come from the session cache, or from the
   * repository query when the cache is empty and the console is multi-node. In real time the
   * current value is appended and the series cached again, so successive refreshes extend the
   * line.
   */
  private static void createSummaryChart(RenderingContext context, ServletContext servletCtx, HttpServletRequest req, DictionaryData ret, Map config, boolean isNT)
  {
    // Cached series are kept per HTTP session, so each session builds up its own live history.
    HttpSession session = req.getSession();

    ResourceBundle m_res = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), req);

    boolean isSingleNode = EMServletUtil.isSingleNodeMode(servletCtx);

    CacheManager cs = (CacheManager)ServiceUtil.getService(servletCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");

    String avgLoadMetricGroupColumn = "cpuLoad";
    String avgLoadColId = "cpuLoad";
    String cpuIoColId = "cpuIOWait";
    String avgIoMetricGroupColumn = "cpuIOWait";
    String pgScanRateColId = "pgScanRate";
    String PgScanRateMetricGroupColumn = "pgScanRate";

    // Windows uses the cpuQLen, cpuIntr and pgTrnsfrRate columns for the live point labels and the
    // legend links.
    if (isNT)
    {
      avgLoadMetricGroupColumn = "cpuQLen";

      avgLoadColId = "cpuQLen";

      cpuIoColId = "cpuIntr";
      avgIoMetricGroupColumn = "cpuIntr";

      pgScanRateColId = "pgTrnsfrRate";
      PgScanRateMetricGroupColumn = "pgTrnsfrRate";
    }

    String targetName = (String)config.get("target");

    String targetType = (String)config.get("type");

    String chartType = (String)config.get("pageType");

    String type = (String)config.get("selChoice");

    // The timestamp string formatted by getHostSummary is parsed back for the live point; new
    // Date() is passed as the default value.
    Date dateObj = NLSUtil.parseDate(servletCtx, req, (String)config.get("timestamp"), new Date());

    String warnVal = (String)config.get("warning");

    String omsVal = (String)config.get("critical");

    boolean realTime = "current".equals(chartType);

    // A missing threshold makes Double.parseDouble throw, a NullPointerException for null, so it
    // becomes -1 and is not put into ret.
    double dWarnVal = -1.0D;
    try {
      dWarnVal = Double.parseDouble(warnVal);
    }
    catch (Exception e)
    {
      dWarnVal = -1.0D;
    }

    double dOmsVal = -1.0D;
    try {
      dOmsVal = Double.parseDouble(omsVal);
    }
    catch (Exception e)
    {
      dOmsVal = -1.0D;
    }
    if (m_log.isDebugEnabled()) {
      m_log.debug(new StringBuilder().append("Warning threshold: ").append(dWarnVal).toString());

      m_log.debug(new StringBuilder().append("Critical threshold: ").append(dOmsVal).toString());
    }

    // The cache key combines target, type, page type and selChoice, for example
    // monitoring/hostSummary$targetName=h1$targetType=host$timePeriod=current$chartType=hostSummaryTotIO.
    // Each chart and view therefore has its own series per session.
    String cacheName = new StringBuilder().append("monitoring/hostSummary").append("$targetName=").append(targetName).append("$targetType=").append(targetType).append("$timePeriod=").append(chartType).append("$chartType=").append(type).toString();

    if (m_log.isDebugEnabled()) {
      m_log.debug(new StringBuilder().append("cacheName: ").append(cacheName).toString());
    }

    Vector vTimeSeriesData = (Vector)cs.getCachedObject(session, cacheName);

    // A null or empty cached series triggers a reload. Historical keys are never written back
    // below, so historical views query the repository on every render.
    if ((vTimeSeriesData == null) || (vTimeSeriesData.size() == 0)) {
      vTimeSeriesData = new Vector();
      // In single-node mode nothing is loaded, so the chart holds at most the live point.
      if (!isSingleNode) {
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(servletCtx, ConnectionService.class.getName());

        String sql = getSummaryQuery(chartType, type, isNT);

        if (m_log.isDebugEnabled()) {
          m_log.debug(new StringBuilder().append(">>> sql = ").append(sql).toString());
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
          conn = connSvc.getConnection(req);

          stmt = conn.prepareStatement(sql);

          stmt.setString(1, targetName);

          stmt.setString(2, targetType);

          rs = stmt.executeQuery();

          // Each row becomes an Object[3] holding metric column, timestamp and value as a string,
          // already in time order from the query.
          while (rs.next()) {
            Object[] vals = new Object[3];
            vals[0] = rs.getString(1);
            vals[1] = rs.getTimestamp(2);
            vals[2] = rs.getString(3);
            vTimeSeriesData.addElement(vals);
          }
        }
        catch (SQLException e) {
          // Query failures are logged only when debug is on. The chart is then built from whatever
          // rows were read, possibly none.
          if (m_log.isDebugEnabled()) {
            m_log.error(e.getMessage(), e);
          }
        }
        catch (Exception e) {
          if (m_log.isDebugEnabled()) {
            m_log.error(e.getMessage(), e);
          }
        }
        finally {
          JDBCUtil.close(conn, stmt, rs);
        }
      }
    }

    // For the live point, selChoice picks which config value to append and which column name
    // labels it. Both CPU utilisation choices share the cpuUtil branch, and a value of -1 is not
    // appended. hostSummaryMemUtil has no branch because getHostSummary charts it only outside
    // real time.
    if (realTime)
    {
      Object[] timeValue = new Object[3];
      double curVal;
      if ((!"hostSummaryCpuUtil".equals(type)) && (!"hostSummaryCpuUtilOnly".equals(type)))
      {
        if ("hostSummaryCpuLoad".equals(type))
        {
          // Example: a cpuLoad entry of 2.5 appends the row cpuLoad, the parsed timestamp, 2.5,
          // labelled cpuQLen on Windows.
          curVal = Double.parseDouble((String)config.get("cpuLoad"));

          if (curVal != -1.0D)
          {
            timeValue[0] = avgLoadMetricGroupColumn;

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummaryCpuIOWait".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("cpuIOWait"));

          if (curVal != -1.0D)
          {
            timeValue[0] = avgIoMetricGroupColumn;

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummaryPgScanRate".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("pgScanRate"));

          if (curVal != -1.0D)
          {
            timeValue[0] = PgScanRateMetricGroupColumn;

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummaryMemUtilOnly".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("memUsedPct"));

          if (curVal != -1.0D)
          {
            timeValue[0] = "memUsedPct";

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummarySwapUtil".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("swapUtil"));

          if (curVal != -1.0D)
          {
            timeValue[0] = "swapUtil";

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummaryLongestServ".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("longestServ"));

          if (curVal != -1.0D)
          {
            timeValue[0] = "longestServ";

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
        else if ("hostSummaryTotIO".equals(type))
        {
          curVal = Double.parseDouble((String)config.get("totIO"));

          if (curVal != -1.0D)
          {
            timeValue[0] = "totIO";

            timeValue[1] = new Timestamp(dateObj.getTime());

            timeValue[2] = new StringBuilder().append(curVal).append("").toString();

            vTimeSeriesData.addElement(timeValue);
          }
        }
      } else {
        curVal = Double.parseDouble((String)config.get("cpuUtil"));

        if (curVal != -1.0D)
        {
          timeValue[0] = "cpuUtil";

          timeValue[1] = new Timestamp(dateObj.getTime());

          timeValue[2] = new StringBuilder().append(curVal).append("").toString();

          vTimeSeriesData.addElement(timeValue);
        }
      }
    }
    // copyInto replaces each preallocated row with the Object[3] from the vector, giving the n by
    // 3 array SimpleChartDataSource takes.
    Object[][] data = new Object[vTimeSeriesData.size()][3];
    vTimeSeriesData.copyInto(data);

    // Only real-time series are cached, for 1800000 ms (30 minutes), including the point just
    // added.
    if (realTime)
    {
      cs.setCachedObject(session, cacheName, vTimeSeriesData, 1800000L);
    }

    SimpleChartDataSource chartDS = new SimpleChartDataSource(data);

    ret.put(new StringBuilder().append(type).append("chartDataSource").toString(), chartDS);

    // Granularity follows the view: SECOND for live, MINUTE for byDay, and HOUR for byWeek,
    // byMonth and anything else.
    if (realTime)
      ret.put(new StringBuilder().append(type).append("timeGranularity").toString(), "SECOND");
    else if ("byDay".equals(chartType))
      ret.put(new StringBuilder().append(type).append("timeGranularity").toString(), "MINUTE");
    else {
      ret.put(new StringBuilder().append(type).append("timeGranularity").toString(), "HOUR");
    }
    ret.put(new StringBuilder().append(type).append("width").toString(), "300");

    ret.put(new StringBuilder().append(type).append("height").toString(), "150");

    EmChartImageMapDataSource chartIMDS = new EmChartImageMapDataSource();

    EmChartImageMapItem[] legendItems = null;

    // Legend entries link each plotted column to its metric detail page. The historical
    // hostSummaryCpuUtil chart on non-Windows hosts gets both I/O wait and utilisation, matching
    // the two columns its query returns. An unknown selChoice leaves legendItems null.
    if (("hostSummaryCpuUtil".equals(type)) || ("hostSummaryCpuUtilOnly".equals(type)))
    {
      if (("hostSummaryCpuUtil".equals(type)) && (!realTime))
      {
        if (isNT)
        {
          legendItems = new EmChartImageMapItem[1];
          legendItems[0] = new EmChartImageMapItem(m_res.getString("CPU_UTILIZATION"), HostUtil.getMetricDetailUrl(context, "Load", "cpuUtil"));
        }
        else
        {
          legendItems = new EmChartImageMapItem[2];
          legendItems[0] = new EmChartImageMapItem(m_res.getString("CPU_IO_WAIT"), HostUtil.getMetricDetailUrl(context, "Load", cpuIoColId));
          legendItems[1] = new EmChartImageMapItem(m_res.getString("CPU_UTILIZATION"), HostUtil.getMetricDetailUrl(context, "Load", "cpuUtil"));
        }

      }
      else
      {
        legendItems = new EmChartImageMapItem[1];
        legendItems[0] = new EmChartImageMapItem(m_res.getString("CPU_UTILIZATION"), HostUtil.getMetricDetailUrl(context, "Load", "cpuUtil"));
      }

    }
    else if ("hostSummaryCpuIOWait".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("CPU_IO_WAIT"), HostUtil.getMetricDetailUrl(context, "Load", cpuIoColId));
    }
    else if ("hostSummaryCpuLoad".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("CPU_LOAD"), HostUtil.getMetricDetailUrl(context, "Load", avgLoadColId));
    }
    else if ("hostSummaryMemUtil".equals(type))
    {
      legendItems = new EmChartImageMapItem[2];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("MEM_UTIL"), HostUtil.getMetricDetailUrl(context, "Load", "memUsedPct"));

      legendItems[1] = new EmChartImageMapItem(m_res.getString("SWAP_UTIL"), HostUtil.getMetricDetailUrl(context, "Load", "swapUtil"));
    }
    else if ("hostSummaryMemUtilOnly".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("MEM_UTIL"), HostUtil.getMetricDetailUrl(context, "Load", "memUsedPct"));
    }
    else if ("hostSummarySwapUtil".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("SWAP_UTIL"), HostUtil.getMetricDetailUrl(context, "Load", "swapUtil"));
    }
    else if ("hostSummaryPgScanRate".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];

      legendItems[0] = new EmChartImageMapItem(m_res.getString("MEM_SCAN_RATE"), HostUtil.getMetricDetailUrl(context, "Load", pgScanRateColId));
    }
    else if ("hostSummaryLongestServ".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("AVG_IO"), HostUtil.getMetricDetailUrl(context, "Load", "longestServ"));
    }
    else if ("hostSummaryTotIO".equals(type))
    {
      legendItems = new EmChartImageMapItem[1];
      legendItems[0] = new EmChartImageMapItem(m_res.getString("TOTAL_IO"), HostUtil.getMetricDetailUrl(context, "Load", "totIO"));
    }

    chartIMDS.setLegendItems(legendItems);

    ret.put(new StringBuilder().append(type).append("imapDataSource").toString(), chartIMDS);

    // Thresholds are put as their original strings, and only when they parsed.
    if (dWarnVal != -1.0D)
    {
      ret.put(new StringBuilder().append(type).append("warningThreshold").toString(), warnVal);
    }

    if (dOmsVal != -1.0D)
    {
      ret.put(new StringBuilder().append(type).append("criticalThreshold").toString(), omsVal);
    }
  }

  /**
   * Composes the history query for one chart. The page type chooses the table, the timestamp and
   * value columns and the window length, and selChoice chooses the metric column filter. Target
   * name and type are bind parameters 1 and 2, and the rest is joined from fixed strings. Rows
   * join the target, its Load metric and the data by guid, and each metric category property must
   * equal the target's or be a single space.
   */
  private static String getSummaryQuery(String timePeriod, String type, boolean isNT)
  {
    String tableName = getSummaryTableName(timePeriod);

    String tsCol = getSummaryTimestampColumnName(timePeriod);

    String valueCol = getSummaryValueColumnName(timePeriod);

    String interval = getSummaryTimeDifference(timePeriod);

    String metricColumnClause = getSummaryMetricColumnClause(timePeriod, type, isNT);

    StringBuffer buf = new StringBuffer();

    buf.append("select /*+ ORDERED INDEX(data) USE_NL(data) */ ");
    buf.append("met.metric_column, " + tsCol + ", " + valueCol + "\n");
    buf.append("from mgmt_targets tgt, mgmt_metrics met," + tableName + " data\n");
    buf.append("where tgt.target_name=? and tgt.target_type=? and\n");
    buf.append("met.target_type = tgt.target_type and\n");

    buf.append("met.metric_name = 'Load' and\n");

    buf.append(metricColumnClause + " and\n");

    buf.append("met.type_meta_ver = tgt.type_meta_ver AND\n");

    buf.append("(met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') AND\n");

    buf.append("(met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') AND\n");

    buf.append("(met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') AND\n");

    buf.append("(met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') AND\n");

    buf.append("(met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') AND\n");

    buf.append("data.target_guid = tgt.target_guid and\n");
    buf.append("data.metric_guid = met.metric_guid and\n");
    // Rows are kept when their timestamp is at least the repository time for the target's time
    // zone region minus the interval, for example 7 for byWeek. Ordering by timestamp keeps the
    // chart series chronological.
    buf.append(tsCol + " >= mgmt_global.SYSDATE_TZRGN(tgt.timezone_region)-" + interval + " ");
    buf.append("order by " + tsCol);
    return buf.toString();
  }

  /**
   * byWeek reads hourly rollups and byMonth daily rollups; every other period, current and byDay
   * included, reads the raw table.
   */
  private static String getSummaryTableName(String timePeriod)
  {
    if ("byWeek".equals(timePeriod))
    {
      return "mgmt_metrics_1hour";
    }if ("byMonth".equals(timePeriod))
    {
      return "mgmt_metrics_1day";
    }

    return "mgmt_metrics_raw";
  }

  /**
   * Rollup tables are read through value_average, the raw table through value.
   */
  private static String getSummaryValueColumnName(String timePeriod)
  {
    if (("byWeek".equals(timePeriod)) || ("byMonth".equals(timePeriod)))
    {
      return "data.value_average";
    }

    return "data.value";
  }

  /**
   * Rollup rows are timed by rollup_timestamp, raw rows by collection_timestamp.
   */
  private static String getSummaryTimestampColumnName(String timePeriod)
  {
    if (("byWeek".equals(timePeriod)) || ("byMonth".equals(timePeriod)))
    {
      return "data.rollup_timestamp";
    }

    return "data.collection_timestamp";
  }

  /**
   * Window length as an SQL expression: 7 for byWeek, 31 for byMonth, 1 for byDay, and 1/24 for
   * current or any other value.
   */
  private static String getSummaryTimeDifference(String timePeriod)
  {
    if ("byWeek".equals(timePeriod))
    {
      return "7";
    }if ("byMonth".equals(timePeriod))
    {
      return "31";
    }if ("byDay".equals(timePeriod))
    {
      return "1";
    }

    return "1/24";
  }

  /**
   * Maps selChoice to a metric_column filter, with Windows using the cpuIntr, cpuQLen and
   * pgTrnsfrRate columns. Only historical non-Windows hostSummaryCpuUtil asks for two columns,
   * cpuUtil and the I/O wait column. An unmatched selChoice keeps the filter on a single-space
   * column.
   */
  private static String getSummaryMetricColumnClause(String timePeriod, String type, boolean isNT)
  {
    String avgLoadMetricGroupColumn = "cpuLoad";
    String avgIoMetricGroupColumn = "cpuIOWait";
    String PgScanRateMetricGroupColumn = "pgScanRate";

    if (isNT)
    {
      avgLoadMetricGroupColumn = "cpuQLen";

      avgIoMetricGroupColumn = "cpuIntr";

      PgScanRateMetricGroupColumn = "pgTrnsfrRate";
    }

    String metricColumnClause = "met.metric_column = ' '";
    if ("hostSummaryCpuUtil".equals(type))
    {
      if ("current".equals(timePeriod))
        metricColumnClause = "met.metric_column = 'cpuUtil'";
      else if (isNT)
        metricColumnClause = "met.metric_column = 'cpuUtil'";
      else {
        // Example: byDay on a non-Windows host gives met.metric_column IN ('cpuUtil',
        // 'cpuIOWait').
        metricColumnClause = "met.metric_column IN ('cpuUtil', '" + avgIoMetricGroupColumn + "')";
      }

    }
    else if ("hostSummaryCpuUtilOnly".equals(type))
    {
      metricColumnClause = "met.metric_column = 'cpuUtil'";
    }
    else if ("hostSummaryCpuIOWait".equals(type))
    {
      metricColumnClause = "met.metric_column = '" + avgIoMetricGroupColumn + "'";
    }
    else if ("hostSummaryCpuLoad".equals(type))
    {
      metricColumnClause = "met.metric_column = '" + avgLoadMetricGroupColumn + "'";
    }
    else if ("hostSummaryMemUtil".equals(type))
    {
      metricColumnClause = "met.metric_column IN ('memUsedPct', 'swapUtil')";
    }
    else if ("hostSummaryPgScanRate".equals(type))
    {
      metricColumnClause = "met.metric_column = '" + PgScanRateMetricGroupColumn + "'";
    }
    else if ("hostSummaryMemUtilOnly".equals(type))
    {
      metricColumnClause = "met.metric_column = 'memUsedPct'";
    }
    else if ("hostSummarySwapUtil".equals(type))
    {
      metricColumnClause = "met.metric_column = 'swapUtil'";
    }
    else if ("hostSummaryLongestServ".equals(type))
    {
      metricColumnClause = "met.metric_column = 'longestServ'";
    }
    else if ("hostSummaryTotIO".equals(type))
    {
      metricColumnClause = "met.metric_column = 'totIO'";
    }

    return metricColumnClause;
  }
}
