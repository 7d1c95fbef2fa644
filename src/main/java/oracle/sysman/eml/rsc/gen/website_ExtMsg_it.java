/*
 * Provides Italian text for the two website alert keys, selected by getBundle for Italian locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_it extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Unlike the base, the threshold pattern ends with a
                                           * period after {4}; argument indexes are unchanged, so
                                           * callers need no locale-specific handling.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} da {1} \u00E8 inattivo. Dettagli: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} ha superato la soglia. Metrica: {2} Valore raccolto: {3}. Valore della soglia: {4}." }                      };  
                                          }
