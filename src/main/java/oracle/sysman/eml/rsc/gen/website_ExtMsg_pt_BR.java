/*
 * Provides Brazilian Portuguese text for the two alert keys; getBundle picks it for locale pt_BR,
 * matching the class-name suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_pt_BR extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Placeholder indexes and their order match the base
                                           * patterns exactly, three arguments and five.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} de {1} est\u00E1 inativo; Detalhes: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} violou o limite! M\u00E9trica: {2} Valor coletado: {3}; Valor limite: {4}" }                      };  
                                          }
