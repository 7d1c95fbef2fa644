package oracle.sysman.util.jdbc;

/**
 * Base of connection listeners: does nothing on either event.
 */
public abstract class AbstractConnectionListener implements ConnectionListener
{
	public void connectionOpened(ConnectionEvent a_event)
	{
	}

	public void connectionClosing(ConnectionEvent a_event)
	{
	}
}
