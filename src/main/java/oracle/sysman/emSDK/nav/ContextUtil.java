package oracle.sysman.emSDK.nav;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.URLUtil;

/**
 * A utility class to provide various services involving the page context.
 * <P>
 *
 * The page context is comprised of two types of target-like elements : "contextTargetX" and "context".
 * Here is an example: <P>
 *
 * <CODE> 
 * tgtName=host1&tgtType=host&tgtName1=agent1&tgtType1=oracle_emd&ctxName=foo&ctxType=Foocontext&ctxName1=bar&ctxType1=Barcontext
 * </CODE> <P>
 *
 * In this example, host1/host is the primary target, where agent1/oracle_emd is a contextTarget element and
 * foo/FooContext is the "context".  <p>
 *
 * Here is another example, this target is the 3rd context target -- notice the number "3" when referring to it. <P>
 *
 * <CODE> 
 * tgtName=host1&tgtType=host&tgtName3=agent1&tgtType3=target3_type&tgtName2=other&tgtType2=target2_type
 * </CODE> 
 *
 */

public class ContextUtil
{
  /**
   * Unlike the tgtName/tgtType keys in the class example, context keys use the ctxName/ctxType
   * prefixes followed by a numeric suffix.
   */
  public final static String CONTEXT_TARGET_PROPERTY = "ctxName";
  public final static String CONTEXT_TYPE_PROPERTY = "ctxType";
  public final static String OEM_CONSOLE_URL_PARAM_NAME = "oemConsoleURL";

  /**
   * Context keys read without a numeric suffix; the numbered pairs are read separately, starting
   * at index 1.
   */
  public final static String[] _contextArray = {CONTEXT_TARGET_PROPERTY, CONTEXT_TYPE_PROPERTY};

  /**
   * Get a map of context target/type pairs for a given Page.
   *
   * @param page In parameter: the page to process
   *
   * @return a non-null map context target/type pairs
   */

  public static Map getContext(Page page)
  {
    HashMap map = new HashMap();
	
    if (page != null) {

      // now look for any context
      for (int i = 0; i < _contextArray.length; i++) {
	String ctxType = PageUtil.getDecodedProperty(page, _contextArray[i]);
	if (ctxType != null)
	  map.put(_contextArray[i], ctxType);
      }

      // Numbered pairs are read from 1 upward and stop at the first index missing either the name
      // or the type, so a gap hides every later pair. For example, ctxName1/ctxType1 and
      // ctxName3/ctxType3 give only pair 1.
      for (int i = 1; true ; i++) {
	String ctxName = PageUtil.getDecodedProperty(page, CONTEXT_TARGET_PROPERTY + i);
	String ctxType = PageUtil.getDecodedProperty(page, CONTEXT_TYPE_PROPERTY + i);
	if ((ctxName == null) || (ctxType == null))
	  break;
	
	map.put(CONTEXT_TARGET_PROPERTY + i, ctxName);
	map.put(CONTEXT_TYPE_PROPERTY + i, ctxType);
      }
    }

    return map;
  }

  /**
   * Get a map of context target/type pairs for a given Link.
   *
   * @param link In parameter: the link to process
   *
   * @return a non-null map context target/type pairs
   */

  public static Map getContext(Link link)
  {
    HashMap map = new HashMap();
	
    if (link != null) {

      // now look for any context
      for (int i = 0; i < _contextArray.length; i++) {
	String ctxType = link.getProperty(_contextArray[i]);
	if (ctxType != null)
	  map.put(_contextArray[i], ctxType);
      }

      for (int i = 1; true ; i++) {
	String ctxName = link.getProperty(CONTEXT_TARGET_PROPERTY + i);
	String ctxType = link.getProperty(CONTEXT_TYPE_PROPERTY + i);
	if ((ctxName == null) || (ctxType == null))
	  break;
	
	map.put(CONTEXT_TARGET_PROPERTY + i, ctxName);
	map.put(CONTEXT_TYPE_PROPERTY + i, ctxType);
      }
    }

    return map;
  }

  /**
   * Get a map of context target/type pairs for a given Map.
   *
   * @param target In parameter: the map to process
   *
   * @return a non-null map context target/type pairs
   */

  public static Map getContext(Map target)
  {
    HashMap map = new HashMap();
	
    if (target != null) {

      for (int i = 0; i < _contextArray.length; i++) {
	String ctxType = (String)target.get(_contextArray[i]);
	if (ctxType != null)
	  map.put(_contextArray[i], ctxType);
      }

      for (int i = 1; true ; i++) {
	String ctxName = (String)target.get(CONTEXT_TARGET_PROPERTY + i);
	String ctxType = (String)target.get(CONTEXT_TYPE_PROPERTY + i);
	if ((ctxName == null) || (ctxType == null))
	  break;
	
	map.put(CONTEXT_TARGET_PROPERTY + i, ctxName);
	map.put(CONTEXT_TYPE_PROPERTY + i, ctxType);
      }
    }

    return map;
  }

  /**
   * Get a string of context target/type pairs for a given page, also note that
   * the delimiter in this scheme is "$" not "&"
   *
   * @param page In parameter: the page to process
   *
   * @return a non-null string of context target/type pairs
   */
  
  public static String getContextString(Page page)
  {
    // Each entry is prefixed with "$", so a non-empty result starts with "$", e.g.
    // "$ctxType=X$ctxName1=a$ctxType1=b". An absent page gives "".
    String ctxtString = "";
    
    if (page != null) {
      
      for (int i = 0; i < _contextArray.length; i++) {
	String ctxValue = PageUtil.getDecodedProperty(page, _contextArray[i]);
	if (ctxValue != null)
	  ctxtString += ("$" + _contextArray[i] + "=" + ctxValue);
      }
      
      for (int i = 1; true ; i++) {
	String ctxName = PageUtil.getDecodedProperty(page, CONTEXT_TARGET_PROPERTY + i);
	String ctxType = PageUtil.getDecodedProperty(page, CONTEXT_TYPE_PROPERTY + i);
	if ((ctxName == null) || (ctxType == null))
	  break;
	
	ctxtString += ("$" + CONTEXT_TARGET_PROPERTY + i + "=" + ctxName);
	ctxtString += ("$" + CONTEXT_TYPE_PROPERTY + i + "=" + ctxType);
      }
    }
    
    return ctxtString;
  }


  /**
   * Get a string of context target/type pairs for a given map, also note that
   * the delimiter in this scheme is "$" not "&"
   *
   * @param target In parameter: the map to process
   *
   * @return a non-null string of context target/type pairs
   */

  public static String getContextString(Map target)
  {
    String ctxtString = "";
	
    if (target != null) {

      for (int i = 0; i < _contextArray.length; i++) {
	String ctxValue = (String)target.get(_contextArray[i]);
	if (ctxValue != null)
	  ctxtString += ("$" + _contextArray[i] + "=" + ctxValue);
      }

      for (int i = 1; true ; i++) {
	String ctxName = (String)target.get(CONTEXT_TARGET_PROPERTY + i);
	String ctxType = (String)target.get(CONTEXT_TYPE_PROPERTY + i);
	if ((ctxName == null) || (ctxType == null))
	  break;
	
	ctxtString += ("$" + CONTEXT_TARGET_PROPERTY + i + "=" + ctxName);
	ctxtString += ("$" + CONTEXT_TYPE_PROPERTY + i + "=" + ctxType);
      }
    }

    return ctxtString;
  }

  /**
   * Set all well-known context-related key/value pairs in a given set of properties
   *
   * @param dictionary In parameter: the dictionary to fill
   * @param map In parameter: the map to get property values from
   */

  public static void setContext(Dictionary dictionary, Map map)
  {
    setContext(dictionary, map, false);
  }
  
  /**
   * Set all well-known context-related key/value pairs in a given set of properties
   *
   * @param dictionary In parameter: the dictionary to fill
   * @param map In parameter: the map to get property values from
   * @param doEncode In parameter: whether to URL-encode the values
   */

  public static void setContext(Dictionary dictionary, Map map, boolean doEncode)
  {
    // Copies every entry of map, not just context keys. With doEncode, each value is passed
    // through URLUtil.encode first.
    if ((dictionary != null) &&
	(map != null)) {

      for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {

	String key = (String)it.next();
	String value = (String)map.get(key);
	if (doEncode)
	  dictionary.put(key, URLUtil.encode(value));
	else
	  dictionary.put(key, value);
      }
    }
  }

  /**
   * Set all well-known context-related key/value pairs from one map to a given target
   *
   * @param map1 In parameter: the map to fill
   * @param map2 In parameter: the map to get property values from
   */

  public static void setContext(Map map1, Map map2)
  {
    ContextUtil.setContext(map1, map2, false);
  }

  /**
   * Set all well-known context-related key/value pairs from one map to a given target
   *
   * @param map1 In parameter: the map to fill
   * @param map2 In parameter: the map to get property values from
   * @param doEncode In parameter: whether to URL-encode the values
   */

  public static void setContext(Map map1, Map map2, boolean doEncode)
  {
    // map1 is the destination and map2 the source; existing keys in map1 are overwritten.
    if ((map1 != null) &&
	(map2 != null)) {

      for (Iterator it = map2.keySet().iterator(); it.hasNext(); ) {

	String key = (String)it.next();
	String value = (String)map2.get(key);
	if (doEncode)
	  map1.put(key, URLUtil.encode(value));
	else
	  map1.put(key, value);
      }
    }
  }


  /**
   * Set all well-known context-related key/value pairs in a given page
   *
   * @param destPage In parameter: the page to fill
   * @param target In parameter: the map to get property values from
   */

  public static void setContext(Page destPage, Map target)
  {
    setContext(destPage, target, false);
  }

  /**
   * Set all well-known context-related key/value pairs in a given page
   *
   * @param destPage In parameter: the page to fill
   * @param target In parameter: the map to get property values from
   * @param doEncode In parameter: whether to URL-encode the values
   */

  public static void setContext(Page destPage, Map target, boolean doEncode)
  {
    if ((destPage != null) &&
	(target != null)) {

      for (Iterator it = target.keySet().iterator(); it.hasNext(); ) {

	String key = (String)it.next();
	String value = (String)target.get(key);
	if (doEncode)
	  destPage.setProperty(key, URLUtil.encode(value));
	else
	  destPage.setProperty(key, value);
      }
    }
  }

  /**
   * Get the number of context targets for a given context map
   *
   * @param target An in parameter.
   *
   * @return The number of context targets
   */

  public static int getNumCtxTarget(Map target)
  {
    // Uses containsKey, so a pair whose values are null still counts, which can differ from the
    // count getContext would return.
    int numCtxtTarget = 0;

    
    if (target != null) {

      for (int i = 1; true ; i++) {
	if (!target.containsKey(CONTEXT_TARGET_PROPERTY + i) || !target.containsKey(CONTEXT_TYPE_PROPERTY + i))
	  break;
	numCtxtTarget++;
      }
    }
    
    return numCtxtTarget;
  }
  
  /**
   * append console url onto the url provided.
   *
   * @param url A String
   * @param renContext a cabo Rendering context
   * @return url with console url appended on.
   */
   
  public static String appendConsoleURL(String url, RenderingContext renContext)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renContext);
  
      // servlet context
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    
    return appendConsoleURL(url, bajaContext.getServletRequest(), servletContext);
  }
  
  /**
   * append console url onto the url provided.
   *
   * @param url A String
   * @param request a request object
   * @param servletContext the servlet context
   *
   * @return url with console url appended on.
   */
   
  public static String appendConsoleURL(String url, HttpServletRequest request, ServletContext servletContext)
  {
    // With a request, the console URL includes the current request URI and query string, so the
    // appended parameter carries the full current page address.
    String consoleURL = getConsoleURL(request, servletContext);
    
    if (consoleURL != null)
    {
      // encode it
    
      String encodedConsoleURL = oracle.sysman.emSDK.util.jdk.URLUtil.encode(consoleURL);
    
      // Chooses "?" or "&" by whether url already has a query part; url must not be null.
      if (url.indexOf("?") >= 0)
        url += ("&" + OEM_CONSOLE_URL_PARAM_NAME + "=" + encodedConsoleURL);
      else
        url += ("?" + OEM_CONSOLE_URL_PARAM_NAME + "=" + encodedConsoleURL);
    }
    return url;

  }
  
  /**
   * Scheme comes from the servlet init parameter, and host and port from ConfigManager, each
   * falling back to the request. The port defaults to 80, and a non-numeric configured port throws
   * NumberFormatException.
   */
  public static String getWebListenerURL(HttpServletRequest request, ServletContext servletContext)
  {
    StringBuffer url = new StringBuffer();
    
    String serverScheme = null;
    String serverHost = null;
    int serverPort = 80;
    
    // check servlet init parameter
    serverScheme = servletContext.getInitParameter("oracle.sysman.emSDK.svlt.ConsoleServerScheme");
       
    // if not in init parameter.  get from request.
    if (serverScheme == null && request != null) 
      serverScheme = request.getScheme();
         
    ConfigManager cfgMgr = ConfigManager.getInstance(servletContext);
    
    // Check in the configuration. If not set, try to figure the details out.
    serverHost = cfgMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
    
    // if not specified use request to get it
    if (serverHost == null && request != null) 
       serverHost = request.getServerName();
      
    // Get the server port
    String portStr = cfgMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
   
    // check in the configuration
    if (portStr != null) 
       serverPort = Integer.parseInt(portStr);
     
    else if( request != null)
       // Detect from the request
       serverPort = request.getServerPort();
      
    // If neither the configuration nor the request supplies a scheme, the equals call below throws
    // NullPointerException.
    url.append(serverScheme);
    url.append("://");
    url.append(serverHost);
    
    // only need to add port if not default.
    if (serverScheme.equals("http") && serverPort != 80 ||
      serverScheme.equals("https") && serverPort != 443)
    {
      url.append(':');
      url.append(serverPort);
    }

    return url.toString();

  }

  public static String getConsoleURL(HttpServletRequest request, ServletContext servletContext)
  {
    // get base part of web listener url from request

    StringBuffer oemUrl = new StringBuffer(getWebListenerURL(request, servletContext));

    String consoleServletPath = null;

    // if we use request, ignore servlet context.
    if (request != null)
    {
      // The servlet-context fallback path is only used when a request exists but has no URI; with
      // no request, only the listener base is returned.
      consoleServletPath = request.getRequestURI();

      if (consoleServletPath != null)
      {
        // get query string too?
        oemUrl.append(consoleServletPath);

        String queryString = request.getQueryString();
        if (queryString != null && queryString.length() > 0 )
          oemUrl.append("?" + queryString);
      }
      else
      {
        // servlet path is null, get it from servlet context
        consoleServletPath = EMServletUtil.getConsoleServletPath(servletContext);

        // if null, just leave it.
        if (consoleServletPath != null)
          oemUrl.append(consoleServletPath);
      }
    }

    return oemUrl.toString();
  }

}
