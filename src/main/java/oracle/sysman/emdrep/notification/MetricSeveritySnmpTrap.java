/*
 * Sends an SNMP trap for a metric severity. deliver reads the trap host, port and community string
 * from MGMT_NOTIFY_DEVICES and loads the severity details. It then fills eleven parallel OID and
 * value arrays describing the alert. Finally it calls SNMPTrap.sendTrap with the target's uptime.
 * sendTrap returns an error string, and null means success. test sends the same fields for a test
 * severity with a fixed rule name and owner and an uptime of 1, then returns sendTrap's result
 * directly.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetricSeveritySnmpTrap extends MetricSeverity {

   public MetricSeveritySnmpTrap(ServletContext ctxt, Connection conn,
                                 Notification notification) {
      super(ctxt, conn, notification);
   }


   public int deliver() {
      try {
         
         // This default is always replaced by the query; getInt yields 0 when snmp_port is NULL.
         int port = 162;
         OraclePreparedStatement stmt = null;
         ResultSet set = null;
         String query = 
            "SELECT snmp_host, snmp_port, snmp_community " +
            "FROM MGMT_NOTIFY_DEVICES " + 
            "WHERE device_name = ? " + 
            "AND profile_name = ?";

         try {
            // Get device info from MGMT_NOTIFY_DEVICES
            stmt = (OraclePreparedStatement)m_conn.prepareStatement(query);
            stmt.setString(1, m_notification.getDeviceName());
            stmt.setString(2, m_notification.getDeviceOwner());
            set = stmt.executeQuery();
            set.next();
            // As in the other profile types, no row makes getString throw SQLException, handled by
            // the NO_DEVICE branch.
            m_device_param1 = set.getString(1);
            port = set.getInt(2);
            // The port is also kept as text in m_device_param2, while the int is what goes to
            // sendTrap.
            m_device_param2 = Integer.toString(port);
            m_device_param3 = set.getString(3);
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

         // Get the details from mgmt_severity
         if (!getSeverityDetails(m_notification.getSourceGUID())) {
            m_error = 
               m_nrb.getString("SNMP_TRAP_NOT_SENT") + m_notification.getDeviceName() +
               "/" + m_notification.getDeviceOwner() + ": " +  
               m_nrb.getString("NO_SEVERITY") +  m_notification.getSourceGUID();
            s_log.error(m_error);
            return 1;
         }

         //Set up the oids and values for the call
         String[] oids = new String[11];   // there are max of 11 elements
         String[] values = new String[11]; // there are max of 11 elements
         // oids[j] and values[j] must stay paired: each OID is set before j is advanced by the
         // value assignment.
         int j = 0;
         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.2.1";
         values[j++] = getTargetDisplayName();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.3.1";
         values[j++] = getTargetTypeDisplayName();
   
         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.4.1";
         values[j++] = getHostName();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.5.1";
         values[j++] = getMetricColumnDisplay();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.6.1";
         values[j++] = getKeyColumnLabel();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.7.1";
         // A key value of exactly one space is sent as an empty string; test below sends the key
         // value unchanged.
         if ( getKeyColumnValue().compareTo(" ") != 0) {
            values[j++] = getKeyColumnValue();
         } else {
            values[j++] = "";
         }

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.8.1";
         values[j++] = getSeverityTimestamp();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.9.1";
         values[j++] = getSeverityLevel();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.10.1";
         values[j++] = getSeverityMessage();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.11.1";
         values[j++] = m_notification.getRuleName();

         oids[j] = "1.3.6.1.4.1.111.15.1.1.1.12.1";
         values[j++] = m_notification.getRuleOwner();

         // The target's uptime goes into the trap, unlike test, which uses a fixed uptime.
         int uptime = getTargetUptime();
         m_error = SNMPTrap.sendTrap(m_device_param1, port, m_device_param3,
                                     uptime, oids, values);
         // sendTrap signals success with null; any non-null string is both the error text and the
         // failure flag.
         if ( m_error == null)
         {
            logHistory(true);
            return 0;
         }
         else
         {
            logHistory(false);
            return 1;
         }
      }
      catch (Exception e) {
         s_log.error("MetricSeveritySnmpTrap: " + e);
         m_error = e.toString();
         return 1;
      }
   }
   

   // Sends a test trap to the given host
   public String test(String host_name, int port, String community_name) {
      // format a testing message
      String message = m_nrb.getString("SNMP_TEST_MESSAGE");
      // Runs before the getters below so they have severity data to report; no severity is read
      // from the database here.
      setupTestSeverity(message);

      //Set up the oids and values for the call
      String[] oids = new String[11]; // there are max of 11 elements
      String[] values = new String[11]; // there are max of 11 elements
      int j = 0;
      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.2.1";
      values[j++] = getTargetDisplayName();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.3.1";
      values[j++] = getTargetTypeDisplayName();
     
      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.4.1"; 
      values[j++] = getHostName();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.5.1";
      values[j++] = getMetricColumnDisplay();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.6.1";
      values[j++] = getKeyColumnLabel();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.7.1";
      values[j++] = getKeyColumnValue();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.8.1";
      values[j++] = getSeverityTimestamp();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.9.1";
      values[j++] = getSeverityLevel();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.10.1";
      values[j++] = getSeverityMessage();

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.11.1";
      values[j++] = "Filesystem Rule";

      oids[j] = "1.3.6.1.4.1.111.15.1.1.1.12.1";
      values[j++] = "SYSMAN";

      m_error = SNMPTrap.sendTrap(host_name, port, community_name,
                                  1,   // fixed uptime for the test trap
                                  oids, values);
      return m_error;
   }

}
