/*
 * Serves a set of threshold-copy and threshold-change pages, all under the path prefix
 * "monitoring/". handleEvent picks a private handler from the page path and the "event" parameter.
 * Each handler reads the target, type and copyMode request parameters and loads or updates HashMap
 * caches kept through MetricThresholdsDataObject. These caches are keyed by names built from the
 * current target name and type, so the target selection, copy, diff-counts, pending-changes and
 * past-changes pages carry paging, sort, radio and chosen-target state from one request to the
 * next. A handler either returns a redirect PageForward or returns null after storing a data
 * object as the "defaultBean" request attribute, in which case the superclass handleEvent renders
 * the page. Order matters: the Add event on the target selection page fills the copy page cache's
 * "tableDataKey" list, and the diff-counts page later reads that list together with a PageEvent
 * stored in the session under "MetricDiffsPageEvent".
 */
package oracle.sysman.eml.mntr.metrics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.target.TargetSelectionData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * Page handler for the threshold copy wizard and for the pending and past threshold change pages;
 * its only fields are static final, so every piece of per-user state lives in the request, the
 * session attribute or the caches reached through MetricThresholdsDataObject.
 */
public class MetricThresholdsController extends PageHandler
{
    /**
     * The Category is keyed by this class's Class object.
     */
    private static final Category m_log = Category.getInstance(MetricThresholdsController.class);
    
    private static final String SEARCH_TARGETS_FIELD            = "searchTargets";
    private static final String AVAILABLE_TARGETS_TABLE         = "availableTargetsTable";
    private static final String COPY_OPTION_RADIO_BUTTON        = "copyOptionRadioButton";    
    /**
     * Compared with the request's "source" parameter in handleViewPendingChanges to tell which of
     * the two pending-job tables raised a sort or goto event, so each table keeps its own sort
     * keys and paging list in the cache.
     */
    private static final String PENDING_JOBS_FROM_TARGET_TABLE  = "pendingJobsFromTargetTable";
    private static final String PENDING_JOBS_TO_TARGET_TABLE    = "pendingJobsToTargetTable";
    private static final String PAST_CHANGES_TABLE              = "pastChangesTable";

    /**
     * Routes by exact page path first, then by event name; a known path with an event that no
     * branch lists leaves forward null, so the superclass handles it, while an unknown path
     * throws. setRequestAttributes runs on every matched path, even when a handler has built a
     * redirect.
     */
    public PageForward handleEvent(PageInfo info) throws IOException, ServletException
    {
        m_log.debug("MetricThresholdsController.handleEvent: IN");
        try
        {
            PageForward forward = null;
            TargetSelectionData targetSelParam = null;

            String pgPath     = info.getPath(); 
            Map pgProperties  = info.getProperties();   
            Map queryParams   = info.getQueryParams();
            // The event comes from the parsed query map, while the handlers re-read it with
            // request.getParameter; a null or blank value here is treated like "doLoad" on every
            // page.
            String eventName  = (String)queryParams.get("event");

            if ( pgPath.equals("monitoring/targetSelection") ) 
            {
                if ( m_log.isDebugEnabled() )
                {
                    m_log.debug("IN METRIC THRESHOLDS CONTROLLER, loading selection page");
                    m_log.debug("IN METRIC THRESHOLDS CONTROLLER, eventName = " + eventName);
                }

                // The target selection handler also owns "cancel", because cancelling from that
                // page must clear its own cache and return to the copy page instead of leaving the
                // wizard.
                if ( eventName == null || eventName.trim().length()==0 || eventName.equals("doLoad") || eventName.equals("search") || eventName.equals("sort") || eventName.equals("goto") || eventName.equals("cancel") )
                {
                    forward = handleTargetSearch(info);
                }
                else if ( eventName.equals("Add") )
                {
                    // "Add" commits the radio selections of the target selection page into the
                    // copy page cache and redirects back to the copy page.
                    forward = handleAddEvent(info);
                }
            }
            else if( pgPath.equals("monitoring/copyMetricThresholdsDiffCounts") ) 
            { 
                // "prev" goes to the counts handler rather than a cancel handler, because stepping
                // back only discards the diff-counts cache and keeps the chosen targets.
                if ( eventName == null || eventName.trim().length()==0 || eventName.equals("doLoad") || eventName.equals("sort") || eventName.equals("goto") || eventName.equals("prev") )
                {
                    forward = handleGetMetricDiffCounts(info); 
                } 
                else if ( eventName.equals("cancel") )
                {
                    // Cancel on either diff page drops the whole copy page cache and leaves the
                    // wizard.
                    forward = handleCancelEvent(info);
                }
                else if ( eventName.equals("Submit") )
                {
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("Diff Counts page, Submit event");
                    }
                    // Submit on the counts page and on the details page both go to the same copy
                    // routine.
                    forward = handleCopyThresholds(info);
                }
            }
            else if( pgPath.equals("monitoring/copyMetricThresholdsDiffDetails") ) 
            { 
                // The details page handles only an initial load here; sort or paging events on it
                // fall through to the superclass.
                if ( eventName == null || eventName.trim().length()==0 || eventName.equals("doLoad") )
                {
                   forward = handleGetMetricDiffDetails(info);
                }    
                else if ( eventName.equals("cancel") )
                {
                    forward = handleCancelEvent(info);
                }
                else if ( eventName.equals("Submit") )
                {
                    forward = handleCopyThresholds(info);
                }
            }
            else if( pgPath.equals("monitoring/metricThresholdsPendingChanges") ) 
            {
                // "prev" is listed so the pending-changes handler can build its own redirect back
                // to the manage-metrics page.
                if ( eventName == null || eventName.trim().length()==0 || eventName.equals("doLoad") || eventName.equals("sort") || eventName.equals("goto") || eventName.equals("Refresh") || eventName.equals("prev") )
                {
                    forward = handleViewPendingChanges(info);
                }
            }
            else if( pgPath.equals("monitoring/metricThresholdsPastChanges") ) 
            {
                // "Delete" shares the past-changes handler so the same request both removes the
                // flagged operations and reloads the table.
                if ( eventName == null || eventName.trim().length()==0 || eventName.equals("doLoad") || eventName.equals("sort") || eventName.equals("goto") || eventName.equals("prev") || eventName.equals("Refresh") || eventName.equals("Delete") )
                {
                    forward = handleViewPastChanges(info);
                }
            }
            else
            {
                // Logged and thrown here, but the catch below replaces this exception with the
                // generic one.
                m_log.error("Invalid URL: No controller for corresponding path \"" + pgPath +"\"");
                throw new ServletException("Invalid URL: No controller for corresponding path \"" + pgPath +"\"" );
            }

            setRequestAttributes(info);

            // A null forward means the handler prepared "defaultBean" (or did nothing) and the
            // page itself should render.
            if( forward != null )
            {
                return forward;
            }
            else
            {
                return super.handleEvent(info);
            }
        }
        catch(Throwable exception)
        {
            m_log.error("Fatal Error! Caught unexpected exception" , exception);
            throw new ServletException("error!");
        }
    }
    
    /**
     * Exposes the monitoring and common resource bundles to the page as BundleDataObject
     * attributes, then chooses the help topic from the page path and, on the copy pages, from
     * copyMode and singleTargetCopy.
     */
    protected void setRequestAttributes(PageInfo info)
    {
        HttpServletRequest request = info.getServletRequest();
        request.setAttribute("mntrResourceBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request)));
        request.setAttribute("commonResourceBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request)));
  
        String pgPath = info.getPath();
        String copyMode = request.getParameter("copyMode");
        String singleTargetCopy = request.getParameter("singleTargetCopy");
        
        // On the counts page copyMode is dereferenced without a null check, so that page must
        // always be requested with copyMode; "copyTo" gets the "from current target" topic because
        // in that mode the current target is the copy source.
        if( pgPath.equals("monitoring/copyMetricThresholdsDiffCounts") ) 
        {
            if( copyMode.equals("copyTo") )
                Help.setHelpTopic(request, "alert_cs_copy_thresholds_from_current_target_review_page");
            else if( copyMode.equals("copyFrom"))
                Help.setHelpTopic(request, "alert_cs_copy_thresholds_to_current_target_review_page");
        }
        else if( pgPath.equals("monitoring/copyMetricThresholdsDiffDetails") )
        { 
            // copyMode and singleTargetCopy may be missing on this page
            if( ("copyFrom".equals(copyMode)) && ("true".equals(singleTargetCopy)) )
            {
                Help.setHelpTopic(request, "alert_cs_copy_thresholds_to_current_target_review_page");
            }
            else if( ("copyTo".equals(copyMode)) && ("true".equals(singleTargetCopy)) )
            {
                Help.setHelpTopic(request, "alert_cs_copy_thresholds_from_current_target_review_page");
            }
            else if( "false".equals(singleTargetCopy) )
            {
                Help.setHelpTopic(request, "alert_cs_view_details_page");
            }
        } 
        else if( pgPath.equals("monitoring/thresholdDataDetails") )
        {
            Help.setHelpTopic(request, "alert_cs_view_details_page");
        }    
        else if( pgPath.equals("monitoring/metricThresholdsPendingChanges") ) 
        {
            Help.setHelpTopic(request, "alert_cs_metric_thresholds_pending_changes_page");
        }
        else if( pgPath.equals("monitoring/metricThresholdsPastChanges") ) 
        {
            Help.setHelpTopic(request, "alert_cs_metric_thresholds_past_changes_page");
        }
        else if( pgPath.equals("monitoring/targetSelection") ) 
        {
            Help.setHelpTopic(request, "alert_cs_select_targets_when_copy_thresholds_page");
        }
    }
    
    /**
     * Looks up the title key for the current page in the monitoring bundle, stores the text as the
     * "pageHeader" request attribute and returns it; paths it does not know get an empty title.
     */
    protected String getPageHeader(PageInfo info)
    {
        m_log.debug("MetricThresholdsController.getPageHeader: IN");
        HttpServletRequest request = info.getServletRequest();
        String pgPath = info.getPath();
        String pgTitle = "";
        String copyMode = request.getParameter("copyMode"); 
        ResourceBundle mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
        
        if( pgPath.equals("monitoring/targetSelection") )
        {
            pgTitle = mntrBundle.getString("SELECT_TARGETS_HEADER");
        }
        else if( pgPath.equals("monitoring/copyMetricThresholdsDiffCounts") )
        { 
            // As in setRequestAttributes, the counts page requires copyMode; any value other than
            // "copyTo" or "copyFrom" leaves the title empty.
            if( copyMode.equals("copyTo") )
                pgTitle = mntrBundle.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP");
            else if( copyMode.equals("copyFrom")  )
                pgTitle = mntrBundle.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP");
        }
        else if( pgPath.equals("monitoring/copyMetricThresholdsDiffDetails") )
        {
            String singleTargetCopy = request.getParameter("singleTargetCopy");
            // A missing singleTargetCopy means a plain details view; "true" uses the copy step
            // title chosen by copyMode, and "true" without copyMode yields an empty title.
            if( singleTargetCopy == null )
             {
                pgTitle = mntrBundle.getString("VIEW_DETAILS_HEADER");
            }
            else if( singleTargetCopy.equals("true") )
            {
                if( copyMode == null )
                    pgTitle = "";
                else if( copyMode.equals("copyTo") )
                    pgTitle = mntrBundle.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP");
                else if( copyMode.equals("copyFrom")  )
                    pgTitle = mntrBundle.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP");
            }
            else if( singleTargetCopy.equals("false") )
            {
                pgTitle = mntrBundle.getString("VIEW_DETAILS_HEADER");
            }
        }
        else if( pgPath.equals("monitoring/metricThresholdsPendingChanges") )
        {
            pgTitle = mntrBundle.getString("METRIC_THRESHOLDS_PENDING_CHANGES_HEADER");
        }
        else if( pgPath.equals("monitoring/metricThresholdsPastChanges") )
        {
            pgTitle = mntrBundle.getString("METRIC_THRESHOLDS_PAST_CHANGES_HEADER");
        }

        request.setAttribute("pageHeader", pgTitle);
        
        m_log.debug("MetricThresholdsController.getPageHeader: OUT");
        return pgTitle;
    }

    /*
     * handleTargetSearch
     */
     private PageForward handleTargetSearch(PageInfo info) throws ServletException, IOException
     {
        // Drives the target selection page: doLoad and search choose a stored-procedure call and
        // any earlier list, sort and goto update the selection page cache, and cancel redirects
        // back to the copy page. Every other path ends by building TargetSelectionData and
        // returning null.
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleTargetSearch: IN");
        }
        PageForward forward = null;
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx   = info.getServletContext();

        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        Map urlParams = null;
        Map urlEventParams = null;

        String query = "";
        String searchString = "";

        String searchTargetName = "";
        int searchTargetIndex = -1;
           
        String currentTargetName = null;
        String currentTargetType = null;
            
        GenDataObjectList list = null;
        
        TargetSelectionData targetSelParam = null;
        traceParams(info);
        
        currentTargetName = request.getParameter("target");
        currentTargetType = request.getParameter("type");
        String copyMode = request.getParameter("copyMode"); 
        String copyOption = request.getParameter("selectCopyOption");
        // A missing event means doLoad, but an empty event string is not null, so it matches none
        // of the event branches and the data object is built with an empty query and search
        // string.
        String eventName = request.getParameter("event") == null ? "doLoad" : request.getParameter("event");
        
        // The copy page cache is shared with the copy thresholds page and with handleAddEvent:
        // "tableDataKey" holds the targets added in copyTo mode, "selectedTarget" the source
        // chosen in copyFrom mode.
        String pageCacheName = MetricThresholdsDataObject.getCopyThresholdsPageCacheName(currentTargetName, currentTargetType);
        HashMap copyThresholdsToPageCacheData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, pageCacheName);
        
        // A fresh map lets the later puts run without null checks; it is only stored when a
        // setCachedObject call below saves it.
        if( copyThresholdsToPageCacheData == null )
        {
            copyThresholdsToPageCacheData = new HashMap();
        }
       
        // The selection page keeps its own cache, holding the result list under "row" and the sort
        // column and direction under "value" and "state".
        String targetSelectionPgCacheName = TargetSelectionData.getCacheName(currentTargetName, currentTargetType);
        
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("currentTargetName: " + currentTargetName);
            m_log.debug("currentTargetType: " + currentTargetType);
            m_log.debug("copyMode: "+copyMode);
            m_log.debug("copyOption: "+copyOption);
            m_log.debug("eventName: "+eventName);
        }
    
        // Return url to calling page
        String targetSelectionReturnURL = ""; 

        urlEventParams = new HashMap(1);
        urlEventParams.put("event","doLoad");
        
        // copyMode is used without a null check, so every request to this page must carry it;
        // copyTo return URLs need only target, type and mode.
        if( copyMode.equals("copyTo") ) 
        {
            urlParams = new HashMap(3);
            urlParams.put("target", currentTargetName);
            urlParams.put("type", currentTargetType);
            urlParams.put("copyMode", copyMode);
        }
        else if( copyMode.equals("copyFrom") )          
        {
            // In copyFrom mode the return URL also carries the copy option so the copy page can
            // restore its choice.
            if( copyOption == null )
                copyOption = "copyCommon";// default to copying the common metrics
            
            urlParams = new HashMap(5);
            urlParams.put("target", currentTargetName);
            urlParams.put("type", currentTargetType);
            urlParams.put("copyMode", copyMode);
            urlParams.put("selectCopyOption", copyOption);
        }
           
        // ***************** Handling Do Load event *********************
        if ( eventName.equals("doLoad") )                    
        {
            // In copyTo mode the targets already added are passed along with the query to
            // getAvailableTargets.
            if( copyMode.equals("copyTo") )
            {
                if( copyThresholdsToPageCacheData != null )
                {
                    list = (GenDataObjectList)copyThresholdsToPageCacheData.get("tableDataKey");
                }
                // Anonymous PL/SQL block whose first bind holds the function result; copyTo
                // searches through mgmt_user.get_targets with two inputs, copyFrom through
                // emd_mntr_baseline.get_targets_of_type with one.
                query = "begin ? := mgmt_user.get_targets(?,?); end; ";
                
                if ( m_log.isDebugEnabled() )
                {
                    m_log.debug("In controller, event is doLoad, mode is copyTo" + ", search query = " + query);
                }
            }
            else if( copyMode.equals("copyFrom") )
            {
                // In copyFrom mode the name chosen on the copy page becomes the search string
                // passed to getAvailableTargets below.
                searchString = request.getParameter("selectedTargetName");
                query = "begin ? := emd_mntr_baseline.get_targets_of_type(?); end; ";
                
                // A new non-blank name is remembered as "selectedTarget", and the selection page
                // cache is then reset so its rows, sort and paging are rebuilt for this search.
                if( (searchString != null) && (searchString.trim().length() != 0) )
                {
                    // Cache the new search string
                    copyThresholdsToPageCacheData.put("selectedTarget",searchString);
                    // The copy page cache is saved with Long.MAX_VALUE as the last argument; the
                    // other handlers save this cache the same way.
                    MetricThresholdsDataObject.setCachedObject(servletCtx,session,pageCacheName,copyThresholdsToPageCacheData,Long.MAX_VALUE); 
                    
                    // Clear all the page info from cache for the target selection page
                    MetricThresholdsDataObject.resetCachedObject(servletCtx,session,targetSelectionPgCacheName);
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("In controller, event is searchCopyFrom" + ", search query = " + query);
                        m_log.debug("In controller, searchString = " + searchString);
                    }
                }
                else
                {// No target name given, clear the cached selected target
                    // A blank name is stored as an empty string, not removed, so later readers of
                    // "selectedTarget" find a String value.
                    copyThresholdsToPageCacheData.put("selectedTarget", "");
                    MetricThresholdsDataObject.setCachedObject(servletCtx,session,pageCacheName,copyThresholdsToPageCacheData,Long.MAX_VALUE); 
    
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("In controller, event is searchCopyFrom" + ", search query = " + query);
                    } 
                }
            } 
         }// End of Do Load event
        
        // ********************** Handling Search event ***********************
        else if  ( eventName.equals("search") ) 
        {
            // A new search drops the cached rows, sort and paging of the selection page before the
            // results are fetched again; the text comes from the "searchTargets" field.
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, targetSelectionPgCacheName);
            searchString = request.getParameter("searchTargets");
            
            // As on load, copyTo passes the already-added list and uses the two-argument
            // procedure, and copyFrom the one-argument one.
            if( copyMode.equals("copyTo") )
            {
                if( copyThresholdsToPageCacheData != null )
                {
                     list = (GenDataObjectList) copyThresholdsToPageCacheData.get("tableDataKey");
                }    
                query = "begin ? := mgmt_user.get_targets(?,?); end; ";
            }
            else if( copyMode.equals("copyFrom") )
            {
                query = "begin ? := emd_mntr_baseline.get_targets_of_type(?); end; ";
            }
        }// End of search event
     
        // *************** Handling Sort event *****************************
        if( eventName.equals("sort") )
        {
            // This starts a new if-chain, but the event names are distinct, so only one of doLoad,
            // search, sort, goto and cancel acts on a request.
            String value = request.getParameter("value");
            String state = request.getParameter("state");  
            
            HashMap targetSelectionPgCachedData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, targetSelectionPgCacheName);
            
            // Sort column and direction are stored only when a selection cache already exists; a
            // blank value is stored as null so the sort is cleared.
            if( targetSelectionPgCachedData != null)
            {
                if( (value != null ) && (value.trim().length() > 0) )
                {
                    targetSelectionPgCachedData.put("value", value);    
                }
                else
                {
                    // clear the value if it is blank
                    targetSelectionPgCachedData.put("value", null);
                }
                
                if( (state != null ) && (state.trim().length() > 0) )
                {
                    targetSelectionPgCachedData.put("state",state);
                }
                else
                {
                    targetSelectionPgCachedData.put("state",null);
                }
            }
        }// end of sort event
       
        // ********************** Handle Goto event ***************************
        else if( eventName.equals("goto") )
        {
            // The goto value is a 1-based start row; a missing or non-numeric value becomes -1,
            // and the start > 0 check below then skips paging.
            int start = -1;

            try
            { 
                start = Integer.parseInt(request.getParameter("value"));
            } 
            catch(Exception e)
            { 
                start = -1;
            }

            m_log.debug("start: " + start);

            HashMap targetSelectionPgCachedData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, targetSelectionPgCacheName);
             
            if( targetSelectionPgCachedData != null)
            {
                GenDataObjectList aList = (GenDataObjectList)targetSelectionPgCachedData.get("row");
                // Before the page moves, the radio choices on the rows being left are written back
                // into the cached list so they are not lost.
                if( (aList != null) && (start > 0) )
                {
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("list.getBlockSize(): " + aList.getBlockSize());
                        m_log.debug("list.getMax(): " + aList.getMax());
                        m_log.debug("list.getStart(): " + aList.getStart());
                    }
                    
                    // The table posts how many rows the current page shows, plus a "selected:i"
                    // entry for a chosen row whose value is that row's index.
                    String availableTargetTableLength = request.getParameter("availableTargetsTable:length");
                    
                    if ( m_log.isDebugEnabled() )
                    {    
                        m_log.debug("available targets table length: "+ availableTargetTableLength);
                    }
                    
                    // targetSelectIndex keeps the last index read across iterations; with three
                    // rows and "selected:1" = "1", row 1 gets "true" and rows 0 and 2 get "false".
                    int targetSelectIndex = -1;
                    if( availableTargetTableLength != null && availableTargetTableLength.trim().length() > 0 )
                    {
                        // The posted length and a non-blank selected value are parsed without a
                        // try block, so a non-numeric value throws and handleEvent turns it into a
                        // ServletException.
                        int len = Integer.parseInt(availableTargetTableLength);
                        for( int i=0;i<len;i++ )
                        {
                            String selIdx_i = request.getParameter("availableTargetsTable:selected:"+i);
                            if( (selIdx_i != null && selIdx_i.trim().length() > 0) )
                            {
                                targetSelectIndex = Integer.parseInt(selIdx_i);
                            }
                            
                            if( targetSelectIndex == i )
                            { // selected element
                                if( m_log.isDebugEnabled() ) 
                                    m_log.debug("selected index = "+ targetSelectIndex);
                                
                                // The row is read by its index on the current page but written
                                // back at i plus the list start, so row 2 of a page that starts at
                                // 10 is stored at position 12.
                                DictionaryData targetSearchData = (DictionaryData) aList.getItem(i);

                                if( m_log.isDebugEnabled() ) 
                                     m_log.debug("selected index target name = "+targetSearchData.selectValue(null,"targetName"));
                                    
                                 if( m_log.isDebugEnabled() ) 
                                        m_log.debug("selected index selection value = "+targetSearchData.selectValue(null,"selected"));
                                 
                                 // store the radio button selection
                                targetSearchData.updateValue(null,"selected","true");
                                aList.setItem(targetSearchData, i + aList.getStart());
                            }
                            else
                            {
                                DictionaryData targetSearchData = (DictionaryData) aList.getItem(i);

                                if( m_log.isDebugEnabled() ) 
                                     m_log.debug("selected index target name = "+targetSearchData.selectValue(null,"targetName"));
                                    
                                if( m_log.isDebugEnabled() ) 
                                    m_log.debug("selected index selection value = "+targetSearchData.selectValue(null,"selected"));
                                 
                                 // store the radio button selection
                                 targetSearchData.updateValue(null,"selected","false");
                                 aList.setItem(targetSearchData, i + aList.getStart());
                            }
                            
                        }// end for
                    }// end if
                     
                    // The start changes only after the selections are recorded, so the write-backs
                    // above use the old page offset; a goto value of 11 gives start 10.
                    aList.setStart(start-1);
                    targetSelectionPgCachedData.put("row", aList);
                }// end inner if
            } // end outer if
        }// End of Go to event

        // ******************* Handling Cancel event *****************************
        else if ( eventName.equals("cancel") )
        { 
            // Remove the cache from HttpSession
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, targetSelectionPgCacheName);
            
            // Cancel clears the selection page cache and redirects to the copy thresholds page
            // with a doLoad event.
            String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
            targetSelectionReturnURL = consoleBase;
            
            // In copyFrom mode, save the selected target name before returning back to the copy thresholds page.
            if( copyMode.equals("copyFrom") )
            {
                // In copyFrom mode the previously chosen source name (or an empty string) is put
                // in the return URL so the copy page can show it again.
                String selectedTargetName = (String)copyThresholdsToPageCacheData.get("selectedTarget");
                if( selectedTargetName != null && selectedTargetName.trim().length() > 0 )
                {
                    urlParams.put("selectedTarget",selectedTargetName);
                }
                else
                {
                    urlParams.put("selectedTarget","");
                }
                    
            }
            
            // A UIX URL for the copy page is appended to the console servlet path; the redirect
            // returns before the data object is built.
            targetSelectionReturnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/copyMetricThresholds", urlParams, urlEventParams);
                    
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("Return URL to Copy page = " + targetSelectionReturnURL); 
                m_log.debug("MetricThresholdsController.handleTargetSearch: OUT");
            }
            forward = new PageForward(targetSelectionReturnURL, true);    
            return forward;
        } // end of cancel event

        // ********************************************************************
        // Set up the DataObject
        targetSelParam = new TargetSelectionData(info);
        // The search string is empty unless doLoad in copyFrom mode or a search event set it.
        targetSelParam.setSearchString(searchString);
    
        // The query chosen above, the search text, the earlier added list (copyTo only) and the
        // current target name are passed in to fill the data object.
        targetSelParam.getAvailableTargets(query,searchString,list,currentTargetName);
        request.setAttribute("defaultBean", targetSelParam);// expose the TargetSelectionData object to the page

        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleTargetSearch: OUT");
        }
        // Null tells handleEvent to let the superclass render the selection page with the bean
        // just stored.
        return null;
     }

    /*
        * handleAddEvent
        */
    private PageForward handleAddEvent(PageInfo info) throws ServletException, IOException
    {
        // Moves the choices made on the target selection page into the copy page cache and then
        // always redirects to the copy thresholds page with a doLoad event. copyTo appends every
        // row flagged "true" in the selection list to "tableDataKey"; copyFrom stores the single
        // chosen row's name as "selectedTarget".
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleAddEvent: IN");
        }
        PageForward forward = null;
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx   = info.getServletContext();

        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        Map urlParams = null;
        Map urlEventParams = null;

        GenDataObjectList targetToAddList = null;

        String searchString = "";
        String returnURL = "";
        String targetName = "";
        String selectedString = "";

        int toRemoveLen = -1;
        int selectIndex = -1;

        String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
        String targetSelectionReturnURL = "";

        String currentTargetName = request.getParameter("target");
        String currentTargetType = request.getParameter("type");
        String copyMode = request.getParameter("copyMode"); 
        String copyOption = request.getParameter("selectCopyOption");
        
        String pageCacheName = MetricThresholdsDataObject.getCopyThresholdsPageCacheName(currentTargetName, currentTargetType);
        HashMap copyThresholdsToPageCacheData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, pageCacheName);
       
        // Without a cache, copyTo starts an empty list; otherwise it reuses the stored list, so
        // each Add appends to the targets added before.
        if( copyThresholdsToPageCacheData == null )
        {
            copyThresholdsToPageCacheData = new HashMap();
            
            if( copyMode.equals("copyTo"))
            {
                targetToAddList = new GenDataObjectList(); //to store list of targets to add
            }
        }
        else
        {
            if( copyMode.equals("copyTo"))
            {
                targetToAddList = (GenDataObjectList) copyThresholdsToPageCacheData.get("tableDataKey");  
                
                if( targetToAddList == null )
                {
                    targetToAddList = new GenDataObjectList(); 
                }
            }    
        }
                    
        // Read the target selection page data from cache
        HashMap targetSelectionCacheData = null;
        String targetSelectionPgCacheName = TargetSelectionData.getCacheName(currentTargetName, currentTargetType);
        GenDataObjectList targetSelectedList = null;
        // In copyTo mode this selection cache and its "row" list are used below without null
        // checks, so Add requires a selection page that has already been loaded.
        targetSelectionCacheData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, targetSelectionPgCacheName);
        if( targetSelectionCacheData != null )
        {
            targetSelectedList = (GenDataObjectList)targetSelectionCacheData.get("row");
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("targetSelectionCacheData is NOT NULL");
                m_log.debug("targetSelectionList start = " + targetSelectedList.getStart());
                m_log.debug("targetSelectionList max = " + targetSelectedList.getMax());
                
                // Debug-only dump that walks the whole list with getActualItem, not just the
                // visible page.
                for( int i=0;i<targetSelectedList.getMax();i++ )
                {
                    DictionaryData targetSearchData = (DictionaryData)targetSelectedList.getActualItem(i);
                    String tName = (String)targetSearchData.selectValue(null,"targetName");
                    String tselected = (String)targetSearchData.selectValue(null,"selected");
                    
                    m_log.debug("tName = " + tName);
                    m_log.debug("tselected = " + tselected);
                }     
            }
        }
  
        // URL parameters for returning to the copy thresholds page
        urlParams = new HashMap(4);
        // Return parameters for the copy page; only copyFrom adds the copy option, because copyTo
        // does not read one.
        urlParams.put("target", currentTargetName);
        urlParams.put("type", currentTargetType);
        urlParams.put("copyMode", copyMode);
        if( copyMode.equals("copyFrom") )
            urlParams.put("selectCopyOption", copyOption);
        
        urlEventParams = new HashMap(1);
        urlEventParams.put("event","doLoad");
           
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("copyFromTargetName: " + currentTargetName);
            m_log.debug("copyFromTargetType: " + currentTargetType);
            m_log.debug("copyMode: "+copyMode);
            m_log.debug("copyOption: "+copyOption);
        }
        traceParams(info);
        
        // The row count comes from the parsed query map; when it is absent len stays -1 and the
        // loop below never runs.
        String availableTargetTableLength = (String)queryParams.get("availableTargetsTable:length"); 
        int len = -1;
        if( (availableTargetTableLength != null) && (availableTargetTableLength.trim().length() > 0) )
        {
            len = Integer.parseInt(availableTargetTableLength);
        }
                    
        if( copyMode.equals("copyFrom") )
        {
            // In copyFrom mode the radio group posts one "availableTargetsTable:selected" value
            // holding the chosen row index.
            selectedString = (String)queryParams.get("availableTargetsTable:selected");  
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("selectedString, COPY_FROM_MODE: " + selectedString);
            }
            if( (selectedString != null) && (selectedString.trim().length() > 0) )
            {
                selectIndex = Integer.parseInt(selectedString);
            }
        }
        
        // Example for copyFrom: a selected value of "2" stores the name posted as
        // "availableTargetsTable:targetName:2" and ends the loop.
        for( int i=0;i<len;i++)
        {
            String selectedTargets_i = (String)queryParams.get("availableTargetsTable:targetName:"+i);
            
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("targetName: " + selectedTargets_i);
            }
           
            if( copyMode.equals("copyTo") )
            {
                // In copyTo mode each row may post its own "selected:i"; as in the goto handler,
                // the last index read is kept across iterations.
                String selIdx_i = (String)queryParams.get("availableTargetsTable:selected:"+i);
                if( (selIdx_i != null && selIdx_i.trim().length() > 0) )
                {
                    selectIndex = Integer.parseInt(selIdx_i);
                }
                    
                // Only the chosen row is set to "true" and no row is set to "false" here, so rows
                // flagged on earlier pages by goto stay flagged.
                if( selectIndex == i )
                {// radio button selected
                    // getItem uses the index on the current page; the DictionaryData is changed in
                    // place, with no setItem call.
                    DictionaryData targetSearchData = (DictionaryData)targetSelectedList.getItem(i);

                    if( m_log.isDebugEnabled())
                    {
                         m_log.debug("selected index target name = "+targetSearchData.selectValue(null,"targetName"));
                    }
                        
                    if( m_log.isDebugEnabled())
                    {
                         m_log.debug("selected index selection value = "+targetSearchData.selectValue(null,"selected"));
                    }
                        
                    targetSearchData.updateValue(null,"selected","true");
                }
            }
            else if( copyMode.equals("copyFrom") )
            {
                if( selectIndex == i )
                {// radio button selected
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("copy from, selected targetName: "+selectedTargets_i);
                    }
                    copyThresholdsToPageCacheData.put("selectedTarget",selectedTargets_i);
                    break;
                }    
            } 
        }
 
        // Every row of the whole selection list is scanned, so choices made on any page are added;
        // each row must carry a non-null "selected" string.
        if( copyMode.equals("copyTo") )
        {  
            // Create the DictionaryData object to store selected target data
            for( int i=0;i<targetSelectedList.getMax();i++ )
            {
                DictionaryData targetSearchData = (DictionaryData)targetSelectedList.getActualItem(i);
                String bool = (String)targetSearchData.selectValue(null,"selected");
                // Nothing checks names already in "tableDataKey", so adding a target that is
                // already listed gives it a second row.
                if( bool.equals("true") )
                {
                    // New rows default to copying common metrics only, stored as the Boolean pair
                    // that handleGetMetricDiffCounts reads, with "selected" set to "false".
                    DictionaryData targetToAdd = new DictionaryData();
                    String name = (String)targetSearchData.selectValue(null,"targetName");
                       
                    targetToAdd.put("targetName", name);
                    targetToAdd.put("selectCopyCommon", new Boolean("true"));
                    targetToAdd.put("selectCopyAll", new Boolean("false"));
                    targetToAdd.put("selected","false");     
                       
                    targetToAddList.addItem(targetToAdd);

                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("Added " + name +" as a selected target");
                        m_log.debug("selectCopyCommon is " + targetToAdd.selectValue(null,"selectCopyCommon"));
                        m_log.debug("selectCopyAll is "+ targetToAdd.selectValue(null,"selectCopyAll"));
                    }
                }    
            }
            targetToAddList.setBlockSize(3); // rows per page
            
            copyThresholdsToPageCacheData.put("tableDataKey",targetToAddList);  
        }
        // The cache is saved in both modes: copyTo with the extended list, copyFrom with the new
        // "selectedTarget".
        MetricThresholdsDataObject.setCachedObject(servletCtx, session, pageCacheName, copyThresholdsToPageCacheData, Long.MAX_VALUE); 
        
        // return to Copy Thresholds page
        targetSelectionReturnURL = consoleBase;
        targetSelectionReturnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/copyMetricThresholds", urlParams, urlEventParams);
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("Return URL to Copy page = " + targetSelectionReturnURL);
            m_log.debug("MetricThresholdsController.handleAddEvent: OUT");
        }
        forward = new PageForward(targetSelectionReturnURL, true);    
        return forward;
    }

    /**
     * copyTo: handles goto, sort and prev on the counts table, then applies the per-target
     * copy-option radios from the session PageEvent, splits the target names by option, and either
     * redirects a single target to the details page or builds MetricDiffCountsData. copyFrom
     * always redirects to the details page with the chosen source.
     */
    private PageForward handleGetMetricDiffCounts(PageInfo info) throws ServletException, IOException
    {
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleGetMetricDiffCounts: IN");
        }
        PageForward forward = null;
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx = info.getServletContext();
        
        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        Map detailsParams = null;
        Map detailsURLParams = null;
        PageEvent pageEvent = null;
        MetricDiffCountsData metricsdf = null;
        String detailsURL = "";

        String currentTargetName = null;
        String currentTargetType = null;
        String copyMode = null;
        String copyOption = null;
        String eventName = null;
        
        ArrayList commonSelected = new ArrayList();
        ArrayList allSelected = new ArrayList();

        String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
        String targetToCopyTargetName = "";
        String targetToCopyTargetType = "";
        String sourceSelectCopyOption = "";
        String sourceTargetName = "";
        String sourceTargetType = "";

        traceParams(info);

        // Get params of current target from URL.
        currentTargetName = request.getParameter("target");
        currentTargetType = request.getParameter("type");
        copyMode = request.getParameter("copyMode"); 
        copyOption = request.getParameter("selectCopyOption");
        eventName = request.getParameter("event") == null ? "doLoad" : request.getParameter("event");
        
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("currentTargetName: " + currentTargetName);
            m_log.debug("currentTargetType: " + currentTargetType);
            m_log.debug("copy mode: " + copyMode);
            m_log.debug("copy option: "+ copyOption);
        }

        String pageCacheName = MetricThresholdsDataObject.getCopyThresholdsPageCacheName(currentTargetName, currentTargetType);
        HashMap copyThresholdsToPageCacheData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, pageCacheName);
                    
        if( copyThresholdsToPageCacheData == null )
        {
            copyThresholdsToPageCacheData = new HashMap();
        }

        // Get the PageEvent attribute from session
        pageEvent = (PageEvent)session.getAttribute("MetricDiffsPageEvent");

        // copyTo means the current target is the source and each row of "tableDataKey" is a
        // destination.
        if( copyMode.equals("copyTo") )
        {//  Copy to
            GenDataObjectList list = null;

            // The counts table keeps its own cache for paging ("row") and sorting ("value",
            // "state").
            String diffCountsPgCacheName = MetricDiffCountsData.getCacheName(currentTargetName, currentTargetType);

            HashMap diffCountsPageCachedData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, diffCountsPgCacheName);

           // Handle goto event...
            if( eventName.equals("goto") )
            {
                // 1-based start row; a bad value becomes -1, so the start > 0 check leaves paging
                // unchanged, while a value of 4 gives setStart(3).
                int start = -1;
                try
                { 
                    start = Integer.parseInt(request.getParameter("value"));
                } 
                catch(Exception e)
                { 
                    start = -1;
                }

                m_log.debug("start: " + start);

                if( diffCountsPageCachedData != null )
                {
                    GenDataObjectList aList = (GenDataObjectList)diffCountsPageCachedData.get("row");
                    if( (aList != null) && (start > 0) )
                    {
                        if ( m_log.isDebugEnabled() )
                        {
                            m_log.debug("list.getBlockSize(): " + aList.getBlockSize());
                            m_log.debug("list.getMax(): " + aList.getMax());
                            m_log.debug("list.getStart(): " + aList.getStart());
                        }
                        aList.setStart(start - 1);
                        diffCountsPageCachedData.put("row", aList);
                    }
                }
            }// end of goto event
            
            // Handle sort event...
            if( eventName.equals("sort") )
            {
                // A blank sort value or direction is stored as null, which clears it, and nothing
                // is stored when the counts cache is missing.
                String sortvalue = request.getParameter("value");
                String sortstate = request.getParameter("state");    
                  
                if( diffCountsPageCachedData != null)
                {
                    if( (sortvalue != null ) && (sortvalue.trim().length() > 0) )
                    {
                        diffCountsPageCachedData.put("value",sortvalue);    
                    }
                    else
                    {
                        // clear the value if it is blank
                        diffCountsPageCachedData.put("value",null);
                    }

                    if( (sortstate != null ) && (sortstate.trim().length() > 0) )
                    {
                        diffCountsPageCachedData.put("state",sortstate);
                    }
                    else
                    {
                        diffCountsPageCachedData.put("state",null);
                    }
                }
            }// end of sort event
            
            // Going back clears only the counts cache; the copy page cache with the chosen targets
            // is kept, so the copy page reloads with the same list.
            if( eventName.equals("prev") )
            {// go back to Copy Thresholds page
                // clear cache
                MetricThresholdsDataObject.resetCachedObject(servletCtx, session, diffCountsPgCacheName);
   
                Map toParams = new HashMap(3);
                toParams.put("target",currentTargetName);
                toParams.put("type",currentTargetType);
                toParams.put("copyMode",copyMode);
                
                Map toEventParams = new HashMap(1);
                toEventParams.put("event","doLoad");

                String toURL = consoleBase;
                toURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/copyMetricThresholds", toParams, toEventParams);
                forward = new PageForward(toURL, true);
                return forward;
            }

            //Get the lengths from the selectedTargetsTable in copy from page
            String selectedTargetTableLength = pageEvent.getParameter("selectedTargetsTable:length"); 
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("selected targets table length: " + selectedTargetTableLength);    
            }
           
            int selectedTargetLength = -1;
            // When the PageEvent has no table length, nothing below runs, no bean is set and the
            // method returns null.
            if( selectedTargetTableLength != null && selectedTargetTableLength.trim().length() > 0 )
            {
                 selectedTargetLength = Integer.parseInt(selectedTargetTableLength);
                 String currentTargetIndex = "";
                 String selectedTargetIndex = "";

                 // "tableDataKey" must exist at this point; tableSize is the total number of
                 // destinations, not the number of rows on the page.
                 list = (GenDataObjectList)copyThresholdsToPageCacheData.get("tableDataKey");
                 int tableSize = list.getMax();

                 // Radio value "0" means common metrics only, "1" means all metrics; any other
                 // value leaves the row's flags unchanged, and each row must post a value.
                 for( int i=0;i<selectedTargetLength;i++ )
                 {
                     currentTargetIndex = pageEvent.getParameter("selectedTargetsTable:targetName:"+i);
                     selectedTargetIndex = pageEvent.getParameter("selectedTargetsTable:copyOptionRadioButton:"+i);   
                      
                     if (m_log.isDebugEnabled())
                     {
                        m_log.debug("radioButtonSelection = " + selectedTargetIndex);    
                     }

                     // getItem uses the index on the page, and the row is updated in place inside
                     // the cached list.
                     DictionaryData  selectedFromTargetData = (DictionaryData)list.getItem(i);
                     if( selectedTargetIndex.equals("0"))
                     {// selectCommonMetrics option selected
                         selectedFromTargetData.updateValue(null, "selectCopyCommon", new Boolean("true"));
                         selectedFromTargetData.updateValue(null, "selectCopyAll", new Boolean("false"));
                     }
                     else if( selectedTargetIndex.equals("1") )
                     {// selectAllMetrics option selected
                         selectedFromTargetData.updateValue(null, "selectCopyCommon", new Boolean("false"));
                         selectedFromTargetData.updateValue(null, "selectCopyAll", new Boolean("true"));
                     }
                }// End of 'for' loop
                
                if ( m_log.isDebugEnabled() )
                {
                    m_log.debug("tableData.getMax() = " + list.getMax()); 
                }

                Boolean selectCopyCommon = Boolean.FALSE;
                Boolean selectCopyAll = Boolean.FALSE;

                // The whole list is scanned: (true, false) puts the name in commonSelected,
                // (false, true) in allSelected, and any other pair puts it in neither.
                for( int j=0;j<list.getMax();j++ )
                {
                    if ( m_log.isDebugEnabled() )
                    {
                         m_log.debug("j = " + j);
                    }
                    
                    DictionaryData  dictionaryData = (DictionaryData)list.getActualItem(j);
                    targetToCopyTargetName = (String)dictionaryData.selectValue(null,"targetName");
                    selectCopyCommon = (Boolean)dictionaryData.selectValue(null,"selectCopyCommon");
                    selectCopyAll = (Boolean)dictionaryData.selectValue(null,"selectCopyAll");

                    if( (selectCopyCommon.equals(Boolean.TRUE)) && (selectCopyAll.equals(Boolean.FALSE)) )
                    {
                         if ( m_log.isDebugEnabled() )
                         {
                             m_log.debug("Adding to selectedTargetsCopyCommon " + targetToCopyTargetName);
                         }
                         commonSelected.add(targetToCopyTargetName);
                    }
                    else if( (selectCopyCommon.equals(Boolean.FALSE)) && (selectCopyAll.equals(Boolean.TRUE)) )
                    {
                        if ( m_log.isDebugEnabled() )
                        {
                             m_log.debug("Adding to selectedTargetsCopyAll " + targetToCopyTargetName);
                        }

                        allSelected.add(targetToCopyTargetName);
                    }
                }// End of for loop

                // The updated list and map are written back so the chosen options survive a later
                // goto, sort or prev.
                copyThresholdsToPageCacheData.put("tableDataKey",list);
                
                // Store back to session
                MetricThresholdsDataObject.setCachedObject(servletCtx, session, pageCacheName, copyThresholdsToPageCacheData, Long.MAX_VALUE); 
 
                // A single target goes straight to the details page
                if( tableSize == 1 )
                {
                    // With one destination the loops above leave targetToCopyTargetName as that
                    // row's name and selectedTargetIndex as the last radio value; source and
                    // destination share the current target's type.
                    detailsParams = new HashMap(7);
                    detailsParams.put("event", "doLoad");
                    detailsParams.put("destinationTargetName", targetToCopyTargetName); 
                    detailsParams.put("destinationTargetType", currentTargetType);// just one destination
                    detailsParams.put("sourceTargetName", currentTargetName); 
                    detailsParams.put("sourceTargetType", currentTargetType);// just one source
                    detailsParams.put("singleTargetCopy", "true");

                    // If no row was posted, selectedTargetIndex is still "", so no copy option is
                    // added to the details URL.
                    if( selectedTargetIndex.equals("0"))
                    {
                        detailsParams.put("selectCopyOption", "copyCommon");
                    }
                    else if( selectedTargetIndex.equals("1"))
                    {
                        detailsParams.put("selectCopyOption", "copyAll");
                    }

                    detailsURLParams = new HashMap(3);
                    detailsURLParams.put("target", currentTargetName);// source
                    detailsURLParams.put("type", currentTargetType);// source
                    detailsURLParams.put("copyMode", copyMode);

                    detailsURL = consoleBase;
                    // URLUtil.getURL is used here, not getUixURL, and joins the page path, the
                    // mode parameters and the details parameters.
                    detailsURL += URLUtil.getURL("monitoring/copyMetricThresholdsDiffDetails", detailsURLParams, detailsParams);
                    
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("MetricThresholdsController.handleGetMetricDiffCounts: OUT");
                    }
                    forward = new PageForward(detailsURL, true);
                    return forward;
                }

                // Two or more destinations stay on this page: the counts for both name lists are
                // computed and exposed to the page.
                metricsdf = new MetricDiffCountsData(info);
                metricsdf.getMetricDiffCounts(currentTargetName, currentTargetType, commonSelected, allSelected, copyMode);

                request.setAttribute("defaultBean", metricsdf);// expose the MetricDiffCountsData object to the page
            }
        }
        else if( copyMode.equals("copyFrom") )
        {
            // In copyFrom mode the current target is the destination and the source name comes
            // from the PageEvent.
            String targetNameFromRequest = pageEvent.getParameter("selectedTargetName");

            if( m_log.isDebugEnabled())
            {
                m_log.debug("copy from, targetName = "+targetNameFromRequest);
            }
                
            // A blank source leaves the name and type empty and keeps the cached "selectedTarget",
            // but the redirect to the details page still happens.
            if( (targetNameFromRequest != null) && (targetNameFromRequest.trim().length() != 0) )
            {  
                 sourceTargetName = targetNameFromRequest;
                 sourceTargetType = currentTargetType;
            }    
          
            if( (targetNameFromRequest != null) && (targetNameFromRequest.trim().length() != 0) )
            {
                copyThresholdsToPageCacheData.put("selectedTarget",targetNameFromRequest);
                MetricThresholdsDataObject.setCachedObject(servletCtx, session, pageCacheName, copyThresholdsToPageCacheData, Long.MAX_VALUE);
            }

            detailsParams = new HashMap(7);
            detailsParams.put("event", "doLoad"); 
            detailsParams.put("destinationTargetName", currentTargetName); 
            detailsParams.put("destinationTargetType", currentTargetType); 
            detailsParams.put("sourceTargetName", sourceTargetName); 
            detailsParams.put("sourceTargetType", sourceTargetType);
            // The copy option comes from this request's "selectCopyOption", not from the
            // PageEvent.
            detailsParams.put("selectCopyOption", copyOption);
            detailsParams.put("singleTargetCopy", "true");

            detailsURLParams = new HashMap(3);
            detailsURLParams.put("target", currentTargetName);
            detailsURLParams.put("type", currentTargetType);
            detailsURLParams.put("copyMode", copyMode);

            detailsURL = consoleBase;
            detailsURL += URLUtil.getURL("monitoring/copyMetricThresholdsDiffDetails", detailsURLParams, detailsParams);
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("MetricThresholdsController.handleGetMetricDiffCounts: OUT");
            }
            forward = new PageForward(detailsURL, true);    
            return forward;
        }// end of copyFrom

        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleGetMetricDiffCounts: OUT");
        }
        return null;
    }

    /**
     * Leaving the wizard discards the whole copy page cache, including the added targets and the
     * chosen source, then redirects according to copyMode.
     */
    private PageForward handleCancelEvent(PageInfo info) throws ServletException, IOException
    {
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleCancelDiffCountsEvent: IN");
        }
        PageForward forward = null;
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx = info.getServletContext();
        
        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        Map urlParams = null;
        Map urlEventParams = null;

        String returnURL = "";  
        String currentTargetName = null;
        String currentTargetType = null;
        String copyMode = null;

        String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";

        // Get params of current target from URL.
        currentTargetName = request.getParameter("target");
        currentTargetType = request.getParameter("type");

        // Setup URL parameters
        urlParams = new HashMap(2);
        urlParams.put("target", currentTargetName);
        urlParams.put("type", currentTargetType);

        urlEventParams = new HashMap(1);
        urlEventParams.put("event","doLoad");
           
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("currentTargetName: " + currentTargetName);
            m_log.debug("currentTargetType: " + currentTargetType);
        }

        traceParams(info);
        
        String pageCacheName = MetricThresholdsDataObject.getCopyThresholdsPageCacheName(currentTargetName, currentTargetType);
        
        // Only the copy page cache is reset here; the diff-counts and selection caches are not
        // touched.
        MetricThresholdsDataObject.resetCachedObject(servletCtx, session, pageCacheName);
       
        copyMode = request.getParameter("copyMode");
        // copyTo returns to manageMetrics and copyFrom to editMetricThresholds; copyMode must be
        // present, and any other value leaves returnURL empty.
        if( copyMode.equals("copyTo") )
        {
             returnURL = consoleBase;
             returnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/manageMetrics", urlParams, urlEventParams );
        }
        else if( copyMode.equals("copyFrom") )
        {
            returnURL = consoleBase;
            returnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/editMetricThresholds", urlParams, urlEventParams );
        }
        
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleCancelDiffCountsEvent: IN"); 
        }
        forward = new PageForward(returnURL, true);    
        return forward;
    }

    // Copy all or only the common thresholds
    private PageForward handleCopyThresholds(PageInfo info) throws ServletException, IOException
    {
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleCopyThresholds: IN");
        }
        PageForward forward = null;
        traceParams(info);
        // All copy work is handed to MetricThresholdsDataObject; a null forward from it makes
        // handleEvent fall back to the superclass.
        forward = MetricThresholdsDataObject.copyAllOrCommonOnly(info);
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleCopyThresholds: OUT");
        }
        return forward;
    }

    /*
        * handleGetMetricDiffDetails
        */
    private PageForward handleGetMetricDiffDetails(PageInfo info) throws ServletException, IOException
    {
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleGetMetricDiffDetails: IN");
        }
        PageForward forward = null;
        HttpServletRequest request = info.getServletRequest();
        MetricDiffDetailsData metricsdf = null;
        traceParams(info);
        // The details data object takes everything it needs from the PageInfo; after it is loaded
        // and stored as the bean, null lets the page render.
        metricsdf = new MetricDiffDetailsData(info);
        metricsdf.getMetricDiffDetails();
        request.setAttribute("defaultBean", metricsdf);// expose the MetricDiffDetailsData object to the page
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleGetMetricDiffDetails: OUT");
        }
        return null;
    }        

    /*
        * handleViewPendingChanges
        */
    private PageForward handleViewPendingChanges(PageInfo info) throws ServletException, IOException
    {
        // Handles the pending-changes page: prev redirects to manage metrics, Refresh and doLoad
        // drop the cache, and sort and goto update per-table state; both pending-job lists are
        // then fetched for the page.
        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("MetricThresholdsController.handleViewPendingChanges: IN");
        }
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx = info.getServletContext();
         
        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        MetricThresholdsPendingChangesData metricpcdf = null;
        String returnURL = "";

        traceParams(info);
        
        String currentTargetName = request.getParameter("target");
        String currentTargetType = request.getParameter("type");
        String eventName = request.getParameter("event") == null ? "doLoad" : request.getParameter("event");
        
        // The cache name is built from the current target, so each target keeps its own
        // pending-changes sort and paging state.
        String pageCacheName = MetricThresholdsPendingChangesData.getCacheName(currentTargetName, currentTargetType);
                                        
        // Retrieve the cache data if it exists
        HashMap TableCachedData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, pageCacheName);

        if ( m_log.isDebugEnabled() )
        {
            m_log.debug("currentTargetName: " + currentTargetName);
            m_log.debug("currentTargetType: " + currentTargetType);    
            m_log.debug("pendingChangesCacheName: " + pageCacheName);
        }
        
        // Going back clears this page's cache so a later visit starts fresh.
        if( eventName.equals("prev") )
        {// go back to Manage Metrics Page
            // clear cache
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, pageCacheName);
            
            String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
    
            // Setup URL parameters
            Map urlParams = new HashMap(2);
            urlParams.put("target", currentTargetName);
            urlParams.put("type", currentTargetType);
            
            Map urlEventParams = new HashMap(1);
            urlEventParams.put("event","doLoad");
            
            returnURL = consoleBase;
            returnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/manageMetrics", urlParams, urlEventParams );
            PageForward forward = new PageForward(returnURL, true);
            return forward;
        }
        
        // Clearing the cache on load or refresh makes the data object build new lists; the sort
        // and goto branches cannot run on these events.
        if( eventName.equals("Refresh") | "doLoad".equals(eventName) )
        {
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, pageCacheName);
        }

        if( eventName.equals("sort") )
        {
            // The source names the table that raised the event; it is used without a null check
            // whenever a cache exists.
            String eventSource  = request.getParameter("source");
            String sortValue    = request.getParameter("value");
            String sortState    = request.getParameter("state");    
            
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("eventSource: " + eventSource);
                m_log.debug("sortValue: " + sortValue);
                m_log.debug("sortState: " + sortState);    
            }
            
            if( TableCachedData != null)
            {
                if( (sortValue != null ) && (sortValue.trim().length() > 0) )
                {
                    // A sort event from any other source stores nothing, because only the two
                    // pending-job table names are matched.
                    if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                    {
                        m_log.debug("setting non null sort value for from table");
                        TableCachedData.put("sortValueFrom",sortValue);    
                    }
                    else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                    {
                        m_log.debug("setting non null sort value for to table");
                        TableCachedData.put("sortValueTo",sortValue);    
                    }
                }
                else
                {
                    // clear the value if it is blank
                    if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                    {
                        m_log.debug("setting null sort value for from table");
                        TableCachedData.put("sortValueFrom",null);
                    }
                    else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                    {
                        m_log.debug("setting null sort value for to table");
                        TableCachedData.put("sortValueTo",null);
                    }
                }

                // Direction keys mirror the value keys: "sortStateFrom" and "sortStateTo", with
                // null clearing them.
                if( (sortState != null ) && (sortState.trim().length() > 0) )
                {
                    if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                    {
                        m_log.debug("setting non null sort state for from table");
                        TableCachedData.put("sortStateFrom",sortState);
                    }
                    else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                    {
                        m_log.debug("setting non null sort state for to table");
                        TableCachedData.put("sortStateTo",sortState);
                    }
                }
                else
                {
                    if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                    {
                        m_log.debug("setting null sort state for from table");
                        TableCachedData.put("sortStateFrom",null);
                    }
                    else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                    {
                        m_log.debug("setting null sort state for to table");
                        TableCachedData.put("sortStateTo",null);
                    }
                }
            }
        }// end of sort event

        if( eventName.equals("goto") )
        {
            // Each table pages independently, through the "pendingJobsFromTarget" or
            // "pendingJobsToTarget" list in the cache.
            String eventSource = request.getParameter("source");

            if( TableCachedData != null)
            {
                GenDataObjectList list = null;
                   
                if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                {
                        list = (GenDataObjectList) TableCachedData.get("pendingJobsFromTarget");
                        if( list == null && m_log.isDebugEnabled() )
                        {
                            m_log.debug("list for fromTargetTable is null!!");
                        }
                }
                else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                {
                    list = (GenDataObjectList) TableCachedData.get("pendingJobsToTarget");
                    if( list == null && m_log.isDebugEnabled() )
                    {
                        m_log.debug("list for toTargetTable is null!!");
                    }
                }

                if( list != null )
                {
                    if ( m_log.isDebugEnabled() )
                    {
                        m_log.debug("list.getBlockSize(): " + list.getBlockSize());
                        m_log.debug("list.getMax(): " + list.getMax());
                        m_log.debug("list.getStart(): " + list.getStart());
                    }

                    String startValue = request.getParameter("value");

                    // "all" moves to the first row and turns off piecemeal mode on the list; the
                    // value parameter must be present.
                    if(startValue.equals("all") )
                    {
                        list.setStart(0);
                        list.setPieceMeal(false);
                    }
                    else
                    {
                        int start = -1;
                        try
                        { 
                            // Numeric values are 1-based; "5" gives setStart(4), while a bad value
                            // becomes -1 and leaves the start unchanged.
                            start = Integer.parseInt(startValue);
                        } 
                        catch(Exception e)
                        { 
                            start = -1;
                        }

                        if ( m_log.isDebugEnabled() )
                        {
                            m_log.debug("start: " + start);
                        }

                        if( start > 0 )
                            list.setStart(start-1);
                    }

                    // The list is put back under its own key so the other table's list is not
                    // replaced.
                    if( eventSource.equals(PENDING_JOBS_FROM_TARGET_TABLE) )
                        TableCachedData.put("pendingJobsFromTarget", list);
                    else if( eventSource.equals(PENDING_JOBS_TO_TARGET_TABLE) )
                        TableCachedData.put("pendingJobsToTarget", list);
                }
            }
            
            // save the state back to cache
            MetricThresholdsDataObject.setCachedObject(servletCtx, session, pageCacheName, TableCachedData, Long.MAX_VALUE);
            
         }// End of Go to event
         
         // Setup the MetricThresholdsPendingChangesData.
         metricpcdf = new MetricThresholdsPendingChangesData(info);
         // Both lists are fetched on every request that reaches this point, after any cache
         // updates above have been made.
         metricpcdf.getPendingJobsToTarget(currentTargetName, currentTargetType);
         metricpcdf.getPendingJobsFromTarget(currentTargetName, currentTargetType);
         request.setAttribute("defaultBean", metricpcdf);// expose the MetricThresholdsPendingChangesData object to the page
    
         if ( m_log.isDebugEnabled() )
         {  
             m_log.debug("MetricThresholdsController.handleViewPendingChanges: OUT");
         }
         return null;
    }      
    
    /**
     * Handles the past-changes page: prev redirects to manage metrics, Refresh and doLoad drop the
     * cache, sort and goto update the single table's state, and Delete removes the operations of
     * every flagged row. The list is then fetched for display.
     */
    private PageForward handleViewPastChanges(PageInfo info) throws ServletException, IOException
    {   
        if ( m_log.isDebugEnabled() )
        {
           m_log.debug("MetricThresholdsController.handleViewPastChanges: IN");
        }    
        PageForward forward = null;  
        HttpServletRequest request = info.getServletRequest();
        HttpSession session = request.getSession();
        ServletContext servletCtx = info.getServletContext();
         
        String pgPath = info.getPath(); 
        Map pgProperties = info.getProperties();    
        Map queryParams = info.getQueryParams();
        GenDataObjectList list = null;
        String returnURL = "";
        String eventSource = "";
        String eventName = "";

        String operationGuidParam  = null;
        String agentParam = null;

        MetricThresholdsPastChangesData metricpcdf = null;

        int start = -1;
        int len = -1;
        int selectIndex = -1;

        traceParams(info);

        String currentTargetName = request.getParameter("target");
        String currentTargetType = request.getParameter("type");
        eventName = request.getParameter("event") == null ? "doLoad" : request.getParameter("event");
        
        String pageCacheName = MetricThresholdsPastChangesData.getCacheName(currentTargetName, currentTargetType);
        HashMap TableCachedData = (HashMap)MetricThresholdsDataObject.getCachedObject(servletCtx, session, pageCacheName);
        // Created before the event handling because the Delete branch needs it before
        // getPastChanges runs.
        metricpcdf = new MetricThresholdsPastChangesData(info); 

        if ( m_log.isDebugEnabled() )
        {
             m_log.debug("currentTargetName: " + currentTargetName);
             m_log.debug("currentTargetType: " + currentTargetType);    
             m_log.debug("pastChangesCacheName: " + pageCacheName);
        }
        
        if( eventName.equals("prev") )
        {// go back to Manage Metrics Page
            // clear cache
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, pageCacheName);
            
            String consoleBase = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
    
            // Setup URL parameters
            Map urlParams = new HashMap(2);
            urlParams.put("target", currentTargetName);
            urlParams.put("type", currentTargetType);
            
            Map urlEventParams = new HashMap(1);
            urlEventParams.put("event","doLoad");
            
            returnURL = consoleBase;
            returnURL += URLUtil.getUixURL( request, info.getServletResponse(), servletCtx, "monitoring/manageMetrics", urlParams, urlEventParams );
            forward = new PageForward(returnURL, true);
            return forward;
        }
        
        // As on the pending page, a load or refresh drops cached sort, paging and radio flags
        // before the list is rebuilt.
        if( eventName.equals("Refresh") || "doLoad".equals(eventName) )
        {
            MetricThresholdsDataObject.resetCachedObject(servletCtx, session, pageCacheName);
        }
        
        // eventSource is never read from the request here, so the debug line logs an empty source;
        // the one table's keys are "sortValuePast" and "sortStatePast".
        if( eventName.equals("sort") )
        {
            String sortValue = request.getParameter("value");
            String sortState = request.getParameter("state");    
            
            if ( m_log.isDebugEnabled() )
            {
                m_log.debug("eventSource: " + eventSource);
                m_log.debug("sortValue: " + sortValue);
                m_log.debug("sortState: " + sortState);    
            }

            if( TableCachedData != null)
            {
                 if( (sortValue != null ) && (sortValue.trim().length() > 0) )
                 {
                    m_log.debug("setting non null sort value for table");
                    TableCachedData.put("sortValuePast",sortValue);
                 }
                 else
                 {
                     m_log.debug("setting null sort value for table");
                     TableCachedData.put("sortValuePast",null);
                 }

                 if( (sortState != null ) && (sortState.trim().length() > 0) )
                 {
                     m_log.debug("setting non null sort state for table");
                     TableCachedData.put("sortStatePast",sortState);
                 }
                 else
                 {
                     m_log.debug("setting null sort state for table");
                     TableCachedData.put("sortStatePast",null);    
                 }
             }
         }// end of sort event
         
         if( eventName.equals("goto") )
         {
             start = -1;
             try
             {
                 // 1-based start row from the value parameter; a bad value becomes -1 and skips
                 // the paging below.
                 start = Integer.parseInt(request.getParameter("value"));
             } 
             catch(Exception e)
             { 
                 start = -1;
             }

             if ( m_log.isDebugEnabled() )
             {
                 m_log.debug("start: " + start);
             }

             if( TableCachedData != null)
             {
                 list = (GenDataObjectList) TableCachedData.get("pastChanges");

                 if( list == null && m_log.isDebugEnabled() )
                 {
                    m_log.debug("list for table is null!!");
                 }

                 // As on the target selection page, the radio choice on the page being left is
                 // recorded before the start moves, so it survives paging.
                 if( (list != null) && (start > 0) )
                 {
                     if ( m_log.isDebugEnabled() )
                     {
                         m_log.debug("list.getBlockSize(): " + list.getBlockSize());
                         m_log.debug("list.getMax(): " + list.getMax());
                         m_log.debug("list.getStart(): " + list.getStart());
                     }
                     
                     String pastChangesTableLength = request.getParameter("pastChangesTable:length");

                     if ( m_log.isDebugEnabled() )
                     {    
                        m_log.debug("Past changes table length: "+ pastChangesTableLength);
                     }          

                     if( pastChangesTableLength != null && pastChangesTableLength.trim().length() > 0 )
                     {
                         // The posted length and selected index are parsed without a try block, so
                         // a bad number surfaces as the generic ServletException.
                         len = Integer.parseInt(pastChangesTableLength);
                         for( int i=0;i<len;i++ )
                         {
                             String selIdx_i = request.getParameter("pastChangesTable:selected:"+i);
                             if( (selIdx_i != null && selIdx_i.trim().length() > 0) )
                             {
                                   // selectIndex carries over between rows; with "selected:3" =
                                   // "3", row 3 is flagged "true" and every other visible row
                                   // "false".
                                   selectIndex = Integer.parseInt(selIdx_i);
                             }

                             DictionaryData  pastChangesData = (DictionaryData)list.getItem(i);

                             if( selectIndex == i )
                             { 
                                 // selected element
                                 if( m_log.isDebugEnabled() ) 
                                 {
                                     m_log.debug("selected index = "+ selectIndex);
                                 }

                                 if( m_log.isDebugEnabled() ) 
                                 {
                                     m_log.debug("selected index target name = "+pastChangesData.selectValue(null,"targetName"));
                                     m_log.debug("selected index selection value = "+pastChangesData.selectValue(null,"selected"));
                                 }
                                 // store the radio button selection
                                 pastChangesData.updateValue(null,"selected","true");
                                 // The row is read by its page index and written back at i plus
                                 // the start, so row 1 of a page that starts at 20 goes to
                                 // position 21.
                                 list.setItem(pastChangesData, i + list.getStart());
                             }
                             else
                             {
                                 // store the radio button selection
                                 pastChangesData.updateValue(null,"selected", "false");
                                 list.setItem(pastChangesData, i + list.getStart());    
                             }
                         }
                }

                // Moving the start after the writes keeps them on the old page; a value of 21
                // gives start 20.
                list.setStart(start-1);
                TableCachedData.put("pastChanges", list);    
            }
            
            // saving back to cache
            MetricThresholdsDataObject.setCachedObject(servletCtx, session, pageCacheName, TableCachedData, Long.MAX_VALUE);
        }
    }// End of Go to event
    
    // Delete first re-applies the posted radio choice to the visible rows and then collects every
    // flagged row in the whole list.
    if( eventName.equals("Delete") )          
    {
        list = null;
        
        if( TableCachedData != null)
        {
              // The list and the posted length are used without null checks, so Delete needs a
              // cached "pastChanges" list from an earlier load.
              list = (GenDataObjectList) TableCachedData.get("pastChanges");

              if( list == null && m_log.isDebugEnabled() )
              {
                 m_log.debug("list for table is null!!");
              }
              
              String pastChangesTableLength = request.getParameter("pastChangesTable:length");
              
              if ( m_log.isDebugEnabled() )
              {
                  m_log.debug("Past changes table length: " + pastChangesTableLength);
              }
              
             if( pastChangesTableLength != null && pastChangesTableLength.trim().length() > 0 )
             {
                len = Integer.parseInt(pastChangesTableLength);
                for( int i=0;i<len;i++ )
                {
                   String selIdx_i = request.getParameter("pastChangesTable:selected:"+i);
                   if( (selIdx_i != null && selIdx_i.trim().length() > 0) )
                   {
                        selectIndex = Integer.parseInt(selIdx_i);
                   }

                   DictionaryData pastChangesData = (DictionaryData)list.getItem(i);
                   // Rows on other pages keep the flags that earlier goto events set, so they are
                   // collected for deletion as well.
                   if( selectIndex == i )
                   { // selected element
                        if( m_log.isDebugEnabled() ) 
                        {
                             m_log.debug("selected index = "+ selectIndex);
                        }
                                  
                        if( m_log.isDebugEnabled() ) 
                        {
                            m_log.debug("selected index target name = "+pastChangesData.selectValue(null,"targetName"));
                            m_log.debug("selected index selection value = "+pastChangesData.selectValue(null,"selected"));
                        }
                        // store the radio button selection
                        pastChangesData.updateValue(null,"selected","true"); 
                    }
                    else
                    {
                        pastChangesData.updateValue(null,"selected","false");
                    }
                }
             }
             // Two parallel lists: entry k of operationGuids and entry k of agents come from the
             // same row.
             ArrayList operationGuids = new ArrayList();
             ArrayList agents = new ArrayList();
             
             for( int i=0;i<list.getMax();i++ )      
             {
                DictionaryData pastChanges = (DictionaryData) list.getActualItem(i);
                String selectedItem = (String)pastChanges.selectValue(null,"selected");
                // index is declared inside the loop, so it is 0 on each pass and every pair is
                // inserted at the front; flagged rows 1 and 4 end up as [row4, row1] in both
                // lists, which keeps them aligned.
                int index = 0;
                if( selectedItem != null && selectedItem.equals("true") )
                {
                    operationGuidParam = (String) pastChanges.selectValue(null,"operationGuid");
                    agentParam = (String) pastChanges.selectValue(null,"agent");
                    operationGuids.add(index, operationGuidParam);
                    agents.add(index, agentParam);
                    index++;

                    if( m_log.isDebugEnabled() ) 
                    {
                        m_log.debug("added operationGuid "+operationGuidParam);
                        m_log.debug("added agent "+agentParam);
                    }
                }
            }
            // Called even when no row is flagged, in which case both lists are empty.
            metricpcdf.deletePastChanges(operationGuids, agents);
        }
    }// end of delete event

    // The table is fetched after any delete, so the page reads the list as it stands once the
    // delete has run.
    metricpcdf.getPastChanges(currentTargetName, currentTargetType);
    request.setAttribute("defaultBean", metricpcdf);// expose the MetricThresholdsPastChangesData object to the page
    if ( m_log.isDebugEnabled() )
    {
        m_log.debug("MetricThresholdsController.handleViewPastChanges: OUT");
    }  
    return null;
    }// end of viewPastChanges

    /**
     * Writes every request parameter, query map entry and page property to the debug log; the
     * parameter and map loops run even when debug is off, and only the log calls are skipped.
     */
    public static void traceParams(PageInfo info)
    {
        if ( m_log.isDebugEnabled() ) 
            m_log.debug("Entering ControllerUtil.traceParams()");

        String key = null, s = null, value = null;

        HttpServletRequest req = info.getServletRequest();

        Enumeration params = req.getParameterNames();
 
        while( params.hasMoreElements() )
        {
            key = (String)params.nextElement();

            // getParameter returns only the first value of a name posted more than once, so extra
            // values are not logged.
            value = req.getParameter(key);

            if ( m_log.isDebugEnabled() )
            {
                s = "Request parameter: " + key+ " Value: " + value;
                m_log.debug(s);
            }
        }

        Map queryParams = info.getQueryParams();
        String mapKey;
        
        if(queryParams != null)
        {
            String mapValue;
            for(Iterator iterator = queryParams.keySet().iterator(); iterator.hasNext(); )
            {
                mapKey = (String)iterator.next();
                // String.valueOf turns a null map value into the text "null" instead of failing.
                mapValue = String.valueOf(queryParams.get(mapKey));

                if ( m_log.isDebugEnabled() )
                {
                    m_log.debug("Query parameter: " + mapKey + ",  value: " + mapValue);
                }
            }
        }
        else 
        {
            if ( m_log.isDebugEnabled() ) 
            {
                m_log.debug("Query param is NULL");
            }
        }

        Map properties = info.getProperties();
        
        if ( properties != null )
        {
            String mapValue;
            for(Iterator propertyIterator = properties.keySet().iterator(); propertyIterator.hasNext(); )
            {
                mapKey = (String)propertyIterator.next();
                mapValue = String.valueOf(properties.get(mapKey));

                if ( m_log.isDebugEnabled() )
                {
                    m_log.debug("Property: " + mapKey + ",  value: " + mapValue);
                }
            }
        }
        else
        {
            if( m_log.isDebugEnabled() )
            {
                m_log.debug("Properties is NULL");
            }
        }
        
        if( m_log.isDebugEnabled() )
        {
            m_log.debug("Leaving traceParams()");
        }    
    }// traceParams

}// end of class
