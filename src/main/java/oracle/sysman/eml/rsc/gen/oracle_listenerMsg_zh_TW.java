/*
 * Supplies Traditional Chinese text for the zh_TW locale, under the same keys as the other
 * listener message bundles, so ResourceBundle.getBundle can swap it in without callers changing
 * keys. It covers target and property labels, response, load and general-status metric names, and
 * alert texts. Each alert's CLEARED form repeats its base message after the prefix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listenerMsg_zh_TW extends ListResourceBundle {
  /**
   * Exposes the static table to ListResourceBundle, which builds its key map from it once, on the
   * first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Here the keyed message puts {1} before {0}. Formatted through MessageFormat with Status,
   * LISTENER and Up, it reads "LISTENER 之 Status 的值是 Up".
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" }, 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1} 之 {0} 的值是 {2}" }, 
    { "oracle_listener_name", "監聽器" }, 
    { "oracle_listener_Machine_iprop", "機器名稱" }, 
    { "oracle_listener_Port_iprop", "連接埠號碼" }, 
    { "oracle_listener_ListenerOraDir_iprop", "listener.ora 目錄" }, 
    { "oracle_listener_LsnrName_iprop", "監聽器名稱" }, 
    { "oracle_listener_OracleHome_iprop", "Oracle 本位目錄" }, 
    { "oracle_listener_resp", "回應" }, 
    { "oracle_listener_resp_tnsPing", "回應時間 (毫秒)" }, 
    { "oracle_listener_resp_tnsPing_short", "TNS 偵測 (毫秒)" }, 
    { "oracle_listener_resp_Status", "狀態" }, 
    { "oracle_listener_load", "載入" }, 
    { "oracle_listener_load_estConn", "建立的連線 (每分鐘)" }, 
    { "oracle_listener_load_estConn_short", "建立的連線/分鐘" }, 
    { "oracle_listener_load_refConns", "拒絕的連線 (每分鐘)" }, 
    { "oracle_listener_load_refConns_short", "拒絕的連線/分鐘" }, 
    { "oracle_listener_general_status", "一般狀態" }, 
    { "oracle_listener_general_status_tnsAddress", "TNS 位址" }, 
    { "oracle_listener_general_status_alias", "別名" }, 
    { "oracle_listener_general_status_version", "版本" }, 
    { "oracle_listener_general_status_startDate", "開始日期" }, 
    { "oracle_listener_general_status_uptime", "正常運作時間" }, 
    { "oracle_listener_general_status_traceLevel", "追蹤層次" }, 
    { "oracle_listener_general_status_security", "安全" }, 
    { "oracle_listener_general_status_snmp", "SNMP 狀態" }, 
    { "oracle_listener_general_status_sidList", "SID 清單" }, 
    { "Response_Status_alertmessage", "監聽器已經停用: {0}." }, 
    { "Response_Status_alertmessage_clear", "CLEARED - 監聽器已經停用: {0}." }, 
    { "Response_tnsping_alertmessage", "監聽器回應 TNS 偵測的時間為 {0} 毫秒" }, 
    { "Response_tnsping_alertmessage_clear", "CLEARED - 監聽器回應 TNS 偵測的時間為 {0} 毫秒" } 
  };
}
