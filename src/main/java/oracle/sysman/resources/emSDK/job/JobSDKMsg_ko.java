/*
 * Holds the Korean display strings for job scheduling, step types, statuses and activity summaries
 * as a ListResourceBundle. The table is built once in a static initializer and handed back by
 * getContents. ResourceBundle reads it into a lookup map the first time any key is requested.
 * ResourceBundle.getBundle chooses this class for a Korean locale. Keys missing here fall back
 * through the parent bundle chain.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

public class JobSDKMsg_ko extends ListResourceBundle
{
    /**
     * Key/value rows. Every key and value must be non-null, or loading the table throws
     * NullPointerException. A repeated key keeps the value of its last row.
     */
    static final java.lang.Object[][] contents;
    
    static {
        // Placeholder position differs between locales. BEGIN_DATE_FMT and END_DATE_FMT put {0}
        // before their word here, while the Brazilian Portuguese bundle puts it after. Callers
        // must therefore pass the date as an argument, not join strings themselves.
        // EVERY_N_FREQUENCY_FMT2 with "2" and a unit string puts the prefix, a space, "2", a
        // space, then the unit. IMMEDIATELY and IMMEDIATE share one value. So do ON_DAYS and
        // ON_DAYS_OF_MONTH, and so do the three UNKNOWN keys.
        contents = new Object[][] { { "IMMEDIATELY", "\uc989\uc2dc" }, { "ONCE", "\ud55c \ubc88" }, { "ON_INTERVAL", "\ub9e4\uc2dc" }, { "DAILY", "\ub9e4\uc77c" }, { "WEEKLY", "\ub9e4\uc8fc" }, { "MONTHLY", "\ub9e4\uc6d4" }, { "YEARLY", "\ub9e4\ub144" }, { "UNKNOWN", "\uc54c \uc218 \uc5c6\uc74c" }, { "IMMEDIATE", "\uc989\uc2dc" }, { "MINUTES", "\ubd84" }, { "HOURS", "\uc2dc\uac04" }, { "DAYS", "\uc77c" }, { "WEEKS", "\uc8fc" }, { "MONTHS", "\uac1c\uc6d4" }, { "YEARS", "\ub144" }, { "HOURS_MINUTES_FMT2", "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "\ub9e4 {0} {1}" }, { "ON_DAYS", "{0}\uc5d0" }, { "ON_DAYS_OF_MONTH", "{0}\uc5d0" }, { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT", "{0} \uc2dc\uc791" }, { "END_DATE_FMT", "{0} \uc885\ub8cc" }, { "DAY_OF_WEEK1", "\uc77c\uc694\uc77c" }, { "DAY_OF_WEEK2", "\uc6d4\uc694\uc77c" }, { "DAY_OF_WEEK3", "\ud654\uc694\uc77c" }, { "DAY_OF_WEEK4", "\uc218\uc694\uc77c" }, { "DAY_OF_WEEK5", "\ubaa9\uc694\uc77c" }, { "DAY_OF_WEEK6", "\uae08\uc694\uc77c" }, { "DAY_OF_WEEK7", "\ud1a0\uc694\uc77c" }, { "TYPE_STEP", "\ub2e8\uacc4" }, { "TYPE_SERIAL_STEPSET", "\uc21c\ucc28 \ub2e8\uacc4 \uc124\uc815" }, { "TYPE_SWITCH_STEPSET", "\uc804\ud658 \ub2e8\uacc4 \uc124\uc815" }, { "TYPE_PARALLEL_STEPSET", "\ubcd1\ub82c \ub2e8\uacc4 \uc124\uc815" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "\ubc18\ubcf5 \uc21c\ucc28 \ub2e8\uacc4 \uc124\uc815" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "\ubc18\ubcf5 \ubcd1\ub82c \ub2e8\uacc4 \uc124\uc815" }, { "TYPE_JOB", "\uc791\uc5c5" }, { "TYPE_UNKNOWN", "\uc54c \uc218 \uc5c6\uc74c" }, { "STATUS_SCHEDULED", "\uc77c\uc815\uc774 \uc7a1\ud798" }, { "STATUS_EXECUTING", "\uc2e4\ud589 \uc911" }, { "STATUS_RETRYING", "\uc7ac\uc2dc\ub3c4 \uc911" }, { "STATUS_ABORTED", "\ucd08\uae30\ud654\ub97c \uc2e4\ud328\ud568" }, { "STATUS_FAILED", "\uc2e4\ud328\ub428" }, { "STATUS_RETRIED_FAILURE", "\uc2e4\ud328 \ud6c4 \uc7ac\uc2dc\ub3c4\ud568" }, { "STATUS_COMPLETED", "\uc131\uacf5\ud568" }, { "STATUS_SUSPEND_PENDING", "\uc77c\uc2dc \uc911\uc9c0 \ubcf4\ub958 \uc911" }, { "STATUS_SUSPENDED_USER", "\uc0ac\uc6a9\uc790\uc5d0 \uc758\ud574 \uc77c\uc2dc \uc911\uc9c0\ub428" }, { "STATUS_SUSPENDED_AGENT_DOWN", "\uc5d0\uc774\uc804\ud2b8 \uc811\uadfc \ubd88\uac00 \uc2dc \uc77c\uc2dc \uc911\uc9c0\ub428" }, { "STATUS_SUSPENDED_LOCK", "\uc7a0\uae08 \uc2dc \uc77c\uc2dc \uc911\uc9c0\ub428" }, { "STATUS_SUSPENDED_EVENT", "\uc774\ubca4\ud2b8 \ubc1c\uc0dd \uc2dc \uc77c\uc2dc \uc911\uc9c0\ub428" }, { "STATUS_SUSPENDED_BLACKOUT", "\uc77c\uc2dc \uc911\ub2e8 \uc2dc \uc77c\uc2dc \uc911\uc9c0\ub428" }, { "STATUS_STOPPED", "\uc815\uc9c0\ub428" }, { "STATUS_STOP_PENDING", "\uc815\uc9c0 \ubcf4\ub958 \uc911" }, { "STATUS_INACTIVE", "\ube44\ud65c\uc131" }, { "STATUS_UNKNOWN", "\uc54c \uc218 \uc5c6\uc74c" }, { "STATUS_BUCKET_PROBLEM", "\ubb38\uc81c" }, { "STATUS_BUCKET_ACTIVE", "\ud65c\uc131" }, { "STATUS_BUCKET_SUSPENDED", "\uc77c\uc2dc \uc911\uc9c0\ub428" }, { "ALLTGT_JOB", "{0} \uc791\uc5c5" }, { "JOBS_TABLE_HEADER_ALL", "\uc791\uc5c5 \ud65c\ub3d9" }, { "SUMMARY_STATUS", "\uc0c1\ud0dc" }, { "SUMMARY_SCHEDULED", "\uc77c\uc815\uc774 \uc7a1\ud78c \uc2e4\ud589" }, { "SUMMARY_SUSPENDED", "\uc77c\uc2dc \uc911\uc9c0\ub41c \uc2e4\ud589" }, { "SUMMARY_PROBLEMS", "\ubb38\uc81c \uc2e4\ud589" }, { "SUMMARY_RUNNING", "\uc2e4\ud589 \uc911\uc778 \uc2e4\ud589" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "\ubb38\uc81c \uc2e4\ud589(\ucd5c\uadfc 7\uc77c)" }, { "SUMMARY_GROUP", "\uadf8\ub8f9\uc5d0 \uc81c\ucd9c\ub428" }, { "SUMMARY_MEMBER", "\uc784\uc758\uc758 \uba64\ubc84\uc5d0 \uc81c\ucd9c\ub428" }, { "SUMMARY_MEMBER_INSTANCE", "\uc784\uc758\uc758 \uba64\ubc84 \uc778\uc2a4\ud134\uc2a4\uc5d0 \uc81c\ucd9c\ub428" }, { "SUMMARY_MEMBER_HOST", "\uc784\uc758\uc758 \uba64\ubc84 \ud638\uc2a4\ud2b8\uc5d0 \uc81c\ucd9c\ub428" }, { "SUMMARY_RAC_DATABASE", "\ud074\ub7ec\uc2a4\ud130 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc81c\ucd9c\ub428" }, { "SUMMARY_CLUSTER", "\ud074\ub7ec\uc2a4\ud130\uc5d0 \uc81c\ucd9c\ub428" }, { "GROUP_JOB_ACTIVITY", "\uadf8\ub8f9 \uc791\uc5c5 \ud65c\ub3d9" }, { "MEMBER_JOB_ACTIVITY", "\uc784\uc758\uc758 \uba64\ubc84\uc5d0 \ub300\ud55c \uc791\uc5c5 \ud65c\ub3d9" }, { "NO_JOB_ACTIVITY", "(\uc791\uc5c5 \ud65c\ub3d9 \uc5c6\uc74c)" } };
    }
    
    @Override
    public Object[][] getContents() {
        // Hands back the shared static table directly. It is filled during class initialization,
        // before any instance can call this.
        return JobSDKMsg_ko.contents;
    }
}
