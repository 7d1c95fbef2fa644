// Stand-in for the crypto toolkit's ASN.1 string: the Bouncy Castle string type of the given
// universal tag (19 PrintableString, 20 T61String, 22 IA5String, else UTF8String).
package com.phaos.ASN1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERT61String;
import org.bouncycastle.asn1.DERUTF8String;

public class ASN1String extends ASN1Object
{
  public ASN1String(String text, int tag) { super(encode(text, tag)); }

  private static ASN1Encodable encode(String text, int tag)
  {
    switch (tag) {
      case 19: return new DERPrintableString(text);
      case 20: return new DERT61String(text);
      case 22: return new DERIA5String(text);
      default: return new DERUTF8String(text);
    }
  }
}
