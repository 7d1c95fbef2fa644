/*
 * Supplies the French display strings for ASM instance monitoring as a ListResourceBundle, so
 * ResourceBundle.getBundle returns this class for a French locale when asked for the
 * osm_instanceMsg base name. Each row of contents pairs a lookup key with its text. The keys cover
 * target properties, metric and column labels, alert-log labels and alert messages. Every alert
 * message key has a _clear twin whose text is the same message with CLEARED - in front of it. The
 * backslash-u escapes are resolved by the Java compiler, so the stored strings hold the accented
 * characters whatever the encoding of the source file.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * This class defines the ASM Instance service resource bundle
 */
public class osm_instanceMsg_fr extends ListResourceBundle
{
  /**
   * Returns the contents of this resource bundle.
   *
   * @return the contents of this resource bundle
   */

  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy. ListResourceBundle calls this the
    // first time the bundle needs a key and copies the pairs into its own lookup table. A null key
    // or value in the array raises NullPointerException at that point, and a repeated key keeps
    // the text from the later row. A key missing from the array is looked up in the parent bundle
    // chain. Patterns with {n} are meant for java.text.MessageFormat, where a doubled apostrophe
    // prints as one apostrophe and %dg_name%-style tokens pass through unchanged. For example,
    // DiskGroup_Usage_alertmessage formatted with DATA and 85 gives Groupe de disques DATA utilisé
    // à 85 %.
    return contents;
  }

  /**
   * The contents of this resource bundle.
   */
  final static Object[][] contents =
  {
    {
      "EMAGENT_DEFAULT_MESSAGE",
      "La valeur de {0} est {1}"
    },
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
      "La valeur de {0} pour {1} est {2}"
    },
    {
      "oracle_storage_manager",
      "Automatic Storage Management"
    },
    {
      "oracle_database_OracleHome_iprop",
      "Chemin du r\u00E9pertoire d'origine Oracle Home"
    },
    {
      "oracle_database_UserName_iprop",
      "Nom utilisateur"
    },
    {
      "oracle_database_password_iprop",
      "Mot de passe"
    },
    {
      "oracle_database_role_iprop",
      "R\u00F4le"
    },
    {
      "oracle_database_MachineName_iprop",
      "Nom de l'ordinateur"
    },
    {
      "oracle_database_Port_iprop",
      "Port"
    },
    {
      "oracle_database_SID_iprop",
      "SID"
    },
    {
      "oracle_database_SvcName_iprop",
      "Nom de service ASM"
    },
    {
      "oracle_database_trace_iprop",
      "Niveau de trace Perl"
    },
    {
      "osm_instance_resp",
      "R\u00E9ponse"
    },
    {
      "osm_instance_resp_status",
      "Statut"
    },
    {
      "osm_instance_diskgroup_usage",
      "Utilisation du groupe de disques"
    },
    {
      "osm_instance_dg_name",
      "Nom du groupe de disques"
    },
    {
      "osm_instance_total_mb",
      "Mo totaux"
    },
    {
      "osm_instance_free_mb",
      "Mo libres"
    },
    {
      "osm_instance_used_pct",
      "% utilis\u00E9"
    },
    {
      "osm_instance_database_diskgroup_usage",
      "Utilisation du groupe de disques de la base de donn\u00E9es"
    },
    {
      "osm_instance_db_name",
      "Nom de la base de donn\u00E9es"
    },
    {
      "osm_instance_inst_disk_performance",
      "Performances de disque de l'instance"
    },
    {
      "osm_instance_inst_id",
      "ID de l'instance"
    },
    {
      "osm_instance_disk_name",
      "Nom du disque"
    },
    {
      "osm_instance_read_write_errs",
      "Erreurs de lecture/d'\u00E9criture"
    },
    {
      "osm_instance_read_response_time",
      "Temps de r\u00E9ponse de lecture"
    },
    {
      "osm_instance_write_response_time",
      "Temps de r\u00E9ponse d'\u00E9criture"
    },
    {
      "osm_instance_io_response_time",
      "Temps de r\u00E9ponse"
    },
    {
      "osm_instance_reads",
      "Lectures"
    },
    {
      "osm_instance_writes",
      "Ecritures"
    },
    {
      "osm_instance_io_ps",
      "IOPS"
    },
    {
      "osm_instance_read_throughput",
      "D\u00E9bit de lecture"
    },
    {
      "osm_instance_write_throughput",
      "D\u00E9bit d'\u00E9criture"
    },
    {
      "osm_instance_io_throughput",
      "D\u00E9bit d'E/S"
    },
    {
      "osm_instance_disk_performance",
      "Performances de disque du cluster"
    },
    {
      "osm_instance_response_time",
      "Temps de r\u00E9ponse"
    },
    {
      "osm_instance_reads_ps",
      "Lectures par seconde"
    },
    {
      "osm_instance_writes_ps",
      "Ecritures par seconde"
    },
    {
      "osm_instance_io_per_sec",
      "E/S par seconde"
    },
    {
      "osm_instance_writes_throughput",
      "D\u00E9bit d'\u00E9criture"
    },
    {
      "osm_instance_inst_disk_group_performance",
      "Performances de groupe de disques de l'instance"
    },
    {
      "osm_instance_single_instance_disk_group_performance",
      "Performances de groupe de disques d'une seule instance"
    },
    {
      "osm_instance_disk_group_performance",
      "Performances de groupe de disques du cluster"
    },
    {
      "oracle_database_alertLog",
      "Journal d'alertes"
    },
    {
      "oracle_database_alertLog_timeLine",
      "Horodatage/Num\u00E9ro de ligne"
    },
    {
      "oracle_database_alertLog_genericErrStack",
      "Pile d'erreurs du journal d'alertes"
    },
    {
      "oracle_database_alertLog_archiveHungErrStack",
      "Piles d'erreurs - Processus d'archivage bloqu\u00E9"
    },
    {
      "oracle_database_alertLog_blockCorruptErrStack",
      "Pile d'erreurs - Bloc de donn\u00E9es endommag\u00E9"
    },
    {
      "oracle_database_alertLog_sessTerminateErrStack",
      "Pile d'erreurs - Session interrompue"
    },
    {
      "oracle_database_alertLog_traceFileName",
      "Nom du fichier de trace de la pile d'erreurs du journal d'alertes"
    },
    {
      "oracle_database_alertLog_fileName",
      "Nom du journal d'alertes"
    },
    {
      "oracle_database_alertLogContent",
      "Contenu du journal d'alertes"
    },
    {
      "oracle_database_alertLog_content",
      "Contenu"
    },
    {
      "Response_Status_alertmessage",
      "Echec de la connexion \u00E0 l'instance ASM."
    },
    {
      "Response_Status_alertmessage_clear",
      "CLEARED - Echec de la connexion \u00E0 l'instance ASM."
    },
    {
      "DiskGroup_Usage_alertmessage",
      "Groupe de disques {0} utilis\u00E9 \u00E0 {1} %."
    },
    {
      "DiskGroup_Usage_alertmessage_clear",
      "CLEARED - Groupe de disques {0} utilis\u00E9 \u00E0 {1} %."
    },
    {
      "Disk_IO_alertmessage",
      "Temps de r\u00E9ponse d''E/S du disque %dg_name%.%disk_name% : {0} ms"
    },
    {
      "Disk_IO_alertmessage_clear",
      "CLEARED - Temps de r\u00E9ponse d''E/S du disque %dg_name%.%disk_name% : {0} ms"
    },
    {
      "Disk_ReadWrite_alertmessage",
      "Le disque %dg_name%.%disk_name% contient {0} erreurs de lecture/d''\u00E9criture."
    },
    {
      "Disk_ReadWrite_alertmessage_clear",
      "CLEARED - Le disque %dg_name%.%disk_name% contient {0} erreurs de lecture/d''\u00E9criture."
    },
    {
      "DiskGroup_IO_alertmessage",
      "Temps de r\u00E9ponse d''E/S moyen du groupe de disques {0} : {1} ms"
    },
    {
      "DiskGroup_IO_alertmessage_clear",
      "CLEARED - Temps de r\u00E9ponse d''E/S moyen du groupe de disques {0} : {1} ms"
    },
    {
      "AlertLog_GenericErr_alertmessage",
      "Pile d''erreurs ORA ({0}) connect\u00E9e dans {1}."
    },
    {
      "AlertLog_GenericErr_alertmessage_clear",
      "CLEARED - Pile d''erreurs ORA ({0}) connect\u00E9e dans {1}."
    },
    {
      "AlertLog_HungErr_alertmessage",
      "Processus d'archivage bloqu\u00E9 \u00E0 %initialTimestamp%."
    },
    {
      "AlertLog_HungErr_alertmessage_clear",
      "CLEARED - Processus d'archivage bloqu\u00E9 \u00E0 %initialTimestamp%."
    },
    {
      "AlertLog_BlockErr_alertmessage",
      "Bloc de donn\u00E9es endommag\u00E9 \u00E0 %initialTimestamp%."
    },
    {
      "AlertLog_BlockErr_alertmessage_clear",
      "CLEARED - Bloc de donn\u00E9es endommag\u00E9 \u00E0 %initialTimestamp%."
    },
    {
      "AlertLogSessErr_alertmessage",
      "Session termin\u00E9e \u00E0 %initialTimestamp%."
    },
    {
      "AlertLogSessErr_alertmessage_clear",
      "CLEARED - Session termin\u00E9e \u00E0 %initialTimestamp%."
    }
  };
}
