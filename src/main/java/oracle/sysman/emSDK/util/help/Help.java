package oracle.sysman.emSDK.util.help;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.help.OracleHelpProvider;

/**
 * This class wraps some Java help functions. BajaContext wrapping ensures that
 * Servlet is not referenced directly, so it is legal to call methods in this class
 * from within the DAL layer.
 */
public class Help
{
  /**
   * Constant used to retrieve the {@link #getHelpTopic help topic} from
   * a HttpServletRequest object.
   */
  public static final String HELP_TOPIC = "helpTopic";

  
/**
 * Sets the help topic in the given Baja context.
 * 
 * @param  context
 *           The Baja context that will be assigned the help topic.
 * 
 * @param  helpTopic
 *           The help topic.
 */
public static void setHelpTopic(BajaContext context, String helpTopic)
{
  // A null context or null topic is silently ignored, so callers need no checks of their own.
  if ((context == null) || (helpTopic == null))
  {
    return;
  }
  // The topic is stored as an attribute of the wrapped request, so it lives only as long as that
  // request.
  setHelpTopic(context.getServletRequest(), helpTopic);
}


/**
 * Gets the help topic stored in the given Baja context.
 * 
 * @param  context
 *           The Baja context that stored the help topic
 * 
 * @return  Returns the help topic, if it was stored in the given context
 */
public static String getHelpTopic(BajaContext context)
{
  if (context == null)
  {
    return null;
  }

  // This returns null if no topic was set on the request, or if the context is null.
  return getHelpTopic(context.getServletRequest());
}


/**
 * Sets the help topic in the given HTTP request
 * 
 * @param  req
 *           the HTTP request that will be assigned the help topic
 * 
 * @param  helpTopic
 *           the help topic
 */
public static void setHelpTopic(HttpServletRequest req, String helpTopic)
{
  if ((req == null) || (helpTopic == null))
  {
    return;
  }

  // Attributes are request-scoped. A later call on the same request overwrites the earlier topic.
  req.setAttribute(HELP_TOPIC, helpTopic);
}


/**
 * Gets the help topic stored in the given HTTP request.
 * 
 * @param  req
 *           The HTTP request that stored the help topic
 *
 * @return  the help topic
 */
public static String getHelpTopic(HttpServletRequest req)
{
  // The cast assumes only strings are stored under HELP_TOPIC. The setters here store only
  // strings.
  return (req == null) ? null : ((String) req.getAttribute(HELP_TOPIC));
}


/**
 * This method returns the Oracle Help Topics. It does not require access to
 * a Baja contxt or Servlet request, which is important, since it is legal for
 * DAL layer to call it.
 * 
 * @param  servletContext
 *           ServletContext for the current application
 * 
 * @param  contextSensitiveHelpTopic
 *           topic for which the help topics value is required
 * 
 * @return  the help topics value
 */
public static String selectHelpTopicsValue(ServletContext servletContext,
                                           String         contextSensitiveHelpTopic)
{
  // The "ORACLE_HELP" servlet context attribute must hold a Configuration. It is dereferenced
  // without a null check.
  Configuration config =
    (Configuration) servletContext.getAttribute("ORACLE_HELP");

  // Get the help provider
  OracleHelpProvider helpProvider =
    (OracleHelpProvider) config.getProperty(Configuration.HELP_PROVIDER);

  if (helpProvider != null)
  {
    // A null rendering context is passed because no request is available on this path. This is
    // what makes the method callable from the DAL layer.
    return (String)helpProvider.selectHelpTopicsValue(null,  contextSensitiveHelpTopic);
  }

  return null;
}


/**
 * This method returns the Oracle Help Topics, rendered with the servlet
 * registered on the given request.
 * 
 * @param  request
 *           HttpServletRequest for the current application
 * @param response
 *           HttpServletResponse for the current applications
 * @param  contextSensitiveHelpTopic
 *           topic for which the help topics value is required
 * 
 * @return  the help topics value
 */
public static String selectHelpTopicsValue(HttpServletRequest request, HttpServletResponse response, String contextSensitiveHelpTopic)
{
  // The EM servlet must have been stored on the request under this attribute name before the call.
  // It is needed to build the rendering context.
  Servlet m_emServlet = (Servlet) request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
  ServletRenderingContext srctx = new ServletRenderingContext(request,response,m_emServlet.getServletConfig());
  
  // This reaches the servlet context through the session, so it creates a session if none exists.
  Configuration config =
    (Configuration) request.getSession().getServletContext().getAttribute("ORACLE_HELP");

  // Get the help provider
  OracleHelpProvider helpProvider =
    (OracleHelpProvider) config.getProperty(Configuration.HELP_PROVIDER);

  if (helpProvider != null)
  {
    // Unlike the ServletContext overload, the provider here gets a real rendering context tied to
    // this request and response.
    return (String)helpProvider.selectHelpTopicsValue(srctx,  contextSensitiveHelpTopic);
  }

  return null;
}


/**
 * This method returns the Oracle Help System URL. It does not require access to
 * a Baja context or Servlet request, which is important, since it is legal for
 * DAL layer to call it.
 * 
 * @param  servletContext
 *           ServletContext for the current application
 */
public static String selectHelpSystemValue(ServletContext servletContext)
{
  Configuration config =
    (Configuration) servletContext.getAttribute("ORACLE_HELP");

  // Get the help provider
  OracleHelpProvider helpProvider =
    (OracleHelpProvider) config.getProperty(Configuration.HELP_PROVIDER);

  if (helpProvider != null)
  {
    // "frontPage" selects the help system entry point rather than a specific topic.
    return (String)helpProvider.selectHelpSystemValue(null, "frontPage");
  }

  return null;
}


}
