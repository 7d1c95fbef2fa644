// Stand-in for the database driver's connection class: the connections that the driver
// stand-in hands out (see H2Bridge) are of this type.
package oracle.jdbc.driver;

public interface OracleConnection extends oracle.jdbc.OracleConnection
{
}
