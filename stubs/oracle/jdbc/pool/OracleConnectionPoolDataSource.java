// Stand-in for the database driver's pooled data source: the data source that a connection
// cache opens its connections from.
package oracle.jdbc.pool;

public class OracleConnectionPoolDataSource extends OracleDataSource
{
}
