/*
 * Supplies German display text for a monitoring product's configuration properties, metric tables
 * and metric columns, as a Java resource bundle that maps string keys to strings. The class keeps
 * one static two-column table of key/text pairs and hands it back from getContents, which
 * ListResourceBundle reads to answer key lookups. Because the class name ends in _de,
 * ResourceBundle's naming convention selects it for German locales when the bundle is loaded by
 * its base name. Most metric entries come in triples ending in _col_label, _col_sname and
 * _col_desc, and shared unit words such as msecs, ops and kbytes stand alone.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

// Nachricht fuer Produkt oracle_jserv

public class oracle_jservMsg_de extends ListResourceBundle
{
  static final Object contents[][] =
  {
    {"EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"}, 
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} f\u00fcr {1} ist {2}"},

    {"oracle_jserv_name", "JServ"},

    // Globale Konfigurationseigenschaften
    {"HTTPMachine_iprop", "Rechnername"},
    {"HTTPPort_iprop", "Port-Nummer"},
    {"oracle_jserv_useProxy_iprop", "Standard-Proxy verwenden?"},
    {"oracle_jserv_proxyHost_iprop", "Proxy-Host Override"},
    {"oracle_jserv_proxyPort_iprop", "Proxy-Port Override"},
    {"oracle_jserv_version_iprop", "Version des JServ Servers"},
    {"oracle_jserv_start_component", "Startkomponente des JServ Servers"},
    {"dms_OracleHome_iprop", "Pfad von Oracle-Standardverzeichnis"},
    {"dms_OPMNPort", "OPMN-Port-Nummer"},
    {"dms_authRealm_iprop", "Realm f\u00fcr Basis-Autorisierung"},
    {"dms_authUser_iprop", "Benutzername f\u00fcr Basis-Autorisierung"},
    {"dms_authPasswd_iprop", "Kennwort f\u00fcr Basis-Autorisierung"},

    // Antwort
    {"Jserv_response", "Antwort"},

    // Verfuegbarkeitsstatistik
    {"JServ_response_status", "Status"},

    // *************************************************************** //
    // jserv_stmServlet
    // *************************************************************** //

    {"jserv_stmServlet_table", "jserv_stmServlet-Metriken"},

    {"fullname_col_label", "Vollst\u00e4ndiger Name"},
    {"fullname_col_sname", "Vollst\u00e4ndiger Name"},
    {"fullname_col_desc", "Vollst\u00e4ndiger Instance-Name"},

    // *************************************************************** //
    // jserv_jsp
    // *************************************************************** //

    {"jserv_jsp_table", "jserv_jsp-Metriken"},

    // *************************************************************** //
    // jserv_jspServlet
    // *************************************************************** //

    {"jserv_jspServlet_table", "jserv_jspServlet-Metriken"},

    {"name_col_label", "Name"},
    {"name_col_sname", "Name"},
    {"name_col_desc", "Instance-Name"},

    // *************************************************************** //
    //                         BEGINN OPMN-OBJEKTE                     //
    // *************************************************************** //

    {"Host_col_label", "Host"},
    {"Host_col_sname", "Host"},
    {"Host_col_desc", "Vorg\u00e4ngername"},

    {"Process_col_label", "Prozess"},
    {"Process_col_sname", "Prozess"},
    {"Process_col_desc", "Vorg\u00e4ngername"},

    // *************************************************************** //
    // jserv_zone
    // *************************************************************** //

    {"jserv_zone_col_label", "jserv_zone"},
    {"jserv_zone_col_sname", "jserv_zone"},
    {"jserv_zone_col_desc", "Vorg\u00e4ngername"},

    // *************************************************************** //
    //                         ENDE OPMN-OBJEKTE                       //
    // *************************************************************** //

    // *************************************************************** //
    //                    BEGINN JSERV-OBJEKT                          //
    // *************************************************************** //

    {"jserv_server_col_label", "jserv_server"},
    {"jserv_server_col_sname", "jserv_server"},
    {"jserv_server_col_desc", "Vorg\u00e4ngername"},

    // *************************************************************** //
    //                        ENDE JSERV-OBJEKT                        //
    // *************************************************************** //

    // **************************************************************  //
    //                          BEGINN JSERV-METRIKEN                   //
    // *************************************************************** //

    {"loadServlet_active_col_label", "loadServlet.active"},
    {"loadServlet_active_col_sname", "loadServlet.active"},
    {"loadServlet_active_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

    {"loadServlet_avg_col_label", "loadServlet.avg, ms"},
    {"loadServlet_avg_col_sname", "loadServlet.avg"},
    {"loadServlet_avg_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

    {"msecs", "ms"},
    {"loadServlet_maxTime_col_label", "loadServlet.maxTime, ms"},
    {"loadServlet_maxTime_col_sname", "loadServlet.maxTime"},
    {"loadServlet_maxTime_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

    {"loadServlet_minTime_col_label", "loadServlet.minTime, ms"},
    {"loadServlet_minTime_col_sname", "loadServlet.minTime"},
    {"loadServlet_minTime_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

    {"loadServlet_completed_col_label", "loadServlet.completed, ops"},
    {"loadServlet_completed_col_sname", "loadServlet.completed"},
    {"loadServlet_completed_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

    {"ops", "ops"},
    {"loadServlet_time_col_label", "loadServlet.time, ms"},
    {"loadServlet_time_col_sname", "loadServlet.time"},
    {"loadServlet_time_col_desc", "Zeit f\u00fcr Laden von Servlet (aus Cache oder Datei)."},

// *********************************************************************  //

    {"loadServletClasses_active_col_label", "loadServletClasses.active"},
    {"loadServletClasses_active_col_sname", "loadServletClasses.active"},
    {"loadServletClasses_active_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    {"loadServletClasses_avg_col_label", "loadServletClasses.avg, ms"},
    {"loadServletClasses_avg_col_sname", "loadServletClasses.avg"},
    {"loadServletClasses_avg_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    {"loadServletClasses_maxTime_col_label", "loadServletClasses.maxTime, ms"},
    {"loadServletClasses_maxTime_col_sname", "loadServletClasses.maxTime"},
    {"loadServletClasses_maxTime_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    {"loadServletClasses_minTime_col_label", "loadServletClasses.minTime, ms"},
    {"loadServletClasses_minTime_col_sname", "loadServletClasses.minTime"},
    {"loadServletClasses_minTime_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    {"loadServletClasses_completed_col_label", "loadServletClasses.completed, ops"},
    {"loadServletClasses_completed_col_sname", "loadServletClasses.completed"},
    {"loadServletClasses_completed_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    {"loadServletClasses_time_col_label", "loadServletClasses.time, ms"},
    {"loadServletClasses_time_col_sname", "loadServletClasses.time"},
    {"loadServletClasses_time_col_desc", "Zeit f\u00fcr Laden von Servlet-Klassen aus Datei."},

    // ************************************************************ //
    //                         BEGINN OPM-METRIKEN                  //
    // ************************************************************ //

    {"OPM_table", "OPM-Metriken"},

    {"Status_value_col_label", "Status.value"},
    {"Status_value_col_sname", "Status.value"},
    {"Status_value_col_desc", "OPMStatus"},

    {"moduleName_value_col_label", "moduleName.value"},
    {"moduleName_value_col_sname", "moduleName.value"},
    {"moduleName_value_col_desc", "moduleName"},

    {"groupName_value_col_label", "groupName.value"},
    {"groupName_value_col_sname", "groupName.value"},
    {"groupName_value_col_desc", "groupName"},

    {"groupID_value_col_label", "groupID.value"},
    {"groupID_value_col_sname", "groupID.value"},
    {"groupID_value_col_desc", "groupID"},

    {"opmProcID_value_col_label", "opmProcID.value"},
    {"opmProcID_value_col_sname", "opmProcID.value"},
    {"opmProcID_value_col_desc", "opmProcID"},

    {"apacheHost_value_col_label", "apacheHost.value"},
    {"apacheHost_value_col_sname", "apacheHost.value"},
    {"apacheHost_value_col_desc", "apacheHost"},

    {"apachePort_value_col_label", "apachePort.value"},
    {"apachePort_value_col_sname", "apachePort.value"},
    {"apachePort_value_col_desc", "apachePort"},

    {"readyStatus_value_col_label", "readyStatus.value"},
    {"readyStatus_value_col_sname", "readyStatus.value"},
    {"readyStatus_value_col_desc", "readyStatus"},

// ================================================================
//                ENDE OPM-METRIKEN
// ================================================================

// **************************************************************** //

// ================================================================
//                BEGINN jserv_servlet-METRIKEN
// ================================================================

    {"jserv_servlet_table", "jserv_servlet-Metriken"},

// ================================================================
//                ENDE jserv_servlet-METRIKEN
// ================================================================
  
// **************************************************************** //

// ================================================================
//                BEGINN jserv_zone-METRIKEN
// ================================================================

    {"jserv_zone_table", "jserv_zone-Metriken"},

// ================================================================
//                ENDE jserv_zone-METRIKEN
// ================================================================

// **************************************************************** // 

// ================================================================
//                BEGINN jserv_server-METRIKEN
// ================================================================

    {"jserv_server_table", "jserv_server-Metriken"},

// ================================================================
//                ENDE jserv_server-METRIKEN
// ================================================================

// **************************************************************** //

    {"JVM_table", "JVM-Metriken"},

    {"totalMemory_maxValue_col_label", "totalMemory.maxValue, KB"},
    {"totalMemory_maxValue_col_sname", "totalMemory.maxValue"},
    {"totalMemory_maxValue_col_desc", "Gesamter Speicher in der Java VM."},

    {"kbytes", "KB"},
    {"totalMemory_minValue_col_label", "totalMemory.minValue, KB"},
    {"totalMemory_minValue_col_sname", "totalMemory.minValue"},
    {"totalMemory_minValue_col_desc", "Gesamter Speicher in der Java VM."},

    {"totalMemory_value_col_label", "totalMemory.value, KB"},
    {"totalMemory_value_col_sname", "totalMemory.value"},
    {"totalMemory_value_col_desc", "Gesamter Speicher in der Java VM."},

// *********************************************************************  //

    {"freeMemory_maxValue_col_label", "freeMemory.maxValue, KB"},
    {"freeMemory_maxValue_col_sname", "freeMemory.maxValue"},
    {"freeMemory_maxValue_col_desc", "Freier Speicher in der Java VM."},

    {"freeMemory_minValue_col_label", "freeMemory.minValue, KB"},
    {"freeMemory_minValue_col_sname", "freeMemory.minValue"},
    {"freeMemory_minValue_col_desc", "Freier Speicher in der Java VM."},

    {"freeMemory_value_col_label", "freeMemory.value, KB"},
    {"freeMemory_value_col_sname", "freeMemory.value"},
    {"freeMemory_value_col_desc", "Freier Speicher in der Java VM."},

// *********************************************************************  //

    {"upTime_value_col_label", "upTime.value, ms"},
    {"upTime_value_col_sname", "upTime.value"},
    {"upTime_value_col_desc", "Abgelaufene Zeit seit Initialisierung von Java VM."},

// *********************************************************************  //

    {"activeThreads_maxValue_col_label", "activeThreads.maxValue, Threads"},
    {"activeThreads_maxValue_col_sname", "activeThreads.maxValue"},
    {"activeThreads_maxValue_col_desc", "Anzahl von aktiven Threads in der Java VM."},

    {"threads", "Threads"},
    {"activeThreads_minValue_col_label", "activeThreads.minValue, Threads"},
    {"activeThreads_minValue_col_sname", "activeThreads.minValue"},
    {"activeThreads_minValue_col_desc", "Anzahl von aktiven Threads in der Java VM."},

    {"activeThreads_value_col_label", "activeThreads.value, Threads"},
    {"activeThreads_value_col_sname", "activeThreads.value"},
    {"activeThreads_value_col_desc", "Anzahl von aktiven Threads in der Java VM."},

// *********************************************************************  //

    {"activeThreadGroups_maxValue_col_label", "activeThreadGroups.maxValue, Gruppen"},
    {"activeThreadGroups_maxValue_col_sname", "activeThreadGroups.maxValue"},
    {"activeThreadGroups_maxValue_col_desc", "Anzahl von aktiven Thread-Gruppen in der Java VM."},

    {"groups", "Gruppen"},
    {"activeThreadGroups_minValue_col_label", "activeThreadGroups.minValue, Gruppen"},
    {"activeThreadGroups_minValue_col_sname", "activeThreadGroups.minValue"},
    {"activeThreadGroups_minValue_col_desc", "Anzahl von aktiven Thread-Gruppen in der Java VM."},

    {"activeThreadGroups_value_col_label", "activeThreadGroups.value, Gruppen"},
    {"activeThreadGroups_value_col_sname", "activeThreadGroups.value"},
    {"activeThreadGroups_value_col_desc", "Anzahl von aktiven Thread-Gruppen in der Java VM."},

// *********************************************************************  //

    {"cpuTime_value_col_label", "cpuTime.value, ms"},
    {"cpuTime_value_col_sname", "cpuTime.value"},
    {"cpuTime_value_col_desc", "Von der Java VM belegte CPU."},

// ================================================================
//                ENDE JVM-METRIKEN
// ================================================================

    {"jserv_jspServlet_col_label", "jserv_jspServlet"},
    {"jserv_jspServlet_col_sname", "jserv_jspServlet"},
    {"jserv_jspServlet_col_desc", "Vorg\u00e4ngername"},

    {"processRequest_active_col_label", "processRequest.active"},
    {"processRequest_active_col_sname", "processRequest.active"},
    {"processRequest_active_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

    {"processRequest_avg_col_label", "processRequest.avg, ms"},
    {"processRequest_avg_col_sname", "processRequest.avg"},
    {"processRequest_avg_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

    {"processRequest_maxTime_col_label", "processRequest.maxTime, ms"},
    {"processRequest_maxTime_col_sname", "processRequest.maxTime"},
    {"processRequest_maxTime_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

    {"processRequest_minTime_col_label", "processRequest.minTime, ms"},
    {"processRequest_minTime_col_sname", "processRequest.minTime"},
    {"processRequest_minTime_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

    {"processRequest_completed_col_label", "processRequest.completed, ops"},
    {"processRequest_completed_col_sname", "processRequest.completed"},
    {"processRequest_completed_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

    {"processRequest_time_col_label", "processRequest.time, ms"},
    {"processRequest_time_col_sname", "processRequest.time"},
    {"processRequest_time_col_desc", "Zeit f\u00fcr vollst\u00e4ndige Verarbeitung von Servlet (einschlie\u00dflich JServ Engine Overhead)."},

// *********************************************************************  //

    {"serviceRequest_active_col_label", "serviceRequest.active"},
    {"serviceRequest_active_col_sname", "serviceRequest.active"},
    {"serviceRequest_active_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

    {"serviceRequest_avg_col_label", "serviceRequest.avg, ms"},
    {"serviceRequest_avg_col_sname", "serviceRequest.avg"},
    {"serviceRequest_avg_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

    {"serviceRequest_maxTime_col_label", "serviceRequest.maxTime, ms"},
    {"serviceRequest_maxTime_col_sname", "serviceRequest.maxTime"},
    {"serviceRequest_maxTime_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

    {"serviceRequest_minTime_col_label", "serviceRequest.minTime, ms"},
    {"serviceRequest_minTime_col_sname", "serviceRequest.minTime"},
    {"serviceRequest_minTime_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

    {"serviceRequest_completed_col_label", "serviceRequest.completed, ops"},
    {"serviceRequest_completed_col_sname", "serviceRequest.completed"},
    {"serviceRequest_completed_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

    {"serviceRequest_time_col_label", "serviceRequest.time, ms"},
    {"serviceRequest_time_col_sname", "serviceRequest.time"},
    {"serviceRequest_time_col_desc", "Zeit f\u00fcr Service-Methode zur Implementierung dieser Anwendung (ausgenommen JServ Engine Overhead)."},

// *********************************************************************  //

    {"createSession_active_col_label", "createSession.active"},
    {"createSession_active_col_sname", "createSession.active"},
    {"createSession_active_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    {"createSession_avg_col_label", "createSession.avg, ms"},
    {"createSession_avg_col_sname", "createSession.avg"},
    {"createSession_avg_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    {"createSession_maxTime_col_label", "createSession.maxTime, ms"},
    {"createSession_maxTime_col_sname", "createSession.maxTime"},
    {"createSession_maxTime_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    {"createSession_minTime_col_label", "createSession.minTime, ms"},
    {"createSession_minTime_col_sname", "createSession.minTime"},
    {"createSession_minTime_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    {"createSession_completed_col_label", "createSession.completed, ops"},
    {"createSession_completed_col_sname", "createSession.completed"},
    {"createSession_completed_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    {"createSession_time_col_label", "createSession.time, ms"},
    {"createSession_time_col_sname", "createSession.time"},
    {"createSession_time_col_desc", "Zeit f\u00fcr Erstellen einer Session."},

    // *********************************************************************  //

    {"processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, Anforderungen"},
    {"processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"},
    {"processRequest_deltaCompleted_col_desc", "Anzahl von Anforderungen, die w\u00e4hrend des letzten Intervalls verarbeitet wurden"},

    {"processRequest_deltaTime_col_label", "processRequest.deltaTime, Sekunden"},
    {"processRequest_deltaTime_col_sname", "processRequest.deltaTime"},
    {"processRequest_deltaTime_col_desc", "Zeit, die mit der Verarbeitung von Anforderungen w\u00e4hrend des letzten Intervalls verbracht wurde"},

    // ******************************************************************* // 

    {"createSession_deltaCompleted_col_label", "createSession.deltaCompleted, Sessions"},
    {"createSession_deltaCompleted_col_sname", "createSession.deltaCompleted"},
    {"createSession_deltaCompleted_col_desc", "Angabe, wie oft eine Session w\u00e4hrend des letzten Intervalls erstellt wurde"},

    {"createSession_deltaTime_col_label", "createSession.deltaTime, Sekunden"},
    {"createSession_deltaTime_col_sname", "createSession.deltaTime"},
    {"createSession_deltaTime_col_desc", "Zeit, die mit dem Erstellen von Sessions w\u00e4hrend des letzten Intervalls verbracht wurde"},

    {"interval_col_label", "Intervall, Sekunden"},
    {"interval_col_sname", "Intervall, Sekunden"},
    {"interval_col_desc", "Zeit des letzten Intervalls in Sekunden"},

    {"loadServlet_deltaCompleted_col_label", "loadServlet.deltaCompleted, Ladevorg\u00e4nge"},
    {"loadServlet_deltaCompleted_col_sname", "loadServlet.deltaCompleted"},
    {"loadServlet_deltaCompleted_col_desc", "Angabe, wie oft das Servlet w\u00e4hrend des letzten Intervalls geladen wurde"},

    {"loadServlet_deltaTime_col_label", "loadServlet.deltaTime, Sekunden"},
    {"loadServlet_deltaTime_col_sname", "loadServlet.deltaTime"},
    {"loadServlet_deltaTime_col_desc", "Zeit, die mit dem Laden von Servlets w\u00e4hrend des letzten Intervalls verbracht wurde (Overhead)"},

    // ******************************************************************* // 

	{"processRequest_active_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},
	{"processRequest_avg_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},
	{"processRequest_maxTime_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},
	{"processRequest_minTime_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},
	{"processRequest_completed_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},
	{"processRequest_time_col_desc_B", "Zeit zur Verarbeitung von Anforderungen (einschlie\u00dflich JServ Engine Overhead)"},

	// ******************************************************************* // 

    {"checkReload_active_col_label", "checkReload.active"},
    {"checkReload_active_col_sname", "checkReload.active"},
    {"checkReload_active_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    {"checkReload_avg_col_label", "checkReload.avg, ms"},
    {"checkReload_avg_col_sname", "checkReload.avg"},
    {"checkReload_avg_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    {"checkReload_maxTime_col_label", "checkReload.maxTime, ms"},
    {"checkReload_maxTime_col_sname", "checkReload.maxTime"},
    {"checkReload_maxTime_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    {"checkReload_minTime_col_label", "checkReload.minTime, ms"},
    {"checkReload_minTime_col_sname", "checkReload.minTime"},
    {"checkReload_minTime_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    {"checkReload_completed_col_label", "checkReload.completed, ops"},
    {"checkReload_completed_col_sname", "checkReload.completed"},
    {"checkReload_completed_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    {"checkReload_time_col_label", "checkReload.time, ms"},
    {"checkReload_time_col_sname", "checkReload.time"},
    {"checkReload_time_col_desc", "Zeit f\u00fcr Pr\u00fcfung, ob die Zone neu geladen werden muss."},

    // ******************************************************************* // 

    {"activeSessions_value_col_label", "activeSessions.value, Sessions"},
    {"activeSessions_value_col_sname", "activeSessions.value"},
    {"activeSessions_value_col_desc", "Anzahl von Sessions, die in dieser Zone vorhanden sind"},
    {"sessions", "Sessions"},

    {"readSession_count_col_label", "readSession.count, ops"},
    {"readSession_count_col_sname", "readSession.count"},
    {"readSession_count_col_desc", "Angabe, wie oft Session-Daten mit HttpSession.getValue() in dieser Zone gelesen wurden."},

    {"writeSession_count_col_label", "writeSession.count, ops"},
    {"writeSession_count_col_sname", "writeSession.count"},
    {"writeSession_count_col_desc", "Angabe, wie oft Session-Daten mit HttpSession.putValue() in diese Zone geschrieben wurden."},

    {"loadFailed_count_col_label", "loadFailed.count, ops"},
    {"loadFailed_count_col_sname", "loadFailed.count"},
    {"loadFailed_count_col_desc", "Angabe, wie oft die angeforderte Anwendung nicht geladen werden konnte (gilt nicht f\u00fcr OJSPs)."},

    {"loadFailed_delta_col_label", "loadFailed.delta, Fehler"},
    {"loadFailed_delta_col_sname", "loadFailed.delta"},
    {"loadFailed_delta_col_desc", "Anzahl von Ladefehlern w\u00e4hrend des letzten Intervalls"},

    {"readSession_rate_col_label", "readSession.rate, Lesezugriffe/Sek"},
    {"readSession_rate_col_sname", "readSession.rate"},
    {"readSession_rate_col_desc", "Anzahl von Lesezugriffen auf Session-Daten pro Sekunde w\u00e4hrend des letzten Intervalls"},

    {"writeSession_rate_col_label", "writeSession.rate, Schreibzugriffe/Sek"},
    {"writeSession_rate_col_sname", "writeSession.rate"},
    {"writeSession_rate_col_desc", "Anzahl von Schreibzugriffen auf Session-Daten pro Sekunde w\u00e4hrend des letzten Intervalls"},

    // ******************************************************************* // 

    {"activeConnections_maxValue_col_label", "activeConnections.maxValue, Threads"},
    {"activeConnections_maxValue_col_sname", "activeConnections.maxValue"},
    {"activeConnections_maxValue_col_desc", "Anzahl von Anforderungen, die gleichzeitig verarbeitet werden."},
    {"activeConnections_value_col_label", "activeConnections.value, Threads"},
    {"activeConnections_value_col_sname", "activeConnections.value"},
    {"activeConnections_value_col_desc", "Anzahl von Anforderungen, die gleichzeitig verarbeitet werden."},

    {"connectLimit_value_col_label", "connectLimit.value, Verbindungen"},
    {"connectLimit_value_col_sname", "connectLimit.value"},
    {"connectLimit_value_col_desc", "H\u00f6chstanzahl von Verbindungen, die gleichzeitig in diesem JServ verarbeitet werden k\u00f6nnen"},
    {"connections", "Verbindungen"},

    {"host_value_col_label", "host.value"},
    {"host_value_col_sname", "host.value"},
    {"host_value_col_desc", "Host-Name/IP-Adresse f\u00fcr diesen JServ"},

    // ******************************************************************* // 

    {"idlePeriod_completed_col_label", "idlePeriod.completed, ops"},
    {"idlePeriod_completed_col_sname", "idlePeriod.completed"},
    {"idlePeriod_completed_col_desc", "Zeit, w\u00e4hrend der der Prozess keine Anforderungen verarbeitet hat."},

    {"idlePeriod_maxTime_col_label", "idlePeriod.maxTime, ms"},
    {"idlePeriod_maxTime_col_sname", "idlePeriod.maxTime"},
    {"idlePeriod_maxTime_col_desc", "Zeit, w\u00e4hrend der der Prozess keine Anforderungen verarbeitet hat."},

    {"idlePeriod_minTime_col_label", "idlePeriod.minTime, ms"},
    {"idlePeriod_minTime_col_sname", "idlePeriod.minTime"},
    {"idlePeriod_minTime_col_desc", "Zeit, w\u00e4hrend der der Prozess keine Anforderungen verarbeitet hat."},

    {"idlePeriod_time_col_label", "idlePeriod.time, ms"},
    {"idlePeriod_time_col_sname", "idlePeriod.time"},
    {"idlePeriod_time_col_desc", "Zeit, w\u00e4hrend der der Prozess keine Anforderungen verarbeitet hat."},

    // ******************************************************************* // 

    {"maxBacklog_value_col_label", "maxBacklog.value, Anforderungen"},
    {"maxBacklog_value_col_sname", "maxBacklog.value"},
    {"maxBacklog_value_col_desc", "H\u00f6chstanzahl von Backlog-Anforderungen, die in dem BS in die Queue gestellt werden k\u00f6nnen, w\u00e4hrend sie auf diesen JServ warten"},
    {"requests", "Anforderungen"},

    {"port_value_col_label", "port.value"},
    {"port_value_col_sname", "port.value"},
    {"port_value_col_desc", "TCP-Port, auf dem dieser JServ h\u00f6rt"},

    // ******************************************************************* // 

    {"readRequest_active_col_label", "readRequest.active"},
    {"readRequest_active_col_sname", "readRequest.active"},
    {"readRequest_active_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    {"readRequest_avg_col_label", "readRequest.avg, ms"},
    {"readRequest_avg_col_sname", "readRequest.avg"},
    {"readRequest_avg_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    {"readRequest_completed_col_label", "readRequest.completed, ops"},
    {"readRequest_completed_col_sname", "readRequest.completed"},
    {"readRequest_completed_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    {"readRequest_maxTime_col_label", "readRequest.maxTime, ms"},
    {"readRequest_maxTime_col_sname", "readRequest.maxTime"},
    {"readRequest_maxTime_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    {"readRequest_minTime_col_label", "readRequest.minTime, ms"},
    {"readRequest_minTime_col_sname", "readRequest.minTime"},
    {"readRequest_minTime_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    {"readRequest_time_col_label", "readRequest.time, ms"},
    {"readRequest_time_col_sname", "readRequest.time"},
    {"readRequest_time_col_desc", "Zeit f\u00fcr Lesen und Parsen der ankommenden apjv12 Anforderung."},

    // ******************************************************************* // 

    {"readRequest_deltaCompleted_col_label", "readRequest.deltaCompleted, Anforderungen"},
    {"readRequest_deltaCompleted_col_sname", "readRequest.deltaCompleted"},
    {"readRequest_deltaCompleted_col_desc", "Anzahl von Leseanforderungen, die w\u00e4hrend des letzten Intervalls verarbeitet wurden"},

    // ******************************************************************* // 

    {"readRequest_deltaTime_col_label", "readRequest.deltaTime, Sekunden"},
    {"readRequest_deltaTime_col_sname", "readRequest.deltaTime"},
    {"readRequest_deltaTime_col_desc", "Zeit, die mit der Verarbeitung von Leseanforderung w\u00e4hrend des letzten Intervalls verbracht wurde"},

    // ******************************************************************* // 

    {"Response_Status_down", "Die JServ Instance ist heruntergefahren"},
    {"Response_Status_down_clear", "GEL\u00d6ST - Die JServ Instance ist heruntergefahren"}


  };
  
  /**
   * Hands back the static table itself, not a copy; ListResourceBundle reads it on the first
   * lookup to build its key map, so later changes to the array's rows would not show up in lookups
   * already made. Rows with a null key or value make that first lookup fail with a
   * NullPointerException rather than being skipped.
   */
  public Object[][] getContents() { return contents; } 
}
