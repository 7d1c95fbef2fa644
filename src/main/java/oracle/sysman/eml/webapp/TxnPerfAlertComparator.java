/*
 * Orders data objects by a pair of integer alert values, a critical one and a warning one, each
 * stored as a string under its own key. Rows whose pair parses fully sort after rows without one.
 * Between two parsed rows the critical value decides first and then the warning value. Remaining
 * ties go to an optional secondary comparator or yield 0.
 */
package oracle.sysman.eml.webapp;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TxnPerfAlertComparator implements Comparator, Serializable {
    /**
     * Default keys, used when the matching constructor argument is null or the no-argument
     * constructor is used.
     */
    private static String TXN_PERF_ALERT_CRIT_KEY = "txnperfcritValue";
    private static String TXN_PERF_ALERT_WARN_KEY = "txnperfwarnValue";
    private Comparator delegate;
    private String txnPerfAlertCritKey = TXN_PERF_ALERT_CRIT_KEY;
    private String txnPerfAlertWarnKey = TXN_PERF_ALERT_WARN_KEY;

    public TxnPerfAlertComparator() {
    }

    public TxnPerfAlertComparator(String txnPerfAlertCritKey,
                                  String txnPerfAlertWarnKey,
                                  Comparator delegateComparator) {
        if (txnPerfAlertCritKey != null)
            this.txnPerfAlertCritKey = txnPerfAlertCritKey;
        
        if (txnPerfAlertWarnKey != null)
            this.txnPerfAlertWarnKey = txnPerfAlertWarnKey;

        delegate = delegateComparator;
    }

    public int compare(Object o1, Object o2) {
        DataObject data1 = ((DataObject) o1);
        DataObject data2 = ((DataObject) o2);

        // -1 marks a row with no usable pair. Integer.parseInt throws NumberFormatException for a
        // null or non-numeric string, and the catch then resets both values, so a half-parsed row
        // counts as unset.
        int value1AlertCrit = -1;
        int value1AlertWarn = -1;
        
        try {
            value1AlertCrit = Integer.parseInt((String) data1.selectValue(null, txnPerfAlertCritKey));
            value1AlertWarn = Integer.parseInt((String) data1.selectValue(null, txnPerfAlertWarnKey));
        } catch (NumberFormatException nfe) {
            value1AlertCrit = -1;
            value1AlertWarn = -1;
        }

        int value2AlertCrit = -1;
        int value2AlertWarn = -1;

        try {
            value2AlertCrit = Integer.parseInt((String) data2.selectValue(null, txnPerfAlertCritKey));
            value2AlertWarn = Integer.parseInt((String) data2.selectValue(null, txnPerfAlertWarnKey));
        } catch (NumberFormatException nfe) {
            value2AlertCrit = -1;
            value2AlertWarn = -1;
        }
        
        // Entered when at least one row has values; when neither does, control drops straight to
        // the delegate step at the end.
        if ( (! (value1AlertCrit == -1 && value1AlertWarn == -1)) ||  
             (! (value2AlertCrit == -1 && value2AlertWarn == -1))) {

            // both are set
            if ( value1AlertCrit != -1 && value1AlertWarn != -1 &&
                 value2AlertCrit != -1 && value2AlertWarn != -1) {
            
                // Crit values differ.
                if ((value1AlertCrit - value2AlertCrit) != 0) {
                    // The difference itself is returned, so critical 5 against 2 gives 3; callers
                    // should rely only on its sign.
                    return value1AlertCrit - value2AlertCrit; 
                }
            
                // Crit are equal and Warn values differ.
                else if ((value1AlertWarn - value2AlertWarn) != 0) {
                    return value1AlertWarn - value2AlertWarn;
                }

                // unlikely but they could be equal.
                else if (delegate != null)
                    return delegate.compare(o1, o2);

            } else if ( (value1AlertCrit != -1 && value1AlertWarn != -1) &&
                        (value2AlertCrit == -1 || value2AlertWarn == -1)) {

                // A fully set row sorts after a row without a pair, and the next branch gives the
                // mirror case.
                return 1;

            } else if ( (value1AlertCrit == -1 || value1AlertWarn == -1)  &&
                        (value2AlertCrit != -1 && value2AlertWarn != -1)) {
            
                return -1;

            } 

        } 

        // both are not set, they must be equal in size.
        if (delegate == null) {
            // This step is also reached when both pairs are set and equal but no delegate exists,
            // and then the result is 0.
            return 0;
        } else {
            return delegate.compare(o1, o2);
        }
    }
}
