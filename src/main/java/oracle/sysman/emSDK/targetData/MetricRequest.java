/*
 * Extends Metric with what a caller asks for: optional TimeProperties and a map of column requests
 * keyed by column name. Adding a column request whose name is already present replaces the earlier
 * one. Removal and lookup on an empty request do nothing or return null.
 */
package oracle.sysman.emSDK.targetData;

import java.util.HashMap;

/**
 * MetricRequest is a request for a particular metric, for a particular or
 * all timeframe and targets.
 *
 */

public class MetricRequest
	extends Metric
{
	public MetricRequest( String name )
	{
		super(name);
	}
	
	public void setTimeProperties( TimeProperties props )
	{
		m_timeProperties = props;
	}

	public TimeProperties getTimeProperties()
	{
		return m_timeProperties;
	}

	public void addColumnRequest( MetricColumnRequest req )
	{
		if( m_columnRequests == null )
			m_columnRequests = new HashMap();
		// Keyed by name, so two requests named "x" leave only the later one.
		m_columnRequests.put( req.getColumnName(), req );
	}

	public void removeColumnRequest( MetricColumnRequest req )
	{
		removeColumnRequest( req.getColumnName() );
	}

	public void removeColumnRequest( String colName )
	{
		if( m_columnRequests == null )
			return;
		m_columnRequests.remove( colName );
	}

	public MetricColumnRequest getColumnRequest( String colName )
	{
		if( m_columnRequests == null || m_columnRequests.get(colName) == null )
			return null;
		return (MetricColumnRequest)m_columnRequests.get(colName);
	}

	public HashMap getColumnRequests()
	{
		return m_columnRequests;
	}

	private TimeProperties	m_timeProperties = null;
	private HashMap 	m_columnRequests = null;
}
