/*
 * Supplies the English display text for monitoring an LDAP directory server: labels for target
 * properties, for metric groups and their columns, and for alert messages along with the text
 * shown when each alert clears. Java's ResourceBundle lookup finds this bundle by its class name
 * and calls getContents for the key and value pairs. It then answers getString calls from a map
 * built from those pairs. The only state is the static array, which is filled once when the class
 * loads and returned unchanged on every call. Values with {0}-style markers are returned with the
 * markers intact, and the text is only completed where a caller formats it with arguments.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Because this extends ListResourceBundle, getContents is the one method it must supply. The
 * superclass provides handleGetObject and getKeys, and builds its lookup map from getContents the
 * first time a key is requested. ResourceBundle.getBundle uses the fully qualified class name as
 * the base name. A locale-specific class with the same name plus a suffix such as _fr would take
 * this class as its parent, so any key it lacks falls back to the text here. A key found in
 * neither bundle makes getString throw MissingResourceException.
 */
public class oracle_ldapMsg extends ListResourceBundle
{
    /**
     * The superclass reads each inner array as a pair, with the String key at index 0 and the
     * value at index 1. A null key or value makes building the lookup throw NullPointerException,
     * so one bad row breaks every lookup in the bundle, not just its own. If a key appears twice,
     * the later row replaces the earlier one in the map.
     */
    public Object[][] getContents()
    {
        // This hands back the same static array on every call, with no copy. Static initialization
        // runs when the class loads, before any instance exists, so the field is already filled
        // here even though its declaration comes after this method.
        return contents;
    }

    static final Object[][] contents = 
        { 
            {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
            {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
            {"oracle_ldap_server_name", "OID LDAP Server"},
            {"oracle_ldap_OracleHome_iprop", "Oracle home path"},
            {"oracle_ldap_UserName_iprop", "Username"},
            {"oracle_ldap_password_iprop", "Password"},
            {"oracle_ldap_ConnectDescriptor_iprop", "OID Connect Descritor"},
            {"oracle_ldap_version_iprop", "Oracle9iAS Version"},
            {"oid_server_response", "Response"},
            {"oid_server_status", "Status"},
            {"oracle_ldap_server_resource_usage", "LDAP Server Resource Usage"},
            {"oracle_ldap_server_total_memory_usage", "Total Memory Usage (in KB)"},
            {"oracle_ldap_server_total_cpu_usage", "Total CPU Usage (%)"},
            {"oracle_ldap_server_total_user_sessions", "LDAP Server Total User Sessions"},
            {"oracle_ldap_server_tot_num", "Total Users Sessions"},
            {"oracle_ldap_server_running_instances", "Running instances of LDAP Server"},
            {"oracle_ldap_server_inst_num", "Instance Number"},
            {"oracle_ldap_server_host_name", "Host Name"},
            {"oracle_ldap_server_port_no", "Port Number"},
            {"oracle_ldap_server_instance_wakeUp_Time", "Up Since"},
            {"oracle_ldap_server_instance_downtime_count", "Downtime Count"},
            {"oid_server_configSet_No", "Config Set Number"},
            {"oracle_ldap_hist_server_load_response", "Historical LDAP Load and Response"},
            {"oracle_ldap_server_date_timestamp", "Date and Time Stamp"},
            {"oracle_ldap_server_load", "Server Load"},
            {"oracle_ldap_server_avg_resp_time", "Server Average Response Time (in Milliseconds)"},
            {"oracle_ldap_server_load_response_stats_id", "Sample ID"},
            {"oracle_ldap_server_hist_TCP_conn_healthStats", "Historical LDAP Logon Session Statistics"},
            {"oracle_ldap_server_total_open_TCP_conn_health_stats_name", "Total LDAP Logon Sessions"},
            {"oracle_ldap_server_tcp_conn_stats_id", "Sample ID"},
            {"oracle_ldap_server_DB_conn_healthStats", "(Historical Resource Statistics)LDAP Server's Data Base Usage"},
            {"oracle_ldap_server_open_DB_conn_health_stats_name", "Open Data Base Sessions"},
            {"oracle_ldap_server_active_DB_conn_health_stats_name", "Active Data Base Sessions"},
            {"oracle_ldap_server_db_conn_stats_id", "Sample ID"},
            {"oracle_ldap_server_hist_mem_healthStats", "(Historical Resource Statistics)LDAP Server and System Memory"},
            {"oracle_ldap_server_avg_mem_growth_health_stats_name", "LDAP Server's average memory growth (%)"},
            {"oid_sys_tot_free_phy_mem_health_stats_name", "System's Total Free Physical Memory (KB)"},
            {"oracle_ldap_server_sys_mem_stats_id", "Sample ID"},
            {"oracle_ldap_server_hist_Op_Stats", "Historical LDAP Operations profile"},
            {"oracle_ldap_server_num_completed_bind_op", "Completed Login Operations"},
            {"oracle_ldap_server_num_completed_add_op", "Completed Add Operations"},
            {"oracle_ldap_server_num_completed_delete_op", "Completed Delete Operations"},
            {"oracle_ldap_server_num_completed_modify_op", "Completed Modify Operations"},
            {"oracle_ldap_server_num_completed_search_op", "Completed Search Operations"},
            {"oracle_ldap_server_num_completed_compare_op", "Completed Compare Operations"},
            {"oid_server_secRefreshEvents", "(Historical Critical Events)Security Events"},
            {"oid_server_inst_num", "Instance Number"},
            {"oid_server_process_ID", "Process ID"},
            {"oid_server_event_time", "Event Time"},
            {"oid_server_sec_ref_event_name", "Event Name"},
            {"oid_server_sec_ref_event_result", "Event Result"},
            {"oid_server_sec_ref_event_userDN", "User DN"},
            {"oid_server_sec_refresh_event_sample_id", "Sample ID"},
            {"oracle_ldap_server_sysResourceEvents", "(Historical Critical Events)System Resource Events"},
            {"oracle_ldap_server_process_ID", "Process ID"},
            {"oracle_ldap_server_last_event_time", "Last Event Time"},
            {"oracle_ldap_server_sys_res_event_name", "Event Name"},
            {"oracle_ldap_server_sys_res_event_occurence", "Number of Event Occurence"},
            {"oracle_ldap_server_sys_resource_stats_id", "Sample ID"},
            {"oid_integration_server_running_instances", "Directory Integration Server"},
            {"oid_integration_server_inst_num", "Instance"},
            {"oid_integration_server_host_name", "Directory Integration Server Host"},
            {"oid_integration_server_ldap_host_name", "LDAP Server"},
            {"oid_integration_server_instance_wakeUp_Time", "Start Time"},
            {"oid_integration_server_instance_downtime_count", "Downtime Count"},
            {"oid_server_configuration_sets", "Configuration sets of LDAP Server"},
            {"oid_server_configset_number", "Configuration set number"},
            {"oid_server_nonSslPort", "Non SSL port number"},
            {"oid_server_maxCc", "Max concurrent DB conn"},
            {"oid_server_process", "Number of server process"},
            {"oid_server_sslEnable", "SSL enabled"},
            {"oid_server_instance_sslPort", "SSL port number"},
            {"oid_server_instance_sslWalletURL", "SSL wallet URL"},
            {"oid_server_instance_sslVer", "SSL Version"},
            {"oid_server_instance_sslAuthentication", "SSL authentication type"},
            {"integration_profile_status", "Directory Integration Profiles"},
            {"integration_profile_name", "Operation"},
            {"integration_profile_Type", "Type"},
            {"integration_profile_state", "State"},
            {"integration_profile_last_exec_time", "Last Execution Time"},
            {"integration_profile_oid_last_chg_num", "Last Applied Change Number"},
            {"integration_profile_sync_intvl", "Schedule (secs)"},
            {"integration_profile_exec_status", "Execution Status"},
            {"integration_profile_errors", "Execution Errors"},
            {"oid_replication_server_running_instances", "Running instances of LDAP Replication Server"},
            {"oid_server_instance", "Instance"},
            {"oid_server_name", "Oracle Directory Server"},
            {"oid_server_configSet","Config Set"},
            {"oid_server_instance_wakeUp_Time", "Start Time"},
            {"oid_server_instance_downtime_count", "Downtime Count"},
            {"oid_server_not_running_instances", "Stopped instances of LDAP Server"},
            {"oid_server_host_name", "Host Name"},
            {"oid_server_hist_entry_cache_hit_ratio", "Historical LDAP Entry Cache Hit Ratio"},
            {"oid_server_date_timestamp", "Date and Time Stamp"},
            {"oid_entry_cache_hit_ratio", "Server Entry Cache Hit Ratio"},
            {"oid_server_sample_id", "Sample ID"},
            {"oid_server_tot_num", "Total Number"},
            {"oracle_ldap_server_tot_mem_usage", "Total Memory Usage"},
            {"oracle_ldap_server_tXFot_sz", "Total Mem. Size(in KB)"},
            {"solaris_topProcs", "TopProcesses"},
            {"solaris_allProcs_pid", "ProcessID"},
            {"solaris_allProcs_name", "Process Name"},

            {"ldap_memory_usage_over_cond", "Memory Usage over {0} KB"},
            {"ldap_memory_usage_over_cond_clear", "CLEARED - Memory Usage over {0} KB"},
            {"ldap_internet_dir_down_cond", "The Internet Directory is down"},
            {"ldap_internet_dir_down_cond_clear", "CLEARED - The Internet Directory is down"},
            {"ldap_total_memory_uasge_cond", "Total Memory Usage {0}"},
            {"ldap_total_memory_uasge_cond_clear", "CLEARED - Total Memory Usage {0}"},
            {"ldap_user_sess_over_cond", "LDAP User Sessions over {0}"},
            {"ldap_user_sess_over_cond_clear", "CLEARED - LDAP User Sessions over {0}"},
            {"ldap_sever_load_over_cond", "LDAP Server Load over {0}"},
            {"ldap_sever_load_over_cond_clear", "CLEARED - LDAP Server Load over {0}"},
            {"ldap_sever_resp_over_cond", "LDAP Server Response are {0}"},
            {"ldap_sever_resp_over_cond_clear", "CLEARED - LDAP Server Response are {0}"},
            {"ldap_open_db_conns_over_cond", "LDAP Open DB Connections over {0}"},
            {"ldap_open_db_conns_over_cond_clear", "CLEARED - LDAP Open DB Connections over {0}"},
            {"ldap_active_db_conns_over_cond", "LDAP Active DB Connections over {0}"},
            {"ldap_active_db_conns_over_cond_clear", "CLEARED - LDAP Active DB Connections over {0}"},
            {"ldap_oid_avg_mem_growth_cond", "OID Average Memory Growth over {0}"},
            {"ldap_oid_avg_mem_growth_cond_clear", "CLEARED - OID Average Memory Growth over {0}"},
            {"ldap_err_ora3113_cond", "Ora3113 Error!"},
            {"ldap_err_ora3113_cond_clear", "CLEARED - Ora3113 Error!"},
            {"ldap_err_ora3114_cond", "Ora3114 Error!"},
            {"ldap_err_ora3114_cond_clear", "CLEARED - Ora3114 Error!"},
            {"ldap_num_logon_sess_cond", "Total Logon Sessions over {0}"},
            {"ldap_num_logon_sess_cond_clear", "CLEARED - Total Logon Sessions over {0}"},
            {"ldap_num_su_login_success_cond", "Superuser Login Success are {0}"},
            {"ldap_num_su_login_success_cond_clear", "CLEARED - Superuser Login Success are {0}"},
            {"ldap_num_su_login_failed_cond", "Superuser Login failed {0} times"},
            {"ldap_num_su_login_failed_cond_clear", "CLEARED - Superuser Login failed {0} times"},
            {"ldap_op_stat_bind_greater_cond", "LDAP Bind large than {0}"},
            {"ldap_op_stat_bind_greater_cond_clear", "CLEARED - LDAP Bind large than {0}"},
            {"ldap_op_stat_add_greater_cond", "LDAP Add large than {0}"},
            {"ldap_op_stat_add_greater_cond_clear", "CLEARED - LDAP Add large than {0}"},
            {"ldap_op_stat_delete_greater_cond", "LDAP Delete large than {0}"},
            {"ldap_op_stat_delete_greater_cond_clear", "CLEARED - LDAP Delete large than {0}"},
            {"ldap_op_stat_modify_greater_cond", "LDAP Modify large than {0}"},
            {"ldap_op_stat_modify_greater_cond_clear", "CLEARED - LDAP Modify large than {0}"},
            {"ldap_op_stat_search_greater_cond", "LDAP Search large than {0}"},
            {"ldap_op_stat_search_greater_cond_clear", "CLEARED - LDAP Search large than {0}"},
            {"ldap_op_stat_compare_greater_cond", "LDAP Compare large than {0}"},
            {"ldap_op_stat_compare_greater_cond_clear", "CLEARED - LDAP Compare large than {0}"},
            {"ldap_sever_cache_hit_ratio_cond", "Server Entry Cache Hit less than {0}"},
            {"ldap_sever_cache_hit_ratio_cond_clear", "CLEARED - Server Entry Cache Hit less than {0}"},
            
    };
}
