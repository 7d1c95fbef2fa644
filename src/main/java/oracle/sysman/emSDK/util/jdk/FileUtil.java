package oracle.sysman.emSDK.util.jdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtil
{
  private FileUtil()
  {
  }

  /**
   * Writes the content of the file to the stream.
   */
  public static void appendFile(OutputStream out, File file) throws IOException
  {
    InputStream in = new FileInputStream(file);
    try
    {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
    }
    finally
    {
      in.close();
    }
  }
}
