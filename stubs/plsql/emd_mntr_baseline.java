// Stand-in for the repository's PL/SQL package EMD_MNTR_BASELINE: copying metric thresholds from
// one target to another and the copies pending and done (mgmt_threshold_copies).
package plsql;

import java.sql.SQLException;

public class emd_mntr_baseline
{
	private static final String TARGET = "(SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?)";

	/**
	 * Copies the source target's thresholds (mgmt_metric_thresholds) to the destination target:
	 * copyCommon only those of metrics the destination has thresholds for, else all; the copy is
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
