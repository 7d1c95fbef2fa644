package oracle.sysman.eml.mntr;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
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
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The console as its pages see it after login: the started console's servlet context (with the
 * services its integrations registered), and a request of a logged in user whose repository
 * connection is a private one of the connection service (the user's own connection needs the
 * repository's stored procedures). Pages' handlers and data objects are called with these, as the
 * console's servlet calls them.
 */
public class ConsolePages
{
	private static ServletContext s_ctx;

	/** The running console's servlet context; starts the console once. */
	public static synchronized ServletContext console() throws Exception
	{
		if (s_ctx == null)
		{
			System.setProperty("oracle.sysman.repository.file", File.createTempFile("pages", "").getPath());
			s_ctx = ((WebAppContext)ConsoleServer.start(0).getHandler()).getServletContext();
		}
		return s_ctx;
	}

	/** Runs each statement (rows a page reads) on the console's repository. */
	public static void sql(String[] statements) throws Exception
	{
		Connection c = service().getPrivateConnection();
		Statement st = c.createStatement();
		for (int i = 0; i < statements.length; i++)
			st.execute(statements[i]);
		st.close();
		if (!c.getAutoCommit())
			c.commit();
		c.close();
	}

	public static ConnectionService service() throws Exception
	{
		return (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService(console(), ConnectionService.class.getName());
	}

	/** A request of a logged in user (SYSMAN) for a page (its path) with these parameters (name, value, ...). */
	public static HttpServletRequest request(final String path, String[] params) throws Exception
	{
		final ServletContext ctx = console();
		final Map attrs = new HashMap();
		final Map sessionAttrs = new HashMap();
		sessionAttrs.put("oracle.sysman.signon.username", "SYSMAN");
		final Map p = new HashMap();
		for (int i = 0; i + 1 < params.length; i += 2)
			p.put(params[i], new String[] { params[i + 1] });
		// the request keeps its connection to its end, as the pool does: a close by the page is none
		final Connection conn = service().getPrivateConnection();
		attrs.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection", Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] { oracle.jdbc.OracleConnection.class }, (proxy, m, a) -> {
				if (m.getName().equals("close")) return null;
				try { return m.invoke(conn, a); }
				catch (java.lang.reflect.InvocationTargetException e) { throw e.getCause(); }
			}));
		final HttpSession session = (HttpSession)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] { HttpSession.class }, (proxy, m, a) -> {
				String n = m.getName();
				if (n.equals("getAttribute")) return sessionAttrs.get(a[0]);
				if (n.equals("setAttribute") || n.equals("putValue")) return sessionAttrs.put(a[0], a[1]);
				if (n.equals("removeAttribute")) return sessionAttrs.remove(a[0]);
				if (n.equals("getAttributeNames")) return Collections.enumeration(sessionAttrs.keySet());
				if (n.equals("getId")) return "session1";
				if (n.equals("getServletContext")) return ctx;
				return none(m.getReturnType());
			});
		return (HttpServletRequest)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] { HttpServletRequest.class }, (proxy, m, a) -> {
				String n = m.getName();
				if (n.equals("getAttribute")) return attrs.get(a[0]);
				if (n.equals("setAttribute")) return attrs.put(a[0], a[1]);
				if (n.equals("removeAttribute")) return attrs.remove(a[0]);
				if (n.equals("getAttributeNames")) return Collections.enumeration(attrs.keySet());
				if (n.equals("getParameter")) return p.containsKey(a[0]) ? ((String[])p.get(a[0]))[0] : null;
				if (n.equals("getParameterValues")) return p.get(a[0]);
				if (n.equals("getParameterNames")) return Collections.enumeration(p.keySet());
				if (n.equals("getParameterMap")) return p;
				if (n.equals("getSession")) return session;
				if (n.equals("getServletContext")) return ctx;
				if (n.equals("getContextPath")) return "/em";
				if (n.equals("getServletPath")) return "/console";
				if (n.equals("getPathInfo")) return "/" + path;
				if (n.equals("getRequestURI")) return "/em/console/" + path;
				if (n.equals("getRequestURL")) return new StringBuffer("http://localhost/em/console/" + path);
				if (n.equals("getLocale")) return Locale.US;
				if (n.equals("getLocales")) return Collections.enumeration(Collections.singletonList(Locale.US));
				// the browser: a "User-Agent" among the parameters, else a desktop one
				if (n.equals("getHeader")) return !"User-Agent".equalsIgnoreCase((String)a[0]) ? null
					: p.containsKey("User-Agent") ? ((String[])p.get("User-Agent"))[0] : "Mozilla/5.0";
				if (n.equals("getHeaders") || n.equals("getHeaderNames")) return Collections.enumeration(Collections.EMPTY_LIST);
				if (n.equals("getMethod")) return "GET";
				if (n.equals("getScheme")) return "http";
				if (n.equals("getServerName")) return "localhost";
				if (n.equals("getServerPort")) return new Integer(80);
				if (n.equals("getCharacterEncoding")) return "UTF-8";
				return none(m.getReturnType());
			});
	}

	/** The rendering context of a page (its name) with these properties (name, value, ...), as its view's data see it. */
	public static oracle.cabo.ui.RenderingContext page(String name, String[] props) throws Exception
	{
		return page(name, props, new StringWriter());
	}

	/**
	 * The page as the console shows it: its view (WEB-INF/pages/NAME.page) handles the event
	 * posted to it, then renders the page; the HTML it gives.
	 */
	public static String show(String name, String[] props, String event) throws Throwable
	{
		StringWriter out = new StringWriter();
		oracle.cabo.ui.RenderingContext rc = page(name, props, out);
		oracle.cabo.servlet.BajaContext bc = oracle.cabo.servlet.ui.BajaRenderingContext.getBajaContext(rc);
		oracle.cabo.servlet.Page page = oracle.cabo.servlet.ui.BajaRenderingContext.getPage(rc);
		oracle.cabo.servlet.xml.PageView view = new oracle.cabo.servlet.xml.PageView(name,
			new java.io.FileInputStream("src/main/webapp/WEB-INF/pages/" + name + ".page"));
		view.handleEvent(bc, page, new oracle.cabo.servlet.event.PageEvent(page, event, new HashMap()));
		view.renderPage(bc, page);
		return out.toString();
	}

	private static oracle.cabo.ui.RenderingContext page(String name, String[] props, StringWriter out) throws Exception
	{
		oracle.cabo.servlet.Page page = new oracle.cabo.servlet.Page(name);
		for (int i = 0; i + 1 < props.length; i += 2)
			page.setProperty(props[i], props[i + 1]);
		return new oracle.cabo.servlet.ui.BajaRenderingContext(new oracle.cabo.servlet.BaseBajaContext(null, null,
			request(name, new String[0]), response(out)), page);
	}

	/** A response whose page text goes to out. */
	public static HttpServletResponse response(final StringWriter out)
	{
		final PrintWriter w = new PrintWriter(out, true);
		return (HttpServletResponse)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(),
			new Class[] { HttpServletResponse.class }, (proxy, m, a) -> {
				String n = m.getName();
				if (n.equals("getWriter")) return w;
				if (n.startsWith("encode")) return a[0];
				if (n.equals("getLocale")) return Locale.US;
				if (n.equals("getCharacterEncoding")) return "UTF-8";
				return none(m.getReturnType());
			});
	}

	/** The values under key of each row of a page's table, as its view reads them. */
	public static java.util.List rows(Object table, String key)
	{
		java.util.List values = new java.util.ArrayList();
		oracle.cabo.ui.data.DataObjectList list = (oracle.cabo.ui.data.DataObjectList)table;
		for (int i = 0; list != null && i < list.getLength(); i++)
			values.add(list.getItem(i).selectValue(null, key));
		return values;
	}

	private static Object none(Class type)
	{
		if (type == boolean.class) return Boolean.FALSE;
		if (type == int.class) return new Integer(0);
		if (type == long.class) return new Long(0);
		return null;
	}
}
