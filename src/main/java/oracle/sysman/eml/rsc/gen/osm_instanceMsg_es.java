/*
 * Provides the Spanish texts for the same osm_instance message keys, again as a ListResourceBundle
 * whose only state is one static key/value table. ListResourceBundle reads the table through
 * getContents and answers lookups by the osm_instanceMsgID constants. The rows follow the order of
 * the constants and cover each key once, matching the German bundle entry for entry. Both locales
 * therefore expose the same set of keys and differ only in text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _es suffix lets ResourceBundle.getBundle pick this class for a Spanish locale under the base
 * name oracle.sysman.eml.rsc.gen.osm_instanceMsg. If a key is added to osm_instanceMsgID without a
 * row here, Spanish lookups fall through to the parent chain that getBundle attaches. They fail
 * with MissingResourceException only when no bundle in that chain holds the key.
 */
public class osm_instanceMsg_es extends ListResourceBundle {

  /**
   * Hands the same static array to ListResourceBundle on every call. ListResourceBundle copies the
   * pairs into its own map the first time a key is requested, so the table is read once per bundle
   * instance. A null key or value, or a non-String key, makes that load throw.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Uses the same placeholder scheme as the German bundle: {0} and {1} take arguments by index,
   * while %dg_name%, %disk_name% and %initialTimestamp% are plain text to this class. Each _clear
   * text prefixes its base text with "LIMPIADO: ". For example, DiskGroup_IO_alertmessage with
   * DATA and 15 gives "El tiempo medio de respuesta de E/S del grupo de discos DATA es 15 ms". In
   * the usage message, {0} is the group and {1} the percentage, so DATA and 92 read "El grupo de
   * discos DATA se ha utilizado un 92%.".
   */
  static final Object[][] contents = {

    { osm_instanceMsgID.EMAGENT_DEFAULT_MESSAGE,  "El valor de {0} es {1}"},
    { osm_instanceMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,  "El valor de {0} para {1} es {2}"},
    {osm_instanceMsgID.oracle_storage_manager,"Gestión Automática de Almacenamiento"},
    {osm_instanceMsgID.oracle_database_OracleHome_iprop,"Ruta de Acceso del Directorio Raíz de Oracle"},
    {osm_instanceMsgID.oracle_database_UserName_iprop,"Usuario"},
    {osm_instanceMsgID.oracle_database_password_iprop,"Contraseña"},
    {osm_instanceMsgID.oracle_database_role_iprop,"Rol"},
    {osm_instanceMsgID.oracle_database_MachineName_iprop,"Nombre de la Máquina"},
    {osm_instanceMsgID.oracle_database_Port_iprop,"Puerto"},
    {osm_instanceMsgID.oracle_database_SID_iprop,"SID"},
    {osm_instanceMsgID.oracle_database_SvcName_iprop,"Nombre de Servicio de ASM"},
    {osm_instanceMsgID.oracle_database_trace_iprop,"Nivel de Rastreo de Perl"},
   	{osm_instanceMsgID.osm_instance_resp,"Respuesta"},
	{osm_instanceMsgID.osm_instance_resp_status,"Estado"},
	{osm_instanceMsgID.osm_instance_diskgroup_usage,"Uso de Grupo de Discos"},
	{osm_instanceMsgID.osm_instance_dg_name,"Nombre del Grupo de Discos"},
	{osm_instanceMsgID.osm_instance_total_mb,"Total de MB"},
	{osm_instanceMsgID.osm_instance_free_mb,"MB Libres"},
	{osm_instanceMsgID.osm_instance_used_pct,"Usado %"},
	{osm_instanceMsgID.osm_instance_database_diskgroup_usage,"Uso de Grupo de Discos de Base de Datos"},
	{osm_instanceMsgID.osm_instance_db_name,"Nombre de Base de Datos"},	
	{osm_instanceMsgID.osm_instance_inst_disk_performance,"Rendimiento de Disco de Instancia"},
	{osm_instanceMsgID.osm_instance_inst_id,"Identificador de Instancia"},
	{osm_instanceMsgID.osm_instance_disk_name,"Nombre del Disco"},
	{osm_instanceMsgID.osm_instance_read_write_errs,"Errores de Lectura/Escritura"},
	{osm_instanceMsgID.osm_instance_read_response_time,"Tiempo de Respuesta de Lectura"},
	{osm_instanceMsgID.osm_instance_write_response_time,"Tiempo de Respuesta de Escritura"},
	{osm_instanceMsgID.osm_instance_io_response_time,"Tiempo de Respuesta"},
	{osm_instanceMsgID.osm_instance_reads,"Lecturas"},
	{osm_instanceMsgID.osm_instance_writes,"Escrituras"},
	{osm_instanceMsgID.osm_instance_io_ps,"IOPS"},
	{osm_instanceMsgID.osm_instance_read_throughput,"Rendimiento Global de Lectura"},
	{osm_instanceMsgID.osm_instance_write_throughput,"Rendimiento Global de Escritura"},
	{osm_instanceMsgID.osm_instance_io_throughput,"Rendimiento Global de E/S"},
	{osm_instanceMsgID.osm_instance_disk_performance,"Rendimiento de Disco de Agrupamiento"},
	{osm_instanceMsgID.osm_instance_response_time,"Tiempo de Respuesta"},
	{osm_instanceMsgID.osm_instance_reads_ps,"Lecturas por Segundo"},
	{osm_instanceMsgID.osm_instance_writes_ps,"Escrituras por Segundo"},
	{osm_instanceMsgID.osm_instance_io_per_sec,"E/S por Segundo"},
	{osm_instanceMsgID.osm_instance_writes_throughput,"Rendimiento Global de Escritura"},
	{osm_instanceMsgID.osm_instance_inst_disk_group_performance,"Rendimiento de Grupo de Discos de Instancia"},
	{osm_instanceMsgID.osm_instance_single_instance_disk_group_performance,"Rendimiento de Grupo de Discos de Instancia Única"},
	{osm_instanceMsgID.osm_instance_disk_group_performance,"Rendimiento de Grupo de Discos de Agrupamiento"},
	{osm_instanceMsgID.oracle_database_alertLog,"Log de Alertas"},
	{osm_instanceMsgID.oracle_database_alertLog_timeLine,"Registro de Hora/Número de Línea"},
	{osm_instanceMsgID.oracle_database_alertLog_genericErrStack,"Pila de Errores de Log de Alertas"},
	{osm_instanceMsgID.oracle_database_alertLog_archiveHungErrStack,"Pila de Errores de Proceso de Archivado"},
	{osm_instanceMsgID.oracle_database_alertLog_blockCorruptErrStack,"Pila de Errores de Corrupción de Bloque de Datos"},
	{osm_instanceMsgID.oracle_database_alertLog_sessTerminateErrStack,"Pila de Errores de Sesión Terminada"},
	{osm_instanceMsgID.oracle_database_alertLog_traceFileName,"Nombre de Archivo de Rastreo de Pila de Errores de Log de Alertas"},
	{osm_instanceMsgID.oracle_database_alertLog_fileName,"Nombre del Log de Alertas"},
	{osm_instanceMsgID.oracle_database_alertLogContent,"Contenido del Log de Alertas"},
	{osm_instanceMsgID.oracle_database_alertLog_content,"Contenido"},
	{osm_instanceMsgID.Response_Status_alertmessage,"Fallo al conectar a la instancia de ASM."},
	{osm_instanceMsgID.Response_Status_alertmessage_clear,"LIMPIADO: Fallo al conectar a la instancia de ASM."},
	{osm_instanceMsgID.DiskGroup_Usage_alertmessage,"El grupo de discos {0} se ha utilizado un {1}%."},
	{osm_instanceMsgID.DiskGroup_Usage_alertmessage_clear,"LIMPIADO: El grupo de discos {0} se ha utilizado un {1}%."},
	{osm_instanceMsgID.Disk_IO_alertmessage,"El tiempo de respuesta de E/S del disco %dg_name%.%disk_name% es {0} ms"},
	{osm_instanceMsgID.Disk_IO_alertmessage_clear,"LIMPIADO: El tiempo de respuesta de E/S del disco %dg_name%.%disk_name% es {0} ms"},
	{osm_instanceMsgID.Disk_ReadWrite_alertmessage,"El disco %dg_name%.%disk_name% tiene {0} errores de lectura/escritura."},
	{osm_instanceMsgID.Disk_ReadWrite_alertmessage_clear,"LIMPIADO: El disco %dg_name%.%disk_name% tiene {0} errores de lectura/escritura."},
	{osm_instanceMsgID.DiskGroup_IO_alertmessage,"El tiempo medio de respuesta de E/S del grupo de discos {0} es {1} ms"},
	{osm_instanceMsgID.DiskGroup_IO_alertmessage_clear,"LIMPIADO: El tiempo medio de respuesta de E/S del grupo de discos {0} es {1} ms"},
	{osm_instanceMsgID.AlertLog_GenericErr_alertmessage,"La pila de errores ORA ({0}) está registrada en {1}."},
	{osm_instanceMsgID.AlertLog_GenericErr_alertmessage_clear,"LIMPIADO: La pila de errores ORA ({0}) está registrada en {1}."},
	{osm_instanceMsgID.AlertLog_HungErr_alertmessage,"El proceso de archivado se ha bloqueado a las %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_HungErr_alertmessage_clear,"LIMPIADO: El proceso de archivado se ha bloqueado a las %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_BlockErr_alertmessage,"Se ha corrompido un bloque de datos a las %initialTimestamp%."},
	{osm_instanceMsgID.AlertLog_BlockErr_alertmessage_clear,"LIMPIADO: Se ha corrompido un bloque de datos a las %initialTimestamp%."},
	{osm_instanceMsgID.AlertLogSessErr_alertmessage,"Se ha terminado una sesión a las %initialTimestamp%."},
	{osm_instanceMsgID.AlertLogSessErr_alertmessage_clear,"LIMPIADO: Se ha terminado una sesión a las %initialTimestamp%."}
    };

}
