/*
 * Maps the same status, performance and configuration keys to Italian text for an Italian locale.
 * ResourceBundle.getBundle finds the class through its "_it" suffix. The inherited handleGetObject
 * then resolves keys from the array that getContents supplies.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrep_ExtMsg_it extends ListResourceBundle {
  /**
   * The caller gets the shared static array itself rather than a new one. The bundle reads it
   * lazily, only on the first key lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows whose value is wrapped onto a second line are still two-element arrays, because the Java
   * string ends before the line break. Several keys deliberately share one value: "servicename"
   * and "omsName" map to the same text, as do "Targets_not_uploading" and "targets". Each of these
   * keys is still looked up independently. Only keys listed here resolve in this bundle; any
   * others go to the parent, or getString throws MissingResourceException when there is no parent.
   */
  static final Object[][] contents = {

    {"Response", "Risposta"},
    {"Status", "Stato"},
    {"Message", "Messaggio"},
    {"Management_Servlet_Status", "Servlet di gestione attivi"},
    {"servicename", "Nome del servizio di gestione"},
    {"since", "Stato dal"},
    {"status", "Stato del servizio di gestione"},
    {"loaderror", "Errore ultimo caricamento"},
    {"load_run", "Runtime totale del loader nell'ultima ora"},
    {"load_backlog", "File in attesa di caricamento"},
    {"load_directory", "Directory del loader"},
    {"load_oldestfile", "File loader meno recente"},
    {"notification_count", "Notifiche elaborate"},
    {"DBMS_Job_Status", "Stato del job DBMS"},
    {"jobName", "Nome del job DBMS"},
    {"jobUpDown", "UpDown del job DBMS"},
    {"jobInvalidTime", "Pianificazione errata del job DBMS "},
    {"jobprocessing",
     "Tempo di elaborazione del job DBMS, % nell'ultima ora"},
    {"jobthroughput", "Throughput al secondo"},
    {"scheduled", "Runtime successivo pianificato"},
    {"lasterror", "Ultimo errore"},
    {"Notification_Performance", "Prestazioni delle notifiche"},
    {"notificationUpDown", "UpDown delle notifiche"},
    {"notificationprocessing",
     "Tempo di elaborazione delle notifiche, % nell'ultima ora"},
    {"notificationthroughput", "Throughput al secondo"},
    {"waiting", "Notifiche in attesa"},
    {"delivery_avg", "Ora di consegna della notifica"},
    {"Job_Dispatcher_Performance",
     "Prestazioni del dispatcher dei job"},
    {"joburl",
     "Servizio di gestione del dispatcher dei job"},
    {"processing",
     "Tempo di elaborazione del dispatcher dei job, % nell'ultima ora"},
    {"throughput", "Passi al secondo"},
    {"backlog",
     "Backlog relativo alla media dei passi dei processi del dispatcher dei job"},
    {"Configuration", "Configurazione"},
    {"targetCount", "Numero di oggetti"},
    {"userCount", "Numero di utenti"},
    {"roleCount", "Numero di ruoli"},
    {"groupCount", "Numero di gruppi"},
    {"totalRepSpace", "Tablespace del repository totale"},
    {"usedRepSpace", "Tablespace del repository utilizzata"},
    {"Targets_not_uploading", "Oggetti che non forniscono dati"},
    {"targets", "Oggetti che non forniscono dati"},
    {"message", "Messaggio"},
    {"Repository_sessions", "Sessioni del repository"},
    {"omsName", "Nome del servizio di gestione"},
    {"sessionCount", "Conteggio sessioni"},
    {"Duplicate_targets", "Oggetti duplicati"},
    {"target_count", "Conteggio oggetti"}


  };

}
