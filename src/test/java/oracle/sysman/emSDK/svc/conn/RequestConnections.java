package oracle.sysman.emSDK.svc.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;

/** For tests: a request's connection as the console hands it out, without the user context. */
public class RequestConnections
{
  public static Connection of(Connection c) throws SQLException
  {
    return new FGAConnection((OracleConnection)c, null, null, true, false, null, null, false);
  }
}
