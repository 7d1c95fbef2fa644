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

	// ---- web sites: their transactions (web applications, second part)

	/**
	 * (web site GUID; OUT its transactions that are not deleted (state D), each (GUID, name, state,
	 * -, Y where it is the representative one) by name, error code, message).
	 */
	public static void emd_bcn_txn_sync_list(Call c) throws SQLException
	{
		java.util.List rows = c.rows("SELECT RAWTOHEX(txn_guid), name, state, NULL, CASE WHEN is_representative = 1 THEN 'Y' ELSE 'N' END"
			+ " FROM mgmt_bcn_txn_defn WHERE target_guid = ? AND state <> 'D' ORDER BY name", c.string(1));
		Object[] txns = new Object[rows.size()];
		for (int i = 0; i < txns.length; i++)
			txns[i] = new oracle.sql.STRUCT(null, c.conn(), (Object[]) rows.get(i));
		c.out(2, txns);
		c.out(3, Integer.valueOf(0));
		c.out(4, null);
	}

	/**
	 * (web site GUID, the transaction's definition (guid, metric type 1 HTTP else ping, name,
	 * description, representative Y/N, version, interval, ...), its steps, its thresholds, push
	 * option; OUT its GUID, version, the beacons that run it (guid, name, type, agent URL: the web
	 * site's own agent first, then its beacons), error code, message): stores the
	 * transaction (mgmt_bcn_txn_defn), its HTTP steps' URLs or its ping host, its thresholds. Error
	 * 1 where the web site has a transaction of that name.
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
			+ " collection_interval) VALUES (?, ?, ?, ?, ?, ?, 'M', ?)", guid, site, def[2], http ? "HTTP" : "PING", def[3],
			Integer.valueOf("Y".equals(def[4]) ? 1 : 0), def[6]);
		for (int i = 0; i < steps.length; i++)
		{
			Object[] step = (Object[]) steps[i];
			if (http)
				c.update("INSERT INTO mgmt_bcn_txn_http VALUES (?, ?, ?)", guid, Integer.valueOf(i + 1), step[2]);
			else
				c.update("INSERT INTO mgmt_bcn_txn_ping VALUES (?, ?)", guid, step[12]);
		}
		for (int i = 0; i < limits.length; i++)
		{
			Object[] t = (Object[]) limits[i];
			c.update("INSERT INTO mgmt_bcn_txn_threshold VALUES (?, ?, ?, ?, ?, ?)", guid, t[2], t[3], t[4], t[5], t[6]);
		}
		c.out(6, guid);
		c.out(7, Integer.valueOf(0));
		c.out(8, beacons(c, site));
	}

	/** The agents that run a web site's transactions: its own (the local beacon), then its beacons', each (guid, name, type, agent URL). */
	static Object[] beacons(Call c, String site) throws SQLException
	{
		java.util.List rows = c.rows("SELECT RAWTOHEX(t.target_guid), t.target_name, t.target_type, t.emd_url FROM mgmt_targets t"
			+ " WHERE t.target_guid = ? UNION ALL SELECT RAWTOHEX(t.target_guid), t.target_name, t.target_type, t.emd_url"
			+ " FROM mgmt_bcn_target b JOIN mgmt_targets t ON t.target_guid = b.beacon_target_guid WHERE b.target_guid = ?"
			+ " AND b.is_removing <> 'Y'", site, site);
		Object[] out = new Object[rows.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = new oracle.sql.STRUCT(null, c.conn(), (Object[]) rows.get(i));
		return out;
	}

	// ---- beacons: their home pages

	/** The transactions d a beacon (GUID) runs: its own and those of the web sites it watches (mgmt_bcn_target). */
	static final String BEACON_TXNS = " d.state <> 'D' AND (d.target_guid = ? OR d.target_guid IN"
		+ " (SELECT b.target_guid FROM mgmt_bcn_target b WHERE b.beacon_target_guid = ? AND b.is_removing <> 'Y'))";

	/**
	 * (beacon name, type; OUT cursors 3 its ping values, 4 its HTTP values (value, time, transaction
	 * GUID, URL or host, metric column, metric, key, transaction name: the beacon's current values
	 * keyed by the transaction's name), 5 its ping transactions, 6 its HTTP transactions (GUID,
	 * name, URL or host, 1 in sync), 7 and 8 their open alerts (transaction GUID, -, -, -,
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
			c.cursor(5 + k, "SELECT RAWTOHEX(d.txn_guid), d.name, " + url + ", '1'" + steps[k] + BEACON_TXNS + " ORDER BY d.name", guid, guid);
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

	/** (beacon name; OUT 1 in sync, cursor 3 its properties (name, value), error code, message). */
	public static void emd_bcn_get_bcn_hp_home_data(Call c) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = 'oracle_beacon'", c.string(1));
		c.out(2, Integer.valueOf(1));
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
		Object[] out = new Object[rows.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = new oracle.sql.STRUCT(null, c.conn(), (Object[]) rows.get(i));
		c.out(2, out);
		c.cursor(3, "SELECT t.target_name, CASE WHEN t.target_guid = ? THEN 1 ELSE 0 END, s.severity_code, s.key_value FROM mgmt_current_severity s"
			+ " JOIN mgmt_targets t ON t.target_guid = s.target_guid WHERE t.target_guid = ? OR t.target_guid IN"
			+ " (SELECT beacon_target_guid FROM mgmt_bcn_target WHERE target_guid = ?)", site, site, site);
		c.out(4, Integer.valueOf(0));
		c.out(5, null);
	}
}
