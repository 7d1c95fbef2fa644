/*
 * Supplies the Italian display strings for ASM instance monitoring as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for an Italian locale under the osm_instanceMsg base name. The
 * contents table pairs each lookup key with its text, covering target properties, disk and disk
 * group metric labels, alert-log labels and alert messages. Each alert message key has a _clear
 * twin that repeats the message with CANCELLATO - in front. Accented letters are written as
 * backslash-u escapes, which the compiler turns into the real characters, so the source encoding
 * does not change the stored text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * This class defines the ASM Instance service resource bundle
 */
public class osm_instanceMsg_it extends ListResourceBundle
{
  /**
   * Returns the contents of this resource bundle.
   *
   * @return the contents of this resource bundle
   */

  public Object[][] getContents()
  {
    // Returns the static contents array directly, not a copy. ListResourceBundle calls this the
    // first time a key is looked up and builds its own lookup table from the pairs. A null key or
    // value there throws NullPointerException, and a duplicated key keeps the later row's text.
    // Keys absent from the array fall through to the parent bundle. Under java.text.MessageFormat,
    // {n} placeholders take the caller's arguments and %disk_name%-style tokens stay literal. For
    // example, DiskGroup_IO_alertmessage formatted with DATA and 12 gives Il tempo medio di
    // risposta di I/O sul gruppo di dischi DATA è di 12 ms.
    return contents;
  }

  /**
   * The contents of this resource bundle.
   */
  final static Object[][] contents =
  {
    {
      "EMAGENT_DEFAULT_MESSAGE",
      "Il valore di {0} \u00E8 {1}"
    },
    {
      "EMAGENT_DEFAULT_MESSAGE_WITH_KEY",
      "Il valore di {0} per {1} \u00E8 {2}"
    },
    {
      "oracle_storage_manager",
      "Automatic Storage Management"
    },
    {
      "oracle_database_OracleHome_iprop",
      "Percorso della Oracle home"
    },
    {
      "oracle_database_UserName_iprop",
      "Nome utente"
    },
    {
      "oracle_database_password_iprop",
      "Password"
    },
    {
      "oracle_database_role_iprop",
      "Ruolo"
    },
    {
      "oracle_database_MachineName_iprop",
      "Nome del computer"
    },
    {
      "oracle_database_Port_iprop",
      "Porta"
    },
    {
      "oracle_database_SID_iprop",
      "SID"
    },
    {
      "oracle_database_SvcName_iprop",
      "Nome di servizio ASM"
    },
    {
      "oracle_database_trace_iprop",
      "Livello di trace Perl"
    },
    {
      "osm_instance_resp",
      "Risposta"
    },
    {
      "osm_instance_resp_status",
      "Stato"
    },
    {
      "osm_instance_diskgroup_usage",
      "Uso gruppo di dischi"
    },
    {
      "osm_instance_dg_name",
      "Nome gruppo di dischi"
    },
    {
      "osm_instance_total_mb",
      "MB totali"
    },
    {
      "osm_instance_free_mb",
      "MB liberi"
    },
    {
      "osm_instance_used_pct",
      "Percentuale spazio utilizzato"
    },
    {
      "osm_instance_database_diskgroup_usage",
      "Uso gruppo di dischi del database"
    },
    {
      "osm_instance_db_name",
      "Nome del database"
    },
    {
      "osm_instance_inst_disk_performance",
      "Prestazioni disco istanza"
    },
    {
      "osm_instance_inst_id",
      "ID istanza"
    },
    {
      "osm_instance_disk_name",
      "Nome disco"
    },
    {
      "osm_instance_read_write_errs",
      "Errori di lettura/scrittura"
    },
    {
      "osm_instance_read_response_time",
      "Tempo di risposta di lettura"
    },
    {
      "osm_instance_write_response_time",
      "Tempo di risposta di scrittura"
    },
    {
      "osm_instance_io_response_time",
      "Tempo di risposta"
    },
    {
      "osm_instance_reads",
      "Letture"
    },
    {
      "osm_instance_writes",
      "Scritture"
    },
    {
      "osm_instance_io_ps",
      "IOPS"
    },
    {
      "osm_instance_read_throughput",
      "Throughput di lettura"
    },
    {
      "osm_instance_write_throughput",
      "Throughput di scrittura"
    },
    {
      "osm_instance_io_throughput",
      "Throughput di I/O"
    },
    {
      "osm_instance_disk_performance",
      "Prestazioni dischi in cluster"
    },
    {
      "osm_instance_response_time",
      "Tempo di risposta"
    },
    {
      "osm_instance_reads_ps",
      "Letture al secondo"
    },
    {
      "osm_instance_writes_ps",
      "Scritture al secondo"
    },
    {
      "osm_instance_io_per_sec",
      "I/O al secondo"
    },
    {
      "osm_instance_writes_throughput",
      "Throughput di scrittura"
    },
    {
      "osm_instance_inst_disk_group_performance",
      "Prestazioni gruppo di dischi istanza"
    },
    {
      "osm_instance_single_instance_disk_group_performance",
      "Prestazioni gruppo di dischi istanza singola"
    },
    {
      "osm_instance_disk_group_performance",
      "Prestazioni gruppo di dischi in cluster"
    },
    {
      "oracle_database_alertLog",
      "Alert log"
    },
    {
      "oracle_database_alertLog_timeLine",
      "Indicatore orario/Numero di riga"
    },
    {
      "oracle_database_alertLog_genericErrStack",
      "Stack errori dell'alert log"
    },
    {
      "oracle_database_alertLog_archiveHungErrStack",
      "Stack errori - Archiver sospeso"
    },
    {
      "oracle_database_alertLog_blockCorruptErrStack",
      "Stack errori - Blocco dati danneggiato"
    },
    {
      "oracle_database_alertLog_sessTerminateErrStack",
      "Stack errori - Sessione terminata"
    },
    {
      "oracle_database_alertLog_traceFileName",
      "Stack errori dell'alert log - Nome file di trace"
    },
    {
      "oracle_database_alertLog_fileName",
      "Nome alert log"
    },
    {
      "oracle_database_alertLogContent",
      "Contenuto alert log"
    },
    {
      "oracle_database_alertLog_content",
      "Contenuto"
    },
    {
      "Response_Status_alertmessage",
      "Connessione all'istanza ASM non riuscita."
    },
    {
      "Response_Status_alertmessage_clear",
      "CANCELLATO - Connessione all'istanza ASM non riuscita."
    },
    {
      "DiskGroup_Usage_alertmessage",
      "La percentuale di utilizzo del gruppo di dischi {0} \u00E8 di {1}%."
    },
    {
      "DiskGroup_Usage_alertmessage_clear",
      "CANCELLATO - La percentuale di utilizzo del gruppo di dischi {0} \u00E8 di {1}%."
    },
    {
      "Disk_IO_alertmessage",
      "Il tempo di risposta di I/O sul disco %dg_name%.%disk_name% \u00E8 di {0} ms"
    },
    {
      "Disk_IO_alertmessage_clear",
      "CANCELLATO - Il tempo di risposta di I/O sul disco %dg_name%.%disk_name% \u00E8 di {0} ms"
    },
    {
      "Disk_ReadWrite_alertmessage",
      "Il disco %dg_name%.%disk_name% ha {0} errori di lettura/scrittura."
    },
    {
      "Disk_ReadWrite_alertmessage_clear",
      "CANCELLATO - Il disco %dg_name%.%disk_name% ha {0} errori di lettura/scrittura."
    },
    {
      "DiskGroup_IO_alertmessage",
      "Il tempo medio di risposta di I/O sul gruppo di dischi {0} \u00E8 di {1} ms"
    },
    {
      "DiskGroup_IO_alertmessage_clear",
      "CANCELLATO - Il tempo medio di risposta di I/O sul gruppo di dischi {0} \u00E8 di {1} ms"
    },
    {
      "AlertLog_GenericErr_alertmessage",
      "Stack degli errori ORA- ({0}) inseriti in {1}."
    },
    {
      "AlertLog_GenericErr_alertmessage_clear",
      "CANCELLATO - Stack degli errori ORA- ({0}) inseriti in {1}."
    },
    {
      "AlertLog_HungErr_alertmessage",
      "Archiver sospeso alle %initialTimestamp%."
    },
    {
      "AlertLog_HungErr_alertmessage_clear",
      "CANCELLATO - Archiver sospeso alle %initialTimestamp%."
    },
    {
      "AlertLog_BlockErr_alertmessage",
      "Un blocco di dati \u00E8 stato danneggiato alle %initialTimestamp%."
    },
    {
      "AlertLog_BlockErr_alertmessage_clear",
      "CANCELLATO - Un blocco di dati \u00E8 stato danneggiato alle %initialTimestamp%."
    },
    {
      "AlertLogSessErr_alertmessage",
      "Una sessione \u00E8 stata interrotta alle %initialTimestamp%."
    },
    {
      "AlertLogSessErr_alertmessage_clear",
      "CANCELLATO - Una sessione \u00E8 stata interrotta alle %initialTimestamp%."
    }
  };
}
