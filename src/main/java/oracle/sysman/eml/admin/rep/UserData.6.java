package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData
  implements Constants, RepConstants
{
  private static final Category m_log;
  private static String cacheStr;
  
  static 
  {
    m_log = Category.getInstance(UserData.class);
    cacheStr = "user_cache";
  }
  
  /**
   * Handles the delete-user confirmation page. The "update" event drops the user named in the
   * page's userName property, and "goto" only moves through the table while staying on this page.
   * A null event is passed straight to doNull.
   */
  public static EventResult deleteUserConfirm(final BajaContext ctx, Page page, final PageEvent ev) throws Throwable {
    boolean committed = false;
    if (ev == null) {
      return UserData.doNull(ctx, page, ev);
    }
    final String eventName = ev.getName();
    final String value = ev.getParameter("value");
    final String source = ev.getParameter("source");
    final String size = ev.getParameter("size");
    String errMsg = "";
    Hashtable cache = getCachedObject(ctx);
    Page newPage = RedirectUtils.getRedirectPage(ctx, new Page("admin/rep/userAdmin"));
    String userName = PageUtil.getDecodedProperty(page, "userName");
    committed = false;
    ResourceBundle bReso = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
    if (userName != null) {
      userName = userName.trim();
    }
    // A name that is blank after trimming counts as missing, so the else branch stores
    // ERROR_NO_NAME in the cache instead of running the drop.
    if (userName != null && userName.length() >= 1) {
      if (UserData.m_log.isInfoEnabled())
        UserData.m_log.info("UserName=" + userName + " event=" + eventName);
      if (eventName.equals("update")) {
        Connection con = null;
        OracleCallableStatement stmt = null;
        int count = 0;
        int status = -1;
        String query = null;
        ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
        try 
        {
          con = cs.getConnection(ctx.getServletRequest());
          if (con == null) {
            UserData.m_log.error("connection is null");
            errMsg = errMsg + bReso.getString("NULL_CONNECTION");
          }
          else {
            query = "begin mgmt_user.drop_user(?); end; ";
            stmt = (OracleCallableStatement)con.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, userName);
            stmt.execute();
            // Set only after execute returns, so the finally block commits just a drop that
            // succeeded and rolls back everything else.
            committed = true;
          }
        }
        catch (SQLException ex) {
          UserData.m_log.error(ex.getMessage());
          errMsg = errMsg + MessageFormat.format(bReso.getString("SQL_ERROR"), new Object[] { ex.getMessage() });
        }
        catch (Exception ex) {
          UserData.m_log.error(ex.getMessage());
          errMsg = errMsg + MessageFormat.format(bReso.getString("SYSTEM_ERROR"), new Object[] { ex.getMessage() });
        }
        finally {
          if (stmt != null) {
            JDBCUtil.close(stmt);
          }
          // Commit or rollback runs even when the statement was never created. A failure here
          // replaces errMsg rather than appending to it.
          try {
            if (committed)
              con.commit();
            else
              con.rollback();
          }
          catch (SQLException ex) {
            UserData.m_log.error(ex.getMessage());
            errMsg = MessageFormat.format(bReso.getString("SQL_ERROR"), new Object[] { ex.getMessage() });
          }
          catch (Exception ex) {
            UserData.m_log.error(ex.getMessage(), ex);
            errMsg = MessageFormat.format(bReso.getString("SYSTEM_ERROR"), new Object[] { ex.getMessage() });
          }
        }
      }
      else if (eventName.equals("goto")) {
        if (UserData.m_log.isDebugEnabled())
          UserData.m_log.debug("goto event");
        if (size != null && size.length() > 0) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("Setting size=" + size);
          page.setProperty("size", size);
        }
        if (value != null) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("Setting value=" + value);
          page.setProperty("value", value);
        }
        // Paging keeps the user on the same page, carrying the new size and value properties
        // instead of redirecting to userAdmin.
        newPage = page;
      }
      if (errMsg != null && errMsg.length() > 0) {
        newPage.setProperty("updateResult", "updateFailed");
        newPage.setProperty("errMsg", errMsg);
        UserData.m_log.warn("errMsg=" + errMsg);
      }
    }
    else {
      newPage.setProperty("updateResult", "updateFailed");
      cache.put("errMsg", bReso.getString("ERROR_NO_NAME"));
      setCachedObject(ctx, cache);
    }
    if (UserData.m_log.isDebugEnabled())
      UserData.m_log.debug("Returning to " + newPage.getName());
    // The session object stored under cacheStr is reset only after a committed drop. Only this
    // path returns the page directly; every other path goes through doNull.
    if (committed) {
      HttpSession session = ctx.getServletRequest().getSession();
      CacheManager cm = (CacheManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
      cm.resetCachedObject(session, UserData.cacheStr);
      return new EventResult(newPage);
    }
    return UserData.doNull(ctx, newPage, ev);
  }
  
  /**
   * Moves between the add, edit and create-like user steps. Data from the current step is saved or
   * checked first, and the next page gets the operation and auth properties.
   */
  public static EventResult doGoTo(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    Page newPage = null;
    String errMsg = "";
    String newName = "";
    String pageName = page.getName();
    String newName2 = ev.getParameter("value");
    String origName = ev.getParameter("source");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String size = ev.getParameter("size");
    String externalAuth = PageUtil.getDecodedProperty(page, "authType");
    String exAuthEnabled = PageUtil.getDecodedProperty(page, "isExAuth");
    if (UserData.m_log.isDebugEnabled())
      UserData.m_log.debug("doGoTo: operation=" + operation + ", value=" + newName2 + ", isExAuth=" + exAuthEnabled + ", authType=" + externalAuth);
    // On selectUser the externAuthGroup choice sets the auth mode. "1" means external auth, which
    // becomes "sso" or "euser" depending on the external auth type; any other value means "oms".
    if (pageName != null && pageName.equals("admin/rep/selectUser")) {
      String authName = ev.getParameter("externAuthGroup");
      if (authName != null && authName.equals("1")) {
        exAuthEnabled = new String("true");
        String authType = OSSOLogin.getExternalAuthType();
        if (authType.equals("SSO"))
          externalAuth = "sso";
        else
          externalAuth = "euser";
      }
      else {
        exAuthEnabled = new String("false");
        externalAuth = "oms";
      }
      if (UserData.m_log.isDebugEnabled())
        UserData.m_log.debug("selExternAuth=" + authName + ", authType=" + externalAuth);
    }
    if (exAuthEnabled == null)
      exAuthEnabled = "false";
    String userType = PageUtil.getDecodedProperty(page, "typeChoice");
    HttpServletRequest req = ctx.getServletRequest();
    HttpSession session = req.getSession();
    Hashtable cache = getCachedObject(ctx);
    String setDataError = "";
    String userName = LoginUtil.getUserName(session);
    ResourceBundle bReso = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
    // Without a value the target step is unknown, so the user is redirected back to editUser with
    // ERROR_NO_OPERATION.
    if (newName2 == null) {
      newPage = RedirectUtils.getRedirectPage(ctx, new Page("admin/rep/editUser"));
      cache.put("errMsg", bReso.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, cache);
      newPage.setProperty("updateResult", "updateFailed");
      return new EventResult(newPage);
    }
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("pageName=" + pageName + " value=" + newName2 + " operation=" + operation);
    // Unless the event comes from adminNav, value is a table position. It is stored under the
    // property that matches the source table.
    if (origName == null || !origName.equals("adminNav")) {
      if (pageName.equals("admin/rep/editUserTargetPrivs")) {
        setDataError += setData(ctx, page, ev);
        if (setDataError != null && setDataError.length() > 0) {
          page = new Page("admin/rep/rolePrivsSystem");
          cache.put("errMsg", setDataError);
          setCachedObject(ctx, cache);
          page.setProperty("updateResult", "updateFailed");
        }
        else {
          page.setProperty("privTableValue", newName2);
        }
      }
      else if (origName != null) {
        if (origName.equals("roleRoleTable"))
          page.setProperty("roleTableValue", newName2);
        else if (origName.equals("roleAdminTargetPrivsTable"))
          page.setProperty("privTableValue", newName2);
        else
          page.setProperty("value", newName2);
      }
      else
        page.setProperty("value", newName2);
      if (size != null && size.length() > 0)
        page.setProperty("size", size);
      // A non-empty source ends the handling here. A null source falls through to the operation
      // checks below.
      if (origName != null && origName.length() > 0) {
        return doNull(ctx, page, ev);
      }
    }
    if (operation == null) {
      newPage = new Page("admin/rep/editUser");
      cache.put("errMsg", bReso.getString("ERROR_NO_OPERATION"));
      newPage.setProperty("updateResult", "updateFailed");
      setCachedObject(ctx, cache);
      return doNull(ctx, newPage, ev);
    }
    errMsg = setDataError + init(ctx, page);
    boolean addExAuth = OSSOLogin.isExternAuthEnabled();
    // With external auth, the add flow has a different page sequence, so it gets its own step
    // mapping.
    if (addExAuth && operation.equals("add")) {
      newPage = getDoGoToNewPageEx(newName2, cache);
    }
    else {
      newPage = getDoGoToNewPage(newName2, cache);
    }
    Page checkedPage = checkPage(ctx, page, ev);
    // If checkPage returns the same page, no other page is needed and the step is processed here.
    // Otherwise the returned page is used as is.
    if (checkedPage.equals(page)) {
      if (operation.equals("createLike"))
        newName = PageUtil.getDecodedProperty(page, "oldUser");
      String editName;
      if (pageName.equals("admin/rep/editUser")) {
        if (operation.equals("edit"))
          editName = PageUtil.getDecodedProperty(page, "userName");
        else
          editName = ev.getParameter("userName");
        // Editing the logged-in account is refused. The comparison ignores case.
        if (editName != null && editName.toUpperCase().equals(userName.toUpperCase())) {
          getEditSelf(ctx, null);
          newPage = new Page("admin/rep/editUser");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          newPage.setProperty("userName", editName);
          return doNull(ctx, newPage, ev);
        }
        String pswd = ev.getParameter("userPassword");
        String pswd2 = ev.getParameter("verifyPassword");
        if (pswd == null)
          pswd = "";
        if (pswd2 == null)
          pswd2 = "";
        String email = ev.getParameter("emailAddress");
        if (email == null)
          email = "";
        String suParam = "false";
        // In embedded DB console mode every user is made a super user, whatever was submitted.
        boolean directoryMode = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext)ctx.getService(ServletContext.class, null));
        if (directoryMode) {
          suParam = "true";
        }
        else {
          suParam = ev.getParameter("isSuper");
        }
        // Any non-empty isSuper value sends the flow to the summary page. A missing or empty value
        // is stored as "false".
        if (suParam != null && suParam.length() >= 1) {
          newPage = new Page("admin/rep/editUserSummary");
        }
        else
          suParam = "false";
        if (UserData.m_log.isInfoEnabled())
          UserData.m_log.info("Superuser=" + suParam);
        // User verification is skipped only for an external-auth add whose value is "1".
        if (!OSSOLogin.isExternAuthEnabled() || !operation.equals("add") || !newName2.equals("1")) {
          errMsg += verifyUser(editName, operation, pswd, pswd2, ctx, exAuthEnabled);
        }
        if (errMsg != null && errMsg.length() > 0) {
          newPage = page;
          UserData.m_log.warn("errMsg=" + errMsg);
          newPage.setProperty("updateResult", "updateFailed");
          cache.put("errMsg", errMsg);
        }
        else {
          newPage.setProperty("updateResult", "updateSucceeded");
        }
        // Passwords, email and the super-user flag are cached whether or not verification failed.
        cache.put("userPassword", new String[] { pswd, pswd2 });
        cache.put("emailAddress", email);
        cache.put("isSuper", suParam);
        setCachedObject(ctx, cache);
      }
      else {
        editName = PageUtil.getDecodedProperty(page, "userName");
        if (editName != null && editName.toUpperCase().equals(userName.toUpperCase())) {
          getEditSelf(ctx, null);
          newPage = new Page("admin/rep/editUser");
          newPage.setProperty("updateResult", "updateFailed");
          newPage.setProperty("operation", operation);
          return doNull(ctx, newPage, ev);
        }
        String email = (String)cache.get("emailAddress");
        boolean addExtAuth = OSSOLogin.isExternAuthEnabled();
        // setData runs only when value matches the trigger for the current page. With external
        // auth each page's trigger is one higher, for example 3 or 4 on editUserChoice.
        if (pageName.equals("admin/rep/editUserChoice")) {
          if (newName2.equals("3"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("4"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserSysPriv")) {
          if (newName2.equals("4"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("5"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserTargets")) {
          if (newName2.equals("5"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("6"))
            errMsg += setData(ctx, page, ev);
        }
        else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
          if (newName2.equals("6"))
            errMsg += setData(ctx, page, ev);
          else if (addExtAuth && newName2.equals("7")) {
            errMsg += setData(ctx, page, ev);
          }
        }
        else if (pageName.equals("admin/rep/selectUser")) {
          if (UserData.m_log.isDebugEnabled())
            UserData.m_log.debug("setData: admin sso user select page");
        }
        else if (UserData.m_log.isInfoEnabled())
          UserData.m_log.info("From summary page");
      }
      if (errMsg != null && errMsg.length() > 0) {
        newPage = new Page("admin/rep/editUser");
        cache.put("errMsg", errMsg);
        setCachedObject(ctx, cache);
        newPage.setProperty("updateResult", "updateFailed");
      }
      else {
        newPage.setProperty("updateResult", "updateSucceeded");
      }
      // editName may be null here when the userName parameter was not sent.
      newPage.setProperty("userName", editName);
      newPage.setProperty("typeChoice", userType);
      // Create-like must carry the source user forward on every step.
      if (operation.equals("createLike"))
        newPage.setProperty("oldUser", newName);
    }
    else {
      newPage = checkedPage;
    }
    newPage.setProperty("operation", operation);
    newPage.setProperty("isExAuth", exAuthEnabled);
    newPage.setProperty("authType", externalAuth);
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("newpage=" + newPage.getName());
    return doNull(ctx, newPage, ev);
  }
  
  /**
   * Saves the current step's data. On success it caches the trailing shuttle items as selectedList
   * and keeps the chosen typeChoice on the same page.
   */
  public static EventResult doGoType(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    String setDataError = "";
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("entry");
    Page newPage = page;
    Hashtable cache = getCachedObject(ctx);
    setDataError = setData(ctx, page, ev);
    if (setDataError != null && setDataError.length() > 0) {
      newPage = new Page("admin/rep/editUser");
      cache.put("errMsg", setDataError);
      newPage.setProperty("updateResult", "updateFailed");
    }
    else {
      String newName = ev.getParameter("typeChoice");
      cache.put("selectedList", RolePrivsData.putItemsInList(ev.getParameter("targetShuttle:trailing:items")));
      newPage.setProperty("typeChoice", newName);
    }
    setCachedObject(ctx, cache);
    return doNull(ctx, newPage, ev);
  }
  
  /**
   * Checks that the page has userName and operation. checkParams returns true when that check
   * fails, and the collected messages are then shown on the error page.
   */
  public static EventResult doLoad(BajaContext ctx, Page page, PageEvent ev) throws Throwable {
    if (UserData.m_log.isInfoEnabled())
      UserData.m_log.info("entry");
    EventResult newEvent = null;
    MessageData messageData = null;
    String[] propertyNames = {
          "userName", 
          "operation" };
    messageData = new MessageData();
    if (PageUtil.checkParams(page, propertyNames, messageData)) {
      UserData.m_log.error("Error occured in edit user page property validation ");
      Page errorPage = new Page("error");
      UIEventResult uiResult = new UIEventResult(errorPage);
      uiResult.setDataProvider(messageData.toDataProvider());
      newEvent = uiResult;
    }
    else {
      // Properties are decoded only after they pass the check.
      PageUtil.decodePageProperties(page);
      newEvent = doNull(ctx, page, ev);
    }
    return newEvent;
  }
}
