// Stand-in for the portal that hosts the console's portlets (which cannot be had): a portal page on
// an embedded Jetty server. It creates the provider, a definition and an instance of each portlet,
// personalizes one, and renders each through the provider's render manager for a browser request.
// As a portal's provider registry does, it names the provider's classes and loads them by name.
package oracle.portal;

import java.io.InputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.portal.provider.v2.DefaultPortletInstance;
import oracle.portal.provider.v2.PortletDefinition;
import oracle.portal.provider.v2.ProviderInstance;
import oracle.portal.provider.v2.http.ServletProviderUser;
import oracle.portal.provider.v2.personalize.NameValuePersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletPersonalizationManager;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.PortletRendererUtil;
import oracle.portal.provider.v2.render.RenderContext;
import oracle.portal.provider.v2.render.RenderManager;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.util.RepositorySchema;
import oracle.sysman.emportlets.beans.monitoring.AvailTimelineRender;
import oracle.sysman.emportlets.beans.util.converter.HTMLConverter;
import oracle.sysman.emportlets.beans.util.converter.TableRender;
import oracle.sysman.emportlets.provider.EMPortletDefinition;
import oracle.sysman.emportlets.render.EMRenderManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class PortalExample extends HttpServlet
{
	// the portlets of the provider: id, its render bean and customization in emportlets.beans.monitoring
	static final String[] PORTLETS = { "Alerts", "AvailTimeline", "Configuration", "DownDetails",
		"ExecutiveSummary", "MetricTimeSeries", "TargetHealth", "VersionInfo", "WebsiteTop25" };
	static final String BEANS = "oracle.sysman.emportlets.beans.monitoring.";

	ProviderInstance mProvider;
	Map mInstances = new LinkedHashMap();

	public PortalExample() throws Exception
	{
		mProvider = (ProviderInstance)Class.forName("oracle.sysman.emportlets.provider.ExternalProvider").newInstance();
		mProvider.setProviderId("emportlets");
		for (int i = 0; i < PORTLETS.length; i++)
		{
			EMPortletDefinition def = new EMPortletDefinition();
			def.setId(PORTLETS[i]);
			def.setName(PORTLETS[i]);
			def.setHasShowEdit(true);
			PortletPersonalizationManager pm = (PortletPersonalizationManager)Class.forName("oracle.sysman.emportlets.personalize.EMPersonalizationManager").newInstance();
			pm.setDataClass(BEANS + PORTLETS[i] + "Customization");
			def.setPersonalizationManager(pm);
			EMRenderManager rm = new EMRenderManager();
			rm.setPage(1, new RenderManager.Page() {
				public void render(PortletRenderRequest pr) throws Exception { show(pr); }
			});
			def.setRenderer(rm);
			mProvider.addPortletDefinition(def);
			mInstances.put(PORTLETS[i], mProvider.createPortletInstance(PORTLETS[i], PORTLETS[i] + "_1", Locale.US));
		}
	}

	// the portlet's show page: its render bean builds the table from the repository; written as HTML
	static void show(PortletRenderRequest pr) throws Exception
	{
		PrintWriter out = pr.getResponse().getWriter();
		String id = pr.getPortletInstance().getPortletDefinition().getId();
		Object cust = null;
		try
		{
			cust = PortletRendererUtil.getEditData(pr);
			if (cust instanceof NameValuePersonalizationObject && ((NameValuePersonalizationObject)cust).getPortletTitle() != null)
				out.println("<P>title: " + ((NameValuePersonalizationObject)cust).getPortletTitle() + "</P>");
		} catch(Exception e) {
			out.println("<P>customization not read: " + e.getMessage() + "</P>");
		}
		Class c = Class.forName(BEANS + id + "Render");
		Class k = Class.forName(BEANS + id + "Customization");
		Object render;
		try
		{
			render = c.getConstructor(new Class[] { k, javax.servlet.ServletContext.class, javax.servlet.http.HttpSession.class, javax.servlet.ServletRequest.class })
				.newInstance(new Object[] { k.isInstance(cust) ? cust : k.newInstance(), pr.getServletContext(), pr.getSession(), pr });
		} catch(NoSuchMethodException e) {
			render = c.getConstructor(new Class[] { javax.servlet.ServletContext.class, javax.servlet.http.HttpSession.class, javax.servlet.ServletRequest.class })
				.newInstance(new Object[] { pr.getServletContext(), pr.getSession(), pr });
		}
		// the timeline portlet draws its own table of cells, as its page does
		if (render instanceof AvailTimelineRender)
		{
			out.println(TableRender.createTable(new HTMLConverter(), ((AvailTimelineRender)render).renderTable()));
			return;
		}
		c.getMethod("generateTable", new Class[0]).invoke(render, new Object[0]);
		TableUIDataSourceImpl t = (TableUIDataSourceImpl)c.getMethod("getTable", new Class[0]).invoke(render, new Object[0]);
		out.println("<TABLE>");
		String[] names = t == null ? null : t.getColumnNames();
		for (int col = 0; names != null && col < names.length; col++)
			out.print((col == 0 ? "<TR>" : "") + "<TH>" + names[col] + "</TH>" + (col == names.length - 1 ? "</TR>\n" : ""));
		for (int r = 0; t != null && r < t.getRowCount(); r++)
		{
			out.print("<TR>");
			for (int col = 0; col < t.getColumnCount(); col++)
				out.print("<TD>" + t.getDataAt(r, col) + "</TD>");
			out.println("</TR>");
		}
		out.println("</TABLE>");
	}

	// the portal page: ?personalize=ID&title=T saves a customization first; then each portlet renders
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		ServletProviderUser user = new ServletProviderUser("sysman", req);
		String page = req.getRequestURL().toString();
		for (Iterator it = mInstances.values().iterator(); it.hasNext(); )
		{
			DefaultPortletInstance inst = (DefaultPortletInstance)it.next();
			PortletDefinition def = inst.getPortletDefinition();
			PortletRenderRequest pr = new PortletRenderRequest(req, resp, getServletContext(), inst, user, new RenderContext(page, page, page), 1);
			out.println("<H2>" + def.getId() + "</H2>");
			try
			{
				if (def.getId().equals(req.getParameter("personalize")))
				{
					NameValuePersonalizationObject cust = (NameValuePersonalizationObject)def.getPersonalizationManager().getDataClass().newInstance();
					cust.init(pr.getPortletReference());
					cust.setPortletTitle(req.getParameter("title"));
					PortletRendererUtil.submitEditData(pr, cust);
					out.println("<P>personalized: title " + cust.getPortletTitle() + "</P>");
				}
				def.getRenderer().render(pr);
			} catch(Exception e) {
				Throwable t = e;
				while (t.getCause() != null)
					t = t.getCause();
				out.println("<P>" + def.getId() + " failed: " + t + "</P>");
			}
			out.flush();
		}
	}

	/** The portal on a free port of localhost, page /portal/page, its portlets reading through cs. */
	public static Server start(ConnectionService cs) throws Exception
	{
		Connection conn = cs.getPrivateConnection();
		RepositorySchema.create(conn);
		conn.close();
		Server server = new Server(0);
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setContextPath("/portal");
		ctx.setAttribute(ConnectionService.class.getName(), cs);
		ServiceUtil.initService(ctx.getServletContext(), CacheManager.class.getName(), CacheManager.class.getName());
		ctx.addServlet(new ServletHolder(new PortalExample()), "/page");
		server.setHandler(ctx);
		server.start();
		return server;
	}

	/** Args: the portlet to personalize and its new title. Prints the portal page. */
	public static void main(String[] args) throws Exception
	{
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 5, "portal");
		Server server = start(cs);
		try
		{
			int port = server.getURI().getPort();
			String q = args.length > 1 ? "?personalize=" + args[0] + "&title=" + java.net.URLEncoder.encode(args[1], "UTF-8") : "";
			for (int i = 0; i < 2; i++, q = "")
			{
				InputStream in = new URL("http://localhost:" + port + "/portal/page" + q).openStream();
				System.out.println(new String(in.readAllBytes(), "UTF-8"));
				in.close();
			}
		}
		finally
		{
			server.stop();
		}
	}
}
