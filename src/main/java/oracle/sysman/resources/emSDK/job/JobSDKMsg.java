/*
 * Supplies the default English display text for the job messages, as a
 * java.util.ListResourceBundle: schedule frequencies, time units, weekdays, step and stepset
 * kinds, execution statuses, status buckets and job summary labels. Each row pairs a key constant
 * from JobSDKMsgID with its text. ResourceBundle reads the rows through getContents, then answers
 * getString and getObject calls by key. Locale variants such as JobSDKMsg_de are found by name
 * suffix and use this class as their parent for any key they lack, so a new key added to
 * JobSDKMsgID needs a row here to always resolve.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by its base name, which needs a public class with a
 * public no-argument constructor; the implicit default constructor of this public class meets
 * that.
 */
public class JobSDKMsg extends ListResourceBundle
{

   /**
    * ListResourceBundle calls this to build its key lookup, and the shared static table itself is
    * returned rather than a copy, so the same array backs every instance.
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * Each row is {key, value}. Keys must be Strings and should be unique, because a repeated key
    * would quietly replace the earlier row once the rows are loaded into the lookup map. Texts
    * containing {0} or {1} are patterns whose numbered placeholders the caller fills by argument
    * position. For DAY_OF_THE_MONTH the pattern {1}/{0} puts the second argument first, so
    * arguments 15 and 3 read as 3/15. ON_INTERVAL is shown as Hourly, and three separate keys all
    * read Unknown.
    */
   static final Object[][] contents = {

      {JobSDKMsgID.IMMEDIATELY,                           "Immediately"},
      {JobSDKMsgID.ONCE, 		                  "Once"},
      {JobSDKMsgID.ON_INTERVAL,                           "Hourly"},
      {JobSDKMsgID.DAILY,                                 "Daily"},
      {JobSDKMsgID.WEEKLY,		                  "Weekly"},
      {JobSDKMsgID.MONTHLY,                               "Monthly"},
      {JobSDKMsgID.YEARLY,                                "Yearly"},
      {JobSDKMsgID.UNKNOWN,               		  "Unknown"},

      {JobSDKMsgID.IMMEDIATE,              		  "Immediate"},
      {JobSDKMsgID.MINUTES,           			  "Minutes"},
      {JobSDKMsgID.HOURS,                 		  "Hours"},
      {JobSDKMsgID.DAYS,                    		  "Days"},
      {JobSDKMsgID.WEEKS,			          "Weeks"},
      {JobSDKMsgID.MONTHS,                		  "Months"},
      {JobSDKMsgID.YEARS,                                 "Years"},

      {JobSDKMsgID.HOURS_MINUTES_FMT2,                    "{0}:{1}"},
      {JobSDKMsgID.EVERY_N_FREQUENCY_FMT2,                "Every {0} {1}"},

      {JobSDKMsgID.ON_DAYS,                               "on {0}"},
      {JobSDKMsgID.ON_DAYS_OF_MONTH,                      "on the {0}"},
      {JobSDKMsgID.DAY_OF_THE_MONTH,                      "{1}/{0}"},

      {JobSDKMsgID.BEGIN_DATE_FMT,                        "beginning {0}"},
      {JobSDKMsgID.END_DATE_FMT,        	          "ending {0}"},
      {JobSDKMsgID.SUNDAY,             		          "Sunday"},
      {JobSDKMsgID.MONDAY,              		  "Monday"},
      {JobSDKMsgID.TUESDAY,            		          "Tuesday"},
      {JobSDKMsgID.WEDNESDAY,  	   	                  "Wednesday"},
      {JobSDKMsgID.THURSDAY,              		  "Thursday"},
      {JobSDKMsgID.FRIDAY,                 		  "Friday"},
      {JobSDKMsgID.SATURDAY,               		  "Saturday"},

      {JobSDKMsgID.TYPE_STEP,                     "Step"},
      {JobSDKMsgID.TYPE_SERIAL_STEPSET,           "Serial Stepset"},
      {JobSDKMsgID.TYPE_SWITCH_STEPSET,           "Switch Stepset"},
      {JobSDKMsgID.TYPE_PARALLEL_STEPSET,         "Parallel Stepset"},
      {JobSDKMsgID.TYPE_ITERATIVE_SERIAL_STEPSET, "Iterative Serial Stepset"},
      {JobSDKMsgID.TYPE_ITERATIVE_PARALLEL_STEPSET, "Iterative Parallel Stepset"},
      {JobSDKMsgID.TYPE_JOB,                      "Job"},
      {JobSDKMsgID.TYPE_UNKNOWN,                  "Unknown"},

      {JobSDKMsgID.STATUS_SCHEDULED,                      "Scheduled"},
      {JobSDKMsgID.STATUS_EXECUTING,                      "Running"},
      {JobSDKMsgID.STATUS_RETRYING,                       "Retrying"},
      {JobSDKMsgID.STATUS_ABORTED,          		  "Failed Initialization"},
      {JobSDKMsgID.STATUS_FAILED,           		  "Failed"},
      {JobSDKMsgID.STATUS_RETRIED_FAILURE,                "Failed and Retried"},
      {JobSDKMsgID.STATUS_COMPLETED,                      "Succeeded"},

      {JobSDKMsgID.STATUS_SUSPEND_PENDING,                "Suspend Pending"},
      {JobSDKMsgID.STATUS_SUSPENDED_USER,                 "Suspended by User"},
      {JobSDKMsgID.STATUS_SUSPENDED_AGENT_DOWN,           "Suspended on Agent Unreachable"},
      {JobSDKMsgID.STATUS_SUSPENDED_LOCK,                 "Suspended on Lock"},
      {JobSDKMsgID.STATUS_SUSPENDED_EVENT,                "Suspended on Event"},
      {JobSDKMsgID.STATUS_SUSPENDED_BLACKOUT,             "Suspended on Blackout"},

      {JobSDKMsgID.STATUS_STOPPED,          		  "Stopped"},
      {JobSDKMsgID.STATUS_STOP_PENDING,                   "Stop Pending"},
      {JobSDKMsgID.STATUS_INACTIVE,	     	          "Inactive"},
      {JobSDKMsgID.STATUS_UNKNOWN,        		  "Unknown"},

      {JobSDKMsgID.STATUS_BUCKET_PROBLEM,                 "Problems"},
      {JobSDKMsgID.STATUS_BUCKET_ACTIVE,                  "Active"},
      {JobSDKMsgID.STATUS_BUCKET_SUSPENDED,               "Suspended"},

      {JobSDKMsgID.ALLTGT_JOB,                            "{0} Jobs"},
      {JobSDKMsgID.JOBS_TABLE_HEADER_ALL,                 "Job Activity"},

      {JobSDKMsgID.SUMMARY_STATUS,                       "Status"},
      {JobSDKMsgID.SUMMARY_SCHEDULED,                    "Scheduled Executions"},
      {JobSDKMsgID.SUMMARY_SUSPENDED,                    "Suspended Executions"},
      {JobSDKMsgID.SUMMARY_PROBLEMS,                     "Problem Executions"},
      {JobSDKMsgID.SUMMARY_RUNNING,                      "Running Executions"},
      {JobSDKMsgID.SUMMARY_PROBLEMS_LAST_WEEK,           "Problem Executions (last 7 days)"},

      {JobSDKMsgID.SUMMARY_GROUP,                        "Submitted to the Group"},
      {JobSDKMsgID.SUMMARY_MEMBER,                       "Submitted to Any Member"},
      {JobSDKMsgID.SUMMARY_MEMBER_INSTANCE,              "Submitted to Any Member Instance"},
      {JobSDKMsgID.SUMMARY_MEMBER_HOST,                  "Submitted to Any Member Host"},
      {JobSDKMsgID.SUMMARY_RAC_DATABASE,                 "Submitted to the Cluster Database"},
      {JobSDKMsgID.SUMMARY_CLUSTER,                      "Submitted to the Cluster"},

      {JobSDKMsgID.GROUP_JOB_ACTIVITY,                    "Group Job Activity"},
      {JobSDKMsgID.MEMBER_JOB_ACTIVITY,                   "Job Activity on Any Member"},
      {JobSDKMsgID.NO_JOB_ACTIVITY,                       "(No Job Activity)"},

              };

}
