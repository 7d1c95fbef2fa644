/*
 * Supplies the Japanese texts for the listener message keys as a ListResourceBundle. getBundle
 * finds this class through the _ja suffix on the base name, constructs it and loads its key/value
 * rows from getContents. Non-ASCII text is spelled as Unicode escapes, while placeholders,
 * parentheses and Latin terms such as TNS, SNMP and listener.ora stay as written.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Any key not listed in contents is resolved by the parent bundle that ResourceBundle attaches.
 */
public class oracle_listenerMsg_ja extends ListResourceBundle
{
  /**
   * getBundle instantiates the class reflectively, which needs this public no-argument
   * constructor.
   */
  public oracle_listenerMsg_ja()
  {
  }

  /**
   * Returns the static table itself, which ListResourceBundle reads to build its lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Word order differs from the German, Spanish, French and Italian bundles: in
   * EMAGENT_DEFAULT_MESSAGE_WITH_KEY the pattern places {1} first, then {0}, then {2}. Arguments
   * bind by index, so callers pass the same array as for any locale; given A, B and C, B's text is
   * printed first, A's second and C's last. The long and short forms of the established and
   * refused connection keys carry identical text here. Both CLEARED entries start with that
   * English prefix. The patterns contain no apostrophes, so MessageFormat quotes nothing in them.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "{0}\u306E\u5024\u306F{1}\u3067\u3059"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "{1}\u306B\u5BFE\u3059\u308B{0}\u306E\u5024\u306F{2}\u3067\u3059"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "\u30EA\u30B9\u30CA\u30FC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "\u30DE\u30B7\u30F3\u540D"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "\u30DD\u30FC\u30C8\u756A\u53F7"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "listener.ora\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "\u30EA\u30B9\u30CA\u30FC\u540D"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "Oracle\u30DB\u30FC\u30E0"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "\u30EC\u30B9\u30DD\u30F3\u30B9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "\u30EC\u30B9\u30DD\u30F3\u30B9\u6642\u9593(\u30DF\u30EA\u79D2)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "TNS ping(\u30DF\u30EA\u79D2)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "\u30B9\u30C6\u30FC\u30BF\u30B9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "\u30ED\u30FC\u30C9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "\u78BA\u7ACB\u3057\u305F\u63A5\u7D9A/\u5206"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "\u78BA\u7ACB\u3057\u305F\u63A5\u7D9A/\u5206"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "\u62D2\u5426\u3055\u308C\u305F\u63A5\u7D9A/\u5206"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "\u62D2\u5426\u3055\u308C\u305F\u63A5\u7D9A/\u5206"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "\u4E00\u822C\u30B9\u30C6\u30FC\u30BF\u30B9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "TNS\u30A2\u30C9\u30EC\u30B9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_alias,
      "\u5225\u540D"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_version,
      "\u30D0\u30FC\u30B8\u30E7\u30F3"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_startDate,
      "\u958B\u59CB\u65E5\u6642"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "\u8D77\u52D5\u6642\u9593"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "\u30C8\u30EC\u30FC\u30B9\u30FB\u30EC\u30D9\u30EB"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "\u30BB\u30AD\u30E5\u30EA\u30C6\u30A3"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "SNMP\u30B9\u30C6\u30FC\u30BF\u30B9"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "SID\u30EA\u30B9\u30C8"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "\u30EA\u30B9\u30CA\u30FC\u304C\u505C\u6B62\u3057\u3066\u3044\u307E\u3059: {0}\u3002"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "CLEARED - \u30EA\u30B9\u30CA\u30FC\u304C\u505C\u6B62\u3057\u3066\u3044\u307E\u3059: {0}\u3002"
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "TNS ping\u306B\u5BFE\u3059\u308B\u30EA\u30B9\u30CA\u30FC\u30FB\u30EC\u30B9\u30DD\u30F3\u30B9\u306F\u3001{0}\u30DF\u30EA\u79D2\u3067\u3059"
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "CLEARED - TNS Ping\u306B\u5BFE\u3059\u308B\u30EA\u30B9\u30CA\u30FC\u30FB\u30EC\u30B9\u30DD\u30F3\u30B9\u306F\u3001{0}\u30DF\u30EA\u79D2\u3067\u3059"
    }
  };

}
