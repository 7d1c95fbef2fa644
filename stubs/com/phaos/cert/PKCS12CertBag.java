// Stand-in for the crypto toolkit's PKCS#12 certificate bag.
package com.phaos.cert;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;

public class PKCS12CertBag extends PKCS12Bag
{
  private final X509 cert;

  public PKCS12CertBag(PKCS12Safe safe, X509 cert)
  {
    super(safe);
    this.cert = cert;
  }

  PKCS12SafeBagBuilder builder() throws Exception
  {
    return new PKCS12SafeBagBuilder(new X509CertificateHolder(cert.getEncoded()));
  }
}
