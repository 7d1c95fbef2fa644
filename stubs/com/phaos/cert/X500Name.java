// Stand-in for the crypto toolkit's X.500 name: its components in encoding order, handed to
// Bouncy Castle's X500Name.
package com.phaos.cert;

import com.phaos.ASN1.ASN1Object;
import com.phaos.ASN1.ASN1ObjectID;
import com.phaos.ASN1.ASN1String;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.x500.RDN;

public class X500Name
{
  private final List rdns = new ArrayList();

  public X500Name() {}

  X500Name(org.bouncycastle.asn1.x500.X500Name name) { rdns.addAll(Arrays.asList(name.getRDNs())); }

  public void addComponent(ASN1ObjectID type, ASN1String value)
  {
    rdns.add(new RDN(type.oid(), value.toASN1()));
  }

  /** The value of the first component of this type, or null. */
  public ASN1Object getAttributeValue(ASN1ObjectID type)
  {
    for (int i = 0; i < rdns.size(); i++) {
      RDN rdn = (RDN)rdns.get(i);
      if (rdn.getFirst().getType().equals(type.oid()))
        return new ASN1Object(rdn.getFirst().getValue());
    }
    return null;
  }

  org.bouncycastle.asn1.x500.X500Name toBC()
  {
    return new org.bouncycastle.asn1.x500.X500Name((RDN[])rdns.toArray(new RDN[rdns.size()]));
  }

  public String toString() { return toBC().toString(); }
}
