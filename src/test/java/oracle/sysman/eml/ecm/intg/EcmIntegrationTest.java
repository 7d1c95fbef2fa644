package oracle.sysman.eml.ecm.intg;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletContext;

import launcher.ConsoleServer;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.eml.ecm.inv.EcmDrillController;
import oracle.sysman.eml.ecm.policy.PolicyController;
import oracle.sysman.eml.ecm.track.ExportInventoryController;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * The configuration management pages are registered when the console starts.
 */
public class EcmIntegrationTest
{
  @Test
  public void theConsoleStartRegistersTheConfigurationPages() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("ecm", "").getPath());
    Server server = ConsoleServer.start(0);
    try
    {
      HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:"
        + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/em/console/home").openConnection();
      c.setRequestProperty("User-Agent", "Mozilla/5.0");
      c.getResponseCode();
      ServletContext ctx = ((WebAppContext)server.getHandler()).getServletContext();
      PageHandlerManager pages = PageHandlerManager.getInstance(ctx);
      assertTrue(pages.getPageHandler("ecm/policy") instanceof PolicyController);
      assertTrue(pages.getPageHandler("ecm/inv/EcmDrillControll") instanceof EcmDrillController);
      assertTrue(pages.getPageHandler("ecm/track/export") instanceof ExportInventoryController);
    }
    finally
    {
      server.stop();
    }
  }
}
