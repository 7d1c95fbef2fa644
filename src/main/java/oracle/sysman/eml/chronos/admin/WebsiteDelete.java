/*
 * Removes a website target in two phases and prepares the localized text and result table for the
 * removal results page. deleteWebsite first reads the target from the request and redefines its
 * availability. When other beacons are attached, it also runs a beacon add/remove pass on that
 * same connection. It then calls the repository delete procedure on a second connection and
 * commits or rolls back. Each outcome is reported by putting error or info tables into request
 * attributes and recording the message type, and every path forwards to the same results page. The
 * page's getters resolve bundle strings with the request that deleteWebsite saves, so they rely on
 * it having run first.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.data.TargetBeacons;
import oracle.sysman.eml.beacon.data.TargetBeaconsConfirmation;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * One instance carries the state of a single delete request: the request, the growing error table,
 * the result table and lazily resolved strings.
 */
public class WebsiteDelete
{
  /**
   * Set only when the beacon count query yields 0 or more, so it stays null if the first phase
   * fails before that point.
   */
  private TableUIDataSourceImpl tgtResultTbl;
  private String okButtonDest = null;
  private String cancelButtonLabel = null;
  private String noBcnModifiedTxt = null;
  /**
   * Saved by deleteWebsite; until then the error and info setters do nothing except set the
   * message type.
   */
  private HttpServletRequest request = null;
  /**
   * Either "error" or "info"; the last setter called decides, so a run ending in setInfoTable
   * reports info.
   */
  private String messageType = "error";
  private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
  private String availMsgTxt = null;
  private String availMsgTitleTxt = null;
  /**
   * Created on the first error and reused, so errors from several calls in one run collect in one
   * table keyed by title.
   */
  private Hashtable errHashTable = null;


  private static final Category m_log = Category.getInstance("console.csm.target");

  /**
   * Sets the OKBtnDestination.
   * 
   * @param okBtnDest The value of the OK button destination.
   */
  public void setOKBtnDestination(String okBtnDest)
  {
    this.okButtonDest = okBtnDest; 
  }

  /**
   * set message Type to error.
   */
  public void setErrMessageType() {
      messageType="error";

  }
  /**
   * set message Type to info.
   */
  public void setInfoMessageType() {
      messageType="info";

  }
  /**
   * Gets message Type.
   * @return message type as string .
   * 
   */
  public String getMessageType() 
  {

      return messageType;

  }
  
  /**
   * Delete the website target passed in the request
   * 
   * @param pageInfo The page info object.
   * @return PageForward The PageForward object for the next page.
   */
  public PageForward deleteWebsite(PageInfo pageInfo)
  {
      ServletContext cx = pageInfo.getServletContext();
      // Kept in the field because the error and info setters and the lazy getters all read it
      // later.
      request = pageInfo.getServletRequest();
      Throwable upexception = null;
      Hashtable errHt = new Hashtable();
   
      String CULStr = null;
      final String bcnBundleName =  oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
      final String webappBundleName = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
      
   
       if (m_log.isDebugEnabled())
       m_log.debug("WEBSITE TGT" + request.getParameter("WebsiteTargetNameId"));
      TargetBeacons tgtBcns = new TargetBeacons("defineMode");
      OracleConnection dbConn = null;
      boolean availDef = false;
      OraclePreparedStatement ps = null;
      ResultSet rs = null;
      
      /*
       * Redefine availability and clean up the beacons of the target
       */
      try
      {
        // The OK button returns to the caller's returnUrl when it is a path on this server, which
        // is read before anything that can fail so an error page still has a destination.
        String returnUrl = (String)pageInfo.getQueryParams().get("returnUrl");
        okButtonDest  = isLocalPath(returnUrl) ? returnUrl : null;
        // Fills tgtBcns from the page's request properties; its target name and type feed both
        // phases, including the delete call.
        ControllerUtil.setRequestProperties(tgtBcns, pageInfo);
        if (m_log.isDebugEnabled())
            m_log.debug("TGT NAME:" + tgtBcns.getTargetName());
        TargetContext tgtContext = new TargetContext(tgtBcns.getTargetName(), "website");
        ArrayList bcnList = new ArrayList();
        
        // The availability definition takes a list of target ids; here it holds only this
        // website's id.
        bcnList.add(tgtContext.getTargetId());
        
        if (m_log.isDebugEnabled())
            m_log.debug("TargetID:" + tgtContext.getTargetId());
   
        ConnectionService conService = (ConnectionService) ServiceUtil
                          .getService(cx,
                                ConnectionService.class.getName());
        dbConn = (OracleConnection) conService
                          .getConnection(request);
        tgtBcns.defineWebsiteAvailability(bcnList, dbConn);
        if (m_log.isDebugEnabled())
        m_log.debug("Past Availability");
        // Set once the availability has been redefined, so any later failure also tells the user
        // the availability definition changed.
        availDef = true;
        // Counts beacon rows for this target, skipping rows where the target is its own beacon
        // target; count(*) returns one row, so -1 is left only when no row is read.
        String countSql = "SELECT count(*) FROM mgmt_bcn_target WHERE target_guid = ?   AND target_guid != beacon_target_guid ";
        ps = (OraclePreparedStatement) dbConn.prepareStatement(countSql);
        ps.clearParameters();
        ps.setString(1,tgtContext.getTargetId());
        rs = ps.executeQuery();
        int bcnCount = -1;
        if ( rs != null && rs.next() )
          {
              bcnCount=rs.getInt(1);

          }
        // Closed and nulled at once so the finally block does not close them again.
        JDBCUtil.close(ps, rs);
        ps = null;
        rs= null;

        // Example: a count of 3 runs add/remove with an empty beacon id list set for the target, 0
        // only builds an empty result table, and -1 becomes an exception handled below.
        if (bcnCount > 0)
          {
              ArrayList bcnIDList = new ArrayList();
              TargetBeaconsConfirmation bcnConf = new TargetBeaconsConfirmation();
              bcnConf.setLocaleFromRequest(pageInfo.getServletRequest());
              bcnConf.setTargetName( tgtContext.getTargetName());
              bcnConf.setTargetType( "website");
              bcnConf.setBcnArrayList(bcnIDList);
              bcnConf.setBcnTargetId( tgtContext.getTargetId());
              /**
               * Run add/remove for the beacons of the target
               */
              bcnConf.doAddRm(cx, dbConn);
              tgtResultTbl = bcnConf.getTgtBcnConfTbl();
              // getError() is compared with the string "true"; either that or a failed beacon push
              // stops before the delete and reports both the availability change and the cleanup
              // error.
              if (bcnConf.getError().equals("true") ||(bcnConf.isBeaconPushFailed() ))
                {
                    setErrorTable(getAvilMsgTitleText(), getAvilMsgText());
                    setErrorTable(NLSUtil.getBundle(bcnBundleName, request).getString("BCN_TNX_COLL_CLEANUP_ERR_MSG"));
                    return ( new PageForward("webapp/admin/websiteRemoveResults"));
                }
              if (m_log.isDebugEnabled())
              m_log.debug("Past Sync/AddRm");
          }
        else if (bcnCount == 0)
          {
              TargetBeaconsConfirmation bcnConf = new TargetBeaconsConfirmation();
              bcnConf.setLocaleFromRequest(pageInfo.getServletRequest());
              bcnConf.setTargetName( tgtContext.getTargetName());
              bcnConf.setTargetType( "website");
              bcnConf.initTable();
              tgtResultTbl = bcnConf.getTgtBcnConfTbl();
              
          }
        else if (bcnCount == -1)
          {
              throw new Exception("Unable to retrieve Number of Beacons associated with the Web Application from the repository");
          }
      
      }
      catch(Throwable e){
        m_log.error("Exception ",e);
  
        // The user is told the availability changed only when it was already redefined.
        if (availDef)
            setErrorTable(getAvilMsgTitleText(),getAvilMsgText());

        setErrorTable(NLSUtil.getBundle(webappBundleName, request).getString("WEBAPP_DELETE_BCN_CLEANUP_ERR_MSG"));
        return (new PageForward("webapp/admin/websiteRemoveResults"));
      }
      finally
      {
        // Runs on every exit from the first phase, including the early returns, releasing the
        // first connection before the delete opens a fresh one.
        JDBCUtil.close(dbConn);
        if (ps != null)
          JDBCUtil.close(ps);
        if (rs != null)
          JDBCUtil.close(rs);
        ps = null;
        rs= null;
        
        }
      /**Now do the actual delete*/
      OracleCallableStatement ocs = null;
      OracleConnection dbSysConn = null;
      // Set only after execute returns, so the finally block rolls back on any failure and commits
      // on success.
      boolean delCommit = false;
      try
      {
        ConnectionService conService = (ConnectionService) ServiceUtil
              .getService(cx,
                    ConnectionService.class.getName());
        dbSysConn = (OracleConnection) conService
              .getConnection(request);
        ocs= (OracleCallableStatement) dbSysConn.prepareCall(
        "begin mgmt_admin.delete_target(?,?); end; " );
        ocs.clearParameters();
        ocs.setString(1,tgtBcns.getTargetName());
        ocs.setString(2,tgtBcns.getTargetType());
        ocs.execute();
        delCommit = true;   
      }
      catch(Throwable e){
        m_log.error("Exception ",e);
        upexception = e;
      }
      finally
      {
        try
        {
          // A failing commit or rollback is also treated as a failed delete.
          if (!delCommit)
            JDBCUtil.forceTransactionRollback(dbSysConn);
          else
            dbSysConn.commit();
        }
        catch (SQLException e)
        {
          m_log.debug(e,e);
          upexception = e;
        }
        JDBCUtil.close(dbSysConn, ocs);
      }
      m_log.debug("Past EMD remove");
      // upexception holds either the call failure or the commit/rollback failure, and both give
      // the same two error messages.
      if (upexception !=null)
        {
          setErrorTable(getAvilMsgTitleText(),getAvilMsgText());
          m_log.error("Exception : ",upexception);
          setErrorTable(NLSUtil.getBundle(webappBundleName, request).getString("WEBAPP_DELETE_EMDREP_CLEANUP_ERR_MSG"));
          return (new PageForward("webapp/admin/websiteRemoveResults"));
  
        }  
      else
        {
          setInfoTable(NLSUtil.getBundle(webappBundleName, request).getString("WEBAPP_DELETE_SUC_MSG"));
          // The cached website target list is dropped only after a committed delete.
          WebsiteCacheHelper.removeWebsiteTargetList(cx, request);
          return (new PageForward("webapp/admin/websiteRemoveResults"));
        }
  }
  
  /**
   * True when the url is a path on this server, not a scheme or another host.
   */
  private static boolean isLocalPath(String url)
  {
    return url != null && url.startsWith("/") && !url.startsWith("//")
        && !url.startsWith("/\\");
  }

  /**
   * Resolved once per instance in the request's locale and then cached.
   */
  private String getAvilMsgText() 
  {
    if (availMsgTxt==null)
    {
        availMsgTxt = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("AVIAL_DEF_CHANGED");
    }
    return availMsgTxt;
  }
  
  /**
   * Cached in the same way as the availability message text.
   */
  private String getAvilMsgTitleText() 
  {
    if (availMsgTitleTxt==null)
    {
      availMsgTitleTxt = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("AVIAL_DEF_CHANGED_TITLE");
    }
    return availMsgTitleTxt;
    
  }

  /**
   * Always marks the message as error, even when it then ignores a null argument or a missing
   * request. Entries share one table keyed by title, so a second entry with the same title
   * replaces the first, and the table is re-set on the request each time.
   */
  public void setErrorTable(String errTitle, String errTbl) {
      messageType ="error";
      if (errTitle == null || errTbl == null) return;
      if (request == null)  return;
      if ( errHashTable == null)
        errHashTable = new Hashtable();
      errHashTable.put(errTitle, errTbl);
      request.setAttribute("errTable", errHashTable);
      return;

  }
  
  /**
   * Puts the message under the localized "ERROR" title from the beacon bundle, so consecutive
   * single-message calls replace one another.
   */
  public void setErrorTable(String errMsg) {

      messageType ="error";
      if (errMsg == null) return;
      if (request == null)  return;
      String title = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request).getString("ERROR");
      setErrorTable(title,errMsg);
      return;

  }
  
  /**
   * Unlike the error table, a fresh table is built on each call, so only the last info message is
   * kept under messageTable.
   */
  public void setInfoTable(String infoTbl) {

    messageType = "info";
    if (infoTbl == null)
      return;
    if (request == null)
      return;
    Hashtable infoHt = new Hashtable();
    final String webappBundleName = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
    final String infoTitle = NLSUtil.getBundle(webappBundleName,request ).getString("WEBSITE_DEL_SUCCESS_TITLE");
    infoHt.put(infoTitle, infoTbl);
    request.setAttribute("messageTable", infoHt);
    return;
  }
  
  public TableUIDataSourceImpl getWebsiteDeleteResultsTbl()
  {
    return tgtResultTbl;
  }
  
  public String getEmdDeleteMsg()
  {
    return NLSUtil.getBundle(oracle.sysman.eml.chronos.admin.ChronosResourceBundle.class.getName(), request).getString("WEBSITE_EMD_DELETE_CONFIRM");
  }

  public String getRepDeleteMsg()
  {
    return NLSUtil.getBundle(oracle.sysman.eml.chronos.admin.ChronosResourceBundle.class.getName(), request).getString("WEBSITE_REP_DELETE_CONFIRM");
  }

  public String getOkButtonLabel()
  {
    return NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request).getString("OK");
  }

  public String getHeader()
  {
    return NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("TGT_DELETE_CONF_HEADER");
  }

  /**
   * Example: the EM_TITLE and TGT_DELETE_CONF_HEADER strings are joined as "<EM title> -
   * <header>".
   */
  public String getTitle()
  {
     final String  EM_TITLE_KEY =  "EM_TITLE";
     final String  title_head = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString(EM_TITLE_KEY);
     final String  title_mid =   " - ";
     final String  title_tail =   NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("TGT_DELETE_CONF_HEADER");
     return title_head + title_mid + title_tail;
   }

  /**
   * Null unless deleteWebsite or setOKBtnDestination gave a value; deleteWebsite replaces any
   * earlier value and sets null when returnUrl is not a local path.
   */
  public String getOkButtonDestination()
  {
    return okButtonDest;
  }

  /**
   * The cancel label and the no-beacons text are looked up once and cached, like the availability
   * messages.
   */
  public String getCancelButtonLabel()
  {
    if (cancelButtonLabel == null)
    {
      cancelButtonLabel = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request).getString("CANCEL");
    }
    return cancelButtonLabel;
  }
  public String getNoBcnsModifiedTxt()
  {
    if (noBcnModifiedTxt == null)
    {
      noBcnModifiedTxt = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("NO_BCNS_MODIFIED_TEXT");
    }
    return noBcnModifiedTxt;
  }

}
