package oracle.sysman.eml.chronos.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web site's watch list after a login: a URL of the web site is added to it, one elsewhere is
 * refused.
 */
public class WatchListPagesTest
{
  @Test
  public void aURLOfTheWebSiteIsWatched() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'D5', 'books', 'website')",
      "INSERT INTO mgmt_target_properties VALUES (X'D5', 'HomePageURL', 'http://localhost/books/', 'INSTANCE')",
      "INSERT INTO mgmt_rt_urls (target_guid, display_name, url_filename, description) VALUES (X'D5', 'home', '/books/', 'the home page')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String list = "monitoring/watchlistmain$target=books$type=website";
    String detail = "http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(b.post(list, "event", "addwatchlistitem"), "<form[^>]*action=\"([^\"]*)\"");
    String page = ConsoleBrowser.text(b.post(detail, "event", "save", "OperationType", "Add", "WLIId", "",
      "WLIName", "away", "WLIUrl", "http://elsewhere.example/x", "WLIDesc", ""));
    assertTrue(page, page.contains("The watch list item is not valid."));
    b.post(list, "event", "addwatchlistitem");
    page = ConsoleBrowser.text(b.post(detail, "event", "save", "OperationType", "Add", "WLIId", "",
      "WLIName", "cart", "WLIUrl", "/books/cart", "WLIDesc", "the cart"));
    assertEquals(200, b.status);
    assertTrue(page, page.contains("home /books/ the home page") && page.contains("cart /books/cart the cart"));
  }
}
