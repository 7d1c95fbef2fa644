/*
 * Builds the SQL for alert queries from a DataRequest, keeping at most one AlertsQuery per alert
 * type, either general alerts or metric errors. generateQueries checks each TargetRequest and
 * calls buildQuery. buildQuery either starts a query from the base select and a where clause, or
 * ORs another clause onto the existing one, adding the target type as a bind parameter each time.
 * finishSQL then appends the footer once per query. The caller reads the finished map through
 * getQueries. With no target requests, a single general query with empty clause arguments is built
 * instead.
 */
package oracle.sysman.emSDK.targetData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * AlertsQueryGenerator is used for generating queries related to
 * alert/history advisories, based on an overall DataRequest.
 *
 */

public class AlertsQueryGenerator
{
	public AlertsQuery getQuery( Integer type )
	{
		if( m_queries == null )
			return null;
		return (AlertsQuery)m_queries.get(type);
	}

	public HashMap getQueries()
	{
		return m_queries;
	}

	public void setQuery( AlertsQuery query )
	{
		if( m_queries == null )
			m_queries = new HashMap();
		// Queries are keyed by their alert type, so storing a second query of the same type
		// replaces the first.
		m_queries.put( query.getAlertType(), query );
	}

	public void generateQueries( DataRequest request )
		throws oracle.sysman.emSDK.targetData.DataRequestException
	{
		// The footer is appended only on the non-default path, because buildDefaultQuery already
		// adds its own.
		HashMap mReqs = request.getTargetRequests();
		if( mReqs == null || mReqs.size() <= 0 )
			buildDefaultQuery();
		else
		{
			for( Iterator iter = mReqs.keySet().iterator(); iter.hasNext(); )
			{
				TargetKey tk = (TargetKey)iter.next();
				TargetRequest treq = (TargetRequest)mReqs.get(tk);
				// A null TargetRequest or AlertRequest aborts the whole request, so queries built
				// for earlier keys are never finished.
				if( treq == null )
					throw new DataRequestException("TargetRequest is null");
				if( treq.getAlertRequest() == null )
					throw new DataRequestException("AlertRequest is null");

				buildQuery( treq );
			}
			finishSQL();
		}
	}

	private void buildDefaultQuery()
	{
		AlertsQuery query = new AlertsQuery();
		query.setAlertType( AlertRequest.GENERAL_ALERTS );
		query.setQuery( CommonSQL.ALERTS_GENERAL_SELECT );
		// All three placeholders get empty strings, so the clause filters on no type, name or
		// severity, and no bind parameters are added.
		query.addToQuery( MessageFormat.format( CommonSQL.ALERTS_CLAUSE, new String[] {"", "", ""} ) );
		query.addToQuery( CommonSQL.ALERTS_FOOTER );
		setQuery( query );
	}

	private void buildQuery( TargetRequest req )
	{
		AlertRequest areq = req.getAlertRequest();
		Integer aType = areq.getType();
		// Compares by value and then uses the shared constants, so the later checks against
		// METRIC_ERRORS match; any other type becomes GENERAL_ALERTS.
		if( AlertRequest.METRIC_ERRORS.equals( aType ) )
			aType = AlertRequest.METRIC_ERRORS;
		else
			aType = AlertRequest.GENERAL_ALERTS;
		AlertsQuery currentQ = getQuery(aType);
		if( currentQ == null )
		{
			currentQ = new AlertsQuery();
			currentQ.setAlertType( aType );
		}


		// One bind parameter is added per target request, in the same order the clauses are
		// appended, so parameter order matches clause order.
		currentQ.addToBindParameters( req.getTargetKey().getTargetType() );
		if( currentQ.getQuery() == null )
		{
			// new query
			currentQ.setQuery( getBaseSQL(aType) );
			currentQ.addToQuery( getWhereClauseSQL(req,aType) );
		}
		else
		{
			// Each later target for the same type widens the query with OR. Two general targets
			// give the base select, clause A, " OR ", then clause B.
			currentQ.addToQuery( " OR "+getWhereClauseSQL(req,aType) );
		}
		setQuery( currentQ );
	}
	
	private void finishSQL()
	{
		HashMap qs = getQueries();
		if( qs == null )
			return;
		// Runs once after all targets are added; a second run would append the footer twice.
		for( Iterator iter = qs.keySet().iterator(); iter.hasNext(); )
		{
			AlertsQuery aq = (AlertsQuery)qs.get((Integer)iter.next());
			if( aq == null || aq.getQuery() == null )
				continue;
			aq.addToQuery( CommonSQL.ALERTS_FOOTER );
		}
	}

	private String getBaseSQL( Integer aType )
	{
		// A reference comparison, which works only because buildQuery replaces the type with the
		// shared constant.
		if( aType == AlertRequest.METRIC_ERRORS )
			return CommonSQL.ALERTS_METRIC_SELECT;
		else
			return CommonSQL.ALERTS_GENERAL_SELECT;
	}

	private String getWhereClauseSQL( TargetRequest req, Integer aType )
	{
		return MessageFormat.format( aType == AlertRequest.METRIC_ERRORS? CommonSQL.ALERTS_METRIC_CLAUSE : CommonSQL.ALERTS_CLAUSE, getWhereArgs(req,aType) );
	}

	private String[] getWhereArgs( TargetRequest req, Integer aType )
	{
		String[] retArgs = getBaseWhereArgs(req);
		// Metric-error clauses get only the type and name arguments; general clauses also get a
		// severity filter in slot 2.
		if( aType == AlertRequest.METRIC_ERRORS )
			return retArgs;
		String[] types = new String[3];
		types[0] = retArgs[0];
		types[1] = retArgs[1];
		ArrayList sevs = req.getAlertRequest().getSeverities();
		if( sevs != null && sevs.size() > 0 )
		{
			// Severities [2] give "= 2". Severities [1, 3] give "in (1, 3)". Null or empty gives
			// "", so there is no severity filter.
			if( sevs.size() == 1 )
				types[2] = " AND "+CommonSQL.ALERTS_SEV_CLAUSE+"= "+((Integer)sevs.get(0)).intValue();
			else
			{
				StringBuffer sevString = new StringBuffer("(");
				for( int i=0; i<sevs.size(); i++ )
				{
					if( i > 0 )
						sevString.append( ", " );
					sevString.append( ((Integer)sevs.get(i)).intValue() );
				}
				sevString.append( ")" );
				types[2]=" AND "+CommonSQL.ALERTS_SEV_CLAUSE+"in "+sevString.toString();
			}
		}
		else
			types[2] = "";
		return types;
	}

	private String[] getBaseWhereArgs( TargetRequest req )
	{
		TargetKey tk = req.getTargetKey();
		String[] args = new String[2];
		args[0] = CommonSQL.ALERTS_TYPE_CLAUSE;
		// A null or blank target name leaves args[1] empty, matching every target of the type.
		if( tk.getTargetName() == null || tk.getTargetName().trim().equals("") )
			args[1] = "";
		else
			// quotes are doubled so the name stays inside the SQL string literal
			args[1] = " AND "+CommonSQL.ALERTS_TGT_CLAUSE+"'"+tk.getTargetName().replace("'", "''")+"' ";
		return args;
	}

	private HashMap m_queries = null;
}
