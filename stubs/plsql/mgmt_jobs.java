// Stand-in for the repository's PL/SQL package MGMT_JOBS: the job system's submission. A job is a
// row of mgmt_job with its schedule (mgmt_job_schedule), and an execution (mgmt_job_exec_summary)
// with its targets (mgmt_job_target) and parameters (mgmt_job_parameter); the execution's first
// steps of its job type's plan (mgmt_job_execplan) are put in mgmt_job_execution, scheduled, for
// the job dispatcher, which takes them once the execution's scheduled time (its schedule's start)
// has come; mgmt_job_engine takes each on from there.
package plsql;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.TimeZone;
import java.util.UUID;

import oracle.sql.Datum;
import oracle.sql.STRUCT;

public class mgmt_jobs
{
	/**
	 * submit_job(name, description, job type, targets, parameters, schedule IN OUT, job id OUT,
	 * execution id OUT, owner, system job, credentials, library name): the owner given, else the
	 * connection's EM user, else its database user. A name the owner already has for a job, a
	 * job type without a plan, a target or a plan's command the repository doesn't know are errors.
	 */
	public static void submit_job(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(3);
		String owner = c.string(9) != null ? c.string(9) : c.user() != null ? c.user() : (String) c.value("SELECT CURRENT_USER");
		if (name == null || name.trim().length() == 0)
			throw Call.error(-20601, "The job name is empty");
		if (c.value("SELECT 1 FROM mgmt_job WHERE job_name = ? AND job_owner = ? AND is_library = 0", name, owner) != null)
			throw Call.error(-20602, "A job named " + name + " already exists for " + owner);
		if (c.value("SELECT 1 FROM mgmt_job_execplan WHERE job_type = ?", type) == null)
			throw Call.error(-20603, "The job type " + type + " does not exist");
		byte[] jobId = guid(), execId = guid(), scheduleId = guid();

		Object[] s = c.in(6) instanceof Object[] ? (Object[]) c.in(6) : new Object[12];
		Timestamp start = s[1] instanceof java.util.Date ? new Timestamp(((java.util.Date) s[1]).getTime())
			: new Timestamp(System.currentTimeMillis());
		// the execution is due at the start, in the repository's time where the start is in an offset's (time zone type 3, minutes from GMT)
		Timestamp due = s[1] instanceof java.util.Date && s[8] != null && ((Number) s[8]).intValue() == 3 ? new Timestamp(start.getTime()
			+ TimeZone.getDefault().getOffset(start.getTime()) - ((Number) s[10]).intValue() * 60000L) : start;
		String zone = s[11] != null ? s[11].toString() : TimeZone.getDefault().getID();
		c.update("INSERT INTO mgmt_job_schedule (schedule_id, frequency_code, start_time, end_time, execution_hours,"
			+ " execution_minutes, \"INTERVAL\", months, days, timezone_info, timezone_target_index, timezone_offset,"
			+ " timezone_region) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", scheduleId, s[0], start, s[2], s[3], s[4],
			s[5], s[6], s[7], s[8], s[9], s[10], zone);
		c.update("INSERT INTO mgmt_job (job_id, job_name, job_type, job_description, job_owner, is_library, system_job,"
			+ " schedule_id) VALUES (?, ?, ?, ?, ?, 0, ?, ?)", jobId, name, type, c.string(2), owner, Integer.valueOf(c.integer(10)),
			scheduleId);
		c.update("INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, timezone_region, status)"
			+ " VALUES (?, ?, ?, ?, 1)", execId, jobId, due, zone);

		Object[] targets = c.array(4);
		for (int i = 0; i < targets.length; i++)
		{
			Object[] t = ((STRUCT) targets[i]).getAttributes();
			Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", t[0], t[1]);
			if (guid == null)
				throw Call.error(-20604, "The target " + t[0] + " (" + t[1] + ") does not exist");
			c.update("INSERT INTO mgmt_job_target (job_id, execution_id, target_guid, target_index) VALUES (?, ?, ?, ?)",
				jobId, execId, guid, Integer.valueOf(i + 1));
		}
		Object[] params = c.array(5);
		for (int i = 0; i < params.length; i++)
		{
			Object[] p = ((STRUCT) params[i]).getAttributes();
			c.update("INSERT INTO mgmt_job_parameter (job_id, execution_id, parameter_name, parameter_type, encrypted,"
				+ " scalar_value, vector_value) VALUES (?, ?, ?, ?, 0, ?, ?)", jobId, execId, p[0], p[1], p[2],
				p[3] instanceof Datum ? ((Datum) p[3]).toJdbc() : p[3]);
		}

		String top = (String) c.value("SELECT step_name FROM mgmt_job_execplan WHERE job_type = ? AND origin_step_name IS NULL",
			type);
		mgmt_job_engine.start(c, type, top, jobId, execId);
		c.out(7, Call.hex(jobId));
		c.out(8, Call.hex(execId));
	}

	// ---- jobs pages: stopping and deleting a job, its runs and executions

	/** stop_execution(execution id): the execution, where it hasn't ended, and its open steps end stopped (8). */
	public static void stop_execution(Call c) throws SQLException
	{
		stop(c, "execution_id = HEXTORAW(?)", c.string(1));
	}

	/** stop_all_executions(job name, owner): each execution of the owner's job that hasn't ended is stopped. */
	public static void stop_all_executions(Call c) throws SQLException
	{
		stop(c, "job_id IN (SELECT job_id FROM mgmt_job WHERE job_name = ? AND job_owner = ? AND is_library = 0)", c.string(1),
			c.string(2));
	}

	private static void stop(Call c, String which, Object... params) throws SQLException
	{
		java.util.List execs = c.rows("SELECT execution_id FROM mgmt_job_exec_summary WHERE " + which
			+ " AND status NOT IN (3, 4, 5, 8, 14)", params);
		for (int i = 0; i < execs.size(); i++)
		{
			Object exec = ((Object[]) execs.get(i))[0];
			c.update("UPDATE mgmt_job_execution SET step_status = 8, end_time = SYSDATE WHERE execution_id = ?"
				+ " AND step_status NOT IN (3, 4, 5, 8, 14)", exec);
			c.update("UPDATE mgmt_job_exec_summary SET status = 8, end_time = SYSDATE WHERE execution_id = ?", exec);
		}
	}

	/**
	 * delete_job(p_job_id) or delete_job(p_job_name [, p_job_owner], p_is_library): the job with
	 * its executions, their steps, targets and parameters; the owner is the caller where none is
	 * given. An execution that hasn't ended keeps the job (stop it first).
	 */
	public static void delete_job(Call c) throws SQLException
	{
		String owner = c.in("p_job_owner") != null ? (String) c.in("p_job_owner") : c.user();
		Object jobId = c.in("p_job_id") != null ? c.value("SELECT job_id FROM mgmt_job WHERE job_id = HEXTORAW(?)", c.in("p_job_id"))
			: c.value("SELECT job_id FROM mgmt_job WHERE job_name = ? AND job_owner = ? AND is_library = ?", c.in("p_job_name"),
				owner, Integer.valueOf(Integer.valueOf(1).equals(c.in("p_is_library")) || Boolean.TRUE.equals(c.in("p_is_library")) ? 1 : 0));
		if (jobId == null)
			throw Call.error(-20501, "The job " + c.in("p_job_name") + " does not exist");
		if (c.value("SELECT 1 FROM mgmt_job_exec_summary WHERE job_id = ? AND status NOT IN (3, 4, 5, 8, 14)", jobId) != null)
			throw Call.error(-20502, "The job " + c.in("p_job_name") + " has executions that are running or scheduled");
		delete(c, "job_id = ?", jobId);
		c.update("DELETE FROM mgmt_job_schedule WHERE schedule_id = (SELECT schedule_id FROM mgmt_job WHERE job_id = ?)", jobId);
		c.update("DELETE FROM mgmt_job WHERE job_id = ?", jobId);
	}

	/**
	 * delete_job_run(job name, owner, scheduled time): the executions of the owner's job scheduled
	 * at that time; a job whose last run goes is gone with it (its schedule too).
	 */
	public static void delete_job_run(Call c) throws SQLException
	{
		delete(c, "execution_id IN (SELECT e.execution_id FROM mgmt_job_exec_summary e, mgmt_job j WHERE e.job_id = j.job_id"
			+ " AND j.job_name = ? AND j.job_owner = ? AND e.scheduled_time = ?)", c.string(1), c.string(2), c.in(3));
		String gone = "FROM mgmt_job WHERE job_name = ? AND job_owner = ? AND is_library = 0"
			+ " AND job_id NOT IN (SELECT job_id FROM mgmt_job_exec_summary)";
		c.update("DELETE FROM mgmt_job_schedule WHERE schedule_id IN (SELECT schedule_id " + gone + ")", c.string(1), c.string(2));
		c.update("DELETE " + gone, c.string(1), c.string(2));
	}

	private static void delete(Call c, String which, Object... params) throws SQLException
	{
		c.update("DELETE FROM mgmt_job_step_targets WHERE step_id IN (SELECT step_id FROM mgmt_job_execution WHERE " + which + ")",
			params);
		String[] tables = { "mgmt_job_execution", "mgmt_job_target", "mgmt_job_parameter", "mgmt_job_exec_summary" };
		for (int i = 0; i < tables.length; i++)
			c.update("DELETE FROM " + tables[i] + " WHERE " + which, params);
	}

	static byte[] guid()
	{
		UUID u = UUID.randomUUID();
		return java.nio.ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
	}
}
