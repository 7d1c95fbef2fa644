/*
 * Asks the agent at the job's URL to remove a blackout, reads the agent's completion time, and
 * records success or failure with that time through process_stop_blackout. executeCommand puts the
 * guid and URL into fields, calls stopBlackout, then calls updateBlackoutJobStatus on the same
 * connection and commits. The parsed agent time passes between the two calls in m_ts. If the agent
 * reports clock skew, the job returns without writing a status and rolls back.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.AgentClockSkewException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
**		Job command that removes a blackout from an agent and records
**		the outcome, with the agent's completion time, in the repository.
*/
public class StopBlackout implements CommandExecutor
{
	private static final Category s_log = Category.getInstance ("em.jobs.commands.StopBlackout");
	private static final String EMDURL_PARAM = "emdUrl";
	private static final String BLACKOUTGUID_PARAM = "blackoutGuid";
	private static final String TIMESTAMP_PARAM = "timestamp";
	private String m_emdUrl = null;
	private String m_blackoutGuid = null;
	/**
	 * Set by stopBlackout only when the agent time parses. While it is null, the status update
	 * passes a null timestamp.
	 */
	private Date m_ts = null;

	private static final int NO_DATA_FOUND = 1403;
	private static final int BLACKOUT_NOT_EXIST = 1;

	/**
	 * A CommException gives false with its message in outputs[0]. AgentClockSkewException
	 * propagates to executeCommand. If the agent time cannot be parsed, that is only logged and
	 * the result is still true.
	 */
	private boolean stopBlackout (Connection conn, CommandManager cmdMgr, 
		String emdUrl, String blackoutGuid, String outputs[])
		throws AgentClockSkewException
	{
	
		try
		{
			if (s_log.isInfoEnabled())
				s_log.info("stopBlackout: stopping blackout on emd " + emdUrl);
			EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
			emdClient.removeBlackout(blackoutGuid);
			String gmtTime = emdClient.getRequestCompletionTime();
			// No time zone is set on the format, so the string is read in the JVM's default time
			// zone.
			SimpleDateFormat tsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date pt = null;
			try
			{
				pt = tsFormat.parse(gmtTime);
				m_ts = pt; //successful parsing
			}
			catch(ParseException pe)
			{
				s_log.error("Unable to parse agent time: ", pe);
			}
			
			if (s_log.isInfoEnabled())
				s_log.info("stopBlackout: successfully stopped blackout on emd url " + emdUrl + ", agent time is " + gmtTime );
		}
		catch (CommException ce)
		{
			outputs[0] = ce.getMessage();
			return false;
		}
		return true;
	}
	
	private void updateBlackoutJobStatus (Connection conn, CommandManager cmdMgr, boolean success, String msg) 
		throws SQLException	
	{
		CallableStatement stmt = null;
		int status = 0;
		// 5 on success and 4 on failure, the same values the stop branch of StartBlackout uses for
		// this procedure.
		status = (success ? 5 : 4);

		try
		{
			stmt = conn.prepareCall("BEGIN MGMT_BLACKOUT_ENGINE.process_stop_blackout(?,?,?,?,?); END;");
			stmt.setString(1, m_blackoutGuid);
			stmt.setString(2, m_emdUrl);
			stmt.setInt(3, status);
			stmt.setString(4, msg);
			// Converts the parsed Date to a JDBC Timestamp; with no parsed time, null is bound.
			stmt.setTimestamp(5, m_ts==null?null:new Timestamp(m_ts.getTime()));
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns 1 at the first missing guid or URL, with CommandHelper's message left in outputs[0].
	 */
	private int validateRuntimeParameters(HashMap parms, String outputs[])
	{
		m_blackoutGuid = CommandHelper.getStringParam(parms, BLACKOUTGUID_PARAM, outputs);
		if (m_blackoutGuid == null)
			return 1;

		m_emdUrl = CommandHelper.getStringParam(parms, EMDURL_PARAM, outputs);
		if (m_emdUrl == null)
			return 1;
		
		return 0;
	}
	
	public int[] executeCommand (String commandGUID, java.util.HashMap parms, CommandManager cmdMgr)
	{
		if (s_log.isInfoEnabled())
			s_log.info("stopBlackout: IN executeCommand");
		String msg[] = new String[1];
		int jobRetStatus=0;
		jobRetStatus = this.validateRuntimeParameters(parms,msg);
		if (jobRetStatus > 0)
		{
			try 
			{
				cmdMgr.writeOutput(msg[0]);
			} 
			catch (SQLException se) 
			{}
			
			if (s_log.isInfoEnabled())
				s_log.info("stopBlackout: Aborting, insufficient params");
			return new int[]{ 3, jobRetStatus };
		}

		if (s_log.isInfoEnabled())
			s_log.info("stopBlackout: about to stop blackout " + m_blackoutGuid);

		boolean committed = false;
		Connection conn = null;
		try
		{
			conn = cmdMgr.getConnection();
			String outputs[] = new String[1];			
			// A false result is stored as status 4 and still returns {5, 0}.
			boolean success = stopBlackout(conn, cmdMgr, m_emdUrl, m_blackoutGuid, outputs);		
			updateBlackoutJobStatus(conn, cmdMgr, success, outputs[0]);
			conn.commit();
			committed = true;
			return new int[]{ 5, 0 };
		}
		catch (AgentClockSkewException ex)
		{
			if (s_log.isInfoEnabled())
				s_log.info("stopBlackout: agent clock skew encountered for timestamp " +
					m_ts + ", will retry");
			return new int[] { 3, 1 };
		}
		catch (SQLException ex)
		{
			if (s_log.isInfoEnabled())
				s_log.info("stopBlackout:", ex);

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
				s_log.info("stopBlackout:", ex);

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
			// Every path that did not reach the commit rolls back before the connection is closed.
			if (!committed)
				JDBCUtil.forceTransactionRollback(conn);
			if (conn != null)
				JDBCUtil.close(conn);
		}		
	}
}
