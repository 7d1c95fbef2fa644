package oracle.sysman.eml.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's home page, through ConsoleHomeController as the console calls it (but the view). */
public class ConsoleHomePageTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.console();
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('4A'), 'mailhost', 'host')",
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('4B'), 'maildb', 'oracle_database')" });
	}

	private static PageInfo home(String[] params) throws Exception
	{
		return new PageInfo("home", new HashMap(), new HashMap(), ConsolePages.console(),
			ConsolePages.request("home", params), ConsolePages.response(new StringWriter()));
	}

	@Test
	public void searchGoesToTheOneTargetFoundOrToTheList() throws Exception
	{
		PageForward one = new ConsoleHomeController().handleEvent(home(new String[] { "event", "search", "searchName", "mailhost" }));
		assertTrue(one.isRedirect());
		assertTrue(one.getPath(), one.getPath().contains("mailhost"));
		PageForward both = new ConsoleHomeController().handleEvent(home(new String[] { "event", "search", "searchName", "MAIL" }));
		assertTrue(both.getPath(), both.getPath().contains("targets") && !both.getPath().contains("mailhost"));
		PageForward db = new ConsoleHomeController().handleEvent(home(new String[] { "event", "search", "searchName", "mail", "searchChoice", "oracle_database" }));
		assertTrue(db.getPath(), db.getPath().contains("maildb"));
	}

	@Test
	public void searchFindingNothingStaysOnTheHomePageWithItsMessage() throws Exception
	{
		PageInfo info = home(new String[] { "event", "search", "searchName", "nosuchtarget" });
		assertNull(new ConsoleHomeController().handleEvent(info));
		assertEquals(Boolean.TRUE, info.getServletRequest().getAttribute("targetNotFoundError"));
	}

	@Test
	public void homePageDataReportsWhatTheRepositoryCannotGive() throws Exception
	{
		PageInfo info = home(new String[0]);
		new ConsoleHomeController().prepareData(info);
		ConsoleHome data = (ConsoleHome)info.getServletRequest().getAttribute("consoleHome");
		// the page's counts come from the repository's stored procedure emd_mntr.get_console_homepage_info
		assertEquals("errNode", data.getNodeValue());
		assertTrue(data.getErrorMessage(), data.getErrorMessage().toLowerCase().contains("emd_mntr.get_console_homepage_info"));
	}

	@Test
	public void aHandheldGetsTheSmallScreenHomePage() throws Exception
	{
		PageInfo info = home(new String[] { "User-Agent", "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)" });
		ConsoleHomeController c = new ConsoleHomeController();
		assertNull(c.handleEvent(info));
		assertEquals("/em2go/home", info.getFileName());
		assertEquals("/em/images/em2go/pdaOracle.gif", info.getServletRequest().getAttribute("oraclelogo"));
		c.prepareData(info);
		assertEquals(oracle.sysman.eml.home.em2go.ConsoleHomeEm2go.class, info.getServletRequest().getAttribute("consoleHome").getClass());
	}
}
