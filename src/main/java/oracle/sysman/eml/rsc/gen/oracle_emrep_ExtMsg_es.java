/*
 * Supplies Spanish text for the oracle_emrep_ExtMsg keys through the _es suffix that
 * ResourceBundle.getBundle matches against a Spanish locale. Each row pairs one of the forty-seven
 * keys named in oracle_emrep_ExtMsgID with its translation, and the English base class stands
 * behind it as parent for any key not found here.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Is created by the ResourceBundle loading machinery, which needs its public no-argument
 * constructor; it adds no state beyond the static table.
 */
public class oracle_emrep_ExtMsg_es extends ListResourceBundle {

  /**
   * Returns the table without copying it, so the same array backs every instance; the map
   * ListResourceBundle builds from it is what lookups read.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Two values, jobInvalidTime and jobprocessing, end in a space, and getString returns them with
   * it; jobthroughput and notificationthroughput share the same text yet stay separate keys, so
   * either can change alone.
   */
  static final Object[][] contents = {
    {"Response","Respuesta"},
    {"Status","Estado"},
    {"Message","Mensaje"},

    {"Management_Servlet_Status","Servlets de Gesti\u00f3n Activos"},
    {"servicename", "Nombre del Servicio de Gesti\u00f3n"},
    {"since", "Estado desde"},
    {"status", "Estado de Servicio de Gesti\u00f3n"},
    {"loaderror", "\u00daltimo Error de Carga"},
    {"load_run","Total de Tiempo de Ejecuci\u00f3n de Cargador en la \u00daltima Hora"},
    {"load_backlog", "Archivos Pendientes de Carga"},
    {"load_directory","Directorio del Cargador"},
    {"load_oldestfile", "Archivo m\u00e1s Antiguo del Cargador"},
    {"notification_count", "Notificaciones Procesadas"},

    {"DBMS_Job_Status","Estado de Trabajo de DBMS"},
    {"jobName", "Nombre del Trabajo de DBMS"},
    {"jobUpDown", "Trabajo de DBMS Activo/Ca\u00eddo"},
    {"jobInvalidTime", "Planificaci\u00f3n Incorrecta de Trabajo de DBMS "},
    {"jobprocessing", "Tiempo de Procesamiento de Trabajo de DBMS, Porcentaje de la \u00daltima Hora "},
    {"jobthroughput", "Rendimiento Global por Segundo"},
    {"scheduled", "Siguiente Tiempo de Ejecuci\u00f3n Planificado"},
    {"lasterror", "\u00daltimo Error"},

    {"Notification_Performance","Rendimiento de Notificaciones"},
    {"notificationUpDown", "Notificaci\u00f3n Activa/Ca\u00edda"},
    {"notificationprocessing", "Tiempo de Procesamiento de Notificaci\u00f3n, Porcentaje de la \u00daltima Hora"},
    {"notificationthroughput", "Rendimiento Global por Segundo"},
    {"waiting", "Notificaciones en Espera"},
    {"delivery_avg", "Tiempo de Entrega de Notificaci\u00f3n"},

    {"Job_Dispatcher_Performance","Rendimiento de Distribuidor de Trabajos"},
    {"joburl", "Servicio de Gesti\u00f3n de Distribuidor de Trabajos"},
    {"processing", "Tiempo de Procesamiento de Distribuidor de Trabajos, Porcentaje de la \u00daltima Hora"},
    {"throughput", "Pasos por Segundo"},
    {"backlog", "Media de Atrasos de Paso de Trabajo del Distribuidor de Trabajos"},

    {"Configuration","Configuraci\u00f3n"},
    {"targetCount", "N\u00famero de Destinos"},
    {"userCount", "N\u00famero de Usuarios"},
    {"roleCount", "N\u00famero de Roles"},
    {"groupCount", "N\u00famero de Grupos"},
    {"totalRepSpace", "Total de Tablespaces del Repositorio"},
    {"usedRepSpace", "Tablespace de Repositorio Usado"},
 
    {"Targets_not_uploading","Destinos que no proporcionan datos"},
    {"targets", "Destinos que no proporcionan datos"},
    {"message", "Mensaje"},

    {"Repository_sessions","Sesiones de Repositorio"},
    {"omsName","Nombre del Servicio de Gesti\u00f3n"},
    {"sessionCount", "Recuento de Sesiones"},

    {"Duplicate_targets", "Destinos Duplicados"},
    {"target_count", "Recuento de Destinos"},
  
  };
  
}


/* Fin de oracle_emrep_ExtMsg_es */
