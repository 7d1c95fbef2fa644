// Stand-in for the repository's PL/SQL package MGMT_ADMIN_DATA: what the management system's
// health pages show of the repository target (oracle_emrep), its member databases and their
// hosts and agents (mgmt_targets, mgmt_target_memberships), and its metric values; the agents list
// of the setup pages, read from the agents' own targets (mgmt_targets of type oracle_emd) and the
// targets each uploads.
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
	 * repository target, 11 the duplicate targets not resolved, 12 the metric errors of the
	 * management system's targets (get_related_targets). The tablespaces (7) are not kept here
	 * (the repository database's own, which the stand-in has none of): left null.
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
		c.out(12, c.value("SELECT COUNT(*) FROM mgmt_current_metric_errors WHERE target_guid IN (" + RELATED + ")"));
	}

	// ---- the management system's metric errors and the management service's details (monitoring area)

	/**
	 * The management system's own targets (their guids): the repository target, its members and
	 * the hosts they run on.
	 */
	public static java.sql.ResultSet get_related_targets(java.sql.Connection conn) throws SQLException
	{
		return conn.createStatement().executeQuery(RELATED);
	}

	private static final String RELATED = "SELECT t.target_guid FROM mgmt_targets t WHERE t.target_type = 'oracle_emrep'"
		+ " OR t.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_type = 'oracle_emrep')"
		+ " OR t.target_type = 'host' AND t.target_name IN (SELECT r.host_name FROM mgmt_targets r WHERE r.target_type = 'oracle_emrep'"
		+ " OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_type = 'oracle_emrep'))";

	/**
	 * A management service (its name host:port, the port its agents upload to): OUT 2 its host, 3 its OC4J (the repository target's member
	 * of type oc4j on that host), 4 the application server holding it, 5 not kept (null), 6 the upload port, 7 the secure upload port (not
	 * kept: null), 8-19 the current value (-1 where none), warning and critical thresholds of the OC4J's ResourceUsage cpu.component and
	 * memory.component, JVMResourceUsage memory.value and the host's FileSystems pctAvailable (the least of its file systems).
	 */
	public static void get_oms_data(Call c) throws SQLException
	{
		String oms = c.string(1);
		int colon = oms.indexOf(':');
		String host = colon < 0 ? oms : oms.substring(0, colon);
		Object oc4j = c.value("SELECT MIN(t.target_name) FROM mgmt_targets t JOIN mgmt_target_memberships m ON m.member_target_guid = t.target_guid"
			+ " WHERE m.composite_target_type = 'oracle_emrep' AND t.target_type = 'oc4j' AND t.host_name = ?", host);
		c.out(2, host);
		c.out(3, oc4j);
		c.out(4, c.value("SELECT MIN(composite_target_name) FROM mgmt_target_memberships WHERE composite_target_type = 'oracle_ias'"
			+ " AND member_target_type = 'oc4j' AND member_target_name = ?", oc4j));
		c.out(6, colon < 0 ? null : oms.substring(colon + 1));
		usage(c, 8, oc4j, "oc4j", "ResourceUsage", "cpu.component");
		usage(c, 11, oc4j, "oc4j", "ResourceUsage", "memory.component");
		usage(c, 14, oc4j, "oc4j", "JVMResourceUsage", "memory.value");
		usage(c, 17, host, "host", "FileSystems", "pctAvailable");
	}

	/** OUT i the target's current value of the metric column (the least over its keys, -1 where none), i + 1 and i + 2 its warning and critical thresholds. */
	private static void usage(Call c, int i, Object target, String type, String metric, String column) throws SQLException
	{
		Object[] r = (Object[]) c.rows("SELECT MIN(v.\"VALUE\"), MIN(CAST(th.warning_threshold AS NUMBER)), MIN(CAST(th.critical_threshold AS NUMBER))"
			+ " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type AND m.metric_name = ? AND m.metric_column = ?"
			+ " LEFT JOIN mgmt_current_metrics v ON v.target_guid = t.target_guid AND v.metric_guid = m.metric_guid"
			+ " LEFT JOIN mgmt_metric_thresholds th ON th.target_guid = t.target_guid AND th.metric_guid = m.metric_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ?", metric, column, target, type).get(0);
		c.out(i, Integer.valueOf(r[0] == null ? -1 : ((Number) r[0]).intValue()));
		c.out(i + 1, r[1] == null ? null : Integer.valueOf(((Number) r[1]).intValue()));
		c.out(i + 2, r[2] == null ? null : Integer.valueOf(((Number) r[2]).intValue()));
	}

	// ---- administration: agents

	/**
	 * The agents (a cursor, the function's result) the connection's user may view (all for a super user, else those
	 * he holds a privilege on): host, name, URL, status (current availability, 1 up where none is
	 * known), their configured and broken targets (broken_reason), version (property Version) and
	 * last load time; no OMS URL is recorded here.
	 */
	public static void get_node_list_with_privilege(Call c) throws SQLException
	{
		String user = c.user();
		c.result(c.query("SELECT a.host_name, a.target_name emd_name, a.emd_url, CAST(NULL AS VARCHAR2(1024)) oms_url,"
			+ " COALESCE((SELECT v.current_status FROM mgmt_current_availability v WHERE v.target_guid = a.target_guid), 1) status,"
			+ " (SELECT COUNT(*) FROM mgmt_targets m WHERE m.emd_url = a.emd_url AND m.broken_reason = 0) unbroken_targets,"
			+ " (SELECT COUNT(*) FROM mgmt_targets m WHERE m.emd_url = a.emd_url AND m.broken_reason <> 0) broken_targets,"
			+ " (SELECT MAX(p.property_value) FROM mgmt_target_properties p WHERE p.target_guid = a.target_guid"
			+ " AND p.property_name = 'Version') emd_version, a.last_load_time FROM mgmt_targets a WHERE a.target_type = 'oracle_emd'"
			+ " AND (? = 1 OR a.target_guid IN (SELECT g.guid FROM mgmt_priv_grants g WHERE g.grantee = ?)) ORDER BY a.host_name",
			Integer.valueOf(mgmt_user.isSuperUser(c, user) ? 1 : 0), user));
	}

	/**
	 * The agent (its target name; a cursor, the function's result): status (current availability,
	 * 1 up where none is known), version, URL, Oracle home and user (properties Version,
	 * OracleHome, UserName), host, last load time. The agent process's own usage (CPU, memory,
	 * files, threads, upload backlog) and its thresholds come as null: no agent uploads them here.
	 */
	public static void get_agent_info(Call c) throws SQLException
	{
		String props = "SELECT MAX(p.property_value) FROM mgmt_target_properties p WHERE p.target_guid = a.target_guid AND p.property_name = ";
		String[] none = { "total_cpu", "cpu_warning_threshold", "cpu_critical_threshold", "cpu_severity", "availPct", "total_mem",
			"mem_warning_threshold", "mem_critical_threshold", "mem_severity", "file_open", "files_warning_threshold",
			"files_critical_threshold", "files_severity", "num_thread", "threads_warning_threshold", "threads_critical_threshold",
			"threads_severity", "upload_kb" };
		StringBuilder b = new StringBuilder("SELECT COALESCE((SELECT v.current_status FROM mgmt_current_availability v"
			+ " WHERE v.target_guid = a.target_guid), 1) emd_status, (" + props + "'Version') emd_version, a.emd_url,"
			+ " CAST(NULL AS VARCHAR2(1024)) oms_url, (" + props + "'OracleHome') oracle_home, (" + props + "'UserName') user_name,"
			+ " a.host_name, a.last_load_time");
		for (int i = 0; i < none.length; i++)
			b.append(", CAST(NULL AS NUMBER) \"").append(none[i]).append('"');
		c.result(c.query(b.append(" FROM mgmt_targets a WHERE a.target_name = ? AND a.target_type = 'oracle_emd'").toString(), c.string(1)));
	}
}
