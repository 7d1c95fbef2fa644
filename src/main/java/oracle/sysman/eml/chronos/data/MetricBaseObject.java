package oracle.sysman.eml.chronos.data;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.admin.TargetContext;
import oracle.sysman.resources.beacon.BeaconResourceBundle;

import org.apache.log4j.Category;

/**
 * Base class for the metric data objects. It holds the target context,
 * the locale and the error and information hash tables.
 */
public abstract class MetricBaseObject
{
  /**
   * Shares its log category with ManageTransactions.
   */
  private static final Category m_log = Category.getInstance("console.csm.target");
  private static final String beaconClassName = BeaconResourceBundle.class.getName();
  /**
   * Defaults to the JVM locale until setLocale or setLocaleFromRequest replaces it.
   */
  protected Locale mLocale = Locale.getDefault();
  
  /* Target context */
  private TargetContext mTargetContext;

  /** Stores the error Info */
  protected Hashtable errHashTable = new Hashtable();

  /** Stores the information */
  protected Hashtable infoHashTable = new Hashtable();

  protected boolean error = false;
  
  private String metricName = null;
  private String timePeriod = null;
  private String resultCount = null;
  private String metricAxis = null;
  
  /**
   * The context and servlet paths default to empty so that getBasePath never concatenates "null".
   */
  private String contextPath = "";
  
  private String servletPath = "";

  /**
   ***********************************************************************
   * Constructor taking a target id.
   * @param tid The target id.
   * @param tname The target name.
   */
  public MetricBaseObject(String tid, String tname)
    throws InvalidArgumentException
  {
    mTargetContext = new TargetContext(tid, tname);
  }

  /**
   ***********************************************************************
   * Default constructor sets targetId, targetName to null
   */
  public MetricBaseObject()
  {
    // Every subclass that calls the default constructor starts with an empty target context rather
    // than a null one.
    mTargetContext = new TargetContext();
  }

  /**
   ***********************************************************************
   * Sets the target GUID
   * @param tid A String that takes the targetId
   */
  public void setTargetId(String tid)
  {
    mTargetContext.setTargetId(tid);
  }

  /**
   ***********************************************************************
   * Retrieve the target GUID
   * @return A String that has targetId
   */
  public String getTargetId()
  {
    return mTargetContext.getTargetId();
  }
  
  /**
   ***********************************************************************
   * Set the target name
   * @param name String has target Name
   */
  public void setTargetName(String name)
    throws InvalidArgumentException
  {
    mTargetContext.setTargetName(name);
  }

  /**
   ***********************************************************************
   * Get the target name
   * @return String has TargetName
   */ 
  public String getTargetName()
  {
    return mTargetContext.getTargetName();
  }
  
  /**
   ***********************************************************************
   * Set the target type
   * @param targetType String has target Type
   */
  public void setTargetType(String targetType)
    throws InvalidArgumentException
  {
    mTargetContext.setTargetType(targetType);
  }

  /**
   ***********************************************************************
   * Get the target type
   * @return String has target Type
   */
  public String getTargetType()
  {
    return mTargetContext.getTargetType();
  }
  
  /**
   ***********************************************************************
   * Set the context Type
   * @param contextType
   */
  public void setContextType(String contextType)
  {
    mTargetContext.setContextType(contextType);
  }
	
	/***
   ***********************************************************************
   * Get the context type
   * @return String has context Type
   */
	public String getContextType()
  {
    return mTargetContext.getContextType();
  }
	
  /**
   * Set target context object
   * @param targetContext
   */
  public void setTargetContext(TargetContext targetContext)
  {
    // This replaces the whole context, so later target setters act on the object passed in, and a
    // null here makes those setters fail.
    mTargetContext = targetContext;
  }

  /**
   * Get target context object
   * @return targetContext
   */
  public TargetContext getTargetContext()
  {
    return mTargetContext;
  }

  
  /**
   ***********************************************************************
   * Set context Path
   */  
  public void setContextPath(String ctx)
  {
  	// A null value is ignored and the previous path is kept.
  	if(ctx != null)
  	{
  		contextPath = ctx;
  	}
  }
  
  /**
   ***********************************************************************
   * get context Path
   */    
  public String getContextPath()
  {
  	return contextPath;
  }
  
  /*****************************************************************************
   * Set the Servlet Path
   * @param servletPath
   */
  public void setServletPath(String servletPath)
  {
    if(servletPath != null)
    {
      this.servletPath = servletPath;
    }
  }
  
  /*****************************************************************************
   * Get the Servlet Path
   */
  public String getServletPath()
  {
    return this.servletPath;
  }
  
  /** 
   **********************************************************************
   * get Base Path
   */
  public String getBasePath()
  {
  	// For example, a context of "/em" and a servlet of "/console" give "/em/console/". With both
  	// empty the result is "/".
  	return (contextPath + servletPath + '/');
  }  
  
  /**
   ***********************************************************************
   * Set the MetricName
   * @param metNmae A String with metric Name
   */
  public void setMetricName(String metNmae)
  {
    metricName = metNmae;
  }
  
  /**
   ***********************************************************************
   * Get the Metric Name
   * @return String has Metric Name
   */
  public String getMetricName()
  {
    return metricName;
  }
  
  /**
   ***********************************************************************
   * Set the TimePeriod
   * @param timePeriod A String with time period
   */
  public void setTimePeriod(String timePeriod)
  {
    this.timePeriod = timePeriod;
  }
  
  /**
   **********************************************************************
   * Get the Time Period
   * @return String has TimePeriod
   */
  public String getTimePeriod()
  {
    return timePeriod;
  }
  
  /**
   ***********************************************************************
   * Set the result count
   * @param resulCount A String which defines the result count
   */
  public void setResultCount(String resulCount)
  {
    resultCount = resulCount;
  }
  
  /**
   ***********************************************************************
   * Get the Result Count
   * @return A String has result count
   */
  public String getresultCount()
  {
    return resultCount;
  }
  
  /**
   ***********************************************************************
   * Set the MetricAxis
   * @param metricAxis A String has MetricAxis
   */
  public void setMetricAxis(String metricAxis)
  {
    this.metricAxis = metricAxis;
  }
  
  /**
   ***********************************************************************
   * Get the MetricAxis
   * @return String has Metric Axis
   */
  public String getMetricAxis()
  {
    return metricAxis;
  }
  
  /**
   **************************************************************************
   * Get locale information from http request object.
   * @param req Http Servlet Request object.
   */
  public void setLocaleFromRequest(HttpServletRequest req)
  {
    // This overrides any locale set earlier; later string lookups use the client's locale.
    mLocale = NLSUtil.getClientLocale(req);    
  }
  
  /**
   **************************************************************************
   * Set Locale information.
   * @param loc Locale object.
   */
  public void setLocale(Locale loc)
  {
    mLocale = loc;
  }
  
  /**
   **************************************************************************
   * Get Locale object.
   * @return Locale object.
   */
  public Locale getLocale()
  {
    return mLocale;
  }
  
  /**
   **************************************************************************
   * Gets the string for the bundle.
   * If the bundle does not have a matching string, this returns null.
   * @param bundleKey The bundle name.
   * @param key The key to get the specific string.
   * @return String object.
   */
  public String getString(String bundleKey, String key)
  {
    String retStr = null;
    
    // A null bundle name or key returns null without logging anything.
    if(bundleKey == null || key == null)
    {
      return retStr;
    }

    try
    {
      // The bundle is resolved for the current locale on every call. A missing bundle or key is
      // logged and returns null rather than throwing, so callers can receive null text.
      ResourceBundle bundle = ResourceBundle.getBundle(bundleKey, mLocale);
      String str = bundle.getString(key);
      retStr = str;
    } catch (MissingResourceException mre)
    {
      m_log.error("Missing Resource " + mre.getMessage(), mre);
    }
    return retStr;
  }
  
  
  /**
   *********************************************************************
   * Function to store the error information
   */
  public void setError(String t, String m)
  {
    // Each call overwrites the title and message of any earlier error.
    error = true;
    errHashTable.put("errTitle", t);
    errHashTable.put("errMsg", m);
  }

  /**
   *********************************************************************
   * Function to store the error information from the beacon bundle
   */
  public void setError(String code)
  {
    error = true;
    errHashTable.put("errTitle", getString(beaconClassName, "ERROR"));
    errHashTable.put("errMsg", getString(beaconClassName, code));
  }
  
  /**
   *********************************************************************
   * Function to return whether an error has been set
   */
  public String getError()
  {
    // Returns text for page expressions. Once set, the flag is cleared only by
    // setInformationMessageBox.
    if(error == true)
    {
      return "true";
    }
    
    return "false";
  }
  
  /**
   *********************************************************************
   * Function to store the error Msg
   */
  public void setErrorMsg(String msg)
  {
    error = true;
    errHashTable.put("errTitle", getString(beaconClassName, "ERROR"));
    errHashTable.put("errMsg", msg);
  }

  /**
   *********************************************************************
   * Function to set the Errors hash table
   */
  public void setInternalError()
  {
    error = true;
    errHashTable.put("errTitle", getString(beaconClassName, "ERROR"));
    errHashTable.put("errMsg", getString(beaconClassName, "INTERNAL_ERR"));
  }
  
  /**
   **************************************************************
   * Function to store the information message box data.
   */
  public void setInformationMessageBox(String t, String m)
  {
    // Showing an information box clears the error flag but leaves the old error entries in
    // errHashTable.
    error = false;
    infoHashTable.put("titleText", t);
    infoHashTable.put("mainText", m);
  }

  /**
   *************************************************************
   * Function to return the information data
   */
  public Hashtable getInformationMessageBoxData()
  {
    return infoHashTable;
  }

}
