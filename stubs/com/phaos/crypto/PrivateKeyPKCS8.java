// Stand-in for the crypto toolkit's password-encrypted PKCS#8 private key: Bouncy Castle writes and
// reads the EncryptedPrivateKeyInfo (PBES2, AES-256).
package com.phaos.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;

public class PrivateKeyPKCS8
{
  private static final Provider BC = new BouncyCastleProvider();

  private final String password;
  private final PrivateKey key;

  public PrivateKeyPKCS8(String password, PrivateKey key)
  {
    this.password = password;
    this.key = key;
  }

  /** Reads and decrypts an encrypted key; a wrong password fails with PKCSException. */
  public PrivateKeyPKCS8(String password, InputStream in)
    throws IOException, PKCSException, OperatorCreationException
  {
    this.password = password;
    PKCS8EncryptedPrivateKeyInfo info = new PKCS8EncryptedPrivateKeyInfo(in.readAllBytes());
    in.close();
    key = new PrivateKey(new JcaPEMKeyConverter().getPrivateKey(info.decryptPrivateKeyInfo(
      new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(BC).build(password.toCharArray()))));
  }

  public PrivateKey getKey() { return key; }

  /** Writes the key encrypted with the password, DER encoded. */
  public void output(OutputStream out) throws IOException, OperatorCreationException
  {
    JceOpenSSLPKCS8EncryptorBuilder enc = new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC);
    enc.setProvider(BC).setPassword(password.toCharArray());
    out.write(new JcaPKCS8Generator(key.toJCA(), enc.build()).generate().getContent());
  }
}
