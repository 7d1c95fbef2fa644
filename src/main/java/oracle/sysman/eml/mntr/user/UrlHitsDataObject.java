/*
 * Builds the data behind a monitoring table of individual URL hits for one target, and handles
 * that page's load, null and refresh events. getHitRows reads the page's decoded properties and
 * returns a session-cached table if one is present. Otherwise it runs a PL/SQL procedure and turns
 * each cursor row into a dictionary row, then adds column titles, a title, paging values and links
 * from getColumnTitles and setPageDestKeys. doLoad checks and decodes the page properties before
 * rendering. doRefreshToOption sets noUseCache so the next getHitRows call skips the cache lookup.
 */
package oracle.sysman.eml.mntr.user;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.CommonDataObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static callbacks and keeps no per-request state, so the page, rendering context and
 * session carry everything between calls.
 */
public class UrlHitsDataObject
{
  private static final Category m_log = Category.getInstance("eml.mntr.user.UrlHitsDataObject");

  /**
   * Names the class used to look up localized strings through UserMntrUtil.getStr in every method
   * here.
   */
  private static final String CLASS_NAME = UserMntrMsg.class.getName();


  /**
   * Joins the decoded target name with the localized header text, with no separator, e.g. target
   * "shop" gives "shop" followed by the header string.
   */
  public static DataObject getHitsHeader(RenderingContext rc, String id, String hitsHeaderText)
  {
    Page thisPage = BajaRenderingContext.getPage(rc);
    DictionaryData hitsHeaderDict = new DictionaryData();
    String pte     = UserMntrUtil.getStr(rc,CLASS_NAME,"HIT_DETAILS_HEADER");
    String pT      = PageUtil.getDecodedProperty(thisPage, "target");

    hitsHeaderDict.put("text", pT + pte);

    return hitsHeaderDict;
  }

  /** Gets the set of hits for a type within a target.
   */
  public static DataObject getHitRows(RenderingContext rc, String id, String hitRowText)
  {
    // Set up page info
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    // Every query input comes from the page's decoded properties, which doLoad decodes before
    // rendering.
    Page pageForDO = BajaRenderingContext.getPage(rc);
    String target  = PageUtil.getDecodedProperty(pageForDO, "target");

    ServletContext sc = (ServletContext)bc.getService(ServletContext.class, null);
    
    // Missing target, type, queryName or sortOrder yields null and no table, while pageType,
    // metric and objType fall back to the defaults set below.
    if (target == null)
      return null;

    String type  = PageUtil.getDecodedProperty(pageForDO, "type");
    if (type == null)
      return null;
    String pageType= PageUtil.getDecodedProperty(pageForDO, "pageType");
    if (pageType == null)  pageType= "byDay";
    String metric= PageUtil.getDecodedProperty(pageForDO, "metric");
    if (metric == null)    metric  = "latency";
    String queryName = PageUtil.getDecodedProperty(pageForDO, "queryName");
    if (queryName == null)  return null;
    String sortOrder = PageUtil.getDecodedProperty(pageForDO, "sortOrder");
    if (sortOrder == null) return null;
    String objType = PageUtil.getDecodedProperty(pageForDO, "objType");
    if (objType == null)  objType = "byUrl";

    // Caps how many cursor rows are read below, and is part of the cache key so row-count choices
    // cache separately.
    int numOfRows = UserMntrUtil.getDisplayRowCount(pageForDO);

    // Use cache or not?
    String noUseCache = PageUtil.getDecodedProperty(pageForDO, "noUseCache");

    // Set up Session cache info
    String cacheFileName = pageForDO.getName() + target + type + pageType + metric +
                           queryName + objType + sortOrder +
                           Integer.toString(numOfRows);
    // The key joins every property that shapes the query, so two tables differ in cache entry
    // whenever any of them differs. metric is part of the key.
    cacheFileName =  UserMntrUtil.getCleanFilename(cacheFileName);
    // Entries are stored per HTTP session, so one user's cached table is never returned to another
    // session.
    CacheManager cm = (CacheManager) ServiceUtil.getService(rc, CacheManager.class.getName());
    HttpSession httpSession = bc.getServletRequest().getSession();

    DictionaryData dataObjectOut = null;

    // unless the cache is bypassed, return the cached DataObject if present
    if (!((noUseCache != null) && noUseCache.equals("noUseCache")))
    {
      // On a hit the stored object is returned as is, with no database call and no rebuilding of
      // links or titles.
      dataObjectOut = (DictionaryData)cm.getCachedObject(httpSession, cacheFileName);
      if (dataObjectOut != null)
        return (DataObject) dataObjectOut;
    }

    // retrieve target info if no cached data is available
    GenDataObjectList hitsRowDOL = new GenDataObjectList(true, UserMntrUtil.getBlockSize(pageForDO));

    // Get the connections from the service
    ConnectionService connectionService;
    connectionService = (ConnectionService)ServiceUtil.getService(bc, ConnectionService.class.getName());
    OracleCallableStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;

    try
    {
      // Exceptions from here to the end of the try are logged and swallowed, so the table below is
      // still built from whatever rows were added before the failure, possibly none.
      conn = connectionService.getConnection(bc.getServletRequest());

      // Execute the procedure call

      String statementString =
        "begin emd_mntr_user.getHitDetails(?,?,?,?,?,?,?,?); end; ";
      ps = (OracleCallableStatement) conn.prepareCall(
                                        statementString);

      ps.clearParameters();
      // Seven string inputs take positions 1 to 7 in the call text's order, which leaves position
      // 8 for the cursor read back by getCursor(8).
      byte   i = 1;
      ps.setString(i++, target);
      ps.setString(i++, type);
      ps.setString(i++, pageType);
      ps.setString(i++, metric);
      ps.setString(i++, objType);
      ps.setString(i++, sortOrder);
      ps.setString(i++, queryName);
      ps.registerOutParameter(i++, OracleTypes.CURSOR);

      Date startTime = new Date(System.currentTimeMillis());
      m_log.info("==================================");
      m_log.info("PL/SQL statment getMostFavoriteStats:  " + statementString);
      ps.execute();
      Date endTime = new Date(System.currentTimeMillis());
      // Milliseconds between the two timestamps divided by 1000, e.g. 1500 ms is logged as 1.5
      // seconds.
      float duration = ((float)(endTime.getTime() - startTime.getTime()))/1000;
      m_log.info("   Elapsed Time:  " + duration + " seconds");
      m_log.info("==================================");

      // create the DataObject List from the result set
      rs = (ResultSet) ps.getCursor(8);

      // Column col+1 of the cursor is stored under rawUrlQueryKeys[col], so the cursor's column
      // order must match this key array.
      String [] rawUrlQueryKeys = ResponseTimeDataObject.rawUrlQueryKeys;
      int curRow = 0;
      // Stops after numOfRows rows even when the cursor holds more, e.g. a limit of 25 keeps only
      // the first 25.
      while (rs.next() && (curRow < numOfRows))
      {
        curRow++;
        Hashtable hitRowHT = new Hashtable(rawUrlQueryKeys.length);
        for (int col = 0; col<rawUrlQueryKeys.length; col++)
        {
          Object hitRowValue = null;
          //check if this is a date and if so display it differently
          if (rawUrlQueryKeys[col].equals("collectionTimestamp")) {
            // get the formatted date depending on the locale
            hitRowValue = (String) NLSUtil.getFormattedDate(sc, bc.getServletRequest(),
                                                            rs.getTimestamp(col + 1)); // column id starts from 1
          }
          else {
            hitRowValue = rs.getString(col + 1); // column id starts from 1
          }
          // Null database values become empty strings so every row has a value for every key.
          if(hitRowValue==null)
            hitRowValue="";
          hitRowHT.put(rawUrlQueryKeys[col], hitRowValue);
        }
        DictionaryData hitRowDO = new DictionaryData(hitRowHT);
        hitsRowDOL.addItem(hitRowDO);
      }
    }
    catch (SQLException ee)
    {
       m_log.error("SQLException message: " + ee.getMessage(), ee);
    }
    catch(Throwable t)
    {
      m_log.error("Exception message: " + t.getMessage(), t);
    }
    finally
    {
      // Runs on success and on failure so the connection, statement and cursor are released either
      // way.
      JDBCUtil.close(conn, ps, rs);
    }
    // create the output DO holding the rows
    dataObjectOut = new DictionaryData("row", hitsRowDOL);

    // Rows are wrapped under "row" and the no-results text is added, so an empty list still
    // renders with a message.
    dataObjectOut.put("alternateText", UserMntrUtil.getNoResultsString(bc));
    dataObjectOut.put("column", getColumnTitles(bc, objType, sortOrder));

    String resultsForText = "";

    // Any sortOrder other than "slowFirst" gets the most-recent title text.
    if (sortOrder.equals("slowFirst"))
      resultsForText = UserMntrUtil.getStr(rc, CLASS_NAME, "SLOWEST_HITS_FOR_TEXT");
    else // sortOrder.equals("recentFirst")
      resultsForText = UserMntrUtil.getStr(rc, CLASS_NAME, "MOST_RECENT_HITS_FOR_TEXT");

    dataObjectOut.put("tableTitle", resultsForText + queryName);
    dataObjectOut.put("sortOrder", sortOrder);
    dataObjectOut.put("queryNameKey", queryName);
    // set links to other pages in the data object
    setPageDestKeys(bc, pageForDO, dataObjectOut, sortOrder);

    // Paging values are set and the table is cached only when the row list holds more items than
    // one block, so a short table is queried again on each render.
    if ((hitsRowDOL.getMax() > 0) && (hitsRowDOL.getMax() > hitsRowDOL.getBlockSize()))
    {
      dataObjectOut.put("blockSize", Integer.toString(hitsRowDOL.getBlockSize()));
      dataObjectOut.put("minValue", "1");
      dataObjectOut.put("maxValue", Integer.toString(hitsRowDOL.getMax()));
      dataObjectOut.put("value", "1");

      // cache the object
      cm.setCachedObject(httpSession, cacheFileName, dataObjectOut,
                         UserMntrUtil.getCacheTimeoutMS(sc));
      // Stores the cache key under "name" so later requests for the same table can refer to this
      // cache entry.
      dataObjectOut.put("name", cacheFileName);
    }

    // set the anchor
    String anchorString = "";
    // A table longer than one block gets the "#table_top" anchor on its destination, so paging
    // returns the view to the table.
    if (hitsRowDOL.getMax() > hitsRowDOL.getBlockSize()){
      anchorString = "#table_top";
      dataObjectOut.put("anchor", "table_top");
    }
    // The form destination is the current page's own destination under the servlet context path,
    // plus the anchor when set.
    dataObjectOut.put("tableDestination", BajaUtil.getServletContextPath(bc, PageUtil.getDestination(pageForDO)) + anchorString );

    return dataObjectOut;
  }

  /** Used to set all of the page destination keys on the DictionaryData.
    */
  public static void setPageDestKeys(BajaContext bc, Page pageForDO, DictionaryData hitRowsDictDO, String sortOrder)
  {
    String target  = PageUtil.getDecodedProperty(pageForDO, "target");
    String type  = PageUtil.getDecodedProperty(pageForDO, "type");
    String pageType= PageUtil.getDecodedProperty(pageForDO, "pageType");
    if (pageType == null)  pageType= "byDay";

    // Defaults to latency metric
    String metric= PageUtil.getDecodedProperty(pageForDO, "metric");
    if (metric == null)    metric  = "latency";
    // Read without decoding and mapped to a count: "AllRows" gives 1000, "25" gives 25, and
    // anything else, including null, gives 5.
    String rowCount = pageForDO.getProperty("rowCount"); // AllRows, 25, 5
    int numOfRows = 5;
    if (rowCount != null)
    {
      if (rowCount.equals("AllRows"))
        numOfRows = 1000;
      else if (rowCount.equals("25"))
        numOfRows = 25;
    }
    // Weekly and monthly views hide hit details and get no links, since the link branch below only
    // runs for byDay.
    if (pageType.equals("byWeek") || pageType.equals("byMonth"))
      hitRowsDictDO.put("showHitDetails", "false");

    // One Page object is reused for all four links, so each setProperty must come before the
    // getDestination it affects.
    Page nextPage = new Page( BajaUtil.getServletContextPath(bc, "monitoring/userUrlHits") );
    String objType = PageUtil.getDecodedProperty(pageForDO, "objType");
    if (objType == null)  objType = "byUrl";
    nextPage.setProperty("objType", objType);
    // Links are built only for the four listed object types on the daily view; other combinations
    // leave the link keys unset.
    if ((objType.equals("byUrl") || objType.equals("byIp") || objType.equals("byReg") || objType.equals("byDom"))
        && pageType.equals("byDay"))
    {
      nextPage.setProperty("queryName",
                           PageUtil.getDecodedProperty(pageForDO, "queryName"));
      nextPage.setProperty("target", target);
      nextPage.setProperty("type", type);
      nextPage.setProperty("pageType", pageType);

      // Example: with rowCount "25" and sortOrder "slowFirst" the current view already is slowest
      // 25, so slow25Dest is left out while its text is still set.
      nextPage.setProperty("rowCount", "25");
      nextPage.setProperty("sortOrder", "slowFirst");
      hitRowsDictDO.put("slow25Text", UserMntrUtil.getStr(bc, CLASS_NAME, "SLOWEST_25_HIST_TEXT"));
      // Do not make the link if it will take the user to the same page
      if (!((numOfRows == 25) && sortOrder.equals("slowFirst")))
        hitRowsDictDO.put("slow25Dest", PageUtil.getDestination(nextPage));

      // Only rowCount changes here, so this link keeps sortOrder "slowFirst" from the step above.
      nextPage.setProperty("rowCount", "AllRows");
      hitRowsDictDO.put("slowAllText", UserMntrUtil.getStr(bc, CLASS_NAME, "ALL_HIST_BY_SLOWEST_TEXT"));
      // Do not make the link if it will take the user to the same page
      if (!((numOfRows == 1000) && sortOrder.equals("slowFirst")))
        hitRowsDictDO.put("slowAllDest", PageUtil.getDestination(nextPage));

      nextPage.setProperty("rowCount", "25");
      nextPage.setProperty("sortOrder", "recentFirst");
      hitRowsDictDO.put("recent25Text", UserMntrUtil.getStr(bc, CLASS_NAME, "MOST_RECENT_25_HITS_TEXT"));
      // Do not make the link if it will take the user to the same page
      if (!((numOfRows == 25) && sortOrder.equals("recentFirst")))
        hitRowsDictDO.put("recent25Dest", PageUtil.getDestination(nextPage));

      nextPage.setProperty("rowCount", "AllRows");
      hitRowsDictDO.put("recentAllText", UserMntrUtil.getStr(bc, CLASS_NAME, "MOST_RECENT_ALL_HITS_TEXT"));
      // Do not make the link if it will take the user to the same page
      if (!((numOfRows == 1000) && sortOrder.equals("recentFirst")))
        hitRowsDictDO.put("recentAllDest", PageUtil.getDestination(nextPage));
      // Set last, so for byDay it overrides nothing, because the "false" value above is only set
      // for byWeek and byMonth.
      hitRowsDictDO.put("showHitDetails", "true");
    }
  } // Ends setPageDestKeys

  /**
   * Always returns six titles: visitor for byUrl or name otherwise, then three time columns whose
   * order depends on sortOrder, then OS and browser.
   */
  private static GenDataObjectList getColumnTitles(BajaContext bc, String objType, String sortOrder)
  {
    GenDataObjectList columnTitlesDOL = new GenDataObjectList(false);
    DictionaryData columnTitlesDO = null;

    columnTitlesDO = new DictionaryData();
    if (objType.equals("byUrl"))
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "VISITOR_COL"));
    else
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "NAME_COL"));
    columnTitlesDOL.addItem(columnTitlesDO);

    // Slowest-first tables put response time before time accessed, and any other sort order puts
    // time accessed first.
    if (sortOrder.equals("slowFirst"))
    {
      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "RESPONSE_TIME_COL"));
      columnTitlesDOL.addItem(columnTitlesDO);

      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "SERVER_TIME"));
      columnTitlesDOL.addItem(columnTitlesDO);

      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "TIME_ACCESSED_COL"));
      columnTitlesDOL.addItem(columnTitlesDO);
    }
    else
    {
      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "TIME_ACCESSED_COL"));
      columnTitlesDOL.addItem(columnTitlesDO);

      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "RESPONSE_TIME_COL"));
      columnTitlesDOL.addItem(columnTitlesDO);

      columnTitlesDO = new DictionaryData();
      columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "SERVER_TIME"));
      columnTitlesDOL.addItem(columnTitlesDO);
    }

    columnTitlesDO = new DictionaryData();
    columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "OS_COL"));
    columnTitlesDOL.addItem(columnTitlesDO);

    columnTitlesDO = new DictionaryData();
    columnTitlesDO.put("columnName", UserMntrUtil.getStr(bc, CLASS_NAME, "BROWSER_COL"));
    columnTitlesDOL.addItem(columnTitlesDO);

    return columnTitlesDOL;
  }


  /**
   * Validates the properties that getHitRows needs before the page renders.
   */
  public static EventResult doLoad(BajaContext bc, Page page, PageEvent pageEvent)
    throws Throwable
  {
    EventResult eventResult = null;

    // Process incoming data on page load.

    // Check for presence of required parameters.
    final String[] required =
    {
      "target",
      "type",
      "queryName"
    };

    MessageData messageData = new MessageData();
    // A true result means a required property is missing; the error page then shows the collected
    // messages instead of the requested page.
    if (PageUtil.checkParams(page, required, messageData))
    {
      // Invalid input from page properties.
      // Send the error page.
      Page _page = new Page("error");
      UIEventResult uiEventResult = new UIEventResult(_page);
      uiEventResult.setDataProvider(messageData.toDataProvider());
      eventResult = uiEventResult;
    }
    else
    {
      // Decode page info
      PageUtil.decodePageProperties(page);
      // Properties are decoded in place before rendering, so the getDecodedProperty calls in
      // getHitRows see decoded values.
      WebappHelpTopics.setHelpTopic(bc.getServletRequest(), page.getName());
      eventResult = new EventResult(page);
    }

    return eventResult;
  }

  /**
   * Sets the help topic and renders the page without checking or decoding properties.
   */
  public static EventResult doNull(BajaContext bc, Page page, PageEvent pageEvent )
    throws Throwable
  {
    WebappHelpTopics.setHelpTopic(bc.getServletRequest(), page.getName());
    return new EventResult(page);
  }


  /**
   * Sets noUseCache so getHitRows skips its cache lookup and queries the database; a long result
   * is still cached again afterwards.
   */
  public static EventResult doRefreshToOption(BajaContext bc, Page page, PageEvent pageEvent )
    throws Throwable
  {
    //Get the page to refresh to
    Page refreshToPage = CommonDataObject.getRefreshToPage(page, pageEvent);
    // Must set this property on all page as all pages use caching
    // Setting this property bypasses the cache
    refreshToPage.setProperty("noUseCache", "noUseCache");
    // Pass on to the load routine
    return doLoad(bc, refreshToPage, pageEvent);
  }
}
