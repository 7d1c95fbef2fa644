package oracle.sysman.eml.mntr.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * <p>EMDLocator
 * <p>Helper class to locate the EMD URL for a given target from the Repository
 */
public class EMDLocator 
{
  private static final String EMD_URL_CACHE = "EMDURL";

  private static final Category m_log = Category.getInstance(EMDLocator.class);

  /**
   * get EMD URL from the repository 
   * @param conn
   * @param target_name
   * @param target_type
   * @return the EMD URL, or null if not found or on error
   */

  private static String getEMDFromDB(Connection conn, String target_name, String target_type)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String result = null;

    try
    {
      pstmt = conn.prepareStatement("select emd_url  from mgmt_targets where  target_name= ? and target_type=? ");
      pstmt.setString(1, target_name);
      pstmt.setString(2, target_type);
      rs = pstmt.executeQuery();

      if (rs.next())
      {
        result = rs.getString(1);
      }
    }
    catch (Exception e)
    {
      m_log.error( e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return result;
  }

  /**
   * Public methods to call above private method
   */
  public static String locateEMD(BajaContext bc, String target_name, String target_type)
  {
    String emdLocation = null;

    if (target_name != null && target_type != null)
    {
      ServletContext svc = (ServletContext) bc.getService(ServletContext.class, null);
      HttpServletRequest req = bc.getServletRequest();
      ConnectionService conn = (ConnectionService) ServiceUtil.getService(bc, ConnectionService.class.getName());

      emdLocation = locateEMD(svc, req, conn, target_name, target_type);
    }
    return emdLocation;
  }

  /**
   * Variant for rendering code. It gets the connection service from the servlet context in the
   * overload below.
   */
  public static String locateEMD(RenderingContext rctx, String target_name, String target_type)
  {
    String emdLocation = null;

    if (target_name != null && target_type != null)
    {
      ServletContext svc = ServletRenderingContext.getServletContext(rctx);
      HttpServletRequest req = (HttpServletRequest) ServletRenderingContext.getServletRequest(rctx);

      emdLocation = locateEMD(svc, req, target_name, target_type);
    }
    return emdLocation;
  }

  public static String locateEMD(ServletContext svc, HttpServletRequest req, String target_name, String target_type)
  {
    String emdLocation = null;

    if (target_name != null && target_type != null)
    {
      ConnectionService dbService = (ConnectionService) ServiceUtil.getService(svc, ConnectionService.class.getName());
      emdLocation = locateEMD(svc, req, dbService, target_name, target_type);
    }
    return emdLocation;
  }
  
  /**
   * The caller owns the connection and must close it. This method only closes its own statement
   * and result set.
   */
  public static String locateEMD(Connection conn, String target_name, String target_type)
  {
    String emdLocation = null;

    if (target_name != null && target_type != null)
    {
      emdLocation = getEMDFromDB(conn, target_name, target_type);
    }
    return emdLocation;
  }

  /**
   * This method makes use of the ConnectionService to look up the EMD URL. The request
   * may be null or set to the current HttpServletRequest.  Use a private
   * connection if the request is null. 
   * @param svc
   * @param req
   * @param dbService
   * @param target_name
   * @param target_type
   * @return the EMD URL, or null if not found or on error
   */
  private static String locateEMD(ServletContext svc, HttpServletRequest req, ConnectionService dbService,
      String target_name, String target_type)
  {
    String result = null;
    Connection conn = null;

    if (target_name == null || target_type == null)
      return null;

    try
    {
      // Without a request there is no request-bound connection, so a private connection is opened
      // instead. Either kind is closed in the finally block.
      if( req == null )
      {
        conn = dbService.getPrivateConnection();
      }
      else
      {
        conn = dbService.getConnection(req);
      }
      result = getEMDFromDB(conn, target_name, target_type);
    }

    catch (Exception e)
    {
      m_log.error( e.getMessage(), e);
    }

    finally
    {
      JDBCUtil.close(conn);
    }

    return result;
  }

}
