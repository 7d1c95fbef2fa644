package oracle.sysman.emSDK.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import oracle.sysman.migration.v41.v92.util.Crypt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File emoms;
	private InputStream stdin = System.in;

	@Before
	public void copyTheConfigFolder() throws Exception
	{
		File config = tmp.newFolder("sysman", "config");
		emoms = new File(config, "emoms.properties");
		Files.copy(new File("src/test/resources/emhome/sysman/config/emoms.properties").toPath(), emoms.toPath());
		System.setProperty("EMSTATE", tmp.getRoot().getPath());
	}

	@After
	public void restore()
	{
		System.clearProperty("EMSTATE");
		System.setIn(stdin);
	}

	private Properties stored() throws Exception
	{
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(emoms);
		p.load(in);
		in.close();
		return p;
	}

	private String storedPassword() throws Exception
	{
		Properties p = stored();
		assertEquals("TRUE", p.getProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted"));
		assertNotEquals("welcome1", p.getProperty("oracle.sysman.eml.mntr.emdRepPwd"));
		return new Crypt().decrypt(p.getProperty("oracle.sysman.eml.mntr.emdRepPwd"),
			p.getProperty("oracle.sysman.eml.mntr.emdRepPwdSeed"));
	}

	@Test
	public void encryptPasswdStoresThePlainPasswordEncrypted() throws Exception
	{
		ConfigManager.main(new String[] {"-encryptPasswd"});
		assertEquals("welcome1", storedPassword());
	}

	@Test
	public void setPasswdStoresTheTypedPasswordEncrypted() throws Exception
	{
		System.setIn(new ByteArrayInputStream("newpass99\n".getBytes()));
		ConfigManager.main(new String[] {"-setPasswd"});
		assertEquals("newpass99", storedPassword());
	}

	@Test
	public void aFileWithAProxyUserButNoRepositoryPasswordLoadsAgain() throws Exception
	{
		File emd = new File(emoms.getParentFile(), "emd.properties");
		Files.write(emd.toPath(), "proxyUser=pu\nproxyPwd=pp\n".getBytes());
		for (int i = 0; i < 2; i++)
		{
			Properties p = ConfigManager.processProperties(emd.getPath(), null);
			assertEquals("pu", p.getProperty("proxyUser"));
			assertEquals("pp", p.getProperty("proxyPwd"));
		}
	}
}
