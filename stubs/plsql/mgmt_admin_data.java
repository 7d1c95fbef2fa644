// Stand-in for the repository's PL/SQL package MGMT_ADMIN_DATA: what the management system's
// health pages show of the repository target (oracle_emrep), its member databases and their
// hosts and agents (mgmt_targets, mgmt_target_memberships), and its metric values.
package plsql;

import java.sql.SQLException;
import java.util.List;

public class mgmt_admin_data
{
	// ---- the management system's health pages (monitoring area)

	private static final String MEMBERS = "SELECT t.target_name, t.host_name, t.emd_url FROM mgmt_targets t"
		+ " JOIN mgmt_target_memberships m ON m.member_target_guid = t.target_guid"
		+ " WHERE m.composite_target_name = ? AND m.composite_target_type = 'oracle_emrep'";

	private static Object[] column(List rows, int col)
	{
		java.util.LinkedHashSet out = new java.util.LinkedHashSet();
		for (int i = 0; i < rows.size(); i++)
			if (((Object[]) rows.get(i))[col] != null)
				out.add(((Object[]) rows.get(i))[col]);
		return out.toArray();
	}

	/**
	 * The home tab: OUT 4 the repository's databases, 5 their hosts, 6 their agents, 8 the
	 * repository target, 11 the duplicate targets not resolved, 12 the metric errors. The
	 * tablespaces (7) are not kept here: left null.
	 */
	public static void get_home_data(Call c) throws SQLException
	{
		String emrep = (String) c.value("SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emrep' ORDER BY target_name");
		List dbs = c.rows(MEMBERS + " AND t.target_type = 'oracle_database' ORDER BY t.target_name", emrep);
		List all = c.rows(MEMBERS + " UNION ALL SELECT target_name, host_name, emd_url FROM mgmt_targets"
			+ " WHERE target_name = ? AND target_type = 'oracle_emrep'", emrep, emrep);
		c.out(4, column(dbs, 0));
		c.out(5, column(all, 1));
		c.out(6, column(all, 2));
		c.out(8, emrep);
		c.out(11, c.value("SELECT COUNT(*) FROM mgmt_duplicate_targets WHERE resolved_time IS NULL"));
		c.out(12, c.value("SELECT COUNT(*) FROM mgmt_current_metric_errors"));
	}

	// ---- the management system's metric errors and the management service's details (monitoring area)

	/**
	 * The management system's own targets (their guids): the repository target, its members and
	 * the hosts they run on.
	 */
	public static java.sql.ResultSet get_related_targets(java.sql.Connection conn) throws SQLException
	{
		return conn.createStatement().executeQuery("SELECT t.target_guid FROM mgmt_targets t WHERE t.target_type = 'oracle_emrep'"
			+ " OR t.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_type = 'oracle_emrep')"
			+ " OR t.target_type = 'host' AND t.target_name IN (SELECT r.host_name FROM mgmt_targets r WHERE r.target_type = 'oracle_emrep'"
			+ " OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_type = 'oracle_emrep'))");
	}
}
