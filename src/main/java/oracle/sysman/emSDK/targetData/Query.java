package oracle.sysman.emSDK.targetData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Query is one repository query: its SQL text, the values it binds,
 * and the handler that turns its rows into results.
 *
 */

public interface Query
{
	public String getQuery();

	public void bindParameters( PreparedStatement preparedStatement )
		throws SQLException;

	public QueryResultHandler getResultHandler();
}
