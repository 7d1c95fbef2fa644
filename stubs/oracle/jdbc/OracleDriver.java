// Stand-in for the database driver under its newer name (see oracle.jdbc.driver.OracleDriver).
package oracle.jdbc;

public class OracleDriver extends oracle.jdbc.driver.OracleDriver
{
}
