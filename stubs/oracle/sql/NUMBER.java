// Stand-in for the database driver's NUMBER value: a BigDecimal.
package oracle.sql;

import java.math.BigDecimal;

public class NUMBER extends Datum
{
	private final BigDecimal m_value;

	public NUMBER(BigDecimal value) { m_value = value; }
	public NUMBER(long value) { m_value = BigDecimal.valueOf(value); }
	public NUMBER(double value) { m_value = new BigDecimal(Double.toString(value)); }

	public Object toJdbc() { return m_value; }
	public int intValue() { return m_value.intValue(); }
	public BigDecimal bigDecimalValue() { return m_value; }
}
