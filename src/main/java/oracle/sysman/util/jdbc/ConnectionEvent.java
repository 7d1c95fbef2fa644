package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.util.EventObject;

/**
 * Informs a connection that an event of interest has occurred within the cache.
 * The source of a connection event is always the connection.
 */
public class ConnectionEvent extends EventObject {
	/** Fired upon a successful completion of a physical connection creation. */
	public static final int CONNECTION_OPENED = 0;

	/**
	 * Fired when a connection is being closed.
	 */
	public static final int CONNECTION_CLOSING = 1;

	/** Creates a default connection event. */
	public ConnectionEvent(Connection a_connection, int a_id) {
		// The connection becomes the EventObject source, so getConnection simply casts getSource.
		super(a_connection);
		m_id = a_id;
	}

	/** Returns the Connection object from which the original event occured. */
	public Connection getConnection() {
		return (Connection) getSource();
	}

	/** Returns the <code>int</code> ID of this event */
	public int getID() {
		return m_id;
	}

	public String toString() {
		String base = super.toString();
		return base + "[id=" + this.m_id + "]";
	}

	/**
	 * -1 matches neither CONNECTION_OPENED (0) nor CONNECTION_CLOSING (1), so listeners ignore an
	 * event with that id.
	 */
	private int m_id = -1;

}// Class ConnectionEvent
