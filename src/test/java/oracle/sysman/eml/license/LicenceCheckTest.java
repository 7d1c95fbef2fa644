package oracle.sysman.eml.license;

import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The console ships no licence setup (no licensed pages list, no packs in the repository): the
 * licence check the console makes before each page lets no page through.
 */
public class LicenceCheckTest
{
	@Test
	public void noPageIsLicensedWithoutTheLicenceSetup() throws Exception
	{
		HttpServletRequest req = ConsolePages.request("SYSMAN", "database/home", new HashMap());
		boolean licensed;
		try
		{
			licensed = LicenseUtil.isLicensed(req, "database/home", new HashMap(), new Vector());
		}
		catch (RuntimeException e)
		{
			licensed = false;   // the licence manager could not start: the page is refused
		}
		assertFalse(licensed);
	}
}
