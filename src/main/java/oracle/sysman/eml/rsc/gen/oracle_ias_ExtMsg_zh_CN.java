/*
 * Simplified Chinese strings for oracle_ias_ExtMsg, selected for a zh_CN locale; zh_TW is served
 * by its own sibling class. Values are written as Unicode escapes, so the file stays ASCII.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_ias_ExtMsg_zh_CN extends ListResourceBundle
{
    public oracle_ias_ExtMsg_zh_CN()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only the CREDS_OS_USER and CREDS_OS_PASSWORD rows carry localized text; the other rows
     * return the key string unchanged.
     */
    static final Object contents[][] = {
        {
            "CREDS_HOST_USERNAME", "CREDS_HOST_USERNAME"
        }, {
            "CREDS_HOST_PASSWORD", "CREDS_HOST_PASSWORD"
        }, {
            "CREDS_IAS_HOSTCREDS", "CREDS_IAS_HOSTCREDS"
        }, {
            "CREDS_OS_USER", "\u64cd\u4f5c\u7cfb\u7edf\u7528\u6237\u540d"
        }, {
            "CREDS_OS_PASSWORD", "\u64cd\u4f5c\u7cfb\u7edf\u53e3\u4ee4"
        }, {
            "CREDS_OS_HOSTCREDS", "CREDS_OS_HOSTCREDS"
        }
    };
}
