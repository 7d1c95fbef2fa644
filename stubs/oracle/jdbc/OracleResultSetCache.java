// Stand-in for the database driver's result set cache interface (only named by the code; the
// driver stand-in keeps no result set cache).
package oracle.jdbc;

public interface OracleResultSetCache
{
}
