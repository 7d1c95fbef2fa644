package oracle.sysman.util.jdbc;

import java.util.EventListener;

/**
 * Told when a connection has been opened and when it is being closed.
 */
public interface ConnectionListener extends EventListener
{
	public void connectionOpened(ConnectionEvent a_event);

	public void connectionClosing(ConnectionEvent a_event);
}
