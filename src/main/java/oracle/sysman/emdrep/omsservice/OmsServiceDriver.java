package oracle.sysman.emdrep.omsservice;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.Dispatcher;
import oracle.sysman.emdrep.ping.PingHeartBeatRecorder;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class OmsServiceDriver extends Thread
  implements OmsServiceDriverIf
{
  /**
   * A single shared driver; getInstance creates it lazily under the class lock.
   */
  private static OmsServiceDriver s_driver = null;

  private Connection               m_connection      = null;
  private ConnectionService        m_connSrc;

  private ServletContext           m_ctxt;

  /* OMS services */
  private PingHeartBeatRecorder    m_pingRecorder    = null;
  private OMSHeartbeatRecorder     m_omsRecorder     = null;
  private Dispatcher               m_jobDispatcher   = null;

  // The service we serve.
  private Object m_services[][] = null;

  private static final String NO_HEARTBEAT_RECORDER = "NoHeartbeatRecorder";
  private static final String NO_DISPATCHER         = "NoJobDispatcher";

  // Constructor is private to prevent public construction.
  private OmsServiceDriver(){
  }

  /**
   * get OmsServiceDriver object
   * 
   */
  public static synchronized OmsServiceDriver getInstance()
  {
    if(s_driver == null) s_driver = new OmsServiceDriver();

    return s_driver;
  }

  /**
   * get database connection.
   * 
   */
  public synchronized Connection getConnection()
    throws SQLException
  {
    if(m_connection == null) {
      m_connection = m_connSrc.getSystemConnection();
      m_connection.setAutoCommit(false);           //non-autocommit by default
    }

    // Return the connection anyway.
    return m_connection;
  }

  /**
   * release database connection
   * 
   */
  public synchronized void releaseConnection(OmsServiceIf caller)
  {
    if(m_connection != null) {
      if(s_log.isInfoEnabled())
        s_log.info("release connection on the request of service " + caller.getClass().getName());

      // Make some final clean up just in case  
      JDBCUtil.forceTransactionRollback(m_connection);

      JDBCUtil.close(m_connection);
      m_connection = null;
      for(int i=0; i < m_services.length; i++) {
        if(m_services[i][0] != null) {
          OmsServiceIf srv = (OmsServiceIf)m_services[i][0];
          if(srv != caller) {  // Don't tell the caller.
            srv.connectionReleased();
          }
        }
      }
    }
  }

  // The main driver to got through each OmsService in the cycle.
  public void run()
  {
    // Runs at maximum priority so heartbeats are not starved by other threads.
    Thread.currentThread().setPriority(java.lang.Thread.MAX_PRIORITY);

    try {
      // Computed once, so a service whose interval changes later does not change how often the
      // loop wakes.
      long sleepTime = Long.MAX_VALUE;

      // Sleep for the shortest interval among the configured services
      for(int i=0; i < m_services.length; i++) {
        if(m_services[i][0] != null)
          sleepTime = Math.min(sleepTime, ((OmsServiceIf)m_services[i][0]).getSleepInterval());
      }

      for(int i=0; i < m_services.length; i++) {
        if(m_services[i][0] != null) {
          OmsServiceIf svc = (OmsServiceIf)m_services[i][0];

          svc.setServiceDriver(this);
          svc.preTask();
        }
      }

      while(true) {
        for(int i=0; i < m_services.length; i++) {
          // skip if it is a null object.
          if(m_services[i][0] == null) continue;
        
          OmsServiceIf osi = (OmsServiceIf)m_services[i][0];

          long now = System.currentTimeMillis();
          // Column 1 holds the last run time in milliseconds; starting at 0 makes every service
          // run on the first pass.
          if(now - ((Long)m_services[i][1]).longValue() > osi.getSleepInterval()) {
            osi.mainTask();
            m_services[i][1] = new Long(now);
          }
        }

        // Give up CPU time
        try {
          Thread.sleep(sleepTime);
        } catch(Exception e) { }
      }
    } catch(OutOfMemoryError ex){
      s_log.error(ex,ex);
      HealthMonitor.restartOnOutOfMemory("OMS Service Driver");
    } catch (Throwable t) {
        s_log.error(t,t);
        HealthMonitor.restart("OMS Service Driver",t.getClass().getName());
    }
  }

  /**
   * Initialize the services.  Initialize each service with app context.
   *
   */
  public void init(ServletContext ctxt)
    throws Exception
  {
    m_ctxt = ctxt;
    m_connSrc = (ConnectionService)
      ServiceUtil.getService(ctxt, ConnectionService.class.getName());

    // run as a daemon
    setDaemon(true);

    // name the thread for debugging
    setName("OmsServiceDriver thread");

    // (1) ping recorder
    ConfigManager cfm = ConfigManager.getInstance(m_ctxt);
    String skip = cfm.getProperty(NO_HEARTBEAT_RECORDER);
    // Setting the property to TRUE leaves the service null; the run loop and releaseConnection
    // skip null entries.
    if(!"TRUE".equalsIgnoreCase(skip))
      {
        if(s_log.isDebugEnabled()) s_log.debug("create ping recorder");
        m_pingRecorder = new PingHeartBeatRecorder(m_ctxt, m_connSrc);
        ServiceUtil.setService(m_ctxt, PingHeartBeatRecorder.class.getName(),
                               m_pingRecorder);
      }

    // (2) job dispatcher
    skip = cfm.getProperty(NO_DISPATCHER);
    if(!"TRUE".equalsIgnoreCase(skip))
      {
        if(s_log.isDebugEnabled()) s_log.debug("create job dispatcher");
        m_jobDispatcher = new Dispatcher(m_ctxt, m_connSrc);
      }

    // (3) OMS heartbeat recorder
    m_omsRecorder = new OMSHeartbeatRecorder();
    m_omsRecorder.init(m_ctxt);
    ServiceUtil.setService(m_ctxt, OMSHeartbeatRecorder.class.getName(),
                           m_omsRecorder);

    // Add the services in the order they are run.  A new service can be added
    // here by appending it to the end.
    m_services = new Object[][] {
        { m_omsRecorder,    new Long(0) },
        { m_jobDispatcher,  new Long(0) },
        { m_pingRecorder,   new Long(0) },

    };
  }

  private static Category s_log = Category.getInstance("emdrep.ServiceDriver");
}
