/*
 * Builds the breadcrumb trail (navigator path) for the mobile monitoring pages. getNavigatorPath
 * compares the incoming link's name with a series of page paths and picks the branch that matches.
 * That branch calls static helpers in order; each helper reads properties such as target, type,
 * metric, metricColumn, keyValue and pageType from the incoming link, builds one or more Link
 * objects and appends them to a shared Vector. The order of the calls is therefore the order of
 * the trail. processNavigatorPathForMobile then hides the last link and the separators around it,
 * and turns the Vector into the returned array.
 */
package oracle.sysman.eml.mntr.em2go;

import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.SystemHealthLinkFactory;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.chronos.ChronosLinkUtil;
import oracle.sysman.util.servlet.ServletUtil;

public class MntrLinkFactoryEm2go
extends BaseLinkFactory
implements Constants
{
  /**
   * Registers this factory under the name "monitoring/em2go" through the base class setter.
   */
  public MntrLinkFactoryEm2go()
  {
    super();
    setName("monitoring/em2go");
  }

  /**
   * Returns the trail for the page named by link.getName(), or null when no branch matches or the
   * trail is empty. Branches that open with addTargetLinks start from the fixed "/", "targets",
   * "pref" entries followed by the target's own links. Branches for repository or agent targets
   * instead use management or agent-configuration links supplied by other factories.
   */
  public Link[] getNavigatorPath(ServletContext servletContext,
                                 HttpServletRequest request, Link link)
  {
    // Shared accumulator for the trail. Every helper appends to its end, so reordering the helper
    // calls reorders the breadcrumbs.
    Vector          vec        = new Vector();
    // Stays null here and is only replaced inside processNavigatorPathForMobile when the Vector
    // holds at least one link.
    Link[]          result     = null;
    ResourceBundle hostBundle;
    // Every branch below compares this name exactly, so a link whose name matches no path falls
    // through and the method returns null.
    String path = link.getName();

    // The monitoring bundle is loaded here; its result is not used
    NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

    // Initialize Host Bundle
    hostBundle = NLSUtil.getBundle(oracle.sysman.eml.host.HostResourceBundle.class.getName(), request);

    // Metric detail page. The trail depends on the target type: repository targets, agent targets
    // and all other types each take a different route.
    if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail")))
    {
      String type = link.getProperty("type");
      String ctxType = link.getProperty("ctxType");
      String ctxSubType = link.getProperty("subCtxType");
      link.getProperty("selected");
      // if the target is the repository, then add system health info..
      Link[] mgmtLinks = null;
      // For the repository type, the management links from SystemHealthLinkFactory replace the
      // usual target trail. The metric links follow them only when subCtxType is ALL_METRICS.
      if(type!=null && type.equals("oracle_emrep"))
      {
        mgmtLinks = SystemHealthLinkFactory.getManagementLinks(servletContext,request,link);
        for (int i=0; i<mgmtLinks.length; i++)
        {
          vec.addElement(mgmtLinks[i]);
        }
        // The metric chain is the All Metrics link, the metric, the key index, then the two
        // compare links. addKeyLink and the compare helpers add nothing when their properties are
        // blank.
        if(ctxSubType!=null && ctxSubType.equals("ALL_METRICS"))
        {
          addMetricsLink(servletContext,request,link,vec);
          addMetricLink(servletContext,request,link,vec);
          addKeyLink(servletContext,request,link,vec);
          addCompareTargetsLink(servletContext,request,link,vec);
          addCompareKeysLink(servletContext,request,link,vec);
        }
      }
      else if(type!=null && type.equals("oracle_emd"))
      {
        // An agent viewed from the repository context reuses the management links. Otherwise its
        // parents come from the factory registered as "admin/rep/emdConfig".
        if(ctxType!=null && ctxType.equals("oracle_emrep"))
        {
          mgmtLinks = SystemHealthLinkFactory.getManagementLinks(servletContext,request,link);
          for (int i=0; i<mgmtLinks.length; i++)
          {
            vec.addElement(mgmtLinks[i]);
          }
        }
        else
        {
          // add parent target hierarchy
          LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.nav.LinkFactoryManager");
          // When no factory is registered under that name, lf is null and no parent links are
          // added. The metric chain below may still be appended.
          LinkFactory lf = lfm.getLinkFactory("admin/rep/emdConfig");
          if (lf != null)
          {
            // Get links
            Link[] ll = lf.getNavigatorPath(servletContext, request, link);

            for (int i=0; i<ll.length; i++)
            {
              vec.addElement(ll[i]);
            }
          }
        }
        // Same rule as the repository branch: the metric chain is added only for the ALL_METRICS
        // sub-context.
        if(ctxSubType!=null && ctxSubType.equals("ALL_METRICS"))
        {
          addMetricsLink(servletContext,request,link,vec);
          addMetricLink(servletContext,request,link,vec);
          addKeyLink(servletContext,request,link,vec);
          addCompareTargetsLink(servletContext,request,link,vec);
          addCompareKeysLink(servletContext,request,link,vec);
        }
      }
      else
      {
        // add the navigation path for any other type
        addTargetLinks(servletContext, request, link, vec);
        // For all other types the metric chain is always added after the target links. Whichever
        // of these helpers appends last becomes the hidden current-page entry.
        addMetricsLink(servletContext,request,link,vec);
        addMetricLink(servletContext,request,link,vec);
        addKeyLink(servletContext,request,link,vec);
        addCompareTargetsLink(servletContext,request,link,vec);
        addCompareKeysLink(servletContext,request,link,vec);
      }
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent")))
    {
      // The current-values metric detail page has the same chain without the compare links, so the
      // key link (or the metric link when keyValue is blank) ends the trail.
      addTargetLinks(servletContext, request, link, vec);
      addMetricsLink(servletContext,request,link,vec);
      addMetricLink(servletContext,request,link,vec);
      addKeyLink(servletContext,request,link,vec);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/mcAvg")) ||
             path.equals(Em2goUtil.getEm2goPathForLink("monitoring/mcCurrent")))
    {
      // The metric column pages put the metric row link between All Metrics and the metric link,
      // so the metric link is last and hidden.
      addTargetLinks(servletContext, request, link, vec);
      addMetricsLink(servletContext,request,link,vec);
      addMetricRowLink(servletContext,request,link,vec);
      addMetricLink(servletContext,request,link,vec);
    }
    else if (path.equals(ALL_METRICS_PAGE_MOBILE))
    {
      // All Metrics page: the All Metrics link itself is the final, hidden entry.
      addTargetLinks(servletContext, request, link, vec);
      addMetricsLink(servletContext,request,link,vec);
    }
    else if (path.equals("monitoring/em2go/mRow"))
    {
      // Compared with the literal path, while most other branches go through
      // Em2goUtil.getEm2goPathForLink.
      addTargetLinks(servletContext, request, link, vec);
      addMetricsLink(servletContext,request,link,vec);
      addMetricRowLink(servletContext, request, link, vec);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricErrors"))) //All Metric Errors
    {
      // Add "/"
      Link linkTmp;

      // Fixed crumbs named "/", "events" and "errors" with no text or destination set here.
      linkTmp = new Link();
      linkTmp.setName("/");
      vec.addElement(linkTmp);

      // Add "Events"
      linkTmp = new Link();
      linkTmp.setName("events");
      vec.addElement(linkTmp);

      // Add "Errors"
      linkTmp = new Link();
      linkTmp.setName("errors");
      vec.addElement(linkTmp);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricErrorMessage"))) //Metric details of error
    {
      // add "target navigation path" followed by Error Details
      ResourceBundle mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
      // The source property chooses the prefix. "targetsTab" gives the target trail plus a target
      // metric-errors link; any other value, or null, gives the fixed events/errors crumbs plus an
      // all-errors link.
      String source_link = link.getProperty("source");
      // The constant is the receiver of equals, so a null source safely falls to the else branch.
      if ("targetsTab".equals(source_link)) {
        addTargetLinks(servletContext, request, link, vec);

        // Metric Errors" link coming from target's Metric tab
        Link l = new Link();
        l.setName("Metric Errors");
        l.setText(NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request).getString("METRIC_COLLECTION_ERRORS"));

        // Destination
        Hashtable hash = new Hashtable();
        // Copies the incoming link's context into the destination parameters before target and
        // type are set. Hashtable rejects null values, so target and type must both be present.
        ContextUtil.setContext((java.util.Dictionary)hash, ContextUtil.getContext(link));
        hash.put("target", link.getProperty("target"));
        hash.put("type", link.getProperty("type"));
        // Points the crumb at the target's metric-errors page, built from the servlet context
        // path.
        l.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("target/targetMetricErrors")),
                                                                                                        hash, null));
        vec.addElement(l);
      }
      else {
        Link linkTmp;

        // Add "/"
        linkTmp = new Link();
        // Same three fixed crumbs as the all-metric-errors branch, followed by a link back to that
        // page.
        linkTmp.setName("/");
        vec.addElement(linkTmp);

        // Add "Events"
        linkTmp = new Link();
        linkTmp.setName("events");
        vec.addElement(linkTmp);

        // Add "Errors"
        linkTmp = new Link();
        linkTmp.setName("errors");
        vec.addElement(linkTmp);

        // Add "All Metric Errors" link
        Link l = new Link();
        l.setName("Metric Errors");
        l.setText(mntrBundle.getString("ALL_METRIC_ERRORS"));
        l.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/metricErrors")), null, null));
        vec.addElement(l);
      }

      // Add "Errors Details"
      Link l = new Link();
      // Added in both cases, so "Errors Details" is always the last and therefore hidden entry.
      l.setName("Errors Details");
      l.setText(mntrBundle.getString("ERROR_DETAILS"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/statusHistory")))
    {
      addTargetLinks(servletContext, request, link, vec);
      addStatusHistoryLink(servletContext, request, link, vec); // status history link
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/severityChart")))
    {
      // Alert history page. Without a metric and column, the plain "Alert History" crumb is last
      // and gets no destination.
      addTargetLinks(servletContext, request, link, vec);
      Link l = null;
      l = new Link();
      l.setName(path);
      l.setText("Alert History"); // not NLS
      vec.addElement(l);

      // Get metric name and metricColumn
      String metricName = link.getProperty("metric");
      String metricColumn = link.getProperty("metricColumn");
      // Both metric and metricColumn must be non-blank. Only then does the Alert History crumb get
      // a destination and a second crumb get added after it.
      if (metricName!=null && metricName.trim().length()>0 && metricColumn!=null && metricColumn.trim().length()>0)
      {

        // Destination
        Hashtable hash = new Hashtable();
        // pageType is copied too. Hashtable rejects null values, so this branch needs target, type
        // and pageType all set.
        ContextUtil.setContext((java.util.Dictionary)hash, ContextUtil.getContext(link));
        hash.put("target", link.getProperty("target"));
        hash.put("type", link.getProperty("type"));
        hash.put("pageType", link.getProperty("pageType"));

        Hashtable nvPairs = new Hashtable(1);
        nvPairs.put("event", "doLoad");
        // The event=doLoad pair is passed apart from the context parameters and targets the same
        // severity chart page.
        l.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/severityChart")), hash, nvPairs));

        // Add metric select link
        l = new Link();
        l.setName(path);
        // The text comes from the request attribute "title", which the page must set before the
        // trail is built; a missing attribute leaves the text null.
        l.setText((String)request.getAttribute("title"));
        vec.addElement(l);
      }
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      // Status Report link
      Link l = new Link();
      l.setName(path);
      // The request attribute "title" overrides the bundle's STATUS_REPORT text when present.
      String title = (String)request.getAttribute("title");
      if(title == null) {
        title = ((ResourceBundle)NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request)).getString("STATUS_REPORT");
      }
      l.setText(title);
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/availCurrent")))
    {
      // Fixed English text, as the inline comment notes; it does not go through a resource bundle.
      addTargetLinks(servletContext, request, link, vec);
      Link l = new Link();
      l.setName(path);
      l.setText("Availability Report"); // not NLS
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/availOverview")))
    {
      // if the target is the repository, then add system health info..
      String type = link.getProperty("type");
      // Same three-way split on type and ctxType as the metric detail branch, but no metric chain
      // follows.
      String ctxType = link.getProperty("ctxType");
      link.getProperty("selected");
      Link[] mgmtLinks = null;
      // For repository targets, the management links alone make up the trail.
      if(type!=null && type.equals("oracle_emrep"))
      {
        mgmtLinks = SystemHealthLinkFactory.getManagementLinks(servletContext,request,link);
        for (int i=0; i<mgmtLinks.length; i++)
        {
          vec.addElement(mgmtLinks[i]);
        }
      }
      else if(type!=null && type.equals("oracle_emd"))
      {
        if(ctxType!=null && ctxType.equals("oracle_emrep"))
        {
          mgmtLinks = SystemHealthLinkFactory.getManagementLinks(servletContext,request,link);
          for (int i=0; i<mgmtLinks.length; i++)
          {
            vec.addElement(mgmtLinks[i]);
          }
        }
        else
        {
          // add parent target hierarchy
          LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.nav.LinkFactoryManager");
          // When no factory is registered here, an agent outside the repository context gets an
          // empty trail, and the method returns null.
          LinkFactory lf = lfm.getLinkFactory("admin/rep/emdConfig");
          if (lf != null)
          {
            // Get links
            Link[] ll = lf.getNavigatorPath(servletContext, request, link);
            for (int i=0; i<ll.length; i++)
              vec.addElement(ll[i]);
          }
        }
      }
      else
      {
        // Other target types get the target trail plus one titled entry. The title falls back to
        // STATUS_HISTORY only when the request attribute is absent.
        String title = (String)request.getAttribute("title");
        if (title == null)
        {
          title = ((ResourceBundle)NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request)).getString("STATUS_HISTORY");
        }
        addTargetLinks(servletContext, request, link, vec);
        // LinkUtil.addLink builds the final entry from the incoming link and this title.
        LinkUtil.addLink(link,vec,title);
      }
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/em2go/osCommand")))
    {
      // The OS command page ends with a fixed English crumb named after the current path.
      addTargetLinks(servletContext, request, link, vec);
      Link l = new Link();
      l.setName(path);
      l.setText("OS Command Execution"); // not NLS
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostOverview")) ||
        path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostTargetList")) ||
        path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostSummary")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec, false);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostCPUDetail")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      // Each host detail branch below follows the same pattern: the target trail, then one crumb
      // named after the path, which becomes the hidden last entry.
      Link l = new Link();
      l.setName(path);
      l.setText("Host CPU Details"); // not NLS
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostCPUOverview")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      // From here on the crumb text comes from the host bundle loaded at the top of the method.
      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("CPU_UTILIZATION"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostMemoryOverview")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("MEMORY_USAGE"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostDiskIOOverview")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("DISK_IO_USAGE"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostFilesystemOverview")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("FILESYSTEMS"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostDiskDetail")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("DISK_ACT_DETAIL"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostFileSystemDetail")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("ALL_FILESYSTEMS"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostTopProcDetail")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("TOP_PROC"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostCPUUsage")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("CPU_USAGE"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostPagingActivity")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("PAGING_ACT_DETAIL"));
      vec.addElement(l);
    }
    else if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/hostUsers")))
    {
      // add common static pages links
      addTargetLinks(servletContext, request, link, vec);

      Link l = new Link();
      l.setName(path);
      l.setText(hostBundle.getString("LOGON_USER"));
      vec.addElement(l);
    }

    // result is still null here, so the helper's return value is the only source of the array.
    return processNavigatorPathForMobile(vec, result);
  }

  /**
   * Turns the collected trail into an array for mobile rendering. The last entry is the current
   * page: it is not rendered and its separator is hidden. The entry before it also loses its
   * separator. Example: with "/", "targets", "pref", X, X is hidden and neither "pref" nor X shows
   * a separator. An empty or null Vector returns the result argument unchanged.
   */
  private static Link[] processNavigatorPathForMobile(Vector vec, Link[] result)
  {
    int size = 0;

    // size is assigned inside the condition, so the code below can use the element count without
    // calling size again.
    if (vec != null && (size = vec.size()) > 0)
    {
      Link link = (Link) vec.lastElement();
      if (link != null)
      {
        link.setRendered(false);
        link.setProperty("sepRendered", "false");
      }

      // With a single entry there is no predecessor to adjust; only the last entry is changed.
      if (size >= 2)
      {
        link = (Link) vec.elementAt(size - 2);
        if (link != null) {
          link.setProperty("sepRendered", "false");
        }
      }

      // The array is exactly as long as the Vector, and copyInto keeps the trail order.
      result = new Link[size];
      vec.copyInto(result);
    }

    return result;
  }

  /**
   * Lowers rendering to false when Em2goUtil reports that the link's target type is not supported
   * in the sitemap. A null link keeps rendering on.
   */
  private static void addTargetLinks(ServletContext servletContext, HttpServletRequest request,
                                     Link link, Vector vec)
  {
    boolean rendered = true;
    if(link!=null && !Em2goUtil.isTargetTypeSitemapSupported(link.getProperty("type")))
      rendered = false;
    addTargetLinks(servletContext, request, link, vec, rendered);
  }

  /**
   * Appends the root crumbs, then lets TargetUtil add the target's own links with the given
   * rendering flag.
   */
  private static void addTargetLinks(ServletContext servletContext,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector vec,
                                     boolean isRendered)
  {
    // When this array is empty or null, the three fixed SelectionLinks below are used as the trail
    // root.
    Link[] links = null;

    // The LinkFactoryManager is looked up, but no root link factory is used
    LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(servletContext,
        "oracle.sysman.emSDK.nav.LinkFactoryManager");
    LinkFactory lf = null;

    if (links != null && links.length != 0)
      for (int i=0; i<links.length; i++)
          vec.addElement(links[i]);
    else
    {
      // by default, use Targets root page
      vec.addElement(new SelectionLink("/"));
      // The root is always the trio "/", "targets", "pref", in that order, added before any
      // target-specific link.
      vec.addElement(new SelectionLink("targets"));
      vec.addElement(new SelectionLink("pref"));
    }
    if (link != null)
    {
      // The sitemap check can only turn rendering off, never on. A caller passing false, as the
      // host overview branch does, always stays false.
      if(isRendered && !Em2goUtil.isTargetTypeSitemapSupported(link.getProperty("type")))
        isRendered = false;

    }
    // The target-specific part of the trail comes from TargetUtil, with the adjusted flag.
    TargetUtil.addTargetLinks(servletContext, request, link, vec, isRendered);
  }

  /**
   * Same root trio as addTargetLinks, but the target part comes from ChronosLinkUtil with a host
   * name passed through. It does no sitemap check on the rendering flag.
   */
  private static void addCSMTargetLinks(ServletContext servletContext,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector vec, boolean isRendered, String csmHostName)
  {
    Link[] links = null;

    // The LinkFactoryManager is looked up, but no root link factory is used
    LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(servletContext,
        "oracle.sysman.emSDK.nav.LinkFactoryManager");
    LinkFactory lf = null;

    if (links != null && links.length != 0)
      for (int i=0; i<links.length; i++)
          vec.addElement(links[i]);
    else
    {
      // by default, use Targets root page
      vec.addElement(new SelectionLink("/"));
      vec.addElement(new SelectionLink("targets"));
      vec.addElement(new SelectionLink("pref"));
    }
    // csmHostName is handed to ChronosLinkUtil unchanged, together with the caller's rendering
    // flag.
    ChronosLinkUtil.addTargetLinks(servletContext, request, link, vec, isRendered, csmHostName);
  }

  /**
   * Appends a crumb pointing at the metric row page. Its text is the metric label, falling back to
   * the metric name.
   */
  private static void addMetricRowLink(ServletContext servletContext,
                                       HttpServletRequest request,
                                       Link link,
                                       Vector vec)
  {
    String name = link.getName();

    // get metric name
    Link l = new Link();
    String metricName = link.getProperty("metric");
    String targetName = link.getProperty("target");
    String targetType = link.getProperty("type");
    String metricLabel = null;

    metricLabel = link.getProperty("metricLabel");
    // An empty label counts as missing. Example: metricLabel "" and metric "Load" give the text
    // "Load".
    if (metricLabel == null || metricLabel.length() == 0) metricLabel = metricName;
    // Trimming happens after the fallback, so a padded metric name is trimmed as well.
    if (metricLabel != null) metricLabel = metricLabel.trim();


    // Hashtable rejects null values, so type, target and either metricLabel or metric must be
    // present.
    Hashtable hash = new Hashtable();
    hash.put("type", targetType);
    hash.put("target", targetName);
    hash.put("metric", metricName);
    hash.put("metricLabel", metricLabel);

    Hashtable nvpairsMethodDoLoad = new Hashtable();
    nvpairsMethodDoLoad.put("event", "doLoad");

    // The destination uses the literal mRow path, the same one compared in getNavigatorPath, plus
    // event=doLoad.
    l.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request, "monitoring/em2go/mRow"), hash, nvpairsMethodDoLoad));
    l.setName(name);
    l.setText(metricLabel);
    vec.addElement(l);
  }

  /**
   * Appends the All Metrics crumb. Its destination carries the incoming link's context plus target
   * and type, and the text is the bundle's ALL_METRICS string.
   */
  private static void addMetricsLink(ServletContext servletContext,
                                     HttpServletRequest request,
                                     Link link,
                                     Vector vec)
  {
    // Metrics link
    String name = link.getName();

    // The context map seeds the parameter table, so the target page gets the same context entries.
    Map ctx = ContextUtil.getContext(link);

    Link l = new Link();
    java.util.ResourceBundle bundle = (java.util.ResourceBundle)
                                           NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
                                                                     request);
    String servletContextPath = ServletUtil.getServletContextPath(request, ALL_METRICS_PAGE_MOBILE);

    // Copies the context entries, then sets target and type, replacing any context entries with
    // those keys.
    Hashtable hash = new Hashtable(ctx);
    hash.put("target", link.getProperty("target"));
    hash.put("type", link.getProperty("type"));

    Hashtable nvPairs = new Hashtable();
    nvPairs.put("event", "doLoad");

    // Destination is the mobile All Metrics page with event=doLoad.
    l.setDestination(PageUtil.getDestination(servletContextPath, hash, nvPairs));

    // The crumb takes the incoming link's name, not the All Metrics path.
    l.setName(name);
    l.setText(bundle.getString("ALL_METRICS"));

    vec.addElement(l);
  }

  /**
   * Appends the metric crumb. The text is the localized column label when metadata gives one,
   * otherwise "metric: column". A destination is set only when the current page is one of the two
   * metric detail pages.
   */
  private static void addMetricLink(ServletContext servletContext,
                                    HttpServletRequest request,
                                    Link link,
                                    Vector vec)
  {

    // Link Information
    String path = link.getName();

    // Retrieve information from link
    Link l = new Link();
    String metricName = link.getProperty("metric");
    String metricDBName = metricName;
    String metricColumn = link.getProperty("metricColumn");
    String targetName = link.getProperty("target");
    String targetType = link.getProperty("type");
    String metricLabel = null;
    String metricLabelNlsid = null;

    // Get the metric label and metric label NLS ID
    MetricColumnMetadata mcmd = MetricDetailUtil.getMetricColumnMetadata(servletContext, request, targetName, targetType, metricDBName, metricColumn);
    // Null metadata leaves the label null, which selects the plain "metric: column" text below.
    if (mcmd != null)
    {
        metricLabel = mcmd.getLabel();
        metricLabelNlsid = mcmd.getLabelNLSId();
    }

    // The text of the link
    String linkTxt;

    // To confirm if this metric is cannonicalized. If not cannodicalized,
    // linkTxt will be the metric name "UPPER METRIC NAME: METRIC COLUMN NAME".
    // If canonicalized, linkTxt will be the metric label. "If metricLabel" != null
    // The metric is canonicalized.
    if (metricLabel != null)
        // metric label is NLS
        linkTxt = TargetMetricUtil.getLocalizedLabel(request, targetType, metricLabel, metricLabelNlsid);
    else
        // Metric is not canonicalized
        linkTxt = metricName + ": " + metricColumn;


    // Metric Details link  (Third Tab level)
    if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail")) ||
     path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent")))
    {
      // Trace output through the class logger at debug level.
      m_log.debug("IN ADDMETRICLINK");
      // Destination
      Hashtable hash = new Hashtable(19);
      // A one-entry table holding the event=doLoad pair added to the destination.
      Hashtable nvpairsMethodDoLoad = new Hashtable(1);
      nvpairsMethodDoLoad.put("event", "doLoad");

      // Starts empty and is only filled for the metric column pages or the metricDetail path. For
      // metricDetailCurrent without a key it stays empty.
      String sPathName="";
      String mcName = link.getProperty("metricColumn");
      String keyValue = link.getProperty("keyValue");
      String pTypr = link.getProperty("pageType");

      hash.put("target", link.getProperty("target"));
      hash.put("type", link.getProperty("type"));
      hash.put("metric", metricName);
      hash.put("metricColumn", mcName);
      hash.put("pageType", pTypr);

      // With a key index the link goes to a metric column page. pageType is then compared by
      // calling equals on it, so it must be set.
      if (keyValue != null && keyValue.trim().length() > 0)
      {
    		//link with key index
    		if(pTypr.equals("refreshManual") || pTypr.equals("refresh30secs") || pTypr.equals("refresh1min") || pTypr.equals("refresh5mins"))
      	{
    			// The four refresh page types route to the current-values page and are rewritten
    			// to "current". Example: "refresh1min" sends pageType=current to mcCurrent; any
    			// other value keeps its pageType and goes to mcAvg.
    			hash.put("pageType", "current");
      		sPathName = ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/mcCurrent"));
      	}
    		else
      		sPathName = ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/mcAvg"));

      	// The destination includes target, type, metric, metricColumn and pageType plus
      	// event=doLoad. Hashtable rejects null values, so each must be present.
      	l.setDestination(PageUtil.getDestination(sPathName, hash, nvpairsMethodDoLoad));
      }
      else
      {
        // Without a key the link goes back to the metric detail page, but only when that is the
        // current path.
        if (path.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail")))
        sPathName = ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));

      	l.setDestination(PageUtil.getDestination(sPathName, hash, nvpairsMethodDoLoad));
      }

      // Builds the destination a second time without event parameters, only for the debug message.
      m_log.debug("RETURN URL : " + PageUtil.getDestination(sPathName, hash, null));
    }

    // Name and text are set in every case, even when no destination was set.
    l.setName(path);
    l.setText(linkTxt);
    vec.addElement(l);
  }

  /**
   * Appends the key-index crumb when keyValue is non-blank. The text is built from key column
   * labels in the metric metadata.
   */
  private static void addKeyLink(ServletContext servletContext,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector vec)
  {
    // Link Information
    String keyIndex = link.getProperty("keyValue");
    String metricName = link.getProperty("metric");
    String metricColumn = link.getProperty("metricColumn");
    String targetName = link.getProperty("target");
    String targetType = link.getProperty("type");

    // To compose the index of the metrics
    String indexDesc = keyIndex;
    // Uses the same metadata lookup as addMetricLink. When nothing is found, the text stays the
    // raw key value.
    MetricColumnMetadata mcmd = MetricDetailUtil.getMetricColumnMetadata(servletContext, request, targetName, targetType, metricName, metricColumn);
    if (mcmd != null)
    {
      // To find out the composite key
      int numKeys = mcmd.getNumKeys();
      // Key columns are numbered from 1. A single key gives "label value", for example "Mount
      // Point /u01".
      if (numKeys == 1)
      {
        // If the index only contains only one key, we use that key as the index's name
        MetricColumnMetadata keyMetaData = mcmd.getKeyColumnMetadata(1);
        // If the key metadata is null, the text keeps the raw key value.
        if (keyMetaData != null) indexDesc = keyMetaData.getLabel() + " " + keyIndex;
      }
      else if (numKeys > 1)
      {
        // If the index only has more than one keys, we compose one key label for the entire set
            StringBuffer compositeKeyLabel = new StringBuffer();
        // Several keys are joined with "/" and suffixed, for example labels "Disk" and "Partition"
        // give "Disk/Partition Metric Index"; the key value itself is not shown.
        for (int i=1; i<=numKeys; i++)
        {
          MetricColumnMetadata keyMetaData = mcmd.getKeyColumnMetadata(i);
          if (keyMetaData != null)
          {
            // We separate each key label with "/"
            if (i > 1) compositeKeyLabel.append("/");
            compositeKeyLabel.append(keyMetaData.getLabel());
          }
        }
        // With zero keys reported, neither branch runs and the raw key value stays as the text.
        indexDesc = compositeKeyLabel.toString() + " Metric Index";
      }
    }

    // A blank or null key index adds no crumb at all, so the trail ends at the metric link.
    if (keyIndex != null && keyIndex.trim().length() > 0)
    {
      String name = link.getName();
      Link l = new Link();


      // Metric Details link  (Fourth Tab level)
      String compareTargets = link.getProperty("compareTargets");
      String compareKeys = link.getProperty("compareKeys");

      // A destination is set only when a compare mode is active. Otherwise the crumb has name and
      // text only, which fits its usual place as the hidden last entry.
      if ("true".equals(compareTargets) || "true".equals(compareKeys))
      {
        m_log.debug("IN ADDKEYLINK");
        // Destination
        Hashtable hash = new Hashtable(12);
        Hashtable nvpairsMethodDoLoad = new Hashtable(1);

        hash.put("target", link.getProperty("target"));
        hash.put("type", link.getProperty("type"));
        hash.put("metric", metricName);
        hash.put("metricColumn", metricColumn);
        hash.put("keyValue", keyIndex);
        hash.put("pageType", link.getProperty("pageType"));

        String sPathName = "";
        // Only the metricDetail path fills the path. The destination includes keyValue so the
        // compare page reopens on this index.
        if (name.equals(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail")))
          sPathName = ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));

        m_log.debug("RETURN URL KEY: " + PageUtil.getDestination(sPathName, hash, null));


        // The event pair is added after the debug message, so that message shows the URL without
        // it.
        nvpairsMethodDoLoad.put("event", "doLoad");
        l.setDestination(PageUtil.getDestination(sPathName, hash, nvpairsMethodDoLoad));
      }


      // The crumb takes the incoming link's name, so it points at the same page as the current
      // one.
      l.setName(name);
      l.setText(indexDesc);
      vec.addElement(l);
    }
  }

  /**
   * Adds a text-only COMPARE_TARGETS crumb when the compareTargets property is non-blank. Any
   * non-blank value counts, unlike addKeyLink, which checks for "true".
   */
  private static void addCompareTargetsLink(ServletContext servletContext,
                                            HttpServletRequest request,
                                            Link link,
                                            Vector vec)
  {
    // "Compare Target(s)" link
    String compareTargetsStr = link.getProperty("compareTargets");
    // Whitespace-only values count as blank and add nothing.
    if (compareTargetsStr != null && compareTargetsStr.trim().length() > 0)
    {
      String name = link.getName();
      Link l = new Link();

      // Set name and text
      l.setName(name);
      // Text comes from the monitoring bundle for the request's locale. No destination is set, so
      // this crumb only labels the current page.
      String linkName = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
                                                                    request).getString("COMPARE_TARGETS");
      l.setText(linkName);
      vec.addElement(l);
    }
  }

  /**
   * Same rule as addCompareTargetsLink for the compareKeys property, with the
   * COMPARE_METRIC_INDICES text. Added after it, so it is the last crumb when both are set.
   */
  private static void addCompareKeysLink(ServletContext servletContext,
                                         HttpServletRequest request,
                                         Link link,
                                         Vector vec)
  {
    // "Compare Metric Indices" link
    String compareKeysStr = link.getProperty("compareKeys");
    // Whitespace-only values count as blank and add nothing.
    if (compareKeysStr != null && compareKeysStr.trim().length() > 0)
    {
      String name = link.getName();
      Link l = new Link();

      // Set name and text
      l.setName(name);
      String linkName = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
                                                                     request).getString("COMPARE_METRIC_INDICES");
      l.setText(linkName);
      vec.addElement(l);
    }
  }


  /**
   * Appends a status history crumb that keeps the link's context, target, type and pageType, and
   * metric and metricColumn only when they are present.
   */
  private static void addStatusHistoryLink(ServletContext servletContext,
                                           HttpServletRequest request,
                                           Link link,
                                           Vector vec)
  {
    // Status History link
    String name = link.getName();
    Map ctx = ContextUtil.getContext(link);

    Link l = new Link();
    String servletContextPath = ServletUtil.getServletContextPath(request, Em2goUtil.getEm2goPathForLink("monitoring/statusHistory"));

    Hashtable hsh = new Hashtable();
    // Context entries go in first, so the explicit puts below override any context value with the
    // same key.
    ContextUtil.setContext((java.util.Dictionary)hsh,ctx);

    // Hashtable rejects null values, so optional properties are added only when present.
    if (link.getProperty("metricColumn") != null)
    {
        hsh.put("metricColumn", link.getProperty("metricColumn")); // set metric column only if not null
    }

    // pageType is put unconditionally, so it must be set on the link.
    hsh.put("pageType", link.getProperty("pageType"));

    // The same null guard as for metricColumn, applied to the metric.
    if (link.getProperty("metric") != null) hsh.put("metric", link.getProperty("metric"));
    hsh.put("target", link.getProperty("target"));
    hsh.put("type", link.getProperty("type"));

    Hashtable nvPairs = new Hashtable(1);
    nvPairs.put("event", "doLoad");

    // Destination is the status history page with event=doLoad.
    l.setDestination(PageUtil.getDestination(servletContextPath, hsh, nvPairs));
    l.setName(name);

    // The request attribute "title" takes precedence over the bundle's STATUS_HISTORY text.
    String linkTitle = (String)request.getAttribute("title");
    if (linkTitle == null)
    {
        linkTitle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request).getString("STATUS_HISTORY");
    }

    l.setText(linkTitle);

    vec.addElement(l);
  }

  /**
   * Generic form of the status history helper: a crumb to urlPath carrying the link's context plus
   * target and type, with caller-supplied text.
   */
  private static void addTargetContextLink(String urlPath,
                                           String linkTitle,
                                           ServletContext servletContext,
                                           HttpServletRequest request,
                                           Link link,
                                           Vector vec)
  {
    // Link to a page in the target's context
    String name = link.getName();
    Map ctx = ContextUtil.getContext(link);

    Link l = new Link();
    // urlPath is passed to getServletContextPath as given; it does not go through
    // Em2goUtil.getEm2goPathForLink.
    String servletContextPath = ServletUtil.getServletContextPath(request, urlPath);

    Hashtable hsh = new Hashtable();
    ContextUtil.setContext((java.util.Dictionary)hsh,ctx);
    hsh.put("target", link.getProperty("target"));
    hsh.put("type", link.getProperty("type"));

    Hashtable nvPairs = new Hashtable(1);
    nvPairs.put("event", "doLoad");

    // Like the other helpers, the destination carries event=doLoad.
    l.setDestination(PageUtil.getDestination(servletContextPath, hsh, nvPairs));
    l.setName(name);
    l.setText(linkTitle);
    vec.addElement(l);
  }

  /**
   * Class-wide log4j category used for the debug traces in addMetricLink and addKeyLink.
   */
  private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance(MntrLinkFactoryEm2go.class);

  /**
   * Used both as a path compared in getNavigatorPath and as the destination of the All Metrics
   * crumb, so the two stay in step.
   */
  final static public String ALL_METRICS_PAGE_MOBILE = "monitoring/em2go/allMetrics"; // Metrics
}
