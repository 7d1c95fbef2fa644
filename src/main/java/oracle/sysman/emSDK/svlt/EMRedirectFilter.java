/*
 * Rewrites servlet redirects using a prefix read from configuration. The static initialize method
 * must run before requests arrive: it stores the prefix and enabled flag in static fields and,
 * when enabled, has EMResponseWrapper parse the prefix template. For each request, doFilter then
 * swaps in an EMResponseWrapper so redirects are rebuilt with that prefix.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Category;

// EMRedirectFilter
public class EMRedirectFilter implements Filter
{
  /**
   * Shared by every filter instance and request; read on each doFilter call and written only by
   * initialize.
   */
  private static String s_redirectPrefix = null;
  private static boolean s_enabled = false;

  // constants
  private static final String REDIRECT_PREFIX_PARAM = "oracle.sysman.redirectFilter.redirectPrefix";
  private static final String REDIRECT_ENABLED_PARAM = "oracle.sysman.redirectFilter.enabled";

   // logger
   final static Category s_log = Category.getInstance("em.redirectFilter");

  /**
   * Initialize EMRedirectFilter
   *
   * @param config - config manager
   */
  public static void initialize(ConfigManager config)
    throws ServletException
  {
    // read redirect prefix
    s_redirectPrefix = config.getProperty(REDIRECT_PREFIX_PARAM);

    // read enabled/disabled property
    String enableProperty = config.getProperty(REDIRECT_ENABLED_PARAM);
    // A missing property leaves the current flag as it is; any value other than "true", in any
    // letter case, turns filtering off (for example "TRUE" enables it, "yes" disables it).
    if (enableProperty != null)
      s_enabled = enableProperty.equalsIgnoreCase("true");

    // after retrieving properties, initialize response wrapper
    if (s_enabled)
      EMResponseWrapper.init(s_redirectPrefix);

    // dump out filter character
    s_log.info("EMRedirectFilter: enabled: " + s_enabled);
    s_log.info("EMRedirectFilter: redirect prefix: " + s_redirectPrefix);
  }

  // doFilter
  public void doFilter(ServletRequest request,
                       ServletResponse response,
                       FilterChain chain)
    throws IOException, ServletException
  {
    try
    {
      ServletResponse actualResponse = response;
      // If either check fails, the original response goes down the chain unwrapped. The casts mean
      // the request and response must be HTTP ones.
      if (s_enabled && s_redirectPrefix != null)
        actualResponse = new EMResponseWrapper((HttpServletRequest)request, (HttpServletResponse)response);
      chain.doFilter(request, actualResponse);
    }
    catch (OutOfMemoryError e)
    {
      // The error is not rethrown; the request ends here after a restart of "Console" is
      // requested.
      HealthMonitor.restartOnOutOfMemory("Console");
    }
  }


  /**{@inheritDoc} **/
  public void init(FilterConfig config)
  {}  // init

  /** {@inheritDoc} **/
  public void destroy()
  {}

} // EMRedirectFilter
