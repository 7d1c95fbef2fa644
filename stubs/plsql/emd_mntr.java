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

	// ---- monitoring area: metrics, alerts, availability

	/**
	 * A target's metrics (mgmt_metrics of its type): each metric's own row (no column), then its
	 * columns, with the target's thresholds, its last collection error and its last values' time.
	 */
	public static void get_all_metrics(Call c) throws SQLException
	{
		c.cursor(3, "SELECT m.metric_name, m.metric_column, m.key_column, m.metric_label, m.column_label, m.metric_type,"
			+ " th.warning_threshold, th.critical_threshold,"
			+ " (SELECT MAX(e.collection_timestamp) FROM mgmt_current_metric_errors e JOIN mgmt_metrics em"
			+ "   ON em.metric_guid = e.metric_guid WHERE e.target_guid = t.target_guid AND em.target_type = m.target_type"
			+ "   AND em.metric_name = m.metric_name) err_timestamp,"
			+ " (SELECT MAX(v.collection_timestamp) FROM mgmt_current_metrics v WHERE v.target_guid = t.target_guid"
			+ "   AND v.metric_guid = m.metric_guid) collection_timestamp,"
			+ " m.metric_label_nlsid, m.column_label_nlsid"
			+ " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type"
			+ " LEFT JOIN mgmt_metric_thresholds th ON th.target_guid = t.target_guid AND th.metric_guid = m.metric_guid"
			+ "   AND th.key_value = ' '"
			+ " WHERE t.target_name = ? AND t.target_type = ?"
			+ " ORDER BY m.metric_label, m.metric_name, CASE WHEN m.metric_type IN (2, 5) THEN 0 ELSE 1 END, m.column_label",
			c.string(1), c.string(2));
	}
}
