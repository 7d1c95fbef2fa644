// Stand-in for the database driver's BLOB: hands on to the embedded database's Blob.
package oracle.sql;

import java.io.*;
import java.sql.Blob;
import java.sql.SQLException;

public class BLOB extends Datum implements Blob
{
	private final Blob m_blob;

	public BLOB(Blob blob) { m_blob = blob; }

	public Object toJdbc() { return m_blob; }

	public OutputStream getBinaryOutputStream() throws SQLException { return m_blob.setBinaryStream(1); }

	public long length() throws SQLException { return m_blob.length(); }
	public byte[] getBytes(long pos, int length) throws SQLException { return m_blob.getBytes(pos, length); }
	public InputStream getBinaryStream() throws SQLException { return m_blob.getBinaryStream(); }
	public InputStream getBinaryStream(long pos, long length) throws SQLException { return m_blob.getBinaryStream(pos, length); }
	public long position(byte[] pattern, long start) throws SQLException { return m_blob.position(pattern, start); }
	public long position(Blob pattern, long start) throws SQLException { return m_blob.position(pattern, start); }
	public int setBytes(long pos, byte[] bytes) throws SQLException { return m_blob.setBytes(pos, bytes); }
	public int setBytes(long pos, byte[] bytes, int off, int len) throws SQLException { return m_blob.setBytes(pos, bytes, off, len); }
	public OutputStream setBinaryStream(long pos) throws SQLException { return m_blob.setBinaryStream(pos); }
	public void truncate(long len) throws SQLException { m_blob.truncate(len); }
	public void free() throws SQLException { m_blob.free(); }
}
