// Stand-in for the repository's PL/SQL package MGMT_JOB_ENGINE: the job system's engine as the
// job dispatcher, its workers and the job receiver call it. A step's end status takes its
// execution on along its job type's plan (mgmt_job_execplan): the steps that follow it (on its
// success, failure or abort), the next ones of its step set once the set is done; an execution
// with nothing left to run ends with the last step's status. Parameters are kept as submitted,
// in the clear (encrypted 0).
package plsql;

import java.sql.SQLException;
import java.util.List;

public class mgmt_job_engine
{
	static final int SCHEDULED = 1, EXECUTING = 2, ABORTED = 3, FAILED = 4, COMPLETED = 5;

	/** Starts the plan's entity of the job type: a step is scheduled, a step set starts its first entities. */
	static void start(Call c, String type, String name, byte[] jobId, byte[] execId) throws SQLException
	{
		Object[] e = (Object[]) c.rows("SELECT step_type, command_name FROM mgmt_job_execplan WHERE job_type = ? AND step_name = ?",
			type, name).get(0);
		if (((Number) e[0]).intValue() != 1)
		{
			List first = c.rows("SELECT step_name FROM mgmt_job_execplan WHERE job_type = ? AND origin_step_name = ?"
				+ " AND incoming_edge_type IN (1, 4, 5, 6)", type, name);
			for (int i = 0; i < first.size(); i++)
				start(c, type, (String) ((Object[]) first.get(i))[0], jobId, execId);
			return;
		}
		List cmd = c.rows("SELECT command_class, command_type FROM mgmt_job_command_info WHERE command_name = ?", e[1]);
		if (cmd.isEmpty())
			throw Call.error(-20605, "The command " + e[1] + " of step " + name + " is not registered");
		Object agentBound = c.value("SELECT agent_bound FROM mgmt_job_type_info WHERE job_type = ?", type);
		c.update("INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, step_name, step_type, step_status, first_step,"
			+ " command_name, command_class, command_type, agent_bound) VALUES (NEXT VALUE FOR mgmt_job_step_id_seq,"
			+ " ?, ?, ?, 1, 1, 0, ?, ?, ?, ?)", jobId, execId, name, e[1], ((Object[]) cmd.get(0))[0], ((Object[]) cmd.get(0))[1],
			agentBound == null ? Integer.valueOf(0) : agentBound);
	}

	/** The step's end: its status and code, then its execution goes on. */
	public static void update_step_status(Call c) throws SQLException
	{
		end(c, c.integer(1), c.integer(2), c.integer(3));
	}

	/** The end status an agent reports for a step's asynchronous remote operation: its exit code, 0 for success. */
	public static void update_async_op_status(Call c) throws SQLException
	{
		end(c, c.integer(1), c.integer(2) == 0 ? COMPLETED : FAILED, c.integer(2));
	}

	/** Records the agent that runs the step's asynchronous operation; the step runs on until the agent reports. */
	public static void reset_dispatcher_id(Call c) throws SQLException
	{
		c.update("UPDATE mgmt_job_execution SET dispatcher_id = ? WHERE step_id = ?", c.string(2), Integer.valueOf(c.integer(1)));
	}

	private static void end(Call c, int stepId, int status, int code) throws SQLException
	{
		if (c.update("UPDATE mgmt_job_execution SET step_status = ?, status_code = ?, end_time = CURRENT_TIMESTAMP"
			+ " WHERE step_id = ?", Integer.valueOf(status), Integer.valueOf(code), Integer.valueOf(stepId)) == 0)
			throw Call.error(-20610, "The step " + stepId + " does not exist");
		List rows = c.rows("SELECT e.job_id, e.execution_id, e.step_name, j.job_type FROM mgmt_job_execution e"
			+ " JOIN mgmt_job j ON j.job_id = e.job_id WHERE e.step_id = ?", Integer.valueOf(stepId));
		if (rows.isEmpty())
			return;   // a step of no submitted job: nothing follows it
		Object[] r = (Object[]) rows.get(0);
		c.update("UPDATE mgmt_job_exec_summary SET start_time = (SELECT MIN(start_time) FROM mgmt_job_execution"
			+ " WHERE execution_id = ?) WHERE execution_id = ? AND start_time IS NULL", r[1], r[1]);
		next(c, (String) r[3], (String) r[2], status, (byte[]) r[0], (byte[]) r[1]);
	}

	/** Starts what follows the ended entity; where nothing does, its step set or its execution ends. */
	private static void next(Call c, String type, String name, int status, byte[] jobId, byte[] execId) throws SQLException
	{
		List after = c.rows("SELECT step_name FROM mgmt_job_execplan WHERE job_type = ? AND origin_step_name = ?"
			+ " AND (incoming_edge_type IN (2, 7) AND ? = 5 OR incoming_edge_type = 8 AND ? = 4 OR incoming_edge_type = 9 AND ? = 3)",
			type, name, Integer.valueOf(status), Integer.valueOf(status), Integer.valueOf(status));
		for (int i = 0; i < after.size(); i++)
			start(c, type, (String) ((Object[]) after.get(i))[0], jobId, execId);
		if (!after.isEmpty() || c.value("SELECT 1 FROM mgmt_job_execution WHERE execution_id = ? AND step_status IN (1, 2)",
			execId) != null)
			return;
		String set = (String) c.value("SELECT stepset_name FROM mgmt_job_execplan WHERE job_type = ? AND step_name = ?", type, name);
		if (set != null && status == COMPLETED)
			next(c, type, set, status, jobId, execId);
		else
			c.update("UPDATE mgmt_job_exec_summary SET status = ?, end_time = CURRENT_TIMESTAMP WHERE execution_id = ?",
				Integer.valueOf(status), execId);
	}

	/** Adds the text to the step's output (mgmt_job_output, the step's output_id). */
	public static void write_step_output(Call c) throws SQLException
	{
		append(c, "output_id", c.integer(1), c.string(2));
	}

	/** Adds the text to the step's error message (mgmt_job_output, the step's error_id). */
	public static void write_step_error_message(Call c) throws SQLException
	{
		append(c, "error_id", c.integer(1), c.string(2));
	}

	private static void append(Call c, String column, int stepId, String text) throws SQLException
	{
		Object id = c.value("SELECT " + column + " FROM mgmt_job_execution WHERE step_id = ?", Integer.valueOf(stepId));
		if (id != null)
		{
			c.update("UPDATE mgmt_job_output SET output = output || ? WHERE output_id = ?", text, id);
			return;
		}
		id = mgmt_jobs.guid();
		c.update("INSERT INTO mgmt_job_output (output_id, output) VALUES (?, ?)", id, text);
		if (c.update("UPDATE mgmt_job_execution SET " + column + " = ? WHERE step_id = ?", id, Integer.valueOf(stepId)) == 0)
			throw Call.error(-20610, "The step " + stepId + " does not exist");
	}

	/** A parameter's scalar value as submit_job stored it (in the clear). */
	public static String decrypt_scalar(Integer encrypted, String value)
	{
		return value;
	}

	/** A parameter's vector value as submit_job stored it (in the clear). */
	public static String[] decrypt_vector(Integer encrypted, String[] value)
	{
		return value;
	}

	// ---- jobs pages: a step's command blocks (an agent's, through the job receiver)

	/** apply_command_block(step, block, sequence): the block's text (mgmt_job_output) as the step's command block of that number, running. */
	public static void apply_command_block(Call c) throws SQLException
	{
		byte[] id = mgmt_jobs.guid();
		c.update("INSERT INTO mgmt_job_output (output_id, output) VALUES (?, ?)", id, c.string(2));
		c.update("INSERT INTO mgmt_job_step_command_log (step_id, command_block_id, command_block_status, command_block_text_id)"
			+ " VALUES (?, ?, ?, ?)", Integer.valueOf(c.integer(1)), Integer.valueOf(c.integer(3)), Integer.valueOf(EXECUTING), id);
	}
}
