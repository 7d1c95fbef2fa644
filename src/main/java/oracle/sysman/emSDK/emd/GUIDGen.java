/*
 * Derives a GUID string from text by MD5-hashing its bytes and uppercasing StringUtil's ASCII form
 * of the digest. A single digest instance is built once when the class loads and serves every
 * call.
 */
package oracle.sysman.emSDK.emd;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;

public class GUIDGen
{
  private static final Category m_log = Category.getInstance("emSDK.emd");
  /**
   * Stays null when MD5 is unavailable, and generateGUID then returns null.
   */
  private static MessageDigest s_md;

  static
  {
    s_md = null;
    try
    {
      s_md = MessageDigest.getInstance("MD5");
    }
    catch(NoSuchAlgorithmException e)
    {
      m_log.debug(e, e);
      m_log.error("Cannot create GUIDs : " + e.getMessage());
    }
  }

  /**
   * Synchronized because s_md is shared and stateful; digest() resets it, so each call starts
   * clean.
   */
  public static synchronized String generateGUID(String strData)
  {
    String strGUID = null;
    byte[] bytDataBuf = null;

    if(s_md == null)
      return null;

    try
    {
      bytDataBuf = strData.getBytes("UTF8");
    }
    catch(UnsupportedEncodingException uex)
    {
      // Falls back to the platform default charset.
      bytDataBuf = strData.getBytes();
    }

    s_md.update(bytDataBuf);
    byte[] digest = s_md.digest();
    strGUID = StringUtil.byteArrayToAsciiString(digest).toUpperCase();
    return strGUID;
  }

  public static void main(String[] args) throws Exception
  {
    BasicConfigurator.configure();
    // Requires one argument; without it, args[0] throws ArrayIndexOutOfBoundsException.
    String strData = args[0];

    String strGUID = GUIDGen.generateGUID(strData);
    System.out.println("GUID generated for " + strData + " was " + strGUID + " :: " + strGUID.length());
  }
}
