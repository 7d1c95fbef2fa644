package oracle.sysman.eml.ecm.policy;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.ui.EcmUIConstants;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class PolicyController extends PageHandler
{
	private static Category logger = Category.getInstance("em.ecm.policy.controller");

	/**
	 * Sends the full stack trace to the log as a single error entry.
	 */
	protected static void logException(Throwable th){
		StringWriter sw = new StringWriter(1000);
		th.printStackTrace(new PrintWriter(sw));
		logger.error(sw.toString());
	}
	// The names of the kinds of pages we allow people to view.
	protected String getRollupPage()			{ return "/ecm/policy/rollup"; }
	private String getRuleDrilldownPage()		{ return "/ecm/policy/ruleDrilldown"; }
	private String getLibraryPage()				{ return "/ecm/policy/library"; }

	protected PageForward prepareData(PageInfo pageInfo)
		throws IOException, ServletException
	{
		setHelpTopic(pageInfo);
		return super.prepareData(pageInfo);
	
	}

	/**
	 * Sets the help topic. Mostly used to determine the topic when we are in a tab.
	 */
	protected void setHelpTopic(PageInfo pageInfo) {
		String helpTopic = getHelpTopic(pageInfo);
		Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
	}
	
	/**
	 * Reads the page name from the session (set by handleEvent), not from the request. Unknown or
	 * missing names give a null topic.
	 */
	protected String getHelpTopic(PageInfo pageInfo) {
		String helpTopic = null;
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession httpSession = req.getSession(true);
		String pageName = (String) httpSession.getAttribute("pageName");
		if (pageName != null) {
			if (getRollupPage().equals(pageName)) {
				helpTopic = "invpolicy_violations_page";
			}
			else if (getRuleDrilldownPage().equals(pageName)) {
				helpTopic = "invpolicy_violations_detail_page";
			}
			else if (getLibraryPage().equals(pageName)) {
				helpTopic = "invpolicy_library_page";
			}
		}
		return helpTopic;
	}


	/**
	 * Unlike getHelpTopic, this uses the request parameter. A missing or unknown page name gives
	 * an empty header.
	 */
	protected String getPageHeader(PageInfo pageInfo)
	{
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String pageName = request.getParameter("pageName");
    	String pageHeader = "";
    	if (pageName == null) {
    		return pageHeader;
    	}
		if (pageName.equals(getRollupPage())) {
			pageHeader = getRollupBean(pageInfo).getTitle();
		}
		else if (pageName.equals(getRuleDrilldownPage())) {
			pageHeader = getRuleDrilldownBean(pageInfo).getTitle();
		}
		else if (pageName.equals(getLibraryPage())) {
			pageHeader = getLibraryBean(pageInfo).getTitle();
		}
		return pageHeader;
	}

	/*
	 * Called from handleEvent.
	 * Dispatch on the old page name, the event, and the optional parameters.
	 * Returns the new page name.
	 */
	protected String onEvent(String eventName, PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession httpSession = req.getSession(true);
		String pageName = req.getParameter("pageName");
		String newPageName = null;

		// 1. No event or pageName: start fresh.
		if (eventName == null || (eventName.length() == 0 && pageName == null)) {
			// Get rid of our stale bean.
			resetBean(pageInfo);
			newPageName = null;
		}
		// 2. No event, but with a pageName: We're either switching tabs, or getting sorted.
		else if (eventName.length() == 0 &&  pageName != null) {
			// Switching tabs.
			newPageName = handleTab(pageName, pageInfo); 
		}
		// 3. There is an event.
		else if (eventName.equals("rollup")) {
			newPageName = handleRollup(pageInfo);
		}
		else if (eventName.equals("ruleDrilldown")) {
			newPageName = handleRuleDrilldown(pageInfo);
		}
		else if (eventName.equals("library")) {
			newPageName = handleLibrary(pageInfo);
		}
		else if (eventName.equals("go")) {
			newPageName = handleChoiceGo(pageInfo);
		}
		else if (eventName.equals("goto")) {
			newPageName = handleGoto(pageInfo);
		}
		else if (pageName == null) {
			// Assume this is a bookmark that cannot be resolved, as the user did not come here from a page.
			// Clean up all the beans, in case this was a switch to a new target.
			resetBean(pageInfo);
			newPageName = null;
		}
		return newPageName;
	}

	/*
	 * On submit form, we do the processing, and return an error Hashtable.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		String pageName = request.getParameter("pageName");

		Hashtable messageHash = new Hashtable();

		/*
		 * Validate each of the fields the user entered. If there any, return them.
		 * Otherwise, set each field of the bean.
		 */

		if (pageName != null && pageName.equals(getRollupPage())) {
			RollupBean bean = getRollupBean(pageInfo);
			BeanUtil.setPropertiesFromRequest(bean, request, messageHash);
			// The show-ignored flag is re-derived after the request properties are copied, so it
			// reflects the submitted values.
			bean.syncShowIgnored(); 
		}
		else if (pageName != null && pageName.equals(getRuleDrilldownPage())) {
			RuleDrilldownBean bean = getRuleDrilldownBean(pageInfo);
			// Table pages are filled through the UIX table helper with the bean's checkbox names,
			// decoding as UTF-8.
			PolicyUtil.setUixTablePropertiesFromRequest(bean, request, messageHash, bean.getCheckboxNames(), "UTF-8");
			bean.syncShowIgnored(); 
		}
		else if (pageName != null && pageName.equals(getLibraryPage())) {
			LibraryBean bean = getLibraryBean(pageInfo);
			PolicyUtil.setUixTablePropertiesFromRequest(bean, request, messageHash, bean.getCheckboxNames(), "UTF-8");
		}

		if (messageHash != null && !messageHash.isEmpty()) {
			return messageHash;
		}
		return messageHash;
	}

	/*
	 * We have switched tabs. Reset the page name, save any state, then return
	 * either the old page name, or the new one.
	 * If we really have changed tabs, don't reset any beans, because we want to
	 * be able to switch back and forth between tabs.
	 */
	private String handleTab(String newPageName, PageInfo pageInfo)
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		String oldPageName = req.getParameter("pageName");
		// Process the input form.
		Hashtable messageHash = onSubmitForm(pageInfo);
		if (messageHash != null && ! messageHash.isEmpty()) {
			// We got an error: stay on the old page.
			req.setAttribute("errors", messageHash);
			newPageName = oldPageName;
		}
		return newPageName;
	}

	/**
	 * Retrieve the correct bean for the current page.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String pageName = request.getParameter("pageName");
    	Object bean = null;
		// If the pageName wasn't passed in, assume we're on the Rollup page.
		if (pageName == null || pageName.equals(getRollupPage())) {
			bean = getRollupBean(pageInfo);
		}
		else if (pageName.equals(getRuleDrilldownPage())) {
			bean = getRuleDrilldownBean(pageInfo);
		}
		else if (pageName.equals(getLibraryPage())) {
			bean = getLibraryBean(pageInfo);
		}
		return bean;
	}

	/**
	 * Lazily creates the rollup bean with the client locale and keeps it in the session. The bean
	 * is written back every time, so the first call also caches it.
	 */
	private RollupBean getRollupBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RollupBean bean = (RollupBean) getCachedObject(pageInfo, "rollupBean");
		if (bean == null) {
			Locale pageLocale = NLSUtil.getClientLocale(request);
			bean = new RollupBean(pageLocale);
		}
		setCachedObject(pageInfo, "rollupBean", bean);
		return bean;
	}

	/**
	 * Same session caching as getRollupBean, under the key "ruleDrilldownBean".
	 */
	private RuleDrilldownBean getRuleDrilldownBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RuleDrilldownBean bean = (RuleDrilldownBean) getCachedObject(pageInfo, "ruleDrilldownBean");
		if (bean == null) {
			Locale pageLocale = NLSUtil.getClientLocale(request);
			bean = new RuleDrilldownBean(pageLocale);
		}
		setCachedObject(pageInfo, "ruleDrilldownBean", bean);
		return bean;
	}

	/**
	 * Same session caching as getRollupBean, under the key "libraryBean".
	 */
	private LibraryBean getLibraryBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		LibraryBean bean = (LibraryBean) getCachedObject(pageInfo, "libraryBean");
		if (bean == null) {
			Locale pageLocale = NLSUtil.getClientLocale(request);
			bean = new LibraryBean(pageLocale);
		}
		setCachedObject(pageInfo, "libraryBean", bean);
		return bean;
	}

	/**
	 * On sort, the user wants a different set of database entries. Reload everything on the current page.
	 */
	protected String handleSort(PageInfo pageInfo)
	throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		Hashtable hash = onSubmitForm(pageInfo);
		onSort(pageInfo);
		String pageName = req.getParameter("pageName");
		return pageName;
	}

	protected void onSort(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		try {
			String source = req.getParameter("source");
			if ((source != null) && (!source.equals(""))) {
				String strVal = req.getParameter("value");
				String state = "";
				int val = 0;
				if (strVal != null && !strVal.equals("")) {
					// A non-numeric value throws NumberFormatException, which the catch below logs
					// and rethrows as ServletException. With no value, the column index stays 0
					// and the state stays blank.
					val = Integer.parseInt(strVal);
					state = req.getParameter("state");
				}
				if (source.equals("rollupTable")) {
					RollupBean bean = getRollupBean(pageInfo);
					// A blank or missing state passes false. Otherwise the flag passed is the
					// negation of "state equals ascending": "ascending" gives false and any other
					// state gives true.
					if (state == null || state.trim().equals("")) {
						bean.sortPolicyList(val, false);
					}
					else {
						boolean ascending = false;
						if (state.equals("ascending")) {
							ascending = true;
						}
						bean.sortPolicyList(val, !ascending);
					}
				}
				else if (source.equals("ruleDrilldownTable")) {
					RuleDrilldownBean bean = getRuleDrilldownBean(pageInfo);
					if (state == null || state.trim().equals("")) {
						bean.sortPolicyList(val, false);
					}
					else {
						boolean ascending = false;
						if (state.equals("ascending")) {
							ascending = true;
						}
						bean.sortPolicyList(val, !ascending);
					}
				}
				else if (source.equals("libraryTable")) {
					LibraryBean bean = getLibraryBean(pageInfo);
					if (state == null || state.trim().equals("")) {
						bean.sortLibraryList(val, false);
					}
					else {
						boolean ascending = false;
						if (state.equals("ascending")) {
							ascending = true;
						}
						bean.sortLibraryList(val, !ascending);
					}
				}
			}
		} catch (Exception e) {
			logException(e);
			throw new ServletException(e.toString());
		}
	}

	/**
	 * Reads the named property from the current page's bean. Returns null when no bean matches the
	 * page.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source)
		throws IntrospectionException, InvocationTargetException, IllegalAccessException
	{
		Object bean = getBean(pageInfo);
		if (bean == null) {
			return null;
		}
		return BeanUtil.readBeanProperty(bean, source);
	}

	/*
	 * The dispatcher of events.
	 */
	protected PageForward handleEvent(PageInfo pageInfo)
	throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		String event = req.getParameter("event");
		String newPageName = null;
		
		PageForward p = null;
		// Only apply, revert and sort are handled here; every other event, including an empty one,
		// goes through onEvent.
		if (event.equals("apply")) {
			newPageName = handleApply(pageInfo);
		}
		else if (event.equals("revert")) {
			newPageName = handleRevert(pageInfo);
		}
		else if (event.equals("sort")) {
			newPageName = handleSort(pageInfo);
		}
		else {
			newPageName = onEvent(event, pageInfo);
		}

		getPageForward(pageInfo);
		// A null page name means the handler did not choose a page, so the default page from
		// getNewPage is used.
		if (newPageName == null) {
			// Page to return to if an event is unhandled.
			newPageName = getNewPage(pageInfo);
		}

		HttpSession session = req.getSession(true);

		// The chosen page is also stored in the session, where getHelpTopic reads it on the next
		// request.
		session.setAttribute("pageName", newPageName);
		pageInfo.setFileName(newPageName);
		// You have to set these attributes to make beans get properly initialized, arguably even the 2nd time you re-visit the same page.
		setRequestAttributes(pageInfo);

	 	// Always returns null; the page to render is set on pageInfo through setFileName above.
	 	return null;
	}

	/**
	 * Returns the page we want to return to, if their is no directive to go to a new page.
	 */
	protected String getNewPage(PageInfo pageInfo){
		return getRollupPage();
	}

	private PageForward getPageForward(PageInfo pageInfo) {
		return (PageForward) pageInfo.getServletRequest().getAttribute("fwdRqd");
	}

	/*
	 *	For a given integration, we call setPageForward on our PageInfo.
	 * Typically, we set the page name to which we are forwarding.
	 */
	protected void setPageForward(PageInfo pageInfo, PageForward pageforward){
		pageInfo.getServletRequest().setAttribute("fwdRqd", pageforward);
	}


	protected void setRequestAttributes(PageInfo pageInfo)
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession httpSession = req.getSession(true);
		String target = req.getParameter("target");
		String targetType = req.getParameter("type");
		Object hybridBean = getBean(pageInfo);
		if (hybridBean instanceof RollupBean) {
			// Set the bean.
			req.setAttribute("rollupBean", (RollupBean) hybridBean);
			req.setAttribute("libraryDest", getLibraryPageURL(req));
        	req.setAttribute("violationsDest", getManagePolicyViolationsURL(req));
		}
		else if (hybridBean instanceof RuleDrilldownBean){
			// Set the bean.
			String location = req.getParameter("location");
			req.setAttribute("ruleDrilldownBean", (RuleDrilldownBean) hybridBean);
			req.setAttribute("location", location);
			req.setAttribute("libraryDest", getLibraryPageURL(req));
			req.setAttribute("violationsDest", getManagePolicyViolationsURL(req));
		}
		else if (hybridBean instanceof LibraryBean){
			// Set the bean.
			req.setAttribute("libraryBean", (LibraryBean) hybridBean);
			req.setAttribute("violationsDest", getManagePolicyViolationsURL(req));
		}
		req.setAttribute("target", target);
		req.setAttribute("type", targetType);

		req.setAttribute("policyBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), req)));
		req.setAttribute("englishBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), req)));
		req.setAttribute("mntrBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req)));
	}

	/**
	 * On Apply, we read out info to be applied from the info objects.
	 * It's better to use the info objects, so we don't have to maintain a parallel
	 * structure in the request.
	 */
	protected Hashtable onApply(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable messageHash = null;
		Object bean = getBean(pageInfo);
		if (bean == null) {
			// We don't have a bean. Do nothing.
			return messageHash;
		}
		if (bean instanceof RuleDrilldownBean){
			((RuleDrilldownBean) bean).updateViolationIgnoreState(pageInfo);
		}
		else if (bean instanceof LibraryBean){
			((LibraryBean) bean).updateDisableState(pageInfo);
		}
		return messageHash;
	}
	
	/**
	 * Handle the Apply button event on this page (library or drill down pages).
	 */
	protected String handleApply(PageInfo pageInfo)
	throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();

		Hashtable hash = onSubmitForm(pageInfo);
		onApply(pageInfo);

		HttpSession httpSession = req.getSession(true);
		String pageName = req.getParameter("pageName");
		// The "errors" attribute is read from the request after onApply, so it holds whatever the
		// bean update stored there, not the onSubmitForm result.
		Hashtable errorHashtable = (Hashtable) req.getAttribute("errors");
		if (errorHashtable != null && !errorHashtable.isEmpty()) {
			// We got sql errors. Want to show the sql error, but can't bring up a popup.
			String title = (String) errorHashtable.get("titleText");
			// Only an error titled "SQL Error" has its main text cached in the session as
			// "sqlError", because it cannot be shown in a popup. A successful apply clears that
			// cached text.
			if (title.equals("SQL Error")) {
				setCachedObject(pageInfo, "sqlError", errorHashtable.get("mainText"));
			}
		}
		else {
			setCachedObject(pageInfo, "sqlError", null);
			Hashtable infoHashtable = (Hashtable) req.getAttribute("info");
		}

		return pageName;
	}

	/**
	 * On revert, we reload the page, setting fields to their correct values. 
	 */
	protected Hashtable onRevert(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable messageHash = null;
		Object bean = getBean(pageInfo);
		if (bean == null) {
			// We don't have a bean. Do nothing.
			return messageHash;
		}
		if (bean instanceof RuleDrilldownBean){
			((RuleDrilldownBean) bean).initialize(pageInfo);
		}
		else if (bean instanceof LibraryBean){
			((LibraryBean) bean).initialize(pageInfo);
		}
		return messageHash;
	}
	
	/**
	 * Handle the Revert button event on this page.
	 */
	protected String handleRevert(PageInfo pageInfo)
	throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();

		Hashtable hash = onSubmitForm(pageInfo);
		onRevert(pageInfo);

		HttpSession httpSession = req.getSession(true);
		String pageName = req.getParameter("pageName");
		Hashtable errorHashtable = (Hashtable) req.getAttribute("errors");
		if (errorHashtable != null && !errorHashtable.isEmpty()) {
			// We got sql errors. Want to show the sql error, but can't bring up a popup.
			String title = (String) errorHashtable.get("titleText");
			// Same SQL-error caching as handleApply.
			if (title.equals("SQL Error")) {
				setCachedObject(pageInfo, "sqlError", errorHashtable.get("mainText"));
			}
		}
		else {
			setCachedObject(pageInfo, "sqlError", null);
			Hashtable infoHashtable = (Hashtable) req.getAttribute("info");
		}

		return pageName;
	}


	// Just repeat the dest page title.
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpServletResponse resp = pageInfo.getServletResponse();
		String pageName = request.getParameter("pageName");
		Link[] links;
		Vector vlinks = new Vector();

		// Get the bean.
		Object bean = getBean(pageInfo);
		// The library page shows no breadcrumb at all.
		if (bean instanceof LibraryBean) {
			// No navigator.
			return new Link[0];
		}
		Link link = new Link();
		link.setName("/");
		vlinks.addElement(link);

		// Make a target link.
		Link targetsLink = new Link();
		targetsLink.setName("targets");
		vlinks.addElement(targetsLink);

		Link predecessorLink = new Link();
		predecessorLink.setName("db");
		vlinks.addElement(predecessorLink);

		// Now make the other link parts.
		String targetName = "";
		String targetType = "";
		Link targetLink = null;
		String location = null;	// display location
		String category = null;
		String linkText = "";

		if (bean instanceof RollupBean) {
			targetName = ((RollupBean) bean).getTargetName();
			targetType = ((RollupBean) bean).getTargetType();
			// Use the title of the page for consistency with the page title.
			linkText = EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_VIOLATIONS_TITLE", null);
		} else if (bean instanceof RuleDrilldownBean) {
			RuleDrilldownBean ruleDDBBean = (RuleDrilldownBean) bean;
			targetName = ruleDDBBean.getTargetName();
			targetType = ruleDDBBean.getTargetType();
			location = ruleDDBBean.getOracleHomeLocation();
			category = ruleDDBBean.getCategory();
			String[] args = new String[1];
			args[0] = ruleDDBBean.getRuleName();
			// Use the title of the page for consistency with the page title.
			linkText = EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_RULEDRILLOWN_TITLE", args);
		}
		else {
			// Unexpected bean type.
			linkText = EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "UNKNOWN", null);
		}

		HashMap pageParams = new HashMap();
		pageParams.put("target", targetName);
		pageParams.put("type", targetType);
		String url = IntegrationManager.getTargetHomepageURL (context, request, targetType, pageParams);
		// Text looks like "<type name>: <target name>"; for a non-rollup, non-drilldown bean both
		// names are empty strings.
		String targetLinkText = TargetUtil.getTypeName(context, request, targetName, targetType) + ": "+ targetName;
		targetLink = new Link();
		targetLink.setName(targetLinkText);
		targetLink.setDestination(url);
		targetLink.setText(targetLinkText);
		vlinks.addElement(targetLink);

		if (location != null) {
			// Now an Oracle Home page.
			String destPage = "track/view/oracleHome";
			HashMap pageParams1 = new HashMap();
			pageParams1.put("target", targetName);
			pageParams1.put("type", targetType);
			pageParams1.put("location",location);
			pageParams1.put("event", "doLoad");

			String url1 = URLUtil.getUixURL(request, resp, context, destPage, pageParams1, null);
			String[] args1 = new String[1];
			args1[0] = location;
			String targetLinkText1 =  EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "OH_HOMEPAGE_HEADER", args1);
			Link ohLink = new Link();
			ohLink.setName(targetLinkText1);
			ohLink.setDestination(url1);
			ohLink.setText(targetLinkText1);
			vlinks.addElement(ohLink);
		}

		// A drilldown reached with a location already links back through the Oracle Home page, so
		// the rollup link is added only when there is no location.
		if ((getRuleDrilldownPage().equals(pageName) && location == null) || getLibraryPage().equals(pageName)) {
			String destURL =  request.getContextPath() + "/console/" + PolicyUtil.getRollupURL(targetName, targetType, category);
			String linkTitle = EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_VIOLATIONS_TITLE", null);
			Link link2 = new Link();
			link2.setName(linkTitle);
			link2.setDestination(destURL);
			link2.setText(linkTitle);
			vlinks.addElement(link2);
		}


		Link targetLink2 = new Link();
		targetLink2.setName(linkText);
		targetLink2.setDestination("");
		targetLink2.setText(linkText);
		vlinks.addElement(targetLink2);

		links = new Link[vlinks.size()];
		vlinks.copyInto(links);

		return links;
	}

	// Removes all the bean cache objects. Used when the user switches targets.
	protected void resetBean(PageInfo pageInfo)
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession httpSession = req.getSession(true);
		setCachedObject(pageInfo, "pageName", null);
		setCachedObject(pageInfo, "rollupBean", null);
		setCachedObject(pageInfo, "ruleDrilldownBean", null);
		setCachedObject(pageInfo, "libraryBean", null);
	}

	private String handleRollup(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable hash = onSubmitForm(pageInfo);
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageName = req.getParameter("pageName");
		if (hash != null && !hash.isEmpty()) {
			// We got an error.
			req.setAttribute("errors", hash);
		}
		else {
			pageName = onRollup(pageInfo);
		}
		return pageName;
	}

	private String onRollup(PageInfo pageInfo){
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		RollupBean bean = getRollupBean(pageInfo);
		if (bean == null) {
			return null;
		}
		String target = request.getParameter("target");
		String type = request.getParameter("type");	
		String category = request.getParameter("category");
		String showIgnoredStr = request.getParameter("ignored");

		// Without both target and type no page is chosen; handleEvent then falls back to
		// getNewPage.
		if (target == null || type == null) {
			return null;
		}

		// The setters and syncShowIgnored run before initialize, so the load uses the new target,
		// category and show-ignored setting.
		bean.setTargetName(target);
		bean.setTargetType(type);
		bean.setCategory(category);
		String shownSetting = "default";
		// Only the exact value "Y" shows ignored violations; anything else, including absence,
		// uses "default".
		if (showIgnoredStr != null && showIgnoredStr.equals("Y")) {
			shownSetting = "showIgnored";
		}	
		bean.setViolationsShownSetting(shownSetting);
		bean.syncShowIgnored();
		bean.initialize(pageInfo);
		return getRollupPage();
	}

	private String handleRuleDrilldown(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable hash = onSubmitForm(pageInfo);
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageName = req.getParameter("pageName");
		if (hash != null && !hash.isEmpty()) {
			// We got an error.
			req.setAttribute("errors", hash);
		}
		else {
			pageName = onRuleDrilldown(pageInfo);
		}
		return pageName;
	}

	private String onRuleDrilldown(PageInfo pageInfo){
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();

		RuleDrilldownBean bean = getRuleDrilldownBean(pageInfo);
		if (bean == null) {
			return null;
		}
		String target = request.getParameter("target");
		String type = request.getParameter("type");	
		String ruleName = request.getParameter("rule");
		String showIgnoredStr = request.getParameter("ignored");
		String location = request.getParameter("location");
		String category = request.getParameter("category");

		// A drilldown also needs a rule name. Location and category may be null; a null location
		// drops the Oracle Home breadcrumb.
		if (target == null || type == null || ruleName == null) {
			return null;
		}
		bean.setTargetName(target);
		bean.setTargetType(type);
		bean.setRuleName(ruleName);
		bean.setOracleHomeLocation(location);
		bean.setCategory(category);
		String shownSetting = "default";
		if (showIgnoredStr != null && showIgnoredStr.equals("Y")) {
			shownSetting = "showIgnored";
		}	
		bean.setViolationsShownSetting(shownSetting);
		bean.syncShowIgnored();
		bean.initialize(pageInfo);
		return getRuleDrilldownPage();
	}

	private String handleLibrary(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable hash = onSubmitForm(pageInfo);
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageName = req.getParameter("pageName");
		if (hash != null && !hash.isEmpty()) {
			// We got an error.
			req.setAttribute("errors", hash);
		}
		else {
			pageName = onLibrary(pageInfo);
		}
		return pageName;
	}

	private String onLibrary(PageInfo pageInfo){
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		LibraryBean bean = getLibraryBean(pageInfo);
		if (bean == null) {
			return null;
		}
		// Populate the library table.
		bean.initialize(pageInfo);
		return getLibraryPage();
	}

	/**
	 * On Goto, we move a table to another range of rows.
	 */
	protected String handleGoto(PageInfo pageInfo)
	throws ServletException, IOException
	{
		// The form is processed first, so a page with validation errors keeps its current row
		// range.
		Hashtable hash = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		if (hash != null && !hash.isEmpty()) {
			// We got an error.
			request.setAttribute("errors", hash);
		}
		else {
			onGoto(pageInfo);
		}
		return pageName;
	}

	protected void onGoto(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		String source = req.getParameter("source");
		if ((source != null) && (!source.equals(""))) {
			boolean gotoAll = false;
			int val = 1;
			String strVal = req.getParameter("value");
			if (strVal == null) {
				strVal = "1"; 
			}
			// "all" cannot be parsed as a number, so the catch below sets val to 1 and gotoAll
			// carries the request. For example, "all" gives (1, true), "21" gives (21, false) and
			// a missing value gives (1, false).
			if (strVal.equals("all")) {
				gotoAll = true;
			}

			try {
				val = Integer.parseInt(strVal);
			} catch (NumberFormatException e) {
				val = 1;
			}

			if (source.equals("rollupTable")) {
				RollupBean bean = getRollupBean(pageInfo);
				bean.setStartIndex(val, gotoAll);
			}
			else if (source.equals("ruleDrilldownTable")) {
				RuleDrilldownBean bean = getRuleDrilldownBean(pageInfo);
				bean.setStartIndex(val, gotoAll);
			}
			else if (source.equals("libraryTable")) {
				LibraryBean bean = getLibraryBean(pageInfo);
				bean.setStartIndex(val, gotoAll);
			}
		}
	}

	protected String handleChoiceGo(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable hash = onSubmitForm(pageInfo);
		onChoiceGo(pageInfo);
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageName = req.getParameter("pageName");
		// Errors come from the request attribute after onChoiceGo, not from the onSubmitForm
		// result.
		Hashtable errorHashtable = (Hashtable) req.getAttribute("errors");
		if (errorHashtable != null && !errorHashtable.isEmpty()) {
			// We got an error.
			req.setAttribute("errors", errorHashtable);
		}
		else {
			// Default to the rollup page.
			if (pageName == null) {
				pageName = getRollupPage();
			}
		}
		return pageName;
	}

	/**
	 * Re-initialises rollup or drilldown beans with the choices just submitted. Library beans are
	 * not reloaded, and the result is always null.
	 */
	protected Hashtable onChoiceGo(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable messageHash = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		String pageName = request.getParameter("pageName");
		
		Object bean = getBean(pageInfo);
		if (bean == null) {
			// We don't have a bean. Do nothing.
			return messageHash;
		}
		if (bean instanceof RollupBean){
			((RollupBean) bean).initialize(pageInfo);
		}
		else if (bean instanceof RuleDrilldownBean){
			((RuleDrilldownBean) bean).initialize(pageInfo);
		}
		return messageHash;
	}

	private String handlePrintablePage(PageInfo pageInfo)
	throws ServletException, IOException
	{
		Hashtable hash = onSubmitForm(pageInfo);
		HttpServletRequest req = pageInfo.getServletRequest();
		String pageName = req.getParameter("pageName");
		if (hash != null && !hash.isEmpty()) {
			// We got an error.
			req.setAttribute("errors", hash);
		}
		else {
			pageName = onPrintablePage(pageInfo);
		}
		return pageName;
	}

	private String onPrintablePage(PageInfo pageInfo){
		HttpServletRequest request = pageInfo.getServletRequest();
		String newPageName = request.getParameter("pageName");
		// The printable variant is the page name with "Printable" appended, e.g.
		// "/ecm/policy/rollup" becomes "/ecm/policy/rollupPrintable".
		String printablePageName = newPageName + "Printable";
		// Set the attribute, for the benefit of the cancel button
		setOnCancelAttribute(pageInfo);
		return printablePageName;
	}

	private void setOnCancelAttribute(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		// Without a page name, cancel returns to the rollup page.
		if (pageName == null) {
			pageName = getRollupPage();
		}
		String cancelURL = getCancelURL(pageInfo, pageName);
		request.setAttribute("cancelURL", cancelURL);
	}

	// Calculates the URL to which a cancel button will point, given a page name.
	private String getCancelURL(PageInfo pageInfo, String pageName) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String nonPPURL = pageName;
		String target = request.getParameter("target");	
		String targetType = request.getParameter("type");

		HashMap pageParams = new HashMap();
		pageParams.put("target", target);
		pageParams.put("type", targetType);
		pageParams.put("pageName", pageName);
		String url = URLUtil.getURL(nonPPURL, pageParams);
		return url;
	}

	/**
	 * Objects are stored in the HTTP session, so they persist across requests of that session.
	 * Storing null removes the attribute.
	 */
	private void setCachedObject(PageInfo pageInfo, String objectName, Object bean) { 
	       HttpServletRequest request = pageInfo.getServletRequest();
	       HttpSession session = request.getSession(true);
	       session.setAttribute(objectName, bean);
	}

	private Object getCachedObject(PageInfo pageInfo, String objectName) { 
	       HttpServletRequest request = pageInfo.getServletRequest();
	       HttpSession session = request.getSession(true);
	       return session.getAttribute(objectName);
	}

	/**
	 * Returns the URL for the Policy Library page.
	 */
   public static String getLibraryPageURL(HttpServletRequest request) {
		HashMap pageParams = new HashMap();
		String pageName = "/ecm/policy/library";
		pageParams.put("pageName", pageName);
		pageParams.put("event", "library");
		String url = URLUtil.getURL(request.getContextPath() + "/console/ecm/policy", pageParams);
		return url;
   }

   
   public static String getManagePolicyViolationsURL(HttpServletRequest request) {
		HashMap pageParams = new HashMap();
		pageParams.put("event", EcmUIConstants.DOLOAD_EVENT);
		String url = URLUtil.getURL(ServletUtil.getServletContextPath(request, "ecm/search/managePolicyViolations"), pageParams);
		return url;
   }
}
