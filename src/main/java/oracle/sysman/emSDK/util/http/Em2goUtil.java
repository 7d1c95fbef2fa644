/*
 * Static helpers for em2go pages that share no state. They read request parameters, decide which
 * target types have an em2go sitemap, and rewrite sitemap links into em2go paths. They also build
 * the logo image map and the breadcrumb object used during rendering.
 */
package oracle.sysman.emSDK.util.http;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.data.ServletRequestParameters;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.NavData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.cabo.BajaUtil;

public class Em2goUtil
{
  public static final String POCKETPC_ROOT           = "/em2go";
  public static final String DB_NS                   = "database";
  public static final String ORACLELOGO              = "oraclelogo";
  public static final String PDAHOME                 = "pdahome";
  public static final String PDAHELP                 = "pdahelp";
  public static final String PDALOGOUT               = "pdalogout";
  public static final String SEP_RENDERED            = "sepRendered";
  public static final String MAX_POCKETPC_IMG_WIDTH  = "200";

  public static String getParameterFromRequest(HttpServletRequest request, String param)
  {
    // A null or blank parameter name yields an empty string, and the request is never read.
    if (param == null || param.trim().length() == 0)
      return "";
    // em2go requests are read through ServletRequestParameters, while other requests use the plain
    // servlet lookup.
    if (EMServletUtil.isEm2goApp(request))
    {
      return (new ServletRequestParameters(request)).getParameter(param);
    }
    else
    {
      return request.getParameter(param);
    }
  }

  /** Target types that have an em2go sitemap.
    */
  public static boolean isTargetTypeSitemapSupported(String targetType)
  {
    // Matching is exact and case-sensitive, and null gives false because equals is called on the
    // literals.
    return "oracle_database".equals(targetType)
     || "host".equals(targetType)
     || "composite".equals(targetType)
     || "host_group".equals(targetType)
     || "oracle_database_group".equals(targetType)
     || "oracle_listener".equals(targetType);
  }

  public static String getEm2goPathForLink(String sitemapLink)
  {
    if (sitemapLink == null || sitemapLink.length() == 0)
        return sitemapLink;

    int em2goIndex = -1, otherIndex = -1;
    // A link that already contains "em2go" anywhere is returned unchanged.
    if ((em2goIndex = sitemapLink.indexOf("em2go")) >= 0)
        return sitemapLink;
    int index = sitemapLink.lastIndexOf('/');
    if (index < 0)
    {
        // With no slash, the prefix goes in front, so "home.jsp" becomes "em2go/home.jsp".
        sitemapLink = "em2go/" + sitemapLink;
    }
    else
    {
        // If "database" appears past position 0, the insert point moves just after that word (8 is
        // its length). For example, "console/database/home" finds it at 8, so the insert point is
        // 16 and the result is "console/database/em2go/home".
        if ((otherIndex = sitemapLink.indexOf("database")) > 0)
        {
            index = otherIndex + 8;
        }
        // Without "database", the insert point is the last slash, so "a/b/page" becomes
        // "a/b/em2go/page".
        sitemapLink = sitemapLink.substring(0, index)
                      + "/em2go" + sitemapLink.substring(index);
    }
    return sitemapLink;
  }

  public static DataObject getLogoSource(RenderingContext rc, String pageDefId, String subTabId)
  {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    // Each logo key maps to a gif under images/em2go, resolved against the application context
    // path by BajaUtil.
    DictionaryData dictionarydata = new DictionaryData();
    String imagePath = "images/em2go";
    dictionarydata.put(
      ORACLELOGO,
      BajaUtil.getContextPath(
        bc,
        new StringBuffer().append(imagePath).append("/pdaOracle.gif").toString()));
    dictionarydata.put(
      PDAHOME,
      BajaUtil.getContextPath(
        bc,
        new StringBuffer().append(imagePath).append("/home.gif").toString()));
    dictionarydata.put(
      PDAHELP,
      BajaUtil.getContextPath(
        bc,
        new StringBuffer().append(imagePath).append("/help.gif").toString()));
    dictionarydata.put(
      PDALOGOUT,
      BajaUtil.getContextPath(
        bc,
        new StringBuffer().append(imagePath).append("/logout.gif").toString()));
    return dictionarydata;
  }

  public static DataObject getBreadCrumbs(RenderingContext rc, String pageDefId, String subTabId)
  {
    // The NavData breadcrumb object is returned as it is, including when it is null.
    DataObject initNavData = NavData.getBreadCrumbs(rc, pageDefId, subTabId);
    if (initNavData != null)
    {
      DataObjectList bcDOL = (DataObjectList)initNavData.selectValue(null, "breadCrumbs");
    }
    return initNavData;
  }
}
