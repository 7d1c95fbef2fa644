/*
 * Backs the page that lists all J2EE URLs of a web application. validate requires the "target" and
 * "type" properties, and prepareData stops with an "error" forward unless the user may view the
 * target. Otherwise it stores a WebappJ2eeUrlTable under the request attribute "j2eeUrlTable" and
 * records the refresh state from when the webapp's URLs were loaded. getNavigatorPath builds the
 * breadcrumb trail, with this page's link last.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappLinkFactory;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrlTable;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappAllJ2EEURLsHandler extends PageHandler {
	private static final Category s_log = Category
			.getInstance(WebappAllJ2EEURLsHandler.class);
	/**
	 * Names of the page properties that validate requires and that are carried into the
	 * current-URL attribute.
	 */
	private static String _properties[];
	private static final String J2EE_URL_TABLE = "j2eeUrlTable";

	static {
		_properties = (new String[] { "target", "type" });
	}

	protected String getPageHeader(PageInfo pageinfo) {
		return WebappJ2eeUrlTable.getPageHeader(pageinfo);
	}

	protected PageForward handleEvent(PageInfo pageinfo) throws ServletException, IOException {
		String event = pageinfo.getServletRequest().getParameter("event");
		return super.handleEvent(pageinfo);
	}

	protected PageForward validate(PageInfo pageinfo) throws IOException, ServletException {
		WebappUtil.validateProperties(pageinfo, _properties);
		return super.validate(pageinfo);
	}

	protected final PageForward prepareData(PageInfo pageinfo) throws ServletException, IOException {
		ServletContext servletcontext = pageinfo.getServletContext();
		HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
		// The privilege check runs before any data is fetched, so a user without view rights gets
		// no table at all.
		if (!WebappUserPriv.hasViewTargetPriv(pageinfo))
			return new PageForward("error");
		WebappHelpTopics.setHelpTopic(pageinfo, pageinfo.getFileName());
		Map map = pageinfo.getQueryParams();
		boolean refreshFlag = WebappTimeContext.isRefreshFlag(pageinfo);
		Webapp webapp = Webapp.getWebapp(pageinfo);
		WebappTimeContext webapptimecontext = WebappTimeContext.getTimeContext(pageinfo, webapp);
		// With no "detailBy" query parameter the table is built for "$ALL$" rather than for a
		// single entry.
		String detailBy = (String) map.get("detailBy");
		if (detailBy == null)
			detailBy = "$ALL$";
		pageinfo.getServletRequest().setAttribute("j2eeUrlTable",
				new WebappJ2eeUrlTable(pageinfo, webapp, detailBy, webapptimecontext, 0, true, refreshFlag));
		WebappUtil.setCurrentUrlAttribute(pageinfo, _properties);
		// The refresh state is stamped with the time the webapp's URLs were loaded, not with the
		// current time.
		webapptimecontext.setRefreshState(pageinfo, webapp.getUrlLoadedTime(pageinfo), true, true);
		return super.prepareData(pageinfo);
	}

	public Link[] getNavigatorPath(PageInfo pageinfo) {
		ServletContext servletcontext = pageinfo.getServletContext();
		HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
		HashMap queryParams = (HashMap) pageinfo.getQueryParams();
		HashMap properties = (HashMap) pageinfo.getProperties();
		HashMap linkParams = null;
		Vector vector = new Vector();
		String fileName = pageinfo.getFileName();
		Link link = new Link();
		link.setName(fileName);
		link.setText(WebappJ2eeUrlTable.getPageHeader(pageinfo));
		link.setName(fileName);
		queryParams = new HashMap();
		// The link carries the same "target" and "type" properties that validate requires.
		// "ctxType" is copied only when the page has one.
		link.setProperty("target", (String) properties.get("target"));
		link.setProperty("type", (String) properties.get("type"));
		if (properties.get("ctxType") != null)
			link.setProperty("ctxType", (String) properties.get("ctxType"));
		// The factory fills the vector with the target links first, so appending this page's link
		// afterwards makes it the last breadcrumb.
		WebappLinkFactory.addJSPTargetLinks(servletcontext, httpservletrequest, link, vector, true, fileName);
		vector.addElement(link);
		// The array is sized from the vector after all links are added, so it holds exactly the
		// trail.
		Link links[] = new Link[vector.size()];
		vector.copyInto(links);
		return links;
	}

	public static final PageForward preparePage(PageInfo pageinfo) throws ServletException, IOException {
		return null;
	}
}
