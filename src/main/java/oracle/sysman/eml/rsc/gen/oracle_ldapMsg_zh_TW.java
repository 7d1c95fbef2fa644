/*
 * Supplies a fixed table of localized display strings for LDAP directory monitoring: labels for
 * properties, metrics and columns, plus alert texts with numbered placeholders. The class plugs
 * into java.util.ResourceBundle. ResourceBundle.getBundle picks it when the requested locale
 * matches the zh_TW suffix of its name, and getString or getObject then resolve a key through the
 * table that getContents returns. Values are written as Java Unicode escapes, so the source stays
 * ASCII while the compiled strings hold the localized characters. Hex digits in an escape may be
 * upper or lower case, and both forms appear here.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Keys are matched exactly and case-sensitively, so a caller must pass each key exactly as it is
 * spelled in the table. If a key is not in this table, ResourceBundle looks in any parent bundle
 * that getBundle linked in for the same base name. Only when no bundle in that chain has the key
 * is MissingResourceException thrown. Instances hold no state of their own; all data sits in the
 * shared static table.
 */
public class oracle_ldapMsg_zh_TW extends ListResourceBundle
{
 /**
  * Returns the static array itself rather than a copy, so every instance hands out the same table.
  * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own hash
  * map. After that load, lookups on that instance read the map, not this array.
  */
 public Object[][] getContents()
 {
   return contents;
 }

  /**
   * Each row is a {key, value} pair. A null in either slot makes ListResourceBundle throw
   * NullPointerException when it loads the table, and a repeated key would keep only the value of
   * the later row. The {n} markers are MessageFormat-style argument indices, not positions. In
   * EMAGENT_DEFAULT_MESSAGE_WITH_KEY, {1} comes before {0}, so for the arguments ("Load", "host1",
   * "5") the host1 text appears first while "Load" still fills {0}. Each *_cond row has a
   * *_cond_clear twin whose value is a fixed escaped prefix, then " - ", then the *_cond text
   * unchanged, so both take the same {0}.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE",                                "{0} \u7684\u503C\u662F {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",                       "{1} \u4E4B {0} \u7684\u503C\u662F {2}"},
    {"oracle_ldap_server_name",                                "OID LDAP \u4F3A\u670D\u5668"},
    {"oracle_ldap_OracleHome_iprop",                           "Oracle \u672C\u4F4D\u76EE\u9304\u8DEF\u5F91"},
    {"oracle_ldap_UserName_iprop",                             "\u4F7F\u7528\u8005\u540D\u7A31"},
    {"oracle_ldap_password_iprop",                             "\u5BC6\u78BC"},
    {"oracle_ldap_ConnectDescriptor_iprop",                    "OID \u9023\u7DDA\u63CF\u8FF0\u5340"},
    {"oracle_ldap_version_iprop",                              "Oracle9iAS \u7248\u672C"},
    {"oid_server_response",                                    "\u56DE\u61C9"},
    {"oid_server_status",                                      "\u72C0\u614B"},
    {"oracle_ldap_server_resource_usage",                      "LDAP \u4F3A\u670D\u5668\u8CC7\u6E90\u4F7F\u7528\u72C0\u614B"},
    {"oracle_ldap_server_total_memory_usage",                  "\u7E3D\u5171\u4F7F\u7528\u7684\u8A18\u61B6\u9AD4 (KB)"},
    {"oracle_ldap_server_total_cpu_usage",                      "\u7E3D CPU \u4F7F\u7528\u72C0\u614B (%)"},
    {"oracle_ldap_server_total_user_sessions",                 "LDAP \u4F3A\u670D\u5668\u7E3D\u4F7F\u7528\u8005\u968E\u6BB5\u4F5C\u696D"},
    {"oracle_ldap_server_tot_num",                             "\u7E3D\u4F7F\u7528\u8005\u968E\u6BB5\u4F5C\u696D"},
    {"oracle_ldap_server_running_instances",                   "\u300CLDAP \u4F3A\u670D\u5668\u300D\u7684\u57F7\u884C\u4E2D\u57F7\u884C\u8655\u7406"},
    {"oracle_ldap_server_inst_num",                            "\u57F7\u884C\u8655\u7406\u7DE8\u865F"},
    {"oracle_ldap_server_host_name",                           "\u4E3B\u6A5F\u540D\u7A31"},
    {"oracle_ldap_server_port_no",                             "\u9023\u63A5\u57E0\u865F\u78BC"},
    {"oracle_ldap_server_instance_wakeUp_Time",                "\u555F\u52D5\u6642\u9593"},
    {"oracle_ldap_server_instance_downtime_count",             "\u505C\u6B62\u5DE5\u4F5C\u7684\u8A08\u6578"},
    {"oid_server_configSet_No",                                "\u7D44\u614B\u96C6\u865F\u78BC"},
    {"oracle_ldap_hist_server_load_response",                  "\u6B77\u53F2 LDAP \u8CA0\u8F09\u8207\u56DE\u61C9"},
    {"oracle_ldap_server_date_timestamp",                      "\u65E5\u671F\u548C\u6642\u9593\u6233\u8A18"},
    {"oracle_ldap_server_load",                                "\u4F3A\u670D\u5668\u8CA0\u8F09"},
    {"oracle_ldap_server_avg_resp_time",                       "\u4F3A\u670D\u5668\u5E73\u5747\u56DE\u61C9\u6642\u9593 (\u6BEB\u79D2)"},
    {"oracle_ldap_server_load_response_stats_id",              "\u7BC4\u4F8B ID"},
    {"oracle_ldap_server_hist_TCP_conn_healthStats",           "\u6B77\u53F2 LDAP \u767B\u5165\u968E\u6BB5\u4F5C\u696D\u7D71\u8A08\u503C"},
    {"oracle_ldap_server_total_open_TCP_conn_health_stats_name","\u7E3D LDAP \u767B\u5165\u968E\u6BB5\u4F5C\u696D"},
    {"oracle_ldap_server_tcp_conn_stats_id",                   "\u7BC4\u4F8B ID"},
    {"oracle_ldap_server_DB_conn_healthStats",                 "(\u6B77\u53F2\u8CC7\u6E90\u7D71\u8A08\u503C) LDAP \u4F3A\u670D\u5668\u7684\u8CC7\u6599\u5EAB\u4F7F\u7528\u72C0\u614B"},
    {"oracle_ldap_server_open_DB_conn_health_stats_name",      "\u958B\u555F\u8CC7\u6599\u5EAB\u968E\u6BB5\u4F5C\u696D"},
    {"oracle_ldap_server_active_DB_conn_health_stats_name",    "\u4F5C\u7528\u4E2D\u8CC7\u6599\u5EAB\u968E\u6BB5\u4F5C\u696D"},
    {"oracle_ldap_server_db_conn_stats_id",                    "\u7BC4\u4F8B ID"},
    {"oracle_ldap_server_hist_mem_healthStats",                "(\u6B77\u53F2\u8CC7\u6E90\u7D71\u8A08\u503C) LDAP \u4F3A\u670D\u5668\u548C\u7CFB\u7D71\u8A18\u61B6\u9AD4"},
    {"oracle_ldap_server_avg_mem_growth_health_stats_name",    "\u300CLDAP \u4F3A\u670D\u5668\u300D\u7684\u5E73\u5747\u8A18\u61B6\u9AD4\u6210\u9577 (%)"},
    {"oid_sys_tot_free_phy_mem_health_stats_name",             "\u7CFB\u7D71\u7684\u7E3D\u5171\u53EF\u7528\u5BE6\u9AD4\u8A18\u61B6\u9AD4 (KB)"},
    {"oracle_ldap_server_sys_mem_stats_id",                    "\u7BC4\u4F8B ID"},
    {"oracle_ldap_server_hist_Op_Stats",                       "\u300C\u6B77\u53F2 LDAP \u4F5C\u696D\u300D\u8A2D\u5B9A\u6A94"},
    {"oracle_ldap_server_num_completed_bind_op",               "\u5B8C\u6210\u7684\u767B\u5165\u4F5C\u696D"},
    {"oracle_ldap_server_num_completed_add_op",                "\u5B8C\u6210\u7684\u65B0\u589E\u4F5C\u696D"},
    {"oracle_ldap_server_num_completed_delete_op",             "\u5B8C\u6210\u7684\u522A\u9664\u4F5C\u696D"},
    {"oracle_ldap_server_num_completed_modify_op",             "\u5B8C\u6210\u7684\u4FEE\u6539\u4F5C\u696D"},
    {"oracle_ldap_server_num_completed_search_op",             "\u5B8C\u6210\u7684\u641C\u5C0B\u4F5C\u696D"},
    {"oracle_ldap_server_num_completed_compare_op",            "\u5B8C\u6210\u7684\u6BD4\u8F03\u4F5C\u696D"},
    {"oid_server_secRefreshEvents",                            "(\u6B77\u53F2\u56B4\u91CD\u4E8B\u4EF6) \u5B89\u5168\u4E8B\u4EF6"},
    {"oid_server_inst_num",                                    "\u57F7\u884C\u8655\u7406\u7DE8\u865F"},
    {"oid_server_process_ID",                                  "\u8655\u7406\u4F5C\u696D ID"},
    {"oid_server_event_time",                                  "\u4E8B\u4EF6\u6642\u9593"},
    {"oid_server_sec_ref_event_name",                          "\u4E8B\u4EF6\u540D\u7A31"},
    {"oid_server_sec_ref_event_result",                        "\u4E8B\u4EF6\u7D50\u679C"},
    {"oid_server_sec_ref_event_userDN",                        "\u4F7F\u7528\u8005 DN"},
    {"oid_server_sec_refresh_event_sample_id",                 "\u7BC4\u4F8B ID"},
    {"oracle_ldap_server_sysResourceEvents",                   "(\u6B77\u53F2\u56B4\u91CD\u4E8B\u4EF6) \u7CFB\u7D71\u8CC7\u6E90\u4E8B\u4EF6"},
    {"oracle_ldap_server_process_ID",                          "\u8655\u7406\u4F5C\u696D ID"},
    {"oracle_ldap_server_last_event_time",                     "\u6700\u5F8C\u4E8B\u4EF6\u6642\u9593"},
    {"oracle_ldap_server_sys_res_event_name",                  "\u4E8B\u4EF6\u540D\u7A31"},
    {"oracle_ldap_server_sys_res_event_occurence",             "\u4E8B\u4EF6\u767C\u751F\u6B21\u6578"},
    {"oracle_ldap_server_sys_resource_stats_id",               "\u7BC4\u4F8B ID"},
    {"oid_integration_server_running_instances",               "\u76EE\u9304\u6574\u5408\u4F3A\u670D\u5668"},
    {"oid_integration_server_inst_num",                        "\u57F7\u884C\u8655\u7406"},
    {"oid_integration_server_host_name",                       "\u76EE\u9304\u6574\u5408\u4F3A\u670D\u5668\u4E3B\u6A5F"},
    {"oid_integration_server_ldap_host_name",                  "LDAP \u4F3A\u670D\u5668"},
    {"oid_integration_server_instance_wakeUp_Time",            "\u958B\u59CB\u6642\u9593"},
    {"oid_integration_server_instance_downtime_count",         "\u505C\u6B62\u5DE5\u4F5C\u7684\u8A08\u6578"},
    {"oid_server_configuration_sets",                          "LDAP \u4F3A\u670D\u5668\u7684\u7D44\u614B\u96C6"},
    {"oid_server_configset_number",                            "\u7D44\u614B\u96C6\u865F\u78BC"},
    {"oid_server_nonSslPort",                                  "\u975E SSL \u9023\u63A5\u57E0\u865F\u78BC"},
    {"oid_server_maxCc",                                       "\u4E26\u884C DB \u9023\u7DDA\u4E0A\u9650"},
    {"oid_server_process",                                     "\u4F3A\u670D\u5668\u8655\u7406\u4F5C\u696D\u6578\u76EE"},
    {"oid_server_sslEnable",                                   "\u555F\u7528 SSL"},
    {"oid_server_instance_sslPort",                            "SSL \u9023\u63A5\u57E0\u865F\u78BC"},
    {"oid_server_instance_sslWalletURL",                       "SSL \u516C\u4E8B\u5305 URL"},
    {"oid_server_instance_sslVer",                             "SSL \u7248\u672C"},
    {"oid_server_instance_sslAuthentication",                  "SSL \u8A8D\u8B49\u985E\u578B"},
    {"integration_profile_status",                             "\u76EE\u9304\u6574\u5408\u8A2D\u5B9A\u6A94"},
    {"integration_profile_name",                               "\u4F5C\u696D"},
    {"integration_profile_Type",                               "\u985E\u578B"},
    {"integration_profile_state",                              "\u72C0\u614B"},
    {"integration_profile_last_exec_time",                     "\u4E0A\u6B21\u57F7\u884C\u6642\u9593"},
    {"integration_profile_oid_last_chg_num",                   "\u4E0A\u6B21\u5957\u7528\u7684\u8B8A\u66F4\u865F\u78BC"},
    {"integration_profile_sync_intvl",                         "\u6392\u7A0B (\u79D2)"},
    {"integration_profile_exec_status",                        "\u57F7\u884C\u72C0\u614B"},
    {"integration_profile_errors",                             "\u57F7\u884C\u932F\u8AA4"},
    {"oid_replication_server_running_instances",               "\u300CLDAP \u8907\u88FD\u4F3A\u670D\u5668\u300D\u7684\u57F7\u884C\u4E2D\u57F7\u884C\u8655\u7406"},
    {"oid_server_instance",                                    "\u57F7\u884C\u8655\u7406"},
    {"oid_server_name",                                        "Oracle \u76EE\u9304\u4F3A\u670D\u5668"},
    {"oid_server_configSet",                                   "\u7D44\u614B\u96C6"},
    {"oid_server_instance_wakeUp_Time",                        "\u958B\u59CB\u6642\u9593"},
    {"oid_server_instance_downtime_count",                     "\u505C\u6B62\u5DE5\u4F5C\u7684\u8A08\u6578"},
    {"oid_server_not_running_instances",                       "\u505C\u6B62\u7684\u300CLDAP \u4F3A\u670D\u5668\u300D\u57F7\u884C\u8655\u7406"},
    {"oid_server_host_name",                                   "\u4E3B\u6A5F\u540D\u7A31"},
    {"oid_server_hist_entry_cache_hit_ratio",                  "\u6B77\u53F2 LDAP \u9805\u76EE\u5FEB\u53D6\u547D\u4E2D\u7387"},
    {"oid_server_date_timestamp",                              "\u65E5\u671F\u548C\u6642\u9593\u6233\u8A18"},
    {"oid_entry_cache_hit_ratio",                              "\u4F3A\u670D\u5668\u9805\u76EE\u5FEB\u53D6\u547D\u4E2D\u7387"},
    {"oid_server_sample_id",                                   "\u7BC4\u4F8B ID"},
    {"oid_server_tot_num",                                     "\u7E3D\u6578"},
    {"oracle_ldap_server_tot_mem_usage",                       "\u7E3D\u5171\u4F7F\u7528\u7684\u8A18\u61B6\u9AD4"},
    {"oracle_ldap_server_tXFot_sz",                            "\u7E3D\u8A18\u61B6\u9AD4\u5927\u5C0F (KB)"},
    {"solaris_topProcs",                                               "\u524D\u5e7E\u500B\u8655\u7406\u4F5C\u696D"},
    {"solaris_allProcs_pid",                                           "\u8655\u7406\u4F5C\u696D ID"},
    {"solaris_allProcs_name",                                          "\u8655\u7406\u4F5C\u696D\u540D\u7A31"},

    {"ldap_memory_usage_over_cond",                                     "\u4F7F\u7528\u7684\u8A18\u61B6\u9AD4\u8D85\u904E {0} KB"},
    {"ldap_memory_usage_over_cond_clear",                               "\u5DF2\u6E05\u9664 - \u4F7F\u7528\u7684\u8A18\u61B6\u9AD4\u8D85\u904E {0} KB"},

    {"ldap_internet_dir_down_cond",                                     "Internet Directory \u5DF2\u7D93\u505C\u6B62"},
    {"ldap_internet_dir_down_cond_clear",                               "\u5DF2\u6E05\u9664 - Internet Directory \u5DF2\u7D93\u505C\u6B62"},

    {"ldap_total_memory_uasge_cond",                                    "\u7E3D\u5171\u4F7F\u7528\u7684\u8A18\u61B6\u9AD4 {0}"},
    {"ldap_total_memory_uasge_cond_clear",                              "\u5DF2\u6E05\u9664 - \u7E3D\u5171\u4F7F\u7528\u7684\u8A18\u61B6\u9AD4 {0}"},

    {"ldap_user_sess_over_cond",                                       "LDAP \u4F7F\u7528\u8005\u968E\u6BB5\u4F5C\u696D\u8D85\u904E {0}"},
    {"ldap_user_sess_over_cond_clear",                                 "\u5DF2\u6E05\u9664 - LDAP \u4F7F\u7528\u8005\u968E\u6BB5\u4F5C\u696D\u8D85\u904E {0}"},

    {"ldap_sever_load_over_cond",                                      "LDAP \u4F3A\u670D\u5668\u8CA0\u8F09\u8D85\u904E {0}"},
    {"ldap_sever_load_over_cond_clear",                                "\u5DF2\u6E05\u9664 - LDAP \u4F3A\u670D\u5668\u8CA0\u8F09\u8D85\u904E {0}"},

    {"ldap_sever_resp_over_cond",                                      "LDAP \u4F3A\u670D\u5668\u56DE\u61C9\u70BA {0}"},
    {"ldap_sever_resp_over_cond_clear",                                "\u5DF2\u6E05\u9664 - LDAP \u4F3A\u670D\u5668\u56DE\u61C9\u70BA {0}"},

    {"ldap_open_db_conns_over_cond",                                   "LDAP \u958B\u555F\u7684 DB \u9023\u7DDA\u8D85\u904E {0}"},
    {"ldap_open_db_conns_over_cond_clear",                             "\u5DF2\u6E05\u9664 - LDAP \u958B\u555F\u7684 DB \u9023\u7DDA\u8D85\u904E {0}"},

    {"ldap_active_db_conns_over_cond",                                 "LDAP \u4F5C\u7528\u4E2D DB \u9023\u7DDA\u8D85\u904E {0}"},
    {"ldap_active_db_conns_over_cond_clear",                           "\u5DF2\u6E05\u9664 - LDAP \u4F5C\u7528\u4E2D DB \u9023\u7DDA\u8D85\u904E {0}"},

    {"ldap_oid_avg_mem_growth_cond",                                   "OID \u5E73\u5747\u8A18\u61B6\u9AD4\u6210\u9577\u8D85\u904E {0}"},
    {"ldap_oid_avg_mem_growth_cond_clear",                             "\u5DF2\u6E05\u9664 - OID \u5E73\u5747\u8A18\u61B6\u9AD4\u6210\u9577\u8D85\u904E {0}"},

    {"ldap_err_ora3113_cond",                                          "Ora3113 \u932F\u8AA4!"},
    {"ldap_err_ora3113_cond_clear",                                    "\u5DF2\u6E05\u9664 - Ora3113 \u932F\u8AA4!"},

    {"ldap_err_ora3114_cond",                                          "Ora3114 \u932F\u8AA4!"},
    {"ldap_err_ora3114_cond_clear",                                    "\u5DF2\u6E05\u9664 - Ora3114 \u932F\u8AA4!"},

    {"ldap_num_logon_sess_cond",                                       "\u7E3D\u767B\u5165\u968E\u6BB5\u4F5C\u696D\u8D85\u904E {0}"},
    {"ldap_num_logon_sess_cond_clear",                                 "\u5DF2\u6E05\u9664 - \u7E3D\u767B\u5165\u968E\u6BB5\u4F5C\u696D\u8D85\u904E {0}"},

    {"ldap_num_su_login_success_cond",                                 "\u6210\u529F\u7684\u8D85\u7D1A\u4F7F\u7528\u8005\u767B\u5165\u70BA {0}"},
    {"ldap_num_su_login_success_cond_clear",                           "\u5DF2\u6E05\u9664 - \u6210\u529F\u7684\u8D85\u7D1A\u4F7F\u7528\u8005\u767B\u5165\u70BA {0}"},

    {"ldap_num_su_login_failed_cond",                                  "\u8D85\u7D1A\u4F7F\u7528\u8005\u767B\u5165\u5931\u6557 {0} \u6B21"},
    {"ldap_num_su_login_failed_cond_clear",                            "\u5DF2\u6E05\u9664 - \u8D85\u7D1A\u4F7F\u7528\u8005\u767B\u5165\u5931\u6557 {0} \u6B21"},

    {"ldap_op_stat_bind_greater_cond",                                 "LDAP \u9023\u7D50\u5927\u65BC {0}"},
    {"ldap_op_stat_bind_greater_cond_clear",                           "\u5DF2\u6E05\u9664 - LDAP \u9023\u7D50\u5927\u65BC {0}"},

    {"ldap_op_stat_add_greater_cond",                                  "LDAP \u65B0\u589E\u5927\u65BC {0}"},
    {"ldap_op_stat_add_greater_cond_clear",                            "\u5DF2\u6E05\u9664 - LDAP \u65B0\u589E\u5927\u65BC {0}"},

    {"ldap_op_stat_delete_greater_cond",                               "LDAP \u522A\u9664\u5927\u65BC {0}"},
    {"ldap_op_stat_delete_greater_cond_clear",                         "\u5DF2\u6E05\u9664 - LDAP \u522A\u9664\u5927\u65BC {0}"},

    {"ldap_op_stat_modify_greater_cond",                               "LDAP \u4FEE\u6539\u5927\u65BC {0}"},
    {"ldap_op_stat_modify_greater_cond_clear",                         "\u5DF2\u6E05\u9664 - LDAP \u4FEE\u6539\u5927\u65BC {0}"},

    {"ldap_op_stat_search_greater_cond",                               "LDAP \u641C\u5C0B\u5927\u65BC {0}"},
    {"ldap_op_stat_search_greater_cond_clear",                         "\u5DF2\u6E05\u9664 - LDAP \u641C\u5C0B\u5927\u65BC {0}"},

    {"ldap_op_stat_compare_greater_cond",                              "LDAP \u6BD4\u8F03\u5927\u65BC {0}"},
    {"ldap_op_stat_compare_greater_cond_clear",                        "\u5DF2\u6E05\u9664 - LDAP \u6BD4\u8F03\u5927\u65BC {0}"},

    {"ldap_sever_cache_hit_ratio_cond",                                "\u4F3A\u670D\u5668\u9805\u76EE\u5FEB\u53D6\u547D\u4E2D\u5C0F\u65BC {0}"},
    {"ldap_sever_cache_hit_ratio_cond_clear",                          "\u5DF2\u6E05\u9664 - \u4F3A\u670D\u5668\u9805\u76EE\u5FEB\u53D6\u547D\u4E2D\u5C0F\u65BC {0}"},
 };

}
