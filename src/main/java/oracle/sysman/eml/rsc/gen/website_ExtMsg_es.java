/*
 * Provides Spanish text for the two website alert keys; ResourceBundle.getBundle selects this
 * class for locales whose language is es.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_es extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Both patterns keep the base argument order, {0} to {2}
                                           * and {0} to {4}, so formatting code stays the same.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} de {1} est\u00E1 ca\u00EDdo; Detalles: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} ha violado el umbral. M\u00E9trica: {2} Valor recopilado: {3}; Valor de umbral: {4}" }                      };  
                                          }
