/*
 * Holds the French texts for the same job schedule, unit, weekday, step type, status and summary
 * keys, packaged as a java.util.ListResourceBundle. When a French locale is requested under this
 * base name, ResourceBundle loads this class. The base class turns the rows from getContents into
 * its lookup map, and callers then read texts by key and fill any {n} slots themselves.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * Chosen by the _fr suffix. A key absent here falls through to a loaded parent bundle, and if none
 * has it, getString throws MissingResourceException.
 */
public class JobSDKMsg_fr extends ListResourceBundle
{
  /**
   * Hands back the static table directly. The base class calls this while building its map on the
   * first lookup, so later edits to the array elements do not change answers already served from
   * that map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are key and text pairs, and a null in either position makes the base class throw
   * NullPointerException during loading. EVERY_N_FREQUENCY_FMT2 is two literals joined by + into
   * one constant string, "Tou(te)s les {0} {1}"; with 3 and "Heures" it reads "Tou(te)s les 3
   * Heures". ALLTGT_JOB puts its argument first, "{0} - Travaux". DAY_OF_THE_MONTH "{1}/{0}"
   * prints the second argument first, so 5 and 12 give "12/5". If a value is passed through
   * java.text.MessageFormat, a single apostrophe, as in many texts here, starts quoted text, so
   * such a pattern needs the apostrophe doubled.
   */
  final static Object contents[][] =
  { { "IMMEDIATELY", 
      "Immédiatement" }, { "ONCE",
      "Une fois" }, { "ON_INTERVAL", "Toutes les heures" }, { "DAILY",
      "Tous les jours" }, { "WEEKLY", "Toutes les semaines" }, { "MONTHLY",
      "Tous les mois" }, { "YEARLY", "Tous les ans" },
  { "UNKNOWN", "Inconnu" }, { "IMMEDIATE", "Immédiat" },
  { "MINUTES", "Minutes" }, { "HOURS", "Heures" }, { "DAYS", "Jours" }, { "WEEKS", "Semaines" },
  { "MONTHS", "Mois" }, { "YEARS", "Années" }, { "HOURS_MINUTES_FMT2",
                                                 "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "Tou("
                                                                                          + "te)s les {0} {1}" },
  { "ON_DAYS", "le {0}" }, { "ON_DAYS_OF_MONTH", "le {0}" },
  { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT",
                                        "du {0}" }, { "END_DATE_FMT", "au {0}" },
  { "DAY_OF_WEEK1", "Dimanche" }, { "DAY_OF_WEEK2", "Lundi" },
  { "DAY_OF_WEEK3", "Mardi" }, { "DAY_OF_WEEK4",
                                 "Mercredi" }, { "DAY_OF_WEEK5", "Jeudi" }, { "DAY_OF_WEEK6",
                                                                              "Vendredi" }, { "DAY_OF_WEEK7", "Samedi" },
  { "TYPE_STEP", "Etape" },
  { "TYPE_SERIAL_STEPSET", "Ensemble d'étapes en série" }, { "TYPE_SWITCH_STEPSET", "Changer d'ensemble d'étapes" }, { "TYPE_PARALLEL_STEPSET", "Ensemble d'étapes parallèles" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "Ensemble d'étapes en série itératives" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "Ensemble d'étapes parallèles itératives" }, { "TYPE_JOB", "Travail" },
  { "TYPE_UNKNOWN", "Inconnu" },
  { "STATUS_SCHEDULED", "Programmé" }, { "STATUS_EXECUTING", "En cours d'exécution" }, { "STATUS_RETRYING", "Nouvelle tentative" }, { "STATUS_ABORTED", "Echec de l'initialisation" }, { "STATUS_FAILED", "Echec" }, { "STATUS_RETRIED_FAILURE", "Echec et nouvelle tentative" }, { "STATUS_COMPLETED", "Réussite" }, { "STATUS_SUSPEND_PENDING", "Suspension en attente" }, { "STATUS_SUSPENDED_USER", "Suspendu par l'utilisateur" }, { "STATUS_SUSPENDED_AGENT_DOWN", "Suspendu sur l'agent inaccessible" }, { "STATUS_SUSPENDED_LOCK", "Suspendu lors du verrouillage" }, { "STATUS_SUSPENDED_EVENT", "Suspendu lors de l'événement" }, { "STATUS_SUSPENDED_BLACKOUT", "Suspendu lors de la coupure" }, { "STATUS_STOPPED", "Arrêté" }, { "STATUS_STOP_PENDING", "Arrêt en attente" }, { "STATUS_INACTIVE", "Inactif" }, { "STATUS_UNKNOWN", "Inconnu" },
  { "STATUS_BUCKET_PROBLEM", "Problèmes" }, { "STATUS_BUCKET_ACTIVE",
                                              "Actif" }, { "STATUS_BUCKET_SUSPENDED", "Suspendu" },
  { "ALLTGT_JOB", "{0} - Travaux" }, { "JOBS_TABLE_HEADER_ALL",
                                       "Activité de travail" },
  { "SUMMARY_STATUS", "Statut" }, { "SUMMARY_SCHEDULED",
                                    "Exécutions programmées" }, { "SUMMARY_SUSPENDED", "Exécutions suspendues" }, { "SUMMARY_PROBLEMS", "Exécutions problématiques" }, { "SUMMARY_RUNNING", "Exécutions en cours" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "Exécutions problématiques (7 derniers jours)" }, { "SUMMARY_GROUP", "Soumis au groupe" }, { "SUMMARY_MEMBER", "Soumis à un membre" }, { "SUMMARY_MEMBER_INSTANCE", "Soumis à une instance membre" }, { "SUMMARY_MEMBER_HOST", "Soumis à un hôte membre" }, { "SUMMARY_RAC_DATABASE", "Soumis à la base de données de cluster" }, { "SUMMARY_CLUSTER", "Soumis au cluster" }, { "GROUP_JOB_ACTIVITY", "Activité de travail du groupe" }, { "MEMBER_JOB_ACTIVITY", "Activité de travail sur tout membre" }, { "NO_JOB_ACTIVITY",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     "(Aucune activité de travail)" }
  };
}
