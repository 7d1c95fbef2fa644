/*
 * Supplies Brazilian Portuguese display text for listener monitoring: labels for the target and
 * its properties, names for response, load and general-status metrics, and the down and TNS-ping
 * alerts with their CLEARED forms. ResourceBundle.getBundle picks this class for the pt_BR locale
 * and calls getContents once to build its key table. Each getString is then answered from that
 * table, and a key missing here goes to whatever parent bundle getBundle links, if any.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_listenerMsg_pt_BR extends ListResourceBundle {
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it on the first
   * lookup and throws NullPointerException for any null key or value; a key listed twice keeps its
   * later value.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and lookup is by exact, case-sensitive key, so keys must
   * match the other locales' bundles character for character. Numbered braces are argument slots:
   * formatted through MessageFormat with 120, the tnsping alert reads "A resposta do listener a um
   * ping TNS é 120 msegs".
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}" }, 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}" }, 
    { "oracle_listener_name", "Listener" }, 
    { "oracle_listener_Machine_iprop", "Nome da máquina" }, 
    { "oracle_listener_Port_iprop", "Número da porta" }, 
    { "oracle_listener_ListenerOraDir_iprop", "diretório listener.ora" }, 
    { "oracle_listener_LsnrName_iprop", "Nome do listener" }, 
    { "oracle_listener_OracleHome_iprop", "Oracle Home" }, 
    { "oracle_listener_resp", "Resposta" }, 
    { "oracle_listener_resp_tnsPing", "Tempo de Resposta (msec)" }, 
    { "oracle_listener_resp_tnsPing_short", "Ping do TNS (ms)" }, 
    { "oracle_listener_resp_Status", "Status" }, 
    { "oracle_listener_load", "Carregar" }, 
    { "oracle_listener_load_estConn", "Conexões Estabelecidas (por minuto)" }, 
    { "oracle_listener_load_estConn_short", "Conexão Estabelecida/min" }, 
    { "oracle_listener_load_refConns", "Conexões Recusadas (por minuto)" }, 
    { "oracle_listener_load_refConns_short", "Conexões Recusadas/min" }, 
    { "oracle_listener_general_status", "Status Geral" }, 
    { "oracle_listener_general_status_tnsAddress", "Endereço TNS" }, 
    { "oracle_listener_general_status_alias", "Apelido" }, 
    { "oracle_listener_general_status_version", "Versão" }, 
    { "oracle_listener_general_status_startDate", "Data Inicial" }, 
    { "oracle_listener_general_status_uptime", "Tempo de Funcionamento" }, 
    { "oracle_listener_general_status_traceLevel", "Nível de Rastreamento" }, 
    { "oracle_listener_general_status_security", "Segurança" }, 
    { "oracle_listener_general_status_snmp", "Status SNMP" }, 
    { "oracle_listener_general_status_sidList", "Lista SID" }, 
    { "Response_Status_alertmessage", "O listener está desativado: {0}." }, 
    { "Response_Status_alertmessage_clear", "CLEARED - O listener está desativado: {0}." }, 
    { "Response_tnsping_alertmessage", "A resposta do listener a um ping TNS é {0} msegs" }, 
    { "Response_tnsping_alertmessage_clear", "CLEARED - A resposta do listener a um ping TNS é {0} msegs" } 
  };
}
