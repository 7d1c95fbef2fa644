// Stand-in for the repository's PL/SQL package HOST_CONFIG_COMPARISON: a host's current host
// configuration snapshot (eml.ecm.track), and the comparison of two hosts' configurations.
package plsql;

import java.sql.SQLException;
import java.util.UUID;

public class host_config_comparison
{
	/** The snapshot of the file of that name loaded in the session given, else the current host configuration of the host of that name. */
	public static void get_curr_host_or_file_guid(Call c) throws SQLException
	{
		Object guid = c.in(2) == null ? null
			: c.value("SELECT file_contents_guid FROM mgmt_ecm_loaded_files WHERE session_id = ? AND filename = ?", c.in(2), c.string(1));
		if (guid == null)
			guid = c.value("SELECT snapshot_guid FROM mgmt_ecm_snapshot WHERE snapshot_type = 'host_configuration' AND is_current = 'Y'"
				+ " AND target_type = 'host' AND (target_name = ? OR display_target_name = ?)", c.string(1), c.string(1));
		c.result(guid);
	}

	/** Keeps the comparison of the two snapshots (hex GUIDs); its GUID. */
	public static void compare_hc_and_save(Call c) throws SQLException
	{
		byte[] guid = java.util.HexFormat.of().parseHex(UUID.randomUUID().toString().replace("-", ""));
		c.update("INSERT INTO mgmt_hc_comparisons VALUES (?, HEXTORAW(?), HEXTORAW(?), ?, SYSDATE)", guid, c.string(1), c.string(2),
			c.string(3));
		c.result(guid);
	}

	/** The comparison's two snapshots, left then right; an error where there is none. */
	static Object[] sides(Call c) throws SQLException
	{
		java.util.List rows = c.rows("SELECT lhs_snapshot_guid, rhs_snapshot_guid FROM mgmt_hc_comparisons WHERE comparison_guid = ?", c.in(1));
		if (rows.isEmpty())
			throw Call.error(-20000, "No comparison " + c.string(1));
		return (Object[]) rows.get(0);
	}

	static final String SIDE = " FROM mgmt_ecm_snapshot s LEFT JOIN mgmt_ecm_loaded_files f ON f.file_contents_guid = s.snapshot_guid"
		+ " LEFT JOIN mgmt_hc_os_summary o ON o.snapshot_guid = s.snapshot_guid LEFT JOIN mgmt_hc_hardware_master h ON h.snapshot_guid = s.snapshot_guid"
		+ " WHERE s.snapshot_guid = k.";

	/** Name, left and right value of the comparison's properties: target, file, time, operating system and hardware; none for no comparison. */
	public static void get_comparison_properties(Call c) throws SQLException
	{
		String[][] props = { { "TargetName", "s.target_name" }, { "FileName", "f.filename" },
			{ "TargetTimestamp", "TO_CHAR(s.start_timestamp, 'YYYY-MM-DD HH24:MI:SS')" },
			{ "OsSummary", "TRIM(o.vendor_name || ' ' || o.name || ' ' || o.base_version || ' ' || o.update_level)" },
			{ "HwSummary", "TRIM(h.vendor_name || ' ' || h.system_config)" } };
		StringBuilder sql = new StringBuilder();
		java.util.List p = new java.util.ArrayList();
		for (int i = 0; i < props.length; i++)
		{
			sql.append(i == 0 ? "" : " UNION ALL ").append("SELECT '").append(props[i][0]).append("', (SELECT ").append(props[i][1])
				.append(SIDE).append("lhs_snapshot_guid), (SELECT ").append(props[i][1]).append(SIDE)
				.append("rhs_snapshot_guid) FROM mgmt_hc_comparisons k WHERE k.comparison_guid = ?");
			p.add(c.in(1));
		}
		c.cursor(2, sql.toString(), p.toArray());
	}

	/** The tables and compared columns of the hardware (0) and of the operating system (1). */
	static final String[][][] PARTS = {
		{ { "mgmt_hc_hardware_master", "system_config, vendor_name, cpu_count, memory_size_in_mb, machine_architecture, local_disk_space_in_gb,"
			+ " clock_freq_in_mhz, cpu_board_count, iocard_count, fan_count, power_supply_count" },
		  { "mgmt_hc_cpu_details", "freq_in_mhz, vendor_name, impl, ecache_in_mb, revision, mask" },
		  { "mgmt_hc_iocard_details", "bus, vendor_name, freq_in_mhz, name, revision" },
		  { "mgmt_hc_nic_details", "name, flags, max_transfer_unit, mask, mac_address" } },
		{ { "mgmt_hc_os_summary", "name, vendor_name, base_version, distributor_version, update_level, max_swap_space_in_mb, address_length_in_bits" },
		  { "mgmt_hc_os_properties", "type, name, \"VALUE\"" },
		  { "mgmt_hc_fs_mount_details", "resource_name, mount_location, type, mount_options" },
		  { "mgmt_hc_os_components", "name, type, version, description" } } };

	/**
	 * Whether the part's rows of the two snapshots differ: 0 the same, 1 different; -1 where the
	 * part's collection failed on either side, the errors its collection messages.
	 */
	public static void get_comparison_summary_result(Call c) throws SQLException
	{
		Object[] g = sides(c);
		String[][] part = PARTS[c.integer(2) == 1 ? 1 : 0];
		String errors = "SELECT NVL(collection_message, collection_status) FROM mgmt_ecm_snap_component_info"
			+ " WHERE snapshot_guid IN (?, ?) AND component_name = ? AND collection_status = 'COLLECTION_FAILED'";
		String component = c.integer(2) == 1 ? "oracle.os_software" : "oracle.hardware";
		c.cursor(4, errors, g[0], g[1], component);
		if (c.value(errors, g[0], g[1], component) != null)
		{
			c.out(3, Integer.valueOf(-1));
			return;
		}
		int differ = 0;
		for (int i = 0; i < part.length; i++)
		{
			String q = "SELECT " + part[i][1] + " FROM " + part[i][0] + " WHERE snapshot_guid = ?";
			differ += ((Number) c.value("SELECT COUNT(*) FROM ((" + q + " EXCEPT " + q + ") UNION ALL (" + q + " EXCEPT " + q + "))",
				g[0], g[1], g[1], g[0])).intValue();
		}
		c.out(3, Integer.valueOf(differ == 0 ? 0 : 1));
	}

	/** How the counts of an item on the left (l) and the right (r) compare. */
	static final String RESULT = "CASE WHEN l = 0 THEN 'RIGHT_ONLY' WHEN r = 0 THEN 'LEFT_ONLY' WHEN l = r THEN 'SAME' ELSE 'DIFFERENT' END";

	/** The top-level Oracle products of the two snapshots' homes: result, product, version, count on the left, on the right. */
	public static void get_oracle_comp_summary(Call c) throws SQLException
	{
		Object[] g = sides(c);
		c.cursor(2, "SELECT " + RESULT + ", name, version, l, r FROM (SELECT p.external_name name, p.version,"
			+ " SUM(CASE WHEN h.snapshot_guid = ? THEN 1 ELSE 0 END) l, SUM(CASE WHEN h.snapshot_guid = ? THEN 1 ELSE 0 END) r"
			+ " FROM mgmt_inv_component p JOIN mgmt_inv_container h ON h.container_guid = p.container_guid"
			+ " WHERE h.snapshot_guid IN (?, ?) AND p.is_top_level = 'Y' GROUP BY p.external_name, p.version) ORDER BY 2, 3",
			g[0], g[1], g[0], g[1]);
	}

	/** The other vendors' products of the two snapshots: result, product, version, vendor, count on the left, on the right. */
	public static void get_os_reg_sw_comp_summary(Call c) throws SQLException
	{
		Object[] g = sides(c);
		c.cursor(2, "SELECT " + RESULT + ", name, version, vendor_name, l, r FROM (SELECT name, version, vendor_name,"
			+ " SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) l, SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) r"
			+ " FROM mgmt_hc_vendor_sw_summary WHERE snapshot_guid IN (?, ?) GROUP BY name, version, vendor_name) ORDER BY 2, 3",
			g[0], g[1], g[0], g[1]);
	}

	/** Each hardware item of the two snapshots that either has: SAME or DIFFERENT, its column, its value on the left, on the right ('-' for none). */
	public static void get_hw_master_comparison_dtls(Call c) throws SQLException
	{
		Object[] g = sides(c);
		String[] cols = { "SYSTEM_CONFIG", "VENDOR_NAME", "MACHINE_ARCHITECTURE", "CLOCK_FREQ_IN_MHZ", "MEMORY_SIZE_IN_MB", "CPU_COUNT",
			"CPU_BOARD_COUNT", "IOCARD_COUNT", "LOCAL_DISK_SPACE_IN_GB", "FAN_COUNT", "POWER_SUPPLY_COUNT" };
		StringBuilder sql = new StringBuilder();
		java.util.List p = new java.util.ArrayList();
		for (int i = 0; i < cols.length; i++)
		{
			String l = "(SELECT TO_CHAR(" + cols[i] + ") FROM mgmt_hc_hardware_master WHERE snapshot_guid = ?)";
			sql.append(i == 0 ? "" : " UNION ALL ").append("SELECT CASE WHEN l IS NOT DISTINCT FROM r THEN 'SAME' ELSE 'DIFFERENT' END, '")
				.append(cols[i]).append("', NVL(l, '-'), NVL(r, '-') FROM (SELECT ").append(l).append(" l, ").append(l)
				.append(" r FROM dual) WHERE l IS NOT NULL OR r IS NOT NULL");
			p.add(g[0]);
			p.add(g[1]);
		}
		c.cursor(2, sql.toString(), p.toArray());
	}

	/** The rows of a table of the two snapshots by their values: result, each column's name and value, count on the left, on the right. */
	static void rows(Call c, String table, String[] cols) throws SQLException
	{
		Object[] g = sides(c);
		StringBuilder pairs = new StringBuilder(), list = new StringBuilder();
		for (int i = 0; i < cols.length; i++)
		{
			pairs.append(", '").append(cols[i]).append("', ").append(cols[i]);
			list.append(i == 0 ? "" : ", ").append(cols[i]);
		}
		c.cursor(2, "SELECT " + RESULT + pairs + ", l, r FROM (SELECT " + list + ", SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) l,"
			+ " SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) r FROM " + table + " WHERE snapshot_guid IN (?, ?) GROUP BY " + list
			+ ") ORDER BY 1", g[0], g[1], g[0], g[1]);
	}

	public static void get_cpu_comparison_dtls(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_cpu_details", new String[] { "VENDOR_NAME", "FREQ_IN_MHZ", "ECACHE_IN_MB", "IMPL", "REVISION", "MASK" });
	}

	public static void get_iocard_comparison_dtls(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_iocard_details", new String[] { "NAME", "VENDOR_NAME", "FREQ_IN_MHZ", "BUS", "REVISION" });
	}

	public static void get_nic_comparison_dtls(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_nic_details", new String[] { "NAME", "MAX_TRANSFER_UNIT", "MASK", "FLAGS" });
	}

	/** The rows of a table of the two snapshots by their key: result (no SAME), the key, the value on the left, on the right ('-' for none). */
	static String diff(String table, String keys, String val, String where)
	{
		return "SELECT * FROM (SELECT CASE WHEN l = 0 THEN 'RIGHT_ONLY' WHEN r = 0 THEN 'LEFT_ONLY' WHEN lv IS NOT DISTINCT FROM rv THEN 'SAME'"
			+ " ELSE 'DIFFERENT' END res, " + keys + ", NVL(lv, '-') lv, NVL(rv, '-') rv FROM (SELECT " + keys + ", MAX(CASE WHEN snapshot_guid = ?"
			+ " THEN " + val + " END) lv, MAX(CASE WHEN snapshot_guid = ? THEN " + val + " END) rv, SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) l,"
			+ " SUM(CASE WHEN snapshot_guid = ? THEN 1 ELSE 0 END) r FROM " + table + " WHERE snapshot_guid IN (?, ?)" + where + " GROUP BY " + keys
			+ ")) WHERE res <> 'SAME'";
	}

	/** The binds of diff: the two snapshots three times, then the more given. */
	static Object[] binds(Call c, Object... more) throws SQLException
	{
		Object[] g = sides(c);
		java.util.List p = new java.util.ArrayList(java.util.Arrays.asList(g[0], g[1], g[0], g[1], g[0], g[1]));
		p.addAll(java.util.Arrays.asList(more));
		return p.toArray();
	}

	/** The operating systems' general items: SAME or DIFFERENT, the value on the left, on the right. */
	public static void get_os_general_info(Call c) throws SQLException
	{
		Object[] g = sides(c);
		String[] cols = { "VENDOR_NAME", "NAME", "BASE_VERSION", "DISTRIBUTOR_VERSION", "UPDATE_LEVEL", "ADDRESS_LENGTH_IN_BITS", "MAX_SWAP_SPACE_IN_MB" };
		StringBuilder sql = new StringBuilder();
		java.util.List p = new java.util.ArrayList();
		for (int i = 0; i < cols.length; i++)
		{
			String l = "(SELECT TO_CHAR(" + cols[i] + ") FROM mgmt_hc_os_summary WHERE snapshot_guid = ?)";
			sql.append(i == 0 ? "" : " UNION ALL ").append("SELECT CASE WHEN l IS NOT DISTINCT FROM r THEN 'SAME' ELSE 'DIFFERENT' END,")
				.append(" NVL(l, '-'), NVL(r, '-') FROM (SELECT ").append(l).append(" l, ").append(l).append(" r FROM dual) WHERE l IS NOT NULL OR r IS NOT NULL");
			p.add(g[0]);
			p.add(g[1]);
		}
		c.cursor(2, sql.toString(), p.toArray());
	}

	/** The properties that differ: result, name, source (type), value on the left, on the right. */
	public static void get_os_prop_comparison_dtls(Call c) throws SQLException
	{
		c.cursor(2, "SELECT res, name, type, lv, rv FROM (" + diff("mgmt_hc_os_properties", "type, name", "\"VALUE\"", "") + ") ORDER BY 3, 2", binds(c));
	}

	/** The file systems that differ: result, the key columns' names and values, the mount options (diff_col_name, lhs, rhs). */
	public static void get_fs_comparison_dtls(Call c) throws SQLException
	{
		c.cursor(2, "SELECT res, 'RESOURCE_NAME', resource_name, 'TYPE', type, 'MOUNT_LOCATION', mount_location, 'MOUNT_OPTIONS' diff_col_name,"
			+ " lv lhs, rv rhs FROM (" + diff("mgmt_hc_fs_mount_details", "resource_name, type, mount_location", "mount_options", "") + ")", binds(c));
	}

	/** The components of the type that differ: result, type, name, type, version on the left, on the right. */
	public static void get_os_comp_comparison_dtls(Call c) throws SQLException
	{
		c.cursor(3, "SELECT res, type, name, type, lv, rv FROM (" + diff("mgmt_hc_os_components", "type, name", "version", " AND type = ?")
			+ ") ORDER BY 3", binds(c, c.string(2)));
	}

	/** The operating system patches on one host only: result, type, name. */
	public static void get_os_patch_comparison_dtls(Call c) throws SQLException
	{
		c.cursor(2, "SELECT res, type, name FROM (" + diff("mgmt_hc_os_components", "type, name", "version", " AND type = 'Patch'") + ") ORDER BY 3",
			binds(c));
	}

	/** How many items differ, are on the left only, on the right only: of the properties, the file systems, each component type. */
	public static void get_os_comparison_summary(Call c) throws SQLException
	{
		String n = ", SUM(CASE WHEN res = 'DIFFERENT' THEN 1 ELSE 0 END), SUM(CASE WHEN res = 'LEFT_ONLY' THEN 1 ELSE 0 END),"
			+ " SUM(CASE WHEN res = 'RIGHT_ONLY' THEN 1 ELSE 0 END) FROM (";
		java.util.List p = new java.util.ArrayList(java.util.Arrays.asList(binds(c)));
		p.addAll(java.util.Arrays.asList(binds(c)));
		p.addAll(java.util.Arrays.asList(binds(c)));
		c.cursor(2, "SELECT 'NON_OS_COMPONENT_TYPE', 'ECM$OS_PROPERTIES'" + n + diff("mgmt_hc_os_properties", "type, name", "\"VALUE\"", "")
			+ ") UNION ALL SELECT 'NON_OS_COMPONENT_TYPE', 'ECM$FS_MOUNT_DETAILS'" + n
			+ diff("mgmt_hc_fs_mount_details", "resource_name, type, mount_location", "mount_options", "") + ") UNION ALL SELECT CASE WHEN type = 'Patch'"
			+ " THEN 'OS_COMPONENT_PATCH_TYPE' ELSE 'OS_COMPONENT_NON_PATCH_TYPE' END, type" + n + diff("mgmt_hc_os_components", "type, name", "version", "")
			+ ") GROUP BY type", p.toArray());
	}

	/** A property of the comparison as key and value: OsComponentType, the component types of the two snapshots. */
	public static void get_comparison_property(Call c) throws SQLException
	{
		Object[] g = sides(c);
		c.cursor(3, "SELECT DISTINCT UPPER(type), type FROM mgmt_hc_os_components WHERE snapshot_guid IN (?, ?) AND ? = 'OsComponentType'", g[0], g[1],
			c.string(2));
	}
}
