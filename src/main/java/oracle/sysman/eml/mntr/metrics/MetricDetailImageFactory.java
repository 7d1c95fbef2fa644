/*
 * Builds GIF time-series charts for a metric detail page, dispatched from getImage on the
 * chartType property. "metricDetailCurrent" charts rows already held in the session cache.
 * "metricDetailTimeSeries" calls the emd_mntr.get_metric_details_ts procedure through the
 * getTimeSeriesDataSource overloads, which gather the primary target plus any comparison targets
 * and keys (read from a session-cached DictionaryData) and turn the returned cursor rows into a
 * SimpleChartDataSource. The chart builders then size and style an EMTimeSeriesChart, add warning
 * and critical threshold lines where allowed, and wrap the rendered GIF bytes in a DynamicImage.
 * Exceptions raised inside the try blocks are logged and yield a null image or data source, and
 * the public static data-source and EmChartBean methods fill caller-supplied Vectors with the
 * fetched rows and with the targets and keys that returned data.
 */
package oracle.sysman.eml.mntr.metrics;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.chart.ChartColumn;
import oracle.sysman.emSDK.chart.ChartDataByKey;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EMChart;
import oracle.sysman.emSDK.chart.EMTimeSeriesChart;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
   An image factory that generates charts for the Metric Detail page in the Monitoring Tab.
 */

public class MetricDetailImageFactory implements Constants, ImageFactory 

{
  /**
    * Saturation.
    */
  private final static float SATURATION = ((float)153/255);

  /**
    * Brightness.
    */
  private final static float BRIGHTNESS = 0.9F;

  /**
    * Brightness Low.
    */
  private static final float BRIGHTNESS_LOW = 0.5F;

  /**
    * Brightness Medium.
    */
  private static final float BRIGHTNESS_MEDIUM = 0.66F;

  /**
  *   Name for the dynamic image factory object (uniquely identifies MetricDetailImageFactory)
  */
  private final static String name = "monitoring/metricDetail";

  // ------------------------
  // our logger
  // ------------------------
  private static Category m_log = Category.getInstance(MetricDetailImageFactory.class);

  /**
   * Line width used by setLineWidth, by the per-series blue lines and by the warning and critical
   * threshold lines.
   */
  private static final int _sLINE_THICKNESS = 2;

  /**
   * Default chart width and height, used when the width or height property is missing or blank and
   * by the overloads that take no size. They reach setSize as the numbers 560 and 200, or setWidth
   * and setHeight as the strings "560" and "200".
   */
  private static final int _sDEFAULT_WIDTH = 560;
  private static final int _sDEFAULT_HEIGHT = 200;


  /**
    Generates the chart for the given set of parameters.
    @param           pContext - The current DynamicImageContext object.
    @param           pProperties - A properties object that contains all the parameters needed to build the chart
    @returns         The DynamicImage representing the chart generated
    */
  public DynamicImage getImage( DynamicImageContext pContext, Properties pProperties )
  {
    // Selects the chart builder from chartType. Every other property is read as a raw string and
    // may be null; for width, height, warning and critical the builders treat null as absent.
    String chartType = pProperties.getProperty("chartType");

    // The "metricDetailCurrent" chart draws from rows already placed in the session cache and
    // makes no database call.
    if (chartType.equals("metricDetailCurrent")) 
    {
      String target        = pProperties.getProperty("target");
      String type          = pProperties.getProperty("type");
      String metric        = pProperties.getProperty("metric");
      String metricColumn  = pProperties.getProperty("metricColumn");
      String keyValue      = pProperties.getProperty("keyValue");
      String pageType      = pProperties.getProperty("pageType");
      String warning       = pProperties.getProperty("warning");
      String critical      = pProperties.getProperty("critical");
      String width         =  pProperties.getProperty("width");
      String height        =  pProperties.getProperty("height");
      if (m_log.isDebugEnabled())
      {
        m_log.debug("*********IN GETIMAGE, REAL TIME()");
      }
      // The interval argument receives the pageType property. Width and height pass through
      // unparsed, so a non-numeric value makes Integer.valueOf throw inside the builder's try
      // block and the result is null.
      return getTimeSeriesChartCurrent(pContext.getServletContext(), pContext.getHttpServletRequest(),
                                target, type, metric, metricColumn, keyValue, pageType, warning, critical, width, height);

    } 
    else if (chartType.equals("metricDetailTimeSeries")) 
    {
      String target          = pProperties.getProperty("target");
      String type            = pProperties.getProperty("type");
      String metric          = pProperties.getProperty("metric");
      String metricColumn    = pProperties.getProperty("metricColumn");
      String keyValue        = pProperties.getProperty("keyValue");
      String pageType        = pProperties.getProperty("pageType");
      String timeSeriesType  = pProperties.getProperty("timeSeriesType");
      String warning         = pProperties.getProperty("warning");
      String critical        = pProperties.getProperty("critical");
      String compareTargets  = pProperties.getProperty("compareTargets");
      String compareKeys     = pProperties.getProperty("compareKeys");
      String metricLatestValue = pProperties.getProperty("metricLatestValue");
      String collectionTime  = pProperties.getProperty("collectionTime");
      String width           = pProperties.getProperty("width");
      String height          = pProperties.getProperty("height");


      if (m_log.isDebugEnabled())
      {
        m_log.debug("*********IN GETIMAGE, TIME SERIES");
      }

      // For history charts, the compareTargets and compareKeys flags travel along with an optional
      // latest value and its collection time, so the data source can add comparison series and a
      // final point.
      return getTimeSeriesChart(pContext.getServletContext(),
                                pContext.getHttpServletRequest(),
                                target, type, metric, metricColumn,
                                keyValue, pageType, timeSeriesType,
                                warning, critical, compareTargets,
                                compareKeys, metricLatestValue, collectionTime, width, height);
    }
    else
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("*********IN GETIMAGE, UNKNOWN TYPE");
      }
      // Any other chartType, including a misspelled one, yields no image rather than an error.
      return null;
    }
  }

  /**
    @returns         The name for the MetricDetailImageFactory
    */
  public String getName() 
  {
    // Returns the fixed key "monitoring/metricDetail" that identifies this factory.
    return name;
  }

  /*----------------------------------------------------------------------------------
   * get the time series chart
   */
  private DynamicImage getTimeSeriesChart(ServletContext pContext,
                                          HttpServletRequest pRequest,
                                          String pTarget,
                                          String pType,
                                          String pMetricName,
                                          String pMetricColumn,
                                          String pKeyValue,
                                          String pPageType,
                                          String pTimeSeriesType,
                                          String pWarning,
                                          String pCritical,
                                          String pCompareTargets,
                                          String pCompareKeys,
                                          String pMetricLatestValue,
                                          String pCollectionTime)
  {
    // Same as the full overload, with the 560 by 200 default size passed as strings.
    return getTimeSeriesChart(pContext,
				              pRequest,
                              pTarget,
                              pType,
                              pMetricName,
                              pMetricColumn,
                              pKeyValue,
                              pPageType,
                              pTimeSeriesType,
                              pWarning,
                              pCritical,
                              pCompareTargets,
                              pCompareKeys,
                              pMetricLatestValue,
                              pCollectionTime,
                              String.valueOf(_sDEFAULT_WIDTH),
                              String.valueOf(_sDEFAULT_HEIGHT));
  }

  /**
   * Fetches the data source, builds an EMTimeSeriesChart from it, styles it and renders it to GIF
   * bytes. The three Vectors created below are filled by getTimeSeriesDataSource as a side effect:
   * resultRows receives every chart row, and the other two receive the distinct targets and keys
   * that returned data. Returns null when an exception is thrown inside the try block.
   */
  private DynamicImage getTimeSeriesChart(ServletContext pContext,
                                          HttpServletRequest pRequest,
                                          String pTarget,
                                          String pType,
                                          String pMetricName,
                                          String pMetricColumn,
                                          String pKeyValue,
                                          String pPageType,
                                          String pTimeSeriesType,
                                          String pWarning,
                                          String pCritical,
                                          String pCompareTargets,
                                          String pCompareKeys,
                                          String pMetricLatestValue,
                                          String pCollectionTime,
                                          String pWidth,
                                          String pHeight)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug(">>>>>>>>MetricDetailImageFactory.getTimeSeriesChart IN");
    }

    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), pRequest);

    DynamicImage dynamicImage = null;
    Vector       resultRows = new Vector();
    Vector       targetListWithData = new Vector();
    Vector       keyListWithData = new Vector();
    // All data is fetched before the chart exists, so the Vectors hold content only after this
    // call returns. resultRows is the same Vector the data source was built from, so its size
    // below is the row count of the chart data.
    final ChartDataSource data = getTimeSeriesDataSource(pContext, pRequest, pTarget, pType, pMetricName, pMetricColumn,
                                                   pKeyValue, pPageType, pTimeSeriesType, pCompareTargets,
                                                   pCompareKeys, pMetricLatestValue, pCollectionTime, resultRows, targetListWithData, keyListWithData);
    try
    {
      final String axisLabel = resBundle.getString("TIMESERIES");
      EMTimeSeriesChart chart = null;

      // Rollup pages (byWeek, byMonth) pass 10 as the second EMTimeSeriesChart argument. Every
      // other page type passes 13, the same value the current-data chart uses.
      if ( "byWeek".equals(pPageType)  ||
           "byMonth".equals(pPageType))
      {
        chart = new EMTimeSeriesChart(data, 10);
      }
      else
      {
        chart = new EMTimeSeriesChart(data, 13);
      }

      if (chart != null)
      {
        chart.setLocale(NLSUtil.getClientLocale(pRequest));

        // Size, title, background, legend and threshold lines are applied before the data is read
        // and rendered.
        setTimeSeriesChartAttributes(chart, pPageType, axisLabel, pWarning, pCritical,
                                     pWidth, pHeight, pCompareTargets, pCompareKeys, targetListWithData, keyListWithData);

        // set it as pda or supress if the we are in em2go
        if (EMServletUtil.isEm2goApp(pRequest))
        {
          chart.setPdaDisplay(true);
        }

        // GIF_DIRECTORY is a static field of EMChart, so this assignment is shared by every chart
        // in the JVM and is reset to the web application root on each request.
        EMChart.GIF_DIRECTORY = pContext.getRealPath("/");

        // The loop below reads the chart's data source only after this call.
        chart.getData();

        // With exactly one row, each series and column is given a blue line of the standard
        // thickness. One row can be a single collected sample, or only the appended latest value
        // when the query returned nothing.
        if (resultRows.size() == 1)

        {
          Vector chartDataVector = chart.getDataSource().getData();

          if (m_log.isDebugEnabled())
          {
            m_log.debug("DATABYKEYS SIZE = "+chartDataVector.size());
          }

          for (int idata = 0; idata < chartDataVector.size(); idata++)
          {
            // Each element of the data source is a ChartDataByKey whose key names one series, such
            // as a target name or a key label.
            ChartDataByKey dataByKeyObject = (ChartDataByKey)chartDataVector.elementAt(idata);

            for (int i = 0; i < chart.getDataSource().getColumnCount(); i++)
            {
              if (m_log.isDebugEnabled())
              {
                m_log.debug(">>>>>>COUNTER i = "+i);
              }

              ChartColumn myColumn = chart.getDataSource().getColumn(i);

              // Series lines are addressed by the pair of series key and column name.
              chart.setSeriesLineAttributes((String)dataByKeyObject.getKey(), myColumn.getName(), Color.blue, _sLINE_THICKNESS);
            }
          }
        }

        // Renders the chart to GIF bytes in memory, and the resulting stream is handed to
        // DynamicImage as is.
        final ByteArrayOutputStream stream = chart.getRenderer("foo.gif").getChartGIF();
        dynamicImage = new DynamicImage(stream);
      }
    }
    catch (IOException e)
    {
      m_log.error(e.getMessage(), e);
    }
    catch (Exception e)
    {
      // Any other failure, including a non-numeric width or height, is logged and leaves
      // dynamicImage null.
      m_log.error(e.getMessage(), e);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("MetricDetailImageFactory.getTimeSeriesChart OUT");
    }

    return dynamicImage;
  }



  /*...............................................................................
  *  Get and return the time series chart data source
  ...............................................................................*/
  public static ChartDataSource getTimeSeriesDataSource(ServletContext pContext,
                                              HttpServletRequest pRequest,
                                              String pTarget,
                                              String pType,
                                              String pMetricName,
                                              String pMetricColumn,
                                              String pKeyValue,
                                              String pPageType,
                                              String pTimeSeriesType,
                                              String pCompareTargets,
                                              String pCompareKeys,
                                              String pMetricLatestValue,
                                              String pCollectionTime,
                                              Vector resultRows,
                                              Vector targetListWithData,
                                              Vector keyListWithData)
  {
     // Builds the target list and the key list from the string flags and the session cache, then
     // forwards both to the Vector overload. The primary target is always at index 0, and the
     // primary key is at index 0 when pKeyValue is non-empty.
     boolean hasCompareTargets = false;
     Vector targetList = new Vector();
     boolean hasCompareKeys = false;
     Vector compareKeysList = new Vector();

    // getSession(true) creates a session if none exists, so the cache lookup has a session to
    // read.
    HttpSession session = pRequest.getSession(true);

    // Passes a null prefix, whereas getTimeSeriesChartCurrent passes
    // "monitoring/metricDetailCurrent" for its cache key.
    String cacheName = MetricDetailDataObject.getCacheName(null, pTarget, pType, pMetricName, pMetricColumn, pKeyValue);
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pContext, CacheManager.class.getName());
    DictionaryData mbd = (DictionaryData) cacheManager.getCachedObject(session, cacheName);  // the cache holds the compareTargets & compareKeys

    // Only the exact string "true" turns comparison on; null, "TRUE" or "yes" leave it off.
    if ("true".equals(pCompareTargets))
    {
      hasCompareTargets = true;
      if (m_log.isDebugEnabled())
      {
        m_log.debug(">>>>>>>HAS COMPARETARGETS IS TRUE");
      }
    }

    // The primary target is added first whatever the flag, so the list has more than one entry
    // only when comparison targets were found.
    targetList.addElement(pTarget);
    // A missing cache entry drops comparison targets even when the flag is true.
    if (hasCompareTargets && mbd != null)
    {

      String compareTargetString = (String)mbd.selectValue(null, "compareTargets");
      if (compareTargetString != null)
      {
        // Either ';' or ',' separates names, so "db1;db2,db3" yields three targets appended after
        // the primary one.
        StringTokenizer st = new StringTokenizer(compareTargetString, ";,");

        while (st != null && st.hasMoreTokens())

        {
          String temp = st.nextToken();
          // Duplicates are kept, so a comparison target equal to the primary target is added a
          // second time.
          if (temp != null && !temp.equals(""))
          {
            targetList.addElement(temp);
          }
        }
      }
    }
    if ("true".equals(pCompareKeys))

    {
      hasCompareKeys = true;
      if (m_log.isDebugEnabled())
      {
        m_log.debug(">>>>>>>HAS COMPARETARGETS IS TRUE");
      }
    }
    // A null or empty primary key is not added. With no key and no cached keys the list stays
    // empty and the query overload treats the metric as keyless.
    if (pKeyValue != null && !pKeyValue.equals(""))
    {
      compareKeysList.addElement(pKeyValue);
    }
    // Cached keys are appended after the primary key, split on ';' or ',' like the target list.
    if (hasCompareKeys && mbd != null)
    {

      String compareKeysString = (String)mbd.selectValue(null, "compareKeys");
      if (compareKeysString != null)
      {
        StringTokenizer st = new StringTokenizer(compareKeysString, ";,");

        while (st != null && st.hasMoreTokens())

        {
          String temp = st.nextToken();

          if (temp != null && !temp.equals(""))

          {
            compareKeysList.addElement(temp);
          }
        }
      }
    }

    // Hands the finished lists to the overload that takes both as Vectors, which runs the query.
    return getTimeSeriesDataSource(pContext,
                                   pRequest,
                                   pTarget,
                                   pType,
                                   pMetricName,
                                   pMetricColumn,
                                   pKeyValue,
                                   pPageType,
                                   pTimeSeriesType,
                                   targetList,
                                   compareKeysList,
                                   pMetricLatestValue,
                                   pCollectionTime,
                                   resultRows,
                                   targetListWithData,
                                   keyListWithData);
  }

  /*...............................................................................
  *  Get and return the time series chart data source
  *  for multiple targets and multiple keys
  ...............................................................................*/
  public static ChartDataSource getTimeSeriesDataSource(ServletContext pContext,
                                              HttpServletRequest pRequest,
                                              String pTarget,
                                              String pType,
                                              String pMetricName,
                                              String pMetricColumn,
                                              String pKeyValue,
                                              String pPageType,
                                              String pTimeSeriesType,
                                              Vector pTargetList,
                                              String pCompareKeys,
                                              String pMetricLatestValue,
                                              String pCollectionTime,
                                              Vector resultRows,
                                              Vector targetListWithData,
                                              Vector keyListWithData)

  {
    // Variant for callers that already hold the target list. Only the key list is built here, from
    // pKeyValue and the cached "compareKeys" string, under the same rules as the string overload.
    boolean hasCompareKeys = false;
    Vector compareKeysList = new Vector();

    HttpSession session = pRequest.getSession(true);

    String cacheName = MetricDetailDataObject.getCacheName(null, pTarget, pType, pMetricName, pMetricColumn, pKeyValue);
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pContext, CacheManager.class.getName());
    DictionaryData mbd = (DictionaryData) cacheManager.getCachedObject(session, cacheName);

    if ("true".equals(pCompareKeys))

    {
      hasCompareKeys = true;
      if (m_log.isDebugEnabled())
      {
        m_log.debug(">>>>>>>HAS COMPARETARGETS IS TRUE");
      }
    }
    if (pKeyValue != null && !pKeyValue.equals(""))
    {
      compareKeysList.addElement(pKeyValue);
    }
    if (hasCompareKeys && mbd != null)
    {

      String compareKeysString = (String)mbd.selectValue(null, "compareKeys");
      if (compareKeysString != null)
      {
        StringTokenizer st = new StringTokenizer(compareKeysString, ";,");

        while (st != null && st.hasMoreTokens())

        {
          String temp = st.nextToken();

          if (temp != null && !temp.equals(""))

          {
            compareKeysList.addElement(temp);
          }
        }
      }
    }

    // pTargetList is forwarded unchanged and may be null; the next overload replaces null with an
    // empty list.
    return getTimeSeriesDataSource(pContext,
                                   pRequest,
                                   pTarget,
                                   pType,
                                   pMetricName,
                                   pMetricColumn,
                                   pKeyValue,
                                   pPageType,
                                   pTimeSeriesType,
                                   pTargetList,
                                   compareKeysList,
                                   pMetricLatestValue,
                                   pCollectionTime,
                                   resultRows,
                                   targetListWithData,
                                   keyListWithData);
  }

  /*...............................................................................
  *  Get and return the time series chart data source
  *  for both multiple targets and multiple keys
  ...............................................................................*/
  public static ChartDataSource getTimeSeriesDataSource(ServletContext pContext,
                                              HttpServletRequest pRequest,
                                              String pTarget,
                                              String pType,
                                              String pMetricName,
                                              String pMetricColumn,
                                              String pKeyValue,
                                              String pPageType,
                                              String pTimeSeriesType,
                                              Vector pTargetList,
                                              Vector pCompareKeysList,
                                              String pMetricLatestValue,
                                              String pCollectionTime,
                                              Vector resultRows,
                                              Vector targetListWithData,
                                              Vector keyListWithData) {

     // Runs the query and shapes each cursor row into a chart row. A row is [series label,
     // timestamp, value] when the page is byDay or several targets or keys are compared, and
     // [target, timestamp, maximum, minimum, average] otherwise. The column layout given to
     // SimpleChartDataSource follows the same choice. resultRows, targetListWithData and
     // keyListWithData are appended to, not cleared.
     if (m_log.isDebugEnabled())
     {
       m_log.debug("targetList INCOMING:"+pTargetList);
       m_log.debug("compareKeysList INCOMING:"+pCompareKeysList);
       m_log.debug("targetListWithData INCOMING:"+targetListWithData);
       m_log.debug("keyListWithData INCOMING:"+keyListWithData);
     }

    ChartDataSource data = null;

    ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), pRequest);

    ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(pContext, ConnectionService.class.getName());

    Timestamp maxTimestamp = null;
    boolean hasKeyValues = false;
    boolean multipleKeys = false;
    boolean bAddLatestValue = false;

    // Null lists are treated as empty so the size checks below need no null test.
    if (pTargetList == null)
      pTargetList = new Vector();
    if (pCompareKeysList == null)
      pCompareKeysList = new Vector();

    int sizeOfTargetList = pTargetList.size();
    int sizeOfKeyValueList = pCompareKeysList.size();

    // hasKeyValues decides whether the latest-timestamp check must also match the first key.
    // multipleKeys switches series labels from target names to key labels.
    if (sizeOfKeyValueList > 0)
       hasKeyValues = true;

    if (sizeOfKeyValueList > 1)
       multipleKeys = true;

      Timestamp latestTimestamp = null;

      // A latest value is appended only on rollup pages, and only when both the value and its
      // collection time are non-blank; pageType "byDay", for example, never gets one.
      if (pMetricLatestValue != null && pMetricLatestValue.trim().length() > 0 &&
          pCollectionTime != null && pCollectionTime.trim().length() > 0&&
          ("byWeek".equals(pPageType) || "byMonth".equals(pPageType))
         )
      {
        bAddLatestValue = true;
        // Timestamp.valueOf expects the JDBC escape form yyyy-mm-dd hh:mm:ss[.fffffffff] and
        // throws IllegalArgumentException otherwise. This call sits outside the try block below.
        latestTimestamp = Timestamp.valueOf(pCollectionTime);
        if (m_log.isDebugEnabled())
        {
          m_log.debug(">>>>>>>CAN ADD LATEST VALUE");
        }
      }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rset = null;
    Timestamp t_tstamp = null;
    Timestamp maxTstampHour = null;
    String tstampHour = "";
    String ctext = "";
    String[] tlist = null;
    String[] klist = null;

    // create the string arrays for the PL/SQL call
    // only when the lists hold more than one entry
    if (sizeOfTargetList > 1)
    {
      // With a single target tlist stays null, and the procedure still receives the target through
      // parameter 1.
      tlist = new String[sizeOfTargetList];
      for (int i = 0; i < sizeOfTargetList; i++) {
        tlist[i] = (String)pTargetList.elementAt(i);
      }
    }

    if (sizeOfKeyValueList > 1)
    {
      klist = new String[sizeOfKeyValueList];
      for (int i = 0; i < sizeOfKeyValueList; i++) {
        klist[i] = (String)pCompareKeysList.elementAt(i);
      }
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("targetList:"+pTargetList);
      m_log.debug("targetType:"+pType);
      m_log.debug("metricName:"+pMetricName);
      m_log.debug("metricColumn:"+pMetricColumn);
      m_log.debug("KEY VALUE List : "+pCompareKeysList);
    }

    try
    {
      // The connection comes from the connection service for this request. It is closed with the
      // statement and cursor in the finally block.
      conn = (OracleConnection)connSvc.getConnection(pRequest);
      // Parameters 1 to 8 are inputs: target, type, metric, column, key value, page type, target
      // array and key array. Parameter 9 returns a REF CURSOR with the rows.
      stmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_metric_details_ts(?,?,?,?,?,?,?,?,?); end;");

      stmt.setString(1, pTarget);
      stmt.setString(2, pType);
      stmt.setString(3, pMetricName);
      stmt.setString(4, pMetricColumn);
      stmt.setString(5, pKeyValue);
      stmt.setString(6, pPageType);

      // Both arrays use the SQL collection type SMP_EMD_STRING_ARRAY, and a null Java array is
      // passed where no list was built.
      ArrayDescriptor desc0 = ArrayDescriptor.createDescriptor( "SMP_EMD_STRING_ARRAY", conn );
      ARRAY targetArray = new ARRAY(desc0, conn, tlist);
      stmt.setARRAY(7, targetArray);

      ArrayDescriptor desc = ArrayDescriptor.createDescriptor( "SMP_EMD_STRING_ARRAY", conn );
      ARRAY keyArray = new ARRAY(desc, conn, klist);
      stmt.setARRAY(8, keyArray);
      stmt.registerOutParameter(9, OracleTypes.CURSOR);
      stmt.execute();
      rset = stmt.getCursor(9);

      // Composite keys are read from at most five key_partN_value columns, which is why these
      // arrays have five slots.
      String[] keyPartValues = new String[5];
      String tmpStr = "";
      int keyPartValOffset = 0;

      // Column positions are resolved once by name, so the row loop reads by index.
      int targetNameIndex = rset.findColumn("target_name");
      int keyValueIndex = rset.findColumn("key_value");
      int numKeysIndex = rset.findColumn("num_keys");
      int keyPartValIndices[] = new int[5];
      for (int i = 0; i < 5; i++) {
        keyPartValIndices[i] = rset.findColumn("key_part" + (i+1) + "_value");
      }
      int maximumIndex = -1;
      int minimumIndex = -1;
      int timestampIndex;
      int avgIndex;

      // Raw page types read collection_timestamp and value. Rollup pages read rollup_timestamp and
      // value_average plus the maximum and minimum columns, whose indices otherwise stay at -1.
      if ( !(pPageType.equals("byWeek")  || pPageType.equals("byMonth")) )
      {
        timestampIndex = rset.findColumn("collection_timestamp");
        avgIndex = rset.findColumn("value");
      }
      else
      {
        timestampIndex = rset.findColumn("rollup_timestamp");
        maximumIndex = rset.findColumn("value_maximum");
        minimumIndex = rset.findColumn("value_minimum");
        avgIndex = rset.findColumn("value_average");
      }

      while (rset.next())
      {
        String targetNameChartLine = rset.getString(targetNameIndex);
        String keyValueChartLine = rset.getString(keyValueIndex);
        Timestamp rowAvgTimestamp = rset.getTimestamp(timestampIndex);
        String rowAvgValue = rset.getString(avgIndex);
        Object objData[];

        // The three-element layout is used whenever rows may belong to more than one series. The
        // five-element min-max-avg layout is used only for a single target with at most one key on
        // a non-byDay page.
        if (pPageType.equals("byDay") || sizeOfTargetList > 1 || multipleKeys)
        {
          objData = new Object[3];

          // Without multiple keys the series is named by target, so comparing targets gives one
          // line per target_name.
          if (!multipleKeys)
          {

            objData[0] = targetNameChartLine;
          }
          else
          {
            int numKeys = rset.getInt(numKeysIndex);
            StringBuffer textLineSB;
            // A single-part key uses key_value directly. A composite key joins its parts with ';',
            // so parts "sda" and "p1" give the label "sda;p1".
            if (numKeys == 1)
            {
              objData[0] = keyValueChartLine;
            }
            else if (numKeys > 1)
            {
              textLineSB = new StringBuffer();
              for (int i = 0; i < numKeys; i++) {
                keyPartValues[i] = rset.getString(keyPartValIndices[i]);
                if (i != 0)
                {
                  textLineSB.append(";");
                }
                textLineSB.append(keyPartValues[i]);
              }
              objData[0] = textLineSB.toString();
            }
               // Records each distinct key label that returned data, in first-seen order.
               addToKeyListWithData(keyListWithData, (String)objData[0]);
               // When this row is for the first (primary) key, its label is kept in tmpStr so that
               // a latest-value point can join the same series.
               if (keyValueChartLine.equals((String)pCompareKeysList.elementAt(0))) {
                   tmpStr = (String)objData[0];
               }
          }
          objData[1] = rowAvgTimestamp;
          objData[2] = rowAvgValue;
          resultRows.addElement(objData);
          // Targets that returned data are recorded only on the three-element path.
          addToTargetListWithData(targetListWithData, targetNameChartLine);
        }
        else        {
          // Single-series rollup row: the primary target as key, then maximum, minimum and average
          // at indices 2, 3 and 4. These positions match the max and min column indices set below.
          objData = new Object[5];
          objData[0] = pTarget;
          objData[1] = rowAvgTimestamp;
          objData[2] = rset.getString(maximumIndex);
          objData[3] = rset.getString(minimumIndex);
          objData[4] = rowAvgValue;
          resultRows.addElement(objData);
        }


        // maxTimestamp tracks the newest row of the primary target and, when keys exist, of the
        // first key only. Newer rows of comparison series therefore do not move it.
        if (targetNameChartLine.equals(pTarget) && (!hasKeyValues ||
           (hasKeyValues && keyValueChartLine.equals((String)pCompareKeysList.elementAt(0)))) &&
           (maxTimestamp == null || rowAvgTimestamp.after(maxTimestamp)))
        {
          maxTimestamp = rowAvgTimestamp;
        }
      }

        // add the latest value when it is more than an hour newer than the last collected point
        if (bAddLatestValue && (maxTimestamp == null ||
            ((latestTimestamp.getTime() - maxTimestamp.getTime() > 3600000))))
        {
          // The extra point takes the same row shape as the fetched rows: five elements for a
          // single min-max-avg series, three otherwise. For example, with maxTimestamp 10:00 a
          // collection time of 11:30 gives a gap of 5400000 ms, so the point is added, while 10:45
          // gives 2700000 ms and it is not.
          if (sizeOfTargetList <= 1 && !multipleKeys)
          {
            if (m_log.isDebugEnabled())
            {
              m_log.debug(">>>>>>> Add one more point for min-max-avg chart");
            }
            // All three value slots hold the latest value, so the point has equal maximum, minimum
            // and average.
            Object objData[] = new Object[5];
            objData[0] = pTarget;
            objData[3] = pMetricLatestValue;
            objData[4] = pMetricLatestValue;
            objData[1] = latestTimestamp;
            objData[2] = pMetricLatestValue;
            resultRows.addElement(objData);
          }
          else
          {
            if (m_log.isDebugEnabled())
            {
              m_log.debug(">>>>>>> Add one more point for avg chart");
            }
            Object objData[] = new Object[3];
            // With several keys the point joins the primary key's series through tmpStr; otherwise
            // it joins the primary target's series.
            if (!multipleKeys)
                objData[0] = pTarget;
            else
                objData[0] = tmpStr;
            objData[1] = latestTimestamp;
            objData[2] = pMetricLatestValue;
            resultRows.addElement(objData);
          }
        }
      if (m_log.isDebugEnabled())
      {
        m_log.debug("TIMESTAMP :"+pCollectionTime);
        m_log.debug("LATEST VALUE :"+pMetricLatestValue);

        m_log.debug("number of results:"+resultRows.size());
      }
      // rows includes any appended latest-value point.
      int rows = resultRows.size();
      // In both row layouts column 0 is the series key and column 1 the timestamp; only the value
      // columns differ below.
      data = new SimpleChartDataSource(resultRows);
      data.setKey(0, "", "String");
      data.setTimeSeriesColumn(1, "", "String", null);
      // check if chart is a min-max-avg chart
      if ((pPageType.equals("byWeek") || pPageType.equals("byMonth")) &&
             sizeOfTargetList <= 1 && !multipleKeys)
      {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Chart type is TIME SERIES MIN MAX");
          }

          // With more than one row the chart gets two columns that both read the average at index
          // 4. AVG_LINE is a plain line; MIN_MAX_AVG_LINE also takes its band from maximum index 2
          // and minimum index 3. A single row gets only the MIN_MAX_AVG_LINE column, with no band
          // indices set.
          if (rows > 1)
          {
              data.addColumn(4, resBundle.getString("AVG_LINE"), "Number");
              ChartColumn minMaxAvgColumn = data.addColumn(4, resBundle.getString("MIN_MAX_AVG_LINE"), "Number");
              minMaxAvgColumn.setMaxColIndex(2);
              minMaxAvgColumn.setMinColIndex(3);
          }
          else
          {
              data.addColumn(4, resBundle.getString("MIN_MAX_AVG_LINE"), "Number");
          }
      }
      else
      {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Chart type is TIME SERIES AVG");
          }
        // Raw page types get an unlabeled value column at index 2. Rollup pages with comparisons
        // label that column AVG_LINE.
        if (!(pPageType.equals("byWeek")  || pPageType.equals("byMonth")))
        {
          data.addColumn(2, "", "Number");
        }
        else {
          data.addColumn(2, resBundle.getString("AVG_LINE"), "Number");
        }
      }

    }
    catch (IOException ioe)
    {
        m_log.error(ioe.getMessage(), ioe);
    }
    catch (SQLException sqe)
    {
        m_log.error(sqe.getMessage(), sqe);
    }
    catch (Exception e)
    {
        // Exceptions are only logged. data is still returned, and it is null if the failure came
        // before the SimpleChartDataSource was created.
        m_log.error(e.getMessage(), e);
    }
    finally
       {
         // Closes the cursor, statement and connection on every path, including when the query
         // threw.
         JDBCUtil.close(conn, stmt, rset);
       }
    return data;
  }

  /**
   * Applies size, title, white background, legend position, line width and automatic colors to an
   * EMTimeSeriesChart. The threshold lines are added afterwards, and only when no comparison flag
   * is "true".
   */
  private static void setTimeSeriesChartAttributes(EMTimeSeriesChart chart, String pPageType, String pAxisLabel, String pWarning, String pCritical,
	String pWidth, String pHeight, String pCompareTargets, String pCompareKeys, Vector pTargetListWithData, Vector pKeyListWithData)

  {
    int theWidth = _sDEFAULT_WIDTH;
    int theHeight = _sDEFAULT_HEIGHT;

    // Null or blank sizes fall back to 560 by 200. A non-numeric size throws NumberFormatException
    // to the caller, where getTimeSeriesChart logs it and returns null.
    if ( pWidth != null && pWidth.trim().length() > 0)
    {
      theWidth = Integer.valueOf(pWidth);
    }
    if ( pHeight != null && pHeight.trim().length() > 0)
    {
      theHeight = Integer.valueOf(pHeight);
    }

    chart.setSize(theWidth, theHeight);
    chart.setTitle(pAxisLabel, false);
    chart.setBackgroundColor(Color.white);
    chart.setLegendPosition(4);
    chart.setLineWidth(_sLINE_THICKNESS);
    chart.setSeriesColorsAutomatic(true);

    // An unparseable or missing threshold stays 0. The checks below draw lines only for values
    // above 0, so zero and negative thresholds are never drawn.
    double warning = 0;
    if (pWarning != null) {
      try {
        warning = Double.valueOf(pWarning).doubleValue();
      } catch (NumberFormatException e) {}
    }

    double critical = 0;
    if (pCritical != null) {
      try {
        critical = Double.valueOf(pCritical).doubleValue();
      } catch (NumberFormatException e) {}
    }


    // threshold lines are only drawn when nothing is being compared
    if ("true".equals(pCompareTargets) ||
        "true".equals(pCompareKeys))
    {
      ;
    }
    else {

       if (warning > 0) {
        chart.addThresholdLine("Warning", warning, Color.yellow,_sLINE_THICKNESS);
      }
      if (critical > 0) {
        chart.addThresholdLine("Critical", critical, Color.red,_sLINE_THICKNESS);
      }

      chart.disableThresholdsInLegend();
    }
  }

  /**
   * Configures an EmChartBean with size, title, a time granularity chosen by page type, and
   * thresholds. Unlike the EMTimeSeriesChart version, width and height are passed on as strings
   * without parsing.
   */
  public static void setTimeSeriesChartAttributes(EmChartBean bean, String pageType, String axisLabel, String warning, String critical, String pWidth, String pHeight, boolean multipleKeys,Vector targetList, Vector compareKeysList)
  {
       String theWidth = _sDEFAULT_WIDTH + "";
       String theHeight = _sDEFAULT_HEIGHT + "";


       if (pWidth != null && pWidth.trim().length() > 0)
            theWidth = pWidth;
       if (pHeight != null && pHeight.trim().length() > 0)
            theHeight = pHeight;

        bean.setWidth(theWidth);
        bean.setHeight(theHeight);
        bean.setTitle(axisLabel);

       // The series count is the target count unless several keys are compared, in which case it
       // is the key count. For example, two targets with multipleKeys false give 2, so no
       // thresholds are set.
       int numberOfSeries = 0;
        if (!multipleKeys)
            numberOfSeries = targetList.size();
        else
            numberOfSeries = compareKeysList.size();
        if (m_log.isDebugEnabled())
        {
           m_log.debug(">>>>>>>>>NUM SERIES SIZE IS : "+numberOfSeries);
        }

      // The rollup pages byWeek and byMonth use "HOUR" granularity, and every other page type uses
      // "SECOND".
      if ("byWeek".equals(pageType)  || "byMonth".equals(pageType))
      {
            bean.setTimeGranularity("HOUR");
      }
      else
      {
            bean.setTimeGranularity("SECOND");
      }

            bean.setSeriesColorsAutomatic("TRUE");

            // Parsed like the chart version: unparseable or missing values stay 0, and a value of
            // 0 or less is not set.
            double warningValue = 0;
            if (warning != null) {
              try {
                warningValue = Double.valueOf(warning).doubleValue();
              } catch (NumberFormatException e) {}
            }

            double tvalue = 0;
            if (critical != null) {
              try {
                tvalue = Double.valueOf(critical).doubleValue();
              } catch (NumberFormatException e) {}
            }
        // thresholds are only shown for a single series
        if (numberOfSeries == 1)
        {

                if (warningValue > 0) {
                  bean.setWarningThreshold(new Double(warningValue));
                }

                if (m_log.isDebugEnabled())
                {
                  m_log.debug("tvalue: " + tvalue);
                }

                if (tvalue > 0) {
                  bean.setCriticalThreshold(new Double(tvalue));
                }
        }

  }


  // -----------------------------------------------------------------------------
  // get the time series dynamic chart
  // -----------------------------------------------------------------------------
  private static DynamicImage getTimeSeriesChartCurrent(
                      ServletContext servletContext,
                      HttpServletRequest pRequest,
                      String pTarget,
                      String pType,
                      String pMetricName,
                      String pMetricColumn,
                      String pKeyValue,
                      String pTimeInterval,
                      String pWarning,
                      String pCritical)
  {
      // Same as the full overload, with the default 560 by 200 size.
      return getTimeSeriesChartCurrent(servletContext,
                                      pRequest,
                                      pTarget,
                                      pType,
                                      pMetricName,
                                      pMetricColumn,
                                      pKeyValue,
                                      pTimeInterval,
                                      pWarning,
                                      pCritical,
                                      String.valueOf(_sDEFAULT_WIDTH),
                                      String.valueOf(_sDEFAULT_HEIGHT));
  }

  // -----------------------------------------------------------------------------
  // get the time series dynamic chart
  // -----------------------------------------------------------------------------
  private static DynamicImage getTimeSeriesChartCurrent(
                      ServletContext servletContext,
                      HttpServletRequest pRequest,
                      String pTarget,
                      String pType,
                      String pMetricName,
                      String pMetricColumn,
                      String pKeyValue,
                      String pTimeInterval,
                      String pWarning,
                      String pCritical,
                      String pWidth,
                      String pHeight)
  {

    // Charts rows already cached in the session for the current-data page and makes no database
    // call. Returns null when nothing is cached under the key, or when building the chart throws
    // inside the try block.
    DynamicImage dynamicChart = null;
    ChartDataSource data = null;
    EMTimeSeriesChart chart = null;

     ResourceBundle resBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), pRequest);
     CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
     // The cache key uses the "monitoring/metricDetailCurrent" prefix, where
     // getTimeSeriesDataSource passes null.
     String key = MetricDetailDataObject.getCacheName("monitoring/metricDetailCurrent", pTarget, pType, pMetricName, pMetricColumn, pKeyValue);

     if (m_log.isDebugEnabled())
     {
       m_log.debug("cacheName: " + key);
     }

     // getSession() without an argument creates a session when none exists.
     Object[] tuple = (Object[]) cacheManager.getCachedObject(pRequest.getSession(), key);
     if (tuple == null)
     {
       return dynamicChart;
     }
     // Only element 2 of the cached tuple is used. It must be a Vector whose elements are Object[]
     // rows of [series key, timestamp, value].
     Vector resultVector = (Vector) tuple[2];

      // copyInto replaces each preallocated inner array with the cached row itself, so a row of
      // another length is kept as it is. A non-array element throws ArrayStoreException, and this
      // happens before the try block.
      Object[][] dataArray = new Object[resultVector.size()][3];
      resultVector.copyInto(dataArray);
      if (m_log.isDebugEnabled())
      {
        int size = resultVector.size();
        for (int i = 0; i < size; i++)
        {
          m_log.debug("-"+dataArray[i][0]+"-"+dataArray[i][1]+"-"+dataArray[i][2]+"-");
        }
      }

     try
     {
        data = new SimpleChartDataSource(dataArray);
        data.setKey(0, "", "String");
        data.setTimeSeriesColumn(1, "", "String", null);
        // Single-value layout: column 0 keys the series, column 1 is the timestamp and column 2
        // the plotted value.
        data.addColumn(2, "", "Number");

        chart = new EMTimeSeriesChart(data, 13);
        chart.setLocale(NLSUtil.getClientLocale(pRequest));
        int theWidth = _sDEFAULT_WIDTH;
        int theHeight = _sDEFAULT_HEIGHT;
        // Blank sizes fall back to the defaults; non-numeric ones throw and are caught below,
        // yielding a null image.
        if (pWidth != null && pWidth.trim().length() > 0)
          theWidth = Integer.valueOf(pWidth);
        if (pHeight != null && pHeight.trim().length() > 0)
          theHeight = Integer.valueOf(pHeight);
        chart.setSize(theWidth, theHeight);


        chart.setTitle(resBundle.getString("TIMESERIES"), false);
        chart.setBackgroundColor(Color.white);
        chart.setLegendPosition(4);
        chart.setLineWidth(_sLINE_THICKNESS);
        chart.setShowLegend(true);
        chart.setSeriesColorsAutomatic(true);

        // set it as pda or supress if the we are in em2go
        if (chart != null && EMServletUtil.isEm2goApp(pRequest))
        {
          chart.setPdaDisplay(true);
        }

        double warning = 0;
        if (pWarning != null) {
          try {
           warning = Double.valueOf(pWarning).doubleValue();
          } catch (NumberFormatException e) {}
        }
        double critical = 0;
        if (pCritical != null) {
          try {
           critical = Double.valueOf(pCritical).doubleValue();
          } catch (NumberFormatException e) {}
        }

        // Unlike the history chart, threshold lines here do not depend on any comparison flag;
        // only values above 0 are drawn.
        if (warning > 0)
          chart.addThresholdLine("Warning", warning, Color.yellow,_sLINE_THICKNESS);
        if (critical > 0)
          chart.addThresholdLine("Critical", critical, Color.red,_sLINE_THICKNESS);
        chart.disableThresholdsInLegend();

        // get the data directory
        EMChart.GIF_DIRECTORY = servletContext.getRealPath("/");

        chart.getData();

        Vector chartDataVector = chart.getDataSource().getData();
        // Each pass sets a blue line of _sLINE_THICKNESS for the key of element 0 and the name of
        // column 0.
        for (int idata = 0; idata < chartDataVector.size(); idata++) {
          ChartDataByKey dataByKeyObject = (ChartDataByKey)
             chartDataVector.elementAt(0);
          for (int i = 0; i < chart.getDataSource().getColumnCount(); i++) {
            ChartColumn myColumn =
               chart.getDataSource().getColumn(0);

             chart.setSeriesLineAttributes((String)dataByKeyObject.getKey(), myColumn.getName(), Color.blue, _sLINE_THICKNESS);

          }
        }


        // Renders the chart to GIF bytes held in memory.
        ByteArrayOutputStream time_stream = chart.getRenderer("foo.gif").
                                            getChartGIF();

        // send dynamic chart
       dynamicChart = new DynamicImage(time_stream);

     }
     catch (IOException ioe)
     {
       m_log.error(ioe.getMessage(), ioe);
     }
     catch (Exception e)
     {
      // Exceptions are logged and the method returns null.
      m_log.error(e.getMessage(), e);
     }
     return dynamicChart;
  }

  /**
   * Put target into the vector without duplicate strings.
   */
  private static void addToTargetListWithData(Vector theVector, String theTarget)
  {
      // A linear scan keeps first-seen order and skips exact duplicates; String.equals makes the
      // comparison case-sensitive.
      for (int i = 0; i < theVector.size(); i++) {
        if (theTarget.equals((String)theVector.elementAt(i)))
          return;
      }
      theVector.addElement(theTarget);
  }

  /**
   * Put key into the vector without duplicate strings.
   */
  private static void addToKeyListWithData(Vector theVector, String theKey)
  {
      // Same first-seen, case-sensitive de-duplication as addToTargetListWithData, applied to
      // series key labels such as "sda;p1".
      for (int i = 0; i < theVector.size(); i++) {
        if (theKey.equals((String)theVector.elementAt(i)))
          return;
      }
      theVector.addElement(theKey);
  }
}
