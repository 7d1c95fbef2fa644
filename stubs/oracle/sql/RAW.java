// Stand-in for the database driver's RAW value: bytes, shown as upper-case hex.
package oracle.sql;

public class RAW extends Datum
{
	private final byte[] m_bytes;

	public RAW(byte[] bytes) { m_bytes = bytes; }

	public Object toJdbc() { return m_bytes; }
	public byte[] getBytes() { return m_bytes; }

	public String stringValue()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; m_bytes != null && i < m_bytes.length; i++)
			sb.append(Character.toUpperCase(Character.forDigit((m_bytes[i] >> 4) & 15, 16)))
			  .append(Character.toUpperCase(Character.forDigit(m_bytes[i] & 15, 16)));
		return sb.toString();
	}
}
