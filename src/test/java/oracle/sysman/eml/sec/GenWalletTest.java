package oracle.sysman.eml.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;

import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The wallet servlet as an agent asks it at /em/genwallet: a seed for the agent's, then the
 * agent's authentication, refused for an install password the repository does not hold.
 */
public class GenWalletTest
{
	private static String get(String query) throws Exception
	{
		InputStream in = new URL("http://localhost:" + ConsolePages.port() + "/em/genwallet?" + query).openStream();
		String s = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return s;
	}

	@Test
	public void agentGetsASeedAndIsRefusedWithAnUnknownInstallPassword() throws Exception
	{
		assertTrue(get("reqstatus=init&agentseed=abc123").matches("\\d{20,}\n"));
		assertEquals("AUTHERROR", get("reqstatus=auth&agentseed=abc123&agentAuth=x&pwdSelect=0").trim());
	}
}
