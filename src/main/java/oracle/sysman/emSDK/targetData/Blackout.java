/*
 * Holds the descriptive settings of a blackout as plain fields with getters and setters; nothing
 * here validates or relates them. jobsAllowed starts true. Duration starts at 0 until set, and
 * reason, description and ID start null.
 */
package oracle.sysman.emSDK.targetData;

import java.util.Date;

/**
 * Blackout represents a Blackout for a particular target, or a blackout
 * that consists of multiple (or zero) targets.
 *
 */

public class Blackout
{
	public Blackout( String name )
	{
		setName( name );
	}

	public Blackout()
	{
	}

	public void setName( String name )
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setDisplayName( String disp )
	{
		m_dispName = disp;
	}

	public String getDisplayName()
	{
		return m_dispName;
	}

	public void setReason( String reason )
	{
		m_reason = reason;
	}

	public String getReason()
	{
		return m_reason;
	}

	public void setDescription( String desc )
	{
		m_description = desc;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setJobsAllowed( boolean jobs )
	{
		m_jobsAllowed = jobs;
	}

	public boolean isJobsAllowed()
	{
		return m_jobsAllowed;
	}

	public void setID( String id )
	{
		m_id = id;
	}

	public String getID()
	{
		return m_id;
	}

	public void setDuration( int duration )
	{
		m_duration = duration;
	}

	public int getDuration()
	{
		return m_duration;
	}

	private String	m_name;
	private String	m_dispName;
	private String	m_reason = null;
	private String	m_description = null;
	/**
	 * Defaults to true, so a blackout made with either constructor allows jobs until
	 * setJobsAllowed(false).
	 */
	private boolean	m_jobsAllowed = true;
	private String	m_id = null;
	private int	m_duration;
	private Date	m_startTime;
}
