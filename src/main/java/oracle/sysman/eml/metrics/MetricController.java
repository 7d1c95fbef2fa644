/*
 * Serves the two metric pages, "metrics/allMetrics" and "metrics/metricData", by adding
 * page-specific work around the base page handler's steps. For the all-metrics page, handleEvent
 * turns request parameters into a tree-grid state proxy and stores it as the "proxy" request
 * attribute. prepareData then stores an AllMetrics or MetricData object in the request and picks a
 * help topic. getPageHeader later reads that object back from the request, so it depends on
 * prepareData having run for the same request. filterPageProperties keeps the "metric" property
 * for the metric-data page.
 */
package oracle.sysman.eml.metrics;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

import org.apache.log4j.Category;

public class MetricController extends PageHandler
{
    private static final Category m_log = Category.getInstance(MetricController.class);

    public MetricController()
    {
    }

    /**
     * Only the metric-data page gets custom filtering; every other page name goes straight to the
     * base handler.
     */
    public Map filterPageProperties(String pageName, Map unfilteredProperties)
        throws IllegalArgumentException
    {
        if(pageName.equals("metrics/metricData"))
            return filterMetricDataPageProperties(pageName, unfilteredProperties);
        else
            return super.filterPageProperties(pageName, unfilteredProperties);
    }

    protected PageForward validate(PageInfo pi)
        throws IOException, ServletException
    {
        PageForward forward = super.validate(pi);
        return forward;
    }

    protected PageForward handleEvent(PageInfo pi)
        throws ServletException, IOException
    {
        HttpServletRequest request = pi.getServletRequest();
        String file = pi.getFileName();
        // Runs before the base event handling, so the "proxy" attribute is already in the request
        // for the later steps.
        if(file.equals("metrics/allMetrics"))
            handleAllMetricsEvent(request);
        PageForward forward = super.handleEvent(pi);
        return forward;
    }

    protected PageForward prepareData(PageInfo pi)
        throws ServletException, IOException
    {
        PageInfo pageinfo = pi;
        HttpServletRequest request = pageinfo.getServletRequest();
        String pgName = pageinfo.getFileName();
        Map pageProperties = pageinfo.getProperties();
        // May be null; the help topic below is then left unset, but the MetricData object is still
        // created.
        String type = (String)pageProperties.get("type");
        if(pgName.equals("metrics/allMetrics"))
        {
            // getPageHeader reads this attribute back to build the page header.
            request.setAttribute("allMetrics", new AllMetrics(pageinfo));
            addIntegratedRelatedLinks(pageinfo, "ALL_METRICS");
            Help.setHelpTopic(request, "oemtop_cs_all_metrics_page");
        } else
        if(pgName.equals("metrics/metricData"))
        {
            if(type != null)
            {
                String metric = (String)pageProperties.get("metric");
                // Builds the help topic from type and metric; for example, type "host" and metric
                // "Load Average" give "host_Load Average", then "host_Load_Average", then
                // "host_load_average".
                if(metric != null)
                    Help.setHelpTopic(request, (new StringBuffer()).append(type).append("_").append(metric).toString().replace(' ', '_').toLowerCase());
            }
            request.setAttribute("metricData", new MetricData(pageinfo));
        }
        PageForward forward = super.prepareData(pageinfo);
        return forward;
    }

    protected String getPageHeader(PageInfo pageinfo)
    {
        HttpServletRequest request = pageinfo.getServletRequest();
        String file = pageinfo.getFileName();
        String header = null;
        // Returns null and sets no "header" attribute for any other page name.
        if(file.equals("metrics/allMetrics"))
        {
            AllMetrics allMetrics = (AllMetrics)request.getAttribute("allMetrics");
            header = allMetrics.getHeader();
            request.setAttribute("header", header);
        } else
        if(file.equals("metrics/metricData"))
        {
            MetricData metricData = (MetricData)request.getAttribute("metricData");
            header = metricData.getHeader();
            request.setAttribute("header", header);
        }
        return header;
    }

    private void handleAllMetricsEvent(HttpServletRequest request)
    {
        String event = request.getParameter("event");
        String cookie = request.getParameter("state");
        String root = request.getParameter("root");
        String focus = request.getParameter("node");
        // "_root" is read only when "root" is absent from the request.
        if(root == null)
            root = request.getParameter("_root");
        Object proxy;
        // expand uses the root and the focused node, focus uses only the root, and expandAll and
        // collapseAll pass true or false; any other or missing event gets a proxy built with no
        // arguments.
        if("expand".equals(event))
            proxy = new ClientStateHGridDataProxy(cookie, root, focus);
        else
        if("focus".equals(event))
            proxy = new ClientStateHGridDataProxy(cookie, root);
        else
        if("expandAll".equals(event))
            proxy = new ClientStateHGridDataProxy(cookie, root, true);
        else
        if("collapseAll".equals(event))
            proxy = new ClientStateHGridDataProxy(cookie, root, false);
        else
            proxy = new ClientStateHGridDataProxy();
        ((ClientStateHGridDataProxy) (proxy)).setBreadCrumbsEnabled(false);
        // Stored under "proxy" for the page to read when it renders.
        request.setAttribute("proxy", proxy);
    }

    private Map filterMetricDataPageProperties(String pageName, Map unfilteredProperties)
        throws IllegalArgumentException
    {
        // The metric value comes from the unfiltered map and is added on top of the base result
        // only when it is non-empty.
        Map properties = super.filterPageProperties(pageName, unfilteredProperties);
        String metric = (String)unfilteredProperties.get("metric");
        if(metric != null && metric.length() > 0)
            properties.put("metric", metric);
        return properties;
    }
}
