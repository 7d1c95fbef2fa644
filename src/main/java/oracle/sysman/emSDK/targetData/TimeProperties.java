package oracle.sysman.emSDK.targetData;

import java.util.Date;

/**
 * This object represents all of the timing properties required to correctly 
 * query Enterprise Manager's repository to return valid collected information.
 */
public class TimeProperties {

	/** Raw collection level data */
	public static final Integer EM_RAW 	 	= new Integer(0);

	/** Hourly collection level data */
	public static final Integer EM_HOUR 	= new Integer(1);

	/** Daily collection level data */
	public static final Integer EM_DAY 	 	= new Integer(2);

	/** Monthly collection level data */
	public static final Integer EM_MONTH	= new Integer(3);

	/**
	 * Constructor  Takes all the necessary arguments to construct a TimeProperties object.
	 * 
	 * @param begintime timestamp to start from when looking for data
	 * @param endtime timestamp to end when looking for data
	 * @param granularity Integer representation of the collection level tables we are 
	 * interested in querying (EM_RAW, EM_HOUR, EM_DAY or EM_MONTH)
	 */
	public TimeProperties(Date begintime, Date endtime, Integer granularity) {
		// Begin and end times are not checked against each other, and granularity may be null.
		super();
		m_begintime 					= begintime;
		m_endtime		 				= endtime;
		// This constructor sets granularity directly, so the EM_RAW default on the field is
		// replaced, even by null.
		m_granularity					= granularity;
	}

	/**
	 * return the beginning timestamp
	 */
	public Date getBeginTime() {
		return m_begintime;
	}

	/**
	 * return the ending timestamp
	 */
	public Date getEndTime() {
		return m_endtime;
	}

	/**
	 * return the granularity used 
	 */
	public Integer getGranularity() {
		return m_granularity;
	}

	private Date m_begintime;
	private Date m_endtime;
	/**
	 * The query generators compare granularity with ==, so only these constant instances match
	 * reliably, not equal Integers created elsewhere.
	 */
	private Integer m_granularity 			= EM_RAW;

}
