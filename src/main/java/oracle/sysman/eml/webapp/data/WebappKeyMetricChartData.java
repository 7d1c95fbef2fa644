package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.eml.webapp.WebappConstants;

/**
 * This class is used to store timeseries data for a metric.
 */
public class WebappKeyMetricChartData implements WebappConstants
{
  private String id;
  private WebappKeyMetric metric;
  private SimpleChartDataSource       chartData;

  // array of ChartData objects
  private ArrayList data;

  /**
   * The chart id is taken from the metric rather than the id field, which is never assigned.
   */
  public WebappKeyMetricChartData(WebappKeyMetric metric)
  {
    this.metric = metric;
    this.data   = new ArrayList();
  }


  /**
   * @return the chart data object for this table object
   */
  public ArrayList getData()
  {
    return data;
  }

  public WebappKeyMetric getMetric()
  {
    return(metric);
  }

  public String getId()
  {
    return(metric.getId());
  }

  public SimpleChartDataSource getChartDataSource()
  {
    return chartData;
  }

  /**
   * Must be called after data is filled; until then getChartDataSource() returns null.
   */
  public void setupChartDataSource()
    throws Exception
  {
    // create setup data and store into chartData
    chartData = new SimpleChartDataSource(data);
  }

  public String getChartTitle(HttpServletRequest request)
    throws ServletException
  {
    // Chart titles prefer the column label.
    return metric.getDisplayLabel(request, true);
  }

}
