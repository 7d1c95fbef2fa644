package oracle.sysman.eml.webapp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.GeneralMetrics;
import oracle.sysman.emSDK.tgt.home.HomeAlertKeyInfo;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.tgt.home.RelatedTargets;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.BeaconConstants;
import oracle.sysman.eml.chronos.data.GenericUIData;
import oracle.sysman.eml.chronos.data.TxnPerformanceDetails;
import oracle.sysman.eml.webapp.controller.WebappComponentsHandler;
import oracle.sysman.eml.webapp.controller.WebappURLPerfHandler;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;

/**
 *    Webapps HomePageModel Class
 */

public class WebappHomepageModel extends HomePageModel {
   private static final Category m_log = Category.getInstance(WebappHomepageModel.class);
   /**
    * These handlers are shared by every instance and every request, so they must keep no
    * per-request state.
    */
   private static WebappURLPerfHandler urlPerfHandler  = new WebappURLPerfHandler();
   private static WebappComponentsHandler componentsHandler  = new WebappComponentsHandler();

   public WebappHomepageModel(PageInfo pi) {
      super(pi);
   }   


   /**
    * Validation and the privilege check run before any data is loaded, so a bad target or missing
    * privilege stops the page before queries run. Shared setup (time context, help topic, message
    * bundle) is done for every page; then only the branch that matches the file name loads its
    * sections.
    */
   protected void prepareDataByPage(PageInfo pageInfo, OracleConnection con, int versionNum)
         throws Exception {
      HttpServletRequest  request;
      WebappTimeContext   timeContext;
      String   pageName = "";

      try {
         pageName    = pageInfo.getFileName();
         request     = pageInfo.getServletRequest();

         // Validate the target name and type parameters
         validateParameters(pageInfo);

         // Check the user's privilege on the target.  Otherwise throw exception to indicate failure.
         WebappUserPriv.checkTargetPriv(pageInfo, 13);
         // get time context - start time, end time, quick select
         timeContext = WebappTimeContext.getTimeContext(pageInfo, Webapp.getWebapp(pageInfo));

         // Check to see if this is a refresh
         WebappTimeContext.isRefreshFlag(pageInfo);
         // Set the help topic.  This way, the request parm will be set as well.
         WebappHelpTopics.setHelpTopic(pageInfo, pageName);

         // Set up a resource bundle in the request for each page
         request.setAttribute("WebappMsgBundle", new BundleDataObject(NLSUtil.getBundle
                                       (WebappMsg.class.getName(), request)));

         // A file name matching none of these branches gets only the shared setup above.
         if (pageName.equals("webapp/webappHomepage")) {
            // Get data for "Websites Availability" section of the page
            prepareAvailTransactionData(pageInfo);
            // determine whether it is a refresh
            timeContext.setRefreshState(pageInfo, new Date(), false, false );
         }
         else if (pageName.equals("webapp/webappTransPerf")) {
            // Get data for "Websites Availability" section of the page
            prepareAvailTransactionData(pageInfo);
            // Get data for "All Transactions" section of the page
            prepareAllTransactionsData(pageInfo);
            // Prepare CSM link info
            prepareCSMLinks(pageInfo);
            // Manage Transactions Link
            HashMap manageTxnPropertiesMap = new HashMap();
            // Opens the manage transactions page already carrying its load event.
            manageTxnPropertiesMap.put("event", "doLoad");
            request.setAttribute("manageTransactionsLink",
                                 HomeUtil.getPageLink("monitoring/website/txn/manageTransactions",
                                                      pageInfo, manageTxnPropertiesMap));
            // Define Availability Link
            request.setAttribute("defineAvailabilityLink",
                                 HomeUtil.getPageLink("monitoring/website/defineAvailability", pageInfo));
            // determine whether it is a refresh
            timeContext.setRefreshState(pageInfo, new Date(), false, false );
         }
         // Web Application Related Pages
         else if(pageName.equals("webapp/webappURLPerf")) {
            // "Show All URLS" Link
            String showUrlsLink = getShowUrlsLink(pageInfo);            
            // The same link is also built by the static getShowUrlsLink for use elsewhere.
            request.setAttribute("showAllUrls", 
                    showUrlsLink);
            // Edit List Link
            HashMap pageMap = new HashMap();
            pageMap.put("pageType", "byDay");
            pageMap.put("metric", "latency");
            request.setAttribute("editWatchlistLink", 
                                HomeUtil.getUIXPageLink("monitoring/watchlistmain", 
                                        pageInfo, pageMap, null));
            // Prepare CSM link info
            prepareCSMLinks(pageInfo);
            // Prepare Measure Average URL Data
            urlPerfHandler.prepareData(pageInfo);
         }
         else if(pageName.equals("webapp/webappComponents")) {
           componentsHandler.prepareData(pageInfo);
         }
         else if (pageName.equals("webapp/webappAdministration")) {
            // Get data for "Administration" page
            WebappAdminLinksBean.setAdminLinksBean("adminLinks", pageInfo);
         }
      }
      catch(Exception e) {
         // Any failure is logged, turned into an error table on the request, and rethrown, so the
         // caller still sees the failure.
         m_log.error("Exception message: " + e.getMessage(), e);
         // Clears the default bundle attribute while the error is reported.
         pageInfo.getServletRequest().setAttribute ("defaultMsgBundle", null);
         // An error table that is already on the request is kept, so the first recorded error is
         // the one shown.
         if (pageInfo.getServletRequest().getAttribute ("errorTable") == null) {
            Hashtable ht = new Hashtable ();
            ht.put("titleText", ControllerUtil.getString("INTERNAL_ERR", BeaconConstants.BEACON_RESOURCE_BUNDLE, pageInfo));
            // The message gets the target name (null if absent) and the exception text as its two
            // arguments.
            ht.put("mainText", MessageFormat.format(ControllerUtil.getString("ERR_GET_DATA", oracle.sysman.resources.MntrResourceBundle.class.getName(), pageInfo), new String[] { getTarget(pageInfo), e.toString() }));
            pageInfo.getServletRequest().setAttribute ("errorTable", ht );
         }
         throw e;
      }
   }

   /**
    * Extracts target selected from the query parm contained in the PageInfo.
    * Can be used as the return of getSelectedTarget.
    *<pre>
    * Returns either the value indicated by the &quot;target&quot; parm in PageInfo
    * or, null if the &quot;target&quot; parm is not present. 
    *</pre>
    */
   private static String getTarget(PageInfo pageInfo) {
      Map properties = pageInfo.getProperties();
      return (String)properties.get("target");
   }

   /**
    * Validate target and page type parameters from the page info
    */
   private void validateParameters(PageInfo pageInfo) throws ServletException {
      pageInfo.getServletRequest();
      Map properties = pageInfo.getProperties();
      String targetName = (String)properties.get("target");
      String targetType = (String)properties.get("type");

      // Each missing parameter raises a prepare-data exception with its own message; the target is
      // checked before the type.
      if (targetName == null)
          throw ControllerUtil.getPrepareDataException(pageInfo,
              ControllerUtil.getString("TARGET_NOT_FOUND_MSG", oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), pageInfo));
      if (targetType == null)
          throw ControllerUtil.getPrepareDataException(pageInfo,
              ControllerUtil.getString("INVALID_TARGET_TYPE_MSG", oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(), pageInfo));
   }

   private void prepareAllTransactionsData(PageInfo pageInfo) throws ServletException{
       WebappAllTransactions allTransactions = new WebappAllTransactions();
       allTransactions.prepareData(pageInfo);
       pageInfo.getServletRequest().setAttribute("allTransactions", allTransactions);
   }

   /**
    * The page level timestamp is not shown on these pages.
    * @return a Boolean object
    */
   public Boolean getShowPageLevelTimestamp() {
      return Boolean.FALSE;
   }  
   
   private void prepareAvailTransactionData(PageInfo pageInfo) throws ServletException {
      TxnPerformanceDetails repTxnPerfBean = new TxnPerformanceDetails();
      repTxnPerfBean.prepareData(pageInfo);
      pageInfo.getServletRequest().setAttribute("repTxnPerfBean", repTxnPerfBean);
   }

   private void prepareCSMLinks(PageInfo pageInfo) throws ServletException {
      GenericUIData endUserLinksData;
      HttpServletRequest  request = pageInfo.getServletRequest();
      //Prepare links for CSM
      endUserLinksData = new GenericUIData();
      ControllerUtil.initialize(endUserLinksData, pageInfo);

      endUserLinksData.preparePerformaceMetricsLinks(request);

      request.setAttribute("endUserLinksData",endUserLinksData);
   }

   /**
    * Builds the all-URLs performance table link: by day, latency, per URL, every row, only URLs
    * with at least one hit.
    */
   public static String getShowUrlsLink(PageInfo pageInfo) {
      String showUrlsLink;
      HashMap pageMap = new HashMap();
      pageMap.put("pageType", "byDay");
      pageMap.put("metric", "latency");
      pageMap.put("objType", "byUrl");
      pageMap.put("statType", "showPerf");
      pageMap.put("rowCount", "AllRows");
      pageMap.put("filterMinHits", "1");
      showUrlsLink = HomeUtil.getUIXPageLink("monitoring/userPerfTable", pageInfo, pageMap, null);
      return showUrlsLink;
   }

   protected RelatedTargets getRelatedTargets(PageInfo pi) {
      RelatedTargets rt = new RelatedTargets(pi);
      rt.setHostOnly(false);
      addHostRelatedTarget(rt);
     return rt;
   }
     
/**
    *    protected RelatedLinks getRelatedLinks()
    *
    *  This method is an override to build the "related links" list for all
    *  webapps targets from the 'default_homepage' related links, leaving out
    *  the All Metrics and Manage Thresholds links.
    *
    **/
   protected RelatedLinks getRelatedLinks(PageInfo pageInfo) {

      ServletContext servletContext_ = pageInfo.getServletContext();
      HttpServletRequest httpReq = pageInfo.getServletRequest();
      RelatedLinks rl = new RelatedLinks(pageInfo);

      HashMap params = new HashMap();
      params.put("target", getTargetName());
      params.put("type", getTargetType());
      
      Link[] relatedLinks = IntegrationManager.getRelatedLinks(servletContext_,
            httpReq, "default_homepage",
            params);
      // A null result from the integration manager is treated as no links.
      int rLCntr  = relatedLinks == null ? 0 : relatedLinks.length;
      for (int i = 0; i < rLCntr; i++) {

         String name = relatedLinks[i].getName();

         //Exclude the All Metrics and Manage Thresholds links
         if ( !(name.equals("ALL_METRICS") || name.equals("MANAGE_THRESHOLDS") ) ) {
            String text_ = relatedLinks[i].getText();
            rl.addRelatedLink(text_, text_, relatedLinks[i].getDestination());
         }
      }
      return rl;
   }

   protected Map getHostGeneralMetric(PageInfo pageInfo) {
      return GeneralMetrics.createMetric(NLSUtil.getBundle (oracle.sysman.resources.CommonResourceBundle.class.getName(), pageInfo
                                                            .getServletRequest()).getString("HOST"), getHostName(), getHostNameLink(),
            null, null);
   }
   
      /**
    *    protected GeneralMetrics getGeneralMetrics()
    *
    *  This method is an override to build a data structure specific to webapps targets
    *  for this section.
    *
    **/
   protected GeneralMetrics getGeneralMetrics(PageInfo pageInfo) {
      return new WebappGeneralMetrics(pageInfo, this);
   }

    /**
    *    protected SubTabs getSubTabs()
    *  This method is an override to build a data structure specific to webapps targets
    *  which provides the list of sub-tab links and corresponding labels for this page.
    **/
   protected SubTabs getSubTabs(PageInfo pageInfo) {
        return new WebappSubTabs(pageInfo);
    }
    
    /**
     * need to override because we need to translate the value '-'
     * in key[1] to a meaningful display msg '-' => 'Local Beacon'
     */
   protected ArrayList getKeyColumns(PageInfo pageInfo, String []alertKeyArray) {
      // Always returns exactly two entries, transaction then beacon, so the alert key columns stay
      // aligned. A missing or short key array gives two empty values.
      ArrayList keyList = new ArrayList();
      
      if ( (alertKeyArray != null) && (alertKeyArray.length >= 2) ) {
         
         //key[0] : transaction
         if (alertKeyArray[0] == null) { 
            keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "TRANSACTION"), "", null)); //NOI18N
         } else {
            keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "TRANSACTION"), alertKeyArray[0], null));
         }
         
         //key[1] : beacon
         if (alertKeyArray[1] == null) {
            keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "BEACON"), "", null)); //NOI18N
         } else if (alertKeyArray[1].trim().compareTo("-") == 0) {            
            keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "BEACON"), 
                    WebappStr.getMessage(pageInfo, "LOCAL_BEACON"), "OraDataText"));  //NOI18N
         } else {
            keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "BEACON"), alertKeyArray[1], null));             
         }
      }
      else {
         keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "TRANSACTION"), "", null)); //NOI18N
         keyList.add(new HomeAlertKeyInfo(WebappStr.getMessage(pageInfo, "BEACON"), "", null)); //NOI18N
      }
      
  
      return keyList;
   }
}
