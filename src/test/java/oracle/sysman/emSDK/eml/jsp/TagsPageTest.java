package oracle.sysman.emSDK.eml.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagsPageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Serves the tag library page with its descriptors (and no other part of the web app). */
	@Test
	public void tagLibraryPageRendersItsBeans() throws Exception
	{
		File web = tmp.newFolder("web");
		for (String name : new String[] {"emsdk/tags.jsp", "WEB-INF/tlds/eml.tld"})
		{
			new File(web, name).getParentFile().mkdirs();
			Files.copy(new File("src/main/webapp", name).toPath(), new File(web, name).toPath());
		}
		Server server = new Server(0);
		WebAppContext ctx = new WebAppContext(web.getPath(), "/em");
		ctx.setParentLoaderPriority(true);
		ctx.setAttribute("javax.servlet.context.tempdir", tmp.newFolder("work"));
		ctx.setAttribute("org.eclipse.jetty.containerInitializers",
			Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
		server.setHandler(ctx);
		server.start();
		try
		{
			int port = ((ServerConnector)server.getConnectors()[0]).getLocalPort();
			HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port + "/em/emsdk/tags.jsp").openConnection();
			InputStream in = (c.getResponseCode() == HttpURLConnection.HTTP_OK) ? c.getInputStream() : c.getErrorStream();
			String page = new String(in.readAllBytes(), "UTF-8");
			assertEquals(page, 200, c.getResponseCode());
			assertTrue(page, page.contains("<h1>Hosts</h1>"));
			assertTrue(page, page.contains("backup.localdomain"));
			assertTrue(page, page.matches("(?s).*<form[^>]*name=\"hostForm\".*<input[^>]*name=\"host\".*</form>.*"));
			assertTrue(page, page.matches("(?s).*<option[^>]*value=\"912\"[^>]*selected.*"));
			assertTrue(page, page.contains("href=\"../console\""));
		}
		finally
		{
			server.stop();
		}
	}
}
