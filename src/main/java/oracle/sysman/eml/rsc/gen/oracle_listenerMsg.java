/*
 * Supplies the English display strings for listener monitoring. They cover property labels,
 * response and load metric labels with abbreviated _short variants, general-status column names,
 * and the listener-down and TNS-ping alert texts with their cleared counterparts.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * With no locale suffix in its name, this is the base bundle that getBundle falls back to when no
 * closer locale match exists.
 */
public class oracle_listenerMsg extends ListResourceBundle
{
 /**
  * Hands ListResourceBundle the shared static array directly, and the library reads it once, on
  * the first lookup.
  */
 public Object[][] getContents()
 {
   return contents;
 }

  /**
   * The {n} markers are filled by argument index. For example, EMAGENT_DEFAULT_MESSAGE_WITH_KEY
   * with ("Status", "LISTENER", "Down") reads "The value of Status for LISTENER is Down". Each
   * *_alertmessage_clear value is its alert text with "CLEARED - " in front.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE",            "The value of {0} is {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",  "The value of {0} for {1} is {2}"},
    {"oracle_listener_name",               "Listener"},
    {"oracle_listener_Machine_iprop",      "Machine name"},
    {"oracle_listener_Port_iprop",         "Port number"},
    {"oracle_listener_ListenerOraDir_iprop","listener.ora directory"},
    {"oracle_listener_LsnrName_iprop",     "Listener name"},
    {"oracle_listener_OracleHome_iprop",   "Oracle Home"},
    {"oracle_listener_resp",               "Response"},
    {"oracle_listener_resp_tnsPing",       "Response Time (msec)"},
    {"oracle_listener_resp_tnsPing_short", "TNS Ping (ms)"},
    {"oracle_listener_resp_Status",        "Status"},
    {"oracle_listener_load",               "Load"},
    {"oracle_listener_load_estConn",       "Connections Established (per min)"},
    {"oracle_listener_load_estConn_short", "Conn Made/min"},
    {"oracle_listener_load_refConns",      "Connections Refused (per min)"},
    {"oracle_listener_load_refConns_short","Conn Refused/min"},
    {"oracle_listener_general_status",     "General Status"},
    {"oracle_listener_general_status_tnsAddress",        "TNS Address"},
    {"oracle_listener_general_status_alias", "Alias"},
    {"oracle_listener_general_status_version", "Version"},
    {"oracle_listener_general_status_startDate", "Start Date"},
    {"oracle_listener_general_status_uptime", "Up Time"},
    {"oracle_listener_general_status_traceLevel", "Trace Level"},
    {"oracle_listener_general_status_security",  "Security"},
    {"oracle_listener_general_status_snmp",      "SNMP Status"},
    {"oracle_listener_general_status_sidList",   "SID List"},
 {"Response_Status_alertmessage",       "The listener is down: {0}."},
{"Response_Status_alertmessage_clear","CLEARED - The listener is down: {0}."},
{"Response_tnsping_alertmessage",     "Listener response to a TNS ping is {0} msecs"},
{"Response_tnsping_alertmessage_clear", "CLEARED - Listener response to a TNS ping is {0} msecs"},
  };
}
