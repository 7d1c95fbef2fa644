/*
 * Reads every row of a ResultSet into an Object[] of its column values, in column order. It
 * returns those rows as one array, or null when there are no rows.
 */
package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DefaultQueryResultHandler just returns page-style objects
 * to it's callers
 *
 */

public class DefaultQueryResultHandler
	implements QueryResultHandler
{
	public Object[] handleResult( ResultSet resultSet )
		throws SQLException
	{
		ArrayList results = new ArrayList();
		ResultSetMetaData meta = resultSet.getMetaData();
		// The column count is read once from the metadata, so every row array has the same length.
		int colCount = meta.getColumnCount();
		while( resultSet.next() )
		{
			Object[] objReturn = new Object[colCount];
			// JDBC column indexes start at 1
			for( int i=0; i<colCount; i++ )
				objReturn[i] = resultSet.getObject( i+1 );
			results.add( objReturn );
		}
		if( results != null && results.size() > 0 )
			return results.toArray();
		else
			return null;
	}
}
