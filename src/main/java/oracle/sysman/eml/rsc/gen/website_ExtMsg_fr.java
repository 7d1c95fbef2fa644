/*
 * Provides French text for the two website alert keys, selected by getBundle for French locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_fr extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Accented letters appear as Unicode escapes, which the
                                           * compiler turns into the characters; indexes {0} to {4}
                                           * match the base patterns one for one.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} sur {1} est arr\u00EAt\u00E9(e) ; D\u00E9tails : {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} a d\u00E9pass\u00E9 le seuil autoris\u00E9. Mesure : {2} Valeur collect\u00E9e : {3} ; Valeur de seuil : {4}" }                      };  
                                          }
