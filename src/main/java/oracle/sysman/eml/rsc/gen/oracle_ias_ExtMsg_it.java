/*
 * Italian strings for oracle_ias_ExtMsg, chosen for an it locale. All six keys are present, so the
 * default bundle is never consulted for them.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_it extends ListResourceBundle
{
    public oracle_ias_ExtMsg_it()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only the CREDS_OS user and password rows hold translated text; the other four rows echo
     * their keys.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "Nome utente del sistema operativo"
        }, {
            "CREDS_OS_PASSWORD", "Password del sistema operativo"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
