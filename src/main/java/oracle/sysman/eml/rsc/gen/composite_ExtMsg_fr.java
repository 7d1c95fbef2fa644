package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The French translation for EM Composite strings.
 */

public class composite_ExtMsg_fr extends ListResourceBundle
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

        {"composite_name", "Groupe"}
    };
}
