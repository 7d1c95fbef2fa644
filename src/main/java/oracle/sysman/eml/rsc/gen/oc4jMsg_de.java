/*
 * Supplies the German texts for an OC4J monitoring message catalogue as a ListResourceBundle. Each
 * entry pairs a lookup key with its display text: names of metric tables and columns, labels for
 * instance properties, and alert messages. The Java resource-bundle machinery reads the single
 * static table through getContents and answers getString and getObject calls from it. Many message
 * texts carry positional placeholders such as {0} to {3}, and most alert keys come in pairs, where
 * the one ending in _clear repeats the text with a prefix. Through the _de suffix on the class
 * name, ResourceBundle.getBundle picks this class for a German locale when asked for the oc4jMsg
 * base name in this package.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Through the standard naming rule, ResourceBundle.getBundle finds this class by appending _de to
 * the base name, so renaming or moving it stops the German texts from loading. Keys not present
 * here are looked up in the parent bundle that getBundle links in, if any, so a German entry can
 * be left out without a missing-key failure as long as a parent defines it. The class holds no
 * state of its own apart from the static table.
 */
public class oc4jMsg_de extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time a key is looked up or the keys are listed, and
   * copies the pairs into its own lookup map. Later lookups use that map, not this array. Each
   * inner array must hold exactly a String key followed by its value, and a null key or value
   * makes that first load fail with a NullPointerException. If a key appeared twice, the later
   * pair would replace the earlier one in the map. Values holding {0}-style markers, such as the
   * three-argument web-module alerts, need callers to supply that many arguments in that order
   * when they format the text.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call; no copy is made. The order of the rows does not
    // affect lookups, because ListResourceBundle indexes them by key. For example, the key
    // Response_Status_down_clear resolves to its own row, even though it sits next to
    // Response_Status_down.
    return contents;
  }

  // BEGIN NLS message definition
  static final Object[][] contents={
    {"EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} f\u00fcr {1} ist {2}"},
    {"oracle_dms_name", "OC4J"},

    {"dms_HTTPMachine_iprop", "Rechnername"},
    {"dms_useProxy_iprop", "Standard-Proxy verwenden?"},
    {"dms_proxyHost_iprop", "Proxy-Host"},
    {"dms_proxyPort_iprop", "Proxy-Port"},
    {"dms_OracleHome_iprop", "Pfad von Oracle-Standardverzeichnis"},
    {"dms_OPMNPort_iprop", "OPMN-Port-Nummer"},

    {"dms_authRealm_iprop", "Realm f\u00fcr Basis-Autorisierung"},
    {"dms_authUser_iprop", "Benutzername f\u00fcr Basis-Autorisierung"},
    {"dms_authPasswd_iprop", "Kennwort f\u00fcr Basis-Autorisierung"},
    {"oc4j_version_iprop", "Version von OC4J"},

    {"dms_optionalProps_iprop", "Optionale Aggregat-Attribute"},
    {"dms_optionalPropsSm_iprop", "Optionale Aggregat-Selbst-\u00dcberwachungs-Attribute"},

    {"oc4j_response", "Antwort"},
    {"oc4j_response_status", "UpDown-Status"},

    {"oc4j_pid", "OC4J Pids"},
    {"oc4j_pid_Pid", "PID"},
    {"oc4j_pid_process", "Prozess"},

    {"oc4j_ResourceUsage", "Ressourcennutzung"},
    {"oc4j_resource_cpu_component", "CPU-Belegung (%)"},
    {"oc4j_resource_cpu_other", "Weitere CPU-Belegung (%)"},
    {"oc4j_resource_cpu_idle", "CPU-Leerlaufzeit (%)"},
    {"oc4j_resource_memory_component", "Speicherbelegung (MB)"},
    {"oc4j_resource_memory_total", "Gesamter Speicher (MB)"},
    {"oc4j_resource_memoryPercentage_component", "Speicherbelegung (%)"},
    {"oc4j_resource_memory_free", "Freier Speicher (MB)"},
    {"oc4j_resource_memory_other", "Weitere Speicherbelegung (MB)"},
    {"oc4j_resource_memoryPercentage_other", "Weitere Speicherbelegung (%)"},
    {"oc4j_resource_memoryPercentage_free", "Freier Speicher (%)"},

    {"jvm_resource", "JVM-Ressourcennutzung"},
    {"resource_pid", "PID von JVM"},
    {"resource_cpu", "CPU-Belegung (%)"},
    {"resource_memory", "Speicherbelegung (MB)"},

    {"oc4j_overview", "OC4J \u00dcberblick-Metriken"},
    {"oc4j_instance_rollup_heap_value", "OC4J Instance - Heap-Belegung (MB)"},
    {"oc4j_instance_rollup_startTime_value", "OC4J Instance - Startzeit (ms seit Epoch)"},
    {"oc4j_instance_rollup_session_active", "OC4J Instance - Aktive Sessions"},
    {"oc4j_instance_rollup_processRequest_active", "OC4J Instance - Aktive Anforderungen"},
    {"oc4j_instance_rollup_processRequest_time", "OC4J Instance - Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_instance_rollup_processRequest_throughput", "OC4J Instance - Anforderungen pro Sekunde"},
    {"oc4j_instance_rollup_ejbMethod_active", "Aktive EJB-Methoden"},
    {"oc4j_instance_rollup_ejbMethod_time_OC4J_I", "OC4J Instance - Zeit zur Ausf\u00fchrung von EJB-Methode (Sekunden)"},
    {"oc4j_instance_rollup_ejbMethod_throughput", "OC4J Instance - Ausf\u00fchrungsrate f\u00fcr EJB-Methode (pro Sekunde)"},
    {"oc4j_instance_rollup_jdbcConnections_active", "OC4J Instance - Offene JDBC-Verbindungen"},
    {"oc4j_instance_rollup_jdbcConnections_total", "OC4J Instance - Gesamte JDBC-Verbindungen"},
    {"oc4j_instance_rollup_transactions_active", "OC4J Instance - Aktive Transaktionen"},
    {"oc4j_instance_rollup_transactions_committed", "OC4J Instance - Gespeicherte Transaktionen"},
    {"oc4j_instance_rollup_transactions_aborted", "OC4J Instance - Abgebrochene Transaktionen"},

    {"oc4j_instance_rollup", "OC4J Instance-Metriken"},

    {"oc4j_instance_rollup_session_active_short", "Aktive Sessions"},
    {"oc4j_instance_rollup_processRequest_active_short", "Aktive Anforderungen"},
    {"oc4j_instance_rollup_processRequest_time_short", "Anforderungszeit (s)"},
    {"oc4j_instance_rollup_processRequest_throughput_short", "Anforderungen pro Sekunde"},
    {"oc4j_instance_rollup_ejbMethod_active_OC4JI", "OC4J Instance - Aktive EJB-Methoden"},
    {"oc4j_instance_rollup_ejbMethod_time_short", "Zeit f\u00fcr EJB-Methode (s)"},
    {"oc4j_instance_rollup_ejbMethod_throughput_short", "EJBs pro Sekunde"},
    {"oc4j_instance_rollup_jdbcConnections_active_short", "JDBC-Verbindungen"},

    {"oc4j_ear_rollup", "OC4J Anwendungs-Metriken"},
    {"oc4j_ear_rollup_name", "Anwendungsname"},
    {"oc4j_ear_rollup_session_active", "Anwendung - Aktive Sessions"},
    {"oc4j_ear_rollup_processRequest_active", "Anwendung - Aktive Anforderungen"},
    {"oc4j_ear_rollup_processRequest_time", "Anwendung - Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_ear_rollup_processRequest_throughput", "Application - Anforderungen pro Sekunde"},
    {"oc4j_ear_rollup_ejbMethod_active", "Application - Aktive EJB-Methoden"},
    {"oc4j_instance_rollup_ejbMethod_time_App", "Anwendung - Zeit zur Ausf\u00fchrung von EJB-Methode (Sekunden)"},
    {"oc4j_ear_rollup_ejbMethod_time", "Anwendung - Ausf\u00fchrungsrate f\u00fcr EJB-Methode (pro Sekunde)"},

    {"oc4j_web_module_rollup", "OC4J Web-Modul-Metriken"},
    {"oc4j_web_module_rollup_name", "Web-Modulname"},
    {"oc4j_web_module_application_name", "Anwendungsname"},
    {"oc4j_web_module_rollup_session_active", "Web-Modul - Aktive Sessions"},
    {"oc4j_web_module_rollup_processRequest_active", "Web-Modul - Aktive Anforderungen"},
    {"oc4j_web_module_rollup_processRequest_time", "Web-Modul - Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_web_module_rollup_processRequest_throughput", "Web-Modul - Anforderungen pro Sekunde"},
    {"oc4j_web_module_rollup_classLoad_time", "Web-Modul - Zeit f\u00fcr Laden von Klasse (Sekunden)"},
    {"oc4j_web_module_rollup_client_time", "Web-Modul - Client-Zeit (Sekunden)"},

    {"oc4j_servlet_rollup", "OC4J Servlet-Metriken"},
    {"oc4j_servlet_rollup_name", "Servlet-Name"},
    {"oc4j_servlet_rollup_web_module", "Web-Modulname"},
    {"oc4j_servlet_rollup_application_name", "Anwendungsname"},
    {"oc4j_servlet_rollup_service_active", "Servlet - Aktive Anforderungen"},
    {"oc4j_servlet_rollup_service_throughput", "Servlet - Anforderungen pro Sekunde"},
    {"oc4j_servlet_rollup_service_time", "Servlet - Client-Verarbeitungszeit (Sekunden)"},

    {"oc4j_servlet_for_instances_rollup", "Servlet-Metriken f\u00fcr OC4J Instances"},
    {"oc4j_servlet_for_instances_rollup_name", "Servlet-Name"},
    {"oc4j_servlet_for_instances_rollup_web_module", "Web-Modulname"},
    {"oc4j_servlet_for_instances_rollup_name_oc4j_ear", "Anwendungsname"},
    {"oc4j_servlet_for_instances_rollup_instanceName", "OC4J Instance-Name"},
    {"oc4j_servlet_for_instances_rollup_service_completed", "Servlet - Aufrufe"},
    {"oc4j_servlet_for_instances_rollup_service_totalTime", "Servlet - Gesamte Verarbeitungszeit (Sekunden)"},

    {"oc4j_jsp_rollup", "OC4J JSP-Metriken"},
    {"oc4j_jsp_rollup_jsp_name", "JSP-Name"},
    {"oc4j_jsp_rollup_web_module", "Web-Modulname"},
    {"oc4j_jsp_rollup_name_oc4j_ear", "Anwendungsname"},
    {"oc4j_jsp_rollup_name_isMultiThreaded", "Multi-Threaded?"},
    {"oc4j_jsp_rollup_activeInstances_value", "JSP - Aktive Instances (nur STM)"},
    {"oc4j_jsp_rollup_availableInstances_value", "JSP - Verf\u00fcgbare Instances (nur STM)"},
    {"oc4j_jsp_rollup_service_active", "JSP - Aktive Anforderungen"},
    {"oc4j_jsp_rollup_service_throughput", "JSP - Anforderungen pro Sekunde"},
    {"oc4j_jsp_rollup_service_time", "JSP - Client-Verarbeitungszeit (Sekunden)"},

    {"oc4j_jsps_for_instances_rollup", "JSPs Metriken f\u00fcr OC4J Instances"},
    {"oc4j_jsps_for_instances_rollup_jsp_name", "JSP-Name"},
    {"oc4j_jsps_for_instances_rollup_web_module", "Web-Modulname"},
    {"oc4j_jsps_for_instances_rollup_app_name", "Anwendungsname"},
    {"oc4j_jsps_for_instances_rollup_OC4J_instanceName", "OC4J Instance-Name"},

    {"oc4j_ejb_module_rollup", "OC4J EJB-Modul-Metriken"},
    {"oc4j_ejb_module_rollup_name", "EJB-Modulname"},
    {"oc4j_ejb_module_rollup_app_name", "Anwendungsname"},
    {"oc4j_ejb_module_rollup_ejbMethod_active", "EJB-Modul - Aktive Methoden"},
    {"oc4j_instance_rollup_ejbMethod_time_EJB_M", "EJB-Module - Zeit zur Methodenausf\u00fchrung (Sekunden)"},
    {"oc4j_ejb_module_rollup_ejbMethod_thoughput", "EJB-Modul - Rate der Methodenausf\u00fchrung (pro Sekunde)"},

    {"oc4j_ejb_rollup", "OC4J EJB-Metriken"},
    {"oc4j_ejb_rollup_ejb_name", "EJB-Name"},
    {"oc4j_ejb_rollup_ejb_module", "EJB-Modulname"},
    {"oc4j_ejb_rollup_app_name", "Anwendungsname"},
    {"oc4j_ejb_rollup_type", "EJB-Typ"},
    {"oc4j_ejb_rollup_ejbMethod_active", "EJB - Aktive Methoden"},
    {"oc4j_instance_rollup_ejbMethod_time_EJB", "EJB - Zeit zur Methodenausf\u00fchrung (Sekunden)"},
    {"oc4j_ejb_rollup_ejbMethod_thoughput", "EJB - Rate der Methodenausf\u00fchrung (pro Sekunde)"},

    {"oc4j_ejb_method_rollup", "OC4J EJB-Methoden-Metriken"},
    {"oc4j_ejb_method_rollup_method_name", "Methodenname"},
    {"oc4j_ejb_method_rollup_ejb", "EJB-Name"},
    {"oc4j_ejb_method_rollup_ejb_module", "EJB-Modulname"},
    {"oc4j_ejb_method_rollup_app_name", "Anwendungsname"},
    {"oc4j_ejb_method_rollup_service_active", "EJB-Methode - Aktive Methoden"},
    {"oc4j_ejb_method_rollup_service_throughput", "EJB-Methode - Rate der Methodenausf\u00fchrung (pro Sekunde)"},
    {"oc4j_ejb_method_rollup_service_time", "EJB-Methode - Client-Verarbeitungszeit (Sekunden)"},
    {"oc4j_ejb_method_rollup_overhead_time", "EJB-Methode - Overhead-Zeit (Sekunden)"},

    {"oc4j_jvm_rollup", "OC4J JVM-Metriken"},
    {"oc4j_jvm_rollup_pid_value", "PID"},
    {"oc4j_jvm_rollup_islandID_value", "Inselname"},
    {"oc4j_jvm_rollup_startTime_value", "JVM - Startzeit (ms seit Epoch)"},
    {"oc4j_jvm_rollup_cpu_value", "JVM - CPU-Belegung (%)"},
    {"oc4j_jvm_rollup_memory_value", "JVM - Speicherbelegung (MB)"},
    {"oc4j_jvm_rollup_heap_value", "JVM - Heap-Belegung (MB)"},
    {"oc4j_jvm_rollup_processRequest_active", "JVM - Aktive Anforderungen"},
    {"oc4j_jvm_rollup_ejbMethod_active", "JVM - Aktive EJB-Methoden"},

    {"oc4j_datasource_rollup", "OC4J Datenquell-Metriken"},
    {"oc4j_datasource_rollup_name", "JNDI-Speicherort"},
    {"oc4j_datasource_rollup_connections_active", "Datenquelle - Aktive JDBC-Verbindungen"},
    {"oc4j_datasource_rollup_connectionCacheHit_rate", "Datenquelle - Connection Cache-Trefferrate (%)"},
    {"oc4j_datasource_rollup_connectionCache_available", "Datenquelle - Verf\u00fcgbare gecachte Verbindungen"},
    {"oc4j_datasource_rollup_statementCacheHit_rate", "Datenquelle - Statement Cache-Trefferrate (%)"},

    {"oc4j_servlet_for_rollup_table", "OC4J Raw Servlet-Metriken"},

    {"fullname_col_label", "Vollst\u00e4ndiger Name"},
    {"fullname_col_sname", "Vollst\u00e4ndiger Name"},
    {"fullname_col_desc", "Vollst\u00e4ndiger Instance-Name"},

    {"oc4j_servlet_delta_rollup", "OC4J Servlet Delta-Metriken"},
    {"oc4j_servlet_delta_rollup_name", "Servlet-Name"},
    {"oc4j_servlet_delta_rollup_eweb_module", "Web-Modulname"},
    {"oc4j_servlet_delta_rollup_ear", "Anwendungsname"},
    {"oc4j_servlet_delta_rollup_service_deltaCompleted", "Delta Servlet-Ausf\u00fchrungen"},
    {"oc4j_servlet_delta_rollup_service_deltaTime", "Delta Servlet-Ausf\u00fchrungszeit (Sekunden)"},

    {"oc4j_jsp_not_threadsafe_for_rollup_table", "OC4J Raw Single-Threaded JSP-Metriken"},
    {"oc4j_jsp_threadsafe_for_rollup_table", "OC4J Raw Multi-Threaded JSP-Metriken"},
    {"oc4j_jsp_delta_rollup", "OC4J JSP Delta-Metriken"},
    {"oc4j_jsp_delta_rollup_name", "JSP-Name"},
    {"oc4j_jsp_delta_rollup_eweb_module", "Web-Modulname"},
    {"oc4j_jsp_delta_rollup_ear", "Anwendungsname"},
    {"oc4j_jsp_delta_rollup_service_deltaCompleted", "Delta JSPs Ausf\u00fchrungen"},
    {"oc4j_jsp_delta_rollup_service_deltaTime", "Delta JSP Ausf\u00fchrungszeit (Sekunden)"},

    {"oc4j_context_for_rollup_table", "OC4J Raw Web-Modul-Metriken"},
    {"oc4j_ejb_method_for_rollup", "OC4J Raw EJB-Methoden-Metriken"},

    {"oc4j_ears_for_instances_rollup", "Anwendungs-Metriken f\u00fcr OC4J Instances"},
    {"oc4j_ears_for_instances_rollup_name", "Anwendungsname"},
    {"oc4j_ears_for_instances_rollup_instanceName", "OC4J Instance-Name"},
    {"oc4j_ears_for_instances_rollup_processRequest_completed", "Anwendung - Seit Hochfahren abgeschlossene Anforderungen"},
    {"oc4j_ears_for_inst_r_processRequest_deltaCompleted", "Anwendung - Abgeschlossene Delta-Anforderungen"},
    {"oc4j_ears_for_instances_rollup_processRequest_time", "Anwendung - Gesamte Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_ears_for_instances_rollup_processRequest_deltaTime", "Anwendung - Delta-Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_ears_for_instances_rollup_ejbMethod_completed", "Anwendung - Gesamte EJB-Methodenaufrufe"},
    {"oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted", "Anwendung - Delta EJB-Methodenaufrufe"},
    {"oc4j_ears_for_instances_rollup_ejbMethod_time", "Anwendung - Gesamte EJB-Zeit zur Methodenausf\u00fchrung (Sekunden)"},
    {"oc4j_ears_for_instances_rollup_ejbMethod_deltaTime", "Anwendung - EJB-Delta-Zeit zur Methodenausf\u00fchrung (Sekunden)"},

    {"processAll_time_col_label", "Anwendung - Gesamte Servlet-, JSP- und EJB-Zeit (Sekunden)"},
    {"processAll_deltaTime_col_label", "Anwendung - Servlet-, JSP- und EJB-Delta-Zeit (Sekunden)"},

    {"oc4j_all_instances_rollup", "OC4J Alle Instance-Metriken"},
    {"oc4j_all_instances_rollup_processRequest_time", "OC4J Instances - Zeit zur Verarbeitung von Anforderungen (Sekunden)"},
    {"oc4j_all_instances_rollup_processRequest_throughput", "OC4J Instances - Anforderungen pro Sekunde"},
    {"oc4j_all_instances_rollup_session_active", "OC4J Instances - Aktive Sessions"},

    {"oc4j_jsp__threadsafe_false__table", "OC4J Raw Single-Threaded JSP-Metriken"},
    {"oc4j_ejb_session_bean_table", "oc4j_ejb_session_bean-Metriken"},
    {"name_col_label", "Name"},
    {"name_col_sname", "Name"},
    {"name_col_desc", "Instance-Name"},
    {"Host_col_label", "Host"},
    {"Host_col_sname", "Host"},
    {"Host_col_desc", "Vorg\u00e4ngername"},
    {"Process_col_label", "Prozess"},
    {"Process_col_sname", "Prozess"},
    {"Process_col_desc", "Vorg\u00e4ngername"},
    {"oc4j_ear_col_label", "oc4j_ear"},
    {"oc4j_ear_col_sname", "oc4j_ear"},
    {"oc4j_ear_col_desc", "Vorg\u00e4ngername"},
    {"oc4j_ejb_col_label", "oc4j_ejb"},
    {"oc4j_ejb_col_sname", "oc4j_ejb"},
    {"oc4j_ejb_col_desc", "Vorg\u00e4ngername"},
    {"oc4j_ejb_pkg_col_label", "oc4j_ejb_pkg"},
    {"oc4j_ejb_pkg_col_sname", "oc4j_ejb_pkg"},
    {"oc4j_ejb_pkg_col_desc", "Vorg\u00e4ngername"},

    {"session_type_value_col_label", "session-type.value"},
    {"session_type_value_col_sname", "session-type.value"},
    {"session_type_value_col_desc", "Session-Typ"},

    {"transaction_type_value_col_label", "transaction-type.value"},
    {"transaction_type_value_col_sname", "transaction-type.value"},
    {"transaction_type_value_col_desc", "Transaktion"},

    {"oc4j_servlet_table", "OC4J Raw Servlet-Metriken"},

    {"oc4j_ejb_pkg_table", "oc4j_ejb_pkg-Metriken"},
    {"oc4j_ejb_method_postCreate_table", "OC4J Raw EJB-Methode postCreate Metriken"},
    {"oc4j_ear_table", "oc4j_ear-Metriken"},

    {"application_log_value_col_label", "application_log.value"},
    {"application_log_value_col_sname", "application_log.value"},

    {"oc4j_context_table", "OC4J Raw Web-Modul-Metriken"},
    {"oc4j_ejb_method_table", "OC4J Raw EJB-Methoden-Metriken"},
    {"JVM_table", "Raw JVM-Metriken"},
    {"oc4j_jspExec_table", "oc4j_jspExec-Metriken"},

    {"oc4j_context_col_label", "oc4j_context"},
    {"oc4j_context_col_sname", "oc4j_context"},
    {"oc4j_context_col_desc", "Vorg\u00e4ngername"},

    {"oc4j_web_module_col_label", "oc4j_web_module"},
    {"oc4j_web_module_col_sname", "oc4j_web_module"},
    {"oc4j_web_module_col_desc", "Vorg\u00e4ngername"},

    {"processRequest_active_col_label", "processRequest.active"},
    {"processRequest_active_col_sname", "processRequest.active"},
    {"processRequest_active_col_desc", "processRequest.active"},

    {"processRequest_avg_col_label", "processRequest.avg, ms"},
    {"processRequest_avg_col_sname", "processRequest.avg"},
    {"processRequest_avg_col_desc", "processRequest.avg"},
    {"msecs", "ms"},

    {"processRequest_completed_col_label", "processRequest.completed, ops"},
    {"processRequest_completed_col_sname", "processRequest.completed"},
    {"processRequest_completed_col_desc", "processRequest.completed"},
    {"ops", "ops"},

    {"processRequest_maxTime_col_label", "processRequest.maxTime, ms"},
    {"processRequest_maxTime_col_sname", "processRequest.maxTime"},
    {"processRequest_maxTime_col_desc", "processRequest.maxTime"},

    {"processRequest_minTime_col_label", "processRequest.minTime, ms"},
    {"processRequest_minTime_col_sname", "processRequest.minTime"},
    {"processRequest_minTime_col_desc", "processRequest.minTime"},

    {"processRequest_time_col_label", "processRequest.time, ms"},
    {"processRequest_time_col_sname", "processRequest.time"},
    {"processRequest_time_col_desc", "processRequest.time"},

    {"oc4j_ejb_entity_bean_table", "oc4j_ejb_entity_bean-Metriken"},
    {"exclusive_write_access_value_col_label", "exclusive-write-access.value"},
    {"exclusive_write_access_value_col_sname", "exclusive-write-access.value"},
    {"exclusive_write_access_value_col_desc", "exklusiver Schreibzugriff"},
    {"isolation_value_col_label", "isolation.value"},
    {"isolation_value_col_sname", "isolation.value"},
    {"isolation_value_col_desc", "Isolation"},

    {"persistence_type_value_col_label", "persistence-type.value"},
    {"persistence_type_value_col_sname", "persistence-type.value"},
    {"persistence_type_value_col_desc", "Persistenztyp"},

    {"oc4j_jsp_threadsafe_true__table", "OC4J Raw Multi-Threaded JSP-Metriken"},

    {"oc4j_web_module_table", "oc4j_web_module-Metriken"},

    {"parseRequest_active_col_label", "parseRequest.active"},
    {"parseRequest_active_col_sname", "parseRequest.active"},
    {"parseRequest_active_col_desc", "pareseRequest.active"},

    {"parseRequest_avg_col_label", "parseRequest.avg, ms"},
    {"parseRequest_avg_col_sname", "parseRequest.avg"},
    {"parseRequest_avg_col_desc", "parseRequest.avg"},

    {"parseRequest_completed_col_label", "parseRequest.completed, ops"},
    {"parseRequest_completed_col_sname", "parseRequest.completed"},
    {"parseRequest_completed_col_desc", "parseRequest.completed"},

    {"parseRequest_maxTime_col_label", "parseRequest.maxTime, ms"},
    {"parseRequest_maxTime_col_sname", "parseRequest.maxTime"},
    {"parseRequest_maxTime_col_desc", "parseRequest.maxTime"},

    {"parseRequest_minTime_col_label", "parseRequest.minTime, ms"},
    {"parseRequest_minTime_col_sname", "parseRequest.minTime"},
    {"parseRequest_minTime_col_desc", "parseRequest.minTime"},

    {"parseRequest_time_col_label", "parseRequest.time, ms"},
    {"parseRequest_time_col_sname", "parseRequest.time"},
    {"parseRequest_time_col_desc", "parseRequest.time"},

    {"resolveContext_active_col_label", "resolveContext.active"},
    {"resolveContext_active_col_sname", "resolveContext.active"},
    {"resolveContext_active_col_desc", "resolveContext.active"},

    {"resolveContext_avg_col_label", "resolveContext.avg, ms"},
    {"resolveContext_avg_col_sname", "resolveContext.avg"},
    {"resolveContext_avg_col_desc", "resolveContext.avg"},

    {"resolveContext_completed_col_label", "resolveContext.completed, ops"},
    {"resolveContext_completed_col_sname", "resolveContext.completed"},
    {"resolveContext_completed_col_desc", "resolveContext.completed"},

    {"resolveContext_maxTime_col_label", "resolveContext.maxTime, ms"},
    {"resolveContext_maxTime_col_sname", "resolveContext.maxTime"},
    {"resolveContext_maxTime_col_desc", "resolveContext.maxTime"},

    {"resolveContext_minTime_col_label", "resolveContext.minTime, ms"},
    {"resolveContext_minTime_col_sname", "resolveContext.minTime"},
    {"resolveContext_minTime_col_desc", "resolveContext.minTime"},

    {"resolveContext_time_col_label", "resolveContext.time, ms"},
    {"resolveContext_time_col_sname", "resolveContext.time"},
    {"resolveContext_time_col_desc", "resolveContext.time"},

    {"processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, Anforderungen"},
    {"processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"},
    {"processRequest_deltaCompleted_col_desc", "Anzahl von Anforderungen, die w\u00e4hrend des letzten Intervalls verarbeitet wurden"},

    {"processRequest_deltaTime_col_label", "processRequest.deltaTime, Sekunden"},
    {"processRequest_deltaTime_col_sname", "processRequest.deltaTime"},
    {"processRequest_deltaTime_col_desc", "Zeit, die mit der Verarbeitung von Anforderungen w\u00e4hrend des letzten Intervalls verbracht wurde"},

    {"interval_col_label", "Intervall, Sekunden"},
    {"interval_col_sname", "Intervall, Sekunden"},
    {"interval_col_desc", "Zeit des letzten Intervalls in Sekunden"},


    // raw metrics for OC4J
    {"oc4j_ejb_table", "oc4j_ejb-Metriken"},
    {"oc4j_opmn_table", "Raw OPMN-Metriken"},
    {"opmn_process_table", "OPMN-Prozess-Metrik"},
    {"oc4j_port", "OC4J Port-Metriken"},
    {"oc4j_port_port_type", "Port-Typ"},
    {"oc4j_port_port_value", "Port-Wert"},

    {"oc4j_port_pid_value", "PID"},
    {"oc4j_port_islandID_value", "Inselname"},

    // raw metrics for data source
    {"JDBC_Connection_table", "Raw JDBC-Verbindungs-Metriken"},
    {"JDBC_Driver_table", "Raw JDBC-Treiber-Metriken"},
    {"JDBC_ConnectionSource_table", "Raw JDBC ConnectionSource-Metriken"},
    {"JDBC_DataSource_table", "Raw JDBC DataSource-Metriken"},
    {"JDBC_Statement_table", "Raw JDBC-Anweisungs-Metriken"},
    {"oc4j_txnMgr_table", "OC4J Raw Transaction Manager-Metriken"},

    // aggregation target for OC4J
    {"oc4_aggregate", "Web-Anwendung Historisch"},
    {"oc4j_aggregate_sm", "Erfassung von Web-Anwendung \u00fcberwachen"},

    {"oc4j_resource_agg_time", "Zeit der Ausf\u00fchrung"},
    {"oc4j_resource_agg_status", "Ausf\u00fchrungsstatus"},
    {"oc4j_resource_agg_run_duration", "Ausf\u00fchrungsdauer"},
    {"oc4j_resource_agg_processing_duration", "Dauer der URL-Verarbeitung"},
    {"oc4j_resource_agg_no_input_url", "Anzahl von Eingabe-URLs"},
    {"oc4j_resource_agg_no_output_url", "Anzahl von Ausgabe-URLs"},
    {"oc4j_resource_agg_avg_output", "Durchschnittliche URL-Ausgabegeschwindigkeit"},
    {"oc4j_resource_agg_cpu_pct", "CPU-Auslastung (%)"},

    /* Message */
    {"Response_Status_down", "Die OC4J Instance ist heruntergefahren"},
    {"Response_Status_down_clear", "GEL\u00d6ST - Die OC4J Instance ist heruntergefahren"},

    {"general_metrics_ir_oc4j_instance_rollup", "Heap-Belegung betr\u00e4gt {0} MB"},
    {"general_metrics_ir_oc4j_instance_rollup_clear", "GEL\u00d6ST - Heap-Belegung betr\u00e4gt {0} MB"},
    {"general_metrics_ir_session_active", "Die Anzahl von aktiven Sessions betr\u00e4gt {0}"},
    {"general_metrics_ir_session_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Sessions betr\u00e4gt {0}"},
    {"general_metrics_ir_processRequest_active", "Die Anzahl von aktiven Servlets und JSPs betr\u00e4gt {0}"},
    {"general_metrics_ir_processRequest_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Servlets und JSPs betr\u00e4gt {0}"},
    {"general_metrics_ir_processRequest_time", "Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP betr\u00e4gt {0} Sekunden"},
    {"general_metrics_ir_processRequest_time_clear", "GEL\u00d6ST - Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP betr\u00e4gt {0} Sekunden"},
    {"general_metrics_ir_ejbMethod_active", "Die Anzahl von aktiven EJB-Methoden betr\u00e4gt {0}"},
    {"general_metrics_ir_ejbMethod_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven EJB-Methoden betr\u00e4gt {0}"},
    {"general_metrics_ir_ejbMethod_time", "Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode betr\u00e4gt {0} Sekunden"},
    {"general_metrics_ir_ejbMethod_time_clear", "GEL\u00d6ST - Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode betr\u00e4gt {0} Sekunden"},
    {"general_metrics_ir_jdbcConnections_active", "Die Anzahl von aktiven JDBC-Verbindungen betr\u00e4gt {0}"},
    {"general_metrics_ir_jdbcConnections_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven JDBC-Verbindungen betr\u00e4gt {0}"},
    {"general_metrics_ir_transactions_active", "Die Anzahl von aktiven Transaktionen betr\u00e4gt {0}"},
    {"general_metrics_ir_transactions_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Transaktionen betr\u00e4gt {0}"},

    {"general_metrics_ear_session_active", "Die Anzahl von aktiven Sessions f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_session_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Sessions f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_processRequest_active", "Die Anzahl von aktiven Servlets und JSPs f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_processRequest_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Servlets und JSPs f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_processRequest_time", "Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP f\u00fcr Anwendung {0} betr\u00e4gt {1} Sekunden"},
    {"general_metrics_ear_processRequest_time_clear", "GEL\u00d6ST - Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP f\u00fcr Anwendung {0} betr\u00e4gt {1} Sekunden"},
    {"general_metrics_ear_ejbMethod_active", "Die Anzahl von aktiven EJB-Methoden f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_ejbMethod_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven EJB-Methoden f\u00fcr Anwendung {0} betr\u00e4gt {1}"},
    {"general_metrics_ear_ejbMethod_time", "Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr Anwendung {0} betr\u00e4gt {1} Sekunden"},
    {"general_metrics_ear_ejbMethod_time_clear", "GEL\u00d6ST - Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr Anwendung {0} betr\u00e4gt {1} Sekunden"},
    {"general_metrics_wmr_session_active", "Die Anzahl von aktiven Sessions f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_wmr_session_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Sessions f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_wmr_processRequest_active", "Die Anzahl von aktiven Servlets und JSPs f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_wmr_processRequest_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven Servlets und JSPs f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_wmr_processRequest_time", "Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2} Sekunden"},
    {"general_metrics_wmr_processRequest_time_clear", "GEL\u00d6ST - Die durchschnittliche Verarbeitungszeit f\u00fcr ein Servlet oder eine JSP f\u00fcr Web-Modul {0}, Anwendung {1} betr\u00e4gt {2} Sekunden"},
    {"general_metrics_emr_ejbMethod_active", "Die Anzahl von aktiven EJB-Methoden f\u00fcr EJB-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_emr_ejbMethod_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven EJB-Methoden f\u00fcr EJB-Modul {0}, Anwendung {1} betr\u00e4gt {2}"},
    {"general_metrics_emr_ejbMethod_time", "Die durchschittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr EJB-Modul {0}, Anwendung {1} betr\u00e4gt {2} Sekunden"},
    {"general_metrics_emr_ejbMethod_time_clear", "GEL\u00d6ST - Die durchschittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr EJB-Modul {0}, Anwendung {1} betr\u00e4gt {2} Sekunden"},
    {"general_metrics_ejb_ejbMethod_active", "Die Anzahl von aktiven EJB-Methoden f\u00fcr EJB {0}, EJB-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_ejb_ejbMethod_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven EJB-Methoden f\u00fcr EJB {0}, EJB-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_ejb_ejbMethod_time", "Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr EJB {0}, EJB-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},
    {"general_metrics_ejb_ejbMethod_time_clear", "GEL\u00d6ST - Die durchschnittliche Ausf\u00fchrungszeit f\u00fcr eine EJB-Methode f\u00fcr EJB {0}, EJB-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},
    {"general_metrics_sr_service_active", "Die Anzahl von aktiven {0} Servlets f\u00fcr Web-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_sr_service_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven {0} Servlets f\u00fcr Web-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_sr_service_time", "Die durchschnittliche Verarbeitungszeit f\u00fcr Servlet {0}, Web-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},
    {"general_metrics_sr_service_time_clear", "GEL\u00d6ST - Die durchschnittliche Verarbeitungszeit f\u00fcr Servlet {0}, Web-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},
    {"general_metrics_jr_service_active", "Die Anzahl von aktiven {0} JSPs f\u00fcr Web-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_jr_service_active_clear", "GEL\u00d6ST - Die Anzahl von aktiven {0} JSPs f\u00fcr Web-Modul {1}, Anwendung {2} betr\u00e4gt {3}"},
    {"general_metrics_jr_service_time", "Die durchschnittliche Verarbeitungszeit f\u00fcr JSP {0}, Web-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},
    {"general_metrics_jr_service_time_clear", "GEL\u00d6ST - Die durchschnittliche Verarbeitungszeit f\u00fcr JSP {0}, Web-Modul {1}, Anwendung {2} betr\u00e4gt {3} Sekunden"},

    {"ResourceUsage_cpu_component", "CPU-Auslastung betr\u00e4gt {0}%"},
    {"ResourceUsage_cpu_component_clear", "GEL\u00d6ST - CPU-Auslastung betr\u00e4gt {0}%"},

    {"ResourceUsage_memoryPercentage_component", "Speicherauslastung betr\u00e4gt {0}%"},
    {"ResourceUsage_memoryPercentage_component_clear", "GEL\u00d6ST - Speicherauslastung betr\u00e4gt {0}%"},

  };
  // END NLS message definition
}
