/*
 * French patterns for the three beacon alert keys; the spaces before colons and exclamation marks
 * are literal text, while placeholders {0} to {4} keep the default bundle's numbering.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_fr extends ListResourceBundle {

  public oracle_beacon_ExtMsg_fr() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} de {1} est arrêté."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} de {1} est arrêté ; Détails : {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} a violé le seuil ! Mesure : {2} Valeur collectée : {3} ; Valeur de seuil : {4}"}
  };
}
