/*
 * Builds the data behind an all-metrics view and a single-metric view for one target, identified
 * by the page's target and type properties. doLoad checks those properties before rendering.
 * getAllMetricData queries the repository for each metric and its columns, with threshold counts
 * and the current worst severity, and groups the column rows into one section per metric. It
 * returns a DictionaryData with header, title, a row list, a status node and one entry per metric
 * name, and caches it in the session. getMetricRowData reuses that result and picks the entry
 * named by the page's metric property.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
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
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Obtain data for metric column current observations
 * and additional status information and construct a DictionaryData
 *
 **/

public class MetricsDataObjectEm2go implements Constants
{

  /**
   * Every debug call below sits behind isDebugEnabled, so the message strings are only built when
   * debug logging is on.
   */
  private static final Category m_log = 
    Category.getInstance(MetricsDataObjectEm2go.class);

  /**
   * Relative path of the single-metric page; getAllMetricData links each metric section to it, and
   * that page's data comes from getMetricRowData.
   */
  public static final String METRIC_ROW_PAGE     =
    "monitoring/em2go/mRow";

  /**
   * Page event handler: when PageUtil.checkParams reports a problem with target or type, the
   * messages collected in msgData are rendered on the "error" page; otherwise the page properties
   * are decoded and the same page is shown.
   */
  public static EventResult doLoad(BajaContext ctx,
                                   Page page,
                                   PageEvent event)
    throws Throwable
  {
    String[] requiredParams = new String[]{ "target", "type" };
    MessageData msgData = new MessageData();

    EventResult evtResult = null;
    if (PageUtil.checkParams(page, requiredParams, msgData))
    {
      Page errorPage = new Page("error");
      UIEventResult uiEventResult = new UIEventResult(errorPage);
      uiEventResult.setDataProvider(msgData.toDataProvider());
      evtResult = uiEventResult;
    }
    else
    {
      // Decoding must happen here so that later property reads such as page.getProperty("target")
      // see decoded values.
      PageUtil.decodePageProperties(page);
      evtResult = new EventResult(page);
    }
    return(evtResult);
  }

  /**
   * Returns header, title and the column list for one metric by looking it up in the full
   * per-target result, so it shares getAllMetricData's cache and query.
   */
  public static DataObject getMetricRowData(RenderingContext rc,
                                   String namespace, String name)
  {
    DictionaryData retObj = new DictionaryData();
    BajaContext bctx = BajaRenderingContext.getBajaContext(rc);
    HttpServletRequest request = bctx.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);

    String target = (String)page.getProperty("target");
    String type = (String)page.getProperty("type");
    String metric = (String)page.getProperty("metric");
    String pageType = (String)page.getProperty("pageType");

    // The full result is keyed by metric name (see the loop that fills retObj near the end of
    // getAllMetricData), so the metric property selects a single section.
    DictionaryData metricColumnData = (DictionaryData)getAllMetricData(rc, namespace, name);

    if ((metricColumnData == null) || (metric == null) || (metric.length() == 0))
      if (m_log.isDebugEnabled())
        m_log.debug(" MetricsDataObjectEm2go.getMetricRowData(): Cannot obtain metric entry.");

      // A missing entry means the metric has no section, for example when none of its column rows
      // survived the type filtering.
      DictionaryData metricEntry =  (DictionaryData)metricColumnData.selectValue(rc, metric);
      if (metricEntry != null)
      {
        String metricLabel = (String)metricEntry.selectValue(rc, "metric1");
        // Falls back to the trimmed metric name when the section has no label, e.g. metric "Load "
        // with no label gives header "db1: Load" for target "db1".
        if ( metricLabel == null || metricLabel.length() == 0) 
          metricLabel = metric.trim();

        retObj.put("header", target+": " + metricLabel);
        retObj.put("title", "Oracle Enterprise Manager - "+target+": " + metricLabel);
        // mcData1 is the GenDataObjectList of column entries built for this metric, each with its
        // label, severity icon and link destinations.
        retObj.put("mcData1", metricEntry.selectValue(rc, "mcData1"));
      }
      else
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug(" MetricsDataObjectEm2go.getMetricRowData(): Invalid metric column data for "+metric);
        }
      }

      return retObj;
  }


  /**
   * Runs the repository query for the target, turns rows into per-metric sections, and returns a
   * DictionaryData whose "node" is "okNode" with a "row" list, or "errNode" with "errMsg" when the
   * query fails. A cached copy is returned early when present.
   */
  public static DataObject getAllMetricData(RenderingContext rc,
                                   String namespace, String name)
  {

    if (m_log.isDebugEnabled())
       m_log.debug("MetricsDataObjectEm2go.getAllMetricData(): IN");

    BajaContext bctx = BajaRenderingContext.getBajaContext(rc);
    HttpServletRequest request = bctx.getServletRequest();
    Page page = BajaRenderingContext.getPage(rc);
    Map context = ContextUtil.getContext(page);

    ConnectionService connSvc =
      (ConnectionService) ServiceUtil.getService(bctx,
        ConnectionService.class.getName());

    //get parameters needed to identify target
    String target = (String)page.getProperty("target");
    String type = (String)page.getProperty("type");
    String pageType = (String)page.getProperty("pageType");
    // The default "byDay" is only passed on in column links to the metric-column pages.
    if (pageType == null)
       pageType = "byDay";

    if (m_log.isDebugEnabled())
       m_log.debug("Target: " + target + " -- type: " + type);

    DictionaryData retObj = new DictionaryData();
    retObj.put("header", target+": All Metrics");
    retObj.put("title", "Oracle Enterprise Manager - "+target+": All Metrics");

    if (m_log.isDebugEnabled())
       m_log.debug("Need to get the repository info **********");

    CacheManager cmgr = (CacheManager) ServiceUtil.getService(bctx, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Cache key is page name + target + type with no separator, e.g. page "mAll", target "db1",
    // type "host" gives "mAlldb1host"; null parts are simply skipped.
    String cacheName =  page.getName();
    if (target != null )
       cacheName += target;
    if (type != null)
       cacheName += type;
    if (m_log.isDebugEnabled())
      m_log.debug("cacheName: "+ cacheName);

    HttpSession session = request.getSession();
    // The cache is per session, so a hit returns the earlier object unchanged and no new query is
    // made; the cache is only written after a query succeeds.
    Object cachedData =  cmgr.getCachedObject(session, cacheName);
    if (cachedData != null)
       return (DictionaryData) cachedData;

    Connection conn = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    Exception error = null;
    // row_data holds one section per metric (LABEL, MNAME, MCLIST); mcList collects the column
    // entries of the section being built and is replaced after each metric row.
    Vector row_data = new Vector();
    GenDataObjectList row = new GenDataObjectList(false);
    GenDataObjectList mcList = null;

    try
    {
         conn = connSvc.getConnection(bctx.getServletRequest());
         // Selects metric rows and key_order 0 or blank-column rows of metrics matching the
         // target's type, meta version and category properties (a blank category property matches
         // any). The thr subquery counts set warning and critical thresholds per metric; sev takes
         // the highest current severity code. Both are outer-joined, so metrics without thresholds
         // or severities still appear, with nulls.
         st = conn.prepareStatement(" select /*+ INDEX(met) INDEX(thr) INDEX(sev) */ " +
				 "        met.metric_name as metric, " +
                                      "        met.metric_column as metricColumn, " +
                                      "        met.key_column as key, " +
         			     "        met.metric_label AS metric_label, " +
				     "        met.column_label AS column_label, " +
                                      "        met.metric_type as mtype, " +
                                      "        thr.warning_threshold as warning, " +
                                      "        thr.critical_threshold as critical, " +
                                      "        sev.severity_code as severity " +
                                      "        from mgmt_targets tgt, mgmt_metrics met, " +
                                      "        ( SELECT metric_guid, " +
                                      "                 SUM(DECODE(tr.warning_threshold, NULL, 0, 1)) " +
                                      "                      as warning_threshold, " +
        				      "                SUM(DECODE(tr.critical_threshold, NULL, 0, 1)) " +
				      "                      as critical_threshold " +
        				      "           FROM mgmt_metric_thresholds tr, mgmt_targets t " +
        				      "           WHERE t.target_name=? " +
        				      "             and t.target_type=? " +
        				      "             and tr.target_guid = t.target_guid " +
                                      "           GROUP BY metric_guid " +
                                      "       ) thr, " +
                                      "        ( SELECT metric_guid, max(severity_code) AS severity_code " +
                                      "           FROM mgmt_current_severity s, mgmt_targets t " +
        				      "           WHERE t.target_name=? " +
				      "             and t.target_type=? " +
				      "             and s.target_guid = t.target_guid " +
                                      "           GROUP BY metric_guid " +
                                      "       ) sev " +
                                      "  where tgt.target_name=? " +
        			      "    and tgt.target_type=? " +
				      "    and tgt.target_type = met.target_type " +
				      "    and (met.metric_column = ' ' or " +
				      "         met.key_order = 0) " +
				      "    and met.metric_guid=thr.metric_guid (+) " +
				      "    and met.metric_guid=sev.metric_guid (+) " +
        			      "    AND met.type_meta_ver = tgt.type_meta_ver " +
				      "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
        			      "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
				      "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
				      "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
				      "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
				      " order by met.metric_label, met.column_label");
         // The target/type pair is bound three times: once for each subquery and once for the
         // outer query, in that order of placeholders.
         st.setString(1, target);
         st.setString(2, type);
         st.setString(3, target);
         st.setString(4, type);
         st.setString(5, target);
         st.setString(6, type);
         rs = st.executeQuery();
         ResultSetMetaData rsmd = rs.getMetaData();
         int colCount = rsmd.getColumnCount();

        // Columns are located by alias once, before the loop, rather than by position.
        int ndx_metric = rs.findColumn("metric");
        int ndx_mcol = rs.findColumn("metricColumn");
        int ndx_key = rs.findColumn("key");
        int ndx_severity = rs.findColumn("severity");
	int ndx_metric_label = rs.findColumn("metric_label");
	int ndx_col_label = rs.findColumn("column_label");
        int ndx_mtype = rs.findColumn("mtype");
        int ndx_warning = rs.findColumn("warning");
        int ndx_critical = rs.findColumn("critical");

        // Link targets for column rows: mcAvg for key (table) columns, metricDetail otherwise,
        // statusCurrent for the severity icon.
        String mcAvgUrlPath = BajaUtil.getServletContextPath(bctx, Em2goUtil.getEm2goPathForLink("monitoring/mcAvg"));
        String metricDetailPath = BajaUtil.getServletContextPath(bctx, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
        String statusCurrentPath = BajaUtil.getServletContextPath(bctx, Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent"));
        String mRowPath = BajaUtil.getServletContextPath(bctx, METRIC_ROW_PAGE);


        String prev_label = null;
        // Maps metric name to the label from its metric row; used to label a section, with the
        // metric name as fallback.
        Hashtable mNameMap = new Hashtable();
        int row_no = 0;
        if (m_log.isDebugEnabled())
          m_log.debug("-metricName-metricColumn-metricType-keyColumn-metricNameLabel-metricColumnLabel-warning-critical-severity");

        // build the page and link destinations
        Hashtable paramsServer = new Hashtable(7+context.size());
        Hashtable paramsClient = new Hashtable(7);
        // Two parameter sets are kept: paramsServer for the column links, paramsServer1 for the
        // severity link, which omits pageType and showRealTime.
        Hashtable paramsServer1 = new Hashtable(7+context.size());
        Hashtable paramsClient1 = new Hashtable(7);
        // curMNotCol skips the rest of a metric's columns after a type 3 row; mNeedCommit marks
        // that the current section has at least one column entry.
        boolean curMNotCol = false;
        boolean mNeedCommit = false; 
        while ((rs != null) && rs.next())
        {

          // These entries are re-put on every row because a metric row clears all four tables.
          paramsClient.put("event", "doLoad");
          ContextUtil.setContext((java.util.Dictionary)paramsServer, context);
          paramsServer.put("target", target);
          paramsServer.put("type", type);
          paramsClient1.put("event", "doLoad");
          ContextUtil.setContext((java.util.Dictionary)paramsServer1, context);
          paramsServer1.put("target", target);
          paramsServer1.put("type", type);
 
          String metricName = rs.getString(ndx_metric);
          String metricColumn = rs.getString(ndx_mcol);
          String keyColumn = rs.getString(ndx_key);
          // getInt returns 0 for a SQL NULL, so a metric with no current severity row falls
          // through to the threshold checks below.
          int severityCode = rs.getInt(ndx_severity);
          int metricType = rs.getInt(ndx_mtype);
	  String metricLabel = rs.getString(ndx_metric_label);
	  String columnLabel = rs.getString(ndx_col_label);
          String warn = rs.getString(ndx_warning);
          String critical = rs.getString(ndx_critical);
          if (m_log.isDebugEnabled())
            m_log.debug("-"+metricName +"-"+metricColumn+"-"+metricType+"-"+keyColumn+"-"+metricLabel+"-"+columnLabel+"-"+warn+"-"+critical+"-"+severityCode);

          // metric columns of the current metric (types other than 2 and 5)
          if (metricType != 2 && metricType != 5)
          {
            // a type 3 row hides the columns that follow until the next metric row
            if (metricType==3) {
              curMNotCol = true;
              continue;
            }
            // Type 4 rows are always dropped; after a type 3 row, every later column row is
            // dropped until a metric row resets the flag.
            if (metricType == 4 || curMNotCol) {
              continue;
            }
            mNeedCommit = true;
            // prev_label follows the metric whose columns are being gathered, so the next metric
            // row files mcList under that name.
            if (prev_label == null || !prev_label.equals(metricName))
              prev_label = metricName;

            DictionaryData mcData = new DictionaryData();

            mcData.put("metricColumn", columnLabel);
            paramsServer.put("metric", metricName);
            paramsServer.put("metricColumn", metricColumn);
            paramsServer.put("pageType", pageType);

            paramsServer1.put("metric", metricName);
            paramsServer1.put("metricColumn", metricColumn);

            boolean isTableCol = false;
            // A non-blank key column makes this a table column, which changes the link target and
            // adds the key parameter.
            if (keyColumn != null && keyColumn.trim().length() != 0)
            {
              isTableCol = true;
              paramsServer.put("key", keyColumn);
              paramsServer1.put("key", keyColumn);
            }

            // Code 20 shows the warning icon and code 25 the critical icon, both linked to the
            // current-status page.
            if (severityCode == 20)
            {
              mcData.put("hasSeverity", "true");
              mcData.put("severity", BajaUtil.getContextPath(bctx,"images/warning.gif"));
              mcData.put("severityDest", PageUtil.getDestination(statusCurrentPath,
                paramsServer1, paramsClient1));
            }
            else
           if (severityCode == 25)
           {
              mcData.put("hasSeverity", "true");
              mcData.put("severity", BajaUtil.getContextPath(bctx,"images/critical.gif"));
              mcData.put("severityDest", PageUtil.getDestination(statusCurrentPath,
                paramsServer1, paramsClient1));
           }
           else
           if (warn != null && warn.trim().length() > 0 ||
               critical != null && critical.trim().length() > 0)
           {
              // The warning and critical values are counts of set thresholds, so any non-null
              // count, even "0", gives the ok icon without a link.
              mcData.put("hasSeverity", "true");
              mcData.put("severity", BajaUtil.getContextPath(bctx,"images/ok.gif"));
           }
           else
          {
              mcData.put("hasSeverity", "false");
          }

          // paramsServer still carries showRealTime from the last metric row, so a column's link
          // inherits its metric's setting.
          if (isTableCol)
              mcData.put("metricColumnDest", PageUtil.getDestination(mcAvgUrlPath, paramsServer,
                paramsClient));
          else
            mcData.put("metricColumnDest", PageUtil.getDestination(metricDetailPath, paramsServer,
                paramsClient));
          // mcList is null only before the first metric row; afterwards each metric row supplies a
          // fresh list.
          if (mcList == null) 
             mcList = new GenDataObjectList(false);
          mcList.addItem(mcData);
          continue;
          }

          // a metric row (type 2 or 5) closes the section of the previous metric
          mNameMap.put(metricName, metricLabel);

          // Clearing here keeps metric, metricColumn and key from one metric's columns out of the
          // next metric's links.
          paramsServer.clear();
          paramsClient.clear();
          paramsServer1.clear();
          paramsClient1.clear();

          // Example: a type 2 metric on a target of type "host" gives showRealTime "yes"; type 5,
          // or any metric on a "composite" target, gives "no".
          if (metricType != 5 && !type.equals("composite"))
            paramsServer.put("showRealTime", "yes");
          else
            paramsServer.put("showRealTime", "no");

          // Each metric row closes the section of the preceding columns when any were collected.
          if (prev_label != null && mNeedCommit)
          {
            // create one "row" for each section
            String label = (String)mNameMap.get(prev_label);
            // The label is missing when no metric row for prev_label has been read yet.
            if (label == null)
              label = prev_label;
            DictionaryData sectionData = new DictionaryData();
            // add entries to this data
            sectionData.put("LABEL", label);
            sectionData.put("MNAME", prev_label);
            sectionData.put("MCLIST", mcList);
            row_data.addElement(sectionData);
            // The section is filed under the metric whose columns were collected, then prev_label
            // moves on to the metric named on this row.
            if (!prev_label.equals(metricName))
              prev_label = metricName;
          }
          row_no++;
          // Resetting both flags starts a new section: columns after this row are counted again
          // and a later type 3 row can hide them afresh.
          mNeedCommit = false;
          curMNotCol = false;
          mcList = new GenDataObjectList(false);
      } // while

      // The last section has no following metric row to close it, so it is filed here when it has
      // columns.
      if (mNeedCommit)
      {
         String label = (String)mNameMap.get(prev_label);
         if (label == null)
            label = prev_label;
         DictionaryData sectionData = new DictionaryData();
         // add entries to this data
         sectionData.put("LABEL", label);
         sectionData.put("MNAME", prev_label);
         sectionData.put("MCLIST", mcList);
         row_data.addElement(sectionData);
      }

      // create the parameters prototype common to all destination links
      Hashtable paramsServer3 = new Hashtable();
      // paramsServer3 is shared across iterations; metric and metricLabel are overwritten for each
      // section before its link is built.
      paramsServer3.put("type", type);
      paramsServer3.put("target", target);
      Hashtable paramsClient3 = new Hashtable();
      paramsClient3.put("event", "doLoad");

      // loop through each metric and add their discrete rows
      int nomdata = row_data.size();
      // Each section becomes one display row with its label, column list and a link to the
      // single-metric page carrying metric name and label.
      for (int i = 0; i < nomdata; i++)
      {
        DictionaryData nomDataObj = (DictionaryData)row_data.elementAt(i);
        DictionaryData rowdata = new DictionaryData();

        rowdata.put("metric1", nomDataObj.selectValue(rc, "LABEL"));
        rowdata.put("mcData1", nomDataObj.selectValue(rc, "MCLIST"));
        rowdata.put("hasMetric1", "true");
        paramsServer3.put("metric", nomDataObj.selectValue(rc, "MNAME"));
        paramsServer3.put("metricLabel",  nomDataObj.selectValue(rc, "LABEL"));

        rowdata.put("metric1Dest",
                           PageUtil.getDestination(mRowPath, paramsServer3,
                                                    paramsClient3));
        row.addItem(rowdata);
        // Storing the same row under its metric name is what lets getMetricRowData find it by the
        // page's metric property.
        retObj.put( (String)nomDataObj.selectValue(rc, "MNAME"), rowdata);
      }
      // cache the result for this page, target and type
      cmgr.setCachedObject(session, cacheName, retObj);
      if (m_log.isDebugEnabled())
        m_log.debug("OBJECT CACHE: in getAllMetrics(), set cache"+cacheName+", "+retObj); 
    }
    catch (Exception e)
    {
      if (m_log.isDebugEnabled())
         m_log.error(e.getMessage(), e);
      error = e;
    }
    finally
    {
      // Connection, statement and result set are closed whether the query succeeded or threw.
      JDBCUtil.close(conn, st, rs);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("End Database Access..");
    // On failure retObj keeps its header and title, and whatever sections were added before the
    // error, but gets no "row" list.
    if (error != null)
    {
      retObj.put("node", "errNode");
      retObj.put("errMsg", error.toString());
    }
    else
    {
      retObj.put("node", "okNode");
      retObj.put("row", row);
    }


    if (m_log.isDebugEnabled())
      m_log.debug("MetricsDataObjectEm2go.getAllMetricData(): OUT");
    return retObj;
  }
}
