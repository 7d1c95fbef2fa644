/*
 * Supplies the Italian texts for the OC4J monitoring messages as a ListResourceBundle, a table of
 * key and text pairs that the standard ResourceBundle lookup reads. A caller asks for a key such
 * as "oc4j_pid_Pid" and gets back the Italian string, here "PID". The texts include metric names,
 * column labels, short labels, descriptions and alert messages. Alert messages come in pairs: a
 * "_clear" key gives the same text with the prefix "CANCELLATO - ". Texts with {0}, {1} and so on
 * are MessageFormat patterns, and the caller must supply one argument for each index.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class when the base name ends in "oc4jMsg" and the requested
 * locale is Italian, because the "_it" suffix is the locale part of the class name. The class has
 * no state of its own beyond the static table. If a key is not in the table, lookup moves to any
 * parent bundle in the chain, and getString throws MissingResourceException if no bundle has the
 * key.
 */
public class oc4jMsg_it extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method to load the pairs into its lookup map on the first key
   * request, not on each later one. It returns the shared static array itself, not a copy, so any
   * change made to the returned rows is seen by every instance of this class.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row must hold exactly two elements: a String key first and its text second.
   * ListResourceBundle treats the first element as the key, so swapping the two elements would
   * make every lookup miss. Many rows share the same text under different keys, for example "Nome
   * applicazione" and "Nome del predecessore"; this is allowed because only the keys have to
   * differ. In texts with arguments, an apostrophe is written doubled because MessageFormat treats
   * a single quote as the start of quoted text. For example, "L''utilizzo heap è {0} MB" formatted
   * with 512 gives "L'utilizzo heap è 512 MB". Similarly, "general_metrics_ejb_ejbMethod_active"
   * with the arguments ("A", "M", "App", 3) fills {0} through {3}: "Il numero di metodi EJB attivi
   * per l'EJB A, modulo EJB M, applicazione App è 3".
   */
  static final Object[][] contents = new Object[][]{
{ "EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} è {1}" }
,{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} è {2}" }
,{ "oracle_dms_name", "OC4J" }
,{ "dms_HTTPMachine_iprop", "Nome del computer" }
,{ "dms_useProxy_iprop", "Usa proxy predefinito?" }
,{ "dms_proxyHost_iprop", "Host proxy" }
,{ "dms_proxyPort_iprop", "Porta proxy" }
,{ "dms_OracleHome_iprop", "Percorso della Oracle home" }
,{ "dms_OPMNPort_iprop", "Numero di porta OPMN" }
,{ "dms_authRealm_iprop", "Realm per l'autorizzazione di base" }
,{ "dms_authUser_iprop", "Nome utente per l'autorizzazione di base" }
,{ "dms_authPasswd_iprop", "Password per l'autorizzazione di base" }
,{ "oc4j_version_iprop", "Versione di OC4J" }
,{ "dms_optionalProps_iprop", "Proprietà di aggregazione facoltative" }
,{ "dms_optionalPropsSm_iprop", "Proprietà di aggregazione facoltative a controllo autonomo" }
,{ "oc4j_response", "Risposta" }
,{ "oc4j_response_status", "Stato attivo/inattivo" }
,{ "oc4j_pid", "OC4J - PID" }
,{ "oc4j_pid_Pid", "PID" }
,{ "oc4j_pid_process", "Processo" }
,{ "oc4j_ResourceUsage", "Utilizzo risorse" }
,{ "oc4j_resource_cpu_component", "Utilizzo CPU (%)" }
,{ "oc4j_resource_cpu_other", "Altro utilizzo CPU (%)" }
,{ "oc4j_resource_cpu_idle", "Tempo di inattività CPU (%)" }
,{ "oc4j_resource_memory_component", "Utilizzo memoria (MB)" }
,{ "oc4j_resource_memory_total", "Memoria totale (MB)" }
,{ "oc4j_resource_memoryPercentage_component", "Utilizzo memoria (%)" }
,{ "oc4j_resource_memory_free", "Memoria libera (MB)" }
,{ "oc4j_resource_memory_other", "Altro utilizzo memoria (MB)" }
,{ "oc4j_resource_memoryPercentage_other", "Altro utilizzo memoria (%)" }
,{ "oc4j_resource_memoryPercentage_free", "Memoria libera (%)" }
,{ "jvm_resource", "Utilizzo risorse JVM" }
,{ "resource_pid", "PID della JVM" }
,{ "resource_cpu", "Utilizzo CPU (%)" }
,{ "resource_memory", "Utilizzo memoria (MB)" }
,{ "oc4j_overview", "Metriche OC4J panoramica" }
,{ "oc4j_instance_rollup_heap_value", "Istanza OC4J - Utilizzo heap (MB)" }
,{ "oc4j_instance_rollup_startTime_value", "Istanza OC4J - Ora di inizio (ms dall'epoca)" }
,{ "oc4j_instance_rollup_session_active", "Istanza OC4J - Sessioni attive" }
,{ "oc4j_instance_rollup_processRequest_active", "Istanza OC4J - Richieste attive" }
,{ "oc4j_instance_rollup_processRequest_time", "Istanza OC4J - Tempo di elaborazione richieste (secondi)" }
,{ "oc4j_instance_rollup_processRequest_throughput", "Istanza OC4J - Richieste al secondo" }
,{ "oc4j_instance_rollup_ejbMethod_active", "Metodi EJB attivi" }
,{ "oc4j_instance_rollup_ejbMethod_time_OC4J_I", "Istanza OC4J - Tempo di esecuzione metodo EJB (secondi)" }
,{ "oc4j_instance_rollup_ejbMethod_throughput", "Istanza OC4J - Frequenza di esecuzione metodo EJB (al secondo)" }
,{ "oc4j_instance_rollup_jdbcConnections_active", "Istanza OC4J - Connessioni JDBC aperte" }
,{ "oc4j_instance_rollup_jdbcConnections_total", "Istanza OC4J - Connessioni JDBC totali" }
,{ "oc4j_instance_rollup_transactions_active", "Istanza OC4J - Transazioni attive" }
,{ "oc4j_instance_rollup_transactions_committed", "Istanza OC4J - Transazioni di cui è stato eseguito il commit" }
,{ "oc4j_instance_rollup_transactions_aborted", "Istanza OC4J - Transazioni interrotte" }
,{ "oc4j_instance_rollup", "Metriche dell'istanza OC4J" }
,{ "oc4j_instance_rollup_session_active_short", "Sessioni attive" }
,{ "oc4j_instance_rollup_processRequest_active_short", "Richieste attive" }
,{ "oc4j_instance_rollup_processRequest_time_short", "Tempo richieste (sec)" }
,{ "oc4j_instance_rollup_processRequest_throughput_short", "Richieste al secondo" }
,{ "oc4j_instance_rollup_ejbMethod_active_OC4JI", "Istanza OC4J - Metodi EJB attivi" }
,{ "oc4j_instance_rollup_ejbMethod_time_short", "Tempo metodi EJB (sec)" }
,{ "oc4j_instance_rollup_ejbMethod_throughput_short", "EJB al secondo" }
,{ "oc4j_instance_rollup_jdbcConnections_active_short", "Connessioni JDBC" }
,{ "oc4j_ear_rollup", "Metriche OC4J applicazione" }
,{ "oc4j_ear_rollup_name", "Nome applicazione" }
,{ "oc4j_ear_rollup_session_active", "Applicazione - Sessioni attive" }
,{ "oc4j_ear_rollup_processRequest_active", "Applicazione - Richieste attive" }
,{ "oc4j_ear_rollup_processRequest_time", "Applicazione - Tempo di elaborazione richieste (secondi)" }
,{ "oc4j_ear_rollup_processRequest_throughput", "Applicazione - Richieste al secondo" }
,{ "oc4j_ear_rollup_ejbMethod_active", "Applicazione - Metodi EJB attivi" }
,{ "oc4j_instance_rollup_ejbMethod_time_App", "Applicazione - Tempo di esecuzione metodo EJB (secondi)" }
,{ "oc4j_ear_rollup_ejbMethod_time", "Applicazione - Frequenza di esecuzione metodo EJB (al secondo)" }
,{ "oc4j_web_module_rollup", "Metriche OC4J modulo Web" }
,{ "oc4j_web_module_rollup_name", "Nome modulo Web" }
,{ "oc4j_web_module_application_name", "Nome applicazione" }
,{ "oc4j_web_module_rollup_session_active", "Modulo Web - Sessioni attive" }
,{ "oc4j_web_module_rollup_processRequest_active", "Modulo Web - Richieste attive" }
,{ "oc4j_web_module_rollup_processRequest_time", "Modulo Web - Tempo di elaborazione richieste (secondi)" }
,{ "oc4j_web_module_rollup_processRequest_throughput", "Modulo Web - Richieste al secondo" }
,{ "oc4j_web_module_rollup_classLoad_time", "Modulo Web - Tempo di caricamento classi (secondi)" }
,{ "oc4j_web_module_rollup_client_time", "Modulo Web - Tempo client (secondi)" }
,{ "oc4j_servlet_rollup", "Metriche OC4J servlet" }
,{ "oc4j_servlet_rollup_name", "Nome servlet" }
,{ "oc4j_servlet_rollup_web_module", "Nome modulo Web" }
,{ "oc4j_servlet_rollup_application_name", "Nome applicazione" }
,{ "oc4j_servlet_rollup_service_active", "Servlet - Richieste attive" }
,{ "oc4j_servlet_rollup_service_throughput", "Servlet - Richieste al secondo" }
,{ "oc4j_servlet_rollup_service_time", "Servlet - Tempo di elaborazione client (secondi)" }
,{ "oc4j_servlet_for_instances_rollup", "Metriche servlet per le istanze OC4J" }
,{ "oc4j_servlet_for_instances_rollup_name", "Nome servlet" }
,{ "oc4j_servlet_for_instances_rollup_web_module", "Nome modulo Web" }
,{ "oc4j_servlet_for_instances_rollup_name_oc4j_ear", "Nome applicazione" }
,{ "oc4j_servlet_for_instances_rollup_instanceName", "Nome istanza OC4J" }
,{ "oc4j_servlet_for_instances_rollup_service_completed", "Servlet - Richiami" }
,{ "oc4j_servlet_for_instances_rollup_service_totalTime", "Servlet - Tempo di elaborazione totale (secondi)" }
,{ "oc4j_jsp_rollup", "Metriche OC4J JSP" }
,{ "oc4j_jsp_rollup_jsp_name", "Nome JSP" }
,{ "oc4j_jsp_rollup_web_module", "Nome modulo Web" }
,{ "oc4j_jsp_rollup_name_oc4j_ear", "Nome applicazione" }
,{ "oc4j_jsp_rollup_name_isMultiThreaded", "Multi-threaded?" }
,{ "oc4j_jsp_rollup_activeInstances_value", "JSP - Istanze attive (solo STM)" }
,{ "oc4j_jsp_rollup_availableInstances_value", "JSP - Istanze disponibili (solo STM)" }
,{ "oc4j_jsp_rollup_service_active", "JSP - Richieste attive" }
,{ "oc4j_jsp_rollup_service_throughput", "JSP - Richieste al secondo" }
,{ "oc4j_jsp_rollup_service_time", "JSP - Tempo di elaborazione client (secondi)" }
,{ "oc4j_jsps_for_instances_rollup", "Metriche JSP per le istanze OC4J" }
,{ "oc4j_jsps_for_instances_rollup_jsp_name", "Nome JSP" }
,{ "oc4j_jsps_for_instances_rollup_web_module", "Nome modulo Web" }
,{ "oc4j_jsps_for_instances_rollup_app_name", "Nome applicazione" }
,{ "oc4j_jsps_for_instances_rollup_OC4J_instanceName", "Nome istanza OC4J" }
,{ "oc4j_ejb_module_rollup", "Metriche OC4J modulo EJB" }
,{ "oc4j_ejb_module_rollup_name", "Nome modulo EJB" }
,{ "oc4j_ejb_module_rollup_app_name", "Nome applicazione" }
,{ "oc4j_ejb_module_rollup_ejbMethod_active", "Modulo EJB - Metodi attivi" }
,{ "oc4j_instance_rollup_ejbMethod_time_EJB_M", "Modulo EJB - Tempo di esecuzione metodo (secondi)" }
,{ "oc4j_ejb_module_rollup_ejbMethod_thoughput", "Modulo EJB - Frequenza di esecuzione metodo (al secondo)" }
,{ "oc4j_ejb_rollup", "Metriche OC4J EJB" }
,{ "oc4j_ejb_rollup_ejb_name", "Nome EJB" }
,{ "oc4j_ejb_rollup_ejb_module", "Nome modulo EJB" }
,{ "oc4j_ejb_rollup_app_name", "Nome applicazione" }
,{ "oc4j_ejb_rollup_type", "Tipo di EJB" }
,{ "oc4j_ejb_rollup_ejbMethod_active", "EJB - Metodi attivi" }
,{ "oc4j_instance_rollup_ejbMethod_time_EJB", "EJB - Tempo di esecuzione metodo (secondi)" }
,{ "oc4j_ejb_rollup_ejbMethod_thoughput", "EJB - Frequenza di esecuzione metodo (al secondo)" }
,{ "oc4j_ejb_method_rollup", "Metriche OC4J metodo EJB" }
,{ "oc4j_ejb_method_rollup_method_name", "Nome metodo" }
,{ "oc4j_ejb_method_rollup_ejb", "Nome EJB" }
,{ "oc4j_ejb_method_rollup_ejb_module", "Nome modulo EJB" }
,{ "oc4j_ejb_method_rollup_app_name", "Nome applicazione" }
,{ "oc4j_ejb_method_rollup_service_active", "Metodo EJB - Metodi attivi" }
,{ "oc4j_ejb_method_rollup_service_throughput", "Metodo EJB - Frequenza di esecuzione metodo (al secondo)" }
,{ "oc4j_ejb_method_rollup_service_time", "Metodo EJB - Tempo di elaborazione client (secondi)" }
,{ "oc4j_ejb_method_rollup_overhead_time", "Metodo EJB - Tempo di sovraccarico (secondi)" }
,{ "oc4j_jvm_rollup", "Metriche OC4J JVM" }
,{ "oc4j_jvm_rollup_pid_value", "PID" }
,{ "oc4j_jvm_rollup_islandID_value", "Nome isola" }
,{ "oc4j_jvm_rollup_startTime_value", "JVM - Ora di inizio (ms dall'epoca)" }
,{ "oc4j_jvm_rollup_cpu_value", "JVM - Utilizzo CPU (%)" }
,{ "oc4j_jvm_rollup_memory_value", "JVM - Utilizzo memoria (MB)" }
,{ "oc4j_jvm_rollup_heap_value", "JVM - Utilizzo heap (MB)" }
,{ "oc4j_jvm_rollup_processRequest_active", "JVM - Richieste attive" }
,{ "oc4j_jvm_rollup_ejbMethod_active", "JVM - Metodi EJB attivi" }
,{ "oc4j_datasource_rollup", "Metriche OC4J origine dati" }
,{ "oc4j_datasource_rollup_name", "Posizione JNDI" }
,{ "oc4j_datasource_rollup_connections_active", "Origine dati - Connessioni JDBC attive" }
,{ "oc4j_datasource_rollup_connectionCacheHit_rate", "Origine dati - Frequenza di accesso alla cache delle connessioni (%)" }
,{ "oc4j_datasource_rollup_connectionCache_available", "Origine dati - Connessioni inserite nella cache disponibili" }
,{ "oc4j_datasource_rollup_statementCacheHit_rate", "Origine dati - Frequenza di accesso alla cache delle istruzioni (%)" }
,{ "oc4j_servlet_for_rollup_table", "OC4J Raw - Metriche servlet" }
,{ "fullname_col_label", "Nome completo" }
,{ "fullname_col_sname", "Nome completo" }
,{ "fullname_col_desc", "Nome completo istanza" }
,{ "oc4j_servlet_delta_rollup", "Metriche OC4J servlet delta" }
,{ "oc4j_servlet_delta_rollup_name", "Nome servlet" }
,{ "oc4j_servlet_delta_rollup_eweb_module", "Nome modulo Web" }
,{ "oc4j_servlet_delta_rollup_ear", "Nome applicazione" }
,{ "oc4j_servlet_delta_rollup_service_deltaCompleted", "Esecuzioni servlet delta" }
,{ "oc4j_servlet_delta_rollup_service_deltaTime", "Tempo di esecuzione servlet delta (secondi)" }
,{ "oc4j_jsp_not_threadsafe_for_rollup_table", "OC4J Raw - Metriche JSP Single-Threaded" }
,{ "oc4j_jsp_threadsafe_for_rollup_table", "OC4J Raw - Metriche JSP Multi-Threaded" }
,{ "oc4j_jsp_delta_rollup", "Metriche OC4J JSP delta" }
,{ "oc4j_jsp_delta_rollup_name", "Nome JSP" }
,{ "oc4j_jsp_delta_rollup_eweb_module", "Nome modulo Web" }
,{ "oc4j_jsp_delta_rollup_ear", "Nome applicazione" }
,{ "oc4j_jsp_delta_rollup_service_deltaCompleted", "Esecuzioni JSP delta" }
,{ "oc4j_jsp_delta_rollup_service_deltaTime", "Tempo di esecuzione JSP delta (secondi)" }
,{ "oc4j_context_for_rollup_table", "OC4J Raw - Metriche modulo Web" }
,{ "oc4j_ejb_method_for_rollup", "OC4J Raw - Metriche metodo EJB" }
,{ "oc4j_ears_for_instances_rollup", "Metriche dell'applicazione per le istanze OC4J" }
,{ "oc4j_ears_for_instances_rollup_name", "Nome applicazione" }
,{ "oc4j_ears_for_instances_rollup_instanceName", "Nome istanza OC4J" }
,{ "oc4j_ears_for_instances_rollup_processRequest_completed", "Applicazione - Richieste completate dall'avvio" }
,{ "oc4j_ears_for_inst_r_processRequest_deltaCompleted", "Applicazione - Richieste delta completate" }
,{ "oc4j_ears_for_instances_rollup_processRequest_time", "Applicazione - Totale tempo di elaborazione richieste (secondi)" }
,{ "oc4j_ears_for_instances_rollup_processRequest_deltaTime", "Applicazione - Tempo di elaborazione richieste delta (secondi)" }
,{ "oc4j_ears_for_instances_rollup_ejbMethod_completed", "Applicazione - Totale richiami metodi EJB" }
,{ "oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted", "Applicazione - Delta richiami metodi EJB" }
,{ "oc4j_ears_for_instances_rollup_ejbMethod_time", "Applicazione - Tempo di esecuzione totale metodi EJB (secondi)" }
,{ "oc4j_ears_for_instances_rollup_ejbMethod_deltaTime", "Applicazione - Tempo di esecuzione metodi EJB delta (secondi)" }
,{ "processAll_time_col_label", "Applicazione - Tempo servlet, JSP e EJB totale (secondi)" }
,{ "processAll_deltaTime_col_label", "Applicazione - Tempo servlet, JSP e EJB delta (secondi)" }
,{ "oc4j_all_instances_rollup", "OC4J - Tutte le metriche dell'istanza" }
,{ "oc4j_all_instances_rollup_processRequest_time", "Istanze OC4J - Tempo di elaborazione richieste (secondi)" }
,{ "oc4j_all_instances_rollup_processRequest_throughput", "Istanze OC4J - Richieste al secondo" }
,{ "oc4j_all_instances_rollup_session_active", "Istanze OC4J - Sessioni attive" }
,{ "oc4j_jsp__threadsafe_false__table", "OC4J Raw - Metriche JSP Single-Threaded" }
,{ "oc4j_ejb_session_bean_table", "Metriche oc4j_ejb_session_bean" }
,{ "name_col_label", "Nome" }
,{ "name_col_sname", "Nome" }
,{ "name_col_desc", "Nome istanza" }
,{ "Host_col_label", "Host" }
,{ "Host_col_sname", "Host" }
,{ "Host_col_desc", "Nome del predecessore" }
,{ "Process_col_label", "Processo" }
,{ "Process_col_sname", "Processo" }
,{ "Process_col_desc", "Nome del predecessore" }
,{ "oc4j_ear_col_label", "oc4j_ear" }
,{ "oc4j_ear_col_sname", "oc4j_ear" }
,{ "oc4j_ear_col_desc", "Nome del predecessore" }
,{ "oc4j_ejb_col_label", "oc4j_ejb" }
,{ "oc4j_ejb_col_sname", "oc4j_ejb" }
,{ "oc4j_ejb_col_desc", "Nome del predecessore" }
,{ "oc4j_ejb_pkg_col_label", "oc4j_ejb_pkg" }
,{ "oc4j_ejb_pkg_col_sname", "oc4j_ejb_pkg" }
,{ "oc4j_ejb_pkg_col_desc", "Nome del predecessore" }
,{ "session_type_value_col_label", "session-type.value" }
,{ "session_type_value_col_sname", "session-type.value" }
,{ "session_type_value_col_desc", "tipo di sessione" }
,{ "transaction_type_value_col_label", "transaction-type.value" }
,{ "transaction_type_value_col_sname", "transaction-type.value" }
,{ "transaction_type_value_col_desc", "transazione" }
,{ "oc4j_servlet_table", "OC4J Raw - Metriche servlet" }
,{ "oc4j_ejb_pkg_table", "Metriche oc4j_ejb_pkg" }
,{ "oc4j_ejb_method_postCreate_table", "OC4J Raw - Metriche post-creazione metodo EJB" }
,{ "oc4j_ear_table", "oc4j_ear Metrics" }
,{ "application_log_value_col_label", "application_log.value" }
,{ "application_log_value_col_sname", "application_log.value" }
,{ "oc4j_context_table", "OC4J Raw - Metriche modulo Web" }
,{ "oc4j_ejb_method_table", "OC4J Raw - Metriche metodo EJB" }
,{ "JVM_table", "Metriche JVM Raw" }
,{ "oc4j_jspExec_table", "Metriche oc4j_jspExec" }
,{ "oc4j_context_col_label", "oc4j_context" }
,{ "oc4j_context_col_sname", "oc4j_context" }
,{ "oc4j_context_col_desc", "Nome del predecessore" }
,{ "oc4j_web_module_col_label", "oc4j_web_module" }
,{ "oc4j_web_module_col_sname", "oc4j_web_module" }
,{ "oc4j_web_module_col_desc", "Nome del predecessore" }
,{ "processRequest_active_col_label", "processRequest.active" }
,{ "processRequest_active_col_sname", "processRequest.active" }
,{ "processRequest_active_col_desc", "processRequest.active" }
,{ "processRequest_avg_col_label", "processRequest.avg, msec" }
,{ "processRequest_avg_col_sname", "processRequest.avg" }
,{ "processRequest_avg_col_desc", "processRequest.avg" }
,{ "msecs", "msec" }
,{ "processRequest_completed_col_label", "processRequest.completed, ops" }
,{ "processRequest_completed_col_sname", "processRequest.completed" }
,{ "processRequest_completed_col_desc", "processRequest.completed" }
,{ "ops", "ops" }
,{ "processRequest_maxTime_col_label", "processRequest.maxTime, msec" }
,{ "processRequest_maxTime_col_sname", "processRequest.maxTime" }
,{ "processRequest_maxTime_col_desc", "processRequest.maxTime" }
,{ "processRequest_minTime_col_label", "processRequest.minTime, msec" }
,{ "processRequest_minTime_col_sname", "processRequest.minTime" }
,{ "processRequest_minTime_col_desc", "processRequest.minTime" }
,{ "processRequest_time_col_label", "processRequest.time, msec" }
,{ "processRequest_time_col_sname", "processRequest.time" }
,{ "processRequest_time_col_desc", "processRequest.time" }
,{ "oc4j_ejb_entity_bean_table", "Metriche oc4j_ejb_entity_bean" }
,{ "exclusive_write_access_value_col_label", "exclusive-write-access.value" }
,{ "exclusive_write_access_value_col_sname", "exclusive-write-access.value" }
,{ "exclusive_write_access_value_col_desc", "accesso esclusivo in scrittura" }
,{ "isolation_value_col_label", "isolation.value" }
,{ "isolation_value_col_sname", "isolation.value" }
,{ "isolation_value_col_desc", "isolamento" }
,{ "persistence_type_value_col_label", "persistence-type.value" }
,{ "persistence_type_value_col_sname", "persistence-type.value" }
,{ "persistence_type_value_col_desc", "tipo di persistenza" }
,{ "oc4j_jsp_threadsafe_true__table", "OC4J Raw - Metriche JSP Multi-Threaded" }
,{ "oc4j_web_module_table", "Metriche oc4j_web_module" }
,{ "parseRequest_active_col_label", "parseRequest.active" }
,{ "parseRequest_active_col_sname", "parseRequest.active" }
,{ "parseRequest_active_col_desc", "pareseRequest.active" }
,{ "parseRequest_avg_col_label", "parseRequest.avg, msec" }
,{ "parseRequest_avg_col_sname", "parseRequest.avg" }
,{ "parseRequest_avg_col_desc", "parseRequest.avg" }
,{ "parseRequest_completed_col_label", "parseRequest.completed, ops" }
,{ "parseRequest_completed_col_sname", "parseRequest.completed" }
,{ "parseRequest_completed_col_desc", "parseRequest.completed" }
,{ "parseRequest_maxTime_col_label", "parseRequest.maxTime, msec" }
,{ "parseRequest_maxTime_col_sname", "parseRequest.maxTime" }
,{ "parseRequest_maxTime_col_desc", "parseRequest.maxTime" }
,{ "parseRequest_minTime_col_label", "parseRequest.minTime, msec" }
,{ "parseRequest_minTime_col_sname", "parseRequest.minTime" }
,{ "parseRequest_minTime_col_desc", "parseRequest.minTime" }
,{ "parseRequest_time_col_label", "parseRequest.time, msec" }
,{ "parseRequest_time_col_sname", "parseRequest.time" }
,{ "parseRequest_time_col_desc", "parseRequest.time" }
,{ "resolveContext_active_col_label", "resolveContext.active" }
,{ "resolveContext_active_col_sname", "resolveContext.active" }
,{ "resolveContext_active_col_desc", "resolveContext.active" }
,{ "resolveContext_avg_col_label", "resolveContext.avg, msec" }
,{ "resolveContext_avg_col_sname", "resolveContext.avg" }
,{ "resolveContext_avg_col_desc", "resolveContext.avg" }
,{ "resolveContext_completed_col_label", "resolveContext.completed, ops" }
,{ "resolveContext_completed_col_sname", "resolveContext.completed" }
,{ "resolveContext_completed_col_desc", "resolveContext.completed" }
,{ "resolveContext_maxTime_col_label", "resolveContext.maxTime, msec" }
,{ "resolveContext_maxTime_col_sname", "resolveContext.maxTime" }
,{ "resolveContext_maxTime_col_desc", "resolveContext.maxTime" }
,{ "resolveContext_minTime_col_label", "resolveContext.minTime, msec" }
,{ "resolveContext_minTime_col_sname", "resolveContext.minTime" }
,{ "resolveContext_minTime_col_desc", "resolveContext.minTime" }
,{ "resolveContext_time_col_label", "resolveContext.time, msec" }
,{ "resolveContext_time_col_sname", "resolveContext.time" }
,{ "resolveContext_time_col_desc", "resolveContext.time" }
,{ "processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, richieste" }
,{ "processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted" }
,{ "processRequest_deltaCompleted_col_desc", "Il numero di richieste elaborate durante l'ultimo intervallo" }
,{ "processRequest_deltaTime_col_label", "processRequest.deltaTime, secondi" }
,{ "processRequest_deltaTime_col_sname", "processRequest.deltaTime" }
,{ "processRequest_deltaTime_col_desc", "Il tempo necessario per l'elaborazione delle richieste durante l'ultimo intervallo" }
,{ "interval_col_label", "intervallo, secondi" }
,{ "interval_col_sname", "intervallo, secondi" }
,{ "interval_col_desc", "Il tempo in secondi dell'ultimo intervallo" }
,{ "oc4j_ejb_table", "Metriche oc4j_ejb" }
,{ "oc4j_opmn_table", "Metriche Raw OPMN" }
,{ "opmn_process_table", "Metrica del processo OPMN" }
,{ "oc4j_port", "Metriche OC4J porta" }
,{ "oc4j_port_port_type", "Tipo di porta" }
,{ "oc4j_port_port_value", "Valore porta" }
,{ "oc4j_port_pid_value", "PID" }
,{ "oc4j_port_islandID_value", "Nome isola" }
,{ "JDBC_Connection_table", "Metriche connessione Raw JDBC" }
,{ "JDBC_Driver_table", "Metriche driver Raw JDBC" }
,{ "JDBC_ConnectionSource_table", "Metriche origine connessione Raw JDBC" }
,{ "JDBC_DataSource_table", "Metriche origine dati Raw JDBC" }
,{ "JDBC_Statement_table", "Metriche istruzione Raw JDBC" }
,{ "oc4j_txnMgr_table", "OC4J Raw - Metriche Transaction Manager" }
,{ "oc4_aggregate", "Cronologia applicazione Web" }
,{ "oc4j_aggregate_sm", "Controlla collection applicazione Web" }
,{ "oc4j_resource_agg_time", "Ora di esecuzione" }
,{ "oc4j_resource_agg_status", "Stato di esecuzione" }
,{ "oc4j_resource_agg_run_duration", "Durata esecuzione" }
,{ "oc4j_resource_agg_processing_duration", "Durata dell'elaborazione di URL" }
,{ "oc4j_resource_agg_no_input_url", "Numero di URL di input" }
,{ "oc4j_resource_agg_no_output_url", "Numero di URL di output" }
,{ "oc4j_resource_agg_avg_output", "Velocità di output media URL" }
,{ "oc4j_resource_agg_cpu_pct", "Utilizzo della CPU (%)" }
,{ "Response_Status_down", "Istanza OC4J inattiva" }
,{ "Response_Status_down_clear", "CANCELLATO - L'istanza OC4J è inattiva" }
,{ "general_metrics_ir_oc4j_instance_rollup", "L''utilizzo heap è {0} MB" }
,{ "general_metrics_ir_oc4j_instance_rollup_clear", "CANCELLATO - L''utilizzo heap è {0} MB" }
,{ "general_metrics_ir_session_active", "Il numero di sessioni attive è {0}" }
,{ "general_metrics_ir_session_active_clear", "CANCELLATO - Il numero di sessioni attive è {0}" }
,{ "general_metrics_ir_processRequest_active", "Il numero di servlet e JSP attivi è {0}" }
,{ "general_metrics_ir_processRequest_active_clear", "CANCELLATO - Il numero di servlet e JSP attivi è {0}" }
,{ "general_metrics_ir_processRequest_time", "Il tempo medio di elaborazione per un servlet o una JSP è {0} secondi" }
,{ "general_metrics_ir_processRequest_time_clear", "CANCELLATO - Il tempo medio di elaborazione per un servlet o una JSP è {0} secondi" }
,{ "general_metrics_ir_ejbMethod_active", "Il numero di metodi EJB attivi è {0}" }
,{ "general_metrics_ir_ejbMethod_active_clear", "CANCELLATO - Il numero di metodi EJB attivi è {0}" }
,{ "general_metrics_ir_ejbMethod_time", "Il tempo di elaborazione medio per un metodo EJB è {0} secondi" }
,{ "general_metrics_ir_ejbMethod_time_clear", "CANCELLATO - Il tempo di elaborazione medio per un metodo EJB è {0} secondi" }
,{ "general_metrics_ir_jdbcConnections_active", "Il numero di connessioni JDBC attive è {0}" }
,{ "general_metrics_ir_jdbcConnections_active_clear", "CANCELLATO - Il numero di connessioni JDBC attive è {0}" }
,{ "general_metrics_ir_transactions_active", "Il numero di transazioni attive è {0}" }
,{ "general_metrics_ir_transactions_active_clear", "CANCELLATO - Il numero di transazioni attive è {0}" }
,{ "general_metrics_ear_session_active", "Il numero di sessioni attive per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_session_active_clear", "CANCELLATO - Il numero di sessioni attive per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_processRequest_active", "Il numero di servlet e JSP attivi per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_processRequest_active_clear", "CANCELLATO - Il numero di servlet e JSP attivi per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_processRequest_time", "Il tempo di elaborazione medio per un servlet o una JSP per l''applicazione {0} è {1} secondi" }
,{ "general_metrics_ear_processRequest_time_clear", "CANCELLATO - Il tempo di elaborazione medio per un servlet o una JSP per l''applicazione {0} è {1} secondi" }
,{ "general_metrics_ear_ejbMethod_active", "Il numero di metodi EJB attivi per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_ejbMethod_active_clear", "CANCELLATO - Il numero di metodi EJB attivi per l''applicazione {0} è {1}" }
,{ "general_metrics_ear_ejbMethod_time", "Il tempo di esecuzione medio per un metodo EJB per l''applicazione {0} è {1} secondi" }
,{ "general_metrics_ear_ejbMethod_time_clear", "CANCELLATO - Il tempo di esecuzione medio per un metodo EJB per l''applicazione {0} è {1} secondi" }
,{ "general_metrics_wmr_session_active", "Il numero di sessioni attive per il modulo Web {0}, applicazione {1} è {2}" }
,{ "general_metrics_wmr_session_active_clear", "CANCELLATO - Il numero di sessioni attive per il modulo Web {0}, applicazione {1} è {2}" }
,{ "general_metrics_wmr_processRequest_active", "Il numero di servlet e JSP attivi per il modulo Web {0}, applicazione {1} è {2}" }
,{ "general_metrics_wmr_processRequest_active_clear", "CANCELLATO - Il numero di servlet e JSP attivi per il modulo Web {0}, applicazione {1} è {2}" }
,{ "general_metrics_wmr_processRequest_time", "Il tempo di elaborazione medio per un servlet o una JSP per il modulo Web {0}, applicazione {1} è {2} secondi" }
,{ "general_metrics_wmr_processRequest_time_clear", "CANCELLATO - Il tempo di elaborazione medio per un servlet o una JSP per il modulo Web {0}, applicazione {1} è {2} secondi" }
,{ "general_metrics_emr_ejbMethod_active", "Il numero di metodi EJB attivi per il modulo EJB {0}, applicazione {1} è {2}" }
,{ "general_metrics_emr_ejbMethod_active_clear", "CANCELLATO - Il numero di metodi EJB attivi per il modulo EJB {0}, applicazione {1} è {2}" }
,{ "general_metrics_emr_ejbMethod_time", "Il tempo di esecuzione medio per un metodo EJB per il modulo EJB {0}, applicazione {1} è {2} secondi" }
,{ "general_metrics_emr_ejbMethod_time_clear", "CANCELLATO - Il tempo di esecuzione medio per un metodo EJB per il modulo EJB {0}, applicazione {1} è {2} secondi" }
,{ "general_metrics_ejb_ejbMethod_active", "Il numero di metodi EJB attivi per l''EJB {0}, modulo EJB {1}, applicazione {2} è {3}" }
,{ "general_metrics_ejb_ejbMethod_active_clear", "CANCELLATO - Il numero di metodi EJB attivi per l''EJB {0}, modulo EJB {1}, applicazione {2} è {3}" }
,{ "general_metrics_ejb_ejbMethod_time", "Il tempo di esecuzione medio per un metodo EJB per l''EJB {0}, modulo EJB {1}, applicazione {2} è {3} secondi" }
,{ "general_metrics_ejb_ejbMethod_time_clear", "CANCELLATO - Il tempo di esecuzione medio per un metodo EJB per l''EJB {0}, modulo EJB {1}, applicazione {2} è {3} secondi" }
,{ "general_metrics_sr_service_active", "Il numero di servlet {0} attivi per il modulo Web {1}, applicazione {2} è {3}" }
,{ "general_metrics_sr_service_active_clear", "CANCELLATO - Il numero di servlet {0} attivi per il modulo Web {1}, applicazione {2} è {3}" }
,{ "general_metrics_sr_service_time", "Il tempo di elaborazione medio per il servlet {0}, modulo Web {1}, applicazione {2} è {3} secondi" }
,{ "general_metrics_sr_service_time_clear", "CANCELLATO - Il tempo di elaborazione medio per il servlet {0}, modulo Web {1}, applicazione {2} è {3} secondi" }
,{ "general_metrics_jr_service_active", "Il numero di JSP {0} attive per il modulo Web {1}, applicazione {2} è {3}" }
,{ "general_metrics_jr_service_active_clear", "CANCELLATO - Il numero di JSP {0} attive per il modulo Web {1}, applicazione {2} è {3}" }
,{ "general_metrics_jr_service_time", "Il tempo di elaborazione medio per la JSP {0}, modulo Web {1}, applicazione {2} è {3} secondi" }
,{ "general_metrics_jr_service_time_clear", "CANCELLATO - Il tempo di elaborazione medio per la JSP {0}, modulo Web {1}, applicazione {2} è {3} secondi" }
,{ "ResourceUsage_cpu_component", "L''utilizzo della CPU è di {0}%" }
,{ "ResourceUsage_cpu_component_clear", "CANCELLATO - L''utilizzo della CPU è di {0}%" }
,{ "ResourceUsage_memoryPercentage_component", "L''utilizzo della memoria è di {0}%" }
,{ "ResourceUsage_memoryPercentage_component_clear", "CANCELLATO - L''utilizzo della memoria è di {0}%" }
};

}
