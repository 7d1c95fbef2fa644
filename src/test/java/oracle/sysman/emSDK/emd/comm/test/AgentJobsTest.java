package oracle.sysman.emSDK.emd.comm.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import oracle.sysman.emSDK.emd.dtd.test.DtdJobsTest;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The programs that talk to an agent, against the stand-in agent serving the sample data.
 */
public class AgentJobsTest
{
	static final String R = "src/test/resources/agent/";
	static StandInAgent s_agent;
	static String s_url;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		s_agent = new StandInAgent(new File(R));
		s_url = s_agent.start(0);
	}

	@AfterClass
	public static void stopAgent()
	{
		s_agent.stop();
	}

	@Test
	public void printAllMetricsShowsEachMetricWithItsValues() throws Exception
	{
		String s = DtdJobsTest.run(PrintAllMetrics.class, new String[] {s_url, "host", "myhost"});
		assertTrue(s, s.contains("# of metrics : 13"));
		assertTrue(s, s.contains("Value for metric  : Filesystems\n<MetricResult"));
		assertTrue(s, s.contains("<Value>/home</Value>"));
		// collected through the fetchlets
		assertTrue(s, s.contains("<Value>12 days</Value>"));
		assertTrue(s, s.contains("<Value>diskErrors</Value>"));
	}

	@Test
	public void testEmdClientDispatchesARequestFileToTheAgent() throws Exception
	{
		String s = DtdJobsTest.run(TestEMDClient.class, new String[] {s_url, R + "requests/getMetric.xml", R});
		assertTrue(s, s.contains("<EMDResponse STATUS=\"OK\">"));
		assertTrue(s, s.contains("<Value>41</Value>"));
		assertTrue(s, s.contains("Request completed in "));
	}

	@Test
	public void streamingRemoteOpRunsACommandWithItsInput() throws Exception
	{
		String answers = "RemoteOp\nfalse\nfalse\noracle\nwelcome1\ntr\n2\na-z\nA-Z\n" + R + "pages/status.txt\n\n0\n0\n";
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream(answers.getBytes()));
		try
		{
			String s = DtdJobsTest.run(TestStreamingRemoteOp.class, new String[] {s_url, R});
			assertTrue(s, s.contains("UPTIME: 12 DAYS\nLOAD: 0.52|0.61|0.70"));
			assertTrue(s, s.contains("Exit value = 0"));
		}
		finally
		{
			System.setIn(in);
		}
	}
}
