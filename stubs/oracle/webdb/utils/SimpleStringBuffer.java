// Stand-in for the portal's unsynchronized string buffer: a java.lang.StringBuilder.
package oracle.webdb.utils;

public class SimpleStringBuffer
{
	private final StringBuilder m_sb;

	public SimpleStringBuffer() { m_sb = new StringBuilder(); }
	public SimpleStringBuffer(int capacity) { m_sb = new StringBuilder(capacity); }
	public SimpleStringBuffer(String s) { m_sb = new StringBuilder(s); }

	public SimpleStringBuffer append(String s) { m_sb.append(s); return this; }
	public SimpleStringBuffer append(int i) { m_sb.append(i); return this; }
	public void setLength(int length) { m_sb.setLength(length); }
	public int length() { return m_sb.length(); }
	public String toString() { return m_sb.toString(); }
}
