/*
 * Provides Korean text for the two website alert keys, written as Unicode escapes and selected by
 * getBundle for Korean locales.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_ko extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * The down-status pattern puts {1} ahead of {0}, and the
                                           * threshold pattern has no semicolon after {3};
                                           * substitution is by index, so callers pass the same
                                           * arguments as for the base bundle.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{1}\uC5D0\uC11C {0}\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC138\uBD80 \uC815\uBCF4: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1}\uC774(\uAC00) \uC784\uACC4\uAC12\uC744 \uC704\uBC18\uD588\uC2B5\uB2C8\uB2E4! \uCE21\uC815 \uB2E8\uC704: {2} \uC218\uC9D1\uB41C \uAC12: {3} \uC784\uACC4\uAC12: {4}" }                      };  
                                          }
