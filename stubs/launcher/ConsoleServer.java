// Stand-in for the application server that hosts the console: embeds Jetty 9.4, deploys the web
// application (src/main/webapp, its classes from the class path) at /em, and gives it a servlet
// context that is an HttpApplication, as the console's code expects of its host.
package launcher;

import java.io.File;
import java.net.URL;

import com.evermind.server.http.HttpApplication;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

public class ConsoleServer
{
	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 7777).join();
	}

	/** Starts the console on the port (0: any free one) and returns the running server. */
	public static Server start(int port) throws Exception
	{
		if (System.getProperty("ORACLE_HOME") == null)
		{
			// The home is the folder that holds sysman/config, which the build copies to its classes.
			URL cfg = ConsoleServer.class.getClassLoader().getResource("sysman/config/emoms.properties");
			System.setProperty("ORACLE_HOME", new File(cfg.toURI()).getParentFile().getParentFile().getParent());
		}
		Server server = new Server(port);
		ConsoleApp app = new ConsoleApp();
		app.setContextPath("/em");
		app.setResourceBase(System.getProperty("console.webapp", "src/main/webapp"));
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		return server;
	}

	static class ConsoleApp extends WebAppContext
	{
		ConsoleApp()
		{
			_scontext = new HostContext();
		}

		class HostContext extends Context implements HttpApplication
		{
		}
	}
}
