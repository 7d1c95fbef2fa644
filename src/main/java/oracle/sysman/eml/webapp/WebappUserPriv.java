/*
 * Decides whether the signed-in user holds a given privilege on the target named in the page
 * properties, and turns a denial or lookup error into the ServletException that ControllerUtil
 * builds. checkTargetPriv first requires a target, then gets a WebappUserPriv kept through
 * CacheHelper under a key derived from the page, and asks it. That instance records each
 * privilege's outcome in privTable, so repeat checks while it stays cached skip the database.
 * hasViewTargetPriv runs the same check and reports it as a boolean.
 */
package oracle.sysman.eml.webapp;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WebappUserPriv
{
  private static final Category m_log = Category.getInstance(WebappUserPriv.class);

  // Privilege id -> whether the user holds it
  private HashMap privTable = new HashMap();

  /**
   * Any ServletException counts as no privilege, including a missing target or a database error,
   * not just a denial.
   */
  public static final boolean hasViewTargetPriv(PageInfo pageInfo)
  {
    try
    {
      checkTargetPriv(pageInfo, 13);
      return true;
    }
    catch (ServletException e)
    {
    }
    return false;
  }

  public static final void checkTargetPriv(PageInfo pageInfo, int privilege)
    throws ServletException
  {
    pageInfo.getServletRequest();
    pageInfo.getServletContext();
    Map properties = pageInfo.getProperties();
    String target = (String)properties.get("target");
    String type = (String)properties.get("type");
    // Without a target name there is nothing to check, so the request fails before any cache or
    // database work.
    if (target == null)
    {
      throw ControllerUtil.getPrepareDataException(pageInfo, ControllerUtil.getString("TARGET_NOT_FOUND_MSG", oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), pageInfo));
    }
    getUserPriv(pageInfo).checkPriv(pageInfo, privilege);
  }

  private void checkPriv(PageInfo pageInfo, int privilege)
    throws ServletException
  {
    // A cached FALSE throws the same message as a fresh denial, so callers cannot tell cached from
    // live results.
    Boolean cachedResult = (Boolean)this.privTable.get(new Integer(privilege));
    if (cachedResult != null)
    {
      if (cachedResult.booleanValue())
      {
        return;
      }
      throw ControllerUtil.getPrepareDataException(pageInfo, ControllerUtil.getString("VIEW_PRIV_REQ_MSG", oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), pageInfo));
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletContext();
    Map properties = pageInfo.getProperties();
    String target = (String)properties.get("target");
    String type = (String)properties.get("type");

    OracleConnection connection = null;
    String message = null;
    try
    {
      connection = ControllerUtil.getConnection(pageInfo);

      // Only a result of zero grants the privilege; any other value is stored as a denial and
      // thrown. That ServletException is not one of the caught types, so it leaves the method
      // while finally still closes the connection.
      int privilegeResult = MetaDataUtil.getHasPrivilege(target, type, privilege, connection);
      if (privilegeResult != 0)
      {
        this.privTable.put(new Integer(privilege), Boolean.FALSE);
        throw ControllerUtil.getPrepareDataException(pageInfo, ControllerUtil.getString("VIEW_PRIV_REQ_MSG", oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), pageInfo));
      }
      this.privTable.put(new Integer(privilege), Boolean.TRUE);
    }
    catch (MetaDataException e)
    {
      ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);

      // Error code 3 shows the exception's own message, or the generic bundle text if it has none;
      // other codes wrap the exception. Failures are not stored in privTable, so the next call
      // queries again.
      if (e.getErrorCode() == 3)
      {
        if (e.getMessage() != null)
        {
          message = e.getMessage();
        }
        else
        {
          message = bundle.getString("ORACLE_ERROR_MSG");
        }
        throw ControllerUtil.getPrepareDataException(pageInfo, message);
      }
      throw ControllerUtil.getPrepareDataException(pageInfo, e);
    }
    catch (SQLException e)
    {
      throw ControllerUtil.getPrepareDataException(pageInfo, e);
    }
    finally
    {
      JDBCUtil.close(connection);
    }
  }

  /**
   * Returns the instance cached under this page's key, or creates an empty one and stores it with
   * the lifetime value 300000 passed to CacheHelper.
   */
  private static final WebappUserPriv getUserPriv(PageInfo pageInfo)
    throws ServletException
  {
    String cacheKey = CacheHelper.getCachedObjectKey(pageInfo, WebappUserPriv.class);
    WebappUserPriv userPriv = (WebappUserPriv)CacheHelper.getCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), cacheKey);

    if (userPriv == null)
    {
      userPriv = new WebappUserPriv();
      CacheHelper.setCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(), cacheKey, userPriv, 300000L);
    }
    return userPriv;
  }

  private WebappUserPriv()
  {
  }
}
