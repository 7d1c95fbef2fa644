package oracle.sysman.eml.jobs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Helpers shared by the jobs pages: page properties, per-request error tables,
 * connections, repository dates and job type texts.
 */
public class JobUtil
{
    /**
     * A page property (from the page name or the query), else the request
     * parameter of that name.
     */
    public static String getProperty(PageInfo info, String name)
    {
        Object value = info.getProperties() == null ? null : info.getProperties().get(name);
        if (value == null && info.getQueryParams() != null)
            value = info.getQueryParams().get(name);
        if (value instanceof String[])
        {
            String[] values = (String[]) value;
            value = values.length > 0 ? values[values.length - 1] : null;
        }
        if (value == null)
            return getRequestParam(info, name);
        return value.toString();
    }

    /**
     * The request parameter of that name only.
     */
    public static String getRequestParam(PageInfo info, String name)
    {
        return info.getServletRequest().getParameter(name);
    }

    /**
     * The table kept under the name in the request ("errors", "info"),
     * created on first use.
     */
    public static Hashtable getHashtable(HttpServletRequest request, String name)
    {
        Hashtable table = (Hashtable) request.getAttribute(name);
        if (table == null)
        {
            table = new Hashtable();
            request.setAttribute(name, table);
        }
        return table;
    }

    public static String getExceptionMessage(Throwable e)
    {
        String msg = e.getMessage();
        return msg == null ? e.toString() : msg;
    }

    /**
     * The message of a repository error, in the user's language where the
     * jobs bundle knows its ORA code.
     */
    public static String getSQLExceptionMessage(SQLException e, HttpServletRequest request)
    {
        return AccessController.nlsMessage(getExceptionMessage(e), request);
    }

    public static String safeGetString(ResourceBundle bundle, String key, String defaultValue)
    {
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return defaultValue;
        }
    }

    public static int getInt(String value)
    {
        return getInt(value, 0);
    }

    public static int getInt(String value, int defaultValue)
    {
        if (value == null)
            return defaultValue;
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public static Vector getVector(String list, String delim)
    {
        Vector v = new Vector();
        if (list == null)
            return v;
        StringTokenizer st = new StringTokenizer(list, delim);
        while (st.hasMoreTokens())
            v.addElement(st.nextToken().trim());
        return v;
    }

    /**
     * The user's repository connection.
     */
    public static OracleConnection getConnection(ConnectionService svc, HttpServletRequest request)
        throws SQLException
    {
        return (OracleConnection) svc.getConnection(request);
    }

    public static OracleConnection getConnection(PageInfo info) throws SQLException
    {
        ConnectionService svc = (ConnectionService) ServiceUtil.getService(
            info.getServletContext(), ConnectionService.class.getName());
        return getConnection(svc, info.getServletRequest());
    }

    /**
     * The bundle with the texts of a job type: its parameters and type name.
     */
    public static ResourceBundle getJobTypeResourceBundle(HttpServletRequest request,
                                                          ServletContext context, String jobType)
    {
        return NLSUtil.getBundle(JobsResource.class.getName(), request);
    }

    /**
     * The text of a job type's key, or the key itself where the bundle has none.
     */
    public static String getJobTypeString(ResourceBundle bundle, String jobType, String key)
    {
        if (bundle == null || key == null)
            return key;
        return safeGetString(bundle, key, key);
    }

    /**
     * A date that the repository keeps in the time of its timezone region,
     * shown as it stands there.
     */
    public static String getFormattedReposDate(ResultSet rs, int dateCol, int regionCol,
                                               HttpServletRequest request, Locale locale)
        throws SQLException
    {
        Timestamp ts = rs.getTimestamp(dateCol);
        if (ts == null)
            return null;
        return format(ts, TimeZone.getDefault(), locale);
    }

    /**
     * A date that the repository keeps in UTC, shown in the time of the
     * row's timezone region.
     */
    public static String getFormattedReposUTCDate(ResultSet rs, int dateCol, int regionCol,
                                                  Locale locale)
        throws SQLException
    {
        Timestamp ts = rs.getTimestamp(dateCol);
        if (ts == null)
            return null;
        // the driver read the UTC wall clock as local time: shift it back to UTC
        long utc = ts.getTime() + TimeZone.getDefault().getOffset(ts.getTime());
        String region = rs.getString(regionCol);
        TimeZone zone = region == null ? TimeZone.getTimeZone("UTC") : TimeZone.getTimeZone(region);
        return format(new Timestamp(utc), zone, locale);
    }

    private static String format(Timestamp ts, TimeZone zone, Locale locale)
    {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                       locale == null ? Locale.getDefault() : locale);
        df.setTimeZone(zone);
        return df.format(ts);
    }

    /**
     * A duration in seconds as hours:minutes:seconds.
     */
    public static String getTimeFormat(int seconds, ResourceBundle bundle)
    {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
    }
}
