/*
 * Gathers host monitoring data for one page request and exposes it through string-valued getters
 * and two table data sources for a host home page. The constructor reads the target name and type
 * from the page properties and lays out the filesystem and related-target tables. Only in
 * single-node mode does it then pull, in order, the display type, the Load and Filesystems
 * metrics, the host properties and the target list from a local EMD client. Each of these load
 * steps runs only while no exception is recorded in ex, and the first failure switches node to the
 * error node and publishes an error table on the request. Numeric fields start at the -1 sentinel,
 * which the getters turn into the localized not-available label. Outside single-node mode no data
 * is loaded, and every public link getter except getTelnetDest returns the /console/unimpl
 * placeholder.
 */
package oracle.sysman.eml.host;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emSDK.conf.Platform;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class HostSitemap
{
  // Loggers
  private static final Category m_log;

  /**
   * Sentinel for a value that was not collected. It must stay declared above the numeric fields,
   * because their initializers copy it, and the getters compare against it to choose the
   * not-available label.
   */
  private int NUM_UNAVAILABLE = -1;

  /**
   * Localized text that getters return for a missing value; it is filled by the instance
   * initializer below through getLabel.
   */
  private String STRING_UNAVAILABLE;
  {
    String tempString = null;
    tempString = getLabel("NOT_AVAILABLE");
    STRING_UNAVAILABLE = tempString;
  }

  private ServletContext context = null;
  private HttpServletRequest request = null;

  /**
   * Context parameters taken from the page properties; they are copied into every generated
   * destination so that links carry the page context along.
   */
  private Map map = null;
  private String servletPath = null;
  private String targetType = null;
  private String targetName = null;

  private EMDClient client = null;
  private boolean isSingleNodeMode = false;
  /**
   * Passed to EMDClient.getMetrics. The constructor clears it in single-node mode and for the
   * real-time refresh choice.
   */
  private boolean useCache = true;
  private boolean accessEMD = false;

  /**
   * Label of the active refresh choice. The refChoice query parameter is compared with these
   * localized labels, not with bundle keys.
   */
  private String refSelection = null;
  private String[] refreshChoices = null;
  /**
   * The two choices used in single-node mode: last collected (index 0) and real time (index 1).
   */
  private String[] emd_refreshChoices = null;
  /**
   * The three choices used in the other mode; index 1, last uploaded, is the default. Indexes 0
   * and 2 reuse the label objects from emd_refreshChoices.
   */
  private String[] em_refreshChoices = null;

  private String[] fsColumnNames = null;
  /**
   * Column types for the filesystem name, the size, the hidden used amount and the multi-item
   * used-percentage cell.
   */
  private int[] fsColumnTypes = { 0, 100, 100, 103 };
  /**
   * Item types for the six items of column 3. Items 0 to 4 receive the images set in
   * setCigarChart, and item 5 holds the used-percentage text that insertIndex reads back.
   */
  private int[] fsItemTypes = { 101, 101, 101, 101, 101, 0 };
  private TableUIDataSourceImpl fsTable = new TableUIDataSourceImpl(
      fsColumnTypes);

  private String[] tgColumnNames = null;
  /**
   * Column types for name, availability, alerts and type; columns 1 and 2 each get two items,
   * typed by the arrays below.
   */
  private int[] tgColumnTypes = { 100, 103, 103, 0 };
  private int[] tgItemTypes1 = { 100, 102 };
  private int[] tgItemTypes2 = { 100, 100 };
  private TableUIDataSourceImpl tgTable = new TableUIDataSourceImpl(
      tgColumnTypes);

  /**
   * Either "okNode" or "errNode"; setErrorMessage switches it so that the page can show the error
   * table instead.
   */
  private String node = "okNode";
  /**
   * First exception from an EMD call. Every loader checks it and does nothing once it is set, so a
   * single failure stops all later loads.
   */
  private Exception ex = null;
  /**
   * Type display name from EMD, or empty when it is unknown; getTitle and getHeader prefix it to
   * the target name.
   */
  private String dType = "";
  /**
   * Formatted compute time of the newest metric result; it stays empty until metrics load, which
   * makes getShowTime return "false".
   */
  private String lastLoadTime = "";

  private double tcpPing = NUM_UNAVAILABLE;
  /**
   * Set to 1 once getMetrics returns. It otherwise stays at the sentinel, which getStatus reports
   * as unknown.
   */
  private int status = NUM_UNAVAILABLE;
  private int numProcesses = NUM_UNAVAILABLE;
  private int numUsers = NUM_UNAVAILABLE;
  private double avgLoad = NUM_UNAVAILABLE;
  /**
   * Unlike the other numbers, the CPU shares start at 0, so getCpuUtil shows "0" rather than the
   * not-available label when no value arrives, and getCPUImage always has numbers to send.
   */
  private int cpuUtil = 0;
  private int cpuKernel = 0;
  private int cpuUser = 0;
  private int cpuIOWait = 0;
  private int realMem = NUM_UNAVAILABLE; // in MB
  private int memFreePct = NUM_UNAVAILABLE;
  private int usedSwap = NUM_UNAVAILABLE; // in MB
  private int freeSwap = NUM_UNAVAILABLE; // in MB
  private int swapUtil = NUM_UNAVAILABLE;
  private double ioActivity = NUM_UNAVAILABLE;
  private double longestServ = NUM_UNAVAILABLE;
  private double memScanRate = NUM_UNAVAILABLE;
  private String os = "";
  /**
   * Kept as the string "true" or "false" for the page; the constructor sets it from the platform
   * code.
   */
  private String isUnixOS = "false";
  private String osVersion = "";
  private String upsince = "";
  private String platform = "";
  private String ipAddress = "";
  private String patchLevel = "";
  private int diskTotalSize = NUM_UNAVAILABLE; // in MB
  private double pgout = NUM_UNAVAILABLE;
  private double ppgout = NUM_UNAVAILABLE; // not displayed
  private double pgfree = NUM_UNAVAILABLE; // not displayed
  private double pgscan = NUM_UNAVAILABLE;
  private double ufsipf = NUM_UNAVAILABLE; // not displayed
  private double atch = NUM_UNAVAILABLE; // not displayed
  private double pgin = NUM_UNAVAILABLE;
  private double ppgin = NUM_UNAVAILABLE; // not displayed
  private double pflt = NUM_UNAVAILABLE; // not displayed
  private double vflt = NUM_UNAVAILABLE; // not displayed
  private double slock = NUM_UNAVAILABLE; // not displayed

  /**
   * Order matters here. Labels and table layouts are set before any loader runs, because the
   * loaders fill fsTable and tgTable and may call getLabel for error text. The local client must
   * exist before the three EMD loaders, which run in a fixed order and share ex.
   */
  public HostSitemap(PageInfo pageInfo)
  {
    context = pageInfo.getServletContext();
    request = pageInfo.getServletRequest();

    emd_refreshChoices = new String[] { getLabel("LAST_COLLECTED"),
        getLabel("REAL_TIME"), };
    em_refreshChoices = new String[] { emd_refreshChoices[0],
        getLabel("LAST_UPLOADED"), emd_refreshChoices[1], };
    fsColumnNames = new String[] { getLabel("FILESYSTEM"), getLabel("SIZE"),
        getLabel("USED"), getLabel("USED_PCT") };
    tgColumnNames = new String[] { getLabel("NAME"), getLabel("AVAILABILITY"),
        getLabel("ALERTS"), getLabel("TYPE") };

    Map properties = pageInfo.getProperties();
    Map queryParams = pageInfo.getQueryParams();

    map = ContextUtil.getContext(properties);
    servletPath = request.getServletPath();
    targetName = (String) properties.get("target");
    targetType = (String) properties.get("type");

    String refChoice = null;
    // queryParams may be null; refChoice then stays null and the default refresh choice is taken.
    if (queryParams != null)
      refChoice = (String) queryParams.get("refChoice");

    // initialize fs table
    for (int i = 0; i < fsColumnNames.length; i++)
      fsTable.setColumnName(i, fsColumnNames[i]);
    // The used-amount column is filled in but hidden; the same value feeds the cigar chart and the
    // detail link.
    fsTable.setColumnHidden(2, true);
    // Column 3 holds six items with no spacing between them: four chart images, a spacer image,
    // then the percentage text.
    fsTable.setItemCount(3, 6);
    fsTable.setItemSpacing(3, 0);
    for (int i = 0; i < fsItemTypes.length; i++)
      fsTable.setItemType(3, i, fsItemTypes[i]);

    // initialize target table
    for (int i = 0; i < tgColumnNames.length; i++)
      tgTable.setColumnName(i, tgColumnNames[i]);
    // The availability and alerts columns each hold two items, typed by tgItemTypes1 and
    // tgItemTypes2.
    tgTable.setItemCount(1, 2);
    tgTable.setItemCount(2, 2);
    for (int i = 0; i < tgItemTypes1.length; i++)
      tgTable.setItemType(1, i, tgItemTypes1[i]);
    for (int i = 0; i < tgItemTypes2.length; i++)
      tgTable.setItemType(2, i, tgItemTypes2[i]);

    isSingleNodeMode = EMServletUtil.isSingleNodeMode(context);
    // Any platform code other than 912 counts as Unix here. The same test chooses the Load column
    // names in setMetricDataFromEMD and the CPU image parameter name.
    if (Platform.getCurPlatform() != 912)
      isUnixOS = "true";

    // Single-node mode reads data from the local agent at once: real time is preselected and the
    // cache is bypassed.
    if (isSingleNodeMode)
    {
      // refresh options
      refreshChoices = emd_refreshChoices;
      refSelection = refreshChoices[1];
      useCache = false;

      // Availability and alerts are hidden because setTargetTableFromEMD fills only the name and
      // type columns.
      tgTable.setColumnHidden(1, true);
      tgTable.setColumnHidden(2, true);

      client = EMDClient.createLocalEMDClient(context);

      dType = getDisplayTypeFromEMD(targetName, targetType);
      setMetricDataFromEMD();
      setTargetTableFromEMD();
    } else
    {
      // This mode loads no data in the constructor; it only records the chosen label and the
      // accessEMD and useCache flags. For example, a refChoice equal to the real-time label (index
      // 2) sets accessEMD and clears useCache, while a missing or unknown value selects last
      // uploaded.
      refreshChoices = em_refreshChoices;

      if (refChoice != null && refChoice.equals(refreshChoices[0]))
      {
        refSelection = refreshChoices[0];
        accessEMD = true;
      } else if (refChoice != null && refChoice.equals(refreshChoices[2]))
      {
        refSelection = refreshChoices[2];
        accessEMD = true;
        useCache = false;
      } else
        // default refresh option
        refSelection = refreshChoices[1];
    }
  }

  /*
   * For errors setting
   */
  public String getNode()
  {
    return node;
  }

  /*
   * Get the title for the page
   */
  public String getTitle()
  {
    Object[] args;
    // The TITLE pattern from the common bundle gets one argument; for example, dType "T" and
    // target "h1" give the argument "T: h1", and an empty dType gives just "h1".
    if (!dType.equals(""))
      args = new Object[] { dType + ": " + targetName };
    else
      args = new Object[] { targetName };

    return MessageFormat.format(NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request).getString("TITLE"), args);
  }

  /*
   * Get the header for the page
   */
  public String getHeader()
  {
    if (!dType.equals(""))
      return dType + ": " + targetName;
    else
      return targetName;
  }

  public String getShowTime()
  {
    // A null or blank timestamp yields "false", so the page can skip the time display.
    if (lastLoadTime == null || lastLoadTime.trim().length() == 0)
      return "false";
    else
      return "true";
  }

  public String getTimestamp()
  {
    return lastLoadTime;
  }

  public String[] getRefOption()
  {
    return refreshChoices;
  }

  public String getRefSelection()
  {
    return refSelection;
  }

  public String getRefreshDest()
  {
    // Points back at this sitemap page through the same servlet path, so that a refresh rebuilds
    // the data.
    if (isSingleNodeMode)
      return getServletContextPath() + "host/sitemap";

    return "/console/unimpl";
  }

  public String getRefreshImage()
  {
    return getContextPath() + "images/refresh.gif";
  }

  public String getStatus()
  {
    // 1 maps to up and 0 to down; any other value, including the -1 sentinel, maps to unknown.
    // getTrafficLight and getTrafficLightText use the same mapping.
    if (status == 1)
      return getLabel("UP");
    else if (status == 0)
      return getLabel("DOWN");
    else
      return getLabel("UNKNOWN");
  }

  public String getUpsince()
  {
    // upsince comes from the Boottime property read in setMetricDataFromEMD.
    if (upsince.trim().equals(""))
      return STRING_UNAVAILABLE;

    return upsince;
  }

  public String getTrafficLight()
  {
    String contextPath = getContextPath();

    if (status == 1)
      return contextPath + "images/trafficUp.gif";
    else if (status == 0)
      return contextPath + "images/trafficDown.gif";
    else
      return contextPath + "images/trafficError.gif";
  }

  public String getTrafficLightText()
  {
    if (status == 1)
      return getLabel("UP");
    else if (status == 0)
      return getLabel("DOWN");
    else
      return getLabel("UNKNOWN");
  }

  public String getOS()
  {
    // A blank OS returns the not-available label, and the version and patch level are then
    // ignored.
    if (os.trim().equals(""))
      return STRING_UNAVAILABLE;

    // Check to see if there is an OS Version coming back from EM (sometimes
    // there is not)
    if ((osVersion != null)
        && (!osVersion.equals("") && !osVersion.equals(" ") && os
            .indexOf(osVersion) == -1))
    {
      os = os.trim() + " " + osVersion;
    }

    // If there is a patch level let's add it
    if (patchLevel != null)
    {
      os = os.trim() + " " + patchLevel;

    }
    return os;
  }

  public String getPatchLevel()
  {
    if (patchLevel.trim().equals(""))
    {
      return STRING_UNAVAILABLE;
    }
    return patchLevel;
  }

  public String getPlatform()
  {
    if (platform.trim().equals(""))
    {
      return STRING_UNAVAILABLE;
    }
    return platform;
  }

  public String getIpAddress()
  {
    if (ipAddress.trim().equals(""))
    {
      return STRING_UNAVAILABLE;
    }
    return ipAddress;
  }

  /**
   * realMem is in MB after the division by 1024 in setMetricDataFromEMD.
   */
  public String getRealMem()
  {
    if (realMem == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return realMem + "";
  }

  public String getDiskSize()
  {
    if (diskTotalSize == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return diskTotalSize + "";
  }

  public String getSwapSpace()
  {
    // The total is available only when both halves are. For example, 512 MB used plus 1536 MB free
    // gives "2048".
    if (usedSwap == NUM_UNAVAILABLE || freeSwap == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return (usedSwap + freeSwap) + "";
  }

  public String getCPUImage()
  {
    // Query parameters for the host image servlet, which draws the CPU chart from these
    // percentages.
    Hashtable params = new Hashtable();
    params.put("imageName", "cpu");
    params.put("cpuUtil", Integer.toString(cpuUtil));
    params.put("cpuKernel", Integer.toString(cpuKernel));
    params.put("cpuUser", Integer.toString(cpuUser));

    // On platform code 912, cpuIOWait holds the cpuIntr metric value, so it is sent under the
    // cpuIntr name.
    if (Platform.getCurPlatform() != 912)
    {
      params.put("cpuIOWait", Integer.toString(cpuIOWait));
    } else
    {
      params.put("cpuIntr", Integer.toString(cpuIOWait));
    }

    return PageUtil.getDestination(ImageUtil
        .getImageServletPath(context, request)
        + "/" + "monitoring/host", null, params);
  }

  public String getCPUImageDest()
  {
    // Opens the CPU detail page with the doLoad event and the current target and context.
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map, "host/cpuDetail", true);

    return "/console/unimpl";
  }

  public String getAvgLoad()
  {
    if (avgLoad == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return avgLoad + "";
  }

  public String getAvgLoadDest()
  {
    String metricColName = null;

    if (isSingleNodeMode)
    {
      // Returns null instead of a destination when the value was never collected, matching the
      // not-available text that getAvgLoad shows.
      if (avgLoad == NUM_UNAVAILABLE)
        return null;

      // The column must match the one read into avgLoad: cpuLoad on other platforms and cpuQLen on
      // platform code 912.
      if (Platform.getCurPlatform() != 912)
      {
        metricColName = "cpuLoad";
      } else
      {
        metricColName = "cpuQLen";
      }
      return getMetricDetailDest(targetName, targetType, map, "Load",
          metricColName, null, false, false);
    }

    return "/console/unimpl";
  }

  public String getCpuUtil()
  {
    if (cpuUtil == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return cpuUtil + "";
  }

  public String getCpuUtilDest()
  {
    if (isSingleNodeMode)
    {
      if (cpuUtil == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load", "cpuUtil",
          null, false, false);
    }

    return "/console/unimpl";
  }

  public String getNumProcesses()
  {
    if (numProcesses == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return numProcesses + "";
  }

  public String getNumProcessesDest()
  {
    if (isSingleNodeMode)
    {
      if (numProcesses == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load",
          "noOfProcs", null, false, false);
    }

    return "/console/unimpl";
  }

  public String getMemUtil()
  {
    if (realMem == NUM_UNAVAILABLE || memFreePct == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    // A zero realMem yields "0" whatever memFreePct is. Otherwise the used share is 100 minus the
    // free share; for example, memFreePct 35 gives "65".
    if (realMem == 0)
      return "0";

    return (100 - memFreePct) + "";
  }

  public String getMemUtilDest()
  {
    if (isSingleNodeMode)
    {
      // Returns null in exactly the cases where getMemUtil does not compute a percentage.
      if (realMem == NUM_UNAVAILABLE || memFreePct == NUM_UNAVAILABLE
          || realMem == 0)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load",
          "memUsedPct", null, false, false);
    }

    return "/console/unimpl";
  }

  public String getSwapUtil()
  {
    if (swapUtil == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return swapUtil + "";
  }

  public String getSwapUtilDest()
  {
    if (isSingleNodeMode)
    {
      if (swapUtil == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load", "swapUtil",
          null, false, false);
    }

    return "/console/unimpl";
  }

  public String getMemScanRate()
  {
    if (memScanRate == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return memScanRate + "";
  }

  public String getMemScanRateDest()
  {
    if (isSingleNodeMode)
    {
      if (memScanRate == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load",
          "pgScanRate", null, false, false);
    }

    return "/console/unimpl";
  }

  public String getIoActivity()
  {
    if (ioActivity == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return ioActivity + "";
  }

  public String getIoActivityDest()
  {
    if (isSingleNodeMode)
    {
      if (ioActivity == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load", "totIO",
          null, false, false);
    }

    return "/console/unimpl";
  }

  public String getLongestServ()
  {
    if (longestServ == NUM_UNAVAILABLE)
      return STRING_UNAVAILABLE;

    return longestServ + "";
  }

  public String getLongestServDest()
  {
    if (isSingleNodeMode)
    {
      if (longestServ == NUM_UNAVAILABLE)
        return null;

      return getMetricDetailDest(targetName, targetType, map, "Load",
          "longestServ", null, false, false);
    }

    return "/console/unimpl";
  }

  public String getDiskDetailsDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map, "host/diskDetail",
          true);

    return "/console/unimpl";
  }

  public TableUIDataSource getFilesystemTable()
  {
    // Filled by setFilesystemTableFromEMD with at most three rows, highest used percentage first.
    return (TableUIDataSource) fsTable;
  }

  public String getFilesystemsDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map,
          "host/fileSystemDetail", true);

    return "/console/unimpl";
  }

  public String getLogonUserDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map, "host/users", true);

    return "/console/unimpl";
  }

  public String getPagingActivityDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map,
          "host/pagingActivity", true);

    return "/console/unimpl";
  }

  public String getTopProcsDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map,
          "host/topProcDetail", true);

    return "/console/unimpl";
  }

  public String getCPUUsageDest()
  {
    if (isSingleNodeMode)
      return getDestination(targetName, targetType, map, "host/cpuUsage", true);

    return "/console/unimpl";
  }

  public TableUIDataSource getTargetTable()
  {
    // Rows come from setTargetTableFromEMD, sorted by type display name.
    return (TableUIDataSource) tgTable;
  }

  public String getAllMetricsDest()
  {
    // Browser link with $-separated parameters, the URL-encoded target and type, and the context
    // string appended.
    if (isSingleNodeMode)
      return "/emd/browser/metric" + "$target="
          + URLUtil.encode(targetName) + "$type="
          + URLUtil.encode(targetType) + ContextUtil.getContextString(map);
    else
      return "/console/unimpl";
  }

  public String getTelnetDest()
  {
    // Built from the target name in both modes, with no encoding and no mode check.
    return "telnet://" + targetName;
  }

  /*
   * Get the label associated with the given key
   */
  public String getLabel(String key)
  {
    // Looks the key up in HostResourceBundle for the request; a null result becomes an empty
    // string.
    String label = NLSUtil.getBundle(HostResourceBundle.class.getName(), request).getString(key);

    if (label == null)
      label = "";

    return label;
  }

  public String isUnixOS()
  {
    return isUnixOS;
  }

  /*
   * Get the label associated with the given key
   */
  public String getLabel(String key, Object[] args)
  {
    // The key's text is used as a MessageFormat pattern; for example, a pattern "{0} failed" with
    // args {"EMD"} gives "EMD failed".
    String labelpattern = NLSUtil.getBundle(HostResourceBundle.class.getName(), request).getString(key);
    MessageFormat format = new MessageFormat(labelpattern);
    String label = format.format(args);

    if (label == null)
      label = "";

    return label;
  }

  /*** Methods to create destinations ***/
  private String getMetricDest(String metricId)
  {
    return "/emd/browser/metricValue" + "$target="
        + URLUtil.encode(targetName) + "$type="
        + URLUtil.encode(targetType) + "$metricId="
        + URLUtil.encode(metricId) + ContextUtil.getContextString(map);
  }

  private String getTargetDest(Map destParams)
  {
    // A URL generator registered for the target type takes precedence; without one, the EMD
    // browser metric page for the name and type is used.
    IntegrationManager intgr = IntegrationManager.getInstance(context);
    String type = (String) destParams.get("type");
    String name = (String) destParams.get("target");
    // IntegrationManager gets the URL generator for the target type
    URLGenerator tGenerator = intgr.getTargetURLGenerator(type);
    // If a generator exists use it, otherwise use the emd browser
    if (tGenerator != null)
    {
      // Getting a link for a target
      return tGenerator.getURL(context, request, destParams);
    } else
    {
      // if it does not exist then use the emd browser link
      return "/emd/browser/metric$target=" + URLUtil.encode(name)
          + "$type=" + URLUtil.encode(type);
    }
  }

  private String getDestination(String targetName, String targetType, Map map,
      String dest, boolean isLoad)
  {
    // Returns null when the name, type or page path is missing.
    if ((targetName != null) && (targetType != null) && (dest != null))
    {
      String destination = getServletContextPath() + dest;
      ArrayMap events = null;

      if (isLoad)
      {
        // With isLoad set, event=doLoad is passed as the event map so the target page loads its
        // data.
        events = new ArrayMap(1);
        events.put("event", "doLoad");
      }

      ArrayMap param;
      if (map == null)
        param = new ArrayMap(2);
      else
      {
        // Sized for the context entries plus target and type; the context is copied in before
        // target and type are added.
        param = new ArrayMap(2 + map.size());
        ContextUtil.setContext(param, map);
      }

      param.put("target", targetName);
      param.put("type", targetType);
      return PageUtil.getDestination(destination, param, events);
    }

    return null;
  }

  /**
   * Creates a destination for the current metric details page
   * 
   * @param targetName
   * @param targetType
   * @param map
   * @param metric Name of the metric we are making the detail link to
   * @param metricColumn the metric column to show
   * @param keyValue Row Key
   * @param hasInfo value of the hasInfo parameter
   * @param metricWarning value of the condition parameter
   * @return URL
   *  
   */
  private String getMetricDetailDest(String targetName, String targetType,
      Map map, String metric, String metricColumn, String keyValue,
      boolean hasInfo, boolean metricWarning)
  {
    if ((targetName != null) && (targetType != null) && (metric != null)
        && (metricColumn != null))
    {
      // Builds a link to the current metric detail page. The eight slots cover target, type,
      // metric, metricColumn, pageType, hasInfo, condition and keyValue, and the booleans are sent
      // as "true" or "false".
      String destination = getServletContextPath()
          + "metrics/metricDetailCurrent";
      // The event map is passed empty, so this link carries no event.
      ArrayMap events = new ArrayMap(1);

      ArrayMap param;

      if (map == null)
        param = new ArrayMap(8);
      else
      {
        param = new ArrayMap(8 + map.size());
        ContextUtil.setContext(param, map);
      }

      param.put("target", targetName);
      param.put("type", targetType);
      param.put("metric", metric);
      param.put("metricColumn", metricColumn);
      param.put("pageType", "current");

      param.put("hasInfo", hasInfo + "");
      param.put("condition", metricWarning + "");

      // key value for metrics with only one row of data is null
      if (keyValue != null)
        param.put("keyValue", keyValue);

      return PageUtil.getDestination(destination, param, events);
    }

    return null;
  }

  /*** Methods to get data from EMD ***/

  private String getDisplayTypeFromEMD(String targetName, String targetType)
  {
    // Returns "" when an earlier call has failed, when the target is not found, or when the lookup
    // throws; a throw is also recorded in ex and reported.
    if (ex == null)
    {
      try
      {
        TargetInstance targetInstance = client
            .getTarget(targetType, targetName, false);

        if (targetInstance == null)
          return "";

        return targetInstance.getTypeDisplayName();
      } catch (Exception e)
      {
        ex = e;
        m_log.error(e.getMessage(), e);
        setErrorMessage(ex, getLabel("EMD"));
      }
    }

    return "";
  }

  private void setMetricDataFromEMD()
  {
    if (ex == null)
    {
      // The order of the two queries fixes the result indexes: getResult(0) is Load and
      // getResult(1) is Filesystems.
      Vector vec = new Vector();
      vec.addElement(new MetricQuery(targetType, targetName, "Load"));
      vec.addElement(new MetricQuery(targetType, targetName, "Filesystems"));

      try
      {
        String metricColValue = "";
        MetricResultSet results = client.getMetrics(vec, useCache);

        Date loadDate = null;
        Date fsDate = null;

        // status is set before any parsing, so a later parse failure still leaves it at up.
        status = 1;
        MetricResult result = results.getResult(0);
        // load metric
        if (result != null)
        {

          // Map from column name to string value. Each block below parses only a column that is
          // present and not blank; otherwise the field keeps its default.
          Hashtable metricColumns = HostUtil.getMetricColumnValues(result);

          if (metricColumns.containsKey("noOfProcs"))
          {
            metricColValue = (String) metricColumns.get("noOfProcs");
            if (!metricColValue.trim().equals(""))
            {
              // Parsed as a double and then truncated by the cast, so "12.7" gives 12; a
              // non-numeric value throws and is caught below.
              numProcesses = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("noOfUsers"))
          {
            metricColValue = (String) metricColumns.get("noOfUsers");
            if (!metricColValue.trim().equals(""))
            {
              numUsers = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("cpuUtil"))
          {
            metricColValue = (String) metricColumns.get("cpuUtil");
            if (!metricColValue.trim().equals(""))
            {
              cpuUtil = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("cpuKernel"))
          {
            metricColValue = (String) metricColumns.get("cpuKernel");
            if (!metricColValue.trim().equals(""))
            {
              cpuKernel = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("cpuUser"))
          {
            metricColValue = (String) metricColumns.get("cpuUser");
            if (!metricColValue.trim().equals(""))
            {
              cpuUser = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("memfreePct"))
          {
            metricColValue = (String) metricColumns.get("memfreePct");
            if (!metricColValue.trim().equals(""))
            {
              memFreePct = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("swapUtil"))
          {
            metricColValue = (String) metricColumns.get("swapUtil");
            if (!metricColValue.trim().equals(""))
            {
              swapUtil = (int) Double.parseDouble(metricColValue);
            }
          }

          if (metricColumns.containsKey("totIO"))
          {
            metricColValue = (String) metricColumns.get("totIO");
            if (!metricColValue.trim().equals(""))
            {
              // Rounded to two decimals: 3.14159 gives rint(314.159) = 314, then 3.14.
              ioActivity = (Math
                  .rint(Double.parseDouble(metricColValue) * 100)) / 100;
            }
          }

          if (metricColumns.containsKey("longestServ"))
          {
            metricColValue = (String) metricColumns.get("longestServ");
            if (!metricColValue.trim().equals(""))
            {
              longestServ = (Math
                  .rint(Double.parseDouble(metricColValue) * 100)) / 100;
            }
          }

          if (metricColumns.containsKey("realMem"))
          {
            metricColValue = (String) metricColumns.get("realMem");
            if (!metricColValue.trim().equals(""))
            {
              // Divided by 1024 and rounded to whole MB, as the field comments state; for example,
              // 8191 gives 7.999, then 8.
              realMem = (int) Math.round(Double.parseDouble(metricColValue) / 1024);
            }
          }

          if (metricColumns.containsKey("usedSwap"))
          {
            metricColValue = (String) metricColumns.get("usedSwap");
            if (!metricColValue.trim().equals(""))
            {
              usedSwap = (int) Math.round(Double.parseDouble(metricColValue) / 1024);
            }
          }

          if (metricColumns.containsKey("freeSwap"))
          {
            metricColValue = (String) metricColumns.get("freeSwap");
            if (!metricColValue.trim().equals(""))
            {
              freeSwap = (int) Math.round(Double.parseDouble(metricColValue) / 1024);
            }
          }

          // Platform codes other than 912 read cpuIOWait, cpuLoad and pgScanRate; code 912 reads
          // cpuIntr, cpuQLen and pgFltRate into the same three fields.
          if (Platform.getCurPlatform() != 912)
          {
            if (metricColumns.containsKey("cpuIOWait"))
            {
              metricColValue = (String) metricColumns.get("cpuIOWait");
              if (!metricColValue.trim().equals(""))
              {
                cpuIOWait = (int) Double.parseDouble(metricColValue);
              }
            }

            if (metricColumns.containsKey("cpuLoad"))
            {
              metricColValue = (String) metricColumns.get("cpuLoad");
              if (!metricColValue.trim().equals(""))
              {
                avgLoad = Double.parseDouble(metricColValue);
              }
            }

            if (metricColumns.containsKey("pgScanRate"))
            {
              metricColValue = (String) metricColumns.get("pgScanRate");
              if (!metricColValue.trim().equals(""))
              {
                memScanRate = Double.parseDouble(metricColValue);
                m_log.debug("Mem scan rate = " + memScanRate);
              }
            }
          } else
          // This path enters when platform==Windows
          {
            if (metricColumns.containsKey("cpuIntr"))
            {
              metricColValue = (String) metricColumns.get("cpuIntr");
              if (!metricColValue.trim().equals(""))
              {
                cpuIOWait = (int) Double.parseDouble(metricColValue);
              }
            }

            if (metricColumns.containsKey("cpuQLen"))
            {
              metricColValue = (String) metricColumns.get("cpuQLen");
              if (!metricColValue.trim().equals(""))
              {
                avgLoad = Double.parseDouble(metricColValue);
              }
            }

            if (metricColumns.containsKey("pgFltRate"))
            {
              metricColValue = (String) metricColumns.get("pgFltRate");
              if (!metricColValue.trim().equals(""))
              {
                memScanRate = Double.parseDouble(metricColValue);
                m_log.debug("Page fault rate = " + memScanRate);
              }
            }
          }

          // The Load compute date takes part in choosing the page timestamp below.
          loadDate = result.getComputeDate();
        }

        // filesystem metric
        result = results.getResult(1);
        if (result != null)
        {

          // Total of the size column over the rows keyed by mountPoint, computed by HostUtil.
          diskTotalSize = (int) HostUtil.getMetricColumnTotal(result, "mountPoint",
              "size");

          // -1 is kept as is so that the sentinel survives. Any other total is cast to int first
          // and then converted to MB; for example, 2047 gives round(1.999) = 2.
          if (diskTotalSize != -1)
          {
            diskTotalSize = (int) Math.round((double) diskTotalSize / 1024);
          }
          fsDate = result.getComputeDate();
          // Keeps the newer of the Filesystems and Load compute dates.
          fsDate = latestDate(fsDate, loadDate);

          // Can throw a RuntimeException for missing columns or a NumberFormatException for bad
          // numbers. Both reach the catch below, so the host properties are then not read.
          setFilesystemTableFromEMD(result);
        }

        // without a filesystem result the load date is used
        if (fsDate == null)
          fsDate = loadDate;

        // Without any compute date, the current time is shown.
        if (fsDate != null)
          lastLoadTime = NLSUtil.getFormattedDate(context, request, fsDate);
        else
          lastLoadTime = NLSUtil.getFormattedDate(context, request,
              new Date());

        // get extra target properties
        TargetInstance targetInstance = client
            .getTarget(targetType, targetName);
        // These properties come from a second getTarget call made without the false flag; they
        // feed getOS, getUpsince, getPlatform, getPatchLevel and getIpAddress.
        os = targetInstance.getProperty("OS");
        osVersion = targetInstance.getProperty("Version");
        upsince = targetInstance.getProperty("Boottime");
        platform = targetInstance.getProperty("Platform");
        patchLevel = targetInstance.getProperty("OS_patchlevel");
        ipAddress = targetInstance.getProperty("IP_address");
      } catch (Exception e)
      {
        // Fields assigned before the failure keep their values, and the error text names the EMD
        // as the source.
        ex = e;
        m_log.error(e.getMessage(), e);
        setErrorMessage(ex, getLabel("EMD"));
      }
    }
  }

  private void setTargetTableFromEMD()
  {
    if (ex == null)
    {
      String name = null;
      String displayName = null;
      String typeDisplayName = null;
      String type = null;
      // Index of the next table row; it advances only when a row is added, so skipped targets
      // leave no gaps.
      int ptr = 0;

      try
      {
        TargetInstance[] targetArray = client.getAllTargets(false);
        if (targetArray != null)
        {
          // Sorting by type display name groups targets of the same type together in the table.
          Arrays.sort(targetArray, getTargetInstanceComparator());

          for (int i = 0; i < targetArray.length; i++)
          {
            type = targetArray[i].getType();

            // Host targets are left out of the list.
            if (!type.equals("host"))
            {
              HashMap destParams = new HashMap(2);
              Vector composites = targetArray[i].getMemberships();
              // A target is listed when it has exactly one membership, or when its type is
              // oracle_ias whatever its memberships.
              if ((composites != null && composites.size() == 1)
                  || type.equals("oracle_ias"))
              {
                name = targetArray[i].getName();
                displayName = targetArray[i].getDisplayName();
                typeDisplayName = targetArray[i].getTypeDisplayName();

                tgTable.addRows(1);
                tgTable.setDataAt(ptr, 0, displayName);
                tgTable.setDataAt(ptr, 3, typeDisplayName);
                destParams.put("target", name);
                destParams.put("type", type);
                // The composite check above can pass for oracle_ias with a null or empty membership
                // vector. In that case no context parameters are added.
                if (composites != null && !composites.isEmpty())
                {
                  // The first membership supplies ctxType1 and ctxName1, so the generated link
                  // opens the target within that composite.
                  CompositeTarget top = (CompositeTarget) composites
                      .elementAt(0);
                  destParams.put("ctxType1", top.getType());
                  destParams.put("ctxName1", top.getName());
                }
                // Only the name column gets a link.
                tgTable.setUrlAt(getTargetDest(destParams), ptr, 0);
                ptr++;
              }
            }
          }
        }
      } catch (Exception e)
      {
        ex = e;
        m_log.error(e.getMessage(), e);
        setErrorMessage(ex, getLabel("EMD"));
      }
    }
  }

  private void setFilesystemTableFromEMD(MetricResult result)
  {
    String mountPoint = null;
    String available = null;
    String capacity = null;
    double doubleCapacity;
    double doubleAvail;
    String size = null;
    String used = null;
    double doubleUsed;
    String usedPct = null;
    int row = 0;
    int index;
    // Column positions are resolved by name, so the order of columns in the result does not
    // matter.
    Vector colTypes = result.getTypeHdr().getColTypes();
    int colCount = colTypes != null ? colTypes.size() : 0;
    // Number of rows kept. The value is also passed to insertIndex as the column index, which is
    // column 3, where item 5 holds the percentage.
    int fsCount = 3;
    int mountPointColumn = -1;
    int pctAvailableColumn = -1;
    int sizeColumn = -1;

    // Loop through the types of columns we are collecting. This handles any
    // extra columns that might be present as well.
    for (int i = 0; i < colCount; i++)
    {
      ColType colType = (ColType) colTypes.elementAt(i);
      if ("mountPoint".equals(colType.getName()))
      {
        mountPointColumn = i;
      } else if ("pctAvailable".equals(colType.getName()))
      {
        pctAvailableColumn = i;
      } else if ("size".equals(colType.getName()))
      {
        sizeColumn = i;
      }
    }

    // We need to validate that we found everything we need. If any of
    // these columns were not found then we cannot process anything.

    if ((mountPointColumn == -1) || (sizeColumn == -1)
        || (pctAvailableColumn == -1))
    {
      // Propagates to setMetricDataFromEMD, which records it as the load error.
      throw new RuntimeException(getLabel("EX_METRIC_COLUMNS"));
    } else
    {
      // All the columns needed were found.
      row = 0;
      // For each row in the result set, get the columns we requested and
      // process.
      Vector rows = result.getValueRows();

      int rows_size = rows.size();

      for (int i = 0; i < rows_size; i++)
      {

        ValueRow vRow = (ValueRow) rows.elementAt(i);
        if (vRow == null)
        {
          // Null rows are skipped without affecting the table.
          continue;
        }

        mountPoint = vRow.getValue(mountPointColumn);
        size = vRow.getValue(sizeColumn);
        available = vRow.getValue(pctAvailableColumn);
        // A row with any of the three values null or blank is skipped.
        if (mountPoint != null && size != null && available != null
            && !mountPoint.trim().equals("") && !size.trim().equals("")
            && !available.trim().equals(""))
        {
          // Worked example: size "2000" and pctAvailable "25" give used "75.0", so doubleUsed is
          // 75 and doubleAvail is 0.75 × 2000 = 1500. Capacity becomes "2000.0", used becomes
          // "75", and usedPct becomes "1500.0", the used amount in size units.
          doubleCapacity = Double.parseDouble(size);
          used = Double.toString(100.0 - Double.parseDouble(available));
          doubleUsed = Double.parseDouble(used);
          doubleAvail = doubleUsed / 100.0 * doubleCapacity;
          capacity = ((Math.rint(doubleCapacity * 100.0)) / 100.0) + "";
          used = ((int) Math.rint(Double.parseDouble(used))) + "";
          usedPct = (Math.rint(doubleAvail * 100)) / 100 + "";

          // Figure out where to insert the row based upon its used percentage
          index = insertIndex(fsTable, fsCount, 5, doubleUsed);

          // Inserting at the first row whose percentage is not larger keeps the rows in descending
          // order; for example, with rows at 80 and 50, a new row at 60 goes to index 1.
          row = index;
          // We need to insert this row in at the correct location
          fsTable.insertRowAt(row);
          fsTable.setDataAt(row, 0, mountPoint);
          fsTable.setDataAt(row, 1, capacity);
          fsTable.setDataAt(row, 2, usedPct);

          // The chart receives the used amount and the capacity, and fills items 0 to 4 of column
          // 3.
          setCigarChart(row, 3, usedPct, capacity);

          // Item 5 holds the rounded used percentage, the value that insertIndex compares.
          fsTable.setDataAt(used, row, 3, 5);

          /* set target urls */
          if (isSingleNodeMode)
          {
            // Both the size link and the hidden used link open the Filesystems size detail, with
            // the mount point as the row key and condition set to true.
            fsTable.setUrlAt(getMetricDetailDest(targetName, targetType, map,
                "Filesystems", "size", mountPoint, false, true), row, 1);
            fsTable.setUrlAt(getMetricDetailDest(targetName, targetType, map,
                "Filesystems", "size", mountPoint, false, true), row, 2);
          } else
          {
            // Outside single-node mode, both cells link to the placeholder page.
            fsTable.setUrlAt("/console/unimpl", row, 1);
            fsTable.setUrlAt("/console/unimpl", row, 2);
          }
        }
      }
    }

    // keep only the first fsCount rows
    for (row = fsTable.getRowCount() - 1; row >= fsCount; row--)
    {
      // Removes rows from the end down to index 3, leaving the three filesystems with the highest
      // used percentage.
      fsTable.removeRowAt(row);
    }
  }

  /**
   * Linear scan that returns the first row whose value in the given column and item is less than
   * or equal to compareAmount, or the row count when none is. Ties therefore place the new row
   * before the existing equal ones; each stored value must parse as a double.
   */
  private int insertIndex(TableUIDataSourceImpl table, int column, int item,
      double compareAmount)
  {
    int index = 0;
    boolean done = false;
    int n = table.getRowCount();

    while (index < n && !done)
    {
      double capacity = Double.parseDouble((String) table.getDataAt(index,
          column, item));
      if (compareAmount >= capacity)
      {
        done = true;
      } else
      {
        index++;
      }
    }
    return index;
  }

  private void setCigarChart(int tableRow, int column, String usedSize,
      String fullCapacity)
  {

    Hashtable chartTable = new Hashtable();

    // Cigar fills chartTable with the source, width and height of img0 to img3 from the used
    // amount and the capacity.
    Cigar.getCigarData(request, chartTable, usedSize, fullCapacity);

    fsTable.setImageAt((String) chartTable.get("img0Src"), tableRow, column, 0);
    fsTable.setImageWidthAt((String) chartTable.get("img0Width"), tableRow,
        column, 0);
    fsTable.setImageHeightAt((String) chartTable.get("img0Height"), tableRow,
        column, 0);
    fsTable.setImageAt((String) chartTable.get("img1Src"), tableRow, column, 1);
    fsTable.setImageWidthAt((String) chartTable.get("img1Width"), tableRow,
        column, 1);
    fsTable.setImageHeightAt((String) chartTable.get("img1Height"), tableRow,
        column, 1);
    fsTable.setImageAt((String) chartTable.get("img2Src"), tableRow, column, 2);
    fsTable.setImageWidthAt((String) chartTable.get("img2Width"), tableRow,
        column, 2);
    fsTable.setImageHeightAt((String) chartTable.get("img2Height"), tableRow,
        column, 2);
    fsTable.setImageAt((String) chartTable.get("img3Src"), tableRow, column, 3);
    fsTable.setImageWidthAt((String) chartTable.get("img3Width"), tableRow,
        column, 3);
    fsTable.setImageHeightAt((String) chartTable.get("img3Height"), tableRow,
        column, 3);
    // Item 4 is a 10-pixel spacer image, as tall as the first chart image.
    fsTable.setImageAt(getContextPath() + "cabo/images/t.gif", tableRow,
        column, 4);
    fsTable.setImageWidthAt("10", tableRow, column, 4);
    fsTable.setImageHeightAt((String) chartTable.get("img0Height"), tableRow,
        column, 4);
  }

  // This method will set up the error for the error table.
  private void setErrorMessage(Exception e, String mesg)
  {
    // All three callers set ex before calling and check ex beforehand, so the error table is built
    // at most once per instance.
    node = "errNode";
    String titleText = getLabel("ERR_OCCUR"); // An error has occurred
    Hashtable errTable = new Hashtable(); // will contain an error message and
                                          // title

    String mainText = getLabel("ERR_RETRIEVE", new Object[] { mesg }) + "\n "
        + getLabel("ERR_EXCEPTION", new Object[] { e.toString() });
    errTable.put("titleText", titleText);
    errTable.put("mainText", mainText);
    // The page reads the error table from this request attribute when node is "errNode".
    request.setAttribute("errorTable", errTable);
  }

  private String getContextPath()
  {
    // Context root with a trailing slash; used as the base for image paths.
    return request.getContextPath() + "/";
  }

  private String getServletContextPath()
  {
    // Context root, servlet path and a trailing slash; used as the base for page destinations such
    // as host/sitemap.
    return request.getContextPath() + servletPath + "/";
  }

  /**
   * Returns null only when both dates are null and the single non-null date when one is missing;
   * when the dates are equal, date2 is returned.
   */
  private static Date latestDate(Date date1, Date date2)
  {
    if (date1 == null && date2 == null)
      return null;

    if (date1 != null && date2 == null)
      return date1;

    if (date1 == null && date2 != null)
      return date2;

    if (date1.after(date2))
      return date1;
    else
      return date2;
  }

  /**
   * Returns a comparator that orders TargetInstance objects by their type
   * display name.
   */
  public static Comparator getTargetInstanceComparator()
  {
    // Each call returns a new comparator; setTargetTableFromEMD uses one to sort the targets.
    return new TargetInstanceComparator();
  }

  private static class TargetInstanceComparator implements Comparator
  {
    /**
     * One Collator for the default locale, shared by all comparators, so the order follows locale
     * rules rather than raw character codes.
     */
    private static Collator s_collator = Collator.getInstance();

    public TargetInstanceComparator()
    {
      super();
    }

    public int compare(Object x, Object y)
    {
      // The casts require both arguments to be TargetInstance objects; the comparison uses only
      // the type display name.
      String xString = ((TargetInstance) x).getTypeDisplayName();
      String yString = ((TargetInstance) y).getTypeDisplayName();

      int res = s_collator.compare(xString, yString);
      return res;
    }
  }

	static
	{
		// Initializes the final logger when the class loads.
		m_log = Category.getInstance(HostSitemap.class);
	}

}
