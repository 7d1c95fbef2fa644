/*
 * Provides the German texts for the keys of the base oracle_emdMsg bundle, and
 * ResourceBundle.getBundle returns it when the requested locale's language is German. Its rows use
 * the constants from oracle_emdMsgID as keys. A row here overrides the base row with the same key,
 * and the base bundle, as its parent, answers any key not listed here. The patterns keep the same
 * {0}, {1} and {2} positions as the English texts, so callers pass arguments in one order for
 * every language.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The _de suffix ties this class to the German locale. getBundle derives candidate class names
 * from the base name plus locale suffixes, so renaming the class detaches it.
 */
public class oracle_emdMsg_de extends ListResourceBundle {
  /**
   * ListResourceBundle calls this when it first builds its lookup table, and each call returns the
   * same static array.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Pairs must stay {String key, non-null value}, because a null key or value makes loading fail
   * with NullPointerException. Letters such as ö, ü and ß sit directly in the literals, so the
   * source must be compiled with a matching encoding. The _cond_clear texts use the prefix GELÖST
   * in place of the English CLEARED: formatting emd_hostinfo_cpu_cond_clear with 85 gives "GELÖST
   * - CPU-Belegung des Agents beträgt 85%".
   */
  static final Object[][] contents = {

    { oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE, "Der Wert von {0} ist {1}" },
    { oracle_emdMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY,
      "Der Wert von {0} für {1} ist {2}" },

    { oracle_emdMsgID.oracle_emd_name, "Agent" },
    { oracle_emdMsgID.emd_resp, "Antwort" },
    { oracle_emdMsgID.emd_resp_stat, "Status" },
    { oracle_emdMsgID.emd_resp_stat_short, "Status" },
    { oracle_emdMsgID.emd_ulimit, "Benutzergrenzwert-Info" },
    { oracle_emdMsgID.emd_ulimit_time, "Zeit (Sekunden)" },
    { oracle_emdMsgID.emd_ulimit_file, "Datei (Blöcke)" },
    { oracle_emdMsgID.emd_ulimit_data, "Daten (KB)" },
    { oracle_emdMsgID.emd_ulimit_stack, "Stack (KB)" },
    { oracle_emdMsgID.emd_ulimit_coredump, "CoreDump (Blöcke)" },
    { oracle_emdMsgID.emd_ulimit_nofiles, "NoFiles (Deskriptoren)" },
    { oracle_emdMsgID.emd_ulimit_vmemory, "Virtueller Speicher (KB)" },
    { oracle_emdMsgID.emd_hostinfo, "Agent-Prozess-Statistiken" },
    { oracle_emdMsgID.emd_hostinfo_pid, "Prozess-ID" },
    { oracle_emdMsgID.emd_hostinfo_pid_short, "Prozess-ID" },
    { oracle_emdMsgID.emd_hostinfo_cpu, "CPU-Belegung (%)" },
    { oracle_emdMsgID.emd_hostinfo_cpu_short, "CPU-Belegung %" },
    { oracle_emdMsgID.emd_hostinfo_vsz, "Virtuelle Speicherauslastung (KB)" },
    { oracle_emdMsgID.emd_hostinfo_vsz_short, "Virtueller Speicher (KB)" },
    { oracle_emdMsgID.emd_hostinfo_asz, "Auslastung von residentem Speicher (KB)" },
    { oracle_emdMsgID.emd_hostinfo_asz_short, "Residenter Speicher" },
    { oracle_emdMsgID.emd_hostinfo_szp, "Auslastung von residentem Speicher (%)" },
    { oracle_emdMsgID.emd_hostinfo_szp_short, "Residenter Speicher %" },
    { oracle_emdMsgID.emd_hostinfo_regf, "Anzahl von geöffneten Dateien" },
    { oracle_emdMsgID.emd_hostinfo_regf_short, "Geöffnete Dateien" },
    { oracle_emdMsgID.emd_hostinfo_numt, "Anzahl von erstellten Threads" },
    { oracle_emdMsgID.emd_hostinfo_numt_short, "Anz. Threads" },
    { oracle_emdMsgID.emd_hostinfo_uptime, "Produktive Zeit [[dd-]hh]:mm:ss" },
    { oracle_emdMsgID.emd_hostinfo_uptime_short, "Produktive Zeit" },
    { oracle_emdMsgID.emd_hostinfo_vszg, "Wachstum der virtuellen Speicherauslastung (%)" },
    { oracle_emdMsgID.emd_hostinfo_vszg_short, "Wachstum von virt. Speicher (%)" },
    { oracle_emdMsgID.emd_id, "Benutzer-Identifikation" },
    { oracle_emdMsgID.emd_username, "Benutzername" },
    { oracle_emdMsgID.emd_groupname, "Gruppenname" },
    { oracle_emdMsgID.emd_groups, "Andere Gruppen" },
    { oracle_emdMsgID.emd_location, "Speicherort" },
    { oracle_emdMsgID.emd_uploadstats, "Statistiken hochladen" },
    { oracle_emdMsgID.emd_upoloadstats_ftu, "Anzahl von hochzuladenden Dateien" },
    { oracle_emdMsgID.emd_uploadstats_stu, "Größe von hochzuladenden Dateien (MB)" },
    { oracle_emdMsgID.emd_uploadstats_ut, "Letztes erfolgreiches Hochladen" },
    { oracle_emdMsgID.emd_uploadstats_ur, "Hochladen-Rate (KB/Sek)" },
    { oracle_emdMsgID.emd_hostinfo_vszg_cond,
      "Wachstum des virtuellen Speichers des Agents beträgt {0}%" },
    { oracle_emdMsgID.emd_hostinfo_vszg_cond_clear,
      "GELÖST - Wachstum des virtuellen Speichers des Agents beträgt {0}%" },
    { oracle_emdMsgID.emd_hostinfo_cpu_cond,
      "CPU-Belegung des Agents beträgt {0}%" },
    { oracle_emdMsgID.emd_hostinfo_cpu_cond_clear,
      "GELÖST - CPU-Belegung des Agents beträgt {0}%" },
    { oracle_emdMsgID.emd_hostinfo_regf_cond,
      "Anzahl von Dateien, die vom Agent geöffnet wurden, beträgt {0}" },
    { oracle_emdMsgID.emd_hostinfo_regf_cond_clear,
      "GELÖST - Anzahl von Dateien, die vom Agent geöffnet wurden, beträgt {0}" },
    { oracle_emdMsgID.emd_hostinfo_sza_cond,
      "Auslastung des residenten Speichers des Agents in KB beträgt {0}" },
    { oracle_emdMsgID.emd_hostinfo_sza_cond_clear,
      "GELÖST - Auslastung des residenten Speichers des Agents in KB beträgt {0}" },
    { oracle_emdMsgID.emd_hostinfo_szp_cond,
      "Auslastung des residenten Speichers des Agents beträgt {0}%" },
    { oracle_emdMsgID.emd_hostinfo_szp_cond_clear,
      "GELÖST - Auslastung des residenten Speichers des Agents beträgt {0}%" }
  };

  
}
