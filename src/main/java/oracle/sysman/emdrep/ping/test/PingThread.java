/*
 * Sends a heartbeat HTTP GET, carrying ACTION=HEARTBEAT and the agent URL, to the repository
 * upload URL on a daemon thread, then waits 15 seconds and repeats. The loop ends when the wait is
 * interrupted or a ping throws. pingReposURL throws on any transport failure but not on an HTTP
 * error status.
 */
package oracle.sysman.emdrep.ping.test;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;

import java.io.IOException;
import java.net.URL;

import oracle.sysman.util.jdk.URLUtil;

class PingThread implements Runnable
{
  private URL     m_pingURL = null;
  private URL     m_emdURL = null;
  private Thread  m_pingThread = null;

  /**
   * Parse errors are swallowed and leave the URL null; run then fails on its first log call and
   * the thread ends.
   */
  public PingThread( String reposURL, String emdURL )
  {
    try
    {
      m_pingURL = URLUtil.getURL( reposURL );
      m_emdURL = URLUtil.getURL( emdURL );
    }
    catch (Exception e)
    {
    }
  }

  public void startPinging()
  {
    log("Starting new thread ..");
    // The thread name carries the agent URL, so each host's log lines can be told apart.
    m_pingThread = new Thread( this, "PingThread:" + m_emdURL);
    m_pingThread.setDaemon(true);
    m_pingThread.start();
  }

  public void run()
  {
    boolean continuePinging = true;

    log("run() Entered...");
    try
    {
      while (continuePinging)
      {
        log("Pinging Repository URL.." + m_pingURL.toString());
        pingReposURL();
        try
        {
          waitPingReady();
        }
        catch( InterruptedException ie)
        {
          // Stop pinging once interrupted
          log("Interrupted Exception while waiting..");
          continuePinging = false;
        }
      }
    }
    catch( Exception e)
    {
      log("Exception caught while pinging..." + e.getMessage());
    }
  }

  private int pingReposURL() throws IOException
  {
    int             retVal = 0;
    HTTPConnection  connection = null;
    HTTPResponse    response = null;
    NVPair[]        nvps = new NVPair[2];

    nvps[0] = new NVPair( "ACTION", "HEARTBEAT");
    nvps[1] = new NVPair( "EMD_URL", m_emdURL.toString());

    try
    {
      connection = new HTTPConnection( m_pingURL );
      response = connection.Get( m_pingURL.getFile(), nvps );

      // Codes of 300 and above are only logged, so the loop keeps pinging.
      if (response.getStatusCode() >= 300)
        log("Received Error. status code = " + response.getStatusCode());
      else
        log("HTTP GET SUCCESSFUL...");
    }
    catch( ModuleException me )
    {
      log("ModuleException caught while HTTP GET.." + me.getMessage());
      throw new IOException(me.toString());
    }
    catch( Exception e )
    {
      log("Exception caught while HTTP GET.." + e.getMessage());
      throw new IOException( e.getMessage());
    }
    finally
    {
      // A new connection is opened every cycle, so stopping it here releases each one after its
      // ping.
      if (connection != null)
        connection.stop();
    }

    return(retVal);
  }

  /**
   * Synchronized because wait needs this object's monitor. A notify on this object would end the
   * sleep early.
   */
  private synchronized void waitPingReady() throws InterruptedException
  {
    log("PingThread goes to sleep: 15 sec");
    wait(15000);
    log("PingThread wakeup");
  }

  private void log (String msg)
  {
    String  threadName = Thread.currentThread().getName();
    System.out.println("[" + threadName + "] " + msg);
  }
}
