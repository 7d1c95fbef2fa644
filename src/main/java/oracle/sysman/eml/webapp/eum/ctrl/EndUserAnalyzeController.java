/*
 * Serves the analyze-reports page by turning each request into an EUMAnalyzeReportsUIData model,
 * which goes into the "eumAnalyzeUIData" request attribute, and a matching header string, which
 * goes into the "header" attribute. A "startAnalyze" event creates a new model at report level 1
 * and caches it for 30 minutes under a key built by getCacheName. Later events look the model up
 * again by the same kind of key and change it: analyzing again on a new axis, going back, sorting,
 * paging, searching, hiding or showing. getPageHeader reads the same cache to list the axes
 * already analyzed. Errors are never thrown to the caller; showErrorMessage sets them as request
 * attributes, and the event path returns a null PageForward in every case.
 */
package oracle.sysman.eml.webapp.eum.ctrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.eum.data.EUMAnalyzeReportsUIData;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;

/**
 EndUserAnalyzeController class is the PageHandler
 that handles the "webapp/analyzeReports" page.

 A "PageHandler" is the traditional MVC "Controller"
 of a JSP "page".

 This handler is used to generate the actual data and pass it on to the
 view in an instance of the EUMAnalyzeReportsUIData model class. 

 */
public class EndUserAnalyzeController extends PageHandler
{
  /**
   * Shared log4j category. Most debug output is guarded by isDebugEnabled, so the string
   * concatenation is skipped when debug logging is off.
   */
  private static final Category m_log = Category.getInstance("console.apm.eum");
  
  /* Variables */
  private static final String PAGE_FORWARD_ATTR = "pageForward";
  private static final String EVENT = "event";
  private static final String APPLY = "apply";
  private static final String AVAILABILITY_TABLE = "availabilityTable:";
  private static final String PARAMETER_NAME = "TblForm:";
  private static final String CHECKBOX = "checkBox";
  private static final String MESSAGE_TYPE_ERROR = "error";
  private static final String MESSAGE_TYPE_INFORMATION = "information";
  public EndUserAnalyzeController()
    {
    }

  /**
   * No validation is performed for this page.
   */
  protected PageForward validate(PageInfo info) throws IOException, ServletException
    {
      return null;
    }

  /**
   * Builds the page header from the report axes and stores it
   * in the "header" request attribute.
   */  
  
  protected String getPageHeader(PageInfo info)
  {
    // Only the analyze reports path gets a header. Any other path yields the empty string, which
    // is still stored as the "header" attribute.
    String pageName = info.getPath();
    HttpServletRequest request = info.getServletRequest();
    ServletContext context = info.getServletContext();
    Map qParams = info.getQueryParams();

    String pageHeader = "";
    if (pageName.equals("webapp/analyzeReports"))
    {
      // Report state comes from parsed query parameters, while target, type and comp1 are read as
      // raw request parameters. These values feed the cache key below.
      String reportLevelStr = (String)qParams.get("reportingLevel");
      String reportBy = (String)qParams.get("reportsBy");
      String event = (String)qParams.get("event");
      String axis1 = (String)qParams.get("compAxis1");   
      
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String comp1 = request.getParameter("comp1");
      
      // A missing or non-numeric reportingLevel leaves the level at 0, so none of the level-1
      // branches apply.
      int reportLevel = 0; 
      if (reportLevelStr != null)
      {
        try {
          reportLevel = Integer.parseInt(reportLevelStr);
        }
        catch (Exception ex) {}     
      }
      // The default header argument is the display name of compAxis1. It is replaced for
      // startAnalyze and for each entry in the multi-axis path.
      String reportBlyName = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request,axis1);
      String args[] = new String[1];
      args[0] = reportBlyName;
          
      if (event != null){
        String source = (String)qParams.get("source");
        // Looks up the model cached by handleAnalyzeReports2. getCacheName returns null and logs
        // an error when target, type or compAxis1 is missing.
        EUMAnalyzeReportsUIData eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context, request, EndUserAnalyzeController.getCacheName(target, type, axis1, comp1));  
                if (event.equals("startAnalyze")) {
                  // A new analysis is titled by the axis being listed, which matches the
                  // showAllAxis value used when the model is created.
                  axis1 = (String)qParams.get("showAllAxis");
                  reportBlyName = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request,axis1);
                  args[0] = reportBlyName;
                  pageHeader = WebappStr.getMessage(request, "ANALYZE_PAGE_HDR", args);
              }
              else if (event.equals("analyzeAgain") || event.equals("goBack") ||event.equals("search")||event.equals("hide")||event.equals("show")||
                ((event.equals("sort") || event.equals("goto")) && source != null && source.equals("analyzeReportsTbl"))) {
                  // At level 1, every listed event except analyzeAgain shows just the plain
                  // header. analyzeAgain at level 1 goes on to the multi-axis form because the
                  // handler raises the level for it.
                  if (reportLevel == 1 && !(event.equals("analyzeAgain"))){
                   pageHeader = WebappStr.getMessage(request, "ANALYZE_PAGE_HDR",args);
                  }
              else 
                {
                  // Multi-axis form: the plain header, then " : ", then one formatted name per
                  // earlier axis, each followed by ", ", then the name of the axis now shown.
                  String headerTmp = WebappStr.getMessage(request, "ANALYZE_PAGE_HDR",args);
                  pageHeader = headerTmp +" : ";
                if (m_log.isDebugEnabled()) m_log.debug("Header "+pageHeader);
                String parntAxis1 = "";
                if (eumAnalyzeUIData != null)
                {
                  ArrayList axisData = eumAnalyzeUIData.getAxisData();
                  if (axisData != null)
                    {
                      // Start with the 2nd element - as for the first one there is no parent 
                      if (axisData.size() > 1)
                      {
                        // Index 0 is skipped. Example: with three axis data entries, entries 1 and
                        // 2 are appended, giving "<header> : <name1>, <name2>, " before the
                        // current axis name is added.
                        for (int i = 1; i < axisData.size(); i++) 
                        {
                          EUMAnalyzeReportsUIData.AxisData aData = (EUMAnalyzeReportsUIData.AxisData)axisData.get(i);
                          parntAxis1 = aData.getReportAxis();
                          reportBlyName = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request,parntAxis1);
                          args = new String[1];
                          args[0] = reportBlyName;
                          pageHeader += WebappStr.getMessage(request, "MULTI_AXIS_REPORT_SINGLE_NAME", args);
                          pageHeader = pageHeader+", ";
                        if (m_log.isDebugEnabled()) m_log.debug("Header "+pageHeader);
                        }   
                      }
                   }
                   String newAxis = null;   
                   // analyzeAgain shows the axis just chosen in the newAxis request parameter, and
                   // the other events show the reportsBy axis. A null axis becomes the empty
                   // string before its display name is looked up.
                   if (event.equals("analyzeAgain")){
                          newAxis = request.getParameter("newAxis");
                      }
                      else    newAxis = reportBy;
                      if (newAxis == null) newAxis = "";
                      reportBlyName = EUMAnalyzeReportsUIData.getReportAxisDisplayName(request,newAxis);
                      args[0]=reportBlyName;
                      pageHeader = pageHeader + WebappStr.getMessage(request, "MULTI_AXIS_REPORT_SINGLE_NAME", args);
                      if (m_log.isDebugEnabled()) m_log.debug("Header "+pageHeader);
                  }
                }            
              }
              else if (reportLevel == 1){
                pageHeader = WebappStr.getMessage(request, "ANALYZE_PAGE_HDR",args);
              }
      }
    }
      // The header is stored for the view as well as returned.
      request.setAttribute("header",pageHeader);
      return pageHeader;
  }

  /**
   * Event handling method: traces the request parameters and
   * delegates the analyze reports page to handleAnalyzeReports2,
   * which generates the report data for the view.
   */
  protected PageForward handleEvent(PageInfo info) throws ServletException, IOException
    {

      if (m_log.isDebugEnabled()) 
        m_log.debug ("Inside EndUserAnalyzeController.handleEvent");
      HttpServletRequest request = info.getServletRequest();
     
      // Every request parameter is logged at debug level before ControllerUtil.traceParams also
      // traces the page info.
      Enumeration parameterNames = request.getParameterNames();
                    while (parameterNames.hasMoreElements()) {
                        String name = (String)parameterNames.nextElement();
                        String value = request.getParameter(name);
                        if (m_log.isDebugEnabled()) m_log.debug(name+"="+value);
                    }

      ServletContext context = info.getServletContext();

      ControllerUtil.traceParams(info);
      String pageName = info. getPath();
      if (m_log.isDebugEnabled()) m_log.debug("path = "+pageName);
 
      PageForward pf = null;
      
      // Only the analyze reports path is handled. For any other path, and for every outcome of
      // handleAnalyzeReports2, the returned PageForward is null.
      if (pageName.equals("webapp/analyzeReports")){
         pf = handleAnalyzeReports2(info);
      }
      return pf;
    }
    /**
     * Builds the key under which a report model is cached: target, type and axis1 joined by ":",
     * plus ":" and comp1 when comp1 is given. Example: target "t1", type "x", axis1 "url" and
     * comp1 null give "t1:x:url"; with comp1 "a" the key is "t1:x:url:a". If target, type or axis1
     * is null, the method logs an error and returns null.
     */
    public static String getCacheName(String target,String type,String axis1,String comp1){
      String CACHE_DELIMITER = ":";
      String cacheName = null;
      if (target != null && type != null && axis1 != null ){
          // Cache name base on the level of the report
          if (comp1 == null) {
            if (m_log.isDebugEnabled()) m_log.debug ("Cache Name = "+target+":"+type+":"+axis1);   
            cacheName = new String(target+CACHE_DELIMITER+type+CACHE_DELIMITER+axis1);
          }
          else {
            if (m_log.isDebugEnabled()) m_log.debug ("Cache Name = "+target+":"+type+":"+axis1+":"+comp1);
            cacheName = new String(target+CACHE_DELIMITER+type+CACHE_DELIMITER+axis1+CACHE_DELIMITER+comp1);
          }
      }
      else {
        m_log.error ("Invalid data for EUM Analyze cache name "+target+", "+type+", "+axis1+", "+comp1);
      }
      return cacheName;
    }
  /**
   * Returns the "id" value of the row chosen in the single-selection table "analyzeReportsTbl" as
   * submitted with this request. It returns null when no row is selected, which the bean reports
   * as index -1.
   */
  public static String getSingleSelection(HttpServletRequest request){
   ServletRequestDataSet data = new ServletRequestDataSet(request, "analyzeReportsTbl");
              int selectedIndex = SingleSelectionBean.getSelectedIndex(data);
            
              if (m_log.isDebugEnabled()) m_log.debug("Following items is selected in previous report "+selectedIndex);
              if (selectedIndex == -1) return null;
            
              String obj = (String)data.getItem( selectedIndex ).selectValue(null, "id");
              return obj;
  }
  /**
   * Handles each event of the analyze page and leaves either the model in "eumAnalyzeUIData" or an
   * error in "errorMessage"; it always returns null. Steps run in order: startAnalyze, selection
   * reading and the comp1 check, table events, goBack, the compAxis1 check, level-1 setup or cache
   * lookup, and finally analyzeAgain or a plain regeneration.
   */
  private PageForward handleAnalyzeReports2(PageInfo info)throws ServletException, IOException
  {
    try{
      if (m_log.isDebugEnabled()) m_log.debug("EndUserAnalyzeController.handleAnalyzeReports2: IN");
      String args[];
      HttpServletRequest request = info.getServletRequest();
      HashMap qParams = (HashMap)info.getQueryParams();
      HashMap properties = (HashMap)info.getProperties();
      ServletContext context = info.getServletContext();
      String reportLevelStr = (String)qParams.get("reportingLevel");
      // target, type and ctxType come from the page properties, not the query parameters, unlike
      // in getPageHeader.
      String target = (String)properties.get("target");
      String type = (String)properties.get("type");
      String ctxType = (String)properties.get("ctxType");
      String retURL = (String)qParams.get("returnURL");
      String reportBy = (String)qParams.get("reportsBy");
      String event = (String)qParams.get("event");

      if (m_log.isDebugEnabled()) m_log.debug("target = "+target);
      if (m_log.isDebugEnabled()) m_log.debug("type = "+type);
      if (m_log.isDebugEnabled()) m_log.debug("ctxType = "+ctxType);
      if (m_log.isDebugEnabled()) m_log.debug("retURL = "+retURL);
      if (m_log.isDebugEnabled()) m_log.debug("reportsBy = "+reportBy);
      if (m_log.isDebugEnabled()) m_log.debug("reportLevelStr = "+reportLevelStr);
      if (m_log.isDebugEnabled()) m_log.debug("event = "+event);
      EUMAnalyzeReportsUIData eumAnalyzeUIData = null;
      // Without a target and type no cache key can be built, so the request ends with an error
      // message.
      if(target ==null || target.equals("") || type==null || type.equals("")){
        args = new String[1];
              args[0]="target = "+target+", type = "+type;
              showErrorMessage(info, WebappStr.getMessage(info, "INVALID_PARAMS_ERROR_MSG",args ));
              return null;
      }
      // startAnalyze is handled before any comp1 check because no item has been selected at the
      // start of an analysis.
      if (event != null && event.equals("startAnalyze"))
      {
        // A new analysis starts: create fresh report data and cache it
        String axisKey = (String)qParams.get("showAllAxis");
        if (m_log.isDebugEnabled()) m_log.debug ("Listing all items by "+axisKey);
        EUMAnalyzeReportsUIData eumAnalyzeRepUIData = new EUMAnalyzeReportsUIData(target, type, ctxType);
        eumAnalyzeRepUIData.setReturnURL(retURL);   
        // An empty or missing showAllAxis falls back to the "url" axis, which is used both as the
        // report axis and as compAxis1.
        if (axisKey == null || axisKey.equals("")) axisKey = "url";
        eumAnalyzeRepUIData.setReportAxis(axisKey);
        eumAnalyzeRepUIData.setCompAxis1(axisKey);
        eumAnalyzeRepUIData.setReportLevel(1);
        eumAnalyzeRepUIData.setReportType("tableSingleSelTypeReport");
        // Generate report objects
        if (m_log.isDebugEnabled()) m_log.debug ("Invoking genereate data");
        eumAnalyzeRepUIData.generateData(info,null);    // Save data in the request for the view
        request.setAttribute("eumAnalyzeUIData",eumAnalyzeRepUIData);
        // Cached without comp1, for example "t1:x:url", for 30 * 60 * 1000 = 1,800,000 ms. The
        // table-event branch finds this entry again when perfDetailReportType is the
        // single-selection type.
        CacheHelper.setCachedObject(context, request, EndUserAnalyzeController.getCacheName(target,type,axisKey,null), eumAnalyzeRepUIData, 30L * 60L * 1000L/*30 min in millisecond*/);                            
        return null;    
      }
      if (m_log.isDebugEnabled()) m_log.debug ("REPORTING LEVEL = "+reportLevelStr);           
      // Parsed only after startAnalyze, because that path always uses level 1.
      int reportLevel = 0;
      if (reportLevelStr != null)
        {
          try {
            reportLevel   = Integer.parseInt(reportLevelStr);         
          } catch (Exception e) {}   // If not a valid integer, it stays 0
        }
        String selTableType = (String)qParams.get("selTableType");
        
        int[] selectedItemsInList = null; 
        if (m_log.isDebugEnabled()) m_log.debug("selTableType = "+selTableType);
        String comp1 = (String)qParams.get("comp1");
        // The table type of the previous report decides how its selection is read. Multi-selection
        // yields the selected row indices kept for the model, and single selection yields one id
        // that replaces the comp1 query parameter.
        if(selTableType != null){
             
              if (selTableType.equals("tableMultiSelTypeReport")){
                 ServletRequestDataSet data = new ServletRequestDataSet(request, "analyzeReportsTbl");
                              selectedItemsInList = MultipleSelectionBean.getSelectedIndices(data);
                            
                              if (m_log.isDebugEnabled()) m_log.debug("Following items are selected in previous report");
              }
              else if (selTableType.equals("tableSingleSelTypeReport")){
                  String obj = EndUserAnalyzeController.getSingleSelection(request);                  
                // An empty single selection stops here with a localized error, before comp1 is
                // checked.
                if ( obj == null || obj.equals("")){
                  m_log.error("Not a valid selection. Select one item and analyze");
                              
                  showErrorMessage(info, WebappStr.getMessage(info, "ANALYZE_VALID_SELECTION_ERR_MSG"));                              
                                return null;
                }             
                if (m_log.isDebugEnabled()) m_log.debug(obj);            
                comp1 = obj;
                          
              }               
        }
        // Every later path needs comp1, because it is part of each cache key below except the
        // single-selection table lookup.
        if (comp1 == null || comp1.equals(""))              
          {
              m_log.error("comp1 request parameter is not valid"+comp1);
              args = new String[1];
                    args[0]="comp1 = "+comp1;
              showErrorMessage(info, WebappStr.getMessage(info, "INVALID_PARAMS_ERROR_MSG",args ));
              return null;
           }
      String axis1 = (String)qParams.get( "compAxis1" );
        String source = (String)qParams.get("source");
      if (m_log.isDebugEnabled()) m_log.debug("Goto event = goto");
      // Since && binds tighter than ||, sort and goto are handled here only when their source is
      // analyzeReportsTbl, while search, hide and show are handled for any source. This branch
      // changes the cached model in place and does not call generateData.
      if (event != null &&
          ((event.equals("sort") || event.equals("goto")) && source != null && source.equals("analyzeReportsTbl") ||
          event.equals("search") || event.equals("hide") || event.equals("show")))
      {
        if (m_log.isDebugEnabled()) m_log.debug ("Table sort/navigation/hide/show/search");
        String reportType = (String)qParams.get("perfDetailReportType");
        if (m_log.isDebugEnabled()) m_log.debug ("reportTypoe = "+reportType);
        // A single-selection report was cached by startAnalyze without comp1, so it is looked up
        // by reportsBy alone. Other reports are keyed by compAxis1 and comp1 and receive the new
        // selection indices.
        if (reportType != null && reportType.equals("tableSingleSelTypeReport"))
        {
          eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context, request, EndUserAnalyzeController.getCacheName(target,type,reportBy,null));
        }
        else {       
              eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context, request, EndUserAnalyzeController.getCacheName(target,type,axis1,comp1));                          
              if (eumAnalyzeUIData != null)
                eumAnalyzeUIData.setSelectedItemsList(selectedItemsInList);
          }
          
          // An expired or missing cache entry cannot be rebuilt here, so the user is asked to
          // start the analysis again.
          if (eumAnalyzeUIData == null)
          {
            m_log.error ("eumAnalyzeUIData is not available in the sessions...start analyze again");
            
            showErrorMessage(info, WebappStr.getMessage(info, "NO_EUM_ANALYZE_DATA_AVIL_ERROR_MSG"));
            return null;
          }
        String value = (String)qParams.get("value");
        String state = (String)qParams.get("state");
        String size = (String)qParams.get("size");
        // This is for search bean for passing search string
        String srchString = (String)qParams.get("searchString");       
        if (m_log.isDebugEnabled()) m_log.debug ("value = "+value+", state = "+state+", size = "+size+ ", searchString = "+srchString);       
           // goto is the only event that can reach the final else, and value is passed on to
           // gotoEvent.
           if(event.equals("search")){
              if(m_log.isDebugEnabled())m_log.debug("Searching for "+srchString);
              eumAnalyzeUIData.search(info, srchString);
           }
           else if(event.equals("hide")){
              if(m_log.isDebugEnabled())m_log.debug("hide ");
               eumAnalyzeUIData.hide(source);
           }
           else  if(event.equals("show")){
              if(m_log.isDebugEnabled())m_log.debug("show ");
               eumAnalyzeUIData.show(source);
           }
           else  if(event.equals("sort")){
              if(m_log.isDebugEnabled())m_log.debug("sort ");
               eumAnalyzeUIData.sort(value, state);
           }
           else {
            if(m_log.isDebugEnabled())m_log.debug("goto ");
              eumAnalyzeUIData.gotoEvent(value);
           }
        request.setAttribute("eumAnalyzeUIData",eumAnalyzeUIData);
        return null;
      }
      if (m_log.isDebugEnabled()) m_log.debug ("axis1 = "+axis1);
      if (m_log.isDebugEnabled()) m_log.debug("comp1 = "+comp1);
      
      
           
        // goBack reuses the cached model, and the list returned by removeAxesData is what
        // generateData receives. Levels above 1 get a multi-selection table, while level 1 and
        // below get a label report.
        if (event != null && event.equals("goBack"))
      {
        String cacheName = EndUserAnalyzeController.getCacheName(target, type, axis1, comp1);
        if (m_log.isDebugEnabled()) m_log.debug("cachename = "+cacheName);
        if (m_log.isDebugEnabled()) m_log.debug("Going back to previous reports");
        eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context,request, cacheName);
        if (eumAnalyzeUIData == null)
          {
            m_log.error ("eumAnalyzeUIData is not available in the sessions...start analyze again");            
            
            showErrorMessage(info, WebappStr.getMessage(info, "NO_EUM_ANALYZE_DATA_AVIL_ERROR_MSG"));
            return null;            
          }
                      
        eumAnalyzeUIData.setReportLevel(reportLevel);          
        ArrayList axisData = eumAnalyzeUIData.removeAxesData();        
        
        eumAnalyzeUIData.setReportAxis(reportBy);        
            if (reportLevel > 1) { 
                eumAnalyzeUIData.setReportType("tableMultiSelTypeReport");
      }
      else  {
              eumAnalyzeUIData.setReportType("labelFieldReport");
      }   
      eumAnalyzeUIData.generateData(info,axisData);    // Save data in the request for the view                   
      request.setAttribute("eumAnalyzeUIData",eumAnalyzeUIData);
      return null;
      }
        // compAxis1 is checked only now; the table-event and goBack paths above run before this
        // check.
        if (axis1 == null || axis1.equals(""))
      {
        args = new String[1];
              args[0]="axis1 = "+axis1;
        showErrorMessage(info, WebappStr.getMessage(info, "INVALID_PARAMS_ERROR_MSG", args));
        return null;
      }
        // At level 1 a new model replaces a cache miss, and it also replaces any cached model when
        // the request has no event. In either case the model is stored again under the same key
        // for 30 minutes.
        String cacheName = EndUserAnalyzeController.getCacheName(target, type, axis1, comp1);        
        if (reportLevel == 1)   {            
          eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context, request, cacheName);
          if (eumAnalyzeUIData == null || event == null)  {
        eumAnalyzeUIData = new EUMAnalyzeReportsUIData(target, type, ctxType);
              eumAnalyzeUIData.setReportType("labelFieldReport");
              eumAnalyzeUIData.setComp1(comp1);
              eumAnalyzeUIData.setCompAxis1(axis1);
              eumAnalyzeUIData.setReportLevel(reportLevel);
        }          
        if (m_log.isDebugEnabled()) m_log.debug("Createing Reports object and storing it in the cache");         
        CacheHelper.setCachedObject(context, request, cacheName, eumAnalyzeUIData, 30L * 60L * 1000L/*30 min in millisecond*/);          
      }
      else  {
          if (m_log.isDebugEnabled()) m_log.debug("Retrieveing Reports object from the cache");                   
            eumAnalyzeUIData = (EUMAnalyzeReportsUIData)CacheHelper.getCachedObject(context, request, cacheName);          
      }
      
              if (eumAnalyzeUIData == null)
          {
            m_log.error ("eumAnalyzeUIData is not available in the sessions...start analyze again");
            showErrorMessage(info, WebappStr.getMessage(info, "NO_EUM_ANALYZE_DATA_AVIL_ERROR_MSG"));
            return null;
          }    
           // newAxis may arrive as a String array, in which case its first element is used. Any
           // other non-String value makes the cast fail, and the handler below turns that failure
           // into an error message.
           Object newax = qParams.get("newAxis");
      String newAxis = null;
      if (newax instanceof String[])
      {
        if (m_log.isDebugEnabled()) m_log.debug("newAxis is array of params");
         newAxis = ((String[]) newax)[0];
      }
      else {
         newAxis = (String)newax;   
      }           
        if (m_log.isDebugEnabled()) m_log.debug("New Axis = "+newAxis);
        
      // analyzeAgain moves one level deeper. The new axis becomes the report axis, setAxisData is
      // given reportsBy, the previous selection indices are kept, and the level grows by one; for
      // example, a request at level 1 produces a level 2 multi-selection report.
      if (event != null && event.equals("analyzeAgain"))
      {
        eumAnalyzeUIData.setReportAxis (newAxis);
        eumAnalyzeUIData.setSelectedItemsList(selectedItemsInList);
        eumAnalyzeUIData.setReportType("tableMultiSelTypeReport");
        eumAnalyzeUIData.setAxisData(reportBy);
        reportLevel ++;
        eumAnalyzeUIData.setReportLevel(reportLevel);
      } 
      else
      {
          
        eumAnalyzeUIData.setReportLevel(reportLevel);
        // Otherwise the current level is regenerated. At level 1, compAxis1 serves as the report
        // axis and is recorded through setAxisData, while deeper levels use reportsBy.
        if (reportLevel == 1 && comp1 != null && axis1 != null)
        {
          if (m_log.isDebugEnabled()) m_log.debug("Generating eport with axis1"+axis1);
            eumAnalyzeUIData.setReportAxis(axis1);
            eumAnalyzeUIData.setAxisData(axis1);
        }
        else
        {
            if (m_log.isDebugEnabled()) m_log.debug("Generating eport with reportsby "+reportBy);
            eumAnalyzeUIData.setReportAxis(reportBy);
        }
      }
      // generateData receives null here, unlike goBack, which passes the list it removed.
      eumAnalyzeUIData.generateData(info, null);    // Save data in the request for the view            
      request.setAttribute("eumAnalyzeUIData",eumAnalyzeUIData);
      return null;
    }
    catch (Throwable ex)
      {
        // Any failure, including unchecked exceptions and errors, is logged with its stack trace
        // and shown on the page as class name and message instead of propagating.
        String exceptionDetails = "Exception: "+ex.getClass().getName()+": message - " +ex.getMessage();
        m_log.error("Got Exception: class - "+ex.getClass().getName()+": message - " +ex.getMessage(),ex);
        showErrorMessage(info, exceptionDetails);
        return null;
      }
  }
  /**
   * Reports an error to the view through two request attributes, "nodeValue" set to "errNode" and
   * "errorMessage". A null message is replaced with the localized text for key UNEXP_INT_ERR.
   */
  private void showErrorMessage(PageInfo info, String message){
    if(message == null){
        message = WebappStr.getMessage(info, "UNEXP_INT_ERR");      
      }         
      info.getServletRequest().setAttribute("nodeValue","errNode");
      info.getServletRequest().setAttribute("errorMessage",message);
      return;
  }
}
