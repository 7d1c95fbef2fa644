package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The English translation for EM cluster strings.
 */

public class clusterMsg extends ListResourceBundle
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
     * Placeholders {0}, {1}, {2} are positional arguments, so every translation must keep the same
     * indices.
     */
    static final Object[][] contents = {

        {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
        {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
        {"cluster_name", "Cluster"},
    };
}
