package oracle.sysman.eml.webapp.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.eml.webapp.WebappConstants;

/**
 * This class represents a list of WebappKeyMetricData objects.
 */
public class WebappKeyMetricList implements WebappConstants
{
  /*-------------------------------------------------------------------
    F i e l d s
    -------------------------------------------------------------------*/

  private Webapp webapp;                      // parent webapp object
  private HashMap dataByTarget;
  private HashMap dataByTargetMetric;
  private ArrayList dataList;

  // time context and gran associated with this list
  private Date timeContext;
  private String timeGran;


  /**
   * Constructor.
   *
   * @param webapp the parent Webapp object
   * @param timeContext the time context of this list
   * @param timeGran the time granularity of this list
   */
  public WebappKeyMetricList(Webapp webapp, Date timeContext, String timeGran)
  {
    this.webapp           = webapp;
    this.timeContext      = timeContext;
    this.timeGran         = timeGran;
    this.dataByTarget     = new HashMap();
    this.dataByTargetMetric = new HashMap();
    this.dataList         = new ArrayList();
  }

  public Webapp getWebapp()
  {
    return webapp;
  }

  /**
   * Adds an WebappKeyMetricData to the list
   */
  public void addData(WebappKeyMetricData data)
  {
    dataList.add(data);       // add to generic list
    ArrayList temp = null;

    // create entry for quick lookup of metrics by target (can have multiple metrics per target)
    temp = (ArrayList)dataByTarget.get(data.getComponent().getComponentId());

    // A target's list is created on the first data added for it.
    if (temp == null)
    {
      temp = new ArrayList();
      dataByTarget.put(data.getComponent().getComponentId(), temp);
    }

    // add metric to the list of metrics per target
    temp.add(data);

    // create entry for quick lookup of metric by target and metric (can have only 1 per target)
    dataByTargetMetric.put(data.getTargetMetricId(), data);
  }

  /**
   * @return an ArrayList of WebappKeyMetricData
   */
  public ArrayList getDataForTarget(WebappGenericComponent component)
  {
    // Returns null, not an empty list, for a component with no data.
    return((ArrayList)dataByTarget.get(component.getComponentId()));
  }

  /**
   * @return the WebappKeyMetricData for a target metric
   */
  public WebappKeyMetricData getDataForTargetMetric(WebappGenericComponent component, WebappKeyMetric metric)
  {
    return(WebappKeyMetricData)dataByTargetMetric.get(WebappKeyMetricData.getTargetMetricId(component, metric));
  }
}
