package oracle.sysman.emSDK.chart;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.sysman.migration.v41.v92.util.StringUtil;
import oracle.sysman.util.jdk.VersionUtil;

import org.apache.log4j.Category;

/**
 * Utility class that provides useful static functions for chart Component.
 *
 */

public class EmChartUtils implements EmChartConstants {

  private static final Category m_log =
      Category.getInstance("emSDK.chart");

  private static MessageDigest s_md = null;
  private static String _sHAS_PLUGIN_KEY = "EmChartUtil.hasSvgPlugin";
  
  /**
   * The digest is created lazily and cached; if MD5 is unavailable the failure is only logged at
   * debug level and null is returned, so each call will retry the lookup.
   */
  private static MessageDigest s_getDigest() {
    if (s_md != null)
      return s_md;

    try {
      s_md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      if (m_log.isDebugEnabled())
        m_log.debug(e, e);
    }
    return s_md;
  }
  
  protected static ServletContext getServletContext(RenderingContext context) {
    if (context instanceof BajaRenderingContext) {
      return (ServletContext)BajaRenderingContext.getBajaContext(context).getService(ServletContext.class, (Object)null);
    }
    else {
      return (ServletContext)context.getProperty("http://xmlns.oracle.com/uix/ui", "ServletContext");
    }
  }

  protected static HttpServletRequest getServletRequest(RenderingContext context) {
    if (context instanceof BajaRenderingContext) {
      return BajaRenderingContext.getBajaContext(context).getServletRequest();
    } 
    // Outside a Baja context the request comes from a context property; a non-HTTP request or an
    // absent property yields null.
    ServletRequest request = (ServletRequest)context.getProperty("http://xmlns.oracle.com/uix/ui", "ServletRequest");
    if (request instanceof HttpServletRequest) {
      return (HttpServletRequest)request;
    } 
    return null;
  }

  protected static HttpServletResponse getServletResponse(RenderingContext context) {
    if (context instanceof BajaRenderingContext) {
      return BajaRenderingContext.getBajaContext(context).getServletResponse();
    } 
    // As with the request, anything other than an HttpServletResponse gives null.
    ServletResponse response = (ServletResponse)context.getProperty("http://xmlns.oracle.com/uix/ui", "ServletResponse");
    
    if (response instanceof HttpServletResponse) {
      return (HttpServletResponse)response;
    } 
    return null;
  }
  
  /**
   * Returns whether the SVG Plugin is installed and up-to-date or not.
   * The result of the test is stored in the session so if this
   * function is going to be called multiple times during a session 
   * for better performance. Once stored in the session, if want 
   * refresh these info for the session then need to reset those values
   * in that session. ( Note: session.removeAttribute("EmChartUtil.hasSvgPlugin") )
   *  
   * 
   */
  public static boolean hasSvgPlugin(HttpSession session) {

    // The check result is cached per session under this key; removing the attribute forces the
    // next call to re-evaluate the "svgVersion" attribute.
    Boolean hasPlugin = (Boolean) session.getAttribute(_sHAS_PLUGIN_KEY);
    
    if(hasPlugin!=null)
      return hasPlugin.booleanValue();
    
    // A missing "svgVersion" attribute counts as unsupported, and that false result is cached too.
    hasPlugin = isSupportedVersion((String)session.getAttribute("svgVersion")) ? Boolean.TRUE : Boolean.FALSE;

    session.setAttribute(_sHAS_PLUGIN_KEY, hasPlugin);

    return hasPlugin.booleanValue();
  }

  public static boolean isSupportedVersion(String userAgent) {
    boolean isSupported = false;

    /**
      * The version string must mention Adobe; its second token
      * (split on ';' and ' ') holds the version number.
      */
    if ((userAgent == null) || (userAgent.indexOf("Adobe") == -1))
      return isSupported;

    // Splitting on both ';' and ' ' means a value like "Adobe SVG 3.01" has "SVG" as its second
    // token, which is what gets compared, not "3.01".
    StringTokenizer st = new StringTokenizer(userAgent, "; ");
    String sToken = null;
    int nPos = 0;

    while (st.hasMoreTokens()) {
      sToken = st.nextToken();
      // Only the second token is examined; the loop stops after it whether or not it passes, and a
      // single-token string is never supported.
      if (nPos == 1 /* Getting the version token */ ) {
        // The version must be at least "3.0" as judged by VersionUtil.compareVersion.
        if (VersionUtil.compareVersion(sToken, "3.0") >= 0) {
          // The token contains the version info we are interested in...
          isSupported = true;
        }
        break;
      }
      nPos++;
    }

    return isSupported;
  }
  
  

  /**
   * Creates a MD5 message digest value for a string, returned as an
   * upper-case ASCII string.
   *
   */
  protected static String digestMessage(String msg)
  {
    // A null message yields a null digest rather than an exception.
    if (msg == null) {
      return null;
    }

    byte[] digest = null;
    String strDigest = null;

    MessageDigest md = s_getDigest();
    
    // One MessageDigest instance is shared by all callers, so digest() must run under its lock to
    // keep concurrent calls from mixing input.
    synchronized (md) {
      // getBytes() uses the platform default charset, so the same text can give different digests
      // on servers with different encodings.
      digest = md.digest(msg.getBytes());
    }

    if (digest != null) {
      strDigest =
          StringUtil.byteArrayToAsciiString(digest).toUpperCase();
    }
    
    return strDigest;
  }

  /**
   *
   * Copies a UINode to another UINode without any resolving attribute values.
   * The new bean is itself returned.
   *
   * @param className The fully qualified bean classname of the node.
   * @param node      The uiNode to be copied as a node
   * @param context   The rendering context
   *
   * @throws Exception if there was an error
   */
  protected static UINode copyUINodeToBean(
      String className, UINode node, RenderingContext context)
      throws Exception
  {
    return copyUINodeToBean(className, node, context, true);
  }

  /**
   *
   * Copies a UINode to another UINode without any resolving attribute values.
   * The new bean is itself returned.
   *
   * @param className The fully qualified bean classname of the node.
   * @param node      The uiNode to be copied as a node
   * @param context   The rendering context
   * @param flag      Currently unused.
   *
   * @throws Exception if there was an error
   */
  protected static UINode copyUINodeToBean(
      String className, UINode node, RenderingContext context, boolean flag)
      throws Exception
  {
    // The class must be a BaseMutableUINode with a public no-argument constructor; otherwise the
    // cast or instantiation throws.
    BaseMutableUINode bean = (BaseMutableUINode) Class.forName(className).newInstance();

    BaseMutableUINode baseMutableNode = (BaseMutableUINode) node;

    // The child map, node list and attribute map are passed from the source node to the new bean,
    // not rebuilt, and attributes keep their unresolved (bound) values.
    bean.setNamedChildMap(baseMutableNode.getNamedChildMap());

    bean.setIndexedNodeList(baseMutableNode.getIndexedNodeList());

    bean.setAttributeMap(baseMutableNode.getAttributeMap());

    bean.setNodeID(baseMutableNode.getNodeID());

    return bean;
  }

  /**
   *
   * Resolves a UINode's Attributes by copying the resolved attributes
   * and the rest of the basemutable node to the bean.
   * Returns the same node.
   *
   */
  protected static UINode resolveAttributeValues(
      UINode node, RenderingContext context)
      throws Exception
  {
    BaseMutableUINode bean = (BaseMutableUINode) node;

    // getAttributeNames is called twice; a null result leaves the node unchanged.
    if (bean.getAttributeNames(context) != null) {
      Enumeration enumeration = bean.getAttributeNames(context);
      while (enumeration.hasMoreElements()) {
        AttributeKey attribute = (AttributeKey) enumeration.nextElement();

        Object attributeValue = bean.getAttributeValue(context, attribute);

        // Writing each resolved value back replaces any binding with its current value, so later
        // reads no longer depend on the context.
        bean.setAttributeValue(attribute, attributeValue);
      }
    }

    return bean;
  }

  /**
   *
   * Returns a map of Resolved Attributes given a Base Mutable Node.
   *
   *
   */
  protected static HashMap getResolvedAttributeValues(
      UINode node, RenderingContext context)
      throws Exception
  {
    HashMap attrHash = null;
    BaseMutableUINode bean = (BaseMutableUINode) node;

    // Returns null, not an empty map, when the node reports no attribute names.
    if (bean.getAttributeNames(context) != null) {
      attrHash = new HashMap();
      Enumeration enumeration = bean.getAttributeNames(context);
      while (enumeration.hasMoreElements()) {
        AttributeKey attribute = (AttributeKey) enumeration.nextElement();

        Object attributeValue = bean.getAttributeValue(context, attribute);

        attrHash.put(attribute, attributeValue);
      }
    }

    return attrHash;
  }
}
