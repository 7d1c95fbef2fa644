package oracle.sysman.emSDK.targetData;

import java.util.Date;

/**
 * Alert represents a single alert/history advisory. It can be used both
 * as a child of Target, and standalone, with an AlertRequest for queries
 * related to alert/history advisories
 *
 */

public class Alert
{
	public Alert()
	{
	}

	/**
	 * Stores the values as given through the setters; a null timestamp or text is kept unchanged.
	 */
	public Alert( Date timestamp, int severity, String text )
	{
		setTimestamp( timestamp );
		setSeverity( severity );
		setText( text );
	}

	/**
	 * Severity is stored as is, with no range check.
	 */
	public void setSeverity( int severity )
	{
		m_severity = severity;
	}

	public int getSeverity()
	{
		return m_severity;
	}

	public void setText( String text )
	{
		m_text = text;
	}

	public String getText()
	{
		return m_text;
	}

	public void setTimestamp( Date timestamp )
	{
		m_timestamp = timestamp;
	}

	public Date getTimestamp()
	{
		return m_timestamp;
	}

	private int	m_severity;
	private String	m_text;
	private Date	m_timestamp;
}
