// Stand-in for the crypto toolkit's PKCS#10 certificate request: Bouncy Castle's.
package com.phaos.cert;

import com.phaos.ASN1.ASN1ObjectID;
import com.phaos.crypto.KeyPair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CertificateRequest
{
  private X500Name subject;
  private KeyPair keyPair;
  private final Map attributes = new LinkedHashMap();
  private PKCS10CertificationRequest request;

  /** A request to be signed by sign(). */
  public CertificateRequest(X500Name subject, KeyPair keyPair)
  {
    this.subject = subject;
    this.keyPair = keyPair;
  }

  public CertificateRequest(byte[] der) throws IOException { request = new PKCS10CertificationRequest(der); }

  public CertificateRequest(InputStream in) throws IOException { this(in.readAllBytes()); }

  public void addAttribute(ASN1ObjectID type, X509ExtensionSet extensions)
  {
    attributes.put(type.oid(), extensions.toBC());
  }

  public void sign() throws OperatorCreationException
  {
    PKCS10CertificationRequestBuilder builder =
      new JcaPKCS10CertificationRequestBuilder(subject.toBC(), keyPair.getPublic());
    for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); ) {
      Entry e = (Entry)it.next();
      builder.addAttribute((ASN1ObjectIdentifier)e.getKey(), (ASN1Encodable)e.getValue());
    }
    java.security.PrivateKey key = keyPair.getPrivate().toJCA();
    request = builder.build(new JcaContentSignerBuilder("SHA256with" + key.getAlgorithm()).build(key));
  }

  public void output(OutputStream out) throws IOException { out.write(request.getEncoded()); }

  public AttributeSet getAttributes() { return new AttributeSet(request.getAttributes()); }

  /** The extensions asked for, or null if none. */
  public X509ExtensionSet getExtensions()
  {
    Attribute[] ext = request.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest);
    return ext.length == 0 ? null : new X509ExtensionSet(Extensions.getInstance(ext[0].getAttrValues().getObjectAt(0)));
  }

  X500Name getSubject() { return new X500Name(request.getSubject()); }

  PublicKey getPublicKey() throws GeneralSecurityException
  {
    return new JcaPKCS10CertificationRequest(request).getPublicKey();
  }
}
