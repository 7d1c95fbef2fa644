/*
 * French strings for oracle_ias_ExtMsg, chosen by ResourceBundle.getBundle for an fr locale. The
 * same six keys as the default bundle are defined, so no fallback lookup happens.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_fr extends ListResourceBundle
{
    public oracle_ias_ExtMsg_fr()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Translated text appears only for the CREDS_OS_USER and CREDS_OS_PASSWORD rows; the others
     * return the key string itself.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "Nom utilisateur du syst\u00e8me d'exploitation"
        }, {
            "CREDS_OS_PASSWORD", "Mot de passe du syst\u00e8me d'exploitation"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
