// Stand-in for the repository's PL/SQL package EMD_MNTR_USER: end-user performance of a web site
// or web cache by URL, visitor domain, visitor address or region, over the response times its
// agents upload (mgmt_rt_metrics_raw) on the target and its members.
package plsql;

import java.sql.SQLException;

public class emd_mntr_user
{
	/**
	 * (target, type, period byDay/byWeek/byMonth, metric, by byUrl/byDom/byIp/byReg, stat showPerf
	 * / showPerfTotalTime / showLoad, name filter (LIKE) or null, minimum hits; OUT the minimum hits
	 * the rows keep, cursor of the items with at least those hits: (name, [URL, address,] hits, average,
	 * average server time, minimum, maximum, standard deviation, total time, web site)), slowest,
	 * most total time or most hits first.
	 */
	public static void getrowsbyobjandstat(Call c) throws SQLException
	{
		String by = c.string(5), stat = c.string(6);
		String axis = "byDom".equals(by) ? "domain" : "byIp".equals(by) ? "visitor" : "byReg".equals(by) ? "region" : "url";
		String item = emd_chronos_analyze.item(axis);
		String from = " FROM mgmt_rt_metrics_raw r, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND (r.target_guid = t.target_guid"
			+ " OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_guid = t.target_guid))"
			+ " AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)";
		Object[] params = { c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(7), c.string(7) };
		String items = "SELECT " + item + " item, COUNT(*) hits, " + dec("AVG(r.elapsed_time)") + " avg_time, " + dec("AVG(r.server_latency_time)")
			+ " srv_time, " + dec("MIN(r.elapsed_time)") + " min_time, " + dec("MAX(r.elapsed_time)") + " max_time, "
			+ dec("STDDEV_SAMP(r.elapsed_time)") + " sdev, " + dec("SUM(r.elapsed_time)") + " total_time,"
			+ " MIN(t.target_name) site" + from + " AND (CAST(? AS VARCHAR) IS NULL OR " + item + " LIKE ?) GROUP BY " + item;
		c.out(9, Integer.valueOf(c.integer(8)));
		String order = "showLoad".equals(stat) ? "hits DESC" : "showPerfTotalTime".equals(stat) ? "total_time DESC" : "avg_time DESC";
		Object[] all = { params[0], params[1], params[2], params[3], params[4], Integer.valueOf(c.integer(8)) };
		c.cursor(10, "SELECT item, " + ("url".equals(axis) ? "item, item, " : "") + "hits, avg_time, srv_time, min_time, max_time, sdev,"
			+ " total_time, site FROM (" + items + ") WHERE hits >= ? ORDER BY " + order + ", item", all);
	}

	/** A time as a plain decimal of two places. */
	static String dec(String expr)
	{
		return "CAST(" + expr + " AS DECIMAL(20, 2))";
	}

	/**
	 * (region GUID, element: a visitor domain or an address prefix, the prefix's first and last
	 * address as numbers, or -1 and 0 for a domain): adds the element to the region
	 * (mgmt_rt_region_entries, mgmt_rt_region_mapping); 0.
	 */
	public static void addregionentry(Call c) throws SQLException
	{
		long start = Long.parseLong(c.string(3).trim());
		Object id = c.value("SELECT COALESCE(MAX(id), 0) + 1 FROM mgmt_rt_region_entries");
		c.update("INSERT INTO mgmt_rt_region_entries (id, domain, start_ip, end_ip) VALUES (?, ?, ?, ?)", id, c.string(2),
			start < 0 ? null : Long.valueOf(start), start < 0 ? null : Long.valueOf(c.string(4).trim()));
		c.update("INSERT INTO mgmt_rt_region_mapping VALUES (?, ?)", c.string(1), id);
		c.result(Integer.valueOf(0));
	}

	/**
	 * (target, type, period, metric; OUT cursor 5 each web server of the target and its members
	 * with its average response time, average server time and hits), by web server.
	 */
	public static void getoverallwebfarmperf(Call c) throws SQLException
	{
		c.cursor(5, "SELECT r.webserver_name, " + dec("AVG(r.elapsed_time)") + ", " + dec("AVG(r.server_latency_time)") + ", COUNT(*)"
			+ " FROM mgmt_rt_metrics_raw r, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND (r.target_guid = t.target_guid"
			+ " OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_guid = t.target_guid))"
			+ " AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER) GROUP BY r.webserver_name ORDER BY r.webserver_name",
			c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))));
	}

	/**
	 * (target, type, period, metric, by byUrl/byDom/byIp/byReg, the item; OUT its statistics: for a URL
	 * (URL, name: its watch list name or itself, average, average server time, hits, minimum, maximum,
	 * standard deviation, -, -, -, address, true where it is watched), else (-, name, average, ..., deviation)).
	 */
	public static void getstatsobj(Call c) throws SQLException
	{
		String by = c.string(5);
		boolean url = !"byDom".equals(by) && !"byIp".equals(by) && !"byReg".equals(by);
		String item = emd_chronos_analyze.item(url ? "url" : "byDom".equals(by) ? "domain" : "byIp".equals(by) ? "visitor" : "region");
		String watched = "(SELECT MIN(w.display_name) FROM mgmt_rt_urls w WHERE w.target_guid = t.target_guid AND w.url_filename = " + item + ")";
		java.util.List rows = c.rows("SELECT " + (url ? item : "NULL") + ", " + (url ? "COALESCE(" + watched + ", " + item + ")" : item) + ", "
			+ dec("AVG(r.elapsed_time)") + ", " + dec("AVG(r.server_latency_time)") + ", COUNT(*), " + dec("MIN(r.elapsed_time)") + ", "
			+ dec("MAX(r.elapsed_time)") + ", " + dec("STDDEV_SAMP(r.elapsed_time)") + ", NULL, NULL, NULL, " + (url ? item : "NULL") + ", "
			+ (url ? "CASE WHEN " + watched + " IS NULL THEN 'false' ELSE 'true' END" : "NULL") + " FROM mgmt_rt_metrics_raw r, mgmt_targets t"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND (r.target_guid = t.target_guid OR r.target_guid IN (SELECT m.member_target_guid"
			+ " FROM mgmt_target_memberships m WHERE m.composite_target_guid = t.target_guid)) AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)"
			+ " AND " + item + " = ? GROUP BY " + item + ", t.target_guid", c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))),
			c.string(6));
		c.out(7, rows.isEmpty() ? null : new oracle.sql.STRUCT(null, c.conn(), (Object[]) rows.get(0)));
	}
}
