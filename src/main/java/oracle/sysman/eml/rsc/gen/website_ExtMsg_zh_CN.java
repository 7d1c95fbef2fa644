/*
 * Provides zh_CN-locale text for the two website alert keys, stored as Unicode escapes and
 * selected by getBundle through the class-name suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

                                          public class website_ExtMsg_zh_CN extends ListResourceBundle { 
                                          public Object[][] getContents() { return contents; } 
                                          /**
                                           * The down-status pattern reverses the first two
                                           * placeholders, {1} before {0}; index-based substitution
                                           * keeps the caller's argument list unchanged.
                                           */
                                          static final Object[][] contents = { 
                                          { "WEBSITE_STATUS_DOWN_DETAILS", "\u6765\u81EA {1} \u7684 {0} \u5DF2\u5173\u95ED; \u8BE6\u7EC6\u8D44\u6599: {2}" } , 
{ "WEBSITE_METRIC_VIOLATED", "{0}/{1} \u8FDD\u53CD\u4E86\u9608\u503C! \u5EA6\u91CF: {2} \u6536\u96C6\u7684\u503C: {3}; \u9608\u503C: {4}" }                      };  
                                          }
