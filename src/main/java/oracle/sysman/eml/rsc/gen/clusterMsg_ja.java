package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Japanese translation for EM cluster strings.
 */

public class clusterMsg_ja extends ListResourceBundle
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

        {"EMAGENT_DEFAULT_MESSAGE", "{0}\u306e\u5024\u306f{1}\u3067\u3059"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306b\u5bfe\u3059\u308b{0}\u306e\u5024\u306f{2}\u3067\u3059"},
        {"cluster_name", "\u30af\u30e9\u30b9\u30bf"},

    };
}
