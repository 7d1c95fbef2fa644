package oracle.sysman.emSDK.targetData;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This class is intended to represent a generic collected value
 * in the repository.  It contains all of the information one 
 * would need to properly analyze and represent the value that was 
 * collected. Specifically it's main attributes consist of :
 * <li>A key value attribute (if any).
 * <li>The actual metric column value itself.
 * <li>The timestamp this value was collected.
 * 
 * It is rare to require the creation of a Sample value.  It is 
 * mostly used internally to represent collected values in the 
 * metric collection framework.
 * 
 * @see Column
 * @see Metric
 * @see Target
 */
public class Sample {

	/**
	 * Constructor (may or maynot have a value such as create key tables)
	 */	
	public Sample(String keyValue, Date timestamp) {
		// The value stays null with this constructor.
		m_keyValue = keyValue;
		m_timestamp = timestamp;
	}

	/**
	 * Overloads choose by the static type of the value, and all three store it as the same Object.
	 */
	public Sample(String keyValue, Date timestamp, Object value) {
		this(keyValue,timestamp);
		m_value = value;
	}

	public Sample(String keyValue, Date timestamp, String value) {
		this(keyValue,timestamp);
		m_value = value;
	}

	public Sample(String keyValue, Date timestamp, BigDecimal value) {
		this(keyValue,timestamp);
		m_value = value;
	}

	/**
	 * Gets the actual collected value as an Object.  
	 */
	public Object getValue() {
		return m_value;
	}

	/**
	 * Gets the timestamp for this collected value.
	 */
	public Date getTimestamp() {
		return m_timestamp;
	}

	/**
	 * Gets the key value for this Sample.  This value is 
	 * an optional value and not required to be stored.
	 */
	public String getKeyValue() {
		return m_keyValue;
	}

	/**
	 * These fields are public, so they can be changed without the setters.
	 */
	public Date m_timestamp = null;
	public Object m_value = null;
	public String m_keyValue = null;
	
}
