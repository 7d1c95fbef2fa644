// Stand-in for the database driver's CHAR value: a String (the character set is not kept).
package oracle.sql;

public class CHAR extends Datum
{
	private final String m_value;

	public CHAR(String value, Object charSet) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
