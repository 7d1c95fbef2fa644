package oracle.sysman.eml.admin.rep.emdConfig;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.TargetType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.ecm.patch.critical.PatchAdvisories;
import oracle.sysman.eml.host.HostResourceBundle;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This class contains methods providing the necessary data for the UI
 * classes to populate the lists, etc., on the emd configuration pages
 *
 */

public class EmdConfigTargetsData
{
  //Member Data

  private static final Category m_log =
    Category.getInstance(EmdConfigTargetsData.class);

  private static String[] platformArray = null;

  private static Properties platformTable = null;
  private static TargetInstance[] m_tgtList = null;
  /**
   * Sentinel for "no value read". The metric locals in getEmdGeneralData start at this value, and
   * a value still equal to it after the cursor loop is shown as the localized unavailable text
   * instead of a number. The double cpu is compared against it as -1.0.
   */
  private static int NUM_UNAVAILABLE = -1;
  /**
   * Appended to the agent's home directory to form the displayed upload directory; for example, a
   * home of "/opt/agent" yields "/opt/agent/sysman/emd/upload".
   */
  private static String uploadDir = "/sysman/emd/upload";
  /**
   * Key under which getEmdGeneralData stores "host:port" taken from the oms_url column, or the
   * unavailable text.
   */
  private static final String OMS_URL_KEY = "omsUrl";
  /**
   * Key for the localized YES/NO flag, which is YES only when both the oms_url and emd_url values
   * use https.
   */
  private static final String SECURE_UPLOAD_KEY = "secureUpload";
  /**
   * The four names below are property keys read from the Properties that
   * EMDClient.getUploadManagerStatus returns in getEmdUploadData.
   */
  private static String NUM_FILES_TO_UPLOAD = "NUM_FILES_TO_UPLOAD";
  private static String LAST_SUC_UPLOAD = "LAST_SUC_UPLOAD";
  private static String LAST_UPLOAD_MESSAGE = "LAST_UPLOAD_MESSAGE";
  private static String SIZE_FILES_TO_UPLOAD = "SIZE_FILES_TO_UPLOAD";

  /**
   * Literal that may appear in place of a real value in the upload status properties.
   * getFormattedTimeString returns null for it, and getEmdUploadData shows the unavailable text
   * when a file count or size equals it.
   */
  private static String UNKNOWN_TIMESTAMP = "Unknown";

  /**
   * Returns the EMDClient stored under "emdClt" in the session's "emdurl_cache" entry. It returns
   * null when that entry is absent, for example before getEmdGeneralData has run in this session,
   * so callers must handle null.
   */
  protected static EMDClient getEMDClient(BajaContext context)
  {
    DictionaryData emdurl_cache = getConfigCache(context, "emdurl_cache");
    if (emdurl_cache == null)
      return null;
    EMDClient emdClt = (EMDClient) emdurl_cache.selectValue(null, "emdClt");
    return emdClt;
  }

  /**
   * Creates a remote client for the given agent URL and replaces the session's agent entry with a
   * dictionary holding the URL, the client and hostName. getEmdGeneralData passes the page target
   * as hostName, and that value is what it later compares against to decide whether its own cache
   * can be reused.
   */
  protected static void setEMDClient(BajaContext context, String url,
                                     String hostName)
  {
    EMDClient emdClt = EMDClient.createRemoteEMDClient(url);
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = context.getServletRequest().getSession();
    // Both entries are reset before the new one is stored, so getConfigCache(context, null), which
    // reads "config_cache", finds nothing after an agent switch. The new "emdurl_cache" entry is
    // stored with Long.MAX_VALUE as its lifetime argument.
    cm.resetCachedObject(session, "emdurl_cache");
    cm.resetCachedObject(session, "config_cache");
    DictionaryData dData = new DictionaryData();
    dData.put("emdUrl", url);
    dData.put("emdClt", emdClt);
    dData.put("hostName", hostName);
    cm.setCachedObject(session, "emdurl_cache", dData, Long.MAX_VALUE);
  }

  //
  // Static Methods
  //

  public static DataObject getEmdGeneralData(
    RenderingContext context, String pageName, String callerRef)
  {
    // Builds the agent home page data for the target named by the page's "target" property. Cached
    // data stored under the page name is returned when the client language is unchanged and the
    // target equals the name saved in "emdurl_cache". Otherwise it runs get_agent_info and the
    // alerts query, maps metric severities to icons, formats the numbers, registers the agent
    // client, adds the metric error summary and a patch link, and caches the result. On a failure
    // the same dictionary is returned and cached, marked "errPage".
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    // Get page and property for target data
    Page page = BajaRenderingContext.getPage(context);
    String target = page.getProperty("target");

    // Start of the step currently being timed
    long startTime = 0;

    // Return cached data if it exists
    // and is not null and not stale
    DictionaryData cacheData =
      (DictionaryData) cm.getCachedObject(session, page.getName());
    DictionaryData emdUrlCache = getConfigCache(bajaContext, "emdurl_cache");

    // Only the language part of the client locale is compared, so a change from en_US to en_GB
    // keeps the cached data, while a change to fr drops it.
    String langNow = NLSUtil.getClientLocale(request).getLanguage();
    String langSaved = null;

    // Get saved language if it exists.
    if (cacheData != null)
      langSaved = (String) cacheData.selectValue(null, "locale");

    // Clear cache if language has been changed.
    if (langNow != null && langSaved != null && !langNow.equals(langSaved))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("clearing cache data - language has changed from "
                    + langSaved + " to " + langNow);
      cacheData = null;
    }

    if (m_log.isDebugEnabled())
      m_log.debug("Cache language = " + langSaved + " current language = "
                  + langNow);

    // Set default format to 2 decimal positions for the EM agent data
    NumberFormat fmt = NumberFormat.getInstance();
    // Two-decimal format for cpu, availability and upload figures; for example, a cpu of 3.5 is
    // shown as "3.50", with separators that follow the JVM default locale.
    fmt.setMinimumFractionDigits(2);
    fmt.setMaximumFractionDigits(2);

    // Set default format to no decimal positions for Memory, FileOpen and Threads
    NumberFormat fmtLong = NumberFormat.getInstance();
    // Whole-number format for memory, open files and threads; NumberFormat rounds half-even, so
    // 1234.6 becomes "1,235" in an English locale.
    fmtLong.setMinimumFractionDigits(0);
    fmtLong.setMaximumFractionDigits(0);

    String savedHost = null;
    if (emdUrlCache != null)
    {
      savedHost = (String) emdUrlCache.selectValue(null, "hostName");
    }

    // Get cached object if the host name of the current emd agent is same as the
    // last one.
    if (cacheData != null && savedHost != null
        && target.equals(savedHost))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Returning cached data");
      return cacheData;
    }

    String context_path = request.getContextPath();

    // Severity icons
    String memReg_image_large_active =
      context_path + "/" + "images/criticalind_active.gif";
    String memReg_image_large_status =
      context_path + "/" + "images/criticalind_status.gif";
    String w_memReg_image_large_active =
      context_path + "/" + "images/warningind_active.gif";
    String w_memReg_image_large_status = context_path + "/" + "images/warning.gif";

    String m_C_icon_active =
      context_path + "/" + "images/okind_active.gif";
    String m_C_icon_status =
      context_path + "/" + "images/okind_status.gif";
    String m_W_icon_active =
      context_path + "/" + "images/unreachable.gif";
    String m_W_icon_status =
      context_path + "/" + "images/unreachable.gif";

    // Every metric starts with the ok images. The severity handling in the cursor loop either
    // keeps them, swaps in warning, critical or unreachable images, or nulls them, and a null
    // image is simply not put into the result.
    String cpuImage = m_C_icon_active;
    String cpuimageclick = m_C_icon_status;
    String memimage = m_C_icon_active;
    String memimageclick = m_C_icon_status;
    String regFileimage = m_C_icon_active;
    String regFileimageclick = m_C_icon_status;
    String numThreadimage = m_C_icon_active;
    String numThreadimageclick = m_C_icon_status;
    int emd_status = 0;

    // Get resources bundles for localization
    ResourceBundle bundle = null;
    ResourceBundle host_bundle = null;
    ResourceBundle resource =
      NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    bundle =
      NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);
    host_bundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                    request);

    ResourceBundle resourceMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(),
      request);
    ResourceBundle host_resource_msg = NLSUtil.getBundle(
      HostResourceBundle.class.getName(), request);

    // Initialize EM agent values to default values
    Timestamp emd_load_time = null;
    String emdVer = null;
    String emdUrl = null;
    String omsUrl = null;
    String emd_oracle_home = null;
    String userName = null;
    String hostName = null;
    // All numeric values start at the sentinel, so a cursor that returns no row leaves every
    // metric shown as unavailable.
    double cpu = NUM_UNAVAILABLE;
    int availPct = NUM_UNAVAILABLE;
    int memory = NUM_UNAVAILABLE;
    int regFile = NUM_UNAVAILABLE;
    int numThread = NUM_UNAVAILABLE;
    int upload_kb = NUM_UNAVAILABLE;
    GenDataObjectList alertList = new GenDataObjectList(true, 10);
    Exception e = null;

    OracleConnection dbConn = null;
    OracleCallableStatement cstmt = null;
    OraclePreparedStatement pstmt = null;
    ResultSet rs = null;
    ResultSet rset = null;

    // Extra request parameter (event=doLoad) added to each alert's metric detail link by
    // PageUtil.getDestination.
    ArrayMap requestParams = new ArrayMap(1);
    requestParams.put("event", "doLoad");

    String metricBaseParam = EMServletUtil.getConsoleServletPath(servletContext);
    // Base path of the metric detail page under the console servlet path; each alert row builds
    // its link from it.
    String metricBaseDest = metricBaseParam + "/" +"monitoring/metricDetail";

    // Get connection manager
    ConnectionService connMgr = (ConnectionService)
      ServiceUtil.getService(bajaContext,
                             ConnectionService.class.getName());

    // Result dictionary; "locale" records the language it was built for, so the next call can
    // detect a language change.
    DictionaryData dData = new DictionaryData();

    dData.put("locale", langNow);

    // Assume we don't EM agent error by default
    dData.put("page", "okPage");
    try
    {
      dbConn = (OracleConnection)
        connMgr.getConnection(bajaContext.getServletRequest());

      // PL/SQL call whose return value (parameter 1) is a ref cursor of agent details and
      // parameter 2 is the target name.
      String sql = "begin ? := mgmt_admin_data.get_agent_info(?); end; ";
      cstmt = (OracleCallableStatement) dbConn.prepareCall(sql);
      // Joins current severities with the current non-null metric values of the same target,
      // metric and key. The target comes from name parameter 1 and type parameter 2, and metric
      // metadata must match the target's meta version and category properties, with a single space
      // acting as a wildcard. Rows are ordered by severity code, highest first, and severity codes
      // 10 and 15 are filtered out.
      String sqlalerts = "SELECT a.column_label,   b.severity_code,   b.collection_timestamp,   d.value,   d.key_value,   d.timestamp,   a.metric_name,   a.metric_column,   a.key_column,   a.column_label_nlsid FROM mgmt_metrics a,   mgmt_current_severity b,   mgmt_targets c,   (SELECT metric_guid metric_guid,      target_guid target_guid,      collection_timestamp timestamp,      value value,      key_value key_value     FROM mgmt_current_metrics     WHERE value IS NOT NULL) d WHERE b.severity_code NOT IN (10, 15)   AND c.target_name = ?   AND c.target_type = ?   AND c.target_guid = b.target_guid   AND a.metric_guid = b.metric_guid   AND c.target_guid = d.target_guid   AND b.metric_guid = d.metric_guid   AND b.key_value = d.key_value   AND a.type_meta_ver = c.type_meta_ver   AND (a.category_prop_1 = c.category_prop_1 OR a.category_prop_1 = ' ')   AND (a.category_prop_2 = c.category_prop_2 OR a.category_prop_2 = ' ')   AND (a.category_prop_3 = c.category_prop_3 OR a.category_prop_3 = ' ')   AND (a.category_prop_4 = c.category_prop_4 OR a.category_prop_4 = ' ')   AND (a.category_prop_5 = c.category_prop_5 OR a.category_prop_5 = ' ') ORDER BY b.severity_code DESC";
      pstmt = (OraclePreparedStatement) dbConn.prepareStatement(sqlalerts);
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Calling pl/sql: " + sql);
        m_log.debug("targetName: " + target);
      }
      // Both statements are cleared before binding so that no earlier bind values carry over.
      cstmt.clearParameters();

      pstmt.clearParameters();
      cstmt.setString(2, target);
      // The return slot must be registered as a cursor before execute, so that getCursor(1) below
      // can read it.
      cstmt.registerOutParameter(1, OracleTypes.CURSOR);
      pstmt.setString(1, target);
      pstmt.setString(2, "oracle_emd");
      // startTime is reused for each phase that is timed for debug logs; the final measurement
      // after the finally block covers alert processing and everything after it.
      startTime = System.currentTimeMillis();
      cstmt.execute();
      if (m_log.isDebugEnabled())
      {
        long end = System.currentTimeMillis();
        long loadTgt = end - startTime;
        m_log.debug("Time in get_agent_info = " + loadTgt);
      }
      startTime = System.currentTimeMillis();
      rs = (ResultSet) cstmt.getCursor(1);

      // Iterate through the result set to get values
      while ((rs != null) && (rs.next()))
      {
        emd_status = rs.getInt(rs.findColumn("emd_status"));
        emdVer = rs.getString(rs.findColumn("emd_version"));
        emdUrl = rs.getString(rs.findColumn("emd_url"));
        omsUrl = rs.getString(rs.findColumn("oms_url"));
        emd_oracle_home = rs.getString(rs.findColumn("oracle_home"));
        userName = rs.getString(rs.findColumn("user_name"));
        hostName = rs.getString(rs.findColumn("host_name"));
        emd_load_time = rs.getTimestamp(rs.findColumn("last_load_time"));
        String na = "Unavailable";
        cpu = rs.getDouble(rs.findColumn("total_cpu"));
        double cpu_warning_threshold =
          rs.getDouble(rs.findColumn("cpu_warning_threshold"));
        double cpu_critical_threshold =
          rs.getDouble(rs.findColumn("cpu_critical_threshold"));
        int cpu_severity = rs.getInt(rs.findColumn("cpu_severity"));
        // A negative severity nulls the icons only when the critical threshold is also negative.
        // For example, severity -1 with a critical threshold of 80 keeps the ok icons, while
        // severity -1 with threshold -1 shows no icon.
        if (cpu_severity < 0)
        {
          if (cpu_critical_threshold < 0)
          {
            cpuImage = null;
            cpuimageclick = null;
          }
        }
        else
        {
          // Severity 20 picks the warning images, 25 the critical images, and 125 the images held
          // in m_W_icon_*. Any other non-negative value nulls both icons.
          switch (cpu_severity)
          {
            case 20:
              cpuImage = w_memReg_image_large_active;
              cpuimageclick = w_memReg_image_large_status;
              break;
            case 25:
              cpuImage = memReg_image_large_active;
              cpuimageclick = memReg_image_large_status;
              break;
            case 125:
              cpuImage = m_W_icon_active;
              cpuimageclick = m_W_icon_status;
              break;

              // default - ok, no icon.
            default:
              cpuImage = null;
              cpuimageclick = null;
          }
        }

        // The availability percentage has no severity handling; it is only shown if it differs
        // from the sentinel.
        availPct = rs.getInt(rs.findColumn("availPct"));
        memory = rs.getInt(rs.findColumn("total_mem"));
        int mem_warning_threshold =
          rs.getInt(rs.findColumn("mem_warning_threshold"));
        int mem_critical_threshold =
          rs.getInt(rs.findColumn("mem_critical_threshold"));
        int mem_severity = rs.getInt(rs.findColumn("mem_severity"));
        // Same icon rule as cpu, applied to the memory severity and critical threshold.
        if (mem_severity < 0)
        {
          if (mem_critical_threshold < 0)
          {
            memimage = null;
            memimageclick = null;
          }
        }
        else
        {
          switch (mem_severity)
          {
            case 20:
              memimage = w_memReg_image_large_active;
              memimageclick = w_memReg_image_large_status;
              break;
            case 25:
              memimage = memReg_image_large_active;
              memimageclick = memReg_image_large_status;
              break;
            case 125:
              memimage = m_W_icon_active;
              memimageclick = m_W_icon_status;
              break;

              // default - ok, no icon.
            default:
              memimage = null;
              memimageclick = null;
          }
        }
        regFile = rs.getInt(rs.findColumn("file_open"));
        int files_warning_threshold =
          rs.getInt(rs.findColumn("files_warning_threshold"));
        int files_critical_threshold =
          rs.getInt(rs.findColumn("files_critical_threshold"));
        int files_severity = rs.getInt(rs.findColumn("files_severity"));
        // Same icon rule as cpu, applied to the open file severity and critical threshold.
        if (files_severity < 0)
        {
          if (files_critical_threshold < 0)
          {
            regFileimage = null;
            regFileimageclick = null;
          }
        }
        else
        {
          switch (files_severity)
          {
            case 20:
              regFileimage = w_memReg_image_large_active;
              regFileimageclick = w_memReg_image_large_status;
              break;
            case 25:
              regFileimage = memReg_image_large_active;
              regFileimageclick = memReg_image_large_status;
              break;
            case 125:
              regFileimage = m_W_icon_active;
              regFileimageclick = m_W_icon_status;
              break;

              // default - ok, no icon.
            default:
              regFileimage = null;
              regFileimageclick = null;
          }
        }
        numThread = rs.getInt(rs.findColumn("num_thread"));
        int threads_warning_threshold =
          rs.getInt(rs.findColumn("threads_warning_threshold"));
        int threads_critical_threshold =
          rs.getInt(rs.findColumn("threads_critical_threshold"));
        int threads_severity = rs.getInt(rs.findColumn("threads_severity"));
        // Same icon rule as cpu, applied to the thread severity and critical threshold.
        if (threads_severity < 0)
        {
          if (threads_critical_threshold < 0)
          {
            numThreadimage = null;
            numThreadimageclick = null;
          }
        }
        else
        {
          switch (threads_severity)
          {
            case 20:
              numThreadimage = w_memReg_image_large_active;
              numThreadimageclick = w_memReg_image_large_status;
              break;
            case 25:
              numThreadimage = memReg_image_large_active;
              numThreadimageclick = memReg_image_large_status;
              break;
            case 125:
              numThreadimage = m_W_icon_active;
              numThreadimageclick = m_W_icon_status;
              break;

              // default - ok, no icon.
            default:
              numThreadimage = null;
              numThreadimageclick = null;
          }
        }
        // Pending upload size in KB; it is converted to MB later when it exceeds 999.
        upload_kb = rs.getInt(rs.findColumn("upload_kb"));

        if (m_log.isDebugEnabled())
        {
          m_log.debug("version : " + emdVer + "\n" +
                      "oracleHome : " + emd_oracle_home + "\n" +
                      "emd url : " + emdUrl + "\n" +
                      "oms url : " + omsUrl + "\n" +
                      "hostName : " + hostName + "\n" +
                      "cpu : " + cpu + "\n" +
                      "mem : " + memory + "\n" +
                      "regular files open : " + regFile + "\n" +
                      "number thread: " + numThread + "\n" +
                      "upload kb: " + upload_kb);
          m_log.debug("mem click image " + memimage + " cpu click image " +
                      cpuImage);
          m_log.debug("mem noclick image " + memimageclick +
                      " cpu noclick image " + cpuimageclick);
          m_log.debug("files click image " + regFileimage + " threads click image " +
                      numThreadimage);
          m_log.debug("files noclick image " + regFileimageclick + " threads noclick image " +
                      numThreadimageclick);
        }

      }

      if (m_log.isDebugEnabled())
      {
        long end = System.currentTimeMillis();
        long loadTgt = end - startTime;
        m_log.debug("Time processing get_agent_info = " + loadTgt);
      }
      startTime = System.currentTimeMillis();

      // Get the current alerts of the agent
      rset = pstmt.executeQuery();
      if (m_log.isDebugEnabled())
      {
        long end = System.currentTimeMillis();
        long loadAlt = end - startTime;
        m_log.debug("Time in getalerts = " + loadAlt);
      }

      startTime = System.currentTimeMillis();
      while ((rset != null) && (rset.next()))
      {
        // Each qualifying alert row becomes one DictionaryData item in alertList.
        ArrayMap tmp = new ArrayMap(7, 7);
        String a_label = rset.getString(1);
        int a_sev = rset.getInt(2);
        String a_sev_image = "";
        String active_no_click_image = "";
        // Only critical (25) and warning (20) alerts are listed
        if (a_sev == 25)
        {
          active_no_click_image = memReg_image_large_active;
        }
        else if (a_sev == 20)
        {
          active_no_click_image = w_memReg_image_large_active;
        }
        else
        {
          continue;
        }

        a_sev_image = active_no_click_image;

        // Column 3 (severity collection time) becomes "trigger_timestamp" and column 6 (value
        // time) becomes "collection_timestamp"; both are formatted for the client's locale through
        // NLSUtil.
        Timestamp a_collection_ts = rset.getTimestamp(3);
        String a_collection_ts_fmt =NLSUtil.getFormattedDate(servletContext,request,
                    new Date(a_collection_ts.getTime()));
        String a_message = rset.getString(4);
        String a_key = rset.getString(5);
          Timestamp a_value_ts = rset.getTimestamp(6);
          String a_value_ts_fmt = NLSUtil.getFormattedDate(servletContext, request,
                                  new Date(a_value_ts.getTime()));

        String a_metric_name = rset.getString(7);
        String a_metric_column = rset.getString(8);
        String a_key_column = rset.getString(9);
        String a_label_nlsid = rset.getString(10);

        if (m_log.isDebugEnabled())
          m_log.debug("Adding alert for " + a_metric_name + " " +
                      a_metric_column);

        // Link parameters for the metric detail page. key and keyValue are added only for a
        // non-blank key, so unkeyed metrics link to the metric as a whole.
        ArrayMap tbParams = new ArrayMap(11);
        tbParams.put("metricColumn", a_metric_column);
        tbParams.put("metric", a_metric_name);
        tbParams.put("type", "oracle_emd");
        tbParams.put("target", target);
        tbParams.put("pageType", "byDay");
        tbParams.put("hasInfo", "true");
        if (a_key != null && a_key.trim().length() > 0)
        {
          tbParams.put("key", a_key_column);
          tbParams.put("keyValue", a_key);
        }
        // A null destination leaves "alertdestination" unset for that row.
        String destination = PageUtil.getDestination(metricBaseDest,
          tbParams, requestParams);

        if (destination != null)
        {
          tmp.put("alertdestination",destination);
        }
        if (m_log.isInfoEnabled())
          m_log.info("Alert destination = " + destination);

        // The label is localized through its NLS id when possible. For a keyed metric, the
        // localized "FOR" text and the key are appended; for example, a label "Filesystem" with
        // key "/u01" becomes the label, the FOR text, then "/u01".
        String metricName = TargetMetricUtil.getLocalizedLabel(request, "oracle_emd", a_label, a_label_nlsid);
        if (a_key != null && a_key.trim().length() > 0)
          metricName += resource.getString("FOR") + a_key;
          tmp.put("metricName", metricName);
          tmp.put("severityImage", a_sev_image);
          tmp.put("trigger_timestamp", a_collection_ts_fmt);
          tmp.put("alertmessage", a_message);
          tmp.put("collection_timestamp", a_value_ts_fmt);

        DictionaryData tmpData = new DictionaryData(tmp);

        alertList.addItem(tmpData);
      }

      // Paging values are published only when the list holds more rows than one block. "alertmin"
      // is 1, and "alertvalue" is the start index plus one, so a start of 0 is shown as 1.
      if (alertList.getLength() < 1)
      {

        if (m_log.isDebugEnabled())
          m_log.debug("empty alert table");

      }
      else
      {

        if (alertList.getMax() > alertList.getBlockSize())
        {
          Integer tmpInt = new Integer(alertList.getBlockSize());
          dData.put("alertblockSize", tmpInt.toString());
          dData.put("alertmin", "1");
          tmpInt = new Integer(alertList.getMax());
          dData.put("alertmax", tmpInt.toString());
          tmpInt = new Integer(alertList.getStart() + 1);
          dData.put("alertvalue", tmpInt.toString());
        }
      }

      // Column order here fixes the indexes used by sort and by doSort. Index 1 is the severity
      // column, which compares the severityImage path strings, so the default sort groups rows by
      // their icon path.
      ColumnInfo[] ciList = new ColumnInfo[5];

      NamedStringComparator metriccomparator = new NamedStringComparator("metricName");
      NamedStringComparator severityComparator =
        new NamedStringComparator("severityImage");
      NamedStringComparator messageComparator =
        new NamedStringComparator("alertmessage");
      TimestampComparator vtimestampComparator =
          new TimestampComparator();

      // Both timestamp columns share one TimestampComparator instance.
      ciList[0] = new ColumnInfo(resource.getString("ALERT_METRIC_NAME"),
                                 metriccomparator, true);
      ciList[1] =
          new ColumnInfo(resource.getString("ALERT_SEVERITY"),
                         severityComparator, true);
      ciList[2] = new ColumnInfo(resource.getString("ALERT_TRIGGERED"),
                                 vtimestampComparator, true);
      ciList[3] = new ColumnInfo(resource.getString("ALERT_MESSAGE"),
                                 messageComparator, true);
      ciList[4] = new ColumnInfo(resource.getString("ALERT_LAST_CHECKED"),
                                 vtimestampComparator, true);

      alertList.setColumnInfo(ciList);
      alertList.sort(1, true);

      // Stored under the names that doSort reads for source "alertsTable", which finds this
      // dictionary under the page name.
      dData.put("alerttableData", alertList);
      dData.put("alerttableHeaderData", alertList.getColumnData());
      if (m_log.isInfoEnabled())
        m_log.info("Setting cached object alerttableData");

      // A null agent URL is registered as an empty string. Passing target as the host name is what
      // the reuse check at the top of this method compares against on the next call.
      String emdUrlUsed = null;
      if (emdUrl != null)
        emdUrlUsed = emdUrl;
      else
        emdUrlUsed = "";
      long t0 = System.currentTimeMillis();
      setEMDClient(bajaContext, emdUrlUsed, target);
      long t1 = System.currentTimeMillis();
      long tn = t1 - t0;
      if (m_log.isDebugEnabled())
        m_log.debug("Time in emdClient = " + tn);

      String notAvailable = bundle.getString("UNAVAIL");
      int emd_availability_status_id = emd_status;

      // A malformed URL is logged and leaves its variable null, which turns the oms entry into the
      // unavailable text and the secure flag into NO.
      URL serverUrl = null;
      URL emdAgentUrl = null;
      try
      {
        if (omsUrl != null)
          serverUrl = URLUtil.getURL(omsUrl);
        if (emdUrl != null)
          emdAgentUrl = URLUtil.getURL(emdUrl);
      }
      catch (MalformedURLException me)
      {
        m_log.error(me, me);
      }
      if (serverUrl != null)
        dData.put(OMS_URL_KEY, serverUrl.getHost() + ":" +
                  serverUrl.getPort());
      else
        dData.put(OMS_URL_KEY, notAvailable);
      // For example, an https oms_url with an http emd_url gives NO; both must be https to give
      // YES.
      if (serverUrl != null && emdAgentUrl != null &&
          serverUrl.getProtocol().equals("https") &&
          emdAgentUrl.getProtocol().equals("https"))
        dData.put(SECURE_UPLOAD_KEY, resourceMsg.getString("YES"));
      else
        dData.put(SECURE_UPLOAD_KEY, resourceMsg.getString("NO"));

      // Header and title use the page target, not the host_name column.
      dData.put("emdHeader",
                MessageFormat.format(bundle.getString("HOME_HEAD"), target));
      dData.put("title",
                 MessageFormat.format(host_bundle.getString("TITLE_WITH_USER"),
                                      LoginUtil.getUserName(context),
                                      target));
      // The traffic light icon and the availability label both come from the emd_status value in
      // the cursor; it stays 0 when the cursor had no row.
      dData.put("trafficImage",
                MetricUtil.getAvailTrafficIconDest(
                                                   request,
                                                   emd_availability_status_id));


      dData.put("emdStatus",
                MetricUtil.getAvailabilityLabel(
                                                request, emd_availability_status_id));

      if (emdVer != null)
      {
        dData.put("emdVer", emdVer);
      }
      else
      {
        dData.put("emdVer", notAvailable);
      }

      // uploadDir is never null in this class, so the result depends only on whether the home
      // directory is known.
      if (emd_oracle_home != null && uploadDir != null)
        dData.put("uploadDir", emd_oracle_home + uploadDir);
      else
        dData.put("uploadDir", notAvailable);

      if (emd_oracle_home != null && emd_oracle_home.trim().length() > 0)
        dData.put("oracleHome", emd_oracle_home);
      else
        dData.put("oracleHome", notAvailable);

      if (userName != null && userName.trim().length() > 0)
        dData.put("userName", userName);
      else
        dData.put("userName", notAvailable);

      // The host link is built only for a non-blank host name. The home directory link and the
      // patch advisory check also need a non-blank home directory, since both are keyed by host
      // and location.
      if (hostName != null && hostName.trim().length() > 0)
      {
        dData.put("hostName", hostName);
        HashMap hParamsHost = new HashMap();
        hParamsHost.put("target", hostName);
        hParamsHost.put("type", "host");
        String hostURL = IntegrationManager.getTargetHomepageURL(
          servletContext,
          request, "host", hParamsHost);
        dData.put("hostNameDest", hostURL);

        // Add oracle home link

        if (emd_oracle_home != null && emd_oracle_home.trim().length() > 0)
        {
          HashMap hParams = new HashMap();

          hParams.put("target", hostName);
          hParams.put("type", "host");
          hParams.put("location", emd_oracle_home);
          String ohLocation = IntegrationManager.getPageURL(
            servletContext, request, "ORACLE_HOME", hParams);

          dData.put("oracleHomeDest", ohLocation);
          // Check if there are any patch advisories for the agent
          if (PatchAdvisories.hasCriticalPatchAdvisory(dbConn, hostName, emd_oracle_home))
          {
            dData.put("patchadvwarning", w_memReg_image_large_status);
            dData.put("warningdesc", host_resource_msg.getString("PATCHADV_WARNING"));
          }
        }
      }
      else
      {
        dData.put("hostName", notAvailable);
      }
      if (emd_load_time != null)
      {
        dData.put("lastLoadTime", NLSUtil.getFormattedDate(servletContext, request,
                          new Date(emd_load_time.getTime())));
      }
      else
      {
        dData.put("lastLoadTime", notAvailable);
      }

      // Always shown as unavailable; no query in this method supplies it.
      dData.put("lastConfigChange", notAvailable);

      // now set the cpu
      if (cpu == NUM_UNAVAILABLE)
      {
        dData.put("lastKnownCpu", notAvailable);
      }
      else
      {


        dData.put("lastKnownCpu",
                      fmt.format(cpu));

        if (cpuImage != null)
          dData.put("lastKnownCpuimageclick", cpuImage);
        if (cpuimageclick != null)
          dData.put("lastKnownCpuimagenoClick", cpuimageclick);
      String cpudest =
        MntrUtil.getMetricDetailDest(request, servletContext,
                                     null, target, "oracle_emd",
                                     "ProcessInfo", "HostInfocpu",
                                     null, null);

        dData.put("lastKnownCpuDest", cpudest);
      }
      // When available, the percentage is shown with two decimals (97 becomes "97.00"), linked to
      // the availability page for the byDay period, and flagged with showAvailPercent. In the
      // unavailable branch the key written is "lastKnownMem", which the memory block below writes
      // again.
      if (availPct == NUM_UNAVAILABLE)
      {
        dData.put("lastKnownMem", notAvailable);
      } // value exists - print it
      else {
         HashMap params = new HashMap(3);
         params.put("target", target);
         params.put("type", "oracle_emd");
         params.put("timePeriod", "byDay");
         dData.put("availPct", "" + fmt.format(availPct));
         dData.put("availDest", IntegrationManager.getPageURL(servletContext, request,
                                          "AVAILABILITY",
                                          params));
         dData.put("showAvailPercent", Boolean.TRUE);
       }

      if (memory == NUM_UNAVAILABLE)
      {
        dData.put("lastKnownMem", notAvailable);
      }
      else
      { // value exists - print it or monitoring icons

        // Memory is divided by 1000 and shown with no decimals; for example, 45678 becomes 45.678,
        // shown as "46".
        dData.put("lastKnownMem", fmtLong.format( memory / 1000f));

        if (memimage != null)
          dData.put("lastKnownMemimageclick", memimage);
        if (memimageclick != null)
          dData.put("lastKnownMemimagenoClick", memimageclick);
        String memdest = null;
          memdest =
              MntrUtil.getMetricDetailDest(request, servletContext, null,
                                           target, "oracle_emd",
                                           "ProcessInfo",
                                           "HostInfovsz", null, null);

          dData.put("lastKnownMemDest", memdest);
      }

      if (regFile == NUM_UNAVAILABLE)
      {
        dData.put("regFile",
                 notAvailable);
      }
      else
      {
        dData.put("regFile",
                 fmtLong.format(regFile));
        if (regFileimage != null)
          dData.put("regFileimageclick", regFileimage);
        if (regFileimageclick != null)
          dData.put("regFileimagenoClick", regFileimageclick);
        String regdest =
          MntrUtil.getMetricDetailDest(request, servletContext,
                                       null, target, "oracle_emd",
                                       "ProcessInfo", "HostInforegf",
                                       null, null);

        dData.put("regFileDest", regdest);
      }

      if (numThread == NUM_UNAVAILABLE)
      {
        dData.put("numThread",
                  notAvailable);
      }
      else
      {
        dData.put("numThread",
                  "" + fmtLong.format(numThread));

        if (numThreadimage != null)
        {
          dData.put("numThreadimageclick", numThreadimage);

        }
        if (numThreadimageclick != null)
          dData.put("numThreadimagenoClick", numThreadimageclick);
        String thdest =
          MntrUtil.getMetricDetailDest(request, servletContext,
                                       null, target, "oracle_emd",
                                       "ProcessInfo", "HostInfonumt",
                                       null, null);
        dData.put("numThreadDest", thdest);
      }

      // Both branches set a message prefix that names the unit shown beside the value, so the
      // label always matches the number.
      if (upload_kb == NUM_UNAVAILABLE)
      {
        dData.put("upload_kb", notAvailable);
        String upload_message_prefix = MessageFormat.format(resource.getString("UPLOAD_KB"), resource.getString("KB"));
        dData.put("upload_kb_message",upload_message_prefix);

      }
      else
      {
        // is upload_kb to large and must be converted to MB?
        if (upload_kb > 999) {
            double upload_mb = upload_kb/1000.0F;
            dData.put("upload_kb", "" + fmt.format(upload_mb));
            String upload_message_prefix = MessageFormat.format(resource.getString("UPLOAD_KB"), resource.getString("MB"));
            dData.put("upload_kb_message",upload_message_prefix);
        } else {
            dData.put("upload_kb", "" + fmt.format(upload_kb));
            String upload_message_prefix = MessageFormat.format(resource.getString("UPLOAD_KB"), resource.getString("KB"));
            dData.put("upload_kb_message",upload_message_prefix);
        }
      }

      // setEMDClient has already stored this agent's URL, so getMetricErrors queries errors for
      // this agent. If that method finds no agent entry, it returns data without a "row" list, and
      // the summary is skipped.
      DataObject errTable = getMetricErrors(context, pageName, callerRef);

      // Get errors from getMetricErrors and set values to dData if there were errors

      GenDataObjectList metricErrors = (GenDataObjectList)
        errTable.selectValue(context, "row");
      // The count shown is getMax of the error list, and the link opens the metric errors page for
      // this target.
      if (metricErrors != null && metricErrors.getLength() > 0)
      {
        ArrayMap params = new ArrayMap(3);

        String desturl = BajaUtil.getServletContextPath(bajaContext,
          "admin/rep/emdConfig/emdMetricErrors");
        params.put("target", target);
        String dest = PageUtil.getDestination(desturl, params, null);
        dData.put("hasMetricErrors", "true");
        Integer errorCount = new Integer(metricErrors.getMax());
        dData.put("metricErrors", errorCount.toString());
        dData.put("metricErrorsDest", dest);
        dData.put("metricErrorImage",context_path + "/" + "images/metricError.gif");
        if (m_log.isDebugEnabled())
          m_log.debug("errpage=" + dest + " count=" + errorCount.toString());
      }
      else
      {
        if (m_log.isDebugEnabled())
          m_log.debug("errData is empty");
      }

    }
    catch (SQLException sqle)
    {
      // A repository failure is kept in e so that the page switches to its error layout below;
      // processing after the failing call is skipped.
      m_log.error("unable to get single agent homepage information from the repository");
      m_log.error(sqle, sqle);
      e = sqle;
    }
    catch (Exception exception)
    {
      m_log.error("unable to parse agent url");
      m_log.error(exception, exception);
      e = exception;

    } finally {
      // The connection, the callable statement and its cursor are closed in the first call; the
      // alert statement and its result set are closed in the second.
      JDBCUtil.close(dbConn, cstmt, rs);
      JDBCUtil.close(pstmt, rset);
    }

    if(m_log.isDebugEnabled())
    {
      long end = System.currentTimeMillis();
      long processAlt = end - startTime;
      m_log.debug("Time processing getalerts = " + processAlt);
    }

    // On failure, the header and title are rebuilt from the target so that the error page still
    // names the agent, and errMsg holds the exception's text.
    if (e != null)
    {
      dData.put("page", "errPage");
      dData.put("errMsg", e.toString());
      String id = target;

      dData.put("emdHeader",
                MessageFormat.format(bundle.getString("HOME_HEAD"), id));
      dData.put("title",
                 MessageFormat.format(host_bundle.getString("TITLE_WITH_USER"),
                                      LoginUtil.getUserName(context),
                                      id));
    }

      // The patch wizard link is built whether or not an error occurred; "?event=doSearch#RESULTS"
      // is appended to the page URL returned by IntegrationManager.
      HashMap hparams = new HashMap(3);
      hparams.put("target", target);
      hparams.put("type", "oracle_emd");
      hparams.put("init", "targetFirst");
      String patchwizard =
        IntegrationManager.getPageURL( servletContext,request, "PATCH_WIZARD", hparams );
      // Create the on click handler

      String patchOnClickHandler = patchwizard + "?event=" + "doSearch" + "#RESULTS";

    // Set patch button

    dData.put( "patchDest", patchOnClickHandler );
    // Put data in cache
    cm.setCachedObject(session, page.getName(), dData,
                       Long.MAX_VALUE);
    return dData;
  }

  /**
   * Parses a raw time string with DateTimeParser and formats it as a MEDIUM date and MEDIUM time
   * in the JVM default locale. Null or "Unknown" returns null, and a parse failure is logged and
   * also returns null.
   */
  public static String getFormattedTimeString(String unformattedTime)
  {
    if( unformattedTime == null ||  unformattedTime.equals(UNKNOWN_TIMESTAMP))
      return null;
    String formattedTime = null;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
    try
    {

        Date d = DateTimeParser.parseDateTime(unformattedTime);
        formattedTime = df.format(d);
    }catch(ParseException pe)
    {
      m_log.error(pe,pe);
    }


    return formattedTime;

  }

  /**
   * Same parsing and null rules as the overload above, but formats the date through NLSUtil for
   * the requesting client's locale; getEmdUploadData uses this one.
   */
  public static String getFormattedTimeString(String unformattedTime, ServletContext servletContext,
                                              HttpServletRequest request)
  {
    if( unformattedTime == null ||  unformattedTime.equals(UNKNOWN_TIMESTAMP))
      return null;
    String formattedTime = null;
    try
    {
      Date d = DateTimeParser.parseDateTime(unformattedTime);
        formattedTime = NLSUtil.getFormattedDate(servletContext,request, d);
    }catch(ParseException pe)
    {
      m_log.error(pe,pe);
    }


    return formattedTime;

  }

  public static DataObject getEmdUploadData(
    RenderingContext context, String pageName, String callerRef)
  {
    // Builds the upload status box from the agent's upload manager status. With no cached agent
    // client, it returns unavailable values and a disabled upload button without caching them.
    // Otherwise it times the agent call, formats the pending file count and size, flags a failed
    // last attempt with a link to the upload error page, and stores the result under
    // "uploadCache", which getUploadErrorMessage reads.
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);

    Page page = BajaRenderingContext.getPage(context);
    BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/uploadError");

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    // Get resources bundles for localization
    ResourceBundle emdMsgBundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    ResourceBundle bundle =
      NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);


    String message = "";

    DictionaryData dData = new DictionaryData();

    EMDClient emdClt = getEMDClient(bajaContext);
    String notAvailable = emdMsgBundle.getString("UNAVAIL");
    try
    {
      Properties emdClientProp = null;

      long agentStart = 0;

      NumberFormat fmt = NumberFormat.getInstance();
      NumberFormat fmtLong = NumberFormat.getInstance();
      fmt.setMinimumFractionDigits(2);
      fmt.setMaximumFractionDigits(2);

      fmtLong.setMinimumFractionDigits(0);
      fmtLong.setMaximumFractionDigits(0);

      // Request attributes that describe the last upload action; lastLoadTime is kept only while
      // the connection cache is missing.
      String lastUploadMsgType = (String) request.getAttribute("uploadMsgType");
      String lastUploadTS = (String) request.getAttribute("lastLoadTime");
      if (m_log.isDebugEnabled())
        m_log.debug("lastUploadTime=" + lastUploadTS);

      if (emdClt == null)
      {
        m_log.error("Agent connection cache is null");
        dData.put("uploadBtnDisabled", "true");
        dData.put("uploadFilePend", notAvailable);
        dData.put("uploadAttempted", notAvailable);
        // If the previous upload message was not an error and a last load time is known, that time
        // stays visible even though the agent client is gone.
        if (lastUploadMsgType != null && !lastUploadMsgType.equals("error") &&
            lastUploadTS != null)
        {
          m_log.error("Agent connection just went down");
          dData.put("lastLoadTime", lastUploadTS);
        }
        else
        {
          dData.put("lastLoadTime", notAvailable);
        }
        return dData;
      }
      // A CommException from this call skips to the handler below, which leaves every field
      // unavailable and disables the upload button.
      agentStart = System.currentTimeMillis();
      emdClientProp = emdClt.getUploadManagerStatus();
      long agentEnd = System.currentTimeMillis();
      long agentTime = agentEnd - agentStart;
      if (m_log.isDebugEnabled())
        m_log.debug("Time to contact agent=" + agentTime);
      String agentTimeStr = fmtLong.format(agentTime);
      dData.put("agentTime", agentTimeStr);

      emdClientProp.propertyNames();

      String num_files_to_upload =
        emdClientProp.getProperty(NUM_FILES_TO_UPLOAD);
      // A missing or "Unknown" file count becomes the unavailable text, so num_files_to_upload is
      // never null after this point.
      if (num_files_to_upload == null ||  num_files_to_upload.equals(UNKNOWN_TIMESTAMP))
      {
        num_files_to_upload = notAvailable;
      }
      String lastUpload =
        emdClientProp.getProperty("LAST_ATTEMPTED_UPLOAD");
      String lastSucUpload = emdClientProp.getProperty(LAST_SUC_UPLOAD);
      message =
          emdClientProp.getProperty(LAST_UPLOAD_MESSAGE);
      String size_files_to_upload = emdClientProp.getProperty(SIZE_FILES_TO_UPLOAD);
      // The size is parsed with the locale-aware formatter. Zero or values above 999 are shown
      // without decimals, and others with two; for example, "1234.5" gives "1,235", "12.3" gives
      // "12.30" and "0" gives "0" in an English locale. An unparsable value is logged and kept as
      // received.
      if (size_files_to_upload != null && !size_files_to_upload.equals(UNKNOWN_TIMESTAMP))
      {
        try
        {
          Number n = fmt.parse(size_files_to_upload);
          double nd = n.doubleValue();
          if (nd == 0 || nd > 999)
          {
            size_files_to_upload = fmtLong.format(nd);

          } else {
            size_files_to_upload = fmt.format(nd);

          }
        }
        catch (ParseException pe)
        {
          m_log.warn("Invalid pending count " + size_files_to_upload);
        }
      }
      else
      {
        size_files_to_upload = notAvailable;
      }

      // The last attempt counts as failed when it differs from the last success. Both null means
      // no failure; a null success with a non-null attempt means failure; equal strings mean no
      // failure.
      if (lastSucUpload == null ? lastUpload != null : !lastSucUpload.equals(lastUpload))
      {
        // last attempted upload did not succeed
        String formattedTime = getFormattedTimeString(lastUpload, servletContext, request);
        Object[] parameters = new Object[]{formattedTime};
        String logMsg = MessageFormat.format(emdMsgBundle.getString("UPLOAD_ERR_LINK"), parameters);
        dData.put("uploadAttempted", logMsg);
        // The failure row gets an icon, the agent's last upload message, and a link to the
        // uploadError page carrying the current page's URL as returnUrl.
        dData.put("image", BajaUtil.getContextPath(bajaContext,
                                                   "images/confirmation.gif")
          );
        dData.put("uploadMsg", message);
        String uixURL = oracle.sysman.emSDK.util.jdk.URLUtil.getUixURL(bajaContext, page);
        HashMap params = new HashMap();
        params.put("returnUrl", uixURL);
        String servletURL = request.getContextPath() + request.getServletPath()
          + "/" + "admin/rep/emdConfig/uploadError";
        String webAppURL = oracle.sysman.emSDK.util.jdk.URLUtil.getURL(servletURL, params, null, false);
        dData.put("uploadAttemptedUrl", webAppURL);
        dData.put("showUploadAttempted", "true");
      }
      else
      {
        // When there is no failure, "uploadMsg" holds the formatted attempt time instead of the
        // agent's message.
        dData.put("showUploadAttempted", "false");
        String formatted =
          getFormattedTimeString(lastUpload, servletContext, request);
        dData.put("uploadMsg", formatted);

      }

      String upload_combo_msg = null;
      // Only the exact string "1" selects the single file message, which takes just the size; any
      // other count, including the unavailable text, uses the two-argument message.
      if (num_files_to_upload.equals("1"))
      {
        upload_combo_msg = MessageFormat.format(bundle.getString("UPLOAD_COMBO_MSG_3")
                                      , new Object[]{size_files_to_upload});
      } else {
        upload_combo_msg = MessageFormat.format(bundle.getString("UPLOAD_COMBO_MSG_2"), new Object[]{size_files_to_upload,num_files_to_upload});
      }
      dData.put("uploadFilePend", size_files_to_upload);
      dData.put("upload_combo_msg", upload_combo_msg);
      // This second put decides the stored value. Because null and "Unknown" sizes were already
      // replaced above, it normally stores the same string as the first put.
      dData.put("uploadFilePend",
                (size_files_to_upload == null ||
                 size_files_to_upload.equals(UNKNOWN_TIMESTAMP)) ? notAvailable : size_files_to_upload);
      // The last successful upload time is localized for the client, or shown as unavailable when
      // missing or "Unknown".
      dData.put("lastLoadTime",
                (lastSucUpload == null ||
                 lastSucUpload.equals(UNKNOWN_TIMESTAMP)) ? notAvailable : getFormattedTimeString(lastSucUpload, servletContext, request));
    }
    catch (CommException exception)
    {
      m_log.error(exception.getMessage());
      dData.put("uploadBtnDisabled", "true");
      dData.put("lastLoadTime", notAvailable);
      dData.put("uploadFilePend", notAvailable);
      dData.put("uploadAttempted", notAvailable);
      dData.put("agentTime", notAvailable);
    }
    // Both the normal and the CommException results are cached; the early return for a missing
    // client is not.
    cm.setCachedObject(session, "uploadCache", dData,
                       Long.MAX_VALUE);
    return dData;
  }

  public static DataObject getPingErrMessage(RenderingContext context,
                                             String pageName,
                                             String callerRef)
  {
    // Copies the ping message and its type from request attributes, but only when the "pingError"
    // attribute is exactly "true"; otherwise an empty dictionary is returned.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData dData = new DictionaryData();
    String message = (String) request.getAttribute("pingError");
    String tt = (String) request.getAttribute("pingErrMsg");
    String tp = (String) request.getAttribute("pingErrMsgType");
    if (message != null && message.equals("true"))
    {
      dData.put("pingErrMsg", tt);
      dData.put("pingErrMsgType", tp);
    }

    return dData;
  }

  public static DataObject getUploadMessage(RenderingContext context,
                                            String pageName,
                                            String callerRef)
  {
    // Same pattern as getPingErrMessage for upload feedback: values are copied only when
    // "uploadClicked" is exactly "true".
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData dData = new DictionaryData();
    String message = (String) request.getAttribute("uploadClicked");
    String tt = (String) request.getAttribute("uploadMsg");
    String tp = (String) request.getAttribute("uploadMsgType");
    if (message != null && message.equals("true"))
    {
      dData.put("uploadClicked", "true");
      dData.put("uploadMsg", tt);
      dData.put("uploadMsgType", tp);
    }

    return dData;
  }

  public static DataObject getUploadErrorMessage(RenderingContext context,
                                                 String pageName,
                                                 String callerRef)
  {
    // Reads the upload message that getEmdUploadData cached under "uploadCache", so that method
    // must have run earlier in the same session. The returnUrl comes from a request attribute.
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    DictionaryData uploadCache = (DictionaryData)
      cm.getCachedObject(session, "uploadCache");

    DictionaryData dData = new DictionaryData();
    String uploadMsg = (String) uploadCache.selectValue(context, "uploadMsg");
    if (uploadMsg != null)
      dData.put("uploadMsg", uploadMsg);
    dData.put("returnUrl", (String) request.getAttribute("returnUrl"));
    return dData;
  }

  public static DataObject getRefreshButtonData(RenderingContext context,
                                                String pageName,
                                                String callerRef)
  {
    // Builds a refresh link back to the current page. Every page property is carried over as a
    // page parameter, and event=refresh is added as a request parameter.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData dData = new DictionaryData();
    Page page = BajaRenderingContext.getPage(context);
    String rootPage = BajaUtil.getServletContextPath(bajaContext,
      page.getName());
    HashMap pageParams = new HashMap(3);
    Enumeration keys = page.getProperties().keys();
    if (keys != null)
    {
      while (keys.hasMoreElements())
      {
        String key = (String) keys.nextElement();
        String value = (String) page.getProperty(key);
        pageParams.put(key, value);
      }
    }
    HashMap params = new HashMap(1);
    params.put("event", "refresh");
    String uixURL = oracle.sysman.emSDK.util.jdk.URLUtil.getUixURL(bajaContext, rootPage, pageParams,
                                      params);

    String image = request.getContextPath() + "/" +
      "images/refresh.gif";
    dData.put("refreshIcon", image);
    dData.put("refreshUrl", uixURL);
    return dData;
  }

  public static DataObject getEmdTargetsList(RenderingContext context,
                                             String pageName,
                                             String callerRef)
  {

    // Lists the targets monitored by the agent URL held in "emdurl_cache", plus the target types
    // the agent supports. The list is cached under "tgtList_cache" and reused while the language
    // and agent URL are unchanged. Agent errors hide or replace the table, while other exceptions
    // switch to the error node.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);
    ArrayMap data = new ArrayMap(5, 5);
    GenDataObjectList targetList = new GenDataObjectList(true, 10);
    int rowCount = 0;
    Exception e = null;

    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    DictionaryData cacheData = (DictionaryData)
      cm.getCachedObject(session, "tgtList_cache");
    DictionaryData emdUrlCache = getConfigCache(bajaContext, "emdurl_cache");

    String langNow = NLSUtil.getClientLocale(request).getLanguage();
    String langSaved = null;

    // Get saved language if it exists.
    if (cacheData != null)
      langSaved = (String) cacheData.selectValue(null, "locale");

    // Clear cache if language has been changed.
    if (langNow != null && langSaved != null && !langNow.equals(langSaved))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("clearing cache data - language has changed from " +
                    langSaved + " to " + langNow);
      cacheData = null;
    }



    ResourceBundle emdMessages = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    if ( page.getProperty( "target" ) == null || emdUrlCache == null)
    {
    }

    // An empty string stands in when no agent entry exists, so the equality check below and the
    // repository query both run with it.
    String savedEmdUrl = "";
    if (emdUrlCache != null)
      savedEmdUrl = (String)emdUrlCache.selectValue(null, "emdUrl");


   // After an agent switch, setEMDClient stores a new emdUrl, this comparison fails, and the list
   // is rebuilt.
   if (cacheData != null && savedEmdUrl.equals((String) cacheData.selectValue(null, "emdUrl")))
      return cacheData;

    data.put("locale", langNow);
    data.put("emdUrl", savedEmdUrl);
    data.put("table", "okTable");
    data.put("node", "okNode");
    // These defaults describe the normal table; the handlers below override them.
    data.put("showAdd", "yes");

    ArrayMap htmlData = new ArrayMap(5, 5);

    try
    {


      // Add targets from agent to list
      getAllTargets(context, savedEmdUrl, null, targetList);

      GenDataObjectList typeList = new GenDataObjectList(false);
      HashMap types = new HashMap();


      // The types query goes to the agent itself, so an unreachable agent surfaces here as a
      // CommException after the target rows have been added.
      GenDataObjectList tmpTypes = getEmdSupportedTypes(bajaContext, types);

      data.put("typeList", tmpTypes);
      data.put("types", types);

    }
    catch (CommException exception)
    {
      m_log.error("CommException: Unable to get list of targets from emd-getEmdTargetsList()");
      m_log.error(exception.getMessage(), exception);
      // With more than 2 rows already collected, the table is replaced by the agent-down message;
      // otherwise the table stays and only the add control is hidden. For example, 5 rows give
      // noTable, and 1 row gives showAdd "no".
      if (targetList.getMax() > 2)
      {
        data.put("table", "noTable");
        data.put("noTableMsg",
                 MessageFormat.format(emdMessages.getString("AGT_DOWN_ERR"),
                                      new String[] {exception.getMessage()}));
      }
      else
        data.put("showAdd", "no");
    }
    catch (SQLException sql)
    {
      e = sql;
      m_log.error("SQLException: Unable to get list of targets from repository - getEmdTargetsList()");
      m_log.error(sql.getMessage(), sql);
    }
    catch (Exception ex)
    {
      e = ex;
      m_log.error("Unable to parse url in cache - getEmdTargetsList()");
    }

    // These two console modes always hide the add control, whatever happened above.
    if (EMServletUtil.isDBStandaloneMode(servletContext) || EMServletUtil.isEmbeddedDBConsoleMode(servletContext))
    {
      data.put("showAdd", "no");
    }
    // When an error occurs, "row" is never set, so the page shows the error node instead of the
    // table.
    if (e != null)
    {
      // Set up to display error data
      data.put("node", "errNode");
      data.put("errMsg", e.toString());

    }
    else // no exception - have list of targets
    {
      data.put("row", targetList);
      // Paging keys appear only when the rows exceed one block; tableValue is the start index plus
      // one.
      if (targetList.getMax() > targetList.getBlockSize())
      {
        Integer tmpInt = new Integer(targetList.getBlockSize());
        data.put("blockSize", tmpInt.toString());
        data.put("minValue", "1");
        tmpInt = new Integer(targetList.getMax());
        data.put("maxValue", tmpInt.toString());
        tmpInt = new Integer(targetList.getStart() + 1);
        data.put("tableValue", tmpInt.toString());
      }

    }




    DictionaryData retData = new DictionaryData(data);

    // add data for sorting
    addSortData(bajaContext, page, retData, targetList);
    cm.setCachedObject(session, "tgtList_cache", retData,
                       Long.MAX_VALUE);
    return retData;

  }

  public static DataObject getMetricErrorData(RenderingContext context,
                                              String pageName,
                                              String callerRef)
  {
    // Builds the title and header for the metric errors page and stores them under the page name.
    // The language check only clears the local variable, so a fresh dictionary is always built and
    // returned.
    if (m_log.isDebugEnabled())
      m_log.debug("entry name=" + callerRef);

    CacheManager cm = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);

    // Get page and property for target data
    String target = page.getProperty("target");
    String pageSource = page.getName();

    DictionaryData cacheData = (DictionaryData)
      cm.getCachedObject(session, pageSource);
    String langNow = NLSUtil.getClientLocale(request).getLanguage();
    String langSaved = null;

    // Get saved language if it exists.
    if (cacheData != null)
      langSaved = (String) cacheData.selectValue(null, "locale");

    // Clear cache if language has been changed.
    if (langNow != null && langSaved != null && !langNow.equals(langSaved))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("clearing cache data - language has changed from " +
                    langSaved + " to " + langNow);
      cacheData = null;
    }

    ResourceBundle emdMessages = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    DictionaryData dData = new DictionaryData();
    dData.put("locale", langNow);
    dData.put("title", emdMessages.getString("METRIC_ERRORS"));
    // The header message takes the page's target as its only argument.
    dData.put("emdHeader",MessageFormat.format(emdMessages.getString("METRIC_ERRORS_1"), target));
    dData.put("page", "okPage");
    cm.setCachedObject(session, pageSource, dData,
                         Long.MAX_VALUE);
    return dData;
  }

  /**
   * Adds the targets monitored by the agent with the given url to the list
   */
  public static void getAllTargets(RenderingContext context, String emdUrl,
                                   Hashtable table,
                                   GenDataObjectList targetList)
    throws SQLException, CommException
  {

    // Loads every target whose emd_url matches the given URL and adds one row per target to
    // targetList. The agent's own oracle_emd row is left out, and the table parameter is not read.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);

    Page page = BajaRenderingContext.getPage(context);

    OracleConnection dbConn = null;
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;


    // Get connection manager
    ConnectionService connMgr = (ConnectionService)
      ServiceUtil.getService(bajaContext,
                             ConnectionService.class.getName());

    HttpServletRequest request = bajaContext.getServletRequest();

    // Get resources bundles for localization
    ResourceBundle bundle =
      NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    try
    {
      String userName = "";
      dbConn = (OracleConnection) connMgr.getConnection(bajaContext.
        getServletRequest());

      String sql = " select target_name, target_type, target_name as display_name, type_display_name, target_guid, emd_url, broken_str, broken_reason from mgmt_targets where emd_url= ?";
      cstmt = (OracleCallableStatement) dbConn.prepareCall(sql);
      if (m_log.isDebugEnabled())
        m_log.debug("Calling pl/sql: " + sql);
      cstmt.clearParameters();

      // An empty URL, as passed when no agent entry exists, matches only targets whose emd_url
      // equals it.
      cstmt.setString(1, emdUrl);
      rs = cstmt.executeQuery();
      while ((rs != null) && (rs.next()))
      {
        String tgt_name = rs.getString(rs.findColumn("target_name"));
        String type = rs.getString(rs.findColumn("target_type"));
        String display_name = rs.getString(rs.findColumn("display_name"));
        String type_name = rs.getString(rs.findColumn("type_display_name"));
        int broken_reason = rs.getInt(rs.findColumn("broken_reason"));
        String long_name = null;

        // The agent's own target row is skipped, so only its monitored targets are listed.
        if (type.equals("oracle_emd"))
          continue;

        ArrayMap listObj = new ArrayMap(5, 5);

        String localTypeDispName = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), type);
        // The localized type label wins; the repository display name is the fallback.
        type_name = (localTypeDispName != null)? localTypeDispName: type_name;

        listObj.put("targetName", display_name);
        listObj.put("targetType", type_name);
        listObj.put("intType", type);
        listObj.put("intName", tgt_name);

        // A broken_reason of 1 marks the row with the "error" flag and the localized UNCONF
        // message; any other value, including 0 for a null column, gives "none".
        if (broken_reason == 1) {
          listObj.put("unconfigured", "error");
          listObj.put("unconfiguredMessage", bundle.getString("UNCONF"));
        }
        else
        {
          listObj.put("unconfigured", "none");
        }

        // The current page's URL is passed as returnUrl, so the modify page can come back to this
        // list.
        String carryParams = oracle.sysman.emSDK.util.jdk.URLUtil.getUixURL(bajaContext, page);

        HashMap hParams = new HashMap();
        hParams.put("target", tgt_name);
        hParams.put("type", type);
        hParams.put("returnUrl", carryParams);

        String returnurl = null;
        // Each target type's own config handler supplies the modify link.
        returnurl = ConfigHandlerManager.getInstance(servletContext).
          getConfigHandler(type).getModifyURL(servletContext,
                                     bajaContext.getServletRequest(),
                                     hParams);
        listObj.put("targetDest", returnurl);

        DictionaryData tmpData = new DictionaryData(listObj);
        targetList.addItem(tmpData);
      } //end while
    } catch (SQLException e) {
      m_log.error("SQLException: Unable to get list of targets from repository");
      m_log.error(e.getMessage(), e);
    } finally {
      JDBCUtil.close(dbConn, cstmt, rs);
    }


  }

  public static DataObject getMetricErrors(RenderingContext context,
                                           String pageName,
                                           String callerRef)
  {

    if (m_log.isDebugEnabled())
      m_log.debug("Entry name=" + callerRef);
    // Lists current metric errors for every target of the cached agent URL. A cached table stored
    // under page name + "_agtsMetricErrTable" is reused when both the language and the target
    // match. Otherwise the repository is queried and the rows are built with localized labels and
    // shortened messages, then sorted from page properties. The block size is 25 on the
    // emdMetricErrors page and 10 elsewhere.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    HttpServletRequest request = bajaContext.getServletRequest();
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);
    ArrayMap data = new ArrayMap(5, 5);
    Page page = BajaRenderingContext.getPage(context);
    Map contextMap = ContextUtil.getContext(page);

    String target = page.getProperty("target");
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(bajaContext,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");

    String pageSource = page.getName() + "_" +
      "agtsMetricErrTable";
    HttpSession session = request.getSession();
    DictionaryData cacheData =
      getConfigCache(bajaContext, pageSource);
    DictionaryData emdUrlCache = getConfigCache(bajaContext, "emdurl_cache");

    String langNow = NLSUtil.getClientLocale(request).getLanguage();
    String langSaved = null;

    // Get saved language and target if they exist.
    String savedTarget = null;
    if (cacheData != null)
    {
      langSaved = (String) cacheData.selectValue(null, "locale");
      savedTarget = (String) cacheData.selectValue(null, "target");
    }
    else
    {
      // With no cached data, both saved values are blank, so any non-empty language or target
      // forces a rebuild.
      langSaved = "";
      savedTarget = "";
    }

    if (m_log.isDebugEnabled())
      m_log.debug("cached language=" +langSaved + " langualge=" + langNow + " cached target=" + savedTarget + " target=" + target);

    // && binds tighter than ||, so the test reads: the language changed, or the target changed.
    if (langNow != null && !langNow.equals(langSaved) || (target != null && !target.equals(savedTarget)))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("clearing cache data");
      cacheData = null;
    }

    DictionaryData cachedTable = null;

   cachedTable = cacheData;
    if (cachedTable != null) {
      if (m_log.isDebugEnabled())
        m_log.debug("Returning cache page=" + page + " EMD_METRIC_ERROR_PAGE=" +
               "admin/rep/emdConfig/emdMetricErrors");
      GenDataObjectList tmpGen = (GenDataObjectList)
        cacheData.selectValue(null, "row");
      // The block size is reapplied on reuse, because the same cached list may be shown on the
      // full errors page or inside the home page.
      if (tmpGen != null && tmpGen.getMax() > 0)
      {
        if (page.getName().equals(   "admin/rep/emdConfig/emdMetricErrors"))
        {
          tmpGen.setBlockSize(25);
          cacheData.put("blockSize", new Integer(25).toString());
        }
        else
        {
          tmpGen.setBlockSize(10);
          cacheData.put("blockSize", new Integer(10).toString());
        }


      cacheData.put("row", tmpGen);
      }

      return cacheData;
    }

    data.put("locale", langNow);
    data.put("target", target);

    // No EM agent/Target URL, return right away
    if (emdUrlCache == null)
    {
      data.put("node", "errNode");
      if (m_log.isDebugEnabled())
        m_log.debug("This agent no longer exists in the Enterprise Manager.");
      data.put("errMsg", "This agent no longer exists in the Enterprise Manager." );
      return new DictionaryData(data);
    }

    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    // Get connection manager
    ConnectionService connMgr = (ConnectionService)
      ServiceUtil.getService(bajaContext,
                             ConnectionService.class.getName());

    Connection dbConn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    Exception e = null;

    GenDataObjectList errData = new GenDataObjectList(true, 10);

    int rowCount = 0;

    // The agent URL saved by setEMDClient decides which agent's targets are searched.
    String emd_url = (String) emdUrlCache.selectValue(null, "emdUrl");
    try
    {
      dbConn = connMgr.getConnection(bajaContext.getServletRequest());
      pstmt = dbConn.prepareStatement("SELECT tgt.emd_url, tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name, met.metric_label, TO_CHAR(err.collection_timestamp) AS collection_timestamp_string, err.collection_timestamp, err.metric_error_message, err.coll_name, met.metric_label_nlsid "
                                     +
                                     "FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err "
                                     +
                                     "WHERE err.target_guid=tgt.target_guid AND err.metric_guid=met.metric_guid AND err.metric_error_message IS NOT NULL "
                                     +
                                     " AND met.type_meta_ver = tgt.type_meta_ver "
                                     +
                                     " AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "
                                     +
                                     " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "
                                     +
                                     " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "
                                     +
                                     " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "
                                     +
                                     " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')"
                                     +
                                     " AND tgt.emd_url = ?"
        );

      // The column types declared to the driver after binding follow the select list order, column
      // 1 to column 11. Only collection_timestamp is declared as DATE, and the TO_CHAR copy is
      // read as text.
      pstmt.setString(1, emd_url);
      ((OracleStatement) pstmt).defineColumnType(1, Types.VARCHAR); // emd url
      ((OracleStatement) pstmt).defineColumnType(2, Types.VARCHAR); // target name
      ((OracleStatement) pstmt).defineColumnType(3, Types.VARCHAR); // target type
      ((OracleStatement) pstmt).defineColumnType(4, Types.VARCHAR); // type display name
      ((OracleStatement) pstmt).defineColumnType(5, Types.VARCHAR); // metric name
      ((OracleStatement) pstmt).defineColumnType(6, Types.VARCHAR); // metric label
      ((OracleStatement) pstmt).defineColumnType(7, Types.VARCHAR); // timestamp
      ((OracleStatement) pstmt).defineColumnType(8, Types.DATE);    // timestamp field
      ((OracleStatement) pstmt).defineColumnType(9, Types.VARCHAR); // error message
      ((OracleStatement) pstmt).defineColumnType(10, Types.VARCHAR); // error collection name
      ((OracleStatement) pstmt).defineColumnType(11, Types.VARCHAR); // metric label nlsid

      rs = pstmt.executeQuery();
      ArrayMap urlParams = new ArrayMap(1);
      urlParams.put("event", "doLoad");

      // Column indexes are resolved once, before the loop, rather than for every row.
      int targetNameCol = rs.findColumn("target_name");
      int targetTypeCol = rs.findColumn("target_type");
      int targetTypeDispNameCol = rs.findColumn("type_display_name");
      int metricNameCol = rs.findColumn("metric_name");
      int metricLabelCol = rs.findColumn("metric_label");
      int collNameCol = rs.findColumn("coll_name");
      int collTSColString = rs.findColumn("collection_timestamp_string");
      int collTSCol = rs.findColumn("collection_timestamp");
      int metricErrorMessageCol = rs.findColumn("metric_error_message");
      int metricNameIdCol = rs.findColumn("metric_label_nlsid");
      while (rs != null && rs.next())
      {
        rowCount++;

        ArrayMap tmp = new ArrayMap(7, 7);
        String tgt_name = rs.getString(targetNameCol);
        tmp.put("targetName", tgt_name);
        String tgt_type = rs.getString(targetTypeCol);


        // Each row links to its target's home page, built with the page's navigation context.
        String typeDest = TargetUtil.getTargetDest(servletContext, request,
          page, tgt_name,
          tgt_type, contextMap);

        tmp.put("targetDest", typeDest);
        String type_name = rs.getString(targetTypeDispNameCol);
        String localTypeDispName = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), tgt_type);
        type_name = (localTypeDispName != null)? localTypeDispName: type_name;

        tmp.put("typeName", type_name);
        String name = rs.getString(metricNameCol);
        String mnLabel = rs.getString(metricLabelCol);
        String collName = rs.getString(collNameCol);
        String nlsId = rs.getString(metricNameIdCol);
        // The localized metric label falls back to the raw metric name when no label is found.
        String localName = TargetMetricUtil.getLocalizedLabel(
          bajaContext.getServletRequest(), tgt_type,
          mnLabel, nlsId);
        if (localName == null)
          localName = name;
        tmp.put("metricName", localName);
        // A null text timestamp is stored as an empty string. The Timestamp itself is kept under
        // "timeStampDate" for the timestamp column.
        String collDate = rs.getString(collTSColString);
        if (collDate == null)
          collDate = "";
        tmp.put("collectionTSString", collDate);
        Timestamp tStamp = rs.getTimestamp(collTSCol);
        tmp.put("timeStampDate", tStamp);
        // Default display text for rows whose message is blank after trimming.
        String msg = bundle  .getString("ERROR_MESSAGE");

        String error_message = rs.getString(metricErrorMessageCol);
        if (error_message == null)
        {
          error_message = "";
        }
        else if (error_message.trim().length() > 30)
        {
          // Long messages are shortened and linked to the full message
          msg = error_message.substring(0, 30) + "...";
          ArrayMap bvParams = new ArrayMap(1);
          String msgDest = BajaUtil.getServletContextPath(bajaContext,
            "monitoring/metricErrorMessage");
          bvParams.put("target", tgt_name);
          bvParams.put("type", tgt_type);
          bvParams.put("metric", name);
          bvParams.put("collName", collName);
          msgDest = PageUtil.getDestination(msgDest, bvParams,
                                            null);

          tmp.put("messageDest", msgDest);
        }
        else if (error_message.trim().length() > 0)
        {
          msg = error_message;

        }

        // The full message is stored for the message column's comparator, while messageDisplay
        // holds the text shown.
        tmp.put("message", error_message);
        tmp.put("messageDisplay", msg);

        DictionaryData tmpData = new DictionaryData(tmp);


        errData.addItem(tmpData);
      }

    }
    catch (SQLException exception)
    {
      e = exception;


    }
    finally
    {
      JDBCUtil.close(dbConn, pstmt, rs);
    }


    // Header order fixes the sort indexes: 0 target name, 1 type, 2 metric, 3 collection time, 4
    // message.
    ColumnInfo[] ciList = new ColumnInfo[5];

    NamedStringComparator emdComparator = new NamedStringComparator("emdUrl");
    NamedStringComparator comparator = new NamedStringComparator("targetName");

    NamedStringComparator typeComparator = new NamedStringComparator("typeName");
    NamedStringComparator pComparator = new NamedStringComparator("metricName");
    NamedStringComparator msgComparator = new NamedStringComparator("message");
    TimestampComparator tComparator = new TimestampComparator();

    ResourceBundle resource = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);


    ciList[0] = new ColumnInfo(resource.getString("TARGET_NAME"),
                               comparator, true);
    ciList[1] =
        new ColumnInfo(resource.getString("TARGET_TYPE"),
                       typeComparator, true);
    ciList[2] =
        new ColumnInfo(bundle.getString("METRIC"),
                       pComparator, true);
    ciList[3] = new ColumnInfo(bundle.getString("COLLECTION_TIMESTAMP"),
                               tComparator, true);
    ciList[4] =
        new ColumnInfo(bundle.getString("MESSAGE"),
                       msgComparator, true);

    // Set column data for table
    errData.setColumnInfo(ciList);


    String value = page.getProperty("value");
    String state = page.getProperty("state");
    String source = page.getProperty("source");

    // if there was a sort data value;
    // use that data to sort table
    if (value != null && source.equals("agtsMetricErrTable"))
    {
      int colNum = getSortColumn(value);
      boolean asc = !getSortState(state);

      if (state != null && !"".equals(state.trim()))
      {
        errData.sort(colNum, asc);
      }
      else
      {
        errData.sort(colNum);
      }
    }
    else
    {
      errData.sort(0, true);
    }
    data.put("column", errData.getColumnData());
    if (e != null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Exception occurred for getMetricErrors : " + e.toString());

      data.put("node", "errNode");
      data.put("errMsg", e.toString() );

    }
    else
    {
      // The table is cached only when the rows exceed one block; smaller tables are rebuilt on
      // every call.
      data.put("node", "okNode");
      // check if the list is bigger than the number of rows to show per page.
      if (errData.getMax() > errData.getBlockSize()) {
        if (page.getName().equals(   "admin/rep/emdConfig/emdMetricErrors"))
        {
          errData.setBlockSize(25);
          data.put("blockSize", new Integer(25).toString());
        }
        else
        {
          errData.setBlockSize(10);
          data.put("blockSize", new Integer(10).toString());
        }

          data.put("minValue", "1");
          data.put("maxValue",
                                         (new Integer(errData.getMax()).
                                          toString()));
          data.put("value",
                                         (new Integer( errData.getStart() + 1).
                                          toString()));

          CacheManager cache_manager = (CacheManager)
            ServiceUtil.getService(bajaContext,
                                   "oracle.sysman.emSDK.svc.cache.CacheManager");
          cache_manager.setCachedObject(bajaContext.getServletRequest().getSession (), pageSource, new DictionaryData(data));


      } else {
        if (m_log.isDebugEnabled())
          m_log.debug("OBJECT CACHE: in getAlerts(), condition unsatisfied, not set cache");
      }
      data.put("row", errData);
    }

    // Return data to the caller
    DictionaryData retData = new DictionaryData(data);
    String linkDest = "";
    // When the table pages, the returned destination ends in "#table_top" and an "anchor" entry is
    // added.
    if (errData.getMax() > errData.getBlockSize()) {
      linkDest = "#table_top";
      retData.put("anchor", "table_top");
    }

    retData.put("tableDestination",
                BajaUtil.getServletContextPath(bajaContext,
                                               oracle.sysman.emSDK.util.jdk.URLUtil.
                                               getUixURL(bajaContext, page))
                + linkDest);
    return retData;


  }

  //
  // Static private methods(non-public)
  //

   private static GenDataObjectList getEmdSupportedTypes(BajaContext bajaContext, HashMap types) throws CommException
   // Types supported by the Enterprise Manager Agent
   {

     // Asks the agent for its metadata target types and sorts them by display name, ignoring case.
     // Types whose config handler disables adding, and the host type, are skipped. Each kept type
     // becomes a row with its internal name and localized label, oracle_database is marked as
     // selected, and the types map collects internal name to label.
     GenDataObjectList retList = new GenDataObjectList(false);
     ArrayMap out = null;


           ServletContext servletContext =
             (ServletContext)bajaContext.getService(
                 ServletContext.class,null);

           ConfigHandlerManager configHandlerManager = ConfigHandlerManager.getInstance(servletContext);

     // A null agent client, meaning no "emdurl_cache" entry, is not checked here and reaches this
     // call as is.
     Object[] types_array = getEMDClient(bajaContext).getMetadataTypes().toArray();
     Arrays.sort(types_array, new NameComparator());
     if (types_array != null)
     {
       for (int i = 0; i < types_array.length; i++)
       {

         out = new ArrayMap(1, 1);
         TargetType mda = (TargetType) types_array[i];

         String typeName = mda.getTypeName();

         // do not add products to the regular target list
         if (configHandlerManager.getConfigHandler(typeName).disableAdd())
           continue;

         if ("host".equals(typeName))
           continue;
         out.put("tgtVals", typeName);
         if ((typeName.equals("oracle_database"))) {
           out.put("tgtSel", "true");
         }

         String typeDisplayName = mda.getDisplayName();

         String localTypeDispName = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), typeName);
         typeDisplayName = (localTypeDispName != null)? localTypeDispName: typeDisplayName;


         out.put("tgtTypes", typeDisplayName);

         retList.addItem(new DictionaryData(out));
         // Later duplicates of a type name would replace the earlier label in the map.
         types.put(typeName, typeDisplayName);
       }


     }


     return retList;

   }

   public static DataObject getEmdUnconfigTargetsList(
    RenderingContext context, String pageName,
    String callerRef)
  {
    // Lists unconfigured targets for the context type in the page's "ctxType" property. Cached
    // data is read from the entry under the page name, while fresh results are stored under page
    // name + "_emdTable", the key doSort builds for that table. The cached "row" list is reused
    // with fresh paging values when present.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext)
      bajaContext.getService(ServletContext.class, null);

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);
    ArrayMap data = new ArrayMap(5, 5);

    GenDataObjectList targetList = new GenDataObjectList(true);
    int rowCount = 0;

    // Get resources bundles for localization
    ResourceBundle bundle =
      NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    ResourceBundle resource = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    Exception e = null;

    String headerKey = "UNCONFIG_TGT";
    String headerMsg = bundle.getString(headerKey);
    data.put("headerText",headerMsg);

    DictionaryData cacheData =
          getConfigCache(bajaContext, page.getName());


    String ctxType = page.getProperty("ctxType");
    String langNow = NLSUtil.getClientLocale(request).getLanguage();
    String langSaved = null;

    // Get saved language if it exists.
    if (cacheData != null)
      langSaved = (String) cacheData.selectValue(null, "locale");

    // Clear cache if language has been changed.
    if (langNow != null && langSaved != null && !langNow.equals(langSaved))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("clearing cache data - language has changed from " +
                    langSaved + " to " + langNow);
      cacheData = null;
    }

    if (cacheData != null)
    {

      targetList = (GenDataObjectList) cacheData.selectValue(null, "row");
      if (targetList != null)
      {
        data.put("table", "okTable");
        data.put("node", "okNode");

        data.put("row", targetList);

        if (targetList.getMax() > targetList.getBlockSize())
        {
          Integer tmpInt = new Integer(targetList.getBlockSize());
          data.put("blockSize", tmpInt.toString());
          data.put("minValue", "1");
          tmpInt = new Integer(targetList.getMax());
          data.put("maxValue", tmpInt.toString());
          tmpInt = new Integer(targetList.getStart() + 1);
          data.put("value", tmpInt.toString());

        }
        data.put("column", targetList.getColumnData());

        return new DictionaryData(data);
      }
    }
    data.put("locale", langNow);

    data.put("table", "okTable");
    data.put("node", "okNode");

    ArrayMap htmlData = new ArrayMap(5, 5);

    try
    {

      // TargetConfigDataObject fills targetList; ctxType selects which targets it gathers.
      TargetConfigDataObject.getAllUnconfigTargets(context, targetList, ctxType);

    }
    catch (CommException exception)
    {
      e = exception;
      m_log.error("CommException: Unable to get list of targets from emd-getEmdTargetsList()");
      m_log.error(exception.getMessage(), exception);
    }
    catch (SQLException sql)
    {
      m_log.error(
        "NoShucTargetException: Unable to get list of targets from repository - getEmdTargetsList()");
      m_log.error(sql.getMessage(), sql);
    }


    if (e != null)
    {
      // Set up to display error data
      data.put("node", "errNode");
      data.put("errMsg", e.toString());
    }
    else // no exception - have list of targets
    {
      data.put("row", targetList);

      // Paging keys appear only when the rows exceed one block; "value" is the start index plus
      // one.
      if (targetList.getMax() > targetList.getBlockSize())
      {
        Integer tmpInt = new Integer(targetList.getBlockSize());
        data.put("blockSize", tmpInt.toString());
        data.put("minValue", "1");
        tmpInt = new Integer(targetList.getMax());
        data.put("maxValue", tmpInt.toString());
        tmpInt = new Integer(targetList.getStart() + 1);
        data.put("value", tmpInt.toString());

      }
    }

    data.put("title",
             MessageFormat.format(resource.getString("TITLE_WITH_USER"),
                                  LoginUtil.getUserName(context),
                                  headerMsg));

    DictionaryData retData = new DictionaryData(data);
    // Sets the five column headers and applies any sort saved in the page properties before the
    // result is cached.
    addSortDataForUnconfigTgts(bajaContext,
                               page,
                               retData, targetList);
    (
        (CacheManager)
        ServiceUtil.getService(
          bajaContext,
          "oracle.sysman.emSDK.svc.cache.CacheManager"))
      .
      setCachedObject(
        session,
        page.getName() + "_" + "emdTable",
        retData,
        java.lang.Long.MAX_VALUE);
    return retData;

  }
  public static DictionaryData getConfigCache(BajaContext bajaContext, String pageName)
  {
    // Returns the session entry cached under the given key, or null; a null key reads
    // "config_cache", the entry that setEMDClient resets.
    String keyword = pageName;
    if (keyword == null)
      keyword = "config_cache";
    CacheManager cm = (CacheManager)
            ServiceUtil.getService(bajaContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = bajaContext.getServletRequest().getSession();
    DictionaryData dData =
      (DictionaryData) cm.getCachedObject(session, keyword);
    return dData;
  }

  public static EventResult doSort(BajaContext bajaContext, Page page,
                                   PageEvent event)
    throws Throwable
  {

    // Handles a sort event for one of the cached tables. The source parameter picks the cache:
    // "emdTable" on emdTargetsMain uses "tgtList_cache", "alertsTable" uses the general data
    // cached under the page name, and any other source uses page name + "_" + source. The list is
    // re-sorted, its start is reset and its paging and header data are refreshed; a new Page
    // carrying the sort and target properties is returned.
    String pageName = null;
    CacheManager cm = (CacheManager)
      ServiceUtil.getService(bajaContext,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    String value = event.getParameter("value");
    String state = event.getParameter("state");
    // The name of the table to sort
    String source = event.getParameter("source");

    DictionaryData cacheData = null;
    // Check to see if this cache data is for targets table
    String pname = null;
    if (page.getName().equals("admin/rep/emdConfig/emdTargetsMain") &&
        source.equals("emdTable")
        )
      pname = "tgtList_cache";
    else if (source.equals("alertsTable"))
      pname = page.getName();
    else
      pname = page.getName() + "_" + source;
    HttpSession session = bajaContext.getServletRequest().getSession();
    if (source.equals("alertsTable"))
      cacheData = (DictionaryData) cm.getCachedObject(session, page.getName());
    else
      cacheData = getConfigCache(bajaContext, pname);

    // Copy this page so we can start over
    Page newPage = new Page(page.getName());
    if (m_log.isDebugEnabled())
      m_log.debug("Calling doSort: ---------------" + "\n" +
               "pageName = " + newPage + "\n" +
               "cacheName = " + pname + "\n" +
               "cacheData = " + cacheData + "\n" +
               "sortState = " + state + "\n" +
               "sortValue = " + value + "\n" +
               "tableName = " + source + "\n"
               );

    if (cacheData != null)
    {
      // For example, value "1" and state "descending" give column 1 sorted with asc true, while
      // "ascending" gives asc false.
      int colNum = getSortColumn(value);
      boolean asc = !getSortState(state);

    GenDataObjectList tmpData= null;
      if (source.equals("alertsTable")) {
        tmpData = (GenDataObjectList) cacheData.selectValue(null,
          "alerttableData");
        if (m_log.isDebugEnabled()) {
          if (tmpData == null) {
            m_log.debug("List is null");
          } else {
            m_log.debug("List size = " + tmpData.getLength());
          }
        }
      } else {
      tmpData = (GenDataObjectList)
              cacheData.selectValue(null, "row");
      }

    // With a blank or missing state, the column's default direction is used.
    if (state != null && !"".equals(state.trim()))
      {
      tmpData.sort(colNum, asc);
    }

    // Without a sort state, use the default order of the column
    else
      {
      tmpData.sort(colNum);
    }

    // Set start page number back to 0
    tmpData.setStart(0);
      if (source.equals("alertsTable")) {
          cacheData.put("alerttableData", tmpData);

          if (tmpData.getMax() > tmpData.getBlockSize()) {
              Integer valInt = new Integer(tmpData.getStart() + 1);
              cacheData.put("alertvalue", valInt.toString());
          }

          // Header data is refreshed from the list's column data after sorting.
          cacheData.put("alerttableHeaderData", tmpData.getColumnData());
      } else {
          cacheData.put("row", tmpData);

          if (tmpData.getMax() > tmpData.getBlockSize())
              cacheData.put("value",
                            (new Integer(tmpData.getStart() + 1)).toString());
          // Header data is refreshed from the list's column data after sorting.
          cacheData.put("column", tmpData.getColumnData());
      }
  }
  else
    {
    if (m_log.isDebugEnabled())
      m_log.debug("cacheData is null");
    }

    // Set sort info that may possibly be needed for new page.
    newPage.setProperty("value", value);
    newPage.setProperty("state", state);
    newPage.setProperty("source", source);
    newPage.setProperty("target", page.getProperty("target"));
    newPage.setProperty("type", page.getProperty("type"));


    return new EventResult(newPage);
  }

  private static int getSortColumn(String value)
  {
    // A missing or non-numeric value yields column 0; Integer.parseInt throws
    // NumberFormatException for null too, so "abc" and null both give 0, while "3" gives 3.
    int colNum = 0;
    try
    {
      colNum = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      colNum = 0;
    }
    return colNum;
  }

  private static boolean getSortState(String state)
  {
    // True only for the exact lowercase string "ascending"; null, "Ascending" and "descending" all
    // give false.
    boolean ascending = false;
    if (state == null)
      return false;
    if ("ascending".equals(state))
      ascending = true;
    return ascending;
  }

  private static void addSortData(BajaContext bajaContext, Page page,
                                  DictionaryData dData,
                                  GenDataObjectList oldOkData)
  {
    // Sets the two column headers (name and type) on the target list, then sorts it from the
    // page's saved "value" and "state", or by column 0 when no sort value is saved, and publishes
    // the header data as "column". Nothing happens when any argument is null.
    HttpServletRequest request = bajaContext.getServletRequest();

    // Get resources bundles for localization
    ResourceBundle bundle =
      NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);
    if (page != null && dData != null && oldOkData != null)
    {
      String t = bundle.getString("NAME");
      String tt = bundle.getString("TGTTYPE");

      NamedStringComparator comparator =
          new NamedStringComparator("targetName");

      NamedStringComparator typeComparator =
          new NamedStringComparator("targetType");


      ColumnInfo[] ciList = new ColumnInfo[2];
      ciList[0] = new ColumnInfo(t, comparator, true);
      ciList[1] =
          new ColumnInfo(tt, typeComparator, true);


      // Set column data for table
      oldOkData.setColumnInfo(ciList);

      String value = page.getProperty("value");
      String state = page.getProperty("state");

      // if there was a sort data value;
      // use that data to sort table
      if (value != null)
      {
        int colNum = getSortColumn(value);
        boolean asc = !getSortState(state);

        // A blank state uses the column's default order; otherwise the inverted getSortState
        // result is the direction argument.
        if (state == null || "".equals(state.trim()))
        {
          oldOkData.sort(colNum);
        }
        else
        {
          oldOkData.sort(colNum, asc);
        }
      }
      else
      {
        oldOkData.sort(0, true);
      }
      dData.put("column", oldOkData.getColumnData());
    }
  }

  private static void addSortDataForUnconfigTgts(BajaContext bajaContext,
                                                 Page page,
                                  DictionaryData dData,
                                  GenDataObjectList oldOkData)
  {
    // Five-column version of addSortData for the unconfigured targets table: name, type, agent
    // host, message and last configuration time. All five columns sort by string comparison of
    // their row keys.
    HttpServletRequest request = bajaContext.getServletRequest();

    // Get resources bundles for localization
    ResourceBundle bundle =
      NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);
    if (page != null && dData != null && oldOkData != null)
    {
      String t = bundle.getString("NAME");
      String tt = bundle.getString("TGTTYPE");
      String ag = bundle.getString("AGT");
      String msg = bundle.getString("MSG");
      String lt = bundle.getString("LST_CONF_TIME");

      NamedStringComparator comparator =
          new NamedStringComparator("targetName");

      NamedStringComparator typeComparator =
          new NamedStringComparator("targetType");

      NamedStringComparator agentComparator =
          new NamedStringComparator("hostName");

      NamedStringComparator msgComparator =
          new NamedStringComparator("errMsg");

      NamedStringComparator ltComparator =
          new NamedStringComparator("lastConfigTime");

      ColumnInfo[] ciList = new ColumnInfo[5];
      ciList[0] = new ColumnInfo(t, comparator, true);
      ciList[1] =
          new ColumnInfo(tt, typeComparator, true);
      ciList[2] = new ColumnInfo(ag, agentComparator, true);
      ciList[3] =
          new ColumnInfo(msg, msgComparator, true);
      ciList[4] =
          new ColumnInfo(lt, ltComparator, true);



      // Set column data for table
      oldOkData.setColumnInfo(ciList);

      String value = page.getProperty("value");
      String state = page.getProperty("state");

      // if there was a sort data value;
      // use that data to sort table
      if (value != null)
      {
        int colNum = getSortColumn(value);
        boolean asc = !getSortState(state);

        // A blank state uses the column's default order; otherwise the inverted getSortState
        // result is the direction argument.
        if (state == null || "".equals(state.trim()))
        {
          oldOkData.sort(colNum);
        }
        else
        {
          oldOkData.sort(colNum, asc);
        }
      }
      else
      {
        oldOkData.sort(0, true);
      }
      dData.put("column", oldOkData.getColumnData());
    }
  }

  public static boolean hasInstallAgentPriv(RenderingContext context)
  {
    // Installing an agent uses the same privilege check as creating a target.
    return hasCreateTargetPriv(context);
  }

  public static boolean hasCreateTargetPriv(RenderingContext context)
  {
    // Calls mgmt_user.has_priv for the logged-in user and the CREATE_TARGET privilege, and returns
    // true only when it returns 1. Any exception is logged and leaves hasPriv at 0, so failures
    // give false.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    String userName = LoginUtil.getUserName(context);

    OracleConnection dbConn = null;
    OracleCallableStatement cstmt = null;
    int hasPriv = 0;

    long loadTgtTime = 0;
    long getAlertsTime = 0;
    ConnectionService conn =
      (ConnectionService)ServiceUtil.getService(
        bajaContext,
        ConnectionService.class
          .getName());
    try {
      dbConn = (OracleConnection)conn.getConnection(bajaContext.getServletRequest());
      String sql = "begin ? := mgmt_user.has_priv(?,?); end; ";

      cstmt = (OracleCallableStatement) dbConn.prepareCall(sql);
      loadTgtTime = System.currentTimeMillis();
      cstmt.clearParameters();
      // The integer result must be registered before execute so that getInt(1) can read it.
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.setString(2, userName);
      cstmt.setString(3, "CREATE_TARGET");
      cstmt.execute();
      hasPriv = cstmt.getInt(1);
      getAlertsTime = System.currentTimeMillis();
    }
    catch (Exception ex)
    {
      m_log.error(ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(dbConn, cstmt);
    }

    if (hasPriv == 1)
      return true;
    else
      return false;
  }

  // Orders target types by display name, ignoring case
  private static class NameComparator implements Comparator, Serializable
  {
    /**
     * Casts both items to TargetType and compares their display names with
     * String.CASE_INSENSITIVE_ORDER; for example, "beta" sorts after "Alpha".
     */
    public int compare(Object m1, Object m2)
    {
      String v1 = ( ( TargetType ) m1 ).getDisplayName();
      String v2 = ( ( TargetType ) m2 ).getDisplayName();
      return String.CASE_INSENSITIVE_ORDER.compare(v1, v2);
    }
  }

}
