// Stand-in for the crypto toolkit's ASN.1 value: wraps a Bouncy Castle ASN.1 value.
package com.phaos.ASN1;

import org.bouncycastle.asn1.ASN1Encodable;

public class ASN1Object
{
  protected final ASN1Encodable value;

  public ASN1Object(ASN1Encodable value) { this.value = value; }

  public ASN1Encodable toASN1() { return value; }

  /** The text of a string value, else Bouncy Castle's rendering of the value. */
  public String toString()
  {
    return value instanceof org.bouncycastle.asn1.ASN1String
      ? ((org.bouncycastle.asn1.ASN1String)value).getString() : value.toString();
  }
}
