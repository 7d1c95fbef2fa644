/*
 * Supplies Brazilian Portuguese display text for the oracle_iasMsg bundle family via
 * java.util.ListResourceBundle: ResourceBundle.getBundle selects this class for a pt_BR locale
 * from its language and country suffixes, builds a map from the listed pairs, and serves getString
 * from it. Entries fall into three groups: target properties, metric groups with their column
 * labels, short names and descriptions, and event messages. Messages holding numbered braces are
 * patterns whose arguments are supplied by the code that formats them, for instance with
 * java.text.MessageFormat. A key missing here is looked up in the parent bundles getBundle links
 * in, such as a language-only pt bundle or the base bundle when present, so keys must match the
 * other locale files exactly.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The pt_BR suffix makes getBundle try this class before any language-only pt bundle when the
 * requested locale is Portuguese (Brazil); it is not a candidate for other Portuguese locales such
 * as pt_PT, whose lookup goes from pt_PT to pt to the base name.
 */
public class oracle_iasMsg_pt_BR extends ListResourceBundle
{
  /**
   * Pairs are a String key followed by its message; a null in either makes ListResourceBundle
   * throw NullPointerException when it loads them, and a key given twice keeps only the later
   * value. Several values, such as desc.value or opmn_process, are identifiers rather than prose
   * and come back from getString as written. In a pattern the braces are zero-based argument
   * indexes: EMAGENT_DEFAULT_MESSAGE_WITH_KEY formatted with (CPU, host1, 5) reads O valor de CPU
   * para host1 é 5, and opmn_process_info_cpu_component with (proc1, 42) reads O uso da CPU de
   * proc1 é 42%, the percent sign being literal text. Each _clear event starts with the prefix
   * CLEARED - and uses the same argument indexes as its base message.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE"					, "O valor de {0} é {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY"			, "O valor de {0} para {1} é {2}"},
    {"ias_name"						, "Servidor de Aplicações"},
    {"OracleHome_iprop"					, "OracleHome"},
    {"host_iprop"						, "host"},
    {"StatusURL_iprop"					, "URL para medir a resposta da aplicação"},
    {"useProxy_iprop"					, "Usar proxy default?"},
    {"proxyHost_iprop"					, "Sobreposição de Host Proxy"},
    {"proxyPort_iprop"					, "Sobreposição de Porta Proxy"},
    {"StandaloneConsoleURL_iprop"			, "URL para contactar a Console Stand-alone"},
    {"dms_OPMNPort"						, "Número da porta do OPMN"},
    {"dms_authRealm_iprop"				, "Realm para autorização Básica"},
    {"dms_authUser_iprop"					, "Nome do Usuário para autorização Básica"},
    {"dms_authPasswd_iprop"				, "Senha para autorização Básica"},
    
    /* Metrics Groups*/
    {"ias_general"						, "Métrica Geral IAS"},
    {"ias_cluster_name"					, "Nome do Cluster"},
    {"ias_response"						, "Resposta"},
    {"ias_resp_updown_stat"				, "Status Ativo/Inativo"},
    {"ias_app_response"					, "Resposta da Aplicação"},
    {"ias_resp_url_stat"					, "Status URL da Aplicação"},
    {"DownloadTime_col_label"				, "Tempo de Resposta URL da Aplicação (segundos)"},
    {"DownloadTime_col_desc"				, "Segundos para acessar o URL especificado"},
    {"other_ResourceUsage"					, "Outro Uso de Recurso"},
    {"other_resource_name"					, "Nome"},
    {"opmn_process_metrics"				, "Métrica do Processo OPMN"},
    {"name_col_label"						, "Nome"},
    {"name_col_sname"						, "Nome"},
    {"name_col_desc"						, "Nome da Instância"},
    {"opmn_managed_component_info"			, "Informações sobre o Componente Gerenciado por OPMN"},
    {"ias_component_name"					, "Nome do Componente IAS"},
    {"opmn_process_type"					, "Tipo de Processo"},
    {"opmn_module_type"					, "Tipo de Módulo"},
    {"opmn_managed_components"				, "Componentes Gerenciados por OPMN"},
    {"component_name"						, "Nome do Componente"},
    {"opmn_process_info_metrics"			, "Métrica de Informações do Processo OPMN"},
    {"comp_name_col_label"					, "Nome do Componente"},
    {"cpu_component_col_label"				, "Uso da CPU de Componente (%)"},
    {"cpu_idle_col_label"					, "Tempo de CPU Inativa (%)"},
    {"memory_component_col_label"			, "Uso do Componente de Memória (MB)"},
    {"memoryPercentage_component_col_label"	, "Uso do Componente de Memória (%)"},
    {"memory_free_col_label"				, "Memória Livre (MB)"},
    {"memoryPercentage_free_col_label"		, "Memória Livre (%)"},
    {"memory_total_col_label"				, "Memória Total (MB)"},
    {"startTime_component_col_label"		, "Data Inicial do Componente (ms desde a época Unix)"},
    {"upTime_component_col_label"			, "Tempo de Atividade do Componente (ms)"},
    {"status_col_label"					, "Status de Componente Ativo/Inativo"},
    {"opmn_process_info_by_process_type_table", "Informações do Processo OPMN Por Métrica do Tipo de Processo"},
    {"opmn_ias_component_col_label"			, "Nome do Componente IAS"},
    {"opmn_process_type_col_label"			, "Tipo de Processo"},
    {"ias_ResourceUsage"					, "Uso de Recurso"},
    {"ias_resource_cpu_component"			, "Uso da CPU (%)"},
    {"ias_resource_cpu_other"				, "Outro Uso da CPU (%)"},
    {"ias_resource_cpu_idle"				, "Tempo de Inatividade da CPU (%)"},
    {"ias_resource_memory_component"		, "Uso da Memória (MB)"},
    {"ias_resource_memoryPercentage_component", "Uso da Memória (%)"},
    {"ias_resource_memory_other"			, "Uso de Outra Memória (MB)"},
    {"ias_resource_memoryPercentage_other"	, "Uso de Outra Memória (%)"},
    {"ias_resource_memory_free"			, "Memória Livre (MB)"},
    {"ias_resource_memoryPercentage_free"	, "Memória Livre (%)"},
    {"ias_resource_memory_total"			, "Memória Total (MB)"},
    {"opmn_host_statistics_table"			, "Métrica em Nível de Host"},
    {"opmn_process_type_table"				, "Métrica de opmn_process_type"},
    {"fullname_col_label"				, "Nome Completo"},
    {"fullname_col_sname"					, "Nome Completo"},
    {"fullname_col_desc"					, "Nome Completo da Instância"},
    {"opmn_connect_table"					, "Métrica opmn_connect"},
    {"host_col_label"					, "Host"},
    {"host_col_sname"					, "Host"},
    {"host_col_desc"					, "Nome do Host"},
    {"process_col_label"					, "Processo"},
    {"process_col_sname"					, "Processo"},
    {"process_col_desc"					, "Nome do Processo"},
    {"desc_value_col_label"				, "desc.value"},
    {"desc_value_col_sname"					, "desc.value"},
    {"desc_value_col_desc"				, "descrição da porta"},
    {"host_value_col_label"				, "host.value"},
    {"host_value_col_sname"					, "host.value"},
    {"host_value_col_desc"				, "host name"},
    {"port_value_col_label"				, "port.value"},
    {"port_value_col_sname"					, "port.value"},
    {"port_value_col_desc"				, "número da porta"},
    {"opmn_col_label"						, "opmn"},
    {"opmn_col_sname"						, "opmn"},
    {"opmn_ias_component_col_sname"			, "Nome do Componente IAS"},
    {"opmn_ias_instance_col_label"			, "opmn_ias_instance"},
    {"opmn_ias_instance_col_sname"			, "opmn_ias_instance"},
    {"opmn_ons_col_label"					, "opmn_ons"},
    {"opmn_ons_col_sname"					, "opmn_ons"},
    {"opmn_pm_col_label"					, "opmn_pm"},
    {"opmn_pm_col_sname"					, "opmn_pm"},
    {"opmn_process_col_label"				, "opmn_process"},
    {"opmn_process_col_sname"				, "opmn_process"},
    {"opmn_process_set_col_label"			, "opmn_process_set"},
    {"opmn_process_set_col_sname"			, "opmn_process_set"},
    {"opmn_process_type_col_sname"			, "opmn_process_type"},
    {"opmn_connect_by_component_table"		, "informações de conexão OPMN pelo componente"},
    {"type_value_col_label"				, "type.value"},
    {"component_name_col_label"			, "component_name"},
    {"opmn_process_set_table"				, "Métrica opmn_process_set"},
    /* Events */
    {"Response_Status_down", "A instância do servidor da aplicação está inativa"},
    {"Response_Status_down_clear", "CLEARED - A instância do servidor da aplicação está inativa"},
    {"ApplicationResponse_Timing_sec", "O tempo médio de resposta para o URL da aplicação é {0} segundos"},
    {"ApplicationResponse_Timing_sec_clear", "CLEARED - O tempo médio de resposta para o URL da aplicação é {0} segundos"},
    {"opmn_process_info_cpu_component", "O uso da CPU de {0} é {1}%"},
    {"opmn_process_info_cpu_component_clear", "CLEARED - A utilização da CPU de {0} é {1}%"},
    {"opmn_process_info_memoryPercentage_component", "O Uso da Memória de {0} é {1}%"},
    {"opmn_process_info_memoryPercentage_component_clear", "CLEARED - o Uso da Memória de {0} é {1}%"},
    {"ResourceUsage_cpu_component", "A Utilização da CPU é {0}%"},
    {"ResourceUsage_cpu_component_clear", "CLEARED - A Utilização da CPU é {0}%"},
    {"ResourceUsage_memoryPercentage_component", "A Utilização da Memória é {0}%"},
    {"ResourceUsage_memoryPercentage_component_clear", "CLEARED - A Utilização da Memória é {0}%"}
  };

  /**
   * ListResourceBundle calls this the first time a key is requested from an instance, to fill that
   * instance's lookup table.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself, not a copy, so all instances of this bundle load from
    // the same rows.
    return contents;
  }
}
