package oracle.sysman.eml.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.cabo.servlet.UIXServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * A page whose links start at the console's context path: its data provider gives the path of
 * the web application the request came to.
 */
public class ConsoleContextPathTest
{
  @Test
  public void pageShowsTheConsolesContextPath() throws Exception
  {
    File webapp = Files.createTempDirectory("webapp").toFile();
    File pages = new File(webapp, "WEB-INF/pages");
    pages.mkdirs();
    Files.write(new File(pages, "links.page").toPath(),
                ("title=Links\n"
                 + "data.console=oracle.sysman.eml.util.ConsoleContextPath.getConsoleContextPath\n"
                 + "show=console.contextPath\n").getBytes(StandardCharsets.UTF_8));
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    server.addConnector(connector);
    ServletContextHandler ctx = new ServletContextHandler();
    ctx.setContextPath("/em");
    ctx.setResourceBase(webapp.getPath());
    ctx.addServlet(UIXServlet.class, "/console/*");
    server.setHandler(ctx);
    server.start();
    try (InputStream in = new URL("http://localhost:" + connector.getLocalPort() + "/em/console/links").openStream())
    {
      String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(page, page.contains("/em/"));
    }
    finally
    {
      server.stop();
    }
  }
}
