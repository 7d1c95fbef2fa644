package oracle.sysman.util.jdbc;

/**
 * Keeps connection listeners and hands connection events on to them.
 */
public interface ConnectionListenerManager
{
	public void addConnectionListener(ConnectionListener a_listener);

	public void removeConnectionListener(ConnectionListener a_listener);

	public void processConnectionEvent(ConnectionEvent a_event);
}
