package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;

import org.junit.Test;

/**
 * The Setup tab after a login: administrators and roles created, viewed and deleted through their
 * pages, and the licence setup.
 */
public class AdminPagesTest
{
	private static String createUser(ConsoleBrowser b, String name, String verify) throws Exception
	{
		String page = b.post("admin/rep/userAdmin", "event", "add");
		page = b.post(b.action(page), "event", "finish", "userName", name, "userPassword", "pw23",
			"verifyPassword", verify, "emailAddress", name + "@localhost", "isSuper", "true");
		if (page.contains("review"))
			page = b.post(b.action(page), "event", "finish");
		return ConsoleBrowser.text(page);
	}

	@Test
	public void administratorsAreCreatedAndDeleted() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		assertTrue(ConsoleBrowser.text(b.get("admin/rep/rolePrivsAdmin")).contains("Administrators"));
		assertEquals(200, b.status);
		// the passwords differ: the first step says so
		assertFalse(createUser(b, "ADM23A", "other").contains("ADM23A ADM23A"));
		createUser(b, "ADM23A", "pw23");
		String list = createUser(b, "ADM23B", "pw23");
		assertTrue(list, list.contains("ADM23A") && list.contains("ADM23B") && list.contains("SYSMAN"));
		// the new administrator logs in with his password
		new ConsoleBrowser().login("ADM23A", "pw23");
		String page = b.post("admin/rep/userAdmin", "event", "delete", "userAdminTable:selected", "0",
			"userAdminTable:userName:0", "ADM23B");
		assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Delete the administrator ADM23B?"));
		list = ConsoleBrowser.text(b.post(b.action(page), "event", "update"));
		assertTrue(list, list.contains("ADM23A") && !list.contains("ADM23B"));
	}

	@Test
	public void anAdministratorsJobWithoutADescriptionIsListedOnHisDeleteConfirmation() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		createUser(b, "ADM23C", "pw23");
		oracle.sysman.emSDK.svc.conn.ConsolePages.sql("INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner) VALUES (HEXTORAW('23C1'), 'ADM23CJOB', 'OSCommand', 'ADM23C')");
		String page = ConsoleBrowser.text(b.post("admin/rep/userAdmin", "event", "delete", "userAdminTable:selected", "0",
			"userAdminTable:userName:0", "ADM23C"));
		assertTrue(page, page.contains("Delete the administrator ADM23C?") && page.contains("ADM23CJOB"));
	}

	@Test
	public void rolesAreCreatedViewedAndDeleted() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		for (String role : new String[] { "R23A", "R23B" })
		{
			String page = b.post("admin/rep/rolePrivsAdmin", "event", "addRole");
			page = b.post(b.action(page), "event", "goto", "value", "7", "roleName", role, "roleDescription", "Role " + role);
			b.post(b.action(page), "event", "finish");
		}
		String list = ConsoleBrowser.text(b.get("admin/rep/rolePrivsAdmin"));
		assertTrue(list, list.contains("R23A Role R23A") && list.contains("R23B Role R23B"));
		String view = ConsoleBrowser.text(b.post("admin/rep/rolePrivsAdmin", "event", "viewTargets",
			"roleAdminPrivsTable:selected", "0", "roleAdminPrivsTable:roleName:0", "R23A"));
		assertTrue(view, view.contains("View role: R23A"));
		String page = b.post("admin/rep/rolePrivsAdmin", "event", "deleteRole", "roleAdminPrivsTable:selected", "0",
			"roleAdminPrivsTable:roleName:0", "R23B");
		list = ConsoleBrowser.text(b.post(b.action(page), "event", "update"));
		assertTrue(list, list.contains("R23A") && !list.contains("R23B"));
	}

	@Test
	public void licenceSetupRecordsTheLicensedPacks() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.post("admin/rep/licenseSetup", "event", "ok", "pack1", "pack23", "pack2", "nopack24"));
		assertTrue(page, page.contains("pack23Selected pack23") && !page.contains("pack24Selected"));
		page = ConsoleBrowser.text(b.post("admin/rep/licenseSetup", "event", "ok"));
		assertFalse(page, page.contains("pack23Selected"));
	}

	@Test
	public void agentsAreListedWithTheirTargets() throws Exception
	{
		oracle.sysman.emSDK.svc.conn.ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('23BE01'), 'localhost:17923', 'oracle_emd', 'localhost', 'http://localhost:17923/emd/main/'),"
			+ " (HEXTORAW('23BE02'), 'localhost:17924', 'oracle_emd', 'localhost', 'http://localhost:17924/emd/main/'),"
			+ " (HEXTORAW('23BE03'), 'host23be', 'host', 'localhost', 'http://localhost:17923/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/emdList");
		assertTrue(page, page.contains("localhost:17923") && page.contains("localhost:17924") && !page.contains("host23be"));
		// the agent's page: its targets
		page = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page,
			"href=\"([^\"]*emdTargetsMain[^\"]*17923[^\"]*)\"").replace("&amp;", "&")).toString()));
		assertTrue(page, page.contains("localhost:17923") && page.contains("host23be"));
	}

	@Test
	public void blackoutsAreListedActiveOrPast() throws Exception
	{
		oracle.sysman.emSDK.svc.conn.ConsolePages.sql("INSERT INTO mgmt_blackouts (blackout_name, reason, created_by, start_time, duration,"
			+ " blackout_status) VALUES ('patch23b', 'Patch', 'SYSMAN', SYSDATE, 120, 4), ('move23b', 'Move', 'SYSMAN', SYSDATE - 2, 60, 11)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.get("admin/rep/blackout/blackoutsMain"));
		assertTrue(page, page.contains("patch23b Started Patch") && !page.contains("move23b"));
		page = ConsoleBrowser.text(b.get("admin/rep/blackout/blackoutsMain$selView=history"));
		assertTrue(page, page.contains("move23b Ended Move") && !page.contains("patch23b"));
	}
}
