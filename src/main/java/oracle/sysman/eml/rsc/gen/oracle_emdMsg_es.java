/*
 * Provides the Spanish texts for the keys defined in oracle_emdMsgID, and ResourceBundle.getBundle
 * selects it for locales whose language is Spanish. Lookups check this table first and then fall
 * back to the unsuffixed base bundle, so a key left out here still resolves to English text rather
 * than failing. The placeholders appear in the same numbered positions as in the base patterns, so
 * one argument array serves every language.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The class name must remain the base name followed by _es, because getBundle finds locale classes
 * only by that naming rule.
 */
public class oracle_emdMsg_es extends ListResourceBundle {
  /**
   * ListResourceBundle reads this once when it builds its key map, and each call returns the same
   * static array.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each pair maps one key constant to its Spanish value, and a null in either slot makes bundle
   * loading fail with NullPointerException. Accented characters such as á, é, í and ó are written
   * directly in the literals, so the compiler's source encoding must match the file. The
   * _cond_clear patterns prefix LIMPIADO: to the _cond text. For example, formatting
   * emd_hostinfo_szp_cond_clear with 70 gives "LIMPIADO: El uso de la memoria residente del agente
   * es 70%".
   */
  static final Object[][] contents =
  {

    {oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE,"El valor de {0} es {1}" },
    {oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,"El valor de {0} para {1} es {2}"},

    {oracle_emdMsgID.oracle_emd_name,"Agente"},
    {oracle_emdMsgID.emd_resp,"Respuesta"},
    {oracle_emdMsgID.emd_resp_stat,"Estado"},
    {oracle_emdMsgID.emd_resp_stat_short,"Estado"},
    {oracle_emdMsgID.emd_ulimit,"Información de Límite de Usuarios"},
    {oracle_emdMsgID.emd_ulimit_time,"Hora (segundos)"},
    {oracle_emdMsgID.emd_ulimit_file,"Archivo (bloques)"},
    {oracle_emdMsgID.emd_ulimit_data,"Datos (KB)"},
    {oracle_emdMsgID.emd_ulimit_stack,"Pila (KB)"},
    {oracle_emdMsgID.emd_ulimit_coredump,"Volcado de Memoria (bloques)"},
    {oracle_emdMsgID.emd_ulimit_nofiles,"Sin Archivos (descriptores)"},
    {oracle_emdMsgID.emd_ulimit_vmemory,"Memoria Virtual (KB)"},
    {oracle_emdMsgID.emd_hostinfo,"Estadísticas de Proceso de Agente"},
    {oracle_emdMsgID.emd_hostinfo_pid,"Identificador de Proceso"},
    {oracle_emdMsgID.emd_hostinfo_pid_short,"Identificador de Proceso"},
    {oracle_emdMsgID.emd_hostinfo_cpu,"Uso de CPU (%)"},
    {oracle_emdMsgID.emd_hostinfo_cpu_short,"Porcentaje de Uso de CPU"},
    {oracle_emdMsgID.emd_hostinfo_vsz,"Uso de Memoria Virtual (KB)"},
    {oracle_emdMsgID.emd_hostinfo_vsz_short,"Memoria Virtual (KB)"},
    {oracle_emdMsgID.emd_hostinfo_asz,"Uso de Memoria Residente (KB)"},
    {oracle_emdMsgID.emd_hostinfo_asz_short,"Memoria Residente"},
    {oracle_emdMsgID.emd_hostinfo_szp,"Uso de Memoria Residente (%)"},
    {oracle_emdMsgID.emd_hostinfo_szp_short,"Porcentaje de Memoria Residente"},
    {oracle_emdMsgID.emd_hostinfo_regf,"Número de Archivos Abiertos"},
    {oracle_emdMsgID.emd_hostinfo_regf_short,"Archivos Abiertos"},
    {oracle_emdMsgID.emd_hostinfo_numt,"Número de Threads Creados"},
    {oracle_emdMsgID.emd_hostinfo_numt_short,"Número de Threads"},
    {oracle_emdMsgID.emd_hostinfo_uptime,"Tiempo de Actividad [[dd-]hh]:mm:ss"},
    {oracle_emdMsgID.emd_hostinfo_uptime_short,"Tiempo de Actividad"},
    {oracle_emdMsgID.emd_hostinfo_vszg,"Crecimiento de Uso de Memoria Virtual (%)"},
    {oracle_emdMsgID.emd_hostinfo_vszg_short,"Crecimiento de VM (%)"},
    {oracle_emdMsgID.emd_id,"Identificación del Usuario"},
    {oracle_emdMsgID.emd_username,"Nombre de Usuario"},
    {oracle_emdMsgID.emd_groupname,"Nombre del Grupo"},
    {oracle_emdMsgID.emd_groups,"Otros Grupos"},
    {oracle_emdMsgID.emd_location,"Ubicación"},
    {oracle_emdMsgID.emd_uploadstats,"Estadísticas de Carga"},
    {oracle_emdMsgID.emd_upoloadstats_ftu,"Número de Archivos a Cargar"},
    {oracle_emdMsgID.emd_uploadstats_stu,"Tamaño de Archivos a Cargar (MB)"},
    {oracle_emdMsgID.emd_uploadstats_ut,"Última Carga Correcta"},
    {oracle_emdMsgID.emd_uploadstats_ur,"Ratio de Carga (KB/seg)"},
    {oracle_emdMsgID.emd_hostinfo_vszg_cond,"El crecimiento de la memoria virtual del agente es {0}%"},
    {oracle_emdMsgID.emd_hostinfo_vszg_cond_clear,"LIMPIADO: El crecimiento de la memoria virtual del agente es {0}%"},
    {oracle_emdMsgID.emd_hostinfo_cpu_cond,"El consumo de CPU del agente es {0}%"},
    {oracle_emdMsgID.emd_hostinfo_cpu_cond_clear,"LIMPIADO: El consumo de CPU del agente es {0}%"},
    {oracle_emdMsgID.emd_hostinfo_regf_cond,"El número de archivos abiertos por el agente es {0}"},
    {oracle_emdMsgID.emd_hostinfo_regf_cond_clear,"LIMPIADO: El número de archivos abiertos por el agente es {0}"},
    {oracle_emdMsgID.emd_hostinfo_sza_cond,"El uso de la memoria residente del agente en KB es {0}"},
    {oracle_emdMsgID.emd_hostinfo_sza_cond_clear,"LIMPIADO: El uso de la memoria residente del agente en KB es {0}"},
    {oracle_emdMsgID.emd_hostinfo_szp_cond,"El uso de la memoria residente del agente es {0}%"},
    {oracle_emdMsgID.emd_hostinfo_szp_cond_clear,"LIMPIADO: El uso de la memoria residente del agente es {0}%"}
  };

 
}
