// Stand-in for the crypto toolkit's ASN.1 object identifier: a Bouncy Castle OID, printed dotted.
package com.phaos.ASN1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ASN1ObjectID extends ASN1Object
{
  public ASN1ObjectID(String dotted) { super(new ASN1ObjectIdentifier(dotted)); }

  public ASN1ObjectIdentifier oid() { return (ASN1ObjectIdentifier)value; }
}
