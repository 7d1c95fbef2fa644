/*
 * Reads a stored blackout's details from the repository through a PL/SQL call, builds a Blackout
 * with a start time, an optional duration and its targets, and sends it to the agent at the job's
 * URL. executeCommand first copies the guid, URL and add flag from the job parameters into fields,
 * and startBlackout and updateBlackoutJobStatus read those fields, so validation must run first.
 * Agent, parse and XML failures become a false result whose message is stored as the status text.
 * SQL failures abort the job and roll it back. Both repository calls share one connection and are
 * committed together only after the status update.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.BlackoutException;
import oracle.sysman.emSDK.emd.dtd.Duration;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
**		Job command that pushes a console-created blackout to an agent
**		and records the outcome in the repository.
*/
public class StartBlackout implements CommandExecutor
{
	private static final Category s_log = Category.getInstance ("em.jobs.commands.StartBlackout");
	private static final String EMDURL_PARAM = "emdUrl";
	private static final String BLACKOUTGUID_PARAM = "blackoutGuid";
	private static final String PROCESSINGADD_PARAM = "processingAdd";
	private String m_emdUrl = null;
	private String m_blackoutGuid = null;
	private boolean m_processingAdd = true;

	/**
	 * Error code in a SQLException when get_blackout_details finds no row; startBlackout turns it
	 * into a logged not-exists error instead of rethrowing.
	 */
	private static final int NO_DATA_FOUND = 1403;
	/**
	 * Code passed to log_error for the no-data case above.
	 */
	private static final int BLACKOUT_NOT_EXIST = 1;

	/**
	 * Writes an error through the repository's log_error procedure. A SQL failure here is only
	 * logged as a warning, so it never changes the caller's result.
	 */
	private void logError (Connection conn, int errorCode, String errorMsg)
	{
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN MGMT_BLACKOUT_ENGINE.log_error(?, ?); END;");
			stmt.setInt(1, errorCode);
			stmt.setString(2, errorMsg);
			stmt.execute();
		}
		catch (SQLException ex)
		{
			s_log.warn("StartBlackoutJob: Could not log message: " + errorMsg);
		}
	}

	/**
	 * Returns true only when the agent accepted the blackout. Returns false on missing details, an
	 * unknown guid, or a parse, communication, XML or blackout error, and the last four also put
	 * their message in outputs[0]. Any other SQL error propagates. The procedure binds the
	 * m_blackoutGuid and m_emdUrl fields, while the emdUrl argument is used for the agent client
	 * and the logging.
	 */
	private boolean startBlackout (Connection conn, CommandManager manager, 
		String emdUrl, String blackoutGuid, String outputs[]) throws SQLException
	{
		OracleCallableStatement stmt = null;
		ResultSet crTargets = null;
		ResultSet rs = null;
		try
		{
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: creating blackout on emd "
					+ emdUrl);
			// Parameter 3 is a cursor whose first column is the blackout name, 4 and 5 are the
			// start and end timestamps, and 6 is a cursor of (type, name) target rows.
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN MGMT_BLACKOUT_ENGINE.get_blackout_details(?,?,?,?,?,?); END;");
			stmt.setString(1, m_blackoutGuid);
			stmt.setString(2, m_emdUrl);
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.registerOutParameter(4, OracleTypes.TIMESTAMP);
			stmt.registerOutParameter(5, OracleTypes.TIMESTAMP);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet)stmt.getCursor(3);
			crTargets = null;
			if (!rs.next())
			{
				// Failed to get the blackout details.
				s_log.error("startBlackout: unable to get blackout details");
				return false;
			}
			String bkId = rs.getString(1);
			Timestamp ts1 = stmt.getTimestamp(4);
			Timestamp ts2 = stmt.getTimestamp(5);
			// -1 stands for no end timestamp, and then no Duration is attached. Example: a start
			// of 10:00:00 and an end of 10:30:00 give 1800000 ms / 1000 = 1800 seconds. A span
			// under one second truncates to 0 and is raised to 1, so the schedule still gets a
			// Duration.
			int duration = -1;
			if (ts2 != null)
			{
				duration = (int)((ts2.getTime() - ts1.getTime())/1000);
				if (duration == 0)
					duration = 1;
			}
			// Held in its own variable so the finally block can close it together with the
			// statement.
			crTargets = (ResultSet)stmt.getCursor(6);
			Blackout bko = new Blackout();
			Schedule sch = new Schedule();
			sch.setStartDateTime(Schedule.getDateString(ts1), Schedule.getTimeString(ts1));
			if (duration > 0)
			{
				Duration dur = new Duration();
				dur.setTimeUnit("Sec");
				dur.setTimeLength(duration);
				sch.setDuration(dur);
			}
			bko.setGUID(m_blackoutGuid);
			bko.setName(bkId);
			bko.addSchedule(sch);
			bko.setConsoleCreated(true);
			// Each cursor row adds one Target, built from column 2 as the name and column 1 as the
			// type.
			while(crTargets.next())
			{
				String targetType = crTargets.getString(1);
				String targetName = crTargets.getString(2);
				Target target = new Target(targetName, targetType);
				bko.addTarget(target);
			}
	
			// The agent is contacted only after the schedule and all targets are set. Any
			// exception from here on is mapped by the catch blocks below.
			EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
			emdClient.setBlackout(bko);
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: successfully created blackout on emd url " + emdUrl);
		}
		catch (SQLException se)
		{
			// Only the no-data case is absorbed. Every other SQL error reaches executeCommand,
			// which rolls back and returns {3, 7}.
			if (se.getErrorCode() == NO_DATA_FOUND)
			{
				logError(conn, BLACKOUT_NOT_EXIST, "StartBlackoutJob: Blackout does not exist");
				s_log.warn("startBlackout: Blackout " + blackoutGuid + " does not exist!"  );
				return false;
			}
			else
				throw se;
		}
		catch (ParseException pe)
		{
			// The message becomes the status text written by updateBlackoutJobStatus.
			outputs[0] = pe.getMessage();		
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: unable to start blackout on emd "
					+ emdUrl, pe);
			return false;
		}
		catch (CommException ce)
		{
			outputs[0] = ce.getMessage();		
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: unable to start blackout on emd "
					+ emdUrl, ce);
			return false;
		}
		catch (SAXException se)
		{
			outputs[0] = se.getMessage();		
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: unable to start blackout on emd "
					+ emdUrl, se);
			return false;
		}
		catch (BlackoutException be)
		{
			outputs[0] = be.getMessage();		
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: unable to start blackout on emd "
					+ emdUrl, be);
			return false;
		}
		finally
		{
			// Runs on every return path, including the early false return when the details cursor
			// is empty.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt, crTargets);
		}
		return true;
	}
	
	/**
	 * Picks the procedure from m_processingAdd. An add calls update_start_job_status with status 2
	 * on success or 1 on failure. Otherwise it calls process_stop_blackout with 5 or 4 and a null
	 * fifth argument. It does not commit; executeCommand commits after it returns.
	 */
	private void updateBlackoutJobStatus (Connection conn, CommandManager cmdMgr, boolean success, String msg) 
		throws SQLException	
	{
		CallableStatement stmt = null;
		String query = null;
		int status = 0;
		if (m_processingAdd)
		{
			query = "BEGIN MGMT_BLACKOUT_ENGINE.update_start_job_status(?,?,?,?); END;";
			status = (success ? 2 : 1);			
		}
		else
		{
			query = "BEGIN MGMT_BLACKOUT_ENGINE.process_stop_blackout(?,?,?,?,?); END;";
			status = (success ? 5 : 4);
		}
		try
		{
			stmt = conn.prepareCall(query);
			stmt.setString(1, m_blackoutGuid);
			stmt.setString(2, m_emdUrl);
			stmt.setInt(3, status);
			stmt.setString(4, msg);
			// Only process_stop_blackout takes the fifth parameter.
			if (!m_processingAdd)
				stmt.setTimestamp(5, null);				
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns 1 at the first missing guid or URL, with CommandHelper's message left in outputs[0].
	 * processingAdd is optional and keeps its current value, true at first, when it is absent.
	 */
	private int validateRuntimeParameters(HashMap parms, String outputs[])
	{
		m_blackoutGuid = CommandHelper.getStringParam(parms, BLACKOUTGUID_PARAM, outputs);
		if (m_blackoutGuid == null)
			return 1;

		m_emdUrl = CommandHelper.getStringParam(parms, EMDURL_PARAM, outputs);
		if (m_emdUrl == null)
			return 1;

		m_processingAdd = CommandHelper.getBooleanParam(parms, PROCESSINGADD_PARAM, m_processingAdd);		
		
		return 0;
	}
	
	/**
	 * Returns {3, 1} when parameters are missing, {5, 0} after the status update commits, {3, 7}
	 * on a SQL error and {4, -1} on any other exception.
	 */
	public int[] executeCommand (String commandGUID, java.util.HashMap parms, CommandManager cmdMgr)
	{
		if (s_log.isInfoEnabled())
			s_log.info("startBlackout: IN executeCommand");
		String msg[] = new String[1];
		int jobRetStatus=0;
		jobRetStatus = this.validateRuntimeParameters(parms,msg);
		if (jobRetStatus > 0)
		{
			// A failure to write output is ignored, so the parameter error code is still returned.
			try 
			{
				cmdMgr.writeOutput(msg[0]);
			} 
			catch (SQLException se) 
			{}
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout: Aborting, insufficient params");
			return new int[]{ 3, jobRetStatus };
		}
		
		if (s_log.isInfoEnabled())
			s_log.info("startBlackout: validated parameters");

		boolean committed = false;
		Connection conn = null;
		try
		{
			conn = cmdMgr.getConnection();
			String outputs[] = new String[1];			
			// A false result is not an exception. It is recorded as a failed status and the job
			// still returns {5, 0}.
			boolean success = startBlackout(conn, cmdMgr, m_emdUrl, m_blackoutGuid, outputs);
			updateBlackoutJobStatus(conn, cmdMgr, success, outputs[0]);
			conn.commit();
			committed = true;
			return new int[]{ 5, 0 };
		}
		catch (SQLException ex)
		{
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout:", ex);

			try 
			{
				cmdMgr.writeOutput(ex.getMessage());
			} 
			catch (SQLException e) 
			{}
			return new int[]{ 3, 7 };
		}
		catch (Exception ex)
		{
			if (s_log.isInfoEnabled())
				s_log.info("startBlackout:", ex);

			try 
			{
				cmdMgr.writeOutput(ex.getMessage());
			} 
			catch (SQLException e) 
			{}
			return new int[]{ 4, -1 };
		}
		finally
		{
			// committed turns true only after the commit, so every exception path rolls back
			// before the connection is closed.
			if (!committed)
				JDBCUtil.forceTransactionRollback(conn);
			if (conn != null)
				JDBCUtil.close(conn);
		}				
	}
}
