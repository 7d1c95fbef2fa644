// Stand-in for the database driver's interface of application objects that turn into SQL values.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public interface ORAData
{
	Datum toDatum(Connection conn) throws SQLException;
}
