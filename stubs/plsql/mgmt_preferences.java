// Stand-in for the repository's PL/SQL package MGMT_PREFERENCES: each user's notification schedule (mgmt_notify_schedules, mgmt_notify_dev_schedules) over his e-mail devices (mgmt_notify_devices).
package plsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class mgmt_preferences
{
	/** (user, schedule name, OUT the schedule, OUT each device's hours, OUT the user's e-mail addresses). */
	public static void get_schedule_defination(Call c) throws SQLException
	{
		c.cursor(3, "SELECT num_weeks, start_date, updated_by, updated, disable_start, disable_end FROM mgmt_notify_schedules"
			+ " WHERE schedule_owner = ? AND schedule_name = ?", c.string(1), c.string(2));
		c.cursor(4, "SELECT device_name, schedule FROM mgmt_notify_dev_schedules WHERE schedule_owner = ? AND schedule_name = ?",
			c.string(1), c.string(2));
		c.cursor(5, "SELECT email_address, type FROM mgmt_notify_devices WHERE profile_name = ? AND type IN (1, 5)"
			+ " ORDER BY email_address", c.string(1));
	}

	/** (user, schedule name, weeks, start date, (address, hours) pairs, OUT the addresses that are no device of the user). */
	public static void create_notification_schedule(Call c) throws SQLException
	{
		String user = c.string(1), name = c.string(2);
		c.update("DELETE FROM mgmt_notify_schedules WHERE schedule_owner = ? AND schedule_name = ?", user, name);
		c.update("DELETE FROM mgmt_notify_dev_schedules WHERE schedule_owner = ? AND schedule_name = ?", user, name);
		c.update("INSERT INTO mgmt_notify_schedules (schedule_owner, schedule_name, num_weeks, start_date, updated_by, updated)"
			+ " VALUES (?, ?, ?, ?, ?, SYSDATE)", user, name, c.in(3), c.in(4), c.user());
		Object[] rows = c.array(5);
		List unknown = new ArrayList();
		for (int i = 0; i < rows.length; i++)
		{
			Object[] row = (Object[]) rows[i];
			if (c.value("SELECT 1 FROM mgmt_notify_devices WHERE profile_name = ? AND device_name = ?", user, row[0]) == null)
				unknown.add(row[0]);
			else if (row[1] != null && row[1].toString().length() > 0)
				c.update("INSERT INTO mgmt_notify_dev_schedules VALUES (?, ?, ?, ?)", user, name, row[0], row[1]);
		}
		c.out(6, unknown.toArray(new String[0]));
	}

	/** (user, addresses, their formats 1 long, 5 short): e-mail devices of the user. */
	public static void add_email_addresses(Call c) throws SQLException
	{
		Object[] addrs = c.array(2);
		for (int i = 0; i < addrs.length; i++)
			c.update("INSERT INTO mgmt_notify_devices (device_name, profile_name, type, email_address) VALUES (?, ?, ?, ?)",
				addrs[i], c.string(1), java.lang.reflect.Array.get(c.in(3), i), addrs[i]);
	}
}
