/*
 * Default bundle for oracle_ias_ExtMsg. It is used when no locale-specific class matches, or when
 * a localized class lacks a key. ListResourceBundle reads the six rows below through getContents.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg extends ListResourceBundle
{
    public oracle_ias_ExtMsg()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Four keys map to their own name, so a lookup returns the key text unchanged. Only the two
     * CREDS_OS entries carry English wording.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "Operating System Username"
        }, {
            "CREDS_OS_PASSWORD", "Operating System Password"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
