/*
 * Drives a page where a user picks a target type and orders the summary metrics shown for it.
 * getTypeList builds the type choice list from metrics flagged for summary and caches it in the
 * session. changeTargetType stores the chosen type as the page property dispType, which
 * getReorderData reads to fill a shuttle with selected and available metrics, error data, a cancel
 * URL and a form destination. reorderMetricsData sends the ordered selection to a stored procedure
 * and raises request attributes whose names are the keys getSummaryMetricsErrorData passes to
 * ErrorUtil. Each metric travels as a "metricName|metricColumn" string, and the shuttle returns
 * them joined by ";".
 */
package oracle.sysman.eml.mntr.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// ISSUE:
// This class uses "|" delimited String objects for storing metric name and metric column information in the selID, and availID
// parameters and this should be changed to a more robust method.
// The usage of inline SQLs should be reviewed and there is some scope to reduce the iterations in some of the methods

public class ReorderSummaryMetricsData implements Constants {

    /**
     * Shared logger; every public and private method logs its entry and exit at debug level.
     */
    private static final Category m_log = Category.getInstance(ReorderSummaryMetricsData.class);

    /**
     * Session cache key for the DictionaryData built by getTypeList; the entry is reset whenever
     * dispType is absent.
     */
    private static String CACHE_NAME = "TargetTypesWithSummaryMetrics";
    /**
     * Id and label of the blank first choice; getReorderData trims dispType, so choosing this
     * entry gives empty shuttle lists instead of a metric query.
     */
    private static String SELECT_TYPE = " ";

    //
    // Method for preparing the values for the type list
    //
    public static DataObject getTypeList( RenderingContext context, String arg1, String arg2 ) {

        m_log.debug( "ReorderSummaryMetricsData.getTypeList(): IN" );

        BajaContext bajaCtx = BajaRenderingContext.getBajaContext( context );
        Page page = BajaRenderingContext.getPage( context );

        // Null until changeTargetType has stored a type on the page.
        String sDispType = page.getProperty( "dispType" );

        m_log.debug( "dispType: " + sDispType );

        DictionaryData DD = new DictionaryData();

        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
        HttpSession httpSess = bajaCtx.getServletRequest().getSession();

        // With no type chosen, the cached list is dropped so the query below runs again; once a
        // type is set, later renders reuse the cached list.
        if (sDispType == null) {
            cacheManager.resetCachedObject(httpSess, CACHE_NAME);
        }
        DictionaryData cdd = (DictionaryData)cacheManager.getCachedObject(httpSess, CACHE_NAME);
        if (cdd != null) {

            // The cached object is changed in place, so selectedType stays in the session copy and
            // follows the most recent choice.
            if(sDispType != null )
                cdd.put("selectedType", sDispType);
            cacheManager.setCachedObject(httpSess, CACHE_NAME, cdd);
            return cdd;
        }

        GenDataObjectList gdol = new GenDataObjectList(false);

        ConnectionService cs = (ConnectionService)ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());
        Connection connection = null;
        PreparedStatement pstmtForTypes = null;
        ResultSet resForTypes = null;

        //Add an empty value for the list of displayed target types
        DictionaryData ddDispTypeAll = new DictionaryData();
        // The blank entry is added before the query, so it always comes first and survives even if
        // the query fails.
        ddDispTypeAll.put("typeName", SELECT_TYPE);
        ddDispTypeAll.put("id", SELECT_TYPE);
        gdol.addItem(ddDispTypeAll);

        try {

            connection = cs.getConnection(bajaCtx.getServletRequest());

            // Lists each target type that has at least one metric with is_for_summary = 1; the
            // scalar subquery takes the display name from any one target of that type, so a type
            // with no targets gets a null name.
            String queryForTypes = " SELECT DISTINCT"
                    + " (SELECT type_display_name "
                    + "                  FROM mgmt_targets "
                    + "                 WHERE target_type = met.target_type AND "
                    + "                       ROWNUM = 1) type_display_name,"
                    + "        met.target_type "
                    + "  FROM mgmt_metrics met "
                    + " WHERE met.is_for_summary = 1 ";

            pstmtForTypes = connection.prepareStatement(queryForTypes );

            resForTypes = pstmtForTypes.executeQuery();

            while(resForTypes != null && resForTypes.next()) {

                String displayTypeName = resForTypes.getString( 1 );
                String targetType = resForTypes.getString( 2 );

                // A localized type label wins; the repository display name is only the fallback.
                String ltgtTypeLbl = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaCtx.getServletRequest(), targetType );
                displayTypeName = (ltgtTypeLbl != null ? ltgtTypeLbl : displayTypeName);

                DictionaryData ddDispType = new DictionaryData();
                ddDispType.put("typeName", displayTypeName);
                ddDispType.put("id", targetType);
                gdol.addItem(ddDispType);

            }

        } catch( Exception ex ) {
            // Errors are logged and swallowed, so the list returned may hold only the blank entry.
            m_log.error( ex.getMessage(), ex );
        } finally {
            JDBCUtil.close(connection, pstmtForTypes, resForTypes);
        }

        DD.put("typeList", gdol);

        if(sDispType != null )
            DD.put("selectedType", sDispType);

        m_log.debug( "End Database Access.." );

        // Even a partial list is cached and stays in use until a render with no dispType resets
        // it.
        cacheManager.setCachedObject(httpSess, CACHE_NAME, DD);

        m_log.debug( "ReorderSummaryMetricsData.getTypeList(): OUT" );

        return (DataObject)DD;
    }


    //
    // Method for preparing the values for the customize column UI
    //
    public static DataObject getReorderData( RenderingContext context, String arg1, String arg2) {

        m_log.debug( "ReorderSummaryMetricsData.getReorderData(): IN" );

        BajaContext bajaCtx = BajaRenderingContext.getBajaContext( context );
        HttpServletRequest request = bajaCtx.getServletRequest();
        Page page = BajaRenderingContext.getPage( context );
        DictionaryData DD = new DictionaryData();

        // Chosen target type; null or blank means nothing to load.
        String sDispType = page.getProperty( "dispType" );

        // Page to go back to, relative to the servlet context; it is passed through in the form
        // destination.
        String returnUrl = page.getProperty( "returnUrl" );

        m_log.debug( "dispType: " + sDispType );
        m_log.debug( "returnUrl: " + returnUrl );

        // Prepare the error data as locale specific messages and store it
        // in the data object.
        getSummaryMetricsErrorData(context, DD);

        // Blank covers the single-space entry from getTypeList; one empty list object serves both
        // shuttle sides so both render blank.
        if( sDispType == null || sDispType.trim().length() == 0 ) {
            m_log.debug( "no summary metrics to be obtained" );

            //Return empty lists to make sure that the cells are blank
            GenDataObjectList gdol1 = new GenDataObjectList(false);
            DD.put( "rowitem", gdol1 );
            DD.put( "selectedrowitem", gdol1 );
        } else {
            GenDataObjectList gdol = new GenDataObjectList(false);
            GenDataObjectList gdol1 = new GenDataObjectList(false);

            m_log.debug( "Obtaining summary metrics for: " + sDispType );

            // The selected list is the second argument and the available list the third, so
            // "selectedrowitem" gets gdol1 and "rowitem" gets gdol.
            getSummaryMetricsList(context, gdol1, gdol, sDispType);

            DD.put( "rowitem", gdol );
            DD.put( "selectedrowitem", gdol1 );
        }

        // Built from returnUrl plus every other page property, so the cancel button restores the
        // calling page's state.
        String cancelButtonUrl = getReturnUrl( bajaCtx, page );

        m_log.debug( "cancelButtonUrl: " + cancelButtonUrl );

        if( cancelButtonUrl != null ) {
            DD.put( "returnUrl", cancelButtonUrl );
        }

        //Prepare the url for formdest attribute of the form to retain the
        //initialization values of the page on a framework request

        Hashtable hsParams = new Hashtable();
        // These two values go into the form destination so a framework request back to
        // pref/customDenseUIColumns rebuilds this page with the same type and return target.
        if( sDispType != null ) {
            hsParams.put( "dispType", sDispType );
        }

        if( returnUrl != null ) {
            hsParams.put( "returnUrl", returnUrl );
        }

        Hashtable chainParamHshTbl = new Hashtable();

        String formReturnUrl = BajaUtil.getServletContextPath(bajaCtx,"pref/customDenseUIColumns");

        DD.put("custColDest", PageUtil.getDestination( formReturnUrl, hsParams, chainParamHshTbl));

        // Title text comes from the CUSTOMIZE_COLUMNS entry of the monitoring resource bundle for
        // the request's locale.
        DD.put("pageTitle", MntrUtil.getFormattedPageTitle( request,
                NLSUtil.getBundle( MntrResourceBundle.class.getName(), request).getString(
                "CUSTOMIZE_COLUMNS" )));

        m_log.debug( "ReorderSummaryMetricsData.getReorderData(): OUT" );

        return (DataObject)DD;
    }

    /**
     * Common exit for every event handler here: sets the help topic and renders the same page
     * again, which calls the data methods anew.
     */
    public static EventResult doNull( BajaContext bajacontext, Page page, PageEvent pageevent )
    {
        Help.setHelpTopic(bajacontext, "oem_admin_cs_pref_columns");
        //Just return back as we have nothing to do.
        return new EventResult( page);
    }

    public static EventResult changeTargetType( BajaContext bajacontext, Page page, PageEvent pageevent )
    {
        m_log.debug( "ReorderSummaryMetricsData.changeTargetType(): IN" );

        // Value of the type choice control; when it is absent the previous dispType stays in
        // effect.
        String sValue = (String)pageevent.getParameter( "custTypeChoice" );

        if( sValue != null ) {
            page.setProperty( "dispType", sValue );
        }

        m_log.debug( "ReorderSummaryMetricsData.changeTargetType(): OUT" );

        return doNull( bajacontext, page, pageevent );
    }


    //
    // Method for saving the user's preferences
    //
    public static EventResult reorderMetricsData(BajaContext context, Page page, PageEvent event) {

        m_log.debug( "ReorderSummaryMetricsData.reorderMetricsData(): IN" );

        String sDispType;
        String selectedMetrics = "";
        int index = 0;
        int size;
        Vector availVector = new Vector();

        sDispType = (String)page.getProperty( "dispType" );

        m_log.debug( "dispType: " + sDispType );

        // The trailing side of the shuttle, read in screen order as ";"-separated selID values
        // such as "a|x;b|y".
        selectedMetrics = (String)event.getParameter( "reorderShuttle:trailing:items" );

        m_log.debug("selectedMetrics: " + selectedMetrics);

        //Validations
        //Check if there is at least one metric selected
        if( selectedMetrics == null || selectedMetrics == "" || selectedMetrics.trim().length() == 0) {

            // Nothing is saved; the attribute set here matches the first key in
            // getSummaryMetricsErrorData, so the redisplayed page shows the message that at least
            // one metric must be selected.
            m_log.debug("Setting the summary metrics error(no summary metrics selected) properties to the http servlet request ...");
            context.getServletRequest().setAttribute("showEmptyMetSelectedErr", Boolean.TRUE);

        } else {

            // Order of tokens is kept because their positions become the stored display order.
            StringTokenizer st = new StringTokenizer( selectedMetrics, ";" );

            while( st != null && st.hasMoreTokens() ) {
                availVector.addElement(  st.nextToken() );
            }

            OracleConnection conn = null;
            OracleCallableStatement cstmt = null;
            ConnectionService cs = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

            try {

                conn = (OracleConnection)cs.getConnection(context.getServletRequest());

                // The procedure takes the target type and one array holding the whole ordered
                // selection, so the type's set is written in one call.
                cstmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr_host.saveSummaryMetricsInfo(?,?); end;");

                m_log.debug( "Query: emd_mntr_host.saveSummaryMetricsInfo(?,?)" );
                cstmt.clearParameters();

                cstmt.setString(1, sDispType);

                //Bind objects of nested type to the oracle callable statement
                size = availVector.size();

                String sTmp;
                // One row per metric: name, column, zero-based position. "a|x;b|y" becomes {a, x,
                // 0} and {b, y, 1}.
                Object metricDetailsObject[][] = new Object[size][3];

                for(index = 0; index < size; index++) {
                    sTmp = (String)availVector.elementAt( index );
                    // Splits at the first "|": text before it is the metric name and everything
                    // after is the column; a token without "|" throws here and ends up in the
                    // failure branch below.
                    String sMetric = sTmp.substring( 0, sTmp.indexOf("|"));
                    String sMc = sTmp.substring( sTmp.indexOf("|") + 1, sTmp.length());

                    m_log.debug( "sMetric: " + sMetric + " sMc: " + sMc);

                    metricDetailsObject[index][0] = sMetric;
                    metricDetailsObject[index][1] = sMc;
                    metricDetailsObject[index][2] = new Integer( index );
                }

                // The Object rows are converted into elements of the database collection type
                // SMP_EMD_INDX_NVPAIR_ARRAY, whose element layout must match the three values per
                // row.
                ArrayDescriptor descSMParamList = ArrayDescriptor.createDescriptor( "SMP_EMD_INDX_NVPAIR_ARRAY", conn );
                ARRAY arrayMetricDetailsList = new ARRAY( descSMParamList, conn, metricDetailsObject );

                cstmt.setARRAY(2, arrayMetricDetailsList);

                cstmt.execute();

                //commit
                conn.commit();

                //Set a cached object to indicate a metric preference was updated so that
                //cache can be reloaded at a later time and refreshed with changes.
                CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
                // Only the presence of this session entry matters; its value is an empty Object.
                cacheManager.setCachedObject(context.getServletRequest().getSession(), "SummaryMetricPrefUpdated", new Object());
            }
            catch(Exception ex){
                m_log.error( ex.getMessage(), ex );

                m_log.error("Error saving data to repository: " + ex.getMessage());
                // Matches the second key in getSummaryMetricsErrorData, so the redisplayed page
                // shows the save-failure message.
                context.getServletRequest().setAttribute("showSaveMetricsFailedErr", Boolean.TRUE);

                try {
                    // Undoes any partial work of the procedure call; a failure of the rollback
                    // itself is ignored.
                    conn.rollback();
                } catch (SQLException e) {
                    //Left blank intentionally as we cannot do anything.
                }
            } finally {
                // Runs on success and failure, after commit or rollback.
                JDBCUtil.close(conn, cstmt);
            }

        }

        m_log.debug( "ReorderSummaryMetricsData.reorderMetricsData(): OUT" );

        // Hands back to the same page, where getReorderData reloads the lists from the repository.
        return doNull(context, page, event );
    }

    //
    // Get the available and selected metrics
    //
    private static void getSummaryMetricsList( RenderingContext context,
                                               GenDataObjectList selectedList, GenDataObjectList availableList,
                                               String sDispType )
    {
        m_log.debug( "ReorderSummaryMetricsData.getSummaryMetricsList(): IN" );

        Hashtable hsTmpMetrics = new Hashtable();

        m_log.debug( "dispType: " + sDispType );

        // getReorderData only calls this with a non-blank type, so this guards other callers.
        if( sDispType == null ) {
            throw new RuntimeException("A valid target type needs to be selected to obtain the associated summary metrics");
        }

        BajaContext bajaCtx = BajaRenderingContext.getBajaContext( context );

        ConnectionService cs = (ConnectionService)ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement ocs = null;
        ResultSet selectedMetricRS = null;
        ResultSet availableMetricRS = null;

        long startTime = 0;
        long endTime = 0;

        try {
            //Obtain a connection from the connection service
            conn = (OracleConnection)cs.getConnection(bajaCtx.getServletRequest());

            startTime = System.currentTimeMillis();

            // Parameter 1 is the target type; out cursor 2 is read as the selected metrics and out
            // cursor 3 as the available ones.
            String sSql = "begin emd_mntr_host.getSummaryMetricsInfo(?,?,?); end;";

            ocs = (OracleCallableStatement)conn.prepareCall( sSql );

            m_log.debug( "Query: " + sSql );

            ocs.setString( 1, sDispType );

            ocs.registerOutParameter(2,OracleTypes.CURSOR);
            ocs.registerOutParameter(3,OracleTypes.CURSOR);

            ocs.execute();

            selectedMetricRS = (ResultSet) ocs.getCursor(2);

            // Column positions are looked up once on the selected cursor and reused on the
            // available cursor, so both cursors must list these columns at the same positions.
            int iMetricNameIdx = selectedMetricRS.findColumn("metric_name");
            int iMetricColIdx = selectedMetricRS.findColumn("metric_column");
            int iShortNameIdx = selectedMetricRS.findColumn("short_name");
            int iShortNameNlsidIdx = selectedMetricRS.findColumn("short_name_nlsid");
            // The result is unused; the lookup only checks that display_order is present and
            // throws SQLException if it is not.
            selectedMetricRS.findColumn("display_order");

            while(selectedMetricRS != null && selectedMetricRS.next()) {

                String metricName = selectedMetricRS.getString(iMetricNameIdx);
                String metricCol = selectedMetricRS.getString(iMetricColIdx);
                String shortName = selectedMetricRS.getString(iShortNameIdx);
                String shortNameNlsid = selectedMetricRS.getString(iShortNameNlsidIdx);

                m_log.debug( "Selected Metric: " + metricName + "-- Column: " + metricCol + "--- shortName: " + shortName );

                //Obtain the localized text for the labels
                String locMetricName = TargetMetricUtil.getLocalizedLabel(bajaCtx.getServletRequest(), sDispType, shortName, shortNameNlsid );

                // Localized labels already selected, used below to keep them out of the available
                // list.
                hsTmpMetrics.put( locMetricName, locMetricName);

                DictionaryData DD = new DictionaryData();
                DD.put("selected", locMetricName);
                // selID carries the "name|column" pair that reorderMetricsData later splits apart.
                DD.put("selID", metricName + "|" + metricCol);
                selectedList.addItem(DD);

            } //while(selectedMetricRS != null && selectedMetricRS.next())

            //If nothing is present in the left elements for a preference, then add all default ones to the left elements

            boolean bSelectedExists = true;

            // No saved selection for this type, so every available metric is put on the selected
            // side as the default set.
            if( selectedList.getLength() == 0 ) {
                bSelectedExists = false;
            }

            availableMetricRS = (ResultSet) ocs.getCursor(3);

            //This is a lookup list and the values may keep changing, so read these elements every time.
            while(availableMetricRS != null && availableMetricRS.next()) {
                String metricName = availableMetricRS.getString(iMetricNameIdx);
                String metricCol = availableMetricRS.getString(iMetricColIdx);
                String shortName = availableMetricRS.getString(iShortNameIdx);
                String shortNameNlsid = availableMetricRS.getString(iShortNameNlsidIdx);

                m_log.debug( "Available Metric: " + metricName + "-- Column: " + metricCol + "--- shortName: " + shortName );

                //Obtain the localized text for the labels
                String locMetricName = TargetMetricUtil.getLocalizedLabel(bajaCtx.getServletRequest(), sDispType, shortName, shortNameNlsid );

                // When a selection exists, an available metric is shown only if its localized
                // label is not already selected; matching is by label, so two metrics sharing a
                // label both count as selected once one of them is.
                if( bSelectedExists == true && ( hsTmpMetrics == null || hsTmpMetrics.containsKey( locMetricName ) == false ) ) {
                    DictionaryData DD = new DictionaryData();
                    DD.put("available", locMetricName);
                    DD.put("availID",  metricName + "|" + metricCol );
                    availableList.addItem(DD);
                } else if( bSelectedExists == false ) {
                    DictionaryData DD = new DictionaryData();
                    DD.put("selected", locMetricName);
                    DD.put("selID",  metricName + "|" + metricCol );
                    selectedList.addItem(DD);
                }

            } //while(availableMetricRS != null && availableMetricRS.next())

            // Set only on success, so after an SQLException the logged elapsed time is not
            // meaningful.
            endTime = System.currentTimeMillis();

        } catch (SQLException e) {
            // SQLException is logged and not rethrown, so the lists keep whatever rows were added
            // before the failure; other exceptions propagate to the caller.
            m_log.error( e.getMessage(), e );

        } finally {
            // The available cursor is closed on its own because the combined close below takes
            // only one result set.
            JDBCUtil.close( availableMetricRS );
            JDBCUtil.close( conn, ocs, selectedMetricRS );
        }

        m_log.debug( "No.of milliseconds for executing query: " + (endTime -startTime) );

        m_log.debug( "ReorderSummaryMetricsData.getSummaryMetricsList(): OUT" );
    }

    //
    // Method to get the return url for the cancel button
    //
    private static String getReturnUrl( BajaContext bajaCtx, Page page ) {

        m_log.debug( "ReorderSummaryMetricsData.getReturnUrl(): IN" );

        // Collects the parameters for the cancel URL.
        ArrayMap arrMap = new ArrayMap(10);

        String returnUrl = page.getProperty( "returnUrl" );

        // Turns the stored path into a full servlet context path; the raw property is read earlier
        // only for this step.
        returnUrl = BajaUtil.getServletContextPath(bajaCtx,returnUrl);

        // Every page property other than dispType and returnUrl is passed on, so the calling page
        // gets back the parameters it was opened with.
        Dictionary dict = page.getProperties();
        if (dict != null) {
            Enumeration e = dict.keys();

            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                if( !"dispType".equals(key) && !"returnUrl".equals(key) ) {

                    String value = (String)page.getProperty(key);
                    arrMap.put(key, value);
                    m_log.debug( key + ": " + value );
                }
            }
        }

        m_log.debug( "ReorderSummaryMetricsData.getReturnUrl(): OUT" );

        // No chain parameters are passed for the cancel URL.
        return PageUtil.getDestination(returnUrl, arrMap, null);
    }

    /**
     * Gets the localized error data for the summary metrics page and stores it in the given data object.
     *
     * @param context The rendering context.
     * @param outDD The data object receiving the error data.
     */
    private static void getSummaryMetricsErrorData(
            RenderingContext context, DictionaryData outDD)
    {
        // Gather up the error data and append it to the
        // given output dictionary data object.

        if ((context == null) || (outDD == null))
        {
            // Nothing to fill without a context and a target object.
            return;
        }

        // Get the request object from the context.
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest serReq = bc.getServletRequest();

        // Get the MntrResourceBundle.
        ResourceBundle res = NLSUtil.getBundle(MntrResourceBundle.class.getName(), serReq);

        // Instantiate the return data object.
        ErrorData[] aErrorData = null;

        // Set up a descriptor array with all error attributes.
        String[] asErrorKeys = new String[] {
            "showEmptyMetSelectedErr", "showSaveMetricsFailedErr"
        };

        // Entries line up with asErrorKeys by position, so index 0 handles showEmptyMetSelectedErr
        // and index 1 handles showSaveMetricsFailedErr.
        aErrorData = new ErrorData[asErrorKeys.length];

        // Message for an empty selection, tied to the summaryMetrics anchor and inline message
        // names used by the page.
        aErrorData[0] = new ErrorData( false,
                                    res.getString("SELECT_METRICS"),
                                    res.getString("NO_METRICS_SELECT"),
                                    "summaryMetricsAnchor",
                                    "addcomment",
                                    "summaryMetricsInlineMsg",
                                    res.getString("AT_LEAST_ONE_METRIC_SHOULD_SELECTED"),
                                    "summaryMetricsMsgType");

        // Message for a failed save, with the same anchor and message names, asking the user to
        // try again later.
        aErrorData[1] = new ErrorData(   false,
                                    res.getString("SAVE_METRICS"),
                                    res.getString("SAVE_REPOSITORY_FAIL"),
                                    "summaryMetricsAnchor",
                                    "addcomment",
                                    "summaryMetricsInlineMsg",
                                    res.getString("TRY_OPERATION_LATER"),
                                    "summaryMetricsMsgType");

        // Insert error data into output dictionary data and also
        // mark whether an error occurred or not.
        ErrorUtil.getErrorData(
                outDD, serReq, asErrorKeys, aErrorData, "errorData", "errorOccurred");

        return;
    }


}
