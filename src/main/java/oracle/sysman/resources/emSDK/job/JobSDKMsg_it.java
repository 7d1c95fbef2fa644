/*
 * Provides the Italian texts for the job schedule kinds, time units, weekdays, step types, run
 * statuses and summary labels as a java.util.ListResourceBundle. ResourceBundle loads this class
 * for an Italian locale under the shared base name. The base class reads the rows from getContents
 * into a map, and callers fetch each text by key, filling any {n} slots when they format it.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * Selected through the _it suffix. A key not found here is resolved from a loaded parent bundle,
 * and getString throws MissingResourceException if no bundle in the chain holds it.
 */
public class JobSDKMsg_it extends ListResourceBundle
{
  /**
   * Returns the static array as is. ListResourceBundle reads it to build its lookup map when the
   * first key is requested.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every row pairs a key with its text, and any null key or value makes loading fail with
   * NullPointerException. Keys must stay the same as in the other locale tables so that lookups
   * resolve here. Unlike the Spanish and French tables, ON_DAYS "di {0}" and ON_DAYS_OF_MONTH "il
   * {0}" differ. Slots follow argument numbers: DAY_OF_THE_MONTH "{1}/{0}" with 5 and 12 gives
   * "12/5", and EVERY_N_FREQUENCY_FMT2 with 2 and "Ore" gives "Ogni 2 Ore".
   */
  final static Object contents[][] =
  { { "IMMEDIATELY", 
      "Immediatamente" }, { "ONCE",
      "Una volta" }, { "ON_INTERVAL", "Ogni ora" }, { "DAILY",
      "Ogni giorno" }, { "WEEKLY", "Ogni settimana" }, { "MONTHLY",
      "Ogni mese" }, { "YEARLY", "Ogni anno" },
  { "UNKNOWN", "Sconosciuto" }, { "IMMEDIATE", "Immediata" },
  { "MINUTES", "Minuti" }, { "HOURS", "Ore" }, { "DAYS", "Giorni" }, { "WEEKS", "Settimane" },
  { "MONTHS", "Mesi" }, { "YEARS", "Anni" }, { "HOURS_MINUTES_FMT2",
                                                 "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "Ogni {0} {1}" },
  { "ON_DAYS", "di {0}" }, { "ON_DAYS_OF_MONTH", "il {0}" },
  { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT",
                                        "inizio {0}" }, { "END_DATE_FMT", "fine {0}" },
  { "DAY_OF_WEEK1", "Domenica" }, { "DAY_OF_WEEK2", "Lunedì" },
  { "DAY_OF_WEEK3", "Martedì" }, { "DAY_OF_WEEK4",
                                   "Mercoledì" }, { "DAY_OF_WEEK5", "Giovedì" }, { "DAY_OF_WEEK6",
                                                                                   "Venerdì" }, { "DAY_OF_WEEK7", "Sabato" },
  { "TYPE_STEP", "Passo" },
  { "TYPE_SERIAL_STEPSET", "Set di passi seriale" }, { "TYPE_SWITCH_STEPSET", "Cambia set di passi" }, { "TYPE_PARALLEL_STEPSET", "Set di passi parallelo" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "Set di passi seriale iterativo" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "Set di passi parallelo iterativo" }, { "TYPE_JOB", "Job" },
  { "TYPE_UNKNOWN", "Sconosciuto" },
  { "STATUS_SCHEDULED", "Pianificato" }, { "STATUS_EXECUTING", "In esecuzione" }, { "STATUS_RETRYING", "Nuovo tentativo in corso" }, { "STATUS_ABORTED", "Inizializzazione non riuscita" }, { "STATUS_FAILED", "Non riuscito" }, { "STATUS_RETRIED_FAILURE", "Non riuscito e nuovo tentativo concluso" }, { "STATUS_COMPLETED", "Completato" }, { "STATUS_SUSPEND_PENDING", "Sospensione in sospeso" }, { "STATUS_SUSPENDED_USER", "Sospeso dall'utente" }, { "STATUS_SUSPENDED_AGENT_DOWN", "Sospeso su Agente non raggiungibile" }, { "STATUS_SUSPENDED_LOCK", "Sospeso per lock" }, { "STATUS_SUSPENDED_EVENT", "Sospeso per evento" }, { "STATUS_SUSPENDED_BLACKOUT", "Sospeso per sospensione attività" }, { "STATUS_STOPPED", "Arrestato" }, { "STATUS_STOP_PENDING", "Interruzione in sospeso" }, { "STATUS_INACTIVE", "Non attivo" }, { "STATUS_UNKNOWN", "Sconosciuto" },
  { "STATUS_BUCKET_PROBLEM", "Problemi" }, { "STATUS_BUCKET_ACTIVE",
                                              "Attivo" }, { "STATUS_BUCKET_SUSPENDED", "Sospeso" },
  { "ALLTGT_JOB", "Job {0}" }, { "JOBS_TABLE_HEADER_ALL",
                                 "Attività del job" },
  { "SUMMARY_STATUS", "Stato" }, { "SUMMARY_SCHEDULED",
                                   "Esecuzioni pianificate" }, { "SUMMARY_SUSPENDED", "Esecuzioni sospese" }, { "SUMMARY_PROBLEMS", "Esecuzioni con problemi" }, { "SUMMARY_RUNNING", "Esecuzioni in corso" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "Esecuzioni con problemi (ultimi 7 giorni)" }, { "SUMMARY_GROUP", "Sottomesso al gruppo" }, { "SUMMARY_MEMBER", "Sottomesso a qualsiasi membro" }, { "SUMMARY_MEMBER_INSTANCE", "Sottomesso a qualsiasi istanza membro" }, { "SUMMARY_MEMBER_HOST", "Sottomesso a qualsiasi istanza host" }, { "SUMMARY_RAC_DATABASE", "Sottomesso al database cluster" }, { "SUMMARY_CLUSTER", "Sottomesso al cluster" }, { "GROUP_JOB_ACTIVITY", "Attività del job di gruppo" }, { "MEMBER_JOB_ACTIVITY", "Attività del job su qualsiasi membro" }, { "NO_JOB_ACTIVITY",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       "(Nessuna attività del job)" }
  };
}
