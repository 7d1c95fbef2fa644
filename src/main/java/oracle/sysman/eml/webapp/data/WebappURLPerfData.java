package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.eum.ctrl.AnalyzeLinksController;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Gathers the link and table data for the URL performance page from page properties and query
 * parameters.
 */
public class WebappURLPerfData
  implements WebappConstants
{
    private static final Category s_log = Category.getInstance(WebappURLPerfData.class);
    private String target;
    private String type;
    
    private String ctxType;
    
    private String renderAnalyze;
    private String analyzeLink;

    private String viewOC4JPerfLink;
    private String urlMetricsLink;
    private String domainMetricsLink;
    private String regionMetricsLink;
    private String ipMetricsLink;
    private String webserverMetricsLink;
    
    private WebappJ2eeUrlTable j2eeUrlTable;
    private WebappEndUserUrlTable endUserUrlTable;
    private WebappEndUserUrlTable watchListUrlTable;
    private static final int    DEFAULT_MIN_HITS = 10;

  public WebappURLPerfData(PageInfo pageInfo, Webapp ctx, 
      WebappTimeContext timeCtx,
      boolean detailsView) throws ServletException, IOException
  {
    // get properties from the page info
    Map props = pageInfo.getProperties();
    target   = (String)props.get("target");
    type     = (String)props.get("type");
    ctxType  = (String)props.get("ctxType");
    
    // check for drill-down filtering
    Map params = pageInfo.getQueryParams();
    String detailBy = (String)params.get("detailBy");
        if (detailBy == null)
        {
      // The $ALL$ marker stands for no drill-down filter.
      detailBy = "$ALL$";
}

    // get min hits property of the application. On initial entry
    // it will come through as minHits. If post occurs it will
    // come as minHitsPost. So we may need to alias it so other
    // code can just look for minHits.
    int    minHits = DEFAULT_MIN_HITS;
    // minHitsPost is aliased to minHits and removed so later code and generated links see a single
    // name.
    String strMinHits = (String)params.get("minHitsPost");
    if (strMinHits != null)
    {
      // alias it and remove old minHitsPost
      params.put("minHits", strMinHits);
      params.remove("minHitsPost");
    }
    else
    {
      strMinHits = (String)params.get("minHits");
    }
    if (strMinHits != null)
    {
      try
      {
        // Negative or zero values are accepted as given; only non-numeric text falls back to 10.
        minHits = Integer.parseInt(strMinHits);
      }
      catch (NumberFormatException e)
      {
        minHits = DEFAULT_MIN_HITS;
      }
        }
        
        // build analyze link 
        prepareAnalyzeLink(pageInfo, timeCtx);
        
        // build performance metrics link
        preparePerformanceMetricsLinks(pageInfo, ctx);

    // load the three tables. 
    j2eeUrlTable      = new WebappJ2eeUrlTable(pageInfo, ctx, detailBy, timeCtx, minHits, false, detailsView);
    endUserUrlTable   = new WebappEndUserUrlTable(pageInfo, ctx, detailBy, timeCtx, false);
    // The third argument pair differs only in the final flag, true selecting the watch-list table.
    watchListUrlTable = new WebappEndUserUrlTable(pageInfo, ctx, detailBy, timeCtx, true);    
  }
  
    private void prepareAnalyzeLink(PageInfo pageInfo, WebappTimeContext timeCtx)
    {
        // obtain the analyze link
        analyzeLink = AnalyzeLinksController.getAnalyzeLink(pageInfo.getServletContext());
        
        // do we need to supply an analyze link?
        if (timeCtx.getSelectedContext().equals("byDay"))
        {
            // Stays null for other ranges, which getRenderAnalyze reports as not rendering.
            renderAnalyze = Boolean.TRUE.toString();
        }
    }
    
    private void preparePerformanceMetricsLinks(PageInfo pageInfo, Webapp ctx)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Hashtable params = new Hashtable();
        params.put("target", ctx.getName());
        params.put("type", ctx.getType());
        params.put("metric", "latency");
        // Metric links always open on the one-day view, whatever range is selected here.
        params.put("pageType", "byDay");
        params.put("objType", "byUrl");
        
        // build urlMetricsLink
        String userPerfLink = request.getContextPath()+request.getServletPath()+"/"+"monitoring/userPerfBy";
        urlMetricsLink = PageUtil.getDestination(userPerfLink, params, null);
        
        // build domainMetricsLink
        params.put("objType", "byDom");
        domainMetricsLink = PageUtil.getDestination(userPerfLink, params, null);
        
        // build regionMetricsLink
        params.put("objType", "byReg");
        regionMetricsLink = PageUtil.getDestination(userPerfLink, params, null);

        // build ipMetricsLink
        params.put("objType", "byIp");
        ipMetricsLink = PageUtil.getDestination(userPerfLink, params, null);
        
        // build webserverMetricsLink
        params.remove("objType");
        String webserverLink = request.getContextPath()+request.getServletPath()+"/"+"monitoring/userPerfWebserver";
        webserverMetricsLink = PageUtil.getDestination(webserverLink, params, null);
  }
  
  /**
   * Get the target name
   * @return Returns the target.
   */
  public String getTarget()
  {
    return target;
  }
  
  /**
   * Get the type
   * @return Returns the type.
   */
  public String getType()
  {
    return type;
  }
  
    /**
     * Returns the context type
     */
  public String getCtxType()
  {
    return ctxType;
  }
    
    /**
     * Returns "true" if the analyze link should be rendered, otherwise null.
     */
    public String getRenderAnalyze()
    {
        return renderAnalyze;
    }

    /**
     * Returns the analyze link.
     */
    public String getAnalyzeLink()
    {
        return analyzeLink;
    }
    
    /**
     * Returns the url metrics link.
     */
    public String getUrlMetricsLink()
    {
        return urlMetricsLink;
    }
    
    /**
     * Returns the domain metrics link.
     */
    public String getDomainMetricsLink()
    {
        return domainMetricsLink;
    }
    
    /**
     * Returns the region metrics link.
     */
    public String getRegionMetricsLink()
    {
        return regionMetricsLink;
    }

    /**
     * Returns the ip metrics link.
     */
    public String getIpMetricsLink()
    {
        return ipMetricsLink;
    }

    /**
     * Returns the webserver metrics link.
     */
    public String getWebserverMetricsLink()
    {
        return webserverMetricsLink;
    }
    
    /**
     * Returns the view oc4j perf link.
     */
    public String getViewOC4JPerfLink()
    {
        // Never assigned in this class, so it returns null.
        return viewOC4JPerfLink;
    }
    
  /**
   * J2EE url Table
   *
   * @return J2EE url Table.
   */
  public WebappJ2eeUrlTable getJ2eeUrlTable()
  {
    return j2eeUrlTable;
  }
  
  /**
   * End-user url table.
   *
   * @return end user table.
   */
  public WebappEndUserUrlTable getEndUserUrlTable()
  {
    return endUserUrlTable;
  }

  
  /**
   * Return the watchlist url table.
   *
   * @return watch list table.
   */
  public WebappEndUserUrlTable getWatchListUrlTable()
  {
    return watchListUrlTable;
  }
    
}
