/*
 * Uploads a targets XML file from an agent state directory to a repository server over HTTP or
 * HTTPS. Construction reads the agent's properties into fields, and for an https repository URL it
 * also reads the root certificate path and the agent communication key. uploadFile then parses the
 * file locally and posts it, with the agent version and agent URL, through the HTTPClient library.
 * The reply headers decide whether the upload succeeded, and error codes embedded in a failed
 * reply are mapped to RepositoryUploadException reasons.
 */
package oracle.sysman.emSDK.conf;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.HttpOutputStream;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.http.Handler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.util.jdk.FileUtil;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class TargetDirectLoader {

  private static final Category s_log = Category
          .getInstance("emSDK.conf.TargetDirectLoader");

  static {
    // The logger level is set once at class load from the log4j_level system property, default
    // ERROR, and is shared by every instance.
    String priority = System.getProperty("log4j_level", "ERROR");
    s_log.setPriority(Priority.toPriority(priority));
  }

  private String m_agentState = null;

  private Properties m_agentProperties;

  // properties for agent
  private static final String EMD_PROPS_FILE = "sysman/config/emd.properties";
  private static final String AGENT_KEY_FILE = "repoconn.ora";

  private static final String REPOSITORY_URL = "REPOSITORY_URL";

  private static final String AGENT_SEED = "agentSeed";
  private static final String AGENT_VERSION = "agentVersion";

  private static final String ROOT_CERTIFICATE = "emdRootCertLoc";
  
  private static final String EMD_URL = "EMD_URL";
  private static final String AGENT_KEY_PROP = "commKey";

  private static final String TYPE_STRING = "type";
  private static final String METADATA_STRING = "metadata";

  private static final String METADATA_SUB_TYPE = "metadata_subtype";
  private static final String METADATA_SUB_TYPE_ADD_TARGET = "metadata_add_target";

  private static final String UPDATE_ON_DUP = "update_on_dup";

  private static final String UPLOAD_RESPONSE_HEADER_NAME = "EM_UPLOAD_NOTIF_RESPONSE";
  
  /**
   * These are filled by loadProperties at construction; m_rootCertificateFile and m_agentKey stay
   * null when the repository URL is plain http.
   */
  private String m_repositoryUrl;
  private String m_agentSeed;
  private String m_agentVersion;
  private String m_rootCertificateFile;
  private String m_emdUrl;
  private String m_agentKey;
  private boolean m_secureMode = false;
  
  private static final String TARGET_DIRECT_LOADER_ERROR_HEADER = "TARGET_DIRECT_LOADER_ERROR_HEADER::";
  
  /**
   * Numeric error codes the server embeds after TARGET_DIRECT_LOADER_ERROR_HEADER;
   * processUploadFailure maps only 100 and 300 to their own reasons.
   */
  private static final int XML_PARSE_ERROR = 100;
  private static final int DB_CONNECTION_FAILURE=200;
  private static final int DUPLICATE_TARGET=300;
  private static final int FAIL_GET_TYPE_META_VER=400;
  /**
   * Creates a loader for the given agent state directory
   */
  TargetDirectLoader(String agentState) throws RepositoryUploadException {
    // Properties are loaded eagerly, so a bad agent configuration fails here, before any file is
    // read or any connection is made.
    m_agentState = agentState;
    loadProperties();
  }

  /**
   * upload file to repostiry
   * 
   * @param fileName
   * @param updatOnDup
   *          whether existing targets are updated
   */
  void uploadFile(String fileName, boolean updatOnDup)
    throws RepositoryUploadException {
    // Validation runs before the upload, so a file that fails to parse never reaches the server.
    if (s_log.isDebugEnabled()) {
      s_log.debug("file " + fileName);
      s_log.debug("update_on_dup " + updatOnDup);
    }

    // check file format
    validateTargetsFile(fileName);
    
    if (s_log.isDebugEnabled()) {
    }

    // upload to repository
    uploadToRepository(fileName, updatOnDup);
  }

  /**
   * load properties file
   */
  private void loadProperties() throws RepositoryUploadException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("agenstate " + m_agentState);
    }

    try {
      // Reads <agentState>/sysman/config/emd.properties; an IO failure is only logged and is
      // reported as INVALID_EMD_PROPERTIES_FILE.
      m_agentProperties = TargetInstaller.loadPropsFromFile(new File(
        m_agentState, EMD_PROPS_FILE));
    }
    catch (IOException e) {
      s_log.error(e.getMessage());
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }

    // basic check for properties
    m_repositoryUrl = m_agentProperties.getProperty(REPOSITORY_URL);
    m_agentSeed = m_agentProperties.getProperty(AGENT_SEED);
    m_agentVersion = m_agentProperties.getProperty(AGENT_VERSION);
    m_emdUrl = m_agentProperties.getProperty(EMD_URL);

    // All four properties are required; if any one is missing the agent configuration is rejected.
    if (m_repositoryUrl == null || m_agentSeed == null
      || m_agentVersion == null || m_emdUrl == null) {
      s_log
        .error("repository_url, agent seed or agent version is not in properties file");
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }

    if (!m_repositoryUrl.startsWith("https")
      && !m_repositoryUrl.startsWith("http")) {
      s_log.error("repository url is malformed");
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }

    // Secure mode needs two more things: the root certificate property must name an existing file,
    // and a non-empty communication key must be readable.
    if (m_repositoryUrl.startsWith("https")) {
      m_secureMode = true;
      m_rootCertificateFile = m_agentProperties.getProperty(ROOT_CERTIFICATE);

      // check root certificate file
      if (m_rootCertificateFile == null
        || !(new File(m_rootCertificateFile)).exists()) {
        s_log.error("root certficate is not present");
        throw new RepositoryUploadException(
          RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
          TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
      }

      m_agentKey = readAgentKey();
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("repository url is " + m_repositoryUrl);
      s_log.debug("agent seend is " + m_agentSeed);
      s_log.debug("agent version is " + m_agentVersion);
      s_log.debug("agent url is " + m_emdUrl);
      s_log.debug("local root certificate is " + m_rootCertificateFile);
      // The key itself is never logged, only whether it is present.
      s_log.debug("agent communication key is "
        + (m_agentKey != null ? "present" : "absent"));
    }
  }

  /**
   * read agent communication key
   * 
   * @return communication key
   */
  private String readAgentKey() throws RepositoryUploadException {
    String agentkey = null;
    String agentSecureBase64EncodedString = null;
    Properties secureProps = null;
    FileInputStream fstream = null;

    // For agentState "/ag", the key file is /ag/sysman/config/server/repoconn.ora.
    String serverPath = m_agentState + "/sysman/config/server";
    try {
      File keyFileName = new File(serverPath, AGENT_KEY_FILE);

      // load key file
      fstream = new FileInputStream(keyFileName);
      secureProps = new Properties();
      secureProps.load(fstream);

      // If the commKey property is absent, agentkey stays null and is rejected by the check after
      // the finally block.
      agentSecureBase64EncodedString = (String) secureProps
        .get(AGENT_KEY_PROP);
      if (agentSecureBase64EncodedString != null) {
        agentkey = Verifier.decypherBytes(StringUtil
          .asciiStringToByteArray(agentSecureBase64EncodedString));
      }
    }
    catch (Exception e) {
      // Any failure to open, load or decipher the key file becomes AGENT_SECURE_MODE_ERROR, and
      // the cause is not logged.
      s_log.error("Fail to get agent communication key");
      throw new RepositoryUploadException(
        RepositoryUploadException.AGENT_SECURE_MODE_ERROR,
        TargetInstaller.getMessage("AGENT_SECURE_MODE_ERROR"));
    }
    finally {
      if (fstream != null)
        try {
          fstream.close();
        }
        catch (Exception e) {
        }
    }

    // A missing key and an empty key are treated the same.
    if (agentkey == null || agentkey.length() == 0) {
      s_log.error("Invalid agent key");
      throw new RepositoryUploadException(
        RepositoryUploadException.AGENT_SECURE_MODE_ERROR,
        TargetInstaller.getMessage("AGENT_SECURE_MODE_ERROR"));
    }

    return agentkey;
  }

  /**
   * check whether file is in valid format
   * 
   * @param fileName
   * @throws RepositoryUploadException
   */
  private void validateTargetsFile(String fileName)
    throws RepositoryUploadException {

    FileInputStream fis = null;
    try {
      fis = new FileInputStream(fileName);

      // A full SAX parse with TargetsHandler runs locally, so structural problems surface before
      // any network use.
      TargetsHandler handler = new TargetsHandler();
      InputSource source = new InputSource(fis);
      XMLReader reader = XmlUtil.createrXMLReader();
      reader.setContentHandler(handler);
      reader.parse(source);
      handler.getTargets(); // will throw exeption if properties is not correct
    }
    catch (IOException e) {
      // IO problems map to FAIL_READ_TARGETS_FILE and SAX problems to TARGETS_FILE_PARSING_ERROR;
      // other runtime exceptions pass through unwrapped.
      s_log.error(e, e);
      throw new RepositoryUploadException(
        RepositoryUploadException.FAIL_READ_TARGETS_FILE,
        TargetInstaller.getMessage("FAIL_READ_TARGETS_FILE"));
    }
    catch (SAXException e) {
      s_log.error(e, e);
      throw new RepositoryUploadException(
        RepositoryUploadException.TARGETS_FILE_PARSING_ERROR,
        TargetInstaller.getMessage("TARGETS_FILE_PARSING_ERROR"));
    }
    finally {
      // Close errors are ignored so they cannot replace the parse result or its exception.
      try {
        if (fis != null)
          fis.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * get URL for OMS
   * 
   * @param omsUrlString -
   *          url in string format
   * 
   * @return URL for OMS
   */
  private URL getOMSURL(String omsUrlString) throws RepositoryUploadException {
    URL url = null;

    // get handler for this repository url
    try {
      // HTTPClient's own handlers are passed in, so the URL connects through that library rather
      // than the JVM's default handlers. "https" is tested first because every https URL also
      // starts with "http".
      if (omsUrlString.startsWith("https")) {
        url = new URL(null, omsUrlString, new HTTPClient.https.Handler());
      } else if (omsUrlString.startsWith("http")) {
        url = new URL(null, omsUrlString, new Handler());
      } else {
        throw new MalformedURLException("Unsupported protocol in \""
          + omsUrlString + "\"");
      }
    }
    catch (Exception e) {
      // Any failure, including the MalformedURLException thrown just above, is reported as a
      // configuration error.
      s_log.error("can not create URL for " + omsUrlString);
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }

    return url;
  }

  /**
   * get certificate from file
   * 
   * @param certficateFileName -
   *          certificate file name
   * 
   * @return certificate list for the repository
   */
  private Certificate[] getCertificateList(String certficateFileName)
    throws RepositoryUploadException {

    FileInputStream fstream = null;
    DataInputStream dstream = null;

    Vector certificateVector = null;
    Certificate[] certificateArray = null;
    Certificate certificate = null;

    certificateVector = new Vector();

    try {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");

      // laod certificate file
      fstream = new FileInputStream(certficateFileName);
      dstream = new DataInputStream(fstream);
      // The buffer is sized from available(), and the whole file is then read into memory in one
      // call.
      byte[] certificateBuffer = new byte[dstream.available()];
      dstream.readFully(certificateBuffer);
      ByteArrayInputStream certStream = new ByteArrayInputStream(
        certificateBuffer);

      // Certificates are generated until the buffer is used up, so a file holding several
      // concatenated X.509 certificates yields one entry for each.
      while (certStream.available() > 0) {
        certificate = cf.generateCertificate(certStream);
        if (certificate != null)
          certificateVector.addElement(certificate);
      }
    }
    catch (FileNotFoundException e) {
      // no need to raise expception now
    }
    catch (Exception e) {
      s_log.error(e.getMessage());
      throw new RepositoryUploadException(
        RepositoryUploadException.AGENT_SECURE_MODE_ERROR,
        TargetInstaller.getMessage("AGENT_SECURE_MODE_ERROR"));
    }
    finally {
      try {
        if (dstream != null)
          dstream.close();
        if (fstream != null)
          fstream.close();
      }
      catch (Exception e) {
      }
    }

    // certificateVector is never null here, so an array is always returned. It is empty when the
    // file was not found, because that exception is swallowed, and getOMSConnection then adds no
    // trust points.
    if (certificateVector != null) {
      certificateArray = new Certificate[certificateVector.size()];
      certificateVector.copyInto(certificateArray);
    }

    return certificateArray;
  }

  /**
   * Make a connection with the OMS
   * 
   * @param url
   * @param trustCerts
   * 
   * @return HTTPConnection: a remote connection
   */
  private HTTPConnection getOMSConnection(URL url, Certificate[] trustCerts)
    throws RepositoryUploadException {
    // create a connection to the repository url
    HTTPConnection connection = null;
    try {
      connection = new HTTPConnection(url);
      connection.setAllowUserInteraction(false);

      // clear the cookie policy handler
      CookieModule.setCookiePolicyHandler(null);
      
      if (trustCerts != null && trustCerts.length > 0) {
        for (int i = 0; i < trustCerts.length; i++) {
          // A null or empty array adds no trust points, and null entries are skipped.
          if (trustCerts[i] != null)
            connection.addTrustPoint(trustCerts[i]);
        }
      }
    }
    catch (CertificateEncodingException e) {
      // Both certificate encoding and unsupported protocol errors are reported as
      // INVALID_EMD_PROPERTIES_FILE.
      s_log.error(e.getMessage());
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }
    catch (ProtocolNotSuppException e) {
      s_log.error(e.getMessage());
      throw new RepositoryUploadException(
        RepositoryUploadException.INVALID_EMD_PROPERTIES_FILE,
        TargetInstaller.getMessage("INVALID_EMD_PROPERTIES_FILE"));
    }

    return connection;
  }

  /**
   * upload target file to repository
   * 
   * @param fileName -
   *          upload file name
   * @param updateOnDup -
   *          update target if duplication
   * 
   * @exception RepositoryUploadException
   */
  private void uploadToRepository(String fileName, boolean updateOnDup)
    throws RepositoryUploadException {

    Certificate[] trustCerts = null;
    URL omsURL = null;
    HTTPConnection connection = null;

    HttpOutputStream httpOuputStream = null;

    try {
      File uploadFile = new File(fileName);
      // The size is taken before connecting and is cast to int below as the stream's declared
      // length. The file must therefore fit in an int and must not change before
      // FileUtil.appendFile copies it.
      long size = uploadFile.length();

      // get OMS URL
      omsURL = getOMSURL(m_repositoryUrl);

      // The path is null only when the repository URL is plain http, so no trust points are added
      // in that case.
      if (m_rootCertificateFile != null) {
        trustCerts = getCertificateList(m_rootCertificateFile);
      }

      connection = getOMSConnection(omsURL, trustCerts);

      // Prepare to post data
      httpOuputStream = new HttpOutputStream((int) size);
      // With agentVersion "10.2" and updateOnDup true, this builds
      // "X-ORCL-EMCV=10.2&X-ORCL-EMOV=10.2&X-ORCL-EMSV=10.2&type=metadata&metadata_subtype=metadata_add_target&update_on_dup=true".
      StringBuffer uploadUrl = new StringBuffer(
        "X-ORCL-EMCV").append("=").append(m_agentVersion)
        .append("&").append("X-ORCL-EMOV").append("=").append(
          m_agentVersion).append("&").append(
          "X-ORCL-EMSV").append("=").append(
          m_agentVersion).append("&").append(TYPE_STRING).append("=").append(
          METADATA_STRING).append("&").append(METADATA_SUB_TYPE).append("=")
        .append(METADATA_SUB_TYPE_ADD_TARGET).append("&").append(
          UPDATE_ON_DUP).append("=").append(updateOnDup);

      // getFile() returns the repository URL's path together with any query it already has, and
      // the query built above is appended after "?".
      String postUrl = omsURL.getFile();
      postUrl = postUrl + "?" + uploadUrl.toString();

      if (s_log.isDebugEnabled()) {
        s_log.debug("Url is " + postUrl);
      }

      // The agent URL and key go in request headers; the key is null for plain http. The body is
      // streamed into httpOuputStream after Post is called, and the reply headers are read only
      // after the stream is closed.
      HTTPResponse httpResponse = connection.Post(postUrl, httpOuputStream,
        new NVPair[]{new NVPair("X-ORCL-EMUR",
          m_emdUrl),
          new NVPair("X-ORCL-EMAK",
            m_agentKey)});

      FileUtil.appendFile(httpOuputStream, uploadFile);
      httpOuputStream.close();

      String handShakeResult = httpResponse
        .getHeader("X-ORCL-EMRS");
      // A missing handshake header passes this check. Only a non-null value other than SUCCESS, in
      // any case, fails, and the server version header is used in the message.
      if (handShakeResult != null && !handShakeResult.equalsIgnoreCase("SUCCESS")) {
        s_log.error("Handshake failed : " + handShakeResult);
        String omsVersion = httpResponse.getHeader("X-ORCL-EMSV");
        throw new RepositoryUploadException(
          RepositoryUploadException.OMS_HANDSHAKE_FAILURE,
          TargetInstaller.getMessage("OMS_HANDSHAKE_FAILURE", omsVersion));
      }

      String uploadResult = httpResponse.getHeader(UPLOAD_RESPONSE_HEADER_NAME);

      // The upload header must start with "SUCCESS" exactly. Otherwise processUploadFailure runs,
      // and it always throws.
      if (uploadResult == null
        || !uploadResult.startsWith("SUCCESS")) {
        s_log.error("Upload failed : " + uploadResult);
        processUploadFailure(uploadResult);
      }

    }
    catch (RepositoryUploadException e1) {
      // Rethrowing unchanged keeps the specific reason set by the helpers and by
      // processUploadFailure.
      s_log.error(e1, e1);
      throw e1;
    }
    catch (Throwable e) {
      // Anything else, including runtime errors raised while parsing the reply, becomes
      // OMS_CONNECTION_FAILURE.
      s_log.error(e, e);
      throw new RepositoryUploadException(
        RepositoryUploadException.OMS_CONNECTION_FAILURE,
        TargetInstaller.getMessage("OMS_CONNECTION_FAILURE"));
    }
    finally {
      // On every path the stream is closed and the connection stopped, and errors are ignored so
      // the original exception is the one that propagates.
      if (httpOuputStream != null)
        try {
          httpOuputStream.close();
        }
        catch (Throwable e) {
        }
      
      if (connection != null)
        try {
          connection.stop();
        }
        catch (Throwable e) {
        }
    }

  }

  /**
   * Translates the upload response into a RepositoryUploadException.
   * 
   * @param uploadResult
   * @throws Exception
   */
  void processUploadFailure(String uploadResult) throws Exception {
    // This method always throws. It keeps the OMS_UPLOAD_FAILURE reason when the reply is null or
    // has no error marker.
    int returnCode = RepositoryUploadException.OMS_UPLOAD_FAILURE;
    String errorString = null; 
    
    errorString = TargetInstaller.getMessage("OMS_UPLOAD_FAILURE");
    
    int index = uploadResult == null ? -1
      : uploadResult.indexOf(TARGET_DIRECT_LOADER_ERROR_HEADER);
    if(index != -1)
    {
      // For the reply "FAIL TARGET_DIRECT_LOADER_ERROR_HEADER::300|(web1:host)", the text between
      // the marker and "|" is "300", and the parentheses give targetInfo "(web1:host)" with its
      // brackets. If there is no "|" or the code is not numeric, substring or valueOf throws, and
      // uploadToRepository wraps that as OMS_CONNECTION_FAILURE.
      int lastIndex = uploadResult.indexOf("|",index);
      int errorCode = Integer.valueOf(uploadResult.substring(index + TARGET_DIRECT_LOADER_ERROR_HEADER.length(), lastIndex)).intValue();
      
      String targetInfo = null;
      int targetNameStart = uploadResult.indexOf("(", index);
      int targetNameEnd = uploadResult.indexOf(")", index);
      // targetInfo stays null when the parentheses are missing or out of order.
      if(targetNameStart != -1 && targetNameEnd !=-1 && targetNameStart < targetNameEnd)
        targetInfo = uploadResult.substring(targetNameStart, targetNameEnd + 1);
      
      // Only codes 100 and 300 get their own reasons; every other code, including 200 and 400,
      // falls back to OMS_UPLOAD_FAILURE.
      switch(errorCode)
      {
        case XML_PARSE_ERROR:
          returnCode = RepositoryUploadException.TARGETS_FILE_PARSING_ERROR;
          errorString = TargetInstaller.getMessage("TARGETS_FILE_PARSING_ERROR");
          break;
          
        case DUPLICATE_TARGET:
          returnCode = RepositoryUploadException.DUPLICATE_TARGET;
          errorString = TargetInstaller.getMessage("DUPLICATE_TARGET", new Object[]{targetInfo});  
          break;
          
        default:
          returnCode = RepositoryUploadException.OMS_UPLOAD_FAILURE;
          errorString = TargetInstaller.getMessage("OMS_UPLOAD_FAILURE");
      }
    }
    
    throw new RepositoryUploadException (returnCode, errorString );
  }
  
  /**
   * Static entry point that constructs a loader for one upload. update_on_dup is unboxed, so a
   * null value throws NullPointerException.
   */
  public static void uploadFile(String agentHome, String upload_file, Boolean update_on_dup)  
    throws RepositoryUploadException {
    new TargetDirectLoader(agentHome).uploadFile(upload_file, update_on_dup.booleanValue());
  }

}
