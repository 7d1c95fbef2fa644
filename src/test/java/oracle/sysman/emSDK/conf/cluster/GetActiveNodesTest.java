package oracle.sysman.emSDK.conf.cluster;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class GetActiveNodesTest
{
	@Test
	public void printsTheNodesOfTheHomeFromTheInventory() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			"-DinvPtrLoc=src/test/resources/oui/oraInst.loc", GetActiveNodes.class.getName(),
			"src/test/resources/oui/homes/db10g").start();
		String[] lines = new String(p.getInputStream().readAllBytes()).split("\n");
		assertEquals(0, p.waitFor());
		assertEquals("0", lines[0]);
		assertEquals("localhost", lines[1]);
	}
}
