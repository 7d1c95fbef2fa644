package oracle.sysman.emSDK.svlt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;

import javax.mail.internet.MimeMessage;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ReportingServletTest
{
	private static Object proxy(Class type, final HashMap answers)
	{
		return Proxy.newProxyInstance(ReportingServletTest.class.getClassLoader(), new Class[] { type },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return answers.get((args != null && args.length == 1) ? method.getName() + ":" + args[0] : method.getName());
				}
			});
	}

	@Test
	public void theDailyReportShowsEachGraphsImageAndMailsItsAddress() throws Exception
	{
		final byte[] image = new byte[1024];
		for (int i = 0; i < image.length; i++)
			image[i] = (byte)i;
		final String[] query = new String[1];
		HttpServer charts = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		charts.createContext("/chart", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				query[0] = ex.getRequestURI().getRawQuery();
				ex.sendResponseHeaders(200, image.length);
				ex.getResponseBody().write(image);
				ex.close();
			}
		});
		charts.start();
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// the code sends to the SMTP port itself: binding it needs a free port 25 and root
		try
		{
			smtp.start();
		}
		catch (RuntimeException e)
		{
			org.junit.Assume.assumeNoException(e);
		}
		String home = System.getProperty("ORACLE_HOME");
		try
		{
			File emhome = Files.createTempDirectory("emhome").toFile();
			new File(emhome, "sysman/config").mkdirs();
			File reports = new File(emhome, "sysman/webapps/em/reports");
			reports.mkdirs();
			PrintWriter cfg = new PrintWriter(new FileWriter(new File(emhome, "sysman/config/report.properties")));
			cfg.println("title=Nightly");
			cfg.println("url=http://localhost/em/reports/index.html");
			cfg.println("recipients=dba@localhost");
			cfg.println("mailserver=localhost");
			cfg.println("graph0.target=db1");
			cfg.println("graph0.metric=Load");
			cfg.println("graph0.metricColumnLabel=CPU %");
			cfg.println("graph0.timePeriod=byDay");
			cfg.println("graph0.urlbase=http://localhost:" + charts.getAddress().getPort() + "/chart");
			cfg.close();
			System.setProperty("ORACLE_HOME", emhome.getPath());

			ReportingServlet servlet = new ReportingServlet();
			servlet.init((ServletConfig)proxy(ServletConfig.class, new HashMap()));
			HashMap req = new HashMap();
			req.put("getParameter:email", "true");
			StringWriter page = new StringWriter();
			HashMap resp = new HashMap();
			resp.put("getWriter", new PrintWriter(page));
			servlet.doGet((HttpServletRequest)proxy(HttpServletRequest.class, req),
				(HttpServletResponse)proxy(HttpServletResponse.class, resp));

			assertEquals("target=db1&metric=Load&metricColumnLabel=CPU+%25&timePeriod=byDay", query[0]);
			String html = page.toString();
			assertTrue(html, html.contains("db1 : Load : CPU %</FONT>"));
			assertTrue(html, html.contains("<IMG SRC=\"/em/reports/index_image0.gif?rand="));
			assertArrayEquals(image, Files.readAllBytes(new File(reports, "index_image0.gif").toPath()));
			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Nightly", got[0].getSubject());
			assertEquals("http://localhost/em/reports/index.html", ((String)got[0].getContent()).trim());
		}
		finally
		{
			if (home == null)
				System.clearProperty("ORACLE_HOME");
			else
				System.setProperty("ORACLE_HOME", home);
			smtp.stop();
			charts.stop(0);
		}
	}

	@Test
	public void aGraphWhoseLabelIsItsLastLineIsShown() throws Exception
	{
		String home = System.getProperty("ORACLE_HOME");
		try
		{
			File emhome = Files.createTempDirectory("emhome").toFile();
			new File(emhome, "sysman/config").mkdirs();
			new File(emhome, "sysman/webapps/em/reports").mkdirs();
			PrintWriter cfg = new PrintWriter(new FileWriter(new File(emhome, "sysman/config/report.properties")));
			cfg.println("url=http://localhost/em/reports/index.html");
			cfg.println("graph0.urlbase=http://localhost:1/chart");
			cfg.println("graph0.target=db1");
			cfg.println("graph0.metric=Load");
			cfg.println("graph0.metricColumnLabel=CPU %");
			cfg.close();
			System.setProperty("ORACLE_HOME", emhome.getPath());

			ReportingServlet servlet = new ReportingServlet();
			servlet.init((ServletConfig)proxy(ServletConfig.class, new HashMap()));
			StringWriter page = new StringWriter();
			HashMap resp = new HashMap();
			resp.put("getWriter", new PrintWriter(page));
			servlet.doGet((HttpServletRequest)proxy(HttpServletRequest.class, new HashMap()),
				(HttpServletResponse)proxy(HttpServletResponse.class, resp));

			String html = page.toString();
			assertTrue(html, html.contains("db1 : Load : CPU %</FONT>"));
		}
		finally
		{
			if (home == null)
				System.clearProperty("ORACLE_HOME");
			else
				System.setProperty("ORACLE_HOME", home);
		}
	}
}
