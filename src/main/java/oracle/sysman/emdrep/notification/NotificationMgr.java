package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.eml.app.Console;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;
import oracle.sysman.util.threadPoolManager.WorkerBusyException;

import org.apache.log4j.Category;

/*
* This class continuously waits on the database for notifications to be
* delivered. When a notification arrives the notification manager dispatches
* the work to a worker thread of the delivery subsystem.
*/

public class NotificationMgr extends Thread implements TaskCallback, Service
{

    // Keep reference to servlet context
    private ServletContext    m_ctxt            = null;

    // Connection provider
    private ConnectionService m_connSrc         = null;

    // Keep the database connection for this thread
    private Connection        m_conn            = null;

    // Keep the queue names descriptor for the database connection
    private ArrayDescriptor   m_qnames_desc     = null;

    // The default category for logging
    static final Category     s_log             = Category.getInstance("em.notification");

    // The ID of the OMS for this notification manager
    private long              m_omsID           = 0;

    // The name of the OMS for this notification manager
    private String            m_omsName         = "";

    // Registration with the health monitor
    private static TaskRegistration  m_taskRegistry       = null;
    private int               m_health_mgr_timeout   = 300;

    // List of delivery subsystems keyed by queue name
    private HashMap           m_dts             = new HashMap();

    // The thread pool manager
    private ThreadPoolManager m_threadPool      = null;

    // The queue names for java broker dequeue
    private String[]          m_qnames_for_dq   = null;

    // The administrative queue name
    private String            m_admin_qname     = null;

    private ArrayList         m_disabled_queues = new ArrayList();;

    private boolean           m_bNoMoreEmails   = false;
    private boolean           m_bNoMoreOscmds   = false;
    private boolean           m_bNoMorePlsql    = false;
    private boolean           m_bNoMoreTraps    = false;
    private int               m_nEmails         = 0;
    private int               m_nOscmds         = 0;
    private int               m_nPlsql          = 0;
    private int               m_nTraps          = 0;
    private long              m_email_limit_start_time = 0;
    private long              m_email_limit_end_time   = 0;
    private long              m_oscmd_limit_start_time = 0;
    private long              m_oscmd_limit_end_time   = 0;
    private long              m_plsql_limit_start_time = 0;
    private long              m_plsql_limit_end_time   = 0;
    private long              m_snmp_limit_start_time  = 0;
    private long              m_snmp_limit_end_time    = 0;

    private boolean           m_bExit           = false;

    private static final int  SHORT_QTIMEOUT       = 1;
    private static final int  SHORT_QTIMEOUT_LIMIT = 10;
    private static final int  DEFAULT_QTIMEOUT     = 30; // seconds
    private static final String QTIMEOUT_PROP         = "em.notification.queue_timeout";
    private static int          m_qtimeout            = DEFAULT_QTIMEOUT;

    private static final int    DEFAULT_EMAILS_PER_CONN = 20;
    private static final String EMAILS_PER_CONN_PROP    = "em.notification.emails_per_connection";
    private static int          m_emails_per_conn       = DEFAULT_EMAILS_PER_CONN;

    private static final int    DEFAULT_EMAILS_PER_MINUTE = 250;
    private static final String EMAILS_PER_MINUTE_PROP    = "em.notification.emails_per_minute";
    private static int          m_emails_per_minute       = DEFAULT_EMAILS_PER_MINUTE;

    private static final int    DEFAULT_OSCMDS_PER_MINUTE = 100;
    private static final String OSCMDS_PER_MINUTE_PROP    = "em.notification.cmds_per_minute";
    private static int          m_oscmds_per_minute       = DEFAULT_OSCMDS_PER_MINUTE;

    private static final int    DEFAULT_OSCMD_TIMEOUT = 30; // seconds
    private static final String OSCMD_TIMEOUT_PROP    = "em.notification.os_cmd_timeout";
    private static int          m_oscmd_timeout       = DEFAULT_OSCMD_TIMEOUT;

    private static final int    DEFAULT_PLSQL_PER_MINUTE = 250;
    private static final String PLSQL_PER_MINUTE_PROP    = "em.notification.plsql_per_minute";
    private static int          m_plsql_per_minute       = DEFAULT_PLSQL_PER_MINUTE;

    private static final int    DEFAULT_TRAPS_PER_MINUTE = 250;
    private static final String TRAPS_PER_MINUTE_PROP    = "em.notification.traps_per_minute";
    private static int          m_traps_per_minute       = DEFAULT_TRAPS_PER_MINUTE;

    // Minimum number of worker threads for the thread pool
    private static final int    DEFAULT_MIN_THREADS = 6;
    private static final String MIN_THREADS_PROP    = "em.notification.min_delivery_threads";
    private static int          m_min_threads       = DEFAULT_MIN_THREADS;

    // Maximum number of worker threads in the thread pool
    private static final int    DEFAULT_MAX_THREADS = 24;
    private static final String MAX_THREADS_PROP    = "em.notification.max_delivery_threads";
    private static int          m_max_threads       = DEFAULT_MAX_THREADS;

    private static final int    DEFAULT_SHORT_FORMAT_LEN = 155;
    private static final String SHORT_FORMAT_LEN_PROP    = "em.notification.short_format_length";
    private static int          m_short_format_len       = DEFAULT_SHORT_FORMAT_LEN;

    // Constants for short format
    public static final int     SHORT_FORMAT_BOTH      = 0;
    public static final int     SHORT_FORMAT_BODY      = 1;
    public static final int     SHORT_FORMAT_SUBJECT   = 2;

    public static final String  SHORT_FORMAT_BOTH_STR    = "both";
    public static final String  SHORT_FORMAT_BODY_STR    = "body";
    public static final String  SHORT_FORMAT_SUBJECT_STR = "subject";

    private static final String DEFAULT_SHORT_FORMAT     = "both";
    private static final String SHORT_FORMAT_PROP        = "em.notification.short_format";
    private static String  m_str_short_format = DEFAULT_SHORT_FORMAT;
    private static int     m_short_format = SHORT_FORMAT_BOTH;

    private static final int     LISTEN_TIMEOUT       = 25254;
    private static final int     QUEUE_TIMEOUT        = 25228;
    private static final int     NOT_LOGGED_ON        = 17430;
    private static final String  DELIVERY_MODULE_NAME = "EMD_NOTIFICATION.NotificationDelivery Subsystem";
    private static final String  PERF_EMAIL_NOTIFICATIONS_DELIVERED = "EMAIL_NOTIFICATIONS";
    private static final String  PERF_OSCMD_NOTIFICATIONS_DELIVERED = "OSCMD_NOTIFICATIONS";
    private static final String  PERF_PLSQL_NOTIFICATIONS_DELIVERED = "PLSQL_NOTIFICATIONS";
    private static final String  PERF_SNMP_NOTIFICATIONS_DELIVERED = "SNMP_NOTIFICATIONS";

    // Queue types
    private static final int     EMAIL_QUEUE          = 1;
    private static final int     OSCMD_QUEUE          = 2;
    private static final int     PLSQL_QUEUE          = 3;
    private static final int     SNMP_QUEUE           = 4;

    private static final boolean isEmailQueue(String qname)
    {
        return qname.startsWith("EMAIL");
    }

    private static final boolean isOscmdQueue(String qname)
    {
        return qname.startsWith("OSCMD");
    }

    private static final boolean isPlsqlQueue(String qname)
    {
        return qname.startsWith("PLSQL");
    }

    private static final boolean isSnmpQueue(String qname)
    {
        return qname.startsWith("SNMP");
    }

    /*
     * Get a connection to the repository. Blocks until a connection
     * has been found.
     */

    private void getConnection()
    {
        while (m_conn == null)
        {
            try
            {
                m_conn = m_connSrc.getSystemConnection();
            } catch (SQLException sqle)
            {
                if (s_log.isInfoEnabled())
                {
                    s_log.info("Failed to get a connection " + sqle.getMessage());
                }
            }
            if (m_conn == null)
                try
                {
                    // Wait for 5 seconds before trying again.
                    Thread.sleep(5000);
                } catch (InterruptedException ie)
                {}
        }
    }

    /*
     * Close the connection and set the member to null.
     */

    private void closeConnection()
    {
        if (m_conn == null) return;

        try
        {
            m_conn.close();
        } catch (SQLException sqle)
        {}

        m_conn = null;
    }

    private void resetConnection()
    {
        closeConnection();
        getConnection();
    }

    /*
     * Implementation of TaskCallback's pingPastDue() method
     */

    public int pingPastDue()
    {
        HealthMonitor.restart("OMS Notification Manager", "Notification Manager timed out. OMS ID = " + m_omsID);
        return 0;
    }

    /*
     * Save the OMS ID
     */

    public void setOMSId(long omsID)
    {
        m_omsID = omsID;
    }

    public void addQueue(String qname)
    {
        // Only names that already have a Delivery in m_dts are added, so the admin handler must
        // put the Delivery in m_dts before calling here.
        if (m_dts.containsKey(qname) == false) return;

        synchronized (m_qnames_for_dq)
        {
            // While a type is over its per-minute limit, its queues go to the disabled list
            // instead and come back through enableQueueType when the limit lifts.
            if ((m_bNoMoreEmails && isEmailQueue(qname)) || (m_bNoMoreOscmds && isOscmdQueue(qname)) || (m_bNoMorePlsql && isPlsqlQueue(qname)) ||  (m_bNoMoreTraps && isSnmpQueue(qname)))
            {
                m_disabled_queues.add(qname); // add queue name to the disabled queues list
                return;
            }

            // Grows the array by one and appends, so the admin queue stays first and older queues
            // keep their order ahead of this one.
            int len = m_qnames_for_dq.length;
            String[] qnames = new String[len + 1];
            for (int i = 0; i < len; i++)
                qnames[i] = m_qnames_for_dq[i];

            qnames[len] = qname;
            m_qnames_for_dq = qnames;
        }
    }

    /*
     * Remove a queue name from the dequeue list. The administrative queue
     * stays in the first slot. When last_heard_from is set, the queue that
     * was in the second slot is moved to the end of the list.
     */

    public void removeQueue(String qname, boolean last_heard_from)
    {
        // Every change to the dequeue list swaps in a new array inside this block, while later
        // callers lock on the array they read from the field at that moment.
        synchronized (m_qnames_for_dq)
        {
            int len = m_qnames_for_dq.length;
            int found_at = -1;

            for (int i = 0; i < len; i++)
            {
                if (qname.compareTo(m_qnames_for_dq[i]) == 0)
                {
                    found_at = i;
                    break;
                }
            }

            if (found_at == -1) return; // removing non-existent queue name

            String[] qnames = new String[len - 1];
            // This path assumes the removed name sits at index 1 or later; slot 0 always holds the
            // administrative queue, which is never removed this way.
            if (last_heard_from)
            {
                // Rebuild keeps the admin queue in slot 0, skips slot 1 and the removed name, then
                // puts the old slot-1 name at the end; with len 4 and found_at 2, [A,B,C,D]
                // becomes [A,D,B].
                int k = 1;
                // Skip the administrative queue and the second slot
                // Then copy all other names but the one we're removing
                for (int i = 2; i < len; i++)
                    if (i != found_at)
                        qnames[k++] = m_qnames_for_dq[i];

                // Move the queue from the second slot to the end
                // so that it gets checked last
                if (found_at != 1)
                    qnames[len - 2] = m_qnames_for_dq[1];

                // Add back the administrative queue
                qnames[0] = m_qnames_for_dq[0];
            } else
            {
                // Queue was removed administratively.
                // Just copy the queue names in order
                int k = 0;
                // Any entry equal to qname is skipped, and found_at is skipped too, so the new
                // array has one fewer slot; a second copy of the same name would leave the last
                // slot null.
                for (int i = 0; i < len; i++)
                    if ((i != found_at) && (qname.compareTo(m_qnames_for_dq[i]) != 0))
                        qnames[k++] = m_qnames_for_dq[i];
            }
            m_qnames_for_dq = qnames;
        }
    }

    /*
     * Disable delivery of notifications to a queue type
     */

    public void disableQueueType(int ntylim)
    {
        synchronized (m_qnames_for_dq)
        {
            ArrayList new_list = new ArrayList();

            int len = m_qnames_for_dq.length;
            for (int i = 0; i < len; i++)
            {
                // Queues of the limited type move from the dequeue list to the end of the disabled
                // list; all other queues keep their order, so the admin queue stays in slot 0.
                if (((ntylim == EMAIL_QUEUE) && isEmailQueue(m_qnames_for_dq[i])) || ((ntylim == OSCMD_QUEUE) && isOscmdQueue(m_qnames_for_dq[i])) || ((ntylim == PLSQL_QUEUE) && isPlsqlQueue(m_qnames_for_dq[i])) || ((ntylim == SNMP_QUEUE) && isSnmpQueue(m_qnames_for_dq[i])))
                {
                    m_disabled_queues.add(m_qnames_for_dq[i]); // Added to end of disabled_queues list
                } else
                    new_list.add(m_qnames_for_dq[i]);
            }

            int size = new_list.size();
            m_qnames_for_dq = new String[size];

            for (int i = 0; i < size; i++)
            {
                m_qnames_for_dq[i] = (String) new_list.get(i);
            }
        }
    }

    /*
     * Enable delivery to all queue names that were disabled for a given type
     */

    public void enableQueueType(int ntylim)
    {
        synchronized (m_qnames_for_dq)
        {
            int len = m_disabled_queues.size();

            ArrayList remaining_qnames = new ArrayList();

            for (int i = 0; i < len; i++)
            {
                String qname = (String) m_disabled_queues.get(i);
                boolean ok_to_enable = false;

                if (((ntylim == EMAIL_QUEUE) && isEmailQueue(qname)) || ((ntylim == OSCMD_QUEUE) && isOscmdQueue(qname)) || ((ntylim == PLSQL_QUEUE) && isPlsqlQueue(qname)) || ((ntylim == SNMP_QUEUE) && isSnmpQueue(qname)))
                    ok_to_enable = true;

                if (ok_to_enable)
                {
                    // addQueue takes the same lock again, which Java allows for the same thread;
                    // the flag for this type must already be false or the name is just disabled
                    // again.
                    addQueue(qname);
                } else
                {
                    remaining_qnames.add(qname);
                }
            }

            // The list is cleared and then replaced, so names re-enabled here do not stay
            // disabled.
            m_disabled_queues.clear(); // The remaining queue names stay disabled
            m_disabled_queues = remaining_qnames;
        }

    }

/*
     * Check if it's OK to resume delivery of notifications
     */

    public void resetDeliveryLimits()
    {
        // For each queue type, a set end time that has passed lifts the block and re-enables the
        // queues; otherwise a one-minute sampling window that ended without hitting the limit
        // simply starts over.
        long current_time = System.currentTimeMillis();

        // The blocked period ends at m_email_limit_end_time, which dispatchNotification sets to
        // the end of the minute in which the limit was reached.
        if ((m_email_limit_end_time != 0) && (m_email_limit_end_time < current_time)) // Ok to
        // resume
        // dequeuing
        // emails
        // once
        // the
        // blocked
        // period
        // is
        // over
        {
            m_bNoMoreEmails = false;
            m_nEmails = 0;
            m_email_limit_start_time = 0;
            m_email_limit_end_time = 0;
            enableQueueType(EMAIL_QUEUE);
        } else if ((m_email_limit_start_time != 0) && ((m_email_limit_start_time + 60000) < current_time))
        {
            // The sampling minute is over without hitting the limit
            // Restart sampling of throughput again
            m_bNoMoreEmails = false;
            m_nEmails = 0;
            m_email_limit_start_time = 0;
            m_email_limit_end_time = 0;
        }

        // Similar checks for Oscmd queues

        if ((m_oscmd_limit_end_time != 0) && (m_oscmd_limit_end_time < current_time))
        {
            m_bNoMoreOscmds = false;
            m_nOscmds = 0;
            m_oscmd_limit_start_time = 0;
            m_oscmd_limit_end_time = 0;
            enableQueueType(OSCMD_QUEUE);
        } else if ((m_oscmd_limit_start_time != 0) && ((m_oscmd_limit_start_time + 60000) < current_time))
        {
            m_bNoMoreOscmds = false;
            m_nOscmds = 0;
            m_oscmd_limit_start_time = 0;
            m_oscmd_limit_end_time = 0;
        }

        // Similar checks for Plsql Queues

        if ((m_plsql_limit_end_time != 0) && (m_plsql_limit_end_time < current_time))
        {
            m_bNoMorePlsql = false;
            m_nPlsql = 0;
            m_plsql_limit_start_time = 0;
            m_plsql_limit_end_time = 0;
            enableQueueType(PLSQL_QUEUE);
        } else if ((m_plsql_limit_start_time != 0) && ((m_plsql_limit_start_time + 60000) < current_time))
        {
            m_bNoMorePlsql = false;
            m_nPlsql = 0;
            m_plsql_limit_start_time = 0;
            m_plsql_limit_end_time = 0;
        }

          // Similar checks for Snmp Queues

          if((m_snmp_limit_end_time != 0) && (m_snmp_limit_end_time < current_time)) {
              m_bNoMoreTraps = false;
              m_nTraps = 0;
              m_snmp_limit_start_time = 0;
              m_snmp_limit_end_time = 0;
              enableQueueType(SNMP_QUEUE);
          }
          else if((m_snmp_limit_start_time != 0) && ( (m_snmp_limit_start_time + 60000) <   current_time ) ) {
              m_bNoMoreTraps = false;
              m_nTraps = 0;
              m_snmp_limit_start_time = 0;
              m_snmp_limit_end_time = 0;
          }
    }

    // Build a string array containing names of queues to pass to the Java Broker

    public ARRAY getQueueNamesForDQ() throws SQLException
    {
        ARRAY qnames_array;

        synchronized (m_qnames_for_dq)
        {
            // The array is built from the list under lock, so a queue added or removed at the same
            // time shows up on this call or the next one.
            qnames_array = new ARRAY(m_qnames_desc, m_conn, m_qnames_for_dq);
        }

        return qnames_array;
    }

    /*
     * Handle notifications that are addressed to the OMS. These are
     * administrative notifications that start or stop the delivery
     * of notifications for a queue.
     */

    private void handleAdminNotification(Connection conn)
    {
        OracleCallableStatement stmt = null;
        String prep_stmt = "BEGIN EMD_NOTIFICATION.DEQUEUE(?, ?, ?, ?); END;";

        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(prep_stmt);
            stmt.setString(1, m_admin_qname);
            // Asks DEQUEUE for one message from the administrative queue; out parameter 3 is the
            // message id and 4 the notification object.
            stmt.setInt(2, 1);
            stmt.registerOutParameter(3, OracleTypes.RAW);
            stmt.registerOutParameter(4, OracleTypes.STRUCT, "MGMT_NOTIFY_NOTIFICATION");
            stmt.execute();

            RAW raw_id = stmt.getRAW(3);
            STRUCT notification_struct = stmt.getSTRUCT(4);

            Notification notification = new Notification();

            notification.init(notification_struct, m_admin_qname, raw_id);

            // No support for replying to notifications
            Object response = null;

            switch (notification.getNotificationType())
            {
                // Type 5 stops delivery for the named queue: the Delivery is told to exit and is
                // dropped from both the dequeue list and m_dts.
                case 5:
                    // Stopped delivery for queue
                    Delivery ds = (Delivery) m_dts.get(notification.getDeviceName());
                    if (ds != null)
                    {
                        ds.exit();
                        removeQueue(notification.getDeviceName(), false);
                        m_dts.remove(notification.getDeviceName());
                        if (s_log.isInfoEnabled()) s_log.info("Stopped handling notifications for " + notification.getDeviceName());
                    }
                    break;

                // Type 6 starts delivery: the Delivery must go into m_dts before addQueue, which
                // ignores names it has no Delivery for.
                case 6:
                    // Started delivery for queue
                    ds = (Delivery) m_dts.get(notification.getDeviceName());
                    if (ds == null)
                    {
                        ds = new Delivery(m_ctxt, this, m_connSrc);
                        ds.setQueueName(notification.getDeviceName());
                        m_dts.put(notification.getDeviceName(), ds);
                        addQueue(notification.getDeviceName());
                        if (s_log.isInfoEnabled()) s_log.info("Handling notifications for " + notification.getDeviceName());
                    }
                    break;

                default:
                    break;
            }
            // The dequeue is committed only after the queue lists are updated; on error it is
            // rolled back, so the message is not committed as consumed.
            conn.commit();

        } catch (Exception e)
        {
            s_log.error("Error dequeuing administrative message: " + e);
            JDBCUtil.forceTransactionRollback(m_conn);
            return;
        } finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /*
     * Dispatch a notification to a worker thread in the thread pool
     */

    private void dispatchNotification(String active_queue)
    {
        // ds may be null if the name has no Delivery; it is handed to the worker unchanged.
        Delivery ds = (Delivery) m_dts.get(active_queue);

        if (s_log.isInfoEnabled()) s_log.info("Notification ready on " + active_queue);

        // trying to get a worker from the thread pool
        try
        {
            // The queue is taken off the dequeue list only once a worker has it, so a queue that
            // found no free worker stays listed and is offered again on the next wait.
            Worker w = m_threadPool.getWorker();
            w.setWork(ds);
            w.setThreadName("DeliveryThread-" + active_queue);

            // Take this queue out of the dequeue list while a worker handles it
            removeQueue(active_queue, true);
        } catch (NoAvailabilityException nae)
        {
            s_log.error("No available worker thread to handle notification. Consider increasing " + MAX_THREADS_PROP + " - " + nae.getMessage());
            return;
        } catch (WorkerBusyException wbe)
        {
            s_log.error("Worker thread already handling notification: " + wbe.getMessage());
            return;
        }

        long current_time = System.currentTimeMillis();

        // Counts are taken per type inside a one-minute window that starts at the first
        // QUEUE_READY after a reset. With the default of 250 emails, reaching 250 after 40 s
        // blocks email queues for the remaining 20 s.
        if (isEmailQueue(active_queue))
        {
            m_nEmails++;
            long email_time_elapsed = current_time - m_email_limit_start_time;

            // The test uses ==, so the block is set only at the dispatch that reaches the limit
            // exactly; email uses < 60000 where the other types use <= 60000.
            if ((m_nEmails == m_emails_per_minute) && (email_time_elapsed < 60000)) // Email throughput has hit
            {
                // m_emails_per_minute within a minute
                m_bNoMoreEmails = true;
                disableQueueType(EMAIL_QUEUE);
                // end time = now + (60000 - elapsed), the end of the current sampling minute; e.g.
                // elapsed 40000 gives now + 20000.
                m_email_limit_end_time = current_time + (60000 - email_time_elapsed);
            }

        } else if (isOscmdQueue(active_queue))
        {
            m_nOscmds++;
            long oscmd_time_elapsed = current_time - m_oscmd_limit_start_time;

            if ((m_nOscmds == m_oscmds_per_minute) && (oscmd_time_elapsed <= 60000))
            {
                m_bNoMoreOscmds = true;
                disableQueueType(OSCMD_QUEUE);
                m_oscmd_limit_end_time = current_time + (60000 - oscmd_time_elapsed);
            }
        } else if (isPlsqlQueue(active_queue))
        {
            m_nPlsql++;
            long plsql_time_elapsed = current_time - m_plsql_limit_start_time;

            if ((m_nPlsql == m_plsql_per_minute) && (plsql_time_elapsed <= 60000))
            {
                m_bNoMorePlsql = true;
                disableQueueType(PLSQL_QUEUE);
                m_plsql_limit_end_time = current_time + (60000 - plsql_time_elapsed);
            }
        } else if (isSnmpQueue(active_queue)) {
            m_nTraps++;
            long snmp_time_elapsed = current_time - m_snmp_limit_start_time;

            if((m_nTraps == m_traps_per_minute) &&
               (snmp_time_elapsed <= 60000) ) {
                m_bNoMoreTraps = true;
                disableQueueType(SNMP_QUEUE);
                m_snmp_limit_end_time = current_time + (60000 - snmp_time_elapsed);
            }
        }

    }

    /*
     * For all the delivery threads determine the amount of time spent
     * delivering notifications by that thread and log that to the
     * repository.
     */

    private void logPerformance()
    {
        // Totals are summed per queue type over every Delivery, and one row is logged per type
        // that had deliveries.
        if (m_dts == null) return;

        int email_notifications = 0;
        int oscmd_notifications = 0;
        int plsql_notifications = 0;
        int snmp_notifications = 0;
        long email_time = 0;
        long oscmd_time = 0;
        long plsql_time = 0;
        long snmp_time = 0;

        // loop over every delivery object
        Iterator it = m_dts.values().iterator();
        Delivery ds = null;
        ArrayList stats_list = new ArrayList();

        while (it.hasNext())
        {
            stats_list.clear();
            ds = (Delivery) it.next();
            // get the current count and elapsed time for execution time
            ds.getDeliveryCount(stats_list);
            // getDeliveryCount fills the list with the count at index 0 and the elapsed time at
            // index 1.
            int count = ((Integer) stats_list.get(0)).intValue();
            long elapsed_time = ((Long) stats_list.get(1)).longValue();
            // sum over the delivery threads
            // Categorize the notifications by queue type
            String queueName = ds.getQueueName();
            if (isEmailQueue(queueName))
            {
                email_notifications += count;
                email_time += elapsed_time;

            } else if (isOscmdQueue(queueName))
            {
                oscmd_notifications += count;
                oscmd_time += elapsed_time;
            } else if (isPlsqlQueue(queueName))
            {
            	plsql_notifications += count;
            	plsql_time += elapsed_time;
            } else if (isSnmpQueue(queueName))
            {
            	snmp_notifications += count;
            	snmp_time += elapsed_time;
            }
        }

        // log the performance counters, if needed
        String prep_stmt = "BEGIN MGMT_LOG.LOG_PERFORMANCE(?, ?, SYSDATE, ?, ?, ?,NULL,NULL,NULL,?); END;";
        OracleCallableStatement stmt = null;

        // One statement is prepared and reused for each type, changing only parameters 2, 4 and 5;
        // if preparing fails nothing is logged this round.
        if ((email_notifications > 0) || (oscmd_notifications > 0) || (plsql_notifications > 0) || (snmp_notifications > 0))
        {
            try
            {
                stmt = (OracleCallableStatement) m_conn.prepareCall(prep_stmt);
                stmt.setString(1, DELIVERY_MODULE_NAME);
                stmt.setString(3, "Y");
                stmt.setString(6, m_omsName);
            } catch (SQLException se)
            {
                JDBCUtil.close(stmt);
                return;
            }
        }

        if (email_notifications > 0)
        {
            try
            {
                stmt.setLong(2, email_time);
                stmt.setString(4, PERF_EMAIL_NOTIFICATIONS_DELIVERED);
                stmt.setInt(5, email_notifications);
                stmt.execute();
            } catch (SQLException se)
            {
                JDBCUtil.close(stmt);
                return;
            }
        }

        if (oscmd_notifications > 0)
        {
            try
            {
                stmt.setLong(2, oscmd_time);
                stmt.setString(4, PERF_OSCMD_NOTIFICATIONS_DELIVERED);
                stmt.setInt(5, oscmd_notifications);
                stmt.execute();
            } catch (SQLException se)
            {
                JDBCUtil.close(stmt);
                return;
            }
        }

        if (plsql_notifications > 0)
        {
            try
            {
                stmt.setLong(2, plsql_time);
                stmt.setString(4, PERF_PLSQL_NOTIFICATIONS_DELIVERED);
                stmt.setInt(5, plsql_notifications);
                stmt.execute();
            } catch (SQLException se)
            {
                JDBCUtil.close(stmt);
                return;
            }
        }

         if(snmp_notifications > 0 ) {
            try {
                stmt.setLong(2, snmp_time);
                stmt.setString(4, PERF_SNMP_NOTIFICATIONS_DELIVERED);
                stmt.setInt(5,   snmp_notifications);
                stmt.execute();
            } catch (SQLException se) {
                JDBCUtil.close(stmt);
                return;
            }
         }

        // The statement exists only when some count is positive; each failure path above has
        // already closed it and returned.
        if ((email_notifications > 0) || (oscmd_notifications > 0) || (plsql_notifications > 0) || (snmp_notifications > 0))
            JDBCUtil.close(stmt);
    }

    // Accessor for max number of emails per connection
    public static int getMaxEmailsPerConnection()
    {
        return m_emails_per_conn;
    }

    public static int getMaxEmailsPerMinute()
    {
        return m_emails_per_minute;
    }

    public static int getMaxOsCmdsPerMinute()
    {
        return m_oscmds_per_minute;
    }

    public static int getOsCmdTimeout()
    {
        return m_oscmd_timeout;
    }

    public static int getMaxPlsqlProcsPerMinute()
    {
        return m_plsql_per_minute;
    }

    public static int getMaxSnmpTrapsPerMinute(){
        return m_traps_per_minute;
    }

    public static int getQueueTimeout()
    {
        return m_qtimeout;
    }

    public static int getShortFormatLen()
    {
        return m_short_format_len;
    }

    public static int getShortFormat()
    {
        return m_short_format;
    }

    /*
     * Cleanup the registration of this OMS.
     */

    private void unregisterOMS()
    {
        // Unregistering needs the connection, so it is skipped when none was ever obtained.
        if (m_conn == null) return; // never got the DB connection

        String prep_statement = "BEGIN EMD_NOTIFICATION.UNREGISTER_OMS(?); END;";
        OracleCallableStatement stmt = null;

        try
        {
            stmt = (OracleCallableStatement) m_conn.prepareCall(prep_statement);
            stmt.setLong(1, m_omsID);
            stmt.execute();
            m_conn.commit();
        } catch (SQLException e)
        {
            s_log.error("Error unregistering: " + e.getMessage());
            return;
        } finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /*
     * The main loop of this thread. Register the OMS, get the administrative
     * queue name and start processing notifications.
     */

    public void run()
    {
        String prep_stmt = null;
        OracleCallableStatement stmt = null;
        String active_queue = null;

        try
        {
            setName("NotificationMgrThread");

            // The dispatcher runs at top priority so that notifications are handed to workers
            // without delay.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            if (s_log.isInfoEnabled()) s_log.info("Waiting for connection to EM Repository...");

            // Block until we have a connection to the database
            m_connSrc.blockUntilValid();

            // Get the connection for this thread
            getConnection();

            // Get the OMS ID from the heartbeat recorder
            m_omsID = ((OMSHeartbeatRecorder) ServiceUtil.getService(m_ctxt, OMSHeartbeatRecorder.class.getName())).getOMSId();

            // Get the name of this OMS
            m_omsName = Console.getOmsName(m_ctxt);

            long lastPing = 0;

            // Register with the health monitor if not registered yet.
            // The timeout is the larger of 300 secs and the queue
            // timeout plus a small buffer.
            if (m_taskRegistry == null)
            {
                // Health timeout in ms = max(300, queue timeout + 10) s; with the default 30 s
                // queue timeout this gives 300000 ms.
                m_health_mgr_timeout = (Math.max(300, m_qtimeout + 10)) * 1000; // in
                // ms.
                // Small
                // buffer
                // added.
                m_taskRegistry = HealthMonitor.registerTask(m_health_mgr_timeout, true, this);
                // m_taskRegistry is static, so only the first manager registers and sets lastPing;
                // a later instance starts with lastPing 0 and pings on its first pass.
                m_taskRegistry.ping();
                lastPing = System.currentTimeMillis();
            }

            if (s_log.isInfoEnabled()) s_log.info("Registering for Administrative Queue Name...");

            prep_stmt = "BEGIN EMD_NOTIFICATION.REGISTER_OMS(?, ?); END;";
            OracleCallableStatement reg_stmt = null;
            m_admin_qname = null;

            try
            {
                reg_stmt = (OracleCallableStatement) m_conn.prepareCall(prep_stmt);
                reg_stmt.setLong(1, m_omsID);
                reg_stmt.registerOutParameter(2, OracleTypes.VARCHAR);
                reg_stmt.execute();
                m_admin_qname = reg_stmt.getString(2);
                m_conn.commit();
            } catch (SQLException e)
            {
                // Without an administrative queue name nothing can be dequeued, so the thread
                // stops here and the finally block unregisters and cleans up.
                JDBCUtil.forceTransactionRollback(m_conn);
                JDBCUtil.close(reg_stmt);
                closeConnection();
                s_log.error("Unable to register, exiting " + e.getMessage());
                return;
            } finally
            {
                JDBCUtil.close(reg_stmt);
            }

            if (s_log.isInfoEnabled()) s_log.info("Administrative Queue is " + m_admin_qname);

            // Reserve the first slot of the m_qnames_for_dq queue name array for
            // the administrative queue name
            m_qnames_for_dq = new String[1];
            // Slot 0 is reserved for the admin queue; removeQueue and the dispatch logic depend on
            // it staying first.
            m_qnames_for_dq[0] = m_admin_qname;

            // This is the statement used to dequeue
            prep_stmt = "BEGIN EMD_NOTIFICATION.QUEUE_READY(?, ?, ?); END;";

            // Create the thread pool...
            if (s_log.isInfoEnabled()) s_log.info("Creating thread pool: min = " + m_min_threads + " max = " + m_max_threads);

            m_threadPool = new ThreadPoolManager(m_min_threads, m_max_threads);

            // Queue timeout used for the next wait
            int qtimeout = m_qtimeout;
            int num_short_qtimeouts = 0;

            // Time the performance of the delivery threads was last logged
            long time_notifications_last_counted = 0; //start counting

            // Loop until told to exit
            while (!m_bExit)
            {

                // Ping the health monitor and log performance when due
                checkHealth : {

                    long now = System.currentTimeMillis();

                    // The ping comes a queue timeout plus 5 s before the health deadline, since
                    // one blocking wait can last m_qtimeout seconds; e.g. 300000 - 30000 - 5000 ms.
                    if ((now - lastPing) >= ((m_health_mgr_timeout - (m_qtimeout * 1000L) - 5000)))
                    {
                        m_taskRegistry.ping();
                        lastPing = now;
                    }

                    // Only log performance of delivery threads once every
                    // 5 minutes.
                    if ((now - time_notifications_last_counted) < (5 * 60 * 1000)) break checkHealth;

                    time_notifications_last_counted = now;

                    logPerformance();
                }

                try
                {
                    resetDeliveryLimits();

                    // The statement and array descriptor are created again after any database
                    // error resets the connection.
                    if (stmt == null)
                    {
                        try
                        {
                            stmt = (OracleCallableStatement) m_conn.prepareCall(prep_stmt);
                            m_qnames_desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", m_conn);
                            stmt.registerOutParameter(3, OracleTypes.VARCHAR);
                        } catch (SQLException e)
                        {
                            JDBCUtil.forceTransactionRollback(m_conn);
                            s_log.error("Unable to prepare QUEUE_READY statement, exiting " + e.getMessage());
                            return;
                        }
                    }

                    // The queue list is rebuilt on each call so that queues added, removed or
                    // disabled since the last wait are included.
                    stmt.setARRAY(1, getQueueNamesForDQ());
                    stmt.setInt(2, qtimeout);
                    stmt.execute();

                    long current_time = System.currentTimeMillis();

                    // Initialize the start times of the different queue limits
                    if (m_email_limit_start_time == 0)
                    {
                        m_email_limit_start_time = current_time;
                    }

                    if (m_oscmd_limit_start_time == 0)
                    {
                        m_oscmd_limit_start_time = current_time;
                    }

                    if (m_plsql_limit_start_time == 0)
                    {
                        m_plsql_limit_start_time = current_time;
                    }

                    if(m_snmp_limit_start_time == 0) {
                        m_snmp_limit_start_time = current_time;
                    }

                    active_queue = stmt.getString(3);

                    // The admin queue is handled on this thread; every other queue is handed to a
                    // worker, after which the wait drops to 1 s because more work is likely.
                    if (active_queue.compareTo(m_admin_qname) == 0)
                    {
                        handleAdminNotification(m_conn);

                    } else
                    {
                        // match back the queue to the delivery thread and handover
                        // the work to the worker thread
                        dispatchNotification(active_queue);
                        qtimeout = SHORT_QTIMEOUT;
                        num_short_qtimeouts = 0;
                    }

                } catch (SQLException dbse)
                {

                    // If the queue timed out then restart the queue to wait for more notifications
                    if (dbse.getErrorCode() == LISTEN_TIMEOUT)
                    {
                        // After ten 1 s timeouts in a row the wait returns to the configured
                        // timeout.
                        if ((qtimeout == SHORT_QTIMEOUT) && ((++num_short_qtimeouts) == SHORT_QTIMEOUT_LIMIT))
                        {
                            // We have reached SHORT_QTIMEOUT_LIMIT(10) consecutive timeouts
                            // of 1s. Now retry the original configured timeout
                            qtimeout = m_qtimeout;
                            num_short_qtimeouts = 0;
                        }
                    } else
                    {
                        JDBCUtil.close(stmt);
                        resetConnection();
                        stmt = null;
                    }
                }
            }
            if (s_log.isInfoEnabled()) s_log.info("Exiting");
        } catch (Exception e)
        {
            s_log.error("NotificationMgr.run: " + e);
            JDBCUtil.forceTransactionRollback(m_conn);
        } finally
        {
            // Whatever ended the loop, the OMS is unregistered before the connection closes, then
            // every Delivery is told to exit.
            unregisterOMS();
            if (stmt != null) JDBCUtil.close(stmt);
            closeConnection();
            if (m_dts != null)
            {
                Iterator it = m_dts.values().iterator();
                Delivery ds = null;
                while (it.hasNext())
                {
                    ds = (Delivery) it.next();
                    ds.exit();
                }
            }
        }
    }

    /*
     * Get the servlet context and read the configuration when initialized
     */

    public void init(ServletContext ctxt)
    {
        m_ctxt = ctxt;

        ConfigManager cfgMgr = ConfigManager.getInstance(ctxt);

        m_qtimeout = cfgMgr.getIntProperty(QTIMEOUT_PROP, DEFAULT_QTIMEOUT);
        m_emails_per_conn = cfgMgr.getIntProperty(EMAILS_PER_CONN_PROP, DEFAULT_EMAILS_PER_CONN);
        m_emails_per_minute = cfgMgr.getIntProperty(EMAILS_PER_MINUTE_PROP, DEFAULT_EMAILS_PER_MINUTE);
        m_oscmds_per_minute = cfgMgr.getIntProperty(OSCMDS_PER_MINUTE_PROP, DEFAULT_OSCMDS_PER_MINUTE);
        m_oscmd_timeout = cfgMgr.getIntProperty(OSCMD_TIMEOUT_PROP, DEFAULT_OSCMD_TIMEOUT);
        m_plsql_per_minute = cfgMgr.getIntProperty(PLSQL_PER_MINUTE_PROP, DEFAULT_PLSQL_PER_MINUTE);
        m_traps_per_minute = cfgMgr.getIntProperty(TRAPS_PER_MINUTE_PROP, DEFAULT_TRAPS_PER_MINUTE);
        m_min_threads = cfgMgr.getIntProperty(MIN_THREADS_PROP, DEFAULT_MIN_THREADS);
        m_max_threads = cfgMgr.getIntProperty(MAX_THREADS_PROP, DEFAULT_MAX_THREADS);

        m_short_format_len = cfgMgr.getIntProperty(SHORT_FORMAT_LEN_PROP, DEFAULT_SHORT_FORMAT_LEN);

        m_str_short_format = cfgMgr.getProperty(SHORT_FORMAT_PROP, DEFAULT_SHORT_FORMAT);

        if (s_log.isInfoEnabled()) s_log.info("Short format maximum length is " + m_short_format_len);

        if (m_str_short_format.compareToIgnoreCase(SHORT_FORMAT_BODY_STR) == 0)
        {
            m_short_format = SHORT_FORMAT_BODY;
            if (s_log.isInfoEnabled()) s_log.info("Short format is set to body");
        } else if (m_str_short_format.compareToIgnoreCase(SHORT_FORMAT_SUBJECT_STR) == 0)
        {
            m_short_format = SHORT_FORMAT_SUBJECT;
            if (s_log.isInfoEnabled()) s_log.info("Short format is set to subject");
        } else
        {
            // both by default
            m_short_format = SHORT_FORMAT_BOTH;
            if (s_log.isInfoEnabled()) s_log.info("Short format is set to both subject and body");
        }

        // The class name is the service key.
        m_connSrc = (ConnectionService) ServiceUtil.getService(m_ctxt, ConnectionService.class.getName());

        // Set the thread to be a daemon thread.
        setDaemon(true);
    }

    public void destroy()
    {
        // The loop checks this flag only between waits, so the thread can take up to one queue
        // timeout to stop.
        m_bExit = true;

    }
}
