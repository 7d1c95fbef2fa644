/*
 * Constants whose values equal their own names, used as the keys in every oracle_beacon_ExtMsg
 * bundle.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_beacon_ExtMsgID {
   public static final String BEACON_STATUS_DOWN = "BEACON_STATUS_DOWN";
   public static final String BEACON_STATUS_DOWN_DETAILS = "BEACON_STATUS_DOWN_DETAILS";
   public static final String BEACON_METRIC_VIOLATED = "BEACON_METRIC_VIOLATED";
}
