/*
 * Builds the sub tab bar for beacon target pages: a Home tab linking to the target home page, then
 * Performance, Websites and Administration tabs linking to the matching beacon pages. Labels come
 * from the SDK and beacon message bundles resolved for the request.
 */
package oracle.sysman.eml.beacon.controller;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

class BeaconSubTabs extends SubTabs
{
  public BeaconSubTabs(PageInfo pageInfo)
  {
    super(pageInfo);

    // add HomePage as first tab
    ResourceBundle sdkUiMsg =
      NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageInfo.getServletRequest());

    // Added first; the tabs follow the order of these addSubTab calls.
    addSubTab(sdkUiMsg.getString("12" /*HOME*/),
              HomeUtil.getHomePageLink(pageInfo));
    
    ResourceBundle m_bcnBundle =
      NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), pageInfo.getServletRequest());

    addSubTab(m_bcnBundle.getString("PERFORMANCE_HEADER"),
              HomeUtil.getPageLink("monitoring/beacon/beaconPerfPage", pageInfo));
    addSubTab(m_bcnBundle.getString("WEBSITES_HEADER"),
    HomeUtil.getPageLink("monitoring/beacon/beaconWebsitesPage",pageInfo));
    addSubTab(m_bcnBundle.getString("ADMINISTRATION_HEADER"),
    HomeUtil.getPageLink("monitoring/beacon/beaconAdminPage",pageInfo));
    
  }

}
