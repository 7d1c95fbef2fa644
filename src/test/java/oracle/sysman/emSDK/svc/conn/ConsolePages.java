package oracle.sysman.emSDK.svc.conn;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import launcher.ConsoleServer;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.xml.PageView;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The console as its pages see it after a login: the started web application's context with the
 * services its integrations registered, and requests of a logged-in user whose connection is a
 * private one of the repository (setting the user's context on it needs the repository's stored
 * procedures). Pages' handlers, data objects and views are called with these, as the console's
 * servlet calls them.
 */
public class ConsolePages
{
	private static Server s_server;
	private static ServletContext s_ctx;
	private static String s_repository;
	/** The session (its attributes) of SYSMAN going from page to page through handle() and pageInfo(). */
	private static Map s_session = session("SYSMAN");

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
		// the login servlet is the console's one login adapter: a console another test started
		// since took it over, so this console's servlet takes it back
		javax.servlet.Servlet login = ((WebAppContext)s_server.getHandler()).getServletHandler().getServlet("Login").getServlet();
		login.init(login.getServletConfig());
		return ((ServerConnector)s_server.getConnectors()[0]).getLocalPort();
	}

	/**
	 * The console's login servlet is again the one that pages log in through: the login adapter is
	 * one a JVM, the last login servlet started, and other tests start and stop consoles of their own.
	 */
	public static void adoptLogin() throws Exception
	{
		context();
		javax.servlet.Servlet login = ((WebAppContext)s_server.getHandler()).getServletHandler().getServlet("Login").getServlet();
		login.init(login.getServletConfig());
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

	public static Map params(String[] nameValues)
	{
		Map m = new HashMap();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			m.put(nameValues[i], nameValues[i + 1]);
		return m;
	}

	/** A request of SYSMAN, just logged in, for a page (its path) with the parameters (name, value, ...). */
	public static HttpServletRequest request(String path, String[] nameValues) throws Exception
	{
		return request("SYSMAN", path, params(nameValues));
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

	/** A response whose page text goes to out. */
	public static HttpServletResponse response(StringWriter out)
	{
		final PrintWriter w = new PrintWriter(out, true);
		final InvocationHandler holder = holder(new HashMap());
		return (HttpServletResponse)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] {HttpServletResponse.class}, (p, m, a) -> {
				String n = m.getName();
				if (n.equals("getWriter")) return w;
				if (n.startsWith("encode")) return a[0];
				if (n.equals("getLocale")) return Locale.US;
				if (n.equals("getCharacterEncoding")) return "UTF-8";
				return holder.invoke(p, m, a);
			});
	}

	/**
	 * The page's request with the parameters (name, value, ...) through the handler registered for
	 * its path; the request keeps the handler's forward as "pageForward".
	 */
	public static HttpServletRequest handle(String path, String[] nameValues) throws Exception
	{
		PageInfo info = pageInfo(path, nameValues);
		PageForward forward = PageHandlerManager.getInstance(context()).getPageHandler(path).handleRequest(path,
			info.getProperties(), info.getQueryParams(), context(), info.getServletRequest(), info.getServletResponse());
		if (forward != null)
			info.getServletRequest().setAttribute("pageForward", forward);
		return info.getServletRequest();
	}

	/** The page's request as its handler gets it: the properties that it filters out of the query. */
	public static PageInfo pageInfo(String path, String[] nameValues) throws Exception
	{
		HttpServletRequest req = request(s_session, path, params(nameValues));
		Map query = new HashMap(req.getParameterMap());
		Map props = new HashMap();
		Map filtered = PageHandlerManager.getInstance(context()).getPageHandler(path).filterPageProperties(path, query);
		if (filtered != null)
		{
			props.putAll(filtered);
			query.keySet().removeAll(filtered.keySet());
		}
		return new PageInfo(path, props, query, context(), req, response(new StringWriter()));
	}

	public static BaseBajaContext baja(HttpServletRequest request)
	{
		return new BaseBajaContext(null, null, request, response(new StringWriter()));
	}

	public static RenderingContext rendering(BaseBajaContext baja, Page page)
	{
		return new BajaRenderingContext(baja, page);
	}

	/** The rendering context of a page (its name) with these properties (name, value, ...), as its view's data see it. */
	public static RenderingContext page(String name, String[] props) throws Exception
	{
		return page(name, props, new StringWriter());
	}

	private static RenderingContext page(String name, String[] props, StringWriter out) throws Exception
	{
		Page page = new Page(name);
		for (int i = 0; i + 1 < props.length; i += 2)
			page.setProperty(props[i], props[i + 1]);
		return rendering(new BaseBajaContext(null, null, request(name, new String[0]), response(out)), page);
	}

	/**
	 * The page as the console shows it: its view (WEB-INF/pages/NAME.page) handles the event
	 * posted to it, then renders the page; the HTML it gives.
	 */
	public static String show(String name, String[] props, String event) throws Throwable
	{
		StringWriter out = new StringWriter();
		RenderingContext rc = page(name, props, out);
		BajaContext bc = BajaRenderingContext.getBajaContext(rc);
		Page page = BajaRenderingContext.getPage(rc);
		PageView view = new PageView(name, new FileInputStream("src/main/webapp/WEB-INF/pages/" + name + ".page"));
		view.handleEvent(bc, page, new PageEvent(page, event, new HashMap()));
		view.renderPage(bc, page);
		return out.toString();
	}

	/** The values under key of each row of a page's table, as its view reads them. */
	public static List rows(Object table, String key)
	{
		List values = new ArrayList();
		DataObjectList list = (DataObjectList)table;
		for (int i = 0; list != null && i < list.getLength(); i++)
			values.add(list.getItem(i).selectValue(null, key));
		return values;
	}
}
