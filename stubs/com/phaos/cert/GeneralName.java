// Stand-in for the crypto toolkit's X.509 general name: a Bouncy Castle GeneralName.
package com.phaos.cert;

public class GeneralName extends org.bouncycastle.asn1.x509.GeneralName
{
  /** The kinds of name, as their context tags. */
  public static class Type
  {
    public static final int RFC822_NAME = rfc822Name;
  }

  public GeneralName(int type, String name) { super(type, name); }
}
