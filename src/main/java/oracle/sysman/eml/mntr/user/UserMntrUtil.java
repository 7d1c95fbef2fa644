package oracle.sysman.eml.mntr.user;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.CommonDataObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Collection of various utility type methods which could be used to to assist
 * in rendering and data collection
 * 
 */
public class UserMntrUtil
{
  private static int m_minHits = 0;
  private static boolean m_bDidHitsQuery = false;

  // Image definitions
  public final static String IMAGE_DIR = "images/";
  public final static String IMAGE_SUFFIX = ".gif";

  // Specific images: these all have initial /
  public final static String IMAGE_URL = "/images/byurl.gif";
  public final static String IMAGE_DOMAIN = "/images/bydomain.gif";
  public final static String IMAGE_REGION = "/images/byregion.gif";
  public final static String IMAGE_VISITOR = "/images/byvisitor.gif";
  public final static String IMAGE_WEBSERVER = "/images/bywebserver.gif";
  public static final String IMAGE_VISIT_PAGE = "/images/gotopage.gif";


  // the maximum size for a barchart graphic
  public static final float MAX_BARCHART_WIDTH = 150;
  public static final String BARCHART_IMAGE_HEIGHT = "15"; // static.. we don't
                                                           // change this

  public static final int CHART_WIDTH = 800;
  public static final int OVERVIEW_CHART_WIDTH = 600;
  public static final int CHART_HEIGHT = 200;
  public static final int SUBCHART_HEIGHT = 75;

  // default query option
  public final static String DEFAULT_PAGE_TYPE = "byDay";

  // default metric for time series charts
  public final static String DEFAULT_METRIC_NAME = "latency";

  // the maximum number of rows to show on a drilldown table view
  private static final int MAX_DISPLAY_ROW_COUNT = 1000;

  // the maximum number of rows shown on one page of a data table
  private static final int MAX_ROWS_PER_PAGE = 25;

  // the default number of rows to show on a data table paged view
  private static final int DEFAULT_ROWS_SHOWN = 15;

  // the default cache timeout in milliseconds
  private static final int CACHE_TIMEOUT_MS = 15 * 60 * 1000;    // 15 minutes
  
  /**
   * Converts the object to an integer. If the object is not a String or an
   * Integer, the function ignore the conversion and return 0 as the default
   * 
   * @param iValue
   *          the object to be converted
   * @return the converted int or 0 in case of error
   */
  public static int convertToInt(Object iValue)
  {
    // Any value that is neither an Integer nor a non-empty String yields 0, as does a String that
    // does not parse, such as "12a" or "9999999999". Callers cannot tell a real 0 from a failed
    // conversion.
    int rInt = 0;
    try
    {
      if (iValue != null)
      {
        if (iValue instanceof Integer)
          rInt = ((Integer) iValue).intValue();

        // Not an else branch; an Integer can never also be a String, so at most one of the two
        // conversions runs.
        if (iValue instanceof String)
          if (((String) iValue).length() > 0)
            rInt = Integer.parseInt((String) iValue);
      }
    }
    catch (Exception e)
    {
    }

    return rInt;
  }// convertToInt()
  
  /**
   * Utility function to replace every character that is neither a letter,
   * a digit nor a period with an underscore.
   * @param filename - the filename to be cleansed
   */
  public static String getCleanFilename(String filename)
  {
  	// Throws NullPointerException on a null filename; an empty name gives an empty result. The
  	// output always has the same length as the input, one character per character.
  	int index,chars_length = filename.length();
  	char[] chars = new char[chars_length];
  	filename.getChars(0,chars_length,chars,0);
    StringBuffer sb = new StringBuffer(chars_length);
    for(index=0;index<chars_length;index++)
    {
		// Only letters, digits and '.' survive, so "my report-v2.csv" becomes "my_report_v2.csv".
		// Path separators are replaced too, so the result never names a subdirectory.
		if( (!Character.isLetterOrDigit(chars[index]) ) &&
		   (chars[index] != '.')                  )
			sb.append("_");
		else
			sb.append(chars[index]);
	}
    
    return sb.toString();
  } // getCleanFilename
  
  /**
   * Returns the maximum number of rows to return based upon the current page state
   * @param currentPage The current status page. This contains properties which
   * enable a show all row count
   * @return the maximum number of rows to display
   */
  public static int getDisplayRowCount(Page currentPage)
  {
    // Precedence is default 15, then 1000 when any filterName is present (even empty), then
    // rowCount overrides both.
    int rMaxDisplayRowCount = DEFAULT_ROWS_SHOWN;

    String iFilterName = PageUtil.getDecodedProperty(currentPage, "filterName");
    if( iFilterName != null )
    	rMaxDisplayRowCount = MAX_DISPLAY_ROW_COUNT;

    String iRowCount = PageUtil.getDecodedProperty(currentPage, "rowCount");
    if( iRowCount != null )
    {
      if( iRowCount.equals("AllRows") )
      	rMaxDisplayRowCount =  MAX_DISPLAY_ROW_COUNT;
      else if( iRowCount.length() > 0 )
      {
		// A rowCount of "0" or an unparsable value such as "abc" falls back to 1000, the same as
		// "AllRows". Negative values such as "-5" are returned unchanged.
		rMaxDisplayRowCount = convertToInt(iRowCount); 
		if( rMaxDisplayRowCount == 0 )
			rMaxDisplayRowCount =  MAX_DISPLAY_ROW_COUNT;
      }
    }
    
    return rMaxDisplayRowCount;
  }// getDisplayRowCount()
  
  /**
   * Returns the block size to return based upon the current pageState
   * @param currentPage The current status page. This contains properties which
   * enable a show all row count
   * @return the block size 
   */
  public static int getBlockSize(Page currentPage)
  {
	  // The block size is capped at 25. A rowCount of 10 gives 10, a rowCount of 40 gives 25, and
	  // "AllRows", 0 or an unparsable value give 25.
	  int rPageBlockSize = MAX_ROWS_PER_PAGE;
	  
	  String iFilterName = PageUtil.getDecodedProperty(currentPage, "filterName");
	  // This assignment keeps the default, so filterName has no effect on the block size.
	  if (iFilterName != null)
    	rPageBlockSize = MAX_ROWS_PER_PAGE;
	  
	  String iRowCount = PageUtil.getDecodedProperty(currentPage, "rowCount");
	  if (iRowCount == null)
		  return rPageBlockSize;
	  if (iRowCount.equals("AllRows")) 
      		rPageBlockSize =  MAX_ROWS_PER_PAGE;
      else if (iRowCount.length() > 0)
      {
		  int iRowCountInt = convertToInt(iRowCount); 
		  if( iRowCountInt == 0 )
			  iRowCountInt =  MAX_DISPLAY_ROW_COUNT;
          // Negative row counts pass this test and are returned unchanged as the block size.
          if( iRowCountInt <= MAX_ROWS_PER_PAGE )
			  rPageBlockSize =  iRowCountInt;
          else 
        	  rPageBlockSize =  MAX_ROWS_PER_PAGE;
      }
	  
	  return rPageBlockSize;
  } // getBlockSize
  
  /**
   * Returns the filter to use in rowsets, based upon the current page
   * state
   * 
   * @param currentPage
   *          the current status page. If the current status page contains a non
   *          empty property called "filterName" then the filter will be used
   * @return a properly formed filter string (with %)
   */
  public static String getFilterName(Page currentPage)
  {
    String rFilterName = null;
    String iFilterName = PageUtil.getDecodedProperty(currentPage, "filterName");
    String iFilterType = PageUtil.getDecodedProperty(currentPage, "filterType");

    if (iFilterName == null)
      return rFilterName;

    // A null or empty filterName means no filter, so callers receive null rather than "%".
    if (iFilterName.length() == 0)
      return rFilterName;

    if( iFilterType == null )
    	iFilterType = "byInfix";
    
    // For "abc", "byPrefix" gives "abc%", "byPostfix" gives "%abc" and "byInfix" or any other type
    // gives "%abc%". The filter text itself is not escaped, so a '%' or '_' typed by the user
    // still acts as a wildcard.
    String prefix = "";
    
    // we are not searching by prefix
    if(!iFilterType.equals("byPrefix"))
    	prefix = "%";
    
    rFilterName = prefix + iFilterName;

    // we are not searching by postfix
    if(!iFilterType.equals("byPostfix"))
    	rFilterName = rFilterName + "%";
    
    return rFilterName;
  }// getFilterName()
  
  /**
   * Get a data object containing the timestamp of the rowset generation,
   * the localized texts for the last day, week and month options and the
   * URLs that reload the current page with each page type other than the
   * current one (dayUrl, weekUrl, monthUrl).
   */
  public static DataObject getTimeData( RenderingContext context, String iId, String iName )
  {
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page currentPage = BajaRenderingContext.getPage(context);

	// get resource bundle
    ResourceBundle resourceBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), bajaContext.getServletRequest());

    // get the current page properties
	DictionaryData currentTimeProperties = (DictionaryData) CommonDataObject.getCurrentTime( context, iId, iName );
	// Each put below throws MissingResourceException if the key is absent from the bundle.
	currentTimeProperties.put("showtime", "true");

	// set the default name for the non-tip
	currentTimeProperties.put( "name", resourceBundle.getString( "LAST_UPDATED" ) );
	currentTimeProperties.put( "dayUrlText", resourceBundle.getString( "LAST_DAY" ) );
	currentTimeProperties.put( "weekUrlText", resourceBundle.getString( "LAST_WEEK" ) );
	currentTimeProperties.put( "monthUrlText", resourceBundle.getString( "LAST_MONTH" ) );
	currentTimeProperties.put( "timestampText", resourceBundle.getString( "LAST_UPDATED" ) );

	// get a copy of the current page and set the properties
	Page newPage = new Page( BajaUtil.getServletContextPath(bajaContext, currentPage.getName() ) );
	Enumeration properties = currentPage.getProperties().keys();
	while( properties.hasMoreElements() )
	{
		String id = (String)properties.nextElement();
		newPage.setProperty( id, PageUtil.getDecodedProperty( currentPage, id) );
	}// while more properties

	ArrayMap params;
	// Every generated URL carries event=doLoad so that following it reloads the data.
	params = new ArrayMap( 1 );
	params.put( "event", "doLoad" );

	// set the page type as other than what exists to get the "destination" of the popup
	// select list value
	String pageStyle = PageUtil.getDecodedProperty( currentPage, "pageType" );
	// A missing pageType is treated as "byDay", so by default only weekUrl and monthUrl are set.
	if( pageStyle == null )
		pageStyle = DEFAULT_PAGE_TYPE;

	// The URL for the current page type is skipped, so the display reads that key as absent. Each
	// block overwrites pageType on the shared newPage, so each URL is built right after its own
	// setProperty.
	if( !pageStyle.equals( "byDay" ) )
	{
		newPage.setProperty( "pageType", "byDay" );
		currentTimeProperties.put( "dayUrl",  PageUtil.getDestination(newPage.getName(), newPage.getProperties(), params ) );
	}

	if( !pageStyle.equals( "byWeek" ) )
	{
		newPage.setProperty( "pageType", "byWeek" );
		currentTimeProperties.put( "weekUrl",  PageUtil.getDestination(newPage.getName(), newPage.getProperties(), params ) );
	}

	if( !pageStyle.equals( "byMonth" ) )
	{
		newPage.setProperty( "pageType", "byMonth" );
		currentTimeProperties.put( "monthUrl",  PageUtil.getDestination(newPage.getName(), newPage.getProperties(), params ) );
	}

	return currentTimeProperties;
  }// getTimeData()
  
  /**
   * Returns a String representing the message which can be returned 
   * to the user agent when there are no rows returned from a rowset.
   * @param bajaContext The current execution context
   * @return Returns the localized no results found text
   */
  public static String getNoResultsString(BajaContext bajaContext)
  {
   ResourceBundle rb = NLSUtil.getBundle(UserMntrMsg.class.getName(),
                                                  					 bajaContext.getServletRequest());
   return(rb.getString("NO_RESULTS_ALT_TEXT"));
  }
  
    
  /**
   * Returns the cache timeout in milliseconds, taken from the servlet
   * context init parameter if present, otherwise the default.
   */ 
  public static long getCacheTimeoutMS( ServletContext context ) 
  {
     // The default is 15 * 60 * 1000 = 900000 ms.
     long ms = CACHE_TIMEOUT_MS;
     if( context != null )
     {
       // Despite the local name, the parameter is read as milliseconds. A non-numeric value throws
       // NumberFormatException out of this method rather than falling back to the default.
       String cacheNumberOfMinutes = context.getInitParameter( "oracle.sysman.eml.mntr.user.CacheTimeoutMS" );
       if( cacheNumberOfMinutes != null )
         ms = Long.parseLong( cacheNumberOfMinutes); 
     }
    return ms;
  } // getCacheTimeoutMS()
    
  // builds a DataObject holding the daily, weekly and monthly refresh options
  public static DataObject getRefreshOptionList( RenderingContext context, String iId, String iName )
  {
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page currentPage = BajaRenderingContext.getPage(context);

	// Read raw, not decoded; a null pageType leaves every option unselected.
	String pageStyle = currentPage.getProperty("pageType");
	  
	DictionaryData refreshOptionDO = new DictionaryData();
	GenDataObjectList refOptionList = new GenDataObjectList(false);

	DictionaryData na = new DictionaryData();

	// get resource bundle
    ResourceBundle resourceBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), bajaContext.getServletRequest());
	na.put("name", resourceBundle.getString("LAST_DAY"));
	na.put("value", "byDay");
	if ("byDay".equals(pageStyle))
	    na.put("selected", "true");
	else
	    na.put("selected", "false");
	refOptionList.addItem(na);
	na = new DictionaryData();
	na.put("name", resourceBundle.getString("LAST_WEEK"));
	na.put("value", "byWeek");
	if ("byWeek".equals(pageStyle))
	    na.put("selected", "true");
	else
	    na.put("selected", "false");
	refOptionList.addItem(na);
	na = new DictionaryData();
	na.put("name", resourceBundle.getString("LAST_MONTH"));
	na.put("value", "byMonth");
	if ("byMonth".equals(pageStyle))
	    na.put("selected", "true");
	else
	    na.put("selected", "false");
	refOptionList.addItem(na);

	refreshOptionDO.put("refOption", refOptionList);

	// set the refresh button text
	refreshOptionDO.put( "refreshBtnText", resourceBundle.getString("REFRESH_BUTTON"));

	return refreshOptionDO;
  } // getRefreshOptionList()
    
	/**
	 * Get a page property string from a resource file. If no string is found for
	 * any reason, then a null is returned.
	 * @param   bajaContext			The B&A context
	 * @param   baseName 			Resource bundle base name
	 * @param 	key      			String look up in base
	 * @return  String mapping for key
	 */
    public static String getStr(BajaContext bajaContext, String baseName, String key)
    {
	  String        keystr        = null;
	  
	  // Any null argument returns null without looking up the locale.
	  if (bajaContext == null || baseName == null || key == null)
		return keystr;

	  LocaleContext localeContext = bajaContext.getLocaleContext();
	  keystr = UserMntrUtil.getStr( localeContext, baseName, key );
	  
	  return (keystr);
    }

	/**
	 * Get a page property string from a resource file. If no string is found for
	 * any reason, then a null is returned.
	 * @param   context 			The raw rendering context
	 * @param   baseName 			Resource bundle base name
	 * @param 	key      			String look up in base
	 * @return  String mapping for key
	 */
    public static String getStr(RenderingContext context, String baseName, String key)
    {
      String keystr = null;

	  if (context == null || baseName == null || key == null)
		return keystr;

	  LocaleContext localeContext = context.getLocaleContext();
      keystr = getStr(localeContext, baseName, key);
      
      return(keystr);
    }
	  
	/**
	 * Get a page property string from a resource file. If no string is found for
	 * any reason, then a null is returned.
	 * @param   iLocaleContext		The Locale Context
	 * @param   baseName 			Resource bundle base name
	 * @param 	key      			String look up in base
	 * @return  String mapping for key
	 */
	public static String getStr(LocaleContext iLocaleContext, String baseName, String key)
    {
	  String keystr = null;
		
	  if (iLocaleContext == null || baseName == null || key == null)
		return keystr;

	  ResourceBundle jProperties = null;
      
      // get the Locale for this device
      Locale locale = iLocaleContext.getLocale();
  
      // get the associated properties file with that locale
      try
      {
        // A missing bundle or key is caught and gives null, while a non-String value for the key
        // would still throw ClassCastException.
        jProperties = ResourceBundle.getBundle(baseName, locale);
        if (jProperties != null)
        {
		  keystr = jProperties.getString(key);
        }// if loaded
		
      }
      catch (MissingResourceException e)
      {
      }// try/catch
      
      return (keystr);
  } // method: getStr(LocaleContext, String, String)
} // class UserMntrUtil
