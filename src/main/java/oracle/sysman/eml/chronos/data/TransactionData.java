/*
 * Holds one monitored transaction's definition for a web UI: its general properties, an ordered
 * list of request steps, HTTP credentials, a collection interval and a list of Metric threshold
 * records. Form input arrives as strings and is checked by setDefaultInterval, validateThresholds
 * and setCollectionDefaults. These return message text, or a Hashtable with titleText and mainText
 * keys, instead of throwing, and they replace stored state only when their checks pass. Most
 * setters go through checkIsDirty or setDirty, so the shared isDirty flag records any change.
 * Threshold form values are multiplied by 1000 before storage, and the display getters divide by
 * 1000.
 */
package oracle.sysman.eml.chronos.data;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

/**
 * The base transaction object stores all the steps in a transaction and the
 * general transaction information like name, etc.
 *
 */
public class TransactionData extends MetricBaseObject
{

  /**
   * Used only for debug output, and every call is guarded by isDebugEnabled so no message strings
   * are built when debug is off.
   */
  private static final Category m_log = Category.getInstance("console.csm.target");

  // Possible value of monitor state
  public static final String MONITORING = "M";
  public static final String NOT_MONITORING = "NM";
  public static final String STOPPING = "S";
  public static final String DELETING = "D";

  /**
   * The only two values setMetricType accepts; any other int is rejected.
   */
  public static final int HTTP_RESP_METRIC = 1;
  public static final int ICMP_PING_METRIC = 2;

  // Ping mode (normal or extended)
  public static final int PING_NORMAL_MODE = 1;
  public static final int PING_EXTENDED_MODE = 2;
  // ping defaults
  public static final int PING_DEF_NUM_PACK = 3;
  public static final int PING_DEF_MAX_TTL = 30;
  public static final int PING_DEF_TIMEOUT = 20;

  /**
   * id and name are kept here as well as passed to the superclass constructor; getId and getName
   * read only these copies.
   */
  private String id = null;
  private String name = null;
  private String description = null;

  private int version;
  private boolean isRepresentative = false;
  /**
   * Zero means unset: getDefaultInterval returns null for it. Both constructors replace it with 5
   * through setDefaultInterval.
   */
  private int defInterval;
  /**
   * Starts empty and setTimeZoneRegion ignores null, so this is never null.
   */
  private String timeZoneRegion = "";
  private int timeZone = 0;

  /**
   * List of Metric records that the constructors fill with avg_response_time, max_response_time
   * and status, in that order. getHttpDefaultWarnThreshold and getHttpDefaultCritThreshold depend
   * on this list holding an entry whose column is not avg_response_time.
   */
  private ArrayList metricArray = new ArrayList();
  private String failureString = null;
  /**
   * Null until the first addStep or setSteps; getNumberOfSteps, getStepAt and haveSteps treat null
   * as an empty list.
   */
  private ArrayList steps = null;

  private ArrayList collItemList = null;

  /**
   * validateTxnSteps reads only this flag, not the steps list.
   */
  private boolean isTxnDefined = false;
  /**
   * The shared change flag. It is set by setDirty, checkIsDirty and setAuthCredentials, and only
   * setDirty(false) clears it; no code in this class makes that call.
   */
  private boolean isDirty = false;

  private boolean isEdit = false;

  private int metricType = HTTP_RESP_METRIC;

  // HTTP authentication info
  private String authRealm = null;
  private String authUser = null;
  private String authPasswd = null;

  /**
   * A non-static inner class, so each instance belongs to an enclosing TransactionData. Each
   * instance is one threshold rule: the metric name, the column that getMetric matches on, warning
   * and critical thresholds, and an operator string.
   */
  public class Metric
  {
    private String name;
    private String column;
    private float warningThres;
    private float criticalThres;
    private String operator;

    public void setName(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }

    public void setColumn(String column)
    {
      this.column = column;
    }

    public String getColumn()
    {
      return column;
    }

    public void setWarningThresh(float warningThres)
    {
      this.warningThres = warningThres;
    }

    public float getWarningThresh()
    {
      return warningThres;
    }

    public void setCriticalThresh(float criticalThres)
    {
      this.criticalThres = criticalThres;
    }

    public float getCriticalThresh()
    {
      return criticalThres;
    }

    public void setOperator(String operator)
    {
      this.operator = operator;
    }

    /**
     * Maps a numeric code to an operator string: 0 gives GT and any other code gives EQ. For
     * example, 2 also yields EQ.
     */
    public void setIntOperator(int operatorCode)
    {
      if (operatorCode == 0)
      {
        this.operator = "GT";
      }
      else
      {
        this.operator = "EQ";
      }
    }

    public String getOperator()
    {
      return operator;
    }

    /**
     * The inverse of setIntOperator: GT gives 0 and every other string gives 1. The operator must
     * be set first, because calling equals on a null operator throws NullPointerException.
     */
    public int getIntOperator()
    {
      int op;
      if (operator.equals("GT"))
        op = 0;
      else
        op = 1;

      return op;
    }
  }

  /**
   * One request in the transaction: its URL, method, post data, headers, per-step credentials,
   * target frame, hints and ICMP ping settings. It is static, so a Step can be created without an
   * enclosing TransactionData, as getDummyTransaction does.
   */
  public static class Step
  {
    // Request (data) types
    public static final char GET = 'G';
    public static final char POST = 'P';

    private String URL = null;
    private String postData = null;
    private String headers = null;
    private String authRealm = null;
    private String authUser = null;
    private String authPasswd = null;
    private String targetFrame = null;
    private int requestMode;

    /**
     * Starts as a space character, which is the value a step has when no anchor hint was set.
     */
    private char anchorHint = ' ';
    private String hiddenInputHint;
    private char method = GET;

    //ICMP settings
    private String pingHostname = null;

    // normal mode is 1; extended mode is 2
    private int pingMode = PING_NORMAL_MODE;
    private int pingNumPackets = PING_DEF_NUM_PACK;
    private int pingMaxTtl = PING_DEF_MAX_TTL;
    private int pingTimeout = PING_DEF_TIMEOUT;

    public Step()
    {
    }

    /**
     * Sets only the URL and request mode; every other field keeps its initializer value.
     */
    public Step(String url, int requestMode)
      throws Exception
    {
      setURL(url);
      setRequestMode(requestMode);
    }

    // Getters and setters

    public String getURL()
    {
      return URL;
    }

    public void setURL(String URL)
    {
      this.URL = URL;
    }

    public String getPostData()
    {
      return postData;
    }

    public void setPostData(String postData)
    {
      this.postData = postData;
    }

    public char getMethod()
    {
      return method;
    }

    public void setMethod(char method)
    {
      this.method = method;
    }

    public String getHeaders()
    {
      return headers;
    }

    public void setHeaders(String headers)
    {
      this.headers = headers;
    }

    public String getAuthRealm()
    {
      return this.authRealm;
    }

    public void setAuthRealm(String authRealm)
    {
      this.authRealm = authRealm;
    }

    public String getAuthUser()
    {
      return this.authUser;
    }

    public void setAuthUser(String authUser)
    {
      this.authUser = authUser;
    }

    public String getAuthPasswd()
    {
      return this.authPasswd;
    }

    public void setAuthPasswd(String authPasswd)
    {
      this.authPasswd = authPasswd;
    }

    public String getTargetFrame()
    {
      return targetFrame;
    }

    public void setTargetFrame(String targetFrame)
    {
      this.targetFrame = targetFrame;
    }

    public int getRequestMode()
    {
      return requestMode;
    }

    public void setRequestMode(int requestMode)
    {
      this.requestMode = requestMode;
    }

    public char getAnchorHint()
    {
      return anchorHint;
    }

    public void setAnchorHint(char anchorHint)
    {
      this.anchorHint = anchorHint;
    }

    public String getHiddenInputHint()
    {
      return hiddenInputHint;
    }

    public void setHiddenInputHint(String hiddenInputHint)
    {
      this.hiddenInputHint = hiddenInputHint;
    }

    // ICMP Ping

    public void setPingHostname(String pingHostname)
    {
      this.pingHostname = pingHostname;
    }

    public String getPingHostname()
    {
      return pingHostname;
    }

    public void setPingMode(int pingMode)
    {
      this.pingMode = pingMode;
    }

    public int getPingMode()
    {
      return pingMode;
    }

    public void setPingNumPackets(int pingNumPackets)
    {
      this.pingNumPackets = pingNumPackets;
    }

    public int getPingNumPackets()
    {
      return pingNumPackets;
    }

    public void setPingMaxTtl(int pingMaxTtl)
    {
      this.pingMaxTtl = pingMaxTtl;
    }

    public int getPingMaxTtl()
    {
      return pingMaxTtl;
    }

    public void setPingTimeout(int pingTimeout)
    {
      this.pingTimeout = pingTimeout;
    }

    public int getPingTimeout()
    {
      return pingTimeout;
    }

  }

  /**
   * Installs an interval of 5 and the default thresholds. Because defInterval starts at 0, the
   * check in setDefaultInterval compares "0" with "5" and marks the new object dirty.
   */
  public TransactionData()
  {
    super();
    setDefaultInterval();
    setHttpDefaultWarnCritThreshold();
  }

  /**
   * Same setup as the default constructor, plus local copies of id and name.
   */
  public TransactionData(String id, String name)
      throws InvalidArgumentException
  {
    super(id, name);
    this.id = id;
    this.name = name;
    setDefaultInterval();
    setHttpDefaultWarnCritThreshold();
  }

  public int getVersion()
  {
    return version;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Unlike setDescription, this overwrites the name without touching the dirty flag.
   */
  public void setName(String name)
  {
    this.name = name;
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * Compares old and new values through checkIsDirty before overwriting, so the flag reflects a
   * real change.
   */
  public void setDescription(String description)
  {
    checkIsDirty(this.description, description);
    this.description = description;
  }

  public boolean getIsRepresentative()
  {
    return isRepresentative;
  }

  public String getIsRepresentativeText() {
    if (isRepresentative) {
      return ("true");
    }
    else {
      return ("false");
    }
  }

  public void setIsRepresentative(boolean isRepresentative)
  {
    this.isRepresentative = isRepresentative;
  }

  // Returns a hashtable with the error texts, or null if valid
  public Hashtable validateGenProps() {
    Hashtable errorObj = null;

    // check name
    if (   name == null
        || name.length() <= 0 ) {
      errorObj = new Hashtable() ;
      errorObj.put("titleText", getString(WebsiteResourceBundle.class.getName(),"ERROR_TEXT"));
      errorObj.put("mainText", getString(WebsiteResourceBundle.class.getName(),"TXN_NAME_EMPTY_MSG"));
    }

    return errorObj;
  }

  // Returns a hashtable with the error texts, or null if valid
  public Hashtable validateTxnSteps() {
    Hashtable errorObj = null;

    // check that the transaction is defined
    if (getIsTxnDefined() == false) {
      errorObj = new Hashtable() ;
      errorObj.put("titleText", getString(WebsiteResourceBundle.class.getName(),"ERROR_TEXT"));
      errorObj.put("mainText", getString(WebsiteResourceBundle.class.getName(),"TXN_NOT_DEFINED_MSG"));
    }

    return errorObj;
  }

  /**
   * Returns the interval as a decimal string, or null while it is still 0.
   */
  public String getDefaultInterval()
  {
    return (defInterval == 0 ? null : Integer.toString(defInterval));
  }

  /**
   * Goes through the string overload, so the default 5 passes the same validation and dirty check
   * as form input.
   */
  public String setDefaultInterval()
  {
    return setDefaultInterval(Integer.toString(5));
  }

  /**
   * Checks run in order and the first failure returns: empty or null input, then input that does
   * not parse, then a value of 0 or less. For example, "abc" and "0" both return the
   * invalid-interval message followed by " :" and the input. The stored interval changes only when
   * this returns null.
   */
  public String setDefaultInterval(String collInterval)
  {
    String errMsg = null;
    int tmpCollInterval = -1;

    if (   collInterval==null
        || collInterval.equals(""))
    {
      errMsg = getString(WebsiteResourceBundle.class.getName(),"COLL_INTERVAL_VALUE_EMPTY");
    }

    if (errMsg != null)
    {
      return errMsg;
    }

    try
    {
      // Integer.parseInt also rejects values beyond the int range, so an overflowing input takes
      // the same error path as non-numeric text.
      tmpCollInterval = Integer.parseInt(collInterval);
    }
    catch (NumberFormatException nfEx)
    {
      errMsg = new StringBuffer().
          append(getString(WebsiteResourceBundle.class.getName(),"INVALID_COLL_INTERVAL_VALUE_MSG")).
          append(" :").append(collInterval).toString();
    }

    if (errMsg != null)
    {
      return errMsg;
    }

    if (tmpCollInterval <= 0)
    {
      errMsg = new StringBuffer().
          append(getString(WebsiteResourceBundle.class.getName(),"INVALID_COLL_INTERVAL_VALUE_MSG")).
          append(" :").append(collInterval).toString();
    }

    if (errMsg != null)
    {
      return errMsg;
    }

    // Both sides are decimal forms of parsed ints, so input "05" against a stored 5 compares "5"
    // with "5" and is not counted as a change.
    checkIsDirty(Integer.toString(this.defInterval), Integer.toString(tmpCollInterval));
    this.defInterval = tmpCollInterval;

    return errMsg;
  }

  public String getTimeZoneRegion()
  {
    return timeZoneRegion;
  }

  public void setTimeZoneRegion(String timeZoneRegion)
  {
    if (timeZoneRegion != null)
      this.timeZoneRegion = timeZoneRegion;
  }

  /**
   * A linear search that matches the argument against each Metric's column, not its name, and
   * returns the first hit or null. Every stored Metric needs a non-null column, or the equals call
   * throws.
   */
  public Metric getMetric(String pMetricName)
  {
    Metric tmpMetricObj = null;
    int start = 0;
    Metric tmpMetObj = null;

    if (m_log.isDebugEnabled())
      m_log.debug(new StringBuffer().append("Metric array size ").append(metricArray.size()).toString());

    for (int i = 0; i < metricArray.size(); i++)
    {
      tmpMetObj = (Metric)metricArray.get(i);
      if (tmpMetObj.getColumn().equals(pMetricName))
      {
        if (m_log.isDebugEnabled()) m_log.debug("Metric found");
        return tmpMetObj;
      }
    }
    return null;
  }

  /**
   * Returns Float.toString of the warning threshold (a stored 8000 gives "8000.0"), or null when
   * the name is empty or no column matches.
   */
  public String getDefaultWarnThreshold(String pMetricName)
  {
    if (pMetricName != null && pMetricName.length() > 0 )
    {
      int start = 0;
      Metric tmpMetObj = getMetric(pMetricName);

      if (tmpMetObj != null)
      {
        if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Warning thresholds ").append(new Float(tmpMetObj.getWarningThresh()).toString()).toString());
        return new Float(tmpMetObj.getWarningThresh()).toString();
      }

    }
    return null;
  }

  /**
   * Same lookup as getDefaultWarnThreshold but for the critical threshold; for example, the
   * constructor default gives "12000.0".
   */
  public String getDefaultCritThreshold(String pMetricName)
  {
    if (pMetricName != null && pMetricName.length() > 0 )
    {
      int start = 0;
      Metric tmpMetObj = getMetric(pMetricName);
      if (tmpMetObj != null)
      {
        if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Critical thresholds ").append(new Float(tmpMetObj.getCriticalThresh()).toString()).toString());
        return new Float(tmpMetObj.getCriticalThresh()).toString();
      }

    }
    return null;
  }

  /**
   * Walks from index 0 past entries whose column is avg_response_time and returns the warning
   * value of the first other entry. With the constructor order this is max_response_time. An empty
   * list, or one holding only avg entries, makes get throw IndexOutOfBoundsException.
   */
  public String getHttpDefaultWarnThreshold()
  {
    int start = 0;
    Metric metObj = (Metric)metricArray.get(start++);

    while( metObj.getColumn().equals("avg_response_time"))
    {
      metObj = (Metric)metricArray.get(start++);
    }
    return new Float(metObj.getWarningThresh()).toString();

  }

  /**
   * Same walk as getHttpDefaultWarnThreshold, returning the critical value of the first entry that
   * is not avg_response_time.
   */
  public String getHttpDefaultCritThreshold()
  {

    int start = 0;
    Metric metObj = (Metric)metricArray.get(start++);

    while( metObj.getColumn().equals("avg_response_time"))
    {
      metObj = (Metric)metricArray.get(start++);
    }
    return new Float(metObj.getCriticalThresh()).toString();

  }

  /**
   * Divides the stored value by 1000 for display: a stored 8000.0 shows as "8.0". A missing metric
   * shows as an empty string rather than null.
   */
  public String getDisplayAvgWarnThreshold()
  {
    String warnThres = getDefaultWarnThreshold("avg_response_time");
    if (warnThres == null) return "";
    else return String.valueOf(Float.parseFloat(warnThres) / 1000f);

  }

  public String getDisplayAvgCritThreshold()
  {
    String critThres = getDefaultCritThreshold("avg_response_time");
    if (critThres == null) return "";
    else return String.valueOf(Float.parseFloat(critThres) / 1000f);

  }

  /**
   * Same conversion for max_response_time; for example, a stored 12000.0 critical value shows as
   * "12.0" through getDisplayMaxCritThreshold.
   */
  public String getDisplayMaxWarnThreshold()
  {
    String warnThres = getDefaultWarnThreshold("max_response_time");
    if (warnThres == null) return "";
    else return String.valueOf(Float.parseFloat(warnThres) / 1000f);

  }

  public String getDisplayMaxCritThreshold()
  {
    String critThres = getDefaultCritThreshold("max_response_time");
    if (critThres == null) return "";
    else return String.valueOf(Float.parseFloat(critThres) / 1000f);

  }

  /**
   * Validates both strings, then rebuilds all three metrics through the float overload and marks
   * the object dirty without comparing old values. It returns the validation text on failure and
   * null on success. The strings are stored as parsed, without the 1000 factor used by
   * setCollectionDefaults.
   */
  public String setHttpDefaultWarnCritThreshold(String warnThresStr, String critThresStr)
  {
    String errMsg = null;

    errMsg = validateThresholds(warnThresStr, critThresStr);

    if (errMsg != null ) return errMsg;

    if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Thresholds: ").append(warnThresStr).append(", ").append(critThresStr).toString());

    setHttpDefaultWarnCritThreshold(Float.parseFloat(warnThresStr),
                                    Float.parseFloat(critThresStr));

    setDirty(true);

    return null;
  }

  /**
   * Replaces the metric list with a new one holding avg, max and status, in that order. avg and
   * max receive the same two thresholds, and status gets 0/0 with EQ. This overload never touches
   * the dirty flag, and it always returns null.
   */
  public String setHttpDefaultWarnCritThreshold(float warnThres, float critThres)
  {
    truncateMetricArray();
    Metric metObj = new Metric();
    metObj.setName("http_response");
    metObj.setColumn("avg_response_time");
    metObj.setWarningThresh(warnThres);
    metObj.setCriticalThresh(critThres);
    metObj.setOperator("GT");
    addMetric(metObj);

    // do the same thing for "max_response_time"

    metObj = new Metric();
    metObj.setName("http_response");
    metObj.setColumn("max_response_time");
    metObj.setWarningThresh(warnThres);
    metObj.setCriticalThresh(critThres);
    metObj.setOperator("GT");
    addMetric(metObj);

    // lets add the status
    metObj = new Metric();
    metObj.setName("http_response");
    metObj.setColumn("status");
    metObj.setWarningThresh(0);
    metObj.setCriticalThresh(0);
    metObj.setOperator("EQ");
    addMetric(metObj);

    return null;
  }

  /**
   * Raw stored values; through the display getters they appear as 8.0 and 12.0.
   */
  public String setHttpDefaultWarnCritThreshold()
  {
    float warnThres = 8000;
    float critThres = 12000;

    return setHttpDefaultWarnCritThreshold(warnThres, critThres);
  }

  // Discards all metrics
  public void truncateMetricArray() 
  {
    // Assigns a new list instead of clearing the old one, so a list obtained from getMetricArray
    // or passed to setMetricArray keeps its contents.
    metricArray = new ArrayList();
  }

  /**
   * Stores the caller's list itself, so a later addMetric appends to that same list.
   */
  public void setMetricArray(ArrayList inpMetricArray)
  {
    metricArray = inpMetricArray;
  }

  public ArrayList getMetricArray()
  {
    return metricArray;
  }

  /**
   * No duplicate check is made; if two entries share a column, getMetric returns the earlier one.
   */
  public void addMetric(Metric metricObj)
  {
    metricArray.add(metricObj);
  }

  /**
   * Applies the interval first, independently, so a valid interval is kept even when thresholds
   * fail. It then validates the average pair and the maximum pair and rebuilds the metrics only if
   * both pass. The failure string is always set. Interval and threshold messages are combined into
   * one error table, or null is returned when everything passed.
   */
  public Hashtable setCollectionDefaults(CollectionUIData collUIData)
  {
    String tmpErrMsg = null;
    String errMsg = null;

    Hashtable errorObj = null;

    errMsg = setDefaultInterval(collUIData.getInterval());

    if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("setInterval return message ").append(errMsg).toString());


    if (m_log.isDebugEnabled())
    {
      m_log.debug(new StringBuffer().append("Setting Average warn and Crit Threshs ").append(collUIData.getAvgWarnThreshold()).append(" & ").append(collUIData.getAvgCritThreshold()).toString());
    }

    tmpErrMsg = validateThresholds(collUIData.getAvgWarnThreshold(), collUIData.getAvgCritThreshold());

    if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Error message ").append(tmpErrMsg).toString());


    if (m_log.isDebugEnabled())
    {
      m_log.debug(new StringBuffer().append("Setting maximum warn and Crit Threshs ").append(collUIData.getMaxWarnThreshold()).append(" & ").append(collUIData.getMaxCritThreshold()).toString());
    }
    
    // Collects the average-pair message followed by the maximum-pair message; it ends up null only
    // when both pairs validate.
    String tmpErrMsg1 = null;
    
    if( tmpErrMsg != null )
    {
        tmpErrMsg1 = new StringBuffer().append(tmpErrMsg)
                                       .append(validateThresholds(collUIData.getMaxWarnThreshold(), collUIData.getMaxCritThreshold())).toString();
    }
    else
    {
        tmpErrMsg1 = validateThresholds(collUIData.getMaxWarnThreshold(), collUIData.getMaxCritThreshold());
    }
    tmpErrMsg = tmpErrMsg1;
    
    if (m_log.isDebugEnabled()) m_log.debug(new StringBuffer().append("Error message ").append(tmpErrMsg).toString());


    // Set the thresholds only if there are no errors in validating the FORM data
    if (tmpErrMsg == null)
    {
      // Stored values are Float.toString of the scaled floats, so form "8" becomes "8000.0" and
      // matches the default. Each later comparison runs only while the object is not yet dirty,
      // since one difference is enough.
      checkIsDirty(getDefaultWarnThreshold("avg_response_time"), String.valueOf(Float.parseFloat(collUIData.getAvgWarnThreshold()) * 1000f));
      if (!getDirty()) checkIsDirty(getDefaultCritThreshold("avg_response_time"), String.valueOf(Float.parseFloat(collUIData.getAvgCritThreshold()) * 1000f));
      if (!getDirty()) checkIsDirty(getDefaultWarnThreshold("max_response_time"), String.valueOf(Float.parseFloat(collUIData.getMaxWarnThreshold()) * 1000f));
      if (!getDirty()) checkIsDirty(getDefaultCritThreshold("max_response_time"), String.valueOf(Float.parseFloat(collUIData.getMaxCritThreshold()) * 1000f));

      // First get rid of the existing values.
      truncateMetricArray();

      Metric metObj;
      if (m_log.isDebugEnabled()) m_log.debug("Adding Average metric");
      metObj = new Metric();
      metObj.setName("http_response");
      metObj.setColumn("avg_response_time");
      // These parses cannot fail because validateThresholds already accepted the same strings.
      // Form "2.5" is stored as 2500.0.
      metObj.setWarningThresh(Float.parseFloat(collUIData.getAvgWarnThreshold()) * 1000f);
      metObj.setCriticalThresh(Float.parseFloat(collUIData.getAvgCritThreshold()) * 1000f);
      metObj.setOperator("GT");
      addMetric(metObj);

      if (m_log.isDebugEnabled()) m_log.debug("Adding Maximum metric");
      // do the same thing for "max_response_time"
      metObj = new Metric();
      metObj.setName("http_response");
      metObj.setColumn("max_response_time");
      metObj.setWarningThresh(Float.parseFloat(collUIData.getMaxWarnThreshold()) * 1000f);
      metObj.setCriticalThresh(Float.parseFloat(collUIData.getMaxCritThreshold()) * 1000f);
      metObj.setOperator("GT");
      addMetric(metObj);

      // lets add the status
      if (m_log.isDebugEnabled()) m_log.debug("Adding Status metric");
      // The status entry always gets the same fixed 0/0 EQ rule as in the float overload.
      metObj = new Metric();
      metObj.setName("http_response");
      metObj.setColumn("status");
      metObj.setWarningThresh(0);
      metObj.setCriticalThresh(0);
      metObj.setOperator("EQ");
      addMetric(metObj);
    }

    // Combine the interval message with the threshold messages
    if (errMsg != null)
    {
      if (tmpErrMsg != null)
        errMsg = new StringBuffer().append(errMsg).append(tmpErrMsg).toString();
    }
    else
      errMsg = tmpErrMsg;


    // Set regardless of validation errors; setFailureString runs its own dirty check.
    setFailureString(collUIData.getFailureString());

    if (errMsg != null && errMsg.length() > 0)
    {
      errorObj = new Hashtable();
      errorObj.put("titleText", getString(WebsiteResourceBundle.class.getName(),"ERROR_TEXT"));
      errorObj.put("mainText", errMsg);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug(new StringBuffer().append("Avg Warn Thres ").append(getDefaultWarnThreshold("avg_response_time")).toString());
      m_log.debug(new StringBuffer().append("Avg Crit Thres ").append(getDefaultCritThreshold("avg_response_time")).toString());
      m_log.debug(new StringBuffer().append("Max Warn Thres ").append(getDefaultWarnThreshold("max_response_time")).toString());
      m_log.debug(new StringBuffer().append("Max Crit Thres ").append(getDefaultCritThreshold("max_response_time")).toString());
    }

    return errorObj;
  }



  /**
   * Runs four stages and returns after the first stage that produced any text: empty values,
   * unparsable values, values of 0 or less, then warning greater than critical. Within a stage,
   * warning text comes before critical text. For example, "-1","-2" returns two greater-than-zero
   * messages, and "10","5" returns the warn-less-than-crit message with " :10". Equal values pass,
   * and null means both are valid.
   */
  private String validateThresholds(String warnStr, String critStr)
  {
    String statusMsg = "";
    float warnFloat = -1;
    float critFloat = -1;

    // Check for empty values
    if (   warnStr == null
        || "".equals(warnStr)) {
      statusMsg = getString(WebsiteResourceBundle.class.getName(),"WARN_THRESHOLD_EMPTY");
    }
    if (   critStr == null
        || "".equals(critStr)) {
      statusMsg = new StringBuffer().
                  append(statusMsg).
                  append(getString(WebsiteResourceBundle.class.getName(),"CRIT_THRESHOLD_EMPTY")).
                  toString();
    }

    // If the length is greater than 0, then we have empty values,
    // hence return. No point proceeding to check if they have
    // valid values
    if (statusMsg.length() > 0) return statusMsg;

    try
    {
      warnFloat = Float.parseFloat(warnStr);
    }
    catch (NumberFormatException nfEx)
    {
      statusMsg = new StringBuffer().
                  append(getString(WebsiteResourceBundle.class.getName(),"INVALID_WARN_THRESHOLD_VALUE_MSG")).
                  append(" :").append(warnStr).toString();
    }

    try
    {
      critFloat = Float.parseFloat(critStr);
    }
    catch (NumberFormatException nfEx)
    {
      statusMsg = new StringBuffer().
                  append(statusMsg).
                  append(getString(WebsiteResourceBundle.class.getName(),"INVALID_CRIT_THRESHOLD_VALUE_MSG")).
                  append(" :").append(critStr).toString();
    }

    if (statusMsg.length() > 0) return statusMsg;

    if (warnFloat <= 0)
    {
      statusMsg = new StringBuffer().
                  append(getString(WebsiteResourceBundle.class.getName(),"THRESHOLD_GREATER_THAN_ZERO_MSG")).
                  append(" :").append(warnStr).toString();
    }

    if (critFloat <= 0)
    {
      statusMsg = new StringBuffer().
                  append(statusMsg).
                  append(getString(WebsiteResourceBundle.class.getName(),"THRESHOLD_GREATER_THAN_ZERO_MSG")).
                  append(" :").append(critStr).toString();
    }

    if (statusMsg.length() > 0) return statusMsg;

    if (warnFloat > critFloat)
    {
      statusMsg = new StringBuffer().
                  append(statusMsg).
                  append(getString(WebsiteResourceBundle.class.getName(),"WARN_LESS_THAN_CRIT_MSG")).
                  append(" :").append(warnStr).toString();
    }

    if (statusMsg.length() > 0) return statusMsg;

    return null;
  }

  /**
   * Empties the list and then drops the reference, so anyone holding the list from getSteps also
   * sees it emptied. The dirty flag is not changed.
   */
  public void clearSteps()
  {
    if (steps == null)
      return;

    if (steps.size() == 0)
    {
      steps = null;
      return;
    }

    steps.clear();
    steps = null;
  }

  /**
   * Null steps are ignored. The list is created on first use, and each added step goes to the end,
   * marking the transaction dirty.
   */
  public void addStep(Step stepObj)
  {
    if (stepObj == null)
      return;

    if (steps == null)
      steps = new ArrayList();

    if (m_log.isDebugEnabled()) m_log.debug("Setting the dirty flag ON****");
    setDirty(true);
    steps.add(stepObj);
  }

  public String getFailureString()
  {
    return failureString;
  }

  /**
   * Compared through checkIsDirty, so replacing null with an empty string is not counted as a
   * change.
   */
  public void setFailureString(String failureString)
  {
    checkIsDirty(this.failureString, failureString);
    this.failureString = failureString;
  }

  /**
   * Returns the live list, or null when no steps exist; changes made through it bypass the dirty
   * flag.
   */
  public ArrayList getSteps()
  {
    return steps;
  }

  /**
   * Marks the object dirty even when the same list is passed again. null is accepted and is then
   * treated as having no steps.
   */
  public void setSteps(ArrayList steps)
  {
    if (m_log.isDebugEnabled()) m_log.debug("Setting the dirty flag ON****");
    setDirty(true);
    this.steps = steps;
  }

  /**
   * Returns null for an index out of range or when no list exists, instead of throwing.
   */
  public Step getStepAt(int i)
  {
    if (steps == null)
      return null;

    if (i < 0 || i >= steps.size())
      return null;

    Step step = (Step)steps.get(i);

    return step;
  }

  public int getNumberOfSteps()
  {
    if (steps == null)
      return 0;
    else
      return steps.size();
  }

  public boolean getIsTxnDefined()
  {
    return isTxnDefined;
  }

  /**
   * Marks the object dirty whether or not the value actually changes.
   */
  public void setIsTxnDefined(boolean isTxnDefined)
  {
    if (m_log.isDebugEnabled()) m_log.debug("Setting the dirty flag ON****");
    setDirty(true);
    this.isTxnDefined = isTxnDefined;
  }

  /**
   * Static and independent of any instance. For example, "NM" gives "NOT_MONITORING_STATE", and
   * null or an unknown code gives null.
   */
  public static String getStateStr(String nativeState)
  {
    if (nativeState == null)
      return null;

    String  state = null;

    if (nativeState.equals(MONITORING) )
    {
      state = "MONITORING_STATE";
    }
    else if (nativeState.equals(NOT_MONITORING))
    {
      state = "NOT_MONITORING_STATE";
    }
    else if (nativeState.equals(STOPPING))
    {
      state = "STOPPING_STATE";
    }
    else if (nativeState.equals(DELETING))
    {
      state = "DELETING_STATE";
    }

    return state;
  }

  public boolean getDirty()
  {
    return isDirty;
  }

  /**
   * The debug text says ON even when false is passed.
   */
  public void setDirty(boolean isDirty)
  {
    if (m_log.isDebugEnabled()) m_log.debug("Setting the dirty flag ON****");
    this.isDirty = isDirty;
  }

  public int getMetricType()
  {
    return metricType;
  }

  // Is the given metric type valid?
  public boolean isValidMetricType(int newMetricType)
  {
    if (   newMetricType != HTTP_RESP_METRIC
        && newMetricType != ICMP_PING_METRIC)
      return false;
    else
      return true;
  }

  /**
   * Returns false and leaves the current type unchanged for an invalid value; a valid change does
   * not mark the object dirty.
   */
  public boolean setMetricType(int metricType)
  {
    if (isValidMetricType(metricType))
    {
      this.metricType = metricType;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * set authentication credentials.
   * @param realm is the realm for HTTP auth
   * @param user is the authentication user name for HTTP auth
   * @param passwd is the password for authentication
   * @return true iff any of the input credentials were new.
   */
  public boolean setAuthCredentials(String realm, String user, String passwd)
  {
    // Writes to isDirty set it directly rather than through setDirty, so no debug line is logged.
    boolean credChanged = false;

    // If all 3 are empty, then we clear the auth credentials
    if (  (realm == null || realm.length() == 0)
       && (user == null || user.length() == 0)
          && (passwd == null || passwd.length() == 0) )
    {
      // Three empty inputs clear stored credentials; this reports a change only if something was
      // stored before.
      if (   authRealm != null
          || authUser != null
          || authPasswd != null)
      {
        // set dirty flag only if originally we had any creds
        authRealm = null;
        authUser = null;
        authPasswd = null;
        this.isDirty = true;
        credChanged = true;
      }
      return credChanged;
    }

    // If any are null or empty, we are done
    if (   realm == null
        || realm.length() <= 0
        || user == null
        || user.length() <= 0
        || passwd == null
        || passwd.length() <= 0)
    {
      // Partial input, for example a realm and user with an empty password, changes nothing and
      // returns false.
      return credChanged;
    }

    // Are the results changed?
    // A password of only stars (*) is the masked display value and
    // does not count as a new password.

    credChanged = false;
    // With all three already stored, a new realm or user replaces all three. With the same realm
    // and user, only a password that differs from both the stored one and the mask counts as new,
    // so an unchanged form keeps the stored password. If any stored value is null, the input is
    // always taken as new.
    if ( authRealm != null && authUser != null && authPasswd != null )
    {
      if (   authRealm.equals(realm)
          && authUser.equals(user) )
      {
        if (   !passwd.equals(authPasswd)
            && !passwd.equals("******"))
          credChanged = true; // changed passwd is new
      }
      else
        credChanged = true;
    }
    else
      credChanged = true;
    if (credChanged)
    {
      authRealm = realm;
      authUser = user;
      authPasswd = passwd;
      this.isDirty = true;
    }

    return credChanged;
  }

  public String getAuthRealm()
  {
    return authRealm;
  }

  public String getAuthUser()
  {
    return authUser;
  }

  /**
   * Reports whether a non-empty password is stored without exposing its value.
   */
  public boolean haveAuthPasswd()
  {
    if (authPasswd != null && authPasswd.length() > 0)
      return true;
    else return false;
  }

  /**
   * Copies credentials only from the first step, nulls included, overwriting the transaction
   * values without marking the object dirty. It does nothing when there are no steps.
   */
  public void copyAuthFromStep()
  {
    if (   this.getNumberOfSteps() > 0)
    {
      TransactionData.Step step = this.getStepAt(0);

      if (step != null)
      {
       this.authRealm = step.getAuthRealm();
       this.authUser = step.getAuthUser();
       this.authPasswd = step.getAuthPasswd();
      }
    }
  }

  /**
   * Overwrites every non-null step's credentials with the transaction values, including nulls.
   * After setAuthCredentials this spreads the current credentials, and copyAuthFromStep will later
   * read them back from step 0.
   */
  public void addAuthToSteps()
  {
    TransactionData.Step step = null;
    if (steps != null)
    {
      int stepCount = steps.size();
      for (int count = 0; count < stepCount; count++)
      {
        step = (Step)steps.get(count);
        if (step != null)
        {
          step.setAuthRealm(authRealm);
          step.setAuthUser(authUser);
          step.setAuthPasswd(authPasswd);
        }
      }
    }
  }

  /**
   * Treats null and "" as the same empty value and can only set the flag, never clear it. Dirty is
   * set when exactly one side is empty, or when both are non-empty and differ. For example,
   * (null,"") and ("5","5") leave it unchanged, while ("a",null) sets it.
   */
  private void checkIsDirty(String originalValue, String newValue)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside checkIsDirty*****");
      m_log.debug(new StringBuffer().append("Original Value ").append(originalValue).toString());
      m_log.debug(new StringBuffer().append("New Value ").append(newValue).toString());
    }

    if (   originalValue != null
    && ! originalValue.equals(""))
    {
      // If the new value is not null
      if ( newValue != null
      && ! newValue.equals(""))
      {
        // Then lets compare the two
        if ( ! originalValue.equals(newValue))
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Original value is not equal to  new value ");
            m_log.debug("Setting the dirty flag ON****");
          }
          setDirty(true);
        }
      }
      else // The new value is null
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Original value is not null, but the new value is null");
          m_log.debug("Setting the dirty flag ON****");
        }
        setDirty(true);
      }
    }
    else // The original value is null
    {
      // If the new value is not null
      if ( newValue != null
      && ! newValue.equals(""))
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Original value is null, but not the new value");
          m_log.debug("Setting the dirty flag ON****");
        }
        setDirty(true);
      }
    }
  }

  public boolean haveSteps() {
    if (   steps != null
        && steps.size() > 0) return true;
    else return false;
  }

  /**
   * Builds a sample transaction, setting several fields directly and skipping dirty checks, though
   * the constructor and addStep still mark it dirty. The steps all use request mode 300.
   */
  public static TransactionData getDummyTransaction() {
    TransactionData data = new TransactionData();
    data.name = "Sample Transaction";
    data.description = "Sample Transaction";
    data.defInterval = 5;
    data.setHttpDefaultWarnCritThreshold();
    data.failureString = "Error ";
    data.isTxnDefined = true;

    TransactionData.Step step = null;
    // The bound is inclusive, so this adds 11 steps, numbered 0 to 10; any exception from the Step
    // constructor is swallowed and that step is skipped.
    for (int i = 0; i <= 10; i++) {
      try {
        data.addStep(new TransactionData.Step("http://www.sample.example/url_" + i + "/", 300));
      } catch (Exception any) {
        // Ignore
      }
    }

    return data;
  }

}
