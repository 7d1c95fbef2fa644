/*
 * Handles the UIX events of the target configuration pages: listing, adding, modifying and
 * deleting monitored targets, and changing their metric collection levels. Most handlers read the
 * selected table row or request parameters and check the user's privilege through
 * mgmt_user.has_priv. They then redirect either to a URL from the type's TargetConfigHandler or to
 * the targetConfigError page with an errMsgID. Per-session DictionaryData held by the
 * CacheManager, keyed by page name and by tgtList_cache, carries the target instance, genInfo and
 * propInfo between requests, so the finish, save and metric-confirmation handlers depend on an
 * earlier request having filled it. Saves update both the agent through EMDClient and the
 * repository through stored procedures, and call forceTransactionRollback when a step fails.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/** Event handlers for the target configuration pages.
 */

public class
TargetConfigEvents
{
    /**
     * Logger
     */
    private static final Category m_log = Category.getInstance(TargetConfigEvents.class);

    /* Oracle object and collection type names used in the pl/sql calls */
    public static final String TARGET_PROPERTY_TYPE = "MGMT_TARGET_PROPERTY";
    /**
     * Oracle collection type of the property list parameter of mgmt_target.add_target and
     * modify_target, bound through JDBCUtil.setArray; its elements are TARGET_PROPERTY_TYPE
     * structs built by getTargetPropertiesList.
     */
    public static final String TARGET_PROPERTY_LIST_TYPE = "MGMT_TARGET_PROPERTY_LIST";
    /**
     * Oracle collection type passed to emd_collection.stop_collections in stopCollection; its
     * elements are COLLECTION_ID structs whose four members come from getMetricStructMembers.
     */
    public static final String COLLECTION_IDS = "MGMT_COLLECTION_IDS";
    public static final String COLLECTION_ID = "MGMT_COLLECTION_ID";

    private static final String DISCOVER_HELPER = "0";
    private static final String MANUAL_ADD = "1";
    /**
     * Prefix and suffix placed around the lowercased target type to form the help topic in doNull;
     * for example, type HOST yields oemtop_cs_host_property_page.
     */
    private static final String OEMTOP_CS = "oemtop_cs_";
    private static final String PROP_PAGE = "_property_page";
    /**
     * Appended to return URLs that point at the targets page, so that coming back fires the
     * refresh event; used by doModifyTgt, doDelete and getAddDestination.
     */
    private static final String REFRESH_EVENT = "?event=refresh";

    /**
     * Default handler that copies request parameters into request attributes for the page being
     * shown, choosing which ones by page name. A null event means the cache could not be filled;
     * doFinish_Config passes null when tgtList_cache is missing. In that case the
     * targetConfigError page is returned with errType cacheError, and ctxType is carried over from
     * this page.
     */
    public static EventResult doNull(BajaContext ctx, Page thispg, PageEvent ev)
    {
        String target,
                type;

        HttpServletRequest request = (HttpServletRequest) ctx.getServletRequest();

        /*
        * There was a problem filling the cache.
        */
        if (ev == null)
        {
            Page errPage = new Page("admin/rep/emdConfig/targetConfigError");
            String ctxType = thispg.getProperty("ctxType");

            if (ctxType != null)
                errPage.setProperty("ctxType", ctxType);
            errPage.setProperty("errType", "cacheError");
            return (new EventResult(errPage));
        }

        // target and type may be null here; each branch below copies them as they are.
        target = ev.getParameter("target");
        type = ev.getParameter("type");

        // returnUrl is set as an attribute on every page, even when it is null, before the
        // page-specific branches run.
        String returnUrl = ev.getParameter("returnUrl");
        String emdUrl;
        String errMsgID = null;


        request.setAttribute("returnUrl", returnUrl);
        // ctxType is stored as a page property rather than a request attribute, so later handlers
        // that read thispg.getProperty("ctxType"), such as doAddTgt, doAddTgtFromAgent and
        // doCancelAdd, see the value from this request.
        String ctxType = ev.getParameter("ctxType");

        if (ctxType != null)
            thispg.setProperty("ctxType", ctxType);

        // The error page gets its message key plus optional host name and message type; blank host
        // or type values are left unset rather than copied as empty strings.
        if (thispg.getName().equals("admin/rep/emdConfig/targetConfigError"))
        {
            errMsgID = ev.getParameter("errMsgID");
            String errMsgType = ev.getParameter("errMsgType");
            String hostName = ev.getParameter("hostName");

            if (hostName != null && hostName.trim().length() > 0)
                request.setAttribute("hostName", hostName);

            if (errMsgType != null && errMsgType.trim().length() > 0)
                request.setAttribute("errMsgType", errMsgType);

            request.setAttribute("errMsgID", errMsgID);
            request.setAttribute("target", target);
            request.setAttribute("type", type);
        }
        else if (thispg.getName().equals("admin/rep/emdConfig/targetDeleteMetrics"))
        {
            // targetDeleteMetrics reads its message key from MsgID, which doFinish_Config sets to
            // DEL_MET when it redirects here.
            errMsgID = ev.getParameter("MsgID");
            request.setAttribute("MsgID", errMsgID);
        }
        else if (thispg.getName().equals("admin/rep/emdConfig/targetAddSelectHost"))
        {
            // On the host selection page, hostEntered is copied even when it is null, while the
            // targetHostsSearch branch below only sets it when present.
            errMsgID = ev.getParameter("hostEntered");
            request.setAttribute("hostEntered", errMsgID);
            request.setAttribute("type", type);
        }
        else if (thispg.getName().equals("admin/rep/emdConfig/targetHostsSearch"))
        {
            request.setAttribute("type", type);

            String hostEntered = ev.getParameter("hostEntered");
            if (hostEntered != null)
            {
                request.setAttribute("hostEntered", hostEntered);
            }
        }
        else
        {
            // Only the targetConfig page sets a help topic here, and type must be non-null because
            // toLowerCase is called on it; for example, type oracle_database gives
            // oemtop_cs_oracle_database_property_page.
            if (thispg.getName().equals("admin/rep/emdConfig/targetConfig"))
            {
                // The help topic for this page is oemtop_cs_<target_type>_property_page.
                Help.setHelpTopic(ctx, new StringBuffer()
                                  .append(OEMTOP_CS)
                                  .append(type.toLowerCase())
                                  .append(PROP_PAGE).toString());
            }
            // emdUrl is only set when the parameter is present, whereas target and type are always
            // set, possibly to null.
            emdUrl = ev.getParameter("emdUrl");
            if (emdUrl != null)
                request.setAttribute("emdUrl", emdUrl);
            request.setAttribute("target", target);
            request.setAttribute("type", type);
        }
        return (new EventResult(thispg));
    }

    // Sets the help topic for the unconfigured targets page.
    public static EventResult doNullUnconfig(BajaContext ctx, Page thispg, PageEvent ev)
    {
        Help.setHelpTopic(ctx, "oem_admin_cs_oms_agents_uncfg");
        return (new EventResult(thispg));
    }

    /**
     * Cancels a page. With a returnUrl, it drops this page's cached data and the target list cache
     * so the next visit reloads them, and then redirects to returnUrl resolved through
     * BajaUtil.getServletContextPath. With no returnUrl, the caches are kept and the same page is
     * shown again.
     */
    public static EventResult doCancel(BajaContext ctx, Page thispg, PageEvent ev)
    {
        ctx.getServletRequest();
        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));
        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();
        String returnUrl = ev.getParameter("returnUrl");

        if( m_log.isDebugEnabled() )
        {
            m_log.debug("doCancel: and returnUrl is " + returnUrl );
        }

        // The caches are reset only on the redirect path; staying on the page keeps the cached
        // data it renders from.
        if (returnUrl != null)
        {
            /* reset the cached data of this page */
            cache.resetCachedObject(session, thispg.getName());

            /* reset the target list cache */
            cache.resetCachedObject(session, "tgtList_cache");



            Page rPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnUrl));

            return (new EventResult(rPage));
        }
        else
            return (new EventResult(thispg));
    }

    /**
     * Moves the cached table to another block for the record navigation control. The value
     * parameter is 1-based and GenDataObjectList start is 0-based, so value 11 sets start 10 and
     * value is written back as start plus 1. Values of zero or below leave the list unchanged.
     * parseInt runs before the try, so a missing or non-numeric value throws to the caller, while
     * failures inside the try are only logged.
     */
    public static EventResult doGoto(BajaContext ctx, Page currPage, PageEvent ev)
    throws Throwable
    {
        DictionaryData sectionData = null;

        String elementIndex = ev.getParameter("value");
        int index = Integer.parseInt(elementIndex);

        try
        {
            CacheManager cache = (CacheManager)
                                 ( ServiceUtil.getService(ctx,
                                                          "oracle.sysman.emSDK.svc.cache.CacheManager"));

            String pageName = currPage.getName();

            // The table rows live in the DictionaryData cached under the current page name, under
            // the key row; if nothing is cached, the page is simply shown again.
            sectionData = (DictionaryData) cache.getCachedObject(((HttpServletRequest)ctx.getServletRequest()).getSession(), pageName);

            if (sectionData != null)
            {
                GenDataObjectList tl = (GenDataObjectList) sectionData.selectValue(null, "row");

                if (tl != null)
                {
                    // blockSize, minValue, maxValue and value are refreshed together so that the
                    // navigation control matches the list; minValue is always 1.
                    if (index > 0)
                    {
                        tl.setStart(index - 1);
                        sectionData.put("blockSize", "" + tl.getBlockSize());
                        sectionData.put("minValue", "1");
                        sectionData.put("maxValue", "" + tl.getMax());
                        sectionData.put("value", "" + (tl.getStart() + 1));
                    }
                }
            }

        }
        catch (Throwable e)
        {
            m_log.error(e.getMessage(), e);
        }

        return (new EventResult(currPage));

    }

    /**
     * Sorts the cached row list by the clicked column and returns to the first block. An empty or
     * missing state uses the one-argument sort; otherwise the direction passed is the negation of
     * getSortState, so a current state of ascending sorts with false and any other state sorts
     * with true. With no cached data, the request's value, state and source are kept as page
     * properties instead.
     */
    public static EventResult doSort(BajaContext ctx, Page currPage, PageEvent ev)
    throws Throwable
    {
        DictionaryData sectionData = null;

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();

        String index = ev.getParameter("value");
        String state = ev.getParameter("state");
        String source = ev.getParameter("source");
        boolean tempState;

        int tempIndex = 0;

        sectionData = (DictionaryData) cache.getCachedObject(session, currPage.getName());

        if (sectionData != null)
        {
            // getSortColumn turns a missing or non-numeric value into column 0, so the sort still
            // runs on the first column.
            tempIndex = getSortColumn(index);
            tempState = !getSortState(state);

            GenDataObjectList tl = (GenDataObjectList) sectionData.selectValue(null, "row");

            if ((state == null) || ("".equals(state.trim())))
                tl.sort(tempIndex);
            else
                tl.sort(tempIndex, tempState);

            // After a sort the view goes back to the first row, so value becomes 1; the column
            // data is stored again because it is read from the list after sorting.
            tl.setStart(0);

            sectionData.put("value", "" + (tl.getStart() + 1));
            sectionData.put("column", tl.getColumnData());
        }
        else
        {
            currPage.setProperty("value", index);
            currPage.setProperty("state", state);
            currPage.setProperty("source", source);
        }


        return (new EventResult(currPage));

    }



    /**
     * Parses the column index; null or non-numeric input yields 0, because Integer.parseInt throws
     * NumberFormatException for both. For example, "3" gives 3 and "abc" gives 0.
     */
    private static int getSortColumn(String value)
    {
        int finalValue = 0;

        try
        {
            finalValue = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
            // a non-numeric column index sorts on the first column
        }

        return finalValue;
    }

    /**
     * Only the exact, case-sensitive string ascending gives true; null, descending, Ascending or
     * anything else gives false.
     */
    private static boolean getSortState(String state)
    {
        boolean finalValue = false;

        if (state == null)
            return false;

        if ("ascending".equals(state))
        {
            finalValue = true;
        }


        return finalValue;
    }


    /**
     * Starts modifying the target selected in a table. It reads the row from a table chosen by
     * page name, checks the privilege the target type needs, and asks the type's config handler
     * whether modify is allowed. It then redirects to the handler's modify URL or to
     * targetConfigError with an errMsgID. An empty tgtList_cache entry is created first if none
     * exists, because doFinish_Config returns the cache error page when that entry is missing.
     */
    public static EventResult doModifyTgt(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));
        Page redirectPage = null;

        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();
        ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletCtx);
        TargetConfigHandler configHandler;
        Map modifyURLParams;
        DictionaryData data;

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        if (EmdConfigTargetsData.getConfigCache(ctx, "tgtList_cache") == null)
        {
            data = new DictionaryData();
            cache.setCachedObject(session, "tgtList_cache", data,
                                  Long.MAX_VALUE);
        }

        modifyURLParams = new HashMap();

        String returnUrl;

        // The return URL points back at the current UIX page, so the modify flow can come back to
        // the list it started from.
        returnUrl = URLUtil.getUixURL(ctx, thisPage);

        // Only the targets page gets the refresh event on its returnUrl. emdTargetsMain and
        // emdUnconfigTgtList both read emdTable. Any other page name reads no row.
        if (thisPage.getName().equals("targets"))
        {
            getTargetFromEmdTable(ctx, modifyURLParams, "targetTable");
            returnUrl += REFRESH_EVENT;
        }
        else if (thisPage.getName().equals("admin/rep/emdConfig/targetUnconfig"))
        {
            getTargetFromEmdTable(ctx, modifyURLParams, "unconfigTable");
        }
        else if (thisPage.getName().equals("admin/rep/emdConfig/emdTargetsMain"))
        {
            getTargetFromEmdTable(ctx, modifyURLParams, "emdTable");
        }
        else if (thisPage.getName().equals("admin/rep/emdConfig/emdUnconfigTgtList"))
        {
            getTargetFromEmdTable(ctx, modifyURLParams, "emdTable");
        }

        // returnUrl and ctxType are added after the row's target and type, so the map passed to
        // the handler or error page holds all four; ctxType may be null.
        modifyURLParams.put("returnUrl", returnUrl);
        modifyURLParams.put("ctxType",  thisPage.getProperty("ctxType"));

        String tgtName = (String) modifyURLParams.get("target");
        String tgtType = (String) modifyURLParams.get("type");

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Map Contents: \n"
                        + "Taraget Name : " + tgtName + "\n"
                        + "Target Type  : " + tgtType + "\n"
                        + "Return URL   : " + (String) modifyURLParams.get("returnUrl") + "\n");
        }

        configHandler = configHandlerManager.getConfigHandler(tgtType);

        // We sometimes need privileges on the tgt or the top-level group
        boolean bPrivValid = true;
        String havePrivName = null;
        // The group types composite, host_group and oracle_database_group need
        // MANAGE_TARGET_GROUP, and every other type needs OPERATOR_TARGET. The privilege name is
        // sent to the error page as errMsgType.
        if (tgtType.equals("composite")  ||
                tgtType.equals("host_group") ||
                tgtType.equals("oracle_database_group"))
        {
            // Determine if we have permission on the group
            bPrivValid = hasPrivOnTarget(ctx, tgtName, tgtType, "MANAGE_TARGET_GROUP");
            havePrivName = "MANAGE_TARGET_GROUP";
        }
        else
        {
            // Determine if we have permission on the target
            bPrivValid = hasPrivOnTarget(ctx, tgtName, tgtType, "OPERATOR_TARGET");
            havePrivName = "OPERATOR_TARGET";
        }

        boolean canModify = true;
        // The privilege check comes before disableModify, so a user who lacks the privilege gets
        // NO_PRIV_ERR_MSG even when the handler also disables modify for that type.
        if (bPrivValid == false)
        {
            modifyURLParams.put("errMsgID", "NO_PRIV_ERR_MSG");
            modifyURLParams.put("errMsgType", havePrivName);
            canModify = false;
        }
        else if (configHandler.disableModify())
        {
            modifyURLParams.put("errMsgID", "NO_MODIFY");
            canModify = false;
        }

        if (canModify == false)
        {
            // The error redirect carries the whole map, so target, type, returnUrl, errMsgID and
            // errMsgType reach doNull on targetConfigError as request parameters.
            redirectPage  = RedirectUtils.getRedirectPage(
                                URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                               "admin/rep/emdConfig/targetConfigError", modifyURLParams, null, false));
        }
        else
        {
            // The config handler builds the modify URL for this type from the same map, including
            // returnUrl and ctxType.
            redirectPage = RedirectUtils.getRedirectPage(configHandler.getModifyURL(servletCtx, req, modifyURLParams));
        }

        return (new EventResult(redirectPage));
    }


    /**
     * Starts adding a target of the chosen type on an agent whose URL is already known from the
     * event. Unlike doAddTgt, it requires create privilege for every type, including hosts and
     * group types, and it goes straight to the handler's add URL without host selection.
     */
    public static EventResult doAddTgtFromAgent(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));
        ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletCtx);
        TargetConfigHandler configHandler;
        Map map = null;

        String typeChoice = ev.getParameter("typeChoice");
        String emdUrl = ev.getParameter("emdUrl");

        // The current page's UIX URL is passed as returnUrl, so the add flow comes back to this
        // agent page.
        String returnUrl = URLUtil.getUixURL(ctx, thisPage);

        String ctxType = (String)thisPage.getProperty("ctxType");

        map = new HashMap();
        map.put("ctxType", ctxType);
        map.put("type", typeChoice);
        map.put("emdUrl", emdUrl);
        map.put("returnUrl", returnUrl);

        // The handler is chosen by typeChoice, which is also the type put in the map.
        configHandler = configHandlerManager.getConfigHandler(typeChoice);

        Page redirectPage = null;

        boolean isPrivFound = true;

        isPrivFound = hasCreateTargetPriv(ctx);

        boolean canModify = true;

        // When neither CREATE_TARGET nor CREATE_TARGET_IN_GROUP is held, both names are sent
        // together as errMsgType for the error page.
        if (isPrivFound == false)
        {
            map.put("errMsgID", "NO_PRIV_ERR_MSG");
            map.put("errMsgType", "CREATE_TARGET, CREATE_TARGET_IN_GROUP");
            canModify = false;
        }

        if (canModify == false)
        {
            redirectPage  = RedirectUtils.getRedirectPage(
                                URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                               "admin/rep/emdConfig/targetConfigError", map, null, false));
        }
        else
        {
            redirectPage = RedirectUtils.getRedirectPage(configHandler.getAddURL(servletCtx, req, map));
        }

        return (new EventResult(redirectPage));
    }


    /**
     * Starts the add-target flow from a list page. A fresh, empty tgtList_cache is stored before
     * anything else. When the page has a ctxType, the type comes from it rather than from
     * typeChoice: Databases gives oracle_database, Hosts gives host, Web Applications gives
     * website and applicationServers gives oracle_ias. Any other ctxType keeps typeChoice.
     */
    public static EventResult doAddTgt(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));
        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();

        ConfigHandlerManager.getInstance(servletCtx);
        Map map = null;

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        // The target list cache is replaced unconditionally, even when the add is later refused by
        // the privilege check.
        cache.setCachedObject(session, "tgtList_cache", new DictionaryData(), Long.MAX_VALUE);

        String returnUrl = URLUtil.getUixURL(ctx, thisPage);
        String type = ev.getParameter("typeChoice");

        String ctxType = (String) thisPage.getProperty("ctxType");

        if (ctxType != null)
        {
            if (ctxType.equals("Databases"))
            {
                type = "oracle_database";
            }
            else if (ctxType.equals("Hosts"))
            {
                type = "host";
            }
            else if (ctxType.equals("Web Applications"))
            {
                type = "website";
            }
            else if (ctxType.equals("applicationServers"))
            {
                type = "oracle_ias";
            }
        }

        // This map also goes to getAddDestination, which overwrites returnUrl with a URL rebuilt
        // from the current page's properties.
        map = new HashMap();
        map.put("ctxType", ctxType);
        map.put("type", type);
        map.put("returnUrl", returnUrl);

        // check some priv
        boolean isPrivFound = true;

        isPrivFound = hasCreateTargetPriv(ctx);

        boolean canModify = true;
        // Adding a host is allowed without create privilege; for other types, hasCreateTargetPriv
        // has already tried both CREATE_TARGET and CREATE_TARGET_IN_GROUP.
        if (! (("host".equals(type)) || isPrivFound))
        {
            map.put("errMsgID", "NO_PRIV_ERR_MSG");
            map.put("errMsgType", "CREATE_TARGET, CREATE_TARGET_IN_GROUP");
            canModify = false;
        }

        // A type found in the group type map is always let through, overriding the privilege
        // result; for example, a group type proceeds even for a user with neither create
        // privilege.
        Map groupTypeMap = TargetConfigUtil.getGroupTypeMap(req);
        if (groupTypeMap.get(type) != null)
        {
            canModify = true;
        }

        Page redirectPage = null;

        if (canModify == false)
        {
            redirectPage  = RedirectUtils.getRedirectPage(
                                URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                               "admin/rep/emdConfig/targetConfigError", map, null, false));
        }
        else
        {
            // Create a page of this type.
            redirectPage = RedirectUtils.getRedirectPage(getAddDestination(servletCtx,
                           req, type,
                           map,
                           thisPage));
        }

        return (new EventResult(redirectPage));
    }


    /**
     * Leaves the add flow. Only when ctxType is oamFolder and a returnUrl parameter exists does it
     * redirect to that URL. Every other case, including oamFolder with no returnUrl, goes to the
     * targets page with ctxType kept.
     */
    public static EventResult doCancelAdd(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        String ctxType = (String) thisPage.getProperty("ctxType");

        if ("oamFolder".equals(ctxType))
        {
            ctx.getServletRequest();
            ctx.getServletRequest().getSession();
            String returnUrl = ev.getParameter("returnUrl");

            if (returnUrl != null)
            {
                Page rPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnUrl));

                return (new EventResult(rPage));
            }
        }

        // The targets page is rebuilt with the same ctxType, so the list comes back filtered the
        // same way it was when the add began.
        Page redirectPage = new Page ( "targets" );
        redirectPage.setProperty("ctxType", ctxType);

        return (new EventResult(redirectPage));
    }

    /**
     * Continues the add flow from the host selection page. A hostName_emdUrl value selects the
     * agent directly. Otherwise the typed hostName is looked up in the repository and must match
     * exactly one agent URL. Zero matches, several matches or no input re-render this page with
     * hostNotFoundError, multipleUrlError or noHostSelected, keeping type and returnUrl as request
     * attributes.
     */
    public static EventResult doYesAdd(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));

        String hostNameEmllUrl = ev.getParameter("hostName_emdUrl");
        String hostName = ev.getParameter("hostName");
        String type = ev.getParameter("type");
        String returnUrl = ev.getParameter("returnUrl");
        String continueURL = null;

        HashMap map = null;

        thisPage.getProperty("ctxType");

        map = new HashMap();
        map.put("returnUrl", returnUrl);
        map.put("type", type);


        ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletCtx);
        TargetConfigHandler configHandler;

        // The handler for the posted type supplies the add URL in both successful branches below.
        configHandler = configHandlerManager.getConfigHandler(type);

        // Only this branch adds ctxType to the map; the host name branch passes only returnUrl,
        // type and emdUrl to the handler.
        if (hostNameEmllUrl != null && hostNameEmllUrl.trim().length() > 0)
        {
            // the agent url was selected directly
            map.put("emdUrl", hostNameEmllUrl);
            map.put("type", type);
            map.put("ctxType", (String) thisPage.getProperty("ctxType"));

            continueURL = configHandler.getAddURL(servletCtx, req, map);
        }
        else if (hostName != null && !hostName.equals(""))
        {
            // hostName is non-empty here, so getEmdUrl filters by host_name. It returns an empty
            // array rather than null on a SQL failure, so a query error is reported as host not
            // found.
            Object[] emdUrl = getEmdUrl(ctx, hostName);

            req.setAttribute("hostEntered" , hostName);
            if (emdUrl == null || (emdUrl != null && emdUrl.length == 0))
            {
                thisPage.setProperty("hostEntered", hostName);
                req.setAttribute("type", type);
                req.setAttribute("hostNotFoundError" , Boolean.TRUE);
                req.setAttribute("returnUrl" , returnUrl);

                return (new EventResult(thisPage));
            }
            else if (emdUrl != null && emdUrl.length > 1)
            {
                thisPage.setProperty("hostEntered", hostName);
                req.setAttribute("type", type);
                req.setAttribute("multipleUrlError" , Boolean.TRUE);
                req.setAttribute("returnUrl" , returnUrl);

                return (new EventResult(thisPage));
            }

            // Exactly one agent URL was found, so it is used as emdUrl for the handler's add page.
            map.put("emdUrl", (String) emdUrl[0]);
            map.put("type", type);

            continueURL = configHandler.getAddURL(servletCtx, req, map);
        }
        else
        {
            req.setAttribute("type", type);
            req.setAttribute("noHostSelected" , Boolean.TRUE);
            req.setAttribute("returnUrl" , returnUrl);
            return (new EventResult(thisPage));
        }

        Page redirectPage = RedirectUtils.getRedirectPage(continueURL);

        return (new EventResult(redirectPage));

    }


    /**
     * Decides whether the selected target may be deleted. It redirects to the handler's delete URL
     * by default, or to targetConfigError with an errMsgID when a check fails. Group types always
     * pass. Other targets need FULL_TARGET, and the handler may disable delete. Hosts and agents
     * further need no other monitored targets on the same agent URL and an agent that cannot be
     * contacted.
     */
    public static EventResult doDelete(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        ServletContext servletCtx = (ServletContext)
                                    (ctx.getService(ServletContext.class,
                                                    null));

        ctx.getServletRequest().getSession();
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        NLSUtil.getBundle(EmdConfigMsg.class.getName(), req);

        ev.getParameter("emdUrl");
        HashMap map = new HashMap();
        Page redirectPage = null;
        String returnUrl = URLUtil.getUixURL(ctx, thisPage);

        // As in doModifyTgt, the table is chosen by page name, and only the targets page gets the
        // refresh event on its return URL.
        if (thisPage.getName().equals("targets"))
        {
            getTargetFromEmdTable(ctx, map, "targetTable");
            returnUrl += REFRESH_EVENT;
        }
        else if (thisPage.getName().equals("admin/rep/emdConfig/targetUnconfig"))
        {
            getTargetFromEmdTable(ctx, map, "unconfigTable");
        }
        else if (thisPage.getName().equals("admin/rep/emdConfig/emdTargetsMain"))
        {
            getTargetFromEmdTable(ctx, map, "emdTable");
        }

        map.put("returnUrl", returnUrl);
        map.put("ctxType",  thisPage.getProperty("ctxType"));

        String tgtName = (String) map.get("target");
        String tgtType = (String) map.get("type");


        boolean canModify = true;
        String collectionName = null;

        ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletCtx);
        TargetConfigHandler configHandler = configHandlerManager.getConfigHandler(tgtType);

        // The delete URL is computed before the checks and replaced by the error URL only when a
        // check fails; if a SQLException leaves the checks, the delete URL computed here is
        // returned.
        redirectPage = RedirectUtils.getRedirectPage(configHandler.getDeleteURL(servletCtx, req, map));

        try
        {
            Map groupTypeMap = TargetConfigUtil.getGroupTypeMap(req);

            // Group types skip every privilege and agent check and go straight to the handler's
            // delete URL.
            if (groupTypeMap.get(tgtType) != null)
            {
                canModify = true;
            }
            else if ( ! hasPrivOnTarget(ctx, tgtName, tgtType, "FULL_TARGET") )
            {
                canModify = false;
                map.put("errMsgID", "DEL_NOPRIV");
            }
            else if (configHandler.disableDelete())
            {
                canModify = false;
                map.put("errMsgID", "NO_DELETE");
            }
            else
            {
                /* If agent or host restrict the delete */
                if (tgtType.equals("host") || tgtType.equals("oracle_emd"))
                {
                    /* determine if there is targets on this host */
                    int count = getNumberTargetsOnAgent(ctx, tgtName, tgtType, map);

                    if(m_log.isDebugEnabled())
                    {
                        m_log.debug("number of targets on " + tgtName + ":" + tgtType + ": " + count + ":" + collectionName);
                    }

                    if (count > 0)
                    {
                        canModify = false;
                        map.put("errMsgID", "DEL_HOST_AGENT_ERR_MSG");
                    }
                    else
                    {
                        /* The delete is only allowed when the agent cannot be contacted */
                        boolean agentReachable = true;

                        // EMDLocator finds the agent that serves this target, and getTarget is
                        // called only to see how it ends. agentReachable stays true when the call
                        // returns or throws NoSuchTargetException, which refuses the delete with
                        // DEL_HOSTAGENT; only a CommException lets the delete proceed.
                        EMDClient emdClient = EMDClient.createRemoteEMDClient(
                                                  EMDLocator.locateEMD(ctx, tgtName, tgtType)
                                              );

                        try
                        {
                            emdClient.getTarget(tgtType, tgtName, true);
                        }
                        catch (CommException e)
                        {
                            /* the agent could not be contacted */
                            agentReachable = false;
                        }
                        catch (NoSuchTargetException e)
                        {
                            agentReachable = true;
                        }

                        if (agentReachable == true)
                        {
                            canModify = false;
                            map.put("errMsgID", "DEL_HOSTAGENT");
                        }
                    }
                }
            }

            // returnUrl is put again before the error redirect, so the error page can return to
            // the refreshed list.
            if (canModify == false)
            {
                map.put("returnUrl", returnUrl);
                redirectPage  = RedirectUtils.getRedirectPage(
                                    URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                                   "admin/rep/emdConfig/targetConfigError", map, null, false));
            }
        }
        catch (SQLException e)
        {
            m_log.error("SQLException in doDelete()");
            m_log.error(e,e);
        }

        return new EventResult(redirectPage);
    }


    /**
     * Performs the delete confirmed on the targetDelete page. Target name and type come from
     * intName and intType in that page's cached genInfo, so the cache must be filled.
     * mgmt_admin.delete_target gets 1 as its fifth argument only when delFromRepOnly is exactly
     * true, and 0 otherwise; the third and fourth arguments are always 0. On success, the delete
     * page cache and the target list cache are reset and the browser goes to returnUrl.
     */
    public static EventResult doSubmitDelete(BajaContext ctx, Page thisPage, PageEvent ev)
    {

        ServletContext servletCtx = (ServletContext)
                                    (ctx.getService(ServletContext.class,
                                                    null));
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        DictionaryData sectionData = EmdConfigTargetsData.getConfigCache(ctx, "admin/rep/emdConfig/targetDelete");

        Exception exc = null;

        boolean success = false;
        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        // tgtInstance is read from the cache but only genInfo feeds the procedure call.
        TargetInstance tgtInstance = (TargetInstance)sectionData.selectValue(null,
                                     "tgtInstance");
        HashMap genInfo = (HashMap)sectionData.selectValue(null, "genInfo");
        String targetName = (String)genInfo.get("intName");
        String targetType = (String)genInfo.get("intType");

        try
        {
            ConnectionService connectionService = (ConnectionService)
                                                  ServiceUtil.getService(servletCtx,
                                                                         ConnectionService.class.getName());

            conn =  (OracleConnection)
                    connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));

            ocs =  (OracleCallableStatement)
                   conn.prepareCall( "begin mgmt_admin.delete_target(?,?,?,?,?); end; " );


            ocs.clearParameters();

            int deleteOption = 0; // disable
            String deleteOptionStr = (String)ev.getParameter("delFromRepOnly");

            if (deleteOptionStr != null)
            {
                if (deleteOptionStr.equals("true"))
                {
                    deleteOption = 1;
                }
            }

            ocs.setString(1, targetName);
            ocs.setString(2, targetType);
            ocs.setInt(3, 0);
            ocs.setInt(4, 0);
            ocs.setInt(5, deleteOption);

            ocs.execute();

            conn.commit();

            success = true;
        }
        catch (java.sql.SQLException e)
        {
            m_log.error("failed to remove a target from repository. ");
            m_log.error(e,e);
            exc = e;
        }
        finally
        {
            // success is set only after commit, so any failure before it, including a failed
            // commit, triggers forceTransactionRollback before the connection and statement are
            // closed.
            if (success == false)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn, ocs);
        }

        String returnUrl = ev.getParameter("returnUrl");

        // On failure the same page is shown again with priv set to error and the exception text,
        // and the caches are left as they were so the page can still render.
        if (exc != null)
        {
            req.setAttribute("priv" , "error");
            req.setAttribute("errMsg" , exc.toString());
            req.setAttribute("returnUrl" , returnUrl);

            return (new EventResult(thisPage));
        }
        else
        {
            /* reset the cached delete page data */
            cache.resetCachedObject(session,
                                    "admin/rep/emdConfig/targetDelete");
            /* reset cache */
            cache.resetCachedObject(session, "tgtList_cache");

            Page rPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnUrl));

            return (new EventResult( rPage));
        }
    }

    /**
     * Copies the chosen host name into hostEntered for the re-rendered page; null becomes an empty
     * string, so the attribute is always set.
     */
    public static EventResult doSelectHost(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        String hostName = null;

        hostName = (String)ev.getParameter("hostName");

        if (hostName == null)
            hostName = "";

        req.setAttribute("hostEntered", hostName);

        return (new EventResult(thisPage));
    }

    /**
     * Counts the targets that share the agent URL of the given target, excluding the oracle_emd,
     * host and cluster types; decode counts 1 for each row with a non-null target_guid. Rows are
     * grouped by host_name and the loop keeps the last row read. For example, rows (3, hostA) then
     * (2, hostB) give 2, and hostB is put into map. No rows gives 0. A SQLException is logged, and
     * the total reached so far is returned.
     */
    private static int getNumberTargetsOnAgent(BajaContext ctx, String targetName, String targetType, HashMap map)
    throws SQLException
    {
        ctx.getServletRequest();
        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));
        ctx.getServletRequest().getSession();
        int total = 0;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        ConnectionService connectionService = null;
        connectionService = (ConnectionService)
                            ServiceUtil.getService(servletCtx,
                                                   ConnectionService.class.getName());

        try
        {
            conn = connectionService.getConnection(ctx.getServletRequest());

            // The subquery matches the agent URL of the named target, so for an oracle_emd or host
            // target the outer query sees every target monitored through that same agent.
            pstmt = conn.prepareStatement(" select sum(decode(target_guid, null, 0, 1)) TOTAL, host_name from mgmt_targets where emd_url in (select emd_url from mgmt_targets where target_name = ? and target_type = ?) and target_type != 'oracle_emd' and target_type != 'host' and target_type != 'cluster' group by host_name");

            pstmt.clearParameters();

            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);

            rset = pstmt.executeQuery();

            while (rset != null && rset.next())
            {
                total = rset.getInt(rset.findColumn("total"));
                map.put("hostName", rset.getString(rset.findColumn("host_name")));
            }

            return (total);
        }
        catch (SQLException e)
        {
            m_log.error("SQLException: EmdConfigSql.numberTargetsOnHost");
            m_log.error(e,e);
        }
        finally
        {
            JDBCUtil.close(conn, pstmt, rset);
        }

        return (total);
    }

    /**
     * Asks the repository function mgmt_user.has_priv whether the logged-in user holds priv on the
     * named target, and returns true only when the function returns 1. Any SQLException is logged
     * and treated as no privilege, so a repository failure blocks the action that called this
     * method.
     */
    public static boolean hasPrivOnTarget(BajaContext ctx, String targetName, String targetType, String priv)
    {

        String logonUser = LoginUtil.getUserName(ctx);

        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        ConnectionService connectionService = (ConnectionService)
                                              ServiceUtil.getService(ctx,
                                                                     ConnectionService.class.getName());
        int ret=0;
        try
        {

            String connectedAs = new String("");
            conn = (OracleConnection)
                   connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));

            // The function result is bound as out parameter 1 and read back as an integer after
            // execute; parameters 2 to 5 are user, privilege, target name and target type.
            String sql = "begin ? := mgmt_user.has_priv(?,?,?,?); end; ";

            ocs = (OracleCallableStatement) (conn).prepareCall(sql);

            ocs.registerOutParameter(1, Types.INTEGER);
            ocs.setString(2, logonUser);
            ocs.setString(3, priv);
            ocs.setString(4, targetName);
            ocs.setString(5, targetType);

            ocs.execute();

            ret = ocs.getInt(1);

        }
        catch (SQLException e)
        {
            m_log.error("SQLException: Problem getting user privilege on a target");
            m_log.error(e.getMessage(), e);
        }
        finally
        {

            if (ocs != null)
            {
                JDBCUtil.close(conn, ocs);
            }
        }

        if (ret == 1)
            return (true);
        else
            return(false);

    }

    /* returns true if the user has the CREATE_TARGET or the
       CREATE_TARGET_IN_GROUP privilege
    */
    public static boolean hasCreateTargetPriv(BajaContext ctx)
    {
        // The three-argument form of has_priv is tried first with CREATE_TARGET and returns true
        // at once when it gives 1; the finally block still closes the statement. Only when that
        // check fails is the same statement run again with CREATE_TARGET_IN_GROUP. Any exception
        // is logged, and the value of ret at that moment decides the result, so an error before
        // the first result gives false.
        String logonUser = LoginUtil.getUserName(ctx);

        /* checking to see if you have privs to create a new target */
        int ret = 0;

        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        ConnectionService connectionService = (ConnectionService)
                                              ServiceUtil.getService(ctx,
                                                                     ConnectionService.class.getName());
        try
        {
            String connectedAs = new String("");
            conn = (OracleConnection)
                   connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));

            String sql = "begin ? := mgmt_user.has_priv(?,?); end; ";

            ocs = (OracleCallableStatement) conn.prepareCall(sql);
            ocs.clearParameters();
            ocs.registerOutParameter(1, Types.INTEGER);
            ocs.setString(2, logonUser);
            ocs.setString(3, "CREATE_TARGET");

            ocs.execute();
            ret = ocs.getInt(1);

            if (ret == 1 )
            {
                return true;
            }

            // Parameters are cleared and the out parameter registered again before reusing the
            // prepared call for the second privilege.
            ocs.clearParameters();
            ocs.registerOutParameter(1, Types.INTEGER);
            ocs.setString(2, logonUser);
            ocs.setString(3, "CREATE_TARGET_IN_GROUP");

            ocs.execute();
            ret = ocs.getInt(1);
        }
        catch (Exception e)
        {
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close( conn, ocs);
        }

        if (ret == 1)
            return true;
        return false;
    }



    /**
     * Handles the finish action of the target configuration page, for both add and modify. A
     * non-empty emdUrl marks an add: a new DictionaryData with fresh genInfo and propInfo maps is
     * cached under this page's name. Otherwise it is a modify, reading the instance, or intName
     * and intType from genInfo, from the page's cache. Posted properties are then applied; when
     * there are no errors, an add calls doSave, and a modify calls doSaveEdit or first
     * mergeToDefault when metricLevels is posted.
     */
    public static EventResult doFinish_Config(BajaContext ctx, Page thisPage, PageEvent ev)
    {

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));

        ServletContext servletCtx = (ServletContext)
                                    ( ctx.getService(ServletContext.class,
                                                     null));
        HttpSession session = (ctx.getServletRequest()).getSession();

        String node = null;
        String returnUrl = null;
        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        DictionaryData sectionData = null;
        sectionData = EmdConfigTargetsData.getConfigCache(ctx, thisPage.getName());

        // Without tgtList_cache, which doModifyTgt and doAddTgt create, the handler calls doNull
        // with a null event and so returns the cache error page.
        if (EmdConfigTargetsData.getConfigCache(ctx, "tgtList_cache") == null)
        {
            return (doNull(ctx, thisPage, null));
        }

        // get parameters from the request
        String targetName = ev.getParameter("targetName");
        String targetType = ev.getParameter("targetType");
        String metricLevels = ev.getParameter("metricLevels");

        String emdUrl = ev.getParameter("emdUrl");
        returnUrl = ev.getParameter("returnUrl");

        String tgtName = null;
        String type = null;
        HashMap genInfo = null;
        TargetInstance tgtInstance = null;

        if (emdUrl != null && emdUrl.trim().length() > 0)
        {
            type = ev.getParameter("type");
            req.setAttribute("type", type);
            req.setAttribute("returnUrl", returnUrl);
            req.setAttribute("emdUrl", emdUrl);

            // The add path always starts from new maps, so values cached by an earlier add on this
            // page are not reused.
            sectionData = new DictionaryData();
            genInfo = new HashMap();
            Map tgtPropList = new HashMap();
            sectionData.put("genInfo", genInfo);
            sectionData.put("propInfo", tgtPropList);

            if (targetName != null && targetName.trim().length() > 0)
            {
                targetName = targetName.trim();
                // The instance is built from the internal type parameter, while the posted
                // targetType is stored only as the type display name; with a blank name, no
                // instance is created and tgtInputError stops the save below.
                tgtInstance = new TargetInstance(type, targetName);
                tgtInstance.setTypeDisplayName(targetType);
                sectionData.put("tgtInstance", tgtInstance);
            }
            cache.setCachedObject(session, thisPage.getName(), sectionData,
                                  Long.MAX_VALUE);

        }
        else
        {
            if (sectionData != null)
            {
                tgtInstance = (TargetInstance)sectionData.selectValue(null,
                                                                      "tgtInstance");
                genInfo = (HashMap) sectionData.selectValue(null, "genInfo");
            }

            // When the cache holds no instance, one is rebuilt from intName and intType, so
            // genInfo must be present in the cache in that case.
            if (tgtInstance == null)
            {
                tgtName = (String) genInfo.get("intName");
                type = (String) genInfo.get("intType");
                tgtInstance = new TargetInstance(type, tgtName);
            }
            else
            {
                tgtName = tgtInstance.getName();
                type = tgtInstance.getType();
            }

            req.setAttribute("target", tgtName);
            req.setAttribute("type", type);
            req.setAttribute("returnUrl", returnUrl);
        }

        boolean tgtwitherror = false;

        // A blank target name sets tgtInputError and blocks the save, but updateTargetProperties
        // still runs, so blank required properties are flagged in the same response.
        if (targetName == null || targetName.trim().length() == 0)
        {
            req.setAttribute("tgtInputError", Boolean.TRUE);
            genInfo.put("targetName", "");
            tgtwitherror = true;
        }
        else
        {
            // The posted name becomes the display name only; the internal name stays the one the
            // instance was built with, which for an add is the same trimmed text.
            tgtInstance.setDisplayName(targetName);
            if (genInfo != null)
                genInfo.put("targetName", targetName);
            sectionData.put("tgtInstance", tgtInstance);
        }


        boolean errorFound = false;

        // Passing true makes blank uiOnly rows count as errors; the instance is then read again
        // from sectionData before either save.
        errorFound = updateTargetProperties(ctx, sectionData, true);
        tgtInstance = (TargetInstance) sectionData.selectValue(null,
                      "tgtInstance");

        if (!errorFound && !tgtwitherror)
        {
            // doSave receives the instance directly, while doSaveEdit and mergeToDefault look up
            // this page's cache themselves by page name.
            if (emdUrl != null && emdUrl.trim().length() > 0)
            {
                // now do the insert
                if (doSave(ctx, thisPage, ev, emdUrl, tgtInstance))
                {

                    req.setAttribute("returnUrl", returnUrl);
                    node = "confirmNode";
                    req.setAttribute("node", node);

                    req.setAttribute("MsgID", "ADD_OK");
                    req.setAttribute("targetName", tgtInstance.getDisplayName());
                    req.setAttribute("targetType", tgtInstance.getTypeDisplayName());
                }

            }
            else if ((tgtName != null) && (type != null))
            {
                // Without metricLevels, there is no collection change to preview, so the modify is
                // saved at once.
                if (metricLevels == null)
                {
                    if (doSaveEdit(ctx, thisPage, ev))
                    {
                        req.setAttribute("returnUrl", returnUrl);
                        node = "confirmNode";
                        req.setAttribute("node", node);
                        req.setAttribute("MsgID", "MODIFY_OK");
                    }
                }
                else
                {
                    Vector delMetric = new Vector();
                    delMetric = mergeToDefault(ctx, thisPage, ev);

                    Map map = new HashMap();

                    // A non-empty list of collections to stop sends the user to
                    // targetDeleteMetrics with MsgID DEL_MET to confirm. mergeToDefault has
                    // already cached that list and the changed collection for doOkDeleteMetrics.
                    if (!delMetric.isEmpty())
                    {
                        map.put("MsgID", "DEL_MET");
                        map.put("returnUrl", returnUrl);

                        String urlDist = URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                                        "admin/rep/emdConfig/targetDeleteMetrics",  map, null, false);

                        Page rPage = RedirectUtils.getRedirectPage(urlDist);

                        return (new EventResult(rPage));
                    }

                    else
                    {
                        if (doSaveEdit(ctx, thisPage, ev))
                        {
                            req.setAttribute("returnUrl", returnUrl);
                            node = "confirmNode";
                            req.setAttribute("node", node);
                            req.setAttribute("MsgID", "MODIFY_OK");
                        }
                    }
                }
            }

            // clean up for any cache.
            cache.resetCachedObject(session, "tgtList_cache");
            return (new EventResult(thisPage));
        }

        return (new EventResult(thisPage));
    }

    /**
     * Copies each propTable row into the instance's properties and the propInfo display map, and
     * returns true when a required field was left blank. Only rows whose isRequired is uiOnly
     * count as required. When an instance exists, a blank value removes the property and skips the
     * rest of that row. A secret equal to the ten-asterisk mask is not written, so the stored
     * secret stays. A SAXException is logged and reported as errNode, but does not set the
     * returned flag.
     */
    private static boolean
    updateTargetProperties(BajaContext ctx, DictionaryData ddObj, boolean validateNotNullValue)
    {
        ServletRequestDataSet srds = new ServletRequestDataSet( ctx.getServletRequest(),
                "propTable");
        HttpServletRequest req = ctx.getServletRequest();

        String propertyName = null,
               propertyValue = null;

        boolean errorFound = false;
        TargetInstance tgtInstance = (TargetInstance)ddObj.selectValue(null,
                                     "tgtInstance");
        HashMap propInfo = (HashMap)ddObj.selectValue(null, "propInfo");
        Exception exc = null;
        TargetProperties tgtProperties = null;
        if (tgtInstance != null)
        {
            tgtProperties = tgtInstance.getProperties();
        }

        // The row count comes from the posted propTable data set; each row supplies propValue,
        // propName, isRequired and isSecret.
        for ( int j = 0; srds != null && j < srds.getLength(); j++ )
        {
            //get the property name and value
            propertyValue = ((String)srds.getItem(j).selectValue( null, "propValue"));

            // Values are trimmed and null becomes an empty string, so a value of only spaces
            // counts as blank below.
            if (propertyValue != null)
            {
                propertyValue = propertyValue.trim();
            }
            else
            {
                propertyValue = "";
            }
            propertyName = ((String)srds.getItem(j).selectValue( null, "propName"));

            // isRequired must be present on every row, because equals is called on it directly.
            String isRequired = (String)srds.getItem(j).selectValue( null, "isRequired");

            boolean noValueProvided = false,
                    isReq = isRequired.equals("uiOnly");
            String isSecretStr = (String)srds.getItem(j).selectValue( null,
                                 "isSecret");
            boolean isSecret = false;
            if (isSecretStr != null && isSecretStr.equals("true"))
                isSecret = true;

            if (validateNotNullValue)
            {
                // For example, a uiOnly row posted as spaces is trimmed to empty, sets
                // noPropError, records the empty value in propInfo for redisplay, and makes the
                // method return true.
                noValueProvided = (isReq && propertyValue.equals("")) ;
                if (noValueProvided)
                {
                    req.setAttribute("noPropError" , Boolean.TRUE);
                    errorFound = true;
                    //preset the datadisplay...
                    propInfo.put(propertyName, propertyValue);
                }
            }

            if (tgtProperties != null)
            {
                try
                {
                    if (propertyValue == null || propertyValue.equals(""))
                    {
                        tgtProperties.removeProperty(propertyName);
                        continue;
                    }
                    else
                    {
                        // if the secret value has changed, change it
                        if (isSecret)
                        {
                            if (!propertyValue.equals("**********"))
                                tgtProperties.setValue( propertyName, propertyValue, true);
                        }
                        else
                            tgtProperties.setValue( propertyName, propertyValue);
                    }
                }
                catch (SAXException saxex)
                {
                    m_log.error("Unable to remove target property from emd.");
                    m_log.error(saxex, saxex);
                    exc = saxex;
                }
            }

            // propInfo holds the trimmed values, so the page shows what was entered; the debug log
            // below prints the mask instead of a secret.
            propInfo.put(propertyName, propertyValue);
            if( m_log.isDebugEnabled() )
            {
                m_log.debug( "propertyName : " + propertyName  + "\n"
                             + "propertyValue: " + (isSecret ? "**********" : propertyValue) + "\n" );
            }

        }

        if (exc != null)
        {
            req.setAttribute("node" , "errNode");
            req.setAttribute("errMsg" , exc.toString());
        }

        return (errorFound);
    }

    /**
     * Adds a new target. It first checks that the agent at emdURL answers: NoSuchTargetException
     * is expected for a target the agent does not know yet, and only CommException aborts with
     * errNode. It then sends the non-credential properties declared in the agent's metadata and
     * held by the instance to mgmt_target.add_target and commits. Finally it saves the target on
     * the agent, changing its collection level when metricLevels is posted. Returns true only when
     * every step completed.
     */
    public static boolean doSave(BajaContext ctx, Page thisPage, PageEvent ev, String emdURL, TargetInstance tgtInstance)
    {
        boolean success = false;
        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        EMDClient emdClient = null;
        Exception exc = null;
        String excMsg = null;

        if( m_log.isDebugEnabled() )
        {
            m_log.debug( "emdUrl : " + emdURL   + "\n"
                         + "name : " + tgtInstance.getName() + "\n"
                         + "type : " + tgtInstance.getType() + "\n" );
        }
        // Check that the agent can be contacted.
        emdClient = EMDClient.createRemoteEMDClient(emdURL);

        try
        {
            EmdConfigEvents.checkAgentUrl(ctx, emdURL);
            emdClient.getTarget(tgtInstance.getType(),
                                tgtInstance.getName());
        }
        catch (CommException e)
        {
            m_log.error("CommException: Unable to save a new target to the emd.");
            m_log.error(e,e);
            exc = e;
            excMsg = e.toString();
        }
        catch (NoSuchTargetException e)
        {
            // the target is not yet known to the agent
        }

        // When the agent could not be reached, the method stops before opening a repository
        // connection, so no rollback is needed.
        if (exc != null)
        {
            req.setAttribute("node" , "errNode");
            req.setAttribute("errMsg" , excMsg);
            return (false);
        }

        try
        {
            ConnectionService connectionService =
                (ConnectionService) ServiceUtil.getService((ServletContext)ctx.getService(ServletContext.class,  null),
                        ConnectionService.class.getName());

            // getUniqueInstanceProperties reduces the agent's declared instance properties for
            // this type and name to the list iterated below.
            Vector metricnames = TargetConfigDataObject.getUniqueInstanceProperties(
                                     emdClient.getTargetMetadata(tgtInstance.getType(),
                                                                 tgtInstance.getName()).getInstanceProperties());
            Vector credentials = new Vector();
            Vector svcProps = new Vector();

            for (int i = 0; (metricnames != null) && (i < metricnames.size()); i++)
            {
                TargetProperties tgtProperties = tgtInstance.getProperties();
                InstanceProperty np = (InstanceProperty) metricnames.elementAt(i);

                // Only declared, non-credential properties that the instance actually holds are
                // sent; for example, a property left blank was removed by updateTargetProperties
                // and is skipped here.
                if (!np.isCredential())
                {
                    if (tgtProperties.findProperty(np.getName()) != null)
                    {
                        svcProps.add( new TargetPropertyObject( np.getName(),
                                                                "INSTANCE",
                                                                tgtProperties.getValue(np.getName())));
                    }
                }
            }

            credentials.toArray();
            Object[] tgtPropertyArray = svcProps.toArray();

            conn = (OracleConnection)
                   connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));
            // now do the insert
            String targetName = tgtInstance.getName();
            String targetType = tgtInstance.getType();
            String targetDisplayName = tgtInstance.getDisplayName();
            String tgtHostName = tgtInstance.getHost();

            // Procedure arguments: name, type, a null varchar, the property list, three name/value
            // arrays bound as typed nulls, the target name again, and the agent URL.
            ocs =  (OracleCallableStatement)
                   conn.prepareCall( "begin mgmt_target.add_target(?,?,?,?,?,?,?,?,?); end; " );

            ocs.clearParameters();
            ocs.setString(1, targetName);
            ocs.setString(2,   targetType);
            ocs.setNull(3,   Types.VARCHAR);

            // Parameter 4 is a MGMT_TARGET_PROPERTY_LIST whose structs are built from the
            // TargetPropertyObject entries, each with property type INSTANCE.
            JDBCUtil.setArray( conn, ocs, 4,
                               TARGET_PROPERTY_LIST_TYPE,
                               getTargetPropertiesList(conn, tgtPropertyArray));

            ocs.setNull(5, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            ocs.setNull(6, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            ocs.setNull(7, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

            ocs.setString(8, targetName);
            ocs.setString(9, emdURL);

            ocs.execute();

            conn.commit();

            String metricLevels = ev.getParameter("metricLevels");

            String metricNames[] =
                {""};

            TargetInstance t[] =
                {tgtInstance};

            // With metricLevels, the target is saved on the agent before its active collection is
            // read, changed to the posted level and saved back; without it, only the target is
            // saved.
            if( metricLevels != null )
            {
                metricNames[0] = metricLevels;

                emdClient.saveTarget(tgtInstance, true);

                TargetCollection tgtCollection = emdClient.getActiveTargetCollection(tgtInstance.getType(),
                        tgtInstance.getName());

                Vector stoppedMetrics = new Vector();
                Vector createdMetrics = new Vector();

                emdClient.changeCollectionLevel( tgtCollection,
                                                 metricLevels,
                                                 stoppedMetrics,
                                                 createdMetrics);

                emdClient.saveTargetCollection(tgtCollection);
            }
            else
            {
                emdClient.saveTarget(tgtInstance, true);
            }

            // success becomes true only after both the repository commit and the agent saves, and
            // that value is returned.
            success = true;
        }
        catch (OperationException e)
        {
            m_log.error("OperationException: Unable to save a new target to the emd.");
            m_log.error(e,e);
            exc = e;
            excMsg = e.getErrMsg();
        }
        catch (CommException e)
        {
            m_log.error("CommException: Unable to save a new target to the emd.");
            m_log.error(e,e);
            exc = e;
            excMsg = e.toString();
        }
        catch (NoSuchTargetException e)
        {
            m_log.error("NoSuchTargetException: Unable to save a new target to the repository.");
            m_log.error(e,e);
            exc = e;
            excMsg = e.toString();
        }
        catch (java.sql.SQLException e)
        {
            m_log.error("SQLException: Unable to save a new target to the repository.");
            m_log.error(e,e);
            exc = e;
            excMsg = e.toString();
        }
        finally
        {
            // forceTransactionRollback runs whenever success is false, including failures in the
            // agent saves after the repository commit.
            if (success == false)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close( conn, ocs);
        }

        if (exc != null)
        {
            req.setAttribute("node" , "errNode");
            req.setAttribute("errMsg" , excMsg);
        }

        return (success);
    }



    /**
     * Saves changes to an existing target. The agent URL comes from genInfo emdUrl in this page's
     * cache, and the instance from tgtInstance there. The agent is updated first, including the
     * collection level when metricLevels is posted. Then every non-credential metadata property is
     * sent to mgmt_target.modify_target with the display name as the seventh argument, and the
     * repository is committed. Errors are reported as errNode with the exception text, and false
     * is returned.
     */
    public static boolean doSaveEdit(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        DictionaryData sectionData = EmdConfigTargetsData.getConfigCache(ctx, thisPage.getName());
        boolean success = false;
        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();

        EMDClient emdClient = null;
        Exception exc = null;

        try
        {
            HashMap genInfo = (HashMap)sectionData.selectValue(null, "genInfo");

            emdClient = EMDClient.createRemoteEMDClient((String)genInfo.get("emdUrl"));

            TargetInstance tgtInstance = (TargetInstance)sectionData.selectValue(null,
                                         "tgtInstance");

            String metricNames[] =
                {""};

            TargetInstance t[] =
                {tgtInstance};


            String metricLevels = ev.getParameter("metricLevels");
            if( metricLevels != null )
            {
                metricNames[0] = metricLevels;

                emdClient.saveTarget(tgtInstance, true);

                TargetCollection tgtCollection = emdClient.getActiveTargetCollection(tgtInstance.getType(),
                        tgtInstance.getName());


                Vector stoppedMetrics = new Vector();
                Vector createdMetrics = new Vector();

                emdClient.changeCollectionLevel( tgtCollection,
                                                 metricLevels,
                                                 stoppedMetrics,
                                                 createdMetrics);

                emdClient.saveTargetCollection(tgtCollection);
            }
            else
            {
                emdClient.saveTarget(tgtInstance, true);
            }

            // Metadata is fetched after the agent save, so it describes the target as the agent
            // now holds it.
            Vector metricnames = TargetConfigDataObject.getUniqueInstanceProperties(
                                     emdClient.getTargetMetadata(tgtInstance.getType(),
                                                                 tgtInstance.getName()).getInstanceProperties());
            Vector credentials = new Vector();
            Vector svcProps = new Vector();
            for (int i = 0; (metricnames != null) && (i < metricnames.size()); i++)
            {
                InstanceProperty np = (InstanceProperty) metricnames.elementAt(i);

                TargetProperties tgtProperties = tgtInstance.getProperties();

                // Unlike doSave, properties are not filtered by whether the instance holds them;
                // each non-credential metadata property is sent with whatever getValue returns for
                // it.
                if (!np.isCredential())
                {
                    svcProps.add( new TargetPropertyObject( np.getName(),
                                                            "INSTANCE",
                                                            tgtProperties.getValue(np.getName())));
                }
            }

            ConnectionService connectionService = (ConnectionService)
                                                  ServiceUtil.getService((ServletContext)ctx.getService(ServletContext.class, null),
                                                                         ConnectionService.class.getName());

            conn = (OracleConnection)
                   connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));

            credentials.toArray();
            Object[] tgtPropertyArray = svcProps.toArray();

            // now do the modify
            String targetName = tgtInstance.getName();
            String targetType = tgtInstance.getType();
            String targetDisplayName = tgtInstance.getDisplayName();
            String tgtHostName = tgtInstance.getHost();

            // Arguments are name, type, the property list, three name/value arrays bound as typed
            // nulls, and the display name.
            ocs =  (OracleCallableStatement)
                   conn.prepareCall( "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; " );


            ocs.clearParameters();

            ocs.setString(1, targetName);
            ocs.setString(2,   targetType);

            JDBCUtil.setArray( conn, ocs, 3,
                               TARGET_PROPERTY_LIST_TYPE,
                               getTargetPropertiesList(conn, tgtPropertyArray));

            ocs.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            ocs.setNull(5, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
            ocs.setNull(6, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

            ocs.setString(7, targetDisplayName);

            ocs.execute();

            conn.commit();
            success = true;
        }
        catch (OperationException e)
        {
            m_log.error("OperationException: Unable to modify a target in the emd.");
            m_log.error(e,e);
            exc = e;
        }
        catch (CommException e)
        {
            m_log.error("CommException: Unable to modify a target in the emd.");
            m_log.error(e,e);
            exc = e;
        }
        catch (NoSuchTargetException e)
        {
            m_log.error("NoSuchTargetException: Unable to modify a target in the emd.");
            m_log.error(e,e);
            exc = e;
        }
        catch (java.sql.SQLException e)
        {
            m_log.error("SQLException: Unable to modify a target in the repository.");
            m_log.error(e,e);
            exc = e;
        }
        finally
        {
            if (success == false)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn, ocs);
        }


        if (exc != null)
        {
            req.setAttribute("node" , "errNode");
            req.setAttribute("errMsg" , exc.toString());
        }

        return (success);
    }

    /**
     * Previews a collection level change without saving it. changeCollectionLevel fills lists of
     * the collections that would stop and those that would be created, and these, with the changed
     * collection, are cached as delMetrics, editedMetrics and active for doOkDeleteMetrics.
     * Returns the stop list. The list stays empty on CommException or NoSuchTargetException, and
     * doFinish_Config then calls doSaveEdit directly.
     */
    public static Vector mergeToDefault(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        DictionaryData sectionData = EmdConfigTargetsData.getConfigCache(ctx, thisPage.getName());

        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();
        HashMap genInfo = (HashMap)sectionData.selectValue(null, "genInfo");
        Exception exc = null;

        EMDClient emdClient =
            EMDClient.createRemoteEMDClient((String) genInfo.get("emdUrl"));

        TargetInstance tgtInstance = (TargetInstance)sectionData.selectValue(null,
                                     "tgtInstance");

        Vector stoppedMetrics = new Vector();
        Vector createdMetrics = new Vector();

        try
        {
            TargetCollection tgtCollection =
                emdClient.getActiveTargetCollection( tgtInstance.getType(),
                        tgtInstance.getName());

            // The level comes straight from the metricLevels parameter of this event, the same
            // value doSaveEdit reads later.
            emdClient.changeCollectionLevel( tgtCollection,
                                             ev.getParameter("metricLevels"),
                                             stoppedMetrics,
                                             createdMetrics);

            // The collection is cached as active in its changed state, so doOkDeleteMetrics can
            // save it without calling changeCollectionLevel again.
            sectionData.put("delMetrics", stoppedMetrics);

            sectionData.put("editedMetrics", createdMetrics);

            sectionData.put("active", tgtCollection);
        }
        catch (CommException e)
        {
            m_log.error("CommException: Unable to merge to default collection in the emd.");
            m_log.error(e,e);
            exc = e;
        }
        catch (NoSuchTargetException e)
        {
            m_log.error("NoSuchTargetException: Unable to merge to default collection in the emd.");
            m_log.error(e,e);
            exc = e;
        }

        if (exc != null)
        {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", exc.toString());
        }

        return stoppedMetrics;
    }

    /**
     * Declines the collection stop and returns to targetConfig for the same target. Name and type
     * come from that page's cached instance, and returnUrl is passed along. Nothing is saved, and
     * the cached preview is left in place.
     */
    public static EventResult doNoDeleteMetrics(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        TargetInstance tgtInstance = (TargetInstance) EmdConfigTargetsData.getConfigCache(ctx,
                                      "admin/rep/emdConfig/targetConfig").selectValue(null, "tgtInstance");

        Page redirectPage = null;
        String returnUrl = null;
        HttpServletRequest req = ctx.getServletRequest();
        String returnPage = "admin/rep/emdConfig/targetConfig";
        NLSUtil.getBundle(EmdConfigMsg.class.getName(),  req);
        // The redirect target is built from the context and servlet paths plus the page name, and
        // the parameters are appended by URLUtil.getURL.
        String returnURL = req.getContextPath() + req.getServletPath() + "/" + returnPage;


        Map map = new HashMap();
        returnUrl = (String) ev.getParameter("returnUrl");
        map.put("target", tgtInstance.getName());
        map.put("type", tgtInstance.getType());
        map.put("returnUrl", returnUrl);

        redirectPage = RedirectUtils.getRedirectPage(URLUtil.getURL(returnURL, map, null, false));

        return (new EventResult(redirectPage));
    }



    /**
     * Accepts the collection stop. It stops, in the repository, each collection listed in
     * delMetrics, then saves the changed collection cached as active on the agent. Errors are
     * shown as errNode, but the caches are still reset. config_cache is always reset; with a
     * returnUrl, the target list cache and this page's cache are also reset and the browser is
     * redirected there.
     */
    public static EventResult doOkDeleteMetrics(BajaContext ctx, Page thisPage, PageEvent ev)
    {
        // All inputs come from the targetConfig page's cache as filled by mergeToDefault: genInfo
        // for the agent URL, delMetrics, tgtInstance and active.
        DictionaryData sectionData = EmdConfigTargetsData.getConfigCache(ctx, "admin/rep/emdConfig/targetConfig");

        HashMap genInfo = (HashMap)sectionData.selectValue(null, "genInfo");

        EMDClient emdClient = EMDClient.createRemoteEMDClient((String) genInfo.get("emdUrl"));

        HttpServletRequest req = (HttpServletRequest)ctx.getServletRequest();


        Vector vectStoppedMetrics = (Vector)sectionData.selectValue(null,
                                    "delMetrics");

        TargetInstance tgtInstance = (TargetInstance)sectionData.selectValue(null,
                                     "tgtInstance");

        Exception exc = null;
        TargetCollection tgtCollect = (TargetCollection) sectionData.selectValue(null, "active");
        try
        {
            // Collections are stopped in the repository before the changed collection is saved on
            // the agent.
            stopCollection(ctx, tgtInstance, vectStoppedMetrics);
            emdClient.saveTargetCollection(tgtCollect);
        }
        catch (CommException e)
        {
            m_log.error("CommException: Unable to delete metric collections when changing collection level");
            m_log.error(e,e);
            exc = e;
        }
        catch (NoSuchTargetException e)
        {
            m_log.error("NoSuchTargetException: Unable to delete metric collections when changing collection level");
            m_log.error(e,e);
            exc = e;
        }
        catch (SQLException e)
        {
            m_log.error("SQLException: Unable to delete metric collections when changing collection level");
            m_log.error(e,e);
            exc = e;
        }

        if (exc != null)
        {
            req.setAttribute("node", "errNode");
            req.setAttribute("errMsg", exc.toString());
        }

        CacheManager cache = (CacheManager)
                             ( ServiceUtil.getService(ctx,
                                                      "oracle.sysman.emSDK.svc.cache.CacheManager"));
        HttpSession session = ((HttpServletRequest)ctx.getServletRequest()).getSession();

        cache.resetCachedObject(session, "config_cache");
        String returnUrl = ev.getParameter("returnUrl");

        if (returnUrl != null)
        {
            /* reset the target list cache */
            cache.resetCachedObject(session, "tgtList_cache");
            /* reset the cached data of this page */
            cache.resetCachedObject(session, thisPage.getName());

            Page rPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnUrl));

            return (new EventResult(rPage));
        }
        else
            return (new EventResult(thisPage));

    }

    /**
     * Stops the collections passed in the vector for the given target.
     */
    public static void stopCollection(BajaContext ctx, TargetInstance tgtInstance, Vector collectionItems)
    throws SQLException
    {
        Vector vect = new Vector();

        // Each collection item becomes a CollectionIdObj whose metric name and collection name are
        // both getCollName; for example, an item named CPU gives (target name, target type, CPU,
        // CPU).
        for (int index = 0; index < collectionItems.size(); index++)
        {
            CollectionItem col = (CollectionItem)collectionItems.elementAt(index);

            vect.add(new CollectionIdObj(tgtInstance.getName(), tgtInstance.getType(), col.getCollName(), col.getCollName()));
        }

        Object ss[] =  vect.toArray();

        boolean success = false;
        OracleConnection conn = null;
        OracleCallableStatement ocs = null;

        try
        {
            ConnectionService connectionService = (ConnectionService)
                                                  ServiceUtil.getService((ServletContext)ctx.getService(ServletContext.class, null),
                                                                         ConnectionService.class.getName());

            conn = (OracleConnection)
                   connectionService.getConnection(((HttpServletRequest)ctx.getServletRequest()));

            ocs =  (OracleCallableStatement)
                   conn.prepareCall( "begin emd_collection.stop_collections(?,?); end; " );

            ocs.clearParameters();

            /* set the parameters */
            JDBCUtil.setArray( conn, ocs, 1, COLLECTION_IDS, getMetricsList(conn, ss));
            // The second argument of stop_collections is always 1 in this code.
            ocs.setInt(2, 1);
            ocs.execute();
            conn.commit();

            success = true;
        }
        catch (java.sql.SQLException sqe)
        {
            // SQL errors are logged here and followed by forceTransactionRollback, without being
            // thrown to the caller.
            m_log.error(sqe, sqe);
        }
        finally
        {
            if (success == false)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }

            JDBCUtil.close(conn, ocs);
        }
    }


    /**
     * Converts TargetPropertyObject entries into MGMT_TARGET_PROPERTY structs in the same order,
     * for the property list parameter of add_target and modify_target. An empty input gives an
     * empty array, and elements of any other class throw ClassCastException.
     */
    public static Object[] getTargetPropertiesList(Connection conn, Object[] o)
    throws SQLException
    {
        STRUCT targetProperties[] =
            new STRUCT [o.length];

        Object args[] = {};

        // for each property object construct a STRUCT, to be added to
        // STRUCT array targetProperties
        for (int j = 0; j < o.length; j++)
        {

            // Each struct gets its attributes by position, as name, type and value.
            args = getPropertyStructMembers((TargetPropertyObject)o[j]);

            STRUCT smpEmdKeyValPair = JDBCUtil.getStruct(conn,
                                      TARGET_PROPERTY_TYPE,
                                      args);

            targetProperties[j] = smpEmdKeyValPair;

        }

        return targetProperties;

    }


    // Creates an object array which will be used in the construction of
    // a STRUCT which will represent a target property in mgmt_target.add_target.

    private static Object[] getPropertyStructMembers(TargetPropertyObject EF)
    {

        // STRUCT attributes are matched by position, so this order must follow the attribute order
        // of the MGMT_TARGET_PROPERTY object type.
        Object args[] = new Object[3];

        args[0] = EF.getPropertyName();
        args[1] = EF.getPropertyType();
        args[2] = EF.getPropertyValue();

        return args;

    }


    // given an array of CollectionIdObj instances create an array
    // of MGMT_COLLECTION_ID structs.

    public static Object[] getMetricsList(Connection conn, Object[] o)
    throws SQLException
    {

        // The result has the same length and order as the input, and each element is built from
        // the four positional members returned by getMetricStructMembers.
        STRUCT metrics[] =
            new STRUCT [o.length];

        Object args[] = {};

        // for each CollectionIdObj construct a STRUCT, to
        // be added to STRUCT array metrics

        for (int j = 0; j < o.length; j++)
        {
            args = getMetricStructMembers((CollectionIdObj)o[j]);

            STRUCT smpEmdCollectionID = JDBCUtil.getStruct(conn,
                                        COLLECTION_ID,
                                        args);

            metrics[j] = smpEmdCollectionID;

        }


        return metrics;

    }


    private static Object[] getMetricStructMembers(CollectionIdObj cidObj)
    {

        Object args[] = new Object[4];

        // Add the args to the pl/sql struct
        args[0] = cidObj.getTargetName();
        args[1] = cidObj.getTargetType();
        args[2] = cidObj.getMetricName();
        args[3] = cidObj.getCollectionName();

        return args;

    }



    private static Object[][] getTargetCredentials(Object o[])
    {
        Object array[][] = new Object[o.length][2];

        for (int i = 0; i < o.length; i++)
        {
            array[i][0] = ((TargetPropertyObject)o[i]).getPropertyName();
            array[i][1] = ((TargetPropertyObject)o[i]).getPropertyValue();
        }
        return array;
    }

    /**
     * Reads the row selected in the single-selection table posted under tableName and puts its
     * target and type into map. With no selection, the index is -1 and the map is left unchanged,
     * so callers then find no target or type in it.
     */
    private static void getTargetFromEmdTable(BajaContext ctx, Map map, String tableName)
    {

        ServletRequestDataSet tabletable = new ServletRequestDataSet( ctx.getServletRequest(),
                tableName );
        int index  = SingleSelectionBean.getSelectedIndex(tabletable);

        if (index != -1)
        {
            String target = (String)tabletable.getItem(index).selectValue(null,
                            "target");
            String type = (String)tabletable.getItem(index).selectValue(null,
                          "type");
            map.put("target", target);
            map.put("type", type);
        }

    }

    /**
     * Delegates with no extra parameters and a null current page; because the full form returns
     * null when currentPage is null, this form always returns null.
     */
    public static String getAddDestination(ServletContext servletContext,
                                           ServletRequest servletRequest,
                                           String type)
    {
        return getAddDestination(servletContext, servletRequest, type, null, null);
    }



    /**
     * Builds the URL where the add flow continues for a type. The current page's properties are
     * copied into a return URL for that page, which gets the refresh event on the targets page,
     * and stored as returnUrl in addURLParams, created when null. Hosts, and types whose handler
     * does not use the host page, go straight to the handler's add URL; every other type goes to
     * targetAddSelectHost with the same parameters. Returns null when type or currentPage is null.
     */
    public static String getAddDestination(ServletContext servletContext,
                                           ServletRequest servletRequest,
                                           String type,
                                           Map addURLParams,
                                           Page currentPage)
    {
        HttpServletRequest req = (HttpServletRequest) servletRequest;
        Map groupTypeMap = TargetConfigUtil.getGroupTypeMap(req);
        String redirectUrl = null;
        HashMap map = new HashMap(3);

        if ((type == null) || (currentPage == null))
            return null;

        // Copy the properties of the current page.
        Enumeration propKeys = currentPage.getProperties().keys();

        // Each page property, such as ctxType, is carried into the return URL, so the list page
        // comes back in the same context.
        if (propKeys != null)
        {
            while (propKeys.hasMoreElements())
            {
                String pName = (String) propKeys.nextElement();
                map.put(pName, currentPage.getProperty(pName));
            }
        }

        // return to the current page.
        String returnUrl = URLUtil.getUixURL( (HttpServletRequest)servletRequest, null, servletContext, currentPage.getName(), map, null);

        if (currentPage.getName().equals("targets"))
            returnUrl += REFRESH_EVENT;

        if (addURLParams == null)
            addURLParams = new HashMap();

        addURLParams.put("returnUrl", returnUrl);

        groupTypeMap.containsKey(type);

        ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletContext);

        TargetConfigHandler configHandler = configHandlerManager.getConfigHandler(type);


        // For example, type host always goes to the handler's add URL, even when its handler
        // reports useHostPage as true.
        if (type.equals("host") || !configHandler.useHostPage())
        {
            redirectUrl = configHandler.getAddURL(servletContext, req, addURLParams);
        }
        else
        {
            // The host selection URL is built with the last argument of URLUtil.getURL set to
            // true, while every other URLUtil.getURL call in this class passes false.
            redirectUrl =  URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/" +
                                          "admin/rep/emdConfig/targetAddSelectHost",
                                          addURLParams, null, true);
        }

        if( m_log.isDebugEnabled() )
        {
            m_log.debug("getAddDestination: " + redirectUrl);
        }

        return (redirectUrl);
    }


    /**
     * Lists agent URLs from mgmt_targets for oracle_emd rows, filtered by host_name when a
     * non-empty name is given and unfiltered otherwise. The result is never null: a SQLException
     * is logged, and whatever was read before it is returned as the array.
     */
    private static Object[] getEmdUrl(BajaContext ctx, String hostname)
    {
        OracleCallableStatement ocs = null;

        ResultSet rset = null;

        ConnectionService connectionService = (ConnectionService)
                                              ServiceUtil.getService(ctx,
                                                                     ConnectionService.class.getName());

        boolean hasName = false;

        ArrayList retList = new ArrayList();

        try
        {

            String name = " select emd_url from mgmt_targets where target_type='oracle_emd'";

            hasName = hostname != null && !hostname.equals("");

            if (hasName)
                name = " select emd_url from mgmt_targets where target_type='oracle_emd' and host_name = ?";

            ocs = (OracleCallableStatement)
                  ( (OracleConnection)
                    connectionService.getConnection(ctx.getServletRequest())).prepareCall(name );

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Calling pl/sql: " + name);
            }

            ocs.clearParameters();

            if (hasName)
            {
                ocs.setString(1, hostname);
            }

            rset = ocs.executeQuery();

            // Every matching row adds one URL, so duplicates in mgmt_targets appear as separate
            // entries and count toward the multiple-URL case in doYesAdd.
            while (rset.next())

            {
                retList.add( rset.getString(rset.findColumn("emd_url")));
            }

        }

        catch (SQLException e)
        {
            m_log.error("SQLException: Unable to get list of targets from repository");
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(ocs, rset);
        }

        return retList.toArray();
    }
}
