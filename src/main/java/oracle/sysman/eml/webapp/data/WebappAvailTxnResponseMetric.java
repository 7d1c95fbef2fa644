/*
 * Builds the availability chart for the correlate page. prepareData sets up a
 * WebappCorrelateChartData from the time context's window, granularity and selected time. It then
 * feeds the chart from a TxnPerformanceDetails, taken from the servlet-context cache or prepared
 * and cached on a miss. Finally it wraps the chart together with this metric in a
 * WebappCorrelateMetricData.
 */
package oracle.sysman.eml.webapp.data;

import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.chronos.data.TxnPerformanceDetails;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.chronos.CacheHelper;

/**
 * Class WebappAvailTxnResponseMetric
 */

class WebappAvailTxnResponseMetric extends WebappCorrelateMetric
{
  /**
   * Public constructor
   */
  public WebappAvailTxnResponseMetric()
  {
    // The inherited enabled flag starts false for this metric.
    enabled = false;
  }

  /**
   * Method getId
   * @return String
   */
  public String getId()
  {
    return "AVAIL_TXN_METRIC";
  }

  /**
   * Method getLabel
   * @param pageInfo
   * @return String
   */
  public String getLabel(PageInfo pageInfo)
  {
    return WebappStr.getMessage(pageInfo, "AVAILABILITY_CHART_TITLE");
  }

  /**
   * Method getDescription
   * @param pageInfo
   * @return String
   */
  public String getDescription(PageInfo pageInfo)
  {
    // The description uses the same message key as the label, so both show the same text.
    return WebappStr.getMessage(pageInfo, "AVAILABILITY_CHART_TITLE");
  }
  
  /**
   * Method prepareData
   * @param pageInfo
   * @param timeContext
   * @param targetUrl
   * @return WebappCorrelateMetricData
   * @throws WebappDataAccessException
   */
  public WebappCorrelateMetricData prepareData(PageInfo pageInfo,
                                               WebappTimeContext timeContext,
                                               String targetUrl)
                                               throws WebappDataAccessException
  {
    WebappCorrelateChartData correlateChartData = new WebappCorrelateChartData(pageInfo, timeContext);
    correlateChartData.setTitleVisible("false");

    // Rows are keyed by source column 1, and column 0 supplies the timestamps.
    correlateChartData.setKeyColumn(1, null);
    correlateChartData.setTimeSeriesColumn(0, null);
    EmChartColumnBean col0 = new EmChartColumnBean();
    col0.setDisplayLabel("");
    // The plotted values come from source column 2, given as a string index, with an empty display
    // label.
    col0.setSourceIndex("2");
    correlateChartData.addChartColumn(col0);       
    correlateChartData.setTimeSelectorDestination(targetUrl);
    correlateChartData.setCorrelateChartTitle(getLabel(pageInfo));
    correlateChartData.setLegendVisible("true");
    correlateChartData.setTimeGranularity(timeContext.getChartTimeGranularity());
    // The x-axis spans exactly the time context's start and end dates, so the chart lines up with
    // the page's selected window.
    correlateChartData.setXAxisMin(timeContext.getStartDate());
    correlateChartData.setXAxisMax(timeContext.getEndDate());
    
    correlateChartData.setSelectedTime(timeContext.getSelectedTime());
    
    try
    {
      // The key is the class name with the page's target and type, so each target has its own
      // cached TxnPerformanceDetails.
      String cacheKey = getCacheKey(pageInfo);
      TxnPerformanceDetails prepService = 
           (TxnPerformanceDetails)CacheHelper.getCachedObject(pageInfo.getServletContext(),cacheKey);
      // On a cache miss the details are prepared from the page and stored for 300000 ms, which is
      // five minutes; later calls within that time reuse them.
      if (prepService == null)
      {
        prepService = new TxnPerformanceDetails();
        prepService.prepareData(pageInfo);
        CacheHelper.setCachedObject(pageInfo.getServletContext(),
                                    cacheKey,
                                    prepService,
                                    300000L);
      }
      correlateChartData.setCorrelateChartDataSource(prepService.getRepTxnPerfChartData());
    }
    catch (Exception ex)
    {
      // Any failure, including the cast of a cached entry, is rethrown as
      // WebappDataAccessException with ex.toString() as its message.
      throw new WebappDataAccessException(ex.toString(), null);
    }
    
    WebappCorrelateMetricData correlateMetricData = new WebappCorrelateMetricData();
    correlateMetricData.setMetric(this);
    correlateMetricData.setChartData(correlateChartData);
    
    return correlateMetricData;
  }
  
  private String getCacheKey (PageInfo pageInfo)
  {
    return CacheHelper.getCachedObjectKey(pageInfo, this.getClass());
  }
}
