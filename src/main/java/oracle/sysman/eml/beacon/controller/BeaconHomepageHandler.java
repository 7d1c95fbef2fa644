/*
 * Gives the home page handler a beacon-specific model: each getHomePageModel call builds a new
 * BeaconHomepageModel for the given page info, so its cached state lasts only as long as that
 * model.
 */
package oracle.sysman.eml.beacon.controller;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;

public class BeaconHomepageHandler extends HomePageHandler {
    public HomePageModel getHomePageModel(PageInfo pageInfo)
    {
        HomePageModel pageModel = new BeaconHomepageModel(pageInfo);
        return pageModel;
    }
}
