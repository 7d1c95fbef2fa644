// Stand-in for the crypto toolkit's key pair.
package com.phaos.crypto;

import java.security.PublicKey;

public class KeyPair
{
  private final PublicKey publicKey;
  private final PrivateKey privateKey;

  KeyPair(PublicKey publicKey, PrivateKey privateKey)
  {
    this.publicKey = publicKey;
    this.privateKey = privateKey;
  }

  public PublicKey getPublic() { return publicKey; }

  public PrivateKey getPrivate() { return privateKey; }
}
