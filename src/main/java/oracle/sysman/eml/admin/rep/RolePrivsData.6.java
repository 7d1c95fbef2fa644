package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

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
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Event handlers for the role administration pages.
 */
public class RolePrivsData
  implements Constants, RepConstants
{
    /**
     * Session cache key that updateUsers resets after every update.
     */
    private static String cacheStr = "role_cache";
    /**
     * Filled lazily the first time a handler loads AdminResourceBundle, then reused.
     */
    static Class class$oracle$sysman$eml$admin$rep$AdminResourceBundle;
    static Class class$oracle$sysman$emSDK$svc$conn$ConnectionService;

    /*
     * EVENT HANDLERS
     */

    /*  Purpose: Updates the users assigned to the current role in the database
     *  Inputs: event with the users of the userShuttle trailing list
     *  Outputs: rolePrivsAdmin page, or the current page on error
    */
    public static EventResult updateUsers(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
    {
      if (event == null) {
        return doNull(context, page, event);
      }

      int i = 0;

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      ConnectionService connSvc = (ConnectionService) 
        ServiceUtil.getService(context, ConnectionService.class.getName());
      
      //build the string message which indicates the output  
      String errMsg =  null;
      String roleDesc = null;

      OracleCallableStatement mgmtUserproc = null;


      //Setup servlet request to read from cache
      HttpServletRequest request = context.getServletRequest();
      HttpSession sess = request.getSession();
      ResourceBundle resbundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle==null?(class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")):class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), request);
      Hashtable cache = getCachedObject(context);
      
      boolean updateUser = false;
      Connection conn = null;

      Object[] out = new Object[0];

      //ui related objects from pageproperties
      errMsg = (String) cache.get("errMsg");
      
      // Any message already held in the cache under errMsg becomes the prefix of this one. A
      // non-empty value then sends the user back to the current page even if the procedure
      // succeeded.
      if (errMsg == null) errMsg = "";
      
      roleDesc = (String) cache.get("roleDescription");

      if (roleDesc == null) roleDesc = "";

      if (m_log.isInfoEnabled())
        m_log.info("roleDesc=" + roleDesc);

      //List of users added/removed
      String[] prevUsrs = event.getParameterValues("userShuttle:trailing:items");

      Vector users = new Vector();

      String[] exUsers = prevUsrs;

      if (exUsers == null) {
        exUsers = new String[0];
      }

      int samp = exUsers.length;

      //Add users from all shuttles to total number of users to be updated
      for (i = 0; i < samp; i++) {
        // The accumulated vector is passed in and replaced by the returned one, so its final size,
        // not the number of trailing entries, gives the user count.
        users = AdminUtil.getShuttleItems(exUsers[i], users);
      }

      samp = users.size();

      String[] selexusr = new String[samp];
      // copyInto needs a target at least as long as the vector; the array is sized from
      // users.size() just above.
      users.copyInto((String[]) selexusr);

      String roleName = PageUtil.getDecodedProperty(page, "roleName");
  
      if (m_log.isDebugEnabled())
        for (i = 0; i < selexusr.length; i++) {
          m_log.debug("user[" + i + "]=" + selexusr[i]);
        }

      try {

        conn = connSvc.getConnection(context.getServletRequest());
        if (conn == null) {
            m_log.error("Connection is null");
            errMsg += resbundle.getString("NULL_CONNECTION");
        } else {
          mgmtUserproc = (OracleCallableStatement)
                           conn.prepareCall("begin mgmt_user.modify_role(?,?,?,?,?); end; ");
  
          Object[] selexusr_ar = new Object[selexusr.length];
          for (i = 0; i < selexusr_ar.length; i++) {
  
            if (m_log.isInfoEnabled())
              m_log.info("Adding user " + selexusr[i] + " to " +
                         roleName);
            selexusr_ar[i] = (Object) selexusr[i];
          }
          ArrayDescriptor adStringArray = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
          ARRAY usersArray = new ARRAY(adStringArray, conn, selexusr_ar);
  
          // UI doesn't mess with the priileges so just pass nulls here.
          mgmtUserproc.clearParameters();
          mgmtUserproc.setString(1, roleName);
          mgmtUserproc.setString(2, roleDesc);
          // A null collection bind needs the SQL type name as well as Types.ARRAY; both positions
          // are bound as typed nulls for that reason.
          mgmtUserproc.setNull(3, Types.ARRAY, "SMP_EMD_STRING_ARRAY");
          mgmtUserproc.setNull(4, Types.ARRAY, "MGMT_USER_PRIVILEGES");
          mgmtUserproc.setARRAY(5, usersArray);
          mgmtUserproc.execute();
  
          // set updates==true when successful
          updateUser = true;
        }
        
      } catch (SQLException e) {
        m_log.error(e.getMessage());
        errMsg += MessageFormat.format(resbundle.getString("SQL_ERROR"),
                                       e.getMessage());
      } catch (Exception e) {
        m_log.error(e.getMessage(),e );
        errMsg += MessageFormat.format(resbundle.getString("SYSTEM_ERROR"),
                                       e.getMessage());
      } finally {

        // Commit or rollback runs only once a statement was prepared. When the connection is null
        // or prepareCall throws, nothing is committed or rolled back here.
        if (mgmtUserproc != null) {
          JDBCUtil.close(mgmtUserproc);
          try {
            if (updateUser)
              conn.commit();
            else
              conn.rollback();
          } catch (SQLException e) {
            m_log.error(e.getMessage());
            errMsg += MessageFormat.format(resbundle.getString("SQL_ERROR"),
                                           e.getMessage());
          } catch (Exception e) {
            m_log.error(e.getMessage(),e );
            errMsg += MessageFormat.format(resbundle.getString("SYSTEM_ERROR"),
                                           e.getMessage());
          }
        }
      }

      Page confpage = RedirectUtils.getRedirectPage(context,
                                             new Page("admin/rep/rolePrivsAdmin"));
      // errMsg starts as an empty string and is only appended to, so its length alone decides
      // between failure and success.
      if (errMsg != null && errMsg.length() > 0) {
        // On failure the incoming page object itself is changed and returned, keeping the shuttle
        // page with the error on it.
        confpage = page;
        confpage.setProperty("updateResult", "updateFailed");
        confpage.setProperty("errMsg", errMsg);
        m_log.warn("errMsg=" + errMsg);
      } else {
        confpage.setProperty("updateResult", "updateSucceeded");
      }

      //Clear the cache for fresh table display
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, 
        CacheManager.class.getName());
      // The role cache is cleared on both success and failure, after the page properties are set.
      // Values such as errMsg and roleDescription are gone before the next display.
      cacheMgr.resetCachedObject(sess, cacheStr);

      return new EventResult(confpage); 
    }  //updateUsers

    /*  Purpose: Sets up the page for adding role privilege information to the database
     *  Inputs: null
     *  Outputs: rolePrivsSystem page  
    */

    public static EventResult addRole(BajaContext context, Page page, PageEvent event)
                                      throws Throwable
    {
      if (event == null) {
        return doNull(context, page, event);
      }

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      // A new role starts with an empty name and the add operation.
      Page addroles = new Page("admin/rep/rolePrivsSystem");
      addroles.setProperty("roleName", "");
      addroles.setProperty("operation", "add");
      addroles.setProperty("updateResult", "updateSucceeded");
      return doNull(context, addroles, event);
    } //addRole 

    /*  Purpose: Sets up the page for assigning targets to the given role
     *  Inputs: event with the selected role and the operation
     *  Outputs: rolePrivsSystem page  
    */

    public static EventResult assignTargets(BajaContext context,
                                            Page page, PageEvent event)
                                            throws Throwable
    {
      ResourceBundle resbundle = null;

      // The cache is read before the null-event check, so it is fetched even when doNull handles
      // the call.
      Hashtable cache = getCachedObject(context);
            
      if (m_log.isInfoEnabled())
        m_log.info("entry");

      if (event == null) {
        return doNull(context, page, event);
      }

      resbundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());
            
      if (m_log.isDebugEnabled()) {
        for (Enumeration e = event.getParameterNames();
             e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          m_log.debug("event parameter =" + key);
        }
      }

      String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
      selected = event.getParameter("roleAdminPrivsTable:selected");
      // Row values are read from parameters whose names end in the selected row key. If no row was
      // selected, the key is null, the lookup finds nothing, and the ERROR_NO_NAME branch is
      // taken.
      String role = event.getParameter("roleAdminPrivsTable:roleName:" +
                                       selected);
      String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" + 
                                    selected);
      
      if (desc == null) {
        desc = "";
      }


      if (m_log.isInfoEnabled())
        m_log.info("name=" + role + " description=" + desc);
      

      Page edrole = null;
      String rolename = "";
      
      String name = event.getName();

      if (role != null && role.length() >= 1) {
          edrole = new Page("admin/rep/rolePrivsSystem");
          
          // createLike starts with an empty name and keeps the source role on the page and in the
          // cache as oldRole.
          if(name.equals("createLike")) {
              rolename = "";
              edrole.setProperty("roleName", rolename);
              edrole.setProperty("oldRole", role);
              if (m_log.isInfoEnabled())
                  m_log.info("oldRoleName=" + role);
              cache.put("oldRole", role);
          }
          else if(name.equals("edit")) {
              rolename = role;
              edrole.setProperty("roleName", rolename);
              if (m_log.isInfoEnabled())
                  m_log.info("roleName=" + rolename);            
          }
          else if(name.equals("add")) {
              rolename = "";
              edrole.setProperty("roleName", rolename);
          }
          else {
              // For an unknown event name the admin page is returned with an error. The operation
              // property and roleDescription are still set below.
              edrole = new Page("admin/rep/rolePrivsAdmin");
              edrole.setProperty("updateResult", "updateFailed");
              String errmsg = resbundle.getString("ERROR_NO_OPERATION");
              cache.put("errMsg", errmsg);
          }    
          cache.put("roleDescription",desc);
          edrole.setProperty("operation", name);
          
            setCachedObject(context, cache);        
      }
      else {
        edrole = new Page("admin/rep/rolePrivsAdmin");
        edrole.setProperty("updateResult", "updateFailed");
        String errmsg = resbundle.getString("ERROR_NO_NAME");
        cache.put("errMsg", errmsg);
        setCachedObject(context, cache);
      }
      
      return doNull(context, edrole, event);
    } //assignTargets

    /*  Purpose: Sets up the page for viewing targets privileged to the given role
     *  Inputs: null
     *  Outputs: viewRolePrivs page  
    */

    public static EventResult viewTargets(BajaContext context,
                                            Page page, PageEvent event)
                                            throws Throwable
    {
      ResourceBundle resbundle = null;

      if (m_log.isInfoEnabled())
        m_log.info("entry");

      if (event == null) {
        return doNull(context, page, event);
      }

      Hashtable cache = getCachedObject(context);
      if (m_log.isDebugEnabled()) {
        for (Enumeration e = event.getParameterNames();
             e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          m_log.debug("event parameter =" + key);
        }
      }

      String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
      selected = event.getParameter("roleAdminPrivsTable:selected");
      String role = event.getParameter("roleAdminPrivsTable:roleName:" +
                                       selected);
      

      Page viewrole = new Page("admin/rep/viewRolePrivs");

      if (role != null && role.length() >= 1) {
          viewrole = new Page("admin/rep/viewRolePrivs");
          viewrole.setProperty("roleName", role);
      }
      else
      {
        // check if event contains role name
        role = event.getParameter("roleName");
        if ((role == null) || (role.length() < 1))
        {
            resbundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());
            viewrole = new Page("admin/rep/rolePrivsAdmin");
            viewrole.setProperty("updateResult", "updateFailed");
            String errmsg = resbundle.getString("ERROR_NO_NAME");
            cache.put("errMsg", errmsg);
            setCachedObject(context, cache);
            // role can be an empty string here; it is copied to the page only when it is non-null.
            if (role != null)
                viewrole.setProperty("roleName", role);
        }
        else
        {
            viewrole.setProperty("roleName", role);            
        }        
      }
      
      // Check for returnUrl property, if passed then pass it on to viewrole page
      String returnUrl = event.getParameter("returnUrl");
      // returnUrl is forwarded on every branch, including the error page.
      if(returnUrl != null)
      {
          viewrole.setProperty("returnUrl", returnUrl);
      }
      
      return doNull(context, viewrole, event);
    } //viewTargets

    /*  Purpose: Sets up the page for assigning users privileged to the given role
     *  Inputs: null
     *  Outputs: rolePrivsAddUsers page  
    */

    public static EventResult assignUsers(BajaContext context, Page page, PageEvent event)
        throws Throwable
    {
        String[] availUser = null;
        String[] selUsers = null;
        String errmsg = null;
      
        if(m_log.isInfoEnabled())
            m_log.info("entry");
      
        if(event == null)
            return doNull(context, page, event);
      
        ResourceBundle res_bundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());
 
      
        String selected = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable"); 
        selected = event.getParameter("roleAdminPrivsTable:selected");
      
        Page edUsers = new Page("admin/rep/rolePrivsAddUsers");
        String role = event.getParameter("roleAdminPrivsTable:roleName:" + selected);
        String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" + selected);
        Hashtable cache  = getCachedObject(context);
        if(role != null && role.length() >= 1)
        {
            if(desc == null)
                desc = "";
            
            edUsers.setProperty("roleName", role);
            edUsers.setProperty("operation", "assignUsers");
         
            if(m_log.isInfoEnabled())
                m_log.info("role=" + role + " roleDesc=" + desc);

            selUsers = new String[0];
            availUser = new String[0];
            try
            {
                // Element 0 is read as the available users and element 1 as the selected users,
                // both as String arrays.
                Vector allUsers = getSelectedUsers(context, role);
                availUser = (String[])allUsers.elementAt(0);
                selUsers = (String[])allUsers.elementAt(1);
            }
            catch(Exception e)
            {
                m_log.error(e.getMessage(),e );
                String msg = e.getMessage();
                edUsers = new Page("admin/rep/rolePrivsAdmin");
                edUsers.setProperty("updateResult", "updateFailed");
                errmsg = msg;
                cache.put("errMsg", errmsg);
            }
            cache.put("selected_users", selUsers);
            cache.put("availUser", availUser);
            // origUsers and selected_users hold the same array object.
            cache.put("origUsers", selUsers);
            cache.put("roleDescription", desc);
        }
        else
        {
            edUsers = new Page("admin/rep/rolePrivsAdmin");
            edUsers.setProperty("updateResult", "updateFailed");
            errmsg = res_bundle.getString("ERROR_NO_NAME");
            cache.put("errMsg", errmsg);
        }
        setCachedObject(context, cache);
      
        return doNull(context, edUsers, event);
    }

   /*  Purpose: Sets up the confirmation page for deleting the selected role
    *  Inputs: event
    *  Outputs: confirm page
   */

  public static EventResult deleteRole(BajaContext context, Page page,
                                       PageEvent event)
                                       throws Throwable {
    Page confpage = null;

    if (m_log.isInfoEnabled())
      m_log.info("entry");

    if (event == null) {
      return doNull(context, page, event);
    }

    // The confirmation page only carries the role name; the delete itself happens in
    // deleteRoleConfirm.
    confpage = new Page("admin/rep/confirmPrivsUsers");

    String roleName = PageUtil.getDecodedProperty(page, "roleAdminPrivsTable");
    String selected = event.getParameter("roleAdminPrivsTable:selected");
    String name = event.getParameter("roleAdminPrivsTable:roleName:" +
                                     selected);
    String desc = event.getParameter("roleAdminPrivsTable:roleDescription:" +
                                     selected);

    if (name != null && name.length() >= 1) {
      if (m_log.isInfoEnabled())
        m_log.info("name=" + name + " description=" + desc);

      confpage.setProperty("roleName", name);
    }
    else
    {
        ResourceBundle resbundle = NLSUtil.getBundle((class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ? (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) : class$oracle$sysman$eml$admin$rep$AdminResourceBundle).getName(), context.getServletRequest());

        confpage = new Page("admin/rep/rolePrivsAdmin");
        confpage.setProperty("updateResult", "updateFailed");
        Hashtable cache = getCachedObject(context);
        String errmsg = resbundle.getString("ERROR_NO_NAME");
        cache.put("errMsg", errmsg);
        setCachedObject(context, cache);
    }
    return doNull(context, confpage, event);
  } //deleteRole

  /*  Purpose: Deletes roles from the Management Repository
   *  Inputs: event
   *  Outputs: rolePrivsAdmin page
  */

  public static EventResult deleteRoleConfirm(BajaContext context, Page page,
                                       PageEvent event) throws Throwable {
    String err = null;
    String roleName = null;

    if (event == null) {
      return doNull(context, page, event);
    }

    roleName = PageUtil.getDecodedProperty(page, "roleName");
    if (m_log.isInfoEnabled())
      m_log.info("roleName=" + roleName);

    Page confpage = RedirectUtils.getRedirectPage(context,
                                           new Page("admin/rep/rolePrivsAdmin"));

    // Only the update event deletes; any other event name redirects to the admin page with no
    // change.
    if (event.getName().equals("update")) {
      err = deleteRole(roleName, context);
      // A null or empty result from deleteRole means success; only a failure sets updateResult and
      // stores the message in the cache.
      if (err != null && err.length() > 0) {
        Hashtable cache = getCachedObject(context);
        cache.put("errMsg", err);
        setCachedObject(context, cache);          
        m_log.warn("errMsg=" + err);
        confpage.setProperty("updateResult", "updateFailed");
      }
    } // if

    return new EventResult(confpage);
  } //deleteRoleConfirm

  /*  Purpose: Validates and decodes the edit role page properties
   *  Inputs: event, page
   *  Outputs: edit role page, or the error page if validation fails
  */

  public static EventResult doLoad(BajaContext context, Page page,
                                       PageEvent event) throws Throwable {

    if (event == null) {
      return doNull(context, page, event);
    }
    EventResult result = null;
    Page rolePrivsAddUserPage = null;

    String[] actionParams = {"roleName", "operation"};
    MessageData md = new MessageData();

    // checkParams returns true when roleName or operation fails validation. md then holds the
    // messages shown on the error page.
    boolean error = PageUtil.checkParams(page, actionParams, md);
    if (error) {
        m_log.error("Error occured in edit role page property validation ");
        rolePrivsAddUserPage = new Page("error");
        UIEventResult uiIeventResult = new UIEventResult(rolePrivsAddUserPage);
        uiIeventResult.setDataProvider(md.toDataProvider());
        result = uiIeventResult;

    } else {
        // Properties are decoded only after validation passes, so the page reaches doNull with
        // decoded values.
        PageUtil.decodePageProperties(page);
        rolePrivsAddUserPage = page;
        result = doNull(context, rolePrivsAddUserPage, event);
    }

    return result;

  } // doLoad

}
