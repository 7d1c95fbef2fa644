/*
 * Builds the ordered list of rows that a target home page shows as its general section, and
 * publishes it as a request attribute. Each row is a map keyed by the constants below. Callers add
 * their own rows with addGeneralMetric and may set a status-since row. prepare then rebuilds the
 * list with the standard rows first, the earlier additions after them and the host row last, and
 * stores it in the request.
 */
package oracle.sysman.emSDK.tgt.home;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class GeneralMetrics 
{
    public static final String METRIC_NAME_KEY      = "name";
    public static final String METRIC_VALUE_KEY     = "value";
    public static final String METRIC_LINK_KEY      = "link";
    public static final String METRIC_IMAGE_KEY     = "image";
    public static final String METRIC_RENDERED_KEY     = "rendered";
    public static final String METRIC_BUTTON_LABEL_KEY = "buttonLabel";
    public static final String METRIC_BUTTON_LINK_KEY  = "buttonLink";
    public static final String METRIC_BUTTON_RENDERED_KEY  = "buttonVisible";
    public static final String METRIC_VALUE_STYLE_KEY = "style";
    public static final String OH_KEY_EXISTS = "ohexists";
    /**
     * Key used put / retrieve the generalMetrics information in the request.
     */
    private static final String METRIC_LIST_KEY = "generalMetrics";

    public GeneralMetrics(PageInfo pageInfo) {
        m_pageInfo = pageInfo;
    }
    
    public final void prepare(HomePageModel model, PageInfo pageInfo) {
        // Keeps the rows added so far so they can be added again after the standard rows in the
        // fresh list.
        List curMetricList = this.m_metricList;
        m_metricList = new LinkedList();

        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        ResourceBundle resourceBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), servletRequest);
       	addMetric(createMetric(resourceBundle.getString("STATUS"), model.getStatusString(), null, null, null));
	// The status string also goes into the request as statusImageDesc.
	servletRequest.setAttribute("statusImageDesc", model.getStatusString());
        // Set only through addStatusSinceMetric; without it this row is skipped.
        if(m_statusSinceMetric != null)
            addMetric(m_statusSinceMetric);
        // Em2go apps get a different availability link; the label and percentage are the same.
        if(EMServletUtil.isEm2goApp(servletRequest))
            addMetric(createMetric(resourceBundle.getString("AVAILABILITY_PCT"), model.getPercentAvailable(servletRequest), model.getAvailabilityLinkEm2go(), null, null));
        else
            addMetric(createMetric(resourceBundle.getString("AVAILABILITY_PCT"), model.getPercentAvailable(servletRequest), model.getAvailabilityLink(), null, null));
        // Adds a hint row with an empty name whose style is changed from the default OraDataText
        // to OraInlineInfoText.
        Map createMetric = createMetric("", resourceBundle.getString("LAST_24_HINT"), null, null, null);
	createMetric.put("style", "OraInlineInfoText");
	addMetric(createMetric);
        if(curMetricList != null) {
            Map metric;
            // The loop body sits in the update clause, so each fetched map is added right after it
            // is assigned.
            for(Iterator iterator = curMetricList.iterator(); iterator.hasNext(); addMetric(metric))
                metric = (Map)iterator.next();

        }
        // A null host row is skipped.
        Map hostGeneralMetric = model.getHostGeneralMetric(pageInfo);
        if(hostGeneralMetric != null)
            addMetric(hostGeneralMetric);
        addToServletRequest(pageInfo);
    }

    /**
     * Stores the row instead of adding it, and prepare places it right after the status row. The
     * STATUS_SINCE message gets the status string as its first argument, and timeStr becomes the
     * row's value.
     */
    public final void addStatusSinceMetric(HomePageModel homePageModel, String timeStr) {
        ResourceBundle resourceBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), m_pageInfo.getServletRequest());
        String statusSinceText = resourceBundle.getString("STATUS_SINCE");
        String statusString = homePageModel.getStatusString();
	String statusSinceLabel = MessageFormat.format(statusSinceText, new String[] {
	    statusString});
        m_statusSinceMetric = createMetric(statusSinceLabel, timeStr, null, null, null); 
    }

    /**
     * Formats the date with this page's alert date format before delegating.
     */
    public final void addStatusSinceMetric(HomePageModel homePageModel, Date date) {
        addStatusSinceMetric(homePageModel, HomeUtil.getAlertDateFormat(m_pageInfo).format(date));
    }

    public final void addGeneralMetric(String name, String value, String link) {
        addGeneralMetric(name, value, link, null, null);
    }

    public final void addGeneralMetric(String name, String value, String link, boolean ohExists) {
	Map metric = createMetric(name, value, link, null, null);
	// Marks the row with a Boolean under ohexists; the other overloads leave that key absent.
	metric.put(OH_KEY_EXISTS, new Boolean(ohExists));
        addMetric(metric);	
    }

    public final void addGeneralMetric(String name, String value, String link, String image) {
        addGeneralMetric(name, value, link, image, (Map)null);
    }

    public final void addGeneralMetric(String name, String value, String link, Map actionMap) {
        addGeneralMetric(name, value, link, null, actionMap);
    }

    public final void addGeneralMetric(String name, String value, String link, String image, Map actionMap) {
        addMetric(createMetric(name, value, link, image, actionMap));
    }

    protected final void addMetric(Map map) {
        m_metricList.add(map);
    }

    /**
     * Appends the other instance's rows in order, adding the same map objects; a null argument
     * adds nothing.
     */
    protected final void addMetrics(GeneralMetrics generalMetrics) 
    {
        if(generalMetrics == null)
            return;
        List list = generalMetrics.getGeneralMetrics();
        for(int i = 0; i < list.size(); i++)
            addMetric((HashMap)list.get(i));

    }

    /**
     * Every row gets name, value, link and image, even when they are null, plus a hidden button
     * and the OraDataText style. A button is shown only when actionMap holds both a label and a
     * link. With label Edit and link /x, both are copied and buttonVisible becomes TRUE; with only
     * a label, nothing is copied.
     */
    public static final Map createMetric(String name, String value, String link, String image, Map actionMap) {
        Map metric = new HashMap();
        metric.put("name", name);
        metric.put("value", value);
        metric.put("link", link);
        metric.put("image", image);
	metric.put(METRIC_BUTTON_RENDERED_KEY, Boolean.FALSE);
        metric.put(METRIC_VALUE_STYLE_KEY, "OraDataText");
        if(actionMap != null) {
            String buttonLabel = (String)actionMap.get(METRIC_BUTTON_LABEL_KEY);
            String buttonLink = (String)actionMap.get(METRIC_BUTTON_LINK_KEY);
            if(buttonLabel != null && buttonLink != null) {
                metric.put(METRIC_BUTTON_LABEL_KEY, buttonLabel);
                metric.put(METRIC_BUTTON_LINK_KEY, buttonLink);
                metric.put(METRIC_BUTTON_RENDERED_KEY, Boolean.TRUE);
            }
        }
        return metric;
    }

    /**
     * Returns the field itself, so rows added later also appear in the list already placed in the
     * request.
     */
    public final List getGeneralMetrics() {
        return m_metricList;
    }
    
    protected final Map getUrlProperties() {
        return m_pageInfo.getProperties();
    }

    public final void addToServletRequest(PageInfo pageInfo) {
        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        servletRequest.setAttribute(METRIC_LIST_KEY, getGeneralMetrics());
    }

    private List m_metricList = new LinkedList();
    private PageInfo m_pageInfo;
    private Map m_statusSinceMetric = null;
    
}
