package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Korean translation for EM cluster strings.
 */

public class clusterMsg_ko extends ListResourceBundle
{

    /**
     * Returns an array of the strings.
     * @return the array of strings.
     */
    public Object[][] getContents()
    {
        // The same static array is returned on every call, so callers must not modify it.
        return contents;
    }

    /**
     * Argument order differs from English here, which is why placeholders carry explicit indices.
     */
    static final Object[][] contents = {

        {"EMAGENT_DEFAULT_MESSAGE", "{0} \uac12\uc740 {1}\uc784"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\uc5d0 \ub300\ud55c {0} \uac12\uc740 {2}\uc784"},
        {"cluster_name", "\ud074\ub7ec\uc2a4\ud130"},

    };
}
