/*
 * Supplies the Spanish text for a set of message keys through the standard ResourceBundle
 * mechanism. The one class holds a static table of key and translation pairs and hands it to
 * ListResourceBundle, which does the actual lookup. The keys cover a default value message,
 * instance property prompts, metric table titles, per-column label, short name and description
 * triples, unit words and two status alert texts. Nothing is computed at run time: every string is
 * a constant, and lookups go through the inherited getString or getObject methods rather than
 * through anything declared here.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _es suffix on the class name is what lets ResourceBundle.getBundle pick this class for a
 * Spanish locale when asked for the base name without the suffix. Lookups that miss here fall
 * through to a parent bundle, if the loader has set one, and getObject throws
 * MissingResourceException when no bundle in the chain has the key. Keys are compared exactly and
 * case matters, so Jserv_response and JServ_response_status must be requested with the
 * capitalisation written in the table.
 */
public class oracle_jservMsg_es extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this to build its internal key map, normally once on the first
     * lookup, and then answers later requests from that map. It returns the shared static array
     * itself, so every instance of the bundle sees the same pairs. Each inner array must hold
     * exactly two elements, a String key first and the translated value second, because
     * ListResourceBundle reads them by position.
     */
    public Object[][] getContents()
    {
        // The same array object comes back on every call, with no per-call allocation, since the
        // table is built once when the class is initialised.
        return contents;
    }

    static final Object contents[][] = {
        {
            "EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"
        }, {
            "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"
        }, {
            "oracle_jserv_name", "JServ"
        }, {
            "HTTPMachine_iprop", "Nombre de la M\u00E1quina"
        }, {
            "HTTPPort_iprop", "N\u00FAmero de Puerto"
        }, {
            "oracle_jserv_useProxy_iprop", "\u00BFUsar Proxy por Defecto?"
        }, {
            "oracle_jserv_proxyHost_iprop", "Sustituci\u00F3n de Host del Proxy"
        }, {
            "oracle_jserv_proxyPort_iprop", "Sustituci\u00F3n de Puerto del Proxy"
        }, {
            "oracle_jserv_version_iprop", "Versi\u00F3n del Servidor de JServ"
        }, {
            "oracle_jserv_start_component", "Iniciar Componente del Servidor de JServ"
        }, {
            "dms_OracleHome_iprop", "Ruta de Acceso del Directorio Ra\u00EDz de Oracle"
        }, {
            "dms_OPMNPort", "N\u00FAmero de Puerto OPMN"
        }, {
            "dms_authRealm_iprop", "Dominio para Autorizaci\u00F3n B\u00E1sica"
        }, {
            "dms_authUser_iprop", "Usuario para Autorizaci\u00F3n B\u00E1sica"
        }, {
            "dms_authPasswd_iprop", "Contrase\u00F1a para Autorizaci\u00F3n B\u00E1sica"
        }, {
            "Jserv_response", "Respuesta"
        }, {
            "JServ_response_status", "Estado"
        }, {
            "jserv_stmServlet_table", "M\u00E9tricas de jserv_stmServlet"
        }, {
            "fullname_col_label", "Nombre Completo"
        }, {
            "fullname_col_sname", "Nombre Completo"
        }, {
            "fullname_col_desc", "Nombre Completo de la Instancia"
        }, {
            "jserv_jsp_table", "M\u00E9tricas de jserv_jsp"
        }, {
            "jserv_jspServlet_table", "M\u00E9tricas de jserv_jspServlet"
        }, {
            "name_col_label", "Nombre"
        }, {
            "name_col_sname", "Nombre"
        }, {
            "name_col_desc", "Nombre de la Instancia"
        }, {
            "Host_col_label", "Host"
        }, {
            "Host_col_sname", "Host"
        }, {
            "Host_col_desc", "Nombre del Ascendiente"
        }, {
            "Process_col_label", "Proceso"
        }, {
            "Process_col_sname", "Proceso"
        }, {
            "Process_col_desc", "Nombre del Ascendiente"
        }, {
            "jserv_zone_col_label", "jserv_zone"
        }, {
            "jserv_zone_col_sname", "jserv_zone"
        }, {
            "jserv_zone_col_desc", "Nombre del Ascendiente"
        }, {
            "jserv_server_col_label", "jserv_server"
        }, {
            "jserv_server_col_sname", "jserv_server"
        }, {
            "jserv_server_col_desc", "Nombre del Ascendiente"
        }, {
            "loadServlet_active_col_label", "loadServlet.active"
        }, {
            "loadServlet_active_col_sname", "loadServlet.active"
        }, {
            "loadServlet_active_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "loadServlet_avg_col_label", "loadServlet.avg, msecs"
        }, {
            "loadServlet_avg_col_sname", "loadServlet.avg"
        }, {
            "loadServlet_avg_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "msecs", "milisegundos"
        }, {
            "loadServlet_maxTime_col_label", "loadServlet.maxTime, msecs"
        }, {
            "loadServlet_maxTime_col_sname", "loadServlet.maxTime"
        }, {
            "loadServlet_maxTime_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "loadServlet_minTime_col_label", "loadServlet.minTime, msecs"
        }, {
            "loadServlet_minTime_col_sname", "loadServlet.minTime"
        }, {
            "loadServlet_minTime_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "loadServlet_completed_col_label", "loadServlet.completed, ops"
        }, {
            "loadServlet_completed_col_sname", "loadServlet.completed"
        }, {
            "loadServlet_completed_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "ops", "OPS"
        }, {
            "loadServlet_time_col_label", "loadServlet.time, msecs"
        }, {
            "loadServlet_time_col_sname", "loadServlet.time"
        }, {
            "loadServlet_time_col_desc", "Tiempo para cargar el servlet (de la cach\u00E9 o del archivo)."
        }, {
            "loadServletClasses_active_col_label", "loadServletClasses.active"
        }, {
            "loadServletClasses_active_col_sname", "loadServletClasses.active"
        }, {
            "loadServletClasses_active_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "loadServletClasses_avg_col_label", "loadServletClasses.avg, msecs"
        }, {
            "loadServletClasses_avg_col_sname", "loadServletClasses.avg"
        }, {
            "loadServletClasses_avg_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "loadServletClasses_maxTime_col_label", "loadServletClasses.maxTime, msecs"
        }, {
            "loadServletClasses_maxTime_col_sname", "loadServletClasses.maxTime"
        }, {
            "loadServletClasses_maxTime_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "loadServletClasses_minTime_col_label", "loadServletClasses.minTime, msecs"
        }, {
            "loadServletClasses_minTime_col_sname", "loadServletClasses.minTime"
        }, {
            "loadServletClasses_minTime_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "loadServletClasses_completed_col_label", "loadServletClasses.completed, ops"
        }, {
            "loadServletClasses_completed_col_sname", "loadServletClasses.completed"
        }, {
            "loadServletClasses_completed_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "loadServletClasses_time_col_label", "loadServletClasses.time, msecs"
        }, {
            "loadServletClasses_time_col_sname", "loadServletClasses.time"
        }, {
            "loadServletClasses_time_col_desc", "Tiempo para cargar las clases de servlet del archivo."
        }, {
            "OPM_table", "M\u00E9tricas de OPM"
        }, {
            "Status_value_col_label", "Status.value"
        }, {
            "Status_value_col_sname", "Status.value"
        }, {
            "Status_value_col_desc", "OPMStatus"
        }, {
            "moduleName_value_col_label", "moduleName.value"
        }, {
            "moduleName_value_col_sname", "moduleName.value"
        }, {
            "moduleName_value_col_desc", "moduleName"
        }, {
            "groupName_value_col_label", "groupName.value"
        }, {
            "groupName_value_col_sname", "groupName.value"
        }, {
            "groupName_value_col_desc", "groupName"
        }, {
            "groupID_value_col_label", "groupID.value"
        }, {
            "groupID_value_col_sname", "groupID.value"
        }, {
            "groupID_value_col_desc", "groupID"
        }, {
            "opmProcID_value_col_label", "opmProcID.value"
        }, {
            "opmProcID_value_col_sname", "opmProcID.value"
        }, {
            "opmProcID_value_col_desc", "opmProcID"
        }, {
            "apacheHost_value_col_label", "apacheHost.value"
        }, {
            "apacheHost_value_col_sname", "apacheHost.value"
        }, {
            "apacheHost_value_col_desc", "apacheHost"
        }, {
            "apachePort_value_col_label", "apachePort.value"
        }, {
            "apachePort_value_col_sname", "apachePort.value"
        }, {
            "apachePort_value_col_desc", "apachePort"
        }, {
            "readyStatus_value_col_label", "readyStatus.value"
        }, {
            "readyStatus_value_col_sname", "readyStatus.value"
        }, {
            "readyStatus_value_col_desc", "readyStatus"
        }, {
            "jserv_servlet_table", "M\u00E9tricas de jserv_servlet"
        }, {
            "jserv_zone_table", "M\u00E9tricas de jserv_zone"
        }, {
            "jserv_server_table", "M\u00E9tricas de jserv_server"
        }, {
            "JVM_table", "M\u00E9tricas de JVM"
        }, {
            "totalMemory_maxValue_col_label", "totalMemory.maxValue, kbytes"
        }, {
            "totalMemory_maxValue_col_sname", "totalMemory.maxValue"
        }, {
            "totalMemory_maxValue_col_desc", "Memoria total en Java VM."
        }, {
            "kbytes", "KB"
        }, {
            "totalMemory_minValue_col_label", "totalMemory.minValue, kbytes"
        }, {
            "totalMemory_minValue_col_sname", "totalMemory.minValue"
        }, {
            "totalMemory_minValue_col_desc", "Memoria total en Java VM."
        }, {
            "totalMemory_value_col_label", "totalMemory.value, kbytes"
        }, {
            "totalMemory_value_col_sname", "totalMemory.value"
        }, {
            "totalMemory_value_col_desc", "Memoria total en Java VM."
        }, {
            "freeMemory_maxValue_col_label", "freeMemory.maxValue, kbytes"
        }, {
            "freeMemory_maxValue_col_sname", "freeMemory.maxValue"
        }, {
            "freeMemory_maxValue_col_desc", "Memoria libre en Java VM."
        }, {
            "freeMemory_minValue_col_label", "freeMemory.minValue, kbytes"
        }, {
            "freeMemory_minValue_col_sname", "freeMemory.minValue"
        }, {
            "freeMemory_minValue_col_desc", "Memoria libre en Java VM."
        }, {
            "freeMemory_value_col_label", "freeMemory.value, kbytes"
        }, {
            "freeMemory_value_col_sname", "freeMemory.value"
        }, {
            "freeMemory_value_col_desc", "Memoria libre en Java VM."
        }, {
            "upTime_value_col_label", "upTime.value, msecs"
        }, {
            "upTime_value_col_sname", "upTime.value"
        }, {
            "upTime_value_col_desc", "Tiempo transcurrido desde que se inici\u00F3 Java VM."
        }, {
            "activeThreads_maxValue_col_label", "activeThreads.maxValue, threads"
        }, {
            "activeThreads_maxValue_col_sname", "activeThreads.maxValue"
        }, {
            "activeThreads_maxValue_col_desc", "N\u00FAmero de threads activos en Java VM."
        }, {
            "threads", "threads"
        }, {
            "activeThreads_minValue_col_label", "activeThreads.minValue, threads"
        }, {
            "activeThreads_minValue_col_sname", "activeThreads.minValue"
        }, {
            "activeThreads_minValue_col_desc", "N\u00FAmero de threads activos en Java VM."
        }, {
            "activeThreads_value_col_label", "activeThreads.value, threads"
        }, {
            "activeThreads_value_col_sname", "activeThreads.value"
        }, {
            "activeThreads_value_col_desc", "N\u00FAmero de threads activos en Java VM."
        }, {
            "activeThreadGroups_maxValue_col_label", "activeThreadGroups.maxValue, groups"
        }, {
            "activeThreadGroups_maxValue_col_sname", "activeThreadGroups.maxValue"
        }, {
            "activeThreadGroups_maxValue_col_desc", "N\u00FAmero de grupos de threads activos en Java VM."
        }, {
            "groups", "grupos"
        }, {
            "activeThreadGroups_minValue_col_label", "activeThreadGroups.minValue, groups"
        }, {
            "activeThreadGroups_minValue_col_sname", "activeThreadGroups.minValue"
        }, {
            "activeThreadGroups_minValue_col_desc", "N\u00FAmero de grupos de threads activos en Java VM."
        }, {
            "activeThreadGroups_value_col_label", "activeThreadGroups.value, groups"
        }, {
            "activeThreadGroups_value_col_sname", "activeThreadGroups.value"
        }, {
            "activeThreadGroups_value_col_desc", "N\u00FAmero de grupos de threads activos en  Java VM."
        }, {
            "cpuTime_value_col_label", "cpuTime.value, msecs"
        }, {
            "cpuTime_value_col_sname", "cpuTime.value"
        }, {
            "cpuTime_value_col_desc", "CPU utilizado por Java VM."
        }, {
            "jserv_jspServlet_col_label", "jserv_jspServlet"
        }, {
            "jserv_jspServlet_col_sname", "jserv_jspServlet"
        }, {
            "jserv_jspServlet_col_desc", "Nombre del Ascendiente"
        }, {
            "processRequest_active_col_label", "processRequest.active"
        }, {
            "processRequest_active_col_sname", "processRequest.active"
        }, {
            "processRequest_active_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "processRequest_avg_col_label", "processRequest.avg, msecs"
        }, {
            "processRequest_avg_col_sname", "processRequest.avg"
        }, {
            "processRequest_avg_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "processRequest_maxTime_col_label", "processRequest.maxTime, msecs"
        }, {
            "processRequest_maxTime_col_sname", "processRequest.maxTime"
        }, {
            "processRequest_maxTime_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "processRequest_minTime_col_label", "processRequest.minTime, msecs"
        }, {
            "processRequest_minTime_col_sname", "processRequest.minTime"
        }, {
            "processRequest_minTime_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "processRequest_completed_col_label", "processRequest.completed, ops"
        }, {
            "processRequest_completed_col_sname", "processRequest.completed"
        }, {
            "processRequest_completed_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "processRequest_time_col_label", "processRequest.time, msecs"
        }, {
            "processRequest_time_col_sname", "processRequest.time"
        }, {
            "processRequest_time_col_desc", "Tiempo para procesar completamente el servlet (incluida la sobrecarga del sistema JServ)."
        }, {
            "serviceRequest_active_col_label", "serviceRequest.active"
        }, {
            "serviceRequest_active_col_sname", "serviceRequest.active"
        }, {
            "serviceRequest_active_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la cabecera del sistema JServ)."
        }, {
            "serviceRequest_avg_col_label", "serviceRequest.avg, msecs"
        }, {
            "serviceRequest_avg_col_sname", "serviceRequest.avg"
        }, {
            "serviceRequest_avg_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la cabecera del sistema JServ)."
        }, {
            "serviceRequest_maxTime_col_label", "serviceRequest.maxTime, msecs"
        }, {
            "serviceRequest_maxTime_col_sname", "serviceRequest.maxTime"
        }, {
            "serviceRequest_maxTime_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la sobrecarga del sistema JServ)."
        }, {
            "serviceRequest_minTime_col_label", "serviceRequest.minTime, msecs"
        }, {
            "serviceRequest_minTime_col_sname", "serviceRequest.minTime"
        }, {
            "serviceRequest_minTime_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la sobrecarga del sistema JServ)."
        }, {
            "serviceRequest_completed_col_label", "serviceRequest.completed, ops"
        }, {
            "serviceRequest_completed_col_sname", "serviceRequest.completed"
        }, {
            "serviceRequest_completed_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la sobrecarga del sistema JServ)."
        }, {
            "serviceRequest_time_col_label", "serviceRequest.time, msecs"
        }, {
            "serviceRequest_time_col_sname", "serviceRequest.time"
        }, {
            "serviceRequest_time_col_desc", "Tiempo para que el m\u00E9todo de servicio implemente esta aplicaci\u00F3n (excluida la sobrecarga del sistema JServ)."
        }, {
            "createSession_active_col_label", "createSession.active"
        }, {
            "createSession_active_col_sname", "createSession.active"
        }, {
            "createSession_active_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "createSession_avg_col_label", "createSession.avg, msecs"
        }, {
            "createSession_avg_col_sname", "createSession.avg"
        }, {
            "createSession_avg_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "createSession_maxTime_col_label", "createSession.maxTime, msecs"
        }, {
            "createSession_maxTime_col_sname", "createSession.maxTime"
        }, {
            "createSession_maxTime_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "createSession_minTime_col_label", "createSession.minTime, msecs"
        }, {
            "createSession_minTime_col_sname", "createSession.minTime"
        }, {
            "createSession_minTime_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "createSession_completed_col_label", "createSession.completed, ops"
        }, {
            "createSession_completed_col_sname", "createSession.completed"
        }, {
            "createSession_completed_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "createSession_time_col_label", "createSession.time, msecs"
        }, {
            "createSession_time_col_sname", "createSession.time"
        }, {
            "createSession_time_col_desc", "Tiempo para crear una sesi\u00F3n."
        }, {
            "processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, requests"
        }, {
            "processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"
        }, {
            "processRequest_deltaCompleted_col_desc", "N\u00FAmero de solicitudes procesadas durante el \u00FAltimo intervalo"
        }, {
            "processRequest_deltaTime_col_label", "processRequest.deltaTime, seconds"
        }, {
            "processRequest_deltaTime_col_sname", "processRequest.deltaTime"
        }, {
            "processRequest_deltaTime_col_desc", "Cantidad de tiempo empleado en procesar solicitudes durante el \u00FAltimo intervalo"
        }, {
            "createSession_deltaCompleted_col_label", "createSession.deltaCompleted, sessions"
        }, {
            "createSession_deltaCompleted_col_sname", "createSession.deltaCompleted"
        }, {
            "createSession_deltaCompleted_col_desc", "N\u00FAmero de veces que se ha creado una sesi\u00F3n durante el \u00FAltimo intervalo"
        }, {
            "createSession_deltaTime_col_label", "createSession.deltaTime, seconds"
        }, {
            "createSession_deltaTime_col_sname", "createSession.deltaTime"
        }, {
            "createSession_deltaTime_col_desc", "Cantidad de tiempo empleado en crear sesiones durante el \u00FAltimo intervalo"
        }, {
            "interval_col_label", "intervalo, segundos"
        }, {
            "interval_col_sname", "intervalo, segundos"
        }, {
            "interval_col_desc", "Tiempo en segundos del \u00FAltimo intervalo"
        }, {
            "loadServlet_deltaCompleted_col_label", "loadServlet.deltaCompleted, loads"
        }, {
            "loadServlet_deltaCompleted_col_sname", "loadServlet.deltaCompleted"
        }, {
            "loadServlet_deltaCompleted_col_desc", "N\u00FAmero de veces que se ha cargado el servlet durante el \u00FAltimo intervalo"
        }, {
            "loadServlet_deltaTime_col_label", "loadServlet.deltaTime, seconds"
        }, {
            "loadServlet_deltaTime_col_sname", "loadServlet.deltaTime"
        }, {
            "loadServlet_deltaTime_col_desc", "Cantidad de tiempo empleado en cargar los servlets (sobrecarga) durante el \u00FAltimo intervalo"
        }, {
            "processRequest_active_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "processRequest_avg_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "processRequest_maxTime_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "processRequest_minTime_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "processRequest_completed_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "processRequest_time_col_desc_B", "Tiempo para procesar las solicitudes (incluida la sobrecarga del sistema JServ)"
        }, {
            "checkReload_active_col_label", "checkReload.active"
        }, {
            "checkReload_active_col_sname", "checkReload.active"
        }, {
            "checkReload_active_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "checkReload_avg_col_label", "checkReload.avg, msecs"
        }, {
            "checkReload_avg_col_sname", "checkReload.avg"
        }, {
            "checkReload_avg_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "checkReload_maxTime_col_label", "checkReload.maxTime, msecs"
        }, {
            "checkReload_maxTime_col_sname", "checkReload.maxTime"
        }, {
            "checkReload_maxTime_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "checkReload_minTime_col_label", "checkReload.minTime, msecs"
        }, {
            "checkReload_minTime_col_sname", "checkReload.minTime"
        }, {
            "checkReload_minTime_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "checkReload_completed_col_label", "checkReload.completed, ops"
        }, {
            "checkReload_completed_col_sname", "checkReload.completed"
        }, {
            "checkReload_completed_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "checkReload_time_col_label", "checkReload.time, msecs"
        }, {
            "checkReload_time_col_sname", "checkReload.time"
        }, {
            "checkReload_time_col_desc", "Tiempo para comprobar si se debe recargar la zona."
        }, {
            "activeSessions_value_col_label", "activeSessions.value, sessions"
        }, {
            "activeSessions_value_col_sname", "activeSessions.value"
        }, {
            "activeSessions_value_col_desc", "N\u00FAmero de sesiones que existen en esta zona."
        }, {
            "sessions", "sesiones"
        }, {
            "readSession_count_col_label", "readSession.count, ops"
        }, {
            "readSession_count_col_sname", "readSession.count"
        }, {
            "readSession_count_col_desc", "N\u00FAmero de veces que se han le\u00EDdo los datos de sesi\u00F3n con HttpSession.getValue() en esta zona."
        }, {
            "writeSession_count_col_label", "writeSession.count, ops"
        }, {
            "writeSession_count_col_sname", "writeSession.count"
        }, {
            "writeSession_count_col_desc", "N\u00FAmero de veces que se han escrito los datos de sesi\u00F3n con HttpSession.putValue() en esta zona."
        }, {
            "loadFailed_count_col_label", "loadFailed.count, ops"
        }, {
            "loadFailed_count_col_sname", "loadFailed.count"
        }, {
            "loadFailed_count_col_desc", "N\u00FAmero de veces que se ha producido un fallo al cargar la aplicaci\u00F3n solicitada (no funciona para OJSP)."
        }, {
            "loadFailed_delta_col_label", "loadFailed.delta, failures"
        }, {
            "loadFailed_delta_col_sname", "loadFailed.delta"
        }, {
            "loadFailed_delta_col_desc", "N\u00FAmero de errores de carga que se han producido durante el \u00FAltimo intervalo"
        }, {
            "readSession_rate_col_label", "readSession.rate, reads/sec"
        }, {
            "readSession_rate_col_sname", "readSession.rate"
        }, {
            "readSession_rate_col_desc", "N\u00FAmero de lecturas de datos de sesi\u00F3n por segundo durante el \u00FAltimo intervalo"
        }, {
            "writeSession_rate_col_label", "writeSession.rate, writes/sec"
        }, {
            "writeSession_rate_col_sname", "writeSession.rate"
        }, {
            "writeSession_rate_col_desc", "N\u00FAmero de escrituras de datos de sesi\u00F3n por segundo durante el \u00FAltimo intervalo"
        }, {
            "activeConnections_maxValue_col_label", "activeConnections.maxValue, threads"
        }, {
            "activeConnections_maxValue_col_sname", "activeConnections.maxValue"
        }, {
            "activeConnections_maxValue_col_desc", "N\u00FAmero de solicitudes que se est\u00E1n procesando simult\u00E1neamente."
        }, {
            "activeConnections_value_col_label", "activeConnections.value, threads"
        }, {
            "activeConnections_value_col_sname", "activeConnections.value"
        }, {
            "activeConnections_value_col_desc", "N\u00FAmero de solicitudes que se est\u00E1n procesando simult\u00E1neamente."
        }, {
            "connectLimit_value_col_label", "connectLimit.value, connections"
        }, {
            "connectLimit_value_col_sname", "connectLimit.value"
        }, {
            "connectLimit_value_col_desc", "N\u00FAmero m\u00E1ximo de conexiones que se pueden manejar simult\u00E1neamente en JServ"
        }, {
            "connections", "conexiones"
        }, {
            "host_value_col_label", "host.value"
        }, {
            "host_value_col_sname", "host.value"
        }, {
            "host_value_col_desc", "Nombre del Host/Direcci\u00F3n IP para este JServ"
        }, {
            "idlePeriod_completed_col_label", "idlePeriod.completed, ops"
        }, {
            "idlePeriod_completed_col_sname", "idlePeriod.completed"
        }, {
            "idlePeriod_completed_col_desc", "Tiempo que el proceso no estaba manejando ninguna solicitud."
        }, {
            "idlePeriod_maxTime_col_label", "idlePeriod.maxTime, msecs"
        }, {
            "idlePeriod_maxTime_col_sname", "idlePeriod.maxTime"
        }, {
            "idlePeriod_maxTime_col_desc", "Tiempo que el proceso no estaba manejando ninguna solicitud."
        }, {
            "idlePeriod_minTime_col_label", "idlePeriod.minTime, msecs"
        }, {
            "idlePeriod_minTime_col_sname", "idlePeriod.minTime"
        }, {
            "idlePeriod_minTime_col_desc", "Tiempo que el proceso no estaba manejando ninguna solicitud."
        }, {
            "idlePeriod_time_col_label", "idlePeriod.time, msecs"
        }, {
            "idlePeriod_time_col_sname", "idlePeriod.time"
        }, {
            "idlePeriod_time_col_desc", "Tiempo que el proceso no estaba manejando ninguna solicitud."
        }, {
            "maxBacklog_value_col_label", "maxBacklog.value, requests"
        }, {
            "maxBacklog_value_col_sname", "maxBacklog.value"
        }, {
            "maxBacklog_value_col_desc", "N\u00FAmero m\u00E1ximo de solicitudes atrasadas que pueden estar en cola en el sistema operativo esperando a JServ"
        }, {
            "requests", "solicitudes"
        }, {
            "port_value_col_label", "port.value"
        }, {
            "port_value_col_sname", "port.value"
        }, {
            "port_value_col_desc", "Puerto TCP en el que recibe JServ"
        }, {
            "readRequest_active_col_label", "readRequest.active"
        }, {
            "readRequest_active_col_sname", "readRequest.active"
        }, {
            "readRequest_active_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_avg_col_label", "readRequest.avg, msecs"
        }, {
            "readRequest_avg_col_sname", "readRequest.avg"
        }, {
            "readRequest_avg_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_completed_col_label", "readRequest.completed, ops"
        }, {
            "readRequest_completed_col_sname", "readRequest.completed"
        }, {
            "readRequest_completed_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_maxTime_col_label", "readRequest.maxTime, msecs"
        }, {
            "readRequest_maxTime_col_sname", "readRequest.maxTime"
        }, {
            "readRequest_maxTime_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_minTime_col_label", "readRequest.minTime, msecs"
        }, {
            "readRequest_minTime_col_sname", "readRequest.minTime"
        }, {
            "readRequest_minTime_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_time_col_label", "readRequest.time, msecs"
        }, {
            "readRequest_time_col_sname", "readRequest.time"
        }, {
            "readRequest_time_col_desc", "Tiempo para leer y analizar la solicitud de apjv12 entrante."
        }, {
            "readRequest_deltaCompleted_col_label", "readRequest.deltaCompleted, requests"
        }, {
            "readRequest_deltaCompleted_col_sname", "readRequest.deltaCompleted"
        }, {
            "readRequest_deltaCompleted_col_desc", "N\u00FAmero de solicitudes de lectura procesadas durante el \u00FAltimo intervalo"
        }, {
            "readRequest_deltaTime_col_label", "readRequest.deltaTime, seconds"
        }, {
            "readRequest_deltaTime_col_sname", "readRequest.deltaTime"
        }, {
            "readRequest_deltaTime_col_desc", "Cantidad de tiempo empleada en procesar las solicitudes de lectura durante el \u00FAltimo intervalo"
        }, {
            "Response_Status_down", "La instancia de JServ est\u00E1 ca\u00EDda"
        }, {
            "Response_Status_down_clear", "LIMPIADO: La instancia de JServ est\u00E1 ca\u00EDda"
        }
    };

    /**
     * The constructor is public and takes no arguments because ResourceBundle.getBundle creates
     * class-based bundles by reflection through such a constructor. All of the bundle's data comes
     * from the static table rather than from per-instance state.
     */
    public oracle_jservMsg_es()
    {
    }
}
