/*
 * Fills the request with localized labels and icon paths for a legend page that lists
 * availability, alert-severity, comparison and other icons, then hands off to the base
 * PageHandler. getPageHeader and prepareData each load the same SDKUIMsg resource bundle through
 * NLSUtil for the current request. They pass values only as request attributes, so the rendering
 * page reads them by attribute name. Icon paths are either the context path plus a fixed image
 * file, or come from MetricUtil for a numeric code.
 */
package oracle.sysman.eml.app;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class IconKeyController extends PageHandler
{

  /**
   * Returns the ICON_KEY_HDR text and also stores it in the "header" request attribute, so the
   * page can read it without calling back; a key missing from the bundle makes getString throw
   * MissingResourceException.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

    String header = bundle.getString("ICON_KEY_HDR");
    request.setAttribute("header", header);
    return header;
  }

  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

    String contextPath = request.getContextPath();

    request.setAttribute("infoImage", new StringBuffer().append(contextPath).append("/images/infoicon_active.gif").toString());

    request.setAttribute("status", bundle.getString("STATUS"));
    // Each availability icon path comes from MetricUtil for the numeric code passed here and is
    // paired with the description key on the next line; changing a code changes only the icon, not
    // its label.
    request.setAttribute("availUpImage", MetricUtil.getAvailShortIconDest(request, 1));
    request.setAttribute("availUpDesc", bundle.getString("AVAIL_UP"));
    request.setAttribute("availDownImage", MetricUtil.getAvailShortIconDest(request, 0));
    request.setAttribute("availDownDesc", bundle.getString("AVAIL_DOWN"));
    request.setAttribute("availBlackoutImage", MetricUtil.getAvailShortIconDest(request, 5));
    request.setAttribute("availBlackoutDesc", bundle.getString("AVAIL_BLACKOUT"));

    request.setAttribute("availAgentDownImage", MetricUtil.getAvailShortIconDest(request, 3));
    request.setAttribute("availAgentDownDesc", bundle.getString("AVAIL_AGENT_DOWN"));
    request.setAttribute("availUnknownImage", MetricUtil.getAvailShortIconDest(request, 6));
    request.setAttribute("availUnknownDesc", bundle.getString("AVAIL_UNKNOWN"));
    request.setAttribute("availAgentUnreachImage", MetricUtil.getAvailShortIconDest(request, 4));
    request.setAttribute("availAgentUnreachDesc", bundle.getString("AVAIL_UNREACHABLE"));

    request.setAttribute("alerts", bundle.getString("ALERTS"));
    // Alert icons use MetricUtil.getSeverityIconDest instead of the availability lookup, with
    // codes 15, 20, 25 and 125 each paired with the SEV_ description key that follows.
    request.setAttribute("alertOkImage", MetricUtil.getSeverityIconDest(request, 15));
    request.setAttribute("alertOkDesc", bundle.getString("SEV_CLEAR"));
    request.setAttribute("alertWarningImage", MetricUtil.getSeverityIconDest(request, 20));
    request.setAttribute("alertWarningDesc", bundle.getString("SEV_WARNING"));
    request.setAttribute("alertCriticalImage", MetricUtil.getSeverityIconDest(request, 25));
    request.setAttribute("alertCriticalDesc", bundle.getString("SEV_CRITICAL"));
    request.setAttribute("alertErrorImage", MetricUtil.getSeverityIconDest(request, 125));
    request.setAttribute("alertErrorDesc", bundle.getString("SEV_UNREACHABLE_START"));
    request.setAttribute("comparision", bundle.getString("COMPARISION"));

    // Comparison and "true" icons are not looked up; they are fixed non-clickable images under the
    // context path, built the same way as the info icon.
    request.setAttribute("compSameImage", new StringBuffer().append(contextPath).append("/images/same_not_clickable.gif").toString());

    request.setAttribute("compSameDesc", bundle.getString("COMP_SAME"));

    request.setAttribute("compDiffImage", new StringBuffer().append(contextPath).append("/images/not_equals_not_clickable.gif").toString());

    request.setAttribute("compDiffDesc", bundle.getString("COMP_DIFF"));

    request.setAttribute("compLeftImage", new StringBuffer().append(contextPath).append("/images/lhs_only_not_clickable.gif").toString());

    request.setAttribute("compLeftDesc", bundle.getString("COMP_LEFT_ONLY"));

    request.setAttribute("compRightImage", new StringBuffer().append(contextPath).append("/images/rhs_only_not_clickable.gif").toString());

    request.setAttribute("compRightDesc", bundle.getString("COMP_RIGHT_ONLY"));

    request.setAttribute("others", bundle.getString("OTHERS"));
    request.setAttribute("requiredDesc", bundle.getString("REQUIERD"));

    request.setAttribute("trueImage", new StringBuffer().append(contextPath).append("/images/true.gif").toString());

    request.setAttribute("trueDesc", bundle.getString("TRUE"));

    request.setAttribute("legendInfo", bundle.getString("LEGEND_INFO"));

    // Every attribute is set before this call, and the forward returned is whatever the base
    // PageHandler produces for the page.
    return super.prepareData(pageInfo);
  }
}
