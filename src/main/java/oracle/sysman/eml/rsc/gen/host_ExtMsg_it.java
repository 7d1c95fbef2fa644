/*
 * Italian label text for host credential fields, which ResourceBundle.getBundle chooses for an
 * Italian locale through the _it suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_it  extends ListResourceBundle
{
    /**
     * Returns the shared static array rather than a copy, and ListResourceBundle reads it to
     * answer getString and getObject calls by key.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","Nome utente normale"},
        {"CREDS_NORMAL_PASSWORD","Password normale"},
        {"CREDS_PRIV_USER","Nome utente privilegiato"},
        {"CREDS_PRIV_PASSWORD","Password privilegiata"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Utente Oracle home"},
        {"CREDS_OH_PASSWORD","Password Oracle home"},
        {"CREDS_OH","Credenziali Oracle home"}
    };
}
