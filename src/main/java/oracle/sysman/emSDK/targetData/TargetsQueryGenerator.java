package oracle.sysman.emSDK.targetData;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

/*
 * This class is to generate Queries to return data relating to the TargetRequests
 */ 
public class TargetsQueryGenerator {

	/**
	 * Use this method to get the query object already built by a call to 
	 * generateQueries.
	 * @return Returns a BasicQuery object which has all of the necessary details configured.
	 */
	public BasicQuery getQuery() {
		return m_query;
	}

	/**
	 * Adds this Query object.
	 * @param query    BasicQuery object configured and ready to be used.
	 */
	public void setQuery(BasicQuery query) {
		m_query = query;
	}

	/**
	 * Generates a single query object that will return the requested targets, or all 
	 * targets if none are requested.
	 * All of the configuration of this query is self contained and the caller needs to worry about executing the query.
	 * See the documentation for the BasicQuery class to find out how to execute a query.
	 * @param  dataRequest DataRequest Object from which to initialize the Data Access
	 *
	 * @throws DataRequestException Exception due to bad request design
	 */
	public void generateQueries(DataRequest dataRequest) throws DataRequestException{
		HashMap targetRequests = dataRequest.getTargetRequests();
		// Null or empty target requests produce one query with every clause blank, which returns
		// all targets.
		if ( (targetRequests == null || targetRequests.size() <= 0) ) { 
			buildDefaultQuery();
		} else {
			setQuery( new BasicQuery() );
			Iterator it = targetRequests.keySet().iterator();
			while ( it.hasNext() ) {
				TargetKey tKey = (TargetKey) it.next();
				TargetRequest tgtRequest = (TargetRequest) targetRequests.get(tKey);
				// A null request is rejected here, but the new BasicQuery is already stored at
				// this point.
				if ( tgtRequest == null ) {
					throw new DataRequestException("TargetRequest is null");
				}

				buildQuery( tgtRequest );
			}
			finishSQL();
		}
		// Both branches end with a stored query, so the handler is always set.
		getQuery().setResultHandler( new TargetsResultHandler() );
	}

	/**
	 * This method builds a generic target request that will return all target records
	 */
	private void buildDefaultQuery() {
		BasicQuery qry = new BasicQuery();
		// These three blanks fill placeholders {0} to {2} of TARGETS_CLAUSE.
		String[] tgtClause = new String[] { "", "", "" };
		qry.setQuery( getBaseSQL() );
		qry.addToQuery( MessageFormat.format(CommonSQL.TARGETS_CLAUSE,tgtClause) );
		qry.addToQuery( CommonSQL.TARGETS_FOOTER );
		setQuery(qry);
	}

	/**
	 * This method builds a BasicQuery query object from the specified TargetRequest object
	 *
	 * @param targetRequest TargetRequest object
	 */
	private void buildQuery(TargetRequest targetRequest) {
		BasicQuery query = getQuery();
		TargetKey key = targetRequest.getTargetKey();
		String[] tgtClause = new String[] { "", "", "" };
		// Each nonblank piece ends with AND, so TARGETS_CLAUSE must supply a final condition after
		// the placeholders.
		tgtClause[0] = getFullClause( getRegExpClause(CommonSQL.TARGETS_TYPE_CLAUSE, key.getTargetType()), "AND" );
		tgtClause[1] = getFullClause( getRegExpClause(CommonSQL.TARGETS_TGT_CLAUSE, key.getTargetName()), "AND" );
		tgtClause[2] = getFullClause( getStatusClause( targetRequest.getStatusIDs() ), "AND" );

		// A type bind value is added only when its clause has a placeholder, keeping the binds in
		// line with the ? marks; the type comes before the name.
		if ( !tgtClause[0].trim().equals("") ) {
			query.addToBindParameters(key.getTargetType());
		}
		if ( !tgtClause[1].trim().equals("") ) {
			query.addToBindParameters(key.getTargetName());
		}
		
		if ( query.getQuery() == null ) {
			query.setQuery( getBaseSQL() );
			query.addToQuery( MessageFormat.format(CommonSQL.TARGETS_CLAUSE,tgtClause) );
		} else {
			// Each target after the first adds its clause joined with OR.
			query.addToQuery( " OR " + MessageFormat.format(CommonSQL.TARGETS_CLAUSE,tgtClause) );
		}
		setQuery(query);
	}

	/**
	 * Adds the Footer SQL to the query object that has been built.
	 */
	private void finishSQL() {
		getQuery().addToQuery( CommonSQL.TARGETS_FOOTER );
	}

	/**
	 * Generic method to return the base SQL that is used at the top of all of our queries
	 * 
	 * @return Returns the basic SQL that is used at the top of all of our queries generated for this class
	 */
	private String getBaseSQL() {
		return CommonSQL.TARGETS_SELECT_ALERTS;
	}

	/**
	 * This method returns a status code clause for the in statement values passed inside the collection 
	 * passed in as its argument.
	 * 
	 * @param statusArray int[] which contains the list of status values that this target should be in
	 * @return Returns a String representation of the status clause that we should use when composing 
	 * a targets query
	 */
	private String getStatusClause(int[] statusArray) {
		return getStatusClause(statusArray,true);
	}

	/**
	 * This method returns a status code clause for the in statement values passed inside the collection 
	 * passed in as its argument.
	 * 
	 * @param statusArray int[] which contains the list of status values that this target should be in
	 * @param isClause boolean value that specifies whether this is an = or != statement
	 * @return Returns a String representation of the status clause that we should use when composing 
	 * a targets query
	 */
	private String getStatusClause(int[] statusArray, boolean isClause) {
		String clause = CommonSQL.TARGETS_STATUS_CLAUSE;
		String andClause = " = ";
		String inClause = " in ";
		if ( !isClause ) {
			andClause = " != ";
			inClause = " not in ";
		}
		
		if ( (statusArray != null) && (statusArray.length > 0) ) {
			if ( statusArray.length == 1 ) {
				// The ids are placed directly in the SQL, not bound; for example, [1] gives " = 1"
				// and [1,4] gives " in (1, 4)".
				return clause + andClause + statusArray[0];
			} else {
				String tmp = clause + inClause + "(";
				for ( int x = 0; x < statusArray.length; x ++ ) {
					if ( x != 0 ) {
						tmp += ", ";
					}
					tmp += statusArray[x];
				}
				tmp += ")";
				return tmp;
			}
		}
		// A null or empty array gives a blank clause, so no status filter is applied.
		return "";
	}

	/**
	 * Returns a LIKE clause if the data contains a wildcard, otherwise an equality clause.
	 * 
	 * @param clause String representation of the column clause to compose
	 * @param data String representation of the data we expect to see in this clause
	 * @return String representation of the clause that should be used 
	 * when composing our query
	 */
	private String getRegExpClause(String clause, String data) {
		if ( (data != null) && !data.trim().equals("") ) {
			// Any % in the data switches the clause to LIKE; other text is matched exactly.
			if ( data.indexOf("%") >= 0 ) {
				return clause + " LIKE ? ";
			} else {
				return clause + " = ? ";
			}
		}
		// Blank or null data gives a blank clause, so no bind value is added for it.
		return "";
	}

	/**
	 * Returns the clause followed by the joiner, or the clause unchanged if it is blank.
	 * @param clause String Clause representation that was just constructed
	 * @param joiner String representation of the AND or OR join statements we should use
	 * @return String representation of the updated clause value
	 */
	private String getFullClause(String clause, String joiner) {
		if ( !clause.trim().equals("") ) {
			clause = clause + " " + joiner + " ";
		}
		return clause;
	}

	/**
	 * This object is used internally to hold the BasicQuery object used to return 
	 * target level data.
	 *
	 * @see TargetsResultHandler
	 */
	private BasicQuery m_query = null;

}
