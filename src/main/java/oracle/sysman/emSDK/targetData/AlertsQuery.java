/*
 * Turns alert rows into Target objects. The constructor installs this query as its own result
 * handler, so rows from a run come back through handleResult. The alert type is stored only so
 * AlertsQueryGenerator can key the query by it.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * AlertsQuery is a basic query used for running alert queries.
 *
 */

public class AlertsQuery
	extends BasicQuery
	implements QueryResultHandler
{
	public AlertsQuery()
	{
		setResultHandler( this );
	}

	public Object[] handleResult( ResultSet resultSet )
		throws SQLException
	{
		HashMap results = new HashMap();
		Target t = null;
		TargetKey tkey = null;
		while( resultSet.next() )
		{
			// Columns 1 and 2 form the TargetKey, so rows sharing a key reuse one Target. Three
			// rows for one target give one Target with three Alerts; no rows give null, not an
			// empty array.
			tkey = new TargetKey(resultSet.getString( 2 ), resultSet.getString( 1 ));
			t = (Target)results.get(tkey);
			if( t == null )
				t = new Target(tkey);
			t.addAlert( new Alert(resultSet.getTimestamp( 4 ), resultSet.getInt( 3 ), resultSet.getString( 5 )) );
			results.put( tkey, t );
		}

		if( results != null && results.size() > 0 )
		{
			Target[] resTargets = new Target[results.size()];
			return (Target[])results.values().toArray(resTargets);
		}
		else
			return null;
	}

	public Integer getAlertType()
	{
		return m_aType;
	}

	public void setAlertType( Integer type )
	{
		m_aType = type;
	}

	private Integer	m_aType = null;
}
