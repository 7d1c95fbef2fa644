/*
 * Supplies German text for the oracle_emrep_ExtMsg keys, chosen by ResourceBundle.getBundle for a
 * German locale through the _de suffix. Its rows repeat the forty-seven keys of the English base
 * class, and since that base class is this bundle's parent, a key dropped from here would still
 * resolve to the English value instead of failing.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * A key added only here resolves just for German locales; other locales reach the English base,
 * which lacks it, and getString throws MissingResourceException.
 */
public class oracle_emrep_ExtMsg_de extends ListResourceBundle {

  /**
   * Returns the shared static array; ListResourceBundle loads it into a map on the first lookup
   * and then reads that map instead of calling this again.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
    {"Response","Antwort"},
    {"Status","Status"},
    {"Message","Meldung"},

    {"Management_Servlet_Status","Aktive Management Servlets"},
    {"servicename", "Management Service-Name"},
    {"since", "Status seit"},
    {"status", "Management Service-Status"},
    {"loaderror", "Letzter Ladefehler"},
    {"load_run","Gesamte Loader-Laufzeit in der letzten Stunde"},
    {"load_backlog", "Dateien, die auf Laden warten"},
    {"load_directory","Loader -Verzeichnis"},
    {"load_oldestfile", "\u00c4lteste Loader-Datei"},
    {"notification_count", "Verarbeitete Benachrichtigungen"},

    {"DBMS_Job_Status","DBMS-Job-Status"},
    {"jobName", "DBMS-Job-Name"},
    {"jobUpDown", "DBMS-Job UpDown"},
    {"jobInvalidTime", "DBMS-Job Fehlerhafter Ausf\u00fchrungsplan"},
    {"jobprocessing", "DBMS-Job-Verarbeitungsdauer, % der letzten Stunde"},
    {"jobthroughput", "Durchsatz pro Sekunde"},
    {"scheduled", "N\u00e4chste geplante Laufzeit"},
    {"lasterror", "Letzter Fehler"},

    {"Notification_Performance","Benachrichtigungs-Performance"},
    {"notificationUpDown", "Benachrichtigung UpDown"},
    {"notificationprocessing", "Benachrichtigungs-Verarbeitungsdauer, % der letzten Stunde"},
    {"notificationthroughput", "Durchsatz pro Sekunde"},
    {"waiting", "Wartende Benachrichtigungen"},
    {"delivery_avg", "Benachrichtigungs-Zustellungsdauer"},

    {"Job_Dispatcher_Performance","Job Dispatcher Performance"},
    {"joburl", "Job Dispatcher Management Service"},
    {"processing", "Job Dispatcher-Verarbeitungsdauer, % der letzten Stunde"},
    {"throughput", "Schritte pro Sekunde"},
    {"backlog", "Durchschnittliches Backlog von Job Dispatcher Job-Schritt"},

    {"Configuration","Konfiguration"},
    {"targetCount", "Anzahl von Zielen"},
    {"userCount", "Anzahl von Benutzern"},
    {"roleCount", "Anzahl von Rollen"},
    {"groupCount", "Anzahl von Gruppen"},
    {"totalRepSpace", "Gesamter Repository Tablespace"},
    {"usedRepSpace", "Belegter Repository Tablespace"},
 
    {"Targets_not_uploading","Ziele, die keine Daten bereitstellen"},
    {"targets", "Ziele, die keine Daten bereitstellen"},
    {"message", "Meldung"},

    {"Repository_sessions","Repository Sessions"},
    {"omsName","Management Service-Name"},
    {"sessionCount", "Session-Anzahl"},

    {"Duplicate_targets", "Doppelte Ziele"},
    {"target_count", "Anzahl von Zielen"},
  
  };
  
}


/* Fin de oracle_emrep_ExtMsg_de */
