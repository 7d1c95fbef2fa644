package oracle.sysman.eml.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's home page, through ConsoleHomeController as the console calls it (but the view). */
public class ConsoleHomePageTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.context();
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('4A'), 'mailhost', 'host')",
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('4B'), 'maildb', 'oracle_database')" });
	}

	private static PageInfo home(String[] params) throws Exception
	{
		return new PageInfo("home", new HashMap(), new HashMap(), ConsolePages.context(),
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
}
