/*
 * Delivers a metric severity notification by calling the stored procedure
 * EMD_NOTIFICATION.METRIC_SEVERITY_FOR_PLSQL. Five inputs go in: source GUID, device owner and
 * name, and rule owner and name. A device parameter, a numeric return code and an error message
 * come back. The procedure's code is mapped to this class's results: 0 is success, -20000 becomes
 * 2 with no history logged, and every other code becomes 1 with failure history. For the two
 * custom not-found codes, the procedure's message is replaced with localized text.
 */
package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.util.jdbc.JDBCUtil;

class MetricSeverityPLSQL extends MetricSeverity {

   // Notification specific custom error
   public static final int NO_DEVICE_ERR = -1;            // No device in DB
   public static final int NO_SEVERITY_ERR = -2;          // No severity in DB
   /**
    * When the procedure returns this code, deliver yields 2 and writes no history entry.
    */
   public static final int RETRY_NOTIFICATION_ERR = -20000; // Any custom error from the notification procedure

 
   public MetricSeverityPLSQL(ServletContext ctxt, Connection conn,
                              Notification notification) {
      super(ctxt, conn, notification);
   }


   // Custom notification procs should throw errors, have the following signature
   // and do additional error handling based off of parameters passed in. To be
   // considered for notification delivery failover, the procedure should throw
   // error -20000
   public int deliver() {
      try {
         int rc;

         String proc_call = 
            "BEGIN EMD_NOTIFICATION.METRIC_SEVERITY_FOR_PLSQL(?, ?, ?, ?, ?, ?, ?, ?); END;";

         OracleCallableStatement stmt = null;
         try {
            stmt = (OracleCallableStatement) m_conn.prepareCall(proc_call);
            stmt.setRAW(1, m_notification.getSourceGUID());
            stmt.setString(2, m_notification.getDeviceOwner());
            stmt.setString(3, m_notification.getDeviceName());
            stmt.setString(4, m_notification.getRuleOwner());
            stmt.setString(5, m_notification.getRuleName());
            // Positions 6 to 8 must match the procedure's out arguments in order: device
            // parameter, return code, error message.
            stmt.registerOutParameter(6, OracleTypes.VARCHAR); // out: device parameter
            stmt.registerOutParameter(7, OracleTypes.NUMBER);  // out: return code
            stmt.registerOutParameter(8, OracleTypes.VARCHAR); // out: error message

            stmt.execute();

            // Read back the out parameters
            m_device_param1 = stmt.getString(6);
            rc = stmt.getInt(7);
            // m_error takes the procedure's message even on success; the branches below may
            // overwrite it.
            m_error = stmt.getString(8);

            if (rc == 0) {
               rc = 0;
               logHistory(true);   
            }
            else {
               switch(rc) {
                  // The procedure's own error text is kept in m_error.
                  case RETRY_NOTIFICATION_ERR:
                     rc = 2;
                     break;
                  case NO_SEVERITY_ERR:
                     m_error = m_nrb.getString("NO_SEVERITY") +  
                                m_notification.getSourceGUID();
                     logHistory(false);
                     rc = 1;
                     break;
                  case NO_DEVICE_ERR:
                     m_error = m_nrb.getString("NO_DEVICE") + m_notification.getDeviceName() +  
                               "/" + m_notification.getDeviceOwner();
                     logHistory(false);
                     rc = 1;
                     break;
                  // These codes keep the procedure's message and are handled the same way as the
                  // default branch.
                  case -6576:
                  case -6553:
                  case -1403:
                     rc = 1;
                     logHistory(false);
                     break;
                  default:
                     logHistory(false);    
                     rc = 1;
                     break;
               }
            }
         } 
         catch (SQLException e) {
            // An SQLException from preparing or executing the call returns 1 before any out
            // parameter is read, after recording the driver message and failure history.
            m_error = e.getMessage();
            logHistory(false);  
            return 1;
         }
         finally {
            // The statement is closed on both the normal and the exception path before rc or 1 is
            // returned.
            JDBCUtil.close(stmt);
         }
         return rc;
      }
      catch (Exception e) {
         s_log.error("MetricSeverityPLSQL: " + e);
         m_error = e.toString();
         return 1;
      }
   }


}
