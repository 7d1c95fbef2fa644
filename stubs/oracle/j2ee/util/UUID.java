// Stand-in for the application server's UUID: a random java.util.UUID.
package oracle.j2ee.util;

public class UUID
{
	private final java.util.UUID m_uuid = java.util.UUID.randomUUID();

	public String toString() { return m_uuid.toString(); }
}
