package oracle.sysman.eml.sec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The root certificate is read back as the console keeps it in standalone
 * mode, and SetProperty changes the HTTPS port of a properties file only
 * where the file has it.
 */
public class SecProgramsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void clear()
  {
    System.clearProperty("emConsoleMode");
    System.clearProperty("rootKeyDir");
    System.clearProperty(SetProperty.REP_PROP);
  }

  @Test
  public void standaloneRootCertIsTheStoredCertificate() throws Exception
  {
    System.setProperty("emConsoleMode", "STANDALONE");
    System.setProperty("rootKeyDir", "src/test/resources/sec");
    String pem = new RepRootCert().getRootCertB64();
    assertTrue(pem, pem.startsWith("-----BEGIN CERTIFICATE-----\n"));
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    byte[] stored = cf.generateCertificate(new FileInputStream("src/test/resources/sec/b64certificate.txt")).getEncoded();
    byte[] read = cf.generateCertificate(new java.io.ByteArrayInputStream(pem.getBytes())).getEncoded();
    assertArrayEquals(stored, read);
  }

  @Test
  public void setPropertyChangesOnlyAnExistingPort() throws Exception
  {
    File f = tmp.newFile("emoms.properties");
    FileWriter w = new FileWriter(f);
    w.write("oracle.sysman.eml.mntr.emdRepUser=SYSMAN\n");
    w.close();
    System.setProperty(SetProperty.REP_PROP, f.getPath());
    try
    {
      new SetProperty().setHTTPSPort("7443");
      fail("a file without the port key must be refused");
    }
    catch (IOException expected)
    {
    }
    w = new FileWriter(f, true);
    w.write(SetProperty.HTTPS_PORT + "=5500\n");
    w.close();
    new SetProperty().setHTTPSPort("7443");
    Properties p = new Properties();
    p.load(new FileInputStream(f));
    assertEquals("7443", p.getProperty(SetProperty.HTTPS_PORT));
    assertEquals("SYSMAN", p.getProperty("oracle.sysman.eml.mntr.emdRepUser"));
  }
}
