/*
 * Supplies Korean display text for the thirteen oracle_emrepMsg keys, picked by
 * ResourceBundle.getBundle from the _ko suffix of the class name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_ko extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * When ListResourceBundle loads these rows it throws NullPointerException for a null key or
   * value, so every cell here must stay a non-null string; the trailing comma after the last row
   * is legal Java and adds no row.
   */
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS \ubc0f \uc800\uc7a5\uc18c"},
    {"oracle_emrep_MachineName_iprop", "\uc800\uc7a5\uc18c \uc2dc\uc2a4\ud15c \uc774\ub984"},
    {"oracle_emrep_Port_iprop","\uc800\uc7a5\uc18c \ud3ec\ud2b8"},
    {"oracle_emrep_SID_iprop","\uc800\uc7a5\uc18c SID"},
    {"oracle_emrep_ConnectDescriptor_iprop", "\uc800\uc7a5\uc18c \uc811\uc18d \uae30\uc220\uc790"},
    {"oracle_emrep_UserName_iprop","\uc800\uc7a5\uc18c \uc0ac\uc6a9\uc790 \uc774\ub984"},
    {"oracle_emrep_password_iprop", "\uc800\uc7a5\uc18c \uc554\ud638"},
    {"oracle_emrep_resp","\uc751\ub2f5"},
    {"oracle_emrep_resp_status","\uc0c1\ud0dc"},
    {"oracle_emrep_resp_message","\uba54\uc2dc\uc9c0"},
    {"notification_status","\ud1b5\uc9c0 \uc0c1\ud0dc"},
    {"notification_updown","\ud1b5\uc9c0 \uc791\ub3d9/\uc791\ub3d9 \uc911\uc9c0"},
    {"oracle_emrep_notif_message","\uba54\uc2dc\uc9c0"},
  };
  
}


/* Fin de oracle_emrepMsg_ko */
