/*
 * Supplies Korean display text for a monitored filer target through the standard Java
 * resource-bundle mechanism. The text covers labels for the target and its connection settings,
 * labels for metric groups and columns, and alert message templates. A caller gets the bundle
 * through ResourceBundle.getBundle with a Korean locale, where the "_ko" suffix on the class name
 * is what getBundle matches, and then looks strings up by key. ListResourceBundle calls
 * getContents when it first needs the data and turns the array into a lookup map, so the table is
 * not rebuilt on each lookup. A key not defined here is searched for in any parent bundle that
 * getBundle chains in.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so getContents is the only method it has to supply. The inherited
 * handleGetObject and getKeys answer lookups from the pairs that getContents returns. Matching is
 * exact and case-sensitive, so each key must equal, character for character, the string a caller
 * passes to getString.
 */
public class netapp_filerMsg_ko extends ListResourceBundle  {

  /**
   * Returns the static array itself rather than a copy, so every call hands out the same shared
   * object. ListResourceBundle copies the pairs into its own map the first time it loads, so
   * changing an array entry afterwards would not reach a bundle that has already loaded. When it
   * loads, a null key or value makes it throw NullPointerException, and a repeated key keeps the
   * later row's text.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, text}, and row order does not affect lookup. Most alert templates come in
   * pairs: the "_clear" key repeats the base key's sentence after the "해제됨 - " prefix, and the
   * "_short" keys give shorter labels for the same metric. Placeholders use the numbered {0}, {1},
   * {2} form that java.text.MessageFormat reads. The number, not where the placeholder sits in the
   * sentence, picks the argument. For example, "{1}에 대한 {0} 값은 {2}임" formatted with ("usage",
   * "vol0", "90") gives "vol0에 대한 usage 값은 90임". Likewise, "netapp_filer_cpu_pct_busy" formatted
   * with 85 gives "CPU 활용률은 85%입니다.".
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE" , "{0} 값은 {1}임"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY" , "{1}에 대한 {0} 값은 {2}임"},

    {"netapp_filer", "Network Appliance 파일러"},
    {"netapp_filer_agent_host", "호스트 이름 또는 IP 주소"},
    {"netapp_filer_community_string", "SNMP 커뮤니티 문자열(기본값: 공개)"},
    {"netapp_filer_timeout", "SNMP 시간 초과(기본값: 5초)"},

    {"netapp_filer_resp","응답"},
    {"netapp_filer_resp_tcpPing","TCP 핑, 밀리초"},
    {"netapp_filer_resp_status","상태"},

    {"netapp_filer_info","제품 정보"},
    {"netapp_filer_product_category","제품 범주"},
    {"netapp_filer_product_version","버전"},
    {"netapp_filer_product_id","제품 ID"},
    {"netapp_filer_product_vendor","업체"},
    {"netapp_filer_product_model","모델"},
    {"netapp_filer_enabled_software","활성화된 소프트웨어"},
    {"netapp_filer_is_nfs_enabled","NFS"},
    {"netapp_filer_is_cifs_enabled","CIFS"},
    {"netapp_filer_is_clustered_failover_enabled","클러스터화된 복구"},
    {"netapp_filer_is_snapmirror_enabled","SnapMirror"},

    {"netapp_filer_health","장비 상태"},
    {"netapp_filer_temperature_exceeded","온도를 초과했습니다."},
    {"temperature_exceeded_short","온도를 초과했습니다."},
    {"netapp_filer_fans_failed","팬 작동을 실패했습니다."},
    {"fans_failed_short","팬 작동을 실패했습니다."},
    {"netapp_filer_power_supplies_failed","전원 공급을 실패했습니다."},
    {"power_supplies_failed_short","전원 공급을 실패했습니다."},
    {"netapp_filer_nvram_battery_status","NVRAM 전지 상태"},
    {"nvram_battery_status_short","전지 상태"},
    {"netapp_filer_cpu","CPU"},
    {"netapp_filer_pct_busy","CPU 사용률"},
    {"pct_busy_short","CPU 활용률"},
    {"netapp_filer_up_time","CPU 작동 시간(초)"},

    {"netapp_filer_volumes","볼륨"},
    {"netapp_filer_volume","볼륨"},
    {"netapp_filer_volume_total_gb","전체(GB)"},
    {"netapp_filer_volume_used_gb","사용됨(GB)"},
    {"netapp_filer_volume_avail_gb","사용 가능(GB)"},
    {"netapp_filer_volume_percent_used","볼륨 사용률"},
    {"netapp_filer_volume_max_files","최대 파일"},
    {"netapp_filer_volume_files_used","사용된 파일"},
    {"netapp_filer_volume_files_available","사용 가능 파일"},
    {"netapp_filer_volume_percent_files","파일 사용률"},

    {"netapp_filer_snapshots","스냅샷"},
    {"netapp_filer_snapshot","볼륨"},
    {"netapp_filer_snapshot_total_gb","총 예약(GB)"},
    {"netapp_filer_snapshot_used_gb","사용된 예약(GB)"},
    {"netapp_filer_snapshot_avail_gb","사용 가능 예약(GB)"},
    {"netapp_filer_snapshot_percent_used","스냅샷 예약 사용률"},    
    {"netapp_filer_quotas","할당량"},
    {"netapp_filer_volume_id","볼륨 ID"},
    {"netapp_filer_volume_name","볼륨 이름"},
    {"netapp_filer_quota_state","할당량 상태"},
    {"netapp_filer_qtrees","Qtree"},
    {"netapp_filer_path_name","경로명"},
    {"netapp_filer_quota_type","할당량 유형"},

    {"netapp_filer_qtree_name","이름"},
    {"netapp_filer_qtree_volume","볼륨"},
    {"netapp_filer_qtree_total_gb","전체(GB)"},
    {"netapp_filer_qtree_used_gb","사용됨(GB)"},
    {"netapp_filer_qtree_percent_used","Qtree 사용률"},    
    
    {"netapp_filer_raidconfig","RAID 구성"},
    {"netapp_filer_diskname","디스크 이름"},
    {"netapp_filer_raid_group_volume","볼륨"},
    {"netapp_filer_raid_group","RAID 그룹"},
    {"netapp_filer_disk_status","디스크 상태"},
    {"netapp_filer_shelf","Shelf"},
    {"netapp_filer_bay","Bay"},
    {"netapp_filer_total_gb","전체(GB)"},
    {"netapp_filer_used_gb","사용됨(GB)"},

    {"netapp_filer_sparedisks","여분 디스크"},
    {"netapp_filer_spare_disk_index","여분 디스크"},
    {"netapp_filer_sdiskname","디스크 이름"},
    {"netapp_filer_sstatus","여분 상태"},
    {"netapp_filer_sshelf","여분 Shelf"},
    {"netapp_filer_sbay","여분 Bay"},
    {"netapp_filer_stotal_gb","전체(GB)"},

    {"netapp_filer_disksummary","디스크 요약"},
    {"netapp_filer_failed","실패된 디스크"},
    {"failed_short","실패된 디스크"},
    {"netapp_filer_sparetotal","여분 디스크"},
    {"sparetotal_short","여분 디스크"},

    {"netapp_filer_nfs_operations","NFS 작업"},
    {"netapp_filer_rpc_calls_rate","RPC 호출 비율"},
    {"netapp_filer_rpc_bad_calls_rate","RPC 잘못된 호출 비율"},
    {"netapp_filer_nfs_calls_rate","NFS 호출 비율(v2 및 v3)"},
    {"nfs_calls_rate_short","NFS 호출 비율"},
    {"netapp_filer_nfs_server_bad_calls_rate","NFS 잘못된 호출 비율(v2 및 v3)"},
    {"netapp_filer_rpc_percent_bad_calls","RPC 잘못된 호출 비율"},
    {"netapp_filer_nfs_server_percent_bad_calls","NFS 잘못된 호출 비율(v2 및 v3)"},
    {"nfs_server_percent_bad_calls_short","NFS 잘못된 호출 비율"},
    {"netapp_filer_nfs_v2_stats","NFS V2 통계"},
    {"netapp_filer_nfs_v3_stats_part_one","NFS V3 통계(1부)"},
    {"netapp_filer_nfs_v3_stats_part_two","NFS V3 통계(2부)"},

    {"netapp_filer_cifs_operations","CIFS 작업"},
    {"netapp_filer_cifs_enabled","CIFS 활성화 여부"},
    {"netapp_filer_cifs_calls_rate","CIFS 호출 비율"},
    {"cifs_calls_rate_short","CIFS 호출 비율"},
    {"netapp_filer_cifs_bad_calls_rate","CIFS 잘못된 호출 비율"},
    {"netapp_filer_cifs_percent_bad_calls","CIFS 잘못된 호출 비율"},
    {"cifs_percent_bad_calls_short","CIFS 잘못된 호출 비율"},

    {"netapp_filer_cifs_stats","CIFS 통계"},

    {"netapp_filer_network_interfaces","네트워크 인터페이스"},
    {"netapp_filer_network_interface_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_name","이름"},
    {"netapp_filer_type","유형"},
    {"netapp_filer_ip_address","IP 주소"},
    {"netapp_filer_phys_address","MAC 주소"},
    {"netapp_filer_desired_status","원하는 상태"},
    {"netapp_filer_actual_status","실제 상태"},
    {"netapp_filer_bandwidth","대역폭(Mbps)"},

    {"netapp_filer_interface_status_error","네트워크 인터페이스(실제 상태-원하는 상태)"},
    {"netapp_filer_percent_discards","폐기율"},
    {"netapp_filer_percent_errors","오류율"},
    {"netapp_filer_percent_unknown_prot_packets","알 수 없는 프로토콜 패킷 비율"},
    {"netapp_filer_gigabit_card_stats","기가비트 네트워크 카드 통계"},
    {"netapp_filer_gbit_card_stats_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_network_recd_rate","네트워크 수신 속도(킬로비트/초)"},
    {"netapp_filer_network_sent_rate","네트워크 전송 속도(킬로비트/초)"},
    {"netapp_filer_gigabit_cards","기가비트 네트워크 카드"},
    {"netapp_filer_gbit_card_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_100_megabit_card_stats","100메가비트 네트워크 카드 통계"},
    {"netapp_filer_100mbit_card_stats_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_100_megabit_cards","100메가비트 네트워크 카드"},
    {"netapp_filer_100mbit_card_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_10_megabit_card_stats","10메가비트 네트워크 카드 통계"},
    {"netapp_filer_10mbit_card_stats_index","네트워크 인터페이스 인덱스"},
    {"netapp_filer_10_megabit_cards","10메가비트 네트워크 카드"},
    {"netapp_filer_10mbit_card_index","네트워크 인터페이스 인덱스"},
 
    {"netapp_filer_10mbps_interface_status_error","네트워크 인터페이스(실제 상태-원하는 상태)"},

    {"netapp_filer_cluster_setting","클러스터 설정"},
    {"netapp_filer_config_setting","클러스터 구성 설정"},
    {"netapp_filer_cluster","클러스터"},
    {"netapp_filer_cluster_state","상태"},
    {"netapp_filer_reason_cant_takeover","인계 불가능 이유"},
    {"netapp_filer_partner_name","파트너 이름"},
    {"netapp_filer_partner_sys_id","파트너 시스템 ID"},
    {"netapp_filer_partner_status","클러스터 파트너 상태"},
    {"partner_status_short","파트너 상태"},
    {"netapp_filer_interconnect_status","클러스터 상호 접속 상태"},
    {"interconnect_status_short","상호 접속 상태"},

    {"netapp_filer_filer_capacity","파일러 용량"},
    {"netapp_filer_volume_capacity_total_gb","총 볼륨 용량(GB)"},
    {"netapp_filer_volume_capacity_used_gb","사용된 볼륨 용량(GB)"},
    {"netapp_filer_volume_capacity_percent_used","볼륨 용량 사용률"},
    {"netapp_filer_qtree_capacity_limit_gb","Qtree 용량 제한(GB)"},
    {"netapp_filer_qtree_capacity_used_gb","사용된 Qtree 용량(GB)"},
    {"netapp_filer_qtree_capacity_percent_used","Qtree 용량 사용률"},

    {"netapp_filer_volume_allocation","볼륨 할당"},
    {"netapp_filer_volume_alloc_gb","할당됨(GB)"},
    {"netapp_filer_volume_unalloc_gb","할당되지 않음(GB)"},
    {"netapp_filer_volume_percent_allocated","볼륨 할당률"},

    {"netapp_filer_snap_mirror_load","SnapMirror 로드"},
    {"netapp_filer_sm_read_rate","SnapMirror 읽기 속도(KB/초)"},
    {"netapp_filer_sm_write_rate","SnapMirror 쓰기 속도(KB/초)"},

    {"netapp_filer_snap_mirror","SnapMirror"},
    {"netapp_filer_sm_status_index","인덱스"},
    {"netapp_filer_sm_source","소스"},
    {"netapp_filer_sm_destination","대상"},
    {"netapp_filer_sm_status","상태"},
    {"netapp_filer_sm_state","상태"},
    {"netapp_filer_sm_time_lag","SnapMirror 시간 지연(분)"},

    {"netapp_filer_response_tcp_ping", "TCP 핑 응답은 {0}밀리초입니다."},
    {"netapp_filer_response_tcp_ping_clear", "해제됨 - TCP 핑 응답은 {0}밀리초입니다."},
    {"netapp_filer_response_status", "{0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지된 상태입니다."},
    {"netapp_filer_response_status_clear", "해제됨 - {0}은(는) 네트워크를 통해 접근할 수 없거나 작동이 중지된 상태입니다."},

    {"netapp_filer_cpu_pct_busy", "CPU 활용률은 {0}%입니다."},
    {"netapp_filer_cpu_pct_busy_clear", "해제됨 - CPU 활용률은 {0}%입니다."},

    {"netapp_filer_nfs_operations_rpc_per_bad_calls", "RPC 잘못된 호출은 {0}%입니다."},
    {"netapp_filer_nfs_operations_rpc_per_bad_calls_clear", "해제됨 - RPC 잘못된 호출은 {0}%입니다."},

    {"netapp_filer_nfs_operations_nfs_per_bad_calls", "NFS 잘못된 호출은 {0}%입니다."},
    {"netapp_filer_nfs_operations_nfs_per_bad_calls_clear", "해제됨 - NFS 잘못된 호출은 {0}%입니다."},

    {"netapp_filer_cifs_operations_cifs_per_bad_calls", "CIFS 잘못된 호출은 {0}%입니다."},
    {"netapp_filer_cifs_operations_cifs_per_bad_calls_clear", "해제됨 - CIFS 잘못된 호출은 {0}%입니다."},

    {"netapp_filer_snap_mirror_sm_time_lag", "{0} 소스와 {1} 대상 간의 SnapMirror 시간 지연은 {2}분입니다."},
    {"netapp_filer_snap_mirror_sm_time_lag_clear", "해제됨 - {0} 소스와 {1} 대상 간의 SnapMirror 시간 지연은 {2}분입니다."},

    {"netapp_filer_volumes_vol_per_used", "{0} 볼륨이 {1}% 가득 찼습니다."},
    {"netapp_filer_volumes_vol_per_used_clear", "해제됨 - {0} 볼륨이 {1}% 가득 찼습니다."},

    {"netapp_filer_volumes_vol_per_files_used", "{0} 볼륨은 제한 중 {1}% 파일을 사용했습니다."},
    {"netapp_filer_volumes_vol_per_files_used_clear", "해제됨 - {0} 볼륨은 제한 중 {1}% 파일을 사용했습니다."},

    {"netapp_filer_snapshots_snapshot_per_used", "{0} 스냅샷이 {1}% 가득 찼습니다."},
    {"netapp_filer_snapshots_snapshot_per_used_clear", "해제됨 - {0} 스냅샷이 {1}% 가득 찼습니다."},

    {"netapp_filer_qtrees_qtree_per_used", "{0} Qtree가 {1}% 가득 찼습니다."},
    {"netapp_filer_qtrees_qtree_per_used_clear", "해제됨 - {0} Qtree가 {1}% 가득 찼습니다."},

    {"netapp_filer_disk_summary_spare_total", "장비에 {0}개의 여분 디스크가 있습니다."},
    {"netapp_filer_disk_summary_spare_total_clear", "해제됨 - 장비에 {0}개의 여분 디스크가 있습니다."},

    {"netapp_filer_disk_summary_failed_disks", "장비에 실패된 디스크가 적어도 {0}개 있습니다."},
    {"netapp_filer_disk_summary_failed_disks_clear", "해제됨 - 장비에 실패된 디스크가 적어도 {0}개 있습니다."},

    {"netapp_filer_cluster_partner_status", "클러스터 파트너 {0}의 작동이 중지될 수 있습니다."},
    {"netapp_filer_cluster_partner_status_clear", "해제됨 - 클러스터 파트너 {0}의 작동이 중지될 수 있습니다."},

    {"netapp_filer_cluster_interconn_status", "파트너가 {0}인 클러스터 상호 접속 하드웨어의 작동이 중지될 수 있습니다. 상태는 {1}입니다."},
    {"netapp_filer_cluster_interconn_status_clear", "해제됨 - 파트너가 {0}인 클러스터 상호 접속 하드웨어의 작동이 중지될 수 있습니다. 상태는 {1}입니다."},

    {"netapp_filer_volume_allocation_vol_per_allocated", "{0} 볼륨이 {1}% 초과 할당되었습니다."},
    {"netapp_filer_volume_allocation_vol_per_allocated_clear", "해제됨 - {0} 볼륨이 {1}% 초과 할당되었습니다."},

    {"netapp_filer_health_temp_exceeded", "시스템이 측정된 최대 온도를 초과한 상태에서 작동되고 있습니다."},
    {"netapp_filer_health_temp_exceeded_clear", "해제됨 - 시스템이 측정된 최대 온도를 초과한 상태에서 작동되고 있습니다."},

    {"netapp_filer_health_fans_failed", "{0} 섀시 팬을 실패했습니다."},
    {"netapp_filer_health_fans_failed_clear", "해제됨 - {0} 섀시 팬을 실패했습니다."},

    {"netapp_filer_health_power_sup_failed", "{0} 전원 공급 또는 수송을 실패했습니다."},
    {"netapp_filer_health_power_sup_failed_clear", "해제됨 - {0} 전원 공급 또는 수송을 실패했습니다."},

    {"netapp_filer_health_nvram_battery_status", "NVRAM 전지 충전이 많이 소모되었습니다. 상태는 {0}입니다."},
    {"netapp_filer_health_nvram_battery_status_clear", "해제됨 - NVRAM 전지 충전이 많이 소모되었습니다. 상태는 {0}입니다."},

    {"netapp_filer_network_interfaces_int_stat_error", "네트워크 인터페이스 {0}을(를) 실패했습니다."},
    {"netapp_filer_network_interfaces_int_stat_error_clear", "해제됨 - 네트워크 인터페이스 {0}을(를) 실패했습니다."},

    {"netapp_filer_network_interfaces_per_discards", "네트워크 인터페이스 {0}에서 폐기된 패킷은 {1}%입니다."},
    {"netapp_filer_network_interfaces_per_discards_clear", "해제됨 - 네트워크 인터페이스 {0}에서 폐기된 패킷은 {1}%입니다."},

    {"netapp_filer_network_interfaces_per_errors", "네트워크 인터페이스 {0}에서 발생한 오류는 {1}%입니다."},
    {"netapp_filer_network_interfaces_per_errors_clear", "해제됨 -네트워크 인터페이스 {0}에서 발생한 오류는 {1}%입니다."},

    {"netapp_filer_network_interfaces_per_unknown_proto_pkts", "네트워크 인터페이스 {0}에 수신된 프로토콜 패킷 중 알 수 없거나 지원되지 않는 프로토콜 패킷은 {1}%입니다."},
    {"netapp_filer_network_interfaces_per_unknown_proto_pkts_clear", "해제됨 - 네트워크 인터페이스 {0}에 수신된 프로토콜 패킷 중 알 수 없거나 지원되지 않는 프로토콜 패킷은 {1}%입니다."}

  };
}
