/*
 * German label text for host credential fields, which ResourceBundle.getBundle selects for a
 * German locale through the _de suffix of the class name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_de  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Twelve rows, five of whose values equal their keys, so lookups for those keys return the key
     * name itself and never reach a parent bundle.
     */
    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","Normal-Benutzername"},
        {"CREDS_NORMAL_PASSWORD","Normal-Kennwort"},
        {"CREDS_PRIV_USER","Privilegierter Benutzername"},
        {"CREDS_PRIV_PASSWORD","Privilegiertes Kennwort"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Benutzer von Oracle-Standardverzeichnis"},
        {"CREDS_OH_PASSWORD","Kennwort von Oracle-Standardverzeichnis"},
        {"CREDS_OH","ID-Daten von Oracle-Standardverzeichnis"}
    };
}
