/*
 * Gives German text for the same keys as IASSDKMsg, and ResourceBundle.getBundle picks it when the
 * requested locale's language is German. Like the base class, it hands a static table to
 * ListResourceBundle through getContents. It keeps the placeholder numbers, argument positions and
 * ampersand prefixes of the button labels the same as the English rows, so one set of arguments
 * fills either version. When loaded through getBundle, it gets IASSDKMsg as its parent, so any key
 * dropped from this table resolves to the English text instead of failing.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep the IASSDKMsg base name plus the _de suffix. getBundle finds
 * candidate bundles by that naming rule and creates them reflectively.
 */
public class IASSDKMsg_de extends ListResourceBundle implements IASSDKMsgID
{

  /**
   * getBundle creates the bundle through a public no-argument constructor, and this one does
   * nothing else. Removing it changes nothing only while no other constructor is declared.
   */
  public IASSDKMsg_de()
  {
  }

    /**
     * Returns the shared table, not a copy, for ListResourceBundle to read into its lookup map on
     * first access. The map is built only once, so later edits to the array are not picked up by
     * that bundle instance.
     */
    public Object[][] getContents()
    {
        return contents;
    }


    /**
     * Non-ASCII letters are written as Unicode escape sequences, which the compiler turns into the
     * characters themselves, so the source stays plain ASCII in any encoding it is read with. Rows
     * follow the English table's order, although lookup ignores order. The slots match the base
     * rows: ERROR_DURING_OP_ADVANCED still has {0} to {5}, LOG_IO_ERROR2 still has only {1}, and
     * COMPONENT_RESTART_OK keeps its two line breaks. If these values go through
     * java.text.MessageFormat, any apostrophe added to the German text would need doubling to
     * appear.
     */
    static final Object[][] contents =
    {
      {YES_BUTTON, "&Ja"},
      {NO_BUTTON, "&Nein"},
      {OK_BUTTON, "OK"},
      {COMPONENT_STARTED, "\"{0}\" wurde gestartet."},
      {COMPONENT_RESTART_OK,  "Sie haben beschlossen, \"{0}\" neu zu starten.\n\nM\u00F6chten Sie fortfahren?"},
      {COMPONENT_RESTARTED, "\"{0}\" wurde neu gestartet."},
      {COMPONENT_STOP_OK,  "Sie haben beschlossen, \"{0}\" zu stoppen.\n\nM\u00F6chten Sie fortfahren?"},
      {COMPONENT_STOPPED, "\"{0}\" wurde gestoppt."},
      {ERROR_STARTING_COMPONENT, "Beim Starten von \"{0}\" ist ein Fehler aufgetreten."},
      {ERROR_RESTARTING_COMPONENT, "Beim Neustarten von \"{0}\" ist ein Fehler aufgetreten."},
      {ERROR_STOPPING_COMPONENT, "Beim Stoppen von \"{0}\" ist ein Fehler aufgetreten."},
      {CONFIRMATION_HEADER, "Best\u00E4tigung"},
      {ERROR_HEADER, "Fehler"},
      {WARNING_HEADER, "Warnung"},
      {TITLE_TEXT, "Oracle Enterprise Manager - {0}"},
      {PROCESSING_START_ALL, "Verarbeitung: Alle starten"},
      {PROCESSING_START, "Verarbeitung: Starten"},
      {PROCESSING_STOP_ALL, "Verarbeitung: Alle stoppen"},
      {PROCESSING_STOP, "Verarbeitung: Stoppen"},
      {PROCESSING_RESTART, "Verarbeitung: Neu starten"},
      {PROCESSING_RESTART_ALL, "Verarbeitung: Alle neu starten"},
      {PROCESSING_START_ALL_APPSERVER_MAIN_MSG, "Alle Komponenten von Application Server \"{0}\" werden gestartet."},
      {PROCESSING_START_APPSERVER_MAIN_MSG, "Die ausgew\u00E4hlten Komponenten von Application Server \"{0}\" werden gestartet."},
      {PROCESSING_STOP_ALL_APPSERVER_MAIN_MSG, "Alle Komponenten von Application Server \"{0}\" werden gestoppt."},
      {PROCESSING_STOP_APPSERVER_MAIN_MSG, "Die ausgew\u00E4hlten Komponenten von Application Server \"{0}\" werden gestoppt."},
      {PROCESSING_RESTART_ALL_APPSERVER_MAIN_MSG, "Alle Komponenten von Application Server \"{0}\" werden neu gestartet."},
      {PROCESSING_RESTART_APPSERVER_MAIN_MSG, "Die ausgew\u00E4hlten Komponenten von Application Server \"{0}\" werden neu gestartet."},
      {PROCESSING_START_ALL_STATUS_MSG, "Alle starten erfolgt."},
      {PROCESSING_START_STATUS_MSG, "Starten erfolgt."},
      {PROCESSING_STOP_ALL_STATUS_MSG, "Alle stoppen erfolgt."},
      {PROCESSING_STOP_STATUS_MSG, "Stoppen erfolgt."},
      {PROCESSING_RESTART_ALL_STATUS_MSG, "Alle neu starten erfolgt."},
      {PROCESSING_RESTART_STATUS_MSG, "Neu starten erfolgt."},
      {PROCESSING_START_STOP_RESTART_SECOND_MSG, "Dieser Vorgang kann etwas l\u00E4nger dauern, je nach Anzahl und Typ der Komponenten."},
      {NO_CANCEL_TIP, "Dieser Vorgang kann nicht abgebrochen werden. Er wird selbst dann fortgesetzt, wenn das Browser-Fenster geschlossen wird."},
      {ERROR_PROCESSING_ALREADY_COMPLETED, "Verarbeitung ist schon abgeschlossen."},
      {PROCESSING_START_STOP_RESTART_COMP_SECOND_MSG, "Dieser Vorgang kann etwas l\u00E4nger dauern."},
      {PROCESSING_START_COMPONENT_MAIN_MSG, "\"{0}\" wird gerade gestartet."},
      {PROCESSING_STOP_COMPONENT_MAIN_MSG, "\"{0}\" wird gerade gestoppt."},
      {PROCESSING_RESTART_COMPONENT_MAIN_MSG, "\"{0}\" wird gerade neu gestartet."},
      {INTERNAL_ERROR_DURING_OPERATION, "W\u00E4hrend des Vorgangs ist ein interner Fehler aufgetreten."},
      {ERROR_COULD_NOT_FIND_CONTROL_CLASS, "Der Vorgang konnte nicht ausgef\u00FChrt werden - f\u00FCr Komponente \"{0}\" ist keine Kontrollklasse angegeben."},
      {ERROR_MSG, "{0}  {1}"},
      {ERROR_ORACLE_HOME_NOT_FOUND, "Das Oracle-Standardverzeichnis f\u00FCr diese Komponente konnte nicht bestimmt werden."},
      {ERROR_COULD_NOT_FIND_INSTANCE_NAME, "Der OracleAS Instance-Name f\u00FCr Standardverzeichnis \"{0}\" konnte nicht bestimmt werden."},
      {ERROR_LOAD, "Beim Laden der Seite ist ein Fehler aufgetreten."},
      {ERROR_GETTING_OPMN_ENTITY, "Bei der Kommunikation mit OPMN ist ein Fehler aufgetreten. Entity f\u00FCr \"{0}\" konnte nicht gefunden werden.."},
      {ERROR_DURING_OP_ADVANCED, "{0}:{1}:{2}:{3}-  {4}  {5}"},
      {ERROR_DURING_OP_IAS, "{0}:{1}:{2}-  {3}  {4}"},
      {ERROR_DURING_OP_PROCESS_SET, "{0}:{1}:{2}-  {3}  {4}"},
      {ERROR_DURING_OP_BASIC, "{0}:{1}-  {2}  {3}"},
      {ERROR_MSG_WITH_NEWLINES, "{0}\n{1}"},
      {ERROR_LOOK_FOR_OPMN_LOGS, "Weitere Informationen finden Sie in den Opmn-Logs f\u00FCr die Komponente. "},
      {ERROR_NO_PROCESSES_MATCHED_REQUEST, "Es wurden keine Prozesse gefunden, die der Anforderung entsprochen haben."},
      {ERROR_COMMUNICATING_WITH_OPMN, "Fehler bei der Kommunikation mit OPMN aufgetreten."},
      {ERROR_OPERATION_TIMED_OUT, "Zeit\u00FCberschreitung bei dem Vorgang."},
      {ERROR_LOOK_AT_LOGS, "Weitere Informationen finden Sie in den Logs f\u00FCr die betreffende Komponente."},
      {ERROR_LOGS_HINT, "F\u00FCr weitere Informationen rufen Sie die Logs mit dem zugeh\u00F6rigen Link unten auf."},
      {ERROR_LOGS_LINK, "Fehler-Logs"},
      {ERROR_COMPONENT_ALREADY_UP, "Die Komponente wurde nicht gestartet, weil sie schon hochgefahren ist."},
      {ERROR_COMPONENT_ALREADY_DOWN, "Die Komponente wurde nicht gestoppt, weil sie schon heruntergefahren ist."},
      {ERROR_COMPONENT_CURRENTLY_DOWN, "Die Komponente wurde nicht neu gestartet, weil sie aktuell heruntergefahren ist."},
      {ERROR_RESTART_ACROSS_CLUSTER, "Eine oder mehrere Komponenten in dem Cluster konnten nicht neu gestartet werden. "
                                    +"Typischerweise tritt dieser Fehler auf, weil diese Komponenten noch nicht hochgefahren waren."},
      {RELATED_LINK_HEADER, "Zugeh\u00F6riger Link "},
      {LOG_REGDIR_NOTFOUND, "Verzeichnis f\u00FCr Log-Konfig-Registrierung \"{0}\" nicht gefunden."},
      {LOG_REGDIR_NOFILES, "Dateiliste f\u00FCr Verzeichnis von Log-Konfig-Registrierung konnte nicht abgerufen werden: \"{0}\"."},
      {LOG_ERROR_CREATING_BAK, "Fehler beim Erstellen von .bak-Datei von \"{0}\"."},
      {LOG_ERROR_WRITING, "Fehler beim \u00D6ffnen von Log-Konfig-Datei f\u00FCr Schreiben: \"{0}\"."},
      {LOG_ERROR_PARSING, "Fehler beim Parsen von Log-Konfig-Datei \"{0}\" : \"{1}\"."},
      {LOG_IO_ERROR, "E/A-Fehler beim Bearbeiten von Log-Konfig-Datei \"{0}\" : \"{1}\"."},
      {LOG_IO_ERROR2, "E/A-Fehler beim Bearbeiten von Log-Konfig-Datei: \"{1}\"."},
      {LOGS_LINK_TEXT, "Logs"},
    };
}
