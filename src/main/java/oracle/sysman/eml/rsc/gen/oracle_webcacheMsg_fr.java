/*
 * Supplies French display text and message templates for a web cache monitoring target through the
 * standard Java resource bundle mechanism. The `_fr` suffix on the class name lets
 * `ResourceBundle.getBundle` pick it for French locales; any key not listed here is then looked up
 * in the parent bundle for the same base name. The class holds no logic of its own: its single
 * method hands the static key/value table to `ListResourceBundle`, which builds its lookup map
 * from it on first use. After that, `getString` or `getObject` calls are answered from that map by
 * exact, case-sensitive key match.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends `ListResourceBundle`, so lookups, key enumeration and parent fallback all come from the
 * superclass; only the table contents are defined here. Because lookup is by exact string, a key
 * spelled differently from the one callers pass is never found here and falls through to the
 * parent bundle. For example, "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED",
 * "..._ALLOCATED_" (trailing underscore) and "..._ALLOCATED__clear" are three separate keys.
 * Renaming one would change which entry a caller gets.
 */
public class oracle_webcacheMsg_fr extends ListResourceBundle{
  /**
   * Returns the shared static table itself rather than building a new one, so every instance
   * exposes the same pairs. `ListResourceBundle` reads this array when it first builds its lookup
   * table, turning each inner array into a key (element 0) and value (element 1). If two rows had
   * the same key, the one loaded later would replace the earlier one. A row with a null key or
   * value would make that first lookup fail with a `NullPointerException`.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Each row is a `{key, value}` pair, and every key and value here is a String. Templates use
   * `MessageFormat`-style placeholders that are filled in by position. For example,
   * "EMAGENT_DEFAULT_MESSAGE" formatted with ("Port", "7777") gives "La valeur de Port est 7777",
   * and "ResourceUsage_cpu_component" with 42 gives "Utilisation de l'UC : 42 %". In that syntax a
   * lone quote starts quoted text, so templates with placeholders write the apostrophe as two
   * quotes. Keys ending in "_clear" repeat their partner's text with a "CLEARED - " prefix. Some
   * rows map a key to itself, so a lookup of that key returns the key text unchanged.
   */
  static final Object[][] contents = 
  {
   { "EMAGENT_DEFAULT_MESSAGE",       "La valeur de {0} est {1}" }
  ,{ "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",       "La valeur de {0} pour {1} est {2}" }
  ,{ "oracle_webcache_name",       "Web Cache" }
  ,{ "oracle_webcache_version_iprop",       "Version du serveur Web Cache" }
  ,{ "oracle_webcache_HTTPMachine_iprop",       "Nom de l'ordinateur ou \"localhost\"" }
  ,{ "oracle_webcache_HTTPMachineForInvokingAdmin_iprop",       "Nom de l'ordinateur pour l'appel de l'interface d'administration" }
  ,{ "oracle_webcache_OracleHome_iprop",       "Emplacement du répertoire d'origine Oracle Home" }
  ,{ "oracle_webcache_AdminPort_iprop",       "Port d'appel de l'interface d'administration" }
  ,{ "oracle_webcache_OPMNPort_iprop",       "Port OPMN" }
  ,{ "oracle_webcache_MonitorPort_iprop",       "Port de statistiques" }
  ,{ "oracle_webcache_processInfoAuthPwd_iprop",       "Informations sur le processus - Mot de passe" }
  ,{ "oracle_webcache_processInfoAuthRealm_iprop",       "Informations sur le processus - Domaine (realm) d'autorisation" }
  ,{ "oracle_webcache_processInfoAuthUser_iprop",       "Informations sur le processus - Nom utilisateur" }
  ,{ "oracle_webcache_useDefaultProxy_iprop",       "Informations sur le processus - Utiliser le proxy par défaut ?" }
  ,{ "oracle_webcache_HTTPProtocol_iprop",       "Protocole" }
  ,{ "oracle_webcache_HTTPPath_iprop",       "Nom du fichier de mesure des réponses" }
  ,{ "oracle_webcache_HTTPQuery_iprop",       "Paramètre d'interrogation de mesure des réponses" }
  ,{ "oracle_webcache_authpwd_iprop",       "Mot de passe d'administration de Web Cache" }
  ,{ "oracle_webcache_authrealm_iprop",       "Domaine (realm) d'autorisation Web Cache" }
  ,{ "oracle_webcache_authuser_iprop",       "Nom utilisateur d'administration de Web Cache" }
  ,{ "oracle_webcache_controlFile_iprop",       "Fichier de contrôle Web Cache pour le démarrage et l'arrêt du cache" }
  ,{ "oracle_webcache_iasInternalName_iprop",       "Nom Web Cache dans OPMN" }
  ,{ "oracle_webcache_proxyHost_iprop",       "Remplacement de l'hôte proxy" }
  ,{ "oracle_webcache_proxyPort_iprop",       "Remplacement du port proxy" }
  ,{ "oracle_webcache_savecookies_iprop",       "Enregistrer les cookies ?" }
  ,{ "oracle_webcache_logFileDir_iprop",       "Répertoire de fichiers journaux (pour la surveillance des performances de l'application)" }
  ,{ "oracle_webcache_logFileName_iprop",       "Nom de fichier journal (pour la surveillance des performances de l'application)" }
  ,{ "oracle_webcache_pageidparams_iprop",       "Paramètres d'identification de la page (pour la surveillance des performances de l'application)" }
  ,{ "oracle_webcache_optionalProps_iprop",       "Autres propriétés facultatives (pour la surveillance des performances de l'application)" }
  ,{ "chronos_collection",       "Collecte de la fonction Chronos" }
  ,{ "chronos_run",       "Détails des performances Data Mining d'APM" }
  ,{ "oracle_webcache_NO_LOG_LINES",       "Nombre de lignes du journal" }
  ,{ "oracle_webcache_NO_OUTPUT_LINES",       "Nombre de lignes de la sortie" }
  ,{ "oracle_webcache_NO_OUTPUT_PAGES",       "Nombre de pages de la sortie" }
  ,{ "oracle_webcache_TOTAL_NO_PAGES",       "Nombre total de pages" }
  ,{ "oracle_webcache_START_RUN_TIME",       "Heure de début de l'exécution" }
  ,{ "oracle_webcache_END_RUN_TIME",       "Heure de fin de l'exécution" }
  ,{ "oracle_webcache_START_LOG_TIME",       "Heure de début du journal" }
  ,{ "oracle_webcache_END_LOG_TIME",       "Heure de fin du journal" }
  ,{ "oracle_webcache_CPU_USAGE_TIME",       "Durée d'utilisation de l'UC" }
  ,{ "OVERVIEW",       "OVERVIEW" }
  ,{ "OVERVIEW__CLUSTERS__MEMBER_COUNT",       "Nombre de clusters de cache" }
  ,{ "OVERVIEW__CLUSTERS__NAME",       "Nom du cluster de cache" }
  ,{ "OVERVIEW__PID__CACHE_PROCESS",       "OVERVIEW__PID__CACHE_PROCESS" }
  ,{ "OVERVIEW__CACHE_INFO__ALLOCATED_MEM_SIZE",       "Taille du cache en octets" }
  ,{ "OVERVIEW__CACHE_INFO__MAX_CACHE_SIZE",       "Limite de taille de cache en octets" }
  ,{ "OVERVIEW__OPEN_CONNECTIONS__CURRENT",       "Connexions ouvertes" }
  ,{ "OVERVIEW__HTTP_REQUESTS__RECENT_PER_SEC",       "Demandes (par seconde)" }
  ,{ "OVERVIEW__CACHED_DOC_COUNT__CURRENT",       "Nombre de documents en mémoire cache" }
  ,{ "OVERVIEW__BYTES_SERVED__RECENT_PER_SEC",       "Octets traités (par seconde)" }
  ,{ "OVERVIEW__HITS__RECENT_PER_SEC",       "Succès récents (par seconde)" }
  ,{ "OVERVIEW__ERRORS__RECENT_PER_SEC",       "Erreurs (par seconde)" }
  ,{ "OVERVIEW__APP_SRVR_REQUEST_BACKLOG__CURRENT",       "Accumulation du serveur origine" }
  ,{ "OVERVIEW__SESSION_COUNT__CURRENT",       "Sessions actives" }
  ,{ "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit",       "OVERVIEW__XMLCOMPUTED__MBCacheSizeLimit" }
  ,{ "OVERVIEW__XMLCOMPUTED__MBCacheSize",       "OVERVIEW__XMLCOMPUTED__MBCacheSize" }
  ,{ "OVERVIEW__XMLCOMPUTED__MBServed",       "OVERVIEW__XMLCOMPUTED__MBServed" }
  ,{ "OVERVIEW__XMLCOMPUTED__HitRate",       "OVERVIEW__XMLCOMPUTED__HitRate" }
  ,{ "EFFICIENCY",       "EFFICIENCY" }
  ,{ "EFFICIENCY__HTTP_REQUESTS__TOTAL_SINCE_START",       "Nombre total de demandes" }
  ,{ "EFFICIENCY__HTTP_REQUESTS__MAX_PSSST",       "Nombre maximal de demandes (par seconde)" }
  ,{ "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__CURRENT",       "Accumulation en cours du serveur origine" }
  ,{ "EFFICIENCY__APP_SRVR_REQUEST_BACKLOG__MAX_SINCE_START",       "Accumulation maximale du serveur origine" }
  ,{ "EFFICIENCY__COMPRESSED_HITS__RECENT_PER_SEC",       "Succès compressés en cours (par seconde)" }
  ,{ "EFFICIENCY__COMPRESSED_HITS__AVG_PSSST",       "Nombre moyen de succès compressés" }
  ,{ "EFFICIENCY__COMPRESSED_MISSES__RECENT_PER_SEC",       "Nombre en cours d'échecs compressés (par seconde)" }
  ,{ "EFFICIENCY__COMPRESSED_MISSES__AVG_PSSST",       "Nombre moyen d'échecs compressés" }
  ,{ "EFFICIENCY__BYTES_SERVED__RECENT_PER_SEC",       "En cours - Utilisés (Mo par seconde)" }
  ,{ "EFFICIENCY__BYTES_SERVED__AVG_PSSST",       "Moyenne - Utilisés (Mo par seconde)" }
  ,{ "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__RECENT_PER_SEC",       "En cours - Economisés par compression (Mo par seconde)" }
  ,{ "EFFICIENCY__BYTES_SAVED_WITH_COMPRESSION__AVG_PSSST",       "Moyenne - Economisés par compression (Mo par seconde)" }
  ,{ "EFFICIENCY__HITS__FRESH_HITS__RECENT_PER_SEC",       "Nombre en cours de derniers résultats (par seconde)" }
  ,{ "EFFICIENCY__HITS__FRESH_HITS__AVG_PSSST",       "Nombre moyen de derniers résultats" }
  ,{ "EFFICIENCY__HITS__STALE_HITS__RECENT_PER_SEC",       "Nombre en cours de résultats obsolètes (par seconde)" }
  ,{ "EFFICIENCY__HITS__STALE_HITS__AVG_PSSST",       "Nombre moyen de résultats obsolètes (par seconde)" }
  ,{ "EFFICIENCY__MISSES__CACHEABLE_MISSES__RECENT_PER_SEC",       "Nombre en cours d'échecs pouvant être mis en mémoire cache (par seconde)" }
  ,{ "EFFICIENCY__MISSES__CACHEABLE_MISSES__AVG_PSSST",       "Nombre moyen d'échecs pouvant être mis en mémoire cache (par seconde)" }
  ,{ "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__RECENT_PER_SEC",       "Nombre en cours d'échecs ne pouvant pas être mis en mémoire cache (par seconde)" }
  ,{ "EFFICIENCY__MISSES__NONCACHEABLE_MISSES__AVG_PSSST",       "Nombre moyen d'échecs ne pouvant pas être mis en mémoire cache (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__NETWORK_ERRORS__RECENT_PER_SEC",       "Nombre en cours d'erreurs de réseau (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__NETWORK_ERRORS__AVG_PSSST",       "Nombre moyen d'erreurs de réseau (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__RECENT_PER_SEC",       "Nombre en cours d'erreurs de site occupé (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__SITE_BUSY_ERRORS__AVG_PSSST",       "Nombre moyen d'erreurs de site occupé (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__RECENT_PER_SEC",       "Nombre en cours d'erreurs de page partielle (par seconde)" }
  ,{ "EFFICIENCY__ERRORS__PARTIAL_PAGE_ERRORS__AVG_PSSST",       "Nombre total d'erreurs de page partielle (par seconde)" }
  ,{ "EFFICIENCY__REFRESHES__RECENT_PER_SEC",       "Nombre de régénérations en cours (par seconde)" }
  ,{ "EFFICIENCY__REFRESHES__AVG_PSSST",       "Nombre moyen de régénérations (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__ErrorsSumRecent",       "Nombre d'erreurs (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__ErrorsSumAvg",       "Nombre moyen d'erreurs (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__HitsSumRecent",       "Nombre de succès en cours (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__HitsSumAvg",       "Nombre moyen de succès (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MissesSumRecent",       "Nombre d'échecs en cours (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MissesSumAvg",       "Nombre moyen d'échecs (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CompressedSumRecent",       "Nombre en cours de réponses compressées (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CompressedSumAvg",       "Nombre moyen de réponses compressées (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__RequestsSumRecent",       "Nombre de demandes en cours (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__RequestsSumAvg",       "Nombre moyen de demandes (par seconde)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__HitsPerCentReqs",       "Succès en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__FreshHitsPerCentReqs",       "Derniers succès en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__StaleHitsPerCentReqs",       "Succès obsolètes en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CacheableMissesPerCentReqs",       "Echecs pouvant être mis en mémoire cache en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__NoncacheableMissesPerCentReqs",       "Echecs ne pouvant pas être mis en mémoire cache en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__RefreshesPerCentReqs",       "Régénérations en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MissesSumPerCentReqs",       "Echecs en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CompressedHitsPerCentReqs",       "Succès compressés en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CompressedMissesPerCentReqs",       "Echecs compressés en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__CompressedSumPerCentReqs",       "Réponses compressées en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__ErrorsPerCentReqs",       "Erreurs en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__NetworkErrorsPerCentReqs",       "Erreurs de réseau en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__SiteBusyErrorsPerCentReqs",       "Erreurs de site occupé en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__PartialPageErrorsPerCentReqs",       "Erreurs de page partielle en cours (% des demandes)" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MBServedRecent",       "Mo traités en cours" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MBServedAvg",       "Moyenne des Mo traités" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionRecent",       "Mo économisés par compression en cours" }
  ,{ "EFFICIENCY__XMLCOMPUTED__MBSavedByCompressionAvg",       "Moyenne des Mo économisés par compression" }
  ,{ "ESI",       "ESI" }
  ,{ "ESI__HTTP_REQUESTS__RECENT_PER_SEC",       "ESI__HTTP_REQUESTS__RECENT_PER_SEC" }
  ,{ "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__RECENT_PER_SEC",       "Exceptions ESI non interceptées en cours (par seconde)" }
  ,{ "ESI__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__AVG_PSSST",       "Nombre total d'exceptions ESI non interceptées (par seconde)" }
  ,{ "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__RECENT_PER_SEC",       "Nombre de fois où le fragment ESI par défaut a été géré (par seconde)" }
  ,{ "ESI__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__AVG_PSSST",       "Nombre total de fois où le fragment ESI par défaut a été géré (par seconde)" }
  ,{ "ESI__XMLCOMPUTED__ESIUncaughtExceptionsPerCentReqs",       "Exceptions ESI non interceptées en cours (% des demandes)" }
  ,{ "ESI__XMLCOMPUTED__ESIDefaultFragmentServedPerCentReqs",       "Nombre de fois où le fragment ESI par défaut a été géré (% des demandes)" }
  ,{ "SITES",       "SITES" }
  ,{ "SITES__SITE_LIST__SITE__NAME",       "Site" }
  ,{ "TOP_PAGES",       "TOP_PAGES" }
  ,{ "TOP_PAGES__URL_STATS__URL__NAME",       "URL" }
  ,{ "TOP_PAGES__URL_STATS__URL__SCORE",       "Classement" }
  ,{ "TOP_PAGES__URL_STATS__URL__CACHEABILITYRULE",       "Règle de mise en mémoire cache" }
  ,{ "TOP_PAGES__URL_STATS__URL__SIZE",       "Taille (octets)" }
  ,{ "TOP_PAGES__URL_STATS__URL__REASON",       "TOP_PAGES__URL_STATS__URL__REASON" }
  ,{ "TOP_PAGES__URL_STATS__URL__TYPE",       "Type" }
  ,{ "TOP_PAGES__URL_STATS__URL__COMPRESSED",       "Compressé" }
  ,{ "TOP_PAGES902",       "TOP_PAGES902" }
  ,{ "TOP_PAGES902__URL_STATS__URL__NAME",       "URL" }
  ,{ "TOP_PAGES902__URL_STATS__URL__SCORE",       "Classement" }
  ,{ "TOP_PAGES902__URL_STATS__URL__CACHEABILITYRULE",       "Règle de mise en mémoire cache" }
  ,{ "TOP_PAGES902__URL_STATS__URL__SIZE",       "Taille (octets)" }
  ,{ "ALL_RULES",       "ALL_RULES" }
  ,{ "ALL_RULES__CACHEABILITY_RULES__RULE__INDEX",       "Index de règles" }
  ,{ "ALL_RULES__CACHEABILITY_RULES__RULE__REGULAR_EXPRESSION",       "Expression régulière de règle" }
  ,{ "ALL_RULES__CACHEABILITY_RULES__RULE__SITE_MASK",       "Masque de site de la règle" }
  ,{ "DOC_COUNT",       "DOC_COUNT" }
  ,{ "DOC_COUNT__CACHED_DOC_COUNT__CURRENT",       "Nombre de documents mis en mémoire cache" }
  ,{ "SERVERS",       "SERVERS" }
  ,{ "SERVERS_KEY",       "SERVERS_KEY" }
  ,{ "SERVERS__APPSRVR__HOSTNAME",       "Nom du serveur" }
  ,{ "SERVERS__APPSRVR__STATUS",       "Démarré/Arrêté" }
  ,{ "SERVERS__APPSRVR__PORT",       "Port" }
  ,{ "SERVERS__APPSRVR__IS_PROXY",       "Serveur proxy" }
  ,{ "SERVERS__APPSRVR__REQUESTS__RECENT_PER_SEC",       "Demandes en cours (par seconde)" }
  ,{ "SERVERS__APPSRVR__REQUESTS__AVG_PSSST",       "Nombre moyen de demandes (par seconde)" }
  ,{ "SERVERS__APPSRVR__LATENCY__RECENT_PER_SEC",       "Durée de traitement en cours (s)" }
  ,{ "SERVERS__APPSRVR__LATENCY__MAX_PSSST",       "Durée maximale de traitement" }
  ,{ "SERVERS__APPSRVR__LATENCY__AVG_PSSST",       "Durée moyenne de traitement (s)" }
  ,{ "SERVERS__APPSRVR__OPEN_CONNECTIONS__CURRENT",       "Demandes actives" }
  ,{ "SERVERS__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",       "Nombre maximal de demandes actives" }
  ,{ "SERVER",       "SERVER" }
  ,{ "SERVER_KEY",       "SERVER_KEY" }
  ,{ "SERVER__APPSRVR__HOSTNAME",       "Nom d'hôte du serveur" }
  ,{ "SERVER__APPSRVR__STATUS",       "Démarré/Arrêté" }
  ,{ "SERVER__APPSRVR__PORT",       "Port du serveur" }
  ,{ "SERVER__APPSRVR__IS_PROXY",       "Serveur proxy" }
  ,{ "SERVER__APPSRVR__SECONDS_SINCE_STATUS_CHANGE",       "Secondes écoulées depuis le changement de statut" }
  ,{ "SERVER__APPSRVR__REQUESTS__RECENT_PER_SEC",       "Demandes en cours (par seconde)" }
  ,{ "SERVER__APPSRVR__REQUESTS__MAX_PSSST",       "Nombre maximal de demandes (par seconde)" }
  ,{ "SERVER__APPSRVR__REQUESTS__AVG_PSSST",       "Nombre moyen de demandes (par seconde)" }
  ,{ "SERVER__APPSRVR__REQUESTS__TOTAL_SINCE_START",       "Nombre total de demandes" }
  ,{ "SERVER__APPSRVR__LATENCY__RECENT_PER_SEC",       "Durée de traitement en cours (s)" }
  ,{ "SERVER__APPSRVR__LATENCY__MAX_PSSST",       "Durée maximale de traitement (par seconde)" }
  ,{ "SERVER__APPSRVR__LATENCY__AVG_PSSST",       "Durée moyenne de traitement (par seconde)" }
  ,{ "SERVER__APPSRVR__ACTIVE_SESSIONS__CURRENT",       "Nombre de sessions liées en cours" }
  ,{ "SERVER__APPSRVR__ACTIVE_SESSIONS__MAX_SINCE_START",       "Nombre maximal de sessions liées" }
  ,{ "SERVER__APPSRVR__OPEN_CONNECTIONS__CURRENT",       "Demandes actives" }
  ,{ "SERVER__APPSRVR__OPEN_CONNECTIONS__MAX_SINCE_START",       "Nombre maximal de demandes simultanées" }
  ,{ "PID",       "PID" }
  ,{ "PID__PID__CACHE_PROCESS",       "PID de processus Web Cache" }
  ,{ "CACHE_START_TIME",       "CACHE_START_TIME" }
  ,{ "CACHE_START_TIME__TIME__CACHE_START_TIME",       "CACHE_START_TIME__TIME__CACHE_START_TIME" }
  ,{ "HIST",       "Performances du cache" }
  ,{ "HIST__CACHED_DOC_COUNT__CURRENT",       "Nombre de documents mis en mémoire cache" }
  ,{ "HIST__OPEN_CONNECTIONS__CURRENT",       "Connexions ouvertes" }
  ,{ "HIST__HTTP_REQUESTS__THRPT",       "Demandes par seconde" }
  ,{ "HIST__HITS__THRPT",       "Taux de succès par seconde" }
  ,{ "HIST__MISSES__THRPT",       "Echecs par seconde" }
  ,{ "HIST__ERRORS__THRPT",       "Nombre total d'erreurs par seconde" }
  ,{ "HIST__ERRORS__CURRENT_THRUPUT_sname",       "Erreurs par seconde" }
  ,{ "HIST__ERRORS__NETWORK_ERRORS__THRPT",       "Erreurs de réseau par seconde" }
  ,{ "HIST__ERRORS__SITE_BUSY_ERRORS__THRPT",       "Erreurs de site occupé par seconde" }
  ,{ "HIST__ERRORS__PARTIAL_PAGE_ERRORS__THRPT",       "Erreurs de page partielle par seconde" }
  ,{ "HIST__INVALIDATION_REQUESTS__THRPT",       "Demandes d'invalidation par seconde" }
  ,{ "HIST__INVALIDATED_OBJECTS__THRPT",       "Nombre d'objets invalidés par seconde" }
  ,{ "HIST__COMPUTED__HIT_RATE",       "Succès (% des demandes)" }
  ,{ "HIST__COMPUTED__STALE_HIT_RATE",       "Résultats obsolètes (% des demandes)" }
  ,{ "HIST__COMPUTED__NONCACHEABLE_MISSES_RATE",       "Echecs ne pouvant pas être mis en mémoire cache (% des demandes)" }
  ,{ "HIST__COMPUTED__COMPRESSION_SAVINGS_RATE",       "Gains dus à la compression (%)" }
  ,{ "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED",       "Mémoire cache allouée (%)" }
  ,{ "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_sname",       "Mémoire cache utilisée (%)" }
  ,{ "HIST__COMPUTED__ERROR_RATE",       "Erreurs (% des demandes)" }
  ,{ "HIST__COMPUTED__REFRESH_RATE",       "Régénérations (% des demandes)" }
  ,{ "HIST__COMPUTED__MB_SERVED__THRPT",       "Données traitées (Mo/seconde)" }
  ,{ "HIST__COMPUTED__MB_SERVED__CURRENT_THRUPUT_sname",       "Données traitées (Mo/s)" }
  ,{ "HIST__COMPUTED__CACHABLE_MISSES_RATE",       "Echecs pouvant être mis en mémoire cache (% des demandes)" }
  ,{ "HIST__COMPUTED__WEBCACHE_START_TIME_MS",       "Démarré depuis" }
  ,{ "HIST__COMPUTED__CACHED_DOC_SIZE_MB",       "Taille des documents mis en mémoire cache (Mo)" }
  ,{ "SERVER_HIST",       "Performances du serveur" }
  ,{ "SERVER_HIST__APPSRVR__HOSTNAME",       "Nom du serveur origine" }
  ,{ "SERVER_HIST__APPSRVR__PORT",       "Port" }
  ,{ "SERVER_HIST__APPSRVR__STATUS",       "Statut" }
  ,{ "SERVER_HIST__APPSRVR__IS_PROXY",       "Serveur proxy" }
  ,{ "SERVER_HIST__APPSRVR__OPEN_CONNECTIONS__CURRENT",       "Demandes actives" }
  ,{ "SERVER_HIST__APPSRVR__REQUESTS__THRPT",       "Demandes par seconde" }
  ,{ "SERVER_HIST__APPSRVR__LATENCY__THRPT",       "Durée de traitement (secondes)" }
  ,{ "ESI_HIST",       "Erreurs ESI" }
  ,{ "ESI_HIST__ERRORS__ESI_UNCAUGHT_EXCEPTIONS__THRPT",       "Exceptions ESI non interceptées par seconde" }
  ,{ "ESI_HIST__ERRORS__ESI_DEFAULT_FRAGMENT_SERVED__THRPT",       "Nombre de gestions du fragment ESI par défaut, par seconde" }
  ,{ "webcache_response",       "Réponse" }
  ,{ "webcache_response_status",       "Statut" }
  ,{ "webcache_ResourceUsage",       "Utilisation des ressources" }
  ,{ "webcache_resource_cpu_component",       "Utilisation de l'UC Web Cache (%)" }
  ,{ "cpu_component_col_sname",       "Utilisation de l'UC du cache (%)" }
  ,{ "webcache_resource_cpu_other",       "Autre utilisation de l'UC (%)" }
  ,{ "webcache_resource_cpu_idle",       "Temps d'inactivité UC (%)" }
  ,{ "webcache_resource_memory_component",       "Utilisation de la mémoire Web Cache (Mo)" }
  ,{ "webcache_resource_memory_total",       "Mémoire totale (Mo)" }
  ,{ "webcache_resource_memoryPercentage_component",       "Utilisation de la mémoire Web Cache (%)" }
  ,{ "webcache_resource_memory_free",       "Mémoire libre (Mo)" }
  ,{ "webcache_resource_memory_other",       "Autre utilisation de la mémoire (Mo)" }
  ,{ "webcache_resource_memoryPercentage_other",       "Autre utilisation de la mémoire (%)" }
  ,{ "webcache_resource_memoryPercentage_free",       "Mémoire libre (%)" }
  ,{ "Response_Status_down",       "Instance Webcache inactive" }
  ,{ "Response_Status_down_clear",       "CLEARED - Instance Webcache inactive" }
  ,{ "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED_",       "Le cache utilise {0} % de la mémoire allouée" }
  ,{ "HIST__COMPUTED__PERCENT_OF_CACHE_MEMORY_ALLOCATED__clear",       "CLEARED - Le cache utilise {0} % de la mémoire allouée" }
  ,{ "HIST__COMPUTED__HIT_RATE_",       "{0} % des demandes ont été des succès du cache" }
  ,{ "HIST__COMPUTED__HIT_RATE__clear",       "CLEARED - {0} % des demandes ont été des succès du cache" }
  ,{ "HIST__COMPUTED__STALE_HIT_RATE_",       "{0} % des succès sont des succès de cache obsolètes" }
  ,{ "HIST__COMPUTED__STALE_HIT_RATE__clear",       "CLEARED - {0} % des succès sont des succès de cache obsolètes" }
  ,{ "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT",       "Le cache a détecté {0} erreurs de réseau par seconde" }
  ,{ "HIST__ERRORS__NETWORK_ERRORS__CURRENT_THRUPUT_clear",       "CLEARED - Le cache a détecté {0} erreurs de réseau par seconde" }
  ,{ "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT",       "Le cache a détecté {0} erreurs de page partielle par seconde" }
  ,{ "HIST__ERRORS__PARTIAL_PAGE_ERRORS__CURRENT_THRUPUT_clear",       "CLEARED - Le cache a détecté {0} erreurs de page partielle par seconde" }
  ,{ "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT",       "Le cache a détecté {0} erreurs de site occupé par seconde" }
  ,{ "HIST__ERRORS__SITE_BUSY_ERRORS__CURRENT_THRUPUT_clear",       "CLEARED - Le cache a détecté {0} erreurs de site occupé par seconde" }
  ,{ "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT",       "Le cache a détecté {0} demandes d''invalidation par seconde" }
  ,{ "HIST__INVALIDATION_REQUESTS__CURRENT_THRUPUT_clear",       "CLEARED - Le cache a détecté {0} demandes d''invalidation par seconde" }
  ,{ "ResourceUsage_cpu_component",       "Utilisation de l''UC : {0} %" }
  ,{ "ResourceUsage_cpu_component_clear",       "CLEARED - Utilisation de l''UC : {0} %" }
  ,{ "ResourceUsage_memoryPercentage_component",       "Utilisation de la mémoire : {0} %" }
  ,{ "ResourceUsage_memoryPercentage_component_clear",       "CLEARED - Utilisation de la mémoire : {0} %" }
  };
}
