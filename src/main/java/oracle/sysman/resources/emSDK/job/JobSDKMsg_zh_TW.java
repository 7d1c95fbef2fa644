/*
 * Supplies Traditional Chinese display text for the same job schedule, step kind, status and
 * activity summary labels as the zh_CN table, with the same keys in the same order.
 * ResourceBundle.getBundle can return this ListResourceBundle subclass for the zh_TW locale under
 * the JobSDKMsg base name. ListResourceBundle calls getContents once to fill its lookup map, and
 * every getString or getObject call after that reads from the map. Values that contain {0} or {1}
 * are patterns that the caller formats with its own arguments. Only the value text differs from
 * the Simplified Chinese table, so any key a caller uses resolves in both locales.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese
*/
public class JobSDKMsg_zh_TW extends ListResourceBundle
{
/**
 * ListResourceBundle calls this when it loads its lookup map, the first time a key or the key set
 * is requested. Because it only returns the field, the bundle's contents are fixed by the static
 * initializer below and do not depend on when or how often this is called. Keys that are missing
 * from this table fall through to the parent bundle that getBundle chains in, if there is one.
 */
public Object[][] getContents(){
// Returns the shared static array itself, not a new array built for each call.
return contents;
}

/**
 * Each row is split over two lines, with the key on the first line and the value on the second.
 * The line break inside the braces does not change the two-element row, and ListResourceBundle
 * still takes element 0 as the key and element 1 as the value. A null in either place makes
 * loading throw NullPointerException, and a repeated key keeps the value of its last row. The
 * trailing comma after the final row is legal in a Java array initializer and adds no empty row.
 * Some keys share one value text: IMMEDIATELY and IMMEDIATE, ON_DAYS and ON_DAYS_OF_MONTH, and the
 * three UNKNOWN keys. DAY_OF_THE_MONTH, "{1}/{0}", puts its second argument first, so arguments
 * "5" and "12" give "12/5".
 */
static final Object[][] contents =
{
/*---------------------------------------------------------------------
|   Section 1 : Job recurrence templates
+---------------------------------------------------------------------*/
{"IMMEDIATELY",                                 
"\u7ACB\u5373"},
{"ONCE",                                        
"\u4E00\u6B21"},
{"ON_INTERVAL",                                 
"\u6BCF\u5C0F\u6642"},
{"DAILY",                                       
"\u6BCF\u5929"},
{"WEEKLY",                                      
"\u6BCF\u9031"},
{"MONTHLY",                                     
"\u6BCF\u6708"},
{"YEARLY",                                      
"\u6BCF\u5E74"},

{"UNKNOWN",                                     
"\u4E0D\u660E"},
{"IMMEDIATE",                                   
"\u7ACB\u5373"},
{"MINUTES",                                     
"\u5206\u9418"},
{"HOURS",                                       
"\u5C0F\u6642"},
{"DAYS",                                        
"\u5929"},
{"WEEKS",                                       
"\u9031"},
{"MONTHS",                                      
"\u6708"},
{"YEARS",                                       
"\u5E74"},
{"HOURS_MINUTES_FMT2",                          
"{0}:{1}"},
{"EVERY_N_FREQUENCY_FMT2",                      
"\u6BCF {0} {1}"},
{"ON_DAYS",                                     
"\u65BC {0}"},
{"ON_DAYS_OF_MONTH",                            
"\u65BC {0}"},
{"DAY_OF_THE_MONTH",                            
"{1}/{0}"},
{"BEGIN_DATE_FMT",                              
"\u958B\u59CB\u65E5\u671F {0}"},
{"END_DATE_FMT",                                
"\u7D50\u675F\u65E5\u671F {0}"},
{"DAY_OF_WEEK1",                                
"\u661F\u671F\u65E5"},
{"DAY_OF_WEEK2",                                
"\u661F\u671F\u4E00"},
{"DAY_OF_WEEK3",                                
"\u661F\u671F\u4E8C"},
{"DAY_OF_WEEK4",                                
"\u661F\u671F\u4E09"},
{"DAY_OF_WEEK5",                                
"\u661F\u671F\u56DB"},
{"DAY_OF_WEEK6",                                
"\u661F\u671F\u4E94"},
{"DAY_OF_WEEK7",                                
"\u661F\u671F\u516D"},

/*---------------------------------------------------------------------
|   Section 2 : Template Kinds
+---------------------------------------------------------------------*/
{"TYPE_STEP",                                   
"\u6B65\u9A5F"},
{"TYPE_SERIAL_STEPSET",                         
"\u4F9D\u5E8F\u57F7\u884C\u7684\u4E00\u7D44\u6B65\u9A5F"},
{"TYPE_SWITCH_STEPSET",                         
"\u5207\u63DB\u6B65\u9A5F\u96C6"},
{"TYPE_PARALLEL_STEPSET",                       
"\u5E73\u884C\u6B65\u9A5F\u96C6"},
{"TYPE_ITERATIVE_SERIAL_STEPSET",               
"\u53CD\u8986\u4F9D\u5E8F\u57F7\u884C\u7684\u4E00\u7D44\u6B65\u9A5F"},
{"TYPE_ITERATIVE_PARALLEL_STEPSET",             
"\u53CD\u8986\u5E73\u884C\u6B65\u9A5F\u96C6"},
{"TYPE_JOB",                                    
"\u5DE5\u4F5C"},
{"TYPE_UNKNOWN",                                
"\u4E0D\u660E"},

/*---------------------------------------------------------------------
|   Section 3 : Statuses
+---------------------------------------------------------------------*/
{"STATUS_SCHEDULED",                            
"\u5DF2\u6392\u5B9A"},
{"STATUS_EXECUTING",                            
"\u57F7\u884C\u4E2D"},
{"STATUS_RETRYING",                             
"\u91CD\u8A66\u4E2D"},
{"STATUS_ABORTED",                              
"\u521D\u59CB\u5316\u5931\u6557"},
{"STATUS_FAILED",                               
"\u5931\u6557"},
{"STATUS_RETRIED_FAILURE",                      
"\u5931\u6557\u8207\u91CD\u8A66"},
{"STATUS_COMPLETED",                            
"\u5DF2\u6210\u529F"},
{"STATUS_SUSPEND_PENDING",                      
"\u66AB\u505C\u64F1\u7F6E"},
{"STATUS_SUSPENDED_USER",                       
"\u4F7F\u7528\u8005\u66AB\u505C"},
{"STATUS_SUSPENDED_AGENT_DOWN",                 
"\u5728\u7121\u6CD5\u9023\u7DDA\u4EE3\u7406\u7A0B\u5F0F\u6642\u66AB\u505C"},
{"STATUS_SUSPENDED_LOCK",                       
"\u5728\u9396\u5B9A\u66AB\u505C"},
{"STATUS_SUSPENDED_EVENT",                      
"\u5728\u4E8B\u4EF6\u66AB\u505C"},
{"STATUS_SUSPENDED_BLACKOUT",                   
"\u5728\u4E2D\u65B7\u66AB\u505C"},
{"STATUS_STOPPED",                              
"\u5DF2\u505C\u6B62"},
{"STATUS_STOP_PENDING",                         
"\u505C\u6B62\u64F1\u7F6E"},
{"STATUS_INACTIVE",                             
"\u975E\u4F5C\u7528\u4E2D"},
{"STATUS_UNKNOWN",                              
"\u4E0D\u660E"},

{"STATUS_BUCKET_PROBLEM",                       
"\u554F\u984C"},
{"STATUS_BUCKET_ACTIVE",                        
"\u4F5C\u7528\u4E2D"},
{"STATUS_BUCKET_SUSPENDED",                     
"\u66AB\u505C"},

/*---------------------------------------------------------------------
|   Section 4 : Job activity summaries
+---------------------------------------------------------------------*/
{"ALLTGT_JOB",                                  
"{0} \u5DE5\u4F5C"},
{"JOBS_TABLE_HEADER_ALL",                       
"\u5DE5\u4F5C\u6D3B\u52D5"},
{"SUMMARY_STATUS",                              
"\u72C0\u614B"},
{"SUMMARY_SCHEDULED",                           
"\u6392\u5B9A\u7684\u57F7\u884C\u9805\u76EE"},
{"SUMMARY_SUSPENDED",                           
"\u66AB\u505C\u7684\u57F7\u884C\u9805\u76EE"},
{"SUMMARY_PROBLEMS",                            
"\u6709\u554F\u984C\u7684\u57F7\u884C\u9805\u76EE"},
{"SUMMARY_RUNNING",                             
"\u57F7\u884C\u4E2D\u7684\u57F7\u884C\u9805\u76EE"},
{"SUMMARY_PROBLEMS_LAST_WEEK",                  
"\u6709\u554F\u984C\u7684\u57F7\u884C\u9805\u76EE (\u904E\u53BB 7 \u5929)"},
{"SUMMARY_GROUP",                               
"\u5DF2\u9001\u51FA\u81F3\u7FA4\u7D44"},
{"SUMMARY_MEMBER",                              
"\u5DF2\u9001\u51FA\u81F3\u4EFB\u4F55\u6210\u54E1"},
{"SUMMARY_MEMBER_INSTANCE",                     
"\u5DF2\u9001\u51FA\u81F3\u4EFB\u4F55\u6210\u54E1\u57F7\u884C\u8655\u7406"},
{"SUMMARY_MEMBER_HOST",                         
"\u5DF2\u9001\u51FA\u81F3\u4EFB\u4F55\u6210\u54E1\u4E3B\u6A5F"},
{"SUMMARY_RAC_DATABASE",                        
"\u5DF2\u9001\u51FA\u81F3\u53E2\u96C6\u8CC7\u6599\u5EAB"},
{"SUMMARY_CLUSTER",                             
"\u5DF2\u9001\u51FA\u81F3\u53E2\u96C6"},
{"GROUP_JOB_ACTIVITY",                          
"\u7FA4\u7D44\u5DE5\u4F5C\u6D3B\u52D5"},
{"MEMBER_JOB_ACTIVITY",                         
"\u4EFB\u4E00\u6210\u54E1\u76F8\u95DC\u5DE5\u4F5C\u6D3B\u52D5"},
{"NO_JOB_ACTIVITY",                             
"(\u6C92\u6709\u5DE5\u4F5C\u6D3B\u52D5)"},

};
}
