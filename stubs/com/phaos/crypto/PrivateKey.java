// Stand-in for the crypto toolkit's private key: wraps a JCA private key.
package com.phaos.crypto;

public class PrivateKey
{
  private final java.security.PrivateKey key;

  public PrivateKey(java.security.PrivateKey key) { this.key = key; }

  public java.security.PrivateKey toJCA() { return key; }

  /** The unencrypted PKCS#8 encoding. */
  public byte[] getEncoded() { return key.getEncoded(); }
}
