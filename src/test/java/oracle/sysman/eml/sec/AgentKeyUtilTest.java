package oracle.sysman.eml.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import oracle.sysman.util.crypt.Verifier;

import org.junit.Test;

public class AgentKeyUtilTest
{
	@Test
	public void agentKeyIsStoredObfuscatedBesideTheAgentsWallet() throws Exception
	{
		File dir = Files.createTempDirectory("agentkey").toFile();
		File props = new File(dir, "emd.properties");
		FileWriter w = new FileWriter(props);
		w.write("emdWalletDest=" + dir.getPath() + "/ewallet.p12\n");
		w.close();
		System.setProperty("propertiesFile", props.getPath());

		AgentKeyUtil.main(new String[] {"-storetoagent", Verifier.cypher("agentkey123")});

		String stored = new String(Files.readAllBytes(new File(dir, "repoconn.ora").toPath()), "UTF-8");
		assertFalse(stored, stored.contains("agentkey123"));
		assertEquals("agentkey123", Verifier.decypher(stored));
	}
}
