/*
 * Builds the alert and metric-error data for target home pages and assembles URLs to related
 * console pages. prepareDataForHomePageAlerts calls prepareAlertData for the page's own target
 * and, when related targets are given, a second time for a host or for the composite's members,
 * storing each resulting map as a request attribute. prepareAlertData first looks in the session
 * cache under a key from getAlertsTableCacheName; on a miss it counts metric errors, runs one of
 * the alert queries, turns each row into a DictionaryData entry and ends with
 * setAlertRenderedFlags. The other static methods build page links from a PageInfo's "target",
 * "type" and "ctxType" properties and hand out connections. They also supply locale-bound date
 * formats, which are cached in static fields shared by all callers.
 */
package oracle.sysman.emSDK.tgt.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * <p>Utility class for getting URL's and NLS information</p>
 */
public class HomeUtil
{
  /**
   * Last formatter built by getDateFormat(Locale); it is rebuilt only when a different Locale
   * object (compared by identity) or no formatter is present.
   */
  private static DateFormat s_dateFormat;
  /**
   * Last formatter built by getAlertDateFormat(Locale); callers always receive a clone of it,
   * never this instance.
   */
  private static DateFormat s_alertDateFormat;
  /**
   * Locale the cached date formatter was built for; compared with != rather than equals.
   */
  private static Locale s_lastDateLocale;
  private static Locale s_lastAlertDateLocale;
  /**
   * Logger for SQL failures in the alert and error-count queries; those failures are logged and
   * not rethrown.
   */
  private static final Category s_log  = Category.getInstance(HomeUtil.class);

  /**
   * Number of composite-key parts handled; it matches the key_part1_value to key_part5_value
   * columns read by prepareAlertData and sizes every per-segment array below.
   */
  public static final int NUM_KEY_SEGMENTS = 5;
  /**
   * Placed between key parts when an alert name is built from a composite key, e.g. parts "a" and
   * "b" give "a/b".
   */
  public static final String COMP_KEY_SEPARATOR = "/";

  // for error count
  private static final String ERROR_COUNT_SQL = " SELECT count(*) " + 
	" FROM "   + 
	" mgmt_current_metric_errors err, " +
	" mgmt_metrics met, " +
	" mgmt_targets tgt " +

	" WHERE "  + 
	" tgt.target_guid = err.target_guid AND " +
	  " tgt.target_name = ? AND " +
	  " tgt.target_type = ? AND " + 
	  " err.metric_guid = met.metric_guid AND " +
	  " err.metric_error_message IS NOT NULL AND " +
	  " met.type_meta_ver = tgt.type_meta_ver AND " +
	  " (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') AND " +
	 " (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') AND " +
	 " (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') AND " +
	 " (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') AND " +
	 " (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";

  /**
   * Counts current metric errors for the composite itself and for each member listed in
   * mgmt_target_memberships; the UNION merges both guid sources, so binds 1-2 and 3-4 both take
   * the composite's name and type, which is how getErrorCount fills them.
   */
  private static final String GROUP_ERROR_COUNT_SQL = "SELECT count(*) " +   
	  "  FROM mgmt_current_metric_errors " + 
	  " WHERE target_guid IN " +
	  "       (SELECT DISTINCT target_guid " +
	  "          FROM (" +
	  "                (SELECT member_target_guid AS target_guid " +
	  "                   FROM mgmt_target_memberships " +
	  "                  WHERE composite_target_name=? AND " +
	  "                        composite_target_type=? " +
	  "                 UNION " +
	  "                 SELECT target_guid " +
	  "                   FROM mgmt_targets " +
	  "                  WHERE target_name=? AND " +
	  "                        target_type=? " + 
	  "                ) " +
	  "              ) " +
	  "       ) AND " + 
	  "       metric_error_message IS NOT NULL";


  // Use metrics table for this qury, not metrics view
  public static final String SINGLE_TARGET_ALERTS_SQL = " SELECT " + 

       	" mm.column_label, cs.key_value, cs.severity_code, " +
		" cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, " + 
		" mm.metric_name, mm.metric_column " + 

	" FROM " + 
		" mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg " + 

	" WHERE " + 
		" tg.target_name = ? AND " + 
		" tg.target_type = ? AND " + 
		" cs.target_guid = tg.target_guid AND " + 
		" cs.target_guid = cm.target_guid AND " + 
		" cs.metric_guid = cm.metric_guid AND " + 
		" cm.metric_guid = mm.metric_guid AND " + 
		" cm.key_value = cs.key_value AND " + 
		" NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status')  " + 
		" AND mm.type_meta_ver = tg.type_meta_ver " +    
		" AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
		" AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
		" AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
		" AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
		" AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +	
	" ORDER BY " + 
		" cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Single-target alert query used by prepareAlertData: joins current severities to their current
   * metric values and metric metadata, and outer-joins (+) the composite-key table so rows without
   * split key parts still appear, with null key_partN_value columns. The category_prop tests keep
   * the metric definition matching the target, where ' ' acts as a wildcard, and the
   * Response/Status metric is excluded. Rows come most severe first, then newest.
   */
  public static final String SINGLE_TARGET_ALERTS_SQL_CK = " SELECT " + 

       	" mm.column_label, cs.key_value, cs.severity_code, " +
		" cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, " + 
		" mm.metric_name, mm.metric_column, " + 
	        " mm.num_keys, mm.keys_from_mult_colls, " +
	        " ck.*, mm.column_label_nlsid " +
	" FROM " + 
		" mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg, mgmt_metrics_composite_keys ck  " + 
	" WHERE " + 
		" tg.target_name = ? AND " + 
		" tg.target_type = ? AND " + 
		" cs.target_guid = tg.target_guid AND " + 
		" cs.target_guid = cm.target_guid AND " + 
		" cs.metric_guid = cm.metric_guid AND " + 
		" cm.metric_guid = mm.metric_guid AND " + 
		" cm.key_value = cs.key_value AND " + 
		" cm.target_guid = ck.target_guid(+) AND " + 
	        " cm.key_value = ck.composite_key(+) AND " + 
		" NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status')  " + 
		" AND mm.type_meta_ver = tg.type_meta_ver " +    
		" AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
		" AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
		" AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
		" AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
		" AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +	
	" ORDER BY " + 
		" cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Alerts for a composite and its direct members, without key-part columns; the membership join
   * accepts either the member guid or the composite guid, so the composite's own alerts are
   * included.
   */
  public static final String GROUP_TARGET_ALERTS_SQL = " SELECT " + 
	        " mm.column_label, cs.key_value, cs.severity_code, " +
		" cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, " + 
		" mm.metric_name, mm.metric_column, " + 
		" tg.target_name, tg.target_type, tg.type_display_name " + 
	" FROM " + 
		" mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_target_memberships tm, mgmt_current_metrics cm " + 
	" WHERE " + 
		" tm.composite_target_name = ? AND " + 
		" tm.composite_target_type = ? AND " + 
		" (tm.member_target_guid = tg.target_guid OR tm.composite_target_guid = tg.target_guid) AND " + 
		" tg.target_guid = cs.target_guid AND " + 
		" tg.target_guid = cm.target_guid AND " + 
		" mm.metric_guid = cs.metric_guid AND " + 
		" mm.metric_guid = cm.metric_guid AND " + 
		" cm.key_value = cs.key_value AND " + 
		" NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') " + 
		" AND mm.type_meta_ver = tg.type_meta_ver " +    
		" AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
		" AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
		" AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
		" AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
		" AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +	
	" ORDER BY " + 
		" cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Composite alert query over mgmt_flat_target_memberships: the inline view unions member guids
   * with composite guids under the composite's name and type, so the composite and all flattened
   * members are covered. The key-part columns are listed by name because prepareAlertData looks
   * them up by name, together with target_name, target_type and type_display_name.
   */
  public static final String GROUP_TARGET_ALERTS_SQL_CK = " SELECT " + 
	        " mm.column_label, cs.key_value, cs.severity_code, " +
		" cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, " + 
		" mm.metric_name, mm.metric_column, " + 
	        " mm.num_keys, mm.keys_from_mult_colls, " +
		" tg.target_name, tg.target_type, tg.type_display_name, mm.column_label_nlsid, " +

	        " ck.composite_key,ck.target_guid,ck.key_part1_value,ck.key_part2_value, ck.key_part3_value,ck.key_part4_value,ck.key_part5_value "+

	" FROM " + 
		" mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, " +
		" (SELECT member_target_guid AS target_guid, composite_target_name, composite_target_type FROM mgmt_flat_target_memberships " +
		"  UNION SELECT composite_target_guid, composite_target_name, composite_target_type FROM mgmt_flat_target_memberships) tm, " +
		" mgmt_current_metrics cm, mgmt_metrics_composite_keys ck " + 
	" WHERE " + 
		" tm.composite_target_name = ? AND " + 
		" tm.composite_target_type = ? AND " + 
		" tm.target_guid = tg.target_guid AND " + 
		" tg.target_guid = cs.target_guid AND " + 
		" tg.target_guid = cm.target_guid AND " + 
		" mm.metric_guid = cs.metric_guid AND " + 
		" mm.metric_guid = cm.metric_guid AND " + 
		" cm.key_value = cs.key_value AND " + 
		" cm.target_guid = ck.target_guid(+) AND " + 
	        " cm.key_value = ck.composite_key(+) AND " + 
		" NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') " + 
		" AND mm.type_meta_ver = tg.type_meta_ver " +    
		" AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
		" AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
		" AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
		" AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
		" AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +	
	" ORDER BY " + 
		" cs.severity_code desc, cs.collection_timestamp desc";

  // related
  public static final String GROUP_TARGET_ALERTS_SQL_CK_RELATED = " SELECT " + 
	        " mm.column_label, cs.key_value, cs.severity_code, " +
		" cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, " + 
		" mm.metric_name, mm.metric_column, " + 
	        " mm.num_keys, mm.keys_from_mult_colls, " +
		" tg.target_name, tg.target_type, tg.type_display_name, mm.column_label_nlsid, " +
                " ck.* " +	        
	" FROM " + 
		" mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_target_memberships tm, mgmt_current_metrics cm, mgmt_metrics_composite_keys ck " + 
	" WHERE " + 
		" tm.composite_target_name = ? AND " + 
		" tm.composite_target_type = ? AND " + 
	        " tm.member_target_guid = tg.target_guid AND " + 
		" tg.target_guid = cs.target_guid AND " + 
		" tg.target_guid = cm.target_guid AND " + 
		" mm.metric_guid = cs.metric_guid AND " + 
		" mm.metric_guid = cm.metric_guid AND " + 
		" cm.key_value = cs.key_value AND " + 
		" cm.target_guid = ck.target_guid(+) AND " + 
	        " cm.key_value = ck.composite_key(+) AND " + 
		" NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') " + 
		" AND mm.type_meta_ver = tg.type_meta_ver " + 
		" AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') " +
		" AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') " +
		" AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') " +
		" AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') " +
		" AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +
	" ORDER BY " + 
		" cs.severity_code desc, cs.collection_timestamp desc";

  // Keys used in home page
  public static final String ALERT_LIST_KEY              = "alertList";
  /**
   * Keys of the map that prepareAlertData returns; the page reads its table data, headers and
   * flags under these names.
   */
  public static final String COLUMN_HEADER_DATA_KEY      = "columnHeaderData";
  public static final String COLUMN_NAME_KEY             = "value";
  public static final String ERROR_COUNT_KEY             = "errorCount";
  public static final String ERROR_LINK_KEY              = "errorDest";
  /**
   * Request attribute names under which prepareDataForHomePageAlerts stores the related and main
   * alert maps.
   */
  public static final String HOME_PAGE_HOST_ALERTS_KEY = "homePageRelatedAlerts";
  public static final String HOME_PAGE_MAIN_TARGET_ALERTS_KEY = "homePageMainTargetAlerts";
  public static final String SECTION_HEADER_TEXT_KEY = "sectionHeaderText";
  public static final String ALERTS_TABLE_KEY = "alertsTable";
  /**
   * Table names passed as tableName; they also form part of the session cache key, so the main and
   * related tables of one target get separate entries.
   */
  public static final String RELATED_ALERTS_TABLE_KEY = "RelatedAlertsTable";
  public static final String TABLE_NAME_KEY          = "tableName";
  /**
   * Paging entries, present only when the alert list holds more rows than one block.
   */
  public static final String TABLE_BLOCK_SIZE_KEY = "blockSize";
  public static final String TABLE_MIN_VALUE_KEY = "minValue";
  public static final String TABLE_MAX_VALUE_KEY = "maxValue";
  public static final String TABLE_VALUE_KEY = "start";
  public static final String SHOW_ALERTS_TABLE_KEY       = "showAlertsTable";
  public static final String SHOW_ERROR_COUNT_KEY        = "showErrorCount";
  public static final String METRIC_ERROR_IMAGE_KEY      = "metricErrorImage";
  public static final String SHOW_SECTION_KEY            = "showAlertsSection";
  /**
   * Holds the header list built by getColumnNames for the locale and isGroup value.
   */
  public static final String TARGET_COLUMN_KEY = "alertsTableTargetColumnNames";
  public static final String SHOW_TARGET_COLUMN_KEY = "showTargetColumn";

  // Alert table keys
  public static final String[] SHOW_KEY_COLUMN_KEY = new String[NUM_KEY_SEGMENTS];
  /**
   * Per-segment key names, filled in by the static block below; index i names key segment i+1.
   */
  public static final String[] KEY_HEADER_KEY = new String[NUM_KEY_SEGMENTS];
  public static final String[] KEY_TEXT_KEY = new String[NUM_KEY_SEGMENTS];
  public static final String[] KEY_STYLE_KEY = new String[NUM_KEY_SEGMENTS];

  /**
   * Fills the per-segment names, e.g. index 0 gives showKey1Column, key1Header, key1Text and
   * key1Style, and index 4 gives the key5 versions.
   */
  static 
  {
    for(int i=0; i<NUM_KEY_SEGMENTS; i++)
    {
      SHOW_KEY_COLUMN_KEY[i] = "showKey" + (i+1) + "Column";
      KEY_HEADER_KEY[i]      = "key" + (i+1) + "Header";
      KEY_TEXT_KEY[i]        = "key" + (i+1) + "Text";
      KEY_STYLE_KEY[i]       = "key" + (i+1) + "Style";
    }
  }

  /**
   * Keys of each DictionaryData row in the alert list; the target keys and T_TARGET_NAME_DEST_KEY
   * are set only for group rows.
   */
  public static final String T_LAST_CHECKED_KEY = "lastChecked";
  public static final String T_NAME_KEY         = "name";
  public static final String T_OPEN_SINCE_KEY   = "openSince";
  public static final String T_SEVERITY_KEY     = "severity";
  public static final String T_VALUE_KEY        = "value";
  public static final String T_VALUE_DEST_KEY   = "valueDest";
  public static final String T_TARGET_NAME_KEY  = "targetName";
  public static final String T_TARGET_NAME_DEST_KEY  = "targetNameDest";
  public static final String T_TARGET_TYPE_KEY  = "targetType";
  public static final String T_IS_GROUP_KEY     = "isGroup";


  /**
   * Values for the isGroup argument. SINGLE_TARGET_TYPE selects the single-target SQL and hides
   * the target column; any other value takes the group path. getColumnNames gives COMPOSITE_TYPE
   * seven headers and other non-single values six, and COMPOSITE_TYPE is also the type parameter
   * of member-details links.
   */
  public static String COMPOSITE_TYPE = "composite";
  protected static String SINGLE_TARGET_TYPE = "single";

  public static String GROUP_SUFFIX = "_group";

  /**
   * Puts the home page's alert maps into request attributes. The main table always comes from
   * prepareAlertData for the page target with related=true and ALERTS_TABLE_KEY. When rt is
   * non-null, a second map goes under HOME_PAGE_HOST_ALERTS_KEY: host-only related targets are
   * queried as a single target, otherwise the page target is queried again as COMPOSITE_TYPE with
   * related=false. Each map then receives a localized section header.
   */
  public static void prepareDataForHomePageAlerts(HomePageModel model,
					   OracleConnection conn,
					   PageInfo info,
					   RelatedTargets rt,
					   String isGroup)
  {
    // "target" and "type" name the target being shown; "ctxType" is passed on so that generated
    // links keep the page context.
    Map properties = info.getProperties();

    String target  = (String) properties.get("target");
    String type    = (String) properties.get("type");

    ServletRequest servletRequest = info.getServletRequest();
    // The request locale may be null; prepareAlertData then falls back to the JVM default.
    Locale locale = servletRequest.getLocale();

    //Prepare alerts data
    String ctxt  = (String) properties.get("ctxType");

    // related=true selects the flat-membership query for non-single isGroup values; the table name
    // keeps this cache entry apart from the related table's entry.
    Map mainAlertsData = prepareAlertData(model, 
					  info,
					  conn,
					  target,
					  type,
					  ctxt,
					  locale,
					  isGroup,
					  true,
					  ALERTS_TABLE_KEY);

    ResourceBundle resBun =
      NLSUtil.getBundle(SDKUIMsg.class.getName(),
			info.getServletRequest());
    // The header is written into the returned map, which may be the very object held in the
    // session cache, so a later cache hit already carries it.
    mainAlertsData.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
		       resBun.getString("20"));

    servletRequest.setAttribute(HOME_PAGE_MAIN_TARGET_ALERTS_KEY, mainAlertsData);


    // Exposes isGroup so the page can choose its group or single-target layout.
    servletRequest.setAttribute(T_IS_GROUP_KEY, isGroup);

    if (rt != null)
    {
      // Only the first related entry is read; an empty related-target collection would make next()
      // throw NoSuchElementException.
      if (rt.isHostOnly())
      {  
	Map host = (Map) rt.getRelatedTargets().iterator().next();

	// The host is queried as a single target, by the "name" and "type" entries of its map, with
	// the same page context.
	Map hostAlerts = prepareAlertData(model,
			    info,
			    conn,
			    (String) host.get("name"),
			    (String) host.get("type"),
			    ctxt,
			    locale,
			    SINGLE_TARGET_TYPE,
			    true,
			    RELATED_ALERTS_TABLE_KEY);

	ResourceBundle b =
	  NLSUtil.getBundle(SDKUIMsg.class.getName(),
			    info.getServletRequest());

	hostAlerts.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
		       b.getString("21"));

	servletRequest.setAttribute(HOME_PAGE_HOST_ALERTS_KEY, hostAlerts);
      }

      else // default
      {
	// The page target is queried again as COMPOSITE_TYPE with related=false, which selects the
	// direct-membership query, and the result is stored under the related-table name.
	Map hostAlerts = prepareAlertData(model,
			    info,
			    conn,
			    target,
			    type,
			    ctxt,
			    locale,
			    COMPOSITE_TYPE,
			    false,
			    RELATED_ALERTS_TABLE_KEY);

	ResourceBundle resBun1 =
	  NLSUtil.getBundle(SDKUIMsg.class.getName(),
			    info.getServletRequest());
	hostAlerts.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
		       resBun1.getString("RELATED_ALERTS"));


	servletRequest.setAttribute(HOME_PAGE_HOST_ALERTS_KEY, hostAlerts);
      }
    }

  }

			       
  

  /**
   * Adds the section flag and, when numErrors is positive, the error count, a METRIC_ERRORS link
   * and the error icon path. isHybridTarget adds memberStatus=true to the link parameters;
   * prepareAlertData passes true for every non-single isGroup value.
   */
  private static void setAlertRenderedFlags(PageInfo info,
					Map map,
					String target,
					String type,
					int numErrors,
					int numWarning,
					int numCritical,
					boolean isHybridTarget)
  {
    // The section is shown whether or not alerts or errors exist.
    map.put(SHOW_SECTION_KEY, Boolean.TRUE);

    // A count of 0, or the -1 that getErrorCount returns when its query fails or yields no row,
    // hides the error count.
    if (numErrors > 0)
    {
      ServletContext ctx = info.getServletContext();
      HttpServletRequest rqst = info.getServletRequest();
    
      // The returned instance is not kept; only the static IntegrationManager URL methods below
      // are used.
      IntegrationManager.getInstance(ctx);
    
      map.put(SHOW_ERROR_COUNT_KEY, Boolean.TRUE);
      // The count is stored as a String, e.g. 3 becomes "3".
      map.put(ERROR_COUNT_KEY, Integer.toString(numErrors));

      String ctxt  = (String) info.getProperties().get("ctxType");

      HashMap params = new HashMap();
      params.put("target",
		 target);
      params.put("type",
		 type);

      // The link carries target and type always, memberStatus only for group data, and ctxType
      // only when the page has one.
      if (isHybridTarget)
      {
	params.put("memberStatus",
		   "true");
      }

      if (ctxt != null)
      {
	params.put("ctxType", ctxt);
      }
    
      // Em2go requests get the Em2go form of the METRIC_ERRORS page URL; all other requests get
      // the standard form.
      if (EMServletUtil.isEm2goApp(rqst))
      {
	map.put(ERROR_LINK_KEY,
	      IntegrationManager.getPageURLEm2go(ctx,
			      rqst,
			      "METRIC_ERRORS",
			      params));
      }
      else
      {
	map.put(ERROR_LINK_KEY,
	      IntegrationManager.getPageURL(ctx, 
			      rqst, 
			      "METRIC_ERRORS",
			      params));
      }
      // Resolved against the context path, e.g. context "/em" gives
      // "/em/images/collectionError.gif".
      map.put(METRIC_ERROR_IMAGE_KEY, 
            HomeUtil.getContextPath(info, 
				    "images/collectionError.gif"));
    }
    else
    {
      map.put(SHOW_ERROR_COUNT_KEY, Boolean.FALSE);
    }
  }



  /**
   * Builds the alert table map for one target or composite. A session-cached map for the same page
   * path, target, type and table name is returned as it is. Otherwise it counts errors, picks the
   * SQL from isGroup and related, and turns each row into a DictionaryData row with name, severity
   * icon, open-since time, value, last-checked time and value link, plus target name, type and
   * link for groups. It then adds headers and paging and calls setAlertRenderedFlags. A
   * SQLException is logged, and the partly filled map is still returned.
   */
  private static Map prepareAlertData(HomePageModel model,
		     		       PageInfo info,
		      		       OracleConnection conn,
				       String target, 
				       String type,
				       String ctxt,
				       Locale locale,
				       String isGroup,
				       boolean related,
				       String tableName)
  {
    ServletContext ctx = info.getServletContext();
    HttpServletRequest rqst = info.getServletRequest();

    IntegrationManager.getInstance(ctx);
    
    // The CacheManager comes from the servlet context's service registry; its entries are stored
    // per session.
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());
    HttpSession sesh = rqst.getSession();
    // Example: path "home", target "t1", type "host" and table "alertsTable" give
    // "home$target=t1$type=host$tableName=alertsTable".
    String cachedResultsKey = getAlertsTableCacheName(info.getPath(), target, type, tableName);

    Map alertData = 
      (Map) cacheMgr.getCachedObject(sesh, cachedResultsKey);

    // A hit skips the queries and setAlertRenderedFlags, so the counts, rows and links are those
    // from when the map was cached.
    if (null != alertData)
    {
      return alertData;
    }

    // The locale drives the header texts and the date formatting of every row.
    if (null == locale)
    {
      locale = Locale.getDefault();
    }
    // The error count runs before the alert query, on its own statement; its failures are logged
    // inside getErrorCount.
    int numErrors = getErrorCount(conn, target, type, isGroup);

    int numCritical = 0;
    int numWarning = 0;
    // A TreeMap keeps the entries sorted by key name.
    alertData = new TreeMap();
    
    alertData.put(TABLE_NAME_KEY, tableName);
    // The header texts come from a bundle loaded by locale, while the row texts below use the
    // request-based NLSUtil bundle.
    alertData.put(TARGET_COLUMN_KEY, getColumnNames(locale, isGroup));

    // The target column is shown for every value other than SINGLE_TARGET_TYPE.
    if (isGroup.equals(SINGLE_TARGET_TYPE))
    {
      alertData.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
    }
    else
    {
      alertData.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.TRUE);
    }

    OraclePreparedStatement pStmt = null; 
    ResultSet rs = null;

    try
    {
      // For non-single values, related=true selects the flat-membership query (composite plus all
      // flattened members) and related=false the direct-membership query; single targets use the
      // single-target query. All three bind name and type as parameters 1 and 2.
      if (!isGroup.equals(SINGLE_TARGET_TYPE))
      { 
	if (related)
	{
	  pStmt = (OraclePreparedStatement) conn.prepareStatement(GROUP_TARGET_ALERTS_SQL_CK);
	}
	else
	{
	  pStmt = (OraclePreparedStatement) conn.prepareStatement(GROUP_TARGET_ALERTS_SQL_CK_RELATED);
	}
      }
      else
      {
	pStmt = (OraclePreparedStatement) conn.prepareStatement(SINGLE_TARGET_ALERTS_SQL_CK);
      }
      pStmt.clearParameters();
      pStmt.setString(1, target);
      pStmt.setString(2, type);

      rs = pStmt.executeQuery();

      // Column positions are looked up once by name. findColumn throws SQLException for a missing
      // column, which is why each of the three chosen queries selects num_keys,
      // keys_from_mult_colls, the key_partN_value columns and column_label_nlsid.
      int colIdx1 = rs.findColumn("column_label");
      int colIdx2 = rs.findColumn("key_value");
      int colIdx3 = rs.findColumn("severity_code");
      int colIdx4 = rs.findColumn("severity_timestamp");
      int colIdx5 = rs.findColumn("value");
      int colIdx6 = rs.findColumn("string_value");
      int colIdx7 = rs.findColumn("collection_timestamp");
      int colIdxMetricName = rs.findColumn("metric_name");
      int colIdxMetricColumn = rs.findColumn("metric_column");

      int colIdxNumKeys = rs.findColumn("num_keys");
      int colIdxKeysFromMultColls = rs.findColumn("keys_from_mult_colls");

      // -1 marks the group-only columns as absent for single targets; they are read only on the
      // group path.
      int colIdx8  = -1;
      int colIdx9  = -1;
      int colIdx10 = -1;
      if (!isGroup.equals(SINGLE_TARGET_TYPE))
      {
	colIdx8 = rs.findColumn("target_name");
	colIdx9 = rs.findColumn("target_type");
	colIdx10 = rs.findColumn("type_display_name");
      }

      int colKeyPartIdx[] = new int[NUM_KEY_SEGMENTS];
      for(int i=0; i<NUM_KEY_SEGMENTS; i++)
      {
	// E.g. i=0 looks up "key_part1_value" and i=4 looks up "key_part5_value".
	colKeyPartIdx[i] = rs.findColumn("key_part" + (i+1) + "_value");
      }


      // Default to not showing key columns
      boolean showKeyColumn[] = new boolean[NUM_KEY_SEGMENTS]; 
      for(int i=0; i<NUM_KEY_SEGMENTS; i++)
      {
        showKeyColumn[i] = false;
      }

      // Row dictionaries are added as each row is read; getMax and getBlockSize later decide the
      // empty and paging branches.
      GenDataObjectList alertList = new GenDataObjectList(true);

      int colIdx11 = rs.findColumn("column_label_nlsid");

      while (rs.next())
      {
	DictionaryData data = new DictionaryData();
	alertList.addItem(data);

        // The metric label is localized for the page target's type via its NLS id; group rows
        // localize it once more for their own type below.
        String colLabel = rs.getString(colIdx1);
        String nlsid =  rs.getString(colIdx11);
        String colLabelL = TargetMetricUtil.getLocalizedLabel(rqst,
                                              type,
                                              colLabel,
                                              nlsid);

	String localizedColLabel = null;
	String compositeTargetType = null;
	// Group rows carry their own target name, type and home-page link; single-target rows leave
	// those keys unset.
	if (!isGroup.equals(SINGLE_TARGET_TYPE))
	{
	  compositeTargetType = rs.getString(colIdx9);
          localizedColLabel = TargetMetricUtil.getLocalizedLabel(rqst, compositeTargetType, colLabelL, nlsid);

	  String cTarget = rs.getString(colIdx8);
	  String tTypeDisplayName = rs.getString(colIdx10);

          // A localized type label, when one exists, replaces the display name stored in the
          // database.
          String tDTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(rqst, compositeTargetType);
          if (tDTypeLabel != null)
          {
            tTypeDisplayName = tDTypeLabel;
          }

	  data.put(T_TARGET_NAME_KEY,
	           cTarget);
	  data.put(T_TARGET_TYPE_KEY,
                   tTypeDisplayName);


	  // Construct Em2go link only for target types with sitemap support
	  if (EMServletUtil.isEm2goApp(rqst))
	  {
	    if(Em2goUtil.isTargetTypeSitemapSupported(compositeTargetType))
	    {
	      data.put(T_TARGET_NAME_DEST_KEY,
		       HomeUtil.getHomePageLink(info, cTarget, compositeTargetType));
	    }
	  }
	  else
	  {
	      // Outside Em2go every group row gets a home-page link, whatever its target type.
	      data.put(T_TARGET_NAME_DEST_KEY,
		HomeUtil.getHomePageLink(info, cTarget, compositeTargetType));
	  }
        }
	else
	{
	  localizedColLabel = colLabelL;
	}

	String rawKeyValue = rs.getString(colIdx2);

	String keyValue = null == rawKeyValue ? rawKeyValue : rawKeyValue;

	// For single-key metrics the raw key value becomes the text shown after the label; an empty
	// key leaves only the label.
	String alertName  = keyValue;

	ArrayList columnsToAdd = null;

	// num_keys above 1 marks a composite key whose parts come from the outer-joined key table;
	// each part is null when no key row matched.
	int numKeys = rs.getInt(colIdxNumKeys);
	rs.getInt(colIdxKeysFromMultColls);

	if (numKeys > 1)
	{
          String keyParts[] = new String[NUM_KEY_SEGMENTS];

          for(int i=0; i<NUM_KEY_SEGMENTS; i++)
	  {
            keyParts[i] = rs.getString(colKeyPartIdx[i]);
          }

          // Only single-target tables ask the model for separate key columns; group rows always
          // get a joined name.
          if (isGroup.equals(SINGLE_TARGET_TYPE))
	  {
            columnsToAdd = model.getKeyColumns(info, keyParts);
	  }
	  
	  // When the model returns key columns, the row name is the label alone and segments 0 to
	  // size-1 are marked shown, e.g. 2 columns set showKey1Column and showKey2Column.
	  // showKeyColumn carries over across rows, so a segment shown for any row stays shown.
	  if (columnsToAdd != null && columnsToAdd.size() > 0)
	  {
	    alertName = null;

            for(int i=0; i<NUM_KEY_SEGMENTS; i++)
	    {
	      if(columnsToAdd.size() > i)
	      {
                showKeyColumn[i] = true;
	      }
	    }
	  }
	  else
	  {
            // Joins the non-null parts, e.g. "a","b",null,null,null gives "a/b"; a blank part
            // after index 0 is appended without a separator, so "a"," " gives "a ".
            StringBuffer alertNameB = new StringBuffer();
            
            for(int i=0; i<NUM_KEY_SEGMENTS; i++)
            {
              if (keyParts[i] != null)
              {
                if (i > 0 && keyParts[i] != null && keyParts[i].trim().length() > 0)
                {
                  alertNameB.append(COMP_KEY_SEPARATOR);
                }
                alertNameB.append(keyParts[i]);
              }
            }
            alertName = alertNameB.toString();
          }
	}
	
	// A non-blank name is formatted through message key 19 with the localized label as argument 0
	// and the name as argument 1; otherwise the label stands alone.
	if (null != alertName && alertName.trim().length() >= 1)
	{
	    alertName =
	      MessageFormat.format(NLSUtil.getBundle(SDKUIMsg.class.
	        getName(),
	         info.getServletRequest()).getString("19"),
	         new String[] {
	         localizedColLabel,
	             alertName });
	}
	else
	{
	  alertName = localizedColLabel;
	}

	data.put(HomeUtil.T_NAME_KEY, alertName);
        // The flags are written on every row, so the map ends with the state after the last row;
        // they only ever switch on.
        for(int i=0; i<NUM_KEY_SEGMENTS; i++)
	{
          alertData.put(SHOW_KEY_COLUMN_KEY[i], new Boolean(showKeyColumn[i]));
        }

	// getKeyColumns must return at most NUM_KEY_SEGMENTS entries, since the key arrays have only
	// that many slots. Headers are table-wide, so a later row's header overwrites an earlier one,
	// while text and style are stored per row.
	if (columnsToAdd != null)
	{
          for(int i=0; i<columnsToAdd.size(); i++)
	  {
            HomeAlertKeyInfo key = (HomeAlertKeyInfo) columnsToAdd.get(i);
            alertData.put(KEY_HEADER_KEY[i], key.getHeader());
            data.put(KEY_TEXT_KEY[i], key.getText());
            data.put(KEY_STYLE_KEY[i], key.getStyle());
          }
        } 
        
        // Assign severity (25 = critical, 20 = warning)
	int severity = rs.getInt(colIdx3);

	// These counts are passed to setAlertRenderedFlags once all rows are read.
	if (severity == 25)
	{
	  numCritical++;
	}
	else if (severity == 20)
        {
	  numWarning++;
	}

	// The severity code is turned into an icon URL for this request.
	data.put(T_SEVERITY_KEY, 
		 MetricUtil.getSeverityIconDest(info.getServletRequest(),
				     severity));

	// Assign open since
	Timestamp ts = rs.getTimestamp(colIdx4);
	// getAlertDateFormat hands back a clone, so this formatting shares no state with other
	// threads.
	String openSince = getAlertDateFormat(locale).format(ts);

	data.put(T_OPEN_SINCE_KEY, openSince);

	// Assign value
	String value = rs.getString(colIdx5);
	// wasNull refers to the numeric value just read; when that is null, the string value is used
	// instead.
	if (rs.wasNull())
	{
	  value = rs.getString(colIdx6);
	}

	// With both values null the localized UNKNOWN text is shown. Longer values keep their first
	// 132 characters and pass through message key 28, e.g. a 200-character value is cut to 132.
	if (value == null)
	{
	  value = NLSUtil.getBundle(SDKUIMsg.class.getName(), info.getServletRequest()).getString("UNKNOWN");
		 
	}
	else if (value.length() > 132)
	{
	  value = MessageFormat.format(NLSUtil.getBundle(SDKUIMsg.class.getName(), info.getServletRequest()).getString("28"),
					new String[] { value.substring(0, 132) });
	}
	data.put(T_VALUE_KEY, value);

	// Assign last checked
	ts = rs.getTimestamp(colIdx7);
	// Last-checked time is the metric's collection time, while open-since above uses the severity
	// time.
	String lastChecked = getAlertDateFormat(locale).format(ts);
	data.put(T_LAST_CHECKED_KEY, lastChecked);

	// Assign value dest

	HashMap params = new HashMap();
	  // Single-target links use the method's target and type; group links use the row's own target
	  // and raw type.
	  if (isGroup.equals(SINGLE_TARGET_TYPE))
	  {
	    params.put("target",
		       target);
	    params.put("type",
		       type);
	  }
	  else
	  {
	    params.put("target",
		       rs.getString(colIdx8));
	    params.put("type",
		       compositeTargetType);
	  }

	  params.put("metric", 
		rs.getString(colIdxMetricName));
	  params.put("metricColumn", 
		     rs.getString(colIdxMetricColumn));
	  // keyValue is left out for metrics that have no key.
	  if (keyValue != null)
	  {
	    params.put("keyValue",
			keyValue);
	  }
	  params.put("timePeriod",
		     "byDay");

	// The value link always uses the standard METRIC_DETAILS page URL, even for Em2go requests.
	data.put(T_VALUE_DEST_KEY,
		       IntegrationManager.getPageURL(ctx,
				rqst,
				"METRIC_DETAILS", 
				params));
      }

      // Stored only after every row has been read; a SQLException during the loop leaves
      // ALERT_LIST_KEY unset.
      alertData.put(ALERT_LIST_KEY, alertList);

      // Column headers for the em2go Web Applications tables
      if (EMServletUtil.isEm2goApp(rqst))
      {
	// Each header entry is a DictionaryData over an ArrayMap holding the text and sortable
	// attribute names.
	String[] columns = {
        UIConstants.TEXT_ATTR.getAttributeName(),
        UIConstants.SORTABLE_ATTR.getAttributeName()
	};
		
	String sortable = "no"; // columns are not sortable
	GenDataObjectList data = new GenDataObjectList(false);
	  // Fixed headers are added only for the single-target main table in the "Web Applications"
	  // context, and fixed headers for the related composite table below.
	  if (HomeUtil.ALERTS_TABLE_KEY.equals(tableName)
	    && 
	    "Web Applications".equals(ctxt)
	    && 
            HomeUtil.SINGLE_TARGET_TYPE.equals(isGroup))
	  {
	  // Alert table
	  ArrayMap colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
			"Metric");
	  colValues.put(columns[1], 
                sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
			"Beacon");
	  colValues.put(columns[1], 
			sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
		    "Transaction");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
			"Severity");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
		        "Alert Triggered");
	  colValues.put(columns[1],
	  		sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
		        "Last Value");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
        
	  colValues = new ArrayMap(columns.length, columns.length);
	  colValues.put(columns[0],
		    "Last Checked");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
	  
	  alertData.put(HomeUtil.COLUMN_HEADER_DATA_KEY,
			 data);
	  }
	else if (HomeUtil.RELATED_ALERTS_TABLE_KEY.equals(tableName)
    		&& 
    		 "Web Applications".equals(ctxt)
    		&& 
    		HomeUtil.COMPOSITE_TYPE.equals(isGroup))
  	{
	// Related alert table
	ArrayMap colValues = new ArrayMap(columns.length, columns.length);
	// Headers for the related table of a composite: target name and target type take the places of
	// beacon and transaction.
	colValues.put(columns[0],
		    "Metric");
	colValues.put(columns[1],
	    		sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
	colValues.put(columns[0],
		    "Target Name");
	colValues.put(columns[1],
		    sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
	colValues.put(columns[0],
		    "Target Type");
	colValues.put(columns[1],
		    sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
	colValues.put(columns[0],
		    "Severity");
        colValues.put(columns[1],
		    sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
	colValues.put(columns[0],
		    "Alert Triggered");
	colValues.put(columns[1],
		    sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
	colValues.put(columns[0],
           "Last Value");
	colValues.put(columns[1],
	   sortable);
	data.addItem(new DictionaryData(colValues));
    
	colValues = new ArrayMap(columns.length, columns.length);
        colValues.put(columns[0],
		    "Last Checked");
        colValues.put(columns[1],
		    sortable);
        data.addItem(new DictionaryData(colValues));
  
	alertData.put(HomeUtil.COLUMN_HEADER_DATA_KEY,
			data);
	}
      }

     // Column headers for the em2go Group context
     if (EMServletUtil.isEm2goApp(rqst))
      {
	String[] columns = {
        UIConstants.TEXT_ATTR.getAttributeName(),
        UIConstants.SORTABLE_ATTR.getAttributeName()
	};
		
	String sortable = "no"; // columns are not sortable
	GenDataObjectList data = new GenDataObjectList(false);

	// Only the "Group" context gets these headers; since ctxt cannot be both "Group" and "Web
	// Applications", at most one of the two blocks writes COLUMN_HEADER_DATA_KEY.
	if ("Group".equals(ctxt))  
	{
	  ArrayMap colValues = new ArrayMap(columns.length,
					    columns.length);
	  colValues.put(columns[0],
			"Metric");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0], 
			"Beacon");
	  colValues.put(columns[1],                                
			sortable);   
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0],
			"Transaction");
	  colValues.put(columns[1], 
			sortable);
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0],
			"Severity");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0], 
			"Alert Triggered");
	  colValues.put(columns[1],                                
			sortable);   
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0], 
			"Last Value");
	  colValues.put(columns[1],                                
			sortable);   
	  data.addItem(new DictionaryData(colValues));
	
	  colValues = new ArrayMap(columns.length,
				   columns.length);
	  colValues.put(columns[0],                                
			"Last Checked");
	  colValues.put(columns[1],
			sortable);
	  data.addItem(new DictionaryData(colValues));
	
	  alertData.put(HomeUtil.COLUMN_HEADER_DATA_KEY,
			data);
	}
      }

      // Toggle section visibility
      if (alertList.getMax() == 0)
      {
	// empty
	alertData.put(SHOW_SECTION_KEY, Boolean.TRUE);
	alertData.put(SHOW_ALERTS_TABLE_KEY, Boolean.TRUE);
        // An empty table hides the target and key columns even for groups, overriding the values
        // set earlier.
        alertData.put(SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
        for(int i=0; i<NUM_KEY_SEGMENTS; i++)
        {
          alertData.put(SHOW_KEY_COLUMN_KEY[i], Boolean.FALSE);
        }
      }
      else if (alertList.getMax() > alertList.getBlockSize())
	{
	  // More rows than one block: add paging info and cache the result
	  alertData.put(TABLE_BLOCK_SIZE_KEY, new Integer(alertList.getBlockSize()));
	  alertData.put(TABLE_MIN_VALUE_KEY, new Integer(1));
	  alertData.put(TABLE_MAX_VALUE_KEY, new Integer(alertList.getMax()));
	  // getStart is zero-based, so the first row shown is numbered 1.
	  alertData.put(TABLE_VALUE_KEY, new Integer(alertList.getStart() + 1));

	  // Only paged results are cached; a list of one block or fewer is rebuilt on each request.
	  cacheMgr.setCachedObject(sesh, cachedResultsKey, alertData);
	}
    }
    catch (SQLException se)
    {
      // The map built so far is still returned and gets its flags below.
      s_log.error("ERROR getting alerts for " + target + " " + type + " : ",
		  se);
    }
    finally
    {
      // Statement and result set are handed to JDBCUtil.close on every path, including after a
      // failure.
      JDBCUtil.close(pStmt, rs);
    }

   // Every non-single isGroup value is treated as hybrid, which adds memberStatus to the error
   // link.
   if (isGroup.equals(SINGLE_TARGET_TYPE))
   {
    setAlertRenderedFlags(info, alertData, target, type, numErrors, numWarning, numCritical, false);
   }
   else
   {
     setAlertRenderedFlags(info, alertData, target, type, numErrors, numWarning, numCritical, true);
   }

    return alertData;
  }

  /**
   * Concatenates the four values with "$name=" markers; a null value appends the text "null".
   */
  public static String getAlertsTableCacheName(String path, String target, String type, String tname)
  {
    StringBuffer b = new StringBuffer(path);
    b.append("$target=" + target);
    b.append("$type=" + type);
    b.append("$tableName=" + tname);

    return b.toString();
  }

  /**
   * Builds the header list as maps holding one "value" entry each: seven columns for
   * COMPOSITE_TYPE, five for SINGLE_TARGET_TYPE, and six (no target-type column) for any other
   * value.
   */
  private static final List getColumnNames(Locale locale, String isGroup)
  {
    ResourceBundle b = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    // The composite table shows metric, target name, target type, severity and the three texts
    // from keys 24 to 26.
    if (isGroup.equals(COMPOSITE_TYPE))
    {
      List columnNames = new ArrayList();

      Map data1 = new TreeMap();
      String itemName = b.getString("22");
      data1.put(T_VALUE_KEY, itemName);
      columnNames.add(data1);

      Map data2 = new TreeMap();
      itemName = b.getString("TARGET_NAME");
      data2.put(T_VALUE_KEY, itemName);
      columnNames.add(data2);

      Map data3 = new TreeMap();
      itemName = b.getString("TARGET_TYPE");
      data3.put(T_VALUE_KEY, itemName);
      columnNames.add(data3);

      Map data4 = new TreeMap();
      itemName = b.getString("SEVERITY");
      data4.put(T_VALUE_KEY, itemName);
      columnNames.add(data4);

      Map data5 = new TreeMap();
      itemName = b.getString("24");
      data5.put(T_VALUE_KEY, itemName);
      columnNames.add(data5);

      Map data6 = new TreeMap();
      itemName = b.getString("25");
      data6.put(T_VALUE_KEY, itemName);
      columnNames.add(data6);

      Map data7 = new TreeMap();
      itemName = b.getString("26");
      data7.put(T_VALUE_KEY, itemName);
      columnNames.add(data7);

      return columnNames;
    }
    else if (isGroup.equals(SINGLE_TARGET_TYPE))
    {
      // The single-target table has no target columns.
      List columnNames = new ArrayList();

      Map data1 = new TreeMap();
      String itemName = b.getString("22");
      data1.put(T_VALUE_KEY, itemName);
      columnNames.add(data1);

      Map data2 = new TreeMap();
      itemName = b.getString("SEVERITY");
      data2.put(T_VALUE_KEY, itemName);
      columnNames.add(data2);

      Map data3 = new TreeMap();
      itemName = b.getString("24");
      data3.put(T_VALUE_KEY, itemName);
      columnNames.add(data3);

      Map data4 = new TreeMap();
      itemName = b.getString("25");
      data4.put(T_VALUE_KEY, itemName);
      columnNames.add(data4);

      Map data5 = new TreeMap();
      itemName = b.getString("26");
      data5.put(T_VALUE_KEY, itemName);
      columnNames.add(data5);

      return columnNames;
    }
    else
    {
      // Any other value shows a target name column but no target type column.
      List columnNames = new ArrayList();

      Map data1 = new TreeMap();
      String itemName = b.getString("22");
      data1.put(T_VALUE_KEY, itemName);
      columnNames.add(data1);

      Map data2 = new TreeMap();
      itemName = b.getString("TARGET_NAME");
      data2.put(T_VALUE_KEY, itemName);
      columnNames.add(data2);

      Map data3 = new TreeMap();
      itemName = b.getString("SEVERITY");
      data3.put(T_VALUE_KEY, itemName);
      columnNames.add(data3);

      Map data4 = new TreeMap();
      itemName = b.getString("24");
      data4.put(T_VALUE_KEY, itemName);
      columnNames.add(data4);

      Map data5 = new TreeMap();
      itemName = b.getString("25");
      data5.put(T_VALUE_KEY, itemName);
      columnNames.add(data5);

      Map data6 = new TreeMap();
      itemName = b.getString("26");
      data6.put(T_VALUE_KEY, itemName);
      columnNames.add(data6);

      return columnNames;
    }  
  }


  /**
   * Returns the count from the first row, or -1 when the query yields no row or throws
   * SQLException.
   */
  private static int getErrorCount(OracleConnection conn, String target, String type, String isGroup)
  {
    OraclePreparedStatement pStmt = null;
    ResultSet rs = null;

    int numErrors = -1;    

    try
    {
      // Non-single values use the membership query, which counts the composite's own errors and
      // its members' errors.
      if (!isGroup.equals(SINGLE_TARGET_TYPE))
      {
	pStmt = (OraclePreparedStatement)
		conn.prepareStatement(GROUP_ERROR_COUNT_SQL);
      }
      else
      {
	pStmt = (OraclePreparedStatement) conn.prepareStatement(ERROR_COUNT_SQL);
      }
      pStmt.clearParameters();
      pStmt.setString(1, target); 
      pStmt.setString(2, type);
	// The group query takes the composite's name and type twice, once for the membership branch
	// and once for the composite itself.
	if (!isGroup.equals(SINGLE_TARGET_TYPE))
	{
	 pStmt.setString(3, target);  
	 pStmt.setString(4, type);
	}
	
      rs = pStmt.executeQuery();
      if (rs.next())
      {
	numErrors = rs.getInt(1);
      }
    }
    catch (SQLException se)
    {
      s_log.error("ERROR getting collection error count for " + target + " " + type + " : ",
		  se);
    }  
    finally
    {
      JDBCUtil.close(pStmt, rs);
    } 

    return numErrors;
  }


  /**
   * Returns the zero-based position of the first sub-tab whose link matches the page path, or null
   * when tabs is null or nothing matches. Example: context "/em", servlet "/console" and link
   * "/em/console/home$x?a=1" reduce to "home".
   */
  public static Integer getPageIndex(PageInfo info, SubTabs tabs)
  {
    HttpServletRequest request = info.getServletRequest();
    if(tabs != null) 
    {
      int index = 0;
      for(Iterator i = tabs.getSubTabs().iterator(); i.hasNext(); index++) 
      {
        Map descriptor = (Map)i.next();
        String link = (String) descriptor.get("link");
    
        // The query part is cut first, then anything from "$" on.
        int queryIndex = link.indexOf("?");
    
        // "> 0" leaves a "?" or "$" at position 0 in place.
        if(queryIndex > 0)
          link = link.substring(0, queryIndex);
    
        int contextIndex = link.indexOf("$");
    
        if(contextIndex > 0)
          link = link.substring(0, contextIndex);
    
        // Each link is expected to start with the context and servlet path plus "/"; a link
        // shorter than that prefix makes substring throw StringIndexOutOfBoundsException.
        String contextlessLink = 
	    link.substring((new String(request.getContextPath() + request.getServletPath() + "/")).length(), link.length());
    
        // compareTo returns 0 only for equal strings, so this is an exact match.
        if(contextlessLink.compareTo(info.getPath()) == 0) 
        {
          return new Integer(index);
        }
      }
    }
 
    return null;
  }


  /**
   * Uses the page's own "target" and "type" properties.
   */
  public static String getHomePageLink(PageInfo info)
  {
    Map properties = info.getProperties();
    return HomeUtil.getHomePageLink(info,
	(String) properties.get("target"),
	(String) properties.get("type")); 
  }


  public static String getHomePageEm2goLink(PageInfo info)
  {
    Map properties = info.getProperties();
    return HomeUtil.getHomePageEm2goLink(info,
	(String) properties.get("target"),
	(String) properties.get("type")); 
  }


  /**
   * Delegates to TargetUtil.getTargetDest with the page properties; getHomePageEm2goLink makes the
   * same call with the same arguments.
   */
  public static String getHomePageLink(PageInfo info,
                                       String targetName,
                                       String targetType)
  {
    ServletContext ctxt = info.getServletContext();
    HttpServletRequest rqst = info.getServletRequest();
    String targetDest = TargetUtil.getTargetDest(ctxt, rqst, null,
                           targetName, targetType, info.getProperties(), null);
    
    return targetDest;
  }


  public static String getHomePageEm2goLink(PageInfo info,
                                String targetName,
                                String targetType)
  {
    ServletContext ctxt = info.getServletContext();
    HttpServletRequest rqst = info.getServletRequest();
    String targetDest = TargetUtil.getTargetDest(ctxt, rqst, null,
                           targetName, targetType, info.getProperties(), null);
    
    return targetDest;
  }


  public static String getDestination(PageInfo info,
                                      String newPage,
                                      Map params,
                                      Map extraParams)
  {
    return getDestination(info.getServletRequest(), newPage, params, extraParams);
  }


  /**
   * Returns null when newPage is null. Otherwise the servlet path plus "/" is prefixed unless
   * newPage already starts with it, and the context path is prepended, e.g. "/em" + "/console/" +
   * PageUtil's result for "home".
   */
  public static String getDestination(HttpServletRequest request,
                                      String newPage,
				      Map params,
                                      Map extraParams)
  {
    StringBuffer resultBuffer = new StringBuffer(100);
    String servletPath = request.getServletPath() + "/";
    if(newPage != null)
    {
      // Avoids doubling the servlet path when the caller already supplied it.
      if(!newPage.startsWith(servletPath))
        resultBuffer.append(servletPath);
      resultBuffer.append(
          PageUtil.getDestination(
	      newPage, 
	      HomeUtil.getHashtableFromMap(params),
	      HomeUtil.getHashtableFromMap(extraParams)));
      return request.getContextPath()+resultBuffer.toString() ;
        
    }
    return null;
  }


  /**
   * Copies a map into a Hashtable, which takes no null keys or values, so such entries are
   * dropped; a null map gives an empty table.
   */
  private static Hashtable getHashtableFromMap(Map map)
  {
    Hashtable table = new Hashtable();
    if (map == null)
    {
      return table;
    }
    for(Iterator iter = map.keySet().iterator(); iter.hasNext();)
    {
      Object key = iter.next();
      if(key != null)
      {
        Object value = map.get(key);
        if(value != null)
          table.put(key, value);
      }
    }
    return table;
  }

  public static String getURL(PageInfo info, String servletName, Map params)
  {
    return getURL(info, servletName, params, null);
  }


  /**
   * The URL is the console servlet path, "/", then servletName, with both parameter maps passed on
   * to URLUtil.
   */
  public static String getURL(PageInfo info,
		String servletName,
		Map menuParams,
	  	Map extraParams)
  {
    ServletContext context = info.getServletContext();
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(
	context) + "/" + servletName, menuParams, extraParams);
  }


  /**
   * Parameters start from the page context, then "target" and "type" from the properties, then
   * menuParams, with later puts overriding earlier ones. menuParams keys and values are cast to
   * String, so any other type throws ClassCastException.
   */
  public static String getUIXPageLink(String pagePath, 
				  PageInfo info,
				  Map menuParams,
				  Map extraParams)
  {
    Map properties = info.getProperties();

    String uixPath = ServletUtil.getServletContextPath(info.getServletRequest(), pagePath);

    Map ctxt = ContextUtil.getContext(properties);
    // The context map is copied, so the puts below leave the caller's map unchanged.
    HashMap ourParams = new HashMap(ctxt);
    ourParams.put("target",
		  (String) properties.get("target"));
    ourParams.put("type",
		  (String) properties.get("type"));
    if (menuParams != null && !menuParams.isEmpty())
    {
      for(Iterator i = menuParams.keySet().iterator(); i.hasNext();)
      {
	String key = (String) i.next();
	ourParams.put(key, (String) menuParams.get(key));
      }
    }

    // Null target or type values are dropped here before the URL is built.
    Hashtable finalParams = getHashtableFromMap(ourParams);
    if (extraParams != null)
    {      
	return PageUtil.getDestination(uixPath,
				finalParams,
				getHashtableFromMap(extraParams));
    }
    else
    {
      return PageUtil.getDestination(uixPath,
				     finalParams,
				     null);
    }
  }

  public static String getPageLink(String pagePath, 
				  PageInfo info)
  {
    return getPageLink(pagePath, info, null);
  }


  /**
   * Builds parameters the same way as getUIXPageLink but passes the HashMap itself to URLUtil, so
   * null values are not filtered out here.
   */
  public static String getPageLink(String pagePath, 
				  PageInfo info,
				  Map menuParams)
  {
    Map properties = info.getProperties();

    String path = ServletUtil.getServletContextPath(info.getServletRequest(), pagePath);

    Map ctxt = ContextUtil.getContext(properties);
    HashMap ourParams = new HashMap(ctxt);
    ourParams.put("target",
		  (String) properties.get("target"));
    ourParams.put("type",
		  (String) properties.get("type"));
    if (menuParams != null && !menuParams.isEmpty())
    {
      for(Iterator i = menuParams.keySet().iterator(); i.hasNext();)
      {
	String key = (String) i.next();
	ourParams.put(key, (String) menuParams.get(key));
      }
    }

    return URLUtil.getURL(path, ourParams);
  }


  public static String getContextPath(PageInfo info, String image)
  {
    HttpServletRequest request = info.getServletRequest();
    return getContextPath(request, image);
  }
    
  /**
   * Joins the context path and the relative path, e.g. "/em" and "images/a.gif" give
   * "/em/images/a.gif".
   */
  public static String getContextPath(HttpServletRequest request, String image)
  {
    String result = new StringBuffer().append(request.getContextPath()).append("/").append(image).toString();
    return result;
  }


  /**
   * Page paths relative to the servlet context; the target, type and context parameters come from
   * getPageLink.
   */
  public static String getAllMetricsLink(PageInfo info)
  {
    return getPageLink("metrics/allMetrics", info);
  }


  public static String getAllMetricsEm2goLink(PageInfo info)
  {
    return getPageLink("metrics/em2go/allMetrics", info);
  }

  public static String getAlertStatusPageLink(PageInfo info,
                              boolean isMember,
                              boolean isWarning)
  {
    Map properties = info.getProperties();
    return HomeUtil.getAlertStatusPageLink(info, 
	(String) properties.get("target"),
	(String) properties.get("type"),
					isMember,
					isWarning); 
  }


  public static String getAlertStatusPageEm2goLink(PageInfo info,
                              boolean isMember, 
                              boolean isWarning)
  {
    Map properties = info.getProperties();
    return HomeUtil.getAlertStatusPageEm2goLink(info,
	(String) properties.get("target"),
	(String) properties.get("type"),
					isMember,
					isWarning); 
  }


  /**
   * Builds the ALERT_DETAILS page URL. alertType is "warning" when isWarning is true and
   * "critical" otherwise; memberStatus is added only for members, and ctxType only when present.
   */
  public static String getAlertStatusPageLink(PageInfo info,
                              String target,
                              String type,
					      boolean isMember,
					      boolean isWarning)
  {
    String ctxt  = (String) info.getProperties().get("ctxType");

    Map params = new HashMap();
    HttpServletRequest rqst = info.getServletRequest();
    ServletContext ctx = info.getServletContext();
    IntegrationManager.getInstance(ctx);

    params.put("target",
	     target); 
    params.put("type", 
	     type);
    if (isMember)
    {
      params.put("memberStatus",
	       "true");
    }

    if (isWarning)
    {
      params.put("alertType",
	       "warning");
    }
    else
    {
      params.put("alertType",
	       "critical");
    }

    if (ctxt != null)
    {
      params.put("ctxType", ctxt);
    }

    return IntegrationManager.getPageURL(ctx,
			         rqst,
				 "ALERT_DETAILS",
				 params);
  }

  /**
   * Same parameters as getAlertStatusPageLink, resolved through the Em2go page URL.
   */
  public static String getAlertStatusPageEm2goLink(PageInfo info, 
                                               String target,
                                               String type,
                                                      boolean isMember,
						      boolean isWarning)
  {
    String ctxt  = (String) info.getProperties().get("ctxType");

    Map params = new HashMap();
    HttpServletRequest rqst = info.getServletRequest();
    ServletContext ctx = info.getServletContext();
    IntegrationManager.getInstance(ctx);

    params.put("target",
	     target);
    params.put("type",
	     type);

    if (isMember)
    {
      params.put("memberStatus",
	       "true");
    }

    if (isWarning)
    {
      params.put("alertType",
	       "warning");
    }
    else
    {
      params.put("alertType",
	       "critical");
    }

    if (ctxt != null)
    {
      params.put("ctxType", ctxt);
    }

    return IntegrationManager.getPageURLEm2go(ctx,
				  rqst,
				  "ALERT_DETAILS",
				  params);
  }


  /**
   * Only COMPOSITE_TYPE gets a link, with COMPOSITE_TYPE as its type parameter; any other isGroup
   * value returns null. The result is the context path, the servlet path, "/" and the UIX URL.
   */
  protected static String getMemberDetailsLink(PageInfo info,
                             String target,
                             String type,
					       String isGroup)
  {
    HttpServletRequest request = info.getServletRequest();
    HttpServletResponse response = info.getServletResponse();
    ServletContext ctxt = info.getServletContext();

    String gmp  = (String) info.getProperties().get("ctxType");

    if (isGroup.equals(COMPOSITE_TYPE))
    {
      String destination = "target/compTargetComponents";
      HashMap params = new HashMap(3);
	params.put("type",
	           HomeUtil.COMPOSITE_TYPE);
	params.put("target",
	           target);
	if (gmp != null)
	{
	  params.put("ctxType", gmp);
	}
      // URLUtil returns a path relative to the servlet; the context and servlet paths are
      // prepended below.
      destination = URLUtil.getUixURL(request, response, ctxt, destination, params, null);
      StringBuffer fullDestination = new StringBuffer(request.getContextPath());
      fullDestination.append(request.getServletPath()).append("/").append(destination);
      return fullDestination.toString();
    }
    else
    {
      return null;
    }
  }


  public static String getMemberDetailsEm2goLink(PageInfo info, 
                             String target,
                             String type,
					       String isGroup)
  {
    HttpServletRequest request = info.getServletRequest();
    HttpServletResponse response = info.getServletResponse();
    ServletContext ctxt = info.getServletContext();

    String gmp  = (String) info.getProperties().get("ctxType");

    if (isGroup.equals(COMPOSITE_TYPE))
    {
      String destination = "target/em2go/compTargetComponents";
      HashMap params = new HashMap(3);
	params.put("type",
	           HomeUtil.COMPOSITE_TYPE);
	params.put("target",
	           target);
	if (gmp != null)
	{
	  params.put("ctxType", gmp);
	}
      destination = URLUtil.getUixURL(request, response, ctxt, destination, params, null);
      StringBuffer fullDestination = new StringBuffer(request.getContextPath());
      fullDestination.append(request.getServletPath()).append("/").append(destination);
      return fullDestination.toString();
    }
    else
    {
      return null;
    }
  }

  /**
   * Link to the current-availability page filtered by status, built as context path, servlet path,
   * "/" and the UIX URL.
   */
  protected static final String getStatusLink(PageInfo info,
                        String target,
                        String type,
                        int status)
  {
    HttpServletRequest request = info.getServletRequest();
    HttpServletResponse response = info.getServletResponse();
    ServletContext ctxt = info.getServletContext();
    String gmp  = (String) info.getProperties().get("ctxType");

    String destination = "monitoring/availCurrent";
    HashMap params = new HashMap(5);
      // The status is passed as its decimal string, e.g. 1 becomes "1".
      params.put("curStatus",
	         status + "");
	params.put("target",
	           target);
	params.put("type",
		     type);
	if (gmp != null)
	{
	  params.put("ctxType", gmp);
	}
      destination = URLUtil.getUixURL(request, response, ctxt, destination, params, null);
      StringBuffer fullDestination = new StringBuffer(request.getContextPath());
      fullDestination.append(request.getServletPath()).append("/").append(destination);
      return fullDestination.toString();
  }

  /**
   * Same as getStatusLink but for the Em2go availability page.
   */
  public static final String getStatusEm2goLink(PageInfo info,
                        String target,
                        String type,
                        int status)
  {
    HttpServletRequest request = info.getServletRequest();
    HttpServletResponse response = info.getServletResponse();
    ServletContext ctxt = info.getServletContext();
 
    String gmp  = (String) info.getProperties().get("ctxType");
 
    String destination = "monitoring/em2go/availCurrent";
    HashMap params = new HashMap(5);
      params.put("curStatus",
                 status + "");
        params.put("target",
                   target);
        params.put("type",
                     type);
	 if (gmp != null)
        {
          params.put("ctxType", gmp);
        }
        
    destination = URLUtil.getUixURL(request, response, ctxt, destination, params, null);
    StringBuffer fullDestination = new StringBuffer(request.getContextPath());
    
    fullDestination.append(request.getServletPath()).append("/").append(destination);
    return fullDestination.toString();
  }

  /**
   * AVAILABILITY page URL with a daily timePeriod; ctxType is added only when non-null.
   */
  public static String getAvailabilityLink(PageInfo info,
                       String target,
                       String type,
					   String ctxType)
  {
    ServletContext ctx = info.getServletContext();
    HttpServletRequest rqst = info.getServletRequest();
    IntegrationManager.getInstance(ctx);

    Map params = new HashMap();
    params.put("target",
	     target); 
    params.put("type", 
	     type);
    params.put("timePeriod",
	       "byDay");
    if (ctxType  != null)
    {
      params.put("ctxType", 
	         ctxType);
    }

    return IntegrationManager.getPageURL(ctx,
			  rqst,
			  "AVAILABILITY",
			  params);
  }

  public static String getAvailabilityEm2goLink(PageInfo info, 
                       String target,
                       String type,
						 String ctxType)
  {
    ServletContext ctx = info.getServletContext();
    HttpServletRequest rqst = info.getServletRequest();
    IntegrationManager.getInstance(ctx);

    Map params = new HashMap();
    params.put("target",
	     target); 
    params.put("type", 
	     type);
    params.put("timePeriod",
	       "byDay");
    if (ctxType  != null)
    {
      params.put("ctxType",               
			 ctxType);
    }

    return IntegrationManager.getPageURLEm2go(ctx,
			  rqst,
			  "AVAILABILITY",
			  params);
  }




  /**
   * Looks up the connection service registered in the servlet context; the result can be null.
   */
  private static final ConnectionService getConnectionService(ServletContext ctx)
  {
    ConnectionService connSvc;
    connSvc = (ConnectionService)ServiceUtil.getService(ctx,
	ConnectionService.class.getName());

    return connSvc;
  }

  /**
   * Returns null when no connection service is registered, a private connection when the PageInfo
   * has no request, and otherwise the request's connection.
   */
  public static final OracleConnection getConnection(PageInfo info)
    throws
      SQLException
  {
    ServletContext ctx = info.getServletContext();
    HttpServletRequest request = info.getServletRequest();
    ConnectionService connSvc = getConnectionService(ctx);
    if(null == connSvc)
      return (OracleConnection)null;
    else if(request == null)
      return (OracleConnection)connSvc.getPrivateConnection();
    else
      return (OracleConnection)connSvc.getConnection(request);
  }


  protected static DateFormat getDateFormat(PageInfo info)
  {
    return getDateFormat(info.getServletRequest());
  }


  protected static DateFormat getDateFormat(HttpServletRequest request)
  {
    return getDateFormat(request.getLocale());
  }


  /**
   * The cache is a single static slot, so alternating locales rebuild the formatter each time; the
   * shared instance itself is returned.
   */
  protected static DateFormat getDateFormat(Locale thisLocale)
  {
    if(thisLocale != s_lastDateLocale || s_dateFormat == null)
    {
      s_lastDateLocale = thisLocale;
      // Style 1 is DateFormat.LONG for both the date and the time.
      s_dateFormat = DateFormat.getDateTimeInstance(1, 1, thisLocale);
    }
    return s_dateFormat;
  }

  /**
   * Falls back to the localized UNAVAILABLE text for a null date.
   */
  public static String getDateString(HttpServletRequest request, Date date)
  {
    DateFormat dateFormat = getDateFormat(request);
    if(date == null || dateFormat == null)
      return NLSUtil.getBundle(SDKUIMsg.class.getName(),
			       request).getString("UNAVAILABLE");
    else
      return dateFormat.format(date);
  }


  protected static DateFormat getAlertDateFormat(PageInfo info)
  {
    return getAlertDateFormat(info.getServletRequest().getLocale());
  }


  /**
   * synchronized guards the shared formatter and its locale; style 2 is DateFormat.MEDIUM.
   */
  protected static synchronized DateFormat getAlertDateFormat(Locale thisLocale)
  {
    if(thisLocale != s_lastAlertDateLocale || s_alertDateFormat == null)
    {
      s_lastAlertDateLocale = thisLocale;
      s_alertDateFormat = DateFormat.getDateTimeInstance(2, 2, thisLocale);
    }
    // Cloning gives each caller its own formatter, since DateFormat keeps state while formatting.
    return (DateFormat) s_alertDateFormat.clone();
  }

}
