package oracle.sysman.emportlets.beans.util.dataSource;

/**
 * Row bean for one metric of a target. Every String field starts as "" so getters return empty
 * text, not null, until a setter is given null.
 */
public class MetricColumnData extends BaseData
{
  private String    m_metricLabel     = ""; //metric label
  private String    m_metricName     = "";
  private String    m_currentValue     = ""; //current value
  private String    m_shortName    = "";
  private String    m_isForSummary = "";
  private String    m_critThresh     = ""; //critical thresholds
  private String    m_warnThresh     = ""; //warning threshold
  private String    m_message     = ""; //status / description
  private String	m_metricKeyValue = ""; //metric key value

  public MetricColumnData()
  {
    super();
    // Status 15 is passed to BaseData unexplained; TargetData passes 6 instead.
    setCurStatus(15);
  }

  public MetricColumnData(String name)
  {
    super(name);
    setCurStatus(15);
  }

  /**
   * This method returns a unique Key
   */
  public String getKey()
  {
    // Concatenated with no separator, so metric "ab" with name "c" and metric "a" with name "bc"
    // give the same key when the key values match. TargetData stores metrics under this key.
    return getMetricName()+ getName() + getMetricKeyValue();
  }

  /**
   * This method returns a boolean status (to see if threshold is set or not).
   */
  public boolean isThresholdSet()
  {
    // A threshold counts as set when either one holds non-blank text.
    boolean bRet = true;
    // A null threshold counts as blank.
    if (getWarningThreshold() == null && getCriticalThreshold() == null)
		bRet = false;
    else if ((getWarningThreshold() == null || getWarningThreshold().trim().equals("")) && (getCriticalThreshold() == null || getCriticalThreshold().trim().equals(""))) 
		bRet = false;

	return bRet;
  }

  /**
   * This method set the current value
   */
  public void setCurValue(String sValue)
  {
    m_currentValue = sValue;
  }

  /**
   * This method set the current value
   */
  public void setCurValue(int iValue)
  {
    m_currentValue = String.valueOf(iValue);
  }

  /**
   * This method gets the current value
   */
  public String getCurValue()
  {
    return m_currentValue;
  }

  /**
   * This method set the metric label
   */
  public void setMetricDisplayName(String sName)
  {
    m_metricLabel = sName;
  }

  /**
   * This method gets the metric label
   */
  public String getMetricDisplayName()
  {
    return m_metricLabel;
  }

  /**
   * This method set the metric name
   */
  public void setMetricName(String sName)
  {
    m_metricName = sName;
  }

  /**
   * This method gets the metric name
   */
  public String getMetricName()
  {
    return m_metricName;
  }
  
  /**
   * This method set the short name
   */
  public void setShortName(String sName)
  {
    m_shortName = sName;
  }

  /**
   * This method gets the short name
   */
  public String getShortName()
  {
    return m_shortName;
  }

  /**
   * This method set where the metric is for summary metric
   */
  public void setIsForSummary(String sValue)
  {
    m_isForSummary = sValue;
  }

  /**
   * This method gets whether the metric is for summary metric
   */
  public String getIsForSummary()
  {
    return m_isForSummary;
  }

  /**
   * This method set critical threshold
   */
  public void setCriticalThreshold(String sValue)
  {
    m_critThresh = sValue;
  }

  /**
   * This method gets critical threshold
   */
  public String getCriticalThreshold()
  {
    return m_critThresh;
  }

  /**
   * This method set warning threshold
   */
  public void setWarningThreshold(String sValue)
  {
    m_warnThresh = sValue;
  }

  /**
   * This method gets warning threshold
   */
  public String getWarningThreshold()
  {
    return m_warnThresh;
  }

  /**
   * This method set the status msg
   */
  public void setMessage(String sVal)
  {
    m_message = sVal;
  }

  /**
   * This method gets the status msg
   */
  public String getMessage()
  {
    return m_message;
  }
  
  /**
   * This method set the key value
   */
  public void setMetricKeyValue(String sVal)
  {
    m_metricKeyValue = sVal;
  }

  /**
   * This method gets the key value
   */
  public String getMetricKeyValue()
  {
    return m_metricKeyValue;
  }
}
