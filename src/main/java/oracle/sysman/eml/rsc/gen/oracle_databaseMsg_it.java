/*
 * Supplies the Italian texts for the database monitoring messages as key/value pairs that Java's
 * ResourceBundle lookup serves when the Italian locale is asked for under the base name
 * oracle.sysman.eml.rsc.gen.oracle_databaseMsg. Because of the "_it" suffix,
 * ResourceBundle.getBundle chooses this class for Italian, and a key missing here falls back to a
 * parent bundle for that base name. The only logic is getContents handing the static table to
 * ListResourceBundle, which reads it into its own key map when the bundle is first used. Keys
 * follow fixed patterns: a metric name, "_short" or "_sht" for compact labels, "_alertmessage" for
 * alert text and "_alertmessage_clear" for the matching text with the "CANCELLATO - " prefix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass it needs a public no-argument constructor, which the implicit
 * default constructor supplies, because ResourceBundle.getBundle creates the bundle by reflection.
 * Callers read texts through getString or getObject with a key, not through this class directly. A
 * lookup of a key found neither here nor in any parent bundle throws MissingResourceException.
 * Each pair must be a String key with a non-null value, or the map built from the table fails when
 * it is loaded.
 */
public class oracle_databaseMsg_it extends ListResourceBundle {
  /**
   * Returns the shared static table itself, not a copy, so every instance reads the same pairs.
   * ListResourceBundle calls this once and builds its key map from the rows in order. When a key
   * appears twice, the later row's value replaces the earlier one. Several short
   * "instance_efficiency_pxdwngrd..._sht" keys are listed both in the efficiency block and in the
   * short-name block. Both copies now hold the same text, so editing only the first copy has no
   * effect on lookups.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element array of key and Italian text, and callers rely on both the key
   * strings and the placeholder indices. In the alert texts, {0} and {1} are filled in argument
   * order. The order varies from key to key: dumpFull_dumpAvail_alertmessage puts the KB value at
   * {0} and the area at {1}, so arguments 512 and A give "Nell'area di dump A rimangono 512 KB
   * liberi", while archFull_archAvail_alertmessage expects the area first. Keep each index where
   * it is when rewording. In texts with placeholders, an apostrophe is written as two and prints
   * as one.
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00E8 {1}" },

    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00E8 {2}" },

    { "name", "Database" },

    { "OracleHome_iprop", "Percorso Oracle home" },
    { "UserName_iprop", "Nome utente" },
    { "password_iprop", "Password" },
    { "role_iprop", "Ruolo" },
    { "MachineName_iprop", "Nome computer listener" },
    { "Port_iprop", "Porta" },
    { "SID_iprop", "SID database" },

    /* Response Metrics */

    { "sql_response", "Tempo di risposta SQL" },
    { "sql_response_time", "Tempo di risposta SQL (%)"},
    { "sql_response_time_short", "Risposta"},

    /* Throughput Metrics */

    { "instance_throughput", "Throughput" },
    { "instance_throughput_logons_current", "Tutte le sessioni" },
    { "instance_throughput_logons_current_short", "Tutte le sessioni" },
    { "instance_throughput_transactions_ps", "Numero di transazioni (al secondo)" },
    { "instance_throughput_transactions_ps_short", "Transazioni/sec" },
    { "instance_throughput_physreads_ps", "Letture fisiche (al secondo)" },
    { "instance_throughput_physreads_ps_short", "Letture fisiche/sec" },
    { "instance_throughput_physreads_pt", "Letture fisiche (per transazione)" },
    { "instance_throughput_physwrites_ps", "Scritture fisiche (al secondo)" },
    { "instance_throughput_physwrites_ps_short", "Scritture fis./sec" },
    { "instance_throughput_physwrites_pt", "Scritture fisiche (per transazione)" },
    { "instance_throughput_redosize_ps", "Redo generati (al secondo)" },
    { "instance_throughput_redosize_ps_short", "Dimensione redo entry/sec" },
    { "instance_throughput_redosize_pt", "Redo generati (per transazione)" },
    { "instance_throughput_logons_ps", "Collegamenti cumulativi (al secondo)" },
    { "instance_throughput_logons_ps_short", "Collegamenti/sec" },
    { "instance_throughput_logons_pt", "Collegamenti cumulativi (per transazione)" },
    { "instance_throughput_commits_ps", "Commit utente (al secondo)" },
    { "instance_throughput_commits_pt", "Commit utente (per transazione)" },
    { "instance_throughput_rollbacks_ps", "Rollback utente (al secondo)" },
    { "instance_throughput_rollbacks_pt", "Rollback utente (per transazione)" },
    { "instance_throughput_usercalls_ps", "Chiamate utente (al secondo)" },
    { "instance_throughput_usercalls_pt", "Chiamate utente (per transazione)" },
    { "instance_throughput_recurscalls_ps", "Chiamate ricorsive (al secondo)" },
    { "instance_throughput_recurscalls_pt", "Chiamate ricorsive (per transazione)" },
    { "instance_throughput_logreads_ps", "Letture logiche della sessione (al secondo)" },
    { "instance_throughput_logreads_ps_short", "Letture logiche/sec" },
    { "instance_throughput_logreads_pt", "Letture logiche della sessione (per transazione)" },
    { "instance_throughput_dbwrcheckpoints_ps", "Checkpoint DBWR (al secondo)" },
    { "instance_throughput_redowrites_ps", "Scritture di redo (al secondo)" },
    { "instance_throughput_redowrites_pt", "Scritture di redo (per transazione)" },
    { "instance_throughput_tabscanslong_ps", "Scansioni sulle tabelle lunghe (al secondo)" },
    { "instance_throughput_tabscanslong_pt", "Scansioni sulle tabelle lunghe (per transazione)" },
    { "instance_throughput_parses_ps", "Totale analisi (al secondo)" },
    { "instance_throughput_parses_pt", "Totale analisi (per transazione)" },
    { "instance_throughput_hardparses_ps", "Hard parse (al secondo)" },
    { "instance_throughput_hardparses_pt", "Hard parse (per transazione)" },
    { "instance_throughput_executions_ps", "Esecuzioni (al secondo)" },
    { "instance_throughput_executions_ps_short", "Esecuzioni SQL/sec" },
    { "instance_throughput_sortsdisk_ps", "Ordinamenti su disco (al secondo)" },
    { "instance_throughput_sortsdisk_pt", "Ordinamenti su disco (per transazione)" },
    { "instance_throughput_rows_psort", "Righe elaborate (per ordinamento)" },
    { "instance_throughput_executeswoparse_pct", "Esecuzioni effettuate senza analisi (%)" },
    { "instance_throughput_softparse_pct", "Soft parse (%)" },
    { "instance_throughput_usercall_pct", "Chiamate utente (%)" },
    { "instance_throughput_tabscanall_ps", "Totale scansioni tabella (al secondo)" },
    { "instance_throughput_tabscanall_pt", "Totale scansioni tabella (per transazione)" },
    { "instance_throughput_tabscanstotal_ps", "Totale scansioni tabella (al secondo)" },
    { "instance_throughput_tabscanstotal_pt", "Totale scansioni tabella (per transazione)" },
    { "instance_throughput_networkbytes_ps", "Byte di rete (al secondo)" },

    /* Instance Efficiency Metrics */

    { "instance_efficiency", "Efficienza" },
    { "instance_efficiency_bufcachehit_pct", "Corrispondenze trovate nella buffer cache (%)" },
    { "instance_efficiency_libcache_hit_pct", "Corrispondenze trovate nella library cache (%)" },
    { "instance_efficiency_dictionaryhit_pct", "Corrispondenze trovate nel dizionario dati (%)" },
    { "instance_efficiency_inmem_sort_pct", "Ordinamenti in memoria (%)" },
    { "instance_efficiency_redologalloc_hit_pct", "Corrispondenze all'allocazione di redo log (%)" },

    /* Sga Waste Metrics */

    { "sga_pool_wastage", "Spreco pool SGA" },
    { "sga_pool_wastage_shared_free_pct", "Shared pool libero (%)" },
    { "sga_pool_wastage_large_free_pct", "Large pool libero (%)" },
    { "sga_pool_wastage_java_free_pct", "Java Pool libero (%)" },

    /* Wait Bottlenecks Metrics */

    { "wait_bottlenecks", "Punti critici attesa" },
    { "wait_bottlenecks_local_write_wait_pct", "local write wait (%)" },
    { "wait_bottlenecks_net_reset_to_client_pct", "SQL*Net break/reset to client (%)" },
    { "wait_bottlenecks_net_reset_to_dblink_pct", "SQL*Net break/reset to dblink (%)" },
    { "wait_bottlenecks_enqueue_dml_pct", "enqueue: DML - contention (%)" },
    { "wait_bottlenecks_enqueue_row_lock_pct", "enqueue: TM, TX, Transaction - row lock contention (%)" },
    { "wait_bottlenecks_enqueue_userdef_pct", "enqueue: UL: User-defined - contention (%)" },
    { "wait_bottlenecks_log_file_sync_pct", "log file sync (%)" },
    { "wait_bottlenecks_buffer_busy_waits_pct", "buffer busy waits (%)" },
    { "wait_bottlenecks_latch_cache_buffer_chains_pct", "latch: cache buffer chains (%)" },
    { "wait_bottlenecks_latch_library_cache_pct", "latch: library cache (%)" },
    { "wait_bottlenecks_library_cache_load_lock_pct", "library cache load lock (%)" },
    { "wait_bottlenecks_library_cache_lock_pct", "library cache lock (%)" },
    { "wait_bottlenecks_library_cache_pin_pct", "library cache pin (%)" },
    { "wait_bottlenecks_pipe_put_pct", "pipe put (%)" },
    { "wait_bottlenecks_row_cache_lock_pct", "row cache lock (%)" },
    { "wait_bottlenecks_enqueue_hw_pct", "enqueue: HW, Segment High Water Mark - contention (%)" },
    { "wait_bottlenecks_enqueue_st_pct", "enqueue: ST, Space Transaction - contention (%)" },
    { "wait_bottlenecks_enqueue_alloc_itl_pct", "enqueue: TX mode 4, Transaction - allocate ITL entry (%)" },
    { "wait_bottlenecks_free_buffer_waits_pct", "free buffer waits (%)" },
    { "wait_bottlenecks_latch_redo_copy_pct", "latch: redo copy (%)" },
    { "wait_bottlenecks_latch_shared_pool_pct", "latch: shared pool (%)" },
    { "wait_bottlenecks_log_buffer_space_pct", "log buffer space (%)" },
    { "wait_bottlenecks_log_file_switch_arch_pct", "log file switch (archiving needed) (%)" },
    { "wait_bottlenecks_log_file_switch_ckpt_pct", "log file switch (checkpoint complete) (%)" },
    { "wait_bottlenecks_log_file_switch_complete_pct", "log file switch completion (%)" },
    { "wait_bottlenecks_log_switch_arch_pct", "log switch/archive (%)" },
    { "wait_bottlenecks_write_complete_waits_pct", "write complete waits (%)" },
    { "wait_bottlenecks_net_msg_to_client_pct", "SQL*Net message to client (%)" },
    { "wait_bottlenecks_net_msg_to_dblink_pct", "SQL*Net message to dblink (%)" },
    { "wait_bottlenecks_net_more_from_client_pct", "SQL*Net more data from client (%)" },
    { "wait_bottlenecks_net_more_from_dblink_pct", "SQL*Net more data from dblink (%)" },
    { "wait_bottlenecks_net_more_to_client_pct", "SQL*Net more data to client (%)" },
    { "wait_bottlenecks_net_more_to_dblink_pct", "SQL*Net more data to dblink (%)" },
    { "wait_bottlenecks_db_file_scattered_read_pct", "db file scattered read (%)" },
    { "wait_bottlenecks_db_file_sequential_read_pct", "db file sequential read (%)" },
    { "wait_bottlenecks_db_file_single_write_pct", "db file single write (%)" },
    { "wait_bottlenecks_direct_path_read_pct", "direct path read (%)" },
    { "wait_bottlenecks_direct_path_read_lob_pct", "direct path read (lob) (%)" },
    { "wait_bottlenecks_direct_path_write_pct", "direct path write (%)" },
    { "wait_bottlenecks_direct_path_write_lob_pct", "direct path write (lob) (%)" },
    { "wait_bottlenecks_latch_free_pct", "latch free - altro (%)" },
    { "wait_bottlenecks_enqueue_pct", "enqueue - altro (%)" },

    { "wait_bottlenecks_user_wait_time_pct", "Tempo di attesa (%)" },
    { "wait_bottlenecks_user_wait_time_pct_short", "Tempo di attesa %" },
    { "wait_bottlenecks_user_cpu_time_delta", "Delta tempo CPU (sec)" },
    { "wait_bottlenecks_user_cpu_time_delta_short", "CPU (sec)" },
    { "wait_bottlenecks_active_sessions", "Sessioni attive" },
    { "wait_bottlenecks_userio_wait_pct", "Sessioni attive in attesa: I/O (%)" },
    { "wait_bottlenecks_user_cpu_time_pct", "Sessioni attive che utilizzano la CPU (%)" },
    { "wait_bottlenecks_other_wait_pct", "Sessioni attive in attesa: altro (%)" },
    { "wait_bottlenecks_userio_wait_cnt", "Sessioni attive in attesa: I/O" },
    { "wait_bottlenecks_userio_wait_cnt_short", "Sessioni: I/O" },
    { "wait_bottlenecks_user_cpu_time_cnt", "Sessioni attive che utilizzano la CPU" },
    { "wait_bottlenecks_user_cpu_time_cnt_short", "Sessioni: CPU" },
    { "wait_bottlenecks_other_wait_cnt", "Sessioni attive in attesa: altro" },
    { "wait_bottlenecks_other_wait_cnt_short", "Sessioni: altro" },
    { "wait_bottlenecks_avg_user_cpu_time_pct", "CPU istanza media (%)" },
    { "wait_bottlenecks_avg_user_cpu_time_pct_short", "CPU istanza (%)" },

    /* Dump Area Metrics */

    { "dump", "Area di dump" },
    { "dump_dumpType", "Tipo di area di dump" },
    { "dump_dumpDir", "Directory area di dump" },
    { "dump_dumpTotal", "Area di dump totale (KB)" },
    { "dump_dumpUsed", "Area di dump utilizzata (KB)" },
    { "dump_dumpUsedPercent", "Area di dump utilizzata (%)" },
    { "dump_dumpAvail", "Area di dump libera (KB)" },

    /* Archive Area Metrics */

    { "arch", "Area di archiviazione" },
    { "arch_archDir", "Destinazione area di archiviazione" },
    { "arch_archTotal", "Area di archiviazione totale (KB)" },
    { "arch_archUsed", "Area di archiviazione utilizzata (KB)" },
    { "arch_archUsedPercent", "Area di archiviazione utilizzata (%)" },
    { "arch_archUsedPercent_short", "Area di archiviazione %" },
    { "arch_archAvail", "Area di archiviazione libera (KB)" },

    /* Response Stats Metrics */

    { "resp", "Risposta" },
    { "resp_userLogon", "Tempo di collegamento utente (msec)" },
    { "resp_userLogon_short", "Tempo di collegamento (ms)" },
    { "resp_status", "Stato" },
    { "resp_state", "Stato" },

    /* Problem Tablespaces Metrics */

    { "problemTbsp", "Tablespace piene" },
    { "tbspName", "Nome tablespace" },
    { "pctUsed", "Spazio utilizzato dalla tablespace (%)" },
    { "bytesFree", "Spazio libero di tablespace (MB)" },

    { "problemTbsp10iDct", "Tablespace piene (gestite dal dizionario)" },
    { "pctUsed10iDct", "Spazio utilizzato dalla tablespace (%) (gestita dal dizionario)" },
    { "bytesFree10iDct", "Spazio libero di tablespace (MB) (gestita dal dizionario)" },

    /* Problem Tablespace Segs Metrics */

    { "problemSegTbsp", "Tablespace segmenti con problemi" },
    { "segsChunkSmlCnt", "Conteggio di segmenti che non possono essere estesi" },
    { "segsChunkSmlMessage", "Segmenti che non possono essere estesi" },
    { "segsMaxExtsCnt", "Conteggio di segmenti che stanno raggiungendo il numero massimo di extent" },
    { "segsMaxExtsMessage", "Segmenti che stanno raggiungendo il numero massimo di extent" },

    /* Recommended Segment Settings Metrics */

    { "db_recSegmentSettings_type_owner_name", "Oggetto" },
    { "db_recSegmentSettings_partition", "Partizione" },
    { "db_recSegmentSettings_lob_col", "Colonna LOB" },
    { "db_recSegmentSettings_segment_type", "Tipo di segmento" },
    { "db_recSegmentSettings_tablespace", "Tablespace" },
    { "db_recSegmentSettings_problem_code", "Problema" },

    /* Data Guard Metrics */

    { "dg", "Data Guard" },
    { "dg_name", "Nome" },

    { "dg_dnr1", "Dati non ricevuti (log)" },
    { "dg_dna1", "Dati non applicati (log)" },
    { "dg_status", "Stato Data Guard" },

    { "dg_dnr2", "Dati non ricevuti (MB)" },
    { "dg_dna2", "Dati non applicati (MB)" },

    /* Database Resource Usage Metrics */

    { "resource_usage", "Limiti database" },
    { "lock_usage_name", "Utilizzo limite lock (%)" },
    { "process_usage", "Utilizzo limite processi (%)" },
    { "session_usage", "Utilizzo limite sessioni (%)" },
    { "user_limit", "Utilizzo limite utenti (%)" },

    /* Deferred Trans Metrics */

    { "deferredTrans_count", "Transazioni differite" },

    { "errortrans_error", "Conteggio errori transazioni differite" },
    { "deftrans_count_name", "Conteggio transazioni differite" },

    /* Alert Log Metrics */

    { "alertLog", "Alert log" },
    { "alertLog_timeLine", "Numero ora/riga" },
    { "alertLog_genericErrStack", "Errore dell'alert log - Generico" },
    { "alertLog_archiveHungErrStack", "Errore dell'alert log - Archiver sospeso" },
    { "alertLog_blockCorruptErrStack", "Errore dell'alert log - Blocco dati danneggiato" },
    { "alertLog_sessTerminateErrStack", "Errore dell'alert log - Sessione terminata" },
    { "alertLog_traceFileName", "Errore dell'alert log - File di trace" },
    { "alertLog_fileName", "Nome alert log" },
    { "alertLogStatus", "Stato degli errori dell'alert log" },
    { "alertLogStatus_genericErrors", "Stato degli errori dell'alert log - Generico" },
    { "alertLogStatus_archiveHungErrors", "Stato degli errori dell'alert log - Archiver sospeso" },
    { "alertLogStatus_blockCorruptErrors", "Stato degli errori dell'alert log - Blocco dati danneggiato" },
    { "alertLogStatus_sessTerminateErrors", "Stato degli errori dell'alert log - Sessione terminata" },
    { "alertLogContent", "Contenuto dell'alert log" },
    { "alertLog_content", "Contenuto" },

    /* Block Locks Metrics */

    { "userBlock", "Blocco utente" },
    { "userBlock_blocking_sid", "ID sessioni di blocco" },
    { "userBlock_count", "Conteggio sessioni di blocco" },

    /* User Audit Metrics */

    { "user_audit", "Audit utente" },
    { "userAudit_username", "Utente sottoposto a audit" },
    { "userAudit_machine", "Host utente sottoposto a audit" },
    { "userAudit_session_count", "Conteggio sessioni utente sottoposte ad audit" },
    { "userAudit_username_machine", "Username_Machine" },

    /* mgmt_sql_summary metrics */

    { "mgmt_sql_summary", "mgmt_sql_summary" },
    { "mgmt_sql_summary_snap_id", "ID snap" },
    { "mgmt_sql_summary_collection_timestamp", "Indicatore orario raccolta" },
    { "mgmt_sql_summary_sql", "Istruzione SQL" },
    { "mgmt_sql_summary_piece", "Piece" },
    { "mgmt_sql_summary_sharableMem", "Memoria condivisibile" },
    { "mgmt_sql_summary_sorts", "Ordinamenti" },
    { "mgmt_sql_summary_mod", "Modulo" },
    { "mgmt_sql_summary_loadedVers", "Versioni caricate" },
    { "mgmt_sql_summary_executions", "Esecuzioni" },
    { "mgmt_sql_summary_loads", "Caricamenti" },
    { "mgmt_sql_summary_invalidations", "Annullamenti convalide" },
    { "mgmt_sql_summary_parseCalls", "Chiamate di analisi" },
    { "mgmt_sql_summary_diskReads", "Letture disco" },
    { "mgmt_sql_summary_bufferGets", "Richieste buffer" },
    { "mgmt_sql_summary_rowsProc", "Righe elaborate" },
    { "mgmt_sql_summary_cmdType", "Tipo di comando" },
    { "mgmt_sql_summary_address", "Indirizzo" },
    { "mgmt_sql_summary_hashValue", "Valore hash" },
    { "mgmt_sql_summary_versionCount", "Conteggio versioni SQL" },
    { "mgmt_sql_summary_cpuTime", "Tempo CPU" },
    { "mgmt_sql_summary_elapsedTime", "Tempo trascorso" },
    { "mgmt_sql_summary_outlineSid", "SID outline" },
    { "mgmt_sql_summary_outlineCat", "Categoria outline" },
    { "mgmt_sql_summary_planId", "Valore hash piano" },
    { "mgmt_sql_summary_optimizerMode", "Modalit\u00E0 Optmizer" },
    { "mgmt_sql_summary_optimizerCost", "Costo Optimizer" },

    /* mgmt_sql_plan metrics */

    { "mgmt_sql_plan", "mgmt_sql_plan" },
    { "mgmt_sql_plan_snap_id", "ID snap" },
    { "mgmt_sql_plan_collection_timestamp", "Indicatore orario raccolta" },
    { "mgmt_sql_plan_planId", "Valore hash piano" },
    { "mgmt_sql_plan_xpOperation", "Operazione explain plan" },
    { "mgmt_sql_plan_xpOptions", "Opzioni explain plan" },
    { "mgmt_sql_plan_xpObjectNode", "Nodo oggetto explain plan" },
    { "mgmt_sql_plan_xpObjectOwner", "Proprietario oggetto explain plan" },
    { "mgmt_sql_plan_xpObjectName", "Nome oggetto explain plan" },
    { "mgmt_sql_plan_xpOptimizer", "Modalit\u00E0 optimizer explain plan" },
    { "mgmt_sql_plan_xpId", "ID explain plan" },
    { "mgmt_sql_plan_xpParentId", "ID padre explain plan" },
    { "mgmt_sql_plan_xpPosition", "Posizione explain plan" },
    { "mgmt_sql_plan_xpCost", "Costo explain plan" },
    { "mgmt_sql_plan_xpCardinality", "Cardinalit\u00E0 explain plan" },
    { "mgmt_sql_plan_xpBytes", "Byte explain plan" },
    { "mgmt_sql_plan_xpOtherTag", "Altra tag explain plan" },
    { "mgmt_sql_plan_xpPartitionStart", "Avvio partizione explain plan" },
    { "mgmt_sql_plan_xpPartitionStop", "Arresto partizione explain plan" },
    { "mgmt_sql_plan_xpPartitionId", "ID partizione explain plan" },
    { "mgmt_sql_plan_xpOther", "Altro explain plan" },
    { "mgmt_sql_plan_xpDistribution", "Distribuzione explain plan" },
    { "mgmt_sql_plan_xpCPUCost", "Costo CPU explain plan" },
    { "mgmt_sql_plan_xpIOCost", "Costo I/O explain plan" },
    { "mgmt_sql_plan_xpTempSpace", "Spazio temporaneo explain plan" },
    { "mgmt_sql_plan_xpObject_num", "Numero oggetto explain plan" },
    { "mgmt_sql_plan_xpDepth", "Profondit\u00E0 explain plan" },
    { "mgmt_sql_plan_address", "Indirizzo" },
    { "mgmt_sql_plan_hashValue", "Valore hash" },

    /* Feature usage metrics */

    { "db_FeatureUsage", "Uso funzione" },
    { "db_FeatureUsage_database_name", "DBID" },
    { "db_FeatureUsage_feature_name", "Nome funzione" },
    { "db_FeatureUsage_currently_used", "Attualmente usato" },
    { "db_FeatureUsage_detected_usages", "Usi rilevati" },
    { "db_FeatureUsage_first_usage_date", "Data primo utilizzo" },
    { "db_FeatureUsage_last_usage_date", "Data ultimo utilizzo" },
    { "db_FeatureUsage_version", "Versione" },
    { "db_FeatureUsage_last_sample_date", "Data ultimo campione" },
    { "db_FeatureUsage_last_sample_period", "Periodo ultimo campione" },
    { "db_FeatureUsage_total_samples", "Campioni totali" },
    { "db_FeatureUsage_aux_count", "Conteggio" },
    { "db_FeatureUsage_description", "Descrizione" },

    /* mgmt_db_dbNInstanceInfo metrics */

    { "db_dbNInstanceInfo", "mgmt_db_dbNInstanceInfo" },
    { "db_dbNInstanceInfo_database_name", "Nome DB" },
    { "db_dbNInstanceInfo_global_name", "Nome globale" },
    { "db_dbNInstanceInfo_banner", "Versione DB" },
    { "db_dbNInstanceInfo_host_name", "Nome host" },
    { "db_dbNInstanceInfo_instance_name", "Nome istanza" },
    { "db_dbNInstanceInfo_startup_time", "Ora di avvio dell'istanza" },
    { "db_dbNInstanceInfo_logins", "Modalit\u00E0 limitata" },
    { "db_dbNInstanceInfo_log_mode", "Modalit\u00E0 di log" },
    { "db_dbNInstanceInfo_open_mode", "Modalit\u00E0 di sola lettura" },

    /* mgmt_db_init_params metrics */

    { "db_init_params", "mgmt_db_init_params" },
    { "db_init_params_name", "Nome" },
    { "db_init_params_value", "Valore" },
    { "db_init_params_isdefault", "Predefinito" },

    /* mgmt_db_redoLogs metrics */

    { "db_redoLogs", "mgmt_db_redoLogs" },
    { "db_redoLogs_group_num", "Gruppo" },
    { "db_redoLogs_status", "Stato" },
    { "db_redoLogs_members", "Membri" },
    { "db_redoLogs_file_name", "Nome file" },
    { "db_redoLogs_archived", "Archiviato" },
    { "db_redoLogs_logsize", "Dimensione log" },
    { "db_redoLogs_sequence_num", "Numero sequenza" },
    { "db_redoLogs_first_change", "Prima modifica" },

    /* mgmt_db_datafiles metrics */

    { "db_datafiles", "mgmt_db_datafiles" },
    { "db_datafiles_name", "Nome file di dati" },
    { "db_datafiles_status", "Stato" },
    { "db_datafiles_tablespace_name", "Tablespace" },
    { "db_datafiles_file_size", "Dimensione file" },
    { "db_datafiles_autoextensible", "Estensione automatica" },
    { "db_datafiles_increment_by", "Incrementa di" },
    { "db_datafiles_max_file_size", "Dimensione massima file" },

    /* mgmt_db_tablespaces metrics */

    { "db_tablespaces", "mgmt_db_tablespaces" },
    { "db_tablespaces_name", "Nome tablespace" },
    { "db_tablespaces_status", "Stato" },
    { "db_tablespaces_contents", "Tipo" },
    { "db_tablespaces_extent_management", "Gestione degli extent" },
    { "db_tablespaces_allocation_type", "Tipo di allocazione" },
    { "db_tablespaces_logging", "Log" },
    { "db_tablespaces_tablespace_size", "Dimensione" },
    { "db_tablespaces_initial_ext_size", "Dimensione extent iniziale" },
    { "db_tablespaces_next_extent", "NEXT EXTENT" },
    { "db_tablespaces_increment_by", "Incrementa di" },
    { "db_tablespaces_max_extents", "MAX EXTENTS" },

    /* mgmt_db_controlfiles metrics */

    { "db_controlfiles", "mgmt_db_controlfiles" },
    { "db_controlfiles_file_name", "Nome file" },
    { "db_controlfiles_status", "Stato" },
    { "db_controlfiles_creation_date", "Data creazione" },
    { "db_controlfiles_sequence_num", "Numero sequenza" },
    { "db_controlfiles_change_num", "Numero modifica" },
    { "db_controlfiles_mod_date", "Data di modifica" },

    /* mgmt_db_rollback_segs metrics */

    { "db_rollback_segs", "mgmt_db_rollback_segs" },
    { "db_rollback_segs_rollname", "Nome" },
    { "db_rollback_segs_status", "Stato" },
    { "db_rollback_segs_tablespace_name", "Nome tablespace" },
    { "db_rollback_segs_extents", "Extents" },
    { "db_rollback_segs_rollsize", "Size" },
    { "db_rollback_segs_initial_size", "Initial Size" },
    { "db_rollback_segs_next_size", "Next Size" },
    { "db_rollback_segs_maximum_size", "Maximum Size" },
    { "db_rollback_segs_minimum_extents", "Minimum Extents" },
    { "db_rollback_segs_pct_increase", "Pct Increase" },
    { "db_rollback_segs_optsize", "Optsize" },
    { "db_rollback_segs_aveactive", "Aveactive" },
    { "db_rollback_segs_wraps", "Wraps" },
    { "db_rollback_segs_shrinks", "Shrinks" },
    { "db_rollback_segs_aveshrink", "Aveshrink" },
    { "db_rollback_segs_hwmsize", "Hwmsize" },

    /* mgmt_db_sga metrics */

    { "db_sga", "mgmt_db_sga" },
    { "db_sga_sganame", "Nome SGA" },
    { "db_sga_sgasize", "Dimensione" },

    /* mgmt_db_license metrics */

    { "db_license", "mgmt_db_license" },
    { "db_license_sessions_max", "Numero massimo di sessioni" },
    { "db_license_sessions_warning", "Sessioni di avvertenza" },
    { "db_license_sessions_current", "Sessioni correnti" },
    { "db_license_sessions_highwater", "Sessioni highwater" },
    { "db_license_users_max", "Numero massimo di utenti" },

    /* mgmt_ha_info metrics */

    { "ha_info", "mgmt_ha_info" },
    { "db_ha_dbid", "ID database" },
    { "db_ha_force_logging", "FORCE LOGGING" },
    { "db_ha_database_role", "Ruolo del database" },
    { "db_ha_flashback_on", "Flashback attivato" },

    /* mgmt_ha_init_params metrics */

    { "ha_init_params", "mgmt_ha_init_params" },
    { "ha_init_params_name", "Nome" },
    { "ha_init_params_value", "Valore" },

    /* mgmt_ha_files metrics */

    { "ha_files", "mgmt_ha_files" },
    { "ha_files_type", "Nome tipo di file" },
    { "ha_files_size", "Dimensione totale" },

    /* mgmt_ha_backup metrics */

    { "ha_backup", "mgmt_ha_backup" },
    { "ha_backup_end_time", "Ora di fine" },
    { "ha_backup_status", "Stato" },

    /* mgmt_ha_mttr metrics */

    { "ha_mttr", "mgmt_ha_mttr" },
    { "ha_mttr_estimated_mttr", "MTTR stimato" },

    /* mgmt_ha_rman_config metrics */

    { "ha_rman_config", "mgmt_ha_rman_config" },
    { "ha_rman_config_name", "Nome" },
    { "ha_rman_config_value", "Valore" },

    /* Invalid Objects Metrics */

    { "invalid_objects", "Oggetti non validi per schema" },
    { "invalid_objects_owner", "Proprietario oggetto non valido" },
    { "invalid_objects_count", "Conteggio oggetti non validi del proprietario" },
    { "all_invalid_objects", "Oggetti non validi" },
    { "all_invalid_objects_total_count", "Conteggio totale oggetti non validi" },

    /* Database Job Status Metrics */

    { "dbjob_status", "Stato job di database" },
    { "dbjob_status_broken", "Conteggio job interrotti" },
    { "dbjob_status_failed", "Conteggio job non riusciti" },

    /* Suspended Session Metrics */

    { "suspended_session", "Sessione sospesa" },
    { "suspended_session_count", "Conteggio sessioni sospese" },

    /* Wait for Event Count Metrics */

    { "wait_sess", "Attesa per conteggio sessioni" },
    { "wait_sess_event", "Evento di attesa" },
    { "wait_sess_count", "Sessione in attesa del conteggio eventi" },

    /* Sessions In Wait Metrics */

    { "sessions_in_wait", "Sessioni di sistema in attesa" },
    { "sessions_in_wait_total_count", "Conteggio sessioni in attesa" },
    { "sessions_in_wait_total_count_short", "Sessioni in attesa" },

    /* Global Cache Statistics */

    { "global_cache", "Statistiche cache globale" },
    { "global_cache_blocks_lost", "Blocchi cache globale perduti" },
    { "global_cache_blocks_corrupt", "Blocchi cache globale danneggiati" },
    { "global_cache_converts_cs", "Tempo medio conversione cache globale (centisecondi)" },
    { "global_cache_cr_request_cs", "Tempo medio richiesta di blocco CR cache globale (centisecondi)" },
    { "global_cache_current_request_cs", "Tempo medio richiesta di blocco corrente cache globale (centisecondi)" },
    { "global_cache_gets_cs", "Tempo medio richiesta cache globale (centisecondi)" },

    /* Segment Performance Metrics */

    { "stgPerf", "Risultati dei segmenti" },

    /* HDM Findings Metrics */

    { "hdm_findings_1", "Risultati HDM pi\u00F9 recenti" },
    { "latest_hdm_findings_task_id", "ID task" },
    { "latest_hdm_findings_finding_id", "ID risultato" },
    { "latest_hdm_findings_rec_type", "Tipo di suggerimento" },
    { "latest_hdm_findings_rec_count", "Conteggio suggerimenti" },
    { "latest_hdm_findings_impact_pct", "Impatto (%)" },
    { "latest_hdm_findings_message", "Messaggio risultati" },
    { "latest_hdm_findings_start_time", "Ora di inizio" },
    { "latest_hdm_findings_end_time", "Ora di fine" },

    /* Latest HDM Metric Helper Metrics */

    { "latest_hdm_metric_helper", "latest_hdm_metric_helper" },
    { "mgmt_db_hdm_metric_helper_task_available", "Task disponibile" },

    /* Time Series Metrics */

    { "time_series_time", "Ora" },

    /* More Throughput Metrics */

    { "instance_throughput_physreadsdir_ps", "Letture fisiche dirette (al secondo)" },
    { "instance_throughput_physreadsdir_pt", "Letture fisiche dirette (per transazione)" },
    { "instance_throughput_physwritesdir_ps", "Scritture fisiche dirette (al secondo)" },
    { "instance_throughput_physwritesdir_pt", "Scritture fisiche dirette (per transazione)" },
    { "instance_throughput_physreadslob_ps", "LOB letture fisiche dirette (al secondo)" },
    { "instance_throughput_physreadslob_pt", "LOB letture fisiche dirette (per transazione)" },
    { "instance_throughput_physwriteslob_ps", "LOB scritture fisiche dirette (al secondo)" },
    { "instance_throughput_physwriteslob_pt", "LOB scritture fisiche dirette (per transazione)" },
    { "instance_throughput_opncurs_ps", "Cursori aperti (al secondo)" },
    { "instance_throughput_opncurs_pt", "Cursori aperti (per transazione)" },
    { "instance_throughput_bgcheckpoints_ps", "Checkpoint BG (al secondo)" },
    { "instance_throughput_tabscansall_ps", "Totale scansioni tabella (al secondo)" },
    { "instance_throughput_tabscansall_pt", "Totale scansioni tabella (per transazione)" },
    { "instance_throughput_indxscansfull_pt", "Scansioni complete indice (per transazione)" },
    { "instance_throughput_indxscansfull_ps", "Scansioni complete indice (al secondo)" },
    { "instance_throughput_indxscanstotal_ps", "Totale scansioni indice (al secondo)" },
    { "instance_throughput_indxscanstotal_pt", "Totale scansioni indice (per transazione)" },
    { "instance_throughput_failedparses_ps", "Conteggio analisi non riuscite (al secondo)" },
    { "instance_throughput_failedparses_pt", "Conteggio analisi non riuscite (per transazione)" },
    { "instance_throughput_enqtimeouts_ps", "Timeout inserimento nella coda (al secondo)" },
    { "instance_throughput_enqtimeouts_pt", "Timeout inserimento nella coda (per transazione)" },
    { "instance_throughput_enqwaits_ps", "Attese inserimento nella coda (al secondo)" },
    { "instance_throughput_enqwaits_pt", "Attese inserimento nella coda (per transazione)" },
    { "instance_throughput_enqdeadlocks_ps", "Deadlock inserimento nella coda (al secondo)" },
    { "instance_throughput_enqdeadlocks_pt", "Deadlock inserimento nella coda (per transazione)" },
    { "instance_throughput_enqreqs_ps", "Richieste di inserimento nella coda (al secondo)" },
    { "instance_throughput_enqreqs_pt", "Richieste di inserimento nella coda (per transazione)" },
    { "instance_throughput_dbblkgets_ps", "Richieste su blocchi di database (al secondo)" },
    { "instance_throughput_dbblkgets_pt", "Richieste su blocchi di database (per transazione)" },
    { "instance_throughput_consistentreadgets_ps", "Richieste di letture coerenti (al secondo)" },
    { "instance_throughput_consistentreadgets_pt", "Richieste di letture coerenti (per transazione)" },
    { "instance_throughput_dbblkchanges_ps", "Modifiche ai blocchi di database (al secondo)" },
    { "instance_throughput_dbblkchanges_pt", "Modifiche ai blocchi di database (per transazione)" },
    { "instance_throughput_consistentreadchanges_ps", "Modifiche alle letture coerenti (al secondo)" },
    { "instance_throughput_consistentreadchanges_pt", "Modifiche alle letture coerenti (per transazione)" },
    { "instance_throughput_crblks_ps", "Blocchi di letture coerenti creati (al secondo)" },
    { "instance_throughput_crblks_pt", "Blocchi di letture coerenti creati (per transazione)" },
    { "instance_throughput_crundorecs_pt", "Undo record di letture coerenti applicati (per transazione)" },
    { "instance_throughput_userrollbackundorec_ps", "Undo record dei rollback utente applicati (al secondo)" },
    { "instance_throughput_userrollbackundorec_pt", "Undo record dei rollback utente applicati (per transazione)" },
    { "instance_throughput_leafnodesplits_ps", "Divisioni nodo foglia (al secondo)" },
    { "instance_throughput_leafnodesplits_pt", "Divisioni nodo foglia (per transazione)" },
    { "instance_throughput_branchnodesplits_ps", "Divisioni nodo del ramo (al secondo)" },
    { "instance_throughput_branchnodesplits_pt", "Divisioni nodo del ramo (per transazione)" },
    { "instance_throughput_crundorecs_ps", "Undo record di letture coerenti applicati (al secondo)" },

    /* Database File */

    { "file", "File di database" },
    { "file_name", "Nome file" },
    { "file_read_cs", "Tempo medio di lettura file (centisecondi)" },
    { "file_write_cs", "Tempo medio di scrittura file (centisecondi)" },

    /* Database Service */

    { "service", "Servizi di database" },
    { "service_name", "Nome servizio" },
    { "service_elapsed_cs", "Tempo di risposta del servizio (per chiamata utente) (microsecondi)" },
    { "service_cpu_cs", "Tempo CPU del servizio (per chiamata utente) (microsecondi)" },

    /* System Response Time Per Call */

    { "system_response_time_per_call", "Tempo di risposta del sistema per chiamata" },
    { "system_response_time_per_call_time_cs", "Tempo di risposta del sistema (centisecondi)" },

    /* Others */

    { "logons", "Conteggio collegamenti correnti" },
    { "opencursors", "Conteggio cursori aperti correnti" },

    /* More Instance Efficiency Metrics */

    { "instance_efficiency_cursor_hit_pct", "Accesso alla cursor cache (%)" },
    { "instance_efficiency_cpu_usage_ps", "Utilizzo CPU (al secondo)" },
    { "instance_efficiency_cpuusage_pt", "Utilizzo CPU (per transazione)" },
    { "instance_efficiency_pxdwngrd25_ps", "Esecuzione parallela ridotta del 25% o di una percentuale maggiore (al secondo)" },
    { "instance_efficiency_pxdwngrd25_pt", "Esecuzione parallela ridotta del 25% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd25_ps_sht", "Esec. parallela ridotta del 25% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd50_ps", "Esecuzione parallela ridotta del 50% o di una percentuale maggiore (al secondo)" },
    { "instance_efficiency_pxdwngrd50_pt", "Esecuzione parallela ridotta del 50% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd50_ps_sht", "Esec. parallela ridotta del 50% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd75_ps", "Esecuzione parallela ridotta del 75% o di una percentuale maggiore (al secondo)" },
    { "instance_efficiency_pxdwngrd75_pt", "Esecuzione parallela ridotta del 75% o di una percentuale maggiore (per transazione)" },
    { "instance_efficiency_pxdwngrd75_ps_sht", "Esec. parallela ridotta del 75% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd99_ps", "Esecuzione parallela ridotta (al secondo)" },
    { "instance_efficiency_pxdwngrd99_pt", "Esecuzione parallela ridotta (per transazione)" },
    { "instance_efficiency_pxdwngrd_ps", "Esecuzione parallela ridotta (al secondo)" },
    { "instance_efficiency_pxdwngrd_ps_sht", "Esec. parallela ridotta (al sec)" },
    { "instance_efficiency_pxdwngrdserial_ps", "Esecuzione parallela ridotta a seriale (al secondo)" },
    { "instance_efficiency_pxdwngrdserial_ps_sht", "Esec. parallela ridotta a seriale (al sec)" },
    { "instance_efficiency_pxdwngrdserial_pt", "Esecuzione parallela ridotta a seriale (per transazione)" },
    { "instance_efficiency_pxdwngrdserial_pt_sht", "Esec. parallela ridotta a seriale (per trans)" },
    { "instance_efficiency_cpu_time_pct", "Tempo CPU del database (%)" },
    { "instance_efficiency_response_time_pt", "Tempo di risposta (per transazione)" },
    { "instance_efficiency_libcache_miss_pct", "Richieste di accesso non riuscite alla library cache (%)" },
    { "instance_efficiency_pgacachehit_pct", "Accesso alla PGA cache (%)" },
    { "instance_efficiency_dictionarymiss_pct", "Richieste di accesso non riuscite alla row cache (%)" },

    /* Wait_Sess_Cls metrics */

    { "wait_sess_cls", "Attese per classe di attesa" },
    { "wait_sess_cls_class", "Classe di attesa" },
    { "wait_sess_cls_count", "Numero di sessioni in attesa" },
    { "wait_sess_cls_wait_cs", "Conteggio totale attese (EvtCl) (centisecondi)" },
    { "wait_sess_cls_avg_users", "Conteggio media utenti in attesa" },
    { "wait_sess_cls_dbtime_pct", "Tempo del database trascorso in attesa (%)" },

    /* Suspended Session metrics */

    { "Suspended_Session", "Sessione sospesa" },
    { "Suspended_Session_Object_Causing", "Oggetto causa" },
    { "Suspended_Session_Tablespace", "Sessione sospesa per la limitazione della tablespace" },
    { "Suspended_Session_Rollback_Segment", "Sessione sospesa per la limitazione del segmento di rollback" },
    { "Suspended_Session_Data_Object", "Sessione sospesa per la limitazione dell'oggetto dati" },
    { "Suspended_Session_Quota", "Sessione sospesa per la limitazione della quota" },

    /* Recovery Area metrics */

    { "Recovery_Area", "Area di recupero" },
    { "Recovery_Area_Recovery_Area", "Area di recupero" },
    { "Recovery_Area_Free_Space", "Spazio libero dell'area di recupero (%)" },

    /* Snap Shot Too Old metrics */

    { "Snap_Shot_Too_Old", "Snapshot troppo vecchio" },
    { "Snap_Shot_Too_Old_Object_Causing", "Oggetto causa" },
    { "Snap_Shot_Too_Old_Tablespace", "Snapshot troppo vecchio a causa del limite della tablespace" },
    { "Snap_Shot_Too_Old_Rollback_Segment", "Snapshot troppo vecchio a causa del limite del segmento di rollback" },

    /* Alert Library Messages */

    { "Response_Status_alertmessage", "Connessione al database non riuscita: {0}." },
    { "Response_Status_alertmessage_clear", "CANCELLATO - Connessione al database non riuscita: {0}." },
    { "Response_userLogon_alertmessage", "Il tempo di collegamento utente \u00E8 di {0} msec." },
    { "Response_userLogon_alertmessage_clear", "CANCELLATO - Il tempo di collegamento utente \u00E8 di {0} msec." },
    { "Response_state_alertmessage", "Lo stato del database \u00E8 {0}." },
    { "Response_state_alertmessage_clear", "CANCELLATO - Lo stato del database \u00E8 {0}." },
    { "sql_response_time_alertmessage", "Il tempo di risposta SQL \u00E8 il {0}% della baseline." },
    { "sql_response_time_alertmessage_clear", "CANCELLATO - IL tempo di risposta SQL \u00E8 il {0}% della baseline." },
    { "inst_thruput_transactions_ps_alertmessage", "La frequenza delle transazioni \u00E8 di {0}/sec." },
    { "inst_thruput_transactions_ps_alertmessage_clear", "CANCELLATO - La frequenza delle transazioni \u00E8 di {0}/sec." },
    { "inst_thruput_physreads_ps_alertmessage", "Le letture fisiche sono {0}/sec." },
    { "inst_thruput_physreads_ps_alertmessage_clear", "CANCELLATO - Le letture fisiche sono {0}/sec." },
    { "inst_thruput_physreads_pt_alertmessage", "Le letture fisiche sono {0}/transazione." },
    { "inst_thruput_physreads_pt_alertmessage_clear", "CANCELLATO - Le letture fisiche sono {0}/transazione." },
    { "inst_thruput_physwrites_ps_alertmessage", "Le scritture fisiche sono {0}/sec." },
    { "inst_thruput_physwrites_ps_alertmessage_clear", "CANCELLATO - Le scritture fisiche sono {0}/sec." },
    { "inst_thruput_physwrites_pt_alertmessage", "Le scritture fisiche sono {0}/transazione." },
    { "inst_thruput_physwrites_pt_alertmessage_clear", "CANCELLATO - Le scritture fisiche sono {0}/transazione." },
    { "inst_thruput_redosize_ps_alertmessage", "I redo generati sono {0}/sec." },
    { "inst_thruput_redosize_ps_alertmessage_clear", "CANCELLATO - I redo generati sono {0}/sec." },
    { "inst_thruput_redosize_pt_alertmessage", "I redo generati sono {0}/transazione" },
    { "inst_thruput_redosize_pt_alertmessage_clear", "CANCELLATO - I redo generati sono {0}/transazione." },
    { "inst_thruput_logons_ps_alertmessage", "La frequenza dei collegamenti cumulativi \u00E8 di {0}/sec." },
    { "inst_thruput_logons_ps_alertmessage_clear", "CANCELLATO - La frequenza dei collegamenti cumulativi \u00E8 di {0}/sec." },
    { "inst_thruput_logons_pt_alertmessage", "La frequenza dei collegamenti cumulativi \u00E8 di {0}/transazione" },
    { "inst_thruput_logons_pt_alertmessage_clear", "CANCELLATO - La frequenza dei collegamenti cumulativi \u00E8 di {0}/transazione." },
    { "inst_thruput_commits_ps_alertmessage", "La frequenza dei commit utente \u00E8 di {0}/sec." },
    { "inst_thruput_commits_ps_alertmessage_clear", "CANCELLATO - La frequenza dei commit utente \u00E8 di {0}/sec." },
    { "inst_thruput_commits_pt_alertmessage", "La frequenza dei commit utente \u00E8 di {0}/transazione." },
    { "inst_thruput_commits_pt_alertmessage_clear", "CANCELLATO - La frequenza dei commit utente \u00E8 di {0}/transazione." },
    { "inst_thruput_rollbacks_ps_alertmessage", "La frequenza dei rollback utente \u00E8 di {0}/sec." },
    { "inst_thruput_rollbacks_ps_alertmessage_clear", "CANCELLATO - La frequenza dei rollback utente \u00E8 di {0}/sec." },
    { "inst_thruput_rollbacks_pt_alertmessage", "La frequenza dei rollback utente \u00E8 di {0}/transazione." },
    { "inst_thruput_rollbacks_pt_alertmessage_clear", "CANCELLATO - La frequenza dei rollback utente \u00E8 di {0}/transazione." },
    { "inst_thruput_usercalls_ps_alertmessage", "La frequenza delle chiamate utente \u00E8 di {0}/sec." },
    { "inst_thruput_usercalls_ps_alertmessage_clear", "CANCELLATO - La frequenza delle chiamate utente \u00E8 di {0}/sec." },
    { "inst_thruput_usercalls_pt_alertmessage", "La frequenza delle chiamate utente \u00E8 di {0}/transazione." },
    { "inst_thruput_usercalls_pt_alertmessage_clear", "CANCELLATO - La frequenza delle chiamate utente \u00E8 di {0}/transazione." },
    { "inst_thruput_recurscalls_ps_alertmessage", "La frequenza delle chiamate ricorsive \u00E8 di {0}/sec." },
    { "inst_thruput_recurscalls_ps_alertmessage_clear", "CANCELLATO - La frequenza delle chiamate ricorsive \u00E8 di {0}/sec." },
    { "inst_thruput_recurscalls_pt_alertmessage", "La frequenza delle chiamate ricorsive \u00E8 di {0}/transazione." },
    { "inst_thruput_recurscalls_pt_alertmessage_clear", "CANCELLATO - La frequenza delle chiamate ricorsive \u00E8 di {0}/transazione." },
    { "inst_thruput_logreads_ps_alertmessage", "Le letture logiche della sessione sono {0}/sec." },
    { "inst_thruput_logreads_ps_alertmessage_clear", "CANCELLATO - Le letture logiche della sessione sono {0}/sec." },
    { "inst_thruput_logreads_pt_alertmessage", "Le letture logiche della sessione sono {0}/transazione." },
    { "inst_thruput_logreads_pt_alertmessage_clear", "CANCELLATO - Le letture logiche della sessione sono {0}/transazione." },
    { "inst_thruput_dbwrcheckpoints_ps_alertmessage", "La frequenza dei checkpoint DBWR \u00E8 di {0}/sec." },
    { "inst_thruput_dbwrcheckpoints_ps_alertmessage_clear", "CANCELLATO - La frequenza dei checkpoint DBWR \u00E8 di {0}/sec." },
    { "inst_thruput_redowrites_ps_alertmessage", "La frequenza delle scritture di redo \u00E8 di {0}/sec." },
    { "inst_thruput_redowrites_ps_alertmessage_clear", "CANCELLATO - La frequenza delle scritture di redo \u00E8 di {0}/sec." },
    { "inst_thruput_redowrites_pt_alertmessage", "La frequenza delle scritture di redo \u00E8 di {0}/transazione" },
    { "inst_thruput_redowrites_pt_alertmessage_clear", "CANCELLATO - La frequenza delle scritture di redo \u00E8 di {0}/transazione." },
    { "inst_thruput_tabscanslong_ps_alertmessage", "La frequenza delle scansioni sulle tabelle lunghe \u00E8 di {0}/sec." },
    { "inst_thruput_tabscanslong_ps_alertmessage_clear", "CANCELLATO - La frequenza delle scansioni sulle tabelle lunghe \u00E8 di {0}/sec." },
    { "inst_thruput_tabscanslong_pt_alertmessage", "La frequenza delle scansioni sulle tabelle lunghe \u00E8 di {0}/transazione." },
    { "inst_thruput_tabscanslong_pt_alertmessage_clear", "CANCELLATO - La frequenza delle scansioni sulle tabelle lunghe \u00E8 di {0}/transazione." },
    { "inst_thruput_parses_ps_alertmessage", "La frequenza del totale analisi \u00E8 di {0}/sec." },
    { "inst_thruput_parses_ps_alertmessage_clear", "CANCELLATO - La frequenza del totale analisi \u00E8 di {0}/sec." },
    { "inst_thruput_parses_pt_alertmessage", "La frequenza del totale analisi \u00E8 di {0}/transazione." },
    { "inst_thruput_parses_pt_alertmessage_clear", "CANCELLATO - La frequenza del totale analisi \u00E8 di {0}/transazione." },
    { "inst_thruput_hardparses_ps_alertmessage", "La frequenza degli hard parse \u00E8 di {0}/sec." },
    { "inst_thruput_hardparses_ps_alertmessage_clear", "CANCELLATO - La frequenza degli hard parse \u00E8 di {0}/sec." },
    { "inst_thruput_hardparses_pt_alertmessage", "La frequenza degli hard parse \u00E8 di {0}/transazione." },
    { "inst_thruput_hardparses_pt_alertmessage_clear", "CANCELLATO - La frequenza degli hard parse \u00E8 di {0}/transazione." },
    { "inst_thruput_sortsdisk_ps_alertmessage", "La frequenza degli ordinamenti su disco \u00E8 di {0}/sec." },
    { "inst_thruput_sortsdisk_ps_alertmessage_clear", "CANCELLATO - La frequenza degli ordinamenti su disco \u00E8 di {0}/sec." },
    { "inst_thruput_sortsdisk_pt_alertmessage", "La frequenza degli ordinamenti su disco \u00E8 di {0}/transazione." },
    { "inst_thruput_sortsdisk_pt_alertmessage_clear", "CANCELLATO - La frequenza degli ordinamenti su disco \u00E8 di {0}/transazione." },
    { "inst_thruput_rows_psort_alertmessage", "La dimensione media degli ordinamenti \u00E8 di {0} righe." },
    { "inst_thruput_rows_psort_alertmessage_clear", "CANCELLATO - La dimensione media degli ordinamenti \u00E8 di {0} righe." },
    { "inst_thruput_executeswoparse_pct_alertmessage", "Solo il {0}% delle esecuzioni viene effettuato senza analisi." },
    { "inst_thruput_executeswoparse_pct_alertmessage_clear", "CANCELLATO - Solo il {0}% delle esecuzioni viene effettuato senza analisi." },
    { "inst_thruput_softparse_pct_alertmessage", "Solo il {0}% delle analisi \u00E8 costituito da soft parse." },
    { "inst_thruput_softparse_pct_alertmessage_clear", "CANCELLATO - Solo il {0}% delle analisi \u00E8 costituito da soft parse." },
    { "inst_thruput_usercall_pct_alertmessage", "Il {0}% delle chiamate \u00E8 costituito da chiamate utente." },
    { "inst_thruput_usercall_pct_alertmessage_clear", "CANCELLATO - Il {0}% delle chiamate \u00E8 costituito da chiamate utente." },
    { "inst_thruput_tabscanall_ps_alertmessage", "La frequenza del totale scansioni tabella \u00E8 di {0}/sec." },
    { "inst_thruput_tabscanall_ps_alertmessage_clear", "CANCELLATO - La frequenza del totale scansioni tabella \u00E8 di {0}/sec." },
    { "inst_thruput_tabscanall_pt_alertmessage", "La frequenza del totale scansioni tabella \u00E8 di {0}/transazione." },
    { "inst_thruput_tabscanall_pt_alertmessage_clear", "CANCELLATO - La frequenza del totale scansioni tabella \u00E8 di {0}/transazione." },
    { "inst_thruput_networkbytes_ps_alertmessage", "I byte trasmessi tramite SQL*Net sono {0}/sec." },
    { "inst_thruput_networkbytes_ps_alertmessage_clear", "CANCELLATO - I byte trasmessi tramite SQL*Net sono {0}/sec." },
    { "instance_efficiency_bufcachehit_pct_alertmessage", "La percentuale delle corrispondenze trovate nella buffer cache \u00E8 {0}%." },
    { "instance_efficiency_bufcachehit_pct_alertmessage_clear", "CANCELLATO - La percentuale delle corrispondenze trovate nella buffer cache \u00E8 {0}%." },
    { "instance_efficiency_libcache_hit_pct_alertmessage", "La percentuale delle corrispondenze trovate nella library cache \u00E8 {0}%." },
    { "instance_efficiency_libcache_hit_pct_alertmessage_clear", "CANCELLATO - La percentuale delle corrispondenze trovate nella library cache \u00E8 {0}%." },
    { "instance_efficiency_dictionaryhit_pct_alertmessage", "La percentuale delle corrispondenze trovate nel dizionario dati \u00E8 {0}%." },
    { "instance_efficiency_dictionaryhit_pct_alertmessage_clear", "CANCELLATO - La percentuale delle corrispondenze trovate nel dizionario dati \u00E8 {0}%." },
    { "instance_efficiency_inmem_sort_pct_alertmessage", "Il {0}% degli ordinamenti viene eseguito nella memoria." },
    { "instance_efficiency_inmem_sort_pct_alertmessage_clear", "CANCELLATO - Il {0}% degli ordinamenti viene eseguito nella memoria." },
    { "instance_eff_redologalloc_hit_pct_alertmessage", "La percentuale di corrispondenze all''allocazione di redo log \u00E8 {0}%." },
    { "instance_eff_redologalloc_hit_pct_alertmessage_clear", "CANCELLATO - La percentuale di corrispondenze all''allocazione di redo log \u00E8 {0}%." },
    { "wait_pcts_local_write_wait_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''local write wait''." },
    { "wait_pcts_local_write_wait_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''local write wait''." },
    { "wait_pcts_net_reset_to_client_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net break/reset to client''." },
    { "wait_pcts_net_reset_to_client_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net break/reset to client''." },
    { "wait_pcts_net_reset_to_dblink_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net break/reset to dblink'' ." },
    { "wait_pcts_net_reset_to_dblink_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net break/reset to dblink''." },
    { "wait_pcts_enqueue_dml_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: DML - contention''." },
    { "wait_pcts_enqueue_dml_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: DML - contention''." },
    { "wait_pcts_enqueue_row_lock_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''inserimento nella coda: ''TM,TX, Transaction - row lock contention''." },
    { "wait_pcts_enqueue_row_lock_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''TM,TX, Transaction - row lock contention''." },
    { "wait_pcts_enqueue_userdef_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: UL: User-defined - contention''." },
    { "wait_pcts_enqueue_userdef_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: UL: User-defined - contention''." },
    { "wait_pcts_log_file_sync_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file sync''." },
    { "wait_pcts_log_file_sync_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file sync''." },
    { "wait_pcts_buffer_busy_waits_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''buffer busy waits''." },
    { "wait_pcts_buffer_busy_waits_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''buffer busy waits''." },
    { "wait_pcts_latch_cache_buffer_chains_pct_alertmsg", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: cache buffer chains''." },
    { "wait_pcts_latch_cache_buffer_chains_pct_alertmsg_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: cache buffer chains''." },
    { "wait_pcts_latch_library_cache_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: library cache''." },
    { "wait_pcts_latch_library_cache_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: library cache''." },
    { "wait_pcts_library_cache_load_lock_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache load lock''." },
    { "wait_pcts_library_cache_load_lock_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache load lock''." },
    { "wait_pcts_library_cache_lock_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache lock''." },
    { "wait_pcts_library_cache_lock_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache lock''." },
    { "wait_pcts_library_cache_pin_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache pin''." },
    { "wait_pcts_library_cache_pin_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''library cache pin''." },
    { "wait_pcts_pipe_put_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''pipe put''." },
    { "wait_pcts_pipe_put_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''pipe put''." },
    { "wait_pcts_row_cache_lock_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''row cache lock''." },
    { "wait_pcts_row_cache_lock_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''row cache lock''." },
    { "wait_pcts_enqueue_hw_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: HW, Segment High Water Mark - contention''." },
    { "wait_pcts_enqueue_hw_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: HW, Segment High Water Mark - contention''." },
    { "wait_pcts_enqueue_st_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: ST, Space Transaction - contention''." },
    { "wait_pcts_enqueue_st_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: ST, Space Transaction - contention''." },
    { "wait_pcts_enqueue_alloc_itl_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: TX mode 4, Transaction - allocate ITL entry''." },
    { "wait_pcts_enqueue_alloc_itl_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue: TX mode 4, Transaction - allocate ITL entry''." },
    { "wait_pcts_free_buffer_waits_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''free buffer waits''." },
    { "wait_pcts_free_buffer_waits_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''free buffer waits''." },
    { "wait_pcts_latch_redo_copy_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: redo copy''." },
    { "wait_pcts_latch_redo_copy_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: redo copy''." },
    { "wait_pcts_latch_shared_pool_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: shared pool''." },
    { "wait_pcts_latch_shared_pool_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch: shared pool''." },
    { "wait_pcts_log_buffer_space_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log buffer space''." },
    { "wait_pcts_log_buffer_space_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log buffer space''." },
    { "wait_pcts_log_file_switch_arch_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch (archiving needed)''." },
    { "wait_pcts_log_file_switch_arch_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch (archiving needed)''." },
    { "wait_pcts_log_file_switch_ckpt_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch (checkpoint complete)''." },
    { "wait_pcts_log_file_switch_ckpt_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch (checkpoint complete)''." },
    { "wait_pcts_log_file_switch_complete_pct_alertmsg", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch completion''." },
    { "wait_pcts_log_file_switch_complete_pct_alertmsg_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log file switch completion''." },
    { "wait_pcts_log_switch_arch_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log switch/archive''." },
    { "wait_pcts_log_switch_arch_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''log switch/archive''." },
    { "wait_pcts_write_complete_waits_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''write complete waits''." },
    { "wait_pcts_write_complete_waits_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''write complete waits''." },
    { "wait_pcts_net_msg_to_client_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net message to client''." },
    { "wait_pcts_net_msg_to_client_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net message to client''." },
    { "wait_pcts_net_msg_to_dblink_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net message to dblink''." },
    { "wait_pcts_net_msg_to_dblink_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net message to dblink''." },
    { "wait_pcts_net_more_from_client_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data from client''." },
    { "wait_pcts_net_more_from_client_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data from client''." },
    { "wait_pcts_net_more_from_dblink_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data from dblink''." },
    { "wait_pcts_net_more_from_dblink_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data from dblink''." },
    { "wait_pcts_net_more_to_client_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data to client''." },
    { "wait_pcts_net_more_to_client_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data to client''." },
    { "wait_pcts_net_more_to_dblink_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data to dblink''." },
    { "wait_pcts_net_more_to_dblink_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''SQL*Net more data to dblink''." },
    { "wait_pcts_db_file_scattered_read_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file scattered read''." },
    { "wait_pcts_db_file_scattered_read_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file scattered read''." },
    { "wait_pcts_db_file_sequential_read_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file sequential read''." },
    { "wait_pcts_db_file_sequential_read_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file sequential read." },
    { "wait_pcts_db_file_single_write_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file single write''." },
    { "wait_pcts_db_file_single_write_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''db file single write''." },
    { "wait_pcts_direct_path_read_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path read''." },
    { "wait_pcts_direct_path_read_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path read''." },
    { "wait_pcts_direct_path_read_lob_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path read (lob)''." },
    { "wait_pcts_direct_path_read_lob_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path read (lob)''." },
    { "wait_pcts_direct_path_write_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path write''." },
    { "wait_pcts_direct_path_write_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path write''." },
    { "wait_pcts_direct_path_write_lob_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path write (lob)'' ." },
    { "wait_pcts_direct_path_write_lob_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''direct path write (lob)''." },
    { "wait_pcts_latch_free_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch free''." },
    { "wait_pcts_latch_free_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''latch free''." },
    { "wait_pcts_enqueue_pct_alertmessage", "Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue''." },
    { "wait_pcts_enqueue_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio viene impiegato in attesa dell''evento ''enqueue''." },
    { "wait_pcts_user_wait_time_pct_alertmessage", "Il {0}% del tempo di servizio del database viene impiegato in attesa." },
    { "wait_pcts_user_wait_time_pct_alertmessage_clear", "CANCELLATO - Il {0}% del tempo di servizio del database viene impiegato in attesa." },
    { "wait_pcts_userio_wait_pct_alertmessage", "Il {0}% delle sessioni attive del database viene impiegato in attesa di I/O." },
    { "wait_pcts_userio_wait_pct_alertmessage_clear", "CANCELLATO - Il {0}% delle sessioni attive del database viene impiegato in attesa di I/O." },
    { "wait_pcts_other_wait_pct_alertmessage", "Il {0}% delle sessioni attive del database viene impiegato in attesa di altro tipo di eventi." },
    { "wait_pcts_other_wait_pct_alertmessage_clear", "CANCELLATO - Il {0}% delle sessioni attive del database viene impiegato in attesa di altro tipo di eventi." },
    { "sga_pool_wastage_shared_free_pct_alertmessage", "Il {0}% dello shared pool \u00E8 libero." },
    { "sga_pool_wastage_shared_free_pct_alertmessage_clear", "CANCELLATO - Il {0}% dello shared pool \u00E8 libero." },
    { "sga_pool_wastage_large_free_pct_alertmessage", "Il {0}% del large pool \u00E8 libero." },
    { "sga_pool_wastage_large_free_pct_alertmessage_clear", "CANCELLATO - Il {0}% del large pool \u00E8 libero." },
    { "sga_pool_wastage_java_free_pct_alertmessage", "Il {0}% di Java pool \u00E8 libero." },
    { "sga_pool_wastage_java_free_pct_alertmessage_clear", "CANCELLATO - Il {0}% di Java pool \u00E8 libero." },
    { "Database_Resource_Usage_lock_usage_alertmessage", "{0} ha raggiunto il {1}% del limite lock." },
    { "Database_Resource_Usage_lock_usage_alertmessage_clear", "CANCELLATO - {0} ha raggiunto il {1}% del limite lock." },
    { "Database_Resource_Usage_process_usage_alertmessage", "{0} ha raggiunto il {1}% del limite processi." },
    { "Database_Resource_Usage_process_usage_alertmessage_clear", "CANCELLATO - {0} ha raggiunto il {1}% del limite processi." },
    { "Database_Resource_Usage_session_usage_alertmessage", "{0} ha raggiunto il {1}% del limite sessioni." },
    { "Database_Resource_Usage_session_usage_alertmessage_clear", "CANCELLATO - {0} ha raggiunto il {1}% del limite sessioni." },
    { "Database_Resource_Usage_user_limit_alertmessage", "{0} ha raggiunto il {1}% del limite utenti." },
    { "Database_Resource_Usage_user_limit_alertmessage_clear", "CANCELLATO - {0} ha raggiunto il {1}% del limite utenti." },
    { "alertLog_genericErrStack_alertmessage", "Stack degli errori ORA ({0}) inserito in {1}." },
    { "alertLog_genericErrStack_alertmessage_clear", "CANCELLATO - Stack degli errori ORA ({0}) inserito in {1}." },
    { "alertLog_archiveHungErrStack_alertmessage", "L''Archiver \u00E8 sospeso al numero di ora/riga: {0}." },
    { "alertLog_archiveHungErrStack_alertmessage_clear", "CANCELLATO - L''Archiver \u00E8 sospeso al numero di ora/riga: {0}." },
    { "alertLog_blockCorruptErrStack_alertmessage", "Un blocco di dati \u00E8 stato danneggiato al numero di ora/riga: {0}." },
    { "alertLog_blockCorruptErrStack_alertmessage_clear", "CANCELLATO - Un blocco di dati \u00E8 stato danneggiato al numero di ora/riga: {0}." },
    { "alertLog_sessTerminateErrStack_alertmessage", "Una sessione \u00E8 stata terminata al numero di ora/riga: {0}." },
    { "alertLog_sessTerminateErrStack_alertmessage_clear", "CANCELLATO - Una sessione \u00E8 stata terminata al numero di ora/riga: {0}." },
    { "alertLogStatus_genericErrors_alertmessage", "Nell''alert log sono stati trovati {0} tipi distinti di errori ORA." },
    { "alertLogStatus_genericErrors_alertmessage_clear", "CANCELLATO - Nell''alert log sono stati trovati {0} tipi distinti di errori ORA." },
    { "alertLogStatus_archiveHungErrors_alertmessage", "Nell'alert log sono stati trovati errori di tipo Archiver sospeso." },
    { "alertLogStatus_archiveHungErrors_alertmessage_clear", "CANCELLATO - Nell'alert log sono stati trovati errori di tipo Archiver sospeso." },
    { "alertLogStatus_blockCorruptErrors_alertmessage", "Nell'alert log sono stati trovati errori di tipo Blocco dati danneggiato." },
    { "alertLogStatus_blockCorruptErrors_alertmessage_clear", "CANCELLATO - Nell'alert log sono stati trovati errori di tipo Blocco dati danneggiato." },
    { "alertLogStatus_sessTerminateErrors_alertmessage", "Nell'alert log sono stati trovati errori di tipo Sessione terminata." },
    { "alertLogStatus_sessTerminateErrors_alertmessage_clear", "CANCELLATO - Nell'alert log sono stati trovati errori di tipo Sessione terminata." },
    { "dumpFull_dumpUsedPercent_alertmessage", "\u00C8 utilizzato il {0}% dell''area di dump {1}." },
    { "dumpFull_dumpUsedPercent_alertmessage_clear", "CANCELLATO - \u00C8 utilizzato il {0}% dell''area di dump {1}." },
    { "dumpFull_dumpAvail_alertmessage", "Nell''area di dump {1} rimangono {0} KB liberi." },
    { "dumpFull_dumpAvail_alertmessage_clear", "CANCELLATO - Nell''area di dump {1} rimangono {0} KB liberi." },
    { "archFull_archUsedPercent_alertmessage", "\u00C8 utilizzato il {0}% dell''area di archiviazione {1}." },
    { "archFull_archUsedPercent_alertmessage_clear", "CANCELLATO - \u00C8 utilizzato il {0}% dell''area di archiviazione {1}." },
    { "archFull_archAvail_alertmessage", "Nell''area di archiviazione {0} rimangono {1} KB liberi." },
    { "archFull_archAvail_alertmessage_clear", "CANCELLATO - Nell''area di archiviazione {0} rimangono {1} KB liberi." },
    { "problemTbsp_pctUsed_alertmessage", "La tablespace {0} \u00E8 utilizzata al {1}%." },
    { "problemTbsp_pctUsed_alertmessage_clear", "CANCELLATO - La tablespace {0} \u00E8 utilizzata al {1}%." },
    { "problemTbsp_bytesFree_alertmessage", "La tablespace [{0}] dispone di {1} megabyte di spazio libero" },
    { "problemTbsp_bytesFree_alertmessage_clear", "CANCELLATO - La tablespace {0} dispone di {1} megabyte di spazio libero" },
    { "problemTbsp10iDct_pctUsed_alertmessage", "La tablespace {0} \u00E8 completa al {1} %" },
    { "problemTbsp10iDct_pctUsed_alertmessage_clear", "CANCELLATO - La tablespace {0} \u00E8 completa al {1} %" },
    { "problemTbsp10iDct_bytesFree_alertmessage", "La tablespace {0} dispone di {1} megabyte di spazio libero" },
    { "problemTbsp10iDct_bytesFree_alertmessage_clear", "CANCELLATO - La tablespace {0} dispone di {1} megabyte di spazio libero" },
    { "problemSegTbsp_segsChunkSmlCnt_alertmessage", "{0} segmenti nella tablespace {1} non possono essere estesi." },
    { "problemSegTbsp_segsChunkSmlCnt_alertmessage_clear", "CANCELLATO - {0} segmenti nella tablespace {1} non possono essere estesi." },
    { "problemSegTbsp_segsMaxExtsCnt_alertmessage", "{0} segmenti nella tablespace {1} stanno raggiungendo il numero massimo di extent." },
    { "problemSegTbsp_segsMaxExtsCnt_alertmessage_clear", "CANCELLATO - {0} segmenti nella tablespace {1} stanno raggiungendo il numero massimo di extent." },
    { "dg_dnr1_alertmessage", "Il database in standby {0} non ha ricevuto gli ultimi {1} log dal database primario." },
    { "dg_dnr1_alertmessage_clear", "CANCELLATO - Il database in standby {0} non ha ricevuto gli ultimi {1} log dal database primario." },
    { "dg_dnr2_alertmessage", "Il database in standby {0} non ha ricevuto gli ultimi {1} MB di dati dal database primario." },
    { "dg_dnr2_alertmessage_clear", "CANCELLATO - Il database in standby {0} non ha ricevuto gli ultimi {1} MB di dati dal database primario." },
    { "dg_dna1_alertmessage", "Il database in standby {0} non ha applicato gli ultimi {1} log ricevuti." },
    { "dg_dna1_alertmessage_clear", "CANCELLATO - Il database in standby {0} non ha applicato gli ultimi {1} log ricevuti." },
    { "dg_dna2_alertmessage", "Il database in standby {0} non ha applicato gli ultimi {1} MB di dati ricevuti." },
    { "dg_dna2_alertmessage_clear", "CANCELLATO - Il database in standby {0} non ha applicato gli ultimi {1} MB di dati ricevuti." },
    { "dg_status_alertmessage", "Lo stato Data Guard di {0} \u00E8 {1}." },
    { "dg_status_alertmessage_clear", "CANCELLATO - Lo stato Data Guard di {0} \u00E8 {1}." },
    { "suspended_session_count_alertmessage", "{0} sessione/i sono sospese." },
    { "suspended_session_count_alertmessage_clear", "CANCELLATO - {0} sessione/i sono sospese." },
    { "DeferredTrans_errortrans_count_alertmessage", "Il numero di transazioni differite con errori \u00E8 {0}." },
    { "DeferredTrans_errortrans_count_alertmessage_clear", "CANCELLATO - Il numero di transazioni differite con errori \u00E8 {0}." },
    { "DeferredTrans_deftrans_count_alertmessage", "Il numero di transazioni differite \u00E8 {0}." },
    { "DeferredTrans_deftrans_count_alertmessage_clear", "CANCELLATO - Il numero di transazioni differite \u00E8 {0}." },
    { "UserBlock_count_alertmessage", "La sessione {0} sta bloccando {1} altre sessioni." },
    { "UserBlock_count_alertmessage_clear", "CANCELLATO - La sessione {0} sta bloccando {1} altre sessioni." },
    { "UserAudit_username_alertmessage", "L''utente {0} ha eseguito il login da {1}." },
    { "UserAudit_username_alertmessage_clear", "CANCELLATO - L''utente {0} ha eseguito il login da {1}." },
    { "invalid_objects_count_alertmessage", "{0} oggetto/i non sono validi nello schema {1}." },
    { "invalid_objects_count_alertmessage_clear", "CANCELLATO - {0} oggetto/i non sono validi nello schema {1}." },
    { "all_invalid_objects_total_count_alertmessage", "{0} oggetto/i non sono validi nel database." },
    { "all_invalid_objects_total_count_alertmessage_clear", "CANCELLATO - {0} oggetto/i non sono validi nel database." },
    { "dbjob_status_broken_alertmessage", "{0} job sono interrotti." },
    { "dbjob_status_broken_alertmessage_clear", "CANCELLATO - {0} job sono interrotti." },
    { "dbjob_status_failed_alertmessage", "{0} job non sono riusciti." },
    { "dbjob_status_failed_alertmessage_clear", "CANCELLATO - {0} job non sono riusciti." },
    { "wait_sess_count_alertmessage", "{0} sessioni sono in attesa dell''evento {1}." },
    { "wait_sess_count_alertmessage_clear", "CANCELLATO - {0} sessioni sono in attesa dell''evento {1}." },
    { "sessions_in_wait_total_count_alertmessage", "{0} sessioni sono in attesa." },
    { "sessions_in_wait_total_count_alertmessage_clear", "CANCELLATO - {0} sessioni sono in attesa." },
    { "rac_global_cache_lost_alertmessage", "Il numero totale di blocchi della cache globale perduti \u00E8 {0}." },
    { "rac_global_cache_lost_alertmessage_clear", "CANCELLATO - Il numero totale di blocchi della cache globale totale perduti \u00E8 {0}." },
    { "rac_global_cache_corrupt_alertmessage", "Il numero totale di blocchi della cache globale danneggiati \u00E8 {0}." },
    { "rac_global_cache_corrupt_alertmessage_clear", "CANCELLATO - Il numero totale di blocchi della cache globale danneggiati \u00E8 {0}." },
    { "rac_global_cache_converts_cs_alertmessage", "Il tempo di conversione della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_converts_cs_alertmessage_clear", "CANCELLATO - Il tempo di conversione della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_cr_request_cs_alertmessage", "Il tempo della richiesta di blocco CR della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_cr_request_cs_alertmessage_clear", "CANCELLATO - Il tempo della richiesta di blocco CR della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_currentgets_cs_alertmessage", "Il tempo della richiesta di blocco corrente della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_currentgets_cs_alertmessage_clear", "CANCELLATO - Il tempo della richiesta di blocco corrente della cache globale \u00E8 {0} cs." },
    { "rac_global_cache_gets_cs_alertmessage", "Il tempo delle richieste di cache globale \u00E8 {0} cs." },
    { "rac_global_cache_gets_cs_alertmessage_clear", "CANCELLATO - Il tempo delle richieste di cache globale \u00E8 {0} cs." },

    /* Short Names */

    { "wait_bottlenecks_enqueue_row_lock_pct_sht", "enqueue: TM, TX, Txn (%)" },
    { "wait_bottlenecks_enqueue_userdef_pct_sht", "enqueue: UL (%)" },
    { "wait_bottlenecks_enqueue_hw_pct_sht", "enqueue: HW Segment HWM (%)" },
    { "wait_bottlenecks_enqueue_st_pct_sht", "enqueue: ST, Space Txn (%)" },
    { "wait_bottlenecks_enqueue_alloc_itl_pct_sht", "enqueue: TX mode 4, Txn (%)" },
    { "wait_bottlenecks_log_file_switch_ckpt_pct_sht", "log file switch (ckpt complete) (%)" },

    { "alertLogStatus_blockCorruptErrors_sht", "Stato errore - Blocco dati danneggiato" },
    { "alertLogStatus_sessTerminateErrors_sht", "Stato errore - Sessione terminata" },

    { "global_cache_converts_cs_sht", "Tempo medio conversione cache globale (cs)" },
    { "global_cache_cr_request_cs_sht", "Tempo medio richiesta di blocco CR cache globale (cs)" },
    { "global_cache_current_request_cs_sht", "Tempo medio richiesta per blocco corrente cache globale (cs)" },
    { "global_cache_gets_cs_sht", "Tempo medio richiesta cache globale (cs)" },

    { "instance_throughput_physreadslob_pt_sht", "LOB letture fisiche dirette (per trans)" },
    { "instance_throughput_physwriteslob_pt_sht", "LOB scritture fisiche dirette (per trans)" },
    { "instance_throughput_consistentreadchanges_pt_sht", "Modifiche alle letture coerenti (per trans)" },
    { "instance_throughput_crblks_ps_sht", "Blocchi di letture coerenti creati (al sec)" },
    { "instance_throughput_crblks_pt_sht", "Blocchi di letture coerenti creati (per trans)" },
    { "instance_throughput_crundorecs_pt_sht", "Undo di letture coerenti applicati (per trans)" },
    { "instance_throughput_userrollbackundorec_ps_sht", "Undo dei rollback applicati (al sec)" },
    { "instance_throughput_userrollbackundorec_pt_sht", "Undo dei rollback applicati (per trans)" },
    { "instance_throughput_crundorecs_ps_sht", "Undo di letture coerenti applicati (al sec)" },

    { "instance_efficiency_pxdwngrd25_ps_sht", "Esec. parallela ridotta del 25% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "Esec. parallela ridotta del 25% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd50_ps_sht", "Esec. parallela ridotta del 50% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "Esec. parallela ridotta del 50% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd75_ps_sht", "Esec. parallela ridotta del 75% o maggiore (al sec)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "Esec. parallela ridotta del 75% o maggiore (per trans)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "Esec. parallela ridotta (al sec)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "Esec. parallela ridotta (per trans)" },
    { "instance_efficiency_pxdwngrdserial_ps_sht", "Esec. parallela ridotta a seriale (al sec)" },
    { "instance_efficiency_pxdwngrdserial_pt_sht", "Esec. parallela ridotta a seriale (per trans)" },

  };
}
