/*
 * Supplies French display text for thirteen keys through the standard bundle lookup:
 * ResourceBundle.getBundle matches the _fr suffix of this class name against a French locale, and
 * getString then resolves a key against the pairs in contents.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_fr extends ListResourceBundle {

  /**
   * Hands back the shared static array, not a copy; ListResourceBundle calls it on the first
   * lookup and copies the pairs into its own map.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS et r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_MachineName_iprop", "Nom de l'ordinateur du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_Port_iprop","Port du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_SID_iprop","SID du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_ConnectDescriptor_iprop", "Descripteur de connexion du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_UserName_iprop","Nom utilisateur du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_password_iprop", "Mot de passe du r\u00e9f\u00e9rentiel"},
    {"oracle_emrep_resp","R\u00e9ponse"},
    {"oracle_emrep_resp_status","Statut"},
    {"oracle_emrep_resp_message","Message"},
    {"notification_status","Statut de la notification"},
    {"notification_updown","Notification active/inactive"},
    {"oracle_emrep_notif_message","Message"},
  };
  
}


/* Fin de oracle_emrepMsg_fr */
