package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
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
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Event handlers and helpers for the repository user pages, keeping per-session state in the
 * "user_cache" cache object.
 */
public class UserData implements Constants, RepConstants {
  private static final Category m_log =
    Category.getInstance(oracle.sysman.eml.admin.rep.UserData.class);

  private static String cacheStr = "user_cache";

    /**
     * Reports whether a database account with this exact name exists in dba_users. The comparison
     * is case-sensitive, so callers pass the name upper-cased. Returns false when there is no
     * connection or the query fails.
     */
    private static boolean isExistingDBUser(BajaContext ctx, String user)
    {
        boolean result = false;

        String m = "";

        Connection conn = null;
        OraclePreparedStatement smt = null;

        ResultSet res = null;

        HttpServletRequest request = ctx.getServletRequest();

        ConnectionService svc =
        (ConnectionService)ServiceUtil.getService(ctx,
                  (ConnectionService.class).getName());

        ResourceBundle resource =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(), request);

    Hashtable cache  = getCachedObject(ctx);

    String errMsg = (String)cache.get("errMsg");

    if (errMsg != null)
        m += errMsg;

        try
        {
            conn = svc.getConnection(ctx.getServletRequest());

      if (conn == null)
      {
        m_log.error("Connection is null");

                m += resource.getString("NULL_CONNECTION");
      }
            else
            {
        smt = (OraclePreparedStatement)conn.prepareStatement
            ("select username from dba_users where username=?");
        smt.clearParameters();

        smt.setString(1, user);

        res = smt.executeQuery();

        // One row is enough; the name is matched with equality, not a pattern.
        if (res.next())
                    result = true;
            }
        }
    catch (SQLException e)
    {
      m_log.error(e.getMessage());

      m += MessageFormat.format(resource.getString("SQL_ERROR"),
        e.getMessage());
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);

      m += MessageFormat.format(resource.getString("SYSTEM_ERROR"),
        e.getMessage());
    }
    finally
    {
      JDBCUtil.close(res);
      if (smt != null)
        JDBCUtil.close(smt);
    }

    return result;
    }//end of method isExistingDBUser()

  /**
   * Stores the column to sort by and its direction in the cache, then redisplays the page.
   */
  public static EventResult doSort(BajaContext ctx, Page pg,
                                   PageEvent pe)
    throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    Hashtable cache  = getCachedObject(ctx);
    setData(ctx, pg, pe);
    PageUtil.decodePageProperties(pg);
    String sIndex = (String)pe.getParameter("value"),
           state = (String)pe.getParameter("state");

    String sAscending = "true";

    // The state is the column's current order, so an ascending column is flipped to descending and
    // anything else, including a missing state, becomes ascending.
    if ("ascending".equals(state))
      sAscending = "false";

    cache.put("targetPrivSortIndex", sIndex);
    cache.put("targetPrivSortAscending", sAscending);

    setCachedObject(ctx, cache);

    return UserData.doNull(ctx, pg, pe);
  }

  public static EventResult doBatch(BajaContext ctx, Page pg,
                                    PageEvent pe)
  {
    return RolePrivsData.doGenericBatch(ctx, pg, pe, cacheStr);
  }

  /**
   * Puts the trimmed search text on the page. A missing event or parameter becomes "", never null.
   */
  public static EventResult doSearch(BajaContext ctx, Page pg, PageEvent evt)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");

    String search_name = null;

    Hashtable cache = null;

    if (evt != null)
      search_name = (String)(evt.getParameter("searchName"));

    if (search_name != null)
      search_name = search_name.trim();
    else
      search_name = "";

    pg.setProperty("searchName", search_name);

    return doNull(ctx, pg, evt);
  }

  /**
   * Drops the whole session cache, so the next call to getAvailableUsers queries the database
   * again instead of using the cached list.
   */
  public static EventResult doRefresh(BajaContext ctx, Page pg, PageEvent event)
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    HttpSession session = ctx.getServletRequest().getSession();

    CacheManager cacheMgr =
      (CacheManager)ServiceUtil.getService(ctx, CacheManager.class.getName());
    cacheMgr.resetCachedObject(session, cacheStr);

    return doNull(ctx, pg, event);
  }

  public static EventResult doNull(BajaContext ctx, Page pg, PageEvent event)
  {
    Help.setHelpTopic(ctx, "oem_admin_cs_cfg_admin");

    return new EventResult(pg);
  }

  /**
   * Maps a wizard step number to its page. Step is dereferenced directly, so a null step throws.
   * Any unknown value falls back to editUser.
   */
  private static Page getDoGoToNewPage(String step, Hashtable currpagePgData)
    throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("getDoGoToNewPage: value="+ step);

    Page pg = null;

    if (step.equals("1"))
      pg = new Page("admin/rep/editUser");
    else if (step.equals("2"))
      pg = new Page("admin/rep/editUserChoice");
    else if (step.equals("3"))
      pg = new Page("admin/rep/editUserSysPriv");
    else if (step.equals("4"))
      pg = new Page("admin/rep/editUserTargets");
    else if (step.equals("5"))
    {
      pg = new Page("admin/rep/editUserTargetPrivs");

      // Super users skip the target privileges page and go back to editUser instead.
      String s = (String)currpagePgData.get("isSuper");

      if (s != null && s.equals("true"))
      {
        pg = new Page("admin/rep/editUser");
      }
    }
    else if (step.equals("6"))
      pg = new Page("admin/rep/editUserSummary");
    else
      pg = new Page("admin/rep/editUser");

    return pg;
  }//end of method getDoGoToNewPage()

  /**
   * Same flow as getDoGoToNewPage but with selectUser as step 1, so every later step number is one
   * higher, for example the summary is step 7 here and step 6 there.
   */
  private static Page getDoGoToNewPageEx(String step, Hashtable currPgData)
    throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("getDoGoToNewPageEx: value=" + step);

    Page pg = null;

    if (step.equals("1"))
      pg = new Page("admin/rep/selectUser");
    else if (step.equals("2"))
      pg = new Page("admin/rep/editUser");
    else if (step.equals("3"))
      pg = new Page("admin/rep/editUserChoice");
    else if (step.equals("4"))
      pg = new Page("admin/rep/editUserSysPriv");
    else if (step.equals("5"))
      pg = new Page("admin/rep/editUserTargets");
    else if (step.equals("6"))
    {
      pg = new Page("admin/rep/editUserTargetPrivs");

      String s = (String)currPgData.get("isSuper");

      if (s != null && s.equals("true"))
      {
        pg = new Page("admin/rep/editUser");
      }
    }
    else if (step.equals("7"))
      pg = new Page("admin/rep/editUserSummary");
    else
      pg = new Page("admin/rep/editUser");

    return pg;
  }//end of method getDoGoToNewPageEx()

  private static String getAddUserUrl(BajaContext ctx, String name, String op)
  {
    ArrayMap destPathParamMap = new ArrayMap(6);
    String pageName = BajaUtil.getServletContextPath(ctx,
                                                     "admin/rep/editUser");

    destPathParamMap.put("userName", name);
    destPathParamMap.put("operation", op);

    ArrayMap destParamMap = new ArrayMap(1);
    destParamMap.put("event", "doLoad");

    return PageUtil.getDestination(pageName, destPathParamMap,
                                   destParamMap);
  }//end of method getAddUserUrl()

  protected static String getCancelDest(BajaContext ctx)
  {
    ArrayMap destPathParamMap = new ArrayMap(0);
    String pageName = BajaUtil.getServletContextPath(ctx,
                                                     "admin/rep/userAdmin");

    ArrayMap destParamMap = new ArrayMap(1);
    destParamMap.put("event", "refresh");

    return PageUtil.getDestination(pageName, destPathParamMap,
                                   destParamMap);
  }//end of method getCancelDest()

  /**
   * A null pageName falls back to userAdmin. Each of userName, flowType and eventName is only
   * added when non-null.
   */
  protected static String getReturnUrl(BajaContext ctx, String pageName,
                                       String eventName,
                                       String userName, String flowType)
  {
    ArrayMap destParmMap    = new ArrayMap(1);
    ArrayMap destPathParMap = new ArrayMap(2);
    String   pName          = "";

    if (pageName == null)
      pageName = BajaUtil.getServletContextPath(ctx,
                                                "admin/rep/userAdmin");
    else
      pageName = BajaUtil.getServletContextPath(ctx, pageName);

    if (m_log.isInfoEnabled())
      m_log.info("pageName="+pageName);

    if (userName != null)
      destPathParMap.put("userName", userName);

    // Only the presence of flowType matters; its value is never used, and the operation is always
    // viewTargets.
    if (flowType != null)
      destPathParMap.put("operation", "viewTargets");

    if (eventName != null)
      destParmMap.put("event", eventName);

    return PageUtil.getDestination(pageName, destPathParMap,
                                   destParmMap);
  }//end of method getReturnUrl()

  /**
   * Creates or modifies a repository user and returns "" on success or the joined error messages.
   * Validation runs first, and any message stops the update before a connection is taken.
   */
  public static String updateUser(String userName, String[] roles, String operation,
      String passwd, String passwd_v, BajaContext ctx)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry userName="+userName+" operation="+operation);

    Connection conn = null;
    OracleCallableStatement smt = null;

    String m = "",
    m1 = AdminUtil.removeSplats(passwd);
    String m2 = AdminUtil.removeSplats(passwd_v);
    // Names are stored upper-case, matching how isExistingDBUser looks them up.
    String u = userName.toUpperCase();

    boolean result = false;

    // "false" for isExAuth means the password rules in verifyUser always apply here.
    m = verifyUser(u, operation, m1, m2, ctx, "false");

    if (m != null && m.length() >= 1)
      return m;

    ResourceBundle r =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                      ctx.getServletRequest());

    ConnectionService svc =
    (ConnectionService)ServiceUtil.getService(ctx,
                                              (ConnectionService.class).getName());
    m = "";
    try
    {
      conn = svc.getConnection(ctx.getServletRequest());

      if (conn == null)
      {
        m_log.error("Connection is null");

        m += r.getString("NULL_CONNECTION");
      }
      else
      {
        //update user name & roles
        if (operation.equals("add"))
          smt = (OracleCallableStatement)
          conn.prepareCall("begin mgmt_user.create_user(?,?,?); end; ");
        else
          smt = (OracleCallableStatement)
          conn.prepareCall("begin mgmt_user.modify_user(?,?,?); end; ");

        smt.clearParameters();

        smt.setString(1, u);
        smt.setString(2, m1);

        // The array binding needs a real array, so missing roles are sent as an empty one rather
        // than null.
        if (roles == null || roles.length < 1)
          roles = new String[0];;

        ArrayDescriptor arrDescriptor = ArrayDescriptor.
                                        createDescriptor("SMP_EMD_STRING_ARRAY",
                                                         conn);

        // The role names are bound as the database collection type SMP_EMD_STRING_ARRAY, and that
        // type must exist for this connection.
        ARRAY oraArr = new ARRAY(arrDescriptor, conn, roles);

        smt.setARRAY(3, oraArr);
        smt.execute();

        result = true;
      }
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage());

      m += MessageFormat.format(r.getString("SQL_ERROR"),
          e.getMessage());
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);

      m += MessageFormat.format(r.getString("SYSTEM_ERROR"),
          e.getMessage());
    }
    finally
    {
      // smt is only set once a connection was obtained, so this guard also keeps conn non-null for
      // the commit or rollback below.
      if (smt != null)
      {
        JDBCUtil.close(smt);

        try
        {
          // Commit only when execute returned normally. Any exception leaves result false and the
          // work is rolled back.
          if (result)
            conn.commit();
          else
            conn.rollback();
        }
        catch (SQLException e)
        {
          m_log.error(e.getMessage());

          m += MessageFormat.format(r.getString("SQL_ERROR"),
                                    e.getMessage());
        }
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);

          m += MessageFormat.format(r.getString("SYSTEM_ERROR"),
                                    e.getMessage());
        }
      }
    }

    return m;
  }//end of method updateUser()

  /**
   * Returns "" when everything is valid, otherwise the messages. Name checks only apply to add and
   * createLike. Names are limited to 30 characters and passwords to 32.
   */
  public static String verifyUser(String userName, String operation,
    String passwd, String passwd_v,
    BajaContext ctx, String isExAuth)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry userName=" + userName + " operation=" + operation
      + ", isExAuth=" + isExAuth);

    String m = "";

    String m1 = "";

    m1 = AdminUtil.removeSplats(passwd);

    passwd_v = AdminUtil.removeSplats(passwd_v);

    ResourceBundle r =
    NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                      ctx.getServletRequest());

    if (operation.equals("add") || operation.equals("createLike"))
    {
      if (userName != null && userName.trim().length() >= 1)
      {
        userName = userName.trim();

        if (userName.length() > 30)
          m = MessageFormat.format(r.getString("ERROR_USERNAME_TOO_LONG"),
                                   userName);

        if (!AdminUtil.verifyName(userName))
          m += MessageFormat.format(r.getString("ERROR_NAME_INVALID"),
                                    userName);
      }
      else
      {
        m = r.getString("ERROR_NO_NAME");
      }
    }//end of if Operation equals add || equals createLike

    // In embedded console mode, adding a user that already exists in the database needs no
    // password, because the early return below skips every password check.
    boolean isEmbeddedConsoleMode =
    EMServletUtil.isEmbeddedDBConsoleMode( (ServletContext)ctx.getService(ServletContext.class, null) );

    // externally authenticated users, and existing DB users added in embedded console mode, need no password
    if ((isExAuth != null && isExAuth.equals("true")) || (operation.equals("add") && isEmbeddedConsoleMode && isExistingDBUser(ctx,userName.toUpperCase())))
      return m;
    // check the password when adding or creating like, or when a password was entered
    else if (operation.equals("add") || operation.equals("createLike") ||
        (m1 != null &&
         (m1.length() > 0 || passwd_v.length() > 0)))
    {
      //password
      if (m1 == null || m1.length() < 1)
      {
        // Messages after the first are separated by newlines so each shows on its own line.
        if (m.length() > 0)
          m += "\n";

        m += r.getString("ERROR_NO_PASSWORD");
      }

      //verify password
      if (passwd_v == null || passwd_v.length() < 1)
      {
        if (m.length() > 0)
          m += "\n";

        m += r.getString("ERROR_NO_PASSWORD_VERIFY");
      }

      if (m1 != null)
      {
        // Length, match and character checks all run, so one bad password can produce several
        // messages.
        if (m1.length() > 32)
        {
          if (m.length() > 0)
            m += "\n";

          m += r.getString("ERROR_PASSWORD_TOO_LONG");
        }

        if (passwd_v != null)
        {
          if (!m1.equals(passwd_v))
          {
            if (m.length() > 0)
              m += "\n";

            m += r.getString("ERROR_PASSWORD_DOESNT_MATCH");
          }
        }//end of if passwd_v != null

        if (!AdminUtil.verifyName(m1))
        {
          if (m.length() > 0)
            m += "\n";

          m += r.getString("ERROR_PASSWORD_INVALID");
        }
      } //end of if passwd != null
    }  //end of if add || createLike

    return m;
  }//end of method verifyUser()

  /**
   * Returns the user names, cached per session under availableUsers. An empty cached list counts
   * as absent and is fetched again. Returns null when the fetch fails.
   */
  public static String[] getAvailableUsers(BajaContext ctx)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry");

    Connection conn = null;
    OracleCallableStatement smt = null;
    ResultSet res = null;

    ConnectionService svc =
    (ConnectionService)ServiceUtil.getService(ctx,
                                              (ConnectionService.class).getName());

    String[] arrAvailUsers = null;
    Hashtable cache  = getCachedObject(ctx);

    String m = "";

    arrAvailUsers = (String[])cache.get("availableUsers");

    if (arrAvailUsers == null || arrAvailUsers.length < 1)
    {
      ResourceBundle r =
      NLSUtil.getBundle((AdminResourceBundle.class).getName(),
                        ctx.getServletRequest());

      String sJob = r.getString("JOB_DELETING");

      try
      {
        conn = svc.getConnection(ctx.getServletRequest());

        if (conn == null)
        {
          m_log.error("Connection is null");

          m += r.getString("NULL_CONNECTION");
        }
        else
        {  // get the list of users

          ServletContext servletContext = null;
          
          servletContext = (ServletContext)ctx.getService(ServletContext.class, null);

          boolean runningAsEMDBConsole =
          EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

          // Embedded console mode lists users through a different procedure.
          if (!runningAsEMDBConsole)
            smt = (OracleCallableStatement)conn.prepareCall
            ("begin mgmt_user.get_users(?); end; ");
          else
            smt = (OracleCallableStatement)conn.prepareCall
            ("begin mgmt_user.get_users_dbconsole(?); end; ");

          smt.clearParameters();
          // The procedure returns a cursor with the name in column 1 and a flag in column 2.
          smt.registerOutParameter(1, OracleTypes.CURSOR);

          smt.execute();

          String name;

          Vector arr = new Vector();

          res = smt.getCursor(1);

          while (res.next())
          {
            name = res.getString(1);

            // A flag of 1 appends the localized JOB_DELETING text to the displayed name, for
            // example name plus that suffix.
            if (res.getInt(2) == 1)
              name += sJob;

            arr.addElement(name);

            if (m_log.isDebugEnabled())
              m_log.debug("name="+name);
          }

          arrAvailUsers = new String[arr.size()];
          arr.copyInto(arrAvailUsers);
        }
      }
      catch (SQLException e)
      {
        m_log.error(e.getMessage());

        m = MessageFormat.format(r.getString("SQL_ERROR"), e.getMessage());
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);

        m = MessageFormat.format(r.getString("SYSTEM_ERROR"), e.getMessage());
      }
      finally
      {
        if (smt != null)
          JDBCUtil.close(smt, res);
      }

      // On failure the message is cached under errMsg and the list is not cached, so the next call
      // tries the query again.
      if (m != null && m.length() > 0)
      {
        cache.put("errMsg", m);
      }
      else
      {
        cache.put("availableUsers", arrAvailUsers);
      }

      setCachedObject(ctx, cache);
    }

    return arrAvailUsers;
  }//end of method getAvailableUsers()

}//end of class UserData

//end of file
