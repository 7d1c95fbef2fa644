/*
 * Wires the Chronos website monitoring pages into the console, but only in enterprise mode. init
 * registers a beacon lock service, a link factory and one page handler per page token. It then
 * picks the website target's homepage URL generator from the webappHomepageVersion init parameter,
 * and last registers the website config handler. The chosen mode is also written to the static
 * WEBAPP_HOMEPAGE field, which getWebappHomepage reads to decide which homepage token a page's
 * breadcrumb falls under. Because that field is static, it is shared by all instances and reflects
 * the last init that reached a mode branch.
 */
package oracle.sysman.eml.chronos;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.eml.chronos.controller.TxnController;
import oracle.sysman.eml.chronos.controller.TxnWizardController;
import oracle.sysman.eml.chronos.controller.WebsiteTargetController;
import oracle.sysman.eml.webapp.WebappHomepageHandler;
import oracle.sysman.eml.webapp.WebappLinkFactory;
import oracle.sysman.eml.webapp.controller.WebappAllJ2EEURLsHandler;
import oracle.sysman.eml.webapp.controller.WebappCorrelationPageHandler;
import oracle.sysman.eml.webapp.controller.WebappE2EConfigHandler;
import oracle.sysman.eml.webapp.controller.WebappE2EPerfDetailsHandler;
import oracle.sysman.eml.webapp.controller.WebappProcessingDetailsHandler;
import oracle.sysman.eml.webapp.controller.WebappRefreshHandler;
import oracle.sysman.eml.webapp.controller.WebappURLComponentPerfHandler;
import oracle.sysman.eml.webapp.controller.WebappURLPerfDetailsHandler;
import oracle.sysman.eml.webapp.controller.WebappURLPerfListHandler;
import oracle.sysman.eml.webapp.e2e.ctrl.IASBasicAuthController;
import oracle.sysman.eml.webapp.e2e.ctrl.TraceController;
import oracle.sysman.eml.webapp.eum.ctrl.AnalyzeLinksController;
import oracle.sysman.eml.webapp.eum.ctrl.EndUserAnalyzeController;

public class ChronosIntegration extends Integration
{
  /**
   * Name of the servlet context init parameter that selects the homepage mode; its value is
   * compared with the em4 and 904 constants, and any other value or its absence selects the
   * default mode.
   */
  private final static String WEBAPP_HOMEPAGE_VERSION_PROPERTY = "webappHomepageVersion";
  private final static String WAH_VERSION_DEFAULT = "default";
  private final static String WAH_VERSION_EM4 = "em4";
  private final static String WAH_VERSION_904 = "904";
  /**
   * Set by initPageHandlers; stays null until init runs in enterprise mode, since the constructor
   * sets nothing.
   */
  private WebappLinkFactory webappLinkFactory;
  // Returns to the website overview page
  public static String WEBAPP_HOMEPAGE = "monitoring/website/websiteOverview";

  public ChronosIntegration()
  {
  }
  
  /**
   * Registration runs in a fixed order: lock service, then link factory and page handlers, then
   * homepage mode, then the config handler for the website target type.
   */
  public void init(ServletContext servletContext)
  {
    // Outside enterprise mode nothing is registered and WEBAPP_HOMEPAGE keeps its overview value,
    // so getWebappHomepage still answers with the website overview.
    if (!(EMServletUtil.isEnterpriseMode(servletContext)))
    {
      return;
    }
    // getInitParameter gives null when the parameter is missing; the constant-first equals calls
    // below then just fail, so a missing value selects initDefault, as "default" does.
    String webappHomepageVersionProperty = servletContext.getInitParameter(WEBAPP_HOMEPAGE_VERSION_PROPERTY);

    // Register BeaconTargetLockService
    ServiceUtil.initService(servletContext,
      oracle.sysman.eml.chronos.controller.BeaconTargetLockService.class.getName(),
      oracle.sysman.eml.chronos.controller.BeaconTargetLockService.class.getName());

    initPageHandlers(servletContext);
  
    // If the homepage version is em4 or 904 use the 904 linkage, otherwise the default one.
    if ((WAH_VERSION_EM4.equals(webappHomepageVersionProperty)) || (WAH_VERSION_904.equals(webappHomepageVersionProperty)))
    {
      // For example a value of "904" lands here and makes website targets open
      // webapp/webappHomepage.
      init904(servletContext);
    }
    else
    {
      initDefault(servletContext);
    }

    // The website target type gets its add, modify and delete links from
    // WebsiteTargetConfigHandler, all pointing at webapp/admin/websiteMain.
    ConfigHandlerManager configHandlerMgr = ConfigHandlerManager.getInstance(servletContext);
    configHandlerMgr.setConfigHandler("website", new WebsiteTargetConfigHandler());
  }
  // Register the pages for Chronos integration with intg sdk
  private void initPageHandlers(ServletContext servletContext)
  {
    // The factory is both kept in the field and added to the context's link factory manager.
    webappLinkFactory = new WebappLinkFactory();
    LinkFactoryManager.getInstance(servletContext).addLinkFactory(webappLinkFactory);
    PageHandlerManager pageHandlerMgr = PageHandlerManager.getInstance(servletContext);

    // One TxnController instance answers both monitoring/website and, further down,
    // webapp/manageBeacons, so any state it holds is shared by the two pages.
    TxnController txnController = new TxnController();

    pageHandlerMgr.setPageHandler("monitoring/website", txnController);
    pageHandlerMgr.setPageHandler("monitoring/website/txn", new TxnWizardController());
    // The same controller serves the remove-results page and the unlock page.
    WebsiteTargetController wtController = new WebsiteTargetController();
    pageHandlerMgr.setPageHandler("webapp/admin/websiteRemoveResults", wtController);
    pageHandlerMgr.setPageHandler("monitoring/website/unlockTgt", wtController);

    pageHandlerMgr.setPageHandler("webapp/webappURLPerfDetails", new WebappURLPerfDetailsHandler());
    pageHandlerMgr.setPageHandler("webapp/webappURLCallStack", new WebappProcessingDetailsHandler());
    // The component and SQL performance pages share this handler.
    WebappURLComponentPerfHandler urlComponentPerfHandler = new WebappURLComponentPerfHandler();
    pageHandlerMgr.setPageHandler("webapp/webappURLComponentPerf", urlComponentPerfHandler);
    pageHandlerMgr.setPageHandler("webapp/webappURLSqlPerf", urlComponentPerfHandler);
    // One homepage handler serves eight tokens: the plain and em2go homepages and the transaction,
    // end user, administration, redirect, URL and components pages. Within this block only
    // webapp/manageBeacons goes to txnController instead.
    WebappHomepageHandler webappHP  = new WebappHomepageHandler();
    pageHandlerMgr.setPageHandler("webapp/webappHomepage", webappHP);
    pageHandlerMgr.setPageHandler("webapp/em2go/webappHomepage", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappTransPerf", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappEndUserPerf", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappAdministration", webappHP);
    pageHandlerMgr.setPageHandler("webapp/manageBeacons", txnController);
    pageHandlerMgr.setPageHandler("webapp/webappRedirect", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappURLPerf", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappComponents", webappHP);
    pageHandlerMgr.setPageHandler("webapp/webappCorrelatePerf", new WebappCorrelationPageHandler());
    pageHandlerMgr.setPageHandler("webapp/webappURLPerfList", new WebappURLPerfListHandler());
    pageHandlerMgr.setPageHandler("webapp/webappAllJ2EEURLs", new WebappAllJ2EEURLsHandler());
    pageHandlerMgr.setPageHandler("webapp/webappRefresh", new WebappRefreshHandler());

    // All seven trace tokens, including testdataupload, go to one controller, while the DMS login
    // page gets its own handler.
    TraceController traceController = new TraceController(); 
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/mainresults", traceController);
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/tracedetails",  traceController);        
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/tracetree", traceController); 
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/traceNodeStack", traceController); 
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/postresults", traceController);
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/showresults", traceController);
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/testdataupload", traceController);
    pageHandlerMgr.setPageHandler("webapp/e2e/trace/iasdmsloginpage", new IASBasicAuthController());
    pageHandlerMgr.setPageHandler("webapp/topServletsJsps", new WebappE2EPerfDetailsHandler());
    pageHandlerMgr.setPageHandler("webapp/webappURLConf", new WebappE2EConfigHandler());    
    
    pageHandlerMgr.setPageHandler("webapp/analyze", new AnalyzeLinksController());
    pageHandlerMgr.setPageHandler("webapp/analyzeReports", new EndUserAnalyzeController());
    
  }
    /** Maps a page token to the homepage token whose breadcrumb the page belongs to.
     * While the website overview is the homepage, it is always returned.
     * @param targetHomepageAction page token
     * @return homepage page token
     */
  public static final String getWebappHomepage( String targetHomepageAction )
  {
    // This holds in default mode and before any mode was set, so the argument, even null, is
    // ignored; the table below applies only after init904 has set the field to
    // webapp/webappHomepage.
    if (WEBAPP_HOMEPAGE.equals("monitoring/website/websiteOverview"))
    {
       return WEBAPP_HOMEPAGE;
    }
    
    // A null token in 904 mode falls back to the plain homepage rather than failing on equals.
    if (targetHomepageAction == null)
    {
      return "webapp/webappHomepage";
    }
    // URL performance and end user pages group under the URL performance tab; for example
    // webapp/analyzeReports returns webapp/webappURLPerf.
    if (targetHomepageAction.equals("webapp/webappURLPerfDetails") || 
         targetHomepageAction.equals("webapp/webappURLCallStack") || 
         targetHomepageAction.equals("webapp/webappAllJ2EEURLs") || 
         targetHomepageAction.equals("webapp/webappURLComponentPerf") || 
         targetHomepageAction.equals("webapp/webappURLSqlPerf")    || 
         targetHomepageAction.equals("webapp/webappCorrelatePerf")    || 
         targetHomepageAction.equals("webapp/webappURLPerfList") ||
         targetHomepageAction.equals("webapp/topServletsJsps")
         || 
       // end user pages
         targetHomepageAction.equals("monitoring/userPerfBy")
          || 
         targetHomepageAction.equals("monitoring/userPerfTable")
          || 
         targetHomepageAction.equals("monitoring/userFilter")
          || 
         targetHomepageAction.equals("monitoring/userPerfWebserver")
          || 
         targetHomepageAction.equals("webapp/analyzeReports")
          || 
         
      targetHomepageAction.equals("monitoring/userPerfDetail")
    )
    return "webapp/webappURLPerf";
    // Setup pages, the beacon, region and watchlist pages, and the trace tokens tested by
    // isE2ETracePage group under administration; for example webapp/e2e/trace/tracetree returns
    // webapp/webappAdministration.
    if (targetHomepageAction.equals("monitoring/watchlistmain") ||
         targetHomepageAction.equals("monitoring/website/txn/manageTransactions") ||
         targetHomepageAction.equals("monitoring/website/defineAvailability") ||
          targetHomepageAction.equals("webapp/manageBeacons")
         || targetHomepageAction.equals("monitoring/regionmain")
         || targetHomepageAction.equals("monitoring/regiondetail")
         || targetHomepageAction.equals("monitoring/watchlistdetail")
          || 
        targetHomepageAction.equals("monitoring/beacon/targetBeaconsManage")
         || targetHomepageAction.equals("monitoring/beacon/targetBeaconsConfirmation") 
         
         ||
        targetHomepageAction.equals("monitoring/website/txn/txnSummary")          
           ||
        targetHomepageAction.equals("webapp/webappURLConf")  
        || isE2ETracePage(targetHomepageAction))
    {
      return "webapp/webappAdministration";
    }
    // Only the transaction data display page maps to the transaction performance tab.
    if (targetHomepageAction.equals("monitoring/website/txnDataDisplay"))
    {
      return "webapp/webappTransPerf";
    }
    // Any token not listed, such as webapp/webappRefresh, keeps the plain homepage breadcrumb.
    return "webapp/webappHomepage";
  }
  
  /**
   * True only for the seven listed trace tokens; webapp/e2e/trace/testdataupload is not among
   * them, so getWebappHomepage maps it to webapp/webappHomepage.
   */
  private static boolean isE2ETracePage(String targetHomepageAction)
  {
    if( targetHomepageAction == null )
      return false;
    if( targetHomepageAction.equals("webapp/e2e/trace/mainresults") ||
      targetHomepageAction.equals("webapp/e2e/trace/tracedetails") ||
      targetHomepageAction.equals("webapp/e2e/trace/traceNodeStack") ||
      targetHomepageAction.equals("webapp/e2e/trace/tracetree") ||
      targetHomepageAction.equals("webapp/e2e/trace/iasdmsloginpage") ||
      targetHomepageAction.equals("webapp/e2e/trace/showresults") ||
      targetHomepageAction.equals("webapp/e2e/trace/postresults") )
       return true;      
    return false;        
  }

  private void initDefault(ServletContext servletContext)
  {
    IntegrationManager integrMgr = IntegrationManager.getInstance(servletContext);
    // Websites homepage instead of Web applications.
    integrMgr.setTargetURLGenerator("website", URLGenerator.create("monitoring/website/websiteOverview"));
    // Set here as well because the static field may still hold the 904 value from another
    // instance's init; this keeps getWebappHomepage in step with the generator just registered.
    ChronosIntegration.WEBAPP_HOMEPAGE = "monitoring/website/websiteOverview";
  }


  private void init904(ServletContext servletContext)
  {
    IntegrationManager integrMgr = IntegrationManager.getInstance(servletContext);
    
    // Pairs the homepage token with the em2go path that Em2goUtil gives for that same token.
    URLGeneratorEm2go genWebappHomepage = URLGeneratorEm2go.getInstance("webapp/webappHomepage", Em2goUtil.getEm2goPathForLink("webapp/webappHomepage"), "REQUEST_PARAMETER", false);
    integrMgr.setTargetURLGenerator("website", genWebappHomepage);
    // From now on getWebappHomepage uses its token table instead of returning the overview.
    ChronosIntegration.WEBAPP_HOMEPAGE = "webapp/webappHomepage";
    
    // Adds a Web Applications folder whose label comes from the WEBAPPS_FOLDER_NAME key of the
    // bundle named by the stored class name; the name set here is plain text.
    Link webAppFolderLink = new Link();
    webAppFolderLink.setName("Web Applications");
    // Only the class name is stored, as the message bundle for the folder label.
    webAppFolderLink.setProperty("bundleClass", oracle.sysman.eml.webapp.WebappMsg.class.getName());
    webAppFolderLink.setProperty("textKey", "WEBAPPS_FOLDER_NAME");
    HashMap contextMap = new HashMap();
    contextMap.put("ctxType", "Web Applications");
    // The folder URL is computed once, at init, with a null request, from the TARGET_FOLDER page
    // generator and a context map holding ctxType.
    webAppFolderLink.setDestination(integrMgr.getPageURLGenerator("TARGET_FOLDER").getURL(servletContext, null, contextMap));
    // The folder is defined for the website target type only.
    integrMgr.addFolderDefinition(webAppFolderLink, new String[] { "website" });
  }
}
