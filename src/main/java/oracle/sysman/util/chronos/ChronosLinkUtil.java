/*
 * Builds navigation links and page titles for pages about a monitored target. addTargetLinks
 * appends a link to the current target, and when the link carries numbered context targets it
 * inserts one link per context ahead of it. getTargetDest builds each of those URLs from a target,
 * its type and the carried context. If the page being viewed shows another target, getTargetDest
 * also records that target as a further context entry. getCurrentLink copies a page's path and
 * properties into a Link, which is the kind of input these methods read.
 */
package oracle.sysman.util.chronos;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.chronos.ChronosIntegration;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

public class ChronosLinkUtil
{

	public ChronosLinkUtil()
	{
	}

	/**
	 * The links vector is appended to and reordered in place, and context entries are removed from
	 * map as each context link is built.
	 */
	public static void addTargetLinks(ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link, Vector links, boolean showTarget, String appName)
	{
		Map map = ContextUtil.getContext(link);
		String target = link.getProperty("target");
		String type = link.getProperty("type");
		String ctxType = link.getProperty("ctxType");
		Link targetLink = new Link();
		targetLink.setName(link.getName());
		targetLink.setDestination(getTargetDest(servletcontext, httpservletrequest, target, type, ctxType, map, link.getProperty("pageType"), appName));
		int numCtxTarget = ContextUtil.getNumCtxTarget(map);
		// With no context targets the current target is added only when showTarget is true, but
		// with any context targets it is always added.
		if(numCtxTarget > 0)
		{
			targetLink.setText((new StringBuffer()).append(TargetUtil.getTypeName(servletcontext, httpservletrequest, target, type)).append(": ").append(target).toString());
			links.addElement(targetLink);
			// This index is captured once, so each later insert at it pushes the earlier ones and
			// the target link to the right. With two contexts and links [A], the append gives [A,
			// T], then k=2 gives [A, C2, T] and k=1 gives [A, C1, C2, T].
			int insertIndex = links.size() - 1;
			// context targets are inserted before the current target, outermost first
			for(int k = numCtxTarget; k > 0; k--)
			{
				String contextName = (String)map.get((new StringBuffer()).append("ctxName").append(k).toString());
				String contextType = (String)map.get((new StringBuffer()).append("ctxType").append(k).toString());
				Link contextLink = new Link();
				if(contextType != null && contextType.length() > 0)
					contextLink.setText((new StringBuffer()).append(TargetUtil.getTypeName(servletcontext, httpservletrequest, contextName, contextType)).append(": ").append(contextName).toString());
				else
					contextLink.setText(contextName);
				// Removing entry k before its destination is built means the link to context k
				// carries only the context entries numbered below k.
				map.remove((new StringBuffer()).append("ctxName").append(k).toString());
				map.remove((new StringBuffer()).append("ctxType").append(k).toString());
				// No ctxType is passed here, so a context link carries only the "ctxType" of the map.
				contextLink.setDestination(getTargetDest(servletcontext, httpservletrequest, contextName, contextType, map, null, appName));
				links.insertElementAt(contextLink, insertIndex);
			}

		} else
		if(showTarget)
		{
			targetLink.setText((new StringBuffer()).append(TargetUtil.getTypeName(servletcontext, httpservletrequest, target, type)).append(": ").append(target).toString());
			links.addElement(targetLink);
		}
	}

	public static String getTargetDest(ServletContext servletcontext, HttpServletRequest httpservletrequest, String target, String type, Map map, String pageType, String appName)
	{
		return getTargetDest(servletcontext, httpservletrequest, target, type, null, map, pageType, appName);
	}

	public static String getTargetDest(ServletContext servletcontext, HttpServletRequest httpservletrequest, String target, String type, String ctxType, Map map, String pageType, String appName)
	{
		// If any of these four values is null the method returns null instead of a destination.
		if(servletcontext == null || httpservletrequest == null || target == null || type == null)
			return null;
		HashMap hashmap = new HashMap(3);
		if(map != null)
			ContextUtil.setContext(hashmap, map);
		hashmap.put("target", target);
		hashmap.put("type", type);
		if(ctxType != null)
			hashmap.put("ctxType", ctxType);
		if(pageType != null)
			hashmap.put("pageType", URLUtil.encode(pageType));
		String currentTarget = httpservletrequest.getParameter("target");
		String currentType = httpservletrequest.getParameter("type");
		// The viewed target is stored one number past ContextUtil.getNumCtxTarget(map), as
		// ctxName2 and ctxType2 when that call returns 1.
		if(currentTarget != null && currentType != null && (!currentTarget.equals(target) || !currentType.equals(type)))
		{
			int i = ContextUtil.getNumCtxTarget(map) + 1;
			hashmap.put((new StringBuffer()).append("ctxName").append(i).toString(), URLUtil.encode(currentTarget));
			hashmap.put((new StringBuffer()).append("ctxType").append(i).toString(), URLUtil.encode(currentType));
		}
		String homepage = "";
		// The homepage depends on the type: "website" and "oracle_beacon" each get their own
		// integration homepage for appName, and other types keep the starting value.
		if(type.equals("website"))
			homepage = ChronosIntegration.getWebappHomepage(appName);
		else
		if(type.equals("oracle_beacon"))
			homepage = BeaconIntegration.getBeaconHomepage(appName);
		String destination = ServletUtil.getServletContextPath(httpservletrequest, URLUtil.getDestination(homepage, hashmap));
		return destination;
	}

	public static void addManageTxnLink(ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link, Vector links)
	{
		String name = link.getName();
		Map map = ContextUtil.getContext(link);
		Link link1 = new Link();
		// Unlike in getTargetDest, the context path is applied to the fixed page path before the
		// parameters are added.
		String basePath = ServletUtil.getServletContextPath(httpservletrequest, "monitoring/website/txn/manageTransactions");
		HashMap hashmap = new HashMap();
		ContextUtil.setContext(hashmap, map);
		hashmap.put("target", link.getProperty("target"));
		hashmap.put("type", link.getProperty("type"));
		hashmap.put("event", "doLoad");
		link1.setDestination(URLUtil.getDestination(basePath, hashmap));
		link1.setName(name);
		link1.setText(NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), httpservletrequest).getString("MANAGE_TXN_TEXT"));
		links.addElement(link1);
	}

	public static String getPageTitle(HttpServletRequest httpservletrequest, String title)
	{
		ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), httpservletrequest);
		String userName = LoginUtil.getUserName(httpservletrequest);
		// The user name fills {0} and the title fills {1} of the localized TITLE_WITH_USER
		// pattern. So a pattern "{1} ({0})" with user admin and title Home gives "Home (admin)".
		return MessageFormat.format(resourcebundle.getString("TITLE_WITH_USER"), new String[] {
			userName, title
		});
	}

	public static String getPageTitle(PageInfo pageinfo, String title)
	{
		return getPageTitle(pageinfo.getServletRequest(), title);
	}

	public static void addCSMTargetLinks(ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link, Vector links, boolean showTarget, String appName)
	{
		Object selectionLinks[] = null;
		LinkFactoryManager linkfactorymanager = (LinkFactoryManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.nav.LinkFactoryManager");
		selectionLinks = null;
		// The three fixed selection links are appended first, and addTargetLinks keeps them ahead
		// because it inserts no lower than its own target link's index.
		if(selectionLinks == null || selectionLinks.length == 0)
		{
			links.addElement(new SelectionLink("/"));
			links.addElement(new SelectionLink("targets"));
			links.addElement(new SelectionLink("pref"));
		} else
		{
			for(int i = 0; i < selectionLinks.length; i++)
				links.addElement(selectionLinks[i]);

		}
		addTargetLinks(servletcontext, httpservletrequest, link, links, showTarget, appName);
	}

	public static Link getCurrentLink(PageInfo pageinfo)
	{
		Link link = new Link();
		link.setName(pageinfo.getPath());
		if(pageinfo.getProperties() != null)
		{
			// Each value is cast to String, so a non-String property throws ClassCastException.
			// Keys are kept as they are, so "target", "type", "ctxType" and "pageType" reach
			// addTargetLinks unchanged.
			for(String key : (Set<String>)pageinfo.getProperties().keySet())
				link.setProperty(key, (String)pageinfo.getProperties().get(key));

		}
		return link;
	}
}
