package oracle.sysman.emSDK.targetData;

import java.util.ArrayList;

/**
 * AlertRequest represents a request of an alert/history advisory. It can be used both
 * as a child of TargetRequest, and standalone, with an AlertsQueryGenerator 
 * for queries related to alert/history advisories
 * 
 * 
 */

public class AlertRequest
{
	/**
	 * The list is kept by reference, so later changes by the caller show up in this request.
	 */
	public AlertRequest( ArrayList sev )
	{
		m_severities = sev;
	}

	public AlertRequest()
	{
	}

	public void setType( Integer type )
	{
		m_type = type;
	}

	public Integer getType()
	{
		return m_type;
	}

	/**
	 * Adds to the severity set rather than replacing it; use setSeverities to replace the whole
	 * list.
	 */
	public void setSeverity( int sev )
	{
		addSeverity( sev );
	}

	public void setSeverities( ArrayList severities )
	{
		m_severities = severities;
	}

	public ArrayList getSeverities()
	{
		return m_severities;
	}

	public void addSeverity( int sev )
	{
		// The list is created lazily, so getSeverities returns null until a severity is added or
		// set.
		if( m_severities == null )
			m_severities = new ArrayList();
		// Duplicates are skipped, so each severity appears once and the SQL IN list has no
		// repeats.
		if( !m_severities.contains( new Integer( sev ) ) )
			m_severities.add( new Integer( sev ) );
	}

	public void removeSeverity( int sev )
	{
		if( m_severities == null )
			return;
		// Removes by index, not by value; remove(Object) would also work, but remove(int) on an
		// Integer would be read as an index.
		if( m_severities.contains( new Integer( sev ) ) )
			m_severities.remove( m_severities.indexOf(new Integer(sev)) );
	}

	public void addAlert( Alert alert )
	{
		if( m_alerts == null )
			m_alerts = new ArrayList();
		m_alerts.add( alert );
	}

	public ArrayList getAlerts()
	{
		return m_alerts;
	}
	
	public static final Integer	GENERAL_ALERTS = new Integer( 0 );
	public static final Integer	METRIC_ERRORS = new Integer( 1 );
	private ArrayList		m_severities = null;
	private ArrayList		m_alerts = null;
	/**
	 * Kept as a shared Integer so the generator's == identity checks against these constants still
	 * match.
	 */
	private Integer	m_type = AlertRequest.GENERAL_ALERTS; // default is GENERAL
}
