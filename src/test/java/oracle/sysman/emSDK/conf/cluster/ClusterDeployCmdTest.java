package oracle.sysman.emSDK.conf.cluster;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ClusterDeployCmdTest
{
	@Test
	public void aCommandTheClusterCannotRunExitsWithTheExecutionError() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			ClusterDeployCmd.class.getName(), "-onNodes", "src/test/resources/cluster/nodes.txt",
			"-executeCommand", "/bin/true").start();
		String[] lines = new String(p.getInputStream().readAllBytes()).split("\n");
		assertEquals(ClusterDeployCmd.ERROR_CMD_EXECUTION, p.waitFor());
		assertEquals(String.valueOf(ClusterDeployCmd.ERROR_CMD_EXECUTION), lines[0]);
		assertEquals("Deployed files however command failed", lines[1]);
	}
}
