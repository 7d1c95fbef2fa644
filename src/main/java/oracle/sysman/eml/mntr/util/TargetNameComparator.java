/*
 * Orders DataObjects case-insensitively by their targetName value, with rows lacking a name placed
 * first; other comparators here use it as their final tie-breaker.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TargetNameComparator
    implements Comparator, Serializable
{
    public TargetNameComparator()
    {
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstName = (String)firstObject.selectValue(null, "targetName");
        String secondName = (String)secondObject.selectValue(null, "targetName");
        // For example "db1" and "DB1" compare equal, and null against "db1" gives -1.
        if(firstName == null && secondName == null)
            return 0;
        if(firstName == null)
            return -1;
        if(secondName == null)
            return 1;
        else
            return String.CASE_INSENSITIVE_ORDER.compare(firstName, secondName);
    }
}
