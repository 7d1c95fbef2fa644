// Stand-in for the repository's PL/SQL package EMD_CHRONOS_ANALYZE: the end-user performance
// analysis of a web site or web server, over the response times its agents uploaded
// (mgmt_rt_metrics_raw), by URL, visitor domain, visitor, region (mgmt_rt_regions and their
// entries) or web server.
package plsql;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.List;

public class emd_chronos_analyze
{
	/** The most rows a report shows. */
	static final int MAX_ROWS = 500;

	/** Each axis's item of a row r of mgmt_rt_metrics_raw. */
	static String item(String axis)
	{
		if ("domain".equalsIgnoreCase(axis))
			return "r.visitor_domain";
		if ("visitor".equalsIgnoreCase(axis))
			return "r.visitor_ip";
		if ("webserver".equalsIgnoreCase(axis))
			return "r.webserver_name";
		if ("region".equalsIgnoreCase(axis))
			return "(SELECT MIN(g.region_name) FROM mgmt_rt_regions g JOIN mgmt_rt_region_mapping m ON m.region_guid = g.region_guid"
				+ " JOIN mgmt_rt_region_entries e ON e.id = m.id WHERE g.target_guid = t.target_guid"
				+ " AND (e.domain IN (r.visitor_domain, r.visitor_ip) OR r.visitor_ip LIKE e.domain || '.%'))";
		return "r.url_filename";
	}

	/**
	 * (target, type, domain, web server, region, URL and visitor filters, axis, search string;
	 * OUT most rows, last and first collection time, cursor, status, message): each item of the
	 * axis with its samples, average, maximum and standard deviation of the response time and of
	 * the server's time, over the target's rows and its members' that the filters keep.
	 */
	public static void chronos_get_analyze_data(Call c) throws SQLException
	{
		String from = " FROM mgmt_rt_metrics_raw r, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND (r.target_guid = t.target_guid OR r.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m"
			+ " WHERE m.composite_target_name = t.target_name AND m.composite_target_type = t.target_type))";
		List params = new ArrayList();
		params.add(c.string(1));
		params.add(c.string(2));
		String[] axes = { "domain", "webserver", "region", "url", "visitor" };
		for (int a = 0; a < axes.length; a++)
		{
			Object[] filter = c.array(3 + a);
			if (filter.length == 0)
				continue;
			from += " AND " + item(axes[a]) + " IN (";
			for (int i = 0; i < filter.length; i++)
			{
				Object e = filter[i];
				e = e instanceof Object[] ? ((Object[]) e)[0] : e instanceof Struct ? ((Struct) e).getAttributes()[0] : e;
				from += (i == 0 ? "?" : ", ?");
				params.add(e);
			}
			from += ")";
		}
		String rows = "(SELECT " + item(c.string(8)) + " item_name, r.elapsed_time, r.server_latency_time, r.collection_timestamp" + from + ")";
		String where = "";
		if (c.string(9) != null && c.string(9).length() > 0)
		{
			where = " WHERE UPPER(item_name) LIKE ?";
			params.add("%" + c.string(9).toUpperCase() + "%");
		}
		Object[] p = params.toArray();
		Object[] range = (Object[]) c.rows("SELECT MAX(collection_timestamp), MIN(collection_timestamp) FROM " + rows + where, p).get(0);
		c.out(10, Integer.valueOf(MAX_ROWS));
		c.out(11, range[0]);
		c.out(12, range[1]);
		c.cursor(13, "SELECT item_name, COUNT(*), AVG(elapsed_time) / 1000.0, MAX(elapsed_time) / 1000.0, STDDEV_POP(elapsed_time) / 1000.0,"
			+ " AVG(server_latency_time) / 1000.0, MAX(server_latency_time) / 1000.0, STDDEV_POP(server_latency_time) / 1000.0 FROM " + rows + where
			+ " GROUP BY item_name ORDER BY 2 DESC, 1 FETCH FIRST " + MAX_ROWS + " ROWS ONLY", p);
		boolean found = c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", c.string(1), c.string(2)) != null;
		c.out(14, Integer.valueOf(found ? 1 : 0));
		c.out(15, found ? null : "Target " + c.string(1) + " (" + c.string(2) + ") does not exist");
	}
}
