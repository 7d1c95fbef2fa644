package oracle.sysman.emSDK.svc.cache;

/**
 * Implemented by cached objects that want to know when they are put into
 * or taken out of an ObjectCache.
 */
public interface CacheBindingListener
{
  public void cacheAdded(CacheBindingEvent event);

  public void cacheRemoved(CacheBindingEvent event);
}
