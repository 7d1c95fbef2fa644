// Stand-in for the database driver's BINARY_DOUBLE value: a double value.
package oracle.sql;

public class BINARY_DOUBLE extends Datum
{
	private final double m_value;

	public BINARY_DOUBLE(double value) { m_value = value; }

	public Object toJdbc() { return m_value; }
}
