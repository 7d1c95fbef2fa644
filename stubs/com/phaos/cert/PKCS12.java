// Stand-in for the crypto toolkit's PKCS#12 wallet: Bouncy Castle builds the PFX, with a SHA-1
// HMAC keyed by the password, as the JDK's PKCS12 KeyStore reads it.
package com.phaos.cert;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCS12MacCalculatorBuilder;

public class PKCS12
{
  static {
    if (Security.getProvider("BC") == null)
      Security.addProvider(new BouncyCastleProvider());
  }

  private char[] password;
  private final List safes = new ArrayList();

  public void setPassword(String password) { this.password = password.toCharArray(); }

  char[] password() { return password; }

  public void addAuthSafe(PKCS12Safe safe) { safes.add(safe); }

  public void output(OutputStream out) throws Exception
  {
    PKCS12PfxPduBuilder builder = new PKCS12PfxPduBuilder();
    for (int i = 0; i < safes.size(); i++)
      ((PKCS12Safe)safes.get(i)).addTo(builder);
    out.write(builder.build(new JcePKCS12MacCalculatorBuilder(OIWObjectIdentifiers.idSHA1).setProvider("BC"), password)
              .getEncoded());
  }
}
