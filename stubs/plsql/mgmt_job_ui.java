// Stand-in for the repository's PL/SQL package MGMT_JOB_UI: the job pages' queries on the job
// tables (mgmt_job, mgmt_job_exec_summary, mgmt_job_target).
package plsql;

import java.sql.SQLException;

public class mgmt_job_ui
{
	/** The status buckets of the executions (scheduled -1, running -2, suspended -6, problems -4, ok -5). */
	static final String BUCKET = "CASE WHEN e.status IN (1, 15) THEN -1 WHEN e.status IN (2, 12, 13) THEN -2"
		+ " WHEN e.status IN (6, 7, 9, 10, 11) THEN -6 WHEN e.status IN (3, 4, 8) THEN -4 WHEN e.status = 5 THEN -5 END";

	/**
	 * The executions by status bucket of the jobs on a target (name, type; either may be null for
	 * any; of its members where the flag is 1), that are not finished or ended in the last days.
	 */
	public static void get_status_rollup_counts(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		String which = " FROM mgmt_job j, mgmt_job_exec_summary e WHERE e.job_id = j.job_id AND j.is_library = 0"
			+ " AND (e.end_time IS NULL OR e.end_time > SYSDATE - CAST(? AS NUMBER))";
		if (name == null && type == null)
			c.cursor(6, "SELECT " + BUCKET + " status, COUNT(*) status_count" + which + " GROUP BY " + BUCKET, Integer.valueOf(c.integer(5)));
		else
			c.cursor(6, "SELECT " + BUCKET + " status, COUNT(*) status_count" + which + " AND e.execution_id IN"
				+ " (SELECT jt.execution_id FROM mgmt_job_target jt, mgmt_targets t WHERE t.target_guid = jt.target_guid"
				+ " AND (CAST(? AS VARCHAR2(64)) IS NULL OR t.target_type = ?) AND (CAST(? AS VARCHAR2(256)) IS NULL OR t.target_name = ?"
				+ " OR ? = 1 AND t.target_guid IN (SELECT m.member_target_guid FROM mgmt_target_memberships m"
				+ " WHERE m.composite_target_name = ?))) GROUP BY " + BUCKET,
				Integer.valueOf(c.integer(5)), type, type, name, name, Integer.valueOf(c.integer(3)), name);
	}

	// ---- jobs pages: a job's summary, its steps and the pages of its type

	/** The page (its address) that the job type names for the use (mgmt_job_type_uri_info), or null. */
	public static String get_display_uri(java.sql.Connection conn, String type, Integer use) throws SQLException
	{
		try (java.sql.PreparedStatement ps = conn.prepareStatement("SELECT uri FROM mgmt_job_type_uri_info WHERE job_type = ? AND uri_use = ?"))
		{
			ps.setString(1, type);
			ps.setObject(2, use);
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** The targets the step ran on, else those of the step's execution (their names, comma separated). */
	public static String get_step_targets_str(java.sql.Connection conn, Long stepId) throws SQLException
	{
		try (java.sql.PreparedStatement ps = conn.prepareStatement("SELECT t.target_name, 0 FROM mgmt_job_step_targets st, mgmt_targets t"
			+ " WHERE st.step_id = ? AND t.target_guid = st.target_guid UNION ALL SELECT t.target_name, jt.target_index FROM mgmt_job_execution e,"
			+ " mgmt_job_target jt, mgmt_targets t WHERE e.step_id = ? AND jt.execution_id = e.execution_id AND t.target_guid = jt.target_guid"
			+ " AND NOT EXISTS (SELECT 1 FROM mgmt_job_step_targets st WHERE st.step_id = e.step_id) ORDER BY 2"))
		{
			ps.setObject(1, stepId);
			ps.setObject(2, stepId);
			java.sql.ResultSet rs = ps.executeQuery();
			StringBuilder b = new StringBuilder();
			while (rs.next())
				b.append(b.length() == 0 ? "" : ", ").append(rs.getString(1));
			return b.toString();
		}
	}

	/** Cursor (3): the parameters of the job's execution (job id, execution id) as submitted. */
	public static void get_visible_params(Call c) throws SQLException
	{
		c.cursor(3, "SELECT parameter_name, encrypted, parameter_type, scalar_value, vector_value, CAST(NULL AS VARCHAR2(32)) large_value"
			+ " FROM mgmt_job_parameter WHERE job_id = ? AND execution_id = ? ORDER BY parameter_name", c.in(1), c.in(2));
	}
}
