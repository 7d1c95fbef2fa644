package oracle.sysman.emSDK.targetData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * QueryResultHandler turns the rows of a query's ResultSet into
 * result objects; null when there are none.
 *
 */

public interface QueryResultHandler
{
	public Object[] handleResult( ResultSet resultSet )
		throws SQLException;
}
