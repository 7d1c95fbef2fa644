// Stand-in for the crypto toolkit's subjectAltName extension: a Bouncy Castle Extension.
package com.phaos.cert.extension;

import com.phaos.cert.GeneralName;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralNames;

public class SubjectAltNameExtension extends Extension
{
  public SubjectAltNameExtension(GeneralName name, boolean critical) throws IOException
  {
    super(Extension.subjectAlternativeName, critical, new DEROctetString(new GeneralNames(name)));
  }
}
