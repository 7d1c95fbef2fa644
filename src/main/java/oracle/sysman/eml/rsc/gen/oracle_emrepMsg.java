/*
 * Holds the English labels for the OMS and repository target (its name, its instance properties,
 * and its response and notification metrics) as a java.util.ListResourceBundle. With no locale
 * suffix in its name, it is the last bundle getBundle consults for this base name. The _de and _es
 * classes therefore chain to it as parent.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg extends ListResourceBundle
{
  public Object[][] getContents() {  return contents;
  }

  /**
   * Every key here also has a constant in oracle_emrepMsgID and a row in the _de and _es bundles.
   * A key renamed in one place must be renamed in all of them.
   */
  static final Object[][] contents = { 
      {"oracle_emrep_name",                                        "OMS and Repository"},

      // Instance Properties for oracle_emrep
      {"oracle_emrep_MachineName_iprop",          "Repository machine name"},
      {"oracle_emrep_Port_iprop",          "Repository port"},
      {"oracle_emrep_SID_iprop",          "Repository SID"},
      {"oracle_emrep_ConnectDescriptor_iprop",          "Repository Connect Descritor"},
      {"oracle_emrep_UserName_iprop",          "Repository username"},
      {"oracle_emrep_password_iprop",          "Repository password"},


    // Metrics for oracle_emrep
    {"oracle_emrep_resp",           "Response"},
    {"oracle_emrep_resp_status",           "Status"},
    {"oracle_emrep_resp_message",           "Message"},
    {"notification_status",           "Notification Status"},
    {"notification_updown",           "Notification UpDown"},
    {"oracle_emrep_notif_message",           "Message"},
  };
}
