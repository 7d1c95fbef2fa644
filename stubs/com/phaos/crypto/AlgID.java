// Stand-in for the crypto toolkit's algorithm identifiers: the JCA names of the algorithms.
package com.phaos.crypto;

public class AlgID
{
  public static final AlgID rsaEncryption = new AlgID("RSA");
  public static final AlgID dsa = new AlgID("DSA");
  public static final AlgID sha_1 = new AlgID("SHA-1");

  final String name;

  private AlgID(String name) { this.name = name; }

  public String toString() { return name; }
}
