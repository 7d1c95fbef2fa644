// Stand-in for the database driver's INTERVALYM value: a year-to-month interval, as its text.
package oracle.sql;

public class INTERVALYM extends Datum
{
	private final String m_value;

	public INTERVALYM(String value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
