/*
 * Orders DataObjects case-insensitively by a string read under a given key, with missing values
 * first.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedStringComparator
    implements Comparator, Serializable
{
    private String keyName = "";

    /**
     * A null key leaves the empty-string default of the field in place.
     */
    public NamedStringComparator(String keyName)
    {
        if(keyName != null)
            this.keyName = keyName;
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstValue = (String)firstObject.selectValue(null, keyName);
        String secondValue = (String)secondObject.selectValue(null, keyName);
        // Nulls are handled before the case-insensitive comparison because that comparison cannot
        // take them; for example "abc" and "ABC" compare equal.
        if(firstValue == null && secondValue == null)
            return 0;
        if(firstValue == null && secondValue != null)
            return -1;
        if(firstValue != null && secondValue == null)
            return 1;
        else
            return String.CASE_INSENSITIVE_ORDER.compare(firstValue, secondValue);
    }
}
