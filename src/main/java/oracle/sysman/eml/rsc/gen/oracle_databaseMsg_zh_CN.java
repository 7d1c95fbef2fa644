/*
 * Supplies the zh_CN locale's display strings for database target labels, metric column names and
 * alert messages through the standard ResourceBundle lookup. All text lives in one static
 * two-column table of key and value pairs. ListResourceBundle reads that table through getContents
 * and answers getString or getObject calls by key. Many values are MessageFormat-style patterns
 * with numbered placeholders such as {0} and {1}. Most alert keys come in pairs, one ending in
 * _alertmessage and one ending in _alertmessage_clear, whose value starts with the ASCII text
 * "CLEARED - ".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class when asked for base name
 * oracle.sysman.eml.rsc.gen.oracle_databaseMsg with locale zh_CN, because it joins the base name
 * and the locale suffix with an underscore. Renaming the class or moving its package breaks that
 * match. A key absent from this table is then looked up in the parent bundle chain, such as a _zh
 * or base class if one is on the classpath. A MissingResourceException results if no bundle in
 * that chain has the key. No other state or behavior is added, so ListResourceBundle handles all
 * lookups.
 */
public class oracle_databaseMsg_zh_CN extends ListResourceBundle {

    /**
     * Each row must hold a String key at index 0 and a non-null value at index 1.
     * ListResourceBundle throws NullPointerException for a null key or value, and
     * ClassCastException for a key that is not a String. Where a key appears twice, as several
     * _sht keys do near the end, the later row's value is the one kept. Editing only the earlier
     * row therefore changes nothing. Placeholder numbers are positional: dumpFull_dumpAvail puts
     * {1} before {0}, and archFull_archAvail puts {0} before {1}. Each index must keep matching
     * the argument the caller passes in that position. Under java.text.MessageFormat, '' prints
     * one apostrophe, so quoted event names need the doubled form.
     */
    static final Object[][] contents =
    {
      // default message
      {"EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u662f {1}"},
      // default message with a key
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} \u7684 {0} \u503c\u662f {2}"},   
      {"name", "\u6570\u636e\u5e93"},                   
      //Info properties
      {"OracleHome_iprop", "Oracle \u4e3b\u76ee\u5f55\u8def\u5f84"},
      {"UserName_iprop", "\u7528\u6237\u540d"},
      {"password_iprop", "\u53e3\u4ee4"},
      {"role_iprop", "\u89d2\u8272"},
      {"MachineName_iprop", "\u76d1\u542c\u7a0b\u5e8f\u8ba1\u7b97\u673a\u540d"},
      {"Port_iprop", "\u7aef\u53e3"},
      {"SID_iprop", "\u6570\u636e\u5e93 SID"},
                                
      //Metric Columns
      {"sql_response", "SQL \u54cd\u5e94\u65f6\u95f4"},
      {"sql_response_time", "SQL \u54cd\u5e94\u65f6\u95f4\u767e\u5206\u6bd4"},
      {"sql_response_time_short", "\u54cd\u5e94"},     
      {"instance_throughput", "\u541e\u5410\u91cf"},
      {"instance_throughput_logons_current", "\u6240\u6709\u4f1a\u8bdd"},
      {"instance_throughput_logons_current_short", "\u6240\u6709\u4f1a\u8bdd"},
      {"instance_throughput_transactions_ps", "\u4e8b\u52a1\u5904\u7406\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_transactions_ps_short", "\u6bcf\u79d2\u4e8b\u52a1\u5904\u7406\u6570"},
      {"instance_throughput_physreads_ps", "\u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u79d2)"}, 
      {"instance_throughput_physreads_ps_short", "\u6bcf\u79d2\u7269\u7406\u8bfb\u53d6\u6570"},
      {"instance_throughput_physreads_pt", "\u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_physwrites_ps", "\u7269\u7406\u5199\u5165\u6570 (\u6bcf\u79d2)"}, 
      {"instance_throughput_physwrites_ps_short", "\u6bcf\u79d2\u7269\u7406\u5199\u5165\u6570"},
      {"instance_throughput_physwrites_pt", "\u7269\u7406\u5199\u5165\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_redosize_ps", "\u53d1\u751f\u7684\u91cd\u505a (\u6bcf\u79d2)"},
      {"instance_throughput_redosize_ps_short", "\u6bcf\u79d2\u91cd\u505a\u5927\u5c0f"},
      {"instance_throughput_redosize_pt", "\u53d1\u751f\u7684\u91cd\u505a (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"}, 
      {"instance_throughput_logons_ps", "\u7d2f\u79ef\u767b\u5f55\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_logons_ps_short", "\u6bcf\u79d2\u767b\u5f55\u6570"},
      {"instance_throughput_logons_pt", "\u7d2f\u79ef\u767b\u5f55\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_commits_ps", "\u7528\u6237\u63d0\u4ea4\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_commits_pt", "\u7528\u6237\u63d0\u4ea4\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_rollbacks_ps", "\u7528\u6237\u56de\u9000\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_rollbacks_pt", "\u7528\u6237\u56de\u9000\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_usercalls_ps", "\u7528\u6237\u8c03\u7528\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_usercalls_pt", "\u7528\u6237\u8c03\u7528\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_recurscalls_ps", "\u9012\u5f52\u8c03\u7528\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_recurscalls_pt", "\u9012\u5f52\u8c03\u7528\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_logreads_ps", "\u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_logreads_ps_short", "\u6bcf\u79d2\u903b\u8f91\u8bfb\u53d6\u6570"},
      {"instance_throughput_logreads_pt", "\u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_dbwrcheckpoints_ps", "DBWR \u68c0\u67e5\u70b9\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_redowrites_ps", "\u91cd\u505a\u5199\u5165\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_redowrites_pt", "\u91cd\u505a\u5199\u5165\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_tabscanslong_ps", "\u957f\u8868\u626b\u63cf\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_tabscanslong_pt", "\u957f\u8868\u626b\u63cf\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_parses_ps", "\u8bed\u6cd5\u5206\u6790\u603b\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_parses_pt", "\u8bed\u6cd5\u5206\u6790\u603b\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_hardparses_ps", "\u786c\u6027\u8bed\u6cd5\u5206\u6790\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_hardparses_pt", "\u786c\u6027\u8bed\u6cd5\u5206\u6790\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_executions_ps", "\u6267\u884c\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_executions_ps_short", "\u6bcf\u79d2 SQL \u6267\u884c\u6570"},
      {"instance_throughput_sortsdisk_ps", "\u78c1\u76d8\u6392\u5e8f\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_sortsdisk_pt", "\u78c1\u76d8\u6392\u5e8f\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_rows_psort", "\u5df2\u5904\u7406\u7684\u884c\u6570 (\u6bcf\u6b21\u6392\u5e8f)"},
      {"instance_throughput_executeswoparse_pct", "\u4e0d\u8fdb\u884c\u8bed\u6cd5\u5206\u6790\u7684\u6267\u884c\u767e\u5206\u6bd4"},
      {"instance_throughput_softparse_pct", "\u8f6f\u6027\u8bed\u6cd5\u5206\u6790\u767e\u5206\u6bd4"},
      {"instance_throughput_usercall_pct", "\u7528\u6237\u8c03\u7528\u767e\u5206\u6bd4"},
      {"instance_throughput_tabscanall_ps", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_tabscanall_pt", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_tabscanstotal_ps", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_tabscanstotal_pt", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_networkbytes_ps", "\u7f51\u7edc\u5b57\u8282\u6570 (\u6bcf\u79d2)"},
      {"instance_efficiency", "\u6548\u7387"},                                  
      {"instance_efficiency_bufcachehit_pct", "\u7f13\u51b2\u533a\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387"},      
      {"instance_efficiency_libcache_hit_pct", "\u5e93\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387"},       
      {"instance_efficiency_dictionaryhit_pct", "\u6570\u636e\u5b57\u5178\u547d\u4e2d\u7387"},   
      {"instance_efficiency_inmem_sort_pct", "\u5185\u5b58\u4e2d\u6392\u5e8f\u767e\u5206\u6bd4"},   
      {"instance_efficiency_redologalloc_hit_pct", "\u91cd\u505a\u65e5\u5fd7\u5206\u914d\u547d\u4e2d\u7387"},
      {"sga_pool_wastage", "SGA \u6c60\u4f7f\u7528\u91cf"},     
      {"sga_pool_wastage_shared_free_pct", "\u5171\u4eab\u6c60\u7a7a\u95f2\u767e\u5206\u6bd4"},
      {"sga_pool_wastage_large_free_pct", "\u5927\u578b\u6c60\u7a7a\u95f2\u767e\u5206\u6bd4"},
      {"sga_pool_wastage_java_free_pct", "Java \u6c60\u7a7a\u95f2\u767e\u5206\u6bd4"},
      {"wait_bottlenecks", "\u7b49\u5f85\u74f6\u9888\u6570"},       
      {"wait_bottlenecks_local_write_wait_pct", "\u672c\u5730\u5199\u5165\u7b49\u5f85\u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_net_reset_to_client_pct", "SQL*Net \u5230\u5ba2\u6237\u673a\u7684\u4e2d\u65ad/\u91cd\u7f6e\u767e\u5206\u6bd4"},   
      {"wait_bottlenecks_net_reset_to_dblink_pct", "SQL*Net \u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684\u4e2d\u65ad/\u91cd\u7f6e\u767e\u5206\u6bd4"},  
      {"wait_bottlenecks_enqueue_dml_pct", "\u5165\u961f: DML - \u4e89\u7528\u767e\u5206\u6bd4 (%)"},     
      {"wait_bottlenecks_enqueue_row_lock_pct", "\u5165\u961f: TM, TX, \u4e8b\u52a1\u5904\u7406 - \u884c\u9501\u4e89\u7528\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_enqueue_userdef_pct", "\u5165\u961f: UL: \u7528\u6237\u5b9a\u4e49 - \u4e89\u7528\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_log_file_sync_pct", "\u65e5\u5fd7\u6587\u4ef6\u540c\u6b65\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_buffer_busy_waits_pct", "\u7f13\u51b2\u533a\u5fd9\u7b49\u5f85\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_latch_cache_buffer_chains_pct", "\u95e9\u9501: \u9ad8\u901f\u7f13\u5b58\u7f13\u51b2\u533a\u94fe\u63a5\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_latch_library_cache_pct", "\u95e9\u9501: \u5e93\u9ad8\u901f\u7f13\u5b58\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_library_cache_load_lock_pct", "\u5e93\u9ad8\u901f\u7f13\u5b58\u52a0\u8f7d\u9501\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_library_cache_lock_pct", "\u5e93\u9ad8\u901f\u7f13\u5b58\u9501\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_library_cache_pin_pct", "\u5e93\u9ad8\u901f\u7f13\u5b58\u8fde\u63a5\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_pipe_put_pct", "\u7ba1\u9053\u5199\u5165\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_row_cache_lock_pct", "\u884c\u9ad8\u901f\u7f13\u5b58\u9501\u767e\u5206\u6bd4 (%)"},   
      {"wait_bottlenecks_enqueue_hw_pct", "\u5165\u961f: HW, \u6bb5\u9ad8\u6c34\u4f4d\u6807\u8bb0 - \u4e89\u7528\u767e\u5206\u6bd4 (%)"},        
      {"wait_bottlenecks_enqueue_st_pct", "\u5165\u961f: ST, \u7a7a\u95f4\u4e8b\u52a1\u5904\u7406 - \u4e89\u7528\u767e\u5206\u6bd4 (%)"},     
      {"wait_bottlenecks_enqueue_alloc_itl_pct", "\u5165\u961f: TX \u6a21\u5f0f 4, \u4e8b\u52a1\u5904\u7406 - \u5206\u914d ITL \u9879\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_free_buffer_waits_pct", "\u7a7a\u95f2\u7f13\u51b2\u533a\u7b49\u5f85\u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_latch_redo_copy_pct", "\u95e9\u9501: \u91cd\u505a\u590d\u5236\u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_latch_shared_pool_pct", "\u95e9\u9501: \u5171\u4eab\u6c60\u767e\u5206\u6bd4 (%)"},   
      {"wait_bottlenecks_log_buffer_space_pct", "\u65e5\u5fd7\u7f13\u51b2\u533a\u7a7a\u95f4\u767e\u5206\u6bd4 (%)"},
        
      {"wait_bottlenecks_log_file_switch_arch_pct", "\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u9700\u8981\u5f52\u6863) \u767e\u5206\u6bd4 (%)"},    
      {"wait_bottlenecks_log_file_switch_ckpt_pct", "\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u68c0\u67e5\u70b9\u5b8c\u6210) \u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_log_file_switch_complete_pct", "\u65e5\u5fd7\u6587\u4ef6\u5207\u6362\u5b8c\u6210\u767e\u5206\u6bd4 (%)"}, 
      {"wait_bottlenecks_log_switch_arch_pct", "\u65e5\u5fd7\u5207\u6362/\u5f52\u6863\u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_write_complete_waits_pct", "\u5199\u5b8c\u6210\u7b49\u5f85\u767e\u5206\u6bd4 (%)"},   
      {"wait_bottlenecks_net_msg_to_client_pct", "\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u6d88\u606f\u767e\u5206\u6bd4"},
      {"wait_bottlenecks_net_msg_to_dblink_pct", "\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u6d88\u606f\u767e\u5206\u6bd4"},  
      {"wait_bottlenecks_net_more_from_client_pct", "\u4f20\u8f93\u81ea\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e\u767e\u5206\u6bd4"},
      {"wait_bottlenecks_net_more_from_dblink_pct", "\u4f20\u8f93\u81ea\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e\u767e\u5206\u6bd4"},
      {"wait_bottlenecks_net_more_to_client_pct", "\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e\u767e\u5206\u6bd4"},  
      {"wait_bottlenecks_net_more_to_dblink_pct", "\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e\u767e\u5206\u6bd4"},  
      {"wait_bottlenecks_db_file_scattered_read_pct", "\u6570\u636e\u5e93\u6587\u4ef6\u5206\u6563\u8bfb\u53d6\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_db_file_sequential_read_pct", "\u6570\u636e\u5e93\u6587\u4ef6\u8fde\u7eed\u8bfb\u53d6\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_db_file_single_write_pct", "\u6570\u636e\u5e93\u6587\u4ef6\u5355\u4e2a\u5199\u5165\u767e\u5206\u6bd4 (%)"},    
      {"wait_bottlenecks_direct_path_read_pct", "\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_direct_path_read_lob_pct", "\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6 (lob) \u767e\u5206\u6bd4 (%)"},   
      {"wait_bottlenecks_direct_path_write_pct", "\u76f4\u63a5\u8def\u5f84\u5199\u5165\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_direct_path_write_lob_pct", "\u76f4\u63a5\u8def\u5f84\u5199\u5165 (lob) \u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_latch_free_pct", "\u95e9\u9501\u91ca\u653e - \u5176\u5b83\u767e\u5206\u6bd4 (%)"}, 
      {"wait_bottlenecks_enqueue_pct", "\u5165\u961f - \u5176\u5b83\u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_user_wait_time_pct", "\u7b49\u5f85\u65f6\u95f4\u767e\u5206\u6bd4"},
      {"wait_bottlenecks_user_wait_time_pct_short", "\u7b49\u5f85\u65f6\u95f4\u767e\u5206\u6bd4"},   
      {"wait_bottlenecks_user_cpu_time_delta", "CPU \u65f6\u95f4\u589e\u91cf (\u79d2)"},  
      {"wait_bottlenecks_user_cpu_time_delta_short", "CPU (\u79d2)"},  
      {"wait_bottlenecks_active_sessions", "\u6d3b\u52a8\u7684\u4f1a\u8bdd"},
      {"wait_bottlenecks_userio_wait_pct", "\u7b49\u5f85\u7684\u6d3b\u52a8\u4f1a\u8bdd: I/O \u767e\u5206\u6bd4 (%)"},  
      {"wait_bottlenecks_user_cpu_time_pct", "\u4f7f\u7528 CPU \u7684\u6d3b\u52a8\u4f1a\u8bdd\u767e\u5206\u6bd4 (%)"}, 
      {"wait_bottlenecks_other_wait_pct", "\u7b49\u5f85\u7684\u6d3b\u52a8\u4f1a\u8bdd: \u5176\u5b83\u767e\u5206\u6bd4 (%)"},
      {"wait_bottlenecks_userio_wait_cnt", "\u7b49\u5f85\u7684\u6d3b\u52a8\u4f1a\u8bdd: I/O"},
      {"wait_bottlenecks_userio_wait_cnt_short", "\u4f1a\u8bdd: I/O"},
      {"wait_bottlenecks_user_cpu_time_cnt", "\u4f7f\u7528 CPU \u7684\u6d3b\u52a8\u4f1a\u8bdd"}, 
      {"wait_bottlenecks_user_cpu_time_cnt_short", "\u4f1a\u8bdd: CPU"},
      {"wait_bottlenecks_other_wait_cnt", "\u7b49\u5f85\u7684\u6d3b\u52a8\u4f1a\u8bdd: \u5176\u5b83"},
      {"wait_bottlenecks_other_wait_cnt_short", "\u4f1a\u8bdd: \u5176\u5b83"},
      {"wait_bottlenecks_avg_user_cpu_time_pct", "\u5e73\u5747\u5b9e\u4f8b CPU \u767e\u5206\u6bd4"},
      {"wait_bottlenecks_avg_user_cpu_time_pct_short", "\u5b9e\u4f8b CPU \u767e\u5206\u6bd4"},
        
        
      {"dump", "\u8f6c\u50a8\u533a"}, 
      {"dump_dumpType", "\u8f6c\u50a8\u533a\u7c7b\u578b"},
      {"dump_dumpDir", "\u8f6c\u50a8\u533a\u76ee\u5f55"},
      {"dump_dumpTotal", "\u8f6c\u50a8\u533a\u603b\u91cf (KB)"},
      {"dump_dumpUsed", "\u5df2\u7528\u8f6c\u50a8\u533a (KB)"},
      {"dump_dumpUsedPercent", "\u5df2\u7528\u8f6c\u50a8\u533a\u767e\u5206\u6bd4"},
      {"dump_dumpAvail", "\u7a7a\u95f2\u8f6c\u50a8\u533a (KB)"},      
      {"arch", "\u5f52\u6863\u533a"},
      {"arch_archDir", "\u5f52\u6863\u533a\u76ee\u6807"},
      {"arch_archTotal", "\u5f52\u6863\u533a\u603b\u91cf (KB)"},
      {"arch_archUsed", "\u5df2\u7528\u5f52\u6863\u533a (KB)"},
      {"arch_archUsedPercent", "\u5df2\u7528\u5f52\u6863\u533a\u767e\u5206\u6bd4"},
      {"arch_archUsedPercent_short", "\u5f52\u6863\u533a\u767e\u5206\u6bd4"},      
      {"arch_archAvail", "\u7a7a\u95f2\u5f52\u6863\u533a (KB)"},
      {"resp", "\u54cd\u5e94"},     
      {"resp_userLogon", "\u7528\u6237\u767b\u5f55\u65f6\u95f4 (\u6beb\u79d2)"},      
      {"resp_userLogon_short", "\u767b\u5f55\u65f6\u95f4 (\u6beb\u79d2)"}, 
      {"resp_status", "\u72b6\u6001"},    
      {"resp_state", "\u670d\u52a1\u5668\u72b6\u6001"},                
          
      {"problemTbsp", "\u8868\u7a7a\u95f4\u5df2\u6ee1"},  
      {"tbspName", "\u8868\u7a7a\u95f4\u540d"},
      {"pctUsed", "\u5df2\u7528\u8868\u7a7a\u95f4\u767e\u5206\u6bd4"},
      {"bytesFree", "\u8868\u7a7a\u95f4\u7684\u53ef\u7528\u7a7a\u95f4 (MB)"},
      {"problemTbsp10iDct", "\u8868\u7a7a\u95f4\u5df2\u6ee1 (\u5b57\u5178\u7ba1\u7406)"},
      {"pctUsed10iDct", "\u5df2\u7528\u8868\u7a7a\u95f4\u767e\u5206\u6bd4 (\u5b57\u5178\u7ba1\u7406)"},
      {"bytesFree10iDct", "\u8868\u7a7a\u95f4\u7684\u53ef\u7528\u7a7a\u95f4 (MB) (\u5b57\u5178\u7ba1\u7406)"},                
      {"problemSegTbsp", "\u5305\u542b\u95ee\u9898\u6bb5\u7684\u8868\u7a7a\u95f4"},
      {"segsChunkSmlCnt", "\u65e0\u6cd5\u6269\u5c55\u8ba1\u6570\u7684\u6bb5"},
      {"segsChunkSmlMessage", "\u65e0\u6cd5\u6269\u5c55\u7684\u6bb5"},
      {"segsMaxExtsCnt", "\u63a5\u8fd1\u6700\u5927\u533a\u8ba1\u6570\u7684\u6bb5"},
      {"segsMaxExtsMessage", "\u63a5\u8fd1\u6700\u5927\u533a\u6570\u7684\u6bb5"},
      {"db_recSegmentSettings_type_owner_name", "\u5bf9\u8c61"},
      {"db_recSegmentSettings_partition", "\u5206\u533a"},
      {"db_recSegmentSettings_lob_col", "LOB \u5217"},
      {"db_recSegmentSettings_segment_type", "\u6bb5\u7c7b\u578b"},
      {"db_recSegmentSettings_tablespace", "\u8868\u7a7a\u95f4"},
      {"db_recSegmentSettings_problem_code", "\u95ee\u9898"},        
      
      {"dg", "Data Guard"},              
      {"dg_name", "\u540d\u79f0"},                
      {"dg_dnr1", "\u672a\u6536\u5230\u7684\u6570\u636e (\u65e5\u5fd7)"}, 
      {"dg_dna1", "\u672a\u5e94\u7528\u7684\u6570\u636e (\u65e5\u5fd7)"},  
      {"dg_status", "Data Guard \u72b6\u6001"},   
      {"dg_dnr2", "\u672a\u6536\u5230\u7684\u6570\u636e (MB)"}, 
      {"dg_dna2", "\u672a\u5e94\u7528\u7684\u6570\u636e (MB)"},         
      {"resource_usage", "\u6570\u636e\u5e93\u9650\u5236"},                   
      {"lock_usage_name", "\u9501\u9650\u5236\u4f7f\u7528\u7387"},      
      {"process_usage", "\u8fdb\u7a0b\u9650\u5236\u4f7f\u7528\u7387"}, 
      {"session_usage", "\u4f1a\u8bdd\u9650\u5236\u4f7f\u7528\u7387"},   
      {"user_limit", "\u7528\u6237\u9650\u5236\u4f7f\u7528\u7387"},     
      
      {"deferredTrans_count","\u5ef6\u8fdf\u7684\u4e8b\u52a1\u5904\u7406"},        
      {"errortrans_error","\u5ef6\u8fdf\u7684\u4e8b\u52a1\u5904\u7406\u9519\u8bef\u8ba1\u6570"},     
      {"deftrans_count_name","\u5ef6\u8fdf\u7684\u4e8b\u52a1\u5904\u7406\u8ba1\u6570"},                        
          
      {"alertLog", "\u9884\u8b66\u65e5\u5fd7"},      
      {"alertLog_timeLine", "\u65f6\u95f4/\u884c\u53f7"},      
      {"alertLog_genericErrStack", "\u4e00\u822c\u9884\u8b66\u65e5\u5fd7\u9519\u8bef"},
      {"alertLog_archiveHungErrStack", "\u201c\u5f52\u6863\u7a0b\u5e8f\u6682\u505c\u201d\u9884\u8b66\u65e5\u5fd7\u9519\u8bef"},
      {"alertLog_blockCorruptErrStack", "\u201c\u6570\u636e\u5757\u635f\u574f\u201d\u9884\u8b66\u65e5\u5fd7\u9519\u8bef"},
      {"alertLog_sessTerminateErrStack", "\u201c\u4f1a\u8bdd\u5df2\u7ec8\u6b62\u201d\u9884\u8b66\u65e5\u5fd7\u9519\u8bef"},
      {"alertLog_traceFileName", "\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u8ddf\u8e2a\u6587\u4ef6"},
      {"alertLog_fileName", "\u9884\u8b66\u65e5\u5fd7\u540d\u79f0"},
      {"alertLogStatus", "\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u72b6\u6001"},      
      {"alertLogStatus_genericErrors", "\u4e00\u822c\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u72b6\u6001"},    
      {"alertLogStatus_archiveHungErrors", "\u5f52\u6863\u7a0b\u5e8f\u6682\u505c\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u72b6\u6001"},    
      {"alertLogStatus_blockCorruptErrors", "\u6570\u636e\u5757\u635f\u574f\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u72b6\u6001"}, 
      {"alertLogStatus_sessTerminateErrors", "\u4f1a\u8bdd\u7ec8\u6b62\u9884\u8b66\u65e5\u5fd7\u9519\u8bef\u72b6\u6001"},          
      {"alertLogContent", "\u9884\u8b66\u65e5\u5fd7\u5185\u5bb9"},
      {"alertLog_content", "\u5185\u5bb9"},
      {"userBlock", "\u7528\u6237\u5757"},
      {"userBlock_blocking_sid", "\u963b\u585e\u4f1a\u8bdd ID"},  
      {"userBlock_count", "\u963b\u585e\u7684\u4f1a\u8bdd\u8ba1\u6570"},                       
      {"user_audit", "\u7528\u6237\u5ba1\u8ba1"},            
      {"userAudit_username", "\u5ba1\u8ba1\u7684\u7528\u6237"},  
      {"userAudit_machine","\u5ba1\u8ba1\u7684\u7528\u6237\u4e3b\u673a"},
      {"userAudit_session_count", "\u5ba1\u8ba1\u7684\u7528\u6237\u4f1a\u8bdd\u8ba1\u6570"},
      {"userAudit_username_machine", "Username_Machine"},
        
      {"mgmt_sql_summary", "mgmt_sql_summary" },
      {"mgmt_sql_summary_snap_id", "\u5feb\u7167 ID" },
      {"mgmt_sql_summary_collection_timestamp", "\u6536\u96c6\u65f6\u95f4\u6233" },
      {"mgmt_sql_summary_sql", "SQL \u8bed\u53e5" },
      {"mgmt_sql_summary_piece", "\u7247\u6bb5" },
      {"mgmt_sql_summary_sharableMem", "\u53ef\u5171\u4eab\u5185\u5b58" },
      {"mgmt_sql_summary_sorts", "\u6392\u5e8f\u6570" },
      {"mgmt_sql_summary_mod", "\u6a21\u5757" },
      {"mgmt_sql_summary_loadedVers", "\u5df2\u52a0\u8f7d\u7684\u7248\u672c" },
      {"mgmt_sql_summary_executions", "\u6267\u884c\u6570" },
      {"mgmt_sql_summary_loads", "\u52a0\u8f7d\u6570" },
      {"mgmt_sql_summary_invalidations", "\u5931\u6548\u6570" },
      {"mgmt_sql_summary_parseCalls", "\u8bed\u6cd5\u5206\u6790\u8c03\u7528\u6570" },
      {"mgmt_sql_summary_diskReads", "\u78c1\u76d8\u8bfb\u53d6\u6570" },
      {"mgmt_sql_summary_bufferGets", "\u7f13\u51b2\u533a\u83b7\u53d6\u6570" },
      {"mgmt_sql_summary_rowsProc", "\u5df2\u5904\u7406\u7684\u884c\u6570"},
      {"mgmt_sql_summary_cmdType", "\u547d\u4ee4\u7c7b\u578b"},
      {"mgmt_sql_summary_address", "\u5730\u5740"},
      {"mgmt_sql_summary_hashValue", "\u6563\u5217\u503c"},
      {"mgmt_sql_summary_versionCount", "Sql \u7248\u672c\u8ba1\u6570"},
      {"mgmt_sql_summary_cpuTime", "CPU \u65f6\u95f4"},
      {"mgmt_sql_summary_elapsedTime", "\u5360\u7528\u65f6\u95f4"},
      {"mgmt_sql_summary_outlineSid", "\u5927\u7eb2 SID"},
      {"mgmt_sql_summary_outlineCat", "\u5927\u7eb2\u7c7b\u522b"},
      {"mgmt_sql_summary_planId", "\u8ba1\u5212\u6563\u5217\u503c"},
      {"mgmt_sql_summary_optimizerMode", "\u4f18\u5316\u7a0b\u5e8f\u6a21\u5f0f"},
      {"mgmt_sql_summary_optimizerCost", "\u4f18\u5316\u7a0b\u5e8f\u6210\u672c"},

      {"mgmt_sql_plan", "mgmt_sql_plan" },
      {"mgmt_sql_plan_snap_id", "\u5feb\u7167 ID" },
      {"mgmt_sql_plan_collection_timestamp", "\u6536\u96c6\u65f6\u95f4\u6233" },
      {"mgmt_sql_plan_planId", "\u8ba1\u5212\u6563\u5217\u503c" },
      {"mgmt_sql_plan_xpOperation", "\u89e3\u91ca\u8ba1\u5212\u64cd\u4f5c" },
      {"mgmt_sql_plan_xpOptions", "\u89e3\u91ca\u8ba1\u5212\u9009\u9879" },
      {"mgmt_sql_plan_xpObjectNode", "\u89e3\u91ca\u8ba1\u5212\u5bf9\u8c61\u8282\u70b9" },
      {"mgmt_sql_plan_xpObjectOwner", "\u89e3\u91ca\u8ba1\u5212\u5bf9\u8c61\u6240\u6709\u8005" },
      {"mgmt_sql_plan_xpObjectName", "\u89e3\u91ca\u8ba1\u5212\u5bf9\u8c61\u540d\u79f0" },
      {"mgmt_sql_plan_xpOptimizer", "\u89e3\u91ca\u8ba1\u5212\u4f18\u5316\u7a0b\u5e8f\u6a21\u5f0f" },
      {"mgmt_sql_plan_xpId", "\u89e3\u91ca\u8ba1\u5212 ID" },
      {"mgmt_sql_plan_xpParentId", "\u89e3\u91ca\u8ba1\u5212\u7236 ID" },
      {"mgmt_sql_plan_xpPosition", "\u89e3\u91ca\u8ba1\u5212\u4f4d\u7f6e" },
      {"mgmt_sql_plan_xpCost", "\u89e3\u91ca\u8ba1\u5212\u6210\u672c" },
      {"mgmt_sql_plan_xpCardinality", "\u89e3\u91ca\u8ba1\u5212\u57fa\u6570" },
      {"mgmt_sql_plan_xpBytes", "\u89e3\u91ca\u8ba1\u5212\u5b57\u8282\u6570" },
      {"mgmt_sql_plan_xpOtherTag", "\u89e3\u91ca\u8ba1\u5212\u5176\u5b83\u6807\u8bb0" },
      {"mgmt_sql_plan_xpPartitionStart", "\u89e3\u91ca\u8ba1\u5212\u5206\u533a\u8d77\u70b9" },
      {"mgmt_sql_plan_xpPartitionStop", "\u89e3\u91ca\u8ba1\u5212\u5206\u533a\u7ec8\u70b9" },
      {"mgmt_sql_plan_xpPartitionId", "\u89e3\u91ca\u8ba1\u5212\u5206\u533a ID" },
      {"mgmt_sql_plan_xpOther", "\u89e3\u91ca\u8ba1\u5212\u5176\u5b83\u4fe1\u606f" },
      {"mgmt_sql_plan_xpDistribution", "\u89e3\u91ca\u8ba1\u5212\u5206\u5e03" },
      {"mgmt_sql_plan_xpCPUCost", "\u89e3\u91ca\u8ba1\u5212 CPU \u6210\u672c" },
      {"mgmt_sql_plan_xpIOCost", "\u89e3\u91ca\u8ba1\u5212 IO \u6210\u672c" },
      {"mgmt_sql_plan_xpTempSpace", "\u89e3\u91ca\u8ba1\u5212\u4e34\u65f6\u7a7a\u95f4" },
      {"mgmt_sql_plan_xpObject_num", "\u89e3\u91ca\u8ba1\u5212\u5bf9\u8c61\u7f16\u53f7" },
      {"mgmt_sql_plan_xpDepth", "\u89e3\u91ca\u8ba1\u5212\u6df1\u5ea6" },
      {"mgmt_sql_plan_address", "\u5730\u5740" },
      {"mgmt_sql_plan_hashValue", "\u6563\u5217\u503c" },

        
      {"db_FeatureUsage", "\u529f\u80fd\u4f7f\u7528\u60c5\u51b5"},
      {"db_FeatureUsage_database_name", "DBID"},
      {"db_FeatureUsage_feature_name", "\u529f\u80fd\u540d\u79f0"},
      {"db_FeatureUsage_currently_used", "\u5f53\u524d\u4f7f\u7528\u7684"},
      {"db_FeatureUsage_detected_usages", "\u68c0\u6d4b\u5230\u7684\u4f7f\u7528\u60c5\u51b5"},
      {"db_FeatureUsage_first_usage_date", "\u7b2c\u4e00\u6b21\u4f7f\u7528\u65e5\u671f"},
      {"db_FeatureUsage_last_usage_date", "\u4e0a\u6b21\u4f7f\u7528\u65e5\u671f"},
      {"db_FeatureUsage_version", "\u7248\u672c"},
      {"db_FeatureUsage_last_sample_date", "\u4e0a\u6b21\u91c7\u6837\u65e5\u671f"},
      {"db_FeatureUsage_last_sample_period", "\u4e0a\u6b21\u91c7\u6837\u5468\u671f"},
      {"db_FeatureUsage_total_samples", "\u603b\u6837\u672c\u6570"},
      {"db_FeatureUsage_aux_count", "\u8ba1\u6570"},
      {"db_FeatureUsage_description", "\u8bf4\u660e"},
      
      {"db_dbNInstanceInfo", "mgmt_db_dbNInstanceInfo" },
      {"db_dbNInstanceInfo_database_name", "\u6570\u636e\u5e93\u540d" },
      {"db_dbNInstanceInfo_global_name", "\u5168\u5c40\u540d\u79f0" },
      {"db_dbNInstanceInfo_banner", "\u6570\u636e\u5e93\u7248\u672c" },
      {"db_dbNInstanceInfo_host_name", "\u4e3b\u673a\u540d" },
      {"db_dbNInstanceInfo_instance_name", "\u5b9e\u4f8b\u540d" },
      {"db_dbNInstanceInfo_startup_time", "\u5b9e\u4f8b\u542f\u52a8\u65f6\u95f4" },
      {"db_dbNInstanceInfo_logins", "\u9650\u5236\u6a21\u5f0f" },
      {"db_dbNInstanceInfo_log_mode", "\u65e5\u5fd7\u6a21\u5f0f" },
      {"db_dbNInstanceInfo_open_mode", "\u53ea\u8bfb\u6a21\u5f0f" },

      {"db_init_params", "mgmt_db_init_params" },
      {"db_init_params_name", "\u540d\u79f0" },
      {"db_init_params_value", "\u503c" },
      {"db_init_params_isdefault", "\u9ed8\u8ba4\u503c" },

      {"db_redoLogs", "mgmt_db_redoLogs" },
      {"db_redoLogs_group_num", "\u7ec4" },
      {"db_redoLogs_status", "\u72b6\u6001" },
      {"db_redoLogs_members", "\u6210\u5458" },
      {"db_redoLogs_file_name", "\u6587\u4ef6\u540d" },
      {"db_redoLogs_archived", "\u5df2\u5f52\u6863" },
      {"db_redoLogs_logsize", "\u65e5\u5fd7\u5927\u5c0f" },
      {"db_redoLogs_sequence_num", "\u5e8f\u5217\u53f7" },
      {"db_redoLogs_first_change", "\u7b2c\u4e00\u4e2a\u66f4\u6539" },

      {"db_datafiles", "mgmt_db_datafiles" },
      {"db_datafiles_name", "\u6570\u636e\u6587\u4ef6\u540d" },
      {"db_datafiles_status", "\u72b6\u6001" },
      {"db_datafiles_tablespace_name", "\u8868\u7a7a\u95f4" },
      {"db_datafiles_file_size", "\u6587\u4ef6\u5927\u5c0f" },
      {"db_datafiles_autoextensible", "\u53ef\u81ea\u52a8\u6269\u5c55" },
      {"db_datafiles_increment_by", "\u589e\u91cf" },
      {"db_datafiles_max_file_size", "\u6700\u5927\u6587\u4ef6\u5927\u5c0f" },

      {"db_tablespaces", "mgmt_db_tablespaces" },
      {"db_tablespaces_name", "\u8868\u7a7a\u95f4\u540d" },
      {"db_tablespaces_status", "\u72b6\u6001" },
      {"db_tablespaces_contents", "\u7c7b\u578b" },
      {"db_tablespaces_extent_management", "\u533a\u7ba1\u7406" },
      {"db_tablespaces_allocation_type", "\u5206\u914d\u7c7b\u578b" },
      {"db_tablespaces_logging", "\u4e8b\u4ef6\u8bb0\u5f55" },
      {"db_tablespaces_tablespace_size", "\u5927\u5c0f" },
      {"db_tablespaces_initial_ext_size", "\u521d\u59cb\u533a\u5927\u5c0f" },
      {"db_tablespaces_next_extent", "\u4e0b\u4e00\u4e2a\u533a" },
      {"db_tablespaces_increment_by", "\u589e\u91cf" },
      {"db_tablespaces_max_extents", "\u6700\u5927\u533a\u6570" },

      {"db_controlfiles", "mgmt_db_controlfiles" },
      {"db_controlfiles_file_name", "\u6587\u4ef6\u540d" },
      {"db_controlfiles_status", "\u72b6\u6001" },
      {"db_controlfiles_creation_date", "\u521b\u5efa\u65e5\u671f" },
      {"db_controlfiles_sequence_num", "\u5e8f\u5217\u53f7" },
      {"db_controlfiles_change_num", "\u66f4\u6539\u53f7" },
      {"db_controlfiles_mod_date", "\u4fee\u6539\u65e5\u671f" },

      {"db_rollback_segs", "mgmt_db_rollback_segs" },
      {"db_rollback_segs_rollname", "\u540d\u79f0" },
      {"db_rollback_segs_status", "\u72b6\u6001" },
      {"db_rollback_segs_tablespace_name", "\u8868\u7a7a\u95f4\u540d" },
      {"db_rollback_segs_extents", "\u533a\u6570" },
      {"db_rollback_segs_rollsize", "\u5927\u5c0f" },
      {"db_rollback_segs_initial_size", "\u521d\u59cb\u5927\u5c0f" },
      {"db_rollback_segs_next_size", "\u4e0b\u4e00\u4e2a\u5927\u5c0f" },
      {"db_rollback_segs_maximum_size", "\u6700\u5927\u5927\u5c0f" },
      {"db_rollback_segs_minimum_extents", "\u6700\u5c0f\u533a\u6570" },
      {"db_rollback_segs_pct_increase", "\u589e\u52a0\u767e\u5206\u6bd4" },
      {"db_rollback_segs_optsize", "\u6700\u4f73\u5927\u5c0f" },
      {"db_rollback_segs_aveactive", "\u5e73\u5747\u6d3b\u52a8\u6570\u91cf" },
      {"db_rollback_segs_wraps", "\u6298\u884c\u6570" },
      {"db_rollback_segs_shrinks", "\u6536\u7f29\u6570" },
      {"db_rollback_segs_aveshrink", "\u5e73\u5747\u6536\u7f29\u91cf" },
      {"db_rollback_segs_hwmsize", "\u9ad8\u6c34\u4f4d\u6807\u8bb0\u5927\u5c0f" },

      {"db_sga", "mgmt_db_sga" },
      {"db_sga_sganame", "SGA \u540d\u79f0" },
      {"db_sga_sgasize", "\u5927\u5c0f" },

      {"db_license", "mgmt_db_license" },
      {"db_license_sessions_max", "\u6700\u5927\u4f1a\u8bdd\u6570" },
      {"db_license_sessions_warning", "\u8b66\u544a\u4f1a\u8bdd\u6570" },
      {"db_license_sessions_current", "\u5f53\u524d\u4f1a\u8bdd\u6570" },
      {"db_license_sessions_highwater", "\u9ad8\u6c34\u4f4d\u4f1a\u8bdd\u6570" },
      {"db_license_users_max", "\u6700\u5927\u7528\u6237\u6570" },

      {"ha_info", "mgmt_ha_info" },
      {"db_ha_dbid", "\u6570\u636e\u5e93 ID" },
      {"db_ha_force_logging", "\u5f3a\u5236\u4e8b\u4ef6\u8bb0\u5f55" },
      {"db_ha_database_role", "\u6570\u636e\u5e93\u89d2\u8272" },
      {"db_ha_flashback_on", "\u542f\u7528\u95ea\u56de" },

      {"ha_init_params", "mgmt_ha_init_params" },
      {"ha_init_params_name", "\u540d\u79f0" },
      {"ha_init_params_value", "\u503c" },

      {"ha_files", "mgmt_ha_files" },
      {"ha_files_type", "\u6587\u4ef6\u7c7b\u578b\u540d" },
      {"ha_files_size", "\u603b\u5927\u5c0f" },

      {"ha_backup", "mgmt_ha_backup" },
      {"ha_backup_end_time", "\u7ed3\u675f\u65f6\u95f4" },
      {"ha_backup_status", "\u72b6\u6001" },

      {"ha_mttr", "mgmt_ha_mttr" },
      {"ha_mttr_estimated_mttr", "\u4f30\u8ba1 MTTR" },

      {"ha_rman_config", "mgmt_ha_rman_config" },
      {"ha_rman_config_name", "\u540d\u79f0" },
      {"ha_rman_config_value", "\u503c" },

      {"invalid_objects", "\u6309\u65b9\u6848\u7edf\u8ba1\u7684\u65e0\u6548\u5bf9\u8c61" },
      {"invalid_objects_owner", "\u65e0\u6548\u5bf9\u8c61\u6240\u6709\u8005" },
      {"invalid_objects_count", "\u6240\u6709\u8005\u7684\u65e0\u6548\u5bf9\u8c61\u8ba1\u6570" },

      {"all_invalid_objects", "\u65e0\u6548\u5bf9\u8c61" },
      {"all_invalid_objects_total_count", "\u65e0\u6548\u5bf9\u8c61\u603b\u6570" },

      {"dbjob_status", "\u6570\u636e\u5e93\u4f5c\u4e1a\u72b6\u6001" },
      {"dbjob_status_broken", "\u4e2d\u65ad\u4f5c\u4e1a\u8ba1\u6570" },
      {"dbjob_status_failed", "\u5931\u8d25\u4f5c\u4e1a\u8ba1\u6570" },

      {"suspended_session", "\u6302\u8d77\u7684\u4f1a\u8bdd" },
      {"suspended_session_count", "\u6682\u6302\u7684\u4f1a\u8bdd\u8ba1\u6570" },

      {"wait_sess", "\u6309\u4f1a\u8bdd\u7edf\u8ba1\u7684\u7b49\u5f85" },
      {"wait_sess_event", "\u7b49\u5f85\u4e8b\u4ef6" },
      {"wait_sess_count", "\u7b49\u5f85\u4e8b\u4ef6\u7684\u4f1a\u8bdd\u8ba1\u6570" },

      {"sessions_in_wait", "\u7b49\u5f85\u7684\u7cfb\u7edf\u4f1a\u8bdd" },
      {"sessions_in_wait_total_count", "\u7b49\u5f85\u7684\u4f1a\u8bdd\u8ba1\u6570" },
      {"sessions_in_wait_total_count_short", "\u7b49\u5f85\u4f1a\u8bdd" },

      {"global_cache", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u7edf\u8ba1\u4fe1\u606f" },
      {"global_cache_blocks_lost", "\u4e22\u5931\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757" },
      {"global_cache_blocks_corrupt", "\u635f\u574f\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757" },
      {"global_cache_converts_cs", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5e73\u5747\u8f6c\u6362\u65f6\u95f4 (\u5398\u79d2)" },
      {"global_cache_cr_request_cs", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5e73\u5747 CR \u5757\u8bf7\u6c42\u65f6\u95f4 (\u5398\u79d2)" },
      {"global_cache_current_request_cs", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5e73\u5747\u5f53\u524d\u5757\u8bf7\u6c42\u65f6\u95f4 (\u5398\u79d2)" },
      {"global_cache_gets_cs","\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5e73\u5747\u83b7\u53d6\u65f6\u95f4 (\u5398\u79d2)"},

      {"stgPerf", "\u6bb5\u67e5\u627e\u7ed3\u679c"},
      {"hdm_findings_1", "\u6700\u65b0\u7684 HDM \u67e5\u627e\u7ed3\u679c"},
      {"latest_hdm_findings_task_id", "\u4efb\u52a1 ID"},
      {"latest_hdm_findings_finding_id", "\u67e5\u627e\u7ed3\u679c ID"},
      {"latest_hdm_findings_rec_type", "\u8bb0\u5f55\u7c7b\u578b"},
      {"latest_hdm_findings_rec_count", "\u8bb0\u5f55\u8ba1\u6570"},
      {"latest_hdm_findings_impact_pct", "\u5f71\u54cd\u767e\u5206\u6bd4"},
      {"latest_hdm_findings_message", "\u67e5\u627e\u6d88\u606f"},
      {"latest_hdm_findings_start_time", "\u5f00\u59cb\u65f6\u95f4"},
      {"latest_hdm_findings_end_time", "\u7ed3\u675f\u65f6\u95f4"},

      {"latest_hdm_metric_helper", "latest_hdm_metric_helper"},
      {"mgmt_db_hdm_metric_helper_task_available","\u53ef\u7528\u4efb\u52a1"},
      {"time_series_time","\u65f6\u95f4"},

      {"instance_throughput_physreadsdir_ps", "\u76f4\u63a5\u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_physreadsdir_pt", "\u76f4\u63a5\u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_physwritesdir_ps", "\u76f4\u63a5\u7269\u7406\u5199\u5165\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_physwritesdir_pt", "\u76f4\u63a5\u7269\u7406\u5199\u5165\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_physreadslob_ps", "\u76f4\u63a5 Lob \u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_physreadslob_pt", "\u76f4\u63a5 Lob \u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_physwriteslob_ps", "\u76f4\u63a5 Lob \u7269\u7406\u5199\u5165\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_physwriteslob_pt", "\u76f4\u63a5 Lob \u7269\u7406\u5199\u5165\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_opncurs_ps", "\u6253\u5f00\u7684\u6e38\u6807\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_opncurs_pt", "\u6253\u5f00\u7684\u6e38\u6807\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_bgcheckpoints_ps", "BG \u68c0\u67e5\u70b9\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_tabscansall_ps", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_tabscansall_pt", "\u8868\u626b\u63cf\u603b\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_indxscansfull_pt", "\u5168\u7d22\u5f15\u626b\u63cf\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_indxscansfull_ps", "\u5168\u7d22\u5f15\u626b\u63cf\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_indxscanstotal_ps", "\u7d22\u5f15\u626b\u63cf\u603b\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_indxscanstotal_pt", "\u7d22\u5f15\u626b\u63cf\u603b\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_failedparses_ps", "\u8bed\u6cd5\u5206\u6790\u5931\u8d25\u8ba1\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_failedparses_pt", "\u8bed\u6cd5\u5206\u6790\u5931\u8d25\u8ba1\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_enqtimeouts_ps", "\u5165\u961f\u8d85\u65f6 (\u6bcf\u79d2)"},
      {"instance_throughput_enqtimeouts_pt", "\u5165\u961f\u8d85\u65f6 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_enqwaits_ps", "\u5165\u961f\u7b49\u5f85\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_enqwaits_pt", "\u5165\u961f\u7b49\u5f85\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_enqdeadlocks_ps", "\u5165\u961f\u6b7b\u9501\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_enqdeadlocks_pt", "\u5165\u961f\u6b7b\u9501\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_enqreqs_ps", "\u5165\u961f\u8bf7\u6c42\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_enqreqs_pt", "\u5165\u961f\u8bf7\u6c42\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_dbblkgets_ps", "\u6570\u636e\u5e93\u5757\u83b7\u53d6\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_dbblkgets_pt", "\u6570\u636e\u5e93\u5757\u83b7\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_consistentreadgets_ps", "\u4e00\u81f4\u8bfb\u53d6\u83b7\u53d6\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_consistentreadgets_pt", "\u4e00\u81f4\u8bfb\u53d6\u83b7\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_dbblkchanges_ps", "\u6570\u636e\u5e93\u5757\u66f4\u6539\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_dbblkchanges_pt", "\u6570\u636e\u5e93\u5757\u66f4\u6539\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_consistentreadchanges_ps", "\u4e00\u81f4\u8bfb\u53d6\u66f4\u6539\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_consistentreadchanges_pt", "\u4e00\u81f4\u8bfb\u53d6\u66f4\u6539\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crblks_ps", "\u521b\u5efa\u7684\u4e00\u81f4\u8bfb\u53d6\u5757\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_crblks_pt", "\u521b\u5efa\u7684\u4e00\u81f4\u8bfb\u53d6\u5757\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crundorecs_pt", "\u5e94\u7528\u7684\u4e00\u81f4\u8bfb\u53d6\u8fd8\u539f\u8bb0\u5f55\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_userrollbackundorec_ps", "\u5e94\u7528\u7684\u7528\u6237\u56de\u9000\u8fd8\u539f\u8bb0\u5f55\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_userrollbackundorec_pt", "\u5e94\u7528\u7684\u7528\u6237\u56de\u9000\u8fd8\u539f\u8bb0\u5f55\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_leafnodesplits_ps", "\u53f6\u8282\u70b9\u62c6\u5206\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_leafnodesplits_pt", "\u53f6\u8282\u70b9\u62c6\u5206\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_branchnodesplits_ps", "\u5206\u652f\u8282\u70b9\u62c6\u5206\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_branchnodesplits_pt", "\u5206\u652f\u8282\u70b9\u62c6\u5206\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crundorecs_ps", "\u5e94\u7528\u7684\u4e00\u81f4\u8bfb\u53d6\u8fd8\u539f\u8bb0\u5f55\u6570 (\u6bcf\u79d2)"},

      {"file","\u6570\u636e\u5e93\u6587\u4ef6"},
      {"file_name","\u6587\u4ef6\u540d"},
      {"file_read_cs","\u5e73\u5747\u6587\u4ef6\u8bfb\u53d6\u65f6\u95f4 (\u5398\u79d2)"},
      {"file_write_cs", "\u5e73\u5747\u6587\u4ef6\u5199\u5165\u65f6\u95f4 (\u5398\u79d2)"},

      {"service","\u6570\u636e\u5e93\u670d\u52a1"},
      {"service_name","\u670d\u52a1\u540d"},
      {"service_elapsed_cs","\u6bcf\u6b21\u7528\u6237\u8c03\u7528\u7684\u670d\u52a1\u54cd\u5e94\u65f6\u95f4 (\u6beb\u79d2)"},
      {"service_cpu_cs", "\u6bcf\u6b21\u7528\u6237\u8c03\u7528\u7684\u670d\u52a1 CPU \u65f6\u95f4 (\u6beb\u79d2)"},

      {"system_response_time_per_call", "\u6bcf\u6b21\u8c03\u7528\u7684\u7cfb\u7edf\u54cd\u5e94\u65f6\u95f4"},  
      {"system_response_time_per_call_time_cs", "\u7cfb\u7edf\u54cd\u5e94\u65f6\u95f4 (\u5398\u79d2)"},
        
      {"logons","\u5f53\u524d\u767b\u5f55\u8ba1\u6570"},
      {"opencursors", "\u5f53\u524d\u6253\u5f00\u7684\u6e38\u6807\u8ba1\u6570"},

      {"instance_efficiency_cursor_hit_pct", "\u6e38\u6807\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387"},
      {"instance_efficiency_cpu_usage_ps", "CPU \u5360\u7528\u7387 (\u6bcf\u79d2)"},
      {"instance_efficiency_cpuusage_pt", "CPU \u5360\u7528\u7387 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd25_ps", "\u964d\u7ea7 25% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd25_pt", "\u964d\u7ea7 25% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd25_ps_sht", "PX \u964d\u7ea7 >=25% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd50_ps", "\u964d\u7ea7 50% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd50_pt", "\u964d\u7ea7 50% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd50_ps_sht", "PX \u964d\u7ea7 >=50% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd75_ps", "\u964d\u7ea7 75% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd75_pt", "\u964d\u7ea7 75% \u6216\u66f4\u591a\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd75_ps_sht", "PX \u964d\u7ea7 >=75% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd99_ps", "\u964d\u7ea7\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd99_pt", "\u964d\u7ea7\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd_ps", "\u964d\u7ea7\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd_ps_sht", "PX \u964d\u7ea7 (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrdserial_ps", "\u964d\u7ea7\u4e3a\u4e32\u884c\u6267\u884c\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrdserial_ps_sht", "PX \u4e32\u884c\u964d\u7ea7 (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrdserial_pt", "\u964d\u7ea7\u4e3a\u4e32\u884c\u6267\u884c\u7684\u5e76\u884c\u6267\u884c (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrdserial_pt_sht", "PX \u4e32\u884c\u964d\u7ea7 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_cpu_time_pct", "\u6570\u636e\u5e93\u7684 CPU \u65f6\u95f4\u767e\u5206\u6bd4"},
      {"instance_efficiency_response_time_pt", "\u54cd\u5e94\u65f6\u95f4 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_libcache_miss_pct", "\u5e93\u9ad8\u901f\u7f13\u5b58\u672a\u547d\u4e2d\u7387"},
      {"instance_efficiency_pgacachehit_pct", "PGA \u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387"},
      {"instance_efficiency_dictionarymiss_pct", "\u884c\u9ad8\u901f\u7f13\u5b58\u672a\u547d\u4e2d\u7387"},

      {"wait_sess_cls", "\u6309\u7b49\u5f85\u7c7b\u6392\u5e8f\u7684\u7b49\u5f85"},
      {"wait_sess_cls_class", "\u7b49\u5f85\u7c7b"},
      {"wait_sess_cls_count", "\u7b49\u5f85\u7684\u4f1a\u8bdd\u6570"},
      {"wait_sess_cls_wait_cs", "\u7b49\u5f85\u603b\u6570 (EvtCl) (\u5398\u79d2)"},
      {"wait_sess_cls_avg_users", "\u7b49\u5f85\u7684\u7528\u6237\u5e73\u5747\u8ba1\u6570"},
      {"wait_sess_cls_dbtime_pct", "\u7b49\u5f85\u6240\u7528\u7684\u6570\u636e\u5e93\u65f6\u95f4\u767e\u5206\u6bd4"},
      
      {"Suspended_Session", "\u6302\u8d77\u7684\u4f1a\u8bdd"},
      {"Suspended_Session_Object_Causing", "\u5bfc\u81f4\u4ee5\u4e0b\u95ee\u9898\u7684\u5bf9\u8c61"},
      {"Suspended_Session_Tablespace", "\u56e0\u8868\u7a7a\u95f4\u9650\u5236\u6302\u8d77\u7684\u4f1a\u8bdd"},
      {"Suspended_Session_Rollback_Segment", "\u56e0\u56de\u9000\u6bb5\u9650\u5236\u6302\u8d77\u7684\u4f1a\u8bdd"},
      {"Suspended_Session_Data_Object", "\u56e0\u6570\u636e\u5bf9\u8c61\u9650\u5236\u6302\u8d77\u7684\u4f1a\u8bdd"},
      {"Suspended_Session_Quota", "\u56e0\u9650\u989d\u9650\u5236\u6302\u8d77\u7684\u4f1a\u8bdd"},
      
      {"Recovery_Area", "\u6062\u590d\u533a"},
      {"Recovery_Area_Recovery_Area", "\u6062\u590d\u533a"},
      {"Recovery_Area_Free_Space", "\u6062\u590d\u533a\u7a7a\u95f2\u7a7a\u95f4\u767e\u5206\u6bd4"},      
      
      {"Snap_Shot_Too_Old", "\u5feb\u7167\u592a\u65e7"},
      {"Snap_Shot_Too_Old_Object_Causing", "\u5bfc\u81f4\u4ee5\u4e0b\u95ee\u9898\u7684\u5bf9\u8c61"},
      {"Snap_Shot_Too_Old_Tablespace", "\u56e0\u8868\u7a7a\u95f4\u9650\u5236, \u5feb\u7167\u592a\u65e7"},
      {"Snap_Shot_Too_Old_Rollback_Segment", "\u56e0\u56de\u9000\u6bb5\u9650\u5236, \u5feb\u7167\u592a\u65e7"},

      //Alert Messages
      {"Response_Status_alertmessage","\u65e0\u6cd5\u8fde\u63a5\u5230\u6570\u636e\u5e93: {0}\u3002"},
      {"Response_Status_alertmessage_clear","CLEARED - \u65e0\u6cd5\u8fde\u63a5\u5230\u6570\u636e\u5e93: {0}\u3002"},      
      {"Response_userLogon_alertmessage","\u7528\u6237\u767b\u5f55\u65f6\u95f4\u662f {0} \u6beb\u79d2\u3002"},
      {"Response_userLogon_alertmessage_clear","CLEARED - \u7528\u6237\u767b\u5f55\u65f6\u95f4\u662f {0} \u6beb\u79d2\u3002"},
      {"Response_state_alertmessage","\u6570\u636e\u5e93\u72b6\u6001\u662f {0}\u3002"},
      {"Response_state_alertmessage_clear","CLEARED - \u6570\u636e\u5e93\u72b6\u6001\u662f {0}\u3002"},
      {"sql_response_time_alertmessage", "SQL \u54cd\u5e94\u65f6\u95f4\u662f\u57fa\u7ebf\u7684 {0}%\u3002"},      
      {"sql_response_time_alertmessage_clear", "CLEARED - SQL \u54cd\u5e94\u65f6\u95f4\u662f\u57fa\u7ebf\u7684 {0}%\u3002"},
      
      {"inst_thruput_transactions_ps_alertmessage", "\u4e8b\u52a1\u5904\u7406\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_transactions_ps_alertmessage_clear", "CLEARED - \u4e8b\u52a1\u5904\u7406\u901f\u7387\u662f {0}/\u79d2\u3002"},   
      
      {"inst_thruput_physreads_ps_alertmessage", "\u7269\u7406\u8bfb\u53d6\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_physreads_ps_alertmessage_clear", "CLEARED - \u7269\u7406\u8bfb\u53d6\u901f\u7387\u662f {0}/\u79d2\u3002"},
      
      {"inst_thruput_physreads_pt_alertmessage", "\u7269\u7406\u8bfb\u53d6\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},   
      {"inst_thruput_physreads_pt_alertmessage_clear", "CLEARED - \u7269\u7406\u8bfb\u53d6\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_physwrites_ps_alertmessage", "\u7269\u7406\u5199\u5165\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_physwrites_ps_alertmessage_clear", "CLEARED - \u7269\u7406\u5199\u5165\u901f\u7387\u662f {0}/\u79d2\u3002"},
      
      {"inst_thruput_physwrites_pt_alertmessage", "\u7269\u7406\u5199\u5165\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_physwrites_pt_alertmessage_clear", "CLEARED - \u7269\u7406\u5199\u5165\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},  
       
      {"inst_thruput_redosize_ps_alertmessage", "\u6bcf\u79d2\u53d1\u751f {0} \u6b21\u91cd\u505a\u3002"},
      {"inst_thruput_redosize_ps_alertmessage_clear", "CLEARED - \u6bcf\u79d2\u53d1\u751f {0} \u6b21\u91cd\u505a\u3002"},

      {"inst_thruput_redosize_pt_alertmessage", "\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406\u53d1\u751f {0} \u6b21\u91cd\u505a\u3002"},
      {"inst_thruput_redosize_pt_alertmessage_clear", "CLEARED - \u6bcf\u4e00\u4e8b\u52a1\u5904\u7406\u53d1\u751f {0} \u6b21\u91cd\u505a\u3002"},

      {"inst_thruput_logons_ps_alertmessage", "\u7d2f\u79ef\u767b\u5f55\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_logons_ps_alertmessage_clear", "CLEARED - \u7d2f\u79ef\u767b\u5f55\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_logons_pt_alertmessage", "\u7d2f\u79ef\u767b\u5f55\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_logons_pt_alertmessage_clear", "CLEARED - \u7d2f\u79ef\u767b\u5f55\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_commits_ps_alertmessage", "\u7528\u6237\u63d0\u4ea4\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_commits_ps_alertmessage_clear", "CLEARED - \u7528\u6237\u63d0\u4ea4\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_commits_pt_alertmessage", "\u7528\u6237\u63d0\u4ea4\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_commits_pt_alertmessage_clear", "CLEARED - \u7528\u6237\u63d0\u4ea4\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_rollbacks_ps_alertmessage", "\u7528\u6237\u56de\u9000\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_rollbacks_ps_alertmessage_clear", "CLEARED - \u7528\u6237\u56de\u9000\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_rollbacks_pt_alertmessage", "\u7528\u6237\u56de\u9000\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_rollbacks_pt_alertmessage_clear", "CLEARED - \u7528\u6237\u56de\u9000\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      
      {"inst_thruput_usercalls_ps_alertmessage", "\u7528\u6237\u8c03\u7528\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_usercalls_ps_alertmessage_clear", "CLEARED - \u7528\u6237\u8c03\u7528\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_usercalls_pt_alertmessage", "\u7528\u6237\u8c03\u7528\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_usercalls_pt_alertmessage_clear", "CLEARED - \u7528\u6237\u8c03\u7528\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},      
      
      {"inst_thruput_recurscalls_ps_alertmessage", "\u9012\u5f52\u8c03\u7528\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_recurscalls_ps_alertmessage_clear", "CLEARED - \u9012\u5f52\u8c03\u7528\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_recurscalls_pt_alertmessage", "\u9012\u5f52\u8c03\u7528\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_recurscalls_pt_alertmessage_clear", "CLEARED - \u9012\u5f52\u8c03\u7528\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_logreads_ps_alertmessage", "\u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_logreads_ps_alertmessage_clear", "CLEARED - \u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_logreads_pt_alertmessage", "\u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_logreads_pt_alertmessage_clear", "CLEARED - \u4f1a\u8bdd\u903b\u8f91\u8bfb\u53d6\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},


      {"inst_thruput_dbwrcheckpoints_ps_alertmessage", "DBWR \u68c0\u67e5\u70b9\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_dbwrcheckpoints_ps_alertmessage_clear", "CLEARED - DBWR \u68c0\u67e5\u70b9\u901f\u7387\u662f {0}/\u79d2\u3002"},
      
      {"inst_thruput_redowrites_ps_alertmessage", "\u91cd\u505a\u5199\u5165\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_redowrites_ps_alertmessage_clear", "CLEARED - \u91cd\u505a\u5199\u5165\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_redowrites_pt_alertmessage", "\u91cd\u505a\u5199\u5165\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_redowrites_pt_alertmessage_clear", "CLEARED - \u91cd\u505a\u5199\u5165\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_tabscanslong_ps_alertmessage", "\u957f\u8868\u626b\u63cf\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_tabscanslong_ps_alertmessage_clear", "CLEARED - \u957f\u8868\u626b\u63cf\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_tabscanslong_pt_alertmessage", "\u957f\u8868\u626b\u63cf\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_tabscanslong_pt_alertmessage_clear", "CLEARED - \u957f\u8868\u626b\u63cf\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_parses_ps_alertmessage", "\u8bed\u6cd5\u5206\u6790\u603b\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_parses_ps_alertmessage_clear", "CLEARED - \u8bed\u6cd5\u5206\u6790\u603b\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_parses_pt_alertmessage", "\u8bed\u6cd5\u5206\u6790\u603b\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_parses_pt_alertmessage_clear", "CLEARED - \u8bed\u6cd5\u5206\u6790\u603b\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_hardparses_ps_alertmessage", "\u786c\u6027\u8bed\u6cd5\u5206\u6790\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_hardparses_ps_alertmessage_clear", "CLEARED - \u786c\u6027\u8bed\u6cd5\u5206\u6790\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_hardparses_pt_alertmessage", "\u786c\u6027\u8bed\u6cd5\u5206\u6790\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_hardparses_pt_alertmessage_clear", "CLEARED - \u786c\u6027\u8bed\u6cd5\u5206\u6790\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},

      {"inst_thruput_sortsdisk_ps_alertmessage", "\u78c1\u76d8\u6392\u5e8f\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_sortsdisk_ps_alertmessage_clear", "CLEARED - \u78c1\u76d8\u6392\u5e8f\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_sortsdisk_pt_alertmessage", "\u78c1\u76d8\u6392\u5e8f\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_sortsdisk_pt_alertmessage_clear", "CLEARED - \u78c1\u76d8\u6392\u5e8f\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},      

      {"inst_thruput_rows_psort_alertmessage", "\u5e73\u5747\u6392\u5e8f\u5927\u5c0f\u662f {0} \u884c\u3002"},
      {"inst_thruput_rows_psort_alertmessage_clear", "CLEARED - \u5e73\u5747\u6392\u5e8f\u5927\u5c0f\u662f {0} \u884c\u3002"},
      
      {"inst_thruput_executeswoparse_pct_alertmessage", "\u53ea\u6709 {0}% \u7684\u6267\u884c\u672a\u7ecf\u8bed\u6cd5\u5206\u6790\u800c\u76f4\u63a5\u6267\u884c\u3002"},
      {"inst_thruput_executeswoparse_pct_alertmessage_clear", "CLEARED - \u53ea\u6709 {0}% \u7684\u6267\u884c\u672a\u7ecf\u8bed\u6cd5\u5206\u6790\u800c\u76f4\u63a5\u6267\u884c\u3002"},

      {"inst_thruput_softparse_pct_alertmessage", "\u53ea\u6709 {0}% \u7684\u8bed\u6cd5\u5206\u6790\u4e3a\u8f6f\u6027\u8bed\u6cd5\u5206\u6790\u3002"},
      {"inst_thruput_softparse_pct_alertmessage_clear", "CLEARED - \u53ea\u6709 {0}% \u7684\u8bed\u6cd5\u5206\u6790\u4e3a\u8f6f\u6027\u8bed\u6cd5\u5206\u6790\u3002"},
      
      {"inst_thruput_usercall_pct_alertmessage", "{0}% \u7684\u8c03\u7528\u4e3a\u7528\u6237\u8c03\u7528\u3002"},
      {"inst_thruput_usercall_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u8c03\u7528\u4e3a\u7528\u6237\u8c03\u7528\u3002"},

      {"inst_thruput_tabscanall_ps_alertmessage", "\u8868\u626b\u63cf\u603b\u901f\u7387\u662f {0}/\u79d2\u3002"},
      {"inst_thruput_tabscanall_ps_alertmessage_clear", "CLEARED - \u8868\u626b\u63cf\u603b\u901f\u7387\u662f {0}/\u79d2\u3002"},

      {"inst_thruput_tabscanall_pt_alertmessage", "\u8868\u626b\u63cf\u603b\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      {"inst_thruput_tabscanall_pt_alertmessage_clear", "CLEARED - \u8868\u626b\u63cf\u603b\u901f\u7387\u662f {0}/\u4e8b\u52a1\u5904\u7406\u3002"},
      
      {"inst_thruput_networkbytes_ps_alertmessage", "SQL*Net \u7684\u4f20\u8f93\u901f\u7387\u662f {0} \u5b57\u8282/\u79d2\u3002"},
      {"inst_thruput_networkbytes_ps_alertmessage_clear", "CLEARED - SQL*Net \u7684\u4f20\u8f93\u901f\u7387\u662f {0} \u5b57\u8282/\u79d2\u3002"},
      
      {"instance_efficiency_bufcachehit_pct_alertmessage", "\u7f13\u51b2\u533a\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      {"instance_efficiency_bufcachehit_pct_alertmessage_clear", "CLEARED - \u7f13\u51b2\u533a\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      
      {"instance_efficiency_libcache_hit_pct_alertmessage", "\u5e93\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      {"instance_efficiency_libcache_hit_pct_alertmessage_clear", "CLEARED - \u5e93\u9ad8\u901f\u7f13\u5b58\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      
      {"instance_efficiency_dictionaryhit_pct_alertmessage", "\u6570\u636e\u5b57\u5178\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      {"instance_efficiency_dictionaryhit_pct_alertmessage_clear", "CLEARED - \u6570\u636e\u5b57\u5178\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      
      {"instance_efficiency_inmem_sort_pct_alertmessage","{0}% \u7684\u6392\u5e8f\u662f\u5728\u5185\u5b58\u4e2d\u6267\u884c\u7684\u3002"},
      {"instance_efficiency_inmem_sort_pct_alertmessage_clear","CLEARED - {0}% \u7684\u6392\u5e8f\u662f\u5728\u5185\u5b58\u4e2d\u6267\u884c\u7684\u3002"},
      
      {"instance_eff_redologalloc_hit_pct_alertmessage", "\u91cd\u505a\u65e5\u5fd7\u5206\u914d\u547d\u4e2d\u7387\u662f {0}%\u3002"},
      {"instance_eff_redologalloc_hit_pct_alertmessage_clear", "CLEARED - \u91cd\u505a\u65e5\u5fd7\u5206\u914d\u547d\u4e2d\u7387\u662f {0}%\u3002"},     
      
      {"wait_pcts_local_write_wait_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u672c\u5730\u5199\u5165\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_local_write_wait_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u672c\u5730\u5199\u5165\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_net_reset_to_client_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''SQL*Net \u5230\u5ba2\u6237\u673a\u7684\u4e2d\u65ad/\u91cd\u7f6e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_reset_to_client_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''SQL*Net \u5230\u5ba2\u6237\u673a\u7684\u4e2d\u65ad/\u91cd\u7f6e'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_net_reset_to_dblink_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85''SQL*Net \u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684\u4e2d\u65ad/\u91cd\u7f6e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_reset_to_dblink_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''SQL*Net \u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684\u4e2d\u65ad/\u91cd\u7f6e'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_dml_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: DML - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_dml_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: DML - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_row_lock_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: TM,TX, \u4e8b\u52a1\u5904\u7406 - \u884c\u9501\u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_row_lock_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: TM,TX, \u4e8b\u52a1\u5904\u7406 - \u884c\u9501\u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_userdef_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: UL: \u7528\u6237\u5b9a\u4e49 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_userdef_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: UL: \u7528\u6237\u5b9a\u4e49 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_log_file_sync_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u540c\u6b65'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_file_sync_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u540c\u6b65'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_buffer_busy_waits_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7f13\u51b2\u533a\u5fd9\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_buffer_busy_waits_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7f13\u51b2\u533a\u5fd9\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_latch_cache_buffer_chains_pct_alertmsg", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u9ad8\u901f\u7f13\u5b58\u7f13\u51b2\u533a\u94fe\u63a5'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_latch_cache_buffer_chains_pct_alertmsg_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u9ad8\u901f\u7f13\u5b58\u7f13\u51b2\u533a\u94fe\u63a5'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_latch_library_cache_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u5e93\u9ad8\u901f\u7f13\u5b58'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_latch_library_cache_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u5e93\u9ad8\u901f\u7f13\u5b58'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_library_cache_load_lock_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u52a0\u8f7d\u9501'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_library_cache_load_lock_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u52a0\u8f7d\u9501'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_library_cache_lock_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u9501'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_library_cache_lock_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u9501'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_library_cache_pin_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u8fde\u63a5'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_library_cache_pin_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5e93\u9ad8\u901f\u7f13\u5b58\u8fde\u63a5'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_pipe_put_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7ba1\u9053\u5199\u5165'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_pipe_put_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7ba1\u9053\u5199\u5165'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_row_cache_lock_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u884c\u9ad8\u901f\u7f13\u5b58\u9501'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_row_cache_lock_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u884c\u9ad8\u901f\u7f13\u5b58\u9501'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_hw_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: HW, \u6bb5\u9ad8\u6c34\u4f4d\u6807\u8bb0 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_hw_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: HW, \u6bb5\u9ad8\u6c34\u4f4d\u6807\u8bb0 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_st_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: ST, \u7a7a\u95f4\u4e8b\u52a1\u5904\u7406 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_st_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: ST, \u7a7a\u95f4\u4e8b\u52a1\u5904\u7406 - \u4e89\u7528'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_enqueue_alloc_itl_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: TX \u6a21\u5f0f 4, \u4e8b\u52a1\u5904\u7406 - \u5206\u914d ITL \u9879'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_alloc_itl_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f: TX \u6a21\u5f0f 4, \u4e8b\u52a1\u5904\u7406 - \u5206\u914d ITL \u9879'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_free_buffer_waits_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7a7a\u95f2\u7f13\u51b2\u533a\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_free_buffer_waits_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u7a7a\u95f2\u7f13\u51b2\u533a\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_latch_redo_copy_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u91cd\u505a\u590d\u5236'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_latch_redo_copy_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u91cd\u505a\u590d\u5236'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_latch_shared_pool_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u5171\u4eab\u6c60'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_latch_shared_pool_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501: \u5171\u4eab\u6c60'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_log_buffer_space_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u7f13\u51b2\u533a\u7a7a\u95f4'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_buffer_space_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u7f13\u51b2\u533a\u7a7a\u95f4'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_log_file_switch_arch_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u9700\u8981\u5f52\u6863)'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_file_switch_arch_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u9700\u8981\u5f52\u6863)'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_log_file_switch_ckpt_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u68c0\u67e5\u70b9\u5b8c\u6210)'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_file_switch_ckpt_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u68c0\u67e5\u70b9\u5b8c\u6210)'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_log_file_switch_complete_pct_alertmsg", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362\u5b8c\u6210'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_file_switch_complete_pct_alertmsg_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u6587\u4ef6\u5207\u6362\u5b8c\u6210'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_log_switch_arch_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u5207\u6362/\u5f52\u6863'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_log_switch_arch_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u65e5\u5fd7\u5207\u6362/\u5f52\u6863'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_write_complete_waits_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5199\u5165\u5b8c\u6210\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_write_complete_waits_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5199\u5165\u5b8c\u6210\u7b49\u5f85'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_net_msg_to_client_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u6d88\u606f'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_msg_to_client_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u6d88\u606f'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_net_msg_to_dblink_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u6d88\u606f'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_msg_to_dblink_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u6d88\u606f'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_net_more_from_client_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u81ea\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_more_from_client_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u81ea\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_net_more_from_dblink_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u81ea\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_more_from_dblink_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u81ea\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_net_more_to_client_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_more_to_client_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u5ba2\u6237\u673a\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_net_more_to_dblink_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_net_more_to_dblink_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u4f20\u8f93\u5230\u6570\u636e\u5e93\u94fe\u63a5\u7684 SQL*Net \u66f4\u591a\u6570\u636e'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_db_file_scattered_read_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u5206\u6563\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_db_file_scattered_read_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u5206\u6563\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_db_file_sequential_read_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u8fde\u7eed\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_db_file_sequential_read_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u8fde\u7eed\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_db_file_single_write_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u5355\u4e2a\u5199\u5165'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_db_file_single_write_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u6570\u636e\u5e93\u6587\u4ef6\u5355\u4e2a\u5199\u5165'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_direct_path_read_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_direct_path_read_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_direct_path_read_lob_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6 (lob)'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_direct_path_read_lob_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u8bfb\u53d6 (lob)'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_direct_path_write_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u5199\u5165'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_direct_path_write_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u5199\u5165'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_direct_path_write_lob_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u5199\u5165 (lob)'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_direct_path_write_lob_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u76f4\u63a5\u8def\u5f84\u5199\u5165 (lob)'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_latch_free_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501\u91ca\u653e'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_latch_free_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u95e9\u9501\u91ca\u653e'' \u4e8b\u4ef6\u3002"},

      {"wait_pcts_enqueue_pct_alertmessage", "{0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f'' \u4e8b\u4ef6\u3002"},
      {"wait_pcts_enqueue_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85 ''\u5165\u961f'' \u4e8b\u4ef6\u3002"},
      
      {"wait_pcts_user_wait_time_pct_alertmessage", "{0}% \u7684\u6570\u636e\u5e93\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85\u3002"},
      {"wait_pcts_user_wait_time_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u6570\u636e\u5e93\u670d\u52a1\u65f6\u95f4\u7528\u4e8e\u7b49\u5f85\u3002"},

      {"wait_pcts_userio_wait_pct_alertmessage", "{0}% \u7684\u6570\u636e\u5e93\u6d3b\u52a8\u4f1a\u8bdd\u7528\u4e8e I/O \u7b49\u5f85\u3002"},
      {"wait_pcts_userio_wait_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u6570\u636e\u5e93\u6d3b\u52a8\u4f1a\u8bdd\u7528\u4e8e I/O \u7b49\u5f85\u3002"},

      {"wait_pcts_other_wait_pct_alertmessage", "{0}% \u7684\u6570\u636e\u5e93\u6d3b\u52a8\u4f1a\u8bdd\u7528\u4e8e\u5176\u5b83\u7b49\u5f85\u3002"},
      {"wait_pcts_other_wait_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u6570\u636e\u5e93\u6d3b\u52a8\u4f1a\u8bdd\u7528\u4e8e\u5176\u5b83\u7b49\u5f85\u3002"},

      {"sga_pool_wastage_shared_free_pct_alertmessage", "{0}% \u7684\u5171\u4eab\u6c60\u7a7a\u95f2\u3002"},
      {"sga_pool_wastage_shared_free_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u5171\u4eab\u6c60\u7a7a\u95f2\u3002"},

      {"sga_pool_wastage_large_free_pct_alertmessage", "{0}% \u7684\u5927\u578b\u6c60\u7a7a\u95f2\u3002"},
      {"sga_pool_wastage_large_free_pct_alertmessage_clear", "CLEARED - {0}% \u7684\u5927\u578b\u6c60\u7a7a\u95f2\u3002"},

      {"sga_pool_wastage_java_free_pct_alertmessage", "{0}% \u7684 Java \u6c60\u7a7a\u95f2\u3002"},
      {"sga_pool_wastage_java_free_pct_alertmessage_clear", "CLEARED - {0}% \u7684 Java \u6c60\u7a7a\u95f2\u3002"},                        
          
      {"Database_Resource_Usage_lock_usage_alertmessage", "{0} \u5df2\u8fbe\u5230\u9501\u9650\u5236\u7684 {1}%\u3002"},
      {"Database_Resource_Usage_lock_usage_alertmessage_clear", "CLEARED - {0} \u5df2\u8fbe\u5230\u9501\u9650\u5236\u7684 {1}%\u3002"},

      {"Database_Resource_Usage_process_usage_alertmessage", "{0} \u5df2\u8fbe\u5230\u8fdb\u7a0b\u9650\u5236\u7684 {1}%\u3002"},
      {"Database_Resource_Usage_process_usage_alertmessage_clear", "CLEARED - {0} \u5df2\u8fbe\u5230\u8fdb\u7a0b\u9650\u5236\u7684 {1}%\u3002"},

      {"Database_Resource_Usage_session_usage_alertmessage", "{0} \u5df2\u8fbe\u5230\u4f1a\u8bdd\u9650\u5236\u7684 {1}%\u3002"},
      {"Database_Resource_Usage_session_usage_alertmessage_clear", "CLEARED - {0} \u5df2\u8fbe\u5230\u4f1a\u8bdd\u9650\u5236\u7684 {1}%\u3002"},

      {"Database_Resource_Usage_user_limit_alertmessage", "{0} \u5df2\u8fbe\u5230\u7528\u6237\u9650\u5236\u7684 {1}%\u3002"},
      {"Database_Resource_Usage_user_limit_alertmessage_clear", "CLEARED - {0} \u5df2\u8fbe\u5230\u7528\u6237\u9650\u5236\u7684 {1}%\u3002"},                              

      {"alertLog_genericErrStack_alertmessage", "ORA \u9519\u8bef\u5806\u6808 ({0}) \u8bb0\u5f55\u5728 {1} \u4e2d\u3002"},
      {"alertLog_genericErrStack_alertmessage_clear", "CLEARED - ORA \u9519\u8bef\u5806\u6808 ({0}) \u8bb0\u5f55\u5728 {1} \u4e2d\u3002"},

      {"alertLog_archiveHungErrStack_alertmessage", "\u5f52\u6863\u7a0b\u5e8f\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u5904\u6682\u505c: {0}\u3002"},
      {"alertLog_archiveHungErrStack_alertmessage_clear", "CLEARED - \u5f52\u6863\u7a0b\u5e8f\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u5904\u6682\u505c: {0}\u3002"},

      {"alertLog_blockCorruptErrStack_alertmessage", "\u6570\u636e\u5757\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u5904\u635f\u574f: {0}\u3002"},
      {"alertLog_blockCorruptErrStack_alertmessage_clear", "CLEARED - \u6570\u636e\u5757\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u5904\u635f\u574f: {0}\u3002"},

      {"alertLog_sessTerminateErrStack_alertmessage", "\u4f1a\u8bdd\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u7ec8\u6b62: {0}\u3002"},
      {"alertLog_sessTerminateErrStack_alertmessage_clear", "CLEARED - \u4f1a\u8bdd\u5728\u4ee5\u4e0b\u65f6\u95f4/\u884c\u53f7\u7ec8\u6b62: {0}\u3002"},

      {"alertLogStatus_genericErrors_alertmessage", "\u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0 {0} \u4e2a\u4e0d\u540c\u7c7b\u578b\u7684 ORA \u9519\u8bef\u3002"},
      {"alertLogStatus_genericErrors_alertmessage_clear", "CLEARED - \u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0 {0} \u4e2a\u4e0d\u540c\u7c7b\u578b\u7684 ORA \u9519\u8bef\u3002"},

      {"alertLogStatus_archiveHungErrors_alertmessage", "\u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u5f52\u6863\u7a0b\u5e8f\u6682\u505c\u9519\u8bef\u3002"},
      {"alertLogStatus_archiveHungErrors_alertmessage_clear", "CLEARED - \u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u5f52\u6863\u7a0b\u5e8f\u6682\u505c\u9519\u8bef\u3002"},

      {"alertLogStatus_blockCorruptErrors_alertmessage", "\u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u6570\u636e\u5757\u635f\u574f\u9519\u8bef\u3002"},
      {"alertLogStatus_blockCorruptErrors_alertmessage_clear", "CLEARED - \u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u6570\u636e\u5757\u635f\u574f\u9519\u8bef\u3002"},

      {"alertLogStatus_sessTerminateErrors_alertmessage", "\u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u591a\u6b21\u4f1a\u8bdd\u7ec8\u6b62\u3002"},
      {"alertLogStatus_sessTerminateErrors_alertmessage_clear", "CLEARED - \u9884\u8b66\u65e5\u5fd7\u4e2d\u53d1\u73b0\u591a\u6b21\u4f1a\u8bdd\u7ec8\u6b62\u3002"},

      {"dumpFull_dumpUsedPercent_alertmessage", "{1} \u8f6c\u50a8\u533a\u7684\u4f7f\u7528\u7387\u662f {0}%\u3002"},
      {"dumpFull_dumpUsedPercent_alertmessage_clear", "CLEARED - {1} \u8f6c\u50a8\u533a\u7684\u4f7f\u7528\u7387\u662f {0}%\u3002"},

      {"dumpFull_dumpAvail_alertmessage", "{1} \u8f6c\u50a8\u533a\u4e2d\u5269\u4f59 {0} KB \u7a7a\u95f2\u7a7a\u95f4\u3002"},
      {"dumpFull_dumpAvail_alertmessage_clear", "CLEARED - {1} \u8f6c\u50a8\u533a\u4e2d\u5269\u4f59 {0} KB \u7a7a\u95f2\u7a7a\u95f4\u3002"},

      {"archFull_archUsedPercent_alertmessage", "\u5f52\u6863\u533a {1} \u7684\u4f7f\u7528\u7387\u662f {0}%\u3002"},
      {"archFull_archUsedPercent_alertmessage_clear", "CLEARED - \u5f52\u6863\u533a {1} \u7684\u4f7f\u7528\u7387\u662f {0}%\u3002"},

      {"archFull_archAvail_alertmessage", "\u5f52\u6863\u533a {0} \u4e2d\u5269\u4f59 {1} KB \u7a7a\u95f2\u7a7a\u95f4\u3002"},
      {"archFull_archAvail_alertmessage_clear", "CLEARED - \u5f52\u6863\u533a {0} \u4e2d\u5269\u4f59 {1} KB \u7a7a\u95f2\u7a7a\u95f4\u3002"},                   

      {"problemTbsp_pctUsed_alertmessage", "{0} \u8868\u7a7a\u95f4\u5df2\u4f7f\u7528 {1}%\u3002"},
      {"problemTbsp_pctUsed_alertmessage_clear", "CLEARED - {0} \u8868\u7a7a\u95f4\u5df2\u4f7f\u7528 {1}%\u3002"},

      {"problemTbsp_bytesFree_alertmessage", "\u8868\u7a7a\u95f4 [{0}] \u6709 {1} MB \u53ef\u7528\u7a7a\u95f4"},
      {"problemTbsp_bytesFree_alertmessage_clear", "CLEARED - \u8868\u7a7a\u95f4 {0} \u6709 {1} MB \u7a7a\u95f2\u7a7a\u95f4"},

      {"problemTbsp10iDct_pctUsed_alertmessage", "\u8868\u7a7a\u95f4 {0} \u5df2\u5360\u6ee1 {1}%"},
      {"problemTbsp10iDct_pctUsed_alertmessage_clear", "CLEARED - \u8868\u7a7a\u95f4 {0} \u5df2\u5360\u6ee1 {1}%"},

      {"problemTbsp10iDct_bytesFree_alertmessage", "\u8868\u7a7a\u95f4 {0} \u6709 {1} MB \u7a7a\u95f2\u7a7a\u95f4"},
      {"problemTbsp10iDct_bytesFree_alertmessage_clear", "CLEARED - \u8868\u7a7a\u95f4 {0} \u6709 {1} MB \u7a7a\u95f2\u7a7a\u95f4"},

      {"problemSegTbsp_segsChunkSmlCnt_alertmessage", "\u65e0\u6cd5\u6269\u5c55\u8868\u7a7a\u95f4 {1} \u4e2d\u7684 {0} \u4e2a\u6bb5\u3002"},
      {"problemSegTbsp_segsChunkSmlCnt_alertmessage_clear", "CLEARED - \u65e0\u6cd5\u6269\u5c55\u8868\u7a7a\u95f4 {1} \u4e2d\u7684 {0} \u4e2a\u6bb5\u3002"},

      {"problemSegTbsp_segsMaxExtsCnt_alertmessage", "{1} \u8868\u7a7a\u95f4\u4e2d\u7684 {0} \u4e2a\u6bb5\u5df2\u63a5\u8fd1\u6700\u5927\u533a\u6570\u3002"},
      {"problemSegTbsp_segsMaxExtsCnt_alertmessage_clear", "CLEARED - {1} \u8868\u7a7a\u95f4\u4e2d\u7684 {0} \u4e2a\u6bb5\u5df2\u63a5\u8fd1\u6700\u5927\u533a\u6570\u3002"},

      {"dg_dnr1_alertmessage", "\u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u4ece\u4e3b\u6570\u636e\u5e93\u63a5\u6536\u5230\u6700\u540e {1} \u6761\u65e5\u5fd7\u3002"},
      {"dg_dnr1_alertmessage_clear", "CLEARED - \u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u4ece\u4e3b\u6570\u636e\u5e93\u63a5\u6536\u5230\u6700\u540e {1} \u6761\u65e5\u5fd7\u3002"},

      {"dg_dnr2_alertmessage", "\u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u4ece\u4e3b\u6570\u636e\u5e93\u63a5\u6536\u5230\u6700\u540e {1} MB \u6570\u636e\u3002"},
      {"dg_dnr2_alertmessage_clear", "CLEARED - \u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u4ece\u4e3b\u6570\u636e\u5e93\u63a5\u6536\u5230\u6700\u540e {1} MB \u6570\u636e\u3002"},

      {"dg_dna1_alertmessage", "\u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u5e94\u7528\u6700\u540e\u6536\u5230\u7684 {1} \u6761\u65e5\u5fd7\u3002"},
      {"dg_dna1_alertmessage_clear", "CLEARED - \u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u5e94\u7528\u6700\u540e\u6536\u5230\u7684 {1} \u6761\u65e5\u5fd7\u3002"},

      {"dg_dna2_alertmessage", "\u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u5e94\u7528\u6700\u540e\u6536\u5230\u7684 {1} MB \u6570\u636e\u3002"},
      {"dg_dna2_alertmessage_clear", "CLEARED - \u5907\u7528\u6570\u636e\u5e93 {0} \u5c1a\u672a\u5e94\u7528\u6700\u540e\u63a5\u6536\u7684 {1} MB \u6570\u636e\u3002"},

      {"dg_status_alertmessage", "{0} \u7684 Data Guard \u72b6\u6001\u662f {1}\u3002"},
      {"dg_status_alertmessage_clear", "CLEARED - {0} \u7684 Data Guard \u72b6\u6001\u662f {1}\u3002"},

      {"suspended_session_count_alertmessage", "{0} \u4e2a\u4f1a\u8bdd\u5df2\u6302\u8d77\u3002"},
      {"suspended_session_count_alertmessage_clear", "CLEARED - {0} \u4e2a\u4f1a\u8bdd\u5df2\u6302\u8d77\u3002"},

      {"DeferredTrans_errortrans_count_alertmessage", "\u51fa\u73b0\u9519\u8bef\u7684\u5ef6\u8fdf\u4e8b\u52a1\u5904\u7406\u6570\u662f {0}\u3002"},
      {"DeferredTrans_errortrans_count_alertmessage_clear", "CLEARED - \u51fa\u73b0\u9519\u8bef\u7684\u5ef6\u8fdf\u4e8b\u52a1\u5904\u7406\u6570\u662f {0}\u3002"},

      {"DeferredTrans_deftrans_count_alertmessage", "\u5ef6\u8fdf\u7684\u4e8b\u52a1\u5904\u7406\u6570\u662f {0}\u3002"},
      {"DeferredTrans_deftrans_count_alertmessage_clear", "CLEARED - \u5ef6\u8fdf\u7684\u4e8b\u52a1\u5904\u7406\u6570\u662f {0}\u3002"},

      {"UserBlock_count_alertmessage","\u4f1a\u8bdd {0} \u963b\u585e {1} \u4e2a\u5176\u5b83\u4f1a\u8bdd\u3002"},
      {"UserBlock_count_alertmessage_clear","CLEARED - \u4f1a\u8bdd {0} \u963b\u585e {1} \u4e2a\u5176\u5b83\u4f1a\u8bdd\u3002"},

      {"UserAudit_username_alertmessage", "\u7528\u6237 {0} \u662f\u4ece {1} \u767b\u5f55\u7684\u3002"},
      {"UserAudit_username_alertmessage_clear", "CLEARED - \u7528\u6237 {0} \u662f\u4ece {1} \u767b\u5f55\u7684\u3002"},

      {"invalid_objects_count_alertmessage", "{1} \u65b9\u6848\u4e2d\u5b58\u5728 {0} \u4e2a\u65e0\u6548\u5bf9\u8c61\u3002"},
      {"invalid_objects_count_alertmessage_clear", "CLEARED - {1} \u65b9\u6848\u4e2d\u5b58\u5728 {0} \u4e2a\u65e0\u6548\u5bf9\u8c61\u3002"},

      {"all_invalid_objects_total_count_alertmessage", "\u6570\u636e\u5e93\u4e2d\u5b58\u5728 {0} \u4e2a\u65e0\u6548\u5bf9\u8c61\u3002"},
      {"all_invalid_objects_total_count_alertmessage_clear", "CLEARED - \u6570\u636e\u5e93\u4e2d\u5b58\u5728 {0} \u4e2a\u65e0\u6548\u5bf9\u8c61\u3002"},

      {"dbjob_status_broken_alertmessage", "{0} \u4e2a\u4f5c\u4e1a\u4e2d\u65ad\u3002"},
      {"dbjob_status_broken_alertmessage_clear", "CLEARED - {0} \u4e2a\u4f5c\u4e1a\u4e2d\u65ad\u3002"},

      {"dbjob_status_failed_alertmessage", "{0} \u4e2a\u4f5c\u4e1a\u5931\u8d25\u3002"},
      {"dbjob_status_failed_alertmessage_clear", "CLEARED - {0} \u4e2a\u4f5c\u4e1a\u5931\u8d25\u3002"},

      {"wait_sess_count_alertmessage", "{0} \u4e2a\u4f1a\u8bdd\u6b63\u5728\u7b49\u5f85\u4e8b\u4ef6 {1}\u3002"},
      {"wait_sess_count_alertmessage_clear", "CLEARED - {0} \u4e2a\u4f1a\u8bdd\u6b63\u5728\u7b49\u5f85\u4e8b\u4ef6 {1}\u3002"},

      {"sessions_in_wait_total_count_alertmessage", "{0} \u4e2a\u4f1a\u8bdd\u6b63\u5728\u7b49\u5f85\u3002"},
      {"sessions_in_wait_total_count_alertmessage_clear", "CLEARED - {0} \u4e2a\u4f1a\u8bdd\u6b63\u5728\u7b49\u5f85\u3002"},

      {"rac_global_cache_lost_alertmessage", "\u4e22\u5931\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757\u603b\u6570\u662f {0}\u3002"},
      {"rac_global_cache_lost_alertmessage_clear", "CLEARED - \u4e22\u5931\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757\u603b\u6570\u662f {0}\u3002"},

      {"rac_global_cache_corrupt_alertmessage", "\u635f\u574f\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757\u603b\u6570\u662f {0}\u3002"},
      {"rac_global_cache_corrupt_alertmessage_clear", "CLEARED - \u635f\u574f\u7684\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5757\u603b\u6570\u662f {0}\u3002"},

      {"rac_global_cache_converts_cs_alertmessage", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u8f6c\u6362\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},
      {"rac_global_cache_converts_cs_alertmessage_clear", "CLEARED - \u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u8f6c\u6362\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},

      {"rac_global_cache_cr_request_cs_alertmessage", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58 CR \u5757\u8bf7\u6c42\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},
      {"rac_global_cache_cr_request_cs_alertmessage_clear", "CLEARED - \u5168\u5c40\u9ad8\u901f\u7f13\u5b58 CR \u5757\u8bf7\u6c42\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},

      {"rac_global_cache_currentgets_cs_alertmessage", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5f53\u524d\u5757\u8bf7\u6c42\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},
      {"rac_global_cache_currentgets_cs_alertmessage_clear", "CLEARED - \u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u5f53\u524d\u5757\u8bf7\u6c42\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},

      {"rac_global_cache_gets_cs_alertmessage", "\u5168\u5c40\u9ad8\u901f\u7f13\u5b58\u83b7\u53d6\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},
      {"rac_global_cache_gets_cs_alertmessage_clear", "CLEARED -\u9ad8\u901f\u7f13\u5b58\u83b7\u53d6\u65f6\u95f4\u662f {0} \u5398\u79d2\u3002"},

      {"wait_bottlenecks_enqueue_row_lock_pct_sht", "\u5165\u961f: TM, TX, \u4e8b\u52a1\u5904\u7406 (%)"},        
      {"wait_bottlenecks_enqueue_userdef_pct_sht", "\u5165\u961f: UL (%)"},
      {"wait_bottlenecks_enqueue_hw_pct_sht", "\u5165\u961f: HW \u6bb5 HWM (%)"},        
      {"wait_bottlenecks_enqueue_st_pct_sht", "\u5165\u961f: ST, \u7a7a\u95f4\u4e8b\u52a1\u5904\u7406 (%)"},     
      {"wait_bottlenecks_enqueue_alloc_itl_pct_sht", "\u5165\u961f: TX \u6a21\u5f0f 4, \u4e8b\u52a1\u5904\u7406 (%)"},
      {"wait_bottlenecks_log_file_switch_ckpt_pct_sht", "\u65e5\u5fd7\u6587\u4ef6\u5207\u6362 (\u68c0\u67e5\u70b9\u5b8c\u6210) (%)"},
      {"alertLogStatus_blockCorruptErrors_sht", "\u6570\u636e\u5757\u635f\u574f\u9519\u8bef\u72b6\u6001"},
      {"alertLogStatus_sessTerminateErrors_sht", "\u4f1a\u8bdd\u7ec8\u6b62\u9519\u8bef\u72b6\u6001"},
      {"global_cache_converts_cs_sht", "GC \u5e73\u5747\u8f6c\u6362\u65f6\u95f4 (\u5398\u79d2)"},
      {"global_cache_cr_request_cs_sht", "GC \u5e73\u5747 CR \u5757\u83b7\u53d6\u65f6\u95f4 (\u5398\u79d2)"},
      {"global_cache_current_request_cs_sht", "GC \u5e73\u5747\u5f53\u524d\u5757\u83b7\u53d6\u65f6\u95f4 (\u5398\u79d2)"},
      {"global_cache_gets_cs_sht","GC \u5e73\u5747\u83b7\u53d6\u65f6\u95f4 (\u5398\u79d2)"},
      {"instance_throughput_physreadslob_pt_sht", "\u76f4\u63a5 Lob \u7269\u7406\u8bfb\u53d6\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_physwriteslob_pt_sht", "\u76f4\u63a5 Lob \u7269\u7406\u5199\u5165\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_consistentreadchanges_pt_sht", "\u4e00\u81f4\u8bfb\u53d6\u66f4\u6539\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crblks_ps_sht", "\u521b\u5efa\u7684\u4e00\u81f4\u8bfb\u53d6\u5757\u6570 (\u6bcf\u79d2)"},
      {"instance_throughput_crblks_pt_sht", "\u521b\u5efa\u7684\u4e00\u81f4\u8bfb\u53d6\u5757\u6570 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crundorecs_pt_sht", "\u5e94\u7528\u7684\u4e00\u81f4\u8bfb\u53d6\u8fd8\u539f (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_userrollbackundorec_ps_sht", "\u5e94\u7528\u7684\u56de\u9000\u8fd8\u539f (\u6bcf\u79d2)"},
      {"instance_throughput_userrollbackundorec_pt_sht", "\u5e94\u7528\u7684\u56de\u9000\u8fd8\u539f (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_throughput_crundorecs_ps_sht", "\u5e94\u7528\u7684\u4e00\u81f4\u8bfb\u53d6\u8fd8\u539f (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd25_ps_sht", "PX \u964d\u7ea7 >=25% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd25_pt_sht", "PX \u964d\u7ea7 >=25% (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd50_ps_sht", "PX \u964d\u7ea7 >=50% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd50_pt_sht", "PX \u964d\u7ea7 >=50% (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd75_ps_sht", "PX \u964d\u7ea7 >=75% (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd75_pt_sht", "PX \u964d\u7ea7 >=75% (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrd99_ps_sht","PX \u964d\u7ea7 (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrd99_pt_sht", "PX \u964d\u7ea7 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
      {"instance_efficiency_pxdwngrdserial_ps_sht","PX \u4e32\u884c\u964d\u7ea7 (\u6bcf\u79d2)"},
      {"instance_efficiency_pxdwngrdserial_pt_sht","PX \u4e32\u884c\u964d\u7ea7 (\u6bcf\u4e00\u4e8b\u52a1\u5904\u7406)"},
    };
    /**
     * ListResourceBundle calls this the first time a key is looked up and copies every row into
     * its own lookup map. Changes made to the array after that first lookup are not seen by that
     * bundle instance. The method takes no locale argument, because the locale is fixed by the
     * class name rather than by anything passed in here.
     */
    public Object[][] getContents() {
    	// The shared static array is returned directly, so every bundle instance of this class
    	// builds its lookup map from the same rows.
    	return contents;
    }
}
