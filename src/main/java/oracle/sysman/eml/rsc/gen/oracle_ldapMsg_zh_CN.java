/*
 * Supplies Simplified Chinese display text for monitoring messages about an LDAP directory server.
 * The entries cover property labels, metric and column headings, and alert conditions together
 * with their cleared counterparts. The class only holds data. ResourceBundle.getBundle finds it
 * through the _zh_CN suffix of its name when that locale is requested. The ListResourceBundle base
 * class then takes the key/value table from getContents and answers lookups by key. Several
 * messages carry numbered placeholders, so callers must pass arguments in the numbered order
 * rather than in the order they appear in the sentence.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because getString,
 * getObject and getKeys come from the base class. A key missing here is looked up in the parent
 * bundle that getBundle chains in, if the family has one. A MissingResourceException results only
 * when no bundle in the chain has the key. Renaming the class or moving its package breaks locale
 * lookup, because getBundle builds the class name from the base name plus the locale suffix.
 */
public class oracle_ldapMsg_zh_CN extends ListResourceBundle
{

   /**
    * Each row is a two-element pair: a String key, then its text. The base class throws
    * NullPointerException for a null key or value when it loads the table. Keys ending in _cond
    * name an alert message, and each has a partner ending in _cond_clear whose text repeats the
    * message behind a CLEARED - prefix, so adding a condition means adding both rows. Placeholder
    * numbers need not follow sentence order: in EMAGENT_DEFAULT_MESSAGE_WITH_KEY, arguments (CPU,
    * host1, 42) give "host1 的 CPU 值是 42". Different keys may share text, as the several 示例 ID
    * entries do.
    */
   static final Object[][]  contents  =
      {
         { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" },
        { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY" ,"{1} 的 {0} 值是 {2}"},
        { "oracle_ldap_server_name" ,"OID LDAP 服务器"},
        { "oracle_ldap_OracleHome_iprop" ,"Oracle 主目录路径"},
        { "oracle_ldap_UserName_iprop" ,"用户名"},
        { "oracle_ldap_password_iprop" ,"口令"},
        { "oracle_ldap_ConnectDescriptor_iprop" ,"OID 连接描述符"},
        { "oracle_ldap_version_iprop" ,"Oracle9iAS 版本"},
        { "oid_server_response" ,"响应"},
        { "oid_server_status" ,"状态"},
        { "oracle_ldap_server_resource_usage" ,"LDAP 服务器资源利用率"},
        { "oracle_ldap_server_total_memory_usage" ,"内存使用总量 (KB)"},
        { "oracle_ldap_server_total_cpu_usage" ,"CPU 总占用率 (%)"},
        { "oracle_ldap_server_total_user_sessions" ,"LDAP 服务器用户会话总数"},
        { "oracle_ldap_server_tot_num" ,"用户会话总数"},
        { "oracle_ldap_server_running_instances" ,"LDAP 服务器的运行实例"},
        { "oracle_ldap_server_inst_num" ,"实例号"},
        { "oracle_ldap_server_host_name" ,"主机名"},
        { "oracle_ldap_server_port_no" ,"端口号"},
        { "oracle_ldap_server_instance_wakeUp_Time" ,"开始运行时间"},
        { "oracle_ldap_server_instance_downtime_count" ,"关闭时间"},
        { "oid_server_configSet_No" ,"配置集编号"},
        { "oracle_ldap_hist_server_load_response" ,"LDAP 历史加载和响应"},
        { "oracle_ldap_server_date_timestamp" ,"日期和时间戳"},
        { "oracle_ldap_server_load" ,"服务器负载"},
        { "oracle_ldap_server_avg_resp_time" ,"服务器平均响应时间 (毫秒)"},
        { "oracle_ldap_server_load_response_stats_id" ,"示例 ID"},
        { "oracle_ldap_server_hist_TCP_conn_healthStats" ,"LDAP 历史登录会话统计信息"},
        { "oracle_ldap_server_total_open_TCP_conn_health_stats_name" ,"LDAP 登录会话总数"},
        { "oracle_ldap_server_tcp_conn_stats_id" ,"示例 ID"},
        { "oracle_ldap_server_DB_conn_healthStats" ,"(资源历史统计信息) LDAP 服务器的数据基础使用率"},
        { "oracle_ldap_server_open_DB_conn_health_stats_name" ,"打开数据基础会话"},
        { "oracle_ldap_server_active_DB_conn_health_stats_name" ,"活动的数据基础会话"},
        { "oracle_ldap_server_db_conn_stats_id" ,"示例 ID"},
        { "oracle_ldap_server_hist_mem_healthStats" ,"(资源历史统计信息) LDAP 服务器和系统内存"},
        { "oracle_ldap_server_avg_mem_growth_health_stats_name" ,"LDAP 服务器的平均内存增长率 (%)"},
        { "oid_sys_tot_free_phy_mem_health_stats_name" ,"系统的空闲物理内存总量 (KB)"},
        { "oracle_ldap_server_sys_mem_stats_id" ,"示例 ID"},
        { "oracle_ldap_server_hist_Op_Stats" ,"LDAP 历史操作概要文件"},
        { "oracle_ldap_server_num_completed_bind_op" ,"已完成的登录操作"},
        { "oracle_ldap_server_num_completed_add_op" ,"已完成的添加操作"},
        { "oracle_ldap_server_num_completed_delete_op" ,"已完成的删除操作"},
        { "oracle_ldap_server_num_completed_modify_op" ,"已完成的修改操作"},
        { "oracle_ldap_server_num_completed_search_op" ,"已完成的搜索操作"},
        { "oracle_ldap_server_num_completed_compare_op" ,"已完成的比较操作"},
        { "oid_server_secRefreshEvents" ,"(严重历史事件) 安全性事件"},
        { "oid_server_inst_num" ,"实例号"},
        { "oid_server_process_ID" ,"进程 ID"},
        { "oid_server_event_time" ,"事件时间"},
        { "oid_server_sec_ref_event_name" ,"事件名"},
        { "oid_server_sec_ref_event_result" ,"事件结果"},
        { "oid_server_sec_ref_event_userDN" ,"用户 DN"},
        { "oid_server_sec_refresh_event_sample_id" ,"示例 ID"},
        { "oracle_ldap_server_sysResourceEvents" ,"(严重历史事件) 系统资源事件"},
        { "oracle_ldap_server_process_ID" ,"进程 ID"},
        { "oracle_ldap_server_last_event_time" ,"上次事件时间"},
        { "oracle_ldap_server_sys_res_event_name" ,"事件名"},
        { "oracle_ldap_server_sys_res_event_occurence" ,"事件出现的次数"},
        { "oracle_ldap_server_sys_resource_stats_id" ,"示例 ID"},
        { "oid_integration_server_running_instances" ,"目录集成服务器"},
        { "oid_integration_server_inst_num" ,"实例"},
        { "oid_integration_server_host_name" ,"目录集成服务器主机"},
        { "oid_integration_server_ldap_host_name" ,"LDAP 服务器"},
        { "oid_integration_server_instance_wakeUp_Time" ,"开始时间"},
        { "oid_integration_server_instance_downtime_count" ,"关闭时间"},
        { "oid_server_configuration_sets" ,"LDAP 服务器的配置集"},
        { "oid_server_configset_number" ,"配置集编号"},
        { "oid_server_nonSslPort" ,"非 SSL 端口号"},
        { "oid_server_maxCc" ,"最大并行数据库连接数"},
        { "oid_server_process" ,"服务器进程编号"},
        { "oid_server_sslEnable" ,"SSL 已启用"},
        { "oid_server_instance_sslPort" ,"SSL 端口号"},
        { "oid_server_instance_sslWalletURL" ,"SSL wallet URL"},
        { "oid_server_instance_sslVer" ,"SSL 版本"},
        { "oid_server_instance_sslAuthentication" ,"SSL 验证类型"},
        { "integration_profile_status" ,"目录集成概要文件"},
        { "integration_profile_name" ,"操作"},
        { "integration_profile_Type" ,"类型"},
        { "integration_profile_state" ,"状态"},
        { "integration_profile_last_exec_time" ,"上次执行时间"},
        { "integration_profile_oid_last_chg_num" ,"上次应用的更改编号"},
        { "integration_profile_sync_intvl" ,"调度 (秒)"},
        { "integration_profile_exec_status" ,"执行状态"},
        { "integration_profile_errors" ,"执行错误"},
        { "oid_replication_server_running_instances" ,"LDAP 复制服务器的运行实例"},
        { "oid_server_instance" ,"实例"},
        { "oid_server_name" ,"Oracle Directory Server"},
        { "oid_server_configSet" ,"配置集"},
        { "oid_server_instance_wakeUp_Time" ,"开始时间"},
        { "oid_server_instance_downtime_count" ,"关闭时间"},
        { "oid_server_not_running_instances" ,"LDAP 服务器的已停止实例"},
        { "oid_server_host_name" ,"主机名"},
        { "oid_server_hist_entry_cache_hit_ratio" ,"LDAP 条目历史高速缓存命中率"},
        { "oid_server_date_timestamp" ,"日期和时间戳"},
        { "oid_entry_cache_hit_ratio" ,"服务器条目高速缓存命中率"},
        { "oid_server_sample_id" ,"示例 ID"},

          { "oid_server_tot_num" ,"总数"},
        
        
        
      { "oracle_ldap_server_tot_mem_usage"  ,"内存总使用量"},
      { "oracle_ldap_server_tXFot_sz"   ,"内存总大小 (KB)"},

      { "solaris_topProcs"   ,"TopProcesses"},
      { "solaris_allProcs_pid"   ,"进程 ID"},
      { "solaris_allProcs_name" ,"进程名称"},
        
        { "ldap_memory_usage_over_cond" ,"内存使用量超过 {0} KB"},
        { "ldap_memory_usage_over_cond_clear" ,"CLEARED - 内存使用量超过 {0} KB"},
        { "ldap_internet_dir_down_cond" ,"Internet Directory 已关闭"},
        { "ldap_internet_dir_down_cond_clear" ,"CLEARED - Internet Directory 已关闭"},
        { "ldap_total_memory_uasge_cond" ,"内存总使用量 {0}"},
        { "ldap_total_memory_uasge_cond_clear" ,"CLEARED - 内存总使用量 {0}"},
        { "ldap_user_sess_over_cond" ,"LDAP 用户会话数超过 {0}"},
        { "ldap_user_sess_over_cond_clear" ,"CLEARED - LDAP 用户会话数超过 {0}"},
        { "ldap_sever_load_over_cond" ,"LDAP 服务器负载超过 {0}"},
        { "ldap_sever_load_over_cond_clear" ,"CLEARED - LDAP 服务器负载超过 {0}"},
        { "ldap_sever_resp_over_cond" ,"LDAP 服务器响应为 {0}"},
        { "ldap_sever_resp_over_cond_clear" ,"CLEARED - LDAP 服务器响应为 {0}"},
        { "ldap_open_db_conns_over_cond" ,"LDAP 打开的数据库连接数超过 {0}"},
        { "ldap_open_db_conns_over_cond_clear" ,"CLEARED - LDAP 打开的数据库连接数超过 {0}"},
        { "ldap_active_db_conns_over_cond" ,"LDAP 活动数据库连接数超过 {0}"},
        { "ldap_active_db_conns_over_cond_clear" ,"CLEARED - LDAP 活动数据库连接数超过 {0}"},
        { "ldap_oid_avg_mem_growth_cond" ,"OID 平均内存增长率超过 {0}"},
        { "ldap_oid_avg_mem_growth_cond_clear" ,"CLEARED - OID 平均内存增长率超过 {0}"},
        { "ldap_err_ora3113_cond" ,"Ora3113 错误!"},
        { "ldap_err_ora3113_cond_clear" ,"CLEARED - Ora3113 错误!"},
        { "ldap_err_ora3114_cond" ,"Ora3114 错误!"},
        { "ldap_err_ora3114_cond_clear" ,"CLEARED - Ora3114 错误!"},
        { "ldap_num_logon_sess_cond" ,"登录会话总数超过 {0}"},
        { "ldap_num_logon_sess_cond_clear" ,"CLEARED - 登录会话总数超过 {0}"},
        { "ldap_num_su_login_success_cond" ,"成功的超级用户登录数为 {0}"},
        { "ldap_num_su_login_success_cond_clear" ,"CLEARED - 成功的超级用户登录为 {0}"},
        { "ldap_num_su_login_failed_cond" ,"超级用户登录失败次数为 {0}"},
        { "ldap_num_su_login_failed_cond_clear" ,"CLEARED - 超级用户登录失败次数为 {0}"},
        { "ldap_op_stat_bind_greater_cond" ,"LDAP 绑定大于 {0}"},
        { "ldap_op_stat_bind_greater_cond_clear" ,"CLEARED - LDAP 绑定大于 {0}"},
        { "ldap_op_stat_add_greater_cond" ,"LDAP 添加大于 {0}"},
        { "ldap_op_stat_add_greater_cond_clear" ,"CLEARED - LDAP 添加大于 {0}"},
        { "ldap_op_stat_delete_greater_cond" ,"LDAP 删除大于 {0}"},
        { "ldap_op_stat_delete_greater_cond_clear" ,"CLEARED - LDAP 删除大于 {0}"},
        { "ldap_op_stat_modify_greater_cond" ,"LDAP 修改大于 {0}"},
        { "ldap_op_stat_modify_greater_cond_clear" ,"CLEARED - LDAP 修改大于 {0}"},
        { "ldap_op_stat_search_greater_cond" ,"LDAP 搜索大于 {0}"},
        { "ldap_op_stat_search_greater_cond_clear" ,"CLEARED - LDAP 搜索大于 {0}"},
        { "ldap_op_stat_compare_greater_cond" ,"LDAP 比较大于 {0}"},
        { "ldap_op_stat_compare_greater_cond_clear" ,"CLEARED - LDAP 比较大于 {0}"},
        { "ldap_sever_cache_hit_ratio_cond" ,"服务器条目高速缓存命中率小于 {0}"},
        { "ldap_sever_cache_hit_ratio_cond_clear" ,"CLEARED - 服务器条目高速缓存命中率小于 {0}"},

      };

   //~ Methods ----------------------------------------------------------------

   public Object[][] getContents()
     {
       // Returns the shared static array itself rather than a copy, so anything that writes into
       // it changes the table seen by every later load. The base class calls this when it first
       // needs a lookup and keeps the pairs in its own map afterwards. Edits made to the array
       // after that first lookup are therefore not seen by that bundle instance. Because the field
       // is static final, the array literal is built once when the class initializes, not once per
       // bundle instance, and each bundle created for this locale receives that same array.
       return contents;
     }
}
