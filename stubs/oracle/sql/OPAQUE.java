// Stand-in for the database driver's OPAQUE value: the embedded database has no such values, so
// none is ever read, and binding one fails.
package oracle.sql;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class OPAQUE extends Datum
{
	public Object toJdbc() throws SQLException
	{
		throw new SQLFeatureNotSupportedException("OPAQUE values are not supported");
	}
}
