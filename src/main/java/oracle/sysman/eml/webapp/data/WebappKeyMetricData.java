package oracle.sysman.eml.webapp.data;

import java.util.Date;

import oracle.sysman.eml.webapp.WebappConstants;

/**
 * This class contains actual data for a metric.
 */
public class WebappKeyMetricData implements WebappConstants
{
  private WebappKeyMetric         metric;
  private WebappGenericComponent  component;

  private double      value;
  private Integer     severity;
  private Date        loaded;

  /**
   * The severity field is null unless hasSeverity is true, so the int argument is ignored when it
   * is false.
   */
  public WebappKeyMetricData(WebappGenericComponent component, WebappKeyMetric metric,
                             double value,
                             boolean hasSeverity, int severity)
  {
    this.component    = component;
    this.metric       = metric;
    this.value        = value;

    // set the severity object only if needed
    if (hasSeverity)
    {
      this.severity = new Integer(severity);
    }
    else
    {
      this.severity = null;
    }

    // The load time is recorded when this object is created.
    this.loaded = new Date();
  }

  /**
   * @return the unique id of this target metric
   */
  public String getTargetMetricId()
  {
    return (getTargetMetricId(component, metric));
  }

  /**
   * Utility method to ensure consistency
   *
   * @return the unique id for a component and metric
   */
  public static String getTargetMetricId(WebappGenericComponent component,
                                         WebappKeyMetric metric)
  {
    // The id is the component id, a dot and the "metric:column" id, for example "c1.load:cpu";
    // WebappKeyMetricList relies on this for lookup.
    return (new StringBuffer().append(component.getComponentId()).append(".").
            append(metric.getMetricId()).toString());
  }

  /**
   * @return the component associated with this metric data
   */
  public WebappGenericComponent getComponent()
  {
    return component;
  }

  /**
   * @return the key metric associated with this metric data
   */
  public WebappKeyMetric getMetric()
  {
    return metric;
  }

  /**
   * @return the actual data value of the metric for the target
   */
  public double getValue()
  {
    return value;
  }

  /*
   * @return the severity of the data, null if there is no severity
   */
  public Integer getSeverity()
  {
    return severity;
  }

  /**
   * @return the date the data was loaded
   */
  public Date getLoaded()
  {
    return loaded;
  }

  /**
   * @return always true, the data is treated as current
   */
  public boolean isCurrent()
  {
    // Always returns true; the load time is not consulted.
    return true;
  }
}
