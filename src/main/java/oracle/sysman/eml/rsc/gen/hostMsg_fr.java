/*
 * Supplies the French display text for host monitoring labels, table headings and alert messages
 * as a ListResourceBundle keyed by fixed identifiers. ResourceBundle.getBundle selects this class
 * for a French locale because of the _fr suffix on its name. A lookup asks the bundle for a key,
 * and the bundle reads the static table through getContents. A key absent here is searched in the
 * parent bundle chain, and getString throws MissingResourceException if no bundle in the chain has
 * it. Entries with {n} placeholders are patterns that callers fill in with arguments, such as a
 * metric value or an instance name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so all key lookup, caching and parent fallback come from
 * ListResourceBundle. That class reads the array once, on the first lookup, into its own map. Any
 * array change made after that first lookup is never seen by that bundle instance.
 */
public class hostMsg_fr extends ListResourceBundle {
  /**
   * Returns the shared static table itself, not a copy, so every instance of this bundle reads the
   * same rows.
   */
  public Object[][] getContents() {
    return contents;
  }



  /**
   * Each row must be a two-element pair whose first element is a String key and whose second
   * element is the text, and neither may be null. If a key appears twice, the later row replaces
   * the earlier one when ListResourceBundle loads its map. Labels without placeholders keep a
   * plain single apostrophe, as in d'attente. The rows with {0} and {1} use
   * java.text.MessageFormat syntax, where a doubled apostrophe prints as one apostrophe and a lone
   * apostrophe would begin a quoted span. For example, host_load_cpuIdle_cond formatted with the
   * argument 85 gives "Utilisation de l'UC : 85 %". Each _cond key has a _cond_clear twin with the
   * same arguments and the prefix "CLEARED - ". In the network, file system and disk rows, {0} is
   * the interface, mount or device name and {1} is the measured value. The EMAGENT_DEFAULT_MESSAGE
   * patterns are generic fallbacks that take two or three arguments.
   */
  static final Object[][] contents =
  {

   { "EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},
   { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},

   { "host_name",                       "Hôte" },

   { "host_load", "Charger" },
   { "host_load_cpuLoad_1min", "Longueur de la file d'attente d'exécution (1 minute en moyenne)" },
   { "host_load_cpuLoad_1min_short", "Charge de l'UC (1 min)" },
   { "host_load_cpuLoad", "Longueur de la file d'attente d'exécution (5 minutes en moyenne)" },
   { "host_load_cpuLoad_short", "Charge de l'UC (5 min)" },
   { "host_load_cpuLoad_15min", "Longueur de la file d'attente d'exécution (15 minutes en moyenne)" },
   { "host_load_cpuLoad_15min_short", "Charge de l'UC (15 min)" },
   { "host_load_noOfProcs", "Nombre total de processus" },
   { "host_load_noOfUsers", "Nombre total d'utilisateurs" },
   { "host_longest_serv", "Temps de service le plus long (ms)" },
   { "host_longest_serv_short", "E/S les plus longues (ms)" },
   { "host_load_pgscanrate", "Taux de balayage des pages en mémoire (par seconde)" },
   { "host_load_pgscanrate_short", "Taux de balayage des pages" },
   { "host_tot_io", "Nombre total d'E/S (par seconde)" },
   { "host_tot_io_short", "Nombre total d'E/S (par seconde)" },
   { "host_load_swapUtil", "Utilisation de l'espace de swap (%)" },
   { "host_load_swapUtil_short", "% d'utilisation de l'espace de swap" },
   { "host_load_memfreePct", "Mémoire libre (%)" },
   { "host_load_memUsedPct", "Utilisation de la mémoire (%)" },
   { "host_load_memUsedPct_short", "% d'utilisation de la mémoire" },
   { "host_load_cpuIdle", "Utilisation de l'UC (%)" },
   { "host_load_cpuIdle_short", "% d'utilisation de l'UC" },
   { "host_load_cpuUser", "UC en mode utilisateur (%)" },
   { "host_load_cpuKernel", "UC en mode système (%)" },
   { "host_load_cpuIOWait", "UC en attente d'E/S (%)" },
   { "host_load_cpuIOWait_short", "% d'attente d'E/S de l'UC" },

   { "host_filesys",                       "Systèmes de fichiers" },
   { "host_filesys_mountPoint",            "Point de montage" },
   { "host_filesys_fileSystem",            "Système de fichiers" },
   { "host_filesys_size",                  "Taille du système de fichiers (Mo)" },
   { "host_filesys_pctAvailable",          "Espace disponible dans le système de fichiers (%)" },

   { "host_network", "Interfaces réseau" },
   { "host_network_interface", "Nom d'interface réseau" },
   { "host_network_inpErrors", "Interface réseau - Erreurs d'entrée (%)" },
   { "host_network_outErrors", "Interface réseau - Erreurs de sortie (%)" },
   { "host_network_collisions", "Interface réseau - Collisions (%)" },
   { "host_network_readRate", "Interface réseau - Lecture (Mo/s)" },
   { "host_network_writeRate", "Interface réseau - Ecriture (Mo/s)" },
   { "host_network_readthroughput", "Interface réseau - Utilisation en lecture (%)" },
   { "host_network_writeThroughput", "Interface réseau - Utilisation en écriture (%)" },
   { "host_network_totalThroughput", "Interface réseau - Utilisation combinée (%)" },
   { "host_network_totalRate", "Interface réseau - Taux total d'E/S (Mo/s)" },
   { "host_network_totalErrorRate", "Interface réseau - Taux total d'erreurs (%)" },

   { "host_users", "Utilisateurs" },
   { "host_users_user", "Nom utilisateur" },
   { "host_users_numLogons", "Nombre de connexions" },

   { "host_topProcs", "Processus principaux" },
   { "host_topProcs_pmem", "Utilisation de la mémoire pour les processus principaux (%)" },
   { "host_topProcs_pcpu", "Utilisation de l'UC pour les processus principaux (%)" },
   { "host_topProcs_tottime", "Temps UC pour les processus principaux" },
   { "host_topProcs_pvmsize", "Utilisation de la mémoire virtuelle (Ko)" },
   { "host_topProcs_pressize", "Utilisation de la mémoire physique (Ko)" },
   { "host_topProcs_userName", "ID utilisateur de processus" },
   { "host_topProcs_pid", "ID de processus" },
   { "host_topProcs_commandArgs", "Commande et arguments" },

   { "host_cpu_usage", "Utilisation de l'UC" },
   { "host_cpu_number", "Numéro d'UC" },
   { "host_user_time_pct", "Temps utilisateur UC (%)" },
   { "host_system_time_pct", "Temps système UC (%)" },
   { "host_wait_time_pct", "Temps d'attente UC (%)" },
   { "host_idle_time_pct", "Temps d'inactivité UC (%)" },

   { "host_buffer_activity", "Activité de la mémoire tampon" },
   { "host_buffer_activity_bread", "Lectures physiques (par seconde)" },
   { "host_buffer_activity_bwrit", "Ecritures physiques (par seconde)" },
   { "host_buffer_activity_lread", "Lectures du cache de tampon (par seconde)" },
   { "host_buffer_activity_lwrit", "Ecritures dans le cache de tampon (par seconde)" },
   { "host_buffer_activity_rcache", "Taux de succès des lectures du cache de tampon (%)" },
   { "host_buffer_activity_wcache", "Taux de succès des écritures dans le cache de tampon (%)" },
   { "host_buffer_activity_pread", "Lectures d'E/S physiques (par seconde)" },
   { "host_buffer_activity_pwrit", "Ecritures d'E/S physiques (par seconde)" },

   { "host_system_calls", "Appels système" },
   { "host_system_calls_scall", "Appels système (par seconde)" },
   { "host_system_calls_sread", "read() appels système (par seconde)" },
   { "host_system_calls_swrit", "write() appels système (par seconde)" },
   { "host_system_calls_fork", "fork() appels système (par seconde)" },
   { "host_system_calls_exec", "exec() appels système (par seconde)" },
   { "host_system_calls_rchar", "Caractères transmis par appels système de lecture (par seconde)" },
   { "host_system_calls_wchar", "Caractères transmis par appels système d'écriture (par seconde)" },

   { "host_disk_activity", "Activité du disque" },
   { "host_disk_activity_device", "Unité de disque" },
   { "host_disk_activity_busy", "Utilisation du disque (%)" },
   { "host_disk_activity_reads_per_sec", "Lectures sur disque (par seconde)" },
   { "host_disk_activity_writes_per_sec", "Ecritures sur disque (par seconde)" },
   { "host_disk_activity_avwait", "Temps d'attente moyen d'E/S du disque (ms)" },
   { "host_disk_activity_avrun", "Temps moyen d'exécution (ms)" },
   { "host_disk_activity_avserv", "Temps de service moyen d'E/S du disque (ms)" },
   { "host_disk_activity_avque", "Nombre moyen de demandes d'E/S du disque en attente" },
   { "host_disk_activity_blocks_read_per_sec", "Lectures sur blocs de disques (par seconde)" },
   { "host_disk_activity_blocks_written_per_sec", "Ecritures sur blocs de disques (par seconde)" },

   { "host_paging_activity", "Activité de pagination" },
   { "host_paging_activity_pgout", "Demandes de pagination sur disque (par seconde)" },
   { "host_paging_activity_ppgout", "Pages transférées hors mémoire (par seconde)" },
   { "host_paging_activity_pgfree", "Pages ajoutées à la liste d'espaces libres par le démon de soustraction de page (page stealing) (par seconde)" },
   { "host_paging_activity_pgscan", "Pages analysées par le démon de soustraction de page (page stealing) (par seconde)" },
   { "host_paging_activity_ufsipf", "igets avec vidages de page (%)" },
   { "host_paging_activity_pgin", "Demandes de pagination en entrée (par seconde)" },
   { "host_paging_activity_ppgin", "Pages transférées en mémoire (par seconde)" },
   { "host_paging_activity_vflt", "Défauts de page de conversion d'adresse (par seconde)" },
   { "host_paging_activity_slock", "Défauts de page issus des demandes de verrouillage logiciel" },

   { "host_message_activity", "Activité messages et sémaphores" },
   { "host_message_activity_msg", "msgrcv() appels système (par seconde)" },
   { "host_message_activity_sema", "semop() appels système (par seconde)" },

   { "host_tables_status", "Statistiques sur les tables de processus, d'inodes et de fichiers" },
   { "host_tables_status_procsz", "Taille de la table de processus" },
   { "host_tables_status_procszmax", "Taille maximale de la table de processus" },
   { "host_tables_status_pov", "Occurrences de débordement de la table de processus" },
   { "host_tables_status_inodsz", "Taille de la table d'inodes" },
   { "host_tables_status_inodszmax", "Taille maximale de la table d'inodes" },
   { "host_tables_status_iov", "Occurrences de débordement de la table d'inodes" },
   { "host_tables_status_filesz", "Taille de la table de fichiers système" },
   { "host_tables_status_fileszmax", "Taille maximale de la table de fichiers système" },
   { "host_tables_status_fov", "Occurrences de débordement de la table d'inodes" },

   { "host_sss_activity", "Activité de permutation/swap" },
   { "host_sss_activity_swpin", "Introductions en mémoire système (par seconde)" },
   { "host_sss_activity_swpot", "Extractions de la mémoire système (par seconde)" },
   { "host_sss_activity_bswin", "Transferts d'introduction en mémoire (par seconde)" },
   { "host_sss_activity_bswot", "Transferts d'extraction de la mémoire (par seconde)" },
   { "host_sss_activity_bswch", "Changements de contexte de processus (par seconde)" },

   { "host_tty_activity", "Activité TTY" },
   { "host_tty_activity_rawch", "TTY - Entrée de type Raw (carac/s)" },
   { "host_tty_activity_canch", "Caractères d'entrée traités par canon()" },
   { "host_tty_activity_outch", "Caractères de sortie TTY (par seconde)" },
   { "host_tty_activity_rcvin", "Interruption des caractères entrants (par seconde)" },
   { "host_tty_activity_xmtin", "Interruption des caractères sortants (par seconde)" },
   { "host_tty_activity_mdmin", "Taux d'interruption du modem (par seconde)" },

   { "host_kernel_memory", "Mémoire du noyau" },
   { "host_kernel_memory_alloc", "Alloc. mémoire du noyau pour demandes nécessitant une faible quantité de mémoire" },
   { "host_kernel_memory_salloc", "Mémoire allouée pour les demandes nécessitant une faible quantité de mémoire (octets)" },
   { "host_kernel_memory_sfail", "Demandes ayant échoué pour une petite quantité de mémoire de noyau" },
   { "host_kernel_memory_lgmem", "Allocation de mémoire du noyau disponible pour les demandes nécessitant une quantité importante de mémoire (octets)" },
   { "host_kernel_memory_galloc", "Mémoire allouée pour les demandes nécessitant une quantité importante de mémoire (octets)" },
   { "host_kernel_memory_gfail", "Demandes ayant échoué pour une grande quantité de mémoire de noyau" },
   { "host_kernel_memory_ovszalloc", "Allocation de mémoire du noyau pour les demandes nécessitant une quantité trop importante de mémoire (octets)" },
   { "host_kernel_memory_ovszfail", "Demandes ayant échoué pour une quantité de mémoire de noyau trop importante" },

   { "host_file_access", "Appels système d'accès aux fichiers" },
   { "host_file_access_iget", "iget() Appels (par seconde)" },
   { "host_file_access_namei", "lookuppn() Appels (par seconde)" },
   { "host_file_access_dirbk", "Lectures de blocs par sous-programme de recherche de répertoire (par seconde)" },

   { "host_Inventory", "Inventaire" },

   { "host_udm", "Mesures définies par l'utilisateur" },
   { "host_udm_id", "Script" },
   { "host_udm_value", "Mesure numérique définie par l'utilisateur" },
   { "host_udm_strvalue", "Mesure de chaîne définie par l'utilisateur" },

   { "host_diskerrors", "Erreurs d'unité de disque" },
   { "host_diskerrors_device", "Périphérique" },
   { "host_diskerrors_softerrors", "Erreurs logicielles" },
   { "host_diskerrors_harderrors", "Erreurs matérielles" },
   { "host_diskerrors_transporterrors", "Erreurs de transport" },
   { "host_diskerrors_total", "Total" },

   { "host_swap", "Statut de la zone de swap" },
   { "host_swap_swapfile", "Fichier swap" },
   { "host_swap_swaplen", "Taille de la zone de swap" },
   { "host_swap_swapfree", "Espace dispo. dans zone de swap" },
   
   { "host_load_cpuIdle_cond", "Utilisation de l''UC : {0} %"},
   { "host_load_cpuIdle_cond_clear", "CLEARED - Utilisation de l''UC : {0} %"},
   { "host_load_swapUtil_cond", "Utilisation de la zone de swap : {0} %"},
   { "host_load_swapUtil_cond_clear", "CLEARED - Utilisation de la zone de swap : {0} %"},
   { "host_load_memUsedPct_cond", "Utilisation de la mémoire : {0} %"},
   { "host_load_memUsedPct_cond_clear", "CLEARED - Utilisation de la mémoire : {0} %"},
   { "host_load_cpuIOWait_cond", "Attente d''E/S de l''UC : {0} %"},
   { "host_load_cpuIOWait_cond_clear", "CLEARED - Attente d''E/S de l''UC : {0} %"},
   { "host_load_cpuLoad_cond", "Charge de l''UC : {0}"},
   { "host_load_cpuLoad_cond_clear", "CLEARED - Charge de l''UC : {0}"},
   { "host_load_pgscanrate_cond", "Taux de balayage des pages : {0} /sec"},
   { "host_load_pgscanrate_cond_clear", "CLEARED - Taux de balayage des pages : {0} /sec"},
   { "host_network_totalThroughput_cond", "Utilisation réseau pour {0} : {1} %"},
   { "host_network_totalThroughput_cond_clear", "CLEARED - Utilisation réseau pour {0} : {1} %"},
   { "host_network_totalRate_cond", "Taux réseau pour {0} : {1} Mo/s"},
   { "host_network_totalRate_cond_clear", "CLEARED - Taux réseau pour {0} : {1} Mo/s"},
   { "host_network_totalErrorRate_cond", "Taux d''erreurs réseau pour {0} : {1} %"},
   { "host_network_totalErrorRate_cond_clear", "CLEARED - Taux d''erreurs réseau pour {0} : {1} %"},
   { "host_filesys_pctAvailable_cond", "Le système de fichiers {0} ne dispose que de {1} % d''espace disponible"},
   { "host_filesys_pctAvailable_cond_clear", "CLEARED - Le système de fichiers {0} ne dispose que de {1} % d''espace disponible"},
   { "host_disk_activity_busy_cond", "Utilisation du disque pour {0} : {1} %"},
   { "host_disk_activity_busy_cond_clear", "CLEARED - Utilisation du disque pour {0} : {1} %"}, 
   { "host_disk_activity_avrun_cond", "Temps de service moyen pour le disque {0} : {1} ms"},
   { "host_disk_activity_avrun_cond_clear", "CLEARED - Temps de service moyen pour le disque {0} : {1} ms"},
   { "host_disk_activity_avwait_cond", "Temps d''attente moyen pour le disque {0} : {1} ms"},
   { "host_disk_activity_avwait_cond_clear", "CLEARED - Temps d''attente moyen pour le disque {0} : {1} ms"},

   {"host_load_cpuQLen",            "Longueur de la file d'attente de l'UC"},
   {"host_load_cpuQLen_short",      "Longueur de la file d'attente de l'UC"},
   {"host_load_pgtrnsfrrate",       "Taux de transfert de page"},
   {"host_load_pgtrnsfrrate_short", "Transferts/s"},
   {"host_paging_activity_cflt" ,   "Défauts de cache (par seconde)"},
   {"host_paging_activity_dzflt",   "Défauts résolus par demande de page à zéro"},
   {"host_paging_activity_pflt",    "Défauts de page (par seconde)"},
   {"host_paging_activity_trflt",   "Défauts de transition (par seconde)"},
   {"host_paging_activity_wrflt",   "Défauts copie avant écriture (par seconde)"},
   
   {"host_total_time_raw_diff",   "Durée totale - Différence avec les données brutes"},
   {"host_disk_activity_blocks_transfer_per_sec", "Nombre de blocs transférés (512 octets par seconde)"},
  };
}
