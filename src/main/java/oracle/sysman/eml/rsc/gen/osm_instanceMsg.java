/*
 * Supplies English text for Automatic Storage Management instance monitoring. It covers connection
 * property labels, disk and disk-group usage and performance column names, alert-log fields, and
 * alert messages. With no locale suffix, it is the root bundle for its base name, so
 * ResourceBundle.getBundle falls back to it for any key that a locale-specific bundle lacks. Every
 * alert key has a _clear twin that repeats the message after a CLEARED - prefix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Holds no state besides the static table, so the single instance per locale that getBundle caches
 * can serve every caller.
 */
public class osm_instanceMsg extends ListResourceBundle {
  /**
   * Returns the shared array itself. ListResourceBundle reads it once, throws NullPointerException
   * on a null key or value, and keeps the later entry when a key repeats.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys are exact, case-sensitive strings, so AlertLogSessErr_alertmessage must be requested
   * without an underscore after AlertLog, unlike its neighbours. Distinct keys may share text, as
   * osm_instance_write_throughput and osm_instance_writes_throughput do, and each key must be
   * kept. Numbered braces are MessageFormat-style slots: DiskGroup_Usage_alertmessage with DATA
   * and 85 gives "Disk Group DATA is 85% used.", where the % sign is literal. Tokens such as
   * %dg_name% and %initialTimestamp% are not slots, and MessageFormat would pass them through as
   * written.
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" }, 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" }, 
    { "oracle_storage_manager", "Automatic Storage Management" }, 
    { "oracle_database_OracleHome_iprop", "Oracle home path" }, 
    { "oracle_database_UserName_iprop", "Username" }, 
    { "oracle_database_password_iprop", "Password" }, 
    { "oracle_database_role_iprop", "Role" }, 
    { "oracle_database_MachineName_iprop", "Machine name" }, 
    { "oracle_database_Port_iprop", "Port" }, 
    { "oracle_database_SID_iprop", "SID" }, 
    { "oracle_database_SvcName_iprop", "ASM Service Name" }, 
    { "oracle_database_trace_iprop", "Perl Trace Level" }, 
    { "osm_instance_resp", "Response" }, 
    { "osm_instance_resp_status", "Status" }, 
    { "osm_instance_diskgroup_usage", "Disk Group Usage" }, 
    { "osm_instance_dg_name", "Disk Group Name" }, 
    { "osm_instance_total_mb", "Total MB" }, 
    { "osm_instance_free_mb", "Free MB" }, 
    { "osm_instance_used_pct", "Used %" }, 
    { "osm_instance_database_diskgroup_usage", "Database Disk Group Usage" }, 
    { "osm_instance_db_name", "Database Name" }, 
    { "osm_instance_inst_disk_performance", "Instance Disk Performance" }, 
    { "osm_instance_inst_id", "Instance ID" }, 
    { "osm_instance_disk_name", "Disk Name" }, 
    { "osm_instance_read_write_errs", "Read Write Errors" }, 
    { "osm_instance_read_response_time", "Read Response Time" }, 
    { "osm_instance_write_response_time", "Write Response Time" }, 
    { "osm_instance_io_response_time", "Response Time" }, 
    { "osm_instance_reads", "Reads" }, 
    { "osm_instance_writes", "Writes" }, 
    { "osm_instance_io_ps", "IOPS" }, 
    { "osm_instance_read_throughput", "Read Throughput" }, 
    { "osm_instance_write_throughput", "Write Throughput" }, 
    { "osm_instance_io_throughput", "IO Throughput" }, 
    { "osm_instance_disk_performance", "Cluster Disk Performance" }, 
    { "osm_instance_response_time", "Response Time" }, 
    { "osm_instance_reads_ps", "Reads per second" }, 
    { "osm_instance_writes_ps", "Writes per second" }, 
    { "osm_instance_io_per_sec", "I/O per second" }, 
    { "osm_instance_writes_throughput", "Write Throughput" }, 
    { "osm_instance_inst_disk_group_performance", "Instance Disk Group Performance" }, 
    { "osm_instance_single_instance_disk_group_performance", "Single Instance Disk Group Performance" }, 
    { "osm_instance_disk_group_performance", "Cluster Disk Group Performance" }, 
    { "oracle_database_alertLog", "Alert Log" }, 
    { "oracle_database_alertLog_timeLine", "Timestamp/LineNumber" }, 
    { "oracle_database_alertLog_genericErrStack", "Alert Log Error Stack" }, 
    { "oracle_database_alertLog_archiveHungErrStack", "Archive Hung Error Stack" }, 
    { "oracle_database_alertLog_blockCorruptErrStack", "Data Block Corruption Error Stack" }, 
    { "oracle_database_alertLog_sessTerminateErrStack", "Session Terminated Error Stack" }, 
    { "oracle_database_alertLog_traceFileName", "Alert Log Error Stack Trace File Name" }, 
    { "oracle_database_alertLog_fileName", "Alert Log Name" }, 
    { "oracle_database_alertLogContent", "Alert Log Content" }, 
    { "oracle_database_alertLog_content", "Content" }, 
    { "Response_Status_alertmessage", "Failed to connect to ASM instance." }, 
    { "Response_Status_alertmessage_clear", "CLEARED - Failed to connect to ASM instance." }, 
    { "DiskGroup_Usage_alertmessage", "Disk Group {0} is {1}% used." }, 
    { "DiskGroup_Usage_alertmessage_clear", "CLEARED - Disk Group {0} is {1}% used." }, 
    { "Disk_IO_alertmessage", "Disk %dg_name%.%disk_name% I/O response time is {0} ms" }, 
    { "Disk_IO_alertmessage_clear", "CLEARED - Disk %dg_name%.%disk_name% I/O response time is {0} ms" }, 
    { "Disk_ReadWrite_alertmessage", "Disk %dg_name%.%disk_name% has {0} Read/Write errors." }, 
    { "Disk_ReadWrite_alertmessage_clear", "CLEARED - Disk %dg_name%.%disk_name% has {0} Read/Write errors." }, 
    { "DiskGroup_IO_alertmessage", "Disk Group {0} Average I/O response time is {1} ms" }, 
    { "DiskGroup_IO_alertmessage_clear", "CLEARED - Disk Group {0} Average I/O response time is {1} ms" }, 
    { "AlertLog_GenericErr_alertmessage", "ORA-error stack ({0}) logged in {1}." }, 
    { "AlertLog_GenericErr_alertmessage_clear", "CLEARED - ORA-error stack ({0}) logged in {1}." }, 
    { "AlertLog_HungErr_alertmessage", "The archiver hung at %initialTimestamp%." }, 
    { "AlertLog_HungErr_alertmessage_clear", "CLEARED - The archiver hung at %initialTimestamp%." }, 
    { "AlertLog_BlockErr_alertmessage", "A data block was corrupted at %initialTimestamp%." }, 
    { "AlertLog_BlockErr_alertmessage_clear", "CLEARED - A data block was corrupted at %initialTimestamp%." }, 
    { "AlertLogSessErr_alertmessage", "A session was terminated at %initialTimestamp%." }, 
    { "AlertLogSessErr_alertmessage_clear", "CLEARED - A session was terminated at %initialTimestamp%." } 
  };
}
