// Stand-in for the crypto toolkit's PKCS#12 key bag: a shrouded key bag, the key encrypted with
// the wallet's password (PBE with SHA-1 and 3-key triple DES).
package com.phaos.cert;

import com.phaos.crypto.PrivateKey;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

public class PKCS12KeyBag extends PKCS12Bag
{
  private final PrivateKey key;

  public PKCS12KeyBag(PKCS12Safe safe, PrivateKey key)
  {
    super(safe);
    this.key = key;
  }

  PKCS12SafeBagBuilder builder() throws Exception
  {
    return new JcaPKCS12SafeBagBuilder(key.toJCA(), new JcePKCSPBEOutputEncryptorBuilder(
      PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC).setProvider("BC").build(safe.password()));
  }
}
