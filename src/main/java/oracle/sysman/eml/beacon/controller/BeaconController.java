package oracle.sysman.eml.beacon.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.beacon.data.BeaconInteractive;
import oracle.sysman.eml.beacon.data.BeaconPing;
import oracle.sysman.eml.beacon.data.BeaconPingHttp;
import oracle.sysman.eml.beacon.data.BeaconRemove;
import oracle.sysman.eml.beacon.data.TargetBeacons;
import oracle.sysman.eml.beacon.data.TargetBeaconsConfirmation;
import oracle.sysman.eml.beacon.data.TargetBeaconsManage;
import oracle.sysman.eml.chronos.data.TransactionData;
import oracle.sysman.eml.chronos.data.TxnDBEMDPushObj;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * BeaconController acts as the Controller in the Model/View/Controller pattern.
 * The Controller orchestrates events based on the page path, the location in
 * the console hierarchy of the request.
 */
public class BeaconController extends PageHandler
{
  /**
   * Log4j Category defined for logging & tracing purposes
   */
  private static final Category              m_log     = 
    Category.getInstance("console.csm.beacon");

  /**
   * The fully qualified bundle name. ControllerUtil.getString uses it to look up error messages,
   * and the handlers publish it as "defaultMsgBundle" for the pages.
   */
  private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
  /**
   * Session key under which the most recent HTTP ping bean is stored. A later request reads it
   * back to recover a password that was masked on the form.
   */
  private static final String BEACON_HTTP_PING = "BEACON_HTTP_PING";

      /**
       * Called by the packaged controller handler. The controller specific
       * page handler is called according to the page path.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      The PageForward returned by the page handler,
       * or the result of the default handling if the page handler returned null.
       * 
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleEvent(PageInfo info) throws IOException,
                                                      ServletException
  {
    // Every failure here reaches the caller as a ServletException. ServletExceptions pass through
    // unchanged. Anything else is logged and replaced by a generic internal-error message, so the
    // cause does not reach the page.
    try
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Inside handleEvent()");
      }

      PageForward pageForward = null;
      String path = info.getPath();
      
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Path: " + path);
      }

      ControllerUtil.traceParams(info);

      // Dispatches on the exact page path. An unknown path is logged and rejected with the
      // localized INVALID_PATH message followed by the path.
      if(path.equals("monitoring/beacon/targetBeaconsManage"))
      {
        pageForward = handleTargetBeaconsManage(info);
      }
      else
      if(path.equals("monitoring/beacon/targetBeaconsConfirmation"))
      {
        pageForward = handleTargetBeaconsConfirmation(info);
      }
      else
      if(path.equals("monitoring/beacon/beaconPing"))
      {
        pageForward = handleBeaconPing(info);
      }
      else
      if(path.equals("monitoring/beacon/beaconPingHttp"))
      {
        pageForward = handleBeaconHttpPing(info);
      }
      else
      if(path.equals("monitoring/beacon/beaconInteractive"))
      {
        pageForward = handleBeaconInteractive(info);
      }
      else
      if(path.equals("monitoring/beacon/beaconRemove"))
      {
        pageForward = handleRmPage(info);
      }
      else
      { 
        m_log.error("No controller for path: " + path);
        String message = 
            ControllerUtil.getString("INVALID_PATH", className, info);
        message += path;
        throw (new ServletException(message));
      }

      // A null result means the handler prepared request attributes for its own page, so the
      // default PageHandler rendering runs. A non-null result means forwarding, and the help topic
      // follows the forward target instead.
      if (pageForward == null)
      {
        String helpTopic = path;
        // The interactive page uses one help topic per event. The topic is the path with the event
        // appended directly, for example "monitoring/beacon/beaconInteractive" plus "edit" gives
        // "monitoring/beacon/beaconInteractiveedit".
        if(path.equals("monitoring/beacon/beaconInteractive"))
        {
          String event = (String)info.getQueryParams().get("event");
          if(event != null)
          {
            helpTopic += event;
          }
        }
        WebappHelpTopics.setHelpTopic(info, helpTopic);
        return (super.handleEvent(info));
      }
      else
      {
        WebappHelpTopics.setHelpTopic(info, pageForward.getPath());
        return (pageForward);
      }
    }
    catch (ServletException se)
    {
      throw (se);
    }
    catch (Throwable e)
    {
      m_log.error("Fatal Error! Caught unexpected exception", e);
      String str = 
          ControllerUtil.getString("INTERNAL_ERR", className, info);
      throw (new ServletException(str));
    }
  }

      /**
       * Called by the event handler. Performs handling specific to target Beacons Manage page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleTargetBeaconsManage(PageInfo info) 
    throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleTargetBeaconsManage");
    }

    Map queryParams = info.getQueryParams();
    HttpServletRequest req = info.getServletRequest();
    OracleConnection conn = null;

    TargetBeaconsManage targetBeaconsManageBean = 
                                       new TargetBeaconsManage();
    ControllerUtil.setRequestProperties(targetBeaconsManageBean, info);

    // Retrieve the previous page through query param.
    String previousPage = (String) queryParams.get("prevpg");

    // "prevpg" is required because it becomes the Cancel button's destination. If it is missing,
    // the request is rejected before any database work starts.
    if(previousPage == null)
    {
      m_log.error("Missing property " + "(previous page)!");
      throw new ServletException("Missing property " +
                                 "(previous page)!");
    }

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("PREV PAGE " + previousPage);
    }

    targetBeaconsManageBean.setCancelBtnDestStr(previousPage);
    
    try
    {
      // The connection is used only to initialize the bean. The finally block closes it whether
      // the initialization succeeds or fails.
      conn = ControllerUtil.getConnection(info);

      targetBeaconsManageBean.initialize(conn);
    }
    catch (SQLException se)
    {
      m_log.error("Failed executing SQL.", se);
      String str = 
          ControllerUtil.getString("INTERNAL_ERR", className, info);
      throw (new ServletException(str));
    }
    finally
    {
      // close the database connection
      if(conn != null)
         JDBCUtil.close(conn);
    }


    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleTargetBeaconsManage()");
    }

    // The page reads its data from the "defaultBean" request attribute. That is why this method
    // returns null: default rendering must follow.
    req.setAttribute("defaultBean", targetBeaconsManageBean);

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleTargetBeaconsManage()");
    }

    return (null);
  }

      /**
       * Called by the event handlers. Performs handling specific for target Beacons Confirmation Page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleTargetBeaconsConfirmation(PageInfo info) 
    throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleTargetBeaconsConfirmation");
    }

    Map queryParams = info.getQueryParams();
    Map properties = info.getProperties();
    ServletContext servletCtx = info.getServletContext();
    HttpServletRequest req = info.getServletRequest();
    OracleConnection conn = null;
    // Starts as true, so every event except add/remove shows the confirmation page.
    boolean changesMade = true;

    // "event" must be present. A request without it fails with a NullPointerException, which
    // handleEvent turns into an internal error.
    String event = (String) queryParams.get("event");

    // Performance details skip the confirmation bean entirely. The forward carries the selected
    // beacon's id plus fixed chart settings: all transactions, average response time, the last 24
    // hours, and beacons on the static axis.
    if (event.equals("perf_details"))
    {
      String selectedTarget = (String) queryParams.get("BeaconTable:selected");
      // The table posts the selected row key in "BeaconTable:selected". The beacon id is then
      // found under "BeaconTable:TblForm:" followed by that key.
      String beaconId  = (String) queryParams.get(
        "BeaconTable:TblForm:" + selectedTarget);

      PageForward pgFwd = new PageForward("monitoring/website/txnDataDisplay");
      pgFwd.setForwardProperties(properties);
      pgFwd.setForwardQueryParams(queryParams);
      pgFwd.setForwardQueryParam("bcnId", beaconId);
      pgFwd.setForwardQueryParam("txnId", "all");
      pgFwd.setForwardQueryParam("metCol", "avg_response_time");
      pgFwd.setForwardQueryParam("period", "p24h");
      pgFwd.setForwardQueryParam("staticAxis", "bcn"); 
      pgFwd.setForwardQueryParam("metNm", "http_response");
      return(pgFwd);
    }


    TargetBeaconsConfirmation beaconConfirmationBean = 
                                                new TargetBeaconsConfirmation();
    ControllerUtil.setRequestProperties(beaconConfirmationBean, info);

    // The add/remove event works on a list of beacons. Every other event works on a single beacon
    // target id and synchronizes it.
    if (event.equals("addRm"))
    {
      beaconConfirmationBean.setAddRm();

      String tmpTgtBcnTrailingItems = 
        (String) queryParams.get("tgtBeacons:trailing:items");

      // Trailing items arrive as a single string separated by ";". Each token is trimmed, and
      // empty tokens are dropped by StringTokenizer. A null string throws a NullPointerException
      // here.
      StringTokenizer st = new StringTokenizer(tmpTgtBcnTrailingItems, ";");
	  int x = 0;
      ArrayList tgtBeacons = new ArrayList();
      while (st.hasMoreTokens()) 
      {
        tgtBeacons.add( st.nextToken().trim() );
        x++;
      }

      beaconConfirmationBean.setBcnArrayList(tgtBeacons);

      beaconConfirmationBean.setOkButtonDestination(
                            EMServletUtil.getConsoleServletPath(servletCtx),
                            "webapp/manageBeacons");
    }
    else
    {
      String bcnTgtId = null;
      String visibility = null;
      if (event.equals("beacon_sync"))
      {
        // A sync started from the beacon home page takes the target id directly and sends OK back
        // to the beacon home page. Any other event takes the id from the selected table row and
        // returns to the manage page.
        bcnTgtId = (String) queryParams.get("BeaconTargetId");
        visibility = BeaconIntegration.BEACON_HOMEPAGE;
      }
      else
      {
        String selectedTarget = 
            (String) queryParams.get("BeaconTable:selected");
        
        bcnTgtId = (String) queryParams.get(
                                 "BeaconTable:TblForm:" + selectedTarget);

        visibility = "webapp/manageBeacons";
      }
      beaconConfirmationBean.setBcnTargetId(bcnTgtId);
      beaconConfirmationBean.setOkButtonDestination(
                              EMServletUtil.getConsoleServletPath(servletCtx),
                              visibility);

    }

    try
    {
      conn = ControllerUtil.getConnection(info);

      // This event must match the branch above. The add/remove bean has a beacon list but no
      // target id, and the sync bean has the reverse.
      if (event.equals("addRm"))
      {
        beaconConfirmationBean.doAddRm(servletCtx, conn);
        changesMade = beaconConfirmationBean.getChangesMade();
      }
      else
        beaconConfirmationBean.doSync(servletCtx, conn);
    }
    catch (SQLException se)
    {
      m_log.error("Failed executing SQL.", se);
      String str = 
          ControllerUtil.getString("INTERNAL_ERR", className, info);
      throw (new ServletException(str));
    }
    finally
    {
      // close the database connection
      if(conn != null)
         JDBCUtil.close(conn);
    }

    // If add/remove changed nothing, the confirmation page is skipped. The user goes straight back
    // to the manage page, with "prevpg" set so that its Cancel also leads there.
    if (changesMade == false)
    {
      PageForward pageForward = 
               new PageForward("webapp/manageBeacons");
      properties.put("prevpg", "webapp/manageBeacons");
      pageForward.setForwardProperties(properties);
      pageForward.setForwardQueryParams(queryParams);

      return(pageForward);
    }

    req.setAttribute("defaultBean", beaconConfirmationBean);
    req.setAttribute("defaultMsgBundle", oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName());
    req.setAttribute("errTable", 
                     beaconConfirmationBean.getErrorHashTable());
    req.setAttribute("errTitle", "errTitle");
    req.setAttribute("errMsg", "errMsg");

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleTargetBeaconsConfirmation()");
    }
    return (null);
  }


      /**
       * Called by the event handler. Performs handling specific to the Beacon Ping page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleBeaconPing(PageInfo info) 
    throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleBeaconPing");
    }

    info.getPath();
    Map queryParams = info.getQueryParams();
    ServletContext servletCtx = info.getServletContext();
    HttpServletRequest req = info.getServletRequest();

    BeaconPing beaconPingPage = new BeaconPing();
    ControllerUtil.setRequestProperties(beaconPingPage, info);

    // Every ping setting is passed through as the raw query string, and any missing parameter
    // arrives as null. Parsing and validation happen in the bean.
    beaconPingPage.setNumPackets((String)
      queryParams.get("numpackets"));
    beaconPingPage.setMaxTtl((String)
      queryParams.get("ttl"));
    beaconPingPage.setTimeout((String)
      queryParams.get("timeout"));
    beaconPingPage.setHostname((String)
      queryParams.get("hostname"));
    if (m_log.isDebugEnabled())
      m_log.debug("Ping Hostname set to: " + beaconPingPage.getHostname());
    // Advanced mode depends only on whether the parameter is present; its value is not read.
    if(queryParams.get("advancedMode") != null)
      beaconPingPage.setAdvancedMode("true");

    String event = (String) queryParams.get("event");
    // The event is checked for null first, so a plain ping without any event is allowed.
    if(event != null && event.equals("event_traceroute"))
      beaconPingPage.setTraceroute();

    // locate the emd for this target
    String emdurl = EMDLocator.locateEMD(servletCtx, req, 
         beaconPingPage.getTargetName(), beaconPingPage.getTargetType());
    // Without an EMD URL there is no agent to run the ping on, so the request fails before
    // initialize is called.
    if(emdurl == null)
    {
      m_log.error("Failed retrieving EMDURL.");
      String message = 
          ControllerUtil.getString("INTERNAL_ERR", className, info);
      throw (new ServletException(message));
    }
    beaconPingPage.setEmdUrl(emdurl);

    beaconPingPage.initialize();

    req.setAttribute("defaultBean", beaconPingPage);
    req.setAttribute("defaultMsgBundle", oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName());
    req.setAttribute("errTable", 
                     beaconPingPage.getErrorHashTable());
    req.setAttribute("errTitle", "errTitle");
    req.setAttribute("errMsg", "errMsg");

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleBeaconPing()");
    }

    return (null);
  }

      /**
       * Called by the event handler. Performs handling specific to the Beacon Http Ping Page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleBeaconHttpPing(PageInfo info) 
    throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleBeaconHttpPing");
    }

    info.getPath();
    info.getProperties();
    Map queryParams = info.getQueryParams();
    HttpServletRequest req = info.getServletRequest();
    ServletContext servletCtx = info.getServletContext();
    HttpSession session = req.getSession(true);

    BeaconPingHttp pingHttpBean = 
      (BeaconPingHttp)session.getAttribute(BEACON_HTTP_PING);

    BeaconPingHttp beaconPingHttpPage = new BeaconPingHttp();
    ControllerUtil.setRequestProperties(beaconPingHttpPage, info);

    beaconPingHttpPage.setUrl((String)
      queryParams.get("url"));
    beaconPingHttpPage.setAuthUser((String)
      queryParams.get("authuser"));
    beaconPingHttpPage.setAuthRealm((String)
      queryParams.get("authrealm"));
    // A masked password means the previously entered one is kept
    String authPwd;
    authPwd = (String)queryParams.get("authpwd");
    // A submitted value of exactly ten asterisks stands for the password that was already entered.
    // It is replaced by the password held by the bean from the previous request. If that bean is
    // absent, the password becomes null. Any other value, including null or empty, is stored
    // exactly as it arrived.
    if (authPwd != null && !authPwd.equals("") && authPwd.equals("**********")){
      String existAuthPwd = null;
      if (pingHttpBean != null)
        existAuthPwd = pingHttpBean.getAuthPwd();
    
      beaconPingHttpPage.setAuthPwd(existAuthPwd);
    }
    else
      beaconPingHttpPage.setAuthPwd(authPwd);
    // The new bean replaces the session copy before the EMD lookup. It is stored even if that
    // lookup then fails, so the next masked submit picks up this request's password.
    session.setAttribute(BEACON_HTTP_PING, beaconPingHttpPage);

    //Locate the emd for this target
    String emdurl = EMDLocator.locateEMD(servletCtx, req,
         beaconPingHttpPage.getTargetName(), beaconPingHttpPage.getTargetType());
    if(emdurl == null)
    {
      m_log.error("Failed retrieving EMDURL.");
      String message =
          ControllerUtil.getString("INTERNAL_ERR", className, info);
      throw (new ServletException(message));
    }
    beaconPingHttpPage.setEmdUrl(emdurl);
    beaconPingHttpPage.initialize();
    req.setAttribute("defaultBean", beaconPingHttpPage);
    req.setAttribute("defaultMsgBundle", oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName());
    req.setAttribute("errTable", beaconPingHttpPage.getErrorHashTable());
    req.setAttribute("errTitle", "errTitle");
    req.setAttribute("errMsg", "errMsg");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Leaving handleBeaconHttpPing()");
    }

    return (null);
  }


      /**
       * Called by the event handler. Performs handling specific to the Beacon Interactive Page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleBeaconInteractive(PageInfo info) 
    throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleBeaconInteractive");
    }

    ServletContext servletCtx = info.getServletContext();
    HttpServletRequest req = info.getServletRequest();
    Map queryParams = info.getQueryParams();
    Map properties = info.getProperties();
    OracleConnection conn = null;

    String event = (String) queryParams.get("event");

    // Both navigation events return before any bean is built. "event" must be present, or the
    // request fails with a NullPointerException.
    if(event.equals("toHomepage"))
    {
      PageForward pgFwd = null;
      pgFwd = new PageForward("monitoring/beacon/beaconPerfPage");

      pgFwd.setForwardProperties(properties);
      pgFwd.setForwardQueryParams(queryParams);

      return(pgFwd);
    }
    else
    if(event.equals("back"))
    {
      PageForward pgFwd = null;
      String transactionType = (String)queryParams.get("transactionType");

      // Only the transaction types "ip" and "url" have a back target. Any other value, or a
      // missing one, leaves pgFwd null or throws, and handleEvent reports that as an internal
      // error.
      if(transactionType.equals("ip"))
      {
        pgFwd = new PageForward("monitoring/beacon/IPtransaction");
      }
      else
      if(transactionType.equals("url"))
      {
        pgFwd = new PageForward("monitoring/beacon/URLtransaction");
      }

      pgFwd.setForwardProperties(properties);
      pgFwd.setForwardQueryParams(queryParams);

      return(pgFwd);

    }

    BeaconInteractive beaconInteractive = new BeaconInteractive();
    ControllerUtil.setRequestProperties(beaconInteractive, info);
    beaconInteractive.setFormDestination(EMServletUtil.getConsoleServletPath(servletCtx));

    String mode = (String)queryParams.get("mode");
    beaconInteractive.setMode(mode);
    String transactionType = (String)queryParams.get("transactionType");
    beaconInteractive.setTransactionType(transactionType);
    beaconInteractive.setEvent(event);

    String txnId = null;
    String objId = null;
    TransactionData txnData = null;
    String emdurl = null;

    // With a txnId, the transaction is loaded from the database and OK returns to the home page.
    // Without one, the transaction comes from the session under objId and OK goes back to the
    // transaction page.
    txnId = (String)queryParams.get("txnId");
    // retrieve based on the txnId
    if(txnId != null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Retrieving txnData based on txn Id.");
      }

      try
      {
        conn = ControllerUtil.getConnection(info);

	    txnData = new TransactionData();
        txnData.setTargetContext(beaconInteractive.getTargetContext());
        txnData.setId(txnId);
        // The target context is set on both the data object and the push object before the details
        // are retrieved.
        TxnDBEMDPushObj txnPushObj = new TxnDBEMDPushObj(txnData);
        txnPushObj.setTargetContext(beaconInteractive.getTargetContext());
        txnPushObj.retrieveTxnDetails(conn);

        if (m_log.isDebugEnabled())
        {
          m_log.debug("Fetched txnData from DB!");
        }

        // locate the emd for this target
        emdurl = EMDLocator.locateEMD(servletCtx, req, 
                                      beaconInteractive.getTargetName(), 
                                      beaconInteractive.getTargetType());
      }
      catch (SQLException se)
      {
        m_log.error("Failed retrieving data from DB.", se);
        String message = 
          ControllerUtil.getString("INTERNAL_ERR", className, info);
        throw (new ServletException(message));
      }
      finally
      {
        // close the database connection
        if(conn != null)
          JDBCUtil.close(conn);
      }

      beaconInteractive.setOkEvent("toHomepage");
    }
    // retrieve based on the objId
    else
    {
      if (m_log.isDebugEnabled()) 
      {
        m_log.debug("Retrieving txnData based on obj Id.");
      }
      objId = (String)queryParams.get("objId");
      HttpSession session = req.getSession(true);

      // get transactionData from session
      txnData = (TransactionData)session.getAttribute(objId);
      if (m_log.isDebugEnabled()) 
      {
        m_log.debug("in BeaconController, txnData.getName() = " + txnData.getName());
      }
      beaconInteractive.setObjectID(objId);
      beaconInteractive.setOkEvent("back");
      // Only edit mode carries the real transaction GUID. Other modes use the marker "none".
      if (mode.equals("edit"))
      {
        beaconInteractive.setTransactionGUID((String)queryParams.get("transactionGuid"));
      }
      else
      {
        beaconInteractive.setTransactionGUID("none");
      }

      // locate the emd for this target
      emdurl = EMDLocator.locateEMD(servletCtx, req, 
                                    beaconInteractive.getTargetName(), 
                                    beaconInteractive.getTargetType());
      // A null EMD URL is rejected only on this branch. The txnId branch hands whatever locateEMD
      // returned straight to the bean.
      if(emdurl == null)
      {
        m_log.error("Failed retrieving emd URL.");
        String message = 
        ControllerUtil.getString("INTERNAL_ERR", className, info);
        throw (new ServletException(message));
      }
    }

    beaconInteractive.setTxnData(txnData);
    beaconInteractive.setEmdUrl(emdurl);

    beaconInteractive.initialize();

    req.setAttribute("defaultBean", beaconInteractive);
    req.setAttribute("defaultMsgBundle", oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName());
    req.setAttribute("errTable", 
          beaconInteractive.getErrorHashTable());
    req.setAttribute("errTitle", "errTitle");
    req.setAttribute("errMsg", "errMsg");

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleBeaconInteractive()");
    }

    return (null);

  }


  /**
       * Called by the event handlers. Performs handling specific to the Remove Beacons target page.
       * 
       * @param   info  PageInfo object which contains all the page information
       * requested by the user. 
       * @return PageForward      Returns a PageForward object if forwarding needs to occur to another
       * page, otherwise null is returned always. 
       * 
       * @exception        ServletException       Thrown by the HTTP servlet
       * @exception        IOException       Thrown by the HTTP servlet
       */
  public PageForward handleRmPage(PageInfo info) throws ServletException, 
                                                        IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside handleRmPage");
    }

    OracleConnection conn = null;
    ServletContext servletCtx = info.getServletContext();
    HttpServletRequest req = info.getServletRequest();
    info.getServletResponse();
    Map properties = info.getProperties();
    Map queryParams = info.getQueryParams();
    PageForward pageForward = null;

    BeaconRemove bcnRemove = new BeaconRemove();

    ControllerUtil.setRequestProperties(bcnRemove, info);

    bcnRemove.setFwdQParams(queryParams);

    // Retrieve the previous page through query param.  The previous 
    // page will also be the cancel destination if the user clicks 
    // cancel.
    String returnUrl = (String) queryParams.get("returnUrl");

    // "returnUrl" is required because it doubles as the cancel destination.
    if(returnUrl == null)
    {
      m_log.error("Missing property " + "(previous page)!");
      throw (new ServletException("Missing property " +
                                  "(previous page)!"));
    }

    bcnRemove.setReturnUrl(returnUrl);

    //Get a connection
    try
    {
      conn = ControllerUtil.getConnection(info);
      // A true result from initialize means the target must go through the generic target delete
      // page. All current properties and query params are encoded into a full URL, so the target
      // being removed travels with the forward.
      if( bcnRemove.initialize(conn, req, servletCtx) )
      {//forward to target delete page
        PageForward fwd = null;
        String triggerPage = "admin/rep/emdConfig/targetDelete";
        fwd = new PageForward(triggerPage);
        //Have to pass along queryParams (including the target we're removing) to take us to the next page
        String str = URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                           triggerPage,
               properties,
               queryParams, true);
        pageForward = new PageForward(str, true);
      }
    }
    catch (SQLException se)
    {
      m_log.error("Failed retrieving connection.", se);
      throw (new ServletException("Failed retrieving connection."));
    }
    finally
    {
      // close the database connection
      if(conn != null)
      {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Closing connection ");
        }
        JDBCUtil.close(conn);
      }
    }

    //Stuff we have to do if we're not forwarding
    if(pageForward == null)
    {
      req.setAttribute("defaultBean", bcnRemove);
      req.setAttribute("bcnResBundle", 
              new BundleDataObject(NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), req)));
      req.setAttribute("cmnResBundle", 
              new BundleDataObject(NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), req)));
    }

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleRmPage()");
    }
    return (pageForward);
  }

      /**
       * Publicly available attribute to access from your HTML tag 
       * when you have a bar chart. The method is responsible for getting the data needed to plot the 
       * bar chart and returns a Vector of EmChartDataBean objects. 
       * 
       * @param   r  required by the EMChartBean object that is being built.
       * @param   chart  required by the EMChartBean object that is being built.
       * @exception        Throwable       Thrown by the Method
       * @return Vector      Returns Vector of EmChartDataBean objects. 
       * 
       */
  public static Vector getPingHttpBarChartData(RenderingContext r, 
                                               EmChartBean chart)
                                                         throws Throwable
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside getPingHttpBarChartData()");
    }

    try
    {
      HttpServletRequest req = ServletRenderingContext.getServletRequest(r);

      BeaconPingHttp beaconPingHttpBean = 
                      (BeaconPingHttp) req.getAttribute("defaultBean");

      if (beaconPingHttpBean == null)
      {
        m_log.error("Couldn't find defaultBean");
        System.err.println("Couldn't find defaultBean");
        return(null);
      }
      if (m_log.isDebugEnabled()) 
      {
        m_log.debug("Leaving getPingHttpBarChartData()");
      }
      return(beaconPingHttpBean.getBarChartData());
    }
    catch (Throwable t)
    {
      m_log.error("Caught exception!", t);
      throw(t);
    }
  }

      /**
       * Publicly available attribute to access from your HTML tag 
       * when you need to set Target Beacon Http Request Attributes. 
       * 
       * @param   req  The HttpServletRequest object. 
       * @param   tgtBcnBean  The target beacons managed bean. 
       * @return void
       * 
       */
  public static void setTgtBcnsRequestAttrs(HttpServletRequest req,
                        TargetBeacons tgtBcnBean)
  {

    // Records the current request path on the bean before the bean is published as "defaultBean".
    tgtBcnBean.setMngBcnLnkTgt(req.getPathInfo());
	
    req.setAttribute("defaultBean", tgtBcnBean);
    req.setAttribute("defaultMsgBundle", oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName());
    req.setAttribute("errTable", 
                     tgtBcnBean.getErrorHashTable());
    req.setAttribute("errTitle", "errTitle");
    req.setAttribute("errMsg", "errMsg");

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Leaving handleTargetBeacons()");
    }
  }


      /**
       * Publicly available attribute to access from your HTML tag 
       * when you have a bar chart when doing an interactive test through Beacon. The method is responsible 
       * for getting the data needed to plot the bar chart and returns a Vector of EmChartDataBean objects. 
       * 
       * @param   r  required by the EMChartBean object that is being built.
       * @param   chart  required by the EMChartBean object that is being built.
       * @exception        Throwable       Thrown by the Method
       * @return Vector      Returns Vector of EmChartDataBean objects. 
       * 
       */
  public static Vector getInteractiveHttpPingBarChartData(RenderingContext r, 
                                               EmChartBean chart)
                                                         throws Throwable
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside getInteractiveHttpPingBarChartData()");
    }

    try
    {
      HttpServletRequest req = ServletRenderingContext.getServletRequest(r);

      BeaconInteractive beaconInteractiveBean = 
                      (BeaconInteractive) req.getAttribute("defaultBean");

      if (beaconInteractiveBean == null)
      {
        m_log.error("Couldn't find defaultBean");
        System.err.println("Couldn't find defaultBean");
        return(null);
      }
      if (m_log.isDebugEnabled()) 
      {
        m_log.debug("Leaving getInteractiveHttpPingBarChartData()");
      }
      return(beaconInteractiveBean.getBarChartData());
    }
    catch (Throwable t)
    {
      m_log.error("Caught exception!", t);
      throw(t);
    }
  }
}
