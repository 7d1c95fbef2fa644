package oracle.sysman.eml.webapp.e2e.data;

import java.net.URL;

import org.apache.log4j.Category;

/**
  * The class maintains all information about the application that is needed 
  * for getting the end to end trace data.
  */
public class TraceAddress
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  // Url Information
  String                 protocol;
  String                 host;
  int                    port;
  String                 ecid;
  String                 fakeSessionId;
  String                 baseUrl;
  // Security
  BasicAuthCredentials   credentials = null;
  /**
    * Constructs a TraceAddess object for the specified application URL, 
    * ecid value and sessionId. 
    * @param baseUrl Base URL of the application
    * @param ecid ECID value
    * @param fakeSessionId Session Id of the request
    */
  public TraceAddress(String baseUrl, String ecid, String fakeSessionId)
              throws Exception
  {
    URL url = null; 
    try 
    {
      // A malformed URL is reported with its own message, and the original cause is dropped.
      url = new URL(baseUrl);
    }
    catch (Exception ex) 
    {
      throw new Exception("Invalid Arguments: URL "+baseUrl);
    } 
    this.baseUrl = baseUrl;
    protocol    = url.getProtocol();
    host        = url.getHost();
    // This is -1 when the URL has no explicit port.
    port        = url.getPort(); 
    this.ecid   = ecid;
    this.fakeSessionId = fakeSessionId;
    
  }

  public void setCredentials(BasicAuthCredentials crds) throws Exception
  { 
     // Null credentials are rejected.
     if (crds == null) 
       throw new Exception("Invalid Arguments:  ");
     credentials = crds;
  }
  public BasicAuthCredentials getCredentials()
  {
    return credentials;
  }

  /**
    * Debug method to print all details of the URL
    */
  public void dump()
  {
  if (m_log.isInfoEnabled())
  {
    m_log.info("TraceAddress");
    m_log.info("ADR="+getProtocol()+"://"+getHost()+":"+getPort());
    if (credentials != null)
    m_log.info("CRED= REALM, USER"+credentials.getRealm()+","+credentials.getUsername());
    m_log.info("ECID="+getECID ()+" FAKE_ID ="+getFakeSessionId());
  }
  }

  /* GetMethods */
  public String getBaseURL ()
  {
    return baseUrl; 
  }
  public String getProtocol()
  {
    return protocol; 
  }
  public String getHost()
  {
    return host;  
  }
  public int  getPort()
  {
    return port; 
  }
  public String getECID ()
  {
    return ecid;
  }
  public String getFakeSessionId()
  {
    return fakeSessionId;
  }
}
