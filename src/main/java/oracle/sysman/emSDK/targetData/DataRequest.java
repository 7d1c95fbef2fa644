package oracle.sysman.emSDK.targetData;

import java.util.HashMap;

/**
 * DataRequest is the top-level request interface for getting data from the repository
 * about some targets. It is a Map-type object for a set of TargetRequests.
 *
 */

public class DataRequest
{
	public void setTimeProperties( TimeProperties props )
	{
		m_timeProperties = props;
	}

	public TimeProperties getTimeProperties()
	{
		return m_timeProperties;
	}

	/**
	 * Keyed by target key, so a second request for the same key replaces the first.
	 */
	public void addTargetRequest( TargetRequest req )
	{
		if( m_targetRequests == null )
			m_targetRequests = new HashMap();
		// The key is read at insert time; changing the request's key afterwards leaves it under
		// the old key.
		m_targetRequests.put( req.getTargetKey(), req );
	}

	public void removeTargetRequest( TargetRequest req )
	{
		removeTargetRequest( req.getTargetKey() );
	}

	public void removeTargetRequest( TargetKey key )
	{
		if( m_targetRequests == null )
			return;
		m_targetRequests.remove( key );
	}

	public TargetRequest getTargetRequest( TargetKey key )
	{
		if( m_targetRequests == null || m_targetRequests.get(key) == null )
			return null;
		return (TargetRequest)m_targetRequests.get(key);
	}

	public HashMap getTargetRequests()
	{
		return m_targetRequests;
	}

	private TimeProperties	m_timeProperties = null;
	private HashMap		m_targetRequests = null;

}
