/*
 * Builds the data and handles the events for pages that list management agents, their current
 * metric collection errors, and targets grouped by the agent that monitors them. The data methods
 * query the repository, turn each result row into a map wrapped in a GenDataObjectList, and attach
 * sortable column definitions and paging values. They store the resulting map in the session cache
 * under the page name joined by "_" to a table id. The event handlers either change that cached
 * map in place or reset it and copy request parameters into page properties, which the next data
 * call reads. Sorting and paging therefore depend on the cache keys and the property names
 * "value", "state", "source", "searchName" and "typeChoice" matching between handlers and data
 * methods.
 */
package oracle.sysman.eml.admin.rep;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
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
import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigTargetsData;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.eml.mntr.util.VersionComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Every method and nested class here is static, so no instance state exists. State shared between
 * requests lives only in the session cache and in page properties.
 */
public class MainData implements Constants, RepConstants
{
 
    /**
     * The logger category is the class itself.
     */
    private static final Category m_log = Category.getInstance(MainData.class);
                        
    /**
     * Sentinel that getEmdListInfo compares with the CPU and memory totals. A total is set to -1
     * only when reading its column throws, and then the row shows the localized "unavailable" text
     * instead of a number.
     */
    private static int           NUM_UNAVAILABLE   = -1;
                                                  
    /**
     * Row key for the secure upload column. Its value is the localized yes or no text.
     */
    private static final String  SECURE_UPLOAD_KEY = "secureUpload";
                                                   
    /**
     * Row key for the management service column. It holds either host:port parsed from the row's
     * OMS URL or the localized invalid URL message.
     */
    private static final String  OMS_URL_KEY       = "omsUrl";
                                                   
    /**
     * Row key for the link from the management service column to the OMS detail page. It is set
     * only when the OMS URL parses.
     */
    private static final String  OMS_URL_DEST_KEY  = "omsUrlDest";
                                                   
    /**
     * Key in the agent list map that holds Boolean TRUE when any agent row reports more than zero
     * broken targets. It is set on both the success path and the error path.
     */
    private static final String  HAS_TGTS_UNCONFIGURED          = "hasEmdTgtsUnconfig";
                                                         
    // event handlers 

    /**
     * public function for doNull
     * 
     * @param BajaContext
     *            context
     * @param Page
     *            page
     * @param PageEvent
     *            event
     * 
     * @return EventResult
     */
    public static EventResult doNull(BajaContext context, Page page, PageEvent event)
    {
        String searchName = null;
        String typeChoice = null;
        
        // The help topic is set before the event check, so the first load of a page, which has no
        // event, also gets the agents help topic.
        Help.setHelpTopic(context, "oem_admin_cs_oms_agents");

        // With no event, no page property is touched and the page is returned unchanged.
        if (event != null)
        {
            searchName = event.getParameter("searchName");
            if (searchName != null)
                searchName = searchName.trim();

            if (m_log.isDebugEnabled())
                m_log.debug("searchName='" + searchName + "'");

            // The trimmed value, which may be null, is stored as a page property. getEmdListInfo
            // and getAgentListInfo read it back on the next render to filter their tables.
            page.setProperty("searchName", searchName);

            // Only the find-agent page has a target type filter. getAgentListInfo turns this
            // property into the target_type LIKE pattern of its query.
            if (page.getName().equals("admin/rep/emdConfig/emdFindAgent"))
            {
                typeChoice = event.getParameter("typeChoice");
                page.setProperty("typeChoice", typeChoice);
                if (m_log.isDebugEnabled())
                    m_log.debug("setting typeChoice to " + typeChoice);
            }
        }
          
        return new EventResult(page);
    }
 
    /**
     * public function for doRefresh for refresh button
     * 
     * @param BajaContext
     *            context
     * @param Page
     *            page
     * @param PageEvent
     *            event
     * 
     * @return EventResult
     */
    public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    {
        // The returned request is discarded; the session is fetched again just below.
        context.getServletRequest();
        CacheManager cache = (CacheManager) ServiceUtil.getService(context,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();

        // Both keys must match the ones built in getEmdListInfo and getMetricErrors
        // ("<page>_agtsListTable" and "<page>_agtsMetricErrTable"). Clearing them makes the next
        // render query the repository again instead of returning the cached maps.
        cache.resetCachedObject(session, page.getName() + "_" + "agtsMetricErrTable");
        cache.resetCachedObject(session, page.getName() + "_" + "agtsListTable");
        
        return new EventResult(page);
    }
 
    /**
     * Perform doGoto event
     * 
     * @param BajaContext
     *            context
     * @param Page
     *            page
     * @param PageEvent
     *            event
     * 
     * @return EventResult
     */
    public static EventResult doGoto(BajaContext context, Page page, PageEvent event) throws Throwable
    {
        GenDataObjectList genList = null;
        String tableName = null;
        int startValue = 0;
        String strStartValue = null;
        Object gridCached = null;
        
        if (m_log.isDebugEnabled())
            m_log.debug("Entry");

        PageUtil.decodePageProperties(page);
                
        tableName = event.getParameter("source");
        strStartValue = event.getParameter( "value" );
        // This parse runs outside the try block. A missing or non-numeric "value" parameter raises
        // NumberFormatException, which leaves the method through its throws clause.
        startValue = Integer.parseInt( strStartValue );
        
        try
        {
        	 
          CacheManager cache = (CacheManager)ServiceUtil.
           getService( context , "oracle.sysman.emSDK.svc.cache.CacheManager" );
          // "source" names the table that sent the event. For example, "agtsListTable" gives
          // "<page>_agtsListTable", the key getEmdListInfo caches under, so only that table's
          // paging moves.
          String cacheName = page.getName() + "_" +  tableName;
          gridCached = (ArrayMap) cache.getCachedObject( context.getServletRequest().getSession() ,
             cacheName ); 

          if( gridCached != null )
          {
             ArrayMap dataMap = (ArrayMap) gridCached;
             genList = (GenDataObjectList) dataMap.get( "row" );
            
             if( genList != null )
             {
                // The event value is the 1-based row number shown to the user, and the list start
                // is 0-based. Value 11 calls setStart(10), and "value" is written back from
                // getStart() + 1, so it reflects the start the list actually kept. Zero or
                // negative values leave the cached map unchanged.
                if( startValue > 0 ) 
                {
                     genList.setStart( startValue - 1 );
                     // The paging keys match the ones getEmdListInfo writes. Because they change
                     // the cached map in place, the next render returns the new page straight from
                     // the cache without a query.
                     dataMap.put( "blockSize" , "" + genList.getBlockSize() );
		     dataMap.put( "minValue", "1" );
		     dataMap.put( "maxValue" , "" + genList.getMax() );
		     dataMap.put( "value" , "" + (genList.getStart() + 1) );
                }
             }
	        
          }
          
        }
        catch( Throwable ex)
	{
	  // Any failure while reading or updating the cache is only logged. The page is still
	  // returned, showing its old paging.
	  m_log.error( ex.getMessage() , ex );
	}
        
        return new EventResult( page );
    }
 
    /**
     * Get image URLs to refresh button for this page
     * 
     * @param RenderingContext
     *            context
     * @param String
     *            dataKey
     * @param String
     *            dataName
     * 
     * @return DataObjects
     */
    public static DataObject getRefreshButtonData(RenderingContext context, String dataKey,
            String dataName)
    {    
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest req = bajaContext.getServletRequest();
        String pageName;
 
        Map m = null;
        // Only "refreshIcon" is placed in the returned data: the request's context path followed
        // by images/refresh.gif.
        DictionaryData dataMap = new DictionaryData();

        pageName = BajaRenderingContext.getPage(context).getName();
        String contextPath = BajaUtil.getServletContextPath(bajaContext, pageName);
        m = new HashMap(1);
        //values for refresh
        dataMap.put("refreshIcon", req.getContextPath() + "/" + "images/refresh.gif");
        
        return dataMap;
    }
 
    /**
     * Generate table of oracle_emd targets.
     * 
     * @param RenderingContext
     *            context
     * @param String
     *            dataKey
     * @param String
     *            dataName
     * 
     * @return DataObjects
     */
    public static DataObject getEmdListInfo(RenderingContext context, String dataKey,
            String dataName)
    {        
        // This map gathers everything the agents table needs: title, table and node state, the row
        // list, target totals, links and paging values. The whole map is what gets cached for
        // later renders and events.
        ArrayMap dataMap = new ArrayMap(5, 5);
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest req = bajaContext.getServletRequest();
        ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
        GenDataObjectList genList  = null;
        ArrayMap hrefMap = null;
        Connection conn = null;
        ArrayMap rowData = null;
        long t = 0;
        long t1 = 0;
        long t2 = 0;
        // Memory is shown with exactly two fraction digits. For example, total_mem 1536 divided by
        // 1000 formats as 1.54, with locale-dependent separators.
        NumberFormat memFormatter = NumberFormat.getInstance();
        memFormatter.setMinimumFractionDigits(2);
        memFormatter.setMaximumFractionDigits(2);
        NumberFormat integerFormatter = NumberFormat.getInstance();
        integerFormatter.setMinimumFractionDigits(0);
        integerFormatter.setMaximumFractionDigits(0);
        int cnt = 0;
        String nullUrl = null;
        String contextPath = req.getContextPath();
        // Each image URL is absolute under the context path. The CPU and memory image pairs start
        // as the ok images and are reset to them for every row.
        String criticalClickImage = contextPath + "/" + "images/criticalind_active.gif";
        String criticalStatusImage = contextPath + "/" + "images/criticalind_status.gif";
        String warningClickImage = contextPath + "/" + "images/warningind_active.gif";
        String warningStatusImage = contextPath + "/" + "images/warning.gif";
        String okImage = contextPath + "/" + "images/okind_active.gif";
        String okStatusImage = contextPath + "/" + "images/okind_status.gif";
        String unreachableClickImage = contextPath + "/" + "images/unreachable.gif";
        // The unreachable state uses one image for both the clickable and the status variant.
        String unreachableStatusImage = unreachableClickImage;
        String cpuImageClick = okImage;
        String cpuImageNoClick = okStatusImage;
        String memImageClick = okImage;
        String memImageNoClick = okStatusImage;
        Page page = BajaRenderingContext.getPage(context);
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg.class.getName(), req);
        ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), req);
        ResourceBundle repBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
        ResourceBundle sdkUIBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), req);
        String agentLabel = repBundle.getString("AGENT");
        ConnectionService connServer = null; 
        Throwable throwable = null;
        // Set by any row with broken targets and published under HAS_TGTS_UNCONFIGURED after the
        // loop.
        boolean hasEmdTgtsUnconfigured = false;
        
	CacheManager cache = (CacheManager)ServiceUtil.
           getService( bajaContext , "oracle.sysman.emSDK.svc.cache.CacheManager" );
        // doRefresh and doSearch reset this same key, and doGoto and doSort read it. Changing its
        // format would break paging, sorting and refresh together.
        String cacheName = page.getName() + "_" +  "agtsListTable";
	HttpSession session = bajaContext.getServletRequest().getSession();
        Object gridCached = (ArrayMap)cache.getCachedObject( session ,
             cacheName );
        ArrayMap gridData = null;
        String searchName = null;
        String startValue = null;
        String startValue2 = null;
        String sortValue = null;
        String tableName = null;
	     
        // These properties are written by doNull, doSearch and doSort. "value", "state" and
        // "source" carry the last paging or sort request and the table it targeted.
        searchName = page.getProperty( "searchName" );
        startValue = page.getProperty( "value" );
        startValue2 = page.getProperty( "value" );
        sortValue = page.getProperty( "state" );
        tableName = page.getProperty( "source" );
        // A blank or whitespace-only search is turned into null, so no filtering is applied and
        // the "searchName" echoed to the page is null.
        if( (searchName != null) && (searchName.trim().length() >= 1))
        {
          searchName = searchName.trim();
        }
        else
        {
          searchName = null;
        }
        if( m_log.isDebugEnabled() )
           m_log.debug( "searchName '"+ searchName + "'" );
	       
        // Cache hit: the stored map is returned with only the install agent link, table name and
        // column data added. No query runs, and no new paging or sorting is applied here; doGoto
        // and doSort already changed the cached list.
        if( gridCached != null )
        {
          if( m_log.isDebugEnabled() )
             m_log.debug( "cached array found" );
          gridData = (ArrayMap)gridCached;
          DictionaryData data = new DictionaryData(gridData);
	  genList = (GenDataObjectList)gridData.get("row");
          
          String availInstallAgentUrl = getInstallAgentUrl(bajaContext);
	  if (m_log.isDebugEnabled())
	  {
	    m_log.debug("installAgentUrl: " + availInstallAgentUrl);
	  }
	  data.put("installAgentUrl", availInstallAgentUrl);
	  
          data.put( "tableName" , agentLabel );
          // These column headers come from the column info that addSortData attached to this list
          // when the map was first built.
          data.put( "column" , genList.getColumnData() );

	  return data;
        }
	else 
	{  
          if( m_log.isDebugEnabled() )
            m_log.debug( "retrieving agent data" );

	   long st1 = 0l;
	   long st2 = 0l;
	  
	     connServer = (ConnectionService)ServiceUtil.getService(bajaContext , 
                 ConnectionService.class.getName());
             // A fresh list is built on each cache miss. Its block size is read later through
             // getBlockSize for the paging values.
             genList = new GenDataObjectList(true , 10);

	    OracleCallableStatement cstmt = null;
	    ResultSet rset = null;
	    int totalMonitoredTargets = 0;
	    int totalUnmonitoredTargets = 0;
	     
	    String titleTmp = repBundle.getString("AGENTS");
	    // The title is set before the query, so it is present on the error path too.
	    dataMap.put( "title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), titleTmp));

	    try{
   
	      conn = (OracleConnection)connServer.getConnection( bajaContext.getServletRequest() );
	      
	      // Calls a stored function whose result is a cursor returned through out parameter 1. It
	      // is read with getCursor below, after execute.
	      cstmt = (OracleCallableStatement)conn.prepareCall (
		"begin ? := mgmt_admin_data.get_node_list_with_privilege; end; ");  

	      cstmt.clearParameters();
	      cstmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
	      // Timing is taken only for debug logging. t1 covers the call itself, and st1 is reset
	      // before the cursor is read, so the later t covers fetching and building the rows.
	      st1 = System.currentTimeMillis();
	      cstmt.execute();
	      st2 = System.currentTimeMillis();
	      t1 = st2 - st1;
	      if (m_log.isDebugEnabled())
		 m_log.debug("Time in get_node_list_with_privilege = " + t1);
		 
	      st1 = System.currentTimeMillis();
	      rset =  cstmt.getCursor(1);

	      // set column names
	      String[] arColName={"emdHost", "emdUrl", "lastLoadTime"};
	      // The table starts in the "noTable" state with the NO_DAEMONS message. The first fetched
	      // row switches it to "okTable", so an empty cursor shows the message instead of an empty
	      // grid.
	      dataMap.put( "table", "noTable" );
	      dataMap.put( "noTableMsg", repBundle.getString("NO_DAEMONS"));
	      // The cursor's column count is capped at the three display keys in arColName.
	      int headerSize = rset.getMetaData().getColumnCount();
	      if (headerSize > arColName.length)
		 headerSize = arColName.length;

	      String timestamp = null;
              
		 ArrayList alertList = new ArrayList(32);
		 URL emdUrl = null;   
		 URL omsUrl = null;
		 String compareUrl = null;
		 String servletContextPath = null;

		 int currentStatusCode = 0;
		 
		 String lastConfigChange = null;
		 String lastKnownCPU = null;
		 
		 String lastKnownMem = null;

		 String unavailable = null;
		 String targetsMonitored = null;
		 String targetsUnconfigured = null;
		   
                 if (rset != null)
                 {
			 
                   while(rset.next())
                   {
		   
		      // The images are reset at the top of each row, so one agent's CPU or memory severity
		      // cannot leak into the next row's icons.
		      cnt ++;
		      
		      cpuImageClick = okImage; 
		      cpuImageNoClick = okStatusImage;
		      memImageClick = okImage; 
		      memImageNoClick = okStatusImage;
		      
		      rowData = new ArrayMap(7, 7);
                      dataMap.put( "table", "okTable" );
                      dataMap.put( "showError", Boolean.FALSE );
		      hrefMap = new ArrayMap(1);  // initialize

		      // Columns are found by name, so the cursor's column order does not matter. A missing
		      // required column throws SQLException, which ends the whole loop through the outer
		      // catch and shows the error node.
		      int columnIndex = rset.findColumn("host_name");
                      String host_name = rset.getString(columnIndex);

                      columnIndex = rset.findColumn("emd_name");
                      String emd_name = rset.getString(columnIndex);

                      columnIndex = rset.findColumn("emd_url");
                      String emd_url = rset.getString(columnIndex);

                      columnIndex = rset.findColumn("oms_url");
                      String oms_url = rset.getString(columnIndex);

                      columnIndex = rset.findColumn("status");
                      int status = rset.getInt(columnIndex);

                      columnIndex = rset.findColumn("unbroken_targets");
                      int unbroken_targets = rset.getInt(columnIndex);

                      columnIndex = rset.findColumn("broken_targets");
                      int broken_targets = rset.getInt(columnIndex);
                      // One agent with broken targets is enough to set the flag for the whole
                      // page.
                      if (broken_targets > 0)
			 hasEmdTgtsUnconfigured = true;

                      columnIndex = rset.findColumn("emd_version");
                      String emd_version = rset.getString(columnIndex);

		      // Each optional CPU value is read in its own try, and any failure, such as a missing
		      // column, stores -1. A SQL NULL is read by JDBC as 0, not -1, so only a failed read
		      // produces the sentinel.
		      double total_cpu = 0;
		      try
		      {
			columnIndex = rset.findColumn("total_cpu");
			total_cpu = rset.getDouble(columnIndex);
		      }
		      catch (Exception e )
		      {
		        total_cpu = -1;
		      }
                      
		      double cpu_warning_threshold =0;
		      try
		      {
			  columnIndex = rset.findColumn("cpu_warning_threshold");
			  cpu_warning_threshold = rset.getDouble(columnIndex);
		      }
		      catch (Exception e )
		      {
		         cpu_warning_threshold = -1; 
		      }

		      double cpu_critical_threshold = 0;
		      try
		      {
			columnIndex = rset.findColumn("cpu_critical_threshold");
			cpu_critical_threshold = rset.getDouble(columnIndex);
		      }
		      catch (Exception e )
		      {
		        cpu_critical_threshold = -1;
		      }

		      int cpu_severity = 0;
		      try
		      {
			columnIndex = rset.findColumn("cpu_severity");
			cpu_severity = rset.getInt(columnIndex);
		      }
		      catch (Exception e )
		      {
		        cpu_severity = -1;
		      }
                      if( m_log.isDebugEnabled() )
                         m_log.debug( "cpusev="+cpu_severity );

		      // A negative severity keeps the ok images unless the critical threshold is also
		      // negative, and then the CPU cell gets no image. For example, severity -1 with
		      // threshold 90 keeps the ok icons, while severity -1 with threshold -1 shows none.
		      if ( cpu_severity < 0  )
		      {
		        if ( cpu_critical_threshold < 0  )
			{
			   cpuImageClick = nullUrl;
			   cpuImageNoClick = nullUrl;
			}
		      }
		      else
		      {
		      // Severity codes map to image pairs as follows: 15 gives ok, 20 gives warning, 25
		      // gives critical and 125 gives unreachable. Any other non-negative code leaves the
		      // CPU cell without an image.
		      switch ( cpu_severity )
		      {                          
		         case 15:
			    cpuImageClick = okImage; 
			    cpuImageNoClick = okStatusImage;
			    break;
			 case 20: 
			    cpuImageClick = warningClickImage; 
			    cpuImageNoClick = warningStatusImage; 
			    break;
			 case 25: 
			    cpuImageClick = criticalClickImage; 
			    cpuImageNoClick = criticalStatusImage; 
			    break;
			 case 125: 
			    cpuImageClick = unreachableClickImage; 
			    cpuImageNoClick = unreachableStatusImage;
			    break;
			 default:
			    cpuImageClick = nullUrl; 
			    cpuImageNoClick = nullUrl; 
			    break;
		      }
		      }

                      if( m_log.isDebugEnabled() )
                         m_log.debug( "cpuImageClick="+cpuImageClick );

		       // The memory values are read as ints with the same -1-on-failure rule as the CPU
		       // values above.
		       int total_mem=0;
		      try
		      {
			columnIndex = rset.findColumn("total_mem");
			total_mem = rset.getInt(columnIndex);
		      }
		      catch (Exception e )
		      {
		        total_mem = -1;
		      }

		      int mem_warning_threshold=0;
		      try
		      {
			columnIndex = rset.findColumn("mem_warning_threshold");
			mem_warning_threshold = rset.getInt(columnIndex);
		      }
		      catch (Exception e )
		      {
		        mem_warning_threshold = -1;
		      }

		      int mem_critical_threshold=0;
		      try
		      {
			columnIndex = rset.findColumn("mem_critical_threshold");
			mem_critical_threshold = rset.getInt(columnIndex);
		      }
		      catch (Exception e )
		      {
		        mem_critical_threshold = -1;
		      }

		      int mem_severity=0;
		      try
		      {
			columnIndex = rset.findColumn("mem_severity");
			mem_severity = rset.getInt(columnIndex);
		      }
		      catch (Exception e )
		      {
		        mem_severity = -1;
		      }

		      // Same image rule as for CPU: a negative severity drops the image only when the
		      // critical threshold is also negative, and codes 15, 20, 25 and 125 pick ok,
		      // warning, critical and unreachable.
		      if ( mem_severity < 0  )
		      {
		        if ( mem_critical_threshold < 0  )
			{
			   memImageClick = nullUrl;
			   memImageNoClick = nullUrl;
			}
		      }
		      else
		      {
		      switch ( mem_severity  )
		      {                          
		         case 15:
			    memImageClick = okImage; 
			    memImageNoClick = okStatusImage;
			    break;
			 case 20: 
			    memImageClick = warningClickImage; 
			    memImageNoClick = warningStatusImage; 
			    break;
			 case 25: 
			    memImageClick = criticalClickImage; 
			    memImageNoClick = criticalStatusImage; 
			    break;
			 case 125: 
			    memImageClick = unreachableClickImage; 
			    memImageNoClick = unreachableStatusImage;
			    break;
			 default:
			    memImageClick = nullUrl; 
			    memImageNoClick = nullUrl; 
			    break;
		      }
		      }
		      if( m_log.isDebugEnabled() )
		      {
		          m_log.debug( "Getting repository info: mem -- " + total_mem + " cpu -- " + total_cpu );
			  m_log.debug( "mem click image "+ memImageClick + " cpu click image " + cpuImageClick );
			  m_log.debug( "mem noclick image "+ memImageNoClick + " cpu noclick image " + cpuImageNoClick );
		      }

                      
		      // EMD url column - link to the agent's target detail page
		      if (arColName[1].equals("emdUrl") && emd_url != null && !emd_url.equals("") )
		      {
			 emdUrl = URLUtil.getURL(emd_url);
			 rowData.put(arColName[1], emdUrl.getHost() + ":" + emdUrl.getPort());
			  //we will need the emd info when we build the links
			 hrefMap.put( "target" , emd_name );
			 hrefMap.put( "type" , "oracle_emd");
		      }
		      
		      // Last Load Time column
                      Timestamp ts = rset.getTimestamp(rset.findColumn("last_load_time"));
		      // A null load time leaves both keys unset. lastLoadTime holds the localized text,
		      // while lastLoadTimeDate holds the Date that LastLoadTimestampComparator sorts on,
		      // so missing values sort first.
		      if (ts != null) 
		      {
		        timestamp = NLSUtil.getFormattedDate(bajaContext, new Date( ts.getTime() ));
			rowData.put(arColName[2], timestamp);
			rowData.put("lastLoadTimeDate", new Date( ts.getTime() ));
			if( m_log.isDebugEnabled() )
			   m_log.debug( "Timestamp=" + timestamp );
		      }
             
                      // The row defaults to the localized "NO". It becomes "YES" only when both
                      // the OMS URL and the agent URL use https.
                      rowData.put(SECURE_UPLOAD_KEY, sdkUIBundle.getString("NO"));
		      if (oms_url != null && !oms_url.equals("") )
		      {
		         String omsProtocol = null;
		         String emdProtocol = null;
		         // A malformed OMS URL is logged. A NullPointerException, raised when the agent
		         // URL was not parsed, is also caught, so omsProtocol may still be set while
		         // emdProtocol stays null and the upload stays "NO".
		         try 
			 {
		            omsUrl = URLUtil.getURL(oms_url);
		            omsProtocol = omsUrl.getProtocol();
			    emdProtocol = emdUrl.getProtocol();
                         }
			 catch (MalformedURLException e)
			 {
		            m_log.error( e.getMessage(), e );
			 }
			 catch (NullPointerException e1)
			 {
		            m_log.error( e1.getMessage(), e1 );
			 }
			 
			 if (omsUrl != null)
		         {
		            // The OMS column shows host:port. Its link opens the OMS detail page with that
		            // host:port as the "type" parameter and doLoad as the event.
		            compareUrl = omsUrl.getHost() + ":" + omsUrl.getPort();
			    rowData.put(OMS_URL_KEY, compareUrl);
	                    if (compareUrl != null && compareUrl.length() > 0 )
                            {
                                servletContextPath = BajaUtil.getServletContextPath(bajaContext, "health/healthOMSDetail");
		                ArrayMap eventMap = new ArrayMap(1);
		                eventMap.put( "event" , "doLoad" );
                                ArrayMap dataMap1 = new ArrayMap(1);
		                dataMap1.put("type", compareUrl);
		                rowData.put(OMS_URL_DEST_KEY, PageUtil.getDestination(servletContextPath, dataMap1, eventMap));
		             }

		         }
		         else
		         {
		            // An unparsable OMS URL shows the invalid URL message. msgType "error" lets
		            // the page render the cell as an error.
		            rowData.put(OMS_URL_KEY , bundle.getString("INVLAID_OMS_URL"));
		            rowData.put("msgType", "error");
			 }

                         if (omsProtocol != null && omsProtocol.equals("https") && emdProtocol != null && emdProtocol.equals("https") )
			 {
                             rowData.put(SECURE_UPLOAD_KEY, sdkUIBundle.getString("YES"));
			 }
		      }
		      else 
		      {
		          rowData.put(OMS_URL_KEY , bundle.getString("INVLAID_OMS_URL"));
		          rowData.put("msgType", "error");
		      }

		      // Both agent links reuse hrefMap, which carries the agent name and type oracle_emd
		      // only when emd_url was present. Otherwise the map is empty and the links open their
		      // pages with no target.
		      servletContextPath = BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/emdTargetsMain");
		      //set destination
		      rowData.put("emdUrlDest", PageUtil.getDestination(servletContextPath, hrefMap, null));
                      //set href for the agents for targets page
                      servletContextPath = BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/emdFindAgent");
		      rowData.put("agentsForTargets", PageUtil.getDestination(servletContextPath, hrefMap, null));

            	      rowData.put("emdVer", emd_version);

		      currentStatusCode = 0;
		      unavailable = bundle.getString("UNAVAIL");
			
		      // The raw status code is kept as text for AvailabilityComparator, and
		      // currentStatusSrc holds the clickable icon for that code.
		      currentStatusCode = status;
                      rowData.put( "currentStatusCode", "" + currentStatusCode);
                      rowData.put( "currentStatusSrc", MetricUtil.getAvailClickableShortIconDest( req, currentStatusCode ) );

		      // The availability link opens the agent's availability page for the day period.
		      HashMap parameterMap = new HashMap(3);
		      parameterMap.put("target", emd_name);
		      parameterMap.put("type", "oracle_emd");
		      parameterMap.put("timePeriod", "byDay");
		      rowData.put("availDest", IntegrationManager.getPageURL(servletContext, req, "AVAILABILITY", parameterMap));
                      //set number of monitored targets
		      targetsMonitored = "" + unbroken_targets;
		      rowData.put( "emdTgtsMntred", targetsMonitored);
                      //set number of unconfigured targets
		      targetsUnconfigured = "" + broken_targets;
		      rowData.put( "emdTgtsUnconfig", targetsUnconfigured);
		      
		      // Set last configuration change date
		      lastConfigChange = unavailable;
		      // The last configuration change is always the "unavailable" text; no repository
		      // value is read for it.
		      rowData.put("lastConfigChange", lastConfigChange);

		      // Only the -1 sentinel shows "unavailable". Otherwise the plain double text, such as
		      // "12.5", is stored, which LastKnownCPUComparator parses back to sort.
		      if ( total_cpu == NUM_UNAVAILABLE )
		      {
                        lastKnownCPU = unavailable;
		        rowData.put("lastKnownCpu", lastKnownCPU);
		      }
		      else 
                      {     
		        // Set last known cpu
                        lastKnownCPU = "" + total_cpu;
                        rowData.put("lastKnownCpu", lastKnownCPU);
                        // Image keys are added only when an image was chosen, so a row whose
                        // severity picked no image has no CPU icon entries.
                        if (cpuImageClick != null) 
		        {                                 
		           rowData.put("lastKnownCpuimageclick", cpuImageClick);
		        }
                        if (cpuImageNoClick != null) 
		        {                                 
		           rowData.put("lastKnownCpuimagenoClick", cpuImageNoClick);
		        }
		        // The CPU value links to the metric detail page for the agent's ProcessInfo
		        // metric, key HostInfocpu.
		        rowData.put("lastKnownCpuDest", MntrUtil.getMetricDetailDest(req, servletContext, null ,emd_name , "oracle_emd", "ProcessInfo" , "HostInfo" + "cpu" , null, null ));
		      }

		      // Memory is divided by 1000 and formatted with two decimals. For example, 2500
		      // becomes "2.50"; the sentinel -1 becomes the "unavailable" text instead.
		      if ( total_mem == NUM_UNAVAILABLE )
		      {
                        lastKnownMem = unavailable;
		        rowData.put("lastKnownMem", lastKnownMem);
		      }
		      else 
                      {     
			// Set last known memory		
                        lastKnownMem = memFormatter.format(total_mem/1000.0f);
                        rowData.put("lastKnownMem", lastKnownMem);
                        if (memImageClick != null) 
		        {                               
		           rowData.put("lastKnownMemimageclick", memImageClick);
		        }
                        if (memImageNoClick != null) 
		        {                                 
		           rowData.put("lastKnownMemimagenoClick", memImageNoClick);
		        }
		        // The memory value links to the same ProcessInfo metric detail page as CPU, key
		        // HostInfovsz.
		        rowData.put("lastKnownMemDest", MntrUtil.getMetricDetailDest(req, servletContext, null ,emd_name , "oracle_emd", "ProcessInfo" , "HostInfo" + "vsz" , null, null ));
		      }
		     
		      // The running totals feed the monitored and unconfigured counts and links shown
		      // above the table.
		      totalMonitoredTargets += unbroken_targets;
		      totalUnmonitoredTargets += broken_targets;

		      genList.addItem(new DictionaryData( rowData ));
		           
                  }
	     
               } //end while 

	    }//end try
             catch (SQLException ex1)
	    {
               // Both catches only log and keep the throwable. The finally block still closes the
               // connection, statement and cursor, and the error is reported through the data map
               // below.
               m_log.error(ex1.getMessage(), ex1);
	       throwable = ex1;
	    }
            catch (Throwable ex2)
	    {
               m_log.error(ex2.getMessage(), ex2);
	       throwable = ex2;
	    }

	    finally
	    {
               JDBCUtil.close(conn, cstmt, rset);
            }

	       // The unconfigured flag is published whether or not the query failed, so rows read
	       // before a failure still count.
	       dataMap.put(HAS_TGTS_UNCONFIGURED, new Boolean(hasEmdTgtsUnconfigured));
	       // On error the map gets the error node and message but no "row" list. It is still
	       // cached below, so later renders show the error until the cache is reset.
	       if (throwable != null)
	       {
	          dataMap.put("node", "errNode");
		  dataMap.put("errMsg", repBundle.getString("ERROR_MESSAGE_1") + throwable.toString());
	          
	       }
	       else
	       {
	          dataMap.put("node", "okNode");
	          dataMap.put("row", genList);
		  dataMap.put("mntredTgts", "" + totalMonitoredTargets);
		  //set up mntredTgtsDest and disabled
		  ArrayMap hrefMap1 = new ArrayMap(2);
		  // The link to the targets page is built only when at least one monitored target exists.
		  // disabledLnk is set when no agent has unconfigured targets.
		  if (totalMonitoredTargets > 0)
		  {
                    hrefMap1.put("ctxType" , "All Targets");
		   
		    ArrayMap pageData = new ArrayMap( 1 );
		    pageData.put( "event" , "refresh" );
		    dataMap.put("mntredTgtsDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext, "targets"), hrefMap1, pageData)  );
		  }
		  if (totalUnmonitoredTargets == 0)
                      dataMap.put("disabledLnk", Boolean.TRUE);
		  dataMap.put( "unconfigTgts" , "" + totalUnmonitoredTargets ); 
                  dataMap.put("tgtsUnconfigDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext,"admin/rep/emdConfig/targetUnconfig"), null, null));
		  if (searchName != null)
		  {
		     if( m_log.isDebugEnabled() )
                       m_log.debug( "searchName='" + searchName + "'" );

		     // Filtering runs on the full list built above. searchData returns an empty list only
		     // when that list is empty, and one dummy NO_DAEMONS row when nothing matches, so the
		     // noTable branch below is reached only for an empty input.
		     genList = searchData( req , genList, searchName );
		     if( genList == null )
		     {
		        genList = new GenDataObjectList( true , 10 );
		     }

                     if (genList.getLength() < 1)
                     {
                        dataMap.put("table", "noTable");
                        dataMap.put("noTableMsg", repBundle.getString("NO_DAEMONS"));
                     }
                     dataMap.put("row", genList );
		 }

	      // The map is cached before the paging keys below are added to the same map object.
	      cache.setCachedObject( session , cacheName  , dataMap);

		// set grid values
		int pageIndex = 1;
		   
		// A requested start row is honored only when the last event targeted this table. Otherwise
		// paging starts at row 1.
		if (startValue != null && tableName.equals("agtsListTable"))
		{
		 try
		 {    
		   if( m_log.isDebugEnabled() )
                     m_log.debug( "startValue='" + startValue2+ "'" );

                      pageIndex = Integer.parseInt(startValue2);

		 }
            	 catch (NumberFormatException ex)
	 	 {
		    m_log.error("Invalid table index: '" + startValue2 + "'");
		    pageIndex = 1;
            	 }
        	}
		else
        	{
          	   if( m_log.isDebugEnabled() )
            	      m_log.debug( "startValue is null" );
         	}
	     	// Out-of-range indexes fall back to 1. For example, "value" 30 on a list whose getMax
	     	// is 23 restarts at the first row, calling setStart(0).
	     	if( (pageIndex < 1) || (pageIndex > genList.getMax()) )
		{
           	     pageIndex = 1;
		}
	 
	        genList.setStart( pageIndex - 1 );
	     	dataMap.put( "blockSize" , "" + genList.getBlockSize() );
		dataMap.put( "minValue" , "1" );
		dataMap.put( "maxValue" , "" + genList.getMax() );
		dataMap.put( "value" , "" + (genList.getStart() + 1) );
	              
 	       }
	  
            DictionaryData data = new DictionaryData(dataMap);
	    // addSortData attaches the ten column definitions and sorts the list by the page's sort
	    // properties before the column data is published.
	    addSortData(bajaContext, page, data, genList);
        
	    String ahref = "";
	    // The anchor is used only when the rows exceed one block. For example, 23 rows with a
	    // block size of 10 jump back to the table top after paging.
	    if (genList.getMax() > genList.getBlockSize())
	    {
	      ahref = "#table_top";
	      data.put("anchor", "table_top");
	    }
	    data.put("tableDestination", BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination( page )) + ahref); 
            
	    // The install agent link is provided only to users with that privilege; everyone else gets
	    // "false" and no URL.
	    if (EmdConfigTargetsData.hasInstallAgentPriv(context))
	    {
	      data.put("hasInstallAgentPriv", "true");
              String installAgentUrl = getInstallAgentUrl(bajaContext);
	      if (m_log.isDebugEnabled())
	      {
	        m_log.debug("installAgentUrl: " + installAgentUrl);
	      }
	      data.put("installAgentUrl", installAgentUrl);
	    }
	    else
	    {
	      data.put("hasInstallAgentPriv", "false");
	    }
	    data.put( "tableName" , agentLabel );
            // The search text is echoed so the search field keeps its value after the render.
            data.put( "searchName" , searchName );
	    //set the target that will allow to retrieve all host with this agent on it
            data.put( "agentsForTargets" , PageUtil.getDestination(BajaUtil.getServletContextPath(bajaContext,"admin/rep/emdConfig/emdFindAgent"), null, null));
	    st2 = System.currentTimeMillis();
	    // Measures from the cursor fetch to here, covering row building, search, sorting and link
	    // setup.
	    t = st2 - st1;

	    if( m_log.isDebugEnabled() )
               m_log.debug( "Time in procssing get_node_list_with_privilege data = " + t );

           return data;
	}
    }

    /**
     * Builds the table of current metric collection errors across all targets, with links to the
     * agent, the target and long message details. The result is cached per page and client
     * language, but only when the rows exceed one block, so smaller tables are queried again on
     * every render.
     */
    public static DataObject getMetricErrors(RenderingContext context, final String dataKey, final String dataName)
    {        
        final BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
        final Page page = BajaRenderingContext.getPage(context);
        Map controllerMap = ContextUtil.getContext(page);
        long st = 0;
        long st2 = 0;

        CacheManager cache = (CacheManager)ServiceUtil.
           getService( bajaContext , "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String cacheName = page.getName() + "_" +  "agtsMetricErrTable";
	HttpSession session = request.getSession();
        ArrayMap dataMap = new ArrayMap(5, 5);
        Object gridCached = ( ArrayMap )cache.getCachedObject( session ,
             cacheName );
        String lang = null;
        String cachedLanguage = null;

        // The cached map records the language it was built for. If the client language differs,
        // for example "fr" against a cached "en", the cache is ignored and the labels are
        // localized again.
        lang = NLSUtil.getClientLocale(request).getLanguage();
        if (gridCached != null)
           cachedLanguage = (String)((ArrayMap)gridCached).get("locale");
        if (lang != null && cachedLanguage != null && !lang.equals(cachedLanguage) )
	{
	  if( m_log.isDebugEnabled() )
             m_log.debug("clearing cache data - language has changed from " + cachedLanguage + " to " + lang);
	  gridCached = null;
	}
       
        
        if (gridCached != null)
        {
           // Cache hit: the stored map is returned as is. Any sort from doSort was already applied
           // to its list in place.
           return new DictionaryData((ArrayMap)gridCached);
        }
 
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

        ConnectionService connService = (ConnectionService)ServiceUtil.getService(bajaContext , ConnectionService.class.getName());

        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Exception ex = null;
        ArrayMap rowData = null;
        GenDataObjectList genList = new GenDataObjectList(true , 10); 
        int cnt = 0;

    	try
	{
      
          conn = connService.getConnection( bajaContext.getServletRequest() );
					

          // Joins each current error to its target and metric. The metric must match the target's
          // type meta version, and each category property must match the target's or be a single
          // space, which matches any target value.
          pStmt = conn.prepareStatement( "SELECT tgt.emd_url, tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name, met.metric_label, TO_CHAR(err.collection_timestamp) AS collection_timestamp_string, err.collection_timestamp, err.metric_error_message, err.coll_name, met.metric_label_nlsid "
                                       + "FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err "
                                       + "WHERE err.target_guid=tgt.target_guid "
                                       + "AND err.metric_guid=met.metric_guid "
                                       + "AND err.metric_error_message IS NOT NULL "
                                       + " AND met.type_meta_ver = tgt.type_meta_ver "
                                       + " AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "
                                       + " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "
                                       + " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "
                                       + " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "
                                       + " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')");

          // define column types 
          ((OracleStatement)pStmt).defineColumnType(1, java.sql.Types.VARCHAR);//emd_url
          ((OracleStatement)pStmt).defineColumnType(2, java.sql.Types.VARCHAR);//target_name
          ((OracleStatement)pStmt).defineColumnType(3, java.sql.Types.VARCHAR);//target_type
          ((OracleStatement)pStmt).defineColumnType(4, java.sql.Types.VARCHAR);//type_display_name
          ((OracleStatement)pStmt).defineColumnType(5, java.sql.Types.VARCHAR);//metric_name
          ((OracleStatement)pStmt).defineColumnType(6, java.sql.Types.VARCHAR);//metric_label
          ((OracleStatement)pStmt).defineColumnType(7, java.sql.Types.VARCHAR);//collection_timestamp_string
          ((OracleStatement)pStmt).defineColumnType(8, java.sql.Types.DATE);//collection_timestamp
          ((OracleStatement)pStmt).defineColumnType(9, java.sql.Types.VARCHAR);//metric_error_message
          ((OracleStatement)pStmt).defineColumnType(10, java.sql.Types.VARCHAR);//coll_name
          ((OracleStatement)pStmt).defineColumnType(11, java.sql.Types.VARCHAR);//metric_label_nlsid

          // st is taken just before the query and again after it, giving the debug timings for the
          // SQL and for row processing.
          st = System.currentTimeMillis();

          rs = pStmt.executeQuery();

          st2 = System.currentTimeMillis();
          st2 = st2 - st;
          if( m_log.isDebugEnabled() )
             m_log.debug( "Time in sql = " + st2 );

          st = System.currentTimeMillis();

          // One target link map is reused for every row; each parsed agent URL overwrites its
          // entries.
          ArrayMap targetHrefMap = new ArrayMap(1);
          ArrayMap pageData = new ArrayMap(1);
          pageData.put( "event" , "doLoad" );

          // Column indexes are looked up once before the loop instead of once per row.
          int col_emd_url = rs.findColumn("emd_url");
          int col_target_name = rs.findColumn("target_name");
          int col_target_type = rs.findColumn("target_type");
          int col_type_display_name = rs.findColumn("type_display_name");
          int col_metric_name = rs.findColumn("metric_name");
          int col_metric_label = rs.findColumn("metric_label");
          int col_collection_timestamp_string = rs.findColumn("collection_timestamp_string");
          int col_collection_timestamp = rs.findColumn("collection_timestamp");
          int col_metric_error_message = rs.findColumn("metric_error_message");
          int col_coll_name = rs.findColumn("coll_name");
          int col_metric_label_nsid = rs.findColumn("metric_label_nlsid");
          
          while(rs != null && rs.next())
          {
	     cnt ++;
             rowData = new ArrayMap(7, 7);
            

             String emd_url = rs.getString(col_emd_url);

	     URL myURL=null;
	     try
	     {
	        // The agent cell shows host:port of the URL. A parse failure is logged and leaves the
	        // row without an emdUrl value.
	        myURL = URLUtil.getURL(emd_url);
                String myHostPort = myURL.getHost() + ":" + myURL.getPort();
                targetHrefMap.put( "target" , myHostPort );
                targetHrefMap.put( "type" , "oracle_emd");
	        rowData.put ( "emdUrl", myHostPort );
	     }
	     catch (Exception ex1)
	     {
	        m_log.error(ex1.getMessage());
	     }

             String targetHrefUrl = PageUtil.getDestination( BajaUtil.getServletContextPath(bajaContext,"admin/rep/emdConfig/emdTargetsMain") , targetHrefMap , null);
             rowData.put ( "emdUrlDest" , targetHrefUrl  );

             String target_name = rs.getString(col_target_name);

             rowData.put ( "targetName" , target_name );

             String target_type = rs.getString(col_target_type);

             // Link to the target's own page, built with the page's navigation context.
             String targetDest = TargetUtil.getTargetDest(servletContext , request , page , target_name , target_type , controllerMap );
             rowData.put ( "targetDest" , targetDest );

             String type_display_name = rs.getString(col_type_display_name);
	     
             String localizedTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, target_type);
             // The localized target type label is preferred; the repository's display name is used
             // when no localized label exists.
             rowData.put ( "typeName" , (localizedTypeName == null ?  type_display_name: localizedTypeName) );

             String metric_name = rs.getString(col_metric_name);
	     String metric_label = rs.getString(col_metric_label);
	     String metric_label_nlsid = rs.getString(col_metric_label_nsid);
	     // The localized metric label is used when available, and otherwise the internal metric
	     // name.
	     String localizedMetric = TargetMetricUtil.getLocalizedLabel(request, target_type, metric_label, metric_label_nlsid);
             if (localizedMetric == null)
                localizedMetric = metric_name;
             rowData.put ( "metricName" , localizedMetric );

             String collection_timestamp_string = rs.getString(col_collection_timestamp_string);
             if (collection_timestamp_string == null)
	        collection_timestamp_string = "";

             Timestamp timestamp_date = rs.getTimestamp(col_collection_timestamp);
             // The raw timestamp is kept next to the formatted text so the collection time column
             // can sort by time instead of by text.
             rowData.put ( "timeStampDate" , timestamp_date );
	     String formattedDate = NLSUtil.getFormattedDate(bajaContext, new Date( timestamp_date.getTime() ));
             rowData.put ( "collectionTSString" , formattedDate );

	     // Messages longer than 30 characters after trimming show the first 30 characters plus
	     // "..." and link to the full message page. Shorter non-blank messages show in full, and
	     // blank or null ones show the generic ERROR_MESSAGE text. For example, a 45-character
	     // message displays 30 characters and a link.
	     String messageDisplay = bundle.getString("ERROR_MESSAGE");
             String metric_error_message = rs.getString(col_metric_error_message);
	     String collName = rs.getString(col_coll_name);
	     if (metric_error_message == null ) 
	     {
	        metric_error_message = "";
	     }
             else if (metric_error_message.trim().length() > 30)
	     {
		messageDisplay = metric_error_message.substring(0, 30) + "...";
		//create link for detail
		ArrayMap linkMap = new ArrayMap(1);
		String sublinkPath = BajaUtil.getServletContextPath(bajaContext, "monitoring/metricErrorMessage");
		linkMap.put("target", target_name);
		linkMap.put("type", target_type);
		linkMap.put("metric", metric_name);
		linkMap.put("collName",collName );
		rowData.put("messageDest", PageUtil.getDestination(sublinkPath, linkMap, null) );
	     }
	     else if (metric_error_message.trim().length() > 0)
	     {
		messageDisplay = metric_error_message;
	     }

             // The full message is kept under "message", which the message column's comparator
             // sorts on.
             rowData.put ( "message" , metric_error_message );
	     rowData.put ( "messageDisplay" , messageDisplay );

	     genList.addItem( new DictionaryData( rowData ));
          }

        }
        catch( SQLException e )
        {
	    // Exceptions are kept, not logged, and reported through errNode below. Rows added before
	    // the failure stay in the list.
	    ex = e;
        }
        catch( Exception e1 )
        {
	    ex = e1;
        }
        finally
        {
          JDBCUtil.close( conn, pStmt , rs );
        }
	       
        // The column order defines the sort index that arrives in the page's "value" property: 0
        // is agent, 1 target, 2 type, 3 metric, 4 collection time and 5 message.
        ColumnInfo[] columns = new ColumnInfo[6];

        Comparator emdNameComparator = new NamedStringComparator("emdUrl");
        Comparator targetComparator = new NamedStringComparator("targetName");
        Comparator typeComparator = new NamedStringComparator("typeName");
        Comparator metricNameComparator = new NamedStringComparator("metricName");
        Comparator messageComparator = new NamedStringComparator("message");
        Comparator collDateComparator = new TimestampComparator();

	ResourceBundle repBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

        columns[0] = new ColumnInfo(repBundle.getString("AGENT"), emdNameComparator, true); 
        columns[1] = new ColumnInfo(repBundle.getString("TARGET_NAME"), targetComparator, true); 
        columns[2] = new ColumnInfo(repBundle.getString("TARGET_TYPE"), typeComparator, true);
        columns[3] = new ColumnInfo(bundle.getString("METRIC"), metricNameComparator, true);
        columns[4] = new ColumnInfo(bundle.getString("COLLECTION_TIMESTAMP"), collDateComparator, true);
        columns[5] = new ColumnInfo(bundle.getString("MESSAGE"), messageComparator, true);

	genList.setColumnInfo(columns);

	// implement sorting
        int column = 0;
        boolean descending = true;	
	String sortObject = page.getProperty("value");
	String sortValue2 = page.getProperty("state");
	String tableName = page.getProperty("source");
	// Without a sort request for this table, column 0 is sorted with the flag true, the same
	// argument position that receives descending below.
	if (sortObject == null || !tableName.equals("agtsMetricErrTable"))
          genList.sort(column, true);
        else
	{
	  column = getSortColumn(sortObject);
          // getSortState returns true only for "ascending", so "ascending" gives descending false
          // and "descending" gives true. A blank state uses the list's single-argument sort.
          descending = !getSortState(sortValue2);

          if (sortValue2 == null || "".equals(sortValue2.trim()))
          {
            genList.sort(column);
          }
          else
          {
            genList.sort(column, descending);
	  }
	}
  
        dataMap.put( "column" , genList.getColumnData() );
	// The language stored here is what the cache check above compares with the client language.
	dataMap.put("locale", lang );

        // On error there is no "row" list, and the map is not cached, so the next render tries the
        // query again.
        if (ex != null)
        {
	    if( m_log.isDebugEnabled() )
                m_log.debug( "Exception occurred for getMetricErrors : " + ex.toString());
            //there was a problem getting the data
            dataMap.put("node", "errNode");
            dataMap.put("errMsg", ex.toString());
        }
        else
        {
            dataMap.put("node", "okNode");
            dataMap.put("row", genList);
	    // set values for grid to be used later on 
	    if (genList.getMax() > genList.getBlockSize())
	    {
	       dataMap.put( "blockSize" , "" + genList.getBlockSize() );
	       dataMap.put( "minValue" , "1" );
	       dataMap.put( "maxValue" , "" + genList.getMax() );
	       dataMap.put( "value" , "" + (genList.getStart() + 1) );

	       CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
               cacheManager.setCachedObject( bajaContext.getServletRequest().getSession()  , cacheName  , dataMap );
	    }
	    else if( m_log.isDebugEnabled() )
	       m_log.debug("OBJECT CACHE: in getAlerts(), condition unsatisfied, not set cache");
	    

        }

	DictionaryData dataHtml = new DictionaryData(dataMap);
        
	String ahref = "";
	if (genList.getMax() > genList.getBlockSize())
	{
	   ahref = "#table_top";
	   dataHtml.put("anchor", "table_top");
	}
	// The table posts back to this page's own destination, plus the top anchor when paging is
	// shown.
	dataHtml.put("tableDestination", BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination( page ) ) + ahref);

        st2 = System.currentTimeMillis();
        st2 = st2 - st;
        if( m_log.isDebugEnabled() )
           m_log.debug( "Time processing sql = " + st2 );
     
      return dataHtml;
    }
    
    /**
     * Lists targets with the agent that monitors them, filtered by a lowercase name substring and
     * a target type. The query runs only when the search text or type choice differs from the
     * values seen before; otherwise the cached list is only re-sorted and re-paged. The whole map
     * is cached per page under "<page>_agentTable".
     */
    public static DataObject getAgentListInfo(RenderingContext context, String dataKey,
            String dataName)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest request = bajaContext.getServletRequest();
        HttpSession session = bajaContext.getServletRequest().getSession();
        ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
        Page page = BajaRenderingContext.getPage(context);
	CacheManager cache = (CacheManager)ServiceUtil.
           getService( bajaContext , "oracle.sysman.emSDK.svc.cache.CacheManager" );
        String pageName = page.getName();
        String cacheName = page.getName() + "_" +  "agentTable";
        String searchName = null;
        String oldSearchName = null;
        Hashtable targetTypesHash = null;
        String typeChoice = null;
        String oldTypeChoice = null;
	
        // The target type table is cached under the bare page name, a different key from the table
        // map. It is passed to RolePrivsData.getTargetTypeList with the current type choice.
        targetTypesHash = (Hashtable) cache.getCachedObject( session , pageName );
	if (targetTypesHash == null)
	{
          targetTypesHash = new Hashtable();
	}
        // The previously cached map supplies the old search text and type choice, which decide
        // whether the repository is queried again.
        ArrayMap data = (ArrayMap) cache.getCachedObject( session , cacheName );
	if (data != null)
	{
           oldSearchName = (String)data.get("searchName");
	   oldTypeChoice = (String)data.get("typeChoice");
	}
	else 
	{
          data = new ArrayMap(5, 5);
	}

	ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg.class.getName(), request);
	ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
	ResourceBundle repBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
	ResourceBundle sdkUIBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

        String contextPath = BajaUtil.getServletContextPath(bajaContext, "admin/rep/emdConfig/emdTargetsMain");
	GenDataObjectList genList = (GenDataObjectList)data.get("row");
	if (genList == null)
	{
          genList = new GenDataObjectList(true , 25);
	}
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Exception ex = null;
        ConnectionService connService = null;
   
	String startValue = null;
        String startValueTable = null;
        
	String sortObject = null; 
	String sortValue = null;
	String sortValue2 = null;
	
	int sortColumn = -1;
        boolean descending = false;
	
	String targetType = null;

        searchName = (String)page.getProperty("searchName");
	startValue = (String)page.getProperty("value");
	// This page uses "sortValue" and "sortState", which doSort sets for the find-agent page,
	// instead of "value" and "state". The defaults are column "0" and "descending".
	sortObject = (String)page.getProperty("sortValue");
	if (sortObject == null || sortObject.length() < 1)
	   sortObject = "0";
	sortValue = (String)page.getProperty("sortState");
	if (sortValue == null || sortValue.length() < 1)
	   sortValue = "descending";
        startValueTable = (String)page.getProperty("source");
	typeChoice = (String)page.getProperty("typeChoice");
	// An empty type choice is treated as none, so it does not force a new query.
	if (typeChoice != null && typeChoice.length() < 1)
	   typeChoice = null;
	sortValue2 = (String)page.getProperty("source");
        //now query for the targets
		GenDataObjectList tgt = RolePrivsData.getTargetTypeList(context, typeChoice, targetTypesHash, pageName);
		
	// "%" matches everything in both LIKE patterns. A search of "Db" becomes "%db%" against the
	// lowercased target name. A type choice equal to the "all types" label keeps "%"; any other
	// choice is used as the exact pattern.
	String tmpName = "%";
	String targetTypeName = "%";
	    
	if( m_log.isDebugEnabled() )
          m_log.debug("typeList.length="+ tgt.getLength());
	//we need to fix the name if there is one
	if (searchName != null)
	   searchName = searchName.trim();
	if (searchName != null && searchName.length() > 0)
	{
	   tmpName = "%" + searchName.toLowerCase() + "%";	
	}
	//we need to fix the typeChoice if there is one
	if (typeChoice != null && !typeChoice.equals(repBundle.getString("ALL_TARGET_TYPE")))
	{
	   targetTypeName = typeChoice;
	}
	if( m_log.isDebugEnabled() )
          m_log.debug( "searchName '" + searchName + "' oldSearchName '" + 
	       oldSearchName + "' startValue='" + startValue + "' sortValue='" + sortObject +  "' sortState='" + sortValue + "' eventSource='" + startValueTable + "' typeChoice='" + typeChoice + "'");
	
        String titleTmp = repBundle.getString("AGENTS_FOR_TARGETS");
	data.put( "title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), titleTmp));
        data.put( "node" , "okNode" );
	data.put( "table" , "okTable" );
	
	if (m_log.isDebugEnabled())
          m_log.debug ("node " + "okNode" + " table " + "okTable");

	// A new query runs only for a non-null search or type that differs from the cached one. Paging
	// and sorting requests, and a first visit with neither filter, reuse the cached list without
	// touching the repository.
	if ( (searchName != null && !searchName.equals(oldSearchName)) || (typeChoice != null && !typeChoice.equals(oldTypeChoice)) )
	{
	
          genList = new GenDataObjectList(true , 25);
	  try
         {
          
             connService = (ConnectionService)ServiceUtil
                .getService( bajaContext ,
                             ConnectionService.class.getName() );
             conn = (OracleConnection)connService.getConnection(bajaContext.getServletRequest());
	     
	     // This self-join pairs each matching target with the agent target that has the same
	     // emd_url, ordered by target name.
	     pStmt = conn.prepareStatement("SELECT a.target_name, a.target_type, a.display_name, "
	       + " a.type_display_name, b.target_name, b.display_name"
	       + "   FROM mgmt_targets a, mgmt_targets b"
	       + "  WHERE a.emd_url=b.emd_url"
	       + " AND b.target_type='oracle_emd'"
	       + "   AND LOWER(a.target_name) LIKE ?"
	       + "  AND a.target_type LIKE ?"
	       + "  ORDER by a.target_name");
	     pStmt.setString(1,tmpName);
	     pStmt.setString(2,targetTypeName);
		 
	     if( m_log.isDebugEnabled() )
                                       m_log.debug("Executing SELECT a.target_name, a.target_type, a.display_name, "
	       + " a.type_display_name, b.target_name, b.display_name"
	       + "   FROM mgmt_targets a, mgmt_targets b"
	       + "  WHERE a.emd_url=b.emd_url"
	       + " AND b.target_type='oracle_emd'"
	       + "   AND LOWER(a.target_name) LIKE ?"
	       + "  AND a.target_type LIKE ?"
	       + "  ORDER by a.target_name" + " with " + tmpName);
	   
	     rs = pStmt.executeQuery();
	     String emdName1 = null;
    	     ArrayMap hrefMap1 = null;
         
	     while( rs != null && rs.next() )
             {
		//target name
		String targetName = rs.getString(1);
		targetType = rs.getString(2);
		rs.getString(3);
		String targetDisplayType = rs.getString(4);
		emdName1 = rs.getString(5);
		rs.getString(6);
	
		hrefMap1 = new ArrayMap(5);
		hrefMap1.put("targetName", targetName);
		hrefMap1.put("target_display_type", targetDisplayType);
		hrefMap1.put("agentName", emdName1);
		// Each row links the agent name to the agent targets page and the target name to the
		// target's own page.
		ArrayMap emdChoiceMap = new ArrayMap(2);
		Map controllerMap = ContextUtil.getContext(page);
		//we need the agent as single choice and the default type
		String targetName2 = emdName1;
		emdChoiceMap.put("target", targetName2);
		emdChoiceMap.put("type", "oracle_emd");   
        	String emdDest = PageUtil.getDestination(contextPath, emdChoiceMap, null);
        	hrefMap1.put( "agentNameDest" , emdDest );  
        	String targetDest = TargetUtil.getTargetDest(servletContext, request, page, targetName, targetType, controllerMap);
        	hrefMap1.put( "targetDest" ,  targetDest);  
    		genList.addItem( new DictionaryData( hrefMap1 ));
		if (m_log.isDebugEnabled())
		  m_log.debug("Added row: " + "targetName" + "='" + targetName + "' " + "targetType" + "='" + targetType + "' " + "agentName" + "='" + emdName1 + "' " + "agentName" + "Dest" + "='" + emdDest + "' " + "targetDest" + "='" + targetDest + "'");
	    }
       }//end db call
       catch( SQLException e )
       {
	 // Failures are logged and kept in ex. Rows added before the failure remain in the new list.
	 ex = e;
	 m_log.error(e.getMessage());
       }
       catch( Exception e1 )
       {
    	  ex = e1;
          m_log.error(e1.getMessage());
       }
       finally
       {
          JDBCUtil.close( conn, pStmt , rs );
       }
	  
      }
      // An empty result gets one placeholder row. It shows NO_SEARCH when neither filter was given
      // and NO_DAEMONS when a search found nothing.
      if (genList.getLength() < 1)
      {
        ArrayMap hrefMap1 = new ArrayMap(5);
        if (searchName == null && typeChoice == null)
	   hrefMap1.put("targetName", repBundle.getString("NO_SEARCH"));
	else
	   hrefMap1.put("targetName", repBundle.getString("NO_DAEMONS"));
	hrefMap1.put("target_display_type", "");
	hrefMap1.put("agentName", "" );
    	genList.addItem( new DictionaryData( hrefMap1 ));
 	if (m_log.isDebugEnabled())
	  m_log.debug("Added dummy row");
      }
   
      // Column info already attached to a cached list is reused; new definitions are built only
      // when there are fewer than three.
      ColumnInfo[] columns = genList.getColumnInfo();
        
      if (columns == null || columns.length <  3)
      {
        columns = new ColumnInfo[3];

        Comparator targetNameComparator = new NamedStringComparator("targetName");
        Comparator targetTypeComparator = new NamedStringComparator("target_display_type");
        Comparator agentComparator = new NamedStringComparator("agentName");
        columns[0] = new ColumnInfo(repBundle.getString("NAME"), targetNameComparator, true); 
        columns[1] = new ColumnInfo(repBundle.getString("TYPE"), targetTypeComparator, true); 
        columns[2] = new ColumnInfo(repBundle.getString("AGENT_NAME"), agentComparator, true);
        genList.setColumnInfo(columns);
      }
      // sortObject was defaulted to "0" above, so this branch always runs. sortValue was defaulted
      // to "descending", so the two-argument sort is used, with descending true unless the state
      // is "ascending".
      if ( (sortObject !=null) && (sortObject.length() > 0) )
      {
	//sql query is not modified, only sortState is modified for sorting
        sortColumn = getSortColumn(sortObject);
        descending = !getSortState(sortValue);
	if (m_log.isDebugEnabled())
	  m_log.debug("sorting on " + sortObject + " " + sortValue);
        if (sortValue == null || "".equals(sortValue.trim()))
        {
          genList.sort(sortColumn);
        }
        else
        {
         genList.sort(sortColumn, descending);
        }
      }

	int pageIndex = 1;

      if (startValue != null && startValue.length() > 0)
      {
       
	if( m_log.isDebugEnabled() )
          m_log.debug( "startValue='" + startValue + "'" );

        try
        {
            // The page index is the 1-based row number from the last paging event.
            pageIndex = Integer.parseInt(startValue);
        }
        catch (NumberFormatException ex1)
        {
            m_log.error("Invalid table index: '" + startValue + "'");
            pageIndex = 1;
        }
      }
      else
      {
        if( m_log.isDebugEnabled() )
            m_log.debug( "startValue is null" );
      }

      // An index outside 1 to getMax restarts at the first row.
      if( (pageIndex < 1) || (pageIndex > genList.getMax()) )
      {
         pageIndex = 1;
      }

      genList.setStart( pageIndex - 1 );

	// setting data to be cached
	data.put( "blockSize" , "" + genList.getBlockSize() );
        data.put( "minValue" , "1" );
	data.put( "maxValue" , "" + genList.getMax() );
	data.put( "value" , "" + (genList.getStart() + 1) );
	data.put( "row" , genList);
      	      
	// The search text is stored in the cached map so the next call can compare it as
	// oldSearchName.
	data.put("searchName" , searchName);
	data.put("tgt", tgt);
	data.put("column", genList.getColumnData());	
		  
	// The node is reset to okNode at the start of every call, so an error node shows only for the
	// render that hit the failure.
	if (ex != null)
	{
	  data.put("node", "errNode");
	  data.put("errMsg", ex.toString());
	  if( m_log.isDebugEnabled() )
 	    m_log.debug("node " + "errNode"  + " errMsg " + ex.toString());
	}

            // The map is cached even on error, so the next call compares against the same search
            // text and does not query again unless the filters change.
            cache.setCachedObject( session , cacheName , data );

	    DictionaryData dictionaryData = new DictionaryData(data);

	    if( m_log.isDebugEnabled() )
        m_log.debug( "Setting searchName to " + searchName );
	    if( m_log.isDebugEnabled() )
	    m_log.debug ( "Setting tgt to " + searchName );
        // The returned view carries the search text, the type list, the columns and the title
        // again on top of the cached map's values.
        dictionaryData.put( "searchName" , searchName );
	    	dictionaryData.put( "tgt" , tgt );

	    //set column
		dictionaryData.put("column", genList.getColumnData());	

		dictionaryData.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), titleTmp));

	    return dictionaryData;
	     
	  
    }

    /**
     * Build the destination of the install agent page.
     * 
     * @param context
     *            The processing context
     * 
     * @return the destination, or an empty string without a context
     */
    private static String getInstallAgentUrl(BajaContext context)
    {
        if (m_log.isInfoEnabled())
            m_log.info("MainData.getInstallAgentUrl(): IN");

        // Without a context no path can be built, so an empty link is returned.
        if (context == null)
            return "";

        String servletContextPath = BajaUtil.getServletContextPath(context, "admin/rep/emdConfig/installEmd");

        if (m_log.isInfoEnabled())
            m_log.info("MainData.getInstallAgentUrl(): OUT");

        // The destination carries no parameters; it only opens the install agent page.
        return PageUtil.getDestination(servletContextPath, null, null);
    }
    
    /**
     * Called when the search button is clicked in one of the tables that has
     * the filter configured. The name the user entered will be in the event
     * 
     * @param context
     *            The processing context
     * @param page
     *            the Page on which the event was sent
     * @param event
     *            PageEvent
     */
    public static EventResult doSearch(BajaContext context, Page page, PageEvent event) throws Throwable
    {
       String searchName = null;
       context.getServletRequest();
       CacheManager cache = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
       // Only the agent list cache is reset, so the next render queries again and applies the new
       // filter. The metric error table's cache is left alone.
       cache.resetCachedObject(context.getServletRequest().getSession(), page.getName() + "_" +  "agtsListTable");
        
        if (event != null)
        {
          searchName = event.getParameter("searchName");
	  if (searchName != null)
	    searchName = searchName.trim();
	  
	  if( m_log.isDebugEnabled() )
            m_log.debug( "searchName='" + searchName+ "'" );
          // The trimmed search text, which may be null, becomes the page property the data methods
          // read on the next render.
          page.setProperty("searchName", searchName);

	  // On the find-agent page, only non-null event parameters overwrite the page properties, so
	  // filters and paging that were not sent keep their earlier values.
	  if (page.getName().equals("admin/rep/emdConfig/emdFindAgent"))
	  {	  
	    // set typeChoice
	    String typeChoice = event.getParameter("typeChoice");
	    if (typeChoice != null )
	    {
              page.setProperty("typeChoice", typeChoice);
	    }
	    String value = event.getParameter("value");
	    if (value != null )
	    {
              page.setProperty("value", value);
	    }
	    String sortState = event.getParameter("state");
	    if (sortState != null )
	    {
              page.setProperty("state", sortState);
	    }
	    String sortValue = event.getParameter("value");
	    if (sortValue != null )
	    {
              page.setProperty("value", sortValue);
	    } 
	    if (m_log.isDebugEnabled())
	    {     
	      m_log.debug("setting typeChoice to " + typeChoice);
	      m_log.debug("setting value to " + value);
	      m_log.debug("setting sortState to " + sortState);
	      m_log.debug("setting sortValue to " + sortValue);
	    }
	  }
	}

        return new EventResult(page);
    }
 
    /**
     * Do custom data sorting based on event data.
     * @param BajaContext context
     * @param Page page
     * @param PageEvent event
     * @return EventResult
     */
    public static EventResult doSort(BajaContext context, Page page, PageEvent event) throws Throwable
    {

       String sortValue = null;
       String sortState = null;   
       Object gridCached = null;
       
       if (m_log.isDebugEnabled())
          m_log.debug("Entry");

       CacheManager cache = (CacheManager)ServiceUtil.
           getService( context , "oracle.sysman.emSDK.svc.cache.CacheManager" );
       HttpSession session = context.getServletRequest().getSession();
       sortValue = event.getParameter("value");
       sortState  = event.getParameter("state");
       String source = event.getParameter("source");
       // The cache key is built from the event's table id, the same "<page>_<table>" form the data
       // methods cache under.
       String cacheName = page.getName() + "_" + source;
       int column = 0;
       
       if( m_log.isDebugEnabled() )
        m_log.debug( "sortValue=" + sortValue + " sortState=" + sortState + " tableName=" + source + " cacheName=" + cacheName );

       // The find-agent page sorts in getAgentListInfo, which reads these two properties. No cache
       // entry is touched here.
       if (page.getName().equals("admin/rep/emdConfig/emdFindAgent"))
       {	   
	 page.setProperty("sortValue", sortValue);
	 page.setProperty("sortState", sortState);
       }
       else
       {
          gridCached = (ArrayMap) cache.
          getCachedObject( session ,
             cacheName ); 
          if( gridCached != null )
          {  	
            if( m_log.isDebugEnabled() )
            m_log.debug( "Sorting cached data" );
            // Cached tables are sorted in place. For example, value "3" with state "ascending"
            // sorts column 3 with descending false, and a blank state uses the single-argument
            // sort.
            column = getSortColumn(sortValue);
            boolean descending = !getSortState(sortState);
            GenDataObjectList list = (GenDataObjectList)((ArrayMap)gridCached).get("row");
            if (sortState == null || "".equals(sortState.trim()))
            {
              list.sort(column);
            }
            else
            {
              list.sort(column, descending);
            }
			       
            // After a sort the table returns to its first row, and the cached paging value and
            // column headers are refreshed to match.
            list.setStart( 0 );
	    ( ( ArrayMap )gridCached ).put("value", ""+(list.getStart() + 1));
	    ( ( ArrayMap )gridCached ).put("column", list.getColumnData() );
	   }
	   else
	   {
              // Without a cached table, the request is kept as page properties. getMetricErrors or
              // addSortData then apply it when the data is rebuilt, but only if "source" names
              // their table.
              page.setProperty("value", sortValue);
              page.setProperty("state", sortState);
	      page.setProperty("source", source);
	      
	      if (m_log.isDebugEnabled())
	      {
	        m_log.debug("Not cached:  Set value to " + sortValue + " and " + "state" + " to " + sortState + " and " + "source" + " to " + source);
	      }
	   }
	}

	EventResult evtRes = new EventResult(page);
        if (m_log.isDebugEnabled())
            m_log.debug("page: " + page);	    
    
	return evtRes;	
    }
 
    // private functions

    /**
     * Set sort column index according to selected table
     * 
     * @param String
     *            sortValue
     *   
     * @result int
     *      
     */
    private static int getSortColumn(String sortValue)
    {
       int sortColumnValue = 0;
       
       try{
          
	  // A null or non-numeric value makes parseInt throw NumberFormatException, so the result
	  // falls back to column 0.
	  sortColumnValue = Integer.parseInt( sortValue );
       }
       catch (NumberFormatException ne)
       {       
         //set 0 default anyway
         sortColumnValue = 0;
       
       }
	
       return sortColumnValue;
	
    }
 
    /**
     * Set sort order according to selected table
     * 
     * @param String
     *            sortState
     *   
     * @result boolean
     *      
     */
    private static boolean getSortState(String sortState)
    {

       // Returns true only for the exact string "ascending"; null and every other value give
       // false. Callers negate the result to get their descending flag.
       if (sortState == null)
          return false;

       String ascending = null;
       boolean desc = false;
    
       ascending = "ascending";
       
       if (ascending.equals(sortState))
       {
	  desc = true;
       }
        
       return desc;
     
    }

    /**
     * Filter data objects of a given table.
     * 
     * @param req
     *            request used for the dummy row
     * @param list
     *            list to search
     * @param searchName
     *            text to look for in the agent URL
     * 
     * @return the filtered list
     */
    private static GenDataObjectList searchData(
            HttpServletRequest req, GenDataObjectList list, String searchName)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("Entry with searchName='" + searchName + "'");

        GenDataObjectList searchList = new GenDataObjectList(true , 10);

        // A blank search returns the given list itself, not a copy.
        if (searchName == null || searchName.trim().length() < 1)
            return list;
        // An empty or null input returns an empty list without a dummy row, which lets the caller
        // show its noTable message.
        if (list == null || list.getLength() < 1)
            return searchList;
        String value = null;
        int cnt = list.getMax();
        DictionaryData curObj = null;
        for (int i = 0; i < cnt; i++)
        {
            curObj = (DictionaryData) list.getItem(i);
            if (curObj != null)
            {
                value = (String) curObj.selectValue(null, "emdUrl");
                if (m_log.isDebugEnabled())
                    m_log.debug("emdUrl='" + value + "'");
                // The match is a case-sensitive substring test on the host:port text. For example,
                // "abc" matches "abc01:3872" but not "ABC01:3872".
                if ((value != null) && (value.indexOf(searchName) >= 0))
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("Found '" + searchName + "' in " + value);

                    searchList.addItem(curObj);
                }
            }
        }

        // When nothing matches, one placeholder row with the NO_DAEMONS text is returned so the
        // table is never empty.
        if (searchList.getLength() < 1)
            searchList.addItem(getDummyRow(req));

        return searchList;
    }

    private static void addSortData(final BajaContext context, final Page page, final DictionaryData data, final GenDataObjectList list)
    {
       final HttpServletRequest request = context.getServletRequest();
       final ResourceBundle repBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
       final ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
       final ResourceBundle healthBundle = NLSUtil.getBundle(oracle.sysman.resources.health.HealthResourceBundle.class.getName(), request);
    
       // Both guards only stop the method; the caller's data keeps no column info.
       if(context == null || page == null)
       {
           return;
       }

	   if(data == null || list == null)
	   {
	      return ;
	   }
    
        String nameLabel = repBundle.getString( "NAME" );
        String lstLabelLoad = repBundle.getString( "LAST_LOAD" );

	    String versionLabel = bundle.getString("VERSION");
	    String statusLabel = bundle.getString("STATUS");
	    String statusLabelTgtsConfig = repBundle.getString("TGT_CONFIG");
	    String statusLabelTgtsUnconfig = repBundle.getString("TGT_UNCONFIG");
	    String lastLoadTimeLabel = repBundle.getString("LAST_LOAD");
	    String cpuLabel = repBundle.getString("CPU_USAGE");
	    String memoryLabel = repBundle.getString("MEMORY_USAGE");
	    String omsLabel = healthBundle.getString("MGMT_SERVICE_LABEL");
	    String secureUpload = repBundle.getString("UPLOAD_SECURE");

	    Comparator emdUrlComparator = new NamedStringComparator("emdUrl");
	    Comparator monitoredTgtsComparator = new NamedValueComparator("emdTgtsMntred");
	    Comparator unconfiguredTgtsComparator = new NamedValueComparator("emdTgtsUnconfig");
	    // The last load column sorts on the Date stored under lastLoadTimeDate, not on the
	    // formatted text.
	    Comparator lastConfigComparator = new LastLoadTimestampComparator();
	    Comparator lastKnownComparator = new LastLoadTimestampComparator();
	    Comparator versionComparator = new VersionComparator("emdVer");
	    Comparator availabilityComparator = new AvailabilityComparator();
	    Comparator cpuComparator = new LastKnownCPUComparator();
	    Comparator memoryComparator = new NamedNumericComparator("lastKnownMem");
	    Comparator omsComparator = new NamedStringComparator("omsUrl");
        Comparator usecureUploadComparator = new NamedStringComparator("secureUpload");

        // The column order defines the sort index in the page's "value" property. 0 is name, 1
        // version, 2 status, 3 last load, 4 CPU, 5 memory, 6 management service, 7 secure upload,
        // 8 monitored targets and 9 unconfigured targets.
        ColumnInfo[] columns = new ColumnInfo[10];
        
        columns[0] = new ColumnInfo(nameLabel, emdUrlComparator, true); 
        columns[1] = new ColumnInfo(versionLabel, versionComparator, true);
	columns[2] = new ColumnInfo(statusLabel, availabilityComparator, false);
	columns[3] = new ColumnInfo(lastLoadTimeLabel, lastKnownComparator, true); 
	columns[4] = new ColumnInfo(cpuLabel, cpuComparator, false); 
	columns[5] = new ColumnInfo(memoryLabel, memoryComparator, false); 
	columns[6] = new ColumnInfo(omsLabel, omsComparator, true); 
		columns[7] = new ColumnInfo(secureUpload, usecureUploadComparator, true); 
	columns[8] = new ColumnInfo(statusLabelTgtsConfig, monitoredTgtsComparator, true); 
	columns[9] = new ColumnInfo(statusLabelTgtsUnconfig, unconfiguredTgtsComparator, true); 

        list.setColumnInfo(columns);
	
        String sortValue = page.getProperty("value");
        String sortObject = page.getProperty( "state" );
	String tName = page.getProperty( "source" );
        int column = 0;
        boolean descending = true;

	// now sort the data
	if (sortValue == null || !tName.equals("agtsListTable") )
          list.sort(column, true);
        else
	{
	  column = getSortColumn(sortValue);
          // As elsewhere, the state "ascending" yields descending false, and a blank state uses
          // the single-argument sort.
          descending = !getSortState(sortObject);
		
          if (sortObject == null || "".equals(sortObject.trim()))
          {
            list.sort(column);
          }
          else
          {
            list.sort(column, descending);
          }
	}

	// The column data is published after sorting so the headers reflect the current sort.
	data.put("column", list.getColumnData());

	return;
}

    private static DictionaryData getDummyRow(final HttpServletRequest request)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("Entry");

        ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        ArrayMap rowData = new ArrayMap(7, 7);
        // The placeholder puts its message in the emdUrl cell and blanks the other displayed
        // cells. The null status source leaves the status icon empty.
        rowData.put("emdUrl", bundle.getString("NO_DAEMONS"));
        rowData.put("emdVer", "");
        rowData.put("currentStatusSrc", null);
        rowData.put("lastLoadTime", "");
	rowData.put("lastKnownCpu", ""); 
    	rowData.put("lastKnownMem", ""); 
    	rowData.put("omsUrl", ""); 

        return new DictionaryData(rowData);
    }

    /**
     * Orders agent rows by the lastKnownCpu text parsed as a double. Missing or unparsable values,
     * such as the "unavailable" text, count as -1 and sort below any real reading; for example,
     * "12.5" against "3.0" returns 1.
     */
    private static class LastKnownCPUComparator implements Comparator, Serializable
    {
        public int compare(Object row1, Object row2)
        {
           DataObject dataObj1 = (DataObject)row1;
	       DataObject dataObj2 = (DataObject)row2;
	      
	       double diff = 0;
    	       double cpuVal1 = 0;
	       double cpuVal2 = 0;
	      
	       String firstStr = (String)dataObj1.selectValue(null, "lastKnownCpu");
	       String secondStr = (String)dataObj2.selectValue(null, "lastKnownCpu");
	       
	       try
	       {
	         if (firstStr == null)
		    cpuVal1 = -1;
		 else
		    cpuVal1 = Double.parseDouble(firstStr);
	       }
	       catch (NumberFormatException e)
               {
		  cpuVal1 = -1;
               }
	       
	       try
	       {
	         if (secondStr == null)
		    cpuVal2 = -1;
		 else
		    cpuVal2 = Double.parseDouble(secondStr);
	       }

	       catch (NumberFormatException e)
               {
		  cpuVal2 = -1;
               }

	       // The sign of the difference is returned instead of casting it to int, so small gaps
	       // such as 0.4 do not collapse to 0.
	       diff = cpuVal1 - cpuVal2;
	       if( diff > 0 )
	       	 return 1; 
	       else if( diff < 0 )
	         return -1;
	       else
		 return 0;
        }
    }

   /**
    * This comparator orders rows by the lastLoadTimeDate value stored with each row. A missing
    * value sorts first.
    */
   private static class LastLoadTimestampComparator implements Comparator, Serializable
   {
       public int compare(Object row1, Object row2)
       {

           DataObject dataObj1 = (DataObject)row1;
	   DataObject dataObj2 = (DataObject)row2;
	   
	   // The values are the Dates getEmdListInfo stores with each row, so the order is by time,
	   // not by the localized text.
	   Date lastLoadTime1 = (Date)dataObj1.selectValue(null, "lastLoadTimeDate");
	   Date lastLoadTime2 = (Date)dataObj2.selectValue(null, "lastLoadTimeDate");
	   
	   if (lastLoadTime1 == null)
	      return -1;

	   if (lastLoadTime2 == null)
	      return 1;	   

	   // Two present values compare by their millisecond time through Date.compareTo.
	   return lastLoadTime1.compareTo(lastLoadTime2);
      }		
   }
}
