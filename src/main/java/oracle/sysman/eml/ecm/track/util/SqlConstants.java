package oracle.sysman.eml.ecm.track.util;

/**
 * Queries of the host configuration pages. The snapshot and vendor software ids are bound as
 * hex strings.
 */
public class SqlConstants
{
  /** System configuration, hardware provider, CPU count, memory (MB). */
  public static final String getHardwareInfo =
    " SELECT system_config, vendor_name, cpu_count, memory_size_in_mb FROM MGMT_HC_HARDWARE_MASTER WHERE snapshot_guid = HEXTORAW(?) ";

  /** The general hardware details, in the order of the hardware view's fields. */
  public static final String getGeneralHWInfoStmt =
    " SELECT system_config, machine_architecture, vendor_name, memory_size_in_mb, local_disk_space_in_gb, "
    + " clock_freq_in_mhz, cpu_count, cpu_board_count, iocard_count, fan_count, power_supply_count "
    + " FROM MGMT_HC_HARDWARE_MASTER WHERE snapshot_guid = ? ";

  public static final String getCPUInfoStmt =
    " SELECT freq_in_mhz, vendor_name, revision, ecache_in_mb, impl, mask FROM MGMT_HC_CPU_DETAILS WHERE snapshot_guid = ? ";

  public static final String getIODeviceInfoStmt =
    " SELECT name, vendor_name, bus, freq_in_mhz, revision FROM MGMT_HC_IOCARD_DETAILS WHERE snapshot_guid = ? ";

  public static final String getNICInfoStmt =
    " SELECT name, inet_address, max_transfer_unit, broadcast_address, mask, flags, mac_address, hostname_aliases "
    + " FROM MGMT_HC_NIC_DETAILS WHERE snapshot_guid = ? ";

  /** The host name the agent collected. */
  public static final String getCollectedHostNameInfoStmt =
    " SELECT hostname || DECODE(domain, NULL, '', '.' || domain) FROM MGMT_HC_SYSTEM_SUMMARY WHERE snapshot_guid = HEXTORAW(?) ";

  /** The operating system as one line: vendor, name, version, update level, address length. */
  public static final String getOSSummaryDisplayStringStmt =
    " SELECT TRIM(vendor_name || ' ' || name || ' ' || base_version || ' ' || update_level || ' ' || address_length_in_bits) "
    + " FROM MGMT_HC_OS_SUMMARY WHERE snapshot_guid = HEXTORAW(?) ";

  /** Each type of operating system component and how many there are. */
  public static final String getCountOfEachOSComponentTypeStmt =
    " SELECT type, COUNT(*) FROM MGMT_HC_OS_COMPONENTS WHERE snapshot_guid = HEXTORAW(?) GROUP BY type ";

  /** How many operating system components of the type have a version. */
  public static final String getCountOfOSComponentsWithNonNullVersionStmt =
    " SELECT TO_CHAR(COUNT(*)) FROM MGMT_HC_OS_COMPONENTS WHERE snapshot_guid = HEXTORAW(?) AND type = ? AND version IS NOT NULL ";

  /** How many components of the type of the vendor's product have a version. */
  public static final String getCountOfVendorSoftwareComponentsWithNonNullVersionStmt =
    " SELECT TO_CHAR(COUNT(*)) FROM MGMT_HC_VENDOR_SW_COMPONENTS WHERE vendor_software_guid = HEXTORAW(?) AND type = ? AND version IS NOT NULL ";

  /** The types of the components of a vendor's product. */
  public static final String getVendorSoftwareComponentTypesStmt =
    " SELECT DISTINCT type FROM MGMT_HC_VENDOR_SW_COMPONENTS WHERE vendor_software_guid = HEXTORAW(?) ";

  /** The other vendors' products: name, vendor, version, location, count of components, installed. */
  public static final String getVendorSoftwareProductsListStmt =
    " SELECT s.name, s.vendor_name, s.version, s.installed_location, "
    + " (SELECT COUNT(*) FROM MGMT_HC_VENDOR_SW_COMPONENTS c WHERE c.vendor_software_guid = s.vendor_software_guid), "
    + " s.installation_date FROM MGMT_HC_VENDOR_SW_SUMMARY s WHERE s.snapshot_guid = HEXTORAW(?) "
    + " ORDER BY s.vendor_name, s.name, s.version ";

  /** The same for the comparison pages: vendor, name, version, location, installed. */
  public static final String getVendorSoftwareProductsListForComparisonPagesStmt =
    " SELECT vendor_name, name, version, installed_location, installation_date FROM MGMT_HC_VENDOR_SW_SUMMARY "
    + " WHERE snapshot_guid = HEXTORAW(?) ORDER BY vendor_name, name, version ";

  /** The components of vendors' products; callers add the condition on their type. */
  public static final String getVendorSoftwareComponentsInfoStmt =
    " SELECT vendor_software_guid, name, type, version, description, installation_date FROM MGMT_HC_VENDOR_SW_COMPONENTS ";
}
