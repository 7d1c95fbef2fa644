/*
 * Supplies Brazilian Portuguese display text for agent labels, column headings and alert messages
 * as a java.util.ListResourceBundle keyed by fixed string identifiers. ResourceBundle.getBundle
 * selects this class when the requested locale is pt_BR. On the first lookup, the inherited code
 * calls getContents once and copies the rows into its own map, so later lookups never read the
 * array again. A key absent from these rows is looked up in the parent bundle that getBundle
 * chains for the same base name. If no bundle in that chain has the key, the lookup throws
 * MissingResourceException.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor (here the implicit one), because
 * getBundle finds it by appending the locale suffix _pt_BR to the base name and instantiates it by
 * reflection.
 */
public class oracle_emdMsg_pt_BR extends ListResourceBundle
{
  /**
   * Returns the same static array on every call rather than a copy. The inherited loader throws
   * NullPointerException for a row whose key or value is null. When two rows share a key, the
   * later row's text replaces the earlier one in the lookup map.
   */
  public Object[][] getContents() {  return contents;
  }

  static final Object[][] contents = { 
{"EMAGENT_DEFAULT_MESSAGE",                            "O valor de {0} \u00E9 {1}"}, 
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",     "O valor de {0} para {1} \u00E9 {2}"}, 
    {"oracle_emd_name",                                        "Agente"},
    {"emd_resp",                                            "Resposta"},
    {"emd_resp_stat",                                      "Status"},
    {"emd_resp_stat_short",                              "Status"},
    {"emd_ulimit",                                          "Informa\u00E7\u00F5es Sobre Limite do Usu\u00E1rio"},
    {"emd_ulimit_time",                                  "Tempo (segundos)"},
    {"emd_ulimit_file",                                    "Arquivo (blocos)"},
    {"emd_ulimit_data",                                  "Dados (kbytes)"},
    {"emd_ulimit_stack",                                "Pilha (kbytes)"},
    {"emd_ulimit_coredump",                         "Dump de Mem\u00F3ria (blocos)"},
    {"emd_ulimit_nofiles",                           "N\u00E3o H\u00E1 Arquivos (descritores)"},
    {"emd_ulimit_vmemory",                          "Mem\u00F3ria Virtual (kbytes)"},
    {"emd_hostinfo",                                      "Estat\u00EDsticas de Processos do Agente"},
    {"emd_hostinfo_pid",                                "ID do Processo"},
    {"emd_hostinfo_pid_short",                        "ID do Processo"},
    {"emd_hostinfo_cpu",                                "Uso da CPU (%)"},
    {"emd_hostinfo_cpu_short",                        "Percentual da Utiliza\u00E7\u00E3o da CPU"},
     {"emd_hostinfo_vsz",                                "Utiliza\u00E7\u00E3o da Mem\u00F3ria Virtual (KB)"},
    {"emd_hostinfo_vsz_short",                        "Mem\u00F3ria Virtual (KB)"},
     {"emd_hostinfo_asz",                                "Utiliza\u00E7\u00E3o da Mem\u00F3ria Residente (KB)"},
    {"emd_hostinfo_asz_short",                        "Mem\u00F3ria Residente"},
     {"emd_hostinfo_szp",                                "Utiliza\u00E7\u00E3o da Mem\u00F3ria Residente (%)"},
    {"emd_hostinfo_szp_short",                        "Percentual de Mem\u00F3ria Residente"},
    {"emd_hostinfo_regf",                                "N\u00FAmero de Arquivos Abertos"},
    {"emd_hostinfo_regf_short",                         "Arquivos abertos"},
    {"emd_hostinfo_numt",                               "N\u00FAmero de Threads Criados"},
    {"emd_hostinfo_numt_short",                         "N\u00FAmero de Threads"},
    {"emd_hostinfo_uptime",                            "Per\u00EDodo de Atividade [[dd-]hh]:mm:ss"},
    {"emd_hostinfo_uptime_short",                     "Per\u00EDodo de atividade"},
    {"emd_hostinfo_vszg",                               "Crescimento da Utiliza\u00E7\u00E3o da Mem\u00F3ria Virtual (%)"},
    {"emd_hostinfo_vszg_short",                       "Crescimento da Mem\u00F3ria Virtual (%)"},
    {"emd_id",                                          "Identifica\u00E7\u00E3o do Usu\u00E1rio"},
    {"emd_username",                                   "Nome do Usu\u00E1rio"},
    {"emd_groupname",                                   "Nome do Grupo"},
    {"emd_groups",                                         "Outros Grupos"},
    {"emd_location",                                       "Local"},
    {"emd_uploadstats",                               "Upload de Estat\u00EDsticas"},
    {"emd_upoloadstats_ftu",                          "N\u00FAmero de Arquivos para Upload"},
    {"emd_uploadstats_stu",                          "Tamanho de Arquivos para Upload (MB)"},
    {"emd_uploadstats_ut",                            "\u00DAltimo Upload Bem-Sucedido"},
    {"emd_uploadstats_ur",                            "Taxa de Upload (KB/seg)"},


    //Conditions
    {"emd_hostinfo_vszg_cond",                   "Crescimento da Mem\u00F3ria Virtual do Agente \u00E9 {0}%"},
    {"emd_hostinfo_vszg_cond_clear",           "CLEARED - Crescimento da Mem\u00F3ria Virtual do Agente \u00E9 {0}%"},
    {"emd_hostinfo_cpu_cond",                     "Consumo da CPU do Agente \u00E9 {0}%"},
    {"emd_hostinfo_cpu_cond_clear",            "CLEARED - Consumo da CPU do Agente \u00E9 {0}%"},
    {"emd_hostinfo_regf_cond",                   "N\u00FAmero de arquivos abertos pelo Agente \u00E9 {0}"},
    {"emd_hostinfo_regf_cond_clear",           "CLEARED - N\u00FAmero de arquivos abertos pelo Agente \u00E9 {0}"},
    {"emd_hostinfo_sza_cond",                     "Utiliza\u00E7\u00E3o da mem\u00F3ria residente do Agente em KB \u00E9 {0}"},
    {"emd_hostinfo_sza_cond_clear",            "CLEARED - Utiliza\u00E7\u00E3o da mem\u00F3ria residente do Agente em KB \u00E9 {0}"},
    {"emd_hostinfo_szp_cond",                      "Utiliza\u00E7\u00E3o da mem\u00F3ria residente do Agente \u00E9 {0}%"},
    {"emd_hostinfo_szp_cond_clear",             "CLEARED - Utiliza\u00E7\u00E3o da mem\u00F3ria residente do Agente \u00E9 {0}%"},


  };
}
