/*
 * Supplies Spanish texts for the database message keys as a ListResourceBundle that
 * ResourceBundle.getBundle matches to Spanish locales by its _es suffix. Every key the ID
 * constants define has a row here, so no lookup for those keys falls through to a parent bundle.
 * Texts with placeholders are patterns: key "3000" with arguments USERS and 85% gives "El
 * tablespace USERS está un 85% lleno", and "3501" to "3503" take a third argument for the file,
 * service or event class.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly; two different keys, CREDS_HOST_USER and
 * CREDS_DATABASE_HOSTTYPE_USERNAME, carry the same text here, and each is looked up on its own.
 */
public class oracle_database_ExtMsg_es extends ListResourceBundle {
    /**
     * Hands out the static table itself; ListResourceBundle copies its rows into a lookup map
     * once, so later lookups on the same bundle do not call this again.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Every accented letter and the n-tilde is written as a Unicode escape, so the strings come
     * out the same whatever encoding the source is compiled with; the escaped double quotes around
     * {0} are ordinary characters in the text.
     */
    static final Object[][] contents = {
    { "CREDS_DATABASE_USERNAME", "CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD", "CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE", "CREDS_DATABASE_ROLE" },
    { "CREDS_DATABASE_HOSTTYPE_USERNAME", "Usuario de Host" },
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD", "Contrase\u00F1a de Host" },
    { "CREDS_DATABASE_DBCREDS", "CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS", "CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER", "Usuario Normal" },
    { "CREDS_NORMAL_PASSWORD", "Contrase\u00F1a Normal" },
    { "CREDS_NORMAL_ROLE", "Rol Normal" },
    { "CREDS_SYSDBA_USER", "Usuario SYSDBA" },
    { "CREDS_SYSDBA_PASSWORD", "Contrase\u00F1a SYSDBA" },
    { "CREDS_SYSDBA_ROLE", "Rol SYSDBA" },
    { "CREDS_DATABASE_NORMAL", "CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA", "CREDS_DATABASE_SYSDBA" },
    { "CREDS_HOST_USER", "Usuario de Host" },
    { "CREDS_HOST_PASSWORD", "Contrase\u00F1a de Host" },
    { "CREDS_HOST", "Credenciales de Host" },
    { "3000", "El tablespace {0} est\u00E1 un {1} lleno" },
    { "3001", "Agregue espacio al tablespace" },
    { "3500","Las m\u00E9tricas \"{0}\" est\u00E1n en {1}" },
    { "3501","Las m\u00E9tricas \"{0}\" est\u00E1n en {1} para el archivo \"{2}\"" },
    { "3502","Las m\u00E9tricas \"{0}\" est\u00E1n en {1} para el servicio \"{2}\"" },
    { "3503","Las m\u00E9tricas \"{0}\" est\u00E1n en {1} para la clase de evento \"{2}\"" },
    { "3504","Ejecute ADDM para obtener m\u00E1s an\u00E1lisis de rendimiento sobre el sistema." },
    { "3505","La sesi\u00F3n {0} est\u00E1 bloqueando {1} sesiones" },
    { "3506","El umbral se ha actualizado en las m\u00E9tricas \"{0}\" para la instancia \"{1}\"" },
    { "3507","Compruebe la vista DBA_THRESHOLDS para verificar el resultado" },
    { "3508", "El umbral se ha actualizado en la m\u00E9trica \"Uso de Espacio de Tablespace\"" },
    { "CLUSTER_DATABASE_INSTANCE", "Instancia de Base de Datos de Cluster" },
    { "instance_throughput_tabscanall_ps", "Total de Exploraciones de Tabla - pre10g (por segundo)" },
    { "instance_throughput_tabscanall_pt", "Total de Exploraciones de Tabla - pre10g (por transacci\u00F3n)" },
    { "instance_throughput_tabscansall_ps", "Total de Exploraciones de Tabla (por segundo)" },
    { "instance_throughput_tabscansall_pt", "Total de Exploraciones de Tabla (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd25_pt", "Ejecuci\u00F3n Paralela Reducida en un 25% o m\u00E1s (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "Reducci\u00F3n de PX >=25% (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd50_pt", "Ejecuci\u00F3n Paralela Reducida en un 50% o m\u00E1s (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "Reducci\u00F3n de PX >=50% (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd75_pt", "Ejecuci\u00F3n Paralela Reducida en un 75% o m\u00E1s (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "Reducci\u00F3n de PX >=75% (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd99_ps", "Ejecuci\u00F3n Paralela Reducida (por segundo)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "Reducci\u00F3n de PX (por segundo)" },
    { "instance_efficiency_pxdwngrd99_pt", "Ejecuci\u00F3n Paralela Reducida (por transacci\u00F3n)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "Reducci\u00F3n de PX (por transacci\u00F3n)" }
    };
}
