// Stand-in for the repository's PL/SQL package MGMT_FAILOVER: the management servers that run on
// the repository (mgmt_failover_table), each with the time of its last heartbeat.
package plsql;

import java.sql.SQLException;

public class mgmt_failover
{
	/** register(host, server URL, heartbeat interval): the server's id, the one it had where it registered before. */
	public static void register(Call c) throws SQLException
	{
		Object id = c.value("SELECT failover_id FROM mgmt_failover_table WHERE host_url = ? AND jvm_id = ?", c.string(1), c.string(2));
		if (id == null)
		{
			id = c.value("SELECT NEXT VALUE FOR mgmt_failover_id_seq");
			c.update("INSERT INTO mgmt_failover_table (failover_id, host_url, jvm_id) VALUES (?, ?, ?)", id, c.string(1), c.string(2));
		}
		c.update("UPDATE mgmt_failover_table SET heartbeat_interval = ?, last_time_stamp = CURRENT_TIMESTAMP WHERE failover_id = ?",
			Integer.valueOf(c.integer(3)), id);
		c.result(id);
	}

	/** heartbeat(id): the server's heartbeat time is now; the number of servers of that id (0: it is no longer registered). */
	public static void heartbeat(Call c) throws SQLException
	{
		c.result(Integer.valueOf(c.update("UPDATE mgmt_failover_table SET last_time_stamp = CURRENT_TIMESTAMP WHERE failover_id = ?",
			Integer.valueOf(c.integer(1)))));
	}
}
