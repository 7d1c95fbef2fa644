package oracle.sysman.emSDK.svlt;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.share.url.AgentURLEncoder;
import oracle.cabo.share.url.ServletURLEncoder;
import oracle.cabo.share.url.URLEncoder;

/**
 * A delegating URL Encoder that encodes all URL query parameters that
 * are not specified in a list of non-conflicting names.
 *
 */
class EMURLEncoder implements URLEncoder
{
  private URLEncoder delegate;
  private String defaultURL;
  private String contextPath;
  
  /**
   * Includes null, so encodeParameter(null) returns null unchanged.
   */
  private static final ArrayList _DONT_ENCODE_SET = new ArrayList(9);
    static {
        // control (implicit) properties
        _DONT_ENCODE_SET.add(null);
        // parameter names that must not be prefixed with '_'
      _DONT_ENCODE_SET.add("event");
      _DONT_ENCODE_SET.add("location");
      _DONT_ENCODE_SET.add("node");
      _DONT_ENCODE_SET.add("selection");
      _DONT_ENCODE_SET.add("size");
    _DONT_ENCODE_SET.add("source");
      _DONT_ENCODE_SET.add("state");
    _DONT_ENCODE_SET.add("type");
      _DONT_ENCODE_SET.add("value");
        // control (explicit) properties
      _DONT_ENCODE_SET.add("partial");
      _DONT_ENCODE_SET.add("partialTargets");

    }

    /**
     * Returns the collection of query param names which must not be
     * encoded.
     */
    public static Collection getDontEncodeParamKeys() {
        // This is the live list, not a copy; callers that modify it change encoding for every
        // instance.
        return _DONT_ENCODE_SET;
    }

/**
 * Constructor used when there isn't a request
 * @param aDelegate Use this to encode the URL
 */
  public EMURLEncoder(String aContextPath, URLEncoder aDelegate) {
    contextPath = aContextPath;
    delegate = aDelegate;
  }

    /**
     * Creates a servlet URL encoder for EM instance.
     * @param req Used to read the request
     * @param resp Used to write the response
     */
  public EMURLEncoder(HttpServletRequest req, HttpServletResponse resp)
  {
    URLEncoder enc = new ServletURLEncoder(resp, req.getRequestURI());
    // The agent-aware encoder is layered on only when the request carries an "_agent" parameter.
    if (req.getParameter("_agent") != null)
    {
      enc = new AgentURLEncoder(enc, HttpAgents.getAgent(req));
    }
    delegate = enc;
    contextPath = req.getContextPath();
  }

    /**
     * <p>Sets the default URL returned by getDefaultURL.
     *
     * <p>There is currently no API call to clear the default URL. If the same EMURLEncoder is used by multiple
     * objects, and the default URL needs to be reset, the caller should getDefaultURL to get the previous value,
     * set the new value, encode, and restore the previous value.
     * @param aURL The supplied URL may be either relative or absolute.
     */
  public void setDefaultURL(String aURL)
  {
    defaultURL = aURL;
  }

    /**
    * Determines if the parameter name needs to be encoded and encodes it accordingly.
    * @param s The parameter name that should be encoded
    * @return The encoded paramater name
    */
  public String encodeParameter(String s)
  {
    // Example: "event" stays "event", while "foo" becomes "_foo".
    if (_DONT_ENCODE_SET.contains(s)) return s;
    return "_" + s;
  }

    /**
     * Encodes a URL based on the request or which ever encoder the URLEncoder wraps.
     * @param s The url to encode
     */
  public String encodeURL(String s)
  {
    if (!"".equals(contextPath))
    {
      /*
      Prepend the context path to any apparent contextless URLs before encoding.
      */
      if (s.startsWith("/") && !s.startsWith(contextPath))
        s = contextPath + s;
    }
    return delegate.encodeURL(s);
  }

    /**
     * Retrieves the default URL that was set.
     * @return The delegate's default URL if setDefaultURL hasn't been called.
     */
  public String getDefaultURL()
  {
    if (defaultURL != null)
      return defaultURL;
    return delegate.getDefaultURL();
  }
}
