// Stand-in for the repository's PL/SQL package EMD_NOTIFICATION: the notification system's queues
// and what the delivery reads and records. A severity an agent uploads (mgmt_severity, through the
// loader or SQL) goes, by the trigger SeverityTrigger, through the notification rules that cover
// its target and metric (mgmt_notify_rule_configs) to their devices (mgmt_notify_notifyees,
// mgmt_notify_devices): one message per device on the device kind's queue (mgmt_notify_queue:
// EMAIL, OSCMD, SNMP, PLSQL). A console's notification manager registers (REGISTER_OMS: its
// administrative queue, with a message that starts each delivery queue), waits for a message on
// its queues (QUEUE_READY) and takes it off (DEQUEUE); the delivery reads the severity
// (GET_SEVERITY_DETAILS), records what it sent as a notification annotation of the alert
// (LOG_HISTORY, mgmt_annotation) and puts back what is to be retried (SETUP_FOR_RETRY); a PL/SQL
// device's procedure is called by METRIC_SEVERITY_FOR_PLSQL.
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sql.STRUCT;

import org.h2.tools.TriggerAdapter;

public class emd_notification
{
	/** The queues of the delivery, by their names' prefixes as the notification manager tells them. */
	private static final String[] QUEUES = { "EMAIL", "OSCMD", "SNMP", "PLSQL" };

	/** How long a notification to be retried waits on its queue, in seconds. */
	private static final int RETRY_DELAY = 60;

	/** REGISTER_OMS(OMS id, OUT administrative queue name): the queue gets a start message for each delivery queue. */
	public static void REGISTER_OMS(Call c) throws SQLException
	{
		String admin = "ADMIN" + c.string(1);
		c.update("DELETE FROM mgmt_notify_queue WHERE qname = ?", admin);
		for (int i = 0; i < QUEUES.length; i++)
			c.update("INSERT INTO mgmt_notify_queue (qname, notification_type, source_type, device_name, device_type)"
				+ " VALUES (?, 6, 0, ?, 0)", admin, QUEUES[i]);
		c.out(2, admin);
	}

	/** UNREGISTER_OMS(OMS id): its administrative queue goes. */
	public static void UNREGISTER_OMS(Call c) throws SQLException
	{
		c.update("DELETE FROM mgmt_notify_queue WHERE qname = ?", "ADMIN" + c.string(1));
	}

	/** QUEUE_READY(queue names, wait in seconds, OUT the first of the names with a message); a time-out is ORA-25254. */
	public static void QUEUE_READY(Call c) throws SQLException
	{
		Object[] names = c.array(1);
		long until = System.currentTimeMillis() + 1000L * c.integer(2);
		do
		{
			for (int i = 0; i < names.length; i++)
				if (c.value("SELECT msg_id FROM mgmt_notify_queue WHERE qname = ? AND deliver_after <= SYSTIMESTAMP", names[i]) != null)
				{
					c.out(3, names[i]);
					return;
				}
		}
		while (pause(until));
		throw Call.error(25254, "time-out in LISTEN while waiting for a message");
	}

	/** DEQUEUE(queue name, wait in seconds, OUT message id, OUT notification): the oldest message; a time-out is ORA-25228. */
	public static void DEQUEUE(Call c) throws SQLException
	{
		String q = c.string(1);
		long until = System.currentTimeMillis() + 1000L * c.integer(2);
		do
		{
			List rows = c.rows("SELECT msg_id, notification_type, is_ping, source_type, source_guid, device_name, device_owner,"
				+ " device_type, rule_name, rule_owner FROM mgmt_notify_queue WHERE qname = ? AND deliver_after <= SYSTIMESTAMP"
				+ " ORDER BY enq_time", q);
			for (int i = 0; i < rows.size(); i++)
			{
				Object[] r = (Object[]) rows.get(i);
				if (c.update("DELETE FROM mgmt_notify_queue WHERE msg_id = ?", r[0]) == 1)
				{
					c.out(3, r[0]);
					c.out(4, new STRUCT(null, c.conn(), new Object[] { r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], q }));
					return;
				}
			}
		}
		while (pause(until));
		throw Call.error(25228, "timeout or end-of-fetch during message dequeue from " + q);
	}

	private static boolean pause(long until)
	{
		if (System.currentTimeMillis() >= until)
			return false;
		try
		{
			Thread.sleep(250);
		}
		catch (InterruptedException e)
		{
			return false;
		}
		return true;
	}

	/**
	 * GET_SEVERITY_DETAILS(severity GUID, OUT its target's, metric's and own values as the delivery
	 * reads them by position, OUT its collection time); no values for a severity that is gone.
	 */
	public static void GET_SEVERITY_DETAILS(Call c) throws SQLException
	{
		List rows = c.rows("SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name), COALESCE(t.type_display_name, t.target_type), t.timezone_region,"
			+ " t.host_name, m.metric_name, m.metric_column, m.metric_label, m.column_label, m.description, s.severity_code,"
			+ " s.message, s.message_nlsid, k.column_label, s.key_value, a.current_status,"
			+ " TO_CHAR(s.collection_timestamp, 'YYYY-MM-DD HH24:MI:SS'), TO_CHAR(s.load_timestamp, 'YYYY-MM-DD HH24:MI:SS'),"
			+ " t.timezone_delta, s.collection_timestamp"
			+ " FROM mgmt_severity s JOIN mgmt_targets t ON t.target_guid = s.target_guid"
			+ " JOIN mgmt_metrics m ON m.metric_guid = s.metric_guid AND m.target_type = t.target_type"
			+ " LEFT JOIN mgmt_metrics k ON k.target_type = m.target_type AND k.metric_name = m.metric_name AND k.metric_column = m.key_column"
			+ " LEFT JOIN mgmt_current_availability a ON a.target_guid = t.target_guid WHERE s.severity_guid = ?", c.in(1));
		if (rows.isEmpty())
			return;
		Object[] r = (Object[]) rows.get(0);
		String[] values = new String[19];
		for (int i = 0; i < values.length; i++)
			values[i] = r[i] == null ? null : r[i].toString();
		if (values[4] == null)
		{
			// the target's offset from UTC in minutes, as a zone offset
			int delta = r[19] == null ? 0 : ((Number) r[19]).intValue();
			values[4] = String.format("%s%02d:%02d", delta < 0 ? "-" : "+", Math.abs(delta) / 60, Math.abs(delta) % 60);
		}
		c.out(2, values);
		c.out(3, r[20]);
	}

	/**
	 * METRIC_SEVERITY_FOR_PLSQL(severity GUID, device owner, device name, rule owner, rule name, OUT the
	 * device's procedure, OUT return code, OUT error): calls the procedure of the PL/SQL device
	 * (mgmt_notify_devices.program, a procedure of the user's in the repository) with the severity's
	 * GUID; -1 for no device, -2 for no severity, -20000 where the procedure asks for a retry.
	 */
	public static void METRIC_SEVERITY_FOR_PLSQL(Call c) throws SQLException
	{
		Object program = c.value("SELECT program FROM mgmt_notify_devices WHERE profile_name = ? AND device_name = ? AND type = 4",
			c.string(2), c.string(3));
		c.out(6, program);
		Object guid = c.value("SELECT severity_guid FROM mgmt_severity WHERE severity_guid = ?", c.in(1));
		int rc = 0;
		if (program == null)
			rc = -1;
		else if (guid == null)
			rc = -2;
		else
			try
			{
				PreparedStatement ps = c.conn().prepareStatement("CALL " + program + "(HEXTORAW(?))");
				ps.setObject(1, guid);
				ps.execute();
				ps.close();
			}
			catch (SQLException e)
			{
				rc = e.getErrorCode() == 20000 ? -20000 : -e.getErrorCode();
				c.out(8, e.getMessage());
			}
		c.out(7, Integer.valueOf(rc));
	}

	/** LOG_HISTORY(source type, source GUID, delivered Y/N, message, time zone): a notification annotation of the alert. */
	public static void LOG_HISTORY(Call c) throws SQLException
	{
		c.update("INSERT INTO mgmt_annotation (source_obj_guid, annotation_timestamp, annotation_type, message)"
			+ " VALUES (?, SYSDATE, 'NOTIFICATION', ?)", c.in(2), c.string(4));
	}

	/** SETUP_FOR_RETRY(notification, status): it is recorded as to be requeued and back on its queue as a retry after a while. */
	public static void SETUP_FOR_RETRY(Call c) throws SQLException
	{
		Object o = c.in(1);
		Object[] n = o instanceof STRUCT ? ((STRUCT) o).getAttributes() : (Object[]) o;
		if (c.value("SELECT source_guid FROM mgmt_notify_requeue WHERE device_name = ? AND device_owner = ? AND source_guid = ?"
			+ " AND rule_name = ? AND rule_owner = ?", n[4], n[5], n[3], n[7], n[8]) == null)
			c.update("INSERT INTO mgmt_notify_requeue (device_name, device_owner, source_guid, rule_name, rule_owner)"
				+ " VALUES (?, ?, ?, ?, ?)", n[4], n[5], n[3], n[7], n[8]);
		c.update("UPDATE mgmt_notify_requeue SET status_message = ? WHERE device_name = ? AND device_owner = ? AND source_guid = ?"
			+ " AND rule_name = ? AND rule_owner = ?", c.string(2), n[4], n[5], n[3], n[7], n[8]);
		c.update("INSERT INTO mgmt_notify_queue (qname, deliver_after, notification_type, is_ping, source_type, source_guid,"
			+ " device_name, device_owner, device_type, rule_name, rule_owner)"
			+ " VALUES (?, DATEADD('SECOND', ?, SYSTIMESTAMP), 2, ?, ?, ?, ?, ?, ?, ?, ?)", n[9], Integer.valueOf(RETRY_DELAY),
			n[1], n[2], n[3], n[4], n[5], n[6], n[7], n[8]);
	}

	/** DISABLE_SCHEDULE(user, schedule name, start, end): the schedule's notifications are suspended between the dates (none when null). */
	public static void DISABLE_SCHEDULE(Call c) throws SQLException
	{
		c.update("UPDATE mgmt_notify_schedules SET disable_start = ?, disable_end = ? WHERE schedule_owner = ? AND schedule_name = ?",
			c.in(3), c.in(4), c.string(1), c.string(2));
	}

	/**
	 * The step from a severity to its notifications (a trigger on mgmt_severity): each device of
	 * each rule that covers the severity's target (its type, and its name or '%'), its metric and
	 * column (or '%') and its level (warning, critical, clear, as the rule wants them) gets a
	 * message on its queue.
	 */
	public static class SeverityTrigger extends TriggerAdapter
	{
		public void fire(Connection conn, ResultSet oldRow, ResultSet newRow) throws SQLException
		{
			PreparedStatement ps = conn.prepareStatement("INSERT INTO mgmt_notify_queue (qname, notification_type, source_type,"
				+ " source_guid, device_name, device_owner, device_type, rule_name, rule_owner)"
				+ " SELECT DISTINCT CASE d.type WHEN 1 THEN 'EMAIL' WHEN 5 THEN 'EMAIL' WHEN 2 THEN 'OSCMD' WHEN 3 THEN 'SNMP'"
				+ " ELSE 'PLSQL' END, 1, 1, ?, d.device_name, d.profile_name, d.type, r.rule_name, r.owner"
				+ " FROM mgmt_notify_rule_configs r JOIN mgmt_targets t ON t.target_guid = ? AND t.target_type = r.target_type"
				+ " AND t.target_name LIKE r.target_name"
				+ " JOIN mgmt_metrics m ON m.metric_guid = ? AND m.target_type = t.target_type AND m.metric_name LIKE r.metric_name"
				+ " AND m.metric_column LIKE r.metric_column"
				+ " JOIN mgmt_notify_notifyees n ON n.rule_name = r.rule_name AND n.owner = r.owner"
				+ " JOIN mgmt_notify_devices d ON d.device_name = n.device_name AND d.profile_name = n.profile_name"
				+ " WHERE (? = 20 AND r.want_warnings = 1) OR (? = 25 AND r.want_critical_alerts = 1) OR (? = 15 AND r.want_clears = 1)");
			try
			{
				int code = newRow.getInt("SEVERITY_CODE");
				ps.setBytes(1, newRow.getBytes("SEVERITY_GUID"));
				ps.setBytes(2, newRow.getBytes("TARGET_GUID"));
				ps.setBytes(3, newRow.getBytes("METRIC_GUID"));
				ps.setInt(4, code);
				ps.setInt(5, code);
				ps.setInt(6, code);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
	}
}
