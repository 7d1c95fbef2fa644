package oracle.sysman.eml.chronos;

import static org.junit.Assert.assertEquals;

import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.eml.webapp.ConsolePages;

import org.junit.Test;

/**
 * At the console's start the beacon and web application integrations register their pages and the
 * handlers of their target types.
 */
public class WebappIntegrationsTest
{
  @Test
  public void theConsoleStartsWithTheWebApplicationPages() throws Exception
  {
    ConsolePages.start();
    PageHandlerManager pages = PageHandlerManager.getInstance(ConsolePages.ctx);
    String[][] handlers = {
      {"monitoring/beacon/beaconRemove", "BeaconController"},
      {"monitoring/beacon/URLtransaction", "TransactionDefinitionController"},
      {"monitoring/beacon/beaconAdminPage", "BeaconHomepageHandler"},
      {"webapp/admin/websiteRemoveResults", "WebsiteTargetController"},
      {"webapp/webappURLPerfList", "WebappURLPerfListHandler"},
      {"webapp/em2go/webappHomepage", "WebappHomepageHandler"},
      {"webapp/e2e/trace/postresults", "TraceController"},
      {"webapp/e2e/trace/iasdmsloginpage", "IASBasicAuthController"}};
    for (int i = 0; i < handlers.length; i++)
      assertEquals(handlers[i][0], handlers[i][1], pages.getPageHandler(handlers[i][0]).getClass().getSimpleName());
    ConfigHandlerManager config = ConfigHandlerManager.getInstance(ConsolePages.ctx);
    assertEquals("WebsiteTargetConfigHandler", config.getConfigHandler("website").getClass().getSimpleName());
    assertEquals("BeaconTargetConfigHandler", config.getConfigHandler("oracle_beacon").getClass().getSimpleName());
  }
}
