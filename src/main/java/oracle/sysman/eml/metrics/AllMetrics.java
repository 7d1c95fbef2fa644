/*
 * Builds the data behind a page that lists every metric of one target as a two-level tree, with
 * each metric's columns beneath it. The constructor reads the target name and type from the page
 * properties and prepares URLs and resource bundles. getNodeValue runs the stored procedure
 * emd_mntr.get_all_metrics and turns each cursor row into a metric node or a column node, keeping
 * the tree for getTreeData, so it has to be called first. It returns "okNode" or "errNode", and on
 * failure leaves a message for getErrorMessage. Each metric node also gets a threshold summary and
 * a collection status, and the status is copied to its columns.
 */
package oracle.sysman.eml.metrics;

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

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AllMetrics
{
    // Data object types
    private static final int ROOT_NODE = 0;
    private static final int METRIC_NODE = 1;
    private static final int COLUMN_NODE = 2;
    
    private ServletContext m_context = null;
    private HttpServletRequest m_request = null;

    private String m_contextPath = null;
    private String m_consoleServletPath = null;
    /**
     * m_prop holds the page properties that supply "target" and "type". m_map is the context taken
     * from them by ContextUtil and copied into each link's parameters.
     */
    private Map    m_prop = null;
    private Map    m_map  = null;
    
    // root data oject which has all the metrics as its child
    private DataObject m_rootNode = null;
    /**
     * getHGridData sets this to "okNode" or "errNode". m_errMsg is set only on the error path and
     * stays null otherwise.
     */
    private String     m_nodeValue = null;
    private String     m_errMsg = null;
    
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * URL of this same page, built from the console servlet path with the current properties as
     * parameters.
     */
    private String m_destination = null;
 
    private ResourceBundle m_commonRB = null;
    private ResourceBundle m_mntrRB = null;
    
    private static final Category m_log = Category.getInstance(AllMetrics.class);

    
    public AllMetrics(PageInfo pageInfo)
    {
        m_context          = pageInfo.getServletContext();
        m_request          = pageInfo.getServletRequest();
        // Both paths end in "/" so that relative parts such as "images/refresh.gif" or
        // "metrics/allMetrics" can be appended directly.
        m_contextPath      = EMServletUtil.getContextPath(m_context)+ "/";
        m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context)+ "/";
        m_prop        = pageInfo.getProperties();
        m_map         = ContextUtil.getContext(m_prop);
        
        m_targetName = (String)m_prop.get("target");
        m_targetType = (String)m_prop.get("type");

        m_destination =  URLUtil.getURL(m_consoleServletPath+"metrics/allMetrics",m_prop);

        m_commonRB = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), m_request);    
        m_mntrRB   = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), m_request);
    }
 
    
    /**
     * @return the header for this page
     */
    public String getHeader()
    {
		return m_mntrRB.getString("ALL_METRICS");
    }
    
    /**
     * @return the timestamp when this page was generated
     */
    public String getTimestamp()
    {
		return NLSUtil.getFormattedDate(m_context, m_request, new Date());
    }
    
    /**
     * @return the refresh icon URL
     */
    public String getRefreshIcon()
    {
		return m_contextPath+"images/refresh.gif";
    }
    
    /**
     * @return the node value
     */
    public String getNodeValue()
    {
        // Building the tree is a side effect of this getter. Each call runs the database query
        // again, and getTreeData returns null until this has run once.
        m_rootNode = getHGridData();
        return m_nodeValue;
    }
    
    
    /**
     * @return the error message
     */
    public String getErrorMessage()
    {
		return m_errMsg;
    }
    
    /**
     * @return the destination URL
     */
    public String getDestination()
    {
		return m_destination;
    }
    
    /**
     * @return DataObjectList which contains the formating parameters for table of metrics
     */
    public DataObjectList getColumnFormats()
    {
        GenDataObjectList genList = new GenDataObjectList(false);
      
        DictionaryData d1 = new DictionaryData();
        d1.put("columnDataFormat","textFormat");
        d1.put("width","10%");
        genList.addItem(d1);
        
        DictionaryData d2 = new DictionaryData();
        d2.put("columnDataFormat","textFormat");
        d2.put("width","40%");
        genList.addItem(d2);
        
        return genList;
    }

    /**
     * @return  DataObjectList which has column headers
     */
    public DataObjectList getColumnHeaderData()
    {
        GenDataObjectList genList = new GenDataObjectList(false);
      
        DictionaryData d1 = new DictionaryData();
        d1.put("text",m_mntrRB.getString("THRESHOLDS"));
        genList.addItem(d1);
        
        DictionaryData d2 = new DictionaryData();
        d2.put("text",m_mntrRB.getString("COLLECTION_STATUS"));
        genList.addItem(d2);

        return genList;
    }
    
    /*
     * @return  DataObject which contains all the metrics along with data
     */ 
    public DataObject getTreeData()
    {
        return m_rootNode;
    }
    
   
    /**
     * @return true if there are any related links, else false
     */
    public boolean getShowRelatedLinks()
    {
        ArrayList relatedLinks = (ArrayList)m_request.getAttribute("oracle.sysman.emSDK.svlt.RelatedLinks");
        // A missing request attribute counts as zero related links, so the method returns false.
        int n                  = (relatedLinks == null) ? 0 : relatedLinks.size();

        if(n > 0)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method obtains the metric setting form database and constructs DataObjects
     * representing metrics, columns, thresholds.
     */
    private DataObject getHGridData()
    {
        // Construct Root Tree Node 
        // ---------------------------------------------
        DictionaryData rootData = createNode(m_targetName,null,null,"expanded",false, ROOT_NODE);
        
        // The connection service is looked up by class name in the servlet context and supplies a
        // connection for the current request.
        ConnectionService cs = (ConnectionService)ServiceUtil.getService(m_context,
                                                        ConnectionService.class.getName());

        // Three binds are used: target name, target type, and an out ref cursor with one row per
        // metric or metric column.
        final String PLSQL = "begin emd_mntr.get_all_metrics(?,?,?); end;";
        OracleConnection conn = null;
        OracleCallableStatement cs1 = null;
        ResultSet rs = null;
        try
        {
            // get the relational database connection 
            conn = (OracleConnection)cs.getConnection(m_request);
    
            // Prepare the emd_mntr.get_all_metrics stored procedure call       
            cs1 = (OracleCallableStatement)conn.prepareCall(PLSQL);
            
            cs1.clearParameters();
            cs1.setString(1,   m_targetName);
            cs1.setString(2,   m_targetType);  
            // The cursor is registered as out parameter 3 and read back with getCursor after
            // execute.
            cs1.registerOutParameter(3, OracleTypes.CURSOR);
            cs1.execute();

            rs = (ResultSet) cs1.getCursor(3);
            
            // Column positions are resolved once by name so the loop can read by index. A missing
            // column raises SQLException and ends in the error branch.
            int metric_name_id = rs.findColumn("metric_name");
            int metric_column_id = rs.findColumn("metric_column");
            int metric_column_key_id = rs.findColumn("key_column");
            int metric_label_id = rs.findColumn("metric_label");
            int column_label_id = rs.findColumn("column_label");
            int metric_type_id   = rs.findColumn("metric_type");
            int warning_threshold_id = rs.findColumn("warning_threshold");
            int critical_threshold_id   = rs.findColumn("critical_threshold");
            int err_timestamp_id   = rs.findColumn("err_timestamp");
            int collection_timestamp_id = rs.findColumn("collection_timestamp");
            int metric_label_nlsid_id = rs.findColumn("metric_label_nlsid");
            int column_label_nlsid_id = rs.findColumn("column_label_nlsid");
            
            // tmpTreeNode is the previous metric, still waiting for its threshold summary and
            // status. treeNode is the metric currently receiving column nodes, or null after a
            // type 3 row.
            DictionaryData tmpTreeNode = null;
            DictionaryData colNode = null;
            DictionaryData treeNode = null;
            DictionaryData upDataNode = null;
            
            // metricCount counts the current metric's columns that have a warning or critical
            // threshold. columnCount counts all of its columns. Both are reset at each new metric.
            int metricCount = 0;
            int columnCount = 0;
            
            // upDataMap holds the parameters for metric links. hm holds those for column
            // detail-page URLs, with timePeriod fixed to byDay.
            HashMap upDataMap = new HashMap(m_map);
            upDataMap.put("target", m_targetName);
            upDataMap.put("type", m_targetType);
            
            HashMap hm = new HashMap();          
            ContextUtil.setContext(hm, m_map);         
            hm.put("target",m_targetName);   
            hm.put("type",m_targetType);
            hm.put("timePeriod","byDay");
            
            IntegrationManager im = IntegrationManager.getInstance(m_context);
            String refURL = null;
            // Timestamps are formatted with medium date and medium time style in the request's
            // locale.
            DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_request.getLocale());
            String status = null;
            String statusArg = null;
            // index and metricDetailsPage are chosen on each metric row and carried over to the
            // column rows that follow it.
            boolean index = false;
            String metricDetailsPage = "METRIC_DETAILS";

            // The loop depends on row order: a metric row has to come before its column rows,
            // because columns are attached to the last metric seen.
            while(rs != null && rs.next())
            {
                String metricName       = rs.getString(metric_name_id);
                String metricColumnName = rs.getString(metric_column_id);
                String metricColumnKey  = rs.getString(metric_column_key_id);
                String metricLabel      = rs.getString(metric_label_id);
                String columnLabel      = rs.getString(column_label_id);
                int metricType          = rs.getInt(metric_type_id);
                String warningThres     = rs.getString(warning_threshold_id);
                String criticalThres    = rs.getString(critical_threshold_id);              
                Timestamp err_tstamp    = rs.getTimestamp(err_timestamp_id);
                Timestamp tstamp        = rs.getTimestamp(collection_timestamp_id);
                String err_timestamp    = null;
                String timeStamp        = null;
                if(err_tstamp != null)
                {                                  
                    err_timestamp = dtf.format(err_tstamp);
                }
                
                if(tstamp != null)
                {                                  
                    timeStamp = dtf.format(tstamp);
                }
 
                // The check is on the metric name, so both metric rows and column rows of UDM and
                // SQLUDM are dropped.
                if(metricName.equals("UDM") || metricName.equals("SQLUDM"))
                {
                    continue;
                }
                
                String metricLabelNLSID      = rs.getString(metric_label_nlsid_id);
                String columnLabelNLSID      = rs.getString(column_label_nlsid_id);
                
                // Obtain locale specific values
                metricLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, metricLabel, metricLabelNLSID);
                // Both labels are replaced by localized text, looked up from the stored label and
                // its NLS id for this target type.
                columnLabel = TargetMetricUtil.getLocalizedLabel(m_request, m_targetType, columnLabel, columnLabelNLSID);
                    
                
                // Types 2 and 5 open a new metric node. Type 3 clears treeNode, so the column rows
                // after it are ignored until the next metric row. Any other type except 4 adds a
                // column to the current metric.
                if((metricType == 2)||(metricType == 5))
                {
                    // Create a new metric node
    
                    upDataMap.put("metric", metricName);
                    // The metric node links to the metricData page for this metric, with the
                    // target and context parameters.
                    String metricURL = URLUtil.getURL(m_consoleServletPath+"metrics/metricData",upDataMap);

                    // hm is shared across rows, so metric, showRealTime and later metricColumn are
                    // overwritten for each row before a URL is built.
                    hm.put("metric", metricName);
                    // Don't show the realtime icon for non-numeric metrics or composite targets
                    if(metricType == 5 || m_targetType.equals("composite"))
                        hm.put("showRealTime","no");
                    else
                        hm.put("showRealTime","yes");
                    
                    // A non-blank key column marks the metric as indexed. Its columns then link to
                    // METRIC_INDEX_DETAILS and carry the index flag.
                    if((metricColumnKey != null) && (metricColumnKey.trim().length() > 0))
                    {
                        metricDetailsPage = "METRIC_INDEX_DETAILS";
                        index = true;
                    }
                    else
                    {
                        metricDetailsPage = "METRIC_DETAILS";
                        index = false;
                    }
                    treeNode = createNode(metricLabel, metricURL,null, "collapsed", index, METRIC_NODE);
                    addChildToParent(rootData, treeNode);
                    
                    //
                    // The following block of code sets the Thresholds
                    // image symbol value for the previous metric
                    //
                    if(tmpTreeNode != null)
                    {
                        String thresholdValue = null;
                        // The summary for the previous metric uses its counts. For example, 2
                        // thresholded columns out of 3 give metricCount 2 and columnCount 3, so
                        // THR_SOME. 0 of 3 gives THR_NONE, and 3 of 3 gives THR_ALL.
                        if(metricCount == columnCount)
                        {
                            thresholdValue = "THR_ALL";
                        }
                        else if (metricCount == 0)
                        {
                            thresholdValue = "THR_NONE";
                        }
                        else
                        {
                            thresholdValue = "THR_SOME";
                        }
                        
                        tmpTreeNode.put("threshold",m_mntrRB.getString(thresholdValue));
    
                        // The status gathered over the previous metric's rows is applied before
                        // the status is reset for the new metric below.
                        setCollectionStatus(tmpTreeNode, status, statusArg);
                    }
                    tmpTreeNode = treeNode;
                    metricCount = 0;
                    columnCount = 0;
                    // A non-blank error timestamp on the metric row sets an error status. Column
                    // timestamps cannot replace it, because they only fill a status that is still
                    // null.
                    if((err_timestamp != null) && (err_timestamp.trim().length() > 0))
                    {
                        status = "STS_COLLECTION_ERROR";
                        statusArg = err_timestamp;
                    }
                    else
                    {
                        status = null;
                        statusArg = null;
                    }
                }
                else if (metricType == 3)
                {
                    // this case is not handled here
                    treeNode = null;
                }
                else
                {
   
                    // Create a column node with the following details
                    // columnName, destination; type 4 rows are skipped
                    if((metricType != 4) && (treeNode != null))
                    {
                        // Encode the metric column in the map
                        hm.put("metricColumn", metricColumnName);
                      
                        //Create the  node            
                        refURL = im.getPageURLGenerator(m_context, m_request, metricDetailsPage, hm).getURL(m_context, m_request, hm);
                        // A column counts as thresholded when either its warning or its critical
                        // value is non-blank after trimming.
                        String thresholdImage = null;
                        if(((warningThres != null) && (warningThres.trim().length() > 0)) ||
                                ((criticalThres != null) && (criticalThres.trim().length() > 0)))
                        {
                            thresholdImage = "THR_SET";
                            metricCount++;
                        }
                        else
                        {
                            thresholdImage = "THR_NOT_SET";
                        }
                        columnCount ++;
  
                        // The first column with a collection time sets "last collected" for the
                        // whole metric. Later columns leave the status unchanged.
                        if(status == null)
                        {
                            if((timeStamp != null) && (timeStamp.trim().length() > 0))
                            {
                                status = "STS_LAST_COLLECTED";
                                statusArg = timeStamp;
                            }
                        }

                        // Column nodes are marked not expandable. The threshold key is passed so
                        // createNode stores the localized text.
                        colNode = createNode(columnLabel, refURL, thresholdImage, "no", index, COLUMN_NODE);
                        // add colNode as a child to the treeNode
                        addChildToParent(treeNode,colNode);
                    } 
                }
            }
            // The last metric has no following metric row to trigger its summary, so it is
            // finished here with the same rules. If no metric row was read, tmpTreeNode is null
            // and nothing is set.
            if(tmpTreeNode != null)
            {
                String thresholdValue = null;
                if(metricCount == columnCount)
                {
                    thresholdValue = "THR_ALL";
                }
                else if (metricCount == 0)
                {
                    thresholdValue = "THR_NONE";
                }
                else
                {
                    thresholdValue = "THR_SOME";
                }
                tmpTreeNode.put("threshold",m_mntrRB.getString(thresholdValue));
                     
                setCollectionStatus(tmpTreeNode, status, statusArg);
            }
 
            // Reached only when the whole cursor was read without an SQLException.
            m_nodeValue = "okNode";
            
            // if rac_database, then response time is not applicable
            // and the hard coded Response metric is being displayed. 
            if(m_targetType.equals("rac_database"))
                setCollectionStatusForRAC(rootData);

        }
        catch(SQLException ex)
        {
            // On failure the flag becomes errNode, while rootData is still returned with whatever
            // nodes were built before the exception.
            m_log.error(ex.getMessage(), ex);
            m_nodeValue = "errNode";
            int errorCode = ex.getErrorCode();

            // Error code 20206 is reported with ERR_TARGET_DOES_NOT_EXIST and the target name. Any
            // other code uses ERR_GET_DATA_FROM_REPOS, with the exception text as {1}.
            if(errorCode == 20206)
            {
                m_errMsg = MessageFormat.format(m_mntrRB.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[]{m_targetName});
            }
            else
            {
            	m_errMsg = MessageFormat.format(m_mntrRB.getString("ERR_GET_DATA_FROM_REPOS"), new Object[]{m_targetName, ex.toString()});
            }
        }
        finally
        {
            // close the resources
            JDBCUtil.close(rs);
            // Closing in finally releases the cursor, the statement and the connection on both the
            // success path and the error path.
            JDBCUtil.close(conn,cs1);
        }
        
        return rootData;
    }

    /**
     * Builds a node map with "text" and an empty "nodes" list. destination, the localized
     * threshold and expandable are put only when their arguments are non-null.
     */
    private DictionaryData createNode(String text, String dest, String threshold, String expanded, boolean cconly, int type)
    {

        DictionaryData treeNode = new DictionaryData();
        treeNode.put("text",text);
        if(dest != null)
            treeNode.put("destination",dest);
        
        if(threshold != null)
            treeNode.put("threshold",m_mntrRB.getString(threshold));
        
        if(expanded != null)
            treeNode.put("expandable",expanded);

        GenDataObjectList nodeList = new GenDataObjectList(false);
        treeNode.put("nodes",nodeList);
 
        return treeNode;
    }

    
    private void addChildToParent(DictionaryData parent, DictionaryData child)
    {
        // Children are appended to the list stored under "nodes", which createNode puts in every
        // node it builds.
        GenDataObjectList parentList = (GenDataObjectList) parent.selectValue(null, "nodes");
        if(parentList == null)
            parentList = new GenDataObjectList(false);
        
        parentList.addItem(child);    
    }

    /**
     * This method sets the appropriate status value for the node. 
     * The status will be either 
     *      <Not Collected> OR <Last Collected: > OR
     *      <Collection Error: >
     * @param node
     * @param status
     * @param timestamp
     */

    private void setCollectionStatus(DictionaryData node, String status, String timestamp)
    {
        //Set the status and the appropriate error image
        String displayMsg = null;
        boolean collectionError = false;
        String imageURL = null;
        // The node's child list holds the column nodes that were added while this metric's rows
        // were read.
        GenDataObjectList colNodes = (GenDataObjectList)node.selectValue(null,"nodes");
        int n = colNodes.getLength();
        
        // A null status means no error and no column collection time, shown as STS_NOT_COLLECTED.
        // Otherwise the status key is formatted with the timestamp as {0}.
        if(status == null)
        {
            displayMsg = m_mntrRB.getString("STS_NOT_COLLECTED");
        }
        else
        {
            if(status.equals("STS_COLLECTION_ERROR"))
                collectionError = true;
            displayMsg = MessageFormat.format(m_mntrRB.getString(status), new Object[]{timestamp});
        }
        
        //
        // Set the collection status for the metric
        //
        node.put("status",displayMsg);
        // collectionError is stored as the string "true" or "false", and the error image is added
        // only when it is true.
        node.put("collectionError", collectionError + "");
        if(collectionError == true)
        {
            imageURL = m_contextPath + "images/metricError.gif";
            node.put("statusImage", imageURL);
        }
        
        //
        // Set the collection status for the columns
        //
        for(int j = 0; j < n; j++)
        {
            // Each column repeats the metric's status text, error flag and, on error, the same
            // error image.
            DictionaryData colNode = (DictionaryData)colNodes.getItem(j);
            colNode.put("status",displayMsg);
            colNode.put("collectionError", collectionError + "");
            if(collectionError == true)
                colNode.put("statusImage", imageURL);
        }
    }


    private void setCollectionStatusForRAC(DictionaryData rootData)  {
        // Used only for rac_database targets, where the Response metric's status is shown as not
        // applicable.
        ResourceBundle sdkRB =  NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), m_request);

        GenDataObjectList childList = (GenDataObjectList) rootData.selectValue(null, "nodes");
        if (childList == null) return;

        // Searches for a metric whose link contains "metric=Response", then within it for a column
        // whose link contains "metricColumn=Status". Both of those nodes get NOT_APPLICABLE_SHORT
        // as their status.
        for (int i = 0; i < childList.getLength(); i++) {                 
            DictionaryData childNode = (DictionaryData)childList.getItem(i);
            String link =  (String)childNode.selectValue(null, "destination");

            // Check if response time node exists
            if (link == null || link.indexOf("metric=Response") <= 0)
                continue;
    
            // if Response metric found .. check if Status column is also found
            GenDataObjectList colList = (GenDataObjectList)childNode.selectValue(null, "nodes");
            if (colList == null)  continue;

            for (int j = 0; j < colList.getLength(); j++) {                 
                DictionaryData colNode = (DictionaryData)colList.getItem(j);
                String colLink =  (String)colNode.selectValue(null, "destination");
                if (colLink == null || colLink.indexOf("metricColumn=Status") <= 0)
                    continue;

                String notAvailStr = sdkRB.getString("NOT_APPLICABLE_SHORT");

                //if Status column found ... set the 'Status' for Response Time to Not Applicable
                childNode.put("status", notAvailStr); 
                //if Status column found ... set the 'Status' for Status column to Not Applicable
                colNode.put("status", notAvailStr); 
                // Returning here stops at the first match, so at most one metric and one column
                // are changed.
                return;           
            }
        }

    }

}
