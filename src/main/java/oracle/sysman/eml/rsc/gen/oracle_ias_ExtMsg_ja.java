/*
 * Japanese strings for oracle_ias_ExtMsg, chosen for a ja locale. The text is written as Unicode
 * escapes, so the source needs no non-ASCII encoding.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_ja extends ListResourceBundle
{
    public oracle_ias_ExtMsg_ja()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only CREDS_OS_USER and CREDS_OS_PASSWORD hold escaped localized text; the other rows return
     * their own key, as in the default bundle.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "OS\u30e6\u30fc\u30b6\u30fc\u540d"
        }, {
            "CREDS_OS_PASSWORD", "OS\u30d1\u30b9\u30ef\u30fc\u30c9"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
