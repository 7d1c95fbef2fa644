/*
 * Supplies Italian display text for the same thirteen keys as the other oracle_emrepMsg locale
 * classes, found by ResourceBundle.getBundle through the _it suffix of the class name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_it extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Each row is a key followed by its value; a key missing from this table is sought in the parent
   * bundle, and getString throws MissingResourceException when no bundle in the chain has it.
   */
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS e repository"},
    {"oracle_emrep_MachineName_iprop", "Nome del computer repository"},
    {"oracle_emrep_Port_iprop","Porta del repository"},
    {"oracle_emrep_SID_iprop","SID del repository"},
    {"oracle_emrep_ConnectDescriptor_iprop", "Descrittore di connessione del repository"},
    {"oracle_emrep_UserName_iprop","Nome utente del repository"},
    {"oracle_emrep_password_iprop", "Password del repository"},
    {"oracle_emrep_resp","Risposta"},
    {"oracle_emrep_resp_status","Stato"},
    {"oracle_emrep_resp_message","Messaggio"},
    {"notification_status","Stato delle notifiche"},
    {"notification_updown","UpDown delle notifiche"},
    {"oracle_emrep_notif_message","Messaggio"},
  };
  
}


/* Fin de oracle_emrepMsg_it */
