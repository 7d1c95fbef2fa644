/*
 * Builds the data and the table for a targets list page, grouped by folder. The event handlers
 * record paging, sorting and search choices as page properties, and every handler finishes in
 * doNull, which checks the chosen folder ("ctxType") against the user's displayed folders and
 * redirects when needed. At render time getTargets either reuses a per-session cached
 * TargetListData or loads one through a stored procedure in getTargetData/getActualData. It then
 * runs setupColumns, sortData, setupDisplayData and getUINode in that order. The integer case
 * number returned by the procedure decides which cursors, row keys, columns and table children are
 * used throughout. Rows exist twice: raw rows in _actualData keyed by internal names, and a
 * display list in _data holding only the visible block.
 */
package oracle.sysman.eml.mntr.target.em2go;

import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigDataObject;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.target.TargetListData;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.eml.webapp.WebappTargetsData;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * All members are static, so the class holds no per-request state; the only shared mutable fields
 * are the three lazily built styles.
 */
public class TargetDataEm2go
{

  /**
   * Each style starts null and is created on the first call to its getter, then returned to every
   * later caller.
   */
  private static CSSStyle   s_warningStyle = null;
  private static CSSStyle   s_criticalStyle = null;
  private static CSSStyle   s_boldStyle = null;

  /**
   * Debug and error output through this logger is guarded by level checks, so message strings are
   * built only when that level is enabled.
   */
  private static final Category m_log = Category.getInstance(TargetDataEm2go.class);

  /**
   * Set as the table bean's ID in getUINode.
   */
  private static final String TABLE_ID      = "targetsTable";

  /**
   * Page property written by doGoto and read by setupDisplayData; it holds either "all" or the
   * 1-based row number that starts the visible block.
   */
  private static final String TABLE_NAVIGATION_VALUE = "tableNavValue";

  /**
   * These names serve both as keys in each row's DictionaryData and as column identifiers in
   * ColumnInfo. TARGET_COLUMN and TYPE_COLUMN hold the text that is shown and sorted, while
   * AVAIL_COLUMN and ALERTS_COLUMN only identify columns.
   */
  private static final String TARGET_COLUMN = "targetName";
  private static final String TYPE_COLUMN   = "typeName";
  private static final String AVAIL_COLUMN  = "availability";
  private static final String ALERTS_COLUMN = "alerts";

  /**
   * Keys for the raw values stored per row in _actualData. They are kept apart from the column
   * keys so that the internal target name and type can build links and lookups while the column
   * keys carry display or localized text.
   */
  private static final String TARGET_NAME_DATA_ATTR  = "targetNameData";  // internal name
  private static final String TARGET_NAME_DISP_DATA_ATTR = "displayNameData"; // display Name
  private static final String TARGET_GUID_DATA_ATTR = "targetGUIDData";
  private static final String TARGET_TYPE_DATA_ATTR  = "targetTypeData";
  private static final String TARGET_TYPE_DISP_DATA_ATTR = "typeDisplayNameData";
  private static final String HAS_MEM_STATUS_DATA_ATTR = "hasMemberStatusData";
  private static final String DG_STATUS_DATA_ATTR = "dataGuardStatusData";

  /**
   * Default handler and the shared last step of doGoto, doRefresh and doSort. It loads the user's
   * displayed folders. When ctxType is set, it either keeps the page and sets help, or resets the
   * folder to "All Targets" and redirects if the folder is not displayed. When ctxType is absent,
   * the first displayed folder decides the result: user folders always redirect to their
   * destination, and other folders stay on this page only if their destination is the targets
   * page.
   */
  public static EventResult doNull(BajaContext ctx, Page page, PageEvent event)
  {
    System.out.println("EM : doNull : page 1" );
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doNull");

    ServletContext context = (ServletContext) ctx.getService(ServletContext.class, null);
    System.out.println("EM : doNull :  2" );
    HttpServletRequest request = ctx.getServletRequest();
    String ctxFolderType = PageUtil.getDecodedProperty(page, "ctxType");
    System.out.println("EM : doNull :  3" );
    DictionaryData folderData = (DictionaryData) SubtabPref.getFolders(context, request);
    System.out.println("EM : doNull :  4" );
    GenDataObjectList displayedFolders = (GenDataObjectList)folderData.
                    selectValue(null, "allDisplayed");
    System.out.println("EM : doNull :  5" );
    // With no displayed folders the page renders as it is; getTargets then reports the no-folders
    // error for an empty ctxType.
    if (displayedFolders.getLength() == 0)
    {
       System.out.println("EM : doNull :  6 : when getLength for GenDataObjectList is ZERO" );
     return new EventResult(page);
    }

    if (ctxFolderType != null)
    {
        System.out.println("EM : doNull :  7 : ctxType is NOT NULL" );
      boolean found = false;
      int listMax = displayedFolders.getMax();

      // The loop does not stop at a match. It scans every item, and found stays true once any
      // internalFolderName equals ctxType.
      for(int i = 0; i < listMax; i++)
      {
         System.out.println("EM : doNull :  8 : in the FOR LOOP " );
        DictionaryData data = (DictionaryData) displayedFolders.getItem(i);
        String folderName = (String) data.selectValue(null, "internalFolderName");
        System.out.println("EM : doNull :  9 : intFolderName "+ folderName );

        if ((folderName != null) && folderName.equals(ctxFolderType))
        {
          found = true;
        }
      }

      if (found == false)
      {
          System.out.println("EM : doNull :  10 : NOT VISIBLE " );
        // Example: ctxType "Databases" with no displayed folder of that internal name becomes "All
        // Targets". The redirect page is built from this page after the property change, so the
        // new URL carries the fallback folder.
        page.setProperty("ctxType", "All Targets");
        Page pg2go = RedirectUtils.getRedirectPage(ctx, page);
        return new EventResult(pg2go);
      }
      else
      {
          System.out.println("EM : doNull :  11 :  " );
        setHelp(ctx, ctxFolderType);
        return new EventResult(page);
      }
    }

    // The earlier length check guarantees at least one displayed folder, and the first one is
    // treated as the default.
    DataObject defaultFolder = displayedFolders.getItem(0);
     System.out.println("EM : doNull :  12 :  " );
    // Each folder entry must carry a folderCategory string, because the value is cast and compared
    // with no null check.
    if (((String)defaultFolder.selectValue(null, "folderCategory")).
                                     equals("UserFolder"))
    {
        System.out.println("EM : doNull :  13 :  " );
      String destination = (String)defaultFolder.selectValue(null, "destination");
      System.out.println("EM : doNull :  14 :  " );
      Page pg2go =  RedirectUtils.getRedirectPage(destination);
      return new EventResult(pg2go);
    }
    else
    {
      String destination = (String)defaultFolder.selectValue(null, "destination");
      System.out.println("EM : doNull :  15 :  " );
      // A destination that resolves to the targets page means the folder renders here, so ctxType
      // is set to its internal name instead of redirecting.
      if (isTargetsURL(request, destination))
      {
          System.out.println("EM : doNull :  16 :  " );
       String intFolderName = (String) defaultFolder.selectValue(null, "internalFolderName");
       page.setProperty("ctxType", intFolderName);
        setHelp(ctx, intFolderName);
        return new EventResult(page);
      }
      else
      {
          System.out.println("EM : doNull :  17 :  " );
        return new EventResult(RedirectUtils.getRedirectPage(destination));
      }
    }
  }

  /**
   * Handles table navigation, where "value" is a 1-based start row or "all". A non-null value
   * replaces tableNavValue, and showAll is rewritten on every call. A call without a value
   * therefore sets showAll to "false" but keeps the previous tableNavValue.
   */
  public static EventResult doGoto(BajaContext ctx, Page page,
                                            PageEvent event)
  {
    System.out.println(" EM : doGoto " );
    String value = event.getParameter("value");

    if(value != null)
    {
      page.setProperty(TABLE_NAVIGATION_VALUE,value);
    }

    boolean showAll = false;
    if(value != null && value.equals("all"))
    {
      showAll = true;
    }

    // Stored as the string "true" or "false", the form isShowAll compares against.
    page.setProperty("showAll", showAll+"");

    return doNull(ctx, page, event);
  }

  /**
   * Drops the cached target list for the current page and folder, plus the search node's cached
   * type list, so the next getTargets reloads from the database. The search inputs are trimmed and
   * stored as the "search" and "type" page properties that getTargets reads.
   */
  public static EventResult doRefresh(BajaContext ctx, Page page,
                                               PageEvent event)
  {
   System.out.println(" EM : doRefresh " );
    String searchName = event.getParameter("searchName");
    String searchType = event.getParameter("searchType");

    CacheManager cm = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());

    // The key is built from the ctxType now on the page, so only the current folder's cache is
    // cleared; other folders keep their cached lists.
    String cacheName = getCacheName(page);
    HttpSession session = ctx.getServletRequest().getSession();

    // reset the target list data
    cm.resetCachedObject(session, cacheName);

    // reset the target type list in the search node
    cm.resetCachedObject(session, "em.searchnode.targetTypeList.cache");

    if (searchName != null)
    {
      page.setProperty("search", searchName.trim());
    }

    if (searchType!=null)
    {
         page.setProperty("type", searchType.trim());
    }

    return doNull(ctx, page, event);
  }

  /**
   * Marks the cached list as unsorted so the next getTargets calls sortData again. It passes the
   * clicked column index ("value") and the direction ("state") to sortData through page
   * properties.
   */
  public static EventResult doSort(BajaContext ctx, Page page,
                                            PageEvent event)
  {
    System.out.println(" EM : doSort " );
    if (m_log.isDebugEnabled())
      m_log.debug("TargetData.doSort()");

    HttpSession session = ctx.getServletRequest().getSession();
    String value = event.getParameter("value");
    String state = event.getParameter("state");

    // get the target list data from the cache
    CacheManager cm = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());
    DictionaryData cache = (DictionaryData) cm.getCachedObject(session, getCacheName(page));

    // With no cache there is nothing to mark; the next render loads fresh data and treats it as a
    // first load.
    if (cache != null)
    {
      TargetListData targetListData = (TargetListData)
                      cache.selectValue(null, "targetListData");
      targetListData._sorted = false;
    }

    page.setProperty("value", value);
    page.setProperty("state", state);

    return doNull(ctx, page, event);
  }

  /**
   * Render-time data provider for the page. It returns a DictionaryData whose "node" key is
   * "okNode" or "errNode", plus header, title, table, search values, the unconfigured-targets link
   * and the add button. On success it stores the working cache under getCacheName for five
   * minutes; every error path returns without caching.
   */
  public static DataObject getTargets(RenderingContext context,
                                               String ns,
                                               String n)
  {
    System.out.println(" EM : getTargets " );
    if (m_log.isDebugEnabled())
    {
      m_log.debug("TargetData.getTargets(): IN");
    }

    BajaContext ctx = BajaRenderingContext.getBajaContext(context);
    ServletContext sContext = (ServletContext) ctx.getService(ServletContext.class, null);
    HttpServletRequest request = ctx.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);

    String ctxFolderType = PageUtil.getDecodedProperty(page, "ctxType");

    String searchName = PageUtil.getDecodedProperty(page, "search");
    String searchType = PageUtil.getDecodedProperty(page, "type");

    ResourceBundle mntrRB =
      NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
          request);

    // With no folder chosen there are two results. If no folders are displayed, the folder
    // dictionary itself is returned with error keys and a link to the customize-tab page.
    // Otherwise the folder defaults to "All Targets".
    if (ctxFolderType == null || ctxFolderType.trim().length() == 0)
    {
      DictionaryData folderData = (DictionaryData) SubtabPref.getFolders(sContext, request);
      GenDataObjectList folders = (GenDataObjectList)folderData.selectValue(null, "allDisplayed");

      if (folders.getLength() == 0)
      {
        folderData.put("node", "errNode");
        folderData.put("errMsg",
                       mntrRB.getString("ERR_NO_FOLDERS"));

        folderData.put("renderLink","true");
        folderData.put("targetListDestPage",
                       PageUtil.getDestination(ServletUtil.getServletContextPath(request, "pref/customTab"),
                                               null, null));

        return folderData;
      }
      else // show all
      {
        ctxFolderType = "All Targets";
        page.setProperty("ctxType", ctxFolderType);
      }
    }

    // A named folder with no registered target types falls back to "All Targets", and the fallback
    // is written to the page so getCacheName and later steps see it.
    String registeredTypes[] = IntegrationManager.getFolderTargetTypes(sContext, ctxFolderType);

    if ("All Targets".equals(ctxFolderType) == false && registeredTypes == null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("No Target types registered for folder: " + ctxFolderType);
      }

      // Default to all targets
      ctxFolderType = "All Targets";
      page.setProperty("ctxType", ctxFolderType);

    }

    DictionaryData tables = new DictionaryData();

    // Show Target type choice if in All Targets folder
    if ("All Targets".equals(ctxFolderType))
    {
      tables.put("showTargetTypesChoice", Boolean.TRUE);
    }

    TargetListData targetListData = null;
    Integer numUnconfigTargets = null;
    boolean getUnconfigTargetsFromDB = false;
    SQLException sqle = null;
    String anchor = "";

    CacheManager cm = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());
    String cacheName = getCacheName(page);
    DictionaryData cache = (DictionaryData) cm.getCachedObject(session, cacheName);

    // get the creation time of the target list data
    long createTime = cm.getObjectCreationTime(session, cacheName);

    // get the creation time of summary metric preference
    long summMetricsPrefTime = cm.getObjectCreationTime(session, "SummaryMetricPrefUpdated");

    // The cache is reused only if the summary metric preference was never recorded (-1) or the
    // cache is newer than it. Example: a cache created at time 1000 with the preference updated at
    // 1200 gives 1000 > 1200 false, so data is reloaded.
    if (cache != null && (summMetricsPrefTime == -1 || createTime > summMetricsPrefTime))
    {
      targetListData = (TargetListData) cache.selectValue(null, "targetListData");
      // Page properties take priority; cached search values fill in only when the page has none.
      if (searchName == null)
      {
        searchName = (String) cache.selectValue(null, "search");
      }
      if (searchType == null)
      {
        searchType = (String) cache.selectValue(null, "searchType");
      }

      numUnconfigTargets = (Integer) cache.selectValue(null, "unconfigTargets");
    }
    else
    {
      // The user's search text is converted by SearchUtil into the pattern the stored procedure
      // expects.
      String searchStr = SearchUtil.getDBSearchPattern(searchName);

      try
      {
        targetListData = TargetDataEm2go.getTargetData(context, ns, n, ctxFolderType,
                                                  searchType, searchStr);
        // Flags a fresh load. sortData then only resets the sort state to column 0 instead of
        // sorting, and numUnconfigTargets stays null, so the count is queried again below.
        getUnconfigTargetsFromDB = true;
        // A stale cache dictionary is reused as the container, and its entries are overwritten as
        // new values are computed.
        if (cache == null)
        {
          cache = new DictionaryData();
        }
        cache.put("targetListData", targetListData);

      }
      catch (SQLException e)
      {
        // Recording the exception skips the success branch, so only the error keys are returned
        // and nothing is cached.
        sqle = e;
        if (m_log.isEnabledFor(Priority.ERROR))
        {
          m_log.error(e.getMessage(), e);
        }

        tables.put("node", "errNode");
        tables.put("errMsg",
                   MessageFormat.format(mntrRB.getString("ERR_RETRIEVING"),
                                        e.toString()));

        // this indicates whether or not the error message has a link
        tables.put("renderLink", "false");
      }
    }

    // if we couldn't retrieve the list of targets, just display the err msg.
    if (sqle == null && targetListData != null)
    {
      tables.put("node", "okNode");
      tables.put("showPolicyViolationColumn",
                                     new Boolean(targetListData._showPolicyViolationsColumn));

      // The order matters. sortData reads column names set here, setupDisplayData copies this
      // column info and the sort state into the display list, and getUINode needs the _data that
      // setupDisplayData builds.
      TargetDataEm2go.setupColumns(ctx, page, targetListData);

      if (targetListData._sorted == false)
      {
        sortData(ctx, page, targetListData, getUnconfigTargetsFromDB);
      }

      setupDisplayData(ctx, page, targetListData);
      String name = SubtabPref.getFolderName(sContext, request,
          ctxFolderType);

      // A blank folder name returns early with renderPage "false", before the cache is stored for
      // this request.
      if (name == null || name.trim().equals(""))
      {
           tables.put("renderPage", "false");
           return tables;
      }
      tables.put("header", name);
      tables.put("title",
                 MntrUtil.getFormattedPageTitle(request, name));
      String searchControlImage = "";

      // Example: 30 targets with show-all off exceeds the 25-row block, so the anchor "table_top"
      // is added for the paged view.
      if (targetListData.getListMax() > DEFAULT_BLOCK_SIZE &&
          !isShowAll(page))
      {
        anchor = "#table_top";
        tables.put("anchor",
                   "table_top");
      }

      // display the searchString they used if necessary
      if (searchName != null)
      {
        // Search values are also written to the cache so that later renders without page
        // properties restore them.
        tables.put("search", searchName);

        cache.put("search", searchName);
      }

      if (searchType != null)
      {
        tables.put("selectedTargetType", searchType);

        cache.put("searchType", searchType);
      }

      // The flag is set in getActualData when the targets cursor holds more rows than the
      // configured maximum.
      if (targetListData._exceededMaxNumRows)
      {
        tables.put("exceededMaxNumRows", Boolean.TRUE);
        String maxRowsExceededMsg = SearchUtil.getMaxRowsExceededMsg(sContext, request, null);
        tables.put("exceededMaxRowsErrMsg", maxRowsExceededMsg);
      }

      tables.put("table", TargetDataEm2go.getUINode(ctx, page, targetListData));

      // The count is queried only when it is neither cached nor already known. A null result means
      // there is nothing to show.
      if (numUnconfigTargets == null)
      {
        numUnconfigTargets = TargetDataEm2go.getUnconfigTargets(ctx, page, targetListData);
      }

      if (numUnconfigTargets != null)
      {
        // getUnconfigTargetsNode returns null for counts of zero or less, so no link key is added
        // then.
        UINode uiNode = TargetDataEm2go.getUnconfigTargetsNode(ctx, page,
            targetListData, numUnconfigTargets);
        if (uiNode != null)
        {
          tables.put("unconfigLink", uiNode);
        }

        // also add the number of unconfigured targets to the DictionaryData
        // so that we can cache that to reduce another trip to the database
        cache.put("unconfigTargets", numUnconfigTargets);
      }

      UINode addButton = getAddButtonNode(ctx, page, targetListData);
      tables.put("addBtn", addButton);

      // cache the resulting data
      cm.setCachedObject(session, cacheName, cache,
                         300000L);

      if (m_log.isDebugEnabled())
      {
        m_log.debug("TargetData.getTargets(): OUT");
      }

      return tables;
    }
    else
    {
      // Reached on a SQL error, and also on the cached path when the cache has no targetListData.
      // tables then holds only the keys set before the load.
      return tables;
    }
  }

  /**
   * The "Web Applications" folder takes its rows from WebappTargetsData. Its column names are
   * copied into _actualColumnNames so that setupColumns and getUINode find the metric columns.
   * Every other folder goes to getActualData. folderType must be non-null here, which getTargets
   * ensures by defaulting it first.
   */
  private static TargetListData getTargetData(RenderingContext context,
                                              String ns,
                                              String n,
                                              String folderType,
                                              String targetType,
                                              String searchStr)
    throws SQLException
  {
     System.out.println(" EM : getTargetData " );
    BajaContext ctx = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    if (folderType.equals("Web Applications"))
    {
      TargetListData targetListData = WebappTargetsData.getTargetList(context, ns, n, searchStr);
      targetListData._actualColumnNames = targetListData._columnNames;
      return targetListData;
    }
    else
    {
      return TargetDataEm2go.getActualData(ctx, page, folderType, targetType, searchStr);
    }
  }

  /**
   * Calls emd_mntr.get_targets_summary with the folder's registered types, the search pattern and
   * the type filter. Parameter 4 returns a case number and parameters 5 to 8 return cursors. Cases
   * 1, 4 and 5 read only the targets cursor. Every other case first reads metric metadata,
   * severities and current values, then joins them to the targets by GUID. A SQLException
   * propagates to getTargets after the finally block closes every statement and cursor.
   */
  private static TargetListData getActualData(BajaContext ctx, Page page,
                                               String folderType,
                                               String targetType,
                                               String searchStr)
    throws SQLException
  {
    System.out.println(" EM : getActualData " );
    ServletContext sContext = (ServletContext) ctx.getService(ServletContext.class, null);
    ctx.getServletRequest().getSession();
    ContextUtil.getContext(page);
    ConnectionService conSvc = null;
    OracleConnection conn = null;
    OracleCallableStatement st = null;
    PreparedStatement rst = null;
    conSvc = (ConnectionService) ServiceUtil.getService(ctx,
            ConnectionService.class.getName());

    // Maximum number of target rows kept, taken from the search settings in the servlet context.
    int maxNumRows = SearchUtil.getMaxNumRows(sContext);
    int numRows = 0;

    int startIndex = 1;

    Vector columnNames = new Vector();
    HashMap columnNamesMapping = new HashMap();
    HashMap metricShortNameMapping = new HashMap();
    HashMap metricMapping = new HashMap();
    HashMap actualSevMapping = new HashMap();
    HashMap actualValueMapping = new HashMap();
    
    HashMap instanceStatusMapping = new HashMap();
    
    GenDataObjectList actualData = new GenDataObjectList(false);
    boolean showType = false;
    boolean showPolicyViolationsColumn = false;
    
    ResultSet currentMetricsCur = null;
    ResultSet sevCur = null;
    ResultSet currentValuesCur = null;
    ResultSet targetsCur = null;
    ResultSet instStatusCur = null;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Internal folder name: " + folderType);
    }

    String registeredTypes[] = null;
    registeredTypes = IntegrationManager.getFolderTargetTypes(sContext, folderType);

    // With nothing registered the folder becomes "All Targets" and an empty array is bound, so the
    // collection parameter is never built from null.
    if (registeredTypes == null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("No Target types registered for folder: " + folderType);
      }
      // Default to showing all targets
      folderType = "All Targets";
      page.setProperty("ctxType", folderType);
      registeredTypes = new String[0]; // avoid null later
    }

    if (m_log.isDebugEnabled())
    {
      for (int i = 0; i < registeredTypes.length; i++)
      {
        m_log.debug("Target types registered for folder: " + folderType + ": " + registeredTypes[i]);
      }
    }

    int caseNumber;
    try
    {
      conn = (OracleConnection) conSvc.getConnection(ctx.getServletRequest());
      String query ="begin emd_mntr.get_targets_summary(?,?,?,?,?,?,?,?); end;" ;
      st = (OracleCallableStatement) conn.prepareCall(query);
      
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Query: "+ query);
      }

      st.clearParameters();

      // Wraps the Java string array in the database collection type SMP_EMD_STRING_ARRAY, which is
      // bound as the procedure's first parameter.
      ArrayDescriptor a1 = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
      st.setARRAY(1,new ARRAY(a1,conn,registeredTypes));
      st.setString(2,searchStr);
      st.setString(3,targetType);
      
      
      st.registerOutParameter(4,Types.NUMERIC);
      
      // Parameters for metric metadata
      st.registerOutParameter(5, OracleTypes.CURSOR);

      // Parameters for current severities
      st.registerOutParameter(6, OracleTypes.CURSOR);

      // Parameters for current values
      st.registerOutParameter(7, OracleTypes.CURSOR);
      
      // Parameters for Targets
      st.registerOutParameter(8, OracleTypes.CURSOR);
      st.execute();
      
      // This value selects every later branch and is stored as TargetListData._type.
      caseNumber = st.getInt(4);
      
      if (caseNumber == 1 || caseNumber == 4 || caseNumber ==5)
      {
          System.out.println(" EM : getActualData : caseNumber 1 or 4 or 5" );
        targetsCur = st.getCursor(8);

        int nameCol = targetsCur.findColumn("target_name");
        int typeCol = targetsCur.findColumn("target_type");
        int dispCol = targetsCur.findColumn("display_name");
        int typedlCol = targetsCur.findColumn("type_display_name");
        int statCol = targetsCur.findColumn("cur_status");

        // Count columns are looked up only for cases 4 and 5, and -1 marks a column that is not
        // read. findColumn throws SQLException for a missing name, so each case depends on the
        // cursor holding exactly these columns.
        int warnCol = -1;
        int critCol = -1;
        int policyCol = -1;
        if (caseNumber == 4 || caseNumber ==5)
        {
           warnCol = targetsCur.findColumn("warning_count");
           critCol = targetsCur.findColumn("critical_count");
           policyCol = targetsCur.findColumn("policy_violation_count");
        }
        
        // Case 1 reads member_based_avail and case 5 reads has_member_status; both end up under
        // HAS_MEM_STATUS_DATA_ATTR.
        int memberBasedAvailCol = -1;
        if( caseNumber ==  1 )
        {
           memberBasedAvailCol = targetsCur.findColumn("member_based_avail");
        }
        else if( caseNumber == 5)
        {
           memberBasedAvailCol = targetsCur.findColumn("has_member_status");
        }

        DictionaryData cells = null;

        String targetName = null;
        String rowTargetType = null;
        String displayName = null;
        String typeDisplayName = null;

        int warnCount = 0;
        int critCount = 0;
        int policyCount = 0;
        int memberBasedAvail = 0;

        // numRows grows only after next() returns a row, and the row that pushes it past the
        // maximum is not stored. Example with a maximum of 500: at 600 rows the 501st row sets
        // numRows to 501 and ends the loop, marking the limit exceeded. At exactly 500 rows next()
        // returns false first, numRows stays 500, and nothing is flagged.
        while (targetsCur.next() && ++numRows <= maxNumRows)
        {
          targetName = targetsCur.getString(nameCol);
          rowTargetType = targetsCur.getString(typeCol);
          displayName = targetsCur.getString(dispCol);
          typeDisplayName = targetsCur.getString(typedlCol);
          // Falls back to the internal type when the cursor has no display name for it.
          if (typeDisplayName == null)
            typeDisplayName = rowTargetType;

         if(caseNumber == 4 || caseNumber == 5)
          {
            warnCount = targetsCur.getInt(warnCol);
            critCount = targetsCur.getInt(critCol);
            policyCount = targetsCur.getInt(policyCol);
          }
          else
          {
           warnCount = 0;
           critCount = 0;
           policyCount = 0;
          }
            

          if( caseNumber == 1 || caseNumber == 5 )
          {                          
            memberBasedAvail = targetsCur.getInt(memberBasedAvailCol);
          }
          else
          {
            memberBasedAvail = 0;
          }
          
          cells = new DictionaryData();
          cells.put(TARGET_NAME_DATA_ATTR, targetName);
          cells.put(TARGET_TYPE_DATA_ATTR, rowTargetType);
          cells.put(TARGET_NAME_DISP_DATA_ATTR, displayName);
          cells.put(TARGET_TYPE_DISP_DATA_ATTR, typeDisplayName);

          // The shown columns start out as the display names so that raw rows can be sorted by
          // name and type before display data exists.
          cells.put(TARGET_COLUMN, displayName);
          cells.put(TYPE_COLUMN, typeDisplayName);

          int status = targetsCur.getInt(statCol);
          
          // Counts and status are stored as strings; setupDisplayData parses them back with
          // Integer.parseInt.
          cells.put("currentStatusCode", status + "");
          cells.put(HAS_MEM_STATUS_DATA_ATTR, memberBasedAvail + "");
          cells.put("warningCountName", warnCount + "");
          cells.put("criticalCountName", critCount + "");
          cells.put("policyViolationsCountName", policyCount + "");

          actualData.addItem(cells);
        }
        
      }
      else
      {   
          System.out.println(" EM : getActualData : caseNumber NOT (1 or 4 or 5)" );
        currentMetricsCur = st.getCursor(5);

        int metricGuidCol = currentMetricsCur.findColumn("metric_guid");
        int metricNameCol = currentMetricsCur.findColumn("metric_name");
        int columnNameCol = currentMetricsCur.findColumn("metric_column");
        int shortNameCol = currentMetricsCur.findColumn("short_name");
        int shortNameNLSIDCol = currentMetricsCur.findColumn("short_name_nlsid");

        String metricGuid = null;
        String metricName = null;
        String columnName = null;
        String shortName = null;
        String shortNameNLSID = null;

        // Each metric row adds one column, so metric columns appear in cursor order. It also
        // records the short name's NLS id when present, maps the metric GUID to its short name,
        // and maps the GUID to "metric|column". Example: metric "Load" with column "cpu" is stored
        // as "Load|cpu" and split again at the bar later.
        while (null != currentMetricsCur && currentMetricsCur.next())
        {
          metricGuid = currentMetricsCur.getString(metricGuidCol);
          metricName = currentMetricsCur.getString(metricNameCol);
          columnName = currentMetricsCur.getString(columnNameCol);
          shortName = currentMetricsCur.getString(shortNameCol);
          shortNameNLSID = currentMetricsCur.getString(shortNameNLSIDCol);

          columnNames.addElement(shortName);
          if (shortNameNLSID != null)
          {
            columnNamesMapping.put(shortName, shortNameNLSID);
          }

          metricShortNameMapping.put(metricGuid, shortName);
          metricMapping.put(metricGuid,
                            metricName + "|" + columnName);
        }
        
        sevCur = st.getCursor(6);
        
        int targetCol = sevCur.findColumn("target_guid");
        int metricCol = sevCur.findColumn("metric_guid");
        int sevCol = sevCur.findColumn("severity_code");

        String target;
        String metric;
        int sev;
        
        while (null != sevCur && sevCur.next())
        {
          target = sevCur.getString(targetCol);
          metric = sevCur.getString(metricCol);
          sev = sevCur.getInt(sevCol);
          // Severity is keyed by the target GUID directly followed by the metric GUID; lookups
          // below build the key the same way.
          actualSevMapping.put(target + metric, 
                new Integer(sev));
        }  
        
        currentValuesCur = st.getCursor(7);

        int targetValueCol = currentValuesCur.findColumn("target_guid");
        int valueMetricCol = currentValuesCur.findColumn("metric_guid");
        int valueValueCol = currentValuesCur.findColumn("value");
        
        while (null != currentValuesCur && currentValuesCur.next())
        {
          target = currentValuesCur.getString(targetValueCol);
          metric = currentValuesCur.getString(valueMetricCol);
          String value = currentValuesCur.getString(valueValueCol);
          
          // Null values are not stored, so a missing key later means the metric has no value for
          // that target.
          if(value != null)
          {
            actualValueMapping.put(target + metric, value);
          }
        }
        
        // Only for case 2 in the "Databases" folder: counts each rac_database's member databases
        // and those whose current_status is 1. Results are stored as "<guid>.totalcount" and
        // "<guid>.upcount". Example: three instances with two up gives 3 and 2.
        if( caseNumber == 2 && folderType.equals("Databases") )
        {
          // for RAC database compute instance availability 
          rst = conn.prepareStatement("SELECT composite_target_guid, " +
            "SUM(decode(current_status, 1, 1, 0)) upcount, count(*) totalcount FROM mgmt_current_availability a, "+
            "mgmt_target_memberships m WHERE a.target_guid = m.member_target_guid AND " +
            "m.composite_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' " +
            "GROUP BY composite_target_guid"); 
                      
          if(m_log.isDebugEnabled())
           {
             m_log.debug("Rac instances availability: SELECT composite_target_guid, " +
            "SUM(decode(current_status, 1, 1, 0)) upcount, count(*) totalcount FROM mgmt_current_availability a, "+
            "mgmt_target_memberships m WHERE a.target_guid = m.member_target_guid AND " +
            "m.composite_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' " +
            "GROUP BY composite_target_guid");
           }
          
          instStatusCur = rst.executeQuery();
          
          String curNum;
          if (null != instStatusCur)
          {
            int instTgtGuidCol = instStatusCur.findColumn("composite_target_guid");
            int upCountCol = instStatusCur.findColumn("upcount");
            int totalCountCol = instStatusCur.findColumn("totalcount");

            while (instStatusCur.next())
            {
              curNum = instStatusCur.getString(instTgtGuidCol);

              int upcount = instStatusCur.getInt(upCountCol);
              int totalcount = instStatusCur.getInt(totalCountCol);
              
              instanceStatusMapping.put(curNum + ".totalcount", new Integer(totalcount));
              instanceStatusMapping.put(curNum + ".upcount", new Integer(upcount));
            }
          }
        }
        
        targetsCur = st.getCursor(8);

        int nameCol = targetsCur.findColumn("target_name");
        int typeCol = targetsCur.findColumn("target_type");
        int dispCol = targetsCur.findColumn("display_name");
        int typedlCol = targetsCur.findColumn("type_display_name");
        int statCol = targetsCur.findColumn("cur_status");
        int targGuidCol = targetsCur.findColumn("target_guid");
        int warnCol = targetsCur.findColumn("warning_count");
        int critCol = targetsCur.findColumn("critical_count");
        int policyCol = targetsCur.findColumn("policy_violation_count");
        
        // the data guard status column may be absent
        int dguardCol = -1;
        if(caseNumber ==2)
        {
          try
          {
            // A missing column is ignored, leaving dguardCol at -1 so no data guard status is
            // read.
            dguardCol = targetsCur.findColumn("data_guard_status"); 
          }
          catch(Exception sqle) 
          {                 
          }  
        }   
        
        int memberStatusCol = -1;
        if (caseNumber == 3)
        {
          memberStatusCol = targetsCur.findColumn("has_member_status");
        }

        String targetGuid;

        DictionaryData cells = null;

        String targetName = null;
        String rowTargetType = null;
        String displayName = null;
        String typeDisplayName = null;

        int warnCount = 0;
        int critCount = 0;
        int policyCount = 0;
        // memberStatus is not reset per row and only case 3 writes it, so other cases keep 0.
        int memberStatus = 0;

        while (targetsCur.next() && ++numRows <= maxNumRows)
        {
          cells = new DictionaryData();

          targetName = targetsCur.getString(nameCol);
          rowTargetType = targetsCur.getString(typeCol);
          displayName = targetsCur.getString(dispCol);
          typeDisplayName = targetsCur.getString(typedlCol);
          if (typeDisplayName == null)
            typeDisplayName = rowTargetType;

          targetGuid = targetsCur.getString(targGuidCol);
          
          cells.put(TARGET_NAME_DATA_ATTR, targetName);
          cells.put(TARGET_TYPE_DATA_ATTR, rowTargetType);
          cells.put(TARGET_NAME_DISP_DATA_ATTR, displayName);
          cells.put(TARGET_TYPE_DISP_DATA_ATTR, typeDisplayName);
          cells.put(TARGET_GUID_DATA_ATTR, targetGuid);

          cells.put(TARGET_COLUMN, displayName);
          cells.put(TYPE_COLUMN, typeDisplayName);

          int status = targetsCur.getInt(statCol);
          warnCount = targetsCur.getInt(warnCol);
          critCount = targetsCur.getInt(critCol);
          policyCount = targetsCur.getInt(policyCol);
          cells.put("currentStatusCode", status + "");
          cells.put("warningCountName", warnCount + "");
          cells.put("criticalCountName", critCount + "");
          cells.put("policyViolationsCountName",
                    policyCount + "");
          
          // In case 2 the type column turns on once any rac_database row is seen, and the policy
          // column turns on once any row is not oracle_ias. Neither flag turns off again for later
          // rows.
          switch (caseNumber)
          {
            case 3:
              memberStatus = targetsCur.getInt(memberStatusCol);
              break;
            case 2:
              if(!showType && rowTargetType.equals("rac_database"))
              {
                showType = true;
              }
              
              if(!showPolicyViolationsColumn && !rowTargetType.equals("oracle_ias"))
              {
                showPolicyViolationsColumn = true;
              }
              break;
          }
          
          cells.put(HAS_MEM_STATUS_DATA_ATTR, memberStatus + "");
          
          // get data guard status message
          String dguardStatusMessage = null;
          if (caseNumber == 2 && dguardCol >= 0)
          {
            dguardStatusMessage = targetsCur.getString(dguardCol);
            // A blank message becomes null. A real message forces the type column on, because the
            // message is shown under the type text.
            if( dguardStatusMessage != null && !dguardStatusMessage.trim().equals("") )
            {
              // a data guard message needs the type column
              if(!showType)
              {
                showType = true;
              }
            }
            else
            {
              // empty string - no message
              dguardStatusMessage = null;
            }
          }
         
          // Metric values and severities are copied only for rows with status 1. For each metric
          // GUID the key is targetGuid+metricGuid; the value is stored under
          // shortName+"currentValue" and a non-zero severity under shortName+"severity" as an
          // Integer.
          if (status == 1)
          {
            Iterator metricNames = metricShortNameMapping.keySet().iterator();
            while (metricNames.hasNext())
            {
              metric = (String) metricNames.next();
              String key = targetGuid + metric;
              String hashStr = (String) metricMapping.get(metric);
              
              int sepIndex = hashStr.indexOf("|");
              String metricKey = hashStr.substring(0, sepIndex);
              String columnKey = hashStr.substring(sepIndex + 1, hashStr.length());
              shortName = (String) metricShortNameMapping.get(metric);
              
              String value = (String) actualValueMapping.get(key  );
              if(value != null)
              {
                cells.put(shortName + "currentValue",
                      value);
              }   
              
              Integer sevValue = (Integer) actualSevMapping.get(key);
              if (sevValue != null && sevValue.intValue() != 0)
              {
                cells.put(shortName + "severity", sevValue);
              }  
            }
          }
          
          // add data guard status message to hashed display data (if present)
          if (caseNumber == 2 && dguardStatusMessage != null)
          {
            cells.put(DG_STATUS_DATA_ATTR, dguardStatusMessage);
          }
          
          actualData.addItem(cells);
        }
      }
    }
    finally
    {
      // Runs whether or not the load succeeded, so the connection, statement and every cursor
      // opened above are handed to JDBCUtil.close.
      JDBCUtil.close(currentMetricsCur);
      JDBCUtil.close(sevCur);
      JDBCUtil.close(currentValuesCur);
      JDBCUtil.close(rst,instStatusCur);
      JDBCUtil.close(targetsCur);
      JDBCUtil.close(conn,st);
    }

    // Reached only when the try block completed, so caseNumber is always assigned here.
    TargetListData targetListData = new TargetListData();

    targetListData._type = caseNumber;
    targetListData._actualData = actualData;
    targetListData._actualColumnNames = columnNames;
    targetListData._showTypeColumn = showType;
    targetListData._showPolicyViolationsColumn = showPolicyViolationsColumn;
    // True only when numRows passed the maximum inside a targets loop, as in the 501-of-500
    // example above.
    targetListData._exceededMaxNumRows = numRows > maxNumRows ? true : false;
    targetListData._actualColumnNamesMapping = columnNamesMapping;
    targetListData._actualMetricShortNameMapping = metricShortNameMapping;
    targetListData._actualMetricMapping = metricMapping;
    targetListData._actualRacAvailSummary = instanceStatusMapping;
        
    return targetListData;
  }

  /**
   * Builds the ColumnInfo array for the case number and attaches it to _actualData, or to _data
   * when there is no raw list. The array order must match the table children added in getUINode
   * and the format entries built there, because all three are matched by position.
   */
  private static void setupColumns(BajaContext ctx, Page page,
                                   TargetListData targetListData)
  {
    System.out.println(" EM : setupColumns" );
    HttpServletRequest request = ctx.getServletRequest();
    ServletContext context = (ServletContext) ctx.getService(ServletContext.class, null);
    String folderType = page.getProperty("ctxType");
    String[] registeredTypes = IntegrationManager.getFolderTargetTypes(context, folderType);
    
    ResourceBundle SdkUIRB =
        NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
    
    ResourceBundle mntrRB =
      NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), 
            request);

    ColumnInfo[] columnInfo;

    int type = targetListData._type;

    Vector columnNames = targetListData._actualColumnNames;
    
    // Lists without metric columns, such as cases 1, 4 and 5, may carry no vector; an empty one
    // keeps the size arithmetic below valid.
    if( columnNames == null )
    {
      columnNames = new Vector();
    }

    HashMap columnNamesMapping = targetListData._actualColumnNamesMapping;
    int contextColLength = 0;
    // Case 1 has three columns: name, availability and type; the type column is forced on.
    if( type == 1)
    {
        System.out.println(" EM : setupColumns : caseNumber =1 " );
      columnInfo = new ColumnInfo[3];
      columnInfo[0] =
               new ColumnInfo(TARGET_COLUMN,
                              mntrRB.getString("NAME"),
                              new TargetNameComparator(), true);

      columnInfo[1] = new ColumnInfo(AVAIL_COLUMN,
                                     mntrRB.getString("AVAIL"),
                                     new AvailabilityComparator(), false);

      columnInfo[2] = new ColumnInfo(TYPE_COLUMN,
                                     mntrRB.getString("TYPE"),
                                     new TargetTypeComparator(), true);

      // this type column will be displayed
      targetListData._showTypeColumn = true;
    }
    else if ( type == 2 )
    {
        System.out.println(" EM : setupColumns : caseNumber =2 " );
      // The first registered type is used to localize metric labels, so a case 2 folder must have
      // at least one registered type.
      String targetType = registeredTypes[0];
      if( targetListData._showPolicyViolationsColumn == true)
        contextColLength++;

      // add type column if showType is true
      if(targetListData._showTypeColumn == true) contextColLength++;
      
      // Example: with the policy and type columns both shown and four metrics, the size is
      // 3+2+4=9. The order is name, type, availability, alerts, policy, then the metrics starting
      // at index 5.
      columnInfo = new ColumnInfo[3+contextColLength+columnNames.size()];

      int counter = 0;
      columnInfo[counter++] =
               new ColumnInfo(TARGET_COLUMN,
                           mntrRB.getString("NAME"),
                           new TargetNameComparator(), true);

      if(targetListData._showTypeColumn == true)
      {
        columnInfo[counter++] =
               new ColumnInfo(TYPE_COLUMN,
                              mntrRB.getString("TYPE"),
                              new TargetTypeComparator(), true);

      }
      columnInfo[counter++] =
            new ColumnInfo(AVAIL_COLUMN,
                           mntrRB.getString("AVAIL"),
                           new AvailabilityComparator(), false);

      columnInfo[counter++] =
            new ColumnInfo(ALERTS_COLUMN,
                           mntrRB.getString("ALERTS"),
                           new AlertComparator(), true);
      
      if(targetListData._showPolicyViolationsColumn == true)
      {
        // This constructor gives only a header and a comparator; the comparator sorts on the
        // policyViolationsCountName row value.
        columnInfo[counter++] = new ColumnInfo(mntrRB.getString(
                        "POLICY_VIOLATIONS"),
                        new NamedValueComparator("policyViolationsCountName"), false);
      }

      int size = columnNames.size();

      String columnName;
      for(int i=0; i < size; i++)
      {
        columnName = (String)columnNames.elementAt(i);
        String nlsTag = null;
        if (columnNamesMapping != null)
        {
          nlsTag = (String)columnNamesMapping.get(columnName);
        }

        // When the metric has an NLS id, the localized label replaces the short name as the column
        // name.
        if (nlsTag != null)
        {
          columnName = TargetMetricUtil.
            getLocalizedLabel(request, targetType, columnName, nlsTag);
        }
        columnInfo[contextColLength+3 + i] =
              new ColumnInfo(columnName,
                             new NamedValueAndSevComparator(columnName), false);
      }
     }
    else if( type == 3 )
      {
       // Case 3 has name, a status column using the availability comparator, then one column per
       // metric from index 2.
       System.out.println(" EM : setupColumns : caseNumber =3 " );
        columnInfo = new ColumnInfo[2+columnNames.size()];
        columnInfo[0] = new ColumnInfo(TARGET_COLUMN,
                            mntrRB.getString("NAME"), 
                            new TargetNameComparator(), 
                            true);
        columnInfo[1] = new ColumnInfo(AVAIL_COLUMN,
                            mntrRB.getString("STATUS"),
                            new AvailabilityComparator(), false);
        int size = columnNames.size(); 
        for(int i=0; i < size; i++)
        {
          String columnName = (String)columnNames.elementAt(i);
          columnInfo[2+i] = new ColumnInfo(columnName,
                              new NamedValueAndSevComparator(columnName), false);


       }
     }
     else // alerts case
     {
         // Covers every case other than 1, 2 and 3. Case 5 gets four columns (name, alerts,
         // policy, type) and the others get five, with availability second.
         System.out.println(" EM : setupColumns : caseNumber =5 " );
       int col = 0;
       columnInfo = new ColumnInfo[type == 5 ? 4 : 5];
       columnInfo[col++] =
               new ColumnInfo(TARGET_COLUMN,
                              mntrRB.getString("NAME"),
                              new TargetNameComparator(), true);
       if (type != 5)
       {
         columnInfo[col++] = new ColumnInfo(AVAIL_COLUMN,
                                            mntrRB.getString("AVAIL"),
                                            new AvailabilityComparator(), false);
       }
       columnInfo[col++] = new ColumnInfo(ALERTS_COLUMN,
                                      mntrRB.getString("ALERTS"),
                                      new AlertComparator(), true);
   
       columnInfo[col++] = new ColumnInfo(mntrRB.getString("POLICY_VIOLATIONS"), 
                                      new NamedValueComparator("policyViolationsCountName"), false);

       columnInfo[col++] = new ColumnInfo(TYPE_COLUMN,
                                      mntrRB.getString("TYPE"),
                                      new TargetTypeComparator(), true);

       // this type column will be displayed
       targetListData._showTypeColumn = true; 
     }
 
    // Raw data is preferred; otherwise the column info goes on the display list.
    if (targetListData._actualData != null)
      targetListData._actualData.setColumnInfo(columnInfo);
    else
      targetListData._data.setColumnInfo(columnInfo);
  }

  /**
   * With isFolderSwitch true, which getTargets passes after a fresh database load, it only records
   * column 0 ascending as the sort state and returns without sorting. Otherwise it sorts by the
   * page's "value" column and "state". In every case that gets past the already-sorted check it
   * ends by marking the list sorted, so a later render does not sort again.
   */
  private static void sortData(BajaContext ctx, Page page,
                               TargetListData targetListData,
                               boolean isFolderSwitch)
  {
    System.out.println(" EM : sortData " );
    GenDataObjectList data;
    
    boolean useActual = true;

    if (targetListData._actualData != null)
    {
      data = targetListData._actualData;
    }
    else
    {
      useActual = false;
      data = targetListData._data;
    }

    if (isFolderSwitch)
    {
      data.setSortState(0, true);
      return;
    }

    if (targetListData._sorted)
    {
      return;
    }

    String value = page.getProperty("value");
    String state = page.getProperty("state");

    if (value != null)
    {
      // A missing or non-numeric value gives -1.
      int index = TargetDataEm2go.getSortColumn(value);

      if (useActual)
      {
        String data1 = data.getColumnName(index);
        
        // Sorting by type needs the localized type names first, so TYPE_COLUMN is overwritten in
        // every raw row before the sort.
        if ((data1 != null) && TYPE_COLUMN.equals(data1))
        {
          TargetDataEm2go.setupDisplayDataForSort(ctx, page, data);
        }
      }

      // The direction is the inverse of the state: "ascending" gives false and any other non-blank
      // state gives true.
      boolean ascending = !TargetDataEm2go.getAscending(state);
      // A blank state uses the list's own default direction for that column.
      if (state == null || state.trim().equals(""))
      {
        data.sort(index);
      }
      else
      {
        data.sort(index, ascending);
      }
    }
    else
    {
      // With no requested column the list is sorted by the first column, ascending.
      data.sort(0, true);
    }

    targetListData._sorted = true;
  }

  /**
   * Sets up just the display data for the type column, in the data
   * object list.  It does the lookup once per target type.
   * This is only necessary to sort by type
   */
  private static void setupDisplayDataForSort(BajaContext ctx, Page page,
      GenDataObjectList data1)
  {
    System.out.println(" EM : setupDisplayDataForSort " );
    HttpServletRequest request = ctx.getServletRequest();
    HashMap targetTypeNameMap = new HashMap();
    int start = 0;
    int listMax = data1.getMax();

    String targetType = null;
    String typeDisplayName = null;

    DictionaryData rowData = null;

    for (int i = start; i < listMax; i++)
    {
      // Walks every raw item up to getMax and reads the internal type.
      rowData = (DictionaryData) data1.getActualItem(i);
      targetType = (String) rowData.selectValue(null,
                                                TARGET_TYPE_DATA_ATTR);

      // Localized names are cached per type within this call. Example: 100 rows spread over 3
      // types need only 3 lookups.
      String name = (String) targetTypeNameMap.get(targetType);
      if (name == null)
      {
        typeDisplayName = (String) rowData.selectValue(null,
                                                       TARGET_TYPE_DISP_DATA_ATTR);
        String translatedName =
          TargetMetricUtil.getLocalizedTargetTypeLabel(request,targetType);
        name = (translatedName == null) ? typeDisplayName : translatedName;
        targetTypeNameMap.put(targetType, name);
      }

      rowData.put(TYPE_COLUMN, name);
    }
  }

  /**
   * Builds the display rows for the visible block from the raw rows. It works out the block from
   * tableNavValue, then for each row creates a new DictionaryData with display names, link
   * destinations, icons, counts and metric cells according to the case number. The new list
   * replaces targetListData._data. Without raw data it only adjusts show-all on the existing _data
   * and returns.
   */
  private static void setupDisplayData(BajaContext ctx, Page page,
      TargetListData targetListData)
  {
     System.out.println(" EM : setupDisplayData " );
    int caseNumber = targetListData._type;

    GenDataObjectList actualData = null;
    GenDataObjectList dispData = null;

    if (targetListData._actualData == null)
    {
      dispData = targetListData._data;
      if (dispData == null)
      {
        return;
      }
    }
    else
    {
      dispData = new GenDataObjectList(true);
    }

    String value = page.getProperty("tableNavValue");
    boolean all = false;
    int index = 0;
    // "all" shows every row. Otherwise the value is a 1-based start row, and null or non-numeric
    // input (Integer.parseInt throws NumberFormatException for both) becomes 0, meaning the
    // default window.
    if(value != null && value.equals("all"))
    {
      all = true;
    }
    else
    {
      try
      {
        index = Integer.parseInt(value);
      }
      catch(NumberFormatException e)
      {
        // just ignore it
        index = 0;
      }
    }


    // reset the block sizes and start index and show all
    int listMax = targetListData.getListMax();
    int listStart = 0;
    // The default window is the first 25 rows, or fewer for short lists.
    int listEnd = ((listMax > TargetDataEm2go.DEFAULT_BLOCK_SIZE) ? TargetDataEm2go.DEFAULT_BLOCK_SIZE : listMax);

    // Example with 60 rows: index 51 gives listStart 50, and 50+25=75 > 60 so listEnd is 60. Index
    // 70 is past the end, so the window resets to rows 0 to 25.
    if(index > 0)
    {
      dispData.setShowAll(false);
      if(index > listMax)
      {
        listStart = 0;
        targetListData.setListStart(0);
      }
      else
      {
        listStart = index - 1;
        targetListData.setListStart(index - 1);
      }

      if(listMax >= (listStart + TargetDataEm2go.DEFAULT_BLOCK_SIZE))
      {
        listEnd = listStart + TargetDataEm2go.DEFAULT_BLOCK_SIZE;
      }
      else
      {
        listEnd = listMax;
      }
    }
    else if(all==true)
    {
      dispData.setShowAll(true);
      listEnd = listMax;
    }

    // Reached only when there is no raw list; paging on the existing _data has already been
    // applied above.
    if (targetListData._actualData == null)
    {
      return ;
    }


    actualData = targetListData._actualData;

    ColumnInfo[] actual = actualData.getColumnInfo();

    if (actual != null)
    {
      dispData.setColumnInfo(actual);
    }

    // make sure to set the sorted column index as well
    // since we selected the actual column names for sort
    // and not the column header for sort
    dispData.setSortState(actualData.getSortedColumnIndex(),
                          actualData.isSortedColumnAscending());

    // The new list is published before rows are added; rows go into this same object below.
    targetListData._data = dispData;

    ServletContext sContext = (ServletContext) ctx.getService(ServletContext.class, null);
    HttpServletRequest request = ctx.getServletRequest();
            
    Map context = ContextUtil.getContext(page);


    // localize the availability labels
    ResourceBundle SdkuiRB =
        NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.
                          getName(),
                          request);
        
    ResourceBundle mntrRB =
      NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), 
            request);                    
          

    IntegrationManager integMgr = null;
    integMgr = IntegrationManager.getInstance(sContext);
    URLGenerator alertDetailsUrl = integMgr.getPageURLGenerator("ALERT_DETAILS");
    URLGenerator availDetailsUrl = integMgr.getPageURLGenerator("AVAILABILITY");

    String targetName = null;
    String targetType = null;
    String displayName = null;
    String typeDisplayName = null;
    int status = 0;
    String strStatus = null;
    int warnCount = 0;
    String strWarnCount = null;
    int critCount = 0;
    String strCritCount = null;
    int policyViolationsCount = 0;
    String strPolicyViolationsCount = null;
    int memberStatus = 0;
    String strMemberStatus = null;

    Vector columnNames = targetListData._actualColumnNames;
    
    HashMap metricShortNameMapping = targetListData._actualMetricShortNameMapping;

    HashMap metricMapping = targetListData._actualMetricMapping;
    
    HashMap instanceStatusMapping = targetListData._actualRacAvailSummary;
    
    String metricName = null;
    String columnName = null;
    String key = null;
    String shortName = null;
    String value1 = null;
    Integer sev = null;

    DictionaryData actualRowData = null;    
    DictionaryData rowData = null;    

    for(int i = listStart; i < listEnd; i++)
    {
      actualRowData = (DictionaryData) actualData.getActualItem(i);

      targetName = (String) actualRowData.selectValue(null, TARGET_NAME_DATA_ATTR);
      targetType = (String) actualRowData.selectValue(null, TARGET_TYPE_DATA_ATTR);
      displayName = (String) actualRowData.selectValue(null, TARGET_NAME_DISP_DATA_ATTR);
      typeDisplayName = (String) actualRowData.selectValue(null, TARGET_TYPE_DISP_DATA_ATTR);

      // Each numeric field defaults to 0 when the raw row lacks it, and is otherwise parsed from
      // the string stored by getActualData.
      status = 0;
      strStatus = (String)actualRowData.selectValue(null,
                                                    "currentStatusCode");
      if (strStatus != null)
      {
        status = Integer.parseInt(strStatus);
      }

      warnCount = 0;
      strWarnCount = (String)actualRowData.selectValue(null,
                                                   "warningCountName");
      if (strWarnCount != null)
      {
        warnCount = Integer.parseInt(strWarnCount);
      }

      critCount = 0;
      strCritCount = (String)actualRowData.selectValue(null,
                                                   "criticalCountName");
      if (strCritCount != null)
      {
        critCount = Integer.parseInt(strCritCount);
      }

      policyViolationsCount = 0;
      strPolicyViolationsCount = (String)actualRowData.selectValue(
                      null, "policyViolationsCountName");
      if(strPolicyViolationsCount != null)
      {
        policyViolationsCount = Integer.parseInt(strPolicyViolationsCount);
      }

      memberStatus = 0;
      strMemberStatus = (String)actualRowData.selectValue(
          null, HAS_MEM_STATUS_DATA_ATTR);
      if(strMemberStatus != null)
      {
        memberStatus = Integer.parseInt(strMemberStatus);
      }


      rowData = new DictionaryData();

      // Type labels are localized only when the type column is shown; otherwise the stored display
      // name is kept.
      if (targetListData._showTypeColumn)
      {
        // localized target type labels
        String displayTypeName = TargetMetricUtil.
          getLocalizedTargetTypeLabel(request,targetType);

        typeDisplayName = (displayTypeName == null) ?
                           typeDisplayName : displayTypeName;
      }

      rowData.put(TARGET_COLUMN, displayName);
      rowData.put(TYPE_COLUMN, typeDisplayName);
      HashMap tempContext = new HashMap();
      tempContext.put("target", targetName);
      tempContext.put("type", targetType);
      tempContext.put("timePeriod", "current");
      // Two context maps are built per row: tempContext with the "current" time period for alert
      // links, and availContext with "byDay" for availability links.
      ContextUtil.setContext(tempContext, context);
      HashMap availContext = new HashMap();
      availContext.put("target", targetName);
      availContext.put("type", targetType);
      availContext.put("timePeriod", "byDay");
      ContextUtil.setContext(availContext, context);

      rowData.put("singleSelectShortDesc", displayName);

      // Only target types supported by Em2goUtil get a targetDest, so other targets render without
      // a link destination.
      if(Em2goUtil.isTargetTypeSitemapSupported(targetType))
      {
        rowData.put("targetDest", TargetUtil.getTargetDest(sContext,
            request,
            page,
            targetName,
            targetType,
            context));
      }
      rowData.put("target", targetName);
      rowData.put("type", targetType);

      // Applies to cases 2 and 3, and to any other number outside 1, 4 and 5.
      if (caseNumber != 1 && caseNumber != 4 && caseNumber !=5 ) 
      {
        System.out.println(" EM : setupDisplayData : case Number 2, 3");
        String guid = null;
        guid = (String) actualRowData.selectValue(null, TARGET_GUID_DATA_ATTR);

        // get the data guard status
        String dguardStatus = (String) actualRowData.selectValue(null, DG_STATUS_DATA_ATTR);

        // write status to dictionarydata
        rowData.put("currentStatusCode", status + "");
        rowData.put("currentStatusSrc",
          MetricUtil.getAvailClickableShortIconDest(request, status));
                    
        rowData.put("availDest",
            availDetailsUrl.getURL(sContext, request, availContext));

        rowData.put("hasAvailability", "true");
        rowData.put("availShortDesc", MetricUtil.getAvailabilityLabel(SdkuiRB, status));
        
        if (caseNumber == 2)
        {
          //put the dguard status msg in rowData only if it is not null
          if(dguardStatus != null)
          {
            rowData.put(TYPE_COLUMN, typeDisplayName + ":");
            rowData.put("DataGuardStatus", dguardStatus);
          }
          else 
          {
            rowData.put(TYPE_COLUMN, typeDisplayName);
          }
          
        }
  
        // Alert counts, styles and links are set only for targets that are up (status 1) or
        // member-based.
        if (memberStatus == 1 || status == 1)
        {

          rowData.put("warningCountName", warnCount +"");
          rowData.put("warningShortDesc", MessageFormat.format(SdkuiRB.getString("WARNING_ALERTS_SHORT_DESC"), warnCount +""));

          rowData.put("criticalCountName", critCount+"");
          rowData.put("criticalShortDesc", MessageFormat.format(SdkuiRB.getString("CRITICAL_ALERTS_SHORT_DESC"), critCount+""));


          rowData.put("warningStyle", TargetDataEm2go.getWarningStyle());
          rowData.put("criticalStyle", TargetDataEm2go.getCriticalStyle());

          // Adding memberStatus to tempContext before the alert URLs are built makes both the
          // warning and critical links carry it.
          if( "rac_database".equals(targetType) )
          {
            tempContext.put("memberStatus", "true");
            
            Integer instMetTot =
              (Integer)instanceStatusMapping.get(guid + ".totalcount");
            
            Integer instMetUp =
              (Integer)instanceStatusMapping.get(guid + ".upcount");
            
            if( instMetTot != null && instMetUp!=null )
            {
              // Example: totalcount 3 and upcount 2 gives compareTo > 0, so instStatSum is
              // formatted with 2 and 3 and the icon switches to partially_up.gif. With all 3 up
              // nothing changes.
              if( instMetTot.compareTo(instMetUp) > 0 )
              {
                // the total instances count is greater then up instances count,
                // thefore set detailed summary for rac status
                rowData.put("instStatSum",
                  MessageFormat.format(SdkuiRB.getString("AVAIL_DETAIL"),
                                       new Object[]{ instMetUp, instMetTot }));
                rowData.put("currentStatusSrc", request.getContextPath() + "/images/partially_up.gif");
              }
            }
          }
          // The same tempContext serves both links, with alertType overwritten between the two
          // getURL calls.
          tempContext.put("alertType", "warning");
          rowData.put("statusWarningDest", alertDetailsUrl.getURL(sContext, request, tempContext));
          tempContext.put("alertType", "critical");          
          rowData.put("statusCriticalDest", alertDetailsUrl.getURL(sContext, request, tempContext));
        }

        // show number of policy violations
        rowData.put("policyViolationsCountName", policyViolationsCount+"");

        rowData.put("policyViolationsShortDesc", MessageFormat.format(SdkuiRB.getString("POLICY_VIOLATIONS_SHORT_DESC"), policyViolationsCount + ""));
        // In this branch the rollup URL is prefixed with the context path and "/console/".
        rowData.put("policyViolationsDest",request.getContextPath() + "/console/" + PolicyUtil.getRollupURL(targetName, targetType));

        
        // Metric cells are filled only for targets that are up, matching the raw data copied in
        // getActualData.
        if (status == 1)
         {
           System.out.println(" EM : setupDisplayData : currentStatus =1");
           Iterator keys = metricShortNameMapping.keySet().iterator();
           String key1 = null;
           while (keys.hasNext())
           {
             key1 = (String) keys.next();
           
             key = guid + key1;
             columnName = (String) metricMapping.get(key1);
             // Splits the stored "metric|column" string at the bar into the metric name and column
             // name used for the detail link.
             metricName = columnName.substring(0, columnName.indexOf("|"));
             columnName = columnName.substring(columnName.indexOf("|") + 1, columnName.length());
             shortName = (String) metricShortNameMapping.get(key1);

             value1 = (String) actualRowData.selectValue(null, shortName + "currentValue");

             // A value produces a link to the metric detail page with the "byDay" period, plus a
             // severity icon and label when the severity is non-zero.
             if( value1 != null )
             {
               String linkBase =
                 ServletUtil.getServletContextPath(request,
                                       Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
  
               rowData.put(shortName+"currentValue", value1);
               rowData.put(shortName+"currentUrl",
                           TargetUtil.getMetricDetailDest(linkBase, page, targetName,
                                 targetType, context, metricName,
                                 columnName, "byDay",
                                 null,false,false));

               sev = (Integer)actualRowData.selectValue(
                        null, shortName + "severity");

               if (sev != null && sev.intValue() != 0)
               {
                 rowData.put(shortName + "severity",
                               MetricUtil.getSeverityIconDest(request, sev));
                 rowData.put(shortName + "severityDesc",
                               MetricUtil.getSeverityLabel(request, sev));                
               }
             }
             else
             {            
              // A RAC target with no value but a non-zero severity gets an icon linking to the
              // target page's "#compsTable" anchor. With neither value nor severity the cell shows
              // the not-applicable text.
              if( "rac_database".equals(targetType) )
              {
                sev = (Integer)actualRowData.selectValue(
                          null, shortName + "severity");

                if (sev != null && sev.intValue() != 0)
                {
                   rowData.put(shortName + "severity",
                                 MetricUtil.getSeverityIconDest(request, sev));

                   rowData.put(shortName + "RAC_SEVERITY_ICON_URL",
                           TargetUtil.getTargetDest(sContext, request, page,
                        targetName, targetType, context) + "#compsTable");
                }
                else // no value, no severity
                {
                  rowData.put(shortName+"currentValue", SdkuiRB.getString("NOT_APPLICABLE_SHORT"));                
                }
              }
             }
            }
         }
        }
        else // process alerts and availability, etc keys
        {
        // Cases 1, 4 and 5: availability is shown unless the target is member-based.
        System.out.println(" EM : setupDisplayData : case NUmber 1, 4, 5");
        // alerts and availability
        if (memberStatus != 1)
        {
          rowData.put("currentStatusCode", status + "");
          rowData.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(request, status));
           rowData.put("availDest",
                      TargetUtil.getDestination(request, page, targetName, targetType,
                      context, Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), "byDay"));
          rowData.put("hasAvailability", "true");
          rowData.put("availShortDesc", MetricUtil.getAvailabilityLabel(SdkuiRB, status));
        }
        else // but member based, just say NA
        {
          System.out.println(" EM : setupDisplayData : NOT(case NUmber 1, 4, 5)");
          // "false" makes the availability switcher in getUINode render the not-applicable text.
          rowData.put("hasAvailability", "false");
        }

  
        // Case 1 has no alert or policy columns, so these keys are skipped.
        if (caseNumber != 1)
        {
          if (memberStatus == 1 || status == 1)
          {
            rowData.put("warningCountName", warnCount +"");
            rowData.put("warningShortDesc", MessageFormat.format(SdkuiRB.getString("WARNING_ALERTS_SHORT_DESC"), warnCount +""));

            rowData.put("criticalCountName", critCount+"");
            rowData.put("criticalShortDesc", MessageFormat.format(SdkuiRB.getString("CRITICAL_ALERTS_SHORT_DESC"), critCount+""));

            rowData.put("warningStyle", TargetDataEm2go.getWarningStyle());
            rowData.put("criticalStyle", TargetDataEm2go.getCriticalStyle());
           // memberStatus is added to the page-wide context only while the two alert links are
           // built, then removed so later rows do not inherit it.
           if (memberStatus == 1)
            {
              context.put("memberStatus", "true");
            }
            rowData.put("statusWarningDest", TargetUtil.getDestination(request, page, targetName, targetType,
                context, Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent"), null, "warning"));
            rowData.put("statusCriticalDest",  TargetUtil.getDestination(request, page, targetName, targetType,
                context, Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent"), null, "critical"));

            if (memberStatus == 1)
            {
              context.remove("memberStatus");
            }
          }

          rowData.put("policyViolationsCountName", policyViolationsCount+"");

          rowData.put("policyViolationsShortDesc", MessageFormat.format(SdkuiRB.getString("POLICY_VIOLATIONS_SHORT_DESC"),policyViolationsCount + ""));
          // In this branch the rollup URL is used without a context path prefix.
          rowData.put("policyViolationsDest", PolicyUtil.getRollupURL(targetName, targetType));
        }
      }
      
      dispData.addItem(rowData);
    }
  }
  
  /**
   * Queries the unconfigured-target count for case 1, or for case 2 outside "Hosts" (&& binds
   * tighter than ||). There it returns null when the count is zero or less, including after a
   * logged SQL failure. For every other case it returns an Integer of 0, which
   * getUnconfigTargetsNode turns into no node but getTargets still caches.
   */
  private static Integer getUnconfigTargets(BajaContext ctx, Page page,
      TargetListData targetListData)
  {
    System.out.println(" EM : getUnconfigTargets" );
    int type = targetListData._type;
    String folderType = page.getProperty("ctxType");
    int numUnconfigTargets = 0;

    if (type == 1 ||
        type == 2 && !folderType.equals("Hosts"))
    {
      try
      {
        numUnconfigTargets =
            TargetConfigDataObject.getNumUnconfigTargets(ctx, page, new DictionaryData(), folderType);
      }
      catch (SQLException e)
      {
        if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR))
        {
          m_log.error(e, e);
        }
      }

      if (numUnconfigTargets <=0)
      {
        return null;
      }
    }

    return new Integer(numUnconfigTargets);
  }

  /**
   * Returns null for a null or non-positive count. Otherwise it returns a row with a prompt, a
   * spacer and a link showing the count that opens the targetUnconfig page for this folder. For
   * cases outside the counted ones the row stays empty.
   */
  private static UINode getUnconfigTargetsNode(BajaContext ctx, Page page,
      TargetListData targetListData, Integer num)
  {
    System.out.println(" EM : getUnconfigTargetsNode" );
    if (num == null)
    {
      return null;
    }

    int numUnconfigTargets = num.intValue();

    if (numUnconfigTargets > 0)
    {
      int type = targetListData._type;

      ResourceBundle mntrRB =
        NLSUtil.getBundle(oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg.class.getName(), ctx.getServletRequest());

      RowLayoutBean row = new RowLayoutBean();
      CellFormatBean textCell = new CellFormatBean();

      textCell.setHAlign("right");

      String folderType = page.getProperty("ctxType");
      if (type == 1 ||
          type == 2 && !folderType.equals("Hosts"))
      {
        StyledTextBean text = new StyledTextBean("OraPromptText");
        text.setText(mntrRB.getString("TOT_UNCONF_TGTS"));

        // Children are placed by index: cell format, prompt, spacer, cell format, link. The cell
        // formats are siblings here and do not wrap the text.
        row.addIndexedChild(0, textCell);
        row.addIndexedChild(1, text);

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(20);

        textCell = new CellFormatBean();
        textCell.setHAlign("left");

        LinkBean link = new LinkBean();
        link.setText(numUnconfigTargets + "");
        ArrayMap params = new ArrayMap(1);
        params.put("ctxType", folderType);
        link.setDestination(PageUtil.getDestination(BajaUtil.getServletContextPath(ctx,
            "admin/rep/emdConfig/targetUnconfig"), params, null));

        row.addIndexedChild(2, spacer);
        row.addIndexedChild(3, textCell);
        row.addIndexedChild(4, link);
      }

      return row;
    }
    else
    {
      return null;
    }
  }

  /**
   * Builds the add control. Case 1 offers a choice of target types with oracle_database
   * preselected, and case 5 offers group types; both come with a Go button. Other cases show a
   * plain Add button only when the folder has exactly one registered type and that type appears in
   * the addable type list; otherwise the row is empty. Both buttons submit event=add.
   */
  private static UINode getAddButtonNode(BajaContext ctx, Page page,
      TargetListData targetListData)
  {
     System.out.println(" EM : getAddButtonNode" );
    String folderType = page.getProperty("ctxType");
    int type = targetListData._type;
    ServletContext sContext = (ServletContext) ctx.getService(ServletContext.class, null);
    
    ResourceBundle SDKRB =
      NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), ctx.getServletRequest());

    ResourceBundle CommonRB =
      NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), ctx.getServletRequest());

    RowLayoutBean row = new RowLayoutBean();

    row.setHAlign("right");

    SubmitButtonBean addButton, goButton;

    goButton = new SubmitButtonBean(CommonRB.getString("GO"));
    goButton.setName("event");
    goButton.setValue("add");

    addButton = new SubmitButtonBean(CommonRB.getString("ADD"));
    addButton.setName("event");
    addButton.setValue("add");

    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(5);

    String target = null;
    String value = null;
    OptionBean opt = null;
    ChoiceBean choice = null;
    StyledTextBean addText = null;

    if (type == 1)
    {
      choice = new ChoiceBean("typeChoice");
      choice.setID("typeChoice");

      String[][] typeArray = TargetConfigUtil.getTypeArray(ctx.getServletRequest());

      // Reads exactly the first 10 entries, so the type array must have at least 10 rows.
      for(int i = 0; i < 10; i++)
      {
        target = typeArray[i][0];
        value = typeArray[i][1];
        opt = new OptionBean();
        // Without braces only setSelected depends on the check; the label lookup and the rest of
        // the option setup run for every entry.
        if (target.equals("oracle_database"))
          opt.setSelected(true);

          // localized target type labels
          String displayTypeName =
            TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), target);

        opt.setText((displayTypeName == null) ? value : displayTypeName);
        opt.setValue(target);

        choice.addIndexedChild(i, opt);
      }

      addText = new StyledTextBean("OraPromptText");
      addText.setText(CommonRB.getString("ADD"));
      addText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0, addText);
      row.addIndexedChild(1, spacer);
      row.addIndexedChild(2, choice);
      row.addIndexedChild(3, goButton);
    }
    else if (type == 5)
    {
      choice = new ChoiceBean("typeChoice");
      choice.setID("typeChoice");

      String groupTypeArray[][] = TargetConfigUtil.getGroupTypeArray(ctx.getServletRequest());
      String displayName=null;

      // Reads exactly the first 3 group types, so the group array must have at least 3 rows.
      for(int i = 0; i < 3; i++)
      {
        target = groupTypeArray[i][0];
        value = groupTypeArray[i][1];
        
         // localized target type labels
        String displayTypeName =
            TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), target);

        displayName =
          (displayTypeName == null) ? value : displayTypeName;
          
        opt = new OptionBean();
        opt.setText(displayName);
        opt.setValue(target);
        
        if(m_log.isDebugEnabled())
          m_log.debug("name: " + target + "\n" + "displayName: " + displayName + "\n");

        choice.addIndexedChild(i, opt);
      }

      addText = new StyledTextBean("OraPromptText");
      addText.setText(SDKRB.getString("ADD"));
      addText.setLabeledNodeID("typeChoice");

      row.addIndexedChild(0, addText);
      row.addIndexedChild(1, spacer);
      row.addIndexedChild(2, choice);
      row.addIndexedChild(3, goButton);
    }
    else
    {
      String[] folderTypes = IntegrationManager.getFolderTargetTypes(sContext, folderType);
      boolean canAdd = false;

      // No button when the folder's types are unknown or there are several, since one Add button
      // cannot pick among them.
      if(folderTypes == null || folderTypes.length > 1)
      {
        return row;
      }

      String addTarType = folderTypes[0];

      // make sure that they can add this type of target
      String[][] typeArray = TargetConfigUtil.getTypeArray(ctx.getServletRequest());
      for(int i = 0; i < typeArray.length; i++)
      {
        if(typeArray[i][0].equals(addTarType))
        {
          canAdd = true;
          break;
        }
      }

      if (canAdd == false)
      {
        return row;
      }

      row.addIndexedChild(0, addButton);
    }

    return row;
  }

  /**
   * Builds the table bean over the display list _data. Children are added in column order: name
   * link, an optional type and data guard stack, availability, alert counts, policy count, type
   * text, metric cells, then hidden form values. Each step depends on the case number so that it
   * matches the ColumnInfo order from setupColumns. The column format list built below follows the
   * same order.
   */
  private static UINode getUINode(BajaContext ctx, Page page,
                                  TargetListData targetListData)
  {
    System.out.println(" EM : getUINode" );
    HttpServletRequest request = ctx.getServletRequest();
    ResourceBundle SDKRB =
      NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

    ResourceBundle mntrRB =
      NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.
          getName(), ctx.getServletRequest());

    ResourceBundle CommonRB =
      NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), ctx.getServletRequest());

    int type = targetListData._type;
    Vector actualData = targetListData._actualColumnNames;
    Vector formats = targetListData._columnFormats;
    Vector colNodes = targetListData._columnUINodes;
    GenDataObjectList data = targetListData._data;
    TableBean table = new TableBean("targetTable", data);
    
    // Paging controls are added only when the total row count is more than this block size of 10.
    data.setBlockSize(10);
    if (targetListData.getListMax() > data.getBlockSize())
    {
      table.setBlockSize(data.getBlockSize());
      table.setMinValue(1);
      table.setMaxValue(targetListData.getListMax());
      // Converts the 0-based listStart back to the 1-based row number that doGoto receives as
      // "value".
      table.setValue(targetListData.getListStart() + 1);
      table.setDestination(BajaUtil.getServletContextPath(ctx, PageUtil.getDestination(page)));
      table.setShowAll("yes");
    }
    table.setID(TABLE_ID);
    table.setPartialRenderMode("self");
    table.setTableFormat(TableStyle.getRowBandingFormat());
    table.setAlternateText(mntrRB.getString("NO_TARGETS_FOUND"));
    table.setFormSubmitted(false);

    /* Adding Selection Sub Menu items */
    SingleSelectionBean singleSelect = new SingleSelectionBean();
    // The selection bar submits event=delete for Remove and event=edit for Configure, while the
    // hidden target and type values identify the chosen row.
    singleSelect.setSelectedIndex(0);
    singleSelect.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                                   new DataBoundValue("singleSelectShortDesc"));
        
    SubmitButtonBean removeButton, configurationButton;
    
    removeButton = new SubmitButtonBean(CommonRB.getString("REMOVE"));
    removeButton.setName("event");
    removeButton.setValue("delete");

    configurationButton = new SubmitButtonBean(CommonRB.getString("CONFIGURE"));
    configurationButton.setName("event");
    configurationButton.setValue("edit");

    int counter = 0;
    singleSelect.addIndexedChild(counter++, removeButton);
    singleSelect.addIndexedChild(counter++, configurationButton);
    
    table.setTableSelection(singleSelect);

    table.setColumnHeaderData(data.getColumnData());
    StyledTextBean cHeader = new StyledTextBean("OraTableColumnHeader");
    cHeader.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());                                   
    table.setColumnHeaderStamp(cHeader);

    LinkBean lBean = new LinkBean();
    lBean.setTextBinding(TARGET_COLUMN);
    lBean.setDestinationBinding("targetDest");
    table.addIndexedChild(lBean);

    if (type == 2 && targetListData._showTypeColumn)
    {
      StackLayoutBean typeStackBean = new StackLayoutBean();
      StyledTextBean typeColumnText = new StyledTextBean();
      typeColumnText.setTextBinding(TYPE_COLUMN);
      typeStackBean.addIndexedChild(typeColumnText);
      StyledTextBean dguardText = new StyledTextBean();
      dguardText.setTextBinding("DataGuardStatus");
      typeStackBean.addIndexedChild(dguardText);
      table.addIndexedChild(typeStackBean);
    }

    StyledTextBean moreAvail = null;
    if( type != 5 )
    {
      SwitcherBean switcher = new SwitcherBean();
      // The switcher picks its child by the row's hasAvailability value: "true" shows the status
      // icon and RAC summary, "false" shows the not-applicable text.
      switcher.setChildNameBinding(new DataBoundValue("hasAvailability"));

      StackLayoutBean availStack = new StackLayoutBean();
      ImageBean ibean = new ImageBean();
      ibean.setSourceBinding("currentStatusSrc");
      ibean.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("availDest"));
      ibean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("availShortDesc"));
      availStack.addIndexedChild(ibean);
      
      moreAvail = new StyledTextBean();
      moreAvail.setTextBinding("instStatSum");

      availStack.addIndexedChild(moreAvail);

      switcher.setNamedChild("true", availStack);
      
      StyledTextBean hasNoAvail = new StyledTextBean();
      hasNoAvail.setText(SDKRB.getString("NOT_APPLICABLE_SHORT"));
      hasNoAvail.setStyleClass("OraPromptText");
      switcher.setNamedChild("false", hasNoAvail);

      table.addIndexedChild(switcher);
    }


    // warning and critical alert counts
    if( type != 1 &&
        type != 3 )
    {
      DataScopeBean scopeBean2 = new DataScopeBean();
      LinkBean warnLBean = new LinkBean();
      warnLBean.setTextBinding("warningCountName");
      warnLBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
      warnLBean.setDestinationBinding("statusWarningDest");
      // The alert link styles come from TargetData's getters, not from this class's.
      warnLBean.setInlineStyle(TargetData.getWarningStyle());
      scopeBean2.addIndexedChild(warnLBean);
      
      SpacerBean spacerBean = new SpacerBean();
      spacerBean.setWidth(10);
      scopeBean2.addIndexedChild(spacerBean);
      
      LinkBean critLBean = new LinkBean();
      critLBean.setTextBinding("criticalCountName");
      critLBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
      critLBean.setDestinationBinding("statusCriticalDest");
      critLBean.setInlineStyle(TargetData.getCriticalStyle());

      scopeBean2.addIndexedChild(critLBean);
      table.addIndexedChild(scopeBean2);
    }

    // policy violations column
    boolean showPolicyViolationsColumn = targetListData._showPolicyViolationsColumn;
    if( type == 4 ||
        type == 5 ||
        (type == 2 && showPolicyViolationsColumn))
    {
      DataScopeBean scopeBean4 = new DataScopeBean();
      LinkBean pvLBean = new LinkBean();
      pvLBean.setTextBinding("policyViolationsCountName");
      pvLBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("policyViolationsShortDesc"));
      pvLBean.setDestinationBinding("policyViolationsDest");
      scopeBean4.addIndexedChild(pvLBean);
      table.addIndexedChild(scopeBean4);
    }

    if (type != 2 && type != 3)
    {
      StyledTextBean typeText = new StyledTextBean();
      typeText.setTextBinding(TYPE_COLUMN);
      table.addIndexedChild(typeText);
    }

    String name;
    if (actualData != null)
    {
      for (int i=0; i<actualData.size(); i++)
      {
        name = (String) actualData.elementAt(i);

        DataScopeBean sBean = null;
        // A node supplied in _columnUINodes is used as it is. A missing vector or null entry falls
        // back to a value link, a spacer and a severity image, all bound to keys prefixed with the
        // metric's name.
        if (colNodes != null)
        {
          sBean = (DataScopeBean)colNodes.elementAt(i);
        }

        if (sBean == null)
        {
          sBean = new DataScopeBean();

          LinkBean currentLinkBean = new LinkBean();
          currentLinkBean.setTextBinding(name + "currentValue");
          currentLinkBean.setDestinationBinding(name + "currentUrl");
          sBean.addIndexedChild(currentLinkBean);

          // spacer between value and severity icon
          sBean.addIndexedChild(new SpacerBean(5, 5));

          ImageBean currentImageBean = new ImageBean();
          currentImageBean.setSourceBinding(name + "severity");
          currentImageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                       new DataBoundValue(name + "severityDesc"));
          currentImageBean.setAttributeValue(UIConstants.DESTINATION_ATTR,
                       new DataBoundValue(name + "RAC_SEVERITY_ICON_URL")); // for RAC
          currentImageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
                       new DataBoundValue(name + "severityDesc"));
          sBean.addIndexedChild(currentImageBean);
        }
        table.addIndexedChild(sBean);
      }
    }

    // One format entry per column in display order; the first, empty entry is for the name column.
    GenDataObjectList columnFormats = new GenDataObjectList(false);

    columnFormats.addItem(new DictionaryData());

    // The no-wrap entry for the type and data guard stack is added under the same condition that
    // added that child.
    if( type == 2 && targetListData._showTypeColumn)
    {
      DictionaryData rowData1 = new DictionaryData();
      rowData1.put("cellNoWrapFormat", Boolean.TRUE);
      columnFormats.addItem(rowData1);
    }

      // Format for the availability column: icon layout at 10% width without wrapping.
      DictionaryData rowData = new DictionaryData();

      rowData.put("columnDataFormat", "iconButtonFormat");
      rowData.put("width", "10%");
      rowData.put("cellNoWrapFormat", Boolean.TRUE);
      columnFormats.addItem(rowData);

    if( type != 1 )
    {
      rowData = new DictionaryData();
      rowData.put("columnDataFormat", "numberFormat");
      rowData.put("width", "10%");
      columnFormats.addItem(rowData);
    }

    if( type != 1 )
    {
      rowData = new DictionaryData();
      rowData.put("columnDataFormat", "numberFormat");
      rowData.put("width", "10%");
      columnFormats.addItem(rowData);
    }

    if( type != 2 &&
        type != 3 )
    {
      columnFormats.addItem(new DictionaryData());
    }

    if (actualData != null)
    {
      String format;
      for (int i=0; i<actualData.size(); i++)
      {
        // Metric columns default to number formatting unless _columnFormats gives a format for
        // that position.
        format = "numberFormat";
        
        if (formats != null)
        {
           format = (String) formats.elementAt(i);
        }

        DictionaryData cols = new DictionaryData();
        cols.put("columnDataFormat", format);
        cols.put("width", "10%");
        columnFormats.addItem(cols);
      }
    }

    table.setColumnFormats(columnFormats);

    // Hidden values bound to each row's internal target name and type, sent with the selection
    // buttons' events.
    FormValueBean target = new FormValueBean("target");
    target.setValueBinding("target");
    table.addIndexedChild(target);

    FormValueBean type1 = new FormValueBean("type");
    type1.setValueBinding("type");
    table.addIndexedChild(type1);

    table.setWidth("100%");

    return table;
  }
  
  /**
   * Builds the refresh icon path and a URL back to this page that carries all current page
   * properties plus event=refresh.
   */
  public static DataObject getRefreshButtonData(RenderingContext context,
                                                String ns,
                                                String n)
  {
    System.out.println(" EM : getRefreshButtonData" );
    BajaContext ctx = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest req = ctx.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    String name = page.getName();
    String pageName = BajaUtil.getServletContextPath(ctx, name);
    Dictionary properties = page.getProperties();
    DictionaryData data = new DictionaryData();
    data.put("refreshIcon", req.getContextPath() + "/" + "images/refresh.gif");

    ArrayMap parameters = new ArrayMap(1);
    parameters.put("event", "refresh");
    data.put("refreshUrl", PageUtil.getDestination(pageName, properties, parameters));

    return data;
  }
  
  /**
   * Both alert styles are built once per class and then shared by every row and request.
   */
  public static CSSStyle getWarningStyle()
  {
   System.out.println(" EM : getWarningStyle" );
    if (s_warningStyle  == null)
    {
      CSSStyle cssstyle = new CSSStyle();
      cssstyle.setProperty("color", "#ff9900");
      s_warningStyle  = cssstyle;
    }
    return s_warningStyle ;
  }

  public static CSSStyle getCriticalStyle()
  {
   System.out.println(" EM : getCriticalStyle" );
    if (s_criticalStyle  == null)
    {
      CSSStyle cssstyle = new CSSStyle();
      cssstyle.setProperty("color", "#ff0000");
      s_criticalStyle  = cssstyle;
    }
    return s_criticalStyle ;
  }

  /**
   * Built once with a fixed font family, bold weight, 10pt size and left alignment, then reused.
   */
  public static CSSStyle getBoldStyle()
  {
   System.out.println(" EM : getBoldStyle" );
    if (s_boldStyle  == null)
    {
      CSSStyle cssstyle = new CSSStyle();
      cssstyle.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
      cssstyle.setProperty("font-weight", "bold");
      cssstyle.setProperty("font-size", "10pt");
      cssstyle.setProperty("text-align","left");
      s_boldStyle  = cssstyle;
    }
    return s_boldStyle;
  }

  /**
   * True only for the exact string "true" that doGoto writes; a missing property means false.
   */
  public static boolean isShowAll(Page page)
  {
   System.out.println(" EM : isShowAll" );
    boolean showAll = false;
    String value = page.getProperty("showAll");

    if(value != null && value.equals("true"))
    {
      showAll = true;
    }

    return showAll;
  }

  /*
   * Clients of this method are supposed to get the cached
   * object using this name.
   */
  private static String getCacheName(Page page)
  {
  System.out.println(" EM : getCacheName" );
    String name = page.getName();
    String currentFolder = page.getProperty("ctxType");
    if(currentFolder != null)
    {
      name = name + currentFolder;
    }

    return name;
  }

  /**
   * Returns -1 for null or non-numeric input, since Integer.parseInt throws NumberFormatException
   * for both.
   */
  private static int getSortColumn(String value)
  {
   System.out.println(" EM : getSortColumn" );
    int index = -1;
    try
    {
      index = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
    }

    return index;
  }

  /**
   * Only the exact string "ascending" gives true; null and every other value give false.
   */
  private static boolean getAscending(String state)
  {
    System.out.println(" EM : getAscending" );
    if ("ascending".equals(state)) // NOI18N
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * given a url, returns true iff that url is a redirect to the
   * 'Targets' tab in EM.
   */
  private static boolean isTargetsURL(HttpServletRequest req, String url)
  {
    System.out.println(" EM : isTargetsURL" );
    if (url == null)
    {
      return false;
    }

    // The text is cut at the first '?' or '$'. A leading delimiter is skipped by StringTokenizer,
    // so "?x" yields "x".
    StringTokenizer toker = new StringTokenizer(url, "?$");

    if (toker.hasMoreTokens())
    {
      url = toker.nextToken();
    }

    // test for relative
    if (url != null && url.equals("targets"))
    {
      return true;
    }


    // test for absolute
    String name = ServletUtil.getServletContextPath(req, "targets");
    if (url != null && url.equals(name))
    {
      return true;
    }

    try
    {
      URL url1 = new URL(url);
      url = url1.getPath();
    }
    catch (Exception e)
    {
      return false;
    }

    if(url == null)
    {
      return false;
    }

    toker = new StringTokenizer(url, "?$");
    if (toker.hasMoreTokens())
    {
      url = toker.nextToken();
    }

    if (url != null && url.equals(name))
    {
      return true;
    }

    return false;
  }

  /**
   * Only four folder names set a help topic; any other name leaves the current topic unchanged.
   */
  private static void setHelp(BajaContext ctx, String folderName)
  {
    System.out.println(" EM : setHelp" );
    if(folderName == null)
    {
      return;
    }

    if (folderName.equals("Groups"))
    {
      Help.setHelpTopic(ctx, "oemtop_cs_groups_page");
    }
    else if (folderName.equals("Hosts"))
    {
      Help.setHelpTopic(ctx, "oemtop_cs_hosts_page");
    }
    else if (folderName.equals("Databases"))
    {
      Help.setHelpTopic(ctx, "oemtop_cs_dbs_page");
    }
    else if(folderName.equals("All Targets"))
    {
      Help.setHelpTopic(ctx, "oemtop_cs_targets_page");
    }
  }

  /**
   * Rows per display block, used by setupDisplayData's window and getTargets' anchor test;
   * getUINode sets its table block size to 10 on its own.
   */
  private static final int DEFAULT_BLOCK_SIZE = 25;
}
