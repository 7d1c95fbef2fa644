package oracle.sysman.eml.sec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import oracle.sysman.util.crypt.Verifier;

/**
 * Keeps a key on disk in a form that is not readable as it stands: the key is
 * written cyphered (Verifier.cypher), never in the clear.
 */
public class Obfuscate
{
  /**
   * Writes the key, cyphered, to the file at path (replacing it).
   * @return true once the file is written
   */
  public static boolean storeObfuscatedKey(String path, String key) throws IOException
  {
    FileOutputStream out = new FileOutputStream(path);
    try
    {
      out.write(Verifier.cypher(key).getBytes(StandardCharsets.UTF_8));
    }
    finally
    {
      out.close();
    }
    return true;
  }
}
