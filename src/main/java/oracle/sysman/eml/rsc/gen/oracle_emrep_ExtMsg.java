/*
 * Holds the English text for forty-seven report keys and serves as the base bundle of the
 * oracle_emrep_ExtMsg family: a lookup through the _de or _es class that finds no key there falls
 * back to this table, and getBundle returns it when no locale class matches. The key strings equal
 * the constants in oracle_emrep_ExtMsgID, which lets callers name keys without literals.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_emrep_ExtMsg extends ListResourceBundle {

  /**
   * Returns the static table itself; ListResourceBundle reads it once to build its map.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Blank lines split the rows into groups, each opened by a capitalized key whose value reads as
   * a heading; keys are case-sensitive, so Status and status, or Message and message, are separate
   * entries with their own values, and jobInvalidTime keeps the trailing space in its value.
   */
  static final Object[][] contents = {
    {"Response","Response"},
    {"Status","Status"},
    {"Message","Message"},

    {"Management_Servlet_Status","Active Management Servlets"},
    {"servicename", "Management Service Name"},
    {"since", "Status since"},
    {"status", "Management Service Status"},
    {"loaderror", "Last Load Error"},
    {"load_run","Total Loader Runtime in the Last Hour"},
    {"load_backlog", "Files Pending Load"},
    {"load_directory","Loader Directory"},
    {"load_oldestfile", "Oldest Loader File"},
    {"notification_count", "Notifications Processed"},

    {"DBMS_Job_Status","DBMS Job Status"},
    {"jobName", "DBMS Job Name"},
    {"jobUpDown", "DBMS Job UpDown"},
    {"jobInvalidTime", "DBMS Job Bad Schedule "},
    {"jobprocessing", "DBMS Job Processing Time, % of Last Hour"},
    {"jobthroughput", "Throughput Per Second"},
    {"scheduled", "Next Scheduled Runtime"},
    {"lasterror", "Last Error"},

    {"Notification_Performance","Notification Performance"},
    {"notificationUpDown", "Notification UpDown"},
    {"notificationprocessing", "Notification Processing Time, % of Last Hour"},
    {"notificationthroughput", "Throughput Per Second"},
    {"waiting", "Notifications Waiting"},
    {"delivery_avg", "Notification Delivery Time"},

    {"Job_Dispatcher_Performance","Job Dispatcher Performance"},
    {"joburl", "Job Dispatcher Management Service"},
    {"processing", "Job Dispatcher Processing Time, % of Last Hour"},
    {"throughput", "Steps Per Second"},
    {"backlog", "Job Dispatcher Job Step Average Backlog"},

    {"Configuration","Configuration"},
    {"targetCount", "Number of Targets"},
    {"userCount", "Number of Users"},
    {"roleCount", "Number of Roles"},
    {"groupCount", "Number of Groups"},
    {"totalRepSpace", "Total Repository Tablespace"},
    {"usedRepSpace", "Repository Tablespace Used"},
 
    {"Targets_not_uploading","Targets not providing data"},
    {"targets", "Targets not providing data"},
    {"message", "Message"},

    {"Repository_sessions","Repository Sessions"},
    {"omsName","Management Service Name"},
    {"sessionCount", "Session Count"},

    {"Duplicate_targets", "Duplicate Targets"},
    {"target_count", "Target Count"},
  
  };
  
}


/* Fin de oracle_emrep_ExtMsg */
