// Stand-in for the database driver's older name of its type codes (oracle.jdbc.OracleTypes).
package oracle.jdbc.driver;

public class OracleTypes extends oracle.jdbc.OracleTypes
{
}
