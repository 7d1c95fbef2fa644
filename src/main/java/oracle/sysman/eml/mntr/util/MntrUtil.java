/*
 * Static helpers for monitoring pages. They build the URL of the metric detail page from page
 * properties or from explicit arguments, and pick the localized "since" label for an availability
 * state. They also format a page title, with or without the logged-in user depending on the
 * console mode, and format a fixed sample date in the client's locale. Localized text comes from
 * resource bundles that NLSUtil chooses for each request.
 */
package oracle.sysman.eml.mntr.util;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.cabo.PageUtil;

public class MntrUtil
{
    /**
     * Takes target, type, metric, metricColumn, keyValue, pageType and the navigation context from
     * the page properties, then delegates to the full overload, so a missing required property
     * surfaces there as IllegalArgumentException.
     */
    public static String getMetricDetailDest(PageInfo pageinfo)
    {
        Map properties = pageinfo.getProperties();
        return getMetricDetailDest(pageinfo.getServletRequest(), pageinfo.getServletContext(), ContextUtil.getContext(properties), (String)properties.get("target"), (String)properties.get("type"), (String)properties.get("metric"), (String)properties.get("metricColumn"), (String)properties.get("keyValue"), (String)properties.get("pageType"));
    }

    public static String getMetricDetailDest(HttpServletRequest httpservletrequest, ServletContext servletcontext, Map map, String target, String type, String metric, String metricColumn, String keyValue, 
            String pageType)
    {
        // The servlet objects and the four metric identifiers are required; keyValue, the context
        // map and pageType may be null.
        if(httpservletrequest == null || servletcontext == null || target == null || type == null || metric == null || metricColumn == null)
            throw new IllegalArgumentException();
        // A null pageType falls back to the daily view, so a call with pageType null builds a URL
        // carrying pageType=byDay.
        if(pageType == null)
            pageType = "byDay";
        // The base path is the console servlet path plus /monitoring/metricDetail, and the event
        // map asks the target page to run its doLoad event.
        StringBuffer stringbuffer = (new StringBuffer()).append(EMServletUtil.getConsoleServletPath(servletcontext)).append("/").append("monitoring/metricDetail");
        ArrayMap eventParams = new ArrayMap(1);
        eventParams.put("event", "doLoad");
        ArrayMap pageParams;
        if(map == null)
        {
            pageParams = new ArrayMap(8);
        } else
        {
            // Context entries are copied in first and the metric parameters are put afterwards;
            // the capacity is the context size plus room for the fixed parameters.
            pageParams = new ArrayMap(10 + map.size());
            ContextUtil.setContext(pageParams, map);
        }
        pageParams.put("target", target);
        pageParams.put("type", type);
        pageParams.put("metric", metric);
        pageParams.put("metricColumn", metricColumn);
        pageParams.put("pageType", pageType);
        // keyValue is added only when given, so a metric without keys yields a URL without that
        // parameter.
        if(keyValue != null)
            pageParams.put("keyValue", keyValue);
        String destination = PageUtil.getDestination(stringbuffer.toString(), pageParams, eventParams);
        return destination;
    }

    /**
     * Maps an availability state code to a localized label: 0 DOWN_SINCE, 1 UP_SINCE, 2
     * ERROR_SINCE, 3 AGENT_DOWN_SINCE, 4 UNREACHABLE_SINCE, 5 BLACKED_OUT_SINCE, 6 UNKNOWN_SINCE.
     * Any other value, for example 7, throws IllegalArgumentException.
     */
    public static String getAvailableSinceLabel(HttpServletRequest request, int state)
    {
        ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
        String label = null;
        if(state == 0)
        {
            label = resourcebundle.getString("DOWN_SINCE");
        } else
        {
            if(state == 1)
            {
                label = resourcebundle.getString("UP_SINCE");
                return label;
            }
            if(state == 2)
            {
                label = resourcebundle.getString("ERROR_SINCE");
                return label;
            }
            if(state == 3)
            {
                label = resourcebundle.getString("AGENT_DOWN_SINCE");
                return label;
            }
            if(state == 4)
            {
                label = resourcebundle.getString("UNREACHABLE_SINCE");
                return label;
            }
            if(state == 5)
            {
                label = resourcebundle.getString("BLACKED_OUT_SINCE");
                return label;
            }
            if(state == 6)
                label = resourcebundle.getString("UNKNOWN_SINCE");
            else
                throw new IllegalArgumentException("Invalid Availability State");
        }
        return label;
    }

    /**
     * In standalone DB, embedded DB console or enterprise mode the TITLE_WITH_USER pattern gets
     * the user name as argument 0 and the title as argument 1; in every other mode the TITLE
     * pattern gets the title alone.
     */
    public static String getFormattedPageTitle(HttpServletRequest request, String title)
    {
        ServletContext servletcontext = request.getSession().getServletContext();
        ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
        String formattedTitle = null;
        if(EMServletUtil.isDBStandaloneMode(servletcontext) || EMServletUtil.isEmbeddedDBConsoleMode(servletcontext) || EMServletUtil.isEnterpriseMode(servletcontext))
            formattedTitle = MessageFormat.format(resourcebundle.getString("TITLE_WITH_USER"), new Object[] {
                LoginUtil.getUserName(request), title
            });
        else
            formattedTitle = MessageFormat.format(resourcebundle.getString("TITLE"), new Object[] {
                title
            });
        return formattedTitle;
    }

    /**
     * Returns a fixed calendar date in the client locale's medium date style, so the text shows
     * that locale's date layout rather than today's date.
     */
    public static String getStandardNLSDate(HttpServletRequest request)
    {
        Calendar calendar = Calendar.getInstance();
        // The time of day is left at
        // the current time, but it does not appear in a date-only format.
        calendar.set(2003, Calendar.DECEMBER, 15);
        DateFormat dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
        return dateformat.format(calendar.getTime());
    }
}
