// Stand-in for the crypto toolkit's helpers: the key identifier of a public key (SHA-1 of its
// key bits, RFC 5280 method 1).
package com.phaos.utils;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;

public class CryptoUtils
{
  public static byte[] generateKeyID(PublicKey key) throws NoSuchAlgorithmException
  {
    return new JcaX509ExtensionUtils().createSubjectKeyIdentifier(key).getKeyIdentifier();
  }
}
