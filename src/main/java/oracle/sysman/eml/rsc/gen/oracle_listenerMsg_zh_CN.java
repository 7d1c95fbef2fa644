/*
 * Supplies Simplified Chinese text for the zh_CN locale, under the same keys as the other listener
 * message bundles. It covers labels for the listener target and its properties, response, load and
 * general-status metric names, and the down and TNS-ping alerts with their CLEARED forms.
 * getBundle loads the table through getContents on the first lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listenerMsg_zh_CN extends ListResourceBundle {
  /**
   * Returns the static table itself. ListResourceBundle copies its pairs into a lookup map once
   * and throws NullPointerException if any key or value is null.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The slot number, not its position in the text, chooses the argument, so a translation may
   * reorder slots. Formatting EMAGENT_DEFAULT_MESSAGE_WITH_KEY with Status, LISTENER and Up
   * through MessageFormat gives "对于 LISTENER, Status 的值是 Up", with the second argument first.
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "{0} 的值是 {1}" }, 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "对于 {1}, {0} 的值是 {2}" }, 
    { "oracle_listener_name", "监听程序" }, 
    { "oracle_listener_Machine_iprop", "计算机名" }, 
    { "oracle_listener_Port_iprop", "端口号" }, 
    { "oracle_listener_ListenerOraDir_iprop", "listener.ora 目录" }, 
    { "oracle_listener_LsnrName_iprop", "监听程序名" }, 
    { "oracle_listener_OracleHome_iprop", "Oracle 主目录" }, 
    { "oracle_listener_resp", "响应" }, 
    { "oracle_listener_resp_tnsPing", "响应时间 (毫秒)" }, 
    { "oracle_listener_resp_tnsPing_short", "TNS 试通 (毫秒)" }, 
    { "oracle_listener_resp_Status", "状态" }, 
    { "oracle_listener_load", "加载" }, 
    { "oracle_listener_load_estConn", "建立的连接数 (每分钟)" }, 
    { "oracle_listener_load_estConn_short", "每分钟建立的连接数" }, 
    { "oracle_listener_load_refConns", "拒绝的连接数 (每分钟)" }, 
    { "oracle_listener_load_refConns_short", "每分钟拒绝的连接数" }, 
    { "oracle_listener_general_status", "一般状态" }, 
    { "oracle_listener_general_status_tnsAddress", "TNS 地址" }, 
    { "oracle_listener_general_status_alias", "别名" }, 
    { "oracle_listener_general_status_version", "版本" }, 
    { "oracle_listener_general_status_startDate", "开始日期" }, 
    { "oracle_listener_general_status_uptime", "运行时间" }, 
    { "oracle_listener_general_status_traceLevel", "跟踪级别" }, 
    { "oracle_listener_general_status_security", "安全性" }, 
    { "oracle_listener_general_status_snmp", "SNMP 状态" }, 
    { "oracle_listener_general_status_sidList", "SID 列表" }, 
    { "Response_Status_alertmessage", "监听程序已关闭: {0}。" }, 
    { "Response_Status_alertmessage_clear", "CLEARED - 监听程序已关闭: {0}。" }, 
    { "Response_tnsping_alertmessage", "监听程序对于 TNS 试通的响应时间是 {0} 毫秒" }, 
    { "Response_tnsping_alertmessage_clear", "CLEARED - 监听程序对于 TNS 试通的响应时间是 {0} 毫秒" } 
  };
}
