package oracle.sysman.emSDK.emd.rt;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**

An abstract class used to manage metric's results. If useFromCache is true, 
then metric results are cached in sequence so that the history can be returned for this metric
<p>
If a cacheDuration is set, the values from the last cacheDuration
minutes will be cached, otherwise the last cacheSize values will be cached
*/	
public abstract class MetricCached extends Metric {
    
    /**
    * The default timeout in seconds 
    */
	private static final int DEFAULT_TIMEOUT_SEC = 60 * 10;
    
    /**
    * Default number of digits after the decimal point
    */
    public static final int DEFAULT_PRECISION = 2;

	private static Hashtable s_formatters = null;
	
    /**
    * Constructor
    */
    public MetricCached() {
		m_lastCachedResult = null;
		m_isDataValid = false;
		m_cachedResults = new Vector();
    }
	
    /**
    * Constructor
    * @param metricId The metric Id
    * @param collectorThread The collector thread
    */
    public MetricCached(String metricId, MetricCollectorThread collectorThread) {
		this();
		m_metricId = metricId;
		m_collectorThread = collectorThread;
	}
	
	/**
	* Subclasses may overide to set options.
	*/
	public void setOption(HttpSession session, Object o) {
	}

	/**
	* Returns the object used for synchronizing metric history operations.
	*/
	protected Object getHistoryLock() {
		// This lazy creation is not synchronized, so two threads calling first could each get a
		// different lock.
		if (m_historyLock == null) {
			m_historyLock = new Object();
		}		
		return m_historyLock;
	}

	/**
	* Calls prePopulate() the first time and returns its result. Later calls return false
	* until resetPrepopulate() is called.
	*/
	boolean prePopulateOnce() {
		if (!m_prePopulated) {
			boolean b = prePopulate();
			m_prePopulated = true;
			return b;
		}
		return false;
	}
	
	protected boolean prePopulate() {
		return false;
	}

	protected void resetPrepopulate() {
		m_prePopulated = false;
	}

	/**
	* Return metric's cached results.
	* @return MetricResult
	* @exception Exception
	*/
	protected MetricResult getCachedData() 
	throws Exception {
		MetricResult mr = null;
		try {
			if ( isDataValid() ) {
				synchronized(getHistoryLock()) {
					mr = m_lastCachedResult;
				}				
				Date now = new Date();
				if (MetricCollectorThread.s_log.isDebugEnabled()) {
					MetricCollectorThread.s_log.debug("Metric " + m_metricId + " accessed at "+now);
				}
				// This holder may be shared with other metrics through shareLastAccessTime(), so
				// every sharer's access time is updated.
				_setLastAccessTime(now);  // non-synch for optimization               
			}
		} catch( Exception ex ) {
			MetricCollectorThread.s_log.error("Metric " + m_metricId + " threw "+ex.toString()+": "+ex.getMessage());
		}
		if ( mr == null ) {
			MetricCollectorThread.s_log.warn("Metric " + m_metricId + " contains no cached data!");
		}
		return mr;
	}

	protected MetricResult getMetricResultAtTime(Object timeStamp, long timeMillis) 
	throws Exception {
		// subclasses may implement this
		return null;
	}

	protected void setMetricResultAtTime(MetricResult metricResult, long timeMillis) {
		// subclasses may implement this
	}

	protected void collectCachedData(Date collectionDate) 
	throws Exception {
		getData(collectionDate, getContext());
	}
	/**
	* Method used to collect metric data for a subclass.
	* @param now The current time
	* @return MetricResult The metric's result
	* @exception Exception
	*/
	protected abstract MetricResult 
	getData(Date now, Object context) 
	throws Exception;

    /**
    * Returns last access times for this metric
    * @return last access time
    */
    public Date getLastAccessTime() {
		// The one-element array lets several metrics share a single mutable access time.
		return m_lastAccessTime[0];
	}
	
	protected void _setLastAccessTime(Date at) {
		m_lastAccessTime[0] = at;	
	}

	protected void _shareAccessTime(MetricCached metric) {
		m_lastAccessTime = metric.m_lastAccessTime;
	}

	/**
	* Shares the last access time holder with other metrics.
	* @param lastAccessTime The metric's last access time
	*/
	public void shareLastAccessTime(Date[] lastAccessTime) {
		m_lastAccessTime = lastAccessTime;
	}

	/**
    * Checks whether this metric has been requested before.
	* To be used in conjunction with _hasTimedOut()
	* to decide whether to remove from cache or not
    * @return true if metric was requested before, false otherwise
    */
    protected boolean _wasRequested() {
		return getLastAccessTime() != null;
	}

	/**
    * Checks whether this metric is expired or not
	* To be used in conjunction with _wasRequested()
	* to decide whether to remove from cache or not
    * @return true if expired, false otherwise
    */
    protected boolean _hasTimedOut() {
		boolean timedOut = false;
		// A timeout of zero or less turns timing out off.
		if (m_timeout > 0) {
			Date lastAccessTime = getLastAccessTime();
			if (lastAccessTime != null) {
				if (MetricCollectorThread.s_log.isDebugEnabled()) {
					MetricCollectorThread.s_log.debug("Metric " + m_metricId + " checked for timeout "+
										 "- last access time: "+lastAccessTime);
				}
				Date now = new Date();	
				// This has timed out when the last access is earlier than now minus the timeout.
				// For a 600-second timeout that means more than 10 minutes ago.
				timedOut = (new Date(now.getTime() - this.m_timeout * 1000L)).after(lastAccessTime); 
			}
		}
		return timedOut;
	}

	/**
	* Return the timeout for this metric in seconds
	* @ return m_timeout
	*/

	public int getTimeout() {
		return m_timeout;
	}

	/**
	* Set the timeout for this metric in seconds
	* @param timeout The timeout to set
	*/
	public void setTimeout(int timeout) {
		m_timeout = timeout;
	}

    /**
    * Set metric result for this metric or add to cache if caching is to be used
    * @param mr MetricResult
    */
    public void setMetricResult( MetricResult mr ) {
		// A COLLECT_TIME thread state takes precedence over the target's clock for the compute
		// time.
		Date collectionTime = (Date)getCollectorThread().getThreadState("COLLECT_TIME");
		if (collectionTime != null) {
			mr.setComputeTime(collectionTime.getTime());
		}
		else {
			mr.setComputeTime(getCollectorThread().getTarget().getTargetTime());
		}
		synchronized( getHistoryLock() ) {
			if (isCacheAvailable()) {
				m_lastCachedResult = mr;	
				if (getCollectorThread().getTarget().isHistoricalCollector()) {
					// historical collector will handle historical collection processing.
					// no need to put in cache here
					;
				}
				else {	
					m_cachedResults.addElement(mr);
					// With a duration set, age-based trimming is used and cacheSize is ignored.
					// Otherwise the list is kept to cacheSize entries.
					if (m_cacheDuration != NO_CACHE_DURATION) {
						long curComputeTime = mr.getComputeTime();
						int size = m_cachedResults.size();
						MetricResult firstResult = (MetricResult)m_cachedResults.elementAt(0);
						// Trimming happens only when the oldest entry is older than the duration
						// in minutes. For a duration of 5, that is more than 300000 ms before the
						// newest entry.
						if ((curComputeTime - firstResult.getComputeTime()) > 
							(m_cacheDuration*60*1000)) {
							int i = 0; 
							for (; i < size; i++) {
								MetricResult result = (MetricResult)m_cachedResults.elementAt(i);
								if ((curComputeTime - result.getComputeTime()) > 
									(m_cacheDuration*60*1000)) {
									continue;
								}
								else {
									break;
								}
							}
							// When i equals size, no entry is recent enough and nothing is
							// removed. That can only happen if the newest entry itself is out of
							// range.
							if (i < size) {
								m_cachedResults.subList(0, i).clear();
							}
						}
					}
					else if (m_cachedResults.size() > m_cacheSize) {
						m_cachedResults.removeElementAt(0);
					}	
				}
			}
			// The data becomes valid even when caching is off.
			m_isDataValid = true;
		}
    }
	
	public void setCacheDuration(int cacheDuration) {
		m_cacheDuration = cacheDuration;	
	}
	
	public void setCacheSize(int cacheSize) {
		m_cacheSize = cacheSize;		
	}

	public int getCacheSize() {
		return m_cacheSize;
	}
	
    
    /**
    * Return the cached values of the metric, leaving out results computed
    * after the next collection time.
    * @return Vector of cached results
    */
    public Vector getMetricHistory() {
		// The values read into curCache here, and the timestamp comparison below, are not used.
		Vector curCache = m_readOnlyCachedResults;
		// the last collection timestamp is the timestamp when last collection was done.
		// it is set after every collection, so getting collection timestamp here would give that
		// value.
		long lastCollectionTimestamp = m_collectorThread.getCollectionTimestamp();
		if (m_lastCollectionTimestamp == lastCollectionTimestamp) {
		}
		// compute the time of next collection from the last collection time
		// this value will be used to eliminate results whose compute time is after
		// that.
		long nextCollectionTimestamp = lastCollectionTimestamp + 
										m_collectorThread.getCollectionInterval() * 1000; 
		// The returned list is a copy, so callers do not see later changes. It is taken without
		// holding the history lock.
		Vector readOnlyCachedResults = new Vector(m_cachedResults);
		for (int i = readOnlyCachedResults.size() - 1; i >= 0; i--) {
			MetricResult result = (MetricResult)readOnlyCachedResults.elementAt(i);
			if (result.getComputeTime() > nextCollectionTimestamp) {
				// remove any historical records that has computed time in future (after next collection)
				readOnlyCachedResults.removeElementAt(i);
			}
		}		
		m_readOnlyCachedResults = readOnlyCachedResults;
		m_lastCollectionTimestamp = lastCollectionTimestamp;
		return m_readOnlyCachedResults;
    }

	protected void setMetricHistory(Vector resultVector) {
		if (resultVector == null || resultVector.size() == 0) {
			return;
		}
		synchronized(getHistoryLock()) {
			// get remaining slots available 
			int slotsAvailable = m_cacheSize - m_cachedResults.size();
			// if no slots available, return
			if (slotsAvailable <= 0) {
				return;
			}
			
			// get the index of the first result to store
			int startIx = 0;
			if (slotsAvailable < resultVector.size()) {
				startIx = resultVector.size() - slotsAvailable;
			}

			// take reference to old vector
			Vector oldVector = m_cachedResults;
			// create new vector to add cached results
			m_cachedResults = new Vector();
			// add the given history first
			for (int i = startIx; i < resultVector.size(); i++) {
				m_cachedResults.addElement(resultVector.elementAt(i));
			}
			// then add all old cache to the new one
			if (oldVector != null) {
				for (int i = 0; i < oldVector.size(); i++) {
					m_cachedResults.addElement(oldVector.elementAt(i));
				}
			}
		}
	}

	protected void reset() {
		m_isDataValid = false;
		m_lastCachedResult = null;
		synchronized(getHistoryLock()) {		
			m_cachedResults.clear();
		}
	}
	
	/**
	 * Returns the flag indicating whether the data in this object is valid. When
	 * a metric is instanciated, the data is not valid. Once a metric result
	 * is set, the flag will be set to true.
	 */
	boolean isDataValid() {
		return m_isDataValid;
	}

    /**
    * Sets metric Id
    * @param metricId Metric Id
    */
    public void setMetricId( String metricId ) {
		m_metricId = metricId;
    }

    /**
    * Get metric Id
    * @return String
    */
    public String getMetricId() {
		return m_metricId;
    }

    /**
    * Sets collector thread
    * @param ct Collector Thread
    */
    public void setCollectorThread( MetricCollectorThread ct ) {
		m_collectorThread = ct;
    }

    /**
    * Get collector thread
    * @return MetricCollectorThread
    */
    public MetricCollectorThread getCollectorThread() {
		return m_collectorThread;
	}

	/**
	* Sets context
	* @param context
	*/
	public void setContext(Object context) {
		m_context = context;
	}

	/**
	* Get context
	* @return Object
	*/
	public Object getContext() {
		return m_context;
	}

    /**
    * Get a ValueRow to which one would add value objects to which to conform to
    * the metric's result type header
    * @param result The metric result
    * @return ValueRow The value row which was created
    */
    public ValueRow addValueRow(MetricResult result) {
		return result.addValueRow(result.getTypeHdr().getColTypes().size());
    }

    public void setCacheAvailable(boolean useFromCache) {
		m_useFromCache = useFromCache;	
	}

    /**
    * Determines whether Cache is available or not
    * @return boolean
    */
    public boolean isCacheAvailable() {
		return m_useFromCache ;	
    }
	
   /**
    * Get formatted value of column in value row from metric result, using
    * the column's precision when it is a MetricColType.
    * @param mr metric result
    * @param row value row
    * @param colName column name
    * @return formatted value as string
    */
	public static String getFormattedValue(MetricResult mr, ValueRow row, 
		String colName) {	
		return getFormattedValue(mr.getTypeHdr(), row, colName);
	}

	public static String getFormattedValue(TypeHeader hdr, ValueRow row, 
		String colName) {
	
		String s = null;
		if (hdr != null) {
			int colPos = -1;
			colPos = hdr.getColTypePos(colName);
			if (colPos >= 0) {
				s = row.getValue(colPos);
				// An empty or missing value is treated as zero.
				if (s == null || s.length() == 0) {
					s = "0";
				}
				int precision = DEFAULT_PRECISION;	
				ColType colt = (ColType)hdr.getColTypes().elementAt(colPos);
				// Only MetricColType columns are reformatted. Others return the raw string, and a
				// parse failure also leaves the raw string.
				if (colt != null && colt instanceof MetricColType) {
					MetricColType mct = (MetricColType)colt;
					precision = mct.getPrecision();
					NumberFormat formatter = getFormatter(precision);
					try {
						float f = row.getNumValue(colPos);
						Float num = null;
						String formatted = null;
						if (f == 0) {
							formatted = formatter.format(0);								
						}
						else {
							formatted = formatter.format(f);
						}
						s = formatted;
					}			
					catch (Exception e) { 
					}
				} // if it is a MetricColType which can specify presicion
			}	// postion >= 0 means column found
		}	// if header is not null
		return s;
	}

	private static synchronized NumberFormat getFormatter(int precision) {
		// The formatter cache is shared statically under the class lock, and each caller gets its
		// own copy because NumberFormat instances are not thread-safe.
		if (s_formatters == null) {
			s_formatters = new Hashtable();
		}		
		NumberFormat formatter = (NumberFormat)s_formatters.get(new Integer(precision));
		if (formatter == null) {
			formatter = NumberFormat.getInstance();
			formatter.setMaximumFractionDigits(precision);
			formatter.setMinimumFractionDigits(precision);
			// This gives a fixed precision with at least one integer digit, so 0.5 at precision 2
			// formats as 0.50, with locale grouping.
			formatter.setMinimumIntegerDigits(1);
			formatter.setGroupingUsed(true);
			s_formatters.put(new Integer(precision), formatter);
		}
		return (NumberFormat)formatter.clone();
	}


/**
* True once prePopulateOnce() has run
*/
private boolean m_prePopulated = false;

/**
* Last metric results kept in the cache
*/
private Vector m_cachedResults;

//	Read-only copy of the cached results, rebuilt by getMetricHistory()
//
private Vector m_readOnlyCachedResults;
private boolean m_isDataValid;

/**
* The result of doing a metric collection
*/
private MetricResult m_lastCachedResult = null;

/**
* The metric id
*/
private String m_metricId;

/**
* The collector thread 
*/	   
private MetricCollectorThread m_collectorThread;

/**
* The metric's context
*/
private Object m_context;

/**
* Object used solely for metric history synchronization 
*/
private Object m_historyLock;

/**
* Set to true if metric data is to be used from cache
*/
private boolean m_useFromCache = false;

/**
* The number of metrics to keep in the cache
*/
private int m_cacheSize = 0;

/** 
* The duration for which metrics should be retained in cache
*/
private int m_cacheDuration = NO_CACHE_DURATION;

/**
* Indicates that no cache duration is set
*/
private static int NO_CACHE_DURATION = -1;

/**
* The time which this metric was last requested
*/
private Date[] m_lastAccessTime = new Date[] {new Date()};

/**
* The timeout in seconds for this metric
*/
private int m_timeout = DEFAULT_TIMEOUT_SEC;

/**
* timestamp for last time collection was done
*/
private long m_lastCollectionTimestamp;
}
