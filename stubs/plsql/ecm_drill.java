// Stand-in for the repository's PL/SQL package ECM_DRILL: the drill-downs of the inventory
// summaries (eml.ecm.inv): a product's instances, installations and interim patches, the hosts of
// a hardware or an operating system and its patches, over the hosts' current snapshots.
package plsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ecm_drill
{
	/** Whether the critical patch advisories name the home (alias c) of host s.target_name. */
	static final String ADVISORY = " CASE WHEN EXISTS (SELECT 1 FROM mgmt_bug_adv_home_patch a WHERE a.host_name = s.target_name"
		+ " AND a.home_location = c.container_location) THEN TRUE ELSE FALSE END has_advisory";

	/** The homes of a product (external name, version) in scope: a row per home. */
	static void homes(Call c, int version, int component, int target, String having, Object patch) throws SQLException
	{
		List p = new ArrayList();
		String from = ecm_inv.homes(c.array(c.count()), c.string(target), c.string(target + 1), p);
		p.add(c.string(component));
		p.add(c.string(version));
		String sql = "SELECT DISTINCT NVL(s.display_target_name, s.target_name) display_target_name, s.target_name, c.container_name,"
			+ " c.container_location," + ADVISORY + from + " AND p.external_name = ? AND p.version = ?";
		if (having != null)
		{
			sql += having;
			p.add(patch);
		}
		c.cursor(1, sql + " ORDER BY 2, 4", p.toArray());
	}

	/** The targets of the types that run from the product's homes. */
	public static void sw_targets_drill(Call c) throws SQLException
	{
		List p = new ArrayList();
		String from = ecm_inv.homes(c.array(6), c.string(4), c.string(5), p);
		p.add(c.string(2));
		p.add(c.string(3));
		c.cursor(1, "SELECT DISTINCT i.display_name, i.target_name, i.host_name, NVL(s.display_target_name, s.target_name) display_target_name,"
			+ " c.container_name, c.container_location, i.target_type," + ADVISORY + from
			+ " AND i.target_guid IS NOT NULL AND p.external_name = ? AND p.version = ? ORDER BY 2", p.toArray());
	}

	public static void sw_installs_drill(Call c) throws SQLException
	{
		homes(c, 2, 3, 4, null, null);
	}

	static final String PATCHED = " EXISTS (SELECT 1 FROM mgmt_inv_patch x WHERE x.container_guid = c.container_guid AND x.id = ?)";

	public static void sw_with_patch_drill(Call c) throws SQLException
	{
		homes(c, 2, 3, 5, " AND" + PATCHED, c.string(4));
	}

	public static void sw_no_patch_drill(Call c) throws SQLException
	{
		homes(c, 2, 3, 5, " AND NOT" + PATCHED, c.string(4));
	}

	/** The interim patches of the product's homes (id, count of homes); OUT 2 its homes. */
	public static void sw_patches_drill(Call c) throws SQLException
	{
		List p = new ArrayList();
		String from = ecm_inv.homes(c.array(7), c.string(5), c.string(6), p);
		p.add(c.string(4));
		p.add(c.string(3));
		Object[] args = p.toArray();
		c.cursor(1, "SELECT pa.id, COUNT(DISTINCT c.container_guid) count" + from
			+ " AND p.external_name = ? AND p.version = ? AND pa.id IS NOT NULL GROUP BY pa.id ORDER BY 1", args);
		c.out(2, c.value("SELECT COUNT(DISTINCT c.container_guid)" + from + " AND p.external_name = ? AND p.version = ?", args));
	}

	/** The hosts in scope (hostname, osname, hwname) matching the condition on o, hw and s. */
	static void hosts(Call c, String where, List p, int target) throws SQLException
	{
		String sql = "SELECT s.target_name hostname, TRIM(o.name || ' ' || o.base_version || ' ' || NVL(o.update_level, '')) osname,"
			+ " TRIM(NVL(hw.system_config, '') || ' ' || NVL(hw.machine_architecture, '')) hwname"
			+ " FROM mgmt_ecm_snapshot s LEFT JOIN mgmt_hc_os_summary o ON o.snapshot_guid = s.snapshot_guid"
			+ " LEFT JOIN mgmt_hc_hardware_master hw ON hw.snapshot_guid = s.snapshot_guid WHERE" + ecm_inv.current() + where;
		c.cursor(1, sql + ecm_inv.scope("s.target_name", c.string(target), c.string(target + 1), p) + " ORDER BY 1", p.toArray());
	}

	static List list(Object... values) { return new ArrayList(java.util.Arrays.asList(values)); }

	public static void hw_hosts_drill(Call c) throws SQLException
	{
		hosts(c, " AND NVL(hw.system_config, ' ') = NVL(?, ' ') AND NVL(hw.machine_architecture, ' ') = NVL(?, ' ')",
			list(c.string(2), c.string(3)), 4);
	}

	static final String OS = " AND o.name = ? AND o.base_version = ? AND NVL(o.update_level, ' ') = NVL(?, ' ')";

	public static void os_hosts_drill(Call c) throws SQLException
	{
		hosts(c, OS, list(c.string(2), c.string(3), c.string(4)), 5);
	}

	static final String OS_PATCHED = " EXISTS (SELECT 1 FROM mgmt_hc_os_components x WHERE x.snapshot_guid = s.snapshot_guid"
		+ " AND x.type = 'Patch' AND x.name = ?)";

	public static void os_with_patch_drill(Call c) throws SQLException
	{
		hosts(c, OS + " AND" + OS_PATCHED, list(c.string(2), c.string(3), c.string(4), c.string(5)), 6);
	}

	public static void os_no_patch_drill(Call c) throws SQLException
	{
		hosts(c, OS + " AND NOT" + OS_PATCHED, list(c.string(2), c.string(3), c.string(4), c.string(5)), 6);
	}

	/** The patches of the operating system's hosts (name, instcount); OUT 2 its hosts. */
	public static void os_patches_drill(Call c) throws SQLException
	{
		List p = list(c.string(3), c.string(4), c.string(5));
		String from = " FROM mgmt_ecm_snapshot s JOIN mgmt_hc_os_summary o ON o.snapshot_guid = s.snapshot_guid WHERE" + ecm_inv.current()
			+ OS + ecm_inv.scope("s.target_name", c.string(6), c.string(7), p);
		c.cursor(1, "SELECT x.name, COUNT(DISTINCT s.target_name) instcount" + from.replace(" WHERE",
			" JOIN mgmt_hc_os_components x ON x.snapshot_guid = s.snapshot_guid AND x.type = 'Patch' WHERE")
			+ " GROUP BY x.name ORDER BY 1", p.toArray());
		c.out(2, c.value("SELECT COUNT(DISTINCT s.target_name)" + from, p.toArray()));
	}
}
