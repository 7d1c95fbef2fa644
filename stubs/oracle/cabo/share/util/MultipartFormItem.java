// Stand-in for the UI framework's MultipartFormItem: one part of a multipart/form-data request.
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface MultipartFormItem
{
  public String getName();

  /** The client's file name, or null for a plain form field. */
  public String getFilename();

  public String getValue();

  public InputStream getInputStream() throws IOException;

  /** Writes the file's bytes and returns their number. */
  public long writeFile(OutputStream out) throws IOException;
}
