// Stand-in for the database driver's CLOB: hands on to the embedded database's Clob.
package oracle.sql;

import java.io.*;
import java.sql.Clob;
import java.sql.SQLException;

public class CLOB extends Datum implements Clob
{
	private final Clob m_clob;

	public CLOB(Clob clob) { m_clob = clob; }

	public Object toJdbc() { return m_clob; }

	/** Size of the chunks callers write in; a plain 32K for the embedded database. */
	public int getBufferSize() { return 32768; }
	public OutputStream getAsciiOutputStream() throws SQLException { return m_clob.setAsciiStream(1); }
	public Writer getCharacterOutputStream() throws SQLException { return m_clob.setCharacterStream(1); }
	public Writer getCharacterOutputStream(long pos) throws SQLException { return m_clob.setCharacterStream(pos); }

	public InputStream asciiStreamValue() throws SQLException { return m_clob.getAsciiStream(); }

	public long length() throws SQLException { return m_clob.length(); }
	public String getSubString(long pos, int length) throws SQLException { return m_clob.getSubString(pos, length); }
	public Reader getCharacterStream() throws SQLException { return m_clob.getCharacterStream(); }
	public Reader getCharacterStream(long pos, long length) throws SQLException { return m_clob.getCharacterStream(pos, length); }
	public InputStream getAsciiStream() throws SQLException { return m_clob.getAsciiStream(); }
	public long position(String s, long start) throws SQLException { return m_clob.position(s, start); }
	public long position(Clob c, long start) throws SQLException { return m_clob.position(c, start); }
	public int setString(long pos, String s) throws SQLException { return m_clob.setString(pos, s); }
	public int setString(long pos, String s, int off, int len) throws SQLException { return m_clob.setString(pos, s, off, len); }
	public OutputStream setAsciiStream(long pos) throws SQLException { return m_clob.setAsciiStream(pos); }
	public Writer setCharacterStream(long pos) throws SQLException { return m_clob.setCharacterStream(pos); }
	public void truncate(long len) throws SQLException { m_clob.truncate(len); }
	public void free() throws SQLException { m_clob.free(); }
}
