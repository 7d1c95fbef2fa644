// Stand-in for the database driver's parameter metadata: the embedded database's, as is.
package oracle.jdbc;

public interface OracleParameterMetaData extends java.sql.ParameterMetaData
{
}
