package oracle.sysman.eml.chronos.data;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * UI bean for a website target: builds the links to the performance report pages and supplies
 * their localized labels.
 */
public class GenericUIData extends MetricBaseObject
{
	private static final Category m_log = Category.getInstance("console.csm.target");

	/** Chart title to be displayed **/
	String chartTitle = null;

	/** URL Metrics report URL link **/
	private String urlMetricsLink = null;

	/** Domain Metrics report URL link **/
	private String domainMetricsLink = null;

	/** Region Metrics report URL link **/
	private String regionMetricsLink = null;

	/** IP Metrics report URL link **/
	private String ipMetricsLink = null;

	/** WebServer Metrics report URL link **/
	private String webserverMetricsLink = null;

	/**
	 * Default constructor
	 */
	public GenericUIData()
	{
	}

	/**
	 * @param targetName the name of the target
	 * @param targetType the Target Type of the target
	 */
	public GenericUIData(String targetName,
			String targetType) throws InvalidArgumentException
	{
		super(targetName, targetType);
	}

	/**
	 * Does nothing unless both target name and type are set. It fills in the defaults "latency"
	 * and "byDay" when metric or time period is unset, and writes those defaults back to the bean.
	 */
	public void preparePerformaceMetricsLinks(HttpServletRequest req)
	{
		Hashtable params = new Hashtable();
		if (getTargetName() != null && getTargetType() != null)
		{
			String baseURL = null;

			params.put("target", getTargetName());
			params.put("type", getTargetType());
			if (getMetricName() == null)
				setMetricName("latency");
			params.put("metric", getMetricName());
			if (getTimePeriod() == null)
				setTimePeriod("byDay");
			params.put("pageType",getTimePeriod());
			if (m_log.isDebugEnabled())
			{
			m_log.debug("Servlet Path "+req.getServletPath());
			m_log.debug("Request Context Path "+req.getContextPath());
			}
			// Base is context path + servlet path + "/monitoring/userPerfBy", e.g. "/em" +
			// "/console" gives "/em/console/monitoring/userPerfBy".
			baseURL = new StringBuffer().append(req.getContextPath()).append(req.getServletPath())
			.append("/").append("monitoring/userPerfBy").toString();

			// One table is reused; each put replaces objType, so each link differs only in that
			// value. Keep the put before each getDestination call.
			params.put("objType", "byUrl");
			urlMetricsLink = PageUtil.getDestination(baseURL, params, null);
			params.put("objType", "byDom");
			domainMetricsLink = PageUtil.getDestination(baseURL, params, null);
			params.put("objType", "byReg");
			regionMetricsLink = PageUtil.getDestination(baseURL, params, null);
			params.put("objType", "byIp");
			ipMetricsLink = PageUtil.getDestination(baseURL, params, null);
			if (m_log.isDebugEnabled())
			{
			m_log.debug("Servlet Path "+req.getContextPath() +req.getServletPath());
			}
			// the webserver link carries no object type
			params.remove("objType");
			webserverMetricsLink = PageUtil.getDestination(
				new StringBuffer().append(req.getContextPath()).append(req.getServletPath())
					.append("/").append("monitoring/userPerfWebserver").toString(),
				params, null);
		}
	}

	/**
	 * get the URL metrics link
	 */
	public String getUrlMetricsLink()
	{
		return this.urlMetricsLink;
	}


	/**
	 * set the URL metrics link
	 * @param link
	 */
	public void setUrlMetricsLink(String link)
	{
		this.urlMetricsLink = link;
	}

	/**
	 * get the domain metrics link
	 */
	public String getDomainMetricsLink()
	{
		return this.domainMetricsLink;
	}

	/**
	 * set the domain metrics link
	 * @param link
	 */
	public void setDomainMetricsLink(String link)
	{
		this.domainMetricsLink = link;
	}

	/**
	 * get the IP metrics link
	 */
	public String getIpMetricsLink()
	{
		return this.ipMetricsLink;
	}

	/**
	 * set the IP metrics link
	 * @param link
	 */
	public void setIpMetricsLink(String link)
	{
		this.ipMetricsLink = link;
	}

	/**
	 * get the region metrics link
	 */
	public String getRegionMetricsLink()
	{
		return this.regionMetricsLink;
	}

	/**
	 * set the region metrics link
	 * @param link
	 */
	public void setRegionMetricsLink(String link)
	{
		this.regionMetricsLink = link;
	}

	/**
	 * get the webserver metrics link
	 */
	public String getWebserverMetricsLink()
	{
		return this.webserverMetricsLink;
	}

	/**
	 * set the webserver metrics link
	 * @param link
	 */
	public void setwebserverMetricsLink(String link)
	{
		this.webserverMetricsLink = link;
	}

	/**
	 * get the localized "details by URL" text
	 */
	public String getUrlMetricsText()
	{
		// Only the class name is passed to getString.
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "DET_BY_URL");
	}

	/**
	 * get the localized "details by domain" text
	 */
	public String getDomainMetricsText()
	{
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "DET_BY_DOMAIN");
	}

	/**
	 * get the localized "details by region" text
	 */
	public String getRegionMetricsText()
	{
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "DET_BY_REGION");
	}

	/**
	 * get the localized "details by visitor" text
	 */
	public String getIpMetricsText()
	{
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "DET_BY_VISITOR");
	}

	/**
	 * get the localized "details by webserver" text
	 */
	public String getWebserverMetricsText()
	{
		return getString(oracle.sysman.eml.mntr.user.UserMntrMsg.class.getName(), "DET_BY_WEBSERVER");
	}

	/**
	 * get the chart title
	 */
	public String getChartTitle()
	{
		return chartTitle;
	}

	/**
	 * get the localized metrics header
	 */
	public String getMetricsHeader()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "METRICS_HEADER");
	}

	/**
	 * get the localized "show details by" label
	 */
	public String getShowDetailsStr()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "SHOW_DETAILS_BY");
	}

	/**
	 * get the localized "Go" button label
	 */
	public String getGoBtnStr()
	{
		return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), "GO");
	}

	/**
	 * get the form destination for the website redirect
	 */
	public String getFormDest()
	{
		// getBasePath is expected to end with a separator, since no "/" is added before the
		// relative path.
		StringBuffer formDest = new StringBuffer().append(getBasePath()).append("monitoring/website/websiteRedirect");
		return formDest.toString();
	}
}
