package oracle.sysman.emSDK.targetData;

import java.util.HashMap;

/**
 * This class represents a request for data for a particular target.
 * 
 * Refer to the Target class for the functionality inherited by this class.
 */
public class TargetRequest extends Target {

	/**
	 * Constructor which accepts a name and type specification
	 * @param tgtName
	 * @param tgtType
	 */
	public TargetRequest(String tgtName, String tgtType) {
		super(tgtName,tgtType);
	}

	public TargetRequest(TargetKey key) {
		super(key);
	}

	public void setAlertRequest(AlertRequest request) {
		m_alertReq = request;
	}

	public AlertRequest getAlertRequest() {
		return m_alertReq;
	}

	/**
	 * Sets the TimeProperties object for this TargetRequest.
	 * All children of this object will look up the tree until they find a 
	 * time specification.
	 */
	public void setTimeProperties(TimeProperties props) {
		// The query generator uses these properties when a metric request has none of its own.
		m_timeProperties = props;
	}

	/**
	 * returns the TimeProperties object associated with this TargetRequest object
	 */
	public TimeProperties getTimeProperties() {
		return m_timeProperties;
	}

	/**
	 * Adds the specified MetricRequest object to this TargetRequests collection of MetricRequest objects
	 */
	public void addMetricRequest(MetricRequest request) {
		if ( m_metricRequests == null ) { 
			m_metricRequests = new HashMap();
		}
		// A request for the same metric name replaces the earlier one.
		m_metricRequests.put( request.getMetricName(), request );
	}

	/**
	 * Removes the specified MetricRequest from our list of MetricRequest objects
	 */
	public void removeMetricRequest(MetricRequest request) {
		removeMetricRequest(request.getMetricName());
	}

	/**
	 * Removes the MetricRequest with the specified name from our list of MetricRequest objects
	 */
	public void removeMetricRequest(String name) {
		if ( m_metricRequests == null ) { 
			return;
		}
		m_metricRequests.remove(name);
	}

	/**
	 * Gets the MetricRequest with the specified name from our collection of MetricRequest objects
	 * @return Returns a MetricRequest object if it exists inside our collection of MetricRequest objects.  
	 * Otherwise it returns null.
	 */
	public MetricRequest getMetricRequest(String name) {
		if ( m_metricRequests == null || m_metricRequests.get(name) == null ) {
			return null;
		}
		return (MetricRequest) m_metricRequests.get(name);
	}

	/**
	 * Gets the collection of metric request objects.
	 */
	public HashMap getMetricRequests() {
		return m_metricRequests;
	}

	public int[] getStatusIDs() {
		return m_statusIDs;
	}

	public void setStatusIDs(int[] statuses) {
		m_statusIDs = statuses;
	}

    /**
     * A null argument throws, and duplicate ids are kept; for example, [1] plus [2,3] gives
     * [1,2,3].
     */
    public void addStatusIDs(int[] statuses) {
        if ( m_statusIDs == null ) {
			// The array is copied, so later changes to the caller's array do not affect this one.
			m_statusIDs = new int[ statuses.length ];
			for ( int x = 0; x < statuses.length; x ++ ) {
				m_statusIDs[x] = statuses[x];
			}
		} else {
			int[] tmp = m_statusIDs;
			int size = tmp.length;
			m_statusIDs = new int[ tmp.length + statuses.length ];
			for ( int x = 0; x < size; x ++ ) {
				m_statusIDs[x] = tmp[x];
			}
			// append the new ids after the existing ones
			for ( int x = 0; x < statuses.length; x ++ ) {
				m_statusIDs[x + size] = statuses[x];
			}
		}
    }


	public void addStatusID(int status) {
		addStatusIDs(new int[] { status });
	}

	/**
	 * Time properties that define the start time and end time for this set of metric requests
	 */
	private TimeProperties m_timeProperties = null;

	/**
	 * Object to contain a Collection of known MetricRequest objects for this Target
	 * @see MetricRequest 
	 */
	private HashMap m_metricRequests = null;

	/**
	 * Object to contain the properties representing a request for the alerts associated with this 
	 * TargetRequest object.
	 * @see AlertRequest
	 */
	private AlertRequest m_alertReq = null;

	/**
	 * Null means no status filter, so targets of any status match.
	 */
	private int[] m_statusIDs = null;
}
