package oracle.sysman.emSDK.svc.conn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.util.jdbc.ConnectionFactory;
import oracle.sysman.util.jdbc.DefaultConnectionListener;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Gives the console its connections to the repository, from a pool built
 * with the repository settings of the configuration
 * (oracle.sysman.eml.mntr.emdRepUser, emdRepPwd and emdRepConnectDescriptor,
 * or emdRepServer, emdRepPort and emdRepSID):
 * <li> the connection of a request, for the logged in user; it stays with
 *      the request until returnConnection (closing it does nothing);
 * <li> private connections, which the caller closes;
 * <li> system connections, without a user context.
 */
public class ConnectionService implements Service
{
  /** Pool size when the configuration names none. */
  public static final int DEFAULT_CACHE_SIZE = 20;

  /** Configuration property with the pool size. */
  public static final String CACHE_SIZE_PROPERTY =
    "oracle.sysman.emSDK.svc.conn.ConnectionService.cacheSize";

  /** Request attribute that holds the connection of the request. */
  private static final String REQUEST_CONNECTION =
    "oracle.sysman.emSDK.svc.conn.ConnectionService.connection";

  /** Session attribute with the name of the logged in user. */
  private static final String SESSION_USER = "oracle.sysman.signon.username";

  /** How long the Wait forms wait for a free connection, in ms. */
  private static final long WAIT_MILLIS = 60000;

  private static final Category s_log =
    Category.getInstance(ConnectionService.class.getName());

  private FGAConnectionCache m_cache = null;
  private String m_connectDescriptor = null;
  /** The repository user: the user context of connections for no EM user. */
  private String m_user = null;

  public ConnectionService()
  {
  }

  /**
   * Builds the pool from the repository settings of the ConfigManager, and
   * publishes the connect descriptor as a context attribute.
   */
  public void init(ServletContext context) throws Exception
  {
    ConfigManager cfg = ConfigManager.getInstance(context);
    String descriptor = cfg.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
    if (descriptor == null || descriptor.length() == 0)
      descriptor = cfg.getProperty("oracle.sysman.eml.mntr.emdRepServer") + ":"
        + cfg.getProperty("oracle.sysman.eml.mntr.emdRepPort") + ":"
        + cfg.getProperty("oracle.sysman.eml.mntr.emdRepSID");
    initialize(cfg.getProperty("oracle.sysman.eml.mntr.emdRepUser"),
               cfg.getProperty("oracle.sysman.eml.mntr.emdRepPwd"), descriptor,
               cfg.getIntProperty(CACHE_SIZE_PROPERTY, DEFAULT_CACHE_SIZE), "console");
    context.setAttribute("oracle.sysman.eml.mntr.emdRepConnectDescriptor", descriptor);
  }

  /**
   * Builds the pool for the repository at host:port:sid (for the tools that
   * run outside the console).
   */
  public void initialize(String user, String password, String host, int port,
                         String sid, int cacheSize, String name) throws SQLException
  {
    initialize(user, password, host + ":" + port + ":" + sid, cacheSize, name);
  }

  private synchronized void initialize(String user, String password, String descriptor,
                                       int cacheSize, String name) throws SQLException
  {
    m_connectDescriptor = descriptor;
    m_user = user;
    m_cache = new FGAConnectionCache(descriptor, user, password, cacheSize,
                                     new DefaultConnectionListener(name));
    m_cache.setName(name);
  }

  public void destroy()
  {
    try
    {
      if (m_cache != null)
        m_cache.close();
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    m_cache = null;
  }

  private FGAConnectionCache getCache() throws SQLException
  {
    if (m_cache == null)
      throw new SQLException("The repository connection service is not initialized");
    return m_cache;
  }

  /**
   * The connection of the request, for its logged in user. Closing it does
   * nothing; returnConnection gives it back at the end of the request.
   */
  public Connection getConnection(HttpServletRequest request) throws SQLException
  {
    return getConnection(request, request.getSession(false));
  }

  public Connection getConnection(ServletRequest request, HttpSession session)
    throws SQLException
  {
    Connection conn = (Connection)request.getAttribute(REQUEST_CONNECTION);
    if (conn == null)
    {
      conn = getCache().getFGAConnection(getUser(session), true);
      request.setAttribute(REQUEST_CONNECTION, conn);
    }
    return conn;
  }

  /**
   * A connection for the logged in user, for read only queries; the
   * caller closes it.
   */
  public Connection getViewConnection(HttpServletRequest request) throws SQLException
  {
    Connection conn = getCache().getFGAConnection(getUser(request.getSession(false)), false);
    conn.setReadOnly(true);
    return conn;
  }

  /**
   * The logged in user of the session; the repository user when none.
   */
  private String getUser(HttpSession session)
  {
    String user = (session == null) ? null : (String)session.getAttribute(SESSION_USER);
    return (user == null) ? m_user : user;
  }

  /**
   * Gives back the connection that the request holds, if any.
   */
  public static void returnConnection(HttpServletRequest request)
  {
    FGAConnection conn = (FGAConnection)request.getAttribute(REQUEST_CONNECTION);
    if (conn == null)
      return;
    request.removeAttribute(REQUEST_CONNECTION);
    try
    {
      conn.fgaClose();
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
  }

  /** A connection of its own for the caller, who closes it; it carries no EM user context. */
  public Connection getPrivateConnection() throws SQLException
  {
    return getCache().getConnection();
  }

  /** As getPrivateConnection; fails at once when the pool is exhausted. */
  public Connection getPrivateConnectionNoWait() throws SQLException
  {
    return getPrivateConnection();
  }

  /** As getPrivateConnection; waits for a free connection. */
  public Connection getPrivateConnectionWait() throws SQLException
  {
    return getPrivateConnectionWait(null);
  }

  /**
   * A private connection with the user context of the given EM user; waits
   * for a free connection (up to a minute).
   */
  public Connection getPrivateConnectionWait(String emUser) throws SQLException
  {
    long giveUp = System.currentTimeMillis() + WAIT_MILLIS;
    while (true)
    {
      try
      {
        return (emUser == null) ? getCache().getConnection() : getCache().getFGAConnection(emUser, false);
      }
      catch (SQLException e)
      {
        if (m_cache == null || System.currentTimeMillis() > giveUp)
          throw e;
        sleep(1000);
      }
    }
  }

  /** A connection without a user context; the caller closes it. */
  public Connection getSystemConnection() throws SQLException
  {
    return getCache().getConnection();
  }

  /**
   * Checks that the user can log in to the repository with the password.
   *
   * @exception SQLException if the log in fails
   */
  public void validateCredential(String user, String password) throws SQLException
  {
    validateCredential(user, password, null);
  }

  /**
   * Checks that the user can log in to the repository with the password,
   * in the given role (normal when null).
   *
   * @exception SQLException if the log in fails
   */
  public void validateCredential(String user, String password, String role)
    throws SQLException
  {
    Connection conn = ConnectionFactory.getSharedFactory().createConnection(
      m_connectDescriptor, user, password, role);
    JDBCUtil.close(conn);
  }

  /**
   * Blocks until the repository gives a connection, or the thread is
   * interrupted.
   */
  public void blockUntilValid()
  {
    while (true)
    {
      try
      {
        verifyRepositoryEx();
        return;
      }
      catch (RepositoryVerificationException e)
      {
        s_log.warn("Repository not available: " + e.getErrorMsg());
        sleep(5000);
        if (Thread.currentThread().isInterrupted())
          return;
      }
    }
  }

  /**
   * 0 when the repository answers, else the error code of
   * verifyRepositoryEx.
   */
  public int verifyRepository()
  {
    try
    {
      return verifyRepositoryEx();
    }
    catch (RepositoryVerificationException e)
    {
      s_log.error(e.getErrorMsg());
      return e.getErrorCode();
    }
  }

  /**
   * Checks that the repository answers a query.
   *
   * @return 0
   * @exception RepositoryVerificationException with code 2 when it does not
   */
  public int verifyRepositoryEx() throws RepositoryVerificationException
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = getSystemConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery("SELECT 1 FROM DUAL");
      rs.next();
      return 0;
    }
    catch (SQLException e)
    {
      throw new RepositoryVerificationException(2, e.getMessage());
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  private static void sleep(long millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
}
