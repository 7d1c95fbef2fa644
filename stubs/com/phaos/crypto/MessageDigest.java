// Stand-in for the crypto toolkit's message digest: the JCA digest of the algorithm.
package com.phaos.crypto;

import java.security.NoSuchAlgorithmException;

public class MessageDigest
{
  private final java.security.MessageDigest digest;

  private MessageDigest(java.security.MessageDigest digest) { this.digest = digest; }

  public static MessageDigest getInstance(AlgID alg) throws AlgorithmIdentifierException
  {
    try {
      return new MessageDigest(java.security.MessageDigest.getInstance(alg.name));
    }
    catch (NoSuchAlgorithmException e) {
      throw new AlgorithmIdentifierException(e.getMessage());
    }
  }

  public byte[] computeDigest(byte[] data) { return digest.digest(data); }
}
