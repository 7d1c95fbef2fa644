/*
 * Supplies German display text for the same message keys as JobSDKMsg, as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class by its _de suffix for German locales, including
 * regional ones such as de_AT when no closer class exists, and makes JobSDKMsg its parent. This
 * table holds a row for each key of the base table, so German lookups of those keys are answered
 * here, and the parent would supply only keys missing from this table.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

/**
 * Must keep the package and base name of JobSDKMsg plus the _de suffix, because getBundle finds
 * locale variants by class name alone.
 */
public class JobSDKMsg_de extends ListResourceBundle
{

   /**
    * Returns the shared static table as is, and ListResourceBundle builds its key lookup from it.
    */
   public Object[][] getContents() {
      return contents;
   }

   static final Object[][] contents = {

      {JobSDKMsgID.IMMEDIATELY,                           "Sofort"},
      {JobSDKMsgID.ONCE, 		                  "Einmal"},
      {JobSDKMsgID.ON_INTERVAL,                           "St\u00fcndlich"},
      {JobSDKMsgID.DAILY,                                 "T\u00e4glich"},
      {JobSDKMsgID.WEEKLY,		                  "W\u00f6chentlich"},
      {JobSDKMsgID.MONTHLY,                               "Monatlich"},
      {JobSDKMsgID.YEARLY,                                "J\u00e4hrlich"},
      {JobSDKMsgID.UNKNOWN,               		  "Unbekannt"},

      {JobSDKMsgID.IMMEDIATE,              		  "Sofort"},
      {JobSDKMsgID.MINUTES,           			  "Minuten"},
      {JobSDKMsgID.HOURS,                 		  "Stunden"},
      {JobSDKMsgID.DAYS,                    		  "Tage"},
      {JobSDKMsgID.WEEKS,			          "Wochen"},
      {JobSDKMsgID.MONTHS,                		  "Monate"},
      {JobSDKMsgID.YEARS,                                 "Jahre"},

      {JobSDKMsgID.HOURS_MINUTES_FMT2,                    "{0}:{1}"},
      {JobSDKMsgID.EVERY_N_FREQUENCY_FMT2,                "In Abst\u00e4nden von {0} {1}"},

      {JobSDKMsgID.ON_DAYS,                               "am {0}"},
      {JobSDKMsgID.ON_DAYS_OF_MONTH,                      "am {0}"},
      {JobSDKMsgID.DAY_OF_THE_MONTH,                      "{1}/{0}"},

      {JobSDKMsgID.BEGIN_DATE_FMT,                        "ab {0}"},
      {JobSDKMsgID.END_DATE_FMT,        	          "bis {0}"},
      {JobSDKMsgID.SUNDAY,             		          "Sonntag"},
      {JobSDKMsgID.MONDAY,              		  "Montag"},
      {JobSDKMsgID.TUESDAY,            		          "Dienstag"},
      {JobSDKMsgID.WEDNESDAY,  	   	                  "Mittwoch"},
      {JobSDKMsgID.THURSDAY,              		  "Donnerstag"},
      {JobSDKMsgID.FRIDAY,                 		  "Freitag"},
      {JobSDKMsgID.SATURDAY,               		  "Samstag"},

      {JobSDKMsgID.TYPE_STEP,                     "Schritt"},
      {JobSDKMsgID.TYPE_SERIAL_STEPSET,           "Gruppe mit seriell ausgef\u00fchrten Schritten"},
      {JobSDKMsgID.TYPE_SWITCH_STEPSET,           "Wechsel von Schrittgruppe"},
      {JobSDKMsgID.TYPE_PARALLEL_STEPSET,         "Gruppe mit parallel ausgef\u00fchrten Schritten"},
      {JobSDKMsgID.TYPE_ITERATIVE_SERIAL_STEPSET, "Iterative Gruppe mit seriell ausgef\u00fchrten Schritten"},
      {JobSDKMsgID.TYPE_ITERATIVE_PARALLEL_STEPSET, "Iterative Gruppe mit parallel ausgef\u00fchrten Schritten"},
      {JobSDKMsgID.TYPE_JOB,                      "Job"},
      {JobSDKMsgID.TYPE_UNKNOWN,                  "Unbekannt"},
      
      {JobSDKMsgID.STATUS_SCHEDULED,              "Geplant"},
      {JobSDKMsgID.STATUS_EXECUTING,              "Wird ausgef\u00fchrt"},
      {JobSDKMsgID.STATUS_RETRYING,               "Versuch wird wiederholt"},
      {JobSDKMsgID.STATUS_ABORTED,          	  "Initialisierung nicht erfolgreich"},
      {JobSDKMsgID.STATUS_FAILED,           	  "Nicht erfolgreich"},
      {JobSDKMsgID.STATUS_RETRIED_FAILURE,        "Fehlerhaft und Wiederholt"},
      {JobSDKMsgID.STATUS_COMPLETED,              "Erfolgreich"},
      
      {JobSDKMsgID.STATUS_SUSPEND_PENDING,        "Unterbrechung steht aus"},
      {JobSDKMsgID.STATUS_SUSPENDED_USER,         "Vom Benutzer unterbrochen"},
      {JobSDKMsgID.STATUS_SUSPENDED_AGENT_DOWN,   "Unterbrochen, weil auf Agent nicht zugegriffen werden kann"},
      {JobSDKMsgID.STATUS_SUSPENDED_LOCK,         "Wegen Sperre unterbrochen"},
      {JobSDKMsgID.STATUS_SUSPENDED_EVENT,        "Wegen Ereignis unterbrochen"},
      {JobSDKMsgID.STATUS_SUSPENDED_BLACKOUT,     "Wegen Blackout unterbrochen"},
      
      {JobSDKMsgID.STATUS_STOPPED,          	  "Gestoppt"},
      {JobSDKMsgID.STATUS_STOP_PENDING,           "Stoppen steht aus"},
      {JobSDKMsgID.STATUS_INACTIVE,	     	  "Inaktiv"},
      {JobSDKMsgID.STATUS_UNKNOWN,        		  "Unbekannt"},
      
      {JobSDKMsgID.STATUS_BUCKET_PROBLEM,         "Probleme"},
      {JobSDKMsgID.STATUS_BUCKET_ACTIVE,          "Aktiv"},
      {JobSDKMsgID.STATUS_BUCKET_SUSPENDED,       "Unterbrochen"},

      {JobSDKMsgID.ALLTGT_JOB,                    "{0} - Jobs"},
      {JobSDKMsgID.JOBS_TABLE_HEADER_ALL,         "Job-Aktivit\u00e4t"},

      {JobSDKMsgID.SUMMARY_STATUS,                "Status"},
      {JobSDKMsgID.SUMMARY_SCHEDULED,             "Geplante Ausf\u00fchrungen"},
      {JobSDKMsgID.SUMMARY_SUSPENDED,             "Unterbrochene Ausf\u00fchrungen"},
      {JobSDKMsgID.SUMMARY_PROBLEMS,              "Problematische Ausf\u00fchrungen"},
      {JobSDKMsgID.SUMMARY_RUNNING,               "Gerade stattfindende Ausf\u00fchrungen"},
      {JobSDKMsgID.SUMMARY_PROBLEMS_LAST_WEEK,    "Problematische Ausf\u00fchrungen (letzte 7 Tage)"},
      
      {JobSDKMsgID.SUMMARY_GROUP,                 "An die Gruppe weitergeleitet"},
      {JobSDKMsgID.SUMMARY_MEMBER,                "An eines der Mitglieder weitergeleitet"},
      {JobSDKMsgID.SUMMARY_MEMBER_INSTANCE,       "An beliebige Mitglieds-Instance weitergeleitet"},
      {JobSDKMsgID.SUMMARY_MEMBER_HOST,           "An beliebigen Mitglieds-Host weitergeleitet"},
      {JobSDKMsgID.SUMMARY_RAC_DATABASE,          "An Cluster-Datenbank weitergeleitet"},
      {JobSDKMsgID.SUMMARY_CLUSTER,               "An Cluster weitergeleitet"},

      {JobSDKMsgID.GROUP_JOB_ACTIVITY,            "Job-Aktivit\u00e4t in Gruppe"},
      {JobSDKMsgID.MEMBER_JOB_ACTIVITY,           "Job-Aktivit\u00e4t bei einem der Mitglieder"},
      {JobSDKMsgID.NO_JOB_ACTIVITY,               "(Keine Job-Aktivit\u00e4t)"},
      
              };

}
