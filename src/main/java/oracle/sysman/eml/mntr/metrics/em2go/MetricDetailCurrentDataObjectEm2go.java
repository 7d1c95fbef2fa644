/*
 * Builds the data for the em2go metric detail page that shows a metric column's current value, and
 * handles the event that switches or refreshes that page. getCurrentDetailData takes one of two
 * routes. In single-node mode it goes to getSingleNodeData, which reads metadata and thresholds
 * through a local EMD client. Otherwise it calls the emd_mntr.get_current_metric_details procedure
 * for labels, thresholds and history cursors, and asks a remote agent for the live value through
 * getCurrentMetricValue. Both routes and goToPage share one session cache entry, named by
 * MetricDetailDataObjectEm2go.getCacheName, laid out as {Integer expiration count, Long start
 * millis, Vector of points}. The data methods create the entry and append points to it, while
 * goToPage ages it and resets it.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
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
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.metrics.MetricDetailCurrentDataObject;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so callers reach the page logic through the class itself; the instance
 * is never needed.
 */
public class MetricDetailCurrentDataObjectEm2go implements Constants
{
  /**
   * One logger serves every method here; debug text is only built when isDebugEnabled is true or
   * when the plain debug call is made.
   */
  private static final Category m_log;
  
  static
  {
    // The logger category is the class's own name.
    m_log = Category.getInstance(MetricDetailCurrentDataObjectEm2go.class);
  }
  
  /**
   * Event handler for the view choice. It builds a new navigation context from the current page
   * and decides which page to load. On a refresh type or in single-node mode it first ages the
   * cached history. After the third expiry of two hours it clears the cache and returns the
   * confirmation page without loading data. Every other path ends in
   * MetricDetailCurrentDataObject.doLoad on the chosen page.
   */
  public static EventResult goToPage(BajaContext context, Page page, 
                                     PageEvent event)
  {
    // The servlet context is looked up as a service with no name, and is needed here only for the
    // single-node mode check.
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, 
                                         (String)null);
    
    
    Page targetPage = null;
    String target = null;
    String type = null;
    String metric = null;
    String metricColumn = null;
    String keyValue = null;
    // The request is expected to carry viewChoice, because pageType.equals is called on it below
    // without a null check.
    String pageType = event.getParameter("viewChoice");
    String compareTargets = null;
    String compareKeys = null;
    
    // are we running in Single Node mode?
    boolean isSingleNodeMode = EMServletUtil.isSingleNodeMode(servletContext);
    
    // The current context is copied into a fresh ArrayMap so the entries added below do not touch
    // the page's own map.
    Map currentContext = ContextUtil.getContext(page);
    int cacheSize = 11;
    cacheSize += currentContext.size();
    // The capacity is 11 plus the existing entries; for example, a context of 4 entries gives room
    // for 15, enough for the seven page properties and pageType added below.
    ArrayMap myContext = new ArrayMap(cacheSize);
    ContextUtil.setContext(myContext, currentContext);
    
    // In single-node mode the same Page object is reused later, so the new view type is stored on
    // the page itself rather than in the context map.
    if (isSingleNodeMode)
    {
      // The page state is fetched with the create flag true before the property is set.
      MutableState currentState = (MutableState)PageUtil.getPageState(context, page, true);
      page.setProperty("pageType", pageType);
    }
    else // We are running in normal mode
    {
      // Each page property is copied into the new context only when present, so a missing target,
      // metric or key never enters the map as a null value.
      target = page.getProperty("target");
      type = page.getProperty("type");
      metric = page.getProperty("metric");
      metricColumn = page.getProperty("metricColumn");
      keyValue = page.getProperty("keyValue");
      compareTargets = page.getProperty("compareTargets");
      compareKeys = page.getProperty("compareKeys");
      // always pass the requested page type explicitly
      myContext.put("pageType", pageType);
      m_log.debug("----GO TO PAGE FROM CURRENT, page type is" + pageType);
      
      if (target != null)
      {
        myContext.put("target", target);
      }

      if (type != null)
      {
        myContext.put("type", type);
      }

      if (metric != null)
      {
        myContext.put("metric", metric);
      }

      if (metricColumn != null)
      {
        myContext.put("metricColumn", metricColumn);
      }

      if (keyValue != null)
      {
        myContext.put("keyValue", keyValue);
      }

      if (compareTargets != null)
      {
        myContext.put("compareTargets", compareTargets);
      }

      if (compareKeys != null)
      {
        myContext.put("compareKeys", compareKeys);
      }

      // Only the local variable defaults to an empty string; the context already has no keyValue
      // entry in this case.
      if (keyValue == null)
      {
      	keyValue = "";
      }
    }   
          // The cache manager and session are fetched for both branches because the refresh branch
          // below reads and rewrites the shared history entry.
          CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
          
          HttpSession session = context.getServletRequest().getSession();
          
    // Handle the case where a refresh was requested, or single node mode
    if (pageType.equals("refreshManual")
        || pageType.equals("refresh30secs")
        || pageType.equals("refresh1min")
        || pageType.equals("refresh5mins")
        || isSingleNodeMode)
    {
      /* see if we have to show the expiration message
       * (basically if the cached history is older than two hours)
       */
              String cacheId = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
      // The entry holds {Integer expiration count, Long start millis, Vector of points}, the
      // layout the data methods build when they first cache the history.
      Object[] metricDetailCacheValues = (Object[])cacheManager.getCachedObject(session, cacheId);
      
      if (metricDetailCacheValues != null)
      {
        // The casts rely on that three-slot layout; an entry of any other shape would raise
        // ClassCastException here.
        Integer expCount = (Integer)metricDetailCacheValues[0];
        Long firstPageLoadDateObject = (Long)metricDetailCacheValues[1];
              Vector historyVector = (Vector)metricDetailCacheValues[2];
              long firstPageLoadDate = firstPageLoadDateObject.longValue();
        long currentDate = System.currentTimeMillis();
        
        // Both times come from System.currentTimeMillis. For example, a start of 1,000,000 and a
        // refresh at 8,300,000 give 7,300,000, which is above the 7200000L bound, so the count
        // increases.
        if ((currentDate - firstPageLoadDate) > 7200000L)
        {
          // increment expiration counter
          expCount = expCount.intValue() + 1;
          if (m_log.isDebugEnabled())
          {
            m_log.debug(">>>>>>>>>>>> expCount = " + expCount);
          }

          // The data methods start the count at 0, so the first and second expiries store 1 and 2,
          // and the third expiry reaches 3. It then drops the entry and sends the user to the
          // confirmation page, skipping doLoad.
          if (expCount.intValue() == 3)
          {
            //remove value
            cacheManager.resetCachedObject(session, cacheId);
            
            // The confirmation page gets the same context built above, so the target and metric
            // selection survive the detour.
            String pageName = Em2goUtil.getEm2goPathForLink("monitoring/metricDetailConfirm");
      
            targetPage = new Page(pageName, myContext);
            return new EventResult(targetPage);
          }
          else
          {
            // Below three expiries, the new count is stored, the start time restarts at now and
            // the history Vector is replaced with an empty one. The next expiry therefore needs
            // another full two hours.
            metricDetailCacheValues[0] = expCount;
            //reset cache to new time
            metricDetailCacheValues[1] = new Long(currentDate);
                  historyVector = new Vector();
                  metricDetailCacheValues[2] = historyVector;
                  cacheManager.setCachedObject(session, cacheId, metricDetailCacheValues, 600000L);
          }
        }
      }
      
      // Normal mode reloads the same page name with the new context; single-node mode reuses the
      // page that received the pageType property above.
      if (!isSingleNodeMode)
      {
        targetPage = new Page(page.getName(), myContext);
      }
      else
      {
        targetPage = page;
      }
    }
    else
    {
      // Any viewChoice other than the four refresh types routes to the general metric detail page
      // under the em2go path, with the same context.
      String pageName = Em2goUtil.getEm2goPathForLink("monitoring/metricDetail");
      
      // it has to be a call to change the page
      targetPage = new Page(pageName, myContext);
    }
    
    // The chosen page is loaded through the shared loader; the confirmation case above is the only
    // return that bypasses it.
    return MetricDetailCurrentDataObject.doLoad(context, targetPage, event);
  }
  
  
  /**
   * Builds the confirmation page data after the history has expired three times. It sets a
   * localized title, a confirmation image and a link back to the current detail page. The link
   * carries the page's properties plus event refreshOpt and viewChoice current.
   */
  public static DataObject getConfirmData(RenderingContext rctx, 
                                          String target, 
                                          String type)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, 
                                         (String)null);
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx);
    ResourceBundle bundle = 
      NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), 
                        servletRequest);
    ResourceBundle sdkBundle = 
      NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
                        servletRequest);
    DictionaryData data = new DictionaryData();
    
    // The title is the CONFIRMATION string from the common bundle, passed through the monitoring
    // title formatter.
    data.put("title", 
             MntrUtil.getFormattedPageTitle(servletRequest, 
                                            bundle.getString("CONFIRMATION")));
    data.put("image", 
             EMServletUtil.getContextPath(servletContext) + 
             "/" + 
             "images/confirmation.gif");
    
    // The map is sized for exactly the two parameters put into it below.
    ArrayMap destParams = new ArrayMap(2);
    
    destParams.put("event", "refreshOpt");
    // send back the page type information
    destParams.put("viewChoice", "current");
    
    // The destination joins the servlet context path of the em2go link with the page properties
    // and the two extra parameters, so the target and metric selection are kept.
    data.put("destination",
             PageUtil.getDestination(ServletUtil.getServletContextPath(servletRequest,
                                                                       Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent")),
                                     page.getProperties(), 
                                     destParams));
    
    return data;
  }
  
  /**
   * Returns the DictionaryData for the current detail page. Single-node mode is handed off whole
   * to getSingleNodeData. Otherwise it locates the target's agent and runs one stored procedure
   * for labels, thresholds and history. It fetches the live value, then fills number or string
   * fields, the severity table and the chart link. Any failure returns early with node set to
   * errNode and an errMsg.
   */
  public static DataObject getCurrentDetailData(RenderingContext rctx, 
                                                String target, 
                                                String type)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    ServletContext servletContext = 
      (ServletContext)context.getService(ServletContext.class, 
                                         (String)null);
    
    HttpServletRequest servletRequest = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx);
    
    // are we running in Single Node mode?
    boolean isSingleNodeMode = EMServletUtil.isSingleNodeMode(servletContext);
    
    //========================================
    // SINGLE NODE MODE PROCESSING
    //========================================
    if (isSingleNodeMode)
    {
      // The single-node route returns its own result; nothing below runs in that mode.
      return getSingleNodeData(servletContext, servletRequest, page);
    }
    //========================================
    // STANDARD EMD MODE PROCESSING
    //========================================
    else
    {
      HttpSession session = servletRequest.getSession();
      String contextRoot = servletRequest.getContextPath() + "/";
      
      ResourceBundle bundle = 
        NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), 
                          servletRequest);
      ResourceBundle mntrBundle = 
        NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), 
                          servletRequest);
      ResourceBundle sdkBundle = 
        NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
                          servletRequest);
      
      // The target and type arguments are replaced by the page properties, so the caller's values
      // have no effect on the enterprise route.
      target = page.getProperty("target");
      type = page.getProperty("type");
      String metric = page.getProperty("metric");
      String metricColumn = page.getProperty("metricColumn");
      String keyValue = page.getProperty("keyValue");
      String pageType = page.getProperty("pageType");
      
      // determine if we're doing a key metric or non key metric query
      boolean metricIsKeyed = true;
      
      // A key that is null, empty or only whitespace counts as not keyed.
      if (keyValue == null || keyValue.trim().length() == 0)
      {
        metricIsKeyed = false;
      }

      // The help topic is built from type, metric and column, with spaces turned into underscores
      // and the result lowercased; for example "host", "Load" and "Cpu Util" give
      // "host_load_cpu_util".
      String helpTopic = type + "_" + metric + "_" + metricColumn;
      helpTopic = helpTopic.replace(' ', '_');
      helpTopic = helpTopic.toLowerCase();
      
      Help.setHelpTopic(context, helpTopic);
      
         CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
         
      // The cache id comes from the same helper and path that goToPage uses, so both work on the
      // same session entry.
      String cacheId = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
      

      Object[] historyCache = null;
      Vector graphHistory = null;
      DictionaryData currentData = new DictionaryData();
      GenDataObjectList stringRowList = new GenDataObjectList(false);
      GenDataObjectList severityRowList = new GenDataObjectList(false);
      
      /* set the flavor */
      currentData.put("appMode", "enterprise");
      // we need to locate the EMD that's managing the target
      String emdUrl = null;
      
      // Locating the agent happens before any database work; a failure returns errNode with the
      // exception text and opens no connection.
      try
      {
        emdUrl = EMDLocator.locateEMD(context, target, type);
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        currentData.put("node", "errNode");
        currentData.put("errMsg", e.getMessage());
        
        return currentData;
      }
      
      m_log.debug("Using EMD: " + emdUrl);
      
      // The remote client is used only for the live value, through getCurrentMetricValue.
      EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
      
      String warningThreshold = "";
      String criticalThreshold = "";
      String occurrences = "";
      String metricLabel = "";
      String metricColumnLabel = "";
      String metricTypeCodeString = "";
      String metricTypeString = "";
      String length = "";
      // The three key arrays have five fixed slots, matching the five key_part columns read from
      // the key cursor below.
      String[] keyColumnLabels = new String[5];
      String[] keyColumnNames = new String[5];
      String[] keyValues = new String[5];
      String keyvaluesString = "";
      int numKeys = 0;
      String currentValue = null;
      String computeDateString = null;
      Date computeDate = null;
      ResultSet metricRs = null;
      ResultSet keyPartRs = null;
      ResultSet currentRs = null;
      ResultSet stringRs = null;
      ResultSet severityRs = null;
      ResultSet actionRs = null;
      // ex is set only by the catch blocks below; the finally block and the return after it both
      // test it to decide between errNode and okNode.
      Exception ex = null;
      String message = null;
      int statefull = -1;
      int noKeyValue = 1;
      int indexMessage = 15;
      int indexParam = 0;
      String advisoryID = "";
      
      OracleConnection con = null;
      OracleCallableStatement stmt = null;

      //get a connection from ConnectionService
      ConnectionService cs;
      // The connection comes from the ConnectionService for this request and is closed in the
      // finally block below together with the statement.
      cs = (ConnectionService)ServiceUtil.getService(context, 
                                                     ConnectionService.class.getName());

      try
      {
        // The procedure has fifteen parameters. Parameters 1 to 5 are inputs. Parameters 6 to 8
        // return the warning threshold, critical threshold and occurrences as strings, and 9
        // returns a number. Parameters 10 to 15 return cursors for metric columns, key parts,
        // numeric history, string history, severities and actions.
        String prcSQL = "begin emd_mntr.get_current_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
        
        con = (OracleConnection)cs.getConnection(servletRequest);
        stmt = 
            (OracleCallableStatement)con.prepareCall(prcSQL);
        stmt.clearParameters();

        stmt.setString(1, target);
        stmt.setString(2, type);
        stmt.setString(3, metric);
        stmt.setString(4, metricColumn);
        stmt.setString(5, keyValue);

        stmt.registerOutParameter(6, OracleTypes.VARCHAR);
        stmt.registerOutParameter(7, OracleTypes.VARCHAR);
        stmt.registerOutParameter(8, OracleTypes.VARCHAR);
        stmt.registerOutParameter(9, OracleTypes.NUMBER);
        stmt.registerOutParameter(10, OracleTypes.CURSOR);
        stmt.registerOutParameter(11, OracleTypes.CURSOR);
        stmt.registerOutParameter(12, OracleTypes.CURSOR);
        stmt.registerOutParameter(13, OracleTypes.CURSOR);
        stmt.registerOutParameter(14, OracleTypes.CURSOR); 
        stmt.registerOutParameter(15, OracleTypes.CURSOR); 

        // Every OUT parameter is read only after execute returns; the cursors are then opened one
        // by one as each section needs them.
        stmt.execute();
      
        // BEGIN READ nominal column and key column information 
        warningThreshold = stmt.getString(6);
        criticalThreshold = stmt.getString(7);
        occurrences = stmt.getString(8);

        // The row count is read into a local here and is not used further in this method.
        int numRows = stmt.getInt(9);
        
        metricRs = (ResultSet)stmt.getCursor(10);
        
        // Column positions are resolved once before the loop so each row is read by index. A
        // missing column makes findColumn throw, which the generic catch turns into ERR_GET_DATA.
        int i_metric_label = metricRs.findColumn("metric_label");
        int i_column_label = metricRs.findColumn("column_label");
        int i_metric_column = metricRs.findColumn("metric_column");
        int i_key_column = metricRs.findColumn("key_column");
        int i_key_order = metricRs.findColumn("key_order");
        int i_num_keys = metricRs.findColumn("num_keys");
        int i_metric_type = metricRs.findColumn("metric_type");
        int i_metric_type_str = metricRs.findColumn("metric_type_str");
        int i_statefull = metricRs.findColumn("statefull");
            
            // The key part cursor exposes key_part1_value to key_part5_value, resolved into i_keys
            // in that order.
            keyPartRs = (ResultSet)stmt.getCursor(11);
        int[] i_keys = new int[5];
        for (int k = 0; k < i_keys.length; k++)
        {
                i_keys[k] = keyPartRs.findColumn("key_part" + (k+1) + "_value");
        }
            
        // Each metric row falls into one of three cases. A blank metric_column gives the type
        // code, and the requested column gives its label, type and statefull flag. Every other
        // column is a candidate key column placed by key_order.
        while ((metricRs != null) && (metricRs.next()))
        {
          metricLabel = metricRs.getString(i_metric_label);
          String columnLabel = metricRs.getString(i_column_label);
          String metricColumnName = metricRs.getString(i_metric_column);
          String keyColumnName = metricRs.getString(i_key_column);
          int keyOrder = metricRs.getInt(i_key_order);
          numKeys = metricRs.getInt(i_num_keys);
          int metricType = metricRs.getInt(i_metric_type);
          String metricTypeStr = metricRs.getString(i_metric_type_str);

          // Rows with a null or blank column name carry only the metric's type code, later passed
          // to setRefreshChoices.
          if ((metricColumnName == null) || (metricColumnName.trim().length() == 0))
          {
            // no column name: only remember the metric type code
            metricTypeCodeString = metricType + "";
            continue;
          }           
          else
          {
            // The requested column's row stops here, so it is never treated as a key column even
            // if it has a key order.
            if (metricColumnName.equals(metricColumn))
            {
              metricColumnLabel = columnLabel;
              metricTypeString = metricTypeStr;
			  statefull = metricRs.getInt(i_statefull);

              continue;
            }
          }

          // With one key, only the row with key_order 1 is kept, and its value comes from the
          // page's keyValue rather than from the key cursor.
          if (numKeys == 1)
          {
            if (keyOrder == 1)
            {
              keyColumnNames[0] = metricColumnName;
              keyColumnLabels[0] = columnLabel;
              keyValues[0] = keyValue;
            }
          }
          else if ((numKeys > 1) && (keyOrder > 0))
          {
            // key_order is one-based; for example, key_order 2 fills slot 1 of the name and label
            // arrays.
            keyColumnNames[keyOrder-1] = metricColumnName;
            keyColumnLabels[keyOrder-1] = columnLabel;

            // The key cursor is read to its end the first time a multi-key row reaches this point.
            // Later key rows see next return false, so the five values come from the cursor's last
            // row.
            while ((keyPartRs != null) && (keyPartRs.next()))
            {
                    for (int k = 0; k < i_keys.length; k++)
                    {
                        keyValues[k] = keyPartRs.getString(i_keys[k]);
                    }
            }
          }
        } // END WHILE LOOP READING QUERY RESULTS FOR METRIC_LABEL, NUM_KEYS, KEY COLUMNS AND KEY VALUES
      
        // Only keyed metrics get a keyRow list. Each row has its label and value, with
        // NOT_AVAILABLE in place of a null value.
        if (numKeys > 0)
        {          
          GenDataObjectList keyRowList = new GenDataObjectList(false);          

          for (int l = 0; l < numKeys; l++)
          {
            DictionaryData keyData = new DictionaryData();

            keyData.put("keyColumnLabel", (Object)keyColumnLabels[l]);

            if (keyValues[l] != null)
            {
              keyData.put("keyValue", (Object)keyValues[l]);
            }
            else
            {
              keyData.put("keyValue", mntrBundle.getString("NOT_AVAILABLE"));
            }

            keyRowList.addItem(keyData);

            // keyvaluesString joins the raw values with ';', so keys "db1" and "ts1" give
            // "db1;ts1".
            if (l != 0)
            {
              keyvaluesString += ";";
            }

            keyvaluesString += keyValues[l];
          }

          currentData.put("keyRow", keyRowList);
        }

        // The title starts as the column label. One key adds ": label value", as in "CPU: Disk
        // sda". Several keys add ": L1/L2 Metric Index", for example "Usage: Tablespace/Datafile
        // Metric Index".
        String titleString = "";
        String keyStringLabel = "";

        //if there are no keys
        titleString = metricColumnLabel;
        keyStringLabel = "";
        // else If there's one key 
        if (numKeys == 1)
        {
          String keyLabel = keyColumnLabels[0] + " " + keyValues[0];
          titleString += ": " + keyLabel;
        }
        // else - Case of more than one key
        else if (numKeys > 1)
        {
          for (int l = 0; l < numKeys; l++)
          {
            if (l != 0)
            {
              keyStringLabel += "/";
            }

            keyStringLabel += keyColumnLabels[l];
          }              

          //now produce the string for the combination
          keyStringLabel += " Metric Index";
          titleString += ": " + keyStringLabel;            
        }

        // The same title string fills text, and, after formatting, the page title.
        currentData.put("text", titleString);
        
        /* set the title to the category */
        currentData.put("title", 
                        MntrUtil.getFormattedPageTitle(servletRequest, 
                                                       titleString));

        // get the current value from the agent
        Object[] currentResults = null;
    
        // The agent call can throw the agent exceptions handled by the catch blocks below. It can
        // also throw RuntimeException when the column or key is missing, which the generic catch
        // handles.
        currentResults = 
            getCurrentMetricValue(servletContext, servletRequest, emdClient, target, 
                                  type, metric, metricColumn, keyColumnNames, keyValues, numKeys);

        // Slots 0 to 2 hold the raw value, the compute Date and the formatted date; any of them
        // may be null and leaves the local default in place.
        if (currentResults != null)
        {
          if (currentResults[0] != null)
          {
            currentValue = (String)currentResults[0];
          }

          if (currentResults[1] != null)
          {
            computeDate = (Date)currentResults[1];
          }

          if (currentResults[2] != null)
          {
            computeDateString = (String)currentResults[2];
          }
        }
    
        // Get all the data points for the graph
        if (metricTypeString.equals("NUMBER"))
        {
                // For numeric metrics the session history is reused when present. Otherwise a new
                // entry starts with count 0 and the current time. It is written back to the cache
                // after the live point is added further down.
                historyCache = (Object[])cacheManager.getCachedObject(session, cacheId);
            
            if (historyCache != null)
            {
                graphHistory = (Vector)historyCache[2];
            }
            else
            {
                historyCache = new Object[3];
                historyCache[0] = new Integer(0);
                // remember when the history was started
                historyCache[1] = new Long(System.currentTimeMillis());
            
                graphHistory = new Vector();
                historyCache[2] = graphHistory;
            }

            // Database history from cursor 12 is loaded only into an empty Vector. Later requests
            // within the cache's life just append live points, and goToPage empties the Vector
            // when it ages the entry.
            if (graphHistory.size() == 0)
            {
                   currentRs = (ResultSet)stmt.getCursor(12);
            
                int i_collection_timestamp = currentRs.findColumn("collection_timestamp");
                int i_value = currentRs.findColumn("value");
                
               while ((currentRs != null) && (currentRs.next()))
               {
                    String metricValue = currentRs.getString(i_value);
                    
                    // Blank values are skipped; each kept point is {target, collection Timestamp,
                    // value string}, the layout computeAvgMinMax receives.
                    if (metricValue != null && metricValue.trim().length() > 0)
                    {
                        Object[] graphData = new Object[3];
                graphData[0] = target;
                graphData[1] = currentRs.getTimestamp(i_collection_timestamp);
                        graphData[2] = metricValue;
                        
                        graphHistory.addElement(graphData);
                    }
                  }
            }
            
            if ( m_log.isDebugEnabled())
                {
               m_log.debug(">>>>>>>>>>>> series size = " + graphHistory.size() );
                }
            
        } //IF NUMBER
        else if (metricTypeString.equals("STRING"))
        {
          //Get historic data for string metrics
            stringRs = (ResultSet)stmt.getCursor(13);
          
            // String history comes from cursor 13, whose value column is string_value rather than
            // value.
            int i_collection_timestamp = stringRs.findColumn("collection_timestamp"); 
            int i_value = stringRs.findColumn("string_value");
            while ((stringRs != null) && (stringRs.next()))
            {
              String stringMetricValue = stringRs.getString(i_value);
              
              if (currentValue != null)
              {
                // String history rows equal to the current value are left out, so the table lists
                // only values that differ from what is shown as current. A null string_value is
                // kept as a row.
                if (currentValue.equals(stringMetricValue))
                {
                  continue;
                }
              }

              // The collection timestamp is formatted for the request's locale through the Baja
              // context before it goes into the row.
              Timestamp collectionDate = stringRs.getTimestamp(i_collection_timestamp);

              DictionaryData stringRowData = new DictionaryData();

              stringRowData.put("collectionTSString", 
                                NLSUtil.getFormattedDate(context, collectionDate));
              stringRowData.put("stringValue", stringMetricValue);

              stringRowList.addItem(stringRowData);
            }
          } //IF STRING          
        
            // Severities are read for every metric type, not only for numeric ones, and each
            // becomes one row of the severity table.
            severityRs = (ResultSet)stmt.getCursor(14);

        String userName = null;

          // severityCode starts at 10 and keeps the last row's code after the loop; the action
          // loop overwrites it again.
          int severityCode = 10;
          
          int i_severity_code = severityRs.findColumn("severity_code");
          int i_collection_timestamp = severityRs.findColumn("collection_timestamp");
          int i_user_name = severityRs.findColumn("user_name");
          int i_message = severityRs.findColumn("message");
          while ((severityRs != null) && (severityRs.next()))
          {
            message = severityRs.getString(i_message);
            severityCode = severityRs.getInt(i_severity_code);
            Timestamp date = severityRs.getTimestamp(i_collection_timestamp);
            
            userName = severityRs.getString(i_user_name);

            DictionaryData severityRowData = new DictionaryData();

            // The code is stored as a string on every row, while the icon, timestamp, user name
            // and message are added only when present and non-blank.
            severityRowData.put("severityCode", severityCode + "");
          
                /* if we get a metric error we don't want to show any severity for this datapoint */
                if (severityCode != 10)
                {
                    severityRowData.put("severity",
                                      MetricUtil.getSeverityIconDest(servletRequest, 
                                                                     severityCode));
                }
              if ( date != null )
              {
                severityRowData.put("timeStampDate", date);
              }
            
              if ( userName != null && userName.trim().length() > 0)
              {
                severityRowData.put("userName", userName);
              }
            
              if ( message != null && message.trim().length() > 0)
              {
                severityRowData.put("message", message);
            }

            severityRowList.addItem(severityRowData);
            
          } //WHILE SEVERITIES
          
          // Action rows from cursor 15 are read after the severities, in the same try block, so a
          // failure here also yields errNode.
          actionRs = (ResultSet)stmt.getCursor(15);
          
          // local vars
          int i_severity_code_2 = actionRs.findColumn("severity_code");
          int i_action_message = actionRs.findColumn("action_message");
          int i_action_nlsid = actionRs.findColumn("action_nlsid");
          int i_action_message_params = actionRs.findColumn("action_message_params");
          int i_advisory_id = actionRs.findColumn("advisory_id");

          while ((actionRs != null) && (actionRs.next()))
          {
            severityCode = actionRs.getInt(i_severity_code_2);
            // advisoryID is read before the skip test, so it keeps the value of the last row read
            // even when that row is skipped.
            advisoryID = actionRs.getString(i_advisory_id);
            String actionMessage = actionRs.getString(i_action_message); 
            String actionMessageNlsid = actionRs.getString(i_action_nlsid);
            String actionMessageParams = actionRs.getString(i_action_message_params);
            
            // skip rows without a defined severity
            if (severityCode == 10 || severityCode == 15)
            {
              continue;
            }
            
            int severity = severityCode;
            
            boolean isBaseLocale = true;
              
            String severityMessage = TargetMetricUtil.getLocalizedSeverityMessage(servletRequest, 
                                                                                  type, 
                                                                                  actionMessage,
                                                                                  actionMessageNlsid,
                                                                                  actionMessageParams);
          }//while (actionRs.next())
        } 
        catch (NoSuchTargetException nsTargetExc)
        {
          // Each handler logs the exception, stores it in ex and builds a localized message with
          // MessageFormat; the finally block turns ex into errNode.
          m_log.error(nsTargetExc.getMessage(), nsTargetExc);
          ex = nsTargetExc;
          message = 
              MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_EMD_DATA"), 
                                   target);
        }
        catch (NoSuchMetricException noSuchMetExc)
        {
          m_log.error(noSuchMetExc.getMessage(), noSuchMetExc);
          ex = noSuchMetExc;
          message = 
              MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_METRIC_DATA"),
                                   metricLabel + ":" + metricColumnLabel);
        }
        catch (MetricGetException metricExc)
        {
          // The agent's error code decides the message: code 2 uses NO_REALTIME_METRIC_DATA with
          // the metric label, and any other code uses ERR_OBTAIN_METRIC_DATA with label and
          // column.
          m_log.error(metricExc.getMessage(), metricExc);
          ex = metricExc;
          
          // error code 2: no real-time data available
          if (metricExc.getErrCode() == 2)
          {
            message = 
                MessageFormat.format(mntrBundle.getString("NO_REALTIME_METRIC_DATA"),
                                     new Object[]{metricLabel});
          }
          else
          {
            message = 
                MessageFormat.format(mntrBundle.getString("ERR_OBTAIN_METRIC_DATA"),
                                     metricLabel + ":" + metricColumnLabel);
          }
        }
        catch (CommException commExc)
        {
          m_log.error(commExc.getMessage(), commExc);
          ex = commExc;
          message = 
              MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"),
                                   target, commExc.getMessage());
        }
        catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          ex = e;
          message = 
              MessageFormat.format(mntrBundle.getString("ERR_GET_DATA"),
                                   target, e.getMessage());
        }
        finally
        {
          // The finally block runs on success and failure alike, so the error fields are set
          // before the cursors, statement and connection are released.
          if (ex != null)
          {
            currentData.put("node", "errNode");
            currentData.put("errMsg", message);
          }
          
          // All six cursors are closed first, then the statement and connection; cursors never
          // opened on this path are still null here.
          JDBCUtil.close(metricRs);
          JDBCUtil.close(keyPartRs);
          JDBCUtil.close(currentRs);
          JDBCUtil.close(stringRs);
          JDBCUtil.close(severityRs);
          JDBCUtil.close(actionRs);
          JDBCUtil.close(con, stmt);
        }
        
        // On error the partly filled data is returned at once; the threshold, chart and severity
        // fields are not set, and the history cache is not written back.
        if (ex != null)
        {
          return currentData;
        }
        else
        {
          currentData.put("node", "okNode");
        }      

      // The time is shown only when the agent gave a non-blank formatted compute date.
      if (computeDateString != null && 
          computeDateString.trim().length() != 0)
      {
        currentData.put("showtime", "true");
        currentData.put("timestamp", computeDateString);
      }
      else
      {
        currentData.put("showtime", "false");
      }

      currentData.put("metricType", metricTypeString);
      // The refresh choices use the type code taken from the blank-column metric row, together
      // with the page.
      MetricDetailDataObjectEm2go.setRefreshChoices(page, currentData, metricTypeCodeString,servletRequest);      
      
      if (metricTypeString.equals("NUMBER"))
      {
          
          // put a flag in the datastructure so we can conditionally set viewability of warning and critical icons and values
          boolean showWarningThreshold = false;
          
          if (warningThreshold == null || 
              warningThreshold.trim().length() <= 0 ||
              warningThreshold.equals("\u00b1"))
          {
            currentData.put("warning", mntrBundle.getString("NOT_DEFINED"));
          }
          else
          {
            showWarningThreshold = true;
            currentData.put("warning", warningThreshold);
          }
          currentData.put("hasWarningThreshold", showWarningThreshold + "");
          
          boolean showCriticalThreshold = false;
          if (criticalThreshold == null || 
              criticalThreshold.trim().length() <= 0 ||
              criticalThreshold.equals("\u00b1"))
          {
            currentData.put("critical", mntrBundle.getString("NOT_DEFINED"));
          }
          else
          {
            showCriticalThreshold = true;
            currentData.put("critical", criticalThreshold);
          }
          
          currentData.put("hasCriticalThreshold", showCriticalThreshold + "");
          
          // Occurrences are shown only when at least one threshold is defined; otherwise, or when
          // the value is blank, NO_DATA_STR is used.
          if (showCriticalThreshold || showWarningThreshold)
          {
            // show occurrences
            if (occurrences == null || 
                occurrences.trim().length() <= 0)
            {
              occurrences = mntrBundle.getString("NO_DATA_STR");
            }
            currentData.put("occurences", occurrences);
          }
          else
          {
            // There is neither warning or critical thresholds
            occurrences = mntrBundle.getString("NO_DATA_STR");
            
            currentData.put("occurences", occurrences);
          }

          
        // Both threshold images are fixed paths under the request's context root.
        currentData.put("warningImage", 
                        contextRoot + "images/bar_unknown_frame.gif");
        currentData.put("criticalImage", 
                        contextRoot + "images/bar_down_frame.gif");

          // A non-blank current value must parse as a double. The existing comment below covers
          // how it is rounded; the formatted string then replaces the raw one.
          if (currentValue != null && 
            currentValue.trim().length() > 0)
          {
            double cValue = Double.parseDouble(currentValue);
             currentValue = null;
          
            // Whole numbers drop the fraction, for example 42.0 becomes "42". Others round half up
            // to two decimals, for example 3.14159 becomes 3.14 and 2.675 becomes about 2.68. The
            // (long) cast clamps values beyond the long range.
            if((cValue - Math.floor(cValue)) == 0.0)
              currentValue = (new Long((long)cValue)).toString();     
            else
            currentValue = (new Double(Math.floor(cValue * 100 + 0.5)/100.0)).toString();
            
            currentData.put("currentValue", currentValue);
          }
          else
          {
            currentData.put("currentValue", mntrBundle.getString("NO_DATA_STR"));
          }
          
          
          // The live point is appended after formatting, so the cached history holds the rounded
          // string with the compute Date from the agent.
          if(currentValue != null)
          {
             //Add the current point to the cached vector of points before getting the min, max and average              
                Object[] graphData = new Object[3];
                graphData[0] = target;
                graphData[1] = computeDate;
                graphData[2] = currentValue;
                 
                graphHistory.addElement(graphData);
          }
     
          // With at least one point, computeAvgMinMax fills the statistics; with none, average,
          // hiWatermark and loWatermark all get NO_DATA_STR.
          if (graphHistory.size() > 0)
       {
         m_log.debug(">>>>>>>GOING TO GETMINMAX");         
          MetricDetailCurrentDataObject.computeAvgMinMax(currentData, graphHistory);
       }
          else
          {
            m_log.debug(">>>>>>>NOT GOING TO GETMINMAX");
            currentData.put("average", mntrBundle.getString("NO_DATA_STR"));
            currentData.put("hiWatermark", mntrBundle.getString("NO_DATA_STR"));
            currentData.put("loWatermark", mntrBundle.getString("NO_DATA_STR"));
          }
     
     // The entry is written back under the same cacheId with 600000L, the lifetime goToPage also
     // uses when it rewrites the entry.
     cacheManager.setCachedObject(session, cacheId, historyCache, 600000L);

          // BEGIN set image tag
          // set up the DictionaryData to pass to the Destination for the Image
            
          ArrayMap params = new ArrayMap(12);
         
          // Every chart parameter is put even when its source is null, using an empty string, so
          // the image link always has the full set of keys.
          if (target != null)
          {
            params.put("target", target);
          }
          else
          {
            params.put("target", "");
          }

          if (type != null)
          {
            params.put("type", type);
          }
          else
          {
            params.put("type", "");
          }

          if (pageType != null)
          {
            params.put("pageType", pageType);
          }
          else
        {
            params.put("pageType", "");
        }

          if (metric != null)
          {
            params.put("metric", metric);
          }
          else
          {
            params.put("metric", "");
          }
          
          if (metricColumn != null)
          {
            params.put("metricColumn", metricColumn);
          }
          else
          {
            params.put("metricColumn","");
          }
          
          if (keyValue != null)
          {
            params.put("keyValue", keyValue);
          }
          else
          {
            params.put("keyValue", "");
          }
          
        if (warningThreshold != null)
          {
            params.put("warning", warningThreshold);
          }
          else
          {
            params.put("warning", "");
          }
          
        if (criticalThreshold != null)
          {
            params.put("critical", criticalThreshold);
          }
          else
          {
            params.put("critical", "");
          }
          
        params.put("metricColumnLabel", metricColumnLabel);
          
        // The chart type and fixed 200 by 150 size tell the image servlet which chart to draw.
        params.put("chartType", "metricDetailCurrent");
        // fixed chart size
        params.put("width", "200");
        params.put("height", "150");
        
        // The link points at the image servlet path followed by monitoring/metricDetail, with no
        // page properties and only these parameters.
        String destination = PageUtil.getDestination(ImageUtil.getImageServletPath(servletContext, servletRequest) + "/" + "monitoring/metricDetail", null, params); 
        currentData.put("image", destination);
      
      } // NUMBER METRIC
      else if (metricTypeString.equals("STRING"))
      {
        // For string metrics a missing value becomes NO_DATA_STR; the value is shown as is,
        // without number formatting.
        if (currentValue != null)
        {
          currentData.put("currentValue", currentValue);
        } 
        else
        {
          currentValue = mntrBundle.getString("NO_DATA_STR");
          
          currentData.put("currentValue", currentValue);
        }
        
        // dataAvailable and the string history rows are set only when at least one row survived
        // the filter, so the page can hide an empty table.
        if (stringRowList.getLength() != 0)
        {
          m_log.debug(">>>>HAS STRING METRIC DATA");
          currentData.put("dataAvailable", "true");
          currentData.put("stringMetricRow", stringRowList);
        }
      } //STRING METRIC?
      
      // The marker noRows or rows tells the page whether to render the severity table at all.
      if (severityRowList.getLength() == 0)
      {
        m_log.debug(">>>>>>>THERE ARE NO SEVERITIES");
        currentData.put("metricDetailSeverities", "noRows");
      }
      else
      {

          m_log.debug(">>>>>>>THERE ARE SEVERITIES");

          currentData.put("metricDetailSeverities", "rows");
          currentData.put("row", severityRowList);

          /* set column data */
          ColumnInfo[] columns = new ColumnInfo[4];

          // The four columns, in order, are severity, timestamp, user name and message; the
          // timestamp and text columns sort through comparators keyed by the row field names set
          // above.
          columns[0] = 
              new ColumnInfo(mntrBundle.getString("SEVERITY"),
                             new SeverityComparator(), true);
          columns[1] = 
              new ColumnInfo(mntrBundle.getString("TIMESTAMP"),
                             new TimestampComparator("timeStampDate"), false);
          columns[2] = 
              new ColumnInfo(mntrBundle.getString("USER_NAME"),
                             new NamedStringComparator("userName"), true);
          columns[3] = 
              new ColumnInfo(mntrBundle.getString("MESSAGE"),
                             new NamedStringComparator("message"), true);

          // Column information must be set before the sort calls below, which refer to columns by
          // index.
          severityRowList.setColumnInfo(columns);

        /* set the initial sort state of the table */
        severityRowList.setSortState(1, false);
         // Page properties value and state pick the sort. A non-numeric value keeps column 1. For
         // example, value "3" with state "ascending" calls sort(3, false). Value "3" with state
         // "descending" calls sort(3, true), and a blank state calls sort(3).
         String columnString = page.getProperty("value");
         String ascending = page.getProperty("state");         
        if (columnString != null)
          {
            int column = 1;
              
            try
            {
              column = Integer.parseInt(columnString);
            }
            catch (NumberFormatException nfe)
            {
              
            }
            
            if (ascending != null && !ascending.trim().equals(""))
            {
              int order = 0;
              if (ascending.equals("ascending"))
                order = 1;

              severityRowList.sort(column, (order==0)?true:false);
            }
            else
            {
              severityRowList.sort(column);
            }
          }
        // The column data is taken after any sort, so it reflects the final sort state.
        currentData.put("column", severityRowList.getColumnData());

      } //has severities         
    
        m_log.debug("MetricDetailCurrentData : OUT");
        return currentData;
    } 
      
  } //STATIC GET DATA METHOD
    

    
  
  /**
   * Builds the same page data for single-node mode without any database access. Labels, type and
   * key label come from the local agent's target metadata, and thresholds from its active target
   * collection. The live value comes from getCurrentMetricValue. Only numeric metrics get
   * thresholds, statistics and a chart link; string metrics get only the title and current time
   * fields.
   */
  private static DataObject getSingleNodeData(ServletContext servletContext, HttpServletRequest servletRequest, Page page )
  {
    HttpSession session = servletRequest.getSession();
    String contextRoot = servletRequest.getContextPath() + "/";
      
    ResourceBundle bundle = 
            NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), servletRequest);

    ResourceBundle mntrBundle = 
            NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), servletRequest);

    ResourceBundle sdkBundle = 
      NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), servletRequest);
      
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String metric = page.getProperty("metric");
    String metricColumn = page.getProperty("metricColumn");
    String keyValue = page.getProperty("keyValue");
    String pageType = page.getProperty("pageType");
      
    // determine if we're doing a key metric or non key metric query
    boolean metricIsKeyed = true;
      
    if (keyValue == null || keyValue.trim().length() == 0)
    {
      metricIsKeyed = false;
    }
      
    // Here the cache manager is looked up through the servlet context rather than the Baja
    // context, but with the same cache id helper.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, CacheManager.class.getName());
    String cacheId = MetricDetailDataObjectEm2go.getCacheName(page, "monitoring/metricDetailCurrent");
      

	// The history entry is loaded only in the numeric branch below.
	Object[] historyCache = null;
    
    DictionaryData currentData = new DictionaryData();

    /* set the flavor */
    currentData.put("appMode", "singleNode");
      
    String titleString = "";
    String metricLabel = "";
    String metricColumnLabel = "";
    String metricTypeString = "";
    String keyColumn = "";
    String keyColumnLabel = "";
    String currentValue = null;
    String computeDateString = null;
    Date computeDate = null;
    // One local client serves the metadata and the live value; the threshold lookup below creates
    // another.
    EMDClient servletEmdClient = EMDClient.createLocalEMDClient(servletContext);
          
          // get metric metadata
      try
      {
          Metric metricInfo = null;
          
          // Missing metadata or a missing metric leaves the labels and type empty, so the method
          // later skips both type branches.
          TargetMetadata targetMetadata = servletEmdClient.getTargetMetadata(type, target);
      
          if (targetMetadata != null)
          {
              metricInfo = targetMetadata.getMetric(metric);
            
              if (metricInfo != null)
              {
                  // The metric label falls back to the metric name when no display label is
                  // defined.
                  if ((metricLabel = metricInfo.getDisplayLabel()) == null)
                {
                    metricLabel = metric;
                }
                
                  // A column id of -1 means the column is unknown; its label and type then stay
                  // empty.
                  int metricColumnId = metricInfo.findColumnId(metricColumn);
                  int metricTypeCode = -1;
                
                if (metricColumnId != -1)
                {
                      metricColumnLabel = metricInfo.getColumnDisplayName(metricColumnId);
                    
                    if (metricColumnLabel == null)
                {
                      metricColumnLabel = metricColumn;
                }

                  // determine metric type ("STRING", "NUMBER", ...)
                    metricTypeCode = metricInfo.getColumnType(metricColumnId);
                    
                    // The type code is used as an index into Metric.TYPES only when it is in
                    // range, and a null entry becomes an empty string.
                    if (metricTypeCode != -1 && metricTypeCode < Metric.TYPES.length)
                    {
                      metricTypeString = Metric.TYPES[metricTypeCode];
                      
                      if (metricTypeString == null)
                      {
                        metricTypeString = "";
                      }
                    }
                }
              
                  // The key name is always read. Its display label is looked up only for a keyed
                  // request, falling back to the key name when no label is defined.
                  keyColumn = metricInfo.getKeyName();
              
                if (metricIsKeyed)
              {
                    int keyColumnId = metricInfo.getKeyColumnId();
                  
                    if (keyColumnId != -1)
                {
                      keyColumnLabel = metricInfo.getColumnDisplayName(keyColumnId);
                    
                      if (keyColumnLabel == null)
                  {
                        keyColumnLabel = keyColumn;
                  }
                }
              }
            }
          }
        }
        catch (Exception e)
        {
          // Any metadata failure returns errNode with the exception text before the agent is asked
          // for a value.
          m_log.error(e.getMessage(), e);
          currentData.put("node", "errNode");
          currentData.put("errMsg", e.getMessage());
          
          return currentData;
        }
      
        // The nine-argument overload wraps the single key into arrays. A missing column or key
        // raises RuntimeException, which this catch also turns into errNode.
        try
        {
          // get the current value from the agent
          Object[] currentResults = getCurrentMetricValue(servletContext, servletRequest, servletEmdClient, 
                                                          target, type, metric, metricColumn, 
                                                          keyColumn, keyValue);

          if (currentResults != null)
          {
              if (currentResults[0] != null)
            {
              currentValue = (String)currentResults[0];
            }

              if (currentResults[1] != null)
              {
                computeDate = (Date)currentResults[1];
              }

              if (currentResults[2] != null)
              {
                computeDateString = (String)currentResults[2];
              }
            }
        }
        catch (Exception e) 
        {
          m_log.error(e.getMessage(), e);
          currentData.put("node", "errNode");
          currentData.put("errMsg", e.getMessage()); 
          
          return currentData;
        }
        // okNode is set once both agent calls have succeeded; the threshold lookup below can still
        // replace it with errNode.
        currentData.put("node", "okNode");
        
      // Unlike the enterprise route, the timestamp is wrapped in the REFRESHED_AT message pattern.
      if (computeDateString != null && computeDateString.trim().length() != 0) // THE REFRESHED MESSAGE BUSINESS
      {
        currentData.put("showtime", "true");
        currentData.put("timestamp", MessageFormat.format(mntrBundle.getString("REFRESHED_AT"), computeDateString));
      }
      else
      {
        currentData.put("showtime", "false");
      }

      //now produce the string for the combination
      titleString = metricColumnLabel;
          
      // A keyed title reads "column, key label: key value", for example "Used Space, Mount Point:
      // /u01". The title is also placed on the request as an attribute.
      if (metricIsKeyed)
          {
              titleString +=  ", " + keyColumnLabel + ": " + keyValue;
          }          
          
          currentData.put("text", titleString);
          
      /* set the title */
      currentData.put("title", MntrUtil.getFormattedPageTitle(servletRequest, titleString));
          servletRequest.setAttribute("title", titleString);
      /* set the refresh url */
      String queryString = servletRequest.getQueryString();
      // The refresh link repeats the current request URL, with its query string when there is one.
      if (queryString == null)
      {
        currentData.put("refreshUrl", servletRequest.getRequestURL().toString());
      }
      else
      {
          currentData.put("refreshUrl", servletRequest.getRequestURL().append("?").append(queryString).toString());
      }
          currentData.put("refreshIcon", contextRoot + "images/refresh.gif");
          
      currentData.put("metricType", metricTypeString);
          
      if (metricTypeString.equals("NUMBER"))
          {
              // get the thresholds of the metric column
              String warningThreshold = "";
              String criticalThreshold = "";
              // A second local client is created just for the active target collection lookup.
              EMDClient emdClient = 
                  (EMDClient)EMDClient.createLocalEMDClient(servletContext);
              CollectionItem item = null;            
              TargetCollection prof = null;
              MetricColl trshold = null;
              Vector warningDefinitions = null;
              Vector graphHistory;
              int size ;
          
              try
              {
                  prof = 
                      (TargetCollection)emdClient.getActiveTargetCollection(type, target);
              }
              catch (Exception e)
              {
                  m_log.error(e.getMessage(), e);
                  currentData.put("node", "errNode");
                  currentData.put("errMsg", e.getMessage());
              
                  return currentData;
              }
          
              // Each step of the chain from collection to default MetricColl to conditions may be
              // null; both thresholds then stay empty and show as NOT_DEFINED.
              if (prof != null)
              {
                  item = (CollectionItem)prof.getCollectionItem(metric);
              }

              if (item != null)
              {
                  trshold = (MetricColl)item.getDefaultMetricColl();
              }
          
              if (trshold != null)
              {
                  warningDefinitions = trshold.getConditions();
              }

              if (warningDefinitions != null )
              {
              size = warningDefinitions.size();
                    
              // The first condition whose column name equals the requested column supplies both
              // thresholds, and the loop stops there.
              for(int i = 0; i < size; i++)
              {
                    Condition temp = (Condition)warningDefinitions.elementAt(i);
              if (temp != null && 
                temp.getColumnName() != null && 
                temp.getColumnName().equals(metricColumn))
              {
                    criticalThreshold = temp.getCritical(); 
                    warningThreshold = temp.getWarning();
                    break;
              }
            }
              }

              if (criticalThreshold == null || 
                 criticalThreshold.trim().length() <= 0)
              {
                currentData.put("critical", mntrBundle.getString("NOT_DEFINED"));
                currentData.put("hasCriticalThreshold", "false");
              }
              else
          {
                currentData.put("critical", criticalThreshold);
                currentData.put("hasCriticalThreshold", "true");
          }
          
              if (warningThreshold == null || warningThreshold.trim().length() <= 0)
              {
                  currentData.put("warning", mntrBundle.getString("NOT_DEFINED"));
                  currentData.put("hasWarningThreshold", "false");
        }
        else
        {
          currentData.put("warning", warningThreshold);
          currentData.put("hasWarningThreshold", "true");
        }
          
        currentData.put("warningImage", contextRoot + "images/bar_unknown_frame.gif");
        currentData.put("criticalImage", contextRoot + "images/bar_down_frame.gif");
        
              // The existing rounding applies here too: whole numbers lose the fraction and others
              // round half up to two decimals, so 7.0 becomes "7" and 1.234 becomes 1.23.
              if (currentValue != null &&  currentValue.trim().length() > 0)
              {
          double cValue = Double.parseDouble(currentValue);
                currentValue = null;
          
                if ((cValue - Math.floor(cValue)) == 0.0)
                {
            currentValue = (new Long((long)cValue)).toString();
        
          }
          else
          {
                    currentValue = (new Double(Math.floor(cValue * 100 + 0.5) / 100.0)).toString();
          }
          
          currentData.put("currentValue", currentValue);
              }
              else
              {
                currentData.put("currentValue", mntrBundle.getString("NO_DATA_STR"));
              }
          
			// The entry layout matches the enterprise route, but no database history is loaded
			// here, so a new entry starts empty.
			historyCache = (Object[])cacheManager.getCachedObject(session, cacheId);
            
			if (historyCache != null)
			{
			    graphHistory = (Vector)historyCache[2];
			}
			else
			{
			    historyCache = new Object[3];
			    historyCache[0] = new Integer(0);
			    // remember when the history was started
			    historyCache[1] = new Long(System.currentTimeMillis());
            
			    graphHistory = new Vector();
			    historyCache[2] = graphHistory;
			    // A new entry is stored as soon as it is created; no setCachedObject call follows
			    // the point appended below.
			    cacheManager.setCachedObject(session, cacheId, historyCache, 600000L);
			}
           
            if(currentValue != null)
            { 
              //Add the current point to the cached vector of points before getting the min, max and average              
              Object[] graphData = new Object[3];
              // Here each point is labeled with the column label, where the enterprise route uses
              // the target name.
              graphData[0] = metricColumnLabel;
              graphData[1] = computeDate;
              graphData[2] = currentValue;
                 
              graphHistory.addElement(graphData);
              m_log.debug(">>> Current Real Time Data point = " + metricColumnLabel + ":" + computeDate + ":" + currentValue);
            }
              // Statistics need at least one point; otherwise all three fields get NO_DATA_STR.
              if (graphHistory.size() > 0)
              {
                  m_log.debug(">>>>>>>GOING TO GETMINMAX");
                  MetricDetailCurrentDataObject.computeAvgMinMax(currentData, graphHistory);
              }
              else
              {
                  m_log.debug(">>>>>>>NOT GOING TO GETMINMAX");
                  currentData.put("average", mntrBundle.getString("NO_DATA_STR"));
                  currentData.put("hiWatermark", mntrBundle.getString("NO_DATA_STR"));
                  currentData.put("loWatermark", mntrBundle.getString("NO_DATA_STR"));
              }
     
          // BEGIN set image tag
          // set up the DictionaryData to pass to the Destination for the Image
            
          ArrayMap params = new ArrayMap(12);
         
          // The chart parameters mirror the enterprise route, with empty strings for null values,
          // so the image servlet receives the same set of keys in both modes.
          if (target != null)
          {
            params.put("target", target);
          }
          else
          {
            params.put("target", "");
          }

          if (type != null)
          {
            params.put("type", type);
          }
          else
          {
            params.put("type", "");
          }

          if (pageType != null)
          {
            params.put("pageType", pageType);
          }
          else
        {
            params.put("pageType", "");
        }

          if (metric != null)
          {
            params.put("metric", metric);
          }
          else
          {
            params.put("metric", "");
          }
          
          if (metricColumn != null)
          {
            params.put("metricColumn", metricColumn);
          }
          else
          {
            params.put("metricColumn","");
          }

          if (keyValue != null)
          {
            params.put("keyValue", keyValue);
          }
          else
          {
            params.put("keyValue", "");
          }
		
          if (warningThreshold != null)
          {
            params.put("warning", warningThreshold);
          }
          else
          {
            params.put("warning", "");
          }

          if (criticalThreshold != null)
          {
            params.put("critical", criticalThreshold);
          }
          else
          {
            params.put("critical", "");
          }

          params.put("metricColumnLabel", metricColumnLabel);

          params.put("chartType", "metricDetailCurrent");
          // fixed chart size
          params.put("width", "200");
          params.put("height", "150");

          // The chart link is built the same way as on the enterprise route: the image servlet
          // path plus monitoring/metricDetail with these parameters only.
          String destination = PageUtil.getDestination(ImageUtil.getImageServletPath(servletContext, servletRequest) + "/" + "monitoring/metricDetail", null, params); 
          currentData.put("image", destination);
      } // NUMBER METRIC
      else if (metricTypeString.equals("STRING"))
      {
      }

      // String metrics and metrics of unknown type return with only the title, time and current
      // value fields set.
      return currentData;

  } //STATIC GET DATA METHOD


    /**
     * Get current metric value
     *
     * @param type target type
     * @param target target name
     * @param metric metric name
     * @param metricColumn metric column
     * @param keyColumn key column name
     * @param keyValue key value to be used in case of key metric
     *
     **/
    private static Object[]
       getCurrentMetricValue(ServletContext servletContext, HttpServletRequest servletRequest, EMDClient client,
            String target, String type, String metric, String metricColumn, String keyColumn, String keyValue)
                             throws NoSuchTargetException, NoSuchMetricException, MetricGetException, CommException
    {
      // A non-blank key becomes slot 0 of five-slot arrays with numKeys 1. A null or blank key
      // leaves both arrays null and numKeys 0, which sends the other overload down its non-key
      // branch.
      String[] keyColumnNames = null;
      String[] keyValues = null;
      int numKeys = 0;
      
      if (keyValue != null && keyValue.trim().length() > 0)
      {
        keyColumnNames = new String[5];
        keyValues = new String[5];
      
        keyColumnNames[0] = keyColumn;
        keyValues[0] = keyValue;
        numKeys = 1;
      }
       // The wrapped arguments go to the array overload, so both modes share one way of picking
       // the value.
       return getCurrentMetricValue(servletContext, servletRequest, client, target, type, metric, metricColumn, keyColumnNames, keyValues, numKeys);
    }
    
    /**
     * Get current metric value when at least 1 key is defined
     *
     * @param type target type
     * @param target target name
     * @param metric metric name
     * @param metricColumn metric column
     * @param keyColumnNames key column names
     * @param keyValues key values to be used in case of key metric
     * @param numKeys number of keys defined for this metric
     *
     **/
    private static Object[]
        getCurrentMetricValue(ServletContext servletContext, HttpServletRequest servletRequest, EMDClient client,
            String target, String type, String metric, String metricColumn, String[] keyColumnNames, String[] keyValues, int numKeys)
                             throws NoSuchTargetException, NoSuchMetricException, MetricGetException, CommException
    {
        // The method asks the agent for the whole metric and finds the requested column by name in
        // the type header. For keyed metrics it returns the first row whose key columns match all
        // given values. Otherwise it takes the first non-null row. The result is {value, compute
        // Date, formatted date, Boolean found}.
        String metricValue = null;
      Date computeDate = null;
      String computeDateString = null;
      Boolean foundMetricValue = Boolean.FALSE;
        // retrieve metric data directly from EMD
        MetricResult mres = client.getMetric(new MetricQuery(type, target, metric), false);

      // The header's column types give each column's name and position; the same positions index
      // the values of every ValueRow.
      Vector colTypes = mres.getTypeHdr().getColTypes();
      int numCols = 0;

      // A null header list leaves numCols at 0, so no column is found and the column check below
      // throws.
      if (colTypes != null)
      {
        numCols = colTypes.size();
      }

      // vIdx and vRow are shared loop counters; index stays -1 until the requested column is
      // found.
      int vIdx = -1;
      
      int vRow = 0;
      int index = -1;
      boolean found = false;
      
      Vector valueRows = mres.getValueRows();
      
      if (numKeys > 0)
      {
        // Key positions start at -1 and are filled in the order of keyColumnNames, not the header
        // order.
        int[] keyIndices = new int[5];
        for ( int initKeyIndices = 0; initKeyIndices < keyIndices.length; initKeyIndices++)
        {
          keyIndices[ initKeyIndices ] = -1;
        }

        int keyIdx = 0;
        
        // Find index of value in result set
        for (vIdx = 0; vIdx < numCols; vIdx++)
        {
          // With headers [mount, size, pct], key column mount and metric column pct, keyIndices[0]
          // becomes 0 and index becomes 2.
          ColType ty = (ColType)colTypes.elementAt(vIdx);
          String currColumnName = ty.getName();

          // Key matching stops once numKeys columns have matched, and each header column can fill
          // at most one key slot.
          if (keyIdx < numKeys)
          {
            for (int l = 0; l < numKeys; l++)
            {
              if (keyColumnNames[l].equals(currColumnName))
              {
                keyIndices[l] = vIdx;
                keyIdx++;
                break;
              }
            }
          }
          
          if (metricColumn.equals(currColumnName))
          {
            index = vIdx;
          }

          // The scan ends early once the metric column and every key column are known.
          if ((index != -1) && (keyIdx == numKeys))
          {
            break;
          }
        }

        // Both checks throw RuntimeException, which is outside the declared exception list, so
        // callers catch it with their generic handlers.
        if (index == -1)
        {
          throw new RuntimeException("Metric column not found in metric result set.");
        }

        if (keyIdx < numKeys)
        {
          throw new RuntimeException("Metric key not found in metric result set.");
        }

        int k = 0;
        
        // A null row list leaves the value null and found false, which is only logged below.
        if (valueRows != null)
        {
          int size = valueRows.size();
          
          for (vRow = 0; vRow < size; vRow++)
          {
            ValueRow currValueRow = (ValueRow)valueRows.elementAt(vRow);
            
            if (currValueRow != null)
            {
              found = false;
              // Keys are compared in order and the first mismatch ends the check. found is set
              // only when the last key also matches: with values ["db1","ts1"], a row holding
              // "db1" and "ts2" breaks at k = 1.
              for ( k = 0; k < numKeys; k++)
              {
                if ( keyValues[ k ].equals(currValueRow.getValue(keyIndices[ k ])))
                {
                  if ( k == numKeys - 1)
          {
                    found = true;
            }
                }
                else
          {
                  break;
          }
        }

              // The first fully matching row wins, and later rows are not examined.
              if (found)
        {
                metricValue = currValueRow.getValue(index);
                foundMetricValue = Boolean.TRUE;
          break;
        }
            }
          }
          
              // No matching row is only logged; the method still returns the compute date with a
              // null value and found set to FALSE.
              if (!found)
          {
              m_log.info("The metric index requested was not found in the result set");
          }
        }
      }
      else //case of non keys
      {
        // Without keys the first column named metricColumn is taken, and the scan stops at it.
        for (vIdx = 0; vIdx < numCols; vIdx++)
      {
          ColType ty = (ColType)colTypes.elementAt(vIdx);
          String currColumnName = ty.getName();

          if (metricColumn.equals(currColumnName))
          {
            index = vIdx;
            break;
            }
          }
          
          if (index == -1)
        {
          throw new RuntimeException("Metric column not found in metric result set.");
      }

          // When the row list is null no exception is raised; the value stays null.
          if (valueRows != null)
        {
            int size = valueRows.size();
            
            for (vRow = 0; vRow < size; vRow++)
            {
            ValueRow currValueRow = (ValueRow)valueRows.elementAt(vRow);
            
            if (currValueRow != null)
            {
              // The first non-null row supplies the value, which for a non-keyed metric is
              // normally the only row.
              metricValue = currValueRow.getValue(index);
              foundMetricValue = Boolean.TRUE;
              found = true;
              break;
            }
              }
              
              // A non-null list with no usable row throws, unlike the keyed branch, which only
              // logs.
              if (!found)
        {
                throw new RuntimeException("Metric value not found in metric result set.");
              }               
          }
        
      }

      // The compute date comes from the whole result, not from the chosen row, and is formatted
      // for the request's locale.
      computeDate = mres.getComputeDate();      
      computeDateString = NLSUtil.getFormattedDate(servletContext, servletRequest, computeDate);

      // Callers in this class read slots 0 to 2; slot 3 holds the found flag as a Boolean.
      Object[] results = new Object[4];
    
      results[0] = metricValue;
      results[1] = computeDate;
      results[2] = computeDateString;
      results[3] = foundMetricValue;
      
      m_log.debug(">>>>>>>>>>CURRENT VALUE = " + metricValue);
      return results;
    }

}
