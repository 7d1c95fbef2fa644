/*
 * Orders DataObjects by an Integer value read under a configurable key, placing rows with a
 * missing value before rows that have one.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedIntValueComparator
    implements Comparator, Serializable
{
    private String name;

    public NamedIntValueComparator()
    {
        name = "";
    }

    /**
     * A null key is replaced by the empty string, the same key the no-argument constructor uses.
     */
    public NamedIntValueComparator(String name)
    {
        this.name = "";
        this.name = name;
        if(this.name == null)
            this.name = "";
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        Integer firstValue = (Integer)firstObject.selectValue(null, name);
        Integer secondValue = (Integer)secondObject.selectValue(null, name);
        // With both values present the result is their difference, for example 7 and 3 give 4;
        // with both missing the rows are equal.
        if(firstValue != null && secondValue != null)
            return firstValue.intValue() - secondValue.intValue();
        if(firstValue == null && secondValue == null)
            return 0;
        if(firstValue == null)
            return -1;
        else
            return 1;
    }
}
