/*
 * Builds the sub-tab bar for a web application target's pages, each tab with a label and a
 * HomeUtil link. The home tab's label comes from the SDK message bundle. The transaction
 * performance, page performance, components and administration tabs are labeled through WebappStr
 * and link to pages under webapp/.
 */
package oracle.sysman.eml.webapp;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

class WebappSubTabs extends SubTabs
{
  public WebappSubTabs(PageInfo pageInfo)
  {
    super(pageInfo);

    pageInfo.getQueryParams();
    addSubTab(NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageInfo.getServletRequest()).getString("12"), HomeUtil.getHomePageLink(pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "TRANSACTION_PERFORMANCE"), HomeUtil.getPageLink("webapp/webappTransPerf", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "PAGE_PERFORMANCE"), HomeUtil.getPageLink("webapp/webappURLPerf", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "COMPONENTS"), HomeUtil.getPageLink("webapp/webappComponents", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "ADMINISTRATION"), HomeUtil.getPageLink("webapp/webappAdministration", pageInfo));
  }
}
