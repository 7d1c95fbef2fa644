// Stand-in for the crypto toolkit's basicConstraints extension: a Bouncy Castle Extension.
package com.phaos.cert.extension;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;

public class BasicConstraintsExtension extends Extension
{
  public BasicConstraintsExtension(boolean isCA, boolean critical) throws IOException
  {
    super(Extension.basicConstraints, critical, new DEROctetString(new BasicConstraints(isCA)));
  }
}
