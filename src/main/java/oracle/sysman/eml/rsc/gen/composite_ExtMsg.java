package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The English translation for EM Composite strings.
 */

public class composite_ExtMsg extends ListResourceBundle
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
     * This key is the base value that locale variants fall back to.
     */
    static final Object[][] contents = {

        {"composite_name", "Group"}
    };
}
