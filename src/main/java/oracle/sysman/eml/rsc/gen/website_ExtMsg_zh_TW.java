/*
 * Provides zh_TW-locale text for the two website alert keys, the alert counterpart of
 * websiteMsg_zh_TW, selected by getBundle through suffix matching.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_zh_TW extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * As in the zh_CN variant, {1} precedes {0} in the
                                           * down-status pattern; both patterns keep the base
                                           * argument counts of three and five.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "{1} \u7684 {0} \u5DF2\u7D93\u505C\u7528; \u8A73\u7D30\u8CC7\u8A0A: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} \u9055\u53CD\u81E8\u754C\u503C! \u6E2C\u91CF\u7D50\u679C: {2} \u6536\u96C6\u7684\u503C: {3}; \u81E8\u754C\u503C: {4}" }                      };  
                                          }
