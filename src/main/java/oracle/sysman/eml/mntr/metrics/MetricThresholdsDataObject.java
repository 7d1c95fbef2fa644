package oracle.sysman.eml.mntr.metrics;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * What the metric thresholds pages (copy thresholds, their target selection, difference counts
 * and details, pending and past changes) share: their state in the session's cache, the label
 * of a metric's key, and the copy of a target's thresholds to another target.
 */
public class MetricThresholdsDataObject
{
  private static final Category m_log = Category.getInstance(MetricThresholdsDataObject.class);

  /** the cache name of the copy thresholds pages of a target */
  public static String getCopyThresholdsPageCacheName(String targetName, String targetType)
  {
    return "monitoring/copyMetricThresholds$target=" + targetName + "$type=" + targetType;
  }

  public static Object getCachedObject(ServletContext context, HttpSession session, String name)
  {
    return getCacheManager(context).getCachedObject(session, name);
  }

  public static void setCachedObject(ServletContext context, HttpSession session, String name, Object o, long maxAllowedTime)
  {
    getCacheManager(context).setCachedObject(session, name, o, maxAllowedTime);
  }

  public static void resetCachedObject(ServletContext context, HttpSession session, String name)
  {
    getCacheManager(context).resetCachedObject(session, name);
  }

  /** a user defined metric (a UDM or SQL UDM) has no thresholds to copy */
  public static boolean isUDMMetric(String metricName, String metricColumn)
  {
    return "UDM".equals(metricName) || "SQLUDM".equals(metricName);
  }

  /** the label of a key: none without keys, the key value for one key, its parts for several */
  public static String getLabelForKeyValue(int numKeys, String keyValue, String[] keyParts)
  {
    if (numKeys <= 1)
      return numKeys == 1 ? keyValue : "";
    StringBuffer label = new StringBuffer(keyParts[0]);
    for (int i = 1; i < numKeys && i < keyParts.length; i++)
      label.append(", ").append(keyParts[i]);
    return label.toString();
  }

  /**
   * Copies the thresholds of the source target to the destination target, all of them
   * (selectCopyOption copyAll) or those of the metrics both have (copyCommon), then shows the
   * current target's pending threshold changes. When the repository refuses the copy, the
   * request attribute copyThresholdsError holds its message and the page shows again.
   */
  public static PageForward copyAllOrCommonOnly(PageInfo info)
  {
    HttpServletRequest request = info.getServletRequest();
    ServletContext context = info.getServletContext();
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection conn = null;
    CallableStatement stmt = null;
    try
    {
      conn = connService.getConnection(request);
      stmt = conn.prepareCall("begin emd_mntr_baseline.copy_thresholds(?,?,?,?,?); end; ");
      stmt.setString(1, request.getParameter("sourceTargetName"));
      stmt.setString(2, request.getParameter("sourceTargetType"));
      stmt.setString(3, request.getParameter("destinationTargetName"));
      stmt.setString(4, request.getParameter("destinationTargetType"));
      stmt.setString(5, request.getParameter("selectCopyOption"));
      stmt.execute();
      conn.commit();
    }
    catch (Exception e)
    {
      m_log.error("Error copying the metric thresholds: " + e.getMessage(), e);
      request.setAttribute("copyThresholdsError", e.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    resetCachedObject(context, request.getSession(), getCopyThresholdsPageCacheName(target, type));
    HashMap params = new HashMap();
    params.put("target", target);
    params.put("type", type);
    return new PageForward(EMServletUtil.getConsoleServletPath(context) + "/"
                           + URLUtil.getURL("monitoring/metricThresholdsPendingChanges", params, null), true);
  }

  private static CacheManager getCacheManager(ServletContext context)
  {
    return (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
  }
}
