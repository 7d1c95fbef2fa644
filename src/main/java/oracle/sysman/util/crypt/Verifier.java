package oracle.sysman.util.crypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.sysman.migration.v41.v92.util.StringUtil;

/**
 * Seeds, digests and the cyphering of keys and passwords that the console's
 * tools pass to each other on command lines and in files. The cyphered form
 * is hex text: a random 16 byte IV followed by the AES/CBC cypher text; it
 * keeps the values out of plain sight, it is no protection against whoever
 * can run this code.
 */
public class Verifier
{
  private static final SecureRandom s_random = new SecureRandom();

  private static final byte[] KEY = digest("MD5", new String[] {
    "oracle.sysman.util.crypt.Verifier" });

  private Verifier()
  {
  }

  /** A random seed: a positive decimal integer of up to 38 digits. */
  public static String generateSeedStr()
  {
    return new BigInteger(126, s_random).add(BigInteger.ONE).toString();
  }

  /**
   * The hex MD5 digest of the strings, one after the other.
   */
  public static String getMD5String(String[] values) throws NoSuchAlgorithmException
  {
    MessageDigest md = MessageDigest.getInstance("MD5");
    for (int i = 0; i < values.length; i++)
      if (values[i] != null)
        md.update(values[i].getBytes(StandardCharsets.UTF_8));
    return StringUtil.byteArrayToAsciiString(md.digest());
  }

  /**
   * The key an agent and the console share, from the agent's seed, the
   * console's key and the registration password.
   */
  public static String generateAgtKey(String agentSeed, String omsKey, String password)
  {
    return StringUtil.byteArrayToAsciiString(
      digest("SHA-256", new String[] { agentSeed, omsKey, password }));
  }

  /** The cyphered form (hex text) of the text. */
  public static String cypher(String text)
  {
    byte[] iv = new byte[16];
    s_random.nextBytes(iv);
    byte[] out = crypt(Cipher.ENCRYPT_MODE, iv, text.getBytes(StandardCharsets.UTF_8));
    byte[] all = new byte[iv.length + out.length];
    System.arraycopy(iv, 0, all, 0, iv.length);
    System.arraycopy(out, 0, all, iv.length, out.length);
    return StringUtil.byteArrayToAsciiString(all);
  }

  /** The text of a cyphered form that cypher made. */
  public static String decypher(String cyphered)
  {
    return decypherBytes(StringUtil.asciiStringToByteArray(cyphered));
  }

  /** The text of the bytes of a cyphered form (IV and cypher text). */
  public static String decypherBytes(byte[] cyphered)
  {
    if (cyphered.length < 32)
      throw new IllegalArgumentException("Not a cyphered value");
    byte[] iv = new byte[16];
    System.arraycopy(cyphered, 0, iv, 0, 16);
    byte[] data = new byte[cyphered.length - 16];
    System.arraycopy(cyphered, 16, data, 0, data.length);
    return new String(crypt(Cipher.DECRYPT_MODE, iv, data), StandardCharsets.UTF_8);
  }

  private static byte[] crypt(int mode, byte[] iv, byte[] data)
  {
    try
    {
      Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
      c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
      return c.doFinal(data);
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalArgumentException("Cannot " + (mode == Cipher.ENCRYPT_MODE ?
        "cypher" : "decypher") + " the value: " + e.getMessage(), e);
    }
  }

  private static byte[] digest(String algorithm, String[] values)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      for (int i = 0; i < values.length; i++)
        if (values[i] != null)
          md.update(values[i].getBytes(StandardCharsets.UTF_8));
      return md.digest();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }
}
