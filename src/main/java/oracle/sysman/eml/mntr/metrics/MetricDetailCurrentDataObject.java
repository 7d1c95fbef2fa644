/*
 * Builds the data behind the real-time ("current") metric detail page, and handles its page
 * events. doLoad, doSort and goToPage are event handlers: they validate page parameters, record
 * sort choices and route between the detail, confirmation and current views. getCurrentDetailData
 * and the other get* methods are data providers that fill DictionaryData objects for rendering.
 * The enterprise path reads metric metadata, alerts and advice through one stored-procedure call
 * and reads the live value from a remote agent; single-node mode reads everything from the local
 * agent. Both paths keep a per-session cached series (count, start time, vector of points) that
 * goToPage expires and the data providers grow and chart.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.metrics.em2go.MetricDetailDataObjectEm2go;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

//Specialized DataObject for MetricDetailCurrent Page
public class MetricDetailCurrentDataObject implements Constants{
  /**
   * Logger shared by all the static methods. Most debug calls are wrapped in isDebugEnabled
   * checks, so the message strings are only built when debug logging is on.
   */
  private final static Category m_log = Category.getInstance(MetricDetailCurrentDataObject.class);
  //
  // Constants
  //
  // Metric name of user defined metrics
  protected static String UDM_METRIC_NAME  = "UDM";
  // Load the data object
  public static EventResult doLoad(BajaContext context, Page page, PageEvent event){
    // Validates that target, type, metric, metricColumn and pageType are present on the page. When
    // PageUtil.checkParams returns true, the messages it collected go onto an "error" page result;
    // otherwise the requested page is shown as is. doSort and goToPage both finish by calling
    // this, so every page they route to passes the same check.
    if (m_log.isDebugEnabled()){
      m_log.debug("MetricDetailCurrentDataObject.doLoad: IN");
    }

    EventResult result = null;
   
    // Validate page parameters
    String[] paramArray = {"target","type","metric","metricColumn","pageType"};

    MessageData messageData = new MessageData();    
    if (PageUtil.checkParams(page, paramArray, messageData)){
      // Need to display an error message, so forward to errorURL and attach
      // the messageData to the result

      Page errorPage = new Page("error");
      // The collected messages become the error page's data provider, which is how the error page
      // gets text to display.
      UIEventResult uiResult = new UIEventResult(errorPage); 
      uiResult.setDataProvider(messageData.toDataProvider()); 
      result = uiResult;
    } else {
      // Send the user to the requested page
      result = new EventResult(page);
    }

    if (m_log.isDebugEnabled()){
      m_log.debug("MetricDetailCurrentDataObject.doLoad: OUT");
    }

   
    return result;
  }

  // Call to perform sorting
  public static EventResult doSort(BajaContext context, Page page, PageEvent event){
    // Records the table sort request for the render that follows. The attributes are named after
    // the event's "source" table plus "value" or "state". getCurrentDetailData reads
    // "string_metric_value_history_tablevalue/state" and
    // "metric_severity_history_tablevalue/state", so the source must be one of those table names.
    // They are request attributes, so they only affect this request's render, which doLoad
    // triggers by returning the same page.
    if (m_log.isDebugEnabled()){
      m_log.debug("MetricDetailCurrentDataObject.doSort");
    }
    
    HttpServletRequest request = (HttpServletRequest) context.getServletRequest();  
    String tableName  = event.getParameter("source");
    String value = event.getParameter("value");
    String state = event.getParameter("state");
  
    // Set parameters needed for sorting
    request.setAttribute(tableName + "value", value);
    request.setAttribute(tableName + "state", state);
    
    return doLoad(context, page, event);
  }

  // Fires when viewChoices dropdownlist selected
  public static EventResult goToPage(BajaContext context, Page page, PageEvent event){
    // Routes a view-choice selection. Each of the four refresh choices keeps the user on the
    // real-time page: it runs the two-hour expiry check on the cached series and may divert to a
    // confirmation page. Any other choice in enterprise mode moves to the general metricDetail
    // page with the current context. Single-node mode always takes the real-time branch.
    ServletContext servletContext =
      (ServletContext)context.getService(ServletContext.class, null);

    //Get user request
    HttpServletRequest request = (HttpServletRequest) context.getServletRequest();

    // Determine what page to go to based on which value was submitted
    String viewChoice = event.getParameter("viewChoice");
    // Decides both how the choice is stored (on the page itself or in a new context map) and
    // whether a new page may be built at all.
    boolean singleNodeMode = EMServletUtil.isSingleNodeMode(servletContext);
    Map pageContext = ContextUtil.getContext(page);

    // set up context map for the page to be redirected to
    ArrayMap contextMap =  new ArrayMap(11 + pageContext.size());

    // Existing context entries are copied in first, so the page keeps its navigation context and
    // the properties added below can override them. The size of 11 plus the context size leaves
    // room for those additions.
    ContextUtil.setContext(contextMap, pageContext);

    if (singleNodeMode){
      // Single node mode uses a client EMD so will not have multi node view, compare target and
      // graph view.
      MutableState pageState = (MutableState) PageUtil.getPageState(context, page, true);
      // In single-node mode the chosen view is written straight onto the incoming page, and that
      // same page object is the one later passed to doLoad.
      page.setProperty("pageType", viewChoice);
    }
    else {
      // Got to include the target name, target type, metric, 
      // and metricColumn when redirecting to the next page
      String targetName = (String) page.getProperty("target");
      String targetType = (String) page.getProperty("type");
      String metric = (String) page.getProperty("metric");
      String metricColumn = (String) page.getProperty("metricColumn");
      String keyValue = (String) page.getProperty("keyValue");
      String compareTargets = (String) page.getProperty("compareTargets");
      //In drill down compare targets, this is concatenated compare targets
      String compareKeys = (String) page.getProperty("compareKeys");

      // In enterprise mode the new view goes into the context map. The target, metric, key and
      // compare properties are then copied only when they are non-null, so absent properties are
      // left out of the new page rather than carried as null.
      contextMap.put("pageType", viewChoice);
      if  (m_log.isDebugEnabled())
        m_log.debug("----GO TO PAGE FROM CURRENT, page type is" + viewChoice);
      // Got to include the target type, target name, metrics and metricColumn
      // when redirecting to the next page
      if (targetName != null) {
        contextMap.put("target", targetName);
      }
      if (targetType != null) {
        contextMap.put("type", targetType);
      }
      if (metric != null) {
        contextMap.put("metric", metric);
      }
      if (metricColumn != null) {
        contextMap.put("metricColumn", metricColumn);
      }    
      if (keyValue != null) {
        contextMap.put("keyValue", keyValue);
      }
      if (compareTargets != null) {
        contextMap.put("compareTargets", compareTargets);
      }
      if (compareKeys != null) {
        contextMap.put("compareKeys", compareKeys);
      }


      String start = "";
      if (keyValue == null) {
        start = "";
      }
    }

    // Cache manager holding the real time series
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    HttpSession session = context.getServletRequest().getSession();
    HttpServletRequest req = context.getServletRequest();
    // The four refresh values and single-node mode all fall to the real-time branch below. Any
    // other choice in enterprise mode builds a metricDetail page, using the em2go path when the
    // request comes from that app.
    if (!viewChoice.equals("refreshManual") && !viewChoice.equals("refresh30secs") &&
        !viewChoice.equals("refresh1min") && !viewChoice.equals("refresh5mins") &&
        !singleNodeMode)
    {
      if (EMServletUtil.isEm2goApp(request))
        page = new Page(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"), contextMap);
      else
        page = new Page("monitoring/metricDetail", contextMap);
    }
    //current monitoring page
    else 
    {
      // Real time page: expire the cached series after repeated time-outs
      String cacheName;
     
      if (EMServletUtil.isEm2goApp(req)) {
        cacheName = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
      }
      else {
        cacheName = MetricDetailDataObject.getCacheName(page, "monitoring/metricDetailCurrent");
      }
    
      // The cached entry is an Object[3]: [0] an Integer expiry count, [1] a Long start time in
      // milliseconds, [2] a Vector of series points. With nothing cached, no expiry handling
      // happens and the page simply reloads.
      Object[] latestSeries = (Object[])cacheManager.getCachedObject(session, cacheName);
      if (latestSeries != null) {
        //expire cume count
        int expCume = ((Integer)latestSeries[0]).intValue();
        //start time
        long latestTime = ((Long)latestSeries[1]).longValue();
        Vector latestVector = (Vector)latestSeries[2];
        long endTime = System.currentTimeMillis();
      
        // 7200000 ms is 120*60*1000, two hours since the series start time. Each time a check
        // finds the series older than that, the count goes up by one and the series restarts. From
        // a stored count of 0, the first two expiries store 1 and 2 with a fresh start time; the
        // third reaches 3.
        if ((endTime - latestTime) > 7200000) { //120 *60*1000 =2 hours
          //increase the cume count
          expCume = expCume + 1;
          //expCume begins with 0
        
          if (m_log.isDebugEnabled()) {
            if  (m_log.isDebugEnabled())
              m_log.debug(">>>>>>>>>>>> expCount = " + expCume);
          }
          // 3 strikes, you are out
          if (expCume == 3) {
            //Reset latest series
            cacheManager.resetCachedObject(session, cacheName);
            Page pageConfirm;
            if (EMServletUtil.isEm2goApp(req))
              pageConfirm = new Page(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailConfirm"), contextMap);
            else
              pageConfirm = new Page("monitoring/metricDetailConfirm", contextMap);
            // On the third expiry the cached series is removed and the user goes to the
            // confirmation page instead of the refreshed view. The confirmation page's link leads
            // back to the current view.
            return new EventResult(pageConfirm);
          }
          else {
            //Update the cume count and restart the series
            latestSeries[0]= new Integer (expCume);
            latestSeries[1]= new Long (endTime);
            latestSeries[2]= new Vector();
            // The cache lifetime argument is 10*60*1000 (600000), the same value used wherever
            // this series is stored.
            cacheManager.setCachedObject(session, cacheName, latestSeries, 10*60*1000);              
          }
        }
        //no need to do anything; Page reloaded
      }          
      //same page
      if (!singleNodeMode) {
        // In enterprise mode the same page name is rebuilt around the context map so the new
        // pageType and copied properties reach doLoad. Single-node mode keeps the page it already
        // updated.
        page = new Page(page.getName(), contextMap);
      }
    }
    // Send the user to the requested page
    return doLoad(context, page, event);
  }

  /**
   * Converts the page's pageType into a refresh rate in seconds: manual gives -1 and hides the
   * refresh tag; the others give 30, 60 or 300. Any other pageType leaves refreshRate unset while
   * showRefreshTag stays "true".
   */
  public static DataObject getRefreshData(RenderingContext rctx, String dictName, String key){
    // Extract parameters
    ServletContext servletContext =
      (ServletContext)BajaRenderingContext.getBajaContext(rctx).getService(ServletContext.class, null);
    Page page = BajaRenderingContext.getPage(rctx); 

    String vChoice = (String) page.getProperty("pageType");

    DictionaryData data = new DictionaryData();
    // Default shown for every choice; only the manual branch turns it off.
    data.put("showRefreshTag", "true"); 
    if (vChoice.equals("refreshManual")) {
      data.put("refreshRate", "-1");
      data.put("showRefreshTag", "false"); 
    }
    else if (vChoice.equals("refresh30secs")) {
      data.put("refreshRate", "30");   
    }
    else if (vChoice.equals("refresh1min")) {
      data.put("refreshRate", "60");   
    }
    else if (vChoice.equals("refresh5mins")) {
      data.put("refreshRate", "300");   
    }
    return data;
  }


  //confirm data
  public static DataObject getConfirmData(RenderingContext rctx, String dictionaryName,String key)
  {
    // Extract parameters
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    // Builds the confirmation page shown after the third expiry in goToPage. It holds a localized
    // title, an icon URL, and a destination back to metricDetailCurrent that carries the current
    // page properties plus event=refreshOpt and viewChoice=current.
    ServletContext servletContext =
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest req = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx); 

    ResourceBundle bundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), req);
    NLSUtil.getBundle(SDKUIMsg.class.getName(), req);
  
   
    DataObject result;
    DictionaryData data = new DictionaryData();    
    data.put("title", MntrUtil.getFormattedPageTitle(req, bundle.getString("CONFIRMATION")));
    data.put("image", EMServletUtil.getContextPath(servletContext) + "/" + "images/confirmation.gif" );
    // These two extra parameters are added on top of the page properties when the destination URL
    // is built.
    ArrayMap params = new ArrayMap(2);
    params.put("event", "refreshOpt"); 
    params.put("viewChoice", "current");
    // em2go requests get the em2go form of the metricDetailCurrent path; all other requests use
    // the plain path.
    if (EMServletUtil.isEm2goApp(req))
      data.put("destination", PageUtil.getDestination(ServletUtil.getServletContextPath(req, Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent")),page.getProperties(), params));
    else
      data.put("destination", PageUtil.getDestination(ServletUtil.getServletContextPath(req, "monitoring/metricDetailCurrent"),page.getProperties(), params));
    result = data;
 
    return result;
  }

  // Returns DataObject used to produce metric detail current data
  public static DataObject getCurrentDetailData(RenderingContext rctx, String dictName, String key)
  {
    // Extract parameters
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    // Main data provider for the enterprise view. It returns early for single-node mode,
    // user-defined metrics, EMD lookup failures and repository metric types. Otherwise it makes
    // one stored-procedure call and reads its outputs in parameter order, fetches the live value
    // from the agent, and builds either the numeric statistics and chart or the string history
    // table. It then adds the alert history, related links and advice. Any exception inside the
    // database section ends the method with an "errNode" result.
    ServletContext servletContext =
      (ServletContext)context.getService(ServletContext.class, null);
      
    HttpServletRequest request = context.getServletRequest();

    Page page = BajaRenderingContext.getPage(rctx); 
    Map contextMap = ContextUtil.getContext(page);

    // Single-node mode skips the database and the remote agent entirely; getSingleNodeData reads
    // everything from the local agent.
    if (EMServletUtil.isSingleNodeMode(servletContext))
    {
      //Handle the single node case separately
      return getSingleNodeData(servletContext, request, page);
    }

    //get the session attributes
    HttpSession session = request.getSession();
    // Both prefixes end in "/", so image paths and UIX URLs are appended to them directly.
    String imgURL = EMServletUtil.getContextPath(servletContext) + "/";
    String consoleServletPath = EMServletUtil.getConsoleServletPath(servletContext) + "/";

    // Use resource bundle to get the localized strings
    NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // Pull target name, target type, metric, metricColumn out of the context
    String targetName = (String) page.getProperty("target");
    String targetType = (String) page.getProperty("type");
    String metric = (String) page.getProperty("metric");
    String metricColumn = (String) page.getProperty("metricColumn");
    String keyValue = (String) page.getProperty("keyValue");
    String viewType = (String) page.getProperty("pageType");

    // Figure Out Key Info
    boolean hasKey = (keyValue != null && keyValue.trim().length() != 0) ? true : false;
    
    //Set help topic
    String helpTopic = targetType+"_"+metric+"_"+metricColumn;
    //Change it to lower case
    helpTopic=helpTopic.toLowerCase();
    // The help topic is built from type, metric and column, lowercased, with spaces turned into
    // underscores. For example, type "host", metric "Load" and column "cpu Util" give
    // "host_load_cpu_util".
    helpTopic=helpTopic.replace(' ', '_');
 
    Help.setHelpTopic(context, helpTopic);

    //in memory cache
    String cacheName;
    // The cache name is computed the same way as in goToPage, using the em2go or standard variant,
    // so expiry handling and series growth work on the same session entry.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(rctx, CacheManager.class.getName());
    Object[] latestSeries = null;
    Vector series = null;
    if (EMServletUtil.isEm2goApp(request)) {
      cacheName = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
    }
    else {
      cacheName = MetricDetailDataObject.getCacheName(page, "monitoring/metricDetailCurrent");
    }

    // Create the DictionaryData to return as result
    DictionaryData data = new DictionaryData();
    
    // rowDOList collects string-history rows and groupSeverityListDOList collects alert rows; each
    // becomes a sortable table later.
    GenDataObjectList rowDOList = new GenDataObjectList(false);

    GenDataObjectList groupSeverityListDOList = new GenDataObjectList(false);

    data.put("appMode", "enterprise");

    //no real time data for User defined metric
    if (UDM_METRIC_NAME.equals(metric))
    {
      if (m_log.isDebugEnabled())
        m_log.error("no real time data for user defined metrics");    
      // User-defined metrics return an info message before any agent lookup or database work is
      // done.
      data.put("node", "errNode");
      data.put("errMsg", mntrBundle.getString("NO_REALTIME_UDM_DATA"));
      data.put("messageType", "info"); 
      return data;
    }
    // Get target's EMD URL
    String emdURL = null;
    try 
    {
      // Any failure to locate the agent URL turns the whole page into an error that shows the
      // exception's message.
      emdURL =  EMDLocator.locateEMD(context, targetName, targetType);
    }
    catch (Exception e) 
    {
      // Message appropriately and bug out
      m_log.error(e.getMessage(), e);

      // Entire page is an error
      data.put("node", "errNode");
      data.put("errMsg", e.getMessage());
      data.put("messageType", "error"); 
      return data;
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Using EMD: " + emdURL);
    }

    // All live metric values in this path come from this remote client.
    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
    
    // Metric Info
    String warning = "";
    String critical = "";
    String occurences = "";
    String metricLabel = "";
    String metricColumnLabel = "";
    String metricTypeInt = "";
    String metricType = "";
    String severity = "";
    // These fixed arrays of five hold key columns, their labels and their values by hierarchy
    // level (index 0 to 4). The size matches the key_part1..key_part5 columns read from the key
    // cursor.
    String[] keyCols = new String [5];
    String[] keyColLabels = new String [5];
    String[] keyParts = new String [5];
    String keyPartValues = "";
    int keyHierarchyLevel = 0;
   
    // Top area
    String currentValue = null;
    String timestamp = null; 
    Date collectDate = null;
    
    // JDBC Objects
    ResultSet metricTableRS = null;
    ResultSet keyTableRS = null;

    ResultSet seriesTableRS = null;
    ResultSet stringMetricValTableRS = null;
    ResultSet alertTableRS = null;
    ResultSet adviceTableRS = null;

    // The catch blocks set this together with msg; the finally block turns it into an errNode
    // result, and the method returns right after the cleanup.
    Exception recoverableException = null;
    String msg = null;
    int clearAlert = 0;
    // Defaults used when the cursors supply nothing. statefullInt 1 keeps the clear-alert option
    // hidden, and advisorySeverity 15 is replaced only by an advice row that qualifies.
    int statefullInt = 1;
    int advisorySeverity = 15;
    boolean hasAdvice = false;
    String actionMessage = "";
    String advisoryID = "";

    OracleConnection con = null;
    OracleCallableStatement cstmt = null;
    
    // Middle Area
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    try 
    {
      // Prepare the call to the out parameters function
      final String sqlStmt = "begin emd_mntr.get_current_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

      con = (OracleConnection) connSvc.getConnection(request);   
      cstmt = (OracleCallableStatement) con.prepareCall(sqlStmt);
      cstmt.clearParameters();
      
      // Set input parameters
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setString(3, metric);
      cstmt.setString(4, metricColumn);
      cstmt.setString(5, keyValue);

      // Register output parameters
      cstmt.registerOutParameter(6, oracle.jdbc.driver.OracleTypes.VARCHAR);
      cstmt.registerOutParameter(7, oracle.jdbc.driver.OracleTypes.VARCHAR);
      cstmt.registerOutParameter(8, oracle.jdbc.driver.OracleTypes.VARCHAR);
      cstmt.registerOutParameter(9, oracle.jdbc.driver.OracleTypes.NUMBER);
      cstmt.registerOutParameter(10, oracle.jdbc.driver.OracleTypes.CURSOR);
      cstmt.registerOutParameter(11, oracle.jdbc.driver.OracleTypes.CURSOR);
      cstmt.registerOutParameter(12, oracle.jdbc.driver.OracleTypes.CURSOR);
      cstmt.registerOutParameter(13, oracle.jdbc.driver.OracleTypes.CURSOR);
      cstmt.registerOutParameter(14, oracle.jdbc.driver.OracleTypes.CURSOR);      
      cstmt.registerOutParameter(15, oracle.jdbc.driver.OracleTypes.CURSOR);

      // Execute the call
      cstmt.execute();
      
      // The scalar outputs are read right after execute; the cursors are opened one by one further
      // down, only when their section is reached.
      warning = cstmt.getString(6);
      critical = cstmt.getString(7);
      occurences = cstmt.getString(8);
      clearAlert = cstmt.getInt(9);
      metricTableRS   = (ResultSet) cstmt.getCursor(10);

      // Get Metric Column Indexes
      int metricLabelIndex = metricTableRS.findColumn("metric_label");
      int metricColumnLabelIndex = metricTableRS.findColumn("column_label");
      int metricColumnIndex = metricTableRS.findColumn("metric_column");
      int keyColumnIndex = metricTableRS.findColumn("key_column");
      int keyOrdinalIndex = metricTableRS.findColumn("key_order");
      int keyParamCountIndex = metricTableRS.findColumn("num_keys");
      int metricTypeIntIndex = metricTableRS.findColumn("metric_type");
      int metricTypeIndex = metricTableRS.findColumn("metric_type_str");
      int metricLabelNlsIdIndex = metricTableRS.findColumn("metric_label_nlsid");
      int metricColumnLabelIdIndex = metricTableRS.findColumn("column_label_nlsid");
      int statefullIndex = metricTableRS.findColumn("statefull");

      keyTableRS = (ResultSet) cstmt.getCursor(11);

      // Get Key Column Indexes
      int len = keyCols.length;
      int[] keyPartsIndex = new int [len];
      // Maps level i to the column "key_part(i+1)_value", so index 0 reads key_part1_value and
      // index 4 reads key_part5_value.
      for (int i=0; i < len; i++) {
	keyPartsIndex[i] = keyTableRS.findColumn("key_part" + (i+1) + "_value");
      }

      // Extract basic metric information
      while (metricTableRS != null && metricTableRS.next())
      {
        metricLabel = metricTableRS.getString(metricLabelIndex);
        String colLabel = metricTableRS.getString(metricColumnLabelIndex);

        String mCol = metricTableRS.getString(metricColumnIndex);
        String kCol = metricTableRS.getString(keyColumnIndex);
        int ord = metricTableRS.getInt(keyOrdinalIndex);
        keyHierarchyLevel = metricTableRS.getInt(keyParamCountIndex);
        int type = metricTableRS.getInt(metricTypeIntIndex);
        String tType = metricTableRS.getString(metricTypeIndex);
        String nlsId = metricTableRS.getString(metricLabelNlsIdIndex);
        String colLabelId = metricTableRS.getString(metricColumnLabelIdIndex);

        //Localize metric and metric column labels
        //use TargetMetricUtil
        metricLabel = TargetMetricUtil.getLocalizedLabel(request, targetType, metricLabel, nlsId);
        String localizedColLabel = TargetMetricUtil.getLocalizedLabel(request, targetType, colLabel, colLabelId);

        // Repository metrics do not have real time data
        // being maintained by emd
        if (type == 5 || type == 6 || type == 7)
        {
          if (m_log.isDebugEnabled())
            m_log.error("no real time data for repository metrics");        
          // Metric types 5, 6 and 7 stop the page with an info message. All cursors and the
          // connection are closed here before returning.
          data.put("node", "errNode");
          data.put("errMsg", mntrBundle.getString("NO_REALTIME_REP_METRIC_DATA"));
          data.put("messageType", "info"); 

          //close all cursors
          JDBCUtil.close(metricTableRS);
          JDBCUtil.close(keyTableRS);
          JDBCUtil.close(seriesTableRS);
          JDBCUtil.close(stringMetricValTableRS);
          JDBCUtil.close(alertTableRS);
          JDBCUtil.close(adviceTableRS);

          JDBCUtil.close(con, cstmt);

          return data;
        }

        // Process the metric column and the key columns
        if (mCol != null && mCol.trim().length() != 0)
        {
          // Save off type information for this metric
          if (mCol.equals(metricColumn))
          {
            // The requested column's type string ("NUMBER" or "STRING") selects the rendering
            // branch later on. continue keeps this column out of the key handling below.
            metricColumnLabel = localizedColLabel;
            metricType = tType;
	    statefullInt = metricTableRS.getInt(statefullIndex);
            continue;
          }
          
          // Save off key part information for 1-level metrics
          if (keyHierarchyLevel == 1)
          {
            // Key part
            if (ord == 1)
            {
              // For a single-level key only the key_order 1 row counts, and its value is the
              // page's keyValue rather than anything read from the key cursor.
              keyCols[                0] = mCol;
              keyColLabels[        0] = localizedColLabel;
	      keyParts[                 0] = keyValue;
            }
          }
          //Save off key part information for multiple levels
          else if(keyHierarchyLevel > 1 && ord > 0)
          {
            // key_order is 1-based, so for example order 2 fills index 1 of keyCols and
            // keyColLabels.
            keyCols[ord - 1] = mCol;
            keyColLabels[ord - 1] = localizedColLabel;

	    // The key cursor is drained by the first multi-level key row that reaches this loop. Later
	    // key rows find it exhausted, and keyParts keeps the values from the last key row read.
	    while (keyTableRS != null && keyTableRS.next())
	    {
	      for (int i = 0; i < len; i++) {
		keyParts[i] = keyTableRS.getString(keyPartsIndex[i]);
	      }
	    }
          }
        }
        // No Column - use default
        else 
        {
          // The numeric metric_type from the blank-column row is later handed to setRefreshChoices
          // as a string.
          metricTypeInt = new StringBuffer(type + "").toString();

          continue;
        }
      }
      
      // Builds one table row per key level, showing NOT_AVAILABLE for missing values. The same
      // loop joins the values with ";", so two levels with values "a" and "b" give "a;b".
      if (keyHierarchyLevel > 0)
      {
        // Stored vectors for each key part
        GenDataObjectList groupRowList = new GenDataObjectList(false);
        
        // Build up key part tables
        for (int i = 0; i < keyHierarchyLevel; i++)
        {
          // Build up Table
          DictionaryData keyRow = new DictionaryData(); 
          keyRow.put("keyColumnLabel", keyColLabels[i]);
          if (keyParts[i] != null) {
            keyRow.put("keyValue", keyParts[i]);	    
	  }
	  else {
	    keyRow.put("keyValue", mntrBundle.getString("NOT_AVAILABLE"));
	  }
	  // Add to rowList
          groupRowList.addItem(keyRow);
	  //add key values in a string;it's ";" separated
	  if (i != 0)
	    keyPartValues = keyPartValues + ";";
	  keyPartValues = keyPartValues + keyParts[i];  
        }

        // Add to Response Data Object
        data.put("keyRow", groupRowList);
      }
      
      // Build title for page (ColumnLabel: KeyLabel KeyValue, or ColumnLabel: KC1/KC2 Metric Index)
      String title = metricColumnLabel;

      String metricTitle = "";
      // Single-level title: "ColumnLabel: KeyLabel KeyValue". Multi-level title: the key labels
      // joined by "/" plus " Metric Index"; for example, key labels "A" and "B" give "ColumnLabel:
      // A/B Metric Index".
      if (keyHierarchyLevel == 1)
      {
        metricTitle += keyColLabels[0] + " " + keyParts[0];
        title = title + ": " + metricTitle;
      }
      else if (keyHierarchyLevel > 1)
      {
        for (int i = 0; i < keyHierarchyLevel; i++)
        {
          if (i != 0)
          {
            metricTitle += "/";
          }

          metricTitle += keyColLabels[i];
        }
        metricTitle += " Metric Index";
        title = title + ": " + metricTitle;
      }

      data.put("text", title);
      data.put("title", MntrUtil.getFormattedPageTitle(request, title));

      //Get info about the current metric value
      Object[] currentValue_temp =
	getCurrentMetricValue(servletContext, request, 
			      emdClient, targetName, targetType,
			      metric, metricColumn,
			      keyCols, keyParts, keyHierarchyLevel);
      // Returned array: [0] value string, [1] collection Date, [2] formatted timestamp, [3] a
      // Boolean that this caller does not read. Null slots leave the defaults unchanged.
      if (currentValue_temp != null) {
	if (currentValue_temp[0] != null) {
	  currentValue = (String)currentValue_temp[0];
	}
	if (currentValue_temp[1] != null) {
	  collectDate = (Date)currentValue_temp[1];
	}
	if (currentValue_temp[2] != null) {
	  timestamp = (String)currentValue_temp[2];
	}
      }
      
      // For number type metrics data for
      // Time plot graphs
      if (metricType.equals("NUMBER"))
      {
	// NUMBER metrics reuse the session's cached series when it exists. Otherwise a new array is
	// started with count 0, the current time and an empty vector; it is stored in the cache
	// further down.
	latestSeries = (Object[])cacheManager.getCachedObject(session, cacheName);
	if (latestSeries != null) 
       {
	 series = (Vector)latestSeries [2];
	}
	else {
	  latestSeries = new Object[3];
	  latestSeries[0]= new Integer (0);
	  latestSeries[1]= new Long (System.currentTimeMillis());
	  series = new Vector ();
	  latestSeries[2]= series;
        }
	  
	// Time plot data
	if(series.size() == 0) 
	{
          // Time plot data
          seriesTableRS = (ResultSet) cstmt.getCursor(12);
          
          // Get Key Column Indexes
          int timestampIndex = seriesTableRS.findColumn("collection_timestamp");
          int valueIndex = seriesTableRS.findColumn("value");
	  
          Object[] tempSeries;
          // Read out the series data
          while (seriesTableRS != null && seriesTableRS.next())
          {
            String plotValue = seriesTableRS.getString(valueIndex);
            if (plotValue != null && plotValue.trim().length() > 0)
            {	     
	      
              tempSeries = new Object[3];
              tempSeries[0]= targetName;
              tempSeries[1] = seriesTableRS.getTimestamp(timestampIndex);
              tempSeries[2] = plotValue;
              series.addElement(tempSeries);
            }
          }
        }
	if (m_log.isDebugEnabled())
	  m_log.debug(">>>>>>>>>>>> series size = " + series.size());
      }
      // String Type
      else if (metricType.equals("STRING")) 
      {
        // String Metric History Data
        stringMetricValTableRS = (ResultSet) cstmt.getCursor(13);
        int stringTimestampIndex = stringMetricValTableRS.findColumn("collection_timestamp");
        int stringValueIndex = stringMetricValTableRS.findColumn("string_value");
        String strValue;
        Timestamp strTimestamp;
          while (stringMetricValTableRS != null && stringMetricValTableRS.next())
          {
            strValue = stringMetricValTableRS.getString(stringValueIndex);
            strTimestamp = stringMetricValTableRS.getTimestamp(stringTimestampIndex);
            DictionaryData rowDictData = new DictionaryData();
            rowDictData.put("timeStampDate", strTimestamp);
	    rowDictData.put("collectionTSString", NLSUtil.getFormattedDate(context, strTimestamp));
            rowDictData.put("stringValue", strValue);
            rowDOList.addItem(rowDictData);		
          }
      }

      // Get Alert Data
      alertTableRS = (ResultSet) cstmt.getCursor(14);
      
      // Get Indexes
      int severityGuidIndex = alertTableRS.findColumn("severity_guid");
      int severityCodeIndex = alertTableRS.findColumn("severity_code");
      int alertTimestampIndex = alertTableRS.findColumn("collection_timestamp");
      int userNameIndex = alertTableRS.findColumn("user_name");
      int messageIndex = alertTableRS.findColumn("message");
      int messageNlsIdIndex = alertTableRS.findColumn("message_nlsid");
      int messageParamsIndex = alertTableRS.findColumn("message_params");      
      int annotationCountIndex = alertTableRS.findColumn("annotation_count");
      int count = 0;
      int detailCount = 0;
      String severityGuid = null;
      // Prepare alert data
      while (alertTableRS != null && alertTableRS.next())
      {
        // Grab data from result set
        String guid = alertTableRS.getString(severityGuidIndex);

	int sevCode = alertTableRS.getInt(severityCodeIndex);
	Timestamp fireTime = alertTableRS.getTimestamp(alertTimestampIndex);
	String userName = alertTableRS.getString(userNameIndex);
	String message = alertTableRS.getString(messageIndex);
	String messageNlsId = alertTableRS.getString(messageNlsIdIndex);
	String messageParams = alertTableRS.getString(messageParamsIndex);
	int annotationCount = alertTableRS.getInt(annotationCountIndex);

	DictionaryData rowDictData = new DictionaryData();
        // Go through loop and obtain the most recent guid
        if (count == 0) 
        {
          // The first alert row's guid is kept as the page-level severityGuid. The code treats it
          // as the most recent one, which depends on the order of the cursor.
          severityGuid = guid;
        }    
   
        // Add column data
	rowDictData.put("severityCode", new StringBuffer().append(sevCode).append("").toString());
        // The severity code is kept both as a string and as an icon destination plus label for
        // display.
        rowDictData.put("severity", MetricUtil.getSeverityIconDest(request, sevCode));
        rowDictData.put("severityDesc", MetricUtil.getSeverityLabel(request, sevCode));
	if (fireTime != null) 
	{
	  rowDictData.put("timeStampDate", fireTime);
	  rowDictData.put("timestamp", NLSUtil.getFormattedDate(context, fireTime));
	}
	//username may be null
        if (userName != null && userName.trim().length() > 0)
        {
          rowDictData.put("userName", userName);
        }
        
	// Construct the alert message		
	boolean showMessageDest = false;
	if (message != null && message.trim().length() > 0) {
	  // Localized messages longer than 90 characters are cut to their first 90 characters plus
	  // "...". For example, a 120-character message shows 93 characters, and showMessageDest adds
	  // a link to the full alert details.
	  String alertMessage = 	  
	    TargetMetricUtil.getLocalizedSeverityMessage(request,
                                                     targetType, message, messageNlsId, messageParams);
	  //Only first 90 characters
	  int alertMessageLength = alertMessage.length();
	  if (alertMessageLength > 90){
	    showMessageDest = true;
	    alertMessage = alertMessage.substring(0,90) + "...";
	  }
	    
	  rowDictData.put("message", alertMessage);
	}
        
        // Create image and URL for annotations and details
        if (annotationCount > 0 || showMessageDest)
        {
          // The details page inherits every current page property, plus the current page's name
          // and this alert's severity guid.
          Page annoPage = new Page("monitoring/alertDetails", page.getProperties());
          annoPage.setProperty("pageName", page.getName());
          annoPage.setProperty("severityGuid", guid);
	  String annoURL = consoleServletPath + URLUtil.getUixURL(context, annoPage); 
          if (annotationCount > 0)
            {
	      // Only rows with annotations get the eyeglasses icon and detailDest. detailCount decides
	      // below whether the Details column is shown at all.
	      rowDictData.put("imageSource", imgURL + "images/eyeglasses.gif");
	      rowDictData.put("image", "");
	      rowDictData.put("detailDest", annoURL);
	      rowDictData.put("showIcon", "true");
	      detailCount++;
            }
          if (showMessageDest)
          {
            rowDictData.put("messageDest", annoURL);
          }
        }
        count++;
        groupSeverityListDOList.addItem(rowDictData);		
      }
      // Set stored guid if not null
      if (severityGuid != null)
      {
	// A comment input is offered only when at least one alert row exists.
	data.put("showCommentInput", "true");
        data.put("severityGuid", severityGuid);
      }
      if (detailCount > 0)
      {
	data.put("showDetails", "true");
      }
     
      //Get advisors
      // Get advice data
      adviceTableRS = (ResultSet) cstmt.getCursor(15);

      // Advice cursor columns are resolved once before the loop.
      int severityCodeIndex1 = adviceTableRS.findColumn("severity_code");
      int actionMessageIndex = adviceTableRS.findColumn("action_message");
      int actionMessageNlsIdIndex = adviceTableRS.findColumn("action_nlsid");
      int actionMessageParams = adviceTableRS.findColumn("action_message_params");
      int advisoryIDIndex = adviceTableRS.findColumn("advisory_id");
      while (adviceTableRS != null && adviceTableRS.next()) 
      {
	// actionMessage and advisoryID are overwritten by every advice row, even rows with severity 10
	// or 15, which do not set hasAdvice. The last row's values are the ones used. Localization and
	// advisorySeverity happen only for qualifying rows.
	int sevCode = adviceTableRS.getInt(severityCodeIndex1);
	actionMessage = adviceTableRS.getString(actionMessageIndex);
	String actionMessageNlsId = adviceTableRS.getString(actionMessageNlsIdIndex);
	String actionMsgParams = adviceTableRS.getString(actionMessageParams);
	advisoryID = adviceTableRS.getString(advisoryIDIndex);

	// Recommend only for severities other than 10 and 15
	if (sevCode != 10 && sevCode != 15) 
	{
		//Set flag
		hasAdvice = true;

		//Save severity
		advisorySeverity = sevCode;
	
		//Need to localize message if present
		actionMessage = TargetMetricUtil.getLocalizedSeverityMessage(request,
                                                                         targetType, actionMessage, actionMessageNlsId, actionMsgParams);
	}
      }    
    }
    catch (NoSuchTargetException e){
      // Each catch sets recoverableException, a localized msg and a messageType. Nothing is added
      // to data here beyond messageType; the finally block adds the errNode marker and the
      // message.
      m_log.error(e.getMessage(), e);

      recoverableException = e;
      // Bad target
      msg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"), 
           new Object[] {targetName});
      data.put("messageType", "error"); 
    }
    catch(NoSuchMetricException e){
      m_log.error(e.getMessage(), e);

      recoverableException = e;
      // Bad metric name or metric column
      msg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_METRIC_DATA"),
           new Object[] {metricLabel + ":" + metricColumnLabel});
      data.put("messageType", "error"); 
    }
    catch(MetricGetException e){
      m_log.error(e.getMessage(), e);

      recoverableException = e;
      // Bad metric key values, missing parameters etc.
      int errCode = e.getErrCode();
                  
      // Display a different message for a missing key parameter
      if (errCode == 2)
      {
        // Error code 2 gets an informational message naming the metric; every other
        // MetricGetException code is shown as an error with metric and column labels.
        msg = MessageFormat.format(mntrBundle.getString("NO_REALTIME_METRIC_DATA_MISSING_INPUT"),
            new Object [] {metricLabel});
        data.put("messageType", "info"); 
      }
      else
      {
        msg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_METRIC_DATA"),
            new Object[] {metricLabel + ":" + metricColumnLabel});
        data.put("messageType", "error"); 
      }
    }
    catch(CommException e){
      m_log.error(e.getMessage(), e);

      recoverableException = e;
      // Some sort of communication error
      msg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
						 new Object[] {targetName, e.getMessage()});
      data.put("messageType", "error"); 
    }
    catch(Exception e){
      // Catches everything else, including SQLException from the cursors and the RuntimeExceptions
      // thrown by getCurrentMetricValue when a column, key or value is missing.
      m_log.error(e.getMessage(), e);

      recoverableException = e;
      // Some sort of data parsing error                 
      msg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
          new Object[] {targetName, e.getMessage()});
      data.put("messageType", "error"); 
    }
    finally 
    {
      //Set error message if necessary
      if (recoverableException != null) {
        // Runs on every exit from the try, including the early return for repository metrics. It
        // records any error and closes all six cursors, then the statement and connection.
        data.put("node", "errNode");
        data.put("errMsg", msg);
      }

      //close all cursors
      JDBCUtil.close(metricTableRS);
      JDBCUtil.close(keyTableRS);
      JDBCUtil.close(seriesTableRS);
      JDBCUtil.close(stringMetricValTableRS);
      JDBCUtil.close(alertTableRS);
      JDBCUtil.close(adviceTableRS);

      JDBCUtil.close(con, cstmt);
    }
    
    // Return result appropriately
    if (recoverableException != null){
      // Error results stop here, so none of the tables, links or advice below are added.
      return data;
    }
    
    //Done
    data.put("node", "okNode");

    //Display timestamp
    if (timestamp == null || timestamp.trim().length() == 0) {
      // The timestamp comes from getCurrentMetricValue; when it is blank, the page hides the time.
      data.put("showtime", "false");
    }
    else {
      data.put("showtime", "true");
      data.put("timestamp", timestamp);  
    }
    //Add metric type to dictionary 
    data.put("metricType", metricType);

    //Build up remaining drop down menu data
    if (EMServletUtil.isEm2goApp(request))
      MetricDetailDataObjectEm2go.setRefreshChoices(page, data, metricTypeInt, request);
    else 
      MetricDetailDataObject.setRefreshChoices(page, data, metricTypeInt, request);
 
    //NUMBER TYPE METRICS
    if (metricType.equals("NUMBER")) 
    {
      //Set warning threshold
      boolean hasWarning;
      // A threshold is shown only when it is non-blank and not the single-character marker
      // compared here. Otherwise NOT_DEFINED is shown and the has*Threshold flag is "false".
      if (warning != null && warning.trim().length() > 0 && !warning.equals("±"))
      {
	hasWarning = true;
	data.put("warning", warning);
	data.put("hasWarningThreshold", true + "");
      }
      else {
	hasWarning = false;
	data.put("warning", mntrBundle.getString("NOT_DEFINED"));
	data.put("hasWarningThreshold", false + "");
      }
  
      //Set critical threshold
      boolean hasCritical;
      if (critical != null && critical.trim().length() > 0 && !critical.equals("±"))
      {
	hasCritical = true;
	data.put("critical", critical);
	data.put("hasCriticalThreshold", true + "");
      }
      else 
      {
	hasCritical = false;
	data.put("critical", mntrBundle.getString("NOT_DEFINED"));
	data.put("hasCriticalThreshold", false + "");
      }
      
      // With no threshold at all, occurrences shows NO_DATA_STR whatever the database returned;
      // with a threshold, a blank value also falls back to NO_DATA_STR.
      if (!hasCritical && !hasWarning) 
      {
	data.put("occurences", mntrBundle.getString("NO_DATA_STR"));
      } 
      // Set occurences according to resultset            
      else if (occurences == null || occurences.trim().length() == 0) 
      {
	data.put("occurences", mntrBundle.getString("NO_DATA_STR"));
      }
      else
      {
	data.put("occurences", occurences);   
      }
      //warning and critical bars
      data.put("warningImage", imgURL + "images/bar_unknown_frame.gif");
      // Fixed bar images for the two threshold rows, built from the context-path prefix.
      data.put("criticalImage", imgURL + "images/bar_down_frame.gif");
      
      //Set current value
      if (currentValue == null || currentValue.trim().length() == 0){
	data.put("currentValue", mntrBundle.getString("NO_DATA_STR"));
      }
      else
      {
	// Round up to 2 decimal places
	double dblValue = Double.parseDouble(currentValue);
	// Whole values lose the decimal part, so "7.0" becomes "7". Other values are rounded half-up
	// to two places, so 3.14159 becomes floor(314.159+0.5)/100 = 3.14. The parse happens outside
	// the try, so the value must be numeric.
	double rndValue = 0.0;
	    
	if ((dblValue - Math.floor(dblValue)) == 0.0) {
	  long intValue = (long) dblValue;
	  currentValue = new Long(intValue).toString();
	}
	else if (dblValue != 0.0) {
	  rndValue = Math.floor((dblValue*100.0)+0.5)/100.0;
	  currentValue = new Double(rndValue).toString();
	}
	data.put("currentValue", currentValue);
      }
	   
      // The current value'll become history as the next value comes
      if (currentValue != null) {
	// The live value (rounded, if it was rounded) joins the cached series, so each render adds one
	// point after the seeded history.
	Object[] point = new Object[3];
	point[0] = targetName;
	point[1] = collectDate; 
	point[2] = currentValue;
	series.addElement(point);	
      }
      // Now obtain max, min, avg values
      if (series.size() > 0)
      {
	// The series is never empty here when a live value exists, so computeAvgMinMax always gets at
	// least one point in that case.
	m_log.debug(">>>>>>>GOING TO GETMINMAX");
	computeAvgMinMax(data, series);
      }
      else
      {
	m_log.debug(">>>>>>>NOT GOING TO GETMINMAX");
	data.put("average", mntrBundle.getString("NO_DATA_STR"));
	data.put("hiWatermark", mntrBundle.getString("NO_DATA_STR"));
	data.put("loWatermark", mntrBundle.getString("NO_DATA_STR"));
      }
     
      //Set latest series to cache 
      cacheManager.setCachedObject(session, cacheName, latestSeries, 10*60*1000);       
      		
      //Add time series graph parameters
      HashMap timeMap = new HashMap();
      // Nulls are mapped to "" so every chart parameter has a string value.
      if (targetName != null)
	timeMap.put("target", targetName);
      else 
	timeMap.put("target", "");

      if (targetType != null)
	timeMap.put("type", targetType);
      else 
	timeMap.put("type", "");

      if (viewType != null)
	timeMap.put("pageType", viewType);
      else 
	timeMap.put("pageType", "");

      if (metric != null)
	timeMap.put("metric", metric);
      else 
	timeMap.put("metric", "");

      if (metricColumn != null)
	timeMap.put("metricColumn", metricColumn);
      else 
	timeMap.put("metricColumn", "");

      if (keyValue != null)
        timeMap.put("keyValue", keyValue);
      else
        timeMap.put("keyValue", "");

      if (warning != null)
        timeMap.put("warning", warning);
      else
        timeMap.put("warning", "");

      if (critical != null)
        timeMap.put("critical", critical);
      else
        timeMap.put("critical", "");


      // em2go requests get a smaller chart drawn by the image servlet from a URL built from these
      // parameters. Other requests get an in-page chart data source from createTimeSeriesChart.
      if (EMServletUtil.isEm2goApp(request)) {
        timeMap.put("metricColumnLabel", metricColumnLabel);
        timeMap.put("chartType", "metricDetailCurrent"); 
        timeMap.put("width", "200");
        timeMap.put("height", "150");
        //create graph destination for em2go
        ArrayMap dashletParams = new ArrayMap();
        for (Iterator iterator = timeMap.keySet().iterator(); iterator.hasNext();) {
          Object paramKey = iterator.next();
          dashletParams.put(paramKey, timeMap.get(paramKey));
        }
      
        data.put("image", PageUtil.getDestination(ImageUtil.getImageServletPath(servletContext, request)
                                                  +"/"+"monitoring/metricDetail", null, dashletParams));
      }
      else {
	// Width and height are passed as strings and copied unchanged into data by
	// createTimeSeriesChart.
	timeMap.put("width", "560");
	timeMap.put("height", "200");                                                                  
      createTimeSeriesChart(servletContext, request, data, timeMap);
      }
    }
    //STRING TYPE METRICS
    else if (metricType.equals("STRING")) 
    {
      // Display current value
      if (currentValue != null)
      {
	// STRING metrics show the raw live value without rounding, or NO_DATA_STR when none was found.
	data.put("currentValue", currentValue);
      }
      else
      {
	data.put("currentValue", mntrBundle.getString("NO_DATA_STR"));
      }
      // The history table is built only when the string-history cursor returned rows; otherwise no
      // table data is put into data at all.
      if (rowDOList.getLength() != 0)
      {		    
	data.put("dataAvailable","true");

	// Column Info Objects
	ColumnInfo[] stringMetricColInfo = 
	{	    		
	  new ColumnInfo(mntrBundle.getString("COLLECTION_TIMESTAMP"), new TimestampComparator("timeStampDate"), false),
	  new ColumnInfo(mntrBundle.getString("VALUE"), new NamedStringComparator("stringValue"), true)
	};

	// Associate column information with DOList
	rowDOList.setColumnInfo(stringMetricColInfo);
			    
	// Get JSP request parameters
	String stringMetricTableValue = (String)request.getAttribute("string_metric_value_history_tablevalue");
	// These attributes are the ones doSort sets for the "string_metric_value_history_table"
	// source.
	String stringMetricTableState = (String)request.getAttribute("string_metric_value_history_tablestate");

	// If there has been sorting already    			
	if (stringMetricTableValue != null)
	{
	  int col;
	  try
	  {
	    // A column value that is not a number falls back to column 0, the timestamp column.
	    col = Integer.parseInt(stringMetricTableValue);
	  }catch(NumberFormatException e)
	  {
	    col = 0;
	  }

	  // Set the sorting on the rowDOList
	  if (stringMetricTableState != null && stringMetricTableState.trim().length() > 0)
	  {
	    // The second argument passed to sort is the negation of whether the state equals
	    // "ascending".
	    boolean ascending = false;

	    if (stringMetricTableState.equals("ascending"))
	      ascending = true;

	    rowDOList.sort(col, (!ascending));
	  }
	  else
	  {
	    rowDOList.sort(col);
	  }
	}
	else
	{
	  // Without a prior sort request, the table is sorted on column 0 (timestamp) with false as
	  // the second argument.
	  rowDOList.sort(0, false);
	}

	// Add column and sortable data retrieved so far and add to DictonaryData
	data.put("stringMetricColumn", rowDOList.getColumnData());
	data.put("stringMetricRow", rowDOList);			
      }
    }
    
    // Construct the Alert data	
    // Column Info Objects
    ColumnInfo[] columnInfo = 
    {
      new ColumnInfo(mntrBundle.getString("SEVERITY"), new SeverityComparator(), true),
      new ColumnInfo(mntrBundle.getString("TIMESTAMP"), new TimestampComparator("timeStampDate"), false),
      new ColumnInfo(mntrBundle.getString("USERNAME"), new NamedStringComparator("userName"), true),
      new ColumnInfo(mntrBundle.getString("MESSAGE"), new NamedStringComparator("message"), true),
      new ColumnInfo(mntrBundle.getString("DETAILS"), new NamedStringComparator("image"), true)
    };

    // Associate column information with DOList
    groupSeverityListDOList.setColumnInfo(columnInfo);
		    
    // Get JSP request parameters
    String sevHistTableValue = (String)request.getAttribute("metric_severity_history_tablevalue");
    // Column 1 is the TIMESTAMP entry in columnInfo (0 is SEVERITY). It is the default, and also
    // the fallback when the requested column is not a number.
    String sevHistTableState = (String)request.getAttribute("metric_severity_history_tablestate");
    
    // If there has been sorting already - which there should be since the default sort is timestamp descending
    if (sevHistTableValue != null)
    {
      int col = 1;	    		
      try
      {
	col = Integer.parseInt(sevHistTableValue);
      }catch(NumberFormatException e)
      {
	col = 1;
      }

      // Set the sorting on the rowDOList
      if (sevHistTableState != null && sevHistTableState.trim().length() > 0)
      {
	boolean ascending = false;

	if (sevHistTableState.equals("ascending"))
	  ascending = true;

	// The same handling of the state value as for the string table.
	groupSeverityListDOList.sort(col, (!ascending));
      }
      else
      {
	groupSeverityListDOList.sort(col);
      }
    }
    else
    {
      // Otherwise default sorting to timestamp descending
      groupSeverityListDOList.sort(1, false);
    }

    // Add column and sortable DOList data to DictonaryData
    data.put("column", groupSeverityListDOList.getColumnData());
    // The column headers and the sorted rows are both exposed so the table renders in the order
    // chosen above.
    data.put("row",groupSeverityListDOList);

    // Add Metric Related Links Data
    Map relatedLinksMap = new HashMap(8 + contextMap.size());
    // The related-links context starts from the page context and then fixes timePeriod and
    // pageType to "current"; keyValue is added only when it is non-blank.
    ContextUtil.setContext(relatedLinksMap, contextMap);
    relatedLinksMap.put("target", targetName);
    relatedLinksMap.put("type", targetType);
    relatedLinksMap.put("metric",metric);
    relatedLinksMap.put("metricColumn",metricColumn);
    relatedLinksMap.put("timePeriod", "current");
    relatedLinksMap.put("pageType", "current");
    if (keyValue != null && keyValue.trim().length() > 0)
      relatedLinksMap.put("keyValue", keyValue);
    Link[] links = IntegrationManager.getRelatedLinks(servletContext, request, "METRIC_DETAILS", relatedLinksMap);
    // A null array from IntegrationManager is treated the same as no links.
    int len = (links == null) ? 0 : links.length;
    if( len > 0)
    {
      IntegrationManager.sortRelatedLinks(servletContext, request, links);
      GenDataObjectList relatedLinksList = new GenDataObjectList(false); 
      DictionaryData linkData = null;

      for( int i = 0; i < len ; i++)
      {				
	// Links are packed three per row as text0–text2 and destination0–destination2. For example,
	// five links give two rows: the first has slots 0–2 and the second has slots 0–1. A row is
	// added to the list when its first slot is filled, and later slots fill that same object.
	int place = i % 3;
	
	if( place == 0 )
	  linkData  = new DictionaryData();

	linkData.put("text"+ place, links[i].getText());
	String nextDest = links[i].getDestination();

	if (nextDest != null){
	  linkData.put("destination"+place,nextDest);
	}
		
	if( place == 0)
	  relatedLinksList.addItem(linkData);
      }

      // Add information to Dictionary Data
      data.put("relatedLinks", relatedLinksList);
      data.put("showRelatedLinks", true + "");
    }
    else
    {
      // Set show links dictionary data
      data.put("showRelatedLinks", false + "");
    }
    
    // Add adviser data to dictionary data
    if (hasAdvice){
      // Clear-alert is offered only when the column is not stateful (statefull 0) and the
      // procedure's clear flag is 1.
      if (statefullInt == 0 && clearAlert == 1) {
	data.put("showClearAlert", "true");
      }
      boolean showAction = false;
      if (actionMessage != null && actionMessage.trim().length() > 0){
	showAction = true;
	data.put("showActionMessage", "true");
	data.put("actionMessage", actionMessage);
      }
      boolean showAdv = false;
      // The advisory URL reuses the related-links context with advisoryID added. The label becomes
      // ADDITIONAL_ADVICE when an action message is also shown, and ADVICE otherwise.
      if (advisoryID != null){
	relatedLinksMap.put("advisoryID",advisoryID);

	String advisoryURL = IntegrationManager.getPageURL(servletContext, request, "ADVISORY", relatedLinksMap);
	if (advisoryURL != null){
          showAdv = true;
	  data.put("showAdvisory", "true");
	  data.put("advisory", advisoryURL);
	  if (showAction){
	    data.put("advisoryLabel", mntrBundle.getString("ADDITIONAL_ADVICE"));
	  }
	  else {
	    data.put("advisoryLabel", mntrBundle.getString("ADVICE"));
	  }
	}
      }
      // The recommendation box appears only when it has an action message or an advisory link; it
      // shows the severity saved from the last qualifying advice row.
      if (showAction || showAdv){
	data.put("showRecommendation", "true");
	data.put("currentSeverity", MetricUtil.getSeverityIconDest(request, advisorySeverity));
	data.put("severityLabel", MetricUtil.getSeverityLabel(request, advisorySeverity));
      }
    }    
     
    if (m_log.isDebugEnabled()){
      m_log.debug("MetricDetailCurrentData : OUT");
    }

    return data;
  }

  /**
   * Single-node version of the detail data. Labels and types come from the local agent's target
   * metadata, the live value comes from the same agent, and thresholds come from the active target
   * collection. Only NUMBER metrics get statistics and a chart, drawn by the image servlet from a
   * URL. Each failure while fetching returns an errNode result with the exception message.
   */
  private static DataObject getSingleNodeData(ServletContext servletContext, HttpServletRequest request, Page page)
  {
    // Use resource bundle to get the localized strings
    HttpSession session = request.getSession();

    // Unlike the enterprise path, the image prefix here comes from the request's context path.
    String imgURL = request.getContextPath() + "/";
    NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // Pull target name, target type, metric, metricColumn out of the context
    String targetName = (String) page.getProperty("target");
    String targetType = (String) page.getProperty("type");
    String metric = (String) page.getProperty("metric");
    String metricColumn = (String) page.getProperty("metricColumn");
    String keyValue = (String) page.getProperty("keyValue");
    String viewType = (String) page.getProperty("pageType");

    boolean hasKey = (keyValue != null && keyValue.trim().length() != 0) ? true : false;
    // in memory cache
    String cacheName;
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
    Vector series = null;
    if (EMServletUtil.isEm2goApp(request))
      cacheName = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
    else
      cacheName = MetricDetailDataObject.getCacheName(page, "monitoring/metricDetailCurrent");

    Object[] latestSeries = null;

    // Create the DictionaryData to return as result
    DictionaryData data = new DictionaryData();
    // appMode tells the page which layout to use; the enterprise path sets "enterprise".
    data.put("appMode", "singleNode");

    // Metric Info
    String metricColumnLabel = "";
    String metricType = "";
    String metricLabel = "";
    String keyName = "";
    String keyValueLabel = "";
   
    // Top area
    String currentValue = null;
    Date collectDate = null;
    String timestamp = null;

    //Single node mode so we directly use the local emd
    EMDClient emdClient = EMDClient.createLocalEMDClient(servletContext);
    try
    {
      // Setup info
      Metric metricOBJ  = null;

      /**  This may be null **/
      TargetMetadata targetMetadata = emdClient.getTargetMetadata(targetType, targetName);
      if (targetMetadata != null)
      {
        // Single node mode does not have persistent metric data so the intial information needs to pulled from
        // target metadata
        metricOBJ = targetMetadata.getMetric(metric);
      }
      if (metricOBJ != null)
      {
        // Metric 
        String actualName = metricOBJ.getDisplayLabel();
        metricLabel = (actualName != null) ? actualName : metric;
           
        // Metric Column 
        int col = metricOBJ.findColumnId(metricColumn);
        if (col != -1)
        {
          String actualColumnName = metricOBJ.getColumnDisplayName(col);
          metricColumnLabel = (actualColumnName != null) ? actualColumnName : metricColumn;

          int columnType = metricOBJ.getColumnType(col);
          // The type index is bounds-checked against Metric.TYPES, so an unknown type leaves
          // metricType empty, and neither the NUMBER nor the STRING branch runs.
          if (columnType != -1 && columnType < Metric.TYPES.length )
          {
            metricType = Metric.TYPES[columnType];
            metricType = (metricType != null) ? metricType : "";
          }
        }
	
        // keyName is always read and later used to match the key column in the live result;
        // keyValueLabel is looked up only when the page carries a key.
        keyName = metricOBJ.getKeyName();
        // Key
        if (hasKey)
        {
          int mKeyCol = metricOBJ.getKeyColumnId();
          if (mKeyCol != -1)
          {
            String actualKeyColumnName = metricOBJ.getColumnDisplayName(mKeyCol);
            keyValueLabel = (actualKeyColumnName != null) ? actualKeyColumnName : keyName;
          }
        }
      }
    }
    catch (Exception e){
      m_log.error(e.getMessage(), e);

      //Display proper error message
      data.put("node", "errNode");
      data.put("errMsg", e.getMessage());
      data.put("messageType", "error");
      return data;
    }

    //Info about current metric value
    try
    {
      // Uses the single-key overload, which builds one-element key arrays from keyName and
      // keyValue, or none when keyValue is blank.
      Object[] currentValue_temp =
	getCurrentMetricValue(servletContext, request, 
			      emdClient, targetName, targetType,
			      metric, metricColumn, keyName, keyValue);

      if (currentValue_temp != null) {
	if (currentValue_temp[0] != null) {
	  currentValue = (String)currentValue_temp[0];
	}
	if (currentValue_temp[1] != null) {
	  collectDate = (Date)currentValue_temp[1];
	}
	if (currentValue_temp[2] != null) {
	  timestamp = (String)currentValue_temp[2];
	}
      }
    }
    catch (Exception e){
      m_log.error(e.getMessage(), e);

      //Display proper error message
      data.put("node", "errNode");
      data.put("errMsg", e.getMessage());
      data.put("messageType", "error");
      return data;
    }

    //Done
    data.put("node", "okNode");

    //Display timestamp
    if (timestamp == null || timestamp.trim().length() == 0) {
      data.put("showtime", "false");
    }
    else {
      data.put("showtime", "true");
      // The timestamp is wrapped in the localized REFRESHED_AT message here, while the enterprise
      // path shows it bare.
      String timeMessage = MessageFormat.format(mntrBundle.getString("REFRESHED_AT"), new Object[] { timestamp });
      data.put("timestamp", timeMessage);  
    }

    // Build title for page (ColumnLabel, KeyCol: KV1)
    String title = metricColumnLabel;

    // Title format "ColumnLabel, KeyLabel: KeyValue" when a key is present; otherwise just the
    // column label.
    if (hasKey) 
      title = title + ", " + keyValueLabel + ": " + keyValue;
    
    data.put("text", title);
    data.put("title", MntrUtil.getFormattedPageTitle(request, title));
    
    request.setAttribute("title", title);

    // Refresh the page
    String refreshURL = request.getQueryString();
    // The refresh link is the current request URL, with the query string appended only when one
    // exists.
    if (refreshURL == null)
      data.put("refreshUrl", request.getRequestURL().toString());
    else  
      data.put("refreshUrl", request.getRequestURL().append("?").append(refreshURL).toString());

    data.put("refreshIcon", imgURL + "images/refresh.gif");

    //Add metric type to dictionary 
    data.put("metricType", metricType);

    //Back to charts or tables depending on the payload
    if (metricType.equals("NUMBER")) 
    {

      //Just get me the defined threhsolds.
      EMDClient emdClientTemp = EMDClient.createLocalEMDClient(servletContext);
      // Thresholds come from the first condition in the default collection whose column name
      // matches the requested column. Each missing link in the chain (collection, item, metric
      // collection, conditions) leaves both thresholds empty.
      String warning = "";
      String critical = "";
      Vector conditions = null;
      CollectionItem collItem = null;
      MetricColl mCol = null;
      TargetCollection tc;
      try 
      {
        tc = emdClientTemp.getActiveTargetCollection(targetType, targetName);
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(),e);
        
        //Display proper error message
        data.put("node", "errNode");
        data.put("errMsg", e.getMessage());
        data.put("messageType", "error");
        return data;
      }

      if (tc != null)
      {
        collItem = (CollectionItem)tc.getCollectionItem(metric);
      }
      if (collItem != null)
      {
        mCol = collItem.getDefaultMetricColl();
      }
      if (mCol != null)
      {
        conditions = mCol.getConditions();
      }
      if (conditions != null)
      {
        int numConds= conditions.size();
        for (int i = 0; i < numConds; i++)
        {
          Condition temp = (Condition)conditions.elementAt(i);
          // The break stops at the first match, so a later condition for the same column is
          // ignored.
          if (temp != null && temp.getColumnName() != null && 
              temp.getColumnName().equals(metricColumn))
          {
            critical = temp.getCritical();
            warning = temp.getWarning();
            break;
          }
        }
      }
      
      //Set critical threshold
      if (critical != null && critical.trim().length() > 0)
      {
	// Only blank values count as undefined here; the enterprise path also excludes its marker
	// string.
	data.put("critical", critical);
	data.put("hasCriticalThreshold", true + "");
      }
      else 
      {
	data.put("critical", mntrBundle.getString("NOT_DEFINED"));
	data.put("hasCriticalThreshold", false + "");
      }
  
      //Set warning threshold
      if (warning != null && warning.trim().length() > 0) 
      {
	data.put("warning", warning);
	data.put("hasWarningThreshold", true + "");
      }
      else 
      {
	data.put("warning", mntrBundle.getString("NOT_DEFINED"));
	data.put("hasWarningThreshold", false + "");
      }

      //warning and critical bars
      data.put("warningImage", imgURL + "images/bar_unknown_frame.gif");
      data.put("criticalImage", imgURL + "images/bar_down_frame.gif");
      
      //Set current value
      if (currentValue == null || currentValue.trim().length() == 0){
	// The same rounding rules as the enterprise path: whole numbers lose the decimal part, other
	// values are rounded to two places.
	data.put("currentValue", mntrBundle.getString("NO_DATA_STR"));
      }
      else
      {
	// Round up to 2 decimal places
	double dblValue = Double.parseDouble(currentValue);
	double rndValue = 0.0;
	    
	if ((dblValue - Math.floor(dblValue)) == 0.0) {
	  long intValue = (long) dblValue;
	  currentValue = new Long(intValue).toString();
	}
	else if (dblValue != 0.0) {
	  rndValue = Math.floor((dblValue*100.0)+0.5)/100.0;
	  currentValue = new Double(rndValue).toString();
	}
	data.put("currentValue", currentValue);
      }
       
      //The current value'll become history as the next value comes
      series= null;
      // For number type metrics the graph keeps on getting refreshed in the main map
	latestSeries = (Object[])cacheManager.getCachedObject(session, cacheName);
	// The series array is stored only when it is first created; later renders add points to the
	// vector taken from the cache entry.
	if (latestSeries != null) 
	{
	  series = (Vector)latestSeries [2];
	}
	else {
	  latestSeries = new Object[3];
	  latestSeries[0]= new Integer (0);
	  latestSeries[1]= new Long (System.currentTimeMillis());
	  series = new Vector ();
	  latestSeries[2]= series;
	  cacheManager.setCachedObject(session, cacheName, latestSeries, 10*60*1000);
        }	
      if (currentValue != null) {
	Object[] point = new Object[3];
	// In single-node mode each point is labeled with the column label, where the enterprise path
	// uses the target name.
	point[0] = metricColumnLabel;
	point[1] = collectDate; 
	point[2] = currentValue;
	series.addElement(point);	
	  if (m_log.isDebugEnabled()) {
	    m_log.debug(">>> Current Real Time Data point = "+ metricColumnLabel +":"+ collectDate+":"+currentValue );
	  }
      }
      // Now obtain max, min, avg values
      if (series.size() > 0)
      {
	m_log.debug(">>>>>>>GOING TO GETMINMAX");
	computeAvgMinMax(data, series);
      }
      else
      {
	m_log.debug(">>>>>>>NOT GOING TO GETMINMAX");
	data.put("average", mntrBundle.getString("NO_DATA_STR"));
	data.put("hiWatermark", mntrBundle.getString("NO_DATA_STR"));
	data.put("loWatermark", mntrBundle.getString("NO_DATA_STR"));
      }
      

      //create graph destination for single node mode
      ArrayMap dashletParams = new ArrayMap(12);

      // Nulls become "" so every parameter in the image-servlet URL has a value.
      if (targetName != null)
	dashletParams.put("target", targetName);
      else 
	dashletParams.put("target", "");

      if (targetType != null)
	dashletParams.put("type", targetType);
      else 
	dashletParams.put("type", "");

      if (viewType != null)
	dashletParams.put("pageType", viewType);
      else 
	dashletParams.put("pageType", "");

      if (metric != null)
	dashletParams.put("metric", metric);
      else 
	dashletParams.put("metric", "");

      if (metricColumn != null)
	dashletParams.put("metricColumn", metricColumn);
      else 
	dashletParams.put("metricColumn", "");


      if (keyValue != null)
	dashletParams.put("keyValue", keyValue);
      else
	dashletParams.put("keyValue", "");

      if (warning != null)
	dashletParams.put("warning", warning);
      else
	dashletParams.put("warning", "");

      if (critical != null)
	dashletParams.put("critical", critical);
      else
	dashletParams.put("critical", "");


      dashletParams.put("metricColumnLabel", metricColumnLabel);
      dashletParams.put("chartType", "metricDetailCurrent");

      // em2go gets a 200x150 chart and other clients 560x200, the same sizes as the enterprise
      // path.
      if (EMServletUtil.isEm2goApp(request)) {
        dashletParams.put("width", "200");
        dashletParams.put("height", "150");
      }
      else {
        dashletParams.put("width", "560");
        dashletParams.put("height", "200");
      }

      // The chart is drawn by the image servlet under "monitoring/metricDetail", with all
      // parameters in the destination URL.
      data.put("image", PageUtil.getDestination(ImageUtil.getImageServletPath(servletContext, request)
                                                +"/"+"monitoring/metricDetail", null, dashletParams));

    }
    //for string types, just show most recent without history
    else if (metricType.equals("STRING")) {
    }
    return data;
  }

  /**
   * Adapts a single key name and value to the array form. A non-blank keyValue fills slot 0 of two
   * five-slot arrays with a key count of 1; otherwise the arrays are null and the count is 0,
   * which selects the unkeyed search.
   */
  private static Object[] getCurrentMetricValue(ServletContext servletContext, HttpServletRequest request, 
					        EMDClient emdClient, String target, String type, 
					        String metric, String metricColumn, 
						String keyName, 
						String keyValue) 
  throws
    NoSuchTargetException,
    NoSuchMetricException,	     
    MetricGetException,
    CommException
  {
    String[] metricKeyCol = null;
    String[] metricKeyColValues = null;
    int keyParamCount = 0;
    if (keyValue != null && keyValue.trim().length() > 0) {
      metricKeyCol = new String [5];
      metricKeyColValues = new String [5];
      metricKeyCol[0] = keyName;
      metricKeyColValues[0] = keyValue;
      keyParamCount = 1;
    }
    return getCurrentMetricValue(servletContext, request, emdClient, target, type, metric, metricColumn,
		 metricKeyCol, metricKeyColValues, keyParamCount);
  }

   /**
    * Fetches the metric from the agent and picks the newest row's value for metricColumn, matching
    * keyParamCount key columns when keys are given. Returns {value, Date, formatted timestamp,
    * Boolean found}. A missing column or key column throws RuntimeException. An unmatched key
    * returns a null value with found false; an unkeyed result with no row throws.
    */
   private static Object[] getCurrentMetricValue(ServletContext servletContext, HttpServletRequest request, 
					        EMDClient emdClient, String target, String type, 
					        String metric, String metricColumn, 
						String[] metricKeyCol, String[] metricKeyColValues, 
						int keyParamCount) 
   throws
     NoSuchTargetException,
     NoSuchMetricException,	     
     MetricGetException,
     CommException
   {
     String metricVal = null;
     Date metricCollectionDate = null;
     MetricResult metricResult;
     Vector colTypeVector = null;
     Vector metricRows = null;
     int columnCount = 0;
     int metricColIndex = -1;
     boolean metricValObtained = false;

     try
     {
       // Asks the agent for the metric by type, target and name; the false argument is passed
       // through unchanged.
       MetricQuery query = new MetricQuery(type, target, metric);       
       metricResult = emdClient.getMetric(query, false);
     } 
     catch (NoSuchMetricException e)
     {
       // Predefined metric is not found in the EMD for agent-less PING target
       // let's set up one metric value dummily and move on in order not to throw UI.
       if (type.equals("host") && metric.equals("Response")) {
         // For a host target's "Response" metric, a missing metric is replaced by the value "1"
         // stamped with the current time, instead of an error; every other missing metric is
         // rethrown.
         metricCollectionDate = new Date();
         metricVal = "1";
	 String timestampFormatted = 	    
	   NLSUtil.getFormattedDate(servletContext, request, metricCollectionDate);
         Object[] metricObjArray = new Object[4];
         metricObjArray[0] = metricVal;
         metricObjArray[1] = metricCollectionDate;
         metricObjArray[2] = timestampFormatted;
         metricObjArray[3] = new Boolean (true);

         return metricObjArray;
       }
       else {
	 throw(e);
       }
     }
     //Get type header
     colTypeVector = metricResult.getTypeHdr().getColTypes();
     //Get column information
     columnCount = (colTypeVector != null) ? colTypeVector.size() : 0;
     //Get rowset information
     metricRows = metricResult.getValueRows();
     // Key filtering required
     if (keyParamCount > 0)
     {
        // Number of key columns located so far
        int rowCount = 0;

        // keyColAry maps each key index to its result column, starting at -1. rowCount counts the
        // key columns found so far.
        int[] keyColAry = new int [5];
        for (int i = 0; i < 5; i++) {
          keyColAry[i] = -1;
	}

        // Get the keycolumn indexes and the metric column index
        for (int j = 0; j < columnCount; j++)
        {
          // Each result column is checked against the key names until all are found, and against
          // metricColumn. The scan stops early once the value column and every key column are
          // known.
          String colTitle = ((ColType)colTypeVector.elementAt(j)).getName();
          // Is Key column, unless all key columns have been identified
          if (rowCount < keyParamCount)
          {
            for (int k = 0; k < keyParamCount; k++)
            {
              if (metricKeyCol[k].equals(colTitle))
              {
                keyColAry[k] = j;
                ++rowCount;
                break; 
              }
            }
          }
          // Metric column located save off metricColIndex for later use
          if (metricColumn.equals(colTitle))
          {
            metricColIndex = j;
          }
          if (metricColIndex != -1 && rowCount == keyParamCount)
          {
            break;
          }
        }
     
        // Both lookups must succeed before any row is read; either failure reaches the caller as a
        // RuntimeException.
        if (metricColIndex == -1){
          throw new RuntimeException("Metric column not found in metric result set.");
        }

        if (rowCount < keyParamCount){
          throw new RuntimeException("Metric key not found in metric result set.");
        }

        if (metricRows != null)
        {
          int keyMatch = 0;
          // To retrieve the most recent collection   
          int numRows = metricRows.size();
          // Rows are scanned from last to first, so the newest matching row wins. For example,
          // with keys {"A"} valued {"x"} and rows 0..3 where rows 1 and 3 have A="x", the value
          // comes from row 3.
          for(int k = numRows-1; k >= 0; k--)
          {
            keyMatch = 0;
            ValueRow coll = (ValueRow)metricRows.elementAt(k);
                        
            if (coll != null)
            {
              // See if keyCols match
              for (int r = 0; r < keyParamCount;r++)
              {
                // A row counts only if every key value matches; the first mismatch stops checking
                // that row.
                if ( metricKeyColValues[r].equals(coll.getValue(keyColAry[r])))
                {
                  ++keyMatch;
                  if (keyMatch == keyParamCount)
                  {
                  // Found match stop the loop
                    break;
                  }
                  else
                  {
                    // Check for partial matches
                    continue;
                  }
                }
                else
                {
                  // Check the next record no need to check further
                  break;
                }
              }

              // Check if Match on overall OK
              if (keyMatch == keyParamCount)
              {
                //Get metric value
                metricVal = coll.getValue(metricColIndex);
                metricCollectionDate = coll.getRowTimestamp();
                metricValObtained = true;
                break;
              }
            }
           }
           // A keyed lookup with no matching row only logs this; the value stays null, and the
           // found flag returns false.
           if (!metricValObtained)
           {
             if (m_log.isInfoEnabled())
             {
               m_log.info("The metric index requested was not found in the result set");
             }
           }
         }
       }    
       //No key filtering required
       else
       {
         // Without keys only the value column is located, and the newest non-null row supplies the
         // value.
         for (int l = 0; l < columnCount; l++)
         {
           if ( metricColumn.equals( ((ColType)colTypeVector.elementAt(l)).getName()))
           {
             metricColIndex = l;
             break;
           }
         }
         if (metricColIndex == -1){
	   throw new RuntimeException("Metric column not found in metric result set.");
         }
         if (metricRows != null)
         {

           // Retrieve most recent collection 
           int numRows = metricRows.size();
           for(int z = numRows-1; z >= 0; z--)
           {
             ValueRow coll = (ValueRow)metricRows.elementAt(z);
             if (coll != null)
             {
               //Get metric value
               metricVal = coll.getValue(metricColIndex);
               metricCollectionDate = coll.getRowTimestamp();
	       metricValObtained = true;
               break;
             }
           }
       
	   // The unkeyed path treats a result with no usable row as an error, unlike the keyed path.
	   if (!metricValObtained) {
             throw new RuntimeException("Metric value not found in metric result set.");
	   }
        }
      }
      
      // When no row timestamp was found, the result's compute date is used, so the formatted
      // timestamp always has a date to work from.
      if (metricCollectionDate == null) {
	metricCollectionDate = metricResult.getComputeDate();
      }
      String timestampFormatted = 	    
	NLSUtil.getFormattedDate(servletContext, request, metricCollectionDate);
      // The found flag is in slot 3, but both callers in this file read only slots 0–2.
      Object[] metricObjArray = new Object[4];
      metricObjArray[0] = metricVal;
      metricObjArray[1] = metricCollectionDate;
      metricObjArray[2] = timestampFormatted;
      metricObjArray[3] = new Boolean (metricValObtained);
      
    if  (m_log.isDebugEnabled())
      m_log.debug(">>>>>>>>>>CURRENT VALUE = "+metricVal);
      return metricObjArray;
  }

  // Builds up vector used to display the VIEW_CHOICES DROP_DOWN_LIST dyanmically
  public static DataObject getSingleNodeRefreshChoices(RenderingContext rctx, String dictName, String key){
    // Extract parameters
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    // Builds the four refresh options for the single-node dropdown, in the order manual, 30
    // seconds, 1 minute, 5 minutes. The option equal to the page's pageType is marked "selected".
    ServletContext servletContext =
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest request = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx); 

    String targetType = (String) page.getProperty("type");
    String vChoice = (String) page.getProperty("pageType");

    DictionaryData data = new DictionaryData();
    GenDataObjectList choiceData  = new GenDataObjectList(false);

    // Use resource bundle to get the localized strings
    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // First line of option; set selected if necessary
    DictionaryData pageRefresh;
    pageRefresh = new DictionaryData(); 
    pageRefresh.put("name", bundle.getString("VIEWDATA_REALTIME_MANUAL"));
    pageRefresh.put("value", "refreshManual");
    // Calling equals on the constant means a null pageType simply leaves every option unselected.
    if ("refreshManual".equals(vChoice)) {
       pageRefresh.put("selected", "true"); 
    } else {
      pageRefresh.put("selected", "false"); 
    }
    choiceData.addItem(pageRefresh);

    // Second line of option; set selected if necessary
    pageRefresh = new DictionaryData();
    pageRefresh.put("name", bundle.getString("VIEWDATA_REALTIME_30SEC"));
    pageRefresh.put("value", "refresh30secs");
    if ("refresh30secs".equals(vChoice)) {
       pageRefresh.put("selected", "true"); 
    } else {
      pageRefresh.put("selected", "false"); 
    }    
    choiceData.addItem(pageRefresh);

    // Third line of option; set selected if necessary 
    pageRefresh = new DictionaryData();  
    pageRefresh.put("name", bundle.getString("VIEWDATA_REALTIME_1MIN"));
    pageRefresh.put("value", "refresh1min");
    if ("refresh1min".equals(vChoice)) {
       pageRefresh.put("selected", "true"); 
    } else {
      pageRefresh.put("selected", "false"); 
    }
    choiceData.addItem(pageRefresh);

    // Fourth line of option; set selected if necessary
    pageRefresh = new DictionaryData();       
    pageRefresh.put("name", bundle.getString("VIEWDATA_REALTIME_5MIN"));
    pageRefresh.put("value", "refresh5mins");
    if ("refresh5mins".equals(vChoice)) {
       pageRefresh.put("selected", "true"); 
    } else {
      pageRefresh.put("selected", "false"); 
    }
    choiceData.addItem(pageRefresh);

    // Add to result
    data.put("refOption", choiceData);

    return data;
  }

  // Computes average, min max for the given vector
  public static void computeAvgMinMax(DictionaryData data, Vector values) {
    // Holds the monitoring data history
    double sum = 0.0;
    // Computes average, high and low from the value strings in slot 2 of each point, and formats
    // them with MetricDetailUtil.formatValue. For example, values "2", "5", "8" give low 2, high
    // 8, average 5. One point makes all three the same. Every value must parse as a double.
    double min = 0.0;
    double max = 0.0;

    Object point[] = null;
    String avg = null;
		
    if (values.size() == 1) {
      //Set the min, max and average
      point = (Object[]) values.elementAt(0);
      
      // Format all ouput data
      double dblTemp = Double.parseDouble((String) point[2]);
      min = dblTemp;
      max = dblTemp;
      avg = MetricDetailUtil.formatValue(dblTemp);
    }
    else if (values.size() > 1)
    {
      double localMin = 0.0;
      double localMax = 0.0;

      for (int i = 0; i < values.size(); i++)
      {
        //Get the value
	point = (Object[]) values.elementAt(i);
	double dblValue =Double.parseDouble((String) point[2]);

	if  (m_log.isDebugEnabled())
	  m_log.debug(">>>>Value = "+dblValue);
	  
	// The first value starts both running extremes, so negative values are handled correctly.
	if (i == 0) {
	  localMin = dblValue;
	  localMax = localMin;
	}
	  
	//Min
	if (dblValue < localMin) {
	  localMin = dblValue;
	  min = localMin;
	}
	else {
	  min = localMin;
	}
	  
	//Max
	if (dblValue > localMax) {
	  localMax = dblValue;
	  max = localMax;
	}
	else {
	  max = localMax;
	}
	  
	//Add the collection value to get the sum
	sum = sum + dblValue;
      }
      
      // The average divides the sum by the point count; the min and max come from the running
      // extremes.
      double dblTemp = sum / (double)values.size();
	   
      if  (m_log.isDebugEnabled()) {
        m_log.debug(">>>>>Max = "+max);
        m_log.debug(">>>>>Min = "+min);
        m_log.debug(">>>>>Avg = "+dblTemp);
      }
      avg = MetricDetailUtil.formatValue(dblTemp);
    }
        
    // Return the outputs
    String maxStr = MetricDetailUtil.formatValue(max);
    String minStr = MetricDetailUtil.formatValue(min);
                
    data.put("average", avg);
    data.put("hiWatermark", maxStr);
    data.put("loWatermark", minStr);
  }


  /**
   * Creates the chart and updates the input <code>DictionaryData</code> object
   * with the chart-related property values. 
   *
   * @param servletContext the servlet context
   * @param request the servlet request object
   * @param data the dictionary data object to which chart-related property values are added.
   * @param chartParams the parameters needed to show this chart
   */
  private static void createTimeSeriesChart(ServletContext servletContext, HttpServletRequest request, DictionaryData data, Map chartParams)
  {
    //Request
    HttpSession session = request.getSession();
    // Makes a chart data source from the cached series stored just before this call, and adds
    // size, time granularity and numeric thresholds to data. The cache name is built from the
    // chart parameters instead of the page.
    NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    // Input parameters
    String targetName = (String)chartParams.get("target");
    String targetType = (String)chartParams.get("type");
    String metric = (String)chartParams.get("metric");
    String metricColumn = (String)chartParams.get("metricColumn");
    String keyValue = (String)chartParams.get("keyValue");
    String viewType = (String)chartParams.get("pageType");
    String warning = (String)chartParams.get("warning");
    String critical = (String)chartParams.get("critical");
    String width = (String)chartParams.get("width");
    String height = (String)chartParams.get("height");

      
    //in memory cache
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
    String cacheName = MetricDetailDataObject.getCacheName("monitoring/metricDetailCurrent", targetName, targetType, metric, metricColumn, keyValue);
    Vector series = null;
    Object[] metricCacheData = (Object[])cacheManager.getCachedObject(session,
                                                                      cacheName);
    // A missing cache entry yields an empty series, so the chart source is still created, just
    // with no points.
    if (metricCacheData != null) 
    {
      series = (Vector)metricCacheData[2];
    }
    else {
      series = new Vector ();
    }

    //debug
    if  (m_log.isDebugEnabled()) {
      // Debug-only dump of each point's three fields, copied into an array first.
      Object[][] temp = new Object[series.size()][3];
      
      series.copyInto (temp);

      for (int i = 0; i < series.size(); i++) {
	m_log.debug("-"+ temp[i][0]+"-"+temp[i][1]+"-"+ temp[i][2]+ "-");
      }
    }
        
    try 
    {
     
      // Data Source  
      SimpleChartDataSource dataSource = new SimpleChartDataSource(series);
      data.put("chartDataSource", dataSource);
      data.put("timeGranularity", "SECOND");

      // Set chart width and height
      data.put("width", width);
      data.put("height", height);

      // A threshold is passed to the chart only when it parses as a double; for example "80" is
      // added, while text that is not a number is skipped without error.
      if (warning != null && warning.trim().length() > 0) {
	try {
	  //check if warning is a double type
	  double temp = Double.valueOf(warning).doubleValue();
	  data.put("warningThreshold", warning);
	}
	catch (NumberFormatException nbe) {}
      }
      if (critical != null && critical.trim().length() > 0) {
	try {
	  //check if critical is a double type
	  double temp = Double.valueOf(critical).doubleValue();
	  data.put("criticalThreshold", critical);
	}
	catch (NumberFormatException nbe) {}
      }
    }
    catch (Exception e) {
      // Any other failure while building the chart data is logged, and data keeps whatever entries
      // were already added.
      m_log.error(e.getMessage(), e);
      return;
    }
  }

}
