/*
 * Label text for host credential fields in the zh_TW locale, which ResourceBundle.getBundle
 * chooses for Chinese with country TW.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_zh_TW  extends ListResourceBundle
{
    /**
     * Returns the static table by reference, so every instance of this bundle shares one array.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Row order does not matter for lookups, because ListResourceBundle stores each value under
     * its string key.
     */
    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","\u4e00\u822c\u4f7f\u7528\u8005\u540d\u7a31"},
        {"CREDS_NORMAL_PASSWORD","\u4e00\u822c\u5bc6\u78bc"},
        {"CREDS_PRIV_USER","\u6709\u6b0a\u9650\u7684\u4f7f\u7528\u8005\u540d\u7a31"},
        {"CREDS_PRIV_PASSWORD","\u6388\u6b0a\u7684\u5bc6\u78bc"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Oracle \u672c\u4f4d\u76ee\u9304\u4f7f\u7528\u8005"},
        {"CREDS_OH_PASSWORD","Oracle \u672c\u4f4d\u76ee\u9304\u5bc6\u78bc"},
        {"CREDS_OH","Oracle \u672c\u4f4d\u76ee\u9304\u8b49\u660e\u8cc7\u6599"}
    };
}
