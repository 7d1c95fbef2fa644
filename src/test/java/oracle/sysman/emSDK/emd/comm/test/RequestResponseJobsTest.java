package oracle.sysman.emSDK.emd.comm.test;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.emd.dtd.test.DtdJobsTest;

import org.junit.Test;

/**
 * ReadRequest and ReadResponse on sample request and response files.
 */
public class RequestResponseJobsTest
{
	static final String R = "src/test/resources/agent/requests/";

	@Test
	public void readsARequestBack() throws Exception
	{
		String s = DtdJobsTest.run(ReadRequest.class, new String[] {R + "getMetric.xml"});
		assertTrue(s, s.contains("<EMDRequest TYPE=\"GetMetric\" FORCE_FETCH=\"false\">"));
		assertTrue(s, s.contains("<Value>host|myhost|Filesystems</Value>"));
	}

	@Test
	public void readsAResponseWithTheDocumentItCarries() throws Exception
	{
		String s = DtdJobsTest.run(ReadResponse.class, new String[] {R + "metricResponse.xml"});
		assertTrue(s, s.contains("<EMDResponse STATUS=\"OK\">"));
		assertTrue(s, s.contains("<ColType NAME=\"cpuUtil\" TYPE=\"NUMBER\"/>"));
		assertTrue(s, s.contains("<Value>12.5</Value>"));
		s = DtdJobsTest.run(ReadResponse.class, new String[] {R + "errorResponse.xml"});
		assertTrue(s, s.contains("ERROR=\"NoSuchTargetException\""));
	}
}
