package oracle.sysman.eml.webapp;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web site's pages after a login: a watch list URL removed through its confirmation.
 */
public class WebsitePagesTest
{
  @Test
  public void aWatchListURLIsRemovedAfterItsConfirmation() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HASH('MD5', 'website;wsite1'), 'wsite1', 'website')",
      "INSERT INTO mgmt_target_properties VALUES (HASH('MD5', 'website;wsite1'), 'HomePageURL', 'http://localhost/w1/', 'INSTANCE')",
      "INSERT INTO mgmt_rt_urls (url_guid, target_guid, display_name, url_filename) VALUES (X'C701', HASH('MD5', 'website;wsite1'), 'wcart', '/w1/cart'),"
        + " (X'C702', HASH('MD5', 'website;wsite1'), 'wpay', '/w1/pay')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String list = "monitoring/watchlistmain$target=wsite1$type=website";
    String page = b.get(list);
    String row = ConsoleBrowser.find(page, "name=\"WatchListTable:WLIId:(\\d+)\" value=\"C702\"");
    String target = ConsoleBrowser.find(page, "name=\"TargetId\" value=\"(\\w+)\"");
    page = b.post(list, "event", "deletewatchlistitem", "WatchListTable:selected", row, "WatchListTable:WLIId:" + row, "C702", "TargetId", target);
    assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("wpay?"));
    page = ConsoleBrowser.text(b.post("monitoring/wlistdeletewarn$target=wsite1$type=website", "event", "Yes", "WLIId", "C702",
      "TargetId", ConsoleBrowser.find(page, "name=\"TargetId\" value=\"(\\w+)\"")));
    assertTrue(page, page.contains("wcart") && !page.contains("wpay"));
  }
}
