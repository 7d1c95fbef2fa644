package oracle.sysman.eml.ecm.track.hc.view;

import oracle.sysman.eml.ecm.resources.HCResourceBundle;

/**
 * Constants of the host configuration view pages: table columns (id, bundle, header key,
 * sortable) and the sub tabs of the operating system view.
 */
public class ViewConstants
{
  private static final String B = HCResourceBundle.class.getName();

  public static final String[][] HW_CPU_COLUMN_HEADER = {
    { "cpuSpeed", B, "CPU_SPEED", "yes" }, { "cpuVendor", B, "CPU_VENDOR", "yes" },
    { "promRevision", B, "PROM_REVISION", "no" }, { "cpuEcache", B, "CPU_ECACHE", "no" },
    { "cpuImplementation", B, "CPU_IMPLEMENTATION", "no" }, { "cpuMask", B, "CPU_MASK", "no" } };

  public static final String[][] HW_IO_DEVICE_COLUMN_HEADER = {
    { "ioDeviceName", B, "IO_DEVICE_NAME", "yes" }, { "ioDeviceVendor", B, "IO_DEVICE_VENDOR", "yes" },
    { "ioDeviceBusType", B, "IO_DEVICE_BUS_TYPE", "no" }, { "ioDeviceFrequency", B, "IO_DEVICE_FREQUENCY", "no" },
    { "ioDevicePromRevision", B, "PROM_REVISION", "no" } };

  public static final String[][] HW_NIC_COLUMN_HEADER = {
    { "nicName", B, "NIC_NAME", "yes" }, { "nicInetAddress", B, "NIC_INET_ADDRESS", "no" },
    { "nicMtu", B, "NIC_MTU", "no" }, { "nicBroadcastAddress", B, "NIC_BROADCAST_ADDRESS", "no" },
    { "nicMask", B, "NIC_MASK", "no" }, { "nicFlags", B, "NIC_FLAGS", "no" },
    { "nicMacAddress", B, "NIC_MAC_ADDRESS", "no" }, { "nicHostNameAliases", B, "NIC_HOST_NAME_ALIASES", "no" } };

  /** The fixed sub tabs of the operating system view (general, properties, file systems), before one a component type. */
  public static final String[] OS_VIEW_SUB_TABS = { "OS_GENERAL", "OS_PROPERTIES", "OS_FILE_SYSTEMS" };
}
