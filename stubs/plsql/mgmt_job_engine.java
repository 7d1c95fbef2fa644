// Stand-in for the repository's PL/SQL package MGMT_JOB_ENGINE: the job system's engine as the
// job dispatcher, its workers and the job receiver call it. A step's end status takes its
// execution on along its job type's plan (mgmt_job_execplan): the steps that follow it (on its
// success, failure or abort), the next ones of its step set once the set is done (an iterative
// set's entities run once for each value of its iterate parameter, e.g. each target of the job);
// an execution with nothing left to run ends with the last step's status (a parallel set's: its
// worst). Parameters are kept as submitted, in the clear (encrypted 0).
package plsql;

import java.sql.SQLException;
import java.util.List;

public class mgmt_job_engine
{
	static final int SCHEDULED = 1, EXECUTING = 2, ABORTED = 3, FAILED = 4, COMPLETED = 5;

	/** An entity's own row of the plan (an iterative step set has a second, serial one of its name). */
	static final String OWN = " AND (origin_step_name IS NULL OR origin_step_name <> step_name)";

	static void start(Call c, String type, String name, byte[] jobId, byte[] execId) throws SQLException
	{
		start(c, type, name, jobId, execId, null, -1);
	}

	/**
	 * Starts the plan's entity of the job type, in the iteration of that value and index (-1 for
	 * none): a step is scheduled, a step set starts its first entities; an iterative one starts them
	 * for each value of its iterate parameter (index 1, 2, ...), all at once where it is parallel,
	 * the first where it is serial, and with no value it is done.
	 */
	static void start(Call c, String type, String name, byte[] jobId, byte[] execId, String value, int index) throws SQLException
	{
		Object[] e = (Object[]) c.rows("SELECT step_type, command_name, iterate_param FROM mgmt_job_execplan WHERE job_type = ?"
			+ " AND step_name = ?" + OWN, type, name).get(0);
		int kind = ((Number) e[0]).intValue();
		if (kind != 1)
		{
			String[] values = kind == 5 || kind == 6 ? values(c, (String) e[2], execId) : new String[] { value };
			for (int v = 0; v < (kind == 5 ? Math.min(values.length, 1) : values.length); v++)
				startFirst(c, type, name, jobId, execId, values[v], kind == 5 || kind == 6 ? v + 1 : index);
			if (values.length == 0)
				next(c, type, name, COMPLETED, jobId, execId, null, -1);
			return;
		}
		List cmd = c.rows("SELECT command_class, command_type FROM mgmt_job_command_info WHERE command_name = ?", e[1]);
		if (cmd.isEmpty())
			throw Call.error(-20605, "The command " + e[1] + " of step " + name + " is not registered");
		Object agentBound = c.value("SELECT agent_bound FROM mgmt_job_type_info WHERE job_type = ?", type);
		c.update("INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, step_name, step_type, step_status, first_step,"
			+ " command_name, command_class, command_type, agent_bound, iterate_param, iterate_param_index) VALUES"
			+ " (NEXT VALUE FOR mgmt_job_step_id_seq, ?, ?, ?, 1, 1, 0, ?, ?, ?, ?, ?, ?)", jobId, execId, name, e[1],
			((Object[]) cmd.get(0))[0], ((Object[]) cmd.get(0))[1], agentBound == null ? Integer.valueOf(0) : agentBound, value,
			Integer.valueOf(index));
	}

	/** The first entities of the step set, in the iteration of that value and index. */
	private static void startFirst(Call c, String type, String set, byte[] jobId, byte[] execId, String value, int index)
		throws SQLException
	{
		List first = c.rows("SELECT step_name FROM mgmt_job_execplan WHERE job_type = ? AND origin_step_name = ?"
			+ " AND incoming_edge_type IN (1, 4, 5, 6)" + OWN, type, set);
		for (int i = 0; i < first.size(); i++)
			start(c, type, (String) ((Object[]) first.get(i))[0], jobId, execId, value, index);
	}

	/** The values of an iterate parameter in the execution: its targets' names or types, else its vector parameter's. */
	private static String[] values(Call c, String param, byte[] execId) throws SQLException
	{
		Object[] v;
		if (param.startsWith("job_target_"))
			v = Call.column(c.rows("SELECT t.target_" + (param.endsWith("types") ? "type" : "name") + " FROM mgmt_job_target jt,"
				+ " mgmt_targets t WHERE jt.target_guid = t.target_guid AND jt.execution_id = ? ORDER BY jt.target_index", execId));
		else
		{
			Object stored = c.value("SELECT vector_value FROM mgmt_job_parameter WHERE execution_id = ? AND parameter_name = ?", execId,
				param);
			v = stored instanceof java.sql.Array ? (Object[]) ((java.sql.Array) stored).getArray() : stored instanceof Object[] ? (Object[]) stored
				: new Object[0];
		}
		String[] s = new String[v.length];
		for (int i = 0; i < s.length; i++)
			s[i] = (String) v[i];
		return s;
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
		List rows = c.rows("SELECT e.job_id, e.execution_id, e.step_name, j.job_type, e.iterate_param, e.iterate_param_index"
			+ " FROM mgmt_job_execution e JOIN mgmt_job j ON j.job_id = e.job_id WHERE e.step_id = ?", Integer.valueOf(stepId));
		if (rows.isEmpty())
			return;   // a step of no submitted job: nothing follows it
		Object[] r = (Object[]) rows.get(0);
		c.update("UPDATE mgmt_job_exec_summary SET start_time = (SELECT MIN(start_time) FROM mgmt_job_execution"
			+ " WHERE execution_id = ?) WHERE execution_id = ? AND start_time IS NULL", r[1], r[1]);
		next(c, (String) r[3], (String) r[2], status, (byte[]) r[0], (byte[]) r[1], (String) r[4],
			r[5] == null ? -1 : ((Number) r[5]).intValue());
	}

	/**
	 * Starts what follows the ended entity in its iteration; where nothing does, its step set goes
	 * on with its next iteration (a serial iterative one, unless it halts on the failure) or is done,
	 * or the execution ends. A parallel or iterative set is done with the worst status of the steps.
	 */
	private static void next(Call c, String type, String name, int status, byte[] jobId, byte[] execId, String value, int index)
		throws SQLException
	{
		List after = c.rows("SELECT step_name FROM mgmt_job_execplan WHERE job_type = ? AND origin_step_name = ?"
			+ " AND (incoming_edge_type IN (2, 7) AND ? = 5 OR incoming_edge_type = 8 AND ? = 4 OR incoming_edge_type = 9 AND ? = 3)"
			+ OWN, type, name, Integer.valueOf(status), Integer.valueOf(status), Integer.valueOf(status));
		for (int i = 0; i < after.size(); i++)
			start(c, type, (String) ((Object[]) after.get(i))[0], jobId, execId, value, index);
		if (!after.isEmpty() || c.value("SELECT 1 FROM mgmt_job_execution WHERE execution_id = ? AND step_status IN (1, 2)",
			execId) != null)
			return;
		List set = c.rows("SELECT step_name, step_type, iterate_param, halt_on_failure FROM mgmt_job_execplan WHERE job_type = ?"
			+ " AND step_name IN (SELECT stepset_name FROM mgmt_job_execplan WHERE job_type = ? AND step_name = ?" + OWN + ")" + OWN,
			type, type, name);
		Object[] s = set.isEmpty() ? null : (Object[]) set.get(0);
		int kind = s == null ? 0 : ((Number) s[1]).intValue();
		String[] values = kind == 5 ? values(c, (String) s[2], execId) : null;
		if (kind == 5 && index >= 1 && index < values.length && (status == COMPLETED || s[3] == null || ((Number) s[3]).intValue() == 0))
		{
			startFirst(c, type, (String) s[0], jobId, execId, values[index], index + 1);
			return;
		}
		if (kind >= 4 && kind <= 6)
			status = ((Number) c.value("SELECT MIN(step_status) FROM mgmt_job_execution WHERE execution_id = ?"
				+ " AND step_status IN (3, 4, 5)", execId)).intValue();
		if (s != null && status == COMPLETED)
			next(c, type, (String) s[0], status, jobId, execId, kind >= 5 ? null : value, kind >= 5 ? -1 : index);
		else
			c.update("UPDATE mgmt_job_exec_summary SET status = ?, end_time = CURRENT_TIMESTAMP WHERE execution_id = ?",
				Integer.valueOf(status), execId);
	}

	/**
	 * get_emd_url(target name, target type, name OUT, type OUT), in the order the job commands pass
	 * them: the address of the agent that monitors the target, the target's own name and type.
	 */
	public static void get_emd_url(Call c) throws SQLException
	{
		List rows = c.rows("SELECT emd_url, target_name, target_type FROM mgmt_targets WHERE target_name = ? AND target_type = ?",
			c.string(1), c.string(2));
		if (rows.isEmpty() || ((Object[]) rows.get(0))[0] == null)
			throw Call.error(-20620, "The target " + c.string(1) + " (" + c.string(2) + ") has no agent");
		Object[] r = (Object[]) rows.get(0);
		c.result(r[0]);
		c.out(3, r[1]);
		c.out(4, r[2]);
	}

	/** set_step_targets(step, targets): the targets the step runs on (mgmt_job_step_targets). */
	public static void set_step_targets(Call c) throws SQLException
	{
		Object[] targets = c.array(2);
		for (int i = 0; targets != null && i < targets.length; i++)
		{
			Object[] t = ((oracle.sql.STRUCT) targets[i]).getAttributes();
			c.update("INSERT INTO mgmt_job_step_targets (step_id, target_guid) SELECT ?, target_guid FROM mgmt_targets"
				+ " WHERE target_name = ? AND target_type = ?", Integer.valueOf(c.integer(1)), t[0], t[1]);
		}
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
