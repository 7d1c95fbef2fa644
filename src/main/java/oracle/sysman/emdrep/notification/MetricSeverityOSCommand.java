/*
 * Delivers a metric severity notification by running an operating-system program. deliver first
 * reads the program from MGMT_NOTIFY_DEVICES, matching device_name to the device name and
 * profile_name to the device owner. It then collects extra arguments from
 * MGMT_NOTIFY_DEVICE_PARAMS, loads the severity details, and packs eleven NAME=value strings
 * describing the alert. Finally it hands all of these to OSCommand.system with the configured
 * timeout. test follows the same packing and run steps, but uses a test severity and a fixed rule
 * name and owner.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.util.jdbc.JDBCUtil;

// This is the class to handle OSCommand profile type
public class MetricSeverityOSCommand extends MetricSeverity {

   public MetricSeverityOSCommand(ServletContext ctxt, Connection conn,
                                  Notification notification) {
      super(ctxt, conn, notification);
   }


   /**
    * Returns 0 when the program returns 0 and logs a success history. Returns 2 when
    * OSCommand.system returns 100, without logging history. Returns 1 for every other result or
    * any exception, logging failure history only when the program itself ran.
    */
   public int deliver() {
      try {
         
         OraclePreparedStatement stmt = null;
         ResultSet set = null;
         String query =
            "SELECT program " + 
            "FROM MGMT_NOTIFY_DEVICES " + 
            "WHERE device_name = ? " +
            " AND profile_name = ?";


         try {
            // Get device info from MGMT_NOTIFY_DEVICES 
            stmt = (OraclePreparedStatement)m_conn.prepareStatement(query);
            stmt.setString(1, m_notification.getDeviceName());
            stmt.setString(2, m_notification.getDeviceOwner());
            set = stmt.executeQuery();
            // The result of next() is not checked; when no row matches, getString on the
            // unpositioned cursor throws SQLException, which lands in the NO_DEVICE branch below.
            set.next();
            m_device_param1 = set.getString(1);
         }
         catch (SQLException e) {
            // A missing device stops delivery before the severity is looked up, and no history is
            // written on this path.
            m_error = m_nrb.getString("NO_DEVICE") + m_notification.getDeviceName() +
                      "/" + m_notification.getDeviceOwner() + ": " + e.getMessage();
            s_log.error(m_error);
            return 1;
         }
         finally {
            JDBCUtil.close(set);
            JDBCUtil.close(stmt);
         }

         // Get device parameters from MGMT_NOTIFY_DEVICE_PARAMS
         query =
            "SELECT parameter, position " +
            "FROM MGMT_NOTIFY_DEVICE_PARAMS " +
            "WHERE device_name = ? " +
            "AND profile_name = ? " +
            "AND parameter NOT LIKE ? " +
            "ORDER BY position ASC";

         ArrayList paramList = new ArrayList();
         String args[] = null;
         try {
            stmt = (OraclePreparedStatement)m_conn.prepareStatement(query);
            stmt.setString(1, m_notification.getDeviceName());
            stmt.setString(2, m_notification.getDeviceOwner());
            // Parameters whose stored text begins with '$' are excluded by the LIKE pattern; the
            // rest arrive in ascending position order and become positional arguments.
            stmt.setString(3, "$%");
            set = stmt.executeQuery();
            while (set.next() ) {
               paramList.add(set.getString(1));
            }
            int size= paramList.size();
            // With no matching parameter rows, args stays null, so OSCommand.system receives null
            // rather than an empty array.
            if ( size > 0) {
               args = new String[size];
               Object[] tmpObjArray = paramList.toArray();
               for(int i = 0; i < size; i++) {
                  args[i] = (String)tmpObjArray[i];
               }
            }
         }
         catch (SQLException e) {}
         finally {
            JDBCUtil.close(set);
            JDBCUtil.close(stmt);
         }

         // Get the details from mgmt_severity
         if (!getSeverityDetails(m_notification.getSourceGUID())) {
            m_error = 
               m_nrb.getString("OSCMD_NOT_RUN") + m_notification.getDeviceName() +
               "/" + m_notification.getDeviceOwner() + ": " + 
               m_nrb.getString("NO_SEVERITY") +  m_notification.getSourceGUID();
            s_log.error(m_error);
            return 1;
         }

         // Group the severity info into args
         String[] osargs = new String[11];   // there are max of 11 elements
         int j = 0;
         osargs[j++] = "TARGET_NAME=" + getTargetDisplayName();
         osargs[j++] = "TARGET_TYPE=" + getTargetTypeDisplayName();
         osargs[j++] = "HOST=" + getHostName();
         osargs[j++] = "METRIC=" + getMetricColumnDisplay();
         osargs[j++] = "KEY_VALUE=" + getKeyColumnValue();
         osargs[j++] = "KEY_VALUE_NAME=" + getKeyColumnLabel();
         osargs[j++] = "TIMESTAMP=" + getSeverityTimestamp();
         osargs[j++] = "SEVERITY=" + getSeverityLevel();
         osargs[j++] = "MESSAGE=" + getSeverityMessage();
         osargs[j++] = "RULE_NAME=" + m_notification.getRuleName();
         osargs[j++] = "RULE_OWNER=" + m_notification.getRuleOwner();

         OSCommand os = new OSCommand(m_ctxt);
         // The timeout is a global setting from NotificationMgr, not a per-device value.
         int max_timeout = NotificationMgr.getOsCmdTimeout();
         int rc = os.system(m_device_param1, args, osargs, max_timeout);   

         if (rc == 0) {
            logHistory(true);
            return 0;
         }
         else if (rc == 100) {
            m_error = os.getError();
            return 2;
         }
         else {
            m_error = os.getError();
            logHistory(false);
            return 1;
         }
      }
      catch (Exception e) {
         s_log.error("MetricSeverityOSCommand: " + e);
         m_error = e.toString();
         return 1;
      }
   }


   /**
    * Runs the given program with caller-supplied arguments and timeout. It returns the raw
    * OSCommand.system code, with no mapping to 0/1/2 and no history, and always copies the
    * command's error text into m_error.
    */
   public int test(String program, String[] args, int max_timeout) {
      // format a testing message
      String message = m_nrb.getString("OSCMD_TEST_MESSAGE");
      // Runs before the getters below so they have severity data to report; no database lookup is
      // made on this path.
      setupTestSeverity(message);
      
      // Group the severity info into args
      String[] osargs = new String[11];   // there are max of 11 elements
      int j = 0;
      osargs[j++] = "TARGET_NAME=" + getTargetDisplayName();
      osargs[j++] = "TARGET_TYPE=" + getTargetTypeDisplayName();
      osargs[j++] = "HOST=" + getHostName();
      osargs[j++] = "METRIC=" + getMetricColumnDisplay();
      osargs[j++] = "KEY_VALUE=" + getKeyColumnValue();
      osargs[j++] = "KEY_VALUE_NAME=" + getKeyColumnLabel();
      osargs[j++] = "TIMESTAMP=" + getSeverityTimestamp();
      osargs[j++] = "SEVERITY=" + getSeverityLevel();
      osargs[j++] = "MESSAGE=" + getSeverityMessage();
      osargs[j++] = "RULE_NAME=" + "Filesystem Rule";
      osargs[j++] = "RULE_OWNER=" + "SYSMAN";
      
      OSCommand os = new OSCommand(m_ctxt);

      int rc = os.system(program, args, osargs, max_timeout);   

      m_error = os.getError();
      return rc;
   }


}
