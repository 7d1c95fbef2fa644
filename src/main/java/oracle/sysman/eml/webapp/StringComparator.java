/*
 * Orders data objects by a String selected under a configured key, ignoring case. Missing values
 * sort first, and ties go to an optional secondary comparator.
 */
package oracle.sysman.eml.webapp;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class StringComparator implements Comparator, Serializable {
    /**
     * Selection key; it remains the empty string when the key given is null or the no-argument
     * constructor is used.
     */
    private String name = "";
    private Comparator delegate;

    public StringComparator() {
    }

    public StringComparator(String key, Comparator delegateComparator) {
        if (key != null)
            name = key;

        delegate = delegateComparator;
    }

    public int compare(Object o1, Object o2) {
        DataObject data1 = ((DataObject) o1);
        DataObject data2 = ((DataObject) o2);

        String value1 = (String) data1.selectValue(null, name);
        String value2 = (String) data2.selectValue(null, name);

        if (value1 == null && value2 == null) {
            return (delegate == null) ? 0 : delegate.compare(o1, o2);
        } else if (value1 == null && value2 != null) {
            return -1;
        } else if (value1 != null && value2 == null) {
            return 1;
        } else {
            // Case is ignored, so "abc" and "ABC" count as equal; they go to the delegate if one
            // is set, and otherwise the result is 0.
            int result = String.CASE_INSENSITIVE_ORDER.compare(value1, value2);

            return (result == 0) ?
                    ((delegate == null) ? result
                                        : delegate.compare(o1, o2)) :
                    result;
        }
    }
}
