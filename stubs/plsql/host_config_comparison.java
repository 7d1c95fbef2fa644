// Stand-in for the repository's PL/SQL package HOST_CONFIG_COMPARISON: a host's current host
// configuration snapshot (eml.ecm.track), and the comparison of two hosts' configurations.
package plsql;

import java.sql.SQLException;

public class host_config_comparison
{
	/** The snapshot given (one loaded from a file), else the current host configuration of the host of that name. */
	public static void get_curr_host_or_file_guid(Call c) throws SQLException
	{
		Object guid = c.in(2);
		if (guid == null)
			guid = c.value("SELECT snapshot_guid FROM mgmt_ecm_snapshot WHERE snapshot_type = 'host_configuration' AND is_current = 'Y'"
				+ " AND target_type = 'host' AND (target_name = ? OR display_target_name = ?)", c.string(1), c.string(1));
		c.result(guid);
	}
}
