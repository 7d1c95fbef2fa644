package oracle.sysman.eml.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.util.crypt.Verifier;

import org.junit.Test;

/**
 * The security programs that store into the repository (they end with System.exit, so each runs
 * in a process of its own) on a repository of their own, SYSMAN/sysman, named by a copy of the
 * console's settings.
 */
public class SecRepositoryTest
{
	private String m_file, m_props;
	private String m_out;

	private void repository() throws Exception
	{
		m_file = File.createTempFile("secrep", "").getPath();
		m_props = File.createTempFile("emoms", ".properties").getPath();
		Files.copy(Paths.get("target/classes/sysman/config/emoms.properties"), Paths.get(m_props),
			java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Connection c = connection();
		RepositorySchema.create(c);
		c.close();
	}

	private Connection connection() throws Exception
	{
		Class.forName("org.h2.Driver");
		return DriverManager.getConnection("jdbc:h2:file:" + m_file + ";MODE=Oracle", "SYSMAN", "sysman");
	}

	/** Runs the program with the repository's settings and the properties (name=value) and arguments; its exit code. */
	private int run(Class program, String[] props, String... args) throws Exception
	{
		List cmd = new ArrayList(Arrays.asList(new String[] { System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "-Doracle.sysman.repository.file=" + m_file, "-DrepositoryPropertiesFile=" + m_props }));
		for (int i = 0; i < props.length; i++)
			cmd.add("-D" + props[i]);
		cmd.add(program.getName());
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		m_out = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}

	private void assertRun(int code, int exit)
	{
		assertEquals(m_out, code, exit);
	}

	private static String get(String query) throws Exception
	{
		InputStream in = new URL("http://localhost:" + ConsolePages.port() + "/em/genwallet?" + query).openStream();
		String s = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return s.trim();
	}

	@Test
	public void anInstallPasswordTheProgramsStoredLetsAnAgentAuthenticate() throws Exception
	{
		repository();
		String[] none = {};
		assertRun(0, run(InstallPassword.class, none, "secret"));
		assertRun(2, run(InstallPassword.class, none, "other"));   // installed: checked against it
		assertRun(0, run(InsertIpwRow.class, none, "agentpw", "install", "persistent", "2099-12-31"));
		assertRun(0, run(AgentKeyUtil.class, new String[] { "rootPassword=" + Verifier.cypher("sysman") },
			"-storeinrep", "agent1", "identity", Verifier.cypher("agentkey123")));

		Connection c = connection();
		ResultSet rs = c.createStatement().executeQuery("SELECT agent_key FROM em_agent_keys WHERE agent = 'agent1' AND key_name = 'identity'");
		assertTrue(rs.next());
		assertEquals("agentkey123", rs.getString(1));
		// the console's repository gets the install passwords (a repository file is open in one process at a time)
		rs = c.createStatement().executeQuery("SELECT pwd_idx, pwd_value, desc_str, pwd_type, TO_CHAR(expire_date, 'YYYY-MM-DD') FROM em_ipw_info");
		int rows = 0;
		for (; rs.next(); rows++)
			ConsolePages.sql("MERGE INTO em_ipw_info KEY (pwd_idx) VALUES ('" + rs.getString(1) + "', '" + rs.getString(2) + "', '"
				+ rs.getString(3) + "', '" + rs.getString(4) + "', " + (rs.getString(5) == null ? "NULL" : "DATE '" + rs.getString(5) + "'") + ")");
		c.close();
		assertEquals(2, rows);

		String digest = SecUtil.getMD5Str("agentpw");
		String seed = get("reqstatus=init&agentseed=seed26");
		assertEquals("AUTHERROR", get("reqstatus=auth&agentseed=seed26&agentAuth=x&pwdSelect=" + SecUtil.getMD5Str(digest)));
		seed = get("reqstatus=init&agentseed=seed26");
		// authenticated: the agent's key is stored, then the wallet is to be made by the console's emctl, which this host has not
		String answer = get("reqstatus=auth&agentseed=seed26&agentAuth=" + SecUtil.getMD5Str(digest + seed) + "&pwdSelect="
			+ SecUtil.getMD5Str(digest) + "&host=agenthost&port=3872");
		assertTrue(answer, answer.matches("File .*emctl does not exist to generate wallet"));
		// committed: another session of the console's repository reads the agent's key
		c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "sysman", "sysman");
		assertTrue(c.createStatement().executeQuery("SELECT 1 FROM em_agent_keys WHERE agent = 'agenthost' AND key_name = '3872'").next());
		c.close();
	}

	@Test
	public void theRootCaGeneratedIntoTheRepositorySignsAnAgentsRequest() throws Exception
	{
		repository();
		File dir = Files.createTempDirectory("rootca").toFile();
		assertRun(0, run(GenRootCert.class, new String[] { "esm.DC=com", "esm.COUNTRY=US", "esm.STATE=CA",
			"esm.LOC=Springfield", "esm.ORG=Example", "esm.ORGUNIT=IT", "esm.HOSTNAME=localhost", "esm.EMAIL=admin@localhost" },
			dir.getPath(), "KEYPASSWORD"));
		assertRun(0, run(RepRootCert.class, new String[0], "-displayCert"));
		assertTrue(m_out, m_out.contains("-----BEGIN CERTIFICATE-----"));
		File crt = new File(dir, "agent.crt");
		run(WalletUtil.class, new String[0], "-gencert", "src/test/resources/sec/agent.csr", crt.getPath());
		java.security.cert.X509Certificate x = (java.security.cert.X509Certificate)java.security.cert.CertificateFactory
			.getInstance("X.509").generateCertificate(new java.io.FileInputStream(crt));
		assertEquals("CN=agenthost", x.getSubjectX500Principal().getName());
		assertTrue(x.getIssuerX500Principal().getName(), x.getIssuerX500Principal().getName().contains("CN=localhost"));
	}
}
