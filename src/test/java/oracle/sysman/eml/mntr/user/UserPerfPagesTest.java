package oracle.sysman.eml.mntr.user;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * End-user performance of a web site after a login: its URLs slowest first, its visitor domains,
 * and the filter's results, a minimum of hits that is not a number counting as none.
 */
public class UserPerfPagesTest
{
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
    assertTrue(page, page.contains("/eu/b.jsp 1 900") && page.indexOf("/eu/b.jsp") < page.indexOf("/eu/a.jsp 2 400"));
    page = ConsoleBrowser.text(b.get("monitoring/userPerfBy" + by + "$objType=byDom"));
    assertTrue(page, page.contains("a27.example 2 600") && page.contains("b27.example 1 500"));
    page = ConsoleBrowser.text(b.get("userPerfTable$pageType=byDay$metric=latency$type=website$target=eu27$statType=showPerf$objType=byUrl"
      + "$filterName=/eu/a$filterType=byPrefix$filterMinHits=many"));
    assertTrue(page, page.contains("/eu/a.jsp 2 400") && !page.contains("/eu/b.jsp"));
  }
}
