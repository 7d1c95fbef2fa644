package oracle.sysman.emSDK.svc.conn;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import launcher.ConsoleServer;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The console the tests share: started once, with a repository of its own, that ConsoleBrowser
 * logs in to and the tests put their rows in; and, for the licence check, a request of a logged-in
 * user whose connection is a private one of the repository.
 */
public class ConsolePages
{
	private static Server s_server;
	private static ServletContext s_ctx;
	private static String s_repository;

	/**
	 * The console's context; starts the console once. Other tests may have pointed the repository
	 * elsewhere meanwhile: it points back at the console's. No view is dispatched to.
	 */
	public static synchronized ServletContext context() throws Exception
	{
		if (s_server == null)
		{
			s_repository = File.createTempFile("pages", "").getPath();
			System.setProperty("oracle.sysman.repository.file", s_repository);
			s_server = ConsoleServer.start(0);
			final ServletContext host = ((WebAppContext)s_server.getHandler()).getServletContext();
			s_ctx = (ServletContext)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
				new Class[] {ServletContext.class}, (p, m, a) -> {
					if (m.getName().equals("getRequestDispatcher"))
						return proxy(RequestDispatcher.class, new HashMap());
					try { return m.invoke(host, a); }
					catch (InvocationTargetException e) { throw e.getCause(); }
				});
		}
		System.setProperty("oracle.sysman.repository.file", s_repository);
		return s_ctx;
	}

	/** A new repository of a test's own, in a file of its own (context() points back at the console's): its connection service. */
	public static ConnectionService repository(String name) throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile(name, "").getPath());
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 2, "test");
		return cs;
	}

	/** The port the started console listens on. */
	public static int port() throws Exception
	{
		context();
		return ((ServerConnector)s_server.getConnectors()[0]).getLocalPort();
	}

	public static Connection connection() throws Exception
	{
		return ((ConnectionService)ServiceUtil.getService(context(), ConnectionService.class.getName())).getPrivateConnection();
	}

	/** Runs the statements (each may hold several, ending ";\n") on the repository. */
	public static void sql(String... stmts) throws Exception
	{
		Connection c = connection();
		Statement s = c.createStatement();
		for (int i = 0; i < stmts.length; i++)
		{
			String[] each = stmts[i].split(";\n");
			for (int j = 0; j < each.length; j++)
				if (each[j].trim().length() > 0)
					s.execute(each[j]);
		}
		s.close();
		c.commit();
		c.close();
	}

	/** A request of the user, just logged in, for the page path with the parameters (String or String[]). */
	public static HttpServletRequest request(String user, String path, Map params) throws Exception
	{
		return request(session(user), path, params);
	}

	private static Map session(String user)
	{
		Map m = new HashMap();
		m.put("oracle.sysman.signon.username", user);
		return m;
	}

	/** A request in the session for the page path; a "User-Agent" among the parameters is the browser's. */
	private static HttpServletRequest request(Map sess, final String path, final Map params) throws Exception
	{
		final ServletContext ctx = context();
		final Map attrs = new HashMap();
		final HttpSession session = (HttpSession)proxy(HttpSession.class, sess);
		// the request's connection as the connection service makes it, without the user context:
		// closing it leaves it open for the rest of the request
		attrs.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection",
			new FGAConnection((OracleConnection)connection(), null, (String)sess.get("oracle.sysman.signon.username"), true, false, null, null, false));
		final InvocationHandler holder = holder(attrs);
		return (HttpServletRequest)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] {HttpServletRequest.class}, (p, m, a) -> {
				String n = m.getName();
				Object v = (a != null && a.length == 1) ? params.get(a[0]) : null;
				if (n.equals("getParameter")) return (v instanceof String[]) ? ((String[])v)[0] : v;
				if (n.equals("getParameterValues")) return (v instanceof String) ? new String[] {(String)v} : v;
				if (n.equals("getParameterNames")) return Collections.enumeration(params.keySet());
				if (n.equals("getParameterMap")) return params;
				if (n.equals("getSession")) return session;
				if (n.equals("getLocale")) return Locale.US;
				if (n.equals("getLocales")) return Collections.enumeration(Collections.singleton(Locale.US));
				if (n.equals("getContextPath")) return "/em";
				if (n.equals("getServletPath")) return "/console";
				if (n.equals("getPathInfo")) return "/" + path;
				if (n.equals("getRequestURI")) return "/em/console/" + path;
				if (n.equals("getRequestURL")) return new StringBuffer("http://localhost/em/console/" + path);
				if (n.equals("getHeader")) return !"User-Agent".equalsIgnoreCase((String)a[0]) ? null
					: params.containsKey("User-Agent") ? params.get("User-Agent")
					: "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";
				if (n.equals("getHeaders") || n.equals("getHeaderNames")) return Collections.emptyEnumeration();
				if (n.equals("getMethod")) return "GET";
				if (n.equals("getScheme")) return "http";
				if (n.equals("getServerName") || n.equals("getRemoteHost")) return "localhost";
				if (n.equals("getServerPort")) return Integer.valueOf(80);
				if (n.equals("getCharacterEncoding")) return "UTF-8";
				return holder.invoke(p, m, a);
			});
	}

	/** Attribute holders answer get/set/removeAttribute; other members give their type's zero. */
	private static Object proxy(Class type, Map attrs)
	{
		return Proxy.newProxyInstance(ConsolePages.class.getClassLoader(), new Class[] {type}, holder(attrs));
	}

	private static InvocationHandler holder(final Map attrs)
	{
		return (p, m, a) -> {
			String n = m.getName();
			if (n.equals("getAttribute") || n.equals("getValue")) return attrs.get(a[0]);
			if (n.equals("setAttribute") || n.equals("putValue")) return attrs.put(a[0], a[1]);
			if (n.equals("removeAttribute") || n.equals("removeValue")) return attrs.remove(a[0]);
			if (n.equals("getAttributeNames")) return Collections.enumeration(new ArrayList(attrs.keySet()));
			if (n.equals("getId")) return "session1";
			if (n.equals("getServletContext")) return s_ctx;
			Class r = m.getReturnType();
			if (r == boolean.class) return Boolean.FALSE;
			if (r == int.class) return Integer.valueOf(0);
			if (r == long.class) return Long.valueOf(0);
			return null;
		};
	}
}
