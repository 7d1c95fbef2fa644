package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Italian translation for EM cluster strings.
 */

public class clusterMsg_it extends ListResourceBundle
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
     * Keys must match the base bundle; unicode escapes keep the source file pure ASCII.
     */
    static final Object[][] contents = {

        {"EMAGENT_DEFAULT_MESSAGE", "Il valore di {0} \u00e8 {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Il valore di {0} per {1} \u00e8 {2}"},
        {"cluster_name", "Cluster"},

    };
}
