/*
 * Provides German text for the same two alert keys as website_ExtMsg; getBundle chooses it for
 * German locales and falls back to the base bundle otherwise.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_de extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Placeholder indexes match the base patterns, so
                                           * callers pass identical arguments whatever the locale.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} von {1} ist heruntergefahren; Details: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} Schwellenwert verletzt. Metrik: {2} Erfasster Wert: {3}; Schwellenwert: {4}" }                      };  
                                          }
