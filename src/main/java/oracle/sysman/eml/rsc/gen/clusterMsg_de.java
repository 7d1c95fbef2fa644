package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The German translation for EM cluster strings.
 */

public class clusterMsg_de extends ListResourceBundle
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

        {"EMAGENT_DEFAULT_MESSAGE", "Der Wert von {0} ist {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "Der Wert von {0} f\u00fcr {1} ist {2}"},
        {"cluster_name", "Cluster"},

    };
}
