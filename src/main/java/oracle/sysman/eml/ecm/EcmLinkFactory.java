/*
 * Builds the breadcrumb trail (navigator path) for configuration tracking, history, search, SQL
 * query, compare, update, clone and patch pages. It picks crumbs by testing the tail of the
 * current link's name. getNavigatorPath first lays down a root prefix: either the target hierarchy
 * through addTargetLinks, or the functions path through addFunctionLinks. It then appends
 * page-specific crumbs through the static add helpers, each of which creates a Link, sets its
 * destination, name and localized text, and appends it to the one shared Vector. The Vector's
 * insertion order becomes the order of the returned array, so a helper that adds a parent crumb
 * before its own must keep that sequence. Some steps read or clear session attributes (the search
 * caller values, home, compDisplayName), so building a path can change session state.
 */
package oracle.sysman.eml.ecm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.eml.ecm.patch.PatchWizardObject;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.hc.view.HCViewLinkFactory;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.track.view.CompDetailsEventHandler;
import oracle.sysman.eml.ecm.track.view.ComponentEventHandler;
import oracle.sysman.eml.ecm.track.view.OneOffEventHandler;
import oracle.sysman.eml.ecm.track.view.OracleHomeEventHandler;
import oracle.sysman.eml.ecm.track.view.PatchSetEventHandler;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * A Link factory that provides methods for building the ECM navigator path.
 * Provides getNavigatorPath and helper methods, addXXXXLink
 */
public class EcmLinkFactory extends BaseLinkFactory {

    /**
     * default constructor
     */
    public EcmLinkFactory() {
        super();

        // Gives this factory the name ecm, the identity it carries in the navigation framework.
        setName("ecm");
    }


    /*
     * Returns an array of link objects
     * @param context ServletContext
     * @param request HttpServletRequest
     * @param currentLink Link:  we need the name of the procedure
     */
    public Link[] getNavigatorPath(ServletContext context,
                                   HttpServletRequest request,
                                   Link currentLink) {

        // Crumbs are collected in order in one Vector: the first if/else picks the root prefix and
        // the later chains append page-specific crumbs. For example, a live page ending in
        // ecm/track/view/oracleComp gets /, targets, pref, the target links, the host inventory
        // crumb, the Oracle home crumb and the component crumb, in that order.
        Vector links = new Vector();

        String link = currentLink.getName();
        // A non-null importedFilename marks a view of an imported snapshot. Here even an empty
        // value counts as imported, whereas addTargetLinks and addHostInventoryLink treat an empty
        // value like a missing one.
        String importFlag = currentLink.getProperty("importedFilename");

        /*============================================================*/
        /*  process targets pages   */
        /*============================================================*/
        if ((importFlag == null)
                && (link.endsWith("ecm/track/view/oracleHome") ||
                    link.endsWith("ecm/track/view/oneoffDetails") ||
                    link.endsWith("ecm/track/view/oracleComp") ||
                    link.endsWith("ecm/track/view/patchsetpatches") ||
                    link.endsWith("ecm/track/view/oraclecompDetails") ||
                    link.endsWith("ecm/track/history/historyFileSystems") ||
                    link.endsWith("ecm/track/history/historyHostConfig") ||
                    link.endsWith("ecm/track/history/historyOSKernel") ||
                    link.endsWith("ecm/track/history/historyOSPatches") ||
                    link.endsWith("ecm/track/history/historyOSComponents") ||
                    link.endsWith("ecm/track/history/historyOracleSoftware") ||
                    link.endsWith("ecm/track/history/historyOracleHardware") ||
                    link.endsWith("ecm/track/history/historyOracleOther"))) {

            // Live track and history pages get the target hierarchy plus a host inventory crumb
            // from the four-argument overload. Imported views fail the null test and fall through
            // to the functions prefix instead.
            addTargetLinks(context, request, currentLink, links);
        }
        else if ((importFlag == null && link.endsWith("ecm/track/view/hostConfigSummary")) ||
                 link.endsWith("ecm/track/view/hostConfigSummary".toUpperCase())) {
            // The summary page gets the target hierarchy without the host inventory crumb that the
            // four-argument overload adds. Because endsWith is case-sensitive, the fully
            // upper-case tail is tested separately, and it matches whether or not importedFilename
            // is set.
            addTargetLinks(context, request, currentLink, links, false);
        }
        else {
            // the following page has custom navigation links and should
            // be ignored here
            if (!link.endsWith("ecm/patch/patchConfigParams")) {
                // Every other page, including imported views of the pages listed above, starts
                // from the functions path; patchConfigParams gets no prefix at all.
                addFunctionLinks(context, request, currentLink, links);
            }
        }

        /*============================================================*/
        /*   process Oracle Homes JSPs   */
        /*============================================================*/
        if (link.endsWith("osPatchesInventory")) {
            // Second stage: page-specific crumbs follow the prefix. This first chain covers the OS
            // patches inventory, Oracle home, host config summary and Oracle component pages.
            addOSPatchesInventoryLink(context, request, currentLink, links);
        } else if (link.endsWith("ecm/track/view/oracleHome")) {

            // Imported views have no target prefix, so the import snapshot crumb and the host
            // summary crumb are inserted first to give the trail its upper levels.
            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // The Oracle home crumb is the last level for this page and the parent level for the
            // component, patchset and one-off pages below.
            addOracleHomeLink(context, request, currentLink, links);
        } else if (link.endsWith("hostConfigSummary") ||
                   link.endsWith("hostConfigSummary".toUpperCase())) {
            // For a live host config summary nothing is appended here; the target prefix alone
            // makes up the trail.
            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
        }


        else if (link.endsWith("ecm/track/view/oracleComp")) {

            // Same imported-view pair as for the Oracle home page, then the home crumb as the
            // parent of the component crumb.
            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            addOracleHomeLink(context, request, currentLink, links);
            addOracleComponentLink(context, request, currentLink, links);
        }


        /*============================================================*/
        /*   process Oracle Components JSPs   */
        /*============================================================*/
        if (link.endsWith("ecm/track/view/oraclecompDetails")) {

            // This is a separate if/else chain from the one above, so its tails are tested even
            // when the first chain has already added crumbs.
            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            addOracleHomeLink(context, request, currentLink, links);
            // The component details crumb links to the same component page URL as
            // addOracleComponentLink, but its header may show the patchset version.
            addOracleCompPropsLink(context, request, currentLink, links);
        }

        else if (link.endsWith("ecm/track/view/patchsetpatches")) {


            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            addOracleHomeLink(context, request, currentLink, links);
            // Patchset pages sit under the Oracle home crumb, with the patchset crumb last.
            addOraclePatchsetPatchesLink(context, request, currentLink, links);
        }

        else if (link.endsWith("ecm/track/view/oneoffDetails")) {

            if (importFlag != null) {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            addOracleHomeLink(context, request, currentLink, links);
            // One-off patch pages also sit directly under the Oracle home crumb.
            addOneOffLink(context, request, currentLink, links);
        }




        /*============================================================*/
        /*   process history JSPs   */
        /*============================================================*/
        else if (link.endsWith("historyHostConfig")) {
            // Host configuration history gets only its own crumb after the prefix, with no
            // imported-view pair.
            addhistoryHostConfigLink(context, request, currentLink, links);
        }
        else if (link.endsWith("historyOSComponents")) {
            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // For OS component history, the OS components view crumb from HCViewLinkFactory sits
            // between the prefix and the history crumb.
            links.add(HCViewLinkFactory.getOSComponentsLink(request, currentLink));
            addhistoryOSCompLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyOSKernel")) {
            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // Kernel history is placed under the OS general view crumb rather than the OS
            // components crumb.
            links.add(HCViewLinkFactory.getOSGeneralLink(request, currentLink));
            addhistoryOSKernelLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyOSPatches")) {
            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // OS patch history reuses the OS components view crumb as its parent.
            links.add(HCViewLinkFactory.getOSComponentsLink(request, currentLink));

            addhistoryOSPatchLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyFileSystems")) {
            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // File system history is placed under the OS file systems view crumb.
            links.add(HCViewLinkFactory.getOSFileSystemsLink(request, currentLink));

            addhistoryFileSystemsLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyOracleHardware")) {

            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // Oracle hardware history is placed under the hardware view crumb.
            links.add(HCViewLinkFactory.getHardwareLink(request, currentLink));
            addhistoryOracleHardwareLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyOracleSoftware")) {

            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }
            // Oracle software history has no intermediate view crumb between the prefix, or the
            // imported-view pair, and the history crumb.
            addhistoryOracleSoftwareLink(context, request, currentLink, links);
        }

        else if (link.endsWith("historyOracleOther")) {

            if (importFlag != null) /* imported view */ {
                addViewSavedHostConfigLink(context, request, currentLink, links);
                addHostInventoryLink(context, request, currentLink, links);
            }

            // Other-software history is built the same way as Oracle software history, with its
            // own page and label.
            addhistoryOtherSoftwareLink(context, request, currentLink, links);
        }


        /*============================================================*/
        /*   process Search topic JSPs    */
        /*============================================================*/

        else if (link.endsWith("searchinitoraSettings")) {

            // Each search topic gets the search configuration crumb followed by its own crumb. The
            // first string is the page name under ecm/search and the second is the key of its
            // title in the search resource bundle.
            addSearchTopicLink(context, request, currentLink, links,
                               "searchinitoraSettings",
                               "TITLE_SEARCHINITORASETTINGS");
        }

        else if (link.endsWith("searchKernelParamChanges")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchKernelParamChanges",
                               "TITLE_SEARCHKERNELPARAMCHANGES");
        }

        else if (link.endsWith("searchKernelParamSettings")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchKernelParamSettings",
                               "TITLE_SEARCHKERNELPARAMSETTINGS");
        }

        else if (link.endsWith("searchOneOffPatches")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOneOffPatches",
                               "TITLE_SEARCHONEOFFPATCHES");
        }

        else if (link.endsWith("searchOracleProducts")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOracleProducts",
                               "TITLE_SEARCHORACLEPRODUCTS");
        }

        else if (link.endsWith("searchOracleComponentHistory")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOracleComponentHistory",
                               "TITLE_SEARCHORACLECOMPONENTHISTORY");
        }

        else if (link.endsWith("searchOSComponents")) {
            addSearchTopicLink(context, request, currentLink, links,
                               "searchOSComponents",
                               "TITLE_SEARCHOSCOMPONENTS");
        }

        else if (link.endsWith("searchOSPatches")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOSPatches",
                               "TITLE_SEARCHOSPATCHES");
        }

        else if (link.endsWith("searchOtherSWOnHosts")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOtherSWOnHosts",
                               "TITLE_SEARCHOTHERSWONHOSTS");
        }

        else if (link.endsWith("searchPatchsetsInHomes")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPatchsetsInHomes",
                               "TITLE_SEARCHPATCHSETSINHOMES");
        }


        else if (link.endsWith("searchIntPatchesInHomes")) {

            // This topic's resource key reads INTPATCHSETS even though the page name reads
            // IntPatches; both strings are used exactly as given.
            addSearchTopicLink(context, request, currentLink, links,
                               "searchIntPatchesInHomes",
                               "TITLE_SEARCHINTPATCHSETSINHOMES");
        }

        else if (link.endsWith("searchOSHWSummaries")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchOSHWSummaries",
                               "TITLE_SEARCHOSHWSUMMARIES");
        }

        else if (link.endsWith("searchConfigOnHosts")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchConfigOnHosts",
                               "TITLE_SEARCHCONFIGONHOSTS");
        }

        else if (link.endsWith("searchFileSysOnHosts")) {

            addSearchTopicLink(context, request, currentLink, links, "searchFileSysOnHosts",
                               "TITLE_SEARCHFILESYSONHOSTS");
        }

        else if (link.endsWith("searchPolicyOnDatabases")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPolicyOnDatabases",
                               "TITLE_SEARCHPOLICYONDATABASES");
        }

        else if (link.endsWith("searchPolicyDetailsOnDatabases")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPolicyDetailsOnDatabases",
                               "TITLE_SEARCHPOLICYDETAILSONDATABASES");
        }

        else if (link.endsWith("searchPolicyOnHosts")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPolicyOnHosts",
                               "TITLE_SEARCHPOLICYONHOSTS");
        }

        else if (link.endsWith("searchPolicyDetailsOnHosts")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPolicyDetailsOnHosts",
                               "TITLE_SEARCHPOLICYDETAILSONHOSTS");
        }

        else if (link.endsWith("searchPolicyRules")) {

            addSearchTopicLink(context, request, currentLink, links,
                               "searchPolicyRules",
                               "TITLE_SEARCHPOLICYRULES");
        }

        /*============================================================*/
        /*   process SQL Query JSPs    */
        /*============================================================*/

        else if (link.endsWith("sqlQueryResultDestination") ||
                 link.endsWith("sqlQuery")) {
            // When the link carries an INIT property, the session's SEARCH_SQLCALLER attribute is
            // set to an empty string before the crumbs are built, so building this path changes
            // session state.
            if (currentLink.getProperty("INIT") != null) {
                // reset the search caller
                request.getSession().setAttribute("SEARCH_SQLCALLER", "");
            }

            // Both SQL query page names share one trail: the search configuration crumb and a
            // text-only SQL search crumb.
            addSqlQueryLink(context, request, currentLink, links);
        }

        /*============================================================*/
        /*   Import Inventory               */
        /*============================================================*/
        else if (link.endsWith("impInventory")) {
            // The import inventory page gets a single crumb after the functions prefix.
            addImportInventoryLink(context, request, currentLink, links);
        }

        /*============================================================*/
        /*   processing Compare Links          */
        /*============================================================*/
        else if (link.endsWith("snapshotComparisonSummaryPage") ||
                 link.endsWith("SNAPSHOTCOMPARISONSUMMARYPAGE")) {
            // Both the mixed-case and the fully upper-case page name reach the summary crumb,
            // because endsWith is case-sensitive.
            addCompareInventoriesLink(context, request, currentLink, links);
        }

        else if (link.endsWith("compareOracleProducts")) {
            // Comparison pages stack their levels: summary, then Oracle products, and for the
            // detail page a third crumb below those two.
            addCompareInventoriesLink(context, request, currentLink, links);
            addCompareOracleProductsLink(context, request, currentLink, links);

        }

        else if (link.endsWith("compareWiz_SelectFTarget")) {


            // Compare and update wizard steps each get one crumb with an empty destination and a
            // step heading as text.
            addCompareSelectFirstTargetLink(context, request, currentLink, links);
        }

        else if (link.endsWith("updateWiz_Targets")) {

            addRefreshHostInventoriesLink(context, request, currentLink, links);
        }

        else if (link.endsWith("compareWiz_SelectSTarget")) {


            addCompareSelectSecondTargetLink(context, request, currentLink, links);
        }

        else if (link.endsWith("inventoryComparisonDetailPage")) {

            addCompareInventoriesLink(context, request, currentLink, links);
            addCompareOracleProductsLink(context, request, currentLink, links);

            addOracleInventoryComparisonDetailsLink(context, request, currentLink, links);
        }

        else if (link.endsWith("updateResults")) {

            addUpdateInventoryResultsLink(context, request, currentLink, links);
        }

        else if (link.endsWith("compareWiz_") ||
                 link.endsWith("updateWiz_")) {
            // A name that ends exactly in compareWiz_ or updateWiz_ gets a crumb pointing back at
            // itself, with no text set here.
            addCompareWizardLink(context, request, currentLink, links);
        }

        /*======================================================*/
        /* processing track page links (except for history_hdr) */
        /*======================================================*/

        else if (link.endsWith("missingConfig")) {
            // The missingConfig page gets detail crumbs only when a detailRow property is present
            // (see addErrorDetailsLink); its functions prefix also leaves out the functions
            // selection link.
            addErrorDetailsLink(context, request, currentLink, links);
        }

        else if (link.endsWith("InstalledComponent")) {
            // Installed component and instances-per-component pages each get one labelled crumb
            // built from the component name and version.
            addInventoryInstallLink(context, request, currentLink, links);
        }

        else if (link.endsWith("InstancesPerComponent")) {
            addInstancesPerComponentLink(context, request, currentLink, links);
        }

        /*============================================================*/
        /*  processing PATCH CLONE WIZARD                         */
        /*============================================================*/

        // check for the string since there could be many steps
        else if (link.indexOf("cloneWiz_") > -1) {
            // Any name that contains cloneWiz_ anywhere matches, as long as no earlier tail in
            // this chain matched first; the crumb points back at the current page.
            addCloneWizardLink(context, request, currentLink, links);
        }

        /*============================================================*/
        /*   processing PATCH Wizard links          */
        /*============================================================*/
        else if (link.endsWith("patchCacheAdd")) {

            // Cache add pages sit under the patch cache table crumb.
            addCacheTableLink(context, request, currentLink, links);
            addCacheAddLink(context, request, currentLink, links);
        }

        else if (link.endsWith("patchViewCriteria")) {
            // The parent crumb of the view criteria page depends on whether a caller property is
            // present; see addViewCriteriaLink.
            addViewCriteriaLink(context, request, currentLink, links);
        }

        else if (link.endsWith("patchReadme")) {
            // The readme page adds crumbs only while a patch wizard handle is in the session.
            addPatchReadmeLink(context, request, currentLink, links);
        }

        else if (link.endsWith("patchAdvisoriesCriticalPatch")) {
            // Critical patch pages get the advisories crumb and, when patchName is set, a patch
            // crumb.
            addPatchAdvisoriesCriticalPatchLink(context, request, currentLink, links);
        }

        // Vector.copyInto keeps insertion order, so the array runs from the prefix to the deepest
        // crumb. A name that matches no branch still returns its prefix, and
        // ecm/patch/patchConfigParams, which gets no prefix and matches no branch, yields an empty
        // array.
        Link[] linkArray = new Link[links.size()];
        links.copyInto(linkArray);


        return linkArray;
    }

    /**
     * Delegates the root of the trail to the factory the LinkFactoryManager service holds for the
     * functions link. That factory is given a clone of the current link renamed to functions,
     * rather than currentLink itself renamed. Its result is copied in order, followed by a
     * functions selection link for most pages.
     */
    public static void addFunctionLinks(ServletContext context, HttpServletRequest request,
                                         Link currentLink, Vector links) {
        Link[] intermediateLinks = null;

        String link = currentLink.getName();

        LinkFactoryManager mgr =
            (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");

        String funcPath = "functions";
        ServletUtil.getServletContextPath(request, funcPath);
        // When no factory is found for functions, intermediateLinks stays null and the
        // single-crumb fallback below is used.
        LinkFactory funcLinkFactory = mgr.getLinkFactoryOfLink(funcPath);
        if (funcLinkFactory != null) {

            Link patchPath = (Link)currentLink.clone();
            patchPath.setName(funcPath);

            intermediateLinks = funcLinkFactory.getNavigatorPath(context, request, patchPath);

        }

        // A factory that returns an empty array is treated the same as a missing factory.
        if (intermediateLinks != null && intermediateLinks.length != 0) {
            for (int i = 0; i < intermediateLinks.length; i++) {
                links.addElement(intermediateLinks[i]);
            }
        }


        else { // add "/"
            // The fallback root is a bare Link named / with no destination or text set.
            Link link1 = new Link();
            link1.setName("/");
            links.addElement(link1);

        }


        // Sql Query and missingConfig pages don't get the functions selection link
        if (!link.endsWith("sqlQueryResultDestination") &&
            !link.endsWith("sqlQuery") &&
            !link.endsWith("missingConfig")) {
            // The selection link comes after the functions path, so it is the last prefix crumb.
            // The SQL query pages and the missingConfig collection status page go without it.
            links.addElement(new SelectionLink("functions"));

        }

    }


    /**
     * Builds a crumb for the current clone wizard step. The URL is built from the link's own name
     * by EcmUIUtil.constructURLWithPageProperties, with no added or overriding properties, and no
     * display text is set.
     */
    private static void addCloneWizardLink(ServletContext context, HttpServletRequest request,
                                    Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link patchCrumb = new Link();

        String url = EcmUIUtil.constructURLWithPageProperties(request, link, null, null);
        patchCrumb.setDestination(url);
        patchCrumb.setName(link);

        links.addElement(patchCrumb);

    } // end addCloneWizardLink

    /**
     * Builds the installed component crumb. Its URL is fixed at ecm/track/InstalledComponent, and
     * its label is INSTALLATION_PAGE_LBL filled with the component name and version.
     */
    private static void addInventoryInstallLink(ServletContext context, HttpServletRequest request,
                                         Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link installCrumb = new Link();

        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/InstalledComponent", null, null);
        installCrumb.setDestination(url);
        installCrumb.setName(link);

        // Request parameters take precedence; a link property is used only when the parameter is
        // absent (null), not when it is empty.
        String componentName = request.getParameter("component");
        if (componentName == null) // check property
            componentName = currentLink.getProperty("component");


        String versionNumber = request.getParameter("version");
        if (versionNumber == null) // check property
            versionNumber = currentLink.getProperty("version");


        // With component Database and version 10.2, the argument is "Database 10.2". When neither
        // source provides a value, Java string concatenation yields the word null, as in "Database
        // null".
        String versionData = componentName + " " + versionNumber;

        String[] versionArray = { versionData };

        // The formatted pattern comes from the tracking message bundle, and the single combined
        // string is its only argument.
        String linkLabel =
                EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(request).getString("INSTALLATION_PAGE_LBL"),
                                     versionArray);


        installCrumb.setText(linkLabel);

        links.addElement(installCrumb);

    } // end addInventoryInstallLink

    /**
     * Builds the instances-per-component crumb the same way as addInventoryInstallLink. It uses
     * the same INSTALLATION_PAGE_LBL label key, so only the URL differs.
     */
    private static void addInstancesPerComponentLink(ServletContext context,
                                              HttpServletRequest request, Link currentLink,
                                              Vector links) {

        String link = currentLink.getName();

        Link instanceCrumb = new Link();

        String url = EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/InstancesPerComponent", null, null);
        instanceCrumb.setDestination(url);
        instanceCrumb.setName(link);

        // The same request-parameter-then-link-property fallback as in addInventoryInstallLink
        // applies to both values.
        String componentName = request.getParameter("component");
        if (componentName == null) // check property
            componentName = currentLink.getProperty("component");


        String versionNumber = request.getParameter("version");
        if (versionNumber == null) // check property
            versionNumber = currentLink.getProperty("version");


        String versionData = componentName + " " + versionNumber;

        String[] versionArray = { versionData };

        String linkLabel =
                EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(request).getString("INSTALLATION_PAGE_LBL"),
                                     versionArray);


        instanceCrumb.setText(linkLabel);

        links.addElement(instanceCrumb);


    } // end addInstancesPerComponentLink

    /**
     * Builds the critical patch advisories crumb, which is the parent level for
     * addPatchAdvisoriesCriticalPatchLink. It takes the current link's name and a URL for
     * ecm/patch/critical/patchAdvisories.
     */
    private static void addPatchAdvisoriesLink(ServletContext context,
                                        HttpServletRequest request, Link currentLink, Vector links) {
        String link = currentLink.getName();

        Link patchAdvisoriesCrumb = new Link();

        String url = EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/critical/patchAdvisories", null, null);
        patchAdvisoriesCrumb.setDestination(url);
        patchAdvisoriesCrumb.setName(link);
        patchAdvisoriesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("CRITICAL_PATCHES_HDR"));

        links.addElement(patchAdvisoriesCrumb);
    }
    /**
     * Adds the advisories crumb and then, only when the patchName property is present, a crumb for
     * that patch. The patch crumb has neither a destination nor a name set.
     */
    private static void addPatchAdvisoriesCriticalPatchLink(ServletContext context,
                                             HttpServletRequest request, Link currentLink,
                                             Vector links) {

        Link patchReadMeCrumb = new Link();

        String patchName = currentLink.getProperty("patchName");

        addPatchAdvisoriesLink(context, request, currentLink, links);

        if (patchName != null) {

            Object[] objArray = { patchName };
            // MessageFormat substitutes the patch name as argument 0 of the CRITICAL_PATCH pattern
            // from the tracking message bundle.
            patchReadMeCrumb.setText(MessageFormat.format(EcmUtil.getTrkMsgBundle(request).getString("CRITICAL_PATCH"),
                                            objArray));

            links.addElement(patchReadMeCrumb);
        }

    } // end addPatchAdvisoriesCriticalPatchLink

    /**
     * Builds the patch cache table crumb. It is the parent level for the cache add page, for the
     * view criteria page when a caller is set, and for the readme page.
     */
    private static void addCacheTableLink(ServletContext context, HttpServletRequest request,
                                   Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link cacheCrumb = new Link();

        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/patchCacheTable", null, null);
        cacheCrumb.setDestination(url);
        cacheCrumb.setName(link);
        cacheCrumb.setText(EcmUtil.getEcmResourceBundle(request).getString("ECM_PATCHCACHE"));
        links.addElement(cacheCrumb);

    }


    /**
     * Builds the crumb for the cache add page, which getNavigatorPath places directly after the
     * cache table crumb.
     */
    private static void addCacheAddLink(ServletContext context, HttpServletRequest request,
                                 Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link cacheAddCrumb = new Link();

        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/patchCacheAdd", null, null);
        cacheAddCrumb.setDestination(url);
        cacheAddCrumb.setName(link);
        cacheAddCrumb.setText(EcmUtil.getEcmResourceBundle(request).getString("ECM_PATCHCACHEADD"));

        links.addElement(cacheAddCrumb);


    } // end addCacheAddLink

    /**
     * Builds the crumb back to the patch wizard's patch step, with a #RESULTS anchor and, when
     * available, the searchType property added to the page path.
     */
    private static void addStagePatchLink(ServletContext context, HttpServletRequest request,
                                   Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link wizardCrumb = new Link();
        String searchTypeProperty = currentLink.getProperty("searchType");

        String anchor = "";
        if (searchTypeProperty != null) {
            // For example, searchType product gives
            // ecm/patch/patchWiz_Patch$searchType=product#RESULTS, and no searchType gives
            // ecm/patch/patchWiz_Patch#RESULTS. This is the same $name=value form used for the
            // missingConfig detail URL.
            anchor = "$searchType=" + searchTypeProperty + "#RESULTS";
        } else {
            anchor = "#RESULTS";
        }

        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/patchWiz_Patch" + anchor, null,
                                             null);

        wizardCrumb.setDestination(url);
        wizardCrumb.setName(link);
        wizardCrumb.setText(EcmUtil.getEcmResourceBundle(request).getString("FUNC_PATCHING_APPLY"));

        links.addElement(wizardCrumb);

    } // end addStagePatchLink


    /**
     * The parent crumb is the cache table when a caller property is present with any value, even
     * empty, and the patch wizard step otherwise. A text-only patch detail crumb follows when a
     * patch number is present.
     */
    private static void addViewCriteriaLink(ServletContext context, HttpServletRequest request,
                                    Link currentLink, Vector links) {

        Link patchCrumb = new Link();
        String patchNum = currentLink.getProperty("patch");
        if (currentLink.getProperty("caller") != null) {
            addCacheTableLink(context, request, currentLink, links);
        } else {

            addStagePatchLink(context, request, currentLink, links);
        }


        if (patchNum != null) {
            Object[] objArray = { patchNum };
            // The patch number fills argument 0 of ECM_VIEWPATCHDETAILS from the ECM resource
            // bundle; this crumb has no destination or name.
            patchCrumb.setText(MessageFormat.format(EcmUtil.getEcmResourceBundle(request).getString("ECM_VIEWPATCHDETAILS"),
                                            objArray));

            links.addElement(patchCrumb);
        }

    } // end addViewCriteriaLink

    /**
     * Builds the readme crumb under the cache table crumb. When PatchWizardObject.getHandle
     * returns null for the session, nothing is added at all, not even the cache table crumb.
     */
    private static void addPatchReadmeLink(ServletContext context, HttpServletRequest request,
                                    Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link patchReadMeCrumb = new Link();
        String patchNum = currentLink.getProperty("patchName");
        // only when a patch wizard is active
        if (PatchWizardObject.getHandle(request.getSession()) != null) {
            addCacheTableLink(context, request, currentLink, links);
            HashMap addprops = new HashMap();

            // patchName may be null here; HashMap accepts null values, so the key is put in every
            // case.
            addprops.put("patchName", patchNum);

            String url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/patch/patchReadme", addprops, null);
            patchReadMeCrumb.setDestination(url);

            patchReadMeCrumb.setName(link);

            patchReadMeCrumb.setText(EcmUtil.getEcmResourceBundle(request).getString("ECM_PATCHREADME"));

            links.addElement(patchReadMeCrumb);
        }

    } // end addPatchReadmeLink

    /*--------------------------------------------------
    *  Begin Functions links
    --------------------------------------------------*/

    /**
     * Adds the link back to the import snapshot page.
     */
    private static void addViewSavedHostConfigLink(ServletContext context,
                                            HttpServletRequest request, Link currentLink,
                                            Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();
        // Uses the same IMPORT_SNAPSHOT label as addImportInventoryLink, and points at the
        // ecm/track/impInventory page.
        linkText = EcmUtil.getTrkMsgBundle(request).getString("IMPORT_SNAPSHOT");
        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/impInventory", null, null);

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);
        links.addElement(crumbLink);

    } // end addViewSavedHostConfigLink

    /**
     * Builds the host summary crumb. The host and type come from the target and type link
     * properties, and the URL comes from SnapshotUrls.getSummaryPageURL with the snapshotguid and
     * importedFilename properties passed through.
     */
    private static void addHostInventoryLink(ServletContext context, HttpServletRequest request,
                                      Link currentLink, Vector links) {

        String host = currentLink.getProperty("target");
        String type = currentLink.getProperty("type");
        String importFlag = currentLink.getProperty("importedFilename");
        Object[] objArray = { host };
        String linkText = "";


        // The text is IMPORTED_FROM only when importedFilename is non-null and non-empty, and
        // HOSTN otherwise. For example, an empty importedFilename yields HOSTN text even though
        // getNavigatorPath treated that page as imported.
        if ((importFlag != null) && (!importFlag.equals(""))) {
            linkText = EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(request).getString("IMPORTED_FROM"), objArray);
        } else {
            linkText = EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(request).getString("HOSTN"), objArray);
        }

        String link = currentLink.getName();
        String url = "";
        Link crumbLink = new Link();

        // The URL is built from the same properties whichever label was chosen, with importFlag
        // passed through as is, including null or empty.
        url =
                SnapshotUrls.getSummaryPageURL(request, host, type, currentLink.getProperty("snapshotguid"),
                                    importFlag);
        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);
        links.addElement(crumbLink);

    } // end addHostInventoryLink

    /**
     * History helpers share one pattern: a fixed page under ecm/track/history, the current link's
     * name, and a label from a resource bundle. This one uses ECM_HISTORYHOSTCONFIG from the ECM
     * bundle.
     */
    private static void addhistoryHostConfigLink(ServletContext context, HttpServletRequest request,
                                          Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyHostConfig", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYHOSTCONFIG");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryHostConfigLink
    private static void addhistoryOSCompLink(ServletContext context, HttpServletRequest request,
                                      Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();
        String searchLabel = currentLink.getProperty("searchLbl");

        // Only a searchLbl exactly equal to Patch (case-sensitive) switches the label to OS
        // patches history. The URL still points at the OS components history page.
        if ((searchLabel != null) && (searchLabel).equals("Patch")) {
            linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYOSPATCHES");
        } else {
            linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYOSCOMP");
        }

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOSComponents", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        crumbLink.setText(linkText);
        links.addElement(crumbLink);
    } // end addhistoryOSCompLink

    /**
     * Kernel history crumb, labelled ECM_HISTORYOSKERNEL from the ECM bundle.
     */
    private static void addhistoryOSKernelLink(ServletContext context, HttpServletRequest request,
                                        Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOSKernel", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYOSKERNEL");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryOSKernelLink
    /**
     * OS patch history crumb with its own page, unlike the searchLbl case in addhistoryOSCompLink.
     */
    private static void addhistoryOSPatchLink(ServletContext context, HttpServletRequest request,
                                       Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOSPatches", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYOSPATCHES");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryOSPatchLink
    /**
     * File system history crumb, labelled ECM_HISTORYFILESYSTEMS.
     */
    private static void addhistoryFileSystemsLink(ServletContext context, HttpServletRequest request,
                                           Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyFileSystems", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getEcmResourceBundle(request).getString("ECM_HISTORYFILESYSTEMS");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryFileSystemsLink
    /**
     * The Oracle hardware, software and other-software history crumbs take their labels from the
     * history track bundle rather than the ECM bundle.
     */
    private static void addhistoryOracleHardwareLink(ServletContext context,
                                              HttpServletRequest request, Link currentLink,
                                              Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOracleHardware", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getHistoryTrackResourceBundle(request).getString("LH_ORACLEHARDWAREHIST");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryOracleHardwareLink

    private static void addhistoryOracleSoftwareLink(ServletContext context,
                                              HttpServletRequest request, Link currentLink,
                                              Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOracleSoftware", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getHistoryTrackResourceBundle(request).getString("LH_ORACLESOFTWAREHIST");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryOracleSoftwareLink
    private static void addhistoryOtherSoftwareLink(ServletContext context,
                                             HttpServletRequest request, Link currentLink,
                                             Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/history/historyOracleOther", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getHistoryTrackResourceBundle(request).getString("LH_ORACLEOTHERHIST");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);


    } // end addhistoryOtherSoftwareLink

    /**
     * For any search topic load
     */

    private static void addSearchConfigurationLink(ServletContext context,
                                            HttpServletRequest request, Link currentLink,
                                            Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        // Root crumb of every search topic and SQL query trail, pointing at
        // ecm/search/searchConfiguration with the TITLE_SEARCHCONFIGURATIONS label from the search
        // bundle.
        url = EcmUIUtil.constructURLWithPageProperties(request, "ecm/search/searchConfiguration", null, null);
        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getSearchResourceBundle(request).getString("TITLE_SEARCHCONFIGURATIONS");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);

    } // end addSearchConfigurationLink

    /**
    * From any search topic JSP
    */
    private static void addSearchTopicLink(ServletContext context, HttpServletRequest request,
                                    Link currentLink, Vector links, String text, String resource) {

        String url = "";

        Link resultLink = new Link();

        // The topic page path is built from the given text; it is turned into a full URL below
        // only when a resource key is supplied.
        url = "ecm/search/" + text;
        // Both casts require these session attributes to hold Strings; any other type stored under
        // these names causes a ClassCastException.
        String initValue = (String)request.getSession().getAttribute("SEARCH_SQLCALLERINIT");
        String rowNumVal = (String)request.getSession().getAttribute("SEARCH_SQLCALLERROWNUM");

        // The search configuration crumb is added before the topic crumb, even when no topic crumb
        // follows.
        addSearchConfigurationLink(context, request, currentLink, links);
        // And now, add some properties, if we even have any
        HashMap addprops = new HashMap();
        // An attribute is copied into the map only when it is non-null; an empty string still
        // counts as present.
        if (initValue != null) {
            addprops.put("INIT", initValue);
        }

        if (rowNumVal != null) {
            addprops.put("rowNum", rowNumVal);
        }

        // Every call from getNavigatorPath passes a non-null resource key. A null key would leave
        // only the search configuration crumb and still clear the caller values.
        if (resource != null) {
            // addprops is never null, so only the size test matters: an empty map is passed as
            // null, and otherwise INIT and rowNum go in as page properties.
            url =
                    EcmUIUtil.constructURLWithPageProperties(request, url, ((addprops == null) || (addprops.size() <=
                                                                             0)) ? null : addprops, null);

            resultLink.setDestination(url);
            resultLink.setText(EcmUtil.getSearchResourceBundle(request).getString(resource));
            links.addElement(resultLink);
        }

        // Reset the stored caller values
        request.getSession().setAttribute("SEARCH_SQLCALLERINIT", "");
        // Both caller attributes are cleared to empty strings rather than removed. So a first call
        // that finds INIT Y and rowNum 3 puts INIT=Y and rowNum=3, while a later call with nothing
        // new stored still finds non-null values and puts both keys with empty strings.
        request.getSession().setAttribute("SEARCH_SQLCALLERROWNUM", "");

    } // end addSearchTopicLink

    /**
     * For SqlQuery from any search
     */

    private static void addSqlQueryLink(ServletContext context, HttpServletRequest request,
                                 Link currentLink, Vector links) {

        String linkText = "";

        // The SQL search crumb carries only text (HDR_SQLSEARCH) and sits directly under the
        // search configuration crumb.
        Link sqlQuery = new Link();

        addSearchConfigurationLink(context, request, currentLink, links);

        linkText = EcmUtil.getSearchResourceBundle(request).getString("HDR_SQLSEARCH");
        sqlQuery.setText(linkText);
        links.addElement(sqlQuery);

    } // end addSqlQueryLink
    /**
     * Builds an OS details crumb. Its URL comes from SnapshotUrls.getOSPageURL with the target,
     * type, snapshotguid and importedFilename properties passed straight through, and its label is
     * LH_OSDETAILS.
     */
    private static void addOSDetailsLink(ServletContext context, HttpServletRequest request,
                                  Link currentLink, Vector links) {
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                SnapshotUrls.getOSPageURL(request, currentLink.getProperty("target"), currentLink.getProperty("type"),
                               currentLink.getProperty("snapshotguid"),
                               currentLink.getProperty("importedFilename"));

        crumbLink.setDestination(url);
        crumbLink.setName(link);

        linkText = EcmUtil.getHistoryTrackResourceBundle(request).getString("LH_OSDETAILS");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);

    } // end addOSDetailsLink
    // adding new Hardware link
    private static void addHardwareDetailsLink(ServletContext context, HttpServletRequest request,
                                        Link currentLink, Vector links) {
        // The hardware details crumb is built like the OS details crumb, but with
        // SnapshotUrls.getHardwarePageURL and the LH_HWDETAILS label.
        String link = currentLink.getName();
        String url = "";
        String linkText = "";
        Link crumbLink = new Link();
        url =
                SnapshotUrls.getHardwarePageURL(request, currentLink.getProperty("target"),
                                 currentLink.getProperty("type"),
                                 currentLink.getProperty("snapshotguid"),
                                 currentLink.getProperty("importedFilename"));

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        linkText = EcmUtil.getHistoryTrackResourceBundle(request).getString("LH_HWDETAILS");
        crumbLink.setText(linkText);
        links.addElement(crumbLink);
    } // end addHardwareDetailsLink
    /**
     * The URL comes from link properties. The header text combines the session's home attribute
     * with the location property through OracleHomeEventHandler.getHomeHeader, so the home
     * attribute must be a String when it is set.
     */
    private static void addOracleHomeLink(ServletContext context, HttpServletRequest request,
                                   Link currentLink, Vector links) {
        String link = currentLink.getName();
        String host = currentLink.getProperty("target");
        String hostType = currentLink.getProperty("type");
        String home = (String)request.getSession().getAttribute("home");
        String location = currentLink.getProperty("location");
        String importFlag = currentLink.getProperty("importedFilename");
        String snapshotGuid = currentLink.getProperty("snapshotguid");
        String url = "";
        String linkText = null;
        Link crumbLink = new Link();

        url =
                SnapshotUrls.getOracleHomePageURL(request, host, hostType, snapshotGuid, importFlag, location);
        linkText = OracleHomeEventHandler.getHomeHeader(request, home, location);

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);
        links.addElement(crumbLink);
    } // end addOracleHomeLink

    /**
     * The URL is built from link properties: target, type, snapshotguid, importedFilename,
     * compName, compVersion and location. The header uses the display name stored in the session
     * as compDisplayName together with the compVersion property.
     */
    private static void addOracleComponentLink(ServletContext context, HttpServletRequest request,
                                        Link currentLink, Vector links) {
        String link = currentLink.getName();
        String host = currentLink.getProperty("target");
        String hostType = currentLink.getProperty("type");
        String location = currentLink.getProperty("location");
        String compID = currentLink.getProperty("compName");
        String compVersion = currentLink.getProperty("compVersion");
        String compDispName = (String)request.getSession().getAttribute("compDisplayName");

        String importFlag = currentLink.getProperty("importedFilename");
        String snapshotGuid = currentLink.getProperty("snapshotguid");

        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                SnapshotUrls.getOracleCompPageURL(request, host, hostType, snapshotGuid, importFlag, compID,
                                   compVersion, location);

        linkText = ComponentEventHandler.getHeader(request, compDispName, compVersion);

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);
        links.addElement(crumbLink);
    } // end addOracleComponentLink

    /**
     * Builds the component details crumb, which has the same URL as the component crumb but a
     * header from CompDetailsEventHandler.
     */
    private static void addOracleCompPropsLink(ServletContext context, HttpServletRequest request,
                                        Link currentLink, Vector links)  {
        String link = currentLink.getName();
        String host = currentLink.getProperty("target");
        String hostType = currentLink.getProperty("type");
        String location = currentLink.getProperty("location");
        String compID = currentLink.getProperty("compName");
        String compVersion = currentLink.getProperty("compVersion");
        String compDispName = (String)request.getSession().getAttribute("compDisplayName");

        String importFlag = currentLink.getProperty("importedFilename");
        String pacthsetId = currentLink.getProperty("patchName");
        String pacthsetVersion = currentLink.getProperty("patchVersion");
        String linkText = "";

        String url = "";

        // the header shows the patchset version when a patchset is given
        String headerVersion;
        if (pacthsetId != null)
            headerVersion = pacthsetVersion;
        else
            headerVersion = compVersion;

        String snapshotGuid = currentLink.getProperty("snapshotguid");
        Link crumbLink = new Link();

        url =
                SnapshotUrls.getOracleCompPageURL(request, host, hostType, snapshotGuid, importFlag, compID,
                                   compVersion, location);

        linkText = CompDetailsEventHandler.getHeader(request, compDispName, headerVersion);

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);

        links.addElement(crumbLink);
    } // end addOracleCompPropsLink

    /**
     * The one-off patch name, taken from the oneoffpatchName property, drives both the interim
     * patch URL and the header from OneOffEventHandler. The location property is passed as the
     * Oracle home.
     */
    private static void addOneOffLink(ServletContext context, HttpServletRequest request,
                               Link currentLink, Vector links) {
        String link = currentLink.getName();
        String host = currentLink.getProperty("target");
        String hostType = currentLink.getProperty("type");
        String oracleHome = currentLink.getProperty("location");
        String OneOffName = currentLink.getProperty("oneoffpatchName");

        String importFlag = currentLink.getProperty("importedFilename");

        String snapshotGuid = currentLink.getProperty("snapshotguid");

        String url = "";
        String linkText = "";
        Link crumbLink = new Link();

        url =
                SnapshotUrls.getOracleInterimPatchPageURL(request, host, hostType, snapshotGuid, importFlag,
                                           OneOffName, oracleHome);

        linkText = OneOffEventHandler.getHeader(request, OneOffName);

        crumbLink.setDestination(url);
        crumbLink.setName(link);
        crumbLink.setText(linkText);
        links.addElement(crumbLink);
    } // end addOneOffLink


    /**
     * Add links
     */
    private static void addTargetLinks(ServletContext context, HttpServletRequest request,
                                Link currentLink, Vector links, boolean lastLevel) {
        Object[] targetLinks = null;
        LinkFactoryManager mgr =
            (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
        // Starts the trail with the /, targets and pref selection links, in that order.
        if (targetLinks == null || targetLinks.length == 0) { // add "/", targets and preferences
            links.addElement(new SelectionLink("/"));
            links.addElement(new SelectionLink("targets"));
            links.addElement(new SelectionLink("pref"));

        } else { // copy the links returned by getPath to our empty
            for (int i = 0; i < targetLinks.length; i++) {
                links.addElement(targetLinks[i]);
            }
        }

        String importFlag = currentLink.getProperty("importedFilename");
        // The target hierarchy from TargetUtil is added only when importedFilename is null or
        // empty, and lastLevel is passed to it unchanged.
        if ((importFlag == null) || importFlag.equals("")) {
            // target links only for non-imported views
            TargetUtil.addTargetLinks(context, request, currentLink, links, lastLevel);
        }
    } // end addTargetLinks
    /**
     * The variant used for live track and history pages: the target prefix with lastLevel false,
     * followed by the host summary crumb.
     */
    public static void addTargetLinks(ServletContext context, HttpServletRequest request,
                               Link currentLink, Vector links) {
        addTargetLinks(context, request, currentLink, links, false);
        addHostInventoryLink(context, request, currentLink, links);
    } // end addTargetLinks

    /**
     * Links specific to the Compare Wizard
     */
    private static void addCompareWizardLink(ServletContext context, HttpServletRequest request,
                                      Link currentLink, Vector links) {

        String link = currentLink.getName();

        Link wizardCrumb = new Link();

        // Same shape as addCloneWizardLink: the crumb points back at the current wizard page and
        // carries no text.
        String url = EcmUIUtil.constructURLWithPageProperties(request, link, null, null);
        wizardCrumb.setDestination(url);
        wizardCrumb.setName(link);

        links.addElement(wizardCrumb);


    }

    /*--------------------------------------------------
    *  ForWizard processing
    --------------------------------------------------*/

    private static void addImportInventoryLink(ServletContext context, HttpServletRequest request,
                                        Link currentLink, Vector links) {

        String link = currentLink.getName();
        String linkText = "";
        String url = "";
        Link crumbLink = new Link();

        // The destination is set to an empty string, and the label is IMPORT_SNAPSHOT from the
        // tracking message bundle.
        crumbLink.setDestination(url);
        crumbLink.setName(link);
        linkText = EcmUtil.getTrkMsgBundle(request).getString("IMPORT_SNAPSHOT");
        crumbLink.setText(linkText);


        links.addElement(crumbLink);

    } // end addImportInventoryLink

    /**
     * Builds the Oracle products comparison crumb and carries the comparison's identifying
     * properties into its URL.
     */
    private static void addCompareOracleProductsLink(ServletContext context,
                                              HttpServletRequest request, Link currentLink,
                                              Vector links) {

        String compareProducts = currentLink.getName();

        Link linkCompOracleProds = new Link();

        HashMap putprops = new HashMap();

        String targetA = currentLink.getProperty("firstCompareTarget");
        String typeA = currentLink.getProperty("firstCompareType");
        String fileA = currentLink.getProperty("firstCompareFile");

        String targetB = currentLink.getProperty("secondCompareTarget");
        String typeB = currentLink.getProperty("secondCompareType");
        String fileB = currentLink.getProperty("secondCompareFile");

        HashMap props = new HashMap();
        // Only the non-null properties of the six first and second compare properties (target,
        // type and file) are copied, so absent ones are left out of the URL properties entirely.
        if (targetA != null)
            props.put("firstCompareTarget", targetA);
        if (typeA != null)
            props.put("firstCompareType", typeA);
        if (targetB != null)
            props.put("secondCompareTarget", targetB);
        if (typeB != null)
            props.put("secondCompareType", typeB);
        if (fileA != null)
            props.put("firstCompareFile", fileA);
        if (fileB != null)
            props.put("secondCompareFile", fileB);

        // putprops is an empty map, so no override properties are passed.
        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/compareOracleProducts", props,
                                             putprops);

        linkCompOracleProds.setDestination(url);
        linkCompOracleProds.setName(compareProducts);

        linkCompOracleProds.setText(EcmUtil.getTrkMsgBundle(request).getString("COMPARE_ORACLE_PRODUCTS_HDR"));

        links.addElement(linkCompOracleProds);

    } // end addCompareOracleProductsLink

    /**
     * Adds the "Comparison Results Summary" link.
     *
     * @param context
     * @param request
     * @param currentLink
     * @param links
     */

    private static void addCompareInventoriesLink(ServletContext context,
                                           HttpServletRequest request, Link currentLink,
                                           Vector links) {

        // Builds the comparison results summary crumb through EcmUIUtil.getLink. It passes the
        // names of the properties shared across the comparison pages, plus an
        // event=compareSnapshots property, along with the current link.
        Hashtable props = new Hashtable();

        props.put("event", "compareSnapshots");
        links.addElement(EcmUIUtil.getLink(request, "ecm/track/compare/snapshotComparisonSummaryPage",
                  EcmUIUtil.getResourceString(request,
                                          TrackResourceBundle.class.getName(),
                                          "COMPARISON_RESULTS_SUMMARY",
                                          null), currentLink,
                  new String[] { "firstCompareTarget", "secondCompareTarget", "firstCompareFile",
                                 "secondCompareFile", "fguid", "sguid", "compGUID" }, props));

    } // end addCompareInventoriesLink



    private static void addCompareSelectFirstTargetLink(ServletContext context,
                                                 HttpServletRequest request, Link currentLink,
                                                 Vector links) {

        String inventoriesLevel1 = currentLink.getName();

        Link inventoriesCrumb = new Link();

        // Selecting the first compare target gives a crumb with an empty destination and the
        // COW_SELECTFIRSTTARGET_HEADING label.
        inventoriesCrumb.setDestination("");
        inventoriesCrumb.setName(inventoriesLevel1);
        inventoriesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("COW_SELECTFIRSTTARGET_HEADING"));

        links.addElement(inventoriesCrumb);

    } // addCompareSelectFirstTargetLink

    private static void addCompareSelectSecondTargetLink(ServletContext context,
                                                  HttpServletRequest request, Link currentLink,
                                                  Vector links) {

        String compareSecondTarget = currentLink.getName();

        Link inventoriesCrumb = new Link();

        // The second target step is built the same way, with the COW_SELECTSECONDTARGET_HEADING
        // label.
        inventoriesCrumb.setDestination("");
        inventoriesCrumb.setName(compareSecondTarget);
        inventoriesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("COW_SELECTSECONDTARGET_HEADING"));
        links.addElement(inventoriesCrumb);

    } // end addCompareSelectSecondTargetLink

    private static void addRefreshHostInventoriesLink(ServletContext context,
                                               HttpServletRequest request, Link currentLink,
                                               Vector links) {

        String updateSelectTargets = currentLink.getName();

        Link inventoriesCrumb = new Link();

        // The update wizard's target selection step also has an empty destination; its label is
        // UW_SEL_TARGETS_HDR.
        inventoriesCrumb.setDestination("");
        inventoriesCrumb.setName(updateSelectTargets);
        inventoriesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("UW_SEL_TARGETS_HDR"));
        links.addElement(inventoriesCrumb);
    } // end addRefreshHostInventoriesLink

    private static void addOracleInventoryComparisonDetailsLink(ServletContext context,
                                                         HttpServletRequest request,
                                                         Link currentLink, Vector links) {

        String compareDetails = currentLink.getName();

        Link inventoiesCrumb = new Link();

        // The detail crumb is the third comparison level, after the summary and Oracle products
        // crumbs added in getNavigatorPath.
        String url =
            EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/inventoryComparisonDetailPage", null,
                                             null);

        inventoiesCrumb.setDestination(url);
        inventoiesCrumb.setName(compareDetails);
        inventoiesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("COMPARISON_RESULTS_DETAIL"));

        links.addElement(inventoiesCrumb);
    } // end addOracleInventoryComparisonDetailsLink

    private static void addUpdateInventoryResultsLink(ServletContext context,
                                               HttpServletRequest request, Link currentLink,
                                               Vector links) {

        String updateDetails = currentLink.getName();

        Link inventoriesCrumb = new Link();

        // The update results crumb points at ecm/track/update/updateResults and is the only crumb
        // added after the prefix for that page.
        String url =
                EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/update/updateResults", null,
                   null);

        inventoriesCrumb.setDestination(url);
        inventoriesCrumb.setName(updateDetails);
        inventoriesCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("REFRESH_RESULTS_HEADER"));
        links.addElement(inventoriesCrumb);

    } // end addUpdateInventoryResultsLink

    /**
     * Adds the collection status link to the missingConfig page.
     * @param context
     * @param request
     * @param currentLink
     * @param links
     */

    private static void addCollectionStatusLink(ServletContext context, HttpServletRequest request,
                                         Link currentLink, Vector links) {


        // The destination is the servlet context path of ecm/track/missingConfig from ServletUtil,
        // rather than a URL built from page properties.
        String stateURL = ServletUtil.getServletContextPath(request, "ecm/track/missingConfig");

        String statusLink = currentLink.getName();

        Link statusLinkCrumb = new Link();

        statusLinkCrumb.setDestination(stateURL);
        statusLinkCrumb.setName(statusLink);
        statusLinkCrumb.setText(EcmUtil.getTrkMsgBundle(request).getString("COLLECTION_STATUS"));
        links.addElement(statusLinkCrumb);

    } // end addCollectionStatusLink

    /**
     * Adds the collection status crumb and a details crumb only when detailRow is present;
     * otherwise nothing is added after the prefix.
     */
    private static void addErrorDetailsLink(ServletContext context,
                                     HttpServletRequest request, Link currentLink,
                                     Vector links) {

        String stateURL = ServletUtil.getServletContextPath(request, "ecm/track/missingConfig");


        String detailsLink = currentLink.getName();
        String detailRow = currentLink.getProperty("detailRow");
        String isError = currentLink.getProperty("isError");
        String bindingURL = "";
        Link statusLinkCrumb = new Link();
        if (detailRow != null) {

            addCollectionStatusLink(context, request, currentLink, links);

            // detailRow must parse as an int, or new Integer throws NumberFormatException. Parsing
            // also normalizes it, so detailRow 007 with isError true gives the state URL followed
            // by $detailRow=7$isError=true?event=viewDetail. A missing isError is written as null.
            bindingURL =
                    stateURL + "$detailRow=" + new Integer(detailRow).toString() + "$" + "isError" + "=" +
                    isError + "?event=viewDetail";

            statusLinkCrumb.setDestination(bindingURL);
            statusLinkCrumb.setName(detailsLink);
            ResourceBundle bundle = EcmUtil.getTrkMsgBundle(request);
            // Only isError equal to true, in any letter case, selects the error details label; any
            // other value, including null, selects the warning details label.
            if ("true".equalsIgnoreCase(isError))
                statusLinkCrumb.setText(bundle.getString("COLLECTION_STATUS_ERROR_DETAILS"));
            else
                statusLinkCrumb.setText(bundle.getString("COLLECTION_STATUS_WARNING_DETAILS"));

            links.addElement(statusLinkCrumb);
        }

    } // end addErrorDetailsLink
    private static void addOraclePatchsetPatchesLink(ServletContext context,
                                              HttpServletRequest request, Link currentLink,
                                              Vector links) {

        String link = currentLink.getName();
        String host = currentLink.getProperty("target");
        String hostType = currentLink.getProperty("type");
        // The home attribute is read here, but the URL and header below are built from link
        // properties and compDisplayName.
        String homeParam = (String)request.getSession().getAttribute("home");

        String locationParam = currentLink.getProperty("location");
        String importedFilenameParam = currentLink.getProperty("importedFilename");

        String patchsetNameParam = currentLink.getProperty("patchName");
        String patchsetVersionParam = currentLink.getProperty("patchVersion");


        String componentDispNameParam = (String)request.getSession().getAttribute("compDisplayName");


        String url = "";
        String linkText = "";

        Link crumbLink = new Link();

        // The URL is built from the target, type, snapshotguid, importedFilename, patchName,
        // patchVersion and location properties.
        url =
                SnapshotUrls.getOraclePatchsetPageURL(request, host, hostType, currentLink.getProperty("snapshotguid"),
                                       importedFilenameParam, patchsetNameParam,
                                       patchsetVersionParam, locationParam);


        // The header pairs the session's component display name with the patchset version, not the
        // component version.
        linkText =
                PatchSetEventHandler.getHeader(request, componentDispNameParam, patchsetVersionParam);


        crumbLink.setDestination(url);

        crumbLink.setName(link);
        crumbLink.setText(linkText);

        links.addElement(crumbLink);

    } // end addOraclePatchsetPatchesLink


    /**
     * Builds the OS patches inventory crumb. Its label comes from
     * FunctionsData.getInstallationHdr, and its URL carries the os, osVersion and patchlevel
     * properties.
     */
    public static void addOSPatchesInventoryLink(ServletContext context,
                                          HttpServletRequest request, Link currentLink,
                                          Vector links) {
        String link = currentLink.getName();
        Link crumbLink = new Link();

        String osProperty = currentLink.getProperty("os");
        String osVersionProperty = currentLink.getProperty("osVersion");
        String osPatchlevelProperty = currentLink.getProperty("patchlevel");

        // For example, os SunOS, osVersion 5.10 and no patchlevel give the argument "SunOS 5.10
        // null", because a null string concatenates as the word null.
        String linkText = FunctionsData.getInstallationHdr(osProperty + " " + osVersionProperty + " " + osPatchlevelProperty, request);

        crumbLink.setText(linkText);

        HashMap addprops = new HashMap();
        // A missing property is put into the map as a null value, which HashMap accepts.
        addprops.put("os", osProperty);
        addprops.put("osVersion", osVersionProperty);
        addprops.put("patchlevel", osPatchlevelProperty);

        // An empty HashMap, rather than null, is passed as the fourth argument.
        String url = EcmUIUtil.constructURLWithPageProperties(request, "ecm/track/osPatchesInventory", addprops, new HashMap());

        crumbLink.setDestination(url);
        crumbLink.setName(link);

        links.addElement(crumbLink);

    } // end addOSPatchesInventoryLink
}
