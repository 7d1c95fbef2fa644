package oracle.sysman.emSDK.svlt;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.sysman.util.jdk.URLUtil;

/**
 * This class gets called during a sendRedirect from within the servlet. It
 * prepends information like hostname and/or port to the redirect URL so we
 * there's no need to record any of this information in a jsp. The port and
 * hostname are obtained by parsing a "template" provided in an EM config
 * file.  The template is composed of three tokens: protocol, hostaname and
 * port. The "%" keyword, instructs the class to use the existing information
 * contained in the current HTTPServletRequest object.
 */
public class EMResponseWrapper extends HttpServletResponseWrapper {
  /**
   * Filled from the template by init(). A null field means that part is taken from each request's
   * own URL.
   */
  private static String s_hostName = null;
  private static String s_port = null;
  private static String s_protocol = null;

  private String m_redirectPrefix = null;
  private String m_requestUrl = null;

  /**
   * Parse the redirect template provided in the em configuration file to
   * extract protocol, hostname and port information.  If any of the items
   * are set to %, they are initialized from the current Servlet's request data.
   */
  private static void
  parsePrefixTemplate (String template) throws ServletException{
    StringTokenizer t = new StringTokenizer(template, ":");

    try
    {
      /* First entry in template should be protocol (or %) */
      s_protocol = t.nextToken();

      /* Second entry should be host name (or %) */
      s_hostName = t.nextToken("/:");

      /* Third entry should be the port number (or %) */
      s_port = t.nextToken(":");

      // "%" becomes null so that computeRedirectPrefix uses the request's value.
      if(s_hostName.equals("%"))
        s_hostName = null;
      if(s_protocol.equals("%"))
        s_protocol = null;
      if(s_port.equals("%"))
        s_port = null;
    }
    catch(NoSuchElementException e)
    {
      e.printStackTrace();
      // A template missing any of the three parts fails here.
      throw new ServletException(e.getMessage());
    }
  }  // end of parsePrefixTemplate

  /**
   * Return a String containing protocol, hostname and port in the following
   * format  "%://%:%" for use as a prefix in redirects.
   */
  public static String
  computeRedirectPrefix(HttpServletRequest request) throws ServletException
  {
    try
    {
      // Derive protocol, hostname, port info from request. This is only
      // necessary if some part of the template is set to the wild card
      // character (%).  The value extracted is used in the computation.
      URL sUrl = URLUtil.getURL(request.getRequestURL().toString());
      String protocol = (s_protocol == null?sUrl.getProtocol():s_protocol);
      String hostname = (s_hostName == null?sUrl.getHost():s_hostName);
      String port = (s_port == null?Integer.toString(sUrl.getPort() == -1 ? sUrl.getDefaultPort() : sUrl.getPort()):s_port);

      // Use results of parsing
      return protocol + "://" + hostname + ":" + port;
    }
    catch (MalformedURLException e)
    {
      throw new ServletException(e.getMessage());
    }
    catch (ProtocolNotSuppException e)
    {
      throw new ServletException(e.getMessage());
    }
  }

  // init
  static void
  init(String redirectTemplate) throws ServletException
  {
    // parse out required properties
    parsePrefixTemplate(redirectTemplate);

  }  // end of init

  // wrapper constructor
  public
  EMResponseWrapper(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException
  {
    super(response);

    // The prefix is computed once per wrapper, that is once per request, from that request's URL.
    m_redirectPrefix = computeRedirectPrefix(request);
    m_requestUrl = request.getRequestURL().toString();
  }  // end of EMResponseWrapper constructor

  // sendRedirect
  public void
  sendRedirect(String redirectUrl) throws IOException
  {
    URL resolvedUrl = null;
    Object output = null;

    String fixedPath = null;

    try
    {
      // try to parse out url
      URL url = URLUtil.getURL(redirectUrl);
      // For an absolute URL only the file part is kept. Its own protocol, host and port are
      // replaced by the prefix.
      fixedPath = m_redirectPrefix + url.getFile();

    } // try
    catch(MalformedURLException murle)
    {
      // we were given a relative URL, preprend host, port info only.
      if (redirectUrl.startsWith("/"))
        fixedPath = m_redirectPrefix + redirectUrl;
      else
        fixedPath = m_redirectPrefix + new URL(new URL(m_requestUrl), redirectUrl).getFile();
    }

    // after parsing it, either using the relative or the full url, please
    // call the inner class redirect method.
    super.sendRedirect(fixedPath);

  } // sendRedirect


} // EMResponseWrapper
