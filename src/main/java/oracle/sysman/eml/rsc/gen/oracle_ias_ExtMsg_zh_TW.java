/*
 * Traditional Chinese strings for oracle_ias_ExtMsg, selected for a zh_TW locale, separately from
 * the zh_CN class. All six keys are defined here with Unicode-escaped values, so no fallback is
 * needed.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_zh_TW extends ListResourceBundle
{
    public oracle_ias_ExtMsg_zh_TW()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only the two CREDS_OS rows hold translated text; CREDS_HOST_USERNAME and the other three
     * rows keep their key as the value.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "\u4f5c\u696d\u7cfb\u7d71\u4f7f\u7528\u8005\u540d\u7a31"
        }, {
            "CREDS_OS_PASSWORD", "\u4f5c\u696d\u7cfb\u7d71\u5bc6\u78bc"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
