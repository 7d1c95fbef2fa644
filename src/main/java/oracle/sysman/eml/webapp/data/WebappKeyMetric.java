package oracle.sysman.eml.webapp.data;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.webapp.WebappConstants;

/**
 * This class contains all the key metrics properly localized for the current application.
 * Each metrics exists only once per instantiation of this class and is assocated with
 * keys defined by targetType, metricId, and columnId.
 */
public class WebappKeyMetric implements WebappConstants
{
  private String internalId;        // key in a list of all associated metrics
  private String internalKey;       // key to a instance of this class ensuring is only defined once for a combination of target,metric,column
  private String guid;              // guid associated with the metric

  private String targetType;        // target type

  private String metricId;          // metric name
  private String columnId;          // column id (used when defining)

  private String metricLabelId;     // label id or metricId
  private String columnLabelId;     // metric column display name
  private String shortNameId;       // metric column short (simple) name
  private String descriptionId;     // metric description

  private String category;          // used by derived classes to categorize what type of metric

  private boolean componentSummary; // true to display on component summary

  /**
   * This constructor accepts a target type in addition to
   * the metricId and the columnId.
   */
  public WebappKeyMetric(String targetType, String metricId, String columnId)
  {
    this(targetType, metricId, columnId, null);
  }

  public WebappKeyMetric(String targetType, String metricId, String columnId, String category)
  {
    this(targetType, metricId, columnId, category, false);
  }

  /**
   * This constructor accepts a target type in addition to
   * the metricId and the columnId.
   *
   * @param targetType the emode target type
   * @param metricId the name of a metric.
   * @param columnId column id of a metric
   */
  public WebappKeyMetric(String targetType, String metricId, String columnId, String category, boolean componentSummary)
  {
    this.targetType         = targetType;
    this.metricId           = metricId;
    this.columnId           = columnId;
    this.category           = category;
    this.componentSummary   = componentSummary;
    // The id joins metric and column as "metric:column", for example "load:cpu"; getMetricId()
    // returns this combined id, not the bare metric name.
    this.internalId         = getMetricId(this.metricId, this.columnId);
    // The key adds the target type in front, for example "host:load:cpu", to keep one instance per
    // target, metric and column.
    this.internalKey        = getMetricKey(this.targetType, this.metricId, this.columnId);
  }

  /**
   * @return the id of the key metric
   */
  public String getId()
  {
    return internalId;
  }

  /**
   * @return metricLabelId of the metric
   */
  public String getMetricLabelId()
  {
    return metricLabelId;
  }

  /**
   * sets the metricLabelId of the metric
   */
  protected void setMetricLabelId(String metricLabelId)
  {
    this.metricLabelId = metricLabelId;
  }

  /**
   * @return columnLabelId of the metric
   */
  public String getColumnLabelId()
  {
    return columnLabelId;
  }

  /**
   * sets the columnLabelId of the metric
   */
  protected void setColumnLabelId(String columnLabelId)
  {
    this.columnLabelId = columnLabelId;
  }

  /**
   * @return columnShortName of the metric
   */
  public String getShortNameId()
  {
    return shortNameId;
  }

  /**
   * sets the shortNameId of the metric
   */
  protected void setShortNameId(String shortNameId)
  {
    this.shortNameId = shortNameId;
  }

  /**
   * @return descriptionId of the metric
   */
  public String getDescriptionId()
  {
    return descriptionId;
  }

  /**
   * sets the descriptionId of the metric
   */
  protected void setDescriptionId(String descriptionId)
  {
    this.descriptionId = descriptionId;
  }

  /**
   * @return the displayable text for the metric (NOT the column value)
   *         A label will always be returned, if it is missing the metricId it will be returned.
   */
  public String getDisplayLabel(HttpServletRequest request, boolean preferColumnLabel)
  {
    // When a column label is preferred, the order is column label, then short name, then the raw
    // id; otherwise short name comes first. The raw id is returned untranslated when neither label
    // is set.
    if (preferColumnLabel)
    {
      // prefer column labels over metric labels
      if (columnLabelId != null)
      {
        // The column label id is passed as both the resource key and the default text.
        return TargetMetricUtil.getLocalizedLabel(request, targetType, columnLabelId, columnLabelId);
      }
      else if (shortNameId != null)
      {
        return TargetMetricUtil.getLocalizedLabel(request, targetType, getMetricId(), shortNameId);
      }
      else
      {
        // send back non-translated metricId
        return getMetricId();
      }
    }
    else
    {
      // prefer metric labels over column labels
      if (shortNameId != null)
      {
        return(TargetMetricUtil.getLocalizedLabel(request, targetType, getMetricId(), shortNameId));
      }
      else if (columnLabelId != null)
      {
        return TargetMetricUtil.getLocalizedLabel(request, targetType, columnLabelId, columnLabelId);
      }
      else
      {
        // send back non-translated metricId
        return getMetricId();
      }
    }
  }

  /**
   * This method wraps <TT>getDisplayLabel(request, preferColumnLabel)</TT> by passing the request
   * associated with the passed pageInfo.
   */
  public String getDisplayLabel(PageInfo pageInfo, boolean preferColumnLabel)
  {
    return(getDisplayLabel(pageInfo.getServletRequest(), preferColumnLabel));
  }

  /**
   * @return the description of the key metric localized for the current application
   */
  public String getDescription(HttpServletRequest request)
  {
    return TargetMetricUtil.getLocalizedLabel(request, targetType, getMetricId(), descriptionId);
  }

  /**
   * @return the metricId. This will be composed differently if the derived implementaton is
   *         summary or date based
   */
  public String getMetricId()
  {
    return internalId;
  }

  /**
   * @return the internal key to each instance, which is target,metric,column
   */
  protected String getMetricKey()
  {
    return(internalKey);
  }

  /**
   * Utility method to ensure consistency
   */
  private static String getMetricKey(String targetType, String metricId, String columnId)
  {
    // Null parts are appended as the text "null" by StringBuffer rather than failing.
    return (new StringBuffer().append(targetType).append(":").append(metricId).append(":").append(columnId).toString());
  }

  /**
   * Utility method to ensure consistency
   */
  public static String getMetricId(String metricId, String columnId)
  {
    return (new StringBuffer().append(metricId).append(":").append(columnId).toString());
  }

  /**
   * @return the emode target metric name of this key metric
   */
  public String getMetricName()
  {
    return metricId;
  }

  /**
   * @return the emode metric column name of this key metric
   */
  public String getColumnName()
  {
    return columnId;
  }

  /**
   * @return the emode target type of this key metric
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * @return the category associated with this metric
   */
  public String getCategory()
  {
    return category;
  }

  /**
   * set the category associated with this metric
   */
  public void setCategory(String category)
  {
    this.category = category;
  }

  /**
   * @return if true, this key metric should be included in component summaries
   */
  public boolean isComponentSummary()
  {
    return componentSummary;
  }

  /**
   * set true to include on component summaries, otherwise it is not included
   */
  public void setComponentSummary(boolean componentSummary)
  {
    this.componentSummary = componentSummary;
  }

  /**
   * @return the guid associated with the key metric
   */
  public String getGuid()
  {
    return(guid);
  }

  /**
   * sets the guid associated with the key metric
   */
  public void setGuid(String guid)
  {
    this.guid = guid;
  }

}
