package oracle.sysman.eml.ecm.util;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.EcmEngNotTransBundle;
import oracle.sysman.eml.ecm.EcmEnglishMessages;
import oracle.sysman.eml.ecm.patch.ARUConnection;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.compare.SnapshotComparisonConstants;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is a collection of common utility methods for the
 * Enterprise Configuration Management (ECM) Framework.
 */
public class EcmSessionUtil 
{
  private static final Category s_log = Category.getInstance(
                               EcmSessionUtil.class.getName());

  /**
   * Used for saving the return URL from the page.
   */
  private static final String S_RETURNURL = "ReturnToURL";

  /**
   * The constant for status key name
   */
  private static final String S_STATUS = "status";

  /**
   * The constant for the error header key name
   */
  private static final String S_ERRHDR = "errHdr";

  /**
   * The constant for the error message key name
   */
  private static final String S_ERRMSG = "errMsg";

  /**
   *  status type
   */

  public static final String MSGTYPE_ERROR = "error";
  public static final String MSGTYPE_INFO = "info";
  public static final String MSGTYPE_WARNING = "warning";

  /**
   * The constants for failure and success status
   */
  private static final String S_FAILURE = "failure";
  private static final String S_SUCCESS = "success";

  /**
   * The SQL to determine if user is a super user
   */
   private static final String IS_SUPER_USER = "SELECT MGMT_USER.HAS_PRIV(?, ?)"
    + " FROM DUAL";

  /**
   * Returns the current http session.
   * 
   * @param rc The rendering context.
   * @return The current http session.
   */
  public static HttpSession getHttpSession(RenderingContext rc)
  {
      // With create false this returns null when the request has no session.
      return getHttpSession(rc, false);
  }

  /**
   * Returns the current http session.
   * @param rc  The rendering context.
   * @param create True to create a new session for this request 
   *    if necessary; false to return null if there's no current session.
   * 
   * @return The current http session.  May be null if the create parameter is set to false
   * and a session does not exist for this request.
   */
  public static HttpSession getHttpSession(RenderingContext rc, boolean create)
  {
      return getHttpSession(BajaRenderingContext.getBajaContext(rc), create);
  }


  /**
   * Returns the current http session.
   * @param bc  The baja context.
   * 
   * @return The current http session.  
   */
  public static HttpSession getHttpSession(BajaContext bc)
  {
      return getHttpSession(bc, false);
  }

  /**
   * Returns the current http servlet request.
   * @param rc  The rendering context.
   * 
   * @return The current http servlet request.  
   */
  public static HttpServletRequest getHttpServletRequest(RenderingContext rc)
  {
      return getHttpServletRequest(BajaRenderingContext.getBajaContext(rc));
  }

  /**
   * Returns the current http servlet request.
   * @param bc  The baja context.
   * 
   * @return The current http servlet request.  
   */
  public static HttpServletRequest getHttpServletRequest(BajaContext bc)
  {
      return bc.getServletRequest();
  }

  /**
   * Returns the current http servlet response.
   * @param rc  The rendering context.
   * 
   * @return The current http servlet response.  
   */
  public static HttpServletResponse getHttpServletResponse(RenderingContext rc)
  {
      return BajaRenderingContext.getBajaContext(rc).getServletResponse();
  }

  /**
   * Returns the current http servlet response.
   * @param bc  The baja context.
   * 
   * @return The current http servlet response.  
   */
  public static HttpServletResponse getHttpServletResponse(BajaContext bc)
  {
      return bc.getServletResponse();
  }

  /**
   * Get the Data Object that contains the login title.
   *
   * @param rc rendering context
   * @param titleRsrc The Title resource (not used).
   * @param subtitleRsrc The Subtitle resource (not used).
   *
   * @return A data object with the login title.
   */
  public static DataObject getLoginTitle(RenderingContext rc, String titleRsrc,
                                         String subtitleRsrc)
  {
    // The title and subtitle resources are not read; only the login title is put in the data.
    DictionaryData dict = new DictionaryData();
    dict.put("loginTitle", getOEMLoginTitle(rc));
    return dict;
  }

/**
 * Establish the full page title. 
 *
 * @param rc rendering context
 * @param pageTitle page title
 *
 * @return full page title
 */
public static String getFullOEMPageTitle(RenderingContext rc, String pageTitle)
 {
  StringBuffer fullTitle = new StringBuffer(getOEMLoginTitle(rc));
  // The page title is appended right after the login title with no separator added here.
  fullTitle.append(pageTitle);
  return fullTitle.toString();
 }

/**
 * Get the title of the page, built from the product name and the user name.
 *
 * @param rc rendering context
 * @return The string containing the title to be shown.
 */
public static String getOEMLoginTitle(RenderingContext rc)
{
  BajaContext bc = BajaRenderingContext.getBajaContext(rc);

  ResourceBundle xb =
      NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest());

  //Get the user name from the session
  String userName = LoginUtil.getUserName(bc);

  // The product name fills argument 0 and the user name argument 1 of the localized title pattern.
  Object[] msgArgs = new Object[] {"Oracle Enterprise Manager", userName};
  String fullTitle = MessageFormat.format(xb.getString("FUNC_INTRO_TITLE"), msgArgs);

  return fullTitle;
 }


  /**
   * Gets the URL of the previous page (the Referer header, or the
   * functions page if there is none).
   *  
   * @param BajaContext bc The baja context.
   * @param Page pg The page.
   * @return the string containing the previous page URL
   */
  public static String getPreviousPage(BajaContext bc, Page pg)
  {
     HttpServletRequest req = getHttpServletRequest(bc);  
     return prevPageURL(req, pg.getName());
  }

  public static String getFunctionsPage(HttpServletRequest req)
  {
    StringBuffer functionsPage = new StringBuffer(getContextPath(req));
    functionsPage.append("/functions");

    return functionsPage.toString();
  }
  
  public static String getSQLPage(HttpServletRequest req)
  {
    StringBuffer newPage = new StringBuffer(getContextPath(req));
    newPage.append("/ecm/sql/sqlQueryResultDestination");

    return newPage.toString();
  }
  
  /**
   * Gets the context path with the servlet path for a given start page.
   * See getServletContextPath(HttpServletRequest, String).
   * 
   * @param RenderingContext rc The rendering context.
   * @param String startPage  The start page name.   
   * @return the string containing the resolved context path
   */
  public static String getServletContextPath(RenderingContext rc, String startPage)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    return getServletContextPath(bc, startPage);
  }


  /**
   * Gets the context path with the servlet path for a given start page.
   * See getServletContextPath(HttpServletRequest, String).
   * 
   * @param BajaContext bc The baja context.
   * @param String startPage  The start page name.   
   * @return the string containing the resolved context path
   */
  public static String getServletContextPath(BajaContext bc, String startPage)
  {
    HttpServletRequest req = bc.getServletRequest();
    return getServletContextPath(req, startPage);
  }

  /**
   * Gets the context path with the servlet path for a given start page.<p>
   * A slash is put in front of the start page if it has none. If the start
   * page already starts with the context path it is returned as is;
   * otherwise the context path and, unless the start page already starts
   * with it, the servlet path are put in front of it.
   * 
   * @param HttpServletRequest req The http request.
   * @param String startPage  The start page name.   
   * @return the string containing the resolved context path
   */
  public static String getServletContextPath(HttpServletRequest req, String startPage)
  {
    // Make sure the start page starts with a slash.
    if(startPage.length() != 0 && !startPage.startsWith("/"))
      startPage = "/" + startPage;

    // Get the context path (e.g. /sysMgmt)
    String ctx = req.getContextPath();

    // If start page starts with the context path then just return the start page.
    if(ctx.length() != 0 && startPage.startsWith(ctx + "/"))
    {
      // A path that already carries the context is returned unchanged, so callers may pass either
      // a bare page name or a full path.
      return startPage;
    }

    // Else append the start page to the contxt.
    StringBuffer functionsPage = new StringBuffer(ctx);

    // Append servlet path to context path if there is a servlet path
    String servlet = req.getServletPath();

    // For context "/em", servlet "/console" and start page "functions", the result is
    // "/em/console/functions"; for start page "/console/functions" the servlet path is not added
    // twice, giving "/em/console/functions" as well.
    if(servlet.length() != 0 && !startPage.startsWith(servlet + "/"))
      functionsPage.append(servlet);

    functionsPage.append(startPage);

    return functionsPage.toString();
  }
  
  /**
   * Returns the context path with the servlet path.
   * 
   * @param HttpServletRequest req  The http request.
   * @return the string containing the resolved context path
   */
  public static String getContextPath(HttpServletRequest req)
  {
    StringBuffer functionsPage = new StringBuffer(req.getContextPath());

    // Append servlet path to context path if there is a servlet path
    String servlet = req.getServletPath();

    // With context "/em" and servlet "/console" the result is "/em/console"; with an empty servlet
    // path it is just "/em".
    if(servlet.length() != 0)
      functionsPage.append(servlet);

    return functionsPage.toString();
  }


/**
 * Returns the image path with the context path.
 *
 * @param rc  The rendering context.
 * @param imagePath The image path and name.
 *
 * @return the string containing the resolved image path
 */
 public static String getImageContextPath(RenderingContext rc, String imagePath)
 {
   HttpServletRequest req = getHttpServletRequest(rc);

   StringBuffer functionsPage = new StringBuffer(req.getContextPath());

   // The image path is appended with no slash added, so it is expected to start with one.
   functionsPage.append(imagePath);
   return functionsPage.toString();
 }


  /**
   * Returns the jobs page for the user
   * 
   * @param HttpServletRequest req The HTTP request..
   * @return the string containing the resolved context path
   */
  public static String getJobsPage(HttpServletRequest req)
  {
    StringBuffer jobsPage = new StringBuffer(getContextPath(req));
    // The result is the context and servlet paths followed by "/jobs/results".
    jobsPage.append('/').append("jobs/results");
    return jobsPage.toString();
  }

  /**
   * Returns the jobs table page for the user
   * 
   * @param HttpServletRequest req  The HTTP request.
   * @return the string containing the resolved context path
   */
  public static String getJobsTablePage(HttpServletRequest req)
  {
    StringBuffer jobsPage = new StringBuffer(getContextPath(req));
    jobsPage.append('/').append("jobs/jobsTable$ctxType=ctxActive");
    return jobsPage.toString();
  }

  public static String getFunctionsPage(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();

    return getFunctionsPage(req);
  }

  public static String getSQLPage(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();

    return getSQLPage(req);
  }

  /**
   * Returns the jobs page for the user
   * 
   * @param BajaContext bc  The baja context.
   * @return the string containing the resolved context path
   */
  public static String getJobsPage(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();
    return getJobsPage(req);
  }

  /**
   * Returns the jobs table page for the user
   * 
   * @param BajaContext bc  The baja context.
   * @return the string containing the resolved context path
   */
  public static String getJobsTablePage(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();
    return getJobsTablePage(req);
  }

  /*
   * Returns the previous page URL (the Referer header, or the functions
   * page if there is none)
   */ 
  public static String getPreviousPage(RenderingContext rc)
  {
     HttpServletRequest req = getHttpServletRequest(rc);   
     return prevPageURL(req, BajaRenderingContext.getPage(rc).getName());
  }


  public static String prevPageURL(HttpServletRequest req, String currPage)
  {
    String prevPage = req.getHeader("Referer");
    // A missing or empty Referer header falls back to the functions page, so a non-null URL is
    // always returned.
    if (prevPage == null || prevPage.length() == 0)
      prevPage = getFunctionsPage(req);
    return prevPage;    
  }

  /**
   * Get the full path
   * 
   * @param bc      The bajacontext
   */
  public static String getFullPath(BajaContext bc)
  {
    HttpServletRequest req = getHttpServletRequest(bc);   
    return getFullPath(req);
  }

  public static String getFullPath(HttpServletRequest req)
  {
    StringBuffer functionsPage = new StringBuffer(getContextPath(req));
    functionsPage.append('/');

    return functionsPage.toString();
  }
  
  /**
   * Returns the current http session.
   * @param bc  The baja context.
   * @param create True to create a new session for this request 
   *    if necessary; false to return null if there's no current session.
   * 
   * @return The current http session.  May be null if the create parameter is set to false
   * and a session does not exist for this request.
   */
  public static HttpSession getHttpSession(BajaContext bc, boolean create)
  {
      // Passing true creates a session if needed; false may return null.
      return bc.getServletRequest().getSession(create);
  }

  public static void debugSession(HttpSession session)
  {
  }

  /**
   * Create a message to display as an error message.
   * @param hdr The error popup header
   * @param prefix The prefix text
   * @param t The throwable object to include information from
   */
  public static DictionaryData createErrorMessage(String hdr, String prefix,
                                                  Throwable t)
  {
    DictionaryData ret = new DictionaryData();

    //Put the status
    ret.put(S_STATUS, S_FAILURE);

    //Put the error header
    ret.put(S_ERRHDR, hdr);

    //Put the error message
    String errMsg = prefix + " ";
    if(t != null)
    {
      // The throwable is traced before its message is used, so even a message-less exception
      // leaves a trace.
      Trace.displayException(t);
      if(t.getMessage() != null)
        errMsg += t.getMessage();
    }

   //Split the lines
    errMsg = strip_backslashn(errMsg); 

    ret.put(S_ERRMSG, errMsg);

    return ret;
  }

  /**
   * Create a message to display as an error message.
   * 
   * @param bc      The bajacontext
   * @param pg      The page
   * @param prefix  The prefix
   * @param t       The throwable object to include information from.
   */
  public static UIEventResult createErrorMessage(BajaContext bc, Page pg,
                                                 String prefix, Throwable t)
  {
    UIEventResult res =null;
    MessageData errMsg = new MessageData();


    // The prefix is always followed by a space, so with no throwable or no message the text ends
    // in a space.
    String errMsgval = prefix + " ";
    if(t != null)
    {   
      Trace.displayException(t);
      if(t.getMessage() != null)
        errMsgval += t.getMessage();
    }    
     
    ResourceBundle xb = 
        NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest());
        
    // The error label comes from the localized bundle of the request, not from the caller.
    String label = xb.getString("ERRPREFIX");
    errMsgval = strip_backslashn(errMsgval); 
    errMsg.addError(label,  errMsgval, null);  
    
    res = new  UIEventResult(pg );
    
    res.setDataProvider(errMsg.toDataProvider());
    

    return res;

  }



  
 /*
 * Create an error message to display as an error message.
 *
 * @param pg      The page
 * @param l The label
 * @param ec the error code
 * @param prefix  The prefix
 * @param t       The throwable object to include information from.
 */
 public static UIEventResult createErrorMessage(Page pg, String l, String ec,
                                                    String prefix, Throwable t)
 {

  UIEventResult res = null;

  MessageData errMsg = new MessageData();

    String errMsgval = prefix + " ";
    if(t != null)
    { 
      Trace.displayException(t);
      if(t.getMessage() != null)
        errMsgval += t.getMessage();
    }
  // Split the lines
   errMsgval = strip_backslashn(errMsgval); 
   // The error code goes in the fourth position here, while the focus-field overload passes it
   // third.
   errMsg.addError(l, errMsgval, null, ec, null);  
                     
   res = new  UIEventResult(pg );
   res.setDataProvider(errMsg.toDataProvider());
   return res;
}


 /*
 *
 * Create a message to display as an error message with focus field
 *
 * @param pg      The page
 * @param l The label
 * @param ec the error code
 * @param f The focus field value
 * @param prefix  The prefix
 * @param t       The throwable object to include information from.
 */
 public static UIEventResult createErrorMessage(Page pg, String l, String ec, String f,
                                                   String prefix, Throwable t) {
  UIEventResult res = null;

  MessageData errMsg = new MessageData();

  String errMsgval = prefix + " ";
  if (t != null) {
    Trace.displayException(t);
   if(t.getMessage() != null)
     errMsgval += t.getMessage();     
  }

   errMsgval = strip_backslashn(errMsgval);   
   errMsg.addError(l, errMsgval, ec, f, null);                  

  res = new UIEventResult(pg);
  res.setDataProvider(errMsg.toDataProvider());

  return res;
}

 /*
 * Create a message to display as an info message.
 *
 * @param pg      The page
 * @param l The label
 * @param ec the message code
 * @param prefix  The prefix
 * @param t       The throwable object to include information from.
 */
 public static UIEventResult createInfoMessage(Page pg, String l, String ec,
                                                   String prefix, Throwable t)
 {
  UIEventResult res = null;

  MessageData infoMsg = new MessageData();

  String infoMsgval = prefix + " ";
  if (t != null) {
    Trace.displayException(t);
   if(t.getMessage() != null)
     infoMsgval += t.getMessage();
  }

   // Split the lines
   infoMsgval = strip_backslashn(infoMsgval);
   // Same as the error variants, but the text is added as an info message.
   infoMsg.addInfo(l, infoMsgval, null, ec, null);

  res = new UIEventResult(pg);
  res.setDataProvider(infoMsg.toDataProvider());

  return res;
}

 /**
 * Creates an error page.
 *
 * @param error The error message contents
 * @param backPage The back page
 * @param newPage The page to go to
 * @return UIEventResult  UIEvent result with target page
 */
  public static UIEventResult createErrorPage(String error, String backPage,
                                               String newPage) {
    return (createErrorPage(null, MSGTYPE_ERROR, error, null, backPage, newPage, null, null, null ));
  }

  /**
   * Creates an exception error page.
   *
   * @param error The error message contents
   * @param backPage The back page
   * @param newPage The page to go to
   * @param t The throwable object to include information from.
   * @return UIEventResult  UIEvent result with target page
   */
  public static UIEventResult createErrorPage(String error, String backPage,
                                               String newPage, Throwable t) {
    return (createErrorPage(null, MSGTYPE_ERROR, error, null, backPage, newPage, t, null, null));
 
  }

  /**
   *
   * @param title   Page title
   * @param msgType The messagetype (error, warning, info)
   * @param error The error message contents
   * @param appname prefix put in front of the new page path, if not null
   * @param backPage The back page
   * @param newPage The page to go to
   * @param t Exception object
  * @param labels Labels field to display error icon ( as slot )
  * @param errors String array to display error message under field ( as slot )
   *
   * @return UIEventResult  UIEvent result with target page
   */
  public static UIEventResult createErrorPage(String title, String msgType,
                                              String error, String appname,
                                              String backPage, String newPage,
                                              Throwable t,
                                              String labels, String errors)
  {
   UIEventResult res =null;

    String destPage = newPage;
    // The application name is joined directly to the new page with no separator, so any slash has
    // to be part of one of the two values.
    if(appname != null) destPage = appname + newPage;
    
    // Every error result targets the same shared error page; the details are passed only as page
    // properties.
    Page pg = new Page("/ecm/ecmErrorPage" );

    //Add the exception text to the message
    if(t != null)
    {    
      String msg = t.getMessage();  

      // An exception without a message is described by its toString, so the page always shows some
      // text after the " : " separator.
      if (msg == null) msg = t.toString();  

      error += " : " + msg;
    }


    //Set title and header field if in message file
    if(title != null) pg.setProperty("title", title);    

    // A null message type falls back to the error type, so the page always gets a message type.
    if(msgType == null)
      msgType = MSGTYPE_ERROR;

    pg.setProperty("messageType", msgType);
    pg.setProperty("message", error);
    pg.setProperty("newPage", destPage);

  // Back page, labels and errors are set only when given, leaving the error page's own handling
  // for absent properties.
  if(backPage != null)
      pg.setProperty("backPage", backPage);
  if(labels != null)             
      pg.setProperty("labels", labels);
  if(errors != null)             
      pg.setProperty("errMsgs", errors);
                        

    res = new UIEventResult(pg );
    
    
    return res;

  }
  

  /** 
   * Sets the return URL in the session
   */
  public static void setReturnURL(RenderingContext rc)
  {
    HttpSession session = getHttpSession(rc);
    Page pg = BajaRenderingContext.getPage(rc);
    // The URL is stored under a key made of the fixed prefix and the page name, so each page keeps
    // its own return URL; removeSessionPages builds its keys the same way.
    session.setAttribute(S_RETURNURL+pg.getName(), getPreviousPage(rc));
  }
  
  /** 
   * Gets the return URL from the session
   */
  public static String getReturnURL(RenderingContext rc)
  {
    HttpSession session = getHttpSession(rc);
    Page pg = BajaRenderingContext.getPage(rc);
    // Returns null when no return URL was stored for this page.
    return (String)session.getAttribute(S_RETURNURL+pg.getName());
  }

  /** 
   * Gets the return URL from the session
   */
  public static String getReturnURL(BajaContext bc, Page pg)
  {
    HttpSession session = getHttpSession(bc);
    return (String)session.getAttribute(S_RETURNURL+pg.getName());
  }

  /** 
   * Returns the return URL stored in the session for the page.
   * If none is stored and the previous page URL does not contain the
   * page name, the previous page URL is stored and returned.
   * @param BajaContext - Baja context
   * @param Page        - Page        
   *
   */
  public static String getPreviousPageURL(BajaContext bc, Page pg)
  {
    // Returns the return URL stored for this page, storing the Referer (or the functions page) on
    // first use so that later visits from inside the page keep returning to the original caller.
    String curPage = getPreviousPage(bc, pg);
    String name = pg.getName();

    // The session is fetched with create set to false, so this requires that a session already
    // exists for the request.
    HttpSession session = getHttpSession(bc);
    String retURL = S_RETURNURL + name;
    String retPage = null;
    
    // A match at index 0 is treated the same as no match, so only a page name found after the
    // first character of the previous URL selects the stored-URL branch.
    int last = curPage.indexOf(name);

    //If the page exists in the URL then return the stored URL
    if(last > 0)
    {
      // When the previous URL already names this page (for example after a reload or a post back
      // to itself), the stored value is returned as is, which may be null if nothing was stored
      // yet.
      retPage = (String)session.getAttribute(retURL);
    }
    else
    {
      //If the session does not contain the page URL then set the URL
      retPage = (String)session.getAttribute(retURL);
      if(retPage == null || retPage.equals(""))
      {
        session.setAttribute(retURL, curPage);
        retPage = curPage;
      }
    }
    
    return retPage;
  }

  public static Connection getConnection(BajaContext aBajaCtx)
  {
        return getConnection(aBajaCtx, false);
  }

  public static Connection getConnection(BajaContext aBajaCtx, boolean pbIsViewConn)
  {
    // Returns null when the service gives no connection or throws; the cause is only traced, so
    // callers must check for null.
    Connection myCon = null;

    ConnectionService connService = 
        (ConnectionService)ServiceUtil.getService(aBajaCtx,
                                                  ConnectionService.class.getName());

    try
    {
      // True asks the service for a view connection, false for a regular one.
      if(pbIsViewConn)
          myCon = connService.getViewConnection(aBajaCtx.getServletRequest());
      else
          myCon = connService.getConnection(aBajaCtx.getServletRequest());

      if (myCon == null)
        Trace.diagnostic("DB connection is null");
    }
    catch (Exception e)
    {
      Trace.diagnostic("Failed to get connection. " + e.getMessage());
    }

    return myCon;
   }

   public static Connection getConnection(RenderingContext pRenderCtx, BajaContext aBajaCtx)
   {
         return getConnection(pRenderCtx, aBajaCtx, false);
   }

   public static Connection getConnection(RenderingContext pRenderCtx, BajaContext aBajaCtx, 
                                          boolean pbIsViewConn)
   {
     Connection myCon = null;

     // Unlike the BajaContext overload, the service is looked up through the rendering context,
     // while the request still comes from the baja context.
     ConnectionService connService = 
         (ConnectionService)ServiceUtil.getService(pRenderCtx, ConnectionService.class.getName());

     try
     {
       if(pbIsViewConn)
           myCon = connService.getViewConnection(aBajaCtx.getServletRequest());
       else
           myCon = connService.getConnection(aBajaCtx.getServletRequest());

       if (myCon == null)
         Trace.diagnostic("DB connection is null");
     }
     catch (Exception e)
     {
       Trace.diagnostic("Failed to get connection. " + e.getMessage());
     }

     return myCon;
   }

  public static String getJobsStatusPage(HttpServletRequest req)
  {
    StringBuffer jobsStatusPage = new StringBuffer(getContextPath(req));
    jobsStatusPage.append('/').append("jobs/jobsTable");

    return jobsStatusPage.toString();
  }

  
  public static String getJobsStatusPage(BajaContext bc)
  {
    HttpServletRequest req = bc.getServletRequest();
    return getJobsStatusPage(req);
  }

 /**
  * Checks to see if user is a super user 
  *
  * @param c
  */
  public static boolean isSuperUser(Connection c, BajaContext bc) throws SQLException {
    // The user name from the login is passed as the first bind variable and the privilege name as
    // the second.
    String user = LoginUtil.getUserName(bc);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String sql = IS_SUPER_USER;

    int privilege = 0;

    try {
     pstmt = c.prepareStatement(sql);
     pstmt.setString(1, user);
     pstmt.setString(2, "SUPER_USER");

     rs = pstmt.executeQuery();

     // No row leaves the privilege at 0, so the user is then reported as not a super user.
     if (rs.next()) 
      privilege = rs.getInt(1);
    } finally {
       // Statement and result set are closed in the finally block, so they are released even when
       // the query throws.
       JDBCUtil.close(pstmt, rs);
    }

    // Only a returned value of exactly 1 counts as the super user privilege.
    return ( privilege == 1 ? true : false  );
  }

  /**
   * Takes the string passed, strips it of backslash n and concatenates it back together. For printing purposes.
   *
   * @param s the string to strip
   * @return the string with each line followed by a space, or s itself
   *         if it is null or has no line break
   */

  public static String strip_backslashn(String s)
  {
    String delim = "\n";
    String spc = " ";
    StringBuffer strBuffer;

    //check that string contains at least one delimiter

    if ( (s==null) || (s.indexOf(delim) == -1) ) return s;

    else {
           // StringTokenizer skips empty tokens, so runs of newlines collapse to one space; a
           // carriage return is not a delimiter and stays in the text.
           strBuffer = new StringBuffer();
           StringTokenizer str = new StringTokenizer( s, delim );
           while(str.hasMoreTokens() ) {
                 strBuffer.append( str.nextToken() );
                 // A space follows every line, including the last, so "a\nb" becomes "a b " with a
                 // trailing space.
                 strBuffer.append( spc );
                 }
           return strBuffer.toString();
    }
  }

  /**
   * Creates an error page that says you attempted to go to an invalid page.
   *
   * @param BajaContext
   * @return UIEventResult  UIEvent result with target formatted error page
   */
  public static UIEventResult showPageInvalid(BajaContext bc) { 
    UIEventResult result = null;
    
    ResourceBundle https_rsrc = 
         NLSUtil.getBundle(EcmResourceBundle.class.getName(), bc.getServletRequest());
        
    String error_header = https_rsrc.getString("MSGHDR_PAGEINVALID");    
    String error_msg = https_rsrc.getString("MSG_PAGEINVALID");
    // The back page is passed in the new page position, so the error page leads to the functions
    // page.
    String backPage = BajaUtil.getServletContextPath(bc, "functions");
    result = EcmSessionUtil.createErrorPage(error_header, MSGTYPE_WARNING, error_msg, null,   
                                                 null, backPage, null, null, null );
   
   return result;
  }// end showPageInvalid   

  /*
   * Takes the data from the configuration wizard pages and formats them for
   * display on the non-wizard pages.
   * 
   * @result DataObject The data object containing the info for display.    
   */  
  public static DataObject getConfigStatus(RenderingContext rc, String titleRsrc,
                                         String subtitleRsrc)
  {
    Page pg = BajaRenderingContext.getPage(rc);   
    DictionaryData dd = new DictionaryData();    
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    
    ResourceBundle enResrc  = 
       NLSUtil.getBundle(EcmEnglishMessages.class.getName(), bc.getServletRequest());

    ResourceBundle ent_resource = 
       NLSUtil.getBundle(EcmEngNotTransBundle.class.getName(), bc.getServletRequest());

    ResourceBundle pcb_resource = 
       NLSUtil.getBundle(PatchResourceBundle.class.getName(), bc.getServletRequest());
      
    String errmsg = null;
    String errDest = null;
    String value = "";
    
    Object yes_bool = Boolean.TRUE;   
    Object no_bool = Boolean.FALSE;     

    // The page property holds one of the codes set by getARUConnection; it is read here and then
    // cleared so the message shows only once.
    value  = (String)pg.getProperty("configError");
    if( value != null )  
    {        
     if (value.equals("ERR_GETSEARCHURL"))           
         errmsg = enResrc.getString("ERR_GETSEARCHURL");    
     else if (value.equals("ERR_MISSINGCREDS"))           
         errmsg = enResrc.getString("ERR_MISSINGCREDS");
     else if (value.equals("ERR_AUTHFAILED")) 
     {          
        errmsg = pcb_resource.getString("ERR_AUTHFAILED");    
     } 
     else errmsg = ent_resource.getString("ERR_ARUCONNECT");
       
     errDest = BajaUtil.getServletContextPath(bc, "ecm/patch/patchConfigParams");    

     dd.put("configError", yes_bool);          
     dd.put("configMsg", errmsg);
     dd.put("configDest", errDest);

     // Clearing the property after building the data means a later render of the same page reports
     // no error unless the code is set again.
     pg.setProperty("configError", null);
    } 
    else 
      dd.put("configError", no_bool);
    
    return dd;
  }

  /*
   * Obtains the parameters for the connection to aru.
   *
   * @param bc Baja context used to get session info
   * @param c Connection to OMS or Configuration repository
   * @param pg This is the current page used to set error property     
   * @result ARUConnection The url and user authentication info parameters
   */
public static ARUConnection getARUConnection(BajaContext bc, Connection c, Page pg) {
    // Returns null in every failure case; the reason is recorded only as the "configError"
    // property on the given page.
    ARUConnection o = null; 
    
    try {   

      // The credentials (null when none are set) are user name and password for the ARU
      // connection.
      String[] temp = TargetsSql.getMetalinkCredentials(c);

      //Just don't do anything if credentials not in place.
      if(temp == null || temp[0] == null || temp[1] == null) {
        // With missing credentials no connection is built and null is returned; the error code is
        // left on the page for getConfigStatus.
        pg.setProperty("configError", "ERR_MISSINGCREDS");   
      } else {    
      //Get patch search URL
      String url = ParametersSql.getParameterValue(c, "Patch_Search_URL");
            
      if(url == null) {
         pg.setProperty("configError", "ERR_GETSEARCHURL"); //if no URL is set
      //check that the URL is well formed
      } else {
        try {
          // The URL object only serves to check that the value is well formed; a malformed value
          // returns null with ERR_ARUCONNECT set.
          URL url1 = new URL(url);      
        
        } catch(Exception e) {
           pg.setProperty("configError", "ERR_ARUCONNECT"); 
           return o;
        }

        // The session is looked up without creating one, so this step relies on an existing
        // session for the request.
        o = new ARUConnection(url, temp[0], temp[1], EcmSessionUtil.getHttpSession(bc).getServletContext());   
      } 
    }
  }
  catch (Exception ea) {    
      // Any exception in the block, whether from the repository queries or from building the
      // connection, is reported as ERR_AUTHFAILED and null is returned.
      pg.setProperty("configError", "ERR_AUTHFAILED");
  }
  return o;  
}

 /*
  * Removes session data stored in support of compare wizard  
  * 
  * @param BajaContext bc
  */  

public static void removeSessionPages( BajaContext bc ) {

  //remove item for return from Compare Target page to Snapshot page
  CommonUtility.removeSessionData( bc, EcmSessionUtil.S_RETURNURL + "ecm/track/compare/compareWizardSelectSecondTarget" );
  
  //remove item for return from Comparison Hosts page to target page
  CommonUtility.removeSessionData( bc, EcmSessionUtil.S_RETURNURL + "ecm/track/compareWizard/compareWiz_ComparisonHosts" );
      
  //remove item for return from Add Multiple Hosts page to Compararison Hosts page
  CommonUtility.removeSessionData( bc, EcmSessionUtil.S_RETURNURL + "ecm/track/compareWizard/compareWiz_AddMultHosts" );
  
  //remove items which save info needed to navigate between pages
  CommonUtility.removeSessionData( bc, "fileComparisonCase" );                           
  CommonUtility.removeSessionData( bc, "firstCompareFile" );                             
  CommonUtility.removeSessionData( bc, "cancelTo" );                                     
  CommonUtility.removeSessionData( bc, "calledFrom" );
  // These keys are fixed names, not prefixed by page, and are cleared together so a new wizard run
  // starts without stale navigation data.
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_CANCEL_BUTTON_DESTINATION_INFO ); 

  //remove session items for wizard back button re-display
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compare/compareWizardSelectFirstTarget" );  
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compare/compareWizardSelectSecondTarget" );     
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compareWizard/compareWiz_ComparisonHosts" );
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compareWizard/compareWiz_AddMultHosts" );
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compareWizard/compareWiz_Schedule" );                             
  CommonUtility.removeSessionData( bc, SnapshotComparisonConstants.SESSION_KEY_FOR_COMPARE_WIZARD_BACK_BUTTON_DESTINATION_INFO + "ecm/track/compareWizard/compareWiz_Review" );

  //remove the items where wizard page data was stored to allow back button option to go to previous wizard page
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compare/compareWizardSelectFirstTarget" );
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compare/compareWizardSelectSecondTarget" );
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_ComparisonHosts" );  
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_AddMultHosts" );  
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Schedule" );
  CommonUtility.removeSessionData ( bc, "dataHandlerResult" + "ecm/track/compareWizard/compareWiz_Review" );                                  
}
  
}
