/*
 * Builds the breadcrumb trail for web application monitoring pages as an array of Link objects,
 * chosen by the name of the link passed in. getNavigatorPath picks a branch on that name and
 * usually calls addJSPTargetLinks first for the selector and target crumbs. It then appends page
 * crumbs made by the private helpers, which read request parameters and attributes to set each
 * crumb's text and destination URL. The trace helpers rebuild links to the trace results and trace
 * component pages. The analysis helper rebuilds a multi-level report trail from a cached analysis
 * object, with getEUMAnalyzeParams supplying its query maps. All helpers append to one shared
 * Vector in call order, so the order of calls fixes the order of the crumbs.
 */
package oracle.sysman.eml.webapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.eum.ctrl.EndUserAnalyzeController;
import oracle.sysman.eml.webapp.eum.data.EUMAnalyzeReportsUIData;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ChronosLinkUtil;
import oracle.sysman.util.jdk.URLUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Webapp breadcrumb implementation class.
 */

public class WebappLinkFactory extends BaseLinkFactory
{
  /**
   * Shared by the static helpers; each debug message is guarded by isDebugEnabled, so the
   * concatenated strings are built only when debug logging is on, while error messages are always
   * logged.
   */
  private static final Category m_log = Category.getInstance(WebappLinkFactory.class);


  public WebappLinkFactory ()
  {
    setName("webapp");
  }

  /**
   * Returns the crumbs for the page named by link, in the order they were appended. The trail is
   * gathered in a Vector and copied into an array at the end, so an unmatched name still yields a
   * two-element array, not null.
   */
  public Link[] getNavigatorPath (ServletContext sCtx, HttpServletRequest request, Link link)
  {
    Link[] links = null;

    // Create vector for capturing callers breadcrumbs
    Vector allLinks = new Vector();
    // The link and its name must be non-null, since equals is called on the name. Names are
    // compared exactly, so any other name, including one that differs only in case, falls to the
    // final branch.
    String id = link.getName();
    // The bundle is looked up by the class name for the request's locale.
    ResourceBundle rb = NLSUtil.getBundle(WebappMsg.class.getName(), request);

    // Are we setting breadcrumbs for one of our pages that needs targets breadcrumbs?
    if (id.equals("webapp/manageBeacons"))
    {
      // Target crumbs come first and this page's crumb last; the page crumb keeps the link name.
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
      //EMD 'Manage Beacons' link
      Link blink = new Link();
      blink.setName(id);
      blink.setText(rb.getString("MANAGE_BEACONS"));
      allLinks.addElement(blink);
    }
    else if (id.equals("webapp/analyzeReports") || id.equals("webapp/analyze"))
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Creating analyze breadcrumbs");
      }
      
      // The analysis helper appends after the target crumbs and may add none, one or several
      // crumbs, depending on the event and reporting level in the request.
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
      addEUMAnalysisBreadCrumbs(sCtx, request, link, allLinks);
    }
    else if (id.equals("webapp/e2e/trace/showresults"))
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Creating breadcrumbs " + id);
      }

      // Unless isNonTgtTxn is exactly true, the transaction is treated as target based, so the
      // target crumbs and the manage-transactions crumb are added first; a missing parameter
      // counts as target based. With true the trail holds only the page crumb.
      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      // The page crumb gets text only; no name or destination is set on it.
      Link wRportLink = new Link ();
      wRportLink.setText(WebappStr.getMessage(request, "SHOW_RESULTS_PAGE_HDR"));
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/e2e/trace/iasdmsloginpage"))
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Creating breadcrumbs " + id);
      }

      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      Link wRportLink = new Link ();
      wRportLink.setText(WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR"));
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/e2e/trace/postresults"))
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Creating breadcrumbs " + id);
      }

      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      // Here the page type and transaction name come from request attributes, not parameters; a
      // missing transaction name becomes the empty string.
      String pageType = (String )request.getAttribute("pageTypeAttr");
      String postData = request.getParameter("pbPostData");
      String[] msgArgs = new String[1];
      msgArgs[0] = (String )request.getAttribute("txnName");
      if (msgArgs[0]==null)
        msgArgs[0] = "";
      Link wRportLink = new Link ();
      // browserResults puts the transaction name into the playback header, serverResults appends
      // it after the trace results text, and iasLoginPage uses the login page header. For example,
      // serverResults with no txnName attribute gives the trace results text followed by ': ' and
      // nothing.
      if (pageType!=null && pageType.equals("browserResults"))
        wRportLink.setText(WebappStr.getMessage(request, "PLAYBACK_RESULTS_HDR", msgArgs));
      else if (pageType!=null && pageType.equals("serverResults"))
        wRportLink.setText(WebappStr.getMessage(request, "TRACE_RESULTS") + ": " + msgArgs[0]);
      else if (pageType!=null && pageType.equals("iasLoginPage"))
        wRportLink.setText(WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR"));
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/e2e/trace/mainresults")) //both from playback and tracing
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Creating breadcrumbs " + id);
      }

      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      Link wRportLink = new Link ();
      String pageType = (String )request.getAttribute("pageTypeAttr");
      String[] msgArgs = new String[1];
      // The transaction name is looked up in the txnName parameter first, then in name, and
      // becomes empty if both are missing.
      msgArgs[0] = request.getParameter("txnName");
      if (msgArgs[0]==null)
        msgArgs[0] = request.getParameter("name"); //for Tracing
      if (msgArgs[0]==null)
        msgArgs[0] = "";
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Txn Name " + msgArgs[0]);
      }

      // Any page type other than browserResults or iasLoginPage, including none, gets the trace
      // results text with the name. For example, a txnName of checkout gives the trace results
      // text followed by ': checkout'.
      if (pageType!=null && pageType.equals("browserResults"))
        wRportLink.setText(WebappStr.getMessage(request, "PLAYBACK_RESULTS_HDR", msgArgs));
      else if (pageType!=null && pageType.equals("iasLoginPage"))
        wRportLink.setText(WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR"));
      else
        wRportLink.setText(WebappStr.getMessage(request, "TRACE_RESULTS") + ": " + msgArgs[0]);
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/e2e/trace/tracedetails")) //both from playback and tracing
    {
      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      // The trace results crumb sits between the target crumbs and this page, so the trail can
      // step back to the main results.
      addTraceMainPageLink(sCtx, request, link, allLinks);
  
      Link wRportLink = new Link ();
      wRportLink.setText(WebappStr.getMessage(request, "TRACE_COMPONENTS_PAGE_HEADER"));
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/e2e/trace/traceNodeStack")) //both from playback and tracing
    {
      String lst = request.getParameter("isNonTgtTxn");
      if (lst==null || !lst.equals("true"))
      {
        addJSPTargetLinks(sCtx, request, link, allLinks, true, id);
        ChronosLinkUtil.addManageTxnLink(sCtx, request, link, allLinks);
      }
      // Both ancestor crumbs are added in order, main results then components, so the trail reads
      // results, components and then component detail.
      addTraceMainPageLink(sCtx, request, link, allLinks);
      addTraceComponentsPageLink(sCtx, request, link, allLinks);
      
      Link wRportLink = new Link ();
      wRportLink.setText(WebappStr.getMessage(request, "TRACE_COMP_DETAIL_PAGE_HEADER"));
      allLinks.addElement(wRportLink);
    }
    else if (id.equals("webapp/filterUri"))
    {
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);

      Link manageWebLink = new Link();
      manageWebLink.setName(id);
      manageWebLink.setText("<NOT SUPPORTED>");
      allLinks.addElement(manageWebLink);
    }
    else if (id.equals("webapp/webappCorrelatePerf"))
    {
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);

      Link corPerfLink = new Link();
      corPerfLink.setName(id);
      corPerfLink.setText(WebappStr.getMessage(request, "CORRELATE_PERF"));
      allLinks.addElement(corPerfLink);
    }    
    else if (id.equals("webapp/topServletsJsps"))
    {
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);

      Link blink = new Link();
      blink.setName(id);
      // Only the exact value jsp gives the JSP title; any other value gives the servlet title. The
      // parameter is expected to be present, since equals is called on it.
      String cType = request.getParameter("compType");
      if (cType.equals("jsp"))
        blink.setText(rb.getString("TOP_JSPS_BY"));
      else
        blink.setText(rb.getString("TOP_SERVLETS_BY"));
      allLinks.addElement(blink);
    }    
    else if (id.equals("webapp/webappURLConf"))
    {
      addJSPTargetLinks(sCtx, request, link, allLinks, true, id);

      Link blink = new Link();
      blink.setName(id);
      String cType = request.getParameter("compType");
      // Only oracle_webcache selects the Web Cache configuration title; every other compType value
      // gives the OC4J title.
      if (cType.equals("oracle_webcache"))
        blink.setText(rb.getString("CONF_WEBAPP_WEBCACHE"));
      else
        blink.setText(rb.getString("CONF_WEBAPP_OC4J"));
      allLinks.addElement(blink);
    }
    else
    {
      // Add end of Selector links (for those pages that use the current framework)
      allLinks.addElement(new SelectionLink("/"));
      // Pages of the newer framework get only the root and targets selection links here, without
      // the pref link and target crumbs that addJSPTargetLinks adds.
      allLinks.addElement(new SelectionLink("targets"));
    }

    // Copy callers links into webapp links
    links = new Link[allLinks.size()];
    // The array keeps the order in which the crumbs were appended to the Vector.
    allLinks.copyInto(links);
    return (links);
  }

  /**
   * Appends the selection links for root, targets and pref, then lets
   * ChronosLinkUtil.addTargetLinks add the target crumbs for the caller's link. The caller's
   * Vector receives all of them, after anything it already holds.
   */
  public static void addJSPTargetLinks(ServletContext sCtx, HttpServletRequest request, Link callersLink, Vector allLinks, boolean removeLastLink, String thisPagesLinkName)
  {
    Object[] origLinks = null;
    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(sCtx, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    Object compHomeLink = null;

    if (origLinks != null && origLinks.length != 0)
    {
      for (int i = 0; i < origLinks.length; i++)
        allLinks.addElement(origLinks[i]);
    }
    else
    {
      // The selector links go in before the target crumbs, so the root selection link is the first
      // element this method adds.
      allLinks.addElement(new SelectionLink("/"));
      allLinks.addElement(new SelectionLink("targets"));
      allLinks.addElement(new SelectionLink ("pref"));
    }
      // removeLastLink and the page's link name are handed on as given; every call in this class
      // passes true.
      ChronosLinkUtil.addTargetLinks(sCtx, request, callersLink, allLinks, removeLastLink, thisPagesLinkName);
  }
  
  
  /** 
   * Add a breadcrum corresponding to the trace main page.
   */
  
  private static void addTraceMainPageLink(ServletContext sCtx, HttpServletRequest request, Link origLink, Vector allLinks) 
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("inside addTraceMainPageLink");
    }
    // A null list or link adds nothing; the method returns without throwing.
    if( allLinks == null || origLink == null )
      return;

    String linkName = origLink.getName();
    // The original link's navigation context is copied into the query map first, so the rebuilt
    // URL carries it alongside the trace parameters.
    Map context = ContextUtil.getContext(origLink);
    
    Link traceManPgLink = new Link();
    // Despite its name, queryString holds the main results page path; URLUtil.getDestination joins
    // it with the parameter map.
    String queryString = ServletUtil.getServletContextPath(request, "webapp/e2e/trace/mainresults");    
    
    String ecid = request.getParameter("ecid");    
    String txnName  = request.getParameter("txnName");
    String nonTgtTxn  =request.getParameter("isNonTgtTxn"); 
    String target  = request.getParameter("target");
    String targetType  = request.getParameter("type");    
    
    if(m_log.isDebugEnabled())
    {
       m_log.debug("ECID " + ecid);
       m_log.debug("txnName " + txnName);
       m_log.debug("nonTgtTxn " + nonTgtTxn);
    }
       
    HashMap queryParams = new HashMap();
    ContextUtil.setContext(queryParams, context);
    queryParams.put("txnName", txnName);
    queryParams.put("ecid", ecid);

    // Only the exact value true marks a transaction without a target; the link then carries
    // isNonTgtTxn and leaves out the target details. Otherwise target, type and a fixed ctxType of
    // Web Applications are put in as read, null values included.
    if( nonTgtTxn!=null && nonTgtTxn.equals("true") )
    {
       queryParams.put("isNonTgtTxn", "true");
    }
    else
    {
      queryParams.put("target", target);
      queryParams.put("type", targetType);  
      queryParams.put("ctxType", "Web Applications"); 
    }
    traceManPgLink.setDestination(URLUtil.getDestination(queryString, queryParams));
    
    // The crumb takes the original link's name, not the name of the main results page.
    traceManPgLink.setName(linkName);     
    String[] msgArgs = new String[1];
    msgArgs[0] = txnName;
    // The text is the trace results message, ': ' and the transaction name. This matches the
    // header that getNavigatorPath builds for mainresults when the page type is neither
    // browserResults nor iasLoginPage.
    traceManPgLink.setText(WebappStr.getMessage(request, "TRACE_RESULTS") + ": " + msgArgs[0]);
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Link text " + traceManPgLink.getText());
      m_log.debug("Link Dest " + traceManPgLink.getDestination());
    }
    allLinks.addElement(traceManPgLink);
  }

  /** 
   * Add a breadcrum corresponding to the trace component details page.
   */
  
  private static void addTraceComponentsPageLink(ServletContext sCtx, HttpServletRequest request, Link origLink, Vector allLinks) 
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("inside addTraceComponentsPageLink");
    }
    // A null list or link adds nothing, as in addTraceMainPageLink.
    if( allLinks == null || origLink == null )
      return;

    String linkName = origLink.getName();
    Map context = ContextUtil.getContext(origLink);
    
    Link compDetailsManPgLink = new Link();
    String queryString = ServletUtil.getServletContextPath(request, "webapp/e2e/trace/tracedetails");    
    
    String ecid = request.getParameter("ecid");    
    String txnName  = request.getParameter("txnName");
    String nonTgtTxn  =request.getParameter("isNonTgtTxn"); 
    String drillDownSrc  =request.getParameter("drillDownSrc");     
    String rowIdxStr =request.getParameter("rowIndex");
    String urlIdxStr =request.getParameter("urlIndex");
    String detailType  = request.getParameter("j2eecomp");
    String target  = request.getParameter("target");
    String targetType  = request.getParameter("type");    
    
    // A missing drillDownSrc defaults to txn and a missing j2eecomp to jdbc_detail, so the mapping
    // below always has values to compare.
    if( drillDownSrc == null )
    {
      drillDownSrc = "txn";
    }
   
    if( detailType == null )
    {
      detailType = "jdbc_detail";
    }
    // The incoming detail type is mapped to the page type that the details page is given. For a
    // transaction drilldown, jdbc_detail gives jdbc, ejb_detail gives ejb and svltjsp_detail gives
    // svltjsp. An unknown detail type keeps jdbc whatever the source.
    String compPageType = "jdbc";
    if( drillDownSrc.equals("txn") )
    {
      if( detailType.equals("jdbc_detail") ) 
      {
        compPageType = "jdbc";
      }
      else if( detailType.equals("ejb_detail") )     
      {
        compPageType = "ejb";
      }
      else if( detailType.equals("svltjsp_detail") )     
      {
        compPageType = "svltjsp";        
      }
    }
    else  // URL drilldown 
    {
      // Any drillDownSrc other than txn adds a url_ prefix; for example, drillDownSrc url with
      // ejb_detail gives url_ejb.
      if( detailType.equals("jdbc_detail") ) 
      {
        compPageType = "url_jdbc";
      }
      else if( detailType.equals("ejb_detail") )     
      {
        compPageType = "url_ejb";
      }
      else if( detailType.equals("svltjsp_detail") )     
      {
        compPageType = "url_svltjsp";        
      }
    }

    if(m_log.isDebugEnabled())
    {
       m_log.debug("ECID " + ecid);
       m_log.debug("txnName " + txnName);
       m_log.debug("nonTgtTxn " + nonTgtTxn);
       m_log.debug("drillDownSrc " + drillDownSrc);
       m_log.debug("rowIdx " + rowIdxStr);
       m_log.debug("urlIdxStr " +  urlIdxStr);
       m_log.debug("detailType " + detailType);
       m_log.debug("compPageType " + compPageType);
    }
       
    HashMap queryParams = new HashMap();
    ContextUtil.setContext(queryParams, context);
    queryParams.put("txnName", txnName);
    queryParams.put("ecid", ecid);
    queryParams.put("j2eecomp", compPageType);
    // rowIndex is put even when it is absent, while urlIndex is added only when present.
    queryParams.put("rowIndex", rowIdxStr);
    if( urlIdxStr != null ) 
      queryParams.put("urlIndex", urlIdxStr);
    queryParams.put("drillDownSrc", drillDownSrc);    

    // The same target rule applies as for the main page link: exactly true gives isNonTgtTxn, and
    // anything else gives target, type and ctxType.
    if( nonTgtTxn!=null && nonTgtTxn.equals("true") )
    {
       queryParams.put("isNonTgtTxn", "true");
    }
    else
    {
      queryParams.put("target", target);
      queryParams.put("type", targetType); 
      queryParams.put("ctxType", "Web Applications");       
    }
    compDetailsManPgLink.setDestination(URLUtil.getDestination(queryString, queryParams));
    
    // Named after the original link and titled with the components page header, matching the crumb
    // that getNavigatorPath adds for tracedetails.
    compDetailsManPgLink.setName(linkName);     
    compDetailsManPgLink.setText(WebappStr.getMessage(request, "TRACE_COMPONENTS_PAGE_HEADER"));
    if(m_log.isDebugEnabled())
    {
       m_log.debug("Link text " + compDetailsManPgLink.getText());
       m_log.debug("Link Dest " + compDetailsManPgLink.getDestination());
    }
    allLinks.addElement(compDetailsManPgLink);
  }
    
  
  /** 
   * EUM Analysis specific breadcrumb handling.
   * 
   * When coming from the AnalyzeLinksController page handler, the breadcrumb text is the request's header attribute.
   * When a new analysis is started, only the text of the breadcrumb is set.
   * 
   * For reporting level 1 only the text of the breadcrumb is set; on analyzeAgain it also gets a destination
   * back to level 1 and a second crumb without destination for the new axis.
   * 
   * For any other level the cached analysis object is recovered. The first crumb points back to level 1,
   * then one crumb with destination is created for each cached axis from level 2 on, and the last crumb,
   * for the current axis, has no destination.
   * 
   * The destination parameters are built by getEUMAnalyzeParams.
   */
  
  private static void addEUMAnalysisBreadCrumbs(ServletContext sCtx, HttpServletRequest request, Link link, Vector allLinks)
  {
    if(m_log.isDebugEnabled())
    {
       m_log.debug("inside addEUMAnalysisBreadCrumbs");
    }
    
    if( allLinks == null || link == null )
       return;
    
    // newLink is the first analysis crumb in every path that adds crumbs, and every crumb added
    // here shares the caller's link name.
    Link newLink = new Link();
    String linkName = link.getName();
    newLink.setName(linkName);
    Map context = ContextUtil.getContext(link);
    
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String ctxType = request.getParameter("ctxType");    

    String returnUrl = request.getParameter("returnUrl");        
    String reportsBy = request.getParameter("reportsBy");
    String reportLvlStr = request.getParameter("reportingLevel");    
    String eventName = request.getParameter("event");
    String singleSelData = request.getParameter("comp1");
    String reportAxisId = request.getParameter("compAxis1");
    String newReportsBy= request.getParameter("newAxis");        
    // All destinations built here point at the analyzeReports page path of this servlet context.
    String baseUrl = ServletUtil.getServletContextPath(request, "webapp/analyzeReports");

    // The level stays 1 when reportingLevel is missing or not a number; the empty catch keeps that
    // default, so abc leaves lvl at 1.
    int lvl=1;
    
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Report Level =" + reportLvlStr + ";");
    }    
    String origPageHandler = (String )request.getAttribute("originalPageHandler");
    if(m_log.isDebugEnabled())
    {
      m_log.debug("origPageHandler = "+origPageHandler);
    }
    // A forward from AnalyzeLinksController takes priority over the event and the level. Its
    // header attribute becomes the text of the only crumb, and nothing else is added.
    if(origPageHandler!=null && origPageHandler.equals(oracle.sysman.eml.webapp.eum.ctrl.AnalyzeLinksController.class.getName()))
    {
      String header = (String )request.getAttribute("header");
      if(m_log.isDebugEnabled())
      {
        m_log.debug("header = "+header);
      }
      newLink.setText(header);
      allLinks.addElement(newLink);
      return;
    }
    
    if( reportLvlStr!=null )
    {
      try
      {
        lvl= Integer.parseInt(reportLvlStr);
      }
      catch(Exception ex)
      {
      }      
    }
    
    // A new analysis is being started: set the breadcrumb text only.
    if( eventName!=null && eventName.equals("startAnalyze") )
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Setting breadCrumb only text");
      }
      // The showAllAxis parameter names the axis whose display name fills the analyze header; this
      // crumb gets no destination.
      String showAllAxis = request.getParameter("showAllAxis");            
      String[] msgArgs = new String[1];
      msgArgs[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, showAllAxis);
      newLink.setText(WebappStr.getMessage(request, "ANALYZE_PAGE_HDR", msgArgs));
      allLinks.addElement(newLink);
      return;
    }
    
    if(m_log.isDebugEnabled())
    {
      m_log.debug("Report Level = " + lvl);
    }
    
    // if reporting level is 1, the destination is only set on analyzeAgain,
    // when this link is no longer the active page 
    if( lvl==1 )
    {
      String perfDetailReportType = request.getParameter("perfDetailReportType");
      if(m_log.isDebugEnabled())
      {
        m_log.debug("setting breadcrumbs");
      }       
      // For a single-selection table report, the selection comes from EndUserAnalyzeController
      // instead of comp1. A missing selection becomes empty, and an empty or missing compAxis1
      // falls back to reportsBy.
      if( perfDetailReportType!=null && perfDetailReportType.equals("tableSingleSelTypeReport") )
        singleSelData = EndUserAnalyzeController.getSingleSelection(request);
      if( singleSelData==null )
        singleSelData="";
      if( reportAxisId==null || reportAxisId.equals("") )
        reportAxisId = reportsBy;
      String[] msgArgs = new String[1];
      msgArgs[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, reportAxisId);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("comp1 = " + singleSelData + ", axis1 = " + reportAxisId);
      }      
      newLink.setText(WebappStr.getMessage(request, "ANALYZE_PAGE_HDR", msgArgs));
      allLinks.addElement(newLink);
      
      // On analyzeAgain the level-1 crumb becomes a link back to this report, replaying goBack at
      // level 1 with the same axis and selection. A second crumb without a destination names the
      // new axis taken from newAxis.
      if( eventName!=null && eventName.equals("analyzeAgain") )
      {
        // add singleSel comp data as well.. 
        String qStr = URLUtil.getDestination(baseUrl, getEUMAnalyzeParams(target, type, lvl, reportAxisId, singleSelData, reportAxisId, context));
        if(m_log.isDebugEnabled())
        {
          m_log.debug("Setting breadCrumbs dest = " + qStr);
        }        
        newLink.setDestination(qStr);
        
        String analysisReportsBy = null;            
        if( eventName.equals("analyzeAgain") )
          analysisReportsBy = request.getParameter("newAxis");

        Link anotherLink = new Link();
        anotherLink.setName(linkName);
        String[] msgArgs1 = new String[1];
        msgArgs1[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, analysisReportsBy);                    
        anotherLink.setText(WebappStr.getMessage(request, "MULTI_AXIS_REPORT_SINGLE_NAME", msgArgs1));        
        allLinks.addElement(anotherLink);      
      }
      // Level 1 always ends here, so the code below handles only other levels.
      return;
    }
    
    String source = request.getParameter("source");
    
    if(m_log.isDebugEnabled())
    {
      m_log.debug("source " + source);
    }
    
    // Only these events rebuild a multi-level trail; goto and sort count only when source is
    // analyzeReportsTbl. Any other event, or a level below 2, adds no analysis crumbs.
    if( eventName!=null && (eventName.equals("analyzeAgain") ||
          eventName.equals("goBack") || 
          eventName.equals("show") ||  
          eventName.equals("search") || 
          eventName.equals("hide") ||
          (  (eventName.equals("goto") || eventName.equals("sort")  ) && source!=null && source.equals("analyzeReportsTbl")  )
          ) 
      )
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Setting breadCrumbs for multiple levels");
      }
      // This is not the first level report. 
      // Retrieve the cached object based on tgt, type, axis id and selection.
      if( lvl >1 )
      {      
          // A missing selection or axis is logged without stopping. getEUMAnalyzeParams then
          // leaves out the report parameters, so the level-1 crumb links with the context alone.
          if( singleSelData==null || reportAxisId==null  )
          {
            m_log.error("Invalid parameters: " +  singleSelData +  ", " + reportAxisId);
          }    
    
          // The cache key combines target, type, axis and selection, so the trail goes past level
          // 1 only if an object was cached under the same four values.
          String cacheName = EndUserAnalyzeController.getCacheName(target, type, reportAxisId, singleSelData);          
          if(m_log.isDebugEnabled())
          {
            m_log.debug("Retrieveing Reports object from the cache cachname " + cacheName);
          }
          EUMAnalyzeReportsUIData rptData = (EUMAnalyzeReportsUIData )CacheHelper.getCachedObject(sCtx, request, cacheName);
          
          // A missing object is only logged: the level-1 crumb below is still added, and the trail
          // stops there.
          if( rptData==null )
          {
            m_log.error("EUM Analyze object not found in the session. Set the breadcrumbs for first level ");
          }

          // set the first link which corresponds to level 1 
          HashMap queryParams = getEUMAnalyzeParams(target, type, 1, reportAxisId, singleSelData, reportAxisId, context);          
          String queryString = URLUtil.getDestination(baseUrl, queryParams);
          if(m_log.isDebugEnabled())
          {
            m_log.debug("Setting breadCrumbs dest = " + queryString);            
          }        
          String[] msgArgs = new String[1];
          msgArgs[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, reportAxisId);
          newLink.setText(WebappStr.getMessage(request, "ANALYZE_PAGE_HDR", msgArgs));          
          newLink.setDestination(queryString);
          allLinks.addElement(newLink);          
          String axisIdCurLvl = null;

          if(rptData!=null)
          {            
            ArrayList axisData = rptData.getAxisData();
            if(axisData!=null)
            {
              int size = axisData.size();
              
              // By default every cached level is shown, and analyzeAgain tops it with a crumb for
              // the new axis. For example, three cached axes give crumbs for entries 1 and 2, plus
              // the first and last crumbs: four in all.
              int maxLvlValue = size;          
              
              axisIdCurLvl = reportsBy;
              if( eventName.equals("analyzeAgain") )
              {
                 axisIdCurLvl = newReportsBy;
              }
              // if we have hidden or go back a subreport etc. then we need lower number of breadcrumbs. 
              if( eventName.equals("goBack") ||  eventName.equals("show") ||  
                eventName.equals("hide")  ||
                        eventName.equals("search")  ||
                        eventName.equals("goto")  ||
                        eventName.equals("sort") 
                )
              {
                // Events that revisit an existing level cap the loop bound at lvl - 1 and at the
                // number of cached axes. For example, goBack at level 4 with five cached axes
                // gives 3, so entries 1 and 2 get crumbs, four crumbs in all.
                maxLvlValue = lvl - 1;
                axisIdCurLvl = reportsBy;
                if( maxLvlValue > axisData.size() )
                    maxLvlValue = axisData.size();
              }          
    
              // Starts at entry 1, as the level-1 crumb was already added above; each entry up to
              // maxLvlValue - 1 gets a linked crumb.
              for(int j=1; j<maxLvlValue; j++)
              {
                EUMAnalyzeReportsUIData.AxisData data = (EUMAnalyzeReportsUIData.AxisData )axisData.get(j);
                
                Link link1 = new Link();
                link1.setName(linkName);
                String axisName = null;
                String[] msgArgs1 = new String[1];
                msgArgs1[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, data.getReportAxis());
                axisName = WebappStr.getMessage(request, "MULTI_AXIS_REPORT_SINGLE_NAME", msgArgs1);
    
                link1.setText(axisName);
                if(m_log.isDebugEnabled())
                {
                  m_log.debug("Setting breadCrumbs text = " + axisName);
                }
    
                // Only the level and axis change per crumb; target, type, comp1, compAxis1 and the
                // goBack event stay from the level-1 map when set. Each URL is built before the
                // next pass overwrites these values.
                queryParams.put("reportingLevel", Integer.toString(data.getLevel()));
                queryParams.put("reportsBy", data.getReportAxis());
                queryString = URLUtil.getDestination(baseUrl, queryParams);                                                                                 
                if(m_log.isDebugEnabled())
                {
                  m_log.debug("Setting breadCrumbs dest = " + queryString);
                }
                
                link1.setDestination(queryString);    
                allLinks.addElement(link1);
              }
              
              // The closing crumb names the current axis: newAxis on analyzeAgain, reportsBy for
              // the other events.
              Link link1 = new Link();
              link1.setName(linkName);
              String[] msgArgs1 = new String[1];
              msgArgs1[0] = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request, axisIdCurLvl);
              link1.setText(WebappStr.getMessage(request, "MULTI_AXIS_REPORT_SINGLE_NAME", msgArgs1));                
              allLinks.addElement(link1);  // no destination is set for last one         
    
            } // end of if for axis data !
          } // end of if for null cached obj
      } // end of if for reporting level 
    } // end of event checks     
  }


  /**
   * Returns a new map holding the link context plus the parameters to reopen an analysis report at
   * level lvl with the goBack event. singleSelComp1 becomes compAxis1, singleSel becomes comp1 and
   * axis becomes reportsBy. If any of the five strings is null, the error is logged and only the
   * context is returned; for example, a null target gives a map without reportingLevel or event.
   */
  private static HashMap getEUMAnalyzeParams(String target, String type, int lvl, String singleSelComp1, String singleSel, String axis, Map context)
  {
    HashMap queryParams = new HashMap();
    ContextUtil.setContext(queryParams, context);
    if( target==null || type==null  || singleSelComp1==null || singleSel==null || axis==null )
    {
      m_log.error("One of the input params is null " + target + ", " + type + ", " + singleSelComp1 + ", " + singleSel + ", " + axis);
    }
    else
    {
      queryParams.put("target", target);
      queryParams.put("type", type);
      queryParams.put("reportingLevel", Integer.toString(lvl));
      queryParams.put("reportsBy", axis);
      queryParams.put("compAxis1", singleSelComp1);
      queryParams.put("comp1", singleSel);
      queryParams.put("event", "goBack");    
    }
    
    return queryParams;
  }
}
