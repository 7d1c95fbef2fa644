package oracle.sysman.emSDK.emd.rt;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

import org.apache.log4j.Category;

/**
 * MetricCollectorThread
 * One or many of these exist, depending on what Targets and Metrics are being managed.  A thread periodically
 * calls target and update cache with data.  Each thread has a unique identifier (threadID).
 *
 */
public class MetricCollectorThread implements Runnable
{
	private MetricCollectorTarget m_target;
	private long m_periodMilliSeconds;
	private List m_listenerList;
	private int m_backoffOccur;
	private int m_speedupOccur;
	private ArrayList m_collectedMetrics = new ArrayList();
	private Object m_dedicatedConnection;
	private String m_threadId;
	private int m_internalId;
	private Hashtable m_threadState;
	/**
	 * One-element array used as both the monitor and the dirty flag: true means a caller may be
	 * waiting for the next sweep, and notifyCollectLock clears it before notifying.
	 */
	private boolean[] m_collectLock = new boolean[] {true};
	private boolean m_isShutdown = false;
	private Exception m_cachedCollectionException = null;
	private long m_collectionTimestamp;
	private Thread m_thread;
	private String m_name;

	public static final Category s_log = Category.getInstance("em.MetricEngine");

	private static final long MINIMUM_RECUPERATION_TIME = 500L;
	private static final int s_OCCURRENCE_THRESHOLD = 3;
	private static final short INTERVAL_WAIT_FACTOR = 2;
	/**
	 * Ascending ladder of collection periods in milliseconds; calculateNextWait only ever moves
	 * the period to one of these values.
	 */
	private static final long[] s_preferredPeriods = new long[] { 15000L, 60000L };

public MetricCollectorThread(MetricCollectorTarget irTarget, String irThreadId, int irPeriod, int irInternalId)
{
	m_target = irTarget;
	// Seconds to milliseconds; the long literal keeps the product from overflowing int, e.g. 30
	// becomes 30000.
	m_periodMilliSeconds = irPeriod * 1000L;
	m_threadId = irThreadId;
	m_threadState = new Hashtable(3);
	m_internalId = irInternalId;
	// The id and internal id are joined with no separator, so "A" with 12 and "A1" with 2 both
	// give "MetricCollector:A12:...".
	setName("MetricCollector:" + irThreadId + irInternalId + ":" + irPeriod);

	if (s_log.isDebugEnabled())
		s_log.debug("MetricCollectorThread " + getName() + " created.");

	//kick off any metrics configured for autostart
	if (m_target.getMetricDetails() != null)
	{
		boolean start = false;
		for (int k=0; k<m_target.getMetricDetails().length; k++)
		{
			//if the threadId for this thread is the same as one of the autostart metrics
			String metric[] = m_target.getMetricDetails()[k];
			// Compares only as many leading characters as the shorter of the two ids, so a metric
			// id of "AB" matches thread id "ABC", and an empty metric id matches every thread.
			int i = metric[2].length();
			if (irThreadId.length() < i)
				i = irThreadId.length();

			// metric is dereferenced on the line above, so the null test here never prevents a
			// NullPointerException; elements 2 and 5 must exist.
			if (metric != null && metric[2].equals(irThreadId.substring(0,i)) && "true".equals(metric[5]))
			{
				start = true;
				break;
			}
		}

		// Starting here blocks the constructor for up to twice the period while the first sweep
		// runs.
		if (start)
			startThread();
	}
}

/**
 * This method starts collection of all metrics configured to be autostarted when their collection thread was assigned
 */
private void _createAutostartMetrics()
{
	MetricCollectorTarget target = m_target;  //local copy for speed
	String threadId = m_threadId;  //local copy for speed
	if (target.getMetricDetails() == null)  //none configured for autostart
		return;

	//kick off any metrics configured for autostart
	for (int k=0; k<target.getMetricDetails().length; k++)
	{
		//if the threadId for this thread is the same as one of the autostart metrics
		String metric[] = target.getMetricDetails()[k];
		// Same prefix rule as the constructor, so the metrics that cause a start here are the same
		// ones registered here.
		int i = metric[2].length();
		if (threadId.length() < i)
			i = threadId.length();

		if (metric != null && metric[2].equals(threadId.substring(0,i)) && "true".equals(metric[5]))
		{
			MetricCached mcah = target.createMetric(this, metric[0], null);
			if (mcah != null)
				_collectMetric(mcah);
		}
	}
}

	/**
	 * Adds a metric collection completion listener to this collection thread
	 * @param irListener instance of a class implementing the CollectionListener interface
	 */
	public void addCollectionListener(CollectionListener irListener)
	{
		// The lazy creation is not synchronized, so two first callers at once can each create a
		// list and one listener can be lost.
		if (m_listenerList == null)
			m_listenerList = new ArrayList();

		synchronized (m_listenerList)
		{
			m_listenerList.add(irListener);
		}
	}

	/**
	 * Removes the specified metric collection completion listener from this collection thread
	 */
	public void removeCollectionListener(CollectionListener irListener)
	{
		if (m_listenerList == null || irListener == null)
			return;

		synchronized (m_listenerList)
		{
			// Walks backwards so removing an element does not shift the ones still to be checked;
			// every equal entry is removed, not just the first.
			for(int i = m_listenerList.size()-1;i >= 0;i--)
				if(irListener.equals((CollectionListener)m_listenerList.get(i)))
					m_listenerList.remove(i);
		}
	}


	/**
	 * Returns the collection period in milliseconds of this metric collection thread
	 * @return long represention of the collection period in milliseconds
	 */
	long getPeriodMillis()
	{
		return m_periodMilliSeconds;
	}

	// Required by Runnable
	public synchronized void run()
	{
        if (s_log.isInfoEnabled())
			s_log.info("MetricCollectorThread[" + getName() + "] started.");

		_createAutostartMetrics();

		//capture stats used for calculating the amount of sleep before next collection
		long start = 0, end = 0, oldInterval = 0;

		while (!isShutdown()) // Main processing loop
		{
		try
		{
			if (m_listenerList != null)
			if (m_listenerList.size()>0)  //fire any CollectionEvents, if applicable
				fireCollectionEvent(new CollectionEvent(this));
			start = System.currentTimeMillis(); //begin time stamp for this collection interval
			// Cleared before each sweep so getMetricResult only rethrows a failure from the latest
			// sweep.
			m_cachedCollectionException = null;
			try
			{
				if (s_log.isDebugEnabled())
					s_log.debug("MetricCollectorThread[" + getName() + "] capturing registered metrics.");
				// Recache data of all metrics attached to this thread
				m_collectionTimestamp = _collectCachedData();
			}
			catch (Exception e)
			{
				if (s_log.isInfoEnabled())
				{
					s_log.info("MetricCollectorThread[" + getName() + "] failed metric collection: " + e.getMessage());
					if (s_log.isDebugEnabled())
						s_log.debug(e, e);
				}
				m_cachedCollectionException = e;
			}
			finally
			{
				// Runs even when the sweep fails, so callers blocked in startThread or
				// getMetricResults wake up and do not wait out the full timeout.
				notifyCollectLock(); //if threads are waiting for data, let em wake up now!
			}
			if (m_cachedCollectionException != null)
				m_target.handleCollectionException(m_cachedCollectionException);

			// Now sleep for proper amount of time for next interval
			oldInterval = calculateNextWait(start, System.currentTimeMillis());
			try
			{
				if (s_log.isDebugEnabled())
					s_log.debug("MetricCollectorThread[" + getName() + "] waiting(" + oldInterval + ")...");
				// Returns early on notifyAll from disconnect, after which the loop checks the
				// shutdown flag.
				wait(oldInterval);
			}
			catch (InterruptedException e)
			{
				// Interrupted -- sleep won't be as long
				s_log.warn("MetricCollectorThread[" + getName() + "] was interrupted.");
			}
		}
		catch(Throwable t)
		{
			//protect against the metric thread dying for some unseen reason
			s_log.error("MetricCollectorThread[" + getName() + "] encountered " + t.getClass() + " -- " + t.getMessage(), t);
		}
		}

		if (s_log.isInfoEnabled())
			s_log.info("MetricCollectorThread[" + getName() + "] stopped.");

		// Cleared so disconnect treats the thread as already disconnected, and isAlive and join
		// see no thread.
		m_target = null;
		m_thread = null;
	}

	/**
	 * This method notifies any threads waiting on a collection timestamp of the completion of a collection sweep
	 * of all metrics serviced by this collection thread
	 */
	public void notifyCollectLock()
	{
		synchronized(m_collectLock)
		{
			if (m_collectLock[0])
			{
				m_collectLock[0] = false;
				m_collectLock.notify();
			}
		}
	}

  	/**
	 * When the collection interval expires the collection thread processes a
	 * collection sweep of all metrics.  Each collection sweep is recorded.  We
	 * check to see if we have had enough collection sweeps on an interval already
	 * to speed up or slow down the interval time.
	 * If an OCCURRENCE_THRESHOLD of sweeps take at least as long as the interval,
	 * we back off the collection interval to the next higher preferred value.  The
	 * same is done in reverse if a corresponding number of collection sweeps finish
	 * faster than the next lower preferred interval.  The returned wait is never
	 * less than MINIMUM_RECUPERATION_TIME.
	 * @param irStartTime long timestamp representing the start of this collection cycle
	 * @param irEndTime long timestamp representing the end of this collection cycle
	 */
	protected long calculateNextWait(long irStartTime,long irEndTime)
	{
		long startTime = irStartTime;
		long endTime = irEndTime;

		long interval = endTime - startTime;

		// A negative value means the sweep overran its period.
		long nextWait = m_periodMilliSeconds - interval;
		long[] preferredPeriods = getPreferredPeriods();
		//if the sweep took at least as long as the mandated collection interval
		if (nextWait <= 0)
		{
			m_backoffOccur++;
			m_speedupOccur = 0;
			//for a number of thresholds before backing off
			if (m_backoffOccur >= s_OCCURRENCE_THRESHOLD)
			{
				//the collection sweep took longer than expected, so work
				// with a higher (slower) interval for each subsequent sweep
				if (m_periodMilliSeconds < preferredPeriods[preferredPeriods.length-1])
				{
					int nextPeriod = 0;
					while (nextPeriod < preferredPeriods.length)
					{
						if (preferredPeriods[nextPeriod] > m_periodMilliSeconds)
							break;

						nextPeriod++;
					}
					if (nextPeriod < preferredPeriods.length)
					{
						m_periodMilliSeconds = preferredPeriods[nextPeriod];
						nextWait = m_periodMilliSeconds - interval;
					}
					else
						m_periodMilliSeconds = preferredPeriods[preferredPeriods.length-1];
					if (s_log.isDebugEnabled())
						s_log.debug("Backed off to " + m_periodMilliSeconds);
				}

				m_backoffOccur = 0;  //reset counter
			}
		}
		else
		{
			m_backoffOccur = 0;  //reset counter

			//if the collection interval is higher than one of the preferred intervals
			//check to see if we can move back to that faster collection period
			long lowerTargetPeriod = m_periodMilliSeconds;
			int i = 0;
			while (i < preferredPeriods.length)
			{
				// Finds the first entry at or above the current period; the entry before it is the
				// next faster step. A period below every entry keeps its own value, so it never
				// speeds up.
				if (preferredPeriods[i] >= m_periodMilliSeconds)
					break;

				i++;
			}
			if (i < preferredPeriods.length && i > 0)
				lowerTargetPeriod = preferredPeriods[i-1];

			//if the sweep finished within the lower period
			if (interval < lowerTargetPeriod)
				m_speedupOccur++;
			if (m_speedupOccur >= s_OCCURRENCE_THRESHOLD)
			{
				if (m_periodMilliSeconds > lowerTargetPeriod)
				{
					m_periodMilliSeconds = lowerTargetPeriod;
					nextWait = m_periodMilliSeconds - interval;
					if (s_log.isDebugEnabled())
						s_log.debug("Speed up to " + m_periodMilliSeconds);
				}

				m_speedupOccur = 0;
			}
		}

		//if the sweep took too long, cheat and start the clock sooner (give it the minimum allocation time)
		if (nextWait < MINIMUM_RECUPERATION_TIME)
			nextWait = MINIMUM_RECUPERATION_TIME;

		return nextWait;
	}

	protected long[] getPreferredPeriods()
	{
		return s_preferredPeriods;
	}

  //execute captures on all metrics serviced by this thread, out to execution period interval
  private long _collectCachedData() throws Exception
  {
	  Date irNow = new Date();
	  Object temp = null;
	  //suspend any metrics that have not been accessed recently (timed out);
	  //suspended metrics are just collected metrics that have been removed from the list
	  synchronized(m_collectedMetrics)
	  {
		  // Walks backwards because _suspendMetric removes entries from this list during the walk.
		  for(int i=(m_collectedMetrics.size()-1);i>=0;i--)
		  {
			  Object temp2 = m_collectedMetrics.get(i);
			  if (temp2 instanceof MetricCached)
			  {
				  MetricCached metric = (MetricCached) temp2;
				  if (metric._hasTimedOut())
				  {
					  if (s_log.isInfoEnabled())
						  s_log.info("MetricCollectorThread[" + getName() + "] processing timeout for metric " +
							  metric.getMetricId());
					  _suspendMetric(metric);  //remove from collection activity
				  }
			  }
		  }
	  }
		// Works on a copy, so registrations made during the sweep are not collected until the next
		// one; shutdown is checked after each metric.
		Vector metrics = getMetrics();
		int numOfMetrics = metrics.size();
		for (int i=0; i < numOfMetrics; i++)
		{
			Object obj = metrics.elementAt(i);
			if (obj instanceof MetricCached)
			{
				MetricCached metric2 = (MetricCached)obj;
				//don't collect prepop metrics
				if (!metric2.prePopulateOnce() && metric2.isCacheAvailable())
				{
					if (s_log.isDebugEnabled())
						s_log.debug("MetricCollectorThread[" + getName() + "] now capturing metric " + metric2.getMetricId() + "...");
					metric2.collectCachedData(irNow);
				}
			}

			if (isShutdown())
			{
				if (s_log.isInfoEnabled())
					s_log.info("MetricCollectorThread[" + getName() + "] aborting scheduled collections.");
				break;
			}
		}

		// All metrics in one sweep share this single timestamp, which lets SubMetric.sample fetch
		// shared data only once per sweep.
		return irNow.getTime();
  }

private MetricCached _getMetric(String irId, Object irContext)
{
	MetricCached metric = null;
	if (irId != null)
	synchronized(m_collectedMetrics)
	{
		int metricCount = m_collectedMetrics.size();
		for (int i=0; i<metricCount; i++)
		{
			Object temp2 = m_collectedMetrics.get(i);
			if (temp2 instanceof MetricCached)
			{
				MetricCached mcah = (MetricCached) temp2;
				// Context is part of the key, and a null context matches only a null context.
				if (irId.equals(mcah.getMetricId()) &&
					(irContext==null?mcah.getContext()==null:irContext.equals(mcah.getContext())))
					return mcah;
			}

		}
	}

	return metric;
}

private void _collectMetric(MetricCached irMcah)
{
	if (irMcah != null)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("MetricCollectorThread[" + getName() + "] processing metric " +
				irMcah.getMetricId() + " collection registration.");
		synchronized(m_collectedMetrics)
		{
			// Does not check for duplicates; callers that must avoid them look the metric up first
			// with _getMetric.
			m_collectedMetrics.add(irMcah);
			irMcah._setLastAccessTime(new Date());
		}

	}
}

private void _suspendMetric(MetricCached irMcah)
{
	// Only cache-available (registered) metrics can be suspended; triggered ones are never polled,
	// so they are only logged.
	if ((irMcah == null) || (!irMcah.isCacheAvailable()))
	{
		s_log.warn("MetricCollectorThread[" + getName() + "] attempting to suspend non-automated metric...");
		return;
	}

	if (s_log.isDebugEnabled())
		s_log.debug("MetricCollectorThread[" + getName() + "] suspending metric " +
			irMcah.getMetricId() + " collection.");

	synchronized(m_collectedMetrics)
	{
		m_collectedMetrics.remove(irMcah);
	}
}

/**
 * This method disconnects from the target and notifies the target that any resources it
 * holds on behalf of this collection thread can be freed.
 * @param irForceTerminate a boolean to specify whether the threads should terminate execution
 * @see MetricCollectorTarget#disconnect
 */
protected void disconnect(boolean irForceTerminate) throws Exception
{
	if (m_target == null)	// Already disconnected
		return;

	m_target.disconnect(this,irForceTerminate);

	if (s_log.isInfoEnabled())
		s_log.info("MetricCollectorThread[" + getName() + "] registering target disconnect");

	//You can call disconnect on as many connections as you want, but if your intent is to ask
	//the MCThread to quit executing, make sure the ForceTerminate flag is set AND make sure
	//the thread is actually running
	if (m_thread != null)
	if (m_thread.isAlive())
	if (irForceTerminate)
	{
		if (s_log.isInfoEnabled())
			s_log.info("Shutting down MetricCollectorThread[" + getName() + "]");
		setShutdown();
		synchronized (this)
		{
			// Wakes the run loop from wait(), which runs under this object's monitor, so it exits
			// without finishing its sleep.
			notifyAll();
		}
	}
}

private MetricCached getMetric(MetricCollectorSession irSession, MetricCollectorTarget irTarget,
										  String irMetricId, Object irContext, boolean irNoSpawn)
	throws Exception
{
	MetricCached metric = _getMetric(irMetricId, irContext);
	try
	{
		if (metric == null)
			metric = createMetric(irTarget, irMetricId, irContext, irNoSpawn);
	}
	catch (Exception e)
	{
		s_log.error(e,e);
		throw e;
	}

	return metric;
}

//adds a metric to the collection thread of a type that can't be directly created
//through getMetric (because we don't know the class to instantiate)
public void addNonRequestedMetric(MetricCached irMetric)
{
	MetricCached metric = _getMetric(irMetric.getMetricId(), irMetric.getContext());
	if (metric != null)
	{
		s_log.warn("MetricCollectorThread[" + getName() + "] attempting to register collected metric " +
			metric.getMetricId() + ": not added.");
	}
	else
		_collectMetric(irMetric);
}

/**
 * @param irSession : MetricCollectorSession
 * @param irMetricRequests : Vector[MetricCollRequest]
 * @return the given requests with their results set
 * @throws Exception
 */
public Vector getMetricResults(MetricCollectorSession irSession, MetricCollectorTarget irTarget, Vector irMetricRequests)
	throws Exception
{
	boolean start = false;
	boolean currentData = true;
	for (int i=0; i<irMetricRequests.size(); i++)
	{
		MetricCollRequest mcr = (MetricCollRequest)irMetricRequests.elementAt(i);
		MetricCached mci = getMetric(irSession, irTarget, mcr.getMetricId(), mcr.getContext(), true);
		if (mci == null)
			continue;
		start = start?true:mci.isCacheAvailable();
		currentData = currentData && mci.isDataValid();
	}

	if (start) //are there metrics that should be handled by the thread per its configuration (as opposed to triggered)
	{
		if (m_thread == null) //if no thread has been kicked off yet for this thread
		{
			startThread();
		}
		else if (!currentData)  //if some of the data needed is invalid
		{
			// Blocks for up to twice the period until the next sweep ends, so the results read
			// below are fresh; a timeout is not reported.
			synchronized(m_collectLock)
			{
				m_collectLock[0] = true;  //marked as dirty
				m_collectLock.wait(getWaitTimeoutInterval());
			}
		}
	}

	for (int i=0; i<irMetricRequests.size(); i++)
	{
		MetricCollRequest mcr = (MetricCollRequest)irMetricRequests.elementAt(i);
		mcr.setResult(getMetricResult(irSession,irTarget,mcr.getMetricId(),mcr.getContext()));
	}

	return irMetricRequests;
}

/**
 * This method is called to get the results of a polled metric at the time of the call.
 */
public MetricResult getMetricResult(MetricCollectorSession irSession, MetricCollectorTarget irTarget,
										  String irMetricId, Object irContext)
	throws Exception
{
	try
	{
		//get the associated metric
		MetricCached metric = getMetric(irSession, irTarget, irMetricId, irContext, false);
		if (metric != null)
		{
			//record the access time of the metric
			Date date = new Date();
			metric._setLastAccessTime(date);

			if (metric.isCacheAvailable())  //if we should get the data out of the cache (the usual case)
			{
				// The last sweep failed, so this is rethrown instead of returning data that may be
				// stale.
				if (m_cachedCollectionException != null)
					throw m_cachedCollectionException;
				else
				{
					MetricResult result = metric.getCachedData();
					if (result == null)   //if not cached, grab from collectable captureData
					{
						// Nothing has been cached yet, so one capture is made now on the calling
						// thread.
						metric.collectCachedData(new Date());  //capture
						result = metric.getCachedData();
					}
					return result;
				}
			}
			else  //this is a "triggered" collection (as opposed to "registered")
			{
				metric.setContext(irContext);
				MetricResult result = metric.getData(date, irContext);
				return result;
			}
		}
		else
		{
			s_log.error("MetricCollectorThread[" + getName() + "] unable to find metric " + irMetricId);
			return null;
		}
	}
	catch (Exception e)
	{
		//marks the need for a connection reset
		irTarget.handleCollectionException(e);
		s_log.error("MetricCollectorTarget[" + getName() + "] unable to get cached data for metric " +
				irMetricId + " against target " + irTarget.getTargetName() + ": " + e.toString(), e);
			throw e;
	}
}

/**
 * This method is called to get the most recent results for a metric that are BEFORE a specific time
 */
public MetricResult getMetricResultAtTime(MetricCollectorSession irSession, MetricCollectorTarget irTarget,
										  String irMetricId, Object irContext, long irTime)
	throws Exception
{
	try
	{
		//get the associated metric
		MetricCached metric = getMetric(irSession, irTarget, irMetricId, irContext, false);
		if (metric != null)
			return metric.getMetricResultAtTime(irContext, irTime);
		else
		{
			s_log.error("MetricCollectorThread[" + getName() + "] unable to find metric " + irMetricId);
			return null;
		}
	}
	catch (Exception e)
	{
		//marks the need for a connection reset
		irTarget.handleCollectionException(e);
		s_log.error("MetricCollectorTarget[" + getName() + "] unable to get cached data for metric " +
				irMetricId + " against target " + irTarget.getTargetName() + ": " + e.toString(), e);
			throw e;
	}
}

/**
 * This method is called to pass 'option' info to a metric's data gathering
 */
public void setMetricOption(HttpSession irSession, String irMetricId, Object irContext, Object irOption)
{
	//get the associated metric
	MetricCached metric = _getMetric(irMetricId, irContext);
	if (metric != null)
		metric.setOption(irSession,irOption);
}

/**
 * This method is called to get the VECTOR of all the captured result for a
 * specific metric for this specific target.
 * @param irMetricId - a String represention of this metric (which varies with different metrics on each target)
 */
public Vector getMetricHistory(MetricCollectorSession irSession, MetricCollectorTarget irTarget, String irMetricId)
	throws Exception
{
	return getMetricHistory(irSession,irTarget,irMetricId,null);
}

public Vector getMetricHistory(MetricCollectorSession irSession, MetricCollectorTarget irTarget, String irMetricId,
										  Object irContext)
	throws Exception
{
	MetricCached metric = getMetric(irSession, irTarget, irMetricId, irContext, false);
	if (metric != null)
	{
		metric._setLastAccessTime(new Date());
		return metric.getMetricHistory();
	}
	else
	{
		s_log.error("MetricCollectorThread.getMetricHistory: " + irMetricId + " ERROR, unable to find metric for this id");
		return null;
	}
}

protected void setMetricHistory(MetricCollectorSession irSession, MetricCollectorTarget irTarget,
										  String irMetricId, Object irContext, Vector irHistory)
	throws Exception
{
	MetricCached metric = getMetric(irSession, irTarget, irMetricId, irContext, false);
	if (metric != null)
		metric.setMetricHistory(irHistory);
}

private MetricCached createMetric(MetricCollectorTarget irTarget, String irId, Object irContext, boolean irNoSpawn)
	throws Exception
{
	//get the associated metric
	MetricCached metric = irTarget.createMetric(this, irId, irContext);
	// A null metric from the target is ignored by _collectMetric and returned to the caller as is.
	_collectMetric(metric);  //add it to list of collected metrics

	//if the metric is cached and the command is not explicitly to not kick off the thread,
	//kick off the thread (now that it has a metric attached to add gather info for)
	if (metric != null)
	if (metric.isCacheAvailable())
	if (m_thread == null && !irNoSpawn)
		startThread();

	return metric;
}

/**
 * This method returns all the metrics that this thread is responsible for
 * @return Vector of MetricCached instances
 */
public Vector getMetrics()
{
	// A copy taken without holding the list's lock, so concurrent registration can race with it.
	return new Vector(m_collectedMetrics);
}

public boolean suspendCollecting(MetricCached irMcah)
{
	MetricCached metric = _getMetric(irMcah.getMetricId(), irMcah.getContext());
	boolean wasCollecting = metric != null;
	// Falls back to the given instance when no registered one matches; that one is then absent
	// from the list, so the removal does nothing.
	_suspendMetric(metric != null?metric:irMcah);
	return wasCollecting;
}

public boolean resumeCollecting(MetricCached irMcah)
{
	_collectMetric(irMcah);
	// Always returns false, whatever happened.
	return false;
}

public void coordinate(MetricCached irMetric1, MetricCached irMetric2)
{
	if (s_log.isDebugEnabled())
		s_log.debug("MetricCollectorThread " + getName() + " coordinating collection of " +
			irMetric2.getMetricId() + " with " + irMetric1.getMetricId());

	//irMetric1 is classified as the coordinator metric for irMetric2
	irMetric1._shareAccessTime(irMetric2);
}

private void startThread()
{
	try
	{
		synchronized(m_collectLock)
		{
			m_collectLock[0] = true;  //marked as dirty
			// The collect lock is held across start, so the new thread's first notifyCollectLock
			// cannot happen until the wait below releases it.
			m_thread = new Thread(this,getName());

			//let the threads living in the global pool die when all other processes are done
			m_thread.setDaemon(true);

			m_thread.start();
			//we won't release until either the notify() of the collectlock is called
			//after a collection sweep or the timeout expires
			m_collectLock.wait(getWaitTimeoutInterval());
		}
	}
	catch (Exception e2)
	{
		s_log.error(e2,e2);
	}
}

public MetricCollectorTarget getTarget()
{
	return m_target;
}

public void setDedicatedConnection(Object irConn)
{
	m_dedicatedConnection = irConn;
}

/**
 * This method returns a dedicated connection for use by operations needing
 * to run as long as the collection thread.
 *
 **/
public Object getDedicatedConnection()
	throws Exception
{
	return getDedicatedConnection(true);
}

public Object getDedicatedConnection(boolean irCreate)
	throws Exception
{
	if (m_dedicatedConnection == null && irCreate)
		m_dedicatedConnection = m_target.getConnection(this);
	return m_dedicatedConnection;
}

/**
 * This method returns a fresh connection for use by operations needing
 * to run shorter in duration than the MetricCollectionThread
 *
 **/
public Object getConnection()
	throws Exception
{
	return m_target.getConnection(this);
}

/**
 * This method is used to obtain state that is persistent to the collection thread, as an alternative to using a
 * persistent connection
 */
public Object getThreadState(Class irClass, Date irDate)
	throws Exception
{
	return getThreadState(irClass, irDate, true);
}

public Object getThreadState(Class irClass, Date irDate, boolean irSample)
	throws Exception
{
	Object state = m_threadState.get(irClass);
	if (state == null)
	{
		//state classes are constructed with this collection thread as their only argument
		Constructor constructor = irClass.getConstructor(MetricCollectorThread.class);
		Object aobj[] = {this};
		state = constructor.newInstance(aobj);
		// Class-keyed entries share this table with the string-keyed ones from setThreadState.
		m_threadState.put(irClass,state);
	}

	if (state instanceof SubMetric && irSample)
		((SubMetric)state).sample(irDate);

	return state;
}

public Object getThreadState(String irStateName)
{
	return m_threadState.get(irStateName);
}

public void setThreadState(String irStateName, Object irState)
{
	m_threadState.put(irStateName, irState);
}

private boolean isShutdown()
{
	return m_isShutdown;
}

private void setShutdown()
{
	m_isShutdown = true;
}

private void fireCollectionEvent(CollectionEvent ce)
{
	Object theListener;

	if (ce == null || m_listenerList == null)
		return;

	int count = m_listenerList.size();
	for (int i = 0; i < count; i++)
	{
		try
		{
			// The size is read once without locking, so a listener removed during the loop ends
			// the loop through this exception.
			theListener = (CollectionListener) m_listenerList.get(i);
			((CollectionListener) theListener).startCollecting(ce);
		}
		catch (IndexOutOfBoundsException ioobe)
		{
			return;
		}
	}
}

protected long getWaitTimeoutInterval()
{
	// Callers wait up to two periods, e.g. 30000 ms for a 15000 ms period.
	return (m_periodMilliSeconds * INTERVAL_WAIT_FACTOR);
}

public int getCollectionInterval()
{
	// The cast applies before the division; periods above about 24.8 days would overflow int.
	return (int)m_periodMilliSeconds/1000;
}

public long getCollectionTimestamp()
{
	return m_collectionTimestamp;
}

protected String getThreadId()
{
	return m_threadId;
}

public void setName(String n)
{
	m_name = n;
}

public String getName()
{
	return m_name;
}

public boolean isAlive()
{
	return m_thread != null && m_thread.isAlive();
}

public void join(long millis) throws InterruptedException
{
	Thread t = m_thread;
	if (t != null)
		t.join(millis);
}

}
