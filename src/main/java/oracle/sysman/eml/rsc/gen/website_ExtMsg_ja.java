/*
 * Provides Japanese text for the two website alert keys, stored as Unicode escapes and chosen by
 * getBundle for Japanese locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_ja extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * The down-status pattern places {1} before {0}; because
                                           * substitution goes by index, arguments (x, y, z) render
                                           * as y, then x, then z, with no change in the caller.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{1}\u306E{0}\u304C\u505C\u6B62\u3057\u3066\u3044\u307E\u3059\u3002\u8A73\u7D30: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1}\u304C\u3057\u304D\u3044\u5024\u3092\u8D85\u3048\u3066\u3044\u307E\u3059\u3002\u30E1\u30C8\u30EA\u30C3\u30AF: {2} \u53CE\u96C6\u5024: {3}; \u3057\u304D\u3044\u5024: {4}" }                      };  
                                          }
