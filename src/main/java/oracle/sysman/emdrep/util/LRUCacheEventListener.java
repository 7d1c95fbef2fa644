package oracle.sysman.emdrep.util;

/**
 * Hears of the objects that an LRUCache evicts.
 */
public interface LRUCacheEventListener
{
  /**
   * Called with the key and value of the least recently used entry as it leaves the cache.
   */
  public void objectRemoved(Object key, Object value);
}
