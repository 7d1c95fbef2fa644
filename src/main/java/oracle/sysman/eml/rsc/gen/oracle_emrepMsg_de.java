/*
 * Supplies German labels for exactly the keys of oracle_emrepMsg as a ListResourceBundle.
 * getBundle chooses it for any locale whose language is de, trying base_de_XX first and then
 * base_de. It links oracle_emrepMsg as its parent. Because every base key appears here, German
 * lookups for these keys never reach the English text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_de extends ListResourceBundle
{
  public Object[][] getContents() {  return contents;
  }

  /**
   * Rows pair each key with its German text. Null entries make the inherited loader throw
   * NullPointerException, and a repeated key keeps the last row's value.
   */
  static final Object[][] contents = { 
    {"oracle_emrep_name",                                        "OMS und Repository"},
    
    // Instance Properties for oracle_emrep
    {"oracle_emrep_MachineName_iprop",          "Repository-Rechnername"},
    {"oracle_emrep_Port_iprop",          "Repository-Port"},
    {"oracle_emrep_SID_iprop",          "Repository-SID"},
    {"oracle_emrep_ConnectDescriptor_iprop",          "Repository Connect-Deskriptor"},
    {"oracle_emrep_UserName_iprop",          "Repository-Benutzername"},
    {"oracle_emrep_password_iprop",          "Repository-Kennwort"},


    // Metrics for oracle_emrep
    {"oracle_emrep_resp",           "Antwort"},
    {"oracle_emrep_resp_status",           "Status"},
    {"oracle_emrep_resp_message",           "Meldung"},
    {"notification_status",           "Benachrichtigungsstatus"},
    {"notification_updown",           "Benachrichtigung UpDown"},
    {"oracle_emrep_notif_message",           "Meldung"},

    };
}
