/*
 * Supplies the Spanish texts for job schedule kinds, time units, weekdays, step types, run
 * statuses and job summary labels as a java.util.ListResourceBundle. A ResourceBundle lookup under
 * this base name for a Spanish locale loads this class, and the base class builds its key map from
 * the rows that getContents returns. Callers then read each text by key. Some values hold {n}
 * argument slots that the caller fills in when formatting.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _es suffix on the base name. A key missing from
 * this table is looked up in a parent bundle if one is loaded, and getString throws
 * MissingResourceException when no bundle in the chain has it.
 */
public class JobSDKMsg_es extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, on the
   * first key lookup, and answers later lookups from the map it built then.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its text, and the base class throws NullPointerException while
   * loading if any key or value is null. Keys must match those in the other locale tables, or a
   * lookup falls through to a parent bundle. Slots are filled by argument number, not by where
   * they appear: DAY_OF_THE_MONTH "{1}/{0}" with arguments 5 and 12 gives "12/5", and
   * EVERY_N_FREQUENCY_FMT2 with 2 and "Horas" gives "Cada 2 Horas". ON_DAYS and ON_DAYS_OF_MONTH
   * share the text "el {0}".
   */
  final static Object contents[][] =
  { { "IMMEDIATELY", 
      "Inmediatamente" }, { "ONCE",
      "Una Vez" }, { "ON_INTERVAL", "Por Hora" }, { "DAILY",
      "Diariamente" }, { "WEEKLY", "Semanalmente" }, { "MONTHLY",
      "Mensualmente" }, { "YEARLY", "Anualmente" },
  { "UNKNOWN", "Desconocido" }, { "IMMEDIATE", "Inmediato" },
  { "MINUTES", "Minutos" }, { "HOURS", "Horas" }, { "DAYS", "Días" }, { "WEEKS", "Semanas" },
  { "MONTHS", "Meses" }, { "YEARS", "Años" }, { "HOURS_MINUTES_FMT2",
                                                 "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "Cada {0} {1}" },
  { "ON_DAYS", "el {0}" }, { "ON_DAYS_OF_MONTH", "el {0}" },
  { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT",
                                        "desde {0}" }, { "END_DATE_FMT", "hasta {0}" },
  { "DAY_OF_WEEK1", "Domingo" }, { "DAY_OF_WEEK2", "Lunes" },
  { "DAY_OF_WEEK3", "Martes" }, { "DAY_OF_WEEK4",
                                  "Miércoles" }, { "DAY_OF_WEEK5", "Jueves" }, { "DAY_OF_WEEK6",
                                                                                 "Viernes" }, { "DAY_OF_WEEK7", "Sábado" },
  { "TYPE_STEP", "Paso" },
  { "TYPE_SERIAL_STEPSET", "Juego de Pasos en Serie" }, { "TYPE_SWITCH_STEPSET", "Conmutar Juego de Pasos" }, { "TYPE_PARALLEL_STEPSET", "Juego de Pasos en Paralelo" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "Juego de Pasos en Serie Reiterativos" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "Juego de Pasos en Paralelo Reiterativos" }, { "TYPE_JOB", "Trabajo" },
  { "TYPE_UNKNOWN", "Desconocido" },
  { "STATUS_SCHEDULED", "Planificado" }, { "STATUS_EXECUTING", "En Ejecución" }, { "STATUS_RETRYING", "Reintentando" }, { "STATUS_ABORTED", "Fallo de Inicialización" }, { "STATUS_FAILED", "Fallo" }, { "STATUS_RETRIED_FAILURE", "Fallo y Reintentado" }, { "STATUS_COMPLETED", "Correcto" }, { "STATUS_SUSPEND_PENDING", "Pendiente de Suspensión" }, { "STATUS_SUSPENDED_USER", "Suspendido por el Usuario" }, { "STATUS_SUSPENDED_AGENT_DOWN", "Suspendido en Agente Inaccesible" }, { "STATUS_SUSPENDED_LOCK", "Suspendido en Bloqueo" }, { "STATUS_SUSPENDED_EVENT", "Suspendido en Evento" }, { "STATUS_SUSPENDED_BLACKOUT", "Suspendido en Interrupción" }, { "STATUS_STOPPED", "Parado" }, { "STATUS_STOP_PENDING", "Pendiente de Parada" }, { "STATUS_INACTIVE", "Inactivo" }, { "STATUS_UNKNOWN", "Desconocido" },
  { "STATUS_BUCKET_PROBLEM", "Problemas" }, { "STATUS_BUCKET_ACTIVE",
                                              "Activo" }, { "STATUS_BUCKET_SUSPENDED", "Suspendido" },
  { "ALLTGT_JOB", "Trabajos de {0}" }, { "JOBS_TABLE_HEADER_ALL",
                                         "Actividad del Trabajo" },
  { "SUMMARY_STATUS", "Estado" }, { "SUMMARY_SCHEDULED",
                                    "Ejecuciones Planificadas" }, { "SUMMARY_SUSPENDED", "Ejecuciones Suspendidas" }, { "SUMMARY_PROBLEMS", "Ejecuciones Problemáticas" }, { "SUMMARY_RUNNING", "Ejecuciones en Ejecución" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "Ejecuciones Problemáticas (últimos 7 días)" }, { "SUMMARY_GROUP", "Enviado al Grupo" }, { "SUMMARY_MEMBER", "Enviado a Cualquier Miembro" }, { "SUMMARY_MEMBER_INSTANCE", "Enviado a Cualquier Instancia de Miembro" }, { "SUMMARY_MEMBER_HOST", "Enviado a Cualquier Host de Miembro" }, { "SUMMARY_RAC_DATABASE", "Enviado a la Base de Datos de Agrupamiento" }, { "SUMMARY_CLUSTER", "Enviado al Agrupamiento" }, { "GROUP_JOB_ACTIVITY", "Actividad del Trabajo de Grupo" }, { "MEMBER_JOB_ACTIVITY", "Actividad del Trabajo en Cualquier Miembro" }, { "NO_JOB_ACTIVITY",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            "(Sin Actividad del Trabajo)" }
  };
}
