package oracle.sysman.emSDK.tgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class TargetManagerTest
{
	@Test
	public void withoutTheClusterArgumentsItPrintsItsUsage() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			TargetManager.class.getName(), "sysman", "sysman", "localhost").start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out, out.startsWith("Usage: <rep user> <rep passwd> <rep host> <rep port> <rep sid> <cluster name> <cluster type>"));
	}
}
