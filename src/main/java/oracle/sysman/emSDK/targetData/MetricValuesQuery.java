package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This class is an implementation of the BasicQuery class.  
 * Its sole purpose is to contain the code which handles returning 
 * metric values stored inside the repository into the proper data 
 * structures inside the SDK.  
 * 
 * It implements a special version of the QueryResultHandler that handles 
 * the results specific to metric values.
 */
public class MetricValuesQuery extends BasicQuery implements QueryResultHandler {

	/**
	 * Constructor which sets itself as the result handler
	 */
	public MetricValuesQuery() {
		super();
		setResultHandler(this);
	}

	/**
	 * Overrides the bindParameters method to bind all of the values 
	 * stored in its bindParameters attribute.
	 * This method specifically uses the first value of the each object 
	 * array in the bindParameters array as a String, the second value 
	 * as a String, the third value as a String, the fourth value as 
	 * a string, the fifth value as a Timestamp and the sixth as a 
	 * Timestamp.
	 */
	public void bindParameters(PreparedStatement ps) throws SQLException {
		// A null list binds nothing; otherwise each entry fills six consecutive placeholders, so
		// two entries use parameters 1 to 12.
		ArrayList bindParams = getBindParameters();
		if ( bindParams != null ) {
			int ct = 1;
			for ( int x = 0; x < bindParams.size(); x ++ ) {
				// Each entry must be a list of four Strings then two Dates, in the order
				// buildQuery adds them; other types fail the cast here.
				ArrayList params = (ArrayList) bindParams.get(x);
				ps.setString(ct,(String) params.get(0)); ct++;
				ps.setString(ct,(String) params.get(1)); ct++;
				ps.setString(ct,(String) params.get(2)); ct++;
				ps.setString(ct,(String) params.get(3)); ct++;
				// The fifth value is bound before the sixth, so the SQL placeholders must expect
				// the end time before the begin time, matching buildQuery's order.
				ps.setTimestamp(ct, new Timestamp( ((Date) params.get(4)).getTime() )); ct++;
				ps.setTimestamp(ct, new Timestamp( ((Date) params.get(5)).getTime() )); ct++;
			}
		}
	}

	/**
	 * This method is specific to the results we expect when returning
	 * metric values.
	 * @param rs ResultSet object returned from the query attribute being 
	 * executed.
	 * @return Returns an array of Target objects which contain all of 
	 * the data stored in the ResultSet, or null if there is none.
	 */
	public Object[] handleResult(ResultSet rs) throws SQLException {
		HashMap map = new HashMap();
		// Rows are fetched from the database 100 at a time.
		rs.setFetchSize(100);
		while ( rs.next() ) {
			// Column 2 is read as the name and column 1 as the type, so the SELECT must list type
			// before name.
			TargetKey key = new TargetKey( rs.getString(2), rs.getString(1) );
			// Rows for the same target reuse one Target, which works because TargetKey defines
			// equality by name and type.
			Target tgt = (Target) map.get(key);
			if ( tgt == null ) {
				tgt = new Target( key );
			}

			Metric metric = tgt.getMetric(rs.getString(3));
			if ( metric == null ) {
				metric = new Metric(rs.getString(3));
			}

			Column col = metric.getColumn(rs.getString(4));
			if ( col == null ) {
				col = new Column(rs.getString(4));
			}
			
			// This Integer comparison uses ==, so it holds only when the granularity is the same
			// EM_RAW instance, not an equal Integer.
			if ( (getGranularity() == TimeProperties.EM_RAW) && (rs.getInt(9) == 1) ) {
				// For raw data with column 9 equal to 1, the row adds a string-valued Sample
				// instead of the numeric one below.
				col.addColumnValue(getGranularity(), 
								new Sample(	rs.getString(6), 
											rs.getTimestamp(5), 
											rs.getString(8) ));
			} else {
			col.addColumnValue(	getGranularity(), 
								new Sample(	rs.getString(6), 
											rs.getTimestamp(5), 
											rs.getBigDecimal(7) ));
			}
			// The column, metric and target are put back on every row, since a new object is only
			// held by its parent once added.
			metric.addColumn(col);
			tgt.addMetric(metric);
			map.put(key,tgt);
		}

		// Callers get null, not an empty array, when the result set has no rows.
		Object[] array = null;
		if ( map != null && map.size() > 0 ) {
			array = new Target[ map.size() ];
			array = map.values().toArray( (Target[]) array );
		}
		return array;
	}

	/**
	 * gets the granularity for this object
	 * @return Returns an Integer value which represents the collection
	 * level granularity of this query.
	 */
	public Integer getGranularity() {
		return m_gran;
	}

	/**
	 * sets the granularity value for this object
	 * @param gran Specifies the granularity value to set
	 */
	public void setGranularity(Integer gran) {
		m_gran = gran;
	}

	/**
	 * This attribute tracks the collection level granularity 
	 * for which this query will be returning metric values
	 * for.
	 */
	private Integer m_gran = null;

}
