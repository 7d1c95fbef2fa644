// Stand-in for the crypto toolkit's attribute set of a certificate request: the attributes of a
// Bouncy Castle PKCS#10 request.
package com.phaos.cert;

import com.phaos.ASN1.ASN1ObjectID;

import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.pkcs.Attribute;

public class AttributeSet
{
  private final Attribute[] attributes;

  AttributeSet(Attribute[] attributes) { this.attributes = attributes; }

  /** The attribute types, as ASN1ObjectID. */
  public Enumeration types()
  {
    Vector types = new Vector();
    for (int i = 0; i < attributes.length; i++)
      types.addElement(new ASN1ObjectID(attributes[i].getAttrType().getId()));
    return types.elements();
  }
}
