/*
 * Checks whether a TCP connection to the host and port can be opened, so it can run on its own
 * thread. Callers poll isFinished, then read wasSuccessful and getError, which run sets together
 * under this object's lock.
 */
package oracle.sysman.emdrep.notification;

import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

class Connect implements Runnable
{
	String m_host;
	int    m_port;
	int    m_err;
	
	boolean m_bSuccess = false;
	boolean m_bFinished = false;

	public Connect(String host, int port) 
	{
		m_host = host;
		m_port = port;	
	}

	/**
	 * run - connect to the gateway.  This simply tests that the gateway can be connected without 
	 * raising an exception or anything.
	 * 
	 */
	public void run ()
	{
	    Socket s = null;
	    try 
	    { 
	        // The socket is closed as soon as it opens and no data is sent, so only reachability
	        // is tested.
	        s = new Socket(m_host, m_port);
			s.close();
	        synchronized(this)
	        {
		        m_bFinished = true;
				m_bSuccess = true;
	        }
	    } 
	    catch (Exception e) 
	    { 
	    	synchronized(this)
	    	{
			    // The error codes are 1 for an unknown host, 2 for a failed connection and -1 for
			    // any other exception; m_err stays 0 after a success.
			    if(e instanceof UnknownHostException)
			    	m_err = 1;
			    else if(e instanceof ConnectException)
			    	m_err = 2;
			    else
			    	m_err = -1;
			    m_bFinished = true;
			    m_bSuccess = false;
	    	}
		}
	}
	public synchronized boolean isFinished()
	{
		return m_bFinished;
	}
	
	public synchronized boolean wasSuccessful()
	{
		return m_bSuccess;
	}
	
	public int getError()
	{
		return m_err;
	}
	
	
	
}
