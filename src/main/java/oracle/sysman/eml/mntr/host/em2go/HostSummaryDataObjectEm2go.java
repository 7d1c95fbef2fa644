/*
 * Builds the data for the em2go host summary page and its CPU, memory and disk I/O overview pages,
 * and handles those pages' load and refresh events. doSummaryRefresh turns the user's overview and
 * refresh choices into a next page and a refreshMode value in that page's state, then hands off to
 * doLoad, which checks that target and type are present. getHostSummary reads thresholds,
 * severities, a timestamp and an agent URL from the repository, except in single-node real-time
 * mode, where it uses a local agent directly. In real time it also fetches Load and Processes
 * metrics from the agent, then fills a DictionaryData with values, chart image URLs, severity
 * icons and links. getSummaryRefreshData reads the stored refreshMode to set the refresh controls,
 * and a failed agent fetch switches the view to byDay history.
 */
package oracle.sysman.eml.mntr.host.em2go;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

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
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HostSummaryDataObjectEm2go implements Constants 
{
  /**
   * Class-wide log4j category shared by all the static methods. Debug lines mark method entry and
   * exit, and error lines record caught exceptions with their stack traces.
   */
  private static final Category m_log;
  static
  {
    m_log = Category.getInstance(oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.class);

  }

  /**
   * Load event handler, also called at the end of doSummaryRefresh with the page it built. When
   * PageUtil.checkParams reports a problem with the target or type properties, it returns a
   * UIEventResult for the "error" page carrying the collected messages. Otherwise it returns a
   * plain EventResult for the given page.
   */
  public static EventResult doLoad(BajaContext bajaContext, Page page, PageEvent pageevent)
  {
    m_log.debug("HostOverviewDataObject.doLoad: IN");
    EventResult result = null;
    // The page properties that must be present before the page can render.
    String aReqstParam[] = {
      "target", "type"
    };
    MessageData messagedata = new MessageData();
    if(PageUtil.checkParams(page, aReqstParam, messagedata))
    {
      // The error page gets its content from the MessageData filled by checkParams, passed on as
      // its data provider.
      Page errorPage = new Page("error");
      UIEventResult uieventresult = new UIEventResult(errorPage);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      result = uieventresult;
    } else
    {
      result = new EventResult(page);
    }
    m_log.debug("HostOverviewDataObject.doLoad: OUT");
    return result;
  }

  /**
   * Refresh event handler for the overview and refresh selectors. The next page copies the current
   * page's properties, and its pageType and the page-state refreshMode are set from refChoice.
   * Example: sumryChoice "cpuOverviewOpt" with refChoice "byWeek" gives hostCPUOverview,
   * overviewOption "1", pageType "byWeek" and refreshMode "manual".
   */
  public static EventResult doSummaryRefresh(BajaContext bajaContext, Page page, PageEvent pageevent)
  {
    // Maps the chosen overview to its page and option number (0 summary, 1 CPU, 2 memory, 3 disk
    // I/O). An unknown or missing choice keeps the current page.
    String summaryChoice = pageevent.getParameter("sumryChoice");
    Page nextPage = null;
    if(summaryChoice != null && summaryChoice.equals("sumryOverviewOpt"))
    {
      // This check is not chained to the ones below, but the same value cannot also match them, so
      // at most one page is chosen.
      nextPage = new Page("monitoring/em2go/hostSummary", page.getProperties());
      nextPage.setProperty("overviewOption", "0");
    }
    if(summaryChoice != null && summaryChoice.equals("cpuOverviewOpt"))
    {
      nextPage = new Page("monitoring/em2go/hostCPUOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "1");
    } else
    if(summaryChoice != null && summaryChoice.equals("memoryOverviewOpt"))
    {
      nextPage = new Page("monitoring/em2go/hostMemoryOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "2");
    } else
    if(summaryChoice != null && summaryChoice.equals("diskIOOverviewOpt"))
    {
      nextPage = new Page("monitoring/em2go/hostDiskIOOverview", page.getProperties());
      nextPage.setProperty("overviewOption", "3");
    }
    if(nextPage == null)
      nextPage = new Page(page.getName(), page.getProperties());
    // Both "auto" and "manual" force pageType "current". Any other non-null value, such as
    // "byDay", becomes pageType as it stands, with refreshMode staying "manual". A null value is
    // handled like "manual".
    String refreshChoice = pageevent.getParameter("refChoice");
    String refreshMode = "manual";
    if(refreshChoice != null && refreshChoice.equals("auto"))
    {
      refreshMode = "auto";
      nextPage.setProperty("pageType", "current");
    } else
    if(refreshChoice != null && refreshChoice.equals("manual"))
    {
      refreshMode = "manual";
      nextPage.setProperty("pageType", "current");
    } else
    if(refreshChoice != null)
    {
      nextPage.setProperty("pageType", refreshChoice);
    } else
    {
      refreshMode = "manual";
      nextPage.setProperty("pageType", "current");
    }
    // The state is looked up for nextPage, not the old page, so getSummaryRefreshData finds
    // refreshMode when it renders the new page with the same page state.
    MutableState mutablestate = (MutableState)PageUtil.getPageState(bajaContext, nextPage, true);
    mutablestate.putValue("refreshMode", refreshMode);
    // Validation of target and type happens on the new page, so a refresh that lost those
    // properties still ends on the error page.
    return doLoad(bajaContext, nextPage, pageevent);
  }

  /**
   * Sets showRefreshTag, refreshSelection and, for real-time pages only, refreshRate in the
   * dictionary. Mapping: current/manual or no mode gives selection 0 and rate -1; current/auto
   * gives selection 1, rate 30 and showRefreshTag "true"; byDay gives 2, byWeek 3, byMonth 4. Any
   * other pageType keeps selection 0 with no rate.
   */
  private static void getSummaryRefreshData(BajaContext bajaContext, Page page, DictionaryData dictionarydata, String pageType)
  {
    String refreshSelection = "0";
    String showRefreshTag = "false";
    // Written first as "false" so the key is present on every path. Only the auto branch
    // overwrites it.
    dictionarydata.put("showRefreshTag", showRefreshTag);
    if("current".equals(pageType))
    {
      MutableState mutablestate = (MutableState)PageUtil.getPageState(bajaContext, page, true);
      String refreshMode = (String)mutablestate.getValue("refreshMode");
      String refreshRate = "-1";
      if(refreshMode == null)
      {
        // A page reached without doSummaryRefresh has no stored mode yet, so manual is recorded
        // for later renders.
        mutablestate.putValue("refreshMode", "manual");
        refreshSelection = "0";
      } else
      if(refreshMode.equals("auto"))
      {
        refreshRate = "30";
        refreshSelection = "1";
        showRefreshTag = "true";
        dictionarydata.put("showRefreshTag", showRefreshTag);
      }
      // Written only for "current" pages, so history views carry no refreshRate entry.
      dictionarydata.put("refreshRate", refreshRate);
    } else
    if("byDay".equals(pageType))
      refreshSelection = "2";
    else
    if("byWeek".equals(pageType))
      refreshSelection = "3";
    else
    if("byMonth".equals(pageType))
      refreshSelection = "4";
    dictionarydata.put("refreshSelection", refreshSelection);
  }

  /**
   * Data provider for the host summary and overview pages, driven by the page properties target,
   * type, pageType and showBy. Values are fetched from the repository and, in real time, from the
   * agent. Any failure is recorded in e and errMsg rather than thrown, so the dictionary is always
   * returned and ends with node "okNode" or "errNode".
   */
  public static DataObject getHostSummary(RenderingContext renderingcontext, String namespace, String name)
  {
	   
    m_log.debug("HostSummaryDataObjectEm2go.getHostSummary: IN");
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    ServletContext servletcontext = (ServletContext)bajacontext.getService(ServletContext.class, null);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);
    DictionaryData dictionarydata = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String pageType = page.getProperty("pageType");
    ResourceBundle mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), httpservletrequest);
    // Only "Mem" selects memory ordering of the process table. Any other value, including the
    // default "CPU", orders it by CPU.
    String showBy = page.getProperty("showBy");
    if(showBy == null)
      showBy = "CPU";
    EMDClient emdclient = null;
    GenDataObjectList cpuRowList = new GenDataObjectList(false);
    GenDataObjectList memRowList = new GenDataObjectList(false);
    Vector procsByCpu = new Vector();
    Vector procsByMem = new Vector();
    // First exception from the repository or agent steps. Later steps run only while this is null,
    // and it decides the final node.
    Exception e = null;
    String errMsg = "";
    Date timestamp = null;
    // "metric|column" -> current severity
    Hashtable severities = new Hashtable();
    // "metric|column" -> warning threshold
    Hashtable warningThresholds = new Hashtable();
    // "metric|column" -> critical threshold
    Hashtable criticalThresholds = new Hashtable();
    // Upper bound on process rows shown. It is lowered to the row count when the agent returns
    // fewer than 10 rows.
    int topRowCount = 10;
    // Real time only when pageType is exactly "current". A missing pageType gives the history
    // view.
    boolean realTime = "current".equals(pageType);
    boolean showByCpu = false;
    boolean showByMem = false;
    // Outside real time both flags stay false, so no Processes query is made and no process table
    // is filled.
    if(realTime)
    {
      showByMem = "Mem".equals(showBy);
      showByCpu = !showByMem;
    }
    dictionarydata.put("showBy", showBy);
    boolean singleNode = EMServletUtil.isSingleNodeMode(servletcontext);
    // Single-node real time skips the repository call. The threshold and severity maps then stay
    // empty, so no chart gets threshold parameters and no severity icons are produced.
    if(realTime && singleNode)
    {
      emdclient = EMDClient.createLocalEMDClient(servletcontext);
      String summaryPath = "host/summary";
    } else
    {
      // Every other case, history views included, runs the repository procedure for thresholds,
      // severities, the collection timestamp and the agent URL.
      ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(renderingcontext, ConnectionService.class.getName());
      OracleConnection oracleconnection = null;
      OracleCallableStatement oraclecallablestatement = null;
      ResultSet severityCursor = null;
      ResultSet thresholdCursor = null;
      // Positions 1 and 2 take the target name and type. Positions 3 to 7 are outputs, read back
      // below in the same order they are registered.
      String summarySql = "begin emd_mntr_host.getHostSummaryInfo(?,?,?,?,?,?,?); end;";
      m_log.debug(">>> sql = " + summarySql);
      try
      {
        oracleconnection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
        oraclecallablestatement = (OracleCallableStatement)oracleconnection.prepareCall(summarySql);
        oraclecallablestatement.clearParameters();
        oraclecallablestatement.setString(1, targetName);
        oraclecallablestatement.setString(2, targetType);
        oraclecallablestatement.registerOutParameter(3, OracleTypes.VARCHAR);
        oraclecallablestatement.registerOutParameter(4, OracleTypes.DATE);
        oraclecallablestatement.registerOutParameter(5, OracleTypes.VARCHAR);
        oraclecallablestatement.registerOutParameter(6, OracleTypes.CURSOR);
        oraclecallablestatement.registerOutParameter(7, OracleTypes.CURSOR);
        // The boolean return only reports whether a result set came back. The outputs are read
        // from the statement regardless.
        boolean executeResult = oraclecallablestatement.execute();
        m_log.debug("ignore: " + executeResult);
        oraclecallablestatement.getString(3);
        // Collection time from the repository. In real time it is replaced below by the agent
        // result's compute date.
        timestamp = oraclecallablestatement.getTimestamp(4);
        String agentUrl = oraclecallablestatement.getString(5);
        // Threshold cursor rows are metric name, column name, warning and critical. A null
        // threshold is simply not stored, so later lookups return null.
        thresholdCursor = oraclecallablestatement.getCursor(6);
        while(thresholdCursor != null && thresholdCursor.next())
        {
          // Keys join metric and column with "|". For example, metric Load and column cpuUtil give
          // "Load|cpuUtil", the form every lookup below uses.
          String metricName = thresholdCursor.getString(1);
          String columnName = thresholdCursor.getString(2);
          String warning = thresholdCursor.getString(3);
          if(warning != null)
            warningThresholds.put((new StringBuffer()).append(metricName).append("|").append(columnName).toString(), warning);
          String critical = thresholdCursor.getString(4);
          if(critical != null)
            criticalThresholds.put((new StringBuffer()).append(metricName).append("|").append(columnName).toString(), critical);
          m_log.debug("-" + columnName + "-" + warning + "-" + critical + "-");
        }

        // Severity cursor rows are metric name, column name and severity, keyed the same way as
        // the thresholds.
        severityCursor = oraclecallablestatement.getCursor(7);
        while(severityCursor != null && severityCursor.next())
        {
          String metricName = severityCursor.getString(1);
          String columnName = severityCursor.getString(2);
          String severity = severityCursor.getString(3);
          if(severity != null)
            severities.put((new StringBuffer()).append(metricName).append("|").append(columnName).toString(), severity);
        }

        // The remote client is created here in history mode too, but it is queried only in the
        // real-time block below.
        emdclient = EMDClient.createRemoteEMDClient(agentUrl);
        m_log.debug((new StringBuffer()).append("Using EMD: ").append(agentUrl).toString());
      }
      catch(Exception exception)
      {
        // Failures from connecting, executing or reading the cursors all end here. The message
        // combines the target name with the exception text.
        m_log.error(exception.getMessage(), exception);
        e = exception;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), new Object[] {
          targetName, e.toString()
        });
      }
      finally
      {
        // Runs on success and failure alike. The cursors are closed before the statement and
        // connection that produced them.
        JDBCUtil.close(severityCursor);
        JDBCUtil.close(thresholdCursor);
        JDBCUtil.close(oracleconnection, oraclecallablestatement);
      }
      String summaryPageName = "monitoring/em2go/hostSummary";
    }
    // -1 marks a value as not available. The display blocks below check for -1 before showing a
    // value, and in history mode these stay -1.
    double cpuUtil = -1D;
    double cpuIOWait = -1D;
    double cpuLoad = -1D;
    double memUsedPct = -1D;
    double swapUtil = -1D;
    double longestServ = -1D;
    double pgScanRate = -1D;
    double totIO = -1D;
    int noOfProcs = -1;
    int noOfUsers = -1;
    // A repository failure sets e, so the agent is not contacted. Single-node real time reaches
    // this point with the local client.
    if(realTime && e == null)
    {
      m_log.debug("Begin EMD Access..");
      Vector queries = new Vector();
      // The Load result comes back at index 0. Inside real time one of the two showBy flags is
      // always true, so Processes is always queued second at index 1.
      queries.addElement(new MetricQuery(targetType, targetName, "Load"));
      if(showByCpu || showByMem)
        queries.addElement(new MetricQuery(targetType, targetName, "Processes"));
      // Defaults used when the Load result has no rows or a column value is null: "0" for the
      // measurements and "-1" for the two counts. The counts therefore become -1 and are later
      // treated as not available.
      String cpuUtilStr = "0";
      String cpuIOWaitStr = "0";
      String cpuLoadStr = "0";
      String memUsedPctStr = "0";
      String swapUtilStr = "0";
      String pgScanRateStr = "0";
      String longestServStr = "0";
      String totIOStr = "0";
      String noOfProcsStr = "-1";
      String noOfUsersStr = "-1";
      MetricResultSet metricresultset = null;
      try
      {
        metricresultset = emdclient.getMetrics(queries, false);
      }
      catch(Exception exception)
      {
        m_log.error(exception.getMessage(), exception);
        e = exception;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"), new Object[] {
          targetName
        });
        // The extra sentence is appended only outside single-node mode.
        if(!singleNode)
          errMsg = (new StringBuffer()).append(errMsg).append(mntrBundle.getString("ERR_SWITCH_24H_VIEW")).toString();
        dictionarydata.put("error", "true");
        dictionarydata.put("errMsg", errMsg);
        // The remaining charts are built for the byDay history instead of current values. e stays
        // set, so the page still ends with errNode and the message.
        pageType = "byDay";
        realTime = false;
      }
      if(e == null)
      {
        try
        {
          // Index 0 corresponds to the Load query added first.
          MetricResult metricresult = metricresultset.getResult(0);
          timestamp = metricresult.getComputeDate();
          Vector loadCols = metricresult.getTypeHdr().getColTypes();
          // A null column list gives a count of 0, which leaves every column index at -1.
          int loadColCount = loadCols != null ? loadCols.size() : 0;
          int cpuUtilCol = -1;
          int cpuIOWaitCol = -1;
          int cpuLoadCol = -1;
          int memUsedPctCol = -1;
          int swapUtilCol = -1;
          int pgScanRateCol = -1;
          int longestServCol = -1;
          int totIOCol = -1;
          int noOfProcsCol = -1;
          int noOfUsersCol = -1;
          // Finds each needed column by name, so the code does not depend on the order the agent
          // returns them in.
          for(int colIndex = 0; colIndex < loadColCount; colIndex++)
          {
            String colName = ((ColType)loadCols.elementAt(colIndex)).getName();
            m_log.debug((new StringBuffer()).append("Col name : ").append(colName).toString());
            if("cpuUtil".equals(colName))
              cpuUtilCol = colIndex;
            else
            if("cpuIOWait".equals(colName))
              cpuIOWaitCol = colIndex;
            else
            if("cpuLoad".equals(colName))
              cpuLoadCol = colIndex;
            else
            if("memUsedPct".equals(colName))
              memUsedPctCol = colIndex;
            else
            if("swapUtil".equals(colName))
              swapUtilCol = colIndex;
            else
            if("longestServ".equals(colName))
              longestServCol = colIndex;
            else
            if("pgScanRate".equals(colName))
              pgScanRateCol = colIndex;
            else
            if("totIO".equals(colName))
              totIOCol = colIndex;
            else
            if("noOfProcs".equals(colName))
              noOfProcsCol = colIndex;
            else
            if("noOfUsers".equals(colName))
              noOfUsersCol = colIndex;
          }

          Vector loadRows = metricresult.getValueRows();
          int loadRowCount = loadRows.size();
          // Each row overwrites the previous strings, so with several rows the last row's values
          // are the ones used.
          for(int rowIndex = 0; rowIndex < loadRowCount; rowIndex++)
          {
            ValueRow loadRow = (ValueRow)loadRows.elementAt(rowIndex);
            cpuUtilStr = loadRow.getValue(cpuUtilCol);
            if(cpuUtilStr == null)
              cpuUtilStr = "0";
            cpuIOWaitStr = loadRow.getValue(cpuIOWaitCol);
            if(cpuIOWaitStr == null)
              cpuIOWaitStr = "0";
            cpuLoadStr = loadRow.getValue(cpuLoadCol);
            if(cpuLoadStr == null)
              cpuLoadStr = "0";
            memUsedPctStr = loadRow.getValue(memUsedPctCol);
            if(memUsedPctStr == null)
              memUsedPctStr = "0";
            swapUtilStr = loadRow.getValue(swapUtilCol);
            if(swapUtilStr == null)
              swapUtilStr = "0";
            pgScanRateStr = loadRow.getValue(pgScanRateCol);
            if(pgScanRateStr == null)
              pgScanRateStr = "0";
            longestServStr = loadRow.getValue(longestServCol);
            if(longestServStr == null)
              longestServStr = "0";
            totIOStr = loadRow.getValue(totIOCol);
            if(totIOStr == null)
              totIOStr = "0";
            noOfProcsStr = loadRow.getValue(noOfProcsCol);
            if(noOfProcsStr == null)
              noOfProcsStr = "-1";
            noOfUsersStr = loadRow.getValue(noOfUsersCol);
            if(noOfUsersStr == null)
              noOfUsersStr = "-1";
          }

          // One unparsable value resets all ten values to -1 together, not just the bad one.
          try
          {
            cpuIOWait = Double.parseDouble(cpuIOWaitStr);
            cpuUtil = Double.parseDouble(cpuUtilStr);
            cpuLoad = Double.parseDouble(cpuLoadStr);
            memUsedPct = Double.parseDouble(memUsedPctStr);
            swapUtil = Double.parseDouble(swapUtilStr);
            longestServ = Double.parseDouble(longestServStr);
            pgScanRate = Double.parseDouble(pgScanRateStr);
            totIO = Double.parseDouble(totIOStr);
            noOfProcs = Integer.parseInt(noOfProcsStr);
            noOfUsers = Integer.parseInt(noOfUsersStr);
          }
          catch(NumberFormatException numberformatexception)
          {
            cpuIOWait = -1D;
            cpuUtil = -1D;
            cpuLoad = -1D;
            memUsedPct = -1D;
            swapUtil = -1D;
            pgScanRate = -1D;
            longestServ = -1D;
            totIO = -1D;
            noOfProcs = -1;
            noOfUsers = -1;
          }
          if(showByCpu || showByMem)
          {
            // The Processes result queued second in the query list.
            MetricResult procResult = metricresultset.getResult(1);
            Vector procCols = procResult.getTypeHdr().getColTypes();
            int procColCount = procCols != null ? procCols.size() : 0;
            int pidCol = -1;
            int pcpuCol = -1;
            int pmemCol = -1;
            int pvmsizeCol = -1;
            int pressizeCol = -1;
            int tottimeCol = -1;
            for(int colIndex = 0; colIndex < procColCount; colIndex++)
            {
              String colName = ((ColType)procCols.elementAt(colIndex)).getName();
              m_log.debug((new StringBuffer()).append("Col name : ").append(colName).toString());
              if("pid".equals(colName))
                pidCol = colIndex;
              else
              if("pcpu".equals(colName))
                pcpuCol = colIndex;
              else
              if("pmem".equals(colName))
                pmemCol = colIndex;
              else
              if("pvmsize".equals(colName))
                pvmsizeCol = colIndex;
              else
              if("pressize".equals(colName))
                pressizeCol = colIndex;
              else
              if("tottime".equals(colName))
                tottimeCol = colIndex;
            }

            // All six process columns must be present. Otherwise the exception is caught below and
            // handled like any other agent data failure, including the byDay fallback.
            if(pidCol == -1 || pmemCol == -1 || pcpuCol == -1 || pvmsizeCol == -1 || pressizeCol == -1 || tottimeCol == -1)
              throw new RuntimeException("Required Columns not found in metric result.");
            Vector procRows = procResult.getValueRows();
            // topRowCount becomes the smaller of 10 and the number of rows. For example, 7 rows
            // gives 7 and 25 rows keeps 10.
            if(procRows.size() < 10)
              topRowCount = procRows.size();
            int procRowCount = procRows.size();
            for(int rowIndex = 0; rowIndex < procRowCount; rowIndex++)
            {
              ValueRow procRow = (ValueRow)procRows.elementAt(rowIndex);
              String pid = procRow.getValue(pidCol);
              if(procRow == null || pid == null || pid.trim().equals(""))
                continue;
              // Both entries receive the same values, but as separate objects, so each sorted list
              // holds its own entries.
              boolean complete = true;
              DictionaryData cpuEntry = new DictionaryData();
              DictionaryData memEntry = new DictionaryData();
              cpuEntry.put("pid", pid);
              memEntry.put("pid", pid);
              // Copies every non-pid column into the entries under its own column name, such as
              // "pcpu" or "pmem".
              for(int colIndex = 0; colIndex < procColCount; colIndex++)
              {
                if(colIndex == pidCol)
                  continue;
                String value = procRow.getValue(colIndex);
                // A single blank value drops the whole process row, so the table can end up with
                // fewer rows than the agent returned.
                if(value == null || value.trim().equals(""))
                {
                  complete = false;
                  break;
                }
                String colName = ((ColType)procCols.elementAt(colIndex)).getName();
                memEntry.put(colName, value);
                cpuEntry.put(colName, value);
              }

              if(!complete)
                continue;
              // sortInsert keeps each list ordered by the named column as rows are added, so the
              // first topRowCount entries later taken are the top ones by CPU or memory.
              if(showByCpu)
                HostUtil.sortInsert(procsByCpu, cpuEntry, "pcpu");
              if(showByMem)
                HostUtil.sortInsert(procsByMem, memEntry, "pmem");
            }

          }
        }
        catch(Exception exception)
        {
          // Also catches the missing-column exception above. The handling matches the fetch
          // failure: log the error, set the message, then fall back to byDay and history mode.
          m_log.error(exception.getMessage(), exception);
          e = exception;
          errMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), new Object[] {
            targetName, e.toString()
          });
          if(!singleNode)
            errMsg = (new StringBuffer()).append(errMsg).append(mntrBundle.getString("ERR_SWITCH_24H_VIEW")).toString();
          dictionarydata.put("error", "true");
          dictionarydata.put("errMsg", errMsg);
          pageType = "byDay";
          realTime = false;
        }
      }
    }
    // Every chart URL below follows the same pattern. It always has type, target, pageType,
    // imageName and selChoice; in real time it adds timestamp and the current value; and it adds
    // warning and critical when thresholds exist.
    ArrayMap cpuUtilChartParams = new ArrayMap(9);
    cpuUtilChartParams.put("type", targetType);
    cpuUtilChartParams.put("target", targetName);
    cpuUtilChartParams.put("pageType", pageType);
    cpuUtilChartParams.put("imageName", "hostSummaryImage");
    // The CPU overview page asks for the utilization-only chart. The chosen string also becomes
    // the dictionary key for this chart's URL.
    String cpuUtilSelChoice;
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
      cpuUtilSelChoice = "hostSummaryCpuUtilOnly";
    else
      cpuUtilSelChoice = "hostSummaryCpuUtil";
    cpuUtilChartParams.put("selChoice", cpuUtilSelChoice);
    if(realTime)
    {
      cpuUtilChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
      // normalizeNumStr trims the value to at most two decimals, so 37.456 is sent as "37.45".
      cpuUtilChartParams.put("cpuUtil", normalizeNumStr(cpuUtil));
    }
    String warning = (String)warningThresholds.get("Load|cpuUtil");
    if(warning != null)
      cpuUtilChartParams.put("warning", warning);
    String critical = (String)criticalThresholds.get("Load|cpuUtil");
    if(critical != null)
      cpuUtilChartParams.put("critical", critical);
    // Written even when unavailable, in which case it shows "-1".
    dictionarydata.put("cpuUtil", normalizeNumStr(cpuUtil));
    dictionarydata.put("cpuUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuUtil"));
    // The destination is the image servlet path followed by "/monitoring/host", built by
    // PageUtil.getDestination from the params map.
    dictionarydata.put(cpuUtilSelChoice, PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, cpuUtilChartParams));
    // The cpuIOWait threshold lookups are reused just below to decide whether the I/O wait
    // severity icon is shown.
    warning = (String)warningThresholds.get("Load|cpuIOWait");
    if(warning != null)
      cpuUtilChartParams.put("warning", warning);
    critical = (String)criticalThresholds.get("Load|cpuIOWait");
    if(critical != null)
      cpuUtilChartParams.put("critical", critical);
    // Here warning and critical still hold the cpuIOWait thresholds looked up just above, which decide
    // whether a severity icon is shown.
    if(cpuIOWait != -1D)
    {
      dictionarydata.put("cpuIOWait", normalizeNumStr(cpuIOWait));
      dictionarydata.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuIOWait"));
      if(warning != null || critical != null)
      {
        String sevStr = (String)severities.get("Load|cpuIOWait");
        // Default severity 15 is used when no severity is stored or it cannot be parsed. The icon
        // and label are set for every value, but the status link only for values other than 15.
        int sev = 15;
        if(sevStr != null)
          try
          {
            sev = Integer.parseInt(sevStr);
          }
          catch(Exception exception) { sev = 15; }
        dictionarydata.put("cpuIOWaitSev", MetricUtil.getSeverityIconDest(httpservletrequest, sev));
        dictionarydata.put("cpuIOWaitSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, sev));
        if(sev != 15)
          dictionarydata.put("cpuIOWaitSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "cpuIOWait", null));
      }
    }
    // The separate I/O wait chart exists only on the CPU overview page.
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
    {
      ArrayMap cpuIOWaitChartParams = new ArrayMap(9);
      cpuIOWaitChartParams.put("type", targetType);
      cpuIOWaitChartParams.put("target", targetName);
      cpuIOWaitChartParams.put("pageType", pageType);
      cpuIOWaitChartParams.put("imageName", "hostSummaryImage");
      cpuIOWaitChartParams.put("selChoice", "hostSummaryCpuIOWait");
      if(realTime)
      {
        cpuIOWaitChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
        // This chart gets the full double text rather than normalizeNumStr. For example, 3.456 is
        // sent as "3.456", and an unavailable value as "-1.0".
        cpuIOWaitChartParams.put("cpuIOWait", (new StringBuffer()).append(cpuIOWait).append("").toString());
      }
      warning = (String)warningThresholds.get("Load|cpuIOWait");
      if(warning != null)
        cpuIOWaitChartParams.put("warning", warning);
      critical = (String)criticalThresholds.get("Load|cpuIOWait");
      if(critical != null)
        cpuIOWaitChartParams.put("critical", critical);
      dictionarydata.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuIOWait"));
      dictionarydata.put("hostSummaryCpuIOWait", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, cpuIOWaitChartParams));
    }
    // The load chart is built on every page in history mode, but in real time only on the CPU
    // overview page, where it also carries the current load and timestamp.
    if(!realTime)
    {
      ArrayMap cpuLoadChartParams = new ArrayMap(9);
      cpuLoadChartParams.put("type", targetType);
      cpuLoadChartParams.put("target", targetName);
      cpuLoadChartParams.put("pageType", pageType);
      cpuLoadChartParams.put("imageName", "hostSummaryImage");
      cpuLoadChartParams.put("selChoice", "hostSummaryCpuLoad");
      warning = (String)warningThresholds.get("Load|cpuLoad");
      if(warning != null)
        cpuLoadChartParams.put("warning", warning);
      critical = (String)criticalThresholds.get("Load|cpuLoad");
      if(critical != null)
        cpuLoadChartParams.put("critical", critical);
      dictionarydata.put("hostSummaryCpuLoad", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, cpuLoadChartParams));
    } else
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
    {
      ArrayMap cpuLoadChartParams = new ArrayMap(9);
      cpuLoadChartParams.put("type", targetType);
      cpuLoadChartParams.put("target", targetName);
      cpuLoadChartParams.put("pageType", pageType);
      cpuLoadChartParams.put("imageName", "hostSummaryImage");
      cpuLoadChartParams.put("selChoice", "hostSummaryCpuLoad");
      cpuLoadChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
      cpuLoadChartParams.put("cpuLoad", normalizeNumStr(cpuLoad));
      warning = (String)warningThresholds.get("Load|cpuLoad");
      if(warning != null)
        cpuLoadChartParams.put("warning", warning);
      critical = (String)criticalThresholds.get("Load|cpuLoad");
      if(critical != null)
        cpuLoadChartParams.put("critical", critical);
      dictionarydata.put("hostSummaryCpuLoad", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, cpuLoadChartParams));
    }
    // The detail link is set on every path, even when the load value is not available.
    dictionarydata.put("avgLoadUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuLoad"));
    // warning and critical are reassigned only within the branch taken above. When no cpuLoad chart was
    // built, they still hold the cpuIOWait thresholds.
    if(cpuLoad != -1D)
    {
      dictionarydata.put("cpuLoad", normalizeNumStr(cpuLoad));
      if(warning != null || critical != null)
      {
        String sevStr = (String)severities.get("Load|cpuLoad");
        int sev = 15;
        if(sevStr != null)
          try
          {
            sev = Integer.parseInt(sevStr);
          }
          catch(Exception exception) { sev = 15; }
        dictionarydata.put("avgLoadSev", MetricUtil.getSeverityIconDest(httpservletrequest, sev));
        dictionarydata.put("avgLoadSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, sev));
        if(sev != 15)
          dictionarydata.put("avgLoadSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "cpuLoad", null));
      }
    }
    // Set when either memory threshold exists. It alone decides whether the memory severity icon
    // is produced, independent of the warning and critical variables.
    boolean hasMemThreshold = false;
    // The utilization-only memory chart is built for every page, real time or not.
    ArrayMap memUtilOnlyChartParams = new ArrayMap(9);
    memUtilOnlyChartParams.put("type", targetType);
    memUtilOnlyChartParams.put("target", targetName);
    memUtilOnlyChartParams.put("pageType", pageType);
    memUtilOnlyChartParams.put("imageName", "hostSummaryImage");
    memUtilOnlyChartParams.put("selChoice", "hostSummaryMemUtilOnly");
    if(realTime)
    {
      memUtilOnlyChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
      memUtilOnlyChartParams.put("memUsedPct", normalizeNumStr(memUsedPct));
    }
    warning = (String)warningThresholds.get("Load|memUsedPct");
    if(warning != null)
    {
      memUtilOnlyChartParams.put("warning", warning);
      hasMemThreshold = true;
    }
    critical = (String)criticalThresholds.get("Load|memUsedPct");
    if(critical != null)
    {
      memUtilOnlyChartParams.put("critical", critical);
      hasMemThreshold = true;
    }
    // Link to the memory utilization metric detail; the hostSummary branch below writes the same
    // link again.
    dictionarydata.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "memUsedPct"));
    dictionarydata.put("hostSummaryMemUtilOnly", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, memUtilOnlyChartParams));
    // Repeats the same lookups, which only set hasMemThreshold again; memUtilChartParams is used only when not in
    // real time.
    if(page.getName().equals("monitoring/em2go/hostSummary"))
    {
      ArrayMap memUtilChartParams = new ArrayMap(9);
      warning = (String)warningThresholds.get("Load|memUsedPct");
      if(warning != null)
      {
        memUtilChartParams.put("warning", warning);
        hasMemThreshold = true;
      }
      critical = (String)criticalThresholds.get("Load|memUsedPct");
      if(critical != null)
      {
        memUtilChartParams.put("critical", critical);
        hasMemThreshold = true;
      }
      // The history memory chart is added only in history mode on the summary page.
      if(!realTime)
      {
        memUtilChartParams.put("type", targetType);
        memUtilChartParams.put("target", targetName);
        memUtilChartParams.put("pageType", pageType);
        memUtilChartParams.put("imageName", "hostSummaryImage");
        memUtilChartParams.put("selChoice", "hostSummaryMemUtil");
        dictionarydata.put("hostSummaryMemUtil", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, memUtilChartParams));
      }
      dictionarydata.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "memUsedPct"));
    }
    // The swap chart appears only on the memory overview page. It uses its own local threshold
    // variables, so the shared warning and critical values are left as they are.
    if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
    {
      ArrayMap swapUtilChartParams = new ArrayMap(9);
      swapUtilChartParams.put("type", targetType);
      swapUtilChartParams.put("target", targetName);
      swapUtilChartParams.put("pageType", pageType);
      swapUtilChartParams.put("imageName", "hostSummaryImage");
      swapUtilChartParams.put("selChoice", "hostSummarySwapUtil");
      if(realTime)
      {
        swapUtilChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
        swapUtilChartParams.put("swapUtil", normalizeNumStr(swapUtil));
      }
      String swapWarning = (String)warningThresholds.get("Load|swapUtil");
      if(swapWarning != null)
        swapUtilChartParams.put("warning", swapWarning);
      String swapCritical = (String)criticalThresholds.get("Load|swapUtil");
      if(swapCritical != null)
        swapUtilChartParams.put("critical", swapCritical);
      dictionarydata.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "swapUtil"));
      dictionarydata.put("hostSummarySwapUtil", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, swapUtilChartParams));
    }
    // The memory value is shown only when available. Its severity icon additionally needs a memory
    // threshold.
    if(memUsedPct != -1D)
    {
      dictionarydata.put("memUtil", normalizeNumStr(memUsedPct));
      if(hasMemThreshold)
      {
        String sevStr = (String)severities.get("Load|memUsedPct");
        int sev = 15;
        if(sevStr != null)
          try
          {
            sev = Integer.parseInt(sevStr);
          }
          catch(Exception exception) { sev = 15; }
        dictionarydata.put("memUtilSev", MetricUtil.getSeverityIconDest(httpservletrequest, sev));
        dictionarydata.put("memUtilSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, sev));
        if(sev != 15)
          dictionarydata.put("memUtilSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "memUsedPct", null));
      }
    }
    // The swap value and its severity do not depend on the page shown. They need only an available
    // value and a swap threshold.
    if(swapUtil != -1D)
    {
      dictionarydata.put("swapUtil", normalizeNumStr(swapUtil));
      dictionarydata.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "swapUtil"));
      // Looked up again here because the earlier swap lookups exist only inside the memory
      // overview branch.
      String swapWarning = (String)warningThresholds.get("Load|swapUtil");
      String swapCritical = (String)criticalThresholds.get("Load|swapUtil");
      if(swapWarning != null || swapCritical != null)
      {
        String sevStr = (String)severities.get("Load|swapUtil");
        int sev = 15;
        if(sevStr != null)
          try
          {
            sev = Integer.parseInt(sevStr);
          }
          catch(Exception exception) { sev = 15; }
        dictionarydata.put("swapUtilSev", MetricUtil.getSeverityIconDest(httpservletrequest, sev));
        dictionarydata.put("swapUtilSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, sev));
        if(sev != 15)
          dictionarydata.put("swapUtilSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "swapUtil", null));
      }
    }
    ArrayMap pgScanRateChartParams = new ArrayMap(9);
    pgScanRateChartParams.put("type", targetType);
    pgScanRateChartParams.put("target", targetName);
    pgScanRateChartParams.put("pageType", pageType);
    pgScanRateChartParams.put("imageName", "hostSummaryImage");
    pgScanRateChartParams.put("selChoice", "hostSummaryPgScanRate");
    if(realTime)
    {
      pgScanRateChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
      pgScanRateChartParams.put("pgScanRate", normalizeNumStr(pgScanRate));
    }
    String pgScanRateWarning = (String)warningThresholds.get("Load|pgScanRate");
    if(pgScanRateWarning != null)
      pgScanRateChartParams.put("warning", pgScanRateWarning);
    String pgScanRateCritical = (String)criticalThresholds.get("Load|pgScanRate");
    if(pgScanRateCritical != null)
      pgScanRateChartParams.put("critical", pgScanRateCritical);
    // Written unconditionally, so an unavailable value shows as "-1".
    dictionarydata.put("pgScanRate", normalizeNumStr(pgScanRate));
    dictionarydata.put("pgScanRateUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "pgScanRate"));
    dictionarydata.put("hostSummaryPgScanRate", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, pgScanRateChartParams));
    // Thresholds are gathered before deciding whether the chart is built, so
    // hasLongestServThreshold is set even when no chart is made.
    boolean hasLongestServThreshold = false;
    ArrayMap longestServChartParams = new ArrayMap(9);
    warning = (String)warningThresholds.get("Load|longestServ");
    if(warning != null)
    {
      longestServChartParams.put("warning", warning);
      hasLongestServThreshold = true;
    }
    critical = (String)criticalThresholds.get("Load|longestServ");
    if(critical != null)
    {
      longestServChartParams.put("critical", critical);
      hasLongestServThreshold = true;
    }
    // In history mode the chart is built on any page; in real time only on the disk I/O overview
    // page.
    if(!realTime || page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
    {
      longestServChartParams.put("type", targetType);
      longestServChartParams.put("target", targetName);
      longestServChartParams.put("pageType", pageType);
      longestServChartParams.put("imageName", "hostSummaryImage");
      longestServChartParams.put("selChoice", "hostSummaryLongestServ");
      if(realTime)
      {
        longestServChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
        longestServChartParams.put("longestServ", normalizeNumStr(longestServ));
      }
      dictionarydata.put("hostSummaryLongestServ", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, longestServChartParams));
    }
    dictionarydata.put("longestServUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "longestServ"));
    // The value and its severity icon appear only when the agent supplied a parsable value.
    if(longestServ != -1D)
    {
      dictionarydata.put("longestServ", normalizeNumStr(longestServ));
      if(hasLongestServThreshold)
      {
        String sevStr = (String)severities.get("Load|longestServ");
        int sev = 15;
        if(sevStr != null)
          try
          {
            sev = Integer.parseInt(sevStr);
          }
          catch(Exception exception) { sev = 15; }
        dictionarydata.put("longestServSev", MetricUtil.getSeverityIconDest(httpservletrequest, sev));
        dictionarydata.put("longestServSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, sev));
        if(sev != 15)
          dictionarydata.put("longestServSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "longestServ", null));
      }
    }
    ArrayMap totIOChartParams = new ArrayMap(9);
    totIOChartParams.put("type", targetType);
    totIOChartParams.put("target", targetName);
    totIOChartParams.put("pageType", pageType);
    totIOChartParams.put("imageName", "hostSummaryImage");
    totIOChartParams.put("selChoice", "hostSummaryTotIO");
    if(realTime)
    {
      totIOChartParams.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
      totIOChartParams.put("totIO", normalizeNumStr(totIO));
      // Unlike pgScanRate, the totIO value is placed in the dictionary only in real time.
      dictionarydata.put("totIO", normalizeNumStr(totIO));
    }
    String totIOWarning = (String)warningThresholds.get("Load|totIO");
    if(totIOWarning != null)
      totIOChartParams.put("warning", totIOWarning);
    String totIOCritical = (String)criticalThresholds.get("Load|totIO");
    if(totIOCritical != null)
      totIOChartParams.put("critical", totIOCritical);
    dictionarydata.put("totIOUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "totIO"));
    dictionarydata.put("hostSummaryTotIO", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, totIOChartParams));
    if(realTime)
    {
      // A count defaults to -1 when its column is missing or a parse fails, and is then left out
      // together with its link.
      if(noOfProcs != -1)
      {
        dictionarydata.put("noOfProcs", normalizeNumStr(noOfProcs));
        dictionarydata.put("noOfProcsUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "noOfProcs"));
      }
      if(noOfUsers != -1)
      {
        dictionarydata.put("noOfUsers", normalizeNumStr(noOfUsers));
        dictionarydata.put("noOfUsersUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "noOfUsers"));
      }
    }
    // The summary page gets an empty header and a title built from HOST_SUMMARY and the target
    // name. Other pages combine the target name with a section header in HOST_OVERVIEW.
    if(page.getName().equals("monitoring/em2go/hostSummary"))
    {
      dictionarydata.put("header", "");
      dictionarydata.put("title", MntrUtil.getFormattedPageTitle(httpservletrequest, MessageFormat.format(mntrBundle.getString("HOST_SUMMARY"), new Object[] {
        targetName
      })));
    } else
    {
      String header = "";
      // A page name matching none of the cases below keeps the empty header, which is then
      // formatted into the title as an empty string.
      ResourceBundle hostBundle = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), httpservletrequest);
      if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
        header = hostBundle.getString("CPU_UTILIZATION");
      else
      if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
        header = hostBundle.getString("MEMORY_USAGE");
      else
      if(page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
        header = hostBundle.getString("DISK_IO_USAGE");
      else
      if(page.getName().equals(Em2goUtil.getEm2goPathForLink("monitoring/hostFilesystemOverview")))
        header = hostBundle.getString("FILE_SYSTEM");
      dictionarydata.put("header", header);
      dictionarydata.put("title", MntrUtil.getFormattedPageTitle(httpservletrequest, MessageFormat.format(mntrBundle.getString("HOST_OVERVIEW"), new Object[] {
        targetName, header
      })));
    }
    // Written after any fallback, so it is "false" when a failed agent fetch switched the view to
    // history.
    dictionarydata.put("realtime", (new StringBuffer()).append(realTime).append("").toString());
    // The timestamp stays null when the repository call failed before reading it, or when a
    // single-node real-time agent fetch failed.
    if(timestamp == null)
    {
      dictionarydata.put("showtime", "false");
    } else
    {
      dictionarydata.put("showtime", "true");
      dictionarydata.put("timestamp", NLSUtil.getFormattedDate(bajacontext, timestamp));
    }
    // Uses pageType after any fallback, so a failed real-time fetch reports refreshSelection "2"
    // for byDay.
    getSummaryRefreshData(bajacontext, page, dictionarydata, pageType);
    // With no error recorded the okNode content is filled. Any repository or agent error instead
    // yields errNode with the error flag and message.
    if(e == null)
    {
      dictionarydata.put("node", "okNode");
      // Written as the text "true" or "false". In history mode both flags are "false".
      dictionarydata.put("showByCPU", (new StringBuffer()).append(showByCpu).append("").toString());
      if(!showByCpu)
      {
        // The capacity leaves room for the copied context entries plus the four keys added after
        // them.
        ArrayMap showByCpuParams = new ArrayMap(8 + map.size());
        ContextUtil.setContext(showByCpuParams, map);
        showByCpuParams.put("type", targetType);
        showByCpuParams.put("target", targetName);
        showByCpuParams.put("pageType", pageType);
        showByCpuParams.put("showBy", "CPU");
      }
      dictionarydata.put("showByMem", (new StringBuffer()).append(showByMem).append("").toString());
      if(!showByMem)
      {
        ArrayMap showByMemParams = new ArrayMap(8 + map.size());
        ContextUtil.setContext(showByMemParams, map);
        showByMemParams.put("type", targetType);
        showByMemParams.put("target", targetName);
        showByMemParams.put("pageType", pageType);
        showByMemParams.put("showBy", "Mem");
      }
      if(realTime)
      {
        if(showByCpu)
        {
          // Takes at most topRowCount entries from the already sorted list, giving the top 10 or fewer.
          for(int i = 0; i < topRowCount && i < procsByCpu.size(); i++)
          {
            cpuRowList.addItem((DictionaryData)procsByCpu.elementAt(i));
          }

          // The row lists are placed only in real time, and only for the ordering chosen by
          // showBy.
          dictionarydata.put("rowCPU", cpuRowList);
        }
        if(showByMem)
        {
          for(int i = 0; i < topRowCount && i < procsByMem.size(); i++)
          {
            memRowList.addItem((DictionaryData)procsByMem.elementAt(i));
          }

          dictionarydata.put("rowMEM", memRowList);
        }
      }
      // Navigation links to the host detail pages, each built from the target, type, current page
      // and context map.
      dictionarydata.put("diskActivityDest", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/hostDiskDetail", null));
      dictionarydata.put("logonUserDest", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/hostUsers", null));
      dictionarydata.put("pagingActivityDest", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/hostPagingActivity", null));
      dictionarydata.put("diskActivityDest", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/hostDiskDetail", null));
      dictionarydata.put("cpuUsageDest", TargetUtil.getDestination(httpservletrequest, page, targetName, targetType, map, "monitoring/hostCPUUsage", null));
      // The refresh icon path is rooted at the web application's context path.
      dictionarydata.put("refreshIcon", (new StringBuffer()).append(httpservletrequest.getContextPath()).append("/").append("images/refresh.gif").toString());
      // Mirrors the option numbers doSummaryRefresh assigns, with 4 added for the filesystem
      // overview. A page name matching none of them leaves overviewOption unset.
      if(page.getName().equals("monitoring/hostOverview"))
        dictionarydata.put("overviewOption", "0");
      else
      if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
        dictionarydata.put("overviewOption", "1");
      else
      if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
        dictionarydata.put("overviewOption", "2");
      else
      if(page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
        dictionarydata.put("overviewOption", "3");
      else
      if(page.getName().equals("monitoring/hostFilesystemOverview"))
        dictionarydata.put("overviewOption", "4");
    } else
    {
      // The error flag and message are written here too, since an error from the repository step
      // has not yet been put into the dictionary.
      dictionarydata.put("node", "errNode");
      dictionarydata.put("error", "true");
      dictionarydata.put("errMsg", errMsg);
    }
    m_log.debug("HostSummaryDataObjectEm2go.getHostSummary: OUT");
    return dictionarydata;
  }

  /**
   * Formats a value with at most two decimals by truncating, not rounding, toward zero. Examples:
   * 12.345 gives int 1234, remainder 34, so "12.34"; 5.0 gives 500, remainder 0, so "5"; -1 gives
   * -100, so "-1"; 5.004 gives 500, so "5". The int callers are widened to double, so 42 gives
   * "42".
   */
  private static String normalizeNumStr(double d)
  {
    int i = (int)(d * 100D);
    // A zero remainder means no hundredths survive truncation, so the integer form is returned
    // without a trailing ".0".
    if(i % 100 == 0)
      return Integer.toString((int)d);
    else
      return Double.toString((double)i / 100D);
  }

}
