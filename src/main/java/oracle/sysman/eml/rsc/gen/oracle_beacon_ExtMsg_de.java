/*
 * German patterns for the same three beacon alert keys; placeholder numbers match the default
 * bundle, so one argument array, for example five values for BEACON_METRIC_VIOLATED, formats
 * correctly in any of these locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_beacon_ExtMsg_de extends ListResourceBundle {

  public oracle_beacon_ExtMsg_de() {
  }
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN,"{0} von {1} ist heruntergefahren."},
    {oracle_beacon_ExtMsgID.BEACON_STATUS_DOWN_DETAILS,"{0} von {1} ist heruntergefahren; Details: {2}"},
    {oracle_beacon_ExtMsgID.BEACON_METRIC_VIOLATED,"{0}/{1} hat den Schwellenwert verletzt. Metrik: {2} Erfasster Wert: {3}; Schwellenwert: {4}"}
  };
}
