// Stand-in for the repository's PL/SQL package EMD_MNTR_WEBSITE: the data of a web
// application's (a website target's) home page and its pages, read from the web site's target,
// its properties, its members (mgmt_target_memberships) and its beacons (mgmt_bcn_target).
package plsql;

import java.sql.SQLException;

public class emd_mntr_website
{
	/**
	 * (name, type; OUT since when its status holds, home page URL, components down, beacons down,
	 * beacons out of sync, error code, message). A beacon is down where its status is 0 and out of
	 * sync where it has none yet. Error 1 where there is no such target.
	 */
	public static void getwebappgeneralmetricdata(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
		c.out(8, Integer.valueOf(guid == null ? 1 : 0));
		c.out(9, guid == null ? "Target " + name + " (" + type + ") does not exist" : null);
		if (guid == null)
			return;
		c.out(3, c.value("SELECT start_collection_timestamp FROM mgmt_current_availability WHERE target_guid = ?", guid));
		c.out(4, c.value("SELECT property_value FROM mgmt_target_properties WHERE target_guid = ? AND property_name = 'HomePageURL'", guid));
		c.out(5, c.value("SELECT COUNT(*) FROM mgmt_target_memberships m JOIN mgmt_current_availability a"
			+ " ON a.target_guid = m.member_target_guid WHERE m.composite_target_guid = ? AND a.current_status = 0", guid));
		String beacons = "SELECT COUNT(*) FROM mgmt_bcn_target b LEFT JOIN mgmt_current_availability a ON a.target_guid = b.beacon_target_guid"
			+ " WHERE b.target_guid = ? AND ";
		c.out(6, c.value(beacons + "a.current_status = 0", guid));
		c.out(7, String.valueOf(c.value(beacons + "a.current_status IS NULL", guid)));
	}

	/** The metrics of a web site's transactions: http_response's columns (mgmt_metrics m) of rows v keyed by the transaction's name. */
	static final String HTTP_RESPONSE = " JOIN mgmt_metrics m ON m.metric_guid = v.metric_guid AND m.metric_name = 'http_response'";

	/**
	 * (name, type; OUT cursors 3 the availability transaction's current values on the web site
	 * and on each of its beacons (target, transaction, time, 0 web site or 1 beacon, metric column,
	 * value, text, 'N'; a beacon without values has a row of its name alone), 4 the beacons' names,
	 * 5 the transaction's total response times (time, target, value); the transaction's id and
	 * name; the cutoff hours (none); error code, message). The availability transaction is the
	 * representative one, else the first by name; error 1 where the web site has none.
	 */
	public static void getwebappavailtransactiondata(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
		java.util.List txn = guid == null ? java.util.Collections.EMPTY_LIST : c.rows("SELECT RAWTOHEX(txn_guid), name FROM mgmt_bcn_txn_defn"
			+ " WHERE target_guid = ? ORDER BY is_representative DESC, name", guid);
		c.out(9, Integer.valueOf(txn.isEmpty() ? 1 : 0));
		c.out(10, txn.isEmpty() ? "The web application " + name + " has no transaction" : null);
		if (txn.isEmpty())
			return;
		Object[] t = (Object[]) txn.get(0);
		String beacons = " FROM mgmt_bcn_target b JOIN mgmt_targets bt ON bt.target_guid = b.beacon_target_guid WHERE b.target_guid = ?";
		c.cursor(3, "SELECT ?, v.key_value, v.collection_timestamp, '0', m.metric_column, v.\"VALUE\", v.string_value, 'N'"
			+ " FROM mgmt_current_metrics v" + HTTP_RESPONSE + " WHERE v.target_guid = ? AND v.key_value = ?"
			+ " UNION ALL SELECT bt.target_name, v.key_value, v.collection_timestamp, '1', m.metric_column, v.\"VALUE\", v.string_value, 'N'"
			+ beacons.replace(" WHERE", " LEFT JOIN mgmt_current_metrics v ON v.target_guid = bt.target_guid AND v.key_value = ?"
			+ " LEFT JOIN mgmt_metrics m ON m.metric_guid = v.metric_guid AND m.metric_name = 'http_response' WHERE"),
			name, guid, t[1], t[1], guid);
		c.cursor(4, "SELECT bt.target_name" + beacons + " ORDER BY bt.target_name", guid);
		String raw = " FROM mgmt_metrics_raw v" + HTTP_RESPONSE + " AND m.metric_column = 'total_response_time'";
		c.cursor(5, "SELECT FORMATDATETIME(v.collection_timestamp, 'yyyy-MM-dd HH:mm:ss.S'), ?, v.\"VALUE\"" + raw
			+ " WHERE v.target_guid = ? AND v.key_value = ? UNION ALL SELECT FORMATDATETIME(v.collection_timestamp, 'yyyy-MM-dd HH:mm:ss.S'),"
			+ " bt.target_name, v.\"VALUE\"" + raw + " JOIN mgmt_bcn_target b ON b.beacon_target_guid = v.target_guid"
			+ " JOIN mgmt_targets bt ON bt.target_guid = v.target_guid WHERE b.target_guid = ? AND v.key_value = ? ORDER BY 1",
			name, guid, t[1], guid, t[1]);
		c.out(6, t[0]);
		c.out(7, t[1]);
		c.out(8, null);
	}

	/** The days of a time period (byDay, byWeek, byMonth). */
	static int days(String period)
	{
		return "byMonth".equals(period) ? 31 : "byWeek".equals(period) ? 7 : 1;
	}

	/**
	 * (name, type, period, statistic; OUT the watch list URLs (mgmt_rt_urls) with the end-user
	 * response times of the period on the web site and its members (mgmt_rt_metrics_raw), each
	 * (URL, display name, average time, average server time, hits, ..., the full URL) as
	 * strings; the home page URL; error code, message).
	 */
	public static void getwebappwatchlistdata(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
		c.out(7, Integer.valueOf(guid == null ? 1 : 0));
		c.out(8, guid == null ? "Target " + name + " (" + type + ") does not exist" : null);
		if (guid == null)
			return;
		String home = (String) c.value("SELECT property_value FROM mgmt_target_properties WHERE target_guid = ? AND property_name = 'HomePageURL'", guid);
		java.util.List rows = c.rows("SELECT u.url_filename, u.display_name, COALESCE(AVG(r.elapsed_time), 0), COALESCE(AVG(r.server_latency_time), 0),"
			+ " COUNT(r.url_filename) FROM mgmt_rt_urls u LEFT JOIN mgmt_rt_metrics_raw r ON r.url_filename = u.url_filename"
			+ " AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER) AND (r.target_guid = u.target_guid OR r.target_guid IN"
			+ " (SELECT member_target_guid FROM mgmt_target_memberships WHERE composite_target_guid = u.target_guid))"
			+ " WHERE u.target_guid = ? GROUP BY u.url_guid, u.url_filename, u.display_name ORDER BY u.display_name", Integer.valueOf(days(c.string(3))), guid);
		Object[] urls = new Object[rows.size()];
		for (int i = 0; i < urls.length; i++)
		{
			Object[] r = (Object[]) rows.get(i);
			Object[] attrs = new Object[12];
			for (int k = 0; k < 5; k++)
				attrs[k] = String.valueOf(r[k]);
			attrs[1] = r[1];
			attrs[11] = home == null ? r[0] : home.replaceAll("(//[^/]*).*", "$1") + r[0];
			urls[i] = new oracle.sql.STRUCT(null, c.conn(), attrs);
		}
		c.out(5, urls);
		c.out(6, home);
	}

	/**
	 * (name, type, component type; OUT cursor 4 the web application's members of that type with
	 * their properties (target, display name, agent URL, property name, value, the application
	 * server that holds it), error code, message).
	 */
	public static void getwebappconfigdata(Call c) throws SQLException
	{
		c.cursor(4, "SELECT t.target_name, COALESCE(t.display_name, t.target_name), t.emd_url, p.property_name, p.property_value,"
			+ " (SELECT MIN(i.composite_target_name) FROM mgmt_target_memberships i WHERE i.member_target_guid = t.target_guid"
			+ " AND i.composite_target_type = 'oracle_ias') FROM mgmt_target_memberships m JOIN mgmt_targets t ON t.target_guid = m.member_target_guid"
			+ " LEFT JOIN mgmt_target_properties p ON p.target_guid = t.target_guid WHERE m.composite_target_name = ?"
			+ " AND m.composite_target_type = ? AND t.target_type = ? ORDER BY t.target_name", c.string(1), c.string(2), c.string(3));
		c.out(5, Integer.valueOf(0));
		c.out(6, null);
	}
}
