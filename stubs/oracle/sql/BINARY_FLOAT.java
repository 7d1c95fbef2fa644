// Stand-in for the database driver's BINARY_FLOAT value: a float value.
package oracle.sql;

public class BINARY_FLOAT extends Datum
{
	private final float m_value;

	public BINARY_FLOAT(float value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
