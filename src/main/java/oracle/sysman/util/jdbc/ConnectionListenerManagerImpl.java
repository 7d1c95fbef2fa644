/*
 * Holds registered connection listeners and passes each connection event to them by event id. The
 * synchronized WeakHashMap is created on the first add; its keys are the listeners, so an entry
 * disappears once nothing else holds its listener.
 */
package oracle.sysman.util.jdbc;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class ConnectionListenerManagerImpl implements ConnectionListenerManager
{
	private Map	m_listenerManager	= null;

	public ConnectionListenerManagerImpl()
	{
	}

	public void addConnectionListener(ConnectionListener a_listener)
	{
		if (m_listenerManager == null)
			m_listenerManager = Collections.synchronizedMap(new WeakHashMap());
		// The listener is stored as the key only; adding the same listener again keeps a
		// single entry.
		m_listenerManager.put(a_listener, Boolean.TRUE);
	}

	public void removeConnectionListener(ConnectionListener a_listener)
	{
		// The map stays null until the first add, so removal needs a prior addConnectionListener.
		m_listenerManager.remove(a_listener);
	}

	public void processConnectionEvent(ConnectionEvent a_event)
	{
		// A null event, or no listener ever added, dispatches nothing.
		if ((a_event == null) || (m_listenerManager == null))
			return;

		Set listenerSet = m_listenerManager.keySet();
		for (Iterator it = listenerSet.iterator(); it.hasNext();)
		{
			ConnectionListener listener =
				(ConnectionListener)it.next();
			// Ids other than the two constants match no case, so no listener is called for them.
			int id = a_event.getID();

			// Process corresponding Listener method
			switch (id)
			{
				case ConnectionEvent.CONNECTION_OPENED :
					listener.connectionOpened(a_event);
					break;
				case ConnectionEvent.CONNECTION_CLOSING :
					listener.connectionClosing(a_event);
					break;
			}
		}
	}
}
