/*
 * Orders DataObjects case-insensitively by typeName and breaks ties with TargetNameComparator, so
 * rows are grouped by type and sorted by name within each type.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TargetTypeComparator
    implements Comparator, Serializable
{
    private TargetNameComparator m_nameComparator;

    public TargetTypeComparator()
    {
        m_nameComparator = new TargetNameComparator();
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        String firstType = (String)firstObject.selectValue(null, "typeName");
        String secondType = (String)secondObject.selectValue(null, "typeName");
        // For example the types "Host" and "host" tie, so the names "b" and "a" decide, and the
        // second row comes first.
        int result = String.CASE_INSENSITIVE_ORDER.compare(firstType, secondType);
        if(result == 0)
            result = m_nameComparator.compare(first, second);
        return result;
    }
}
