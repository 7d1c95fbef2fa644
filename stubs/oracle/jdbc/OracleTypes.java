// Stand-in for the database driver's type codes: the java.sql.Types values where one matches;
// CURSOR (a result set OUT parameter) has the code the callers' comments give it.
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
	public static final int ARRAY = Types.ARRAY;
	public static final int BLOB = Types.BLOB;
	public static final int CLOB = Types.CLOB;
	public static final int CHAR = Types.CHAR;
	public static final int DATE = Types.DATE;
	public static final int DOUBLE = Types.DOUBLE;
	public static final int INTEGER = Types.INTEGER;
	public static final int NUMBER = Types.NUMERIC;
	public static final int NUMERIC = Types.NUMERIC;
	public static final int RAW = Types.VARBINARY;
	public static final int STRUCT = Types.STRUCT;
	public static final int TIMESTAMP = Types.TIMESTAMP;
	public static final int VARCHAR = Types.VARCHAR;
	public static final int CURSOR = -10;
}
