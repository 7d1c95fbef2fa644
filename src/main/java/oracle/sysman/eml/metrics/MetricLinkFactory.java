package oracle.sysman.eml.metrics;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * MetricLinkFactory generates navigator paths for the "metrics"
 * subcomponent.
 */

public class MetricLinkFactory extends BaseLinkFactory
{
  /**
   * Cached on first use by the lazy lookups below; a missing class surfaces as
   * NoClassDefFoundError from classForName.
   */
  static Class mntrResourceBundleClass;
  static Class hostResourceBundleClass;

  /**
   * The name "metrics" is what addHostLinks passes to the LinkFactoryManager to find its parent
   * component.
   */
  public MetricLinkFactory()
  {
    setName("metrics");
  }

  /**
   * Generate a navigator path for the metric components
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - Link
   * @return Link[] - array of Link objects
   *
   */
  public Link[] getNavigatorPath(ServletContext context,
                                 HttpServletRequest request, Link link)
  {
    // Build path from root dir to target directory.
    Vector links = new Vector();
    String dir = link.getName();
    ResourceBundle resBundle =
          NLSUtil.getBundle((mntrResourceBundleClass == null ?
            (mntrResourceBundleClass = classForName(
                  "oracle.sysman.resources.MntrResourceBundle")) :
            mntrResourceBundleClass).getName(),
          request);

    // The current link's name selects the path shape; any other name falls through and yields an
    // empty array.
    if (dir.equals("metrics/metricDetailCurrent"))
    {
      // Order matters: host and target links, then the summary page link (only for some metrics),
      // then the metric itself as the last crumb.
      addHostLinks(context, request, link, links);
      addMetricPageLink(context, request, link, links);
      addMetricLink(context, request, link, links);
    }
    else if (dir.equals("metrics/allMetrics"))
    {
      addTargetLinks(context, request, link, links);
      Link currentLink = new Link();
      currentLink.setName(link.getName());
      currentLink.setText(resBundle.getString("ALL_METRICS"));
      links.addElement(currentLink);
    }
    else if (dir.equals("metrics/metricData"))
    {
      // The "metricData" path is targets, then "All Metrics", then the page named by the request's
      // "header" attribute.
      addTargetLinks(context, request, link, links);
      addMetricsLink(context, request, link, links);
      Link currentLink = new Link();
      currentLink.setName(link.getName());
      currentLink.setText((String)request.getAttribute("header"));
      links.addElement(currentLink);
    }

    // Copying into a typed array gives callers Link[] rather than the raw Vector.
    Link[] linksArray = new Link[links.size()];
    links.copyInto(linksArray);
    return(linksArray);
  }

  /**
   * Add host component links.
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - starting Link
   * @param links - Vector of all the links in navigator path
   */
  private void addHostLinks(ServletContext context,
                               HttpServletRequest request,
                               Link link, Vector links)
  {
    LinkFactoryManager lfm = null;

    // Get a handle to the LinkFactoryManager service
    lfm = (LinkFactoryManager)
          ServiceUtil.getService(context,
            "oracle.sysman.emSDK.nav.LinkFactoryManager");

    // Get the name of parent component for this link
    String dir = lfm.getParentLink(getName());

    // Get a handle to parent component's link factory
    Link[] hostLink = null;
    LinkFactory lf = null;

    // A parent name with no registered factory leaves lf null and falls back to a root link below.
    lf = lfm.getLinkFactoryOfLink(dir);

    if (lf != null)
    {
      // Generate back host component's navigation path
      Link currentLink = (Link)link.clone();
      currentLink.setName(dir);
      hostLink = lf.getNavigatorPath(context, request, currentLink);
    }

    // Add host component's links to all the links
    if ((hostLink == null) || (hostLink.length == 0))
    {
      // No host path available; fall back to a link to the root.
      Link allSystemLink = new Link();
      allSystemLink.setName("/");
      links.addElement(allSystemLink);
    }
    else
    {
      for (int i = 0; i < hostLink.length; i++)
      {
        links.addElement(hostLink[i]);
      }
    }

    // Add target related links
    TargetUtil.addTargetLinks(context, request, link, links);
  } // end addHostLinks

  /**
   * Add summary page link.
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - starting Link
   * @param links - Vector of all the links in navigator path
   */
  private static void addMetricPageLink(ServletContext context,
                               HttpServletRequest request,
                               Link link, Vector links)
  {
    String type = link.getProperty("type");
    String metric = link.getProperty("metric");

    // Only these two host metrics have their own detail page between the target and the metric;
    // the null check must come first since equals is called on metric.
    if ((metric != null) &&
        (metric.equals("DiskActivity") ||
         metric.equals("Filesystems")))
    {
      Map context1 = ContextUtil.getContext(link);

      ArrayMap eventParams = new ArrayMap(1);
      eventParams.put("event", "doLoad");

      // Sized for the context entries plus the two target/type entries added below.
      ArrayMap params = new ArrayMap(2 + context1.size());
      ContextUtil.setContext(params, context1);
      params.put("target", link.getProperty("target"));
      params.put("type", link.getProperty("type"));

      ResourceBundle resBundle =
          NLSUtil.getBundle((hostResourceBundleClass == null ?
            (hostResourceBundleClass = classForName(
                  "oracle.sysman.eml.host.HostResourceBundle")) :
            hostResourceBundleClass).getName(),
          request);
      String destination = null;

      Link pageLink = new Link();
      pageLink.setName(metric);
      if (metric.equals("DiskActivity"))
      {
        // Need page url
        destination =
          ServletUtil.getServletContextPath(request, "host/diskDetail");

        pageLink.setText(resBundle.getString(
                       "DISK_ACT_DETAIL"));
      }
      else if (metric.equals("Filesystems"))
      {
        // Need page url
        destination =
            ServletUtil.getServletContextPath(request, "host/fileSystemDetail");

        pageLink.setText(resBundle.getString(
                         "ALL_FILESYSTEMS"));
      }

      // Both branches above assign destination, since the outer test admits only these two metric
      // names.
      pageLink.setDestination(PageUtil.getDestination(destination,
                                                      params, eventParams));

      links.addElement(pageLink);
    }

  } // end addMetricPageLink


  /**
   * Add metric details link.
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - starting Link
   * @param links - Vector of all the links in navigator path
   */
  private static void addMetricLink(ServletContext context,
                               HttpServletRequest request,
                               Link link, Vector links)
  {
    // The link name doubles as the crumb's name; its label comes from the request's "title"
    // attribute.
    String metric = link.getName();

    Link metricLink = new Link();
    metricLink.setName(metric);
    metricLink.setText((String) request.getAttribute("title"));
    links.addElement(metricLink);

  } // end addMetricLink

  /**
   * Add target component links.
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - starting Link
   * @param links - Vector of all the links in navigator path
   */
  private static void addTargetLinks(ServletContext context,
                               HttpServletRequest request,
                               Link link, Vector links)
  {
    LinkFactoryManager lfm = null;
    // Never assigned, so the fallback branch below always runs and the root, targets and pref
    // selection links are always added.
    Object[] targetLinks = null;

    //
    // Get a handle to the LinkFactoryManager service
    //
    lfm = (LinkFactoryManager)
          ServiceUtil.getService(context,
                               "oracle.sysman.emSDK.nav.LinkFactoryManager");

    //
    // Add parent component's links to all the links
    //
    if ((targetLinks == null) || (targetLinks.length == 0))
    {
      //
      // No parent path available; add the root, targets and
      // preference links.
      //
      Link allSystemLink = new SelectionLink("/");
      links.addElement(allSystemLink);

      Link targetLink = new SelectionLink("targets");
      links.addElement(targetLink);

      // Link for admin preference pages
      Link prefLink = new SelectionLink("pref");
      links.addElement(prefLink);
    }
    else
    {
      for (int i = 0; i < targetLinks.length; i++)
      {
        links.addElement(targetLinks[i]);
      }
    }

    //
    // Add target related links
    //
    TargetUtil.addTargetLinks(context, request, link, links);

  } // end addTargetLinks

  /**
   * Add metrics link.
   *
   * @param context - ServletContext
   * @param request - HttpServletRequest
   * @param link - starting Link
   * @param links - Vector of all the links in navigator path
   */
  private static void addMetricsLink(ServletContext context,
                               HttpServletRequest request,
                               Link link, Vector links)
  {
    String dir = link.getName();
    Map context1 = ContextUtil.getContext(link);

    Link metricsLink = new Link();

    ResourceBundle resBundle =
        NLSUtil.getBundle((mntrResourceBundleClass == null ?
            (mntrResourceBundleClass = classForName(
                  "oracle.sysman.resources.MntrResourceBundle")) :
            mntrResourceBundleClass).getName(),
          request);

    String pageHref = ServletUtil.getServletContextPath(request,
        "metrics/allMetrics") ;

    // Copies the link's context so adding target and type does not change the map ContextUtil
    // returned.
    HashMap params = new HashMap(context1);
    params.put("target", link.getProperty("target"));
    params.put("type", link.getProperty("type"));

    // Points back at the "All Metrics" page for the same target and type.
    metricsLink.setDestination(URLUtil.getURL(pageHref, params));

    metricsLink.setName(dir);
    metricsLink.setText(resBundle.getString("ALL_METRICS"));
    links.addElement(metricsLink);
  } // end addMetricsLink

  /**
   * Return the named Java class object.
   */

  static Class classForName(String name)
  {
    try
    {
      return(Class.forName(name));
    }
    catch (ClassNotFoundException e)
    {
      // A checked lookup failure is rethrown as an Error so the lazy class fields need no throws
      // clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
