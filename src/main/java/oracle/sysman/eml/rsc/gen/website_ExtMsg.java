/*
 * Defines the fallback message patterns for two website alerts, which ResourceBundle lookups use
 * when no locale-specific subclass supplies the key.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * Patterns take indexed arguments: {0} to {2} for the
                                           * down message and {0} to {4} for the threshold message.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{0} from {1} is down; Details: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} violated the threshold! Metric: {2} Collected value: {3}; Threshold value: {4}" }                      };  
                                          }
