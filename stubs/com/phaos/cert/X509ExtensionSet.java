// Stand-in for the crypto toolkit's set of X.509 extensions: Bouncy Castle extensions, one per
// OID (adding one again replaces it).
package com.phaos.cert;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

public class X509ExtensionSet
{
  private final Map extensions = new LinkedHashMap();

  public X509ExtensionSet() {}

  X509ExtensionSet(Extensions exts)
  {
    ASN1ObjectIdentifier[] oids = exts.getExtensionOIDs();
    for (int i = 0; i < oids.length; i++)
      addExtension(exts.getExtension(oids[i]));
  }

  public void addExtension(Extension ext) { extensions.put(ext.getExtnId(), ext); }

  Iterator iterator() { return extensions.values().iterator(); }

  Extensions toBC()
  {
    return new Extensions((Extension[])extensions.values().toArray(new Extension[extensions.size()]));
  }
}
