/*
 * Holds the details of one metric severity event, plus the shared plumbing that device-specific
 * subclasses use to deliver a notification about it. A subclass implements deliver(). The long
 * e-mail subclass shows the usual path: fill m_device_param1 from the device row, then call
 * getSeverityDetails with the notification's source GUID to load the target, metric and severity
 * fields through the EMD_NOTIFICATION package. It then builds a message from the getters and
 * records the outcome with logHistory. Errors go to MGMT_LOG through logError, prefixed with the
 * OMS name looked up in the constructor. The connection is borrowed: only the statements opened
 * here are closed.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.app.Console;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Base class for delivering a metric severity notification to a device.
 */
public abstract class MetricSeverity
{
    //  cross-cutting objects
    protected ServletContext m_ctxt       = null;
    protected Connection     m_conn       = null;
    protected Notification   m_notification = null;
    /**
     * Last failure text. Subclasses set it before calling logHistory(false) so the history row can
     * include it, and callers read it through getError.
     */
    protected String         m_error      = null;
    protected String         m_omsName    = null;

    //  resource bundle for strings
    public static ResourceBundle m_srb = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),null);
    public static ResourceBundle m_nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(),null);

    static final Category s_log = Category.getInstance("em.notification");

    private String m_target_name           = null;
    private String m_target_type           = null;
    private String m_target_display_name   = null;
    private String m_target_type_display   = null;
    private String m_host_name             = null;
    private String m_target_timezone       = null;
    private String m_metric_name           = null;
    private String m_metric_column         = null;
    private String m_metric_display_name   = null;
    private String m_metric_column_display = null;
    private String m_metric_desc           = null;
    private String m_severity_level        = null;
    private String m_sev_message           = null;
    private Timestamp m_sev_timestamp      = null;
    private String m_key_label             = null;
    private String m_key_value              = null;
    /**
     * Stays 0 until details load; getSeverityDetails sets it to 1 when the uptime value is not a
     * number.
     */
    private int m_target_uptime            = 0;
    private String m_coll_timestamp        = null;
    private String m_load_timestamp        = null;

    //  variables derived from notification table
    protected String m_device_param1       = "";
    protected String m_device_param2       = "";
    protected String m_device_param3       = "";
    protected String m_device_param4       = "";

    /**
     * Result codes that deliver() returns.
     */
    public static final int DELIVERED = 0;
    public static final int NOT_DELIVERED = 1;
    public static final int RETRY_AND_ENABLEQ = 2;
    public static final int RETRY_AND_DISABLEQ = 3;

    public MetricSeverity(ServletContext ctxt, Connection conn,
                          Notification notification)
    {
        m_ctxt = ctxt;
        m_conn = conn;
        m_notification = notification;
        // Looked up once per instance; logError prefixes it onto each MGMT_LOG entry.
        m_omsName = Console.getOmsName(ctxt);
    }

    /**
     * Implemented per device type and returns one of the codes above. The long e-mail subclass
     * sets m_error on each path that does not return DELIVERED.
     */
    protected abstract int deliver();

    /**
     * This is used to get the severity information from the database. Return
     * true of it works and false if it doesn't.
     */
    public boolean getSeverityDetails(RAW id)
    {
        OracleCallableStatement c = null;
        OraclePreparedStatement p = null;
        // Three binds: the source GUID in, a string collection out and a date out.
        String sql = "BEGIN EMD_NOTIFICATION.GET_SEVERITY_DETAILS(?, ?, ?); END;";
        try
        {
            c = (OracleCallableStatement) m_conn.prepareCall(sql);
            c.setRAW(1, id);
            // The detail row comes back as a collection of the database type SMP_EMD_NOTIFICATION,
            // which is read below as a String array by position.
            c.registerOutParameter(2, Types.ARRAY, "SMP_EMD_NOTIFICATION");
            c.registerOutParameter(3,Types.DATE);
            c.execute();
            ARRAY rs = (ARRAY)c.getArray(2);
            // Read before the null check, so the timestamp is set even when no details come back.
            m_sev_timestamp = c.getTimestamp(3);

            // A null collection means no severity exists for this GUID. Control falls through to
            // the requeue cleanup and returns false.
            if(rs!=null)
            {
                // Fixed positional layout: 0-1 target name and type, 2-3 their display names, 4
                // timezone, 5 host, 6-10 metric name, column, display names and description, 11
                // severity code, 12 message, 14-15 key label and value, 16 uptime, 17-18
                // collection and load timestamps. Index 13 is not read.
                String values[] = (String[])rs.getArray();
                m_target_name           = values[0];
                m_target_type = values[1];

                m_target_display_name   = values[2];
                m_target_type_display = values[3];

                m_target_timezone       = values[4];
                m_host_name             = values[5];

                m_metric_name = values[6];
                m_metric_column         = values[7];

                m_metric_display_name   = values[8];
                m_metric_column_display = values[9];

                m_metric_desc           = values[10];
                // Stored as a localized label rather than the raw code. A non-numeric code throws
                // NumberFormatException, which the SQLException handler below does not catch.
                m_severity_level        = mapSeverityCode(values[11]);
                m_sev_message           = values[12];
                m_key_label             = values[14];
                m_key_value             = values[15];
                try
                {
                    // A null or non-numeric uptime falls back to 1; for example "abc" gives 1,
                    // while "0" stays 0.
                    m_target_uptime         = (new Integer(values[16])).intValue();
                }
                catch(NumberFormatException n)
                {
                    m_target_uptime = 1;
                }

                m_coll_timestamp        = values[17];
                m_load_timestamp        = values[18];

                return true;
            }

            //  no actual severity - if it's a re-queued event and it's no
            //  longer valid then remove the source GUID so it isn't processed
            //  any more.
            if (m_notification.getNotificationType() == 2)
            {
                // Deletes by the same GUID that was looked up; the method still returns false
                // afterwards.
                sql = "DELETE FROM MGMT_NOTIFY_REQUEUE WHERE source_guid = ?";
                p = (OraclePreparedStatement) m_conn.prepareStatement(sql);
                p.setRAW(1, id);
                p.execute();
            }
        }
        catch(SQLException e)
        {
            // Any database failure is written to MGMT_LOG and reported as false. The finally block
            // still closes both statements.
            logError(m_nrb.getString("NO_SEVERITY") + e.getMessage());
            return false;
        }
        finally
        {
            JDBCUtil.close(c);
            JDBCUtil.close(p);
        }

        // Reached only when no details exist, whether or not a requeue row was deleted.
        return false;
    }

    /**
     * Put the information into the history table.
     */
    public void logHistory(boolean worked)
    {
        OracleCallableStatement c = null;
        // Binds: 1 source type, 2 source GUID, 3 the Y/N outcome, 4 a readable message built per
        // device type, and 5 the target timezone loaded by getSeverityDetails.
        String sql = "BEGIN EMD_NOTIFICATION.LOG_HISTORY(?, ?, ?, ?, ?); END;";
        try
        {
            c = (OracleCallableStatement) m_conn.prepareCall(sql);
            c.setInt(1, m_notification.getSourceType());
            c.setRAW(2, m_notification.getSourceGUID());
            c.setString(3, worked ? "Y" : "N");
            c.setString(5, m_target_timezone);
            // Message layout: a localized sent or not-sent prefix plus the device parameter(s). On
            // failure ": " and m_error follow, then " (owner, rule)". For example, an SNMP failure
            // reads prefix + "h/p/c: timeout (OWNER, RULE)". Device types 1 and 5 share the e-mail
            // wording.
            switch (m_notification.getDeviceType())
            {
            case 1:
            case 5:
                if (worked)
                    c.setString(4, m_nrb.getString("EMAIL_SENT")
                                    + m_device_param1 + " (" + m_notification.getRuleOwner()
                                    + ", " + m_notification.getRuleName() + ")");
                else
                    c.setString(4, m_nrb.getString("EMAIL_NOT_SENT")
                                    + m_device_param1 + ": " + m_error + " ("
                                    + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                break;
            case 2:
                if (worked)
                    c.setString(4, m_nrb.getString("OSCMD_RUN") + m_device_param1
                                    +" (" + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                else
                    c.setString(4, m_nrb.getString("OSCMD_NOT_RUN")
                                    + m_device_param1 + ": " + m_error + " ("
                                    + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                break;
            case 3:
                if (worked)
                    c.setString(4, m_nrb.getString("SNMP_TRAP_SENT")
                                    + m_device_param1 + "/"
                                    + m_device_param2 + "/"
                                    + m_device_param3 + " ("
                                    + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                else
                    c.setString(4, m_nrb.getString("SNMP_TRAP_NOT_SENT")
                                    + m_device_param1 + "/"
                                    + m_device_param2 + "/"
                                    + m_device_param3 + ": "
                                    + m_error + " ("
                                    + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                break;
            case 4:
                if (worked)
                    c.setString(4, m_nrb.getString("PLSQL_RUN") + m_device_param1
                                    +" (" + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");
                else
                    c.setString(4, m_nrb.getString("PLSQL_NOT_RUN") + m_device_param1
                                    + ": " + m_error + " (" + m_notification.getRuleOwner() + ", "
                                    + m_notification.getRuleName() + ")");

                break;
            default:
                break;
            }
            c.execute();
        }
        catch(SQLException e)
        {
            //  failures here are only logged at debug level
            if(s_log.isDebugEnabled())
            {
                s_log.debug("Error logging history " + e.getMessage());
            }
        }
        finally
        {
            JDBCUtil.close(c);
        }
    }

    public void logError(String error)
    {
        // Uses level 0.
        logError(0, error);
    }

    /**
     * Logs an error to the MGMT_LOG table.
     */
    public void logError(int level, String error)
    {
        OracleCallableStatement c = null;
        // The module name comes from a constant in the EMD_NOTIFICATION package, not from a bind.
        String sql = "BEGIN MGMT_LOG.LOG_ERROR" +
                     "(EMD_NOTIFICATION.DELIVER_MODULE_NAME, ?, ?); END;";
        try
        {
            c = (OracleCallableStatement)m_conn.prepareCall(sql);
            c.setInt(1, level);
            c.setString(2, m_omsName + ": " + error);
            c.execute();
        }
        catch(SQLException e)
        {
            // A failing MGMT_LOG call goes to the log4j category instead of being thrown to the
            // caller.
            s_log.error("Error calling MGMT_LOG.LOG_ERROR: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(c);
        }

        return;
    }

    /**
     * Parses the code as an integer and maps it to a localized label from m_srb. Any unlisted
     * number, for example 30, maps to AVAIL_COMBINED_UNKNOWN. A null or non-numeric code throws
     * NumberFormatException.
     */
    private String mapSeverityCode(String code)
    {
        switch ((new Integer(code)).intValue())
        {
        case 225:
            return m_srb.getString("SEV_BLACKOUT_START");
        case 215:
            return m_srb.getString("SEV_BLACKOUT_END");
        case 125:
            return m_srb.getString("SEV_UNREACHABLE_START");
        case 115:
            return m_srb.getString("SEV_UNREACHABLE_CLEAR");
        case 325:
            return m_srb.getString("SEV_METRIC_ERROR_START");
        case 315:
            return m_srb.getString("SEV_METRIC_ERROR_CLEAR");
        case 515:
            return m_srb.getString("AVAIL_UNKNOWN");
        case 15:
            return m_srb.getString("SEV_CLEAR");
        case 20:
            return m_srb.getString("SEV_WARNING");
        case 25:
            return m_srb.getString("SEV_CRITICAL");
        default:
            return m_srb.getString("AVAIL_COMBINED_UNKNOWN");
        }

    }

    public String getError()
    { return m_error; }

    public String getTargetName()
    { return m_target_name; }

    public String getTargetType()
    { return m_target_type; }

    public String getTargetDisplayName()
    { return m_target_display_name; }

    //  Return target type display name
    public String getTargetTypeDisplayName()
    { return m_target_type_display; }

    public String getTargetTimezone()
    { return m_target_timezone; }

    public String getHostName()
    { return m_host_name; }

    public String getMetricName()
    { return m_metric_name; }

    public String getMetricColumn()
    { return m_metric_column; }

    public String getMetricDisplayName()
    { return m_metric_display_name; }

    public String getMetricColumnDisplay()
    { return m_metric_column_display; }

    public String getMetricDesc()
    { return m_metric_desc; }

    public String getSeverityMessage()
    { return m_sev_message; }

    public String getSeverityLevel()
    { return m_severity_level; }

    //  Timestamp without conversion from target timezone
    public Timestamp getSevTimestamp()
    { return m_sev_timestamp; }

    //  Timestamp formatted in the target timezone
    public String getSeverityTimestamp()
    {
        // A numeric offset such as "-7" becomes "GMT-7" so the formatter gets a zone ID; named
        // zones pass through unchanged. If details were never loaded, the timezone is null and
        // startsWith throws NullPointerException.
        String tzname = m_target_timezone;
        if (tzname.startsWith("+") || tzname.startsWith("-"))
        {
            tzname = "GMT" + tzname;
        }
        return NLSUtil.getFormattedDateWithTZ(Locale.getDefault(), m_sev_timestamp, tzname);
    }
    public String getCollectionTimestamp()
    { return m_coll_timestamp; }

    public String getLoadTimestamp()
    { return m_load_timestamp; }

    public String getKeyColumnLabel()
    { return m_key_label; }

    public String getKeyColumnValue()
    { return m_key_value; }

    public int getTargetUptime()
    { return m_target_uptime; }

    /**
     * Fills the fields with fixed sample values, so a device can be exercised without a database
     * lookup; only the message varies. Uptime and the collection and load timestamps keep whatever
     * values they already had.
     */
    public void setupTestSeverity(String message)
    {
        //  set up the variables to send to the test device
        m_target_name = "myhost.com";
        m_target_type = "host";
        m_target_display_name = "myhost.com";

        m_target_type_display = m_target_type;

        m_host_name = "myhost.com";
        // In offset form, which getSeverityTimestamp turns into GMT-7.
        m_target_timezone = "-7";
        m_metric_name = "Filesystems";
        m_metric_column = "size";
        m_metric_display_name = "Filesystems";
        m_metric_column_display = "Filesystem Size";
        m_metric_desc = "Size of the filesystem";
        m_severity_level = "Warning";
        m_sev_message = message;
        m_sev_timestamp = new Timestamp((new Date()).getTime());
        m_key_label = "Mount Point";
        // Any value other than a single space makes the long e-mail include the key line and
        // keyValue link parameter.
        m_key_value = "/usr";
    }
}
