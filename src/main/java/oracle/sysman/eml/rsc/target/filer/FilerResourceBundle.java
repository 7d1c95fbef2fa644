package oracle.sysman.eml.rsc.target.filer;

import java.util.ListResourceBundle;

/**
 * English texts of the filer (network storage) pages: the keys its pages ask for.
 */
public class FilerResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"FILER_AGENT_NOT_FOUND", "Filer agent not found"},
    {"FILER_CIFS_BAD_CALLS_RATE_GRAPH_TEXT", "Filer cifs bad calls rate graph text"},
    {"FILER_CIFS_CALLS_RATE_GRAPH_TEXT", "Filer cifs calls rate graph text"},
    {"FILER_CLUSTERED_FILER", "Filer clustered filer"},
    {"FILER_CPU_UTILIZATION_GRAPH_TEXT", "Filer cpu utilization graph text"},
    {"FILER_DISK_QTREE_DETAILS_TITLE", "Filer disk qtree details title"},
    {"FILER_DISK_SUMMARY", "Filer disk summary"},
    {"FILER_FD_DISK_NAME_COL", "Filer fd disk name col"},
    {"FILER_FD_SPARE_BAY_COL", "Filer fd spare bay col"},
    {"FILER_FD_SPARE_SHELF_COL", "Filer fd spare shelf col"},
    {"FILER_FD_SPARE_STATUS_COL", "Filer fd spare status col"},
    {"FILER_FD_SRNO_COL", "Filer fd srno col"},
    {"FILER_FD_TOTALMB_COL", "Filer fd totalmb col"},
    {"FILER_FILER", "Filer filer"},
    {"FILER_NETCACHE", "Filer netcache"},
    {"FILER_NETWORK_IO_BANDWIDTH_COL", "Filer network io bandwidth col"},
    {"FILER_NETWORK_IO_INDEX_COL", "Filer network io index col"},
    {"FILER_NETWORK_IO_IPADDRESS_COL", "Filer network io ipaddress col"},
    {"FILER_NETWORK_IO_NAME_COL", "Filer network io name col"},
    {"FILER_NETWORK_IO_RECD_RATE_COL", "Filer network io recd rate col"},
    {"FILER_NETWORK_IO_SENT_RATE_COL", "Filer network io sent rate col"},
    {"FILER_NETWORK_IO_STATUS_COL", "Filer network io status col"},
    {"FILER_NETWORK_IO_TYPE_COL", "Filer network io type col"},
    {"FILER_NETWORK_IO_TYPE_ETHERNET", "Filer network io type ethernet"},
    {"FILER_NETWORK_IO_TYPE_FAST_ETHERNET", "Filer network io type fast ethernet"},
    {"FILER_NETWORK_IO_TYPE_FDDI", "Filer network io type fddi"},
    {"FILER_NETWORK_IO_TYPE_GB_ETHERNET", "Filer network io type gb ethernet"},
    {"FILER_NETWORK_IO_TYPE_OTHER", "Filer network io type other"},
    {"FILER_NETWORK_IO_TYPE_VIRTUAL", "Filer network io type virtual"},
    {"FILER_NFS_BAD_CALLS_RATE_GRAPH_TEXT", "Filer nfs bad calls rate graph text"},
    {"FILER_NFS_CALLS_RATE_GRAPH_TEXT", "Filer nfs calls rate graph text"},
    {"FILER_NFS_STATISTICS", "Filer nfs statistics"},
    {"FILER_NFS_STATISTICS_CALLS", "Filer nfs statistics calls"},
    {"FILER_NFS_STATISTICS_NFS_V2", "Filer nfs statistics nfs v2"},
    {"FILER_NFS_STATISTICS_NFS_V3", "Filer nfs statistics nfs v3"},
    {"FILER_NOT_ENABLED", "Filer not enabled"},
    {"FILER_OVERVIEW", "Filer overview"},
    {"FILER_PERFORMANCE", "Filer performance"},
    {"FILER_PERFORMANCE_TITLE", "Filer performance title"},
    {"FILER_QTREES", "Filer qtrees"},
    {"FILER_QTREE_NAME_COL", "Filer qtree name col"},
    {"FILER_QTREE_PCT_USED_COL", "Filer qtree pct used col"},
    {"FILER_QTREE_STATUS_COL", "Filer qtree status col"},
    {"FILER_QTREE_TOTAL_COL", "Filer qtree total col"},
    {"FILER_QTREE_USED_COL", "Filer qtree used col"},
    {"FILER_QTREE_VOLUME_COL", "Filer qtree volume col"},
    {"FILER_RAID_CONFIGURATION", "Filer raid configuration"},
    {"FILER_RC_ACTIVE", "Filer rc active"},
    {"FILER_RC_BAY_COL", "Filer rc bay col"},
    {"FILER_RC_DISK_DRIVER_NAME_COL", "Filer rc disk driver name col"},
    {"FILER_RC_DISK_DRIVER_TYPE_COL", "Filer rc disk driver type col"},
    {"FILER_RC_FAILED", "Filer rc failed"},
    {"FILER_RC_PARITY_RECONSTRUCTION_IN_PROGRESS", "Filer rc parity reconstruction in progress"},
    {"FILER_RC_PARITY_VERIFICATION_IN_PROGRESS", "Filer rc parity verification in progress"},
    {"FILER_RC_RAID_GROUP_COL", "Filer rc raid group col"},
    {"FILER_RC_RAID_STATUS_COL", "Filer rc raid status col"},
    {"FILER_RC_RECONSTRUCTION_IN_PROGRESS", "Filer rc reconstruction in progress"},
    {"FILER_RC_SCRUBBING_IN_PROGRESS", "Filer rc scrubbing in progress"},
    {"FILER_RC_SHELF_COL", "Filer rc shelf col"},
    {"FILER_RC_TOTALMB_COL", "Filer rc totalmb col"},
    {"FILER_RC_USEDMB_COL", "Filer rc usedmb col"},
    {"FILER_RC_VOLUME_COL", "Filer rc volume col"},
    {"FILER_SPARE_DISKS", "Filer spare disks"},
    {"FILER_TARGET_NOT_MONITORED", "Filer target not monitored"},
    {"FILER_VENDOR_DELL", "Filer vendor dell"},
    {"FILER_VENDOR_NETWORK_APPLIANCE", "Filer vendor network appliance"},
    {"FILER_VOLUMES", "Filer volumes"},
    {"FILER_VOLUME_COL", "Filer volume col"},
    {"NetApp Filers", "NetApp Filers"},
  };
}
