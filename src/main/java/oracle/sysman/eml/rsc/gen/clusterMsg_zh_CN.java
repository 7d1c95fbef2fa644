package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Simplified Chinese translation for EM cluster strings.
 */

public class clusterMsg_zh_CN extends ListResourceBundle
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

        {"EMAGENT_DEFAULT_MESSAGE", "{0} \u7684\u503c\u662F {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "\u5BF9\u4E8E {1}, {0} \u7684\u503C\u662F {2}"},
        {"cluster_name", "\u7FA4\u96C6"},

    };
}
