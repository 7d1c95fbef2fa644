/*
 * Supplies French text for cluster database monitoring labels and alert messages as a Java
 * resource bundle. The table is built once, and the ListResourceBundle base class reads it through
 * getContents the first time a key is looked up. Each row pairs a string key with its French text.
 * Entries that contain {0}, {1} or {2} are MessageFormat patterns, and those patterns write each
 * apostrophe as '' so that formatting prints a single one. Most alert texts come in pairs: the
 * second key adds "_clear", and its text repeats the first with "CLEARED - " in front.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a French locale because of the "_fr" suffix on the
 * base name rac_databaseMsg. If a key is not found here, lookup falls back to a parent bundle, if
 * one exists. Keys are case-sensitive, so "suspended_session" and "Suspended_Session" are two
 * separate entries. Both happen to map to the same text. If a key appeared twice, the base class's
 * lookup map would keep only one of the two values. Plain labels with no placeholders keep single
 * apostrophes, as in "Nom d'hôte". They display correctly only when shown as they are, not when
 * passed through MessageFormat.
 */
public class rac_databaseMsg_fr extends ListResourceBundle
{

  /**
   * Get translatable strings
   * 
   * @return the contents
   */
  public Object[][] getContents()
  {
    // The static array itself is returned, not a copy, and every instance of the bundle shares it.
    // The base class turns the rows into a key-to-value map, so each row must hold exactly two
    // elements: a String key first and a non-null value second. Some keys, such as "db_redoLogs",
    // map to identifier-like text like "mgmt_db_redoLogs" rather than French words. Those values
    // are returned unchanged, just like the translated ones. Reordering the rows has no effect on
    // lookup results.
    return contents;
  }

  /**
   * Translatable String in French
   */
  static final Object[][] contents = {

      { "EMAGENT_DEFAULT_MESSAGE",  "La valeur de {0} est {1}"},
      { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",  "La valeur de {0} pour {1} est {2}"},
      { "rac_database_name", "Base de données de cluster" },
      { "rac_database_OracleHome_iprop", "Chemin du répertoire d'origine Oracle Home" },
      { "rac_database_UserName_iprop", "Nom utilisateur" },
      { "rac_database_password_iprop", "Mot de passe" },
      { "rac_database_role_iprop", "Rôle" },
      { "rac_database_cluster_iprop", "Nom du cluster" },
      { "rac_database_MachineName_iprop", "Nom de l'ordinateur" },
      { "rac_database_Port_iprop", "Port" },
      { "rac_database_SID_iprop", "SID de base de données" },
      { "rac_database_service_iprop", "Nom du service" },
      { "rac_database_trace_iprop", "Niveau de trace Perl" },
      { "agent_resp", "Réponse côté agent" },
      { "resp_userLogon", "Durée de connexion utilisateur (ms)" },
      { "resp_userLogon_short", "Durée de connexion (ms)" },
      { "resp_status", "Statut" },
      { "resp_state", "Etat" },
      { "problemTbsp", "Espaces disque logiques pleins" },
      { "tbspName", "Nom de l'espace disque logique" },
      { "pctUsed", "Espace disque logique utilisé (%)" },
      { "bytesFree", "Espace libre de l'espace disque logique (Mo)" },
      { "problemTbsp10iDct", "Espaces disque logiques pleins (gestion par un dictionnaire)" },
      { "pctUsed10iDct", "Espace disque logique utilisé (%) (gestion par un dictionnaire)" },
      { "bytesFree10iDct", "Espace libre de l'espace disque logique (Mo) (géré par un dictionnaire)" },
      { "problemSegTbsp", "Espaces disque logiques avec segments problématiques" },
      { "segsChunkSmlCnt", "Nombre de segments incapables d'extension" },
      { "segsChunkSmlMessage", "Segments incapables d'extension" },
      { "segsMaxExtsCnt", "Nombre de segments approchant du nombre maximal d'ensembles de blocs contigus" },
      { "segsMaxExtsMessage", "Segments approchant du nombre maximal d'ensembles de blocs contigus" },
      { "dg", "Data Guard" },
      { "dg_name", "Nom" },
      { "dg_dnr1", "Données non reçues (journaux)" },
      { "dg_dnr2", "Données non reçues (Mo)" },
      { "dg_dna1", "Données non appliquées (journaux)" },
      { "dg_dna2", "Données non appliquées (Mo)" },
      { "dg_status", "Statut Data Guard" },
     
      { "deferredTrans_count", "Transactions différées" },
      { "errortrans_error", "Nombre d'erreurs de transactions différées" },
      { "deftrans_count_name", "Nombre de transactions différées" },
      { "db_dbNInstanceInfo", "mgmt_db_dbNInstanceInfo" },
      { "db_dbNInstanceInfo_database_name", "Nom de la BdD"},
      { "db_dbNInstanceInfo_global_name", "Nom global"},
      { "db_dbNInstanceInfo_banner", "Version de la BdD"},
      { "db_dbNInstanceInfo_host_name", "Nom d'hôte"},
      { "db_dbNInstanceInfo_instance_name", "Nom d'instance"},
      { "db_dbNInstanceInfo_startup_time", "Heure de démarrage de l'instance"},
      { "db_dbNInstanceInfo_logins", "Mode restreint"},
      { "db_dbNInstanceInfo_log_mode", "Mode de consignation"},
      { "db_dbNInstanceInfo_open_mode", "Mode lecture seule"},
      { "userBlock", "Bloc utilisateur" },
      { "userBlock_blocking_sid", "Nom d'instance - ID de session bloquante"},
      { "userBlock_count", "Nombre de sessions bloquantes"},
      { "db_FeatureUsage", "Utilisation des fonctionnalités" },
      { "db_FeatureUsage_database_name", "DBID"},
      { "db_FeatureUsage_feature_name", "Nom de fonctionnalité"},
      { "db_FeatureUsage_currently_used", "En cours d'utilisation"},
      { "db_FeatureUsage_detected_usages", "Utilisations détectées"},
      { "db_FeatureUsage_first_usage_date", "Date de première utilisation"},
      { "db_FeatureUsage_last_usage_date", "Date de dernière utilisation"},
      { "db_FeatureUsage_version", "Version"},
      { "db_FeatureUsage_last_sample_date", "Date du dernier échantillon"},
      { "db_FeatureUsage_last_sample_period", "Dernière période d'échantillonnage"},
      { "db_FeatureUsage_total_samples", "Nombre total d'échantillons"},
      { "db_FeatureUsage_aux_count", "Nombre"},
      { "db_FeatureUsage_description", "Description"},
      { "db_redoLogs", "mgmt_db_redoLogs" },
      { "db_redoLogs_group_num", "Groupe" },
      { "db_redoLogs_status", "Statut" },
      { "db_redoLogs_members", "Membres" },
      { "db_redoLogs_file_name", "Nom de fichier" },
      { "db_redoLogs_archived", "Archivé" },
      { "db_redoLogs_logsize", "Taille du journal" },
      { "db_redoLogs_sequence_num", "Numéro de séquence" },
      { "db_redoLogs_first_change", "Première modification" },
      { "db_datafiles", "mgmt_db_datafiles" },
      { "db_datafiles_name", "Nom de fichier de données" },
      { "db_datafiles_status", "Statut" },
      { "db_datafiles_tablespace_name", "Nom d'espace disque logique" },
      { "db_datafiles_file_size", "Taille de fichier" },
      { "db_datafiles_autoextensible", "Auto-extensible" },
      { "db_datafiles_increment_by", "Valeur d'incrément" },
      { "db_datafiles_max_file_size", "Taille maximale de fichier" },
      { "db_tablespaces", "mgmt_db_tablespaces" },
      { "db_tablespaces_name", "Nom d'espace disque logique" },
      { "db_tablespaces_status", "Statut" },
      { "db_tablespaces_contents", "Type" },
      { "db_tablespaces_extent_management", "Gestion des ensembles de blocs contigus" },
      { "db_tablespaces_allocation_type", "Type d'allocation" },
      { "db_tablespaces_logging", "Journalisation" },
      { "db_tablespaces_tablespace_size", "Taille" },
      { "db_tablespaces_initial_ext_size", "Taille de l'ensemble de blocs contigus initial" },
      { "db_tablespaces_next_extent", "Ensemble de blocs contigus suivant" },
      { "db_tablespaces_increment_by", "Valeur d'incrément" },
      { "db_tablespaces_max_extents", "Nombre maximal d'ensembles de blocs contigus" },
      { "db_controlfiles", "mgmt_db_controlfiles" },
      { "db_controlfiles_file_name", "Nom de fichier" },
      { "db_controlfiles_status", "Statut" },
      { "db_controlfiles_creation_date", "Date de création" },
      { "db_controlfiles_sequence_num", "Numéro de séquence" },
      { "db_controlfiles_change_num", "Numéro de modification" },
      { "db_controlfiles_mod_date", "Date de modification" },
      { "db_rollback_segs", "mgmt_db_rollback_segs" },
      { "db_rollback_segs_rollname", "Nom" },
      { "db_rollback_segs_status", "Statut" },
      { "db_rollback_segs_tablespace_name", "Nom d'espace disque logique" },
      { "db_rollback_segs_extents", "Ensembles de blocs contigus" },
      { "db_rollback_segs_rollsize", "Taille" },
      { "db_rollback_segs_initial_size", "Taille initiale" },
      { "db_rollback_segs_next_size", "Taille suivante" },
      { "db_rollback_segs_maximum_size", "Taille maximale" },
      { "db_rollback_segs_minimum_extents", "Nombre minimal d'ensembles de blocs contigus" },
      { "db_rollback_segs_pct_increase", "Augmentation en %" },
      { "db_rollback_segs_optsize", "Taille optimale" },
      { "db_rollback_segs_aveactive", "Activité moyenne" },
      { "db_rollback_segs_wraps", "Retours" },
      { "db_rollback_segs_shrinks", "Réductions" },
      { "db_rollback_segs_aveshrink", "Réduction moyenne" },
      { "db_rollback_segs_hwmsize", "Taille du rep\u00e8re high water mark" },
      { "db_license", "mgmt_db_license" },
      { "db_license_sessions_max", "Nombre maximal de sessions" },
      { "db_license_sessions_warning", "Sessions d'avertissement" },
      { "db_license_sessions_current", "Sessions en cours" },
      { "db_license_sessions_highwater", "Sessions high water" },
      { "db_license_users_max", "Nombre maximal d'utilisateurs" },
      { "ha_info", "mgmt_ha_info" },
      { "db_ha_dbid", "ID de base de données" },
      { "db_ha_force_logging", "Journalisation forcée" },
      { "db_ha_database_role", "Rôle de base de données" },
      { "db_ha_flashback_on", "Flashback activé" },
      { "ha_init_params", "mgmt_ha_init_params" },
      { "ha_init_params_name", "Nom" },
      { "ha_init_params_value", "Valeur" },
      { "ha_files", "mgmt_ha_files" },
      { "ha_files_type", "Nom du type de fichier" },
      { "ha_files_size", "Taille totale" },
      { "ha_backup", "mgmt_ha_backup" },
      { "ha_backup_end_time", "Heure de fin" },
      { "ha_backup_status", "Statut" },
      { "ha_rman_config", "mgmt_ha_rman_config" },
      { "ha_rman_config_name", "Nom" },
      { "ha_rman_config_value", "Valeur" },

      { "invalid_objects", "Objets non valides par schéma" },
      { "invalid_objects_owner", "Propriétaire d'objet non valide" },
      { "invalid_objects_count", "Nombre d'objets non valides du propriétaire" },
      { "all_invalid_objects", "Objets non valides" },
      { "all_invalid_objects_total_count", "Nombre total d'objets non valides" },

      { "oracle_database_dbjob_status", "Statut du travail de base de données" },
      { "oracle_database_dbjob_status_broken", "Nombre de travaux interrompus" },
      { "oracle_database_dbjob_status_failed", "Nombre de travaux ayant échoué" },
      
      
      { "suspended_session", "Session suspendue" },
      { "suspended_session_count", "Nombre de sessions suspendues" },

      { "Suspended_Session", "Session suspendue" },
      { "Suspended_Session_Object_Causing", "Objet responsable" },
      { "Suspended_Session_Tablespace", "Session suspendue par la limitation d'espace disque logique" },
      { "Suspended_Session_Rollback_Segment", "Session suspendue par la limitation de segment d'annulation" },
      { "Suspended_Session_Data_Object", "Session suspendue par la limitation d'objet de données" },
      { "Suspended_Session_Quota", "Session suspendue par la limitation de quota" },

      { "Recovery_Area", "Zone de récupération" },
      { "Recovery_Area_Free_Space", "Espace libre de la zone de récupération (%)" },

      { "Snap_Shot_Too_Old", "Clichés trop anciens" }, 
      { "Snap_Shot_Too_Old_Object_Causing", "Objet responsable" },
      { "Snap_Shot_Too_Old_Tablespace", "Clichés trop anciens en raison de la limite d'espace disque logique" },
      { "Snap_Shot_Too_Old_Rollback_Segment", "Clichés trop anciens en raison de la limite de segment d'annulation" },
      
      { "install_demo_accounts",
          "Comptes d'installation et de démo par défaut" },
      { "default_user_password", "Utilisateurs et mots de passe par défaut" },
      { "system_privileges", "Privilèges système du rôle public" },
      { "execute_privilege",
          "Privilège d'exécution d'objet du rôle public" },
      { "unlimited_login_attempts",
          "Nombre d'échecs de tentatives de connexion" },
      { "sufficient_dbsnmp_privilege", "Privilège DBSNMP" },

      { "Agent_Response_Status_alertmessage",
          "Echec de la connexion à l''instance locale (peut être ignoré) : {0}." },
      { "Agent_Response_Status_alertmessage_clear",
          "CLEARED - Echec de la connexion à l''instance locale (peut être ignoré) : {0}." },

      { "problemTbsp_pctUsed_alertmessage",
          "L''espace disque logique [{0}] est plein à [{1} pour cent]" },
      { "problemTbsp_pctUsed_alertmessage_clear",
          "CLEARED - L''espace disque logique [{0}] est plein à [{1} pour cent]" },

      { "problemTbsp_bytesFree_alertmessage",
          "L''espace disque logique [{0}] possède [{1} Mo] d''espace libre" },
      { "problemTbsp_bytesFree_alertmessage_clear",
          "CLEARED - L''espace disque logique [{0}] possède [{1} Mo] d''espace libre" },

      { "problemTbsp10iDct_pctUsed_alertmessage",
          "L''espace disque logique [{0}] est plein à [{1} pour cent]" },
      { "problemTbsp10iDct_pctUsed_alertmessage_clear",
          "CLEARED - L''espace disque logique [{0}] est plein à [{1} pour cent]" },

      { "problemTbsp10iDct_bytesFree_alertmessage",
          "L''espace disque logique [{0}] possède [{1} Mo] d''espace libre" },
      { "problemTbsp10iDct_bytesFree_alertmessage_clear",
          "CLEARED - L''espace disque logique [{0}] possède [{1} Mo] d''espace libre" },

      { "problemSegTbsp_segsChunkSmlCnt_alertmessage",
          "Impossible d''étendre {0} segments de l''espace disque logique {1}." },
      { "problemSegTbsp_segsChunkSmlCnt_alertmessage_clear",
          "CLEARED - Impossible d''étendre {0} segments de l''espace disque logique {1}." },

      { "problemSegTbsp_segsMaxExtsCnt_alertmessage",
          "{0} segments de l''espace disque logique {1} sont proches du nombre maximal d''ensembles de blocs contigus." },
      { "problemSegTbsp_segsMaxExtsCnt_alertmessage_clear",
          "CLEARED - {0} segments de l''espace disque logique {1} sont proches du nombre maximal d''ensembles de blocs contigus." },

      { "dg_dnr1_alertmessage",
          "La base de données de secours {0} n''a pas reçu les {1} derniers journaux de la base de données principale." },
      { "dg_dnr1_alertmessage_clear",
          "CLEARED - La base de données de secours {0} n''a pas reçu les {1} derniers journaux de la base de données principale." },

      { "dg_dnr2_alertmessage",
          "La base de données de secours {0} n''a pas reçu les {1} derniers mégaoctets de la base de données principale." },
      { "dg_dnr2_alertmessage_clear",
          "CLEARED - La base de données de secours {0} n''a pas reçu les {1} derniers mégaoctets de la base de données principale." },

      { "dg_dna1_alertmessage",
          "La base de données de secours {0} n''a pas appliqué les {1} derniers journaux reçus." },
      { "dg_dna1_alertmessage_clear",
          "CLEARED - La base de données de secours {0} n''a pas appliqué les {1} derniers journaux reçus." },

      { "dg_dna2_alertmessage",
          "La base de données de secours {0} n''a pas appliqué les {1} derniers mégaoctets de données reçus." },
      { "dg_dna2_alertmessage_clear",
          "CLEARED - La base de données de secours {0} n''a pas appliqué les {1} derniers mégaoctets de données reçus." },

      { "dg_status_alertmessage",
          "Statut Data Guard de {0} : {1}." },
      { "dg_status_alertmessage_clear",
          "CLEARED - Statut Data Guard de {0} : {1}." },

      { "suspended_session_count_alertmessage",
          "{0} session(s) suspendue(s)." },
      { "suspended_session_count_alertmessage_clear",
          "CLEARED - {0} session(s) suspendue(s)." },

      { "DeferredTrans_errortrans_count_alertmessage",
          "Nombre de transactions différées comportant des erreurs : {0}." },
      { "DeferredTrans_errortrans_count_alertmessage_clear",
          "CLEARED - Nombre de transactions différées comportant des erreurs : {0}." },
      { "DeferredTrans_deftrans_count_alertmessage",
          "Nombre de transactions différées : {0}." },
      { "DeferredTrans_deftrans_count_alertmessage_clear",
          "CLEARED - Nombre de transactions différées : {0}." },

      { "rac_UserBlock_count_alertmessage",
          "Session {0} bloquant {1} autres sessions pour toutes les instances." },
      { "rac_UserBlock_count_alertmessage_clear",
      "CLEARED - Session {0} bloquant {1} autres sessions pour toutes les instances." },

      { "invalid_objects_count_alertmessage",
          "{0} objet(s) non valide(s) dans le schéma {1}." },
      { "invalid_objects_count_alertmessage_clear",
          "CLEARED - {0} objet(s) non valide(s) dans le schéma {1}." },
      {
          "all_invalid_objects_total_count_alertmessage",
          "{0} objet(s) non valide(s) dans la base de données." },
      {
        "all_invalid_objects_total_count_alertmessage_clear",
        "CLEARED - {0} objet(s) non valide(s) dans la base de données." },

      { "dbjob_status_broken_alertmessage",
          "{0} travaux interrompus." },
      { "dbjob_status_broken_alertmessage_clear",
          "CLEARED - {0} travaux interrompus." },
      { "dbjob_status_failed_alertmessage",
          "Echec de {0} travaux." },
      { "dbjob_status_failed_alertmessage_clear",
          "CLEARED - Echec de {0} travaux." }

  };
}
