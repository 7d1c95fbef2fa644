/*
 * Spanish strings for oracle_ias_ExtMsg, chosen for an es locale. Because this class defines every
 * key the default bundle has, getString never falls through to it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_es extends ListResourceBundle
{
    public oracle_ias_ExtMsg_es()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The two CREDS_OS rows carry translated text, while the remaining rows simply echo their key.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "Usuario del Sistema Operativo"
        }, {
            "CREDS_OS_PASSWORD", "Contrase\u00f1a del Sistema Operativo"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
