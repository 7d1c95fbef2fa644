package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

import oracle.cabo.ui.RenderingContext;

/**
 * EmChartMetricHistoryDataSourceBean is a special ChartDataSourceBean that displays 
 * an Oracle Enterprise Manager Metric history
 *<BR>
 * 
 * Specialized methods are here to set the attributes on such a chart
 */
public class EmChartMetricHistoryDataSourceBean extends EmChartDataSourceBean
{

  /**
   * Creates a new EmChartMetricHistoryDataSourceBean.
   */
  public EmChartMetricHistoryDataSourceBean() throws Exception
  {
    super("metricHistoryDataSource");
  }


  public void initDataSource(RenderingContext rCtx) throws Exception
  {
    try
    {
      // Held only while this method runs so the getters can resolve bound values; cleared in
      // finally.
      m_rCtx = rCtx;
     
      // Installs a Metric History Chart DataSource
      if((getTarget() == null && getTargetType() == null && getTargetList() == null))
          throw new IllegalArgumentException("target");

      // getTimeContext defaults to "byDay", so an unset value passes this check; any other string
      // is rejected.
      if((!getTimeContext().equals("by2hr")) &&
             (!getTimeContext().equals("byDay")) &&
             (!getTimeContext().equals("byWeek")) &&
             (!getTimeContext().equals("byMonth")) &&
             (!getTimeContext().equals("current")))
          throw new IllegalArgumentException("timeContext");
             
      // getTargetList builds a single-item list from target and type when no list is set.
      setChartDataSource(new MetricHistoryDataSource(getTargetList(),getTimeContext(),isGroupByTarget()));
    }
    finally
    {
      m_rCtx = null;
    }
  }

/**
 * Set the Target List for this chart.
 * @param targetList ArrayList of Targets.
 */

  public void setTargetList(ArrayList targetList)
  {
    setAttributeValue(TARGETLIST_ATTR,(Object)targetList);
  }
  
  /**
 * Gets the targetList
 * @return ArrayList
 */
  public ArrayList getTargetList()
  {
    Object obj = getAttributeValue(m_rCtx, TARGETLIST_ATTR);
    // A value that is not an ArrayList is ignored and the target and type are used instead.
    if (obj instanceof ArrayList)
        return (ArrayList)obj;  

    // what if the target and target type are set
    if((getTarget() != null) && (getTargetType() != null))
    {
      ArrayList targetList = new ArrayList();
      //populate this with the single target from before
      targetList.add(new ChartTarget(getTarget(),getTargetType()));
      return targetList;
    }
    else
      return null;  
  }

/**
 * Set the time base for data being presented.
 * In general this determines the X axis labeling.
 * @param timeContext String ("by2hr", "byDay", "byWeek", "byMonth" or "current")
 */

  public void setTimeContext(String timeContext)
  {
    setAttributeValue(TIMECONTEXT_ATTR, timeContext);
  }

  /**
 * Gets the Time Context
 * @return String time Context
 */

  public String getTimeContext()
  {
    String timeContext = (String)getAttributeValue(m_rCtx, TIMECONTEXT_ATTR);
    if (timeContext == null)
      timeContext = "byDay";
    return timeContext;    
  }

/**
 * Set grouping by Target instead of metric.
 * @param groupByTarget true or false
 */

  public void setGroupByTarget(String groupByTarget)
  {
    setAttributeValue(GROUPBYTARGET_ATTR, groupByTarget);
  }

  /**
 * Gets whether groupingby target.  Default is false if not set.
 * @return boolean groupingByTarget
 */

  public boolean isGroupByTarget()
  {
    String groupByTarget = (String)getAttributeValue(m_rCtx, GROUPBYTARGET_ATTR);
    if (groupByTarget == null)
        return false;
    // Any value other than "true" in any case reads as false.
    return (Boolean.valueOf(groupByTarget)).booleanValue();      
  }



  // transient rendering Context.  Initialized in initDataSource and
  // nulled before it is finished
  private RenderingContext m_rCtx;

}
