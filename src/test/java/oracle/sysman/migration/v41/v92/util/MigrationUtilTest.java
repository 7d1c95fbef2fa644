package oracle.sysman.migration.v41.v92.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MigrationUtilTest
{
	@Test
	public void numberPatternsMatchNumbersRangesAndWildcard() throws Exception
	{
		assertTrue(StringUtil.matchNumber("1..5,8", 3));
		assertTrue(StringUtil.matchNumber("1..5,8", 8));
		assertFalse(StringUtil.matchNumber("1..5,8", 7));
		assertTrue(StringUtil.matchNumber("*", 42));
	}

	@Test
	public void loopbackResolvesToTheLocalHostName()
	{
		assertEquals(HostNameResolution.getHostName(), HostNameResolution.getHostName("127.0.0.1"));
	}

	@Test
	public void credentialsEncryptedWithTheUserNameDecryptWithIt() throws Exception
	{
		oracle.sysman.migration.v41.v92.MigrateUtil util = new oracle.sysman.migration.v41.v92.MigrateUtil();
		byte[] stored = util.encryptStringArray(new String[] { "oracle", "secret" }, "SYSMAN");
		String[] creds = util.decryptCredentials("SYSMAN", stored);
		assertEquals("oracle", creds[0]);
		assertEquals("secret", creds[1]);
	}
}
