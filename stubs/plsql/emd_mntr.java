// Stand-in for the repository's PL/SQL package EMD_MNTR: the console's monitoring queries.
package plsql;

import java.sql.SQLException;

public class emd_mntr
{
	/** Records that the user agreed (or not) to the licence agreement. */
	public static void UPDATE_USER_LICENSE(Call c) throws SQLException
	{
		if (c.update("UPDATE mgmt_licenses SET i_agree = ? WHERE username = ?", c.string(2), c.string(1)) == 0)
			c.update("INSERT INTO mgmt_licenses (username, i_agree) VALUES (?, ?)", c.string(1), c.string(2));
	}

	/**
	 * The console's home page, for the target type given (null: all): the number of groups, then
	 * cursors of the target types, the targets by availability status, the alerts by severity, the
	 * metric errors, and the targets by whether they are configured (broken_reason 0).
	 */
	public static void get_console_homepage_info(Call c) throws SQLException
	{
		String type = c.string(1);
		String ofType = " (CAST(? AS VARCHAR2(64)) IS NULL OR t.target_type = ?)";
		c.out(2, c.value("SELECT COUNT(*) FROM mgmt_targets t WHERE t.is_group = 1 AND" + ofType, type, type));
		c.cursor(3, "SELECT DISTINCT target_type, type_display_name, is_group FROM mgmt_targets ORDER BY type_display_name");
		c.cursor(4, "SELECT a.current_status, COUNT(*) \"COUNT\" FROM mgmt_targets t, mgmt_current_availability a"
			+ " WHERE a.target_guid = t.target_guid AND t.is_group = 0 AND" + ofType + " GROUP BY a.current_status", type, type);
		c.cursor(5, "SELECT severity_code, COUNT(*) \"COUNT\" FROM mgmt_current_severity GROUP BY severity_code");
		c.cursor(6, "SELECT COUNT(*) \"COUNT\" FROM mgmt_current_metric_errors");
		c.cursor(7, "SELECT DECODE(NVL(t.broken_reason, 0), 0, 0, 1) broken_reason, COUNT(*) \"COUNT\" FROM mgmt_targets t"
			+ " WHERE t.is_group = 0 AND" + ofType + " GROUP BY DECODE(NVL(t.broken_reason, 0), 0, 0, 1)", type, type);
	}
}
