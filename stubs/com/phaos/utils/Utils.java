// Stand-in for the crypto toolkit's base64 helpers: java.util.Base64.
package com.phaos.utils;

import java.util.Base64;

public class Utils
{
  /** With lines set, the text comes in lines of 64 characters, each ending with a newline. */
  public static String toBase64(byte[] data, boolean lines)
  {
    return lines ? Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(data) + "\n"
                 : Base64.getEncoder().encodeToString(data);
  }

  public static byte[] fromBase64(String text) { return Base64.getMimeDecoder().decode(text); }
}
