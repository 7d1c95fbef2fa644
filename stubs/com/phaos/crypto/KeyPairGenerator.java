// Stand-in for the crypto toolkit's key pair generator: the JCA generator of the algorithm.
package com.phaos.crypto;

import java.security.NoSuchAlgorithmException;

public class KeyPairGenerator
{
  private final java.security.KeyPairGenerator generator;

  private KeyPairGenerator(java.security.KeyPairGenerator generator) { this.generator = generator; }

  public static KeyPairGenerator getInstance(AlgID alg) throws NoSuchAlgorithmException
  {
    return new KeyPairGenerator(java.security.KeyPairGenerator.getInstance(alg.name));
  }

  public void initialize(int bits, RandomBitsSource random) { generator.initialize(bits, random.random); }

  public KeyPair generateKeyPair()
  {
    java.security.KeyPair kp = generator.generateKeyPair();
    return new KeyPair(kp.getPublic(), new PrivateKey(kp.getPrivate()));
  }
}
