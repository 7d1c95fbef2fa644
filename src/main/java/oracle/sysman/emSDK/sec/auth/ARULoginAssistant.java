/*
 * Checks a user name and password against a separate database whose connect details come from the
 * repository. init calls a stored procedure over a private repository connection and copies the
 * returned connect string, user and password into static fields shared by every instance.
 * authenticate then opens a thin-driver connection with those values and calls a validation
 * function, treating a positive result as a successful login, so init must have returned true
 * first.
 */
package oracle.sysman.emSDK.sec.auth;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ARULoginAssistant implements LoginAssistant
{

  /**
   * Written only by init and read by authenticate; all three stay null until init succeeds.
   */
  private static String s_aruConnectString = null ;
  private static String s_aruUserName = null ;
  private static String s_aruPassword = null ;

  public boolean init()
  {
    Connection conn = null;
    String     psql = "BEGIN MGMT_LOGIN_ASSISTANT.get_aru_parameters(?,?,?); END;";
    CallableStatement stmt = null;

    try
    {
      conn = ((ConnectionService)ServiceUtil.getService
          (((EMBaseLoginAdapterImpl)
              EMBaseLoginAdapterImpl.instance()).getAppServletContext(),
           "oracle.sysman.emSDK.svc.conn.ConnectionService")).getPrivateConnection();
      stmt = conn.prepareCall(psql) ;
      stmt.registerOutParameter(1, Types.VARCHAR) ;
      stmt.registerOutParameter(2, Types.VARCHAR) ;
      stmt.registerOutParameter(3, Types.VARCHAR) ;

      stmt.execute() ;
      s_aruConnectString = stmt.getString(1) ;
      s_aruUserName      = stmt.getString(2) ;
      s_aruPassword      = stmt.getString(3) ;
    }
    catch (SQLException e)
    {
      // Only error code 1 prints a notice; every SQLException, whatever its code, makes init
      // return false.
      if (e.getErrorCode() == 1)
      {
	System.out.println("ARULoginAssistant: ARU authentication not configured correctly; disabled");
      }
      return false ;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    return true ;
  }

  /**
   * Returns true only when the validation function yields a value above zero; zero, a negative
   * value or a SQLException gives false, and a SQLException also writes its text into message[0],
   * so callers must pass an array of length at least one.
   */
  public boolean authenticate(String userName, String password, String useDualLogin, String[] message)
  {
    Connection conn = null;
    String     psql = "BEGIN ? := ARU_ACCESS.validate_login(?, ?); END;";
    CallableStatement stmt = null;

    try
    {
      // The URL is the thin-driver prefix plus the stored connect string, e.g. host:1521:ORCL
      // becomes jdbc:oracle:thin:@host:1521:ORCL.
      conn = ConnectionHelper.getConnection(
          "jdbc:oracle:thin:@" + s_aruConnectString, s_aruUserName, s_aruPassword) ;
      stmt = conn.prepareCall(psql) ;
      stmt.registerOutParameter(1, Types.INTEGER) ;
      stmt.setString(2, userName) ;
      stmt.setString(3, password) ;

      stmt.execute() ;
      if (stmt.getInt(1) > 0)
        return true ;
    }
    catch (SQLException e)
    {
      message[0] = e.getMessage() ;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    return false ;
  }

}
