/*
 * Base class for per-page request handlers. handleRequest runs the hooks validate, handleEvent,
 * prepareData and render in that order and stops at the first one that yields a PageForward;
 * cleanup always runs last. Subclasses override the hooks; the defaults validate nothing and
 * handle no events. The default prepareData publishes the PageInfo, breadcrumbs, page title and
 * message bundle as request attributes, and the default render forwards to the JSP derived from
 * PageInfo's file name.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class PageHandler
{
  public PageHandler()
  {
  }

  public Map filterPageProperties(String path, Map properties)
  throws IllegalArgumentException
  {
    // Only context keys and the target/type pair survive. For example, {target=db1, type=t1,
    // foo=x, ctxType1=h} filters to {ctxType1=h, target=db1, type=t1}. Keys are cast to String, so
    // the map must use String keys.
    HashMap filteredPP = new HashMap(23);
    Map.Entry targetEntry = null;
    Map.Entry typeEntry = null;
    Iterator keysIter = properties.entrySet().iterator();
    while (keysIter.hasNext())
    {
      Map.Entry propEntry = (Map.Entry)keysIter.next();
      String key = (String)propEntry.getKey();
      if (key.startsWith("ctxType") ||
          key.startsWith("ctxName"))
      {
        //add all contextType or contextName parameters
        filteredPP.put(key, propEntry.getValue());
      }
      //keep only the last 'target' and 'type' parameters without any further checking
      if (key.equals("target"))
        targetEntry = propEntry;
      if (key.equals("type"))
        typeEntry = propEntry;
    }
    if ((targetEntry != null) && (typeEntry != null))
    {
      //'target' and 'type' are added only when both are present
      filteredPP.put(targetEntry.getKey(), targetEntry.getValue());
      filteredPP.put(typeEntry.getKey(), typeEntry.getValue());
    }

    return filteredPP;
  }

  /**
   * Copies each key in keylist that has a non-null value in params into retKeys. For a key that is
   * absent or null, it either skips the key or throws IllegalArgumentException with the key as the
   * message, depending on throwException. A null keylist copies nothing.
   */
  public static final void keepSpecificPageProperties(Map retKeys, Map params, Object[] keylist, boolean throwException) throws IllegalArgumentException
  {
    if (keylist != null)
    {
      for (int i=0; i<keylist.length; i++)
      {
        Object values = params.get(keylist[i]);
        if (values != null)
          retKeys.put(keylist[i], values);
        else if (throwException)
          throw new IllegalArgumentException(keylist[i].toString());
      }
    }
  }

  /**
   * Builds the URL for the given path from the filtered page properties.
   */
  public String buildURL(String path, Map params)
  {
    return URLUtil.getURL(path, filterPageProperties(path, params));
  }

  /**
   * URL-decodes the values of pageProps in place. Values of any other type are left as they are,
   * and the map's entries must support setValue.
   */
  protected void decodeValues(Map pageProps)
  {
    Iterator keysIter = pageProps.entrySet().iterator();
    String[] newValues = null;
    while (keysIter.hasNext())
    {
      Map.Entry propsEntry = (Map.Entry)keysIter.next();
      Object values = propsEntry.getValue();
      if (values instanceof String)
      {
        String decodedValue = URLUtil.decode((String)values);
        propsEntry.setValue(decodedValue);
      }
      else if (values instanceof String[])
      {
        String[] vals = (String[])values;
        newValues = new String[vals.length];
        for(int i=0; i<vals.length; i++)
        {
          newValues[i] = URLUtil.decode(vals[i]);
        }
        // A one-element array collapses to a plain String, so {"a"} becomes "a", while {"a","b"}
        // stays an array.
        if (newValues.length == 1)
          propsEntry.setValue(newValues[0]);
        else
          propsEntry.setValue(newValues);
      }
    }
  }

  public PageForward handleRequest(String path,
                                   Map pageProps, Map queryParams,
                                   javax.servlet.ServletContext context,
                                   javax.servlet.http.HttpServletRequest request,
                                   javax.servlet.http.HttpServletResponse response)
    throws IOException, ServletException
  {
    long startTime = 0;
    long endTime = 0;
    PageForward forward = null;
    HashMap tiProps = null;
    PageInfo pageInfo = null;

    // Created before the try block so that cleanup in the finally clause always receives it, even
    // if validate throws.
    pageInfo = new PageInfo(path, pageProps, queryParams, context, request, response);

    try
    {
      startTime = System.currentTimeMillis();

      forward = validate(pageInfo);

      endTime = System.currentTimeMillis();

      if (forward == null)
      {
        startTime = System.currentTimeMillis();

        forward = handleEvent(pageInfo);

        endTime = System.currentTimeMillis();

        // For a page whose type is "uix", the forward that handleEvent returned is replaced with a
        // forward to the page path marked "uix". Because that forward is non-null, prepareData and
        // render are skipped.
        if (pageInfo.getType().equals("uix"))
        {
          forward = new PageForward(pageInfo.getPath(), false);
          forward.type = "uix";
        }
      }

      if (forward == null)
      {
        startTime = System.currentTimeMillis();

        forward = prepareData(pageInfo);

        endTime = System.currentTimeMillis();
      }

      if (forward == null)
      {
        startTime = System.currentTimeMillis();

        render(pageInfo);

        endTime = System.currentTimeMillis();
      }
    }
    finally
    {
      startTime = System.currentTimeMillis();

      cleanup(pageInfo);

      endTime = System.currentTimeMillis();
    }

    // A null result means render has already forwarded to the JSP. Otherwise the caller must act
    // on the returned PageForward.
    return forward;
  }

  protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException
  {
    return validateParameters(pageInfo);
  }

  protected PageForward validateParameters(PageInfo pageInfo) throws IOException, ServletException
  {
    return null;
  }

  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    return null;
  }

  protected static final void prepareSDKData(String path,
                                             Map props,
                                             ServletContext context,
                                             HttpServletRequest request,
                                             HttpServletResponse response)
  {
    // Link carrying the page path and its string properties,
    // used for the breadcrumbs and global headers.
    Link link = new Link();
    // Only String-valued properties are copied onto the link, so multi-valued String[] entries are
    // left out. The link is passed to getBreadCrumbs and getGlobalHeaders.
    link.setName(path);
    if (props != null)
    {
      Iterator it = props.keySet().iterator();
      while (it.hasNext())
      {
        String propKey = (String)it.next();
        Object obj = props.get(propKey);
        if (obj instanceof String)
          link.setProperty(propKey, (String)obj);
      }
    }

    LinkUtil.getProductBranding(context, request);
    LinkUtil.getGlobalButtons(context, request, response);
    LinkUtil.getBreadCrumbs(context, request, link);

    LinkUtil.getGlobalHeaders(context, request, link);

    LinkUtil.getGlobalTabs(context, request);
    LinkUtil.getAboutApplication(context, request);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The default empty path leaves the loop in prepareData with nothing to hide. If a subclass
    // returns null, no breadcrumb attribute is set at all.
    return new Link[0];
  }

  protected PageForward prepareData(PageInfo pageInfo)
       throws IOException, ServletException
  {
    // make PageInfo object available as a request attribute
    HttpServletRequest req = pageInfo.getServletRequest();
    req.setAttribute(PageInfo.class.getName(),
                     pageInfo);

    Link[] navPath = getNavigatorPath(pageInfo);
    if (navPath != null)
    {
      // Hides at most the first three navigation links and stops early at a SelectionLink. With
      // five links and a SelectionLink at index 1, only index 0 is hidden.
      for(int i = 0; i < navPath.length && i < 3; i++)
      {
        if(navPath[i] instanceof SelectionLink)
          break;
        navPath[i].setRendered(false);
      }

      // In the em2go application the last link, usually the current page, is hidden as well.
      if(navPath != null && navPath.length > 0 && EMServletUtil.isEm2goApp(req))
      {
        Link l = navPath[navPath.length - 1];
        if(l != null)
          l.setRendered(false);
      }
      String pageTitlesKey = "oracle_sysman_emSDK_eml_nav_PageBreadCrumbs";
      req.setAttribute(pageTitlesKey, navPath);
    }

    if(EMServletUtil.isEm2goApp(req))
      req.setAttribute("em2go_logout", "/console/logon/em2go/logoff?event=load");

    ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                                          req);
    // The title is built as the bundle's entry "0", then " (user)" in the three listed console
    // modes, then " - header" when getPageHeader returns non-null. It is stored as a StringBuffer,
    // not a String.
    StringBuffer buf = new StringBuffer(rb.getString("0"));
    if(EMServletUtil.isEnterpriseMode(pageInfo.getServletContext()) ||
       EMServletUtil.isDBStandaloneMode(pageInfo.getServletContext()) ||
       EMServletUtil.isEmbeddedDBConsoleMode(pageInfo.getServletContext()))
      buf.append(" (").append(LoginUtil.getUserName(req)).append(")");
    String hdrStr = getPageHeader(pageInfo);
    if (hdrStr != null)
      buf.append(" - ").append(hdrStr);
    req.setAttribute("_emSDK_PageTitle", buf);
    req.setAttribute(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                     rb);

    // The SDK branding, buttons, breadcrumbs, headers and tabs are prepared only outside the em2go
    // application.
    if (!EMServletUtil.isEm2goApp(req))
      prepareSDKData(pageInfo.getPath(),
                     pageInfo.getProperties(),
                     pageInfo.getServletContext(),
                     pageInfo.getServletRequest(),
                     pageInfo.getServletResponse());

    return null;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    return null;
  }

  protected final void addIntegratedRelatedLinks(PageInfo pageInfo,
                                                String targetType)
  {
    // Defaults to including link factories and applying no filters.
    addIntegratedRelatedLinks(pageInfo, targetType, true, null);
  }

  protected final void addIntegratedRelatedLinks(PageInfo pageInfo,
                                                String targetType,
                                                boolean includeLinkFactory,
                                                String[] filters)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    if (targetType != null)
    {
      // Query parameters are added after page properties, so on a duplicate key the query
      // parameter's value wins. A null targetType adds nothing.
      Map params = new HashMap(pageInfo.getProperties());
      params.putAll(pageInfo.getQueryParams());
      Link[] links = IntegrationManager.getRelatedLinks(context,
                                                        request,
                                                        targetType,
                                                        params,
                                                        includeLinkFactory,
                                                        filters);
      if (links != null)
      {
        for (int i=0; i < links.length; i++)
          addRelatedLink(pageInfo, links[i]);
      }
    }
  }

  protected final void addRelatedLink(PageInfo pageInfo, Link newLink)
  {
    ServletRequest req = pageInfo.getServletRequest();
    final String relatedLinkKey = "oracle.sysman.emSDK.svlt.RelatedLinks";
    // The list is created on first use and stored on the request. Links are kept in the order
    // added, across every call made during the same request.
    ArrayList relatedLinks = (ArrayList)req.getAttribute(relatedLinkKey);
    if (relatedLinks == null)
    {
      relatedLinks = new ArrayList(3);
      req.setAttribute(relatedLinkKey, relatedLinks);
    }
    relatedLinks.add(newLink);
  }

  protected void render(PageInfo pageInfo) throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();

    // The default URL is context path + servlet path + "/" + the page path, with the page
    // properties encoded by URLUtil.getURL.
    String defaultPath = new StringBuffer(64).append(request.getContextPath()).append(request.getServletPath()).append("/").append(URLUtil.getURL(pageInfo.getPath(), pageInfo.getProperties())).toString();

    EMURLEncoder emurlEnc = new EMURLEncoder(request, response);
    emurlEnc.setDefaultURL(defaultPath);
    pageInfo.getServletRequest().setAttribute(oracle.cabo.share.url.URLEncoder.class.getName(),
                                              emurlEnc);

    // Normalises the file name to a context-relative JSP path: "home" becomes "/home.jsp", "/a/b"
    // becomes "/a/b.jsp", and "x.jsp" becomes "/x.jsp". A null file name fails at the endsWith
    // call.
    String fileName = pageInfo.getFileName();
    if(fileName.endsWith(".jsp"))
    {
      if(fileName.startsWith("/"))
        fileName = fileName;
      else
        fileName = (new StringBuffer("/")).append(fileName).toString();
    }
    else if(fileName.startsWith("/"))
      fileName = (new StringBuffer(fileName)).append(".jsp").toString();
    else
      fileName = (new StringBuffer("/")).append(fileName).append(".jsp").toString();

    pageInfo.getServletContext().getRequestDispatcher(fileName)
                      .forward(request, response);
  }

  protected void cleanup(PageInfo pageInfo)
  {
  }
}
