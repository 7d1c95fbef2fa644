/*
 * A daemon thread registers this server instance through MGMT_FAILOVER.register to obtain an id,
 * then calls MGMT_FAILOVER.heartbeat with that id once per interval and commits each call. It also
 * registers with HealthMonitor, which calls pingPastDue and restarts when pings stop; a failed
 * registration or a heartbeat that updates zero rows also requests a restart. Connections come
 * from the service driver when setServiceDriver was called, and otherwise from the
 * ConnectionService system connection. init(ServletContext) must run before the thread starts, and
 * getOMSId blocks callers until registration has stored the id.
 */
package oracle.sysman.emdrep.failover;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emdrep.omsservice.OmsServiceDriverIf;
import oracle.sysman.emdrep.omsservice.OmsServiceIf;
import oracle.sysman.eml.app.Console;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class OMSHeartbeatRecorder extends Thread implements TaskCallback,
                                                    Service,
                                                    OmsServiceIf
{
  private ServletContext            m_ctxt          = null;
  private ConnectionService         m_connSrc       = null;
  private Connection                m_conn          = null;

  /**
   * Heartbeat call, prepared lazily and reused across cycles until the connection is released.
   */
  private CallableStatement         m_stmt          = null;

  /**
   * Stays -1 until registration succeeds; getOMSId waits on m_waitObj while it is negative.
   */
  private long                      m_id            = -1;
  private OmsServiceDriverIf        m_serviceDriver = null;

  private long                      m_pingTime;
  /**
   * Static, so only the first preTask across all instances registers with HealthMonitor.
   */
  private static TaskRegistration   m_taskRegistry  = null;

  static final Category             s_log           = 
    Category.getInstance("em.failover");

  private static final int          DEFAULT_HEARTBEAT_INTERVAL = 60;

  private static final String       HEARTBEAT_INTERVAL_PROP = 
    "em.failover.heartBeatInterval";

  /**
   * Heartbeat interval in seconds.
   */
  private int                       m_heartbeatInterval     = DEFAULT_HEARTBEAT_INTERVAL;

  private Object                    m_waitObj     = new Object();

  /**
   * The connection is checked twice, the second time under the lock on this. A driver connection
   * is used as given, while a system connection gets autocommit turned off so register and
   * heartbeat can commit explicitly.
   */
  private void getConnection() throws SQLException
  {
    if (m_conn == null)
    {
      synchronized (this)
      {
        if (m_conn == null)
        {
          if (m_serviceDriver != null)
          {
            m_conn = m_serviceDriver.getConnection();
          } else
          {
            m_conn = m_connSrc.getSystemConnection();
            m_conn.setAutoCommit(false);
          }
        }
      }
    }

    if (m_stmt == null)
    {
      m_stmt = m_conn.prepareCall("BEGIN ? := MGMT_FAILOVER.heartbeat(?); END;");
    }
  }

  /**
   * Called when the connection is taken back; it drops the statement and the reference without
   * closing the connection, so the next getConnection obtains a new one.
   */
  public void connectionReleased()
  {
    resetStatement();
    m_conn = null;
  }


  private synchronized void resetStatement()
  {
    if (m_stmt != null)
    {
      JDBCUtil.close(m_stmt);
      m_stmt = null;
    }
  }

  /**
   * On the driver path the connection is handed back to the driver; otherwise any open transaction
   * is rolled back before the connection is closed.
   */
  private void releaseConnection()
  {
    resetStatement();

    if (m_serviceDriver != null)
    {
      m_serviceDriver.releaseConnection(this);
    } else
    {
      JDBCUtil.forceTransactionRollback(m_conn);
      JDBCUtil.close(m_conn);
    }

    m_conn = null;
  }


  /**
   * Registers this OMS in the repository and wakes up callers waiting
   * in getOMSId().
   */
  private void registerOmsId() throws SQLException
  {
    String sql = "BEGIN ? := MGMT_FAILOVER.register(?, ?, ?); END;";

    // Waits until the connection source is valid before connecting.
    m_connSrc.blockUntilValid();
    getConnection();

    String hostName = Console.getOmsName(m_ctxt);
    String jvmId    = Console.getOmsUrl(m_ctxt);
    CallableStatement stmt = null;

    try
    {
      stmt = m_conn.prepareCall(sql);
      stmt.registerOutParameter(1, Types.BIGINT);
      stmt.setString(2, hostName);
      stmt.setString(3, jvmId);
      stmt.setInt(4, m_heartbeatInterval);

      stmt.execute();
      // The id is read before the commit; on an SQLException the transaction is rolled back and
      // the exception rethrown, so waiters are not notified.
      m_id = stmt.getLong(1);
      m_conn.commit();

      if (s_log.isInfoEnabled())
      {
        s_log.info("OMS id is " + m_id);
      }
    } catch (SQLException e)
    {
      JDBCUtil.forceTransactionRollback(m_conn);
      throw e;
    } finally
    {
      JDBCUtil.close(stmt);
    }

    // Notifying after m_id is set lets callers blocked in getOMSId recheck it.
    synchronized (m_waitObj)
    {
      m_waitObj.notifyAll();
    }
  }

  private void die(String msg)
  {
    s_log.error("OMS HB recorder: causing a restart");
    
    HealthMonitor.restart("OMS Heartbeat Recorder: ", msg);
  }

  /**
   * HealthMonitor calls this when pings are overdue; it requests a restart and returns 0.
   */
  public int pingPastDue()
  {
    HealthMonitor.restart("OMS Heartbeat Recorder", 
                                        "Heartbeat recorder timed out. OMS id=" 
                                        + m_id);
    return 0;
  }

  private void heartbeat() throws SQLException
  {
    getConnection();

    m_stmt.clearParameters();
    // The function returns the number of rows updated; zero means this id's row is gone, which
    // triggers a restart.
    m_stmt.registerOutParameter(1, Types.NUMERIC);
    m_stmt.setLong(2, m_id);
    m_stmt.execute();

    int count = m_stmt.getInt(1);
    
    if (count == 0)
    {
      die("Zero rows updated for this oms during heartbeat");
    } else if (s_log.isDebugEnabled())
    {
      s_log.debug("OMSHeartbeatRecorder: heartbeat");
    }

    m_conn.commit();
  }

  private void init(final ServletContext ctxt, final ConnectionService connSrc)
                                                       throws SQLException
  {
    m_ctxt = ctxt;
    m_connSrc = connSrc;

    ConfigManager cfgMgr = ConfigManager.getInstance(ctxt);

    // Outside embedded DB console mode the interval comes from the configuration property,
    // defaulting to 60; in that mode it is always 60.
    if(!EMServletUtil.isEmbeddedDBConsoleMode(ctxt))
    {
    	m_heartbeatInterval = cfgMgr.getIntProperty(HEARTBEAT_INTERVAL_PROP,
                                              DEFAULT_HEARTBEAT_INTERVAL,
                                              new Integer(DEFAULT_HEARTBEAT_INTERVAL),
                                              null);
    }
    else
    {
      m_heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
      if (s_log.isInfoEnabled())
      {
        s_log.info("For dbconsole, set OMSHeartbeat heartbeat interval to default");
      }
    }
    if (s_log.isInfoEnabled())
    {
      s_log.info("OMSHeartbeatRecorder: heartbeat interval is "
                 + m_heartbeatInterval);
    }

    // A daemon thread does not keep the JVM alive.
    setDaemon(true);
  }

  public void run()
  {
    setName("OMSHeartbeatThread");

    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

    preTask();

    if (s_log.isInfoEnabled())
    {
      s_log.info("OMSHeartbeat thread: started");
    }

    // Seconds to milliseconds, for example 60 becomes 60000. The loop never exits, and exceptions
    // from sleep are ignored.
    int interval = m_heartbeatInterval * 1000;

    for (;;)
    {
      mainTask();

      try
      {
        sleep(interval);
      } catch (Exception e) {}
    }
  }


  /**
   * With an id of 0, the fast path fails but the loop does not wait, because 0 is not negative, so
   * 0 is returned.
   */
  public long getOMSId()
  {
    if (m_id > 0)
      return m_id;

    synchronized (m_waitObj)
    {
      while (m_id < 0)
      {
        try
        {
          m_waitObj.wait();
        } catch (InterruptedException e) {}
      }
    }

    return m_id;
  }

  public void init(ServletContext ctxt) throws Exception
  {
    init(ctxt, (ConnectionService) 
          ServiceUtil.getService(ctxt, 
                                  ConnectionService.class.getName()));
  }

  public void destroy()
  {
  }

  public void setServiceDriver(final OmsServiceDriverIf driver)
  {
    m_serviceDriver = driver;
  }

  public void preTask()
  {
    try
    {
      // A registration failure is logged and a restart requested; monitor registration below still
      // runs.
      registerOmsId();
    } catch (SQLException e)
    {
      s_log.error(e, e);
      die("Could not get id: " + e.toString());
    }
    
    m_pingTime = System.currentTimeMillis();
    
    if (m_taskRegistry == null)
    {
      // The timeout is five intervals, for example 60 × 5 = 300, and an immediate ping starts the
      // clock.
      m_taskRegistry = HealthMonitor.registerTask(m_heartbeatInterval * 5, true, this);
      m_taskRegistry.ping();
    }
  }

  public void mainTask()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("OMS heartbeat recorder main called");
      
    // Pings at most once per 60 seconds, whatever the heartbeat interval is.
    if ((System.currentTimeMillis() - m_pingTime) > (60 * 1000))
     {
      m_taskRegistry.ping();
      m_pingTime = System.currentTimeMillis();
    }

    try
    {
      heartbeat();
    } catch (SQLException e)
    {
      s_log.error(e, e);

      // After an SQL failure the statement and connection are dropped, so the next cycle
      // reconnects.
      releaseConnection();
    }
  }

  /**
   * Returns the interval in milliseconds.
   */
  public long getSleepInterval()
  {
    return m_heartbeatInterval * 1000;
  }
}
