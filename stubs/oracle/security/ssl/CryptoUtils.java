// Stand-in for the SSL library's crypto helpers: the MD5 digest of the JDK.
package oracle.security.ssl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils
{
  public static byte[] getMessageDigest(byte[] data)
  {
    try {
      return MessageDigest.getInstance("MD5").digest(data);
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
