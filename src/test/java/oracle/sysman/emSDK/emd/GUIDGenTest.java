package oracle.sysman.emSDK.emd;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.emd.dtd.test.DtdJobsTest;

import org.junit.Test;

public class GUIDGenTest
{
	@Test
	public void guidIsTheUpperCaseMd5OfTheText() throws Exception
	{
		String s = DtdJobsTest.run(GUIDGen.class, new String[] {"host;myhost"});
		assertTrue(s, s.contains("GUID generated for host;myhost was D0C409182B6C22A4F54680D4BF6A9C81"));
	}
}
