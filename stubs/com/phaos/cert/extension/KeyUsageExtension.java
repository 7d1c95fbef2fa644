// Stand-in for the crypto toolkit's keyUsage extension: a Bouncy Castle Extension whose bits are
// given by their X.509 positions (0 digitalSignature, 1 nonRepudiation, ... 8 decipherOnly).
package com.phaos.cert.extension;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;

public class KeyUsageExtension extends Extension
{
  public KeyUsageExtension(int[] bits, boolean critical) throws IOException
  {
    super(Extension.keyUsage, critical, new DEROctetString(new KeyUsage(usage(bits))));
  }

  // KeyUsage numbers position 0 as the top bit of the first octet, position 8 of the second
  private static int usage(int[] bits)
  {
    int usage = 0;
    for (int i = 0; i < bits.length; i++)
      usage |= bits[i] < 8 ? 1 << (7 - bits[i]) : 1 << (23 - bits[i]);
    return usage;
  }
}
