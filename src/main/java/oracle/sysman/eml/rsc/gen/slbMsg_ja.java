/*
 * Supplies Japanese display text for a load-balancer-switch monitoring target by returning one
 * static table of {key, value} pairs through the standard ListResourceBundle lookup.
 * ResourceBundle.getBundle resolves this class from the base name slbMsg plus the _ja locale
 * suffix, and getString(key) then returns the matching value; a key absent here is looked up in
 * parent bundles, and a key found nowhere raises MissingResourceException. The table holds two
 * kinds of entries: plain labels for properties, metric categories and columns, and message
 * patterns with numbered placeholders. Nearly every message key has a matching "_clear" key whose
 * text is the same pattern after a "CLEARED - " prefix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Keys are matched exactly, case included, so "slb_response_Status" and "slb_response_status" are
 * two separate entries with different text, and a caller that changes the case of a key reaches a
 * different message or none at all. In the message patterns, each {n} names the n-th argument, not
 * a position in the sentence. For example, "slb_server_group_members_status" puts {2} before
 * {0}:{1}, so with the arguments ["a", "b", "c"] the text shows "c" first and "a:b" after it. When
 * editing a pattern, keep every index the callers fill, and keep the "_clear" twin in step with
 * the pattern it repeats.
 */
public class slbMsg_ja extends ListResourceBundle
{
  /**
   * Meets the one abstract method of ListResourceBundle by handing over the static contents table,
   * which the base class uses to answer handleGetObject and getKeys. Every row must be a
   * two-element array with a String key first and a non-null value second, because the base class
   * builds its key lookup from exactly that shape. The values are Strings, so getString works for
   * every key; getObject returns the same values. A key listed twice would leave only one of its
   * values reachable, so each new key added to the table must be unique.
   */
  public Object[][] getContents()
  {
    // Returns the one shared static array itself, not a new copy, so every call and every caller
    // see the same rows. Entries are found by key, so the order of rows has no effect on lookup
    // results. The grouping and the separator comments only make the table easier to read and
    // edit.
    return contents;
  }
  
  // this is where the resources are defined
  // each resource has key of the type String and value Object

  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE", "{0}\u306E\u5024\u306F{1}\u3067\u3059"},
     {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306B\u5BFE\u3059\u308B{0}\u306E\u5024\u306F{2}\u3067\u3059"},  
    // ----------------------------------------------------

    // target name
    {"slb_name", "ロード・バランサ・スイッチ"},  
    // switch vendor
    {"slb_vendor_iprop", "ベンダー(F5またはNortel、大/小文字を区別)"}, 
    // switch host name or IP address
    {"slb_agentHost_iprop", "ホスト名/IPアドレスの切替え"},
    // read community String used for SNMP
    {"slb_readCommStr_iprop", "SNMP読取りコミュニティ文字列"},  
    // write community String
    {"slb_write_commstr_iprop", "SNMP書込みコミュニティ文字列"}, 
    // web access user login name
    {"slb_webAccessUserName_iprop", "Webアクセス・ユーザー名"}, 
    // web access login password
    {"slb_webAccessPassword_iprop", "Webアクセス・パスワード"},
    
    // key=slb_response
    {"slb_response", "レスポンス"},  

    {"slb_response_Status", "ステータスの切替え"},  
    // ----------------------------------------------------
    // categories

    // key=Switch,   displayName=Switch
    {"Switch", "切替え"},  
    // key=Switch_memory_used,    displayName=MemUsedbyKrnlバイト
    {"Switch_memory_used", "MemUsedbyKrnlバイト"}, 
    // key=Switch_current_connections,    displayName=現行接続数
    {"Switch_current_connections", "現行接続数"},  
    // key=Switch_highest_connections,    displayName=最大接続数
    {"Switch_highest_connections", "最大接続数"},  
    // key=Switch_total_connections,    displayName=合計接続数
    {"Switch_total_connections", "合計接続数"},  
    // key=Switch_failover_state,    displayName=FailoverStateの切替え
    {"Switch_failover_state", "FailoverStateの切替え"}, 
    // key=Switch_connections_sec,  displayName=1秒当たりの接続数の切替え
    {"Switch_connections_sec", "1秒当たりの接続数の切替え"}, 
    // key=Switch_bits_in_sec, displayName=ビット・イン・レート(Kbps)
    {"Switch_bits_in_sec", "ビット・イン・レート(Kbps)"},  
    // key=Switch_bits_out_sec, displayName=ビット・アウト・レート(Kbps)
    {"Switch_bits_out_sec", "ビット・アウト・レート(Kbps)"},  
    // key=Switch_memory_utilization_percentage, displayName=メモリー使用率(%)
    {"Switch_memory_utilization_percentage", "メモリー使用率(%)"},  
    // key=Switch_cpu_utilization_percentage, displayName=CPU使用率(%)
    {"Switch_cpu_utilization_percentage", "CPU使用率(%)"},  
    // key=Switch_active_to_standby, displayName=アクティブからスタンバイへの切替え
    {"Switch_active_to_standby", "アクティブからスタンバイへの切替え"},  
    // key=Switch_standby_to_active, displayName=スタンバイからアクティブへの切替え
    {"Switch_standby_to_active", "スタンバイからアクティブへの切替え"},  
    
    // key=physIntf, displayName=物理インタフェース
    {"physIntf", "物理インタフェース"},  
    // key=physIntf_index, displayName=物理インタフェース索引
    {"physIntf_index", "物理インタフェース索引"},  
    // key=physIntf_description, displayName=物理インタフェースの説明
    {"physIntf_description", "物理インタフェースの説明"},  
    // key=physIntf_status, displayName=物理インタフェースのステータス
    {"physIntf_status", "物理インタフェースのステータス"},  
    // key=physIntf_bits_in_sec, displayName=物理インタフェースのビット・イン・レート(Kバイト/秒)
    {"physIntf_bits_in_sec", "物理インタフェースのビット・イン・レート(Kバイト/秒)"},  
    // key=physIntf_bits_out_sec, displayName=物理インタフェースのビット・アウト・レート(Kバイト/秒)
    {"physIntf_bits_out_sec", "物理インタフェースのビット・アウト・レート(Kバイト/秒)"},  


    // key=ip_intf, displayName=IPインタフェース
    {"ip_intf", "IPインタフェース"},  
    // key=ip_intf_address, displayName=IPインタフェース・アドレス
    {"ip_intf_address", "IPインタフェース・アドレス"},  

    // key=virtual_servers, displayName=仮想サーバー
    {"virtual_servers", "仮想サーバー"},  
    // key=virtual_servers_address, displayName=仮想サーバーのIPアドレス
    {"virtual_servers_address", "仮想サーバーのIPアドレス"},  
    // key=virtual_servers_port, displayName=仮想サーバーのポート
    {"virtual_servers_port", "仮想サーバーのポート"},  
    // key=virtual_servers_current_connections, displayName=仮想サーバーの現行接続数
    {"virtual_servers_current_connections", "仮想サーバーの現行接続数"},  
    // key=virtual_servers_total_connections, displayName=仮想サーバーの合計接続数
    {"virtual_servers_total_connections", "仮想サーバーの合計接続数"},  
    // key=virtual_servers_highest_connections, displayName=仮想サーバーの最大接続数
    {"virtual_servers_highest_connections", "仮想サーバーの最大接続数"},  
    // key=virtual_servers_status, displayName=仮想サーバーのステータス
    {"virtual_servers_status", "仮想サーバーのステータス"},  
    // key=virtual_servers_connections_sec, displayName=仮想サーバーの接続数/秒
    {"virtual_servers_connections_sec", "仮想サーバーの接続数/秒"},  
    // key=virtual_servers_bits_in_sec, displayName=仮想サーバーのビット・イン・レート(Kバイト/秒)
    {"virtual_servers_bits_in_sec", "仮想サーバーのビット・イン・レート(Kバイト/秒)"},  
    // key=virtual_servers_bits_out_sec, displayName=仮想サーバーのビット・アウト・レート(Kバイト/秒)
    {"virtual_servers_bits_out_sec", "仮想サーバーのビット・アウト・レート(Kバイト/秒)"},  
    // key=virtual_servers_current_connections_percentage, displayName=仮想サーバーの接続(%)
    {"virtual_servers_current_connections_percentage", "仮想サーバーの接続(%)"},  

    // key=server_pools, displayName=サーバー・プール
    {"server_pools", "サーバー・プール"},  
    // key=server_pool_name, displayName=サーバー・グループ名
    {"server_pool_name", "サーバー・グループ名"},  
    // key=server_pool_current_connections, displayName=サーバー・グループの現行接続数
    {"server_pool_current_connections", "サーバー・グループの現行接続数"},  
    // key=server_pool_total_connections, displayName=サーバー・グループの合計接続数
    {"server_pool_total_connections", "サーバー・グループの合計接続数"},  
    // key=server_pool_highest_connections, displayName=サーバー・グループの最大接続数
    {"server_pool_highest_connections", "サーバー・グループの最大接続数"},  
    // key=server_pool_connections_sec, displayName=サーバー・グループの接続数/秒
    {"server_pool_connections_sec", "サーバー・グループの接続数/秒"},  
    // key=server_pool_bits_in_sec, displayName=サーバー・グループのビット・イン・レート(Kバイト/秒)
    {"server_pool_bits_in_sec", "サーバー・グループのビット・イン・レート(Kバイト/秒)"},  
    // key=server_pool_bits_out_sec, displayName=サーバー・グループのビット・アウト・レート(Kバイト/秒)
    {"server_pool_bits_out_sec", "サーバー・グループのビット・アウト・レート(Kバイト/秒)"},  

    // key=server_group_members, displayName=サーバー・グループ・メンバー
    {"server_group_members", "サーバー・グループ・メンバー"},  
    // key=server_group_members_group_name, displayName=実サーバー・グループ名
    {"server_group_members_group_name", "実サーバー・グループ名"},  
    // key=server_group_members_address, displayName=実サーバーのIPアドレス
    {"server_group_members_address", "実サーバーのIPアドレス"},  
    // key=server_group_members_port, displayName=実サーバーのポート
    {"server_group_members_port", "実サーバーのポート"},  
    // key=server_group_members_highest_connections, displayName=実サーバーの最大接続数
    {"server_group_members_highest_connections", "実サーバーの最大接続数"},  
    // key=server_group_members_current_connections, displayName=実サーバーの現行接続数
    {"server_group_members_current_connections", "実サーバーの現行接続数"},  
    // key=server_group_members_total_connections, displayName=実サーバーの合計接続数
    {"server_group_members_total_connections", "実サーバーの合計接続数"},  
    // key=server_group_members_status, displayName=実サーバーのステータス
    {"server_group_members_status", "実サーバーのステータス"},  
    // key=server_group_members_address_status, displayName=実サーバー・アドレスのステータス
    {"server_group_members_address_status", "実サーバー・アドレスのステータス"},  
    // key=server_group_members_bits_in_sec, displayName=実サーバーのビット・イン・レート(Kバイト/秒)
    {"server_group_members_bits_in_sec", "実サーバーのビット・イン・レート(Kバイト/秒)"},  
    // key=server_group_members_bits_out_sec, displayName=実サーバーのビット・アウト・レート(Kバイト/秒)
    {"server_group_members_bits_out_sec", "実サーバーのビット・アウト・レート(Kバイト/秒)"},  
    // key=server_group_members_connections_sec, displayName=実サーバーの接続数/秒
    {"server_group_members_connections_sec", "実サーバーの接続数/秒"},  

    
    // key=Nodes, displayName=ノード
    {"Nodes", "ノード"},  
    // key=node_virtual_address, displayName=実サーバーの仮想IPアドレス
    {"node_virtual_address", "実サーバーの仮想IPアドレス"},  
    // key=node_virtual_port, displayName=実サーバーの仮想ポート
    {"node_virtual_port", "実サーバーの仮想ポート"},  
    // key=node_ordinal, displayName=実サーバーの序数
    {"node_ordinal", "実サーバーの序数"},  
    // key=node_current_connections, displayName=実サーバーの現行接続数
    {"node_current_connections", "実サーバーの現行接続数"},  
    // key=node_highest_connections, displayName=実サーバーの最大接続数
    {"node_highest_connections", "実サーバーの最大接続数"},  
    // key=node_total_connections, displayName=実サーバーの合計接続数
    {"node_total_connections", "実サーバーの合計接続数"},  
    // key=node_bits_in_sec, displayName=実サーバーのビット・イン・レート(Kバイト/秒)
    {"node_bits_in_sec", "実サーバーのビット・イン・レート(Kバイト/秒)"},  
    // key=node_bits_out_sec, displayName=実サーバーのビット・アウト・レート(Kバイト/秒)
    {"node_bits_out_sec", "実サーバーのビット・アウト・レート(Kバイト/秒)"},  
    // key=node_connections_sec, displayName=実サーバーの接続数/秒
    {"node_connections_sec", "実サーバーの接続数/秒"},  
    // key=node_current_connections_percentage, displayName=実サーバーの接続(%)
    {"node_current_connections_percentage", "実サーバーの接続(%)"},  


    
    // key=Switch_total_cache_server_hits, displayName=合計Cache Serverヒット数の切替え
    {"Switch_total_cache_server_hits", "合計Cache Serverヒット数の切替え"},  
    // key=Switch_total_origin_server_hits, displayName=合計オリジナル・サーバー・ヒット数の切替え
    {"Switch_total_origin_server_hits", "合計オリジナル・サーバー・ヒット数の切替え"},  
    // key=Switch_cache_server_hits_sec, displayName=1秒当たりの合計Cache Serverヒット数の切替え
    {"Switch_cache_server_hits_sec", "1秒当たりの合計Cache Serverヒット数の切替え"}, 
    // key=gateway, displayName=ゲートウェイ
    {"gateway", "ゲートウェイ"}, 
    // key=gateway_index, displayName=ゲートウェイ索引
    {"gateway_index", "ゲートウェイ索引"}, 
   // key=ip_intf_index, displayName=IPインタフェース索引
    {"ip_intf_index", "IPインタフェース索引"}, 
    // key=port, displayName=ポートの切替え
    {"port", "ポートの切替え"},
    // key=port_index, displayName=ポート索引の切替え
    {"port_index", "ポート索引の切替え"}, 
    // key=port_real_server_index, displayName=ポート実サーバー索引の切替え
    {"port_real_server_index", "ポート実サーバー索引の切替え"}, 
   // key=port_current_connections, displayName=ポート現行接続数の切替え
    {"port_current_connections", "ポート現行接続数の切替え"},
    // key=port_total_connections, displayName=ポート合計接続数の切替え
    {"port_total_connections", "ポート合計接続数の切替え"}, 
    // key=port_total_octets, displayName=ポート帯域幅(Kバイト)の切替え
    {"port_total_octets", "ポート帯域幅(Kバイト)の切替え"}, 
    // key=port_octets_sec, displayName=ポート帯域幅使用量(Kバイト/秒)の切替え
    {"port_octets_sec", "ポート帯域幅使用量(Kバイト/秒)の切替え"}, 
    // key=virtual_ip, displayName=仮想IP
    {"virtual_ip", "仮想IP"},
    // key=virtual_ip_index, displayName=仮想IP索引
    {"virtual_ip_index", "仮想IP索引"},
    // key=virtual_ip_address, displayName=仮想IPアドレス
    {"virtual_ip_address", "仮想IPアドレス"},
    // key=virtual_ip_current_connections, displayName=仮想IPの現行接続数
    {"virtual_ip_current_connections", "仮想IPの現行接続数"},
    // key=virtual_ip_total_connections, displayName=仮想IPの合計接続数
    {"virtual_ip_total_connections", "仮想IPの合計接続数"},
    // key=virtual_ip_highest_connections, displayName=仮想IPの最大接続数
    {"virtual_ip_highest_connections", "仮想IPの最大接続数"},
    // key=virtual_ip_state, displayName=仮想IPの状態
    {"virtual_ip_state", "仮想IPの状態"},
    // key=virtual_ip_connections_sec, displayName=仮想IPの接続数/秒
    {"virtual_ip_connections_sec", "仮想IPの接続数/秒"},
    // key=virtual_ip_octets_sec, displayName=仮想IPの帯域幅使用量(Kバイト/秒)
    {"virtual_ip_octets_sec", "仮想IPの帯域幅使用量(Kバイト/秒)"},
    // key=virtual_services, displayName=仮想サービス
    {"virtual_services", "仮想サービス"},
    // key=virtual_servers_virtual_ip_index, displayName=仮想サーバーの仮想IP索引 
    {"virtual_servers_virtual_ip_index", "仮想サーバーの仮想IP索引"}, 
    // key=virtual_servers_index, displayName=仮想サーバー索引
    {"virtual_servers_index", "仮想サーバー索引"}, 
    // key=server_groups, displayName=サーバー・グループ
    {"server_groups", "サーバー・グループ"}, 
    // key=server_groups_index, displayName=サーバー・グループ索引
    {"server_groups_index", "サーバー・グループ索引"}, 
    // key=server_groups_name, displayName=サーバー・グループ名
    {"server_groups_name", "サーバー・グループ名"}, 
    // key=server_groups_current_connections, displayName=サーバー・グループの現行接続数
    {"server_groups_current_connections", "サーバー・グループの現行接続数"}, 
    // key=server_groups_total_connections, displayName=サーバー・グループの合計接続数
    {"server_groups_total_connections", "サーバー・グループの合計接続数"}, 
    // key=server_groups_highest_connections, displayName=サーバー・グループの最大接続数
    {"server_groups_highest_connections", "サーバー・グループの最大接続数"}, 
    // key=server_groups_connections_sec, displayName=サーバー・グループの接続数/秒
    {"server_groups_connections_sec", "サーバー・グループの接続数/秒"}, 
    // key=server_groups_octets_sec, displayName=サーバー・グループの帯域幅使用量(Kバイト/秒)
    {"server_groups_octets_sec", "サーバー・グループの帯域幅使用量(Kバイト/秒)"}, 
    // key=url_rules, displayName=URLルール
    {"url_rules", "URLルール"}, 
    // key=url_rules_index, displayName=URLルール索引
    {"url_rules_index", "URLルール索引"}, 
    // key=real_servers_config, displayName=実サーバーの構成
    {"real_servers_config", "実サーバーの構成"}, 
    // key=real_servers_config_index, displayName=実サーバー索引
    {"real_servers_config_index", "実サーバー索引"}, 
    // key=real_servers_config_address, displayName=実サーバーのIPアドレス
    {"real_servers_config_address", "実サーバーのIPアドレス"}, 
    // key=real_servers_config_current_connections, displayName=実サーバーの現行接続数
    {"real_servers_config_current_connections", "実サーバーの現行接続数"}, 
    // key=real_servers_config_total_connections, displayName=実サーバーの合計接続数
    {"real_servers_config_total_connections", "実サーバーの合計接続数"}, 
    // key=real_servers_config_highest_connections, displayName=実サーバーの最大接続数
    {"real_servers_config_highest_connections", "実サーバーの最大接続数"}, 
    // key=real_servers_info, displayName=実サーバー情報
    {"real_servers_info", "実サーバー情報"}, 
    // key=real_servers_info_index, displayName=実サーバー索引
    {"real_servers_info_index", "実サーバー索引"}, 
    // key=real_servers_info_address, displayName=実サーバーのIPアドレス
    {"real_servers_info_address", "実サーバーのIPアドレス"}, 
    // key=real_servers_info_status, displayName=実サーバーのステータス
    {"real_servers_info_status", "実サーバーのステータス"}, 
    // key=real_servers, displayName=実サーバー
    {"real_servers", "実サーバー"}, 
    // key=real_servers_index, displayName=実サーバー索引
    {"real_servers_index", "実サーバー索引"}, 
    // key=real_servers_address, displayName=実サーバーのIPアドレス
    {"real_servers_address", "実サーバーのIPアドレス"}, 
    // key=real_servers_current_connections, displayName=実サーバーの現行接続数
    {"real_servers_current_connections", "実サーバーの現行接続数"}, 
    // key=real_servers_total_connections, displayName=実サーバーの合計接続数
    {"real_servers_total_connections", "実サーバーの合計接続数"}, 
    // key=real_servers_highest_connections, displayName=実サーバーの最大接続数
    {"real_servers_highest_connections", "実サーバーの最大接続数"}, 
    // key=real_servers_status, displayName=実サーバーのステータス
    {"real_servers_status", "実サーバーのステータス"}, 
    // key=real_servers_connections_sec, displayName=実サーバーの接続数/秒
    {"real_servers_connections_sec", "実サーバーの接続数/秒"}, 
    // key=real_servers_octets_sec, displayName=実サーバーの帯域幅使用量(Kバイト/秒)
    {"real_servers_octets_sec", "実サーバーの帯域幅使用量(Kバイト/秒)"}, 
    // key=filters, displayName=フィルタ
    {"filters", "フィルタ"}, 
    // key=filters_index, displayName=フィルタ索引
    {"filters_index", "フィルタ索引"}, 
    
    
    

    // ----------------------------------------------------

    // key=real_server_ports, displayName=実サーバー・ポート
    {"real_server_ports", "実サーバー・ポート"}, 
    // key=real_server_ports_real_server_index, displayName=実サーバー・ポートの実サーバー索引
    {"real_server_ports_real_server_index", "実サーバー・ポートの実サーバー索引"}, 
    // key=real_server_ports_index, displayName=実サーバー・ポート索引
    {"real_server_ports_index", "実サーバー・ポート索引"}, 
    
    
    // key=slb_response_status
    {"slb_response_status", "ロード・バランサ・スイッチが停止しています"},  
    // key=slb_response_status_clear
    {"slb_response_status_clear", "CLEARED - ロード・バランサ・スイッチが停止しています"},
    // key=slb_switch_cpu_utilization_percentage
    {"slb_switch_cpu_utilization_percentage", "ロード・バランサ・スイッチのCPU使用率は{0}%です"},
    // key=slb_switch_cpu_utilization_percentage_clear
    {"slb_switch_cpu_utilization_percentage_clear", "CLEARED - ロード・バランサ・スイッチのCPU使用率は{0}%です"},
    // key=slb_switch_memory_utilization_percentage
    {"slb_switch_memory_utilization_percentage", "ロード・バランサ・スイッチのメモリー使用率は{0}%です"},
    // key=slb_switch_memory_utilization_percentage_clear
    {"slb_switch_memory_utilization_percentage_clear", "CLEARED - ロード・バランサ・スイッチのメモリー使用率は{0}%です"},
    // key=slb_switch_current_connections
    {"slb_switch_current_connections", "ロード・バランサ・スイッチの現在のオープン接続数は{0}です"},
    // key=slb_switch_current_connections_clear
    {"slb_switch_current_connections_clear", "CLEARED - ロード・バランサ・スイッチの現在のオープン接続数は{0}です"},
    // key=slb_switch_connections_sec
    {"slb_switch_connections_sec", "ロード・バランサ・スイッチでは現在、1秒当たり{0}の接続が使用されています"},
    // key=slb_switch_connections_sec_clear
    {"slb_switch_connections_sec_clear", "CLEARED - ロード・バランサ・スイッチでは現在、1秒当たり{0}の接続が使用されています"},
    // key=slb_switch_bits_in_sec
    {"slb_switch_bits_in_sec", "ロード・バランサ・スイッチは現在、1秒当たり{0}Kバイトをネットワークから受信しています"},
    // key=slb_switch_bits_in_sec_clear
    {"slb_switch_bits_in_sec_clear", "CLEARED - ロード・バランサ・スイッチは現在、1秒当たり{0}Kバイトをネットワークから受信しています"},
    // key=slb_switch_slb_switch_bits_out_sec
    {"slb_switch_slb_switch_bits_out_sec", "ロード・バランサ・スイッチは現在、1秒当たり{0}Kバイトをネットワークへ送信しています"},
    // key=slb_switch_slb_switch_bits_out_sec_clear
    {"slb_switch_slb_switch_bits_out_sec_clear", "CLEARED - ロード・バランサ・スイッチは現在、1秒当たり{0}Kバイトをネットワークへ送信しています"},
    // key=slb_switch_active_to_standby
    {"slb_switch_active_to_standby", "ロード・バランサ・スイッチが、アクティブ・モードからスタンバイ・モードに変更されました。"},
    // key=slb_switch_active_to_standby_clear
    {"slb_switch_active_to_standby_clear", "CLEARED - ロード・バランサ・スイッチが、アクティブ・モードからスタンバイ・モードに変更されました。"},
    // key=slb_switch_standby_to_active
    {"slb_switch_standby_to_active", "ロード・バランサ・スイッチが、スタンバイ・モードからアクティブ・モードに変更されました。"},
    // key=slb_switch_standby_to_active_clear
    {"slb_switch_standby_to_active_clear", "CLEARED - ロード・バランサ・スイッチが、スタンバイ・モードからアクティブ・モードに変更されました。"},
    
    
    // key=slb_physical_interfaces_bits_in_sec
    {"slb_physical_interfaces_bits_in_sec", "物理インタフェース{0}は現在、1秒当たり{1}Kバイトをネットワークから受信しています"},
    // key=slb_physical_interfaces_bits_in_sec_clear
    {"slb_physical_interfaces_bits_in_sec_clear", "CLEARED - 物理インタフェース{0}は現在、1秒当たり{1}Kバイトをネットワークから受信しています"},
    // key=slb_physical_interfaces_bits_out_sec
    {"slb_physical_interfaces_bits_out_sec", "物理インタフェース{0}は現在、1秒当たり{1}Kバイトをネットワークへ送信しています"},
    // key=slb_physical_interfaces_bits_out_sec_clear
    {"slb_physical_interfaces_bits_out_sec_clear", "CLEARED - 物理インタフェース{0}は現在、1秒当たり{1}Kバイトをネットワークへ送信しています"},
    // key=slb_physical_interfaces_status
    {"slb_physical_interfaces_status", "物理インタフェース{0}が停止しています"},
    // key=slb_physical_interfaces_status_clear
    {"slb_physical_interfaces_status_clear", "CLEARED - 物理インタフェース{0}が停止しています"},
    // key=slb_virtual_servers_bits_in_sec
    {"slb_virtual_servers_bits_in_sec", "仮想サーバー{0}:{1}は現在、1秒当たり{2}Kバイトをネットワークから受信しています"},
    // key=slb_virtual_servers_bits_in_sec_clear
    {"slb_virtual_servers_bits_in_sec_clear", "CLEARED - 仮想サーバー{0}:{1}は現在、1秒当たり{2}Kバイトをネットワークから受信しています"},
    // key=slb_virtual_servers_bits_out_sec
    {"slb_virtual_servers_bits_out_sec", "仮想サーバー{0}:{1}は現在、1秒当たり{2}Kバイトをネットワークへ送信しています"},
    // key=slb_virtual_servers_bits_out_sec_clear
    {"slb_virtual_servers_bits_out_sec_clear", "CLEARED - 仮想サーバー{0}:{1}は現在、1秒当たり{2}Kバイトをネットワークへ送信しています"},
    // key=slb_virtual_servers_current_connections
    {"slb_virtual_servers_current_connections", "仮想サーバー{0}:{1}の現在のオープン接続数は{2}です"},
    // key=slb_virtual_servers_current_connections_clear
    {"slb_virtual_servers_current_connections_clear", "CLEARED - 仮想サーバー{0}:{1}の現在のオープン接続数は{2}です"},
    // key=slb_virtual_servers_connections_sec
    {"slb_virtual_servers_connections_sec", "仮想サーバー{0}:{1}では現在、1秒当たり{2}の接続が使用されています"},
    // key=slb_virtual_servers_connections_sec_clear
    {"slb_virtual_servers_connections_sec_clear", "CLEARED - 仮想サーバー{0}:{1}では現在、1秒当たり{2}の接続が使用されています"},
    // key=slb_virtual_servers_current_connections_percentage
    {"slb_virtual_servers_current_connections_percentage", "仮想サーバー{0}:{1}が、許容接続限界の{2}%に達しました"},
    // key=slb_virtual_servers_current_connections_percentage_clear
    {"slb_virtual_servers_current_connections_percentage_clear", "CLEARED - 仮想サーバー{0}:{1}が、許容接続限界の{2}%に達しました"},
    // key=slb_virtual_servers_status
    {"slb_virtual_servers_status", "仮想サーバー{0}:{1}が停止しています"},
    // key=slb_virtual_servers_status_clear
    {"slb_virtual_servers_status_clear", "CLEARED - 仮想サーバー{0}:{1}が停止しています"},
    // key=slb_virtual_servers_octets_sec
    {"slb_virtual_servers_octets_sec", "仮想サーバー {0}:{1}の帯域幅使用量は、1秒当たり{2}Kバイトです"},
    // key=slb_virtual_servers_octets_sec_clear
    {"slb_virtual_servers_octets_sec_clear", "CLEARED - 仮想サーバー {0}:{1}の帯域幅使用量は、1秒当たり{2}Kバイトです"},
    // key=slb_server_pools_bits_in_sec
    {"slb_server_pools_bits_in_sec", "サーバー・グループ{0}は現在、1秒当たり{1}Kバイトをネットワークから受信しています"},
    // key=slb_server_pools_bits_in_sec_clear
    {"slb_server_pools_bits_in_sec_clear", "CLEARED - サーバー・グループ{0}は現在、1秒当たり{1}Kバイトをネットワークから受信しています"},
    // key=slb_server_pools_bits_out_sec
    {"slb_server_pools_bits_out_sec", "サーバー・グループ{0}は現在、1秒当たり{1}Kバイトをネットワークへ送信しています"},
    // key=slb_server_pools_bits_out_sec_clear
    {"slb_server_pools_bits_out_sec_clear", "CLEARED - サーバー・グループ{0}は現在、1秒当たり{1}Kバイトをネットワークへ送信しています"},
    // key=slb_server_pools_current_connections
    {"slb_server_pools_current_connections", "サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_server_pools_current_connections_clear
    {"slb_server_pools_current_connections_clear", "CLEARED - サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_server_pools_connections_sec
    {"slb_server_pools_connections_sec", "サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_server_pools_connections_sec_clear
    {"slb_server_pools_connections_sec_clear", "CLEARED - サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_server_pools_octets_sec
    {"slb_server_pools_octets_sec", "サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},
    // key=slb_server_pools_octets_sec_clear
    {"slb_server_pools_octets_sec_clear", "CLEARED - サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},
    // key=slb_server_groups_total_connections
    {"slb_server_groups_total_connections", "サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_server_groups_total_connections_clear
    {"slb_server_groups_total_connections_clear", "CLEARED - サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_server_groups_connections_sec
    {"slb_server_groups_connections_sec", "サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_server_groups_connections_sec_clear
    {"slb_server_groups_connections_sec_clear", "CLEARED - サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_server_groups_octets_sec
    {"slb_server_groups_octets_sec", "サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},
    // key=slb_server_groups_octets_sec_clear
    {"slb_server_groups_octets_sec_clear", "CLEARED - サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},
    // key=slb_server_group_members_status
    {"slb_server_group_members_status", "サーバー・グループ{2}に属する実サーバー{0}:{1}が停止しています"},
    // key=slb_server_group_members_status_clear
    {"slb_server_group_members_status_clear", "CLEARED - サーバー・グループ{2}に属する実サーバー{0}:{1}が停止しています"},
    // key=slb_server_group_members_address_status
    {"slb_server_group_members_address_status", "サーバー・グループ{1}に属する実サーバー・アドレス{0}が停止しています"},
    // key=slb_server_group_members_address_status_clear
    {"slb_server_group_members_address_status_clear", "CLEARED - サーバー・グループ{1}に属する実サーバー・アドレス{0}が停止しています"},
    // key=slb_real_servers_current_connections
    {"slb_real_servers_current_connections", "サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_real_servers_current_connections_clear
    {"slb_real_servers_current_connections_clear", "CLEARED - サーバー・グループ{0}の現在のオープン接続数は{1}です"},
    // key=slb_real_servers_connections_sec
    {"slb_real_servers_connections_sec", "サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_real_servers_connections_sec_clear
    {"slb_real_servers_connections_sec_clear", "CLEARED - サーバー・グループ{0}では現在、1秒当たり{1}の接続が使用されています"},
    // key=slb_real_servers_octets_sec
    {"slb_real_servers_octets_sec", "サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},
    // key=slb_real_servers_octets_sec_clear
    {"slb_real_servers_octets_sec_clear", "CLEARED - サーバー・グループ{0}の帯域幅使用量は、1秒当たり{1}Kバイトです"},   
    // key=slb_real_servers_status
    {"slb_real_servers_status", "実サーバー{0}が停止しています"},
    // key=slb_real_servers_status_clear
    {"slb_real_servers_status_clear", "CLEARED - 実サーバー{0}が停止しています"}, };
}
