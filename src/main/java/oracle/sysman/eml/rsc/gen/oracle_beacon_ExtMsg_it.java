/*
 * Italian patterns for the three beacon alert keys; placeholders keep the default numbering, so
 * arguments (A, B) for BEACON_STATUS_DOWN give "A da B è inattivo."
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_it extends ListResourceBundle {

  public oracle_beacon_ExtMsg_it() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} da {1} è inattivo."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} da {1} è inattivo. Dettagli: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} ha superato la soglia. Metrica: {2} Valore raccolto: {3}. Valore della soglia: {4}."}
  };
}
