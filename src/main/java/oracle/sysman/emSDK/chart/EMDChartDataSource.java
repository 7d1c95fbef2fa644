package oracle.sysman.emSDK.chart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.rt.EmdTarget;
import oracle.sysman.emSDK.emd.rt.MetricColType;
import oracle.sysman.emSDK.emd.rt.MetricCollectorSession;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTarget;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class represents a data source for a chart. It provides data by
 * using the MetricResult structure. This structure is obtained from the EM
 * Agent for an immediate request and from MetricCollectorTarget in the
 * case of a time series request.
 * @internal
 **/
public class EMDChartDataSource extends ChartDataSource 
{
    /** 
     * The log.
     */
    private static final Category s_log = 
                Category.getInstance(EMDChartDataSource.class);

    /**
     * The metric name.
     */    
    private String        m_metricName;

    /**
     * The metric query.
     */    
    private MetricQuery   m_metricQuery;
    
    /**
     * Not used anywhere in this class.
     */
    private static final String CLIENT_TRANSPORT = "http://"; /** @internal */
    private static final String EMD_ENTRYPOINT = "/servlet/oracle.sysman.emd.engine.test.EMDServlet"; /** @internal */

    /**
     * Chooses the data path: true reads straight from the agent through a MetricQuery, false goes
     * through the metric collector.
     */
    private boolean m_isEMDSource; /** @internal */

    /**
     * The metric collector session.
     */
    private MetricCollectorSession m_collectorSession;

    /**
     * The metric context.
     */
    private Object m_metricContext;

    /**
     * The collection interval in seconds.
     */
    private int m_collectionInterval;

    /**
     * The vector holding the cached data from the repository.
     */
    private Vector m_repositoryData;
    
    /**
     * The lock to use.
     */
    private String m_dataLock = "EMDChartDataSource.DataLock"; /** @internal */
    
    /**
     * Divisor that turns a look-back in seconds into days for the date arithmetic in the
     * repository query.
     */
    private static final int SECONDS_IN_DAY = 24*60*60;
    
    /**
    * Create a new EMDChartDataSource object and bind it to
    * the specified target and metric.
    * @param target the target for this data source.
    * @param metricName the metric name for this data source.
    */
    public EMDChartDataSource(EMDChartTarget target, String metricName)
        throws Exception
    {
        super();
        setTarget(target);
        setMetricName(metricName);
        m_isEMDSource = true;
        ((EMDChartTarget)getTarget()).getConnection(); // initialize connections and proxies
        getMetricQuery(); // ensure Agent collection is setup
    }

    /**
     * Creates a new EMDChartDataSource object and binds it to the
     * a MetricCollector target with the specified arguments.
     *
     * @param collectorSession the MetricCollectorSession to use
     * @param target the target from which the target name and target type can
     *               be obtained
     * @param metricName the name of the metric
     * @param metricContext the context object
     * @param interval the interval value text string; must be in seconds
     *
     * @see MetricCollectorSession
     */
    public EMDChartDataSource(MetricCollectorSession collectorSession,
                              EMDChartTarget target,
                              String metricName,
                              Object metricContext,
                              String interval)
    {
        super();
        setMetricCollectorSession(collectorSession);
        setTarget(target);
        setMetricName(metricName);
        setMetricContext(metricContext);
        // Uses the target's default thread interval unless a text interval is given; parseInt
        // throws NumberFormatException for text that is not a number.
        int startInterval = target.getMetricCollectorTarget().getDefaultThreadInterval();
        if (interval != null)
        {
            startInterval = Integer.parseInt(interval);
        }
        setCollectionInterval(startInterval);
        m_isEMDSource = false;
    }
    
    /**
     * Creates a new EMDChartDataSource object and binds it to the
     * a MetricCollector target with the specified arguments, using the
     * target's default collection interval.
     *
     * @param collectorSession the MetricCollectorSession to use
     * @param target the target from which the target name and target type can
     *               be obtained
     * @param metricName the name of the metric
     * @param metricContext the context object
     *
     * @see MetricCollectorSession
     */
    public EMDChartDataSource(MetricCollectorSession collectorSession,
                              EMDChartTarget target,
                              String metricName,
                              Object metricContext)
    {
        this(collectorSession, target, metricName, metricContext, null);
    }

    /**
     * Returns the MetricQuery for this data source, creating it on
     * first use.
     * @return the MetricQuery object for this data source.
     **/
    private MetricQuery getMetricQuery()
        throws CommException, MetricGetException
    {
        if (s_log.isInfoEnabled())
        {
            s_log.info("EMDChartDataSource.getMetricQuery: " + getTarget().toString() + " " + getMetricName());			
        }
        EMDChartTarget target = (EMDChartTarget)getTarget();
        // Called on every use, not only the first, so connections are set up again before each
        // query.
        target.getConnection(); // initialize connections and proxies
        if (m_metricQuery == null)
        {
            m_metricQuery = new MetricQuery(getTarget().getType(), getTarget().getName(),
                                            getMetricName());
        }
        return m_metricQuery;
    } 

    /**
     * Sets the metric name for this data source.
     * @param metricName the name of the metric.
     * @see #getMetricName
     **/
    public void setMetricName(String metricName)
    {
        m_metricName = metricName;
    }

    /**
     * Gets the metric name for this data source.
     * @return the metric name for this data source.
     * @see #setMetricName(String)
     **/
    public String getMetricName()
    {
        return m_metricName;
    }
    
    /**
     * Sets the MetricCollectorSession for this data source.
     *
     * @param mcSession the session
     *
     * @see #getMetricCollectorSession
     */
    public void setMetricCollectorSession(MetricCollectorSession mcSession)
    {
        this.m_collectorSession = mcSession;
    }

    /**
     * Gets the MetricCollectorSession for this data source.
     * @return the MetricCollectorSession object being used.
     *
     * @see #setMetricCollectorSession
     */
    public MetricCollectorSession getMetricCollectorSession()
    {
        return this.m_collectorSession;
    }
    
    /**
     * Sets the metric context for this data source.
     * @param context the context object.
     * @see #getMetricContext
     */
    public void setMetricContext(Object context)
    {
        this.m_metricContext = context;
    }
    
    /**
     * Gets the metric context for this data source.
     * @return the context Object for this data source.
     * @see #setMetricContext
     */
    public Object getMetricContext()
    {
        return this.m_metricContext;
    }
    
    /**
     * Sets the collection interval for this data source.  This value can
     * be used bythe MetricCollector to register the appropriate collection
     * interval between collections.  The unit of the interval is in
     * seconds. All metric values for this data source are based on the
     * specified collection interval. 
     * @param collectionInterval the collection interval for this data
     *                           source.
     * @see #getCollectionInterval
     * @see #setMetricCollectorSession
     */
    public void setCollectionInterval(int collectionInterval)
    {
        m_collectionInterval = collectionInterval;
    }
    
    /**
     * Gets the collection interval value for this data source. The value
     * returned represents the collection interval in seconds and is meant
     * to be used by the MetricCollector to register the appropriate
     * collection interval.
     * @return the collection interval value for this data source.
     * @see #setCollectionInterval 
     */
    public int getCollectionInterval()
    {
        return m_collectionInterval;
    }
    
    /**
     * Obtains the index of the column containing metric data to be
     * displayed by the chart.
     * @param chartColumn the chart column for which to determine
     *        the source column index.
     * @param result the MetricResult containing the column of interest.
     * @return the index of the specified chart column.
     * @see oracle.sysman.emSDK.chart.ChartColumn
     */
    private int getSourceColumnIndex(ChartColumn chartColumn,
                                     MetricResult result)
    {
        // The cached index is reused only when it was resolved against the same kind of result;
        // otherwise it is looked up again by name. A failed lookup returns the old value, which
        // may be negative.
        int returnIndex = chartColumn.getSourceColumnIndex();
        if ((returnIndex < 0) ||
            (!chartColumn.sameIndexSourceClass(result)))
        {    
            TypeHeader theTypeHeader = result.getTypeHdr();
            Vector tempColTypes = theTypeHeader.getColTypes();
        
            int temp = theTypeHeader.getColTypePos(
                       chartColumn.getSourceColumnName());
            if (temp >= 0 && temp < tempColTypes.size())
            {   
                chartColumn.setSourceColumnIndex(temp);
                chartColumn.setIndexSourceClass(result);
                returnIndex = temp;    
            }
        }    
        return returnIndex;
    }
    
    /**
     * Obtains the index of the column containing metric data to be
     * displayed by the chart.
     * @param resultColName the result column for which to determine
     *        the source column index.
     * @param result the MetricResult containing the column of interest.
     * @return the index of the specified column
     * @see oracle.sysman.emSDK.chart.ChartColumn
     */
    private int getSourceColumnIndex(String resultColName,
                                     MetricResult result)
    {
        TypeHeader typeHdr = result.getTypeHdr();
        Vector colTypes = typeHdr.getColTypes();
        int colIndex = typeHdr.getColTypePos(resultColName);
        if (colIndex >= 0 && colIndex < colTypes.size())
        {
            return colIndex;
        }
        return -1;
    }
    
    /**
     * Obtains the data values and returns them in a vector of
     * ChartTimeRow objects.
     * @param refresh indicates whether data should be reloaded from 
     *        the source.
     * @param context the servlet context within which this servlet is
     *        running.
     * @param request the HTTP request received by this servlet.
     * @return the data values for this chart.
     * @see #getFirstDate
     * @see #getLastDate
     */
    protected synchronized Vector getData(boolean refresh,
                                          ServletContext context,
                                          HttpServletRequest request)
        throws Exception
    {
        if (s_log.isInfoEnabled())
        {
            s_log.info("[" + (new Date()) + "] EMDChartDataSource.getData");			
        }
	
        // Cached data is returned unless a refresh is asked for; an exception thrown below leaves
        // the earlier cache in place.
        if (!refresh && (getCachedData() != null))
        {
            return getCachedData();
        }
        MetricResult result = null;
        Vector history = null;
        if (m_isEMDSource)
        {
            result = ((EMDChartTarget)getTarget()).getMetric(getMetricQuery());
        }
        else 
        {
            if (!isTimeSeries())
            {
                result = ((EMDChartTarget)getTarget()).getMetricCollectorTarget().
                    getMetricResult(getMetricCollectorSession(),
                                    getMetricName(), getMetricContext());
                if ((result == null) || (result.getValueRows() == null) ||
                    (result.getValueRows().size() == 0))
                {
                    throw new EmChartNoDataException();
                }    
            }
            else
            {
                EMDChartTarget chartTarget = (EMDChartTarget)getTarget();
                history = chartTarget.getMetricCollectorTarget().getMetricHistory(getMetricCollectorSession(),
                                                 getMetricName(), getMetricContext(), getCollectionInterval());
                // An empty history from an EmdTarget is reported through the collection error, if
                // any, rather than as an empty chart.
                if (((history == null) || (history.size() == 0)) &&
                     (((EMDChartTarget)getTarget()).getMetricCollectorTarget() instanceof EmdTarget))
                {
                    Exception theCollectionException = ((EmdTarget)chartTarget.getMetricCollectorTarget()).getCollectionException();
                    if (theCollectionException != null)
                    {
                        throw theCollectionException;
                    }
                    
                }    

                // If we have cached data and we are using a metric collector then 
                // combine the cached data with the history.
                synchronized (m_dataLock)
                {
                    toString();

                    if (m_repositoryData != null && m_repositoryData.size() > 0)
                    {
                        MetricResult oldResult = null;
                        if (history != null && history.size() > 0)
                        {
                            oldResult = (MetricResult)history.elementAt(0);
                        }
                        
                        Vector newHistory = new Vector();
                        for (int i = 0; i < m_repositoryData.size(); i++)
                        {
                            boolean addMetricResult = true;
                            MetricResult repositoryData = 
                                (MetricResult)m_repositoryData.elementAt(i);

                            // Only repository entries not newer than the oldest collector entry
                            // are kept, so the two sources do not overlap; repository data goes
                            // first to keep time order.
                            if (oldResult != null && 
                                (oldResult.getComputeTime() < repositoryData.getComputeTime()))
                            {
                                addMetricResult = false;
                            }
                            
                            if (addMetricResult)
                            {    
                                newHistory.addElement(repositoryData);
                            }    
                        }
                        
                        if (history != null)
                        {
                            for (int i = 0; i < history.size(); i++)
                            {
                                newHistory.addElement(history.elementAt(i));
                            }
                        }
                        history = newHistory;
                    }
                }    
            }
        }
        
        // Immediate data is a single result, wrapped so the loop below can treat both modes the
        // same way.
        if (!isTimeSeries())
        {
            history = new Vector();
            history.addElement(result);
        }
        if (history == null)
        {
            throw new EmChartNoDataException();
        }
        // Group the data according to key values contained in the
        // MetricResult.  If a key is present then each key value gets
        // its own ChartDataByKey object; otherwise empty key strings
        // (or row indexes for immediate data) are used to group the data.
        Vector dataVector = new Vector();
        setFirstDate(null);
        setLastDate(null);

        boolean singleSeries = false;
        
        if (getKey() == null)
        {
            singleSeries = true;
        }
        if (s_log.isInfoEnabled())
        {
            s_log.info("EMDChartDataSource.getData: history contains " + history.size() + " MetricResults");			
        }
        for (int i = 0; i < history.size(); i++)
        {
            MetricResult theResult = (MetricResult)history.elementAt(i);
            Vector valueRows = theResult.getValueRows();
            int nResultSize = valueRows != null? valueRows.size(): 0;
            for (int j = 0; j < nResultSize; j++)
            {
                ValueRow tempVR = (ValueRow)valueRows.elementAt(j);
                Object chartColumnValues[] = new Object[getColumnTable().size()];
                Object minColValues[] = null;
                Object maxColValues[] = null;
                
                ChartTimeRow tempChartTimeRow = null;
                Object chartColumnLabels[] = null;
                ChartDataByKey currKeyData = null;
                if (singleSeries==true)
                {
                    if (isTimeSeries() == true)
                    {
                        currKeyData = getDataForKey("", dataVector);
                    }
                    else // IMMEDIATE GRAPH
                    {
                        // With no key, immediate charts use the row index as the series key, so
                        // each row becomes its own series; time series share one series under the
                        // empty string.
                        currKeyData = getDataForKey((new Integer(j)).toString(), dataVector);
                    }
                }    
                else // MULTIPLE SERIES
                {
                    String currKey = getKeyString(tempVR, theResult);
                    // A null key means the row's key is not in the chart's allowed key value list,
                    // so the row is skipped.
                    if (currKey == null)
                    {
                        // key does not match key values list 
                        continue;
                    }    
                    currKeyData = getDataForKey(currKey, dataVector);
                }    
                
                if (isTimeSeries())
                {
                    Date currentDate = new Date(theResult.getComputeTime());
                    if (getFirstDate() == null || currentDate.before(getFirstDate()))
                    {
                        setFirstDate(currentDate);
                    }
                    if (getLastDate() == null || currentDate.after(getLastDate()))
                    {
                        setLastDate(currentDate);
                    }
                    // Create the new ChartTimeRow we will pass the data to.
                    tempChartTimeRow = new ChartTimeRow(currentDate);                        
                }
                // Loop through the ChartColumns in the HashTable and get
                // their index and have them grab the value in question
                for (Enumeration chartColEnum = getColumnTable().elements(); 
                         chartColEnum.hasMoreElements();)
                {
                    ChartColumn tempChartColumn = (ChartColumn)
                                                        chartColEnum.nextElement();
                    chartColumnValues[tempChartColumn.getChartColumnIndex()] = 
                        tempVR.getValue(getSourceColumnIndex(tempChartColumn,theResult));
                    
                    // If there was a min and a max we have to read those too
                    if (tempChartColumn.showMinMax())
                    {
                        if (minColValues == null)
                        {
                            minColValues = new Object[getColumnTable().size()];
                            maxColValues = new Object[getColumnTable().size()];
                        }    
                        minColValues[tempChartColumn.getChartColumnIndex()] = tempVR.getValue(tempChartColumn.getMinColIndex());
                        maxColValues[tempChartColumn.getChartColumnIndex()] = tempVR.getValue(tempChartColumn.getMaxColIndex());
                    }    
                }
                if (isTimeSeries())
                {
                    tempChartTimeRow.setData(chartColumnValues,
                                             minColValues, maxColValues);
                    currKeyData.addTimeRow(tempChartTimeRow);
                }
                else
                {
                    currKeyData.setData(chartColumnValues);
                }
            }
        }
        // The result is cached before the empty check, so an empty vector is cached and later
        // calls without refresh return it with no exception.
        setCachedData(dataVector);
        if (dataVector == null || dataVector.size() == 0)
        {
            throw new EmChartNoDataException();    
        }   
        return dataVector;
    }
    
    /**
     * Get the key value for the key column of the EM Metric Result.
     * 
     * @param tempVR
     * @param theResult
     * @return the key value string
     */
    private String getKeyString(ValueRow tempVR, MetricResult theResult)
    {
        String currKey = null;

        if (getKey().getSourceColumnNameList() == null)
        {
            currKey = tempVR.getValue(getSourceColumnIndex(getKey(),theResult));
            if (getKey().getKeyValueList() != null &&
                !getKey().getKeyValueList().contains(currKey))
            {
                currKey = null;
            }
        }
        else
        {
            ArrayList values = new ArrayList();
            int count = getKey().getSourceColumnNameList().size();
            for (int ii=0; ii <count; ii++)
            {
                values.add(tempVR.getValue(getSourceColumnIndex(
                        (String)getKey().getSourceColumnNameList().get(ii),
                        theResult)));
            }
            
            currKey = ChartColumn.getCompositeKey(values);
            if (getKey().getKeyValueList() != null &&
                !getKey().getKeyValueList().contains(currKey))
            {
                currKey = null;
            }
        }

        return currKey;
    }

    /**
     * Set up the result header and result for this data.
     * Put in the column names and types.
     * 
     * @param theResult
     * @param metricColumnNames
     * @param key
     */
    private void setReposDataResultHeader(MetricResult theResult, String[] metricColumnNames, ChartColumn key) 
    {
        // The header is built once per result; key columns come first as type 1, then metric
        // columns as type 0, matching the row width used when rows are added.
        if (theResult.getTypeHdr() == null)
        {
            TypeHeader typeHeader = new TypeHeader();
            if (key != null)
            {
                ArrayList keyColumns = key.getSourceColumnNameList();
                if (keyColumns != null)
                {
                    for (int ii=0; ii < keyColumns.size(); ii++)
                    {
                        typeHeader.addColType(new ColType((String)keyColumns.get(ii),
                                                          Metric.TYPES[1]));
                    }
                }
                else
                {
                    typeHeader.addColType(new ColType(key.getSourceColumnName(),
                                                      Metric.TYPES[1]));
                }
            }
            for (int ii=0; ii < metricColumnNames.length; ii++)
            {
                typeHeader.addColType(new MetricColType(metricColumnNames[ii],
                                                      Metric.TYPES[0],
                                                      2));
            }
            theResult.setTypeHdr(typeHeader);
        }
        Vector valueRows = theResult.getValueRows();
        if (valueRows != null)
        {
            // Each row is linked back to its result; the loops call this again, so rows added
            // after the last call are linked too.
            for (int ii=0; ii<valueRows.size(); ii++)
            {
               ValueRow vr = (ValueRow)valueRows.elementAt(ii);
               vr.setResult(theResult);
            }
        }    
    }

    /**
     * If there is no cached data and we need a time series we query the
     * repository.
     * 
     * @param servletContext
     * @param request
     * @throws Exception
     */
    protected void initFromRepository(ServletContext servletContext,
                                   HttpServletRequest request)
        throws Exception
    {
        synchronized (m_dataLock)
        {
            initReposData(servletContext, request);
        }    
    }
    
    /**
     * If there is no cached data and we need a time series we query the
     * repository.
     * 
     * @param servletContext
     * @param request
     * @throws Exception
     */
    protected void initReposData(ServletContext servletContext,
                                   HttpServletRequest request)
        throws Exception
    {
        toString();
        m_repositoryData = null;
        
        // get collection target and collection info
        // if there is no target or no historycache then return;
        if (getKey() != null && getKey().getSourceColumnNameList() != null)
        {
            initCompositeKeyReposData(servletContext, request);
        }
        else
        {    
            MetricCollectorTarget collectTarget = 
                ((EMDChartTarget)getTarget()).getMetricCollectorTarget();
    
            if (collectTarget == null)
            {
                return;
            }    
            int cacheSize = collectTarget.calcCacheSize(getMetricName(), getCollectionInterval());
            Vector cachedHistory = collectTarget.getMetricHistory(getMetricCollectorSession(),
                             getMetricName(), getMetricContext(), getCollectionInterval());
                
            // If we already have enough cached entries then return.
            if (cachedHistory != null && cachedHistory.size() >= cacheSize)
            {
                return;
            }    
                
            // Look-back window in seconds, later divided by SECONDS_IN_DAY for Oracle date
            // arithmetic; for example 60 cached entries at a 300 second interval give 18000
            // seconds, so SYSDATE-(18000/86400) is five hours back.
            long maxAge = cacheSize * getCollectionInterval();
            
            // Build the list of columns to retrieve from the metric result
            int numCols = getColumnTable().size();
            String[] columnsToRetrieve = new String[numCols];
            int nCurrentIndex = 0;
            for (Enumeration chartColEnum = getColumnTable().elements(); 
                     chartColEnum.hasMoreElements(); nCurrentIndex++)
            {
                columnsToRetrieve[nCurrentIndex] = 
                             ((ChartColumn)chartColEnum.nextElement()).
                                                                 getSourceColumnName();
                if (s_log.isInfoEnabled())
                {
                    s_log.info("Column To Rtv: " + columnsToRetrieve[nCurrentIndex]);
                }
            }    
    
            // One extra slot holds the single key column value.
            int rowWidth = numCols;
            if (getKey() != null)
            {    
                rowWidth++;
            }
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Vector repositoryData = null;
            try
            {
                ConnectionService connService =
                    (ConnectionService)ServiceUtil.getService(servletContext, 
                    ConnectionService.class.getName());
                conn = connService.getConnection(request);
                if (conn == null)
                {
                    return;
                }    
                String metricName = getMetricName();
                if (metricName == null)
                {
                    return;
                }    
                if (columnsToRetrieve == null || columnsToRetrieve.length == 0)
                {
                    return;
                }    
                
                // Retrieve the data
                StringBuffer sqlBuffer = new StringBuffer ("SELECT met.metric_column, data.collection_timestamp, data.value, data.key_value ");
                sqlBuffer.append("FROM mgmt_metrics_raw data, mgmt_metrics met, mgmt_targets tgt ");
                sqlBuffer.append(" WHERE tgt.target_name=? AND tgt.target_type=? AND ");
                sqlBuffer.append("  tgt.target_type = met.target_type AND met.metric_name=? AND ");
                if (columnsToRetrieve.length == 1)
                {
                    sqlBuffer.append(" met.metric_column = ? AND");
                }
                else
                {
                    sqlBuffer.append(" met.metric_column IN (");
                    for (int ii=0; ii < columnsToRetrieve.length; ii++)
                    {
                        sqlBuffer.append("?");
                        if (ii < columnsToRetrieve.length-1)
                        {
                            sqlBuffer.append(",");
                        }
                    }
                    sqlBuffer.append(") AND ");
                }
                sqlBuffer.append( "  met.metric_guid = data.metric_guid  AND " +
                             "  tgt.target_guid = data.target_guid  AND " +
                             "  data.collection_timestamp >= (SYSDATE-(" + maxAge + "/" + SECONDS_IN_DAY + ")) " +
                             "  AND met.type_meta_ver = tgt.type_meta_ver " +
                             "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
                             "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
                             "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
                             "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
                             "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
                             "ORDER BY data.collection_timestamp, data.key_value, met.metric_column");
                String sql = new String(sqlBuffer);
                if (s_log.isInfoEnabled())
                {
                    s_log.info("SQL = " + sql);
                }
                repositoryData = new Vector();
    
                MetricResult result = null;
                ValueRow valueRow = null;
                String[] currMetricColumns = new String[columnsToRetrieve.length];
                String[] currMetricValues = new String[columnsToRetrieve.length];
                int nMetricCount = 0;
                int nMetricValueCount = 0;
                Date currentDate = null;
                String keyVal = null;
                ps = conn.prepareStatement(sql);
                ps.setString(1, collectTarget.getTargetName());
                ps.setString(2, collectTarget.getTargetType());
                ps.setString(3, metricName);
                // bind the metric columns that make up the result
                for (int i=0; i<columnsToRetrieve.length; i++)
                {
                    // should be metric_name, col1, col2, col3 ...
                    ps.setString(i+4, columnsToRetrieve[i]);
                }
                rs = ps.executeQuery();
                // Rows arrive ordered by collection time, then key value, then metric column, so
                // each run of equal timestamps becomes one MetricResult and each run of equal keys
                // within it becomes one ValueRow; the grouping below depends on that ORDER BY.
                while (rs.next())
                {
                    String metricColumnName = rs.getString(1);
                    Date collectTime = rs.getTimestamp(2);
                    String key = rs.getString(4);

                    // Column names are recorded from the first rows read only, up to one per
                    // requested column. Because rows within a key are sorted by metric column, the
                    // values gathered for every later row are assumed to line up with the same
                    // positions.
                    if (nMetricCount < columnsToRetrieve.length)
                    {
                        currMetricColumns[nMetricCount] = metricColumnName;
                        nMetricCount++;
                    }

                    if (currentDate == null || currentDate.equals(collectTime) == false)
                    {
                        // A new timestamp closes the pending row: its key and column values are
                        // written before the finished result is stored, and valueRow is cleared so
                        // the key check below starts a fresh row.
                        if (result != null && valueRow != null)
                        {
                            setReposDataResultHeader(result, currMetricColumns, getKey());

                            if (getKey() != null)
                            {
                                valueRow.setValue(getKey().getSourceColumnName(), keyVal);
                            }
                            for (int i=0; i<columnsToRetrieve.length; i++)
                            {    
                                valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                            }     
                            valueRow = null;
                        }
                        if (result != null)
                        {
                            setReposDataResultHeader(result, currMetricColumns, getKey());
                            repositoryData.addElement(result);
                        }

                        currentDate = collectTime;
                        result = new EmChartReposMetricResult();
                        result.setComputeTime(collectTime.getTime());
                        keyVal = null;
                    }

                    if (keyVal == null || !keyVal.equals(key))
                    {
                        // A new key within the same timestamp closes the previous row before a new
                        // one is started for this key.
                        if (valueRow != null)
                        {    
                            setReposDataResultHeader(result, currMetricColumns, getKey());

                            if (getKey() != null)
                            {
                                valueRow.setValue(getKey().getSourceColumnName(), keyVal);
                            }
                            for (int i=0; i<columnsToRetrieve.length; i++)
                            {
                                valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                            }     
                        }    
                        keyVal = key;
                        valueRow = result.addValueRow(rowWidth);
                        currMetricValues = new String[columnsToRetrieve.length];
                        nMetricValueCount = 0;
                    }  
                    // If we should not already be at the end then add
                    // the string value of this row to the array
                    if (nMetricValueCount < currMetricValues.length)
                    {
                        currMetricValues[nMetricValueCount] = rs.getString(3);
                    }
                    nMetricValueCount++;
                }
                // The last row and result are never closed inside the loop, so they are flushed
                // here after the result set is exhausted.
                if (result != null && valueRow != null)
                {
                    setReposDataResultHeader(result, currMetricColumns, getKey());
                    if (getKey() != null)
                    {
                        valueRow.setValue(getKey().getSourceColumnName(), keyVal);
                    }
                    for (int i=0; i<columnsToRetrieve.length; i++)
                    {
                        valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                    }     
                }
                if (result != null)
                {
                    setReposDataResultHeader(result, currMetricColumns, getKey());
                    repositoryData.addElement(result);
                }
            } 
            finally
            {
                JDBCUtil.close(conn, ps, rs);
                // This is assigned even when the query fails part way, so readers may see the rows
                // gathered so far, or null if the query never began.
                m_repositoryData = repositoryData;
            }
        }    
    }

    /**
     * If there is no cached data and we need a time series we query the
     * repository for a composite key case.
     * 
     * @param servletContext
     * @param request
     * @throws Exception
     */
    protected void initCompositeKeyReposData(ServletContext servletContext,
                                   HttpServletRequest request)
        throws Exception
    {
        toString();
        m_repositoryData = null;
        
        ArrayList keyList = getKey().getSourceColumnNameList();
        int keyCount = keyList.size();
        String[] keyColumns = new String[keyCount];
        for (int ii=0; ii < keyCount; ii++)
        {
            keyColumns[ii] = (String)keyList.get(ii);
        }    
        
        
        // get collection target and collection info
        // if there is no target or no historycache then return;
        MetricCollectorTarget collectTarget = 
            ((EMDChartTarget)getTarget()).getMetricCollectorTarget();
    
        if (collectTarget == null)
        {
            return;
        }    
        int cacheSize = collectTarget.calcCacheSize(getMetricName(), getCollectionInterval());
        Vector cachedHistory = collectTarget.getMetricHistory(getMetricCollectorSession(),
                         getMetricName(), getMetricContext(), getCollectionInterval());
                
        // If we already have enough cached entries then return.
        if (cachedHistory != null && cachedHistory.size() >= cacheSize)
        {
            return;
        }    
                
        // Look-back window in seconds, later divided by SECONDS_IN_DAY for Oracle date arithmetic;
        // for example 60 cached entries at a 300 second interval give 18000 seconds, so
        // SYSDATE-(18000/86400) is five hours back.
        long maxAge = cacheSize * getCollectionInterval();
            
        // Build the list of columns to retrieve from the metric result
        int numCols = getColumnTable().size();
        String[] columnsToRetrieve = new String[numCols];
        int nCurrentIndex = 0;
        for (Enumeration chartColEnum = getColumnTable().elements(); 
                 chartColEnum.hasMoreElements(); nCurrentIndex++)
        {
            columnsToRetrieve[nCurrentIndex] = 
                         ((ChartColumn)chartColEnum.nextElement()).
                                                             getSourceColumnName();
            if (s_log.isInfoEnabled())
            {    
                s_log.info("Column To Rtv: " + columnsToRetrieve[nCurrentIndex]);
            }    
        }    
    
        // Each key part takes its own slot next to the metric columns.
        int rowWidth = numCols;
        if (getKey() != null)
        {    
            rowWidth += keyCount;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Vector repositoryData = null;
        try
        {
            ConnectionService connService =
                (ConnectionService)ServiceUtil.getService(servletContext, 
                ConnectionService.class.getName());
            conn = connService.getConnection(request);
            if (conn == null)
            {
                return;
            }    
            String metricName = getMetricName();
            if (metricName == null)
            {
                return;
            }    
            if (columnsToRetrieve == null || columnsToRetrieve.length == 0)
            {
                return;
            }    
                
            // Retrieve the data
            StringBuffer sqlBuffer = new StringBuffer ("SELECT /*+ INDEX(MGMT_METRICS_COMP_KEYS_PK) */ ");
            sqlBuffer.append("  met.metric_column, data.collection_timestamp, data.value, data.key_value, ");
            sqlBuffer.append(" compKeys.key_part1_value, compKeys.key_part2_value ");
            // The query always selects key parts one and two; parts three to five are added only
            // for key counts of three, four or five, so keyCount must lie between 2 and 5 to match
            // the values read below.
            if (keyCount == 3)
            {
                sqlBuffer.append(", compKeys.key_part3_value ");
            }
            else if (keyCount == 4)
            {
                sqlBuffer.append(", compKeys.key_part3_value, compKeys.key_part4_value ");
            }
            else if (keyCount == 5)
            {
                sqlBuffer.append(", compKeys.key_part3_value, compKeys.key_part4_value, compKeys.key_part5_value ");
            }
            sqlBuffer.append("FROM mgmt_metrics_raw data, mgmt_metrics met, mgmt_targets tgt, mgmt_metrics_composite_keys compKeys ");
            sqlBuffer.append(" WHERE tgt.target_name=? AND tgt.target_type=? AND ");
            sqlBuffer.append("  tgt.target_type = met.target_type AND met.metric_name=? AND ");
            if (columnsToRetrieve.length == 1)
            {
                sqlBuffer.append(" met.metric_column = ? AND");
            }
            else
            {
                sqlBuffer.append(" met.metric_column IN (");
                for (int ii=0; ii < columnsToRetrieve.length; ii++)
                {
                    sqlBuffer.append("?");
                    if (ii < columnsToRetrieve.length-1)
                    {
                        sqlBuffer.append(",");
                    }
                }
                sqlBuffer.append(") AND ");
            }
            sqlBuffer.append( "  met.metric_guid = data.metric_guid  AND " +
                             "  tgt.target_guid = data.target_guid  AND " +
                             "  data.collection_timestamp >= (SYSDATE-(" + maxAge + "/" + SECONDS_IN_DAY + ")) " +
                             "  AND met.type_meta_ver = tgt.type_meta_ver " +
                             "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
                             "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
                             "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
                             "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
                             "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
                             " AND data.target_guid = compKeys.target_guid AND data.key_value = compKeys.composite_key " +
                             "ORDER BY data.collection_timestamp, data.key_value, met.metric_column");
            String sql = new String(sqlBuffer);
            if (s_log.isInfoEnabled())
            {    
                s_log.info("SQL = " + sql);
            }
            repositoryData = new Vector();
    
            MetricResult result = null;
            ValueRow valueRow = null;
            String[] currMetricColumns = new String[columnsToRetrieve.length];
            String[] currMetricValues = new String[columnsToRetrieve.length];
            int nMetricCount = 0;
            int nMetricValueCount = 0;
            Date currentDate = null;
            String[] keyValues = null;
            String keyVal = null;
            ps = conn.prepareStatement(sql);
            ps.setString(1, collectTarget.getTargetName());
            ps.setString(2, collectTarget.getTargetType());
            ps.setString(3, metricName);
            // bind the metric columns that make up the result
            for (int i=0; i<columnsToRetrieve.length; i++)
            {
                // should be metric_name, col1, col2, col3 ...
                ps.setString(i+4, columnsToRetrieve[i]);
            }
            rs = ps.executeQuery();
            // Rows arrive ordered by collection time, then key value, then metric column, so each
            // run of equal timestamps becomes one MetricResult and each run of equal keys within
            // it becomes one ValueRow; the grouping below depends on that ORDER BY.
            while (rs.next())
            {
                String metricColumnName = rs.getString(1);
                Date collectTime = rs.getTimestamp(2);
                String key = rs.getString(4);
                // Sized for the five key parts the query can select; only the first keyCount
                // entries are filled, starting at result column 5.
                String[] keyVals = new String[5];
                for (int ii=0; ii < keyCount; ii++)
                {
                    keyVals[ii] = rs.getString(ii+5);
                }    
                
                // Column names are recorded from the first rows read only, up to one per requested
                // column; later value rows are assumed to return the columns in the same sorted
                // order.
                if (nMetricCount < columnsToRetrieve.length)
                {
                    currMetricColumns[nMetricCount] = metricColumnName;
                    nMetricCount++;
                }

                if (currentDate == null || currentDate.equals(collectTime) == false)
                {
                    if (result != null && valueRow != null)
                    {
                        setReposDataResultHeader(result, currMetricColumns, getKey());

                        if (getKey() != null)
                        {
                            for (int ii=0; ii < keyCount; ii++)
                            {
                                // keyValues belongs to the row being closed; it is replaced only
                                // after this write, so each row gets its own key parts.
                                valueRow.setValue(keyColumns[ii], keyValues[ii]);
                            }
                        }
                        for (int i=0; i<columnsToRetrieve.length; i++)
                        {
                            valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                        }     
                        valueRow = null;
                    }
                    if (result != null)
                    {
                        setReposDataResultHeader(result, currMetricColumns, getKey());
                        repositoryData.addElement(result);
                    }

                    currentDate = collectTime;
                    result = new EmChartReposMetricResult();
                    result.setComputeTime(collectTime.getTime());
                    keyVal = null;
                    keyValues = null;
                }

                if (keyVal == null || !keyVal.equals(key))
                {
                    if (valueRow != null)
                    {    
                        setReposDataResultHeader(result, currMetricColumns, getKey());

                        if (getKey() != null)
                        {
                            for (int ii=0; ii < keyCount; ii++)
                            {
                                valueRow.setValue(keyColumns[ii], keyValues[ii]);
                            }
                        }
                        for (int i=0; i<columnsToRetrieve.length; i++)
                        {
                            valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                        }     
                    }    
                    keyVal = key;
                    keyValues = keyVals;
                    valueRow = result.addValueRow(rowWidth);
                    currMetricValues = new String[columnsToRetrieve.length];
                    nMetricValueCount = 0;
                }  
                // Add the string value of this row to the array
                currMetricValues[nMetricValueCount] = rs.getString(3);

                nMetricValueCount++;
            }
            // The last row and result are never closed inside the loop, so they are flushed here
            // after the result set is exhausted.
            if (result != null && valueRow != null)
            {
                setReposDataResultHeader(result, currMetricColumns, getKey());
                if (getKey() != null)
                {
                    for (int ii=0; ii < keyCount; ii++)
                    {
                        valueRow.setValue(keyColumns[ii], keyValues[ii]);
                    }
                }
                for (int i=0; i<columnsToRetrieve.length; i++)
                {
                    valueRow.setValue(currMetricColumns[i], currMetricValues[i]);
                }     
            }
            if (result != null)
            {
                setReposDataResultHeader(result, currMetricColumns, getKey());
                repositoryData.addElement(result);
            }
        } 
        finally
        {
            JDBCUtil.close(conn, ps, rs);
            // This is assigned even when the query fails part way, so readers may see the rows
            // gathered so far, or null if the query never began.
            m_repositoryData = repositoryData;
        }
    }
}
