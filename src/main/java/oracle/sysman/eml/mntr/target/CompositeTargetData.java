/*
 * Builds the view data for the pages that monitor a composite target. The two event handlers check
 * that the page has its required parameters and then pass the page on to be rendered.
 * getCompositeTarget runs the PL/SQL procedure emd_mntr.get_comp_tgt_children_data and reads the
 * two cursors it returns: a summary row for the composite target, and one row per child, which
 * become link-bearing DictionaryData rows. getTargetInfo and getLabelStrings supply fixed English
 * labels and links. getSystemComponentList and getAvailability instead fill a DictionaryData that
 * the caller supplies, using attribute arrays taken from database STRUCT values. All methods share
 * the static logger, and the two key constants tag each child row so the page's own target can be
 * found and dropped from the list.
 */
package oracle.sysman.eml.mntr.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.CommonDataObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so the class is used through the class itself rather than through
 * instances; implementing Constants only brings that interface's constants into scope.
 */
public class CompositeTargetData implements Constants {

	/**
	 * Shared by all methods: debug output for the query and the summary values, and error output
	 * for caught SQL and data failures.
	 */
	private static final Category m_log = Category.getInstance(CompositeTargetData.class);
 
	/**
	 * Row key for the first child-cursor column (the target name). The removal loop in
	 * getCompositeTarget compares it with the page's "target" property.
	 */
	private static String _sTARGET_ID = "_targetId";
	/**
	 * Row key for the second child-cursor column (the target type), matched against the page's
	 * "type" property in the same removal loop.
	 */
	private static String _sTYPE_ID = "_typeId"; 


	/**
   * Loads the page, or routes to the error page when required parameters are missing.
   */
  public static EventResult doLoad(BajaContext bajaContext , Page page , PageEvent pageEvent) throws Throwable
  {
    EventResult eventResult = null;
    Page errorPage = null;
    MessageData md = null;
  
    final String requiredParameters[] =
     {
     "target",
     "type"
    };
     
    String targetName = "";
    
    md = new MessageData ();

    // checkParams is given both required names and the MessageData; a true result sends the
    // request to the "error" page, and that page's data provider is built from this same
    // MessageData.
    if (PageUtil.checkParams(page, requiredParameters, md))
    {
      errorPage = new Page ("error");
      UIEventResult uiEventResult = new UIEventResult (errorPage);
      uiEventResult.setDataProvider (md.toDataProvider());
      eventResult = uiEventResult;
    }
    else
    {
      targetName = page.getProperty("type");
      // The properties are decoded before the page is returned, because the renderers (such as
      // getCompositeTarget) read "target", "type" and "pageType" straight from the page.
      PageUtil.decodePageProperties(page);
      eventResult = new EventResult( page );
    }
    
    return eventResult;
  } 


  /**
   * getRefreshToPage builds the page to refresh to. It then goes back through doLoad, so the
   * refreshed page gets the same parameter check and property decoding as a first load.
   */
  public static EventResult doRefreshToOption (BajaContext bajaContext , Page currentPage, PageEvent pageEvent) throws Throwable
  {
    Page newPage = CommonDataObject.getRefreshToPage(currentPage, pageEvent);
    return doLoad(bajaContext, newPage, pageEvent);   // Self Routing the page
  }  

  /**
   *  Provides the DataObject of data to be displayed in the CompositeTarget metrics page
   *  
   *  @param context The RenderingContext.
   *  @param componentId The component identifier.
   *  @param componentConfig The component configuration.
   *  @return The DataObject.
   */
  public static DataObject getCompositeTarget(RenderingContext context,
                                   String componentId,
                                   String componentConfig) {
                                       
    //Get the servlet context, request and page
    
    ArrayMap map = new ArrayMap(5, 5);
    // The request, servlet context and page are needed later to build every destination link
    // placed in the output.
    BajaContext bajaContext  = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest(); 
    Page page = BajaRenderingContext.getPage(context); 
    
    // Get the target name, target type and page type.   
    Map pageContext = ContextUtil.getContext(page);
    String targetName = (String)page.getProperty("target");
    String targetType = (String)page.getProperty("type");
    String pageType = (String)page.getProperty("pageType");
    // A missing page type falls back to "byDay". That value gives a one-day window below and is
    // also passed on to the availability links.
    if (pageType == null) {
    	pageType = "byDay";
    }    

    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService
                                    (bajaContext, ConnectionService.class.getName());
    // Collects one DictionaryData per child row; after the loop the page's own target is removed
    // from it.
    ArrayList scRow = new ArrayList();
    // Only the length of this array (8) is used, as the initial sizes of each row's ArrayMap. The
    // keys actually stored in a row are set one by one in the loop below.
    String[] fieldNames = { "compTargetName",
                            "targetName",
                            "targetDest",
                            "typeName",
                            "statusSrc",
                            "statusDest",
                            "availName",
                            "availDest"
                          };   
  
    OracleCallableStatement cstmt= null;
    ResultSet rset = null;
    ResultSet rset2 = null;
    // Holds a caught SQLException so the result can be built after the finally block has closed
    // the statement and connection.
    Exception err = null;
    OracleConnection conn =null;
    String query = "";
    try {
      conn = (OracleConnection)connSvc.getConnection(bajaContext.getServletRequest());
     
  	  // Maps the page type to a day count: "byWeek" gives 7, "byMonth" gives 31, and "byDay" or
  	  // any other value gives 1. For example, "byMonth" binds 31 as parameter 3.
  	  int days = 1;
      if (pageType.equals("byWeek")) {
  		days = 7;
      } else if (pageType.equals("byMonth")) {
  		days = 31;
      }
      
       
      // The procedure takes target name, target type and day count as inputs. It returns two ref
      // cursors: parameter 4 is the composite summary and parameter 5 is the child rows.
      query = "begin emd_mntr.get_comp_tgt_children_data(?,?,?,?,?); end;";      

      cstmt = (OracleCallableStatement)conn.prepareCall(query);
      
      m_log.debug("Executing query: " + query);
      
      m_log.debug("USING PL/SQL FROM EMD_MNTR PACKAGE");

      // The three inputs are bound by position and both cursor outputs are registered before
      // execute. The order must match the placeholders in the call string.
      cstmt.clearParameters();
      cstmt.setString (1, targetName);
      cstmt.setString(2, targetType);
      cstmt.setInt(3, days);
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.registerOutParameter(5, OracleTypes.CURSOR);
      cstmt.execute();
      
      // The cursors can only be fetched after execute has run; both are closed in the finally
      // block.
      rset = (ResultSet)cstmt.getCursor(4);
      rset2 = (ResultSet)cstmt.getCursor(5);
      
      /* Set composite target data into map, if any.  */ 
      if (rset != null && rset.next()) {
        // Only the first summary row is read. Its columns 1 to 4 are taken, in order, as overall
        // availability, current status code, warning count and critical count.
        int overall_avail;
        int avail_overall_avail = 0; 
        overall_avail = rset.getInt(1);

        int current_status;
        int avail_current_status = 0; 
        current_status = rset.getInt(2);

        int warning_count; 
        int avail_warning_count = 0; 
        warning_count = rset.getInt(3);

        int critical_count; 
        int avail_critical_count = 0; 
	    critical_count = rset.getInt(4);
	    
	    m_log.debug("avail_pct: " + overall_avail);
	    m_log.debug("current_status: " + current_status);
	    m_log.debug("warning_count: " + warning_count);
	    m_log.debug("critical_count: " + critical_count);
	    
        // Values are stored as strings for display. The status code picks both the traffic icon
        // and the label through MetricUtil, and the availability link carries the page type.
        map.put("trafficAvailStr", overall_avail + "");
        map.put("availDest", TargetUtil.getDestination(request, page, targetName, targetType, pageContext,"monitoring/availOverview", pageType));
        map.put("trafficImage", MetricUtil.getAvailTrafficIconDest(request, current_status));      
        map.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(request, current_status));
        // "severity" holds only the critical count. "severityDest" is added only when that count
        // is above zero, so with no critical alerts the key is absent.
        map.put("severity", critical_count + "");
        if (critical_count > 0) {
          map.put("severityDest", TargetUtil.getDestination(request, page, targetName, targetType, pageContext, "monitoring/statusCurrent", null));
        }
      }  
      
      // The loop runs once per child row. Columns 1 to 5 are read in order through bind_seq (id,
      // type, name, type name, availability); columns 6 to 8 (status, warnings, criticals) are
      // read by explicit index.
      while (rset2 != null && rset2.next()) {
        ArrayMap amap = new ArrayMap(fieldNames.length, fieldNames.length);
      
        int bind_seq = 1;

        amap.put(_sTARGET_ID, rset2.getString(bind_seq++));
        amap.put(_sTYPE_ID, rset2.getString(bind_seq++));
        
        amap.put("targetName", rset2.getString(bind_seq++)); 
        amap.put("typeName", rset2.getString(bind_seq++));       
        
        String comp_target_avail = rset2.getString(bind_seq++);         
        // A null or whitespace-only availability becomes "0". For example, "  " is stored as "0",
        // which still gets an availability link below.
        if (comp_target_avail == null || "".equals(comp_target_avail.trim())) {
          comp_target_avail = "0";
        }
        amap.put("availName", comp_target_avail);     

        amap.put("warningCountName", rset2.getString(7));   
        amap.put("criticalCountName", rset2.getString(8));
        amap.put("warningStyle", TargetData.getWarningStyle());
        amap.put("criticalStyle", TargetData.getCriticalStyle());
                
        // If column 6 is null or not an integer, parseInt throws, the exception is swallowed, and
        // status code 6 is used for the icon.
        int current_status = 6;
      
        try {
            current_status = Integer.parseInt(rset2.getString(6));    
        } catch (Exception x) {
            // Don't care any exception. 
            // Just use the default one.
        }
        amap.put("currentStatusSrc", 
        	MetricUtil.getAvailShortIconDest(request, current_status));
      
        // Columns 1 and 2 are read again to get the child's identity, which is used to build its
        // target, status and availability links.
        String bCompTargetName = rset2.getString(1);
        String bCompTargetType = rset2.getString(2);
   
  	    amap.put("targetDest",TargetUtil.getTargetDest(servletContext, request, page, bCompTargetName,bCompTargetType, pageContext, pageType));
        
		amap.put("statusDest", TargetUtil.getDestination(request, page, bCompTargetName, bCompTargetType, pageContext, "monitoring/statusCurrent", null));
                
  	    // The availability link is skipped only when the value is the plus-minus sign; every other
  	    // value, including the defaulted "0", gets a link.
  	    if (!"\u00b1".equals(comp_target_avail)) {
  	      amap.put("availDest", TargetUtil.getDestination(request, page, bCompTargetName, bCompTargetType, pageContext, "monitoring/availOverview", pageType));
  	    }
      
      scRow.add(new DictionaryData(amap));
      } //while
      
      /* Remove the routing target itself from the component list. */
      int removeIndex = -1;
      DictionaryData rowValue;
      String curTarget;
      String curType;
      // Every row is scanned and removeIndex keeps the last match, so at most one row is removed.
      // For example, with rows A, B, A where A matches the page's target and type, index 2 is
      // removed and the first A stays.
      for (int scLoop=0; scLoop < scRow.size(); scLoop++) {
    	rowValue = (DictionaryData)scRow.get(scLoop);
    	curTarget = (String)rowValue.selectValue(null, _sTARGET_ID);
    	curType = (String)rowValue.selectValue(null, _sTYPE_ID);
    	if (curTarget != null && curType != null && curTarget.equals(targetName) && curType.equals(targetType)) {
    		removeIndex = scLoop;
    	}
      }
      if (removeIndex != -1) {
    	scRow.remove(removeIndex);
      }
    } //try
    catch (SQLException e) {
      // Only SQLException is caught and turned into an error node. Any other exception leaves the
      // method once the finally block has run.
      err = e;
      m_log.error(e.getMessage(), e);
    }//catch

    finally { 
        // Runs on both the success path and the failure path, closing the two cursors first and
        // then the statement and connection together.
        JDBCUtil.close(rset);
        JDBCUtil.close(rset2);
        JDBCUtil.close(conn, cstmt);
    }//finally
   
    // "node" chooses the branch that gets rendered. On error, any summary keys put before the
    // failure stay in the map next to "errMsg", and "scRow" is not set.
    if (err != null) {
      map.put("node", "errNode");
      String errorText = err.toString();   
      map.put("errMsg", errorText);
    }//if
     
    else {
      map.put("node", "okNode");      

     /* Add all rows to map */  
      
     DataObject[] scRowData = (DataObject[])scRow.toArray(new DataObject[scRow.size()]);
     // The rows are exposed as an ArrayDataSet under "scRow". If no child rows remain, the set is
     // empty.
     map.put("scRow", new ArrayDataSet(scRowData)); 
      
    }

    //create and return Dictionarydata
    return new DictionaryData(map);
  }

  /**
   *  Provides the DataObject of data to be displayed in the CompositeTarget metrics page
   *  
   *  @param context The RenderingContext.
   *  @param componentId The component identifier.
   *  @param componentConfig The component configuration.
   *  @return The DataObject.
   */    
  public static DataObject getTargetInfo(RenderingContext context, 
                          String componentId,
                          String componentConfig) {
                                       
    ArrayMap map = new ArrayMap(1, 1);
    BajaContext bajaContext  = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest(); 
    Page page = BajaRenderingContext.getPage(context); 
    
    // Get the target name, target type and page type.   
    Map pageContext = ContextUtil.getContext(page);
    String targetName = (String)page.getProperty("target");
    String targetType = (String)page.getProperty("type");
    String pageType = (String)page.getProperty("pageType");       
    
    // A new HashMap is built from the page context so that adding target, type and pageType leaves
    // the page's own context map unchanged. Here pageType is not defaulted and may be null.
    Map allMetricsParam = new HashMap(pageContext);
    allMetricsParam.put("target", targetName);
    allMetricsParam.put("type", targetType);
    allMetricsParam.put("pageType", pageType);
    
    // The "All Metrics" link goes to the metrics/allMetrics servlet path, with the context entries
    // and the three page values as its parameters.
    map.put("targetDest", 
    	URLUtil.getURL(ServletUtil.getServletContextPath( request, "metrics/allMetrics"), allMetricsParam));      
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);      
    // The header comes from CommonDataObject. The remaining entries are fixed English labels and
    // the empty-list text for the components table.
    map.put("header", CommonDataObject.getOverviewPageHeader(servletContext, request, page));    
    map.put("general", "General");
    map.put("currentStatus", "Current Status");
    map.put("availability", "Availability (%)");
    map.put("alerts", "Outstanding Alerts");
    map.put("allMetrics", "All Metrics");
	map.put("systemComponents", "Components");
    map.put("scComponentName", "Component Name");
    map.put("scComponentAvailability", "Availability");
    map.put("scComponentAlerts", "Alerts");
    String typeLabel = "Type";
    map.put("scComponentType", typeLabel);
    map.put("altTextSystemComponents", "( No components found. )");
	map.put("systemComponents", "Components");  	
    
    //create and return Dictionarydata
    return new DictionaryData(map);
  }

  /**
   * Used for Composite Targets
   * Add a row to a list of targets;  DataObject of TYPE_SYSTEM_COMPONENT_ITEM
   * @param map as the map for the output values
   * @param objs as STRUCT, converted to Object[]; this is lists of component for each composite target
   */
  public static void getSystemComponentList(BajaContext bajaCtx, 
                                            HttpServletRequest servletRequest, 
                                            Page page,
                                            String targetName,
                                            String typeName,
                                            String pageType,
                                            DictionaryData map, 
                                            Object[] objs,
                                            GenDataObjectList scRow) {
    DictionaryData dictData;   
    
    String targetDest = "";    
    String statusDest = "";    
    String availDest = "";  

    // The servlet context and page context are resolved once and reused for each component's
    // links.
    ServletContext context = (ServletContext)bajaCtx.getService(ServletContext.class, null);
    Map pageContext = ContextUtil.getContext(page);	  
	  
    // Everything is inside one try that catches Exception. A wrong attribute count, a non-numeric
    // field or a null attribute is logged and ends processing, leaving rows already added in scRow
    // and not setting the totals.
    try {
      Object[][] structValues = null;
      structValues = new Object[objs.length][];

      Object object;
      int totalSeverityCount = 0; 

      /* For each row, do the following */
      for (int i = 0; i < objs.length; i++) {
        dictData = new DictionaryData();      

        String componentSrc = " ";  
        String componentName = " ";        
        String componentTarget = " ";
        String availName = " ";               
        String currentStatusId = " ";

        int availValue =  1 ;
	    	String warningCountName = "0";
	    	int currentStatus = 2;
	    	int warningCount1 = 0;
	    	int criticalCountName = 0;
	    	String categoryName = " ";
        
        // Each element is cast to STRUCT and must carry exactly 10 attributes. Any other count
        // throws, and the catch below handles it.
        structValues[i] = ((STRUCT)objs[i]).getAttributes();
        if (structValues[i].length != 10) {
          throw new RuntimeException("Error: incorrect data for listener");
        }  
       
        // Attribute order: 0 name, 1 type, 2 display label, 3 category label, 4 and 6 status
        // codes, 5 availability, 7 warnings, 8 criticals, 9 category type label. Attributes 4, 6,
        // 7 and 8 must parse as integers.
        String targetName2 = structValues[i][0].toString();
        String targetType2 = structValues[i][1].toString();
        String targetLabel = structValues[i][2].toString();
        String categoryLabel = structValues[i][3].toString();
        int currentStatusInt  = Integer.parseInt(structValues[i][4].toString());
        String availPct = structValues[i][5].toString();
        int statusInt  = Integer.parseInt(structValues[i][6].toString());
        int warningCountNum  = Integer.parseInt(structValues[i][7].toString());
        int criticalCountNum  = Integer.parseInt(structValues[i][8].toString());
        String categoryTypeLabel = structValues[i][9].toString();      
                     
        // A row whose name is a single space is skipped completely: it is neither listed nor
        // counted in the total.
        if(!targetName2.equals(" ")) { //component                 
          int isExchangeMidtier = 0;

          // Rows of type oracle_exchange_midtier are built and their alerts counted, but they are
          // not added to scRow. For example, such a row with 2 warnings adds 2 to the total
          // without appearing in the list.
          if (targetType2.equals("oracle_exchange_midtier")) {
              isExchangeMidtier = 1;
          }

          dictData.put("targetName", targetLabel);
          dictData.put("currentStatusSrc", 
            MetricUtil.getAvailShortIconDest(servletRequest, statusInt));
          dictData.put("availName", availPct);
          dictData.put("warningCountName", 
                       warningCountNum + "" );
          dictData.put("criticalCountName", criticalCountNum + "");
          dictData.put("categoryName", categoryTypeLabel );
          dictData.put("typeName", categoryLabel);
          // Both warnings and criticals add to the member total. For example, components with (1,
          // 0) and (2, 3) give 6.
          totalSeverityCount += warningCountNum + criticalCountNum;

          dictData.put("warningStyle", TargetData.getWarningStyle());
          dictData.put("criticalStyle", TargetData.getCriticalStyle());
  
   	      // This target link is built without the page type, unlike the availability link below,
   	      // which carries it.
   	      targetDest = TargetUtil.getTargetDest(context, servletRequest,
   	  		page, targetName2, targetType2, pageContext);
  		  dictData.put("targetDest", targetDest);

		  statusDest = TargetUtil.getDestination(servletRequest, page, targetName2, 
			  targetType2, pageContext, "monitoring/statusCurrent", null);
		  dictData.put("statusDest", statusDest);
       
	  	  availDest = TargetUtil.getDestination(servletRequest, page, targetName2,
		  targetType2, pageContext, "monitoring/availOverview", pageType);
      	  dictData.put("availDest", availDest);

          if (isExchangeMidtier == 0 ) {
            scRow.addItem(dictData);
          }
       
        } //if
      } // for 
     
       /* Add total all the alerts to map */
       map.put("memberSeverityCount", ""+ totalSeverityCount);
       // Mark that the alerts of all members are wanted
       pageContext.put("memberStatus", "true");
       // This link is built after "memberStatus" has been added to the page context, so the
       // context passed for the composite target's status link includes that entry.
       statusDest = TargetUtil.getDestination(servletRequest, page, targetName, 
		    typeName, pageContext, "monitoring/statusCurrent", null);
       map.put("totalSeverityDest", statusDest);
    } 
    catch (Exception error) {
      // Failures are only logged; the caller's map and list are left in whatever state they
      // reached.
      m_log.error(error.getMessage(), error);
    }     
  }
    
  /**
   * Used for Composite Targets.  Sets overall availability data
   * from the given values.
   */
  public static void getAvailability(BajaContext bajaCtx,               
                                     HttpServletRequest servletRequest,
                                     Page page,
                                     String targetName,
                                     String typeName,
                                     String pageType,
                                     Object[] valueStructArray,
                                     DictionaryData outMap) {
    

     Map pageContext= ContextUtil.getContext(page);

     String trafficImage = "";
     String trafficAvailStr = "";
     String availDest = ""; 
     String trafficStatusStr = "";         
     String severityDest = "";    
   
     // These starting values are always overwritten from the array before anything is written to
     // outMap.
     int currentStatusInt = 15;
     int severity = 0;       

    // Exactly five values are required, in this order: status label, image path, availability
    // text, status code, severity. A wrong count throws RuntimeException, which is not caught
    // here.
    if (valueStructArray.length != 5) {
        throw new RuntimeException("Error: incorrect data for listener");
    } 
    int il = 0;
                  
    // The first three values are cast to String, so a non-String element throws
    // ClassCastException. The last two go through toString and must be integer text.
    trafficStatusStr = (String)valueStructArray[il++];
    trafficImage = (String)valueStructArray[il++];
    trafficAvailStr = (String)valueStructArray[il++];
    currentStatusInt = Integer.parseInt(valueStructArray[il++].toString());
    severity = Integer.parseInt(valueStructArray[il++].toString());
                                  
    outMap.put("trafficStatusStr", trafficStatusStr);                                  
    // The image path is resolved against the application's context path through BajaUtil before it
    // is stored.
    outMap.put("trafficImage", BajaUtil.getContextPath(bajaCtx, trafficImage) );                 
    outMap.put("trafficAvailStr", trafficAvailStr);  
    availDest = TargetUtil.getDestination(servletRequest, page, targetName, 
    	typeName, pageContext, "monitoring/availOverview", pageType);
    outMap.put("availDest", availDest);
    
    // Unlike getCompositeTarget, this method always sets "severityDest", whatever the severity
    // count is.
    outMap.put("severity", severity + "");  
    severityDest = TargetUtil.getDestination(servletRequest, page, targetName,
    	typeName, pageContext, "monitoring/statusCurrent", null);    
    outMap.put("severityDest", severityDest);
  }

  /**
   * Used in Composite Targets
   * Provide DictionaryData for labels
   * @param outMap
   */
  public static void getLabelStrings(DictionaryData outMap) { 
  
    // Writes fixed English labels into the caller's map. These differ from getTargetInfo: "Alerts"
    // instead of "Outstanding Alerts", "Name" instead of "Component Name", plus "top" and a
    // total-alerts title.
    outMap.put("general", "General");
    outMap.put("currentStatus", "Current Status");
    outMap.put("availability", "Availability (%)");
    outMap.put("alerts", "Alerts");
    outMap.put("allMetrics", "All Metrics");
	outMap.put("top", "Top");          
  
    //columns components headers : scRow 
    outMap.put("scComponentName", "Name");
    outMap.put("scComponentAvailability", "Availability");
    outMap.put("scComponentAlerts", "Alerts");
    String typeLabel = "Type";       
    outMap.put("scComponentType", typeLabel);
    outMap.put("systemComponents", "Components");      
    outMap.put("altTextSystemComponents", "( No components found. )");
    
    // This title goes with the "memberSeverityCount" and "totalSeverityDest" entries that
    // getSystemComponentList sets.
    outMap.put("totalSeverityCountTitle", "Total Alerts");
  
  }
}
