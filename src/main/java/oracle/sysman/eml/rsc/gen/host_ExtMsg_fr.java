/*
 * French label text for host credential fields, which ResourceBundle.getBundle picks for a French
 * locale through the _fr suffix of the class name.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_fr  extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","Nom utilisateur standard"},
        {"CREDS_NORMAL_PASSWORD","Mot de passe standard"},
        {"CREDS_PRIV_USER","Nom utilisateur privilégié"},
        {"CREDS_PRIV_PASSWORD","Mot de passe privilégié"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Nom utilisateur du répertoire d'origine Oracle Home"},
        {"CREDS_OH_PASSWORD","Mot de passe du répertoire d'origine Oracle Home"},
        {"CREDS_OH","Informations d'identification et de connexion du répertoire d'origine Oracle Home"}
    };
}
