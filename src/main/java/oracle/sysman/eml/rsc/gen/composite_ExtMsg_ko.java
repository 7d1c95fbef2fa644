package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The Korean translation for EM Composite Strings.
 */

public class composite_ExtMsg_ko extends ListResourceBundle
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
     * Literal non-ASCII text here needs the file compiled with a matching source encoding.
     */
    static final Object[][] contents = {

        {"composite_name", "그룹"}
    };
}
