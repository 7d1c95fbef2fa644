// Stand-in for the repository's PL/SQL package DB2XML: the rows of a host configuration table of
// a snapshot (or, for other vendors' software, of a product) as a cursor over the columns that
// eml.ecm.track.cc.data.persistence.SchemaMapping maps to the configuration's XML tags.
package plsql;

import java.sql.SQLException;

public class db2xml
{
	static void rows(Call c, String table, String key, String columns) throws SQLException
	{
		c.cursor(2, "SELECT " + columns + " FROM " + table + " WHERE " + key + " = ?", c.in(1));
	}

	public static void getSystemSummary(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_system_summary", "snapshot_guid", "hostname, domain, cc_partner_info, cc_software_version, cc_software_build_date");
	}

	public static void getHardwareInfo(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_hardware_master", "snapshot_guid", "system_config, clock_freq_in_mhz, memory_size_in_mb, local_disk_space_in_gb,"
			+ " vendor_name, machine_architecture, cpu_count, cpu_board_count, iocard_count, power_supply_count, fan_count");
	}

	public static void getCPUDetails(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_cpu_details", "snapshot_guid", "freq_in_mhz, vendor_name, impl, ecache_in_mb, revision, mask");
	}

	public static void getIOCardDetails(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_iocard_details", "snapshot_guid", "bus, vendor_name, freq_in_mhz, name, revision");
	}

	public static void getNICDetails(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_nic_details", "snapshot_guid", "name, flags, max_transfer_unit, inet_address, mask, broadcast_address, mac_address,"
			+ " hostname_aliases");
	}

	public static void getOSSummary(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_os_summary", "snapshot_guid", "name, vendor_name, base_version, distributor_version, update_level,"
			+ " max_swap_space_in_mb, address_length_in_bits");
	}

	public static void getOSProperties(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_os_properties", "snapshot_guid", "type, name, \"VALUE\"");
	}

	public static void getOSComponents(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_os_components", "snapshot_guid", "name, description, type, version, installation_date");
	}

	public static void getFSMountDetails(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_fs_mount_details", "snapshot_guid", "resource_name, mount_location, type, mount_options");
	}

	public static void getVendorSoftwareSummary(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_vendor_sw_summary", "vendor_software_guid", "vendor_name, name, version, description,"
			+ " vendor_software_specific_info, installed_location, installation_date");
	}

	public static void getVendorSoftwareComponents(Call c) throws SQLException
	{
		rows(c, "mgmt_hc_vendor_sw_components", "vendor_software_guid", "name, type, version, description, installation_date");
	}
}
