package oracle.sysman.eml.chronos.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Web sites: their list, the create wizard's first step and their removal, as the pages' data
 * providers and event handlers answer them.
 */
public class WebsitePagesTest
{
  @BeforeClass
  public static void rows() throws Exception
  {
    ConsolePages.context();
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'C1', 'store', 'website'), (X'C2', 'news', 'website'), (X'C3', 'bcn2', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target VALUES (X'C1', X'C3', 'Y')"});
  }

  private static BaseBajaContext baja(String[] params) throws Exception
  {
    return new BaseBajaContext(null, null, ConsolePages.request("webapp/admin/websiteMain", params), null);
  }

  @Test
  public void theWebSitesPageListsTheWebSites() throws Exception
  {
    BaseBajaContext baja = baja(new String[0]);
    DataObject data = WebsiteTargetMainHandler.getWebsiteTargetsData(new BajaRenderingContext(baja, new Page("webapp/admin/websiteMain")), null, null);
    DataObjectList rows = (DataObjectList)data.selectValue(null, "row");
    // In name order; other tests' web sites may be there too.
    List names = new ArrayList();
    for (int i = 0; i < rows.getLength(); i++)
      names.add(rows.getItem(i).selectValue(null, "WebsiteTargetNameValue"));
    assertTrue(names.toString(), names.indexOf("news") >= 0 && names.indexOf("news") < names.indexOf("store"));
    assertEquals(false, names.contains("bcn2"));
  }

  @Test
  public void theWizardTakesAValidNameAndURLOnly() throws Throwable
  {
    String[] bad = {"WebsiteTargetNameId", "1shop", "HomePageURLId", "http://localhost/", "value", "2"};
    Page page = new Page("webapp/admin/websiteGenProps");
    WebsiteTargetWizardHandler.handleGenPropsPageEvents(baja(bad), page, new PageEvent(page, "goto", ConsolePages.params(bad)));
    assertEquals("The target name is not valid.", page.getProperty("ProcessingError"));

    String[] badUrl = {"WebsiteTargetNameId", "shop", "HomePageURLId", "localhost", "value", "2"};
    page = new Page("webapp/admin/websiteGenProps");
    WebsiteTargetWizardHandler.handleGenPropsPageEvents(baja(badUrl), page, new PageEvent(page, "goto", ConsolePages.params(badUrl)));
    assertEquals("The URL is not valid.", page.getProperty("ProcessingError"));

    String[] good = {"WebsiteTargetNameId", "shop", "HomePageURLId", "http://localhost/shop/", "value", "2"};
    page = new Page("webapp/admin/websiteGenProps");
    Page next = WebsiteTargetWizardHandler.handleGenPropsPageEvents(baja(good), page, new PageEvent(page, "goto", ConsolePages.params(good))).getPage();
    assertNull(page.getProperty("error"));
    assertEquals("webapp/admin/websiteTargetList", next.getName());
  }

  @Test
  public void removingAWebSiteShowsWhatTheRepositoryAnswered() throws Exception
  {
    // The repository's delete procedure is not in the stand-in database: the page says so.
    HttpServletRequest req = ConsolePages.handle("webapp/admin/websiteRemoveResults", new String[] {
      "target", "news", "type", "website", "returnUrl", "/monitoring/website/websiteOverview"});
    WebsiteDelete delete = (WebsiteDelete)req.getAttribute("defaultBean");
    assertEquals("error", delete.getMessageType());
    assertEquals(true, ((Map)req.getAttribute("errTable")).containsValue("The web application could not be removed from the repository."));
  }
}
