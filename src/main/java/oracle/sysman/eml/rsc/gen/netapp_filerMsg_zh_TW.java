/*
 * Supplies Traditional Chinese text for a monitored storage target: labels for metric groups and
 * columns, shorter alternates under keys ending in _short, and alert patterns with numbered
 * placeholders. The class keeps one static key/value table and hands it to the standard
 * ListResourceBundle machinery through getContents, which builds its lookup map from that table on
 * first use. Code that loads the bundle by base name with the zh_TW locale gets these strings, and
 * keys missing here are looked up in parent bundles for broader locales. Each alert pattern is
 * paired with a key ending in _clear, whose text begins with a cleared marker.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by name. For locale zh_TW it tries the base name with
 * the _zh_TW suffix, then _zh, then the bare base name. Renaming the class or changing the suffix
 * stops it from being found for that locale, and lookups then drop to a less specific bundle. The
 * class must stay public and keep its implicit public no-argument constructor, because getBundle
 * creates the instance by reflection.
 */
public class netapp_filerMsg_zh_TW extends ListResourceBundle 
{
    /**
     * ListResourceBundle calls this once, on the first key lookup, and copies the rows into a map
     * that it keeps for later lookups. Changes made to the table after that first load are never
     * seen. Each row must be a non-null String key followed by a non-null value. A null in either
     * slot causes a NullPointerException during that first load, and a key that is not a String
     * causes a ClassCastException. Rows go into the map in array order, so if a key appears twice,
     * the later row's value wins.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Row order does not affect lookup; the grouping under each section label is only for reading.
     * Asking for a key that is in neither this table nor a parent bundle makes getString throw
     * MissingResourceException. In java.text.MessageFormat patterns, each {n} picks argument n by
     * index, not by where it sits in the text. For example, formatting the default-with-key
     * pattern with the arguments "cpu", "host1" and "42" gives "host1 之 cpu 的值是 42", because {1}
     * comes before {0}. A literal % after a placeholder is kept as is, so 85 becomes "85%.". An
     * ASCII apostrophe starts a quoted section in MessageFormat, and these patterns use corner
     * brackets instead, so no escaping is needed.
     */
    static final Object[][] contents = 
  {
    {"EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 之 {0} 的值是 {2}"},

    {"netapp_filer",	                      "網路設備檔案管理員"},
    {"netapp_filer_agent_host",	           "主機名稱或 IP 位址"},
    {"netapp_filer_community_string",     "SNMP 通訊群體字串 (預設: public)"},
    {"netapp_filer_timeout",              "SNMP 逾時 (預設: 5 秒)"},

    {"netapp_filer_resp",                       "回應"},
    {"netapp_filer_resp_tcpPing",               "TCP 偵測, 毫秒"},
    {"netapp_filer_resp_status",		          "狀態"},

    {"netapp_filer_info",		               "產品資訊"},
    {"netapp_filer_product_category",          "產品目錄"},
    {"netapp_filer_product_version",	          "版本"},
    {"netapp_filer_product_id",		         "產品 ID"},
    {"netapp_filer_product_vendor",	         "廠商"},
    {"netapp_filer_product_model",	         "型號"},
    
    {"netapp_filer_enabled_software",          "啟用的軟體"},
    {"netapp_filer_is_nfs_enabled",	          "NFS"},
    {"netapp_filer_is_cifs_enabled",	          "CIFS"},
    {"netapp_filer_is_clustered_failover_enabled", "叢集化容錯移轉"},
    {"netapp_filer_is_snapmirror_enabled",	   "SnapMirror"},

    {"netapp_filer_health",		          "設備狀況"},
    {"netapp_filer_temperature_exceeded",	   "溫度過高"},
    {"temperature_exceeded_short",	       "溫度過高"},  
    {"netapp_filer_fans_failed",		          "風扇故障"},
    {"fans_failed_short",		          "風扇故障"},
    {"netapp_filer_power_supplies_failed",	   "電源供應器故障"},
    {"power_supplies_failed_short",        "電源供應器故障"},
    {"netapp_filer_nvram_battery_status",	   "NVRAM 電池狀態"},
    {"nvram_battery_status_short",         "電池狀態"},

    {"netapp_filer_cpu",		               "CPU"},
    {"netapp_filer_pct_busy",		          "% CPU 忙碌"},
    {"pct_busy_short",		               "% CPU 使用率"},
    {"netapp_filer_up_time",		          "CPU 啟動時間 (秒)"},

    {"netapp_filer_volumes",                   "磁碟區"},
    {"netapp_filer_volume",		          "磁碟區"},
    {"netapp_filer_volume_total_gb",	          "總共 (GB)"},
    {"netapp_filer_volume_used_gb",	          "已使用 (GB)"},
    {"netapp_filer_volume_avail_gb",	          "可用 (GB)"},
    {"netapp_filer_volume_percent_used",	     "% 磁碟區已使用"},
    {"netapp_filer_volume_max_files",	       "檔案上限"},
    {"netapp_filer_volume_files_used",	       "已使用的檔案"},
    {"netapp_filer_volume_files_available",    "可用的檔案"},
    {"netapp_filer_volume_percent_files",	     "% 檔案已使用"},

    {"netapp_filer_snapshots",		          "快照"},
    {"netapp_filer_snapshot",		          "磁碟區"},
    {"netapp_filer_snapshot_total_gb",	       "保留總計(GB)"},
    {"netapp_filer_snapshot_used_gb",	       "保留已使用(GB)"},
    {"netapp_filer_snapshot_avail_gb",	       "保留可用(GB)"},
    {"netapp_filer_snapshot_percent_used",	   "% 快照保留已使用"},

    {"netapp_filer_quotas",		               "配額"},
    {"netapp_filer_volume_id",		     "磁碟區 ID"},
    {"netapp_filer_volume_name",		     "磁碟區名稱"},
    {"netapp_filer_quota_state",		     "配額狀態"},

    {"netapp_filer_qtrees",			      "Q 樹狀結構"},
    {"netapp_filer_path_name",		    "路徑名稱"},
    {"netapp_filer_quota_type",		    "配額類型"},
    {"netapp_filer_qtree_name",		    "名稱"},
    {"netapp_filer_qtree_volume",	       "磁碟區"},
    {"netapp_filer_qtree_total_gb",	    "總計(GB)"},
    {"netapp_filer_qtree_used_gb",	    "已使用(GB)"},
    {"netapp_filer_qtree_percent_used",   "% Q 樹狀結構已使用"},



    {"netapp_filer_raidconfig",		     "RAID 組態"},
    {"netapp_filer_diskname",			     "磁碟名稱"},
    {"netapp_filer_raid_group_volume",     "磁碟區"},
    {"netapp_filer_raid_group",		     "RAID 群組"},
    {"netapp_filer_disk_status",		     "磁碟狀態"},
    {"netapp_filer_shelf",			          "架"},
    {"netapp_filer_bay",			          "空間"},
    {"netapp_filer_total_gb",			     "總計(GB)"},
    {"netapp_filer_used_gb",		          "已使用(GB)"},

    {"netapp_filer_sparedisks",		    "備用磁碟"},
    {"netapp_filer_spare_disk_index",    "序號"},
    {"netapp_filer_sdiskname",		     "磁碟名稱"},
    {"netapp_filer_sstatus",			     "備用狀態"},
    {"netapp_filer_sshelf",			   "備用架"},
    {"netapp_filer_sbay",			         "備用空間"},
    {"netapp_filer_stotal_gb",		    "總計(GB)"},

    {"netapp_filer_disksummary",	       "磁碟摘要"},
    {"netapp_filer_failed",		  	    "失敗的磁碟"},
    {"failed_short",                  "磁碟故障"},
    {"netapp_filer_sparetotal", 	    "備用磁碟"},
    {"sparetotal_short",              "備用磁碟"},

    {"netapp_filer_nfs_operations",        "NFS 作業"},
    {"netapp_filer_rpc_calls_rate",        "RPC 呼叫速率"},
    {"netapp_filer_rpc_bad_calls_rate",    "RPC 錯誤呼叫速率"},
    {"netapp_filer_nfs_calls_rate",        "NFS 呼叫速率 (v2 與 v3)"},
    {"nfs_calls_rate_short",               "NFS 呼叫速率"}, 
    {"netapp_filer_nfs_server_bad_calls_rate", "NFS 錯誤呼叫速率 (v2 與 v3)"},
    {"netapp_filer_rpc_percent_bad_calls",     "% RPC 錯誤呼叫"},
    {"netapp_filer_nfs_server_percent_bad_calls", "% NFS 錯誤呼叫(v2 和 v3)"},
    {"nfs_server_percent_bad_calls_short", "% NFS 錯誤呼叫"}, 
    {"netapp_filer_nfs_v2_stats",          "NFS V2 統計值"},
    {"netapp_filer_nfs_v3_stats_part_one", "NFS V3 統計值 (第 1 部份)"},
    {"netapp_filer_nfs_v3_stats_part_two", "NFS V3 統計值 (第 2 部份)"},

    {"netapp_filer_cifs_operations",       "CIFS 作業"},
    {"netapp_filer_cifs_enabled",          "CIFS 已啟用?"},
    {"netapp_filer_cifs_calls_rate",       "CIFS 呼叫速率"},
    {"cifs_calls_rate_short",              "CIFS 呼叫速率"},
    {"netapp_filer_cifs_bad_calls_rate",   "CIFS 錯誤呼叫速率"},
    {"netapp_filer_cifs_percent_bad_calls", "% CIFS 錯誤呼叫"},
    {"cifs_percent_bad_calls_short",       "%CIFS 錯誤呼叫"},
    {"netapp_filer_cifs_stats",            "CIFS 統計值"}, 


    {"netapp_filer_network_interfaces", "網路介面"},
    {"netapp_filer_network_interface_index", "網路介面索引"},
    {"netapp_filer_name", "名稱"},
    {"netapp_filer_type", "類型"},
    {"netapp_filer_ip_address", "IP 位址"},
    {"netapp_filer_phys_address", "MAC 位址"},
    {"netapp_filer_desired_status", "希望狀態"},
    {"netapp_filer_actual_status", "實際狀態"},
    {"netapp_filer_bandwidth", "頻寬 (Mbits/秒)"},
    {"netapp_filer_interface_status_error", "網路介面 (實際狀態-希望狀態)"},
    {"netapp_filer_percent_discards", "% 捨棄"},
    {"netapp_filer_percent_errors", "% 錯誤"},
    {"netapp_filer_percent_unknown_prot_packets", "% 不明的協定封包"},
 
    {"netapp_filer_gigabit_card_stats",              "Gigabit 網路卡統計值"},
    {"netapp_filer_gbit_card_stats_index",           "網路介面索引"},
    {"netapp_filer_network_recd_rate",               "網路接收速率 (KB/秒)"},
    {"netapp_filer_network_sent_rate",               "網路傳送速率 (KB/秒)"},
    {"netapp_filer_gigabit_cards",                   "Gigabit 網路卡"},
    {"netapp_filer_gbit_card_index",                 "網路介面索引"},
    {"netapp_filer_100_megabit_card_stats",          "100 MB 網路卡統計值"},
    {"netapp_filer_100mbit_card_stats_index",        "網路介面索引"},
    {"netapp_filer_100_megabit_cards",               "100 MB 網路卡"},
    {"netapp_filer_100mbit_card_index",              "網路介面索引"},
    {"netapp_filer_10_megabit_card_stats",           "10 MB 網路卡統計值"},
    {"netapp_filer_10mbit_card_stats_index",         "網路介面索引"},
    {"netapp_filer_10_megabit_cards",                "10 MB 網路卡"},
    {"netapp_filer_10mbit_card_index",               "網路介面索引"},

    {"netapp_filer_10mbps_interface_status_error", "網路介面 (實際狀態-希望狀態)"},

    {"netapp_filer_cluster_setting",	            "叢集設定"},
    {"netapp_filer_config_setting",	         "叢集組態設定"},
    {"netapp_filer_cluster",	               "叢集"},
    {"netapp_filer_cluster_state",	          "狀態"},
    {"netapp_filer_reason_cant_takeover",	   "無法接收的原因?"},
    {"netapp_filer_partner_name",	          "夥伴名稱"},
    {"netapp_filer_partner_sys_id",	       "夥伴系統 ID"},
    {"netapp_filer_partner_status",	       "叢集夥伴狀態"},
    {"partner_status_short",               "夥伴狀態"},
    {"netapp_filer_interconnect_status",	  "叢集交互連線狀態"},
    {"interconnect_status_short",          "交互連線狀態"},  

    {"netapp_filer_filer_capacity",                     "檔案管理員容量"},  
    {"netapp_filer_volume_capacity_total_gb",           "磁碟區容量總計 (GB)"},
    {"netapp_filer_volume_capacity_used_gb",            "磁碟區容量已使用 (GB)"},
    {"netapp_filer_volume_capacity_percent_used",       "% 磁碟區容量已使用"},
    {"netapp_filer_qtree_capacity_limit_gb",            "Q 樹狀結構容量限制 (GB)"},
    {"netapp_filer_qtree_capacity_used_gb",             "Q 樹狀結構容量已使用 (GB)"},
    {"netapp_filer_qtree_capacity_percent_used",        "% Q 樹狀結構容量已使用"}, 

    {"netapp_filer_volume_allocation",                  "磁碟區配置"}, 
    {"netapp_filer_volume_alloc_gb",                    "已配置 (GB)"},
    {"netapp_filer_volume_unalloc_gb",                  "未配置 (GB)"},
    {"netapp_filer_volume_percent_allocated",           "已配置磁碟區 %"},

    {"netapp_filer_snap_mirror_load",                   "SnapMirror 載入"},
    {"netapp_filer_sm_read_rate",                       "SnapMirror 讀取速率 (KB/秒)"},
    {"netapp_filer_sm_write_rate",                      "SnapMirror 寫入速率 (KB/秒)"},

    {"netapp_filer_snap_mirror",                        "SnapMirror"},
    {"netapp_filer_sm_status_index",                    "索引"},  
    
    {"netapp_filer_sm_source",                          "來源"},
    {"netapp_filer_sm_destination",                     "目的地"},
    {"netapp_filer_sm_status",                          "狀態"},
    {"netapp_filer_sm_state",                           "狀態"},
    {"netapp_filer_sm_time_lag",                        "SnapMirror 時間延遲 (分鐘)"},

    // Messages
    {"netapp_filer_response_tcp_ping",                  "「TCP 偵測」回應是 {0} 毫秒."},
    {"netapp_filer_response_tcp_ping_clear",            "已清除 -「TCP 偵測」回應是 {0} 毫秒."},
    {"netapp_filer_response_status",                    "{0} 無法透過網路連線或已經停用."},
    {"netapp_filer_response_status_clear",              "CLEARED - {0} 無法透過網路連線或已經停用."},
    {"netapp_filer_cpu_pct_busy",                       "CPU 使用率是 {0}%."},
    {"netapp_filer_cpu_pct_busy_clear",                 "CLEARED - CPU 使用率是 {0}%."},
    {"netapp_filer_nfs_operations_rpc_per_bad_calls",   "RPC 錯誤呼叫是 {0}%."},
    {"netapp_filer_nfs_operations_rpc_per_bad_calls_clear", "CLEARED - RPC 錯誤呼叫是 {0}%."},
    {"netapp_filer_nfs_operations_nfs_per_bad_calls",   "NFS 錯誤呼叫是 {0}%."},
    {"netapp_filer_nfs_operations_nfs_per_bad_calls_clear", "CLEARED - NFS 錯誤呼叫是 {0}%."},
    {"netapp_filer_cifs_operations_cifs_per_bad_calls", "CIFS 錯誤呼叫 {0}%."},
    {"netapp_filer_cifs_operations_cifs_per_bad_calls_clear", "CLEARED - CIFS 錯誤呼叫 {0}%."},
    {"netapp_filer_snap_mirror_sm_time_lag",            "來源:{0} 和目的地:{1} 之間的「SnapMirror 時間差」是 {2} 分鐘."},
    {"netapp_filer_snap_mirror_sm_time_lag_clear",      "CLEARED - 來源:{0} 和目的地:{1} 之間的「SnapMirror 時間差」是 {2} 分鐘."},
    {"netapp_filer_volumes_vol_per_used",               "磁碟區 {0} {1}% 已滿."},
    {"netapp_filer_volumes_vol_per_used_clear",         "CLEARED - 磁碟區 {0} {1}% 已滿."},
    {"netapp_filer_volumes_vol_per_files_used",         "磁碟區 {0} 已使用其限制的 {1}% 檔案."},
    {"netapp_filer_volumes_vol_per_files_used_clear",   "CLEARED -  磁碟區 {0} 已使用其限制的 {1}% 檔案."},
    {"netapp_filer_snapshots_snapshot_per_used",        "快照 {0} {1}% 已滿."},
    {"netapp_filer_snapshots_snapshot_per_used_clear",  "CLEARED - 快照 {0} {1}% 已滿."},
    {"netapp_filer_qtrees_qtree_per_used",              "Q 樹狀結構 {0} {1}% 已滿."},
    {"netapp_filer_qtrees_qtree_per_used_clear",        "CLEARED - Q 樹狀結構 {0} {1}% 已滿."},
    {"netapp_filer_disk_summary_spare_total",           "設備有 {0} 個備用磁碟."},
    {"netapp_filer_disk_summary_spare_total_clear",     "CLEARED - 設備有 {0} 個備用磁碟."},
    {"netapp_filer_disk_summary_failed_disks",          "設備至少有 {0} 個故障的磁碟."},
    {"netapp_filer_disk_summary_failed_disks_clear",    "CLEARED - 設備至少有 {0} 個故障的磁碟."},
    {"netapp_filer_cluster_partner_status",             "叢集夥伴 {0} 可能已經停用."},
    {"netapp_filer_cluster_partner_status_clear",       "CLEARED - 叢集夥伴 {0} 可能已經停用."},
    {"netapp_filer_cluster_interconn_status",           "叢集交互連線硬體與夥伴 {0} 可能已經停用, 狀態是 {1}."},
    {"netapp_filer_cluster_interconn_status_clear",     "CLEARED - 叢集交互連線硬體與夥伴 {0} 可能已經停用, 狀態是 {1}."},
    {"netapp_filer_volume_allocation_vol_per_allocated", "磁碟區 {0} 已超過 {1}% 配置."},
    {"netapp_filer_volume_allocation_vol_per_allocated_clear",
			                                          "CLEARED - 磁碟區 {0} 已超過 {1}% 配置."},
    {"netapp_filer_health_temp_exceeded",             "系統目前在超過其額定溫度上限的情況下作業."},
    {"netapp_filer_health_temp_exceeded_clear",       "CLEARED - 系統目前作業超過額定溫度上限."},
    {"netapp_filer_health_fans_failed",               "{0} 底座風扇故障."},
    {"netapp_filer_health_fans_failed_clear",         "CLEARED - {0} 底座風扇故障."},
    {"netapp_filer_health_power_sup_failed",          "{0} 電源供應器或供電輸出端故障."},
    {"netapp_filer_health_power_sup_failed_clear",    "CLEARED - {0} 電源供應器或供電輸出端故障."},
    {"netapp_filer_health_nvram_battery_status",      "NVRAM 電池充電量偏低, 狀態為 {0}."},
    {"netapp_filer_health_nvram_battery_status_clear",
	                                                   "CLEARED - NVRAM 電池充電量偏低, 狀態為 {0}."},
    {"netapp_filer_network_interfaces_int_stat_error",  "網路介面 {0} 故障."},
    {"netapp_filer_network_interfaces_int_stat_error_clear",
			                                            "CLEARED - 網路介面 {0} 故障."},
    {"netapp_filer_network_interfaces_per_discards",    "在網路介面 {0} 捨棄的封包為 {1}%."},
    {"netapp_filer_network_interfaces_per_discards_clear",
			                                            "CLEARED - 在網路介面 {0} 捨棄的封包為 {1}%."},
    {"netapp_filer_network_interfaces_per_errors",      "在網路介面 {0} 的錯誤為 {1}%."},
    {"netapp_filer_network_interfaces_per_errors_clear",
			                                            "CLEARED - 在網路介面 {0} 的錯誤為 {1}%."},
    {"netapp_filer_network_interfaces_per_unknown_proto_pkts",
			              "在網路介面 {0} 收到的不明或不支援的協定封包為 {1}%."},
    {"netapp_filer_network_interfaces_per_unknown_proto_pkts_clear",
			"CLEARED - 在網路介面 {0} 收到的不明或不支援的協定封包為 {1}%."}
};

}
