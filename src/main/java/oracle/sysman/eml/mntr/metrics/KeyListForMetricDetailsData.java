/*
 * Builds and handles a page where the user picks which key values (rows) of one metric column to
 * compare with the key value already shown. getKeys queries the current metric rows for the page's
 * target, metric and column and turns them into shuttle items. Keys chosen earlier, read from a
 * per-page entry in the session cache, go into the selected list and the rest into the available
 * list. It also formats the header and title from resource bundle messages. compareMetricForKeys
 * writes the user's selection into that same cache entry, and cancelCompareMetricForKeys leaves it
 * alone. Both then redirect to monitoring/metricDetail with the page's context values carried
 * forward.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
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
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class KeyListForMetricDetailsData
{
  private static final Category m_log = Category.getInstance (KeyListForMetricDetailsData.class);
  
  public static EventResult doLoad (BajaContext context,
                                    Page page,
                                    PageEvent event)
  {
    // Only records the help topic for this page; the same page is rendered again unchanged.
    Help.setHelpTopic (context, "alert_cs_compare_metric_indexes_page");   
    return new EventResult (page);
  }

  public static DataObject getKeys (RenderingContext context, 
				    String target, String type)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext (context);
    Page page = BajaRenderingContext.getPage (context);
    
    HttpServletRequest request = bajaContext.getServletRequest ();
    
    ServletContext sContext = 
      (ServletContext)bajaContext.getService 
      (ServletContext.class, null);
    
    HttpSession session = request.getSession (true);
    
    // Both the cache name and the cached entry are looked up per page. The entry is null until
    // compareMetricForKeys or other metric detail code has stored something under this name.
    String cacheName = MetricDetailDataObject.getCacheName (page, null);
    CacheManager cacheManager = 
      (CacheManager)ServiceUtil.getService 
      (sContext, CacheManager.class.getName ());
    
    DictionaryData dp = (DictionaryData)cacheManager.getCachedObject 
      (session, cacheName);
    
    String targetName = page.getProperty ("target");
    String targetType = page.getProperty ("type");
    String metricName = page.getProperty ("metric");
    String metricColumnName = page.getProperty ("metricColumn");
    String keyValue = page.getProperty ("keyValue"); 
    String pageType = page.getProperty ("pageType");
   
    String compareKeys = null;
    // With no cached entry, compareKeys stays null, nothing is tokenized below, and the selected
    // list starts empty.
    if (dp != null)
      compareKeys = (String)dp.selectValue (null, "compareKeys");
 
    //Initialize default metric column label & metric column label to the names.
    String metricLabel = metricName;
    String metricColumnLabel = metricColumnName; 
    String keyMetricColumnLabel = "";
    int numKeys = 0;

    ResourceBundle mntrResourceBundle =
      NLSUtil.getBundle (MntrResourceBundle.class.getName (), 
			 request);

    // If no metadata is found, numKeys stays 0 and the column label falls back to the column name.
    // keyMetricColumnLabel also stays "", so the messages below get an empty key label.
    MetricColumnMetadata mcmd = MetricDetailUtil.getMetricColumnMetadata (sContext, request, targetName, targetType, metricName, metricColumnName);
    if (mcmd != null) {
	numKeys = mcmd.getNumKeys ();
	
	mcmd.getMetricLabel();
	
	metricColumnLabel = mcmd.getLabel ();
	
    //build key display labels
	StringBuffer keyDispLabelBuf = new StringBuffer ();
    // Key columns are numbered from 1. getKeyColumnMetadata returns null outside 1..5, and such
    // numbers are skipped. For labels "Tablespace" and "File" the result is "Tablespace/File "
    // with the trailing space added below.
    for (int i=1; i<=numKeys; i++)
    {
        MetricColumnMetadata keyColumn = mcmd.getKeyColumnMetadata (i);
        if (keyColumn != null)
        {
            if (i > 1)
                keyDispLabelBuf.append ("/");            
            keyDispLabelBuf.append (keyColumn.getLabel ());            
        }
    }
    //to take care of the case when keyDispLabel ends up to be just "/"
    keyDispLabelBuf.append (" ");
    keyMetricColumnLabel = keyDispLabelBuf.toString ();
    }
    else
        m_log.error("Unable to obtain metric column metadata");
    
    if (m_log.isDebugEnabled ())
    {  
       m_log.debug ("KEY LIST, COLUMN LABEL : " + metricColumnLabel); 
       m_log.debug ("KEY LIST, PAGE TYPE : " + pageType); 
    }
    ConnectionService conService = (ConnectionService)ServiceUtil.getService (bajaContext, ConnectionService.class.getName ()); 

    DictionaryData data = new DictionaryData ();
    String querykeyValue = "";
    
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String message = null;
    Vector selKeyVal = new Vector ();
    String tmp = "";
    StringTokenizer tokKeyVal = null, tokKey = null;
    MetricColumnMetadata cpMetadata = null;
    
    GenDataObjectList availableList = new GenDataObjectList (false);
    GenDataObjectList selectedList = new GenDataObjectList (false);
    DictionaryData value = null;
    String compareObjectsLabel = "";
    String sAlarmCompKeyDescCol = "";
    // Reused for every row; its size matches the five key_part columns read from the composite key
    // table.
    String [] keyPartValues = new String [5];
    
    if (compareKeys != null)
    {
       // Either ';' or ',' ends a token, so a cached "k1;k2" yields the two selected values k1 and
       // k2.
       tokKeyVal = new StringTokenizer (compareKeys, ";,");    
    }
    while (tokKeyVal != null && tokKeyVal.hasMoreTokens ())
    {
       tmp = tokKeyVal.nextToken ();
       selKeyVal.addElement (tmp); 
    }   
    
    // Metric definitions are matched on the target's type_meta_ver and on each category property,
    // where a blank ' ' property in the metric matches any target. The (+) outer join keeps
    // current rows that have no composite key entry, and their key_part columns come back null.
    String query = " SELECT cur.key_value, met.num_keys, comp.* "
                 + "  FROM mgmt_targets tgt, mgmt_metrics met, "
                 + "       mgmt_current_metrics cur, "
                 + "       mgmt_metrics_composite_keys comp "
                 + " WHERE tgt.target_name = ? "
                 + "   AND tgt.target_type = ? "
                 + "   AND met.target_type = tgt.target_type "
                 + "   AND met.metric_name = ? "
                 + "   AND met.metric_column = ? "
                 + "   AND met.type_meta_ver = tgt.type_meta_ver "
                 + "   AND cur.metric_guid = met.metric_guid "
                 + "   AND cur.target_guid = tgt.target_guid "
                 
                 + "   AND cur.target_guid = comp.target_guid (+) "
                 + "   AND cur.key_value = comp.composite_key (+) "
                 
                 + "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "
                 + "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "
                 + "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "
                 + "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "
                 + "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
         
    try 
    {
       con = conService.getConnection (bajaContext.getServletRequest());
               
       ps = con.prepareStatement (query);
       if (m_log.isDebugEnabled ())
          m_log.debug (">>>>>>>QUERY: " +query);     
        
       ps.setString (1, targetName);
       ps.setString (2, targetType);
       ps.setString (3, metricName);
       ps.setString (4, metricColumnName);    
        
       rs = ps.executeQuery ();
       DictionaryData item = null;   
     
       // Column positions are resolved once by name before the loop. The five key_part columns
       // come from comp.*.
       int idxKeyValue = rs.findColumn("key_value"); 
       int idxNumKeys = rs.findColumn ("num_keys");
       
       //Column indexes of the key part values
       int [] idxKeyParts = new int [5];
       int i = 0;
       for (i = 0; i < 5; i++)
       idxKeyParts [i] = rs.findColumn ("key_part" + (i+1) + "_value");
       
       // Each row becomes at most one item. Rows with a null or blank key_value are skipped.
       while ( rs != null && rs.next ())
       {
           querykeyValue = rs.getString (idxKeyValue);
           int keyCount = rs.getInt (idxNumKeys);
           
           for (i = 0; i < 5; i++)
               keyPartValues [i] = rs.getString (idxKeyParts [i]);
           
          if (querykeyValue != null && querykeyValue.trim ().length () != 0)
          { 
             // Add the item to the picker
             item = new DictionaryData ();   
             // A single-key row shows the key itself. For more than one key, the first keyCount
             // parts are joined with ';'. For example, keyCount 2 with parts "DATA" and "f1" gives
             // text "DATA;f1", while the value stays the raw composite key.
             if ( keyCount == 1 )
             {
                 item.put ("text", querykeyValue);
                 item.put ("value", querykeyValue);
             }
             else if (keyCount > 1)
             {
                 StringBuffer descBuf = new StringBuffer ();                 
                 for (i = 0; i < keyCount ; i++)
                 {
                     if (i != 0)
                        descBuf.append (";");                     
                     descBuf.append (keyPartValues [i]);                     
                 }               
                 item.put ("text", descBuf + "");
                 item.put ("value", querykeyValue);                 
             }            
             
             // The row for the key the page is already showing is not offered for comparison. Its
             // display text is kept for the header message instead.
             if (querykeyValue.equals (keyValue))
                 sAlarmCompKeyDescCol = (String) item.selectValue (null, "text"); 
             else
                 availableList.addItem (item);
          }
       }
     }
   catch (SQLException e)
   {
       // A SQL failure is only logged. The lists keep whatever was built before the failure, and
       // the method still returns its data.
       m_log.error ("SQLException getTargets: " + e.toString ());
   }
   finally 
   {
       // Runs on both success and failure, releasing the connection, statement and result set
       // together.
       JDBCUtil.close (con, ps, rs);
   }
   String val = "";
   // Each previously selected value moves the first matching available item into the selected
   // list, so the selected order follows the cached order. Cached values with no matching row are
   // dropped. The break right after removeItem stops the scan before the shifted indices matter.
   for (int j = 0, size = selKeyVal.size (); j < size; j++)
   {
       val = (String) selKeyVal.elementAt (j);
       DictionaryData item = null;  
       for (int k = 0, len = availableList.getLength (); k < len; k++)
       {
           item = (DictionaryData)availableList.getItem (k);
           if (((String)item.selectValue (null, "value")).equals (val)) 
           {
               availableList.removeItem (k);
               selectedList.addItem (item);
               break;
           }
       } // for k
   } // for j
                
    
    // The shuttle reads its two sides from these keys.
    data.put ("available", availableList);
    data.put ("selected", selectedList);  
    
    if (m_log.isDebugEnabled ())
       m_log.debug ("Before getting COMPARE OBJECTS, keyColumnLabel = " + 
	                     keyMetricColumnLabel);
    
    // The key label fills the message's single argument, for example "Tablespace/File ".
    compareObjectsLabel = MessageFormat.format (mntrResourceBundle.getString ("COMPARE_OBJECTS"), 
						new String[] { keyMetricColumnLabel });

    if (m_log.isDebugEnabled ())
       m_log.debug ("compareObjectsLabel = " + compareObjectsLabel);
           
    data.put("compareObjectsLabel", compareObjectsLabel);
    if (m_log.isDebugEnabled ()){
      m_log.debug("compareObjectsLabel 1 = " + compareObjectsLabel);
      m_log.debug("metricColumnLabel = " + metricColumnLabel);
      m_log.debug("targetName = " + targetName);
      m_log.debug("keyValueStr = " + sAlarmCompKeyDescCol);
    }
    
    // Four arguments in order: column label, key label, target name, and the display text of the
    // page's own key value ("" if it was not found among the rows).
    String headerLabel = MessageFormat.format (mntrResourceBundle.getString ("COMPARE_METRIC_INDICES_PROMPT"),
                                               new String [] {metricColumnLabel,
                                                              keyMetricColumnLabel, 
                                                              targetName, 
                                                              sAlarmCompKeyDescCol});
    if (m_log.isDebugEnabled())
      m_log.debug("headerText = " + headerLabel); 

    data.put("header", headerLabel);
    
    if (m_log.isDebugEnabled())
      m_log.debug("headerText 1 = " + headerLabel); 

    if (m_log.isDebugEnabled ())
     {
       m_log.debug ("KEY LIST, COMPARE_OBJECTS_LABEL : " + compareObjectsLabel); 
       m_log.debug ("KEY LIST, COMPARE_METRIC_INDICES_PROMPT : " + headerLabel); 
     }
   
    String sPageTitle = compareObjectsLabel;   
    // The page title reuses the compare objects label, passed through MntrUtil's title formatting
    // for this request.
    sPageTitle = MntrUtil.getFormattedPageTitle (request, sPageTitle);
    data.put("title", sPageTitle);
   
    return data;
  }

  // compareMetricForKeys
  public static EventResult compareMetricForKeys (BajaContext context,
						  Page page,
						  PageEvent event) throws Throwable 
  {
    // getSession(true) creates a session when none exists, so the cache calls below always have
    // one.
    HttpSession session = context.getServletRequest ().getSession (true);
    
    String cacheName = MetricDetailDataObject.getCacheName (page, null);
    CacheManager cm = (CacheManager)ServiceUtil.getService (context, CacheManager.class.getName ());
    DictionaryData cacheObj = null;
    String compareTargets = null;
    
    // Get the event params (alarm key indicies)
    String keyColumnNames = event.getParameter ("itemShuttle:trailing:items");
     
    // Setup the page context
    Map pgContext_tmp = ContextUtil.getContext (page);    
    // Sized for the copied context plus the entries put below.
    ArrayMap pageContext = new ArrayMap (9 + pgContext_tmp.size ());
    ArrayMap params = new ArrayMap (9);
    // The existing page context is copied first, so the explicit puts that follow override any
    // copied entries with the same names.
    ContextUtil.setContext(pageContext, pgContext_tmp);    
   
    String targetName = page.getProperty ("target");
    String targetType = page.getProperty ("type");
    String metricName = page.getProperty ("metric");
    String metricColumnName = page.getProperty ("metricColumn");
    String keyValue = page.getProperty ("keyValue"); 
    String prevAlarmCompareTargets = page.getProperty ("compareTargets");
    String pageType = page.getProperty ("pageType");
    
    pageContext.put ("target", targetName);   
    pageContext.put ("type", targetType);   
    pageContext.put ("metric", metricName);   
    pageContext.put ("metricColumn", metricColumnName);   
    pageContext.put ("keyValue", keyValue); 
    pageContext.put ("pageType", pageType); //FIXME: Should be read from Page context?
   
    
    // Get the compare targets from cache if any were selected previously
    cacheObj = (DictionaryData)cm.getCachedObject (session, cacheName); 
    // compareTargets is read before any write, so the empty-selection branch below can still
    // preserve it.
    if (cacheObj != null)
       compareTargets = (String)cacheObj.selectValue (null, "compareTargets");     
    
    // The parameter holds the trailing (selected) side of the shuttle. It is null or blank when
    // nothing was chosen.
    if (keyColumnNames != null && keyColumnNames.trim().length () > 0)
    {
       // The selection is passed through trimSelection with ';' and 5 before being cached. getKeys
       // later splits it on ';' or ','.
       keyColumnNames = MetricDetailDataObject.trimSelection (keyColumnNames, ";", 5);       
       if (cacheObj == null)
       {
          cacheObj = new DictionaryData ();
       } 
       // Set the compare keys onto the cache
       cacheObj.put ("compareKeys", keyColumnNames);
       // The existing entry is updated in place, so compareTargets and any other cached values
       // survive alongside the new compareKeys.
       cm.setCachedObject (session, cacheName, cacheObj, Long.MAX_VALUE );
       // Set the compareKeys on the params for the next page
       pageContext.put ("compareKeys", "true");
    }    
    // Not selected any keys so reset the compare keys in the cache
    else       
       {
         // No keys were chosen. Without compareTargets the whole entry is reset. Otherwise it is
         // replaced by a fresh object holding only compareTargets, which drops compareKeys and any
         // other cached values.
         if (compareTargets == null)
         {
            //Finally reset the cache backto the initial state
            cm.resetCachedObject (session, cacheName);           
         }
         else
         { 
           // we will have to preserve the previously selected targets since they were compared
           // so that they can be rendered back again when comparing the metrics.
           // So clear the compare keys from cache and set them back to the compare targets.
           cacheObj = new DictionaryData ();
           cacheObj.put ("compareTargets", compareTargets);
           cm.setCachedObject (session, cacheName, cacheObj, Long.MAX_VALUE );
         }
        } // else try to reset
        
    // Redirect the control back to alarm details
    Page nextPage = new Page ("monitoring/metricDetail",
               pageContext);    

    // On both branches control returns to the metric detail page with the rebuilt context.
    return new EventResult (nextPage);   
  }
  
  // cancelCompareMetricForKeys
  public static EventResult cancelCompareMetricForKeys (BajaContext context,
							Page page,
							PageEvent event) throws Throwable 
  {
    // The session is obtained but the cache is never touched here, so a previous key selection
    // stays cached.
    HttpSession session = context.getServletRequest ().getSession (true);
        
    
    // Setup the page context
    Map pgContext_tmp = ContextUtil.getContext (page);    
    ArrayMap pageContext = new ArrayMap (7 + pgContext_tmp.size ());
    ArrayMap params = new ArrayMap (7);
    ContextUtil.setContext(pageContext, pgContext_tmp);      
  
    String targetName = page.getProperty ("target");
    String targetType = page.getProperty ("type");
    String metricName = page.getProperty ("metric");
    String metricColumnName = page.getProperty ("metricColumn");
    String keyValue = page.getProperty ("keyValue");  
    
    String compareTargets = page.getProperty ("compareTargets");
    String compareKeys = page.getProperty ("compareKeys");
    String pageType = page.getProperty ("pageType");
    
    pageContext.put ("target", targetName);   
    pageContext.put ("type", targetType);   
    pageContext.put ("metric", metricName);   
    pageContext.put ("metricColumn", metricColumnName);   
    pageContext.put ("keyValue", keyValue);   
    pageContext.put ("pageType", pageType); //FIXME: Should be read from Page context?
    
    // Flags are forwarded only when the incoming page had them set to "true". Any other value
    // leaves them out of the next page's context.
    if ("true".equals (compareKeys))
    pageContext.put ("compareKeys", compareKeys); 
    if ("true".equals (compareTargets))   
     pageContext.put ("compareTargets", compareTargets); 
    
    
    Page nextPage = new Page ("monitoring/metricDetail",
               pageContext);    

    return new EventResult (nextPage);   
  }
  
} // class KeyListForMetricDetailsData
