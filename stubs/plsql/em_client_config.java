// Stand-in for the repository's PL/SQL package EM_CLIENT_CONFIG: the clients of applications and their collected configuration (mgmt_client_config).
package plsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class em_client_config
{
	/** (OUT cursor 1 the applications of the clients), by name. */
	public static void getApplications(Call c) throws SQLException
	{
		c.cursor(1, "SELECT DISTINCT application FROM mgmt_client_config ORDER BY application");
	}

	/** The group column of a group type: subnet or domain. */
	static String group(String type)
	{
		return "domain".equals(type) ? "client_domain" : "net_subnet";
	}

	/** The clients' condition of the filters (application, group, group type, client node, OS user, address) from argument i; empty ones are none. */
	static String where(Call c, int i, List params) throws SQLException
	{
		String[] cols = { "application", group(c.string(i + 2)), null, "client_node", "os_userid", "net_ipaddress" };
		StringBuilder w = new StringBuilder(" WHERE 1 = 1");
		for (int k = 0; k < cols.length; k++)
		{
			String v = cols[k] == null ? null : c.string(i + k);
			if (v != null && v.length() > 0)
			{
				w.append(" AND ").append(cols[k]).append(" LIKE ?");
				params.add(v);
			}
		}
		return w.toString();
	}

	/** (application, group type; OUT cursor 3 each group: latency average, deviation, minimum, maximum, throughput average, clients). */
	public static void getGroupByStats(Call c) throws SQLException
	{
		String g = group(c.string(2)), app = c.string(1);
		boolean all = app == null || app.isEmpty();
		c.cursor(3, "SELECT " + g + ", AVG(net_latency), STDDEV_SAMP(net_latency), MIN(net_latency), MAX(net_latency), AVG(net_measuredrate),"
			+ " COUNT(*) FROM mgmt_client_config" + (all ? "" : " WHERE application = ?") + " GROUP BY " + g + " ORDER BY " + g,
			all ? new Object[0] : new Object[] { app });
	}

	/** (application, group, group type, client node, OS user, address; OUT cursor 7 the clients' statistics). */
	public static void getIpStats(Call c) throws SQLException
	{
		List params = new ArrayList();
		c.cursor(7, "SELECT client_node, net_ipaddress, os_userid, inst_sname, net_latency, net_measuredrate, hw_clockspeed_mhz, hw_total_memory,"
			+ " hw_avail_diskspace, ROUND(100 - 100 * hw_avail_diskspace / NULLIF(hw_total_diskspace, 0)), sw_os_name FROM mgmt_client_config"
			+ where(c, 1, params) + " ORDER BY client_node, os_userid", params.toArray());
	}

	/** (application, client node, OS user, group, group type; OUT cursor 6 the client's configuration, a column a property). */
	public static void getHostProperties(Call c) throws SQLException
	{
		String app = c.string(1);
		c.cursor(6, "SELECT * FROM mgmt_client_config WHERE client_node = ? AND os_userid = ?" + (app == null || app.isEmpty() ? "" : " AND application = ?"),
			app == null || app.isEmpty() ? new Object[] { c.string(2), c.string(3) } : new Object[] { c.string(2), c.string(3), app });
	}

	/** The clients by a value (filters as getIpStats; OUT cursor 7 each value and its clients). */
	static void dist(Call c, String value) throws SQLException
	{
		List params = new ArrayList();
		c.cursor(7, "SELECT TO_CHAR(v), COUNT(*) FROM (SELECT " + value + " v FROM mgmt_client_config" + where(c, 1, params)
			+ ") WHERE v IS NOT NULL GROUP BY v ORDER BY v", params.toArray());
	}

	public static void getCPUDistribution(Call c) throws SQLException
	{
		dist(c, "hw_clockspeed_mhz");
	}

	public static void getMemoryDistribution(Call c) throws SQLException
	{
		dist(c, "hw_total_memory");
	}

	public static void getTotalDiskDistribution(Call c) throws SQLException
	{
		dist(c, "hw_total_diskspace");
	}

	public static void getFreeDiskDistribution(Call c) throws SQLException
	{
		dist(c, "hw_avail_diskspace");
	}

	public static void getPctFreeDiskDistribution(Call c) throws SQLException
	{
		dist(c, "ROUND(100 * hw_avail_diskspace / NULLIF(hw_total_diskspace, 0))");
	}

	public static void getPctUsedDiskDistribution(Call c) throws SQLException
	{
		dist(c, "ROUND(100 - 100 * hw_avail_diskspace / NULLIF(hw_total_diskspace, 0))");
	}

	public static void getNetLatencyDistribution(Call c) throws SQLException
	{
		dist(c, "net_latency");
	}

	public static void getNetThroughputDistribution(Call c) throws SQLException
	{
		dist(c, "net_measuredrate");
	}

	/** (filters as getIpStats, byBrowser or byOS; OUT cursor 8 each browser or operating system and its clients). */
	public static void getUseBy(Call c) throws SQLException
	{
		List params = new ArrayList();
		String v = "byOS".equals(c.string(7)) ? "sw_os_name" : "sw_browser_type";
		c.cursor(8, "SELECT " + v + ", COUNT(*) FROM mgmt_client_config" + where(c, 1, params) + " GROUP BY " + v + " ORDER BY " + v, params.toArray());
	}
}
