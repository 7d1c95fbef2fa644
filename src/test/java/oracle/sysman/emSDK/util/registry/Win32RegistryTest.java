package oracle.sysman.emSDK.util.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;

public class Win32RegistryTest
{
	@Test
	public void tooFewArgumentsPrintUsageAndFail() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			Win32Registry.class.getName(), "get", "HKEY_LOCAL_MACHINE").start();
		InputStream err = p.getErrorStream();
		String text = new String(err.readAllBytes());
		assertEquals(255, p.waitFor());
		assertTrue(text, text.startsWith("Wrong usage: set|get key subKey value"));
	}
}
