/*
 * Provides the French texts for the listener message keys as a ListResourceBundle. getBundle
 * chooses this class for a French locale by its _fr suffix, creates it and reads the rows from
 * getContents. Lookups then return the text stored against each oracle_listenerMsgID key. Entries
 * with {0} are MessageFormat patterns, which is why their apostrophes are written twice.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Keys not present in contents fall through to the parent bundle chained in by ResourceBundle.
 */
public class oracle_listenerMsg_fr extends ListResourceBundle
{
  /**
   * Public and without arguments so that getBundle can instantiate the class reflectively.
   */
  public oracle_listenerMsg_fr()
  {
  }

  /**
   * Returns the static table directly; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are key then text, matching the key class one for one. In a MessageFormat pattern a lone
   * apostrophe opens a quoted span. In the four alert patterns the doubled apostrophe therefore
   * yields a single apostrophe and keeps {0} live; with a single one, {0} would print literally.
   * The plain labels have no placeholders, keep a single apostrophe and are returned as written by
   * getString. Formatting the ping alert with 40 gives a text ending in : 40 ms.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "La valeur de {0} est {1}"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "La valeur de {0} pour {1} est {2}"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "Processus d'\u00E9coute"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "Nom de l'ordinateur"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "Num\u00E9ro de port"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "r\u00E9pertoire listener.ora"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "Nom du processus d'\u00E9coute"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "R\u00E9pertoire d'origine Oracle Home"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "R\u00E9ponse"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "Temps de r\u00E9ponse (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "Ping TNS (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "Statut"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "Chargement"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "Connexions \u00E9tablies (par min)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "Connexions \u00E9tablies/min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "Connexions refus\u00E9es (par min)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "Connexions refus\u00E9es/min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "Statut g\u00E9n\u00E9ral"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "Adresse TNS"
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
      "Date de d\u00E9but"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "Dur\u00E9e d'activit\u00E9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "Niveau de trace"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "S\u00E9curit\u00E9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "Statut SNMP"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "Liste SID"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "Processus d''\u00E9coute arr\u00EAt\u00E9 : {0}."
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "CLEARED - Processus d''\u00E9coute arr\u00EAt\u00E9 : {0}."
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "R\u00E9ponse du processus d''\u00E9coute au ping TNS : {0} ms"
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "CLEARED - R\u00E9ponse du processus d''\u00E9coute au ping TNS : {0} ms"
    }
  };

}
