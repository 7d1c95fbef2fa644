package oracle.sysman.emSDK.svc.conn;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.util.jdbc.ConnectionListenerManager;
import oracle.sysman.util.jdbc.ConnectionWrapper;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Wraps an OracleConnection and, unless told otherwise, runs a stored procedure at construction
 * that sets the EM user context on the session. close() can be made a no-op, so the physical
 * connection is then only closed through fgaClose().
 */
class FGAConnection extends ConnectionWrapper
{
  // true if the close() call should be bypassed (given away directly to user)
  private boolean m_overrideClose = false;
  // The connection type is view or not
  private boolean m_viewConn = false;
  // User and Password used for view connection
  private String m_viewUser = null;
  private String m_viewPwd = null;
  // constants
  private static final int SET_IDENTIFIER_OP = 1;
  private static final int CLEAR_IDENTIFIER_OP = 2;

  /**
   * Constructor
   * @param oracleConnection native OracleConnection object
   * @param connectionListenerManager ConnectionListenerManager object
   * @exception a SQLException when an error occurs
   */
  public FGAConnection(OracleConnection oracleConnection,
                       ConnectionListenerManager connectionListenerManager)
                       throws SQLException
  {
    // No EM user, and close() is bypassed. Callers of this form must call fgaClose() to really
    // close.
    this(oracleConnection, connectionListenerManager, null, true,
         false, null, null);
  }

  /**
   * Constructor
   * @param oracleConnection native OracleConnection object
   * @param connectionListenerManager ConnectionListenerManager object
   * @param emUser an Enterprise Manager specific identifier assigned to this
   *               connection, or null
   * @param overrideClose a boolean flag to indicate if the close() call should
   *                      be bypassed (given away directly to user).
   * @exception a SQLException when an error occurs
   */
  public FGAConnection(OracleConnection oracleConnection,
                       ConnectionListenerManager connectionListenerManager,
                       String emUser,
                       boolean overrideClose) throws SQLException
  {
    this(oracleConnection, connectionListenerManager, emUser, overrideClose,
         false, null, null);
  }

  /**
   * Constructor
   * @param oracleConnection native OracleConnection object
   * @param connectionListenerManager ConnectionListenerManager object
   * @param emUser an Enterprise Manager specific identifier assigned to this
   *               connection, or null
   * @param overrideClose a boolean flag to indicate if the close() call should
   *                      be bypassed (given away directly to user).
   * @param viewConn to indicate whether connection is view conn or not
   * @param viewUser user name required for view conn
   * @param viewPwd passwd required for view conn
   * @exception a SQLException when an error occurs
   */
  public FGAConnection(OracleConnection oracleConnection,
                       ConnectionListenerManager connectionListenerManager,
                       String emUser,
                       boolean overrideClose,
                       boolean viewConn,
                       String viewUser,
                       String viewPwd)
                       throws SQLException
  {
    // The context procedure is always run through this form.
    this(oracleConnection, connectionListenerManager, emUser, overrideClose,
         viewConn, viewUser, viewPwd, true);
  }


  /**
   * Constructor
   * @param oracleConnection native OracleConnection object
   * @param connectionListenerManager ConnectionListenerManager object
   * @param emUser an Enterprise Manager specific identifier assigned to this
   *               connection, or null
   * @param overrideClose a boolean flag to indicate if the close() call should
   *                      be bypassed (given away directly to user).
   * @param viewConn to indicate whether connection is view conn or not
   * @param viewUser user name required for view conn
   * @param viewPwd passwd required for view conn
   * @param setContext do we need to set the user context?
   * @exception a SQLException when an error occurs
   */
  public FGAConnection(OracleConnection oracleConnection,
                       ConnectionListenerManager connectionListenerManager,
                       String emUser,
                       boolean overrideClose,
                       boolean viewConn,
                       String viewUser,
                       String viewPwd,
                       boolean setContext)
                       throws SQLException
  {
    // call super constructor
    super(oracleConnection, connectionListenerManager);

    // set identifier, if present
    if ( setContext )
    {
       // The context call runs before the fields below are assigned, and the procedures read only
       // their arguments. If it throws, the constructor fails and no wrapper is returned.
       if (viewConn == true)
          _setEMViewUserContext(emUser, viewUser, viewPwd);
       else
          _setEMContext(emUser);
    }

    // toggle flag and return
    m_viewConn  = viewConn;
    m_viewUser  = viewUser;
    m_viewPwd   = viewPwd;
    m_overrideClose = overrideClose;

  }


  /**
   * {@inheritDoc}
   * <P>
   * The connection is only closed if close() is not overridden.
   */
  public void close() throws SQLException
  {
     // When overridden, close() does nothing at all: nothing is committed and the connection stays
     // open.
     if(!m_overrideClose)
    {
      fgaClose();
    }
  }

  public void fgaClose() throws SQLException
  {

    // commit pending transactions
    try
    {
      // Pending work is committed before closing. A failed commit is only printed, and the close
      // still goes ahead.
      commit();
    }
    catch (SQLException sqle)
    {
      // for now, ignore the exception - close anyway. This is not a client
      // error !
      sqle.printStackTrace();
    }

    // call real Connection's close method
    super.close();
  }

  /**
   * Method reserved for setting of database level identifiers. Get correct
   * function, etc. from the database that needs to be called.
   */
  private void _setEMContext(String emUser) throws SQLException
  {
    // sql text...
    String exec = "begin setEMUserContext(?, ?); end;";

    // local resources
    CallableStatement stmt = null;
    ResultSet rs           = null;

    // The statement and result set are released in the finally block on both success and failure.
    try
    {
      // prepare call...
      stmt = prepareCall(exec);

      // set user identifier + operation (set)
      stmt.setString(1, emUser);
      // The second bind is the operation code: 1 sets the identifier, 2 clears it.
      stmt.setInt(2, SET_IDENTIFIER_OP);

      // execute statement and return
      rs = stmt.executeQuery();

      // commit transaction
      commit();
    }
    catch (SQLException sqle)
    {
      // The error is rethrown, so a failed context setup fails the constructor that called this.
      sqle.printStackTrace();
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * Method reserved for clearing of database level identifiers. Get correct
   * function, etc. from the database that needs to be called
   */
  private void _clearEMContext() 
  {
    // sql text...
    String exec = "begin setEMUserContext(null, ?); end;";

    // local resources
    CallableStatement stmt = null;
    // The user argument is the literal null in the SQL, so the operation code is bound at index 1.
    ResultSet rs           = null;

    try
    {
      // prepare call...
      stmt = prepareCall(exec);

      // operation (clear identifier)
      stmt.setInt(1, CLEAR_IDENTIFIER_OP);

      // execute statement and return
      rs = stmt.executeQuery();

      // commit transaction
      commit();
    }
    catch (SQLException sqle)
    {
      // ignored
    }
    finally
    {
      // Errors are swallowed here, so a failed clear leaves no trace.
      JDBCUtil.close(stmt, rs);
    }
  }

/**
   * Method reserved for setting of database level identifiers. Get correct
   * function, etc. from the database that needs to be called.
  */
  private void _setEMViewUserContext(String emUser, String viewUser, String viewPwd) throws SQLException
  {
    // sql text...
    String exec = "begin SETEMVIEWUSERCONTEXT(?, ?, ?, ?); end;";

    // local resources
    CallableStatement stmt = null;
    ResultSet rs           = null;

    try
    {
      // prepare call...
      stmt = prepareCall(exec);

      // set user identifier + operation (set)
      stmt.setString(1, emUser);
      // Same operation code as the full context, plus the view user and password bound as
      // parameters 3 and 4.
      stmt.setInt(2, SET_IDENTIFIER_OP);
      stmt.setString(3, viewUser);
      stmt.setString(4, viewPwd);


      // execute statement and return
      rs = stmt.executeQuery();

      // commit transaction
      commit();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * Method reserved for clearing of database level identifiers. Get correct
   * function, etc. from the database that needs to be called
  */
  private void _clearEMViewUserContext(String viewUser, String viewPwd)
  {
    // sql text...
    String exec = "begin SETEMVIEWUSERCONTEXT(null, ?,?,?); end;";

    // local resources
    CallableStatement stmt = null;
    ResultSet rs           = null;

    try
    {
      // prepare call...
      stmt = prepareCall(exec);

      // operation (clear identifier)
      stmt.setInt(1, CLEAR_IDENTIFIER_OP);
      // The indices shift down by one because the user argument is the literal null. The operation
      // goes at 1, the view user at 2 and the password at 3.
      stmt.setString(2, viewUser);
      stmt.setString(3, viewPwd);


      // execute statement and return
      rs = stmt.executeQuery();

      // commit transaction
      commit();
    }
    catch (SQLException sqle)
    {
      // Printed but not rethrown, unlike the set path.
      sqle.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
