/*
 * Holds one SQL statement, its ordered bind parameters and the handler that turns its ResultSet
 * into objects. The text is built in a StringBuffer through setQuery and addToQuery.
 * bindParameters copies the parameters onto a PreparedStatement. getQuery stays null until text is
 * first set, which AlertsQueryGenerator uses to tell a new query apart.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * BasicQuery represents a pretty basic query.
 *
 */

public class BasicQuery
	implements Query
{
	public BasicQuery()
	{
		// Subclasses such as AlertsQuery replace this handler after construction.
		m_resHandler = new DefaultQueryResultHandler();
	}

	public ArrayList getBindParameters()
	{
		return m_bindParams;
	}

	public void setBindParameters( ArrayList params )
	{
		m_bindParams = params;
	}

	public void addToBindParameters( Object param )
	{
		if( m_bindParams == null )
			m_bindParams = new ArrayList();
		m_bindParams.add( param );
	}

	public String getQuery()
	{
		if( m_query == null )
			return null;
		return m_query.toString();
	}

	public void setQuery( String query )
	{
		// Discards any text built so far; addToQuery appends instead.
		m_query = new StringBuffer(query);
	}

	public void addToQuery( String query )
	{
		if( m_query == null )
			m_query = new StringBuffer();
		m_query.append( query );
	}

	public void bindParameters( PreparedStatement preparedStatement )
		throws SQLException
	{
		ArrayList params = getBindParameters();
		if( params == null )
			return;
		int pNum = 1;
		// Parameter i binds to JDBC index i+1. A String, an Integer and a Date are bound as
		// string, int and timestamp. A Date loses nothing, since it is converted through its
		// millisecond time. Any other type throws SQLException before the statement runs.
		for( int i=0; i<params.size(); i++ )
		{
			Object obj = params.get(i);
			if( obj instanceof String )
				preparedStatement.setString( i+1, (String)obj );
			else if( obj instanceof Integer )
				preparedStatement.setInt( i+1, ((Integer)obj).intValue() );
			else if( obj instanceof java.util.Date )
				preparedStatement.setTimestamp( i+1, new Timestamp( ((java.util.Date)obj).getTime() ) );
			else
			{
				throw new SQLException( "Unable to bind parameter: "+obj.toString() );
			}
		}
	}

	public QueryResultHandler getResultHandler()
	{
		return m_resHandler;
	}

	public void setResultHandler( QueryResultHandler resHandler )
	{
		m_resHandler = resHandler;
	}

	private QueryResultHandler	m_resHandler = null;
	private ArrayList	m_bindParams = null;
	private StringBuffer	m_query = null;
}
