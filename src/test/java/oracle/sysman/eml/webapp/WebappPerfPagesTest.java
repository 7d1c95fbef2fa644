package oracle.sysman.eml.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * URL and end-user performance pages: each first asks the repository whether the user may view the
 * web application.
 */
public class WebappPerfPagesTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    ConsolePages.start();
  }

  @Test
  public void aURLsPerformanceIsShownOnlyAfterThePrivilegeCheck() throws Exception
  {
    // The check is a function of the repository, not in the stand-in database: the error page
    // tells what the repository answered.
    HttpServletRequest req = ConsolePages.handle("webapp/webappURLPerfList", new String[] {
      "target", "shop", "type", "website", "url", "/shop/main.jsp", "detailBy", "jdbc"});
    assertEquals("error", ((PageForward)req.getAttribute("pageForward")).getPath());
    assertTrue(((String)((Map)req.getAttribute("errorTable")).get("mainText")).contains("HAS_TGT_FUNCTION_PRIV"));
  }
}
