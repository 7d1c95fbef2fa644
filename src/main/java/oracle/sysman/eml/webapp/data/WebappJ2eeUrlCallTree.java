/*
 * Loads the recorded call tree for one web application URL from end-to-end rollup tables and holds
 * it in memory as components and their invocations. The constructor runs loadCallTree, which reads
 * summed detail rows, plus SQL statistics for node type 4. Each row becomes an invocation under a
 * component that is shared by every row with the same node, type and attribute. Invocations are
 * linked into parent-child chains rooted at the URL's own invocation, with a retry pass for
 * parents read later. Finally both lists are sorted and given 1-based ranks.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

class WebappJ2eeUrlCallTree
{
  public Date loadedDate;
  
  public String url;
  
  public String timeContextId;
  
  /**
   * Maps each raw type string to a list of its components in the order they were first read.
   */
  public HashMap allComponentsByType = new HashMap();
  
  /**
   * Keyed by the digest from getComponentKey, so rows naming the same node, type and attribute
   * share one component.
   */
  public HashMap allComponentsMap = new HashMap();
  
  /**
   * Keyed by key_guid; a child row looks its parent up here by parent_key_guid, so every
   * invocation is stored before any linking is tried.
   */
  public HashMap allInvocationsMap = new HashMap();
  
  public ArrayList allInvocations = new ArrayList();
  
  public ArrayList allComponents = new ArrayList();
  
  /**
   * Stays null unless some invocation had to be deferred; then it holds those whose parent could
   * not be found even after all rows were read.
   */
  public ArrayList orphanedInvocations;
  
  public String lastSelType;
  
  public String lastSortKey;
  
  public boolean lastSortAsc;
  
  /**
   * Set when the read loop stopped early because the distinct component count passed the
   * configured row limit.
   */
  public boolean maxRowsReached;
  
  /**
   * MessageFormat fills {0} and {2} with the detail table, {3} with the SQL table, and {1} and {4}
   * with the first GUID list entry. The first branch excludes node type 4 and reorders types
   * through DECODE, sending any type other than 1 to 5 to 99. The second branch keeps only type 4,
   * joined to SQL statistics, as newtype 5.
   */
  private static final String GET_ALL_CALLS_SQL = "SELECT   d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute,         DECODE(d.node_type,    1, 1,                                2, 2,                                3, 3,                                5, 4,                                4, 5,                                99)                           AS newtype,           sum(d.hit_count) hit_count, sum(d.total_time) total_time, sum(d.component_time) component_time,           0 fetch_count, 0 fetch_time, 0 exec_count, 0 exec_time FROM      {0} d WHERE     d.target_guid in ({1}) AND       d.rollup_timestamp >= (sysdate-?) AND       d.uri = ? AND       d.node_type <> ? GROUP BY  d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute UNION SELECT    d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute, 5 newtype,           sum(d.hit_count) hit_count, sum(d.total_time) total_time, sum(d.component_time) component_time,           sum(s.fetch_count) fetch_count, sum(s.fetch_time) fetch_time, sum(s.exec_count) exec_count, sum(s.exec_time) exec_time FROM      {2} d,           {3} s WHERE     d.target_guid in ({4}) AND       d.rollup_timestamp >= (sysdate-?) AND       d.uri = ? AND       d.node_type = ? AND       d.target_guid = s.target_guid AND       d.uri = s.uri AND       d.key_guid = s.key_guid AND       d.rollup_timestamp = s.rollup_timestamp GROUP BY  d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute ORDER BY  newtype";
  
  /**
   * Positions are 1-based as JDBC requires and follow the select list of the query above.
   */
  private static final int KEY_GUID_IDX = 1;
  
  private static final int PARENT_KEY_GUID_IDX = 2;
  
  private static final int APP_ID_IDX = 3;
  
  private static final int NODE_ID_IDX = 4;
  
  private static final int NODE_TYPE_IDX = 5;
  
  private static final int NODE_ATTRIBUTE_IDX = 6;
  
  private static final int NEW_TYPE_IDX = 7;
  
  private static final int HIT_IDX = 8;
  
  private static final int TOTAL_TIME_IDX = 9;
  
  private static final int COMPONENT_TIME_IDX = 10;
  
  private static final int FETCH_COUNT_IDX = 11;
  
  private static final int FETCH_TIME_IDX = 12;
  
  private static final int EXEC_COUNT_IDX = 13;
  
  private static final int EXEC_TIME_IDX = 14;
  
  /**
   * Only the URL string and time context id are kept; the full objects are passed on for the load.
   */
  WebappJ2eeUrlCallTree(WebappJ2eeUrl url, WebappTimeContext timeContext, PageInfo pi)
    throws ServletException, IOException
  {
    this.url = url.getURL();
    this.timeContextId = timeContext.getId();
    
    loadCallTree(url, timeContext, pi);
  }
  
  protected void loadCallTree(WebappJ2eeUrl url, WebappTimeContext timeContext, PageInfo pi)
    throws ServletException, IOException
  {
    this.loadedDate = new Date();
    

    // Any previous sort selection is forgotten because the data is being replaced.
    this.lastSortKey = null;
    this.lastSelType = null;
    

    OracleConnection con = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    SQLException sqlEx = null;
    ArrayList deferedInvocations = new ArrayList();
    try
    {
      int maxRowsThreshold = SearchUtil.getMaxNumRows(pi.getServletContext());
      

      con = HomeUtil.getConnection(pi);
      
      String[] appGuids = url.getWebapp().getGuidsInList("oc4j");
      Webapp.getDeltaTime(timeContext);
      

      String detailTabName = null;
      String sqlTabName = null;
      
      // Day and week views read hourly rollups, while every other context reads daily rollups.
      if ((timeContext.getSelectedContext().equals("byDay")) || 
        (timeContext.getSelectedContext().equals("byWeek")))
      {

        detailTabName = "mgmt_e2e_details_1hour";
        sqlTabName = "mgmt_e2e_sql_1hour";
      }
      else
      {
        detailTabName = "mgmt_e2e_details_1day";
        sqlTabName = "mgmt_e2e_sql_1day";
      }
      // The first GUID list entry goes into the IN list as text, and entries 1 onward are bound,
      // so it must carry one placeholder per later entry.
      String query = MessageFormat.format("SELECT   d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute,         DECODE(d.node_type,    1, 1,                                2, 2,                                3, 3,                                5, 4,                                4, 5,                                99)                           AS newtype,           sum(d.hit_count) hit_count, sum(d.total_time) total_time, sum(d.component_time) component_time,           0 fetch_count, 0 fetch_time, 0 exec_count, 0 exec_time FROM      {0} d WHERE     d.target_guid in ({1}) AND       d.rollup_timestamp >= (sysdate-?) AND       d.uri = ? AND       d.node_type <> ? GROUP BY  d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute UNION SELECT    d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute, 5 newtype,           sum(d.hit_count) hit_count, sum(d.total_time) total_time, sum(d.component_time) component_time,           sum(s.fetch_count) fetch_count, sum(s.fetch_time) fetch_time, sum(s.exec_count) exec_count, sum(s.exec_time) exec_time FROM      {2} d,           {3} s WHERE     d.target_guid in ({4}) AND       d.rollup_timestamp >= (sysdate-?) AND       d.uri = ? AND       d.node_type = ? AND       d.target_guid = s.target_guid AND       d.uri = s.uri AND       d.key_guid = s.key_guid AND       d.rollup_timestamp = s.rollup_timestamp GROUP BY  d.key_guid, d.parent_key_guid, d.app_id, d.node_id, d.node_type, d.node_attribute ORDER BY  newtype", new Object[] { detailTabName, appGuids[0], detailTabName, sqlTabName, appGuids[0] });
      




      ps = (OraclePreparedStatement)con.prepareStatement(query);
      
      // Bind order per branch is GUIDs, day span, URL, node type 4. For example, a three-entry
      // GUID list binds GUIDs at 1-2, span 3, URL 4, type 5, then GUIDs 6-7, span 8, URL 9, type
      // 10.
      int bindIdx = 0;
      for (int l = 1; l < appGuids.length; l++) {
        bindIdx++;ps.setString(bindIdx, appGuids[l]);
      }
      bindIdx++;ps.setInt(bindIdx, Webapp.getDeltaTime(timeContext));
      bindIdx++;ps.setString(bindIdx, url.getURL());
      bindIdx++;ps.setInt(bindIdx, 4);
      
      for (int l = 1; l < appGuids.length; l++) {
        bindIdx++;ps.setString(bindIdx, appGuids[l]);
      }
      bindIdx++;ps.setInt(bindIdx, Webapp.getDeltaTime(timeContext));
      bindIdx++;ps.setString(bindIdx, url.getURL());
      bindIdx++;ps.setInt(bindIdx, 4);
      
      rs = ps.executeQuery();
      
      this.maxRowsReached = false;
      while (rs.next())
      {
        String rawType = WebappJ2eeUrlComponent.getTypeFromNode(rs.getInt(5));
        String rawNode = rs.getString(4);
        String attr = rs.getString(6);
        String invKey = rs.getString(1);
        
        // Rows differing only in key_guid or parent_key_guid collapse into one component but still
        // get separate invocations.
        String compKey = getComponentKey(rawNode, rawType, attr);
        String parentKey = rs.getString(2);
        
        WebappJ2eeUrlComponent comp = 
          (WebappJ2eeUrlComponent)this.allComponentsMap.get(compKey);
        if (comp == null)
        {
          // The component subclass is chosen by raw type, so the cast to the SQL invocation class
          // further down relies on jdbc components producing that invocation type.
          if (rawType.equals("jdbc")) {
            comp = new WebappJ2eeUrlSql(compKey, rawNode, rawType, attr, url);
          } else if (rawType.equals("jdbcConn")) {
            comp = new WebappJ2eeUrlJDBCConnection(compKey, rawNode, rawType, attr, url);
          } else if (rawType.equals("ejb")) {
            comp = new WebappJ2eeUrlEjbMethod(compKey, rawNode, attr, url);
          } else {
            comp = new WebappJ2eeUrlComponent(compKey, rawNode, rawType, attr, url);
          }
          ArrayList typeArray = 
            (ArrayList)this.allComponentsByType.get(rawType);
          if (typeArray == null)
          {

            typeArray = new ArrayList();
            this.allComponentsByType.put(rawType, typeArray);
          }
          typeArray.add(comp);
          this.allComponentsMap.put(compKey, comp);
          this.allComponents.add(comp);
        }
        
        // This runs for every row, so a component seen under several applications keeps the app_id
        // of the last row read.
        comp.setApplication(rs.getString(3));
        






        // Arguments are total time, component time and hit count, taken from columns 9, 10 and 8
        // in that order.
        WebappJ2eeUrlComponentInvocation inv = 
          comp.addInvocation(invKey, parentKey, rs.getDouble(9), rs.getDouble(10), rs.getDouble(8));
        if (rawType.equals("jdbc"))
        {
          ((WebappJ2eeUrlSqlInvocation)inv).setSqlStats(rs.getDouble(11), rs.getDouble(12), rs.getDouble(13), rs.getDouble(14));
        }
        this.allInvocationsMap.put(invKey, inv);
        this.allInvocations.add(inv);
        
        // A parent on a later row is not in the map yet, so the child waits for the second pass
        // instead of being dropped.
        if (!setInvocationParent(url, inv)) {
          deferedInvocations.add(inv);
        }
        // stop reading once the component limit is exceeded
        if (this.allComponents.size() > maxRowsThreshold) {
          this.maxRowsReached = true;
          break;
        }
      }
      // By now every read invocation is in the map, so one retry finds any parent that was read at
      // all.
      if (deferedInvocations.size() > 0)
      {
        this.orphanedInvocations = new ArrayList();
        Iterator it = deferedInvocations.iterator();
        while (it.hasNext())
        {
          WebappJ2eeUrlComponentInvocation inv = (WebappJ2eeUrlComponentInvocation)it.next();
          if (!setInvocationParent(url, inv)) {
            this.orphanedInvocations.add(inv);
          }
        }
      }
    }
    catch (SQLException se)
    {
      // The exception is held so that the connection, statement and result set are closed before
      // it is rethrown as a ServletException.
      sqlEx = se;
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
    if (sqlEx != null) {
      throw new ServletException(WebappStr.getMessage(pi, "ERR_LOADING_J2EE_URL_DETAILS", new Object[] { sqlEx.toString() }));
    }
    // Sorting runs only after a successful load, since a SQL failure throws above.
    sortCallTree();
  }
  
  /**
   * Returns true after linking child and parent both ways, or false when no parent is found. The
   * URI_MD5_KEY marker means the parent is the URL's own invocation rather than another row.
   */
  private boolean setInvocationParent(WebappJ2eeUrl url, WebappJ2eeUrlComponentInvocation inv)
  {
    WebappJ2eeUrlComponentInvocation parent = null;
    if (inv.getParentKey().equals(WebappJ2eeUrl.URI_MD5_KEY))
    {
      parent = url.getInvocation();
    }
    else
    {
      parent = (WebappJ2eeUrlComponentInvocation)this.allInvocationsMap.get(inv.getParentKey());
    }
    if (parent != null) {
      inv.setParentInvocation(parent);parent.addInvocation(inv);
      return true;
    }
    return false;
  }
  
  /**
   * Builds "node.type.attr" and digests it; e.g. node Cart, type ejb, attr add gives the digest of
   * "Cart.ejb.add". A null part is joined as the text "null".
   */
  public static String getComponentKey(String node, String type, String attr)
  {
    String tmp = node + "." + type + "." + attr;
    return WebappUtil.getDigest(tmp);
  }
  
  /**
   * Ranks follow the comparator order starting at 1, so three components end with ranks 1, 2 and
   * 3.
   */
  private void sortCallTree()
  {
    if ((this.allComponents != null) && (this.allComponents.size() > 0))
    {
      Collections.sort(this.allComponents, sComponentComparator);
      int rank = 0;
      Iterator it = this.allComponents.iterator();
      while (it.hasNext())
      {
        WebappJ2eeUrlComponent comp = (WebappJ2eeUrlComponent)it.next();
        comp.setRank(rank + 1);rank++;
      }
    }
    if ((this.allInvocations != null) && (this.allInvocations.size() > 0))
    {
      Collections.sort(this.allInvocations, sInvocationComparator);
      int rank = 0;
      Iterator it = this.allInvocations.iterator();
      while (it.hasNext())
      {
        WebappJ2eeUrlComponentInvocation inv = (WebappJ2eeUrlComponentInvocation)it.next();
        inv.setRank(rank + 1);rank++;
      }
    }
  }
  
  /**
   * Shared by all instances. sortCallTree uses the first on components and the second on
   * invocations, both built with EXCLUSIVE_TIME_PER_HIT.
   */
  private static WebappInvocationComparator sComponentComparator = new WebappInvocationComparator(WebappInvocationComparator.COMPONENT_COMPARATOR, WebappInvocationComparator.EXCLUSIVE_TIME_PER_HIT);
  private static WebappInvocationComparator sInvocationComparator = new WebappInvocationComparator(WebappInvocationComparator.INVOCATION_COMPARATOR, WebappInvocationComparator.EXCLUSIVE_TIME_PER_HIT);
}
