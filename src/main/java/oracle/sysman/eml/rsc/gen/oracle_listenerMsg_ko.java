/*
 * Carries the Korean texts for the listener message keys in ListResourceBundle form. getBundle
 * locates this class by its _ko suffix, builds it and reads the rows getContents returns, so each
 * oracle_listenerMsgID key maps to a Korean string. Korean characters are stored as Unicode
 * escapes; placeholders and Latin terms such as TNS, SNMP and SID are left as plain text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Keys missing from contents are looked up in the parent bundle instead.
 */
public class oracle_listenerMsg_ko extends ListResourceBundle
{
  /**
   * The public no-argument constructor lets getBundle create the bundle reflectively.
   */
  public oracle_listenerMsg_ko()
  {
  }

  /**
   * Gives ListResourceBundle the shared static table to index by key.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Arguments sit where Korean word order needs them. EMAGENT_DEFAULT_MESSAGE_WITH_KEY starts with
   * {1}, then {0}, then {2}, so arguments A, B and C show as B, then A, then C, while callers
   * still pass them in index order. The listener-down alert opens with {0}, where the German,
   * Spanish, French, Italian and Japanese bundles put it at the end. Its cleared form starts with
   * the same prefix as the ping alert's cleared form, but its wording after {0} is not identical
   * to the raised alert. No pattern here contains an apostrophe, so MessageFormat quotes nothing.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "{0} \uAC12\uC740 {1}\uC784"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "{1}\uC5D0 \uB300\uD55C {0} \uAC12\uC740 {2}\uC784"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "\uB9AC\uC2A4\uB108"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "\uC2DC\uC2A4\uD15C \uC774\uB984"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "\uD3EC\uD2B8 \uBC88\uD638"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "listener.ora \uB514\uB809\uD1A0\uB9AC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "\uB9AC\uC2A4\uB108 \uC774\uB984"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "Oracle \uD648"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "\uC751\uB2F5"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "\uC751\uB2F5 \uC2DC\uAC04(\uBC00\uB9AC\uCD08)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "TNS \uD551(\uBC00\uB9AC\uCD08)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "\uC0C1\uD0DC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "\uB85C\uB4DC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "\uC124\uC815\uB41C \uC811\uC18D(\uBD84\uB2F9)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "\uC124\uC815\uB41C \uC811\uC18D/\uBD84"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "\uAC70\uBD80\uB41C \uC811\uC18D(\uBD84\uB2F9)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "\uAC70\uBD80\uB41C \uC811\uC18D/\uBD84"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "\uC77C\uBC18 \uC0C1\uD0DC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "TNS \uC8FC\uC18C"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_alias,
      "\uBCC4\uCE6D"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_version,
      "\uBC84\uC804"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_startDate,
      "\uC2DC\uC791 \uB0A0\uC9DC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "\uC791\uB3D9 \uC2DC\uAC04"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "\uCD94\uC801 \uB808\uBCA8"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "\uBCF4\uC548"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "SNMP \uC0C1\uD0DC"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "SID \uBAA9\uB85D"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "{0} \uB9AC\uC2A4\uB108\uAC00 \uC791\uB3D9 \uC911\uC9C0 \uC0C1\uD0DC\uC785\uB2C8\uB2E4."
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "\uD574\uC81C\uB428 - {0} \uB9AC\uC2A4\uB108\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB41C \uC0C1\uD0DC\uC785\uB2C8\uB2E4."
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "TNS \uD551\uC5D0 \uB300\uD55C \uB9AC\uC2A4\uB108 \uC751\uB2F5\uC774 {0}\uBC00\uB9AC\uCD08\uC785\uB2C8\uB2E4."
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "\uD574\uC81C\uB428 - TNS \uD551\uC5D0 \uB300\uD55C \uB9AC\uC2A4\uB108 \uC751\uB2F5\uC774 {0}\uBC00\uB9AC\uCD08\uC785\uB2C8\uB2E4."
    }
  };

}
