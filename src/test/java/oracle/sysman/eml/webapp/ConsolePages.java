package oracle.sysman.eml.webapp;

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

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import launcher.ConsoleServer;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.RequestConnections;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The started console's context, and page requests handed to the handler that the integrations
 * registered, as the console servlet hands them after login: the request holds a private
 * repository connection in place of the logged in user's (whose user context needs a stored
 * procedure). No view is rendered.
 */
public class ConsolePages
{
  static Server s_server;
  public static ServletContext ctx;
  /** The logged in user's session, which every request shares. */
  static Map s_session = new HashMap();

  static String s_repository;

  /** Starts the console once; other tests may have pointed the repository elsewhere meanwhile. */
  public static synchronized void start() throws Exception
  {
    if (s_server != null)
    {
      System.setProperty("oracle.sysman.repository.file", s_repository);
      return;
    }
    s_repository = File.createTempFile("webapps", "").getPath();
    System.setProperty("oracle.sysman.repository.file", s_repository);
    s_server = ConsoleServer.start(0);
    s_session.put("oracle.sysman.signon.username", "SYSMAN");
    final ServletContext host = ((WebAppContext)s_server.getHandler()).getServletContext();
    // The console's context; no view is rendered.
    ctx = (ServletContext)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(), host.getClass().getInterfaces(),
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a) throws Throwable
        {
          if (m.getName().equals("getRequestDispatcher"))
            return proxy(RequestDispatcher.class, new HashMap());
          return m.invoke(host, a);
        }
      });
  }

  public static Connection connection() throws Exception
  {
    return ((ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName())).getPrivateConnection();
  }

  /** Runs the statements on the repository. */
  public static void sql(String[] stmts) throws Exception
  {
    Connection c = connection();
    Statement s = c.createStatement();
    for (int i = 0; i < stmts.length; i++)
      s.execute(stmts[i]);
    s.close();
    c.commit();
    c.close();
  }

  /** A request: its parameters, attributes and session; "forward" holds the view it was sent to. */
  public static HttpServletRequest request(final String path, final Map params) throws Exception
  {
    final Map attrs = new HashMap();
    // The user's connection: closing it leaves it open for the rest of the request.
    attrs.put("oracle.sysman.emSDK.svc.conn.ConnectionService.connection",
              RequestConnections.of(connection()));
    final HttpSession session = (HttpSession)proxy(HttpSession.class, s_session);
    return (HttpServletRequest)Proxy.newProxyInstance(ConsolePages.class.getClassLoader(), new Class[] {HttpServletRequest.class},
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a) throws Throwable
        {
          String n = m.getName();
          if (n.equals("getParameter"))
            return params.get(a[0]) instanceof String[] ? ((String[])params.get(a[0]))[0] : params.get(a[0]);
          if (n.equals("getParameterValues"))
            return params.get(a[0]) instanceof String ? new String[] {(String)params.get(a[0])} : params.get(a[0]);
          if (n.equals("getParameterNames"))
            return Collections.enumeration(params.keySet());
          if (n.equals("getParameterMap"))
            return params;
          if (n.equals("getSession"))
            return session;
          if (n.equals("getLocale"))
            return Locale.US;
          if (n.equals("getLocales"))
            return Collections.enumeration(Collections.singleton(Locale.US));
          if (n.equals("getContextPath"))
            return "/em";
          if (n.equals("getPathInfo"))
            return "/" + path;
          if (n.equals("getServletPath"))
            return "/console";
          if (n.equals("getHeader") && "User-Agent".equalsIgnoreCase((String)a[0]))
            return "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";
          if (n.equals("getRequestURL"))
            return new StringBuffer("http://localhost/em/console");
          if (n.equals("getScheme"))
            return "http";
          if (n.equals("getServerName"))
            return "localhost";
          if (n.equals("getMethod"))
            return "GET";
          return holder(attrs).invoke(p, m, a);
        }
      });
  }

  /** Attribute holders answer get/set/removeAttribute; other members give their type's zero. */
  static Object proxy(Class type, Map attrs)
  {
    return Proxy.newProxyInstance(ConsolePages.class.getClassLoader(), new Class[] {type}, holder(attrs));
  }

  static InvocationHandler holder(final Map attrs)
  {
    return new InvocationHandler()
    {
      public Object invoke(Object p, Method m, Object[] a)
      {
        String n = m.getName();
        if (n.equals("getAttribute") || n.equals("getValue"))
          return attrs.get(a[0]);
        if (n.equals("setAttribute") || n.equals("putValue"))
          return attrs.put(a[0], a[1]);
        if (n.equals("removeAttribute") || n.equals("removeValue"))
          return attrs.remove(a[0]);
        if (n.equals("getId"))
          return "webapps";
        if (n.equals("getServletContext"))
          return ctx;
        if (n.equals("getAttributeNames"))
          return Collections.enumeration(attrs.keySet());
        Class r = m.getReturnType();
        if (r == boolean.class)
          return Boolean.FALSE;
        if (r == int.class)
          return Integer.valueOf(0);
        if (r == long.class)
          return Long.valueOf(0);
        return null;
      }
    };
  }

  /**
   * The page's request with the parameters (name, value, ...) through the handler registered for
   * its path; the request keeps the handler's forward as "pageForward".
   */
  public static HttpServletRequest handle(String path, String[] nameValues) throws Exception
  {
    PageInfo info = pageInfo(path, nameValues);
    PageForward forward = PageHandlerManager.getInstance(ctx).getPageHandler(path).handleRequest(path,
      info.getProperties(), info.getQueryParams(), ctx, info.getServletRequest(), info.getServletResponse());
    if (forward != null)
      info.getServletRequest().setAttribute("pageForward", forward);
    return info.getServletRequest();
  }

  /** The page's request as its handler gets it: the properties that it filters out of the query. */
  public static PageInfo pageInfo(String path, String[] nameValues) throws Exception
  {
    HttpServletRequest req = request(path, params(nameValues));
    HttpServletResponse resp = (HttpServletResponse)proxy(HttpServletResponse.class, new HashMap());
    Map query = new HashMap(req.getParameterMap());
    Map props = new HashMap();
    Map filtered = PageHandlerManager.getInstance(ctx).getPageHandler(path).filterPageProperties(path, query);
    if (filtered != null)
    {
      props.putAll(filtered);
      query.keySet().removeAll(filtered.keySet());
    }
    return new PageInfo(path, props, query, ctx, req, resp);
  }

  public static Map params(String[] nameValues)
  {
    Map m = new HashMap();
    for (int i = 0; i < nameValues.length; i += 2)
      m.put(nameValues[i], nameValues[i + 1]);
    return m;
  }
}
