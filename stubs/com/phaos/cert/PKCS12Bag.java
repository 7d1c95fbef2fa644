// Stand-in for the crypto toolkit's PKCS#12 bag: a Bouncy Castle safe bag with its local key ID
// and friendly name attributes.
package com.phaos.cert;

import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;

public abstract class PKCS12Bag
{
  protected final PKCS12Safe safe;
  private byte[] localKeyID;
  private String friendlyName;

  protected PKCS12Bag(PKCS12Safe safe) { this.safe = safe; }

  public void setLocalKeyID(byte[] id) { localKeyID = id; }

  public void setFriendlyName(String name) { friendlyName = name; }

  abstract PKCS12SafeBagBuilder builder() throws Exception;

  PKCS12SafeBag build() throws Exception
  {
    PKCS12SafeBagBuilder b = builder();
    if (localKeyID != null)
      b.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, new DEROctetString(localKeyID));
    if (friendlyName != null)
      b.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(friendlyName));
    return b.build();
  }
}
