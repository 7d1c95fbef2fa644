/*
 * Supplies the filer group home page's model by building a new FilerGroupHomePageModel from the
 * given page info on each call.
 */
package oracle.sysman.eml.target.filer;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;

public class FilerGroupHomePageHandler extends HomePageHandler
{
    public HomePageModel getHomePageModel( PageInfo pageInfo )
    {
        return new FilerGroupHomePageModel(pageInfo);
    }
}
