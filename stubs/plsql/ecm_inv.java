// Stand-in for the repository's PL/SQL package ECM_INV: the inventory summaries of the Deployments
// tab and the home page (eml.ecm.inv): installed software per product, hosts per hardware and per
// operating system, over the hosts' current host configuration snapshots.
package plsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ecm_inv
{
	/** The current host configuration snapshots (alias s) of the hosts in scope. */
	static final String SNAPSHOTS = " mgmt_ecm_snapshot s WHERE" + current();

	static String current() { return " s.is_current = 'Y' AND s.snapshot_type = 'host_configuration'"; }

	/**
	 * The condition that host name column COL is a host of the target (itself a host, a target on
	 * a host, or a group's members); no condition for no target. Its binds are added to params.
	 */
	static String scope(String col, String target, String type, List params)
	{
		if (target == null)
			return "";
		params.add(target);
		params.add(type);
		params.add(target);
		params.add(type);
		params.add(target);
		params.add(type);
		return " AND " + col + " IN (SELECT target_name FROM mgmt_targets WHERE target_name = ? AND target_type = ? AND target_type = 'host'"
			+ " UNION SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?"
			+ " UNION SELECT t.host_name FROM mgmt_target_memberships g JOIN mgmt_targets t ON t.target_guid = g.member_target_guid"
			+ " WHERE g.composite_target_name = ? AND g.composite_target_type = ?)";
	}

	/**
	 * The targets of the types (MGMT_INV_TARGET_LIST_OBJ_ARRAY rows: type, property name, property
	 * value) with their host and home (their OracleHome property): columns target_guid,
	 * target_name, display_name, target_type, host_name, home.
	 */
	static String instances(Object[] types, List params)
	{
		StringBuilder sql = new StringBuilder("SELECT t.target_guid, t.target_name, NVL(t.display_name, t.target_name) display_name,"
			+ " t.target_type, t.host_name, hp.property_value home FROM mgmt_targets t JOIN mgmt_target_properties hp"
			+ " ON hp.target_guid = t.target_guid AND hp.property_name = 'OracleHome' WHERE 1 = 0");
		for (int i = 0; i < types.length; i++)
		{
			Object[] tt = (Object[]) types[i];
			sql.append(" OR t.target_type = ?");
			params.add(tt[0]);
			if (tt.length > 2 && tt[1] != null)
			{
				sql.append(" AND EXISTS (SELECT 1 FROM mgmt_target_properties p WHERE p.target_guid = t.target_guid"
					+ " AND p.property_name = ? AND p.property_value = ?)");
				params.add(tt[1]);
				params.add(tt[2]);
			}
		}
		return sql.toString();
	}

	/** The condition that map row m is of one of the types. */
	static String mapped(Object[] types, List params)
	{
		StringBuilder sql = new StringBuilder(" AND m.target_type IN (NULL");
		for (int i = 0; i < types.length; i++)
		{
			sql.append(", ?");
			params.add(((Object[]) types[i])[0]);
		}
		return sql.append(")").toString();
	}

	/**
	 * The homes (alias c, with their host s.target_name) of the hosts in scope holding component p
	 * of a type's components (map m), with the targets i of those types that run from each.
	 */
	static String homes(Object[] types, String target, String type, List params)
	{
		List inst = new ArrayList();
		String instances = instances(types, inst);
		List where = new ArrayList();
		String sql = " FROM mgmt_ecm_snapshot s JOIN mgmt_inv_container c ON c.snapshot_guid = s.snapshot_guid"
			+ " JOIN mgmt_inv_component p ON p.container_guid = c.container_guid"
			+ " JOIN mgmt_target_type_component_map m ON m.component_name = p.name"
			+ " LEFT JOIN (" + instances + ") i ON i.host_name = s.target_name AND i.home = c.container_location AND i.target_type = m.target_type"
			+ " LEFT JOIN mgmt_inv_patch pa ON pa.container_guid = c.container_guid"
			+ " WHERE" + current() + mapped(types, where)
			+ scope("s.target_name", target, type, where);
		params.addAll(inst);
		params.addAll(where);
		return sql;
	}

	static int count(Call c, String sql, List params) throws SQLException
	{
		return ((Number) c.value(sql, params.toArray())).intValue();
	}

	/** The number of CSA clients (the client system analyzer's collections). */
	static int clients(Call c) throws SQLException
	{
		return ((Number) c.value("SELECT COUNT(*) FROM mgmt$csa_clients")).intValue();
	}

	/**
	 * Installed software of the target types: a row per product and version (product_name,
	 * product_version, num_instances, num_installs, patched YES/NO); OUT the targets of those
	 * types, the hosts in scope whose collection failed, the CSA clients.
	 */
	public static void get_inv_sw_info(Call c) throws SQLException
	{
		Object[] types = c.array(4);
		List params = new ArrayList();
		String homes = homes(types, c.string(2), c.string(3), params);
		c.cursor(1, "SELECT p.external_name product_name, p.version product_version,"
			+ " COUNT(DISTINCT i.target_guid) num_instances, COUNT(DISTINCT c.container_guid) num_installs,"
			+ " CASE WHEN COUNT(pa.container_guid) > 0 THEN 'YES' ELSE 'NO' END patched" + homes
			+ " GROUP BY p.external_name, p.version ORDER BY p.external_name, p.version", params.toArray());
		List p = new ArrayList();
		String inst = instances(types, p);
		c.out(5, Integer.valueOf(count(c, "SELECT COUNT(*) FROM (" + inst + ") i WHERE 1 = 1" + scope("i.host_name", c.string(2), c.string(3), p), p)));
		c.out(6, Integer.valueOf(failed(c, c.string(2), c.string(3))));
		c.out(7, Integer.valueOf(clients(c)));
	}

	/** The hosts in scope whose current snapshot tells of a failed collection. */
	static int failed(Call c, String target, String type) throws SQLException
	{
		List p = new ArrayList();
		String sql = "SELECT COUNT(DISTINCT s.target_name) FROM" + SNAPSHOTS + scope("s.target_name", target, type, p)
			+ " AND EXISTS (SELECT 1 FROM mgmt_ecm_snap_component_info ci WHERE ci.snapshot_guid = s.snapshot_guid"
			+ " AND ci.collection_status = 'COLLECTION_FAILED')";
		return count(c, sql, p);
	}

	/** OUT 4, 5, 6: the hosts in scope, those of them with a current snapshot, the CSA clients. */
	static void hosts(Call c) throws SQLException
	{
		List p = new ArrayList();
		c.out(4, Integer.valueOf(count(c, "SELECT COUNT(*) FROM mgmt_targets h WHERE h.target_type = 'host'"
			+ scope("h.target_name", c.string(2), c.string(3), p), p)));
		p.clear();
		c.out(5, Integer.valueOf(count(c, "SELECT COUNT(DISTINCT s.target_name) FROM" + SNAPSHOTS
			+ scope("s.target_name", c.string(2), c.string(3), p), p)));
		c.out(6, Integer.valueOf(clients(c)));
	}

	/** Hosts per hardware: sc (system configuration), ma (machine architecture), co (hosts). */
	public static void get_inv_hw_info(Call c) throws SQLException
	{
		List p = new ArrayList();
		c.cursor(1, "SELECT hw.system_config sc, hw.machine_architecture ma, COUNT(DISTINCT s.target_name) co"
			+ " FROM mgmt_hc_hardware_master hw," + SNAPSHOTS + " AND s.snapshot_guid = hw.snapshot_guid"
			+ scope("s.target_name", c.string(2), c.string(3), p)
			+ " GROUP BY hw.system_config, hw.machine_architecture ORDER BY 1, 2", p.toArray());
		hosts(c);
	}

	/** Hosts per operating system: name, base_version, update_level, num_hosts, patched YES/NO. */
	public static void get_inv_os_info(Call c) throws SQLException
	{
		List p = new ArrayList();
		c.cursor(1, "SELECT o.name, o.base_version, o.update_level, COUNT(DISTINCT s.target_name) num_hosts,"
			+ " CASE WHEN COUNT(oc.name) > 0 THEN 'YES' ELSE 'NO' END patched"
			+ " FROM mgmt_hc_os_summary o JOIN mgmt_ecm_snapshot s ON s.snapshot_guid = o.snapshot_guid"
			+ " LEFT JOIN mgmt_hc_os_components oc ON oc.snapshot_guid = s.snapshot_guid AND oc.type = 'Patch'"
			+ " WHERE" + current() + scope("s.target_name", c.string(2), c.string(3), p)
			+ " GROUP BY o.name, o.base_version, o.update_level ORDER BY 1, 2, 3", p.toArray());
		hosts(c);
	}
}
