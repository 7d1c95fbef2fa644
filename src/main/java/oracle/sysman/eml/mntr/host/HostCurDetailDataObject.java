/*
 * Supplies the data objects for a set of host monitoring pages: disk activity, file systems, top
 * processes, CPU load, per-CPU usage, paging activity, logged-on users and disk groups. Every
 * getter reads the page's target and type properties, picks a local agent client in single-node
 * mode or a located remote one otherwise, fetches one metric and fills a DictionaryData with
 * title, header, timestamp flags and either an okNode payload or an errNode message. Three getters
 * also read warning and critical thresholds from the repository database, and two of them cache
 * these in the session through CacheManager. doLoad validates the page and sets help topics;
 * doRefresh stores the chosen refresh mode in page state, and getRefreshData reads it on the next
 * render.
 */
package oracle.sysman.eml.mntr.host;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.conf.Platform;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.host.HostResourceBundle;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.VersionUtil;

import org.apache.log4j.Category;

/**
 * All members are static and the only field is the logger, so each call rebuilds its output from
 * the request, the page and its state, the session cache, the repository and the agent; the class
 * keeps nothing between calls.
 */
public class HostCurDetailDataObject implements Constants
{
  /**
   * Shared by every method; each debug message is guarded by isDebugEnabled so its string is only
   * built when debug logging is on.
   */
  private static final Category m_log;
  
  static 
  {
    m_log = Category.getInstance(HostCurDetailDataObject.class);
  }

  /**
   * Load handler for the host detail pages. It requires the target and type page parameters,
   * routes to the error page with the collected messages when the check reports a problem, and
   * otherwise decodes the page properties, sets a help topic from the page name and re-renders the
   * same page. doRefresh ends in this method too, so a refresh goes through the same validation.
   */
  public static EventResult doLoad(BajaContext context, 
                                   Page page, PageEvent event) throws Throwable
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.doLoad: IN");
    
    MessageData msgData = null; 
  
    // Both names are required here because every data getter below reads these two page properties
    // to find the agent and the target.
    String []reqParams =        
    {"target", "type"}; 
    
    EventResult result = null;
    msgData = new MessageData();
    
    // A true result from PageUtil.checkParams is handled as a failed check; msgData then carries
    // the messages that the error page renders through its data provider.
    if (PageUtil.checkParams(page, reqParams, msgData))
    {
       Page errorPage = new Page("error");
       UIEventResult errorResult = new UIEventResult(errorPage);
       errorResult.setDataProvider(msgData.toDataProvider());
       result = errorResult;
    }
    else 
    {
      // Properties are decoded only on the success path, before the page is returned. Only the
      // four page names below get a help topic in this handler; any other name, such as the
      // top-process or users page, sets none here.
      PageUtil.decodePageProperties(page);
      if ("monitoring/hostDiskDetail".equals(page.getName()))
        Help.setHelpTopic(context, "host_common_cs_disk_details_page");  
      else if ("monitoring/hostFileSystemDetail".equals(page.getName()))
        Help.setHelpTopic(context, "host_common_cs_file_system_page");
      else if ("monitoring/hostCPUDetail".equals(page.getName()))        
        Help.setHelpTopic(context, "host_common_cs_cpu_details_page");
      else if ("monitoring/hostDiskgroupsOverview".equals(page.getName()))
        Help.setHelpTopic(context, "oemdba_cs_host_disk_groups_page");
        
      // Returning the incoming page makes the framework render it again, which in turn calls the
      // data getters of this class.
      result = new EventResult(page);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.doLoad: OUT");
    return result;
  }
  
  /**
   * Refresh handler: it copies the refChoice event parameter into page state under refreshMode and
   * then runs doLoad. The value is stored as received, so a missing parameter stores null, which
   * getRefreshData treats the same as no choice.
   */
  public static EventResult doRefresh(BajaContext context, Page page, 
                                      PageEvent event) throws Throwable
  {
    // Get refresh mode from the event
    String refreshMode = event.getParameter("refChoice");
    // Save the refresh mode see getRefreshData
    MutableState pageState = (MutableState)PageUtil.getPageState(context, page, true);
    // The key refreshMode is shared with getRefreshData; both sides must use the same name.
    pageState.putValue("refreshMode", refreshMode);

    return doLoad(context, page, event);
  }
  
  /**
   * Turns the stored refresh mode into the two values the page's refresh control reads. Only the
   * exact string auto switches to automatic refresh and yields refreshRate 30 and refreshSelection
   * 1; null, manual or any other value yields -1 and 0. The key and view name arguments are not
   * consulted.
   */
  public static DataObject getRefreshData(RenderingContext rendCtx, 
                                          String key, 
                                          String viewName)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    Page page = BajaRenderingContext.getPage(rendCtx);
    DictionaryData data = new DictionaryData();
    MutableState pageState = (MutableState)PageUtil.getPageState(context,page, true);
    String refreshMode = (String)pageState.getValue("refreshMode");
    String refreshRate = "-1";
    String refreshChoice= "0";
    // On the first render no mode is stored yet, so manual is written into page state; the
    // returned values still take the defaults -1 and 0 set above.
    if(refreshMode == null)
    {
        pageState.putValue("refreshMode", "manual");
    }  
    else
    { 
        if(refreshMode.equals("auto"))
        {
            refreshRate = "30";
            refreshChoice = "1"; 
        }       
    }   
   
    data.put("refreshRate", refreshRate);
    data.put("refreshSelection", refreshChoice);  

    return data;    
  }
  
  /**
   * Builds the disk activity table. It resolves an agent client, loads the DiskActivitybusy
   * thresholds from the session cache or the repository, queries the DiskActivity metric, rates
   * each device's busy value against the thresholds and inserts rows ordered by DiskActivitybusy
   * through HostUtil.sortInsert. A failure in locating the agent, fetching the metric or
   * processing rows ends in errNode with a localized message; a threshold lookup failure only
   * turns every severity to unknown.
   */
  public static DataObject getHostDiskDetailInfo(RenderingContext rendCtx, 
                                                 String nullString,
                                                 String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostDiskDetailInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page); 
    DictionaryData data = new DictionaryData();    
    // doLoad checked that both properties are present; they feed the page header, the agent
    // lookup, the threshold query and the metric query.
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
  
    // These locals carry the outcome between stages: ex holds the first failure and stops all
    // later agent work, errMsg is the text for the error node, and valueRows collects the sorted
    // row dictionaries before they are copied into rows.
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Vector valueRows = new Vector();        
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    // Set only after all metric rows have been processed without an exception; while it stays null
    // the page is told not to show a timestamp.
    Date staticMetricConmputeDate = null;
    boolean singleNode = false;
    
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);

    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("DISK_ACT_DETAIL")));
    data.put("header", targetType + ": " + targetName);
    // Single-node mode decides three things in this method: a local client instead of a located
    // remote one, the host/ refresh page instead of the monitoring/ one, and whether rows carry a
    // severity icon and which kind of detail link they get.
    singleNode = EMServletUtil.isSingleNodeMode(servletContext);
    if (singleNode)
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/diskDetail";
      data.put("singleNode", "true");
    }
    else
    {
      String emdURL = null;
      data.put("singleNode", "false");
      try
      {
        // The remote agent URL is resolved per target; if this or the client creation throws, ex
        // is set, the metric query below is skipped and the page shows ERR_OBTAIN_EMD_URL with the
        // target name.
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostDiskDetail";
    }
    
    /* get refresh url from host pages */
    String refreshURL =
      TargetUtil.getDestination(servletRequest, page, targetName, targetType,
                                curContext, refreshPageName, null);
    // The refresh link is built even after an agent failure, so the error page can still be
    // reloaded.
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    // thrFound becomes true only when both thresholds are non-zero; with either at 0.0 every row
    // is rated unknown.
    boolean thrFound = false;
    double warnMetricThreshold= 0.0;
    double critMetricThreshold = 0.0;  
   
    // get cached thresholds
    CacheManager cm = (CacheManager)ServiceUtil.getService(rendCtx, CacheManager.class.getName());
    // Session cache key per target and metric column, e.g. target h1 of type host gives
    // h1_host_DiskActivity_DiskActivitybusy_theshlds. Its suffix differs from the file system key,
    // so the two entries never collide; within this class only this method reads and writes it.
    String key = targetName +  "_" + targetType + "_" + "DiskActivity" + "_" +  "DiskActivitybusy" + "_theshlds";
    HttpSession session = context.getServletRequest().getSession();
    // The cache is scoped to the HTTP session, so once thresholds are stored this method reuses
    // them for the session and no longer queries the database for this key.
    Hashtable thresholds = (Hashtable)cm.getCachedObject(session, key);
    
    // get metric thresholds if not cached
    if (thresholds != null)  {
        // Cached values were written with Double.toString, so they parse back unchanged; e.g.
        // stored 80.0 and 95.0 give warn 80.0 and crit 95.0 and set thrFound.
        warnMetricThreshold = Double.parseDouble((String)thresholds.get("warning"));
        critMetricThreshold = Double.parseDouble((String)thresholds.get("critical"));
        if (warnMetricThreshold != 0.0 && critMetricThreshold != 0.0) {
            thrFound = true;
        }
    }  
    else {
  
        // Finds threshold rows for one metric column of one target: the target is matched by name
        // and type, the metric by name, column and the target's metadata version, and each metric
        // category property must equal the target's or be a single space, which acts as a
        // wildcard. Only the warning and critical columns are read.
        String query = "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
                       " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr" +
                       " where  tgt.target_name= ? and tgt.target_type=? and " +
                       " tgt.target_type = met.target_type and " +
                       " met.metric_name = ? and met.metric_column = ? and " +
                       " met.metric_guid = thr.metric_guid and " +
                       " tgt.target_guid = thr.target_guid " +
                       "   AND met.type_meta_ver = tgt.type_meta_ver " +
                       "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
                       "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
                       "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
                       "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
                       "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());  
        try
        {                   
            // The connection comes from ConnectionService for this request; only the statement and
            // result set are closed in the finally block below.
            stmt = connSvc.getConnection(context.getServletRequest()).prepareStatement(query);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, "DiskActivity");
            stmt.setString(4, "DiskActivitybusy");
           
            rs= stmt.executeQuery(); 
             
            ResultSetMetaData r = rs.getMetaData();
            // The column count is read only for the debug log.
            int nfields = r.getColumnCount();
	    
            if (m_log.isDebugEnabled())
                m_log.debug(" Column count : " + nfields);
              
            // Columns are located by label rather than by position, so the lookup does not depend
            // on the select order.
            int warn_idx = rs.findColumn ("warning_threshold");
            int critical_idx = rs.findColumn ("critical_threshold");
            
            // Only the first matching row is used. Both values must be non-zero to be cached and
            // used: warn 80 and crit 95 are cached as the strings 80.0 and 95.0, while warn 0 and
            // crit 95 are neither cached nor used, so the next render queries again.
            if (rs.next()) {
              warnMetricThreshold= rs.getDouble(warn_idx);
              critMetricThreshold = rs.getDouble(critical_idx);
              
              if (warnMetricThreshold != 0.0 && critMetricThreshold != 0.0){
                  thresholds = new Hashtable();                                 
                  thresholds.put("warning", Double.toString(warnMetricThreshold) );
                  thresholds.put("critical", Double.toString(critMetricThreshold) );
                  cm.setCachedObject(session, key, thresholds);
                  thrFound = true;                
              }     
            }
        } catch (Exception e) {
              // A threshold lookup failure is only logged and ex stays null, so the table still
              // renders, with every row rated unknown.
              m_log.error(e.getMessage(), e);
        }
        finally
        {
            // Runs in finally so the statement and result set are released whether or not the
            // query or a read threw.
            JDBCUtil.close(stmt,rs);      	               
        }    
    }   
	    
    // The agent is queried only when a client was obtained without error.
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // Fetches the current DiskActivity values for the target; a failure sets ex and the
        // ERR_OBTAIN_EMD_DATA message and skips row processing.
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "DiskActivity"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
	  
      if (ex == null)
      {
        try 
        {
          ColType colType;
          // Column positions come from the result's type header, so the device key column and the
          // busy column are found by name instead of by an assumed order.
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
	      
          int busyIdx = -1;
          int deviceIdx = -1;
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            if ("DiskActivitydevice".equals(colType.getName()))
              deviceIdx = i;
            else if ("DiskActivitybusy".equals(colType.getName()))   
              busyIdx = i;  
          }
	    
          // Both columns are required; throwing here lands in the catch below, which reports
          // ERR_GET_DATA with the exception text and shows errNode.
          if (busyIdx == -1 || deviceIdx == -1)
            throw new RuntimeException ("Key Name not found in metric result.");
	    
          Vector metricRows = metricRes.getValueRows();
          ValueRow row = null;
          int rowCount = metricRows.size();   
	      
          for (int i = 0; i < rowCount; i++)
          {
            // Each metric row becomes one dictionary keyed by metric column name, with the device
            // stored under diskName.
            row = (ValueRow)metricRows.elementAt(i);
            String device = row.getValue(deviceIdx);
            String busyIdxVal = row.getValue(busyIdx);   
		    
            // skip rows with missing values
            if (row == null || device == null || device.trim().equals("") ||
                busyIdxVal == null || busyIdxVal.trim().equals("") )
              continue; 
		    
            // false when a column value is missing
            boolean isComplete = true;
     	
            DictionaryData valueDict = new DictionaryData();	
            
            double metricValueNum;
            // A busy value that is not numeric throws NumberFormatException, which ends processing
            // of all rows through the outer catch, so the whole table becomes the error node.
            metricValueNum = Double.parseDouble(busyIdxVal);
            
            String severityIcon = null;  
            		                    
            String severityLabel;
		    
            // Busy is compared with strictly greater-than, critical first. With warn 80 and crit
            // 95: 96 is critical, 90 is warning, and exactly 80 is clear because it is not above
            // the warning level.
            if (thrFound)  {                
              if (metricValueNum  > critMetricThreshold) {
                // critical
                severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 25);
                severityLabel = MetricUtil.getSeverityLabel(servletRequest, 25);
              }
              else if ( metricValueNum  > warnMetricThreshold) {
                // warning
                severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 20);
                severityLabel = MetricUtil.getSeverityLabel(servletRequest, 20);
              } 
              else { 
                // clear
                severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 15);
                severityLabel = MetricUtil.getSeverityLabel(servletRequest, 15);
              } 
            }
            else   
            {
              // Without usable thresholds the row gets the generic unknown image and the localized
              // unknown label.
              severityIcon = BajaUtil.getContextPath(context, "images/unknown.gif");
              severityLabel =  mntrBundle.getString("UNKNOWN_STATUS"); 
            }
        
            // Disk rows store only the icon, and only outside single-node mode.
            if (!singleNode)
              valueDict.put("severity", severityIcon);
		
            //device
            valueDict.put("diskName", device); 
            // Copies every column except the device, busy included, under its own name plus a
            // name+Dest link: single-node links open the current-value detail page, otherwise the
            // day history. A blank value marks the row incomplete and stops the copy; the
            // half-filled dictionary is then not inserted.
            for (int j = 0 ; j < colCount; j++)
            {
              if (j != deviceIdx)
              {				
                String colName =  null;            
                String colVal = row.getValue(j);
                if (colVal == null || colVal.trim().equals(""))
                {
                  isComplete = false;
                  break;
                }
                colName = ((ColType)colTypes.elementAt(j)).getName();
		                    
                valueDict.put(colName, colVal);		
                if (singleNode)
                  valueDict.put(colName + "Dest",
                                HostUtil.getMetricDetailUrl(rendCtx,
                                            "DiskActivity",
                                            colName, "current", 
                                            device, true, false,
                                            "metrics/metricDetailCurrent", false));
                else
                  valueDict.put(colName + "Dest", 
                                HostUtil.getMetricDetailUrl(rendCtx, "DiskActivity",
                                            colName, "byDay", device, true, false));    
              }//end if
            }//end for
          
            // Complete rows are inserted ordered by their DiskActivitybusy entry, which the copy
            // loop stored under that column name.
            if (isComplete)
              HostUtil.sortInsert(valueRows, valueDict, "DiskActivitybusy");	
          }
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
        } 
        catch (Exception e)
        {
          // Any failure while reading columns or rows, including the missing-column exception
          // above, replaces the table with ERR_GET_DATA naming the target and the exception.
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = 
            MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
                                 new String[] {targetName, ex.toString()});
        }
      }
    }  
    
    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      // The compute date reported with the metric is formatted through NLSUtil for the page's
      // timestamp.
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }
    
    if (ex == null)
    {
      // okNode and errNode select which part of the page is rendered; only the okNode branch
      // supplies the row list.
      data.put("node", "okNode");
      int numOfRows = valueRows.size();  
      
      /* Because the number of records from EMD is not limited, 
         main page only shows top 10 records */
      if (page.getName().equals("monitoring/hostDiskIOOverview"))
      {
        // Only the overview page caps the table. With 14 sorted rows it shows the first 10 and
        // adds a view-all link to the full disk detail page; with 7 rows it shows all 7 and sets
        // both link keys to empty strings. Other pages show every row and do not set these two
        // keys.
        if (numOfRows > 10)
        {          
          numOfRows = 10;
          String destURL = 
            TargetUtil.getDestination(servletRequest, page, targetName,
                                      targetType, curContext,
                                      "monitoring/hostDiskDetail", 
                                      null);
          data.put("diskActivityDest", destURL);
          data.put("viewAll", hostBundle.getString("VIEW_ALL"));
        }
        else
        {
          data.put("diskActivityDest", "");
          data.put("viewAll", "");
        }
      }
      // Copies the first numOfRows dictionaries, in sortInsert order, into the list the table
      // binds to.
      for (int i=0; i < numOfRows; i++)       
      {
        rows.addItem((DictionaryData)valueRows.elementAt(i));
      }
      data.put("row", rows);
    }
    else
    {
      // errMsg holds the message of whichever stage set ex first, because each later stage runs
      // only while ex is null.
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }                
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostDiskDetailInfo: OUT");
    
    return data;
  }
  
  /**
   * Builds the file system table from the Filesystems metric. The flow matches
   * getHostDiskDetailInfo, but the thresholds belong to pctAvailable and are compared with
   * less-than, sizes are rounded to two decimals, the used percentage is 100 minus pctAvailable,
   * each row gets bar data from Cigar.getCigarData, and rows are ordered by pctUsed. Every row is
   * shown, with no top-10 cap.
   */
  public static DataObject getHostFileSystemInfo(RenderingContext rendCtx,
                                                 String nullString1,
                                                 String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostFileSystemInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
  
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Vector valueRows = new Vector();        
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    boolean singleNode = false;
    
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("ALL_FILESYSTEMS")));
    data.put("header", targetType + ": " + targetName);
    // singleNode also decides below whether rows get severity entries and which kind of detail
    // link they carry.
    singleNode = EMServletUtil.isSingleNodeMode(servletContext);
    if (singleNode)
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/fileSystemDetail";
      data.put("singleNode", "true");
    }
    else
    {
      String emdURL = null;
      data.put("singleNode", "false");
      try
      {
        // A lookup or client failure sets ex and the ERR_OBTAIN_EMD_URL message; the metric stages
        // below are then skipped.
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostFileSystemDetail";
    }
    
    /* get refresh url from host pages */
    String refreshURL =
      TargetUtil.getDestination(servletRequest, page, targetName, targetType,
                                curContext, refreshPageName, null);
    // The refresh link points at the host/ or monitoring/ file system page chosen above and is set
    // even after an agent failure.
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    // fetch warning and critical threshold values
    boolean thrFound = false;
    double warnMetricThreshold= 0.0;
    double critMetricThreshold = 0.0;  
   
    // get cached thresholds
    CacheManager cm = (CacheManager)ServiceUtil.getService(rendCtx, CacheManager.class.getName());
    // Cache key for the pctAvailable thresholds, e.g. h1_host_Filesystems_pctAvailable_thesholds
    // for target h1 of type host; its suffix differs from the disk activity key.
    String key = targetName +  "_" + targetType + "_" + "Filesystems" + "_" +  "pctAvailable" + "_thesholds";
    HttpSession session = context.getServletRequest().getSession();
    Hashtable thresholds = (Hashtable)cm.getCachedObject(session, key);
    
    // get metric thresholds if not cached
    if (thresholds != null)  {
        // A pair is cached only when both values were non-zero, and it is reused for the rest of
        // the session without another query.
        warnMetricThreshold = Double.parseDouble((String)thresholds.get("warning"));
        critMetricThreshold = Double.parseDouble((String)thresholds.get("critical"));
        if (warnMetricThreshold != 0.0 && critMetricThreshold != 0.0) {
            thrFound = true;
        }
    }  
    else {
  
        String query = "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
                       " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr" +
                       " where  tgt.target_name= ? and tgt.target_type=? and " +
                       " tgt.target_type = met.target_type and " +
                       " met.metric_name = ? and met.metric_column = ? and " +
                       " met.metric_guid = thr.metric_guid and " +
                       " tgt.target_guid = thr.target_guid " +
                       "   AND met.type_meta_ver = tgt.type_meta_ver " +
                       "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
                       "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
                       "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
                       "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
                       "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());  
        try
        {                   
            stmt = connSvc.getConnection(context.getServletRequest()).prepareStatement(query);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            // Binds metric Filesystems and column pctAvailable, so the thresholds are limits on
            // the available percentage, not on the used one.
            stmt.setString(3, "Filesystems");
            stmt.setString(4, "pctAvailable");
           
            rs= stmt.executeQuery(); 
             
            ResultSetMetaData r = rs.getMetaData();
            int nfields = r.getColumnCount();
	    
            if (m_log.isDebugEnabled())
                m_log.debug(" Column count : " + nfields);
              
            int warn_idx = rs.findColumn ("warning_threshold");
            int critical_idx = rs.findColumn ("critical_threshold");
            
            // As for disk activity, only the first row counts, and only a pair of non-zero values
            // is cached and enables severities.
            if (rs.next()) {
              warnMetricThreshold= rs.getDouble(warn_idx);
              critMetricThreshold = rs.getDouble(critical_idx);
              
              if (warnMetricThreshold != 0.0 && critMetricThreshold != 0.0){
                  thresholds = new Hashtable();                                 
                  thresholds.put("warning", Double.toString(warnMetricThreshold) );
                  thresholds.put("critical", Double.toString(critMetricThreshold) );
                  cm.setCachedObject(session, key, thresholds);
                  thrFound = true;                
              }     
            }
        } catch (Exception e) {
              // Lookup errors are only logged; rows are then shown without severity icons rather
              // than failing the page.
              m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt,rs);      	               
        }    
    } 
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // Fetches the current Filesystems rows for the target; a failure here produces
        // ERR_OBTAIN_EMD_DATA.
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "Filesystems"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          
          int mountPointIdx = -1;
          int sizeIdx = -1;
          int pctAvailIdx = -1;
          int usedIdx = -1;
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            
            if ("mountPoint".equals(colType.getName()))
              mountPointIdx = i;
            else if ("size".equals(colType.getName()))
              sizeIdx = i;
            else if ("pctAvailable".equals(colType.getName()))
              pctAvailIdx = i;
            else if ("used".equals(colType.getName()))
              usedIdx = i;
          }
          
          // Mount point, size and pctAvailable are required in the header; used is looked up but
          // not required here, so its absence shows up only per row.
          if (mountPointIdx == -1 || sizeIdx == -1 || pctAvailIdx == -1)
            throw new RuntimeException ("All required columns not found in metric result.");
          
          Vector metricRows = metricRes.getValueRows();
          ValueRow row = null;
          int rowCount = metricRows.size();
          DictionaryData valueDict = null;
          for (int i = 0; i < rowCount; i++)
          {
            row = (ValueRow)metricRows.elementAt(i);
            
            if (row == null)
              continue;
            
            String mountPoint = row.getValue(mountPointIdx);
            String sizeIdxVal = row.getValue(sizeIdx);
            String pctAvailIdxVal = row.getValue(pctAvailIdx);            
            // With no used column this value is null, so the row check below skips the row.
            String usedIdxVal = usedIdx == -1 ? null : row.getValue(usedIdx);
      
            // skip rows with missing values
            if (mountPoint == null || sizeIdxVal == null || pctAvailIdxVal == null || usedIdxVal == null || 
                mountPoint.trim().equals("") || sizeIdxVal.trim().equals("") || pctAvailIdxVal.trim().equals("")) 
                continue;
            
            // for cigar bar
            double cbByteUsed = -1;
            double cbByteTot = -1;
            double cbByteToWarn = -1;
            double cbByteToCrit = -1; 
            
            String cbIntUsed = "";              // Percentage of file system used
            
            double sizeInt;
            double cbIntUsedD;
            // Obtain Used% which is 100 - pctAvailable
            try
            {
              // Rounds to two decimals with rint on the value times 100: 1023.456 becomes
              // 102345.6, rints to 102346 and divides back to 1023.46. Concatenating with an empty
              // string keeps Java's double text, so 50 stays 50.0.
              sizeInt   = Double.parseDouble(sizeIdxVal);
              sizeIdxVal = (Math.rint(sizeInt*100)/100) + "";
              
              // round to two decimals
              cbByteUsed = Double.parseDouble(usedIdxVal);
              usedIdxVal = (Math.rint(cbByteUsed*100)/100) + "";
              
              // Used percent is the complement of the available percent, rounded to a whole
              // number: pctAvailable 37.6 gives 62.4 and the string 62.
              cbIntUsedD = 100 - (Double.parseDouble(pctAvailIdxVal));
              cbIntUsed = (int)Math.rint(cbIntUsedD) + "";
              
            }
            catch (NumberFormatException e)
            {
              // An unparseable size, used or available value sets the -1 sentinels, so the check
              // below skips the row instead of failing the table.
              sizeInt   = -1.0;
              cbIntUsedD = -1.0;
              cbByteUsed = -1.0;
            }
            
            // values could not be parsed
            if (sizeInt == -1 || cbIntUsedD == -1 || cbByteUsed == -1)
            {
              // skip the row
              continue;
            }
            
            // A fresh dictionary per row; pctAvailable is parsed again here and is already known
            // to be numeric from the block above.
            valueDict = new DictionaryData();
            double pctAvail = Double.parseDouble(pctAvailIdxVal);
            String severityIcon = null;
            String severityLabel = null;
            if (thrFound)  {                
              // Lower availability is worse, so the comparisons use less-than, critical first.
              // With warn 20 and crit 10: 8 is critical, 15 is warning, and exactly 20 is clear.
              if (pctAvail < critMetricThreshold) {
                   // critical
                   severityIcon =  MetricUtil.getSeverityIconDest(servletRequest, 25);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 25);
              }
              else if ( pctAvail < warnMetricThreshold) {
                   // warning
                   severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 20);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 20);
              } 
              else { 
                   // clear
                   severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 15);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 15);
              } 
            }
            
            // severity icons are only shown outside single node mode
            if (!singleNode && severityIcon != null)
            {
              // Without thresholds severityIcon stays null, so no severity, severityDesc or
              // showIcon keys are added; file system rows then carry no icon, unlike disk rows,
              // which get the unknown one.
              valueDict.put("severity", severityIcon);
              valueDict.put("severityDesc", severityLabel);
              valueDict.put("showIcon", "true");
            }
			
            //filesystem
            valueDict.put("filesystem", mountPoint);
            //used
            valueDict.put("used", usedIdxVal);
            //Size
            valueDict.put("size", sizeIdxVal);
			
            // Only pctAvailable and size get detail links, both keyed by the mount point:
            // current-value pages in single-node mode, day history otherwise.
            if (singleNode)
            {
              valueDict.put("availPctDest", 
                    HostUtil.getMetricDetailUrl(rendCtx,
                                                "Filesystems",
                                                "pctAvailable",
                                                "current",
                                                mountPoint,
                                                true,
                                                false,
                                                "metrics/metricDetailCurrent",
                                                false));
			  
              valueDict.put("sizeDest",
                    HostUtil.getMetricDetailUrl(rendCtx,
                                                "Filesystems",
                                                "size",
                                                "current",
                                                mountPoint,
                                                true,
                                                false,
                                                "metrics/metricDetailCurrent",
                                                false));
            }
            else
            {
              valueDict.put("availPctDest",
                            HostUtil.getMetricDetailUrl(rendCtx,
                                                        "Filesystems",
                                                        "pctAvailable",
                                                        "byDay",
                                                        mountPoint, true, false));

              valueDict.put("sizeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, "Filesystems",
                                                        "size", "byDay",
                                                        mountPoint, true, false));
            }
            
            // pctUsed is the whole-number string from above. The bar data is derived from the
            // rounded used and size strings, and rows are ordered by pctUsed.
            valueDict.put("pctUsed", cbIntUsed);
            Cigar.getCigarData(context, valueDict, usedIdxVal, sizeIdxVal);
            
            // insert into dict to keep data
            HostUtil.sortInsert(valueRows, valueDict, "pctUsed");
          }
          
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
			
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = 
            MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
                                 new String[] {targetName, ex.toString()});
        }
      }
    }  

    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }

    if (ex == null)
    {
      data.put("node", "okNode");
      int numOfRows = valueRows.size();
      // Unlike the disk activity overview, every sorted row is copied.
      for (int i=0; i < numOfRows; i++)
      {
        rows.addItem((DictionaryData)valueRows.elementAt(i));
      }
      
      data.put("row", rows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostFileSystemInfo: OUT");
    
    return data;
  }
  
  /**
   * Builds two top-process tables from the Processes metric. Each complete row is stored twice,
   * once in a list ordered by pcpu and once in a list ordered by pmem, and at most num_proc rows
   * of each are shown. Process links always open the current-value detail page, whatever the mode,
   * and no thresholds or severities are involved.
   */
  public static DataObject getHostTopProcInfo(RenderingContext rendCtx,
                                              String nullString,
                                              String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostTopProcInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Vector cpuValueRows = new Vector();  
    Vector memValueRows = new Vector();        
    GenDataObjectList memRows = new GenDataObjectList(false);
    GenDataObjectList cpuRows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    // Upper bound for both tables; it is lowered when the agent returns fewer rows and also
    // appears in the two table headers.
    int num_proc = 10;
    
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("TOP_PROC")));
    data.put("header", targetType + ": " + targetName);
    // Mode only chooses the agent client here; this method puts no singleNode key into its data.
    if (EMServletUtil.isSingleNodeMode(servletContext))
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/topProcDetail";
    }
    else
    {
      String emdURL = null;
      try
      {
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostTopProcDetail";
    }
    
    /* refresh url is the current request url */
    String refreshURL = 
      servletRequest.getRequestURL().append("?").append(servletRequest.getQueryString()).toString();
    // The refresh link repeats the current request: its URL plus the query string joined by a
    // question mark, so target and type come back unchanged.
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // Fetches the Processes metric; a failure produces ERR_OBTAIN_EMD_DATA.
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "Processes"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          
          String colName;
          int pidIdx = -1;
          int pcpuIdx = -1;
          int pmemIdx = -1;
          int tottimeIdx = -1;
          int pvmsizeIdx = -1;
          int presizeIdx = -1;
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            
            colName = colType.getName();
            if ( m_log.isDebugEnabled())
              m_log.debug("Col name : " + colName);
            
            if ("pid".equals(colName))
              pidIdx = i;
            else if ("pcpu".equals(colName))
              pcpuIdx = i;
            else if ("pmem".equals(colName))
              pmemIdx = i;
            else if ("pvmsize".equals(colName))
            {
              pvmsizeIdx = i;
              if (m_log.isDebugEnabled())
                m_log.debug("pvmsize found");
            }
            else if ("pressize".equals(colName))
            {
              presizeIdx = i;
              if (m_log.isDebugEnabled())
                m_log.debug("pressize found");
            }
            else if ("tottime".equals(colName))
            {
              tottimeIdx = i;
              if (m_log.isDebugEnabled())
                m_log.debug("tottime found");
            }
          }
          
          // All six process columns must be present; otherwise the catch below turns the page into
          // ERR_GET_DATA.
          if (pidIdx == -1 || pmemIdx == -1 || pcpuIdx == -1 || 
              pvmsizeIdx == -1 || presizeIdx == -1 || tottimeIdx == -1)
            throw new RuntimeException ("Required Columns not found in metric result.");
          
          Vector valueRows = metricRes.getValueRows();
          
          // Bounded by the number of rows the agent returned, counted before incomplete rows are
          // dropped: 6 returned rows lower it to 6, while 25 leave it at 10.
          if (valueRows.size() < num_proc)
            num_proc = valueRows.size();
          
          ValueRow memRow;
          DictionaryData memValueDict, cpuValueDict;
          int rowCount = valueRows.size();
          String pid;
          for (int i = 0; i < rowCount; i++)
          {
            memRow = (ValueRow)valueRows.elementAt(i);
            
            pid = memRow.getValue(pidIdx);		  
            
            // skip rows without a pid
            if (memRow == null || pid == null || pid.trim().equals("")) 
              continue;
            
            // A row with any blank column other than pid is dropped from both tables, so both
            // lists receive the same processes.
            boolean isComplete = true;
            //for cpu and memory top table
            cpuValueDict = new DictionaryData();
            memValueDict = new DictionaryData();
		
            cpuValueDict.put ("pid", pid);
            memValueDict.put ("pid", pid);
            // Both dictionaries receive every non-pid column under its own name plus a Dest link
            // to that column's current-value detail page keyed by pid.
            for (int j = 0 ; j < colCount; j++)
            {
              if ( j != pidIdx) 
              {
                String pval = memRow.getValue(j);
                if (pval == null || pval.trim().equals("")) 
                {
                  isComplete = false;
                  break;
                }
                colName = ((ColType)colTypes.elementAt(j)).getName();
                memValueDict.put (colName, pval); 
                memValueDict.put (colName + "Dest", 
                                  HostUtil.getMetricDetailUrl(rendCtx, 
                                              "Processes",
                                              colName, "current", pid,
                                              true, false,
                                              "metrics/metricDetailCurrent", false));

                cpuValueDict.put (colName, pval);
                cpuValueDict.put (colName + "Dest", 
                                  HostUtil.getMetricDetailUrl(rendCtx, 
                                              "Processes",
                                              colName, "current",
                                              pid, 
                                              true, false,
                                              "metrics/metricDetailCurrent", false));

              }//endif
            }//end inner for 
            
            // The same process goes into the CPU list ordered by pcpu and into the memory list
            // ordered by pmem.
            if (isComplete)
            {
              // insert into dict to keep data
              HostUtil.sortInsert(cpuValueRows, cpuValueDict, "pcpu");	
              HostUtil.sortInsert(memValueRows, memValueDict, "pmem");
            }
          }
	
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
          
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"),
                                        new String[] {targetName, ex.toString()});
        }
      }
    }  

    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }

    if (ex == null)
    {
      data.put("node", "okNode");
      // Each header joins the TOP text, the count and the by-CPU or by-memory text with single
      // spaces, so the count follows num_proc.
      data.put("cpuHeader", hostBundle.getString("TOP") + " " + num_proc + " " +
        hostBundle.getString("PROC_BY_CPU"));
      data.put("memHeader", hostBundle.getString("TOP") + " " + num_proc + " " +
        hostBundle.getString("PROC_BY_MEM"));
      // 912 is the Windows platform id
      if (Platform.getCurPlatform() != 912)
        data.put("ntHost", "false");
      else
        data.put("ntHost", "true");
      
      // Each complete row was inserted into both lists, so the loop bounds itself by the memory
      // list; e.g. 22 complete rows with num_proc 10 show 10 rows in each table.
      for (int i=0; i < num_proc && i < memValueRows.size(); i++)
      {
        memRows.addItem((DictionaryData)memValueRows.elementAt(i));
        cpuRows.addItem((DictionaryData)cpuValueRows.elementAt(i));
      }
      data.put("rowMEM",memRows);
      data.put("rowCPU",cpuRows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostTopProcInfo: OUT");
    
    return data;
  }
  
  /**
   * Builds the CPU load summary from the first row of the Load metric: kernel, user, total and
   * either IO wait or interrupt time (interrupt on platform 912), each rounded to two decimals. It
   * returns four name/value rows for a table and an image URL whose parameters carry the same
   * values for the chart.
   */
  public static DataObject getHostCPUDetailInfo(RenderingContext rendCtx,
                                                String nullString,
                                                String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostCPUDetailInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("CPU_UTILIZATION")));
    data.put("header", targetType + ": " + targetName);
    
    // Mode only selects the agent client; the refresh link below repeats the current request.
    if (EMServletUtil.isSingleNodeMode(servletContext))
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/cpuDetail";
    }
    else
    {
      String emdURL = null;
      try
      {
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostCPUDetail";
    }
    
    /* refresh url is the current request url */
    String refreshURL = 
      servletRequest.getRequestURL().append("?").append(servletRequest.getQueryString()).toString();
    // The refresh link is the current request URL plus its query string, as in the top-process
    // page.
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // Fetches the Load metric; a failure gives ERR_OBTAIN_EMD_DATA.
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "Load"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        //check the metric data for null value
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
	  
          int cpuKernelIdx = -1;
          int cpuUserIdx = -1;
          int cpuIOWaitIdx = -1;   //used only for non Windows 
          int cpuUtilIdx = -1;
          int cpuIntrIdx = -1;     //used only for Windows
	  
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            
            if ("cpuIOWait".equals(colType.getName()))
              cpuIOWaitIdx = i;
            else if ("cpuKernel".equals(colType.getName()))
              cpuKernelIdx = i;
            else if ("cpuUser".equals(colType.getName()))
              cpuUserIdx = i;
            else if ("cpuUtil".equals(colType.getName()))
              cpuUtilIdx = i;
            else if ("cpuIntr".equals(colType.getName()))
              cpuIntrIdx = i;
          }
          
          // Kernel, user and total are required, plus at least one of IO wait and interrupt.
          if ( ( cpuIOWaitIdx == -1 &&  cpuIntrIdx == -1) || cpuKernelIdx == -1 ||
               cpuUserIdx == -1 || cpuUtilIdx == -1) 
              throw new RuntimeException ("All required columns not found in metric result.");
	
          // Every value starts at 0; the platform branch below fills only one of IO wait and
          // interrupt, so the other keeps 0 and passes the blank checks.
          String cpuIOWaitIdxVal = "0";
          String cpuIntrIdxVal = "0";
          String cpuKernelIdxVal = "0";
          String cpuUserIdxVal = "0";
          String cpuUtilIdxVal = "0";
	  
          // Only the first row is used; with no rows elementAt throws, and the catch below turns
          // that into ERR_GET_DATA.
          ValueRow row = (ValueRow)metricRes.getValueRows().elementAt(0);
				
          // A null first row leaves all five values at 0.
          if (row != null)
          {
            // 912 is the Windows platform id
            if (Platform.getCurPlatform() != 912)
              cpuIOWaitIdxVal = row.getValue(cpuIOWaitIdx);
            else
              cpuIntrIdxVal   = row.getValue(cpuIntrIdx);	
            cpuKernelIdxVal = row.getValue(cpuKernelIdx);
            cpuUserIdxVal   = row.getValue(cpuUserIdx);
            cpuUtilIdxVal   = row.getValue(cpuUtilIdx);           

            // If any required value is null or blank, all five fall back to 0 together, so the
            // table shows zeros rather than a partial mix.
            if (((cpuIntrIdxVal == null) && (cpuIOWaitIdxVal == null)) ||
                cpuKernelIdxVal == null ||
                cpuUserIdxVal == null ||
                cpuUtilIdxVal == null ||
                (cpuIOWaitIdxVal.trim().equals("")) ||
                (cpuIntrIdxVal.trim().equals("")) ||
                (cpuKernelIdxVal.trim().equals("")) || 
                (cpuUserIdxVal.trim().equals("")) || 
                (cpuUtilIdxVal.trim().equals("")))
            {
              cpuIntrIdxVal = "0";
              cpuIOWaitIdxVal = "0";
              cpuKernelIdxVal = "0";
              cpuUserIdxVal   = "0";
              cpuUtilIdxVal   = "0";	
            }
          }
	  
          double cpuIntrIdxInt;
          double cpuIOWaitIdxInt; 
          double cpuKernelIdxInt;
          double cpuUserIdxInt;
          double cpuUtilIdxInt;
            
          // A single unparseable value sets all five to -1, which skips the whole table and image
          // below; the page still gets okNode, an empty row list and no timestamp.
          try
          {                
            cpuIntrIdxInt = Double.parseDouble(cpuIntrIdxVal);
            cpuIOWaitIdxInt = Double.parseDouble(cpuIOWaitIdxVal);
            cpuKernelIdxInt = Double.parseDouble(cpuKernelIdxVal);
            cpuUserIdxInt   = Double.parseDouble(cpuUserIdxVal);
            cpuUtilIdxInt   = Double.parseDouble(cpuUtilIdxVal);
          }
          catch (NumberFormatException e)
          {
            cpuIntrIdxInt = -1.0;
            cpuIOWaitIdxInt = -1.0;
            cpuKernelIdxInt = -1.0;
            cpuUserIdxInt = -1.0;
            cpuUtilIdxInt = -1.0;
          }
            
          // only show values that could be parsed
          if ((cpuIOWaitIdxInt != -1 || cpuIntrIdxInt != -1) && cpuKernelIdxInt != -1 &&
              cpuUserIdxInt != -1 && cpuUtilIdxInt != -1)
          {
            //CPU, Intr
            if (Platform.getCurPlatform() != 912)
              cpuIOWaitIdxVal = (Math.rint(cpuIOWaitIdxInt*100)/100) + "";
            else
              cpuIntrIdxVal = (Math.rint(cpuIntrIdxInt*100)/100) + "";
	  
            //Kernel
            cpuKernelIdxVal = (Math.rint(cpuKernelIdxInt*100)/100) + "";
            
            //User
            cpuUserIdxVal = (Math.rint(cpuUserIdxInt*100)/100) + "";
            
            //Total CPU
            cpuUtilIdxVal = (Math.rint(cpuUtilIdxInt*100)/100) + "";
            
            // Parameters for the chart image: target type and name, the image name cpuTimeSeries,
            // the formatted compute date and the rounded values, which by now read like 12.35 for
            // a raw 12.347. Eight entries are put, within the initial capacity of 9.
            ArrayMap imgArgs = null;
            imgArgs = new ArrayMap(9);
            imgArgs.put("type", targetType);
            imgArgs.put("target", targetName);
            imgArgs.put("imageName", "cpuTimeSeries");
            String tstampdate =
              NLSUtil.getFormattedDate(context, metricRes.getComputeDate());
            imgArgs.put("timeStamp", tstampdate);
            
            imgArgs.put("cpuKernel", cpuKernelIdxVal);
            // Table rows are added in a fixed order: system (kernel), user, IO wait or interrupt,
            // then total.
            DictionaryData cpuKernelDict = new DictionaryData();
            cpuKernelDict.put("metricName", hostBundle.getString("SYSTEM"));
            cpuKernelDict.put("latestValue", cpuKernelIdxVal);
            rows.addItem(cpuKernelDict);
            
            imgArgs.put("cpuUser", cpuUserIdxVal);
            DictionaryData cpuUserDict = new DictionaryData();
            cpuUserDict.put("metricName", hostBundle.getString("USER"));
            cpuUserDict.put("latestValue", cpuUserIdxVal);
            rows.addItem(cpuUserDict);
            
            DictionaryData cpuIOWaitDict;
            
            // Only one of IO wait and interrupt goes into the image arguments and the table,
            // chosen by platform; the dictionary keeps the IO-wait variable name in both cases.
            if (Platform.getCurPlatform() != 912)
            {
              imgArgs.put("cpuIOWait", cpuIOWaitIdxVal);
              cpuIOWaitDict = new DictionaryData();
              cpuIOWaitDict.put("metricName", hostBundle.getString("IO_WAIT"));
              cpuIOWaitDict.put("latestValue", cpuIOWaitIdxVal);
            }
            else
            {
              imgArgs.put("cpuIntr", cpuIntrIdxVal);
              cpuIOWaitDict = new DictionaryData();
              cpuIOWaitDict.put("metricName", hostBundle.getString("CPU_INTERRUPT"));
              cpuIOWaitDict.put("latestValue", cpuIntrIdxVal);
            }
            
            rows.addItem(cpuIOWaitDict);
			
            imgArgs.put("cpuUtil", cpuUtilIdxVal);
            DictionaryData cpuUtilDict = new DictionaryData();
            cpuUtilDict.put("metricName", hostBundle.getString("TOTAL"));
            cpuUtilDict.put("latestValue", cpuUtilIdxVal);
            rows.addItem(cpuUtilDict);
	
            //get the computed date of this metric data			 
            staticMetricConmputeDate = metricRes.getComputeDate();
            
            // The image URL is the image servlet path plus monitoring/host, built by
            // PageUtil.getDestination with imgArgs.
            ServletContext imgServletContext = (ServletContext)context.getService(ServletContext.class,
                                                                                  null);
            data.put("image", 
                     PageUtil.getDestination(ImageUtil.getImageServletPath(imgServletContext, 
                                                                           context.getServletRequest()) +
                                             "/" + "monitoring/host", null, imgArgs));			 
          }
        } 
        catch (Exception e)
        {
          // Any failure in reading the columns or the first row, including the missing-column
          // exception, shows ERR_GET_DATA with the exception text.
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
                                        new String[] {targetName, ex.toString()});
        }
      }
    }
    
    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }
    
    if (ex == null)
    {
      // The row list is supplied even when empty, e.g. after the parse fallback above.
      data.put("node", "okNode");
      data.put("row", rows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostCPUDetailInfo: OUT");
    
    return data;
  }

  /**
   * Builds one row per CPU from the CPUUsage metric with its number, user, system, idle and either
   * wait or interrupt time, each linked to a detail page. Values pass through as text without
   * rounding, rows keep the agent's order, and no thresholds are applied.
   */
  public static DataObject getHostCPUUsageInfo(RenderingContext rendCtx,
                                               String nullString,
                                               String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostCPUUsageInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Vector valueRows = new Vector();        
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    boolean singleNode = false;
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("CPU_USAGE")));
    data.put("header", targetType + ": " + targetName);
    // Here singleNode picks the client and the link flavour; unlike the disk pages, it is not put
    // into the data.
    singleNode = EMServletUtil.isSingleNodeMode(servletContext);
    if (singleNode)
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/cpuUsage";
    }
    else
    {
      String emdURL = null;
      try
      {
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostCPUUsage";
    }
    
    /* get refresh url from host pages */
    String refreshURL =
      TargetUtil.getDestination(servletRequest, page, targetName, targetType,
                                curContext, refreshPageName, null);
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "CPUUsage"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          
          int keyIdx = -1,
            userIdx = -1,
            sysIdx = -1,
            waitIdx = -1,
            idleTIdx = -1,
            intrptIdx = -1;
          
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            
            if ("cpuNumber".equals(colType.getName()))
              keyIdx = i;
            else if ("userTimePct".equals(colType.getName()))
              userIdx = i;
            else if ("systemTimePct".equals(colType.getName()))
              sysIdx = i;
            else if ("waitTimePct".equals(colType.getName()))
              waitIdx = i;
            else if ("idleTimePct".equals(colType.getName()))   
              idleTIdx  = i;  
            else if ("intrTimePct".equals(colType.getName()))   
              intrptIdx  = i;  
          }
          
          // CPU number, user, system and idle are required, plus wait or interrupt; the exception
          // text lists every index found, where -1 means absent.
          if (keyIdx == -1 || userIdx == -1 || sysIdx == -1 || idleTIdx == -1 || (waitIdx == -1 && intrptIdx == -1))
            throw new RuntimeException ("All required columns not found in metric result." + 
                                        "  keycol=" + keyIdx + " userTCol="+ userIdx + 
                                        " systemTCol="+ sysIdx + " idleTCol=" + idleTIdx + " intrptTCol=" + intrptIdx +
                                        " waitTCol=" + waitIdx);
          
          // valueRows is replaced by the metric's own row vector; rows are read from it, not
          // sorted into it.
          valueRows = metricRes.getValueRows();
          ValueRow row = null;
          DictionaryData valueDict = null;
          int rowCount = valueRows.size();
          
          for (int i = 0; i < rowCount; i++)
          {
            row = (ValueRow)valueRows.elementAt(i);
            
            if (row == null)
              continue;
            
            String cpuNum = row.getValue(keyIdx);
            String uTime = row.getValue(userIdx);
            String sysTime = row.getValue(sysIdx);
	      
            String waitTimeIdxVal = "";
            String intrptTimeIdxVal  = "";
            
            // 912 is the Windows platform id
            if (Platform.getCurPlatform() != 912) {
              // Only the platform's own column is read and the other stays an empty string. This
              // value is not part of the blank check below, so it can reach the page empty.
              waitTimeIdxVal = row.getValue(waitIdx);
            }
            else {
              intrptTimeIdxVal  = row.getValue(intrptIdx);
            }	
            String idleTime = row.getValue(idleTIdx);
            
            // skip rows with missing values
            if (cpuNum == null || uTime == null || sysTime == null || idleTime == null ||
                cpuNum.trim().equals("") || uTime.trim().equals("") || sysTime.trim().equals("") ||
                idleTime.trim().equals(""))
              continue;
            
            // Each kept row gets display keys (userTime, systemTime, waitTime or cpuIntr,
            // idleTime) and matching Dest links; the links name the metric columns, which differ
            // from the display keys.
            valueDict = new DictionaryData();
            
            // CPU NUM
            valueDict.put("cpuNumber", cpuNum);
				
            // USER time
            valueDict.put("userTime", uTime);
            // Single-node links open the current-value detail page, otherwise the day history,
            // keyed by the CPU number.
            if (singleNode)
              valueDict.put("userTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, 
                                        "CPUUsage", 
                                        "userTimePct", "current", cpuNum,
                                        true, false,
                                        "metrics/metricDetailCurrent", false));
            else
              valueDict.put("userTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, 
                                        "CPUUsage", 
                                        "userTimePct", "byDay", cpuNum, true, false));
            
            // SYSTEM time
            valueDict.put("systemTime",  sysTime);
            if (singleNode)
              valueDict.put("systemTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, 
                                        "CPUUsage", 
                                        "systemTimePct", "current", cpuNum,
                                        true, false,
                                        "metrics/metricDetailCurrent", false));
            else
              valueDict.put("systemTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, 
                                        "CPUUsage", 
                                        "systemTimePct", "byDay", cpuNum, true, false));
            
            if (Platform.getCurPlatform() != 912) 
            {
              // WAIT time
              valueDict.put("waitTime",  waitTimeIdxVal);
              if (singleNode)
                valueDict.put("waitTimeDest", 
                              HostUtil.getMetricDetailUrl(rendCtx, 
                                          "CPUUsage", 
                                          "waitTimePct", "current", cpuNum,
                                          true, false,
                                          "metrics/metricDetailCurrent", false));
              else
                valueDict.put("waitTimeDest", 
                              HostUtil.getMetricDetailUrl(rendCtx, 
                                          "CPUUsage", 
                                          "waitTimePct", "byDay", cpuNum, true, false));
            }
            else 
            {
              // INTERRUPT time
              valueDict.put("cpuIntr",  intrptTimeIdxVal);
              if (singleNode)
                valueDict.put("cpuIntrDest", 
                              HostUtil.getMetricDetailUrl(rendCtx, 
                                          "CPUUsage", 
                                          "intrTimePct", "current", cpuNum,
                                          true, false,
                                          "metrics/metricDetailCurrent", false));
              else
                valueDict.put("cpuIntrDest", 
                              HostUtil.getMetricDetailUrl(rendCtx, 
                                          "CPUUsage", 
                                          "intrTimePct", "byDay", cpuNum, true, false));
            }
            
            // IDLE time
            valueDict.put("idleTime",  idleTime);
            if (singleNode)
              valueDict.put("idleTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, "CPUUsage",
                                        "idleTimePct", "current", cpuNum,
                                        true, false,
                                        "metrics/metricDetailCurrent", false));
            else
              valueDict.put("idleTimeDest", 
                            HostUtil.getMetricDetailUrl(rendCtx, "CPUUsage",
                                        "idleTimePct", "byDay", cpuNum, true, false));
            
            // add dict into row list
            rows.addItem(valueDict);
          }
          
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
          
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = 
            MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"),
                                 new String[] {targetName, ex.toString()});
        }
      }
    }  
    
    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }
    
    // ntHost is set on every path, including the error path, since it depends only on the
    // platform.
    if (Platform.getCurPlatform() != 912)
      data.put("ntHost", "false");
    else
      data.put("ntHost", "true");
    
    if (ex == null)
    {
      data.put("node", "okNode");
      data.put("row", rows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostCPUUsageInfo: OUT");
    
    return data;
  }

  /**
   * Builds a flat set of paging counters from the PagingActivity metric instead of a table. Four
   * page in/out counters are read on every platform, seven more only off platform 912, and five
   * fault counters only on 912. Every counter put into the data falls back to the localized
   * NOT_AVAILABLE text when its value is absent or blank.
   */
  public static DataObject getHostPagingActivityInfo(RenderingContext rendCtx,
                                                     String nullString,
                                                     String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostPagingActivityInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    // Read once and used for every counter that has no value.
    String notAvailable = hostBundle.getString("NOT_AVAILABLE");
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type"); 
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    // Every counter starts as an empty string, so a column that is not read or not returned ends
    // up shown as not available.
    String pgoutIdxVal = "";
    String ppgoutIdxVal = "";
    String pgfreeIdxVal = "";
    String pgscanIdxVal = "";
    String ufsipfIdxVal = "";
    String atchIdxVal = "";
    String pginIdxVal = "";
    String ppginIdxVal = "";
    String percentIdxVal = "";
    String spercentIdxVal = "";
    String slocksIdxVal = "";
    
    String cacheFltsIdxVal = "";       // For Windows only
    String writeCopyFltsIdxVal = "";   // For Windows only
    String transFltsIdxVal = "";       // For Windows only
    String pgFltsIdxVal = "";          // For Windows only
    String dZeroFltsIdxVal = "";       // For Windows only
    
    String refreshPageName;
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("PAGING_ACT_DETAIL")));
    data.put("header", targetType + ": " + targetName);
    
    if (EMServletUtil.isSingleNodeMode(servletContext))
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/pagingActivity";
    }
    else
    {
      String emdURL = null;
      try
      {
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostPagingActivity";
    }
    
    /* get refresh url from host pages */
    String refreshURL =
      TargetUtil.getDestination(servletRequest, page, targetName, targetType,
                                curContext, refreshPageName, null);
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "PagingActivity"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          // get metric columns and values into a hash table
          Hashtable colValHash = null;
          // When metricRes is null, every counter shows as not available and no timestamp is
          // shown.
          if (metricRes != null)
          {
            // The map is keyed by column name: the shared and non-912 lookups use names prefixed
            // with PagingActivity, while the 912 fault counters use bare names such as cacheFlts.
            colValHash = HostUtil.getMetricColumnValues(metricRes);
            
            // get named values from data hashtable
            if (colValHash.containsKey("PagingActivitypgout"))
              pgoutIdxVal = (String) colValHash.get("PagingActivitypgout");
            if (colValHash.containsKey("PagingActivityppgout"))
              ppgoutIdxVal = (String) colValHash.get("PagingActivityppgout");
            if (colValHash.containsKey("PagingActivitypgin"))
              pginIdxVal = (String) colValHash.get("PagingActivitypgin");
            if (colValHash.containsKey("PagingActivityppgin"))
              ppginIdxVal = (String) colValHash.get("PagingActivityppgin");
            
            // 912 is the Windows platform id
            if (Platform.getCurPlatform() != 912)
            {
              if (colValHash.containsKey("PagingActivitypgfree"))
                pgfreeIdxVal = (String) colValHash.get("PagingActivitypgfree");
              if (colValHash.containsKey("PagingActivitypgscan"))
                pgscanIdxVal = (String) colValHash.get("PagingActivitypgscan");
              if (colValHash.containsKey("PagingActivityufsipf"))
                ufsipfIdxVal = (String) colValHash.get("PagingActivityufsipf");
              if (colValHash.containsKey("PagingActivityatch"))
                atchIdxVal = (String) colValHash.get("PagingActivityatch");
              if (colValHash.containsKey("PagingActivitypflt"))
                percentIdxVal = (String) colValHash.get("PagingActivitypflt");
              if (colValHash.containsKey("PagingActivityvflt"))
                spercentIdxVal = (String) colValHash.get("PagingActivityvflt");
              if (colValHash.containsKey("PagingActivityslock"))
                slocksIdxVal = (String) colValHash.get("PagingActivityslock");
            }
            else   // for Windows, there are different columns
            {
              if (colValHash.containsKey("cacheFlts"))
                cacheFltsIdxVal = (String) colValHash.get("cacheFlts");
              if (colValHash.containsKey("dZeroFlts"))
                dZeroFltsIdxVal = (String) colValHash.get("dZeroFlts");
              if (colValHash.containsKey("PgFlts"))
                pgFltsIdxVal = (String) colValHash.get("PgFlts");
              if (colValHash.containsKey("transFlts"))
                transFltsIdxVal = (String) colValHash.get("transFlts");
              if (colValHash.containsKey("writeCopyFlts"))
                writeCopyFltsIdxVal = (String) colValHash.get("writeCopyFlts");
            }
            
            //get the computed date of this metric data			 
            staticMetricConmputeDate = metricRes.getComputeDate();
          }
          
          // The same empty check repeats per counter; page keys are the bare counter names, e.g.
          // the PagingActivitypgout value is shown under pgout. The seven non-912 keys are always
          // put, so on 912 they show as not available.
          if (pgoutIdxVal == null || pgoutIdxVal.trim().equals(""))
            data.put("pgout", notAvailable);
          else
            data.put("pgout", pgoutIdxVal);
          
          if (ppgoutIdxVal == null || ppgoutIdxVal.trim().equals(""))
            data.put("ppgout", notAvailable);
          else
            data.put("ppgout", ppgoutIdxVal);
          
          if (pgfreeIdxVal == null || pgfreeIdxVal.trim().equals(""))
            data.put("pgfree", notAvailable);
          else
            data.put("pgfree", pgfreeIdxVal);
          
          if (pgscanIdxVal == null || pgscanIdxVal.trim().equals(""))
            data.put("pgscan", notAvailable);
          else
            data.put("pgscan", pgscanIdxVal);
          
          if (ufsipfIdxVal == null || ufsipfIdxVal.trim().equals(""))
            data.put("ufsipf", notAvailable);
          else
            data.put("ufsipf", ufsipfIdxVal);
          
          if (atchIdxVal == null || atchIdxVal.trim().equals(""))
            data.put("atch", notAvailable);
          else
            data.put("atch", atchIdxVal);
          
          if (pginIdxVal == null || pginIdxVal.trim().equals(""))
            data.put("pgin", notAvailable);
          else
            data.put("pgin", pginIdxVal);
          
          if (ppginIdxVal == null || ppginIdxVal.trim().equals(""))
            data.put("ppgin", notAvailable);
          else
            data.put("ppgin", ppginIdxVal);
          
          if (percentIdxVal == null || percentIdxVal.trim().equals(""))
            data.put("pflt", notAvailable);
          else
            data.put("pflt", percentIdxVal);
          
          if (spercentIdxVal == null || spercentIdxVal.trim().equals(""))
            data.put("vflt", notAvailable);
          else
            data.put("vflt", spercentIdxVal);
          
          if (slocksIdxVal == null || slocksIdxVal.trim().equals(""))
            data.put("slock", notAvailable);
          else
            data.put("slock", slocksIdxVal);
          
          // The five fault counters are put only on platform 912, so other platforms have no such
          // keys in the data.
          if (Platform.getCurPlatform() == 912)
          {
            if (cacheFltsIdxVal == null || cacheFltsIdxVal.trim().equals(""))
              data.put("cacheFlts", notAvailable);
            else
              data.put("cacheFlts", cacheFltsIdxVal);
            
            if (writeCopyFltsIdxVal == null || writeCopyFltsIdxVal.trim().equals(""))
              data.put("writeCopyFlts", notAvailable);
            else
              data.put("writeCopyFlts", writeCopyFltsIdxVal);
            
            if (transFltsIdxVal == null || transFltsIdxVal.trim().equals(""))
              data.put("transFlts", notAvailable);
            else
              data.put("transFlts", transFltsIdxVal);
            
            if (pgFltsIdxVal == null || pgFltsIdxVal.trim().equals(""))
              data.put("PgFlts", notAvailable);
            else
              data.put("PgFlts", pgFltsIdxVal);
            
            if (dZeroFltsIdxVal == null || dZeroFltsIdxVal.trim().equals(""))
              data.put("dZeroFlts", notAvailable);
            else
              data.put("dZeroFlts", dZeroFltsIdxVal);
          }
          
          // ntHost is set only when this block completes; on an error path the data has no ntHost
          // key.
          if (Platform.getCurPlatform() != 912)
            data.put("ntHost", "false");
          else
            data.put("ntHost", "true");
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"),
                                        new String[] {targetName, ex.toString()});
        }
      }
    }  
    
    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }
    
    // Counters are put as soon as they are read, so a failure after some puts leaves those
    // counters in the data alongside errNode.
    if (ex == null)
      data.put("node", "okNode");
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostPagingActivityInfo: OUT");
    
    return data;
  }
  
  /**
   * Builds the logged-on users table from the Users metric: one row per user with the user name
   * and logon count, in the agent's order, with no sorting, thresholds or links.
   */
  public static DataObject getHostUsersInfo(RenderingContext rendCtx,
                                            String nullString,
                                            String nullString2)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostUsersInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String refreshPageName;
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("LOGON_USER")));
    data.put("header", targetType + ": " + targetName);
    
    if (EMServletUtil.isSingleNodeMode(servletContext))
    {
      emdClient = EMDClient.createLocalEMDClient(servletContext);
      refreshPageName = "host/users";
    }
    else
    {
      String emdURL = null;
      try
      {
        emdURL = EMDLocator.locateEMD(context, targetName, targetType);
        emdClient = EMDClient.createRemoteEMDClient(emdURL);
        if (m_log.isDebugEnabled())
          m_log.debug("Using EMD: " + emdURL);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
                                      new String[] {targetName});
      }
      refreshPageName = "monitoring/hostUsers";
    }
    
    /* get refresh url from host pages */
    String refreshURL =
      TargetUtil.getDestination(servletRequest, page, targetName, targetType,
                                curContext, refreshPageName, null);
    data.put("refreshUrl", refreshURL);
    data.put("refreshIcon", 
             servletRequest.getContextPath() + 
             "/" + "images/refresh.gif");
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        metricRes = 
          emdClient.getMetric(new MetricQuery(targetType, targetName, 
                                              "Users"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          
          String colName;
          int userIdx = -1;
          int numLogonIdx = -1;
       
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            
            // compare the column names
            colName = colType.getName();
            
            if ("user".equals(colName))
              userIdx = i;
            else if ("numLogons".equals(colName))
              numLogonIdx = i;
          }
          
          // Both columns are required; otherwise ERR_GET_DATA replaces the table.
          if (userIdx == -1 || numLogonIdx == -1)
            throw new RuntimeException ("All required columns not found in metric result.");
          
          Vector valueRows = metricRes.getValueRows();
          ValueRow valRow = null;
          String userName = null;
          String numLogon = null;
          DictionaryData valueDict = null;
          // A null row vector leaves the table empty but still counts as success, so the compute
          // date is still shown.
          if (valueRows != null)
          {
            int rowCount = valueRows.size();
            for (int i = 0; i < rowCount; i++)
            {
              valRow = (ValueRow)valueRows.elementAt(i);
              
              if (valRow == null)
                continue;
              
              userName = valRow.getValue(userIdx); 
              numLogon = valRow.getValue(numLogonIdx);
              
              // skip rows with missing values
              if (userName == null || numLogon == null ||
                  userName.trim().equals("") || numLogon.trim().equals("")) 
                continue;
              
              // Display keys match the metric column names, user and numLogons.
              valueDict = new DictionaryData();
              valueDict.put("user", userName);
              valueDict.put("numLogons", numLogon);
              rows.addItem(valueDict);        
            }          
          }
          
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
          
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = 
            MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
                                 new String[] {targetName, ex.toString()});
        }
      }
    }
    
    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }
    
    if (ex == null)
    {
      data.put("node", "okNode");
      data.put("row", rows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostUsersInfo: OUT");
    
    return data;  
  }
  
  /**
   * Builds the disk group table for the host through an osm_instance target whose host name equals
   * this target's name. It reads that instance's name, metadata version and Version property,
   * chooses between usable and raw space columns from those versions, looks up used-percent
   * thresholds for the instance without caching them, queries the instance's DiskGroup_Usage
   * metric through the client obtained for the host, and inserts rows ordered by pctUsed, each
   * linked to the disk group page and the metric detail page.
   */
  public static DataObject getHostDiskgroupsInfo(RenderingContext rendCtx, 
                                                 String nullString,
                                                 String nullString2)     
  {
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostDiskgroupsInfo: IN");
    
    BajaContext context = BajaRenderingContext.getBajaContext(rendCtx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rendCtx);
    Map curContext = ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();    
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }

    // These stay empty strings when no instance row is found.
    String metricTarget ="";
    String metadataVersion ="";
    String agentVersion="";
  
    EMDClient emdClient = null;
    MetricResult metricRes = null;
    Vector valueRows = new Vector();        
    GenDataObjectList rows = new GenDataObjectList(false);
    Exception ex = null;
    String errMsg = "";
    Date staticMetricConmputeDate = null;
    boolean singleNode = false;
    ResourceBundle hostBundle = 
      NLSUtil.getBundle(HostResourceBundle.class.getName(), servletRequest);
    ResourceBundle mntrBundle = 
      NLSUtil.getBundle(MntrResourceBundle.class.getName(), servletRequest);
    
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            hostBundle.getString("ALL_DISKGROUPS")));
    data.put("header", targetType + ": " + targetName);
    singleNode = EMServletUtil.isSingleNodeMode(servletContext);
    
    // create EmdClient object 
    try {
        // Client creation for both modes sits in one try, so any failure gives ERR_OBTAIN_EMD_URL;
        // no refresh link is built for this page.
        if (singleNode) {
            emdClient = EMDClient.createLocalEMDClient(servletContext);
            data.put("singleNode", "true");
        }
        else {
            String emdURL = null;
            data.put("singleNode", "false");
            emdURL = EMDLocator.locateEMD(context, targetName, targetType);
            emdClient = EMDClient.createRemoteEMDClient(emdURL);
            if (m_log.isDebugEnabled()){
                m_log.debug("Using EMD: " + emdURL);
            }
        }    
    } catch (Exception e)
    {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_URL"),
              new String[] {targetName});
    }  
    
    // get Asm metric target if it exists
    PreparedStatement stmt = null;    
    ResultSet rs = null;    
    // Looks up an osm_instance target on this host together with its Version property of type
    // INSTANCE or DYNAMICINSTANCE; the host target's name is bound as the host name.
    String query = "SELECT target_name, type_meta_ver, property_value " +
        "FROM mgmt_targets t, mgmt_target_properties p " +       
        "WHERE t.target_type = 'osm_instance' AND t.host_name = :1 AND " +
        "t.target_guid = p.target_guid AND " +
        "p.property_name = 'Version' AND " +
        "(p.property_type = 'INSTANCE' OR p.property_type = 'DYNAMICINSTANCE')";

    ConnectionService connSvc = 
            (ConnectionService)ServiceUtil.getService(context,
                                                      ConnectionService.class.getName());
    Connection dbConnection = null;
    try
    {
        dbConnection = connSvc.getConnection(context.getServletRequest());
        // The :1 marker is bound by position as parameter 1 below.
        stmt = dbConnection.prepareCall(query);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();      
        // Only the first instance found is used.
        if (rs.next())
        {
            metricTarget = rs.getString(1);
            metadataVersion = rs.getString(2);
            agentVersion = rs.getString(3);             
            
            if (m_log.isDebugEnabled()) {
                m_log.debug("ASM target : " + (metricTarget != null ? metricTarget : "<unknown>"));
                m_log.debug("metadataVersion : " + (metadataVersion != null ? metadataVersion : "<unknown>"));
                m_log.debug("    ASM version : " + (agentVersion != null ? agentVersion : "<unknown>"));
            }
        }        
    } catch (Exception e) {
        // A repository failure here stops the agent work: ex is set and the raw exception message
        // becomes errMsg, so no metric query follows.
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = e.getMessage();
    } 
    finally 
    {
        // Only the statement and result set are closed; dbConnection is reused for the threshold
        // query below.
        JDBCUtil.close(stmt, rs);
    }
        
    // Usable-space columns are used only when the metadata version compares above 1.0 and the
    // Version property above 10.1 by VersionUtil.compareVersion. This flag then chooses the size,
    // used-percent and free columns, the threshold column and the detail-link column.
    boolean showUsable = false;
    if ((VersionUtil.compareVersion(metadataVersion, "1.0") > 0) &&
        (VersionUtil.compareVersion(agentVersion, "10.1") > 0)) 
        showUsable = true;
    if (showUsable == true) 
        data.put("showUsableSpace", "true");       
    else
        data.put("showUsableSpace", "false");      
   
    boolean thrFound = false;
    double warnMetricThreshold= 0.0;
    double critMetricThreshold = 0.0;  
   
    // Thresholds are looked up only when nothing has failed and an instance name was found; they
    // are not cached in the session, so every render queries again.
    if (ex == null && !metricTarget.trim().equals("")) {
        
        context.getServletRequest().getSession();
        
        query = "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
                " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr" +
                " where  tgt.target_name= ? and tgt.target_type=? and " +
                " tgt.target_type = met.target_type and " +
                " met.metric_name = ? and met.metric_column = ? and " +
                " met.metric_guid = thr.metric_guid and " +
                " tgt.target_guid = thr.target_guid " +
                "   AND met.type_meta_ver = tgt.type_meta_ver " +
                "  AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
                "  AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
                "  AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
                "  AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
                "  AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
        
        try {                   
            stmt = dbConnection.prepareStatement(query);
            stmt.clearParameters();
            // The thresholds belong to the instance target, not the host, and their column follows
            // showUsable: safe_percent_used or percent_used of DiskGroup_Usage.
            stmt.setString(1, metricTarget);
            stmt.setString(2, "osm_instance");
            stmt.setString(3, "DiskGroup_Usage");
              
            if (showUsable == true)
                stmt.setString(4, "safe_percent_used");
            else
                stmt.setString(4, "percent_used");
            
            rs= stmt.executeQuery(); 
             
            ResultSetMetaData r = rs.getMetaData();
            int nfields = r.getColumnCount();
	    
            if (m_log.isDebugEnabled())
                m_log.debug(" Column count : " + nfields);
              
            int warn_idx = rs.findColumn ("warning_threshold");
            int critical_idx = rs.findColumn ("critical_threshold");
            
            if (rs.next()) {
                warnMetricThreshold= rs.getDouble(warn_idx);
                critMetricThreshold = rs.getDouble(critical_idx);
              
                if (m_log.isDebugEnabled())
                    m_log.debug("Warning : " + warnMetricThreshold + " crit : " + critMetricThreshold);            
              
                // As on the other pages, both values must be non-zero to enable severities.
                if (warnMetricThreshold != 0.0 && critMetricThreshold != 0.0){                                                               
                    thrFound = true;                
                }     
            }
        } catch (Exception e) {
            // A failure is only logged, leaving every row rated unknown.
            m_log.error(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt,rs);      	               
        }                                             
    }     
    
    if (ex == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // The metric is requested for the instance by its name and type osm_instance, using the
        // client obtained for the host.
        metricRes = 
          emdClient.getMetric(new MetricQuery("osm_instance", metricTarget, 
                                              "DiskGroup_Usage"),
                              false);
      } 
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        ex = e;
        errMsg = MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"),
                                      new String[] {targetName});
      }
      
      if (ex == null)
      {
        try 
        {
          ColType colType;
          Vector colTypes = metricRes.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          
          int diskgroupIdx = -1;
          int sizeIdx = -1;
          int totalSizeIdx = -1;
          int usedPctIdx = -1;
          int freeIdx = -1;
              
          // if showUsable is true we are using usable_total_mb instead  
          for (int i = 0; i < colCount; i++)
          {
            colType = (ColType)colTypes.elementAt(i);
            // total_mb is always taken as totalSize for the bar; it is also the size column unless
            // showUsable picks usable_total_mb. The used-percent and free columns likewise switch
            // between the safe_percent_used/usable_file_mb pair and the percent_used/free_mb pair.
            if ("dg_name".equals(colType.getName())) {
                diskgroupIdx = i;
            }
            // always get total_mb for cabo bar
            else if ("total_mb".equals(colType.getName())) {
                totalSizeIdx = i;
                if (showUsable == false) 
                    sizeIdx = i;
            } 
            else if (showUsable == true) { 
                if ("usable_total_mb".equals(colType.getName())) {
                    sizeIdx = i;    
                } 
                else if ("safe_percent_used".equals(colType.getName())) {
                    usedPctIdx = i;
                }                
                else if ("usable_file_mb".equals(colType.getName())) {
                    freeIdx = i;
                }                                                
            }
            else {
                if ("percent_used".equals(colType.getName())) {
                    usedPctIdx = i;
                }
                else if ("free_mb".equals(colType.getName())) {
                    freeIdx = i;
                }               
            }
          }
          
          // Name, size and used percent are required in the header; the free and total columns are
          // read per row but not checked here.
          if (diskgroupIdx == -1 || sizeIdx == -1 || usedPctIdx == -1)
            throw new RuntimeException ("All required columns not found in metric result.");
          
          Vector metricRows = metricRes.getValueRows();
          ValueRow row = null;
          int rowCount = metricRows.size();
          DictionaryData dgValueDict = null;
          for (int i = 0; i < rowCount; i++)
          {
            row = (ValueRow)metricRows.elementAt(i);
            
            if (row == null)
              continue;
            
            String dgName = row.getValue(diskgroupIdx);
            String szIdxVal = row.getValue(sizeIdx);
            String ufpctIdxVal = row.getValue(usedPctIdx); 
            String freeIdxVal = row.getValue(freeIdx);
            String usedIdxVal = "";         
            String toszIdxVal = row.getValue(totalSizeIdx);
            
            // skip rows with missing values
            if (dgName == null || szIdxVal == null || ufpctIdxVal == null || 
                dgName.trim().equals("") || szIdxVal.trim().equals("") || ufpctIdxVal.trim().equals("") ||
                freeIdxVal.trim().equals("")) 
                continue;
            
            // for cigar bar
            double cbByteUsed = -1;
            double cbByteTot = -1;
            double cbByteFree = -1;
            double cbByteToWarn = -1;
            double cbByteToCrit = -1; 
            
            String cbIntUsed = "";              // Percentage of diskgroup used
            
            double sizeInt;
            double usedPctD;
            try
            {
              // Size, free and total are rounded to two decimals with the same rint-times-100
              // scheme as the file system page.
              sizeInt   = Double.parseDouble(szIdxVal);
              szIdxVal = (Math.rint(sizeInt*100)/100) + "";
              
              cbByteFree = Double.parseDouble(freeIdxVal);
              freeIdxVal = (Math.rint(cbByteFree*100)/100) + "";
              
              // used size is the size minus the free space
              cbByteUsed = sizeInt - cbByteFree;
              // Used is computed from the unrounded size and free values, then rounded: size
              // 1000.0 and free 250.456 give 749.544, shown as 749.54.
              usedIdxVal = (Math.rint(cbByteUsed*100)/100) + "";
              
              usedPctD = Double.parseDouble(ufpctIdxVal); 
              // The bar percentage comes from the used-percent column, not from the computed used
              // size; e.g. 74.6 becomes 75.
              cbIntUsed = (int)Math.rint(usedPctD) + "";                                  
                
              double totalSizeD = Double.parseDouble(toszIdxVal);
              toszIdxVal = (Math.rint(totalSizeD*100)/100) + "";
            }
            catch (NumberFormatException e)
            {
              // Any parse failure skips the row: the catch sets the size and percent sentinels,
              // and a free value that failed to parse keeps its initial -1.
              sizeInt   = -1.0;
              usedPctD = -1.0;
              cbByteUsed = -1.0;
            }
            
            // values could not be parsed
            if (sizeInt == -1 || usedPctD == -1 || cbByteFree == -1)
            {
              // skip the row
              continue;
            }
            
            dgValueDict = new DictionaryData();

            String severityIcon = null;
            String severityLabel = null;
            if (thrFound)  {                
              // Comparisons here are greater-or-equal, critical first. With warn 85 and crit 97:
              // 97 is critical, 90 is warning and 84.9 is clear.
              if (usedPctD >= critMetricThreshold) {
                   // critical
                   severityIcon =  MetricUtil.getSeverityIconDest(servletRequest, 25);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 25);
              }
              else if ( usedPctD >= warnMetricThreshold) {
                   // warning
                   severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 20);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 20);
              } 
              else { 
                   // clear
                   severityIcon = MetricUtil.getSeverityIconDest(servletRequest, 15);
                   severityLabel = MetricUtil.getSeverityLabel(servletRequest, 15);
              } 
            } else  {
                // Without thresholds the row is rated unknown, as for disk activity.
                severityIcon = BajaUtil.getContextPath(context, "images/unknown.gif");
                severityLabel =  mntrBundle.getString("UNKNOWN_STATUS");                
            }
            
            // severity icons are only shown outside single node mode
            if (!singleNode)
            {
              // Both icon and label are stored, but only outside single-node mode.
              dgValueDict.put("severity", severityIcon);
              dgValueDict.put("severityDesc", severityLabel);
            }
            
            dgValueDict.put("diskgroup", dgName);
			
            // free 
            dgValueDict.put ("free", freeIdxVal);

            // used 
            dgValueDict.put ("used", usedIdxVal);
            
            // size in MB
            dgValueDict.put("size", szIdxVal);
            
            // total size in MB
            dgValueDict.put("totalSize", toszIdxVal);                
            
            // Link to the instance's disk group page under the console servlet path, carrying
            // target, type, event edit and the group name as oname.
            HashMap targetParams = new HashMap();

            // params
            targetParams.put("target", metricTarget);
            targetParams.put("type", "osm_instance");
            targetParams.put("event", "edit");
            targetParams.put("oname", dgName);
            
            String diskgroupDest =  URLUtil.getURL(EMServletUtil.getConsoleServletPath(servletContext) + "/" + "database/osm/diskGroup", targetParams);            
            // Metric detail link through IntegrationManager's METRIC_DETAILS page for the
            // instance's used-percent column matching showUsable, keyed by the group name, with
            // day history.
            HashMap params = new HashMap();
            
            // target
            params.put("target", metricTarget);
            
            // targetType
            params.put("type", "osm_instance");
            
            // metricName
            params.put("metric", "DiskGroup_Usage");
            // metricColumn
            if (showUsable == true)
                params.put("metricColumn", "safe_percent_used");
            else 
                params.put("metricColumn", "percent_used");
            // key value 
            if (dgName != null)
                params.put("keyValue", dgName);
            
            // timePeriod
            params.put("timePeriod", "byDay");
            String dest =  IntegrationManager.getPageURL(servletContext, servletRequest, 
                                                         "METRIC_DETAILS", params);                                     
            dgValueDict.put("availPctDest", dest);
            dgValueDict.put("diskgroupDest", diskgroupDest);	
            
            dgValueDict.put("pctUsed", cbIntUsed);
            // The bar receives the unrounded used size as text and the rounded size, and the row
            // is then inserted ordered by pctUsed.
            Cigar.getCigarData(context, dgValueDict, Double.toString(cbByteUsed), szIdxVal);
            
            // insert into dict to keep data
            HostUtil.sortInsert(valueRows, dgValueDict, "pctUsed");
          }
          
          // get the computed date of this metric data
          staticMetricConmputeDate = metricRes.getComputeDate();
			
        } 
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          errMsg = 
            MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"), 
                                 new String[] {targetName, ex.toString()});
        }
      }
    }  

    // update date
    if (staticMetricConmputeDate == null)
      data.put("showtime", "false");
    else
    {
      data.put("showtime", "true");
      String staticMetricDateStr =
        NLSUtil.getFormattedDate(context, staticMetricConmputeDate);
      data.put("timestamp", staticMetricDateStr);
    }

    // Success requires both no exception and an empty errMsg; otherwise the page shows errNode
    // with whatever message the failing stage set.
    if (ex == null && (errMsg == null || errMsg.length()==0))
    {
      data.put("node", "okNode");
      int numOfRows = valueRows.size();
      for (int i=0; i < numOfRows; i++)
      {
        rows.addItem((DictionaryData)valueRows.elementAt(i));
      }
      
      data.put("row", rows);
    }
    else
    {
      data.put("node", "errNode");
      data.put("errMsg", errMsg);
    }
    
    if (m_log.isDebugEnabled())
      m_log.debug("HostCurDetailDataObject.getHostDiskgroupsInfo: OUT");
    
    return data;
  }
}
