package oracle.sysman.eml.webapp;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Builds the sub-tab bar for the web application home. Tabs appear in the order they are added.
 */
class WebappSubTabs extends SubTabs
{
  public WebappSubTabs(PageInfo pageInfo)
  {
    super(pageInfo);

    pageInfo.getQueryParams();
    // The first tab's label comes from the shared SDKUIMsg bundle under key "12", not from
    // WebappMsg. It links to the target's home page.
    addSubTab(NLSUtil.getBundle((class$oracle$sysman$emSDK$eml$SDKUIMsg == null ? (class$oracle$sysman$emSDK$eml$SDKUIMsg = class$("oracle.sysman.emSDK.eml.SDKUIMsg")) : class$oracle$sysman$emSDK$eml$SDKUIMsg).getName(), pageInfo.getServletRequest()).getString("12"), HomeUtil.getHomePageLink(pageInfo));
    // The remaining tabs use WebappMsg labels and link to pages under "webapp/" relative to the
    // current page context.
    addSubTab(WebappStr.getMessage(pageInfo, "TRANSACTION_PERFORMANCE"), HomeUtil.getPageLink("webapp/webappTransPerf", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "PAGE_PERFORMANCE"), HomeUtil.getPageLink("webapp/webappURLPerf", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "COMPONENTS"), HomeUtil.getPageLink("webapp/webappComponents", pageInfo));
    addSubTab(WebappStr.getMessage(pageInfo, "ADMINISTRATION"), HomeUtil.getPageLink("webapp/webappAdministration", pageInfo));
  }

  /**
   * Resolves a class by name on first use and caches it in the static field. A missing class
   * becomes NoClassDefFoundError.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class class$oracle$sysman$emSDK$eml$SDKUIMsg;
}
