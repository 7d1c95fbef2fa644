package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/*
 * This class delivers notifications.  It is a Runnable object that is
 * given a queue name.  When run, an attempt will be
 * made to dequeue a message and send it to the Device.
 */
public class Delivery implements Runnable
{
	private boolean m_bExit = false;
	private String  m_qname = null;
	private ServletContext  m_ctxt = null;
	private NotificationMgr m_nm = null;
	private Notification    m_notification = null;
	private ConnectionService	m_connSrc = null;
	private Connection      m_conn = null;

	// # of notifications successfully delivered
	private int    m_numDelivered = 0;
	private long   m_totalHandlingTime = 0;
	
	private static final int ADD_QUEUE = 1;
	private static final int REMOVE_QUEUE = 2;
	private static final int DISABLE_QUEUE = 3;
	
	final static Category s_log = Category.getInstance( "em.notification" );

	/**
	 * Constructor.  
	 * 
	 * @param ctxt - the ServletContext
	 * @param nm   - the NotificationMgr 
	 */
	public Delivery (ServletContext ctxt, NotificationMgr nm, ConnectionService conn)
	{
		m_ctxt = ctxt;
		m_nm = nm;
		m_connSrc = conn;
	}
	
	/**
	 * run - dequeue one notification, deliver it to its device and record the outcome.
	 * 
	 */
	public void run()
	{
		int    retVal = -1;
		MetricSeverity m = null;	
		long   startTime;
		Connection conn = null;

		try
		{
			startTime = System.currentTimeMillis();
			// The connection is private to this task and must be committed or rolled back and then
			// closed on every path through run().
			conn = m_connSrc.getPrivateConnectionWait();
			
			// get the next notification to be processed.
			m_notification = getNotification(conn);
			if(m_notification == null)
			{
				// An empty dequeue still puts the queue back on the manager, so the queue keeps
				// being polled.
				m_nm.addQueue(m_qname);	// no notification, so re-submit this task
				JDBCUtil.close(conn);
				conn = null;
				return;
			}
			if (s_log.isInfoEnabled()) s_log.info("Deliver to " + m_notification.getDeviceOwner() + "/" + m_notification.getDeviceName());
			// Starts at 1 (failed), so a notification with no handler is recorded as a failure.
			int delivery_result = 1;
			switch(m_notification.getSourceType())			// determine the message format
			{	
				case 1:
					switch(m_notification.getDeviceType())	// determine the device type we are delivering to
					{
						case 5:
							m = new MetricSeverityShortEmail(m_ctxt, conn, m_notification);
							break;
						case 1:
							m = new MetricSeverityLongEmail(m_ctxt, conn, m_notification);
							break;
						case 3:
							m = new MetricSeveritySnmpTrap(m_ctxt, conn, m_notification);
							break;
						case 2:
							m = new MetricSeverityOSCommand(m_ctxt, conn, m_notification);
							break;
						case 4:
							m = new MetricSeverityPLSQL(m_ctxt, conn, m_notification);
							break;
					}
					break;
				default:
					s_log.error("Unknown source type: " + m_notification.getSourceType());
					break;					
			}
			// deliver through the device-specific handler
			if(m != null)
			    delivery_result = m.deliver();
			
			switch(delivery_result)
			{
				case 0:		// delivered
					// A ping clears its own state and a retry removes its requeue row, and both
					// mark the device status as 1. Any other success only sets the status.
					if(m_notification.isPing())
						pingSucceeded(conn);
					else if(m_notification.getNotificationType() == 2)
						retrySucceeded(conn);
					else
						updateDeviceStatus(conn, 1, "");
					retVal = Delivery.ADD_QUEUE;
					notificationDelivered(System.currentTimeMillis() - startTime);
					logDeliveryTimes(conn, m);
					break;
					
			
				// m is null here for an unknown device type (result still 1), so no handler
				// error message is recorded.
				case 1:		// delivery failed
					updateDeviceStatus(conn, 1, m != null ? m.getError() : "");
					retVal = Delivery.ADD_QUEUE;
					break;
					
				case 2:		// delivery to be retried
				// Results 2 and 3 are handled alike: the notification is handed to the repository
				// to be sent again.
				case 3:
					setUpForRetry(conn, m.getError());
					retVal = Delivery.ADD_QUEUE;
					break;
					
				// Any other result leaves retVal unset, so the queue is not re-added and this task
				// stops polling it.
				default:
					break;
					
			}
			// One commit covers every status update made above, so they take effect together or
			// not at all.
			conn.commit();
			JDBCUtil.close(conn);
			conn = null;
			if (s_log.isInfoEnabled()) s_log.info("Notification handled for " + m_notification.getDeviceOwner() + "/" + m_notification.getDeviceName());

			// done with this notification
			m_notification = null;		
			
			if(retVal == Delivery.ADD_QUEUE)
				m_nm.addQueue(m_qname);
		}
		catch (Exception e) { 
		 // Not resubmitting the queue after an exception means this queue is no longer polled by
		 // this task.
		 s_log.error("Delivery.run: " + e);
		 if (conn != null)
			{
			 JDBCUtil.forceTransactionRollback(conn);
			 JDBCUtil.close(conn);
			}
		}
	}

	/**
	 * getNotification - dequeue a notification.
	 */
	private Notification getNotification(Connection conn)
	{
		OracleCallableStatement stmt = null;
		// Parameters: queue name, wait timeout, the out message GUID (RAW), and the out
		// notification struct.
		String sql = "BEGIN EMD_NOTIFICATION.DEQUEUE(?, ?, ?, ?); END;";
		
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			stmt.setString(1, m_qname);
			stmt.setInt(2, NotificationMgr.getQueueTimeout());
			stmt.registerOutParameter(3, OracleTypes.RAW);
			stmt.registerOutParameter(4, OracleTypes.STRUCT, "MGMT_NOTIFY_NOTIFICATION");

			// dequeue - waits up to the queue timeout for a notification.
			stmt.execute(); 
			RAW guid = stmt.getRAW(3);
			STRUCT n = (STRUCT)stmt.getSTRUCT(4);
	
			Notification notification = new Notification();
			notification.init(n, m_qname, guid);
			return notification;
		}
		catch (SQLException e)
		{
			s_log.error("getNotification: " + e.getMessage());
			// Returning null makes run() treat a dequeue error the same as an empty queue.
			return null;
		}
		finally
		{
			
			JDBCUtil.close(stmt);
		}
	}
	
	// Called after a ping notification was successfully sent
	private void pingSucceeded(Connection conn)
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EMD_NOTIFICATION.PING_SUCCEEDED(?); END;";
		
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);
			StructDescriptor desc = StructDescriptor.createDescriptor("MGMT_NOTIFY_NOTIFICATION", conn);
			// The struct is rebuilt from the notification's attributes so the procedure receives
			// the same record that was dequeued.
			stmt.setSTRUCT(1, new STRUCT(desc, conn, m_notification.getAttributes()));
			stmt.execute();
		}
		catch (SQLException e)
		{
			s_log.error("pingSucceeded: " + e.getMessage());
		}
		finally
		{
			
			JDBCUtil.close(stmt);
		}
		return;
	}	

	/**
	 * updateDeviceStatus - update the status of a device in the repository
	 * 
	 * @param status 		- the new status
	 * @param statusMessage	- the message associated with this status
	 */
	private void updateDeviceStatus(Connection conn, int status, String statusMessage)
	{
		OraclePreparedStatement stmt = null;
		// profile_name is matched against the device owner.
		String sql = "UPDATE MGMT_NOTIFY_DEVICES " +
						"SET STATUS = ?, " +
						"CONTACT_TIMESTAMP = SYSDATE, STATUS_MESSAGE = ? " +
						"WHERE device_name = ? AND profile_name = ?";
			
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
			stmt.setInt(1, status);
			stmt.setString(2, statusMessage);
			stmt.setString(3, m_notification.getDeviceName());
			stmt.setString(4, m_notification.getDeviceOwner());
			stmt.execute();
		}
		catch (SQLException e)
		{
			s_log.error("updateDeviceStatus: " + e.getMessage());
		}
		finally
		{
			
			JDBCUtil.close(stmt);
		}
		return;		
	}
	
	// Called after a notification in RETRY state was successfully sent
	private void retrySucceeded(Connection conn)
	{
		OraclePreparedStatement stmt = null;
		String sql = "DELETE FROM MGMT_NOTIFY_REQUEUE " +
					"WHERE device_name = ? AND device_owner = ? AND source_guid = ? AND rule_name = ? AND rule_owner = ?";
		
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
			stmt.setString(1, m_notification.getDeviceName());
			stmt.setString(2, m_notification.getDeviceOwner());
			stmt.setRAW(3, m_notification.getSourceGUID());
			stmt.setString(4, m_notification.getRuleName());
			stmt.setString(5, m_notification.getRuleOwner());
			stmt.execute();
			// The device is marked as status 1 only if the requeue delete did not throw.
			this.updateDeviceStatus(conn, 1, "");
		}
		catch (SQLException e)
		{
			s_log.error("retrySucceeded: " + e.getMessage());
		}
		finally
		{
			
			JDBCUtil.close(stmt);
		}
		return;		
	}

	private void setUpForRetry(Connection conn, String status)
	{
		String sql = "BEGIN EMD_NOTIFICATION.SETUP_FOR_RETRY(?, ?); END;";
		OracleCallableStatement stmt = null;

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			StructDescriptor desc = StructDescriptor.createDescriptor("MGMT_NOTIFY_NOTIFICATION", conn);
			stmt.setSTRUCT(1, new STRUCT(desc, conn, m_notification.getAttributes()));
			stmt.setString(2, status);
			stmt.execute();
		} 
		catch(SQLException e)
		{
			s_log.error("setUpForRetry(new): "+  e.getMessage());
		}
		finally
		{
		 
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * logDeliveryTimes - log the delivery times in the EM repository.
	 * 
	 */
	private void logDeliveryTimes(Connection conn, MetricSeverity m)
	{
		String sql = "BEGIN EMD_NOTIFICATION.LOG_DELIVERY_TIME(?, ?, ?, ?); END;";
		OracleCallableStatement cs = null;

		try
		{
			cs = (OracleCallableStatement)conn.prepareCall(sql);

			cs.setString(1, m.getCollectionTimestamp());
			cs.setString(2, m.getLoadTimestamp());
			cs.setString(3, m.getTargetTimezone());
			cs.setInt(4, m_notification.getDeviceType());
			cs.execute();
		}
		catch (SQLException e) {}
		finally
		{
			JDBCUtil.close(cs);
		}
	}

	
	public void setQueueName(String q)
	{
		m_qname = q;
	}
	
	public String getQueueName()
	{
		return m_qname;
	}
	
	public void exit()
	{
		
	}

	private void notificationDelivered(long handlingTime)
	{
		// Guarded because getDeliveryCount() reads and resets these counters from another thread.
		synchronized(this)
		{
			m_numDelivered++;
			m_totalHandlingTime += handlingTime;
		}
	}
	
	/**
	 * Appends the count and then the total time, and resets both, so each call reports only what
	 * happened since the last call.
	 */
	public void getDeliveryCount(ArrayList list)
	{
		synchronized(this)
		{
			list.add(new Integer(m_numDelivered));
			list.add(new Long(m_totalHandlingTime));
			m_numDelivered = 0;
			m_totalHandlingTime = 0;
		}
	}

	
}
