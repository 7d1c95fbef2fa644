/*
 * Brings the console web application up when the servlet context starts and releases its services
 * when it stops. Startup registers the configuration, agent-client and integration services, and
 * in enterprise or embedded DB console mode also the license and connection services, then checks
 * the repository. Later steps read that configuration to set JVM proxy properties, create
 * integrations, URL generators and related links, and parse the navigation config. Repository-side
 * background services follow, and a failure in any of them aborts startup with a RuntimeException.
 * The repository check result is stored in a context attribute, and classes may be preloaded from
 * a list file.
 */
package oracle.sysman.eml.app;

import com.evermind.server.http.HttpApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.j2ee.util.UUID;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMRedirectFilter;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.NavCfgHandler;
import oracle.sysman.emSDK.util.help.BuildMasterHelpSet;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emdrep.dbjava.sqleval.BadSQLEvaluation;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.notification.NotificationMgr;
import oracle.sysman.emdrep.omsservice.OmsServiceDriver;
import oracle.sysman.emdrep.receiver.FxferRecv;
import oracle.sysman.emdrep.receiver.JobReceiver;
import oracle.sysman.emdrep.receiver.OMSHandshake;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ContextInitializer
  implements ServletContextListener
{
  private static final Category m_log = Category.getInstance(ContextInitializer.class);
  /**
   * Context attribute that records the startup result; the end of contextInitialized writes it
   * using the same literal strings as the two value constants below.
   */
  static final String SERVLET_CTX_CORRECTLY_INITALIZED = "oracle.sysman.emSDK.svlt.ConsoleInitStatus";
  static final String CTX_INIT_COMPLETE_VALID_CONN_SRVC = "1";
  static final String CTX_INIT_COMPLETE_INVALID_CONN_SRVC = "2";

  public void contextInitialized(ServletContextEvent evt)
  {
    ServletContext ctx = evt.getServletContext();
    // The integrations below build their links on the context path, which the console servlet
    // publishes only when it starts, after this listener.
    ctx.setAttribute("oracle.sysman.emSDK.svlt.ContextPath", ((HttpApplication)ctx).getContextPath());
    // ConfigManager is registered first because getInstance on the next line and nearly every
    // later step read configuration from it, including EMDClientInitializer, which takes its proxy
    // and timeout settings from it.
    ServiceUtil.initService(ctx, ConfigManager.class.getName(), ConfigManager.class.getName());

    ConfigManager cfg = ConfigManager.getInstance(ctx);
    ServiceUtil.initService(ctx, EMDClientInitializer.class.getName(), EMDClientInitializer.class.getName());

    ServiceUtil.initService(ctx, IntegrationManager.class.getName(), IntegrationManager.class.getName());

    IntegrationManager integMgr = IntegrationManager.getInstance(ctx);
    // Stays 0 in modes that have no repository, so those modes always end with the
    // valid-connection value; any nonzero value selects the invalid one.
    int status = 0;
    m_log.info("Context Initialization : Start");

    Object dbCtl = null;
    if ((EMServletUtil.isEnterpriseMode(ctx)) || (EMServletUtil.isEmbeddedDBConsoleMode(ctx)))
    {
      ServiceUtil.initService(ctx, oracle.sysman.emSDK.license.LicenseManager.class.getName(), oracle.sysman.emSDK.license.LicenseManager.class.getName());

      try
      {
        ConnectionService connectionSrvc = new ConnectionService();
        connectionSrvc.init(ctx);
        ServiceUtil.setService(ctx, "oracle.sysman.emSDK.svc.conn.ConnectionService", connectionSrvc);

        // Whatever nonzero code verifyRepository returns is kept as is and only tested against 0
        // at the end.
        status = connectionSrvc.verifyRepository();
      }
      catch (Exception e)
      {
        // A failure to build or verify the connection service is treated like a bad repository,
        // and the console mode property is rewritten to dbStandalone in the configuration.
        status = 2;
        m_log.error("Exception message: " + e.getMessage(), e);

        cfg.setProperty("oracle.sysman.emSDK.svlt.ConsoleMode", "dbStandalone");
      }
    }

    try
    {
      EMRedirectFilter.initialize(cfg);
    } catch (Exception e) {
      m_log.error("Exception message: " + e.getMessage(), e);
    }

    // Proxy settings are copied into JVM-wide system properties, which the standard java.net HTTP
    // handler reads; without proxyHost, no proxy property is set at all.
    String proxyHost = cfg.getProperty("proxyHost");
    if (proxyHost != null)
    {
      String proxyPort = cfg.getProperty("proxyPort");
      String dontProxyFor = cfg.getProperty("dontProxyFor");

      Properties props = System.getProperties();

      props.put("http.proxyHost", proxyHost.trim());

      if (proxyPort != null)
        props.put("http.proxyPort", proxyPort.trim());

      if (dontProxyFor != null)
      {
        StringBuffer buffer = new StringBuffer();
        boolean first = true;

        // The comma-separated list becomes the pipe-separated form http.nonProxyHosts expects,
        // with each entry trimmed: "a.com, *.b.com" becomes "a.com|*.b.com".
        StringTokenizer tokenizer = new StringTokenizer(dontProxyFor, ",");

        while (tokenizer.hasMoreTokens())
        {
          String tok = tokenizer.nextToken();

          if (first)
            first = false;
          else {
            buffer.append("|");
          }

          buffer.append(tok.trim());
        }

        props.put("http.nonProxyHosts", buffer.toString());
      }
    }

    Properties[] integrations = cfg.getConfigOfType(ConfigManager.INTEGRATION);

    // Each integration class is loaded by name and created through its no-argument constructor,
    // then given the context; any failure is logged and the loop moves on to the next entry.
    for (int i = 0; i < integrations.length; i++) {
      String cn = null;

      try {
        String integName = integrations[i].getProperty(ConfigManager.NAME);

        cn = integrations[i].getProperty(ConfigManager.CLASS);

        Integration intg = (Integration)Class.forName(cn).newInstance();

        intg.init(ctx);
      } catch (ClassNotFoundException e) {
        m_log.error("Integration Class not found: " + cn);
      }
      catch (NoClassDefFoundError e) {
        m_log.error("Integration Class not found: " + cn);
      } catch (Exception e) {
        m_log.error("Exception message: " + e.getMessage(), e);
      }
    }

    // Each entry maps a target type to a URL generator built from its URL pattern; only an encode
    // value of "false" (any case) turns character encoding off, and any other value leaves the
    // generator's default.
    Properties[] targetses = cfg.getConfigOfType(ConfigManager.TARGET_HOMEPAGE_URL);

    for (int i = 0; (targetses != null) && (i < targetses.length); i++) {
      try {
        String type = targetses[i].getProperty(ConfigManager.TARGET_TYPE);
        String pageUrl = targetses[i].getProperty(ConfigManager.URL);

        String encode = targetses[i].getProperty(ConfigManager.ENCODE_CHARACTER);

        URLGenerator gen = URLGenerator.create(pageUrl);

        if ("false".equalsIgnoreCase(encode))
          gen.setEncodeCharacter(false);

        integMgr.setTargetURLGenerator(type, gen);
      } catch (Exception e) {
        m_log.error("Exception message: " + e.getMessage(), e);
      }
    }

    Properties[] rels = cfg.getConfigOfType(ConfigManager.RELATED_LINK);

    // Builds one Link per related-link entry from its text and URL and files it under the entry's
    // page type.
    for (int i = 0; (rels != null) && (i < rels.length); i++) {
      String page = rels[i].getProperty(ConfigManager.PAGE_TYPE);
      String text = rels[i].getProperty(ConfigManager.TEXT);
      String pageUrl = rels[i].getProperty(ConfigManager.URL);
      String encode = rels[i].getProperty(ConfigManager.ENCODE_CHARACTER);

      Link link = new Link();
      link.setText(text);
      link.setDestination(pageUrl);

      if ("false".equalsIgnoreCase(encode))
      {
      }

      integMgr.addRelatedLink(page, link);
    }

    ReaderFactory readerFact = ReaderFactory.instance();
    XMLReader reader = null;
    try
    {
      reader = readerFact.getReader();

      reader.setContentHandler(new NavCfgHandler(ctx));
      // The navigation file is read from WEB-INF/config under the web application's real root
      // path, and NavCfgHandler receives the parse events.
      String fname = ctx.getRealPath("/") + File.separator + "WEB-INF" + File.separator + "config" + File.separator + "consoleConfig.xml";

      FileReader fin = new FileReader(fname);

      reader.parse(new InputSource(fin));

      fin.close();
    }
    catch (Exception e)
    {
      m_log.error("Exception message: " + e.getMessage(), e);
    }
    finally
    {
      // The reader goes back to the factory's pool even when creation of the file reader or the
      // parse fails.
      if (reader != null) {
        readerFact.returnReader(reader);
      }
    }

    // Started in every console mode, before any of the mode-specific services.
    HealthMonitor.start();

    if ((EMServletUtil.isEnterpriseMode(ctx)) || (EMServletUtil.isEmbeddedDBConsoleMode(ctx)))
    {
      // Enterprise mode runs the heartbeat recorder; the embedded DB console mode runs the shared
      // OmsServiceDriver instance instead.
      if (EMServletUtil.isEnterpriseMode(ctx))
      {
        OMSHeartbeatRecorder omsHBRec = new OMSHeartbeatRecorder();

        try
        {
          omsHBRec.init(ctx);

          omsHBRec.start();
        }
        catch (Exception e) {
          m_log.error("Could not initialize OMS heartbeat recorder", e);
          // Rethrowing makes contextInitialized fail in the container, so the later steps,
          // including the status attribute, are skipped.
          throw new RuntimeException("Could not initialize OMS heartbeat recorder: " + e.toString());
        }

        ServiceUtil.setService(ctx, OMSHeartbeatRecorder.class.getName(), omsHBRec);
      }
      else
      {
        if (m_log.isDebugEnabled()) {
          m_log.debug("create oms service driver");
        }
        OmsServiceDriver omssrv = OmsServiceDriver.getInstance();
        try
        {
          omssrv.init(ctx);

          omssrv.start();
        } catch (Exception e) {
          m_log.error("Could not initialize OMS service driver", e);

          throw new RuntimeException("Could not initialize OMS service driver: " + e.toString());
        }
      }

      // The notification manager runs in both repository modes and is registered so other code can
      // look it up from the context.
      NotificationMgr nmgr = new NotificationMgr();

      try {
        nmgr.init(ctx);

        nmgr.start();
      }
      catch (Exception e) {
        m_log.error("Could not initialize OMS Notification Manager", e);
        throw new RuntimeException("Could not initialize OMS Notification Manager: " + e.toString());
      }
      ServiceUtil.setService(ctx, NotificationMgr.class.getName(), nmgr);

      // Hands the OMS handshake object to EMDClient as its handshake host.
      EMDClient.setHandshakeHost(OMSHandshake.instance(ctx));

      FxferRecv.init(ctx);

      JobReceiver.init(ctx);

      // Bad SQL evaluation is started only in enterprise mode, after the receivers are set up.
      if (EMServletUtil.isEnterpriseMode(ctx)) {
        BadSQLEvaluation bse = new BadSQLEvaluation();

        try {
          bse.init(ctx);

          bse.start();
        }
        catch (Exception e)
        {
          m_log.error("Could not initialize BadSQLEvaluation", e);
          throw new RuntimeException("Could not initialize BadSQLEvaluation : " + e.toString());
        }
      }
    }

    if (EMServletUtil.isSingleNodeMode(ctx))
      new UUID();

    // Status 0 stores "1" (valid connection service); any other status stores "2".
    if (status == 0) {
      ctx.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "1");
    }
    else
    {
      ctx.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", "2");
    }

    String disableClassLoading = cfg.getProperty("oracle.sysman.emSDK.svlt.disableClassLoading");

    // Preloading runs unless the property equals TRUE, ignoring case; a missing property counts as
    // enabled.
    if ((disableClassLoading == null) || (!disableClassLoading.equalsIgnoreCase("TRUE")))
    {
      // ORACLE_HOME is read as a JVM system property, not from the process environment.
      String oracle_home = System.getProperty("ORACLE_HOME");

      if (oracle_home == null)
      {
        m_log.debug("Environment variable ORACLE_HOME is null. Skip pre-loading of UI classes");
      }
      else
      {
        String configDir = oracle_home + File.separator + "sysman" + File.separator + "config" + File.separator;

        String fname = null;

        // Only enterprise mode names a class list; in every other mode fname stays null and
        // nothing is loaded.
        if (EMServletUtil.isEnterpriseMode(ctx))
          fname = "gridcontrol_classes.lst";
        if (fname != null)
          loadClasses(configDir + fname);
      }
    }
    else {
      m_log.debug("disableClassLoading set to true. Skip pre-loading of UI classes");
    }

    // Only the standalone mode, which uses no repository, writes the help set list under the web
    // root.
    if ((!EMServletUtil.isEnterpriseMode(ctx)) && (!EMServletUtil.isEmbeddedDBConsoleMode(ctx)))
    {
      String home = ctx.getRealPath("/");
      try
      {
        BuildMasterHelpSet helpSet = new BuildMasterHelpSet(home);

        helpSet.writeHelpSetList();
      }
      catch (IOException e)
      {
        m_log.warn("Exception in building ohwconfig.xml");
        m_log.error(e, e);
      }
    }
    m_log.info("Done Successfully");
  }

  public void contextDestroyed(ServletContextEvent evt)
  {
    // Releases the services registered in the context during startup.
    ServiceUtil.cleanupServices(evt.getServletContext());
  }

  /**
   * Reads one fully qualified class name per line and loads each with Class.forName, which also
   * runs its static initializers so later requests skip that cost. A class that fails with an
   * Exception is logged at debug level and skipped. A missing or unreadable file is only logged,
   * and startup carries on.
   */
  private void loadClasses(String fname)
  {
    m_log.debug("Loading UI classes started.");

    BufferedReader br = null;
    long startTime = System.currentTimeMillis();

    try
    {
      br = new BufferedReader(new InputStreamReader(new FileInputStream(fname)));

      String line = null;

      while ((line = br.readLine()) != null)
      {
        try
        {
          Class.forName(line);
        } catch (Exception e) {
          m_log.debug("Failed to load class " + line);
        }
      }
    }
    catch (FileNotFoundException e) {
      m_log.debug("Can't find file " + fname);
    } catch (IOException e) {
      m_log.debug("Error reading file " + fname);
    }
    finally
    {
      try
      {
        if (br != null)
          br.close();
      }
      catch (IOException e) {
      }
    }
    // Elapsed time is logged even when the file could not be opened or read.
    long endTime = System.currentTimeMillis();

    m_log.debug("Loading UI classes ended. Time taken (ms) = " + (endTime - startTime));
  }

}
