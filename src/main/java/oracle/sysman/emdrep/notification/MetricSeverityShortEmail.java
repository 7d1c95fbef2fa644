/*
 * Sends a short email, suited to paging, for a metric severity. The device's email address is read
 * from MGMT_NOTIFY_DEVICES, then the severity details are loaded. A subject and message are
 * composed within NotificationMgr's short-format length. Format 2 puts everything in the subject,
 * format 1 puts everything in the message, and any other format value splits the text between the
 * two. The result comes from Email.sendEmail: 0 is success, 4 becomes 3 with no history logged,
 * and anything else becomes 1.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.util.jdbc.JDBCUtil;

// This is the class to handle Short-Email profile type
class MetricSeverityShortEmail extends MetricSeverity {

   public MetricSeverityShortEmail(ServletContext ctxt, Connection conn,
                                   Notification notification) {
      super(ctxt, conn, notification);
   }


   public int deliver() {
      try {
         
         OraclePreparedStatement stmt = null;
         ResultSet set = null;
         String query = 
            "SELECT email_address " + 
            "FROM MGMT_NOTIFY_DEVICES " +
            "WHERE device_name = ? AND profile_name = ?";

         try {
            // Get device info from MGMT_NOTIFY_DEVICES
            stmt = (OraclePreparedStatement)m_conn.prepareStatement(query);
            stmt.setString(1, m_notification.getDeviceName());
            stmt.setString(2, m_notification.getDeviceOwner());
            set = stmt.executeQuery();
            set.next();
            // For this profile type, m_device_param1 holds the destination email address; the
            // error text at the severity check reuses it.
            m_device_param1 = set.getString(1);
         }
         catch (SQLException e) {
            m_error = m_nrb.getString("NO_DEVICE") + m_notification.getDeviceName() +  
                      "/" + m_notification.getDeviceOwner() + ": " + e.getMessage();
            s_log.error(m_error);
            return 1;
         }
         finally {
            JDBCUtil.close(set);
            JDBCUtil.close(stmt);
         }

         // Get all severity info from mgmt_severity
         if (!getSeverityDetails(m_notification.getSourceGUID())) {
            m_error = m_nrb.getString("EMAIL_NOT_SENT") + m_device_param1 + ": " +  
                      m_nrb.getString("NO_SEVERITY") +  m_notification.getSourceGUID();
            s_log.error(m_error);
            return 1;
         }

         // Format the paging message depending on the configured
         // short format and maximum message length
         int max_length = NotificationMgr.getShortFormatLen();
         int format = NotificationMgr.getShortFormat();

         // Every composed text starts with "EM:", and its length counts against max_length.
         StringBuffer longformat = new StringBuffer();
         longformat.append("EM:");

         StringBuffer shortformat = new StringBuffer("");
         String subject = "";
         String message = "";

         if ( format == 2 || format == 1 ) {
            // User wants all of the information to be in subject or message. So
            // what we do is build a long short format, then only retain 
            // a certain number of characters.

            // long format is EM:Severity:Target_Name:Severity_Message:Timestamp
            longformat.append(getSeverityLevel());
            longformat.append(":");
            longformat.append(getTargetDisplayName());
            longformat.append(":");
            longformat.append(getSeverityMessage());
            longformat.append(":");
            longformat.append(getSeverityTimestamp());
            if (format == 2) {
               subject = longformat.toString();

               // trim it if need be
               if (subject.length() > max_length) {
                  // Truncation keeps max_length-3 characters and adds two dots, giving
                  // max_length-1 in all; for example, a 30-character text with max_length 20
                  // becomes 17 characters plus "..", 19 in total.
                  subject = subject.substring(0,max_length -3); 
                  subject = subject + "..";
               }
            }
            else if(format == 1) {
               message = longformat.toString();
               if (message.length() > max_length) {
                  message = message.substring(0,max_length -3); 
                  message = message + "..";
               }
            }
         } 
         else
         {
            // Subject is EM:Severity:Target_Name,
            // message is Severity_Message:Timestamp if there is room left
            longformat.append(getSeverityLevel());
            longformat.append(":");
            longformat.append(getTargetDisplayName());

            // Example: with max_length 40 and a subject "EM:CRITICAL:db1" of 15 characters,
            // remaining is 25. A 40-character message:timestamp is then cut to 22 characters plus
            // "..".
            if (longformat.length() <= max_length) {
               // Need message and timestamp
               int remaining = max_length - longformat.length();
               if (remaining > 2) {
                  shortformat.append(getSeverityMessage());
                  shortformat.append(":");
                  shortformat.append(getSeverityTimestamp());
   
                  if (shortformat.length() > remaining) {
                     String tmpstr = shortformat.toString();
                     message = tmpstr.substring(0,remaining-3); 
                     message = message + "..";
                  }
                  else {
                     message = shortformat.toString();
                  }
               }
               else if (remaining == 2) { 
                  // With exactly 2 characters left, the message is only ".."; with 0 or 1 left, it
                  // stays empty.
                  message = "..";  // Too little room even for a message summary
               }
               subject = longformat.toString();
            } 
            else if(longformat.length() > max_length) {
               // Need to chop off the subject 
               String tmpstr = longformat.toString();
               // When the subject alone exceeds the limit, it is shortened the same way and the
               // message stays empty.
               subject = tmpstr.substring(0,max_length-3); 
               subject = subject + "..";
            }
         }
          
         // Send the email
         Email email = null;
         try {
            // Failing to obtain an Email instance counts as a failed delivery and is recorded in
            // history.
            email = Email.getInstance(m_conn);
         } catch (InstantiationException ie) {
            m_error = ie.getMessage();
            logHistory(false);
            return 1;
         }

         // sendEmail takes an array of message bodies; only one body is sent here.
         String[] messages = new String[1];
         messages[0]= message;

         int rc = email.sendEmail(m_device_param1, subject, messages);   

         if (rc == 0) {
            logHistory(true);
            return 0;
         }
         else if (rc == 4) {
            m_error = email.getError();
            return 3;
         }
         else {
            m_error = email.getError();
            logHistory(false);
            return 1;
         }
      }
      catch (Exception e) {
         s_log.error("MetricSeverityShortEmail: " + e);
         m_error = e.toString();
         return 1;
      }
   }


}
