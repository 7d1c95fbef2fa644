// Stand-in for the repository's PL/SQL package EMD_BCNTXN: beacons, web sites and their
// transactions: the check of a user's privilege for a web site's function, the beacons that a
// web site's availability rests on (mgmt_bcn_target).
package plsql;

import java.sql.SQLException;

public class emd_bcntxn
{
	/**
	 * (target name, type, function, OUT message) or (target GUID, function, OUT message): 0 where
	 * the connection's user may do the function on the target, else 1. Removing (function 15)
	 * needs FULL_TARGET; changing it (11, 12, 14) OPERATOR_TARGET or FULL_TARGET; seeing it any
	 * privilege on it or VIEW_ANY_TARGET. A super user may do all.
	 */
	public static void has_tgt_function_priv(Call c) throws SQLException
	{
		String user = c.user();
		boolean byName = c.count() == 4;
		Object guid = byName ? c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?",
			c.string(1), c.string(2)) : c.string(1);
		int function = c.integer(byName ? 3 : 2);
		String privs = function == 15 ? "'FULL_TARGET'" : function == 11 || function == 12 || function == 14
			? "'OPERATOR_TARGET', 'FULL_TARGET'" : null;
		boolean granted = mgmt_user.isSuperUser(c, user) || guid != null && (privs == null
			? c.value("SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND (guid = ? OR priv_name = 'VIEW_ANY_TARGET')", user, guid) != null
			: c.value("SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND guid = ? AND priv_name IN (" + privs + ")", user, guid) != null);
		c.result(Integer.valueOf(granted ? 0 : 1));
		c.out(byName ? 4 : 3, null);
	}

	/**
	 * (web site GUID, the GUIDs of the beacons its availability rests on; OUT error code, message):
	 * of the web site's beacons those listed take part in its availability, the others not.
	 */
	public static void emd_bcn_txn_set_avail_list(Call c) throws SQLException
	{
		Object[] guids = c.array(2);
		String in = "";
		for (int i = 0; i < guids.length; i++)
			in += (i == 0 ? "?" : ", ?");
		Object[] p = new Object[guids.length + 1];
		p[0] = c.string(1);
		System.arraycopy(guids, 0, p, 1, guids.length);
		c.update("UPDATE mgmt_bcn_target SET participates_avail = CASE WHEN beacon_target_guid IN ("
			+ (in.length() == 0 ? "NULL" : in) + ") THEN 'Y' ELSE 'N' END WHERE target_guid = ?", rotate(p));
		c.out(3, Integer.valueOf(0));
		c.out(4, null);
	}

	/** The parameters with the first one moved to the end. */
	private static Object[] rotate(Object[] p)
	{
		Object[] r = new Object[p.length];
		System.arraycopy(p, 1, r, 0, p.length - 1);
		r[p.length - 1] = p[0];
		return r;
	}

	// ---- web sites: their transactions (web applications)

	/**
	 * (web site GUID; OUT its transactions that are not deleted (state D), each (GUID, name, state,
	 * -, Y where it is the representative one) by name, error code, message).
	 */
	public static void emd_bcn_txn_sync_list(Call c) throws SQLException
	{
		java.util.List rows = c.rows("SELECT RAWTOHEX(txn_guid), name, state, NULL, CASE WHEN is_representative = 1 THEN 'Y' ELSE 'N' END"
			+ " FROM mgmt_bcn_txn_defn WHERE target_guid = ? AND state <> 'D' ORDER BY name", c.string(1));
		c.out(2, c.records(rows));
		c.out(3, Integer.valueOf(0));
		c.out(4, null);
	}

	/**
	 * (web site GUID, the transaction's definition (guid, metric type 1 HTTP else ping, name,
	 * description, representative Y/N, version, interval, ...), its steps, its thresholds, push
	 * option (Y pushed: monitoring, N only stored: not monitored); OUT its GUID, version, the beacons
	 * that run it (guid, name, type, agent URL: the web site's own agent first, then its beacons),
	 * error code, message): stores the transaction (mgmt_bcn_txn_defn), its HTTP steps' URLs or its
	 * ping host, its thresholds. Error 1 where the web site has a transaction of that name.
	 */
	public static void emd_bcn_txn_create(Call c) throws SQLException
	{
		String site = c.string(1);
		Object[] def = c.array(2), steps = c.array(3), limits = c.array(4);
		boolean taken = c.value("SELECT 1 FROM mgmt_bcn_txn_defn WHERE target_guid = ? AND name = ? AND state <> 'D'", site, def[2]) != null;
		c.out(9, Integer.valueOf(taken ? 1 : 0));
		c.out(10, taken ? "Transaction " + def[2] + " already exists" : null);
		if (taken)
			return;
		String guid = Call.hex((byte[]) c.value("SELECT HASH('MD5', ?)", site + ";" + def[2]));
		boolean http = "1".equals(def[1]);
		c.update("INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, description, is_representative, state,"
			+ " collection_interval, failure_string, timezone_region) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", guid, site, def[2],
			http ? "HTTP" : "PING", def[3], Integer.valueOf("Y".equals(def[4]) ? 1 : 0), "Y".equals(c.string(5)) ? "M" : "NM", def[6], def[7], def[8]);
		for (int i = 0; i < steps.length; i++)
		{
			Object[] step = (Object[]) steps[i];
			if (http)
				c.update("INSERT INTO mgmt_bcn_txn_http VALUES (?, ?, ?)", guid, Integer.valueOf(i + 1), step[2]);
			else
				c.update("INSERT INTO mgmt_bcn_txn_ping VALUES (?, ?)", guid, step[12]);
			c.update("INSERT INTO mgmt_bcn_txn_steps VALUES (?, ?, ?)", guid, Integer.valueOf(i + 1), step);
		}
		for (int i = 0; i < limits.length; i++)
		{
			Object[] t = (Object[]) limits[i];
			c.update("INSERT INTO mgmt_bcn_txn_threshold VALUES (?, ?, ?, ?, ?, ?)", guid, t[2], t[3], t[4], t[5], t[6]);
		}
		c.out(6, guid);
		c.out(7, c.value("SELECT version FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", guid));
		c.out(8, beacons(c, site));
	}

	/** A transaction's definition (guid, metric type, name, description, representative Y/N, version, interval, failure text, time zone). */
	static oracle.sql.STRUCT txnDefn(Call c, Object txn) throws SQLException
	{
		java.util.List r = c.rows("SELECT RAWTOHEX(txn_guid), CAST(CASE WHEN txn_type = 'HTTP' THEN 1 ELSE 2 END AS NUMBER), name, description,"
			+ " CASE WHEN is_representative = 1 THEN 'Y' ELSE 'N' END, CAST(version AS NUMBER), CAST(collection_interval AS NUMBER), failure_string,"
			+ " timezone_region FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", txn);
		return r.isEmpty() ? null : new oracle.sql.STRUCT(null, c.conn(), (Object[]) r.get(0));
	}

	/** A transaction's steps as stored (17 values: its GUID, its request mode and ping numbers as numbers). */
	static Object[] txnSteps(Call c, Object txn) throws SQLException
	{
		java.util.List r = c.rows("SELECT step_row, RAWTOHEX(txn_guid) FROM mgmt_bcn_txn_steps WHERE txn_guid = ? ORDER BY step", txn);
		Object[] out = new Object[r.size()];
		for (int i = 0; i < out.length; i++)
		{
			Object[] step = java.util.Arrays.copyOf((Object[]) ((java.sql.Array) ((Object[]) r.get(i))[0]).getArray(), 17, Object[].class);
			step[0] = ((Object[]) r.get(i))[1];
			for (int k = 1; k < step.length; k = k == 1 ? 13 : k + 1)
				step[k] = step[k] == null ? null : new java.math.BigDecimal((String) step[k]);
			out[i] = new oracle.sql.STRUCT(null, c.conn(), step);
		}
		return out;
	}

	/** A transaction's thresholds (-, guid, metric, column, warning, operator, critical, operator). */
	static Object[] txnThresholds(Call c, Object txn) throws SQLException
	{
		java.util.List r = c.rows("SELECT NULL, RAWTOHEX(txn_guid), metric_name, metric_column, warning_threshold,"
			+ " CAST(threshold_operator AS NUMBER), critical_threshold, CAST(threshold_operator AS NUMBER)"
			+ " FROM mgmt_bcn_txn_threshold WHERE txn_guid = ?", txn);
		return c.records(r);
	}

	/** (web site GUID, transaction GUID; OUT its definition, steps, thresholds, error code, message). */
	public static void emd_bcn_txn_view(Call c) throws SQLException
	{
		oracle.sql.STRUCT def = txnDefn(c, c.string(2));
		c.out(3, def);
		c.out(4, txnSteps(c, c.string(2)));
		c.out(5, txnThresholds(c, c.string(2)));
		c.out(6, Integer.valueOf(def == null ? 1 : 0));
		c.out(7, def == null ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/**
	 * (web site GUID, transaction GUID; OUT the beacons to take its collection from (the web site's
	 * agent and its beacons), error code, message): the transaction is deleted (state D) until they did;
	 * one that is not monitored (NM) is on no beacon and goes at once.
	 */
	public static void emd_bcn_txn_delete(Call c) throws SQLException
	{
		stop(c, "D");
	}

	/** As emd_bcn_txn_delete: the transaction is stopping (state S) until the beacons took its collection away. */
	public static void emd_bcn_txn_stop_monitor(Call c) throws SQLException
	{
		stop(c, "S");
	}

	/** (web site GUID, transaction GUID; OUT its definition, steps, the beacons to run it, its thresholds, error code, message): monitored again (state M). */
	public static void emd_bcn_txn_start_monitor(Call c) throws SQLException
	{
		int n = c.update("UPDATE mgmt_bcn_txn_defn SET state = 'M' WHERE txn_guid = ?", c.string(2));
		c.out(3, txnDefn(c, c.string(2)));
		c.out(4, txnSteps(c, c.string(2)));
		Object[] beacons = n == 0 ? null : details(c, c.string(1), c.string(2));
		c.out(5, beacons);
		c.out(6, n == 0 ? null : thresholds(c, beacons, c.string(2)));
		c.out(7, Integer.valueOf(n == 0 ? 1 : 0));
		c.out(8, n == 0 ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/** (web site GUID, transaction GUID; OUT M to push it or D to take it away (not monitored), its definition, steps, beacons, thresholds, error code, message). */
	public static void emd_bcn_txn_synchronize(Call c) throws SQLException
	{
		Object state = c.value("SELECT state FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", c.string(2));
		c.out(3, "M".equals(state) ? "M" : "D");
		c.out(4, txnDefn(c, c.string(2)));
		c.out(5, txnSteps(c, c.string(2)));
		Object[] beacons = state == null ? null : details(c, c.string(1), c.string(2));
		c.out(6, beacons);
		c.out(7, state == null ? null : thresholds(c, beacons, c.string(2)));
		c.out(8, Integer.valueOf(state == null ? 1 : 0));
		c.out(9, state == null ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/**
	 * (web site GUID, each beacon's (guid, -, -, -, transaction GUID, interval), thresholds (beacon, transaction, metric, column, warning, -,
	 * critical); OUT error code, message): each transaction changed gets its next version.
	 */
	public static void emd_bcn_set_thresholds(Call c) throws SQLException
	{
		Object[] details = c.array(2), limits = c.array(3);
		java.util.Set changed = new java.util.HashSet();
		for (int i = 0; i < details.length; i++)
		{
			Object[] detail = (Object[]) details[i];
			c.update("UPDATE mgmt_bcn_txn_defn SET collection_interval = ? WHERE txn_guid = ?", detail[5], detail[4]);
			changed.add(detail[4]);
		}
		for (java.util.Iterator i = changed.iterator(); i.hasNext(); )
			c.update("UPDATE mgmt_bcn_txn_defn SET version = version + 1 WHERE txn_guid = ?", i.next());
		for (int i = 0; i < limits.length; i++)
		{
			Object[] t = (Object[]) limits[i];
			c.update("UPDATE mgmt_bcn_txn_threshold SET warning_threshold = ?, critical_threshold = ? WHERE txn_guid = ? AND metric_name = ?"
				+ " AND metric_column = ?", t[4], t[6], t[1], t[2], t[3]);
		}
		c.out(4, Integer.valueOf(0));
		c.out(5, null);
	}

	/** A transaction's thresholds on each of the beacons (the beacon's GUID first). */
	private static Object[] thresholds(Call c, Object[] beacons, String txn) throws SQLException
	{
		Object[] t = txnThresholds(c, txn), out = new Object[beacons.length * t.length];
		for (int i = 0; i < out.length; i++)
		{
			Object[] limit = ((oracle.sql.STRUCT) t[i % t.length]).getAttributes().clone();
			limit[0] = ((oracle.sql.STRUCT) beacons[i / t.length]).getAttributes()[0];
			out[i] = new oracle.sql.STRUCT(null, c.conn(), limit);
		}
		return out;
	}

	/** The beacons that run a web site's transaction (guid, name, type, agent URL, -, its interval). */
	private static Object[] details(Call c, String site, String txn) throws SQLException
	{
		Object[] beacons = beacons(c, site);
		Object interval = c.value("SELECT CAST(collection_interval AS NUMBER) FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", txn);
		for (int i = 0; i < beacons.length; i++)
		{
			Object[] beacon = java.util.Arrays.copyOf(((oracle.sql.STRUCT) beacons[i]).getAttributes(), 6);
			beacon[5] = interval;
			beacons[i] = new oracle.sql.STRUCT(null, c.conn(), beacon);
		}
		return beacons;
	}

	private static void stop(Call c, String state) throws SQLException
	{
		boolean onNone = "NM".equals(c.value("SELECT state FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", c.string(2)));
		int n = c.update("UPDATE mgmt_bcn_txn_defn SET state = ? WHERE txn_guid = ?", onNone && "S".equals(state) ? "NM" : state, c.string(2));
		if (onNone && "D".equals(state))
			remove(c, c.string(2));
		c.out(3, n == 0 || onNone ? null : beacons(c, c.string(1)));
		c.out(4, Integer.valueOf(n == 0 ? 1 : 0));
		c.out(5, n == 0 ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/**
	 * (web site GUID, the beacons' results (beacon, transaction, Y added / N removed, version, S or F,
	 * message); OUT error code, message): a deleted transaction that every beacon removed is gone, a
	 * stopping one is not monitored.
	 */
	public static void emd_bcn_txn_set_status(Call c) throws SQLException
	{
		Object[] rows = c.array(2);
		java.util.Set failed = new java.util.HashSet(), done = new java.util.HashSet();
		for (int i = 0; i < rows.length; i++)
		{
			Object[] r = (Object[]) rows[i];
			(String.valueOf(r[4]).equals("S") && "N".equals(r[2]) ? done : failed).add(r[1]);
		}
		done.removeAll(failed);
		for (java.util.Iterator i = done.iterator(); i.hasNext(); )
		{
			Object txn = i.next();
			c.update("UPDATE mgmt_bcn_txn_defn SET state = 'NM' WHERE txn_guid = ? AND state = 'S'", txn);
			if ("D".equals(c.value("SELECT state FROM mgmt_bcn_txn_defn WHERE txn_guid = ?", txn)))
				remove(c, txn);
		}
		c.out(3, Integer.valueOf(0));
		c.out(4, null);
	}

	/** The transaction's rows go. */
	private static void remove(Call c, Object txn) throws SQLException
	{
		for (String t : new String[] { "mgmt_bcn_txn_defn", "mgmt_bcn_txn_http", "mgmt_bcn_txn_ping", "mgmt_bcn_txn_steps", "mgmt_bcn_txn_threshold" })
			c.update("DELETE FROM " + t + " WHERE txn_guid = ?", txn);
	}

	/**
	 * (web site GUID, the names of the beacons it is to have; OUT its transactions, their steps, the
	 * beacons added and removed (guid, name, type, agent URL), the added ones' thresholds, the names of
	 * the beacons kept, of those already gone, error code, message): the web site's beacons become those named.
	 */
	public static void emd_bcn_set_bcns(Call c) throws SQLException
	{
		String site = c.string(1);
		java.util.List names = java.util.Arrays.asList(c.array(2)), kept = new java.util.ArrayList(), added = new java.util.ArrayList(),
			removed = new java.util.ArrayList();
		String beacon = "SELECT RAWTOHEX(t.target_guid), t.target_name, t.target_type, t.emd_url FROM mgmt_targets t";
		java.util.List rows = c.rows(beacon + " JOIN mgmt_bcn_target b ON b.beacon_target_guid = t.target_guid WHERE b.target_guid = ?", site);
		// its beacons whose targets were removed: their rows go, no agent is asked
		java.util.List gone = c.rows("SELECT COALESCE((SELECT MAX(d.target_name) FROM mgmt_targets_delete d WHERE d.target_guid = b.beacon_target_guid),"
			+ " RAWTOHEX(b.beacon_target_guid)) FROM mgmt_bcn_target b WHERE b.target_guid = ? AND NOT EXISTS"
			+ " (SELECT 1 FROM mgmt_targets t WHERE t.target_guid = b.beacon_target_guid)", site);
		c.update("DELETE FROM mgmt_bcn_target b WHERE b.target_guid = ? AND NOT EXISTS (SELECT 1 FROM mgmt_targets t WHERE t.target_guid = b.beacon_target_guid)", site);
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] r = (Object[]) rows.get(i);
			(names.contains(r[1]) ? kept : removed).add(r);
		}
		for (int i = 0; i < names.size(); i++)
		{
			java.util.List r = c.rows(beacon + " WHERE t.target_name = ? AND t.target_type = 'oracle_beacon' AND NOT EXISTS"
				+ " (SELECT 1 FROM mgmt_bcn_target b WHERE b.target_guid = ? AND b.beacon_target_guid = t.target_guid)", names.get(i), site);
			added.addAll(r);
		}
		java.util.List txns = c.rows("SELECT txn_guid FROM mgmt_bcn_txn_defn WHERE target_guid = ? AND state <> 'D'", site);
		java.util.List defs = new java.util.ArrayList(), steps = new java.util.ArrayList(), limits = new java.util.ArrayList();
		for (int i = 0; i < txns.size(); i++)
		{
			Object txn = ((Object[]) txns.get(i))[0];
			defs.add(txnDefn(c, txn));
			steps.addAll(java.util.Arrays.asList(txnSteps(c, txn)));
			if (!added.isEmpty())
				limits.addAll(java.util.Arrays.asList(txnThresholds(c, txn)));
		}
		for (int i = 0; i < removed.size(); i++)
			c.update("DELETE FROM mgmt_bcn_target WHERE target_guid = ? AND beacon_target_guid = ?", site, ((Object[]) removed.get(i))[0]);
		for (int i = 0; i < added.size(); i++)
			c.update("INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (?, ?, 'N')", site,
				((Object[]) added.get(i))[0]);
		Object[] keep = new Object[kept.size()];
		for (int i = 0; i < keep.length; i++)
			keep[i] = ((Object[]) kept.get(i))[1];
		c.out(3, defs.toArray());
		c.out(4, steps.toArray());
		c.out(5, c.records(added));
		c.out(6, c.records(removed));
		c.out(7, limits.toArray());
		c.out(8, keep);
		c.out(9, Call.column(gone));
		c.out(10, Integer.valueOf(0));
		c.out(11, null);
	}

	/** (web site GUID; OUT error code, message): no procedure here keeps a web site locked, so none is to unlock; error 4 where there is no such target. */
	public static void emd_bcn_unlock_target(Call c) throws SQLException
	{
		boolean none = c.value("SELECT 1 FROM mgmt_targets WHERE target_guid = ?", c.string(1)) == null;
		c.out(2, Integer.valueOf(none ? 4 : 0));
		c.out(3, none ? "Target " + c.string(1) + " does not exist" : null);
	}

	/**
	 * (web site GUID, transaction GUID; OUT its name, cursor 4 of the web site's agent and its beacons
	 * (name, GUID, interval, average response time warning and critical, maximum warning and critical
	 * thresholds), error code, message).
	 */
	public static void emd_bcn_get_coll_details(Call c) throws SQLException
	{
		Object name = c.value("SELECT name FROM mgmt_bcn_txn_defn WHERE target_guid = ? AND txn_guid = ?", c.string(1), c.string(2));
		String limit = "(SELECT %s FROM mgmt_bcn_txn_threshold h WHERE h.txn_guid = d.txn_guid AND h.metric_column = '%s')";
		c.out(3, name);
		c.cursor(4, "SELECT t.target_name, RAWTOHEX(t.target_guid), d.collection_interval, " + String.format(limit, "warning_threshold",
			"avg_response_time") + ", " + String.format(limit, "critical_threshold", "avg_response_time") + ", " + String.format(limit,
			"warning_threshold", "max_response_time") + ", " + String.format(limit, "critical_threshold", "max_response_time")
			+ " FROM mgmt_bcn_txn_defn d JOIN mgmt_targets t ON t.target_guid = d.target_guid OR t.target_guid IN (SELECT b.beacon_target_guid"
			+ " FROM mgmt_bcn_target b WHERE b.target_guid = d.target_guid) WHERE d.txn_guid = ? ORDER BY t.target_name", c.string(2));
		c.out(5, Integer.valueOf(name == null ? 1 : 0));
		c.out(6, name == null ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/** (web site GUID, transaction GUID; OUT error code, message): the transaction becomes the web site's representative one. */
	public static void emd_bcn_txn_set_representative(Call c) throws SQLException
	{
		int n = c.update("UPDATE mgmt_bcn_txn_defn SET is_representative = CASE WHEN txn_guid = ? THEN 1 ELSE 0 END WHERE target_guid = ?"
			+ " AND EXISTS (SELECT 1 FROM mgmt_bcn_txn_defn d WHERE d.txn_guid = ? AND d.target_guid = ?)", c.string(2), c.string(1), c.string(2),
			c.string(1));
		c.out(3, Integer.valueOf(n == 0 ? 1 : 0));
		c.out(4, n == 0 ? "Transaction " + c.string(2) + " does not exist" : null);
	}

	/** The agents that run a web site's transactions: its own (the local beacon), then its beacons', each (guid, name, type, agent URL). */
	static Object[] beacons(Call c, String site) throws SQLException
	{
		java.util.List rows = c.rows("SELECT RAWTOHEX(t.target_guid), t.target_name, t.target_type, t.emd_url FROM mgmt_targets t"
			+ " WHERE t.target_guid = ? UNION ALL SELECT RAWTOHEX(t.target_guid), t.target_name, t.target_type, t.emd_url"
			+ " FROM mgmt_bcn_target b JOIN mgmt_targets t ON t.target_guid = b.beacon_target_guid WHERE b.target_guid = ?"
			+ " AND b.is_removing <> 'Y'", site, site);
		return c.records(rows);
	}

	// ---- beacons: their home pages

	/** The transactions d a beacon (GUID) runs: its own and those of the web sites it watches (mgmt_bcn_target). */
	static final String BEACON_TXNS = " d.state <> 'D' AND (d.target_guid = ? OR d.target_guid IN"
		+ " (SELECT b.target_guid FROM mgmt_bcn_target b WHERE b.beacon_target_guid = ? AND b.is_removing <> 'Y'))";

	/**
	 * (beacon name, type; OUT cursors 3 its ping values, 4 its HTTP values (value, time, transaction
	 * GUID, URL or host, metric column, metric, key, transaction name: the beacon's current values
	 * keyed by the transaction's name), 5 its ping transactions, 6 its HTTP transactions (GUID,
	 * name, URL or host, 1 in sync, 0 while its beacons are stopping it), 7 and 8 their open alerts (transaction GUID, -, -, -,
	 * severity); error code, message).
	 */
	public static void emd_bcn_get_bcn_home_pg_data(Call c) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", c.string(1), c.string(2));
		c.out(9, Integer.valueOf(guid == null ? 1 : 0));
		c.out(10, guid == null ? "Target " + c.string(1) + " does not exist" : null);
		if (guid == null)
			return;
		String http = " FROM mgmt_bcn_txn_defn d JOIN mgmt_bcn_txn_http h ON h.txn_guid = d.txn_guid AND h.step = 1 WHERE d.txn_type = 'HTTP' AND";
		String ping = " FROM mgmt_bcn_txn_defn d JOIN mgmt_bcn_txn_ping h ON h.txn_guid = d.txn_guid WHERE d.txn_type = 'PING' AND";
		String[] steps = { ping, http };
		String[] metrics = { "ping", "http_response" };
		for (int k = 0; k < 2; k++)
		{
			String url = k == 0 ? "h.hostname" : "h.url";
			c.cursor(3 + k, "SELECT v.\"VALUE\", v.collection_timestamp, RAWTOHEX(d.txn_guid), " + url + ", m.metric_column, m.metric_name,"
				+ " v.key_value, d.name" + steps[k].replace(" WHERE", " JOIN mgmt_current_metrics v ON v.target_guid = ? AND v.key_value = d.name"
				+ " JOIN mgmt_metrics m ON m.metric_guid = v.metric_guid AND m.metric_name = '" + metrics[k] + "' WHERE") + BEACON_TXNS
				+ " ORDER BY d.name, m.metric_column", guid, guid, guid);
			c.cursor(5 + k, "SELECT RAWTOHEX(d.txn_guid), d.name, " + url + ", CASE WHEN d.state = 'S' THEN '0' ELSE '1' END" + steps[k] + BEACON_TXNS
				+ " ORDER BY d.name", guid, guid);
			c.cursor(7 + k, "SELECT RAWTOHEX(d.txn_guid), NULL, NULL, NULL, s.severity_code" + steps[k].replace(" WHERE",
				" JOIN mgmt_current_severity s ON s.target_guid = ? AND s.key_value = d.name WHERE") + BEACON_TXNS, guid, guid, guid);
		}
	}

	/** (beacon name, type; OUT cursor 3 the web sites it watches (Y where their availability rests on it, name, type, label, description), error code, message). */
	public static void emd_bcn_get_bcn_websites(Call c) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", c.string(1), c.string(2));
		c.cursor(3, "SELECT b.participates_avail, t.target_name, t.target_type, COALESCE(t.display_name, t.target_name),"
			+ " (SELECT p.property_value FROM mgmt_target_properties p WHERE p.target_guid = t.target_guid AND p.property_name = 'HomePageURL')"
			+ " FROM mgmt_bcn_target b JOIN mgmt_targets t ON t.target_guid = b.target_guid WHERE b.beacon_target_guid = ?"
			+ " AND b.is_removing <> 'Y' ORDER BY t.target_name", guid);
		c.out(4, Integer.valueOf(guid == null ? 1 : 0));
		c.out(5, guid == null ? "Target " + c.string(1) + " does not exist" : null);
	}

	/**
	 * (beacon name; OUT 1 in sync, 0 while it is being taken off a web site or a transaction it runs is
	 * stopping or deleted; cursor 3 its properties (name, value), error code, message).
	 */
	public static void emd_bcn_get_bcn_hp_home_data(Call c) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = 'oracle_beacon'", c.string(1));
		boolean pending = c.value("SELECT 1 FROM mgmt_bcn_target WHERE beacon_target_guid = ? AND is_removing = 'Y'", guid) != null
			|| c.value("SELECT 1 FROM mgmt_bcn_txn_defn d WHERE d.state IN ('S', 'D') AND (d.target_guid = ? OR d.target_guid IN"
			+ " (SELECT b.target_guid FROM mgmt_bcn_target b WHERE b.beacon_target_guid = ?))", guid, guid) != null;
		c.out(2, Integer.valueOf(pending ? 0 : 1));
		c.cursor(3, "SELECT property_name, property_value FROM mgmt_target_properties WHERE target_guid = ? ORDER BY property_name", guid);
		c.out(4, Integer.valueOf(guid == null ? 1 : 0));
		c.out(5, guid == null ? "Beacon " + c.string(1) + " does not exist" : null);
	}

	// ---- web applications: a web site's beacons (manageBeacons)

	/**
	 * (web site GUID; OUT its agent and beacons, each (GUID, name, Y while being removed, N out of
	 * sync while being removed, availability status (6 pending without one), Y where its
	 * availability rests on it), cursor the open alerts of them (name, 1 for the web site's own,
	 * severity, key), error code, message).
	 */
	public static void emd_bcn_sync_sev_list(Call c) throws SQLException
	{
		String site = c.string(1);
		java.util.List rows = c.rows("SELECT RAWTOHEX(t.target_guid), t.target_name, COALESCE(b.is_removing, 'N'),"
			+ " CASE WHEN b.is_removing = 'Y' THEN 'N' ELSE 'Y' END, CAST(COALESCE(a.current_status, 6) AS NUMBER), COALESCE(b.participates_avail, 'N')"
			+ " FROM mgmt_targets t LEFT JOIN mgmt_bcn_target b ON b.target_guid = ? AND b.beacon_target_guid = t.target_guid"
			+ " LEFT JOIN mgmt_current_availability a ON a.target_guid = t.target_guid WHERE t.target_guid = ? OR b.target_guid IS NOT NULL"
			+ " ORDER BY CASE WHEN t.target_guid = ? THEN 0 ELSE 1 END, t.target_name", site, site, site);
		c.out(2, c.records(rows));
		c.cursor(3, "SELECT t.target_name, CASE WHEN t.target_guid = ? THEN 1 ELSE 0 END, s.severity_code, s.key_value FROM mgmt_current_severity s"
			+ " JOIN mgmt_targets t ON t.target_guid = s.target_guid WHERE t.target_guid = ? OR t.target_guid IN"
			+ " (SELECT beacon_target_guid FROM mgmt_bcn_target WHERE target_guid = ?)", site, site, site);
		c.out(4, Integer.valueOf(0));
		c.out(5, null);
	}
}
