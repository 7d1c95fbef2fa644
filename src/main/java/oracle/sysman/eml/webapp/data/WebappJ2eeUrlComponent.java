/*
 * Models one component found beneath a monitored URL: a servlet, JSP, EJB method, JDBC call or
 * JDBC connection. It holds the component's hit and time totals and turns them into per-hit,
 * per-invocation and percentage figures for display. The totals grow as addInvocation folds each
 * WebappJ2eeUrlComponentInvocation into the component. Per-hit figures divide by the hit count of
 * the owning WebappJ2eeUrl. getPerformanceHistory picks a SQL template, fills in table names and a
 * guid list, binds its parameters in a fixed order and turns each rollup row into a timestamp, a
 * key and two per-hit times. Static helpers map type strings to localized labels, to numeric node
 * types and to shared comparators.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public
class
WebappJ2eeUrlComponent implements WebappConstants
{
   /**
    * Only these four types are listed here, although the label and node-type methods also handle
    * "jdbcConn", and the label methods also handle "uri".
    */
   public static String[] COMPONENT_TYPES = { "servlet", "jsp", "ejb", "jdbc" };

   /**
    * Sort-key names, each mapped to its own comparator in the static block below; getComparator
    * looks comparators up by these exact strings.
    */
   protected static String ID_KEY = "ID_KEY";
   protected static String NODE_ATTRIBUTE_KEY = "NODE_ATTRIBUTE_KEY";
   protected static String TOTAL_TIME_KEY = "TOTAL_TIME_KEY";
   protected static String HITS_KEY = "HITS_KEY";
   protected static String COMPONENT_TIME_KEY = "COMPONENT_TIME_KEY";
   protected static String SUBCOMPONENT_TIME_KEY = "SUBCOMPONENT_TIME_KEY";
   protected static String TYPE_KEY = "TYPE_KEY";
   protected static String PERC_RANK_KEY = "PERC_RANK_KEY";
   protected static String APPLICATION_KEY = "APPLICATION_KEY";
   protected static String SCHEMA_KEY = "SCHEMA_KEY";

   /**
    * Filled once when the class loads and only read afterwards through getComparator, so every
    * component shares the same comparator instances.
    */
   private static HashMap comparators = new HashMap();
   static 
   {
      comparators.put(ID_KEY, new WebappJ2eeUrlComponentComparator(ID_KEY));
      comparators.put(NODE_ATTRIBUTE_KEY, new WebappJ2eeUrlComponentComparator(NODE_ATTRIBUTE_KEY));
      comparators.put(TOTAL_TIME_KEY, new WebappJ2eeUrlComponentComparator(TOTAL_TIME_KEY));
      comparators.put(HITS_KEY, new WebappJ2eeUrlComponentComparator(HITS_KEY));
      comparators.put(COMPONENT_TIME_KEY, new WebappJ2eeUrlComponentComparator(COMPONENT_TIME_KEY));
      comparators.put(SUBCOMPONENT_TIME_KEY, new WebappJ2eeUrlComponentComparator(SUBCOMPONENT_TIME_KEY));
      comparators.put(TYPE_KEY, new WebappJ2eeUrlComponentComparator(TYPE_KEY));
      comparators.put(PERC_RANK_KEY, new WebappJ2eeUrlComponentComparator(PERC_RANK_KEY));
      comparators.put(APPLICATION_KEY, new WebappJ2eeUrlComponentComparator(APPLICATION_KEY));
      comparators.put(SCHEMA_KEY, new WebappJ2eeUrlComponentComparator(SCHEMA_KEY));
   }

   /**
    * The owning URL; its total hit count is the divisor for every per-hit figure, so it must be
    * set before any per-hit getter runs.
    */
   protected WebappJ2eeUrl url;
   protected WebappJ2eeUrlComponent parent;
   /**
    * Running totals; the second constructor seeds them, and addInvocation adds each invocation's
    * share on top.
    */
   protected double totalHits;
   protected double totalTime;
   private String application;
   private ArrayList components;
   private Date loaded;
   private Date componentsLoadedTime;
   /**
    * Time spent inside this component itself, while subComponentTime is time spent in what it
    * calls; for example, 500 total and 300 own gives 200 below.
    */
   private double componentTime;
   private double subComponentTime;
   private String type;
   // servlet=servlet
   // jsp=jsp
   // ejb=ejb
   // jdbc=jdbc
   // jdbcConn=jdbc connection
   private String id;
   /**
    * Returned by getKey and copied into column 1 of every history row.
    */
   private String key;

   private String parentKey;

   /**
    * When null, history uses a template that tests for IS NULL, because an equality bind never
    * matches NULL in SQL.
    */
   private String nodeAttribute;

   private WebappTimeContext cachedFilterObject;
   private String cachedType;
   private HashMap cachedComponents;
   /**
    * Both collections are created together on the first addInvocation and stay null until then;
    * the list keeps insertion order and the map is indexed by invocation key.
    */
   private ArrayList invocations;
   private HashMap invocationMap;
   /**
    * 1-based JDBC column positions in the history result set, matching the per-hit templates'
    * select order: uri, rollup timestamp, summed hits, summed total time, summed component time.
    */
   private static final int TIMESTAMP_IDX = 2;
   private static final int HITS_IDX = 3;
   private static final int HIST_TOTAL_TIME_IDX = 4;
   private static final int HIST_COMPONENT_TIME_IDX = 5;

   private static final int CHT_TIMESTAMP_IDX = 0;
   private static final int CHT_KEY_IDX = 1;
   private static final int CHT_COMPONENT_IDX = 2;
   private static final int CHT_SUBCOMPONENT_IDX = 3;
   private static final int NUM_CHT_COLUMNS = 4;
   private String nodeId;
   /**
    * Set by callers through setRank; this class only reads it back and formats it.
    */
   private int rank;



   /**
    * Creates a component with zero hits and times and no parent; totals build up only through
    * addInvocation.
    */
   public
   WebappJ2eeUrlComponent(
                          String key, 
                          String id, 
                          String type, 
                          String nodeAttribute, 
                          WebappJ2eeUrl url
                          )
   {
      this.key = key;
      this.id = id;
      this.type = type;
      this.url = url;
      this.nodeAttribute = nodeAttribute;
   }

   /**
    * Creates a component with known totals; subComponentTime is derived as total minus component
    * time, so the three times agree when the object is built.
    */
   public
   WebappJ2eeUrlComponent(
                          WebappJ2eeUrl url,
                          WebappJ2eeUrlComponent parent,
                          String key,
                          String id,
                          String type,
                          double totalTime,
                          double componentTime,
                          double totalHits
                          )
   {
      this.url = url;
      this.key = key;
      this.id = id;
      this.parent = parent;   
      this.type = type;
      this.totalTime = totalTime;
      this.componentTime = componentTime;
      this.subComponentTime = totalTime - componentTime;
      this.totalHits = totalHits;
   }

   /*
    * Each row: timestamp, component key, component time per hit,
    * subcomponent time per hit.
    */
   public ArrayList 
   getPerformanceHistory(
                         PageInfo pageInfo, 
                         WebappTimeContext context,
                         String invocationKey
                         ) 
 throws ServletException, IOException
   {
      // An SQLException is kept in savedException so that the finally block closes connection,
      // statement and result set before it is rethrown as a ServletException with a localized
      // message.
      OracleConnection connection = null;
      OraclePreparedStatement pstmt = null;
      ResultSet rs = null;
      Exception savedException = null;
      ArrayList result = new ArrayList();
      try 
      {
         connection = HomeUtil.getConnection(pageInfo);
         // The first element is formatted into the query text as the IN list, and the remaining
         // elements are bound as the leading parameters below.
         String[] targetGuids = url.getWebapp().getGuidsInList("oc4j");

         Webapp.getDeltaTime(context);

         String query = null;
         String tables = null;

         // A specific invocation key (non-null and not the "$ALL$" marker) selects the key_guid
         // query; otherwise id, node type and attribute filter the rows, with a separate template
         // when the attribute is null.
         if ((invocationKey != null) && !"$ALL$".equals(invocationKey))
         {
            query = GET_HIST_BY_INV_SQL_PERHIT;                
         }
         else if (getNodeAttribute() == null)
         {

            query = GET_HIST_SQL_NULL_ATTR_PERHIT;
         }
         else
         {
            query = GET_HIST_SQL_PERHIT;
         }
         // Day and week views read the hourly rollup tables and the month view reads the daily
         // ones; the text fills {0} and supplies the aliases d and s that the templates rely on.
         if (context.getSelectedContext().equals("byDay")) 
         {

            tables = "mgmt_e2e_details_1hour d, mgmt_e2e_summary_1hour s";
         } 
         else if (context.getSelectedContext().equals("byWeek")) 
         {
            tables = "mgmt_e2e_details_1hour d, mgmt_e2e_summary_1hour s";
         } 
         else if (context.getSelectedContext().equals("byMonth")) 
         {
            tables = "mgmt_e2e_details_1day d, mgmt_e2e_summary_1day s"; 
         }
         // MessageFormat substitutes text rather than bind values, so only the table list and guid
         // list go in here; everything else is bound through the statement.
         query = MessageFormat.format(query, new Object[] { tables, targetGuids[0] });


         pstmt = (OraclePreparedStatement) connection.prepareStatement(query);
         // Bind order must follow the placeholders: remaining guids, the day span for sysdate
         // minus ?, the uri, then either the invocation key or id, node type and (only for the
         // non-null template) attribute.
         int gnum = 0;
         for(int i=1; i < targetGuids.length; i++) 
         {
            pstmt.setString(++gnum, targetGuids[i]);
         }
         pstmt.setInt(++gnum, Webapp.getDeltaTime(context));
         pstmt.setString(++gnum, url.getURL());

         if ((invocationKey != null) && !"$ALL$".equals(invocationKey))
         {
            pstmt.setString(++gnum, invocationKey);
         }
         else
         {
            pstmt.setString(++gnum, getId());
            pstmt.setInt(++gnum, getNodeType(getType()));
            if (getNodeAttribute() != null) 
            {
               pstmt.setString(++gnum, getNodeAttribute());
            }
         }
         // Rows arrive ordered by rollup_timestamp ascending, so the first row past the context's
         // end date ends the loop, because every later row is later still.
         rs = pstmt.executeQuery();
         Date tmpDate;
         // The do-while processes the row that the test's rs.next() has already fetched.
         if((rs != null) && rs.next())
         {
            do {
               tmpDate = rs.getTimestamp(TIMESTAMP_IDX);
               if (tmpDate.getTime() > context.getEndDate().getTime())
               {
                  break;
               }

               Object[] row = new Object[4];
               result.add(row);
               row[0] = rs.getTimestamp(TIMESTAMP_IDX);
               row[1] = getKey();
               double hits = rs.getDouble(HITS_IDX);
               // In the all-invocations case the summed hits are split evenly across this
               // component's invocations, so addInvocation must have run first; for example, 300
               // hits over 3 invocations counts as 100.
               if ((invocationKey == null) || "$ALL$".equals(invocationKey))
               {
                  hits = hits / invocations.size();
               }

               // Times become per-hit values, and zero hits gives 0 instead of a division; for
               // example, 100 hits, total 500 and component 300 give 3.0 in column 2 and 2.0 in
               // column 3.
               double totalTime = (hits == 0)? 0 : rs.getDouble(HIST_TOTAL_TIME_IDX) / hits;
               double componentTime = (hits == 0)? 0 : rs.getDouble(HIST_COMPONENT_TIME_IDX) / hits;
               row[2] = new Double(componentTime);
               row[3] = new Double(totalTime - componentTime);

            }
            while (rs.next());
        
         }

      }
      catch (SQLException ex) 
      {
         savedException = ex;
      }
      finally
      {
         JDBCUtil.close(connection, pstmt, rs);
      }

      if (savedException != null) 
      {
         throw new ServletException(WebappStr.getMessage(pageInfo, "ERR_LOADING_J2EE_URL_HIST", 
                                                         new Object[] {savedException.toString()}));
      }
      return result;
   }

   /**
    * {0} takes the table list and {1} the guid list; these variants read hits from the single
    * table they query rather than from a joined summary.
    */
   private static final String GET_HIST_SQL = 
   "SELECT   uri, rollup_timestamp, sum(hit_count), sum(total_time), sum(component_time), node_id, node_type, node_attribute FROM     {0} WHERE    target_guid in ({1})   AND    rollup_timestamp >= (sysdate-?)   AND    uri = ?   AND    node_id = ?   AND    node_type = ?   AND    node_attribute = ? GROUP BY (uri, node_id, node_type, node_attribute, rollup_timestamp) ORDER BY rollup_timestamp asc";

/**
 * Hits come from summary table s, joined on guid, timestamp and uri, while the times come from
 * details table d.
 */
private static final String GET_HIST_SQL_PERHIT = 
   "SELECT   d.uri, d.rollup_timestamp, sum(s.hit_count), sum(d.total_time), sum(d.component_time), d.node_id, d.node_type, d.node_attribute FROM     {0} WHERE    d.target_guid in ({1})   AND    d.rollup_timestamp >= (sysdate-?)   AND    d.uri = ?   AND    d.node_id = ?   AND    d.node_type = ?   AND    d.node_attribute = ?   AND    s.target_guid = d.target_guid   AND    s.rollup_timestamp = d.rollup_timestamp   AND    s.uri = d.uri GROUP BY (d.uri, d.node_id, d.node_type, d.node_attribute, d.rollup_timestamp) ORDER BY d.rollup_timestamp asc";

private static final String GET_HIST_SQL_NULL_ATTR = 
   "SELECT   uri, rollup_timestamp, sum(hit_count), sum(total_time), sum(component_time), node_id, node_type, node_attribute FROM     {0} WHERE    target_guid in ({1})   AND    rollup_timestamp >= (sysdate-?)   AND    uri = ?   AND    node_id = ?   AND    node_type = ?   AND    node_attribute is NULL GROUP BY (uri, node_id, node_type, node_attribute, rollup_timestamp) ORDER BY rollup_timestamp asc";

/**
 * Same join as the per-hit template, but it matches a null node attribute with IS NULL, so it
 * takes one fewer bind.
 */
private static final String GET_HIST_SQL_NULL_ATTR_PERHIT = 
   "SELECT   d.uri, d.rollup_timestamp, sum(s.hit_count), sum(d.total_time), sum(d.component_time), d.node_id, d.node_type, d.node_attribute FROM     {0} WHERE    d.target_guid in ({1})   AND    d.rollup_timestamp >= (sysdate-?)   AND    d.uri = ?   AND    d.node_id = ?   AND    d.node_type = ?   AND    d.node_attribute is NULL   AND    s.target_guid = d.target_guid   AND    s.rollup_timestamp = d.rollup_timestamp   AND    s.uri = d.uri GROUP BY (d.uri, d.node_id, d.node_type, d.node_attribute, d.rollup_timestamp) ORDER BY d.rollup_timestamp asc";

private static final String GET_HIST_BY_INV_SQL = 
   "SELECT   uri, rollup_timestamp, sum(hit_count), sum(total_time), sum(component_time) FROM     {0} WHERE    target_guid in ({1})   AND    rollup_timestamp >= (sysdate-?)   AND    uri = ?   AND    key_guid = hextoraw(?) GROUP BY (uri, key_guid, rollup_timestamp) ORDER BY rollup_timestamp asc";

/**
 * Filters on one invocation key, converted from hex text by hextoraw, instead of on id, type and
 * attribute.
 */
private static final String GET_HIST_BY_INV_SQL_PERHIT = 
   "SELECT   d.uri, d.rollup_timestamp, sum(s.hit_count), sum(d.total_time), sum(d.component_time) FROM     {0} WHERE    d.target_guid in ({1})   AND    d.rollup_timestamp >= (sysdate-?)   AND    d.uri = ?   AND    d.key_guid = hextoraw(?)   AND    s.target_guid = d.target_guid   AND    s.rollup_timestamp = d.rollup_timestamp   AND    s.uri = d.uri GROUP BY (d.uri, d.key_guid, d.rollup_timestamp) ORDER BY d.rollup_timestamp asc";

/*
 * Returns the display label for the component type
 */
  public static String
  getTypeString(
                PageInfo pageInfo, 
                String componentType
                )
  {
    // Matching is case-sensitive on exact strings; any other value, including "unknown" from
    // getTypeFromNode, gets the unknown label.
    if (componentType.equals("uri"))
    {
      return WebappStr.getMessage(pageInfo, "URL_HDR");
    }
    else if (componentType.equals("servlet")) 
    {
      return WebappStr.getMessage(pageInfo, "SERVLET_COMP_TYPE");
    } 
    else if (componentType.equals("jsp")) 
    {
      return WebappStr.getMessage(pageInfo, "JSP_COMP_TYPE");
    } 
    else if (componentType.equals("jdbc")) 
    {
      return WebappStr.getMessage(pageInfo, "JDBC_COMP_HDR");
    } 
    else if (componentType.equals("jdbcConn")) 
    {
      return WebappStr.getMessage(pageInfo, "JDBC_CONN_COMP_TYPE");
    } 
    else if (componentType.equals("ejb")) 
    {
      return WebappStr.getMessage(pageInfo, "EJB_METHOD_COMP_TYPE");
    } 
    else 
    {
      return WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE");
    }
  }

  /**
   * Return plural type String.
   *
   * @param pageInfo 
   * @param componentType
   * @return String
  */
  public static String
  getPluralTypeString(
                      PageInfo pageInfo, 
                      String componentType
                      )
  {
    // Same mapping as getTypeString but with plural labels; "uri" shares the singular header.
    if (componentType.equals("uri"))
    {
      return WebappStr.getMessage(pageInfo, "URL_HDR");
    }
    else if (componentType.equals("servlet")) 
    {
      return WebappStr.getMessage(pageInfo, "SERVLET_COMP_PLURAL");
    } 
    else if (componentType.equals("jsp")) 
    {
      return WebappStr.getMessage(pageInfo, "JSP_COMP_PLURAL");
    } 
    else if (componentType.equals("jdbc")) 
    {
      return WebappStr.getMessage(pageInfo, "JDBC_COMP_PLURAL");
    } 
    else if (componentType.equals("jdbcConn")) 
    {
      return WebappStr.getMessage(pageInfo, "JDBC_CONN_COMP_PLURAL");
    } 
    else if (componentType.equals("ejb")) 
    {
      return WebappStr.getMessage(pageInfo, "EJB_COMP_PLURAL");
    } 
    else 
    {
      return WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE");
    }
  }

  public static String 
  getComponentKey(
                  String parentKey,
                  String id,
                  String nodeAttribute
                  )
  {
     // Digest of parent key, id and attribute joined by dots; a null attribute is concatenated as
     // the text "null", so it still yields a repeatable key.
     return WebappUtil.getDigest(parentKey +"." + id + "." + nodeAttribute);
  }

  public WebappJ2eeUrlComponentInvocation
  addInvocation(
                String nodeId,
                String nodeType,
                double totalInvocations,
                double totalTimeSpent,
                double componentTimeSpent
                )
  {
     // Wraps the raw figures in an invocation that points back to this component, then folds it in
     // through the protected overload.
     return addInvocation(
                          new WebappJ2eeUrlComponentInvocation(
                                                               this,
                                                               nodeId,
                                                               nodeType,
                                                               totalInvocations,
                                                               totalTimeSpent,
                                                               componentTimeSpent
                                                               )
                          );
  }

  protected WebappJ2eeUrlComponentInvocation
  addInvocation(WebappJ2eeUrlComponentInvocation inv)
  {
     if (invocations == null) 
     {
        invocationMap = new HashMap();
        invocations = new ArrayList();
     }

     // Every call adds its figures to the totals; a repeated key replaces the map entry, but the
     // list keeps both entries and both are counted.
     invocations.add(inv);
     invocationMap.put(inv.getKey(), inv);
     totalHits += inv.getTotalHits();
     totalTime += inv.getTotalTime();
     componentTime += inv.getComponentTime();
     subComponentTime += inv.getSubComponentTime();
     return inv;
  }

  public ArrayList
  getInvocations(
                 PageInfo pageInfo, 
                 WebappTimeContext filterObject 
                 )
   throws ServletException, IOException
  {
     // Both parameters are ignored; the live list is returned, and it is null before the first
     // addInvocation.
     return invocations;
  }

  public WebappJ2eeUrlComponentInvocation
  getInvocation(String invocationKey)
  {
     // Linear scan of the list that returns the first invocation with an equal key, or null when
     // none matches.
     for (Iterator i = invocations.iterator(); i.hasNext();)
     {
        WebappJ2eeUrlComponentInvocation invoc = (WebappJ2eeUrlComponentInvocation) i.next();
        if (invoc.getKey().equals(invocationKey)) 
        {
           return invoc;
        }
     }
     return null;
  }



  /**
   * Numeric node_type codes bound into the history queries; getNodeType and getTypeFromNode
   * convert between these codes and the type strings.
   */
  protected static final int SERVLET_NODE_TYPE = 1;
  protected static final int JSP_NODE_TYPE = 2;
  protected static final int EJB_NODE_TYPE = 3;
  protected static final int JDBC_NODE_TYPE = 4;
  protected static final int JDBC_CONN_NODE_TYPE = 5;
  protected static final int UNKNOWN_NODE_TYPE = -1;

  /**
   * Any string other than the five listed maps to UNKNOWN_NODE_TYPE (-1).
   */
  private static int getNodeType(String type) 
  {
     if (type.equals("servlet")) 
     {
        return SERVLET_NODE_TYPE;
     } 
     else if (type.equals("jsp")) 
     {
        return JSP_NODE_TYPE;
     } 
     else if (type.equals("ejb")) 
     {
        return EJB_NODE_TYPE;
     } 
     else if (type.equals("jdbc")) 
     {
        return JDBC_NODE_TYPE;
     } 
     else if (type.equals("jdbcConn")) 
     {
        return JDBC_CONN_NODE_TYPE;
     } 
     else 
     {
        return UNKNOWN_NODE_TYPE;
     }
  }

  /**
   * Inverse of getNodeType for the five known codes; any other code gives "unknown".
   */
  protected static String getTypeFromNode(int type) 
  {
     switch (type) 
     {
     case SERVLET_NODE_TYPE :
        return "servlet";
     case JSP_NODE_TYPE :
        return "jsp";
     case EJB_NODE_TYPE :
        return "ejb";
     case JDBC_NODE_TYPE :
        return "jdbc";
     case JDBC_CONN_NODE_TYPE :
        return "jdbcConn";
     default :
        return "unknown";
     }
  }

  public String[]
  getComponentAdvice(PageInfo pageInfo)
  {
     // EJB, JSP and servlet components get four localized advice paragraphs; JDBC, JDBC connection
     // and other types get null, so callers must check for it.
     if (type.equals("ejb")) 
     {
        return new String[] {
                             WebappStr.getMessage(pageInfo, "EJB_ADVICE_PARA1"),
                             WebappStr.getMessage(pageInfo, "EJB_ADVICE_PARA2"),
                             WebappStr.getMessage(pageInfo, "EJB_ADVICE_PARA3"),
                             WebappStr.getMessage(pageInfo, "EJB_ADVICE_PARA4")};
     } 
     else if (type.equals("jsp")) 
     {
        return new String[] {
                             WebappStr.getMessage(pageInfo, "JSP_ADVICE_PARA1"),
                             WebappStr.getMessage(pageInfo, "JSP_ADVICE_PARA2"),
                             WebappStr.getMessage(pageInfo, "JSP_ADVICE_PARA3"),
                             WebappStr.getMessage(pageInfo, "JSP_ADVICE_PARA4")};
                                                             
     } 
     else if (type.equals("servlet")) 
     {
        return new String[] {
                             WebappStr.getMessage(pageInfo, "SERVLET_ADVICE_PARA1"),
                             WebappStr.getMessage(pageInfo, "SERVLET_ADVICE_PARA2"),
                             WebappStr.getMessage(pageInfo, "SERVLET_ADVICE_PARA3"),
                             WebappStr.getMessage(pageInfo, "SERVLET_ADVICE_PARA4")};
                                                             
     }
     return null;
  }

  public String[]
  getAdviceLink(PageInfo pageInfo)
  {
     // A two-element array holding a localized title and the best-practices document link.
     return new String[] {WebappStr.getMessage(pageInfo, "IAS_BEST_PRACTICES_TITLE"),
                          "http://docs.example/products/ias/ohs/collateral/r2/bp-core-v2.PDF"};
  }

  public String
  getTypeString(PageInfo pageInfo)
  {
     return getTypeString(pageInfo, type);
  }

  public int getRank() {

     return rank; 
     
  }

  public void setRank(int rank) {

     this.rank = rank;
  }

  public String
  getRankString(PageInfo pageInfo, WebappTimeContext filterContext)
   throws ServletException, IOException
  {

     // Formats rank against a total, taking the total from the owning URL's component count under
     // the given time filter.
     return WebappStr.getMessage(pageInfo,
                                 "RANK_POSITION",
                                 new Object[] {Integer.toString(rank),
                                               Integer.toString(getURLParent().getTotalComponents(pageInfo, filterContext))});
  }


   public double getPercentOfRequest()
   {
      // Share of the URL's average time that this component takes per hit; for example, 30 per hit
      // against an average of 120 gives 25. Double division makes a zero average give infinity or
      // NaN instead of an exception.
      return getComponentTimePerHit() / getURLParent().getAvgTime() * 100;
   }

   public String getKey()
   {
      return key;
   }

   public WebappJ2eeUrlComponent getComponentParent()
   {
      return parent;
   }

   public String getApplication()
   {
      return application;
   }
   
   public void setApplication(String app)
   {
      this.application = app;
   }

   public String getDisplayLabel(PageInfo pageInfo)
    throws ServletException, IOException
   {
      // The label is the id shortened by getShortId.
      return getShortId();
   }

   // total number of invocations of this component
   public double getTotalInvocations()
   {
      return totalHits;
   }

   // average number of times this component is invoked per hit of the URL
   public double getInvocationsPerHit()
   {
       // For example, 200 invocations across 100 URL hits gives 2.0; zero URL hits gives 0.
       return url.getTotalHits() > 0 ? totalHits / url.getTotalHits() : 0;
   }

   public
   WebappJ2eeUrl getURLParent()
   {
      return url;
   }

      public void
   setURLParent(WebappJ2eeUrl u)
   {
      this.url = u;
   }

   public
   void setComponentTime(double d)
   {
      // Setting one time leaves the others untouched, so subComponentTime stops equalling total
      // minus component time unless it is set too.
      this.componentTime = d;
   }

   public
   double getComponentTime()
   {
      return componentTime;
   }
      
   public
   double getComponentTimePerInvocation()
   {
      // Per-invocation figures divide by this component's own hit count and per-hit figures by the
      // URL's; for example, componentTime 400, 200 invocations and 100 URL hits give 2.0 per
      // invocation and 4.0 per hit.
      return totalHits > 0 ? componentTime / totalHits : 0;
   }

   public
   double getComponentTimePerHit()
   {
      return url.getTotalHits() > 0 ? componentTime / url.getTotalHits() : 0;
   }

   public
   void setSubComponentTime(double d)
   {
      this.subComponentTime = d;
   }

   public
   double getSubComponentTime()
   {
      return subComponentTime;
   }
      
   public
   double getSubComponentTimePerInvocation()
   {
      return totalHits > 0 ? subComponentTime / totalHits : 0;
   }

   public
   double getSubComponentTimePerHit()
   {
      return url.getTotalHits() > 0 ? subComponentTime / url.getTotalHits() : 0;
   }

   public
   void setTotalTime(double d)
   {
      this.totalTime = d;
   }

   public
   double getTotalTime()
   {
      return totalTime;
   }

   public
   double getTotalTimePerInvocation()
   {
      return totalHits > 0 ? totalTime / totalHits : 0;
   }

   public
   double getTotalTimePerHit()
   {
      return url.getTotalHits() > 0 ? totalTime / url.getTotalHits() : 0;
   }

   public
   String getId()
   {
      return id;
   }

   public
   String getShortId()
   {
      // Ids longer than TRIM_NAME_LENGTH become their first 60 characters plus "...", so a
      // 75-character id shows as 63; ids of 60 or fewer are returned unchanged.
      if (id.length() > TRIM_NAME_LENGTH)
      {
         return id.substring(0, TRIM_NAME_LENGTH) + "...";
      }
      else
      {
         return id;
      }
   }
      
   public
   void setId(String s)
   {
      this.id = s;
   }

   public
   String getType()
   {
      return type;
   }

   public
   void setType(String s)
   {
      this.type = s;
   }

   public
   String getNodeAttribute()
   {
      return nodeAttribute;
   }

   public
   void setNodeAttribute(String s)
   {
      this.nodeAttribute = s;
   }


   /**
    * Number of id characters getShortId keeps before it appends the ellipsis.
    */
   public static final int TRIM_NAME_LENGTH = 60;
   protected static WebappJ2eeUrlComponentComparator
   getComparator(String key)
   {
      // Returns null for any key that the static block did not register.
      return (WebappJ2eeUrlComponentComparator) comparators.get(key);
   }
}
