package oracle.sysman.emSDK.targetData;

import java.sql.Connection;

/**
 * DataRequesterFactory is a factory for DataRequester implementors.
 *
 */

public class DataRequesterFactory
{
	/**
	 * createDataRequester creates and returns the DataRequester
	 * that uses the passed in Connection as the database
	 * connection for generating Targets.
	 * @param conn  database connection
	 * @return DataRequester implementor
	 */
	public static DataRequester createDataRequester( Connection conn )
	{
		return new DataRequesterImpl( conn );
	}
}
