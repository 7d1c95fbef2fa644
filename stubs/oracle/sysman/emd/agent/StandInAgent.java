// Stand-in for the management agent (a native server on each host that can't be had): a small
// HTTP server on localhost that answers the EMDRequest documents EMDClient posts, from the target
// and metric data in a directory:
//   targets.xml                         the agent's targets (a Targets document)
//   metadata/TYPE.xml                   each target type's TargetMetadata
//   results/TYPE/NAME/METRIC.xml        the last collected MetricResult of a metric
//   fetchlets/TYPE/NAME/METRIC.properties  else, the fetchlet class and properties that collect it
//   collections/TYPE/NAME.xml           a target's TargetCollection
//   agent.properties                    version, and the user and password remote operations take;
//                                       perlbin, the folder of perl that %perlbin% in a command names;
//                                       REPOSITORY_URL, the console's receiver that uploads go to
//   upload/                             the documents waiting to be uploaded
// Saved targets, collections and blackouts are kept in memory; a refresh reads targets.xml again. Remote operations run as the
// user that runs this server, in the data directory, when user and password match.
package oracle.sysman.emd.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RefreshException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationReq;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResp;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.comm.Request;
import oracle.sysman.emSDK.emd.comm.RequestDispatcher;
import oracle.sysman.emSDK.emd.comm.RequestHandler;
import oracle.sysman.emSDK.emd.comm.RequestImplementor;
import oracle.sysman.emSDK.emd.comm.Response;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.CollectionHandler;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricResultHandler;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetMetadataHandler;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.emd.fetchlet.Fetchlet;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class StandInAgent implements RequestImplementor
{
  private final File m_dir;
  private final Properties m_props = new Properties();
  private final Vector m_targets;
  private final Hashtable m_collections = new Hashtable();
  private final Vector m_blackouts = new Vector();
  private final RequestDispatcher m_dispatcher = new RequestDispatcher(this);
  private HttpServer m_server;
  private String m_lastUpload;

  public StandInAgent(File dir) throws Exception
  {
    m_dir = dir;
    File p = new File(dir, "agent.properties");
    if (p.exists())
      try (InputStream in = new FileInputStream(p)) { m_props.load(in); }
    m_targets = targets(dir);
  }

  /** The targets of the folder's targets.xml as it is now. */
  private static Vector targets(File dir) throws Exception
  {
    TargetsHandler th = new TargetsHandler();
    th.parseXMLFile(new File(dir, "targets.xml"));
    return th.getTargets();
  }

  /** Serves on localhost at the port (0 for any free one); returns the agent's URL. */
  public String start(int port) throws IOException
  {
    m_server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    m_server.createContext("/emd/main/", this::handle);
    m_server.start();
    return getUrl();
  }

  public String getUrl()
  {
    return "http://localhost:" + m_server.getAddress().getPort() + "/emd/main/";
  }

  public void stop()
  {
    m_server.stop(0);
  }

  /** usage: StandInAgent DATA_DIR [PORT] */
  public static void main(String[] args) throws Exception
  {
    StandInAgent a = new StandInAgent(new File(args[0]));
    System.out.println("Agent stand-in serving " + args[0] + " at " + a.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
  }

  private void handle(HttpExchange ex) throws IOException
  {
    Request req;
    try
    {
      XMLReader r = ReaderFactory.instance().getReader();
      RequestHandler h = new RequestHandler();
      r.setContentHandler(h);
      r.parse(new InputSource(ex.getRequestBody()));
      ReaderFactory.instance().returnReader(r);
      req = h.getRequest();
    }
    catch (Exception e)
    {
      byte[] msg = ("Bad request: " + e).getBytes();
      ex.sendResponseHeaders(400, msg.length);
      ex.getResponseBody().write(msg);
      ex.close();
      return;
    }
    ex.getResponseHeaders().set("EM-Agent-Version", m_props.getProperty("version", "10.1.0"));
    ex.getResponseHeaders().set("EM-Completion-Time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    String t = req.getType();
    if (t.startsWith("Remote"))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try
      {
        int exit = remote(req, out);
        ex.getResponseHeaders().set("EM-Exit-Value", String.valueOf(exit));
        int max = req.get("MAX_OUTPUT") == null ? 0 : Integer.parseInt(req.get("MAX_OUTPUT"));
        if (max > 0 && out.size() > max)
        {
          byte[] all = out.toByteArray();
          out.reset();
          out.write(all, 0, max);
        }
      }
      catch (Exception e)
      {
        out.reset();
        out.write(String.valueOf(e.getMessage()).getBytes());
      }
      ex.sendResponseHeaders(200, out.size());
      ex.getResponseBody().write(out.toByteArray());
      ex.close();
      return;
    }
    Response res;
    try
    {
      res = answer(req);
    }
    catch (Exception e)
    {
      String kind = e.getClass().getName();
      res = new Response(kind.substring(kind.lastIndexOf('.') + 1),
        e instanceof OperationException ? ((OperationException)e).getErrCode() : 0, e.getMessage());
    }
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    XmlPrintWriter pw = new XmlPrintWriter(body);
    pw.printXml(res);
    pw.close();
    ex.getResponseHeaders().set("Content-Type", "text/xml");
    ex.sendResponseHeaders(200, body.size());
    ex.getResponseBody().write(body.toByteArray());
    ex.close();
  }

  /** The requests the dispatcher does not know. */
  private Response answer(Request req) throws Exception
  {
    String t = req.getType();
    String type = req.get("TARGET_TYPE"), name = req.get("TARGET_NAME");
    Response res = new Response();
    switch (t)
    {
      case "Ping": case "RecomputeDynProps": case "DiscardState": case "SetMasterAgent":
        if (name != null)
          findTarget(type, name);
        return res;
      case "DiscoverTargets":
      {
        // what the agent finds on its host: the targets of targets.xml as it is now
        Vector found = targets(m_dir);
        for (int i = 0; i < found.size(); i++)
          res.addObject(found.elementAt(i));
        return res;
      }
      case "GetAgentVersion":
        return res.addValue(m_props.getProperty("version", "10.1.0"));
      case "GetUploadManagerStatus":
      {
        // the files of the data folder's upload/ wait to be uploaded; their size in MB
        File[] files = pending();
        long size = 0;
        for (int i = 0; i < files.length; i++)
          size += files[i].length();
        res.getParams().setProperty("NUM_FILES_TO_UPLOAD", String.valueOf(files.length));
        res.getParams().setProperty("SIZE_FILES_TO_UPLOAD", String.format(java.util.Locale.US, "%.2f", size / 1048576.0));
        // before its first upload the agent knows no upload time: "Unknown"
        res.getParams().setProperty("LAST_ATTEMPTED_UPLOAD", (m_lastUpload == null) ? "Unknown" : m_lastUpload);
        res.getParams().setProperty("LAST_SUC_UPLOAD", (m_lastUpload == null) ? "Unknown" : m_lastUpload);
        return res;
      }
      case "RemoveTarget":
        m_targets.removeElement(findTarget(type, name));
        m_collections.remove(type + "/" + name);
        return res;
      case "GetCollection":
        findTarget(type, name);
        return res.addObject(collection(type, name));
      case "GetMetadataTypes":
      {
        String[] files = new File(m_dir, "metadata").list();
        java.util.Arrays.sort(files);
        for (int i = 0; i < files.length; i++)
          if (files[i].endsWith(".xml"))
          {
            String mt = files[i].substring(0, files[i].length() - 4);
            res.addValue(mt + "|" + getTargetMetadata(mt, null).getDisplayLabel());
          }
        return res;
      }
      case "GetTargetMetadata":
        // the type's, also for a target not saved yet (the console's add asks before it saves)
        return res.addObject(getTargetMetadata(type, null));
      case "GetCollectionLevels":
      {
        String[] files = new File(m_dir, "collections").list();
        java.util.Arrays.sort(files);
        for (int i = 0; i < files.length; i++)
          if (files[i].startsWith(type + "-") && files[i].endsWith(".xml"))
            res.addValue(files[i].substring(type.length() + 1, files[i].length() - 4));
        return res;
      }
      case "SaveCollection":
        findTarget(type, name);
        m_collections.put(type + "/" + name, req.getObjects().elementAt(0));
        return res;
      case "ChangeCollectionLevel":
      {
        File f = new File(m_dir, "collections/" + type + "-" + req.get("LEVEL") + ".xml");
        if (!f.exists())
          throw new OperationException("No collection level " + req.get("LEVEL") + " for " + type);
        TargetCollection tc = (TargetCollection)req.getObjects().elementAt(0);
        TargetCollection lc = new CollectionHandler(false).parseXML(f);
        for (int i = 0; i < tc.getColls().size(); i++)
        {
          String item = ((CollectionItem)tc.getColls().elementAt(i)).getCollName();
          if (lc.getCollectionItem(item) == null)
            res.addValue("stopped|" + item);
        }
        Vector same = new Vector(), changed = new Vector();
        lc.mergeToDefaultLevel(tc, req.get("LEVEL"), same, changed);
        // what the level has that the target's collection had differently or not at all
        lc = new CollectionHandler(false).parseXML(f);
        for (int i = 0; i < lc.getColls().size(); i++)
        {
          CollectionItem ci = (CollectionItem)lc.getColls().elementAt(i);
          boolean kept = false;
          for (int j = 0; j < same.size(); j++)
            kept |= ((CollectionItem)same.elementAt(j)).getCollName().equals(ci.getCollName());
          if (!kept)
            res.addValue("created|" + ci.getCollName());
        }
        return res.addObject(lc);
      }
      case "SetCollectionItem":
      {
        TargetCollection tc = collection(type, name);
        CollectionItem ci = (CollectionItem)req.getObjects().elementAt(0);
        if (tc.getCollectionItem(ci.getCollName()) != null)
          tc.getColls().removeElement(tc.getCollectionItem(ci.getCollName()));
        tc.getColls().addElement(ci);
        return res;
      }
      case "UnscheduleCollectionItem":
      {
        TargetCollection tc = collection(type, name);
        CollectionItem ci = tc.getCollectionItem(req.get("COLLECTION"));
        if (ci == null)
          throw new OperationException("No collection " + req.get("COLLECTION") + " for " + type + " " + name);
        tc.getColls().removeElement(ci);
        return res;
      }
      case "SetBlackout":
        m_blackouts.addElement(req.getObjects().elementAt(0));
        return res;
      case "GetBlackouts":
        for (int i = 0; i < m_blackouts.size(); i++)
        {
          Blackout b = (Blackout)m_blackouts.elementAt(i);
          for (int j = 0; j < b.getTargets().size(); j++)
          {
            oracle.sysman.emSDK.emd.dtd.Target bt = (oracle.sysman.emSDK.emd.dtd.Target)b.getTargets().elementAt(j);
            if (bt.getType().equals(type) && bt.getName().equals(name))
            {
              res.addObject(b);
              break;
            }
          }
        }
        return res;
      case "RemoveBlackout":
        for (int i = 0; i < m_blackouts.size(); i++)
          if (req.get("GUID").equals(((Blackout)m_blackouts.elementAt(i)).getGUID()))
          {
            m_blackouts.removeElementAt(i);
            return res.addValue("Blackout " + req.get("GUID") + " stopped");
          }
        throw new OperationException("No blackout " + req.get("GUID"));
    }
    return m_dispatcher.getResponseForRequest(req, null);
  }

  private TargetCollection collection(String type, String name) throws Exception
  {
    String key = type + "/" + name;
    TargetCollection tc = (TargetCollection)m_collections.get(key);
    if (tc == null)
    {
      File f = new File(m_dir, "collections/" + key + ".xml");
      tc = f.exists() ? new CollectionHandler(true).parseXML(f) : new TargetCollection();
      m_collections.put(key, tc);
    }
    return tc;
  }

  private TargetInstance findTarget(String type, String name) throws NoSuchTargetException
  {
    for (int i = 0; i < m_targets.size(); i++)
    {
      TargetInstance ti = (TargetInstance)m_targets.elementAt(i);
      if (ti.getType().equals(type) && ti.getName().equals(name))
        return ti;
    }
    throw new NoSuchTargetException("No target " + type + " " + name + " on this agent");
  }

  // ------------------------------------------------------------------ RequestImplementor

  public String[] getTargetTypes()
  {
    List l = new ArrayList();
    for (int i = 0; i < m_targets.size(); i++)
      if (!l.contains(((TargetInstance)m_targets.elementAt(i)).getType()))
        l.add(((TargetInstance)m_targets.elementAt(i)).getType());
    return (String[])l.toArray(new String[0]);
  }

  public TargetInstance[] getTargetInstances(String targetType)
  {
    List l = new ArrayList();
    for (int i = 0; i < m_targets.size(); i++)
      if (targetType == null || ((TargetInstance)m_targets.elementAt(i)).getType().equals(targetType))
        l.add(m_targets.elementAt(i));
    return (TargetInstance[])l.toArray(new TargetInstance[0]);
  }

  /** The type's metadata, also for a target the agent doesn't have yet (the one a console adds). */
  public TargetMetadata getTargetMetadata(String targetType, String targetName) throws NoSuchTargetException
  {
    File f = new File(m_dir, "metadata/" + targetType + ".xml");
    if (!f.exists())
      throw new NoSuchTargetException("No metadata for target type " + targetType);
    try
    {
      return (TargetMetadata)new TargetMetadataHandler().parseXMLFile(f);
    }
    catch (Exception e)
    {
      throw new NoSuchTargetException("Bad metadata for " + targetType + ": " + e);
    }
  }

  public TargetInstance getTarget(String targetType, String targetName) throws NoSuchTargetException
  {
    return findTarget(targetType, targetName);
  }

  public Vector getCompositeMembers(String targetType, String targetName, String metricName)
  {
    Vector v = new Vector();
    for (int i = 0; i < m_targets.size(); i++)
    {
      TargetInstance ti = (TargetInstance)m_targets.elementAt(i);
      for (int j = 0; j < ti.getMemberships().size(); j++)
      {
        oracle.sysman.emSDK.emd.dtd.CompositeTarget c = (oracle.sysman.emSDK.emd.dtd.CompositeTarget)ti.getMemberships().elementAt(j);
        if (c.getType().equals(targetType) && c.getName().equals(targetName))
          v.addElement(ti);
      }
    }
    return v;
  }

  public MetricResult getMetric(MetricQuery mq, boolean forceFetch)
    throws NoSuchTargetException, NoSuchMetricException, MetricGetException
  {
    findTarget(mq.getTargetType(), mq.getTargetName());
    if (getTargetMetadata(mq.getTargetType(), mq.getTargetName()).getMetric(mq.getMetricName()) == null)
      throw new NoSuchMetricException("No metric " + mq.getMetricName() + " for target type " + mq.getTargetType());
    String path = mq.getTargetType() + "/" + mq.getTargetName() + "/" + mq.getMetricName();
    File f = new File(m_dir, "results/" + path + ".xml");
    if (!f.exists() && new File(m_dir, "fetchlets/" + path + ".properties").exists())
      return fetch(new File(m_dir, "fetchlets/" + path + ".properties"));
    if (!f.exists())
      throw new MetricGetException("No data collected for " + mq.getMetricName() + " of " + mq.getTargetName());
    try
    {
      return (MetricResult)new MetricResultHandler().parseXMLFile(f);
    }
    catch (Exception e)
    {
      throw new MetricGetException("Cannot read " + f + ": " + e);
    }
  }

  /**
   * Collects a metric the way the agent does: loads the fetchlet class the properties name and
   * hands it the properties (a url without a scheme, and a log folder, lie in the data directory).
   */
  private MetricResult fetch(File propsFile) throws MetricGetException
  {
    Properties def = new Properties();
    try (InputStream in = new FileInputStream(propsFile))
    {
      def.load(in);
      String url = def.getProperty("url");
      if (url != null && url.indexOf(':') < 0)
        def.setProperty("url", new File(m_dir, url).toURI().toString());
      if (def.getProperty("LRFDir") != null)
        def.setProperty("LRFDir", new File(m_dir, def.getProperty("LRFDir")).getPath());
      Fetchlet fetchlet = (Fetchlet)Class.forName(def.getProperty("fetchlet")).getDeclaredConstructor().newInstance();
      return fetchlet.getMetric(def);
    }
    catch (FetchletException e)
    {
      throw new MetricGetException(e.getMessage());
    }
    catch (Exception e)
    {
      throw new MetricGetException("Cannot run the fetchlet of " + propsFile + ": " + e);
    }
  }

  public Vector getMetrics(Vector mqv, boolean forceFetch)
  {
    Vector v = new Vector();
    for (int i = 0; i < mqv.size(); i++)
    {
      try
      {
        v.addElement(getMetric((MetricQuery)mqv.elementAt(i), forceFetch));
      }
      catch (Exception e)
      {
        v.addElement(e);
      }
    }
    return v;
  }

  /** Reads targets.xml again, as the agent does: targets saved since are dropped. */
  public void refreshSubsystems() throws RefreshException
  {
    Vector found;
    try
    {
      found = targets(m_dir);
    }
    catch (Exception e)
    {
      throw new RefreshException("Cannot read targets.xml: " + e);
    }
    synchronized (m_targets)
    {
      m_targets.removeAllElements();
      m_targets.addAll(found);
    }
  }

  /** Posts each file waiting in upload/ to the REPOSITORY_URL of agent.properties (the console's receiver), removing it once accepted. */
  public void uploadData() throws OperationException
  {
    File[] files = pending();
    String url = m_props.getProperty("REPOSITORY_URL");
    if (files.length > 0 && url == null)
      throw new OperationException("No REPOSITORY_URL in agent.properties to upload " + files.length + " files to");
    for (int i = 0; i < files.length; i++)
      try
      {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml");
        try (OutputStream out = c.getOutputStream()) { Files.copy(files[i].toPath(), out); }
        if (c.getResponseCode() != 200)
          throw new OperationException("Upload of " + files[i].getName() + " refused: HTTP " + c.getResponseCode());
        files[i].delete();
      }
      catch (IOException e)
      {
        throw new OperationException("Upload of " + files[i].getName() + " failed: " + e);
      }
    m_lastUpload = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
  }

  private File[] pending()
  {
    File[] files = new File(m_dir, "upload").listFiles();
    if (files == null)
      return new File[0];
    java.util.Arrays.sort(files);
    return files;
  }

  public void saveTarget(TargetInstance target, boolean forceRefresh)
  {
    try
    {
      m_targets.removeElement(findTarget(target.getType(), target.getName()));
    }
    catch (NoSuchTargetException e)
    {
    }
    m_targets.addElement(target);
  }

  public RemoteOperationResult runRemoteCommand(String username, String password, String command,
    String[] arguments, String targetName) throws RemoteOperationException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int exit = run(username, password, command, arguments, new byte[0], out);
    return new RemoteOperationResult(out.toString(), exit);
  }

  public RemoteOperationResp runRemoteCommand(String username, String password, String command,
    String[] arguments, InputStream inputData, boolean pipeInput, int notifID, boolean oracleHomeAuth)
    throws RemoteOperationException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      int exit = run(username, password, command, arguments, inputData.readAllBytes(), out);
      return new RemoteOperationResp(new ByteArrayInputStream(out.toByteArray()), exit);
    }
    catch (IOException e)
    {
      throw new RemoteOperationException(e.toString());
    }
  }

  public void getFileFromRemoteEMD(String destUsername, String destPassword, String destFilePath,
    String sourceUrl, String sourceUsername, String sourcePassword, String sourceFilePath, int notifID)
    throws RemoteOperationException
  {
    throw new RemoteOperationException("File transfers go through RemoteGet and RemotePut here");
  }

  public void pipedRemoteOps(String destUrl, RemoteOperationReq srcReq, RemoteOperationReq destReq, int notifID)
    throws RemoteOperationException
  {
    throw new RemoteOperationException("Piped operations are run by the client here");
  }

  // ------------------------------------------------------------------ remote operations

  private void login(String user, String password) throws RemoteOperationException
  {
    if (m_props.getProperty("user") == null || !m_props.getProperty("user").equals(user)
      || !m_props.getProperty("password", "").equals(password))
      throw new RemoteOperationException("Invalid username or password for " + user, "AUTH");
  }

  private int remote(Request req, OutputStream out) throws Exception
  {
    login(req.get("USER"), req.get("PASSWORD"));
    String t = req.getType();
    File f = req.get("FILE") == null ? null : new File(req.get("FILE"));
    if ("RemoteGet".equals(t))
      Files.copy(f.toPath(), out);
    else if ("RemotePut".equals(t))
      try (OutputStream o = new FileOutputStream(f)) { o.write(java.util.Base64.getDecoder().decode(String.valueOf(req.getData()))); }
    else if ("RemoteCopy".equals(t))
      Files.copy(f.toPath(), new File(req.get("DEST_FILE")).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    else
    {
      String stdin = req.getData();
      return run(req.get("USER"), req.get("PASSWORD"), req.get("COMMAND"),
        (String[])req.getArgs().toArray(new String[0]), stdin == null ? new byte[0] : java.util.Base64.getDecoder().decode(stdin), out);
    }
    return 0;
  }

  private int run(String user, String password, String command, String[] args, byte[] stdin, OutputStream out)
    throws RemoteOperationException
  {
    login(user, password);
    List cmd = new ArrayList();
    cmd.add(command.replace("%perlbin%", m_props.getProperty("perlbin", "/usr/bin")));
    for (int i = 0; args != null && i < args.length; i++)
      cmd.add(args[i]);
    try
    {
      Process p = new ProcessBuilder(cmd).directory(m_dir).redirectErrorStream(true).start();
      p.getOutputStream().write(stdin);
      p.getOutputStream().close();
      p.getInputStream().transferTo(out);
      return p.waitFor();
    }
    catch (Exception e)
    {
      throw new RemoteOperationException("Cannot run " + command + ": " + e);
    }
  }
}
