package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Brazilian Portuguese translation for EM cluster strings.
 */

public class clusterMsg_pt_BR extends ListResourceBundle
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

        {"EMAGENT_DEFAULT_MESSAGE", "O valor de {0} \u00E9 {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "O valor de {0} para {1} \u00E9 {2}"},
        {"cluster_name", "Cluster"},

    };
}
