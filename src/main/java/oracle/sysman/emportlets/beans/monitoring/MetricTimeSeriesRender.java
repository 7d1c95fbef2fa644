/*
 * Builds the content of a metric time-series portlet: a one-cell table holding a link to a
 * generated chart image, or a message when nothing can be charted. The full constructor first
 * copies choices from the customization, then lets request parameters override them, then tries
 * the table cache and otherwise loads rows from the database. getSQL and handleData turn the
 * selected targets, type, metric and column into TargetData rows held in m_targets. generateTable
 * then picks one target and metric, fetches transaction keys, asks MetricDetailImageFactory for
 * series data, renders the chart into the chart cache and stores its URL in the table.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.mntr.metrics.MetricDetailImageFactory;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetData;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * This Render class gets the metric time series data from the database.
 * The data is manipulated so that  we can get a graph of the metric value's time series.
 */
public class MetricTimeSeriesRender
  extends BaseRender
{
  /* Portlet private data */
  private Vector m_tgts;
  /**
   * Set only in generateTable, to the display name of the charted target.
   */
  private String m_tgt;
  private String m_metric;
  private String m_column;
  private String m_ttype;
  /**
   * When still null at render time, generateTable charts by day.
   */
  private String m_timeframeURLStr = null;
  private String m_txnName;
  /**
   * GUID of the target from the last row read in handleData; generateTable charts that target.
   */
  private String m_tguid;

  private MetricTimeSeriesCustomization m_cust;

  /** constant strings used strictly in the class */
  private static final String cat = "emportlets.beans.monitoring.MetricTimeSeriesRender";

  /**
   * Base chart size in pixels; the height grows by KEY_SKEW for each extra legend entry.
   */
  private static final int m_width = 420;
  private static final int m_height = 150;
  private static final int KEY_SKEW = 15;

  /**
   * Class constructor with portlet environment variables.
   * @param app ServletContext
   * @param sess HttpSession
   * @param req ServletRequest
   */
  public MetricTimeSeriesRender(ServletContext app, HttpSession sess, ServletRequest req)
  {
    super(app, sess, req);
  }

  /**
   * Class constructor with customization and portlet environment variables.
   * @param cust MetricTimeSeriesCustomization
   * @param app ServletContext
   * @param sess HttpSession
   * @param req ServletRequest
   */
  public MetricTimeSeriesRender(MetricTimeSeriesCustomization cust, ServletContext app, HttpSession sess, ServletRequest req)
  {
    super(app, sess, req);

    // The order matters: customization values are set first so that page parameters read next can
    // override them before data is fetched.
    log(cat, "Init" + new Date());

    initDefaults(cust);

    initPageParams(cust);

    /* If we can't get data from the cache, go to the database */
    if(!initTable()) getData();
  }

  /**
   * Returns the selected target type
   * @return String selected target type
   */
  public String getSelectedTargetType()
  {
    return m_ttype;
  }

  /**
   * Returns the selected target
   * @return String selected target
   */
  public String getSelectedTarget()
  {
    return m_tgt;
  }

  /**
   * Returns the selected metric
   * @return String selected metric
   */
  public String getSelectedMetric()
  {
    return m_metric;
  }

  /**
   * Returns the selected metric column
   * @return String selected metric column
   */
  public String getSelectedColumn()
  {
    return m_column;
  }

  /**
   * Returns the selected transaction
   * @return String selected transaction
   */
  public String getSelectedTransaction()
  {
    return m_txnName;
  }

  /**
   * Convenience method to reset all properties on call
   */
  protected void initDefaults(MetricTimeSeriesCustomization cust)
  {
    m_cust = cust;

    super.initDefaults(cust);

    m_targets = null;

    if( cust == null )
    {
      return;
    }

    if( cust.getSelectedTargets() != null )
    {
      m_tgts = cust.getSelectedTargets();
    }
    if( cust.getInternalTargetType() != null )
    {
      m_ttype = cust.getInternalTargetType();
    }
    if( cust.getSelectedMetric() != null )
    {
      m_metric = cust.getSelectedMetric();
    }
    if( cust.getSelectedMetricColumn() != null )
    {
      m_column = cust.getSelectedMetricColumn();
    }
    if (cust.getSelectedTimeframePageType() != null)
    {
      m_timeframeURLStr = cust.getSelectedTimeframePageType();
    }
    if( cust.getSelectedTransaction() != null )
    {
      m_txnName = cust.getSelectedTransaction();
    }
  }

  /**
   * Reads the page parameters received by the portlet.
   * @param cust MetricTimeSeriesCustomization
   */

  protected void initPageParams(MetricTimeSeriesCustomization cust)
  {

    if (cust == null )
    {
      return;
    }

    super.initPageParams(cust);

    // The parameter holds a comma-separated list of targets that replaces the customized
    // selection.
    String targetList = PortletUtil.getParameter( m_request,
                                                 "em1191mdet_tgts");
    if( (targetList != null) && (targetList.trim().length() > 0) )
    {
      m_tgts = new Vector();
      BaseCustomization.parseTokensToVector(m_tgts, targetList, ",");

      // The target type is read only when a target list was supplied, so a type without targets is
      // ignored.
      targetList = PortletUtil.getParameter( m_request,"em1191mdet_type");
      if( (targetList != null) && (targetList.trim().length() > 0) )
      {
        m_ttype = targetList;
      }
    }

    String  metric = PortletUtil.getParameter( m_request,
                                               "em1191mdet_met");

    String column = PortletUtil.getParameter( m_request,
                                              "em1191mdet_metcol");

    // Metric and column are applied only as a pair; if either is blank, both keep their customized
    // values.
    if( (metric != null) && (column != null) &&
        (metric.trim().length() > 0) && (column.trim().length() > 0))
    {
      m_metric = metric;
      m_column = column;
    }

    String timeframeURLStr = PortletUtil.getParameter( m_request, "em1191timepd");
    if( (timeframeURLStr != null) && (timeframeURLStr.trim().length() > 0) )
    {
        m_timeframeURLStr = timeframeURLStr;
    }
  }

  /**
   * Gets the SQL required to get the selected metric information.
   * @see oracle.sysman.emportlets.beans.monitoring.SQLStatements
   * @return String
   */
  protected String getSQL()
  {
    // The statement text depends on the four selections, so initPageParams must have run before it
    // is built.
    String sql = null;
    sql = SQLStatements.getMetricDetail(m_tgts, m_ttype, m_metric, m_column);
    return sql;
  }

  /**
   * Processes the data obtained from the database into the target data.
   * @param rs ResultSet
   */
  protected void handleData(ResultSet rs)
  {
    log(cat, "Handling Data");

    try
    {
      MetricColumnData mcd = null;
      TargetData td = null;
      // Each row becomes a new TargetData carrying a single MetricColumnData, added to m_targets;
      // how rows for the same GUID are merged is decided by m_targets.
      while( rs != null && rs.next())
      {
        mcd = new MetricColumnData( rs.getString(6));
        mcd.setDisplayName( rs.getString(7));
        mcd.setGuid( rs.getString(8)); // 8
        mcd.setMetricName( rs.getString(9)); // 9
        mcd.setMetricDisplayName( rs.getString(10)); // 10
        mcd.setCurValue( rs.getString(13)); // 13
        mcd.setShortName( rs.getString(11)); // 11
        mcd.setWarningThreshold( rs.getString(13)); // 13
        mcd.setCriticalThreshold( rs.getString(12)); // 12

        td = new TargetData( rs.getString(1));
        td.setGuid( rs.getString(3)); // 3
        // Overwritten on every row, so after the loop it holds the GUID of the last row returned.
        m_tguid = rs.getString(3);
        td.setType( rs.getString(2));
        td.setDisplayName( rs.getString(4)); // 4
        td.setDisplayType( rs.getString(5)); //5
        td.addMetric( mcd);
        m_targets.addRow(td);
      }
      log(cat, "Closing Result Set");
    }
    catch( SQLException se)
    {
      log( Priority.ERROR, cat, "Error in handling: " + se.toString());
      log( Priority.ERROR, cat, "Error in handling: " + se.fillInStackTrace());
      return;
    }
    finally
    {
        // The result set is closed here whether the loop finished or failed.
        JDBCUtil.close(rs);
    }
  }

  /**
   * The column types in the ED TableUIDataSourceImpl Bean.
   * @return int[]
   * @see oracle.sysman.emSDK.data.TableUIDataSourceImpl 
   */
  public int[] getColumnTypes()
  {
    int[] columnTypes = new int[1];
    columnTypes[0] = 101; // image column

    return columnTypes;
  }

  /**
   * Generates the TableDataSource required by ED for each target.
   */
  public void generateTable()
  {
    // Stays true when the table came from the cache; such a table is neither rebuilt nor cached
    // again.
    boolean fedFromCache = true;


    if( m_table == null )
    {
      fedFromCache = false;
      m_table = new oracle.sysman.emSDK.data.TableUIDataSourceImpl( getColumnTypes());

      /* no targets selected: show the default text */
      if( (m_tgts == null) || (m_tgts.size() < 1))
      {
        int[] columnTypes = new int[1];
        columnTypes[0] = 0;

        m_table = new oracle.sysman.emSDK.data.TableUIDataSourceImpl( columnTypes);

        StringBuffer sb = new StringBuffer(120);
        sb.append(PortletUtil.getString( m_rb, "METRIC_DETAILS_DEFAULT_TEXT"));

        m_table.addRows(1);
        m_table.setDataAt(0,0,sb.toString());
        // Returning here skips caching, so the default text is rebuilt on every render.
        return;
      }

      try
      {
        m_table.addRows(1);

        TargetData tgt = null;
        MetricColumnData mcd = null;
        String ticksToBreached = "";
        String ticksOrNotToBreach = "";
        // A GUID not found in m_targets leaves tgt null; the resulting NullPointerException is
        // turned into the no-data message by the outer catch.
        tgt = m_targets.getTarget(m_tguid);
        m_tgt = tgt.getDisplayName();
        
        // Metrics are looked up under metric name followed by column name, e.g. "Load" and
        // "cpuUtil" give "LoadcpuUtil".
        mcd = tgt.getMetric(m_metric + m_column);

        String titleStr = mcd.getMetricDisplayName() + " : " + mcd.getDisplayName();
        String title = null;
        title = tgt.getDisplayName() + " : " + titleStr;
        
        // For these two types the transaction is part of the title, e.g. "Site : Login : Response
        // : Time".
        if(m_ttype.equals("website") || m_ttype.equals("oracle_beacon")) 
        {
            title = tgt.getDisplayName() + " : " + m_txnName + " : " + titleStr;
        }


        String metricColumnDisplay = "";
        // With several targets the header omits the target name and no threshold lines are passed
        // to the chart; with one target, the metric's critical and warning thresholds are passed.
        if(m_targets.getTargetCount() > 1)
        {
          metricColumnDisplay = titleStr;
        }
        else
        {
          metricColumnDisplay = title;
          ticksOrNotToBreach = mcd.getCriticalThreshold();
          ticksToBreached = mcd.getWarningThreshold();
        }

        /* use 1 column */
        String metricColumns[] = { metricColumnDisplay };
        m_table.setColumnNames( metricColumns);

        String  timeframeSelectionValueAsString = this.m_timeframeURLStr;

        // Metric Time Series Metadata
        String  metricTimeSeriesClassificationAsString = "metricDetailTimeSeries";
        if (timeframeSelectionValueAsString == null)
        {
          timeframeSelectionValueAsString = "byDay";
        }
        String  statisticsSelectionValueAsString = "timeSeriesAvg";
        String  currentSystemComponentID = null;
        String  currentURL = null;
        String  agent = null;
        StringBuffer csvFileName = new StringBuffer();

        Vector    targetSelectedVector = new Vector();

        // Collects the name of every loaded target so the data source can produce one series per
        // target.
        if(m_targets.getRowCount() > 0 )
        {
          Set s = m_targets.getTargets().keySet();
          for(Iterator iter = s.iterator(); iter.hasNext();)
          {
            String clientID = (String)iter.next();
            targetSelectedVector.addElement(m_targets.getTarget(clientID).getName());
          }
        }

            try
            {
            EmChartBean chartBean = new EmChartBean();

            Vector targetList = new Vector();
            Vector seriesList = new Vector();
            Vector seriesKeyList = new Vector();

            ChartDataSource ds = null;

            // get the transaction guids associated with this target
            ArrayList txnGuidsList = MetricTimeSeriesCustomization.getAllTransactionGuids(tgt.getType(), tgt.getName(), m_txnName, m_app, m_session, m_request);
            Vector txnGuidsVector = null;
                       
            if(txnGuidsList != null)  
            { 
               txnGuidsVector = new Vector();
               for(int i = 0; i < txnGuidsList.size(); i++)
               {
                  txnGuidsVector.addElement((String)txnGuidsList.get(i));
               }
            }        
            
            // Fills targetList, seriesList and seriesKeyList as side effects; the last two are
            // passed on to the chart attributes below.
            ds = MetricDetailImageFactory.getTimeSeriesDataSource(m_app,(HttpServletRequest) m_request,tgt.getName(), tgt.getType(), mcd.getMetricName(), mcd.getName(),
                                                                    null, timeframeSelectionValueAsString,
                                                                    statisticsSelectionValueAsString,targetSelectedVector,txnGuidsVector, null, null, targetList, seriesList, seriesKeyList);
            
            
            EmChartBoundDataSourceBean boundDS = new EmChartBoundDataSourceBean();
            boundDS.setChartDataSource(ds);
            boundDS.setResolvedChartDataSource(ds);
            chartBean.setDataSource(boundDS);
            
            boolean isLegend = false;
            int adjustHeightForKey = 0;
            // show the legend only if more than 1 transaction is selected
            if(txnGuidsVector.size() > 1)
            {
                isLegend = true;
                adjustHeightForKey = (txnGuidsVector.size() - 1 ) * KEY_SKEW;
            }   
            // The target count replaces, not adds to, the transaction adjustment, and does not by
            // itself turn the legend on; four targets give 45 extra pixels.
            if(targetSelectedVector.size() > 1)
            {
              adjustHeightForKey = (targetSelectedVector.size() - 1 ) * KEY_SKEW;
            }
            
            chartBean.setChartType("timeSeriesChart");
            chartBean.setOrientation("vertical");
            
            MetricDetailImageFactory.setTimeSeriesChartAttributes(chartBean, timeframeSelectionValueAsString, "Time Series", ticksToBreached, ticksOrNotToBreach, 
                                                                  String.valueOf(m_width), String.valueOf(m_height+adjustHeightForKey),isLegend,seriesList,seriesKeyList);
            chartBean.setLegendPosition("south");
            chartBean.resolveAttributes(null);
            // The request must carry the portal render request attribute; otherwise the cast or
            // call throws, and the catch below shows the no-data message.
            String instanceName =((PortletRenderRequest)m_request.getAttribute("oracle.portal.PortletRenderRequest")).getPortletInstance().getInstanceName();
            String beanId = EmChartBean.getCacheKey((HttpServletRequest)m_request , instanceName);
            // generate the chart image; this will be fetched by the DynamicImagePortlet
            chartBean.setCacheKey(beanId);
            // The image is generated now and stored under beanId, so the URL built next can serve
            // it later.
            EmChartBean.getChartImage(chartBean, null, beanId, m_app, (HttpServletRequest)m_request);
            
            // The cell holds only a URL to the dynamic image servlet path with the bean id as its
            // query parameter, not the image itself.
            String dynamicImagePortletGetBeanIdStr = URLUtil.getLink(m_request) + 
                                   "//dynamicImage//emSDK//chart//EmChartBean?" +  
                                   "beanId" +  
                                   "=" +  
                                   beanId; 
          m_table.setImageAt( dynamicImagePortletGetBeanIdStr,0,0);  
              
        }
        catch (Exception pe )
          {
            // Any failure while building the chart discards the partly built table for a one-cell
            // text message naming timeframe, metric and column, and returns before caching.
            log( Priority.ERROR, cat, "Error in handling: " + pe.toString());
            log( Priority.ERROR, cat, "Error in handling: " + pe.fillInStackTrace());

            int[] columnTypes = new int[1];
            columnTypes[0] = 0;

            m_table = new oracle.sysman.emSDK.data.TableUIDataSourceImpl( columnTypes);

            String[] args = new String[3];
            args[0] = getDisplayTimeframe(m_timeframeURLStr);
            args[1] = m_metric;
            args[2] = m_column;

            m_table.addRows(1);
            m_table.setDataAt(0,0,PortletUtil.getString( m_rb, "METRIC_DETAILS_NO_DATA", args));
            return;
          }
      }
      catch( java.lang.NullPointerException npe)
      {
        int[] columnTypes = new int[1];
        columnTypes[0] = 0;

        m_table = new oracle.sysman.emSDK.data.TableUIDataSourceImpl( columnTypes);

        String[] args = new String[3];
        args[0] = getDisplayTimeframe(m_timeframeURLStr);
        args[1] = m_metric;
        args[2] = m_column;

        StringBuffer sb = new StringBuffer(120);
        sb.append( PortletUtil.getString( m_rb, "METRIC_DETAILS_NO_DATA", args));

        m_table.addRows(1);
        m_table.setDataAt(0,0,sb.toString());
        return;
      }
    }

    // Only a table whose chart link was built successfully reaches the cache.
    if( !fedFromCache )
    {
      cacheTable(m_table);
    }
  }

  /**
   * Releases the held references.
   * @throws Throwable
   */
  protected void finalize()
    throws Throwable
  {
    // Clears the selection fields before the superclass finalizer runs.
    m_tgts = null;
    m_tgt = null;
    m_metric = null;
    m_column = null;
    m_ttype = null;
    m_timeframeURLStr = null;
    
    m_tguid = null;

    m_cust = null;

    super.finalize();
  }
}
