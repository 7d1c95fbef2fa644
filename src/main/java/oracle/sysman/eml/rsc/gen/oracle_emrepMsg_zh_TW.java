/*
 * Supplies display text for the zh_TW locale under the thirteen oracle_emrepMsg keys; a zh locale
 * with no country matches neither this class nor the zh_CN one and moves on to the other
 * candidates getBundle tries.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_zh_TW extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * If a key were listed twice, the later row would win, since ListResourceBundle puts the pairs
   * into its lookup map in array order.
   */
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS \u548c\u5132\u5b58\u5340\u57df"},
    {"oracle_emrep_MachineName_iprop", "\u5132\u5b58\u5340\u57df\u6a5f\u5668\u540d\u7a31"},
    {"oracle_emrep_Port_iprop","\u5132\u5b58\u5340\u57df\u9023\u63a5\u57e0"},
    {"oracle_emrep_SID_iprop","\u5132\u5b58\u5340\u57df ID"},
    {"oracle_emrep_ConnectDescriptor_iprop", "\u5132\u5b58\u5340\u57df\u9023\u7dda\u63cf\u8ff0\u5340"},
    {"oracle_emrep_UserName_iprop","\u5132\u5b58\u5340\u57df\u4f7f\u7528\u8005\u540d\u7a31"},
    {"oracle_emrep_password_iprop", "\u5132\u5b58\u5340\u57df\u5bc6\u78bc"},
    {"oracle_emrep_resp","\u56de\u61c9"},
    {"oracle_emrep_resp_status","\u72c0\u614b"},
    {"oracle_emrep_resp_message","\u8a0a\u606f"},
    {"notification_status","\u901a\u77e5\u72c0\u614b"},
    {"notification_updown","\u555f\u52d5\u53ca\u95dc\u9589\u901a\u77e5"},
    {"oracle_emrep_notif_message","\u8a0a\u606f"},
  };
    
}


/* Fin de oracle_emrepMsg_zh_TW */
