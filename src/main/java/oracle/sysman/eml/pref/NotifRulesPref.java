package oracle.sysman.eml.pref;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * What the notification preference pages share: the user whose rules and
 * schedule are shown, and the session cache their wizard pages keep their
 * data in.
 */
public class NotifRulesPref
{
  /**
   * The logged-in administrator.
   */
  public static String getCurrentOwner(BajaContext ctx)
  {
    return LoginUtil.getUserName(ctx);
  }

  public static Object getCachedObject(BajaContext ctx, String name)
  {
    return getCacheManager(ctx).getCachedObject(getSession(ctx), name);
  }

  public static void setCachedObject(BajaContext ctx, String name, Object value, long maxAllowedTime)
  {
    getCacheManager(ctx).setCachedObject(getSession(ctx), name, value, maxAllowedTime);
  }

  public static void resetCachedObject(BajaContext ctx, String name)
  {
    getCacheManager(ctx).removeCachedObject(getSession(ctx), name);
  }

  /**
   * A wizard page whose cached data is gone (the session was renewed) shows
   * no contents, only the way back to the page that starts it.
   */
  public static void handleCachedDataLoss(BajaContext ctx, DictionaryData data, String startDest)
  {
    data.put("showContents", "false");
    data.put("dataLoss", "true");
    data.put("dataLossDest", startDest);
  }

  private static CacheManager getCacheManager(BajaContext ctx)
  {
    return (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());
  }

  private static HttpSession getSession(BajaContext ctx)
  {
    return ctx.getServletRequest().getSession();
  }
}
