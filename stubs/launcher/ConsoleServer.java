// Stand-in for the application server that hosts the console: embeds Jetty 9.4, deploys the web
// application (src/main/webapp, its classes from the class path) at /em, and gives it a servlet
// context that is an HttpApplication, as the console's code expects of its host.
package launcher;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.Collections;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import com.evermind.server.http.HttpApplication;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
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
		// This host has no process manager to restart the console, so the health monitor's
		// restarts log and return instead of ending the process.
		if (System.getProperty("oracle.sysman.profiling") == null)
			System.setProperty("oracle.sysman.profiling", "true");
		createRepository();
		Server server = new Server(port);
		ServerConnector connector = (ServerConnector) server.getConnectors()[0];
		connector.open();
		setPort(connector.getLocalPort());
		ConsoleApp app = new ConsoleApp();
		app.setContextPath("/em");
		app.setResourceBase(System.getProperty("console.webapp", "src/main/webapp"));
		app.setParentLoaderPriority(true);
		// JSP: the container's JSP engine starts with the web app
		app.setAttribute("org.eclipse.jetty.containerInitializers",
			Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		app.addBean(new ServletContainerInitializersStarter(app), true);
		server.setHandler(app);
		server.start();
		return server;
	}

	/** The console's settings name the port it runs on (an installation on another port has it there). */
	private static void setPort(int port) throws IOException
	{
		File f = new File(System.getProperty("ORACLE_HOME"), "sysman/config/emoms.properties");
		String key = "oracle.sysman.emSDK.svlt.ConsoleServerPort=";
		List<String> lines = Files.readAllLines(f.toPath());
		int i = 0;
		while (i < lines.size() && !lines.get(i).startsWith(key))
			i++;
		if (i < lines.size() && lines.get(i).equals(key + port))
			return;
		if (i < lines.size())
			lines.set(i, key + port);
		else
			lines.add(key + port);
		Files.write(f.toPath(), lines);
	}

	/** The repository's tables, in the database that the console's settings name. */
	private static void createRepository() throws Exception
	{
		Properties p = ConfigManager.processProperties(System.getProperty("ORACLE_HOME") + "/sysman/config/emoms.properties", null);
		Class.forName("oracle.jdbc.OracleDriver");
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + p.getProperty("oracle.sysman.eml.mntr.emdRepServer")
			+ ":" + p.getProperty("oracle.sysman.eml.mntr.emdRepPort") + ":" + p.getProperty("oracle.sysman.eml.mntr.emdRepSID"),
			p.getProperty("oracle.sysman.eml.mntr.emdRepUser"), p.getProperty("oracle.sysman.eml.mntr.emdRepPwd"));
		RepositorySchema.create(conn);
		conn.close();
	}

	static class ConsoleApp extends WebAppContext
	{
		ConsoleApp()
		{
			_scontext = new HostContext();
		}

		class HostContext extends Context implements HttpApplication
		{
			/** A path without its leading '/' names a page of the servlet that serves the request, as the server took it. */
			public RequestDispatcher getRequestDispatcher(final String path)
			{
				if (path == null || path.startsWith("/"))
					return super.getRequestDispatcher(path);
				return new RequestDispatcher()
				{
					public void forward(ServletRequest req, ServletResponse res) throws ServletException, IOException
					{
						getRequestDispatcher(((HttpServletRequest) req).getServletPath() + "/" + path).forward(req, res);
					}

					public void include(ServletRequest req, ServletResponse res) throws ServletException, IOException
					{
						getRequestDispatcher(((HttpServletRequest) req).getServletPath() + "/" + path).include(req, res);
					}
				};
			}
		}
	}
}
