package oracle.sysman.emSDK.targetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The Target class is a base class representing any target (host, agent, Siebel, 
 * Database etc).  This class, along with the DataRequest and all of the 
 * classes that derive from it is the foundation on which this SDK beings to be 
 * understood.
 * 
 * These classes and the way they are built represent a particular object
 * data model that is critical to any application to understand.  An example
 * of such an object data model would look something like this :
 * <br>
 * <p><center>Host<----1:M--->Metric<---1:M--->Column</center></p>
 * <p>So any object of type Target (it's inheiriting classes by definition) would have 
 * 0 to M number of Metric objects and 0 to M number of Metric objects would have 0 to M 
 * Column objects.</p>
 * <p>This is by no means always the data model representing targetData but it is one of 
 * the most common.</p>
 */
public class Target {

	/**
	 * Constructor which does not require a TargetKey but rather will create one for you.
	 * @param tgtName
	 * @param tgtType
	 */
	public Target(String tgtName, String tgtType) {
		// TargetKey takes the name first and the type second.
		setTargetKey(new TargetKey(tgtName,tgtType));
	}

	/**
	 * Constructor which requires a prefabricated TargetKey object
	 */
	public Target(TargetKey key) {
		setTargetKey(key);
	}

	/**
	 * Use this to set the TargetKey object for this Target object.
	 */
	public void setTargetKey(TargetKey key) {
		m_tKey = key;
	}

	/**
	 * Use this to get the TargetKey object for this Target object.
	 */
	public TargetKey getTargetKey() {
		return m_tKey;
	}

	public void setTargetDisplayName(String name) {
		m_tgtDispName = name;
	}

	public String getTargetDisplayName() {
		return m_tgtDispName;
	}

	public void setTargetTypeDisplayName(String name) {
		m_tgtTypeDispName = name;
	}

	public String getTargetTypeDisplayName() {
		return m_tgtTypeDispName;
	}

	public void setCriticalCount(int ct) {
		m_criticalCt = ct;
	}

	public int getCriticalCount() {
		return m_criticalCt;
	}

	public void setWarningCount(int ct) {
		m_warnCt = ct;
	}

	public int getWarningCount() {
		return m_warnCt;
	}

	public void setStatus(int status) {
		m_status = status;
	}

	public int getStatus() {
		return m_status;
	}

	/**
	 * This method returns a readable string of the status code 
	 * that this target is currently in.
	 */
	public String getStatusString() { 
		ResourceBundle bundle = ResourceBundle.getBundle(
										oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
										Locale.getDefault());
		// Codes 0 to 6 map to their own keys, and any other code uses the combined unknown key.
		String key = "";
		switch ( getStatus() ) {
			case 0:
				key = "AVAIL_DOWN";
				break;
			case 1:
				key = "AVAIL_UP";
				break;
			case 2:
				key = "AVAIL_ERROR";
				break;
			case 3:
				key = "AVAIL_AGENT_DOWN";
				break;
			case 4:
				key = "AVAIL_UNREACHABLE";
				break;
			case 5:
				key = "AVAIL_BLACKOUT";
				break;
			case 6:
				key = "AVAIL_UNKNOWN";
				break;
			default:
				key = "AVAIL_COMBINED_UNKNOWN";
		}
		return bundle.getString(key);
	}

	/**
	 * Gets the Blackout object associated with this Target
	 * @return Returns the Blackout object if this Target is 
	 * currently in blackout.  It will return null if this 
	 * Target is not in blackout
	 * 
	 * @see Blackout
	 */
	public Blackout getBlackout() {
		return m_blackout;
	}

	/**
	 * Sets the Blackout object associated with this Target
	 */
	public void setBlackout(Blackout blackout) {
		m_blackout = blackout;
	}

	/**
	 * Adds the specified Metric object to this targets collection of Metric objects
	 */
	public void addMetric(Metric metric) {
		if ( m_metrics == null ) { 
			m_metrics = new HashMap();
		}
		// A metric with the same name replaces the one already stored.
		m_metrics.put( metric.getMetricName(), metric );
	}

	/**
	 * Merges this Metric with any previous Metrics inside our collection of Metric objects for 
	 * this Target
	 */
	public void mergeMetric(Metric metric) {
		// When a metric with this name exists, its columns are merged into the stored metric;
		// otherwise the new metric is added.
		if ( m_metrics != null && m_metrics.get(metric.getMetricName()) != null ) {
			Metric m = (Metric) m_metrics.get(metric.getMetricName());
			HashMap mCols = metric.getColumns();
			Iterator it = mCols.keySet().iterator();
			while ( it.hasNext() ) {
				String colName = (String) it.next();
				Column col = (Column) mCols.get(colName);
				// Null column entries are skipped instead of being merged.
				if ( col == null ) { continue; }
				m.mergeColumn(col);
			}
			m_metrics.put(m.getMetricName(), m);
		} else {
			addMetric(metric);
		}
	}

	/**
	 * Removes the specified Metric from our list of Metric objects
	 */
	public void removeMetric(Metric metric) {
		removeMetric(metric.getMetricName());
	}

	/**
	 * Removes the Metric with the specified name from our list of Metric objects
	 */
	public void removeMetric(String name) {
		if ( m_metrics == null ) { 
			return;
		}
		m_metrics.remove(name);
	}

	/**
	 * Gets the Metric with the specified name from our collection of Metric objects
	 * @return Returns a Metric object if it exists inside our collection of Metric objects.  
	 * Otherwise it returns null.
	 */
	public Metric getMetric(String name) {
		// Returns null both when there are no metrics and when the name is unknown.
		if ( m_metrics == null || m_metrics.get(name) == null ) {
			return null;
		}
		return (Metric) m_metrics.get(name);
	}

	/**
	 * Gets the collection of Metric objects.
	 */
	public HashMap getMetrics() {
		// This returns the live map, or null if no metric has been added.
		return m_metrics;
	}

	/**
	 * Adds the specified Alert object to this targets collection of Alert objects
	 */
	public void addAlert(Alert alert) {
		if ( m_alerts == null ) {
			m_alerts = new ArrayList();
		}
		m_alerts.add(alert);
	}

	/**
	 * Gets the collection of alert objects.
	 */
	public ArrayList getAlerts() {
		return m_alerts;
	}

	/**
	 * Object which represents the TargetKey for this Target.
	 * @see TargetKey
	 */
	private TargetKey m_tKey;

	/**
	 * property which represents the display name for this 
	 * target.
	 */
	private String m_tgtDispName;

	/**
	 * property which represents the display name for this 
	 * target type.
	 */
	private String m_tgtTypeDispName;

	/**
	 * Object to contain a Collection of known Metric objects for this Target
	 * @see Metric 
	 */
	private HashMap m_metrics = null;

	/**
	 * Object to contain a collection of alert objects associated with this Target
	 * @see Alert
	 */
	private ArrayList m_alerts = null;

	/**
	 * The availability status code of this target (see getStatusString), 
	 * up by default.
	 */
	private int m_status = 1;

	/**
	 * The representation of a blackout for this Target object.
	 * @see Blackout
	 */
	private Blackout m_blackout = null;

	/**
	 * The number of critical alerts this target has open
	 */
	private int m_criticalCt = 0;

	/**
	 * The number of warning alerts this target has open
	 */
	private int m_warnCt = 0;
}
