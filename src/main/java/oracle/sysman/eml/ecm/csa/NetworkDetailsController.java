/*
 * Handles a request for the network and browser details page. It sets the help topics, builds a
 * `NetworkDetailsBean` from the request's target and key1 to key3 parameters, and publishes the
 * bean as the request attribute "networkDetailsBean" before the superclass continues.
 * `getPageHeader` returns the localized page heading.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;

public class NetworkDetailsController extends PageHandler {

	protected PageForward prepareData(PageInfo pageinfo) throws ServletException, IOException
	{
		HttpServletRequest req = pageinfo.getServletRequest();
		pageinfo.getServletContext();
		// makes sure a session exists
		req.getSession();

		// A help setup failure is only traced, and the page is still prepared.
		try {
			Help.setHelpTopic(req,
					"inv_cs_client_configuration_network_and_browser_details_page");
		} catch (Exception e) {
			Trace.displayException(e);
		}

		try {
			OnlineHelp.setJSPHelpTopic(pageinfo);
		} catch (HelpNoTopicFoundException ex) {
			Trace.displayException(ex);
		}
		
		
		String target = req.getParameter("target");
		// get the key values specific to this target
		String ckey1 = req.getParameter("key1");
		String ckey2 = req.getParameter("key2");
		String ckey3 = req.getParameter("key3");

		// The array order decides the key slots: key1 goes to index 0 and key3 to index 2. Absent
		// parameters arrive as null and are not marked as present.
		String keysInput[] = { ckey1, ckey2, ckey3 };

		// get dynamic data for this page
		NetworkDetailsBean bean = new NetworkDetailsBean(target, keysInput);
		bean.init(pageinfo);

		// Make data beans available to page
		req.setAttribute("networkDetailsBean", bean);

		// The bean is fully loaded and attached before control passes on, so the page can read it.
		return super.prepareData( pageinfo );
	}

	
	public String getPageHeader(PageInfo pageinfo) {
		HttpServletRequest req = pageinfo.getServletRequest();
		req.getParameter("target");
		return NLSUtil.getBundle(HCResourceBundle.class.getName(), req).getString(
		"HC_NETWORK_BROWSER_VIEW_HEADER");
	}
}
