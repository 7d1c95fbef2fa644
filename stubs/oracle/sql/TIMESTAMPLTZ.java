// Stand-in for the database driver's TIMESTAMPLTZ value: a Timestamp in the session's time zone.
package oracle.sql;

public class TIMESTAMPLTZ extends Datum
{
	private final java.sql.Timestamp m_value;

	public TIMESTAMPLTZ(java.sql.Timestamp value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
