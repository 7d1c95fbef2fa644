/*
 * Label text for host credential fields in the zh_CN locale, which ResourceBundle.getBundle
 * matches on Chinese with country CN but not on zh_TW.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_zh_CN  extends ListResourceBundle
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
        {"CREDS_NORMAL_USER","\u666e\u901a\u7528\u6237\u540d"},
        {"CREDS_NORMAL_PASSWORD","\u666e\u901a\u53e3\u4ee4"},
        {"CREDS_PRIV_USER","\u6388\u6743\u7528\u6237\u540d"},
        {"CREDS_PRIV_PASSWORD","\u6388\u6743\u53e3\u4ee4"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Oracle \u4e3b\u76ee\u5f55\u7528\u6237"},
        {"CREDS_OH_PASSWORD","Oracle \u4e3b\u76ee\u5f55\u53e3\u4ee4"},
        {"CREDS_OH","Oracle \u4e3b\u76ee\u5f55\u8eab\u4efd\u8bc1\u660e"}
    };
}
