// Stand-in for the crypto toolkit's subjectKeyIdentifier extension: a Bouncy Castle Extension.
package com.phaos.cert.extension;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;

public class SubjectKeyIDExtension extends Extension
{
  public SubjectKeyIDExtension(byte[] keyID) throws IOException
  {
    super(Extension.subjectKeyIdentifier, false, new DEROctetString(new SubjectKeyIdentifier(keyID)));
  }
}
