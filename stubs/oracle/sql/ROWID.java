// Stand-in for the database driver's ROWID value: a row address, as its text.
package oracle.sql;

public class ROWID extends Datum
{
	private final String m_value;

	public ROWID(String value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
