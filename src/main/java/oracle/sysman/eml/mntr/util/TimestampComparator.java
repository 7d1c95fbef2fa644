/*
 * Orders DataObjects chronologically by a java.sql.Timestamp read under a configurable key that
 * defaults to timeStampDate; rows without a timestamp come first.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TimestampComparator
    implements Comparator, Serializable
{
    private String key;

    public TimestampComparator()
    {
        key = null;
        key = "timeStampDate";
    }

    /**
     * A null key name falls back to timeStampDate, while an empty key name is kept as given.
     */
    public TimestampComparator(String keyName)
    {
        key = null;
        if(keyName != null)
            key = keyName;
        else
            key = "timeStampDate";
    }

    public int compare(Object first, Object second)
    {
        DataObject firstObject = (DataObject)first;
        DataObject secondObject = (DataObject)second;
        Timestamp firstTimestamp = (Timestamp)firstObject.selectValue(null, key);
        Timestamp secondTimestamp = (Timestamp)secondObject.selectValue(null, key);
        if(firstTimestamp == null && secondTimestamp == null)
            return 0;
        if(firstTimestamp == null && secondTimestamp != null)
            return -1;
        if(firstTimestamp != null && secondTimestamp == null)
            return 1;
        // Equal timestamps tie; otherwise the earlier one sorts first, using the nanosecond-aware
        // equals and before of Timestamp.
        if(firstTimestamp.equals(secondTimestamp))
            return 0;
        if(firstTimestamp.before(secondTimestamp))
            return -1;
        else
            return 1;
    }
}
