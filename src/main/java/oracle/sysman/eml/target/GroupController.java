/*
 * Serves a group's home and components pages: validate checks that the page properties name a
 * target and a type, and prepareData builds the group home bean, an inventory table and a view
 * model into request attributes before handing off to the base PageHandler. On the components
 * page, handleEvent either forwards to the member page for a chosen target type, taken from a
 * session cache or from a "viewType" event, or sends sort, goto and refresh events to helpers that
 * adjust cached table data or request attributes. Errors travel as the "errorTable" request
 * attribute written by setErrorMessage, and both prepareData overloads check it before doing work.
 * getPageHeader reads the "viewModel" attribute, so it depends on prepareData having run earlier
 * in the same request.
 */
package oracle.sysman.eml.target;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.inv.EcmInvBean;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The group controller.
 */
public class GroupController extends PageHandler {
    // The log system
    private static final Category s_log = Category.getInstance(GroupController.class);
    
    /**
     * Gives a ViewModel for the group home page
     * @param pi PageInfo
     * @return GroupHomePageModel
     */
    protected GroupHomePageModel getGroupHomePageModel(PageInfo pi){
        // The one-argument prepareData calls this to get the model it passes on, so a subclass
        // that overrides it changes the model used for the whole page.
        return  new GroupHomePageModel(pi);
    }
    
    // override
    protected String getPageHeader(PageInfo pi){
        // The cast reads the model that prepareData(pageInfo, viewModel) stored under "viewModel";
        // if that attribute was never set, the lookup yields null and the call on it throws.
        return ((GroupHomePageModel)pi.getServletRequest()
                .getAttribute("viewModel")).getTargetDisplayName();
    }
    
    /*
     * On the group components page, forwards to the member page of the
     * chosen target type, if any.
     */
    protected PageForward handleEvent(PageInfo pi)
              throws ServletException, IOException {
        ServletContext servletContext = pi.getServletContext();
        HttpServletRequest request = pi.getServletRequest();
        pi.getServletResponse();
        HttpSession session = request.getSession();
        Map props = pi.getProperties();
        final String target = (String)props.get("target");
        final String targetType = (String)props.get("type");        
        final String event = Em2goUtil.getParameterFromRequest(request,"event"); 
        final String typeChoice =  request.getParameter("typeChoice"); 
        String targetTypeChoice = null;
        GroupHome grpHomeBean = (GroupHome)request.getAttribute("groupHome");
        
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext,
                                                                      "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The cached choice is keyed by both target name and type, so a member type picked earlier
        // in the session is found again on later requests for the same group.
        targetTypeChoice = (String)cacheMgr.getCachedObject(session,
                                                            CompTargetSummaryData.getTypeChoiceCacheName(target, targetType)
                                                           );
        
        // only the group components page is handled here
        if ("target/compTargetComponents".equals(pi.getFileName())){
          // With no event, a stored non-blank choice sends the user directly to that type's member
          // page; otherwise the bean's selection is cleared to "" and the base handler renders the
          // normal components view.
          if (event==null){
            if (targetTypeChoice==null || targetTypeChoice.trim().length()==0) {
              // standard behavior.
              if (grpHomeBean != null) {
                grpHomeBean.setSelectedMemberTargetType("");
              }
              return super.handleEvent(pi);
            } else {
            // get appropriate page and forward
              if (grpHomeBean != null) {
                grpHomeBean.setSelectedMemberTargetType(targetTypeChoice);
              }
              // The relative URL is built by GroupHomeUtil from the group's name and type plus the
              // chosen member type.
              String relURL = GroupHomeUtil.getSubGroupMemberLink(pi, target,targetType,targetTypeChoice);
              return new PageForward(relURL, true);
            } // else
          } else {
            // Sort, goto and refresh only change cached or request state and then fall through to
            // super.handleEvent at the bottom, as does any unrecognised event name.
            if (event.equals("sort")){
                handleSortEvent(pi);
            } else if (event.equals("goto")){
                handleGotoEvent(pi);
            } else if (event.equals("refresh")){
                handleRefreshEvent(pi);
            } else if (event.equals("viewType")) {
                // viewType 
                targetTypeChoice = typeChoice;
                if (targetTypeChoice == null ||
                    targetTypeChoice.trim().length() == 0) {                    
                    targetTypeChoice = "";
                }                
                if (grpHomeBean != null) {
                  grpHomeBean.setSelectedMemberTargetType(targetTypeChoice);
                }
            
                if (targetTypeChoice.equals("")) {
                  // super.handleEvent()
                  return super.handleEvent(pi);
                } else {
                  // get appropriate page and forward
                  String relURL = GroupHomeUtil.getSubGroupMemberLink(pi, target,targetType,targetTypeChoice);
                  return new PageForward(relURL, true);              
                }
            } // viewType event
          } // event != null          
        } // components page                  
        // Use PageHandler Activities.
        return super.handleEvent(pi);
    } // handleEvent
    
    
    /**
     * Looks up the session's cached components data for this target and, if it holds a
     * "targetData" entry, clears its _sorted flag and moves the start of _actualData back to 0.
     * The "value" and "state" parameters are always copied into request attributes, even when
     * nothing is cached.
     */
    private void handleSortEvent(PageInfo pageInfo) {
        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        Map props = pageInfo.getProperties();
        final String target = (String)props.get("target");
        final String targetType = (String)props.get("type");
        final String value = request.getParameter("value"); 
        final String state = request.getParameter("state");
        
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext,
                                                                      "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Reset the data.
        DictionaryData data = (DictionaryData)cacheMgr.getCachedObject(session, 
                                                                       GroupHomeUtil.getGrpComponentsCacheName(target, 
                                                                                                               targetType)
        );
        if (data != null) {
            // Passing null as the first argument selects the value without any mask.
            TargetData td = (TargetData) data.selectValue(null, // no mask.
                                                          "targetData");
            if (td!= null) {
                td._sorted = false;
				// Go back to the first page.
				td._actualData.setStart(0);
            }            
        }
        // Add value and state as request attributes.
        request.setAttribute("value", value);
        request.setAttribute("state", state);        
    }
    
    /**
     * Discards the session's cached components data for this target and type; when nothing is
     * cached under that name, the cache is left untouched.
     */
    private void handleRefreshEvent(PageInfo pageInfo) {
        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        Map props = pageInfo.getProperties();
        final String target = (String)props.get("target");
        final String targetType = (String)props.get("type");       
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext,
                                                                      "oracle.sysman.emSDK.svc.cache.CacheManager");        
        String cacheName;
                    
        cacheName = GroupHomeUtil.getGrpComponentsCacheName(target,
                                                            targetType); 
        DictionaryData data = (DictionaryData)cacheMgr.getCachedObject(session, 
                                                                       cacheName);
        if (data!=null){
          cacheMgr.resetCachedObject(session,cacheName);
        }
    } // handleRefreshEvent
    
    /**
     * Copies the "value" parameter into the "tableNavValue" attribute only when it is non-blank,
     * so a missing or whitespace-only value leaves the attribute unset.
     */
    private void handleGotoEvent(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String val = request.getParameter("value");
        if (val != null && val.trim().length() > 0) {
            request.setAttribute("tableNavValue", val);
        }
    }
    
    /**
     * Validates the request.
     * @param pageInfo PageInfo
     * @throws IOException
     * @throws ServletException
     * @return PageForward
     */
    protected PageForward validate(PageInfo pageInfo)
                          throws IOException, ServletException {
        pageInfo.getServletContext();
        Map pageInfoProps = pageInfo.getProperties();

        // A missing properties map or a missing "target" or "type" key does not stop processing
        // here: setErrorMessage switches the page to "error" and records the error table, and the
        // base validate still runs afterwards.
        if (pageInfoProps == null ||
            !pageInfoProps.containsKey("target") ||
            !pageInfoProps.containsKey("type")) {
            
            ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                  pageInfo.getServletRequest());

            // The message text comes from key "11" in the SDKUIMsg bundle, localised for this
            // request.
            setErrorMessage(pageInfo, rb.getString("11"));
        }
        return super.validate(pageInfo);
    } // validate

    /**
     * Prepares the data for the page.
     * @param pageInfo PageInfo
     * @return PageForward
     */
    protected PageForward prepareData(PageInfo pageInfo)
                                           throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String hentTarget, hentType;
        
        hentTarget = request.getParameter("target");
        hentType   = request.getParameter("type");

        // Request parameters win, but if either one is blank, both values are read from the page
        // properties, so a request with a target but a blank type takes both from properties and
        // the pair stays consistent.
        if (hentTarget == null ||hentTarget.trim().length() == 0 ||                                              
            hentType == null || hentType.trim().length() == 0)  {
            Map props = pageInfo.getProperties();
            hentTarget = (String)props.get("target");
            hentType = (String)props.get("type");            
        }
        
        GroupHome grpHomeBean   = new GroupHome(pageInfo);
        
        // Make the bean available to the page
        request.setAttribute("groupHome", grpHomeBean);       
        // The same bean is published under two attribute names, so anything reading either name
        // sees the same object.
        request.setAttribute("jobParentBean", grpHomeBean);
                
        EcmInvBean ecmInvBean = new EcmInvBean();
        ecmInvBean.setTargetName(hentTarget); // generic 
        ecmInvBean.setTargetType(hentType);
        ecmInvBean.register("default"); // generic
        ecmInvBean.setFormName("refForm");        
        // The inventory table is built for the resolved target and type and stored as "EcmInv"
        // before the error check below.
        request.setAttribute("EcmInv", ecmInvBean.createInventoryTable(pageInfo));
                
        // if no errors in prepareData step above ...
        if (request.getAttribute("errorTable")==null) { // no error tbl
           return  prepareData(pageInfo,getGroupHomePageModel(pageInfo));
        } else{
           return  new PageForward("error"); 
        }                
    } // prepareData(pageInfo)
    
    /**
     * Prepares the data for the page.
     * @param pageInfo PageInfo
     * @param viewModel GroupHomePageModel
     * @return PageForward
     */
    protected PageForward prepareData(PageInfo pageInfo, 
                                      GroupHomePageModel viewModel)
                                           throws ServletException, IOException {
        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
                        
        request.setAttribute("SDKMsgBundle", 
                             new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                             pageInfo.getServletRequest())));
        
        // if no errors in prepareData step above ...
        if (request.getAttribute("errorTable")==null) { // no error tbl
            GenDataObjectList subTabList = viewModel.getSubTabList(pageInfo);
            Integer index = null;

            // When the model has sub-tabs, the page index defaults to 0 if GroupHomeUtil finds no
            // match; when there are no sub-tabs, index stays null and is passed on as null.
            if (subTabList != null) {
                index = GroupHomeUtil.getPageIndex(pageInfo, subTabList);                
                if (index == null) {
                    index = new Integer(0);
                }
                pageInfo.getServletRequest().setAttribute("subTabList", 
                                                           subTabList);
            }
            
            OracleConnection conn = null; 
            try {
                // The connection is closed in the finally block on every path, including after
                // super.prepareData returns and after an exception.
                conn = GroupHomeUtil.getConnection(pageInfo);
                viewModel.prepareHeaderData(pageInfo, conn, index);
                viewModel.prepareGroupTargetData(pageInfo, conn, index);                
                pageInfo.getServletRequest().
                  setAttribute("viewModel", viewModel);
                  
                pageInfo.getServletRequest().
                       setAttribute("violationCount", 
                                    PolicyUtil.getRollupViolationCount(pageInfo, 
                                    viewModel.getTargetName(), 
                                    viewModel.getTargetType()));
                // The link is the context path, then "/console/", then the policy rollup URL; for
                // a context path "/em" it starts "/em/console/".
                pageInfo.getServletRequest().
                       setAttribute("violationLink", 
                                    new StringBuffer().append(pageInfo.getServletRequest().getContextPath()).
                                    append("/console/").append(PolicyUtil.getRollupURL(viewModel.getTargetName(), 
                                                                viewModel.getTargetType()))
                                    .toString());
                  
                return super.prepareData(pageInfo);
            } catch (Exception e) {
                s_log.error("Unable to get homepage data for " +
                             viewModel.getTargetName() + ", " +
                             viewModel.getTargetType() + " because of ", e);
            } finally {
                JDBCUtil.close(conn);
            }
        }
        return new PageForward("error"); 
    }
   
    /**
     * Redirects the page to "error" and stores a map with a localised "titleText" and the given
     * "mainText" as the "errorTable" attribute, which prepareData later checks.
     */
    private void setErrorMessage(final PageInfo pageInfo, 
                                 final String msg) {
        pageInfo.setFileName("error");
        Map errTbl = new HashMap();
        ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                              pageInfo.getServletRequest());
        errTbl.put("titleText", rb.getString("ERROR"));
        errTbl.put("mainText", msg);
        pageInfo.getServletRequest().setAttribute("errorTable", errTbl);
    }
} // class
