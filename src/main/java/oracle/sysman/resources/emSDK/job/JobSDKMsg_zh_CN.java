/*
 * Supplies Simplified Chinese display text for job schedules, job step kinds, job statuses and job
 * activity summaries as a table of key and value pairs. Because the class extends
 * java.util.ListResourceBundle and its name adds the zh_CN suffix to the JobSDKMsg base name,
 * ResourceBundle.getBundle can return it for that locale. ListResourceBundle calls getContents to
 * build its lookup map and then answers getString and getObject from that map. Several values hold
 * numbered placeholders such as {0} and {1}, which a caller must fill in before the text is shown.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese
 */
public class JobSDKMsg_zh_CN extends ListResourceBundle
{
 /**
  * ListResourceBundle calls this when it first needs its lookup map, then answers later lookups
  * from that map without calling it again. A key that this table lacks goes on to the parent
  * bundle that getBundle chains in, and a key that no bundle holds makes getString throw
  * MissingResourceException.
  */
 public Object[][] getContents(){
  // Hands back the static array itself on every call, so every instance of this class shares the
  // same rows.
  return contents;
 }

/**
 * Each row must hold exactly two elements, a String key first and its value second, because
 * ListResourceBundle reads them in that order; a null key or null value makes loading throw
 * NullPointerException, and a repeated key keeps only the later row's value. The placeholders
 * follow MessageFormat style, and the index picks the argument rather than the order of the text.
 * For example, DAY_OF_THE_MONTH is "{1}/{0}", so arguments "5" and "12" give "12/5", while
 * HOURS_MINUTES_FMT2 with "09" and "30" gives "09:30". Some keys share identical text, such as
 * UNKNOWN, TYPE_UNKNOWN and STATUS_UNKNOWN.
 */
static final Object[][] contents =
{
/*---------------------------------------------------------------------
|   Section 1 : Job recurrence templates
+---------------------------------------------------------------------*/
{"IMMEDIATELY",                         "\u7ACB\u5373\u6267\u884C"},
{"ONCE",                                "\u6267\u884C\u4E00\u6B21"},
{"ON_INTERVAL",                         "\u6BCF\u5C0F\u65F6"},
{"DAILY",                               "\u6BCF\u5929"},
{"WEEKLY",                              "\u6BCF\u5468"},
{"MONTHLY",                             "\u6BCF\u6708"},
{"YEARLY",                              "\u6BCF\u5E74"},

{"UNKNOWN",                             "\u672A\u77E5"},
{"IMMEDIATE",                           "\u7ACB\u5373"},
{"MINUTES",                             "\u5206\u949F"},
{"HOURS",                               "\u5C0F\u65F6"},
{"DAYS",                                "\u5929"},
{"WEEKS",                               "\u5468"},
{"MONTHS",                              "\u6708"},
{"YEARS",                               "\u5E74"},
{"HOURS_MINUTES_FMT2",                  "{0}:{1}"},
{"EVERY_N_FREQUENCY_FMT2",              "\u6BCF {0} {1}"},
{"ON_DAYS",                             "\u5728 {0}"},
{"ON_DAYS_OF_MONTH",                    "\u5728 {0}"},
{"DAY_OF_THE_MONTH",                    "{1}/{0}"},
{"BEGIN_DATE_FMT",                      "\u5F00\u59CB {0}"},
{"END_DATE_FMT",                        "\u7ED3\u675F {0}"},
{"DAY_OF_WEEK1",                        "\u661F\u671F\u65E5"},
{"DAY_OF_WEEK2",                        "\u661F\u671F\u4E00"},
{"DAY_OF_WEEK3",                        "\u661F\u671F\u4E8C"},
{"DAY_OF_WEEK4",                        "\u661F\u671F\u4E09"},
{"DAY_OF_WEEK5",                        "\u661F\u671F\u56DB"},
{"DAY_OF_WEEK6",                        "\u661F\u671F\u4E94"},
{"DAY_OF_WEEK7",                        "\u661F\u671F\u516D"},

/*---------------------------------------------------------------------
|   Section 2 : Template Kinds
+---------------------------------------------------------------------*/
{"TYPE_STEP",                           "\u6B65\u9AA4"},
{"TYPE_SERIAL_STEPSET",                 "\u4E32\u884C\u6B65\u9AA4\u8BBE\u7F6E"},
{"TYPE_SWITCH_STEPSET",                 "\u5207\u6362\u6B65\u9AA4\u8BBE\u7F6E"},
{"TYPE_PARALLEL_STEPSET",               "\u5E76\u884C\u6B65\u9AA4\u8BBE\u7F6E"},
{"TYPE_ITERATIVE_SERIAL_STEPSET",       "\u91CD\u590D\u7684\u4E32\u884C\u6B65\u9AA4\u8BBE\u7F6E"},
{"TYPE_ITERATIVE_PARALLEL_STEPSET",     "\u91CD\u590D\u7684\u5E76\u884C\u6B65\u9AA4\u8BBE\u7F6E"},
{"TYPE_JOB",                            "\u4F5C\u4E1A"},
{"TYPE_UNKNOWN",                        "\u672A\u77E5"},

/*---------------------------------------------------------------------
|   Section 3 : Statuses
+---------------------------------------------------------------------*/
{"STATUS_SCHEDULED",                    "\u5DF2\u8C03\u5EA6"},
{"STATUS_EXECUTING",                    "\u6B63\u5728\u8FD0\u884C"},
{"STATUS_RETRYING",                     "\u6B63\u5728\u91CD\u8BD5"},
{"STATUS_ABORTED",                      "\u521D\u59CB\u5316\u5931\u8D25"},
{"STATUS_FAILED",                       "\u5931\u8D25"},
{"STATUS_RETRIED_FAILURE",              "\u5931\u8D25\u5E76\u91CD\u8BD5"},
{"STATUS_COMPLETED",                    "\u6210\u529F"},
{"STATUS_SUSPEND_PENDING",              "\u6302\u8D77"},
{"STATUS_SUSPENDED_USER",               "\u7531\u7528\u6237\u6302\u8D77"},
{"STATUS_SUSPENDED_AGENT_DOWN",         "\u5728\u65E0\u6CD5\u8054\u7CFB\u7684\u4EE3\u7406\u4E0A\u6302\u8D77"},
{"STATUS_SUSPENDED_LOCK",               "\u57FA\u4E8E\u9501\u5B9A\u6302\u8D77"},
{"STATUS_SUSPENDED_EVENT",              "\u57FA\u4E8E\u4E8B\u4EF6\u6302\u8D77"},
{"STATUS_SUSPENDED_BLACKOUT",           "\u57FA\u4E8E\u5C01\u9501\u6302\u8D77"},
{"STATUS_STOPPED",                      "\u505C\u6B62"},
{"STATUS_STOP_PENDING",                 "\u505C\u6B62\u6682\u6302"},
{"STATUS_INACTIVE",                     "\u4E0D\u6D3B\u52A8"},
{"STATUS_UNKNOWN",                      "\u672A\u77E5"},

{"STATUS_BUCKET_PROBLEM",               "\u95EE\u9898"},
{"STATUS_BUCKET_ACTIVE",                "\u6D3B\u52A8\u7684"},
{"STATUS_BUCKET_SUSPENDED",             "\u6302\u8D77"},

/*---------------------------------------------------------------------
|   Section 4 : Job activity summaries
+---------------------------------------------------------------------*/
{"ALLTGT_JOB",                          "{0} \u9879\u4F5C\u4E1A"},
{"JOBS_TABLE_HEADER_ALL",               "\u4F5C\u4E1A\u6D3B\u52A8"},
{"SUMMARY_STATUS",                      "\u72B6\u6001"},
{"SUMMARY_SCHEDULED",                   "\u5DF2\u8C03\u5EA6\u7684\u6267\u884C"},
{"SUMMARY_SUSPENDED",                   "\u6302\u8D77\u7684\u6267\u884C"},
{"SUMMARY_PROBLEMS",                    "\u51FA\u95EE\u9898\u7684\u6267\u884C"},
{"SUMMARY_RUNNING",                     "\u6B63\u5728\u8FD0\u884C\u6267\u884C"},
{"SUMMARY_PROBLEMS_LAST_WEEK",          "\u51FA\u95EE\u9898\u7684\u6267\u884C (\u8FC7\u53BB 7 \u5929)"},
{"SUMMARY_GROUP",                       "\u5DF2\u63D0\u4EA4\u5230\u7EC4"},
{"SUMMARY_MEMBER",                      "\u5DF2\u63D0\u4EA4\u5230\u4EFB\u4F55\u6210\u5458"},
{"SUMMARY_MEMBER_INSTANCE",             "\u5DF2\u63D0\u4EA4\u5230\u4EFB\u4F55\u6210\u5458\u4F8B\u7A0B"},
{"SUMMARY_MEMBER_HOST",                 "\u5DF2\u63D0\u4EA4\u5230\u4EFB\u4F55\u6210\u5458\u4E3B\u673A"},
{"SUMMARY_RAC_DATABASE",                "\u5DF2\u63D0\u4EA4\u5230\u7FA4\u96C6\u6570\u636E\u5E93"},
{"SUMMARY_CLUSTER",                     "\u5DF2\u63D0\u4EA4\u5230\u7FA4\u96C6"},
{"GROUP_JOB_ACTIVITY",                  "\u7EC4\u4F5C\u4E1A\u6D3B\u52A8"},
{"MEMBER_JOB_ACTIVITY",                 "\u4EFB\u4F55\u6210\u5458\u7684\u4F5C\u4E1A\u6D3B\u52A8"},
{"NO_JOB_ACTIVITY",                     "(\u65E0\u4F5C\u4E1A\u6D3B\u52A8)"},
};
}
