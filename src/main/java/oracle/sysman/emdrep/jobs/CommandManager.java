package oracle.sysman.emdrep.jobs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationReq;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Per-step command context; holds whether an async remote op was requested, the agent URL it went
 * to, and the targets recorded for the step.
 */
public class CommandManager implements oracle.sysman.emSDK.job.CommandManager
{
	/**
	 * Also set by the error handlers and by suspendJob with waitForAsyncOp, and cleared on
	 * retryable errors, so it can flip back to false.
	 */
	private boolean  			m_asyncOpRequested 		= false;				//Set to true once an asynchronous operation has been requested.
	/**
	 * Overwritten by every locateEMD call, so after a file transfer it holds the destination
	 * agent's URL.
	 */
	private String			 	m_asyncEmdUrl      		= null ;
	private int					m_stepId 				= -1;
	private String 				m_jobId					= null;
	private String 				m_executionId			= null;
	/**
	 * Decides how handleCommException reacts: true means retry, false means fail the step.
	 */
	boolean						m_agentBound			= false;
	
	ConnectionService			m_connSrc;
	ServletContext				m_ctxt;
	
	private static final int OUTPUT_BUFFER_SIZE			= 16 * 1024;
	
	
	//Cache the targets associated with this step.
	Vector						m_stepTargets			= new Vector();
	
	private String 				m_jobOwner				= null;
	
	/**
	 * The three messages below are matched as substrings of agent errors in
	 * handleRemoteOperationErrors; changing their text changes which errors get retried.
	 */
	private static final String AGENT_DISCONN_ERR 		= "Can't run an asynchronous remoteOp while not in contact with repository"; 

	private static final String DUPLICATE_STEP_ERR 		= "Asynchronous remoteOp has duplicate step id";

	//The agent can return a premature EOF notification
	private static final String PREMATURE_EOF_ERR 		= "Premature EOF encountered";
	

	CommandManager(ServletContext ctxt, ConnectionService connSrc, String jobId, 
		String executionId, int stepId, boolean agentBound) 
	{	
		m_ctxt			= ctxt;
		m_connSrc		= connSrc;
		
		this.m_jobId 		= jobId;
		this.m_executionId 	= executionId;
		this.m_stepId		= stepId;
		this.m_agentBound	= agentBound;
	}

	/**
	 * Looked up once and cached; a failed lookup leaves the cache null, so the next call tries
	 * again.
	 */
	private String getJobOwner() throws SQLException
	{
		if(m_jobOwner == null)
		{
			Connection conn = null;
			try
			{
				conn = m_connSrc.getPrivateConnectionWait();
				m_jobOwner = JobEngine.instance().getJobOwner(conn, m_executionId);
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		}
		return m_jobOwner;
	}

	public Connection getConnection() throws SQLException 
	{
		return m_connSrc.getPrivateConnectionWait();
	}

	public Connection getJobOwnerConnection() throws SQLException 
	{
		String jobOwner = getJobOwner();
		return m_connSrc.getPrivateConnectionWait(jobOwner);
	}

	public ServletContext getServletContext()
	{
		return m_ctxt;
	}

	private EMDClient locateEMD(String targetType, String targetName )
		throws RemoteOperationException
	{
		// Side effect: records the URL for getAsyncEmdUrl before the client is created.
		m_asyncEmdUrl = getEMDUrl(targetType, targetName);
		return  EMDClient.createRemoteEMDClient(m_asyncEmdUrl);	
	}

	/**
	 * Resolves the agent URL for a target and, in the same transaction, records the resolved
	 * target name and type as step targets; rolls back unless the whole sequence reached the
	 * commit.
	 */
	private String getEMDUrl(String targetType, String targetName)
		throws RemoteOperationException
	{
		String emdURL;
		Connection con = null;
		CallableStatement tmpStmt = null;
		boolean done = false;
		try 
		{
			con = getConnection();
			tmpStmt = con.prepareCall("BEGIN ?:=MGMT_JOB_ENGINE.get_emd_url(?,?,?,?);END;");
			tmpStmt.registerOutParameter ( 1, Types.VARCHAR ) ;
			tmpStmt.setString(2, targetType );
			tmpStmt.setString(3, targetName );
			tmpStmt.registerOutParameter ( 4, Types.VARCHAR ) ;
			tmpStmt.registerOutParameter ( 5, Types.VARCHAR ) ;
			tmpStmt.execute();
			emdURL = tmpStmt.getString(1);
			// Out parameters 4 and 5 carry the resolved name and type, which can differ from the
			// arguments and are the ones cached.
			String targetNameReal = tmpStmt.getString(4);
			String	targetTypeReal = tmpStmt.getString(5);
			
			
			if(Dispatcher.s_log.isInfoEnabled())
				Dispatcher.s_log.info("getEMDURL(): emd url is " + emdURL );

			Target stepTarget = new Target(targetNameReal, targetTypeReal);
			
			// Each call appends to m_stepTargets, so repeated remote ops on one step add the
			// target again.
			setStepTargets(con, new Target[] { stepTarget});

			con.commit();
			done = true;
			return emdURL;
		}
		catch(SQLException e)
		{
			// SQL failures are reported as remote-operation failures so callers deal with one
			// exception type.
			throw new RemoteOperationException(e.getMessage());
		}
		finally
		{
	        if (! done)
	        {
				JDBCUtil.forceTransactionRollback(con);
	        }
			JDBCUtil.close(con,tmpStmt);
		}
	}

	//Executes a synchronous remote op.
	public  int executeRemoteCommand(String cmd, 
		String cmdArgs[], 
		String targetType,
		String targetName,
		String execAsUser,
		String execAsPassword,
		String stdIn,
		String stdOut[]) 
		throws RemoteOperationException, CommException
	{
		RemoteOperationInputStream roInput = null;
		try
		{
			EMDClient logClient;
			logClient = locateEMD(targetType, targetName);

			ByteArrayInputStream logInputStream = null;
			// A null stdIn sends no input stream at all rather than an empty one.
			if(stdIn != null)
				logInputStream =	new ByteArrayInputStream(stdIn.getBytes("UTF8"));
			roInput = logClient.remoteOperation(execAsUser, 
											execAsPassword, 
										   cmd, cmdArgs, 
										   logInputStream);
			//read the output and buffer it, failing if it grows beyond the maximum length
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(roInput, "UTF8"));
			StringBuffer stdOutBuff = new StringBuffer();
			String line = null;
			while ((line = buffReader.readLine()) != null) 
			{
				stdOutBuff.append(line);
				stdOutBuff.append("\n");
				// Limit is checked after appending, so the buffer can exceed 50 * 1024 = 51200
				// chars by one line before failing; any excess aborts the whole call and stdOut[0]
				// is left unset.
				if(stdOutBuff.length() >  (50 * 1024)) //50K characters
				{
					throw new RemoteOperationException("***Output too large, use asynchronous remote op instead***");
				}
			}

			// Callers must pass an array of length at least 1; the output is returned through
			// element 0.
			stdOut[0] = stdOutBuff.toString();
			return(roInput.getExitVal());
		}
		catch (IOException ioE)
		{
			throw new RemoteOperationException(ioE.getMessage());
		}
		finally
		{
			if(roInput != null)
			{
				try
				{
					roInput.close();
				}
				catch(Exception e){}
			}
		}
	}
	
	//Request a remote command.  This command should not block till completion.
	public void requestRemoteCommand(String cmd, 
		String cmdArgs[], 
		InputStream stdIn,
		String targetType,
		String targetName,
		String execAsUser,
		String execAsPassword,
		String outputType)
		throws RemoteOperationException, CommException, IOException 
	{
		// Only one async op per command; the flag is set only after the agent accepted the
		// request.
		if(m_asyncOpRequested)
		{
			throw new RemoteOperationException("Cannot request more then one async operation per command"); 
		}
		
		// Any value other than "command" means output is collected; a null outputType throws here.
		boolean nonOutput = (outputType.equals("command")) ? true : false;
		
		EMDClient logClient;
		logClient = locateEMD(targetType, targetName);
		
		RemoteOperationInputStream output = null;
		try
		{
			output = 
				logClient.remoteOperation(
								execAsUser, 
								execAsPassword, 
								cmd, 
								cmdArgs, 
								stdIn,
								false, m_stepId,nonOutput);
			//read from the emd, the emd should send an EOF and close the stream immediately.
			output.read();
			try
			{
				output.close();
				// Nulling the stream keeps the finally block from closing it a second time.
				output = null;
			}
			catch(IOException e)
			{
			}		
			
			m_asyncOpRequested = true;
		}
		finally
		{
			if(output != null)
			{
				try
				{
					output.close();
				}
				catch(IOException e){}
			}
		}
	}

	//Request a remote transfer between two EMD's.  Typically used when you want to
	//transfer a file between two hosts. One needs to be the source and the other the destination.
	public void requestEMDFileTransfer(String fromTargetType, 
		String fromTargetName, 
		String toTargetType, 
		String toTargetName,
		String fileToXfer,
		String transferProg,
		String[] transferProgArgs,
		String transferProgStdInData,
		String execAsUser,
		String execAsPassword,
		String fileDest,
		String fromTransferProg,
		String[] fromTransferProgArgs,
		String execAsUser2,
		String execAsPassword2
		)
		throws RemoteOperationException, CommException, IOException
	{
		if(m_asyncOpRequested)
		{
			throw new RemoteOperationException("Cannot request more then one async operation per command"); 
		}
		
		// The source URL is resolved first; the destination resolved next is the agent that drives
		// the transfer and whose URL is remembered.
		String fromTargetLoc = getEMDUrl(fromTargetType, fromTargetName );		
		EMDClient logClient = locateEMD(toTargetType, toTargetName);	
		// File copy wins when both file names are given; otherwise both programs are needed for a
		// pipe, and any other mix is rejected.
		if(fileToXfer != null && fileDest != null)
		{
			// The second credential pair is for the destination side, the first for the source
			// side.
			logClient.fileFromRemoteEMD(execAsUser2, execAsPassword2, 
								fileDest,
								fromTargetLoc, execAsUser, execAsPassword, 
								fileToXfer,
								m_stepId);		
		}
		else if(transferProg != null && fromTransferProg != null)
		{
			logClient.pipedRemoteOps(fromTargetLoc, 
							new RemoteOperationReq(execAsUser, execAsPassword, transferProg,
										transferProgArgs, transferProgStdInData),
							new RemoteOperationReq(execAsUser2, execAsPassword2, fromTransferProg,
										fromTransferProgArgs, null), m_stepId);
		}
		else
			throw new RemoteOperationException("Currently cannot mix and match pipe and file xfer functions");

		m_asyncOpRequested = true;
	}	

	
	//Retrieves a file from a target.
	public InputStream getFile(String targetType, String targetName,
		String file,
		String user, String password) 
		throws RemoteOperationException, CommException, IOException
	{
		EMDClient logClient;
		logClient = locateEMD(targetType, targetName);
		return logClient.remoteGet(user, password, file);
	}

	//Puts a file to a target.
	public int putFile(String targetType, String targetName,
		String localFile,
		String destFile,
		String user, String password) 
		throws RemoteOperationException, CommException, IOException
	{
		EMDClient logClient;
		RemoteOperationInputStream inputStream;
		logClient = locateEMD(targetType, targetName);
		inputStream = logClient.remotePut(user, password, localFile, destFile);

		try
		{
	    	int first = 0;
	    	int maxCount = 0;
	    	int count = 0;
	    	byte[] buf = new byte[1024];
	    	
			// The response is drained to the end so that the exit value is available.
			while (inputStream.read(buf) >= 0)
			    continue;

			return inputStream.getExitVal();
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch(Exception e)
			{	
			}
			
		}
	}
	    
	//Puts a stream of data into a file on a target
	public int putFile(String targetType, String targetName,
		InputStream inputStream, long inputStreamLength, 
		String destFile,
		String user, String password) 
		throws RemoteOperationException, CommException, IOException
	{
		EMDClient logClient;
		RemoteOperationInputStream roInputStream;
		logClient = locateEMD(targetType, targetName);
		roInputStream = logClient.remotePut(user, password, inputStream, inputStreamLength, destFile);

		try
		{
	    	
			int first = 0;
	    	int maxCount = 0;
	    	int count = 0;
	    	byte[] buf = new byte[1024];
	    	
			// Same drain-before-exit-value rule as the other putFile.
			while (roInputStream.read(buf) >= 0)
			    continue;

			return roInputStream.getExitVal();
		}
		finally
		{
			try
			{
				roInputStream.close();
			}
			catch(Exception e)
			{	
			}
		}
	}
		
	    


	//Writes text to the output of this step in its own transaction.
	public void writeOutput(String text) 
		throws SQLException
	{
		// Uses its own connection and commit, so the output is kept even if the caller's
		// transaction later rolls back.
		Connection con = null;
		try
		{
			con = getConnection();
			con.setAutoCommit(false);
			writeOutput(con, text);
			con.commit();
		}
		finally 
		{	
			JDBCUtil.close(con);
		}
	}

	/**
	 * Does not commit; the caller owns the transaction.
	 */
	public void writeOutput(Connection con, String text) 
		throws SQLException
	{
		JobEngine.instance().writeOutput(con, m_stepId, text);
	}

	// Returns the Writer object to write the output from this step.
	public Writer getOutputWriter(Connection con) 
		throws IOException, SQLException
	{
		return JobEngine.instance().getOutputWriter(con, m_stepId);
	}

	// Returns the Writer object to write the error output from this step.
	public Writer getErrorWriter(Connection con) 
		throws IOException, SQLException
	{
		return JobEngine.instance().getErrorWriter(con, m_stepId);
	}

	//Retrieves whether the user has requested an asynchronous operation to occur within this step.
	boolean wasAsyncOpRequested()
	{
		return m_asyncOpRequested;
	}
	
	//Retrieves the size of the output buffer
	public int getOutputBufferSize()
	{
		return JobEngine.instance().getOutputBufferSize();
	}

	//Adds Job Parameters for the cureent job step. This operation is only valid for the duration of the job being 
	//run
	public void addJobParams(Parameter[] parameters) 
		throws SQLException
	{
		Connection con = null;
		try
		{
			con = getConnection();
			con.setAutoCommit(false);
			// Parameters are stored against the job and execution ids, not the step id.
			JobEngine.instance().updateJobParameters(con, m_jobId, m_executionId, parameters);
			con.commit();
	
		}
		finally 
		{	
			JDBCUtil.close(con);
		}
	}
	
	public void addJobParams(Connection con, Parameter[] parameters) 
		throws SQLException
	{
			JobEngine.instance().updateJobParameters(con, m_jobId, m_executionId, parameters);	
	}
	
	//Suspend a step till the asynchronous remote operation has been complete or the timeout expires.
	@SuppressWarnings("deprecation")
	public void  suspendJob(boolean waitForAsyncOp, int timeout) 
		throws RemoteOperationException, SQLException
	{
		// Waiting for an async op that this command already requested is rejected.
		if(waitForAsyncOp && m_asyncOpRequested)
		{
			throw new RemoteOperationException("Cannot suspend a step when an async operation has been requested"); 
		}
		Connection con = null;
		try
		{
			con = getConnection();
			con.setAutoCommit(false);
			JobEngine.instance().suspendJob(con, m_stepId, timeout, waitForAsyncOp);
			con.commit();
	
		}
		finally 
		{	
			JDBCUtil.close(con);
		}
		// Set only after the suspend committed, so a failed suspend leaves the flag unchanged.
		if(waitForAsyncOp)
			m_asyncOpRequested = true;
	}	

	//Suspend a step till the asynchronous remote operation has been complete.
	@SuppressWarnings("deprecation")
	public void  suspendJob(boolean waitForAsyncOp) 
		throws RemoteOperationException, SQLException
	{
		// A timeout of 0 is passed straight to the engine.
		suspendJob(waitForAsyncOp, 0);
	}	
	
	//Suspend the job execution with the given parameters and timeout.
	public void  suspendJob(String jobName,
		String[] paramNames, 
		String[] paramValues,
		int timeout) 
		throws RemoteOperationException, SQLException
	{
		Connection con = null;
		// Null arrays count as empty so only a length mismatch is an error.
		if(paramNames == null)
			paramNames = new String[0];

		if(paramValues==null)
			paramValues = new String [0];
		
		if(paramNames.length != paramValues.length)
			throw new RemoteOperationException("The param names and param values must be equal in size");
		
		try
		{
			con = getConnection();
			con.setAutoCommit(false);
			JobEngine.instance().suspendJob(con, m_executionId, jobName, paramNames, paramValues, timeout);
			con.commit();
	
		}
		finally 
		{	
			JDBCUtil.close(con);
		}
	}	
		
	//This is the internal step Id that clients can use to carry out adhoc operations in the 
	//context of this job.
	public int getStepId()
	{
		return m_stepId;
	}

	//This is the Id associated with the currently running instance of the job.
	public String getExecutionId()
	{
		return m_executionId;
	}

	//This is the Id for the job that is currently running this step.  
	public String getJobId()
	{
		return m_jobId;
	}

	//Get the Url where the asyncronous remote op is running
	String getAsyncEmdUrl() 
	{
		// Null unless an async op is marked requested, even when a URL was resolved.
		return (m_asyncOpRequested ? m_asyncEmdUrl : null);
	}

	public void setAsyncOpRequested(boolean asyncOpRequested	)
	{
		m_asyncOpRequested = asyncOpRequested;
	}
	//Maps a remote operation error message to a pair of status values for the caller:
	//{1,0} to retry, {5,0} when the agent already has the request, {3,4} for any other error,
	//in which case the message is written to the step output.
	public int[] handleRemoteOperationErrors(String errMsg)
	{
		// Order matters: the first matching substring decides; anything unmatched becomes a step
		// error.
		if(errMsg.indexOf(AGENT_DISCONN_ERR) >= 0)
		{
			if(Dispatcher.s_log.isInfoEnabled())
			{
				Dispatcher.s_log.info("Agent has not yet successfully sent a startup notification; retrying");
			}
			m_asyncOpRequested = false;
			return new int[] {1,0};
		}
		else if(errMsg.indexOf(DUPLICATE_STEP_ERR) >= 0)
		{
			if(Dispatcher.s_log.isInfoEnabled())
			{
				Dispatcher.s_log.info("Agent has already received this request.");
			}
			// The agent already holds the request, so the step is treated as having its async op
			// in flight.
			m_asyncOpRequested = true;
			return new int[] {5, 0};
		}
		else if(errMsg.indexOf(PREMATURE_EOF_ERR) >= 0)
		{
			if(Dispatcher.s_log.isInfoEnabled())
			{
				Dispatcher.s_log.info("Received Premature EOF from agent, will retry");
			}
			m_asyncOpRequested = false;
			return new int[] {1,0};
		}
		//Otherwise assume a bad remote op was requested and return error out.
		else
		{
			m_asyncOpRequested = false;
			try
			{
				// Writing the message is best effort; a database failure here is ignored so the
				// status is still returned.
				writeOutput(errMsg);
			}
			catch(SQLException e){}
			return new int[] {3,4};

		}
	}

	public int[] handleRemoteOperationException(RemoteOperationException e)
	{
		// Uses getErrMsg rather than getMessage, so the text matched may differ from the exception
		// message.
		return handleRemoteOperationErrors(e.getErrMsg());
	}

	public int[] handleCommException(CommException e)
	{
		// For agent-bound steps, a communication failure is retried with {1,0} and the async flag
		// is cleared; otherwise it gives {3,5} with the message in the step output.
		if(m_agentBound)
		{
			m_asyncOpRequested = false;
			return new int[]{1,0};
		}
		else
		{
			try
			{
				writeOutput(e.getMessage());
			}
			catch(SQLException e1){}

			return new int[] {3,5};
		}
	}

	public int[] handleIOException(IOException e)
	{
		// An IOException without a message is reported by its description instead.
		String msg = e.getMessage();
		return handleRemoteOperationErrors(msg != null ? msg : e.toString());
	}

	public void setStepTargets(Connection con, Target[] targets)
		throws SQLException
	{
        // The database is updated first; the cache is only extended if that succeeds.
        JobEngine.instance().setStepTargets(con, m_stepId, targets);
        //Cache these targets
        for(int i =0; i < targets.length; i++)
        {
			m_stepTargets.addElement(targets[i]);
        }
	}

	public void setStepTargets(Target[] targets)
		throws SQLException
	{
		Connection con = null;
		try
		{
			con = getConnection();
			setStepTargets(con, targets);
	    	// The commit happens here, so targets added through the connection overload are
	    	// committed only by their caller.
	    	con.commit();
		}
		finally
		{
			JDBCUtil.close(con);
		}
        
	}
	
	public Target[] getStepTargets()
	{
		// Returns a copy, so changes to the array do not touch the cache.
		Target targets[] = new Target[m_stepTargets.size()];
		m_stepTargets.copyInto(targets);
		return targets;
	}
}
