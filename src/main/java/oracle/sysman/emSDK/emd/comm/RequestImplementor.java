package oracle.sysman.emSDK.emd.comm;

import java.io.InputStream;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;

/**
 * What does the work of the requests a RequestDispatcher takes in: an agent, or a client that
 * passes them on to one.
 */
public interface RequestImplementor
{
  public String[] getTargetTypes();

  public TargetInstance[] getTargetInstances(String targetType);

  public TargetMetadata getTargetMetadata(String targetType, String targetName)
    throws NoSuchTargetException;

  public Vector getCompositeMembers(String targetType, String targetName, String metricName);

  public MetricResult getMetric(MetricQuery mq, boolean forceFetch)
    throws NoSuchTargetException, NoSuchMetricException, MetricGetException;

  /** One slot a query: the MetricResult, or the exception for that query. */
  public Vector getMetrics(Vector mqv, boolean forceFetch);

  public void refreshSubsystems() throws RefreshException;

  public RemoteOperationResult runRemoteCommand(String username, String password, String command,
    String[] arguments, String targetName) throws RemoteOperationException;

  public RemoteOperationResp runRemoteCommand(String username, String password, String command,
    String[] arguments, InputStream inputData, boolean pipeInput, int notifID,
    boolean oracleHomeAuth) throws RemoteOperationException;

  public void getFileFromRemoteEMD(String destUsername, String destPassword, String destFilePath,
    String sourceUrl, String sourceUsername, String sourcePassword, String sourceFilePath,
    int notifID) throws RemoteOperationException;

  public void pipedRemoteOps(String destUrl, RemoteOperationReq srcReq, RemoteOperationReq destReq,
    int notifID) throws RemoteOperationException;

  public void uploadData() throws OperationException;

  public void saveTarget(TargetInstance target, boolean forceRefresh) throws OperationException;

  public TargetInstance getTarget(String targetType, String targetName)
    throws NoSuchTargetException;
}
