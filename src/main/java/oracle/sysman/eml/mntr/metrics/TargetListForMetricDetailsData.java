/*
 * Backs a page for picking other targets to compare with one target's metric, and the events that
 * leave it. getTargets builds the page data: the candidate targets from the repository, the
 * targets already chosen (read from a session cache entry), and the header and title strings.
 * CompareMetricForTargets writes the new choice into that same cache entry under "compareTargets"
 * and forwards to the metric detail page. CancelCompareMetricForTargets forwards there without
 * touching the cache. Target lists travel as ';'-separated names, and shuttle items carry
 * "name|type" values.
 */
package oracle.sysman.eml.mntr.metrics;

import java.text.MessageFormat;
import java.util.Map;
import java.util.StringTokenizer;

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
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetListForMetricDetailsData
{
    /**
     * Separator inside shuttle item values, e.g. "db1|oracle_database"; getTargetNameOnlyString
     * cuts each item at its first occurrence.
     */
    private static final String TARGET_NAME_DELIMETER = "|";

    private static final Category m_log = Category.getInstance(
                                    TargetListForMetricDetailsData.class);

    /**
     * Only sets the help topic and re-renders the same page; the list data is produced later by
     * getTargets during rendering.
     */
    public static EventResult doLoad(BajaContext pConstantPool,
                                     Page pPage,
                                     PageEvent pEvent)
    {
        Help.setHelpTopic(pConstantPool, "alert_cs_compare_targets_page");
        
        return new EventResult(pPage);
    }

    /**
     * Returns a DictionaryData holding "row" (candidate targets), "selectedrow" (targets already
     * chosen), "header" and "title"; page properties target, type, metric, metricColumn and
     * keyValue drive the query.
     */
    public static DataObject getTargets(RenderingContext ctx,
                                        String legendType,
                                        String sizeMetric)
    {
        BajaContext sConstantPool = BajaRenderingContext.getBajaContext(ctx);
        Page p = BajaRenderingContext.getPage(ctx);
        java.lang.Object request = sConstantPool.getServletRequest();

        Object cacheServiceCtx = sConstantPool.getService(
                                ServletContext.class, null);
        HttpServletRequest httpRequest   = (HttpServletRequest)request;
        HttpSession        httpSession   = httpRequest.getSession(true);
        java.lang.String   cacheName     = MetricDetailDataObject.getCacheName(p,null);
        CacheManager       cacheMgr      = (CacheManager)ServiceUtil.getService((ServletContext)cacheServiceCtx, CacheManager.class.getName());
        // The cache entry is absent until CompareMetricForTargets stores one, so allData can be
        // null; compareTargets then stays null and only the page's own target is excluded from the
        // candidates.
        DictionaryData     allData       = (DictionaryData) cacheMgr.getCachedObject(httpSession, cacheName);
        java.lang.String   targetName    = (java.lang.String) p.getProperty("target");
        java.lang.String   targetType    = (java.lang.String) p.getProperty("type");
        java.lang.String   metricName    = (java.lang.String) p.getProperty("metric");
        java.lang.String   metricColumn  = (java.lang.String) p.getProperty("metricColumn");
        java.lang.String   metricIndex   = (java.lang.String) p.getProperty("keyValue");
        java.lang.String   pageType    = (java.lang.String) p.getProperty("pageType");
        java.lang.String   compareTargets = null;

        if(allData != null)
        {
            compareTargets = (java.lang.String) allData.selectValue(null, "compareTargets");
        }

        if (m_log.isDebugEnabled()) 
        {
            m_log.debug("Target list : Target name = " + targetName);
            m_log.debug("Target list : Metric name = " + metricName);
            m_log.debug("Target list : Compare Targets = " + compareTargets);
        }

        // A blank or whitespace-only key becomes "", which later selects the unkeyed query branch;
        // a non-blank key keeps its original spacing.
        if (metricIndex == null || metricIndex.trim().length() == 0) 
        {
            metricIndex = "";
        }

        // Defaults used when metadata is missing: no key labels, and the column name serves as the
        // label.
        java.lang.String      metricIndexValue = metricIndex;
        java.lang.String      metricLabel      = metricColumn;
        java.lang.String      metricKeyLabel   = "";

        // get the NLS bundle
        java.util.ResourceBundle bundle    =
                oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), httpRequest);

        java.util.ResourceBundle uiBundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), httpRequest);
        MetricColumnMetadata metricColMetdata = null;
        int numKeys = 0;

        // May return null; numKeys then stays 0, metricLabel stays the raw column name, and the
        // title gets no key parts.
        metricColMetdata = MetricDetailUtil.getMetricColumnMetadata(
                                (ServletContext)cacheServiceCtx, httpRequest,
                                targetName, targetType, metricName, metricColumn
                           );
        if(metricColMetdata != null)
        {
            numKeys       = metricColMetdata.getNumKeys();
            metricLabel   = metricColMetdata.getLabel();
            StringBuffer buf = new StringBuffer();

            // Key columns are numbered from 1. The result joins their labels with "/" and adds a
            // trailing space, e.g. labels "Tablespace" and "File" give "Tablespace/File ".
            for (int i=1;i<=numKeys;i++) 
            {
                MetricColumnMetadata keyColMetadata = metricColMetdata.getKeyColumnMetadata(i);

                if ( (keyColMetadata != null))  
                {
                    if(i>1)
                    {
                        buf.append("/");
                    }
                    buf.append(keyColMetadata.getLabel());
                }
            }
            buf.append(" ");
            metricIndexValue =  buf.toString();
        }
        else
        {
            m_log.error("Unable to obtain metric column metadata");
        }
      
        // get the connection
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(
                                sConstantPool,
                                ConnectionService.class.getName());
        DictionaryData result               = new DictionaryData();
        java.lang.String      title                = "";
        java.sql.Connection   connection           = null;
        java.sql.PreparedStatement statement       = null;
        java.sql.ResultSet    resultSet            = null;
        java.sql.ResultSet    resultSet_key        = null;
        java.util.Vector      targetsToCompareFrom = new java.util.Vector();
        java.lang.StringBuffer targetsIDQuery      = new java.lang.StringBuffer();
        java.lang.String      targetid_query_from  = "";
        java.util.ArrayList   list                 = new java.util.ArrayList();
        StringTokenizer       st                   = null;
        // Holds the key part values of the page's own target for the title; only the keyed query
        // branch fills it, and five slots match the key_part1..5 columns.
        String  keyValues[]        = new String[5];

        // Index 0 is always the page's own target and later indexes are the comparison targets;
        // the selected list below relies on this order.
        targetsToCompareFrom.addElement(targetName);
        if(compareTargets != null) 
        {
            // Splits on either ';' or ',' and skips empty tokens, e.g. "a;b,c;" yields a, b, c.
            st = new StringTokenizer(compareTargets, ";,");
        }
        while(st != null && st.hasMoreTokens()) 
        {
            targetsToCompareFrom.addElement(st.nextToken());
        }
 
        // quoted list of target names for the NOT IN clause
        targetsIDQuery.append("(");
        // Builds text such as ('db1','db2') with each single quote doubled, so O'Brien becomes
        // 'O''Brien'. The list always holds at least the page's target, so it is never "()". It is
        // spliced into the SQL as text because a NOT IN list has no fixed number of bind slots.
        for(int i=0;i<targetsToCompareFrom.size();i++)
        {
            if(i!=0)
            {
                targetsIDQuery.append(",");
            }
            targetsIDQuery.append("'"+String.valueOf(targetsToCompareFrom.elementAt(i)).replace("'", "''")+"'");
        }
        targetsIDQuery.append(")");

        try
        {
            connection = connSvc.getConnection(sConstantPool.getServletRequest());
            // Without a key, every target of the same type whose metadata version and category
            // properties match the metric's definition is a candidate. MessageFormat turns each ''
            // '' in the pattern into ' ', a one-space literal, so a metric property equal to ' '
            // matches any target value. MessageFormat also replaces {0} with the quoted name list.
            if(metricIndex.equals(""))
            {
                statement = connection.prepareStatement(java.text.MessageFormat.format(
" SELECT t.target_name" +
"   FROM mgmt_targets t," +
"        (SELECT met.type_meta_ver, met.category_prop_1, met.category_prop_2," +
"                met.category_prop_3, met.category_prop_4, met.category_prop_5" +
"           FROM mgmt_metrics met" +
"          WHERE met.target_type = ?" +
"            AND met.metric_name = ?" +
"            AND met.metric_column = ?" +
"        ) m" +
"  WHERE t.target_type= ?" +
"    AND m.type_meta_ver = t.type_meta_ver" +
"    AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '')" +
"    AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '')" +
"    AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '')" +
"    AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '')" +
"    AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '')" +
"    AND t.target_name NOT IN {0}" +
"  ORDER BY t.target_name"
                        , new Object[]{targetsIDQuery}));
                // Bind order follows the ? positions: the metric's target type, metric name and
                // column, then the target type again for mgmt_targets.
                statement.setString(1, targetType);
                statement.setString(2, metricName);
                statement.setString(3, metricColumn);
                statement.setString(4, targetType);

                resultSet = statement.executeQuery();
                // Each candidate gets "available" for display and "availableValue" in name|type
                // form, the same shape that CompareMetricForTargets later splits.
                while((resultSet != null) && (resultSet.next()))
                {
                    String tgtName = resultSet.getString(1);
                    m_log.debug("targetName:" + tgtName);
                    ArrayMap     map  = new ArrayMap();

                    map.put("available", tgtName);
                    map.put("availableValue","" + tgtName + TARGET_NAME_DELIMETER + targetType +"");
                    list.add((DataObject)(new DictionaryData(map)));
                }
            }
            else
            {
                // With a key, candidates must also have a current value for this metric under that
                // key_value, and composite key rows are outer-joined. The page's own target passes
                // the NOT IN filter through the OR clause so that its key parts can be read.
                statement = connection.prepareStatement(java.text.MessageFormat.format(
" SELECT tgts.target_name, comp.*" +
"   FROM (SELECT t.target_name, t.target_guid" +
"           FROM mgmt_targets t," +
"                (SELECT met.metric_guid, met.type_meta_ver, met.category_prop_1, met.category_prop_2," +
"                        met.category_prop_3, met.category_prop_4, met.category_prop_5" +
"                   FROM mgmt_metrics met" +
"                  WHERE met.target_type = ?" +
"                    AND met.metric_name = ?" +
"                    AND met.metric_column = ?" +
"                ) m," +
"                mgmt_current_metrics cm" +
"          WHERE t.target_type= ?" +
"            AND cm.target_guid = t.target_guid" +
"            AND cm.metric_guid = m.metric_guid" +
"            AND cm.key_value = ?" +
"            AND m.type_meta_ver = t.type_meta_ver" +
"            AND (m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = '' '')" +
"            AND (m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = '' '')" +
"            AND (m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = '' '')" +
"            AND (m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = '' '')" +
"            AND (m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = '' '') ) tgts," +
"        (SELECT *" +
"           FROM mgmt_metrics_composite_keys" +
"          WHERE composite_key = ?) comp" +
"  WHERE tgts.target_guid = comp.target_guid (+)" +
"    AND (tgts.target_name NOT IN {0} OR tgts.target_name = ?)" +
"  ORDER BY tgts.target_name"
                        , new Object[]{targetsIDQuery}));
                statement.setString(1, targetType);
                statement.setString(2, metricName);
                statement.setString(3, metricColumn);
                statement.setString(4, targetType);
                // The same key string binds both the current-metric key_value and the
                // composite_key filter.
                statement.setString(5, metricIndex);
                statement.setString(6, metricIndex);
                statement.setString(7, targetName);

                resultSet = statement.executeQuery();

                // Column positions are resolved once, before the loop. findColumn raises
                // SQLException for a name absent from the result, which ends up in the catch below
                // with an empty list.
                int idx = resultSet.findColumn("target_name");
                int colidx[] = new int[5];
                for(int i=0;i<5;i++)
                {
                    colidx[i] = resultSet.findColumn("key_part" + (i+1) + "_value");
                } 

                while((resultSet != null) && (resultSet.next()))
                {
                    String tgtName = resultSet.getString(idx);
                    // The page's own target supplies key values instead of a list entry. With one
                    // key the key string itself is the value; with several, the five key_part
                    // columns come from the outer-joined row and are null when no composite row
                    // matched.
                    if(tgtName.equals(targetName)) 
                    {
                        if(numKeys == 1)
                        {
                            keyValues[0] = metricIndex;
                        }
                        else if (numKeys > 1)
                        {
                            for(int i=0;i<5;i++)
                            {
                                keyValues[i] = resultSet.getString(colidx[i]);
                            }
                        }
                    }
                    else
                    {
                        ArrayMap     map  = new ArrayMap();
                        map.put("available", tgtName);
                        map.put("availableValue","" + tgtName + TARGET_NAME_DELIMETER + targetType + "");
                        list.add((DataObject)(new DictionaryData(map)));
                    }
                }
            }
        }
        catch(java.sql.SQLException e)
        {
            // SQL failures are logged and not rethrown; the page still renders, with whatever
            // candidates were collected before the failure.
            m_log.error("SQLException getTargets: " + e.toString());
        }
        finally
        {
            // Runs on both success and failure, so the connection obtained above is released
            // either way.
            JDBCUtil.close(connection, statement, resultSet);
        }

          // The entries stay in query order (ordered by target name), so the available column
          // appears sorted.
          DataObject[] availabletargets = 
            (DataObject[])list.toArray(new DataObject[list.size()]);
        result.put("row", new ArrayDataSet(availabletargets));

        java.util.ArrayList selectedList = new java.util.ArrayList();     
        ArrayMap selectedEntry = new ArrayMap();
        // Starts at 1 to skip the page's own target. Each chosen target is tagged with the page's
        // target type, since only targets of that type are offered.
        for(int i=1; i<targetsToCompareFrom.size(); i++) {
          String comparingTgtname = (String) targetsToCompareFrom.elementAt(i);
          selectedEntry = new ArrayMap();
          selectedEntry.put("selected",comparingTgtname);
          selectedEntry.put("selectedValue","" + comparingTgtname + TARGET_NAME_DELIMETER + targetType + "");
          selectedList.add((DataObject)(new DictionaryData(selectedEntry)));
        }
        DataObject[] selectedTargets = (DataObject[])selectedList.toArray(new DataObject[selectedList.size()]);
        result.put("selectedrow",new ArrayDataSet(selectedTargets));

        StringBuffer buf = null;
        // For a keyed metric the prompt shows the label plus the first numKeys key values joined
        // by ';', e.g. two keys "USERS" and "f1.dbf" give "USERS;f1.dbf"; with numKeys 0 the key
        // text is empty.
        if (metricIndex != null && !metricIndex.equals("")) {
            String keys = "";  
            
            for(int i=0;i<numKeys;i++)
            {
                if(i!=0)
                {
                    keys = keys + ";";
                }
                keys = keys + keyValues[i];
            }
            title = MessageFormat.format(bundle.getString("COMPARE_TARGETS_WITH_INDEX_PROMPT"),
                                          new Object[]{metricLabel, keys});
         }
         else {
                // Without a key, the prompt names the target and the metric label instead.
                title = MessageFormat.format(bundle.getString("COMPARE_TARGETS_PROMPT"),
                                              new Object[]{targetName, metricLabel});
              }
         // Compare for target-name (metric-label) : prompt

        result.put("header",title);
        result.put("title", (Object) MntrUtil.getFormattedPageTitle(httpRequest, bundle.getString("COMPARE_TARGETS")));
        return result;
    }


    /**
     * Handles the shuttle submit. It rebuilds the metric detail page arguments from the current
     * page and context, records the chosen targets in the session cache, and forwards.
     */
    public static EventResult CompareMetricForTargets(BajaContext sConstantPool,
                                                      Page        pagectx,
                                                      PageEvent   pEvent) throws Throwable
    {
        HttpServletRequest  httpRequest    = sConstantPool.getServletRequest();
        HttpSession         httpSession    = httpRequest.getSession(true);
        String              cacheName      = MetricDetailDataObject.getCacheName(pagectx,null);
        CacheManager        cacheMgr       = (CacheManager) ServiceUtil.getService(sConstantPool, CacheManager.class.getName());
        // Trailing shuttle items arrive as ';'-separated name|type values; the conversion reduces
        // them to "name;" pairs, and null stays null.
        String              targets        = pEvent.getParameter("itemShuttle:trailing:items");
        String              compareTgts    = getTargetNameOnlyString(targets);
        Map                 ctx            = ContextUtil.getContext(pagectx);
        // Initial capacity covers the context entries plus the fixed arguments added here.
        ArrayMap            args           = new ArrayMap(9 + ctx.size());

        ContextUtil.setContext(args,ctx);
        String target       = (String)pagectx.getProperty("target");
        String type         = (String)pagectx.getProperty("type");
        String metric       = (String)pagectx.getProperty("metric");
        String metricColumn = (String)pagectx.getProperty("metricColumn");
        String index        = (String)pagectx.getProperty("keyValue");
        String compareKeys  = (String)pagectx.getProperty("compareKeys");
        String pageType     = (String)pagectx.getProperty("pageType");

        args.put("target",target);
        args.put("type",type);
        args.put("metric",metric);
        args.put("metricColumn",metricColumn);
        args.put("pageType",pageType);

        // keyValue is forwarded only when non-blank, and compareKeys only together with it, so the
        // detail page never receives a key flag without a key.
        if(index != null && index.trim().length() > 0)
        {
            args.put("keyValue",index);
            if("true".equals(compareKeys))
            {
                args.put("compareKeys","true");
            }
        }

        // The earlier compareKeys value is read before the entry may be replaced, so it can be
        // carried over below.
        DictionaryData allData = (DictionaryData) cacheMgr.getCachedObject(httpSession, cacheName);
        String oldKeys = null;
        if( allData != null)
        {
            oldKeys = (String)allData.selectValue(null, "compareKeys");
        }
        // There are three outcomes. A non-empty choice is trimmed via trimSelection with ';' and
        // 5, saved under "compareTargets" with Long.MAX_VALUE as the lifetime argument, and
        // flagged in the args. An empty choice with no saved compareKeys resets the entry. An
        // empty choice with saved compareKeys replaces the entry with one holding only
        // compareKeys, dropping the old targets.
        if( compareTgts != null && compareTgts.trim().length() > 0)
        {
            compareTgts = MetricDetailDataObject.trimSelection(compareTgts,";",5);
    
              if(allData == null)
            {
                allData = new DictionaryData();
              }
              // Reuses an existing entry, so other cached values such as compareKeys stay
              // alongside the new targets.
              allData.put("compareTargets", compareTgts);
              cacheMgr.setCachedObject(httpSession, cacheName, allData, Long.MAX_VALUE);
              args.put("compareTargets", "true");
            }
            else if(oldKeys == null)
            {
                cacheMgr.resetCachedObject (httpSession,cacheName);
            }
            else
            {
                allData = new DictionaryData();
                allData.put("compareKeys", oldKeys);
                cacheMgr.setCachedObject(httpSession, cacheName, allData, Long.MAX_VALUE);
            }
        // Both this event and cancel go to the same metric detail page, differing only in the
        // flags and cache contents.
        Page p = new Page("monitoring/metricDetail",args);

        return new EventResult(p);
    }  

    /**
     * Leaves the session cache as it is and ignores the shuttle. It forwards the same page
     * arguments, and it carries the compareTargets flag from the current page property rather than
     * from a new selection.
     */
    public static EventResult CancelCompareMetricForTargets(BajaContext sConstantPool,
                                                      Page        pagectx,
                                                      PageEvent   pEvent)
    {
        HttpServletRequest  httpRequest    = sConstantPool.getServletRequest();
        HttpSession         httpSession    = httpRequest.getSession(true);
        Map                 ctx            = ContextUtil.getContext(pagectx);
        // Capacity sized like the compare handler, with fewer fixed arguments.
        ArrayMap            args           = new ArrayMap(7 + ctx.size());

        ContextUtil.setContext(args,ctx);
        String target       = (String)pagectx.getProperty("target");
        String type         = (String)pagectx.getProperty("type");
        String metric       = (String)pagectx.getProperty("metric");
        String metricColumn = (String)pagectx.getProperty("metricColumn");
        String index        = (String)pagectx.getProperty("keyValue");
        String pageType     = (String)pagectx.getProperty("pageType");

        
        args.put("target",target);
        args.put("type",type);
        args.put("metric",metric);
        args.put("metricColumn",metricColumn);
        args.put("pageType",pageType);

        if(index != null && index.trim().length() > 0)
        {
            args.put("keyValue",index);
            String compareKey = (String)pagectx.getProperty("compareKeys");
            if("true".equals(compareKey))
            {
                args.put("compareKeys","true");
            }
        }
        // The flag is passed on only when the property is exactly "true", so the detail page keeps
        // showing a comparison that was already active.
        String compareTargets = (String)pagectx.getProperty("compareTargets");
        if("true".equals(compareTargets))
            {
                args.put("compareTargets","true");
            }
        Page p = new Page("monitoring/metricDetail",args);

        return new EventResult(p);
    }  

  /**
   * Keeps the text before the first '|' of each ';'-separated item and appends ';' after every
   * name, e.g. "db1|oracle_database;db2|oracle_database" gives "db1;db2;". An item without '|' is
   * kept whole, empty items are skipped, and input with no items yields "".
   */
  private static String getTargetNameOnlyString(String targetsWithTypes)
  {
      if(targetsWithTypes == null)
          return null;
      StringTokenizer st = new StringTokenizer(targetsWithTypes,";");
      StringBuffer targetsOnly = new StringBuffer();

      while(st != null && st.hasMoreTokens())
      {
          String word = st.nextToken();
          int delimPos = word.indexOf(TARGET_NAME_DELIMETER);
          String tgtname = word;
          if(delimPos >= 0)
          {
              tgtname = word.substring(0,delimPos);
          }
          targetsOnly.append(tgtname);
          targetsOnly.append(";");
      }
      return targetsOnly.toString();
  }
}
