package oracle.sysman.eml.webapp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.target.TargetListData;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.target.rules.RprtRulesUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Web Applications Table Data
 *
 */
public class WebappTargetsData
{

  /* LOG4j category */
  private static final Category m_log = Category.getInstance(WebappTargetsData.class);

  /* SQL Queries */
  private static final String WEBAPP_LIST_SQL = "SELECT a.current_status, t.target_name, t.display_name, t.host_name, t.target_guid, a.start_collection_timestamp FROM mgmt_targets t, mgmt_current_availability a WHERE t.target_guid = a.target_guid   AND t.target_type = ? ORDER BY t.target_name asc";  
  private static final String WEBAPP_SEARCH_AND_LIST_SQL =  "SELECT a.current_status, t.target_name, t.display_name, t.host_name, t.target_guid, a.start_collection_timestamp FROM mgmt_targets t, mgmt_current_availability a WHERE t.target_guid = a.target_guid   AND t.target_type = ?   AND UPPER(t.target_name) like ? ORDER BY t.target_name asc";

  private static final String BEACON_COUNT_SQL =   
            "SELECT count(*), t1.target_guid " +
			"FROM " +
			"mgmt_bcn_target b, " +
			"mgmt_targets t1, " +
			"mgmt_targets t2 " +
			"WHERE " +
			"b.target_guid = t1.target_guid " +
			"  AND b.beacon_target_guid = t2.target_guid " +
			"GROUP BY t1.target_guid";
  
  private static final String OUT_OF_SYNC_SQL = 

		"SELECT " +
        "count(distinct b.beacon_target_guid), " +
        "t.target_guid " + 
		" FROM " +
		"   mgmt_targets t, " +
		"mgmt_bcn_target b, " +
		"mgmt_bcn_txn_defn td, " +
		"mgmt_bcn_target_txn bt " +
		"WHERE " +
		"  td.target_guid = t.target_guid " +
		"AND " +
		"    b.target_guid = t.target_guid " +
		"AND " +
		"    bt.target_guid = t.target_guid " +
		"AND " +
		"    bt.beacon_target_guid = b.beacon_target_guid " +
		"AND " +
		"    bt.txn_guid = td.txn_guid " +
		"AND " +
		"    ( (b.is_removing = 'Y' AND bt.state = 'M') " +
        "       OR (b.is_removing = 'N' AND " +
		"            ( (td.state = 'M' AND (bt.state <> 'M' OR bt.version <> td.version OR bt.req_update > 0)) " +
		"              OR (td.state <> 'M' AND bt.state = 'M') " +
		"            ) " +
		"         ) " +
	    "       )" + 
		"GROUP BY t.target_guid " +
		" ORDER BY t.target_guid";
  
  private static String ALERTS_SQL = 
        "SELECT  tg.target_guid, mm.metric_column, " +
        "        SUM(DECODE(cs.severity_code,?,1,0)) warning_count, " +
        "        SUM(DECODE(cs.severity_code,?,1,0)) critical_count " +
        "FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg  " +
        "WHERE   tg.target_type = ? AND " +
        "        (mm.metric_name = 'http_response' and mm.metric_column in ('status', 'avg_response_time', 'max_response_time')) AND " +
        "        cs.target_guid = tg.target_guid AND " +
        "        cs.target_guid = cm.target_guid AND " +
        "        cs.metric_guid = cm.metric_guid AND " +
        "        cm.metric_guid = mm.metric_guid AND " +
        "        mm.target_type = tg.target_type AND " +
        "        mm.type_meta_ver = tg.type_meta_ver AND " +
        "        (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND " +
        "        (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND " +
        "        (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND " +
        "        (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND " +
        "        (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') AND " +
        "        cm.key_value = cs.key_value " +
        "GROUP BY tg.target_guid, mm.metric_column " +
        "ORDER BY tg.target_guid";

  /* Column index for the result set of the web application list queries above */  
  private static int CUR_STATUS_IDX = 1;
  private static int TARG_NAME_IDX = 2;
  private static int DISP_NAME_IDX = 3;
  private static int HOST_NAME_IDX = 4;
  private static int TARG_GUID_IDX = 5;
  private static int UP_SINCE_IDX = 6;
  
  /* Keys used to hold table data */
  private static String AVAIL_PERC_KEY = "availperc";
  private static String TXN_AVAIL_ALERT_CRIT_KEY = "txnavailcrit";
  private static String TXN_AVAIL_ALERT_WARN_KEY = "txnavailwarn";
  private static String TXN_PERF_ALERT_CRIT_KEY = "txnperfcrit";
  private static String TXN_PERF_ALERT_WARN_KEY = "txnperfwarn";
  private static String TXN_AVAIL_ALERT_KEY = "txnavail";
  private static String TXN_PERF_ALERT_KEY = "txnperf";
  private static String MON_HOST_KEY = "monhost";
  private static String MON_BCN_KEY = "numbcns";
  private static String BCN_OUTSYNC_KEY = "bcnnosync";
  private static String UP_SINCE_KEY = "upsince"; 
  private static String NAME_KEY = "TEMPnameKey";
  private static String NULL_URL = "<NULL_URL>";

  /* Key used to hold the Up Since date */
  public static String UP_SINCE_DATE_KEY = "upsinceDate";

  /**
   * Get list of web application targets
   *
   * @param  parentRC  the parent RenderingContext of the new RenderingContext
   * @param  type      passed on to _getTargetList
   * @param  rName     passed on to _getTargetList
   * @param  searchString    pattern matched against the upper-cased target name, or null for all targets
   */
  public static TargetListData getTargetList(
               RenderingContext parentRC,
               String type,
               String rName,
               String searchString) throws SQLException
  {
    BajaContext bCtx = BajaRenderingContext.getBajaContext(parentRC);
    ServletContext sc =(ServletContext)bCtx.getService(ServletContext.class, null);

    HttpSession session = bCtx.getServletRequest().getSession();
    Page page = BajaRenderingContext.getPage(parentRC);
    Map context = ContextUtil.getContext(page);
 
    // Page properties
    String ctxType = (String)page.getProperty("ctxType");
    String search = (String)page.getProperty("search");    
    String toggleTargetListType = (String)page.getProperty("type");
    
    // The page properties read above are not used; the work is done in _getTargetList.
    return _getTargetList(  parentRC, type, rName, searchString );
  }

  /*
   * Contains actual implementation for getting the table data
   *
   * @param  parentRC  the parent RenderingContext of the new RenderingContext
   * @param  type      not used
   * @param  rName     not used
   * @param  search    pattern matched against the upper-cased target name, or null for all targets
   */
  public static TargetListData   _getTargetList(    RenderingContext parentRC,
                                                   String type,
                                                    String rName,
                                                    String search) throws SQLException
  {
    BajaContext bCtx = BajaRenderingContext.getBajaContext(parentRC);
    ServletContext sc =(ServletContext)bCtx.getService(ServletContext.class, null);
    HttpServletRequest request = bCtx.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(parentRC);
    Map context = ContextUtil.getContext(page);

    // Page properties
    String ctxType = (String)page.getProperty("ctxType");
    String searchString = (String)page.getProperty("search");    
    String toggleTargetListType = (String)page.getProperty("type");
    
    /* Column Name */
    String appHostColName = NLSUtil.getBundle("oracle.sysman.resources.CommonResourceBundle", request).getString("HOST");
    String availColName = NLSUtil.getBundle("oracle.sysman.resources.MntrResourceBundle", request).getString("AVAILABILITY_PERCENT");

    /* Database connection and service */
    OracleConnection conn = null;
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(bCtx, ConnectionService.class.getName());

    /* Statements and results set */
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    /* Column headers, column formats and column UI nodes */
    Vector headers = new Vector();
    Vector headersFmt = new Vector();
    Vector headersUrl = new Vector();

    /* Metric key to column header */
    HashMap metricKeys = new HashMap();

    /* Metric key to tooltip key and URL key */
    HashMap metricKeysTooltip = new HashMap();

    /* Target guid + metric key to severity */
    HashMap severityMap = new HashMap();

    /* Target guid + metric key to metric value */
    HashMap metricValues = new HashMap();

    // output data set
	  GenDataObjectList items = new GenDataObjectList(true); 

    // Show all items at once instead of generating them piecemeal
    if(TargetData.isShowAll(page))
    {
      items.setPieceMeal(false);
    }

    /* Recommendation Settings rule counts by target name */
    HashMap ruleApplicationMap = new HashMap();
    
    /* Add a column for Recommendation Settings */
    if ("Databases".equals(ctxType))
    {
       // conn is still null at this point, because the connection is opened later inside the try
       // block.
       RprtRulesUtil.mapRuleCounts(conn, request, sc, ctxType, ruleApplicationMap);
       String tableId = "Recomm Settings";
       headers.addElement(tableId);
       headersFmt.addElement("textFormat");
    }    

    /* Column Name and keys to map column to name */
    Object[][] metricArray =
                 {
                    //column label, description, metric key, column format, column UI node
                    {availColName, "Availability", AVAIL_PERC_KEY, "iconButtonFormat", null},
                    {WebappStr.getMessage(request, "TXN_AVAIL_ALERTS"), "Transaction Availability Alerts", TXN_AVAIL_ALERT_KEY, "numberFormat", null},
                    {WebappStr.getMessage(request, "TXN_PERF_ALERTS"), "Transaction Performance Alerts", TXN_PERF_ALERT_KEY, "numberFormat", getTxnPerfUINode()},
                    {appHostColName ,"Monitoring Host", MON_HOST_KEY, "textFormat", null},
                    {WebappStr.getMessage(request, "MONITORING_BEACONS"), "Monitoring Beacons", MON_BCN_KEY, "numberFormat", null},
                    {WebappStr.getMessage(request, "BEACONS_OUT_OF_SYNC"), "Beacons out of Sync", BCN_OUTSYNC_KEY, "numberFormat", null},
                    {WebappStr.getMessage(request, "UP_SINCE"), "Up Since", UP_SINCE_KEY, "textFormat", null}
                 };
        
    /* Add list of column headers, format of each column and column UI node 
     * Format of the column can be HTML textFormat, iconButtonFormat, numberFormat
     */
    for (int i = 0; i < metricArray.length; ++i)
    {
        String upperCaseTid = (String)metricArray[i][0];
        String metricKey = (String)metricArray[i][2];
        String metricFmt = (String)metricArray[i][3];
        DataScopeBean metricURL = (DataScopeBean)metricArray[i][4];

        /* Add list of column headers to vector */
        headers.addElement(upperCaseTid);

        /* Add list of columns format to a vector */
        headersFmt.addElement(metricFmt);

        headersUrl.addElement(metricURL);

        /* Add list of columns and its metric key.
         * Metric key is used to get metric value, short description and URL 
         * when creating table. 
         */
        metricKeys.put(metricKey, upperCaseTid);
        
        /* Add list of column metric key and tooltip key.
         * Tooltip key is used to get short description for tooltip
         */
        metricKeysTooltip.put(metricKey, metricKey+"|"+metricKey);
    }
    
    /* Drop the first column format and append a number format */
    headersFmt.removeElementAt(0);
    headersFmt.addElement("numberFormat");    

    try
    {

        /* Get a database connection */
	     conn =  (OracleConnection)connService.getConnection(bCtx.getServletRequest());

    	  DictionaryData dd = null;

        /* Map Target Guid and Data */        
        HashMap targetGuidToData = new HashMap();
       
        /////////////////////////////////////////////////Get the list of websites //////////////////////////////
        if (search == null) 
        {
			ps = (OraclePreparedStatement)conn.prepareStatement(WEBAPP_LIST_SQL);
        }
        else
        {
			ps = (OraclePreparedStatement)conn.prepareStatement(WEBAPP_SEARCH_AND_LIST_SQL);
        }
        
        // Parameter 1 is the target type, and parameter 2 is only bound for the search query,
        // which has two placeholders. The search value is compared against UPPER(target_name) as
        // given, so it must already be upper case and contain any LIKE wildcards itself.
        ps.clearParameters();
        ps.setString(1, "website");
        if (search != null) 
        {
            ps.setString(2, search);
        }
        
        /* Execute the prepared statement */
        rs = ps.executeQuery();

        String t1, t2;
        t1 = t2 = null;

        while (rs !=null && rs.next())
        { 
            dd = new DictionaryData();
            t1 = rs.getString(TARG_NAME_IDX);
            t2 = rs.getString(DISP_NAME_IDX);
            int status = rs.getInt(CUR_STATUS_IDX); 
            String targetGuid = rs.getString(TARG_GUID_IDX);
            String targetType = "website";
            dd.put(NAME_KEY, t1);
            dd.put("targetName", t2);

            if (!EMServletUtil.isEm2goApp(request))
            {
               String targetURL = TargetUtil.getTargetDest(sc, request, page, t1, targetType, context);
               dd.put("targetDest", targetURL);
            }
            else
            {
                dd.put("alertspgkey", TargetUtil.getTargetDest(sc, request, page, t1, targetType, context));             
            }
            dd.put("currentStatusCode", status+"");
            dd.put("currentStatusSrc", MetricUtil.getAvailShortIconDest(request, status));
            if(EMServletUtil.isEm2goApp(request))
            {
					dd.put("availDest", TargetUtil.getDestination(request, page, t1, targetType, context, Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
        	  }
        	  else
            {
					dd.put("availDest", TargetUtil.getDestination(request, page, t1, targetType, context, "monitoring/availOverview", "byDay"));
            }
            dd.put("hasAvailability", "true");
            dd.put("availShortDesc", MetricUtil.getAvailabilityLabel(request, status));
            dd.put("target", t1);
            dd.put("type", targetType);

            String hostName = rs.getString(HOST_NAME_IDX);

            /* Monitoring Host: Set the host name and the destination URL */
            metricValues.put(targetGuid+MON_HOST_KEY, hostName);
            // The column header string followed by "currentUrl" is the key the table reads.
            // Columns are keyed by their localized label, not by the metric key.
            dd.put(metricKeys.get(MON_HOST_KEY)+"currentUrl", TargetUtil.getTargetDest(sc, request, page, hostName, "host", context));

            /* Up Since metric */
            Timestamp timestamp = rs.getTimestamp(UP_SINCE_IDX);
            dd.put(UP_SINCE_DATE_KEY, timestamp);
            String date = HomeUtil.getDateString(request, timestamp);
            metricValues.put(targetGuid+UP_SINCE_KEY, date);
            // Marks Up Since as a column without a link; the main loop checks for this exact key.
            dd.put(metricKeys.get(UP_SINCE_KEY)+NULL_URL+"currentUrl", NULL_URL);

            /* Availability (%): Set the value and the destination URL */
            String availPct = getAvailPercentage(conn, t1, targetType);         
            if (availPct == null) 
            {
               availPct = WebappStr.getMessage(request, "NOT_APPLICABLE");
            }
            metricValues.put(targetGuid+AVAIL_PERC_KEY, availPct);
            
            String resKey = metricKeys.get(AVAIL_PERC_KEY)+"currentUrl";

            if(EMServletUtil.isEm2goApp(request))
            {
					dd.put(resKey, TargetUtil.getDestination(request, page, t1, targetType, context, Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
            }
            else
            {
					dd.put(resKey, TargetUtil.getDestination(request, page, t1, targetType, context, "monitoring/availOverview", "byDay"));
        	  }
           
            // The guid is the key, so a guid that appears twice keeps only the later row's data,
            // while items still gets both rows.
            targetGuidToData.put(targetGuid, dd);
        	   
        	  // dd and ruleApplicationMap are never null here, so only ctxType decides this
        	  // branch.
        	  if ((dd != null) && (ruleApplicationMap != null) && ("Databases".equals(ctxType)))
        	  {
                String tName = t1;
                String ttype = targetType;
                String recommRulesCount = (String) ruleApplicationMap.get(tName);
        	   	if(recommRulesCount == null || recommRulesCount.length() == 0)
        	   		recommRulesCount = "0";
                dd.put("Recomm SettingscurrentValue", recommRulesCount);
            
                  if (!EMServletUtil.isEm2goApp(request))
				  {
				     dd.put("Recomm SettingscurrentUrl", RprtRulesUtil.getRuleURL(tName, ttype));
                  }
           }
	        items.addItem(dd);
	        targetGuidToData.put(targetGuid, dd);

        }

        /* Get the number of beacons */
        getBeaconCount(request, conn, metricValues, targetGuidToData, metricKeys);

        /* Get the number of beacons out of sync */
        getOutOfSyncCount(request, conn, metricValues, targetGuidToData, metricKeys);

        /* Get the number of transaction availability alerts and transaction performance alerts */
        getAlertCounts(conn, request, metricValues, targetGuidToData, metricKeys);

        Set targetGuidSet = targetGuidToData.keySet();
        Iterator targetGuidS = targetGuidSet.iterator();
        while (targetGuidS.hasNext())
        {
    			String targetGuid = (String)targetGuidS.next();
			    dd = (DictionaryData)targetGuidToData.get(targetGuid);
            String availStatusCode = (String)dd.selectValue(null, "currentStatusCode");

            /* Internal target name and target type */
            String targetName = (String)dd.selectValue(null, NAME_KEY);
            String targetType = "website";

            /* Loop through all the metrics */
            Set metricKeySet = metricKeys.keySet();
            Iterator metricKey = metricKeySet.iterator();
            while (metricKey.hasNext())
            {
               String mKey = (String)metricKey.next();
             
               /* Apart from the host and beacon columns, show the column values only if the
                * status is equal to '1' (up).
                */
               if (availStatusCode.equals("1") || (MON_HOST_KEY.equals(mKey) || (MON_BCN_KEY.equals(mKey))) || (BCN_OUTSYNC_KEY.equals(mKey)))
               {
                  String key = targetGuid+mKey;
                  String tooltipkey = (String)metricKeysTooltip.get(mKey);
                  // The tooltip entry has the form "key|key", so both halves are the same metric
                  // key and are split back into the short-description key and the URL key.
                  String metricTooltipKey = tooltipkey.substring(0, tooltipkey.indexOf("|"));
                  String metricURLkey = tooltipkey.substring(tooltipkey.indexOf("|")+1, tooltipkey.length());
                  String mkey = (String)metricKeys.get(mKey);
                  String mValue = (String)metricValues.get(key);              
                  
                  if (mValue != null)
                  {
                     dd.put(mkey+"currentValue", mValue);
                     
                     /* Get the metric detail URL */
                     String resKey = mkey+"currentUrl";
                     
                     String url = (String)dd.selectValue(null, resKey);
                     /* a NULL_URL entry marks a column without a link */
                     String url2 = (String)dd.selectValue(null, mkey+NULL_URL+"currentUrl");
                     // A URL already stored by an earlier step wins. A NULL_URL marker stops a
                     // link from being built, so the Up Since column never gets a detail link.
                     if (url == null && url2 == null)
                     {
                        // In the Em2go app the beacon columns never get a detail link here;
                        // outside Em2go every column without a URL or NULL_URL marker gets the
                        // metric detail destination.
                        if(EMServletUtil.isEm2goApp(request) && !BCN_OUTSYNC_KEY.equals(mKey) && !MON_BCN_KEY.equals(mKey))
					    {
							    mValue = Em2goUtil.getEm2goPathForLink(TargetUtil.getMetricDetailDest(request, page, targetName, targetType, context, metricTooltipKey, metricURLkey, "byDay"));                       							   
								dd.put(resKey, mValue);
					    }
                        else {
							if(!EMServletUtil.isEm2goApp(request)) 
                              dd.put(resKey, TargetUtil.getMetricDetailDest(request, page, targetName, targetType, context, metricTooltipKey,
                                                                  metricURLkey, "byDay"));
						}
                     }
										  
                     /* Add the metric severity to the Data Dictionary */
                     Integer severityInt = (Integer)severityMap.get(key);
					 
                     // Severity 0 or no entry means no icon. severityMap is never filled in this
                     // method, so in practice no severity icon is added.
                     if (severityInt != null && severityInt.intValue() != 0)
                     {
                        /* Get the severity icon */
                        String threshURL = MetricUtil.getSeverityIconDest(request, severityInt);
                        dd.put(mkey+"severity", threshURL);
                     }
                  }
               }
            }
        }
    }
    catch (SQLException sqlEx)
    {        
        throw sqlEx;
    }
    finally
    {
        /*  Close database resources */
        JDBCUtil.close(conn, ps, rs);
    }

    TargetListData listData = new TargetListData();
    // This type code, together with the parallel column vectors, tells TargetListData how to
    // render the table.
    listData._type = 3; 
    listData._data = items;
    listData._columnNames = headers;     
    listData._columnFormats = headersFmt;              
    listData._columnUINodes = headersUrl;
    return listData;
  }
  
  /*
   * Create a Node Bean holding the transaction performance alert links.
   * The first link is the warning alert link and the second
   * link is the critical alert link.
   */
  private static DataScopeBean getTxnPerfUINode()
  {
	// Children are rendered by index: warning link, a 10-pixel spacer, then the critical link.
	DataScopeBean dsb = new DataScopeBean();

	LinkBean lb = new LinkBean();
	lb.setTextBinding(TXN_PERF_ALERT_WARN_KEY + "Value");
	lb.setAttributeValue(UIConstants.SHORT_DESC_ATTR, 
						 new DataBoundValue(TXN_PERF_ALERT_WARN_KEY + "ShortDesc"));
	lb.setDestinationBinding(TXN_PERF_ALERT_WARN_KEY + "Dest");
	lb.setInlineStyle(TargetData.getWarningStyle());
	dsb.addIndexedChild(lb);

	SpacerBean sb = new SpacerBean();
	sb.setWidth(10);
	dsb.addIndexedChild(sb);

	lb = new LinkBean();
	lb.setTextBinding(TXN_PERF_ALERT_CRIT_KEY + "Value");
	lb.setAttributeValue(UIConstants.SHORT_DESC_ATTR, 
						 new DataBoundValue(TXN_PERF_ALERT_CRIT_KEY + "ShortDesc"));
	lb.setDestinationBinding(TXN_PERF_ALERT_CRIT_KEY + "Dest");
	lb.setInlineStyle(TargetData.getCriticalStyle());
	dsb.addIndexedChild(lb);

	return dsb;
  }
  
  /**
   * Get the availability percentage of a target, or null if there is none
   *
   * @param  conn		OracleConnection
   * @param  targetName	Name of the target
   * @param  targetType	Type of the target
   */
  private static String getAvailPercentage (OracleConnection conn, String targetName, String targetType) throws SQLException
  {
    /* Statements and results set */
    OracleCallableStatement cs = null;

    /* Availability Percentage */
    int availPercentage = -1;
        
    try
    {        
        cs = (OracleCallableStatement) 
            conn.prepareCall("begin ? := mgmt_target.get_avail_pct_value(?,?,1); end;");
        cs.clearParameters();
        cs.registerOutParameter(1, java.sql.Types.NUMERIC);
        cs.setString(2, targetName);
        cs.setString(3, targetType);        
        cs.execute();

        // getInt on a NUMERIC out parameter truncates any fractional percentage, e.g. 99.7 becomes
        // 99.
        availPercentage = cs.getInt(1);        
    }
    finally
    {
        JDBCUtil.close(cs);
    }   

    // The -1 starting value stays only if the call throws, and then nothing returns. A negative
    // result from the function also gives null, which the caller shows as "not applicable".
    if (availPercentage < 0)
    {
        return null;
    }
    else
    {
        return new String(Integer.toString(availPercentage));
    }
  }

  /**
   * Get number of beacons for each target.
   *
   * @param  request		A servlet request object.
   * @param  conn		OracleConnection
   * @param  metricValues		A HashMap containing mapping between target guid plus metric key and metric value
   * @param  targetGuidToData   A HashMap containing mapping between the target guid and data of the target
   * @param  metricKeys  A HashMap containing mapping between the metric key and the column name
   */
  private static void getBeaconCount(HttpServletRequest request,
                                 OracleConnection conn, 
                                 HashMap metricValues,
                                 HashMap targetGuidToData, 
                                 HashMap metricKeys)
        throws SQLException
  {
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try {
        
        ps = (OraclePreparedStatement)conn.prepareStatement(BEACON_COUNT_SQL);
               
        rs = ps.executeQuery();
        
        while (rs!=null && rs.next()) 
        {
	      int count = rs.getInt(1);
	      String target = rs.getString(2);
	      metricValues.put(target+MON_BCN_KEY, Integer.toString(count));
        }
    }
    finally 
    {
        JDBCUtil.close(ps, rs);
    }

    // Add the targets with 0 beacons

    Set targetGuidSet = targetGuidToData.keySet();
    Iterator targetGuidS = targetGuidSet.iterator();
    while(targetGuidS.hasNext()) 
    {
        String thisTargetGuid = (String)targetGuidS.next();

    	DictionaryData dd = null;   	

	    dd = (DictionaryData)targetGuidToData.get(thisTargetGuid);

	    // If there is no beacon, add a "0" string
	    if (metricValues.get(thisTargetGuid+MON_BCN_KEY) == null) 
        {
            metricValues.put(thisTargetGuid+MON_BCN_KEY, "0");
	    }  

        String resKey = metricKeys.get(MON_BCN_KEY)+"currentUrl";

		// The count column links to the Manage Beacons page; in the Em2go app no URL is set, and
		// the main loop then adds no link for this column either.
		if(!EMServletUtil.isEm2goApp(request)) 
            dd.put(resKey, getManageBeaconsURL(request, (String)dd.selectValue(null, NAME_KEY), "website"));
    }
 
    return;

  }
  
  /**
   * Get number of beacons out of sync
   *
   * @param  request		A servlet request object.
   * @param  conn		OracleConnection
   * @param  metricValues		A HashMap containing mapping between target guid plus metric key and metric value
   * @param  targetGuidToData   A HashMap containing mapping between the target guid and data of the target
   * @param  metricKeys  A HashMap containing mapping between the metric key and the column name
   */
  private static void getOutOfSyncCount(HttpServletRequest request, 
                                 OracleConnection conn, 
                                 HashMap metricValues,
                                 HashMap targetGuidToData, 
                                 HashMap metricKeys)
        throws SQLException
  {
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

	int count = 0;
	    	
    try 
    {
        
        ps = (OraclePreparedStatement)conn.prepareStatement(OUT_OF_SYNC_SQL);
               
        rs = ps.executeQuery();
        
        while (rs!=null && rs.next()) 
        {
      		// count(distinct ...) counts each beacon once even if several of its transactions are
      		// out of sync.
      		count = rs.getInt(1);
    	  	String target = rs.getString(2);
	      	metricValues.put(target+BCN_OUTSYNC_KEY, Integer.toString(count));
            count = 0;
        }
    }
    finally {
        JDBCUtil.close(ps, rs);
    }

    // Add the targets without out of sync beacons

	Set targetGuidSet = targetGuidToData.keySet();
	Iterator targetGuidS = targetGuidSet.iterator();
    while(targetGuidS.hasNext()) 
	{
	    	
        String thisTargetGuid = (String)targetGuidS.next();

		DictionaryData dd = null;   	

		dd = (DictionaryData)targetGuidToData.get(thisTargetGuid);

		// If there is no beacon out of sync, add a "0" string
		if (metricValues.get(thisTargetGuid+BCN_OUTSYNC_KEY) == null) 
        {
        	metricValues.put(thisTargetGuid+BCN_OUTSYNC_KEY, "0");
		}  

        String resKey = metricKeys.get(BCN_OUTSYNC_KEY)+"currentUrl";

		if(!EMServletUtil.isEm2goApp(request)) 
            dd.put(resKey, getManageBeaconsURL(request, (String)dd.selectValue(null, NAME_KEY), "website"));
    }
 
    return;

  }

  /**
   * Count the transaction alerts of each target and add the values.
   *
   * @param  conn			OracleConnection
   * @param  request		A servlet request object
   * @param  metricValues		A HashMap containing mapping between target guid plus metric key and metric value
   * @param  targetGuidToData     A HashMap containing mapping between the target guid and data of the target
   * @param  metricKeys    A HashMap containing mapping between the metric key and the column name
   */
  private static void getAlertCounts(OracleConnection conn, 
                                    HttpServletRequest request,
                                    HashMap metricValues, 
                                    HashMap targetGuidToData, 
                                    HashMap metricKeys)
								
        throws SQLException
  {
    /* Statements and results set */
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    /* Current cached details */
    String currentTargetGuid = null;
    String metricColumn = null;

    int warningCount = 0;
    int criticalCount = 0;
    int totalTxnAvailabilityAlerts = 0;
    int totalWarnTxnPerfAlerts = 0;
    int totalCritTxnPerfAlerts = 0;

    boolean switchTarget = false;

    try
    {
        ps = (OraclePreparedStatement)conn.prepareStatement(ALERTS_SQL);
        ps.clearParameters();
        /* Warning and critical severity codes */
        ps.setInt(1, 20);
        ps.setInt(2, 25);
        ps.setString(3, "website");
        rs = ps.executeQuery();

        while (rs != null && rs.next())
        {          
            String targetGuid = rs.getString(1);
            metricColumn = rs.getString(2);
            warningCount = rs.getInt(3);
            criticalCount = rs.getInt(4);
             
            /* The targetGuid has changed. */
            if (!targetGuid.equals(currentTargetGuid))
            {
               /* Store the totals of the previous target */
               if (currentTargetGuid != null)
               {
                  metricValues.put(currentTargetGuid+TXN_AVAIL_ALERT_KEY, Integer.toString(totalTxnAvailabilityAlerts));
                  metricValues.put(currentTargetGuid+TXN_PERF_ALERT_WARN_KEY, Integer.toString(totalWarnTxnPerfAlerts));
                  metricValues.put(currentTargetGuid+TXN_PERF_ALERT_CRIT_KEY, Integer.toString(totalCritTxnPerfAlerts));
               }

               /* Set the switch. */
               switchTarget = true;
            }

            /* Start counting for the new target */
            if (switchTarget == true)
            {
               /* Switch the target guid. */
               currentTargetGuid = targetGuid;
            
               /* Reset the variables. */
               switchTarget = false;
               totalTxnAvailabilityAlerts = 0;
               totalWarnTxnPerfAlerts = 0;
               totalCritTxnPerfAlerts = 0;
            }

            /* Add column */
            if (metricColumn.equals("status")) 
            {
               /* Add on the alerts to the variables */
               totalTxnAvailabilityAlerts += criticalCount;
            }
            else
            {
               /* Add on the alerts to the variables */
               totalWarnTxnPerfAlerts += warningCount;
               totalCritTxnPerfAlerts += criticalCount;
            }
        } 
               
    } 
    finally {
        JDBCUtil.close(ps, rs);
    }

   /* Store the totals of the last target */
   if (currentTargetGuid != null)
   {
       metricValues.put(currentTargetGuid+TXN_AVAIL_ALERT_KEY, Integer.toString(totalTxnAvailabilityAlerts));
       metricValues.put(currentTargetGuid+TXN_PERF_ALERT_WARN_KEY, Integer.toString(totalWarnTxnPerfAlerts));
       metricValues.put(currentTargetGuid+TXN_PERF_ALERT_CRIT_KEY, Integer.toString(totalCritTxnPerfAlerts));         
   }

    ResourceBundle msgs =
      NLSUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg", request);  

    /* Add to target everything else */
    Set targetGuidSet = targetGuidToData.keySet();
	Iterator targetGuidS = targetGuidSet.iterator();
    while (targetGuidS.hasNext())
    {
        String thisTargetGuid = (String)targetGuidS.next();
        DictionaryData dd = (DictionaryData)targetGuidToData.get(thisTargetGuid);       
        String upState = (String)dd.selectValue(null, "currentStatusCode");

        /* Cannot add metrics if the target is down */
        if (!upState.equals("1")) continue;
               
    		/* If there is no txn avail alert, add 0 */

	    if (metricValues.get(thisTargetGuid+TXN_AVAIL_ALERT_KEY) == null) 
        {
            metricValues.put(thisTargetGuid+TXN_AVAIL_ALERT_KEY, "0");        
	    }

      String resKey = metricKeys.get(TXN_AVAIL_ALERT_KEY)+"currentUrl";
	  
	  if(!EMServletUtil.isEm2goApp(request)) 
      {
			String targetUrl = (String)dd.selectValue(null, "targetDest");
			
			dd.put(resKey, targetUrl);
      }
      else {
			String targetUrl = (String)dd.selectValue(null, "alertspgkey");
			dd.put(resKey, targetUrl);
      }
		
    	// Warning and critical performance counts are bound straight into the two links of
    	// getTxnPerfUINode through the "Value", "ShortDesc", "Dest" and "Style" suffixes. Those
    	// names must match the bindings set there.
    	String txnPerfWarn = (String)metricValues.get(thisTargetGuid+TXN_PERF_ALERT_WARN_KEY);
	    if (txnPerfWarn == null) txnPerfWarn = "0";

	    dd.put(TXN_PERF_ALERT_WARN_KEY+"Value", txnPerfWarn);

	    String txnPerfCrit = (String)metricValues.get(thisTargetGuid+TXN_PERF_ALERT_CRIT_KEY);
	    if (txnPerfCrit == null) txnPerfCrit = "0";

	    dd.put(TXN_PERF_ALERT_CRIT_KEY+"Value", txnPerfCrit);

	    /* Set the Warning Short Description */
	    Object[] parms = 
	    {
	       txnPerfWarn
	    };

	    String msgPattern = msgs.getString("WARNING_ALERTS_SHORT_DESC");
	    MessageFormat mf = new MessageFormat(msgPattern);
	    String formattedMsg = mf.format(parms);
	    dd.put(TXN_PERF_ALERT_WARN_KEY+"ShortDesc", formattedMsg);
		
	    /* Set the Critical Short Description */
	    Object[] parms2 = 
	    {
	       txnPerfCrit
	    };     
 
    	msgPattern = msgs.getString("CRITICAL_ALERTS_SHORT_DESC");

	    MessageFormat mf2 = new MessageFormat(msgPattern);
	    formattedMsg = mf2.format(parms2);
	    dd.put(TXN_PERF_ALERT_CRIT_KEY+"ShortDesc", formattedMsg);
  
      dd.put(TXN_PERF_ALERT_WARN_KEY+"Style", TargetData.getWarningStyle());
      dd.put(TXN_PERF_ALERT_CRIT_KEY+"Style", TargetData.getCriticalStyle());

		  
      if (!EMServletUtil.isEm2goApp(request))
      {
          String targetURL = (String)dd.selectValue(null, "targetDest");
          dd.put(TXN_PERF_ALERT_WARN_KEY+"Dest", targetURL);
          dd.put(TXN_PERF_ALERT_CRIT_KEY+"Dest", targetURL);
      }       
      else 
      {
          String targetURL = (String)dd.selectValue(null, "alertspgkey");
          dd.put(TXN_PERF_ALERT_WARN_KEY+"Dest", targetURL);
          dd.put(TXN_PERF_ALERT_CRIT_KEY+"Dest", targetURL);
      }
   }    

    return;
  }

    /**
     * Returns the link to the Manage Beacons page
     */
    private static String getManageBeaconsURL(HttpServletRequest request, String tName, String tType)
    {
		String manageBeacons = "webapp/manageBeacons";
		String managePath = ServletUtil.getServletContextPath(request, manageBeacons);

		HashMap parameterMap = new HashMap();
		parameterMap.put("target", tName);
		parameterMap.put("type", tType);

		// The context type is passed as the ctxType URL parameter.
		parameterMap.put("ctxType", "Web Applications");

		String manageBeaconsURL = URLUtil.getURL(managePath, parameterMap);

		return manageBeaconsURL;    
    }
}
