/*
 * Supplies the Japanese text for host monitoring labels and alert messages, looked up by string
 * key through the standard ResourceBundle mechanism. ResourceBundle.getBundle picks this class for
 * a Japanese locale because of the "_ja" suffix, then calls getContents once to build its key map.
 * Most keys follow a group-then-column pattern, such as host_load followed by host_load_cpuLoad,
 * and many have a "_short" variant for compact display. Alert texts come in pairs, where the
 * "_cond_clear" entry repeats the "_cond" text behind a "CLEARED - " prefix. Keys not found here
 * are looked up in the parent bundle that getBundle links in.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The bundle keeps no per-instance state, and all of its text comes from the static table. After
 * the first lookup, ListResourceBundle answers getString and getObject from a map it built from
 * that table. A key absent from both this bundle and its parent chain makes the lookup throw
 * MissingResourceException instead of returning null.
 */
public class hostMsg_ja extends ListResourceBundle {
  
   /**
    * ListResourceBundle calls this method lazily, on the first key lookup or key enumeration, and
    * loads every pair into a hash map. Later edits to the array therefore never reach a bundle
    * that has already been loaded. Each inner array must hold exactly a String key and a non-null
    * value, because a null key or value makes that load throw NullPointerException.
    */
   public Object[][] getContents() {
      // Returns the shared static table itself, so every instance of this bundle reads the same
      // pairs.
      return contents;
   }
   
   /**
    * Each row is {key, text}, and row order does not affect lookup. If a key were listed twice,
    * the later row would replace the earlier one when the map is built. Texts containing {0}, {1}
    * or {2} are patterns, and the caller supplies arguments by index, not by where the
    * placeholders sit in the text. For example, EMAGENT_DEFAULT_MESSAGE_WITH_KEY places {1} ahead
    * of {0}, so a call with arguments (name, key, value) still shows the key first. The network,
    * filesystem and disk alert texts each use {0} and {1}, while the CPU, swap, memory and
    * page-scan alert texts use only {0}. A new "_cond" key needs a matching "_cond_clear" row that
    * uses the same placeholder indices. The comma after the last row is legal in a Java array
    * initializer.
    */
   static final Object[][] contents = {
             {"EMAGENT_DEFAULT_MESSAGE", "{0}\u306e\u5024\u306f{1}\u3067\u3059"} ,     	 
             {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306b\u5bfe\u3059\u308b{0}\u306e\u5024\u306f{2}\u3067\u3059"} ,        
             {"host_name", "\u30db\u30b9\u30c8"} ,        

             {"host_load", "\u8ca0\u8377"} ,        
             {"host_load_cpuLoad_1min", "\u5b9f\u884c\u30ad\u30e5\u30fc\u306e\u9577\u3055(1\u5206\u5e73\u5747)"} ,         
             {"host_load_cpuLoad_1min_short", "CPU\u8ca0\u8377(1\u5206)"} ,         
             {"host_load_cpuLoad", "\u5b9f\u884c\u30ad\u30e5\u30fc\u306e\u9577\u3055(5\u5206\u5e73\u5747)"} ,         
             {"host_load_cpuLoad_short", "CPU\u8ca0\u8377(5\u5206)"} ,         
             {"host_load_cpuLoad_15min", "\u5b9f\u884c\u30ad\u30e5\u30fc\u306e\u9577\u3055(15\u5206\u5e73\u5747)"} ,         
             {"host_load_cpuLoad_15min_short", "CPU\u8ca0\u8377(15\u5206)"} ,         
             {"host_load_noOfProcs", "\u51e6\u7406\u5408\u8a08"} ,         
             {"host_load_noOfUsers", "\u30e6\u30fc\u30b6\u30fc\u5408\u8a08"} ,         
             {"host_longest_serv", "\u6700\u9577\u30b5\u30fc\u30d3\u30b9\u6642\u9593(\u30df\u30ea\u79d2)"} ,         
             {"host_longest_serv_short", "\u6700\u9577I/O(\u30df\u30ea\u79d2)"} ,         
             {"host_load_pgscanrate", "\u30e1\u30e2\u30ea\u30fc\u30fb\u30da\u30fc\u30b8\u30fb\u30b9\u30ad\u30e3\u30f3\u7387/\u79d2"} ,         
             {"host_load_pgscanrate_short", "\u30da\u30fc\u30b8\u30fb\u30b9\u30ad\u30e3\u30f3\u7387"} ,         
             {"host_tot_io", "1\u79d2\u5f53\u305f\u308a\u306e\u5408\u8a08I/O"} ,         
             {"host_tot_io_short", "1\u79d2\u5f53\u305f\u308a\u306e\u5408\u8a08I/O"} ,         
             {"host_load_swapUtil", "\u30b9\u30ef\u30c3\u30d7\u4f7f\u7528\u7387(%)"} ,         
             {"host_load_swapUtil_short", "\u30b9\u30ef\u30c3\u30d7\u4f7f\u7528\u7387"} ,         
             {"host_load_memfreePct", "\u7a7a\u304d\u30e1\u30e2\u30ea\u30fc(%)"} ,         
             {"host_load_memUsedPct", "\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387(%)"} ,         
             {"host_load_memUsedPct_short", "\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387"} ,         
             {"host_load_cpuIdle", "CPU\u4f7f\u7528\u7387(%)"} ,         
             {"host_load_cpuIdle_short", "CPU\u4f7f\u7528\u7387"} ,         
             {"host_load_cpuUser", "\u30e6\u30fc\u30b6\u30fc\u30fb\u30e2\u30fc\u30c9\u306eCPU(%)"} ,         
             {"host_load_cpuKernel", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30e2\u30fc\u30c9\u306eCPU(%)"} ,         
             {"host_load_cpuIOWait", "I/O\u5f85\u6a5f\u4e2d\u306eCPU\u4f7f\u7528\u7387(%)"} ,         
             {"host_load_cpuIOWait_short", "CPU I/O\u5f85\u6a5f\u7387"} ,         

             {"host_filesys", "\u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0"} ,         
             {"host_filesys_mountPoint", "\u30de\u30a6\u30f3\u30c8\u30fb\u30dd\u30a4\u30f3\u30c8"} ,
	     {"host_filesys_fileSystem", "\u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0"} ,         
             {"host_filesys_size", "\u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0\u30fb\u30b5\u30a4\u30ba(MB)"} ,         
             {"host_filesys_pctAvailable", "\u4f7f\u7528\u53ef\u80fd\u306a\u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0\u9818\u57df(%)"} ,         

             {"host_network", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9"} ,         
             {"host_network_interface", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u540d"} ,         
             {"host_network_inpErrors", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u5165\u529b\u30a8\u30e9\u30fc(%)"} ,         
             {"host_network_outErrors", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u51fa\u529b\u30a8\u30e9\u30fc(%)"} ,         
             {"host_network_collisions", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u885d\u7a81(%)"} ,         
             {"host_network_readRate", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u8aad\u53d6\u308a(MB/\u79d2)"} ,         
             {"host_network_writeRate", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u66f8\u8fbc\u307f(MB/\u79d2)"} ,         
             {"host_network_readthroughput", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u8aad\u53d6\u308a\u4f7f\u7528\u7387(%)"} ,         
             {"host_network_writeThroughput", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u66f8\u8fbc\u307f\u4f7f\u7528\u7387(%)"} ,         
             {"host_network_totalThroughput", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u7d50\u5408\u4f7f\u7528\u7387(%)"} ,         
             {"host_network_totalRate", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u5408\u8a08I/O\u30ec\u30fc\u30c8(MB/\u79d2)"} ,         
             {"host_network_totalErrorRate", "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u5408\u8a08\u30a8\u30e9\u30fc\u7387(%)"} ,         

             {"host_users", "\u30e6\u30fc\u30b6\u30fc"} ,         
             {"host_users_user", "\u30e6\u30fc\u30b6\u30fc\u540d"} ,         
             {"host_users_numLogons", "\u30ed\u30b0\u30a4\u30f3\u6570"} ,         

             {"host_topProcs", "\u4e0a\u4f4d\u30d7\u30ed\u30bb\u30b9"} ,         
             {"host_topProcs_pmem", "\u4e0a\u4f4d\u30d7\u30ed\u30bb\u30b9\u306e\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387(%)"} ,         
             {"host_topProcs_pcpu", "\u4e0a\u4f4d\u30d7\u30ed\u30bb\u30b9\u306eCPU\u4f7f\u7528\u7387(%)"} ,         
             {"host_topProcs_tottime", "\u4e0a\u4f4d\u30d7\u30ed\u30bb\u30b9\u306eCPU\u6642\u9593"} ,         
             {"host_topProcs_pvmsize", "\u4eee\u60f3\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u91cf(KB)"} ,         
             {"host_topProcs_pressize", "\u7269\u7406\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u91cf(KB)"} ,         
             {"host_topProcs_userName", "\u30d7\u30ed\u30bb\u30b9\u30fb\u30e6\u30fc\u30b6\u30fcID"} ,         
             {"host_topProcs_pid", "\u30d7\u30ed\u30bb\u30b9ID"} ,         
             {"host_topProcs_commandArgs", "\u30b3\u30de\u30f3\u30c9\u3068\u5f15\u6570"} ,         

	     {"host_cpu_usage", "CPU\u4f7f\u7528\u91cf"} ,         
             {"host_cpu_number", "CPU\u756a\u53f7"} ,        

             {"host_user_time_pct", "CPU\u30e6\u30fc\u30b6\u30fc\u6642\u9593(%)"} ,         
             {"host_system_time_pct", "CPU\u30b7\u30b9\u30c6\u30e0\u6642\u9593(%)"} ,         
             {"host_wait_time_pct", "CPU\u5f85\u6a5f\u6642\u9593(%)"} ,         
             {"host_idle_time_pct", "CPU\u30a2\u30a4\u30c9\u30eb\u6642\u9593(%)"} ,         

             {"host_buffer_activity", "\u30d0\u30c3\u30d5\u30a1\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_buffer_activity_bread", "\u7269\u7406\u8aad\u53d6\u308a/\u79d2"} ,         
             {"host_buffer_activity_bwrit", "\u7269\u7406\u66f8\u8fbc\u307f/\u79d2"} ,         
             {"host_buffer_activity_lread", "\u30d0\u30c3\u30d5\u30a1\u30fb\u30ad\u30e3\u30c3\u30b7\u30e5\u8aad\u53d6\u308a/\u79d2"} ,         
             {"host_buffer_activity_lwrit", "\u30d0\u30c3\u30d5\u30a1\u30fb\u30ad\u30e3\u30c3\u30b7\u30e5\u66f8\u8fbc\u307f/\u79d2"} ,         
             {"host_buffer_activity_rcache", "\u30d0\u30c3\u30d5\u30a1\u30fb\u30ad\u30e3\u30c3\u30b7\u30e5\u8aad\u53d6\u308a\u30d2\u30c3\u30c8\u7387(%)"} ,         
             {"host_buffer_activity_wcache", "\u30d0\u30c3\u30d5\u30a1\u30fb\u30ad\u30e3\u30c3\u30b7\u30e5\u66f8\u8fbc\u307f\u30d2\u30c3\u30c8\u7387(%)"} ,         
             {"host_buffer_activity_pread", "1\u79d2\u5f53\u305f\u308a\u306e\u7269\u7406I/O\u8aad\u53d6\u308a"} ,         
             {"host_buffer_activity_pwrit", "1\u79d2\u5f53\u305f\u308a\u306e\u7269\u7406I/O\u66f8\u8fbc\u307f"} ,         

             {"host_system_calls", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb"} ,         
             {"host_system_calls_scall", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_system_calls_sread", "read()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_system_calls_swrit", "write()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_system_calls_fork", "fork()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_system_calls_exec", "exec()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_system_calls_rchar", "\u8aad\u53d6\u308a\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb\u306b\u3088\u3063\u3066\u8ee2\u9001\u3055\u308c\u308b\u6587\u5b57\u6570/\u79d2"} ,         
             {"host_system_calls_wchar", "\u66f8\u8fbc\u307f\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb\u306b\u3088\u3063\u3066\u8ee2\u9001\u3055\u308c\u308b\u6587\u5b57\u6570/\u79d2"} ,         

             {"host_disk_activity", "\u30c7\u30a3\u30b9\u30af\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_disk_activity_device", "\u30c7\u30a3\u30b9\u30af\u30fb\u30c7\u30d0\u30a4\u30b9"} ,         
             {"host_disk_activity_busy", "\u30c7\u30a3\u30b9\u30af\u4f7f\u7528\u7387(%)"} ,         
             {"host_disk_activity_reads_per_sec", "\u30c7\u30a3\u30b9\u30af\u8aad\u53d6\u308a/\u79d2"} ,         
             {"host_disk_activity_writes_per_sec", "\u30c7\u30a3\u30b9\u30af\u66f8\u8fbc\u307f/\u79d2"} ,         
             {"host_disk_activity_avwait", "\u5e73\u5747\u30c7\u30a3\u30b9\u30afI/O\u5f85\u6a5f\u6642\u9593(\u30df\u30ea\u79d2)"} ,         
             {"host_disk_activity_avrun", "\u5e73\u5747\u5b9f\u884c\u6642\u9593(\u30df\u30ea\u79d2)"} ,         
             {"host_disk_activity_avserv", "\u5e73\u5747\u30c7\u30a3\u30b9\u30afI/O\u30b5\u30fc\u30d3\u30b9\u6642\u9593(\u30df\u30ea\u79d2)"} ,         
             {"host_disk_activity_avque", "\u5e73\u5747\u672a\u51e6\u7406\u30c7\u30a3\u30b9\u30afI/O\u30ea\u30af\u30a8\u30b9\u30c8"} ,         
             {"host_disk_activity_blocks_read_per_sec", "\u30c7\u30a3\u30b9\u30af\u30fb\u30d6\u30ed\u30c3\u30af\u8aad\u53d6\u308a/\u79d2"} ,         
             {"host_disk_activity_blocks_written_per_sec", "\u30c7\u30a3\u30b9\u30af\u30fb\u30d6\u30ed\u30c3\u30af\u66f8\u8fbc\u307f/\u79d2"} ,         

             {"host_paging_activity", "\u30da\u30fc\u30b8\u30f3\u30b0\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_paging_activity_pgout", "\u30da\u30fc\u30b8\u30a2\u30a6\u30c8\u30fb\u30ea\u30af\u30a8\u30b9\u30c8/\u79d2"} ,         
             {"host_paging_activity_ppgout", "\u30da\u30fc\u30b8\u30a2\u30a6\u30c8\u3057\u305f\u30da\u30fc\u30b8/\u79d2"} ,         
             {"host_paging_activity_pgfree", "\u30da\u30fc\u30b8\u30fb\u30b9\u30c6\u30a3\u30fc\u30ea\u30f3\u30b0\u30fb\u30c7\u30fc\u30e2\u30f3\u306b\u3088\u3063\u3066\u7a7a\u304d\u30ea\u30b9\u30c8\u306b\u7f6e\u304b\u308c\u308b\u30da\u30fc\u30b8\u6570/\u79d2"} ,         
             {"host_paging_activity_pgscan", "\u30da\u30fc\u30b8\u30fb\u30b9\u30c6\u30a3\u30fc\u30ea\u30f3\u30b0\u30fb\u30c7\u30fc\u30e2\u30f3\u306b\u3088\u3063\u3066\u30b9\u30ad\u30e3\u30f3\u3055\u308c\u305f\u30da\u30fc\u30b8\u6570/\u79d2"} ,         
             {"host_paging_activity_ufsipf", "\u30da\u30fc\u30b8\u30fb\u30d5\u30e9\u30c3\u30b7\u30e5\u3092\u4f34\u3046igets\u306e\u5272\u5408(%)"} ,         
             {"host_paging_activity_pgin", "\u30da\u30fc\u30b8\u30a4\u30f3\u30fb\u30ea\u30af\u30a8\u30b9\u30c8/\u79d2"} ,         
             {"host_paging_activity_ppgin", "\u30da\u30fc\u30b8\u30a4\u30f3\u3055\u308c\u305f\u30da\u30fc\u30b8/\u79d2"} ,         
             {"host_paging_activity_vflt", "\u30a2\u30c9\u30ec\u30b9\u5909\u63db\u30da\u30fc\u30b8\u30fb\u30d5\u30a9\u30eb\u30c8/\u79d2"} ,         
             {"host_paging_activity_slock", "\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u30fb\u30ed\u30c3\u30af\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u304b\u3089\u306e\u30da\u30fc\u30b8\u30fb\u30d5\u30a9\u30eb\u30c8"} ,         

             {"host_message_activity", "\u30e1\u30c3\u30bb\u30fc\u30b8\u3068\u30bb\u30de\u30d5\u30a9\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_message_activity_msg", "msgrcv()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_message_activity_sema", "semop()\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb/\u79d2"} ,         

             {"host_tables_status", "\u30d7\u30ed\u30bb\u30b9\u3001inode\u3001\u30d5\u30a1\u30a4\u30eb\u8868\u306e\u7d71\u8a08"} ,         
             {"host_tables_status_procsz", "\u30d7\u30ed\u30bb\u30b9\u8868\u306e\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_procszmax", "\u30d7\u30ed\u30bb\u30b9\u8868\u306e\u6700\u5927\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_pov", "\u30d7\u30ed\u30bb\u30b9\u8868\u306e\u30aa\u30fc\u30d0\u30fc\u30d5\u30ed\u30fc\u306e\u767a\u751f"} ,         
             {"host_tables_status_inodsz", "inode\u8868\u306e\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_inodszmax", "inode\u8868\u306e\u6700\u5927\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_iov", "inode\u8868\u306e\u30aa\u30fc\u30d0\u30fc\u30d5\u30ed\u30fc\u306e\u767a\u751f"} ,         
             {"host_tables_status_filesz", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30d5\u30a1\u30a4\u30eb\u8868\u306e\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_fileszmax", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30d5\u30a1\u30a4\u30eb\u8868\u306e\u6700\u5927\u30b5\u30a4\u30ba"} ,         
             {"host_tables_status_fov", "\u30d5\u30a1\u30a4\u30eb\u8868\u306e\u30aa\u30fc\u30d0\u30fc\u30d5\u30ed\u30fc\u306e\u767a\u751f"} ,         

             {"host_sss_activity", "\u5207\u66ff\u3048/\u30b9\u30ef\u30c3\u30d7\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_sss_activity_swpin", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30b9\u30ef\u30c3\u30d7\u30a4\u30f3/\u79d2"} ,         
             {"host_sss_activity_swpot", "\u30b7\u30b9\u30c6\u30e0\u30fb\u30b9\u30ef\u30c3\u30d7\u30a2\u30a6\u30c8/\u79d2"} ,         
             {"host_sss_activity_bswin", "\u30b9\u30ef\u30c3\u30d7\u30a4\u30f3\u8ee2\u9001/\u79d2"} ,         
             {"host_sss_activity_bswot", "\u30b9\u30ef\u30c3\u30d7\u30a2\u30a6\u30c8\u8ee2\u9001/\u79d2"} ,         
             {"host_sss_activity_bswch", "\u30d7\u30ed\u30bb\u30b9\u30fb\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u306e\u5207\u66ff\u3048/\u79d2"} ,         

             {"host_tty_activity", "TTY\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3"} ,         
             {"host_tty_activity_rawch", "TTY RAW\u5165\u529b(\u6587\u5b57/\u79d2)"} ,         
             {"host_tty_activity_canch", "canon()\u3067\u51e6\u7406\u3055\u308c\u308b\u5165\u529b\u6587\u5b57"} ,         
             {"host_tty_activity_outch", "TTY\u51fa\u529b\u6587\u5b57\u6570/\u79d2"} ,        
             {"host_tty_activity_rcvin", "\u53d7\u4fe1\u5272\u8fbc\u307f\u56de\u6570/\u79d2"} ,
             {"host_tty_activity_xmtin", "\u9001\u4fe1\u5272\u8fbc\u307f\u56de\u6570/\u79d2"} ,
             {"host_tty_activity_mdmin", "\u30e2\u30c7\u30e0\u5272\u8fbc\u307f\u7387/\u79d2"} ,         

             {"host_kernel_memory", "\u30ab\u30fc\u30cd\u30eb\u30fb\u30e1\u30e2\u30ea\u30fc"} ,         
             {"host_kernel_memory_alloc", "\u5c0f\u898f\u6a21\u30e1\u30e2\u30ea\u30fc\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u306e\u305f\u3081\u306eKMA"} ,         
             {"host_kernel_memory_salloc", "\u5c0f\u898f\u6a21\u30e1\u30e2\u30ea\u30fc\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u3078\u306e\u5272\u5f53\u3066\u30e1\u30e2\u30ea\u30fc(\u30d0\u30a4\u30c8)"} ,         
             {"host_kernel_memory_sfail", "\u5c0f\u898f\u6a21\u30ab\u30fc\u30cd\u30eb\u30fb\u30e1\u30e2\u30ea\u30fc\u306e\u30ea\u30af\u30a8\u30b9\u30c8\u306b\u5931\u6557"} ,         
             {"host_kernel_memory_lgmem", "\u5927\u898f\u6a21\u30e1\u30e2\u30ea\u30fc\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u306b\u4f7f\u7528\u53ef\u80fd\u306aKMA(\u30d0\u30a4\u30c8)"} ,         
             {"host_kernel_memory_galloc", "\u5927\u898f\u6a21\u30e1\u30e2\u30ea\u30fc\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u3078\u306e\u5272\u5f53\u3066\u30e1\u30e2\u30ea\u30fc(\u30d0\u30a4\u30c8)"} ,         
             {"host_kernel_memory_gfail", "\u5927\u898f\u6a21\u30ab\u30fc\u30cd\u30eb\u30fb\u30e1\u30e2\u30ea\u30fc\u306e\u30ea\u30af\u30a8\u30b9\u30c8\u306b\u5931\u6557"} ,         
             {"host_kernel_memory_ovszalloc", "\u30aa\u30fc\u30d0\u30fc\u30b5\u30a4\u30ba\u30fb\u30e1\u30e2\u30ea\u30fc\u30fb\u30ea\u30af\u30a8\u30b9\u30c8\u306e\u305f\u3081\u306eKMA(\u30d0\u30a4\u30c8)"} ,         
             {"host_kernel_memory_ovszfail", "\u30aa\u30fc\u30d0\u30fc\u30b5\u30a4\u30ba\u30fb\u30ab\u30fc\u30cd\u30eb\u30fb\u30e1\u30e2\u30ea\u30fc\u306e\u30ea\u30af\u30a8\u30b9\u30c8\u306b\u5931\u6557"} ,         

             {"host_file_access", "\u30d5\u30a1\u30a4\u30eb\u30fb\u30a2\u30af\u30bb\u30b9\u30fb\u30b7\u30b9\u30c6\u30e0\u30fb\u30b3\u30fc\u30eb"} ,         
             {"host_file_access_iget", "iget()\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_file_access_namei", "lookuppn()\u30b3\u30fc\u30eb/\u79d2"} ,         
             {"host_file_access_dirbk", "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u691c\u7d22\u30eb\u30fc\u30c1\u30f3\u306b\u3088\u308a\u8aad\u307f\u53d6\u3089\u308c\u308b\u30d6\u30ed\u30c3\u30af/\u79d2"} ,         

             {"host_Inventory", "\u30a4\u30f3\u30d9\u30f3\u30c8\u30ea"} ,        

             {"host_udm", "\u30e6\u30fc\u30b6\u30fc\u5b9a\u7fa9\u30e1\u30c8\u30ea\u30c3\u30af"} ,         
             {"host_udm_id", "\u30b9\u30af\u30ea\u30d7\u30c8"} ,         
             {"host_udm_value", "\u30e6\u30fc\u30b6\u30fc\u5b9a\u7fa9\u6570\u5024\u30e1\u30c8\u30ea\u30c3\u30af"} ,        
	     {"host_udm_strvalue", "\u30e6\u30fc\u30b6\u30fc\u5b9a\u7fa9\u6587\u5b57\u5217\u30e1\u30c8\u30ea\u30c3\u30af"} ,         

             {"host_diskerrors", "\u30c7\u30a3\u30b9\u30af\u30fb\u30c7\u30d0\u30a4\u30b9\u30fb\u30a8\u30e9\u30fc"} ,         
             {"host_diskerrors_device", "\u30c7\u30d0\u30a4\u30b9"} ,         
             {"host_diskerrors_softerrors", "\u30bd\u30d5\u30c8\u30fb\u30a8\u30e9\u30fc"} ,         
             {"host_diskerrors_harderrors", "\u30cf\u30fc\u30c9\u30fb\u30a8\u30e9\u30fc"} ,         
             {"host_diskerrors_transporterrors", "\u30c8\u30e9\u30f3\u30b9\u30dd\u30fc\u30c8\u30fb\u30a8\u30e9\u30fc"} ,         
             {"host_diskerrors_total", "\u5408\u8a08"} ,         

             {"host_swap", "\u30b9\u30ef\u30c3\u30d7\u9818\u57df\u30b9\u30c6\u30fc\u30bf\u30b9"} ,         
             {"host_swap_swapfile", "\u30b9\u30ef\u30c3\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb"} ,         
             {"host_swap_swaplen", "\u30b9\u30ef\u30c3\u30d7\u30fb\u30b5\u30a4\u30ba"} ,         
             {"host_swap_swapfree", "\u7a7a\u304d\u30b9\u30ef\u30c3\u30d7\u9818\u57df"} ,         

             {"host_load_cpuIdle_cond", "CPU\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,         
             {"host_load_cpuIdle_cond_clear", "CLEARED - CPU\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,        
             
             {"host_load_swapUtil_cond", "\u30b9\u30ef\u30c3\u30d7\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,         
             {"host_load_swapUtil_cond_clear", "CLEARED - \u30b9\u30ef\u30c3\u30d7\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,         

             {"host_load_memUsedPct_cond", "\u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,         
             {"host_load_memUsedPct_cond_clear", "CLEARED - \u30e1\u30e2\u30ea\u30fc\u4f7f\u7528\u7387\u306f{0}%\u3067\u3059"} ,         

             {"host_load_cpuIOWait_cond", "CPU I/O\u5f85\u6a5f\u306f{0}%\u3067\u3059"} ,         
             {"host_load_cpuIOWait_cond_clear", "CLEARED - CPU I/O\u5f85\u6a5f\u306f{0}%\u3067\u3059"} ,         

             {"host_load_cpuLoad_cond", "CPU\u8ca0\u8377\u306f{0}\u3067\u3059"} ,         
             {"host_load_cpuLoad_cond_clear", "CLEARED - CPU\u8ca0\u8377\u306f{0}\u3067\u3059"} ,         

             {"host_load_pgscanrate_cond", "\u30da\u30fc\u30b8\u30fb\u30b9\u30ad\u30e3\u30f3\u7387\u306f{0}/\u79d2\u3067\u3059"} ,         
             {"host_load_pgscanrate_cond_clear", "CLEARED - \u30da\u30fc\u30b8\u30fb\u30b9\u30ad\u30e3\u30f3\u7387\u306f{0}/\u79d2\u3067\u3059"} ,                  

             {"host_network_totalThroughput_cond", "{0}\u306b\u5bfe\u3059\u308b\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u4f7f\u7528\u7387\u306f{1}%\u3067\u3059"} ,         
             {"host_network_totalThroughput_cond_clear", "CLEARED - {0}\u306b\u5bfe\u3059\u308b\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u4f7f\u7528\u7387\u306f{1}%\u3067\u3059"} ,         

             {"host_network_totalRate_cond", "{0}\u306e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u7387\u306f{1}MB/\u79d2\u3067\u3059"} ,         
             {"host_network_totalRate_cond_clear", "CLEARED - {0}\u306e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u7387\u306f{1}MB/\u79d2\u3067\u3059"} ,         

             {"host_network_totalErrorRate_cond", "{0}\u306e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a8\u30e9\u30fc\u7387\u306f{1}%\u3067\u3059"} ,         
             {"host_network_totalErrorRate_cond_clear", "CLEARED - {0}\u306e\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u30fb\u30a8\u30e9\u30fc\u7387\u306f{1}%\u3067\u3059"} ,         

             {"host_filesys_pctAvailable_cond", "\u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0{0}\u3067\u4f7f\u7528\u53ef\u80fd\u306a\u9818\u57df\u306f{1}%\u306e\u307f\u3067\u3059"} ,         
             {"host_filesys_pctAvailable_cond_clear", "CLEARED - \u30d5\u30a1\u30a4\u30eb\u30fb\u30b7\u30b9\u30c6\u30e0{0}\u3067\u4f7f\u7528\u53ef\u80fd\u306a\u9818\u57df\u306f{1}%\u306e\u307f\u3067\u3059"} ,         

             {"host_disk_activity_busy_cond", "{0}\u306b\u5bfe\u3059\u308b\u30c7\u30a3\u30b9\u30af\u4f7f\u7528\u7387\u306f{1}%\u3067\u3059"} ,         
             {"host_disk_activity_busy_cond_clear", "CLEARED - {0}\u306b\u5bfe\u3059\u308b\u30c7\u30a3\u30b9\u30af\u4f7f\u7528\u7387\u306f{1}%\u3067\u3059"} ,              

             {"host_disk_activity_avrun_cond", "\u30c7\u30a3\u30b9\u30af{0}\u306e\u5e73\u5747\u30b5\u30fc\u30d3\u30b9\u6642\u9593\u306f{1}\u30df\u30ea\u79d2\u3067\u3059"} ,         
             {"host_disk_activity_avrun_cond_clear", "CLEARED - \u30c7\u30a3\u30b9\u30af{0}\u306e\u5e73\u5747\u30b5\u30fc\u30d3\u30b9\u6642\u9593\u306f{1}\u30df\u30ea\u79d2\u3067\u3059"} ,              

             {"host_disk_activity_avwait_cond", "\u30c7\u30a3\u30b9\u30af{0}\u306e\u5e73\u5747\u5f85\u6a5f\u6642\u9593\u306f{1}\u30df\u30ea\u79d2\u3067\u3059"} ,         
             {"host_disk_activity_avwait_cond_clear", "CLEARED - \u30c7\u30a3\u30b9\u30af{0}\u306e\u5e73\u5747\u5f85\u6a5f\u6642\u9593\u306f{1}\u30df\u30ea\u79d2\u3067\u3059"} ,         
             
             {"host_load_cpuQLen", "CPU\u30ad\u30e5\u30fc\u306e\u9577\u3055"},
             {"host_load_cpuQLen_short", "CPU\u30ad\u30e5\u30fc\u306e\u9577\u3055"},
             {"host_load_pgtrnsfrrate", "\u30da\u30fc\u30b8\u8ee2\u9001\u7387"},
             {"host_load_pgtrnsfrrate_short", "\u8ee2\u9001/\u79d2"},
             {"host_paging_activity_cflt", "\u30ad\u30e3\u30c3\u30b7\u30e5\u30fb\u30d5\u30a9\u30eb\u30c8/\u79d2"},
             {"host_paging_activity_dzflt", "\u30bc\u30ed\u8981\u6c42\u30d5\u30a9\u30eb\u30c8/\u79d2"},
             {"host_paging_activity_pflt", "\u30da\u30fc\u30b8\u30fb\u30d5\u30a9\u30eb\u30c8/\u79d2"},
             {"host_paging_activity_trflt", "\u9077\u79fb\u30d5\u30a9\u30eb\u30c8/\u79d2"},
             {"host_paging_activity_wrflt", "copy-on-write\u30d5\u30a9\u30eb\u30c8/\u79d2"},
             {"host_total_time_raw_diff", "\u5408\u8a08\u6642\u9593RAW\u306e\u5dee\u7570"},
             {"host_disk_activity_blocks_transfer_per_sec", "\u30d6\u30ed\u30c3\u30af\u8ee2\u9001(512\u30d0\u30a4\u30c8/\u79d2)"},
     }; 
}
