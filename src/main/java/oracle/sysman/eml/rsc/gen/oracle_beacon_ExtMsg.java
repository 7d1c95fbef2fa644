/*
 * Default patterns for the three beacon alert keys named in oracle_beacon_ExtMsgID, used when no
 * locale-specific variant matches; every variant fills the same numbered placeholders, {0} to {4}
 * for BEACON_METRIC_VIOLATED.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg extends ListResourceBundle {

  public oracle_beacon_ExtMsg() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} from {1} is down."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} from {1} is down; Details: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} violated the threshold! Metric: {2} Collected value: {3}; Threshold value: {4}"}
  };
}
