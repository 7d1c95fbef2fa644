// Stand-in for the database driver's TIMESTAMP value: a Timestamp.
package oracle.sql;

import java.sql.Timestamp;

public class TIMESTAMP extends Datum
{
	private final Timestamp m_value;

	public TIMESTAMP(Timestamp value) { m_value = value; }

	public Object toJdbc() { return m_value; }
	public Timestamp timestampValue() { return m_value; }
}
