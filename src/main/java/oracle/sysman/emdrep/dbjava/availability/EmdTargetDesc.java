/*
 * Holds one monitored target: its name, type and GUID, a time zone delta kept both as an int and
 * as a separate string, a one-way flag for the target's first daily run, and a local date. The
 * local date starts at the time the object is built and is formatted as "MM-d-yyyy".
 * getRollupDateStr writes its shifted date back into that local date.
 */
package oracle.sysman.emdrep.dbjava.availability;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
* Information describing the monitored target
* that availability data is based on
* local date is the current date of the target used later for rollup 
**/

public class EmdTargetDesc
{
	EmdTargetDesc(String as_name, String as_type, String as_guid, int ai_tzDelta)
	{
		m_targetName			= as_name;
		m_targetType			= as_type;
		m_targetGuid			= as_guid;
		m_targetTZDelta			= ai_tzDelta;
	}


	public String getName()
	{
		return m_targetName;
	}


	public void setName(String as_name)
	{
		m_targetName = as_name;
	}


	public String getType()
	{
		return m_targetType;
	}


	public void setType(String as_type)
	{
		m_targetType = as_type;
	}


	public String getGuid()
	{
		return m_targetGuid;
	}


	public void setGuid(String as_guid)
	{
		m_targetGuid = as_guid;
	}


	public int getTZDelta()
	{
		return m_targetTZDelta;
	}

	public String getTZDeltaStr()
	{
		return m_targetTZDeltaStr;
	}


	public void setTZDelta(int ai_tzDelta)
	{
		m_targetTZDelta = ai_tzDelta;
	}


	/**
	 * Sets only the string form. The int delta set by the constructor or the int overload is left
	 * as it was, and the two forms are never synced.
	 */
	public void setTZDelta(String as_tzDelta)
	{
		m_targetTZDeltaStr = as_tzDelta;
	}


	public void setInitialDailyForTarget()
	{
		m_boolInitialDailyForTarget = true;
	}


	public boolean isInitialDailyForTarget()
	{
		return m_boolInitialDailyForTarget;
	}

    public String getLocalDateStr()
    {
        StringBuffer buf = new StringBuffer();
		return dateTemplate.format(getLocalDate(), buf, fpos).toString();
    }

    /**
     * Moves the stored local date back one day and zeroes the hour and minute, but leaves the
     * seconds and milliseconds. For example, the 5th at 14:30:20 becomes the 4th at 00:00:20, and
     * the 1st rolls back into the previous month. The result is stored, so each later call moves
     * back one more day.
     */
    public String getRollupDateStr()
    {
		Calendar cal = new GregorianCalendar();
		cal.setTime(getLocalDate());
		cal.add(Calendar.DAY_OF_MONTH, -1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
        setLocalDate(cal.getTime());
        return getLocalDateStr();
    }

    public java.util.Date getLocalDate()
    {
       return m_targetLocalDate.getTime();

    }

    public void setLocalDate(java.util.Date toDate)
    {
       m_targetLocalDate.setTime(toDate);

    }

	private String m_targetName							= null;
	private String m_targetType							= null;
	private String m_targetGuid							= null;
	private int	   m_targetTZDelta						= 0;
	private String m_targetTZDeltaStr					= null;
	private boolean m_boolInitialDailyForTarget			= false;
	private Calendar m_targetLocalDate					= new GregorianCalendar();
	private SimpleDateFormat dateTemplate 				= new SimpleDateFormat("MM-d-yyyy");
    private FieldPosition fpos 							= new FieldPosition(0);

}
