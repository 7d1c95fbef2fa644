/*
 * Supplies Brazilian Portuguese display text for an LDAP directory monitoring target: target and
 * property names, metric and column labels, and alert messages, each found by a string key.
 * ResourceBundle.getBundle selects this class when the requested locale is pt_BR, builds it
 * through the public no-argument constructor, and on the first key lookup ListResourceBundle calls
 * getContents to load the static contents table into its internal map. No method here keeps any
 * state of its own; all lookups read the one shared array. Keys not found here are then sought in
 * whatever parent bundle getBundle chained, and if none has them getString throws
 * MissingResourceException.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so handleGetObject, getKeys and the lazy loading come from the
 * library and this class only supplies data. ResourceBundle.getBundle finds it by appending the
 * locale suffix _pt_BR to the base name oracle.sysman.eml.rsc.gen.oracle_ldapMsg, so renaming the
 * class or moving its package stops that locale from resolving and lookups fall back to the parent
 * bundle. The class must stay public because the default ResourceBundle.Control refuses to
 * instantiate bundles it cannot access, which would surface as the pt_BR text silently never being
 * used.
 */
public class oracle_ldapMsg_pt_BR extends ListResourceBundle
{
  /**
   * Empty public no-argument constructor, which the default ResourceBundle.Control uses to create
   * the bundle reflectively. If it were removed in favour of a constructor taking arguments, or
   * made non-public, getBundle could not instantiate the class and would skip this locale. Nothing
   * is initialised here because the table is a static field, set up once when the class loads,
   * before any instance exists.
   */
  public oracle_ldapMsg_pt_BR()
  {
  }

  /**
   * Hands the key/value table to ListResourceBundle, which calls this on the first lookup and puts
   * each row into a hash map keyed by the first element. The same static array object is returned
   * on every call, with no copy made, so any change a caller made to it would be seen by later
   * loads. Because rows go into a map in array order, a key listed twice would keep the later
   * row's value, and a null key or null value would make loading throw NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the field directly rather than building rows per call, so repeated calls cost
    // nothing and all instances share one table.
    return contents;
  }
  
  static final Object[][] contents = 
  {
    {
          "EMAGENT_DEFAULT_MESSAGE", "O valor de {0} é {1}"
          },
          {
          "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} é {2}"
          },
          {
          "oracle_ldap_server_name", "Servidor OID LDAP"
          },
          {
          "oracle_ldap_OracleHome_iprop", "Caminho do Oracle home"
          },
          {
          "oracle_ldap_UserName_iprop", "Nome do usuário"
          },
          {
          "oracle_ldap_password_iprop", "Senha"
          },
          {
          "oracle_ldap_ConnectDescriptor_iprop", "Descritor de Conexão do OID"
          },
          {
          "oracle_ldap_version_iprop", "Versão do Oracle9iAS"
          },
          {
          "oid_server_response", "Resposta"
          },
          {
          "oid_server_status", "Status"
          },
          {
          "oracle_ldap_server_resource_usage", "Uso de Recursos do Servidor LDAP"
          },
          {
          "oracle_ldap_server_total_memory_usage", "Uso Total da Memória (em KB)"
          },
          {
          "oracle_ldap_server_total_cpu_usage", "Utilização Total da CPU (%)"
          },
          {
          "oracle_ldap_server_total_user_sessions", "Total de Sessões de Usuário do Servidor LDAP"
          },
          {
          "oracle_ldap_server_tot_num", "Total de Sessões de Usuário"
          },
          {
          "oracle_ldap_server_running_instances", "Instâncias em execução do Servidor LDAP"
          },
          {
          "oracle_ldap_server_inst_num", "Número da Instância"
          },
          {
          "oracle_ldap_server_host_name", "Nome do Host"
          },
          {
          "oracle_ldap_server_port_no", "Número da Porta"
          },
          {
          "oracle_ldap_server_instance_wakeUp_Time", "Ativo Desde"
          },
          {
          "oracle_ldap_server_instance_downtime_count", "Contagem do Período de Inatividade"
          },
          {
          "oid_server_configSet_No", "Número do Conjunto de Config."
          },
          {
          "oracle_ldap_hist_server_load_response", "Resposta e Carga LDAP de Histórico"
          },
          {
          "oracle_ldap_server_date_timestamp", "Data e Timestamp"
          },
          {
          "oracle_ldap_server_load", "Carga do Servidor"
          },
          {
          "oracle_ldap_server_avg_resp_time", "Tempo Médio de Resposta do Servidor (em Milissegundos)"
          },
          {
          "oracle_ldap_server_load_response_stats_id", "ID de Amostra"
          },
          {
          "oracle_ldap_server_hist_TCP_conn_healthStats", "Estatísticas Históricas de Sessão de Logon LDAP"
          },
          {
          "oracle_ldap_server_total_open_TCP_conn_health_stats_name", "Total de Sessões de Logon LDAP"
          },
          {
          "oracle_ldap_server_tcp_conn_stats_id", "ID de Amostra"
          },
          {
          "oracle_ldap_server_DB_conn_healthStats", "(Estatísticas Históricas de Recursos) Uso do Banco de Dados do Servidor LDAP"
          },
          {
          "oracle_ldap_server_open_DB_conn_health_stats_name", "Sessões de Banco de Dados Abertas"
          },
          {
          "oracle_ldap_server_active_DB_conn_health_stats_name", "Sessões de Banco de Dados Ativas"
          },
          {
          "oracle_ldap_server_db_conn_stats_id", "ID de Amostra"
          },
          {
          "oracle_ldap_server_hist_mem_healthStats", "(Estatísticas Históricas de Recursos) Servidor LDAP e Memória do Sistema"
          },
          {
          "oracle_ldap_server_avg_mem_growth_health_stats_name", "Média de crescimento da memória do Servidor LDAP (%)"
          },
          {
          "oid_sys_tot_free_phy_mem_health_stats_name", "Total de Memória Física Livre do Sistema (KB)"
          },
          {
          "oracle_ldap_server_sys_mem_stats_id", "ID de Amostra"
          },
          {
          "oracle_ldap_server_hist_Op_Stats", "Perfil de Operações LDAP Históricas"
          },
          {
          "oracle_ldap_server_num_completed_bind_op", "Operações de Login Concluídas"
          },
          {
          "oracle_ldap_server_num_completed_add_op", "Operações de Adição Concluídas"
          },
          {
          "oracle_ldap_server_num_completed_delete_op", "Operações de Deleção Concluídas"
          },
          {
          "oracle_ldap_server_num_completed_modify_op", "Operações de Modificação Concluídas"
          },
          {
          "oracle_ldap_server_num_completed_search_op", "Operações de Pesquisa Concluídas"
          },
          {
          "oracle_ldap_server_num_completed_compare_op", "Operações de Comparação Concluídas"
          },
          {
          "oid_server_secRefreshEvents", "(Eventos Históricos Críticos) Eventos de Segurança"
          },
          {
          "oid_server_inst_num", "Número da Instância"
          },
          {
          "oid_server_process_ID", "ID do Processo"
          },
          {
          "oid_server_event_time", "Horário do Evento"
          },
          {
          "oid_server_sec_ref_event_name", "Nome do Evento"
          },
          {
          "oid_server_sec_ref_event_result", "Resultado do Evento"
          },
          {
          "oid_server_sec_ref_event_userDN", "DN do Usuário"
          },
          {
          "oid_server_sec_refresh_event_sample_id", "ID de Amostra"
          },
          {
          "oracle_ldap_server_sysResourceEvents", "(Eventos Históricos Críticos) Eventos de Recursos do Sistema"
          },
          {
          "oracle_ldap_server_process_ID", "ID do Processo"
          },
          {
          "oracle_ldap_server_last_event_time", "Horário do Último Evento"
          },
          {
          "oracle_ldap_server_sys_res_event_name", "Nome do Evento"
          },
          {
          "oracle_ldap_server_sys_res_event_occurence", "Número de Ocorrência do Evento"
          },
          {
          "oracle_ldap_server_sys_resource_stats_id", "ID de Amostra"
          },
          {
          "oid_integration_server_running_instances", "Servidor de Integração de Diretórios"
          },
          {
          "oid_integration_server_inst_num", "Instância"
          },
          {
          "oid_integration_server_host_name", "Host do Servidor de Integração de Diretórios"
          },
          {
          "oid_integration_server_ldap_host_name", "Servidor LDAP"
          },
          {
          "oid_integration_server_instance_wakeUp_Time", "Horário de Início"
          },
          {
          "oid_integration_server_instance_downtime_count", "Contagem do Período de Inatividade"
          },
          {
          "oid_server_configuration_sets", "Conjuntos de configuração do Servidor LDAP"
          },
          {
          "oid_server_configset_number", "Número do conjunto de configurações"
          },
          {
          "oid_server_nonSslPort", "Número da porta não-SSL"
          },
          {
          "oid_server_maxCc", "Máx. de conexões de BD concorrentes"
          },
          {
          "oid_server_process", "Número de processo de servidor"
          },
          {
          "oid_server_sslEnable", "SSL ativado"
          },
          {
          "oid_server_instance_sslPort", "Número da porta SSL"
          },
          {
          "oid_server_instance_sslWalletURL", "URL da wallet SSL"
          },
          {
          "oid_server_instance_sslVer", "Versão de SSL"
          },
          {
          "oid_server_instance_sslAuthentication", "Tipo de autenticação SSL"
          },
          {
          "integration_profile_status", "Perfis de Integração de Diretórios"
          },
          {
          "integration_profile_name", "Operação"
          },
          {
          "integration_profile_Type", "Tipo"
          },
          {
          "integration_profile_state", "Estado"
          },
          {
          "integration_profile_last_exec_time", "Último Horário de Execução"
          },
          {
          "integration_profile_oid_last_chg_num", "Número da Última Alteração Aplicada"
          },
          {
          "integration_profile_sync_intvl", "Programação (segs)"
          },
          {
          "integration_profile_exec_status", "Status da Execução"
          },
          {
          "integration_profile_errors", "Erros na Execução"
          },
          {
          "oid_replication_server_running_instances", "Instâncias em execução do Servidor de Replicação LDAP"
          },
          {
          "oid_server_instance", "Instância"
          },
          {
          "oid_server_name", "Oracle Directory Server"
          },
          {
          "oid_server_configSet", "Conjunto de Config."
          },
          {
          "oid_server_instance_wakeUp_Time", "Horário de Início"
          },
          {
          "oid_server_instance_downtime_count", "Contagem do Período de Inatividade"
          },
          {
          "oid_server_not_running_instances", "Instâncias interrompidas do Servidor LDAP"
          },
          {
          "oid_server_host_name", "Nome do Host"
          },
          {
          "oid_server_hist_entry_cache_hit_ratio", "Relação de Hits no Cache de Entradas LDAP Históricas"
          },
          {
          "oid_server_date_timestamp", "Data e Timestamp"
          },
          {
          "oid_entry_cache_hit_ratio", "Relação de Hits no Cache de Entradas do Servidor"
          },
          {
          "oid_server_sample_id", "ID de Amostra"
          },
          {
          "oid_server_tot_num", "Número Total"
          },
          {
          "oracle_ldap_server_tot_mem_usage", "Uso Total da Memória"
          },
          {
          "oracle_ldap_server_tXFot_sz", "Tamanho Total da Mem. (em KB)"
          },
          {
          "solaris_topProcs", "TopProcesses"
          },
          {
          "solaris_allProcs_pid", "ProcessID"
          },
          {
          "solaris_allProcs_name", "Nome do Processo"
          },
          {
          "ldap_memory_usage_over_cond", "Uso da Memória acima de {0} KB"
          },
          {
          "ldap_memory_usage_over_cond_clear", "CLEARED - Uso da Memória acima de {0} KB"
          },
          {
          "ldap_internet_dir_down_cond", "O Internet Directory está inativo"
          },
          {
          "ldap_internet_dir_down_cond_clear", "CLEARED - O Internet Directory está inativo"
          },
          {
          "ldap_total_memory_uasge_cond", "Uso Total da Memória {0}"
          },
          {
          "ldap_total_memory_uasge_cond_clear", "CLEARED - Uso Total da Memória {0}"
          },
          {
          "ldap_user_sess_over_cond", "Sessões de Usuário LDAP acima de {0}"
          },
          {
          "ldap_user_sess_over_cond_clear", "CLEARED - Sessões de Usuário LDAP acima de {0}"
          },
          {
          "ldap_sever_load_over_cond", "Carga do Servidor LDAP acima de {0}"
          },
          {
          "ldap_sever_load_over_cond_clear", "CLEARED - Carga do Servidor LDAP acima de {0}"
          },
          {
          "ldap_sever_resp_over_cond", "As Respostas do Servidor LDAP são {0}"
          },
          {
          "ldap_sever_resp_over_cond_clear", "CLEARED - As Respostas do Servidor LDAP são {0}"
          },
          {
          "ldap_open_db_conns_over_cond", "Conexões de BD Abertas do LDAP acima de {0}"
          },
          {
          "ldap_open_db_conns_over_cond_clear", "CLEARED - Conexões de BD Abertas do LDAP acima de {0}"
          },
          {
          "ldap_active_db_conns_over_cond", "Conexões de BD Ativas do LDAP acima de {0}"
          },
          {
          "ldap_active_db_conns_over_cond_clear", "CLEARED - Conexões de BD Ativas do LDAP acima de {0}"
          },
          {
          "ldap_oid_avg_mem_growth_cond", "Média de Crescimento da Memória do OID acima de {0}"
          },
          {
          "ldap_oid_avg_mem_growth_cond_clear", "CLEARED - Média de Crescimento da Memória do OID acima de {0}"
          },
          {
          "ldap_err_ora3113_cond", "Erro Ora3113!"
          },
          {
          "ldap_err_ora3113_cond_clear", "CLEARED - Erro Ora3113!"
          },
          {
          "ldap_err_ora3114_cond", "Erro Ora3114!"
          },
          {
          "ldap_err_ora3114_cond_clear", "CLEARED - Erro Ora3114!"
          },
          {
          "ldap_num_logon_sess_cond", "Total de Sessões de Logon acima de {0}"
          },
          {
          "ldap_num_logon_sess_cond_clear", "CLEARED - Total de Sessões de Logon acima de {0}"
          },
          {
          "ldap_num_su_login_success_cond", "Logins Bem-sucedidos do Superusuário {0}"
          },
          {
          "ldap_num_su_login_success_cond_clear", "CLEARED - Logins Bem-sucedidos do Superusuário {0}"
          },
          {
          "ldap_num_su_login_failed_cond", "O Login do Superusuário falhou {0} vezes"
          },
          {
          "ldap_num_su_login_failed_cond_clear", "CLEARED - O Login do Superusuário falhou {0} vezes"
          },
          {
          "ldap_op_stat_bind_greater_cond", "Bind LDAP maior que {0}"
          },
          {
          "ldap_op_stat_bind_greater_cond_clear", "CLEARED - Bind LDAP maior que {0}"
          },
          {
          "ldap_op_stat_add_greater_cond", "Adição de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_add_greater_cond_clear", "CLEARED - Adição de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_delete_greater_cond", "Deleção de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_delete_greater_cond_clear", "CLEARED - Deleção de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_modify_greater_cond", "Modificação de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_modify_greater_cond_clear", "CLEARED - Modificação de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_search_greater_cond", "Pesquisa de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_search_greater_cond_clear", "CLEARED - Pesquisa de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_compare_greater_cond", "Comparação de LDAP maior que {0}"
          },
          {
          "ldap_op_stat_compare_greater_cond_clear", "CLEARED - Comparação de LDAP maior que {0}"
          },
          {
          "ldap_sever_cache_hit_ratio_cond", "Hits no Cache de Entrada do Servidor menores que {0}"
          },
          {
          "ldap_sever_cache_hit_ratio_cond_clear", "CLEARED - Hits no Cache de Entrada do Servidor menores que {0}"
          }
          };
}
