package oracle.sysman.emSDK.emd.rt;

import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.ServiceUtil;

/**
 * Hands out the metric collector targets of a web application (one factory a context; the null
 * context for programs run outside one), one target a type and name.
 */
public class MetricCollectorTargetFactory
{
  private static Hashtable s_factories = new Hashtable();
  private static final Object NO_CONTEXT = new Object();

  private ServletContext m_ctx;
  private Hashtable m_targets = new Hashtable();
  private Hashtable m_sessionTargets = new Hashtable();

  private MetricCollectorTargetFactory(ServletContext ctx)
  {
    m_ctx = ctx;
  }

  public static synchronized MetricCollectorTargetFactory getFactory(ServletContext ctx)
  {
    Object key = ctx == null ? NO_CONTEXT : (Object)ctx;
    MetricCollectorTargetFactory f = (MetricCollectorTargetFactory)s_factories.get(key);
    if (f == null)
      s_factories.put(key, f = new MetricCollectorTargetFactory(ctx));
    return f;
  }

  public CacheManager getCacheManager()
  {
    return (CacheManager)ServiceUtil.getService(m_ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
  }

  /** The target of that type and name; its metrics come from the agent. */
  public synchronized MetricCollectorTarget getTarget(MetricCollectorSession session, String targetName,
    String targetType, String[] props)
  {
    String key = targetType + ":" + targetName;
    MetricCollectorTarget t = (MetricCollectorTarget)m_targets.get(key);
    if (t == null)
    {
      t = new EmdTarget();
      t.setTargetDetails(targetName, targetType, props);
      t.setTargetId(key);
      t.setTargetFactory(this);
      m_targets.put(key, t);
    }
    return t;
  }

  public synchronized void setObjectUnreferenced(CachedSharedObject o)
  {
    m_targets.values().remove(o);
  }

  /** Records that a session uses a target. */
  public static void setTargetReference(MetricCollectorSession session, MetricCollectorTarget target)
  {
    if (session != null)
      getFactory(null).m_sessionTargets.put(session, target);
  }
}
