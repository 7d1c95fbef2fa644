/*
 * Spanish label text for host credential fields, which ResourceBundle.getBundle finds through the
 * _es suffix of the class name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_es  extends ListResourceBundle
{
    /**
     * Hands the static table itself to ListResourceBundle, which builds its key lookup from it; a
     * null key or value there raises NullPointerException.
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
        {"CREDS_NORMAL_USER","Usuario Normal"},
        {"CREDS_NORMAL_PASSWORD","Contrase\u00f1a Normal"},
        {"CREDS_PRIV_USER","Usuario con Privilegios"},
        {"CREDS_PRIV_PASSWORD","Contrase\u00f1a con Privilegios"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Usuario de Directorio Ra\u00edz de Oracle"},
        {"CREDS_OH_PASSWORD","Contrase\u00f1a de Directorio Ra\u00edz de Oracle"},
        {"CREDS_OH","Credenciales de Directorio Ra\u00edz de Oracle"}
    };
}
