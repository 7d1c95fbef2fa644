// Stand-in for the crypto toolkit's RSA private key, read from its unencrypted PKCS#8 encoding.
package com.phaos.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAPrivateKey extends PrivateKey
{
  public RSAPrivateKey(byte[] pkcs8) throws GeneralSecurityException
  {
    super(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8)));
  }
}
