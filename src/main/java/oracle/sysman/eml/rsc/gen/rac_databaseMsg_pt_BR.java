package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

// General
public class rac_databaseMsg_pt_BR extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this when the bundle first needs its lookup table and builds that
    * table from the returned rows. The shared static array is handed over directly rather than
    * copied. A key absent here is looked for in the parent bundle chain, and getString throws
    * MissingResourceException if no bundle has it. No key or value may be null.
    */
   public Object[][] getContents()
   {   return contents;   }

   /**
    * Each row is a pair: the String key first, then its value. Every value is a String, so callers
    * can read them with getString. Keys differ by case alone in some rows, for example
    * suspended_session and Suspended_Session, and these stay separate entries. Some values, such
    * as mgmt_db_redoLogs, are internal identifiers shown unchanged. Placeholder order follows the
    * key: for problemTbsp_pctUsed_alertmessage, formatting with "USERS" and 97 gives "O tablespace
    * [USERS] está [97 %] cheio". If these strings are formatted with MessageFormat, a literal
    * apostrophe must be doubled; none of the current values contain one.
    */
   static final Object[][] contents =
   {
      {"EMAGENT_DEFAULT_MESSAGE",                                 "O valor de {0} \u00E9 {1}"},      
      {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",                        "O valor de {0} para {1} \u00E9 {2}"},


      // Targeting
      {"rac_database_name",                                      "Banco de Dados do Cluster"},
      {"rac_database_OracleHome_iprop",                          "Caminho do Oracle home"},
      {"rac_database_UserName_iprop",                            "Nome do usu\u00E1rio"},
      {"rac_database_password_iprop",                            "Senha"},
      {"rac_database_role_iprop",                                "Atribui\u00E7\u00E3o"},
      {"rac_database_cluster_iprop",                             "Nome do Cluster"},
      {"rac_database_MachineName_iprop",                         "Nome da m\u00E1quina"},
      {"rac_database_Port_iprop",                                "Porta"},
      {"rac_database_SID_iprop",                                 "SID do Banco de Dados"},
      {"rac_database_service_iprop",                             "Nome do Servi\u00E7o"},
      {"rac_database_trace_iprop",                               "N\u00EDvel de Rastreamento Perl"},

      // DB Groups
      {"agent_resp",                                             "Resposta do Agente"},
      {"resp_userLogon",                                         "Tempo de Logon do Usu\u00E1rio (mseg)"},
      {"resp_userLogon_short",                                   "Tempo de Logon(ms)"},
      {"resp_status",                                            "Status"},
      {"resp_state",                                             "Estado"},      

      {"problemTbsp",                                           "Tablespaces Completos"},
      {"tbspName",                                               "Nome do Tablespace"},
      {"pctUsed",                                                "Espa\u00E7o do Tablespace Usado (%)"},
      {"bytesFree",                                              "Espa\u00E7o Livre do Espa\u00E7o de Tabela (MB)"},

      {"problemTbsp10iDct",                                     "Tablespaces Completos (gerenciados por dicion\u00E1rio)"},
      {"pctUsed10iDct",                                          "Espa\u00E7o do Tablespace Usado (%) (gerenciado por dicion\u00E1rio)"},
      {"bytesFree10iDct",                                        "Espa\u00E7o Livre do Tablespace (MB) (gerenciado por dicion\u00E1rio)"},

      {"problemSegTbsp",                                        "Segmentos com Problemas em Tablespaces"},
      {"segsChunkSmlCnt",                                        "Segmentos N\u00E3o Puderam Estender Contagem"},
      {"segsChunkSmlMessage",                                    "N\u00E3o Foi Poss\u00EDvel Estender Segmentos"},
      {"segsMaxExtsCnt",                                         "Segmentos Pr\u00F3ximos da Contagem M\u00E1xima de Extens\u00E3o"},
      {"segsMaxExtsMessage",                                     "Segmentos Pr\u00F3ximos da Extens\u00E3o M\u00E1xima"},

      {"dg",                                                     "Data Guard"},
      {"dg_name",                                                "Nome"},
      {"dg_dnr1",                                                "Dados N\u00E3o Recebidos (logs)"},
      {"dg_dnr2",                                                "Dados N\u00E3o Recebidos (MB)"},
      {"dg_dna1",                                                "Dados N\u00E3o Aplicados (logs)"},
      {"dg_dna2",                                                "Dados N\u00E3o Aplicados (MB)"},
      {"dg_status",                                              "Status do Data Guard"},

      {"deferredTrans_count",                                   "Transa\u00E7\u00F5es Adiadas"},
      {"errortrans_error",                                       "Contagem de Erros de Transa\u00E7\u00E3o Adiada"},
      {"deftrans_count_name",                                    "Contagem de Transa\u00E7\u00F5es Adiadas"},


      // DB Property Groups
      {"db_dbNInstanceInfo",                                     "mgmt_db_dbNInstanceInfo"},
      {"db_dbNInstanceInfo_database_name",                       "Nome do Banco de Dados"},
      {"db_dbNInstanceInfo_global_name",                         "Nome Global"},
      {"db_dbNInstanceInfo_banner",                              "Vers\u00E3o do DB"},
      {"db_dbNInstanceInfo_host_name",                           "Nome do Host"},
      {"db_dbNInstanceInfo_instance_name",                       "Nome da Inst\u00E2ncia"},
      {"db_dbNInstanceInfo_startup_time",                        "Hor\u00E1rio de Inicializa\u00E7\u00E3o da Inst\u00E2ncia"},
      {"db_dbNInstanceInfo_logins",                              "Modo Restrito"},
      {"db_dbNInstanceInfo_log_mode",                            "Modo de Log"},
      {"db_dbNInstanceInfo_open_mode",                           "Modo Somente Leitura"},

      {"userBlock",                                               "Bloco do Usu\u00E1rio"},
      {"userBlock_blocking_sid",                                  "Nome da Inst\u00E2ncia - ID da Sess\u00E3o Bloqueadoras"},
      {"userBlock_count",                                         "Contagem de Sess\u00F5es Bloqueadoras"},

      {"db_FeatureUsage",                                       "Utiliza\u00E7\u00E3o de Recurso"},
      {"db_FeatureUsage_database_name",                         "DBID"},
      {"db_FeatureUsage_feature_name",                          "Nome do Recurso"},
      {"db_FeatureUsage_currently_used",                        "Usado no Momento"},
      {"db_FeatureUsage_detected_usages",                       "Utiliza\u00E7\u00F5es Detectadas"},
      {"db_FeatureUsage_first_usage_date",                      "Data da Primeira Utiliza\u00E7\u00E3o"},
      {"db_FeatureUsage_last_usage_date",                       "Data da \u00DAltima Utiliza\u00E7\u00E3o"},
      {"db_FeatureUsage_version",                               "Vers\u00E3o"},
      {"db_FeatureUsage_last_sample_date",                      "Data da \u00DAltima Amostragem"},
      {"db_FeatureUsage_last_sample_period",                    "Per\u00EDodo da \u00DAltima Amostragem"},
      {"db_FeatureUsage_total_samples",                         "Total de Amostras"},
      {"db_FeatureUsage_aux_count",                             "Contagem"},
      {"db_FeatureUsage_description",                           "Descri\u00E7\u00E3o"},

      {"db_redoLogs",                                            "mgmt_db_redoLogs"},
      {"db_redoLogs_group_num",                                  "Grupo"},
      {"db_redoLogs_status",                                     "Status"},
      {"db_redoLogs_members",                                    "Membros"},
      {"db_redoLogs_file_name",                                  "Nome do Arquivo"},
      {"db_redoLogs_archived",                                   "Arquivado"},
      {"db_redoLogs_logsize",                                    "Tamanho do Log"},
      {"db_redoLogs_sequence_num",                               "N\u00FAmero da Seq\u00FC\u00EAncia"},
      {"db_redoLogs_first_change",                               "Primeira Altera\u00E7\u00E3o"},

      {"db_datafiles",                                           "mgmt_db_datafiles"},
      {"db_datafiles_name",                                      "Nome do Arquivo de Dados"},
      {"db_datafiles_status",                                    "Status"},
      {"db_datafiles_tablespace_name",                           "Nome do Tablespace"},
      {"db_datafiles_file_size",                                 "Tamanho do Arquivo"},
      {"db_datafiles_autoextensible",                            "Com expans\u00E3o autom\u00E1tica"},
      {"db_datafiles_increment_by",                              "Incrementar Em"},
      {"db_datafiles_max_file_size",                             "Tamanho M\u00E1x. do Arquivo"},

      {"db_tablespaces",                                          "mgmt_db_tablespaces"},
      {"db_tablespaces_name",                                     "Nome do Tablespace"},
      {"db_tablespaces_status",                                   "Status"},
      {"db_tablespaces_contents",                                 "Tipo"},
      {"db_tablespaces_extent_management",                        "Gerenciamento de Extens\u00F5es"},
      {"db_tablespaces_allocation_type",                          "Tipo de Aloca\u00E7\u00E3o"},
      {"db_tablespaces_logging",                                   "Log"},
      {"db_tablespaces_tablespace_size",                           "Tamanho"},
      {"db_tablespaces_initial_ext_size",                          "Tamanho da Ext. Inicial"},
      {"db_tablespaces_next_extent",                               "Pr\u00F3xima Extens\u00E3o"},
      {"db_tablespaces_increment_by",                              "Incrementar Em"},
      {"db_tablespaces_max_extents",                               "M\u00E1x. de Extens\u00F5es"},

      {"db_controlfiles",                                         "mgmt_db_controlfiles"},
      {"db_controlfiles_file_name",                               "Nome do Arquivo"},
      {"db_controlfiles_status",                                  "Status"},
      {"db_controlfiles_creation_date",                           "Data de Cria\u00E7\u00E3o"},
      {"db_controlfiles_sequence_num",                            "N\u00FAmero da Seq\u00FC\u00EAncia"},
      {"db_controlfiles_change_num",                              "Alterar N\u00FAmero"},
      {"db_controlfiles_mod_date",                                "Data da Modifica\u00E7\u00E3o"},

      {"db_rollback_segs",                                       "mgmt_db_rollback_segs"},
      {"db_rollback_segs_rollname",                              "Nome"},
      {"db_rollback_segs_status",                                "Status"},
      {"db_rollback_segs_tablespace_name",                       "Nome do Tablespace"},
      {"db_rollback_segs_extents",                               "Extens\u00F5es"},
      {"db_rollback_segs_rollsize",                              "Tamanho"},
      {"db_rollback_segs_initial_size",                          "Tamanho Inicial"},
      {"db_rollback_segs_next_size",                             "Pr\u00F3ximo Tamanho"},
      {"db_rollback_segs_maximum_size",                          "Tamanho M\u00E1ximo"},
      {"db_rollback_segs_minimum_extents",                       "M\u00EDnimo de Extens\u00F5es"},
      {"db_rollback_segs_pct_increase",                          "% de Aumento"},
      {"db_rollback_segs_optsize",                               "Optsize"},
      {"db_rollback_segs_aveactive",                             "Aveactive"},
      {"db_rollback_segs_wraps",                                 "Quebras"},
      {"db_rollback_segs_shrinks",                               "Compacta\u00E7\u00F5es"},
      {"db_rollback_segs_aveshrink",                             "Aveshrink"},
      {"db_rollback_segs_hwmsize",                               "Hwmsize"},

      {"db_license",                                              "mgmt_db_license"},
      {"db_license_sessions_max",                                 "M\u00E1ximo de Sess\u00F5es"},
      {"db_license_sessions_warning",                             "Sess\u00F5es com Advert\u00EAncia"},
      {"db_license_sessions_current",                             "Sess\u00F5es Atuais"},
      {"db_license_sessions_highwater",                           "M\u00E1ximo de Sess\u00F5es"},
      {"db_license_users_max",                                    "M\u00E1ximo de Usu\u00E1rios"},

      {"ha_info",                                                 "mgmt_ha_info"},
      {"db_ha_dbid",                                              "ID do Banco de Dados"},
      {"db_ha_force_logging",                                     "Log Imposto"},
      {"db_ha_database_role",                                     "Atribui\u00E7\u00E3o de Banco de Dados"},
      {"db_ha_flashback_on",                                      "Flashback Ativado"},

      {"ha_init_params",                                          "mgmt_ha_init_params"},
      {"ha_init_params_name",                                     "Nome"},
      {"ha_init_params_value",                                    "Valor"},

      {"ha_files",                                                 "mgmt_ha_files"},
      {"ha_files_type",                                            "Nome do Tipo de Arquivo"},
      {"ha_files_size",                                            "Tamanho Total"},

      {"ha_backup",                                                "mgmt_ha_backup"},
      {"ha_backup_end_time",                                      "Hor\u00E1rio de T\u00E9rmino"},
      {"ha_backup_status",                                        "Status"},

      {"ha_rman_config",                                           "mgmt_ha_rman_config"},
      {"ha_rman_config_name",                                      "Nome"},
      {"ha_rman_config_value",                                     "Valor"},

      // Derived Property
      {"invalid_objects",                                       "Objetos Inv\u00E1lidos por Esquema"},
      {"invalid_objects_owner",                                 "Propriet\u00E1rio de Objeto Inv\u00E1lido"},
      {"invalid_objects_count",                                 "Contagem de Objetos do Propriet\u00E1rio Inv\u00E1lida"},
      {"all_invalid_objects",                                   "Objetos Inv\u00E1lidos"},
      {"all_invalid_objects_total_count",                       "Contagem Total de Objetos Inv\u00E1lidos"},
      {"oracle_database_dbjob_status",                           "Status do Job do Banco de Dados"},
      {"oracle_database_dbjob_status_broken",                    "Contagem de Jobs Interrompidos"},
      {"oracle_database_dbjob_status_failed",                    "Contagem de Jobs com Falha"},

      {"suspended_session",                                     "Sess\u00E3o Suspensa"},
      {"suspended_session_count",                               "Contagem de Sess\u00F5es Suspensas"},

      // Metric Groups
      {"Suspended_Session",                                     "Sess\u00E3o Suspensa"},
      {"Suspended_Session_Object_Causing",                      "Objeto Causador"},
      {"Suspended_Session_Tablespace",                          "Sess\u00E3o Suspensa por Limita\u00E7\u00E3o de Tablespace"},
      {"Suspended_Session_Rollback_Segment",                    "Sess\u00E3o Suspensa por Limita\u00E7\u00E3o de Segmento Rollback"},
      {"Suspended_Session_Data_Object",                         "Sess\u00E3o Suspensa por Limita\u00E7\u00E3o de Objeto de Dados"},
      {"Suspended_Session_Quota",                               "Sess\u00E3o Suspensa por Limita\u00E7\u00E3o de Cota"},
      {"Recovery_Area",                                         "\u00C1rea de Recupera\u00E7\u00E3o"},
      {"Recovery_Area_Free_Space",                              "Espa\u00E7o Livre na \u00C1rea de Recupera\u00E7\u00E3o (%)"},
      {"Snap_Shot_Too_Old",                                     "Snapshot Muito Antigo"},
      {"Snap_Shot_Too_Old_Object_Causing",                      "Objeto Causador"},
      {"Snap_Shot_Too_Old_Tablespace",                          "Snapshot Muito Antigo devido a Limite de Tablespace"},
      {"Snap_Shot_Too_Old_Rollback_Segment",                    "Snapshot Muito Antigo devido a Limite de Segmento de Rollback"},

      // DB_Security 
      {"install_demo_accounts",                                    "Instala\u00E7\u00E3o Default e Contas de Demonstra\u00E7\u00E3o"},
      {"default_user_password",                                    "Usu\u00E1rios e Senhas Default"},
      {"system_privileges",                                        "Privil\u00E9gios do Sistema para Atribui\u00E7\u00E3o Public"},
      {"execute_privilege",                                        "Privil\u00E9gio Object Execute para Atribui\u00E7\u00E3o Public"},
      {"unlimited_login_attempts",                                 "N\u00FAmero de Tentativas de Login com Falha"},
      {"sufficient_dbsnmp_privilege",                              "Privil\u00E9gio DBSNMP "},

      // Alert Messages
      {"Agent_Response_Status_alertmessage",                     "Falha ao conectar-se \u00E0 inst\u00E2ncia local (ignor\u00E1vel): {0}."},
      {"Agent_Response_Status_alertmessage_clear",               "CLEARED - Falha ao conectar-se \u00E0 inst\u00E2ncia local (ignor\u00E1vel): {0}."},

      {"problemTbsp_pctUsed_alertmessage",                      "O tablespace [{0}] est\u00E1 [{1} %] cheio"},
      {"problemTbsp_pctUsed_alertmessage_clear",                "CLEARED - Tablespace [{0}] est\u00E1 [{1} %] cheio"},
      {"problemTbsp_bytesFree_alertmessage",                    "O tablespace [{0}] tem [{1} mbytes] livres"},
      {"problemTbsp_bytesFree_alertmessage_clear",              "CLEARED - O tablespace [{0}] tem [{1} mbytes] livres"},

      {"problemTbsp10iDct_pctUsed_alertmessage",                "O tablespace [{0}] est\u00E1 [{1} %] cheio"},
      {"problemTbsp10iDct_pctUsed_alertmessage_clear",          "CLEARED - Tablespace [{0}] est\u00E1 [{1} %] cheio"},
      {"problemTbsp10iDct_bytesFree_alertmessage",              "O tablespace [{0}] tem [{1} mbytes] livres"},
      {"problemTbsp10iDct_bytesFree_alertmessage_clear",        "CLEARED - O tablespace [{0}] tem [{1} mbytes] livres"},

      {"problemSegTbsp_segsChunkSmlCnt_alertmessage",            "n\u00E3o \u00E9 poss\u00EDvel estender {0} segmentos no {1} tablespace."},
      {"problemSegTbsp_segsChunkSmlCnt_alertmessage_clear",      "CLEARED - n\u00E3o \u00E9 poss\u00EDvel estender {0} segmentos no {1} tablespace."},
      {"problemSegTbsp_segsMaxExtsCnt_alertmessage",             "{0} segmentos no {1} tablespace pr\u00F3ximos da extens\u00E3o m\u00E1xima."},
      {"problemSegTbsp_segsMaxExtsCnt_alertmessage_clear",       "CLEARED - {0} segmentos no tablespace {1} aproximam-se do m\u00E1ximo de extens\u00F5es."},

      {"dg_dnr1_alertmessage",                                   "O banco de dados stand-by {0} n\u00E3o recebeu os \u00FAltimos {1} logs do banco de dados principal."},
      {"dg_dnr1_alertmessage_clear",                             "CLEARED -  O banco de dados stand-by {0} n\u00E3o recebeu os \u00FAltimos {1} logs do banco de dados principal."},
      {"dg_dnr2_alertmessage",                                   "O banco de dados stand-by {0} n\u00E3o recebeu os \u00FAltimos {1} megabytes de dados do banco de dados principal."},
      {"dg_dnr2_alertmessage_clear",                             "CLEARED - O banco de dados stand-by {0} n\u00E3o recebeu os \u00FAltimos {1} megabytes de dados do banco de dados principal."},
      {"dg_dna1_alertmessage",                                   "O banco de dados stand-by {0} n\u00E3o aplicou os \u00FAltimos {1} logs recebidos."},
      {"dg_dna1_alertmessage_clear",                             "CLEARED - O banco de dados stand-by {0} n\u00E3o aplicou os \u00FAltimos {1} logs recebidos."},
      {"dg_dna2_alertmessage",                                   "O banco de dados stand-by {0} n\u00E3o aplicou os \u00FAltimos {1} megabytes de dados recebidos."},
      {"dg_dna2_alertmessage_clear",                             "CLEARED - O banco de dados stand-by {0} n\u00E3o aplicou os \u00FAltimos {1} megabytes de dados recebidos."},
      {"dg_status_alertmessage",                                 "O status do Data Guard de {0} \u00E9 {1}."},
      {"dg_status_alertmessage_clear",                           "CLEARED - O status do Data Guard de {0} \u00E9 {1}."},

      {"suspended_session_count_alertmessage",                   "{0} sess\u00E3o(\u00F5es) est\u00E1(\u00E3o) suspensa(s)."},
      {"suspended_session_count_alertmessage_clear",             "CLEARED - {0} sess\u00E3o(\u00F5es) est\u00E1(\u00E3o) suspensa(s)."},

      {"DeferredTrans_errortrans_count_alertmessage",            "O n\u00FAmero de transa\u00E7\u00F5es adiadas com erros \u00E9 {0}."},
      {"DeferredTrans_errortrans_count_alertmessage_clear",      "CLEARED - O n\u00FAmero de transa\u00E7\u00F5es adiadas com erros \u00E9 {0}."},
      {"DeferredTrans_deftrans_count_alertmessage",              "O n\u00FAmero de transa\u00E7\u00F5es adiadas \u00E9 {0}."},
      {"DeferredTrans_deftrans_count_alertmessage_clear",        "CLEARED - O n\u00FAmero de transa\u00E7\u00F5es adiadas \u00E9 {0}."},

      {"rac_UserBlock_count_alertmessage",                       "Sess\u00E3o {0} bloqueando {1} outras sess\u00F5es para todas as inst\u00E2ncias."},
      {"rac_UserBlock_count_alertmessage_clear",                 "CLEARED - Sess\u00E3o {0} bloqueando {1} outras sess\u00F5es para todas as inst\u00E2ncias."},

      {"invalid_objects_count_alertmessage",                     "{0} objeto(s) \u00E9(s\u00E3o) inv\u00E1lido(s) no esquema {1}."},
      {"invalid_objects_count_alertmessage_clear",               "CLEARED - {0} objeto(s) \u00E9(s\u00E3o) inv\u00E1lido(s) no esquema {1}."},

      {"all_invalid_objects_total_count_alertmessage",           "{0} objeto(s) \u00E9(s\u00E3o) inv\u00E1lido(s) no banco de dados."},
      {"all_invalid_objects_total_count_alertmessage_clear",     "CLEARED - {0} objeto(s) \u00E9(s\u00E3o) inv\u00E1lido(s) no banco de dados."},

      {"dbjob_status_broken_alertmessage",                       "{0} job(s) foi(foram) interrompido(s)."},
      {"dbjob_status_broken_alertmessage_clear",                 "CLEARED - {0} job(s) foi(foram) interrompido(s)."},

      {"dbjob_status_failed_alertmessage",                       "{0} job(s) falhou(falharam)."},
      {"dbjob_status_failed_alertmessage_clear",                 "CLEARED - {0} job(s) falhou(falharam)."}

   };
}
