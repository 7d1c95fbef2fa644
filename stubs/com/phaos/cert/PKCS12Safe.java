// Stand-in for the crypto toolkit's PKCS#12 safe: bags stored as plain data for mode 0, else
// encrypted with the wallet's password (PBE with SHA-1 and 3-key triple DES).
package com.phaos.cert;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

public class PKCS12Safe
{
  private final PKCS12 pfx;
  private final int mode;
  private final List bags = new ArrayList();

  public PKCS12Safe(PKCS12 pfx, int mode)
  {
    this.pfx = pfx;
    this.mode = mode;
  }

  public void addBag(PKCS12Bag bag) { bags.add(bag); }

  char[] password() { return pfx.password(); }

  void addTo(PKCS12PfxPduBuilder builder) throws Exception
  {
    PKCS12SafeBag[] built = new PKCS12SafeBag[bags.size()];
    for (int i = 0; i < built.length; i++)
      built[i] = ((PKCS12Bag)bags.get(i)).build();
    if (mode == 0)
      for (int i = 0; i < built.length; i++) builder.addData(built[i]);
    else
      builder.addEncryptedData(new JcePKCSPBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC)
                               .setProvider("BC").build(password()), built);
  }
}
