// Stand-in for the crypto toolkit's source of random bits: a SecureRandom.
package com.phaos.crypto;

import java.security.SecureRandom;

public class RandomBitsSource
{
  private static final RandomBitsSource DEFAULT = new RandomBitsSource();

  final SecureRandom random = new SecureRandom();

  public static RandomBitsSource getDefault() { return DEFAULT; }
}
