package oracle.sysman.eml.chronos.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * Web sites after a login: their list, the create wizard's first step, and the removal of one.
 */
public class WebsitePagesTest
{
  @Test
  public void theWebSitesAreListedCheckedWhenMadeAndRemoved() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'C1', 'store', 'website'), (X'C2', 'news', 'website'), (X'C3', 'bcn2', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (X'C1', X'C3', 'Y')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = b.get("webapp/admin/websiteMain");
    assertEquals(200, b.status);
    // In name order; other tests' web sites may be there too.
    assertTrue(page, page.indexOf(">news<") >= 0 && page.indexOf(">news<") < page.indexOf(">store<") && !page.contains("bcn2"));

    page = ConsoleBrowser.text(b.post("webapp/admin/websiteGenProps", "event", "goto", "source", "WebsiteNav", "value", "2",
      "WebsiteTargetNameId", "1shop", "HomePageURLId", "http://localhost/"));
    assertTrue(page, page.contains("The target name is not valid."));
    page = ConsoleBrowser.text(b.post("webapp/admin/websiteGenProps", "event", "goto", "source", "WebsiteNav", "value", "2",
      "WebsiteTargetNameId", "shop", "HomePageURLId", "http://localhost/shop/"));
    assertTrue(page, page.startsWith("Web Site: Components"));

    String row = ConsoleBrowser.find(page = b.get("webapp/admin/websiteMain"), "name=\"WebsiteTargetTable:WebsiteTargetNameId:(\\d+)\" value=\"news\"");
    page = b.post("webapp/admin/websiteMain", "event", "remove", "WebsiteTargetTable:selected", row,
      "WebsiteTargetTable:WebsiteTargetNameId:" + row, "news", "returnUrl", "webapp/admin/websiteMain");
    assertTrue(page, page.contains("websiteRemoveResults"));
    page = ConsoleBrowser.text(b.post("webapp/admin/websiteRemoveResults", "target", "news", "type", "website",
      "returnUrl", "/em/console/webapp/admin/websiteMain"));
    assertTrue(page, page.contains("The web application has been removed."));
    page = b.get("webapp/admin/websiteMain");
    assertTrue(page, !page.contains(">news<") && page.contains(">store<"));
  }
}
