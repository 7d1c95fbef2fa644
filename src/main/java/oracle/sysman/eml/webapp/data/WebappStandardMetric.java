/*
 * Builds a correlation chart for one key metric across all components of one target type, one
 * series per component. prepareData fetches the current component names for the type. For each
 * name it adds a chart column and a drill-down link in matching order. It then attaches a metric
 * history data source cached in the servlet context for five minutes under a key from getCacheKey.
 * The chart title and description come from the type label plus the metric label.
 */
package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.chart.ChartTarget;
import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.MetricHistoryDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.util.chronos.CacheHelper;

class WebappStandardMetric extends WebappCorrelateMetric
{
  private ArrayList targets;
  private WebappKeyMetric metric;
  private Webapp webapp;
  private WebappTargetType targetType;

  public WebappStandardMetric(Webapp webapp, WebappTargetType targetType, ArrayList targets, WebappKeyMetric metric)
  {
    // enabled is inherited; instances start disabled.
    this.enabled = false;
    this.targets = targets;
    this.metric = metric;
    this.webapp = webapp;
    this.targetType = targetType;
  }

  public String getId()
  {
    // The metric key serves as this chart's id.
    return this.metric.getMetricKey();
  }

  public String getLabel(PageInfo pageInfo)
  {
    return this.metric.getDisplayLabel(pageInfo.getServletRequest(), false);
  }

  public String getDescription(PageInfo pageInfo)
  {
    // e.g. type label "Server" and metric label "CPU Usage" give "Server CPU Usage", which also
    // becomes the chart title.
    return this.webapp.getTypeLabel(pageInfo, this.targetType.getType()) + " " + 
      this.metric.getDisplayLabel(pageInfo.getServletRequest(), false);
  }

  public WebappCorrelateMetricData prepareData(PageInfo pageInfo, WebappTimeContext timeContext, String timeSelectorDestination)
    throws WebappDataAccessException
  {
    WebappCorrelateChartData chartData = new WebappCorrelateChartData(pageInfo, timeContext);
    try
    {
      chartData.setTitleVisible("false");
      chartData.setKeyColumn(0, null);
      chartData.setTimeSeriesColumn(1, null);

      ArrayList targets = new ArrayList();
      // The component list is fetched for each call, so the series reflect components at request
      // time.
      ArrayList names = this.webapp.getComponentsOfType(pageInfo, this.targetType.getType(), true);

      // With no components, no columns or links are added, yet the title, axes and a data source
      // over an empty target list are still set.
      if ((names != null) && (names.size() > 0)) {
        ArrayList imageMapItems = new ArrayList();

        Iterator iter = names.iterator();
        while (iter.hasNext()) {
          String name = (String)iter.next();
          targets.add(new ChartTarget(name, this.targetType.getType()));
          EmChartColumnBean chartColumn = new EmChartColumnBean();
          // The column label is just the component name, since the title already carries type and
          // metric.
          chartColumn.setDisplayLabel(name);
          chartColumn.setMetricName(this.metric.getMetricName());
          chartColumn.setColumnName(this.metric.getColumnName());
          chartColumn.setTargetType(name + ":" + this.targetType.getType());
          // split is inherited and only read here; when true, each series is drawn in its own
          // sub-chart.
          if (this.split) {
            chartColumn.setIsSubchart("lineEachSeries");
          }
          chartData.addChartColumn(chartColumn);

          String lnk = TargetUtil.getMetricDetailDest(pageInfo.getServletRequest(), 
            null, 
            name, 
            this.targetType.getType(), 
            null, 
            this.metric.getMetricName(), 
            this.metric.getColumnName(), 
            timeContext.getSelectedContext(), 
            null, 
            false);
          imageMapItems.add(new EmChartImageMapItem(lnk));
        }
        chartData.setImageMapItems(imageMapItems);
      }
      chartData.setCorrelateChartTitle(getDescription(pageInfo));
      // Legend items run horizontally beneath the chart.
      chartData.setExternalLegend("south", "horizontal");
      chartData.setTimeSelectorDestination(timeSelectorDestination);
      chartData.setTimeGranularity(timeContext.getChartTimeGranularity());
      chartData.setXAxisMin(timeContext.getStartDate());
      chartData.setXAxisMax(timeContext.getEndDate());
      chartData.setSelectedTime(timeContext.getSelectedTime());

      String key = getCacheKey(pageInfo, targets, timeContext);

      MetricHistoryDataSource dataSrc = (MetricHistoryDataSource)CacheHelper.getCachedObject(
        pageInfo.getServletContext(), key);
      // On a miss the data source is created and cached for 300000 ms; requests with an equal key
      // share it.
      if (dataSrc == null) {
        dataSrc = new MetricHistoryDataSource(targets, 
          timeContext.getSelectedContext(), false);
        CacheHelper.setCachedObject(pageInfo.getServletContext(), key, dataSrc, 300000L);
      }
      chartData.setCorrelateChartDataSource(dataSrc);
    }
    catch (Exception e) {
      // Any failure, including from the cache or data-source setup, becomes a
      // WebappDataAccessException carrying only the exception text.
      throw new WebappDataAccessException(e.toString(), null);
    }
    WebappCorrelateMetricData result = new WebappCorrelateMetricData();
    result.setMetric(this);
    result.setChartData(chartData);
    return result;
  }

  private String getCacheKey(PageInfo pageInfo, ArrayList targets, WebappTimeContext timeContext)
  {
    // The metric's target type is appended directly after the class name with no separator, e.g.
    // "<class name>T:app1:app2:<metric id>:<start date>:<end date>".
    StringBuffer key = new StringBuffer(getClass().getName() + this.metric.getTargetType() + ":");

    Iterator iter = targets.iterator();
    while (iter.hasNext()) {
      ChartTarget target = (ChartTarget)iter.next();
      key.append(target.getName() + ":");
    }

    key.append(this.metric.getMetricId());
    key.append(":" + timeContext.getStartDate());
    key.append(":" + timeContext.getEndDate());

    return key.toString();
  }
}
