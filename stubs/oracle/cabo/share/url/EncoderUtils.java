// Stand-in for the UI framework's EncoderUtils: URL encoding and decoding, handed on to java.net.
package oracle.cabo.share.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncoderUtils
{
  /** Appends text form-encoded in UTF-8. */
  public static void appendUIXQueryParameter(StringBuffer buffer, String text)
  {
    if (text != null)
      buffer.append(encodeString(text, "UTF-8"));
  }

  public static String encodeString(String text, String encoding)
  {
    try
    {
      return java.net.URLEncoder.encode(text, encoding == null ? "UTF-8" : encoding);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalArgumentException(e.toString());
    }
  }

  public static String decodeString(String text, String encoding)
  {
    try
    {
      return (text == null) ? null : URLDecoder.decode(text, encoding == null ? "UTF-8" : encoding);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalArgumentException(e.toString());
    }
  }

  /**
   * Encodes the characters of a URL that may not stand in one (spaces, non-ASCII), leaving its
   * structure (/ ? & = # :) as it is; with forPath '?' and '#' are encoded too.
   */
  public static String encodeURL(String url, String encoding, boolean forPath)
    throws UnsupportedEncodingException
  {
    if (url == null)
      return null;
    StringBuffer b = new StringBuffer();
    byte[] bytes = url.getBytes(encoding == null ? "UTF-8" : encoding);
    for (int i = 0; i < bytes.length; i++)
    {
      int c = bytes[i] & 0xff;
      boolean keep = c > 32 && c < 127 && c != '"' && c != '<' && c != '>' && c != '%' && c != ' '
                     && !(forPath && (c == '?' || c == '#'));
      if (keep)
        b.append((char)c);
      else
        b.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
         .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
    }
    return b.toString();
  }
}
