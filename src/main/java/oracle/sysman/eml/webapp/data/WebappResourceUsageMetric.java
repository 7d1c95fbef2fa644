/*
 * Builds one correlation chart that overlays a single resource-usage category, chosen by id,
 * across the webapp's component types. prepareData asks the webapp for its distinct component
 * types and keeps only those whose target type has a key metric for this category. For each
 * component of a kept type it adds a chart column and a drill-down link. It then attaches a metric
 * history data source, which it shares through a servlet-context cache for five minutes under a
 * key from getCacheKey. Any failure surfaces as WebappDataAccessException.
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

class WebappResourceUsageMetric extends WebappCorrelateMetric
{
  private String id;
  private String label;
  private String description;
  private Webapp webapp;

  public WebappResourceUsageMetric(Webapp webapp, String id, String label)
  {
    this.webapp = webapp;
    this.id = id;
    this.label = label;
    // split and showSplitCombine are inherited; split starts false here, so the chart is drawn
    // combined unless split is true when prepareData reads it.
    this.split = false;
    this.showSplitCombine = Boolean.valueOf(true);
  }

  public String getId()
  {
    return this.id;
  }

  public String getLabel(PageInfo pageInfo)
  {
    return this.label;
  }

  public String getDescription(PageInfo pageInfo)
  {
    // Returns the label rather than a separate description, so the chart title set from this
    // equals the label.
    return this.label;
  }

  public WebappCorrelateMetricData prepareData(PageInfo pageInfo, WebappTimeContext timeContext, String timeSelectorDestination)
    throws WebappDataAccessException
  {
    WebappCorrelateChartData chartData = new WebappCorrelateChartData(pageInfo, timeContext);
    chartData.setTitleVisible("false");

    ArrayList targets = new ArrayList();
    try
    {
      Object[] types = this.webapp.getDistinctComponentTypes(pageInfo);
      // Column 0 holds the key and column 1 the time series; the chart columns added below follow
      // these.
      chartData.setKeyColumn(0, null);
      chartData.setTimeSeriesColumn(1, null);
      chartData.setTimeSelectorDestination(timeSelectorDestination);

      // Runs before split is tested below.
      prepareSplitLabel(pageInfo);

      // Split mode gives a 50-high main chart with 75-high sub-charts; the combined chart is 200
      // high.
      if (this.split) {
        chartData.setHeight("50");
        chartData.setSubChartHeight("75");
      } else {
        chartData.setHeight("200");
      }
      ArrayList imageMapItems = new ArrayList();

      for (int i = 0; i < types.length; i++) {
        String compType = (String)types[i];
        WebappKeyMetric metric = this.webapp.getTargetType(compType).getKeyMetricByCategory(pageInfo, 
          this.id);
        // Component types whose target type has no key metric for this category id are skipped
        // entirely.
        if (metric != null) {
          ArrayList names = this.webapp.getComponentsOfType(pageInfo, compType, true);
          if ((names != null) && (names.size() > 0))
          {
            Iterator iter = names.iterator();
            while (iter.hasNext()) {
              String name = (String)iter.next();
              targets.add(new ChartTarget(name, compType));
              EmChartColumnBean chartColumn = new EmChartColumnBean();
              // The label joins component name, type label and metric label, e.g. "app1", "Server"
              // and "CPU Usage" give "app1 Server CPU Usage".
              chartColumn.setDisplayLabel(name + 
                " " + 
                this.webapp.getTypeLabel(pageInfo, compType) + 
                " " + 
                metric.getDisplayLabel(pageInfo.getServletRequest(), false));
              chartColumn.setMetricName(metric.getMetricName());
              chartColumn.setColumnName(metric.getColumnName());
              // The chart column identifies its series as "name:type", matching the ChartTarget
              // added above.
              chartColumn.setTargetType(name + ":" + compType);
              if (this.split) {
                chartColumn.setIsSubchart("lineEachSeries");
              }
              chartData.addChartColumn(chartColumn);

              String lnk = TargetUtil.getMetricDetailDest(pageInfo.getServletRequest(), 
                null, 
                name, 
                compType, 
                null, 
                metric.getMetricName(), 
                metric.getColumnName(), 
                timeContext.getSelectedContext(), 
                null, 
                false);
              // Links are appended in the same order as the columns, so each image-map item lines
              // up with the series at the same position.
              imageMapItems.add(new EmChartImageMapItem(lnk));
            }
          }
        }
      }
      chartData.setImageMapItems(imageMapItems);

      chartData.setCorrelateChartTitle(getDescription(pageInfo));
      chartData.setExternalLegend("south", "vertical");
      chartData.setTimeGranularity(timeContext.getChartTimeGranularity());
      chartData.setXAxisMin(timeContext.getStartDate());
      chartData.setXAxisMax(timeContext.getEndDate());
      chartData.setSelectedTime(timeContext.getSelectedTime());

      // The key is built only after the loop, so it covers every target collected.
      String key = getCacheKey(pageInfo, targets, timeContext);

      MetricHistoryDataSource dataSrc = (MetricHistoryDataSource)CacheHelper.getCachedObject(
        pageInfo.getServletContext(), key);
      // On a cache miss a new data source over all targets is created and stored for 300000 ms,
      // i.e. five minutes; later requests with the same key reuse it.
      if (dataSrc == null) {
        dataSrc = new MetricHistoryDataSource(targets, 
          timeContext.getSelectedContext(), false);
        CacheHelper.setCachedObject(pageInfo.getServletContext(), key, dataSrc, 300000L);
      }
      chartData.setCorrelateChartDataSource(dataSrc);
    }
    catch (Exception e) {
      // Only the exception text is passed on.
      throw new WebappDataAccessException(e.toString(), null);
    }
    WebappCorrelateMetricData result = new WebappCorrelateMetricData();
    result.setMetric(this);
    result.setChartData(chartData);
    return result;
  }

  /**
   * Produces "<class name>:name1:type1:name2:type2:...:<id>:<start date>:<end date>", so a change
   * to the targets, the category or the time range gives a new key.
   */
  private String getCacheKey(PageInfo pageInfo, ArrayList targets, WebappTimeContext timeContext)
  {
    StringBuffer key = new StringBuffer(getClass().getName() + ":");

    Iterator iter = targets.iterator();
    while (iter.hasNext()) {
      ChartTarget target = (ChartTarget)iter.next();
      key.append(target.getName() + ":" + target.getType() + ":");
    }

    key.append(this.id);
    key.append(":" + timeContext.getStartDate());
    key.append(":" + timeContext.getEndDate());

    return key.toString();
  }
}
