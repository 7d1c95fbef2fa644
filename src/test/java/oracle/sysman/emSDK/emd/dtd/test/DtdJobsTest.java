package oracle.sysman.emSDK.emd.dtd.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import oracle.sysman.emSDK.emd.dtd.ResourceBundleGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML document programs, each on the sample agent files.
 */
public class DtdJobsTest
{
	static final String R = "src/test/resources/agent/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs a program's main and returns what it printed. */
	public static String run(Class c, String[] args) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try
		{
			c.getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {args});
		}
		finally
		{
			System.setOut(out);
		}
		return b.toString();
	}

	@Test
	public void readsAndPrintsAMetricResult() throws Exception
	{
		String s = run(TestReadMRslt.class, new String[] {R + "results/host/myhost/Filesystems.xml"});
		assertTrue(s, s.contains("<ColType NAME=\"pctAvailable\" TYPE=\"NUMBER\"/>"));
		assertTrue(s, s.contains("<Value>/home</Value>"));
	}

	@Test
	public void readsMetadataAndSplitsRequiredFromOptionalProperties() throws Exception
	{
		String s = run(TestReadTMData.class, new String[] {R + "metadata/host.xml"});
		assertTrue(s, s.contains("<ColumnDescriptor NAME=\"mountPoint\" TYPE=\"STRING\" IS_KEY=\"TRUE\">"));
		assertTrue(s, s.contains("Required Instance properties : HostName \n"));
		assertTrue(s, s.contains("Optional Instance properties : OS \n"));
	}

	@Test
	public void mergeKeepsChangedItemsAndDropsTheSameOnes() throws Exception
	{
		String s = run(TestCollMerge.class, new String[] {R + "collections/host/myhost.xml",
			R + "collections/host-default.xml", "instance"});
		String removed = s.substring(s.indexOf("Removed coll"), s.indexOf("Edited coll"));
		String edited = s.substring(s.indexOf("Edited coll"));
		assertTrue(removed, removed.contains("NAME=\"Load\"") && !removed.contains("Filesystems"));
		assertTrue(edited, edited.contains("WARNING=\"20\"") && !edited.contains("NAME=\"Load\""));
		assertTrue(edited, edited.contains("<KeyColumn NAME=\"mountPoint\">/home</KeyColumn>"));
		assertTrue(edited, edited.contains("<Property NAME=\"COMMAND\" KIND=\"0\">du -sh /home</Property>"));
		assertTrue(s, s.contains("LEVEL=\"instance\""));
	}

	@Test
	public void discoveryListsTargetsWithMembershipsAndMembers() throws Exception
	{
		String s = run(TestDiscovery.class, new String[] {R + "targets.xml"});
		assertTrue(s, s.contains("<MemberOf TYPE=\"group\" NAME=\"lab\" ASSOCIATION=\"member\"/>"));
		assertTrue(s, s.contains("<Member TYPE=\"host\" NAME=\"myhost\"/>"));
	}

	@Test
	public void generatesTheMessageBundleOfATargetType() throws Exception
	{
		File home = tmp.getRoot();
		File dir = new File(home, "emdw/source/oracle/sysman/emSDK/emd/rsc");
		dir.mkdirs();
		ResourceBundleGenerator.warningFile = new File(home, "warnings.out").getPath();
		run(ResourceBundleGenerator.class, new String[] {R + "metadata/host.xml",
			R + "collections/host-default.xml", home.getPath()});
		String s = new String(java.nio.file.Files.readAllBytes(new File(dir, "hostMsg.java").toPath()));
		assertTrue(s, s.contains("{ hostMsgID.host_fs_pct_desc,\n         \"Space left on the filesystem\" }"));
		assertTrue(s, s.contains("\"CLEARED - Filesystem {0} has {1}% available\""));
		// the hidden metric gets no messages
		assertTrue(s, !s.contains("Status"));
	}
}
