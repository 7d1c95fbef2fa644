package oracle.sysman.emSDK.svlt;

import com.evermind.server.http.HttpApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.performance.PerformanceLog;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

/**
 * Console servlet that first routes requests through the EM page handlers and falls back to the
 * UIX servlet when none of them claims the request.
 */
public class EMServlet extends UIXServlet
{
  public static final Category log = Category.getInstance("em.console");

  private DummyPageHandler dummyHandler = null;

  private static PerformanceLog pLog = (PerformanceLog)PerformanceLog.getInstance("em.performance");
  /**
   * Shared by every request thread; SimpleDateFormat is not thread-safe, so concurrent formats can
   * garble the thread-name stamp.
   */
  private static SimpleDateFormat thread_df = new SimpleDateFormat("HH_mm_ss");

  public static boolean isSingleNodeMode(ServletContext servletContext)
  {
    return EMServletUtil.isSingleNodeMode(servletContext);
  }

  public void doGet(HttpServletRequest request, 
                    HttpServletResponse response) 
         throws IOException, ServletException
  {
    // Saved so the pooled container thread gets its name back in the finally block, whatever
    // happens below.
    String old_threadName = Thread.currentThread().getName();
    try
    {
      // Example: at 14:05:09 with servlet path "/console" and path info "/home" the thread is
      // named "EMUI_14_05_09_/console/home"; a missing path info shows as "null".
      String new_threadName = "EMUI_"+thread_df.format(new Date())+"_"+request.getServletPath()+request.getPathInfo() ;
      Thread.currentThread().setName(new_threadName);
      if (log.isDebugEnabled()) log.debug("Start process");

      pLog.info("BEGIN EMServlet: "+request.getRequestURL());

      try {
          // Must run before any parameter is read, otherwise the container has already decoded the
          // parameters with its default encoding.
          request.setCharacterEncoding("UTF-8");      	  
      } 
      catch (UnsupportedEncodingException e) {
        log.error("UnsupportedEncodingException message: " + e.getMessage(), e);
      }

      // If something wanted to include us recursively,
      // let's be nice and let them know who we are.
      request.setAttribute("oracle.sysman.emSDK.svlt.EMServlet", this);

      ServletContext ctx = getServletContext();
      long startTime = System.currentTimeMillis();
      long stopTime = 0;

      int commitRetry = 0;
      boolean mySuccess = false;
      try 
      {
        mySuccess = myDoGet(request, response);
      }
      catch(ServletException e) 
      {
        // Checked servlet exceptions are logged with their root cause and rethrown unchanged;
        // every other throwable is wrapped below.
        log.error(e, e);
        
        Throwable t = e.getRootCause();
        if(t != null)
        {
            log.error("Root Cause of the ServletException is : ");
            log.error(t, t);
        }
        throw e;
      }
      catch(Throwable e) 
      {      
        log.error(e, e);
        
        throw new ServletException(e);
      }
      
      // myDoGet command has not claimed that it has dealt with the request.
      // So apply the UIX servlet to see if we can invoke it.
      if(!mySuccess) {
        // Reached only when myDoGet returned false, so each request is answered by exactly one of
        // the two paths.
        super.doGet(request, response);
      }
      
      // Skipped when an exception escapes, so failed requests log no END timing entry.
      stopTime = System.currentTimeMillis();
      pLog.log(startTime, stopTime, "END EMServlet: ", 0);
    }
    finally
    {
        if (log.isDebugEnabled()) log.debug("End process");
        Thread.currentThread().setName(old_threadName );
    }
  }

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }

  /**
   * Publishes the context and console paths, sets up logging, and registers the help provider;
   * serviceID names the log4j file under sysman/config.
   */
  protected void initialize(ServletConfig config,
                            String serviceID) throws ServletException
  {
    ServletContext svltCtx = getServletContext();

    // Make the servlet context path and the console servlet path
    // available to the rest of the application.
    HttpApplication httpApp = (HttpApplication)svltCtx;
    String svltContextPath  = httpApp.getContextPath();

    // A root-deployed application stores "" here, so later concatenations never produce "null".
    if (svltContextPath == null)
      svltContextPath = "";

    svltCtx.setAttribute("oracle.sysman.emSDK.svlt.ContextPath", svltContextPath);

    svltCtx.setAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath",
                         svltContextPath + "/console");

    dummyHandler = new DummyPageHandler(svltCtx);

    // Logging is set up before the first pLog and log calls below; a missing config file aborts
    // initialization.
    initLoggingSystem(svltCtx, serviceID);
    pLog.info("start EM console ..."); 

    String rootpath = svltCtx.getRealPath("/");

    // Set up for help files. The trailing slashes are necessary.
    String helpbaseurl = "/console/help/";

    // Retrieve UIX Configuration instance
    UIXPageBroker broker = (UIXPageBroker)this.getPageBroker();
    ConfigurationImpl uixConfig = (ConfigurationImpl)broker.getService(null, Configuration.class, null);

    // Instantiate Oracle Help Provider, with help base
    OracleHelpProvider helpProvider = new OracleHelpProvider(
                                            svltContextPath + helpbaseurl); 

    // NOTE: do NOT do English, since that is
    // the default locale, and is already handled by above.
    // X German
    helpProvider.registerLocaleSpecificServlet(new Locale("de", ""),
                                               svltContextPath + helpbaseurl + "de/");
    // X French
    helpProvider.registerLocaleSpecificServlet(new Locale("fr", ""),
                                               svltContextPath + helpbaseurl + "fr/");
    // X Japanese
    helpProvider.registerLocaleSpecificServlet(new Locale("ja", ""),
                                               svltContextPath + helpbaseurl + "ja/");
    // X Chinese
    helpProvider.registerLocaleSpecificServlet(new Locale("zh", "CN"),
                                               svltContextPath + helpbaseurl + "zh_CN/");
    // X Korean
    helpProvider.registerLocaleSpecificServlet(new Locale("ko", ""),
                                               svltContextPath + helpbaseurl + "ko/");
    // X Trad. Chinese
    helpProvider.registerLocaleSpecificServlet(new Locale("zh", "TW"),
                                               svltContextPath + helpbaseurl + "zh_TW/");
    // X Italian
    helpProvider.registerLocaleSpecificServlet(new Locale("it", ""),
                                               svltContextPath + helpbaseurl + "it/");
    // X Spanish
    helpProvider.registerLocaleSpecificServlet(new Locale("es", ""),
                                               svltContextPath + helpbaseurl + "es/");
    // X Brazilian Portuguese
    helpProvider.registerLocaleSpecificServlet(new Locale("pt", "BR"),
                                               svltContextPath + helpbaseurl + "pt_BR/");

    // register helpProvider in the UIX configuration
    uixConfig.putProperty(Configuration.HELP_PROVIDER, helpProvider);

    // register this app's ORACLE_HELP configuration in the app context 
    svltCtx.setAttribute("ORACLE_HELP", uixConfig);

    String eml_app_id = "oracle.sysman.eml.app";

    String eml_name = VersionUtil.getTitle(eml_app_id);
    String oms_version = VersionUtil.getVersion(eml_app_id);
    log.info("Console initialized: " + eml_name + ", " + oms_version);


  } // end of initialize


  /**
    * Configure the logging subsystem from the given configuration
    * file under the sysman/config directory of EMSTATE, or of
    * ORACLE_HOME if EMSTATE is not set.
    */
  private static void initLoggingSystem(ServletContext servletContext, String logName) throws ServletException
  {
    String emstate = System.getProperty("EMSTATE", null);
    if ((emstate == null) || (emstate.length() <= 0))
    {
        emstate = System.getProperty("ORACLE_HOME");
    }

    String defaultLogConfig = null;

    if (emstate != null)
    {
        defaultLogConfig = emstate+File.separator+"sysman"+File.separator+
                                 "config" +File.separator+logName;
    }
    else
    {
        throw new ServletException("ORACLE_HOME property not defined");
    }

    File initFile = null;
    if (defaultLogConfig != null)
      initFile = new File(defaultLogConfig);

    if (initFile == null || !initFile.exists())
      throw new ServletException(
        "Cannot find logging configuration file: " +
        defaultLogConfig);

    PropertyConfigurator.configure(initFile.getAbsolutePath());
    log.info("log4j configuration file: " + defaultLogConfig);

    // Stack trace mode of the Performance logging facility.
    String maxStackTrace = servletContext.getInitParameter("perfLogStackTraceLevel");
    // Missing or non-numeric perfLogStackTraceLevel leaves the stack trace mode at 0.
    int defStackTrace    = 0;

    if( maxStackTrace != null )
    {
        try 
        {
            defStackTrace = Integer.parseInt(maxStackTrace);
        }
        catch(Exception ex) 
        {
        }
    }
    pLog.currentStackTraceMode = defStackTrace;
  }

  public void destroy()
  {
  }

  /**
   * Returns true when an EM page handler produced the response, and false to let the UIX servlet
   * handle it.
   */
  private boolean myDoGet(HttpServletRequest request,
                          HttpServletResponse response)
          throws IOException, ServletException
  {
    ServletContext servletContext = getServletContext();

    // The page path part of the URL.
    String requestURL = request.getPathInfo();

    if(( requestURL == null ) || ( requestURL.length() == 0 )) 
    {
      requestURL = "/";
    }
    preprocessProperties(requestURL );

    // Properties extracted from the URL, and query parameters of the request.
    // Page handlers may move query parameters into the properties via
    // filterPageProperties().
    int               foo                   = -1;
    HashMap           requestProperties     = new HashMap(7);
    HashMap           requestQueryParams    = new HashMap(23);

    // A URL of the form pagePath$propertyPage carries encoded
    // properties after the '$'.
    String pagePath      = requestURL;
    // Example: "/home$abc" gives page path "/home"; everything from the '$' is decoded as a
    // property page.
    if((foo = requestURL.indexOf('$')) >= 0 )
    {
        pagePath      = requestURL.substring(0, foo);

        Page propertyPage = URLUtil.getDecodedPropertyPage(request, 
                                                         response, 
                                                         requestURL);

        // record each property of the decoded page
        Enumeration keys   = null;
        Object      key    = null;
        Object      value  = null;
        if(( keys = propertyPage.getProperties().keys()) != null )
        {
          while(keys.hasMoreElements())
          {
            key    = keys.nextElement();
            value  = propertyPage.getProperty((String)key);

            requestProperties.put((String)key,value);
          }
        }
    }

    if(pagePath == null )
        return false;

    // remove the leading separator
    if(pagePath.startsWith("/"))
      pagePath = pagePath.substring(1);

    PageHandlerManager pageHandlerManager = (PageHandlerManager)
                                            ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svlt.PageHandlerManager");
    if( pageHandlerManager == null )
        return false;

    PageHandler pageHandler = null;
    // A bare "/" has already been stripped to "", so both spellings look up the root handler "/".
    if ((pagePath == null ) || pagePath.equals("") || pagePath.equals("/"))
      pageHandler = pageHandlerManager.getPageHandler("/");
    else
      pageHandler = pageHandlerManager.getPageHandler (pagePath);

    // UIX page handlers are left to the UIX servlet.
    if( pageHandler instanceof UIXPageHandler )
        return false;
    else if ((pageHandler == null) && dummyHandler.canHandle(pagePath))
      pageHandler = dummyHandler;

    // if the page is not found by either mechanisms we will 
    // assume that the page is handled by other handlers down
    // the food chain below.
    if (pageHandler == null)
          return false;

    // Collect the request parameters; single values are stored
    // as a String, multiple values as a String[].
    Enumeration paramNames = request.getParameterNames();
    String[] values;
    if (paramNames != null)
      while (paramNames.hasMoreElements()) {
        String name = (String)paramNames.nextElement();
        values   = request.getParameterValues(name);
        if (values == null || values.length == 0)
          continue;
        // Consumers must accept either a String or a String[] for the same parameter name.
        if (values.length == 1)
          requestQueryParams.put(name, values[0]);
        else
          requestQueryParams.put(name, values);
      }

    // Retrieve any properties from the page specific request filtering routine
    // pass back the properties and remove them from the queryparams
    Map filtered = pageHandler.filterPageProperties(pagePath, requestQueryParams);
    if (filtered != null)
    {
      // Filtered entries move out of the query params into the properties, so each key appears in
      // only one map.
      Iterator iter = filtered.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry ent = (Map.Entry)iter.next();
        Object key = ent.getKey();
        requestProperties.put(key, ent.getValue());
        requestQueryParams.remove(key);
      }
    }

    // Now, ask it to handle the page.
    PageForward forward = pageHandler.handleRequest(
            pagePath,
            requestProperties,
            requestQueryParams,
            servletContext,
            request,
            response);

    // PageForward allows this handler to just finish, or
    // to express a forward path to another page, or to
    // a physical servlet, jsp, etc.
    if (forward != null && forward.type.equals("uix"))
    {
      return false;
    }

    // Only the original page path is recorded, so the loop check catches forwards back to it; a
    // cycle between two other paths is not detected.
    HashSet visitedPaths = new HashSet();

    visitedPaths.add(pagePath);

    while (forward != null && !forward.isHandled())
    {
      String path = forward.getPath();
      HashMap props = (HashMap)forward.getForwardProperties();
      HashMap qps = (HashMap)forward.getForwardQueryParams();

      if (forward.isRedirect())
      {
        // A redirect ends forwarding immediately.
        response.sendRedirect(response.encodeRedirectURL(path));
        break;
      }

      // A forward back to the original page means a loop
      if (visitedPaths.contains(path))
        throw new ServletException("Internal error. Possible infinite loop.");

      // Find the handler for the forward path.
      PageHandler pageHandlerFwd = pageHandlerManager.getPageHandler(path);
      if (pageHandlerFwd != null)
        forward = pageHandlerFwd.handleRequest(path,
                                               props,
                                               qps,
                                               servletContext,
                                               request,
                                               response);
      else if (dummyHandler.canHandle(path))
        forward =
            dummyHandler.handleRequest(path, props, qps,
                                       servletContext, request, response);
      else
      {
        // Assume something other than our pathmap will handle it.
        RequestDispatcher rd =
            servletContext.getRequestDispatcher(path);
        if (rd != null)
          rd.forward(request, response);
        else
          response.sendError(
            HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
            "Cannot forward to path: " + path);
        return true; // this is the terminal node.
      }
    }
    return true;
  }

  protected BajaContext createBajaContext(HttpServletRequest request, HttpServletResponse response)
  {
    // Wraps the UIX page encoder so that generated page URLs go through EMPageEncoder with this
    // request's context path.
    BaseBajaContext context =
      (BaseBajaContext)super.createBajaContext(request, response);
    PageEncoder e = context.getPageEncoder();
    context.setPageEncoder(new EMPageEncoder(request.getContextPath(), e));
    return context;
  }

  // Hook for subclasses to preprocess the page path before dispatching.
  protected void preprocessProperties(String path) {
  }
}
