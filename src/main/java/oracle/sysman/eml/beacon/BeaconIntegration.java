/*
 * Registers the beacon pages and the beacon target handler with the console's managers when the
 * servlet context starts, and picks which page serves as the beacon home page. init maps page
 * paths to controllers, then reads the beaconHomepageVersion context parameter to choose between
 * two URL generators for the oracle_beacon target type. The choice is also written to the static
 * BEACON_HOMEPAGE, which getBeaconHomepage returns for pages it does not map itself. Because
 * BEACON_HOMEPAGE is static, it is shared class-wide and the last init call wins.
 */
package oracle.sysman.eml.beacon;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.eml.beacon.controller.BeaconController;
import oracle.sysman.eml.beacon.controller.BeaconHomePageController;
import oracle.sysman.eml.beacon.controller.BeaconHomepageHandler;
import oracle.sysman.eml.beacon.controller.TransactionDefinitionController;

public class BeaconIntegration extends Integration
{
  private static final String BEACON_HOMEPAGE_VERSION_PROPERTY =
      "beaconHomepageVersion";
  /**
   * Starts at the same value initDefault writes, so getBeaconHomepage returns the default home
   * page even before init has run.
   */
  public static String BEACON_HOMEPAGE = "monitoring/beacon/beaconHomePage";
  private static final String WAH_VERSION_DEFAULT = "default";
  private static final String WAH_VERSION_EM4 = "em4";
  private static final String WAH_VERSION_904 = "904";


  public  void init( ServletContext ctx )
  {
    String wahVersion = ctx.getInitParameter(BEACON_HOMEPAGE_VERSION_PROPERTY);
    LinkFactoryManager.getInstance(ctx);
    PageHandlerManager phm = PageHandlerManager.getInstance(ctx);
    // Set PageHandlers
    phm.setPageHandler("monitoring/beacon", new BeaconController());
    phm.setPageHandler("monitoring/beacon/IPtransaction", new TransactionDefinitionController());
    phm.setPageHandler("monitoring/beacon/URLtransaction", new TransactionDefinitionController());
    phm.setPageHandler("monitoring/beacon/transactionDeletionStatus", new TransactionDefinitionController());

     phm.setPageHandler("monitoring/beacon/beaconHomePage", new BeaconHomePageController());

    // One handler instance serves all four home-page tabs registered below, so any state it keeps
    // is shared among them, whereas each transaction path gets its own
    // TransactionDefinitionController.
    BeaconHomepageHandler beaconHomepageHandler = new BeaconHomepageHandler();
    phm.setPageHandler("monitoring/beacon/beaconHomePg",
                         beaconHomepageHandler);
     phm.setPageHandler("monitoring/beacon/beaconPerfPage",
                         beaconHomepageHandler);
    phm.setPageHandler("monitoring/beacon/beaconAdminPage",
                         beaconHomepageHandler);
    phm.setPageHandler("monitoring/beacon/beaconWebsitesPage",
                         beaconHomepageHandler);

    // Only "em4" or "904" select the newer home page; a missing parameter (null) or any other
    // value, including "default", falls through to initDefault.
    if ( (WAH_VERSION_EM4.equals(wahVersion)) || (WAH_VERSION_904.equals(wahVersion)) )
    {
      this.init904(ctx);
    }
    else
    {
      this.initDefault(ctx);
    }

    ConfigHandlerManager ctm = ConfigHandlerManager.getInstance(ctx);
    ctm.setConfigHandler("oracle_beacon", new BeaconTargetConfigHandler());
  }

  private void initDefault(ServletContext ctx) {
    IntegrationManager imgr = IntegrationManager.getInstance(ctx);
        imgr.setTargetURLGenerator("oracle_beacon",
        URLGenerator.create(
        "monitoring/beacon/beaconHomePage"));
        BEACON_HOMEPAGE = "monitoring/beacon/beaconHomePage";
  }

  private void init904(ServletContext ctx) {
    IntegrationManager imgr = IntegrationManager.getInstance(ctx);
    imgr.setTargetURLGenerator("oracle_beacon",
    URLGenerator.create("monitoring/beacon/beaconHomePg"));
    BEACON_HOMEPAGE = "monitoring/beacon/beaconHomePg";
  }

 /**
  * Maps a page to the home-page tab it belongs to: "monitoring/beacon/beaconPing" gives
  * "monitoring/beacon/beaconPerfPage", "monitoring/beacon/IPtransaction" gives
  * "monitoring/beacon/beaconAdminPage", and any other name gives BEACON_HOMEPAGE, which is
  * "monitoring/beacon/beaconHomePg" after init904. A null pageName throws NullPointerException.
  */
 public final static String getBeaconHomepage(String pageName) {
   if ( pageName.equals("monitoring/beacon/beaconPing") ||
       pageName.equals("monitoring/beacon/beaconPingHttp") ||
       pageName.equals("monitoring/website/txnDataDisplay") ||
     pageName.equals("monitoring/beacon/beaconInteractive") )
   {
     return("monitoring/beacon/beaconPerfPage");
   }
   else if ( pageName.equals("monitoring/beacon/IPtransaction") ||
  pageName.equals("monitoring/beacon/URLtransaction") )
  {
    return ("monitoring/beacon/beaconAdminPage");
  }
  else
   {
   return BEACON_HOMEPAGE;
   }
 }
}
