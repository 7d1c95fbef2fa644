package oracle.sysman.eml.mntr.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** An applications system's members page (monitoring/ebsAddMembers): Finish stores the members chosen. */
public class EBSMembersPagesTest
{
	private static String members() throws Exception
	{
		Connection c = ConsolePages.connection();
		ResultSet rs = c.createStatement().executeQuery("SELECT member_target_name FROM mgmt_target_memberships"
			+ " WHERE composite_target_name = 'ebsm1' ORDER BY 1");
		String names = "";
		while (rs.next())
			names += rs.getString(1) + " ";
		c.close();
		return names.trim();
	}

	@Test
	public void aMemberThatCannotBeStoredLeavesTheMembersAsTheyWere() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_target_memberships (composite_target_name, composite_target_type, member_target_name, member_target_type)"
			+ " VALUES ('ebsm1', 'oracle_apps_system', 'ebsmdb1', 'oracle_database'), ('ebsm1', 'oracle_apps_system', 'ebsmdb2', 'oracle_database')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = "monitoring/ebsAddMembers$target=ebsm1$type=oracle_apps_system";
		// the second member's type is longer than a target type can be
		String done = ConsoleBrowser.text(b.post(b.action(b.get(page)), "event", "finish",
			"selTarget:trailing:items", "ebsmdb1|oracle_database;ebsmdb3|" + "oracle_database".repeat(5)));
		assertEquals("ebsmdb1 ebsmdb2", members());
		assertTrue(done, !done.contains("true"));
		done = ConsoleBrowser.text(b.post(b.action(b.get(page)), "event", "finish",
			"selTarget:trailing:items", "ebsmdb1|oracle_database;ebsmdb3|oracle_database"));
		assertEquals("ebsmdb1 ebsmdb3", members());
		assertTrue(done, done.contains("true"));
	}
}
