/*
 * Korean label text for host credential fields, which ResourceBundle.getBundle selects for a
 * Korean locale through the _ko suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class host_ExtMsg_ko  extends ListResourceBundle
{
    /**
     * ResourceBundle calls this to fill its lookup, so each row must be a String key with a
     * non-null value, or loading the bundle fails.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Carries the same twelve keys as the other host_ExtMsg_ locale classes.
     */
    static final Object[][] contents =
    {
        {"CREDS_HOST_USERNAME","CREDS_HOST_USERNAME"},
        {"CREDS_HOST_PASSWORD","CREDS_HOST_PASSWORD"},
        {"CREDS_HOST_HOSTCREDS","CREDS_HOST_HOSTCREDS"},
        {"CREDS_NORMAL_USER","\uc77c\ubc18 \uc0ac\uc6a9\uc790 \uc774\ub984"},
        {"CREDS_NORMAL_PASSWORD","\uc77c\ubc18 \uc554\ud638"},
        {"CREDS_PRIV_USER","\uad8c\ud55c\uc774 \ubd80\uc5ec\ub41c \uc0ac\uc6a9\uc790 \uc774\ub984"},
        {"CREDS_PRIV_PASSWORD","\uad8c\ud55c\uc774 \ubd80\uc5ec\ub41c \uc554\ud638"},
        {"CREDS_HOST_NORMAL","CREDS_HOST_NORMAL"},
        {"CREDS_HOST_PRIV","CREDS_HOST_PRIV"},
        {"CREDS_OH_USER","Oracle \ud648 \uc0ac\uc6a9\uc790"},
        {"CREDS_OH_PASSWORD","Oracle \ud648 \uc554\ud638"},
        {"CREDS_OH","Oracle \ud648 \uc778\uc99d\uc11c"}
    };
}
