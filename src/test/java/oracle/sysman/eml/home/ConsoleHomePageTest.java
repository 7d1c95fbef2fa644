package oracle.sysman.eml.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's home page, after a login as a user makes it. */
public class ConsoleHomePageTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('4A'), 'mailhost', 'mail_server', 'Mail server'),"
				+ " (HEXTORAW('4B'), 'mailrelay', 'mail_server', 'Mail server'), (HEXTORAW('4C'), 'maildb', 'oracle_database', 'Database')",
			"INSERT INTO mgmt_current_availability (target_guid, current_status) VALUES (HEXTORAW('4A'), 1), (HEXTORAW('4B'), 0), (HEXTORAW('4C'), 1)",
			"INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner) VALUES (HEXTORAW('4D'), 'MAILBACKUP', 'OSCommand', 'SYSMAN')",
			"INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, status) VALUES (HEXTORAW('4E'), HEXTORAW('4D'), SYSDATE, 1)",
			"INSERT INTO mgmt_job_target (job_id, execution_id, target_guid, target_index) VALUES (HEXTORAW('4D'), HEXTORAW('4E'), HEXTORAW('4A'), 1)" });
	}

	@Test
	public void loginAgreesToTheLicenceOnceThenTheHomePageCountsTargetsByStatusAndType() throws Exception
	{
		ConsoleBrowser b = new ConsoleBrowser();
		String login = b.login("SYSMAN", "sysman");
		assertTrue(ConsoleBrowser.text(login), b.url.endsWith("/console/home"));
		String page = ConsoleBrowser.text(b.post("home", "event", "viewType", "typeChoice", "mail_server"));
		assertEquals(200, b.status);
		assertTrue(page, page.contains("Mail server availability Down 1 Agent unreachable 0 Blackout 0 Up 1"));
		assertTrue(page, page.contains("Scheduled 1 Running 0"));
		// each global tab and button opens from the home page's own links
		String[] links = { "/em/console/targets", "/em/console/functions", "/em/console/events$ctxType=targetsDown", "/em/console/jobs/jobsTable",
			"/em/console/health/healthHome", "/em/console/admin/rep/rolePrivsAdmin", "/em/console/pref/userPreferences", "/em/console/aboutApplication" };
		String home = b.get("home");
		for (int i = 0; i < links.length; i++)
		{
			assertTrue(links[i], home.contains("href=\"" + links[i] + "\""));
			String tab = ConsoleBrowser.text(b.get(links[i].substring("/em/console/".length())));
			assertTrue(links[i] + ": " + tab, b.status == 200 && !tab.matches("(?s).*(Exception|ORA-\\d|Error 404|Error 500).*"));
		}
		// the next login goes to the home page at once
		ConsoleBrowser again = new ConsoleBrowser();
		again.login("SYSMAN", "sysman");
		assertTrue(again.url, again.url.endsWith("/console/home"));
	}
}
