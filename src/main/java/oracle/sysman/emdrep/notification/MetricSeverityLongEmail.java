/*
 * Delivers a severity notification as an HTML e-mail. deliver() first reads the device's address
 * into m_device_param1, then loads the severity through getSeverityDetails. It builds a subject
 * and one HTML line per field, with links to the console's redirect page, and hands them to Email
 * for sending. Each target, metric, key, rule and URL value placed in the HTML passes through
 * escapeHtml, while bundle labels are inserted as they are. The Email return code picks the
 * result: 0 gives DELIVERED, 4 gives RETRY_AND_DISABLEQ with no history row, and anything else
 * gives NOT_DELIVERED with a failure history row.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.app.Console;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Sends a long-form e-mail with target, metric, and severity information
 */
class MetricSeverityLongEmail extends MetricSeverity
{
    public MetricSeverityLongEmail(ServletContext ctxt, Connection conn,
                                   Notification notification)
    {
        super(ctxt, conn, notification);
    }

    /**
     * Failures in the device lookup or the severity lookup only log and return NOT_DELIVERED;
     * history rows are written only after an Email instance was sought. Any unexpected exception
     * also ends as NOT_DELIVERED.
     */
    public int deliver()
    {
        try
        {
            //  look up the e-mail address of the device
            OraclePreparedStatement p = null;
            ResultSet r = null;
            String sql = "SELECT email_address FROM MGMT_NOTIFY_DEVICES" +
                         " WHERE device_name = ? AND profile_name = ?";
            try
            {
                p = (OraclePreparedStatement) m_conn.prepareStatement(sql);
                p.setString(1, m_notification.getDeviceName());
                // The profile_name column is matched against the notification's device owner.
                p.setString(2, m_notification.getDeviceOwner());
                r = p.executeQuery();
                // Only the first matching row is read.
                r.next();
                m_device_param1 = r.getString(1);
            }
            catch(SQLException e)
            {
                m_error = m_nrb.getString("NO_DEVICE")
                          + m_notification.getDeviceName()
                          + "/" + m_notification.getDeviceOwner()
                          + ": " + e.getMessage();
                s_log.error(m_error);
                return NOT_DELIVERED;
            }
            finally
            {
                JDBCUtil.close(r);
                JDBCUtil.close(p);
            }

            //  get the severity details
            if (!getSeverityDetails(m_notification.getSourceGUID()))
            {
                m_error = m_nrb.getString("EMAIL_NOT_SENT")
                          + m_device_param1
                          + ": " + m_nrb.getString("NO_SEVERITY")
                          + m_notification.getSourceGUID();
                s_log.error(m_error);
                return NOT_DELIVERED;
            }

            //  set up the basics of the message
            String subject = m_nrb.getString("EMAIL_SUBJECT") +
                             getSeverityLevel() + ": " + getTargetDisplayName();
            String shortMsg = getSeverityMessage();

            if (shortMsg!=null && shortMsg.length()>0)
            {
                // Longer messages are cut to their first 39 characters plus "...", so a
                // 50-character message gives 39 characters and "...". A message of exactly 40
                // characters is kept whole.
                if (shortMsg.length() > 40)
                {
                    subject = subject + " - "
                              + shortMsg.substring(0, 39) + "...";
                }
                else
                {
                    subject = subject + " - " + shortMsg;
                }
            }

            String siteURL = Console.getSiteUrl(m_ctxt);
            String messages[];
            boolean keyPresent = false;

            // A key value of a single space means the metric has no key, so the key line is left
            // out and the array holds 9 lines instead of 10. Both sizes match the count of
            // messages[i++] writes below, so adding a line means growing both. A null key value
            // throws NullPointerException, which the outer catch handles.
            if (getKeyColumnValue().compareTo(" ") != 0)
            {
                keyPresent = true;
                messages = new String[10];
            }
            else
            {
                messages = new String[9];
            }

            String redirectURL = siteURL + "/redirect";
            int i = 0;

            //  link to the target home page
            HashMap params = new HashMap();
            // First link: the target home page through the console's redirect servlet.
            params.put("pageType", "TARGET_HOMEPAGE");
            params.put("targetType", getTargetType());
            params.put("targetName", getTargetName());
            params.put("encoded", "FALSE");
            String targetURL = URLUtil.getURL(redirectURL, params);
            messages[i++] = m_nrb.getString("EMAIL_TARGET")
                            + "=<a href=\"" + escapeHtml(targetURL) + "\">"
                            + "<b>" + escapeHtml(getTargetDisplayName()) + "</b>"
                            + "</a>"
                            + "<br>";

            messages[i++] = m_nrb.getString("EMAIL_TARGET_TYPE") + "="
                           + "<b>" + escapeHtml(getTargetTypeDisplayName()) + "</b>"
                           + "<br>";

            messages[i++] = m_nrb.getString("HOST") + "="
                            + "<b>" + escapeHtml(getHostName()) + "</b>"
                            + "<br>";

            params = new HashMap();
            // Second link: the metric details page by day, narrowed to the key value when one
            // exists.
            params.put("pageType", "METRIC_DETAILS");
            params.put("targetType", getTargetType());
            params.put("targetName", getTargetName());
            params.put("metricColumn", getMetricColumn());
            params.put("metric", getMetricName());

            if (keyPresent)
            {
                params.put("keyValue", getKeyColumnValue());
            }

            params.put("timePeriod", "byDay");
            String mTargetURL = URLUtil.getURL(redirectURL, params);
            messages[i++] = m_nrb.getString("METRIC") + "="
                            + "<a href=\"" + escapeHtml(mTargetURL) + "\"><b>"
                            + escapeHtml(getMetricColumnDisplay())
                            + "</b></a>"
                            + "<br>";

            if (keyPresent)
            {
                messages[i++] = escapeHtml(getKeyColumnLabel()) + "="
                                + "<b>" + escapeHtml(getKeyColumnValue()) + "</b>"
                                + "<br>";
            }

            messages[i++] = m_nrb.getString("TIMESTAMP") + "="
                            + "<b>" + escapeHtml(getSeverityTimestamp()) + "</b>"
                            + "<br>";

            messages[i++] = m_nrb.getString("SEVERITY") + "="
                            + "<b>" + escapeHtml(getSeverityLevel())+ "</b>"
                            + "<br>";

            messages[i++] = m_nrb.getString("MESSAGE") + "="
                            + "<b>" + escapeHtml(getSeverityMessage()) + "</b>"
                            + "<br>";

            //  Adding rule-related information here.
            messages[i++] = m_nrb.getString("NOTIF_RULE_NAME") + "="
                            + "<b>" + escapeHtml(m_notification.getRuleName()) + "</b>"
                            + "<br>";

            messages[i++] = m_nrb.getString("NOTIF_RULE_OWNER") + "="
                            + "<b>" + escapeHtml(m_notification.getRuleOwner()) + "</b>"
                            + "<br>";

            Email eo = null;
            try
            {
                eo = Email.getInstance(m_conn);
            }
            catch(InstantiationException e)
            {
                m_error = e.getMessage();
                logHistory(false);
                return NOT_DELIVERED;
            }

            int returnCode;

            // Sent to the address read from MGMT_NOTIFY_DEVICES.
            returnCode = eo.sendEmail(m_device_param1, subject, messages);

            if (returnCode == 0)
            {
                logHistory(true);
                return DELIVERED;
            }
            else if (returnCode == 4)
            {
                // For code 4, no history row is written; only the error is kept.
                m_error = eo.getError();
                return RETRY_AND_DISABLEQ;
            }
            else
            {
                m_error = eo.getError();
                logHistory(false);
                return NOT_DELIVERED;
            }
        }
        catch(Exception e)
        {
            // Also catches the runtime exceptions raised by getSeverityDetails, mapSeverityCode
            // and the key check; no history row is written.
            s_log.error("MetricSeverityLongEmail: " + e);
            m_error = e.toString();
            return NOT_DELIVERED;
        }
    }

    //  Encodes plain text for inclusion in HTML content or attributes.
    private static String escapeHtml(String s)
    {
        // Null passes through as null, so the caller's concatenation prints "null".
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int j = 0; j < s.length(); j++)
        {
            char ch = s.charAt(j);
            // Replaces five characters with entities; for example a<b & "c" becomes a&lt;b &amp;
            // &quot;c&quot;, and any other character is copied unchanged.
            switch (ch)
            {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
