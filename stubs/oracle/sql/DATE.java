// Stand-in for the database driver's DATE value: a Timestamp.
package oracle.sql;

import java.sql.Timestamp;

public class DATE extends Datum
{
	private final Timestamp m_value;

	public DATE(Timestamp value) { m_value = value; }

	public Object toJdbc() { return m_value; }
	public Timestamp timestampValue() { return m_value; }
}
