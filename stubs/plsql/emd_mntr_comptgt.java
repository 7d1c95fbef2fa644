// Stand-in for the repository's PL/SQL package EMD_MNTR_COMPTGT: the pages of groups and other
// composite targets, read from their members (mgmt_target_memberships), the members'
// availability, alerts and metric values.
package plsql;

import java.sql.SQLException;

public class emd_mntr_comptgt
{
	/** A group's members: cursor 3 their types (target_type, type_display_name), 4 the members with status and counts. */
	public static void get_group_member_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.cursor(3, "SELECT DISTINCT t.target_type, COALESCE(t.type_display_name, t.target_type) type_display_name FROM mgmt_targets t"
			+ emd_mntr.MEMBERS, name, type);
		c.cursor(4, "SELECT " + emd_mntr.TARGET_COLUMNS + ", COALESCE(a.current_status, 6) current_status, t.is_group is_group_type"
			+ emd_mntr.TARGETS + emd_mntr.MEMBERS + " ORDER BY t.target_name", name, type);
	}

	/** The summary metrics of the member types (of the one type chosen, else of all) of a group, m being the group's membership. */
	static final String MEMBER_METRICS = " FROM mgmt_metrics mt WHERE mt.is_for_summary = 1 AND mt.target_type IN (SELECT t.target_type"
		+ " FROM mgmt_targets t" + emd_mntr.MEMBERS + " AND (? IS NULL OR t.target_type = ?))";

	/**
	 * A group's members of a type (any where none is chosen): cursors 4 the members with status and
	 * counts, 5 their types' summary metrics (metric, column, short name, short_name_nlsid,
	 * target_type), 6 the members' current values (guid, short name, value), 7 their severities
	 * (guid, short name, severity), 8 the member types (target_type, type_display_name).
	 */
	public static void get_summary_ui_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), choice = c.string(3);
		emd_mntr.mgmt_target_guid(c, name, type);
		String of = emd_mntr.MEMBERS + " AND (? IS NULL OR t.target_type = ?)";
		c.cursor(4, "SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name), COALESCE(t.type_display_name, t.target_type),"
			+ " NULL, COALESCE(a.current_status, 6), (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND"
			+ " s.severity_code = 20), (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND"
			+ " s.severity_code = 25), t.target_guid, t.is_group, (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid ="
			+ " t.target_guid)" + emd_mntr.TARGETS + of + " ORDER BY t.target_name", name, type, choice, choice);
		c.cursor(5, "SELECT mt.metric_name, mt.metric_column, mt.short_name, mt.short_name_nlsid, mt.target_type" + MEMBER_METRICS
			+ " ORDER BY mt.short_name", name, type, choice, choice);
		String values = " JOIN mgmt_targets t ON t.target_guid = v.target_guid JOIN mgmt_metrics mt ON mt.metric_guid = v.metric_guid"
			+ " AND mt.is_for_summary = 1" + of;
		c.cursor(6, "SELECT t.target_guid, mt.short_name, v.\"VALUE\" FROM mgmt_current_metrics v" + values, name, type, choice, choice);
		c.cursor(7, "SELECT t.target_guid, mt.short_name, v.severity_code FROM mgmt_current_severity v" + values, name, type, choice, choice);
		c.cursor(8, "SELECT DISTINCT t.target_type, COALESCE(t.type_display_name, t.target_type) type_display_name FROM mgmt_targets t"
			+ emd_mntr.MEMBERS, name, type);
	}

	/**
	 * The charts of a group's performance page: cursor 3 a row for each summary metric of its member
	 * types (short name, type label, metric label, column label, type, metric, column, and the two
	 * labels' nlsids).
	 */
	public static void get_summary_chart_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.cursor(3, "SELECT mt.short_name, (SELECT MAX(COALESCE(x.type_display_name, x.target_type)) FROM mgmt_targets x WHERE x.target_type ="
			+ " mt.target_type), mt.metric_label, mt.column_label, mt.target_type, mt.metric_name, mt.metric_column, mt.metric_label_nlsid,"
			+ " mt.column_label_nlsid" + MEMBER_METRICS + " ORDER BY mt.target_type, mt.short_name", name, type, null, null);
	}

	/**
	 * Comparing a metric across a group's members: cursors 8 the member types' summary metrics
	 * (type label, type, column, metric label, metric, column label, nlsids), 9 the members of the
	 * type shown (name, guid), 10 the member groups (name, guid).
	 */
	public static void get_compare_met_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), dispType = c.string(3);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.cursor(8, "SELECT (SELECT MAX(COALESCE(x.type_display_name, x.target_type)) FROM mgmt_targets x WHERE x.target_type = mt.target_type),"
			+ " mt.target_type, mt.metric_column, mt.metric_label, mt.metric_name, mt.column_label, mt.metric_label_nlsid, mt.column_label_nlsid"
			+ MEMBER_METRICS + " ORDER BY mt.target_type, mt.metric_name, mt.metric_column", name, type, null, null);
		c.cursor(9, "SELECT t.target_name, t.target_guid FROM mgmt_targets t" + emd_mntr.MEMBERS + " AND t.target_type = ? ORDER BY t.target_name",
			name, type, dispType);
		c.cursor(10, "SELECT t.target_name, t.target_guid FROM mgmt_targets t" + emd_mntr.MEMBERS + " AND t.is_group = 1 ORDER BY t.target_name",
			name, type);
	}

	/**
	 * The availability of a group and its members (of the type shown, any where none is) over the
	 * last days: OUT 6 and 7 the period's start and end, cursors 8 each target's percentage up
	 * (name, type, pct), 9 each target's spans (name, type, display name, display name, target,
	 * status, seconds). The choice tgtBelowAvg keeps the members below the average, leastAvailable
	 * the five least available.
	 */
	public static void get_cmpt_target_availability(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), dispType = c.string(4), choice = c.string(5);
		int days = c.integer(3);
		emd_mntr.mgmt_target_guid(c, name, type);
		String spans = "SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name) display_name, a.availability_status current_status,"
			+ " DATEDIFF('SECOND', GREATEST(a.start_collection_timestamp, SYSDATE - CAST(? AS INTEGER)), LEAST(COALESCE(a.end_collection_timestamp, SYSDATE),"
			+ " SYSDATE)) secs, a.start_collection_timestamp FROM mgmt_availability a JOIN mgmt_targets t ON t.target_guid = a.target_guid"
			+ " WHERE COALESCE(a.end_collection_timestamp, SYSDATE) > SYSDATE - CAST(? AS INTEGER) AND ((t.target_name = ? AND t.target_type = ?) OR"
			+ " (t.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_name = ? AND"
			+ " m.composite_target_type = ?) AND (? IS NULL OR t.target_type = ?)))";
		Object[] p = { Integer.valueOf(days), Integer.valueOf(days), name, type, name, type, dispType, dispType };
		String pct = "SELECT target_name, target_type, ROUND(100.0 * SUM(CASE WHEN current_status = 1 THEN secs ELSE 0 END) / SUM(secs), 2) pct"
			+ " FROM (" + spans + ") GROUP BY target_name, target_type";
		java.util.List kept = new java.util.ArrayList();
		kept.add(name);
		java.util.List rows = c.rows(pct + " ORDER BY pct, target_name", p);
		double sum = 0;
		int n = 0;
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[]) rows.get(i);
			if (!name.equals(r[0]) && r[2] != null)
			{
				sum += ((Number) r[2]).doubleValue();
				n++;
			}
		}
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[]) rows.get(i);
			if ("tgtBelowAvg".equals(choice) ? r[2] != null && ((Number) r[2]).doubleValue() < sum / n
				: !"leastAvailable".equals(choice) || kept.size() <= 5)
				kept.add(r[0]);
		}
		c.out(6, c.value("SELECT SYSDATE - CAST(? AS INTEGER) FROM DUAL", Integer.valueOf(days)));
		c.out(7, c.value("SELECT SYSDATE FROM DUAL"));
		Object[] q = new Object[p.length + 1];
		System.arraycopy(p, 0, q, 0, p.length);
		q[p.length] = kept.toArray();
		c.cursor(8, "SELECT * FROM (" + pct + ") WHERE ARRAY_CONTAINS(CAST(? AS VARCHAR ARRAY), target_name)", q);
		c.cursor(9, "SELECT target_name, target_type, display_name, display_name, target_name, current_status, secs FROM (" + spans + ")"
			+ " WHERE ARRAY_CONTAINS(CAST(? AS VARCHAR ARRAY), target_name) ORDER BY target_name, start_collection_timestamp", q);
	}

	// ---- group home pages of a handler's own model (HomePageModel: filer groups), group definitions

	/**
	 * A group's header: OUT 4 its display name, cursor 5 its member types' summary metrics (short
	 * name, label, type, unit, unit, metric, column, -, the type's members, their alerts), 8 its
	 * members, 9-15 those up, down, in blackout, unreachable, agent down, in error, unknown, 16 the
	 * group's status (its own, else down where a member is down, up where one is up, else unknown).
	 */
	public static void get_comp_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object guid = emd_mntr.mgmt_target_guid(c, name, type);
		c.out(4, c.value("SELECT COALESCE(display_name, target_name) FROM mgmt_targets WHERE target_guid = ?", guid));
		c.cursor(5, "SELECT mt.short_name, COALESCE(mt.column_label, mt.metric_column), mt.target_type, mt.unit, mt.unit, mt.metric_name,"
			+ " mt.metric_column, NULL, (SELECT COUNT(*) FROM mgmt_targets t" + emd_mntr.MEMBERS + " AND t.target_type = mt.target_type),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s JOIN mgmt_targets t ON t.target_guid = s.target_guid" + emd_mntr.MEMBERS
			+ " AND s.metric_guid = mt.metric_guid) FROM mgmt_metrics mt WHERE mt.is_for_summary = 1 AND mt.target_type IN"
			+ " (SELECT t.target_type FROM mgmt_targets t" + emd_mntr.MEMBERS + ") ORDER BY mt.short_name", name, type, name, type, name, type);
		String count = "SELECT COUNT(*)" + emd_mntr.TARGETS + emd_mntr.MEMBERS;
		c.out(8, c.value(count, name, type));
		int[] states = { 1, 0, 5, 2, 3, 4, 6 };
		for (int i = 0; i < states.length; i++)
			c.out(9 + i, c.value(count + " AND COALESCE(a.current_status, 6) = ?", name, type, Integer.valueOf(states[i])));
		Object own = c.value("SELECT current_status FROM mgmt_current_availability WHERE target_guid = ?", guid);
		if (own == null)
			own = Integer.valueOf(((Number) c.value(count + " AND a.current_status = 0", name, type)).intValue() > 0 ? 0
				: ((Number) c.value(count + " AND a.current_status = 1", name, type)).intValue() > 0 ? 1 : 6);
		c.out(16, own);
	}

	/**
	 * A composite target's definition: cursor 4 the target types (target_type, type_display_name), 5
	 * its members (name, type), 6 its member types' summary metrics (short name, type label, metric
	 * label, column label, their nlsids, type); OUT 7 "true", else "false" with 8 the error code
	 * ("0": no such target).
	 */
	public static void getCompTargetData(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type) == null)
		{
			c.out(7, "false");
			c.out(8, "0");
			return;
		}
		c.cursor(4, "SELECT target_type, MAX(type_display_name) FROM mgmt_targets GROUP BY target_type ORDER BY target_type");
		c.cursor(5, "SELECT t.target_name, t.target_type FROM mgmt_targets t" + emd_mntr.MEMBERS + " ORDER BY t.target_name", name, type);
		c.cursor(6, "SELECT mt.short_name, (SELECT MAX(COALESCE(x.type_display_name, x.target_type)) FROM mgmt_targets x WHERE x.target_type ="
			+ " mt.target_type), COALESCE(mt.metric_label, mt.metric_name), COALESCE(mt.column_label, mt.metric_column), mt.metric_label_nlsid,"
			+ " mt.column_label_nlsid, mt.target_type FROM mgmt_metrics mt WHERE mt.is_for_summary = 1 AND mt.target_type IN"
			+ " (SELECT t.target_type FROM mgmt_targets t" + emd_mntr.MEMBERS + ") ORDER BY mt.short_name", name, type);
		c.out(7, "true");
		c.out(8, null);
	}

	/**
	 * A group's chart of a summary metric (IN 3 its short name) over the period (IN 4 byDay, byWeek,
	 * byMonth): cursor 5 each member's values in time (member, time, value) from mgmt_metrics_raw.
	 */
	public static void get_perf_timeseries(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), metric = c.string(3), period = c.string(4);
		emd_mntr.mgmt_target_guid(c, name, type);
		int days = "byMonth".equals(period) ? 31 : "byWeek".equals(period) ? 7 : 1;
		c.cursor(5, "SELECT COALESCE(t.display_name, t.target_name), r.collection_timestamp, r.\"VALUE\" FROM mgmt_metrics_raw r"
			+ " JOIN mgmt_metrics mt ON mt.metric_guid = r.metric_guid AND mt.short_name = ? JOIN mgmt_targets t ON t.target_guid = r.target_guid"
			+ " AND mt.target_type = t.target_type WHERE r.collection_timestamp > SYSDATE - CAST(? AS INTEGER) AND t.target_guid IN"
			+ " (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_name = ? AND m.composite_target_type = ?)"
			+ " ORDER BY r.collection_timestamp, t.target_name", metric, Integer.valueOf(days), name, type);
	}

	// ---- web applications (a web site's system components are its members)

	/**
	 * A composite target's members (mgmt_target_memberships): cursor 3 name, type, display name,
	 * type display name, availability % over the last day (mgmt_availability, as mgmt_target's),
	 * current status, warning and critical alert counts, guid, is_group, host name, policy violations.
	 */
	public static void get_comp_member_details(Call c) throws SQLException
	{
		c.cursor(3, "SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name), COALESCE(t.type_display_name, t.target_type),"
			+ " (SELECT COALESCE(ROUND(SUM(DATEDIFF('SECOND', GREATEST(v.start_collection_timestamp, SYSDATE - 1), LEAST(COALESCE("
			+ "v.end_collection_timestamp, SYSDATE), SYSDATE))) / 864.0, 2), 0) FROM mgmt_availability v WHERE v.target_guid = t.target_guid"
			+ " AND v.availability_status = 1 AND COALESCE(v.end_collection_timestamp, SYSDATE) > SYSDATE - 1), COALESCE(a.current_status, 6),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 20),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 25),"
			+ " RAWTOHEX(t.target_guid), t.is_group, t.host_name,"
			+ " (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid = t.target_guid)"
			+ " FROM mgmt_target_memberships m JOIN mgmt_targets t ON t.target_guid = m.member_target_guid"
			+ " LEFT JOIN mgmt_current_availability a ON a.target_guid = t.target_guid"
			+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ? ORDER BY t.target_type, t.target_name",
			c.string(1), c.string(2));
	}

	// ---- administration: creating, changing and removing a group

	/** update_group(name, members, summary metrics (short name, type, metric, column), 0 create or 1 change). */
	public static void update_group(Call c) throws SQLException
	{
		group(c, c.string(1), "composite", c.array(2), c.integer(4));
		Object[] metrics = c.array(3);
		for (int i = 0; i < metrics.length; i++)
		{
			Object[] m = mgmt_target.pair(metrics[i]);
			c.update("UPDATE mgmt_metrics SET is_for_summary = 1, short_name = ? WHERE target_type = ? AND metric_name = ?"
				+ " AND metric_column = ?", m[0], m[1], m[2], m[3]);
		}
	}

	/** update_typed_group(name, member type, members (name, type), 0 create or 1 change): a group of type MEMBERTYPE_group. */
	public static void update_typed_group(Call c) throws SQLException
	{
		group(c, c.string(1), c.string(2) + "_group", c.array(3), c.integer(4));
	}

	/** The group (name, type) made (update 0) or there (1) with just these members. */
	private static void group(Call c, String name, String type, Object[] members, int update) throws SQLException
	{
		Object guid = mgmt_target.guid(c, name, type);
		if (update == 0 && guid != null)
			throw Call.error(-20500, "Target " + name + " already exists");
		if (update != 0 && guid == null)
			throw Call.error(-20206, "Target " + name + " does not exist");
		if (guid == null)
			c.update("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name, is_group)"
				+ " VALUES (HASH('MD5', ?), ?, ?, ?, 'Group', 1)", type + ";" + name, name, type, name);
		c.update("DELETE FROM mgmt_target_memberships WHERE composite_target_name = ? AND composite_target_type = ?", name, type);
		for (int i = 0; i < members.length; i++)
		{
			Object[] m = mgmt_target.pair(members[i]);
			c.update("INSERT INTO mgmt_target_memberships (composite_target_guid, composite_target_name, composite_target_type,"
				+ " member_target_guid, member_target_name, member_target_type) SELECT g.target_guid, g.target_name, g.target_type,"
				+ " t.target_guid, t.target_name, t.target_type FROM mgmt_targets g, mgmt_targets t WHERE g.target_name = ?"
				+ " AND g.target_type = ? AND t.target_name = ? AND t.target_type = ?", name, type, m[0], m[1]);
		}
	}

	/** checkForDeletion(name, type, OUT "true" or "false", OUT error code, OUT its two parameters): a target that is there can go. */
	public static void checkForDeletion(Call c) throws SQLException
	{
		boolean there = mgmt_target.guid(c, c.string(1), c.string(2)) != null;
		c.out(3, there ? "true" : "false");
		c.out(4, there ? null : "20206");
	}

	/**
	 * A typed group for its Edit: getGroupData(name, type, edit, OUT 4 its member type (of MEMBERTYPE_group, as
	 * update_typed_group makes it), cursor 5 its members (name, type), OUT 6 "true", else "false" with 7 the error code
	 * ("0": no such target)).
	 */
	public static void getGroupData(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (mgmt_target.guid(c, name, type) == null)
		{
			c.out(6, "false");
			c.out(7, "0");
			return;
		}
		c.out(4, type.endsWith("_group") ? type.substring(0, type.length() - "_group".length()) : null);
		c.cursor(5, "SELECT t.target_name, t.target_type FROM mgmt_targets t" + emd_mntr.MEMBERS + " ORDER BY t.target_name", name, type);
		c.out(6, "true");
		c.out(7, null);
	}
}
