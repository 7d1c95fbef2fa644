/*
 * Runs generated queries against one JDBC connection and returns the resulting Targets.
 * getMetricValues and getAlerts let a generator build a map of queries, then doMultiQuery runs
 * each query and merges Targets that share a TargetKey. getTargets runs a single query and wraps
 * any SQLException in DataRequestException. The connection is supplied by the caller and is never
 * closed here.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * DataRequesterImpl is the base implementation for generating a tree-like
 * data structure of target information from a repository, based on a DataRequest.
 *
 */

public class DataRequesterImpl
	implements DataRequester
{
	public DataRequesterImpl( Connection conn )
	{
		setConnection( conn );
	}
	
	public void setConnection( Connection conn )
	{
		m_conn = conn;
	}
	
	public Connection getConnection()
	{
		return m_conn;
	}

	public Target[] getMetricValues( DataRequest request )
		throws DataRequestException
	{
		MetricValuesQueryGenerator mqg = new MetricValuesQueryGenerator();
		mqg.generateQueries( request );
		return doMultiQuery( mqg.getQueries() );
	}

	public Target[] getAlerts( DataRequest request )
		throws DataRequestException
	{
		AlertsQueryGenerator aqg = new AlertsQueryGenerator();
		aqg.generateQueries( request );
		return doMultiQuery( aqg.getQueries() );
	}

	public Target[] getTargets( DataRequest request )
		throws DataRequestException
	{
		TargetsQueryGenerator tqg = new TargetsQueryGenerator();
		tqg.generateQueries( request );
		Query aQ = tqg.getQuery();
		Target[] results = null;
		try
		{
			results = doQuery( aQ );
		}
		catch( SQLException sqle )
		{
			// The SQLException's message becomes the DataRequestException's message.
			throw new DataRequestException( sqle );
		}
		return results;
	}

	private Target[] doMultiQuery( HashMap queries )
		throws DataRequestException
	{
		// A generator that built no queries is reported as an error rather than an empty result.
		if( queries == null )
			throw new DataRequestException( "DataRequest produced no queries to run" );
		HashMap results = new HashMap();
		SQLException firstException = null;
		for( Iterator iter = queries.keySet().iterator(); iter.hasNext(); )
		{
			Query q = (Query)queries.get((Integer)iter.next());
			try
			{
				doQueryAppend( q, results );
			}
			catch( SQLException sqle )
			{
				if( firstException == null )
					firstException = sqle;
				// we'll save off the first sqlexception to throw to our caller,
				// but we don't want to keep from getting all results from all 
				// queries.
			}
		}
		if( firstException != null )
			throw new DataRequestException( firstException );
		if( results != null && results.size() > 0 )
		{
			Target[] resTargets = new Target[results.size()];
			return (Target[])results.values().toArray(resTargets);
		}
		else
			return null;
	}

	private void doQueryAppend( Query q, HashMap results )
		throws SQLException
	{
		Target[] res = doQuery( q );
		if(res == null || res.length <= 0 )
			return;
		for( int i=0; i<res.length; i++ )
		{
			Target t = res[i];
			// The first Target seen for a key is kept. A later Target with the same key has each
			// of its metrics merged into the kept one, so two queries returning metrics for one
			// target yield a single Target.
			if( results.get(t.getTargetKey()) == null )
				results.put( t.getTargetKey(), t );
			else
			{
				// handle merging metrics:
				Target tOld = (Target)results.get(t.getTargetKey());
				HashMap metrics = t.getMetrics();
				if( metrics == null )
					continue;
				for( Iterator iter = metrics.keySet().iterator(); iter.hasNext(); )
				{
					String metName = (String)iter.next();
					tOld.mergeMetric((Metric)metrics.get( metName ));
				}
				results.put( tOld.getTargetKey(), tOld );
			}
		}
	}

	private Target[] doQuery( Query q )
		throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet results = null;
		Target[] targetResults = null;
		try
		{
			// The result handler's output is cast to Target[], so the query must carry a handler
			// that returns Target objects.
			pStmt = getConnection().prepareStatement( q.getQuery() );
			q.bindParameters( pStmt );
			results = pStmt.executeQuery();
			QueryResultHandler qResHandler = q.getResultHandler();
			targetResults = (Target[])qResHandler.handleResult( results );
		}
		catch( SQLException sqle )
		{
			throw sqle;
		}
		finally
		{
			// Runs on success and failure alike, so the statement and result set are released even
			// when binding or execution throws.
			JDBCUtil.close( pStmt, results );
		}
		return targetResults;
	}

	// one connection for all requests
	private Connection m_conn;
}
