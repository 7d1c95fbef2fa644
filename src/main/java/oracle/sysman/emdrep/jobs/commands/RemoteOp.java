/*
 * Runs a named command remotely on a target as a job command step, either waiting for its exit
 * code or dispatching it and returning at once. The public executeCommand first calls
 * validateRuntimeParameters, which copies job parameters into the instance fields, and the
 * protected executeCommand then reads those fields, so validation must run first on each call.
 * Synchronous runs pass the inline input as a string and map the exit code through
 * getReturnStatus. Asynchronous runs build an input stream with getInputStream, which may hold a
 * repository connection that is closed after dispatch.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;

public class RemoteOp implements CommandExecutor
{
	private static final Category s_log = Category.getInstance("em.jobs");
	/**
	 * Keys looked up in the job parameter map; remoteCommand, targetName, targetType, username and
	 * password are required, and the rest are optional.
	 */
	protected static final String REMOTECOMMAND_PARAM = "remoteCommand",
									 ARGS_PARAM = "args",
									 TARGETNAME_PARAM = "targetName",
									 TARGETTYPE_PARAM = "targetType",
									 SUCESSSTATUS_PARAM = "successStatus",
									 FAILURESTATUS_PARAM = "failureStatus",
									 USERNAME_PARAM = "username",
									 PASSWORD_PARAM = "password",
									 EXECSYNCHRONOUS_PARAM = "executeSynchronous",
									 OUTPUTTYPE_PARAM = "outputType" ,
									 INPUT_PARAM = "input" ,
									 LARGE_INPUT_PARAM = "largeInputParam";

	protected String m_remoteCommand = null;
	/**
	 * Starts empty rather than null and is replaced by the args parameter during validation.
	 */
	protected String[] m_args = new String[0];
	protected String m_targetName = null;
	protected String m_targetType = null;
	/**
	 * Raw code lists taken unparsed from the parameters; they are interpreted only by
	 * StringUtil.matchNumber in getReturnStatus.
	 */
	protected String m_successCodes = null;
	protected String m_failureCodes = null;
	protected String m_username = null;
	protected String m_password = null;
	
	boolean m_executeSynchronous = false;
	/**
	 * Same default that validateRuntimeParameters passes when outputType is absent; it is sent
	 * only with asynchronous requests.
	 */
	String  m_outputType = "normal";
	String  m_input = null;          
	/**
	 * Name under which a CLOB is fetched from JobManager for the current job and execution; when
	 * it is set, the input is read through a repository connection.
	 */
	String  m_largeInputParam = null;

	private int validateArgs(HashMap parameters, String[] output)
	{
		m_args = CommandHelper.getParamAsStringArray(parameters,ARGS_PARAM);
		return 0;
	}

	/**
	 * Builds {status, exit code}: a success-code list is checked before a failure-code list, and
	 * with neither list an exit code of 0 alone yields 5. For example, no lists and exit code 2
	 * give {4, 2}, while a success list matching 2 gives {5, 2}. If matchNumber throws on a badly
	 * formed list, the status is 3 and the exit code is kept.
	 */
	private int[] getReturnStatus(int p_returnStatus)
	{
		try
		{
			int returnStatus = 0;
			if(m_successCodes != null)
			{
				returnStatus = (StringUtil.matchNumber(m_successCodes,p_returnStatus))?5:4;
				return new int[]{returnStatus, p_returnStatus};
			}
			else if(m_failureCodes != null)
			{
				returnStatus = (StringUtil.matchNumber(m_failureCodes,p_returnStatus))?4:5;
				return new int[]{returnStatus, p_returnStatus};
			}
			
			returnStatus = (p_returnStatus == 0)?5:4;
			return new int[]{returnStatus, p_returnStatus};
		}
		catch(NumberFormatException ne)
		{
			return new int[]{3, p_returnStatus};
		}
		catch(ParseException pe)
		{
			return new int[]{3, p_returnStatus};
		}
	}

	/**
	 * Returns 1 as soon as a required value is missing, leaving the later fields as they were from
	 * any earlier call; 0 means every field was assigned. Optional values are read straight from
	 * the map, so absent ones become null.
	 */
	protected int validateRuntimeParameters(CommandManager commandManager,
											HashMap parameters,
											String output[])
	{
		// Remote command to be executed
		m_remoteCommand = CommandHelper.getStringParam(parameters,REMOTECOMMAND_PARAM,output);
		if(m_remoteCommand == null)
		{
			return 1;
		}
		// the arguments are optional
		int retVal = validateArgs(parameters,output);
		if( retVal > 0 )
		{
			return retVal;
		}

		// The target name of which the remote op needs to be run
		m_targetName = CommandHelper.getStringParam(parameters,TARGETNAME_PARAM,output);
		if(m_targetName == null)
		{
			return 1;
		}

		// The target type of which the remote op needs to be run
		m_targetType = CommandHelper.getStringParam(parameters,TARGETTYPE_PARAM,output);
		if(m_targetType == null)
		{
			return 1;
		}

		//Success codes
		m_successCodes = (String) parameters.get(SUCESSSTATUS_PARAM);
		
		//Failure Codes
		m_failureCodes = (String) parameters.get(FAILURESTATUS_PARAM);
		
		//Username 
		m_username = CommandHelper.getStringParam(parameters,USERNAME_PARAM,output);
		if(m_username == null)
		{
			return 1;
		}		

		//Password
		m_password = CommandHelper.getStringParam(parameters,PASSWORD_PARAM,output);
		if(m_password == null)
		{
			return 1;
		}		

		// Syncronous or Asyncronous
		m_executeSynchronous = CommandHelper.getBooleanParam(parameters,EXECSYNCHRONOUS_PARAM,false);

		// Output Type
		m_outputType = CommandHelper.getStringParam(parameters,OUTPUTTYPE_PARAM,"normal");

		// Inline or special parameters.
		m_input = (String) parameters.get(INPUT_PARAM);
		
		m_largeInputParam = (String) parameters.get(LARGE_INPUT_PARAM);
		
		return 0;
	}

	/**
	 * Returns an inputStream by which the input to the remote command is obtained
	 * or null if no input is present.
	 * The connection used to obtain the stream is assigned to the second parameter.
	 * The connection must be checked back in once the stream is closed.
	 */
	private InputStream getInputStream(CommandManager commandManager,
									   Connection[] connHolder) throws IOException, SQLException
	{
		// Check to see if the large input parameter was set.

		if( (m_input == null) && (m_largeInputParam == null) )
		{
			return null;
		}
		else if( (m_largeInputParam == null) && (m_input != null) )
		{
			// Inline input alone is encoded as UTF-8 bytes; no connection is taken, so connHolder
			// stays empty.
			return new ByteArrayInputStream(m_input.getBytes("UTF8"));
		}
		else if( m_largeInputParam != null )
		{
			// The connection is handed back through connHolder so that executeCommand can close it
			// after dispatch or on failure; it is set even when the CLOB turns out to be null.
			Connection conn =  commandManager.getConnection();
			connHolder[0] = conn; 
			String jobId = commandManager.getJobId();
			String execId = commandManager.getExecutionId();
			
			CLOB clob = JobManager.instance().getLargeParameter(
											conn,
											jobId,
			                                execId,
			                                m_largeInputParam);

			// If m_input is set and input clob is null only m_input is the input.
			if( (m_input!=null) && (clob == null) )
			{
				return new ByteArrayInputStream(m_input.getBytes("UTF8"));
			}
			else
			{
				return new LargeInputStream(m_input, clob);
			}
		}	
	 
		return null;
	}

	/**
	 * Executes the command according to the parameter
	 */
	protected int[] executeCommand(CommandManager commandManager,
								   HashMap parameters)
		throws IOException, RemoteOperationException, CommException, SQLException
	{
		// Single-slot out-parameter that executeRemoteCommand fills with the command's text
		// output.
		String[] resultText = new String[1];
		if(s_log.isInfoEnabled())
		{
			s_log.info("remoteOp: executing command "+m_remoteCommand+" on "+m_targetName+":"+m_targetType+" with args ");
			for(int i=0; i<m_args.length; i++)
			{
				s_log.info(m_args[i]);
			}
		}		   
		Connection conn = null;
		InputStream is = null;
		try
		{
			// Replace special parameters in the input
			if( m_input != null )
			{
				// Substitution happens before either branch, so both the synchronous string and
				// the asynchronous stream see the replaced text.
				m_input = CommandHelper.replaceSpecialParams(commandManager,m_input,m_targetName,m_targetType);
			}
			if(m_executeSynchronous)
			{
				int remoteOpStatus = commandManager.executeRemoteCommand( m_remoteCommand,
																		  m_args,
																		  m_targetName,
																		  m_targetType,
																		  m_username,
																		  m_password,
																		  m_input,resultText);
				CommandHelper.writeOutput(commandManager,resultText[0]);
				if(s_log.isInfoEnabled())
					s_log.info("RemoteOp: command executed with code "+remoteOpStatus);
				CommandHelper.setTargetOutParameters(commandManager,parameters);
				// The exit code is mapped to a status only in synchronous mode.
				return getReturnStatus(remoteOpStatus);
			}
			else // Asyncchronous
			{
				Connection[] connBuffer = new Connection[1];
				is = getInputStream(commandManager,connBuffer);
				// Non-null only when a large input parameter was read; it is kept in conn so that
				// the finally block closes it if dispatch throws.
				conn = connBuffer[0];
				
				commandManager.requestRemoteCommand( m_remoteCommand,
													 m_args,
													 is,
													 m_targetName,
													 m_targetType,
													 m_username,
													 m_password,
													 m_outputType);
				
				is = null;
				
				// The stream reference was cleared just above, so the finally block leaves the
				// stream passed to requestRemoteCommand open; only the connection is released
				// here.
				JDBCUtil.close(conn);
				conn = null;
				
				CommandHelper.setTargetOutParameters(commandManager,parameters);
				if(s_log.isInfoEnabled())
					s_log.info("RemoteOp: asynchronous remote op dispatched");
				// still running; completion is reported asynchronously
				return new int[]{-1, -1};
			}
		}
		finally
		{
			// Values are still set here only when an exception escaped before the asynchronous
			// cleanup; in the synchronous path both stay null.
			if( conn != null )
			{
				JDBCUtil.close(conn);
			}
			try
			{
				if( is != null )
				{
					is.close();
				}
			}
			catch(IOException e)
			{
				//Ignore the exception 
			}
		}
	}

	public int[] executeCommand(String commandName,
								HashMap parameters,
								CommandManager commandManager)
	{
		s_log.info("remoteOp: IN executeCommand");

		String[] resultText = new String[1];

		int invalidParamFlag = validateRuntimeParameters(commandManager,parameters,resultText);
		if(invalidParamFlag > 0)
		{
			CommandHelper.writeOutput(commandManager,resultText[0]);
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp: Aborting, insufficient params");
			// Validation failures return {3, code}, where code is the value from
			// validateRuntimeParameters, which is 1 for every shown check.
			return new int[]{3, invalidParamFlag};
		}
		else
		{
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp: validated parameters");
		}
		try
		{
			return executeCommand(commandManager,parameters);
		}
		catch(IOException ioex)
		{
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp:",ioex);
			// IO, remote-operation and communication failures are turned into status arrays by the
			// CommandManager handlers; only SQL errors are mapped here, to {3, 7}, with the
			// message written as output.
			return commandManager.handleIOException(ioex);
		}
		catch(SQLException sqlex)
		{
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp:",sqlex);
			CommandHelper.writeOutput(commandManager,sqlex.getMessage());
			return new int[]{3, 7};
		}
		catch(RemoteOperationException roex)
		{
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp:",roex);
			return commandManager.handleRemoteOperationException(roex);
		}
		catch(CommException cex)
		{
			if(s_log.isInfoEnabled())
				s_log.info("remoteOp:",cex);
			return commandManager.handleCommException(cex);
		}
	}
}
