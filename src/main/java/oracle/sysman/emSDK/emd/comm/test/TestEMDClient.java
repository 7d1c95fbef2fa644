/*
 * Test driver that reads an agent request from an XML file and runs it against a remote agent. It
 * then prints the wrapped response as XML, followed by the elapsed time. Logging and the
 * certificate location both come from an oracle home directory. main first configures log4j and
 * parses the request with readRequest. It then builds a chain of EMDClient, EMDClientWrapper and
 * RequestDispatcher, sets the certificate, and sends the parsed request through the dispatcher.
 * EMDClientWrapper adapts the client to RequestImplementor. Each of its methods forwards one call
 * and turns a CommException into an unchecked RuntimeException that carries only the message.
 */
package oracle.sysman.emSDK.emd.comm.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.RefreshException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationReq;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResp;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.comm.Request;
import oracle.sysman.emSDK.emd.comm.RequestDispatcher;
import oracle.sysman.emSDK.emd.comm.RequestHandler;
import oracle.sysman.emSDK.emd.comm.RequestImplementor;
import oracle.sysman.emSDK.emd.comm.Response;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Simple test class to test request dispatcher. Drives an EMD
 * from a java class directly.
 * Made up of 3 parts : 
 * 1. An EMDClientWrapper, which implements the RequestImplementor iface. It calls out on the EMDClient.
 * 2. A RequestDispatcher, which takes in parsed requests and returns a wrapped response
 * 3. main, which reads a request from a file, passes it to the RequestDispatcher and prints
 *    the response.
 */
public class TestEMDClient
{

  private static final String SYSMAN = "sysman";
  private static final String LOG_LOC_PROP = "LOG_LOCATION";
  /**
   * Starts with a separator so it can be appended directly to oracleHome: with oracleHome "/h" on
   * Unix this gives "/h/sysman/log/testemd.log".
   */
  private static final String LOG_LOCATION = File.separator + SYSMAN + File.separator + "log" + File.separator + "testemd.log";
  /**
   * Relative path, resolved under oracleHome through new File(oracleHome, LOGGING_PROPERTY).
   */
  private static final String LOGGING_PROPERTY = SYSMAN + File.separator + "emd" + File.separator + "logging.properties";

  /**
   * Positional arguments: server URL, request file, then an optional oracle home and an optional
   * certificate location that replaces the one read from the config.
   */
  public static void main(String args[]) throws Exception
  {                      
    final String serverurl = args[0];
    final String requestsFile = args[1];
    String oracleHome = "/vobs/emdw";
    if (args.length > 2)
    {
      oracleHome = args[2];
    }
    // Read from the home's config even when args[3] is given; in that case the value is then
    // overwritten.
    String certLoc = getCertLoc(oracleHome);
    if (args.length > 3)
    {
      certLoc = args[3];
    }
    
    File logFile = new File(oracleHome, LOGGING_PROPERTY);
    if (logFile.exists())
    {
      // Set before PropertyConfigurator.configure, so any ${LOG_LOCATION} reference in the
      // properties file resolves when log4j loads it.
      System.getProperties().put(LOG_LOC_PROP, oracleHome + LOG_LOCATION);
      PropertyConfigurator.configure(logFile.getAbsolutePath());
      System.err.println("Property log4j configuration with " + logFile.getAbsolutePath() 
        + ", with LOG_LOCATION : " + oracleHome + LOG_LOCATION);
    }
    else
    {
      // Used when the home has no logging.properties; it sends log4j output to the console.
      BasicConfigurator.configure();
      System.err.println("Basic log4j configuration");
    }
    
    final Request request = readRequest(requestsFile);
    
    final EMDClient emdClient = EMDClient.createRemoteEMDClient(serverurl);
    EMDClientWrapper wrapper = new EMDClientWrapper(emdClient);
    RequestDispatcher dispatcher = new RequestDispatcher(wrapper);
    
    // The certificate is set after the dispatcher is built but before the only request is sent.
    emdClient.setCertificate(certLoc);

    // The timing covers only the dispatch call, not the XML printing that follows.
    long st = System.currentTimeMillis();
    // Null means no input or output stream goes with the request; the request is handled from its
    // parsed XML alone.
    Response res = dispatcher.getResponseForRequest(request, null  /* no stream -- incoming or outgoing */);
    long en = System.currentTimeMillis();
    XmlPrintWriter xmlPrintWriter = new XmlPrintWriter( System.out, true);
    xmlPrintWriter.printXml( res );
    System.out.println("Request completed in " + (en - st) + " msecs");
  }

  private static String getCertLoc(String oracleHome)
  {
    Properties props = new Properties();
    try
    {
      FileInputStream fis = new FileInputStream(oracleHome + "/sysman/config/emd.properties");
      props.load(fis);
      fis.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Returns null when the properties file could not be read (the stack trace was printed above)
    // or when it lacks the key.
    return props.getProperty("emdRootCertLoc");
  }

  /**
   * Parses the whole file with a pooled SAX reader and returns the object the request handler
   * stored under "EMDRequest".
   */
  private  static Request readRequest(String reqfile) throws SAXException, IOException
  {
    final FileInputStream fileInputStream = new FileInputStream(reqfile);

    // setup the SAXParser -
    // The following system property should be set to point
    // at the SAX parser class file.
    //
    System.getProperties().put("org.xml.sax.driver",
      "oracle.xml.parser.v2.SAXParser");

    // load the XML file as a SAX InputSource
    InputSource inputSource = new InputSource(fileInputStream);

    // install the EMD Request handler.
    XMLReader parser = ReaderFactory.instance().getReader();
    // Register the requesthandler with the parser
    MultiHandler requestHandler = RequestHandler.getFullRequestHandler();
    parser.setContentHandler(requestHandler);

    // do actual parsing..
    parser.parse(inputSource);

    // Parsed objects are looked up by their root element name, so the file's top element must
    // produce an "EMDRequest" entry.
    Request request = (Request) requestHandler.getParsedObjects().get("EMDRequest");

    // Hands the reader back to the factory's pool once the result has been pulled out of the
    // handler.
    ReaderFactory.instance().returnReader(parser);
    // close the input stream
    fileInputStream.close();
    return request;
  }
  
  /**
   * RequestImplementor over a live EMDClient. Checked exceptions declared by the interface, such
   * as NoSuchTargetException, pass through unchanged. Transport-level CommException is rethrown as
   * RuntimeException with its message only.
   */
  private static class EMDClientWrapper implements RequestImplementor
  {
    /**
     * Set once by the constructor, then shared by every forwarding method.
     */
    private EMDClient m_client;
    public EMDClientWrapper(EMDClient client)
    {
      m_client = client;
    }

    public String[] getTargetTypes()
    {
      String[] rslt = null;
      try
      {
        rslt = m_client.getTargetTypes();
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }


    public TargetInstance[] getTargetInstances(String targetType)
    {
      TargetInstance[] rslt = null;
      try
      {
        rslt = m_client.getTargetInstances(targetType);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }

    public TargetMetadata getTargetMetadata(String targetType, String targetName) throws NoSuchTargetException
    {
      TargetMetadata rslt = null;
      try
      {
        rslt = m_client.getTargetMetadata(targetType, targetName);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
      
    }

    public Vector getCompositeMembers(String targetType, String targetName, String metricName)
    {
      Vector rslt = null;
      try
      {
        rslt = m_client.getCompositeMembers(targetType, targetName, metricName);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }

    public MetricResult getMetric(MetricQuery mq, boolean forceFetch) throws NoSuchTargetException, NoSuchMetricException, MetricGetException
    {
      MetricResult rslt = null;
      try
      {
        rslt = m_client.getMetric(mq, forceFetch);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }

    public Vector getMetrics(Vector mqv, boolean forceFetch)
    {
      Vector rslt = null;
      try
      {
        // The query vector's size is passed as the count, so the result vector has one entry per
        // query, in query order.
        rslt = rsltSetToVect(m_client.getMetrics(mqv, forceFetch), mqv.size());
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }

    public void refreshSubsystems() throws RefreshException
    {
      try
      {
        m_client.refreshSubsystems();
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
    }

    public RemoteOperationResult runRemoteCommand(
      String username,
      String password,
      String command,
      String[] arguments,
      String targetName) throws RemoteOperationException
    {
      RemoteOperationResult rslt = null;
      try
      {
        rslt = m_client.remoteOperation(username, password, command, arguments, targetName);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
      
    }

    public RemoteOperationResp runRemoteCommand(
      String username,
      String password,
      String command,
      String[] arguments,
      InputStream inputData,
      boolean pipeInput,
      int notifID,
      boolean oracleHomeAuth) throws RemoteOperationException
    {
      RemoteOperationResp rslt = null;
      try
      {
        // Starts the streamed remote operation and closes the returned stream at once, without
        // reading any output from it.
        RemoteOperationInputStream  inpStream = m_client.remoteOperation(username, password, 
              command, arguments, inputData, pipeInput, notifID, oracleHomeAuth);
        inpStream.close();
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      catch (IOException ioe)
      {
      }
      return rslt;
    }
    /**
     * Copies a file from another EMD
     * @param destUsername
     * @param destPassword
     * @param destFilePath
     * @param sourceUrl
     * @param sourceUsername
     * @param sourcePassword
     * @param sourceFilePath
     * @param notifID
     * @throws RemoteOperationException
     */
    public void getFileFromRemoteEMD(
      String destUsername,
      String destPassword,
      String destFilePath,
      String sourceUrl,
      String sourceUsername,
      String sourcePassword,
      String sourceFilePath,
      int notifID) throws RemoteOperationException
    {
      try
      {
      m_client.fileFromRemoteEMD(
        destUsername, destPassword, destFilePath, sourceUrl, sourceUsername,
        sourcePassword, sourceFilePath, notifID);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
    }
    /**
     * Pipe the stdout of one command to the another command.
     * @param destUrl
     * @param srcReq
     * @param destReq
     * @param notifID
     * @throws RemoteOperationException
     */
    public void pipedRemoteOps(
      String destUrl,
      RemoteOperationReq srcReq,
      RemoteOperationReq destReq,
      int notifID) throws RemoteOperationException
    {
      try
      {
        m_client.pipedRemoteOps(destUrl, srcReq, destReq, notifID);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
    }

    public void uploadData() throws OperationException
    {
      try
      {
        m_client.uploadData();
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
    }

    public void saveTarget(TargetInstance target, boolean forceRefresh) throws OperationException
    {
      try
      {
        m_client.saveTarget(target, forceRefresh);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
    }

    public TargetInstance getTarget(String targetType, String targetName)
      throws NoSuchTargetException
    {
      TargetInstance rslt = null;
      try
      {
        rslt = m_client.getTarget(targetType, targetName);
      }
      catch (CommException ce)
      {
        throw new RuntimeException(ce.getMessage());
      }
      return rslt;
    }

    /**
     * Converts a result set into a Vector by index from 0 to sz-1. A result that throws is stored
     * as the exception object in its slot, so positions still match the queries. For example, with
     * sz=3 and getResult(1) failing, the Vector is [result0, exception, result2].
     */
    private Vector rsltSetToVect(MetricResultSet mrs, int sz)
    {
      Vector rslt = new Vector();
      for (int i=0; i<sz; i++)
      {
        try
        {
          rslt.addElement(mrs.getResult(i));
        }
        catch (Exception e)
        {
          rslt.addElement(e);
        }
      }
      return rslt;
    }
  }

}
