/*
 * Supplies the data and event handling for a composite target's home page, whose header is
 * labelled "Group:" plus the target name. Event handlers (doLoad, doGoto, doSort) and data
 * providers that return DictionaryData maps read the same page properties: target, type, metric
 * and the disp* values. getCompositeDetails calls one PL/SQL procedure for the composite's alert
 * and availability counts and its metric chart choices. getCompositeMemberDetails calls another
 * for the member rows and stores its result in the session cache under the key from getCacheName.
 * When that cached map exists, doGoto and doSort change it in place, and the member provider
 * returns it without querying again.
 */
package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so there is no per-instance state; the state kept between requests is
 * the session cache entry and the page properties.
 */
public class CompTargetDetails implements Constants {

    private static final Category m_log = Category.getInstance(CompTargetDetails.class);

    /**
     * Number of entries in the ColumnInfo array built for the member table; it must cover every
     * index constant below (0 to 3), or assigning a column would go past the array's end.
     */
    public static final int NUM_STATIC_COLUMNS_TARGET_DETAILS = 4;
    /**
     * These indexes fix the column order in the member table, and a numeric sort column passed in
     * the "value" parameter is read against this order.
     */
    public static final int NAME_COLUMN_INDEX = 0; 
    public static final int AVAILABILITY_COLUMN_INDEX = 1; 
    public static final int ALERTS_COLUMN_INDEX = 2; 
    public static final int TYPE_COLUMN_INDEX = 3; 


    /**
     * Keys under which each member row records its own target name and type, alongside the display
     * fields.
     */
    private static String _sTARGET_ID = "_targetId";
    private static String _sTYPE_ID = "_typeId";

    /**
   * Page event handler called when the page is loaded.
   */
    public static EventResult doLoad(BajaContext context, Page page, PageEvent pageEvent)  {

        EventResult result = null;
        Object[] args = null;

        // Both properties are needed because every data provider in this class builds its queries
        // and links from them.
        String[] requiredParams = {"target","type"};

        MessageData md = new MessageData();
        // A true result sends the request to the "error" page, and the messages gathered in md
        // become that page's data.
        boolean dataError = PageUtil.checkParams( page, requiredParams, md );

        if (dataError) {
            Page errPage = new Page("error");
            UIEventResult page_result = new UIEventResult( errPage );
            page_result.setDataProvider( md.toDataProvider() ); // MessageData -> DataProvider
            result = page_result;

        } else {
            // Page properties are decoded only on the success path, before the same page is
            // reloaded and rendered.
            PageUtil.decodePageProperties( page );
            // Call for reloading the page in the same window
            result = new EventResult( page );
        }
        return result;
    }


    /*
     * Returns a page to go to. The calling PageEvent is contained
     * in the PageEvent pe argument.
     */
    public static EventResult doGoto( BajaContext context, Page page, PageEvent pe )  {
        EventResult result = null;
        Object[] args = null;

        String source = pe.getParameter("source");
        // Summary-table events are handed over before any decoding here, so the other handler
        // receives the page exactly as it arrived.
        if(source != null && source.equals("targetsSummaryTable")) {
            return CompTargetSummaryData.doGoto(context, page, pe);
        }

        PageUtil.decodePageProperties(page);

        String value = pe.getParameter("value");
        // The navigation bar sends a 1-based row number. A missing or non-numeric value makes
        // parseInt throw NumberFormatException, and this method does not catch it.
        int start = Integer.parseInt(value);

        if(m_log.isDebugEnabled())
            m_log.debug("start: " + start);

        CacheManager cMgr = (CacheManager)ServiceUtil.getService( context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        // The key must equal the one the member provider cached under; both are built from the
        // same decoded page properties by getCacheName.
        String cacheName = getCacheName(page);
        DictionaryData gDetails = (DictionaryData)cMgr.getCachedObject(context.getServletRequest().getSession(), cacheName );
        // With nothing cached, no paging state changes and the reloaded page queries the members
        // again from the default position.
        if( gDetails != null) {
            GenDataObjectList lHosts = ((GenDataObjectList)gDetails.selectValue(null,"row"));
            if(lHosts != null && start > 0 ) {
                if(m_log.isDebugEnabled())
                {
                    m_log.debug("list.getBlockSize(): " + lHosts.getBlockSize());
                    m_log.debug("list.getMax(): " + lHosts.getMax());
                    m_log.debug("list.getStart(): " + lHosts.getStart());
                }
                // Converts the 1-based bar value to a 0-based start, e.g. value 26 with a block
                // size of 25 gives setStart(25), and "value" is written back as 26. A start of 0
                // or below is ignored.
                lHosts.setStart(start-1);
                gDetails.put("blockSize",""+lHosts.getBlockSize());
                gDetails.put("minValue","1");
                gDetails.put("maxValue", ""+lHosts.getMax());
                gDetails.put("value", ""+(lHosts.getStart()+1));
                gDetails.put("anchor", "table_top");
                // The destination ends with the table_top anchor, so the reloaded page scrolls to
                // the table rather than the page top.
                gDetails.put("tableDestination", BajaUtil.getServletContextPath( context, PageUtil.getDestination( page ) ) + "#" + "table_top");
            }

        }
        // Reloading the same page makes getCompositeMemberDetails find the updated cached map and
        // return it with its new start.
        result = new EventResult( page );
        return result;

    }

    /**
     * Returns a map with one "header" entry; if the target property is absent, string
     * concatenation gives the text "Group: null".
     */
    public static DataObject getCompositeHeader(RenderingContext context, String  id, String view)
    {

        DictionaryData compositeHost = new DictionaryData();


        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        ServletContext application = (ServletContext)bajaCtx.getService( ServletContext.class, null );
        HttpServletRequest request = bajaCtx.getServletRequest();
        Page basePg =  BajaRenderingContext.getPage( context );

        Map siteTopCtx = ContextUtil.getContext( basePg );


        String targetName = basePg.getProperty("target");
        String targetType = basePg.getProperty("type");



        compositeHost.put("header", "Group: " + targetName );


        return compositeHost;
    }

    /**
     * Runs emd_mntr_comptgt.get_comp_details once and turns its OUT values into display strings
     * and drill-down URLs in one map. The map's "node" entry is "okNode" on success and "errNode"
     * with an "errMsg" when the call fails. Any entries put before a failure stay in the map.
     */
    public static DataObject getCompositeDetails(RenderingContext context, String  id, String view) {
        if(m_log.isDebugEnabled())
            m_log.debug("CompTargetDetails.getCompositeDetails(): IN");

        DictionaryData compTargetDetails = new DictionaryData();


        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        ServletContext application = (ServletContext)bajaCtx.getService( ServletContext.class, null );
        HttpServletRequest request = bajaCtx.getServletRequest();
        Page basePg =  BajaRenderingContext.getPage( context );
        Map siteTopCtx = ContextUtil.getContext( basePg );
        PageUtil.printPage( basePg );


        String targetName = basePg.getProperty("target");
        String targetType = basePg.getProperty("type");

        // Missing optional properties become empty strings, so the trim, equals and concatenation
        // calls further down do not meet null. The three disp* values may be replaced by those of
        // the chosen cursor row.
        String metricName = basePg.getProperty("metric");
        String firstPerfMetric = "";
        boolean first = false;
        if(metricName == null)
            metricName = "";
        String dispType = basePg.getProperty("dispType");
        if(dispType == null)
            dispType = "";
        String dispMetric= basePg.getProperty("dispMetric");
        if(dispMetric== null)
            dispMetric= "";
        String dispMC = basePg.getProperty("dispMC");
        if(dispMC == null)
            dispMC = "";


        // Parameters for the performance chart image URL; when no metric was requested, "metric"
        // is replaced later by the first cursor row's metric.
        ArrayMap reqParamsPerf = new ArrayMap(5,5);
        reqParamsPerf.put("imageName","composite_performance");
        reqParamsPerf.put("target",targetName);
        reqParamsPerf.put("type",targetType);
        reqParamsPerf.put("pageType", "byDay");
        reqParamsPerf.put("metric", metricName);


        ServletContext imageApplication = (ServletContext)bajaCtx.getService( ServletContext.class, null );

        if(m_log.isDebugEnabled())
            m_log.debug("perfImage: " + PageUtil.getDestination(ImageUtil.getImageServletPath( imageApplication, bajaCtx.getServletRequest() ) + "/" + "target", null, reqParamsPerf));

        // With a requested metric, the chart URL is built now. Otherwise it can only be built
        // after the cursor has been read.
        if( metricName.trim().length() != 0 ) {
            if(m_log.isDebugEnabled())
                m_log.debug("dispMetricName is not empty, so getting the perf image chart ...");


            compTargetDetails.put("perfImage", PageUtil.getDestination(ImageUtil.getImageServletPath( imageApplication, bajaCtx.getServletRequest() ) +"/" + "target", null, reqParamsPerf));
        }
        else {
            if(m_log.isDebugEnabled())
                m_log.debug("dispMetricName is empty, so using a default value from the query results ... ");
        }






        ConnectionService connService = (ConnectionService)ServiceUtil.getService (bajaCtx, (ConnectionService.class.getName()));

        OracleCallableStatement stmt = null;
        ResultSet rsetDetail = null;
        String ipNameList = "";
        OracleConnection conn = null;
        int ncollInterval = 15;
        int valueI = 0;
        double value = 0.0;
        String qualifier = null;
        String targetLabel = null;
        String dispMetricName = null;
        ResultSet rowSet = null;
        int warnAlert = 0;
        int  critAlert = 0;
        int totalTargets = 0;
        int targetsUp = 0;
        int  targetsDown = 0;
        int targetsBlkout = 0;
        int targetsUnreach = 0;
        int  targetsAgentDown = 0;
        int targetsError = 0;
        int  targetsUnknown = 0;
        int availIcon = 0;
        // Collects one selector entry per cursor row. Its length decides "hasAggregates", and its
        // maximum decides "multipleMetrics".
        GenDataObjectList targetList=new GenDataObjectList(false);

        if (m_log.isDebugEnabled()) {
            m_log.debug("dispMetricName: " + metricName);
        }

        try {
            conn = (OracleConnection)connService.getConnection(bajaCtx.getServletRequest());
            // Sixteen placeholders: three IN values (name, type, metric), then the chosen metric
            // name, the chart cursor and eleven numeric counters, in the order registered below.
            String sql = "begin emd_mntr_comptgt.get_comp_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            if(m_log.isDebugEnabled())
                m_log.debug("Sql: " + sql);

            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            stmt.setString(3,metricName);
            stmt.registerOutParameter(4, java.sql.Types.VARCHAR); // <metric_name>;
            stmt.registerOutParameter(5, OracleTypes.CURSOR); // <cursor>;
            stmt.registerOutParameter(6, java.sql.Types.NUMERIC); //  <warn_alert NUMBER OUT,
            stmt.registerOutParameter(7, java.sql.Types.NUMERIC); //   crit_alert NUMBER OUT,
            stmt.registerOutParameter(8, java.sql.Types.NUMERIC); //  total_targets NUMBER OUT,
            stmt.registerOutParameter(9, java.sql.Types.NUMERIC); //  targets_up NUMBER OUT,
            stmt.registerOutParameter(10, java.sql.Types.NUMERIC); //   targets_down NUMBER OUT,
            stmt.registerOutParameter(11, java.sql.Types.NUMERIC); //   targets_blkout  NUMBER OUT,
            stmt.registerOutParameter(12, java.sql.Types.NUMERIC); //   targets_unreach NUMBER OUT,
            stmt.registerOutParameter(13, java.sql.Types.NUMERIC); //   targets_agentdown NUMBER OUT,
            stmt.registerOutParameter(14, java.sql.Types.NUMERIC); //   targets_error NUMBER OUT,
            stmt.registerOutParameter(15, java.sql.Types.NUMERIC); //   targets_unknown NUMBER OUT,
            stmt.registerOutParameter(16, java.sql.Types.NUMERIC); //   targets_availIcon NUMBER OUT,


            // OUT values and the cursor can be read only after execute returns.
            stmt.execute();


            dispMetricName = stmt.getString(4);
            if (m_log.isDebugEnabled()) {
                m_log.debug("curDispMetricName: " + dispMetricName);
            }
            // Cursor columns as read: 1 metric key, 2 label, 3 display type, 4 target type, 5
            // qualifier, 6 display metric, 7 display metric column.
            rowSet = (ResultSet)stmt.getCursor(5);
            while (rowSet != null && rowSet.next()) {
                String dispMetricStr =  rowSet.getString(1);
                // The first row's metric key is kept as the fallback chart metric for when no
                // metric was requested.
                if(first == false) {
                    firstPerfMetric = dispMetricStr;
                    first = true;
                }
                String curTargetLabel =  rowSet.getString(2);
                String curdispType = rowSet.getString(3);
                String curTargetsType = rowSet.getString(4);
                String curdispMetric = rowSet.getString(6);
                String curdispMC = rowSet.getString(7);
                String curDispQualifier = rowSet.getString(5);
                // The label joins three fields with " : ". The id joins four fields, each followed
                // by "|", e.g. "m|t|dm|mc|". That id is the selector value later stored as
                // "chartDisplay".
                String nameLabel = curTargetLabel + " : " + curTargetsType + " : " + curDispQualifier;
                String chartId = dispMetricStr + "|" + curdispType + "|" + curdispMetric + "|" + curdispMC + "|";

                DictionaryData curHashMap = new DictionaryData();
                curHashMap.put("typeName", nameLabel);
                curHashMap.put("id", chartId);
                targetList.addItem(curHashMap);

                // The first row supplies the default selection. Any later row whose metric key
                // equals the requested metric overrides it, so a match wins wherever it falls, and
                // without a match the first row's values stay.
                if( qualifier == null ) {
                    qualifier = nameLabel;
                    dispType = curdispType;
                    dispMetric = curdispMetric;
                    dispMC = curdispMC;
                }

                if( targetLabel == null ) {
                    targetLabel = chartId;
                }
                if( dispMetricStr.equals(metricName)) {
                    qualifier = nameLabel;
                    targetLabel = chartId;
                    dispType = curdispType;
                    dispMetric = curdispMetric;
                    dispMC = curdispMC;
                }

            }
            // With no requested metric, the chart uses the first row's metric. A null or absent
            // first value becomes an empty string, and remove-then-put replaces the earlier empty
            // entry.
            if(metricName.length() == 0) {
                if(firstPerfMetric == null)
                    firstPerfMetric = "";
                reqParamsPerf.remove("metric");
                reqParamsPerf.put("metric",firstPerfMetric);
                if(m_log.isDebugEnabled())
                {
                    m_log.debug("Using a default metric value for the perf image chart from the query results: firstPerfMetric: " + firstPerfMetric);
                }
                compTargetDetails.put("perfImage", PageUtil.getDestination(ImageUtil.getImageServletPath( imageApplication, bajaCtx.getServletRequest() ) +"/" + "target", null, reqParamsPerf));
            }
            // For NUMERIC OUT values, getInt returns 0 when the procedure left SQL NULL.
            warnAlert = stmt.getInt(6);
            critAlert = stmt.getInt(7);
            // selChoice is added to the shared context only while this one URL is built, then
            // removed, so it does not appear in the other destinations built from siteTopCtx.
            siteTopCtx.put("selChoice", "allTargets");
            java.lang.String groupAvailCompareDest = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, "target/compTargetAvailability", "byDay");
            compTargetDetails.put("availCompareDest", groupAvailCompareDest);
            siteTopCtx.remove("selChoice");
            totalTargets = stmt.getInt(8);
            targetsUp = stmt.getInt(9);
            targetsDown = stmt.getInt(10);
            targetsBlkout = stmt.getInt(11);
            targetsUnreach = stmt.getInt(12);
            targetsAgentDown = stmt.getInt(13);
            targetsError = stmt.getInt(14);
            targetsUnknown = stmt.getInt(15);
            availIcon = stmt.getInt(16);
            // The single availability code from OUT parameter 16 picks both the traffic icon and
            // its label.
            compTargetDetails.put("trafficImage", MetricUtil.getAvailTrafficIconDest(request, availIcon));
            compTargetDetails.put("trafficStatusStr", MetricUtil.getAvailabilityLabel( request, availIcon ));

            java.lang.String availResourcePerf = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, "monitoring/availOverview", "byDay");
            compTargetDetails.put("availDest", availResourcePerf);
            // Base URL and parameters for the per-status drill-downs. "curStatus" is overwritten
            // before each URL, so each link carries only its own code.
            String availResurl = ServletUtil.getServletContextPath( request, "monitoring/availCurrent");
            ArrayMap availResparams = new ArrayMap( 3 + siteTopCtx.size() );
            ContextUtil.setContext( availResparams, siteTopCtx);
            availResparams.put( "target", targetName );
            availResparams.put( "type", targetType );

            compTargetDetails.put("totalTargets", "" + totalTargets);
            compTargetDetails.put("targetsUp", "" + targetsUp);
            if(targetsUp > 0 ) {
                availResparams.put( "curStatus", "1" );
                compTargetDetails.put("targetsUpDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            // The not-up count covers every state other than up, e.g. total 10 and up 7 give "3".
            // The state-specific entries below appear only when their count is above 0.
            if(targetsUp < totalTargets)
            {
                compTargetDetails.put("targetsNotup", "" + (totalTargets - targetsUp));
                compTargetDetails.put("hasTargetsNotup", Boolean.TRUE);
            }
            if(targetsBlkout > 0 ) {
                compTargetDetails.put("targetsBlkdout", "" + targetsBlkout);
                compTargetDetails.put("hasTargetsBlkdout", Boolean.TRUE);
                availResparams.put( "curStatus", "5" );
                compTargetDetails.put("targetsBlkdoutDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            if(targetsUnreach > 0 ) {
                compTargetDetails.put("targetsUnreachable", "" + targetsUnreach);
                compTargetDetails.put("hasTargetsUnreachable", Boolean.TRUE);
                availResparams.put( "curStatus", "4" );
                compTargetDetails.put("targetsUnreachableDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            if(targetsAgentDown > 0 ) {
                compTargetDetails.put("targetsAgentsDown", "" + targetsAgentDown);
                compTargetDetails.put("hasTargetsAgentsDown", Boolean.TRUE);
                availResparams.put( "curStatus", "3" );
                compTargetDetails.put("targetsAgentsDownDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            if(targetsError > 0 ) {
                compTargetDetails.put("targetsInError", "" + targetsError);
                compTargetDetails.put("hasTargetsInError", Boolean.TRUE);
                availResparams.put( "curStatus", "2" );
                compTargetDetails.put("targetsInErrorDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            if(targetsUnknown > 0 ) {
                compTargetDetails.put("targetsUnknown", "" + targetsUnknown);
                compTargetDetails.put("hasTargetsUnknown", Boolean.TRUE);
                availResparams.put( "curStatus", "6" );
                compTargetDetails.put("targetsUnknownDest", PageUtil.getDestination( availResurl, availResparams,null));
            }
            if(targetsDown > 0 ) {
                compTargetDetails.put("targetsDown", "" + targetsDown);
                compTargetDetails.put("hasTargetsDown", Boolean.TRUE);
                availResparams.put( "curStatus", "0" );
                compTargetDetails.put("targetsDownDest", PageUtil.getDestination( availResurl, availResparams,null));
            }


            java.lang.String alertsResource = "monitoring/severityChart";
            ArrayMap reqParams = new ArrayMap(5,5);
            reqParams.put("target",targetName);
            reqParams.put("type",targetType);
            reqParams.put("pageType", "byDay");

            // Starts as "okNode"; the catch block switches it to "errNode".
            compTargetDetails.put("node","okNode");
            compTargetDetails.put("totalWarning","" + warnAlert);
            // memberStatus stays in siteTopCtx for the alert links and for every later destination
            // built from it in this method.
            siteTopCtx.put("memberStatus", "true");
            if(warnAlert > 0 ) {
                siteTopCtx.put("alertType","warning" );
                java.lang.String metricDest = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, "monitoring/statusCurrent", null);
                compTargetDetails.put("totalWarningDest", metricDest);
            }
            compTargetDetails.put("totalCritical", "" + critAlert);
            if(critAlert > 0 ) {
                siteTopCtx.put("alertType","critical" );
                java.lang.String metricDest = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, "monitoring/statusCurrent", null);
                compTargetDetails.put("totalCriticalDest", metricDest);
            }
            // alertType is removed once both alert links are built, so the least-available and
            // history URLs do not carry a severity.
            siteTopCtx.remove("alertType" );

            // The two values are added for the least-available link only and removed right after
            // it is built, like selChoice above.
            siteTopCtx.put("selChoice", "leastAvailable");
            siteTopCtx.put("dispTypeLabel", "Least Available Targets");
            groupAvailCompareDest = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, "target/compTargetAvailability", "byDay");
            compTargetDetails.put("leastAvailsTgtsDest", groupAvailCompareDest);
            siteTopCtx.remove("selChoice");
            siteTopCtx.remove("dispTypeLabel");


            java.lang.String groupAvailabilityPerf = TargetUtil.getDestination(request, basePg, targetName,targetType, siteTopCtx, alertsResource, "byDay");
            compTargetDetails.put("alertHistoryDest", groupAvailabilityPerf);

            // A blank or missing qualifier leaves "curDescription" out of the map entirely, rather
            // than storing an empty string.
            if( qualifier != null && qualifier.trim().length() > 0 )
                compTargetDetails.put("curDescription", qualifier);
            if( targetList.getLength() == 0 )
                compTargetDetails.put("hasAggregates", "false");
            else
                compTargetDetails.put("hasAggregates", "true");
            if( targetLabel != null )
                compTargetDetails.put("chartDisplay", targetLabel);
            compTargetDetails.put("selTypeList", targetList);
            // Becomes "true" only when the procedure returned more than one chart row.
            compTargetDetails.put("multipleMetrics", "" + (targetList.getMax() > 1));

            ArrayMap eventParams = new ArrayMap(2,2);
            eventParams.put("event", "preLoad");
            ArrayMap viewParams = new ArrayMap(2,2);
            viewParams.put("target",targetName);
            viewParams.put("type",targetType);
            viewParams.put("view", "true");
            // Page parameters and event parameters go into separate maps, so "event=preLoad" is
            // passed apart from the target, type and view values.
            compTargetDetails.put("viewDefDest", PageUtil.getDestination(BajaUtil.getServletContextPath( bajaCtx, "target/compTargetDefView" ), viewParams, eventParams));

            // These disp* values are those of the selected cursor row, or the page properties when
            // the cursor returned no rows.
            ArrayMap metParams = new ArrayMap(2,2);
            metParams.put("target",targetName);
            metParams.put("type",targetType);
            metParams.put("dispType",dispType);
            metParams.put("dispMetric",dispMetric);
            metParams.put("dispMC",dispMC);
            metParams.put("selChoice", "peakTargets");
            metParams.put("pageType", "byDay");
            compTargetDetails.put("compareMetDest", PageUtil.getDestination(BajaUtil.getServletContextPath( bajaCtx, "target/compTargetMetDetails" ), metParams, null));
            compTargetDetails.put("summaryChartDest", PageUtil.getDestination(BajaUtil.getServletContextPath( bajaCtx, "target/compTargetSummaryCharts" ), metParams, null));

        }
        catch (SQLException se) {
            int error = se.getErrorCode();
            m_log.error("SQL Error Code: " + error);
            ResourceBundle resBundle = NLSUtil.getBundle( oracle.sysman.resources.MntrResourceBundle.class.getName(), request );
            String errMsg;
            // Error code 20206 raised by the procedure is shown as a missing-target message
            // without a stack trace; every other SQL error is logged in full, and its text is put
            // into the message.
            if( error == 20206){
                errMsg = MessageFormat.format(resBundle.getString( "ERR_TARGET_DOES_NOT_EXIST"),targetName);
            }
            else{
                m_log.error( se.getMessage(), se );
                errMsg = MessageFormat.format( resBundle.getString( "ERR_GET_DATA_FROM_REPOS"), targetName,se.toString());
            }
            compTargetDetails.put("node", "errNode");
            compTargetDetails.put("errMsg", errMsg);
        }
        finally {
            JDBCUtil.close(rsetDetail);
            // The chart cursor is closed together with the statement and connection on both the
            // success and the error path.
            JDBCUtil.close(conn, stmt, rowSet);
        }



        if(m_log.isDebugEnabled())
            m_log.debug("CompTargetDetails.getCompositeDetails(): OUT");




        return compTargetDetails;



    }


    /**
     * Returns only a two-entry tab list ("Overview", "Components") and the selected tab value "1";
     * no database access is involved.
     */
    public static DataObject getCompositeFolderDetails(RenderingContext context, String  id, String view)
    {

        DictionaryData folderDetails = new DictionaryData();

        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        ServletContext application = (ServletContext)bajaCtx.getService( ServletContext.class, null );
        HttpServletRequest request = bajaCtx.getServletRequest();
        Page basePg =  BajaRenderingContext.getPage( context );
        Map siteTopCtx = ContextUtil.getContext( basePg );
        PageUtil.printPage( basePg );

        String targetName = basePg.getProperty("target");
        String targetType = basePg.getProperty("type");
        String dispMetric = basePg.getProperty("metric");
        if(dispMetric == null)
            dispMetric = "";
        String dispType = basePg.getProperty("dispType");
        if(dispType == null)
            dispType = "";
        dispMetric = basePg.getProperty("dispMetric");
        if(dispMetric== null)
            dispMetric= "";
        String dispMC = basePg.getProperty("dispMC");
        if(dispMC == null)
            dispMC = "";

        ServletContext imageApplication = (ServletContext)bajaCtx.getService( ServletContext.class, null );
        // Sized for the context entries plus the target, type and disp* values added next.
        ArrayMap reqParams = new ArrayMap(7 + siteTopCtx.size() );
        ContextUtil.setContext( reqParams, siteTopCtx );

        reqParams.put("target",targetName);
        reqParams.put("type",targetType);

        reqParams.put("dispMetric", dispMetric);
        reqParams.put("dispMC",dispMC);
        reqParams.put("dispType",dispType);


        GenDataObjectList colTabList = new GenDataObjectList( false );
        DictionaryData tabTable = new DictionaryData();
        tabTable.put("label", "Overview");

        colTabList.addItem(tabTable);
        tabTable = new DictionaryData();
        tabTable.put("label", "Components");

        colTabList.addItem(tabTable);
        folderDetails.put("row", colTabList);
        folderDetails.put("selectedTab", "1");

        return folderDetails;

    }


    /**
     * Returns the member table map for the current page. If the session cache holds a map under
     * the page's key, only its paging mode changes and no query runs. Otherwise it runs
     * get_comp_member_details, builds a sortable list with per-type counts split into three
     * columns, and caches the map if a list was produced.
     */
    public static DataObject getCompositeMemberDetails(RenderingContext context, String  id, String view) {

        DictionaryData compTargetDetailsMap = new DictionaryData();


        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        ServletContext application = (ServletContext)bajaCtx.getService( ServletContext.class, null );
        HttpServletRequest request = bajaCtx.getServletRequest();
        Page basePg =  BajaRenderingContext.getPage( context );
        Map siteTopCtx = ContextUtil.getContext( basePg );
        PageUtil.printPage( basePg );

        String targetName = basePg.getProperty("target");
        String targetType = basePg.getProperty("type");
        String dispMetric = basePg.getProperty("metric");
        String dispType = basePg.getProperty("dispType");
        if(dispType == null)
            dispType = "";
        dispMetric = basePg.getProperty("dispMetric");
        if(dispMetric== null)
            dispMetric= "";
        String dispMC = basePg.getProperty("dispMC");
        if(dispMC == null)
            dispMC = "";


        CacheManager cMgr = (CacheManager)ServiceUtil.getService( bajaCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");

        String cacheName = getCacheName(basePg);
        HttpSession session = request.getSession();

        // refresh=true discards the cached map and the entry whose key is the same key with a
        // trailing "|", forcing a fresh query.
        String refr = basePg.getProperty("refresh");
        if( "true".equals(refr) ) {
            cMgr.resetCachedObject(session, cacheName);
            cMgr.resetCachedObject(session, cacheName + "|");
        }

        DictionaryData gDetails = (DictionaryData)cMgr.getCachedObject(session, cacheName );

        if( gDetails != null) {

            GenDataObjectList lHosts = ((GenDataObjectList)gDetails.selectValue(null,"row"));

            // In show-all mode, the current start is saved as "exStartPos", the list is rewound to
            // 0 and piecemeal display is turned off, and the navigation values are blanked so no
            // bar is drawn.
            boolean bShowAll = isShowAll(basePg);
            if( bShowAll ){
                gDetails.put("showButtonText", "Show Navigation");
                Integer exStart =  new Integer(lHosts.getStart());
                gDetails.put("exStartPos", exStart);
                lHosts.setStart(0);
                lHosts.setPieceMeal(false);
                gDetails.put("row",lHosts);
                gDetails.put("blockSize","");
                gDetails.put("minValue","");
                gDetails.put("maxValue","");
                gDetails.put("value","");
            }
            else {
                // On return to paged mode, the saved start is restored only when the list is at 0,
                // so a position set later by doGoto is not overwritten. Example: start 25 goes to
                // show-all (saved 25, start 0), then back to paged at start 25.
                Integer exStart =  (Integer)gDetails.selectValue(null,"exStartPos");
                if(exStart != null && (lHosts.getStart() == 0) ) {
                    lHosts.setStart(exStart);
                }
                lHosts.setPieceMeal(true);
                gDetails.put("row",lHosts);
                // The navigation values are rewritten only when there are more rows than one
                // block; otherwise the entries already in the map stay as they are.
                if( lHosts.getMax() > lHosts.getBlockSize() ) {
                    gDetails.put("showButtonText", "Show All");
                    gDetails.put("blockSize",""+lHosts.getBlockSize());
                    gDetails.put("minValue","1");
                    gDetails.put("maxValue", ""+lHosts.getMax());
                    gDetails.put("value", ""+(lHosts.getStart()+1));
                }
            }


            return  gDetails;
        }

        ServletContext availabilityContext = (ServletContext) bajaCtx.getService( ServletContext.class, null );

        // Per-type member counts, the first display name seen for each type, and the order in
        // which types first appear, which is the order of the type count lists.
        Hashtable hmTypeCounts = new Hashtable();
        Hashtable hmTypeCountNames = new Hashtable();
        Vector vTypeCounts = new Vector();
        GenDataObjectList list = new GenDataObjectList(true);

        // The array's length sets the size of each member ArrayMap.
        String[] columnNames = { "compTargetName", "targetName", "targetDest", "typeName", "statusSrc", "statusDest", "availDest" };

        ConnectionService connService = (ConnectionService)ServiceUtil.getService (bajaCtx, (ConnectionService.class.getName()));

        OracleCallableStatement stmt = null;
        ResultSet rsetDetail = null;
        OracleConnection conn = null;
        try {
            conn = (OracleConnection)connService.getConnection(bajaCtx.getServletRequest());

            // Takes name and type and returns one cursor. Columns read: 1 member name, 2 member
            // type, 3 display name, 4 type display name, 6 status code, 7 warning count, 8
            // critical count.
            String sql = "begin emd_mntr_comptgt.get_comp_member_details(?,?,?); end;";
            if(m_log.isDebugEnabled())
                m_log.debug("Sql: " + sql);

            stmt = (OracleCallableStatement)conn.prepareCall(sql);
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);
            stmt.registerOutParameter(3, OracleTypes.CURSOR); // <cursor>

            stmt.execute();
            rsetDetail = (ResultSet)stmt.getCursor(3);
            while (rsetDetail != null && rsetDetail.next()) {

                ArrayMap member = new ArrayMap(columnNames.length,columnNames.length);

                String compTargetName =  rsetDetail.getString(1);
                String compTargetType = rsetDetail.getString(2);

                member.put(_sTARGET_ID, compTargetName);
                member.put(_sTYPE_ID, compTargetType);

                // Counts members per type, e.g. three host rows and one database row give host=3
                // and database=1.
                Integer iNUmA = (Integer)hmTypeCounts.get(compTargetType);
                if(iNUmA == null)
                    hmTypeCounts.put(compTargetType, new Integer(1) );
                else {
                    int iNum = iNUmA.intValue();
                    hmTypeCounts.put(compTargetType, new Integer(++iNum));
                }
                // A linear contains check keeps each type once, in first-seen order.
                if( !vTypeCounts.contains(compTargetType))
                    vTypeCounts.addElement(compTargetType);

                String sName = rsetDetail.getString(3);
                member.put("targetName", sName);

                String nTypeName = rsetDetail.getString(4);

                member.put("typeName", nTypeName);
                // Only the first display name for a type is kept; later rows put back the same
                // value.
                String checkName = (String)hmTypeCountNames.get(compTargetType);
                if(checkName != null)
                    hmTypeCountNames.put(compTargetType, checkName);
                else
                    hmTypeCountNames.put(compTargetType, nTypeName);


                // getInt returns 0 when the status column is NULL, and that 0 goes into both the
                // code and the icon lookup.
                int currentStatusCode = rsetDetail.getInt(6);

                member.put("currentStatusCode", "" + currentStatusCode);
                member.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest( request, currentStatusCode ));
                member.put("warningCountName", rsetDetail.getString(7));
                member.put("criticalCountName", rsetDetail.getString(8));
                java.lang.String metricDest = TargetUtil.getTargetDest( application, request, basePg, compTargetName, compTargetType, siteTopCtx, "byDay");
                member.put("targetDest", metricDest);


                java.lang.String statusWarningCurrent = TargetUtil.getDestination(request, basePg, compTargetName, compTargetType, siteTopCtx, "monitoring/statusCurrent", null,"warning");
                member.put("statusWarningDest", statusWarningCurrent);
                java.lang.String statusCriticalCurrent = TargetUtil.getDestination(request, basePg, compTargetName, compTargetType, siteTopCtx, "monitoring/statusCurrent", null,"critical");
                member.put("statusCriticalDest", statusCriticalCurrent);
                java.lang.String availabilityCurrent = TargetUtil.getDestination(request, basePg, compTargetName, compTargetType, siteTopCtx, "monitoring/availOverview", "byDay");
                member.put("availDest", availabilityCurrent);
                list.addItem(new DictionaryData(member));

            }

            ColumnInfo[] columns = new ColumnInfo[NUM_STATIC_COLUMNS_TARGET_DETAILS];
            columns[NAME_COLUMN_INDEX] = new ColumnInfo("Name", new TargetNameComparator(), true);
            columns[AVAILABILITY_COLUMN_INDEX] = new ColumnInfo("Avail", new AvailabilityComparator(), true);
            columns[ALERTS_COLUMN_INDEX] = new ColumnInfo("Alerts", new AlertComparator(), false);
            columns[TYPE_COLUMN_INDEX] = new ColumnInfo("Type", new TargetTypeComparator(), true);
            list.setColumnInfo(columns);
            // Type is the sort column set by default before any requested sort is applied.
            list.setSortState(TYPE_COLUMN_INDEX, true);

            // check to see if user is sorting on some other column than the default
            String _sortColumn = basePg.getProperty("value");
            String _sortColumnState = basePg.getProperty("state");
            if (_sortColumn != null)
            {
                // A non-numeric column gives -1. The direction is the opposite of the state sent,
                // so "ascending" sorts descending and any other non-blank state sorts ascending. A
                // blank or missing state uses the list's single-argument sort.
                int col = _getSortColumn(_sortColumn);
                boolean ascending = !_getAscending(_sortColumnState);

                if (_sortColumnState != null && !"".equals(_sortColumnState.trim()))
                    list.sort(col, ascending);
                else
                    list.sort(col);
            }



            // A "row" entry exists only when the query succeeded, and that entry is what makes the
            // map eligible for caching below.
            compTargetDetailsMap.put("column",list.getColumnData());
            compTargetDetailsMap.put("node", "okNode");
            compTargetDetailsMap.put("row", list);

            if(m_log.isDebugEnabled())
                m_log.debug("OBJECT CACHE: in getTarget(),list max = " + list.getMax()
                        + ", blocksize = " + list.getBlockSize() + ", start = " + list.getStart());

            // The navigation bar is only rendered when there are more members than one block. In
            // show-all mode the bar's values are blanked but "rendered" stays true, so the toggle
            // button still shows.
            if( list.getMax() > list.getBlockSize() ){
                if( isShowAll(basePg) ) {
                    compTargetDetailsMap.put("blockSize","");
                    compTargetDetailsMap.put("minValue","");
                    compTargetDetailsMap.put("maxValue","");
                    compTargetDetailsMap.put("value","");
                    compTargetDetailsMap.put("showButtonText", "Show Navigation");
                }
                else {
                    compTargetDetailsMap.put("blockSize",""+list.getBlockSize());
                    compTargetDetailsMap.put("minValue","1");
                    compTargetDetailsMap.put("maxValue", ""+list.getMax());
                    compTargetDetailsMap.put("value", ""+(list.getStart()+1));
                    compTargetDetailsMap.put("showButtonText", "Show All");
                }
                compTargetDetailsMap.put("rendered", Boolean.TRUE);
            }
            else
                compTargetDetailsMap.put("rendered", Boolean.FALSE);

        }
        catch (SQLException se) {
            // On failure the map gets no "row", "node" or "column" entries and the type lists stay
            // empty; the error is only logged.
            m_log.error( se.getMessage(), se );
        }
        finally {
            JDBCUtil.close(conn, stmt, rsetDetail);
        }

        // The icon path is built under the web application's context path.
        java.lang.String refreshPath = request.getContextPath() + "/" + "images/refresh.gif";
        compTargetDetailsMap.put("refreshIcon", refreshPath);


        ArrayMap reqParams = new ArrayMap(5,5);
        reqParams.put("target",targetName);
        reqParams.put("type",targetType);
        reqParams.put("pageType", "byDay");

        GenDataObjectList list1 = new GenDataObjectList(false);
        GenDataObjectList list2 = new GenDataObjectList(false);
        GenDataObjectList list3 = new GenDataObjectList(false);
        // the type counts are spread over up to three columns
        int numberThese = vTypeCounts.size();
        int numMax = 5;
        if(numberThese> 15)
            numMax = (numberThese/3) +1;
        int numList = 0;

        for( int z = 0; z < numberThese;z++){
            String curTarget = (String)vTypeCounts.elementAt(z);
            DictionaryData curHashMap = new DictionaryData();
            // Never null here, because every type in vTypeCounts was counted when it was added.
            Integer curvalue =  (Integer)hmTypeCounts.get(curTarget);
            curHashMap.put("numValue", "" + (curvalue.intValue()) + "" );
            String nName = (String)hmTypeCountNames.get(curTarget);
            // Falls back to the type id when the first row for that type had a null display name.
            if(nName == null)
                nName = curTarget;
            curHashMap.put("typeName", nName);
            curHashMap.put("id", curTarget);
            // reqParams is shared across iterations; dispType and selChoice are overwritten each
            // time, so each summary URL carries only its own type.
            reqParams.put("dispType", nName);
            reqParams.put("selChoice", curTarget);
            java.lang.String typeSummaryDest =   PageUtil.getDestination(BajaUtil.getServletContextPath( bajaCtx, "target/compTargetSummaryUI" ),reqParams, null);
            curHashMap.put("typeSummaryDest", typeSummaryDest);

            int listNum = z / numMax;
            if( listNum == 0 )
                list1.addItem(curHashMap);
            else if ( listNum == 1 )
                list2.addItem(curHashMap);
            else
                list3.addItem(curHashMap);
        }
        compTargetDetailsMap.put("typeNums1",list1);
        compTargetDetailsMap.put("typeNums2",list2);
        compTargetDetailsMap.put("typeNums3",list3);

        // The map is cached only when the query succeeded and put a "row" entry; otherwise the
        // next request runs the query again.
        if( compTargetDetailsMap.selectValue(null,"row") != null )
            cMgr.setCachedObject( session, cacheName, compTargetDetailsMap);

        return compTargetDetailsMap;
    }


    /**
     * Sorts the cached member list in place when it exists. Otherwise it records the requested
     * column and state on the page, so getCompositeMemberDetails applies them when it next builds
     * the list.
     */
    public static EventResult doSort(BajaContext ctx, Page pg, PageEvent pe )  {
        String source = pe.getParameter("source");

        // Summary-table sorts are delegated before decoding, as in doGoto.
        if(source != null && source.equals("targetsSummaryTable")) {
            return CompTargetSummaryData.doSort(ctx, pg, pe);
        }

        PageUtil.decodePageProperties( pg );

        EventResult result = null;
        Object[] args = null;

        CacheManager cMgr = (CacheManager)ServiceUtil.getService( ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String cacheName = getCacheName(pg);
        DictionaryData group = (DictionaryData)cMgr.getCachedObject( ctx.getServletRequest().getSession(), cacheName );

        String _sortColumn = pe.getParameter("value");
        String _sortColumnState = pe.getParameter("state");

        if( group != null) {
            int col = _getSortColumn(_sortColumn);
            // Same inversion as in the member provider: the state describes the current order, and
            // a click flips it.
            boolean ascending = !_getAscending(_sortColumnState);

            // Assumed non-null, because only maps with a "row" entry are ever cached.
            GenDataObjectList hList = (GenDataObjectList)group.selectValue(null,"row");

            if (_sortColumnState != null && !"".equals(_sortColumnState.trim()))
                hList.sort(col, ascending);
            else
                hList.sort(col);

            // Each sort returns to the first row. The navigation values are updated only when rows
            // exceed one block.
            hList.setStart(0);
            if( hList.getMax() > hList.getBlockSize() ){
                group.put("blockSize",""+hList.getBlockSize());
                group.put("minValue","1");
                group.put("maxValue", ""+hList.getMax());
                group.put("value", ""+(hList.getStart()+1));
            }
            // The column data is rebuilt so the headers reflect the new sort column and direction.
            group.put("column",hList.getColumnData());

        }
        else {
            // Stored on the page so the next fresh build of the member list sorts the same way.
            pg.setProperty("value", _sortColumn);
            pg.setProperty("state", _sortColumnState);
        }

        result = new EventResult( pg );
        return result;
    }


    /**
     * The key is built from page name, target, type and pageType, with "byDay" used when pageType
     * is missing. Example: page P, target G, type T and no pageType give "P|G|T|byDay". A null
     * target or type appears as "null" in the key.
     */
    private static String getCacheName( Page page ) {
        String pageName = page.getName();
        String target = page.getProperty("target");
        String type = page.getProperty("type");

        String granularity = page.getProperty("pageType");
        if( granularity == null )
            granularity = "byDay";


        return pageName + "|" + target + "|" + type + "|" + granularity;
    }


    /**
     * Only the exact string "true" turns show-all on; any other value, including null, leaves the
     * paged view.
     */
    private static boolean isShowAll( Page page ) {
        boolean bShowAll = false;

        java.lang.String displayAll = page.getProperty( "showAll" );
        if(displayAll != null && displayAll.equals("true") )
            bShowAll = true;

        return bShowAll;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input, so either case
     * returns -1.
     */
    private static int _getSortColumn(String param)
    {
        int i = -1;
        try
        {
            i = Integer.parseInt(param);
        }
        catch (NumberFormatException e)
        {
            // do nothing
        }

        return i;
    }

    /**
     * Only the exact, case-sensitive "ascending" is true; null and "descending" are false.
     */
    private static boolean _getAscending(String param)
    {
        boolean result = false;
        if ("ascending".equals(param))
            result = true;

        return result;
    }


    /**
     * Linear search returning the first index whose name equals columnName, or -1 when there is no
     * match; a null columnName also gives -1.
     */
    private static int getColumnIndex(String columnName, String[] columns)
    {
        int columnNum = -1;
        for (int i = 0; i < columns.length; i++)
        {
            String column = columns[i];
            if (column.equals(columnName))
            {
                columnNum = i;
                break;
            }
        }

        return columnNum;
    }
}
