// Stand-in for the crypto toolkit's error for an algorithm it does not have.
package com.phaos.crypto;

public class AlgorithmIdentifierException extends Exception
{
  public AlgorithmIdentifierException(String message) { super(message); }
}
