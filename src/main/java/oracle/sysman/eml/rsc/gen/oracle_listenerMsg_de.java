/*
 * Supplies the German texts for the listener message keys as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class by the _de suffix on the base name, instantiates it,
 * then reads the key/value rows through getContents. Values holding {0}, {1} or {2} are patterns
 * whose arguments the caller fills in when formatting.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * A key missing from contents is answered by the parent bundle that ResourceBundle links in for a
 * more general locale.
 */
public class oracle_listenerMsg_de extends ListResourceBundle
{
  /**
   * Stays public and argument-free because getBundle creates bundle classes reflectively through
   * such a constructor.
   */
  public oracle_listenerMsg_de()
  {
  }

  /**
   * ListResourceBundle calls this to load its lookup table; the returned array is the shared
   * static one, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row holds the key first and the text second. Lookup is by key, so row order only mirrors
   * the key class. Non-ASCII letters appear as Unicode escapes, which the compiler converts before
   * parsing, so the file's encoding does not matter. Formatting EMAGENT_DEFAULT_MESSAGE with the
   * arguments Port and 7 puts Port at {0} and 7 at {1}, giving Der Wert von Port ist 7.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "Der Wert von {0} ist {1}"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "Der Wert von {0} f\u00FCr {1} ist {2}"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "Listener"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "Rechnername"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "Port-Nummer"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "Verzeichnis listener.ora"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "Listener-Name"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "Oracle-Standardverzeichnis"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "Antwort"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "Antwortzeit (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "TNS Ping (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "Status"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "Laden"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "Aufgebaute Verbindungen (pro Min)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "Aufgeb. Verb./Min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "Abgelehnte Verbindungen (pro Min)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "Abgel.. Verb./Min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "Allgemeiner Status"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "TNS-Adress"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_alias,
      "Alias"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_version,
      "Version"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_startDate,
      "Startdatum"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "Produktive Zeit"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "Trace-Ebene"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "Sicherheit"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "SNMP-Status"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "SID-Liste"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "Der Listener ist heruntergefahren: {0}."
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "GEL\u00D6ST - Der Listener ist heruntergefahren: {0}."
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "Listener-Antwort auf einen TNS Ping betr\u00E4gt {0} ms"
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "GEL\u00D6ST - Listener-Antwort auf einen TNS Ping betr\u00E4gt {0} ms"
    }
  };

}
