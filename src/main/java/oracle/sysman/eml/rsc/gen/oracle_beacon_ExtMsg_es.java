/*
 * Spanish patterns for the three beacon alert keys from oracle_beacon_ExtMsgID, keeping the
 * default bundle's placeholder order {0}, {1}, {2}, so callers pass their arguments unchanged for
 * this locale.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_es extends ListResourceBundle {

  public oracle_beacon_ExtMsg_es() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} de {1} está caído."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} de {1} está caído; Detalles: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} ha violado el umbral. Métrica: {2} Valor recopilado: {3}; Valor de umbral: {4}"}
  };
}
