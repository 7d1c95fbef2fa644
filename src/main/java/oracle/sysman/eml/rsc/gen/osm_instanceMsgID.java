/*
 * Declares the lookup keys shared by the localized osm_instance message bundles, one String
 * constant per translatable text. Each constant's value is its own name, so
 * osm_instanceMsgID.osm_instance_dg_name holds "osm_instance_dg_name". The bundles in this package
 * pair each constant with a translated string, so a lookup with a constant finds the entry whose
 * key is that same constant. Because the keys live in one class, a bundle that references a
 * misspelled constant fails to compile, which a string literal would not.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * The values must stay unique and must match across every bundle. The shown bundles reference
 * these constants rather than repeating the text, so changing a value updates all of them at once.
 * Any lookup that spells a key as a literal would then miss.
 */
public class osm_instanceMsgID {
	/**
	 * The plain default message takes placeholders {0} and {1}. The keyed one takes {0}, {1} and
	 * {2}. With the German text, the arguments "Freie MB", "DATA" and 120 yield "Der Wert von
	 * Freie MB für DATA ist 120".
	 */
	public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
	public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	public static final String oracle_storage_manager = "oracle_storage_manager";
	/**
	 * Keys for instance property labels, from the Oracle home path to the Perl trace level; the
	 * bundles render them as labels such as user name, password, role and port.
	 */
	public static final String oracle_database_OracleHome_iprop = "oracle_database_OracleHome_iprop";
	public static final String oracle_database_UserName_iprop = "oracle_database_UserName_iprop";
	public static final String oracle_database_password_iprop = "oracle_database_password_iprop";
	public static final String oracle_database_role_iprop = "oracle_database_role_iprop";
	public static final String oracle_database_MachineName_iprop = "oracle_database_MachineName_iprop";
	public static final String oracle_database_Port_iprop = "oracle_database_Port_iprop";
	public static final String oracle_database_SID_iprop = "oracle_database_SID_iprop";
	public static final String oracle_database_SvcName_iprop = "oracle_database_SvcName_iprop";
	public static final String oracle_database_trace_iprop = "oracle_database_trace_iprop";
	/**
	 * From here on the keys name monitored metrics and their columns. These cover response status,
	 * disk group usage (name, total and free MB, percent used), per-database usage, and disk and
	 * disk group I/O performance at instance and cluster level.
	 */
	public static final String osm_instance_resp = "osm_instance_resp";
	public static final String osm_instance_resp_status = "osm_instance_resp_status";
	public static final String osm_instance_diskgroup_usage = "osm_instance_diskgroup_usage";
	public static final String osm_instance_dg_name = "osm_instance_dg_name";
	public static final String osm_instance_total_mb = "osm_instance_total_mb";
	public static final String osm_instance_free_mb = "osm_instance_free_mb";
	public static final String osm_instance_used_pct = "osm_instance_used_pct";
	public static final String osm_instance_database_diskgroup_usage = "osm_instance_database_diskgroup_usage";
	public static final String osm_instance_db_name = "osm_instance_db_name";
	public static final String osm_instance_inst_disk_performance = "osm_instance_inst_disk_performance";
	public static final String osm_instance_inst_id = "osm_instance_inst_id";
	public static final String osm_instance_disk_name = "osm_instance_disk_name";
	public static final String osm_instance_read_write_errs = "osm_instance_read_write_errs";
	public static final String osm_instance_read_response_time = "osm_instance_read_response_time";
	public static final String osm_instance_write_response_time = "osm_instance_write_response_time";
	public static final String osm_instance_io_response_time = "osm_instance_io_response_time";
	public static final String osm_instance_reads = "osm_instance_reads";
	public static final String osm_instance_writes = "osm_instance_writes";
	public static final String osm_instance_io_ps = "osm_instance_io_ps";
	public static final String osm_instance_read_throughput = "osm_instance_read_throughput";
	public static final String osm_instance_write_throughput = "osm_instance_write_throughput";
	public static final String osm_instance_io_throughput = "osm_instance_io_throughput";
	public static final String osm_instance_disk_performance = "osm_instance_disk_performance";
	/**
	 * osm_instance_response_time and osm_instance_io_response_time are separate keys even though
	 * both bundles give them the same text, so each column's label can be changed on its own.
	 */
	public static final String osm_instance_response_time = "osm_instance_response_time";
	public static final String osm_instance_reads_ps = "osm_instance_reads_ps";
	public static final String osm_instance_writes_ps = "osm_instance_writes_ps";
	public static final String osm_instance_io_per_sec = "osm_instance_io_per_sec";
	/**
	 * Likewise, osm_instance_writes_throughput sits beside osm_instance_write_throughput with
	 * identical translations. Removing either constant breaks the bundle rows that reference it.
	 */
	public static final String osm_instance_writes_throughput = "osm_instance_writes_throughput";
	public static final String osm_instance_inst_disk_group_performance = "osm_instance_inst_disk_group_performance";
	public static final String osm_instance_single_instance_disk_group_performance = "osm_instance_single_instance_disk_group_performance";
	public static final String osm_instance_disk_group_performance = "osm_instance_disk_group_performance";
	/**
	 * Keys for the alert log metric: its timestamp/line column; the generic, archiver-hung,
	 * corrupt-block and terminated-session error stacks; the trace file name; and the log content.
	 */
	public static final String oracle_database_alertLog = "oracle_database_alertLog";
	public static final String oracle_database_alertLog_timeLine = "oracle_database_alertLog_timeLine";
	public static final String oracle_database_alertLog_genericErrStack = "oracle_database_alertLog_genericErrStack";
	public static final String oracle_database_alertLog_archiveHungErrStack = "oracle_database_alertLog_archiveHungErrStack";
	public static final String oracle_database_alertLog_blockCorruptErrStack = "oracle_database_alertLog_blockCorruptErrStack";
	public static final String oracle_database_alertLog_sessTerminateErrStack = "oracle_database_alertLog_sessTerminateErrStack";
	public static final String oracle_database_alertLog_traceFileName = "oracle_database_alertLog_traceFileName";
	public static final String oracle_database_alertLog_fileName = "oracle_database_alertLog_fileName";
	public static final String oracle_database_alertLogContent = "oracle_database_alertLogContent";
	public static final String oracle_database_alertLog_content = "oracle_database_alertLog_content";
	/**
	 * Alert message keys come in pairs: the base key for the raised alert and the same name ending
	 * in _clear for its cleared text. In each bundle, the cleared text is the base text behind a
	 * resolved marker. Adding an alert means adding both keys here and both rows in every bundle.
	 */
	public static final String Response_Status_alertmessage = "Response_Status_alertmessage";
	public static final String Response_Status_alertmessage_clear = "Response_Status_alertmessage_clear";
	public static final String DiskGroup_Usage_alertmessage = "DiskGroup_Usage_alertmessage";
	public static final String DiskGroup_Usage_alertmessage_clear = "DiskGroup_Usage_alertmessage_clear";
	public static final String Disk_IO_alertmessage = "Disk_IO_alertmessage";
	public static final String Disk_IO_alertmessage_clear = "Disk_IO_alertmessage_clear";
	public static final String Disk_ReadWrite_alertmessage = "Disk_ReadWrite_alertmessage";
	public static final String Disk_ReadWrite_alertmessage_clear = "Disk_ReadWrite_alertmessage_clear";
	public static final String DiskGroup_IO_alertmessage = "DiskGroup_IO_alertmessage";
	public static final String DiskGroup_IO_alertmessage_clear = "DiskGroup_IO_alertmessage_clear";
	public static final String AlertLog_GenericErr_alertmessage = "AlertLog_GenericErr_alertmessage";
	public static final String AlertLog_GenericErr_alertmessage_clear = "AlertLog_GenericErr_alertmessage_clear";
	public static final String AlertLog_HungErr_alertmessage = "AlertLog_HungErr_alertmessage";
	public static final String AlertLog_HungErr_alertmessage_clear = "AlertLog_HungErr_alertmessage_clear";
	public static final String AlertLog_BlockErr_alertmessage = "AlertLog_BlockErr_alertmessage";
	public static final String AlertLog_BlockErr_alertmessage_clear = "AlertLog_BlockErr_alertmessage_clear";
	public static final String AlertLogSessErr_alertmessage = "AlertLogSessErr_alertmessage";
	public static final String AlertLogSessErr_alertmessage_clear = "AlertLogSessErr_alertmessage_clear";
}
