package oracle.sysman.eml.admin.rep;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants
{

  // Cache string for this class
  private static String cacheStr = "user_cache";

  /**
   * Prepares the cached state for the user pages and returns the combined error text, which is
   * empty when nothing failed; any errors are also stored under "errMsg".
   */
  private static String init(BajaContext ctx, Page page)
  {

    String errMsg = "";
    String retVal = "";

    String operation = PageUtil.getDecodedProperty(page, "operation");
    String isExAuth = PageUtil.getDecodedProperty(page, "isExAuth");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("init: operation=" + operation + ", isExAuth=" + isExAuth);
    }

    Hashtable cache = getCachedObject(ctx);
    ResourceBundle AdminResource = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(), ctx.getServletRequest());

    // Returning here happens before the one-time loading, so "init" stays unset and a later call
    // with an operation still loads everything.
    if (operation == null)
    {
      errMsg = AdminResource.getString("ERROR_NO_OPERATION");
      cache.put("errMsg", AdminResource.getString("ERROR_NO_OPERATION"));
      setCachedObject(ctx, cache);
      m_log.warn("errMsg=" + errMsg);
      return errMsg;
    }

      // The lists are loaded only while "init" is absent; it is set at the end of this block, so
      // later calls skip straight to the password check.
      String bInitialized = (String) cache.get("init");
      if (bInitialized == null)
      {
        // get all target types
        String[][] target_types = RolePrivsData.getTargetTypes(ctx, cache, cacheStr);
        // Re-read the cache so that the errMsg check below looks at the current cached table
        // rather than the earlier reference.
        cache = getCachedObject(ctx);

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        // Get all available target privileges
        String[] allTargetPrivs = RolePrivsData.getUserTargetPrivs(ctx, cache, cacheStr);
        cache = getCachedObject(ctx);

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        // Get available roles
        String[][] roles = RolePrivsData.getAvailableRoles(ctx, cache, cacheStr);
        cache = getCachedObject(ctx);

        // Create an user
        if (operation.equals("add"))
        {
          // For add, "roles" is limited to the PUBLIC entry alone. If no PUBLIC role exists,
          // "roles" is left unset.
          String[][] tmpRole = new String[1][2];
          for (int i = 0; i < roles.length; i++)
          {
            if (roles[i][0].equals("PUBLIC"))
            {
              tmpRole[0][0] = roles[i][0];
              tmpRole[0][1] = roles[i][1];
              cache.put("roles", tmpRole);
              if (m_log.isDebugEnabled())
              {
                m_log.debug("Added PUBLIC role");
              }
              break;
            }
          }
        }

        errMsg = (String) cache.get("errMsg");
        if (errMsg != null)
        {
          retVal += errMsg;
        }

        cache.put("target_type", target_types);
        // One column per target privilege plus ten fixed ones; for example, 4 privileges give 14.
        cache.put("targetPrivColumns", new Integer(10 + allTargetPrivs.length));
        cache.put("userPrivs", allTargetPrivs);
        cache.put("availRole", roles);
        setCachedObject(ctx, cache);
        cache = getCachedObject(ctx);
        if (operation.equals("edit") || operation.equals("createLike"))
        {
          String userName = null;
          if (operation.equals("edit"))
          {
            userName = PageUtil.getDecodedProperty(page, "userName");
          }
          else
          {
            userName = PageUtil.getDecodedProperty(page, "oldUser");
          }
          if (userName != null && userName.length() >= 1)
          {
             // Retrieve the role privileges for the user
            Vector v = getSelectedRoles(ctx, userName);
            // Six elements means roles, system privileges, selected target privileges, isSuper,
            // email address and error text. With any other size, only the last element, the error
            // text, is used.
            if (v.size() == 6)
            {
              cache.put("roles", v.elementAt(0));
              cache.put("sys_privs", v.elementAt(1));
              Object selectedTargetPrivs = v.elementAt(2);
              cache.put("selected_target_privs", selectedTargetPrivs);
              cache.put("isSuper", v.elementAt(3));
              if (operation.equals("edit"))
              {
                // Only edit keeps the original selection and old email; both keys refer to the
                // same objects as the working values.
                cache.put("orig_selected_target_privs", selectedTargetPrivs);
                Object emailAddress = v.elementAt(4);
                cache.put("oldEmailAddress", emailAddress);
                cache.put("emailAddress", emailAddress);
              }
            }
            errMsg = (String) v.lastElement();
            retVal += errMsg;
          }
          else
          {
            errMsg = AdminResource.getString("ERROR_NO_NAME");
            retVal += errMsg;
          }
        }
        else
        {
          // Other operations use the default system privileges
          String[] sys_privs = new String[SYS_PRIV_LEN];

          // The copy keeps later changes to the cached array from altering DEFAULT_SYSTEM_PRIVS.
          System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0, sys_privs, 0, SYS_PRIV_LEN);

          cache.put("sys_privs", sys_privs);
          cache.put("isSuper", "false");
        }

        cache.put("init", "init");
      }

    // userPassword holds {password, verify password}. A missing or short array counts as both
    // empty.
    String[] strArr = (String[]) cache.get("userPassword");
    if (strArr == null || strArr.length < 2)
    {
      strArr = new String[2];
      strArr[0] = "";
      strArr[1] = "";
    }
    String userPwd = strArr[0];

    // check for embedded DB EM Console standalone mode
    ServletContext svltContext = (ServletContext) ctx.getService(ServletContext.class, null);
    boolean isEmbeddedDBEmGridCntlMode = EMServletUtil.isEmbeddedDBConsoleMode(svltContext);

    // For user add and createLike operations, the password is mandatory
    if ((operation.equals("add") || operation.equals("createLike")) &&
	(userPwd == null || userPwd.length() < 1) &&
	!page.getName().equals("admin/rep/editUser") && 
        !page.getName().equals("admin/rep/selectUser") &&
        (isExAuth == null || !isExAuth.equals("true") ) 
    )
    {
           // For EmbeddedDB EM Console Stand alone mode password requirement
           // will be ignored for existing users

          if(!( operation.equals("add") && 
              isEmbeddedDBEmGridCntlMode && 
              isExistingDBUser(ctx, (PageUtil.getDecodedProperty(page, "userName")).toUpperCase())) 
           )
          {
                  // Reached for add or createLike with an empty password outside the editUser and
                  // selectUser pages, unless isExAuth is "true". An add in embedded DB console
                  // mode for a user that already exists in the database is exempt.
                  errMsg = AdminResource.getString("ERROR_NO_PASSWORD");
              retVal += errMsg;
          }     
    }

    if (retVal != null && retVal.length() > 0)
    {
      cache.put("errMsg", retVal);
    }

    setCachedObject(ctx, cache);

    return retVal;
  }

  // Checks the operation, user name and password and picks the next page
  private static Page checkPage(BajaContext ctx, Page currentPage, PageEvent ce)
  {
    Page nextPage = null;
    String userName = null;
    String oldUserName = null;
    String emailAddress = null;
    String isSuper = null;
    // The current page is shown again unless a check below picks another one.
    nextPage = currentPage;

    Hashtable cache = getCachedObject(ctx);

    isSuper = (String) cache.get("isSuper");

    String errMsg = "";
    String retVal = "";
    // Defaults keep the isSuper and emailAddress page properties set below from being null.
    if (isSuper == null)
    {
      isSuper = "false";
    }
    emailAddress = (String) cache.get("emailAddress");
    if (emailAddress == null)
    {
      emailAddress = "";
    }

    ResourceBundle AdminResource = NLSUtil.getBundle(
      AdminResourceBundle.class.getName(), ctx.getServletRequest());

    String operation = PageUtil.getDecodedProperty(currentPage, "operation");
    String isExAuth = PageUtil.getDecodedProperty(currentPage, "isExAuth");
    String authType = PageUtil.getDecodedProperty(currentPage, "authType");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("checkPage: page=" + currentPage.getName() +
        ", operation=" + operation + ", isSuper=" + isSuper +
        ", isExAuth=" + isExAuth + ", authType=" + authType);
    }

    // Check operation parameter
    if (operation != null && (operation.equals("add") || operation.equals("edit") ||
        operation.equals("createLike")))
    {
      if (operation.equals("createLike"))
      {
        oldUserName = PageUtil.getDecodedProperty(currentPage, "oldUser");
        // createLike needs the source user. If it is missing, an error is reported and "" is used
        // so the oldUser property can still be set.
        if (oldUserName == null || oldUserName.length() < 1)
        {
          errMsg = AdminResource.getString("ERROR_NO_OPERATION");
          retVal += errMsg;
          oldUserName = "";
          m_log.warn("CreateLike found with no old user name");
        }
      }

      String passwd = null;
      String verifyPwd = null;

      // For add and createLike on the editUser page, the name comes from the submitted event;
      // everywhere else it comes from the page property.
      if (operation.equals("edit") || !currentPage.getName().equals("admin/rep/editUser"))
      {
        userName = PageUtil.getDecodedProperty(currentPage, "userName");
      }
      else
      {
        userName = ce.getParameter("userName");
      }

      if (userName != null)
      {
        userName = userName.trim();
      }

      if ((userName == null || userName.length() < 1) &&
          (operation.equals("edit") || !currentPage.getName().equals("admin/rep/editUser")) &&
          !currentPage.getName().equals("admin/rep/selectUser"))
      {
             // A missing name sends edit back to the user list. Other operations go to editUser
             // with the entered values carried over.
             if (operation.equals("edit"))
             {
               nextPage = new Page("admin/rep/userAdmin");
             }
             else
             {
               if (!currentPage.equals("admin/rep/editUser"))
               {
                 nextPage = new Page("admin/rep/editUser");
                 nextPage.setProperty("operation", operation);
                 nextPage.setProperty("userName", userName);
                 nextPage.setProperty("isSuper", isSuper);
                 nextPage.setProperty("emailAddress", emailAddress);
                 if (operation.equals("createLike"))
                 {
                   nextPage.setProperty("oldUser", oldUserName);
                 }
               }
             }
        nextPage.setProperty("updateResult", "updateFailed");
        errMsg = AdminResource.getString("ERROR_NO_NAME");
        retVal += errMsg;
        m_log.warn("username is null");
      }
       // check for embedded DB EM Console standalone mode
      ServletContext svltContext = (ServletContext) ctx.getService(ServletContext.class, null);
      boolean isEmbeddedDBEmGridCntlMode = EMServletUtil.isEmbeddedDBConsoleMode(svltContext);

      // For user add and createLike operation, username and password is mandatory
      if ((operation.equals("add") ||  operation.equals("createLike") ) &&
          !currentPage.getName().equals("admin/rep/editUser") && 
          !currentPage.getName().equals("admin/rep/selectUser") &&
          (isExAuth == null || isExAuth.equals("false")))
      {

         // For EmbeddedDB EM Console Stand alone mode password requirement
         // will be ignored for existing users

        if(!( operation.equals("add") &&
             isEmbeddedDBEmGridCntlMode &&
            isExistingDBUser(ctx, userName.toUpperCase())))
        {
        
              String[] strArr = (String[]) cache.get("userPassword");
          if (strArr == null || strArr.length < 2)
          {
            strArr = new String[2];
            strArr[0] = "";
            strArr[1] = "";
          }
          // Check that a password was entered
          passwd = strArr[0];
          verifyPwd = strArr[1];
          // Only the password is trimmed; the verify value is passed back unchanged.
          passwd = passwd.trim();
     
          if (passwd.length() < 1)
          {
              // The form is reopened with every entered value so the user can add the password
              // without retyping the rest.
              nextPage = new Page("admin/rep/editUser");
              nextPage.setProperty("updateResult", "updateFailed");
              errMsg = AdminResource.getString("ERROR_NO_PASSWORD");
              retVal += errMsg;
              m_log.warn("No password");
              nextPage.setProperty("operation", operation);
              nextPage.setProperty("userName", userName);
              nextPage.setProperty("isSuper", isSuper);
              nextPage.setProperty("emailAddress", emailAddress);
              if (operation.equals("createLike"))
              {
                nextPage.setProperty("oldUser", oldUserName);
              }
              nextPage.setProperty("userPassword", passwd);
              nextPage.setProperty("verifyPassword", verifyPwd);
          }
        }
      }
    }
    else
    {
      // A missing or unknown operation always returns to the user list.
      nextPage = new Page("admin/rep/userAdmin");
      nextPage.setProperty("updateResult", "updateFailed");
      errMsg = AdminResource.getString("ERROR_NO_OPERATION");
      retVal += errMsg;
      m_log.warn("op error - operation=" + operation);
    }

    // Both values are passed to whichever page comes next.
    nextPage.setProperty("authType", authType);
    nextPage.setProperty("isExAuth", isExAuth);

    setCachedObject(ctx, cache);

    if (m_log.isInfoEnabled())
    {
      m_log.info("checkPage: returning page " + nextPage.getName());
    }

    return nextPage;
  }

  /**
   * Adds the self-edit error to any pending message and publishes it to dictData when one is
   * given.
   */
  private static void getEditSelf(BajaContext ctx, DictionaryData dictData)
  {
    Hashtable cache = getCachedObject(ctx);

    String errMsg = (String) cache.get("errMsg");
    if (errMsg == null)
    {
      errMsg = "";
    }
    ResourceBundle AdminResource
       = NLSUtil.getBundle(
       AdminResourceBundle.class.getName(), ctx.getServletRequest()
    );

    errMsg += AdminResource.getString("ERROR_SELF_EDIT");
    if (dictData != null)
    {
      dictData.put("updateResult", "updateFailed");
      dictData.put("errMsg", errMsg);
    }

    m_log.warn("errMsg=" + errMsg);

    // Removing errMsg after it is published keeps it from being shown again on a later page.
    cache.remove("errMsg");
    setCachedObject(ctx, cache);
  }

  private static final Category m_log = Category.getInstance(UserData.class);
}
