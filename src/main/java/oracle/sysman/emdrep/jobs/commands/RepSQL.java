/*
 * Runs one caller-supplied SQL call in the repository as a job step, connecting as the repository
 * owner or as the job owner depending on the emUser parameter. validateRuntimeParameters fills
 * m_sql and m_emUser, which executeCommand then uses. Parameters whose keys start with sqlinparam
 * are bound at the index given by the number after the prefix. The statement runs with auto-commit
 * off and is committed once, giving {5, 0}; invalid parameters give {3, 1} or {3, 2}, and SQL
 * errors give {3, 7}, with a message written as output.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RepSQL implements CommandExecutor, LongRunningCommand  {
	private final static Category s_log = Category.getInstance("em.jobs");

	private static final String SQL_PARAM="sql";
	private static final String EMUSER_PARAM="emUser";
	private static final String SQLINPARAM_PARAM="sqlinparam";
	private static final String EMUSER_JOBOWNER = "jobOwner";
	private static final String EMUSER_REPOWNER = "repOwner";
	private String m_sql = null;
	private String m_emUser = null;
	private String[] m_bindParams = null;

	private int validateRuntimeParameters(HashMap params, String[] output) {
		m_sql = CommandHelper.getStringParam(params, SQL_PARAM, output);
		if( m_sql == null ) {
			return 1;
		}

		// A missing emUser defaults to repOwner; repOwner and jobOwner are accepted in any letter
		// case, and any other value returns 2 with a message.
		m_emUser = (String)params.get(EMUSER_PARAM);
		if (m_emUser == null) {
			m_emUser = EMUSER_REPOWNER;
		} else if (!m_emUser.equalsIgnoreCase(EMUSER_REPOWNER) &&
				   !m_emUser.equalsIgnoreCase(EMUSER_JOBOWNER)) {
			output[0] = "Invalid value "+m_emUser+" for param "+EMUSER_PARAM;
			return 2;
		}
		return 0;
    }

	/**
	 * Swallows SQLException so that reporting an error cannot replace the status array being
	 * returned.
	 */
	private void writeOutput(CommandManager cm, String msg) {
		try {
			cm.writeOutput(msg);
		} catch (SQLException e) {
		}
	}

	public int[] executeCommand(String commandName,
								HashMap parameters,
								CommandManager commandManager) {
		if (s_log.isInfoEnabled())
			s_log.info("repSQL: IN executeCommand"); 
		String[] output = new String[1];
		int invalidParamFlag = validateRuntimeParameters(parameters,output);
		if(invalidParamFlag > 0) {
			if (s_log.isInfoEnabled())
				s_log.info("remoteOp: Aborting, insufficient params");

			writeOutput(commandManager,output[0]);
			return new int[] {3, invalidParamFlag};
		} else {
			if (s_log.isInfoEnabled())
				s_log.info("repSQL: validated parameters");
		}

		Connection conn = null;
		OracleCallableStatement ocstmt = null;
		try {
			if (m_emUser.equalsIgnoreCase(EMUSER_REPOWNER))
				conn = commandManager.getConnection();
			else
				conn = commandManager.getJobOwnerConnection();

			// With auto-commit off, nothing the call does is committed until the explicit commit
			// after execute.
			conn.setAutoCommit(false);
			ocstmt = (OracleCallableStatement)conn.prepareCall(m_sql);

			// Every parameter is scanned, including sql and emUser; only keys with the sqlinparam
			// prefix are bound.
			Set entrySet = parameters.entrySet();
			Iterator it = entrySet.iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				String name = (String)entry.getKey();

				if(name.startsWith(SQLINPARAM_PARAM)) {
					// For sqlinparam3 the suffix is 3 and the value is bound at index 3; a bare
					// sqlinparam leaves an empty suffix, which parseInt rejects, giving {3, 2}.
					String num = name.substring(SQLINPARAM_PARAM.length());

					// Check for the bind index after sqlinparam.. if not then abort
					if( num == null ) {
						JDBCUtil.close(conn);
						writeOutput(commandManager,"Improperly specified sqlinparam");
						return new int[] {3, 2};
					}

					int numIndex = -1;
					try {
						numIndex = Integer.parseInt(num);
					} catch(NumberFormatException nfe) {
						JDBCUtil.close(conn,ocstmt);
						writeOutput(commandManager,"Improperly specified sqlinparam");
						return new int[] {3, 2};
					}

					Object arrValue = entry.getValue();

					// String values bind as plain strings; any other value is treated as a String
					// array and bound as the MGMT_JOB_VECTOR_PARAMS collection through
					// JDBCUtil.setArray.
					if (arrValue instanceof String)
						ocstmt.setString (numIndex, (String)arrValue);
					else
						JDBCUtil.setArray(conn,ocstmt,numIndex,"MGMT_JOB_VECTOR_PARAMS",(String[])arrValue);
				}

			}

			ocstmt.execute();
			conn.commit();
		} catch(SQLException e) {
			// Any SQL failure, from getting the connection through the commit, writes the error
			// text and returns {3, 7}.
			if(s_log.isInfoEnabled()) {
				s_log.info(e,e);
			}
			JDBCUtil.close(conn,ocstmt);
			writeOutput(commandManager,"Could not execute query: "+e.toString());
			return new int[] {3, 7};
		} finally {
			JDBCUtil.close(conn,ocstmt);
		}

		return new int[] {5, 0};
	}
}
