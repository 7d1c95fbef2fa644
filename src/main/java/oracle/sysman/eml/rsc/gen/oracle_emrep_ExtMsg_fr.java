/*
 * Supplies French display strings for a fixed set of repository-status keys covering the loader,
 * DBMS jobs, notifications, the job dispatcher, configuration counts and sessions. As a
 * ListResourceBundle, ResourceBundle.getBundle selects it for a French locale by its "_fr" name
 * suffix, and getString calls are then answered from the key/value table that getContents returns.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrep_ExtMsg_fr extends ListResourceBundle {
  /**
   * ListResourceBundle calls this once per instance, when the first lookup needs the table, and
   * copies each pair into its own map. The same static array is returned every time, so every
   * instance reads identical entries.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a {key, value} pair, and keys are case-sensitive, so "Status" and "status" are
   * separate entries, as are "Message" and "message". A null key or value makes the first lookup
   * throw NullPointerException. A repeated key keeps only its later row. Keys absent here fall
   * through to the parent bundle, if one is set.
   */
  static final Object[][] contents = {

    {"Response", "Réponse"},
    {"Status", "Statut"},
    {"Message", "Message"},
    {"Management_Servlet_Status", "Servlets de gestion actifs"},
    {"servicename", "Nom du service de gestion"},
    {"since", "Statut depuis"},
    {"status", "Statut du service de gestion"},
    {"loaderror", "Dernière erreur de chargement"},
    {"load_run", "Durée totale d'exécution du programme de chargement au cours de la dernière heure"},
    {"load_backlog", "Fichiers en attente de chargement"},
    {"load_directory", "Répertoire du programme de chargement"},
    {"load_oldestfile", "Fichier le plus ancien du programme de chargement"},
    {"notification_count", "Notifications traitées"},
    {"DBMS_Job_Status", "Statut du travail SGBD"},
    {"jobName", "Nom du travail SGBD"},
    {"jobUpDown", "Travail SGBD actif/inactif"},
    {"jobInvalidTime", "Programmation du travail SGBD incorrecte "},
    {"jobprocessing", "Durée de traitement du travail SGBD, % de la dernière heure"},
    {"jobthroughput", "Débit par seconde"},
    {"scheduled", "Exécution programmée suivante"},
    {"lasterror", "Dernière erreur"},
    {"Notification_Performance", "Performances des notifications"},
    {"notificationUpDown", "Notification active/inactive"},
    {"notificationprocessing", "Durée de traitement du travail SGBD, % de la dernière heure"},
    {"notificationthroughput", "Débit par seconde"},
    {"waiting", "Notifications en attente"},
    {"delivery_avg", "Durée de livraison des notifications"},
    {"Job_Dispatcher_Performance", "Performances du répartiteur de travaux"},
    {"joburl", "Service de gestion du répartiteur de travaux"},
    {"processing", "Durée de traitement du répartiteur de travaux, % de la dernière heure"},
    {"throughput", "Etapes par seconde"},
    {"backlog", "Moyenne des étapes restantes du répartiteur de travaux"},
    {"Configuration", "Configuration"},
    {"targetCount", "Nombre de cibles"},
    {"userCount", "Nombre d'utilisateurs"},
    {"roleCount", "Nombre de rôles"},
    {"groupCount", "Nombre de groupes"},
    {"totalRepSpace", "Espace disque logique de référentiel total"},
    {"usedRepSpace", "Espace disque logique de référentiel utilisé"},
    {"Targets_not_uploading", "Cibles ne fournissant pas de données"},
    {"targets", "Cibles ne fournissant pas de données"},
    {"message", "Message"},
    {"Repository_sessions", "Sessions de référentiel"},
    {"omsName", "Nom du service de gestion"},
    {"sessionCount", "Nombre de sessions"},
    {"Duplicate_targets", "Cibles en double"},
    {"target_count", "Nombre de cibles"}



  };

}
