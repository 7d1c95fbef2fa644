/*
 * Supplies the Japanese display strings for job schedules, step types, run statuses and
 * job-summary labels as a java.util.ListResourceBundle. A static initializer builds one key/value
 * table when the class is initialized. getContents hands that table to ListResourceBundle, which
 * reads it to fill its lookup map the first time a key is requested. ResourceBundle.getBundle
 * picks this class for a Japanese locale when the base name matches. A key not present here is
 * looked up in the parent bundle chain, and a key found nowhere makes getString throw
 * MissingResourceException.
 */
package oracle.sysman.resources.emSDK.job;

import java.util.ListResourceBundle;

public class JobSDKMsg_ja extends ListResourceBundle
{
    /**
     * Each row pairs a String key with its display value. ListResourceBundle throws
     * NullPointerException while loading if any key or value is null. If a key appears twice, the
     * later row wins.
     */
    static final java.lang.Object[][] contents;
    
    static {
        // Several keys share one escaped value: IMMEDIATELY and IMMEDIATE, ON_INTERVAL and HOURS,
        // DAILY and DAYS, ON_DAYS and ON_DAYS_OF_MONTH, and the three UNKNOWN keys. Editing one of
        // them leaves the others unchanged. The braced indices follow java.text.MessageFormat
        // placeholder form. DAY_OF_THE_MONTH puts argument 1 before argument 0, so the arguments
        // "15" and "3" give "3/15". Keys must match those in the other locale bundles exactly,
        // because lookup compares whole key strings.
        contents = new Object[][] { { "IMMEDIATELY", "\u5373\u6642" }, { "ONCE", "1\u56de" }, { "ON_INTERVAL", "\u6642\u9593" }, { "DAILY", "\u65e5" }, { "WEEKLY", "\u9031" }, { "MONTHLY", "\u6708" }, { "YEARLY", "\u5e74" }, { "UNKNOWN", "\u4e0d\u660e" }, { "IMMEDIATE", "\u5373\u6642" }, { "MINUTES", "\u5206" }, { "HOURS", "\u6642\u9593" }, { "DAYS", "\u65e5" }, { "WEEKS", "\u9031" }, { "MONTHS", "\u6708" }, { "YEARS", "\u5e74" }, { "HOURS_MINUTES_FMT2", "{0}:{1}" }, { "EVERY_N_FREQUENCY_FMT2", "\u6bce{0} {1}" }, { "ON_DAYS", "{0}\u306e\u3068\u304d" }, { "ON_DAYS_OF_MONTH", "{0}\u306e\u3068\u304d" }, { "DAY_OF_THE_MONTH", "{1}/{0}" }, { "BEGIN_DATE_FMT", "\u6700\u521d\u306e{0}" }, { "END_DATE_FMT", "\u6700\u5f8c\u306e{0}" }, { "DAY_OF_WEEK1", "\u65e5\u66dc" }, { "DAY_OF_WEEK2", "\u6708\u66dc" }, { "DAY_OF_WEEK3", "\u706b\u66dc" }, { "DAY_OF_WEEK4", "\u6c34\u66dc" }, { "DAY_OF_WEEK5", "\u6728\u66dc" }, { "DAY_OF_WEEK6", "\u91d1\u66dc" }, { "DAY_OF_WEEK7", "\u571f\u66dc" }, { "TYPE_STEP", "\u624b\u9806" }, { "TYPE_SERIAL_STEPSET", "\u30b7\u30ea\u30a2\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u30bb\u30c3\u30c8" }, { "TYPE_SWITCH_STEPSET", "\u30b9\u30a4\u30c3\u30c1\u30fb\u30b9\u30c6\u30c3\u30d7\u30bb\u30c3\u30c8" }, { "TYPE_PARALLEL_STEPSET", "\u30d1\u30e9\u30ec\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u30bb\u30c3\u30c8" }, { "TYPE_ITERATIVE_SERIAL_STEPSET", "\u53cd\u5fa9\u30b7\u30ea\u30a2\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u30bb\u30c3\u30c8" }, { "TYPE_ITERATIVE_PARALLEL_STEPSET", "\u53cd\u5fa9\u30d1\u30e9\u30ec\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u30bb\u30c3\u30c8" }, { "TYPE_JOB", "\u30b8\u30e7\u30d6" }, { "TYPE_UNKNOWN", "\u4e0d\u660e" }, { "STATUS_SCHEDULED", "\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb\u6642\u523b" }, { "STATUS_EXECUTING", "\u5b9f\u884c\u4e2d" }, { "STATUS_RETRYING", "\u518d\u8a66\u884c\u4e2d" }, { "STATUS_ABORTED", "\u521d\u671f\u5316\u306b\u5931\u6557\u3057\u307e\u3057\u305f" }, { "STATUS_FAILED", "\u5931\u6557" }, { "STATUS_RETRIED_FAILURE", "\u5931\u6557\u304a\u3088\u3073\u518d\u8a66\u884c\u6e08" }, { "STATUS_COMPLETED", "\u6210\u529f" }, { "STATUS_SUSPEND_PENDING", "\u4e00\u6642\u505c\u6b62\u4fdd\u7559\u4e2d" }, { "STATUS_SUSPENDED_USER", "\u30e6\u30fc\u30b6\u30fc\u306b\u3088\u308b\u4e00\u6642\u505c\u6b62" }, { "STATUS_SUSPENDED_AGENT_DOWN", "\u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u4f7f\u7528\u4e0d\u53ef\u6642\u306b\u4e00\u6642\u505c\u6b62" }, { "STATUS_SUSPENDED_LOCK", "\u30ed\u30c3\u30af\u6642\u306b\u4e00\u6642\u505c\u6b62" }, { "STATUS_SUSPENDED_EVENT", "\u30a4\u30d9\u30f3\u30c8\u6642\u306b\u4e00\u6642\u505c\u6b62" }, { "STATUS_SUSPENDED_BLACKOUT", "\u30d6\u30e9\u30c3\u30af\u30a2\u30a6\u30c8\u6642\u306b\u4e00\u6642\u505c\u6b62" }, { "STATUS_STOPPED", "\u505c\u6b62\u4e2d" }, { "STATUS_STOP_PENDING", "\u505c\u6b62\u4fdd\u7559\u4e2d" }, { "STATUS_INACTIVE", "\u975e\u30a2\u30af\u30c6\u30a3\u30d6" }, { "STATUS_UNKNOWN", "\u4e0d\u660e" }, { "STATUS_BUCKET_PROBLEM", "\u554f\u984c" }, { "STATUS_BUCKET_ACTIVE", "\u30a2\u30af\u30c6\u30a3\u30d6" }, { "STATUS_BUCKET_SUSPENDED", "\u4e00\u6642\u505c\u6b62\u4e2d" }, { "ALLTGT_JOB", "{0}\u30b8\u30e7\u30d6" }, { "JOBS_TABLE_HEADER_ALL", "\u30b8\u30e7\u30d6\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3" }, { "SUMMARY_STATUS", "\u30b9\u30c6\u30fc\u30bf\u30b9" }, { "SUMMARY_SCHEDULED", "\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb\u6e08\u306e\u5b9f\u884c" }, { "SUMMARY_SUSPENDED", "\u4e00\u6642\u505c\u6b62\u4e2d\u306e\u5b9f\u884c" }, { "SUMMARY_PROBLEMS", "\u554f\u984c\u306e\u3042\u308b\u5b9f\u884c" }, { "SUMMARY_RUNNING", "\u7a3c\u50cd\u4e2d\u306e\u5b9f\u884c" }, { "SUMMARY_PROBLEMS_LAST_WEEK", "\u554f\u984c\u306e\u3042\u308b\u5b9f\u884c(\u904e\u53bb7\u65e5\u9593)" }, { "SUMMARY_GROUP", "\u30b0\u30eb\u30fc\u30d7\u306b\u767a\u884c\u6e08" }, { "SUMMARY_MEMBER", "\u3042\u3089\u3086\u308b\u30e1\u30f3\u30d0\u30fc\u306b\u767a\u884c\u6e08" }, { "SUMMARY_MEMBER_INSTANCE", "\u3042\u3089\u3086\u308b\u30e1\u30f3\u30d0\u30fc\u30fb\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u306b\u767a\u884c\u6e08" }, { "SUMMARY_MEMBER_HOST", "\u3042\u3089\u3086\u308b\u30e1\u30f3\u30d0\u30fc\u30fb\u30db\u30b9\u30c8\u306b\u767a\u884c\u6e08" }, { "SUMMARY_RAC_DATABASE", "\u30af\u30e9\u30b9\u30bf\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u767a\u884c\u6e08" }, { "SUMMARY_CLUSTER", "\u30af\u30e9\u30b9\u30bf\u306b\u767a\u884c\u6e08" }, { "GROUP_JOB_ACTIVITY", "\u30b0\u30eb\u30fc\u30d7\u30fb\u30b8\u30e7\u30d6\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3" }, { "MEMBER_JOB_ACTIVITY", "\u3042\u3089\u3086\u308b\u30e1\u30f3\u30d0\u30fc\u306e\u30b8\u30e7\u30d6\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3" }, { "NO_JOB_ACTIVITY", "(\u30b8\u30e7\u30d6\u30fb\u30a2\u30af\u30c6\u30a3\u30d3\u30c6\u30a3\u306a\u3057)" } };
    }
    
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call; nothing is copied. ListResourceBundle calls
        // this once per bundle instance while building its map. The static initializer has already
        // run by then, so the array is never null here.
        return JobSDKMsg_ja.contents;
    }
}
