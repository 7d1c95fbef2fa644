package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This is a generic class built only to handle results of the targets query.
 *
 * It returns Target objects with their status and alert counts set
 * and no sub objects of metrics, alerts etc.
 */
public class TargetsResultHandler implements QueryResultHandler {

	/**
	 * This method returns an array of Target objects which each have 
	 * their status, critical count and warning count set.
	 * @param rs ResultSet object whose data is being fetched.
	 * @return Returns an array of Target objects which contain information 
	 * returned from the ResultSet, or null if there is none
	 */
	public Object[] handleResult(ResultSet rs) throws SQLException {
		HashMap map = new HashMap();
		Object[] array = null;
		
		while ( rs.next() ) {
        	// Column 2 is read as the name and column 1 as the type.
        	TargetKey key = new TargetKey( rs.getString(2), rs.getString(1) );
			Target tgt = (Target) map.get(key);
			if ( tgt == null ) {
				tgt = new Target( key );
			}
			// When a target appears in more than one row, the last row's status and counts are
			// kept.
			tgt.setStatus( rs.getInt(3) );
			tgt.setCriticalCount( rs.getInt(4) );
			tgt.setWarningCount( rs.getInt(5) );
			map.put( key, tgt );
		}
		
		// This returns null, not an empty array, when there are no rows.
		if ( map != null && map.size() > 0 ) {
			array = new Target[ map.size() ];
			array = map.values().toArray( (Target[]) array );
		}
		return array;
	}
	
}
