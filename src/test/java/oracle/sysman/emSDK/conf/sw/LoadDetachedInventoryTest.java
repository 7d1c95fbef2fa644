package oracle.sysman.emSDK.conf.sw;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadDetachedInventoryTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File file, String xml) throws IOException
	{
		file.getParentFile().mkdirs();
		FileWriter w = new FileWriter(file);
		w.write(xml);
		w.close();
	}

	@Test
	public void findsOnlyHomesWhoseComponentsHoldTheAgent() throws IOException
	{
		File inv = tmp.newFolder("oraInventory");
		File agentHome = tmp.newFolder("agent");
		File dbHome = tmp.newFolder("db");
		write(new File(inv, "ContentsXML/inventory.xml"), "<INVENTORY><HOME_LIST>"
			+ "<HOME NAME=\"agent1\" LOC=\"" + agentHome + "\" TYPE=\"O\" IDX=\"1\"/>"
			+ "<HOME NAME=\"db1\" LOC=\"" + dbHome + "\" TYPE=\"O\" IDX=\"2\"/>"
			+ "<HOME NAME=\"gone\" LOC=\"" + new File(tmp.getRoot(), "gone") + "\" TYPE=\"O\" IDX=\"3\"/>"
			+ "</HOME_LIST></INVENTORY>");
		write(new File(agentHome, "inventory/ContentsXML/comps.xml"),
			"<PRD_LIST><TL_LIST><COMP NAME=\"oracle.sysman.emd\" VER=\"9.0.2.0.0\"/></TL_LIST></PRD_LIST>");
		write(new File(dbHome, "inventory/ContentsXML/comps.xml"),
			"<PRD_LIST><TL_LIST><COMP NAME=\"oracle.rdbms\" VER=\"9.2.0.1.0\"/></TL_LIST></PRD_LIST>");

		assertEquals(Arrays.asList(new Object[] {"agent1", agentHome.toString()}),
			LoadDetachedInventory.getEMDHomes(inv.toString()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aDirectoryWithoutInventoryIsRejected()
	{
		LoadDetachedInventory.getEMDHomes(tmp.getRoot().toString());
	}
}
