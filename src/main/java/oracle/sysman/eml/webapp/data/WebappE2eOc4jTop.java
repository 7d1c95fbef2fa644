/*
 * Builds the data for a page listing the top servlets or JSPs of a web application's OC4J
 * instances. The constructor reads the request parameters and builds the instance drop-down. It
 * then runs one metric query and groups the rows per composite key into Oc4jTopItem objects,
 * capped at BLOCK_SIZE. Finally it turns those items into a paged table of dictionary rows with
 * links. All state is computed once in the constructor, so the public getters only read fields
 * afterwards.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappMsg;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
  This class handles information received from JSP(jsp/console)
 for the TOP SERVLETS/JSPS with highest response PERCENT
 in the WebApp pages
*/

  public class WebappE2eOc4jTop implements WebappConstants
{
 
  private static final Category m_log
          = Category.getInstance("console.csm.target");

  private static int MAX_TABLE_ROWS = 5;
 
  private static final String GET_WEBAPP_OC4J_TOP_DATA = "BEGIN "
     + " emd_mntr_website.getWebappOc4jTopData(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"
     + "END;";

  // Possible values for 'orderBy'
  private static final String BY_RP = "byRp";
  private static final String BY_PT = "byPt";
  
  /**
   * Caps both the number of distinct items kept from the query and the page size of the result
   * table, so no more than 25 rows ever reach the page.
   */
  private static final int BLOCK_SIZE = 25;
  
  private String component = null;
  private GenDataObjectList resultData = null;
  private String destination = null;
  private ResourceBundle bundle = null;
  private Webapp webapp = null;
  private String orderBy = null;
  private String instance = null;
  /**
   * Zero-based first row of the shown page, derived from the one-based value parameter.
   */
  private int tblStart = 0;
  private GenDataObjectList instances = null;

  /**
   * Name of the first metric of the servlet or JSP pair chosen in retrieveData, reused later to
   * build the metric detail links.
   */
  private String rollupMetric;
  
  //private class variables for Other EM pages URLs
  private static final String OC4J_APPLICATION_PAGE = "ias/oc4j/appPerformance";
  private static final String OC4J_WEB_MODULE_PERFORMANCE_PAGE = "ias/oc4j/web/webModulePerformance";
  
  private static final String GET_SERVLETSJSP_SQL =
    "SELECT   t.target_name, ck.composite_key, ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, "
  + "         decode(m.metric_column, {0}) met, "
  + "         AVG({1}) avgval, SUM({2}) sumval "
  + "FROM     mgmt_targets t, {3} mt, mgmt_metrics m,  mgmt_metrics_composite_keys ck "
  + "WHERE    ck.target_guid = t.target_guid AND "
  + "         ck.key_part5_value is null AND "
  + "         ck.key_part4_value is null AND "
  + "         mt.target_guid = t.target_guid AND "
  + "         mt.{4} >= sysdate - ? AND "
  + "         mt.key_value = ck.composite_key AND "
  + "         m.metric_guid = mt.metric_guid AND "
  + "         m.metric_name in (?, ?) AND "
  + "         m.metric_column in (?, ?, ?, ?) AND "
  + "         m.target_type = t.target_type AND "
  + "         m.type_meta_ver = t.type_meta_ver AND "
  + "         (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '') AND "
  + "         (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '') AND "
  + "         (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '') AND "
  + "         (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '') AND "
  + "         (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '') AND "
  + "         t.target_type = ? AND "
  + "         t.target_guid in ({5}) "
  + "GROUP BY   t.target_name, ck.composite_key, ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, m.metric_column "
  + "ORDER BY   met, sumval desc";

  /**
   * The two metric names bound into the 'm.metric_name in (?, ?)' test when compType is servlet.
   */
  private static String[] SERVLET_METRICS =
  {"oc4j_servlet_rollup", "oc4j_servlet_delta_rollup"};
  
  private static String[] JSP_METRICS =
  {"oc4j_jsp_rollup", "oc4j_jsp_delta_rollup"};
  
  /**
   * The four metric columns bound into the 'm.metric_column in (?, ?, ?, ?)' test; their order
   * here does not matter because the decode in the query assigns each one its index.
   */
  private static String[] COLUMNS =
  {"service.active", "service.throughput", "service.deltaTime", "service.deltaCompleted" };
  
  /**
   * Constructor
   */
 public WebappE2eOc4jTop(PageInfo pageInfo,
             WebappTimeContext timeContext)
            throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.WebappE2eOc4jTop()");
    }

    HttpServletRequest request= pageInfo.getServletRequest();
    bundle = NLSUtil.getBundle(WebappMsg.class.getName(), request);

    // The bundle and the webapp must be set before setInstances, which reads the ALL label from
    // the bundle and the OC4J components from the webapp.
    webapp = Webapp.getWebapp(pageInfo);
    setInstances(pageInfo);
    
    // Properties must be read before retrieveData, which depends on orderBy, instance and
    // component; a missing compType stops construction here with a ServletException.
    setProperties(pageInfo);
    String context = EMServletUtil.getConsoleServletPath(
             pageInfo.getServletContext());
    String url = context + "/"
  + "webapp/topServletsJsps";
    destination = URLUtil.getURL(url, null, null);
    retrieveData(pageInfo, webapp, timeContext);
  }

 // Retrieves the required parameters
  private void setProperties(PageInfo pageInfo)
       throws ServletException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.setProperties()");
    }
    
    Map queryParams = pageInfo.getQueryParams();
    // The detailBy parameter selects the sort; retrieveData treats any value other than byRp like
    // byPt.
    orderBy = (String) queryParams.get("detailBy");
  
    if (orderBy == null)
    { 
      // set the default "rp" - Response Percent
      orderBy = BY_RP;
    }
  
    component = (String)queryParams.get("compType");
    instance = (String)queryParams.get("oc4jName");
    if (instance == null)
      instance = "ALL";
    
    // The value parameter is one-based, so 6 gives tblStart 5; a non-numeric value leaves tblStart
    // at 0.
    String value = (String) queryParams.get("value");
    if (value != null)
    {
      try
      {
        tblStart = Integer.parseInt(value) - 1;
      }
      catch (NumberFormatException e)
      {
        // we'll take the default value of 0
      }
    }
    
    // compType is required; retrieveData picks the servlet metrics only for 'servlet' and the JSP
    // metrics for any other value.
    if (component == null)
    {
      String errMsg = bundle.getString("ERR_MISSING_PROPS");
      throw new ServletException(errMsg);
    }
  }

  private void setInstances(PageInfo pageInfo)
       throws ServletException, IOException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.setInstances()");
    }
    // The first entry is the ALL choice, followed by one entry per OC4J component with its guid as
    // the value and its name as the label.
    instances = new GenDataObjectList(false);
    ArrayList comps = null;
    
    DictionaryData dd = new DictionaryData();

    // Add ALL.
    dd.put("valueKey", "ALL");
    dd.put("textKey", bundle.getString("ALL"));
    instances.addItem(dd);

    comps = webapp.getComponentsOfType(pageInfo, "oc4j");
    Iterator iter = comps.iterator();
    while (iter.hasNext())
    {

      WebappGenericComponent child = (WebappGenericComponent)iter.next();
      dd = new DictionaryData();

      dd.put("valueKey", child.getGuid());
      dd.put("textKey", child.getName());

      instances.addItem(dd);
    }
  }
  
 /**
  * Runs one aggregate query over the chosen metric table, folds its rows into at most BLOCK_SIZE
  * items, and hands them to populateDataTable. SQL errors are held until the connection, statement
  * and result set are closed, then rethrown as a ServletException.
  */
 private void retrieveData(PageInfo pageInfo, Webapp curWebapp, WebappTimeContext timeContext)
                throws ServletException, IOException
  {
    OracleConnection conn = null;
    OraclePreparedStatement ostmt = null;
    ResultSet rset = null;
    String sql = null;
    Exception e = null;
    ArrayList oc4js = new ArrayList();

    HashMap map = new HashMap();
    ArrayList items = new ArrayList();

    try
    {
      // get connection
      conn = HomeUtil.getConnection(pageInfo);

      // Get the list of Oc4js we're monitoring
      String[] oc4jGuids = curWebapp.getGuidsInList("oc4j");
      String targetGuid = null;
      String rsTarget = null;
      String metric = null;
      String column = null;
      String keyValue = null;
      String appName = null;
      String modName = null;
      String curOc4j = null;

      // The Real Data...
      String query = "SELECT   t.target_name, ck.composite_key, ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, "
  + "         decode(m.metric_column, {0}) met, "
  + "         AVG({1}) avgval, SUM({2}) sumval "
+"FROM     mgmt_targets t, {3} mt, mgmt_metrics m,  mgmt_metrics_composite_keys ck "
+"WHERE    ck.target_guid = t.target_guid AND "
  + "         ck.key_part5_value is null AND "
  + "         ck.key_part4_value is null AND "
+"         mt.target_guid = t.target_guid AND "
  + "         mt.{4} >= sysdate - ? AND "
+"         mt.key_value = ck.composite_key AND "
+"         m.metric_guid = mt.metric_guid AND "
+"         m.metric_name in (?, ?) AND "
+"         m.metric_column in (?, ?, ?, ?) AND "
+"         m.target_type = t.target_type AND "
+"         m.type_meta_ver = t.type_meta_ver AND "
+"         (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '') AND "
+"         (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '') AND "
+"         (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '') AND "
+"         (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '') AND "
+"         (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '') AND "
+"         t.target_type = ? AND "
  + "         t.target_guid in ({5}) "
+"GROUP BY   t.target_name, ck.composite_key, ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, m.metric_column "
+"ORDER BY   met, sumval desc";

      // To store the column names for the rollup tables
      String rollupTable = null;
      String rollupTimeCol = null;   
      String avg = null;
      String sum = null;

      // Check to see if we're going to a day or less, so we can use the raw table
      if(timeContext == null || timeContext.getSelectedContext().equals("byDay"))
      {
        // Raw samples hold one value each, so the same column serves as both the average and the
        // sum.
        rollupTable = "mgmt_metrics_raw";
        rollupTimeCol = "collection_timestamp";
        avg = "mt.value";
        sum = "mt.value";
      }
      else if(timeContext.getSelectedContext().equals("byWeek"))
      {
        // Hourly rollups for a week: value_average*sample_count rebuilds the total over each hour,
        // so an average of 4 over 12 samples adds 48.
        rollupTable = "mgmt_metrics_1hour";
        rollupTimeCol = "rollup_timestamp";
        avg = "mt.value_average";
        sum = "mt.value_average*mt.sample_count";
      }
      else
      {
        // Any other context falls back to daily rollups, with the same rebuild of the sum.
        rollupTable = "mgmt_metrics_1day";
        rollupTimeCol = "rollup_timestamp";
        avg = "mt.value_average";
        sum = "mt.value_average*mt.sample_count";
      }

      // Bound to 'sysdate - ?', so only rows from the last numDays days are read.
      int numDays = Webapp.getDeltaTime(timeContext);

      String[] metrics_daterollup = null;
      // The order of this array sets each column's decode index, and so the ORDER BY met. For byRp
      // the deltaCompleted rows come first, otherwise the deltaTime rows, each sorted by
      // descending sum. Because getTopItem keeps only the first 25 keys it meets, this first
      // metric decides which items make the list.
      if(orderBy.equals(BY_RP)) {
        metrics_daterollup = new String[] {"service.deltaCompleted",
                                           "service.deltaTime",
                                           "service.throughput",
                                           "service.active" };
      }
      else {
        metrics_daterollup = new String[] { "service.deltaTime",
                                            "service.deltaCompleted",
                                            "service.throughput",
                                            "service.active" };
      }

      // Builds the decode arguments; for byRp the result is
      // 'service.deltaCompleted',0,'service.deltaTime',1,'service.throughput',2,'service.active',3.
      StringBuffer metricIns = new StringBuffer();
      for (int j=0;j<metrics_daterollup.length;j++)
      {
        metricIns.append("'");
        metricIns.append(metrics_daterollup[j]);
        metricIns.append("',");
        metricIns.append(j);
        if ((j+1) < metrics_daterollup.length)
          metricIns.append(",");
      }

      String instIn;
      // A single selected instance filters on its guid through one HEXTORAW placeholder.
      if (instance.equals("ALL"))
      {
        // For all instances, use the ALL guid
        instIn = oc4jGuids[0];
      }
      else
      {
        instIn = "HEXTORAW(?)";
      }

      // MessageFormat fills {0} to {5}. It also turns each '' '' in the pattern into ' ', so the
      // category tests compare against a single-space string.
      sql = MessageFormat.format(query,
          new Object[] {metricIns.toString(), avg, sum, rollupTable, rollupTimeCol, instIn});
      ostmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      // The bind order must follow the placeholders: the day count, two metric names, four
      // columns, the target type, then the guids.
      int index = 0;
      ostmt.setInt(++index, numDays);

      if (component.equals("servlet"))
      {
        // Only 'servlet' selects the servlet metrics; any other compType reads the JSP pair.
        rollupMetric = SERVLET_METRICS[0];
        for (int j=0;j<SERVLET_METRICS.length;j++) {
          ostmt.setString(++index, SERVLET_METRICS[j]);
        }
      }
      else
      {
        rollupMetric = JSP_METRICS[0];
        for (int j=0;j<JSP_METRICS.length;j++) {
          ostmt.setString(++index, JSP_METRICS[j]);
        }
      }
      
      for (int j=0;j<COLUMNS.length;j++) {
        ostmt.setString(++index, COLUMNS[j]);
      }
        
      ostmt.setString(++index, "oc4j"); //target type.

      if (instance.equals("ALL"))
      {
        // Skip the ALL guid
        for (int j=1; j<oc4jGuids.length; j++)
          ostmt.setString(++index, oc4jGuids[j]);
      }
      else
        ostmt.setString(++index, instance);

      rset = ostmt.executeQuery();

      Oc4jTopItem item = null;
      int metIndex = 0;
      double avg_value = 0;
      double sum_value = 0;

      // Rows arrive grouped by metric index, so the same key shows up once per metric and is
      // merged into one item.
      while(rset.next())
      {
        rsTarget = rset.getString(1);
        keyValue = rset.getString(2);
        // Columns 3 to 5 are the first three key parts and are passed on in that order. As a
        // result, the item's name, app and mod fields hold key parts 1, 2 and 3, and its oc4j
        // field holds the target name.
        appName = rset.getString(3);
        modName = rset.getString(4);
        curOc4j = rset.getString(5);
        metIndex = rset.getInt(6);
        avg_value = rset.getFloat(7);
        sum_value = rset.getFloat(8);
        
        item = getTopItem(rsTarget, appName, modName, curOc4j, keyValue, map, items);
        // A null item means the key is new and 25 items already exist, so the row is dropped.
        if (item == null)
          continue;  // Reached the max of what we want.

        // The decode index maps back to a metric name; under byRp, index 1 is service.deltaTime.
        item.setValues(metrics_daterollup[metIndex], avg_value, sum_value);
      }
    }
    catch(SQLException sqle)
    {
      e = sqle;
    }
    finally
    {
      JDBCUtil.close(conn, ostmt, rset);
    }

    // The exception is thrown only after the finally block has closed the JDBC resources, so a
    // failed query still releases its connection.
    if(e != null)
      throw new ServletException(
        WebappStr.getMessage(pageInfo, "ERR_LOADING_J2EE_URL_HIST", new Object[] {e.toString()}));

    // Populate the table.
    populateDataTable(pageInfo, items, timeContext);
  }
  
  /**
   * Finds or creates the item for a row, keyed by the target, the key parts and the composite key
   * joined with dots; a null part appears as 'null' in the key. New items go into both the map and
   * the ordered list until the list holds BLOCK_SIZE items, after which only existing keys are
   * returned.
   */
  private Oc4jTopItem getTopItem(String target, String applic,
                                 String module, String oc4j,
                                 String key, HashMap map,
                                 ArrayList items)
  {
      // Creating a large hash key, unique per list of target/app/mod/oc4j
      StringBuffer buf = new StringBuffer();
      buf.append(target).append(".");
      buf.append(applic).append(".");
      buf.append(module).append(".");
      buf.append(oc4j).append(".").append(key);
      String hashKey = buf.toString();

      Oc4jTopItem item = (Oc4jTopItem)map.get(hashKey);
      if (item != null)
        return item;
        
      if (items.size() < BLOCK_SIZE)
      {
        item = new Oc4jTopItem(target, applic, module, oc4j, key);
        map.put(hashKey, item);
        items.add(item);
        return item;
      }
      return null;
  }
    
  
  /**
   * Turns each item into one table row, in list order, with home, application and web module
   * links. A missing metric is shown as the UNAVAILABLE_HDR text instead of a number.
   */
  private void populateDataTable(PageInfo pageInfo, ArrayList data, WebappTimeContext timeContext) 
      throws ServletException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.populateDataTable()");
    }
    HashMap map = null;


    // Sendout a large block size for future pagination.
    resultData = new GenDataObjectList();

    DictionaryData dd = null;
    Iterator iter = data.iterator();
    while (iter.hasNext())
    {
      Oc4jTopItem datum = (Oc4jTopItem)iter.next();
      dd = new DictionaryData();

      // The oc4j field holds the target name from the query, so it is also the target of the home
      // page link.
      dd.put("oc4j_target", datum.oc4j);
      dd.put("oc4j_target.dest", 
         HomeUtil.getHomePageLink(pageInfo, datum.oc4j, "oc4j"));

      dd.put("name", datum.name);
      
      dd.put("oc4j_ear", datum.app);
  
      map = new HashMap();
      map.put("appName", datum.app);
      dd.put("oc4j_ear.dest",
           getOc4jLink(pageInfo, OC4J_APPLICATION_PAGE, datum.oc4j, map));

      dd.put("web_module", datum.mod);
      
      map = new HashMap();
      map.put("webModule", datum.mod);
      map.put("appName", datum.app);
      dd.put("web_module.dest", 
                    getOc4jLink(pageInfo, OC4J_WEB_MODULE_PERFORMANCE_PAGE, datum.oc4j, map));


      int fracDigits = 2;
      String err = WebappStr.getMessage(pageInfo, "UNAVAILABLE_HDR");

      // For The Service.Active
      if (datum.active != null)
      {
        // Only active and throughput get metric detail links, and both point at the metric named
        // in rollupMetric.
        dd.put("service.active", WebappUtil.formatNumber(pageInfo, datum.active.doubleValue(), 2));
        dd.put("service.active.dest", TargetUtil.getMetricDetailDest(pageInfo.getServletRequest(),
             null, datum.oc4j , "oc4j", null, rollupMetric, "service.active",
             timeContext.getSelectedContext(), datum.key, false));
      }
      else
      {
        dd.put("service.active", err);
      }
      
      // For the Service.Throughput
      if (datum.throughput != null)
      {
        
        // Throughput keeps three fraction digits, while the completed count below uses none.
        dd.put("service.throughput", WebappUtil.formatNumber(pageInfo, datum.throughput.doubleValue(), 3));
        dd.put("service.throughput.dest", TargetUtil.getMetricDetailDest(pageInfo.getServletRequest(),
             null, datum.oc4j , "oc4j", null, rollupMetric, "service.throughput",
             timeContext.getSelectedContext(), datum.key, false));
      }
      else
      {
        dd.put("service.throughput", err);
      }
      
      //For the Service.DeltaCompleted
      if (datum.completed != null)
      {
        // The same completed total also fills requestsProcessed.
        dd.put("service.deltaCompleted", WebappUtil.formatNumber(pageInfo, datum.completed.doubleValue(), 0));

        // Also send out the requestsProcessed
        dd.put("requestsProcessed", WebappUtil.formatNumber(pageInfo, datum.completed.doubleValue(), 0));
      }
      else
      {
        dd.put("service.deltaCompleted", err);
        dd.put("requestsProcessed", err);
      }

      
      // For the Service.DeltaTime
      if (datum.time != null)
      {
        dd.put("service.deltaTime", WebappUtil.formatNumber(pageInfo, datum.time.doubleValue(), 2));
        // Also send out the total processing time
        dd.put("totalProcessingTime", WebappUtil.formatNumber(pageInfo, datum.time.doubleValue(), 2));
      }
      else
      {
        dd.put("service.deltaTime", err);
        dd.put("totalProcessingTime", err);
      }

      // For the average
      if (datum.avgTime != null)
      {
        dd.put("avgProcessingTime", WebappUtil.formatNumber(pageInfo, datum.avgTime.doubleValue(), fracDigits));
      }
      else
      {
        dd.put("avgProcessingTime", err);
      }
      resultData.addItem(dd);
    }
    
    // Every item goes into the list; the block size and start make the page show up to 25 rows
    // from tblStart.
    resultData.setBlockSize(BLOCK_SIZE);
    resultData.setStart(tblStart);
  }

  /**
   * Builds a URL for an OC4J page from the current navigation context plus target and type. Caller
   * parameters are added last, so a caller key such as target replaces the default.
   */
  private String getOc4jLink(PageInfo pageInfo,
                      String uri,
                      String targetName,
                      Map parameters)
  {
    Map properties = pageInfo.getProperties();
    String prefix = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), uri) ;
  
    Map contextMap = ContextUtil.getContext(properties);
  
    Map params = new HashMap(contextMap);
    params.put("target", targetName);
    params.put("type", "oc4j");
  
    if (parameters != null && !parameters.isEmpty()) {
      Iterator keys = parameters.keySet().iterator();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        params.put(key, (String) parameters.get(key));
      }
    }
    
    return URLUtil.getURL(prefix, params);
  }
  
  /**
  *  Helper method for getting the server url for the page link
  *
  * @param uri Page location (top-level relative)
  * @param pageInfo Pageinfo of the requesting page
  * @param targetName Name of the target in context
  * @param parameters Parameters to be sent along with link
  * @return String The server URL.
  */
  private String getOc4jUIXPageLink(String uri,
                      PageInfo pageInfo,
                      String targetName,
                      Map parameters)
  {
    Map properties = pageInfo.getProperties();
    String prefix = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), uri) ;

    Map contextMap = ContextUtil.getContext(properties);

    Map params = new HashMap(contextMap);
    params.put("target", targetName);
    params.put("type", "oc4j");

    if (parameters != null && !parameters.isEmpty()) {
      Iterator keys = parameters.keySet().iterator();
      while (keys.hasNext()) {
      String key = (String) keys.next();
        params.put(key, (String) parameters.get(key));
      }
    }

    // Hashtable rejects null keys and values, so the map is converted first and any null entries
    // are dropped.
    return PageUtil.getDestination(prefix, getHashtableFromMap(params), null);
  }
/**
  *  Helper method for converting any map to a hashtable. Any
  *  keys/values that are null are not copied into the new hashtable.
  *
  * @param m A map.
  * @return Hashtable An equivalent hashtable (no null keys/values)
  */
  private static Hashtable getHashtableFromMap(Map m)
  {
    Hashtable h = new Hashtable();
    // A null map yields an empty table rather than an exception.
    if (m == null)
    return h;
    Iterator itr = m.keySet().iterator();
    while (itr.hasNext())
    {
      Object key = itr.next();
      if (key != null)
      {
        Object value = m.get(key);
        if (value != null)
          h.put(key, value);
      }
    }
    return h;
  }
  
  /**
   * Offers the two sort choices, labelled for JSPs when compType is 'jsp' and for servlets
   * otherwise; their values match what setProperties reads from detailBy.
   */
  public GenDataObjectList getOrderByChoices()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.getOrderByChoices()");
    }

    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData dd = null;
    
    if(component.equals("jsp"))
    {
      dd = new DictionaryData();
      dd.put("valueKey", BY_RP);
      dd.put("textKey", bundle.getString("TOP_JSPS_RP"));
      list.addItem(dd);
      
      dd = new DictionaryData();
      dd.put("valueKey", BY_PT);
      dd.put("textKey", bundle.getString("TOP_JSPS"));
      list.addItem(dd);
    }
    else
    {
      dd = new DictionaryData();
      dd.put("valueKey", BY_RP);
      dd.put("textKey", bundle.getString("TOP_SERVLETS_RP"));
      list.addItem(dd);
      
      dd = new DictionaryData();
      dd.put("valueKey", BY_PT);
      dd.put("textKey", bundle.getString("TOP_SERVLETS"));
      list.addItem(dd);
    }
    return list;
  }

  public String getHeader()
  {
    String text = null;
    
    if(component.equals("jsp"))
      text = bundle.getString("TOP_JSPS_BY");
    else
      text = bundle.getString("TOP_SERVLETS_BY");
      
    return text;
  }
  public String getOrderBy()
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Inside WebappE2eOc4jTop.getOrderBy()");
    }

    return orderBy;
  }
  
  public String getFormDestination()
  { 
    return destination;
  }

  public GenDataObjectList getTableData()
  {
    return resultData;
  }
  
  public int getTableDataSize()
  {
    return resultData.getMax();
  }
  
  public int getTableDataBlockSize()
  {
    return resultData.getBlockSize();
  }
  
  /**
   * Converts the zero-based start back to the one-based value that setProperties reads, so start 5
   * gives 6.
   */
  public int getTableDataCurPos()
  {
    m_log.debug("Get start: " + (resultData.getStart()+1));
    return resultData.getStart()+1;
  }
  
  public String getComponent()
  {
    return component;
  }
  
  public String getInstance()
  {
    return instance;
  }
  
  
  public GenDataObjectList getInstances()
  {
    return instances;
  }
 
  public String getName() {
    return webapp.getName();
  }

  public String getType() {
    return webapp.getType();
  }

  /**
   * Holds one row's identity and metric values; a null value means that metric had no usable row
   * and is shown as unavailable.
   */
  class Oc4jTopItem
  {
    String oc4j;
    String name;
    String app;
    String mod;
    String key;
    
    Double active;
    Double throughput;
    Double time;
    Double completed;
    Double avgTime;
    
    Oc4jTopItem(String oc4j, String name,String app, String mod, String key)
    {
      this.oc4j = oc4j;
      this.name = name;
      this.app = app;
      this.mod = mod;
      this.key = key;
    }
    
    /**
     * Active and throughput keep the average, while deltaTime and deltaCompleted keep the sum, and
     * only when it is positive. Whichever of those two arrives second computes avgTime, so a time
     * of 120 over 40 completed gives 3. Since completed is set only above zero, the division never
     * uses zero.
     */
    void setValues(String metric, double avg, double sum)
    {
      if ("service.active".equals(metric))
        active = new Double(avg);
      else if ("service.throughput".equals(metric))
        throughput = new Double(avg);
      else if ("service.deltaTime".equals(metric))
      {
        if (sum > 0)
          time = new Double(sum);
        if ((time!= null) && (completed !=null))
          avgTime = new Double(time.doubleValue() / completed.doubleValue());
      }
      else if ("service.deltaCompleted".equals(metric))
      {
        if (sum > 0)
          completed = new Double(sum);
        if ((time!= null) && (completed !=null))
          avgTime = new Double(time.doubleValue() / completed.doubleValue());
      }
    }
    
  }
}
