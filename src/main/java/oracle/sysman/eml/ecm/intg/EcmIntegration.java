/*
 * Registers the configuration management module's navigation pieces with three console managers
 * when init is called with a servlet context. Link factories go to LinkFactoryManager, page paths
 * are bound to controller instances in PageHandlerManager, and symbolic page keys get URL
 * generators in IntegrationManager. Two of the factories are also tied to specific pages, so those
 * pages use them for their links. destroy removes none of these registrations.
 */
package oracle.sysman.eml.ecm.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.eml.ecm.EcmLinkFactory;
import oracle.sysman.eml.ecm.csa.CSAClientController;
import oracle.sysman.eml.ecm.csa.HardwareDetailsController;
import oracle.sysman.eml.ecm.csa.NetworkDetailsController;
import oracle.sysman.eml.ecm.csa.OSFileSystemsController;
import oracle.sysman.eml.ecm.csa.OSGeneralController;
import oracle.sysman.eml.ecm.csa.OSPatchesController;
import oracle.sysman.eml.ecm.inv.EcmDrillController;
import oracle.sysman.eml.ecm.policy.PolicyController;
import oracle.sysman.eml.ecm.search.ExportSearchController;
import oracle.sysman.eml.ecm.sql.SqlQueryControl;
import oracle.sysman.eml.ecm.track.ExportInventoryController;
import oracle.sysman.eml.ecm.track.MissingConfigController;
import oracle.sysman.eml.ecm.track.hc.compare.HCCompareLinkFactory;
import oracle.sysman.eml.ecm.track.hc.view.HCViewLinkFactory;

public class EcmIntegration extends Integration
{

    public EcmIntegration()
    {
    }

    public void init(ServletContext servletcontext)
    {
        // Each manager is fetched for this servlet context, so the registrations below belong to
        // that context.
        LinkFactoryManager linkfactorymanager = LinkFactoryManager.getInstance(servletcontext);
        // EcmLinkFactory is only added as a factory; unlike the two below it is not bound to a
        // page path.
        linkfactorymanager.addLinkFactory(new EcmLinkFactory());
        LinkFactory linkfactory = new HCViewLinkFactory();
        linkfactorymanager.addLinkFactory(linkfactory);
        // Binds the host configuration summary page to the factory by the name the same instance
        // reports, keeping the page mapping and the registered factory in step.
        linkfactorymanager.addIntegratedFactory("ecm/track/view/hostConfigSummary", linkfactory.getName());
        LinkFactory linkfactory1 = new HCCompareLinkFactory();
        linkfactorymanager.addLinkFactory(linkfactory1);
        // Same pattern for the snapshot comparison summary page and the comparison factory.
        linkfactorymanager.addIntegratedFactory("ecm/track/snapshotComparisonSummaryPage", linkfactory1.getName());
        PageHandlerManager pagehandlermanager = PageHandlerManager.getInstance(servletcontext);
        // Each of the twelve page paths below is mapped to a controller instance created here at
        // init time.
        pagehandlermanager.setPageHandler("ecm/track/export", new ExportInventoryController());
        pagehandlermanager.setPageHandler("ecm/sql", new SqlQueryControl());
        pagehandlermanager.setPageHandler("ecm/track/missingConfig", new MissingConfigController());
        pagehandlermanager.setPageHandler("ecm/search/export", new ExportSearchController());
        pagehandlermanager.setPageHandler("ecm/inv/EcmDrillControll", new EcmDrillController());
        pagehandlermanager.setPageHandler("ecm/policy", new PolicyController());
        pagehandlermanager.setPageHandler("ecm/csa/CSAClient", new CSAClientController());
        pagehandlermanager.setPageHandler("ecm/csa/hardwareDetails", new HardwareDetailsController());
        pagehandlermanager.setPageHandler("ecm/csa/networkBrowserDetails", new NetworkDetailsController());
        pagehandlermanager.setPageHandler("ecm/csa/osGeneral", new OSGeneralController());
        pagehandlermanager.setPageHandler("ecm/csa/osFileSystems", new OSFileSystemsController());
        pagehandlermanager.setPageHandler("ecm/csa/osPatches", new OSPatchesController());
        IntegrationManager integrationmanager = IntegrationManager.getInstance(servletcontext);
        // Nine symbolic keys get URL generators; all use the PATHINFO mode except
        // MANAGE_POLICY_LIBRARY and MANAGE_POLICY_VIOLATIONS, which use REQUEST_PARAMETER.
        integrationmanager.setPageURLGenerator("ORACLE_HOME", URLGenerator.create("ecm/track/view/oracleHome", "PATHINFO"));
        integrationmanager.setPageURLGenerator("PATCH_WIZARD", URLGenerator.create("ecm/patch/patchWiz_Patch", "PATHINFO"));
        integrationmanager.setPageURLGenerator("CLONE_HOME", URLGenerator.create("ecm/cloneHome/cloneWiz_SourceHome", "PATHINFO"));
        // DEPLOYMENTS points at the generic "functions" path rather than an ecm page.
        integrationmanager.setPageURLGenerator("DEPLOYMENTS", URLGenerator.create("functions", "PATHINFO"));
        integrationmanager.setPageURLGenerator("PATCH_CACHE", URLGenerator.create("ecm/patch/patchCacheTable", "PATHINFO"));
        integrationmanager.setPageURLGenerator("MISSING_CONFIG", URLGenerator.create("ecm/track/missingConfig", "PATHINFO"));
        integrationmanager.setPageURLGenerator("MANAGE_POLICY_LIBRARY", URLGenerator.create("ecm/policy", "REQUEST_PARAMETER"));
        integrationmanager.setPageURLGenerator("MANAGE_POLICY_VIOLATIONS", URLGenerator.create("ecm/search/managePolicyViolations", "REQUEST_PARAMETER"));
        integrationmanager.setPageURLGenerator("SEARCH_CONFIGURATION", URLGenerator.create("ecm/search/searchConfiguration", "PATHINFO"));
    }

    public void destroy(ServletContext servletcontext)
    {
    }
}
