// Stand-in for the crypto toolkit's X.509 certificate: read through the JDK's CertificateFactory,
// built and signed through Bouncy Castle (SHA-256 with the signing key's algorithm).
package com.phaos.cert;

import com.phaos.crypto.PrivateKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class X509
{
  private X500Name issuer;
  private X500Name subject;
  private PublicKey publicKey;
  private PrivateKey signingKey;
  private BigInteger serial;
  private Date notBefore;
  private Date notAfter;
  private X509ExtensionSet extensions = new X509ExtensionSet();
  private byte[] der;

  /** A certificate to be signed by sign(). */
  public X509(X500Name issuer, PublicKey publicKey, X500Name subject, PrivateKey signingKey,
              BigInteger serial, Date notBefore, Date notAfter)
  {
    this.issuer = issuer;
    this.publicKey = publicKey;
    this.subject = subject;
    this.signingKey = signingKey;
    this.serial = serial;
    this.notBefore = notBefore;
    this.notAfter = notAfter;
  }

  /** The certificate of the request, issued and signed by the CA, valid from now for the days. */
  public X509(CertificateRequest request, X509 caCert, PrivateKey caKey, BigInteger serial, int validDays)
    throws Exception
  {
    this(caCert.getSubject(), request.getPublicKey(), request.getSubject(), caKey, serial, new Date(),
         new Date(System.currentTimeMillis() + validDays * 86400000L));
    sign();
  }

  public X509(byte[] der) throws CertificateException { this(new ByteArrayInputStream(der)); }

  /** Reads a DER (or PEM) certificate. */
  public X509(InputStream in) throws CertificateException
  {
    X509Certificate cert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(in);
    der = cert.getEncoded();
    issuer = new X500Name(org.bouncycastle.asn1.x500.X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()));
    subject = new X500Name(org.bouncycastle.asn1.x500.X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
    publicKey = cert.getPublicKey();
  }

  public void addExtension(Extension ext) { extensions.addExtension(ext); }

  /** Replaces the extensions; a certificate already signed is signed again. */
  public void setExtensions(X509ExtensionSet extensions) throws Exception
  {
    this.extensions = extensions;
    if (der != null) sign();
  }

  /** A certificate already signed is signed again. */
  public void setNotBeforeDate(Date date) throws Exception
  {
    notBefore = date;
    if (der != null) sign();
  }

  public void sign() throws Exception
  {
    X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
      issuer.toBC(), serial, notBefore, notAfter, subject.toBC(), publicKey);
    for (Iterator it = extensions.iterator(); it.hasNext(); )
      builder.addExtension((Extension)it.next());
    java.security.PrivateKey key = signingKey.toJCA();
    der = builder.build(new JcaContentSignerBuilder("SHA256with" + key.getAlgorithm()).build(key)).getEncoded();
  }

  /** The DER encoding; null before the certificate is signed. */
  public byte[] getEncoded() { return der; }

  public void output(OutputStream out) throws IOException { out.write(der); }

  public PublicKey getPublicKey() { return publicKey; }

  public X500Name getSubject() { return subject; }
}
