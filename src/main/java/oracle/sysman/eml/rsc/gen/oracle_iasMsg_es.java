/*
 * Supplies Spanish display text for an application server monitoring target as a key-to-string
 * table that the standard ResourceBundle machinery reads. The keys cover target properties, metric
 * and column names and descriptions, and alert messages, and some of the texts carry numbered
 * placeholders that are filled in at run time. Control runs one way: ResourceBundle asks
 * getContents for the table, builds its own lookup from it, and answers later getString calls from
 * that lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by name, appending the language suffix "_es" to the
 * base name "oracle.sysman.eml.rsc.gen.oracle_iasMsg", so renaming the class or moving its package
 * stops Spanish locales from resolving to it. A key missing here is looked up in the parent bundle
 * of the chain that getBundle builds. A key missing from the whole chain makes getString throw
 * MissingResourceException. The lookup is built from contents, so adding or changing text means
 * editing only that array.
 */
public class oracle_iasMsg_es extends ListResourceBundle {
  /**
   * ListResourceBundle calls this lazily, the first time a key is requested on this instance, and
   * copies every pair into a hash-based lookup. Later getString or getObject calls read that
   * lookup and not the array. Each row must be a two-element array whose first element is a String
   * key and whose second is a non-null value, or building the lookup throws. The same static array
   * is returned to every instance, so all Spanish bundles share one table.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are key/text pairs, and each key must appear once, because a repeated key leaves only one
   * of its texts reachable through the lookup. Texts holding {0}, {1} or {2} use
   * java.text.MessageFormat placeholder syntax, and the caller supplies the arguments in that
   * order. For example, formatting "El uso de CPU de {0} es un {1}%" with "proc1" and 85 gives "El
   * uso de CPU de proc1 es un 85%". Each alert row is followed by a "_clear" row with the same
   * placeholders and a cleared prefix, so keep the two in step when editing either.
   */
  static final Object[][] contents =
  {
    {"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"},
    {"ias_name",                         "Servidor de Aplicaciones"},
    {"OracleHome_iprop",                 "Directorio Raíz de Oracle"},
    {"host_iprop",                       "host"},
    {"StatusURL_iprop",                  "Dirección URL para Medir la Respuesta de la Aplicación"},
    {"useProxy_iprop",                   "¿Usar Proxy por Defecto?"},
    {"proxyHost_iprop",                  "Sustitución de Host del Proxy"},
    {"proxyPort_iprop",                  "Sustitución de Puerto del Proxy"},
    {"StandaloneConsoleURL_iprop",       "Dirección URL para Contactar con la Consola Autónoma"},
    {"dms_OPMNPort",                     "Número de Puerto OPMN"},
    {"dms_authRealm_iprop",              "Dominio para Autorización Básica"},
    {"dms_authUser_iprop",               "Usuario para Autorización Básica"},
    {"dms_authPasswd_iprop",             "Contraseña para Autorización Básica"},
    {"ias_general",                      "Métricas Generales de IAS"},
    {"ias_cluster_name",                 "Nombre del Agrupamiento"},
    {"ias_response",                     "Respuesta"},
    {"ias_resp_updown_stat",             "Estado Activo/Caído"},
    {"ias_app_response",                 "Respuesta de la Aplicación"},
    {"ias_resp_url_stat",                "Estado de la Dirección URL de la Aplicación"},
    {"DownloadTime_col_label",           "Tiempo de Respuesta de la Dirección URL de la Aplicación (segundos)"},
    {"DownloadTime_col_desc",            "Segundos para Acceder a la Dirección URL Especificada"},
    {"other_ResourceUsage",              "Otros Usos de Recursos"},
    {"other_resource_name",              "Nombre"},
    {"opmn_process_metrics",             "Métricas de Proceso OPMN"},
    {"name_col_label",                   "Nombre"},
    {"name_col_sname",                   "Nombre"},
    {"name_col_desc",                    "Nombre de la Instancia"},
    {"opmn_managed_component_info",      "Información del Componente Gestionado de OPMN"},
    {"ias_component_name",               "Nombre del Componente de IAS"},
    {"opmn_process_type",                "Tipo de Proceso"},
    {"opmn_module_type",                 "Tipo de Módulo"},
    {"opmn_managed_components",          "Componentes Gestionados de OPMN"},
    {"component_name",                   "Nombre del Componente"},
    {"opmn_process_info_metrics",        "Métricas de Información de Proceso OPMN"},
    {"comp_name_col_label",              "Nombre del Componente"},
    {"cpu_component_col_label",          "Uso de CPU del Componente (%)"},
    {"cpu_idle_col_label",               "Tiempo de Inactividad de CPU (%)"},
    {"memory_component_col_label",       "Uso de Memoria del Componente (MB)"},
    {"memoryPercentage_component_col_label","Uso de Memoria del Componente (%)"},
    {"memory_free_col_label",            "Memoria Libre (MB)"},
    {"memoryPercentage_free_col_label",  "Memoria Libre (%)"},
    {"memory_total_col_label",           "Memoria Total (MB)"},
    {"startTime_component_col_label",    "Hora de Inicio del Componente (ms desde Epoch)"},
    {"upTime_component_col_label",       "Tiempo de Actividad del Componente (ms)"},
    {"status_col_label",                 "Estado Activo/Caído del Componente"},
    {"opmn_process_info_by_process_type_table",    "Información de Proceso OPMN por Métrica de Tipo de Proceso"},
    {"opmn_ias_component_col_label",     "Nombre del Componente de IAS"},
    {"opmn_process_type_col_label",      "Tipo de Proceso"},
    {"ias_ResourceUsage",                "Uso de Recursos"},
    {"ias_resource_cpu_component",       "Uso de CPU (%)"},
    {"ias_resource_cpu_other",           "Otro Uso de CPU (%)"},
    {"ias_resource_cpu_idle",            "Tiempo de Inactividad de CPU (%)"},
    {"ias_resource_memory_component",    "Uso de Memoria (MB)"},
    {"ias_resource_memoryPercentage_component",    "Uso de Memoria (%)"},
    {"ias_resource_memory_other",        "Otro Uso de Memoria (MB)"},
    {"ias_resource_memoryPercentage_other",        "Otro Uso de Memoria (%)"},
    {"ias_resource_memory_free",         "Memoria Libre (MB)"},
    {"ias_resource_memoryPercentage_free",         "Memoria Libre (%)"},
    {"ias_resource_memory_total",        "Memoria Total (MB)"},
    {"opmn_host_statistics_table",       "Métricas de Nivel del Host"},
    {"opmn_process_type_table",          "Métricas de opmn_process_type"},
    {"fullname_col_label",               "Nombre Completo"},
    {"fullname_col_sname",               "Nombre Completo"},
    {"fullname_col_desc",                "Nombre Completo de la Instancia"},
    {"opmn_connect_table",               "Métricas de opmn_connect"},
    {"host_col_label",                   "Host"},
    {"host_col_sname",                   "Host"},
    {"host_col_desc",                    "Nombre del Host"},
    {"process_col_label",                "Proceso"},
    {"process_col_sname",                "Proceso"},
    {"process_col_desc",                 "Nombre del Proceso"},
    {"desc_value_col_label",             "desc.value"},
    {"desc_value_col_sname",             "desc.value"},
    {"desc_value_col_desc",              "descripción del puerto"},
    {"host_value_col_label",             "host.value"},
    {"host_value_col_sname",             "host.value"},
    {"host_value_col_desc",              "nombre del host"},
    {"port_value_col_label",             "port.value"},
    {"port_value_col_sname",             "port.value"},
    {"port_value_col_desc",              "número de puerto"},
    {"opmn_col_label",                   "opmn"},
    {"opmn_col_sname",                   "opmn"},
    {"opmn_ias_component_col_sname",     "Nombre del Componente de IAS"},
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
    {"opmn_connect_by_component_table",  "información de conexión de OPMN por componente"},
    {"type_value_col_label",             "type.value"},
    {"component_name_col_label",         "component_name"},
    {"opmn_process_set_table",           "Métricas de opmn_process_set"},

    /* Auto Alert Messages */
    {"Response_Status_down", "La instancia del servidor de aplicaciones está caída"},
    {"Response_Status_down_clear", "LIMPIADO: La instancia del servidor de aplicaciones está caída"},
    {"ApplicationResponse_Timing_sec", "El tiempo medio de respuesta para la dirección URL de la aplicación es {0} segundos"},
    {"ApplicationResponse_Timing_sec_clear", "LIMPIADO: El tiempo medio de respuesta para la dirección URL de la aplicación es {0} segundos"},
    {"opmn_process_info_cpu_component", "El uso de CPU de {0} es un {1}%"},
    {"opmn_process_info_cpu_component_clear", "LIMPIADO: El uso de CPU de {0} es un {1}%"},
    {"opmn_process_info_memoryPercentage_component", "El uso de memoria de {0} es un {1}%"},
    {"opmn_process_info_memoryPercentage_component_clear", "LIMPIADO: El uso de memoria de {0} es un {1}%"},
    {"ResourceUsage_cpu_component", "El uso de CPU es un {0}%"},
    {"ResourceUsage_cpu_component_clear", "LIMPIADO: El uso de CPU es un {0}%"},
    {"ResourceUsage_memoryPercentage_component", "El uso de memoria es un {0}%"},
    {"ResourceUsage_memoryPercentage_component_clear", "LIMPIADO: El uso de memoria es un {0}%"}
  };

}
