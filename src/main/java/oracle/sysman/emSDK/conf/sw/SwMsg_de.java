package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

public class SwMsg_de extends ListResourceBundle
  implements SwMsgID {
  
  /**
   * Returns the shared static table that ListResourceBundle reads for its key lookup.
   */
  public Object[][] getContents() 
  {
   return contents;
  }

  /**
   * Placeholders keep the numbers of the English text because MessageFormat fills them by index;
   * only their place in the sentence may change, as in "{0} auf {1}". The leading & in the label
   * text marks a mnemonic of the kind LabelChoice strips.
   */
  static final Object[][] contents = 
  {
        {INVALID_SILENT_SELECTION_ERROR_FMT, "{0} ist kein g\u00fcltiger OracleAS Administration Service, zu dem gewechselt werden kann"},
        {NO_AVAIL_EMD_ERROR, "Kein OracleAS Administration Service verf\u00fcgbar."},
        {INCOMPLETE_SILENT_SELECTION_ERROR_FMT, "Der neue OracleAS Administration Service muss im Anschluss an \"{0}\" angegeben werden"},
        {INCOMPLETE_OUI_HOME_ERROR_FMT, "Der Speicherort von Oracle Universal Installer muss im Anschluss an \"{0}\" angegeben werden"},
        {FILE_NOT_FOUND_ERROR_FMT, "Datei nicht gefunden: {0}"},
        {FILE_PARSE_ERROR_FMT2, "Fehler beim Parsing von Datei \"{0}\": {1}"},
        {INVALID_INSTALL_LOC_ERROR_FMT, "Installer-Speicherort: {0}"},
        {EMD_HOME_COPY_FAILED_ERROR, "Bei dem Versuch, Administrationsdaten zu kopieren, ist ein Fehler aufgetreten:"},

        {ACTIVE_EMD_NOT_FOUND, "Kein aktiver OracleAS Administration Service gefunden."},
        {SWITCH_MODE_TITLE, "Aktiver Switcher von OracleAS Administration Service-Standardverzeichnis"},
        {SWITCH_EMD_IN_HOME_FMT, "Der aktive OracleAS Administration Service ist gespeichert in \n{0}."},
        {SWITCH_NO_OTHER_EMD, "Da Sie diesen Host mit dem Administration Service verwalten k\u00f6nnen, muss stets ein Administration Service aktiv sein.\n\nEs sind keine weiteren Administration Services verf\u00fcgbar."},
        {SWITCH_SOME_OTHER_EMD, "Da Sie diesen Host mit dem Administration Service verwalten k\u00f6nnen, muss stets ein Administration Service aktiv sein.\n\nSie k\u00f6nnen einen der unten aufgef\u00fchrten Administration Services als aktiven Service ausw\u00e4hlen."},
        {DEINSTALL_MODE_TITLE, "Konfigurationswerkzeug f\u00fcr OracleAS Administration Service"},
        {DEINSTALL_EMD_IN_HOME_FMT, "Der aktive OracleAS Administration Service in \n{0} wird gerade deinstalliert."},
        {DEINSTALL_NO_OTHER_EMD, "Es sind keine weiteren Administration Services verf\u00fcgbar.\n\nDa Sie diesen Host mit dem Administration Service verwalten k\u00f6nnen, k\u00f6nnen Sie OracleAS Administration nach dieser Deinstallation nicht mehr benutzen."},
        {DEINSTALL_SOME_OTHER_EMD, "Da Sie diesen Host mit dem Administration Service verwalten k\u00f6nnen, muss immer ein Service aktiv sein.\n\nUm diesen Host weiter zu verwalten, m\u00fcssen Sie einen der folgenden Administration Services als aktiven Administration Service w\u00e4hlen."},

        {NEW_EMD_LABEL, "&Neuer aktiver Administration Service: "},
        {ORACLE_HOME_FMT2, "{0} auf {1}"},

        {SEARCHING_EMD_FMT2, "Suche nach einem Administration Service in {0} auf {1}."},
        {NOT_DEINSTALLING_ACTIVE_EMD_FMT, "Der aktive OracleAS Administration Service in {0} wird nicht entfernt."},
        {SWITCHING_EMD_FMT2, "Wechsel von OracleAS Administration Service in {0} zu {1}."},
        {SETTING_ACTIVE_EMD_FMT, "{0} wird zum aktiven OracleAS Administration Service."},
        {COPY_ERROR_TITLE, "Fehler beim Kopieren"}
  };
}
