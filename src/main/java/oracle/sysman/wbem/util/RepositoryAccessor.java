/*
 * Keeps up to five idle JDBC connections to the repository database in a static array.
 * getConnection() hands out a pooled connection or opens a new one from the WbemProperties connect
 * string, user and password. releaseConnection() puts a connection back in a free slot, or closes
 * it when all five slots are taken, so each caller should release what it gets, as UrlCache does
 * in a finally block. All slot access is synchronized on the pool array.
 */
package oracle.sysman.wbem.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.wbem.cim.CIMException;

import oracle.jdbc.OracleDriver;
import oracle.sysman.wbem.WbemProperties;
import oracle.sysman.wbem.WbemResource;

public class RepositoryAccessor
{
  private static final int POOL_SIZE = 5;
  private static Connection[] pool = null;

  public static Connection getConnection()
    throws CIMException
  {
    Connection conn = null;

    synchronized (pool) {
      for (int i = 0; i < 5; i++)
        if (pool[i] != null)
        {
          conn = pool[i];
          // The slot is cleared before the check, so a closed connection is dropped and the search
          // goes on.
          pool[i] = null;
          try {
            if (!conn.isClosed()) {
              break;
            }

            conn = null;
          } catch (SQLException ex) {
            conn = null; pool[i] = null;
          }
        }
    }
    if (conn == null)
      try
      {
        conn = DriverManager.getConnection(WbemProperties.getProperty("DATABASE_CONNECT_STRING"), WbemProperties.getProperty("DATABASE_USER"), WbemProperties.getProperty("DATABASE_USER_PASSWORD"));
      }
      catch (SQLException ex)
      {
        WbemResource bundle = WbemProperties.getBundle();

        CIMException outEx = new CIMException("CIM_ERR_FAILED", bundle.getString("9006"));

        throw outEx;
      }
    return conn;
  }

  public static void releaseConnection(Connection conn)
  {
    if (conn == null) {
      return;
    }
    Connection delConn = conn;
    synchronized (pool) {
      for (int i = 0; i < 5; i++) {
        if (pool[i] == null) {
          pool[i] = conn;
          delConn = null;
          break;
        }
      }
      if (delConn != null)
        try {
          delConn.close();
        }
        catch (SQLException ex) {
        }
    }
  }

  public static final void closeStatement(Statement stmt) {
    if (stmt == null) {
      return;
    }
    try { stmt.close(); }
    catch (SQLException ex) {
    }
  }

  static {
    pool = new Connection[5];
    for (int i = 0; i < 5; i++) {
      pool[i] = null;
    }
    try
    {
      // Registers the Oracle JDBC driver once per class load; a failure here is ignored.
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException ex)
    {
    }
  }
}
