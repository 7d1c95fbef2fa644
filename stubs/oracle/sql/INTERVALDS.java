// Stand-in for the database driver's INTERVALDS value: a day-to-second interval, as its text.
package oracle.sql;

public class INTERVALDS extends Datum
{
	private final String m_value;

	public INTERVALDS(String value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
