/*
 * Gives the Italian texts for the listener message keys in ListResourceBundle form. getBundle
 * selects this class by its _it suffix, instantiates it and loads the rows that getContents
 * returns. Each oracle_listenerMsgID key then resolves to its Italian text. Placeholders such as
 * {0} are left for the caller's formatter to fill.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Lookups of keys absent from contents continue in the parent bundle.
 */
public class oracle_listenerMsg_it extends ListResourceBundle
{
  /**
   * Required public no-argument constructor; getBundle creates the bundle through it by
   * reflection.
   */
  public oracle_listenerMsg_it()
  {
  }

  public Object[][] getContents()
  {
    // Hands out the shared static array rather than a fresh copy.
    return contents;
  }

  /**
   * One key/text pair per row, keyed by the constants of the key class and in their order. The
   * general status, load and response entries are labels without arguments; the alert pair and the
   * two default messages are patterns. If MessageFormat formats a Number into the ping alert under
   * an Italian locale, grouping applies, so 1500 appears as 1.500 before msec. The CANCELLATO
   * entries repeat the alert text behind that prefix.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "Il valore di {0} \u00E8 {1}"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "Il valore di {0} per {1} \u00E8 {2}"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "Listener"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "Nome del computer"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "Numero di porta"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "Directory di listener.ora"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "Nome listener"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "Oracle home"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "Risposta"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "Tempo di risposta (msec)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "Ping TNS (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "Stato"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "Carico"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "Connessioni stabilite (al minuto)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "Connessioni effettuate al minuto"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "Connessioni rifiutate (al minuto)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "Connessioni rifiutate al minuto"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "Stato generale"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "Indirizzo TNS"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_alias,
      "Alias"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_version,
      "Versione"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_startDate,
      "Data di inizio"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "Tempo di attivit\u00E0"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "Livello di trace"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "Sicurezza"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "Stato SNMP"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "Lista SID"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "Il listener \u00E8 inattivo: {0}."
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "CANCELLATO - Il listener \u00E8 inattivo: {0}."
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "La risposta del listener a un ping TNS \u00E8 di {0} msec"
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "CANCELLATO - La risposta del listener a un ping TNS \u00E8 di {0} msec"
    }
  };

}
