package oracle.sysman.eml.mntr.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * A column header click on a page: the request's sort event goes through the page's view to
 * TableHeaderSort.doSort, and the page's rows come back sorted by TableHeaderSort.sort.
 */
public class TableHeaderSortTest
{
  /** The page's data: three hosts, sorted as the last sort event asks. */
  public static Object hosts(RenderingContext rc, String page, String name)
  {
    DataObject[] rows = { row("beta"), row("gamma"), row("alpha") };
    return TableHeaderSort.sort(rc, page, name).selectValue(rc, new ArrayDataSet(rows));
  }

  private static DataObject row(String host)
  {
    return new DictionaryData("name", host);
  }

  @Test
  public void sortEventOrdersTheTable() throws Exception
  {
    File webapp = Files.createTempDirectory("webapp").toFile();
    File pages = new File(webapp, "WEB-INF/pages");
    pages.mkdirs();
    Files.write(new File(pages, "hosts.page").toPath(),
                ("title=Hosts\n"
                 + "event.sort=oracle.sysman.eml.mntr.util.TableHeaderSort.doSort\n"
                 + "data.hosts=oracle.sysman.eml.mntr.util.TableHeaderSortTest.hosts\n"
                 + "show=hosts\n").getBytes(StandardCharsets.UTF_8));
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
    try
    {
      String base = "http://localhost:" + connector.getLocalPort()
                    + "/em/console/hosts";
      String asc = get(base + "?event=sort&value=name&state=descending");
      assertTrue(asc, asc.indexOf("alpha") < asc.indexOf("beta") && asc.indexOf("beta") < asc.indexOf("gamma"));
      String desc = get(base + "?event=sort&value=name&state=ascending");
      assertTrue(desc, desc.indexOf("gamma") < desc.indexOf("beta") && desc.indexOf("beta") < desc.indexOf("alpha"));
      String unsorted = get(base);
      assertTrue(unsorted, unsorted.indexOf("beta") < unsorted.indexOf("gamma") && unsorted.indexOf("gamma") < unsorted.indexOf("alpha"));
    }
    finally
    {
      server.stop();
    }
  }

  private static String get(String url) throws Exception
  {
    try (InputStream in = new URL(url).openStream())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
