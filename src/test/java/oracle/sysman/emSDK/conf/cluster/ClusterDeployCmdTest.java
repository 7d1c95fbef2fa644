package oracle.sysman.emSDK.conf.cluster;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClusterDeployCmdTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAreDeployedToThisNodeAndTheCommandRunsThere() throws Exception
	{
		File dest = new File(tmp.getRoot(), "nodes.txt");
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			ClusterDeployCmd.class.getName(), "-deploy", "src/test/resources/cluster/files.txt", dest.getPath(),
			"src/test/resources/cluster/nodes.txt", "/bin/test", "-s", dest.getPath()).start();
		String[] lines = new String(p.getInputStream().readAllBytes()).split("\n");
		assertEquals(ClusterDeployCmd.OP_SUCCESS, p.waitFor());
		assertEquals("Deployed files and successfully ran command", lines[1]);
		assertEquals("localhost\n", new String(Files.readAllBytes(dest.toPath())));
	}
}
