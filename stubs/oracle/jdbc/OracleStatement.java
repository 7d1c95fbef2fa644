// Stand-in for the database driver's statement interface: a java.sql.Statement with the driver's
// additions that the code calls. Column type definitions are fetch hints and change no result;
// the embedded database keeps no statement cache.
package oracle.jdbc;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.H2Bridge;

public interface OracleStatement extends Statement
{
	int getRowPrefetch();

	void setRowPrefetch(int rows) throws SQLException;

	default void clearDefines() throws SQLException { }
	default void defineColumnType(int column, int type) throws SQLException { }
	default void defineColumnType(int column, int type, int maxSize) throws SQLException { }
	default void defineColumnType(int column, int type, int maxSize, short formOfUse) throws SQLException { }
	default void defineColumnType(int column, int type, String typeName) throws SQLException { }
	default void defineColumnTypeBytes(int column, int type, int maxSize) throws SQLException { }
	default void defineColumnTypeChars(int column, int type, int maxSize) throws SQLException { }

	/** 0: the statement was newly made (there is no statement cache). */
	default int creationState() { return 0; }
	default void closeWithKey(String key) throws SQLException { close(); }
	default boolean isNCHAR(int param) throws SQLException { return false; }
	default void setResultSetCache(OracleResultSetCache cache) throws SQLException { throw H2Bridge.unsupported("setResultSetCache"); }

	// JDBC 4 calls, for classes that implement this interface without them
	default boolean isClosed() throws SQLException { throw H2Bridge.unsupported("isClosed"); }
	default void setPoolable(boolean poolable) throws SQLException { throw H2Bridge.unsupported("setPoolable"); }
	default boolean isPoolable() throws SQLException { throw H2Bridge.unsupported("isPoolable"); }
	default void closeOnCompletion() throws SQLException { throw H2Bridge.unsupported("closeOnCompletion"); }
	default boolean isCloseOnCompletion() throws SQLException { throw H2Bridge.unsupported("isCloseOnCompletion"); }
	default <T> T unwrap(Class<T> iface) throws SQLException { throw H2Bridge.unsupported("unwrap"); }
	default boolean isWrapperFor(Class<?> iface) throws SQLException { throw H2Bridge.unsupported("isWrapperFor"); }
}
