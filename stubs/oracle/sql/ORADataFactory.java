// Stand-in for the database driver's factory of application objects made from SQL values.
package oracle.sql;

import java.sql.SQLException;

public interface ORADataFactory
{
	ORAData create(Datum d, int sqlType) throws SQLException;
}
