/*
 * Static data producers that fill the header of the main page. Each public producer takes the
 * BajaContext from the RenderingContext, reads the ServletContext and request from it, and asks
 * LinkUtil for the links of one header area. Most wrap the resulting Link array in a
 * DictionaryData under that area's facet-name key; product branding and the about-application link
 * come back as a single DataObject instead. getGlobalButtons also changes buttons before returning
 * them: it points the help button at a help target and marks the console admin and preferences
 * buttons as selected or not from the current page name. getGlobalTabs uses the page's breadcrumbs
 * to pick the active tab.
 */
package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.util.help.Help;

/**
 * DataProducers used in MainPage AlloyLAF XML to fill the values of the Nav
 * header
 */
public class NavData
{
	/**
	 * The class has only static members, so no instance is ever created.
	 */
	private NavData()
	{
	}

	//this is preference name
	public static final String PRODUCT_BRANDING = "productBranding";
	//this is facet name
	public static final String GLOBAL_TABS = "globalTabs";
	//this is facet name
	public static final String GLOBAL_HEADER = "globalHeader";
	//this is facet name
	public static final String GLOBAL_BUTTONS = "globalButtons";
	//this is facet name
	public static final String BREAD_CRUMBS = "breadCrumbs";
	/**
	 * Property key set on a Link to the string "true" or "false" by setConfiguration and
	 * setPreferences.
	 */
	public static final String SELECTED = "selected";

	public static DataObject getProductBranding(RenderingContext rc,
											String facetName,
											String viewName)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null);
		HttpServletRequest request = bajaContext.getServletRequest();

		return LinkUtil.getProductBranding(servletContext, request).toDataObject();
	}

	public static DataObject getGlobalButtons(RenderingContext rc,
											  String facetName,
											  String viewName)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null);

		HttpServletRequest request = bajaContext.getServletRequest();

		Page page = BajaRenderingContext.getPage(rc);
		LinkUtil.getLinkForPage(page);

		HttpServletResponse response = bajaContext.getServletResponse();

		Link[] gbuttons =
		LinkUtil.getGlobalButtons(servletContext, request, response);

		Configuration config =
		(Configuration)servletContext.getAttribute("ORACLE_HELP");

		OracleHelpProvider helpProvider =
		(OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);

		// The admin and preference buttons are found by comparing their name to these full URLs.
		// If the servlet path attribute is absent, Java string concatenation yields
		// "null/admin/rep/main", which matches no real button.
		String consoleAdminURL =
		(String)servletContext.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath")
		+ "/admin/rep/main";

		String consolePrefURL =
		(String)servletContext.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath")
		+ "/pref/userPreferences";

		Link l;

		String helpTopic = null;
		for (int i = 0; i < gbuttons.length; i++)
		{
			l = gbuttons[i];

			if (l.getName().equals("help"))
			{    
				// The request's help topic chooses the help target; without a topic, the help
				// system's "frontPage" is used instead.
				helpTopic = Help.getHelpTopic(request);

				if (helpProvider != null)
				{
					String targetURL = null;
					if (helpTopic != null)
					{
						targetURL =
						(String)helpProvider.selectHelpTopicsValue(rc,
																   helpTopic);
					}
					else
					{
						targetURL =
						(String)helpProvider.selectHelpSystemValue(rc,
																   "frontPage");
					}
					// When the provider resolves nothing, the help button keeps the destination
					// LinkUtil gave it.
					if (targetURL != null) 
					{
						l.setDestination(targetURL);
					}
				}
			}
			else if (l.getName().equals(consoleAdminURL))
			{
				setConfiguration(l, page);
			}
			else if (l.getName().equals(consolePrefURL))
			{
				setPreferences(l, page);
			}
		}

		DictionaryData dict = new DictionaryData();
		dict.put(GLOBAL_BUTTONS, LinkUtil.toDataObjectList(gbuttons));
		
		return dict;
	}

	public static DataObject getGlobalTabs(RenderingContext rc,
										   String facetName,
										   String viewName)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
 
		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null);

		HttpServletRequest request = bajaContext.getServletRequest();

		Link pageLink =  LinkUtil.getLinkForPage(BajaRenderingContext.getPage(rc));

		Link[] gtabs = LinkUtil.getGlobalTabs(servletContext, request);
		
		//gets breadcrumbs for the current page
		Link blinks[] = LinkUtil.getBreadCrumbs(servletContext, request, pageLink);

		//if have breadcrumbs, then need to select the active global tab
		if (blinks != null && blinks.length > 0)
		{
			// A tab is only selected when breadcrumbs exist; otherwise the tabs are returned
			// exactly as LinkUtil built them.
			LinkUtil.selectGlobalTab(gtabs, blinks);
		}

		DictionaryData dict = new DictionaryData();
		dict.put(GLOBAL_TABS, LinkUtil.toDataObjectList(gtabs));
		
		return dict;
	}

	public static DataObject getGlobalHeaders(RenderingContext rc,
											  String facetName,
											  String viewName)
	{

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null);
 
		HttpServletRequest request = bajaContext.getServletRequest();

		Link pageLink = LinkUtil.getLinkForPage(BajaRenderingContext.getPage(rc));

		Link[] links = LinkUtil.getGlobalHeaders(servletContext, request,
												 pageLink);

		DictionaryData dict = new DictionaryData();
		dict.put(GLOBAL_HEADER, LinkUtil.toDataObjectList(links));

		return dict;
	}

	public static DataObject getBreadCrumbs(RenderingContext rc,
											String facetName,
											String viewName)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null); 

		HttpServletRequest request = bajaContext.getServletRequest();

		Link pageLink = LinkUtil.getLinkForPage(BajaRenderingContext.getPage(rc));

		Link[] links = LinkUtil.getBreadCrumbs(servletContext, request, pageLink);

		DictionaryData dict = new DictionaryData();

		// check for last index of selection link type
		int lastSelectLinkIndex = -1;
		// Keeps the index of the last SelectionLink in the array. When links is null, the loop
		// does not run.
		for(int i = 0; (links != null) && (i < links.length); i++)
		{
			// if selected index
			if(links[i] instanceof SelectionLink)
			{
				lastSelectLinkIndex = i;
			}
		}
		
		//if found selection link show bread crumb after it.
		if(lastSelectLinkIndex >= 0)
		{
			// Shows only the crumbs after the last SelectionLink. For example, with 6 links and
			// the last SelectionLink at index 2, the list starts at 3 and holds 6 - 2 - 1 = 3
			// entries. A SelectionLink in the last slot gives a count of 0.
			dict.put(BREAD_CRUMBS, LinkUtil.toDataObjectList(links, (lastSelectLinkIndex + 1), links.length - lastSelectLinkIndex - 1));		
		}
		// else not found any selection link just show crumb after the first three
		else if(links != null && links.length > 3)
		{
			// With no SelectionLink, the first three crumbs are dropped, so 5 links give entries 3
			// and 4.
			dict.put(BREAD_CRUMBS, LinkUtil.toDataObjectList(links, 3, links.length - 3));		
		}
		


		// With no SelectionLink and three or fewer links, or with null links, the dictionary has
		// no BREAD_CRUMBS entry.
		return dict;
	}

	public static DataObject getAboutApplication(RenderingContext rc,
											  String facetName,
											  String viewName)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

		ServletContext servletContext = 
		(ServletContext)bajaContext.getService(ServletContext.class,
											   null);

		HttpServletRequest request = bajaContext.getServletRequest();

		return LinkUtil.getAboutApplication(servletContext, request).toDataObject();
	}

	public static void setConfiguration(Link link, Page page)
	{

		// The page name is upper-cased, so every substring test below ignores case.
		String name = page.getName().toUpperCase();
		int indAdmin = name.indexOf("ADMIN");
		int indAdminRep = name.indexOf("REP");

		int indEmd = name.indexOf("EMD");
		int indComp = name.indexOf("COMP");
		// "REP" starting six characters after "ADMIN" means the name contains "ADMIN/REP". For
		// example, "console/admin/rep/main" gives 14 - 8 = 6. If neither substring is found, -1 -
		// -1 = 0, so the name does not match. Only the first occurrence of each substring is
		// compared. Names containing "EMD" or "COMP" are never selected, even the two setup pages.
		if ((((indAdminRep - indAdmin == 6) || name.equalsIgnoreCase("euser/admin/sslSetup")
				|| name.equalsIgnoreCase("euser/admin/ldapSetup")) && (indEmd < 0) && (indComp < 0)))
		{
			link.setProperty(NavData.SELECTED, "true");
		}
		else
		{
			link.setProperty(NavData.SELECTED, "false");
		}
	}

	public static void setPreferences(Link link, Page page)
	{
		String name = page.getName();
		// This match is case-sensitive, so only a lowercase "pref/" anywhere in the page name
		// selects the preferences button.
		int indPref = name.indexOf("pref/");
		if (indPref != -1)
		{
			link.setProperty(NavData.SELECTED, "true");
		}
		else
		{
			link.setProperty(NavData.SELECTED, "false");
		}
	}
}
