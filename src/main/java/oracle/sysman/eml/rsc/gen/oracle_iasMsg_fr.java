/*
 * Supplies French display text for the application server monitoring target as a key-to-string
 * table consumed through the ResourceBundle API. The table holds labels for target properties,
 * metrics and columns, plus alert messages with numbered placeholders. ResourceBundle first
 * obtains the table from getContents, turns it into its own lookup, and serves every later key
 * request from there, so the array is read once per bundle instance.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * getBundle resolves French locales to this class by appending "_fr" to the base name
 * "oracle.sysman.eml.rsc.gen.oracle_iasMsg". A regional locale such as fr_CA falls back to it when
 * no more specific class exists, so the class name and package must stay as they are. Keys not
 * defined here are sought in the parent bundle of the chain, and a key absent from every bundle in
 * the chain makes getString throw MissingResourceException.
 */
public class oracle_iasMsg_fr extends ListResourceBundle {
  /**
   * Invoked by ListResourceBundle on the first key request against this instance, which then
   * copies each pair into a hash-based lookup used for all later requests. Every row has to be a
   * two-element array with a String key first and a non-null value second, otherwise building that
   * lookup throws. The static array itself is returned, so every French bundle instance builds its
   * lookup from one shared table.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its French text, and keys must not repeat, since a repeated key
   * leaves only one text reachable. In rows that contain placeholders, each apostrophe is doubled
   * because MessageFormat reads a single apostrophe as the start of quoted text and a doubled one
   * as a literal apostrophe. For example, formatting "Utilisation de l''UC par {0} : {1} %" with
   * "proc1" and 85 gives "Utilisation de l'UC par proc1 : 85 %". Each alert row has a "_clear"
   * partner with the same placeholders. The comma after the last row is legal in a Java array
   * initializer.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},
    {"ias_name",                         "Serveur d'applications"},
    {"OracleHome_iprop",                 "Répertoire d'origine Oracle Home"},
    {"host_iprop",                       "hôte"},
    {"StatusURL_iprop",                  "URL de mesure de la réponse de l'application"},
    {"useProxy_iprop",                   "Utiliser le proxy par défaut ?"},
    {"proxyHost_iprop",                  "Remplacement de l'hôte proxy"},
    {"proxyPort_iprop",                  "Remplacement du port proxy"},
    {"StandaloneConsoleURL_iprop",       "URL de contact de la console autonome"},
    {"dms_OPMNPort",                     "Numéro de port OPMN"},
    {"dms_authRealm_iprop",              "Domaine (realm) pour l'autorisation de base"},
    {"dms_authUser_iprop",               "Nom utilisateur pour l'autorisation de base"},
    {"dms_authPasswd_iprop",             "Mot de passe pour l'autorisation de base"},
    {"ias_general",                      "Mesures IAS générales"},
    {"ias_cluster_name",                 "Nom de cluster"},
    {"ias_response",                     "Réponse"},
    {"ias_resp_updown_stat",             "Statut actif/inactif"},
    {"ias_app_response",                 "Réponse de l'application"},
    {"ias_resp_url_stat",                "Statut de l'URL de l'application"},
    {"DownloadTime_col_label",           "Temps de réponse (secondes) de l'URL de l'application"},
    {"DownloadTime_col_desc",            "Temps (secondes) nécessaire pour accéder à l'URL spécifiée"},
    {"other_ResourceUsage",              "Autre utilisation des ressources"},
    {"other_resource_name",              "Nom"},
    {"opmn_process_metrics",             "Mesures de processus OPMN"},
    {"name_col_label",                   "Nom"},
    {"name_col_sname",                   "Nom"},
    {"name_col_desc",                    "Nom de l'instance"},
    {"opmn_managed_component_info",      "Informations sur les composants gérés OPMN"},
    {"ias_component_name",               "Nom du composant IAS"},
    {"opmn_process_type",                "Type de processus"},
    {"opmn_module_type",                 "Type de module"},
    {"opmn_managed_components",          "Composants gérés OPMN"},
    {"component_name",                   "Nom du composant"},
    {"opmn_process_info_metrics",        "Mesures des informations de processus OPMN"},
    {"comp_name_col_label",              "Nom du composant"},
    {"cpu_component_col_label",          "Utilisation de l'UC (%) par le composant"},
    {"cpu_idle_col_label",               "Temps d'inactivité de l'UC (%)"},
    {"memory_component_col_label",       "Utilisation de la mémoire (Mo) par le composant"},
    {"memoryPercentage_component_col_label",       "Utilisation de la mémoire (%) par le composant"},
    {"memory_free_col_label",            "Mémoire libre (Mo)"},
    {"memoryPercentage_free_col_label",  "Mémoire libre (%)"},
    {"memory_total_col_label",           "Mémoire totale (Mo)"},
    {"startTime_component_col_label",    "Heure de démarrage du composant (ms depuis la période)"},
    {"upTime_component_col_label",       "Durée d'activité du composant (ms)"},
    {"status_col_label",                 "Statut actif/inactif du composant"},
    {"opmn_process_info_by_process_type_table", "Informations de processus OPMN par type de processus"},
    {"opmn_ias_component_col_label",     "Nom du composant IAS"},
    {"opmn_process_type_col_label",      "Type de processus"},
    {"ias_ResourceUsage",                "Utilisation des ressources"},
    {"ias_resource_cpu_component",       "Utilisation de l'UC (%)"},
    {"ias_resource_cpu_other",           "Autre utilisation de l'UC (%)"},
    {"ias_resource_cpu_idle",            "Temps d'inactivité de l'UC (%)"},
    {"ias_resource_memory_component",    "Utilisation de la mémoire (Mo)"},
    {"ias_resource_memoryPercentage_component",    "Utilisation de la mémoire (%)"},
    {"ias_resource_memory_other",        "Autre utilisation de la mémoire (Mo)"},
    {"ias_resource_memoryPercentage_other",        "Autre utilisation de la mémoire (%)"},
    {"ias_resource_memory_free",         "Mémoire libre (Mo)"},
    {"ias_resource_memoryPercentage_free",         "Mémoire libre (%)"},
    {"ias_resource_memory_total",        "Mémoire totale (Mo)"},
    {"opmn_host_statistics_table",       "Mesures au niveau de l'hôte"},
    {"opmn_process_type_table",          "Mesures opmn_process_type"},
    {"fullname_col_label",               "Nom complet"},
    {"fullname_col_sname",               "Nom complet"},
    {"fullname_col_desc",                "Nom complet de l'instance"},
    {"opmn_connect_table",               "Mesures opmn_connect"},
    {"host_col_label",                   "Hôte"},
    {"host_col_sname",                   "Hôte"},
    {"host_col_desc",                    "Nom de l'hôte"},
    {"process_col_label",                "Processus"},
    {"process_col_sname",                "Processus"},
    {"process_col_desc",                 "Nom du processus"},
    {"desc_value_col_label",             "desc.value"},
    {"desc_value_col_sname",             "desc.value"},
    {"desc_value_col_desc",              "description du port"},
    {"host_value_col_label",             "host.value"},
    {"host_value_col_sname",             "host.value"},
    {"host_value_col_desc",              "nom de l'hôte"},
    {"port_value_col_label",             "port.value"},
    {"port_value_col_sname",             "port.value"},
    {"port_value_col_desc",              "numéro de port"},
    {"opmn_col_label",                   "opmn"},
    {"opmn_col_sname",                   "opmn"},
    {"opmn_ias_component_col_sname",     "Nom du composant IAS"},
    {"opmn_ias_instance_col_label",      "opmn_ias_instance"},
    {"opmn_ias_instance_col_sname",      "opmn_ias_instance"},
    {"opmn_ons_col_label",               "opmn_ons"},
    {"opmn_ons_col_sname",               "opmn_ons"},
    {"opmn_pm_col_label",                "opmn_pm"},
    {"opmn_pm_col_sname",                "opmn_pm"},
    {"opmn_process_col_label",           "opmn_process"},
    {"opmn_process_col_sname",           "opmn_process"},
    {"opmn_process_set_col_label",       "opmn_process_set"},
    {"opmn_process_set_col_sname",       "opmn_process_set"},
    {"opmn_process_type_col_sname",      "opmn_process_type"},
    {"opmn_connect_by_component_table",  "Informations de connexion à OPMN par composant"},
    {"type_value_col_label",             "type.value"},
    {"component_name_col_label",         "component_name"},
    {"opmn_process_set_table",           "Mesures opmn_process_set"},

    /* Auto Alert Messages */
    {"Response_Status_down", "L'instance du serveur d'applications est arrêtée"},
    {"Response_Status_down_clear", "CLEARED - L'instance du serveur d'applications est arrêtée"},
    {"ApplicationResponse_Timing_sec", "Temps moyen de réponse pour l''URL de l''application : {0} secondes"},
    {"ApplicationResponse_Timing_sec_clear", "CLEARED - Temps moyen de réponse pour l''URL de l''application : {0} secondes"},
    {"opmn_process_info_cpu_component", "Utilisation de l''UC par {0} : {1} %"},
    {"opmn_process_info_cpu_component_clear", "CLEARED - Utilisation de l''UC par {0} : {1} %"},
    {"opmn_process_info_memoryPercentage_component", "Utilisation de la mémoire par {0} : {1} %"},
    {"opmn_process_info_memoryPercentage_component_clear", "CLEARED - Utilisation de la mémoire par {0} : {1} %"},
    {"ResourceUsage_cpu_component", "Utilisation de l''UC : {0} %"},
    {"ResourceUsage_cpu_component_clear", "CLEARED - Utilisation de l''UC : {0} %"},
    {"ResourceUsage_memoryPercentage_component", "Utilisation de la mémoire : {0} %"},
    {"ResourceUsage_memoryPercentage_component_clear", "CLEARED - Utilisation de la mémoire : {0} %"},

  };

}
