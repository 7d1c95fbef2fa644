package oracle.sysman.eml.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.sysman.emSDK.emd.comm.HandshakeHost;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;

/**
* <p> Local implementation of HandshakeHost.
* */
public class LocalEMDHandshakeHost implements HandshakeHost
{

  /**
   * Key cache; stays null until first read, and stays null again if reading fails, so the next
   * call retries.
   */
  private   String    m_emdRoot    = null;
  private   String    m_clientVer  = null;
  private   String    m_agentVer   = null;
  private   String    m_agentKey   = null;


  private static final Category m_log =
       Category.getInstance("eml");

  private static final String KEY_DIR_PROP = "emdWalletDest";
  private static final String CONN_PROPS_FILENAME = "repoconn.ora";
  private static final String AGENT_KEY_PROP = "commKey";

 /**
  * Constructor
  *
  * @param  String - PathToEMD
  * @param  String - Client Version
  */
  public LocalEMDHandshakeHost( String emdRoot, String clientVer )
  {
    m_emdRoot   = emdRoot;
    m_clientVer = clientVer;
    // The agent version starts equal to the client version until setServerVersion replaces it.
    m_agentVer  = clientVer;
  }

 /**
  * Get the client version
  */
  public String getClientVersion()
  {
    return m_clientVer;
  }


  /**
  * Get the agent version.
  */
  public String getServerVersion( String sMonitoredServer )
  {
    // The monitored-server argument is ignored; one version is kept for every server.
    return m_agentVer;
  }

 /**
  * Get the server key
  */
  public String getServerKey( String sMonitoredServer )
  {

    // Reads the key file only once; later calls reuse the cached value.
    if (  m_agentKey == null )
    { m_agentKey  = readAgentKey();  }

    return m_agentKey;
  }

 /**
  * Set the agent version.
  */
  public void setServerVersion( String sMonitoredServer, String agentVer )
  {
    m_agentVer  = agentVer;
    return;
  }

 /**
  * Reset the server key.
  */
  public String resolveKeyMismatch( String sMonitoredServer )
  {
    // Always rereads from disk, discarding the cached key, so a key changed on disk is picked up.
    m_agentKey  = readAgentKey();
    return m_agentKey;
  }

 /**
  * This method uses the system property 'emdWalletDest' to locate the
  * connection properties file and reads the agent key from it.
  */
  private String readAgentKey()
  {
    String result = null;
    String value = null;
    String securityRoot = null;
    FileInputStream in = null;
    File secrKeyDir = null;
    File secrKeyFile = null;

    // Read the key directory from system properties.
    securityRoot = System.getProperty(KEY_DIR_PROP);
    // With no property, directory or file, null is returned and nothing is logged.
    if (securityRoot == null)
    {
      return null;
    }

    // Look for the key file in the wallet directory
    secrKeyDir = new File(securityRoot);
    if (!secrKeyDir.exists())
    {
      return null;
    }

    secrKeyFile =
        new File(secrKeyDir,
             CONN_PROPS_FILENAME);

    if (!secrKeyFile.exists() )
    {
      return null;
    }

    try
    {
      in = new FileInputStream(secrKeyFile);

      //Load the file into a properties object and read the key prop
      Properties repoProps = new Properties();
      repoProps.load(in);
      // The commKey entry is stored encoded; a missing entry leaves the result null.
      value = (String)repoProps.get(AGENT_KEY_PROP);

      //If the key exists, change it to a plain text version
      if (value != null)
      {
        result =
              Verifier.decypherBytes(StringUtil.asciiStringToByteArray(value));
      }
    }
    catch(IOException ioe)
    {
      m_log.error("Unable to decypher agent key"+ioe.toString());
      // Any failure is logged and returns whatever result held, which is null unless decoding
      // already finished.
      return result;
    }
    catch(Exception e)
    {
      m_log.error("Unable to decypher agent key"+e.toString());
      return result;
    }
    finally
    {
      // The stream is closed on every path; a close failure is ignored so it cannot hide the
      // result.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException closeEx)
        {
        }
      }
    }


    return result;
  }

}
