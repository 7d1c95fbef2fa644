/*
 * Orders DiffEntry objects by their key lists, comparing level by level up to m_depth keys: first
 * the key name, then the left value, then the right value. The first difference decides the order.
 * If all compared levels match, the shorter key list sorts first.
 */
package oracle.sysman.eml.ecm.compare;

import java.util.Comparator;

public class KeyComparator implements Comparator
{
    // Constructors
    public KeyComparator(int depth)
    {
        // A depth of 0 or less skips the comparison loop, so only key-list length decides the
        // order.
        m_depth = depth;
    }

    public KeyComparator()
    {
        m_depth = 1;
    }

    // Methods
    public int compare(Object obj1, Object obj2)
    {
        // Assume the input is always DiffEntry.
        DiffEntry entry1 = (DiffEntry) obj1;
        DiffEntry entry2 = (DiffEntry) obj2;

        NameValueValue keys1[] = entry1.getKeyList();
        NameValueValue keys2[] = entry2.getKeyList();

        int result = 0;

        // Compare key value for each key level
        for (int i = 0; i < m_depth && i < keys1.length && i < keys2.length && result == 0; i++)
        {
            result = keys1[i].getName().compareTo(keys2[i].getName());
            if (result == 0)
            {
                result = compareString(keys1[i].getLeftValue(), keys2[i].getLeftValue());
                if (result == 0)
                {
                    result = compareString(keys1[i].getRightValue(), keys2[i].getRightValue());
                }
            }
        }

        if (result == 0)
        {
            // This tie-break applies even past m_depth. For example, two entries with equal first
            // keys and lists of 2 and 3 keys return -1.
            result = keys1.length - keys2.length;
        }
        return result;
    }

    private int compareString(String v1, String v2)
    {
        // A null is treated as an empty string, so null and "" compare equal and both sort before
        // any non-empty value.
        if (v1 == null)
            v1 = "";
        if (v2 == null)
            v2 = "";
        return (v1.compareTo(v2));
    }

    private int m_depth = 1; // Number of keys participate in the comparison.
}
