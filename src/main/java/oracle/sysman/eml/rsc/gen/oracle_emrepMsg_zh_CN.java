/*
 * Supplies display text for the zh_CN locale under the thirteen oracle_emrepMsg keys; the country
 * part of the suffix is what separates this class from the zh_TW one when ResourceBundle.getBundle
 * picks a bundle.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_zh_CN extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * The escapes become characters at compile time; two keys, notification_status and
   * notification_updown, lack the oracle_emrep_ prefix the others carry, and callers must use them
   * exactly as spelled.
   */
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS \u548c\u8d44\u6599\u6863\u6848\u5e93"},
    {"oracle_emrep_MachineName_iprop", "\u8d44\u6599\u6863\u6848\u5e93\u8ba1\u7b97\u673a\u540d"},
    {"oracle_emrep_Port_iprop","\u8d44\u6599\u6863\u6848\u5e93\u7aef\u53e3"},
    {"oracle_emrep_SID_iprop","\u8d44\u6599\u6863\u6848\u5e93 SID"},
    {"oracle_emrep_ConnectDescriptor_iprop", "\u8d44\u6599\u6863\u6848\u5e93\u8fde\u63a5\u63cf\u8ff0\u7b26"},
    {"oracle_emrep_UserName_iprop","\u8d44\u6599\u6863\u6848\u5e93\u7528\u6237\u540d"},
    {"oracle_emrep_password_iprop", "\u8d44\u6599\u6863\u6848\u5e93\u53e3\u4ee4"},
    {"oracle_emrep_resp","\u54cd\u5e94"},
    {"oracle_emrep_resp_status","\u72b6\u6001"},
    {"oracle_emrep_resp_message","\u6d88\u606f"},
    {"notification_status","\u901a\u77e5\u72b6\u6001"},
    {"notification_updown","\u901a\u77e5\u542f\u52a8/\u5173\u95ed"},
    {"oracle_emrep_notif_message","\u6d88\u606f"},
  };
}


/* Fin de oracle_emrepMsg_zh_CN */
