package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The role and administrator wizards' steps, groups and blackouts after a login as SYSMAN.
 */
public class GroupsBlackoutsPagesTest
{
	private static void hosts() throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES"
			+ " (HEXTORAW('A1A101'), 'a1host1', 'host'), (HEXTORAW('A1A102'), 'a1host2', 'host')");
	}

	/** The shuttle item of a target as its step lists it, NAME(TYPE LABEL); */
	private static String item(String page, String name)
	{
		return ConsoleBrowser.find(ConsoleBrowser.text(page), "(" + name + "\\([^)]*\\))") + ";";
	}

	@Test
	public void aRoleGetsItsRolesPrivilegesTargetsAndAdministrators() throws Exception
	{
		hosts();
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("admin/rep/rolePrivsAdmin", "event", "addRole");
		page = b.post(b.action(page), "event", "goto", "value", "7", "roleName", "A1RB", "roleDescription", "Base");
		b.post(b.action(page), "event", "finish");
		page = b.post("admin/rep/rolePrivsAdmin", "event", "addRole");
		page = b.post(b.action(page), "event", "goto", "value", "2", "roleName", "A1RA", "roleDescription", "Wizard");
		assertTrue(page, ConsoleBrowser.text(page).contains("A1RB"));
		page = b.post(b.action(page), "event", "goto", "value", "3", "roleShuttle:trailing:items", "A1RB;");
		page = b.post(b.action(page), "event", "goto", "value", "4", "roleAdminSysPrivsTable:length", "4",
			"roleAdminSysPrivsTable:sysPriv:0", "true", "roleAdminSysPrivsTable:sysPriv:1", "true");
		page = b.post(b.action(page), "event", "goType", "typeChoice", "host", "targetShuttle:trailing:items", "");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1host1"));
		page = b.post(b.action(page), "event", "goto", "value", "5", "targetShuttle:trailing:items", item(page, "a1host1") + item(page, "a1host2"));
		assertTrue(page, ConsoleBrowser.text(page).contains("a1host2"));
		page = b.post(b.action(page), "event", "goto", "value", "6", "roleAdminTargetPrivsTable:length", "2",
			"roleAdminTargetPrivsTable:tarPri1:0", "true", "roleAdminTargetPrivsTable:tarPri2:1", "true");
		page = b.post(b.action(page), "event", "goto", "value", "7", "userShuttle:trailing:items", "SYSMAN;");
		b.post(b.action(page), "event", "finish");
		String view = ConsoleBrowser.text(b.post("admin/rep/rolePrivsAdmin", "event", "viewTargets",
			"roleAdminPrivsTable:selected", "0", "roleAdminPrivsTable:roleName:0", "A1RA"));
		assertTrue(view, view.contains("A1RB") && view.contains("a1host1") && view.contains("a1host2"));
		// Edit, each step posting its shuttle as it starts
		page = b.post("admin/rep/rolePrivsAdmin", "event", "edit", "roleAdminPrivsTable:selected", "0", "roleAdminPrivsTable:roleName:0", "A1RA");
		page = b.post(b.action(page), "event", "goto", "value", "2", "roleName", "A1RA", "roleDescription", "Wizard");
		page = b.post(b.action(page), "event", "goto", "value", "3", "roleShuttle:trailing:items", field(page, "roleShuttle:trailing:items"));
		page = b.post(b.action(page), "event", "goto", "value", "4", "roleAdminSysPrivsTable:length", "4");
		page = b.post(b.action(page), "event", "goto", "value", "5", "targetShuttle:trailing:items", field(page, "targetShuttle:trailing:items"));
		page = b.post(b.action(page), "event", "goto", "value", "6", "roleAdminTargetPrivsTable:length", "2", "roleAdminTargetPrivsTable:tarPri1:0", "true", "roleAdminTargetPrivsTable:tarPri2:1", "true");
		page = b.post(b.action(page), "event", "goto", "value", "7", "userShuttle:trailing:items", field(page, "userShuttle:trailing:items"));
		b.post(b.action(page), "event", "finish");
		view = ConsoleBrowser.text(b.post("admin/rep/rolePrivsAdmin", "event", "viewTargets",
			"roleAdminPrivsTable:selected", "0", "roleAdminPrivsTable:roleName:0", "A1RA"));
		assertTrue(view, view.contains("A1RB") && view.contains("a1host1") && view.contains("a1host2"));
	}

	/** The value a page's field starts with. */
	private static String field(String page, String name)
	{
		return ConsoleBrowser.find(page, "name=\"" + name + "\" value=\"([^\"]*)\"");
	}

	@Test
	public void anAdministratorGetsHisRolesPrivilegesAndTargets() throws Exception
	{
		hosts();
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("admin/rep/rolePrivsAdmin", "event", "addRole");
		page = b.post(b.action(page), "event", "goto", "value", "7", "roleName", "A1UR", "roleDescription", "Admins");
		b.post(b.action(page), "event", "finish");
		page = b.post("admin/rep/userAdmin", "event", "add");
		page = b.post(b.action(page), "event", "goto", "value", "2", "userName", "A1UA", "userPassword", "pw1",
			"verifyPassword", "pw1", "emailAddress", "a1ua@localhost");
		assertTrue(page, ConsoleBrowser.text(page).contains("A1UR"));
		page = b.post(b.action(page), "event", "goto", "value", "3", "roleShuttle:trailing:items", "A1UR;");
		page = b.post(b.action(page), "event", "goto", "value", "4", "roleAdminSysPrivsTable:length", "4",
			"roleAdminSysPrivsTable:sysPriv:1", "true");
		page = b.post(b.action(page), "event", "goType", "typeChoice", "host", "targetShuttle:trailing:items", "");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1host1"));
		page = b.post(b.action(page), "event", "goto", "value", "5", "targetShuttle:trailing:items", item(page, "a1host1") + item(page, "a1host2"));
		page = b.post(b.action(page), "event", "goto", "value", "6", "roleAdminTargetPrivsTable:length", "2",
			"roleAdminTargetPrivsTable:tarPri1:0", "true", "roleAdminTargetPrivsTable:tarPri3:1", "true");
		b.post(b.action(page), "event", "finish");
		String view = ConsoleBrowser.text(b.post("admin/rep/userAdmin", "event", "view", "userAdminTable:selected", "0",
			"userAdminTable:userName:0", "A1UA"));
		assertTrue(view, view.contains("A1UR") && view.contains("Create target") && view.contains("a1host1") && view.contains("a1host2"));
	}

	@Test
	public void aGroupIsCreatedWithItsMembersAndRemoved() throws Exception
	{
		hosts();
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/compTargetMain?event=Create&dispType=composite");
		page = b.post(b.action(page), "event", "Go", "itemTypeChoice", "host", "compTargetName", "a1group");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1host1"));
		// no member chosen: the step stays
		String same = b.post(b.action(page), "event", "goto", "source", "ctNav", "value", "2", "compTargetName", "a1group",
			"itemTypeChoice", "host", "selTarget:trailing:items", "");
		assertTrue(same, same.contains("selTarget:trailing:items"));
		page = b.post(b.action(page), "event", "goto", "source", "ctNav", "value", "2", "compTargetName", "a1group",
			"itemTypeChoice", "host", "selTarget:trailing:items", "a1host1|host;a1host2|host;");
		page = b.post(b.action(page), "event", "goto", "source", "ctNav", "value", "3", "NewMetrics:trailing:items", "");
		page = b.post(b.action(page), "event", "finish");
		String members = ConsoleBrowser.text(b.get("target/compTargetDefView$target=a1group$type=composite"));
		assertTrue(members, members.contains("a1host1") && members.contains("a1host2"));
		page = b.get("admin/rep/compTargetMain?event=Remove&target=a1group&type=composite");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1group"));
		// Yes goes back to the Groups folder (the URL generator's return address, whole)
		b.post(b.action(page), "event", "Yes");
		assertTrue(b.url, b.status == 200 && b.url.endsWith("/em/console/targets$ctxType=Groups"));
		members = ConsoleBrowser.text(b.get("target/compTargetDefView$target=a1group$type=composite"));
		assertTrue(members, !members.contains("a1host1"));
	}

	@Test
	public void aBlackoutIsViewedAndDeleted() throws Exception
	{
		hosts();
		ConsolePages.sql("INSERT INTO mgmt_blackouts (blackout_guid, blackout_name, reason, created_by, start_time, duration, blackout_status) VALUES"
			+ " (HEXTORAW('A1B1'), 'a1blk1', 'Patch', 'SYSMAN', SYSDATE - 2, 60, 11), (HEXTORAW('A1B2'), 'a1blk2', 'Move', 'SYSMAN', SYSDATE, 60, 4)",
			"INSERT INTO mgmt_blackout_flat_targets (blackout_guid, target_guid) VALUES (HEXTORAW('A1B1'), HEXTORAW('A1A101')),"
			+ " (HEXTORAW('A1B1'), HEXTORAW('A1A102')), (HEXTORAW('A1B2'), HEXTORAW('A1A101'))");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.post("admin/rep/blackout/blackoutsMain$selView=history", "event", "view", "M:selected", "0",
			"M:name:0", "a1blk1|SYSMAN|"));
		assertTrue(page, page.contains("a1blk1") && page.contains("Patch") && page.contains("a1host1") && page.contains("a1host2"));
		// a running blackout can't be deleted
		page = ConsoleBrowser.text(b.post("admin/rep/blackout/blackoutsMain", "event", "delete", "M:selected", "0", "M:name:0", "a1blk2|SYSMAN|"));
		assertTrue(page, page.contains("a1blk2 cannot be deleted"));
		page = b.post("admin/rep/blackout/blackoutsMain$selView=history", "event", "delete", "M:selected", "0", "M:name:0", "a1blk1|SYSMAN|");
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "yes"));
		assertTrue(page, page.contains("a1blk1 was deleted"));
		page = ConsoleBrowser.text(b.get("admin/rep/blackout/blackoutsMain$selView=history"));
		assertTrue(page, !page.contains("a1blk1"));
	}

	@Test
	public void aDatabaseGroupIsCreatedAndEdited() throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES (HEXTORAW('44D101'),"
			+ " 'e4db1', 'oracle_database'), (HEXTORAW('44D102'), 'e4db2', 'oracle_database'), (HEXTORAW('44D103'), 'e4db3', 'oracle_database')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/compTargetMain?event=Create&dispType=oracle_database&itemType=oracle_database_group");
		assertTrue(page, ConsoleBrowser.text(page).contains("e4db1"));
		// no member chosen: the page stays
		page = b.post(b.action(page), "event", "Finish", "compTargetName", "e4grp_db1", "selTarget:trailing:items", "");
		assertTrue(page, page.contains("selTarget:trailing:items"));
		b.post(b.action(page), "event", "Finish", "compTargetName", "e4grp_db1", "selTarget:trailing:items", "e4db1|oracle_database;e4db2|oracle_database;");
		page = b.get("admin/rep/compTargetMain?event=Edit&target=e4grp_db1&type=oracle_database_group");
		assertTrue(page, page.contains("value=\"e4db1|oracle_database;e4db2|oracle_database;\""));
		b.post(b.action(page), "event", "Finish", "selTarget:trailing:items", "e4db1|oracle_database;e4db3|oracle_database;");
		// the group's own page, a name's '_' written as the project's links write it
		String members = ConsoleBrowser.text(b.get("target/compTargetDefView$target=e4grp*_db1$type=oracle*_database*_group"));
		assertTrue(members, members.contains("e4db3") && !members.contains("e4db2"));
	}

	@Test
	public void aBlackoutIsCreated() throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES"
			+ " (HEXTORAW('A1A111'), 'a1db1', 'oracle_database'), (HEXTORAW('A1A112'), 'a1db2', 'oracle_database')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("admin/rep/blackout/blackoutsMain", "event", "add");
		page = b.post(b.action(page), "event", "selectType", "selectAType", "oracle_database");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1db2"));
		// no target chosen: the first step stays
		String same = ConsoleBrowser.text(b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "a1blk3",
			"blkReason", "Patch", "targets:trailing:items", ""));
		assertTrue(same, same.contains("Properties"));
		// no name: the step says so
		same = ConsoleBrowser.text(b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "",
			"targets:trailing:items", "a1db1|oracle_database;"));
		assertTrue(same, same.contains("The blackout name is not valid."));
		page = b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "a1blk3", "blkReason", "Patch",
			"targets:trailing:items", "a1db1|oracle_database;a1db2|oracle_database;");
		page = b.post(b.action(page), "event", "goto", "step", "4", "value", "5", "start", "immediate", "duration", "indef_duration",
			"repeatType", "oneTimeOnly");
		assertTrue(page, ConsoleBrowser.text(page).contains("a1db2 oracle_database"));
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "finish", "mode", ""));
		// it starts now: started, its targets in blackout
		assertTrue(page, page.contains("a1blk3 was created") && page.contains("a1blk3 Started Patch"));
		page = ConsoleBrowser.text(b.post("admin/rep/blackout/blackoutsMain", "event", "view", "M:selected", "0", "M:name:0", "a1blk3|SYSMAN|"));
		assertTrue(page, page.contains("a1db2") && page.contains("In blackout") && !page.contains("Not in blackout"));
	}

	@Test
	public void aBlackoutOnHostsIsCreated() throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type, host_name, timezone_delta) KEY (target_guid) VALUES"
			+ " (HEXTORAW('A6A101'), 'a6host1', 'host', 'a6host1', 60), (HEXTORAW('A6A102'), 'a6host2', 'host', 'a6host2', 120),"
			+ " (HEXTORAW('A6A103'), 'a6db1', 'oracle_database', 'a6host1', 60)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("admin/rep/blackout/blackoutsMain", "event", "add");
		page = b.post(b.action(page), "event", "selectType", "selectAType", "host");
		page = b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "a6blk1", "blkReason", "Patch",
			"targets:trailing:items", "a6host1|host;a6host2|host;");
		page = b.post(b.action(page), "event", "goto", "step", "3", "value", "4");
		// the hosts' time zones differ: none chosen, the schedule step stays
		String same = ConsoleBrowser.text(b.post(b.action(page), "event", "goto", "step", "4", "value", "5", "start", "immediate",
			"duration", "indef_duration", "repeatType", "oneTimeOnly"));
		assertTrue(same, same.contains("blackout: Schedule"));
		page = b.post(b.action(page), "event", "goto", "step", "4", "value", "5", "start", "immediate", "duration", "indef_duration",
			"repeatType", "oneTimeOnly", "blkTimeZone", "120");
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "finish", "mode", ""));
		assertTrue(page, page.contains("a6blk1 was created") && page.contains("a6blk1 Started Patch"));
	}

	private static void s3hosts() throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES"
			+ " (HEXTORAW('E7A101'), 's3host1', 'host'), (HEXTORAW('E7A102'), 's3host2', 'host'), (HEXTORAW('E7A103'), 's3host3', 'host')");
	}

	/** From a role's or an administrator's targets step: View cleared and set on all the targets chosen, then sorted by name. */
	private static void allOfAPrivilege(ConsoleBrowser b, String page) throws Exception
	{
		page = b.post(b.action(page), "event", "goType", "typeChoice", "host", "targetShuttle:trailing:items", "");
		page = b.post(b.action(page), "event", "goto", "value", "5", "targetShuttle:trailing:items", item(page, "s3host1") + item(page, "s3host2"));
		page = b.post(b.action(page), "event", "batchClear", "View", "true");
		assertTrue(page, !page.contains("tarPri1:0\" value=\"true\" checked") && !page.contains("tarPri1:1\" value=\"true\" checked"));
		page = b.post(b.action(page), "event", "batch", "View", "true");
		assertTrue(page, page.contains("tarPri1:0\" value=\"true\" checked") && page.contains("tarPri1:1\" value=\"true\" checked"));
		// the name column, ascending now, sorted descending
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "sort", "value", "0", "state", "ascending", "roleAdminTargetPrivsTable:length", "2"));
		assertTrue(page, page.indexOf("s3host2") < page.indexOf("s3host1"));
	}

	@Test
	public void allOfATargetPrivilegeIsSetOrClearedAndTheTargetsSorted() throws Exception
	{
		s3hosts();
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("admin/rep/rolePrivsAdmin", "event", "addRole");
		allOfAPrivilege(b, b.post(b.action(page), "event", "goto", "value", "4", "roleName", "S3RA", "roleDescription", "All"));
		page = b.post("admin/rep/userAdmin", "event", "add");
		allOfAPrivilege(b, b.post(b.action(page), "event", "goto", "value", "4", "userName", "S3UA", "userPassword", "pw1",
			"verifyPassword", "pw1", "emailAddress", ""));
	}

	@Test
	public void aGroupsSummaryIsSortedAndAHostGroupsEditKeepsItsMembers() throws Exception
	{
		s3hosts();
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/compTargetMain?event=Create&dispType=composite");
		page = b.post(b.action(page), "event", "goto", "source", "ctNav", "value", "2", "compTargetName", "s3group",
			"itemTypeChoice", "host", "selTarget:trailing:items", "s3host1|host;s3host2|host;");
		page = b.post(b.action(page), "event", "goto", "source", "ctNav", "value", "3", "NewMetrics:trailing:items", "");
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "sort", "source", "SelectedTargets", "value", "0", "state", "ascending"));
		assertTrue(page, page.indexOf("s3host2") > 0 && page.indexOf("s3host2") < page.indexOf("s3host1"));
		page = b.get("admin/rep/compTargetMain?event=Create&dispType=host&itemType=host_group");
		b.post(b.action(page), "event", "Finish", "compTargetName", "s3hgroup", "selTarget:trailing:items", "s3host1|host;s3host2|host;");
		page = b.get("admin/rep/compTargetMain?event=Edit&target=s3hgroup&type=host_group");
		assertTrue(page, page.contains("value=\"s3host1|host;s3host2|host;\""));
		b.post(b.action(page), "event", "Finish", "selTarget:trailing:items", "s3host1|host;s3host3|host;");
		String members = ConsoleBrowser.text(b.get("target/compTargetDefView$target=s3hgroup$type=host_group"));
		assertTrue(members, members.contains("s3host3") && !members.contains("s3host2"));
	}

	private static final String BLACKOUTS = "admin/rep/blackout/blackoutsMain";

	/** A blackout of SYSMAN's (guid, name, status, start in days from now), for an hour, on the host s1hostN. */
	private static void blackout(String guid, String name, int status, int start, int host) throws Exception
	{
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES"
			+ " (HEXTORAW('E5A10" + host + "'), 's1host" + host + "', 'host')",
			"INSERT INTO mgmt_blackouts (blackout_guid, blackout_name, reason, created_by, start_time, duration, duration_source, blackout_status)"
			+ " VALUES (HEXTORAW('" + guid + "'), '" + name + "', 'Move', 'SYSMAN', SYSDATE + " + start + ", 60, 2, " + status + ")",
			"INSERT INTO mgmt_blackout_flat_targets (blackout_guid, target_guid) VALUES (HEXTORAW('" + guid + "'), HEXTORAW('E5A10" + host + "'))");
	}

	/** The schedule step's fields as it shows them, posted to go on to the review. */
	private static String[] schedule(String page)
	{
		String[] names = { "start", "sDate", "sHour", "sMin", "sTime", "duration", "durationHour", "durationMin", "repeatType" };
		String[] post = new String[6 + 2 * names.length];
		System.arraycopy(new String[] { "event", "goto", "step", "4", "value", "5" }, 0, post, 0, 6);
		for (int i = 0; i < names.length; i++)
		{
			post[6 + 2 * i] = names[i];
			post[7 + 2 * i] = field(page, names[i]);
		}
		return post;
	}

	@Test
	public void aStartedBlackoutIsStoppedAndDeleted() throws Exception
	{
		// its start has come: started at the list's read, its target in blackout
		blackout("E5B1", "s1blk_ace:1", 0, -1, 1);
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.get(BLACKOUTS));
		assertTrue(page, page.contains("s1blk_ace:1 Started Move"));
		assertTrue(ConsoleBrowser.text(b.get("monitoring/hostOverview$target=s1host1$type=host")).contains("Blacked out since"));
		page = b.post(BLACKOUTS, "event", "stop", "M:selected", "0", "M:name:0", "s1blk_ace:1|SYSMAN|", "M:repeat:0", "false");
		assertTrue(page, ConsoleBrowser.text(page).contains("Stop blackout s1blk_ace:1?"));
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "yes"));
		assertTrue(page, page.contains("The blackout was stopped.") && !page.contains("s1blk_ace:1"));
		page = ConsoleBrowser.text(b.get("monitoring/hostOverview$target=s1host1$type=host"));
		assertTrue(page, !page.contains("Blacked out") && page.contains("Status pending"));
		// stopped: no second stop
		page = ConsoleBrowser.text(b.post(BLACKOUTS, "event", "stop", "M:selected", "0", "M:name:0", "s1blk_ace:1|SYSMAN|"));
		assertTrue(page, page.contains("s1blk_ace:1 cannot be stopped"));
		page = b.post(BLACKOUTS + "$selView=history", "event", "delete", "M:selected", "0", "M:name:0", "s1blk_ace:1|SYSMAN|");
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "yes"));
		assertTrue(page, page.contains("s1blk_ace:1 was deleted") && !page.contains("s1blk_ace:1 Stopped"));
	}

	@Test
	public void aScheduledBlackoutIsEdited() throws Exception
	{
		blackout("E5B2", "s1blk2", 0, 2, 2);
		ConsolePages.sql("MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES (HEXTORAW('E5A103'), 's1host3', 'host')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post(BLACKOUTS, "event", "edit", "M:selected", "0", "M:name:0", "s1blk2|SYSMAN|");
		assertTrue(page, "s1host2|host;".equals(field(page, "targets:trailing:items")));
		page = b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "s1blk2", "blkReason", "Moved",
			"targets:trailing:items", "s1host3|host;");
		page = b.post(b.action(page), "event", "goto", "step", "3", "value", "4");
		page = b.post(b.action(page), schedule(page));
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "finish", "mode", "edit"));
		assertTrue(page, page.contains("s1blk2 was changed") && page.contains("s1blk2 Scheduled Moved"));
		page = ConsoleBrowser.text(b.post(BLACKOUTS, "event", "view", "M:selected", "0", "M:name:0", "s1blk2|SYSMAN|"));
		assertTrue(page, page.contains("s1host3") && !page.contains("s1host2"));
	}

	@Test
	public void aBlackoutIsCreatedLikeAnother() throws Exception
	{
		blackout("E5B4", "s1blk4", 0, 2, 4);
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post(BLACKOUTS, "event", "createLike", "M:selected", "0", "M:name:0", "s1blk4|SYSMAN|");
		page = b.post(b.action(page), "event", "goto", "step", "1", "value", "2", "blkName", "s1blk5", "blkReason", field(page, "blkReason"),
			"targets:trailing:items", field(page, "targets:trailing:items"));
		page = b.post(b.action(page), "event", "goto", "step", "3", "value", "4");
		page = b.post(b.action(page), schedule(page));
		page = ConsoleBrowser.text(b.post(b.action(page), "event", "finish", "mode", "add"));
		assertTrue(page, page.contains("s1blk5 was created") && page.contains("s1blk5 Scheduled Move") && page.contains("s1blk4 Scheduled Move"));
		page = ConsoleBrowser.text(b.post(BLACKOUTS, "event", "view", "M:selected", "0", "M:name:0", "s1blk5|SYSMAN|"));
		assertTrue(page, page.contains("s1host4"));
	}

	@Test
	public void theViewChooserShowsAll() throws Exception
	{
		blackout("E5B6", "s1blk6", 11, -2, 6);
		blackout("E5B7", "s1blk7", 0, 2, 7);
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.get(BLACKOUTS));
		assertTrue(page, page.contains("s1blk7") && !page.contains("s1blk6"));
		page = ConsoleBrowser.text(b.post(BLACKOUTS, "event", "changeView", "selectAView", "all"));
		assertTrue(page, page.contains("s1blk6 Ended") && page.contains("s1blk7 Scheduled"));
	}

	@Test
	public void blackoutsSortByNameBothWays() throws Exception
	{
		blackout("E5B8", "s1blk8", 11, -2, 8);
		blackout("E5B9", "s1blk9", 11, -1, 9);
		ConsoleBrowser b = ConsoleBrowser.login();
		// all rows on one page, whatever the other tests' blackouts
		b.post(BLACKOUTS + "$selView=history", "event", "goto", "source", "M", "value", "all");
		// the state posted is the one the column has: descending turns to ascending
		String page = ConsoleBrowser.text(b.post(BLACKOUTS + "$selView=history", "event", "sort", "value", "0", "state", "descending"));
		assertTrue(page, page.indexOf("s1blk8 ") >= 0 && page.indexOf("s1blk8 ") < page.indexOf("s1blk9 "));
		page = ConsoleBrowser.text(b.post(BLACKOUTS + "$selView=history", "event", "sort", "value", "0", "state", "ascending"));
		assertTrue(page, page.indexOf("s1blk9 ") >= 0 && page.indexOf("s1blk9 ") < page.indexOf("s1blk8 "));
	}
}
