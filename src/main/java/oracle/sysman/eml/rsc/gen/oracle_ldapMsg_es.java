/*
 * Supplies Spanish display text for keys that label LDAP directory server monitoring targets,
 * instance properties, metrics, table columns and alert conditions. The class plugs into the
 * standard resource bundle lookup: ResourceBundle.getBundle selects it for a Spanish locale
 * through the _es suffix on the base bundle name, and the inherited getString and handleGetObject
 * answer from the key/value pairs that getContents hands back. Each row of the static table is a
 * two-element array whose first element is the String key and whose second is the translated
 * String. A key missing here falls back to the parent bundle in the locale chain, if one exists.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup logic from ListResourceBundle and overrides only getContents. Lookup is by
 * exact key, so a key here must match, character for character and with its spelling as it stands,
 * the key a caller passes to getString; otherwise the lookup falls through to the parent bundle,
 * or throws MissingResourceException when no bundle in the chain has it. Several texts carry
 * numbered placeholders that the caller must supply in order: the default-message-with-key text
 * takes three arguments, {0}, {1} and {2}, while most alert-condition texts take a single value in
 * {0}.
 */
public class oracle_ldapMsg_es extends ListResourceBundle
{

  /**
   * Returns the contents of this ListResourceBundle.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy. ListResourceBundle calls this
    // lazily on the first key lookup and copies every pair into an internal map, so the table is
    // read once per bundle instance and later lookups go through that map. Every key and value
    // must be non-null, because a null in any row makes that loading step throw
    // NullPointerException. Condition texts come in pairs, a base key and the same key with _clear
    // appended, where the cleared text repeats the base text behind a LIMPIADO: prefix, so an edit
    // to one text of a pair has a matching text in its partner.
    return contents;
  }


  /** The resource strings. */
  static final Object[][] contents =
    {
        {"EMAGENT_DEFAULT_MESSAGE",
         "El valor de {0} es {1}"},

        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
         "El valor de {0} para {1} es {2}"},

        {"oracle_ldap_server_name", "Servidor LDAP de OID"},
        {"oracle_ldap_OracleHome_iprop", "Ruta de Acceso del Directorio Raíz de Oracle"},
        {"oracle_ldap_UserName_iprop", "Usuario"},
        {"oracle_ldap_password_iprop", "Contraseña"},
        {"oracle_ldap_ConnectDescriptor_iprop", "Descriptor de Conexión a OID"},
        {"oracle_ldap_version_iprop", "Oracle9iAS Versión"},
        {"oid_server_response", "Respuesta"},
        {"oid_server_status", "Estado"},
        {"oracle_ldap_server_resource_usage", "Uso de Recursos del Servidor LDAP"},
        {"oracle_ldap_server_total_memory_usage", "Uso Total de Memoria (en KB)"},
        {"oracle_ldap_server_total_cpu_usage", "Total de Uso de CPU (%)"},
        {"oracle_ldap_server_total_user_sessions", "Total de Sesiones de Usuario de Servidor LDAP"},
        {"oracle_ldap_server_tot_num", "Total de Sesiones de Usuarios"},
        {"oracle_ldap_server_running_instances", "Instancias en Ejecución del Servidor LDAP"},
        {"oracle_ldap_server_inst_num", "Número de Instancia"},
        {"oracle_ldap_server_host_name", "Nombre del Host"},
        {"oracle_ldap_server_port_no", "Número de Puerto"},
        {"oracle_ldap_server_instance_wakeUp_Time", "Activo desde"},
        {"oracle_ldap_server_instance_downtime_count", "Recuento de Tiempo de Inactividad"},
        {"oid_server_configSet_No", "Número de Juego de Configuración"},

        {"oracle_ldap_hist_server_load_response", "Respuesta y Carga Históricas de LDAP"},
        {"oracle_ldap_server_date_timestamp", "Registro de Fecha y Hora"},
        {"oracle_ldap_server_load", "Carga de Servidor"},
        {"oracle_ldap_server_avg_resp_time", "Tiempo Medio de Respuesta del Servidor (en milisegundos)"},
        {"oracle_ldap_server_load_response_stats_id", "Identificador de Ejemplo"},

        {"oracle_ldap_server_hist_TCP_conn_healthStats", "Estadísticas Históricas de Sesiones de Conexión LDAP"},
        {"oracle_ldap_server_total_open_TCP_conn_health_stats_name", "Total de Sesiones de Conexión LDAP"},
        {"oracle_ldap_server_tcp_conn_stats_id", "Identificador de Ejemplo"},

        {"oracle_ldap_server_DB_conn_healthStats", "(Estadísticas Históricas de Recursos) Uso de Base de Datos del Servidor LDAP"},
        {"oracle_ldap_server_open_DB_conn_health_stats_name", "Sesiones Abiertas de Base de Datos"},
        {"oracle_ldap_server_active_DB_conn_health_stats_name", "Sesiones Activas de Base de Datos"},
        {"oracle_ldap_server_db_conn_stats_id", "Identificador de Ejemplo"},

        {"oracle_ldap_server_hist_mem_healthStats", "(Estadísticas Históricas de Recursos) Memoria del Servidor LDAP y del Sistema"},
        {"oracle_ldap_server_avg_mem_growth_health_stats_name", "Crecimiento Medio de Memoria del Servidor LDAP (%)"},
        {"oid_sys_tot_free_phy_mem_health_stats_name", "Total de Memoria Física Libre del Sistema (KB)"},
        {"oracle_ldap_server_sys_mem_stats_id", "Identificador de Ejemplo"},


        {"oracle_ldap_server_hist_Op_Stats", "Perfil de Operaciones Históricas de LDAP"},
        {"oracle_ldap_server_num_completed_bind_op", "Operaciones de Conexión Terminadas"},
        {"oracle_ldap_server_num_completed_add_op", "Operaciones de Agregación Terminadas"},
        {"oracle_ldap_server_num_completed_delete_op", "Operaciones de Supresión Terminadas"},
        {"oracle_ldap_server_num_completed_modify_op", "Operaciones de Modificación Terminadas"},
        {"oracle_ldap_server_num_completed_search_op", "Operaciones de Búsqueda Terminadas"},
        {"oracle_ldap_server_num_completed_compare_op", "Operaciones de Comparación Terminadas"},

        {"oid_server_secRefreshEvents", "(Eventos Críticos Históricos) Eventos de Seguridad"},
        {"oid_server_inst_num", "Número de Instancia"},
        {"oid_server_process_ID", "Identificador de Proceso"},
        {"oid_server_event_time", "Tiempo del Evento"},
        {"oid_server_sec_ref_event_name", "Nombre del Evento"},
        {"oid_server_sec_ref_event_result", "Resultado de Evento"},
        {"oid_server_sec_ref_event_userDN", "DN del Usuario"},
        {"oid_server_sec_refresh_event_sample_id", "Identificador de Ejemplo"},

        {"oracle_ldap_server_sysResourceEvents", "(Eventos Críticos Históricos) Eventos de Recursos del Sistema"},
        {"oracle_ldap_server_process_ID", "Identificador de Proceso"},
        {"oracle_ldap_server_last_event_time", "Hora del Último Evento"},
        {"oracle_ldap_server_sys_res_event_name", "Nombre del Evento"},
        {"oracle_ldap_server_sys_res_event_occurence", "Número de Incidencias del Evento"},
        {"oracle_ldap_server_sys_resource_stats_id", "Identificador de Ejemplo"},


        {"oid_integration_server_running_instances", "Servidor de Integración de Directorios"},
        {"oid_integration_server_inst_num", "Instancia"},
        {"oid_integration_server_host_name", "Host de Servidor de Integración de Directorios"},
        {"oid_integration_server_ldap_host_name", "Servidor LDAP"},
        {"oid_integration_server_instance_wakeUp_Time", "Hora de Inicio"},
        {"oid_integration_server_instance_downtime_count", "Recuento de Tiempo de Inactividad"},


        {"oid_server_configuration_sets", "Juegos de Configuración de Servidor LDAP"},
        {"oid_server_configset_number", "Número de Juego de Configuración"},
        {"oid_server_nonSslPort", "Número de Puerto no SSL"},
        {"oid_server_maxCc", "Máximo de Conexiones Simultáneas de Base de Datos"},
        {"oid_server_process", "Número de Proceso del Servidor"},
        {"oid_server_sslEnable", "SSL Activado"},
        {"oid_server_instance_sslPort", "Número de Puerto SSL"},
        {"oid_server_instance_sslWalletURL", "Dirección URL de Cartera SSL"},
        {"oid_server_instance_sslVer", "Versión SSL"},
        {"oid_server_instance_sslAuthentication", "Tipo de Autenticación SSL"},

        {"integration_profile_status", "Perfiles de Integración de Directorios"},
        {"integration_profile_name", "Operación"},
        {"integration_profile_Type", "Tipo"},
        {"integration_profile_state", "Estado"},
        {"integration_profile_last_exec_time", "Hora de la Última Ejecución"},
        {"integration_profile_oid_last_chg_num", "Número de Cambio de Última Aplicación"},
        {"integration_profile_sync_intvl", "Planificación (segundos)"},
        {"integration_profile_exec_status", "Estado de Ejecución"},
        {"integration_profile_errors", "Errores de Ejecución"},

        {"oid_replication_server_running_instances", "Instancias en Ejecución del Servidor de Replicación LDAP"},

        {"oid_server_instance", "Instancia"},
        {"oid_server_name", "Oracle Directory Server"},
        {"oid_server_configSet", "Juego de Configuración"},
        {"oid_server_instance_wakeUp_Time", "Hora de Inicio"},
        {"oid_server_instance_downtime_count", "Recuento de Tiempo de Inactividad"},
        {"oid_server_not_running_instances", "Instancias Paradas del Servidor LDAP"},
        {"oid_server_host_name", "Nombre del Host"},

        {"oid_server_hist_entry_cache_hit_ratio", "Ratio de Aciertos de Caché Histórico de Entrada de LDAP"},
        {"oid_server_date_timestamp", "Registro de Fecha y Hora"},
        {"oid_entry_cache_hit_ratio", "Ratio de Aciertos de Caché de Entradas de Servidor"},
        {"oid_server_sample_id", "Identificador de Ejemplo"},


        {"oid_server_tot_num", "Número Total"},
        {"oracle_ldap_server_tot_mem_usage", "Uso Total de Memoria"},
        {"oracle_ldap_server_tXFot_sz", "Tamaño Total de Memoria (en KB)"},

        {"solaris_topProcs", "Procesos Principales"},
        {"solaris_allProcs_pid", "Identificador de Proceso"},
        {"solaris_allProcs_name", "Nombre del Proceso"},


        {"ldap_memory_usage_over_cond", "Uso de memoria mayor que {0} KB"},
        {"ldap_memory_usage_over_cond_clear", "LIMPIADO: Uso de memoria mayor que {0} KB"},

        {"ldap_internet_dir_down_cond", "Internet Directory está caído"},
        {"ldap_internet_dir_down_cond_clear", "LIMPIADO: Internet Directory está caído"},

        {"ldap_total_memory_uasge_cond", "Uso Total de Memoria {0}"},
        {"ldap_total_memory_uasge_cond_clear", "LIMPIADO: Uso Total de Memoria {0}"},

        {"ldap_user_sess_over_cond", "Sesiones de usuario LDAP mayor que {0}"},
        {"ldap_user_sess_over_cond_clear", "LIMPIADO: Sesiones de usuario LDAP mayor que {0}"},

        {"ldap_sever_load_over_cond", "Carga de servidor LDAP mayor que {0}"},
        {"ldap_sever_load_over_cond_clear", "LIMPIADO: Carga de servidor LDAP mayor que {0}"},

        {"ldap_sever_resp_over_cond", "La respuesta de servidor LDAP es {0}"},
        {"ldap_sever_resp_over_cond_clear", "LIMPIADO: La respuesta de servidor LDAP es {0}"},

        {"ldap_open_db_conns_over_cond", "Conexiones de base de datos LDAP abiertas mayor que {0}"},
        {"ldap_open_db_conns_over_cond_clear", "LIMPIADO: Conexiones de base de datos LDAP abiertas mayor que {0}"},

        {"ldap_active_db_conns_over_cond", "Conexiones de base de datos LDAP activas mayor que {0}"},
        {"ldap_active_db_conns_over_cond_clear", "LIMPIADO: Conexiones de base de datos LDAP activas mayor que {0}"},

        {"ldap_oid_avg_mem_growth_cond", "Crecimiento medio de memoria de OID mayor que {0}"},
        {"ldap_oid_avg_mem_growth_cond_clear", "LIMPIADO: Crecimiento medio de memoria de OID mayor que {0}"},


        {"ldap_err_ora3113_cond", "Error Ora3113"},
        {"ldap_err_ora3113_cond_clear", "LIMPIADO: ERROR Ora3113"},

        {"ldap_err_ora3114_cond", "Error Ora3114"},
        {"ldap_err_ora3114_cond_clear", "LIMPIADO: ERROR Ora3114"},

        {"ldap_num_logon_sess_cond", "Total de sesiones de conexión mayor que {0}"},
        {"ldap_num_logon_sess_cond_clear", "LIMPIADO: Total de sesiones de conexión mayor que {0}"},

        {"ldap_num_su_login_success_cond", "Las conexiones de superusuario correctas son {0}"},
        {"ldap_num_su_login_success_cond_clear", "LIMPIADO: Las conexiones de superusuario correctas son {0}"},


        {"ldap_num_su_login_failed_cond", "La conexión de superusuario falló {0} veces"},
        {"ldap_num_su_login_failed_cond_clear", "LIMPIADO: La conexión de superusuario falló {0} veces"},


        {"ldap_op_stat_bind_greater_cond", "Enlace de LDAP mayor que {0}"},
        {"ldap_op_stat_bind_greater_cond_clear", "LIMPIADO: Enlace de LDAP mayor que {0}"},

        {"ldap_op_stat_add_greater_cond", "Agregación de LDAP mayor que {0}"},
        {"ldap_op_stat_add_greater_cond_clear", "LIMPIADO: Agregación de LDAP mayor que {0}"},

        {"ldap_op_stat_delete_greater_cond", "Supresión de LDAP mayor que {0}"},
        {"ldap_op_stat_delete_greater_cond_clear", "LIMPIADO: Supresión de LDAP mayor que {0}"},

        {"ldap_op_stat_modify_greater_cond", "Modificación de LDAP mayor que {0}"},
        {"ldap_op_stat_modify_greater_cond_clear", "LIMPIADO: Modificación de LDAP mayor que {0}"},

        {"ldap_op_stat_search_greater_cond", "Búsqueda de LDAP mayor que {0}"},
        {"ldap_op_stat_search_greater_cond_clear", "LIMPIADO: Búsqueda de LDAP mayor que {0}"},

        {"ldap_op_stat_compare_greater_cond", "Comparación de LDAP mayor que {0}"},
        {"ldap_op_stat_compare_greater_cond_clear", "LIMPIADO: Comparación de LDAP mayor que {0}"},


        {"ldap_sever_cache_hit_ratio_cond", "Acierto de caché de entrada de servidor menor que {0}"},
        {"ldap_sever_cache_hit_ratio_cond_clear", "LIMPIADO: Acierto de caché de entrada de servidor menor que {0}"}
    };

}
