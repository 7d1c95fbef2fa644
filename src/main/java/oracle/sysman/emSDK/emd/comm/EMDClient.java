package oracle.sysman.emSDK.emd.comm;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.BlackoutException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Talks to the management agent at a URL: each call posts an EMDRequest document and reads the
 * EMDResponse, turning its documents into the dtd objects and its errors into the exceptions of
 * this package.
 */
public class EMDClient
{
  private static final Category s_log = Category.getInstance("emSDK.emd.comm");

  private static int s_timeout = 180000;
  private static String s_localUrl;
  private static HandshakeHost s_handshakeHost;

  private String m_url;
  private String m_certificate;
  private String m_completionTime;

  protected EMDClient(String url)
  {
    m_url = url;
  }

  public static EMDClient createRemoteEMDClient(String url)
  {
    return new EMDClient(url);
  }

  /** The agent of this console's host, as the configuration named it (setEmdConnParams). */
  public static EMDClient createLocalEMDClient(ServletContext ctx)
  {
    return new EMDClient(s_localUrl);
  }

  public static EMDClient getLocalInstance()
  {
    return new EMDClient(s_localUrl);
  }

  /** Names the agent of this console's host (its EMD_URL). */
  public static void setEmdConnParams(String url, String walletLoc, String version)
  {
    s_localUrl = url;
  }

  public static void setHandshakeHost(HandshakeHost host)
  {
    s_handshakeHost = host;
  }

  /** Milliseconds to wait for the agent to connect and answer. */
  public static void setConnectionTimeout(int millis)
  {
    s_timeout = millis;
  }

  public void setCertificate(String certLoc)
  {
    m_certificate = certLoc;
  }

  public String getEMDUrl()
  {
    return m_url;
  }

  /** When the agent finished the last request, as it reported it. */
  public String getRequestCompletionTime()
  {
    return m_completionTime;
  }

  // ------------------------------------------------------------------ sending

  /** Posts the request; the answer's body goes to out when given, else it is read as a Response. */
  Response send(Request req, OutputStream out) throws CommException
  {
    if (m_url == null)
      throw new CommException("No agent URL is configured (EMD_URL)");
    try
    {
      HttpURLConnection c = (HttpURLConnection)new URL(m_url).openConnection();
      c.setConnectTimeout(s_timeout);
      c.setReadTimeout(s_timeout);
      c.setDoOutput(true);
      c.setRequestMethod("POST");
      c.setRequestProperty("Content-Type", "text/xml");
      if (s_handshakeHost != null)
        c.setRequestProperty("EM-Client-Version", s_handshakeHost.getClientVersion());
      XmlPrintWriter pw = new XmlPrintWriter(c.getOutputStream());
      pw.printXml(req);
      pw.close();
      if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new CommException("Agent at " + m_url + " answered " + c.getResponseCode() + " " + c.getResponseMessage());
      m_completionTime = c.getHeaderField("EM-Completion-Time");
      if (s_handshakeHost != null && c.getHeaderField("EM-Agent-Version") != null)
        s_handshakeHost.setServerVersion(m_url, c.getHeaderField("EM-Agent-Version"));
      InputStream in = c.getInputStream();
      if (out != null)
      {
        Response r = new Response();
        r.getParams().setProperty("EXIT_VALUE", String.valueOf(c.getHeaderField("EM-Exit-Value")));
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) >= 0;)
          out.write(buf, 0, n);
        in.close();
        return r;
      }
      return read(in);
    }
    catch (CommException ce)
    {
      throw ce;
    }
    catch (Exception e)
    {
      s_log.warn("request " + req.getType() + " to " + m_url + " failed", e);
      throw new CommException("Could not talk to agent at " + m_url + ": " + e, e);
    }
  }

  static Response read(InputStream in) throws Exception
  {
    XMLReader parser = ReaderFactory.instance().getReader();
    RequestHandler h = new ResponseHandler();
    parser.setContentHandler(h);
    parser.parse(new InputSource(in));
    ReaderFactory.instance().returnReader(parser);
    in.close();
    return h.getResponse();
  }

  /** Sends the request and throws the agent's error as the exception it names. */
  private Response call(Request req) throws CommException, OperationException
  {
    try
    {
      return callTgt(req);
    }
    catch (NoSuchTargetException e)
    {
      throw new OperationException(e.getErrMsg(), e.getErrCode());
    }
  }

  /** As call, with the agent's NoSuchTargetException thrown as itself. */
  private Response callTgt(Request req) throws CommException, OperationException, NoSuchTargetException
  {
    Response r = send(req, null);
    if (!r.isOk())
    {
      Exception e = toException(r.getErrorKind(), r.getErrCode(), r.getMessage());
      if (e instanceof NoSuchTargetException)
        throw (NoSuchTargetException)e;
      throw (OperationException)e;
    }
    return r;
  }

  static Exception toException(String kind, int code, String msg)
  {
    if ("NoSuchTargetException".equals(kind))
      return new NoSuchTargetException(msg, code);
    if ("NoSuchMetricException".equals(kind))
      return new NoSuchMetricException(msg, code);
    if ("MetricGetException".equals(kind))
      return new MetricGetException(msg, code);
    if ("RefreshException".equals(kind))
      return new RefreshException(msg, code);
    if ("RemoteOperationException".equals(kind))
      return new RemoteOperationException(msg, String.valueOf(code));
    return new OperationException(msg, code);
  }

  private static Request req(String type, String targetType, String targetName)
  {
    return new Request(type).set("TARGET_TYPE", targetType).set("TARGET_NAME", targetName);
  }

  private static Object first(Response r)
  {
    return r.getObjects().isEmpty() ? null : r.getObjects().elementAt(0);
  }

  private static TargetInstance[] targets(Response r)
  {
    return (TargetInstance[])r.getObjects().toArray(new TargetInstance[0]);
  }

  // ------------------------------------------------------------------ agent

  public boolean ping() throws CommException
  {
    return send(new Request("Ping"), null).isOk();
  }

  public String getAgentVersion() throws CommException
  {
    return (String)callComm(new Request("GetAgentVersion")).getValues().elementAt(0);
  }

  public Properties getUploadManagerStatus() throws CommException
  {
    Properties p = new Properties();
    p.putAll(callComm(new Request("GetUploadManagerStatus")).getParams());
    return p;
  }

  public void uploadData() throws CommException, OperationException
  {
    call(new Request("UploadData"));
  }

  public void refreshSubsystems() throws CommException, RefreshException
  {
    try
    {
      call(new Request("RefreshSubsystems"));
    }
    catch (OperationException e)
    {
      throw new RefreshException(e.getErrMsg(), e.getErrCode());
    }
  }

  // ------------------------------------------------------------------ targets

  public String[] getTargetTypes() throws CommException
  {
    return (String[])callComm(new Request("GetTargetTypes")).getValues().toArray(new String[0]);
  }

  /** The target types the agent has metadata for, with their display names. */
  public Vector getMetadataTypes() throws CommException
  {
    Vector types = new Vector();
    Vector v = callComm(new Request("GetMetadataTypes")).getValues();
    for (int i = 0; i < v.size(); i++)
    {
      String[] f = ((String)v.elementAt(i)).split("\\|", 2);
      types.addElement(new TargetType(f[0], f[1]));
    }
    return types;
  }

  public TargetInstance[] getTargetInstances(String targetType) throws CommException
  {
    return targets(callComm(req("GetTargetInstances", targetType, null)));
  }

  public TargetInstance[] getAllTargets(boolean includeBroken) throws CommException
  {
    return targets(callComm(new Request("GetTargetInstances").set("INCLUDE_BROKEN", String.valueOf(includeBroken))));
  }

  public TargetInstance getTarget(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    return getTarget(targetType, targetName, false);
  }

  /** @param withDynProps whether the agent first recomputes the target's dynamic properties */
  public TargetInstance getTarget(String targetType, String targetName, boolean withDynProps)
    throws CommException, NoSuchTargetException
  {
    return (TargetInstance)first(callTarget(req("GetTarget", targetType, targetName)
      .set("DYNAMIC", String.valueOf(withDynProps))));
  }

  private Response callTarget(Request r) throws CommException, NoSuchTargetException
  {
    try
    {
      return callTgt(r);
    }
    catch (NoSuchTargetException e)
    {
      throw e;
    }
    catch (OperationException e)
    {
      throw new CommException(e.getErrMsg());
    }
  }

  /** Sends the request; an error of the agent is a CommException. */
  private Response callComm(Request r) throws CommException
  {
    try
    {
      return call(r);
    }
    catch (OperationException e)
    {
      throw new CommException(e.getErrMsg());
    }
  }

  public TargetMetadata getTargetMetadata(String targetType) throws CommException, NoSuchTargetException
  {
    return getTargetMetadata(targetType, null);
  }

  public TargetMetadata getTargetMetadata(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    return (TargetMetadata)first(callTarget(req("GetTargetMetadata", targetType, targetName)));
  }

  public Vector getCompositeMembers(String targetType, String targetName, String metricName)
    throws CommException
  {
    return callComm(req("GetCompositeMembers", targetType, targetName).set("METRIC", metricName)).getObjects();
  }

  public void saveTarget(TargetInstance target, boolean forceRefresh) throws CommException, OperationException
  {
    call(new Request("SaveTarget").set("FORCE_REFRESH", String.valueOf(forceRefresh)).addObject(target));
  }

  public void removeTarget(String targetType, String targetName) throws CommException, OperationException
  {
    call(req("RemoveTarget", targetType, targetName));
  }

  public void recomputeDynProps(String targetType, String targetName) throws CommException, OperationException
  {
    call(req("RecomputeDynProps", targetType, targetName));
  }

  public TargetInstance[] discoverTargetsNow() throws CommException
  {
    return targets(callComm(new Request("DiscoverTargets")));
  }

  public void setMasterAgentStatusForTarget(String targetType, String targetName, boolean master)
    throws CommException, OperationException
  {
    call(req("SetMasterAgent", targetType, targetName).set("MASTER", String.valueOf(master)));
  }

  /** Drops the state the agent keeps for the target (e.g. open alerts), up to a time or all of it. */
  public void discardState(String targetType, String targetName, boolean alerts, Date upTo)
    throws CommException, OperationException
  {
    call(req("DiscardState", targetType, targetName).set("ALERTS", String.valueOf(alerts))
      .set("UP_TO", upTo == null ? null : String.valueOf(upTo.getTime())));
  }

  // ------------------------------------------------------------------ metrics

  public MetricResult getMetric(MetricQuery q, boolean forceFetch)
    throws CommException, NoSuchTargetException, NoSuchMetricException, MetricGetException
  {
    try
    {
      return (MetricResult)first(callTgt(new Request("GetMetric").set("FORCE_FETCH", String.valueOf(forceFetch))
        .addQuery(q)));
    }
    catch (NoSuchTargetException e)
    {
      throw e;
    }
    catch (NoSuchMetricException e)
    {
      throw e;
    }
    catch (OperationException e)
    {
      throw new MetricGetException(e.getErrMsg(), e.getErrCode());
    }
  }

  public MetricResultSet getMetrics(Vector queries, boolean forceFetch) throws CommException
  {
    Request r = new Request("GetMetrics").set("FORCE_FETCH", String.valueOf(forceFetch));
    for (int i = 0; i < queries.size(); i++)
      r.addQuery((MetricQuery)queries.elementAt(i));
    Response res = callComm(r);
    Vector slots = new Vector();
    int objectIndex = 0;
    for (int i = 0; i < res.getValues().size(); i++)
    {
      String v = (String)res.getValues().elementAt(i);
      if (Response.OK.equals(v))
        slots.addElement(res.getObjects().elementAt(objectIndex++));
      else
      {
        String[] f = v.split("\\|", 3);
        slots.addElement(toException(f[0], Integer.parseInt(f[1]), f[2]));
      }
    }
    return new MetricResultSet(slots);
  }

  // ------------------------------------------------------------------ collections

  public TargetCollection getActiveTargetCollection(String targetType, String targetName)
    throws CommException, NoSuchTargetException
  {
    return (TargetCollection)first(callTarget(req("GetCollection", targetType, targetName)));
  }

  public CollectionItem getCollectionItem(String targetType, String targetName, String collName)
    throws CommException, NoSuchTargetException
  {
    TargetCollection tc = getActiveTargetCollection(targetType, targetName);
    return tc == null ? null : tc.getCollectionItem(collName);
  }

  public String[] getCollectionLevels(String targetType) throws CommException, NoSuchTargetException
  {
    return (String[])callTarget(req("GetCollectionLevels", targetType, null)).getValues().toArray(new String[0]);
  }

  public void saveTargetCollection(TargetCollection tc) throws CommException, NoSuchTargetException
  {
    callTarget(req("SaveCollection", tc.getTargetType(), tc.getTargetName()).addObject(tc));
  }

  /**
   * Has the agent put the collection at another level: the collection takes that level's items;
   * the items it no longer has go to stopped, the new or changed ones to created.
   */
  public void changeCollectionLevel(TargetCollection tc, String level, Vector stopped, Vector created)
    throws CommException, NoSuchTargetException
  {
    Response r = callTarget(req("ChangeCollectionLevel", tc.getTargetType(), tc.getTargetName()).set("LEVEL", level)
      .addObject(tc));
    TargetCollection lc = (TargetCollection)first(r);
    for (int i = 0; i < r.getValues().size(); i++)
    {
      String[] f = ((String)r.getValues().elementAt(i)).split("\\|", 2);
      if ("stopped".equals(f[0]))
        stopped.addElement(tc.getCollectionItem(f[1]));
      else
        created.addElement(lc.getCollectionItem(f[1]));
    }
    tc.getColls().removeAllElements();
    tc.getColls().addAll(lc.getColls());
  }

  public void setCollectionItem(String targetType, String targetName, CollectionItem item)
    throws CommException, NoSuchTargetException, SetCollectionException
  {
    try
    {
      callTgt(req("SetCollectionItem", targetType, targetName).addObject(item));
    }
    catch (NoSuchTargetException e)
    {
      throw e;
    }
    catch (OperationException e)
    {
      throw new SetCollectionException(e.getErrMsg(), item.getCollName());
    }
  }

  /** Sets each item; returns the refusals, one a failed item. */
  public SetCollectionException[] setCollectionItems(String targetType, String targetName, CollectionItem[] items)
    throws CommException, NoSuchTargetException
  {
    Vector failed = new Vector();
    for (int i = 0; i < items.length; i++)
    {
      try
      {
        setCollectionItem(targetType, targetName, items[i]);
      }
      catch (SetCollectionException e)
      {
        failed.addElement(e);
      }
    }
    return (SetCollectionException[])failed.toArray(new SetCollectionException[0]);
  }

  public SetCollectionException[] unscheduleCollectionItems(String targetType, String targetName, String[] collNames)
    throws CommException, NoSuchTargetException
  {
    Vector failed = new Vector();
    for (int i = 0; i < collNames.length; i++)
    {
      try
      {
        unscheduleCollectionItem(targetType, targetName, collNames[i]);
      }
      catch (SetCollectionException e)
      {
        failed.addElement(e);
      }
    }
    return (SetCollectionException[])failed.toArray(new SetCollectionException[0]);
  }

  public void unscheduleCollectionItem(String targetType, String targetName, String collName)
    throws CommException, NoSuchTargetException, SetCollectionException
  {
    try
    {
      callTgt(req("UnscheduleCollectionItem", targetType, targetName).set("COLLECTION", collName));
    }
    catch (NoSuchTargetException e)
    {
      throw e;
    }
    catch (OperationException e)
    {
      throw new SetCollectionException(e.getErrMsg(), collName);
    }
  }

  // ------------------------------------------------------------------ blackouts

  public void setBlackout(Blackout b) throws CommException, BlackoutException
  {
    try
    {
      call(new Request("SetBlackout").addObject(b));
    }
    catch (OperationException e)
    {
      throw new BlackoutException(e.getErrMsg());
    }
  }

  public Blackout[] getBlackouts(String targetType, String targetName) throws CommException, NoSuchTargetException
  {
    return (Blackout[])callTarget(req("GetBlackouts", targetType, targetName)).getObjects().toArray(new Blackout[0]);
  }

  /** Ends a blackout; returns the agent's message. The agent refuses while its clock is behind the blackout's. */
  public String removeBlackout(String guid) throws CommException, AgentClockSkewException
  {
    Response r = send(new Request("RemoveBlackout").set("GUID", guid), null);
    if (!r.isOk() && "AgentClockSkewException".equals(r.getErrorKind()))
      throw new AgentClockSkewException(r.getMessage());
    if (!r.isOk())
      throw new CommException(r.getMessage());
    return r.getValues().isEmpty() ? null : (String)r.getValues().elementAt(0);
  }

  // ------------------------------------------------------------------ remote operations

  private Request remoteReq(String user, String password, String command, String[] args, String stdin)
  {
    Request r = new Request("RemoteOp").set("USER", user).set("PASSWORD", password).set("COMMAND", command)
      .setData(stdin);
    for (int i = 0; args != null && i < args.length; i++)
      r.addArg(args[i]);
    return r;
  }

  private RemoteOperationInputStream stream(Request r) throws CommException, RemoteOperationException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Response res = send(r, out);
    String ev = res.getParams().getProperty("EXIT_VALUE");
    if (ev == null || "null".equals(ev))
      throw new RemoteOperationException(new String(out.toByteArray()));
    return new RemoteOperationInputStream(new java.io.ByteArrayInputStream(out.toByteArray()), Integer.parseInt(ev));
  }

  /** The stream's bytes in base64, as a request carries them; null for null. */
  private static String text(InputStream in) throws CommException
  {
    return in == null ? null : java.util.Base64.getEncoder().encodeToString(bytes(in));
  }

  private static byte[] bytes(InputStream in) throws CommException
  {
    try
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      for (int n; (n = in.read(buf)) >= 0;)
        b.write(buf, 0, n);
      return b.toByteArray();
    }
    catch (IOException e)
    {
      throw new CommException("Could not read the input of the remote operation: " + e, e);
    }
  }

  public RemoteOperationResult remoteOperation(String user, String password, String command,
    String[] args, String targetName) throws CommException, RemoteOperationException
  {
    Request r = remoteReq(user, password, command, args, null).set("TARGET_NAME", targetName);
    RemoteOperationInputStream in = stream(r);
    return new RemoteOperationResult(new String(bytes(in)), in.getExitVal());
  }

  public RemoteOperationInputStream remoteOperation(String user, String password, String command,
    String[] args, InputStream stdin) throws CommException, RemoteOperationException
  {
    return stream(remoteReq(user, password, command, args, text(stdin)));
  }

  public RemoteOperationInputStream remoteOperation(String user, String password, String command,
    String[] args, InputStream stdin, boolean pipeInput, int notifID, boolean oracleHomeAuth)
    throws CommException, RemoteOperationException
  {
    return remoteOperation(user, password, command, args, stdin, pipeInput, notifID, oracleHomeAuth, 0);
  }

  /** @param maxOutput the most output bytes the agent sends back; 0 for all */
  public RemoteOperationInputStream remoteOperation(String user, String password, String command,
    String[] args, InputStream stdin, boolean pipeInput, int notifID, boolean commandChannel, int maxOutput)
    throws CommException, RemoteOperationException
  {
    return stream(remoteReq(user, password, command, args, text(stdin))
      .set("NOTIF_ID", String.valueOf(notifID)).set("MAX_OUTPUT", String.valueOf(maxOutput)));
  }

  /** Writes a local file to a file on the agent's host. */
  public RemoteOperationInputStream remotePut(String user, String password, String localFile, String remoteFile)
    throws CommException, RemoteOperationException
  {
    try
    {
      FileInputStream in = new FileInputStream(localFile);
      long len = new java.io.File(localFile).length();
      return remotePut(user, password, in, len, remoteFile);
    }
    catch (IOException e)
    {
      throw new CommException("Cannot read " + localFile + ": " + e, e);
    }
  }

  public RemoteOperationInputStream remotePut(String user, String password, InputStream data, long len,
    String remoteFile) throws CommException, RemoteOperationException
  {
    return stream(new Request("RemotePut").set("USER", user).set("PASSWORD", password)
      .set("FILE", remoteFile).setData(text(data)));
  }

  /** Reads a file of the agent's host. */
  public RemoteOperationInputStream remoteGet(String user, String password, String remoteFile)
    throws CommException, RemoteOperationException
  {
    return stream(new Request("RemoteGet").set("USER", user).set("PASSWORD", password).set("FILE", remoteFile));
  }

  public void remoteCopy(String user, String password, String srcFile, String destFile)
    throws CommException, RemoteOperationException
  {
    stream(new Request("RemoteCopy").set("USER", user).set("PASSWORD", password).set("FILE", srcFile)
      .set("DEST_FILE", destFile)).getClass();
  }

  /** Has this agent fetch a file from another agent. */
  public void fileFromRemoteEMD(String destUser, String destPassword, String destFile, String sourceUrl,
    String sourceUser, String sourcePassword, String sourceFile, int notifID)
    throws CommException, RemoteOperationException
  {
    RemoteOperationInputStream in = createRemoteEMDClient(sourceUrl).remoteGet(sourceUser, sourcePassword, sourceFile);
    remotePut(destUser, destPassword, in, 0, destFile);
  }

  /** Runs srcReq on the agent at sourceUrl and feeds its output to destReq on this agent. */
  public void pipedRemoteOps(String sourceUrl, RemoteOperationReq srcReq, RemoteOperationReq destReq, int notifID)
    throws CommException, RemoteOperationException
  {
    pipedRemoteOps(sourceUrl, srcReq, destReq, notifID, 0);
  }

  public void pipedRemoteOps(String sourceUrl, RemoteOperationReq srcReq, RemoteOperationReq destReq, int notifID,
    int maxOutput) throws CommException, RemoteOperationException
  {
    RemoteOperationInputStream src = createRemoteEMDClient(sourceUrl).stream(remoteReq(srcReq.getUsername(),
      srcReq.getPassword(), srcReq.getCommand(), srcReq.getArgs(),
      srcReq.getStdin() == null ? null : java.util.Base64.getEncoder().encodeToString(srcReq.getStdin().getBytes())));
    stream(remoteReq(destReq.getUsername(), destReq.getPassword(), destReq.getCommand(), destReq.getArgs(),
      text(src)));
  }
}
