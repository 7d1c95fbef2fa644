package oracle.sysman.emSDK.emd.rt;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

import org.apache.log4j.Category;

/**
   MetricCollectorTarget - An abstract base class for targets.  This is
   the interface.
 */
public abstract class MetricCollectorTarget implements CacheBindingListener
{
   
  /**
   * Collector threads are keyed by thread name, which is the thread id followed by the period in
   * seconds.
   */
  public MetricCollectorTarget()
  {
    m_collectorThreads = new HashMap();
  }

  // targetName, targetType and targetProps can be very useful in 
  // implementing getConnection()
  public void setTargetDetails(String targetName, String targetType, String[] targetProps)
      {
          m_targetName = targetName;
          m_targetType = targetType;
          m_credentials = targetProps;
      }

  protected void setTargetId(String targetId)
  {
    m_targetId = targetId;
  }

  protected String getTargetId()
  {
    return m_targetId;
  }

  protected void setTargetFactoryId(Object factoryId)
  {
    m_targetFactoryId = factoryId;
  }

  protected Object getTargetFactoryId()
  {
    return m_targetFactoryId;
  }

  // Returns true if this target has the given name and type, ignoring case.
  public boolean isFor(String targetName, String targetType)
  {
      // Throws NullPointerException if either argument or either stored value is null.
      if (
          (m_targetName.toUpperCase().compareTo(targetName.toUpperCase()) == 0) &&
          (m_targetType.toUpperCase().compareTo(targetType.toUpperCase()) == 0)
          )
          return true;

      return false;
  }

  /**
   * Disconnect all collector threads, i.e. close their connections..
   */
  public void disconnectAll(boolean kill) throws Exception
  {
    // Work on a copy so that slow disconnect() calls do not hold the map.
    Map collectorThreads = (Map)m_collectorThreads.clone();
    // The copy is taken without locking, so a thread added during the copy may be missed.
    for (Iterator it = collectorThreads.values().iterator(); it.hasNext();)
      {
        MetricCollectorThread collectorThread = (MetricCollectorThread)it.next();
        collectorThread.disconnect(kill);
      }


    if (kill == true)
      {
        // Wait up to two collection intervals for each thread to end.
        for (Iterator it = collectorThreads.values().iterator(); it.hasNext();)
          {
            MetricCollectorThread collectorThread = (MetricCollectorThread)it.next();
            try
              {
                // The wait is twice the collection interval in milliseconds, assuming the interval
                // is in seconds: 30 seconds gives 60000 ms.
                collectorThread.join(2*1000*collectorThread.getCollectionInterval());
              }
            catch (InterruptedException e)
              {
                if(s_log.isDebugEnabled())
                  s_log.debug("Interrupted while joining", e);
              }
          }

        // Only the kill path clears the map; without kill, disconnected threads stay registered
        // and are reused.
        synchronized(m_collectorThreads)
        {
          m_collectorThreads.clear();
        }
      }
  }

  //
  //  Implementation of CacheBindingListener Interface.
  //
  public void cacheRemoved(CacheBindingEvent cacheEvent)
  {
    // close threads (in this case, disconnect and wait for threads to terminate)
    try
      {
        // Removal from the cache stops all threads and waits for them, so this call can block for
        // many intervals.
        disconnectAll(true);
      }
    catch (Exception e)
      {
        s_log.error("MetricCollectorTarget.cacheRemoved: disconnect exception! "+e.toString(), e);
      }
  }
    
  public void cacheAdded(CacheBindingEvent cacheEvent)
  {
    // nothing to do when added
  }

  /**
   * Get the connection to the monitored target.
   * @param threadId is a collector thread he is acquiring a connection for.
   */
  public abstract Object getConnection(MetricCollectorThread threadId) throws Exception;

  /**
   * Terminates a connection to the monitored target.
   * @param threadId is the collector thread whose connection is terminated.
   */
  public abstract void disconnect(MetricCollectorThread threadId, boolean kill) throws Exception;

  /**
   * Determine if the connection for the target is valid.
   */
  public abstract boolean authenticate() throws Exception;

  ////////////////////////////////////////////////////////
  // Retrieving metric results
  ////////////////////////////////////////////////////////

  /**
   *  Returns the history of a metric from its collector thread.
   *
   *  @param metricId Unique identifier for target metric.
   *  @return If successful, returns a Vector of MetricResults.
   *         NULL if not.
   */
  public Vector getMetricHistory(MetricCollectorSession session, String metricId) throws Exception
  {
    return getMetricHistory(session, metricId, null,
                            getThreadInterval(getThreadId(metricId)));
  }

  public Vector getMetricHistory(MetricCollectorSession session, String metricId, Object context) throws Exception
  {
    return getMetricHistory(session, metricId, context,
                            getThreadInterval(getThreadId(metricId)));

  }

  /** Returns the history of a metric.  The collector thread is chosen by the
   * metric's thread id together with the given period (in seconds).
   **/
  public Vector getMetricHistory(MetricCollectorSession session, String metricId, Object context, int period) throws Exception
  {
    Vector result = null;

    // Registers this target with the session before the thread lookup, so the thread can find it.
    MetricCollectorTargetFactory.setTargetReference(session, this);
    MetricCollectorThread collectorThread = getCollectorThread(metricId, period);
    
    if (collectorThread != null)
      result = collectorThread.getMetricHistory(session, this, metricId, context);
    else
      s_log.error("MetricCollectorTarget.getMetricHistory: "+metricId+" ERROR, no collector thread found!");
    
    return result;
  }

  /**
   * Stores a metric history in the metric's collector thread.
   */
  public void setMetricHistory(MetricCollectorSession session, String metricId, Object context, Vector result) throws Exception
  {
    MetricCollectorThread collectorThread = getCollectorThread(metricId);
    
    if (collectorThread != null)
      collectorThread.setMetricHistory(session, this, metricId, context, result);
  }

  /**
     @param metricIds are identifiers for metrics getting results for.

     The requests are grouped by collector thread and handed to each thread.

     @return the results of all requested metrics.
   */
  public Vector getMetricResults(MetricCollectorSession session, String[] metricIds) throws Exception
  {
    return getMetricResults(session, metricIds, null);
  }

  /**
     @param contexts
      Array of Metric Context Identifiers that allows a metric provider
      to get a specific metric result; the i-th context belongs to the
      i-th metric.  May be NULL if not needing to pass anything specific about
      metric collection.
   */
  public Vector getMetricResults(MetricCollectorSession session, String[] metricIds, Object[] contexts) throws Exception
  {
    // Requests are grouped per collector thread, so each thread is called once with all of its
    // metrics.
    Hashtable results = new Hashtable(1);
    // determine what threads we need to call

    for (int i=0; i < metricIds.length; i++)
      {
        String metricId = metricIds[i];
        Object context = null;
        if (contexts != null && i < contexts.length)
          context = contexts[i];
        MetricCollectorThread collectorThread = getCollectorThread(metricId);
        
        // getCollectorThread never returns null, so the Hashtable key is never null here.
        Vector requests = (Vector)results.get(collectorThread);
        if (requests == null)
          {
            Vector newRequest = new Vector();
            newRequest.addElement(new MetricCollRequest(metricId, context));
            // Results from the threads are joined in hash order, so the output need not follow the
            // order of metricIds.
            results.put(collectorThread, newRequest);
          }
        else 
          {
            requests.addElement(new MetricCollRequest(metricId, context));
          }
      }
    
 
    Vector retVal = new Vector();
    // Iterate the threads, call for the metric results and collect these 
    Enumeration keys = results.keys();
    while (keys.hasMoreElements())
      {
        MetricCollectorThread collectorThread = (MetricCollectorThread)keys.nextElement();

        Vector res = collectorThread.getMetricResults(session, this, (Vector)results.get(collectorThread));
        for (int i = 0; i < res.size(); i++)
          retVal.addElement(res.elementAt(i));
      }

    return retVal;
  }
     
  public MetricResult getMetricResult(MetricCollectorSession session, String metricId) throws Exception
  {
    return getMetricResult(session, metricId, null);
  }

  /**
     @param metricId is an identifier for metric getting result for.
     
     @param param
      Metric Context Identifier that allows a metric provider
      to get a specific metric result.   May be NULL if not needing to pass
      anything specific about metric collection.

     @return the metric result, or null if no collector thread is found.
   */
  public MetricResult getMetricResult(MetricCollectorSession session, String metricId, Object param) throws Exception
  {
    MetricResult result = null;

    MetricCollectorThread collectorThread = getCollectorThread(metricId);

    if (collectorThread != null)
      result = collectorThread.getMetricResult(session, this, metricId, param);
    else
      s_log.error("MetricCollectorTarget.getMetric: "+metricId+" ERROR, no collector thread found!");

    return result;
  }

  // Returns the metric result for the given time.
  public MetricResult getMetricResultAtTime(MetricCollectorSession session, String metricId, Object param, long millis) throws Exception
  {
    MetricResult result = null;

    MetricCollectorThread collectorThread = getCollectorThread(metricId);

    if (collectorThread != null)
      result = collectorThread.getMetricResultAtTime(session, this, metricId, param, millis);
    else
      s_log.error("MetricCollectorTarget.getMetric: "+metricId+" ERROR, no collector thread found!");

    return result;
  }
     
  /**
     Passes a metric option to the metric's collector thread; errors
     while finding the thread are ignored.
   */
  public void setMetricOption(HttpSession session, String metricId, Object opt, Object val)
  {
    MetricCollectorThread collectorThread = null;
    try
      {
        // Lookup errors are swallowed; the option is simply not set.
        collectorThread = getCollectorThread(metricId);
      }
    catch (Exception e)
      {
      }

    if (collectorThread != null)
      collectorThread.setMetricOption(session, metricId, opt, val);
  }

  public long getCollectionPeriod(String metricId) 
  {
    MetricCollectorThread collectorThread = null;
    try
      {
        collectorThread = getCollectorThread(metricId);
      }
    catch (Exception e)
      {
      }

    // Returns seconds, or -1 when no thread could be found.
    return (collectorThread == null) ? -1 : (collectorThread.getPeriodMillis() / 1000); 
  }

  protected MetricCollectorThread getCollectorThread(String metricId) throws Exception      
  {
    return getCollectorThread(metricId, getThreadInterval(getThreadId(metricId)));
  }
      

  // period is in seconds
  private MetricCollectorThread getCollectorThread(String metricId, int period) throws Exception
  {
    MetricCollectorThread collectorThread = null;
    
    // Ensure that the period is within limits.
    if (period <= 0)
      period = 30;   
        
    // Concatenation never gives null, so the fallback below never runs; a null thread id becomes
    // the text "null" plus the period.
    String threadName = getThreadId(metricId)+period;
    if (threadName == null)
      threadName = "ONE_AND_ONLY";

    // *** make sure one thread per thread name 
    synchronized (m_collectorThreads)
      {
        collectorThread = (MetricCollectorThread)m_collectorThreads.get(threadName);
        
        if (collectorThread == null)
          {
            if(MetricCollectorThread.s_log.isDebugEnabled())
              MetricCollectorThread.s_log.debug("MetricCollectorTarget.getMetricResult: creating new collector thread, id = "+threadName+"[target="+this+";metric="+metricId+";interval="+period+"]");

            // m_threadId rises by one for each created thread and is passed as its schedule
            // number.
            collectorThread = createThread(threadName, period, m_threadId);
            // Only changed under the lock on m_collectorThreads.
            ++m_threadId;
            m_collectorThreads.put(threadName, collectorThread);
          }
        
      }

    return collectorThread;
  }

  protected MetricCollectorThread createThread(String threadName, 
                                               int collectionInterval,
                                               int schedNum)
  {
    return new MetricCollectorThread(this, threadName, collectionInterval, schedNum);
  }

  public String getThreadId(String metricId)
  {
    String threadId = getDefaultThreadId();
    String [] metricInfo = getMetricDetails(metricId);
    if (metricInfo != null)
      {
        // lookup thread id for this metric an stick it into threadId
        threadId = metricInfo[THREADID_IDX];
      }

    return threadId;
  }

  /**
   * Default Metric Collector Thread Id.  If there is a name embedded into metricInfo, that will
   * be used instead of the return value of this call.
   */
  public String getDefaultThreadId()
  {
    return RT_COLLECTOR_THREAD_NAME;
  }

  // Default collection intervals, in seconds.
  private static int RT_INTERVAL = 30;
  private static int HIST_INTERVAL = 60;

  private String m_targetName;
  private String m_targetType;
  private String[] m_credentials;
  private String m_versionStr; // Target version string.
    
  /** The default thread interval in seconds */
  public int getDefaultThreadInterval()
  {
    // Historical collectors sample every 60 seconds, others every 30.
    if (isHistoricalCollector())
      return HIST_INTERVAL;
    else
      return RT_INTERVAL;
  }

  /**
   * The argument is a thread id from getThreadId, though the name says metricId; it is ignored, so
   * every thread uses the default interval.
   */
  public int getThreadInterval(String metricId)
  {
    // lookup what interval this metric requires the collection thread to collect on
    return getDefaultThreadInterval();
  }

  /**
     Calculate Cache Size for a metric and collection interval.
   */
  public int calcCacheSize(String metricId, int interval)
  {
    // The interval cancels out, so this is always 120.
    return ((60 * 2 * interval) / interval);
  }

  private static final String RT_COLLECTOR_THREAD_NAME = "METRICCOLL";

  public MetricCached createMetric(MetricCollectorThread threadId, String metricId, Object param)
  {
    MetricCached result = null;
    String metricType = null;

    // given the metric's id, get the metric's class name
    String [] metricInfo = getMetricDetails(metricId);
    if ( metricInfo != null)
      metricType = metricInfo[CLASSNAME_IDX];
    
    if (metricType != null)
      {
        // Names starting with "oracle.sysman." are taken as fully qualified; all others get the
        // target's package prefix.
        if (!metricType.startsWith("oracle.sysman."))
          {
            // If the Java metric class name isn't fully qualified
            // then prepend the packagePrefix to it.
            metricType = getPackagePrefix() + metricType;
          }
        
        // Returns null if the class cannot be loaded or instantiated, so the setters below then
        // throw NullPointerException.
        result = getMetricObjectByClassName(metricType, threadId, metricId);
        result.setCacheAvailable(Boolean.valueOf(metricInfo[CACHED_IDX]));
        // The point count must be an integer string, or parseInt throws NumberFormatException.
        result.setCacheSize(Integer.parseInt(metricInfo[POINTCOUNT_IDX]));

        // The cache duration column is optional; short rows keep the metric's default.
        if (metricInfo.length > CACHEDURATION_IDX)
          result.setCacheDuration(Integer.parseInt(metricInfo[CACHEDURATION_IDX]));

        result.setContext(param);
      }

    return result;
  }

  private String[] getMetricDetails(String metricId)
  {
    if (getMetricDetails() == null)
      return null;

    // The array is fetched again on each access; an overriding method that builds a new array each
    // call repeats that work.
    for (int i = 0; i < getMetricDetails().length; i++)
      {
        String[] metricInfo = getMetricDetails()[i];
        if (metricInfo != null)
          {
            // Column 0 is the metric id; null rows are skipped, and the first row with a matching
            // id is used.
            String id = metricInfo[0];
            if (id.compareTo(metricId) == 0)
              return metricInfo;
          }
      }
    return null;
  }

  /**
   * The Java package name where MetricX classes for this target type lives, end the string with a "."
   */
  public abstract String getPackagePrefix();

  ////////////////////////////////////////////////////////
  // Information about the metrics of a target type.
  ////////////////////////////////////////////////////////

  // Indexes into each row of the array returned by getMetricDetails().
  protected static final int METRICID_IDX = 0;
  protected static final int CLASSNAME_IDX = 1;
  protected static final int THREADID_IDX = 2;
  protected static final int CACHED_IDX = 3;
  protected static final int POINTCOUNT_IDX = 4;
  protected static final int AUTOCOLLECT_IDX = 5;
  protected static final int CACHEDURATION_IDX = 6;

  /**
    Information about metrics, one row per metric:
   metricId
   metricClassName
   threadId
   cacheInMemory - if 'true' then results for this metric will be cached
   pointCount - cache size
   autoCollect
   cacheDuration (optional)
  */
  public abstract String[][] getMetricDetails();

  /**
   * Handles exceptions that were captured by a MetricCollectorThread.
   */
  public abstract void handleCollectionException(Exception e);
  
  /**
     Sets the version string and the numeric version of the target.
   */
  public void setVersion(String versionStr, int version)
  {
    m_versionStr = versionStr;
    m_version = version;
  }

  public String getVersionString() throws Exception
  {
    return m_versionStr;
  }

  /**
   * Returns the numeric version of the target.
   */
  public int getVersion() throws Exception
  {
    return m_version;
  }

  // Some accessors
  public String getTargetName(){return m_targetName;}
  public String getTargetType(){return m_targetType;}
  public String [] getCredentials(){return m_credentials;}

  public MetricCached getMetricObjectByClassName(String classPath,
                                                 MetricCollectorThread threadId,
                                                 String metricId)
  {
    MetricCached metric = null;

    try{
        // Loading and instantiation errors are logged only at debug level and give a null result.
        Class metricClass = Class.forName(classPath);
        metric = (MetricCached)(metricClass.newInstance());
      } 
    catch(ClassNotFoundException cnfe){
      s_log.debug(cnfe, cnfe);
    }
    catch(InstantiationException ie){
      s_log.debug(ie, ie);
    }
    catch(IllegalAccessException iae){
      s_log.debug(iae, iae);
    }

    if (metric != null){
      // Set only when an instance was made, so the caller must check for null.
      metric.setCollectorThread(threadId);
      metric.setMetricId(metricId);
    }

    return metric;
  }

  public void setLastAccessed()
  {
    // Set to the current date/time
    setLastAccessed(new Date());
  }

  public void setLastAccessed(Date date)
  {
    m_lastAccessed = date; // set lastAccessed time
  }

  public Date getLastAccessed()
  {
    return m_lastAccessed;
  }

  public boolean isHistoricalCollector() 
  {
    return m_historicalCollector;
  }

  public void setHistoricalCollector(boolean val)
  {
    m_historicalCollector = val;
  }

  public String toString()
  {
    return m_targetName+":"+m_targetType;
  }

  void setTargetFactory(MetricCollectorTargetFactory factory)
  {
    m_factory = factory;
  }

  /**
     This is the timeout period for overall metric targets, in milliseconds.
  */
  public long getTimeout()
  {
    // Default timeout of 5 mins.
    return DEFAULT_TIMEOUT;
  }

  public MetricCollectorTargetFactory getTargetFactory()
  {
    return m_factory; 
  }

  /**
     Method to return the time on the computer target is on.
  */
  public long getTargetTime(){return System.currentTimeMillis();}


  private static final long DEFAULT_TIMEOUT = 300000; // 5 mins in milliseconds

  private int m_version = -1; // Version of target
  private boolean m_historicalCollector = false; // default is not historical

  private HashMap m_collectorThreads;
  private Date m_lastAccessed;
  private String m_targetId; // targetId is a key to look up this target in the factory
  private Object m_targetFactoryId; // object ID of the target factory
  private int m_threadId = 0;
  private MetricCollectorTargetFactory m_factory;

  private static Category s_log = Category.getInstance
        (MetricCollectorTarget.class);
}
