// Stand-in for the repository's PL/SQL package EMD_MNTR_USER: end-user performance of a web site
// or web cache by URL, visitor domain, visitor address or region, over the response times its
// agents upload (mgmt_rt_metrics_raw) on the target and its members.
package plsql;

import java.sql.SQLException;

public class emd_mntr_user
{
	/**
	 * (target, type, period byDay/byWeek/byMonth, metric, by byUrl/byDom/byIp/byReg, stat showPerf
	 * / showServTime / showPerfTotalTime / showLoad, name filter (LIKE) or null, minimum hits; OUT the minimum hits
	 * the rows keep, cursor of the items with at least those hits: (name, [URL, address,] hits, average,
	 * average server time, minimum, maximum, standard deviation, total time, web site)), slowest,
	 * slowest server, most total time or most hits first.
	 */
	public static void getrowsbyobjandstat(Call c) throws SQLException
	{
		String by = c.string(5), stat = c.string(6);
		String axis = axis(by), item = emd_chronos_analyze.item(axis);
		Object[] params = { c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(7), c.string(7) };
		String items = "SELECT " + item + " item, COUNT(*) hits, " + dec("AVG(r.elapsed_time)") + " avg_time, " + dec("AVG(r.server_latency_time)")
			+ " srv_time, " + dec("MIN(r.elapsed_time)") + " min_time, " + dec("MAX(r.elapsed_time)") + " max_time, "
			+ dec("STDDEV_SAMP(r.elapsed_time)") + " sdev, " + dec("SUM(r.elapsed_time)") + " total_time,"
			+ " MIN(t.target_name) site" + PERIOD + " AND (CAST(? AS VARCHAR) IS NULL OR " + item + " LIKE ?) GROUP BY " + item;
		c.out(9, Integer.valueOf(c.integer(8)));
		String order = "showLoad".equals(stat) ? "hits DESC" : "showPerfTotalTime".equals(stat) ? "total_time DESC"
			: "showServTime".equals(stat) ? "srv_time DESC" : "avg_time DESC";
		Object[] all = { params[0], params[1], params[2], params[3], params[4], Integer.valueOf(c.integer(8)) };
		c.cursor(10, "SELECT item, " + ("url".equals(axis) ? "item, item, " : "") + "hits, avg_time, srv_time, min_time, max_time, sdev,"
			+ " total_time, site FROM (" + items + ") WHERE hits >= ? ORDER BY " + order + ", item", all);
	}

	/** A time (the rows' milliseconds) in seconds, as the pages label it: a plain decimal of three places. */
	static String dec(String expr)
	{
		return "CAST(" + expr + " / 1000.0 AS DECIMAL(20, 3))";
	}

	/** The response times of the target and its members in the period, as FROM and WHERE: binds target, type, days. */
	static final String PERIOD = " FROM mgmt_rt_metrics_raw r, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND (r.target_guid = t.target_guid"
			+ " OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m WHERE m.composite_target_guid = t.target_guid))"
			+ " AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)";

	/** The axis of a by: byDom domain, byIp visitor, byReg region, else url. */
	static String axis(String by)
	{
		return "byDom".equals(by) ? "domain" : "byIp".equals(by) ? "visitor" : "byReg".equals(by) ? "region" : "url";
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
		c.cursor(5, "SELECT r.webserver_name, " + dec("AVG(r.elapsed_time)") + ", " + dec("AVG(r.server_latency_time)") + ", COUNT(*)" + PERIOD
			+ " GROUP BY r.webserver_name ORDER BY r.webserver_name",
			c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))));
	}

	/**
	 * (target, type, period, metric, by, order slowFirst / recentFirst, item; OUT cursor 8 the item's hits on the target and its members:
	 * URL, response time, server time (seconds), submit time, time, operating system and browser with their versions (not recorded: null), item,
	 * visitor address), slowest or latest first.
	 */
	public static void getHitDetails(Call c) throws SQLException
	{
		String by = c.string(5);
		c.cursor(8, "SELECT r.url_filename, r.elapsed_time / 1000.0, r.server_latency_time / 1000.0, CAST(NULL AS DATE), r.collection_timestamp, NULL, NULL, NULL, NULL, "
			+ emd_chronos_analyze.item(axis(by)) + ", r.visitor_ip" + hitsOf(by) + " ORDER BY "
			+ ("recentFirst".equals(c.string(6)) ? "r.collection_timestamp DESC" : "r.elapsed_time DESC"),
			c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(7));
	}

	/** The item's rows of the period on the target and its members, as FROM and WHERE: binds target, type, days, item. */
	static String hitsOf(String by)
	{
		return PERIOD + " AND " + emd_chronos_analyze.item(axis(by)) + " = ?";
	}

	/**
	 * (target, type, period, metric, by, item; OUT 7 the item's statistics: (URL, name, average, average server time, hits, minimum,
	 * maximum, standard deviation, ...), or null without hits).
	 */
	public static void getStatsObj(Call c) throws SQLException
	{
		Object[] r = (Object[]) c.rows("SELECT COUNT(*), " + dec("AVG(r.elapsed_time)") + ", " + dec("AVG(r.server_latency_time)") + ", "
			+ dec("MIN(r.elapsed_time)") + ", " + dec("MAX(r.elapsed_time)") + ", " + dec("STDDEV_SAMP(r.elapsed_time)") + hitsOf(c.string(5)),
			c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(6)).get(0);
		c.out(7, ((Number) r[0]).intValue() == 0 ? null : new oracle.sql.STRUCT(null, c.conn(),
			new Object[] { c.string(6), c.string(6), r[1], r[2], r[0], r[3], r[4], r[5], null, null, null, null, null }));
	}

	/**
	 * (target, type, period, metric, by (byWebserverbyUrl: the URL's web servers), item; OUT cursor 7 (item or web server, hour,
	 * average, average server time, hits)), by hour.
	 */
	public static void getResponseTimeseries(Call c) throws SQLException
	{
		String by = c.string(5), hour = "DATE_TRUNC('HOUR', r.collection_timestamp)";
		boolean web = "byWebserverbyUrl".equals(by);
		String sql = "SELECT " + (web ? "r.webserver_name" : "MAX(CAST(? AS VARCHAR))") + ", " + hour + ", " + dec("AVG(r.elapsed_time)") + ", "
			+ dec("AVG(r.server_latency_time)") + ", COUNT(*)" + hitsOf(by) + " GROUP BY " + (web ? "r.webserver_name, " : "") + hour + " ORDER BY 2, 1";
		Object[] binds = { c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(6) };
		c.cursor(7, sql, web ? binds : new Object[] { c.string(6), binds[0], binds[1], binds[2], binds[3] });
	}

	/** (target, type, period, metric, by, item, distribution type; OUT cursor 8 (response time in whole seconds, hits)). */
	public static void getResponseDist(Call c) throws SQLException
	{
		c.cursor(8, "SELECT CEIL(r.elapsed_time / 1000) s, COUNT(*)" + hitsOf(c.string(5)) + " GROUP BY s ORDER BY s",
			c.string(1), c.string(2), Integer.valueOf(emd_mntr_website.days(c.string(3))), c.string(6));
	}
}
