/*
 * Supplies the German texts for the osm_instance message keys as a ListResourceBundle. The
 * bundle's only state is one static table of key/value pairs keyed by the osm_instanceMsgID
 * constants. getContents hands that table to ListResourceBundle, which turns it into its lookup
 * map on first use. Each key declared in osm_instanceMsgID appears exactly once here, in the same
 * order, so German lookups for these keys are answered by this bundle itself.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _de suffix is how ResourceBundle.getBundle finds this class for a German locale under the
 * base name oracle.sysman.eml.rsc.gen.osm_instanceMsg. Its parent bundle is attached by getBundle,
 * not by extending ListResourceBundle. A key missing here would be searched for in that parent
 * chain, and MissingResourceException is thrown only if no bundle in the chain has it.
 */
public class osm_instanceMsg_de extends ListResourceBundle {

  /**
   * Returns the shared static table rather than building a new one. Each row must be a two-element
   * array holding a String key and a non-null value; otherwise, ListResourceBundle throws when it
   * first loads the table.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Texts carry indexed placeholders such as {0} and {1}, where {0} takes the first argument. They
   * also carry %name% tokens such as %dg_name%.%disk_name% or %initialTimestamp%, which this class
   * leaves as plain text. Each _clear text is its base text prefixed with "GELÖST - ". For
   * example, DiskGroup_Usage_alertmessage with DATA and 92 reads "Plattengruppe DATA ist 92%
   * belegt.", and its clear variant reads "GELÖST - Plattengruppe DATA ist 92% belegt.". The keys
   * osm_instance_io_response_time and osm_instance_response_time both map to "Antwortzeit".
   */
  static final Object[][] contents = {

    { osm_instanceMsgID.EMAGENT_DEFAULT_MESSAGE,  "Der Wert von {0} ist {1}"},
    { osm_instanceMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,  "Der Wert von {0} für {1} ist {2}"},
    {osm_instanceMsgID.oracle_storage_manager,"Automatic Storage Management"},
    {osm_instanceMsgID.oracle_database_OracleHome_iprop,"Pfad von Oracle-Standardverzeichnis"},
    {osm_instanceMsgID.oracle_database_UserName_iprop,"Benutzername"},
    {osm_instanceMsgID.oracle_database_password_iprop,"Kennwort"},
    {osm_instanceMsgID.oracle_database_role_iprop,"Rolle"},
    {osm_instanceMsgID.oracle_database_MachineName_iprop,"Rechnername"},
    {osm_instanceMsgID.oracle_database_Port_iprop,"Port"},
    {osm_instanceMsgID.oracle_database_SID_iprop,"SID"},
    {osm_instanceMsgID.oracle_database_SvcName_iprop,"ASM Service-Name"},
    {osm_instanceMsgID.oracle_database_trace_iprop,"Perl Trace-Ebene"},
   	{osm_instanceMsgID.osm_instance_resp,"Antwort"},
	{osm_instanceMsgID.osm_instance_resp_status,"Status"},
	{osm_instanceMsgID.osm_instance_diskgroup_usage,"Plattengruppenbelegung"},
	{osm_instanceMsgID.osm_instance_dg_name,"Plattengruppenname"},
	{osm_instanceMsgID.osm_instance_total_mb,"Gesamte MB"},
	{osm_instanceMsgID.osm_instance_free_mb,"Freie MB"},
	{osm_instanceMsgID.osm_instance_used_pct,"% belegt"},
	{osm_instanceMsgID.osm_instance_database_diskgroup_usage,"Belegung von Datenbank-Plattengruppe"},
	{osm_instanceMsgID.osm_instance_db_name,"Datenbankname"},	
	{osm_instanceMsgID.osm_instance_inst_disk_performance,"Instance-Platten-Performance"},
	{osm_instanceMsgID.osm_instance_inst_id,"Instance-ID"},
	{osm_instanceMsgID.osm_instance_disk_name,"Plattenname"},
	{osm_instanceMsgID.osm_instance_read_write_errs,"Lese-/Schreibfehler"},
	{osm_instanceMsgID.osm_instance_read_response_time,"Lesezugriff-Antwortzeit"},
	{osm_instanceMsgID.osm_instance_write_response_time,"Schreibzugriff-Antwortzeit"},
	{osm_instanceMsgID.osm_instance_io_response_time,"Antwortzeit"},
	{osm_instanceMsgID.osm_instance_reads,"Lesezugriffe"},
	{osm_instanceMsgID.osm_instance_writes,"Schreibzugriffe"},
	{osm_instanceMsgID.osm_instance_io_ps,"IOPS"},
	{osm_instanceMsgID.osm_instance_read_throughput,"Lesezugriff-Durchsatz"},
	{osm_instanceMsgID.osm_instance_write_throughput,"Schreibzugriff-Durchsatz"},
	{osm_instanceMsgID.osm_instance_io_throughput,"E/A-Durchsatz"},
	{osm_instanceMsgID.osm_instance_disk_performance,"Cluster-Platten-Performance"},
	{osm_instanceMsgID.osm_instance_response_time,"Antwortzeit"},
	{osm_instanceMsgID.osm_instance_reads_ps,"Lesezugriffe pro Sekunde"},
	{osm_instanceMsgID.osm_instance_writes_ps,"Schreibzugriffe pro Sekunde"},
	{osm_instanceMsgID.osm_instance_io_per_sec,"E/A pro Sekunde"},
	{osm_instanceMsgID.osm_instance_writes_throughput,"Schreibzugriff-Durchsatz"},
	{osm_instanceMsgID.osm_instance_inst_disk_group_performance,"Instance-Plattengruppen-Performance"},
	{osm_instanceMsgID.osm_instance_single_instance_disk_group_performance,"Single Instance-Plattengruppen-Performance"},
	{osm_instanceMsgID.osm_instance_disk_group_performance,"Cluster-Plattengruppen-Performance"},
	{osm_instanceMsgID.oracle_database_alertLog,"Alert Log"},
	{osm_instanceMsgID.oracle_database_alertLog_timeLine,"Zeitstempel/Zeilennummer"},
	{osm_instanceMsgID.oracle_database_alertLog_genericErrStack,"Fehler-Stack von Alert Log"},
	{osm_instanceMsgID.oracle_database_alertLog_archiveHungErrStack,"Fehler-Stack bei blockiertem Archiver-Prozess"},
	{osm_instanceMsgID.oracle_database_alertLog_blockCorruptErrStack,"Fehler-Stack wegen beschädigtem Datenblock"},
	{osm_instanceMsgID.oracle_database_alertLog_sessTerminateErrStack,"Fehler-Stack wegen beendeter Session"},
	{osm_instanceMsgID.oracle_database_alertLog_traceFileName,"Trace-Dateiname von Fehler-Stack von Alert Log"},
	{osm_instanceMsgID.oracle_database_alertLog_fileName,"Alert Log-Name"},
	{osm_instanceMsgID.oracle_database_alertLogContent,"Inhalt von Alert Log"},
	{osm_instanceMsgID.oracle_database_alertLog_content,"Inhalt"},
	{osm_instanceMsgID.Response_Status_alertmessage,"Anmeldung bei ASM Instance nicht erfolgreich."},
	{osm_instanceMsgID.Response_Status_alertmessage_clear,"GELÖST - Anmeldung bei ASM Instance nicht erfolgreich."},
	{osm_instanceMsgID.DiskGroup_Usage_alertmessage,"Plattengruppe {0} ist {1}% belegt."},
	{osm_instanceMsgID.DiskGroup_Usage_alertmessage_clear,"GELÖST - Plattengruppe {0} ist {1}% belegt."},
	{osm_instanceMsgID.Disk_IO_alertmessage,"Platten %dg_name%.%disk_name% E/A-Antwortzeit beträgt {0} ms"},
	{osm_instanceMsgID.Disk_IO_alertmessage_clear,"GELÖST - Platten %dg_name%.%disk_name% E/A-Antwortzeit beträgt {0} ms"},
	{osm_instanceMsgID.Disk_ReadWrite_alertmessage,"Platte %dg_name%.%disk_name% hat {0} Lese-/Schreibfehler."},
	{osm_instanceMsgID.Disk_ReadWrite_alertmessage_clear,"GELÖST - Platte %dg_name%.%disk_name% hat {0} Lese-/Schreibfehler."},
	{osm_instanceMsgID.DiskGroup_IO_alertmessage,"Plattengruppe {0} Durchschnittliche E/A-Antwortzeit beträgt {1} ms"},
	{osm_instanceMsgID.DiskGroup_IO_alertmessage_clear,"GELÖST - Plattengruppe {0} Durchschnittliche E/A-Antwortzeit beträgt {1} ms"},
	{osm_instanceMsgID.AlertLog_GenericErr_alertmessage,"ORA-Fehler-Stack ({0}) protokolliert in {1}."},
	{osm_instanceMsgID.AlertLog_GenericErr_alertmessage_clear,"GELÖST - ORA-Fehler-Stack ({0}) protokolliert in {1}."},
	{osm_instanceMsgID.AlertLog_HungErr_alertmessage,"Archiver-Prozess blockiert um %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_HungErr_alertmessage_clear,"GELÖST - Archiver-Prozess blockiert um %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_BlockErr_alertmessage,"Ein Datenblock wurde beschädigt um %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_BlockErr_alertmessage_clear,"GELÖST - Ein Datenblock wurde beschädigt um %initialTimestamp%."},
	{osm_instanceMsgID.AlertLogSessErr_alertmessage,"Eine Session wurde beendet um %initialTimestamp%."},
	{osm_instanceMsgID.AlertLogSessErr_alertmessage_clear,"GELÖST - Eine Session wurde beendet um %initialTimestamp%."}
	};

}
