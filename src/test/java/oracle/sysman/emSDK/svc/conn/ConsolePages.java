package oracle.sysman.emSDK.svc.conn;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import launcher.ConsoleServer;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.jdbc.OracleConnection;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The console as its pages see it after a login: the started web application's context with
 * its services, and a request of a logged-in user whose connection is a private one of the
 * repository (setting the user's context on it needs the repository's stored procedures).
 */
public class ConsolePages
{
	private static Server s_server;

	public static synchronized ServletContext context() throws Exception
	{
		if (s_server == null)
		{
			System.setProperty("oracle.sysman.repository.file", File.createTempFile("pages", "").getPath());
			s_server = ConsoleServer.start(0);
		}
		return ((WebAppContext)s_server.getHandler()).getServletContext();
	}

	/** The port the started console listens on. */
	public static int port() throws Exception
	{
		context();
		return ((org.eclipse.jetty.server.ServerConnector)s_server.getConnectors()[0]).getLocalPort();
	}

	public static Connection connection() throws Exception
	{
		ConnectionService svc = (ConnectionService)ServiceUtil.getService(context(), ConnectionService.class.getName());
		return svc.getPrivateConnection();
	}

	public static void sql(String stmts) throws Exception
	{
		Connection c = connection();
		Statement s = c.createStatement();
		String[] each = stmts.split(";\n");
		for (int i = 0; i < each.length; i++)
			if (each[i].trim().length() > 0)
				s.execute(each[i]);
		c.commit();
		c.close();
	}

	private static Object handle(final Map values, String name, Object[] args)
	{
		if (name.equals("getAttribute") || name.equals("getParameter") || name.equals("getValue"))
		{
			Object v = values.get(args[0]);
			return (v instanceof String[]) ? ((String[])v)[0] : v;
		}
		if (name.equals("getParameterValues"))
		{
			Object v = values.get(args[0]);
			return (v instanceof String) ? new String[] {(String)v} : v;
		}
		if (name.equals("setAttribute") || name.equals("putValue"))
		{
			values.put(args[0], args[1]);
			return null;
		}
		if (name.equals("removeAttribute") || name.equals("removeValue"))
		{
			values.remove(args[0]);
			return null;
		}
		if (name.equals("getAttributeNames") || name.equals("getParameterNames"))
			return Collections.enumeration(new HashMap(values).keySet());
		if (name.equals("getParameterMap"))
			return values;
		return null;
	}

	/** A request of the user's session for the page path, with the parameters (String or String[]). */
	public static HttpServletRequest request(String user, final String path, final Map params) throws Exception
	{
		final ServletContext ctx = context();
		final Map attrs = new HashMap();
		final Map sess = new HashMap();
		sess.put("oracle.sysman.signon.username", user);
		final HttpSession session = (HttpSession)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] {HttpSession.class}, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a)
				{
					if (m.getName().equals("getServletContext")) return ctx;
					if (m.getName().equals("getId")) return "session1";
					return handle(sess, m.getName(), a);
				}
			});
		// the request's connection as the connection service makes it, without the user context
		attrs.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection",
			new FGAConnection((OracleConnection)connection(), null, user, true, false, null, null, false));
		return (HttpServletRequest)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] {HttpServletRequest.class}, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a)
				{
					String n = m.getName();
					if (n.equals("getServletContext")) return ctx;
					if (n.equals("getSession")) return session;
					if (n.equals("getLocale")) return Locale.US;
					if (n.equals("getLocales")) return Collections.enumeration(Collections.singleton(Locale.US));
					if (n.equals("getContextPath")) return "/em";
					if (n.equals("getServletPath")) return "/console";
					if (n.equals("getPathInfo")) return "/" + path;
					if (n.equals("getRequestURI")) return "/em/console/" + path;
					if (n.equals("getRequestURL")) return new StringBuffer("http://localhost/em/console");
					if (n.equals("getScheme")) return "http";
					if (n.equals("getServerName") || n.equals("getRemoteHost")) return "localhost";
					if (n.equals("getServerPort")) return new Integer(80);
					if (n.equals("getMethod")) return "GET";
					if (n.equals("getHeaders")) return Collections.emptyEnumeration();
					if (n.equals("getHeader")) return "user-agent".equalsIgnoreCase((String)a[0]) ? "Mozilla/5.0" : null;
					if (n.startsWith("getParameter")) return handle(params, n, a);
					return handle(attrs, n, a);
				}
			});
	}

	public static BaseBajaContext baja(HttpServletRequest request)
	{
		HttpServletResponse response = (HttpServletResponse)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] {HttpServletResponse.class}, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a)
				{
					return m.getName().startsWith("encode") ? a[0] : null;
				}
			});
		return new BaseBajaContext(null, null, request, response);
	}

	public static RenderingContext rendering(BaseBajaContext baja, Page page)
	{
		return new BajaRenderingContext(baja, page);
	}
}
