/*
 * Supplies German display text for database metric names, column labels, short chart labels and
 * alert messages, as a locale-specific resource bundle. The Java ResourceBundle machinery finds
 * the class by its base-name-plus-"_de" suffix and calls getContents to build its key lookup, so
 * no code calls this class directly. Keys absent here are resolved through the parent bundle
 * chain. Each alert key usually has a "_clear" twin that repeats the same text behind a "GELÖST -
 * " prefix, for when the condition ends. Placeholders such as {0} and {1} are left for the caller
 * to fill in.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The de Locale Translation file for metric definitions
 */
public class oracle_databaseMsg_de extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this the first time any key is looked up, then copies the rows into
    * its own map, so later lookups do not come back here. The method hands back the shared static
    * array itself rather than a new one on each call.
    */
   public Object[][] getContents()
   {
      // Every row must be a two-element pair of a String key and a non-null value. The standard
      // ListResourceBundle loader throws NullPointerException on a null key or value and
      // ClassCastException on a non-String key. Values are returned exactly as written, including
      // any trailing spaces.
      return contents;
   }
   /**
    * The rows are key/value pairs in array order, and a key listed twice resolves to its later
    * row. For example, "instance_efficiency_pxdwngrd25_ps_sht" appears twice, both times with "PX
    * Downgrade >=25% (pro Sekunde)". Braced indexes follow java.text.MessageFormat syntax.
    * Formatting "EMAGENT_DEFAULT_MESSAGE_WITH_KEY" with the arguments "CPU", "inst1" and "5" gives
    * "Der Wert von CPU für inst1 ist 5". Argument order differs between keys:
    * "dumpFull_dumpAvail_alertmessage" takes the KB count as {0} and the area as {1}, while
    * "archFull_archAvail_alertmessage" takes the area as {0} and the KB count as {1}. The escaped
    * \" sequences are literal double quotes, which MessageFormat passes through unchanged.
    */
   static final Object[][] contents = {
   /* Generic alert messages */
   {"EMAGENT_DEFAULT_MESSAGE", 
   "Der Wert von {0} ist {1}"
   },
   {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", 
   "Der Wert von {0} für {1} ist {2}"
   },
   {"name", 
   "Datenbank"
   },
   {"OracleHome_iprop", 
   "Pfad von Oracle-Standardverzeichnis"
   },
   {"UserName_iprop", 
   "Benutzername"
   },
   {"password_iprop", 
   "Kennwort"
   },
   {"role_iprop", 
   "Rolle"
   },
   {"MachineName_iprop", 
   "Name von Listener-Rechner"
   },
   {"Port_iprop", 
   "Port"
   },
   {"SID_iprop", 
   "Datenbank-SID"
   },
   {"sql_response", 
   "SQL-Antwortzeit"
   },
   {"sql_response_time", 
   "SQL-Antwortzeit (%)"
   },
   {"sql_response_time_short", 
   "Antwort"
   },
   {"instance_throughput", 
   "Durchsatz"
   },
   {"instance_throughput_logons_current", 
   "Alle Sessions"
   },
   {"instance_throughput_logons_current_short", 
   "Alle Sessions"
   },
   {"instance_throughput_transactions_ps", 
   "Anzahl von Transaktionen (pro Sekunde)"
   },
   {"instance_throughput_transactions_ps_short", 
   "Transaktionen/s"
   },
   {"instance_throughput_physreads_ps", 
   "Physische Lesezugriffe (pro Sekunde)"
   },
   {"instance_throughput_physreads_ps_short", 
   "Physische Lesezugriffe/s"
   },
   {"instance_throughput_physreads_pt", 
   "Physische Lesezugriffe (pro Transaktion)"
   },
   {"instance_throughput_physwrites_ps", 
   "Physische Schreibzugriffe (pro Sekunde)"
   },
   {"instance_throughput_physwrites_ps_short", 
   "Physische Schreibzugriffe/s"
   },
   {"instance_throughput_physwrites_pt", 
   "Physische Schreibzugriffe (pro Transaktion)"
   },
   {"instance_throughput_redosize_ps", 
   "Generierte Redo (pro Sekunde)"
   },
   {"instance_throughput_redosize_ps_short", 
   "Redo-Größe/Sek"
   },
   {"instance_throughput_redosize_pt", 
   "Generierte Redo (pro Transaktion)"
   },
   {"instance_throughput_logons_ps", 
   "Kumulative Anmeldungen (pro Sekunde)"
   },
   {"instance_throughput_logons_ps_short", 
   "Anmeldungen/Sek"
   },
   {"instance_throughput_logons_pt", 
   "Kumulative Anmeldungen (pro Transaktion)"
   },
   {"instance_throughput_commits_ps", 
   "Benutzer-Commits (pro Sekunde)"
   },
   {"instance_throughput_commits_pt", 
   "Benutzer-Commits (pro Transaktion)"
   },
   {"instance_throughput_rollbacks_ps", 
   "Benutzer-Rollbacks (pro Sekunde)"
   },
   {"instance_throughput_rollbacks_pt", 
   "Benutzer-Rollbacks (pro Transaktion)"
   },
   {"instance_throughput_usercalls_ps", 
   "Benutzer-Aufrufe (pro Sekunde)"
   },
   {"instance_throughput_usercalls_pt", 
   "Benutzer-Aufrufe (pro Transaktion)"
   },
   {"instance_throughput_recurscalls_ps", 
   "Rekursive Aufrufe (pro Sekunde)"
   },
   {"instance_throughput_recurscalls_pt", 
   "Rekursive Aufrufe (pro Transaktion)"
   },
   {"instance_throughput_logreads_ps", 
   "Session Logische Lesezugriffe (pro Sekunde)"
   },
   {"instance_throughput_logreads_ps_short", 
   "Logische Lesezugriffe/s"
   },
   {"instance_throughput_logreads_pt", 
   "Session Logische Lesezugriffe (pro Transaktion)"
   },
   {"instance_throughput_dbwrcheckpoints_ps", 
   "DBWR Checkpoints (pro Sekunde)"
   },
   {"instance_throughput_redowrites_ps", 
   "Redo-Schreibzugriffe (pro Sekunde)"
   },
   {"instance_throughput_redowrites_pt", 
   "Redo-Schreibzugriffe (pro Transaktion)"
   },
   {"instance_throughput_tabscanslong_ps", 
   "Scans bei Langen Tabellen (pro Sekunde)"
   },
   {"instance_throughput_tabscanslong_pt", 
   "Scans bei Langen Tabellen (pro Transaktion)"
   },
   {"instance_throughput_parses_ps", 
   "Gesamte Parses (pro Sekunde)"
   },
   {"instance_throughput_parses_pt", 
   "Gesamte Parses (pro Transaktion)"
   },
   {"instance_throughput_hardparses_ps", 
   "Hard Parses (pro Sekunde)"
   },
   {"instance_throughput_hardparses_pt", 
   "Hard Parses (pro Transaktion)"
   },
   {"instance_throughput_executions_ps", 
   "Executes (pro Sekunde)"
   },
   {"instance_throughput_executions_ps_short", 
   "SQL-Ausführungen/s"
   },
   {"instance_throughput_sortsdisk_ps", 
   "Sortiervorgänge auf Platte (pro Sekunde)"
   },
   {"instance_throughput_sortsdisk_pt", 
   "Sortiervorgänge auf Platte (pro Transaktion)"
   },
   {"instance_throughput_rows_psort", 
   "Verarbeitete Zeilen (pro Sortiervorgang) "
   },
   {"instance_throughput_executeswoparse_pct", 
   "Executes ohne Parses (%)"
   },
   {"instance_throughput_softparse_pct", 
   "Soft Parse (%)"
   },
   {"instance_throughput_usercall_pct", 
   "Benutzeraufrufe (%)"
   },
   {"instance_throughput_tabscanall_ps", 
   "Gesamte Table Scans (pro Sekunde)"
   },
   {"instance_throughput_tabscanall_pt", 
   "Gesamte Table Scans (pro Transaktion)"
   },
   {"instance_throughput_tabscanstotal_ps", 
   "Gesamte Table Scans (pro Sekunde)"
   },
   {"instance_throughput_tabscanstotal_pt", 
   "Gesamte Table Scans (pro Transaktion)"
   },
   {"instance_throughput_networkbytes_ps", 
   "Netzwerk-Byte (pro Sekunde)"
   },
   {"instance_efficiency", 
   "Effizienz"
   },
   {"instance_efficiency_bufcachehit_pct", 
   "Buffer Cache-Treffer (%)"
   },
   {"instance_efficiency_libcache_hit_pct", 
   "Library Cache-Treffer (%)"
   },
   {"instance_efficiency_dictionaryhit_pct", 
   "Data Dictionary-Treffer (%)"
   },
   {"instance_efficiency_inmem_sort_pct", 
   "Sortiervorgänge im Speicher (%)"
   },
   {"instance_efficiency_redologalloc_hit_pct", 
   "Redo Log Allocation-Treffer (%)"
   },
   {"sga_pool_wastage", 
   "SGA Pool-Verschwendung"
   },
   {"sga_pool_wastage_shared_free_pct", 
   "Shared Pool Free (%)"
   },
   {"sga_pool_wastage_large_free_pct", 
   "Large Pool Free (%)"
   },
   {"sga_pool_wastage_java_free_pct", 
   "Java Pool Free (%)"
   },
   {"wait_bottlenecks", 
   "Wait-Engpässe"
   },
   {"wait_bottlenecks_local_write_wait_pct", 
   "local write wait (%)"
   },
   {"wait_bottlenecks_net_reset_to_client_pct", 
   "SQL*Net break/reset to client (%)"
   },
   {"wait_bottlenecks_net_reset_to_dblink_pct", 
   "SQL*Net break/reset to dblink (%)"
   },
   {"wait_bottlenecks_enqueue_dml_pct", 
   "enqueue: DML - contention (%)"
   },
   {"wait_bottlenecks_enqueue_row_lock_pct", 
   "enqueue: TM, TX, Transaction - row lock contention (%)"
   },
   {"wait_bottlenecks_enqueue_userdef_pct", 
   "enqueue: UL: User-defined - contention (%)"
   },
   {"wait_bottlenecks_log_file_sync_pct", 
   "log file sync (%)"
   },
   {"wait_bottlenecks_buffer_busy_waits_pct", 
   "buffer busy waits (%)"
   },
   {"wait_bottlenecks_latch_cache_buffer_chains_pct", 
   "latch: cache buffer chains (%)"
   },
   {"wait_bottlenecks_latch_library_cache_pct", 
   "latch: library cache (%)"
   },
   {"wait_bottlenecks_library_cache_load_lock_pct", 
   "library cache load lock (%)"
   },
   {"wait_bottlenecks_library_cache_lock_pct", 
   "library cache lock (%)"
   },
   {"wait_bottlenecks_library_cache_pin_pct", 
   "library cache pin (%)"
   },
   {"wait_bottlenecks_pipe_put_pct", 
   "pipe put (%)"
   },
   {"wait_bottlenecks_row_cache_lock_pct", 
   "row cache lock (%)"
   },
   {"wait_bottlenecks_enqueue_hw_pct", 
   "enqueue: HW, Segment High Water Mark - contention (%)"
   },
   {"wait_bottlenecks_enqueue_st_pct", 
   "enqueue: ST, Space Transaction - contention (%)"
   },
   {"wait_bottlenecks_enqueue_alloc_itl_pct", 
   "enqueue: TX mode 4, Transaction - allocate ITL entry (%)"
   },
   {"wait_bottlenecks_free_buffer_waits_pct", 
   "free buffer waits (%)"
   },
   {"wait_bottlenecks_latch_redo_copy_pct", 
   "latch: redo copy (%)"
   },
   {"wait_bottlenecks_latch_shared_pool_pct", 
   "latch: shared pool (%)"
   },
   {"wait_bottlenecks_log_buffer_space_pct", 
   "log buffer space (%)"
   },
   {"wait_bottlenecks_log_file_switch_arch_pct", 
   "log file switch (archiving needed) (%)"
   },
   {"wait_bottlenecks_log_file_switch_ckpt_pct", 
   "log file switch (checkpoint complete) (%)"
   },
   {"wait_bottlenecks_log_file_switch_complete_pct", 
   "log file switch completion (%)"
   },
   {"wait_bottlenecks_log_switch_arch_pct", 
   "log switch/archive (%)"
   },
   {"wait_bottlenecks_write_complete_waits_pct", 
   "write complete waits (%)"
   },
   {"wait_bottlenecks_net_msg_to_client_pct", 
   "SQL*Net message to client (%)"
   },
   {"wait_bottlenecks_net_msg_to_dblink_pct", 
   "SQL*Net message to dblink (%)"
   },
   {"wait_bottlenecks_net_more_from_client_pct", 
   "SQL*Net more data from client (%)"
   },
   {"wait_bottlenecks_net_more_from_dblink_pct", 
   "SQL*Net more data from dblink (%)"
   },
   {"wait_bottlenecks_net_more_to_client_pct", 
   "SQL*Net more data to client (%)"
   },
   {"wait_bottlenecks_net_more_to_dblink_pct", 
   "SQL*Net more data to dblink (%)"
   },
   {"wait_bottlenecks_db_file_scattered_read_pct", 
   "db file scattered read (%)"
   },
   {"wait_bottlenecks_db_file_sequential_read_pct", 
   "db file sequential read (%)"
   },
   {"wait_bottlenecks_db_file_single_write_pct", 
   "db file single write (%)"
   },
   {"wait_bottlenecks_direct_path_read_pct", 
   "direct path read (%)"
   },
   {"wait_bottlenecks_direct_path_read_lob_pct", 
   "direct path read (lob) (%)"
   },
   {"wait_bottlenecks_direct_path_write_pct", 
   "direct path write (%)"
   },
   {"wait_bottlenecks_direct_path_write_lob_pct", 
   "direct path write (lob) (%)"
   },
   {"wait_bottlenecks_latch_free_pct", 
   "latch free - other (%)"
   },
   {"wait_bottlenecks_enqueue_pct", 
   "enqueue - other (%)"
   },
   {"wait_bottlenecks_user_wait_time_pct", 
   "Wartezeit (%)"
   },
   {"wait_bottlenecks_user_wait_time_pct_short", 
   "Wartezeit %"
   },
   {"wait_bottlenecks_user_cpu_time_delta", 
   "CPU-Zeit Delta (s)"
   },
   {"wait_bottlenecks_user_cpu_time_delta_short", 
   "CPU (s)"
   },
   {"wait_bottlenecks_active_sessions", 
   "Aktive Sessions"
   },
   {"wait_bottlenecks_userio_wait_pct", 
   "Aktive Sessions, die warten: E/A (%)"
   },
   {"wait_bottlenecks_user_cpu_time_pct", 
   "Aktive Sessions, die CPU benutzen (%)"
   },
   {"wait_bottlenecks_other_wait_pct", 
   "Aktive Sessions, die warten: Andere (%)"
   },
   {"wait_bottlenecks_userio_wait_cnt", 
   "Aktive Sessions, die warten: E/A "
   },
   {"wait_bottlenecks_userio_wait_cnt_short", 
   "Sessions: E/A"
   },
   {"wait_bottlenecks_user_cpu_time_cnt", 
   "Aktive Sessions, die CPU benutzen"
   },
   {"wait_bottlenecks_user_cpu_time_cnt_short", 
   "Sessions: CPU"
   },
   {"wait_bottlenecks_other_wait_cnt", 
   "Aktive Sessions, die warten: Andere "
   },
   {"wait_bottlenecks_other_wait_cnt_short", 
   "Sessions: Andere"
   },
   {"wait_bottlenecks_avg_user_cpu_time_pct", 
   "Durchschnittliche Instance CPU (%)"
   },
   {"wait_bottlenecks_avg_user_cpu_time_pct_short", 
   "Instance CPU (%)"
   },
   {"dump", 
   "Dump-Bereich"
   },
   {"dump_dumpType", 
   "Typ von Dump-Bereich"
   },
   {"dump_dumpDir", 
   "Verzeichnis von Dump-Bereich"
   },
   {"dump_dumpTotal", 
   "Gesamter Dump-Bereich (KB)"
   },
   {"dump_dumpUsed", 
   "Belegter Dump-Bereich (KB)"
   },
   {"dump_dumpUsedPercent", 
   "Belegter Dump-Bereich (%)"
   },
   {"dump_dumpAvail", 
   "Freier Dump-Bereich (KB)"
   },
   {"arch", 
   "Archivierungsbereich"
   },
   {"arch_archDir", 
   "Archivierungsbereich-Ziel"
   },
   {"arch_archTotal", 
   "Gesamter Archivierungsbereich (KB)"
   },
   {"arch_archUsed", 
   "Belegter Archivierungsbereich (KB)"
   },
   {"arch_archUsedPercent", 
   "Belegter Archivierungsbereich (%)"
   },
   {"arch_archUsedPercent_short", 
   "Archivierungsbereich %"
   },
   {"arch_archAvail", 
   "Freier Archivierungsbereich (KB)"
   },
   {"resp", 
   "Antwort"
   },
   {"resp_userLogon", 
   "Benutzer-Anmeldezeit (ms)"
   },
   {"resp_userLogon_short", 
   "Anmeldezeit (ms)"
   },
   {"resp_status", 
   "Status"
   },
   {"resp_state", 
   "Zustand"
   },
   {"problemTbsp", 
   "Tablespaces Voll"
   },
   {"tbspName", 
   "Tablespace-Name"
   },
   {"pctUsed", 
   "In Tablespace belegter Platz (%)"
   },
   {"bytesFree", 
   "Freier Platz in Tablespace (MB)"
   },
   {"problemTbsp10iDct", 
   "Tablespaces Voll (dictionary-verwaltet)"
   },
   {"pctUsed10iDct", 
   "Belegter Speicherplatz in Tablespace (%) (dictionary-verwaltet)"
   },
   {"bytesFree10iDct", 
   "Freier Speicherplatz in Tablespace (MB) (dictionary-verwaltet)"
   },
   {"problemSegTbsp", 
   "Tablespaces mit Problem-Segmenten"
   },
   {"segsChunkSmlCnt", 
   "Anzahl von Segmenten, die nicht erweitert werden können"
   },
   {"segsChunkSmlMessage", 
   "Segmente, die nicht erweitert werden können"
   },
   {"segsMaxExtsCnt", 
   "Anzahl von Segmenten, die Max. Extents erreichen"
   },
   {"segsMaxExtsMessage", 
   "Segmente, die Max. Extents erreichen"
   },
   {"db_recSegmentSettings_type_owner_name", 
   "Objekt"
   },
   {"db_recSegmentSettings_partition", 
   "Partition"
   },
   {"db_recSegmentSettings_lob_col", 
   "LOB-Spalte"
   },
   {"db_recSegmentSettings_segment_type", 
   "Segmenttyp"
   },
   {"db_recSegmentSettings_tablespace", 
   "Tablespace"
   },
   {"db_recSegmentSettings_problem_code", 
   "Problem"
   },
   {"dg", 
   "Data Guard"
   },
   {"dg_name", 
   "Name"
   },
   {"dg_dnr1", 
   "Nicht empfangene Daten (Logs)"
   },
   {"dg_dna1", 
   "Nicht angewendete Daten (Logs)"
   },
   {"dg_status", 
   "Data Guard-Status"
   },
   {"dg_dnr2", 
   "Nicht empfangene Daten (MB)"
   },
   {"dg_dna2", 
   "Nicht angewendete Daten (MB)"
   },
   {"resource_usage", 
   "Datenbankgrenzwerte"
   },
   {"lock_usage_name", 
   "Belegung Sperrgrenzwert (%)"
   },
   {"process_usage", 
   "Belegung Prozessgrenzwert (%)"
   },
   {"session_usage", 
   "Belegung Session-Grenzwert (%)"
   },
   {"user_limit", 
   "Belegung Benutzergrenzwert (%)"
   },
   {"deferredTrans_count", 
   "Verzögerte Transaktionen"
   },
   {"errortrans_error", 
   "Anzahl von Fehlern bei verzögerten Transaktionen"
   },
   {"deftrans_count_name", 
   "Anzahl von verzögerten Transaktionen"
   },
   {"alertLog", 
   "Alert Log"
   },
   {"alertLog_timeLine", 
   "Zeit/Zeilennummer"
   },
   {"alertLog_genericErrStack", 
   "Allgemeiner Alert Log-Fehler"
   },
   {"alertLog_archiveHungErrStack", 
   "Alert Log-Fehler wegen blockiertem Archiver-Prozess"
   },
   {"alertLog_blockCorruptErrStack", 
   "Alert Log-Fehler wegen beschädigtem Datenblock"
   },
   {"alertLog_sessTerminateErrStack", 
   "Alert Log-Fehler wegen beendeter Session"
   },
   {"alertLog_traceFileName", 
   "Trace-Datei für Alert Log-Fehler"
   },
   {"alertLog_fileName", 
   "Alert Log-Name"
   },
   {"alertLogStatus", 
   "Alert Log-Fehlerstatus"
   },
   {"alertLogStatus_genericErrors", 
   "Allgemeiner Alert Log-Fehlerstatus"
   },
   {"alertLogStatus_archiveHungErrors", 
   "Alert Log-Fehlerstatus wegen blockiertem Archiver-Prozess"
   },
   {"alertLogStatus_blockCorruptErrors", 
   "Alert Log-Fehlerstatus wegen beschädigtem Datenblock"
   },
   {"alertLogStatus_sessTerminateErrors", 
   "Alert Log-Fehlerstatus wegen beendeter Session"
   },
   {"alertLogContent", 
   "Inhalt von Alert Log"
   },
   {"alertLog_content", 
   "Inhalt"
   },
   {"userBlock", 
   "Benutzerblock"
   },
   {"userBlock_blocking_sid", 
   "ID von blockierender Session"
   },
   {"userBlock_count", 
   "Anzahl von blockierenden Sessions"
   },
   {"user_audit", 
   "Benutzer-Audit"
   },
   {"userAudit_username", 
   "Mit Audit geprüfter Benutzer"
   },
   {"userAudit_machine", 
   "Mit Audit geprüfter Benutzer-Host"
   },
   {"userAudit_session_count", 
   "Anzahl von Audit-Benutzer-Sessions"
   },
   {"userAudit_username_machine", 
   "Username_Machine"
   },
   {"mgmt_sql_summary", 
   "mgmt_sql_summary"
   },
   {"mgmt_sql_summary_snap_id", 
   "Snap-ID"
   },
   {"mgmt_sql_summary_collection_timestamp", 
   "Erfassungs-Zeitstempel"
   },
   {"mgmt_sql_summary_sql", 
   "SQL-Anweisung"
   },
   {"mgmt_sql_summary_piece", 
   "Piece"
   },
   {"mgmt_sql_summary_sharableMem", 
   "Sharable Memory"
   },
   {"mgmt_sql_summary_sorts", 
   "Sortiervorgänge"
   },
   {"mgmt_sql_summary_mod", 
   "Modul"
   },
   {"mgmt_sql_summary_loadedVers", 
   "Geladene Versionen"
   },
   {"mgmt_sql_summary_executions", 
   "Ausführungen"
   },
   {"mgmt_sql_summary_loads", 
   "Ladevorgänge"
   },
   {"mgmt_sql_summary_invalidations", 
   "Invalidierungen"
   },
   {"mgmt_sql_summary_parseCalls", 
   "Parse-Aufrufe"
   },
   {"mgmt_sql_summary_diskReads", 
   "Plattenlesezugriffe"
   },
   {"mgmt_sql_summary_bufferGets", 
   "Puffer-Lesezugriffe"
   },
   {"mgmt_sql_summary_rowsProc", 
   "Verarbeitete Zeilen"
   },
   {"mgmt_sql_summary_cmdType", 
   "Befehlstyp"
   },
   {"mgmt_sql_summary_address", 
   "Adresse"
   },
   {"mgmt_sql_summary_hashValue", 
   "Hash-Wert"
   },
   {"mgmt_sql_summary_versionCount", 
   "Anzahl von SQL-Versionen"
   },
   {"mgmt_sql_summary_cpuTime", 
   "CPU-Zeit"
   },
   {"mgmt_sql_summary_elapsedTime", 
   "Abgelaufene Zeit"
   },
   {"mgmt_sql_summary_outlineSid", 
   "Outline-SID"
   },
   {"mgmt_sql_summary_outlineCat", 
   "Outline-Kategorie"
   },
   {"mgmt_sql_summary_planId", 
   "Hash-Wert planen"
   },
   {"mgmt_sql_summary_optimizerMode", 
   "Optimizer-Modus"
   },
   {"mgmt_sql_summary_optimizerCost", 
   "Optimizer-Kosten"
   },
   {"mgmt_sql_plan", 
   "mgmt_sql_plan"
   },
   {"mgmt_sql_plan_snap_id", 
   "Snap-ID"
   },
   {"mgmt_sql_plan_collection_timestamp", 
   "Erfassungs-Zeitstempel"
   },
   {"mgmt_sql_plan_planId", 
   "Hash-Wert planen"
   },
   {"mgmt_sql_plan_xpOperation", 
   "Explain-Plan-Vorgang"
   },
   {"mgmt_sql_plan_xpOptions", 
   "Explain-Plan-Optionen"
   },
   {"mgmt_sql_plan_xpObjectNode", 
   "Explain-Plan-Objektknoten"
   },
   {"mgmt_sql_plan_xpObjectOwner", 
   "Explain-Plan-Objekteigentümer"
   },
   {"mgmt_sql_plan_xpObjectName", 
   "Explain-Plan-Objektname"
   },
   {"mgmt_sql_plan_xpOptimizer", 
   "Explain-Plan Optimizer-Modus"
   },
   {"mgmt_sql_plan_xpId", 
   "Explain-Plan-ID"
   },
   {"mgmt_sql_plan_xpParentId", 
   "ID von übergeordnetem Explain-Plan"
   },
   {"mgmt_sql_plan_xpPosition", 
   "Explain-Plan-Position"
   },
   {"mgmt_sql_plan_xpCost", 
   "Explain-Plan-Kosten"
   },
   {"mgmt_sql_plan_xpCardinality", 
   "Explain-Plan-Kardinalität"
   },
   {"mgmt_sql_plan_xpBytes", 
   "Explain-Plan-Byte"
   },
   {"mgmt_sql_plan_xpOtherTag", 
   "Explain-Plan Weiteres Tag"
   },
   {"mgmt_sql_plan_xpPartitionStart", 
   "Explain-Plan-Partition Start"
   },
   {"mgmt_sql_plan_xpPartitionStop", 
   "Explain-Plan-Partition Stopp"
   },
   {"mgmt_sql_plan_xpPartitionId", 
   "Explain-Plan-Partitions-ID"
   },
   {"mgmt_sql_plan_xpOther", 
   "Explain-Plan Andere"
   },
   {"mgmt_sql_plan_xpDistribution", 
   "Explain-Plan-Verteilung"
   },
   {"mgmt_sql_plan_xpCPUCost", 
   "Explain-Plan CPU-Kosten"
   },
   {"mgmt_sql_plan_xpIOCost", 
   "Explain-Plan E/A-Kosten"
   },
   {"mgmt_sql_plan_xpTempSpace", 
   "Explain-Plan Temporärer Speicherplatz"
   },
   {"mgmt_sql_plan_xpObject_num", 
   "Explain-Plan Objekt-Nr."
   },
   {"mgmt_sql_plan_xpDepth", 
   "Explain-Plan Tiefe"
   },
   {"mgmt_sql_plan_address", 
   "Adresse"
   },
   {"mgmt_sql_plan_hashValue", 
   "Hash-Wert"
   },
   {"db_FeatureUsage", 
   "Feature-Verwendung"
   },
   {"db_FeatureUsage_database_name", 
   "DBID"
   },
   {"db_FeatureUsage_feature_name", 
   "Feature-Name"
   },
   {"db_FeatureUsage_currently_used", 
   "Aktuell benutzt"
   },
   {"db_FeatureUsage_detected_usages", 
   "Ermittelte Verwendungen"
   },
   {"db_FeatureUsage_first_usage_date", 
   "Erstes Verwendungsdatum"
   },
   {"db_FeatureUsage_last_usage_date", 
   "Letztes Verwendungsdatum"
   },
   {"db_FeatureUsage_version", 
   "Version"
   },
   {"db_FeatureUsage_last_sample_date", 
   "Letztes Sample-Datum"
   },
   {"db_FeatureUsage_last_sample_period", 
   "Letzter Sample-Zeitraum"
   },
   {"db_FeatureUsage_total_samples", 
   "Gesamte Samples"
   },
   {"db_FeatureUsage_aux_count", 
   "Anzahl"
   },
   {"db_FeatureUsage_description", 
   "Beschreibung"
   },
   {"db_dbNInstanceInfo", 
   "mgmt_db_dbNInstanceInfo"
   },
   {"db_dbNInstanceInfo_database_name", 
   "DB-Name"
   },
   {"db_dbNInstanceInfo_global_name", 
   "Globaler Name"
   },
   {"db_dbNInstanceInfo_banner", 
   "DB-Version"
   },
   {"db_dbNInstanceInfo_host_name", 
   "Host-Name"
   },
   {"db_dbNInstanceInfo_instance_name", 
   "Instance-Name"
   },
   {"db_dbNInstanceInfo_startup_time", 
   "Zeit von Hochfahren von Instance"
   },
   {"db_dbNInstanceInfo_logins", 
   "Eingeschränkter Modus"
   },
   {"db_dbNInstanceInfo_log_mode", 
   "Log-Modus"
   },
   {"db_dbNInstanceInfo_open_mode", 
   "Schreibgeschützter Modus"
   },
   {"db_init_params", 
   "mgmt_db_init_params"
   },
   {"db_init_params_name", 
   "Name"
   },
   {"db_init_params_value", 
   "Wert"
   },
   {"db_init_params_isdefault", 
   "Standardwert"
   },
   {"db_redoLogs", 
   "mgmt_db_redoLogs"
   },
   {"db_redoLogs_group_num", 
   "Gruppe"
   },
   {"db_redoLogs_status", 
   "Status"
   },
   {"db_redoLogs_members", 
   "Member"
   },
   {"db_redoLogs_file_name", 
   "Dateiname"
   },
   {"db_redoLogs_archived", 
   "Archiviert"
   },
   {"db_redoLogs_logsize", 
   "Log-Größe"
   },
   {"db_redoLogs_sequence_num", 
   "Sequence-Nummer"
   },
   {"db_redoLogs_first_change", 
   "Erste Änderung"
   },
   {"db_datafiles", 
   "mgmt_db_datafiles"
   },
   {"db_datafiles_name", 
   "Datendateiname"
   },
   {"db_datafiles_status", 
   "Status"
   },
   {"db_datafiles_tablespace_name", 
   "Tablespace"
   },
   {"db_datafiles_file_size", 
   "Dateigröße"
   },
   {"db_datafiles_autoextensible", 
   "Automatisch erweiterbar"
   },
   {"db_datafiles_increment_by", 
   "Erhöhen um"
   },
   {"db_datafiles_max_file_size", 
   "Max. Dateigröße"
   },
   {"db_tablespaces", 
   "mgmt_db_tablespaces"
   },
   {"db_tablespaces_name", 
   "Tablespace-Name"
   },
   {"db_tablespaces_status", 
   "Status"
   },
   {"db_tablespaces_contents", 
   "Typ"
   },
   {"db_tablespaces_extent_management", 
   "Extent-Verwaltung"
   },
   {"db_tablespaces_allocation_type", 
   "Zuweisungstyp"
   },
   {"db_tablespaces_logging", 
   "Logging"
   },
   {"db_tablespaces_tablespace_size", 
   "Größe"
   },
   {"db_tablespaces_initial_ext_size", 
   "Initial Extent-Größe"
   },
   {"db_tablespaces_next_extent", 
   "Next Extent"
   },
   {"db_tablespaces_increment_by", 
   "Erhöhen um"
   },
   {"db_tablespaces_max_extents", 
   "Max Extents"
   },
   {"db_controlfiles", 
   "mgmt_db_controlfiles"
   },
   {"db_controlfiles_file_name", 
   "Dateiname"
   },
   {"db_controlfiles_status", 
   "Status"
   },
   {"db_controlfiles_creation_date", 
   "Erstellungsdatum"
   },
   {"db_controlfiles_sequence_num", 
   "Sequence-Nummer"
   },
   {"db_controlfiles_change_num", 
   "Änderungsnummer"
   },
   {"db_controlfiles_mod_date", 
   "Änderungsdatum"
   },
   {"db_rollback_segs", 
   "mgmt_db_rollback_segs"
   },
   {"db_rollback_segs_rollname", 
   "Name"
   },
   {"db_rollback_segs_status", 
   "Status"
   },
   {"db_rollback_segs_tablespace_name", 
   "Tablespace-Name"
   },
   {"db_rollback_segs_extents", 
   "Extents"
   },
   {"db_rollback_segs_rollsize", 
   "Größe"
   },
   {"db_rollback_segs_initial_size", 
   "Ausgangsgröße"
   },
   {"db_rollback_segs_next_size", 
   "Nächste Größe"
   },
   {"db_rollback_segs_maximum_size", 
   "Maximale Größe"
   },
   {"db_rollback_segs_minimum_extents", 
   "Minimale Extents"
   },
   {"db_rollback_segs_pct_increase", 
   "Pct Increase"
   },
   {"db_rollback_segs_optsize", 
   "Optsize"
   },
   {"db_rollback_segs_aveactive", 
   "Aveactive"
   },
   {"db_rollback_segs_wraps", 
   "Wraps"
   },
   {"db_rollback_segs_shrinks", 
   "Shrinks"
   },
   {"db_rollback_segs_aveshrink", 
   "Aveshrink"
   },
   {"db_rollback_segs_hwmsize", 
   "Hwmsize"
   },
   {"db_sga", 
   "mgmt_db_sga"
   },
   {"db_sga_sganame", 
   "SGA-Name"
   },
   {"db_sga_sgasize", 
   "Größe"
   },
   {"db_license", 
   "mgmt_db_license"
   },
   {"db_license_sessions_max", 
   "Max. Sessions"
   },
   {"db_license_sessions_warning", 
   "Warnungs-Sessions"
   },
   {"db_license_sessions_current", 
   "Aktuelle Sessions"
   },
   {"db_license_sessions_highwater", 
   "Highwater Sessions"
   },
   {"db_license_users_max", 
   "Max. Benutzer"
   },
   {"ha_info", 
   "mgmt_ha_info"
   },
   {"db_ha_dbid", 
   "Datenbank-ID"
   },
   {"db_ha_force_logging", 
   "Force Logging"
   },
   {"db_ha_database_role", 
   "Datenbankrolle"
   },
   {"db_ha_flashback_on", 
   "Flashback aktiviert"
   },
   {"ha_init_params", 
   "mgmt_ha_init_params"
   },
   {"ha_init_params_name", 
   "Name"
   },
   {"ha_init_params_value", 
   "Wert"
   },
   {"ha_files", 
   "mgmt_ha_files"
   },
   {"ha_files_type", 
   "Dateitypname"
   },
   {"ha_files_size", 
   "Gesamte Größe"
   },
   {"ha_backup", 
   "mgmt_ha_backup"
   },
   {"ha_backup_end_time", 
   "Endzeit"
   },
   {"ha_backup_status", 
   "Status"
   },
   {"ha_mttr", 
   "mgmt_ha_mttr"
   },
   {"ha_mttr_estimated_mttr", 
   "Geschätzte MTTR"
   },
   {"ha_rman_config", 
   "mgmt_ha_rman_config"
   },
   {"ha_rman_config_name", 
   "Name"
   },
   {"ha_rman_config_value", 
   "Wert"
   },
   {"invalid_objects", 
   "Ungültige Objekte nach Schema"
   },
   {"invalid_objects_owner", 
   "Ungültiger Objekteigentümer"
   },
   {"invalid_objects_count", 
   "Ungültige Anzahl von Objekten des Eigentümers"
   },
   {"all_invalid_objects", 
   "Ungültige Objekte"
   },
   {"all_invalid_objects_total_count", 
   "Gesamtanzahl von ungültigen Objekten"
   },
   {"dbjob_status", 
   "Status von Datenbank-Job"
   },
   {"dbjob_status_broken", 
   "Anzahl von unterbrochenen Jobs"
   },
   {"dbjob_status_failed", 
   "Anzahl von nicht erfolgreichen Jobs"
   },
   {"suspended_session", 
   "Unterbrochene Session"
   },
   {"suspended_session_count", 
   "Anzahl von unterbrochenen Sessions"
   },
   {"wait_sess", 
   "Anzahl von Waits nach Session"
   },
   {"wait_sess_event", 
   "Wait-Ereignis"
   },
   {"wait_sess_count", 
   "Anzahl von Sessions, die auf Ereignis warten"
   },
   {"sessions_in_wait", 
   "System-Sessions, die warten"
   },
   {"sessions_in_wait_total_count", 
   "Anzahl von Sessions, die warten"
   },
   {"sessions_in_wait_total_count_short", 
   "Wartende Sessions"
   },
   {"global_cache", 
   "Statistiken für Globalen Cache"
   },
   {"global_cache_blocks_lost", 
   "Verlorene Blöcke im Global Cache"
   },
   {"global_cache_blocks_corrupt", 
   "Beschädigte Blöcke im Global Cache"
   },
   {"global_cache_converts_cs", 
   "Durchschnittliche Konvertierungszeit im Globalen Cache (Hundertstel Sekunden)"
   },
   {"global_cache_cr_request_cs", 
   "Durchschnittliche CR-Blockanforderung aus Globalem Cache (Hundertstel Sekunden)"
   },
   {"global_cache_current_request_cs", 
   "Durchschnittliche aktuelle Blockanforderungszeit aus Globalem Cache (Hundertstel Sekunden)"
   },
   {"global_cache_gets_cs", 
   "Durchschnittliche Abrufzeit im Globalen Cache (Hundertstel Sekunden)"
   },
   {"stgPerf", 
   "Segmentergebnisse"
   },
   {"hdm_findings_1", 
   "Neueste HDM-Ergebnisse"
   },
   {"latest_hdm_findings_task_id", 
   "Task-ID"
   },
   {"latest_hdm_findings_finding_id", 
   "Ergebnis-ID"
   },
   {"latest_hdm_findings_rec_type", 
   "Datensatztyp"
   },
   {"latest_hdm_findings_rec_count", 
   "Anzahl von Datensätzen"
   },
   {"latest_hdm_findings_impact_pct", 
   "Auswirkung (%)"
   },
   {"latest_hdm_findings_message", 
   "Ergebnismeldung"
   },
   {"latest_hdm_findings_start_time", 
   "Startzeit"
   },
   {"latest_hdm_findings_end_time", 
   "Endzeit"
   },
   {"latest_hdm_metric_helper", 
   "latest_hdm_metric_helper"
   },
   {"mgmt_db_hdm_metric_helper_task_available", 
   "Task verfügbar"
   },
   {"time_series_time", 
   "Zeit"
   },
   {"instance_throughput_physreadsdir_ps", 
   "Direkte physische Lesezugriffe (pro Sekunde)"
   },
   {"instance_throughput_physreadsdir_pt", 
   "Direkte physische Lesezugriffe (pro Transaktion)"
   },
   {"instance_throughput_physwritesdir_ps", 
   "Direkte physische Schreibzugriffe (pro Sekunde)"
   },
   {"instance_throughput_physwritesdir_pt", 
   "Direkte physische Schreibzugriffe (pro Transaktion)"
   },
   {"instance_throughput_physreadslob_ps", 
   "Physische Lesezugriffe Direkte Lobs (pro Sekunde)"
   },
   {"instance_throughput_physreadslob_pt", 
   "Physische Lesezugriffe Direkte Lobs (pro Transaktion)"
   },
   {"instance_throughput_physwriteslob_ps", 
   "Physische Schreibzugriffe Direkte Lobs (pro Sekunde)"
   },
   {"instance_throughput_physwriteslob_pt", 
   "Physische Schreibzugriffe Direkte Lobs (pro Transaktion)"
   },
   {"instance_throughput_opncurs_ps", 
   "Offene Cursor (pro Sekunde)"
   },
   {"instance_throughput_opncurs_pt", 
   "Offene Cursor (pro Transaktion)"
   },
   {"instance_throughput_bgcheckpoints_ps", 
   "BG Checkpoints (pro Sekunde)"
   },
   {"instance_throughput_tabscansall_ps", 
   "Gesamter Table Scan (pro Sekunde)"
   },
   {"instance_throughput_tabscansall_pt", 
   "Gesamter Table Scan (pro Transaktion)"
   },
   {"instance_throughput_indxscansfull_pt", 
   "Vollständige Index-Scans (pro Transaktion)"
   },
   {"instance_throughput_indxscansfull_ps", 
   "Vollständige Index-Scans (pro Sekunde)"
   },
   {"instance_throughput_indxscanstotal_ps", 
   "Gesamte Index-Scans (pro Sekunde)"
   },
   {"instance_throughput_indxscanstotal_pt", 
   "Gesamte Index-Scans (pro Transaktion)"
   },
   {"instance_throughput_failedparses_ps", 
   "Anzahl von Parse-Fehlern (pro Sekunde)"
   },
   {"instance_throughput_failedparses_pt", 
   "Anzahl von Parse-Fehlern (pro Transaktion)"
   },
   {"instance_throughput_enqtimeouts_ps", 
   "Enqueue Timeout (pro Sekunde)"
   },
   {"instance_throughput_enqtimeouts_pt", 
   "Enqueue Timeout (pro Transaktion)"
   },
   {"instance_throughput_enqwaits_ps", 
   "Enqueue Waits (pro Sekunde)"
   },
   {"instance_throughput_enqwaits_pt", 
   "Enqueue Waits (pro Transaktion)"
   },
   {"instance_throughput_enqdeadlocks_ps", 
   "Enqueue Deadlocks (pro Sekunde)"
   },
   {"instance_throughput_enqdeadlocks_pt", 
   "Enqueue Deadlocks (pro Transaktion)"
   },
   {"instance_throughput_enqreqs_ps", 
   "Enqueue Anforderungen (pro Sekunde)"
   },
   {"instance_throughput_enqreqs_pt", 
   "Enqueue-Anforderungen (pro Transaktion)"
   },
   {"instance_throughput_dbblkgets_ps", 
   "Datenbankblock-Lesezugriffe (pro Sekunde)"
   },
   {"instance_throughput_dbblkgets_pt", 
   "Datenbankblock-Lesezugriffe (pro Transaktion)"
   },
   {"instance_throughput_consistentreadgets_ps", 
   "Konsistente Lesezugriffe (pro Sekunde)"
   },
   {"instance_throughput_consistentreadgets_pt", 
   "Konsistente Lesezugriffe (pro Transaktion)"
   },
   {"instance_throughput_dbblkchanges_ps", 
   "Datenbankblock-Änderungen (pro Sekunde)"
   },
   {"instance_throughput_dbblkchanges_pt", 
   "Datenbankblock-Änderungen (pro Transaktion)"
   },
   {"instance_throughput_consistentreadchanges_ps", 
   "Konsistente Leseänderungen (pro Sekunde)"
   },
   {"instance_throughput_consistentreadchanges_pt", 
   "Konsistente Leseänderungen (pro Transaktion)"
   },
   {"instance_throughput_crblks_ps", 
   "Konsistente erstellte Leseblöcke (pro Sekunde)"
   },
   {"instance_throughput_crblks_pt", 
   "Konsistente erstellte Leseblöcke (pro Transaktion)"
   },
   {"instance_throughput_crundorecs_pt", 
   "Konsistente angewendete Lese-Undo-Datensätze (pro Transaktion)"
   },
   {"instance_throughput_userrollbackundorec_ps", 
   "Angewendete Benutzer-Rollback Undo-Datensätze (pro Sekunde)"
   },
   {"instance_throughput_userrollbackundorec_pt", 
   "Angewendete Benutzer-Rollback Undo-Datensätze (pro Transaktion)"
   },
   {"instance_throughput_leafnodesplits_ps", 
   "Aufteilungen von Blattknoten (pro Sekunde)"
   },
   {"instance_throughput_leafnodesplits_pt", 
   "Aufteilungen von Blattknoten (pro Transaktion)"
   },
   {"instance_throughput_branchnodesplits_ps", 
   "Aufteilungen von Zweigknoten (pro Sekunde)"
   },
   {"instance_throughput_branchnodesplits_pt", 
   "Aufteilungen von Zweigknoten (pro Transaktion)"
   },
   {"instance_throughput_crundorecs_ps", 
   "Konsistente angewendete Lese-Undo-Datensätze (pro Sekunde)"
   },
   {"file", 
   "Datenbankdateien"
   },
   {"file_name", 
   "Dateiname"
   },
   {"file_read_cs", 
   "Durchschnittliche Zeit für Lesen von Datei (Hundertstelsekunden)"
   },
   {"file_write_cs", 
   "Durchschnittliche Zeit für Schreiben von Datei (Hundertstelsekunden)"
   },
   {"service", 
   "Datenbank-Services"
   },
   {"service_name", 
   "Service-Name"
   },
   {"service_elapsed_cs", 
   "Service-Antwortzeit (pro Benutzeraufruf) (Mikrosekunden)"
   },
   {"service_cpu_cs", 
   "Service-CPU-Zeit (pro Benutzeraufruf) (Mikrosekunden)"
   },
   {"system_response_time_per_call", 
   "System-Antwortzeit pro Aufruf"
   },
   {"system_response_time_per_call_time_cs", 
   "System-Antwortzeit (Hundertstelsekunden)"
   },
   {"logons", 
   "Anzahl von aktuellen Anmeldungen"
   },
   {"opencursors", 
   "Anzahl von aktuell geöffenten Cursorn"
   },
   {"instance_efficiency_cursor_hit_pct", 
   "Cursor Cache-Treffer (%)"
   },
   {"instance_efficiency_cpu_usage_ps", 
   "CPU-Auslastung (pro Sekunde)"
   },
   {"instance_efficiency_cpuusage_pt", 
   "CPU-Auslastung (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd25_ps", 
   "Downgrade von paralleler Ausführung um 25% oder mehr (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd25_pt", 
   "Downgrade von paralleler Ausführung um 25% oder mehr (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd25_ps_sht", 
   "PX Downgrade >=25% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd50_ps", 
   "Downgrade von paralleler Ausführung um 50% oder mehr (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd50_pt", 
   "Downgrade von paralleler Ausführung um 50% oder mehr (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd50_ps_sht", 
   "PX Downgrade >=50% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd75_ps", 
   "Downgrade von paralleler Ausführung um 75% oder mehr (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd75_pt", 
   "Downgrade von paralleler Ausführung um 75% oder mehr (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd75_ps_sht", 
   "PX Downgrade >=75% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd99_ps", 
   "Downgrade von paralleler Ausführung (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd99_pt", 
   "Downgrade von paralleler Ausführung (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd_ps", 
   "Downgrade von paralleler Ausführung (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd_ps_sht", 
   "PX Downgrade (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrdserial_ps", 
   "Downgrade von paralleler Ausführung auf Seriell (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrdserial_ps_sht", 
   "PX Serielles Downgrade (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrdserial_pt", 
   "Downgrade von paralleler Ausführung auf Seriell  (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrdserial_pt_sht", 
   "PX Serielles Downgrade (pro Transaktion)"
   },
   {"instance_efficiency_cpu_time_pct", 
   "Datenbank-CPU-Zeit (%)"
   },
   {"instance_efficiency_response_time_pt", 
   "Antwortzeit (pro Transaktion)"
   },
   {"instance_efficiency_libcache_miss_pct", 
   "Library Cache-Fehlschlag (%)"
   },
   {"instance_efficiency_pgacachehit_pct", 
   "PGA Cache-Treffer (%)"
   },
   {"instance_efficiency_dictionarymiss_pct", 
   "Row Cache-Fehlschlagrate (%)"
   },
   {"wait_sess_cls", 
   "Waits nach Wait-Klasse"
   },
   {"wait_sess_cls_class", 
   "Wait-Klasse"
   },
   {"wait_sess_cls_count", 
   "Anzahl von wartenden Sessions"
   },
   {"wait_sess_cls_wait_cs", 
   "Gesamtanzahl von Waits (EvtCls) (Hundertstelsekunden)"
   },
   {"wait_sess_cls_avg_users", 
   "Durchschnittliche Anzahl von wartenden Benutzern"
   },
   {"wait_sess_cls_dbtime_pct", 
   "Datenbankzeit, die mit Warten verbracht wurde (%)"
   },
   {"Suspended_Session", 
   "Session unterbrochen"
   },
   {"Suspended_Session_Object_Causing", 
   "Objekt, das Folgendes verursacht"
   },
   {"Suspended_Session_Tablespace", 
   "Session unterbrochen durch Tablespace-Einschränkung"
   },
   {"Suspended_Session_Rollback_Segment", 
   "Session unterbrochen durch Rollback-Segment-Einschränkung"
   },
   {"Suspended_Session_Data_Object", 
   "Session unterbrochen durch Datenobjekt-Einschränkung"
   },
   {"Suspended_Session_Quota", 
   "Session unterbrochen durch Quota-Einschränkung"
   },
   {"Recovery_Area", 
   "Recovery-Bereich"
   },
   {"Recovery_Area_Recovery_Area", 
   "Recovery-Bereich"
   },
   {"Recovery_Area_Free_Space", 
   "Freier Platz in Recovery-Bereich (%)"
   },
   {"Snap_Shot_Too_Old", 
   "Snapshot zu alt"
   },
   {"Snap_Shot_Too_Old_Object_Causing", 
   "Objekt, das Folgendes verursacht"
   },
   {"Snap_Shot_Too_Old_Tablespace", 
   "Snapshot zu alt wegen Tablespace-Grenzwert"
   },
   {"Snap_Shot_Too_Old_Rollback_Segment", 
   "Snapshot zu alt wegen Rollback-Segment-Grenzwert"
   },
   {"Response_Status_alertmessage",
   "Anmeldung bei Datenbank nicht erfolgreich: {0}."
   },
   {"Response_Status_alertmessage_clear",
   "GELÖST - Anmeldung bei Datenbank nicht erfolgreich: {0}."
   },
   {"Response_userLogon_alertmessage",
   "Benutzer-Anmeldezeit beträgt {0} ms."
   },
   {"Response_userLogon_alertmessage_clear",
   "GELÖST - Benutzer-Anmeldezeit beträgt {0} ms."
   },
   {"Response_state_alertmessage",
   "Der Datenbankstatus ist {0}."
   },
   {"Response_state_alertmessage_clear",
   "GELÖST - Der Datenbankstatus ist {0}."
   },
   {"sql_response_time_alertmessage",
   "SQL-Antwortzeit beträgt {0}% von Baseline."
   },
   {"sql_response_time_alertmessage_clear",
   "GELÖST - SQL-Antwortzeit beträgt {0}% von Baseline."
   },
   {"inst_thruput_transactions_ps_alertmessage",
   "Transaktionsrate beträgt {0}/Sek."
   },
   {"inst_thruput_transactions_ps_alertmessage_clear",
   "GELÖST - Transaktionsrate beträgt {0}/Sek."
   },
   {"inst_thruput_physreads_ps_alertmessage",
   "Physische Lesezugriffe betragen {0}/Sek"
   },
   {"inst_thruput_physreads_ps_alertmessage_clear",
   "GELÖST - Physische Lesezugriffe betragen {0}/Sek"
   },
   {"inst_thruput_physreads_pt_alertmessage",
   "Physische Lesezugriffe betragen {0}/Transaktion"
   },
   {"inst_thruput_physreads_pt_alertmessage_clear",
   "GELÖST - Physische Lesezugriffe betragen {0}/Transaktion."
   },
   {"inst_thruput_physwrites_ps_alertmessage",
   "Physische Schreibzugriffe betragen {0}/Sek"
   },
   {"inst_thruput_physwrites_ps_alertmessage_clear",
   "GELÖST - Physische Schreibzugriffe betragen {0}/Sek"
   },
   {"inst_thruput_physwrites_pt_alertmessage",
   "Physische Schreibzugriffe betragen {0}/Transaktion."
   },
   {"inst_thruput_physwrites_pt_alertmessage_clear",
   "GELÖST - Physische Schreibzugriffe betragen {0}/Transaktion."
   },
   {"inst_thruput_redosize_ps_alertmessage",
   "Generierte Redo beträgt {0}/Sek"
   },
   {"inst_thruput_redosize_ps_alertmessage_clear",
   "GELÖST - Generierte Redo beträgt {0}/Sek"
   },
   {"inst_thruput_redosize_pt_alertmessage",
   "Generierte Redo beträgt {0}/Transaktion"
   },
   {"inst_thruput_redosize_pt_alertmessage_clear",
   "GELÖST - Generierte Redo beträgt {0}/Transaktion"
   },
   {"inst_thruput_logons_ps_alertmessage",
   "Kumulative Anmeldungsrate beträgt {0}/Sek"
   },
   {"inst_thruput_logons_ps_alertmessage_clear",
   "GELÖST - Kumulative Anmeldungsrate beträgt {0}/Sek"
   },
   {"inst_thruput_logons_pt_alertmessage",
   "Kumulative Anmeldungsrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_logons_pt_alertmessage_clear",
   "GELÖST - Kumulative Anmeldungsrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_commits_ps_alertmessage",
   "Benutzer-Commit-Rate beträgt {0}/Sek."
   },
   {"inst_thruput_commits_ps_alertmessage_clear",
   "GELÖST - Benutzer-Commit-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_commits_pt_alertmessage",
   "Benutzer-Commit-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_commits_pt_alertmessage_clear",
   "GELÖST - Benutzer-Commit-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_rollbacks_ps_alertmessage",
   "Benutzer-Rollback-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_rollbacks_ps_alertmessage_clear",
   "GELÖST - Benutzer-Rollback-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_rollbacks_pt_alertmessage",
   "Benutzer-Rollback-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_rollbacks_pt_alertmessage_clear",
   "GELÖST - Benutzer-Rollback-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_usercalls_ps_alertmessage",
   "Benutzer-Aufrufrate beträgt {0}/Sek"
   },
   {"inst_thruput_usercalls_ps_alertmessage_clear",
   "GELÖST - Benutzer-Aufrufrate beträgt {0}/Sek"
   },
   {"inst_thruput_usercalls_pt_alertmessage",
   "Benutzer-Aufrufrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_usercalls_pt_alertmessage_clear",
   "GELÖST - Benutzer-Aufrufrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_recurscalls_ps_alertmessage",
   "Rekursive -Aufrufrate beträgt {0}/Sek"
   },
   {"inst_thruput_recurscalls_ps_alertmessage_clear",
   "GELÖST - Rekursive -Aufrufrate beträgt {0}/Sek"
   },
   {"inst_thruput_recurscalls_pt_alertmessage",
   "Rekursive -Aufrufrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_recurscalls_pt_alertmessage_clear",
   "GELÖST - Rekursive -Aufrufrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_logreads_ps_alertmessage",
   "Logische Session-Lesezugriffe betragen {0}/Sek"
   },
   {"inst_thruput_logreads_ps_alertmessage_clear",
   "GELÖST - Logische Session-Lesezugriffe betragen {0}/Sek"
   },
   {"inst_thruput_logreads_pt_alertmessage",
   "Logische Session-Lesezugriffe betragen {0}/Transaktion"
   },
   {"inst_thruput_logreads_pt_alertmessage_clear",
   "GELÖST - Logische Session-Lesezugriffe betragen {0}/Transaktion"
   },
   {"inst_thruput_dbwrcheckpoints_ps_alertmessage",
   "DBWR Checkpoint-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_dbwrcheckpoints_ps_alertmessage_clear",
   "GELÖST - DBWR Checkpoint-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_redowrites_ps_alertmessage",
   "Redo-Schreibrate beträgt {0}/Sek"
   },
   {"inst_thruput_redowrites_ps_alertmessage_clear",
   "GELÖST - Redo-Schreibrate beträgt {0}/Sek"
   },
   {"inst_thruput_redowrites_pt_alertmessage",
   "Redo-Schreibrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_redowrites_pt_alertmessage_clear",
   "GELÖST - Redo-Schreibrate beträgt {0}/Transaktion"
   },
   {"inst_thruput_tabscanslong_ps_alertmessage",
   "Scan-Rate bei langen Tabellen beträgt {0}/Sek"
   },
   {"inst_thruput_tabscanslong_ps_alertmessage_clear",
   "GELÖST - Scan-Rate bei langen Tabellen beträgt {0}/Sek"
   },
   {"inst_thruput_tabscanslong_pt_alertmessage",
   "Scan-Rate bei langen Tabellen beträgt {0}/Transaktion"
   },
   {"inst_thruput_tabscanslong_pt_alertmessage_clear",
   "GELÖST - Scan-Rate bei langen Tabellen beträgt {0}/Transaktion"
   },
   {"inst_thruput_parses_ps_alertmessage",
   "Gesamte Parse-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_parses_ps_alertmessage_clear",
   "GELÖST - Gesamte Parse-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_parses_pt_alertmessage",
   "Gesamte Parse-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_parses_pt_alertmessage_clear",
   "GELÖST - Gesamte Parse-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_hardparses_ps_alertmessage",
   "Hard Parse-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_hardparses_ps_alertmessage_clear",
   "GELÖST - Hard Parse-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_hardparses_pt_alertmessage",
   "Hard Parse-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_hardparses_pt_alertmessage_clear",
   "GELÖST - Hard Parse-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_sortsdisk_ps_alertmessage",
   "Die Rate von Sortiervorgängen auf Platte beträgt {0}/Sek"
   },
   {"inst_thruput_sortsdisk_ps_alertmessage_clear",
   "GELÖST - Die Rate von Sortiervorgängen auf Platte beträgt {0}/Sek"
   },
   {"inst_thruput_sortsdisk_pt_alertmessage",
   "Die Rate von Sortiervorgängen auf Platte beträgt {0}/Transaktion"
   },
   {"inst_thruput_sortsdisk_pt_alertmessage_clear",
   "GELÖST - Die Rate von Sortiervorgängen auf Platte beträgt {0}/Transaktion"
   },
   {"inst_thruput_rows_psort_alertmessage",
   "Durchschnittliche Sortiergröße beträgt {0} Zeilen."
   },
   {"inst_thruput_rows_psort_alertmessage_clear",
   "GELÖST - Durchschnittliche Sortiergröße beträgt {0} Zeilen."
   },
   {"inst_thruput_executeswoparse_pct_alertmessage",
   "Nur {0}% der Executes werden ohne Parses ausgeführt."
   },
   {"inst_thruput_executeswoparse_pct_alertmessage_clear",
   "GELÖST - Nur {0}% der Executes werden ohne Parses ausgeführt."
   },
   {"inst_thruput_softparse_pct_alertmessage",
   "Nur {0}% der Parses sind Soft Parses."
   },
   {"inst_thruput_softparse_pct_alertmessage_clear",
   "GELÖST - Nur {0}% der Parses sind Soft Parses."
   },
   {"inst_thruput_usercall_pct_alertmessage",
   "{0}% von Aufrufen sind Benutzeraufrufe."
   },
   {"inst_thruput_usercall_pct_alertmessage_clear",
   "GELÖST - {0}% von Aufrufen sind Benutzeraufrufe."
   },
   {"inst_thruput_tabscanall_ps_alertmessage",
   "Gesamte Table Scan-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_tabscanall_ps_alertmessage_clear",
   "GELÖST - Gesamte Table Scan-Rate beträgt {0}/Sek"
   },
   {"inst_thruput_tabscanall_pt_alertmessage",
   "Gesamte Table Scan-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_tabscanall_pt_alertmessage_clear",
   "GELÖST - Gesamte Table Scan-Rate beträgt {0}/Transaktion"
   },
   {"inst_thruput_networkbytes_ps_alertmessage",
   "Über SQL*Net übertragene Byte betragen {0}/Sek."
   },
   {"inst_thruput_networkbytes_ps_alertmessage_clear",
   "GELÖST - Über SQL*Net übertragene Byte betragen {0}/Sek."
   },
   {"instance_efficiency_bufcachehit_pct_alertmessage",
   "Buffer Cache-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_bufcachehit_pct_alertmessage_clear",
   "GELÖST - Buffer Cache-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_libcache_hit_pct_alertmessage",
   "Library Cache-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_libcache_hit_pct_alertmessage_clear",
   "GELÖST - Library Cache-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_dictionaryhit_pct_alertmessage",
   "Data Dictionary-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_dictionaryhit_pct_alertmessage_clear",
   "GELÖST - Data Dictionary-Trefferrate beträgt {0}%."
   },
   {"instance_efficiency_inmem_sort_pct_alertmessage",
   "{0}% von Sortiervorgängen werden im Speicher ausgeführt."
   },
   {"instance_efficiency_inmem_sort_pct_alertmessage_clear",
   "GELÖST - {0}% von Sortiervorgängen werden im Speicher ausgeführt."
   },
   {"instance_eff_redologalloc_hit_pct_alertmessage",
   "Redo Log Allocation-Trefferrate beträgt {0}%."
   },
   {"instance_eff_redologalloc_hit_pct_alertmessage_clear",
   "GELÖST - Redo Log Allocation-Trefferrate beträgt {0}%."
   },
   {"wait_pcts_local_write_wait_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"local write wait\" verbracht."
   },
   {"wait_pcts_local_write_wait_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"local write wait\" verbracht.."
   },
   {"wait_pcts_net_reset_to_client_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net break/reset to client\" verbracht."
   },
   {"wait_pcts_net_reset_to_client_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net break/reset to client\" verbracht."
   },
   {"wait_pcts_net_reset_to_dblink_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net break/reset to dblink\" verbracht."
   },
   {"wait_pcts_net_reset_to_dblink_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net break/reset to dblink\" verbracht."
   },
   {"wait_pcts_enqueue_dml_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: DML - contention\" verbracht."
   },
   {"wait_pcts_enqueue_dml_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: DML - contention\" verbracht."
   },
   {"wait_pcts_enqueue_row_lock_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: TM,TX, Transaction - row lock contention\" verbracht."
   },
   {"wait_pcts_enqueue_row_lock_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: TM,TX, Transaction - row lock contention\" verbracht."
   },
   {"wait_pcts_enqueue_userdef_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: UL: User-defined - contention\" verbracht."
   },
   {"wait_pcts_enqueue_userdef_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: UL: User-defined - contention\" verbracht."
   },
   {"wait_pcts_log_file_sync_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file sync\" verbracht."
   },
   {"wait_pcts_log_file_sync_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file sync\" verbracht."
   },
   {"wait_pcts_buffer_busy_waits_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"buffer busy waits\" verbracht."
   },
   {"wait_pcts_buffer_busy_waits_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"buffer busy waits\" verbracht."
   },
   {"wait_pcts_latch_cache_buffer_chains_pct_alertmsg",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: cache buffer chains\" verbracht."
   },
   {"wait_pcts_latch_cache_buffer_chains_pct_alertmsg_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: cache buffer chains\" verbracht."
   },
   {"wait_pcts_latch_library_cache_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: library cache\" verbracht."
   },
   {"wait_pcts_latch_library_cache_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: library cache\" verbracht."
   },
   {"wait_pcts_library_cache_load_lock_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache load lock\" verbracht."
   },
   {"wait_pcts_library_cache_load_lock_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache load lock\" verbracht."
   },
   {"wait_pcts_library_cache_lock_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache lock\" verbracht."
   },
   {"wait_pcts_library_cache_lock_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache lock\" verbracht."
   },
   {"wait_pcts_library_cache_pin_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache pin\" verbracht."
   },
   {"wait_pcts_library_cache_pin_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"library cache pin\" verbracht."
   },
   {"wait_pcts_pipe_put_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"pipe put\" verbracht."
   },
   {"wait_pcts_pipe_put_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"pipe put\" verbracht."
   },
   {"wait_pcts_row_cache_lock_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"row cache lock\" verbracht."
   },
   {"wait_pcts_row_cache_lock_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"row cache lock\" verbracht."
   },
   {"wait_pcts_enqueue_hw_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: HW, Segment High Water Mark - contention\" verbracht."
   },
   {"wait_pcts_enqueue_hw_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: HW, Segment High Water Mark - contention\" verbracht."
   },
   {"wait_pcts_enqueue_st_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: ST, Space Transaction - contention\" verbracht."
   },
   {"wait_pcts_enqueue_st_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: ST, Space Transaction - contention\" verbracht."
   },
   {"wait_pcts_enqueue_alloc_itl_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: TX mode 4, Transaction - allocate ITL entry\" verbracht."
   },
   {"wait_pcts_enqueue_alloc_itl_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue: TX mode 4, Transaction - allocate ITL entry\" verbracht."
   },
   {"wait_pcts_free_buffer_waits_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"free buffer waits\" verbracht."
   },
   {"wait_pcts_free_buffer_waits_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"free buffer waits\" verbracht."
   },
   {"wait_pcts_latch_redo_copy_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: redo copy\" verbracht."
   },
   {"wait_pcts_latch_redo_copy_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: redo copy\" verbracht."
   },
   {"wait_pcts_latch_shared_pool_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: shared pool\" verbracht."
   },
   {"wait_pcts_latch_shared_pool_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch: shared pool\" verbracht."
   },
   {"wait_pcts_log_buffer_space_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log buffer space\" verbracht."
   },
   {"wait_pcts_log_buffer_space_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log buffer space\" verbracht."
   },
   {"wait_pcts_log_file_switch_arch_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch (archiving needed)\" verbracht."
   },
   {"wait_pcts_log_file_switch_arch_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch (archiving needed)\" verbracht."
   },
   {"wait_pcts_log_file_switch_ckpt_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch (checkpoint complete)\" verbracht."
   },
   {"wait_pcts_log_file_switch_ckpt_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch (checkpoint complete)\" verbracht."
   },
   {"wait_pcts_log_file_switch_complete_pct_alertmsg",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch completion\" verbracht."
   },
   {"wait_pcts_log_file_switch_complete_pct_alertmsg_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log file switch completion\" verbracht."
   },
   {"wait_pcts_log_switch_arch_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"log switch/archive\" verbracht."
   },
   {"wait_pcts_log_switch_arch_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"log switch/archive\" verbracht."
   },
   {"wait_pcts_write_complete_waits_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"write complete waits\" verbracht."
   },
   {"wait_pcts_write_complete_waits_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"write complete waits\" verbracht."
   },
   {"wait_pcts_net_msg_to_client_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net message to client\" verbracht."
   },
   {"wait_pcts_net_msg_to_client_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net message to client\" verbracht."
   },
   {"wait_pcts_net_msg_to_dblink_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net message to dblink\" verbracht."
   },
   {"wait_pcts_net_msg_to_dblink_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net message to dblink\" verbracht."
   },
   {"wait_pcts_net_more_from_client_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data from client\" verbracht."
   },
   {"wait_pcts_net_more_from_client_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data from client\" verbracht."
   },
   {"wait_pcts_net_more_from_dblink_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data from dblink\" verbracht."
   },
   {"wait_pcts_net_more_from_dblink_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data from dblink\" verbracht."
   },
   {"wait_pcts_net_more_to_client_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data to client\" verbracht."
   },
   {"wait_pcts_net_more_to_client_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data to client\" verbracht."
   },
   {"wait_pcts_net_more_to_dblink_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data to dblink\" verbracht."
   },
   {"wait_pcts_net_more_to_dblink_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"SQL*Net more data to dblink\" verbracht."
   },
   {"wait_pcts_db_file_scattered_read_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file scattered read\" verbracht."
   },
   {"wait_pcts_db_file_scattered_read_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file scattered read\" verbracht."
   },
   {"wait_pcts_db_file_sequential_read_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file sequential read\" verbracht."
   },
   {"wait_pcts_db_file_sequential_read_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file sequential read\" verbracht."
   },
   {"wait_pcts_db_file_single_write_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file single write\" verbracht."
   },
   {"wait_pcts_db_file_single_write_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"db file single write\" verbracht."
   },
   {"wait_pcts_direct_path_read_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path read\" verbracht."
   },
   {"wait_pcts_direct_path_read_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path read\" verbracht."
   },
   {"wait_pcts_direct_path_read_lob_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path read (lob)\" verbracht."
   },
   {"wait_pcts_direct_path_read_lob_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path read (lob)\" verbracht."
   },
   {"wait_pcts_direct_path_write_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path write\" verbracht."
   },
   {"wait_pcts_direct_path_write_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path write\" verbracht."
   },
   {"wait_pcts_direct_path_write_lob_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path write (lob)\" verbracht."
   },
   {"wait_pcts_direct_path_write_lob_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"direct path write (lob)\" verbracht."
   },
   {"wait_pcts_latch_free_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch free\" verbracht."
   },
   {"wait_pcts_latch_free_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"latch free\" verbracht."
   },
   {"wait_pcts_enqueue_pct_alertmessage",
   "{0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue\" verbracht."
   },
   {"wait_pcts_enqueue_pct_alertmessage_clear",
   "GELÖST - {0}% der Service-Zeit wird mit Warten auf das Ereignis \"enqueue\" verbracht."
   },
   {"wait_pcts_user_wait_time_pct_alertmessage",
   "{0}% Der Datenbank-Service-Zeit wird mit Warten verbracht."
   },
   {"wait_pcts_user_wait_time_pct_alertmessage_clear",
   "GELÖST - {0}% Der Datenbank-Service-Zeit wird mit Warten verbracht."
   },
   {"wait_pcts_userio_wait_pct_alertmessage",
   "{0}% der aktiven Datenbank-Seesion werden mit Warten auf E/A verbracht."
   },
   {"wait_pcts_userio_wait_pct_alertmessage_clear",
   "GELÖST - {0}% der aktiven Datenbank-Seesion werden mit Warten auf E/A verbracht."
   },
   {"wait_pcts_other_wait_pct_alertmessage",
   "{0}% der aktiven Datenbank-Seesion werden mit Warten auf andere Ereignisse verbracht."
   },
   {"wait_pcts_other_wait_pct_alertmessage_clear",
   "GELÖST - {0}% der aktiven Datenbank-Seesion werden mit Warten auf andere Ereignisse verbracht."
   },
   {"sga_pool_wastage_shared_free_pct_alertmessage",
   "{0}% des Shared Pools ist frei."
   },
   {"sga_pool_wastage_shared_free_pct_alertmessage_clear",
   "GELÖST - {0}% des Shared Pools ist frei."
   },
   {"sga_pool_wastage_large_free_pct_alertmessage",
   "{0}% des Large Pools ist frei."
   },
   {"sga_pool_wastage_large_free_pct_alertmessage_clear",
   "GELÖST - {0}% des Large Pools ist frei."
   },
   {"sga_pool_wastage_java_free_pct_alertmessage",
   "{0}% des Java Pools ist frei."
   },
   {"sga_pool_wastage_java_free_pct_alertmessage_clear",
   "GELÖST - {0}% des Java Pools ist frei."
   },
   {"Database_Resource_Usage_lock_usage_alertmessage",
   "{0} hat {1}% des Sperrgrenzwertes erreicht."
   },
   {"Database_Resource_Usage_lock_usage_alertmessage_clear",
   "GELÖST - {0} hat {1}% des Sperrgrenzwertes erreicht."
   },
   {"Database_Resource_Usage_process_usage_alertmessage",
   "{0} hat {1}% des Prozessgrenzwertes erreicht."
   },
   {"Database_Resource_Usage_process_usage_alertmessage_clear",
   "GELÖST - {0} hat {1}% des Prozessgrenzwertes erreicht."
   },
   {"Database_Resource_Usage_session_usage_alertmessage",
   "{0} hat {1}% des Session-Grenzwertes erreicht."
   },
   {"Database_Resource_Usage_session_usage_alertmessage_clear",
   "GELÖST - {0} hat {1}% des Session-Grenzwertes erreicht."
   },
   {"Database_Resource_Usage_user_limit_alertmessage",
   "{0} hat {1}% des Benutzer-Grenzwertes erreicht."
   },
   {"Database_Resource_Usage_user_limit_alertmessage_clear",
   "GELÖST - {0} hat {1}% des Benutzer-Grenzwertes erreicht."
   },
   {"alertLog_genericErrStack_alertmessage",
   "ORA-Fehler-Stack ({0}) protokolliert in {1}."
   },
   {"alertLog_genericErrStack_alertmessage_clear",
   "GELÖST - ORA-Fehler-Stack ({0}) protokolliert in {1}."
   },
   {"alertLog_archiveHungErrStack_alertmessage",
   "Archiver-Prozess bei Zeit/Zeilennummer blockiert: {0}"
   },
   {"alertLog_archiveHungErrStack_alertmessage_clear",
   "GELÖST - Archiver-Prozess bei Zeit/Zeilennummer blockiert: {0}"
   },
   {"alertLog_blockCorruptErrStack_alertmessage",
   "Ein Datenblock wurde bei Zeit/Zeilennummer beschädigt: {0}."
   },
   {"alertLog_blockCorruptErrStack_alertmessage_clear",
   "GELÖST - Ein Datenblock wurde bei Zeit/Zeilennummer beschädigt: {0}"
   },
   {"alertLog_sessTerminateErrStack_alertmessage",
   "Eine Session wurde bei Zeit/Zeilennummer beendet: {0}."
   },
   {"alertLog_sessTerminateErrStack_alertmessage_clear",
   "GELÖST - Eine Session wurde bei Zeit/Zeilennummer beendet: {0}"
   },
   {"alertLogStatus_genericErrors_alertmessage",
   "{0} eindeutige Typen von ORA- Fehlern wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_genericErrors_alertmessage_clear",
   "GELÖST - {0} eindeutige Typen von ORA- Fehlern wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_archiveHungErrors_alertmessage",
   "Fehler wegen blockiertem Archiver-Prozess wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_archiveHungErrors_alertmessage_clear",
   "GELÖST - Fehler wegen blockiertem Archiver-Prozess wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_blockCorruptErrors_alertmessage",
   "Fehler wegen beschädigtem Datenblock wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_blockCorruptErrors_alertmessage_clear",
   "GELÖST - Fehler wegen beschädigtem Datenblock wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_sessTerminateErrors_alertmessage",
   "Session-Beendigungen wurden in dem Alert Log gefunden."
   },
   {"alertLogStatus_sessTerminateErrors_alertmessage_clear",
   "GELÖST - Session-Beendigungen wurden in dem Alert Log gefunden."
   },
   {"dumpFull_dumpUsedPercent_alertmessage",
   "{0}% des {1} Dump-Bereichs sind belegt."
   },
   {"dumpFull_dumpUsedPercent_alertmessage_clear",
   "GELÖST - {0}% des {1} Dump-Bereichs sind belegt."
   },
   {"dumpFull_dumpAvail_alertmessage",
   "{0} freie KB verbleiben in {1} Dump-Bereich."
   },
   {"dumpFull_dumpAvail_alertmessage_clear",
   "GELÖST - {0} freie KB verbleiben in {1} Dump-Bereich."
   },
   {"archFull_archUsedPercent_alertmessage",
   "{0}% des {1} Archivierungsbereichs sind belegt."
   },
   {"archFull_archUsedPercent_alertmessage_clear",
   "GELÖST - {0}% des {1} Archivierungsbereichs sind belegt."
   },
   {"archFull_archAvail_alertmessage",
   "In Archivierungsbereich {0} sind noch {1} KB frei."
   },
   {"archFull_archAvail_alertmessage_clear",
   "GELÖST - In Archivierungsbereich {0} sind noch {1} KB frei."
   },
   {"problemTbsp_pctUsed_alertmessage",
   "{0} Tablespace ist {1}% belegt."
   },
   {"problemTbsp_pctUsed_alertmessage_clear",
   "GELÖST - {0} Tablespace ist {1}% belegt."
   },
   {"problemTbsp_bytesFree_alertmessage",
   "In Tablespace [{0}] sind {1} MB frei"
   },
   {"problemTbsp_bytesFree_alertmessage_clear",
   "GELÖST- In Tablespace [{0}] sind {1} MB frei"
   },
   {"problemTbsp10iDct_pctUsed_alertmessage",
   "Tablespace [{0}] ist {1} Prozent voll"
   },
   {"problemTbsp10iDct_pctUsed_alertmessage_clear",
   "GELÖST - Tablespace [{0}] ist {1} Prozent voll"
   },
   {"problemTbsp10iDct_bytesFree_alertmessage",
   "In Tablespace {0} sind {1} MB frei"
   },
   {"problemTbsp10iDct_bytesFree_alertmessage_clear",
   "GELÖST- In Tablespace {0} sind {1} MB frei"
   },
   {"problemSegTbsp_segsChunkSmlCnt_alertmessage",
   "{0} Segmente in {1} Tablespace können nicht erweitert werden."
   },
   {"problemSegTbsp_segsChunkSmlCnt_alertmessage_clear",
   "GELÖST - {0} Segmente in {1} Tablespace können nicht erweitert werden."
   },
   {"problemSegTbsp_segsMaxExtsCnt_alertmessage",
   "{0} Segmente in {1} Tablespace nähern sich Max. Extents."
   },
   {"problemSegTbsp_segsMaxExtsCnt_alertmessage_clear",
   "GELÖST - {0} Segmente in {1} Tablespace nähern sich Max. Extents."
   },
   {"dg_dnr1_alertmessage",
   "Standby-Datenbank {0} hat die letzten {1} Logs aus der Primärdatenbank nicht empfangen."
   },
   {"dg_dnr1_alertmessage_clear",
   "GELÖST - Standby-Datenbank {0} hat die letzten {1} Logs aus der Primärdatenbank nicht empfangen."
   },
   {"dg_dnr2_alertmessage",
   "Standby-Datenbank {0} hat die letzten {1} MB Daten aus der Primärdatenbank nicht empfangen."
   },
   {"dg_dnr2_alertmessage_clear",
   "GELÖST - Standby-Datenbank {0} hat die letzten {1} MB Daten aus der Primärdatenbank nicht empfangen."
   },
   {"dg_dna1_alertmessage",
   "Standby-Datenbank {0} hat die letzten {1} empfangenen Logs nicht angewendet."
   },
   {"dg_dna1_alertmessage_clear",
   "GELÖST - Standby-Datenbank {0} hat die letzten {1} empfangenen Logs nicht angewendet."
   },
   {"dg_dna2_alertmessage",
   "Standby-Datenbank {0} hat die letzten  empfangenen {1} MB Daten nicht angewendet."
   },
   {"dg_dna2_alertmessage_clear",
   "GELÖST - Standby-Datenbank {0} hat die letzten  empfangenen {1} MB Daten nicht angewendet."
   },
   {"dg_status_alertmessage",
   "Der Data Guard-Status von {0} ist {1}."
   },
   {"dg_status_alertmessage_clear",
   "GELÖST - Der Data Guard-Status von {0} ist {1}."
   },
   {"suspended_session_count_alertmessage",
   "{0} Session(s) sind unterbrochen."
   },
   {"suspended_session_count_alertmessage_clear",
   "GELÖST - {0} Session(s) sind unterbrochen."
   },
   {"DeferredTrans_errortrans_count_alertmessage",
   "Anzahl von verzögerten Transaktionen mit Fehlern beträgt {0}."
   },
   {"DeferredTrans_errortrans_count_alertmessage_clear",
   "GELÖST - Anzahl von verzögerten Transaktionen mit Fehlern beträgt {0}."
   },
   {"DeferredTrans_deftrans_count_alertmessage",
   "Anzahl von verzögerten Transaktionen beträgt {0}."
   },
   {"DeferredTrans_deftrans_count_alertmessage_clear",
   "GELÖST - Anzahl von verzögerten Transaktionen mit Fehlern beträgt {0}."
   },
   {"UserBlock_count_alertmessage",
   "Session {0} blockiert {1} andere Sessions."
   },
   {"UserBlock_count_alertmessage_clear",
   "GELÖST - Session {0} blockiert {1} andere Sessions."
   },
   {"UserAudit_username_alertmessage",
   "Benutzer {0} angemeldet von {1}."
   },
   {"UserAudit_username_alertmessage_clear",
   "GELÖST - Benutzer {0} angemeldet von {1}."
   },
   {"invalid_objects_count_alertmessage",
   "{0} Objekte sind im Schema {1} ungültig."
   },
   {"invalid_objects_count_alertmessage_clear",
   "GELÖST - {0} Objekte sind im Schema {1} ungültig."
   },
   {"all_invalid_objects_total_count_alertmessage",
   "{0} Objekte sind in der Datenbank ungültig."
   },
   {"all_invalid_objects_total_count_alertmessage_clear",
   "GELÖST - {0} Objekte sind in der Datenbank ungültig."
   },
   {"dbjob_status_broken_alertmessage",
   "{0} Jobs sind unterbrochen."
   },
   {"dbjob_status_broken_alertmessage_clear",
   "GELÖST - {0} Jobs sind unterbrochen."
   },
   {"dbjob_status_failed_alertmessage",
   "{0} Jobs waren nicht erfolgreich."
   },
   {"dbjob_status_failed_alertmessage_clear",
   "GELÖST - {0} Jobs waren nicht erfolgreich."
   },
   {"wait_sess_count_alertmessage",
   "{0} Sessions warten auf Ereignis {1}."
   },
   {"wait_sess_count_alertmessage_clear",
   "GELÖST - {0} Sessions warten auf Ereignis {1}."
   },
   {"sessions_in_wait_total_count_alertmessage",
   "{0} Sessions warten."
   },
   {"sessions_in_wait_total_count_alertmessage_clear",
   "GELÖST - {0} Sessions warten."
   },
   {"rac_global_cache_lost_alertmessage",
   "Gesamte verlorene Blöcke im Global Cache sind {0}."
   },
   {"rac_global_cache_lost_alertmessage_clear",
   "GELÖST - Gesamte verlorene Blöcke im Global Cache sind {0}."
   },
   {"rac_global_cache_corrupt_alertmessage",
   "Gesamte beschädigte Blöcke im Global Cache sind {0}."
   },
   {"rac_global_cache_corrupt_alertmessage_clear",
   "GELÖST - Gesamte beschädigte Blöcke im Global Cache sind {0}."
   },
   {"rac_global_cache_converts_cs_alertmessage",
   "Konvertierungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_converts_cs_alertmessage_clear",
   "GELÖST - Konvertierungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_cr_request_cs_alertmessage",
   "CR-Blockanforderungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_cr_request_cs_alertmessage_clear",
   "GELÖST - CR-Blockanforderungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_currentgets_cs_alertmessage",
   "Aktuelle Blockanforderungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_currentgets_cs_alertmessage_clear",
   "GELÖST - Aktuelle Blockanforderungszeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_gets_cs_alertmessage",
   "Abrufzeit im Global Cache beträgt {0} cs."
   },
   {"rac_global_cache_gets_cs_alertmessage_clear",
   "GELÖST - Abrufzeit im Global Cache beträgt {0} cs."
   },
   {"wait_bottlenecks_enqueue_row_lock_pct_sht", 
   "Enqueue: TM, TX, Txn (%)"
   },
   {"wait_bottlenecks_enqueue_userdef_pct_sht", 
   "Enqueue: UL (%)"
   },
   {"wait_bottlenecks_enqueue_hw_pct_sht", 
   "Enqueue: HW-Segment HWM (%)"
   },
   {"wait_bottlenecks_enqueue_st_pct_sht", 
   "Enqueue: ST, Platz Txn (%)"
   },
   {"wait_bottlenecks_enqueue_alloc_itl_pct_sht", 
   "Enqueue: TX-Modus 4, Txn (%)"
   },
   {"wait_bottlenecks_log_file_switch_ckpt_pct_sht", 
   "Log-Dateiwechsel (ckpt vollständig) (%)"
   },
   {"alertLogStatus_blockCorruptErrors_sht", 
   "Fehlerstatus Datenblockbeschädigung"
   },
   {"alertLogStatus_sessTerminateErrors_sht", 
   "Fehlerstatus Session beendet"
   },
   {"global_cache_converts_cs_sht", 
   "GC Durchschnittliche Konvertierungsdauer (cs)"
   },
   {"global_cache_cr_request_cs_sht", 
   "GC Durchschnittliche CR-Block-Abrufzeit (cs)"
   },
   {"global_cache_current_request_cs_sht", 
   "GC Durchschnittliche Aktuelle Block-Abrufzeit (cs)"
   },
   {"global_cache_gets_cs_sht", 
   "GC Durchschnittliche Abrufzeit (cs)"
   },
   {"instance_throughput_physreadslob_pt_sht", 
   "Physische Lesezugriffe Direkte Lobs (pro Transaktion)"
   },
   {"instance_throughput_physwriteslob_pt_sht", 
   "Physische Schreibzugriffe Direkte Lobs (pro Transaktion)"
   },
   {"instance_throughput_consistentreadchanges_pt_sht", 
   "Kons. Leseänderungen (pro Transaktion)"
   },
   {"instance_throughput_crblks_ps_sht", 
   "Kons. erstellte Leseblöcke (pro Sekunde)"
   },
   {"instance_throughput_crblks_pt_sht", 
   "Kons. erstellte Leseblöcke (pro Transaktion)"
   },
   {"instance_throughput_crundorecs_pt_sht", 
   "Kons. angewendete Lese-Undo-Vorgänge (pro Transaktion)"
   },
   {"instance_throughput_userrollbackundorec_ps_sht", 
   "Angewendete Rollback Undo (pro Sekunde)"
   },
   {"instance_throughput_userrollbackundorec_pt_sht", 
   "Angewendete Rollback Undo (pro Transaktion)"
   },
   {"instance_throughput_crundorecs_ps_sht", 
   "Kons. angewendete Lese-Undo-Vorgänge (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd25_ps_sht", 
   "PX Downgrade >=25% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd25_pt_sht", 
   "PX Downgrade >=25% (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd50_ps_sht", 
   "PX Downgrade >=50% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd50_pt_sht", 
   "PX Downgrade >=50% (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd75_ps_sht", 
   "PX Downgrade >=75% (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd75_pt_sht", 
   "PX Downgrade >=75% (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrd99_ps_sht", 
   "PX Downgrade (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrd99_pt_sht", 
   "PX Downgrade (pro Transaktion)"
   },
   {"instance_efficiency_pxdwngrdserial_ps_sht", 
   "PX Serielles Downgrade (pro Sekunde)"
   },
   {"instance_efficiency_pxdwngrdserial_pt_sht", 
   "PX Serielles Downgrade (pro Transaktion)"
   }
   };
}
