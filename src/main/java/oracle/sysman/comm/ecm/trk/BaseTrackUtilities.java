package oracle.sysman.comm.ecm.trk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Helpers shared by the snapshot code: timestamps as the snapshot XML writes them, messages
 * and stack traces for the log, object descriptions.
 */
public class BaseTrackUtilities {
    /** How timestamps are written in snapshots (the JDBC escape form, to the second). */
    public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    protected BaseTrackUtilities() {
    }

    /** The timestamp of the text; null for null. */
    public static Timestamp convertStringToTS(String str) throws ParseException {
	if (str == null)
	    return null;
	// a new format each call: SimpleDateFormat can't be shared between threads
	return new Timestamp(new SimpleDateFormat(TIMESTAMP_PATTERN).parse(str).getTime());
    }

    /**
     * The timestamp of the text, read in the time zone of the offset ("GMT-08:00"); in the
     * default time zone without one.
     */
    public static Timestamp convertStringToTS(String str, String gmtOffset) throws ParseException {
	if (str == null)
	    return null;
	SimpleDateFormat f = new SimpleDateFormat(TIMESTAMP_PATTERN);
	if (gmtOffset != null)
	    f.setTimeZone(java.util.TimeZone.getTimeZone(gmtOffset));
	return new Timestamp(f.parse(str).getTime());
    }

    /** The text of the timestamp; null for null. */
    public static String convertTSToString(Timestamp ts) {
	return (ts == null) ? null : new SimpleDateFormat(TIMESTAMP_PATTERN).format(ts);
    }

    public static Timestamp getCurrentTimestamp() {
	return new Timestamp(System.currentTimeMillis());
    }

    public static String getLineSeparator() {
	return System.getProperty("line.separator");
    }

    public static String getStackTrace(Throwable t) {
	if (t == null)
	    return "";
	StringWriter sw = new StringWriter();
	t.printStackTrace(new PrintWriter(sw));
	return sw.toString();
    }

    public static String getMessageAndStackTrace(Throwable t) {
	if (t == null)
	    return "";
	return t.getMessage() + getLineSeparator() + getStackTrace(t);
    }

    /** The message with {n} replaced by the objects. */
    public static String formatMessage(String msg, Object[] objs) {
	return (msg == null || objs == null) ? msg : MessageFormat.format(msg, objs);
    }

    /**
     * The description of the object for messages: its description lists, most specific first,
     * joined as "a, b in c, d".
     */
    public static String buildObjectDescription(ObjectDescriptionBuilderInterface obj) {
	if (obj == null)
	    return "";
	ArrayList lists = obj.objectDescriptionLists();
	if (lists == null)
	    return obj.shortObjectDescription();
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < lists.size(); i++) {
	    ArrayList l = (ArrayList) lists.get(i);
	    if (i > 0)
		buf.append(" in ");
	    for (int j = 0; j < l.size(); j++)
		buf.append(j > 0 ? ", " : "").append(l.get(j));
	}
	return buf.toString();
    }
}
