// Stand-in for the repository's PL/SQL package MGMT_BLACKOUT_UI: the blackout pages' queries, on
// the blackouts (mgmt_blackouts: a row a blackout with its schedule and status) and the targets
// they cover (mgmt_blackout_flat_targets).
package plsql;

import java.sql.SQLException;
import java.util.List;

public class mgmt_blackout_ui
{
	/** The blackouts that cover a target (name, type), the latest first: cursor 3. */
	public static void get_target_blackouts(Call c) throws SQLException
	{
		start(c);
		Object guid = emd_mntr.mgmt_target_guid(c, c.string(1), c.string(2));
		c.cursor(3, "SELECT b.blackout_name, b.reason, b.created_by, b.created_thru, b.last_updated_by, b.blackout_desc, b.timezone_offset,"
			+ " b.start_time, b.duration, b.duration_source, b.end_time, b.blackout_status, b.last_end_time, b.\"INTERVAL\" \"INTERVAL\","
			+ " b.scheduled_time, b.frequency_code FROM mgmt_blackouts b JOIN mgmt_blackout_flat_targets f ON f.blackout_guid = b.blackout_guid"
			+ " WHERE f.target_guid = ? ORDER BY b.start_time DESC", guid);
	}

	// ---- administration: blackouts

	/**
	 * get_blackouts(view, OUT cursor): the blackouts that have not ended (view 0), that have
	 * (stopped 10, ended 11 or 12; view 1), or all (2), by name.
	 */
	public static void get_blackouts(Call c) throws SQLException
	{
		int view = c.integer(1);
		start(c);
		c.cursor(2, "SELECT blackout_name, reason, created_by, created_thru, last_updated_by, timezone_offset, start_time,"
			+ " duration, duration_source, end_time, blackout_status, last_end_time, \"INTERVAL\", scheduled_time, frequency_code"
			+ " FROM mgmt_blackouts WHERE ? = 2 OR (blackout_status IN (10, 11, 12)) = (? = 1) ORDER BY blackout_name",
			Integer.valueOf(view), Integer.valueOf(view));
	}

	private static final String BLACKOUT = " WHERE b.blackout_name = ? AND b.created_by = ? AND (? IS NULL OR b.created_thru = ?)";

	/**
	 * get_blackout_details(name, creator, created thru, details, OUT): 5 the blackout, 6 the targets given (with their members
	 * or not; those of a blackout made with SQL: its flat targets), 7 all its targets, 8 its occurrence once started.
	 */
	public static void get_blackout_details(Call c) throws SQLException
	{
		Object[] key = { c.string(1), c.string(2), c.string(3), c.string(3) };
		start(c);
		c.cursor(5, "SELECT b.reason, b.blackout_desc, b.duration, b.duration_source, b.start_time, b.timezone_offset, b.end_time,"
			+ " b.blackout_status, b.job_flag, (SELECT COUNT(*) FROM mgmt_blackout_flat_targets f WHERE f.blackout_guid = b.blackout_guid)"
			+ " actual_num_in_blkout, b.\"INTERVAL\" \"INTERVAL\", b.days, b.months, b.frequency_code, b.last_updated_by,"
			+ " b.occurrence_number, b.scheduled_time, b.last_end_time FROM mgmt_blackouts b" + BLACKOUT, key);
		String columns = "SELECT t.target_name, t.target_type, t.type_display_name, t.timezone_delta, COALESCE(d.include_members, 0) include_members,"
			+ " NULL composite_target_name, NULL composite_target_type, 0 hierarchy_level, CASE WHEN b.blackout_status IN (2, 4, 6, 7, 8, 9)"
			+ " THEN 1 ELSE 0 END blackout_status, f.job_status, NULL error_message FROM mgmt_blackouts b JOIN mgmt_blackout_flat_targets f"
			+ " ON f.blackout_guid = b.blackout_guid JOIN mgmt_targets t ON t.target_guid = f.target_guid LEFT JOIN mgmt_blackout_target_details d"
			+ " ON d.blackout_guid = b.blackout_guid AND d.target_guid = f.target_guid" + BLACKOUT;
		c.cursor(6, columns + " AND (d.target_guid IS NOT NULL OR NOT EXISTS (SELECT 1 FROM mgmt_blackout_target_details g"
			+ " WHERE g.blackout_guid = b.blackout_guid)) ORDER BY t.target_name", key);
		c.cursor(7, columns + " ORDER BY t.target_name", key);
		c.cursor(8, "SELECT b.occurrence_number, b.start_time, b.last_end_time end_time FROM mgmt_blackouts b" + BLACKOUT
			+ " AND b.occurrence_number > 0", key);
	}

	/**
	 * Starts the scheduled blackouts (status 0) whose start has come (start_time is in the targets' time, timezone_offset
	 * minutes from GMT): started (4), one more occurrence, their targets in blackout (availability 5).
	 */
	static void start(Call c) throws SQLException
	{
		long now = System.currentTimeMillis();
		int here = java.util.TimeZone.getDefault().getOffset(now) / 60000;
		String due = "SELECT blackout_guid FROM mgmt_blackouts WHERE blackout_status = 0"
			+ " AND start_time <= DATEADD(MINUTE, COALESCE(timezone_offset, 0) - ?, CAST(? AS TIMESTAMP))";
		// a DATE holds whole seconds: a start rounded up to the next one has come too
		List guids = c.rows(due, Integer.valueOf(here), new java.sql.Timestamp(now + 1000));
		for (int i = 0; i < guids.size(); i++)
		{
			Object guid = ((Object[]) guids.get(i))[0];
			c.update("UPDATE mgmt_blackouts SET blackout_status = 4, occurrence_number = occurrence_number + 1 WHERE blackout_guid = ?", guid);
			enter(c, guid, now);
		}
	}

	/** The blackout's targets in blackout (availability 5) from now. */
	static void enter(Call c, Object guid, long now) throws SQLException
	{
		c.update("DELETE FROM mgmt_current_availability WHERE target_guid IN (SELECT target_guid FROM mgmt_blackout_flat_targets WHERE blackout_guid = ?)", guid);
		c.update("INSERT INTO mgmt_current_availability (target_guid, current_status, start_collection_timestamp) SELECT target_guid, 5, ?"
			+ " FROM mgmt_blackout_flat_targets WHERE blackout_guid = ?", new java.sql.Timestamp(now), guid);
	}

	/** The targets (rows of their guids) that no running blackout covers leave blackout: their status unknown until their agent's next word. */
	static void leave(Call c, List targets) throws SQLException
	{
		for (int i = 0; i < targets.size(); i++)
		{
			Object guid = ((Object[]) targets.get(i))[0];
			c.update("DELETE FROM mgmt_current_availability WHERE target_guid = ? AND current_status = 5 AND NOT EXISTS (SELECT 1"
				+ " FROM mgmt_blackout_flat_targets f JOIN mgmt_blackouts b ON b.blackout_guid = f.blackout_guid WHERE f.target_guid = ?"
				+ " AND b.blackout_status IN (2, 4, 6, 7, 8, 9))", guid, guid);
		}
	}

	/** 1 where the blackout (name, creator, created thru) can go; not there 20703, running 20712. */
	public static void check_delete_privs(Call c) throws SQLException
	{
		Object status = c.value("SELECT b.blackout_status FROM mgmt_blackouts b" + BLACKOUT, c.string(1), c.string(2), c.string(3), c.string(3));
		if (status == null)
			throw Call.error(20703, "Blackout " + c.string(1) + " does not exist");
		if (",2,4,6,7,8,9,".contains("," + status + ","))
			throw Call.error(20712, "Blackout " + c.string(1) + " is running");
		c.result(Integer.valueOf(1));
	}

	/** 1 where the blackout (name, creator, created thru) can be stopped; not there 20703, over (stopped or ended) 20713. */
	public static void check_stop_privs(Call c) throws SQLException
	{
		c.result(Integer.valueOf(check(c, 20713, "cannot be stopped")));
	}

	/** 1 where the blackout (name, creator, created thru) can be changed; not there 20703, over (stopped or ended) 20711. */
	public static void check_modify_privs(Call c) throws SQLException
	{
		c.result(Integer.valueOf(check(c, 20711, "cannot be changed")));
	}

	private static int check(Call c, int over, String what) throws SQLException
	{
		Object status = c.value("SELECT b.blackout_status FROM mgmt_blackouts b" + BLACKOUT, c.string(1), c.string(2), c.string(3), c.string(3));
		if (status == null)
			throw Call.error(20703, "Blackout " + c.string(1) + " does not exist");
		if (",10,11,12,".contains("," + status + ","))
			throw Call.error(over, "Blackout " + c.string(1) + " " + what);
		return 1;
	}

	/** stop_blackout(name, creator): stopped (10) now, in its time zone; its targets leave blackout. */
	public static void stop_blackout(Call c) throws SQLException
	{
		long now = System.currentTimeMillis();
		Object guid = c.value("SELECT blackout_guid FROM mgmt_blackouts WHERE blackout_name = ? AND created_by = ?", c.string(1), c.string(2));
		if (guid == null)
			throw Call.error(20703, "Blackout " + c.string(1) + " does not exist");
		c.update("UPDATE mgmt_blackouts SET blackout_status = 10, last_updated_by = ?, last_end_time = DATEADD(MINUTE,"
			+ " COALESCE(timezone_offset, 0) - ?, CAST(? AS TIMESTAMP)) WHERE blackout_guid = ?", c.user(),
			Integer.valueOf(java.util.TimeZone.getDefault().getOffset(now) / 60000), new java.sql.Timestamp(now), guid);
		leave(c, c.rows("SELECT target_guid FROM mgmt_blackout_flat_targets WHERE blackout_guid = ?", guid));
	}

	/** Removes the blackout (name, creator, created thru) and its targets. */
	public static void delete_blackout(Call c) throws SQLException
	{
		Object[] key = { c.string(1), c.string(2), c.string(3), c.string(3) };
		c.update("DELETE FROM mgmt_blackout_flat_targets WHERE blackout_guid IN (SELECT b.blackout_guid FROM mgmt_blackouts b" + BLACKOUT + ")", key);
		c.update("DELETE FROM mgmt_blackout_target_details WHERE blackout_guid IN (SELECT b.blackout_guid FROM mgmt_blackouts b" + BLACKOUT + ")", key);
		c.update("DELETE FROM mgmt_blackouts b" + BLACKOUT, key);
	}

	// ---- creating a blackout

	/** The types of the targets there are (target_type, type_display_name): cursor result. */
	public static void get_target_types(Call c) throws SQLException
	{
		c.result(c.query("SELECT target_type, MAX(type_display_name) type_display_name FROM mgmt_targets GROUP BY target_type"
			+ " ORDER BY target_type"));
	}

	/** The reasons the blackouts have given (reason): cursor result. */
	public static void get_blackout_reasons(Call c) throws SQLException
	{
		c.result(c.query("SELECT DISTINCT reason FROM mgmt_blackouts WHERE reason IS NOT NULL ORDER BY reason"));
	}

	/** The targets of the type (IN 1), cursor 2: name, type, type label, time zone. */
	public static void get_blackout_targets(Call c) throws SQLException
	{
		c.cursor(2, "SELECT target_name, target_type, type_display_name, timezone_delta FROM mgmt_targets WHERE target_type = ?"
			+ " ORDER BY target_name", c.string(1));
	}

	/** get_flattened_targets(targets (name, type), OUT cursor 2): the groups of them (as their own member) and their members. */
	public static void get_flattened_targets(Call c) throws SQLException
	{
		Object[] targets = c.array(1);
		StringBuilder in = new StringBuilder("(NULL, NULL)");
		Object[] binds = new Object[targets.length * 2];
		for (int i = 0; i < targets.length; i++)
		{
			Object[] t = mgmt_target.pair(targets[i]);
			in.append(", (?, ?)");
			binds[2 * i] = t[0];
			binds[2 * i + 1] = t[1];
		}
		c.cursor(2, "SELECT t.target_name, COALESCE(t.display_name, t.target_name) display_name, t.target_type, t.type_display_name,"
			+ " t.timezone_delta, g.target_name composite_target_name, g.target_type composite_target_type, 1 hierarchy_level"
			+ " FROM mgmt_targets g JOIN mgmt_targets t ON t.target_guid = g.target_guid OR t.target_guid IN (SELECT m.member_target_guid"
			+ " FROM mgmt_target_memberships m WHERE m.composite_target_guid = g.target_guid) WHERE g.is_group = 1"
			+ " AND (g.target_name, g.target_type) IN (" + in + ") ORDER BY g.target_name, t.target_guid <> g.target_guid", binds);
	}

	/** get_flat_targets_host(hosts (name, type), OUT 2 the targets on them with their host, OUT 3 their number a host). */
	public static void get_flat_targets_host(Call c) throws SQLException
	{
		Object[] hosts = c.array(1);
		StringBuilder in = new StringBuilder("NULL");
		Object[] binds = new Object[hosts.length];
		for (int i = 0; i < hosts.length; i++)
		{
			in.append(", ?");
			binds[i] = mgmt_target.pair(hosts[i])[0];
		}
		String on = " FROM mgmt_targets t WHERE t.target_type <> 'host' AND t.host_name IN (" + in + ")";
		c.cursor(2, "SELECT t.target_name, COALESCE(t.display_name, t.target_name) display_name, t.target_type, t.type_display_name,"
			+ " t.timezone_delta, t.host_name host_target_name" + on + " ORDER BY t.host_name, t.target_name", binds);
		c.cursor(3, "SELECT t.host_name host_target_name, COUNT(*) num_targets" + on + " GROUP BY t.host_name", binds);
	}

	/**
	 * add_blackout(name, reason, comment, jobs flag, targets (name, type, members), schedule): a scheduled blackout with its
	 * targets (a group's members too where they are asked for), started at once where its start has come.
	 */
	public static void add_blackout(Call c) throws SQLException
	{
		String user = c.user();
		if (c.value("SELECT 1 FROM mgmt_blackouts WHERE blackout_name = ? AND created_by = ?", c.string(1), user) != null)
			throw Call.error(20716, "Blackout " + c.string(1) + " already exists");
		Object[] s = mgmt_target.pair(c.in(6));
		String guid = java.util.UUID.randomUUID().toString().replace("-", "");
		c.update("INSERT INTO mgmt_blackouts (blackout_guid, blackout_name, reason, blackout_desc, created_by, last_updated_by, frequency_code,"
			+ " start_time, end_time, duration, duration_source, timezone_offset, job_flag, \"INTERVAL\", months, days, timezone_region)"
			+ " VALUES (HEXTORAW(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, CASE WHEN ? IS NOT NULL THEN 2 WHEN ? IS NOT NULL THEN 1 ELSE 0 END, ?, ?, ?, ?, ?, ?)",
			guid, c.string(1), c.string(2), c.string(3), user, user, s[0], s[1], s[2], s[8], s[8], s[2], s[10], Integer.valueOf(c.integer(4)),
			s[5], s[6], s[7], s[11]);
		targets(c, guid, c.array(5));
		start(c);
	}

	/**
	 * modify_blackout(name, reason, comment, jobs flag, targets, schedule, creator): the blackout as add_blackout records
	 * it, changed by the user; where it runs, the targets taken out leave blackout and those put in enter it.
	 */
	public static void modify_blackout(Call c) throws SQLException
	{
		List found = c.rows("SELECT RAWTOHEX(blackout_guid), blackout_guid, blackout_status FROM mgmt_blackouts WHERE blackout_name = ?"
			+ " AND created_by = ?", c.string(1), c.string(7));
		if (found.isEmpty())
			throw Call.error(20703, "Blackout " + c.string(1) + " does not exist");
		Object[] blackout = (Object[]) found.get(0);
		String guid = (String) blackout[0];
		Object[] s = mgmt_target.pair(c.in(6));
		c.update("UPDATE mgmt_blackouts SET reason = ?, blackout_desc = ?, last_updated_by = ?, frequency_code = ?, start_time = ?, end_time = ?,"
			+ " duration = ?, duration_source = CASE WHEN ? IS NOT NULL THEN 2 WHEN ? IS NOT NULL THEN 1 ELSE 0 END, timezone_offset = ?,"
			+ " job_flag = ?, \"INTERVAL\" = ?, months = ?, days = ?, timezone_region = ? WHERE blackout_guid = HEXTORAW(?)",
			c.string(2), c.string(3), c.user(), s[0], s[1], s[2], s[8], s[8], s[2], s[10], Integer.valueOf(c.integer(4)), s[5], s[6], s[7], s[11], guid);
		List before = c.rows("SELECT target_guid FROM mgmt_blackout_flat_targets WHERE blackout_guid = HEXTORAW(?)", guid);
		c.update("DELETE FROM mgmt_blackout_target_details WHERE blackout_guid = HEXTORAW(?)", guid);
		c.update("DELETE FROM mgmt_blackout_flat_targets WHERE blackout_guid = HEXTORAW(?)", guid);
		targets(c, guid, c.array(5));
		if (",2,4,6,7,8,9,".contains("," + blackout[2] + ","))
		{
			enter(c, blackout[1], System.currentTimeMillis());
			leave(c, before);
		}
		start(c);
	}

	/** The blackout's targets given (name, type, members) with their members where they are asked for. */
	private static void targets(Call c, String guid, Object[] targets) throws SQLException
	{
		for (int i = 0; i < targets.length; i++)
		{
			Object[] t = mgmt_target.pair(targets[i]);
			c.update("INSERT INTO mgmt_blackout_target_details (blackout_guid, target_guid, include_members) SELECT HEXTORAW(?), target_guid, ?"
				+ " FROM mgmt_targets WHERE target_name = ? AND target_type = ?", guid, t[2], t[0], t[1]);
			c.update("INSERT INTO mgmt_blackout_flat_targets (blackout_guid, target_guid) SELECT HEXTORAW(?), target_guid FROM mgmt_targets"
				+ " WHERE target_name = ? AND target_type = ? UNION SELECT HEXTORAW(?), m.member_target_guid FROM mgmt_target_memberships m"
				+ " JOIN mgmt_targets g ON g.target_guid = m.composite_target_guid WHERE ? = 1 AND g.target_name = ? AND g.target_type = ?"
				+ " AND m.member_target_guid NOT IN (SELECT target_guid FROM mgmt_blackout_flat_targets WHERE blackout_guid = HEXTORAW(?))",
				guid, t[0], t[1], guid, t[2], t[0], t[1], guid);
		}
	}
}
