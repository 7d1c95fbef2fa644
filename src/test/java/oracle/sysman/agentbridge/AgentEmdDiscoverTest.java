package oracle.sysman.agentbridge;

import static org.junit.Assert.assertTrue;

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
}
