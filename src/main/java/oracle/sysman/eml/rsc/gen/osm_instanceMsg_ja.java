/*
 * Supplies Japanese display text for monitoring labels, instance properties, alert log fields and
 * alert messages as a Java resource bundle. The only behaviour is getContents, which hands the
 * static key/value table to ListResourceBundle. That base class turns the table into its lookup
 * map the first time a key is requested. Keys absent here are resolved through the bundle's parent
 * chain by the standard ResourceBundle lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _ja suffix on the class name makes ResourceBundle.getBundle pick this class for Japanese
 * locales when asked for the osm_instanceMsg base name in this package, so the class name and
 * package must stay in step with the base bundle for the lookup to find it.
 */
public class osm_instanceMsg_ja extends ListResourceBundle 
{

   /**
    * Called by ListResourceBundle when it first builds its key map, not per lookup, so edits to
    * the table only matter before that first call; ListResourceBundle throws NullPointerException
    * if any row has a null key or value.
    */
   public Object[][] getContents()
      {
         // Returns the shared static array itself rather than building a new one, so every
         // instance of this bundle serves the same rows.
         return contents;
      }

     static final Object[][] contents = {
     {"EMAGENT_DEFAULT_MESSAGE","{0}\u306e\u5024\u306f{1}\u3067\u3059"},
     {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","{1}\u306b\u5bfe\u3059\u308b{0}\u306e\u5024\u306f{2}\u3067\u3059"},

     {"oracle_storage_manager","\u81EA\u52D5\u8A18\u61B6\u57DF\u7BA1\u7406"},
     {"oracle_database_OracleHome_iprop","Oracle\u30DB\u30FC\u30E0\u30FB\u30D1\u30B9"},
     {"oracle_database_UserName_iprop","\u30E6\u30FC\u30B6\u30FC\u540D"},
     {"oracle_database_password_iprop","\u30D1\u30B9\u30EF\u30FC\u30C9"},
     {"oracle_database_role_iprop","\u30ED\u30FC\u30EB"},
     {"oracle_database_MachineName_iprop","\u30DE\u30B7\u30F3\u540D"},
     {"oracle_database_Port_iprop","\u30DD\u30FC\u30C8"},
     {"oracle_database_SID_iprop","SID"},
     {"oracle_database_SvcName_iprop","ASM\u30B5\u30FC\u30D3\u30B9\u540D"},
     {"oracle_database_trace_iprop","Perl\u30C8\u30EC\u30FC\u30B9\u30FB\u30EC\u30D9\u30EB"},
     {"osm_instance_resp","\u30EC\u30B9\u30DD\u30F3\u30B9"},
     {"osm_instance_resp_status","\u30B9\u30C6\u30FC\u30BF\u30B9"},
     {"osm_instance_diskgroup_usage","\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u306E\u4F7F\u7528\u91CF"},
     {"osm_instance_dg_name","\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u540D"},
     {"osm_instance_total_mb","\u5408\u8A08M\u30D0\u30A4\u30C8"},
     {"osm_instance_free_mb","\u7A7A\u304DM\u30D0\u30A4\u30C8"},
     {"osm_instance_used_pct","\u4F7F\u7528\u7387%"},	   
     {"osm_instance_database_diskgroup_usage","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u4F7F\u7528\u7387"},
     {"osm_instance_db_name","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u540D"},
     {"osm_instance_inst_disk_performance","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9"},
     {"osm_instance_inst_id","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9ID"},
     {"osm_instance_disk_name","\u30C7\u30A3\u30B9\u30AF\u540D"},
     {"osm_instance_read_write_errs","\u8AAD\u53D6\u308A/\u66F8\u8FBC\u307F\u30A8\u30E9\u30FC"},
     {"osm_instance_read_response_time","\u8AAD\u53D6\u308A\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593"},
     {"osm_instance_write_response_time","\u66F8\u8FBC\u307F\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593"},
     {"osm_instance_io_response_time","\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593"},
     {"osm_instance_reads","\u8AAD\u53D6\u308A"},
     {"osm_instance_writes","\u66F8\u8FBC\u307F"},
     {"osm_instance_io_ps","IOPS"},
     {"osm_instance_read_throughput","\u8AAD\u53D6\u308A\u30B9\u30EB\u30FC\u30D7\u30C3\u30C8"},
     {"osm_instance_write_throughput","\u66F8\u8FBC\u307F\u30B9\u30EB\u30FC\u30D7\u30C3\u30C8"},
     {"osm_instance_io_throughput","I/O\u30B9\u30EB\u30FC\u30D7\u30C3\u30C8"},
     {"osm_instance_disk_performance","\u30AF\u30E9\u30B9\u30BF\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9"},
     {"osm_instance_response_time","\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593"},
     {"osm_instance_reads_ps","\u8AAD\u53D6\u308A/\u79D2"},
     {"osm_instance_writes_ps","\u66F8\u8FBC\u307F/\u79D2"},
     {"osm_instance_io_per_sec","1\u79D2\u5F53\u305F\u308A\u306EI/O"},
     {"osm_instance_writes_throughput","\u66F8\u8FBC\u307F\u30B9\u30EB\u30FC\u30D7\u30C3\u30C8"},
     {"osm_instance_inst_disk_group_performance","\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u30FB\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9"},
     {"osm_instance_single_instance_disk_group_performance","\u5358\u4E00\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u30FB\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9"},
     {"osm_instance_disk_group_performance","\u30AF\u30E9\u30B9\u30BF\u30FB\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7\u30FB\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9"},

     {"oracle_database_alertLog","\u30A2\u30E9\u30FC\u30C8\u30FB\u30ED\u30B0"},
     {"oracle_database_alertLog_timeLine","\u30BF\u30A4\u30E0\u30B9\u30BF\u30F3\u30D7/\u884C\u756A\u53F7"},
     {"oracle_database_alertLog_genericErrStack","\u30A2\u30E9\u30FC\u30C8\u30FB\u30ED\u30B0\u30FB\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF"},
     {"oracle_database_alertLog_archiveHungErrStack","\u30A2\u30FC\u30AB\u30A4\u30D6\u30FB\u30CF\u30F3\u30B0\u30FB\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF"},
     {"oracle_database_alertLog_blockCorruptErrStack","\u30C7\u30FC\u30BF\u30FB\u30D6\u30ED\u30C3\u30AF\u7834\u640D\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF"},
     {"oracle_database_alertLog_sessTerminateErrStack","\u30BB\u30C3\u30B7\u30E7\u30F3\u7D42\u4E86\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF"},
     {"oracle_database_alertLog_traceFileName","\u30A2\u30E9\u30FC\u30C8\u30FB\u30ED\u30B0\u30FB\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF\u306E\u30C8\u30EC\u30FC\u30B9\u30FB\u30D5\u30A1\u30A4\u30EB\u540D"},
     {"oracle_database_alertLog_fileName","\u30A2\u30E9\u30FC\u30C8\u30FB\u30ED\u30B0\u540D"},
     {"oracle_database_alertLogContent","\u30A2\u30E9\u30FC\u30C8\u30FB\u30ED\u30B0\u306E\u5185\u5BB9"},
     {"oracle_database_alertLog_content","\u30B3\u30F3\u30C6\u30F3\u30C4"},

	 /**Alert Message Tokens*/
	{"Response_Status_alertmessage", "ASM\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3078\u306E\u63A5\u7D9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002"},
	{"Response_Status_alertmessage_clear", "CLEARED - ASM\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3078\u306E\u63A5\u7D9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002"},

	{"DiskGroup_Usage_alertmessage", "\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7{0}\u306F{1}%\u4F7F\u7528\u4E2D\u3067\u3059\u3002"},
	{"DiskGroup_Usage_alertmessage_clear", "CLEARED - \u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7{0}\u306F{1}%\u4F7F\u7528\u4E2D\u3067\u3059\u3002"},

	{"Disk_IO_alertmessage", "\u30C7\u30A3\u30B9\u30AF%dg_name%.%disk_name%\u306EI/O\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593\u306F{0}\u30DF\u30EA\u79D2\u3067\u3059"},
	{"Disk_IO_alertmessage_clear", "CLEARED - \u30C7\u30A3\u30B9\u30AF%dg_name%.%disk_name%\u306EI/O\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593\u306F{0}\u30DF\u30EA\u79D2\u3067\u3059"},

	{"Disk_ReadWrite_alertmessage", "\u30C7\u30A3\u30B9\u30AF%dg_name%.%disk_name%\u306B\u3001{0}\u306E\u8AAD\u53D6\u308A/\u66F8\u8FBC\u307F\u30A8\u30E9\u30FC\u304C\u3042\u308A\u307E\u3059\u3002"},
	{"Disk_ReadWrite_alertmessage_clear", "CLEARED - \u30C7\u30A3\u30B9\u30AF%dg_name%.%disk_name%\u306B\u3001{0}\u306E\u8AAD\u53D6\u308A/\u66F8\u8FBC\u307F\u30A8\u30E9\u30FC\u304C\u3042\u308A\u307E\u3059\u3002"},

	{"DiskGroup_IO_alertmessage", "\u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7{0}\u306E\u5E73\u5747I/O\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593\u306F{1}\u30DF\u30EA\u79D2\u3067\u3059"},
	{"DiskGroup_IO_alertmessage_clear", "CLEARED - \u30C7\u30A3\u30B9\u30AF\u30FB\u30B0\u30EB\u30FC\u30D7{0}\u306E\u5E73\u5747I/O\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593\u306F{1}\u30DF\u30EA\u79D2\u3067\u3059"},

	{"AlertLog_GenericErr_alertmessage", "{1}\u3067ORA-\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF({0})\u304C\u8A18\u9332\u3055\u308C\u307E\u3057\u305F\u3002"},
	{"AlertLog_GenericErr_alertmessage_clear", "CLEARED - {1}\u3067ORA-\u30A8\u30E9\u30FC\u30FB\u30B9\u30BF\u30C3\u30AF({0})\u304C\u8A18\u9332\u3055\u308C\u307E\u3057\u305F\u3002"},

	{"AlertLog_HungErr_alertmessage", "%initialTimestamp%\u3067\u30A2\u30FC\u30AB\u30A4\u30D0\u304C\u505C\u6B62\u3057\u307E\u3057\u305F\u3002"},
	{"AlertLog_HungErr_alertmessage_clear", "CLEARED - %initialTimestamp%\u3067\u30A2\u30FC\u30AB\u30A4\u30D0\u304C\u505C\u6B62\u3057\u307E\u3057\u305F\u3002"},

	{"AlertLog_BlockErr_alertmessage", "%initialTimestamp%\u3067\u30C7\u30FC\u30BF\u30FB\u30D6\u30ED\u30C3\u30AF\u304C\u7834\u640D\u3057\u307E\u3057\u305F\u3002"},
	{"AlertLog_BlockErr_alertmessage_clear", "CLEARED - %initialTimestamp%\u3067\u30C7\u30FC\u30BF\u30FB\u30D6\u30ED\u30C3\u30AF\u304C\u7834\u640D\u3057\u307E\u3057\u305F\u3002"},

	{"AlertLogSessErr_alertmessage", "%initialTimestamp%\u3067\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F\u3002"},
	{"AlertLogSessErr_alertmessage_clear", "CLEARED - %initialTimestamp%\u3067\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F\u3002"}

   };   


}
