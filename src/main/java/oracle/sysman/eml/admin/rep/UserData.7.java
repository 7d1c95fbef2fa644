package oracle.sysman.eml.admin.rep;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{
  private static final Category m_log = Category.getInstance(UserData.class);

  /**
   * ******************************************************************************
   * This is finish information on add/edit user from the intermediary page of
   * summary info to the select or edit pages. If this is called on the edit page
   * then we verify the information before going to the summary page. For any
   * other page we record the data and assume all values are set.
   *
   */
  public static EventResult finish(BajaContext context, Page pgArg,
          PageEvent event) throws Throwable
  {
    Page page = pgArg;
    if(m_log.isInfoEnabled())
      m_log.info("entry");
    String userType = PageUtil.getDecodedProperty(page, "typeChoice");
    String userName = PageUtil.getDecodedProperty(page, "userName");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");
    Page nextPage = new Page("admin/rep/editUserSummary");
    Hashtable info = getCachedObject(context);
    String errStart = "";
    HttpServletRequest request = context.getServletRequest();
    String username = LoginUtil.getUserName(request.getSession());
    // Saving changes to the logged-in user's own account is refused before anything is recorded.
    // The names are compared ignoring case, and control goes back to the edit page marked
    // updateFailed.
    if(userName != null && userName.toUpperCase().equals(username.toUpperCase()))
    {
      UserData.getEditSelf(context, null);
      Page errPage = new Page("admin/rep/editUser");
      errPage.setProperty("updateResult", "updateFailed");
      errPage.setProperty("operation", operation);
      errPage.setProperty("userName", userName);
      return doNull(context, errPage, event);
    }
    PageUtil.decodePageProperties(page);
    CacheManager cMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String prevPageName = page.getName();
    if(page.getName().equals("admin/rep/editUser"))
    {
      // Only an edit keeps the user name from the page property. Create operations take the name
      // typed into the form.
      if(!operation.equals("edit"))
        userName = event.getParameter("userName");
      String userPassword = event.getParameter("userPassword");
      // A missing or empty password becomes "", so removeSplats and verifyUser always get a
      // string.
      if(userPassword == null || userPassword.length() < 1)
        userPassword = "";
      userPassword = AdminUtil.removeSplats(userPassword);
      String verifyPassword = event.getParameter("verifyPassword");
      if(verifyPassword == null || verifyPassword.length() < 1)
        verifyPassword = "";
      verifyPassword = AdminUtil.removeSplats(verifyPassword);
      String emailAddress = event.getParameter("emailAddress");
      if(emailAddress == null || emailAddress.length() < 1)
        emailAddress = "";
      boolean jdbcThin = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext) context.getService(ServletContext.class,
              null));
      // In embedded DB console mode every user is stored as super, whatever the request says.
      String isSuper = (jdbcThin) ? "true" : event.getParameter("isSuper");
      if(isSuper == null || isSuper.length() < 1)
        isSuper = "false";
      // Password and verification are kept together as a two-element array, in that order.
      info.put("userPassword", new String[] {userPassword, verifyPassword});
      info.put("emailAddress", emailAddress);
      info.put("isSuper", isSuper);
      // The cache is written before checkPage so that checkPage sees the values just entered.
      setCachedObject(context, info);
      Page nextP = UserData.checkPage(context, page, event);
      isSuper = (String) (getCachedObject(context).get("isSuper"));
      // If checkPage returns any page other than the current one, that page is shown instead of
      // the summary.
      if(!nextP.equals(page))
      { // need to go to some other page
        if(m_log.isInfoEnabled())
          m_log.info("checkPage failed returning to "+nextPage.getName());
        nextPage = nextP;
      } // nextP
      else
      {
        String userError = verifyUser(userName, operation, userPassword, verifyPassword, context, isExAuth);
        // A null or empty result from verifyUser means the user data passed.
        if(userError != null && userError.length() >= 1)
        {
          if(m_log.isInfoEnabled())
            m_log.info("Finish found error "+userError);
          nextPage = new Page("admin/rep/editUser");
          nextPage.setProperty("updateResult", "updateFailed");
          Hashtable userInfo = getCachedObject(context);
          // The error text travels in the cached map under "errMsg", not as a page property.
          userInfo.put("errMsg", userError);
          setCachedObject(context, userInfo);
        } // userError
        else
        {
          nextPage.setProperty("updateResult", "updateSucceeded");
        } // no userError
      } // ok, verified everything, go to summary
    } // edit user page
    else
    { // any page except edit user
      if(m_log.isInfoEnabled())
        m_log.info("not editUser page");
      userName = PageUtil.getDecodedProperty(page, "userName");
      Page nextP = UserData.checkPage(context, page, event);
      if(!nextP.equals(page))
      {
        nextPage = nextP;
      } // setpage
      else
      {
        // Finishing straight from the select page stays on that page, marked updateFailed.
        if(prevPageName.equals("admin/rep/selectUser"))
        {
          m_log.warn("Cannot go from select page to finish page");
          nextPage = nextP;
          nextPage.setProperty("updateResult", "updateFailed");
          ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
          String errMsg = bundle.getString("ERROR_NO_NAME");
          errMsg = errStart + errMsg;
        } // select user
        else
        { // not select user or edit user
          // For any other page the submitted data is recorded as complete, with no verification.
          setData(context, page, event);
          nextPage.setProperty("updateResult", "updateSucceeded");
        } // any other user
      } // user checkpage passed
    } // any page but edit user
    // Properties are carried to the next page only when they are non-null. createLike also carries
    // oldUser.
    if(operation != null)
    {
      nextPage.setProperty("operation", operation);
      if(operation.equals("createLike"))
      {
        String oldUser = PageUtil.getDecodedProperty(page, "oldUser");
        nextPage.setProperty("oldUser", oldUser);
      } // if createLike
    }
    if(userName != null)
      nextPage.setProperty("userName", userName);
    if(userType != null)
      nextPage.setProperty("typeChoice", userType);
    // isExAuth and authType are passed on only while external authentication is enabled.
    if(OSSOLogin.isExternAuthEnabled())
    {
      String authType = PageUtil.getDecodedProperty(page, "authType");
      if(m_log.isDebugEnabled())
        m_log.debug("finish: isExAuth="+isExAuth+", authType="+authType);
      nextPage.setProperty("isExAuth", isExAuth);
      nextPage.setProperty("authType", authType);
    } // if external auth is enabled
    return UserData.doNull(context, nextPage, event);
  } // finish

} // </UserData>
