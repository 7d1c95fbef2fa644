/*
 * Orders DataObjects by an Integer severity code through a fixed table that maps each known code
 * to an order value, and a higher order value sorts later. The static initializer fills the table
 * once and then wraps it read-only, and all instances share it. Rows without a code come first.
 * Codes missing from the table, and arguments that are not DataObjects, compare as equal.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;

public class SeverityCodeComparator
    implements Comparator, Serializable
{
    /**
     * Keyed by severity code, with one of the order constants below as each value; it is replaced
     * by an unmodifiable view after loading.
     */
    private static Map severityOrder = new HashMap();
    /**
     * The order values run from -1 down to -12, so compareTo puts -12 first and -1 last.
     */
    public static final Integer SEV_UNREACHABLE_START_ORDER = new Integer(-1);
    public static final Integer SEV_BLACKOUT_START_ORDER = new Integer(-2);
    public static final Integer SEV_METRIC_ERROR_START_ORDER = new Integer(-3);
    public static final Integer SEV_CRITICAL_ORDER = new Integer(-4);
    public static final Integer SEV_WARNING_ORDER = new Integer(-5);
    public static final Integer SEV_NO_BEACONS_START_ORDER = new Integer(-6);
    public static final Integer SEV_UNREACHABLE_CLEAR_ORDER = new Integer(-7);
    public static final Integer SEV_BLACKOUT_END_ORDER = new Integer(-8);
    public static final Integer SEV_METRIC_ERROR_CLEAR_ORDER = new Integer(-9);
    public static final Integer SEV_CLEAR_ORDER = new Integer(-10);
    public static final Integer SEV_NO_BEACONS_CLEAR_ORDER = new Integer(-11);
    public static final Integer SEV_COMMENT_ORDER = new Integer(-12);
    private String m_keyName;

    /**
     * Without a key name, codes are read from severityCode.
     */
    public SeverityCodeComparator()
    {
        m_keyName = "";
        m_keyName = "severityCode";
    }

    /**
     * A null or empty key name also falls back to severityCode.
     */
    public SeverityCodeComparator(String keyName)
    {
        m_keyName = "";
        m_keyName = keyName;
        if(m_keyName == null || m_keyName.equals(""))
            m_keyName = "severityCode";
    }

    public int compare(Object first, Object second)
    {
        if(first instanceof DataObject && second instanceof DataObject)
        {
            DataObject firstObject = (DataObject)first;
            DataObject secondObject = (DataObject)second;
            Integer firstCode = (Integer)firstObject.selectValue(null, m_keyName);
            Integer secondCode = (Integer)secondObject.selectValue(null, m_keyName);
            if(firstCode != null && secondCode != null)
            {
                Integer firstOrder = (Integer)severityOrder.get(firstCode);
                Integer secondOrder = (Integer)severityOrder.get(secondCode);
                // For example code 25 maps to -4 and code 20 to -5, so 25 sorts after 20; if
                // either code is missing from the table the pair counts as equal.
                if(firstOrder != null && secondOrder != null)
                    return firstOrder.compareTo(secondOrder);
                else
                    return 0;
            }
            // When only one code is present, the row with a code goes after the row without one.
            if(firstCode != null)
                return 1;
            return secondCode == null ? 0 : -1;
        } else
        {
            return 0;
        }
    }

    static 
    {
        severityOrder.put(new Integer(125), SEV_UNREACHABLE_START_ORDER);
        severityOrder.put(new Integer(225), SEV_BLACKOUT_START_ORDER);
        severityOrder.put(new Integer(325), SEV_METRIC_ERROR_START_ORDER);
        severityOrder.put(new Integer(25), SEV_CRITICAL_ORDER);
        severityOrder.put(new Integer(20), SEV_WARNING_ORDER);
        severityOrder.put(new Integer(425), SEV_NO_BEACONS_START_ORDER);
        severityOrder.put(new Integer(115), SEV_UNREACHABLE_CLEAR_ORDER);
        severityOrder.put(new Integer(215), SEV_BLACKOUT_END_ORDER);
        severityOrder.put(new Integer(315), SEV_METRIC_ERROR_CLEAR_ORDER);
        severityOrder.put(new Integer(15), SEV_CLEAR_ORDER);
        severityOrder.put(new Integer(415), SEV_NO_BEACONS_CLEAR_ORDER);
        severityOrder.put(new Integer(10), SEV_COMMENT_ORDER);
        // Because the map is wrapped after the puts, any later put through this field throws
        // UnsupportedOperationException.
        severityOrder = Collections.unmodifiableMap(severityOrder);
    }
}
