package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The French translation for EM cluster strings.
 */

public class clusterMsg_fr extends ListResourceBundle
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
     * Keys must match the base bundle exactly; a missing key falls back to the parent bundle.
     */
    static final Object[][] contents = {

        {"EMAGENT_DEFAULT_MESSAGE", "La valeur de {0} est {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "La valeur de {0} pour {1} est {2}"},
        {"cluster_name", "Cluster"},

    };
}
