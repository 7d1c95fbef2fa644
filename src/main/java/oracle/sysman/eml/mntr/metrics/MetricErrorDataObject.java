package oracle.sysman.eml.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
* This is a dataObject handler class for the metric errors table.
* It handles doLoad, doGoto, doRefresh and doSort, and supplies the
* table data, which is cached per page and shown one block at a time.
*
*/

public class MetricErrorDataObject
{
    private static final int MESSAGE_TRUNC_LENGTH = 25;

    private static final Category m_log = Category.getInstance(MetricErrorDataObject.class);

    private static final String TABLE_NAVIGATION_VALUE   = "tableNavValue";

    private static final String TYPE_COLUMN   = "typeName";
    private static final String METRIC_COLUMN   = "metricName";

    /**
     * the doLoad event handler. Sets up the help topic and
     * returns the page, so that the data handler methods
     * are called when the UIXTable component is rendered.
     */
    public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
    {
        Object    target = null;

        setupHelp(context, page);
 
        return new EventResult(page);
    }

     /**
      * A value from the table navigation is kept on the page and read later by setupDisplayData to
      * pick the block to show.
      */
     public static EventResult doGoto(BajaContext context, Page page, PageEvent event)
     {
        String value = event.getParameter ("value");
        if (value != null )
        {
          page.setProperty (TABLE_NAVIGATION_VALUE, value);
        }

        return doLoad(context, page, event);
     }


    /**
     * This will get the data for the refresh icon:
     *   refreshIcon - URL of an image to use for the refresh button (String)
     *   destination - destination to use for the refresh button (String)
     */
    public static DataObject getRefreshButtonData(RenderingContext context, String member, String module)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest request = bajaContext.getServletRequest();

        // Get the current page
        Page currPage = BajaRenderingContext.getPage(context);
        DictionaryData returnData = new DictionaryData();

        String contextPath = BajaUtil.getServletContextPath(bajaContext, currPage.getName());
        Dictionary currValues = currPage.getProperties();

        // Add the refresh event
        ArrayMap eventParam = new ArrayMap(1);
        eventParam.put("event", "refresh");

        String dest = PageUtil.getDestination(contextPath, currValues, eventParam);
        returnData.put("refreshIcon", request.getContextPath() + "/" + "images/refresh.gif");
        returnData.put(UIConstants.DESTINATION_ATTR.getAttributeName(), dest);

        return returnData;
    }


    /**
     * This event handler is called when the user
     * hits a Refresh button.
     */
    public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    {
        String searchName  = event.getParameter("searchName");
        String searchType  = event.getParameter("searchType");

        // Trim the search name
        if (searchName != null)
        {
             page.setProperty("search", searchName.trim());
        }

        // Trim the search type
        if (searchType != null)
        {
             page.setProperty("type", searchType.trim());
        }

        // The cache key from _getCacheName does not include search or type, so the cache must be
        // dropped here or the new search would be served from stale rows.
        clearCache(context, page);
        return doLoad(context, page, event);
    }

    //
    // We do not sort when the user sorts - actual sorting happens when the table data is rendered
    // Just mark that data needs to be sorted
    //
    /**
     * Marks the cached error data as unsorted and stores the
     * requested sort column and state on the page.
     */
    public static EventResult doSort(BajaContext context, Page page, PageEvent event)
    {
        // Get the dataobjectlist
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService (context,
                CacheManager.class.getName ());

        String cacheName = _getCacheName(page);

        DictionaryData data = (DictionaryData) cacheManager.getCachedObject
                (context.getServletRequest ().getSession (), cacheName);

        if( data != null )
        {
            ErrorData errorData = (ErrorData) data.selectValue (null, "errorData");
            if( errorData != null )
            {
                // Sorting is deferred to the next render in getMetricErrors; this flag alone
                // triggers it there.
                errorData._sorted = false;   // marked as unsorted
            }
        }

        String value = event.getParameter("value");
        String state = event.getParameter("state");

        // Set the new sort parameters onto the page
        page.setProperty("value", value);
        page.setProperty("state", state);

        return doLoad(context, page, event);
    }

    /**
     * Invalidate the cache for this page
     */
    private static void clearCache(BajaContext context, Page page)
    {
        // Get the dataobjectlist
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService (context,
                CacheManager.class.getName ());

        String cacheName = _getCacheName(page);

        HttpSession session = context.getServletRequest ().getSession ();
        // delete the cache
        cacheManager.resetCachedObject (session, cacheName);

        // Resetting the cache for the previous search results
        cacheManager.resetCachedObject (session, "em.searchnode.targetTypeList.cache");
    }

    /**
     *
     * @param member  - table data index (for model: column.X, row.X.column.Y)
     * @param module  - data attribute (for value, datavalue.Y)
     * @return DataObject
     */
    public static DataObject getMetricErrors(RenderingContext context, String member, String module)
    {
        DictionaryData returnData = new DictionaryData();
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest request = bajaContext.getServletRequest ();
        ServletContext servletContext = (ServletContext)bajaContext.getService (ServletContext.class,
                                                                        null);
        Page currPage = BajaRenderingContext.getPage(context);

        returnData.put("showTargetTypesChoice", Boolean.TRUE);

        // Retrieve the NLSUTIL resource bundle
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

        String search = null;
        String memberStatus = null;
        boolean memberStatusFlag = false;
        // In case of drill-down, there will be a search parameter
        // on the page for searching out
        String target = null;

        // For drill-down, there will be a type on the page
        String type = null;

        search = currPage.getProperty("search");
        memberStatus = currPage.getProperty("memberStatus");
        if ("true".equalsIgnoreCase(memberStatus)) {
          memberStatusFlag = true;
        }
        target = currPage.getProperty("target");
        type = currPage.getProperty("type");

        ErrorData errorData = null;
        Exception exception = null;
        boolean refetched = false;

        // Retrieve the metric errors from the cache
        // Get the dataobjectlist
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService (bajaContext,
                                                         CacheManager.class.getName ());

        String cacheName = _getCacheName(currPage);

        HttpSession session = bajaContext.getServletRequest ().getSession ();

        DictionaryData data = (DictionaryData) cacheManager.getCachedObject (session,
                cacheName);

        if( data != null )
        {
            errorData = (ErrorData) data.selectValue (null, "errorData");
            // Search and type from the page take precedence over those saved with the cached data.
            if( search == null )
            {
                search = (String)data.selectValue(null, "search");
            }

            if( type == null )
            {
                type = (String)data.selectValue(null, "searchType");
            }
        }
        else
        {
            // The data in the session is not valid, we must refetch from the
            // repository
            String dbSearchPattern = null;
            dbSearchPattern = SearchUtil.getDBSearchPattern(search);

            try {
                refetched = true;
                errorData = getActualData(bajaContext, target, type, memberStatusFlag, dbSearchPattern);

                // Add the new actual data to the session for future reuse
                if( data == null )
                {
                    data = new DictionaryData();
                }
                data.put("errorData", errorData);
            } catch (SQLException e) {
                exception = e;
                if (m_log.isEnabledFor(Priority.ERROR)) {
                    m_log.error("Exception occurred for getMetricErrors : " + exception.toString(), exception);
                }
            }
        }

        // Set the table name and page title whether
        // we get the data all the way from the session or we have
        // to refetch it.
        returnData.put("tableName", getTableName(request, currPage));
        returnData.put("pageTitle", getPageTitle(request, currPage));

        // Put the search string that was used into
        // the returned data
        if( search != null )
        {
            returnData.put("search",
                           search );
        }
        else
        {
            returnData.put("search",
                           "" );
        }

        // Only a refetch can fail; on failure errorData is null, so this must return before
        // setupColumns and anything else that dereferences it.
        if( exception != null )
        {

            // Refetching Failed. Throw an alert error
            returnData.put("node", "errNode");
            returnData.put("errMsg", exception.toString());

            return returnData;
        }

        // Mark that we got the data
        returnData.put("node", "okNode");

        // Function call to set all the column headers and sorting
        // capability for the data
        setupColumns(request, errorData);

        // Sort the data unless we have refetch the error messages -
        // in this case, we are doing an initial fetch which is set
        // by the database by default to collection time - most recent first.
        if( ! errorData._sorted )
        {
            sortData(bajaContext, currPage, errorData, refetched);
        }

        // For rendering we only needed to
        // get a blocksize subset of the actual data.
        setupDisplayData(bajaContext, currPage, errorData);

        // Put the seach string that was actually used
        // into the dictionary data object
        if( search != null )
        {
            returnData.put("search", search);
            // data is never null here: the cache hit path keeps it and the refetch path creates
            // it. The error path, where data could still be null, has already returned above.
            data.put("search",search);
        }

        // Put the target Type that was selected
        if (type != null) {
          returnData.put("selectedTargetType", type);
          data.put("searchType", type);
        }

        if( errorData._exceededMaxNumRows )
        {
            returnData.put("exceededMaxNumRows", Boolean.TRUE);
            String errMsg = SearchUtil.getMaxRowsExceededMsg(servletContext, request, null);
            returnData.put("exceededMaxRowsErrMsg", errMsg);
        }

        returnData.put("showTargetTypeColumn",
                   errorData._showTargetTypeColumn + "");

        returnData.put("showTargetNameColumn",
                   errorData._showTargetNameColumn + "");

        returnData.put("showErrorTypeColumn",
                   errorData._showErrorTypeColumn + "");

        // Set this in the return data object
        // Pass only the display data, the actual data
        // stays at the server
        //
        GenDataObjectList displayData = errorData._displayData;
        GenDataObjectList actualData = errorData._actualData;
        String blockSizeVal = "";

        if (null != displayData)
        {
            returnData.put("row", displayData);
            returnData.put("column", displayData.getColumnData());

            // Is Table Navigation needed ?
            if (actualData.getMax() > displayData.getBlockSize()) {
              blockSizeVal = blockSizeVal + displayData.getBlockSize();
              returnData.put( "blockSize", blockSizeVal);
              returnData.put( "minValue",  "1");
              returnData.put( "maxValue",  "" + actualData.getMax());
              returnData.put( "value", "" +
                  (actualData.getStart() + 1));
            }
        }

        // Put the data back in the cache even if we didn't fetch it
        // this will reset the TTL for the data.
        cacheManager.setCachedObject (session, cacheName, data,
          300000L);

        return returnData;
    }

    private static ErrorData getActualData(BajaContext baja,
                                           String target, String type, boolean memberStatus,
                                           String search) throws SQLException
    {
        ErrorData errorData = new ErrorData();

        // Check whether the target and target type are specified or not
        // If one is specified we do not display its column,
        // unless member status is set.
        boolean targetSpecified = false;
        // A blank or whitespace-only target counts as not given, matching the check in
        // _getCacheName.
        if( target != null && target.trim().length() > 0 )
        {
            targetSpecified = true;
            // A given target or type hides its own column, since every row would repeat it; member
            // status keeps both because rows then span several targets.
            if (!memberStatus) {
              errorData._showTargetNameColumn = false;
            }
        }

        boolean targetTypeSpecified = false;
        if( type != null && type.trim().length() > 0 )
        {
            targetTypeSpecified = true;
            if (!memberStatus) {
              errorData._showTargetTypeColumn = false;
            }
        }

        // Null, empty or all-blank search means no name filter; otherwise the trimmed pattern is
        // wrapped in % and upper-cased to match upper(target_name). Example: " db " becomes
        // "%DB%".
        boolean searchSpecified = true;
        
        if( search != null )
        {
          search = search.trim();
        }

        if( (search == null) || (search.trim().length() == 0) )
        {
            // Fetch the rows irrespective of the name
            searchSpecified = false;
        }

        // if we get more than getMaxNumRows() rows
        // then there are more metric errors in
        // the result set so we will show a message
        // to that effect to the user
        ServletContext servletContext = (ServletContext)baja.getService (ServletContext.class,
                                                           null);
        int maxNumRows = SearchUtil.getMaxNumRows(servletContext);
        int nRows = 0;

        // Get the connection
        ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(baja,
                                                                    ConnectionService.class.getName());

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet          rs  = null;
        String sql = null;
        GenDataObjectList dataObjectList = new GenDataObjectList(true);
        String targetName, targetType, typeDisplayName, metricName, metricLabel, metricLabelNlsId=null,
               collectionName=null, errorMessage, errorMessageDisplay;
        int errorType;

        String topValue = null;

        // timestamp
        Timestamp  timestamp;

        // query database and get all metric errors
        try
        {
            con = connectionService.getConnection (baja.getServletRequest ());

            sql = "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name, met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL  AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";

            // The error needs to be expanded only if no target
            // is specified
            if( !targetSpecified )
            {
               if( targetTypeSpecified && searchSpecified)
                {
                    sql = "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name,met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE tgt.target_type = ? AND upper(tgt.target_name) like ? AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL  AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";
                }
                else if( !targetTypeSpecified && searchSpecified)
                {
                    sql = "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name, met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE upper(tgt.target_name) like ?  AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL  AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";
                }
                else if(targetTypeSpecified && !searchSpecified)
                {
                    sql = "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name,met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE tgt.target_type = ? AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL  AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";
                }
            }
            else
            {
              // Member status widens the result to the composite target and every member from
              // mgmt_flat_target_memberships. DISTINCT keeps a target listed under several
              // memberships from repeating its errors.
              if (memberStatus) {
                 // Errors of the composite target and all its members
                 sql = "SELECT tgt.target_name, tgt.target_type,      tgt.type_display_name, met.metric_name, met.metric_label,      met.metric_label_nlsid, err.coll_name, err.collection_timestamp,      err.metric_error_message, err.metric_error_type  FROM (SELECT DISTINCT t.target_name, t.target_type, t.target_guid,               t.type_display_name,               t.type_meta_ver, t.category_prop_1, t.category_prop_2,               t.category_prop_3, t.category_prop_4, t.category_prop_5          FROM mgmt_flat_target_memberships m, mgmt_targets t         WHERE m.composite_target_name=? AND               m.composite_target_type=? AND               (t.target_guid = m.member_target_guid OR                t.target_guid = m.composite_target_guid )       ) tgt, mgmt_current_metric_errors err, mgmt_metrics met  WHERE err.target_guid=tgt.target_guid AND        err.metric_guid=met.metric_guid AND        err.metric_error_message IS NOT NULL    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";
              }
              else {
                sql = "SELECT tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name,met.metric_label, met.metric_label_nlsid, err.coll_name, err.collection_timestamp, err.metric_error_message, err.metric_error_type FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err WHERE tgt.target_name = ? AND tgt.target_type = ? AND err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL  AND met.type_meta_ver = tgt.type_meta_ver  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')ORDER BY err.collection_timestamp DESC";
              }
            }

            stmt = con.prepareStatement(sql);

            // Set up the variables in the sql statement
            if( !targetSpecified )
            {
                if( targetTypeSpecified && searchSpecified )
                {
                    stmt.setString (1, type);
                    stmt.setString(2, ("%" + search + "%").toUpperCase());
                } else if ( ! targetTypeSpecified && searchSpecified) {
                    stmt.setString(1, ("%" + search + "%").toUpperCase());
                } else if ( targetTypeSpecified && ! searchSpecified ) {
                    stmt.setString(1, type);
                }
            } else {
              // Target is specified
              // force the combination of Type, Target
              stmt.setString(1, target);
              stmt.setString(2, type);
            }

            rs = stmt.executeQuery();

            // Write results to Data Object
            int targetNameColumn           = rs.findColumn("target_name");
            int targetTypeColumn           = rs.findColumn("target_type");
            int targetTypeNameColumn       = rs.findColumn("type_display_name");
            int metricNameColumn           = rs.findColumn("metric_name");
            int metricLabelColumn          = rs.findColumn("metric_label");
            int metricLabelNlsIdColumn     = rs.findColumn("metric_label_nlsid");
            int collectionNameColumn       = rs.findColumn("coll_name");
            int timestampColumn            = rs.findColumn("collection_timestamp");
            int errorMessageColumn         = rs.findColumn("metric_error_message");
            int errorTypeColumn            = rs.findColumn("metric_error_type");

            // Read at most max number of rows
            while (rs.next() && ++nRows <= maxNumRows)
            {
              DictionaryData rowData = new DictionaryData();

              // Get result from the database.
              targetName           = rs.getString(targetNameColumn);
              targetType           = rs.getString(targetTypeColumn);
              typeDisplayName      = rs.getString(targetTypeNameColumn);
              metricName           = rs.getString(metricNameColumn);
              metricLabel          = rs.getString(metricLabelColumn);
              metricLabelNlsId     = rs.getString(metricLabelNlsIdColumn);
              collectionName       = rs.getString(collectionNameColumn);
              // A single space, not null, so the later trim and key-building on acollName never
              // see null.
              if( null == collectionName )
              {
                  collectionName = " ";
              }
              timestamp            = rs.getTimestamp(timestampColumn);
              errorMessage         = rs.getString(errorMessageColumn);
              // The display text is the first MESSAGE_TRUNC_LENGTH (25) characters plus "..." only
              // when the trimmed message is longer than 25; otherwise it is the full message. A
              // null message becomes "" for message while the display text stays null.
              errorMessageDisplay = errorMessage;
              if (errorMessage == null)
              {
                  errorMessage = "";
              }
              else if ( errorMessage.trim().length() > MESSAGE_TRUNC_LENGTH)
              {
                  errorMessageDisplay = errorMessage.substring(0, MESSAGE_TRUNC_LENGTH) + "...";
              }
              else if (errorMessage.trim().length() > 0)
              {
                  errorMessageDisplay = errorMessage;
              }

              errorType = rs.getInt(errorTypeColumn);

              // Store in an ActualData DataObject
              rowData.put("targetName",targetName);
              rowData.put("atargetType",targetType);
              rowData.put("atypeDisplayName", typeDisplayName);
              rowData.put(TYPE_COLUMN, typeDisplayName);
              rowData.put("ametricLabel", metricLabel);
              rowData.put(METRIC_COLUMN, metricLabel);
              rowData.put("ametricName", metricName);
              if( metricLabelNlsId != null )
              {
                 rowData.put("ametricLabelNLSId", metricLabelNlsId);
              }
              rowData.put("acollName", collectionName);
              rowData.put("timeStampDate", timestamp);
              rowData.put("message", errorMessage);
              rowData.put("messageDisplay", errorMessageDisplay);
              // Stored twice: as a String for display and as an Integer under "aerrorType" for
              // sorting.
              rowData.put("errorType", errorType + "");
              // For sorting
              rowData.put("aerrorType", new Integer(errorType));

              // The error type column is shown only if at least one row has a non-zero type, since
              // otherwise every row would read the same.
              if( errorType != 0 )
              {
                 // Since there is an error of type different from 0
                 // we need to show the error type column
                 // so that a difference can be made between 0 and non 0 error type
                 errorData._showErrorTypeColumn = true;
              }
              // add rowData to dataObjectList
              dataObjectList.addItem(rowData);
            }

            errorData._actualData = dataObjectList;
        }
        finally
        {
          // Closes the connection, statement and result set even when the query throws; the
          // SQLException still propagates to getMetricErrors.
          JDBCUtil.close(con, stmt, rs);
        }

        // Set the max num rows exceeded flag if applicable
        errorData._exceededMaxNumRows = nRows > maxNumRows;
        return errorData;
    }

    /**
     * Formats column headers and information for GenTable
     *
     * @param request - the servlet request
     * @param errorData - Data to be displayed
     *
     */
    private static void setupColumns(HttpServletRequest request, ErrorData errorData)
    {
        ColumnInfo[] columnsInfo;

        // Retrieve the NLSUTIL resource bundle
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

        // Setup column info
        columnsInfo = new ColumnInfo[6];
        columnsInfo[0] = new ColumnInfo(bundle.getString("TARGET"), new NamedStringComparator("targetName"), true);
        // Type column - target type / target type display name
        columnsInfo[1] = new ColumnInfo(TYPE_COLUMN, bundle.getString("TYPE"),
                                        new NamedStringComparator(TYPE_COLUMN), true);
        columnsInfo[2] = new ColumnInfo(METRIC_COLUMN, bundle.getString("METRIC"),
                                        new NamedStringComparator(METRIC_COLUMN), true);
        columnsInfo[3] = new ColumnInfo(bundle.getString("COLLECTION_TIMESTAMP"), new TimestampComparator(), false);
        columnsInfo[4] = new ColumnInfo(bundle.getString("ERROR_TYPE"), new NamedStringComparator("errorType"), true);
        columnsInfo[5] = new ColumnInfo(bundle.getString("MESSAGE"), new NamedStringComparator("messageDisplay"), true);
        errorData._actualData.setColumnInfo(columnsInfo);
    }

    /**
     * This method is in charge of seting up the GenDataObjectList's
     * sort order.
     */
    private static void sortData(BajaContext context, Page currPage, ErrorData errorData, boolean refetched)
    {
        GenDataObjectList dataObjectList	= errorData._actualData;

        if( refetched )
        {
            // This is a fresh fetch of data, sort the data to represent
            // the most recent timestamp first (column 3 is the collection timestamp)
            dataObjectList.setSortState(3, false);
            return;
        }

        if( errorData._sorted )
        {
            // Sort only if the data is marked as needing sorting
            return;
        }

        String value = currPage.getProperty("value");
        String state = (String)currPage.getProperty("state");

        if( value != null )
        {
            // A non-numeric value gives -1, which is passed on to getColumnName and sort
            // unchanged.
            int columnIndex = _getSortColumn(value);
            String columnName = dataObjectList.getColumnName(columnIndex);

            // Type and metric columns hold localized labels, so those labels are rewritten on
            // every row of the full list before sorting; otherwise the order would follow the
            // stored labels rather than what is shown.
            if(columnName != null
              && ( MetricErrorDataObject.TYPE_COLUMN.equals(columnName)
                   || MetricErrorDataObject.METRIC_COLUMN.equals(columnName)))
            {
                setupDisplayDataForSort(context, currPage, dataObjectList,
                                        columnName);
            }

            // The sort handed to the list is the reverse of the requested state: "ascending" sorts
            // descending and any other value sorts ascending. Keep this in step with how the table
            // reports its state before changing it.
            boolean ascending = !_getAscending(state);

            if( (state == null) || ("".equals(state.trim())) )
            {
                // No sort state given, use the default order
                dataObjectList.sort(columnIndex);
            }
            else
            {
                dataObjectList.sort(columnIndex, ascending );
            }
        }
        else
        {
            // Collection timestamp, most recent first
            dataObjectList.sort(3, false);
        }
        // Marked the data as sorted
        errorData._sorted = true;
    }

    /**
     * If User is trying to sort on Target type, or Metric
     * need to set the actual data to a type/metric from the
     * databaase due to the fact that the metric label may be in
     * a different language or type label may be in a
     * different language
     */
    private static void setupDisplayDataForSort( BajaContext context, Page page,
                                                 GenDataObjectList dataObjectList,
                                                 String columnName)
    {
        HttpServletRequest request = context.getServletRequest ();
        Map typeToLabelMap = new HashMap();
        String type, label,
               metricName, nlsMetricLabelId, collectionName, typeName, compositeKey;

        int start = 0, max = dataObjectList.getMax();

        DictionaryData data;
        // whether we are sorting on metric name
        boolean sortOnMetric  = false;
        boolean sortOnType    = false;
        String localizedLabel=null;

        if (MetricErrorDataObject.TYPE_COLUMN.equals(columnName))
        {
            sortOnType = true;
        }
        else if (MetricErrorDataObject.METRIC_COLUMN.equals(columnName))
        {
            sortOnMetric = true;
        }
        else
        {
            return;
        }

        // Set the label property on each data object
        for (int i = start; i < max; i++)
        {
            data = (DictionaryData) dataObjectList.getActualItem(i);
            type = (String) data.selectValue(null, "atargetType");

            if( sortOnType )
            {
               // Look up each target type label only once
               label= (String)typeToLabelMap.get(type);
               if ( label == null )
               {
                  typeName= ((String)data.selectValue (null, "atypeDisplayName"));

                  localizedLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
                  if( localizedLabel == null )
                  {
                      localizedLabel = typeName;
                  }
                  label = localizedLabel;
                  typeToLabelMap.put(type, label);
               }
               data.put(MetricErrorDataObject.TYPE_COLUMN, label);
            }
            else if ( sortOnMetric )
            {
                // Look up each type/metric/collection label only once
                metricName = ((String)data.selectValue (null, "ametricName"));
                collectionName = ((String)data.selectValue (null, "acollName"));

                compositeKey = type + "|" +
                               metricName + "|" +
                               collectionName;

                label = (String) typeToLabelMap.get(compositeKey);
                if( label == null )
                {
                    label = (String)data.selectValue (null, "ametricLabel");
                    nlsMetricLabelId = (String)data.selectValue(null, "ametricLabelNLSId");

                    localizedLabel = TargetMetricUtil.getLocalizedLabel(context.getServletRequest (),
                                                                        type, label, nlsMetricLabelId);
                    if( localizedLabel == null )
                    {
                        localizedLabel = metricName;
                    }

                    // Append the collection name to the metric name in case of UDM metrics
                    if( (metricName.equals("UDM") ||
                         metricName.equals("SQLUDM")) &&
                          collectionName.trim().length() > 0 )
                    {
                        localizedLabel += ": " + collectionName;
                    }
                    typeToLabelMap.put(compositeKey, localizedLabel);
                    label = localizedLabel;
                }

                data.put(MetricErrorDataObject.METRIC_COLUMN, label);
            }
        }
    }

    /**
     * Builds the visible page of at most 25 rows from the full cached list and records the chosen
     * start or show-all back on that list, so a later render without a navigation value keeps the
     * same position.
     */
    private static void setupDisplayData(BajaContext baja, Page page, ErrorData errorData)
    {
        ServletContext servletContext = (ServletContext)baja.getService (ServletContext.class,
                                                           null);
        HttpServletRequest request = baja.getServletRequest ();

        GenDataObjectList dataObjectList  = errorData._actualData;

        /*
         * Check to see that data has actually been obtained. If not,
         * just return.
         */
        if (dataObjectList == null)
        {
            return;
        }
        String which = null ;

        // If we are on hte target page
        if (page.getName().equals("target/targetMetricErrors"))
        {
            which = "targetsTab" ;
        }

        Map context = ContextUtil.getContext(page);

        // Retrieve the NLSUTIL resource bundle
        ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

        ArrayMap eventMap = new ArrayMap(1);
        eventMap.put("event", "doLoad");

        GenDataObjectList displayData = new GenDataObjectList(true);

        // Set the column info for the display data
        ColumnInfo[] columnInfo = dataObjectList.getColumnInfo();
        if( columnInfo != null )
        {
            displayData.setColumnInfo(columnInfo);
        }

        // Set the sort state for the display data to the sort state from
        // the actual data - e.g. if the actual data is sorted by collection timestamp
        // ascending, the display data will also mark that it is sorted by collection time ascending
        displayData.setSortState(dataObjectList.getSortedColumnIndex(),
                                 dataObjectList.isSortedColumnAscending());

        // We need to view only BLOCKSIZE ( 25 ) rows at a time
        errorData._displayData = displayData;

        // Figure out the correct row to scroll to e.g. which will be the first row
        // that we will show up on the UI
        int limitation = 25;

        String value = page.getProperty(MetricErrorDataObject.TABLE_NAVIGATION_VALUE);
        boolean showAll = false;
        int rowToScrollTo = 0;

        // The navigation value is 1-based: "all" shows every row, a number picks the first row,
        // and anything unparseable falls back to 0, which leaves the first block.
        if(value != null )
        {
            if( value.equals("all") )
            {
                showAll = true;
            }
            else
            {
                try
                {
                    rowToScrollTo = Integer.parseInt(value);
                }
                catch (NumberFormatException nfe)
                {
                    rowToScrollTo = 0;
                }
            }
        }
        else
        {
            // The row number that we need to go through is the start index of the list.
            if( dataObjectList.getShowAll() )
            {
                showAll = true;
            }
            else
            {
                // getStart is 0-based, hence the +1 to match the 1-based navigation value.
                rowToScrollTo = (dataObjectList.getStart () +1);
            }
        }

        // Figure out the start and end indices and show all flag
        // for the subset of the error data that we are going to get
        // in the display data.
        int nRows = dataObjectList.getMax();

        int ii = 0;
        int lmt = nRows > limitation ? limitation: nRows;

        if (rowToScrollTo > 0)
        {
            displayData.setShowAll(false);
            dataObjectList.setShowAll (false);
            // A row beyond the end wraps back to the first block. Example: 60 rows and value 41
            // shows rows 41 to 60 (indices 40 to 59); value 70 shows rows 1 to 25.
            if (rowToScrollTo > nRows)
            {
                ii = 0;
		        dataObjectList.setStart(0);
            }
            else
            {
                ii = rowToScrollTo -1;
    	        dataObjectList.setStart(rowToScrollTo -1);
            }

            if (((ii+limitation) > nRows))
            {
                lmt = nRows;
            }
            else
            {
                lmt =  ii + limitation;
            }
        }
        else if (showAll)
        {
            displayData.setShowAll(true);
            dataObjectList.setShowAll(true);
            lmt = nRows;
        }

        // DictionaryData objectfor adding actual data items to the GenDataObjectList
        DictionaryData dictData;
        // <obj, propName>
        String targetName = "", type= "",
                typeDisplayName = "",
                metricLabel= "",
                metricName= "", metricLabelNlsId, collectionName, message, messageDisplay;
        int errorType;
        Integer errorTypeObj;

        // timestamp value
        Timestamp ts = null;

        String contextPath = BajaUtil.getServletContextPath(baja, "monitoring/metricErrorMessage");

        // add itmes TableModel.
        for (int i = ii; i < lmt; i++) {
            // get the itme from ActualData
            dictData = (DictionaryData) dataObjectList.getActualItem(i);

            // get the value from ActualData dictData
            targetName            = (String)dictData.selectValue(null, "targetName");
            type                  = (String)dictData.selectValue(null, "atargetType");
            typeDisplayName       = (String)dictData.selectValue(null, "atypeDisplayName");
            errorTypeObj          = (Integer)dictData.selectValue(null,"aerrorType");
            metricName            = (String)dictData.selectValue(null, "ametricName");
            metricLabel           = (String)dictData.selectValue(null, "ametricLabel");
            metricLabelNlsId      = (String)dictData.selectValue(null, "ametricLabelNLSId");
            collectionName        = (String)dictData.selectValue(null, "acollName");
            message               = (String)dictData.selectValue(null, "message");
            messageDisplay        = (String)dictData.selectValue(null, "messageDisplay");
            ts                    = (Timestamp)dictData.selectValue(null, "timeStampDate");

            errorType = 0;
            if (errorTypeObj != null)
            {
                errorType = errorTypeObj.intValue();
            }

            // Make up the actual data that need to be displayed
            dictData = new DictionaryData();

            // Put values into the display row
            dictData.put("targetName",targetName);

            String localizedTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);

            if( localizedTypeLabel != null )
            {
                typeDisplayName = localizedTypeLabel;
            }
            dictData.put(MetricErrorDataObject.TYPE_COLUMN, typeDisplayName);

            // Setup target destination
            dictData.put("targetDest",
                            TargetUtil.getTargetDest(servletContext,
                                                     request,
                                                     page,
                                                     targetName,
                                                     type,
                                                     context));

            metricLabel = TargetMetricUtil.getLocalizedLabel(baja.getServletRequest (),
                                                             type, metricLabel,
                                                             metricLabelNlsId);

            if(metricLabel == null )
            {
                metricLabel= metricName;
            }

            // Append the collection name to the metric name in case of UDM metrics
            if( (metricName.equals("UDM") ||
                 metricName.equals("SQLUDM")) &&
                 collectionName.trim().length() > 0 )
            {
                metricLabel += ": " + collectionName;
            }

            dictData.put(MetricErrorDataObject.METRIC_COLUMN, metricLabel);
            dictData.put("collectionTSString", NLSUtil.getFormattedDate(baja, ts));
            dictData.put("timeStampDate", ts);

            // If the truncated message is truncated,
            // we would need to provide the
            // link to more information
            if (message.trim().length() > MESSAGE_TRUNC_LENGTH )
            {
                ArrayMap errorParam = new ArrayMap(1);
                errorParam.put("target", targetName);
                errorParam.put("type", type);
                errorParam.put("metric", metricName);
                errorParam.put("collName", collectionName);
                if( which != null )
                    errorParam.put("source", which);

                dictData.put("messageDest", PageUtil.getDestination(contextPath, errorParam, null));
            }

            dictData.put("message",message);
            dictData.put("messageDisplay", messageDisplay);

            // Type 0 is reported as a collection failure and every other value as a collection
            // problem.
            if( errorType == 0 )
            {
                dictData.put("errorType", bundle.getString("COLLECTION_FAILURE"));
            }
            else
            {
                dictData.put("errorType", bundle.getString("COLLECTION_PROBLEM"));
            }
            displayData.addItem(dictData);
        }
    }

    private static boolean _getAscending(String state)
	{
		boolean ascending = false;
		if("ascending".equals(state))
		{
			ascending = true;
		}
		return ascending;
	}

	private static int _getSortColumn(String value)
	{
		int columnIndex = -1;
		try
		{
			columnIndex =  Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
			// not a column index, leave as -1
		}
		return columnIndex;
	}

    /**
     * get the table name
     * @param request
     * @param page
     * @return table name
     */
    private static String getTableName(HttpServletRequest request, Page page) {
        ResourceBundle bundleofSDKUIMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        String tableName;

        // The table name and page title differ by whether a target is on the page: all metric
        // errors without one, the collection errors label with one.
        if (page.getProperty("target") == null) {
            ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
            tableName = bundle.getString("ALL_METRIC_ERRORS");
        } else {
            tableName = bundleofSDKUIMsg.getString("METRIC_COLLECTION_ERRORS");
        }

        return tableName;
    }

    /**
    * get the page title
    * @param request
    * @param page
    * @return page title
    */
    private static String getPageTitle (HttpServletRequest request, Page page) 
    {
      String pageTitle = "";
      if (page.getProperty("target") == null) {
          ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
          pageTitle = MntrUtil.getFormattedPageTitle(request, bundle.getString("ALL_METRIC_ERRORS"));
      } else {
          ResourceBundle bundleofSDKUIMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          pageTitle =  MntrUtil.getFormattedPageTitle(request, bundleofSDKUIMsg.getString("METRIC_COLLECTION_ERRORS"));
      }

      return pageTitle;
    }

    /**
     * Target and type are added to the key only when both are non-blank. Example: page
     * "target/targetMetricErrors" with target "db1" and type "oracle_database" gives
     * "target/targetMetricErrors$target=db1$type=oracle_database"; with either blank the key is
     * the page name alone, shared by all searches on that page.
     */
    private static String _getCacheName (Page currPage)
    {
        String name = currPage.getName();
        String target = currPage.getProperty("target");
        String type = currPage.getProperty("type");
      
        if (type != null && type.trim().length() > 0 && target != null && target.trim().length() > 0) 
        {
          String tmp = name + "$target=" + target;
          name = tmp + "$type=" + type;
        }

        return name;
    }

    // load help for page
    private static void setupHelp (BajaContext bajactx, Page currPage)
    {
        String helpTopic = "";
        
        // currPage name for All Metric Errors page
        if (currPage.getName ().equals ("monitoring/metricErrors"))
        { 
            helpTopic = "alert_cs_all_metric_errors_page"; 
        }
        
        Help.setHelpTopic (bajactx, helpTopic);
    }
}
