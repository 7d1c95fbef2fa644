/*
 * Registers the console's services, navigation links, page handlers, image factories, URL
 * generators, target folders, related links and per-target-type config handlers, all during
 * servlet-context initialization. The set that gets registered depends on the deployment mode
 * reported by EMServletUtil. Enterprise mode gets the most, embedded DB console mode shares most
 * of it, single node mode gets a small set, and any other mode gets only the shared parts. init
 * registers the manager services at its start and only later fetches those managers through
 * getInstance and fills them. The inner URL generator classes copy a "timePeriod" context entry
 * into "pageType" and may change the target page before the base class builds the URL.
 */
package oracle.sysman.eml.app;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.img.MethodImageFactory;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.home.em2go.HomePageHandlerEm2go;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.eml.admin.rep.CompTargetConfigHandler;
import oracle.sysman.eml.admin.rep.blackout.BlackoutLinkFactory;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigLinkFactory;
import oracle.sysman.eml.config.EmdTargetConfigHandler;
import oracle.sysman.eml.config.HostTargetConfigHandler;
import oracle.sysman.eml.config.TargetConfigController;
import oracle.sysman.eml.ecm.inv.EcmInvController;
import oracle.sysman.eml.health.SystemHealthController;
import oracle.sysman.eml.home.ConsoleHomeController;
import oracle.sysman.eml.host.HostController;
import oracle.sysman.eml.jobs.JobLinkFactory;
import oracle.sysman.eml.metrics.MetricController;
import oracle.sysman.eml.metrics.MetricLinkFactory;
import oracle.sysman.eml.mntr.MntrLinkFactory;
import oracle.sysman.eml.mntr.client.JSPController;
import oracle.sysman.eml.mntr.metrics.AvailabilityImageFactory;
import oracle.sysman.eml.mntr.metrics.MetricDetailImageFactory;
import oracle.sysman.eml.mntr.metrics.MetricThresholdsController;
import oracle.sysman.eml.page.prog.ProgressPageController;
import oracle.sysman.eml.pref.HeaderLinkFactory;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.eml.target.CompTargetImageFactory;
import oracle.sysman.eml.target.GroupController;
import oracle.sysman.eml.target.TargetLinkFactory;
import oracle.sysman.eml.target.TargetSelectionController;

import org.apache.log4j.Category;

/**
 * All the work happens in init; the inner classes are non-static, so each instance of them holds a
 * reference to the enclosing integration.
 */
public class ConsoleBaseIntg extends Integration
{
  private static final Category m_log = Category.getInstance("eml");
  
  
  // Initialize the support classes
  public void init(ServletContext sc)
  {
    // Each initService call passes the same fully qualified class name as both arguments. The
    // calls before the mode test run in every mode.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.svc.cache.CacheManager",
                                "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Initialize Chart cache manager and set in servlet context.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.chart.EmChartCacheManager",
                                "oracle.sysman.emSDK.chart.EmChartCacheManager");

    
    // Register the LinkFactoryManager as a service on the server.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.nav.LinkFactoryManager",
                                "oracle.sysman.emSDK.nav.LinkFactoryManager");

    // Register the ImageFactoryManager as a service on the server.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.img.ImageFactoryManager",
                                "oracle.sysman.emSDK.img.ImageFactoryManager");
    
    // Register the PageHandlerManager as a service on the server.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.svlt.PageHandlerManager",
                                "oracle.sysman.emSDK.svlt.PageHandlerManager");
    
    // This manager is registered in every mode because the config handler block at the end of init
    // fetches it whatever the mode.
    ServiceUtil.initService(sc, "oracle.sysman.emSDK.tgt.ConfigHandlerManager",
                                "oracle.sysman.emSDK.tgt.ConfigHandlerManager");    
                                

    // Initialize Port Manager only in single node mode.
    if(EMServletUtil.isSingleNodeMode(sc))
    {
      // The port and config managers are only registered when isSingleNodeMode is true; no other
      // mode gets them.
      ServiceUtil.initService(sc, "oracle.sysman.emSDK.ias.port.PortManager",
                                  "oracle.sysman.emSDK.ias.port.PortManager");

      ServiceUtil.initService(sc, "oracle.sysman.emSDK.ias.conf.ConfigManager",
                                  "oracle.sysman.emSDK.ias.conf.ConfigManager");

    }// if


    // Register all LinkFactories
    LinkFactoryManager lm = LinkFactoryManager.getInstance(sc);


    // Stays null unless the single node branch runs, and it is only read inside that branch.
    String bundleName = null;
    
    // Enterprise and embedded DB console modes share this branch. The inner isEnterpriseMode tests
    // pick out what only enterprise mode gets, so embedded DB console mode gets no top-level
    // global links here.
    if(EMServletUtil.isEnterpriseMode(sc) || EMServletUtil.isEmbeddedDBConsoleMode(sc))
    {
      if (EMServletUtil.isEnterpriseMode(sc))
      {
        // The six top-level links each pass "/" as the fifth argument and an index running 0 to 5
        // as the last, in the order home, targets, functions, events, jobs, management. Their text
        // keys are looked up in SDKUIMsg.
        LinkUtil.addGlobalLink(sc, "home", 
                               SDKUIMsg.class.getName(), 
                               "12", "/home", "/", 0);

        LinkUtil.addGlobalLink(sc, "targets",
                               SDKUIMsg.class.getName(),
                               "6", "/targets", "/", 1);

        LinkUtil.addGlobalLink(sc, "functions",
                               SDKUIMsg.class.getName(),
                               "TASKS", "/functions", "/", 2);

        // The destination embeds a ctxType value after a "$" separator, unlike the plain paths of
        // the other links.
        LinkUtil.addGlobalLink(sc, "events",
                               SDKUIMsg.class.getName(),
                               "ALERTS", "/events$ctxType=targetsDown", "/", 3);
      
        LinkUtil.addGlobalLink(sc, "jobs/jobsTable", 
                               SDKUIMsg.class.getName(), 
                               "JOBS", "/jobs/jobsTable", "/", 4);
        
        LinkUtil.addGlobalLink(sc, "management", 
                               SDKUIMsg.class.getName(), 
                               "MGMT_SYSTEM", "/health/healthHome", "/", 5);
      }

      // The header factory is kept in a local variable because its name is needed below to tie it
      // to the global links.
      LinkFactory htf = new HeaderLinkFactory();
      lm.addLinkFactory(htf);

      if (EMServletUtil.isEnterpriseMode(sc))
      {
        // Five of the six enterprise global links are tied to the header factory; "home" is the
        // only one not tied to it.
        lm.addIntegratedFactory("targets", htf.getName());
        lm.addIntegratedFactory("events", htf.getName());
        lm.addIntegratedFactory("functions", htf.getName());
        lm.addIntegratedFactory("management", htf.getName() );
        lm.addIntegratedFactory("jobs/jobsTable", htf.getName() );
      }
      // These six factories are added in both enterprise and embedded DB console modes, one new
      // instance each.
      lm.addLinkFactory( new MntrLinkFactory() );
      lm.addLinkFactory( new TargetLinkFactory() );
      lm.addLinkFactory( new MetricLinkFactory() );
      lm.addLinkFactory( new JobLinkFactory() );
      lm.addLinkFactory( new EmdConfigLinkFactory() );
      lm.addLinkFactory( new BlackoutLinkFactory() );
      // The agents link uses "management" where the top-level links use "/", with index 1 and text
      // from HealthResourceBundle. In embedded DB console mode the "management" link itself is not
      // added by this method.
      LinkUtil.addGlobalLink(sc, "admin/rep/emdList", 
                                 oracle.sysman.resources.health.HealthResourceBundle.class.getName(), 
                                 "AGENTS", 
                                 "/admin/rep/emdList",
                                 "management", 
                                 1);
    }
    else if (EMServletUtil.isSingleNodeMode(sc))
    {
      
      // Both single node links point to "/targets". "targets" sits at index 0 under "/", and
      // "allTargets" sits at index 1 with "targets" in the fifth argument.
      bundleName = SDKUIMsg.class.getName();
      LinkUtil.addGlobalLink(sc, "targets", bundleName, "6", "/targets", "/", 0);
      LinkUtil.addGlobalLink(sc, "allTargets", bundleName, "8", "/targets", "targets", 1);
    }


    // Register page handlers
    PageHandlerManager psm = PageHandlerManager.getInstance(sc);

    // This is the only page handler registered in every mode.
    psm.setPageHandler("aboutApplication", new AboutApplicationController() );
    if(EMServletUtil.isEnterpriseMode(sc) || EMServletUtil.isEmbeddedDBConsoleMode(sc))
    {
      if(EMServletUtil.isEnterpriseMode(sc))
      {
        // The home page handler exists only in enterprise mode; embedded DB console mode gets the
        // other handlers in this block without it.
        psm.setPageHandler("home", new ConsoleHomeController() );
      }
      psm.setPageHandler("monitoring/client", new JSPController() );
      psm.setPageHandler("metrics", new MetricController() );
      psm.setPageHandler("health", new SystemHealthController() );
      // "health" and "health/data" get separate SystemHealthController instances rather than one
      // shared instance.
      psm.setPageHandler("health/data", new SystemHealthController() );
      psm.setPageHandler("target/targetSelection", new TargetSelectionController() );
      psm.setPageHandler("iconKeys", new IconKeyController() );
      psm.setPageHandler("functions", new EcmInvController() );
      // Each of the five threshold page names gets its own new MetricThresholdsController
      // instance.
      psm.setPageHandler("monitoring/targetSelection",
                         new MetricThresholdsController());
      psm.setPageHandler("monitoring/copyMetricThresholdsDiffCounts", 
                         new MetricThresholdsController());
      psm.setPageHandler("monitoring/copyMetricThresholdsDiffDetails", 
                         new MetricThresholdsController());
      psm.setPageHandler("monitoring/metricThresholdsPendingChanges",
                         new MetricThresholdsController());
      psm.setPageHandler("monitoring/metricThresholdsPastChanges",
                         new MetricThresholdsController());
      psm.setPageHandler("admin/rep/emdConfig/addHostInstruction",
                         new TargetConfigController());
      psm.setPageHandler("page/progressPage",
                         new ProgressPageController());
    }
    else if(EMServletUtil.isSingleNodeMode(sc))
    {

      // Single node mode registers only this handler besides aboutApplication.
      psm.setPageHandler("host/sitemap",
                         new HostController() );
    }

    // Register MetricDetailImageFactory & AvailabilityImageFactory as main image factory...
    ImageFactoryManager iml = ImageFactoryManager.getInstance(sc);
    // Image factories are registered the same way in every mode.
    iml.addImageFactory("monitoring/metricDetail", new MetricDetailImageFactory() );
    // The host factory below is described by a page name, a class name string and the method name
    // "getImage" rather than by an instance.
    iml.addImageFactory("monitoring/availOverview", new AvailabilityImageFactory() );

    // Register HostImageFactory as host image factory...
    iml.addImageFactory("monitoring/host",
                        new MethodImageFactory("monitoring/host",
                                               "oracle.sysman.eml.mntr.host.HostImageFactory",
                                               "getImage") );

    // register CompTargetImageFactory as target image factory
    iml.addImageFactory("target", new CompTargetImageFactory() );


    IntegrationManager im = IntegrationManager.getInstance(sc);

    // Enterprise and embedded DB console modes get all target and page URL generators, folders and
    // related links. Any other mode, single node included, only gets the METRIC_DETAILS generator
    // in the else branch.
    if(EMServletUtil.isEnterpriseMode(sc) || EMServletUtil.isEmbeddedDBConsoleMode(sc))
    {
      if (EMServletUtil.isEnterpriseMode(sc))
      {

        // Send back composite targets to the right page
        im.setTargetURLGenerator("composite",  
                                  URLGenerator.create("target/groupHomepage") );
        // "composite" gets a second setTargetURLGenerator call, this time an Em2go generator with
        // the same page plus its Em2go path. "oracle_database_group" gets the same pairing below.
        im.setTargetURLGenerator("composite",
                                 URLGeneratorEm2go.getInstance("target/groupHomepage", 
                                                          Em2goUtil.getEm2goPathForLink("target/groupHomepage"), 
                                                          null, false));

        // Register GroupController to control group home
        GroupController  mGroupController = new GroupController();
        
        // One GroupController instance serves both group page names. The two Em2go page names get
        // separate HomePageHandlerEm2go instances.
        psm.setPageHandler("target/groupHomepage", mGroupController );

        // register composite target as TargetHandler
        psm.setPageHandler("target/compTargetComponents",
                           mGroupController);

        psm.setPageHandler("target/em2go/groupHomepage", new HomePageHandlerEm2go());
        psm.setPageHandler("target/em2go/compTargetComponents", new HomePageHandlerEm2go());

        // These group generators use the "REQUEST_PARAMETER" encode type, while the other
        // generators in this method use "PATHINFO".
        im.setTargetURLGenerator("oracle_database_group", 
                                 URLGenerator.create("database/group", 
                                                     "REQUEST_PARAMETER") );
        im.setTargetURLGenerator("oracle_database_group", 
                                 URLGeneratorEm2go.getInstance("database/group",
                                                          Em2goUtil.getEm2goPathForLink("database/group"),
                                                          "REQUEST_PARAMETER",false));

        im.setTargetURLGenerator("host_group", 
                                  URLGenerator.create("target/groupHomepage", 
                                  "REQUEST_PARAMETER") );

        // The cmOverview and ebsOverview generators each carry the fixed request parameter
        // event=doLoad in addition to the page.
        URLGenerator g = URLGenerator.create("monitoring/cmOverview", "PATHINFO");
        g.addRequestParam("event","doLoad");
        im.setTargetURLGenerator("oracle_icm", g );
      
        URLGenerator g2 = URLGenerator.create("monitoring/ebsOverview", "PATHINFO");
        g2.addRequestParam("event","doLoad");
        im.setTargetURLGenerator("oracle_apps_system", g2);
      }
    
      // The host generator is registered in both enterprise and embedded DB console modes, whereas
      // the group and apps generators above are enterprise only.
      im.setTargetURLGenerator("host",
                               URLGeneratorEm2go.getInstance("monitoring/hostOverview",
                                                        Em2goUtil.getEm2goPathForLink("monitoring/hostOverview"),
                                                        "PATHINFO",
                                                        false));

      // This parameter list is shared by the ALL_METRICS, MANAGE_THRESHOLDS, BLACKOUTS and
      // user-defined-metrics generators.
      String[] htParamsPP = {"target", "type"};
      im.setPageURLGenerator("ALL_METRICS", URLGenerator.create("metrics/allMetrics", htParamsPP) );
    
      // METRIC_DETAILS, METRIC_INDEX_DETAILS, ALERT_DETAILS and AVAILABILITY use the inner
      // generator classes, which pick their page per call.
      im.setPageURLGenerator("METRIC_DETAILS", new MetricDetailsURLGenerator() );

      im.setPageURLGenerator("METRIC_INDEX_DETAILS",
                             new MetricIndexDetailsURLGenerator() );
    
      im.setPageURLGenerator("ALERT_DETAILS", new AlertDetailsURLGenerator() );

      // The folder links below fetch this generator by name, so this registration has to stay
      // before that lookup.
      im.setPageURLGenerator("TARGET_FOLDER",URLGenerator.create("targets", "PATHINFO") );

      im.setPageURLGenerator("AVAILABILITY", new AvailabilityURLGenerator() );

      im.setPageURLGenerator("MANAGE_THRESHOLDS", 
                             URLGenerator.create("monitoring/manageMetrics",
                                                 "PATHINFO", htParamsPP) );

      im.setPageURLGenerator("BLACKOUTS", 
                             URLGenerator.create("target/targetBlackouts",
                                                 "PATHINFO", htParamsPP) );

      im.setPageURLGenerator("METRIC_ERRORS", 
                             URLGenerator.create("target/targetMetricErrors", "PATHINFO")) ;

      // Agent targets go to the agent configuration page, and the repository target type goes to
      // the system health home.
      im.setTargetURLGenerator( "oracle_emd", 
      URLGenerator.create( "admin/rep/emdConfig/emdTargetsMain",
                           "PATHINFO"));  

      im.setTargetURLGenerator("oracle_emrep",
                               URLGenerator.create("health/healthHome", "PATHINFO"));

      Link thFolder;
      // One map is reused for all three folders. Each put overwrites "ctxType" before its getURL
      // call, so the Databases, Hosts and Groups URLs each see only their own value.
      Map ctxParam = new HashMap();
      // This is the TARGET_FOLDER generator registered above; the folder URLs are built here once,
      // with a null request.
      URLGenerator ctxTargetFolder = im.getPageURLGenerator("TARGET_FOLDER");

      // Any targets of this type

      thFolder = new Link();
      thFolder.setName("Databases");
      thFolder.setProperty("bundleClass", PrefMsg.class.getName());
      thFolder.setProperty("textKey", "Databases");
      ctxParam.put("ctxType", "Databases");      
      thFolder.setDestination(ctxTargetFolder.getURL(sc, null, ctxParam));
      // Each folder definition maps one link to the target types it groups; here only
      // "oracle_database".
      im.addFolderDefinition( thFolder, new String[]{"oracle_database"} );

      // Hosts type

      thFolder = new Link();
      thFolder.setName("Hosts");
      thFolder.setProperty("bundleClass", PrefMsg.class.getName());
      thFolder.setProperty("textKey", "Hosts");
      ctxParam.put("ctxType", "Hosts");      
      thFolder.setDestination(ctxTargetFolder.getURL(sc, null, ctxParam));
      im.addFolderDefinition( thFolder, new String[]{"host"} );

      // Groups type

      thFolder = new Link();
      thFolder.setName("Groups");
      thFolder.setProperty("bundleClass", PrefMsg.class.getName());
      thFolder.setProperty("textKey", "Groups");
      ctxParam.put("ctxType", "Groups");      
      thFolder.setDestination(ctxTargetFolder.getURL(sc, null, ctxParam));
      // Groups covers the same three composite types that receive CompTargetConfigHandler at the
      // end of init.
      im.addFolderDefinition( thFolder, new String[]{"composite", 
                                                     "host_group", 
                                                     "oracle_database_group"} );

      // "ALL_METRICS" link (on default_homepage page)
      Link relLink = new Link();
      // Each related link below on default_homepage sets a pageType equal to a page URL generator
      // name registered above, for example "ALL_METRICS".
      relLink.setName("ALL_METRICS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "13");
      relLink.setProperty("pageType", "ALL_METRICS");
      im.addRelatedLink("default_homepage", relLink);

      // "MANAGE_THRESHOLDS" link (on default_homepage page)
      relLink = new Link();
      relLink.setName("MANAGE_THRESHOLDS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "MANAGE_METRICS");
      relLink.setProperty("pageType", "MANAGE_THRESHOLDS");
      im.addRelatedLink("default_homepage", relLink);

      // "ALERT_DETAILS" link (on default_homepage page)
      relLink = new Link();
      relLink.setName("ALERT_DETAILS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "ALERT_HISTORY");
      relLink.setProperty("pageType", "ALERT_DETAILS");
      im.addRelatedLink("default_homepage", relLink);

      // "BLACKOUTS" link (on default_homepage page)
      relLink = new Link();
      relLink.setName("BLACKOUTS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "TARGET_BLACKOUTS");
      relLink.setProperty("pageType", "BLACKOUTS");
      im.addRelatedLink("default_homepage", relLink);

      // "Target Configuration" link (on default_homepage page)
      ConfigHandlerManager chm = ConfigHandlerManager.getInstance(sc);
      // This link is built on the ConfigHandlerManager rather than on a URL generator. The
      // variable is local to this block, so the later chm declaration after the if/else does not
      // clash with it.
      relLink = new DynamicLink(chm);
      relLink.setName("TARGET_CONFIG");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "TGT_CONFIG");
      relLink.setProperty("pageType", "TARGET_CONFIG");
      im.addRelatedLink("default_homepage", relLink);

      // "USER_DEFINED_METRICS" on host_homepage
      URLGenerator udmg = URLGenerator.create("monitoring/userDefinedMetrics", "PATHINFO", htParamsPP);
      // Links built on a URL generator, like this one, set no pageType property.
      relLink = new DynamicLink(udmg);
      relLink.setName("monitoring/userDefinedMetrics");
  
      relLink.setProperty("bundleClass", "oracle.sysman.resources.MntrResourceBundle");
      relLink.setProperty("textKey", "USER_DEFINED_METRICS");

      im.addRelatedLink("host_homepage", relLink);

      // "FUNCTIONS" on host_homepage
      URLGenerator fug = URLGenerator.create("functions", "PATHINFO", null);
      relLink = new DynamicLink(fug);
      relLink.setName("functions");
  
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsgID");
      relLink.setProperty("textKey", "TASKS");

      relLink.setProperty("bundleClass", "oracle.sysman.eml.ecm.util.EcmResourceBundle");
      relLink.setProperty("textKey", "FUNC_INTRO_HDR");

      im.addRelatedLink("host_homepage", relLink);

      // "Patch instruction page" on oracle_emd_homepage
      String[] htInitParamsPP = {"target", "type", "init"};
      // The patch page generator adds "init" to the usual target and type parameters.
      URLGenerator patchPageURL = URLGenerator.create("ecm/patch/patchWiz_Patch", "PATHINFO", htInitParamsPP);
      relLink = new DynamicLink(patchPageURL);
      relLink.setName("ecm/patch/patchWiz_Patch");
  
      relLink.setProperty("bundleClass", "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg");
      relLink.setProperty("textKey", "PATCH");

      im.addRelatedLink("oracle_emd_homepage", relLink);
      
      // "MANAGE_Thresholds" on allMetricsPage
      relLink = new Link();
      relLink.setName("MANAGE_THRESHOLDS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "MANAGE_METRICS");
      relLink.setProperty("pageType", "MANAGE_THRESHOLDS");
      im.addRelatedLink("ALL_METRICS", relLink);

      // "USER_DEFINED_METRICS" on allMetricsPage
      URLGenerator udmg2 = URLGenerator.create("monitoring/userDefinedMetrics", "PATHINFO", htParamsPP);
      relLink = new DynamicLink(udmg2);
      relLink.setName("monitoring/userDefinedMetrics");
  
      relLink.setProperty("bundleClass", "oracle.sysman.resources.MntrResourceBundle");
      relLink.setProperty("textKey", "USER_DEFINED_METRICS");
      // This is the only related link registered with a condition. It appears on ALL_METRICS only
      // when the context type is host or oracle_database.
      im.addRelatedLink("ALL_METRICS", relLink, new HostCondition());

      // "MANAGE METRIC THRESHOLDS" on MetricIndexDetailsPage
      relLink = new Link();
      relLink.setName("MANAGE_THRESHOLDS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "MANAGE_METRICS");
      relLink.setProperty("pageType", "MANAGE_THRESHOLDS");
      // The index details and metric details pages both get the same manage-thresholds link as
      // default_homepage, each as its own Link instance.
      im.addRelatedLink("METRIC_INDEX_DETAILS", relLink);

      // "MANAGE METRIC THRESHOLDS" on MetricDetailsPage
      relLink = new Link();
      relLink.setName("MANAGE_THRESHOLDS");
      relLink.setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
      relLink.setProperty("textKey", "MANAGE_METRICS");
      relLink.setProperty("pageType", "MANAGE_THRESHOLDS");
      im.addRelatedLink("METRIC_DETAILS", relLink);
    } // if EnterPriseMode
    else 
    {
      // CoreMode


      // Register MetricDetailsURLGenerator
      im.setPageURLGenerator("METRIC_DETAILS",
                             new MetricDetailsURLGenerator() );
    } // else CoreMode


    // Register the config handlers
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(sc);
    // Config handlers are registered in every mode. The three composite types share the handler
    // class, each with its own instance.
    chm.setConfigHandler("composite", new CompTargetConfigHandler(false));
    chm.setConfigHandler("oracle_database_group", new CompTargetConfigHandler(false));
    chm.setConfigHandler("host_group", new CompTargetConfigHandler(false));
    chm.setConfigHandler("host", new HostTargetConfigHandler(false));
    chm.setConfigHandler("oracle_emd", new EmdTargetConfigHandler(false, true, false, false));
  } 

  /**
   * Nothing registered in init is undone here.
   */
  public void destroy(ServletContext servletContext)
  {}

  // Class to validate host based links...
  class HostCondition implements Condition
  {
    /**
     * Returns true only when the context's "type" is exactly "host" or "oracle_database"; a
     * missing type gives false. cxt must be non-null, because get is called on it directly.
     */
    public boolean isSatisified(ServletContext sc, ServletRequest req, String pt, Map cxt)
    {
      String type = (String)cxt.get("type");
      if (type != null)
        return (type.equals( "host") ||
                type.equals( "oracle_database"));
      else
        return false;
    }
  }

  /**
   * Builds alert detail URLs with the nine listed properties. Each call picks either the current
   * status page or the severity chart page.
   */
  class AlertDetailsURLGenerator extends URLGenerator
  {
    /**
     * The constructor sets the defaults, PATHINFO encoding and the severity chart page, which
     * getURL may change per call.
     */
    public AlertDetailsURLGenerator()
    {
      setEncodeType("PATHINFO");
      setPageName("monitoring/severityChart");
      String props[] = {"target", "type", "metric", "metricColumn", "keyValue", 
              "pageType", "memberStatus", "recursive", "alertType"};
      setProperties(props);
    }

    /**
     * One instance is registered and shared, and each call changes its page name before
     * super.getURL reads it. The method is synchronized so that two calls cannot interleave
     * between those two steps. The caller's map is changed in place.
     */
    public synchronized String getURL(ServletContext sc, ServletRequest req, Map context)
    {
      // Figure page type
      if (context != null )
      {
        String pageType = (String)context.get("timePeriod");
        if (pageType != null )
        {
          // A timePeriod entry replaces any pageType already present and is then removed. For
          // example {timePeriod=current} becomes {pageType=current}, which selects
          // monitoring/statusCurrent.
          context.put("pageType", pageType);
          context.remove("timePeriod");
        }
        
        // Any pageType other than "current", or none at all, selects the severity chart page.
        if ( "current".equals(context.get("pageType")))
        {
          setPageName("monitoring/statusCurrent");
        }
        else
        {
          setPageName("monitoring/severityChart");
        }
      }
    
    
      return super.getURL(sc, req, context);   
    }
  }

  /**
   * Keeps both a normal page and an Em2go page, and switches them together for refresh page types.
   */
  class MetricDetailsURLGenerator extends URLGeneratorEm2go
  {
    public MetricDetailsURLGenerator()
    {
      setEncodeType("PATHINFO");
      setPageName("monitoring/metricDetail");
      setPageNameEm2go(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
  
    }

    /**
     * Synchronized for the same reason as the alert generator: the page names set here are read by
     * super.getURL within the same call.
     */
    public synchronized String getURL(ServletContext sc, ServletRequest req, Map context)
    {
      // Figure page type
      if (context != null )
      {
        String pageType = (String)context.get("timePeriod");
        if (pageType != null )
        {
          context.put("pageType", pageType);
          context.remove("timePeriod");
        }
      
        if ( EMServletUtil.isEnterpriseMode(sc) || EMServletUtil.isEmbeddedDBConsoleMode(sc))
        {
          String ptype = (String) context.get("pageType");
          // In enterprise or embedded DB console mode, pageType "refresh1min" selects
          // monitoring/metricDetailCurrent and its Em2go path. Any other value, or null, selects
          // monitoring/metricDetail.
          if ( ( ptype != null ) && 
               ( ptype.equals( "refreshManual" ) || 
                 ptype.equals( "refresh30secs" ) || 
                 ptype.equals( "refresh1min" ) ||
                 ptype.equals( "refresh5mins" ) )  )
          {
            setPageName("monitoring/metricDetailCurrent");
            setPageNameEm2go(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent"));
        
          }
          else
          {
            setPageName("monitoring/metricDetail");
            setPageNameEm2go(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
          }
        }
        else if( EMServletUtil.isSingleNodeMode(sc) )
        {
          // Single node mode changes only the normal page name and leaves the Em2go page name as
          // it was.
          setPageName("metrics/metricDetailCurrent");
        }
      }
      
      
      return super.getURL(sc, req, context);   
    }
  }

  /**
   * Uses the same timePeriod-to-pageType rewrite as the alert generator and chooses between the
   * current and average metric index pages.
   */
  class MetricIndexDetailsURLGenerator extends URLGenerator
  {
    public MetricIndexDetailsURLGenerator()
    {
      setEncodeType("PATHINFO");
      setPageName("monitoring/mcAvg");
    }

    public synchronized String getURL(ServletContext sc, ServletRequest req, Map context)
    {
      // Figure page type
      if (context != null )
      {
        String pageType = (String)context.get("timePeriod");
        if (pageType != null )
        {
          context.put("pageType", pageType);
          context.remove("timePeriod");
        }
        
        if ( "current".equals(context.get("pageType")))
        {
          // pageType "current" selects mcCurrent; every other value, or none, selects mcAvg.
          setPageName("monitoring/mcCurrent");
        }
        else
        {
          setPageName("monitoring/mcAvg");
        }
      }
    
    
      return super.getURL(sc, req, context);   
    }
  }

  /**
   * Its pages are fixed in the constructor, so unlike the other generators it changes no instance
   * state per call.
   */
  class AvailabilityURLGenerator extends URLGeneratorEm2go
  {
    public AvailabilityURLGenerator()
    {
      setEncodeType("PATHINFO");
      setPageName("monitoring/availOverview");
      setPageNameEm2go(Em2goUtil.getEm2goPathForLink("monitoring/availOverview"));
    }

    /**
     * Only renames timePeriod to pageType in the caller's map, then delegates. Since no page name
     * is changed here, the method is not synchronized.
     */
    public String getURL(ServletContext sc, ServletRequest req, Map context)
    {
      
      // Figure page type
      if (context != null )
      {
        String pageType = (String)context.get("timePeriod");
        if (pageType != null )
        {
          context.put("pageType", pageType);
          context.remove("timePeriod");
        }
      }
    
      return super.getURL(sc, req, context);   
    }
  }

}
