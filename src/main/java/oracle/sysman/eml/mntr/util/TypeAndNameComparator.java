/*
 * Orders DataObjects by typeName and then by targetName, both compared case-insensitively.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TypeAndNameComparator
    implements Comparator, Serializable
{

    public TypeAndNameComparator()
    {
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstType = (String)firstObject.selectValue(null, "typeName");
        String secondType = (String)secondObject.selectValue(null, "typeName");
        // For example the types "Host" and "HOST" tie, so targetName "web" against "app" returns a
        // positive value and the second row sorts first.
        int result = String.CASE_INSENSITIVE_ORDER.compare(firstType, secondType);
        if(result == 0)
        {
            String firstName = (String)firstObject.selectValue(null, "targetName");
            String secondName = (String)secondObject.selectValue(null, "targetName");
            return String.CASE_INSENSITIVE_ORDER.compare(firstName, secondName);
        } else
        {
            return result;
        }
    }
}
