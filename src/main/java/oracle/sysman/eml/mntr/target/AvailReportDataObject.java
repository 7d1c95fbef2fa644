/*
 * Builds a paged, sortable availability report of the member targets of a composite target for a
 * cabo page. getAvailReportData turns page properties into a SQL query and loads rows through
 * getActualData, or reuses an AvailData cached in the session under the key from
 * getCachedObjectName. It then runs sortData and setupDisplayData to produce a block of at most 25
 * display rows. The event handlers talk to that data object only through request attributes
 * ("value", "state", "tableNavValue") and through the cached AvailData, so they must act on the
 * same request and the same cache key that the data object later reads. doRefresh removes the
 * cached object so that the next render queries the database again.
 */
package oracle.sysman.eml.mntr.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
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
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.cache.CacheUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AvailReportDataObject
{

  /**
   * log4j category used to print the generated SQL at debug level and to log failures while
   * loading rows.
   */
  private static final Category m_log = Category.getInstance(AvailReportDataObject.class);

  /**
   * Page property name that doRefresh writes and getCachedObjectName reads, so a new search value
   * also changes which cached object is used.
   */
  private static final String SEARCH_PROPERTY = "search";
  /**
   * Key that setupSortingColumn fills with the localized type label in each actual row; it is also
   * the name of sort column 2, which sortData checks before it sorts.
   */
  private static final String TYPE_COLUMN = "typeName";
  
  public AvailReportDataObject() {}
  
  /**
   * Handler that only re-renders the same page, with no change to cached data or request
   * attributes.
   */
  public static EventResult doNull(BajaContext context, Page page, PageEvent event) throws Throwable
  {
    return new EventResult(page);
  }

  /**
   * Table-navigation handler; a nonblank "value" is either a 1-based start row or "all", which
   * setupDisplayData reads later in the same request.
   */
  public static EventResult doGoto(BajaContext context, Page page, PageEvent event) throws Throwable
  {
    HttpServletRequest servletRequest = context.getServletRequest();

    String value = event.getParameter("value");
    if(value != null && value.trim().length() > 0){
      //-- Pass the value to Data Object through servlet attribute
      servletRequest.setAttribute("tableNavValue", value);
    }
    
    return new EventResult(page);
  }

  /**
   * Sort event handler. Handles click on a sortable column header.
   * Saves the column and state (ascending/descending) in the request
   * attribute for later handling by the data object.
   */
  public static EventResult doSort(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    // The sort state lives on the cached AvailData, so clearing _sorted below is what makes
    // sortData re-sort with the new attributes on the next render.
    HttpServletRequest servletRequest = context.getServletRequest();
    HttpSession session = servletRequest.getSession();

    String value  = event.getParameter("value");
    String state  = event.getParameter("state");
    

    //-- See if DictionaryData is already set up
    CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    // The key is derived from the page properties, so this matches the key getAvailReportData uses
    // for the same page.
    String cachedObjectName = getCachedObjectName(page);
    DictionaryData dict = (DictionaryData)cacheManager.getCachedObject(session, cachedObjectName);
    if(dict != null){
      // With no cached object nothing is reset; the data object then loads fresh data and applies
      // the default sort, so the requested sort is not applied on that render.
      AvailData availData = (AvailData)dict.selectValue(null, "availData");
      if(availData != null){
        //-- set sort false here. Data Object will sort upon re-entering
        availData._sorted = false;

        //-- Start must have changed. Set to zero here. Data Object will re-derive from data.getStart()
        availData._actualData.setStart(0);
      }
    }
      
    //-- Set the sort parameters as request attributes
    servletRequest.setAttribute("value", value);
    // "value" is a column index as text and "state" is compared with "ascending" in sortData.
    servletRequest.setAttribute("state", state);
    
    return new EventResult(page);
  }
  
  /**
   * Refresh event handler.
   */
  public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    // Removing the cached object forces getAvailReportData to query again and to apply the default
    // sort and a start of row 1.
    HttpSession session = context.getServletRequest().getSession();
    CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    String cachedObjectName = getCachedObjectName(page);
    DictionaryData dict = (DictionaryData)cacheManager.getCachedObject(session, cachedObjectName);
    if(dict != null){
      //-- Reset cached object so it can be rebuilt in data object
      cacheManager.resetCachedObject(session, cachedObjectName);
    }
    
    //-- Re-set the search page property with passed-in value
    String searchName = event.getParameter("searchName");
    
    // A blank parameter trims to an empty property, which getCachedObjectName then leaves out of
    // the key list.
    if(searchName != null)
      page.setProperty(SEARCH_PROPERTY,  searchName.trim());

    return new EventResult(page);
  }

  /**
   * Build dictionary data object for f:repeat
   */
  public static DataObject getAvailReportData(RenderingContext context, String id, String value)
  {
    //-- Set some basic context
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    // The servlet context is needed for the connection service, the max-row setting and the
    // integration manager used further down.
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = bajaContext.getServletRequest();
    HttpSession session = servletRequest.getSession();
    Page page = BajaRenderingContext.getPage(context);
    Map pageContext = ContextUtil.getContext(page);

    ResourceBundle mntrBundle;
    NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), servletRequest);
    mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), servletRequest);

    // Parse passed in arguments from page
    String target = page.getProperty("target");
    // These page properties drive the query and, through getCachedObjectName, also select the
    // cache entry.
    String type =  page.getProperty("type");
    String curStatus = page.getProperty("curStatus");
    String search = page.getProperty("search");
    String recursive = page.getProperty("recursive");

    //-- Initializing and setting up data row/column in dictionary data object to be sent to f:repeat
    DictionaryData rootData = new DictionaryData();

    // Differentiate recursive and non-recursive queries
    String sql = null;
    String strSelect;
    // Only the exact string "false" selects the direct membership table; null or any other value
    // uses mgmt$group_flat_memberships instead.
    if(recursive != null && recursive.equals("false")) 
    {
      // Both variants select the same six columns, which getActualData looks up by name, and bind
      // composite name and type as parameters 1 and 2.
      strSelect = "SELECT tgt.target_name, tgt.target_type, "
	          +"      tgt.target_name as display_name, tgt.type_display_name, "
	          +"      avail.current_status, avail.start_collection_timestamp "
	          +" FROM mgmt_target_memberships mem, mgmt_targets tgt, mgmt_current_availability avail"
		      +" WHERE mem.composite_target_name = ? "
	          +"  AND mem.composite_target_type = ? "
	          +"  AND mem.member_target_guid = tgt.target_guid "
		      +"  AND tgt.target_guid = avail.target_guid";

    } 
    else 
    {
          strSelect = "SELECT tgt.target_name, tgt.target_type, "
	          +"      tgt.target_name as display_name, tgt.type_display_name, "
	          +"      avail.current_status, avail.start_collection_timestamp "
	          +" FROM mgmt$group_flat_memberships mem, mgmt_targets tgt, mgmt_current_availability avail"
	          +" WHERE mem.composite_target_name = ? "
	          +"  AND mem.composite_target_type = ? "
	          +"  AND mem.member_target_guid = tgt.target_guid "
	          +"  AND tgt.target_guid = avail.target_guid";

    }
    sql = strSelect;

    //-- Status is Comma separated string of integers
    Vector statusVector  = new Vector();
    // The buffer becomes an OR filter, e.g. curStatus "1;x,2" yields statuses [1, 2] and " AND
    // (avail.current_status = 1 OR avail.current_status = 2)".
    StringBuffer strBuff1 = new StringBuffer();
    strBuff1.append(" AND ");
    strBuff1.append("(");
    
    if(curStatus != null && !curStatus.trim().equals(""))
    {
      StringTokenizer tokenizer = new StringTokenizer(curStatus, ";,");
      while((tokenizer != null) && tokenizer.hasMoreTokens())
      {
        try
        {
          // A token that is not an integer is dropped without notice, so only parsed Integer
          // values are written into the SQL text.
          statusVector.addElement(new Integer(tokenizer.nextToken()));
        }
        catch(java.lang.NumberFormatException ne)
        {
        }
      }
      for(int k=0; k<statusVector.size(); k++){
        Integer currentStatus = (Integer)statusVector.elementAt(k);
        if(k!=0) 
            strBuff1.append(" OR ");
        strBuff1.append("avail.current_status = "+currentStatus);
      }
      strBuff1.append(")");
    }
    // If curStatus has no valid token, the half-built buffer is ignored and every status is
    // returned.
    if(statusVector.size() > 0 )
      sql = strSelect+strBuff1;
    if( m_log.isDebugEnabled() )
      m_log.debug(">>>>> sql: "+sql);
  
   //-- Availability column is not shown if only one type of status to be shown
    boolean showAvailColumn = true;
    // With exactly one status every row has the same state, so the column is hidden and that
    // status goes into the headers.
    if(statusVector.size() == 1)
      showAvailColumn = false;
    
      String header = mntrBundle.getString("AVAILABILITY_REPORT");
      String timeHeader = mntrBundle.getString("SINCE");
      if(!showAvailColumn){
         // statusVector holds exactly one element on this path, so firstElement is the only
         // filtered status.
         Integer defaultStatus = (Integer)statusVector.firstElement();
         header += " - "+  MetricUtil.getAvailabilityLabel(servletRequest,defaultStatus.intValue());
         timeHeader = MntrUtil.getAvailableSinceLabel(servletRequest, defaultStatus.intValue());
      }
      rootData.put("header", header);
      // The header is also stored as a request attribute so that other parts of the same page can
      // read it.
      servletRequest.setAttribute("header", header);
    
      String title = MntrUtil.getFormattedPageTitle(servletRequest, header);
      rootData.put("title", title);
      
      AvailData availData = null;

      boolean isDataNew = false;

      Exception actualCollectionException = null;

      CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(bajaContext, CacheManager.class.getName());
      String cachedObjectName = getCachedObjectName(page);      
      // A cache hit reuses the rows from an earlier request without a query; sorting and paging
      // still run on every render.
      DictionaryData dict = (DictionaryData)cacheManager.getCachedObject(session, cachedObjectName);
       if(dict != null){
         availData = (AvailData)dict.selectValue(null, "availData");
      }
      else{
         try
         {
            isDataNew = true;
            // isDataNew tells sortData to apply the default sort instead of reading request sort
            // attributes.
            availData = getActualData(servletContext, servletRequest, target, type, sql);
            
            dict = new  DictionaryData();
            dict.put("availData", availData);
         }
         catch(Exception e)
         {
            m_log.error(e.getMessage(), e);
            actualCollectionException = e;
         }
      }

      // On failure the error node is returned before anything is cached, so the next render tries
      // the query again.
      if(actualCollectionException != null){
         rootData.put("node", "errNode");
         rootData.put("errMsg", actualCollectionException.toString());
         return rootData;
     }
     rootData.put("node", "okNode");
     
      // timeHeader becomes the label of the fourth (time) column.
      sortData(servletRequest, availData, timeHeader, isDataNew);
      setupDisplayData(servletContext, servletRequest, pageContext, availData);
      
      GenDataObjectList lst = availData._actualData;
      GenDataObjectList displayLst = availData._displayData;
      // Only the current block is handed to the page, while the column headers come from the
      // display list's copied column info.
      rootData.put("row", displayLst);
      rootData.put("column", displayLst.getColumnData());

      //-- Show the table-nav bar if necessary
      String anchorSfx = "";
      // The navigation bar appears only when total rows exceed the block size; "value" is 1-based,
      // e.g. stored start 25 shows "26".
      if(lst.getMax() > displayLst.getBlockSize()){
          //-- Display Table navigation bar
          rootData.put("blockSize", displayLst.getBlockSize()+"");
          rootData.put("minValue", "1");
          rootData.put("maxValue", lst.getMax()+"");
          rootData.put("value", (lst.getStart()+1)+"");

          anchorSfx = "#table_top"; //-- set anchor
          rootData.put("anchor", "table_top");
      }
      // The anchor suffix is added only with a navigation bar, so paging returns the browser to
      // the top of the table.
      String destination = PageUtil.getDestination(page.getName(), page.getProperties(), null);
      destination = BajaUtil.getServletContextPath(bajaContext, destination) + anchorSfx;
      rootData.put("tableDestination", destination);

      if(search != null)
        rootData.put("search", search);
      
      // Stored as the string "true" or "false".
      rootData.put("showAvailColumn", showAvailColumn+"");

      // exceeded maximum number of rows?
      if(availData._exceededMaxNumRows)
      {
        // Set only when getActualData stopped reading rows at the configured maximum.
        rootData.put("exceededMaxNumRows", Boolean.TRUE);
        String exceededMaxRowsMessage = SearchUtil.getMaxRowsExceededMsg(servletContext, servletRequest, null, false);
        rootData.put("exceededMaxRowsErrMsg", exceededMaxRowsMessage);
      }

      //-- Cache the object
      cacheManager.setCachedObject(session,  cachedObjectName, dict, 300000L);

      return rootData;
  }

  /**
   * Runs the query and stores one DictionaryData per row with keys targetName, targetType,
   * typeDisplayName, currentStatusCode as text, and timeStampDate only when the timestamp is not
   * null.
   */
  private static AvailData getActualData(ServletContext servletContext, HttpServletRequest servletRequest, 
                                         String target, String type, String strSelect ) throws Exception
  {
    AvailData availData = new AvailData();    
    GenDataObjectList lst  = new GenDataObjectList(false);
    
    // maximum number of rows should be honored
    int maxNumRows = SearchUtil.getMaxNumRows(servletContext);
    int rowCount = 0;

    // The connection is obtained per request, and all JDBC resources are closed in the finally
    // block below.
    ConnectionService conn =  (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    Exception collectionExp = null;
    try
    {
      connection = conn.getConnection(servletRequest);        
      statement = connection.prepareStatement(strSelect);

      // Both placeholders are bound only when target and type are both present.
      if(target != null && type != null){
        statement.setString(1, target);
        statement.setString(2, type);
      }

      resultSet = statement.executeQuery();
                  
      // Column indexes are looked up by name once; findColumn throws SQLException if a column is
      // missing, and that error reaches the caller.
      int target_name_idx = resultSet.findColumn("target_name");
      int target_type_idx = resultSet.findColumn("target_type");
      resultSet.findColumn("display_name");
      int type_display_name_idx = resultSet.findColumn("type_display_name");
      int current_status_idx = resultSet.findColumn("current_status");
      int timestamp_idx = resultSet.findColumn("start_collection_timestamp");

      // The count is increased before the check, so with a limit of 500 the 501st row ends the
      // loop and sets rowCount to 501; exactly 500 rows leave the flag false.
      while(resultSet.next())
      {
        // Capture only as many records as the maximum number of rows allows
         rowCount++;
        if(rowCount > maxNumRows)
          break;

        DictionaryData rowData = new DictionaryData();

        String actualTargetName = resultSet.getString(target_name_idx);
        String actualTargetType = resultSet.getString(target_type_idx);
        String dbTypeName = resultSet.getString(type_display_name_idx);
        int	   actualTargetStatus = resultSet.getInt(current_status_idx);
        Timestamp actualTimestamp = resultSet.getTimestamp(timestamp_idx);
        
        rowData.put("targetName", actualTargetName);
        rowData.put("targetType", actualTargetType);
        rowData.put("typeDisplayName", dbTypeName);
        rowData.put("currentStatusCode", actualTargetStatus + "");
        
        if(actualTimestamp != null)
          rowData.put("timeStampDate", actualTimestamp);
          
        lst.addItem(rowData);
      }

      availData._actualData = lst;
    }
    catch(Exception e)
    {
      // The exception is held so that connection, statement and result set are closed before it is
      // thrown again.
      collectionExp = e;
    }
    finally
    {
      JDBCUtil.close(connection, statement, resultSet);
    }

    if(collectionExp != null)
      throw collectionExp;
      
    availData._exceededMaxNumRows = (rowCount > maxNumRows);

    return availData;
  }

  /**
   * Sets up the four sortable columns (availability, target, type, time) and applies the requested
   * sort when the rows are new or when doSort has cleared _sorted.
   */
  private static void sortData(HttpServletRequest servletRequest, AvailData availData, String columnName, boolean isDataNew){
    
    ResourceBundle mntrBundle = 
        NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), servletRequest);
    
    GenDataObjectList actualData = availData._actualData;
    
    //-- Sorting will use raw data, status code, not integer
    ColumnInfo columnInfo[] = new ColumnInfo[4];
    columnInfo[0] = new ColumnInfo(mntrBundle.getString("AVAIL"), new AvailabilityComparator(), true);
    columnInfo[1] = new ColumnInfo(mntrBundle.getString("TARGET"), new TargetNameComparator(), true);
    
    //-- TargetType column needs some extra processing at sorting stage
    //-- Need to setup sorting column here and process it in sort() so sort details are here and not anywhere else
    //-- 3rd column is conditionally set up here. See setupSortingColumn() below for details
    columnInfo[2] =  new ColumnInfo(TYPE_COLUMN, mntrBundle.getString("TYPE"), new TargetTypeComparator(), true);
    
    // TimestampComparator reads "timeStampDate" from each row; rows with a null timestamp do not
    // have that key.
    columnInfo[3] = new ColumnInfo(columnName, new TimestampComparator("timeStampDate"), false);

    actualData.setColumnInfo(columnInfo); 
    
    //-- Set initial sort order here. Default is 4th column descending order (latest first)
    if(isDataNew){
      // For new data only the sort state is set to column 3 with false, and the method returns
      // before any request sort parameters are read.
      actualData.setSortState(3, false);
      availData._sorted = true;
      return;
    }
    
    // sort hasn't been done yet
    // if we have a sort parameter, sort it
    if(availData._sorted)
      return;
    
    // These attributes are set by doSort; without doSort in the same request, value is null and
    // the time column is sorted by default.
    String value = (String)servletRequest.getAttribute("value");
    String state  = (String)servletRequest.getAttribute("state");

    //-- Process the sort and save it
    if(value != null)
    {
      // A missing or non-numeric column index falls back to column 3.
      int column=3;
      try
      {
        column = Integer.parseInt(value);
      }
      catch(NumberFormatException e)
      {
        column=3;
      }

      String columnName2 = actualData.getColumnName(column);
      if(columnName2 != null && columnName2.equals(TYPE_COLUMN)){
          // The type comparator needs the localized label in every row before sorting, so it is
          // added here, just before this column is sorted.
          setupSortingColumn(servletRequest, actualData, columnName2);
      }
      
      boolean ascending = false;
      // "ascending" sets ascending and any other nonblank state counts as descending; sort
      // receives the inverse of ascending, and a blank state leaves the order to the one-argument
      // sort.
      if(state != null && state.trim().length() > 0)
      {
        // sort column
        if(state.equals("ascending"))
          ascending = true;
        else
          ascending = false;
        
        actualData.sort(column, !ascending);
      }else{
        actualData.sort(column);
      }
     
    }
    else
    {
      // sort the timestamp column initially
      actualData.sort(3, false);
    }
    
    //-- Set sorted flag here
    availData._sorted = true;
    
  }
  
 /**
  * Writes the localized type label into every actual row under TYPE_COLUMN and falls back to the
  * database display name when no localized label exists. The map lets each distinct type be
  * resolved once, though a type whose labels are both null is looked up again for each row.
  */
 private static void setupSortingColumn(HttpServletRequest servletRequest, GenDataObjectList actualData, String columnName ){
    if(! columnName.equals(TYPE_COLUMN)){
      return;
    }
        
    HashMap localMap = new HashMap();
    for(int i=0; i< actualData.getMax(); i++){
        DictionaryData dict = (DictionaryData)actualData.getActualItem(i);
        
        String targetType = (String)dict.selectValue(null, "targetType");
        String localTargetType = (String)localMap.get(targetType); //-- Looking in map first for performance!
        
        if(localTargetType == null){
          String dbTypeName = (String)dict.selectValue(null, "typeDisplayName");
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(servletRequest, targetType);        

          localTargetType = typeDisplayName != null ? typeDisplayName : dbTypeName;
          //-- Just add only when it is newly determined here
          localMap.put(targetType,  localTargetType);
        }

        dict.put(TYPE_COLUMN, localTargetType);
    }
  }

  /**
   * Builds a new display list on each render from the sorted actual rows, copying column info and
   * sort state so the headers show the current sort.
   */
  private static void setupDisplayData(ServletContext servContext, HttpServletRequest request, Map context, AvailData availData){
    
    Locale clientLocale = NLSUtil.getClientLocale(request);
    
    IntegrationManager intMgr = IntegrationManager.getInstance(servContext);
    
    GenDataObjectList actualData = availData._actualData;
    GenDataObjectList displayData = new GenDataObjectList(true);
    
    availData._displayData = displayData;
    
    ColumnInfo columnInfo[] = actualData.getColumnInfo();
    if(columnInfo != null)
      displayData.setColumnInfo(columnInfo);
    
    displayData.setSortState(actualData.getSortedColumnIndex(), actualData.isSortedColumnAscending());
    
    String tableNavValue = (String)request.getAttribute("tableNavValue");
    //-- Determine start row and end row for row viewing
    int start = 0;
    boolean viewAll = false;
    
    if(tableNavValue == null){
      // With no navigation value the stored 0-based start is reused after converting it to
      // 1-based, so a repeat render shows the same block.
      start = actualData.getStart() + 1;
    }
    else if(tableNavValue.equals("all")){
      viewAll = true;
    }
    else{
      try{
        start = Integer.parseInt(tableNavValue);
      }
      catch(NumberFormatException numEx){
        // A value that cannot be parsed gives 0, which shows the first block without changing the
        // stored start.
        start = 0;
      }
    }
    
    //-- Start value is 1 based. Change it to 0 based
    int max = actualData.getMax();
    int startRow = 0;
    // The block size is 25. With 60 rows, start 26 gives rows 25 to 49, start 51 gives rows 50 to
    // 59, and start 70 (past the end) returns to row 0.
    int endRow = (max > 25) ? 25 : max;
    
    if(start > 0){
      if(start > max)
        startRow = 0;
      else
        startRow = start - 1;
        
      // The start is saved on the cached list so that later renders and the navigation bar keep
      // this block.
      actualData.setStart(startRow);
      
      if(max > (startRow + 25))
        endRow = startRow + 25;
      else
        endRow = max;
    }
    else if(viewAll){
      // "all" shows every row but leaves the stored start unchanged.
      displayData.setShowAll(true);
      startRow = 0;
      endRow = max;
    }
    
    HashMap queryTemplateContext = new HashMap();
    // One context map is reused for all rows, with target and type replaced for each row before
    // the URL lookup.
    ContextUtil.setContext(queryTemplateContext, context);
    
    for(int i=startRow; i<endRow; i++){
       DictionaryData actualRow = (DictionaryData)actualData.getActualItem(i);
 
       String actualTargetName = (String)actualRow.selectValue(null, "targetName");
       String actualTargetType = (String)actualRow.selectValue(null, "targetType");
       String dbTypeName = (String)actualRow.selectValue(null, "typeDisplayName");
       String currentStatusCode = (String)actualRow.selectValue(null, "currentStatusCode");
       // Safe to parse because getActualData stores the status as an int converted to text.
       int actualTargetStatus = Integer.parseInt(currentStatusCode);
       Timestamp actualTimestamp = (Timestamp)actualRow.selectValue(null, "timeStampDate");
       
       DictionaryData rowData = new DictionaryData();

       rowData.put("targetName", actualTargetName);

       // The type label is looked up here for every displayed row, separately from the labels
       // setupSortingColumn writes for sorting.
       String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, actualTargetType);
       rowData.put("typeName", typeDisplayName != null ? typeDisplayName : dbTypeName);

       queryTemplateContext.put("target", actualTargetName);
       queryTemplateContext.put("type", actualTargetType);
       // The row gets a link only when the integration manager returns a homepage URL for its
       // type.
       String homepageUrl = intMgr.getTargetHomepageURL(servContext, request, actualTargetType, queryTemplateContext);
       if(homepageUrl != null)
          rowData.put("targetDest", homepageUrl);
               
      // -- Set availability icon
      String currentStatusSrc = MetricUtil.getAvailShortIconDest(request,actualTargetStatus);
      rowData.put("currentStatusSrc", currentStatusSrc);
      if(actualTimestamp != null){
          // Dates are formatted in the client's locale; rows without a timestamp get no
          // "timestamp" key.
          String since = NLSUtil.getFormattedDate(clientLocale, actualTimestamp);
           rowData.put("timestamp", since);
      }
          
      displayData.addItem(rowData);
    }
  }
  
  /**
   * Returns the data object for the refresh button
   */
  public static DataObject getRefreshButtonData(RenderingContext context, String id, String value)
  {
    // Builds the refresh link to this same page with event=refresh, which runs doRefresh, plus the
    // refresh icon path under the application context path.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);

    DictionaryData dict = new DictionaryData();

    ArrayMap event = new ArrayMap(1);
    event.put("event", "refresh");

    String destination = PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, page.getName()), page.getProperties(), event);
    dict.put("refreshUrl", destination);

    destination = request.getContextPath() + "/" + 
                  "images/refresh.gif";
    dict.put("refreshIcon", destination);

     return dict;
  }
  
  /**
   * Returns the cached object name.
   */
  private static String getCachedObjectName(Page page)
  {       
    // Only the names of nonblank properties go into the list, and CacheUtil builds the key from
    // the page and this list, which ties cache entries to how the report was requested.
    Vector params = new Vector();
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String curStatus = page.getProperty("curStatus");
    String search = page.getProperty(SEARCH_PROPERTY);
    String recursive = page.getProperty("recursive");

    if(target != null && target.trim().length() > 0)
      params.addElement("target");

    if(type != null && type.trim().length() > 0)
      params.addElement("type");

    if(curStatus != null && curStatus.trim().length() > 0)
      params.addElement("curStatus");

    if(search != null && search.trim().length() > 0)
      params.addElement("search");

    if(recursive != null && recursive.trim().length() > 0)
      params.addElement("recursive");

    return CacheUtil.getCachedObjectName(page, params);
  }

}
