/*
 * Holds the Spanish texts for the listener message keys in ListResourceBundle form. A lookup with
 * a Spanish locale reaches this class through getBundle, which builds it and reads its rows via
 * getContents. The lookup then returns the text paired with the requested oracle_listenerMsgID
 * key. Texts containing numbered braces are patterns to be filled with caller arguments.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Only the rows in contents are answered here; any other key is passed on to the parent bundle.
 */
public class oracle_listenerMsg_es extends ListResourceBundle
{
  /**
   * getBundle needs this public no-argument constructor to create the bundle by reflection.
   */
  public oracle_listenerMsg_es()
  {
  }

  /**
   * Hands back the single static table that every instance shares.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every value is a String keyed by a constant from oracle_listenerMsgID, one row per key in the
   * key class's order. EMAGENT_DEFAULT_MESSAGE_WITH_KEY takes three arguments in index order: with
   * Estado, L1 and 3 it reads El valor de Estado para L1 es 3. The alerts and their LIMPIADO
   * variants take a single {0}. Their accented letters are Unicode escapes so the file stays
   * ASCII.
   */
  static final Object[][] contents =
  {
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE,
      "El valor de {0} es {1}"
    } ,
    {
      oracle_listenerMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "El valor de {0} para {1} es {2}"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_name,
      "Listener"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Machine_iprop,
      "Nombre de la M\u00E1quina"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_Port_iprop,
      "N\u00FAmero de Puerto"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_ListenerOraDir_iprop,
      "directorio listener.ora"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_LsnrName_iprop,
      "Nombre del Listener"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_OracleHome_iprop,
      "Directorio Ra\u00EDz de Oracle"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp,
      "Respuesta"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing,
      "Tiempo de Respuesta (mseg)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_tnsPing_short,
      "Sondeo TNS (ms)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_resp_Status,
      "Estado"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load,
      "Carga"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn,
      "Conexiones Establecidas (por minuto)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_estConn_short,
      "Conexiones Realizadas/min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns,
      "Conexiones Rechazadas (por minuto)"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_load_refConns_short,
      "Conexiones Rechazadas/min"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status,
      "Estado General"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_tnsAddress,
      "Direcci\u00F3n TNS"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_alias,
      "Alias"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_version,
      "Versi\u00F3n"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_startDate,
      "Fecha de Inicio"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_uptime,
      "Tiempo de Actividad"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_traceLevel,
      "Nivel de Rastreo"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_security,
      "Seguridad"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_snmp,
      "Estado SNMP"
    } ,
    {
      oracle_listenerMsgID.oracle_listener_general_status_sidList,
      "Lista de SID"
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage,
      "El listener est\u00E1 ca\u00EDdo: {0}."
    } ,
    {
      oracle_listenerMsgID.Response_Status_alertmessage_clear,
      "LIMPIADO: El listener est\u00E1 ca\u00EDdo: {0}."
    } ,

    {
      oracle_listenerMsgID.Response_tnsping_alertmessage,
      "La respuesta del listener a un sondeo TNS es {0} mseg"
    } ,
    {
      oracle_listenerMsgID.Response_tnsping_alertmessage_clear,
      "LIMPIADO: La respuesta del listener a un sondeo TNS es {0} mseg"
    }
  };

}
