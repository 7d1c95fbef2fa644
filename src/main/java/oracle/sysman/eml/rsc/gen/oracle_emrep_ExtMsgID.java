/*
 * Names every key of the oracle_emrep_ExtMsg bundles as a String constant spelled exactly like its
 * value, so code can write oracle_emrep_ExtMsgID.jobName where it would otherwise pass a literal
 * to getString. A misspelled constant fails at compile time, while a misspelled literal only fails
 * at lookup with MissingResourceException. The forty-seven constants follow the row order of
 * oracle_emrep_ExtMsg.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Has only static constants; its implicit public constructor is not needed to read them.
 */
public class oracle_emrep_ExtMsgID {
   /**
    * Each field is a compile-time constant, so its value is copied into the class files of the
    * code that uses it; changing a value here takes effect there only after that code is
    * recompiled.
    */
   public static final String Response = "Response";
   public static final String Status = "Status";
   public static final String Message = "Message";
   public static final String Management_Servlet_Status = "Management_Servlet_Status";
   public static final String servicename = "servicename";
   public static final String since = "since";
   /**
    * Java identifiers are case-sensitive, so status may sit beside Status, and the two name
    * different bundle rows.
    */
   public static final String status = "status";
   public static final String loaderror = "loaderror";
   public static final String load_run = "load_run";
   public static final String load_backlog = "load_backlog";
   public static final String load_directory = "load_directory";
   public static final String load_oldestfile = "load_oldestfile";
   public static final String notification_count = "notification_count";
   public static final String DBMS_Job_Status = "DBMS_Job_Status";
   public static final String jobName = "jobName";
   public static final String jobUpDown = "jobUpDown";
   public static final String jobInvalidTime = "jobInvalidTime";
   public static final String jobprocessing = "jobprocessing";
   public static final String jobthroughput = "jobthroughput";
   public static final String scheduled = "scheduled";
   public static final String lasterror = "lasterror";
   public static final String Notification_Performance = "Notification_Performance";
   public static final String notificationUpDown = "notificationUpDown";
   public static final String notificationprocessing = "notificationprocessing";
   public static final String notificationthroughput = "notificationthroughput";
   public static final String waiting = "waiting";
   public static final String delivery_avg = "delivery_avg";
   public static final String Job_Dispatcher_Performance = "Job_Dispatcher_Performance";
   public static final String joburl = "joburl";
   public static final String processing = "processing";
   public static final String throughput = "throughput";
   public static final String backlog = "backlog";
   public static final String Configuration = "Configuration";
   public static final String targetCount = "targetCount";
   public static final String userCount = "userCount";
   public static final String roleCount = "roleCount";
   public static final String groupCount = "groupCount";
   public static final String totalRepSpace = "totalRepSpace";
   public static final String usedRepSpace = "usedRepSpace";
   public static final String Targets_not_uploading = "Targets_not_uploading";
   public static final String targets = "targets";
   public static final String message = "message";
   public static final String Repository_sessions = "Repository_sessions";
   public static final String omsName = "omsName";
   public static final String sessionCount = "sessionCount";
   public static final String Duplicate_targets = "Duplicate_targets";
   /**
    * target_count and targetCount are separate keys with separate rows, the underscore included.
    */
   public static final String target_count = "target_count";
   
}
/* Fin de oracle_emrep_ExtMsgID */
