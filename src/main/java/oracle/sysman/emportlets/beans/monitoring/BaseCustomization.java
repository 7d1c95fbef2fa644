/*
 * Holds per-portlet customization settings as string name/value pairs through the inherited
 * getString and putString, and offers static lookups of targets, target types and metrics from the
 * mgmt_targets, mgmt_target_memberships and mgmt_metrics tables. Multi-valued settings such as
 * selected targets and guids are stored as one '&'-joined string, which parseVectorToTokens builds
 * and parseTokensToVector turns back into a Vector. Each database method gets a connection from
 * ConnectionEngine for the given context, session and request, and fills its result while
 * iterating rows. It logs and swallows any exception and closes resources through JDBCUtil in a
 * finally block, so callers get empty, partial or null results instead of exceptions. Several
 * getters substitute a default when their key has never been stored.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.portal.provider.v2.personalize.NameValuePersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.sysman.emportlets.Constants;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class contains methods for selecting target type, target name,
 * time frame and display options.  These methods are grouped here, because
 * they are common to many portlets.
 */
public class BaseCustomization extends NameValuePersonalizationObject implements Constants {
  /**
   * The same "25" also appears as a literal in setNumVisibleRows and getNumVisibleRows rather than
   * through this constant.
   */
  public final static String DEFAULT_NUM_VISIBLE_ROWS = "25";
  /**
   * These match what getExpandGroups and getShowLegend return when nothing has been stored.
   */
  public final static String DEFAULT_EXPAND_GROUPS_SETTING = "false";
  public final static String DEFAULT_SHOW_LEGEND_SETTING = "true";
  // Used to determine when an upgrade to the current set of customization parameters
  // is needed.
  protected String m_strCurrentVersion = "4.0.0";
  /**
   * Null until setStoredVersion copies m_strCurrentVersion into it; it lives only in memory,
   * unlike setCurrentVersion, which writes CUSTOMIZATION_VERSION_KEY.
   */
  protected String m_strStoredVersion = null;
  /**
   * Updated only by setBeenCustomized; isCustomized ignores it and reads the stored key instead.
   */
  protected boolean m_beenCustomized = false;
  /**
   * One logger shared by all instances and by the static database helpers.
   */
  protected static Category m_log = Category.getInstance(
    "emportlets.beans.monitoring.BaseCustomization");

  // flag defines the page type that we're looking at. Used for applying
  // additional configuration.
    // page type defines - normal
  public final static String EVENT_CYCLE_PAGE_TYPE = "eventCycle";
  public final static String CURRENT_PAGE_TYPE = "current";
  public final static String OPENALERT_PAGE_TYPE="OpenAlerts";

  /**
   * set the state of the customized flag
   */
  public void setBeenCustomized(boolean beenCustomized){
     // Stored as the string "true" or "false" so isCustomized can read it back from the persisted
     // values.
     putString("BEEN_CUSTOMIZED_KEY", String.valueOf(beenCustomized));
     m_beenCustomized = beenCustomized;
  }

  public boolean isCustomized(){
     //if the flag entry exists and is "true" then return true
     String customized = getString("BEEN_CUSTOMIZED_KEY");
     // A missing key, or any value other than exactly "true" (for example "TRUE"), yields false.
     if(customized!=null && customized.equals("true"))
         return true;
     else
        return false;
  }

    /**
     * Delegates entirely to the superclass; no defaults are written here, so getters rely on their
     * own fallbacks until values are put.
     */
    public void init(PortletReference portletRef) {
        super.init(portletRef);

    }

  /**
  * fills the array lists passed in with the names, display names and guids
  * of targets matching targetType
  */
    public static int getAllTargets(String targetType,
                                  ServletContext context,
                                  HttpSession session,
                                  ServletRequest request,
                                  ArrayList targets,
                                  ArrayList displayNames,
                                  ArrayList guids) {
  // Returns the number of targets added; gives 0 when any output list is null, and in that case no
  // list is cleared.
  int retInt = 0;
  if (targets == null || displayNames == null || guids == null)
      return retInt;
  // Clearing first makes the three lists hold only this call's results, index-aligned: entry i of
  // each list describes the same target.
  targets.clear();
  displayNames.clear();
  guids.clear();
  // A database failure yields an empty list here, so the lists stay empty and 0 is returned.
  ArrayList tmpTargets = getAllTargetsAndGuids(targetType, context, session, request);
  NameGuidPair ngp = null;
  for (int i = 0; i < tmpTargets.size(); i++) {
      ngp = (NameGuidPair) tmpTargets.get(i);
      targets.add(ngp.getName());
      displayNames.add(ngp.getDisplayName());
      guids.add(ngp.getGuid());
  }
    return targets.size();
}

  /**
   * Returns only the internal target names, in query order, and drops guids and display names.
   */
  public static Vector getAllTargets(String targetType, ServletContext context, HttpSession session,
      ServletRequest request) {
    Vector allTargets = new Vector();
    ArrayList ngps = getAllTargetsAndGuids(targetType, context, session, request);
    NameGuidPair ngp = null;
    for (int i=0; i < ngps.size(); i++) {
        ngp = (NameGuidPair)ngps.get(i);
        allTargets.addElement(ngp.getName());
    }
    return allTargets;
  }

  public static ArrayList getAllTargetsAndGuids(String targetType,
                                                ServletContext context,
                                                HttpSession session,
                                                ServletRequest request ) {
      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;

      ArrayList ngps = new ArrayList();

      try {
          conn = ConnectionEngine.getConnection(context, session, request);
          // The third column repeats target_name, so each pair's display name equals its name;
          // type_display_name becomes the pair's type label.
          sql = "select distinct target_name, target_guid, target_name, type_display_name " +
              "from mgmt_targets where target_type = ?";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, targetType);
          rset = pstmt.executeQuery();
          // Rows read before an exception stay in ngps, so a failure in mid-loop returns a partial
          // list.
          while (rset != null && rset.next()) {
              String name = rset.getString(1);
              String guid = rset.getString(2);
              String display = rset.getString(3);
              String typeName = rset.getString(4);
              // The type stored in each pair is the targetType argument, not a value read from the
              // row.
              ngps.add(new NameGuidPair(name, targetType, guid, display, typeName));
          }
      } catch (SQLException sqle) {
          m_log.error("SQL exception", sqle);
      } catch (Exception e) {
          m_log.error("-- Exception", e);
      } finally {
          JDBCUtil.close(conn, pstmt, rset);
      }
      return ngps;
  }

public static ArrayList getAllCompositeTargets(ServletContext context,
                                               HttpSession session,
                                               ServletRequest request ) {

      ArrayList targets = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;
      // Each composite target is added once, through the two-argument NameGuidPair that holds just
      // its name and guid; any error leaves an empty or partial list.
      try {
         conn = ConnectionEngine.getConnection(context, session, request);
         //add the member name and guid here also.
         sql = "select distinct composite_target_name, composite_target_guid from mgmt_target_memberships";
         pstmt = conn.prepareStatement(sql);
         rset = pstmt.executeQuery();
         rset.setFetchSize(100);
         while (rset != null && rset.next()) {
             String name = rset.getString(1);
             String guid = rset.getString(2);
             targets.add(new NameGuidPair(name, guid));
         }
     } catch (Exception e) {
         m_log.error(e);
     } finally {
         JDBCUtil.close(conn, pstmt, rset);
     }

     return targets;
}

  /**
  concatenates metric name and column, formats for display in the portlet.
  metric column is actually metric name but was just named misleadingly
  */
  public static String getMetricDisplay(String metricName, String metricColumn) {
    // A null on either side gives "", which is also what the two extractors below return for it.
    // Example: (" CPU ", "Load") becomes "CPU : Load".
    if (metricName == null || metricColumn == null)
        return "";
    StringBuffer buf = new StringBuffer();
    buf.append(metricName.trim()).append(" : ").append(metricColumn.trim());
    return buf.toString();
  }

  /**
  extracts the metric column (metric name) from a concatenated metric
  */
  public static String getColumnFromDisplay(String display) {
    // indexOf <= 0 covers both a missing colon (-1) and a leading colon (0). The split is at the
    // first colon, so "CPU : Load" gives "Load" and "a : b:c" gives "b:c"; a metric name that
    // contains ':' does not round-trip.
    if (display == null || display.indexOf(":") <= 0)
        return "";

    return display.substring(display.indexOf(":")+1).trim();
  }

  /**
  extracts the metric name from a concatenated metric
  */
  public static String getMetricFromDisplay(String display) {
    if (display == null || display.indexOf(":") <= 0)
        return "";

    // Takes the trimmed text before the first colon: "CPU : Load" gives "CPU".
    return display.substring(0, display.indexOf(":")).trim();
  }

  public static Vector getAllMetrics(String targetType, ServletContext context, HttpSession session,
      ServletRequest request) {
      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;
      Vector allMetrics = new Vector();

      try {
          conn = ConnectionEngine.getConnection(context, session, request);
          // Only summary metrics with a real column are listed: rows whose metric_column is null
          // or a single space are excluded, and is_for_summary must be 1.
          sql = "select distinct metric_name, metric_column, metric_label, column_label from " +
              "mgmt_metrics where metric_column is not null and metric_column != ' ' " +
              "and is_for_summary=1 and target_type = ?";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, targetType);
          rset = pstmt.executeQuery();
          rset.setFetchSize(100);
          MetricColumnData mc = null;
          String metricColumn = null;
          while (rset != null && rset.next()) {
              String metricName = rset.getString(1);
              metricColumn = rset.getString(2);
              String metricDisplay = rset.getString(3);
              String displayName = rset.getString(4);
              // Each row becomes one MetricColumnData keyed by metric_column, with column_label as
              // its display name and metric_label as the metric's display name.
              mc = new MetricColumnData(metricColumn);
              mc.setDisplayName(displayName);
              mc.setMetricName(metricName);
              mc.setMetricDisplayName(metricDisplay);
              allMetrics.addElement(mc);
              mc = null;
          }
      } catch (SQLException sqle) {
          m_log.error("-- sql exception:" + sqle.getMessage());
      } catch (Exception e) {
          m_log.error("-- sql exception:" + e.toString());
      } finally {
          JDBCUtil.close(conn, pstmt, rset);
      }
      return allMetrics;
  }

  public static String getInternalTargetTypeName(String displayType, ServletContext context,
      HttpSession session, ServletRequest request) {
      String typeName = null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;

      try {
          conn = ConnectionEngine.getConnection(context, session, request);
          // rownum <2 stops after the first matching row, so when several types share one display
          // name only one is returned; null comes back when none match or the query fails.
          sql = "select target_type from mgmt_targets where type_display_name = ? and rownum <2";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, displayType);
          rset = pstmt.executeQuery();
          while (rset != null && rset.next()) {
              typeName = rset.getString(1);
          }
      } catch (SQLException sqle) {
          m_log.error("-- SQL exception in setSelectedTargetType():" + sqle.getMessage());
      } catch (Exception e) {
          m_log.error("-- Exception:" + e.toString());
      } finally {
          JDBCUtil.close(conn, pstmt, rset);
      }
      return typeName;
  }

  /**
  makes a SQL query to load all the target types into a vector
  */
  public static Vector getAvailableTargetTypes(ServletContext context,
                                             HttpSession session,
                                             ServletRequest request,
                                             boolean filterForHGs) {

    Vector result = null;
    HashMap filters = null;

    //if group types should be excluded, then filter the output
    if (filterForHGs) {
        // Only the keys matter: getTargetTypes tests containsKey against the internal target_type.
        filters = new HashMap();
        filters.put("host_group", "host_group");
        filters.put("oracle_database_group", "oracle_database_group");
    }

    ArrayList targetTypes = new ArrayList();
    ArrayList displayNames = new ArrayList();
    getTargetTypes(context, session, request, filters, targetTypes, displayNames);
    // Only display names are returned; the internal types collected alongside them are discarded.
    result = new Vector(displayNames);
    return result;
  }

  public static int getTargetTypes(ServletContext context, HttpSession session,
                                   ServletRequest request,
                                   HashMap filters,
                                   ArrayList targetTypes, ArrayList displayNames) {
    // Returns the number of pairs added, which equals the size of each list; null lists give 0 and
    // neither list is cleared.
    if (targetTypes == null || displayNames == null)
        return 0;
    targetTypes.clear();
    displayNames.clear();
    int rows = 0;

    String sql = null;
    String displayName = null;
    String targetType = null;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

   try {
       conn = ConnectionEngine.getConnection(context, session, request);
       // DISTINCT applies to the (display name, type) pair, so each type appears once per display
       // name it has; with no ORDER BY, the database decides the order.
       sql = "select distinct type_display_name, target_type from mgmt_targets ";
       pstmt = conn.prepareStatement(sql);
       rset = pstmt.executeQuery();
       while (rset != null && rset.next()) {
           displayName = rset.getString(1);
           targetType = rset.getString(2);
           // A null filter map keeps every type; types present as keys are skipped and do not
           // count toward rows.
           if (filters == null || !filters.containsKey(targetType)) {
               targetTypes.add(targetType);
               displayNames.add(displayName);
               rows++;
           }
       }
   } catch (SQLException sqle) {
       m_log.error("-- sql exception:" + sqle.getMessage());
   } catch (Exception e) {
       m_log.error("-- sql exception:" + e.toString());
   } finally {
       JDBCUtil.close(conn, pstmt, rset);
   }
  return rows;
}

  public static int getNonCompositeTargetTypes(ServletContext context, HttpSession session,
                                   ServletRequest request,
                                   ArrayList targetTypes, ArrayList displayNames) {
    // Same contract as getTargetTypes: null lists give 0, otherwise both lists are cleared and
    // then filled index-aligned.
    if (targetTypes == null || displayNames == null)
        return 0;
    targetTypes.clear();
    displayNames.clear();
    int rows = 0;

    String sql = null;
    String displayName = null;
    String targetType = null;

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

   try {
       conn = ConnectionEngine.getConnection(context, session, request);
       // Types that appear as a composite_target_type in mgmt_target_memberships are excluded.
       // DISTINCT removes duplicate rows for types with several targets.
       sql = "select distinct mt.type_display_name, mt.target_type from mgmt_targets mt " +
           "where not (exists " +
           "(select 1 from mgmt_target_memberships mtm where mtm.composite_target_type = mt.target_type))";
       pstmt = conn.prepareStatement(sql);
       rset = pstmt.executeQuery();
       while (rset != null && rset.next()) {
           displayName = rset.getString(1);
           targetType = rset.getString(2);
           targetTypes.add(targetType);
           displayNames.add(displayName);
           rows++;
       }
   } catch (SQLException sqle) {
       m_log.error("-- sql exception:" + sqle.getMessage());
   } catch (Exception e) {
       m_log.error("-- sql exception:" + e.toString());
   } finally {
       JDBCUtil.close(conn, pstmt, rset);
   }
  return rows;
}

  public static Vector getNonCompositeTargetTypes(ServletContext context, HttpSession session,
      ServletRequest request) {
    Vector allType = null;
    ArrayList targetTypes = new ArrayList();
    ArrayList displayNames = new ArrayList();
    // The returned count is ignored; only display names are returned, as in
    // getAvailableTargetTypes.
    getNonCompositeTargetTypes(context, session, request, targetTypes, displayNames);
    allType = new Vector(displayNames);
    return allType;
  }

  /**
  get the display name of the target type
  */
  public static String getTypeDisplayName(String targetType, ServletContext context,
      HttpSession session, ServletRequest request) {
      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;
      String displayName = null;

      try {
          conn = ConnectionEngine.getConnection(context, session, request);
          // Returns the display name from the first matching row, or null when the type has no
          // targets or the query fails.
          sql = "select type_display_name from mgmt_targets where target_type = ? and rownum <2";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, targetType);
          rset = pstmt.executeQuery();
          while (rset != null && rset.next()) {
              displayName = rset.getString(1);
          }
          if (rset != null)
              rset.close();
          if (pstmt != null)
              pstmt.close();
      } catch (SQLException sqle) {
          m_log.error("-- SQL exception in getTypeDisplayName():" + sqle.getMessage());
      } catch (Exception e) {
          m_log.error("-- Exception:" + e.toString());
      } finally {
          JDBCUtil.close(conn, pstmt, rset);
      }
      return displayName;
  }

  /**
  gets the NGP for the target name and type specified
  */
  public static NameGuidPair getTargetNGP(String targetName, String targetType,
      ServletContext context, HttpSession session, ServletRequest request) {

      Connection conn = null;
      PreparedStatement pstmt = null;
      String sql = null;
      ResultSet rset = null;
      // Stays null when no target matches both name and type or when the query fails, so callers
      // must handle null.
      NameGuidPair ngp = null;

      try {
          conn = ConnectionEngine.getConnection(context, session, request);
          sql = "select type_display_name, target_name, target_guid from mgmt_targets " +
              "where target_type = ? and target_name = ?";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, targetType);
          pstmt.setString(2, targetName);
          rset = pstmt.executeQuery();
          // Only the first matching row is used. The pair's displayType gets the type label.
          if (rset != null && rset.next()) {
              ngp = new NameGuidPair();
              ngp.setDisplayName(rset.getString(2));
              ngp.setDisplayType(rset.getString(1));
              ngp.setGuid(rset.getString(3));
              // Name and type come from the arguments; only the display name, type label and guid
              // are read from the row.
              ngp.setName(targetName);
              ngp.setType(targetType);
          }
          if (rset != null)
              rset.close();
          if (pstmt != null)
              pstmt.close();
      } catch (SQLException sqle) {
          m_log.error("-- SQL exception in getTargetNGP():" + sqle.getMessage());
      } catch (Exception e) {
          m_log.error("-- Exception:" + e.toString());
      } finally {
          JDBCUtil.close(conn, pstmt, rset);
      }
      return ngp;
  }

  /**
  returns a vector of the selected targets, which are stored
  concatenated with &'s
  */
  public Vector getSelectedTargets() {
    // The value is an '&'-joined list as written by setSelectedTargets; an unset key gives an
    // empty Vector rather than null.
    String selTarget = (String)getString("TARGET_VECTOR_KEY");
    Vector vSelTargets = null;

    if (selTarget != null)
      vSelTargets = getTargetsFromSession(selTarget);
    else {
      vSelTargets = new Vector();
    }

    return vSelTargets;
  }

  /**
   * Only parses the given string and reads nothing from a session; a null argument gives an empty
   * Vector.
   */
  public static Vector getTargetsFromSession(String selTarget) {
    Vector vSelTargets = new Vector();
    if (selTarget != null)
      parseTokensToVector(vSelTargets, selTarget);
    return vSelTargets;
  }

  /**
  sets the array of selected targets from a vector of string target names
  */
  public void setSelectedTargets(Vector vSelTargets) {
    // vSelTargets must not be null. Example: [db1, db2] is stored as "db1&db2&", and an empty
    // Vector stores "".
    String strTargets = parseVectorToTokens(vSelTargets);
    putString("TARGET_VECTOR_KEY", strTargets);
  }

  public void setSelectedTarget(String selectedTarget) {
    // TARGET_KEY holds a single target, separate from the multi-target list under
    // TARGET_VECTOR_KEY.
    putString("TARGET_KEY", selectedTarget);
  }

  public String getSelectedTarget() {
    return getString("TARGET_KEY");
  }

  public String getInternalTargetName() {
    return getString("INTL_TARGET_KEY");
  }

  public void setInternalTargetName(String selectedTarget) {
    putString("INTL_TARGET_KEY", selectedTarget);
  }

  public String getInternalTargetType() {
    return getString("INTL_TARGET_TYPE_KEY");
  }

  public void setInternalTargetType(String selectedTargetType) {
    putString("INTL_TARGET_TYPE_KEY", selectedTargetType);
  }

  /**
  gets the guid for the selected target
  */
  public String getTargetGuid() {
    return getString("GUID_KEY");
  }

  /**
  sets the guid for the selected target
  */
  public void setTargetGuid(String targetGuid) {
    putString("GUID_KEY", targetGuid);
  }

  /**
  returns a vector of name/guid pairs for the selected targets
  */
  public Vector getTargetGuids(ServletContext context, HttpSession session,
      ServletRequest request) {
    // Parses the '&'-joined guid list from MULTI_GUID_KEY and expands it into NameGuidPair entries
    // with a database lookup; an unset key returns an empty Vector without connecting.
    String strGuids = (String)getString("MULTI_GUID_KEY");
    Vector guids = new Vector();
    if (strGuids != null) {
        Vector guidVector = new Vector();

        parseTokensToVector(guidVector, strGuids);
        //now expand the targets
        guids = expandGuidToNames(guidVector, context, session, request);
    }
    return guids;
  }

  /**
  returns a vector of guids for the selected targets
  */
  public Vector getTargetGuids() {
    // Returns the raw guid strings with no database access, unlike the overload that takes a
    // request.
    String strGuids = (String)getString("MULTI_GUID_KEY");
    Vector guids = new Vector();
    if (strGuids != null) {
      parseTokensToVector(guids, strGuids);
    }

    return guids;
  }

  /**
  sets the array of selected target guids from a vector of string guids
  */
  public void setTargetGuids(Vector guids) {
    // Uses the same '&' format that both getTargetGuids overloads parse; guids must not be null.
    String strTargets = parseVectorToTokens(guids);
    putString("MULTI_GUID_KEY", strTargets);
  }

  private Vector expandGuidToNames(Vector guids, ServletContext context,
      HttpSession session, ServletRequest request) {
    Vector nameGuidPairs = new Vector();

    // A null or empty list returns at once, so no SQL is built and no connection is opened.
    if (guids == null || guids.size() == 0)
        return nameGuidPairs;

    //sets up the query using the guids
    String sql = SQLStatements.getTargetsForGuids(guids);

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try {
        conn = ConnectionEngine.getConnection(context, session, request);

        // The statement text comes fully built from SQLStatements, so no parameters are bound
        // here.
        pstmt = conn.prepareStatement(sql);
        rset = pstmt.executeQuery();
        rset.setFetchSize(100);
        while (rset != null && rset.next()) {
            // Columns are passed by position to the five-argument NameGuidPair constructor, so the
            // query's columns must be in the order that constructor takes in
            // getAllTargetsAndGuids: name, type, guid, display name, type label.
            nameGuidPairs.addElement(new NameGuidPair(rset.getString(1), rset.getString(2),
                rset.getString(3),rset.getString(4), rset.getString(5)));
        }
    } catch (SQLException sqle) {
        m_log.error("-- SQL exception:" + sqle.getMessage());
    } catch (Exception e) {
        m_log.error("-- SQL exception:" + e.toString());
    } finally {
        JDBCUtil.close(conn, pstmt, rset);
    }

    return nameGuidPairs;
  }

  public Vector concatTargetGuidsToNGP(String strGuids, ServletContext context,
      HttpSession session, ServletRequest request) {
    Vector nameGuidPairs = new Vector();
    // Null input returns an empty Vector without querying.
    if (strGuids == null)
      return nameGuidPairs;

    int tmpIndex = 0;
    Vector guids = new Vector();
    // This input is ';'-separated, and only pieces followed by a ';' are kept: "g1;g2;" and
    // "g1;g2;g3" both give [g1, g2]. Empty pieces are kept, so "g1;;" gives [g1, ""].
    while (strGuids.indexOf(';') != -1) {
      tmpIndex = strGuids.indexOf(';');
      guids.addElement(strGuids.substring(0, tmpIndex));
      strGuids = strGuids.substring(tmpIndex + 1 );
    }

    nameGuidPairs = expandGuidToNames(guids, context, session, request);
    return nameGuidPairs;
  }

  public int getSelectedTimeframeDays() {
    String timeframePageType = getSelectedTimeframePageType();
    // byDay maps to 1, byWeek to 7 and byMonth to 31 days; any other stored value also gives 1.
    int days = 1;
    if (timeframePageType.equals("byDay")) {
      days = 1;
    } else if (timeframePageType.equals("byWeek")) {
      days = 7;
    } else if (timeframePageType.equals("byMonth")) {
      days = 31;
    }
    return days;
  }

  public String getSelectedTimeframePageType() {
    String timeframe = getString("TIMEFRAME_PAGE_TYPE_KEY");
    // An unset key falls back to "byDay", so getSelectedTimeframeDays never calls equals on null.
    if (timeframe == null)
      timeframe = "byDay";
    return timeframe;
  }

/**
 * returns the current version of the customization parameters
 * @return - portlet version
 */
public String getCurrentVersion(){
    // Returns the field, which starts as "4.0.0"; it is not read from the stored values.
    return m_strCurrentVersion;
}

/**
 * stores the current version of the customization parameters
 */
public void setCurrentVersion(){
  // Persists the version under CUSTOMIZATION_VERSION_KEY; no method in this class reads that key
  // back.
  putString("CUSTOMIZATION_VERSION_KEY", m_strCurrentVersion);
}

/**
 * get the stored version
 */
public String getStoredVersion(){
    return m_strStoredVersion;
}

/**
 * setStoredVersion - sets the current set of customization parameters to the
 * internally stored customization version
 */
public void setStoredVersion() {
    // Changes only the in-memory field; nothing is persisted.
    m_strStoredVersion = m_strCurrentVersion;
}


  public void setSelectedTimeframePageType(String page) {
    // Null is ignored, so the earlier page type, or the "byDay" default, stays in effect.
    if (page == null)
      return;
    putString("TIMEFRAME_PAGE_TYPE_KEY", page);
  }

  public String getShowContainer() {
    String container = getString("SHOWCONTAINER_KEY");
    // An unset key reads as "true".
    if (container == null) {
        // default to true
        container = "true";
    }

    return container;
  }

  public void setShowContainer(String displayContainer) {
    String temp = displayContainer;
    // Null is stored as "false", while an unset key reads as "true" in getShowContainer, so
    // passing null and never setting the value behave differently.
    if (displayContainer == null )
      temp = "false";
    
    putString("SHOWCONTAINER_KEY", temp);
  }

  public void setAllowDrillsIntoEM(String drill) {
    String temp = drill;
    // Null stores "false", whereas getAllowDrillsIntoEM reports "true" when the key was never set.
    if (drill == null)
      temp = "false";
    putString("SHOW_LINKS_KEY", temp);
  }

  public String getAllowDrillsIntoEM() {
    String temp = getString("SHOW_LINKS_KEY");
    if (temp == null)
      temp = "true";
    return temp;
  }

  public void setShowLegend(String showLegend) {
    String temp = showLegend;
    // Null stores "false", the opposite of the "true" that getShowLegend returns for an unset key.
    if (showLegend == null)
      temp = "false";
    putString("SHOW_LEGEND_KEY", temp);
  }

  public String getShowLegend() {
    String temp = getString("SHOW_LEGEND_KEY");
    //the default is true
    if (temp == null)
        temp = "true";
    return temp;
  }

public void setExpandGroups(String expandGroups){
    String temp = expandGroups;
    // Null stores "false", the same value getExpandGroups returns for an unset key.
    if (expandGroups == null)
      temp = "false";
    putString("EXPAND_GROUPS_KEY", temp);
}

public String getExpandGroups() {
    String expandGroups = getString("EXPAND_GROUPS_KEY");
    if (expandGroups == null)
        expandGroups = "false";
    return expandGroups;
}

public void setNumVisibleRows(String numVisible) {
    String tmp = numVisible;
    // Null and "0" both become "25"; any other text, including negative or non-numeric values, is
    // stored unchanged.
    if (tmp == null)
        tmp = "25";
    else if (tmp.equals("0"))
        tmp = "25";
    putString("NUM_VISIBLE_ROWS_KEY", tmp);
}

public String getNumVisibleRows() {
    String tmp = getString("NUM_VISIBLE_ROWS_KEY");
    // An unset key gives "25"; a stored value is returned as text without any check.
    if (tmp == null)
        tmp = "25";
    return tmp;
}

  public static void parseTokensToVector( Vector v, String tokenString ) {
    // Uses '&', the separator for every list this class stores.
    parseTokensToVector( v, tokenString, "&" );
  }
    /**
     * Utility method
     * parses a delimited string into the given Vector.
     * @param v target vector
     * @param tokenString token string
     * @param delimiter delimiter
     */
  public static void parseTokensToVector(Vector v, String tokenString, String delimiter) {
      if (tokenString==null) {
          return;
      }
      // With returnDelims false, StringTokenizer treats each character of delimiter as a separator
      // and skips empty tokens, so "a&&b&" gives [a, b] and the trailing delimiter from
      // parseVectorToTokens is dropped. Tokens are appended to v without clearing it first.
      StringTokenizer st = new StringTokenizer(tokenString, delimiter, false);
      try {
          while (st.hasMoreTokens()) {
              v.addElement(st.nextToken());
          }
      } catch( NoSuchElementException nse ) {
      }
  }

  public static String parseVectorToTokens( Vector v ) {
    return parseVectorToTokens( v, "&" );
  }
    /**
     * Utility method
     * Parses a vector into and returns a token string separated by delimiter
     * @param v target vector
     * @param delimiter delimiter
     */
  public static String parseVectorToTokens(Vector v, String delimiter) {
      StringBuffer result = new StringBuffer("");
      // Every element, including the last, is followed by delimiter: [a, b] gives "a&b&". v must
      // not be null and must hold Strings; an empty Vector gives "".
      for ( int i=0; i<v.size(); i++) {
          result.append((String)v.elementAt(i)).append(delimiter);
      }
      return result.toString();
  }
}
