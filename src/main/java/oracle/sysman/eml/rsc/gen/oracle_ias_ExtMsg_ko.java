/*
 * Korean strings for oracle_ias_ExtMsg, selected for a ko locale. Values are written as Unicode
 * escapes, and all six keys are defined, so lookups stay in this class.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_ko extends ListResourceBundle
{
    public oracle_ias_ExtMsg_ko()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only the CREDS_OS user and password rows differ from their key; the other four values repeat
     * the key string verbatim.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "\uc6b4\uc601 \uccb4\uc81c \uc0ac\uc6a9\uc790 \uc774\ub984"
        }, {
            "CREDS_OS_PASSWORD", "\uc6b4\uc601 \uccb4\uc81c \uc554\ud638"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
