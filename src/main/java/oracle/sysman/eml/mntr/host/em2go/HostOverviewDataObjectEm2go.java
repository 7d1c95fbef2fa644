package oracle.sysman.eml.mntr.host.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.eml.host.HostResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 ***********************************************************************
 * This class is a Cabo Data Object that offers the information needed
 * to populate the EM2Go host pages (overview, target list, alerts,
 * hardware details) and handles their events.
 ***********************************************************************
 */

public class HostOverviewDataObjectEm2go implements Constants {

  private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance( HostOverviewDataObjectEm2go.class );

  /**
   * Marks an availability percentage as not available; getHostInfo compares percentAvail against
   * it.
   */
  private static int NUM_UNAVAILABLE =  -1;

  /**
   * 1-based positions in the select list of the query in getAlertData. Reordering that select list
   * requires changing these.
   */
  private static final int T_LABEL_INDEX             =  1;
  private static final int T_KEY_INDEX               =  2;
  private static final int T_SEVERITY_INDEX          =  3;
  private static final int T_OPEN_SINCE_INDEX         = 4;
  private static final int T_VALUE_NUMBER_INDEX       = 5;
  private static final int T_VALUE_STRING_INDEX       = 6;
  private static final int T_LAST_CHECKED_INDEX       = 7;
  private static final int T_METRIC_NAME_INDEX        = 8;
  private static final int T_METRIC_COL_NAME_INDEX    = 9;
  private static final int T_TARGET_NAME_INDEX        = 10;
  private static final int T_TARGET_TYPE_INDEX        = 11;
  private static final int T_TARGET_TYPE_DISPLAY_INDEX= 12;

  private final static String NT_PLATFORM = "Windows";

  /**
   * doLoad is called by EM2Go dispatchers
   */
  public static EventResult doLoad( BajaContext bajaContext, Page p_page, PageEvent p_pageEvent ) {
    m_log.debug("HostOverviewDataObjectEm2go.doLoad: IN");

    EventResult returnResult = null;

    String [] paramsNeeded = new String [] { "target", "type" };

    MessageData error = new MessageData();
    // A true result from checkParams is the error path: the messages it placed in error are
    // rendered on the error page instead of this page.
    if( PageUtil.checkParams(p_page, paramsNeeded, error)) {
      Page errorPage = new Page("error");
      UIEventResult eventResult = new UIEventResult(errorPage);
      eventResult.setDataProvider(error.toDataProvider());
      returnResult = eventResult;
    }
    else {
      String pageName = p_page.getName();
      // Only the overview and target list pages set a help topic here.
      if ("monitoring/hostOverview".equals(pageName)) {
        Help.setHelpTopic(bajaContext, "host_overview_page");
      }
      else if ("monitoring/hostTargetList".equals(pageName)) {
        Help.setHelpTopic(bajaContext, "host_common_cs_host_targets_page");
      }
      returnResult = new EventResult(p_page);
    }
    m_log.debug("HostOverviewDataObjectEm2go.doLoad: OUT");
    return returnResult;
  }

  /**
   * doGoto is called by EM2Go dispatchers. The "Go To" button is handled here.
   */
  public static EventResult doGoto(BajaContext bajaContext, Page p_page, PageEvent p_pageEvent) {
    int value = 0;
    try {
      value = Integer.parseInt(p_pageEvent.getParameter("value"));
    }
    catch (NumberFormatException e) {
      // error occured, ignore
    }

    CacheManager cache_mgr = (CacheManager) ServiceUtil.getService( bajaContext,
                                                                    "oracle.sysman.emSDK.svc.cache.CacheManager" );
    HttpSession session = bajaContext.getServletRequest().getSession();
    String target = p_page.getProperty( "target" );
    String targetType = p_page.getProperty( "type" );
    // This key must be built the same way in doGoto, doSort, getTargetListInfo and getAlertData.
    // The cached DictionaryData is found only when page name, target and separators match exactly.
    String name = p_page.getName() + "_" + target + "_" + target;

    DictionaryData data = (DictionaryData) cache_mgr.getCachedObject(session, name);
    if(data != null) {
      GenDataObjectList genList = (GenDataObjectList) data.selectValue(null, "row");
      if(genList != null) {
        // value is the 1-based row number from the Go To control, and setStart takes a 0-based
        // index, so 11 starts the block at index 10. A missing or non-numeric value stays 0 and
        // leaves the list position unchanged.
        if(value > 0) {
          genList.setStart(value-1);
          data.put("blockSize", genList.getBlockSize()+"");
          data.put("minValue", "1");
          data.put("maxValue", genList.getMax()+"");
          data.put("value", (genList.getStart()+1)+"");
        }
      }
    }
    return new EventResult(p_page);
  }
 // doGoto

  /**
   * doCancel is called by EM2Go dispatchers.
   * Method behind the "Cancel" button
   */
  public static EventResult doCancel(BajaContext bajaContext, Page p_page, PageEvent p_pageEvent) {

    ServletContext context = (ServletContext)
                             bajaContext.getService( ServletContext.class, null );

    HttpServletRequest request   = bajaContext.getServletRequest();

    Map repVar = ContextUtil.getContext(p_page);
    Dictionary pageProps = p_page.getProperties();

    DictionaryData data = null;
    data = new DictionaryData();

    // The host comes from the session attributes stored by the osComm choice, not from page
    // properties. The OS command pages are reached by fixed redirects that carry no target
    // parameters.
    HttpSession session = request.getSession(true ); //make sure we have a session to store value
    
    String hostTargetName = (String)session.getAttribute("hostTargetName");
    String hostTargetType = (String)session.getAttribute("typeName");
 
    String destinationURL = TargetUtil.getDestination(request, p_page, hostTargetName, hostTargetType, repVar, Em2goUtil.getEm2goPathForLink("monitoring/hostOverview"), null);
    Page hdp = RedirectUtils.getRedirectPage(destinationURL);    
        
    EventResult eventResult = new EventResult(hdp);
    
    return eventResult;
  } // doCancel

  /**
   * doClear is called by EM2Go dispatchers.
   * method behind the "Clear" button
   */
  public static EventResult doClear(BajaContext bajaContext, Page p_page, PageEvent p_pageEvent) {

    HttpServletRequest request   = bajaContext.getServletRequest();

    HttpSession session = request.getSession(true ); //make sure we have a session to store value
    // Empties the stored command and hides the result block before returning to the command page.
    session.setAttribute("showResult","no");
    session.setAttribute("osCommand", "");
    Page redirectPage = RedirectUtils.getRedirectPage ( "/em/console/monitoring/em2go/osCommand" );

    return new EventResult(redirectPage);
  }

  /**
   * doChoice is called by EM2Go dispatchers.
   * The host sitemap choices are handled here.
   */
  public static EventResult doChoice(BajaContext bajaContext, Page p_page, PageEvent p_pageEvent) {

    Map repVar = ContextUtil.getContext(p_page);
    String target = p_page.getProperty("target");
    String targetType =  p_page.getProperty("type");

    HttpServletRequest req = bajaContext.getServletRequest();
    // The choice comes from the hostSitemapChoice request parameter. A null or unrecognised choice
    // redisplays the current page.
    String choice = req.getParameter("hostSitemapChoice");

    String destinationURL = null;

    if (choice != null) {
      if ("perform".equals(choice)) {
        destinationURL = TargetUtil.getDestination(req, p_page, target, targetType, repVar, Em2goUtil.getEm2goPathForLink("monitoring/hostSummary"), null);
        // Drops the last 12 characters of the destination URL before appending the summary query
        // string; a URL shorter than 12 characters makes substring throw. createPerformanceLink
        // builds the same link and must change with this one.
        Page sumpagePage = RedirectUtils.getRedirectPage ( destinationURL.substring(0, (destinationURL.length() - 12)) + "sumryChoice=sumryOverviewOpt&_uixcnevent%3DrefToOpt=Go&refChoice=manual&_compNm=a");
        return new EventResult(sumpagePage);
      }
      else if("topProc".equals(choice)) {
        destinationURL = TargetUtil.getDestination(req, p_page, target, targetType, repVar, Em2goUtil.getEm2goPathForLink("monitoring/hostTopProcDetail"), null);
        Page toppageObj = RedirectUtils.getRedirectPage (destinationURL);
        return new EventResult(toppageObj);
      }
      else if("osComm".equals(choice)) {//Check whether the username and password has been entered
        HttpSession session = req.getSession(true ); //make sure we have a session to store value
        // When the page carries no target, the values stored in the session by an earlier request
        // are used. The result is stored back so doCancel, getHostOverviewLink and the login flow
        // can find the host again.
        if(target == null) {
          target = (String)session.getAttribute("hostTargetName");
          targetType = (String)session.getAttribute("typeName");
        }
        session.setAttribute("hostTargetName",target);
        session.setAttribute("typeName",targetType);
        // Credentials are kept per host under the target name followed by "username". Without them
        // the user is sent to the login page before any command runs.
        if(session.getAttribute(target+"username") == null) {
          Page loginPage = RedirectUtils.getRedirectPage ( "/em/console/monitoring/em2go/login" );
          return new EventResult(loginPage);
        }
        //End username and password check

        String command = req.getParameter("commandString");
        // A null command resets the result display below. An empty command changes no session
        // attribute, so the previous result stays on the page.
        if (command != null && !command.equals("")) {
          String hostname  = (String)session.getAttribute("hostTargetName");

          String hdTarget = (String)session.getAttribute("hostTargetName");
          String hdType   = (String)session.getAttribute("typeName");

          String username  = (String)session.getAttribute(hostname+"username");
          String password  = (String)session.getAttribute(hostname+"password");

          ArrayList result = new ArrayList();

          result = executeOSCommand(bajaContext,hdTarget,hdType,username,password,command);
          int length = result.size();

          session.setAttribute("showResult","no");
          session.setAttribute("osCommand",command);

          // Each result entry is exposed as Output0, Output1 and so on. Index 3 carries the
          // command output, so showResult becomes yes only when the list has at least four
          // entries.
          for(int i=0 ; i < length ; i++) {
            req.setAttribute( "Output"+i , result.get(i) );
            session.setAttribute("Output"+i, result.get(i));
            if(i==3)
            {
              session.setAttribute("showResult","yes");
              //Starts for Command not found
              String opt = null;
              char ch = 0,ch1=65535;

              String opt_temp = null;
              Object sample = result.get(i);

              if(sample!= null){
                opt_temp = sample.toString() ;
                opt_temp = opt_temp.trim();
                if(!"".equals(opt_temp))
                ch = opt_temp.charAt(0);
              }

              if(ch==ch1){
                // The command text is escaped the same way before it is echoed back.
                session.setAttribute("rawtextResult",escapeHtml(command)+": Command not found");
              }
              //Ends

              if(!(ch == ch1)) //Placed here for the Command not found case.
              {
                opt = (String)result.get(3);
                String delim = "\n";
                // StringTokenizer skips empty tokens, so blank lines in the output are dropped.
                // Each remaining line is escaped before its <BR> is added, so characters such as <
                // and & in the output display literally.
                StringTokenizer str =  new StringTokenizer(opt,delim);
                String token = null;
                StringBuffer message = new StringBuffer();

                while(str.hasMoreTokens()) {
                  message.append(escapeHtml(str.nextToken()));
                  message.append("<BR>");
                }
                session.setAttribute("rawtextResult",message.toString());
              }

            }
          }
        }
        if(command == null) {
          session.setAttribute("showResult","no");
          session.setAttribute("osCommand","");
        }
        Page redirectPage = RedirectUtils.getRedirectPage ( "/em/console/monitoring/em2go/osCommand" );
        return new EventResult(redirectPage);
      }
      else if("targets".equals(choice)) {
        destinationURL = TargetUtil.getDestination(req, p_page, target, targetType, repVar, Em2goUtil.getEm2goPathForLink("monitoring/em2go/hostTargetList"), null);
        Page targetsPage = RedirectUtils.getRedirectPage ( destinationURL );
        return new EventResult(targetsPage);
      }
      else if("osCommUserPass".equals(choice)) {
        HttpSession session = req.getSession(true);
        String hostname  = (String)session.getAttribute("hostTargetName");
        String hdTarget = (String)session.getAttribute("hostTargetName");
        String hdType   = (String)session.getAttribute("typeName");
        String userName = req.getParameter("userName");
        String password = req.getParameter("secretPassword");
        ArrayList result = new ArrayList();
        // The credentials are checked by running ls with them. Entry 1 equal to "error", or a list
        // shorter than two entries, counts as rejected; in the first case entry 2 holds the
        // message shown on the login page.
        result = executeOSCommand(bajaContext,hdTarget,hdType,userName,password,"ls");
        int length = result.size();

        boolean userNameAndPasswordValid = true;
        if(length >= 2) {
          if("error".equals(result.get(1))) {
            userNameAndPasswordValid = false;
          }
        }
        else {
          userNameAndPasswordValid = false;
        }

        Page redirectPage = null;
        if(userNameAndPasswordValid) {
          // Credentials are stored only after the check succeeds, keyed by the host name held in
          // the session.
          session.setAttribute(hostname+"username", userName);
          session.setAttribute(hostname+"password", password);
          session.setAttribute("showResult", "no");
          redirectPage = RedirectUtils.getRedirectPage (  "/em/console/monitoring/em2go/osCommand" );
          return new EventResult(redirectPage);
        } 
      	else {
          redirectPage = RedirectUtils.getRedirectPage ( "/em/console/monitoring/em2go/login" );
          if(length >= 2) {
            if("error".equals(result.get(1))) {
              session.setAttribute("errorspresent","true");
              session.setAttribute("error", result.get(2));
            }
          } 
  		    else {
            session.setAttribute("errorspresent","true");
            session.setAttribute("error", "Invalid credentials");
          }
          return new EventResult(redirectPage);
        }
      }
      else if ("allmcs".equals(choice)) {
        destinationURL = TargetUtil.getDestination(req, p_page, target, targetType, repVar, "monitoring/em2go/allMetrics", null);
        Page allMetricsPage = RedirectUtils.getRedirectPage ( destinationURL );
        return new EventResult(allMetricsPage);
      }
    }
    return new EventResult(p_page);
  }

  /**
   *  Runs the OS command on the host through RemoteOp and
   *  returns the result of the command.
   */
  private static ArrayList executeOSCommand(BajaContext bajaContext,
                                            String hostTarget,
                                            String hostType,
                                            String username,
                                            String passwd,
                                            String command) {
    HttpServletRequest request = bajaContext.getServletRequest();

    ServletContext context = (ServletContext)
                              bajaContext.getService(ServletContext.class, null);

    ConnectionService service
      = (ConnectionService) ServiceUtil.getService (context ,
                            ConnectionService.class.getName());
    OracleConnection connection = null;
    try {
      connection = (OracleConnection) service.getConnection (request);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }


    // The command is wrapped in Perl backticks inside print, so the script run on the host prints
    // the command's captured standard output.
    command = "print `" + command + "`";

    ArrayList result_list = RemoteOp.runPerlScript(connection, hostTarget, hostType, username, passwd, command, null, null, NLSUtil.getClientLocale(request));
    return result_list;
  }



  /**
   * doSort is called by EM2Go dispatchers.
   * It gets data from the cache manager and sorts it
   */
  public static EventResult doSort(BajaContext p_context, Page p_page, PageEvent p_pageEvent) throws Throwable {
    DictionaryData dd = null;

    CacheManager cache_mgr = (CacheManager) ServiceUtil.getService( p_context,
        "oracle.sysman.emSDK.svc.cache.CacheManager" );
    String target = p_page.getProperty( "target" );
    String targetType = p_page.getProperty( "type" );
    String name = p_page.getName() + "_" + target + "_" + target;
    HttpSession session = p_context.getServletRequest().getSession();
    dd = (DictionaryData) cache_mgr.getCachedObject (session, name);

    String value = p_pageEvent.getParameter("value");
    String state = p_pageEvent.getParameter("state");

    if(dd != null) {
      int sortCol = getSortColumn(value);
      // A state of "ascending" passes false to the two-argument sort, and any other non-blank
      // state passes true. A null or blank state falls back to the single-argument sort.
      boolean ascending = !getAscending(state);
      GenDataObjectList list = (GenDataObjectList) dd.selectValue( null, "row" );

      if(state != null && !"".equals(state.trim())) {
        list.sort( sortCol, ascending );
      }
      else {
        list.sort( sortCol );
      }

      // Any re-sort returns to the first block. Paging keys are refreshed only when there are more
      // rows than one block holds.
      list.setStart(0);
      if(list.getMax() > list.getBlockSize()) {
        dd.put("blockSize", list.getBlockSize()+"");
        dd.put("minValue", "1");
        dd.put("maxValue", list.getMax()+"");
        dd.put("value", (list.getStart()+1)+"");
      }
      dd.put("column", list.getColumnData());
    }
    else {
      // With nothing cached, the request is kept on the page properties, where the data methods
      // that rebuild the list read it as value and state.
      p_page.setProperty("value", value);
      p_page.setProperty("state", state);
    }
    // Now refresh the page output
    return doLoad(p_context, p_page, p_pageEvent);
  }


  /**
   *  Get host target list information
   */
  public static DataObject getTargetListInfo(RenderingContext p_context,
                                    String rowSetName, String bindingId) {
    // Returns the cached list for this page and host when present. Otherwise it loads the list
    // through emd_mntr_host.getHostTargetListInfo, sorts it, caches it and returns it, or returns
    // errNode data with errMsg on failure.
    m_log.debug("HostOverviewDataObjectEm2go.getTargetListInfo: IN");

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    ServletContext context = (ServletContext)
                             bContext.getService(ServletContext.class, null);
    HttpServletRequest request = bContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(p_context);

    //first see if the data exists in cache for this page
    CacheManager cache_mgr = (CacheManager) ServiceUtil.getService( bContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager" );
    String target = page.getProperty( "target" );
    String targetType = page.getProperty( "type" );
    String name = page.getName() + "_" + target + "_" + target;
    HttpSession session = bContext.getServletRequest().getSession();
    DictionaryData data = (DictionaryData) cache_mgr.getCachedObject (session, name);
    if(data == null) {
      m_log.debug("Host target list not in cache\n");
    }
    else {
      // A cached result is returned with its current sort and block position. Only the paging keys
      // are refreshed from the list on each render.
      GenDataObjectList list = (GenDataObjectList) data.selectValue( null, "row" );
      data.put("row", list);
      if(list.getMax() > list.getBlockSize()) {
        data.put("blockSize", ""+list.getBlockSize());
        data.put("minValue", "1");
        data.put("maxValue", ""+list.getMax());
        data.put("value", ""+(list.getStart()+1));
      }
      return data;
    }

    Map urlContext = ContextUtil.getContext(page);
    Dictionary props = page.getProperties();
    data = new DictionaryData();

    String showLast = page.getProperty("showLast");

    String ohomeDest = "";

    m_log.debug("target name: "+ target);

    m_log.debug("target type: "+ targetType);



    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
    ResourceBundle hostRb = NLSUtil.getBundle(HostResourceBundle.class.getName(),request);
    ResourceBundle trackRb = NLSUtil.getBundle(TrackResourceBundle.class.getName(),request);
    String notAvailable = rb.getString("NOT_AVAILABLE");

    OracleCallableStatement stmt = null;
    OracleConnection connection = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(bContext, ConnectionService.class.getName());
    ResultSet rset = null;

    Date clientTime = null;
    String tz = "";
    long startTime = 0, endTime = 0;

    // Block size 10 here and in setBlockSize below. Paging controls appear only when the row count
    // exceeds it; for example, 25 rows give minValue 1, maxValue 25 and value 1.
    GenDataObjectList genList = new GenDataObjectList(true, 10);
    genList.setPieceMeal(false);


    try {
      String query = "";
      connection = (OracleConnection) service.getConnection (request);

      long beginTime;

      beginTime = System.currentTimeMillis();
      query = "begin emd_mntr_host.getHostTargetListInfo(?,?,?,?); end;";
      stmt = (OracleCallableStatement) connection.prepareCall(query);
      m_log.debug("Query: "+query);
      stmt.clearParameters();
      stmt.setString(1, target);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(4, OracleTypes.CURSOR);

      boolean ignore = stmt.execute();
      m_log.debug("ignore: " + ignore);
      String operator = null;
      rset = (ResultSet) stmt.getCursor(4);
      int size = 0;

      int numCritical = 0;
      while (rset != null && rset.next()) {

        DictionaryData row = new DictionaryData();
        String ohome = "";

        String tgtName = "";
        String tgtType = "";
        String dispName = "";
        String lastLoadTimestamp = "", lastLoadTimestampForSort = "";
        String loadTime = "";

        int numAlerts = 0, numTargets = 0;

        // target name, target type, display name, availability, status, warning alerts,
        // last load time, critical alerts, oracle home
        int arg = 1;
        // Columns are read by position in the cursor's order: name, type, display name,
        // availability, status, warning count, last load time, critical count, oracle home, count
        // and hasJobs. A change to the procedure's select list must be mirrored here.
        tgtName = rset.getString(arg++);
        tgtType = rset.getString(arg++);
        dispName = rset.getString(arg++);
        int tAvailInt = rset.getInt(arg++);
        int availStatus = rset.getInt(arg++);
        int wAlert = rset.getInt(arg++);

        ResourceBundle depRb = rb;
        // A null last load time shows the not-available text. The sort key then gets the date 1 ms
        // after the epoch, in the same MEDIUM/MEDIUM client-locale format, so every row still has
        // a formatted date to sort on.
        if(rset.getString(arg) == null) {
          lastLoadTimestamp = depRb.getString("NOT_AVAILABLE");
          lastLoadTimestampForSort = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
	                                                           NLSUtil.getClientLocale(request)).format(new Date(1));
        }
        else {
          lastLoadTimestamp = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,NLSUtil.getClientLocale(request)).format(rset.getTimestamp(arg));
          lastLoadTimestampForSort = lastLoadTimestamp;
        }
        arg++;

        int crAlert = rset.getInt(arg++);
        ohome = rset.getString(arg++);

        int count = rset.getInt(arg++);
        boolean hasJobs = rset.getBoolean(arg++);

        row.put("targetName", tgtName);
        row.put("typeName", dispName);
        row.put("availName", tAvailInt+"");
        row.put("warningCountName", wAlert+"");
        row.put("warningDesc", MessageFormat.format(hostRb.getString( "WARNING_ALERT" ),new Object[] {wAlert+""} ));
        row.put("criticalCountName", crAlert+"");
        row.put("criticalDesc", MessageFormat.format(hostRb.getString( "CRITICAL_ALERT" ),new Object[] {crAlert+""} ));
        row.put("lastLoadTime", lastLoadTimestamp);
        row.put("lastLoadTimeSort", lastLoadTimestampForSort);

        // Without an oracle home the row shows the not-applicable text and gets no
        // targetOracleHomeDest link.
        if(ohome == null) {
          ohome = rb.getString("NOT_APPLICABLE");
        }
        else {
          row.put("targetOracleHomeDest", SnapshotUrls.getOracleHomePageURL(bContext, target, targetType, null, null, ohome) );
        }
        row.put("targetOracleHome",ohome);

        row.put("currentStatusSrc" , MetricUtil.getAvailClickableShortIconDest(request,availStatus));
        row.put("statusDesc" , MetricUtil.getAvailabilityLabel(request,availStatus));
        row.put("targetDest", TargetUtil.getTargetDest(context, request, page, tgtName, tgtType, null));
        row.put("statusDest" , TargetUtil.getDestination(request,page,tgtName, tgtType, null, "monitoring/statusCurrent", null));
        row.put("availDest" , TargetUtil.getDestination(request,page,tgtName, tgtType, null, "monitoring/availOverview", "byDay"));


        genList.addItem(row);
      }	// while (rset.next())

      // Array positions are the column numbers used by getSortColumn and the value property, so
      // reordering columns changes which column a stored sort value refers to.
      ColumnInfo column[] = new ColumnInfo[7];
      column[0] = new ColumnInfo(hostRb.getString("NAME"), new NamedStringComparator("targetName"),true);
      column[1] = new ColumnInfo(trackRb.getString("OHOME"), new NamedStringComparator("targetOracleHome"),true);
      column[2] = new ColumnInfo(rb.getString("AVAILABILITY"), new AvailabilityComparator(),true);
      column[3] = new ColumnInfo(hostRb.getString("ALERTS"), new AlertComparator(),true);
      column[4] = new ColumnInfo(hostRb.getString("TYPE"), new NamedStringComparator("typeName"),false);
      column[5] = new ColumnInfo(rb.getString("LAST_LOAD_TIME"), new TimestampComparator(),true);
      column[6] = new ColumnInfo(rb.getString("LAST_LOAD_TIME"), new TimestampComparator(),true);
      genList.setColumnInfo(column);

      String sortCol = page.getProperty("value");
      String sortState = page.getProperty("state");
      if(sortCol != null) {
        int sortColInt = getSortColumn(sortCol);
        boolean ascending = !getAscending(sortState);
        if(sortState != null && !"".equals(sortState.trim())) {
          genList.sort( sortColInt, ascending );
        }
        else {
          genList.sort( sortColInt );
        }
      }
      else {
        // With no requested column, only the sort state is set to column 4, true; no sort call is
        // made here.
        genList.setSortState( 4, true );
      }

      genList.setBlockSize(10);
      if(genList.getMax() > genList.getBlockSize()) {
        data.put("blockSize", ""+genList.getBlockSize());
        data.put("minValue", "1");
        data.put("maxValue", ""+genList.getMax());
        data.put("value", ""+(genList.getStart()+1));
      }
      data.put("column", genList.getColumnData());

      // Out parameter 3 holds the header text. A blank value leaves just the target name;
      // otherwise the header becomes "text: target".
      String title = stmt.getString(3);
      if(title == null || title.trim().equals("")) {
        title = target;
      }
      else {
        title = title +": "+ target;
      }
      data.put("header", title);
      // Only a successful load is cached. The error data returned from the catch block is rebuilt
      // on the next render.
      cache_mgr.setCachedObject (session, name, data);

    }	// try
    catch( Exception e ) {
      m_log.error(e.getMessage(), e);
      data.put("node","errNode");
      String errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString()});
      data.put("errMsg",errMsg);
      return data;
    }

    finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(connection, stmt);
    }
    data.put("refreshIcon", request.getContextPath() +  "/" + "images/refresh.gif");
    data.put("row", genList);
    data.put("telnetDest","telnet://"+target);
    m_log.debug("HostOverviewDataObjectEm2go.getTargetListInfo: OUT");
    return data;
  }
  //getTargetListInfo()

  /**
   *  Get host information
   */
  public static DataObject getHostInfo(RenderingContext p_context,
                                    String rowSetName, String bindingId) {

    // Builds the overview data from emd_mntr_host.getHostSitemapInfo. node is okNode on success,
    // or errNode with errMsg on failure.
    m_log.debug("HostOverviewDataObjectEm2go.getHostInfo: IN");

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    ServletContext context = (ServletContext)
                             bContext.getService(ServletContext.class, null);
    HttpServletRequest request = bContext.getServletRequest();
    Locale clientLocale = NLSUtil.getClientLocale(request);

    Page page = BajaRenderingContext.getPage(p_context);
    Map urlContext = ContextUtil.getContext(page);
    Dictionary props = page.getProperties();

    DictionaryData data = new DictionaryData();
    String target = page.getProperty("target");
    data.put("targetName",target);
    String targetType = page.getProperty("type");

    String showLast = page.getProperty("showLast");

    m_log.debug("target name: "+ target);

    m_log.debug("target type: "+ targetType);


    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
    ResourceBundle tb = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);
    String notAvailable = rb.getString("NOT_AVAILABLE");


    //safer to use a hash map. Value passed in can be null
    //this will guard against exception
    HashMap toParam = new HashMap(urlContext);
    toParam.put("target",target);
    toParam.put("type", targetType);
    data.put("targetDest", URLUtil.getURL(ServletUtil.getServletContextPath(request, "metrics/allMetrics"), toParam));
    data.put("targetDest", TargetUtil.getDestination(request, page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostOverview"), null));

    String destinationURL = TargetUtil.getDestination(request, page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostTopProcDetail"), null);
    data.put("memTopProcsDest", destinationURL + "#TOP_MEM_PROCS");
    data.put("cpuTopProcsDest", destinationURL + "#TOP_CPU_PROCS");
    data.put("fsDetailsDest", destinationURL);
    data.put("diskDetailsDest", TargetUtil.getDestination(request, page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostDiskDetail"), null));

    data.put("cpuImageDest", TargetUtil.getDestination(request, page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostCPUDetail"), null));
    data.put("telnetDest","telnet://"+target);

    data.put("availDest" , TargetUtil.getDestination(request, page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), null));
    data.put("filesystem", TargetUtil.getDestination(request, page, target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostFilesystemOverview"), null));
    data.put("summaryDest", TargetUtil.getDestination(request,page,target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostSummary"), null));

    OracleCallableStatement stmt = null;
    OracleConnection connection = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(bContext, ConnectionService.class.getName());
    ResultSet rset = null, rset2 = null;
    String nodeStatus = "";
    String availInfo = "";
    String tz = "";
    String osVal = "";

    String tName = "";
    String tType = "";
    String dName = "";
    String tAvail = "0";
    int tStatus = 2;
    int wAlert = 0, cAlert = 0;
    String title = "";
    String upSince = "";
    String osFamily = "";
    String diskSpace = "";
    String lastGood = "";
    String availValue = "";
    double percentAvail = NUM_UNAVAILABLE;

    Exception e = null;

    String platformVal = "";
    String ipAddress = "";

    long startTime = 0, endTime = 0;

    int memSize = 0;
    int cpuCount = 0;


    try {
      String query = "";
      connection = (OracleConnection) service.getConnection (request);

      startTime = System.currentTimeMillis();
      query = "begin emd_mntr_host.getHostSitemapInfo(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

      stmt = (OracleCallableStatement) connection.prepareCall(query);
      m_log.debug("Query: "+query);
      stmt.clearParameters();
      stmt.setString(1, target);
      stmt.setString(2, targetType);

      // type display name, availability, availability percentage, time zone,
      // os, platform, since time, host properties cursor,
      // three values not shown here, os family, cpu count, memory size,
      // local disk space, two values not shown here

      int arg = 3;
      // Parameters 1 and 2 are the IN target name and type. The 17 OUT registrations run from 3 to
      // 19 and must match the procedure in order and type, because the reads after execute walk
      // the same positions.
      stmt.registerOutParameter(arg++, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(arg++, Types.NUMERIC);
      stmt.registerOutParameter(arg++, Types.NUMERIC);
      stmt.registerOutParameter(arg++, Types.VARCHAR);

      stmt.registerOutParameter(arg++, Types.VARCHAR);
      stmt.registerOutParameter(arg++, Types.VARCHAR);
      stmt.registerOutParameter(arg++, Types.DATE);

      stmt.registerOutParameter(arg++, OracleTypes.CURSOR);
      stmt.registerOutParameter(arg++, Types.VARCHAR);
      stmt.registerOutParameter(arg++, Types.NUMERIC);

      stmt.registerOutParameter(arg++, Types.NUMERIC);
      stmt.registerOutParameter(arg++, Types.VARCHAR);
      stmt.registerOutParameter(arg++, Types.NUMERIC);

      stmt.registerOutParameter(arg++, Types.NUMERIC);
      stmt.registerOutParameter(arg++, Types.NUMERIC);
      stmt.registerOutParameter(arg++, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(arg++, java.sql.Types.VARCHAR);

      boolean ignore = stmt.execute();
      m_log.debug("ignore: " + ignore);

      // Reads restart at 3 and follow the registration order: title 3, availability 4, percentage
      // 5, time zone 6, os 7, platform 8, since time 9, cursor 10.
      arg = 3;
      // type display name, availability, availability percentage, time zone
      title = stmt.getString(arg++);
      availValue = stmt.getString(arg++);
      percentAvail = stmt.getDouble(arg++);
      tz = stmt.getString(arg++);

      // A blank time zone is replaced by the not-available text before display.
      if(tz == null || tz.trim().equals("")) {
        tz = rb.getString("NOT_AVAILABLE");
      }

      // os, platform

      osVal = stmt.getString(arg++);
      platformVal = stmt.getString(arg++);

      if(stmt.getTimestamp(arg++) != null) {
        // arg has already moved past the timestamp, so arg-1 re-reads parameter 9.
        lastGood = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale(request)).format(stmt.getTimestamp(arg-1));
      }

      // arg is 10 here, the parameter registered as a cursor. Of its attribute/value rows only
      // Boottime and IP_address are kept, and a later row with the same attribute overwrites an
      // earlier one.
      rset2 = (ResultSet) stmt.getCursor(arg++);

      while (rset2 != null && rset2.next()) {
        String attribute = rset2.getString(1);
        String value = rset2.getString(2);
        if ("Boottime".equals(attribute)) {
          upSince = value;
        }
        else if ("IP_address".equals(attribute)){
          ipAddress = value;
        }
      }

      // values not shown on this page
      stmt.getString(arg++);
      stmt.getDouble(arg++);
      stmt.getInt(arg++);
      endTime = System.currentTimeMillis();

      // Parameters 18 and 19 are read by absolute index and do not advance arg, so arg is still 14
      // here. The next four reads therefore take os family (14), cpu count (15), memory size (16)
      // and disk space (17).
      stmt.getString(18);
      stmt.getString(19);

      // os family, cpu count, memory size, local disk space
      osFamily = stmt.getString(arg++);
      cpuCount = stmt.getInt(arg++);
      memSize = stmt.getInt(arg++);
      try {
        diskSpace = normalizeNumStr(stmt.getDouble(arg++));
      }
      catch (NumberFormatException nfe) {
        data.put("hwDiskSpace", rb.getString("NOT_AVAILABLE"));
      }

    }// end of try

    catch( Exception e0 ) {
      e = e0;
      String errMsg = null;
      // Only SQL error 20206 gets the target-not-found message. Every other failure, SQL or not,
      // is logged with its stack trace and reported with the repository error text.
      if( e instanceof SQLException) {
        int sqlErrNo = ((SQLException) e).getErrorCode();
        m_log.error("SQL Error Code: " + sqlErrNo);
        if (sqlErrNo == 20206) {
          // Can't Find Target
          errMsg = MessageFormat.format(rb.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] {target});
        }
        else {
          m_log.error(e.getMessage(), e);
          errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString()});
        }
      }
      else {
        m_log.error(e.getMessage(), e);
        errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString()});
      }
      data.put("node","errNode");
      data.put("errMsg", errMsg);
      data.put("showNormal", "false");
      data.put("showOsmUsage", "false");
    }
    finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(rset2);
      JDBCUtil.close(connection, stmt);
    }

    // After a failure only the error keys are set. The display keys below are skipped so the page
    // renders the error node.
    if(e != null) {
      return data;
    }

    m_log.debug("End database access ...");
    m_log.debug("OS: "+osVal);

    m_log.debug("Platform: "+platformVal);
    m_log.debug("Up Since: "+upSince);
    m_log.debug("IP Address: "+ipAddress);
    m_log.debug("nodeStatus: "+nodeStatus);
    m_log.debug("availInfo: "+availInfo);
    m_log.debug("time zone: "+tz);
    m_log.debug("tName: "+tName);
    m_log.debug("tType: "+tType);
    m_log.debug("dName: "+dName);
    m_log.debug("hostTypeDisplayName: "+title);
    m_log.debug("tAvail: "+tAvail);
    m_log.debug("tStatus: "+tStatus);
    m_log.debug("wAlert: "+wAlert);
    m_log.debug("cAlert: "+cAlert);
    m_log.debug("No.of milliseconds for executing query: " + (endTime-startTime));

    // Check if the host is NT platform.

    if(NT_PLATFORM.equals(osFamily)) {
      data.put("ntHost", "true");
    }
    else {
      data.put("ntHost", "false");
    }

    data.put("hwMemorySize", Integer.toString(memSize));
    data.put("hwDiskSpace", diskSpace);
    data.put("hwCpuCount", Integer.toString(cpuCount));


    data.put("showNormal", "true");

    // lastGood stays empty when the since-time parameter was NULL, which shows the not-available
    // text.
    if( lastGood != null && !lastGood.trim().equals("") ) {
      data.put("sinceTime", lastGood);
    }
    else {
      data.put("sinceTime", notAvailable);
    }

    String localizedTargetTypeName = null;
    String key = title;

    localizedTargetTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

    if(localizedTargetTypeName != null) {
      title = localizedTargetTypeName;
    }
    else {
      title = key;
    }
    if(title == null || title.trim().equals("")) {
      title = target;
    }
    else {
      title = title +": "+ target;
    }


    data.put("header", title);
    data.put("title", MntrUtil.getFormattedPageTitle(request, title));

    int availState;
    try {
      // A null or non-numeric availability falls back to state 6 instead of failing the page;
      // parseInt throws NumberFormatException for null as well.
      availState = Integer.parseInt(availValue);
    }
    catch (Exception tempE) {
      m_log.error(tempE.getMessage(), tempE);
      availState = 6;
    }

    // Only state 1 shows a boot time. In every other state the normal section is hidden unless the
    // page carries showLast=true.
    if (availState == 1) {
      if ((upSince != null) && (!upSince.trim().equals(""))) {
        java.util.Date bootDate = null;
        try {
          // An unparseable Boottime value is shown as the raw string rather than dropped.
          bootDate = DateTimeParser.parseDateTime (upSince);
        }
        catch (Exception tempE) {
          bootDate = null;
        }
        if (bootDate != null ) {
          data.put("bootTime", NLSUtil.getFormattedDate(clientLocale, bootDate));
        }
        else {
          data.put("bootTime", upSince);
        }
      }
      else{
        data.put("bootTime", notAvailable);
      }
    }
    else {
      if (showLast == null || !showLast.equals("true")) {
        data.put("showNormal", "false");
      }
    }
    data.put("timeZone",tz);
    data.put("sinceText",MntrUtil.getAvailableSinceLabel(request,availState));
    data.put("trafficImage",MetricUtil.getAvailTrafficIconDest(request,availState));
    data.put("trafficStatusStr",MetricUtil.getAvailabilityLabel(request,availState));

    String tempStr;
    // Only an exact -1 from the procedure takes the not-applicable branch. A SQL NULL comes back
    // from getDouble as 0 and shows as "(0 %)".
    if (percentAvail != NUM_UNAVAILABLE) {
      // Tests the first two decimals for zero. 99.5 gives 9950 % 100 = 50 and shows "(99.5 %)".
      // 100.0 gives 10000 % 100 = 0 and shows "(100 %)". 99.004 gives 9900 and also shows "(99
      // %)".
      if ((int)(percentAvail*100) % 100 == 0) {
        // Whole percentages are shown without decimals
        tempStr = "("+(int)percentAvail+" %)";
        data.put("trafficAvailStr", tempStr);
        data.put("availPercent", (int)percentAvail+"");
      }
      else {
        tempStr = "("+percentAvail+" %)";
        data.put("trafficAvailStr",tempStr);
        data.put("availPercent", percentAvail+"");
      }
      data.put("showAvailPercent", true);
    }
    else {
      tempStr = "("+tb.getString("NOT_APPLICABLE")+")";
      data.put("trafficAvailStr",tempStr);
      data.put("showAvailPercent",false);
    }

    // Capacity 3 covers pageType, type and target on top of the copied URL context.
    ArrayMap dest2Param = new ArrayMap(3+urlContext.size());
    ContextUtil.setContext(dest2Param, urlContext);
    dest2Param.put("pageType", "current");
    dest2Param.put("type",targetType);
    dest2Param.put("target",target);
    data.put("summaryDest",PageUtil.getDestination(BajaUtil.getServletContextPath(bContext, "monitoring/hostSummary"), dest2Param, null));
    // The shared host availability link uses the standard monitoring path, and replaceStr moves it
    // under /monitoring/em2go/. spaceOverallSevDest below is rewritten the same way.
    data.put("availDest", replaceStr(HostUtil.getAvailDest(p_context), "/monitoring/", "/monitoring/em2go/"));

    if( osVal != null && !osVal.trim().equals("") ) {
      data.put("hostOS",osVal);
      data.put("osAvail", "true");
    }
    else {
      data.put("hostOS",notAvailable);
      data.put("osAvail", "false");
    }

    if( platformVal != null && !platformVal.trim().equals("") ) {
      data.put("platform",platformVal);
      data.put("hwAvail", "true");
    }
    else {
      data.put("platform",notAvailable );
      data.put("hwAvail", "false");
    }

    if( ipAddress != null && !ipAddress.trim().equals("") ) {
      data.put("ipAddress",ipAddress);
    }
    else {
      data.put("ipAddress",notAvailable);
    }

    data.put("userDefinedMetricsDestination", TargetUtil.getDestination(request, page, target, targetType, urlContext, "monitoring/userDefinedMetrics", null));

    data.put("spaceOverallSevDest", replaceStr(PageUtil.getDestination(BajaUtil.getServletContextPath(bContext, "monitoring/hostFilesystemOverview"), dest2Param, null), "/monitoring/", "/monitoring/em2go/"));

    data.put("editMetricThrDest",HostUtil.getEditMetricThresholdsUrl(p_context));

    IntegrationManager.getInstance(context);

    HashMap blkParam = new HashMap(3+urlContext.size());
    ContextUtil.setContext(blkParam, urlContext);
    blkParam.put("type"	, targetType);
    blkParam.put("target", target);

    String blkDest = IntegrationManager.getPageURL(context,request,"BLACKOUTS", blkParam);

    // The blackouts link is set only when the integration manager returns a URL for it.
    if (blkDest != null) {
      data.put("blkoutDest",blkDest);
    }
    // showLast=true is written into the page properties before lastStateDest is built. That link
    // then reopens this page with the normal section shown even when availability is not state 1.
    props.put("showLast", "true");
    data.put("lastStateDest",TargetUtil.getDestination(null,new Page(ServletUtil.getServletContextPath(request, "monitoring/hostOverview"), props), urlContext));

    data.put("updateInventoryCache",SnapshotUrls.getRefreshHostConfigURL(bContext, target, targetType));

    data.put("exportInventoryData",SnapshotUrls.getExportConfigURL(bContext, target, targetType));

    data.put("alertHistoryDest", TargetUtil.getDestination(request, page, target, targetType, urlContext, "monitoring/severityChart", "byDay"));

    data.put("boldStyle", HostUtil.getBoldStyle());

    data.put("refreshIcon", request.getContextPath() +  "/" + "images/refresh.gif");
    data.put("userName", (new StringBuilder(" (")).append(LoginUtil.getUserName(p_context)).append(") ").toString());
    m_log.debug("HostOverviewDataObjectEm2go.getHostInfo: OUT");
    data.put("node","okNode");
    return data;
  }
  //getHostInfo()

  public static DataObject getHostOverviewLink(RenderingContext p_context,
                                               String rowSetName, String bindingId) {

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    ServletContext context = (ServletContext)
                             bContext.getService(ServletContext.class, null);
    HttpServletRequest request = bContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(p_context);
    Map urlContext = ContextUtil.getContext(page);
    Dictionary props = page.getProperties();

    DictionaryData data = new DictionaryData();

    HttpSession session = request.getSession(true ); //make sure we have a session to store value
    // Host name and type come from the session, as set by the osComm choice; the back link and
    // header are built from them.
    String hdTarget = (String)session.getAttribute("hostTargetName");
    String hdType   = (String)session.getAttribute("typeName");

    String destinationURL = TargetUtil.getDestination(request, page, hdTarget,hdType , urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostOverview"), null);
    data.put("targetDest", destinationURL );
    data.put("header" , "Host: "+hdTarget);
    return(data);
  }
  //getHostOverviewLink()

  /**
   *  Get folders information for host members page
   */
  public static DataObject getFoldersInfo(RenderingContext p_context,
                                          String rowSetName, String bindingId) {

    m_log.debug("HostOverviewDataObjectEm2go.getFolderInfo: IN");

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    ServletContext context = (ServletContext)
                             bContext.getService(ServletContext.class, null);
    HttpServletRequest request = bContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(p_context);
    Map urlContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();

    String target = page.getProperty("target");
    String targetType = page.getProperty("type");
    String selectedTab= page.getProperty("selTab");

    // An explicit selTab wins. Otherwise the tab follows from the page name, with 0 for any page
    // not listed.
    if(selectedTab == null) {
      String pageName = page.getName();

      if("monitoring/hostTargetList".equals(pageName)) {
        selectedTab = "2";
      }
      else if("monitoring/hostSummary".equals(pageName)) {
        selectedTab = "1";
      }
      else if("ecm/track/view/hostConfigSummary".equals(pageName)) {
        selectedTab = "3";
      }
      else {
        selectedTab = "0";
      }
    }

    m_log.debug("target name: "+ target);

    m_log.debug("target type: "+ targetType);

		// dest3Param is reused for three links, so the order of puts matters. selTab is
		// overwritten before each link, and pageType is added for the summary link and removed
		// before the overview link.
		ArrayMap dest3Param = new ArrayMap(4+urlContext.size());
    dest3Param.put("type",targetType);
    dest3Param.put("target", target);

    dest3Param.put("selTab", "2");

    String targetListDest = TargetUtil.getDestination(request, page, "monitoring/hostTargetList", dest3Param, null, urlContext);

    dest3Param.put("selTab", "1");
    dest3Param.put("pageType","current");

    String perfOverviewDest = TargetUtil.getDestination(request, page, "monitoring/hostSummary", dest3Param, null, urlContext);

    data.put("selectedTab", selectedTab);
    data.put("targetListDest",targetListDest);
    data.put("perfOverviewDest",perfOverviewDest);


    dest3Param.put("selTab", "0");
    dest3Param.remove("pageType");
    BajaUtil.getServletContextPath(bContext, "monitoring/hostOverview");
    data.put("targetDest", TargetUtil.getDestination(request, page, "monitoring/hostOverview", dest3Param, null, urlContext));
    m_log.debug("HostOverviewDataObjectEm2go.getFolderInfo: OUT");

    return data;

  }
  //getFoldersInfo()

  /**
   *  Get host alert rows for host members page
   */
  public static DataObject getAlertData(RenderingContext p_context,
                                   String rowSetName, String bindingId) {

    // Returns the cached alert table for this page and host when present. Otherwise it queries
    // current severities, adds the collection error count and caches the result.
    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    ServletContext context = (ServletContext)
                             bContext.getService(ServletContext.class, null);
    HttpServletRequest request = bContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(p_context);
    //first see if the data exists in cache for this page
    CacheManager cache_mgr = (CacheManager) ServiceUtil.getService( bContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager" );
    String target = page.getProperty( "target" );
    String targetType = page.getProperty( "type" );
    String name = page.getName() + "_" + target + "_" + target;
    HttpSession session = bContext.getServletRequest().getSession();
    DictionaryData data = (DictionaryData) cache_mgr.getCachedObject (session, name);
    if(data == null) {
      m_log.debug("target alert table not in cache\n");
    }
    else {
      GenDataObjectList list = (GenDataObjectList) data.selectValue( null, "row" );
      data.put("row", list);
      if(list.getMax() > list.getBlockSize()) {
        data.put("blockSize", ""+list.getBlockSize());
        data.put("minValue", "1");
        data.put("maxValue", ""+list.getMax());
        data.put("value", ""+(list.getStart()+1));
      }
      return data;
    }

    Map urlContext = ContextUtil.getContext(page);
    Dictionary pageProps = page.getProperties();
    data = new DictionaryData();
    String destinationURL;

    String showLast = page.getProperty("showLast");

    Locale clientLocale = NLSUtil.getClientLocale(request);

    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);

    m_log.debug("target name: "+ target);

    m_log.debug("target type: "+ targetType);

    OracleConnection connection = null;
    OracleCallableStatement stmt = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(bContext, ConnectionService.class.getName());
    try {
      connection = (OracleConnection) service.getConnection (request);
    }
    catch (SQLException sqle) {
      m_log.error("ERROR getting alerts for "+ target+" "+targetType+" : ",sqle);
    }

    // getErrorCount returns -1 when its query fails, so only a positive count turns on the error
    // link below.
    int errCount = getErrorCount(connection, target, targetType);

    int warnCnt = 0, critCnt = 0;
    ResultSet rset = null;
    try {

      // Metric metadata must match the target's category values or a single space in each
      // category_prop column. The Response/Status metric is left out of the list. Rows come
      // ordered by severity, then collection time, both descending.
      stmt = (OracleCallableStatement) connection.prepareCall(" SELECT  /*+ ORDERED */ " +
                                                              "         mm.column_label, cs.key_value, cs.severity_code, " +
                                                              "         cs.collection_timestamp, cm.value, cm.string_value, cm.collection_timestamp, " +
                                                              "         mm.metric_name, mm.metric_column, mm.column_label_nlsid " +
                                                              " FROM    mgmt_targets tg, mgmt_current_metrics cm, mgmt_current_severity cs, mgmt_metrics mm " +
                                                              " WHERE   tg.target_name = ? AND " +
                                                              "         tg.target_type = ? AND " +

                                     // join between targets and metrics:
                                      "         cm.target_guid = tg.target_guid AND " +

                                     // join between metrics and alerts:
                                      "         cs.target_guid = cm.target_guid AND " +
                                      "         cs.metric_guid = cm.metric_guid AND " +
                                      "         cs.key_value = cm.key_value AND " +

                                      "         mm.target_type = tg.target_type AND " +
                                      "         mm.metric_guid = cm.metric_guid AND " +
                                      "         mm.type_meta_ver = tg.type_meta_ver AND " +
                                      "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status')    AND " +
                                      " (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ')   AND " +
                                      " (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ')   AND " +
                                      " (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ')   AND " +
                                      " (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ')   AND " +
                                      " (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ')" +
                                      " ORDER BY cs.severity_code desc, cs.collection_timestamp desc");
      stmt.clearParameters();
      stmt.setString(1, target);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();


      // Block size 5 for the alert table.
      GenDataObjectList list = new GenDataObjectList(true, 5);

      while (rset != null && rset.next()) {
        DictionaryData row = new DictionaryData();

        String plainLabel = rset.getString(T_LABEL_INDEX);
        String metricColumn = rset.getString(T_KEY_INDEX);
        // The key value is trimmed. A blank key shows the plain label; otherwise the FOR_KEY
        // message combines label and key.
        metricColumn = null == metricColumn ? null : metricColumn.trim();

	      if(metricColumn != null && metricColumn.length() > 0)
        {
          row.put("name", MessageFormat.format(rb.getString("FOR_KEY"), new String[] {plainLabel, metricColumn}));
        } else {
          row.put("name", plainLabel);
        }

        // Severity 20 counts toward warnCnt and 25 toward critCnt. Other codes are shown but
        // counted in neither.
        int sevCode = rset.getInt( T_SEVERITY_INDEX );
        if(sevCode == 20)  {
          warnCnt++;
        }
        else if(sevCode == 25){
          critCnt++;
        }

        row.put("severity",MetricUtil.getSeverityIconDest(request,sevCode));
        row.put("severityDesc", MetricUtil.getSeverityLabel(request,sevCode));

        row.put("openSince",DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, clientLocale).format(rset.getTimestamp(T_OPEN_SINCE_INDEX)));

        // The numeric value column is tried first. When it is SQL NULL, the string value column is
        // used instead.
        String valStr = rset.getString(T_VALUE_NUMBER_INDEX);
        if (rset.wasNull()) {
          valStr = rset.getString(T_VALUE_STRING_INDEX);
        }
        if (valStr == null) {
          valStr = rb.getString("UNKNOWN");
        }
        else {
          // round string
          try {
            // Numeric strings are truncated to two decimals by normalizeNumStr. Anything
            // parseDouble rejects is treated as text.
            double roundedVal = Double.parseDouble(valStr);
            row.put("value", normalizeNumStr(roundedVal));
          }
          catch (NumberFormatException nfe) {
            // not a double, so limit viewable string size
            if (valStr.length() > 132) {	// limit to two lines for the table column+eol
              // Strings of up to 132 characters stay whole. Longer ones keep their first 128
              // characters plus "...", so a 200-character message becomes 131 characters.
              String shortmsg = valStr.substring (0, 128);
              shortmsg += "...";
              valStr = shortmsg;
            }
            row.put("value", valStr);
          }

        }
        row.put("lastChecked",DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, clientLocale).format(rset.getTimestamp(T_LAST_CHECKED_INDEX)));

        ArrayMap hyperLinkParam = new ArrayMap();
        hyperLinkParam.put("target",target);
        hyperLinkParam.put("type",targetType);
        hyperLinkParam.put("metric",rset.getString(T_METRIC_NAME_INDEX));
        hyperLinkParam.put("metricColumn",rset.getString(T_METRIC_COL_NAME_INDEX));
        if (metricColumn != null) {
          hyperLinkParam.put("keyValue",metricColumn);
        }
    		hyperLinkParam.put("pageType","byDay");
        destinationURL = ServletUtil.getServletContextPath(request,
                                                           Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
        ArrayMap eventParallel = new ArrayMap();
        eventParallel.put("event", "doLoad");
        row.put("valueDest",PageUtil.getDestination(destinationURL, hyperLinkParam, eventParallel));
        list.addItem(row);
      }

      ColumnInfo[] column = new ColumnInfo[5];
      column[0] = new ColumnInfo(rb.getString("METRIC_NAME"), new NamedStringComparator( "name" ), true);
      column[1] = new ColumnInfo(rb.getString("SEVERITY"), new AlertComparator(), false);
      column[2] = new ColumnInfo(rb.getString("ALERT_TRIGGERED"), new TimestampComparator(), true);
      column[3] = new ColumnInfo(rb.getString("VALUE"), new NamedValueComparator(), true);
      column[4] = new ColumnInfo(rb.getString("LAST_CHECKED"), new TimestampComparator(), true);
      list.setColumnInfo(column);

      String sortCol = page.getProperty("value");
      String sortState = page.getProperty("state");
      if(sortCol != null) {
        int sortColInt = getSortColumn(sortCol);
        boolean ascending = !getAscending(sortState);
        if(sortState != null && !"".equals(sortState.trim())) {
          list.sort( sortColInt, ascending );
        }
        else {
          list.sort( sortColInt );
        }
      }
      else {
        // By default the table is sorted on column 2, the trigger time.
        list.sort( 2, true );
      }

      if(list.getMax() > list.getBlockSize()) {
        data.put("blockSize", ""+list.getBlockSize());
        data.put("minValue", "1");
        data.put("maxValue", ""+list.getMax());
        data.put("value", ""+(list.getStart()+1));
      }
      data.put("column", list.getColumnData());
      data.put( "row" , list);
    } catch (SQLException sqle){
      m_log.error("ERROR getting alerts for "+
          target+" "+targetType+" : ",sqle);
    } catch (Exception e){
      m_log.error("ERROR getting alerts for "+
          target+" "+targetType+" : ",e);
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    if (errCount > 0) {
      data.put("showErrorCount",true);
      data.put("errorCount",Integer.toString(errCount));
      data.put("errorDest", BajaUtil.getContextPath(bContext, "console/monitoring/metricErrors"));
      data.put("metricErrorImage",MetricUtil.getSeverityIconDest(request,325));

    }
    else {
      data.put("showErrorCount",false);
    }

    // Cached only when the query completed and set row. After a failure the next render queries
    // the repository again.
    if (data.selectValue(null, "row") != null) {
      cache_mgr.setCachedObject (session, name, data);
    }
    return data;
  }
  //getAlertData

  private static int getErrorCount(OracleConnection connection, String target, String targetType) {
    // Counts the target's current metric collection errors that carry a message.
    OracleCallableStatement stmt = null;
    ResultSet rset = null;

    // Starts at -1 so that a failed query can be told apart from a real count of zero.
    int errorCount = -1;
    try {
      stmt = (OracleCallableStatement) connection.prepareCall(
          " SELECT count(metric_guid) " +
          " FROM   mgmt_current_metric_errors err, mgmt_targets tgt " +
          " WHERE  tgt.target_guid = err.target_guid AND " +
          "        tgt.target_name = ? AND " +
          "        tgt.target_type = ? AND " +
          "        err.metric_error_message IS NOT NULL");
      stmt.clearParameters();
      stmt.setString(1, target);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      if (rset.next()) {
        errorCount = rset.getInt(1);
      }
    }
    catch (SQLException sqle) {
      m_log.error("ERROR getting collection error count for "+
          target+" "+targetType+" : ",sqle);
      return errorCount;
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }

    return errorCount;
  }

  public static DataObject getDetailedHardwareInfo(RenderingContext p_context,
                                                   String rowSetName, String bindingId) {

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_context);
    HttpServletRequest request = bContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(p_context);

    DictionaryData data = new DictionaryData();
    String	target = page.getProperty("target");
    String	targetType = page.getProperty("type");

    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);

    OracleConnection connection = null;
    OracleCallableStatement stmt = null;
    ConnectionService service = (ConnectionService)ServiceUtil.getService(bContext, ConnectionService.class.getName());
    try {
      connection = (OracleConnection) service.getConnection (request);
    }
    catch (SQLException sqle) {
      m_log.error("ERROR getting hardware info for "+ target+" "+targetType+" : ",sqle);
    }

    ResultSet rset = null;
    int index = 1;
    // Positions 1 to 6 in the order of the select list below; they must follow its column order.
    int configIndex = index++;
    int architectIndex = index++;
    int clockSpeedIndex = index++;
    int memorySizeIndex = index++;
    int diskSpaceIndex = index++;
    int cpuCountIndex = index++;
    try {
        stmt = (OracleCallableStatement) connection.prepareCall("select hw.system_config,  machine_architecture, clock_freq_in_mhz, memory_size_in_mb, local_disk_space_in_gb, cpu_count from mgmt_hc_hardware_master hw, mgmt_ecm_snapshot s where s.snapshot_guid = hw.snapshot_guid and s.is_current = 'Y' and s.snapshot_type = 'host_configuration' and s.target_name = ? and s.target_type = ? ");
        stmt.clearParameters();
        stmt.setString(1, target);
        stmt.setString(2, targetType);
        rset = stmt.executeQuery();


        // Only the first current host_configuration snapshot row is used. With no row, every field
        // shows the not-available text.
        if (rset != null && rset.next()) {

          data.put("hwConfig", rset.getString(configIndex));
          data.put("hwArchitect", rset.getString(architectIndex));
          data.put("hwCpuClockSpeed", rset.getString(clockSpeedIndex));
          data.put("hwMemorySize", rset.getString(memorySizeIndex));
          try
          {
            // Disk space is truncated to two decimals; non-numeric text shows as not available.
            data.put("hwDiskSpace", normalizeNumStr(Double.parseDouble(rset.getString(diskSpaceIndex))));
          }
          catch (NumberFormatException e)
          {
            data.put("hwDiskSpace", rb.getString("NOT_AVAILABLE"));
          }
          data.put("hwCpuCount", rset.getString(cpuCountIndex));
        }
        else {
          data.put("hwConfig", rb.getString("NOT_AVAILABLE"));
          data.put("hwArchitect", rb.getString("NOT_AVAILABLE"));
          data.put("hwCpuClockSpeed", rb.getString("NOT_AVAILABLE"));
          data.put("hwMemorySize", rb.getString("NOT_AVAILABLE"));
          data.put("hwDiskSpace", rb.getString("NOT_AVAILABLE"));
          data.put("hwCpuCount", rb.getString("NOT_AVAILABLE"));
        }
    }
    catch (SQLException sqle){
      m_log.error("ERROR getting hardware info for "+
          target+" "+targetType+" : ",sqle);
    } catch (Exception e){
      m_log.error("ERROR getting hardware info for "+
          target+" "+targetType+" : ",e);
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }




  /**
   * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
   * &quot;c&quot;. null stays null.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':  buf.append("&amp;");  break;
        case '<':  buf.append("&lt;");   break;
        case '>':  buf.append("&gt;");   break;
        case '"':  buf.append("&quot;"); break;
        case '\'': buf.append("&#39;");  break;
        default:   buf.append(c);
      }
    }
    return buf.toString();
  }


  /**
   * Formats a value with at most two decimals and drops the fraction when it is zero.
   */
  private static String normalizeNumStr(double v) {

    // Truncates toward zero to two decimals rather than rounding. 12.349 gives 1234.9, cast to
    // 1234, divided back to 12.34, returned as "12.34". 7.0 gives 700 and then 7.0, which is
    // whole, so "7" is returned with no decimal point. When the value times 100 is beyond the int
    // range, the cast saturates.
    double normV = (double)(int)(v*100)/100;
    if ((int)normV == normV)
      return Integer.toString((int)v);
    else
      return Double.toString(normV);
  }


  /**
   * Returns -1 for a null or non-numeric column value, because Integer.parseInt throws
   * NumberFormatException for both.
   */
  private static int getSortColumn( String p_sortColName )
  {
    int ret = -1;
    try
    {
      ret = Integer.parseInt( p_sortColName );
    }
    catch( NumberFormatException e )
    {
      // Don't do anything
    }
    return ret;
  } // getSortColumn


  /**
   * True only for the exact string "ascending"; null and any other text give false. Callers negate
   * the result before sorting.
   */
  private static boolean getAscending( String p_state )
  {
    boolean ret = false;
    if( "ascending".equals( p_state ))
    {
      ret = true;
    }
    return ret;
  } // getAscending


  /**
   * Replaces every non-overlapping occurrence from left to right. The search runs on the input, so
   * inserted text is never matched again: "/em/console/monitoring/x" with "/monitoring/" to
   * "/monitoring/em2go/" gives "/em/console/monitoring/em2go/x". srcStr must be non-empty, because
   * indexOf of an empty string returns j each time and the loop would not end.
   */
  public static String replaceStr(String repStr, String srcStr, String destStr) {
    StringBuffer buf = new StringBuffer();
    int srcLen = srcStr.length();
    int i = 0, j = 0;
    while ((i = repStr.indexOf(srcStr,j)) >= 0) {
      buf.append(repStr.substring(j, i));
      buf.append(destStr);
      j = i + srcLen;
    }
    buf.append(repStr.substring(j));
    return buf.toString();
  }

  //replaceStr


  public static DataObject createPerformanceLink( RenderingContext p_rc,
                                             String pName,
                                             String pValue ){
    BajaContext bContext = BajaRenderingContext.getBajaContext(p_rc);
    Page pageObj = BajaRenderingContext.getPage(p_rc);

    PageUtil.decodePageProperties(pageObj);
    Map urlContext = ContextUtil.getContext(pageObj);

    Page page = BajaRenderingContext.getPage(p_rc);
    String target = page.getProperty("target");
    String targetType =  page.getProperty("type");
    String destinationURL = TargetUtil.getDestination(bContext.getServletRequest(), page, target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostSummary"), null);
    // Same trim-and-append as the perform choice in doChoice; the two must stay identical.
    String perfDest= destinationURL.substring(0, (destinationURL.length() - 12)) + "sumryChoice=sumryOverviewOpt&_uixcnevent%3DrefToOpt=Go&refChoice=manual&_compNm=a";
    DictionaryData dd = new DictionaryData();
    dd.put("perfDest",perfDest);
    return(dd);
  }


  public static DataObject createTopProcLink( RenderingContext p_rc,
                                             String pName,
                                             String pValue ){

    BajaContext bContext = BajaRenderingContext.getBajaContext(p_rc);
    Page pageObj = BajaRenderingContext.getPage(p_rc);

    PageUtil.decodePageProperties(pageObj);
    Map urlContext = ContextUtil.getContext(pageObj);

    Page page = BajaRenderingContext.getPage(p_rc);
    String target = page.getProperty("target");
    String targetType =  page.getProperty("type");
    String destinationURL = TargetUtil.getDestination (bContext.getServletRequest(), page, target, targetType, urlContext, Em2goUtil.getEm2goPathForLink("monitoring/hostTopProcDetail"), null);
    DictionaryData dd = new DictionaryData();

    dd.put("numProcessesUrl",destinationURL);


    return(dd);
  }

}
