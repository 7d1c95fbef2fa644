package oracle.sysman.emSDK.svc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Data structure that caches any objects that are worth caching.
 * 2 types of Objects can be cached:
 * <li> java.lang.Object
 * <li> oracle.sysman.emSDK.svc.cache.CacheBindingListener
 *
 * Objects are cached based on an user defined string. You can cache any
 * object you want. You may wonder why not letting application handle the
 * caching.  It would be better to centralize the caching since if
 * other components may want to remove stale caches.
 *
 * CacheBindingListener is useful if the object that is being cached
 * does not have any interface to remove itself when it is no longer needed.
 *
 * An object may be removed from the cache because of the following reasons:
 * <li> It has never been used since it has been cached more than cacheInactiveTime
 * <li> It is removed by the application that originally caches the object
 *      using removeCachedObject
 * <li> The session to cache this object is server restart, timeout, or  application restart
 */
class ObjectCache implements HttpSessionBindingListener
{
   /**
    * Bounds and default for the allowed time (milli second) of a cached object
    */
   public static final long MAX_INACTIVE_TIME     = Long.MAX_VALUE;
   /**
    * Times below one minute are raised to it, so no entry expires sooner than 60000 ms.
    */
   public static final long MIN_INACTIVE_TIME     = 60000;
   public static final long DEFAULT_INACTIVE_TIME = MIN_INACTIVE_TIME;

   /**
    * The key that is used to store this ObjectCache in the session
    */
   public static final String SESSION_ATTRIBUTE_NAME = "oracle.sysman.emSDK.svc.cache.ObjectCache";
   private Hashtable m_objects;
   private long lastAccessTime;
   private HttpSession m_sess = null;
   private String m_sessID = null;

   /**
    * A ObjectCache constructor.
    */
   ObjectCache()
   {
      m_objects = new Hashtable();
   }

   /**
    * the value bounded to HttpSession
    */
   public void valueBound (HttpSessionBindingEvent event)
   {
      // Keeps the owning session so listener events can report it.
      m_sess = event.getSession();
      m_sessID = m_sess.getId();
   }

   /**
    * the value unbounded to HttpSession
    */
   public void valueUnbound (HttpSessionBindingEvent event)
   {
      // do clean up
      clear();
      // Clear runs first so listeners still see the session in their removal events.
      m_sess = null;
      m_sessID = null;
   }

   /**
    * Cached an object
    *
    * @param name the key is used to locate the object
    * @return the cached object if it has not expired.
    */
   public Object getObject(String name)
   {
      // look up the entry
      Object o;

      o = null;

      CacheEntry entry = (CacheEntry) m_objects.get(name);

      if (entry != null)
      {
         // Expired entries are removed lazily on lookup, with listeners notified, and null is
         // returned as if never cached.
         if (!entry.isValid())
         {
            // remove this entry since it expires
            m_objects.remove(name);

            // notifyRemove
            notifyRemove(name, entry);
         }
         else
         {
            o = entry.value;

            // set new access time
            entry.lastAccessTime = System.currentTimeMillis();
            // Only a successful read refreshes the access time, which extends life under the
            // inactive-time policy.
            this.lastAccessTime = entry.lastAccessTime;
         }
      }

      return o;
   }

   /**
    * Cache an object
    *
    * @param name the key is used to locate the object
    * @param o the object to be cached
    * @param maxAllowedTime the allowed maximum time (milli second) that
    *                       the cache may be used.
    */
   public void setObject(String name, Object o, long maxAllowedTime, int validPolicy)
   {
      // Replacing a name first notifies the old value's listener of its removal, before the new
      // one is added.
      removeObject(name); // remove this object if there is one

      // Example: 5000 is raised to 60000; the upper bound is Long.MAX_VALUE, so the else branch
      // never changes a long.
      if (maxAllowedTime < MIN_INACTIVE_TIME)
      {
         maxAllowedTime = MIN_INACTIVE_TIME;
      }
      else if (maxAllowedTime > MAX_INACTIVE_TIME)
      {
         maxAllowedTime = MAX_INACTIVE_TIME;
      }

      CacheEntry newEntry = new CacheEntry();
      newEntry.value = o;
      newEntry.creationTime = System.currentTimeMillis();
      newEntry.lastAccessTime = newEntry.creationTime;
      newEntry.maxAllowedTime = maxAllowedTime;
      newEntry.validPolicy = validPolicy;

      // The listener is told before the entry is visible in the table.
      notifyAdd(name, newEntry);

      // Put new entry
      m_objects.put(name, newEntry);

      // set new access time
      this.lastAccessTime = newEntry.lastAccessTime;
   }

   /**
    * Remove an object from this cache
    *
    * @param name the key to locate the object
    */
   public void removeObject(String name)
   {
      // look up the entry
      CacheEntry entry = (CacheEntry) m_objects.get(name);
      if (entry != null)
      {
         // The entry is taken out before notifying, so a listener that looks it up again does not
         // find it.
         m_objects.remove(name);

         // notifyRemove
         notifyRemove(name, entry);
      }
   }

   /**
    * Returns the time when this object is cached.
    *
    * @param name the object name passed during setObject
    */
   public long getObjectCreationTime(String name)
   {
      CacheEntry entry = (CacheEntry) m_objects.get(name);
      // -1 means no entry by that name.
      long creationTime = -1;
      if (entry != null) creationTime = entry.creationTime;
      return(creationTime);
   }

   /**
    * Returns the last time when this object is accessed.
    *
    * @param name the object name passed during setObject
    */
   public long getObjectLastAccessTime(String name)
   {
      CacheEntry entry = (CacheEntry) m_objects.get(name);
      long lastAccessTime = -1;
      if (entry != null) lastAccessTime = entry.lastAccessTime;
      return(lastAccessTime);
   }

   /**
    * Notify the cache listener but only if it supports that interface
    *
    * @param name the key is used to locate the object
    * @param entry the cache entry
    */
   private void notifyAdd(String name, CacheEntry entry)
   {
      if (entry.value instanceof CacheBindingListener)
      {
         CacheBindingEvent ev = new CacheBindingEvent(this, name);
         ev.setSession(m_sess);
         ((CacheBindingListener)entry.value).cacheAdded(ev);
      }
   }

   /**
    * Notify the cache listener but only if it supports that interface
    *
    * @param name the key is used to locate the object
    * @param entry the cache entry
    */
   private void notifyRemove(String name, CacheEntry entry)
   {
      // Only values implementing CacheBindingListener are notified; others are dropped silently.
      if (entry.value instanceof CacheBindingListener)
      {
         CacheBindingEvent ev = new CacheBindingEvent(this, name);
         ev.setSession(m_sess);
         ((CacheBindingListener)entry.value).cacheRemoved(ev);
      }
   }

   /**
    * Removes all expired entries from this cache
    */
   public void cleanCache()
   {
      // This local time is unused; each entry reads the clock itself in isValid.
      long current = System.currentTimeMillis();

      // Removing while enumerating Hashtable keys is tolerated by its legacy enumeration, which
      // does not fail fast.
      Enumeration e = m_objects.keys();
      while(e.hasMoreElements())
      {
         String key = (String)e.nextElement();
         CacheEntry entry = (CacheEntry) m_objects.get(key);

         if (!entry.isValid())
         {
            // remove this entry
            m_objects.remove(key);

            // notifyRemove
            notifyRemove(key, entry);
         }
      }
   }

   /**
    * Remove all cached objects
    */
   public void clear()
   {
      // The table is swapped out first so listeners that touch this cache during removal see an
      // empty one.
      Hashtable objects = m_objects;
      m_objects = new Hashtable();
      this.lastAccessTime = 0;


      Enumeration e = objects.keys();
      while (e.hasMoreElements())
      {
         String name = (String) e.nextElement();
         CacheEntry entry = (CacheEntry) objects.get(name);

         // notifyRemove
         if (entry != null) notifyRemove(name, entry);
      }

      objects.clear();
   }

   /**
    * Returns the last time this cache is accessed
    */
   public long getLastAccessTime()
   {
      return(lastAccessTime);
   }

   /**
    * Returns true if this cache contains no keys
    */
   public boolean isEmpty()
   {
      // Expired entries still count until cleanCache or a lookup removes them.
      return(m_objects.isEmpty());
   }

}
