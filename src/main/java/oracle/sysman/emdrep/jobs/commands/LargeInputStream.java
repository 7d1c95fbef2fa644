/*
 * Joins an in-memory string, encoded as UTF-8, and a CLOB's ASCII stream into one InputStream that
 * yields all bytes of the string before any byte of the CLOB. Reads drain the byte-array stream
 * first and drop it once it reports end of data; after that they delegate to the CLOB stream. The
 * close method releases whichever streams are still held.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import oracle.sql.CLOB;

import org.apache.log4j.Category;

class LargeInputStream extends InputStream {
  private String m_input             = null;

  private CLOB   m_largeInput        = null;

  private ByteArrayInputStream m_inputByteStream = null;

  private InputStream m_largeInputStream = null;

  private static final Category s_log = Category.getInstance("em.jobs");

  /**
   * A null or empty string leaves no in-memory part, and a null CLOB leaves no large part. If both
   * are absent, every read returns -1. The CLOB stream is opened here, so construction itself can
   * throw SQLException.
   */
  LargeInputStream(String data, CLOB clob) throws SQLException, IOException {
    m_input = data;
    m_largeInput = clob;

    if (m_input != null && m_input.length() > 0) {
        m_inputByteStream = new ByteArrayInputStream(m_input.getBytes("UTF8"));
    }
    else {
        m_inputByteStream = null;
    }

    if (m_largeInput != null) {
        m_largeInputStream = m_largeInput.getAsciiStream();
    }

  }

  public boolean markSupported() {
    return false;
  }

  /**
   * Adds the unread bytes of the string to the CLOB's full length, whatever has already been read
   * from the CLOB. PutFile calls this right after construction and passes the result as the
   * transfer size. The CLOB length is a long and is cast to int.
   */
  public int available() throws IOException {
    int available = 0;
    if (m_inputByteStream != null)
      available += m_inputByteStream.available();

    if (m_largeInput != null) {
        try {
        available += (int)m_largeInput.length();
      }
      catch (SQLException e) {
        throw new IOException(e.getMessage());
      }
    }
    return available;
  }

  public int read() throws IOException {
    if (m_inputByteStream != null) {
      int data = m_inputByteStream.read();
      if (data >= 0)
        return data;
      // Clearing the field after end of data lets later reads go straight to the CLOB stream.
      m_inputByteStream = null;
    }
    if (m_largeInputStream != null)
      return m_largeInputStream.read();
    return -1;
  }

  /**
   * Reads into a byte array from the combined data. If any data in
   * the input data is available, reads from it first. Otherwise, reads
   * from the large output.
   */
  public int read(byte[] b, int offset, int len) throws IOException {
    // A zero-length request returns 0 even after both sources are exhausted, as the InputStream
    // contract requires.
    if (len == 0)
      return 0;

      if (s_log.isDebugEnabled())
        s_log.debug("LargeInputStream.read(): requested bytes " + len);

    if (m_inputByteStream != null) {
      int bytesRead = m_inputByteStream.read(b, offset, len);

      if (s_log.isDebugEnabled())
        s_log.debug("LargeInputStream.read(): returning " + bytesRead +
               " bytes from input");

      // One call never fills the buffer from both sources. A short read from the string part is
      // returned as it is, and the next call continues from there or moves on to the CLOB once the
      // string part returns -1.
      if (bytesRead >= 0)
        return bytesRead;
      m_inputByteStream.close();
      m_inputByteStream = null;

    }
    if (m_largeInputStream != null) {
      int bytesRead = m_largeInputStream.read(b, offset, len);
      s_log.debug("LargeInputStream.read(): read " + bytesRead + " bytes from largeOutput");
      return bytesRead;
    }
    return -1;
  }

  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  /**
   * Each stream is closed and nulled, so a second close call does nothing to them.
   */
  public void close() throws IOException {
    if (m_inputByteStream != null) {
      m_inputByteStream.close();
      m_inputByteStream = null;
    }
    if (m_largeInputStream != null) {
      m_largeInputStream.close();
      m_largeInputStream = null;
    }
    super.close();
  }

}
