/*
 * Supplies German texts for the database message keys as a ListResourceBundle whose class name
 * ends in _de, which is how ResourceBundle.getBundle matches it to German locales. getContents
 * hands the table below to ListResourceBundle, which builds its key map from it on the first
 * lookup. Texts holding {0}, {1} or {2} are patterns to fill in: for example, key "3505" with
 * arguments 12 and 3 gives "Session 12 blockiert 3 andere Sessions".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not the base message class; when loaded through getBundle
 * its parent is the bundle for the base name, so a key absent here falls back to that parent.
 */
public class oracle_database_ExtMsg_de extends ListResourceBundle {
    /**
     * Returns the shared static table itself, not a copy; ListResourceBundle reads it once to
     * build its lookup map.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text, and a null in either place makes ListResourceBundle
     * throw NullPointerException while building the map. Some texts write the u-umlaut as a
     * Unicode escape and one writes it directly; both compile to the same character, but the
     * direct one depends on the file being compiled with its actual encoding.
     */
    static final Object[][] contents = {
    { "CREDS_DATABASE_USERNAME", "CREDS_DATABASE_USERNAME" },
    { "CREDS_DATABASE_PASSWORD", "CREDS_DATABASE_PASSWORD" },
    { "CREDS_DATABASE_ROLE", "CREDS_DATABASE_ROLE" },
    { "CREDS_DATABASE_HOSTTYPE_USERNAME", "Host-Benutzer" },
    { "CREDS_DATABASE_HOSTTYPE_PASSWORD", "Host-Kennwort" },
    { "CREDS_DATABASE_DBCREDS", "CREDS_DATABASE_DBCREDS" },
    { "CREDS_DATABASE_DBHOSTCREDS", "CREDS_DATABASE_DBHOSTCREDS" },
    { "CREDS_NORMAL_USER", "Normal-Benutzername" },
    { "CREDS_NORMAL_PASSWORD", "Normal-Kennwort" },
    { "CREDS_NORMAL_ROLE", "Normal-Rolle" },
    { "CREDS_SYSDBA_USER", "SYSDBA-Benutzername" },
    { "CREDS_SYSDBA_PASSWORD", "SYSDBA-Kennwort" },
    { "CREDS_SYSDBA_ROLE", "SYSDBA-Rolle" },
    { "CREDS_DATABASE_NORMAL", "CREDS_DATABASE_NORMAL" },
    { "CREDS_DATABASE_SYSDBA", "CREDS_DATABASE_SYSDBA" },
    { "CREDS_HOST_USER", "Host-Benutzername" },
    { "CREDS_HOST_PASSWORD", "Host-Kennwort" },
    { "CREDS_HOST", "Host-ID-Daten" },
    { "3000", "Tablespace {0} ist {1} voll" },
    { "3001", "Speicherplatz zu dem Tablespace hinzufügen" },
    { "3500","Metriken \"{0}\" in {1}" },
    { "3501","Metriken \"{0}\" in {1} für Datei \"{2}\"" },
    { "3502","Metriken \"{0}\" in {1} für Service \"{2}\"" },
    { "3503","Metriken \"{0}\" in {1} für Ereignisklasse \"{2}\"" },
    { "3504","ADDM ausführen, um eine weitere Performance-Analyse für das System f\u00FCr erhalten." },
    { "3505","Session {0} blockiert {1} andere Sessions" },
    { "3506","Schwellenwert wird in Metriken \"{0}\" f\u00FCr Instance \"{1}\" aktualisiert" },
    { "3507","Pr\u00FCfen Sie die View DBA_THRESHOLDS, um das Ergebnis zu verifizieren." },
    { "3508", "Schwellenwert wird in Metriken\"Speicherplatznutzung von Tablespace\" aktualisiert" },
    { "CLUSTER_DATABASE_INSTANCE", "Cluster-Datenbank-Instance" },
    { "instance_throughput_tabscanall_ps", "Gesamte Table Scans - pre10g (pro Sekunde)" },
    { "instance_throughput_tabscanall_pt", "Gesamte Table Scans - pre10g (pro Transaktion)" },
    { "instance_throughput_tabscansall_ps", "Gesamter Table Scan (pro Sekunde)" },
    { "instance_throughput_tabscansall_pt", "Gesamter Table Scan (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd25_pt", "Downgrade von paralleler Ausf\u00FChrung um 25% oder mehr (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd25_pt_sht", "PX Downgrade >=25% (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd50_pt", "Downgrade von paralleler Ausf\u00FChrung um 50% oder mehr (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd50_pt_sht", "PX Downgrade >=50% (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd75_pt", "Downgrade von paralleler Ausf\u00FChrung um 75% oder mehr (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd75_pt_sht", "PX Downgrade >=75% (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd99_ps", "Downgrade von paralleler Ausf\u00FChrung (pro Sekunde)" },
    { "instance_efficiency_pxdwngrd99_ps_sht", "PX Downgrade (pro Sekunde)" },
    { "instance_efficiency_pxdwngrd99_pt", "Downgrade von paralleler Ausf\u00FChrung (pro Transaktion)" },
    { "instance_efficiency_pxdwngrd99_pt_sht", "PX Downgrade (pro Transaktion)" }
    };
}
