/*
 * Brazilian Portuguese patterns for the three beacon alert keys, selected by getBundle through the
 * pt_BR suffix; placeholders follow the default order, so (A, B) gives "A de B está inativo."
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_pt_BR extends ListResourceBundle {

  public oracle_beacon_ExtMsg_pt_BR() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} de {1} está inativo."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} de {1} está inativo; Detalhes: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} violou o limite! Métrica: {2} Valor coletado: {3}; Valor limite: {4}"}
  };
}
