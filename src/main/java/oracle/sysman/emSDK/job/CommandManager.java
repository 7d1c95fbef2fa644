package oracle.sysman.emSDK.job;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;

/**
 * What a command sees of the job engine while its step runs: repository connections, the step's
 * output, remote operations on the agents, job parameters and suspension.
 */
public interface CommandManager
{
	public Connection getConnection() throws SQLException;

	public Connection getJobOwnerConnection() throws SQLException;

	public ServletContext getServletContext();

	public int executeRemoteCommand(String cmd, String cmdArgs[], String targetType,
		String targetName, String execAsUser, String execAsPassword, String stdIn,
		String stdOut[]) throws RemoteOperationException, CommException;

	public void requestRemoteCommand(String cmd, String cmdArgs[], InputStream stdIn,
		String targetType, String targetName, String execAsUser, String execAsPassword,
		String outputType) throws RemoteOperationException, CommException, IOException;

	public void requestEMDFileTransfer(String fromTargetType, String fromTargetName,
		String toTargetType, String toTargetName, String fileToXfer, String transferProg,
		String[] transferProgArgs, String transferProgStdInData, String execAsUser,
		String execAsPassword, String fileDest, String fromTransferProg,
		String[] fromTransferProgArgs, String execAsUser2, String execAsPassword2)
		throws RemoteOperationException, CommException, IOException;

	public InputStream getFile(String targetType, String targetName, String file,
		String user, String password) throws RemoteOperationException, CommException, IOException;

	public int putFile(String targetType, String targetName, String localFile, String destFile,
		String user, String password) throws RemoteOperationException, CommException, IOException;

	public int putFile(String targetType, String targetName, InputStream inputStream,
		long inputStreamLength, String destFile, String user, String password)
		throws RemoteOperationException, CommException, IOException;

	public void writeOutput(String text) throws SQLException;

	public void writeOutput(Connection con, String text) throws SQLException;

	public Writer getOutputWriter(Connection con) throws IOException, SQLException;

	public Writer getErrorWriter(Connection con) throws IOException, SQLException;

	public int getOutputBufferSize();

	public void addJobParams(Parameter[] parameters) throws SQLException;

	public void addJobParams(Connection con, Parameter[] parameters) throws SQLException;

	public void suspendJob(boolean waitForAsyncOp, int timeout)
		throws RemoteOperationException, SQLException;

	public void suspendJob(boolean waitForAsyncOp) throws RemoteOperationException, SQLException;

	public void suspendJob(String jobName, String[] paramNames, String[] paramValues, int timeout)
		throws RemoteOperationException, SQLException;

	public String getExecutionId();

	public String getJobId();

	public int[] handleRemoteOperationException(RemoteOperationException e);

	public int[] handleCommException(CommException e);

	public int[] handleIOException(IOException e);

	public Target[] getStepTargets();
}
