package oracle.sysman.eml.mntr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * End-user performance of a web site after a login: its URLs slowest first, its visitor domains,
 * and the filter's results, a minimum of hits that is not a number counting as none; a URL's
 * details, its chart chosen drawn by the image servlet, and its hits, slowest first, its details without a name refused;
 * each page's week chosen for its day, and the table's other sort; a URL without a server time listed by slowest server time.
 */
public class UserPerfPagesTest
{
  private static String link(ConsoleBrowser b, String page, String regex)
  {
    return java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*" + regex + "[^\"]*)\"").replace("&amp;", "&")
      .replace("|", "%7C")).toString();
  }

  @Test
  public void theSlowestUrlsAndDomainsAndAFilteredList() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A701', 'eu27', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'A701', SYSDATE - 1/24, '/eu/a.jsp', '10.7.0.1', 'a27.example', 'w27', 300, 100),"
        + " (X'A701', SYSDATE - 1/24, '/eu/a.jsp', '10.7.0.2', 'b27.example', 'w27', 500, 100),"
        + " (X'A701', SYSDATE - 2/24, '/eu/b.jsp', '10.7.0.1', 'a27.example', 'w27', 900, 300)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String by = "$pageType=byDay$metric=latency$type=website$target=eu27$filterMinHits=1";
    String page = ConsoleBrowser.text(b.get("monitoring/userPerfTable" + by + "$statType=showPerf$objType=byUrl"));
    assertTrue(page, page.contains("/eu/b.jsp 1 0.9") && page.indexOf("/eu/b.jsp") < page.indexOf("/eu/a.jsp 2 0.4"));
    page = ConsoleBrowser.text(b.get("monitoring/userPerfBy" + by + "$objType=byDom"));
    assertTrue(page, page.contains("a27.example 2 0.6") && page.contains("b27.example 1 0.5"));
    page = ConsoleBrowser.text(b.get("userPerfTable$pageType=byDay$metric=latency$type=website$target=eu27$statType=showPerf$objType=byUrl"
      + "$filterName=/eu/a$filterType=byPrefix$filterMinHits=many"));
    assertTrue(page, page.contains("/eu/a.jsp 2 0.4") && !page.contains("/eu/b.jsp"));
  }

  @Test
  public void aUrlsDetailAndItsHits() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A7E3', 'w3site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'A7E3', SYSDATE - 1/24, '/w3/a.jsp', '10.3.0.1', 'a.w3', 'web1', 300, 100),"
        + " (X'A7E3', SYSDATE - 2/24, '/w3/a.jsp', '10.3.0.2', 'b.w3', 'web2', 500, 100),"
        + " (X'A7E3', SYSDATE - 1/24, '/w3/b.jsp', '10.3.0.1', 'a.w3', 'web1', 900, 300)",
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A7F5', 'w5site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'A7F5', SYSDATE, '/w5/a.jsp', '10.5.0.1', 'a.w5', 'web1', 300, 100),"
        + " (X'A7F5', SYSDATE, '/w5/a.jsp', '10.5.0.2', 'b.w5', 'web2', 500, 100), (X'A7F5', SYSDATE, '/w5/a.jsp', '10.5.0.2', 'b.w5', 'web2', 1700, 100)",
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A7F6', 'w6site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'A7F6', SYSDATE, '/w6/a.jsp', '10.6.0.1', 'a.w6', 'w6web1', 300, 100),"
        + " (X'A7F6', SYSDATE, '/w6/a.jsp', '10.6.0.2', 'b.w6', 'w6web2', 500, 100), (X'A7F6', SYSDATE, '/w6/a.jsp', '10.6.0.2', 'b.w6', 'w6web2', 1700, 100)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = b.get("monitoring/userPerfTable$pageType=byDay$metric=latency$type=website$target=w3site$statType=showPerf$objType=byUrl");
    page = b.get(link(b, page, "userPerfDetail[^\"]*a.jsp"));
    String text = ConsoleBrowser.text(page);
    assertTrue(text, text.contains("/w3/a.jsp 0.4 2 0.1 0.3 0.5"));
    // the response time distribution chosen, drawn by the image servlet: two hits within a second, one within two
    String dist = b.post("monitoring/userPerfDetail$target=w5site$type=website$pageType=byDay$metric=latency$objType=byUrl$dispName=w5$queryName=$%7Cw5$%7Ca.jsp"
      + "$statType=showPerf", "event", "changeChartType", "chartDisplayChoice", "showDist");
    String img = "http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(dist, "<img src=\"(/em/image/emSDK/chart/EmChartBean[^\"]*)\"");
    assertTrue(dist, ConsoleBrowser.text(dist).contains("Response Distribution") && b.get(img).contains("PNG") && b.status == 200);
    BufferedImage chart = null;
    for (int i = 0; chart == null; i++, Thread.sleep(100))
      try
      {
        chart = ImageIO.read(new java.net.URL(img));
      }
      catch (java.io.IOException e)
      {
        if (i > 50)
          throw e;
      }
    double[] bars = new double[2];
    for (int x = 0; x < chart.getWidth(); x++)
      for (int y = 0; y < chart.getHeight(); y++)
        bars[2 * x / chart.getWidth()] += ((chart.getRGB(x, y) & 0xff) > 150 && (chart.getRGB(x, y) >> 16 & 0xff) < 100) ? 1 : 0;
    assertEquals(0.5, bars[1] / bars[0], 0.05);
    // the load by web server chart draws each web server's hits, not its response time
    String load = b.post("monitoring/userPerfDetail$target=w6site$type=website$pageType=byDay$metric=latency$objType=byUrl$dispName=w6$queryName=$%7Cw6$%7Ca.jsp"
      + "$statType=showPerf", "event", "changeChartType", "chartDisplayChoice", "showWebfarmLoad");
    b.get("http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(load, "<img src=\"(/em/image/emSDK/chart/EmChartBean[^\"]*)\""));
    String desc = "";
    for (int i = 0; i < 50 && !desc.contains("w6web2"); i++, Thread.sleep(100))
      desc = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(load, "<a href=\"(/em/console/chartTextDescription[^\"]*)\"")));
    assertTrue(desc, desc.contains("w6web1 w6web2") && desc.endsWith("M 1 2"));
    text = ConsoleBrowser.text(b.get(link(b, page, "userUrlHits[^\"]*slowFirst")));
    assertTrue(text, text.contains("/w3/a.jsp 0.5") && text.indexOf("/w3/a.jsp 0.5") < text.indexOf("/w3/a.jsp 0.3") && !text.contains("b.jsp"));
    text = ConsoleBrowser.text(b.post("monitoring/userPerfDetail$target=w3site$type=website$objType=byUrl", "event", "doLoad"));
    assertTrue(text, text.contains("dispName page property expected"));
  }

  @Test
  public void aWeekInPlaceOfADayAndTheTablesOtherSort() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'EB21', 's7site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'EB21', SYSDATE - 1/24, '/s7/a.jsp', '10.7.7.1', 'a.s7', 's7web1', 300, 200),"
        + " (X'EB21', SYSDATE - 5, '/s7/a.jsp', '10.7.7.2', 'b.s7', 's7web2', 500, 100),"
        + " (X'EB21', SYSDATE - 2/24, '/s7/b.jsp', '10.7.7.1', 'a.s7', 's7web1', 100, 50), (X'EB21', SYSDATE - 3/24, '/s7/b.jsp', '10.7.7.1', 'a.s7', 's7web1', 100, 50)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String q = "$target=s7site$type=website$metric=latency$pageType=byDay$objType=byUrl$statType=showPerf$dispName=a$queryName=$%7Cs7$%7Ca.jsp$sortOrder=slowFirst";
    // each page, its text of the day's hit alone, of both hits
    String[][] pages = { { "monitoring/userPerfTable", "/s7/a.jsp 1 0.3", "/s7/a.jsp 2 0.4" }, { "userPerfTable", "/s7/a.jsp 1 0.3", "/s7/a.jsp 2 0.4" },
      { "monitoring/userPerfBy", "/s7/a.jsp 1 0.3", "/s7/a.jsp 2 0.4" }, { "monitoring/userPerfWebserver", "s7web1 0.167 0.1 3", "s7web2 0.5 0.1 1" },
      { "monitoring/userPerfDetail", "/s7/a.jsp 0.3 1", "/s7/a.jsp 0.4 2" }, { "monitoring/userUrlHits", "/s7/a.jsp 10.7.7.1 Period", "/s7/a.jsp 10.7.7.2" } };
    for (int i = 0; i < pages.length; i++)
    {
      String page = b.get(pages[i][0] + q), day = ConsoleBrowser.text(page);
      assertTrue(day, day.contains(pages[i][1]) && !day.contains(pages[i][2]));
      String week = ConsoleBrowser.text(b.post(b.action(page), "event", "refreshOpt", "refOptionChoice", "byWeek"));
      assertTrue(week, week.contains(pages[i][2]));
    }
    String load = ConsoleBrowser.text(b.post(b.action(b.get("monitoring/userPerfTable" + q)), "event", "changeChoiceType", "displayChoice", "showLoad"));
    assertTrue(load, load.contains("Most Hits") && load.indexOf("/s7/b.jsp 2") < load.indexOf("/s7/a.jsp 1"));
  }

  @Test
  public void aUrlWithoutAServerTimeIsListedBySlowestServerTime() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A7D1', 's8site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'A7D1', SYSDATE - 1/24, '/s8/a.jsp', '10.8.0.1', 'a.s8', 's8web1', 300, NULL),"
        + " (X'A7D1', SYSDATE - 1/24, '/s8/b.jsp', '10.8.0.2', 'b.s8', 's8web1', 500, 100)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/userPerfTable$pageType=byDay$metric=latency$type=website$target=s8site"
      + "$statType=showServTime$objType=byUrl"));
    assertTrue(page, page.contains("/s8/b.jsp 1 0.5 0.1") && page.contains("/s8/a.jsp 1 0.3"));
  }
}
