/*
 * Japanese label text for host credential fields, which ResourceBundle.getBundle chooses for a
 * Japanese locale through the _ja suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_ja  extends ListResourceBundle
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
        {"CREDS_NORMAL_USER","\u901a\u5e38\u30e6\u30fc\u30b6\u30fc\u540d"},
        {"CREDS_NORMAL_PASSWORD","\u901a\u5e38\u30d1\u30b9\u30ef\u30fc\u30c9"},
        {"CREDS_PRIV_USER","\u7279\u6a29\u30e6\u30fc\u30b6\u30fc\u540d"},
        {"CREDS_PRIV_PASSWORD","\u7279\u6a29\u30d1\u30b9\u30ef\u30fc\u30c9"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Oracle\u30db\u30fc\u30e0\u30fb\u30e6\u30fc\u30b6\u30fc"},
        {"CREDS_OH_PASSWORD","Oracle\u30db\u30fc\u30e0\u30fb\u30d1\u30b9\u30ef\u30fc\u30c9"},
        {"CREDS_OH","Oracle\u30db\u30fc\u30e0\u8cc7\u683c\u8a3c\u660e"}
    };
}
