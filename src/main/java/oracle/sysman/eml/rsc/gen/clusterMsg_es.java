package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Spanish translation for EM cluster strings.
 */

public class clusterMsg_es extends ListResourceBundle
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

        {"EMAGENT_DEFAULT_MESSAGE", "El valor de {0} es {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "El valor de {0} para {1} es {2}"},
        {"cluster_name", "Agrupamiento"},

    };
}
