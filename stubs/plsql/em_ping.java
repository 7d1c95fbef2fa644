// Stand-in for the repository's PL/SQL package EM_PING: the ping system's record of the agents'
// heartbeats. Each heartbeat is kept as the agent's last one (mgmt_emd_ping) and marks the
// agent's own targets (oracle_emd, of its URL) up in mgmt_current_availability; a heartbeat of an
// agent that monitors no target of the repository is answered with an error. The ping system is
// off while the repository parameter mgmt_ping_system is DISABLED.
package plsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.STRUCT;

public class em_ping
{
	/** 1 where the ping system is on, else 0. */
	public static void IS_PING_SYSTEM_ENABLED(Call c) throws SQLException
	{
		c.result(Integer.valueOf("DISABLED".equalsIgnoreCase((String) c.value(
			"SELECT parameter_value FROM mgmt_parameters WHERE parameter_name = 'mgmt_ping_system'")) ? 0 : 1));
	}

	/**
	 * RECORD_BATCH_HEARTBEAT(heartbeats (agent URL, time, first, clean, status sent up to, up
	 * time, recorder URL), OUT error count, OUT errors (agent URL, code, message)).
	 */
	public static void RECORD_BATCH_HEARTBEAT(Call c) throws SQLException
	{
		Object[] beats = c.array(1);
		List errors = new ArrayList();
		for (int i = 0; i < beats.length; i++)
		{
			Object[] beat = (Object[]) beats[i];
			String url = (String) beat[0];
			if (c.value("SELECT 1 FROM mgmt_targets WHERE emd_url = ?", url) == null)
			{
				errors.add(new STRUCT(null, c.conn(), new Object[] { url, Integer.valueOf(-20619), "No target of the repository is monitored by " + url }));
				continue;
			}
			c.update("MERGE INTO mgmt_emd_ping KEY (emd_url) VALUES (?, CAST(? AS TIMESTAMP), ?, ?)", url, beat[1], beat[5], beat[6]);
			List agents = c.rows("SELECT target_guid FROM mgmt_targets WHERE emd_url = ? AND target_type = 'oracle_emd'", url);
			for (int j = 0; j < agents.size(); j++)
			{
				Object guid = ((Object[]) agents.get(j))[0];
				if (c.update("UPDATE mgmt_current_availability SET current_status = 1, start_collection_timestamp = CAST(? AS TIMESTAMP)"
					+ " WHERE target_guid = ? AND current_status <> 1", beat[1], guid) == 0
					&& c.value("SELECT 1 FROM mgmt_current_availability WHERE target_guid = ?", guid) == null)
					c.update("INSERT INTO mgmt_current_availability (target_guid, current_status, start_collection_timestamp)"
						+ " VALUES (?, 1, CAST(? AS TIMESTAMP))", guid, beat[1]);
			}
		}
		c.out(2, Integer.valueOf(errors.size()));
		c.out(3, errors.toArray());
	}
}
