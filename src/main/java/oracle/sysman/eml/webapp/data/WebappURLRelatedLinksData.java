package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.controller.WebappCorrelationPageHandler;

import org.apache.log4j.Category;

/**
 * This class is the data object for the page showing the links related to the
 * specified URL. The header this page is common for many URL related pages.
 */
public class WebappURLRelatedLinksData implements WebappConstants
{
	/**
	 * Logging category for this class
	 */
	private static final Category s_log =
			Category.getInstance(WebappURLRelatedLinksData.class);

	/**
	 * To corrlate link
	 */
	private String correlateLink;

	/**
	 * Configure EndUser Timer link
	 */
	private String timeSummaryLink;

	/**
	 * Processing details page link
	 */
	private String processingDetailsLink;

	/**
	 * View OC4J Performance link
	 */
	private String viewOC4JPerfLink;

	/**
	 * Top servlets siplay link
	 */
	private String topServletsLink;

	/**
	 * Top JSPs display link
	 */
	private String topJSPsLink;

	/**
	 * URL for which this page is being displayed
	 */
	private String currentUrl;

	/**
	 * Flag to indicate whether performance header on page should be displayed or not.
	 * Performance header will contain links such as TOP JSPs and Servlets.
	 */
	private Boolean showPerfHeader;

	/**
	 * Flag to indicate whether correlate performance header should be displayed or not
	 */
	private Boolean showCorrelateLink;

	/**
	 * Flag to indicate whether to show processing details link or not
	 */
	private Boolean showProcessingDetails;

	/**
	 * Flag to indicate whether to show end user link or not
	 */
	private Boolean showEndUserLinks;

	/**
	 * Name of the param in the request so that the data can be retrieved from request
	 * in the displays
	 */
	public static final String URL_RELATED_LINKS_DATA = "urlRelatedLinksData";

	/**
	 * Constuctor : calculate the fields
	 */
	public WebappURLRelatedLinksData(PageInfo info, WebappJ2eeUrl URL,
			WebappCorrelateChartDataProvider correlateChartDataProvider, WebappCorrelateChartData correlateData)
		throws IOException, ServletException
	{
		// Delegates with the processing details link turned on, so a caller that passes a
		// correlate provider also gets the performance header and the processing details link.
		this(info, URL, correlateChartDataProvider, correlateData, true);
	}

	/**
	 * Constructor to be used if processing details link need not be shown
	 * @param info
	 * @param URL
	 * @param correlateChartDataProvider
	 * @param correlateData
	 * @param showProcessingDetails flag to indicate whether processing details link should be shown or not
	 * @throws IOException
	 * @throws ServletException
	 */
	public WebappURLRelatedLinksData(PageInfo info, WebappJ2eeUrl URL,
			WebappCorrelateChartDataProvider correlateChartDataProvider, WebappCorrelateChartData correlateData,
			boolean showProcessingDetails)
		throws IOException, ServletException
	{
		// The webapp is taken from the page info here, while the other constructor gets it passed
		// in; both then build the same OC4J links.
		Webapp webapp = Webapp.getWebapp(info);
		prepareLinks(info, URL, correlateChartDataProvider, correlateData, showProcessingDetails);
		prepareOC4JLinks(info, webapp);
	}

	/**
	 * Constructor : for pages excpet home page
	 */
	public WebappURLRelatedLinksData(PageInfo info, Webapp webapp)
		throws IOException, ServletException
	{
		// With no URL, provider or chart data, the url parameter comes from the request query, the
		// correlate link stays null and both the performance header and processing details flags
		// end up false.
		prepareLinks(info, null, null, null, false);
		prepareOC4JLinks(info, webapp);
	}

	/**
	 * This method prepares the OC4J related perf links
	 * @param info
	 * @param webapp
	 * @throws ServletException
	 * @throws IOException
	 */
	private void prepareOC4JLinks(PageInfo info, Webapp webapp)
		throws ServletException, IOException
	{
		//construct the view OC4J perf link
		HashMap pageParams = new HashMap();
		pageParams.put("memType", "oc4j");
		viewOC4JPerfLink = HomeUtil.getPageLink("webapp/webappComponents", info, pageParams);

		//TOP Servlets/JSPs pages page link
		String servletURI = EMServletUtil.getConsoleServletPath(info.getServletContext());
		HashMap servletLinkParams = new HashMap();
		servletLinkParams.put("compType", "servlet");
		servletLinkParams.put("target", webapp.getName());
		servletLinkParams.put("type", webapp.getType());
		// The servlets and JSPs links share one parameter map and one page path, and only compType
		// differs between them.
		topServletsLink = servletURI + "/" + "webapp/topServletsJsps";
		topServletsLink = URLUtil.getURL(topServletsLink, servletLinkParams, null);

		// Overwrites compType in the same map, so the servlets link has to be built before this
		// line or it would carry "jsp" as well.
		servletLinkParams.put("compType", "jsp");
		topJSPsLink = servletURI + "/" + "webapp/topServletsJsps";
		topJSPsLink = URLUtil.getURL(topJSPsLink, servletLinkParams, null);
	}

	/**
	 * Prepares the linsk on this page
	 * @param info
	 * @param URL
	 * @param correlateChartDataProvider
	 * @param correlateData
	 * @param showProcessingDetails flag to indicate whether processing details link
	 * should be shown or not;if true then the link will shown else not shown
	 * @throws ServletException
	 */
	private void prepareLinks(PageInfo info, WebappJ2eeUrl URL,
			WebappCorrelateChartDataProvider correlateChartDataProvider, WebappCorrelateChartData correlateData,
			boolean showProcessingDetails)
		throws ServletException
	{
		HashMap params = new HashMap();

		// The url parameter is set even when it ends up null, and only the processing details link
		// uses it.
		if (URL != null)
		{
			params.put("url", URL.getURL());
		}
		else
			params.put("url", info.getQueryParams().get("url"));

		if (correlateChartDataProvider != null)
		{
			showCorrelateLink = Boolean.TRUE;
			correlateLink = WebappCorrelationPageHandler.getCorrelatePageLink(info, correlateChartDataProvider);
		}
		else
			showCorrelateLink = Boolean.FALSE;

		// A correlate provider turns on the performance header and builds the processing details
		// link even when showProcessingDetails is false. The link can then exist while the flag
		// for showing it stays false.
		if (showProcessingDetails || correlateChartDataProvider != null)
		{
			processingDetailsLink = HomeUtil.getPageLink("webapp/webappURLCallStack", info, params);
			showPerfHeader = Boolean.TRUE;
		}
		else
			showPerfHeader = Boolean.FALSE;

		if (showProcessingDetails)
			this.showProcessingDetails = Boolean.TRUE;
		else
			this.showProcessingDetails = Boolean.FALSE;

		// End user links are always off, and timeSummaryLink is never assigned, so its getter
		// returns null.
		this.showEndUserLinks = Boolean.FALSE;
	}

	/**
	 * @return correlate page link
	 */
	public String getCorrelateLink()
	{
		return correlateLink;
	}

	/**
	 * @return configure time summary link
	 */
	public String getTimeSummaryLink()
	{
		return timeSummaryLink;
	}

	/**
	 * @return processing details page link
	 */
	public String getProcessingDetailsLink()
	{
		return processingDetailsLink;
	}

	/**
	 * @return view OC4J performance link
	 */
	public String getViewOC4JPerfLink()
	{
		return viewOC4JPerfLink;
	}

	/**
	 * @return top servlets link
	 */
	public String getTopServletsLink()
	{
		return topServletsLink;
	}

	/**
	 * @return top JSPs page link
	 */
	public String getTopJSPsLink()
	{
		return topJSPsLink;
	}

	public Boolean getShowPerfHeader()
	{
		return showPerfHeader;
	}

	public Boolean getShowCorrelateLink()
	{
		return showCorrelateLink;
	}

	public Boolean getShowProcessingDetails()
	{
		return showProcessingDetails;
	}

	/**
	 * @return the showEndUserLinks
	 */
	public Boolean getShowEndUserLinks()
	{
		return showEndUserLinks;
	}
};
