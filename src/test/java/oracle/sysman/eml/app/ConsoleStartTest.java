package oracle.sysman.eml.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;

import org.junit.Test;

public class ConsoleStartTest
{
	private static String get(URL url, String form) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection)url.openConnection();
		c.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0");
		if (form != null)
		{
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return page;
	}

	@Test
	public void consoleSendsToTheLoginPageAndRefusesAWrongPassword() throws Exception
	{
		// the console the tests share (a second one in the same process would take over the login's statics)
		CookieHandler.setDefault(new CookieManager());
		ServletContext ctx = ConsolePages.context();
		// one page of each integration of emomsintg.xml, in the registry the console dispatches from
		PageHandlerManager pages = PageHandlerManager.getInstance(ctx);
		String[][] handlers = { {"home", "ConsoleHomeController"}, {"jobs/jobsTable", "JobsController"},
			{"ecm/sql", "SqlQueryControl"}, {"monitoring/beacon", "BeaconController"}, {"monitoring/website", "TxnController"},
			{"target/filer/filerGroupHomepage", "FilerGroupHomePageHandler"}, {"jobs/em2go/jobsTable", "JobsControllerEm2go"} };
		for (int i = 0; i < handlers.length; i++)
			assertEquals(handlers[i][0], handlers[i][1], pages.getPageHandler(handlers[i][0]).getClass().getSimpleName());
		// and the handlers of their target types
		assertEquals("WebsiteTargetConfigHandler", ConfigHandlerManager.getInstance(ctx).getConfigHandler("website").getClass().getSimpleName());
		String base = "http://localhost:" + ConsolePages.port() + "/em/console/";
		assertTrue(get(new URL(base + "home"), null).contains("name=\"userPassword\""));
		// servlets of web.xml at the paths their callers use
		assertTrue(get(new URL(new URL(base), "../jobreceiver"), null).contains("Job System Receiver Servlet active"));
		assertTrue(get(new URL(new URL(base), "../genwallet"), null).contains("GenWallet Servlet activated"));
		String refused = get(new URL(base + "logon/logon"), "userName=SYSMAN&userPassword=wrong&logon=Login&event=logon");
		assertTrue(refused, refused.contains("Invalid user name or password."));
	}

	@Test
	public void loginGivesTheSessionANewId() throws Exception
	{
		CookieManager cookies = new CookieManager();
		CookieHandler.setDefault(cookies);
		String base = "http://localhost:" + ConsolePages.port() + "/em/console/";
		get(new URL(base + "home"), null);
		String before = sessionId(cookies);
		get(new URL(base + "logon/logon"), "userName=SYSMAN&userPassword=sysman&logon=Login");
		assertNotEquals(before, sessionId(cookies));
	}

	private static String sessionId(CookieManager cookies)
	{
		for (HttpCookie c : cookies.getCookieStore().getCookies())
			if (c.getName().equals("JSESSIONID"))
				return c.getValue();
		return null;
	}
}
