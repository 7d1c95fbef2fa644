/*
 * Serves the configuration management home page: for both a plain render and an event, it prepares
 * request-scoped data and then hands control to the PageHandler superclass. prepareData places an
 * EcmHomeBean in the request and sets the help topic. handleEvent keeps a per-session map in the
 * CacheManager and sends sort, goto and viewConfig events to static EcmHomeBean handlers. Both
 * paths call setEcmHomeLinks just before delegating, so the request carries the page's link
 * attributes whichever path ran.
 */
package oracle.sysman.eml.ecm.home;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.PageUtil;

// Referenced classes of package oracle.sysman.eml.ecm.home:
//            EcmHomeBean

public class EcmHomeController extends PageHandler
{

    public EcmHomeController()
    {
    }

    protected PageForward prepareData(PageInfo pageinfo)
        throws ServletException, IOException
    {
        // Stores a bean built from this page info under the request attribute "ecmHome", scoped to
        // this request only.
        pageinfo.getServletRequest().setAttribute("ecmHome", new EcmHomeBean(pageinfo));
        try
        {
            OnlineHelp.setJSPHelpTopic(pageinfo);
        }
        catch(HelpNoTopicFoundException helpnotopicfoundexception)
        {
            // A missing help topic is only traced and not rethrown, so link setup and the
            // superclass call still run.
            Trace.displayException(helpnotopicfoundexception);
        }
        setEcmHomeLinks(pageinfo);
        return super.prepareData(pageinfo);
    }

    protected PageForward handleEvent(PageInfo pageinfo)
        throws ServletException, IOException
    {
        ServletContext servletcontext = pageinfo.getServletContext();
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        HttpSession httpsession = httpservletrequest.getSession();
        // The "event" parameter selects the branch below and is null on a plain page load.
        String event = httpservletrequest.getParameter("event");
        CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Null when this session has no cached home map yet.
        HashMap ecmHomeCache = (HashMap)cachemanager.getCachedObject(httpsession, "oracle.sysman.eml.ecm.EcmHome");
        // Without an event, the session map is created if absent and then stored again with
        // Long.MAX_VALUE as the last argument, so an existing map is re-registered on every plain
        // load. Any event other than sort, goto or viewConfig matches no branch and falls through
        // to the link setup.
        if(event == null)
        {
            if(ecmHomeCache == null)
                ecmHomeCache = new HashMap();
            cachemanager.setCachedObject(httpsession, "oracle.sysman.eml.ecm.EcmHome", ecmHomeCache, 0x7fffffffffffffffL);
        } else
        if(event.equals("sort"))
            EcmHomeBean.handleSort(pageinfo);
        else
        if(event.equals("goto"))
            EcmHomeBean.handleGoTo(pageinfo);
        else
        if(event.equals("viewConfig"))
            EcmHomeBean.handleViewConfig(pageinfo);
        // Runs after whichever event handler fired, so the forwarded page gets the links on every
        // branch.
        setEcmHomeLinks(pageinfo);
        return super.handleEvent(pageinfo);
    }

    private static void setEcmHomeLinks(PageInfo pageinfo)
    {
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        ServletContext servletcontext = pageinfo.getServletContext();
        // Every destination below except the three FUNC_ attributes is built on this console
        // prefix and wrapped by PageUtil.getDestination.
        String consolePath = EMServletUtil.getConsoleServletPath(servletcontext) + "/";
        String url;
        // Together with the next line this yields consolePath +
        // "ecm/track/impInventory?event=Load&action_type=import_inv".
        url = consolePath + "ecm/track/impInventory" + "?event" + "=" + "Load";
        url = url + "&" + "action_type" + "=" + "import_inv";
        httpservletrequest.setAttribute("importSnapshot", PageUtil.getDestination(url, null, null));
        url = consolePath + "ecm/track/update/updateWiz_Targets" + "$" + "track_wizard_type" + "=" + "UpdateInventoryCacheWizard";
        httpservletrequest.setAttribute("launchUpdateInContext", PageUtil.getDestination(url, null, null));
        // Same page and event as launchCompareInContext below, differing only in the extra
        // multiSnapshotsComparisonCaseFlag parameter set to Boolean.TRUE.toString(), that is
        // "true".
        url = consolePath + "ecm/track/compare/compareWizardSelectFirstTarget" + "?event" + "=" + "getListOfHostTargets" + "&" + "multiSnapshotsComparisonCaseFlag" + "=" + Boolean.TRUE.toString();
        httpservletrequest.setAttribute("launchMultiHostsComparisonWizard", PageUtil.getDestination(url, null, null));
        url = consolePath + "ecm/track/compare/compareWizardSelectFirstTarget" + "?event" + "=" + "getListOfHostTargets";
        httpservletrequest.setAttribute("launchCompareInContext", PageUtil.getDestination(url, null, null));
        // These three attributes are stored as plain relative strings, without the console prefix
        // and without getDestination.
        httpservletrequest.setAttribute("FUNC_PATCHING_APPLY", "ecm/patch/patchWiz_Patch" + "$init=patchFirst");
        httpservletrequest.setAttribute("FUNC_PATCHING_VIEW", "ecm/patch/patchCacheTable");
        httpservletrequest.setAttribute("FUNC_CLONING_HOME", "ecm/cloneHome/cloneWiz_SelectSource" + "$init=srcFirst");
        url = consolePath + "database/dbclone/" + "dBClone" + "?event" + "=" + "resetECM";
        httpservletrequest.setAttribute("DBCloneLink", PageUtil.getDestination(url, null, null));
        url = consolePath + "database/reports/reports" + "?" + "type" + "=" + "oracle_database" + "&" + "target" + "=" + "all_databases" + "&" + "reportType" + "=" + "dblist";
        httpservletrequest.setAttribute("databaseListLink", PageUtil.getDestination(url, null, null));
    }
}
