/*
 * Supplies Brazilian Portuguese display text for the thirteen oracle_emrepMsg keys; for a pt_BR
 * locale, ResourceBundle.getBundle tries this class before any _pt class and before the base name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrepMsg_pt_BR extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Row order has no effect on lookup, since the pairs go into a hash map; only the key strings,
   * matched case-sensitively, tie a row to its callers.
   */
  static final Object[][] contents = {
    {"oracle_emrep_name","OMS e Reposit\u00f3rio"},
    {"oracle_emrep_MachineName_iprop", "Nome da m\u00e1quina do reposit\u00f3rio"},
    {"oracle_emrep_Port_iprop","Porta do reposit\u00f3rio"},
    {"oracle_emrep_SID_iprop","SID do reposit\u00f3rio"},   
    {"oracle_emrep_ConnectDescriptor_iprop","Descritor de Conex\u00e3o do Reposit\u00f3rio"},
    {"oracle_emrep_UserName_iprop","Nome do usu\u00e1rio do reposit\u00f3rio"},
    {"oracle_emrep_password_iprop","Senha do reposit\u00f3rio"},
    {"oracle_emrep_resp","Resposta"},
    {"oracle_emrep_resp_status","Status"},
    {"oracle_emrep_resp_message","Mensagem"},
    {"notification_status","Status de Notifica\u00e7\u00e3o"},
    {"notification_updown","Notifica\u00e7\u00e3o Ativa/Inativa"},
    {"oracle_emrep_notif_message","Mensagem"},
  };
  
}


/* Fin de oracle_emrepMsg_pt_BR */
