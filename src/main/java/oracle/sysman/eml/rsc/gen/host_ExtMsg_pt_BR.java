/*
 * Brazilian Portuguese label text for host credential fields, which ResourceBundle.getBundle
 * matches to a pt_BR locale; a plain pt locale does not select it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_pt_BR  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The CREDS_OH_PASSWORD value ends with a space, and getString returns that space as part of
     * the text.
     */
    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","Nome do Usu\u00e1rio Normal"},
        {"CREDS_NORMAL_PASSWORD","Senha Normal"},
        {"CREDS_PRIV_USER","Nome do Usu\u00e1rio Privilegiado"},
        {"CREDS_PRIV_PASSWORD","Senha Privilegiada"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Usu\u00e1rio Oracle Home"},
        {"CREDS_OH_PASSWORD","Senha do Oracle Home "},
        {"CREDS_OH","Credenciais Oracle Home"}
    };
}
