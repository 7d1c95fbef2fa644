package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Spanish translation for EM Composite Strings.
 */

public class composite_ExtMsg_es extends ListResourceBundle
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
     * The key must match the base bundle exactly to override it.
     */
    static final Object[][] contents = {

        {"composite_name", "Grupo"}
    };
}
