// Stand-in for the repository's PL/SQL package EMD_MNTR_BASELINE: copying metric thresholds from
// one target to another and the copies pending and done (mgmt_threshold_copies).
package plsql;

import java.sql.SQLException;

public class emd_mntr_baseline
{
	private static final String TARGET = "(SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?)";

	/**
	 * Copies the source target's thresholds (mgmt_metric_thresholds) to the destination target:
	 * copyCommon only those of metrics the destination has thresholds for, else all (the destination's others removed); the copy is
	 * recorded as done by the user.
	 */
	public static void copy_thresholds(Call c) throws SQLException
	{
		String srcName = c.string(1), srcType = c.string(2), destName = c.string(3), destType = c.string(4);
		String exists = "SELECT COUNT(*) FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
		if (((Number)c.value(exists, srcName, srcType)).intValue() == 0)
			throw Call.error(20206, "Target does not exist: " + srcName);
		if (((Number)c.value(exists, destName, destType)).intValue() == 0)
			throw Call.error(20206, "Target does not exist: " + destName);
		if (!"copyCommon".equals(c.string(5)))
			c.update("DELETE FROM mgmt_metric_thresholds d WHERE d.target_guid = " + TARGET + " AND NOT EXISTS (SELECT 1 FROM mgmt_metric_thresholds s"
				+ " WHERE s.target_guid = " + TARGET + " AND s.metric_guid = d.metric_guid AND s.key_value = d.key_value)", destName, destType, srcName, srcType);
		if (!"copyCommon".equals(c.string(5)))
			c.update("INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, key_value) SELECT " + TARGET + ", s.metric_guid,"
				+ " s.key_value FROM mgmt_metric_thresholds s WHERE s.target_guid = " + TARGET + " AND NOT EXISTS (SELECT 1"
				+ " FROM mgmt_metric_thresholds d WHERE d.target_guid = " + TARGET + " AND d.metric_guid = s.metric_guid"
				+ " AND d.key_value = s.key_value)", destName, destType, srcName, srcType, destName, destType);
		String source = " FROM mgmt_metric_thresholds s WHERE s.target_guid = " + TARGET
			+ " AND s.metric_guid = d.metric_guid AND s.key_value = d.key_value";
		c.update("UPDATE mgmt_metric_thresholds d SET (warning_threshold, critical_threshold, warning_operator, critical_operator,"
			+ " num_occurences) = (SELECT s.warning_threshold, s.critical_threshold, s.warning_operator, s.critical_operator,"
			+ " s.num_occurences" + source + ") WHERE d.target_guid = " + TARGET + " AND EXISTS (SELECT 1" + source + ")",
			srcName, srcType, destName, destType, srcName, srcType);
		c.update("INSERT INTO mgmt_threshold_copies VALUES (SYS_GUID(), ?, " + TARGET + ", " + TARGET + ", SYSDATE, 1)",
			c.user(), srcName, srcType, destName, destType);
	}

	/** Cursor result: the targets of the type given (target_name). */
	public static void get_targets_of_type(Call c) throws SQLException
	{
		c.result(c.query("SELECT target_name FROM mgmt_targets WHERE target_type = ? ORDER BY target_name", c.string(1)));
	}

	private static final String DIFF = "SELECT m.metric_name, m.metric_column, m.metric_type, m.metric_label, m.column_label, t.key_value,"
		+ " m.num_keys, k.key_part1_value, k.key_part2_value, k.key_part3_value, k.key_part4_value, k.key_part5_value, RAWTOHEX(m.metric_guid)"
		+ " metric_guid FROM mgmt_metric_thresholds t JOIN mgmt_metrics m ON m.metric_guid = t.metric_guid LEFT JOIN mgmt_metrics_composite_keys k"
		+ " ON k.target_guid = t.target_guid AND k.composite_key = t.key_value WHERE t.target_guid = " + TARGET + " AND %s EXISTS (SELECT 1 FROM"
		+ " mgmt_metric_thresholds d WHERE d.target_guid = " + TARGET + " AND d.metric_guid = t.metric_guid AND d.key_value = t.key_value)"
		+ " ORDER BY m.column_label, t.key_value";

	/**
	 * The thresholds a copy changes (source 1-2 and destination 3-4, swapped for copyFrom): cursor 7 the source's the destination
	 * lacks, 8 the destination's the source lacks, 9 those both have.
	 */
	public static void get_src_dest_tgt_diff_met(Call c) throws SQLException
	{
		int s = "copyFrom".equals(c.string(5)) ? 3 : 1, d = 4 - s;
		String src = c.string(s), srcType = c.string(s + 1), dest = c.string(d), destType = c.string(d + 1);
		c.cursor(7, String.format(DIFF, "NOT"), src, srcType, dest, destType);
		c.cursor(8, String.format(DIFF, "NOT"), dest, destType, src, srcType);
		c.cursor(9, String.format(DIFF, ""), src, srcType, dest, destType);
	}

	private static final String COPIES = "SELECT c.job_owner, t.target_name, t.emd_url agent_name, c.submission_timestamp,"
		+ " RAWTOHEX(c.operation_guid) operation_guid, c.execution_status FROM mgmt_threshold_copies c JOIN mgmt_targets t";

	/** The pending copies of a target's thresholds to others (cursor 3: each destination). */
	public static void get_pending_jobs_from_target(Call c) throws SQLException
	{
		c.cursor(3, COPIES + " ON t.target_guid = c.dest_target_guid WHERE c.execution_status = 0 AND c.source_target_guid = "
			+ TARGET + " ORDER BY c.submission_timestamp DESC", c.string(1), c.string(2));
	}

	/** The pending copies of thresholds to a target (cursor 3: each source). */
	public static void get_pending_jobs_to_target(Call c) throws SQLException
	{
		c.cursor(3, COPIES + " ON t.target_guid = c.source_target_guid WHERE c.execution_status = 0 AND c.dest_target_guid = "
			+ TARGET + " ORDER BY c.submission_timestamp DESC", c.string(1), c.string(2));
	}

	/** The copies of thresholds done to a target (cursor 3: each source). */
	public static void get_past_changes(Call c) throws SQLException
	{
		c.cursor(3, COPIES + " ON t.target_guid = c.source_target_guid WHERE c.execution_status = 1 AND c.dest_target_guid = "
			+ TARGET + " ORDER BY c.submission_timestamp DESC", c.string(1), c.string(2));
	}

	/** Forgets the done copies of the guids given (hexadecimal). */
	public static void delete_past_changes(Call c) throws SQLException
	{
		Object[] guids = c.array(1);
		for (int i = 0; i < guids.length; i++)
			c.update("DELETE FROM mgmt_threshold_copies WHERE operation_guid = HEXTORAW(?) AND execution_status = 1", guids[i]);
	}
}
