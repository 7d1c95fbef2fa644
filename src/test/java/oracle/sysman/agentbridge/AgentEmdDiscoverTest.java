package oracle.sysman.agentbridge;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.emSDK.emd.dtd.test.DtdJobsTest;

import org.junit.Test;

public class AgentEmdDiscoverTest
{
	static final String R = "src/test/resources/agent/";

	@Test
	public void listsTheTargetsOfTheConsoleTypesWithoutEncryptedProperties() throws Exception
	{
		String s = DtdJobsTest.run(AgentEmdDiscover.class, new String[] {R + "targets.xml",
			R + "sysman/config/emd.properties", R + "emd.consoletargets"});
		assertTrue(s, s.startsWith(" { { 0 } {  } {localhost:18765 "));
		assertTrue(s, s.contains("{ host }  { myhost } { (REALNAME=myhost) }  { (COMPOSITES=(NAME=lab,TYPE=group)) }  { (HostName=localhost) }  { (OS=Linux) }  }"));
		assertTrue(s, !s.contains("RootPassword") && !s.contains("{ group }"));
	}

	@Test
	public void readsATargetsFileWrittenOneElementALine() throws Exception
	{
		File f = File.createTempFile("targets", ".xml");
		Files.write(f.toPath(), ("<Targets>\n <Target TYPE=\"host\" NAME=\"linehost\">\n"
			+ "  <Property NAME=\"OS\" VALUE=\"Linux\"/>\n  <CompositeMembership>\n"
			+ "   <MemberOf TYPE=\"group\" NAME=\"g1\"/>\n   <MemberOf TYPE=\"group\" NAME=\"g2\"/>\n"
			+ "  </CompositeMembership>\n </Target>\n <Target TYPE=\"host\" NAME=\"linehost2\"/>\n</Targets>\n").getBytes());
		String s = DtdJobsTest.run(AgentEmdDiscover.class, new String[] {f.getPath(),
			R + "sysman/config/emd.properties", R + "emd.consoletargets"});
		assertTrue(s, s.startsWith(" { { 0 } "));
		assertTrue(s, s.contains("{ (COMPOSITES=(NAME=g1,TYPE=group),(NAME=g2,TYPE=group)) }  { (OS=Linux) }"));
		assertTrue(s, s.contains("{ linehost2 }"));
	}

	@Test
	public void aPropertyWithoutAValueLeavesTheOutputsBracesBalanced() throws Exception
	{
		File f = File.createTempFile("targets", ".xml");
		Files.write(f.toPath(), ("<Targets><Target TYPE=\"host\" NAME=\"goodhost\"/>"
			+ "<Target TYPE=\"host\" NAME=\"badhost\"><Property NAME=\"OS\"/></Target></Targets>").getBytes());
		String s = DtdJobsTest.run(AgentEmdDiscover.class, new String[] {f.getPath(),
			R + "sysman/config/emd.properties", R + "emd.consoletargets"});
		assertTrue(s, s.startsWith(" { { -1 } ") && s.contains("{ goodhost }") && !s.contains("badhost"));
		assertTrue(s, s.replace("{", "").length() == s.replace("}", "").length());
	}
}
