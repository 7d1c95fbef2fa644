package oracle.sysman.eml.mntr.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * <p>
 * You can use this class in your Grid Control components to:
 * <dl>
 * <dt> Generate destination URLs to various pages of Grid Control such as <strong>Metric Detail</strong> pages and <strong>Home</strong> page of Targets.
 * <dt>Add target links(href) to the links Vector for Grid Control drilldowns and components.
 * </dl>
 */
public class TargetUtil implements Constants
{
    private static final Category m_log = Category.getInstance(TargetUtil.class);

    /**
     * Constructs the destination page URL to the passed target. The passed context is used to construct/update the URL.
     * @param context   ServletContext required by this method
     * @param request   HttpServletRequest object
     * @param page      Page object
     * @param target    Target name, for which the destination page URL needs to be generated.
     * @param type      Target type name, for which destination page URL needs to be generated.
     * @param ctx       Map of global context of Grid Control(ie. group, cloud, etc.)
     * @return          Destination page URL
     */
    public static String getTargetDest(ServletContext context,
                                       HttpServletRequest request,
                                       Page page, String target,
                                       String type, Map ctx)
    {
        return getTargetDest(context, request, page, target, type, ctx, null);
    }

    /**
     * Constructs the destination page URL to the passed target with the passed pageType. The passed context is used to construct/update the URL.
     * @param context   ServletContext required by this method
     * @param request   HttpServletRequest object
     * @param page      Page object
     * @param target    Target name, for which the destination page URL needs to be generated.
     * @param type      Target type name, for which destination page URL needs to be generated.
     * @param ctx       Map of global context of Grid Control(ie. group, cloud, etc.)
     * @param pageType  Page type to be passed to the destination URL
     * @return          Destination page URL.
     */
    public static String getTargetDest(ServletContext context,
                                       HttpServletRequest request,
                                       Page page, String target,
                                       String type, Map ctx,
                                       String pageType)
    {
        // page and ctx may be null. Any other missing argument yields null instead of a URL.
        if (context == null || request == null || target == null ||
            type == null)
        {
            return null;
        }

        //  Obtain the URLGenerator for getting the URL to the target's Home page.
        //  The operation goes a bit like this:
        //  1. Obtain the IntegrationManager
        //  2. Obtain the URLGenerator for the type from the IntegrationManager instance.
        //  3. If the URLGenerator is not found or is null, then build the URL to the
        //     generic target/homepage page.
        IntegrationManager iManager =
          IntegrationManager.getInstance(context);
        URLGenerator urlGen = iManager.getTargetURLGenerator(type);

        // Target types with no registered URLGenerator fall back to the generic target/homepage
        // page, with the same target, type, context and pageType.
        if (urlGen == null)
        {
            return getDestination(request, page, target, type, ctx,
                                  "target/homepage", pageType);
        }

        // Context entries go in first and target, type and pageType are put afterwards. If ctx
        // holds keys with those names, the explicit values win.
        HashMap urlParams = null;

        if (ctx == null)
        {
            urlParams = new HashMap(3);
        }
        else
        {
            // The extra capacity covers target, type, pageType and one ctxName/ctxType pair. It
            // only sizes the map and does not limit what it can hold.
            urlParams = new HashMap(5+ctx.size());  //  5 is added for target.value, target.type and pageType, which are
                                                    //  added later and also any context specific(ctxName=target name, ctxType=target type),
                                                    //  which may be set below

            //  Set the context in this HashMap
            ContextUtil.setContext(urlParams, ctx, false);

            //  I also check the passed Page object for target, type properties to determine
            //  if the target/type passed to the method are context specifics. That is, if
            //  they exceed the current page context of the Page object, then they need to
            //  be set as context specific with the following hack.
            if ((page != null))
            {
                String  pageName= page.getProperty("target");
                String  pageType2   = page.getProperty("type");

                if ((pageName != null) && (pageType2 != null))
                {
                    //  This indicates that the method was invoked from a context other than the one
                    //  that it is expected to be used at. So, it IS a context specific target.
                    //  Set that accordingly.
                    if ((pageName.equals(target) == false) ||
                        (pageType2.equals(type) == false))
                    {
                        // The new context-specific target takes the next free index after those
                        // already in ctx. With two context targets it is written as
                        // ctxName3/ctxType3. The current page's target and type are recorded, not
                        // the passed ones.
                        int num = ContextUtil.getNumCtxTarget(ctx)+1;
                        String ctxTarget = "ctxName" + num;
                        String ctxType= "ctxType" + num;
                        urlParams.put(ctxTarget, pageName);
                        urlParams.put(ctxType, pageType2);
                    }
                }
            }
        }

        //  Put the target/type params
        urlParams.put("target", target);
        urlParams.put("type", type);

        //  Put the pageType param
        if (pageType != null)
            urlParams.put("pageType", pageType);

        //  Set the encode character flag in the URLGenerator
        urlGen.setEncodeCharacter(true);

        //for em2go
        if (EMServletUtil.isEm2goApp(request))
           return Em2goUtil.getEm2goPathForLink(urlGen.getURL(context, request, urlParams));
        return urlGen.getURL(context, request, urlParams);
    }

    /**
     * Constructs the destination link with the passed destination page and
     * target, type, pageType parameter. The context map is used to set the
     * context attributes of the link.
     * @param request   HttpServletRequest
     * @param page      Page object containing the destination page name and Grid Control context.
     * @param target    Target name
     * @param type      Target Type name
     * @param ctx       Global context of Grid Control
     * @param dest      Destination page name
     * @param pageType  Page Type to be used in the destination URL
     * @param loadEvent Loading dest link with doLoad event
     * @return          Destination URL containing the target, type and pageType params
     */
    public static String getDestination(HttpServletRequest request,
                                        Page page, String target,
                                        String type, Map ctx,
                                        String dest, String pageType,
                                        boolean loadEvent)
    {
        return getDestination(request, page, target, type, ctx, dest, pageType,
                              null, loadEvent);
    }

    /**
     * Constructs the destination link with the passed destination page and
     * target, type, pageType parameter. The context map is used to set the
     * context attributes of the link. The destination link is be loaded with a doLoad event.
     * @param request   HttpServletRequest
     * @param page      Page object containing the destination page name and Grid Control context.
     * @param target    Target name
     * @param type      Target Type name
     * @param ctx       Global context of Grid Control
     * @param dest      Destination page name
     * @param pageType  Page Type to be used in the destination URL
     * @return          Destination URL containing the target, type and pageType params
     */
    public static String getDestination(HttpServletRequest request,
                                        Page page, String target,
                                        String type, Map ctx,
                                        String dest, String pageType)
    {
        return getDestination(request, page, target, type, ctx, dest, pageType,
                              null, true);
    }

    /**
     * Constructs the destination link with the passed destination page and
     * target, type, pageType, alertType parameter. The context map is used to set the
     * context attributes of the link.
     * @param request   HttpServletRequest
     * @param page      Page object containing the destination page name and Grid Control context.
     * @param target    Target name
     * @param type      Target Type name
     * @param ctx       Global context of Grid Control
     * @param dest      Destination page name
     * @param pageType  Page Type to be used in the destination URL
     * @param alertType Alert type to be used in the destination URL
     * @return          Destination URL containing the target, type and pageType params
     */
    public static String getDestination(   HttpServletRequest request,
                                            Page page, String target,
                                            String type, Map ctx,
                                            String dest, String pageType, String alertType)
    {
        return getDestination(request, page, target, type, ctx, dest, pageType,
                              alertType, true);
    }

    /**
     * This destination generation method that can be used when the destination page requires some extra parameters from the invoking page
     * to be passed over too.
     * @param request   HttpServletRequest object
     * @param page      Page object of the current destination page
     * @param dest      Name of the destination page
     * @param params    ArrayMap object containing the params to be passed as part of the destination URL
     * @param extras    ArrayMap object containing extra params for the destination URL
     * @param ctx       Global context of Grid Control
     * @return          Destination URL
     */
    public static String getDestination(HttpServletRequest request,
                                        Page page,
                                        String dest,
                                        ArrayMap params,
                                        ArrayMap extras,
                                        Map ctx)
    {
        // params must not be null: target and type are read from it without a check. A null ctx is
        // passed on to ContextUtil.setContext unchanged.
        if (request == null || dest == null)
        {
            return null;
        }

        String  destPage= ServletUtil.getServletContextPath(request, dest);
        String target   = (String)params.get("target");
        String type     = (String)params.get("type");

        //  Put the context
        ContextUtil.setContext(params, ctx);

        //  I also check the passed Page object for target, type properties to determine
        //  if the target/type passed to the method are context specifics. That is, if
        //  they exceed the current page context of the Page object, then they need to
        //  be set as context specific with the following hack.
        if ((page != null))
        {
            String  pageName= page.getProperty("target");
            String  pageType    = page.getProperty("type");

            if ((pageName != null) && (pageType != null))
            {
                //  This indicates that the method was invoked from a context other than the one
                //  that it is expected to be used at. So, it IS a context specific target.
                //  Set that accordingly.
                if ((pageName.equals(target) == false) ||
                    (pageType.equals(type) == false))
                {
                    int num = ContextUtil.getNumCtxTarget(ctx)+1;
                    String ctxTarget = "ctxName" + num;
                    String ctxType= "ctxType" + num;
                    params.put(ctxTarget, pageName);
                    params.put(ctxType, pageType);
                }
            }
        }

        return PageUtil.getDestination(destPage, params, extras);
    }

    /**
     * Constructs the destination link with the passed destination page and
     * target, type, pageType params. The context map is used to set the
     * context attributes of the link.
     * @param request   HttpServletRequest
     * @param page      Page object containing the destination page name and Grid Control context.
     * @param target    Target name
     * @param type      Target Type name
     * @param ctx       Global context of Grid Control
     * @param dest      Destination page name
     * @param pageType  Page Type to be used in the destination URL
     * @param alertType Alert type to be used in the destination URL
     * @param loadEvent Loading dest link with doLoad event
     * @return          Destination URL containing the target, type and pageType params
     */
    public static String getDestination(HttpServletRequest request,
                                        Page page, String target,
                                        String type, Map ctx,
                                        String dest, String pageType,
                                        String alertType,
                                        boolean loadEvent)
    {
        if (request == null || dest == null)
        {
            return null;
        }

        String  destPage= ServletUtil.getServletContextPath(request, dest);
        return getDestination(request, page, target, type, ctx, dest, pageType, alertType, loadEvent, destPage);
    }

    /**
     * It is responsible for generating the destination URL link for the
     * already resolved destination page path.
     */
    public static String getDestination(HttpServletRequest request,
                                        Page page, String target,
                                        String type, Map ctx,
                                        String dest, String pageType,
                                        String alertType,
                                        boolean loadEvent,
                                        String destPage)
    {
        // Runs after the overload that resolved destPage, and checks target and type as well. A
        // null destPage itself is not rejected here.
        if (target==null || type==null || dest == null)
        {
            return null;
        }

        ArrayMap params = null;
        ArrayMap evt = null;

        // With loadEvent false, evt stays null and the URL carries no doLoad event.
        if (loadEvent) {
            evt = new ArrayMap(1); //  Always fired in doLoad() method
            evt.put("event", "doLoad");
        }

        if (ctx == null)
        {
            params = new ArrayMap(3);
        }
        else
        {
            // Sized for target, type, pageType, alertType and a ctxName/ctxType pair, beyond the
            // context entries.
            params = new ArrayMap(5+ctx.size());  //  5 is added for target.value, target.type, pageType, alertType and
                                                  //  context specifics, which are added later.

            //  Set the context in this map
            ContextUtil.setContext(params, ctx);

            //  I also check the passed Page object for target, type properties to determine
            //  if the target/type passed to the method are context specifics. That is, if
            //  they exceed the current page context of the Page object, then they need to
            //  be set as context specific with the following hack.
            if ((page != null))
            {
                // Unlike getTargetDest, the page properties are read decoded before being compared
                // with target and type. Encoded page values therefore still match plain names.
                String  pageName= PageUtil.getDecodedProperty(page, "target");
                String  pageType2   = PageUtil.getDecodedProperty(page, "type");

                if ((pageName != null) && (pageType2 != null))
                {
                    //  This indicates that the method was invoked from a context other than the one
                    //  that it is expected to be used at. So, it IS a context specific target.
                    //  Set that accordingly.
                    if ((pageName.equals(target) == false) ||
                        (pageType2.equals(type) == false))
                    {
                        int num = ContextUtil.getNumCtxTarget(ctx)+1;
                        String ctxTarget = "ctxName" + num;
                        String ctxType= "ctxType" + num;
                        params.put(ctxTarget, pageName);
                        params.put(ctxType, pageType2);
                    }
                }
            }
        }

        //  Put the target/type params
        params.put("target", target);
        params.put("type", type);

        //  Put the pageType param
        if (pageType != null)
            params.put("pageType", pageType);

        //  Put the alertType param
        if (alertType != null)
            params.put("alertType", alertType);

        return PageUtil.getDestination(destPage, params, evt);
    }

    /**
     * Builds the URL from destPage's own properties. When ctx is given, the context and any
     * context-specific pair are written onto destPage itself, so the passed Page is modified.
     */
    public static String getDestination(Page srcPage, Page destPage,
                                        Map ctx)
    {
        if (destPage == null)
        {
            return null;
        }

        String target = PageUtil.getDecodedProperty(destPage, "target");
        String type =   PageUtil.getDecodedProperty(destPage, "type");

        // The destination page must carry both target and type, otherwise no URL is built.
        if ((target == null) || (type == null))
        {
            return null;
        }

        // With a null ctx no context is set and srcPage is ignored. The URL then reflects destPage
        // exactly as passed.
        if (ctx != null)
        {
            //  Put the context
            ContextUtil.setContext(destPage, ctx);

            //  I also check the passed Page object for target, type properties to determine
            //  if the target/type passed to the method are context specifics. That is, if
            //  they exceed the current page context of the Page object, then they need to
            //  be set as context specific with the following hack.
            if ((srcPage != null))
            {
                String  pageName= PageUtil.getDecodedProperty(srcPage, "target");
                String  pageType    = PageUtil.getDecodedProperty(srcPage, "type");

                if ((pageName != null) && (pageType != null))
                {
                    //  This indicates that the method was invoked from a context other than the one
                    //  that it is expected to be used at. So, it IS a context specific target.
                    //  Set that accordingly.
                    if ((pageName.equals(target) == false) ||
                        (pageType.equals(type) == false))
                    {
                        int num = ContextUtil.getNumCtxTarget(ctx)+1;
                        String ctxTarget = "ctxName" + num;
                        String ctxType= "ctxType" + num;
                        destPage.setProperty(ctxTarget, pageName);
                        destPage.setProperty(ctxType, pageType);
                    }
                }
            }
        }

        return PageUtil.getDestination(destPage);
    }

    /**
     *  Obtain the Metric detail destination. The destination is the monitoring/metricDetail page
     *  (monitoring/em2go/metricDetail for em2go).
     *  The logic of creating the context is as follows:
     *  <li>Set the passed global context as context.</li>
     *  <li>If the target/type of the current page differ from the passed target/type, add the
     *    current page's target/type as a context specific target.</li>
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric   Metric name
     * @param metricColumn Metric column name
     * @param pageType Page type to use(if any, it depends on the Metric detail page implementation)
     * @return         Metric Detail Page destination URL
     */
    public static String getMetricDetailDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String pageType)
    {
        return getMetricDetailDest(request, page, target, type, ctx, metric,
                                   metricColumn, pageType, null, false, false);
    }

    /**
     *  Obtain the Metric detail destination. The destination is the monitoring/metricDetail page
     *  (monitoring/em2go/metricDetail for em2go).
     *  The logic of creating the context is as follows:
     *  <li>Set the passed global context as context.</li>
     *  <li>If the target/type of the current page differ from the passed target/type, add the
     *    current page's target/type as a context specific target.</li>
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric   Metric name
     * @param metricColumn Metric column name
     * @param pageType Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue key value to use if the metric column is part of a multi column key
     * @param hasInfo  flag to indicate if the metric column has additional information i.e if it has a second inconsequetial column
     * @return         Metric Detail Page destination URL
     */
    public static String getMetricDetailDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean hasInfo)
    {
        return getMetricDetailDest(request, page, target, type, ctx, metric,
                                   metricColumn, pageType, keyValue, hasInfo, false);
    }

    /**
     *  Obtain the Metric detail destination. The destination is the monitoring/metricDetail page
     *  (monitoring/em2go/metricDetail for em2go).
     *  The logic of creating the context is as follows:
     *  <li>Set the passed global context as context.</li>
     *  <li>If the target/type of the current page differ from the passed target/type, add the
     *    current page's target/type as a context specific target.</li>
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric   Metric name
     * @param metricColumn Metric column name
     * @param pageType Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue key value to use if the metric column is part of a multi column key
     * @param hasInfo  flag to indicate if the metric column has additional information i.e if it has a second inconsequetial column
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric Detail Page destination URL
     */
    public static String getMetricDetailDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean hasInfo, boolean condition)
    {
        // Unlike the other checks, a null page and a null ctx are allowed here. Only the listed
        // values are required.
        if (request == null  || target == null || type == null || metric == null || metricColumn == null)
        {
            return null;
        }

        // Em2go requests go to the em2go variant of the metric detail page. Everything else goes
        // to monitoring/metricDetail.
        String  destPage = "";
        if(EMServletUtil.isEm2goApp(request))
           destPage= ServletUtil.getServletContextPath(request, "monitoring/em2go/metricDetail");
        else
           destPage= ServletUtil.getServletContextPath(request, "monitoring/metricDetail");
        return getMetricDetailDest(destPage, page, target, type, ctx, metric, metricColumn, pageType, keyValue, hasInfo, condition);
    }

    /**
     *  Obtain the Metric detail destination for the passed destination page.
     *  The logic of creating the context is as follows:
     *  <li>Set the passed global context as context.</li>
     *  <li>If the target/type of the current page differ from the passed target/type, add the
     *    current page's target/type as a context specific target.</li>
     *
     * @param destPage The Metric Detail Page
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric   Metric name
     * @param metricColumn Metric column name
     * @param pageType Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue key value to use if the metric column is part of a multi column key
     * @param hasInfo  flag to indicate if the metric column has additional information i.e if it has a second inconsequetial column
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric Detail Page destination URL
     */
    public static String getMetricDetailDest(String destPage,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean hasInfo, boolean condition)
    {
        if (target==null || type==null || metric == null || metricColumn == null)
        {
            return null;
        }

        ArrayMap params = null;
        ArrayMap evt = null;

        // The metric detail URL always carries the doLoad event. There is no loadEvent switch at
        // this level.
        evt = new ArrayMap(1); //  Always fired in doLoad() method
        evt.put("event", "doLoad");

        if (ctx == null)
        {
            params = new ArrayMap(8);
        }
        else
        {
            // The 10 extra slots cover the seven fixed params, keyValue and one ctxName/ctxType
            // pair. With ctx null, 8 suffices because no pair is added.
            params = new ArrayMap(10+ctx.size());  // Room for the params and context specifics added below

            //  Set the context in this map
            ContextUtil.setContext(params, ctx);

            //  I also check the passed Page object for target, type properties to determine
            //  if the target/type passed to the method are context specifics. That is, if
            //  they exceed the current page context of the Page object, then they need to
            //  be set as context specific with the following hack.
            if ((page != null))
            {
                String  pageName= PageUtil.getDecodedProperty(page, "target");
                String  pageType2   = PageUtil.getDecodedProperty(page, "type");

                if ((pageName != null) && (pageType2 != null))
                {
                    //  This indicates that the method was invoked from a context other than the one
                    //  that it is expected to be used at. So, it IS a context specific target.
                    //  Set that accordingly.
                    if ((pageName.equals(target) == false) ||
                        (pageType2.equals(type) == false))
                    {
                        int num = ContextUtil.getNumCtxTarget(ctx)+1;
                        String ctxTarget = "ctxName" + num;
                        String ctxType= "ctxType" + num;
                        params.put(ctxTarget, pageName);
                        params.put(ctxType, pageType2);
                    }
                }
            }
        }

        //  Put the target/type params
        params.put("target", target);
        params.put("type", type);
        params.put("metric", metric);
        params.put("metricColumn", metricColumn);
        // pageType is put even when null, unlike getDestination, where a null pageType is left
        // out.
        params.put("pageType", pageType);
        // The boolean flags travel as the strings "true" or "false".
        params.put("hasInfo", hasInfo+"");
        params.put("condition", condition+"");

        if (keyValue != null)
            params.put("keyValue", keyValue);

        return PageUtil.getDestination(destPage, params, evt);
    }

    /**
     *  Obtain the Metric Average destination for the metric column passed. The destination is always the monitoring/mcAvg page.
     *  The logic of creating the context is similar to the getMetricDetailDest() method.
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric     Metric name
     * @param metricColumn Metric column name
     * @param pageType  Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue Key value if this metric column is part of a multi-column key (in UI, this is a row in a table)
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric Average Page destination URL
     */
    public static String getAvgMetricColumnDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean condition)
    {
        return getMetricColumnDest(request, page, target, type, ctx,
                                   "monitoring/mcAvg", metric, metricColumn,
                                   pageType, keyValue,condition);
    }

    /**
     *  Obtain the current value destination for the metric column passed. The destination is always the monitoring/mcCurrent page.
     *  The logic of creating the context is similar to the getMetricDetailDest() method.
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param metric     Metric name
     * @param metricColumn Metric column name
     * @param keyValue Key value if this metric column is part of a multi-column key (in UI, this is a row in a table)
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric Current Value Page destination URL
     */
    public static String getCurrentMetricColumnDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx,
                                             String metric, String metricColumn,
                                             String keyValue, boolean condition)
    {
        return getMetricColumnDest(request, page, target, type, ctx,
                                   "monitoring/mcCurrent", metric, metricColumn,
                                   null, keyValue,condition);
    }

    /**
     *  Obtain the destination for the metric column passed on the given page segment.
     *  The logic of creating the context is similar to the getMetricDetailDest() method.
     *
     * @param request  A HttpServletRequest object
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param pageSegment The page to navigate to, relative to the servlet context path
     * @param metric     Metric name
     * @param metricColumn Metric column name
     * @param pageType  Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue Key value if this metric column is part of a multi-column key (in UI, this is a row in a table)
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric column Page destination URL
     */
    public static String getMetricColumnDest(HttpServletRequest request,
                                             Page page, String target,
                                             String type, Map ctx, String pageSegment,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean condition)
    {
        if (request == null || target == null || type == null || pageSegment ==null ||
            metric == null || metricColumn == null){
            return null;
        }
        return getMetricColumnDest(page, target, type, ctx,
                                   ServletUtil.getServletContextPath(request, pageSegment),
                                   metric, metricColumn, pageType, keyValue, condition);
    }

    /**
     *  Obtain the destination for the metric column passed on the given destination page.
     *  The logic of creating the context is similar to the getMetricDetailDest() method.
     *
     * @param page     The current destination page
     * @param target   The target that is used in the metric detail page
     * @param type     The target type that is used in the metric detail page
     * @param ctx      Global context
     * @param destPage The page to navigate to. Must be the full path.
     * @param metric     Metric name
     * @param metricColumn Metric column name
     * @param pageType  Page type to use(if any, it depends on the Metric detail page implementation)
     * @param keyValue Key value if this metric column is part of a multi-column key (in UI, this is a row in a table)
     * @param condition  flag whether a condition exists on the PlotLink that is associated with the MetricKeyColumn. This flag doesnt have anything to do with the condition icon or the condition page
     * @return         Metric column Page destination URL
     */
    public static String getMetricColumnDest(Page page, String target,
                                             String type, Map ctx, String destPage,
                                             String metric, String metricColumn,
                                             String pageType, String keyValue,
                                             boolean condition)
    {
        if (target == null || type == null || destPage ==null ||
            metric == null || metricColumn == null){
            return null;
        }

        ArrayMap params = null;
        ArrayMap evt = null;

        evt = new ArrayMap(1); //  Always fired in doLoad() method
        evt.put("event", "doLoad");


        if (ctx == null)
        {
            params = new ArrayMap(7);
        }
        else
        {
            // Nine slots beyond the context cover the six fixed params, pageType and one
            // ctxName/ctxType pair.
            params = new ArrayMap(9+ctx.size());  //  Room for the params and context specifics, which are
                                                  //  added later.

            //  Set the context in this map
            ContextUtil.setContext(params, ctx);

            //  I also check the passed Page object for target, type properties to determine
            //  if the target/type passed to the method are context specifics. That is, if
            //  they exceed the current page context of the Page object, then they need to
            //  be set as context specific with the following hack.
            if ((page != null))
            {
                String  pageName= PageUtil.getDecodedProperty(page, "target");
                String  pageType2   = PageUtil.getDecodedProperty(page, "type");

                if ((pageName != null) && (pageType2 != null))
                {
                    //  This indicates that the method was invoked from a context other than the one
                    //  that it is expected to be used at. So, it IS a context specific target.
                    //  Set that accordingly.
                    if ((pageName.equals(target) == false) ||
                        (pageType2.equals(type) == false))
                    {
                        int num = ContextUtil.getNumCtxTarget(ctx)+1;
                        String ctxTarget = "ctxName" + num;
                        String ctxType= "ctxType" + num;
                        params.put(ctxTarget, pageName);
                        params.put(ctxType, pageType2);
                    }
                }
            }
        }

        //  Put the target/type params
        params.put("target", target);
        params.put("type", type);
        params.put("metric", metric);
        params.put("metricColumn", metricColumn);
        // The key value goes under "key" here but under "keyValue" in getMetricDetailDest.
        // Whatever the destination page reads must use the matching name.
        params.put("key", keyValue);
        params.put("condition", condition+"");

        //  Put the pageType param
        if (pageType != null)
            params.put("pageType", pageType);

        return PageUtil.getDestination(destPage, params, evt);
    }


    /**
     *  Obtain the Type Display name for the type passed.
     *
     *  The value is looked up in the request attributes and the cache first. Otherwise, if a target
     *  of this type currently exists in the repository, its type display name is queried. If there
     *  is no such target, or the query fails, the type itself is returned.
     *
     *  This refers to the Display Name appearing as part of the targets of this type that are currently
     *  present in the Grid Control repository. What this name is depends on the Plug-in. If you
     *  are not the one in charge of the development/maintenance of the plug-in, but using it, then you
     *  can safely ignore this.
     *
     * @param context   A ServletContext object
     * @param request   A HttpServletRequest object
     * @param type      The target type
     * @return          The type display name for the target type
     */
    public static String getTypeDisplayLabel(ServletContext context,
                                           HttpServletRequest request,
                                           String type)
    {
        ConnectionService connSvc = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Starts as an empty string, but the query result, a null column or the type itself
        // replaces it on every path.
        String typeName = "";

        Object obj = null;

        //  The cache procedure gets over here. We check the request and the cache to see if we
        //  have the property with the name "TypeDisplayLabel-"+type. If it isn't around,
        //  then obviously, we have to call a query.
        obj = request.getAttribute(type);
        if(obj != null) {
            return (String) obj;
        }
        String cacheID = "TypeDisplayLabel-"+type;
        CacheManager cm = (CacheManager) ServiceUtil.getService(context,
                                                                CacheManager.class.getName());

        // getSession() creates a session if none exists, because the cache here is tied to the
        // session.
        HttpSession t = request.getSession();

        obj = cm.getCachedObject(t, cacheID);
        if(obj != null) {
            return (String) obj;
        }

        //  Get the connection service
        connSvc =   (ConnectionService)
                        ServiceUtil.getService(context,
                            ConnectionService.class.getName());

        try
        {
            //  Get the connection
            con  = connSvc.getConnection(request);

            String sql = "select distinct type_display_name " +
                         "  from mgmt_targets " +
                         " where target_type = ?";
            //  Create the statement
            pstmt = con.prepareStatement(sql);

            pstmt.setString(1, type);

            //  Execute the query
            rs =    pstmt.executeQuery();

            //  Get the column index of the type_display_name column in the result set
            ResultSetMetaData   rsmd    =
                    rs.getMetaData();
            int index   = rs.findColumn("type_display_name");

            // Only the first row is used. If targets of this type disagree on the display name,
            // which row comes back first is not fixed, since the query has no ordering.
            if(rs.next())
                typeName = rs.getString(index);
            else
                typeName = type;

        }
        catch(Exception e)
        {
            m_log.error(e.getMessage(), e);
            // Any failure, including a failure to get a connection, falls back to the raw type.
            // That fallback is then cached the same way as a real result.
            typeName = type;
        }
        finally {
            //  Release the current connection and close the result set objects
            JDBCUtil.close(con, pstmt, rs);
        }

        // typeName is null only if the column itself held null. In that case nothing is stored, so
        // the next call queries again.
        if(typeName != null) {
            request.setAttribute(type, typeName);
            // Caches the label for this session with a lifetime argument of 3,000,000. Later calls
            // in the session skip the query until the entry expires.
            cm.setCachedObject(t, cacheID, typeName, new Long(3000000).longValue());
        }

        return typeName;
    }

    /**
     *  Obtain the Type Display name for the target passed.
     *
     *  In single node mode the display label is taken from the target metadata of the local agent.
     *  Otherwise the type display name of the target is queried from the repository. A localized
     *  target type label, if available, takes precedence; if nothing is found, an empty string is returned.
     *
     *  This refers to the Display Name appearing as part of the targets of this type that are currently
     *  present in the Grid Control repository. What this name is depends on the Plug-in. If you
     *  are not the one in charge of the development/maintenance of the plug-in, but using it, then you
     *  can safely ignore this.
     *
     * @param context   A ServletContext object
     * @param request   A HttpServletRequest object
     * @param target    The target name
     * @param type      The target type
     * @return          The type display name for the target
     */
    public static String getTypeName(ServletContext context,
                                     HttpServletRequest request,
                                     String target, String type)
    {
        ConnectionService connSvc = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String typeName = "";

         // In single node mode the label comes from the local agent's target metadata, not the
         // repository. A failure there leaves an empty string.
         if (EMServletUtil.isSingleNodeMode(context))
         {
             EMDClient emdClient = EMDClient.createLocalEMDClient(context);
             try
             {
                 TargetMetadata tm = emdClient.getTargetMetadata(type, target);

                 if (tm != null && tm.getDisplayLabel() != null)
                     typeName = tm.getDisplayLabel();
             }
             catch (Exception ex)
             {
                 m_log.error(ex.getMessage(), ex);
             }
         }
         else
         {

             //  Get the connection service
             connSvc =   (ConnectionService)
                             ServiceUtil.getService(context,
                                 ConnectionService.class.getName());

             try
             {

                 //  Get the connection
                 con  = connSvc.getConnection(request);

                 String sql =
                 "select target_name as display_name, type_display_name "+
                  "from mgmt_targets ";

                 sql += "where target_name = ? and "+
                          "      target_type = ?";
                         //  Create the statement and clear the binds
                 pstmt = con.prepareStatement(sql);

                 pstmt.clearParameters();
                 pstmt.setString(1, target);
                 pstmt.setString(2, type);

                 //  Define both result columns as VARCHAR
                 ((OracleStatement)pstmt).defineColumnType(1, Types.VARCHAR);
                 ((OracleStatement)pstmt).defineColumnType(2, Types.VARCHAR);
                 //  Execute the query
                 rs =    pstmt.executeQuery();

                 //  The type display name is the second column of the result set
                 if(rs != null) {
                     if(rs.next()) {

                         typeName    = rs.getString(2);
                     }
                 }

                 // A null display name column is turned into an empty string, so callers never get
                 // null from the repository path.
                 if(typeName == null) {
                      typeName = "";
                 }
             }
             catch(SQLException se)
             {
                     m_log.error(se.getMessage(), se);
             }
             finally {
            //  Release the current connection and close the result set objects
            JDBCUtil.close(con, pstmt, rs);
        }
         }
        // A localized label for the type overrides whatever was found above, in both modes, even
        // when the lookup failed.
        String tmp =
        TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);

        if (tmp != null)
            typeName = tmp;

        return typeName;
    }

    /**
     * Adds the target links for the context link, including the home link of its target.
     */
    public static void addTargetLinks(ServletContext context,
                                      HttpServletRequest request,
                                      Link contextLink,
                                      Vector linksVector)
    {
        addTargetLinks(context, request, contextLink, linksVector, true);
    }

    /**
     * It is responsible for constructing the target Links properly.
     */
    public static void addTargetLinks(ServletContext context,
                                      HttpServletRequest request,
                                      Link contextLink,
                                      Vector linksVector,
                                      boolean addTargetHomeLink)
    {

        Map ctx =   ContextUtil.getContext(contextLink);

        String target = contextLink.getProperty("target");
        String type  = contextLink.getProperty("type");

        Link linkTarget = new Link(); //  Home link for the target in the context
        linkTarget.setName(contextLink.getName()); //  The same name as the original link

        // The page argument is null, so getTargetDest never adds a context-specific
        // ctxName/ctxType pair here. The links come only from the context that contextLink already
        // carries.
        String destTarget = TargetUtil.getTargetDest(context, request, null,
                                                     target, type, ctx,
                                                     contextLink.getProperty("pageType"));

        linkTarget.setDestination(destTarget);


        int numCtx = ContextUtil.getNumCtxTarget(ctx);

        // When there are no context targets, the home link is added only if addTargetHomeLink is
        // set. When there are context targets it is always added.
        if(numCtx > 0) {
            linkTarget.setText(TargetUtil.getTypeName(context, request, target, type) +
                                ": " + target);
            linksVector.addElement(linkTarget);
            // Index of the target's own link. The context links below are all inserted at this
            // fixed position so they come before it.
            int idx = linksVector.size()-1;

            // Walks the context targets from the highest index down and inserts each link at idx,
            // the slot just before the target's own link. Each insert pushes the earlier ones
            // right, so the final order is ctxName1 … ctxNameN followed by the target. With numCtx
            // = 2, ctxName2 is inserted first, then ctxName1 lands in front of it.
            for(int i=numCtx; i>0; i--) {
                String ctxTarget = (String) ctx.get("ctxName"+i);
                String ctxType = (String) ctx.get("ctxType"+i);

                Link l = new Link();
                //  Without a type, only the target name is shown
                if(ctxType != null && ctxType.length() > 0) {
                    String text =
                        TargetUtil.getTypeName(context, request, ctxTarget, ctxType) +
                            ": " + ctxTarget;
                    l.setText(text);
                }
                else {

                    l.setText(ctxTarget);
                }

                // Removes the current context entry from ctx before building its link, so that
                // link carries only the outer contexts, those with lower indexes. The removals
                // change the caller's map, which is the one ContextUtil.getContext returned; no
                // copy is made here.
                ctx.remove("ctxName"+i);
                ctx.remove("ctxType"+i);
                // A null ctxTarget or ctxType makes getTargetDest return null, which leaves this
                // link with no destination.
                String tmpTarget = TargetUtil.getTargetDest(context, request, null,
                                                        ctxTarget, ctxType, ctx);

                l.setDestination(tmpTarget);

                linksVector.insertElementAt(l, idx);
            }


        }
        else if(addTargetHomeLink)
        {
            linkTarget.setText(TargetUtil.getTypeName(context, request, target, type) +
                                ": " + target);
            linksVector.addElement(linkTarget);
        }
    }

    /**
     * Returns {display name, type display name} for the target. Both entries stay null if there is
     * no match or the query fails, and the array itself is never null.
     */
    public static String[] getDisplayNames(BajaContext context, String target, String type)
    {
        ConnectionService connSvc = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String[] typeName = new String[2];

         //  Get the connection service
         connSvc =   (ConnectionService)
                         ServiceUtil.getService(context,
                             ConnectionService.class.getName());

         try
         {

             //  Get the connection
             con  = connSvc.getPrivateConnection();

             String sql =
             "select target_name as display_name, type_display_name "+
              "from mgmt_targets ";

             sql += "where target_name = ? and "+
                      "      target_type = ?";
                     //  Create the statement and clear the binds
             pstmt = con.prepareStatement(sql);

             pstmt.clearParameters();
             pstmt.setString(1, target);
             pstmt.setString(2, type);

             //  Execute the query
             rs =    pstmt.executeQuery();

             // If several rows match, the last row's values are kept.
             while(rs.next()) {
                 typeName[0] = rs.getString(1);
                 typeName[1] = rs.getString(2);
             }
         }
         catch(SQLException se)
         {
                 m_log.error(se.getMessage(), se);
         }
         finally {
        //  Release the current connection and close the result set objects
        JDBCUtil.close(con, pstmt, rs);
         }

        return typeName;
    }

}
