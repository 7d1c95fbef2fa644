/*
 * Supplies Japanese display text for the thirteen oracle_emrepMsg keys, chosen by
 * ResourceBundle.getBundle from the _ja suffix; getContents exposes the static table that
 * ListResourceBundle turns into its lookup map.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS\u3068\u30ea\u30dd\u30b8\u30c8\u30ea"},
    {"oracle_emrep_MachineName_iprop", "\u30ea\u30dd\u30b8\u30c8\u30ea\u30fb\u30de\u30b7\u30f3\u540d"},
    {"oracle_emrep_Port_iprop","\u30ea\u30dd\u30b8\u30c8\u30ea\u30fb\u30dd\u30fc\u30c8"},
    {"oracle_emrep_SID_iprop","\u30ea\u30dd\u30b8\u30c8\u30eaSID"},
    {"oracle_emrep_ConnectDescriptor_iprop", "\u30ea\u30dd\u30b8\u30c8\u30ea\u63a5\u7d9a\u8a18\u8ff0\u5b50"},
    {"oracle_emrep_UserName_iprop","\u30ea\u30dd\u30b8\u30c8\u30ea\u30fb\u30e6\u30fc\u30b6\u30fc\u540d"},
    {"oracle_emrep_password_iprop", "\u30ea\u30dd\u30b8\u30c8\u30ea\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9"},
    {"oracle_emrep_resp","\u30ec\u30b9\u30dd\u30f3\u30b9"},
    {"oracle_emrep_resp_status","\u30b9\u30c6\u30fc\u30bf\u30b9"},
    {"oracle_emrep_resp_message","\u30e1\u30c3\u30bb\u30fc\u30b8"},
    {"notification_status","\u901a\u77e5\u30b9\u30c6\u30fc\u30bf\u30b9"},
    {"notification_updown","\u901a\u77e5\u306e\u7a3c\u50cd/\u505c\u6b62"},
    {"oracle_emrep_notif_message","\u30e1\u30c3\u30bb\u30fc\u30b8"},
  };
  
}


/* Fin de oracle_emrepMsg_ja */
