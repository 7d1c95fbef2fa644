package oracle.sysman.emSDK.sch;

/** Class to encapsulate API timezone information
 *
 */
public class TimeZoneInfo
{
	/** Take info from the database */
	public static final int TIMEZONE_REPOSITORY = 1;

	/** Take info from the target */
	public static final int TIMEZONE_TARGET = 2;

	/** Take info from the specified offset */
	public static final int TIMEZONE_SPECIFIED = 3;

	/** Take info from the specified region */
	public static final int TIMEZONE_REGION_SPECIFIED = 4;

	/** The timezone type */
	private int m_timezoneType = TIMEZONE_REPOSITORY;

	/** The timezone target index value */
	private int m_timezoneTargetIndex = 0;

	/** The timezone offset value in minutes from UTC */
	private int m_timezoneOffset = 0;

	/** The timezone region. */
	private String m_timezoneRegion = null;

	/** Constructor taking no parameters */
	public TimeZoneInfo()
	{
		super();
	}

	/** Constructor taking type parameter for timezone type and value parameter.
	 * 
	 * The following are valid combinations of type and value.
	 * 
	 * <table border='1'>
	 * <tr>
	 * <td>Timezone Type</td>
	 * <td>Value meaning</td>
	 * </tr>
	 * <tr>
	 * <td>TIMEZONE_TARGET</td>
	 * <td>Timezone Target Index, positive and 1-based</td>
	 * </tr>
	 * <tr>
	 * <td>TIMEZONE_SPECIFIED</td>
	 * <td>Offset in minutes from UTC</td>
	 * </tr>
	 * </table>
	 * 
	 * @param type The type of the timezone specification
	 * @param value The value of the timezone specification
	 */
	public TimeZoneInfo(int type, int value)
	{
		super();

		m_timezoneType = type;

		if (type == TIMEZONE_SPECIFIED)
		{
			m_timezoneOffset = value;
		}
		else if (type == TIMEZONE_TARGET)
		{
			m_timezoneTargetIndex = value;

			// Target index is 1-based, so zero and negative values are rejected.
			if (m_timezoneTargetIndex <= 0)
			{
				throw new IllegalArgumentException( "Timezone target index must be positive and is 1-based" );
			}
		}
		else
		{
			// A region type must use the string constructor.
			throw new IllegalArgumentException( "Invalid value for type: must be TIMEZONE_SPECIFIED or TIMEZONE_TARGET" );
		}
	}

	/** Constructor taking a region value. */
	public TimeZoneInfo(String region)
	{
		super();

		m_timezoneType = TIMEZONE_REGION_SPECIFIED;

		m_timezoneRegion = region;
	}

	/**
	 * Builds timezone info from stored columns, passing the target index for the target type and
	 * the offset otherwise.
	 */
	static TimeZoneInfo getTimeZoneInfo(int tzInfo,
										int tzTargetIndex,
										int tzOffset)
	{
		TimeZoneInfo info = null;

		if (tzInfo == TIMEZONE_REPOSITORY)
		{
			info = new TimeZoneInfo();
		}
		else
		{
			// Any type other than target or specified, such as region, throws here.
			info = new TimeZoneInfo(tzInfo, tzInfo == TIMEZONE_TARGET ? tzTargetIndex : tzOffset );
		}

		return info;
	}

	/** Return the type of the timezone information */
	public int getTimezoneType()
	{
		return m_timezoneType;
	}

	/** Return the target index timezone information */
	public int getTimezoneTargetIndex()
	{
		return m_timezoneTargetIndex;
	}

	/** Return the offset in minutes from UTC */
	public int getTimezoneOffset()
	{
		return m_timezoneOffset;
	}

	/** Return the timezone region */
	public String getTimezoneRegion()
	{
		return m_timezoneRegion;
	}	

	/** Indicates whether the TimeZoneInfo specified is equivalent to this one */
	public boolean equals(Object timeInfoToTest)
	{
		// Compares every field, so two infos of the same type with different unused values are not
		// equal.
		if (timeInfoToTest instanceof TimeZoneInfo)
		{
			TimeZoneInfo tester = (TimeZoneInfo) timeInfoToTest;

			return (m_timezoneType == tester.getTimezoneType()
			   &&   m_timezoneTargetIndex == tester.getTimezoneTargetIndex()
			   &&   m_timezoneOffset ==  tester.getTimezoneOffset()
			   &&   (m_timezoneRegion == null
			   			? tester.getTimezoneRegion() == null
			   			: m_timezoneRegion.equals(tester.getTimezoneRegion()))
			   		);
		}
		else
		{
			return false;
		}
	}

	/** Return a String representation of the object */
	public String toString()
	{

		// Cases follow the numeric values of the type constants.
		switch (m_timezoneType)
		{
		case 1: return "TIMEZONE_REPOSITORY";

		case 2: return "TIMEZONE_TARGET[index=" + m_timezoneTargetIndex + "]";

		case 3: return "TIMEZONE_SPECIFIED[offset=" + m_timezoneOffset + "]";

		case 4: return "TIMEZONE_REGION_SPECIFIED[region=" + m_timezoneRegion + "]";
				
		default: return "TimeZoneInfo invalid";
		}
	}
}
