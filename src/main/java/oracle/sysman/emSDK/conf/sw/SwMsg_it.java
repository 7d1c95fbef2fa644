/*
 * Provides the Italian messages, looked up by ResourceBundle.getBundle when the locale is Italian,
 * through the _it suffix. Each numeric key maps to a pattern whose numbered arguments the caller
 * supplies when it formats the message. The table is built once, when the class loads, and
 * getContents is the only point through which ListResourceBundle reaches it.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * Key lookup and caching come from ListResourceBundle; this class contributes only its fixed table
 * of translations.
 */
public class SwMsg_it extends ListResourceBundle implements SwMsgID
{
    /**
     * Rows pair a key with its Italian text, and the keys must stay in step with the other
     * language bundles. Apostrophes are doubled only in patterns that have arguments, such as 1006
     * and 1007, so that MessageFormat prints a single '. Key 3031 uses two arguments in order: {0}
     * = /a and {1} = h1 give Ricerca di un Administration Service in /a in h1 in corso.
     */
    static final Object[][] contents = {
            {      "1001", "{0} non è un OracleAS Administration Service valido a cui passare." },
            {      "1002", "Nessun OracleAS Administration Service disponibile." },
            {      "1003", "Specificare il nuovo OracleAS Administration Service dopo \"{0}\"" },
            {      "1004", "La posizione di Oracle Universal Installer deve essere specificata dopo \"{0}\"" },
            {      "1005", "File non trovato: {0}" },
            {      "1006", "Errore durante l''analisi del file \"{0}\": {1}" },
            {      "1007", "Posizione dell''Installer: {0}" },
            {      "1008", "Si è verificato un errore durante il tentativo di copiare dati amministrativi:" },
            {      "3000", "Non è stato trovato alcun OracleAS Administration Service attivo." },
            {      "3001", "Switcher Home OracleAS Administration Service attivo" },
            {      "3002", "OracleAS Administration Service attivo si trova in \n{0}." },
            {      "3003", "Poiché Administration Service consente la gestione di questo host, è necessario averne sempre uno attivo.\n\nNon sono disponibili altri Administration Service." },
            {      "3004", "Poiché Administration Service consente la gestione di questo host, è necessario averne sempre uno attivo.\n\nÈ possibile selezionare uno degli Administration Service di seguito elencati da attivare." },
            {      "3011", "Strumento di configurazione di OracleAS Administration Service" },
            {      "3012", "OracleAS Administration Service attivo in \n{0} è in fase di disinstallazione." },
            {      "3013", "Non sono disponibili altri Administration Service.\n\nPoiché Administration Service consente la gestione di questo host, non sarà più possibile utilizzare OracleAS Administration dopo la disinstallazione." },
            {      "3015", "Poiché Administration Service consente la gestione di questo host, è necessario averne sempre uno attivo.\n\nPer proseguire la gestione dell'host, è necessario selezionarne uno dei seguenti affinché diventi l'Administration Service attivo." },
            {      "3020", "&Nuovo Administration Service attivo: " },
            {      "3030", "{0} in {1}" },
            {      "3031", "Ricerca di un Administration Service in {0} in {1} in corso." },
            {      "3032", "OracleAS Administration Service attivo in {0} non è in fase di rimozione." },
            {      "3033", "Passaggio da OracleAS Administration Service in {0} a {1} in corso." },
            {      "3034", "Trasformazione di {0} in OracleAS Administration Service attivo." },
            {      "3040", "Errore di copia" } 
     };

    /**
     * Gives ListResourceBundle the static table it builds its lookup map from.
     */
    public Object[][] getContents() { return contents; }
}
