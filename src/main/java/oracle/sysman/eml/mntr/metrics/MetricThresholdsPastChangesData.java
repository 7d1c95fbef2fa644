/*
 * Backs a page that lists past metric-threshold change operations for one target, with a details
 * link on each row and a way to delete them. The constructor reads the request's target and type
 * parameters. getPastChanges then fills m_pastChangesTableData in one of two ways: from the
 * session cache, re-sorted with any saved sort settings, or by calling a repository procedure and
 * building a table of ten rows per page that createPastChangesTable stores back in the cache. Most
 * table getters read that wrapped list back, so they depend on getPastChanges having run first.
 * Failures in loading or deleting set m_nodeValue to errNode and fill m_errorMessage for the page.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds the request, response, session and resource bundles taken from one PageInfo, so an
 * instance belongs to a single page request.
 */
public class MetricThresholdsPastChangesData implements Constants
{
    
// ----------------------------------------------------------------------
    // log4j category
// ----------------------------------------------------------------------
    private static final Category m_log = 
        Category.getInstance( oracle.sysman.eml.mntr.metrics.MetricThresholdsPastChangesData.class);

    //--------------------------------------------------------------------
    // This page's state
    // a) our info
    //--------------------------------------------------------------------
    private HttpServletRequest m_request = null;
    private ServletContext m_context = null;
    /**
     * Needed together with the request and context to build the UIX URLs in getOKButtonDestination
     * and getViewDetailsIconDestination.
     */
    private HttpServletResponse m_response = null;
    private HttpSession m_session = null;
    private String m_contextPath = null;
    private String m_consoleServletPath = null;
    private Map m_properties = null;
    private Map m_queryParams = null;
    private Map m_map = null;
    /**
     * Localized strings for the column headers, the introduction text and the error message
     * patterns, picked by the request's locale.
     */
    private ResourceBundle m_mntrBundle = null;
    private ResourceBundle m_commonBundle = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_pastChangesTableText = null;

    /**
     * Starts as okNode and switches to errNode when a load, table build or delete fails;
     * getNodeValue returns it.
     */
    private String m_nodeValue = null;
    /**
     * Null until a failure, then a localized message built from a bundle pattern and the exception
     * text.
     */
    private String m_errorMessage = null;
    /**
     * Recomputed and overwritten on every getOKButtonDestination call.
     */
    private String m_okButtonDestination = null;

    /**
     * Wraps the row list under the key tableDataKey; null until getPastChanges or
     * createPastChangesTable sets it, and the table getters read the list back through that key.
     */
    private DataObject m_pastChangesTableData = null;
    /**
     * Rebuilt from scratch on every getPastChangesTableColumnFormats call.
     */
    private GenDataObjectList m_columnFormatsData = null;

    // Constants for caching data
    protected static final String PAST_CHANGES_KEY = "pastChanges";
    /**
     * Keys inside the per-target cache map: createPastChangesTable stores only the row list, while
     * getPastChanges also reads a sort column index string and a sort state string from the map.
     */
    protected static final String PAST_CHANGES_SORT_VALUE_KEY = "sortValuePast";
    protected static final String PAST_CHANGES_SORT_STATE_KEY = "sortStatePast";

    // Constructor

    public MetricThresholdsPastChangesData(PageInfo info)
    {
        //------------------------------------------------------------
        // Bring in all of our info
        //------------------------------------------------------------
        m_request = info.getServletRequest();
        m_context = info.getServletContext();
        m_response = info.getServletResponse();
        // The cache manager keys this page's table by session, and getSession() creates a session
        // when the request has none.
        m_session = m_request.getSession();
        m_properties = info.getProperties();
        m_queryParams = info.getQueryParams();
        m_map = ContextUtil.getContext(m_properties);
        // The trailing slash lets image paths and UIX URLs be appended directly, as
        // getViewDetailsIconSource and the URL builders do.
        m_contextPath = EMServletUtil.getContextPath(m_context) + "/";
        m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";
        m_mntrBundle =
            NLSUtil.getBundle(MntrResourceBundle.class.getName(),
                              m_request);
        m_commonBundle =
            NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                              m_request);
        // Either value is null when the parameter is absent; getTargetName and getTargetType map
        // null to an empty string, but the other methods use the raw values.
        m_targetName = m_request.getParameter("target");
        m_targetType = m_request.getParameter("type");
        
        if (m_log.isDebugEnabled())
        {
            m_log.debug("PASt CHANGES PAGE - m_targetName = " + m_targetName);
            m_log.debug("PAST CHANGES PAGE - m_targetType = " + m_targetType);
        }
        
        // Success is the default; only a caught failure later in the request changes this to
        // errNode.
        m_nodeValue = "okNode";		
    }

    //------------------------------------------------------------
    // Get the return node value 
    //------------------------------------------------------------
    public String getNodeValue()
    {
        return m_nodeValue;
    }

    //------------------------------------------------------------
    // Get the error message
    //------------------------------------------------------------
    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    //------------------------------------------------------------
    // Get the target name
    //------------------------------------------------------------
    public String getTargetName()
    {
        // empty string instead of null
        String temp = null;
        if (m_targetName == null)
            temp = "";
        else
            temp = m_targetName;
        
        return temp;
    }

    //------------------------------------------------------------
    // Get the target type
    //------------------------------------------------------------
    public String getTargetType()
    {
        // empty string instead of null
        String temp = null;
        if (m_targetType == null) 
            temp = "";
        else
            temp = m_targetType;
        
        return temp;
    }

    // get a formatted name for caching this data in the appropriate bootstrap page
    protected static String getCacheName(String targetName, String targetType)
    {
        // One cache entry per target and type: target host1 of type host gives
        // monitoring/metricThresholdsPastChanges|host1|host, and a null name or type is
        // concatenated as the text null.
        return "monitoring/metricThresholdsPastChanges" + "|" + targetName + "|" + targetType;
    }



    // current timestamp in viewable format
    public String getTimestamp()
    {
        Date now = new Date();
        // Formatted for the request's locale and evaluated afresh on each call.
        return NLSUtil.getFormattedDate(m_context, m_request, now);
    }

    // get the selection state of the past changes table data
    public ArrayList getSelection() 
    { 
         // initialize the result
        ArrayList selections = new ArrayList();
        // initialize the iterator for the table data
        GenDataObjectList list = (GenDataObjectList)m_pastChangesTableData.selectValue(
                null,
                "tableDataKey");
        // loop thru all the data on this page
        for (int i = 0; i < list.getBlockSize(); i++)
        {
            // initialize the data piece
            HashMap map = new HashMap();
            // determine the row in the overall table
            int overallPosition = i + list.getStart();
            // table row check
            if (overallPosition == list.getMax())
                break;
            // get the next item
            DictionaryData data = (DictionaryData) list.getActualItem(
                    overallPosition);
            // Relies on m_pastChangesTableData being set. Positions run from the current page
            // start for at most one block and stop at getMax on a short last page: with start 20,
            // block size 10 and max 25, items 20 to 24 are read and the loop breaks at 25, giving
            // five entries.
            if (m_log.isDebugEnabled())
            {
                m_log.debug("getting item at position " + overallPosition);
                m_log.debug("item name = " + (String) data.selectValue(null, "targetName"));
                m_log.debug("item selection = " + (String) data.selectValue(null, "selected")); 
            }
            // add the selection to the map
            String item = (String) data.selectValue(null, "selected");
            if (m_log.isDebugEnabled())
                m_log.debug("Adding to the map " + new Boolean(item));
            // new Boolean(String) is true only for the text true in any letter case, so a null or
            // any other selected value yields false; each map holds just this one key, in page
            // order.
            map.put("selected", new Boolean(item));
            // add the map to the overall array
            selections.add(map);
        }
        
        // if debugging, print out the selections
        if (m_log.isDebugEnabled())
        {
            for (int i = 0; i < selections.size(); i++)
                m_log.debug("selections[" + i + "] = " + selections.get(i));
        }
        
        // return the selection
        return selections;
    }

    // INTRODUCTION STATEMENT FOR THE PAST CHANGES PAGE
    public String getPastChangesTableText()
    {
        // The raw target name is the only argument given to the bundle pattern; a null name is
        // formatted as the text null.
        return MessageFormat.format(m_mntrBundle.getString("METRIC_THRESHOLDS_PAST_CHANGES_TEXT"), m_targetName);
    }


    // ok button destination
    public String getOKButtonDestination()
    {
        //-----------------------------------------------------
        // Create the return string
        //-----------------------------------------------------
        String strReturnTarget = "";

        // CREATE THE PARAMETER MAP FOR THE TARGET NAME
        HashMap targetMap = new HashMap(2);
        // The manage-metrics page is reached with the same target and type this page received,
        // plus event doLoad in the separate query map.
        targetMap.put("target", m_targetName);
        targetMap.put("type", m_targetType);

        HashMap queryMap = new HashMap(1);
        queryMap.put("event", "doLoad");

        // The console servlet path is prefixed to the relative UIX URL, and the result is also
        // kept in m_okButtonDestination.
        m_okButtonDestination =
            m_consoleServletPath
                + URLUtil.getUixURL(
                    m_request,
                    m_response,
                    m_context,
                    "monitoring/manageMetrics",
                    targetMap,
                    queryMap);
        if (m_log.isDebugEnabled())
               m_log.debug("In MetricThresholdsPastChangesData, m_okButtonDestination = " + m_okButtonDestination);
        return m_okButtonDestination;
    }

    // view details icon source
    public String getViewDetailsIconSource()
    {
        String viewDetailsIconSource = "";
        // Resolved against the web application's context path set in the constructor.
        viewDetailsIconSource = m_contextPath + "images/eyeglasses.gif";

        return viewDetailsIconSource;
    }

    /**
     * Defines five columns whose order fixes the column indexes: index 3 is START_DATE, the index
     * both default sort calls pass, and getPastChangesTableColumnFormats must list its formats in
     * the same order.
     */
    private void populatePastChangesTableHeaderData(GenDataObjectList list)
    {
        // GUARDS AND CHECKS
        if (list == null)
            return;
        //
        // Create column titles - use NamedStringComparator so this table can be sorted
        //
        ColumnInfo[] pchColumnInfo = new ColumnInfo[5];
        // The comparator keys jobOwner, targetName and agent must match the keys putData writes
        // for each row in createPastChangesTable.
        pchColumnInfo[0] =
            new ColumnInfo(
                m_mntrBundle.getString("SUBMITTED_BY"),
                new NamedStringComparator("jobOwner"), true);
        pchColumnInfo[1] =
            new ColumnInfo(
                m_mntrBundle.getString("SOURCE_TARGET"),
                new NamedStringComparator("targetName"), true);
        pchColumnInfo[2] =
            new ColumnInfo(
                 m_mntrBundle.getString("AGENT"),
                new NamedStringComparator("agent"), true);
        // Reads the timeStamp key, which holds the raw Timestamp rather than the formatted text
        // stored under timeStampDate.
        pchColumnInfo[3] =
            new ColumnInfo(
                 m_mntrBundle.getString("START_DATE"),
                new TimestampComparator("timeStamp"), false);
        // No comparator, because this column only carries each row's view-details icon link.
        pchColumnInfo[4] =
            new ColumnInfo(
                m_mntrBundle.getString("VIEW_DETAILS_HEADER"),
                null,
                false);
        list.setColumnInfo(pchColumnInfo);
    }

    public DataObjectList getPastChangesTableColumnHeaders()
    {
        // Returns null when no table data has been loaded yet.
        if (m_pastChangesTableData != null)
        {
            GenDataObjectList outerList = (GenDataObjectList)m_pastChangesTableData.selectValue(null, "tableDataKey");
            
            return outerList.getColumnData();
        }

        return null;
    }

    public DataObjectList getPastChangesTableColumnFormats()
    {
		// Entries are positional, one per column, and must stay in the same order as the
		// ColumnInfo array in populatePastChangesTableHeaderData.
		m_columnFormatsData = new GenDataObjectList(false);
        //----------------------------------------------------
        // Submitted by column
        //----------------------------------------------------
        DictionaryData colData1 = new DictionaryData();
        colData1.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(colData1);

        //----------------------------------------------------
        // Source target column
        //----------------------------------------------------
        DictionaryData colData2 = new DictionaryData();
        colData2.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(colData2);

        //----------------------------------------------------
        // Agent column
        //----------------------------------------------------
        DictionaryData colData3 = new DictionaryData();
        colData3.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(colData3);

        //----------------------------------------------------
        // Start date column
        //----------------------------------------------------
        DictionaryData colData4 = new DictionaryData();
        colData4.put("columnDataFormat", "textFormat");
        m_columnFormatsData.addItem(colData4);

        //----------------------------------------------------
        // View details icon button
        //----------------------------------------------------
        DictionaryData colData5 = new DictionaryData();
        // Only the last column renders as an icon button, matching the viewDetailsIconDestination
        // each row carries.
        colData5.put("columnDataFormat", "iconButtonFormat");
        m_columnFormatsData.addItem(colData5);
       
        return m_columnFormatsData;
    }

    public long getMinValue()
    {
        // Row numbering for paging is one-based, consistent with getPastChangesTableValue.
        return 1;
    }

    public long getPastChangesTableMaxValue()
    {
        // Total number of rows, the same getMax bound getSelection stops at; requires the table
        // data to be loaded.
        return ((GenDataObjectList)m_pastChangesTableData.selectValue(null, "tableDataKey")).getMax();
    }

    public long getPastChangesTableValue()
    {
        GenDataObjectList list =
           (GenDataObjectList)m_pastChangesTableData.selectValue(null, "tableDataKey");

        if (m_log.isDebugEnabled())
           m_log.debug("in getPastChangesTableValue(), list.getStart() + 1 = " + (list.getStart() + 1));

        // Row positions are zero-based, as the getActualItem loops show, so adding one gives the
        // displayed row number: the second page of ten rows starts at 11.
        return list.getStart() + 1;
    }

    public DataObject getPastChangesTableData()
    {
        return m_pastChangesTableData;
    }

    //------------------------------------------------------------
    // Get the data for the past changes table
    //------------------------------------------------------------
    protected void getPastChanges(String targetName, String targetType)
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("MetricThresholdsPastChanges.getPastChanges: IN");
            m_log.debug("currentTargetName: " + targetName);
            m_log.debug("currentTargetType: " + targetType);
        }
        
        // initialize the cached data for this page
        GenDataObjectList cachedList = null;
        // Stays null when there is no cache entry or the entry has no list, which selects the
        // database path below.
        Object cachedListObj = null;
        
        // initialize the sort value and order used to sort the cached list
        int sortValue = -1;
        // sortValue keeps its -1 default when the cached sort value string is not a number, and
        // sort is then called with -1.
        String sortValueStr = "";
        String sortState = "";
        
        // ask the cache server for the data for this page
        String cacheName = getCacheName(m_targetName, m_targetType);
        if (m_log.isDebugEnabled())
            m_log.debug("cacheName: " + cacheName);
        CacheManager cacheManager =
            (CacheManager)ServiceUtil.getService(
                m_context,
                CacheManager.class.getName());
        // A cached entry is a HashMap holding the row list and possibly saved sort settings under
        // the keys declared above.
        HashMap cacheData = (HashMap)cacheManager.getCachedObject(m_session, cacheName);
        // extract the data in order to re populate the
        // drill-down table in the appropriate state
        if (cacheData != null)
        {
            // get the cached list data
            cachedListObj = cacheData.get(PAST_CHANGES_KEY);
            cachedList = (GenDataObjectList)cachedListObj;
            // get the cached sort value and order
            sortValueStr = (String)cacheData.get(PAST_CHANGES_SORT_VALUE_KEY);
            // Either setting may be absent and so be null; a null sortValueStr selects the default
            // sort further down.
            sortState = (String)cacheData.get(PAST_CHANGES_SORT_STATE_KEY);
            if (m_log.isDebugEnabled())
            {
                m_log.debug("sortValue = " + sortValueStr);
                m_log.debug("sortState = " + sortState);
            }
        } 
        // CHECK FOR COMPLETE CACHED DATA
        else
        {
            if (m_log.isDebugEnabled())
                m_log.debug("cacheData is null!!");
            cacheData = new HashMap();
        }

        // if cached list data was retrieved, process the list
        // appropriately
        if (cachedListObj != null)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("Using cached data for Past Changes table");

            // iterate through the list and output the target name of each item
            int count = cachedList.getMax();
            // Only logs each row's target name across the whole list; no row is changed.
            for (int i = 0; i < count; i++)
            {
                DictionaryData item = (DictionaryData) cachedList.getActualItem(i);
                String currVal = (String) item.selectValue(null, "targetName");
                if (m_log.isDebugEnabled())
                    m_log.debug("targetName = " + currVal);
            }

            if (sortValueStr != null)
            {
                try
                {
                    // A non-numeric value leaves sortValue at -1.
                    sortValue = Integer.parseInt(sortValueStr);
                }
                catch (NumberFormatException e)
                {
                    //use default already set
                }

                // sort the list
                if (sortState != null && !sortState.trim().equals(""))
                { 
                    // Only the exact text ascending sets this flag, which makes the second sort
                    // argument false; any other non-blank state such as descending passes true,
                    // and a null or blank state calls the one-argument sort instead.
                    boolean ascending = false;
                    if (sortState.equals("ascending"))
                        ascending = true;
                    // sort out the list based on the sort value and order
                    cachedList.sort(sortValue, !ascending);
                } 
                else
                    cachedList.sort(sortValue);
            } 
            // DEFAULT SORT
            else
            {
                // With no saved sort value the list is sorted on column 3, the start date column.
                cachedList.sort(3);
            }
            // The cached list object itself is wrapped again; no new list is built on this path.
            m_pastChangesTableData =
                new DictionaryData("tableDataKey", cachedList);
        } 
        else
        {
            if (m_log.isDebugEnabled())
                m_log.debug("Calling createPastChangesTable with DB connection");
                
            // initialize connection stuff
            OracleConnection oracleConnection = null;
            OracleCallableStatement stmt = null;
            ConnectionService connService =(ConnectionService)ServiceUtil.getService(
                        m_context,
                        ConnectionService.class.getName());
            String sql = "";

            // initialize timing stuff
            long startTime = 0;
            long stopTime = 0;

            // initialize the result set
            ResultSet rsltSet = null;

            try
            {
                // A connection is obtained per request; it and the statement are closed in the
                // finally block whether or not the call succeeds.
                oracleConnection = (OracleConnection) connService.getConnection(m_request);
                startTime = System.currentTimeMillis();

                // query the mgmt repos to get the data
                stmt =
                    (OracleCallableStatement) oracleConnection.prepareCall("begin emd_mntr_baseline.get_past_changes(?,?,?); end; ");
                stmt.clearParameters();
                // Parameters 1 and 2 take this method's targetName and targetType, and parameter 3
                // is registered as a cursor whose rows become the table.
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                // register the out parameter
                stmt.registerOutParameter(3, OracleTypes.CURSOR);
                // After execute the cursor from parameter 3 goes to createPastChangesTable, which
                // also caches the result; any exception it throws that is not an SQLException is
                // caught below.
                stmt.execute();
                // extract the data
                rsltSet = stmt.getCursor(3);

                // create the drill-down table
                createPastChangesTable(rsltSet);
            } catch (Exception re)
            {
                // Any failure switches the page to its error node; the message pattern receives
                // the target name and the exception text, which can be null.
                m_nodeValue = "errNode";
                String reMsg = re.getMessage();
                m_log.error(reMsg, re);
                m_errorMessage =
                    MessageFormat.format(
                        m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"),
                        targetName,
                        reMsg);
            } finally
            {
                // The result set is closed before the statement and connection it came from.
                JDBCUtil.close(rsltSet);
                JDBCUtil.close(oracleConnection, stmt);
            }
            if (m_log.isDebugEnabled())
                m_log.debug("MetricThresholdsPastChanges.getPastChanges: OUT");
        }
    }

    //------------------------------------------------------------
    // Create the table data
    //------------------------------------------------------------
    private void createPastChangesTable(ResultSet pResultSet)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("MetricThresholdsPastChanges.createPastChangesTable: IN");
        // A fresh list per load; headers are attached before rows are read, so the column
        // definitions exist even when the cursor is empty or null.
        GenDataObjectList pchList = new GenDataObjectList();
        Object dummyColumnData = null;
        // populate the header data
        populatePastChangesTableHeaderData(pchList);
        try
        {
            // populate the data
            while (pResultSet != null && pResultSet.next())
            {
                // initialize the data
                DictionaryData dictionary = new DictionaryData();
               
                // get the result from the ResultSet
                String jobOwner = pResultSet.getString(pResultSet.findColumn("job_owner"));
                // Columns are found by name, so their order in the cursor does not matter, but a
                // missing name raises an SQLException that ends the loop.
                String sourceTargetName = pResultSet.getString(pResultSet.findColumn("target_name"));
                String agent = pResultSet.getString(pResultSet.findColumn("agent_name"));
                Timestamp startDate = pResultSet.getTimestamp(pResultSet.findColumn("submission_timestamp"));
                String operationGuid = pResultSet.getString(pResultSet.findColumn("operation_guid"));
                
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("jobOwner: " + jobOwner);
                    m_log.debug("sourceTargetName: " + sourceTargetName);
                    m_log.debug("agent: " + agent);
                    m_log.debug("startDate: " + startDate);
                    m_log.debug("operationGuid: " + operationGuid);
                }
                
                // putData stores null column values as empty strings, so every row has each key
                // the comparators and the page read.
                putData(dictionary, "jobOwner", jobOwner);
                putData(dictionary, "targetName", sourceTargetName);
                putData(dictionary, "agent", agent);
                //Add TimeStamp value
                putData(dictionary, "timeStamp", startDate);
                // timeStamp keeps the raw Timestamp for TimestampComparator, while timeStampDate
                // holds a MEDIUM-style date string in the client's locale for display.
                String formattedStartDate = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(m_request), startDate, DateFormat.MEDIUM);
                putData(dictionary, "timeStampDate", formattedStartDate);
                putData(dictionary, "operationGuid", operationGuid);
                // Each row gets its own details link built from its operation GUID, source target
                // and agent.
                String viewDetailsDestination = getViewDetailsIconDestination(operationGuid, sourceTargetName, agent);
                putData(dictionary, "viewDetailsIconDestination", viewDetailsDestination);
                // add the line
                pchList.addItem(dictionary);
                
            } // while ResultSet.next
        } catch (SQLException e)
        {
            // Rows read before the SQL error are kept: the partial list is still paged, sorted,
            // wrapped and cached below, alongside the error state.
            m_nodeValue = "errNode";
            String sqlMsg = e.getMessage();
            m_log.error(sqlMsg, e);
            m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_QUERY_RESULTS"), sqlMsg);
        }
        //
        // Set the block size for the table
        //
        pchList.setBlockSize(10);
        //
        // Set the default you want to see if first displayed
        //
        pchList.sort(3, false);
        // The list is set to ten rows per page, which is the block getSelection walks, and is
        // sorted with sort(3, false) on the START_DATE column before being wrapped under
        // tableDataKey.
        m_pastChangesTableData = new DictionaryData("tableDataKey", pchList);

        // store the table in the bootstrap page's cache
        String cacheName = getCacheName(m_targetName, m_targetType);
        if (m_log.isDebugEnabled())
           m_log.debug("cacheName = " + cacheName);
        // The map written here holds only the row list under PAST_CHANGES_KEY; this method sets
        // neither of the sort keys that getPastChanges reads.
        HashMap cacheData = new HashMap();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(m_context, CacheManager.class.getName());
        cacheData.put(PAST_CHANGES_KEY, pchList);
        cacheManager.setCachedObject(m_session, cacheName, cacheData, Long.MAX_VALUE);
        if (m_log.isDebugEnabled())
            m_log.debug("MetricThresholdsPastChanges.createPastChangesTable: OUT");
    }

    //-------------------------------------------------------------------
    // Delete the data 
    //-------------------------------------------------------------------
    protected void deletePastChanges(ArrayList guidList,
        ArrayList targetList)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("MetricThresholdsPastChanges.deletePastChanges: IN");
        
        // initialize connection stuff
        OracleConnection oracleConnection = null;
        OracleCallableStatement stmt = null;
        ConnectionService connService =(ConnectionService)ServiceUtil.getService(
                    m_context,
                    ConnectionService.class.getName());

        // covert the guid list and target list to an arrays
        String[] guidArray = (String[])guidList.toArray(new String[guidList.size()]);
        // toArray into String[] requires every element of both lists to be a String; both arrays
        // are handed to the procedure in list order.
        String[] targetArray = (String[])targetList.toArray(new String[targetList.size()]);

        // Set only when the delete fails; below it decides whether the cache entry is reset.
        Exception savedEx = null;
        String sql = "";
        
        // initialize flag
        boolean success = false;

        try
        {
            oracleConnection = (OracleConnection) connService.getConnection(m_request);

            // delete the past changes in the mgmt repos
            stmt =
                (OracleCallableStatement) oracleConnection.prepareCall(
                    "begin emd_mntr_baseline.delete_past_changes(?,?); end; ");
            stmt.clearParameters();
            // create an ARRAY for the guid list
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", oracleConnection);
            // Both ARRAY values are built from the same SMP_EMD_STRING_ARRAY descriptor, so GUIDs
            // and targets are passed as the same collection type.
            ARRAY guidStringArray = new ARRAY (descriptor, oracleConnection, guidArray);
            // create an ARRAY for the target lists
            ARRAY targetStringArray = new ARRAY (descriptor, oracleConnection, targetArray);
            // populate in the arrays
            stmt.setARRAY(1, guidStringArray);
            stmt.setARRAY(2, targetStringArray);
            stmt.execute();
            //
            // Commit the data
            //
            oracleConnection.commit();
            // success becomes true only after commit, so a failure anywhere from getting the
            // connection up to the commit leads to the rollback in finally.
            success = true;
        } catch (Exception re)
        {
            m_nodeValue = "errNode";
            savedEx = re;
            String reMsg = re.getMessage();
            m_log.error(reMsg, re);
            // Unlike the load path, this message pattern receives only the exception text, not the
            // target name.
            m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_EXECUTING_QUERY"), reMsg);
        } finally
        {
            // On failure the transaction is rolled back before the connection is closed, so no
            // part of a failed delete is committed.
            if (!success)
                JDBCUtil.forceTransactionRollback(oracleConnection);
            JDBCUtil.close(oracleConnection, stmt);
        }

        // if not errors were found in the deletion process
        // remove the affected cache data for other pages which
        // may have been derived from this data
        if (savedEx == null)
        {
            String cacheName = getCacheName(m_targetName, m_targetType);
            // Runs only after a successful delete; a failed delete leaves this target's cache
            // entry untouched.
            MetricThresholdsDataObject.resetCachedObject(m_context, m_session, cacheName);
        }
        
        if (m_log.isDebugEnabled())
            m_log.debug("MetricThresholdsPastChanges.getPastChanges: OUT");
    }

    //-------------------------------------------------------------------------------
    // Create the view details icon destination link 
    //-------------------------------------------------------------------------------
    private String getViewDetailsIconDestination(
            String operationGuid,
            String sourceTargetName,
            String agent)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("MetricThresholdsPastChanges.getViewDetailsIconDestination: IN");
            
            //----------------------------------------------------------------------------
            // Create the destination
            //----------------------------------------------------------------------------
            String viewDetailsIconDestination = "";
            //
            // Create the parameter maps for both
            // Now create the map and fill it with requisite data
            HashMap parameterMap = new HashMap(7);
            // The details page receives the current page target both as target and as
            // destinationTargetName, while sourceTargetName and agent come from the row.
            parameterMap.put("target", m_targetName);
            parameterMap.put("type", m_targetType);
            parameterMap.put("operationGuid", operationGuid);
            parameterMap.put("sourceTargetName", sourceTargetName);
            parameterMap.put("destinationTargetName", m_targetName);
            parameterMap.put("agent", agent);
            // Every link carries the fixed mode value pastChanges, and event doLoad goes in the
            // query map rather than the parameter map.
            parameterMap.put("mode", "pastChanges");    
            HashMap queryMap = new HashMap(1);
            queryMap.put("event", "doLoad");
            //
            // Create the eye glass icon to view details
            //
            viewDetailsIconDestination =
                m_consoleServletPath
                    + URLUtil.getUixURL(
                        m_request,
                        m_response,
                        m_context,
                        "monitoring/thresholdDataDetails",
                        parameterMap,
                        queryMap);
            if (m_log.isDebugEnabled())
            {
                m_log.debug(
                    "viewDetailsIconDestination = " + viewDetailsIconDestination);
                m_log.debug("MetricThresholdsPastChanges.getViewDetailsIconDestination: OUT");
            }
            
            return viewDetailsIconDestination;
        }    
    //---------------------------------------------------------------------
    // Put data into dictionary object
    //---------------------------------------------------------------------
    void putData(
        DictionaryData dictionary,
        String key,
        Object value)
    {
        // Calls with a null dictionary or key are ignored; a null value is stored as an empty
        // string so the key is still present, while the debug line shows the original null.
        if (dictionary == null || key == null)
            return;
        if (value == null)
            dictionary.put(key, "");
        else
            dictionary.put(key, value);
        if (m_log.isDebugEnabled())
            m_log.debug(key + " = " + value);
    }
}
