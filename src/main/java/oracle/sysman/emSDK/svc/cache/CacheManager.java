package oracle.sysman.emSDK.svc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;

import org.apache.log4j.Category;

/**
 * CacheManager is a single service that caches objects that the Web application considers
 * important. These objects are cached by either sessionId or a specified
 * name.  CacheManager periodically checks the staleleness of the objects in the global
 * and session caches.  If objects inactive for the specified maximum inactive time
 * will be removed from the caches.
 *
 */
public class CacheManager implements Service
{
   private static final Category m_log = Category.getInstance( CacheManager.class );
   private ObjectCache m_globalCache;
   private Hashtable m_sessTable = new Hashtable();
   private Checker m_mgrRunnable;
   private Thread m_mgrThread;

   /**
    * The default interval in milli second to check the staleness of the objects in the caches.
    */
   private static final long CHECKING_INTERVAL = 60000;

   /**
    * Specifies the service name.
    * @see ServiceUtil#getService(ServletContext, String)
    */
   public static final String SERVICE_NAME = "oracle.sysman.emSDK.svc.cache.CacheManager";

   /**
    * Specifies that a cache is valid if it is not inactive for certain time
    */
   public static final int VALID_POLICY_MAX_INACTIVE_TIME = 0;

   /**
    * Specifies that a cache is valid if it is not too old
    */
   public static final int VALID_POLICY_CREATION_TIME     = 1;

   /**
    * A CacheManager constructor.
    */
   public CacheManager()
   {
      m_globalCache = new ObjectCache();
   }

   /** {@inheritDoc} */
   public void init(ServletContext app) throws Exception
   {
   }

   /** {@inheritDoc} */
   public void destroy()
   {
      // Stopping the checker first keeps it from iterating the session table while it is being
      // cleared below.
      if (m_mgrRunnable != null)
      {
         // The flag ends the loop; the interrupt wakes the thread out of its sleep so it exits
         // promptly.
         m_mgrRunnable.working = false;
         m_mgrRunnable = null;
         m_mgrThread.interrupt();
         m_mgrThread = null;
      }

      Enumeration e = m_sessTable.keys();
      while(e.hasMoreElements())
      {
         Object sessId = e.nextElement();
         HttpSession sess = (HttpSession)m_sessTable.get(sessId);

         ObjectCache cache = null;

         // Sessions already invalidated throw IllegalStateException here; those are skipped.
         try
         {
            cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
         }
         catch (IllegalStateException exp)
         {
            // may result from the session is already terminated
         }

         // clear this cache
         if (cache == null) continue;

         // Clearing notifies CacheBindingListener values of their removal.
         cache.clear();
      }

      m_sessTable.clear();
   }
   /**
    * return an object cached by session, sess. This method may return null if
    * 1. There is no object cached previously with the given name
    * 2. The object was held longer than its specified maximum inactive time
    * 3. It has been too long since the object was cached
    *
    * @param sess the session to which object is cached with
    * @param name the name of the object
    * @return the cached object or null if it was expired
    */
   public Object getCachedObject(HttpSession sess, String name)
   {
      Object o = null;

      // Null session or name is rejected up front rather than failing inside the lookup.
      if (sess == null)
      {
         throw new IllegalArgumentException("sess = null");
      }

      if (name == null)
      {
         throw new IllegalArgumentException("name = null");
      }

      // synchronization block
      synchronized(sess)
      {
         ObjectCache cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);

         // look up the object in this cache
         if (cache != null) o = cache.getObject(name);
      }

      return o;
   }

   /**
    * Caches an object with a session key with default ObjectCache.MIN_INACTIVE_TIME
    * property
    *
    * @param sess the session to which object is cached with
    * @param name the key to locate the cached object
    * @param o the object to be cached
    */
   public void setCachedObject(HttpSession sess, String name, Object o)
   {
      // The default is the checking interval, 60000 ms, which equals the minimum ObjectCache
      // enforces.
      setCachedObject(sess, name, o, CHECKING_INTERVAL);
   }

   /**
    * Caches an object with a session key with default caching policy for the ObjectCache.
    *
    * @param sess the session to which object is cached with
    * @param name the key to locate the cached object
    * @param o the object to be cached
    * @param maxAllowedTime the allowed maximum time (milli second) that the cache may be used.
    */
   public void setCachedObject(HttpSession sess, String name, Object o, long maxAllowedTime)
   {
        setCachedObject(sess, name, o, maxAllowedTime, VALID_POLICY_MAX_INACTIVE_TIME);
   }

   /**
    * Caches an object with a session key
    *
    * @param sess the session to which object is cached with
    * @param name the key to locate the cached object
    * @param o the object to be cached
    * @param maxAllowedTime the allowed maximum time (milli second) that the cache may be used.
    * @param validPolicy the way about how maxAllowedTime to be used. Currently,
    *    CacheManager.VALID_POLICY_MAX_INACTIVE_TIME and CacheManager.VALID_POLICY_CREATION_TIME
    *    are supported
    */
   public void setCachedObject(HttpSession sess, String name, Object o, long maxAllowedTime, int validPolicy)
   {
      if (sess == null)
      {
         throw new IllegalArgumentException("sess = null");
      }

      if (name == null)
      {
         throw new IllegalArgumentException("name = null");
      }

      if (o == null)
      {
         throw new IllegalArgumentException("value = null");
      }

      synchronized(sess)
      {
         // Remembers the session so the checker thread can later clean its cache; keyed by session
         // id, so re-adding the same session is a no-op.
         if (m_sessTable.get(sess.getId()) == null)
         {
            m_sessTable.put(sess.getId(), sess);
         }
         ObjectCache cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
         if (cache == null)
         {
            cache = new ObjectCache();
            // Binding the cache to the session triggers valueBound, which gives the cache its
            // session reference for later events.
            sess.setAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME, cache);
         }
         cache.setObject(name, o, maxAllowedTime, validPolicy);
      }

      // The checker thread is started lazily on the first store, under the table lock so only one
      // thread is ever created.
      synchronized(m_sessTable)
      {

         if (m_mgrRunnable == null)
         {
            m_mgrRunnable = new Checker();
            m_mgrThread = new Thread(m_mgrRunnable);
            // Daemon, so it does not keep the JVM alive.
            m_mgrThread.setDaemon(true);
            // Name the client thread.
            m_mgrThread.setName("CacheManager");
            m_mgrThread.start();
         }
      }
   }

   /**
    * Reset a session cached object so that it will not be considered stale.
    * This interface might be useful in the sceanrio: the object still
    * in the session, but it is going to be used for a new task. In such case
    * an explicit reset is needed so that it will be considered as a new
    * object in cache. Without the reset, this object may be removed from
    * the cache even if it is used just a while ago
    *
    * @param sess the session which the object is cached with
    * @param name the key to locate the cached object
    */
   public void resetCachedObject(HttpSession sess, String name)
   {
      ObjectCache cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
      // Stores null with time and policy zero, which removes the old entry and replaces it with a
      // null-valued entry of 60000 ms under the inactive-time policy; getCachedObject then returns
      // null for it.
      if (cache != null) cache.setObject(name, null, 0, 0);
   }

   /**
    * Remove an object from the global cache
    * @param name the key to locate the cached object
    */
   public void removeCachedObject(String name)
   {
      if (name == null)
      {
         throw new IllegalArgumentException("name = null");
      }

      // Wrap it with a synchronized block to prevent some object cache is in use
      synchronized(m_globalCache)
      {
         m_globalCache.removeObject(name);
      }
   }

   /**
    * Remove an object from the cached object associated with this session id
    * @param sess the session which the object is cached with
    * @param name the key to locate the cached object
    */
   public void removeCachedObject(HttpSession sess, String name)
   {
      // Unlike the other session methods this does not lock the session, and a null session throws
      // NullPointerException.
      ObjectCache cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);

      if (cache != null) cache.removeObject(name);
   }

   /**
    * return an object cached for all users. This method may return null if
    * 1. There is no object cached previously with the given name
    * 2. The object was held longer than its specified maximum inactive time
    * 3. It has been too long since the object was cached
    *
    * @param name the name of the object
    * @return the cached object or null if it was expired
    */
   public Object getCachedObject(String name)
   {
      // Global lookups lock the global cache so concurrent gets and sets do not interleave.
      Object o = null;

      if (name == null)
      {
         throw new IllegalArgumentException("name = null");
      }

      // synchronization block
      synchronized(m_globalCache)
      {
         o = m_globalCache.getObject(name);
      }
      return o;
   }

   /**
    * Caches an object with default ObjectCache.DEFAULT_INACTIVE_TIME
    * property
    *
    * @param name the key to locate the cached object
    * @param o the object to be cached
    */
   public void setCachedObject(String name, Object o)
   {
      // Same 60000 ms default as the session form.
      setCachedObject(name, o, CHECKING_INTERVAL);
   }

   /**
    * Caches an object with default caching policy for the ObjectCache.
    *
    * @param name the key to locate the cached object
    * @param o the object to be cached
    * @param maxAllowedTime the allowed maximum time (milli second) that the cache may be used.
    */
   public void setCachedObject(String name, Object o, long maxAllowedTime)
   {
        setCachedObject(name, o, maxAllowedTime, VALID_POLICY_MAX_INACTIVE_TIME);
   }

   /**
    * Caches an object
    *
    * @param name the key to locate the cached object
    * @param o the object to be cached
    * @param maxAllowedTime the allowed maximum time (milli second) that the cache may be used.
    * @param validPolicy the way about how maxAllowedTime to be used. Currently,
    *    CacheManager.VALID_POLICY_MAX_INACTIVE_TIME and CacheManager.VALID_POLICY_CREATION_TIME
    *    are supported
    */
   public void setCachedObject(String name, Object o, long maxAllowedTime, int validPolicy)
   {
      if (name == null)
      {
         throw new IllegalArgumentException("name = null");
      }

      if (o == null)
      {
         throw new IllegalArgumentException("value = null");
      }

      synchronized(m_globalCache)
      {
         m_globalCache.setObject(name, o, maxAllowedTime, validPolicy);
      }

      // Global entries also need the checker running so they get expired.
      synchronized(m_sessTable)
      {
         if (m_mgrRunnable == null)
         {
            m_mgrRunnable = new Checker();
            m_mgrThread = new Thread(m_mgrRunnable);
            m_mgrThread.setDaemon(true);
            // Name the client thread.
            m_mgrThread.setName("CacheManager");
            m_mgrThread.start();
         }
      }
   }

   /**
    * Returns the time when this global cache was created
    *
    * @param name the object name passed during setObject
    */
   public long getObjectCreationTime(String name)
   {
      // Reads without the global lock; returns -1 when no entry exists.
      return(m_globalCache.getObjectCreationTime(name));
   }

   /**
    * Returns the last time when this object is accessed.
    *
    * @param name the object name passed during setObject
    */
   public long getObjectLastAccessTime(String name)
   {
      return(m_globalCache.getObjectLastAccessTime(name));
   }

   /**
    * Returns the time when this session cache is created
    *
    * @param sess the HttpSession object
    * @param name the object name passed during setObject
    */
   public long getObjectCreationTime(HttpSession sess, String name)
   {
      // Stays -1 when the session has no cache or no such entry.
      long creationTime = -1;
      synchronized(sess)
      {
         ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
         if (cache != null) creationTime = cache.getObjectCreationTime(name);
      }
      return(creationTime);
   }

   /**
    * Returns the last time this session cache is accessed
    *
    * @param sess the HttpSession object
    * @param name the object name passed during setObject
    */
   public long getObjectLastAccessTime(HttpSession sess, String name)
   {
      long lastAccessTime = -1;

      synchronized(sess)
      {
         ObjectCache cache = (ObjectCache)sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
         if (cache != null) lastAccessTime = cache.getObjectLastAccessTime(name);
      }

      return(lastAccessTime);
   }

   /**
    * A thread to call ObjectCache.cleanCache on all sessions associated with
    * this application
    */
   private class Checker implements Runnable, TaskCallback
   {
     /**
      * Timeout handed to HealthMonitor; if ping is not called within it, pingPastDue fires.
      */
     private int m_cacheManagerTimeout = 300;
     private TaskRegistration m_taskRegistry = null;
     private boolean working;
     public Checker() {working = true;}

      /**
       * Entry method for this checking thread
       */
      public void run()
      {
        // Registered from inside the thread, so registration happens only once the loop is about
        // to run.
        m_taskRegistry = HealthMonitor.registerTask(m_cacheManagerTimeout, true, this); //Register with HM

        while (working)
        {
           // Pinged once per pass; a single pass plus the 60000 ms sleep must fit inside the
           // registered timeout.
           m_taskRegistry.ping(); //Let HealthMonitor know that check is alive
           try
           {
              long start = System.currentTimeMillis();
              Enumeration e = m_sessTable.keys();
              while(e.hasMoreElements())
              {
                 Object sessId = e.nextElement();
                 HttpSession sess = null;

                 sess = (HttpSession)m_sessTable.get(sessId);

                 // A null entry for a removed session would make this throw; such errors are
                 // caught by the outer handler and the pass restarts after logging.
                 synchronized(sess)
                 {
                   ObjectCache cache = null;

                   try
                   {
                     cache = (ObjectCache) sess.getAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME);
                   }
                   catch (IllegalStateException exp)
                   {
                     // may come from session is not there
                   }
                   catch (NullPointerException exp)
                   {
                     // may come from session is not there
                   }

                   // A missing cache means the session is gone or no longer holds one, so it stops
                   // being tracked.
                   if (cache == null)
                   {
                      // the session is not there. remove this cache entry
                      m_sessTable.remove(sessId);
                      continue;
                   }

                   cache.cleanCache();

                   // Sessions whose caches emptied are dropped from tracking; a later store
                   // re-adds them.
                   if (cache.isEmpty())
                   {
                      m_sessTable.remove(sessId);
                   }
                 }
              }

              // do the global cache as well
              m_globalCache.cleanCache();

              long end = System.currentTimeMillis();
              if(m_log.isDebugEnabled()) m_log.debug("CacheManager cleanCache takes " + (end - start) + " ms.");
              // Interrupts from destroy land here and are caught below, after which the cleared
              // flag ends the loop.
              Thread.sleep(CHECKING_INTERVAL);
           }
           catch (OutOfMemoryError err)
           {
              m_log.error(err, err);
              // Out of memory is handled separately to request a restart instead of just logging.
              HealthMonitor.restartOnOutOfMemory("CacheManager");
           }
           catch (Throwable thr)
           {
               // Any other failure is logged and the loop keeps running so cleaning is not
               // abandoned.
               m_log.error("Exception message: " + thr.getMessage(), thr);
          }
        }

        // Deregister task
        if(m_taskRegistry != null)
        {
          HealthMonitor.deregisterTask(m_taskRegistry);
          m_taskRegistry = null;
        }
      }

      /**
       * Unable to ping HealthMonitor within the specified timeout period.
       */
      public int pingPastDue()
      {
        //CacheManager Thread stuck or timed out.  Initiate a Server restart.
        HealthMonitor.restart("CacheManager", "CacheManager thread timed out.");
        // Requests a server restart when the thread stops pinging in time.
        return 0;
      }
   }
}
