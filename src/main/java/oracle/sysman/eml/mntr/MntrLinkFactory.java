/*
 * Builds the breadcrumb trail for monitoring, metric-threshold, baseline, host, web-application
 * and beacon pages. getNavigatorPath picks one branch by the incoming link's name and appends Link
 * objects, in display order, to a single Vector, which it then copies into the returned array.
 * Most branches first lay down the shared leading crumbs through addTargetLinks or
 * addCSMTargetLinks. Private helpers then add page-specific links whose URLs carry the target,
 * type and context properties of the incoming link. Helpers share no state except the static
 * logger, so the order of calls is the order of the crumbs.
 */
package oracle.sysman.eml.mntr;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.EcmLinkFactory;
import oracle.sysman.eml.mntr.host.HostGroupDataObject;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ChronosLinkUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
  Link Factory capables of creating a Navigator Path for the Metric Subsystem
 */
public class MntrLinkFactory extends BaseLinkFactory implements Constants
{
	/**
	 * Logger for breadcrumb diagnostics. Most calls are wrapped in isDebugEnabled, so their
	 * message strings are only concatenated when debug output is on.
	 */
	private static final Category m_log = Category.getInstance(MntrLinkFactory.class);

    // ---- Constructor ----

  public MntrLinkFactory()
    {
    // Names this factory "monitoring" through the BaseLinkFactory setter; the instance keeps no
    // other state of its own.
    setName("monitoring");
    }


  // - METHODS -

  public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link link)
  {
    // Collects the crumbs in display order; every branch appends to it and it is copied into the
    // result at the end. A link name that matches no branch leaves it empty, so the caller gets a
    // zero-length array rather than null.
    Vector  plsqlLinks = new Vector();

    // check link name
    String pathName     = link.getName();

    // Both bundles are fetched on every call, localized for the request. rsm is used by the
    // availability overview branch and hrsm by the host detail branches; most other branches fetch
    // their own bundle locally.
    ResourceBundle rsm = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    ResourceBundle hrsm = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), request);

    // Each test compares pathName with a distinct constant, so at most one branch adds links, even
    // though the first four tests are separate if statements and the rest form one else-if chain.
    // The link name must be non-null, because the tests after this one call pathName.equals
    // directly.
    if("monitoring/manageMetrics".equals(pathName))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		Link mrLink = new Link();
		mrLink.setName(link.getName());
		ResourceBundle mrheader = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		// Manage Metrics is the last crumb here and is appended without a destination, after the
		// target crumbs.
		mrLink.setText(mrheader.getString("MANAGE_METRICS"));
		plsqlLinks.addElement(mrLink);
	}
    if(pathName.equals("monitoring/thresholdDataDetails"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// The helper appends Manage Metrics, a pending-changes or past-changes crumb chosen by the
		// link's mode property, and a final View Details crumb without destination.
		addThresholdDataDetailsLink(context, request, link, plsqlLinks);
	}
	if(pathName.equals("monitoring/metricThresholdsPendingChanges"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Target crumbs, then Manage Metrics linking back with target, type and doLoad, then the
		// unlinked pending-changes header.
		addMetricThresholdsPendingChangesLink(context, request, link, plsqlLinks);
	}

	if(pathName.equals("monitoring/metricThresholdsPastChanges"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Same shape as the pending-changes page, ending with the past-changes header instead.
		addMetricThresholdsPastChangesLink(context, request, link, plsqlLinks);
	}
	if(pathName.equals("monitoring/copyMetricThresholdsDiffCounts"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Counts step of the copy-thresholds flow. The crumbs after the target links depend on the
		// copyMode request parameter read inside the helper.
		addMetricDiffCountsLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/copyMetricThresholdsDiffDetails"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Details step of the copy flow. The helper reads copyMode and singleTargetCopy from the
		// request to decide whether a linked counts crumb and a View Details crumb follow.
		addMetricDiffDetailsLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/targetSelection"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Target selection step of the copy flow. The helper adds Manage Metrics, the first copy
		// step and a Select Targets crumb.
		addTargetSelectionLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/editMetricThresholds"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Manage Metrics linking back, then the unlinked Edit Metric Thresholds crumb.
		addEditMetricThresholdsLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/copyMetricThresholds"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Copy page: Manage Metrics, then an Edit crumb only for copyFrom, then a first-step label
		// chosen by the link's copyMode property.
		addCopyMetricThresholdsLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/copyMetricThresholdsFromBaseline"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Fixed three crumbs: Manage Metrics, Edit Metric Thresholds (both linked) and the
		// unlinked copy-from-baseline header.
		addCopyMetricThresholdsFromBaselineLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/copyMetricThresholdsSummary"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Summary and confirmation pages link back to Edit Metric Thresholds and to the copy page,
		// carrying copyMode, selectedTarget and selectCopyOption.
		addCopyThresholdsSummaryLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/copyMetricThresholdsConf"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		addCopyThresholdsConfLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/editKeyColumn"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Key-column editing page ends with an Add Filters crumb whose label comes from the metric
		// column metadata.
		addManageMetricIndexesLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/editAvailResponseAction"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Three crumbs follow the target links: Manage Metrics and Edit Metric Thresholds, both
		// linking back with the same target and type, then a final response crumb with no
		// destination.
		Link atLink = new Link();
		atLink.setName(pathName);
		ResourceBundle at = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		atLink.setText(at.getString("MANAGE_METRICS"));

        // Console servlet path plus a trailing slash. Appending a page name yields the absolute
        // page path handed to getUixURL; for a console path P the first link is built from
        // P/monitoring/manageMetrics.
        String consolePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(context)).append("/").toString();
        HashMap properties = new HashMap();
        // The link's context entries are copied first and target and type are put afterwards. If
        // the context already holds those keys, the later puts replace them.
        ContextUtil.setContext(properties, ContextUtil.getContext(link));
        properties.put("target", link.getProperty("target"));
		properties.put("type", link.getProperty("type"));
        atLink.setDestination(URLUtil.getUixURL(request, null, context, new StringBuffer().append(consolePath).append("monitoring/manageMetrics").toString(), properties, null));
		plsqlLinks.addElement(atLink);

		Link etmLink = new Link();
		etmLink.setName(pathName);
		etmLink.setText(at.getString("EDIT_METRIC_THRESHOLDS"));
        // The same properties map is reused for the second URL, so both linked crumbs carry
        // identical parameters.
        etmLink.setDestination(URLUtil.getUixURL(request, null, context, new StringBuffer().append(consolePath).append("monitoring/editMetricThresholds").toString(), properties, null));
		plsqlLinks.addElement(etmLink);

		Link aditLink = new Link();
		aditLink.setName(pathName);
		aditLink.setText(at.getString("RESPONSE_TARGET_DOWN"));
		// Last crumb, appended with no destination.
		plsqlLinks.addElement(aditLink);
	}
	else if("monitoring/targetBaselines".equals(pathName))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Manage Metrics links to monitoring/manageMetrics with target, type and doLoad; the
		// baselines crumb after it has no destination.
		addManageMetricsLink(context, request, link, plsqlLinks);
		Link blLink = new Link();
		blLink.setName(link.getName());
		ResourceBundle rsm2 = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		blLink.setText(rsm2.getString("METRIC_BASELINES"));
		plsqlLinks.addElement(blLink);
	}
	else if("monitoring/editBaseline".equals(pathName))
	{
        addTargetLinks(context, request, link, plsqlLinks);
        addManageMetricsLink(context, request, link, plsqlLinks);
		// Edit and view baseline pages share the first crumbs. Only the final header differs:
		// addViewBaselineLink chooses it from the viewMode argument and, for "edit", from the
		// link's mode property.
		addTargetBaselinesLink(context, request, link, plsqlLinks);
		addViewBaselineLink(context, request, link, plsqlLinks, "edit");
	}
	else if("monitoring/baselineDefView".equals(pathName))
	{
        // Same trail as the edit baseline page, but the final header shows the viewed baseline's
        // name.
        addTargetLinks(context, request, link, plsqlLinks);
        addManageMetricsLink(context, request, link, plsqlLinks);
		addTargetBaselinesLink(context, request, link, plsqlLinks);
		addViewBaselineLink(context, request, link, plsqlLinks, "view");
	}
	else if (pathName.equals("monitoring/metricDetail"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		// Crumbs in order: All Metrics (skipped for user-defined metrics), the metric, and the key
		// value when present. Compare-targets and compare-keys crumbs follow, each appearing only
		// when its link property is non-blank.
		addMetricsLink(context, request, link, plsqlLinks);
		addMetricLink(context, request, link, plsqlLinks);
		addKeyLink(context, request, link, plsqlLinks);
		addCompareTargetsLink(context, request, link, plsqlLinks);
		addCompareKeysLink(context, request, link, plsqlLinks);
	}
	else if (pathName.equals("monitoring/metricDetailCurrent"))
	{
        // Current-value variant: the same crumbs as the metric detail page without the two compare
        // crumbs.
        addTargetLinks(context, request, link, plsqlLinks);
		addMetricsLink(context, request, link, plsqlLinks);
		addMetricLink(context, request, link, plsqlLinks);
		addKeyLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/mcAvg") || pathName.equals("monitoring/mcCurrent"))
	{
        // Metric crumb without key. addMetricLink links it only for the two metric detail pages,
        // so here it is a plain label.
        addTargetLinks(context, request, link, plsqlLinks);
		addMetricsLink(context, request, link, plsqlLinks);
		addMetricLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/alertDetails"))
	{
        // The page that raised the alert comes from the pageName request attribute. The link
        // factory registered for it builds the path up to that page, and those crumbs are placed
        // before the Alert Details crumb.
        String pageName = (String)request.getAttribute("pageName");
        LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
        LinkFactory lf = lfm.getLinkFactoryOfLink(pageName);
        if (lf != null)
        {
            //update link to have the page name - needed in the MntrLinkFactory
            link.setName(pageName);
            // The caller's Link was renamed just above, so the delegate builds its path as if that
            // page were shown. The new name stays on the caller's object after this call. A null
            // result adds nothing.
            Link[] links = lf.getNavigatorPath(context, request, link);
            if (links != null)
            {
                for (int i = 0; i < links.length; i++)
                {
                    plsqlLinks.addElement(links[i]);
                }
            }
        }
        
		// Appended whether or not a delegate factory was found. When no factory is found, this is
		// the only crumb.
		Link adqLink = new Link();
		adqLink.setName("Alert Details");
		ResourceBundle adq = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		adqLink.setText(adq.getString("ALERT_DETAILS"));
		plsqlLinks.addElement(adqLink);
	}
	else if(pathName.equals("monitoring/metricErrors"))
	{
		// Three bare links that carry only a name, with no text and no destination: "/", "events"
		// and "errors". The same three links head the non-target branch of the error message page.
		Link mnlink = new Link();
		mnlink.setName("/");
		plsqlLinks.addElement(mnlink);

		Link meLink = new Link();
		meLink.setName("events");
		plsqlLinks.addElement(meLink);

		Link mList = new Link();
		mList.setName("errors");
		plsqlLinks.addElement(mList);
	}
	else if(pathName.equals("monitoring/metricErrorMessage"))
	{
		ResourceBundle rsm2 = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		// The source property selects the trail. "targetsTab" gives target crumbs plus a link to
		// the target's metric errors page. Null or any other value gives the bare "/", "events"
		// and "errors" links plus an All Metric Errors link.
		if ("targetsTab".equals(link.getProperty("source")))
		{
			addTargetLinks(context, request, link, plsqlLinks);
			Link meLink = new Link();
			meLink.setName("Metric Errors");
			meLink.setText(NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request).getString("METRIC_COLLECTION_ERRORS"));
			// Hashtable.put throws NullPointerException on a null value, so this branch needs the
			// link to carry both target and type properties.
			java.util.Hashtable contextVector = new Hashtable();
			ContextUtil.setContext((java.util.Dictionary)contextVector, ContextUtil.getContext(link));
			contextVector.put("target", link.getProperty("target"));
			contextVector.put("type", link.getProperty("type"));
			meLink.setDestination(oracle.sysman.util.cabo.PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "target/targetMetricErrors"), contextVector, null));
			plsqlLinks.addElement(meLink);
		}
		else
		{
			Link mnlink = new Link();
			mnlink.setName("/");
			plsqlLinks.addElement(mnlink);

			Link meLink = new Link();
			meLink.setName("events");
			plsqlLinks.addElement(meLink);

			Link mList = new Link();
			mList.setName("errors");
			plsqlLinks.addElement(mList);

			Link meList = new Link();
			meList.setName("Metric Errors");
			meList.setText(rsm2.getString("ALL_METRIC_ERRORS"));
			// The All Metric Errors link passes no page parameters and no options, only the
			// servlet context path of the errors page.
			meList.setDestination(oracle.sysman.util.cabo.PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "monitoring/metricErrors"), null, null));
			plsqlLinks.addElement(meList);
		}
		// Both variants end with the same Error Details crumb, which has no destination.
		Link meLink = new Link();
		meLink.setName("Errors Details");
		meLink.setText(rsm2.getString("ERROR_DETAILS"));
		plsqlLinks.addElement(meLink);
	}
	else if ("monitoring/userDefinedMetrics".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		ResourceBundle udmrsm = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		Link udmLink = new Link();
		udmLink.setName(pathName);
		// The user-defined metrics page is the last crumb and is not linked.
		udmLink.setText(udmrsm.getString("USER_DEFINED_METRICS"));
		plsqlLinks.addElement(udmLink);
	}
	else if ("monitoring/userDefinedMetricLauncher".equals(pathName) || "monitoring/userDefinedMetricViewer".equals(pathName))
	{
		//no link
	}
	else if(pathName.equals("monitoring/statusHistory"))
	{
        // The helper adds a Status History crumb linking to monitoring/statusHistory with a doLoad
        // event. Its text is the request's title attribute, or STATUS_HISTORY when that attribute
        // is absent.
        addTargetLinks(context, request, link, plsqlLinks);
		addStatusHistoryLink(context, request, link, plsqlLinks);
	}
	else if(pathName.equals("monitoring/severityChart"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		ResourceBundle ssdhrsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		Link ssdtLink = new Link();
		ssdtLink.setName(pathName);
		ssdtLink.setText(ssdhrsc.getString("ALERT_HISTORY"));
		// Alert History is appended first without a destination. It only gets one below, when a
		// more specific crumb follows it.
		plsqlLinks.addElement(ssdtLink);

		String metric = link.getProperty("metric");
		String metricColumn = link.getProperty("metricColumn");
		// Blank means null or only whitespace. With either property blank, Alert History stays the
		// last crumb and stays unlinked.
		if ((metric == null || metric.trim().length() <= 0)
		|| (metricColumn == null || metricColumn.trim().length() <= 0)) /*If either of metric or metricColumn is empty*/
		{
			//no link
		}
		else
		{
			java.util.Hashtable htContext = new java.util.Hashtable();
			ContextUtil.setContext((java.util.Dictionary)htContext, ContextUtil.getContext(link));
			htContext.put("target", link.getProperty("target"));
			htContext.put("type", link.getProperty("type"));
			// pageType is forwarded only when present, because a Hashtable cannot hold a null
			// value.
			if((link.getProperty("pageType") != null))
				htContext.put("pageType", link.getProperty("pageType"));
			java.util.Hashtable htOptions = new java.util.Hashtable(1);
			htOptions.put("event", "doLoad");

			// The destination is set on the link already stored in the Vector. The variable is
			// then reused for a new final crumb whose text is the request's title attribute.
			ssdtLink.setDestination(oracle.sysman.util.cabo.PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "monitoring/severityChart"), htContext, htOptions));
			ssdtLink = new Link();
			ssdtLink.setName(pathName);
			ssdtLink.setText((String)request.getAttribute("title"));
			plsqlLinks.addElement(ssdtLink);
		}
	}
	else if(pathName.equals("monitoring/statusCurrent"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		// A title request attribute, when set, replaces the localized STATUS_REPORT default. The
		// bundle is only fetched when that default is needed.
		String title = (String)request.getAttribute("title");
		ResourceBundle rsc = null;
		if(title == null)
		{
			rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
			title = rsc.getString("STATUS_REPORT");
		}
		ssrcLink.setText(title);
		plsqlLinks.addElement(ssrcLink);
	}
	else if(pathName.equals("monitoring/availCurrent"))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		ResourceBundle rsm2 = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		// Here the override comes from the header attribute, not from title; AVAILABILITY_REPORT
		// is the fallback.
		String title = (String)request.getAttribute("header");
		if(title == null)
		{
			title = rsm2.getString("AVAILABILITY_REPORT");
		}
		ssrcLink.setText(title);
		plsqlLinks.addElement(ssrcLink);
	}
	else if(pathName.equals("monitoring/alertClearConfirm"))
	{
        // Same delegation as the alert details page, but nothing is appended afterwards. The trail
        // is exactly the delegate's path, or empty when no factory is found.
        String pageName = (String)request.getAttribute("pageName");
        LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
        LinkFactory lf = lfm.getLinkFactoryOfLink(pageName);
        if (lf != null)
        {
            //update link to have the page name - needed in the MntrLinkFactory
            link.setName(pageName);
            Link[] links = lf.getNavigatorPath(context, request, link);
            if (links != null)
            {
                for (int i = 0; i < links.length; i++)
                {
                    plsqlLinks.addElement(links[i]);
                }
            }
        }

	}
    else if(pathName.equals("monitoring/userPerfTable"))
    {
        // End-user performance pages use the CSM variant, which passes the page name to
        // ChronosLinkUtil, followed by one localized crumb from the website bundle.
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if(pathName.equals("monitoring/userPerfDetail"))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
	    Link ssrcLink = new Link();
	    ssrcLink.setName(pathName);
	    ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
	    ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME_DETAILS"));
	    plsqlLinks.addElement(ssrcLink);
    }
    else if(pathName.equals("monitoring/userUrlHits"))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
	    Link ssrcLink = new Link();
	    ssrcLink.setName(pathName);
	    ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
	    // The hits, breakdown, filter and web-server pages all share the
	    // END_USER_APP_RESPONSE_TIME_DETAILS label for their last crumb.
	    ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME_DETAILS"));
	    plsqlLinks.addElement(ssrcLink);
    }
    else if(pathName.equals("monitoring/userPerfBy"))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
	    Link ssrcLink = new Link();
	    ssrcLink.setName(pathName);
	    ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
	    ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME_DETAILS"));
	    plsqlLinks.addElement(ssrcLink);
    }
    else if(pathName.equals("monitoring/userFilter"))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
	    Link ssrcLink = new Link();
	    ssrcLink.setName(pathName);
	    ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
	    ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME_DETAILS"));
	    plsqlLinks.addElement(ssrcLink);
    }
    else if(pathName.equals("monitoring/userPerfWebserver"))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
	    Link ssrcLink = new Link();
	    ssrcLink.setName(pathName);
	    ResourceBundle wrb = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
	    ssrcLink.setText(wrb.getString("END_USER_APP_RESPONSE_TIME_DETAILS"));
	    plsqlLinks.addElement(ssrcLink);
    }
    else if("database/monitoring/dumpFull".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        // Literal, unlocalized crumb text is passed to LinkUtil.addLink together with the current
        // link.
        LinkUtil.addLink(link, plsqlLinks, "Dump Area");
    }
    else if("database/monitoring/archiveFull".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Archive Area");
    }
    else if("database/monitoring/alertLogEntries".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Alert Log Entries");
    }
    else if("database/monitoring/problemTbsp".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Problem Tablespaces");
    }
    else if("monitoring/problemTbspDetail".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        // A Problem Tablespace link back to database/monitoring/problemTbsp, carrying target, type
        // and doLoad, comes before the literal Tablespace Detail crumb.
        addProblemTablespaceLink(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Tablespace Detail");
    }
    else if("database/instance/topSqlReport".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Problem SQL");
    }
    else if("database/monitoring/problemSqlDetail".equals(pathName) || "database/monitoring/problemSqlReuse".equals(pathName) || "database/monitoring/sqlReuseVersions".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        // All three SQL page names share this trail: a link back to the Top SQL Report page with
        // the current target and type, then the SQL Details crumb.
        addTargetContextLink("database/instance/topSqlReport", "Top SQL Report", context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "SQL Details");
    }

	else if("monitoring/availOverview".equals(pathName))
	{
		Map context2 = ContextUtil.getContext(link);
		String target = link.getProperty("target");
		String type = link.getProperty("type");
		String pageType = link.getProperty("pageType");
		String viewType = link.getProperty("viewType");
		// Page parameters start as a copy of the link's context map. Target and type are then put,
		// replacing same-named context entries.
		java.util.HashMap htContext = new java.util.HashMap(context2);
		htContext.put("target", target);
		htContext.put("type", type);
		// A missing or blank pageType defaults to "byDay". For example, pageType "  " trims to
		// empty and is replaced by "byDay"; any non-blank value passes through unchanged.
		if((pageType == null) || (pageType.trim().length() <= 0))
			htContext.put("pageType", "byDay");
        else
        	htContext.put("pageType", pageType);
		// viewType is forwarded only when non-blank; otherwise the key is left out of the URL.
		if((viewType != null) && (viewType.trim().length() > 0))
        	htContext.put("viewType", viewType);
		Link aoLink = new Link();
		aoLink.setName(link.getName());
		// The header text is joined directly to the target name; no separator is added here.
		aoLink.setText(new StringBuffer().append(rsm.getString("AVAILABILITY_HEADER")).append(target).toString());
		aoLink.setDestination(URLUtil.getUixURL(request, null, context, oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, pathName), htContext, null));
		// The availability link was built before the target crumbs but is appended after them, so
		// it is still the last crumb.
		addTargetLinks(context, request, link, plsqlLinks);
		plsqlLinks.addElement(aoLink); 
	}
	else if("monitoring/hostGroupOverview".equals(pathName))
	{
		// Overview-style pages pass false as addTarget to TargetUtil.addTargetLinks and add no
		// crumbs of their own.
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/hostGroupMemberDetails".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/hostGroupInventory".equals(pathName))
	{
		String targetName = link.getProperty("target");
		String targetType = link.getProperty("type");
		// With no target name or no type (null or empty), the trail is built from ECM function
		// links. The OS patches inventory link is added only when showosPatchDetails is non-empty,
		// and a hardware or OS header crumb comes last.
		if((targetName == null) || targetName.equals("") || (targetType == null) || targetType.equals(""))
		{
			String str = link.getProperty("showosPatchDetails"); 
			if((str != null) && !str.equals(""))
			{
				EcmLinkFactory.addFunctionLinks(context, request, link, plsqlLinks);
				EcmLinkFactory.addOSPatchesInventoryLink(context, request, link, plsqlLinks);
			}
			else
			{
				EcmLinkFactory.addFunctionLinks(context, request, link, plsqlLinks);
			}
			addHWOSInventoryLinks(context, request, link, plsqlLinks);
		}
		else
		{
			addTargetLinks(context, request, link, plsqlLinks);
			Link ssrcLink = new Link();
			// The literal "Configuration Details" is used both as the name and as the text, after
			// the target crumbs.
			ssrcLink.setName("Configuration Details");
			ssrcLink.setText("Configuration Details");
			plsqlLinks.addElement(ssrcLink);
		}
	}
	else if("monitoring/hostGroupSummary".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
    else if("monitoring/hostOverview".equals(pathName) || "monitoring/hostTargetList".equals(pathName) ||
        "monitoring/targetsDeleteConfirm".equals(pathName) || "monitoring/hostSummary".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks, false);
    }
    else if("monitoring/hostCPUDetail".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		// Literal, unlocalized text, unlike the sibling host pages, which read hrsm.
		ssrcLink.setText("Host CPU Details");
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostCPUOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		// hrsm is the host bundle loaded at the top of the method; each host detail page adds one
		// unlinked crumb from it.
		ssrcLink.setText(hrsm.getString("CPU_UTILIZATION"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostMemoryOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("MEMORY_USAGE"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostDiskIOOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("DISK_IO_USAGE"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostFilesystemOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("FILESYSTEMS"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostDiskgroupsOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("DISKGROUPS"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostDiskDetail".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("DISK_ACT_DETAIL"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostFileSystemDetail".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("ALL_FILESYSTEMS"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostTopProcDetail".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("TOP_PROC"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostCPUUsage".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("CPU_USAGE"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostPagingActivity".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("PAGING_ACT_DETAIL"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/hostUsers".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(hrsm.getString("LOGON_USER"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/websiteOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/beacon/beaconHomePage".equals(pathName))
	{
		// Beacon pages read their labels from the beacon bundle.
		ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);
		addTargetLinks(context, request, link, plsqlLinks, false);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText(rsm4.getString("BEACON_HOME_PAGE"));
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/cmOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/cmRequests".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		// Literal text for the real-time monitoring crumb.
		ssrcLink.setText("Real Time Monitoring");
		plsqlLinks.addElement(ssrcLink);
	}
	else if("monitoring/ebsOverview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/ebsAddMembers".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link ssrcLink = new Link();
		ssrcLink.setName(pathName);
		ssrcLink.setText("Edit");
		// Literal "Edit" text for the member-editing crumb.
		plsqlLinks.addElement(ssrcLink);
	}
    else if("monitoring/reports6Overview".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks, false);
    }
	else if("monitoring/forms6Overview".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks, false);
	}
	else if("monitoring/forms6CurrentSessions".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		Link fcLink = new Link();
		fcLink.setName(pathName);
		// Literal text, with no destination.
		fcLink.setText("Current Forms Sessions");
		plsqlLinks.addElement(fcLink);
	}

	else if("monitoring/targetListForMetricDetails".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		addMetricsLink(context, request, link, plsqlLinks);
		// Same crumbs as the average and current metric pages: All Metrics, then the unlinked
		// metric label.
		addMetricLink(context, request, link, plsqlLinks);
	}
	else if("monitoring/keyListForMetricDetails".equals(pathName))
	{
		addTargetLinks(context, request, link, plsqlLinks);
		addMetricsLink(context, request, link, plsqlLinks);
		addMetricLink(context, request, link, plsqlLinks);
	}
    else if("monitoring/watchlistmain".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        // The last crumb's text comes from WebappStr rather than from a resource bundle.
        ssrcLink.setText(WebappStr.getMessage(request, "EDIT_WATCHLIST"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("monitoring/watchlistdetail".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        // The Edit Watchlist link back to monitoring/watchlistmain sits between the target crumbs
        // and the detail crumb.
        addWatchListLink(context, request, link, plsqlLinks);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ResourceBundle ures = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        ssrcLink.setText(ures.getString("WATCHLIST_DETAIL"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("monitoring/wlistdeletewarn".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ResourceBundle ures = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        ssrcLink.setText(ures.getString("MANAGE_WATCHLIST"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("monitoring/regionmain".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        ResourceBundle ures = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        // Region pages first link back to the user-performance breakdown page, labelled with the
        // shared details text.
        addUserPerfByAttrLink(context, request, link, ures.getString("END_USER_APP_RESPONSE_TIME_DETAILS"), plsqlLinks);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ssrcLink.setText(ures.getString("MANAGE_REGIONS"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("monitoring/regiondeletewarn".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        ResourceBundle ures = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        addUserPerfByAttrLink(context, request, link, ures.getString("END_USER_APP_RESPONSE_TIME_DETAILS"), plsqlLinks);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ssrcLink.setText(ures.getString("MANAGE_REGIONS"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("monitoring/regiondetail".equals(pathName))
    {
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        ResourceBundle ures = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
        addUserPerfByAttrLink(context, request, link, ures.getString("END_USER_APP_RESPONSE_TIME_DETAILS"), plsqlLinks);
        // The region detail page adds a Manage Regions link back to monitoring/regionmain before
        // its own detail crumb.
        addRegionsLink(context, request, link, plsqlLinks);
        Link ssrcLink = new Link();
        ssrcLink.setName(pathName);
        ssrcLink.setText(ures.getString("REGION_DETAIL"));
        plsqlLinks.addElement(ssrcLink);
    }
    else if("database/monitoring/problemSqlGroup".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Problem SQL");
    }
    else if("database/monitoring/problemSqlTargets".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Problem SQL by Database");
    }
    else if("database/monitoring/problemTbspGroup".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks);
        LinkUtil.addLink(link, plsqlLinks, "Problem Tablespaces");
    }
    else if("monitoring/website/websiteOverview".equals(pathName))
    {
        addTargetLinks(context, request, link, plsqlLinks, false);
    }
    else if("monitoring/client/config".equals(pathName))
    {
        // This page returns null instead of an array. Callers must handle both null and the
        // zero-length array produced for unmatched names.
        return null;
    }
    else if("monitoring/beacon/targetBeaconsManage".equals(pathName))
    {
      ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);
      addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
      Link ssrcLink = new Link();
      ssrcLink.setName(pathName);
      // The Manage Beacons crumb links to webapp/manageBeacons, and prevpg carries that same page
      // name. The Add/Remove crumb appended after it has no destination.
      ssrcLink.setText(rsm4.getString("MNGBCN"));

      Map context2 = ContextUtil.getContext(link);
      java.util.Hashtable htContext = new java.util.Hashtable();
			ContextUtil.setContext((java.util.Dictionary)htContext, context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      htContext.put("prevpg", "webapp/manageBeacons");

      ssrcLink.setDestination(oracle.sysman.util.cabo.PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "webapp/manageBeacons"), htContext, null));
      plsqlLinks.addElement(ssrcLink);

      Link blink1 = new Link();
      blink1.setName(pathName);
      blink1.setText(WebappStr.getMessage(request, "ADD_REMOVE_BEACONS"));
      plsqlLinks.addElement(blink1);
    }
    else if("monitoring/beacon/targetBeaconsConfirmation".equals(pathName))
    {
      ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);
      // The event request parameter chooses the final crumbs and must be present, because
      // event.equals is called on it directly.
      String event = request.getParameter("event");
      addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
      Link blink = new Link();
      blink.setName(pathName);
      // addRm appends a linked Manage Beacons crumb, then reuses the variable for an Add/Remove
      // crumb that the shared addElement below appends.
      if (event.equals("addRm"))
      {
        blink.setText(rsm4.getString("MNGBCN"));
        Map context2 = ContextUtil.getContext(link);
        java.util.Hashtable htContext = new java.util.Hashtable();
        ContextUtil.setContext((java.util.Dictionary)htContext, context2);
        htContext.put("target", link.getProperty("target"));
        htContext.put("type", link.getProperty("type"));
        htContext.put("prevpg", "webapp/manageBeacons");

        blink.setDestination(oracle.sysman.util.cabo.PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "webapp/manageBeacons"), htContext, null));
        plsqlLinks.addElement(blink);
        blink = new Link();
        blink.setName(pathName);
        blink.setText(WebappStr.getMessage(request, "ADD_REMOVE_BEACONS"));
      }
      else if (event.equals("beacon_sync") || event.equals("sync"))
      {
        // Both sync event names produce a single, unlinked sync crumb.
        blink.setText(rsm4.getString("BEACON_SYNC_TITLE"));
      }
      else
      {
        // Any other event only logs at debug level; the link is still appended below, without
        // text.
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Invalid event!");
        }
      }
      plsqlLinks.addElement(blink);
    }
	else if("monitoring/website/txn/manageTransactions".equals(pathName))
	{
		ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
		// Here too the event parameter must be present, because it is compared directly.
		String event = request.getParameter("event");
		addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		// doLoad and doReturn add only the manage-transactions crumb text, with no extra link.
		// Each other recognized event first puts ChronosLinkUtil's manage-transactions link before
		// the final crumb. An unrecognized event appends a crumb without text and without that
		// link.
		if (event.equals("doLoad") || event.equals("doReturn"))
        {
            txnLink.setText(rsm4.getString("MANAGE_TXN_TEXT"));
        }
		else if (event.equals("View"))
        {
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
            txnLink.setText(rsm4.getString("VIEW_TRANSACTION"));
        }
        else if (event.equals("manageSettings") || event.equals("apply"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(rsm4.getString("MANAGE_TRANSACTION_SETTINGS"));
		}
		else if (event.equals("sync"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(rsm4.getString("SYNCHRONIZE_TRANSACTION"));
		}
		else if(event.equals("monitor"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(rsm4.getString("START_MONITORING_TRANSACTION"));
		}
		else if (event.equals("stopMonitor"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(rsm4.getString("STOP_MONITORING_TRANSACTION"));
		}

		else if (event.equals("confirm_before_remove"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(rsm4.getString("WARNING"));
		}
		else if (event.equals("remove"))
        {
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
            txnLink.setText(rsm4.getString("DELETE_TRANSACTION"));
        }
		else if(event.equals("pbEvent") || event.equals("pbTraceEvent"))
		{
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
			txnLink.setText(WebappStr.getMessage(request, "SHOW_RESULTS_PAGE_HDR"));
		}
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/website/txn/txnSummary".equals(pathName))
	{
		ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
		String event = request.getParameter("event");
		addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		// finishEditWithPush prepends the manage-transactions link. The finish events without push
		// only set text. Any other event leaves the crumb without text.
		if (event.equals("finishEditWithPush"))
        {
            ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
            txnLink.setText(rsm4.getString("EDIT_TRANSACTION_HEADER"));
        }
		else if (event.equals("finishEditWithoutPush") || event.equals("finishCreate"))
        {
            txnLink.setText(rsm4.getString("MANAGE_TXN_TEXT"));
        }
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/website/txn/txnView".equals(pathName))
	{
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);        
        // The manage-transactions link sits between the target crumbs and the view header.
        ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("TXN_VIEW_PAGE_HEADER"));
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/website/defineAvailability".equals(pathName))
	{
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("DEFINE_AVAILABILITY"));
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/website/txn/txnPushResults".equals(pathName))
	{
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		// The push results page reuses the transaction view header as its last crumb.
		txnLink.setText(NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request).getString("TXN_VIEW_PAGE_HEADER"));
		plsqlLinks.addElement(txnLink);
	}
    else if("monitoring/beacon/beaconPing".equals(pathName))
    {
        ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);           	  
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
     	  Link txnLink = new Link();
    	  txnLink.setName(pathName);
    	  txnLink.setText(rsm4.getString("PINGHDR"));
    	  plsqlLinks.addElement(txnLink);
    }
    else if("monitoring/beacon/beaconPingHttp".equals(pathName))
	{
        ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);           
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(rsm4.getString("PING_HTTP_HDR"));
		plsqlLinks.addElement(txnLink);
	}
    else if("monitoring/beacon/beaconInteractive".equals(pathName))
    {
        ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);           
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
        Link txnLink = new Link();
        txnLink.setName(pathName);
        txnLink.setText(rsm4.getString("INTERACTIVE_TITLE"));
        plsqlLinks.addElement(txnLink);
    }
    else if("monitoring/website/txnDataDisplay".equals(pathName))
	{
        ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);           
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(rsm4.getString("DATA"));
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/website/unlockTgt".equals(pathName))
	{
        ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);           
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(rsm4.getString("TARGET_UNLOCK_HEADER"));
		plsqlLinks.addElement(txnLink);
	}
    else if(pathName.equals("monitoring/beacon/IPtransaction"))
    {
     	ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);          	 
     	addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
     	// The target and the event are read only for debug logging; the branch below is chosen
     	// from event and mode.
     	String targetName = link.getProperty("target");
     	
     	if (m_log.isDebugEnabled())
     	{
     		m_log.debug("In IP breadcrumbs, target = "+targetName);
     	}
     	
     	String event = request.getParameter("event");
         
     	if (m_log.isDebugEnabled())
     	{
     		m_log.debug("In IP breadcrumbs, event = "+event);
     	}  
     	
     	String mode = request.getParameter("mode");
         
     	
		Link txnLink = new Link();
		txnLink.setName(pathName);
        // Create wins when event is null; the null test comes first, so event.equals is never
        // reached with null. For back, event_ping and event_traceroute, the mode parameter
        // decides, and it must then be present. For example, event "back" with mode "edit" falls
        // to the edit branch. Events on neither list leave the crumb without text.
        if( ((event == null) || event.equals("applyCreateIP") || 
        	event.equals("revertCreateIP")  || (event.equals("back") && mode.equals("create")) ||
        	(event.equals("event_ping") && mode.equals("create")) ||
            (event.equals("event_traceroute") && mode.equals("create"))) ) 
        {
        	txnLink.setText(rsm4.getString("CREATE_IP_TRANSACTION"));
        }
       else if( event.equals("editIP") || event.equals("applyEditIP") || 
        	event.equals("revertEditIP") ||  (event.equals("back") && mode.equals("edit")) || 
        	(event.equals("event_ping") && mode.equals("edit")) ||
            (event.equals("event_traceroute") && mode.equals("edit")) ) 
        {
        	txnLink.setText(rsm4.getString("EDIT_IP_TRANSACTION"));
        }
		plsqlLinks.addElement(txnLink);    	
    }
    else if(pathName.equals("monitoring/beacon/URLtransaction"))
    {
    	ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(), request);
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);    
		Link txnLink = new Link();
		txnLink.setName(pathName);		    	
     
		   String event = request.getParameter("event");
			
			if (m_log.isDebugEnabled())
		   {
			   m_log.debug("In IP breadcrumbs, event = "+event);
		   }  
		   
			String mode = request.getParameter("mode");
		    if (m_log.isDebugEnabled())
		       {
		    	 m_log.debug("In IP breadcrumbs, mode = "+mode);
		       }  		   
		    
		     // Same rule as for IP transactions, with the URL event names and event_http_ping. A
		     // null event means create, and mode must be present for back and event_http_ping.
		     if( ((event == null) || event.equals("applyCreateURL") || 
		        	event.equals("revertCreateURL")  || (event.equals("back") && mode.equals("create")) ||
		        	(event.equals("event_http_ping") && mode.equals("create")) ))
		     {
		        	txnLink.setText(rsm4.getString("CREATE_URL_TRANSACTION"));
		     }
		    else if( event.equals("editURL") || event.equals("applyEditURL") || 
		        	event.equals("revertEditURL") ||  (event.equals("back") && mode.equals("edit")) || 
		        	(event.equals("event_http_ping") && mode.equals("edit")) ) 
		     {
		        	txnLink.setText(rsm4.getString("EDIT_URL_TRANSACTION"));
		     }
			plsqlLinks.addElement(txnLink);     	
    }
    else if("monitoring/website/txn/transactionSettings".equals(pathName))
	{
		ResourceBundle rsm4 = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);            
        addCSMTargetLinks(context, request, link, plsqlLinks, true, pathName);
		// The manage-transactions link comes before the settings crumb.
		ChronosLinkUtil.addManageTxnLink(context, request, link, plsqlLinks);
		Link txnLink = new Link();
		txnLink.setName(pathName);
		txnLink.setText(rsm4.getString("MANAGE_TRANSACTION_SETTINGS"));
		plsqlLinks.addElement(txnLink);
	}
	else if("monitoring/metricDetailNonThreshold".equals(pathName))
	{
        addTargetLinks(context, request, link, plsqlLinks);
		addMetricsLink(context, request, link, plsqlLinks);
		// The raw keyValue property becomes the last crumb's text, without the key-label lookup
		// that addKeyLink performs.
		LinkUtil.addLink(link, plsqlLinks, link.getProperty("keyValue"));
	}

    // Convert to Array and Return
    Link[] result = new Link[plsqlLinks.size()];
    // copyInto fills the pre-sized array in Vector order, so the returned array keeps the order in
    // which links were appended.
    plsqlLinks.copyInto(result);
    return result;
  }

  // - UTILITY METHODS

  private static void addTargetLinks(ServletContext context,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector links)
    {
	// Convenience overload that passes true for addTarget.
	addTargetLinks(context, request, link, links, true);
    }

  /**
   * Shared head of most trails: appends the selection links, then the target crumbs for the target
   * named in the link's properties.
   */
  private static void addTargetLinks(ServletContext context,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector links,
									 boolean addTarget)
    {
    Object[] startingLinks = null;
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    if (startingLinks == null || startingLinks.length == 0)
      {
      // The trail begins with three selection links named "/", "targets" and "pref", added before
      // any target-specific crumb.
      links.addElement(new SelectionLink("/"));
      links.addElement(new SelectionLink("targets"));
      links.addElement(new SelectionLink("pref"));
      }
    else
      {
      for (int i = 0; i < startingLinks.length; i++)
        links.addElement(startingLinks[i]);
      }
    // TargetUtil appends the crumbs for the link's target; the addTarget flag is passed through
    // unchanged.
    TargetUtil.addTargetLinks(context, request, link, links, addTarget);
  }

  /**
   * Variant used by the web-application, beacon and transaction pages. It uses the same leading
   * selection links, but the target crumbs come from ChronosLinkUtil, which also receives the
   * current page name.
   */
  private static void addCSMTargetLinks(ServletContext context,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector links,
                                     boolean addTarget,
                                     String pageName)
    {
    Object[] startingLinks = null;
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    if (startingLinks == null || startingLinks.length == 0)
      {
      links.addElement(new SelectionLink("/"));
      links.addElement(new SelectionLink("targets"));
      links.addElement(new SelectionLink("pref"));
      }
    else
      {
      for (int i = 0; i < startingLinks.length; i++)
        links.addElement(startingLinks[i]);
      }
    // pageName and addTarget are forwarded as given; this method adds nothing after the
    // ChronosLinkUtil crumbs.
    ChronosLinkUtil.addTargetLinks(context, request, link, links, addTarget, pageName);
  }

    /**
     * Adds the "Manage Regions" link.
     * @param context
     * @param request
     * @param link
     * @param links
     */
    private static void addRegionsLink(ServletContext context,
                                        HttpServletRequest request,
                                        Link link,
                                        Vector links)
    {
      // The new crumb keeps the current page's name while pointing at monitoring/regionmain.
      String name = link.getName();
      Map context2 = ContextUtil.getContext(link);
      Link newLink = new Link();
      String page = ServletUtil.getServletContextPath(request, "monitoring/regionmain");
      Hashtable htContext = new Hashtable();
      ContextUtil.setContext((java.util.Dictionary)htContext, context2);
      // The link must carry target and type, because Hashtable.put throws NullPointerException on
      // a null value.
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      if((link.getProperty("pageType") != null))
        htContext.put("pageType", link.getProperty("pageType"));
      // metric, pageType and objType are put only when present. The other properties are put even
      // when their value is null.
      if((link.getProperty("metric") != null))
        htContext.put("metric", link.getProperty("metric"));
      if((link.getProperty("objType") != null))
        htContext.put("objType", link.getProperty("objType"));
      // The doLoad event goes in a separate options table, not among the page parameters.
      Hashtable htOptions = new Hashtable(1);
      htOptions.put("event", "doLoad");
      newLink.setDestination(PageUtil.getDestination(page, htContext, htOptions));
      newLink.setName(name);
      ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), request);
      newLink.setText(rsc.getString("MANAGE_REGIONS"));
      links.addElement(newLink);
    }


    /**
     * Adds a link with the given label to the user performance page.
     * @param context
     * @param request
     * @param link
     * @param label
     * @param links
     */
    private static void addUserPerfByAttrLink(ServletContext context,
                                        HttpServletRequest request,
                                        Link link,
                                        String label,
                                        Vector links)
    {
      String name = link.getName();
      Map context2 = ContextUtil.getContext(link);
      Link newLink = new Link();
      // The destination is the user-performance breakdown page; the crumb text is whatever label
      // the caller passes in.
      String page = ServletUtil.getServletContextPath(request, "monitoring/userPerfBy");
      Hashtable htContext = new Hashtable();
      ContextUtil.setContext((java.util.Dictionary)htContext, context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      if((link.getProperty("pageType") != null))
        htContext.put("pageType", link.getProperty("pageType"));
      if((link.getProperty("metric") != null))
        htContext.put("metric", link.getProperty("metric"));
      if((link.getProperty("objType") != null))
        htContext.put("objType", link.getProperty("objType"));
      // No options map is passed, so unlike the regions and watchlist links this URL has no event
      // entry.
      newLink.setDestination(PageUtil.getDestination(page, htContext, null));
      newLink.setName(name);
      newLink.setText(label);
      links.addElement(newLink);
    }

    /**
     * Adds the "Edit Watchlist" link.
     * @param context
     * @param request
     * @param link
     * @param links
     */
    private static void addWatchListLink(ServletContext context,
                                        HttpServletRequest request,
                                        Link link,
                                        Vector links)
    {
      String name = link.getName();
      Map context2 = ContextUtil.getContext(link);
      Link newLink = new Link();
      // The watchlist link targets monitoring/watchlistmain with the current target and type and a
      // doLoad event.
      String page = ServletUtil.getServletContextPath(request, "monitoring/watchlistmain");
      Hashtable htContext = new Hashtable();
      ContextUtil.setContext((java.util.Dictionary)htContext, context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      if((link.getProperty("pageType") != null))
        htContext.put("pageType", link.getProperty("pageType"));
      // pageType and metric are forwarded only when present. objType, which the regions and
      // user-performance links forward, is not sent here.
      if((link.getProperty("metric") != null))
        htContext.put("metric", link.getProperty("metric"));
      Hashtable htOptions = new Hashtable(1);
      htOptions.put("event", "doLoad");
      newLink.setDestination(PageUtil.getDestination(page, htContext, htOptions));
      newLink.setName(name);
      newLink.setText(WebappStr.getMessage(request, "EDIT_WATCHLIST"));
      links.addElement(newLink);
    }
    /**
     * Adds the "All Metrics" link, unless the metric is user-defined.
     * @param context
     * @param request
     * @param link
     * @param links
     */
    private static void addMetricsLink(ServletContext context,
                                       HttpServletRequest request,
                                       Link link,
                                       Vector links)
    {
		String metric = link.getProperty("metric");
		// User-defined metrics, UDM or SQLUDM, get no All Metrics crumb; addMetricLink links them
		// to the user-defined metrics page instead.
		if("UDM".equals(metric)||"SQLUDM".equals(metric))
			return;
        String name = link.getName();
        Map context2 = ContextUtil.getContext(link);
        Link newLink = new Link();
        ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		// Page parameters start as a copy of the context map, then target and type are set,
		// replacing any same-named context entries.
		HashMap pageParams = new HashMap(context2);
		pageParams.put("target", link.getProperty("target"));
		pageParams.put("type", link.getProperty("type"));

        // The URL comes from the integration manager's generator for the ALL_METRICS page id. The
        // same parameters are used both to obtain the generator and to build the URL.
        newLink.setDestination(IntegrationManager.getInstance(context)
					.getPageURLGenerator(context, request, "ALL_METRICS", pageParams)
        				.getURL(context, request, pageParams));

        newLink.setName(name);
        newLink.setText(rsc.getString("ALL_METRICS"));
        links.addElement(newLink);
    }

  /**
   * Appends a Manage Metrics crumb that keeps the current page's name and links to
   * monitoring/manageMetrics.
   */
  private static void addManageMetricsLink(ServletContext context,
                                           HttpServletRequest request,
                                           Link link,
                                           Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    // Only target and type are sent as page parameters, with doLoad as the event. The small
    // ArrayMap capacities match those one and two entries.
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);
    }

  /**
   * Adds the links for the threshold data details page.
   * @param context
   * @param request
   * @param link
   * @param links
   */
  private static void addThresholdDataDetailsLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    String contextPage = "";

    String target = link.getProperty("target");
    String type = link.getProperty("type");
    newLink.setName(name);
    // First crumb: Manage Metrics with target, type and doLoad.
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", target);
    params.put("type", type);
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);
    Link newLink1 = new Link();
    HashMap params1 = new HashMap(2);
    params1.put("target", target);
    params1.put("type", type);
    HashMap attrs1 = new HashMap(1);
    attrs1.put("event", "doLoad");
    contextPage = "";
    String mode = link.getProperty("mode");
    // The mode property must be present. pendingChangesFrom and pendingChangesTo both lead to the
    // pending-changes page and pastChanges leads to the past-changes page. Any other value leaves
    // this crumb without text and with contextPage still empty.
    if(mode.equals("pendingChangesFrom")||mode.equals("pendingChangesTo"))
    {
      newLink1.setText(rsc.getString("METRIC_THRESHOLDS_PENDING_CHANGES_HEADER"));
      contextPage = ServletUtil.getServletContextPath(request, "monitoring/metricThresholdsPendingChanges");
    }
    else if(mode.equals("pastChanges"))
    {
      newLink1.setText(rsc.getString("METRIC_THRESHOLDS_PAST_CHANGES_HEADER"));
      contextPage = ServletUtil.getServletContextPath(request, "monitoring/metricThresholdsPastChanges");
    }
    // URLUtil.getURL combines the chosen page path with target, type and the doLoad event.
    newLink1.setDestination(URLUtil.getURL(contextPage, params1, attrs1));
    links.addElement(newLink1);
    Link newLink2 = new Link();
    newLink2.setName(name);
    // The final View Details crumb has no destination.
    newLink2.setText(rsc.getString("VIEW_DETAILS_HEADER"));
    links.addElement(newLink2);

  }


  /**
   * Adds the "Metric Thresholds Pending Changes" link
   * @param context
   * @param request
   * @param link
   * @param links
   */
  private static void addMetricThresholdsPendingChangesLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    String contextPage = "";
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);

    Link newLink3 = new Link();
    newLink3.setName(name);
    // The pending-changes header closes the trail, with no destination.
    newLink3.setText(rsc.getString("METRIC_THRESHOLDS_PENDING_CHANGES_HEADER"));
    links.addElement(newLink3);

  }


  /**
   * Adds the "Metric Thresholds Past Changes" link
   * @param context
   * @param request
   * @param link
   * @param links
   */
  private static void addMetricThresholdsPastChangesLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    String contextPage = "";
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);

    Link newLink2 = new Link();
    newLink2.setName(name);
    // The past-changes header closes the trail, with no destination.
    newLink2.setText(rsc.getString("METRIC_THRESHOLDS_PAST_CHANGES_HEADER"));
    links.addElement(newLink2);

  }

  /**
   * Breadcrumbs for the target selection step of a copy: Manage Metrics, the copy first step and
   * Select Targets.
   */
  private static void addTargetSelectionLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    // copyMode comes from the request parameter, not the link property, and must be present
    // because it is compared directly. It also goes into params, so both the Manage Metrics URL
    // and the copy-step URL carry it.
    String copyMode = request.getParameter("copyMode");
    ArrayMap params = new ArrayMap(3);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    params.put("copyMode", copyMode);
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    String contextPage = "";
    String text = "";
    newLink.setName(name);
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);

    Link newLink6 = new Link();
    newLink6.setName(name);
    // Only copyTo gives the copy-step crumb a label. With any other copyMode the crumb still links
    // to monitoring/copyMetricThresholds but has no text.
    if(copyMode.equals("copyTo"))
    newLink6.setText(rsc.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_FIRST_STEP"));
    newLink6.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
     request, "monitoring/copyMetricThresholds"), params, attrs));

    links.addElement(newLink6);

    Link newLink3 = new Link();
    newLink3.setName(name);
    // The Select Targets crumb closes the trail, with no destination.
    newLink3.setText(rsc.getString("SELECT_TARGETS_HEADER"));
    links.addElement(newLink3);

  }

  /**
   * Manage Metrics links back with target, type and doLoad; the Edit Metric Thresholds crumb after
   * it is unlinked.
   */
  private static void addEditMetricThresholdsLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);

    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    links.addElement(newLink2);
  }


  /**
   * Appends one Metric Baselines crumb that keeps the current page's name.
   */
  private static void addTargetBaselinesLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();

    Link newLink2 = new Link();
    newLink2.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink2.setText(rsc.getString("METRIC_BASELINES"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    // The destination is monitoring/targetBaselines with target, type and doLoad.
    newLink2.setDestination(PageUtil.getDestination(oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, "monitoring/targetBaselines"), params, attrs));
    links.addElement(newLink2);
    }


  /**
   * Copy page trail. Its middle crumbs depend on the link's copyMode property.
   */
  private static void addCopyMetricThresholdsLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    String contextPage = "";
    String text = "";
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    // Here copyMode is read from the link property and must be present. copyFrom inserts an Edit
    // Metric Thresholds crumb after Manage Metrics; copyTo does not.
    String copyMode = link.getProperty("copyMode");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    Link newLink = new Link();
    newLink.setName(name);
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);

    if(copyMode.equals("copyFrom"))
    {
    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink2);
    }

    Link newLink3 = new Link();
    newLink3.setName(name);
    // The first-step label depends on direction: copyTo uses the FROM_CURRENT_TARGET text and
    // copyFrom the TO_CURRENT_TARGET text. Any other value leaves the text unset.
    if(copyMode.equals("copyTo"))
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_FIRST_STEP"));
    else if(copyMode.equals("copyFrom"))
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_FIRST_STEP"));
    links.addElement(newLink3);

  }

    /**
     * Fixed three-crumb trail for copying thresholds from a baseline; both linked crumbs share one
     * params and attrs pair.
     */
    private static void addCopyMetricThresholdsFromBaselineLink(ServletContext context,
                                   HttpServletRequest request,
                                   Link link,
                                   Vector links)
      {
      String name = link.getName();
      Map context2 = ContextUtil.getContext(link);
      String contextPage = "";
      String text = "";
      ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
      Link newLink1 = new Link();
      newLink1.setName(name);
      newLink1.setText(rsc.getString("MANAGE_METRICS"));
      ArrayMap params = new ArrayMap(2);
      params.put("target", link.getProperty("target"));
      params.put("type", link.getProperty("type"));
      ArrayMap attrs = new ArrayMap(1);
      attrs.put("event", "doLoad");
      newLink1.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
      request, "monitoring/manageMetrics"), params, attrs));
      links.addElement(newLink1);
      Link newLink2 = new Link();
      newLink2.setName(name);
      newLink2.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
      newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
      request, "monitoring/editMetricThresholds"), params, attrs));
      links.addElement(newLink2);
      Link newLink3 = new Link();
      newLink3.setName(name);
      newLink3.setText(rsc.getString("COPY_THRESHOLDS_FROM_BASELINE"));
      links.addElement(newLink3);

    }

  /**
   * Counts step of the copy flow: Manage Metrics, Edit Metric Thresholds for copyFrom only, then
   * the second-step label.
   */
  private static void addMetricDiffCountsLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    String contextPage = "";
    String sourceTargetName = link.getProperty("target");
    String sourceTargetType = link.getProperty("type");
    // copyMode comes from the request parameter and must be present, because it is compared
    // directly.
    String copyMode = request.getParameter("copyMode");
    String copyOption = "";
    if(copyMode.equals("copyFrom"))
    {
    copyOption = request.getParameter("selectCopyOption");
    }
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", sourceTargetName);
    params.put("type", sourceTargetType);
    String contextPage1 = "";
    String text1 = "";
    newLink.setText(rsc.getString("MANAGE_METRICS"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink);
    if(copyMode.equals("copyFrom"))
    {
    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink2);
    }
    Link newLink3 = new Link();
    newLink3.setName(name);
    // Second-step text: copyTo uses FROM_CURRENT_TARGET and copyFrom uses TO_CURRENT_TARGET.
    if(copyMode.equals("copyTo"))
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP"));
    else if(copyMode.equals("copyFrom"))
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP"));
    links.addElement(newLink3);

  }

  /**
   * Details step of the copy flow. Its ending depends on the singleTargetCopy and copyMode request
   * parameters.
   */
  private static void addMetricDiffDetailsLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    String copyOption = "";
    String sourceTargetName = link.getProperty("target");
    String sourceTargetType = link.getProperty("type");
    // Both copyMode and singleTargetCopy are request parameters and must be present, because each
    // is compared directly.
    String copyMode = request.getParameter("copyMode");
    String singleTargetCopy = request.getParameter("singleTargetCopy");
    if(copyMode.equals("copyFrom"))
    {
    copyOption = request.getParameter("selectCopyOption");
    }


    if(m_log.isDebugEnabled())
    {
      m_log.debug("sourceTargetName = "+sourceTargetName);
      m_log.debug("sourceTargetType = "+sourceTargetType);
      m_log.debug("copyMode = "+copyMode);
      m_log.debug("copyOption = "+copyOption);

    }
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", sourceTargetName);
    params.put("type", sourceTargetType);
    String contextPage1 = "";
    String text1 = "";
    Link newLink4 = new Link();
    newLink4.setName(name);
    newLink4.setText(rsc.getString("MANAGE_METRICS"));
    newLink4.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink4);
    if(copyMode.equals("copyFrom"))
    {
    Link newLink5 = new Link();
    newLink5.setName(name);
    newLink5.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    newLink5.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink5);
    }
    Link newLink2 = new Link();
    newLink2.setName(name);
    // With singleTargetCopy "true", the second-step crumb is last and unlinked. With "false", it
    // links back to the counts page and a View Details crumb follows. Any other value adds only
    // the first crumbs.
    if(singleTargetCopy.equals("true"))
    {
    if(copyMode.equals("copyTo"))
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP"));
    else if(copyMode.equals("copyFrom"))
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP"));
    links.addElement(newLink2);
    }
    else if(singleTargetCopy.equals("false"))
    {
    if(copyMode.equals("copyTo"))
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP"));
    else if(copyMode.equals("copyFrom"))
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP"));
    HashMap params1 = new HashMap(4);
	params1.put("target", sourceTargetName);
	params1.put("type", sourceTargetType);
	params1.put("copyMode", copyMode);
    if(copyMode.equals("copyFrom"))
    {
    		// A blank copy option defaults to copyCommon. For example, copyFrom with no
    		// selectCopyOption sends selectCopyOption=copyCommon; copyTo sends no option at all.
    		if ((copyOption == null) || (copyOption.trim().length() == 0))
    				copyOption = "copyCommon";
			
			params1.put("selectCopyOption", copyOption);
	}
	HashMap attrs1 = new HashMap(1);
	attrs1.put("event", "doLoad");
	String contextPage = ServletUtil.getServletContextPath(request, "monitoring/copyMetricThresholdsDiffCounts");
	// The second-step crumb links to the counts page with target, type, copyMode and, for
	// copyFrom, the option, plus the doLoad event.
	newLink2.setDestination(URLUtil.getURL(contextPage, params1, attrs1));
    links.addElement(newLink2);

    Link newLink3 = new Link();
    newLink3.setName(name);
    newLink3.setText(rsc.getString("VIEW_DETAILS_HEADER"));
    links.addElement(newLink3);
    }

  }

  /**
   * Summary page trail: Edit Metric Thresholds, a linked Copy Metric Thresholds crumb, then the
   * unlinked summary header.
   */
  private static void addCopyThresholdsSummaryLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink);
    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS"));
    ArrayMap attrs2 = new ArrayMap(1);
    attrs2.put("event", "doLoad");
    ArrayMap params2 = new ArrayMap(3);
    params2.put("target", link.getProperty("target"));
    params2.put("type", link.getProperty("type"));
    params2.put("copyMode", link.getProperty("copyMode"));
    String selectedTarget = link.getProperty("selectedTarget");
    String copyOption = link.getProperty("selectCopyOption");
    // A blank selectedTarget becomes an empty string and a blank selectCopyOption becomes
    // copyCommon before both go into the copy page URL. For example, an absent option is sent as
    // copyCommon.
    if((selectedTarget == null) || (selectedTarget.trim().length() == 0))
    selectedTarget = "";			
    if((copyOption == null) || (copyOption.trim().length() == 0))
    copyOption = "copyCommon";
    params2.put("selectedTarget", selectedTarget);
    params2.put("selectCopyOption", copyOption);
    newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/copyMetricThresholds"), params2, attrs2));
    links.addElement(newLink2);
    Link newLink3 = new Link();
    newLink3.setName(name);
    // The summary header closes the trail, with no destination.
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_SUMMARY"));
    links.addElement(newLink3);

  }


  /**
   * Confirmation page trail, built exactly like the summary trail except for the final header
   * text.
   */
  private static void addCopyThresholdsConfLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    ArrayMap params = new ArrayMap(2);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));
    newLink.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink);
    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("COPY_METRIC_THRESHOLDS"));
    ArrayMap attrs2 = new ArrayMap(1);
    attrs2.put("event", "doLoad");
    ArrayMap params2 = new ArrayMap(3);
    params2.put("target", link.getProperty("target"));
    params2.put("type", link.getProperty("type"));
    params2.put("copyMode", link.getProperty("copyMode"));
    String selectedTarget = link.getProperty("selectedTarget");
    String copyOption = link.getProperty("selectCopyOption");
    // The same defaults as on the summary page: a blank selectedTarget is sent as "" and a blank
    // option is sent as copyCommon.
    if((selectedTarget == null) || (selectedTarget.trim().length() == 0))
    selectedTarget = "";			
    if((copyOption == null) || (copyOption.trim().length() == 0))
    copyOption = "copyCommon";
    params2.put("selectedTarget", selectedTarget);
    params2.put("selectCopyOption", copyOption);
    newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/copyMetricThresholds"), params2, attrs2));
    links.addElement(newLink2);
    Link newLink3 = new Link();
    newLink3.setName(name);
    // The confirmation header closes the trail, with no destination.
    newLink3.setText(rsc.getString("COPY_METRIC_THRESHOLDS_CONF"));
    links.addElement(newLink3);

  }

  /**
   * Key-column editing trail: Manage Metrics, Edit Metric Thresholds, then Add Filters with the
   * metric's label.
   */
  private static void addManageMetricIndexesLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    String contextPage = "";
    String text = "";
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    String target = link.getProperty("target");
		String type = link.getProperty("type");
		// The metric name is read from the metricName property, not from metric as elsewhere in
		// this class.
		String metric = link.getProperty("metricName");
		String metricColumn = link.getProperty("metricColumn");

    ArrayMap params = new ArrayMap(2);
    params.put("target", target);
    params.put("type", type);
    ArrayMap attrs = new ArrayMap(1);
    attrs.put("event", "doLoad");
    Link newLink1 = new Link();
    newLink1.setName(name);
    newLink1.setText(rsc.getString("MANAGE_METRICS"));
    newLink1.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/manageMetrics"), params, attrs));
    links.addElement(newLink1);
    Link newLink2 = new Link();
    newLink2.setName(name);
    newLink2.setText(rsc.getString("EDIT_METRIC_THRESHOLDS"));
    newLink2.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(
    request, "monitoring/editMetricThresholds"), params, attrs));
    links.addElement(newLink2);
    String alModLabel = null;
		// Column metadata supplies the label. Without it the crumb shows the metric and the column
		// joined by ": ", so metricName Load and metricColumn cpu give "Load: cpu". Unlike
		// addMetricLink, this label is not localized.
		MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(context, request, target, type, metric, metricColumn);
		if(mcm != null)
		{
			alModLabel = mcm.getLabel();
		}
		if(alModLabel != null)
			metric = alModLabel;
		else
			metric = metric + ": " + metricColumn;
    Link newLink3 = new Link();
    newLink3.setName(name);
    // The final text is the localized ADD_FILTERS_HEADER, ": ", then the label.
    newLink3.setText(rsc.getString("ADD_FILTERS_HEADER")+": "+metric);
    links.addElement(newLink3);

  }

/**
 * Builds a Use Baseline crumb that keeps the current page's name.
 */
private static void addSelectBaselineLink(ServletContext context,
HttpServletRequest request,
Link link,
Vector links,
boolean addTargetHref)
{
                                           String name = link.getName();
                                           Map context2 = ContextUtil.getContext(link);
                                           Link newLink = new Link();
                                           newLink.setName(name);
                                           ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
                                           newLink.setText(rsc.getString("USE_BASELINE"));
                                           // Only when addTargetHref is true does the crumb link
                                           // to the target baselines page, with target, type and
                                           // doLoad; otherwise it is a plain label.
                                           if(addTargetHref)
                                           {
                                           String page = oracle.sysman.util.servlet.ServletUtil.getServletContextPath(
                                           request, "monitoring/targetBaselines");
                                           Hashtable params = new Hashtable();
                                           params.put("target", link.getProperty("target"));
                                           params.put("type", link.getProperty("type"));
                                           Hashtable attrs = new Hashtable(1);
                                           attrs.put("event", "doLoad");
                                           newLink.setDestination(PageUtil.getDestination(page, params, attrs));
                                           }
                                           links.addElement(newLink);

                                           }

  /**
   * Appends the single header crumb for the baseline edit or view page.
   */
  private static void addViewBaselineLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links, String viewMode)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

    m_log.debug("breadcrumbs for edit baseline page, target name = "+link.getProperty("target"));
    m_log.debug("breadcrumbs for edit baseline page, target type = "+link.getProperty("type"));
    m_log.debug("breadcrumbs for edit baseline page, request target name = "+request.getParameter("target"));
    m_log.debug("breadcrumbs for edit baseline page, request target type = "+request.getParameter("type"));
    Link newLink1 = new Link();
    newLink1.setName(name);
    String text = "";
    // viewMode "view" shows the baseline name after the view header. "edit" branches on the link's
    // mode property, which must then be present: create shows only the create header, while edit
    // shows the edit header plus the name. Any other combination leaves the text empty.
    if(viewMode.equals("view"))
    {
      text = rsc.getString("VIEW_BASELINE_HEADER")+": "+link.getProperty("baselineName");
    }
    else if(viewMode.equals("edit"))
    {
      String mode = link.getProperty("mode");
      if(mode.equals("create"))
      text = rsc.getString("CREATE_BASELINE_HEADER");
      else if(mode.equals("edit"))
      text = rsc.getString("EDIT_BASELINE_HEADER")+": "+link.getProperty("baselineName");
    }

    newLink1.setText(text);
    // Only this header crumb is appended, and it has no destination.
    links.addElement(newLink1);

    }


  /**
   * Appends one unlinked crumb with the SELECT_CREATE_BASELINES text.
   */
  private static void addSelectBaselinesLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    newLink.setName(name);
    ResourceBundle rsc = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    newLink.setText(rsc.getString("SELECT_CREATE_BASELINES"));
    links.addElement(newLink);

  }


/**
   Adds the "Metric Name" Link. For Metric Details pages.
   @param context The current servlet context
   @param request The current request
   @param link The Link (for the current page) that is being processed.
   @param links The vector that the link is added to.
 */
  private static void addMetricLink(ServletContext context,
                                    HttpServletRequest request,
                                    Link link,
                                    Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    String metric = link.getProperty("metric");
	// mmetric keeps the raw metric id for the URL, because metric is overwritten below with its
	// display label.
	String mmetric = metric;
	// User-defined metrics get a crumb to monitoring/userDefinedMetrics, built from the console
	// servlet path, and the method returns early without the label lookup.
	if("UDM".equals(metric)||"SQLUDM".equals(metric))
	{
		newLink.setName(name);
		newLink.setText(NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request).getString("USER_DEFINED_METRICS"));
	    String consolePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(context)).append("/").toString();
	    HashMap properties = new HashMap();
	    ContextUtil.setContext(properties, ContextUtil.getContext(link));
	    properties.put("target", link.getProperty("target"));
		properties.put("type", link.getProperty("type"));
	    newLink.setDestination(URLUtil.getUixURL(request, null, context, new StringBuffer().append(consolePath).append("monitoring/userDefinedMetrics").toString(), properties, null));
		links.addElement(newLink);
		return;
	}

    String metricColumn = link.getProperty("metricColumn");
    String target = link.getProperty("target");
    String type = link.getProperty("type");
	String alModLabel = null;
    String alModLabelNLSId = null;
	// The metadata label is localized through TargetMetricUtil using its NLS id. Without metadata
	// or a label, the fallback is metric and column joined by ": "; for example, metric Load with
	// column cpu gives "Load: cpu".
	MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(context, request, target, type, metric, metricColumn);
	if(mcm != null)
	{
		alModLabel = mcm.getLabel();
        alModLabelNLSId = mcm.getLabelNLSId();
	}
	if(alModLabel != null)
    {
        alModLabel = TargetMetricUtil.getLocalizedLabel(request, type, alModLabel, alModLabelNLSId);
        metric = alModLabel;
    }
	else
		metric = metric + ": " + metricColumn;

    // Only the two metric detail pages link this crumb. For other callers, such as mcAvg or
    // targetListForMetricDetails, it stays a plain label.
    if (name.equals("monitoring/metricDetail")||name.equals("monitoring/metricDetailCurrent"))
    {
        if(m_log.isDebugEnabled()){
        	m_log.debug("IN ADDMETRICLINK");
        }
        Hashtable htContext = new Hashtable(19);
        String key=link.getProperty("keyValue");
        metricColumn = link.getProperty("metricColumn");
		String pageType = link.getProperty("pageType");
		ContextUtil.setContext((java.util.Dictionary)htContext, context2);
        htContext.put("target", link.getProperty("target"));
        htContext.put("type", link.getProperty("type"));
        htContext.put("metric", mmetric);
        htContext.put("metricColumn", metricColumn);
        if (pageType != null)
            htContext.put("pageType", pageType);

		IntegrationManager iMan = IntegrationManager.getInstance(context);
		URLGenerator ug = null;
		
        // A non-blank keyValue selects the METRIC_INDEX_DETAILS generator, otherwise
        // METRIC_DETAILS. keyValue itself is not added to the parameters here.
        if (key != null && key.trim().length() > 0){
			ug = iMan.getPageURLGenerator(context, request, "METRIC_INDEX_DETAILS", htContext);
		}else{
			ug = iMan.getPageURLGenerator(context, request, "METRIC_DETAILS", htContext);
		}

		newLink.setDestination(ug.getURL(context, request, htContext));
	}

        // Name and text are set on both paths; the destination exists only for the metric detail
        // pages.
        newLink.setName(name);
        newLink.setText(metric);
        links.addElement(newLink);
    }

  /**
   * Appends the key-value crumb for metric detail pages, labelled from the key column metadata.
   */
  private static void addKeyLink(ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector links)
    {
    Map context2 = ContextUtil.getContext(link);

    String keyValue = link.getProperty("keyValue");
    // label starts as the raw keyValue. One key column gives the column label, a space, then the
    // value. Several give their labels joined by "/" plus " Object": two keys labelled A and B
    // give "A/B Object", without the value. With zero keys or no metadata, the raw value is kept.
    String label = keyValue;
	String metric = link.getProperty("metric");
	String metricColumn = link.getProperty("metricColumn");
    String target = link.getProperty("target");
    String type = link.getProperty("type");
	MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(context, request, target, type, metric, metricColumn);
	if(mcm != null)
	{
		int iIndices = mcm.getNumKeys();
		if(iIndices == 1)
		{
			MetricColumnMetadata mcmColumn = mcm.getKeyColumnMetadata(1);
			if(mcmColumn != null)
            {
                String labelNLSId = mcmColumn.getLabelNLSId();
                String keyLabel = TargetMetricUtil.getLocalizedLabel(request, type, mcmColumn.getLabel(), labelNLSId);
			    label = new StringBuffer().append(keyLabel).append(" ").append(keyValue).toString();
            }
		} else if(iIndices > 1)
		{
			StringBuffer keyLabels = new StringBuffer();
			// Key columns are numbered from 1. A missing column is skipped, and the slash is only
			// written for i > 1, so a missing first column leaves no leading slash.
			for(int i = 1; i <= iIndices; i++)
			{
				MetricColumnMetadata mcmColumn = mcm.getKeyColumnMetadata(i);
				if(mcmColumn != null)
				{
					if(i > 1)
						keyLabels.append("/");
                    String labelNLSId = mcmColumn.getLabelNLSId();
                    String keyLabel = TargetMetricUtil.getLocalizedLabel(request, type, mcmColumn.getLabel(), labelNLSId);
					keyLabels.append(keyLabel);
				}
			}
			label = new StringBuffer().append(keyLabels.toString()).append(" Object").toString();
		}
	}
    // The crumb exists only for a non-blank keyValue; otherwise the label computed above is
    // discarded.
    if ((keyValue != null) && (keyValue.trim().length() > 0))
    {
      String name = link.getName();
      Link newLink = new Link();
      String compareTargets = link.getProperty("compareTargets");
      String compareKeys = link.getProperty("compareKeys");
      Hashtable htContext = new Hashtable(12);
      ContextUtil.setContext((java.util.Dictionary)htContext, context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      // Unlike addMetricLink, the raw metric property goes into the URL and keyValue is included;
      // the METRIC_DETAILS generator is always used.
      htContext.put("metric", metric);
      htContext.put("metricColumn", metricColumn);
      htContext.put("keyValue", keyValue);
      if((link.getProperty("pageType") != null))
        htContext.put("pageType", link.getProperty("pageType"));
      IntegrationManager iMan = IntegrationManager.getInstance(context);
      URLGenerator ug = null;
	  ug = iMan.getPageURLGenerator(context, request, "METRIC_DETAILS", htContext);
	  newLink.setDestination(ug.getURL(context, request, htContext));
      newLink.setName(name);
      newLink.setText(label);
      links.addElement(newLink);
    }
  }

  /**
   * Appends a Compare Targets crumb that points back at the current page with the comparison kept.
   */
  private static void addCompareTargetsLink(ServletContext context,
                                            HttpServletRequest request,
                                            Link link,
                                            Vector links)
    {
    Map context2 = ContextUtil.getContext(link);
    String compareTargets = link.getProperty("compareTargets");
    // The crumb appears only when compareTargets is non-blank.
    if ((compareTargets != null) && (compareTargets.trim().length() > 0))
    {
      String name = link.getName();
      Link newLink = new Link();
      newLink.setName(name);
      newLink.setText(NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request).getString("COMPARE_TARGETS"));
      // HashMap accepts null values, so pageType is put even when absent, while keyValue is added
      // only when present.
      HashMap htContext = new HashMap(context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      htContext.put("metric", link.getProperty("metric"));
      htContext.put("metricColumn", link.getProperty("metricColumn"));
      if (link.getProperty("keyValue") != null)
        htContext.put("keyValue", link.getProperty("keyValue"));
      htContext.put("pageType", link.getProperty("pageType"));
      htContext.put("compareTargets", link.getProperty("compareTargets"));
      // The destination is the current page itself, so following the crumb restores the comparison
      // view for the same metric, column and targets.
      newLink.setDestination(URLUtil.getUixURL(request, null, context, ServletUtil.getServletContextPath(request, name), htContext, null));
      links.addElement(newLink);
    }
  }

  /**
   * Appends a Compare Objects crumb when compareKeys is set, labelled with the key column names.
   */
  private static void addCompareKeysLink(ServletContext context,
                                         HttpServletRequest request,
                                         Link link,
                                         Vector links)
    {
    Map context2 = ContextUtil.getContext(link);
    String label = link.getProperty("keyValue");
	String metric = link.getProperty("metric");
	String metricColumn = link.getProperty("metricColumn");
    String target = link.getProperty("target");
    String type = link.getProperty("type");
	String compareKeys = link.getProperty("compareKeys");
	// Unlike addKeyLink, these labels are not localized and the key value is not appended. One key
	// gives its label; several give their labels joined by "/".
	MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(context, request, target, type, metric, metricColumn);
	if(mcm != null)
	{
		int iIndices = mcm.getNumKeys();
		if(iIndices == 1)
		{
			MetricColumnMetadata mcmColumn = mcm.getKeyColumnMetadata(1);
			if(mcmColumn != null)
				label = mcmColumn.getLabel();
		} else if(iIndices > 1)
		{
			StringBuffer keyLabels = new StringBuffer();
			for(int i = 1; i <= iIndices; i++)
			{
				MetricColumnMetadata mcmColumn = mcm.getKeyColumnMetadata(i);
				if(mcmColumn != null)
				{
					if(i > 1)
						keyLabels.append("/");
					keyLabels.append(mcmColumn.getLabel());
				}
			}
			label = keyLabels.toString();
		}
	}
    // The crumb is added only for a non-blank compareKeys value.
    if ((compareKeys != null) && (compareKeys.trim().length() > 0))
    {
      String name = link.getName();
      Link newLink = new Link();
      newLink.setName(name);
      // COMPARE_OBJECTS is a MessageFormat pattern, and the label fills its first argument.
      newLink.setText(MessageFormat.format(NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request).getString("COMPARE_OBJECTS"), label));
      HashMap htContext = new HashMap(context2);
      htContext.put("target", link.getProperty("target"));
      htContext.put("type", link.getProperty("type"));
      htContext.put("metric", link.getProperty("metric"));
      htContext.put("metricColumn", link.getProperty("metricColumn"));
      if (link.getProperty("keyValue") != null)
        htContext.put("keyValue", link.getProperty("keyValue"));
      htContext.put("pageType", link.getProperty("pageType"));  
      htContext.put("compareKeys", link.getProperty("compareKeys"));
      newLink.setDestination(URLUtil.getUixURL(request, null, context, ServletUtil.getServletContextPath(request, name), htContext, null));
      links.addElement(newLink);
    }
  }

  /**
   * Appends a Status History crumb linking to monitoring/statusHistory with the doLoad event.
   */
  private static void addStatusHistoryLink(ServletContext context,
                                   HttpServletRequest request,
                                   Link link,
                                   Vector links)
    {
    String name = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    String page = ServletUtil.getServletContextPath(request, "monitoring/statusHistory");
    Hashtable htContext = new Hashtable();
    ContextUtil.setContext((java.util.Dictionary)htContext, context2);
    // metricColumn, pageType and metric are put only when present. target and type are put even
    // when null.
    if((link.getProperty("metricColumn") != null))
    htContext.put("metricColumn", link.getProperty("metricColumn"));
    if((link.getProperty("pageType") != null))
    htContext.put("pageType", link.getProperty("pageType"));
    if((link.getProperty("metric") != null))
    htContext.put("metric", link.getProperty("metric"));
    htContext.put("target", link.getProperty("target"));
    htContext.put("type", link.getProperty("type"));
    Hashtable htOptions = new Hashtable(1);
    htOptions.put("event", "doLoad");
    // Page parameters and the doLoad option are passed separately to PageUtil.getDestination.
    newLink.setDestination(PageUtil.getDestination(page, htContext, htOptions));
    newLink.setName(name);
    // A title request attribute overrides the localized STATUS_HISTORY default.
    String title = (String)request.getAttribute("title");
    if(title == null)
    {
    ResourceBundle rsm = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    title = rsm.getString("STATUS_HISTORY");
    }
    newLink.setText(title);
    links.addElement(newLink);
    }

  /**
     Adds a Link to the "target" context page indicated. EG. "Alerts"
     @param pageName The context page name that the link will be created for.
     @param linkName A name for the link (in the UI): EG. "Alerts"
     @param context The current servlet context
     @param request The current request
     @param link The current link representing the page being viewed
     @param links The vector to add this link to.
   */
  private static void addTargetContextLink(String pageName,
                               			   String linkName,
                               			   ServletContext context,
                               			   HttpServletRequest request,
                               			   Link link,
                               			   Vector links)
    {
    // The crumb keeps the current page's name but points at pageName with target, type and doLoad;
    // linkName is used as literal text.
    String currentPage = link.getName();
    Map context2 = ContextUtil.getContext(link);
    Link newLink = new Link();
    String contextPage = oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, pageName);
    Hashtable htContext = new Hashtable();
    ContextUtil.setContext((java.util.Dictionary)htContext, context2);
    htContext.put("target", link.getProperty("target"));
    htContext.put("type", link.getProperty("type"));
    Hashtable htOptions = new Hashtable(1);
    htOptions.put("event", "doLoad");
    newLink.setDestination(PageUtil.getDestination(contextPage, htContext, htOptions));
    newLink.setName(currentPage);
    newLink.setText(linkName);
    links.addElement(newLink);
  }

  /**
   * Appends a link back to the problem tablespaces page, carrying target and type and the doLoad
   * event.
   */
  private static void addProblemTablespaceLink(ServletContext context,
                               			   HttpServletRequest request,
                               			   Link link,
                               			   Vector links)
	{
		String currentPage = link.getName();
		Map context2 = ContextUtil.getContext(link);
		Link newLink = new Link();
		String contextPage = ServletUtil.getServletContextPath(request, "database/monitoring/problemTbsp");
		Hashtable htContext = new Hashtable();
		ContextUtil.setContext((java.util.Dictionary)htContext, context2);
		htContext.put("target", link.getProperty("target"));
		htContext.put("type", link.getProperty("type"));
		Hashtable htOptions = new Hashtable(1);
		htOptions.put("event", "doLoad");
		newLink.setDestination(PageUtil.getDestination(contextPage, htContext, htOptions));
		newLink.setName(currentPage);
		// Literal, unlocalized text.
		newLink.setText("Problem Tablespace");
		links.addElement(newLink);
	}


/**
 * Appends an unlinked header crumb for hardware or OS inventory. The header text comes from
 * HostGroupDataObject.
 */
private static void addHWOSInventoryLinks(ServletContext context,
											 HttpServletRequest request,
											 Link link,
											 Vector links)
{
	String currentPage = link.getName();
    Link newLink = new Link();
    Hashtable htContext = new Hashtable();
    Hashtable htOptions = new Hashtable(1);
    newLink.setName(currentPage);
    //get strings for host inventory
    String isHW = link.getProperty("isHW");
    String name = "";
	// isHW "true" builds a hardware header from platform. When platform is absent, it uses
	// systemConfig and machineArchitecture joined by a space, with null treated as empty, so both
	// null give " ". Null or "false" builds an OS header from os, osVersion and patchlevel. Any
	// other value leaves the text empty.
	if(isHW != null && isHW.equals("true"))
	{
		String platform = link.getProperty("platform");
		if(platform == null)
		{
			String systemConfig = link.getProperty("systemConfig");
			String machArch = link.getProperty("machineArchitecture");
			if(systemConfig == null)
				systemConfig = "";
			if(machArch == null)
				machArch = "";
			platform = new StringBuffer().append(systemConfig).append(" ").append(machArch).toString();
		}
		name = HostGroupDataObject.getHardwareHeader(platform);
	}
	else if(isHW == null || (isHW != null && isHW.equals("false")))
	{
		name = HostGroupDataObject.getOSHeader(link.getProperty("os"), link.getProperty("osVersion"), link.getProperty("patchlevel"));
	}
	// The header crumb gets only a name and text; no destination is set.
	newLink.setText(name);
	links.addElement(newLink);
	}
  }
