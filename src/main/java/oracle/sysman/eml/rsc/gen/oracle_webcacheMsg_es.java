/*
 * Supplies Spanish-language display text for a ListResourceBundle, as fixed key/value string
 * pairs. The nested array holds the data, and getContents hands it to the ResourceBundle
 * machinery, which builds its lookup table from it the first time a key is requested. Keys are
 * grouped by prefix, with double underscores separating the segments. Some values carry numbered
 * placeholders such as {0} that a caller fills in. The class holds no other state and needs no
 * call order beyond normal bundle loading.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The "_es" suffix on the class name is the ResourceBundle naming pattern for a Spanish locale.
 * ResourceBundle.getBundle can therefore pick this class by name when the requested locale is
 * Spanish. Any key absent here is then looked up in the parent chain of bundles that getBundle
 * links, if one exists. Instances are normally obtained through getBundle rather than constructed
 * directly, and getBundle caches them.
 */
public class oracle_webcacheMsg_es extends ListResourceBundle

{
  static final Object[][] contents = {

  {"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"}
  , {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"}
  , {"oracle_webcache_name", "Web Cache"}
  , {"oracle_webcache_version_iprop", "Versi\u00F3n del Servidor de Web Cache"}
  , {"oracle_webcache_HTTPMachine_iprop", "Nombre de la M\u00E1quina o Host Local"}
  , {"oracle_webcache_HTTPMachineForInvokingAdmin_iprop", "Nombre de la M\u00E1quina para Llamar a la Interfaz de Usuario de Administraci\u00F3n"}
  , {"oracle_webcache_OracleHome_iprop", "Ubicaci\u00F3n del Directorio Ra\u00EDz de Oracle"}
  , {"oracle_webcache_AdminPort_iprop", "Puerto para Llamar a la Interfaz de Usuario de Administraci\u00F3n"}
  , {"oracle_webcache_OPMNPort_iprop", "Puerto para OPMN"}
  , {"oracle_webcache_MonitorPort_iprop", "Puerto para Estad\u00EDsticas"}
  , {"oracle_webcache_processInfoAuthPwd_iprop", "Informaci\u00F3n del Proceso: Contrase\u00F1a"}
  , {"oracle_webcache_processInfoAuthRealm_iprop", "Informaci\u00F3n del Proceso: Dominio de Autorizaci\u00F3n"}
  , {"oracle_webcache_processInfoAuthUser_iprop", "Informaci\u00F3n del Proceso: Nombre de Usuario"}
  , {"oracle_webcache_useDefaultProxy_iprop", "Informaci\u00F3n del Proceso: \u00BFUsar Proxy por Defecto?"}
  , {"oracle_webcache_HTTPProtocol_iprop", "Protocolo"}
  , {"oracle_webcache_HTTPPath_iprop", "Nombre de Archivo de M\u00E9trica de Respuesta"}
  , {"oracle_webcache_HTTPQuery_iprop", "Par\u00E1metros de Consulta de M\u00E9trica de Respuesta"}
  , {"oracle_webcache_authpwd_iprop", "Contrase\u00F1a de Administraci\u00F3n de Web Cache"}
  , {"oracle_webcache_authrealm_iprop", "Dominio de Autorizaci\u00F3n de Web Cache"}
  , {"oracle_webcache_authuser_iprop", "Usuario de Administraci\u00F3n de Web Cache"}
  , {"oracle_webcache_controlFile_iprop", "Archivo de Control de Web Cache para Iniciar o Parar la Cach\u00e9"}
  , {"oracle_webcache_iasInternalName_iprop", "Nombre de Web Cache en OPMN"}
  , {"oracle_webcache_proxyHost_iprop", "Sustituci\u00F3n de Host del Proxy"}
  , {"oracle_webcache_proxyPort_iprop", "Sustituci\u00F3n de Puerto del Proxy"}
  , {"oracle_webcache_savecookies_iprop", "\u00BFGuardar Cookies?"}
  , {"oracle_webcache_logFileDir_iprop", "Directorio de Archivo Log (para Control de Rendimiento de la Aplicaci\u00F3n)"}
  , {"oracle_webcache_logFileName_iprop", "Nombre de Archivo Log (para Control de Rendimiento de la Aplicaci\u00F3n)"}
  , {"oracle_webcache_pageidparams_iprop", "Par\u00E1metros de Identificaci\u00F3n de P\u00E1gina (para Control de Rendimiento de la Aplicaci\u00F3n)"}
  , {"oracle_webcache_optionalProps_iprop", "Propiedades Opcionales Adicionales (para Control de Rendimiento de la Aplicaci\u00F3n)"}
  , {"chronos_collection", "Recopilaci\u00F3n de Tiempo"}
  , {"chronos_run", "Detalles de Rendimiento de Extracci\u00F3n de Detalles de APM"}
  , {"oracle_webcache_NO_LOG_LINES", "Recuento de L\u00EDneas Log"}
  , {"oracle_webcache_NO_OUTPUT_LINES", "Recuento de L\u00EDneas de Salida"}
  , {"oracle_webcache_NO_OUTPUT_PAGES", "Recuento de P\u00E1ginas de Salida"}
  , {"oracle_webcache_TOTAL_NO_PAGES", "Recuento Total de P\u00E1ginas"}
  , {"oracle_webcache_START_RUN_TIME", "Hora de Inicio de Ejecuci\u00F3n"}
  , {"oracle_webcache_END_RUN_TIME", "Hora de Finalizaci\u00F3n de Ejecuci\u00F3n"}
  , {"oracle_webcache_START_LOG_TIME", "Hora de Inicio de Log"}
  , {"oracle_webcache_END_LOG_TIME", "Hora de Finalizaci\u00F3n de Log"}
  , {"oracle_webcache_CPU_USAGE_TIME", "Tiempo de Uso de CPU"}
  , {"OVERVIEW", "OVERVIEW"}
  , {"OVERVIEW__CLUSTERS__MEMBER_COUNT", "Recuento de Agrupamientos de Cach\u00E9"}
  , {"OVERVIEW__CLUSTERS__NAME", "Nombre del Agrupamiento de Cach\u00E9"}
  , {"OVERVIEW__PID__CACHE_PROCESS", "OVERVIEW__PID__CACHE_PROCESS"}
  , {"OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE", "Tama\u00F1o de Cach\u00E9 en Bytes"}
  , {"OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE", "L\u00EDmite de Tama\u00F1o de Cach\u00E9 en Bytes"}
  , {"OVERVIEW__OPEN_CONNECTIONS__CURRENT", "Conexiones Abiertas"}
  , {"OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC", "Solicitudes (por Segundo)"}
  , {"OVERVIEW__CACHED_DOC_COUNT__CURRENT", "N\u00FAmero de Documentos en Cach\u00E9"}
  , {"OVERVIEW__BYTES_SERVED__RECENT_PER_SEC", "Bytes Servidos (por Segundo)"}
  , {"OVERVIEW__HITS__RECENT_PER_SEC", "Aciertos Recientes (por Segundo)"}
  , {"OVERVIEW__ERRORS__RECENT_PER_SEC", "Errores (por Segundo)"}
  , {"OVERVIEW__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Servidor de Origen Atrasado"}
  , {"OVERVIEW__SESSION_COUNT__CURRENT", "Sesiones Activas"}
  , {"OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit", "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit"}
  , {"OVERVIEW__XMLCOMPUTED__MBCacheSize", "OVERVIEW__XMLCOMPUTED__MBCacheSize"}
  , {"OVERVIEW__XMLCOMPUTED__MBServed", "OVERVIEW__XMLCOMPUTED__MBServed"}
  , {"OVERVIEW__XMLCOMPUTED__HitRate", "OVERVIEW__XMLCOMPUTED__HitRate"}
  , {"EFFICIENCY", "EFFICIENCY"}
  , {"EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"}
  , {"EFFICIENCY__HTTP_REQUESTS__MAX_PSSST", "M\u00E1ximo de Solicitudes (por Segundo)"}
  , {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT", "Servidor de Origen Actual Atrasado"}
  , {"EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START", "M\u00E1ximo de Servidor de Origen Atrasado"}
  , {"EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC", "Aciertos de Documentos Comprimidos Actuales (por Segundo)"}
  , {"EFFICIENCY__COMPRESSED_HITS__AVG_PSSST", "Media de Aciertos de Documentos Comprimidos"}
  , {"EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC", "Faltas de Documentos Comprimidos Actuales (por Segundo)"}
  , {"EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST", "Media de Faltas de Documentos Comprimidos"}
  , {"EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC", "Servidos Actuales (MB por Segundo)"}
  , {"EFFICIENCY__BYTES_SERVED__AVG_PSSST", "Media de Servidos (MB por Segundo)"}
  , {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC", "Ahorrados por Compresi\u00F3n Actuales (MB por Segundo)"}
  , {"EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST", "Media de Ahorrados por Compresi\u00F3n (MB por Segundo)"}
  , {"EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC", "Aciertos de Documentos Nuevos Actuales (por Segundo)"}
  , {"EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST", "Media de Aciertos de Documentos Nuevos"}
  , {"EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC", "Aciertos de Documentos Obsoletos Actuales (por Segundo)"}
  , {"EFFICIENCY__HITS__STALE_HITS__AVG_PSSST", "Media de Aciertos de Documentos Obsoletos (por Segundo)"}
  , {"EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC", "Faltas de Documentos en Cach\u00e9 Actuales (por Segundo)"}
  , {"EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST", "Media de Faltas de Documentos en Cach\u00e9 (por Segundo)"}
  , {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC", "Faltas de Documentos No en Cach\u00e9 Actuales (por Segundo)"}
  , {"EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST", "Media de Faltas de Documentos No en Cach\u00e9 (por Segundo)"}
  , {"EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC", "Errores de Red Actuales (por Segundo)"}
  , {"EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST", "Media de Errores de Red (por Segundo)"}
  , {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC", "Errores de Direcci\u00f3n Ocupada Actuales (por Segundo)"}
  , {"EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST", "Media de Errores de Direcci\u00f3n Ocupada (por Segundo)"}
  , {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC", "Errores de P\u00e1gina Parcial Actuales (por Segundo)"}
  , {"EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST", "Total de Errores de P\u00e1gina Parcial (por Segundo)"}
  , {"EFFICIENCY__REFRESHES__RECENT_PER_SEC", "Refrescamientos Actuales (por Segundo)"}
  , {"EFFICIENCY__REFRESHES__AVG_PSSST", "Media de Refrescamientos (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent", "Errores Actuales (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg", "Media de Errores (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__HitsSumRecent", "Aciertos Actuales (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__HitsSumAvg", "Media de Aciertos (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__MissesSumRecent", "Faltas Actuales (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__MissesSumAvg", "Media de Faltas (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__CompressedSumRecent", "Respuestas Comprimidas Actuales (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__CompressedSumAvg", "Media de Respuestas Comprimidas (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__RequestsSumRecent", "Solicitudes Actuales (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__RequestsSumAvg", "Media de Solicitudes (por Segundo)"}
  , {"EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs", "Aciertos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs", "Aciertos de Documentos Nuevos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs", "Aciertos de Documentos Obsoletos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs", "Faltas de Documentos en Cach\u00e9 Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs", "Faltas de Documentos No en Cach\u00e9 Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs", "Refrescamientos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs", "Faltas Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs", "Aciertos de Documentos Comprimidos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs", "Faltas de Documentos Comprimidos Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs", "Respuestas Comprimidas Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs", "Errores Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs", "Errores de Red Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs", "Errores de Direcci\u00f3n Ocupada Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs", "Errores de P\u00e1gina Parcial Actuales (Porcentaje de Solicitudes)"}
  , {"EFFICIENCY__XMLCOMPUTED__MBServedRecent", "MB Servidos Actuales"}
  , {"EFFICIENCY__XMLCOMPUTED__MBServedAvg", "Media de MB Servidos"}
  , {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent", "MB Ahorrados Actuales por Compresi\u00F3n"}
  , {"EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg", "Media de MB Ahorrados por Compresi\u00F3n"}
  , {"ESI", "ESI"}
  , {"ESI__HTTP_REQUESTS__RECENT_PER_SEC", "ESI__HTTP_REQUESTS__RECENT_PER_SEC"}
  , {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC", "Excepciones de ESI no Obtenidas Actuales (por Segundo)"}
  , {"ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST", "Total de Excepciones de ESI no Obtenidas (por Segundo)"}
  , {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC", "Veces que se Ha Servido el Fragmento de ESI por Defecto Recientemente (por Segundo)"}
  , {"ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST", "Total de Veces que se Ha Servido el Fragmento de ESI por Defecto (por Segundo)"}
  , {"ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs", "Excepciones de ESI no Obtenidas Actuales (Porcentaje de Solicitudes)"}
  , {"ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs", "Veces que se Ha Servido el Fragmento de ESI por Defecto Recientemente (Porcentaje de Solicitudes)"}
  , {"SITES", "SITES"}
  , {"SITES__SITE_LIST__SITE__NAME", "Ubicaci\u00F3n"}
  , {"TOP_PAGES", "TOP_PAGES"}
  , {"TOP_PAGES__URL_STATS__URL__NAME", "URL"}
  , {"TOP_PAGES__URL_STATS__URL__SCORE", "Clasificaci\u00F3n"}
  , {"TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE", "Regla de Cach\u00e9"}
  , {"TOP_PAGES__URL_STATS__URL__SIZE", "Tama\u00f1o (bytes)"}
  , {"TOP_PAGES__URL_STATS__URL__REASON", "TOP_PAGES__URL_STATS__URL__REASON"}
  , {"TOP_PAGES__URL_STATS__URL__TYPE", "Tipo"}
  , {"TOP_PAGES__URL_STATS__URL__COMPRESSED", "Comprimido"}
  , {"TOP_PAGES902", "TOP_PAGES902"}
  , {"TOP_PAGES902__URL_STATS__URL__NAME", "URL"}
  , {"TOP_PAGES902__URL_STATS__URL__SCORE", "Clasificaci\u00F3n"}
  , {"TOP_PAGES902__URL_STATS__URL__CACHEABILITYRULE", "Regla de Cach\u00e9"}
  , {"TOP_PAGES902__URL_STATS__URL__SIZE", "Tama\u00f1o (bytes)"}
  , {"ALL_RULES", "ALL_RULES"}
  , {"ALL_RULES__CACHEABILITY_RULES__RULE__INDEX", "\u00CDndice de Regla"}
  , {"ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION", "Expresi\u00F3n Normal de Regla"}
  , {"ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK", "M\u00E1scara de Direcci\u00F3n de Regla"}
  , {"DOC_COUNT", "DOC_COUNT"}
  , {"DOC_COUNT__CACHED_DOC_COUNT__CURRENT", "N\u00FAmero de Documentos en Cach\u00E9"}
  , {"SERVERS", "SERVERS"}
  , {"SERVERS_KEY", "SERVERS_KEY"}
  , {"SERVERS__APPSRVR__HOSTNAME", "Nombre del Servidor"}
  , {"SERVERS__APPSRVR__STATUS", "Activo/Ca\u00eddo"}
  , {"SERVERS__APPSRVR__PORT", "Puerto"}
  , {"SERVERS__APPSRVR__IS_PROXY", "Servidor Proxy"}
  , {"SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitudes Actuales (por Segundo)"}
  , {"SERVERS__APPSRVR__REQUESTS__AVG_PSSST", "Media de Solicitudes (por Segundo)"}
  , {"SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC", "Tiempo Actual de Procesamiento (Segundos)"}
  , {"SERVERS__APPSRVR__LATENCY__MAX_PSSST", "Tiempo M\u00E1ximo de Procesamiento"}
  , {"SERVERS__APPSRVR__LATENCY__AVG_PSSST", "Tiempo Medio de Procesamiento (Segundos)"}
  , {"SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"}
  , {"SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "M\u00E1ximo de Solicitudes Activas"}
  , {"SERVER", "SERVER"}
  , {"SERVER_KEY", "SERVER_KEY"}
  , {"SERVER__APPSRVR__HOSTNAME", "Nombre del Host del Servidor"}
  , {"SERVER__APPSRVR__STATUS", "Activo/Ca\u00eddo"}
  , {"SERVER__APPSRVR__PORT", "Puerto del Servidor"}
  , {"SERVER__APPSRVR__IS_PROXY", "Servidor Proxy"}
  , {"SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE", "Segundos desde el Cambio de Estado"}
  , {"SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC", "Solicitudes Actuales (por Segundo)"}
  , {"SERVER__APPSRVR__REQUESTS__MAX_PSSST", "M\u00E1ximo de Solicitudes (por Segundo)"}
  , {"SERVER__APPSRVR__REQUESTS__AVG_PSSST", "Media de Solicitudes (por Segundo)"}
  , {"SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START", "Total de Solicitudes"}
  , {"SERVER__APPSRVR__LATENCY__RECENT_PER_SEC", "Tiempo Actual de Procesamiento (segundos)"}
  , {"SERVER__APPSRVR__LATENCY__MAX_PSSST", "Tiempo M\u00E1ximo de Procesamiento (por Segundo)"}
  , {"SERVER__APPSRVR__LATENCY__AVG_PSSST", "Tiempo Medio de Procesamiento (por Segundo)"}
  , {"SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT", "Sesiones Ligadas Actuales"}
  , {"SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START", "M\u00E1ximo de Sesiones Ligadas"}
  , {"SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"}
  , {"SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START", "N\u00famero M\u00e1ximo de Solicitudes Simult\u00E1neas"}
  , {"PID", "PID"}
  , {"PID__PID__CACHE_PROCESS", "PID de Proceso de Web Cache"}
  , {"CACHE_START_TIME", "CACHE_START_TIME"}
  , {"CACHE_START_TIME__TIME__CACHE_START_TIME", "CACHE_START_TIME__TIME__CACHE_START_TIME"}
  , {"HIST", "Rendimiento de la Cach\u00e9"}
  , {"HIST__CACHED_DOC_COUNT__CURRENT", "Recuento de Documentos en Cach\u00e9"}
  , {"HIST__OPEN_CONNECTIONS__CURRENT", "Conexiones Abiertas"}
  , {"HIST__HTTP_REQUESTS__THRPT", "Solicitudes por Segundo"}
  , {"HIST__HITS__THRPT", "Ratio de Aciertos por Segundo"}
  , {"HIST__MISSES__THRPT", "Faltas por Segundo"}
  , {"HIST__ERRORS__THRPT", "Total de Errores por Segundo"}
  , {"HIST__ERRORS__CURRENT_THRUPUT_sname", "Errores por Segundo"}
  , {"HIST__ERRORS__NETWORK_ERRORS__THRPT", "Errores de Red por Segundo"}
  , {"HIST__ERRORS__SITE_BUSY_ERRORS__THRPT", "Errores de Direcci\u00f3n Ocupada por Segundo"}
  , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT", "Errores de P\u00e1gina Parcial por Segundo"}
  , {"HIST__INVALIDATION_REQUESTS__THRPT", "Solicitudes de Invalidaci\u00f3n por Segundo"}
  , {"HIST__INVALIDATED_OBJECTS__THRPT", "Objetos Invalidados por Segundo"}
  , {"HIST__COMPUTED__HIT_RATE", "Aciertos (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__STALE_HIT_RATE", "Aciertos de Documentos Obsoletos (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__NONCACHEABLE_MISSES_RATE", "Faltas de Documentos no en Cach\u00e9 (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__COMPRESSION_SAVINGS_RATE", "Ahorro de Compresi\u00f3n (%)"}
  , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED", "Memoria Cach\u00e9 Asignada (%)"}
  , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname", "Memoria Cach\u00e9 Usada (%)"}
  , {"HIST__COMPUTED__ERROR_RATE", "Errores (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__REFRESH_RATE", "Refrescamientos (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__MB_SERVED__THRPT", "Datos Servidos (MB/segundo)"}
  , {"HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname", "Datos Servidos (MB/segundo)"}
  , {"HIST__COMPUTED__CACHABLE_MISSES_RATE", "Faltas de Documentos en Cach\u00e9 (porcentaje de solicitudes)"}
  , {"HIST__COMPUTED__WEBCACHE_START_TIME_MS", "Activo desde"}
  , {"HIST__COMPUTED__CACHED_DOC_SIZE_MB", "Tama\u00f1o de Documentos en Cach\u00e9 (MB)"}
  , {"SERVER_HIST", "Rendimiento del Servidor"}
  , {"SERVER_HIST__APPSRVR__HOSTNAME", "Nombre del Servidor de Origen"}
  , {"SERVER_HIST__APPSRVR__PORT", "Puerto"}
  , {"SERVER_HIST__APPSRVR__STATUS", "Estado"}
  , {"SERVER_HIST__APPSRVR__IS_PROXY", "Servidor Proxy"}
  , {"SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT", "Solicitudes Activas"}
  , {"SERVER_HIST__APPSRVR__REQUESTS__THRPT", "Solicitudes por Segundo"}
  , {"SERVER_HIST__APPSRVR__LATENCY__THRPT", "Tiempo de Procesamiento (segundos)"}
  , {"ESI_HIST", "Errores de ESI"}
  , {"ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT", "Excepciones de ESI no Obtenidas por Segundo"}
  , {"ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT", "Veces que Se Ha Servido el Fragmento de ESI por Defecto por Segundo"}
  , {"webcache_response", "Respuesta"}
  , {"webcache_response_status", "Estado"}
  , {"webcache_ResourceUsage", "Uso de Recursos"}
  , {"webcache_resource_cpu_component", "Uso de CPU de Web Cache (%)"}
  , {"cpu_component_col_sname", "Uso de CPU de Cache (%)"}
  , {"webcache_resource_cpu_other", "Otro Uso de CPU (%)"}
  , {"webcache_resource_cpu_idle", "Tiempo de Inactividad de CPU (%)"}
  , {"webcache_resource_memory_component", "Uso de Memoria de Web Cache (MB)"}
  , {"webcache_resource_memory_total", "Memoria Total (MB)"}
  , {"webcache_resource_memoryPercentage_component", "Uso de Memoria de Web Cache (%)"}
  , {"webcache_resource_memory_free", "Memoria Libre (MB)"}
  , {"webcache_resource_memory_other", "Otro Uso de Memoria (MB)"}
  , {"webcache_resource_memoryPercentage_other", "Otro Uso de Memoria (%)"}
  , {"webcache_resource_memoryPercentage_free", "Memoria Libre (%)"}
  , {"Response_Status_down", "La instancia de Web Cache est\u00E1 ca\u00EDda"}
  , {"Response_Status_down_clear", "LIMPIADO: La instancia de Web Cache est\u00E1 ca\u00EDda"}
  , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_", "La cach\u00E9 est\u00E1 utilizando un {0}% de su memoria asignada"}
  , {"HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear", "LIMPIADO: La cach\u00E9 est\u00E1 utilizando un {0}% de su memoria asignada"}
  , {"HIST__COMPUTED__HIT_RATE_", "El {0}% de las solicitudes eran aciertos de cach\u00E9"}
  , {"HIST__COMPUTED__HIT_RATE__clear", "LIMPIADO: El {0}% de las solicitudes eran aciertos de cach\u00E9"}
  , {"HIST__COMPUTED__STALE_HIT_RATE_", "El {0}% de los aciertos eran aciertos de cach\u00E9 anticuados"}
  , {"HIST__COMPUTED__STALE_HIT_RATE__clear", "LIMPIADO: El {0}% de los aciertos eran aciertos de cach\u00E9 anticuados"}
  , {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT", "La cach\u00E9 ha encontrado {0} errores de red por segundo"}
  , {"HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La cach\u00E9 ha encontrado {0} errores de red por segundo"}
  , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT", "La cach\u00E9 ha encontrado {0} errores de p\u00E1gina parcial por segundo"}
  , {"HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La cach\u00E9 ha encontrado {0} errores de p\u00E1gina parcial por segundo"}
  , {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT", "La cach\u00E9 ha encontrado {0} errores de direcci\u00F3n ocupada por segundo"}
  , {"HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear", "LIMPIADO: La cach\u00E9 ha encontrado {0} errores de direcci\u00F3n ocupada por segundo"}
  , {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT", "La cach\u00E9 ha encontrado {0} solicitudes de invalidaci\u00F3n por segundo"}
  , {"HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear", "LIMPIADO: La cach\u00E9 ha encontrado {0} solicitudes de invalidaci\u00F3n por segundo"}
  , {"ResourceUsage_cpu_component", "El uso de CPU es un {0}%"}
  , {"ResourceUsage_cpu_component_clear", "LIMPIADO: El uso de CPU es un {0}%"}
  , {"ResourceUsage_memoryPercentage_component", "El uso de memoria es un {0}%"}
  , {"ResourceUsage_memoryPercentage_component_clear", "LIMPIADO: El uso de memoria es un {0}%"}
  };

  /**
   * ListResourceBundle calls this hook when it builds its lookup table, so it must return
   * key/value pairs in the layout that contents uses. Adding or removing a translation only means
   * editing contents. A key missing from the table makes getString or getObject on this bundle
   * throw MissingResourceException, unless a parent bundle supplies the key.
   */
  public Object[][] getContents()
  {
    // The method returns the static array itself rather than building a new one on each call. This
    // means every instance of the bundle reads the same pairs.
    return contents;
  }
}
