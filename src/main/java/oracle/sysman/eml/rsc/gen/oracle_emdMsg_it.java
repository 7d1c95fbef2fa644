/*
 * Supplies the Italian text for the agent's message keys as a java.util.ListResourceBundle, so
 * that ResourceBundle.getBundle with an Italian locale picks this class by its "_it" suffix. The
 * base class calls getContents once, builds its key lookup from the returned pairs and answers
 * getString from that lookup. Any key this table lacks is looked up in the parent bundle that
 * getBundle chains on. Values with {n} markers are patterns meant for java.text.MessageFormat.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The class name must keep the bundle base name plus the locale suffix, or getBundle will not find
 * it for Italian locales.
 */
public class oracle_emdMsg_it extends ListResourceBundle
{

   /**
    * Returns the static table itself rather than a copy; the base class reads it while building
    * its lookup, and a null key or value there makes that step throw NullPointerException.
    */
   public Object[][] getContents()
   {
       return contents;
   }

   /**
    * Each row is a key and its text, with the same keys as the Japanese and Korean tables. In the
    * rows that hold a {0} marker the apostrophe is written twice, because MessageFormat treats a
    * single quote as a quoting character and turns '' into one apostrophe. Each *_cond key has a
    * *_cond_clear partner whose text carries the "CANCELLATO - " prefix and the same {0} argument.
    */
   static final Object contents[][] = {
       {"EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00e8 {1}"},
       {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00e8 {2}"},
       {"oracle_emd_name", "Agente"},
       {"emd_resp", "Risposta"},
       {"emd_resp_stat", "Stato"},
       {"emd_resp_stat_short", "Stato"},
       {"emd_ulimit", "Informazioni limite utenti"},
       {"emd_ulimit_time", "Tempo (secondi)"},
       {"emd_ulimit_file", "File (blocchi)"},
       {"emd_ulimit_data", "Dati (KB)"},
       {"emd_ulimit_stack", "Stack (KB)"},
       {"emd_ulimit_coredump", "CoreDump (blocchi)"},
       {"emd_ulimit_nofiles", "NoFiles (descrittori)"},
       {"emd_ulimit_vmemory", "Memoria virtuale (KB)"},
       {"emd_hostinfo", "Statistiche del processo dell'agente"},
       {"emd_hostinfo_pid", "ID processo"},
       {"emd_hostinfo_pid_short", "ID processo"},
       {"emd_hostinfo_cpu", "Utilizzo CPU (%)"},
       {"emd_hostinfo_cpu_short", "% utilizzo della CPU"},
       {"emd_hostinfo_vsz", "Utilizzo della memoria virtuale (KB)"},
       {"emd_hostinfo_vsz_short", "Memoria virtuale (KB)"},
       {"emd_hostinfo_asz", "Utilizzo della memoria residente (KB)"},
       {"emd_hostinfo_asz_short", "Memoria residente"},
       {"emd_hostinfo_szp", "Utilizzo della memoria residente (%)"},
       {"emd_hostinfo_szp_short", " % mem. residente"},
       {"emd_hostinfo_regf", "Numero di file aperti"},
       {"emd_hostinfo_regf_short", "File aperti"},
       {"emd_hostinfo_numt", "Numero di thread creati"},
       {"emd_hostinfo_numt_short", "Num. di thread"},
       {"emd_hostinfo_uptime", "Tempo di attivit\u00E0 [[dd-]hh]:mm:ss"},
       {"emd_hostinfo_uptime_short", "Tempo di attivit\u00E0"},
       {"emd_hostinfo_vszg", "Crescita dell'utilizzo della memoria virtuale (%)"},
       {"emd_hostinfo_vszg_short", "Crescita VM (%)"},
       {"emd_id", "Identificazione utente"},
       {"emd_username", "Nome utente"},
       {"emd_groupname", "Nome gruppo"},
       {"emd_groups", "Altri gruppi"},
       {"emd_location", "Posizione"},
       {"emd_uploadstats", "Statistiche di caricamento"},
       {"emd_upoloadstats_ftu", "Numero di file da caricare"},
       {"emd_uploadstats_stu", "Dimensione dei file da caricare (MB)"},
       {"emd_uploadstats_ut", "Ultimo caricamento completato"},
       {"emd_uploadstats_ur", "Velocit\u00E0 di caricamento (KB/sec)"},
       {"emd_hostinfo_vszg_cond", "La crescita della memoria virtuale dell''agente \u00E8 di {0}%"},
       {"emd_hostinfo_vszg_cond_clear", "CANCELLATO - La crescita della memoria virtuale dell''agente \u00E8 di {0}%"},
       {"emd_hostinfo_cpu_cond", "Il consumo della CPU dell''agente \u00E8 di {0}%"},
       {"emd_hostinfo_cpu_cond_clear", "CANCELLATO - Il consumo della CPU dell''agente \u00E8 di {0}%"},
       {"emd_hostinfo_regf_cond", "Il numero dei file aperti dall''agente \u00E8 {0}"},
       {"emd_hostinfo_regf_cond_clear", "CANCELLATO - Il numero di file aperti dall''agente \u00E8 {0}"},
       {"emd_hostinfo_sza_cond", "L''utilizzo della memoria residente dell''agente in KB \u00E8 di {0}"},
       {"emd_hostinfo_sza_cond_clear", "CANCELLATO - L''utilizzo della memoria residente dell''agente in KB \u00E8 di {0}"},
       {"emd_hostinfo_szp_cond", "L''utilizzo della memoria residente dell''agente \u00E8 di {0}%"},
       {"emd_hostinfo_szp_cond_clear", "CANCELLATO - L''utilizzo della memoria residente dell''agente \u00E8 di {0}%"}
   };
}
