/*
 * Supplies the delete URL for beacon targets, pointing at the beacon removal page with the
 * caller's parameters.
 */
package oracle.sysman.eml.beacon;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class BeaconTargetConfigHandler extends TargetConfigHandler
{
  private static final Category m_log =
      Category.getInstance("console.csm.beacon"); //$NON-NLS-1$

  public BeaconTargetConfigHandler() {

    super(false);
  }

  /**
   * Builds context path + servlet path + "/monitoring/beacon/beaconRemove", so "/em" and
   * "/console" give "/em/console/monitoring/beacon/beaconRemove". Every entry of paramMap,
   * returnUrl included, is copied into a new map and passed on. The request must be an
   * HttpServletRequest, or the cast fails.
   */
  public String getDeleteURL(ServletContext ctx, ServletRequest request, Map paramMap)
  {
    String retUrl = (String)paramMap.get("returnUrl");
    m_log.debug("Remove me (retUrl): " + retUrl);

    HttpServletRequest req = (HttpServletRequest)request;
    String contextRoot = req.getContextPath();
    String servletPath = req.getServletPath();
    String prefix = contextRoot + servletPath;
    prefix += "/";
    prefix += "monitoring/beacon/beaconRemove";

    HashMap params = new HashMap(paramMap);
    return URLUtil.getURL(prefix, null, params, true);

  }
}
