package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_es extends ListResourceBundle
{
  public Object[][] getContents() {  return contents;
  }

  /**
   * Keys must match the base bundle's spelling exactly to replace its English text. A key missing
   * here would silently show the parent's English label.
   */
  static final Object[][] contents = { 
    {"oracle_emrep_name",                                        "OMS y Repositorio"},

    // Instance Properties for oracle_emrep
    {"oracle_emrep_MachineName_iprop",          "Nombre de la M\u00E1quina del Repositorio"},
    {"oracle_emrep_Port_iprop",          "Puerto del Repositorio"},
    {"oracle_emrep_SID_iprop",          "SID de Repositorio"},
    {"oracle_emrep_ConnectDescriptor_iprop",          "Descriptor de Conexi\u00F3n al Repositorio"},
    {"oracle_emrep_UserName_iprop",          "Usuario de Repositorio"},
    {"oracle_emrep_password_iprop",          "Contrase\u00F1a de Repositorio"},

    // Metrics for oracle_emrep
    {"oracle_emrep_resp",           "Respuesta"},
    {"oracle_emrep_resp_status",           "Estado"},
    {"oracle_emrep_resp_message",           "Mensaje"},
    {"notification_status",           "Estado de la Notificaci\u00F3n"},
    {"notification_updown",           "Notificaci\u00F3n Activa/Ca\u00EDda"},
    {"oracle_emrep_notif_message",           "Mensaje"},
  };
}
