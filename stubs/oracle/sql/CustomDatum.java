// Stand-in for the database driver's interface of application objects that turn into SQL values.
package oracle.sql;

import java.sql.SQLException;

public interface CustomDatum
{
	Datum toDatum(oracle.jdbc.OracleConnection conn) throws SQLException;
}
