/*
 * Defines the String keys that the JobSDKMsg bundles map to display text, so code asks for a
 * message by constant rather than by a literal typed in many places. Most constants hold their own
 * name as their value, which keeps the bundle tables readable and means a plain getString call
 * with the same text finds the same row. The weekday keys are built instead by appending a digit
 * from 1 to 7 to a shared prefix.
 */
package oracle.sysman.resources.emSDK.job;

/**
 * Holds only static constants and has no behaviour of its own.
 */
public class JobSDKMsgID
{
   /**
    * Private so the class cannot be instantiated; every member is reached statically.
    */
   private JobSDKMsgID() {

   }

   /**
    * Schedule frequency labels; in the English table ON_INTERVAL is the key whose text reads
    * Hourly.
    */
   public static final java.lang.String IMMEDIATELY             = "IMMEDIATELY";
   public static final java.lang.String ONCE                    = "ONCE";
   public static final java.lang.String ON_INTERVAL             = "ON_INTERVAL";
   public static final java.lang.String DAILY                   = "DAILY";
   public static final java.lang.String WEEKLY	                = "WEEKLY";
   public static final java.lang.String MONTHLY                 = "MONTHLY";
   public static final java.lang.String YEARLY                  = "YEARLY";
   public static final java.lang.String UNKNOWN                 = "UNKNOWN";

   /**
    * Unit labels; IMMEDIATE is a separate key from IMMEDIATELY above, and both bundles give each
    * its own row.
    */
   public static final java.lang.String IMMEDIATE               = "IMMEDIATE";
   public static final java.lang.String MINUTES                 = "MINUTES";
   public static final java.lang.String HOURS                   = "HOURS";
   public static final java.lang.String DAYS                    = "DAYS";
   public static final java.lang.String WEEKS                   = "WEEKS";
   public static final java.lang.String MONTHS                  = "MONTHS";
   public static final java.lang.String YEARS                   = "YEARS";

   /**
    * The FMT2 suffix matches the two placeholders, {0} and {1}, that both bundles give these two
    * patterns.
    */
   public static final java.lang.String HOURS_MINUTES_FMT2      = "HOURS_MINUTES_FMT2";
   public static final java.lang.String EVERY_N_FREQUENCY_FMT2  = "EVERY_N_FREQUENCY_FMT2";
   public static final java.lang.String ON_DAYS                 = "ON_DAYS";
   public static final java.lang.String ON_DAYS_OF_MONTH        = "ON_DAYS_OF_MONTH";
   public static final java.lang.String DAY_OF_THE_MONTH        = "DAY_OF_THE_MONTH";
   /**
    * BEGIN_DATE_FMT and END_DATE_FMT each take one placeholder that wraps a date text supplied by
    * the caller.
    */
   public static final java.lang.String BEGIN_DATE_FMT           = "BEGIN_DATE_FMT";
   public static final java.lang.String END_DATE_FMT             = "END_DATE_FMT";

   /**
    * Shared prefix for the weekday keys; neither bundle has a row for this key by itself.
    */
   public static final java.lang.String DAY_OF_WEEK             = "DAY_OF_WEEK";
   /**
    * Because DAY_OF_WEEK is a constant, each concatenation is a compile-time constant too: SUNDAY
    * is DAY_OF_WEEK1 and SATURDAY is DAY_OF_WEEK7, so day numbers 1 to 7 with Sunday first line up
    * with these keys in order. Compile-time constants are copied into the classes that use them,
    * so changing a value here means recompiling those classes as well.
    */
   public static final java.lang.String SUNDAY                  = DAY_OF_WEEK+"1";
   public static final java.lang.String MONDAY                  = DAY_OF_WEEK+"2";
   public static final java.lang.String TUESDAY                 = DAY_OF_WEEK+"3";
   public static final java.lang.String WEDNESDAY               = DAY_OF_WEEK+"4";
   public static final java.lang.String THURSDAY                = DAY_OF_WEEK+"5";
   public static final java.lang.String FRIDAY                  = DAY_OF_WEEK+"6";
   public static final java.lang.String SATURDAY                = DAY_OF_WEEK+"7";

   /**
    * Kinds of job step and stepset; TYPE_UNKNOWN has its own row even though its English text
    * matches that of UNKNOWN and STATUS_UNKNOWN.
    */
   public static final java.lang.String TYPE_STEP               = "TYPE_STEP";
   public static final java.lang.String TYPE_SERIAL_STEPSET     = "TYPE_SERIAL_STEPSET";
   public static final java.lang.String TYPE_SWITCH_STEPSET     = "TYPE_SWITCH_STEPSET";
   public static final java.lang.String TYPE_PARALLEL_STEPSET   = "TYPE_PARALLEL_STEPSET";
   public static final java.lang.String TYPE_ITERATIVE_SERIAL_STEPSET   = "TYPE_ITERATIVE_SERIAL_STEPSET";
   public static final java.lang.String TYPE_ITERATIVE_PARALLEL_STEPSET = "TYPE_ITERATIVE_PARALLEL_STEPSET";
   public static final java.lang.String TYPE_JOB                = "TYPE_JOB";
   public static final java.lang.String TYPE_UNKNOWN            = "TYPE_UNKNOWN";
   
   // Top level states

   public static final java.lang.String STATUS_SCHEDULED        = "STATUS_SCHEDULED";
   public static final java.lang.String STATUS_EXECUTING        = "STATUS_EXECUTING";
   public static final java.lang.String STATUS_RETRYING         = "STATUS_RETRYING";
   
   /**
    * STATUS_ABORTED is shown as Failed Initialization in English, not as Aborted.
    */
   public static final java.lang.String STATUS_ABORTED          = "STATUS_ABORTED";
   public static final java.lang.String STATUS_FAILED           = "STATUS_FAILED";
   public static final java.lang.String STATUS_RETRIED_FAILURE  = "STATUS_RETRIED_FAILURE";
   public static final java.lang.String STATUS_COMPLETED        = "STATUS_COMPLETED";
   
   public static final java.lang.String STATUS_SUSPENDED        = "";
   /**
    * Suspension states, each with its own row and text in both bundles.
    */
   public static final java.lang.String STATUS_SUSPEND_PENDING  = "STATUS_SUSPEND_PENDING";
   public static final java.lang.String STATUS_SUSPENDED_USER   = "STATUS_SUSPENDED_USER";
   public static final java.lang.String STATUS_AGENT_DOWN       = "";
   public static final java.lang.String STATUS_SUSPENDED_AGENT_DOWN     = "STATUS_SUSPENDED_AGENT_DOWN";
   public static final java.lang.String STATUS_SUSPENDED_LOCK   = "STATUS_SUSPENDED_LOCK";
   public static final java.lang.String STATUS_SUSPENDED_EVENT  = "STATUS_SUSPENDED_EVENT";
   public static final java.lang.String STATUS_SUSPENDED_BLACKOUT = "STATUS_SUSPENDED_BLACKOUT";
   
   /**
    * Stopped and inactive states, together with STATUS_UNKNOWN.
    */
   public static final java.lang.String STATUS_STOP_PENDING     = "STATUS_STOP_PENDING";
   public static final java.lang.String STATUS_STOPPED          = "STATUS_STOPPED";
   public static final java.lang.String STATUS_INACTIVE         = "STATUS_INACTIVE";
   public static final java.lang.String STATUS_UNKNOWN          = "STATUS_UNKNOWN";
   
   // Aggregated states:
   
   public static final java.lang.String STATUS_BUCKET_PROBLEM   = "STATUS_BUCKET_PROBLEM";
   /**
    * These bucket keys name three summary labels, Problems, Active and Suspended; this class holds
    * no mapping from the detailed statuses to a bucket.
    */
   public static final java.lang.String STATUS_BUCKET_ACTIVE    = "STATUS_BUCKET_ACTIVE";
   public static final java.lang.String STATUS_BUCKET_SUSPENDED = "STATUS_BUCKET_SUSPENDED";
   
   /**
    * ALLTGT_JOB has one placeholder that comes before the word Jobs in both bundles.
    */
   public static final java.lang.String ALLTGT_JOB                           = "ALLTGT_JOB";

   public static final java.lang.String JOBS_TABLE_HEADER_ALL                = "JOBS_TABLE_HEADER_ALL";

   /**
    * Headings for execution counts by status, including a seven-day problem count.
    */
   public static final java.lang.String SUMMARY_STATUS                       = "SUMMARY_STATUS";
   public static final java.lang.String SUMMARY_SCHEDULED                    = "SUMMARY_SCHEDULED";
   public static final java.lang.String SUMMARY_SUSPENDED                    = "SUMMARY_SUSPENDED";
   public static final java.lang.String SUMMARY_PROBLEMS                     = "SUMMARY_PROBLEMS";
   public static final java.lang.String SUMMARY_RUNNING                      = "SUMMARY_RUNNING";
   public static final java.lang.String SUMMARY_PROBLEMS_LAST_WEEK           = "SUMMARY_PROBLEMS_LAST_WEEK";

   /**
    * Labels for the target a job was submitted to, ranging from the whole group to any member,
    * instance or host, a cluster database or a cluster.
    */
   public static final java.lang.String SUMMARY_GROUP                        = "SUMMARY_GROUP";
   public static final java.lang.String SUMMARY_MEMBER                       = "SUMMARY_MEMBER";
   public static final java.lang.String SUMMARY_MEMBER_INSTANCE              = "SUMMARY_MEMBER_INSTANCE";
   public static final java.lang.String SUMMARY_MEMBER_HOST                  = "SUMMARY_MEMBER_HOST";
   public static final java.lang.String SUMMARY_RAC_DATABASE                 = "SUMMARY_RAC_DATABASE";
   public static final java.lang.String SUMMARY_CLUSTER                      = "SUMMARY_CLUSTER";

   /**
    * Activity headings; NO_JOB_ACTIVITY carries its own parentheses inside the text.
    */
   public static final java.lang.String GROUP_JOB_ACTIVITY                   = "GROUP_JOB_ACTIVITY";
   public static final java.lang.String MEMBER_JOB_ACTIVITY                  = "MEMBER_JOB_ACTIVITY";
   public static final java.lang.String NO_JOB_ACTIVITY                      = "NO_JOB_ACTIVITY";

}
