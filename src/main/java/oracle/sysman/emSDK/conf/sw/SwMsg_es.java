/*
 * Supplies the Spanish text for the message keys of this package as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects for a Spanish locale
 * through the _es suffix. A caller asks for a key such as "1005" and gets back a pattern whose {0}
 * and {1} slots it fills in, for example with java.text.MessageFormat. The class keeps no state
 * beyond the static table, so one instance can serve every thread.
 */
package oracle.sysman.emSDK.conf.sw;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle answers every lookup from the pairs that getContents returns, so adding a
 * message only means adding a row to the table.
 */
public class SwMsg_es extends ListResourceBundle implements SwMsgID
{
    /**
     * Each row is a {key, text} pair, and ListResourceBundle rejects a null key or value. The keys
     * should match those of the other language bundles, or a lookup for that key is answered by a
     * different bundle. Where \" appears, as in 1003, literal quotes surround the argument, so {0}
     * = x gives: ... después de "x". A \n, as in 3002, breaks the message onto a second line.
     */
    static final Object[][] contents = {
            {      "1001", "{0} no es un Servicio de Administración de OracleAS válido para cambiar a" },
            {      "1002", "No hay ningún Servicio de Administración de OracleAS disponible." },
            {      "1003", "Se debe especificar el nuevo Servicio de Administración de OracleAS después de \"{0}\"" },
            {      "1004", "Se debe especificar la ubicación de Oracle Universal Installer después de \"{0}\"" },
            {      "1005", "No se ha encontrado el archivo: {0}" },
            {      "1006", "Error al analizar el archivo \"{0}\": {1}" },
            {      "1007", "Ubicación de Installer: {0}" },
            {      "1008", "Se ha producido un error al intentar copiar los datos de administración:" },
            {      "3000", "No se ha encontrado ningún Servicio de Administración de OracleAS activo." },
            {      "3001", "Conmutador Inicial del Servicio de Administración de OracleAS Activo" },
            {      "3002", "El Servicio de Administración de OracleAS activo está en \n{0}." },
            {      "3003", "Ya que el Servicio de Administración permite gestionar este host, debe haber uno siempre activo.\n\nNo hay ningún otro Servicio de Administración disponible." },
            {      "3004", "Ya que el Servicio de Administración permite gestionar este host, debe haber uno siempre activo.\n\nPuede seleccionar uno de los siguientes Servicios de Administración para que esté activo." },
            {      "3011", "Herramienta de Configuración del Servicio de Administración de OracleAS" },
            {      "3012", "Se está desinstalando el Servicio de Administración de OracleAS \nactivo en {0}." },
            {      "3013", "No hay ningún Servicio de Administración disponible.\n\nYa que el Servicio de Administración permite gestionar este host, ya no podrá utilizar la Administración de OracleAS después de la desinstalación." },
            {      "3015", "Ya que el Servicio de Administración permite gestionar este host, debe haber uno siempre activo.\n\nPara continuar gestionando este host, debe seleccionar uno de los siguientes para que éste sea el Servicio de Administración activo." },
            {      "3020", "&Nuevo Servicio de Administración Activo:" },
            {      "3030", "{0} en {1}" },
            {      "3031", "Buscando Servicio de Administración en {0} en {1}." },
            {      "3032", "No se está eliminando el Servicio de Administración de OracleAS activo en {0}." },
            {      "3033", "Se ha cambiado del Servicio de Administración de OracleAS en {0} a {1}." },
            {      "3034", "Convirtiendo {0} en el Servicio de Administración de OracleAS activo." },
            {      "3040", "Error de Copia" } 
     };

    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle calls this to
     * build its key-to-text map.
     */
    public Object[][] getContents() { return contents; }
}
