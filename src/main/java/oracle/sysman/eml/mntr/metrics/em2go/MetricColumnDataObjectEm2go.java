/*
 * Serves the pages that show one metric column of a target, either as live current values or as
 * averages over a period. The action methods doLoad, goToPage, doGoto and showDetails check page
 * properties, switch between the current and average pages, page through rows and open a key's
 * detail page. getCurrentValueData, getAvgValueData and getPageHeader build DictionaryData objects
 * that hold column descriptors, per-column format hints and table rows. Current values come from
 * the target's agent, with thresholds and severities from a repository procedure; averages,
 * thresholds and severities come from a single repository procedure. getAvgValueData caches
 * multi-block results in the session under a name from getCachedAvgValueDataName, and doGoto pages
 * through that cached object, so doGoto has an effect only after getAvgValueData has stored one.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.cabo.ui.data.ServletRequestDataSet;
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
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.cache.CacheUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Page for Showing Metric Current Value Details
 * 
 * <p>There are two views displayed by the userinterface, <span class=emphasis>current</span> and
 * <span class=emphasis>average</span>
 */
public class MetricColumnDataObjectEm2go
{


  // Debug object
  private static final Category	m_log							= Category.getInstance(MetricColumnDataObjectEm2go.class);

  /**
   * Key under which both data methods publish the metric column's number of key columns, as read
   * from the column metadata.
   */
  private static final String		NUMBER_OF_KEY_COLUMNS	= "numKeys";

  /**
   * Key for the key column labels joined by slashes with one trailing space; for example, key
   * labels Disk and Mount give "Disk/Mount ".
   */
  private static final String		KEY_LABEL_COMB_KEY		= "keyLabelList";




  /**
   * Action method that loads the page
   * 
   * @param ctx
   *          baja context
   * @param pg
   *          Page
   * @param evt
   *          page event
   * @return EventResult return result
   * @throws Throwable
   */
  public static EventResult doLoad(BajaContext ctx, Page pg, PageEvent evt) throws Throwable
  {
    // Validates the four page properties that every view needs and sets the context help topic
    // before rendering pg itself; goToPage also routes its result through here.
    EventResult result = null;
    MessageData msgData = null;

    String[] requiredParams =
    {
        "target", "type", "metric", "metricColumn"
    };

    msgData = new MessageData();
    // When checkParams returns true, the request goes to a page named error whose data provider is
    // msgData, and no help topic is set.
    if (PageUtil.checkParams(pg, requiredParams, msgData))
    {
      Page errorPage = new Page("error");
      UIEventResult eventResult = new UIEventResult(errorPage);
      eventResult.setDataProvider(msgData.toDataProvider());
      result = eventResult;
    }
    else
    {
      // Set help topic
      String type = pg.getProperty("type");
      String metric = pg.getProperty("metric");
      String metricColumn = pg.getProperty("metricColumn");
      // The topic joins type, metric and column with underscores, turns spaces into underscores
      // and lowercases the result. For example, type host, metric Disk Activity and column Busy
      // give host_Disk Activity_Busy, then host_disk_activity_busy.
      String topic = (type + "_" + metric + "_" + metricColumn).replace(' ', '_').toLowerCase();
      Help.setHelpTopic(ctx, topic);

      result = new EventResult(pg);
    }

    return result;
  }

  /**
   * Handle change in the view choice
   * 
   * @param ctx
   *          baja context
   * @param page
   *          Page
   * @param event
   *          page event
   * @return EventResult return result
   * @throws Throwable
   */
  public static EventResult goToPage(BajaContext ctx, Page page, PageEvent event) throws Throwable
  {

    // The viewChoice parameter picks the next page: current goes to the current-value page, and
    // byDay, byWeek or byMonth go to the average page, each with pageType set to the chosen view.
    String pageType = event.getParameter("viewChoice");
    Dictionary currentProps = page.getProperties();
    // pageType is written into the current page's own property dictionary, which is then handed to
    // the next Page, so target, type, metric and metricColumn carry over with it.
    currentProps.put("pageType", pageType);

    // get the next page
    EventResult eventResult = null;
    String currentPage = Em2goUtil.getEm2goPathForLink("monitoring/mcCurrent");
    String avgPage = Em2goUtil.getEm2goPathForLink("monitoring/mcAvg");
    Page nextPage = null;

    if (pageType.equals("current"))
    {
      nextPage = new Page(currentPage, currentProps);
    }

    if (pageType.equals("byDay"))
    {
      currentProps.put("pageType", "byDay");
      nextPage = new Page(avgPage, currentProps);
    }

    if (pageType.equals("byWeek"))
    {
      nextPage = new Page(avgPage, currentProps);
      currentProps.put("pageType", "byWeek");
    }
    if (pageType.equals("byMonth"))
    {
      currentProps.put("pageType", "byMonth");
      nextPage = new Page(avgPage, currentProps);
    }

    // The new page goes through doLoad, so its required properties are checked and its help topic
    // is set, just as on a direct load.
    eventResult = doLoad(ctx, nextPage, event);
    return eventResult;
  }

  /**
   * Get the current value
   * 
   * @param ctx
   *          rendering context
   * @param designId
   *          design ID
   * @param nodeId
   *          node ID
   * @return DataObject return result
   */

  public static DataObject getCurrentValueData(RenderingContext ctx, String designId, String nodeId)
  {
    // Builds the current-value table in stages: locate the target's agent, read column metadata,
    // read thresholds and severities from the repository, then fetch live values from the agent
    // and merge them into rows. ex holds the failure that stopped the work. The repository and
    // agent stages run only while ex is null, and the errMsg and condition entries left behind are
    // what the page shows.
    DictionaryData dictionaryData = null;
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    Page curPage = BajaRenderingContext.getPage(ctx);
    ServletContext svc = (ServletContext) bajaCtx.getService(ServletContext.class, null);
    HttpServletRequest request = bajaCtx.getServletRequest();
    // contextPath ends with a slash, so image paths such as images/eyeglasses.gif can be appended
    // directly.
    String contextPath = request.getContextPath() + "/";
    Map context = ContextUtil.getContext(curPage);

    ConnectionService conSvc = (ConnectionService) ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());
    // Read page params
    String target = curPage.getProperty("target");
    String type = curPage.getProperty("type");
    String metric = curPage.getProperty("metric");
    String metricColumn = curPage.getProperty("metricColumn");

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Target: " + target + " Type: " + type + " Metric: " + metric + " Column: " + metricColumn);
    }

    // Event params passed while in the table for status (alert)
    Hashtable eventParams = new Hashtable(7);
    eventParams.put("event", "doLoad");

    // Get the status page parameters
    Hashtable instParams = new Hashtable(7);
    // instParams starts from the current page's navigation context and then gets the metric
    // identity. It becomes the parameter set for the status page link on rows at severity 20 or
    // 25, and each such row adds its own key value first.
    ContextUtil.setContext((Map) instParams, context);
    instParams.put("target", target);
    instParams.put("type", type);
    instParams.put("metric", metric);
    instParams.put("metricColumn", metricColumn);

    // Destination for each metric column
    Hashtable mcInstParams = new Hashtable(7);
    Hashtable mcEventParams = new Hashtable(7);
    // Each row's key link and detail link point to the current-value detail page through
    // mcEventParams and mcInstParams. The pageType refreshManual is set once below and shared by
    // all rows.
    String destination = BajaUtil.getServletContextPath(bajaCtx, "monitoring/metricDetailCurrent");

    mcEventParams.put("event", "doLoad");
    mcInstParams.put("target", target);
    mcInstParams.put("type", type);
    mcInstParams.put("metric", metric);
    mcInstParams.put("metricColumn", metricColumn);

    // add this instance param
    mcInstParams.put("pageType", "refreshManual");

    // Resource Bundles
    ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

    // flag used to determine whether status data exists
    boolean hasStatus = false;

    dictionaryData = new DictionaryData();

    // Locate the EMD of the target
    Exception ex = null;
    String emdUrl = null;
    try
    {
      // A failure to locate the agent is stored in ex, with an ERR_OBTAIN_EMD_URL message naming
      // the target. Metadata is still read, but the repository and agent stages below are skipped
      // because ex is set.
      emdUrl = EMDLocator.locateEMD(bajaCtx, target, type);
    }
    catch (Exception e)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.error(e.getMessage(), e);
      }
      ex = e;
      dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_EMD_URL"), new Object[]
      {
        target
      }));
      dictionaryData.put("condition", "error");
    }

    // A lookup that returns null without throwing ends the method at once, with an empty
    // dictionary: no condition and no message.
    if (ex == null && emdUrl == null)
    {
      return dictionaryData;
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Using EMD: " + emdUrl);
      m_log.debug("Begin Database Access..");
    }

    DictionaryData statusDataSet = new DictionaryData();
    Hashtable warningTable = new Hashtable();
    Hashtable criticalTable = new Hashtable();

    // These defaults apply when metadata is missing: one key, type id -1, and the raw metric and
    // column names as labels in error messages.
    int numKeys = 1;
    int type_id = -1;
    String metricLabel = metric;
    String metricColumnLabel = metricColumn;

    MetricColumnMetadata mcMd = MetricDetailUtil.getMetricColumnMetadata(svc, request, target, type, metric, metricColumn);

    if (mcMd != null)
    {
      numKeys = mcMd.getNumKeys();
      type_id = mcMd.getType();
      String metricLabelLit = mcMd.getMetricLabel();
      String metricColumnLabelLit = mcMd.getLabel();
      String metricLabelNlsId = mcMd.getMetricLabelNLSId();
      String metricColumnLabelNlsId = mcMd.getLabelNLSId();

      // Labels are localized for the request from the metadata's literal text and NLS ids.
      metricLabel = TargetMetricUtil.getLocalizedLabel(request, type, metricLabelLit, metricLabelNlsId);
      metricColumnLabel = TargetMetricUtil.getLocalizedLabel(request, type, metricColumnLabelLit, metricColumnLabelNlsId);

      dictionaryData.put("metricColumn", metricColumnLabel);
      dictionaryData.put(NUMBER_OF_KEY_COLUMNS, new Integer(numKeys));
      dictionaryData.put("metricTitle", metricColumnLabel);

      // type_id 0 and 1 publish metricType NUMBER or STRING, and other ids publish none. Type 0
      // also selects numberFormat for the current, warning and critical columns further down.
      if (type_id == 0)
      {
        dictionaryData.put("metricType", "NUMBER");
      }
      else if (type_id == 1)
      {
        dictionaryData.put("metricType", "STRING");

      }
      else if (type_id == 5 || type_id == 6 || type_id == 7)
      {
        // Type ids 5, 6 and 7 take the repository-metric path. The method returns here with an
        // informational message under node errNode and never queries the repository or agent.
        if (m_log.isDebugEnabled())
        {
          m_log.error("no real time data for repository metrics");
        }
        // NO REAL TIME CURRENT VALUE DATA FOR REPOSITORY METRICS
        dictionaryData.put("node", "errNode");
        dictionaryData.put("errMsg", rb.getString("NO_REALTIME_REP_METRIC_DATA"));
        dictionaryData.put("condition", "error");
        dictionaryData.put("messageType", "info");
        return dictionaryData;
      }

      StringBuffer buffer = new StringBuffer();
      // Key columns are numbered from 1 in the metadata, hence i + 1. A key whose metadata is null
      // adds no label, but any later key still gets a leading slash because i is above 0.
      for (int i = 0; i < numKeys; i++)
      {
          MetricColumnMetadata keyColMd = mcMd.getKeyColumnMetadata(i + 1);
          if (keyColMd != null)
          {
                    if (i > 0)
                    {
                            buffer.append( "/" );
                    }
                    
                    buffer.append(keyColMd.getLabel());
          }
      }
      buffer.append( " " );
      dictionaryData.put(KEY_LABEL_COMB_KEY, buffer.toString()); 
    }
    else
    {
      // Without metadata the key count and key labels are unknown. ex is set to stop the
      // repository and agent stages, and the message falls back to the raw metric and column
      // names.
      ex = new Exception("Unable to obtain metric column metadata");
      dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_METRIC_METADATA"), new Object[]
      {
        metricLabel + ":" + metricColumnLabel
      }));
      dictionaryData.put("condition", "error");
    }

    // Get Values threshold values for the metric column
    int timeGet_flag = 1;
    // timeGet_flag drops to 0 when the repository status values below rule out live data, which
    // withholds the multi-select box. showSelectColumn becomes 1 as soon as any row enables that
    // box.
    int showSelectColumn = 0;
    // severityTable maps each key value to its severity code as a string, filled from the
    // procedure's second cursor.
    HashMap severityTable = new HashMap();

    if (ex == null)
    {
      OracleConnection conn = null;
      OracleCallableStatement cstmt = null;
      ResultSet rs = null;
      ResultSet rs1 = null;
      try
      {
        conn = (OracleConnection) conSvc.getConnection(request);

        // The procedure takes target, type, metric and column as inputs 1 to 4. It returns two
        // status numbers in 5 and 6, a threshold cursor in 7 and a per-key severity cursor in 8.
        String plsql = "begin emd_mntr.get_key_value_current_details(?,?,?,?,?,?,?,?); end;";

        cstmt = (OracleCallableStatement) conn.prepareCall(plsql);

        cstmt.setString(1, target);
        cstmt.setString(2, type);
        cstmt.setString(3, metric);
        cstmt.setString(4, metricColumn);
        cstmt.registerOutParameter(5, OracleTypes.NUMBER);
        cstmt.registerOutParameter(6, OracleTypes.NUMBER);
        cstmt.registerOutParameter(7, OracleTypes.CURSOR);
        cstmt.registerOutParameter(8, OracleTypes.CURSOR);

        cstmt.execute();

        // Check if realtime is OFF or have obtained current value data
        int getMetricCollectStatus = cstmt.getInt(5);
        int getMetricStatus = cstmt.getInt(6);
        // Live data counts as available only when out parameter 5 is 1 and out parameter 6 is 0;
        // any other pair clears timeGet_flag.
        if (getMetricStatus != 0 || getMetricCollectStatus != 1)
        {
          timeGet_flag = 0;
        }
        rs = (ResultSet) cstmt.getCursor(7);
        // Column positions are looked up by name once, so the loop reads by index. A missing
        // column makes findColumn throw, which lands in the catch block below.
        int keyIndx = rs.findColumn("key_value");
        int warnIndx = rs.findColumn("warning_threshold");
        int critIndx = rs.findColumn("critical_threshold");
        int opIndx = rs.findColumn("critical_operator");

        // Each cursor row gives one threshold. A row with a key value is stored per key; a row
        // with a blank key sets the default threshold used for keys without their own entry. Only
        // the last non-blank operator is kept in statusDataSet.
        while (rs != null && rs.next())
        {
          String keyValue = rs.getString(keyIndx);
          String warningThresh = rs.getString(warnIndx);
          String criticalThresh = rs.getString(critIndx);
          String operator = rs.getString(opIndx);

          // hasStatus is set by any threshold row with a non-blank operator. It later decides
          // whether the warning, critical and severity columns exist at all.
          if (operator != null && operator.trim().length() > 0)
          {
            hasStatus = true;
          }

          // default to empty string as value output for operator
          if (operator == null)
          {
            operator = "";
          }

          if (operator.trim().length() > 0)
          {
            statusDataSet.put("operator", operator);
          }

          if (keyValue != null && keyValue.trim().length() > 0)
          {
            if (warningThresh != null && warningThresh.trim().length() > 0)
            {
              warningTable.put(keyValue, warningThresh);
            }
            if (criticalThresh != null && criticalThresh.trim().length() > 0)
            {
              criticalTable.put(keyValue, criticalThresh);
            }
          }
          else
          // IF NO KEY VALUE, THEN GET DEFAULT THRESHOLD VALUE
          {
            if (warningThresh != null && warningThresh.trim().length() > 0)
            {
              statusDataSet.put("warning", warningThresh);
            }
            if (criticalThresh != null && criticalThresh.trim().length() > 0)
            {
              statusDataSet.put("critical", criticalThresh);
            }
          }
        }

        //GET SEVERITY CODES
        rs1 = (ResultSet) cstmt.getCursor(8);
        int keyIndx1 = rs1.findColumn("key_value");
        int severityCode = rs1.findColumn("severity_code");

        // Each row stores its severity under its key, so a later row with the same key replaces
        // the earlier code.
        while (rs1 != null && rs1.next())
        {
          String keyVal1 = rs1.getString(keyIndx1);
          int severityCode1 = rs1.getInt(severityCode);
          // The code is kept as text, for example 20 becomes "20", and is parsed back to an int
          // when a row looks it up.
          String sCode = severityCode1 + "";
          severityTable.put(keyVal1, sCode);
        }

      }
      catch (Exception e)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;

        // A repository failure marks the result as an error with messageType error and an
        // ERR_GET_DATA_FROM_REPOS message naming the target and the exception message. The ex set
        // here skips the agent stage.
        dictionaryData.put("condition", "error");
        dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[]
        {
          target, e.getMessage()
        }));
        dictionaryData.put("messageType", "error");
      }
      finally
      {
        // Both cursors are closed before the connection and statement, whether or not the calls
        // succeeded.
        JDBCUtil.close(rs);
        JDBCUtil.close(rs1);
        JDBCUtil.close(conn, cstmt);
      }
      if (m_log.isDebugEnabled())
      {
        m_log.debug("End Database Access..");
      }
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Begin EMD Access..");
    }

    // The client is created on every path but is used only inside the ex == null block below.
    EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);

    // Array list to store the dictionary data objects that contains
    // the values for each row
    GenDataObjectList rowList = new GenDataObjectList(false);

    // Values are obtained from the EM Agent
    if (ex == null)
    {
      // Numeric strings are shown in the default locale with at most two fraction digits. For
      // example, 87.456 becomes 87.46, and in an English locale 1234.5 becomes 1,234.5.
      NumberFormat numFormat = NumberFormat.getInstance();
      numFormat.setMaximumFractionDigits(2);

      try
      {
        // Get column values from EM Agent
        MetricResult result = emdClient.getMetric(new MetricQuery(type, target, metric), true);

        // Only a result with type id 2 builds the column and row lists. Any other result adds
        // neither, and since ex stays null, the method still reports success with an empty row
        // list.
        if (result != null && result.getTypeId() == 2)
        {
          GenDataObjectList colList = new GenDataObjectList(false);
          // generate the column list from the column metadata

          GenDataObjectList colFormatLst = new GenDataObjectList(false);

          DictionaryData colData;
          DictionaryData colFormatObj;
          MetricColumnMetadata keyColMd = null;
          String hList = null;
          // colList and colFormatLst are filled in step, one entry each per table column, so the
          // format at position n applies to column n. Every branch below adds to both lists
          // together, which keeps them aligned.
          for (int i = 0; i < numKeys; i++)
          {

            colFormatObj = new DictionaryData();
            colData = new DictionaryData();
            keyColMd = mcMd.getKeyColumnMetadata(i + 1);
            if (keyColMd != null)
            {
              colData.put("columnName", keyColMd.getLabel());
            }
 
            colList.addItem(colData);
            colFormatLst.addItem(colFormatObj);
          }

          // add empty column
          for (int i = numKeys + 1; i <= 5; i++)
          {
            // Key columns are padded with blank entries up to five. For example, two keys add
            // three blank columns; five or more keys add none.
            DictionaryData emptyColData = new DictionaryData();
            emptyColData.put("columnName", "");
            colList.addItem(emptyColData);
            colFormatLst.addItem(new DictionaryData());
          }

          // Column for current value
          DictionaryData currentColData = new DictionaryData();
          currentColData.put("columnName", rb.getString("CURRENT_VALUE"));
          colList.addItem(currentColData);

          DictionaryData currentValFormat = new DictionaryData();
          // Only NUMBER columns get numberFormat for the current value. Other types get an empty
          // format entry, which keeps positions aligned.
          if (type_id == 0)
          {
            currentValFormat.put("columnDataFormat", "numberFormat");
          }
          colFormatLst.addItem(currentValFormat);

          // The warning, critical and severity columns appear only when some threshold row had an
          // operator. The first two get numberFormat for numeric metrics, and severity always gets
          // iconButtonFormat.
          if (hasStatus)
          {
            // Column for warning
            DictionaryData warningColData = new DictionaryData();
            warningColData.put("columnName", rb.getString("WARNING"));
            colList.addItem(warningColData);
            // Column for critical
            DictionaryData criticalColData = new DictionaryData();
            criticalColData.put("columnName", rb.getString("CRITICAL"));
            colList.addItem(criticalColData);
           
            // Column for severity
            DictionaryData severityColData = new DictionaryData();
            severityColData.put("columnName", rb.getString("CURRENT_SEVERITY"));
            colList.addItem(severityColData);

            if (type_id == 0)
            {

              DictionaryData warnFormat = new DictionaryData();
              warnFormat.put("columnDataFormat", "numberFormat");

              colFormatLst.addItem(warnFormat);

              DictionaryData critFormat = new DictionaryData();
              critFormat.put("columnDataFormat", "numberFormat");

              colFormatLst.addItem(critFormat);
            }
            else
            {
              colFormatLst.addItem(new DictionaryData());
              colFormatLst.addItem(new DictionaryData());

            }
            
            DictionaryData sevFormat = new DictionaryData();
            sevFormat.put("columnDataFormat", "iconButtonFormat");

            colFormatLst.addItem(sevFormat);

          }


          // A details column with an icon is added only for composite keys, matching the
          // metricDetailDest that each such row receives.
          if (numKeys > 1)
          {

            DictionaryData detailsColData = new DictionaryData();
            detailsColData.put("columnName", rb.getString("DETAILS"));
            colList.addItem(detailsColData);

            DictionaryData detailsFormat = new DictionaryData();
            detailsFormat.put("columnDataFormat", "iconButtonFormat");

            colFormatLst.addItem(detailsFormat);

          }

          dictionaryData.put("column", colList);
          dictionaryData.put("colFormat", colFormatLst);

          // get data rows of output columns and group key columns and values
          Vector columns = result.getTypeHdr().getColTypes();
          // columns gives the agent's column order and rows hold values in that order, so values
          // are read by the indexes worked out below.
          Vector rows = result.getValueRows();

          // Variables used for getting the status threshold values and severity
          String columnValue = null;
          String warningListVal = null;
          String criticalListVal = null;
          String operVal = null;

          if (rows != null && rows.size() > 0)
          {
            // get the status threshold values stored in DictionaryData structure
            oracle.cabo.ui.RenderingContext opKey = null;
            String warningVal = null;
            String criticalVal = null;
            // The default warning and critical thresholds and the operator are read once for all
            // rows; selectValue is called with a null rendering context.
            if (hasStatus && statusDataSet != null)
            {
              warningListVal = (String) statusDataSet.selectValue(opKey, "warning");
              criticalListVal = (String) statusDataSet.selectValue(opKey, "critical");
              operVal = (String) statusDataSet.selectValue(opKey, "operator");

              // get the integer value of the critical thresh operator
              if (operVal != null)
              {
                int iOper = Integer.parseInt(operVal);
              }
            }

            // Create a key column mapping so to quickly determine
            // which column in the data set contains the key
            HashMap keyColIndxTable = new HashMap();
            // keyColIndxTable maps a one-based key position to the agent column holding it, both
            // as strings. For example, agent columns [disk, mount, busy] with keys disk and mount
            // give {1=0, 2=1}, and metric column busy gives colIndex 2. colIndex stays -1 if the
            // column is not there, and then no current value cell is filled.
            int colIndex = -1;

            // determine which columns correspond to the key columns and current value
            int ncols = columns.size();
            for (int i = 0; i < ncols; i++)
            {
              String colName = ((ColType) columns.elementAt(i)).getName();

              // determine key columns
              for (int j = 0; j < numKeys; j++)
              {
                // get the meta data for the key column
                keyColMd = mcMd.getKeyColumnMetadata(j + 1);
                if (keyColMd != null)
                {
                  if (colName.equals(keyColMd.getName()))
                  {
                    keyColIndxTable.put(j + 1 + "", i + "");
                    break;
                  }
                }
              }

              if (metricColumn.equals(colName))
              {
                colIndex = i;
              }
            }

            int rowCount = rows.size();

            DictionaryData colDataSet = null;

            // Each agent row becomes one table row: key cells, the formatted current value,
            // warning and critical thresholds, and, for rows with a threshold, a severity icon
            // plus links.
            for (int i = 0; i < rowCount; i++)
            {
              // A row starts at severity 15, which the icon uses whenever severityTable has no
              // entry for the row's key.
              int currentStatus = 15;
              ValueRow row = (ValueRow) rows.elementAt(i);
              colDataSet = new DictionaryData();
              String keyValue = null;
              String[] keyValues = new String[numKeys];

              // get the key column values
              for (int j = 0; j < numKeys; j++)
              {
                // A key whose column is not in the agent output counts as an empty string in
                // keyValues and gets no transOrKey cell.
                hList = (String) keyColIndxTable.get(j + 1 + "");
                if (hList != null)
                {
                  keyValue = row.getValue(Integer.parseInt(hList));
                  if (keyValue != null)
                  {
                    colDataSet.put("transOrKey" + (j + 1), keyValue);  // FOR TABLE COLUMN NAMING
                  }

                  keyValues[j] = keyValue;
                }
                else
                {
                  // EQUILVALENT TO ROW.GETVALUE() RETURNING EMPTY STRING
                  keyValues[j] = "";
                }
              }


              // determine the key value to use for status and detail pages
              String viewKey = null;
              // With one key, the key itself identifies the row and links to the detail page. With
              // several keys, the combined value from MetricUtil.getCompositeKeyGuid identifies
              // the row, and an eyeglasses icon carries the link. viewKey stays null when no key
              // is found, and the row then gets no keyValue, severity lookup or link.
              if (numKeys == 1)
              {
                if (keyValue != null)
                {
                  // mcInstParams is shared by all rows, but the destination is built right after
                  // keyValue is put, so each link carries its own row's key.
                  mcInstParams.put("keyValue", keyValue);
                  colDataSet.put("transOrKeyDest", PageUtil.getDestination(destination, mcInstParams, mcEventParams));  // role dest for table column hyperlink for alert page
                  viewKey = keyValue;
                }
              }
              else
              {
                String compositeKey = MetricUtil.getCompositeKeyGuid(keyValues);
                if (compositeKey != null)
                {
                  colDataSet.put("keyValue", compositeKey);
                  mcInstParams.put("keyValue", compositeKey);

                  colDataSet.put("imageSource", (contextPath + "images/eyeglasses.gif"));

                  colDataSet.put("metricDetailDest", PageUtil.getDestination(destination, mcInstParams, mcEventParams));
                  viewKey = compositeKey;
                }
              }

                 // GET CURRENT VALUE
              Vector currColNames = new Vector();

              if (colIndex != -1)
              {
                columnValue = row.getValue(colIndex);
                double value = -1.0;
                try
                {
                  // A parse failure, including a null or non-numeric value, keeps the agent's raw
                  // text; for example, "up" stays "up".
                  colDataSet.put("current", numFormat.format(Double.parseDouble(columnValue)));
                }
                catch (Exception e)
                {
                  colDataSet.put("current", columnValue);
                }

                currColNames.addElement("current");
              }


              // GET THRESHOLD VALUES
              int hasCrit = 0;
              int hasWarn = 0;

              // A key-specific warning threshold wins. Without one, the default from the blank-key
              // row is used, and a row with neither shows the NOT_DEFINED text.
              if(viewKey != null)
              {
                warningVal = (String)warningTable.get(viewKey);
              }

              if(warningVal == null)
              {
                warningVal = warningListVal;
              }

              // Add Warning threshold value to table
              if (warningVal != null && warningVal.trim().length() > 0)
              {
                colDataSet.put("warning", warningVal);
                hasWarn = 1;
              }
              else
              {
                colDataSet.put("warning", rb.getString("NOT_DEFINED"));
              }

              // Critical thresholds are resolved in the same order: key-specific entry, then
              // default, then NOT_DEFINED.
              if(viewKey != null)
              {
                criticalVal = (String)criticalTable.get(viewKey);
              }

              if(criticalVal == null)
              {
                criticalVal = criticalListVal;
              }

              // Add Critical threshold value to table
              if (criticalVal != null && criticalVal.trim().length() > 0)
              {
                colDataSet.put("critical", criticalVal);
                hasCrit = 1;
              }
              else
              {
                colDataSet.put("critical", rb.getString("NOT_DEFINED"));
              }

              // The row's repository severity code, when present, replaces the starting value of
              // 15 before the icon is chosen.
              if(viewKey != null)
              {
                colDataSet.put("keyValue", viewKey);
                String thisSeverity = (String)severityTable.get(viewKey);
                if(thisSeverity != null)
                {
                  currentStatus = Integer.parseInt(thisSeverity);
                }
              }

              // Severity icons and links appear only on rows with at least one threshold; rows
              // with neither keep hasSeverity unset.
              if(hasCrit != 0 || hasWarn != 0)
              {
                colDataSet.put("hasSeverity", "true");

                colDataSet.put("violation", MetricUtil.getSeverityIconDest(request, currentStatus));


                // Severities 20 and 25 also link the icon to the current status page for this key,
                // using the shared instParams.
                if(currentStatus == 20 || currentStatus == 25)
                {
                  instParams.put("keyValue", viewKey);
                  colDataSet.put("vioDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, "monitoring/statusCurrent"), instParams, eventParams));
                }

                // ENABLE MULTSELECT FEATURE
                if (timeGet_flag != 0)
                {
                  // Only warnings and critical get the multiselect featurs
                  if (currentStatus == 0x14 || currentStatus == 0x19)
                  {
                    // 0x14 and 0x19 are the same values, 20 and 25, tested above. The selection
                    // box is enabled only on those rows and only while live data is available, and
                    // one such row turns on the selection column for the whole table.
                    showSelectColumn = 1;
                    colDataSet.put("msDisabled", "false");
                  }
                }

              }
              rowList.addItem(colDataSet);
            }

            if (showSelectColumn != 0)
            {
              dictionaryData.put("showSelection", "true");
            }
          }
        }
      }
      catch (NoSuchTargetException e)
      {
        // Each agent failure type picks its own message. All of them set ex, so the finally block
        // marks the result as an error and the success entries at the end are skipped.
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;

        dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_EMD_DATA"), new Object[]
        {
          target
        }));
      }
      catch (NoSuchMetricException e)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;

        dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_METRIC_DATA"), new Object[]
        {
          metricLabel + ":" + metricColumnLabel
        }));
      }
      catch (MetricGetException e)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;

        // Agent error code 2 gets the NO_REALTIME_METRIC_DATA message naming only the metric; any
        // other code gets the general metric message with the metric and column labels.
        if (e.getErrCode() == 2)
        {
          dictionaryData.put("errMsg", MessageFormat.format(rb.getString("NO_REALTIME_METRIC_DATA"), new Object[]
          {
            metricLabel
          }));
        }
        else
        {
          dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_METRIC_DATA"), new Object[]
          {
            metricLabel + ":" + metricColumnLabel
          }));
        }
      }
      catch (CommException e)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;

        dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_GET_DATA"), new Object[]
        {
          target, e.getMessage()
        }));
      }
      catch (Exception e)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        ex = e;
        dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_GET_DATA"), new Object[]
        {
          target, e.getMessage()
        }));
      }
      finally
      {
        if (ex != null)
        {
          dictionaryData.put("condition", "error");
        }
      }
    }
    if (m_log.isDebugEnabled())
    {
      m_log.debug("End EMD Access..");
    }

    // if no error, set the remaining table properties
    if (ex == null)
    {
      // condition carries hasStatus as "true" or "false"; on any failure it was already set to
      // error, and no row list is published.
      dictionaryData.put("condition", hasStatus + "");
      dictionaryData.put("row", rowList);
    }

    return dictionaryData;
  }



  /**
   * Get the data object name for caching
   * 
   * @param pg
   *          Page
   * @return String
   */
  private static String getCachedAvgValueDataName(Page pg)
  {
    // The cache name is built from the page's type, target, metric, metricColumn and pageType, so
    // each column and period has its own entry. For example, the byDay and byWeek views of one
    // column are cached separately.
    Vector pageParamNames = new Vector();

    pageParamNames.addElement("type");
    pageParamNames.addElement("target");
    pageParamNames.addElement("metric");
    pageParamNames.addElement("metricColumn");
    pageParamNames.addElement("pageType");

    return CacheUtil.getCachedObjectName(pg, pageParamNames);
  }

  /**
   * Get the metric column values
   * 
   * @param ctx
   *          rendering context
   * @param designId
   *          design ID
   * @param nodeId
   *          node ID
   * @return DataObject return result
   */

  public static DataObject getAvgValueData(RenderingContext ctx, String designId, String nodeId)
  {
    // Builds the averages table for the period named by pageType from one repository procedure. It
    // returns the session-cached object instead when one exists under the same page properties.
    // The result holds the same column, colFormat and row entries as the current view, plus paging
    // entries when the rows exceed one block.
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    HttpServletRequest request = bajaCtx.getServletRequest();
    Page curPage = BajaRenderingContext.getPage(ctx);

    ServletContext svc = (ServletContext) bajaCtx.getService(ServletContext.class, null);

    String contextPath = request.getContextPath() + "/";

    Map context = ContextUtil.getContext(curPage);

    PageUtil.printPage(curPage);

    // used for fetching the cached row data
    CacheManager cc = (CacheManager) ServiceUtil.getService(bajaCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");

    String dataObjectName = getCachedAvgValueDataName(curPage);

    HttpSession session = request.getSession();
    // A cached object is returned as stored, so its rows stay as first fetched; doGoto edits the
    // object it gets from the same cache entry.
    DataObject cachedDataObject = (DataObject) cc.getCachedObject(session, dataObjectName);
    if (m_log.isDebugEnabled())
    {
      m_log.debug("OBJECT CACHE: in getAvgValueData(), " + dataObjectName + ", " + cachedDataObject);
    }
    if (cachedDataObject != null)
    {
      return cachedDataObject;
    }

    // Get target name and type
    String target = curPage.getProperty("target");
    String type = curPage.getProperty("type");
    String metric = curPage.getProperty("metric");
    String metricColumn = curPage.getProperty("metricColumn");
    // curPageType is the period set by goToPage, such as byDay, byWeek or byMonth. It is passed to
    // the procedure and kept in the detail links.
    String curPageType = curPage.getProperty("pageType");
    // flag used to determine whether status data exists
    boolean hasStatus = false;

    // Event params passed while in the table for status
    Hashtable eventParams = new Hashtable(7);
    eventParams.put("event", "doLoad");

    // statusInstParams drives the status page link for rows at severity 20 or 25, while instParams
    // with eventParams1 drives each row's link to the average detail page. Both start from the
    // page's navigation context.
    Hashtable statusInstParams = new Hashtable(7);
    ContextUtil.setContext((Map) statusInstParams, context);
    statusInstParams.put("target", target);
    statusInstParams.put("type", type);
    statusInstParams.put("metric", metric);
    statusInstParams.put("metricColumn", metricColumn);

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Target: " + target + " Type: " + type + " Metric: " + metric + " Column: " + metricColumn);
    }

    DictionaryData dictionaryData = new DictionaryData();
    // Hash table args - Metric detail pages
    Hashtable instParams = new Hashtable(7);
    Hashtable eventParams1 = new Hashtable(7);
    String destination = BajaUtil.getServletContextPath(bajaCtx, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));

    eventParams1.put("event", "doLoad");
    // eventParams1 repeats the period as viewChoice alongside the doLoad event on every detail
    // link.
    eventParams1.put("viewChoice", curPageType);

    ContextUtil.setContext((Map) instParams, context);
    instParams.put("target", target);
    instParams.put("type", type);
    instParams.put("metric", metric);
    instParams.put("metricColumn", metricColumn);
    instParams.put("pageType", curPageType);

    // Resource Bundles
    ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
    NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);

    Exception ex = null;
    ConnectionService conSvc = (ConnectionService) ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());

    // Array list to store the dictionary data objects that contains
    // the values for each row
    GenDataObjectList rowList = new GenDataObjectList(true, 10);
    // Per-key thresholds go into warningTable and criticalTable, while warningListValue and
    // criticalListValue hold the defaults from a blank-key row.
    Hashtable warningTable = new Hashtable();
    Hashtable criticalTable = new Hashtable();
    String warningListValue = null;
    String criticalListValue = null;

    int numKeys = 1;
    int type_id = -1;
    // namespace holds NUMBER or STRING from the metric type and picks both the cursor layout that
    // is read and the value columns that are built. Any other type leaves it empty, so no rows and
    // no value columns are produced.
    String namespace = "";

    int timeGet_flag = 1;
    int showSelectColumn = 0;

    MetricColumnMetadata mcMd = MetricDetailUtil.getMetricColumnMetadata(svc, request, target, type, metric, metricColumn);

    if (mcMd != null)
    {
      numKeys = mcMd.getNumKeys();
      type_id = mcMd.getType();
      String metricLabelLit = mcMd.getMetricLabel();
      String metricColumnLabelLit = mcMd.getLabel();
      String metricLabelNlsId = mcMd.getMetricLabelNLSId();
      String metricColumnLabelNlsId = mcMd.getLabelNLSId();

      String metricLabel = TargetMetricUtil.getLocalizedLabel(request, type, metricLabelLit, metricLabelNlsId);
      String metricColumnLabel = TargetMetricUtil.getLocalizedLabel(request, type, metricColumnLabelLit, metricColumnLabelNlsId);

      dictionaryData.put("metricColumn", metricColumnLabel);
      dictionaryData.put(NUMBER_OF_KEY_COLUMNS, new Integer(numKeys));

      dictionaryData.put("metricTitle", metricColumnLabel);

      if (type_id == 0)
      {
        namespace = "NUMBER";
      }
      else if (type_id == 1)
      {
        namespace = "STRING";
      }

      dictionaryData.put("metricType", namespace);

        // Builds the same slash-joined key label as the current view, with the same skip for keys
        // that have no metadata.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < numKeys; i++)
        {
            MetricColumnMetadata keyColMd = mcMd.getKeyColumnMetadata(i + 1);
            if (keyColMd != null)
            {
                      if (i > 0)
                      {
                              buffer.append( "/" );
                      }
                      
                      buffer.append(keyColMd.getLabel());
            }
        }          

        buffer.append( " " );
        dictionaryData.put(KEY_LABEL_COMB_KEY, buffer.toString()); 
    }
    else
    {
      // Missing metadata sets ex, yet the repository call below still runs. ex stays set unless
      // that call fails and replaces it, so in either case no columns or rows are published.
      ex = new Exception("Unable to obtain metric column metadata");
      dictionaryData.put("errMsg", MessageFormat.format(rb.getString("ERR_OBTAIN_METRIC_METADATA"), new Object[]
      {
        metric + ":" + metricColumn
      }));
      dictionaryData.put("condition", "error");
    }

    // composite key values by composite key
    HashMap compKeyTable = new HashMap();

    // Get Values threshold values for the metric column

    OracleConnection conn = null;
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;


    try
    {
      conn = (OracleConnection) conSvc.getConnection(request);

      // Inputs 1 to 5 are target, type, metric, column and period. The outputs are two status
      // numbers in 6 and 7 and three cursors: composite key parts in 8, value rows in 9 and
      // thresholds in 10.
      String plsql = "begin emd_mntr.get_key_value_avg_details(?,?,?,?,?,?,?,?,?,?); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(plsql);

      cstmt.setString(1, target);
      cstmt.setString(2, type);
      cstmt.setString(3, metric);
      cstmt.setString(4, metricColumn);
      cstmt.setString(5, curPageType);
      cstmt.registerOutParameter(6, OracleTypes.NUMBER);
      cstmt.registerOutParameter(7, OracleTypes.NUMBER);
      cstmt.registerOutParameter(8, OracleTypes.CURSOR);
      cstmt.registerOutParameter(9, OracleTypes.CURSOR);
      cstmt.registerOutParameter(10, OracleTypes.CURSOR);

      cstmt.execute();

      // Check if realtime is OFF or have obtained current value data

      int getMetricCollectStatus = cstmt.getInt(6);
      int getMetricStatus = cstmt.getInt(7);

      rs1 = (ResultSet) cstmt.getCursor(8);
      rs = (ResultSet) cstmt.getCursor(9);
      rs2 = (ResultSet) cstmt.getCursor(10);

      // As in the current view, live data counts as available only when out parameter 6 is 1 and
      // out parameter 7 is 0; otherwise multi-select stays off.
      if (getMetricStatus != 0 || getMetricCollectStatus != 1)
      {
        timeGet_flag = 0;
      }

      // get composite keys from the composite key result set
      if (numKeys > 1 && rs1 != null)
      {
        // get the group key column names
        int compKeyIndx = rs1.findColumn("composite_key");
        // Composite key parts are read only for multi-key metrics. Each composite key maps to its
        // five part values; for example, a key with parts /dev/sda and /u01 stores [/dev/sda,
        // /u01, null, null, null].
        int[] group_key_indx = new int[5];

        for (int j = 0; j < 5; j++)
        {
          group_key_indx[j] = rs1.findColumn("key_part" + (j + 1) + "_value");
        }

        while (rs1.next())
        {
          String compKey = rs1.getString(compKeyIndx);
          String[] key_values = new String[5];
          for (int i = 0; i < 5; i++)
          {
            key_values[i] = rs1.getString(group_key_indx[i]);
          }

          // Rows without a composite key are dropped, because value rows are matched to their
          // parts by that key.
          if (compKey != null)
          {
            compKeyTable.put(compKey, key_values);
          }
        }

      }

      if (rs2 != null)
      {
        int keyIndx = rs2.findColumn("key_value");
        int warnIndx = rs2.findColumn("warning_threshold");
        int critIndx = rs2.findColumn("critical_threshold");

        // Unlike the current view, any threshold row sets hasStatus, even one whose threshold
        // values are blank.
        while ((rs2 != null) && (rs2.next()))
        {
          // flag indicates that threshold column is present
          hasStatus = true;

          String keyValue = rs2.getString(keyIndx);
          String warningThresh = rs2.getString(warnIndx);
          String criticalThresh = rs2.getString(critIndx);
          if (m_log.isDebugEnabled())
          {
            m_log.debug("-" + keyValue + "-" + warningThresh + "-" + criticalThresh + "-");
          }
          // check for the default threshold value values
          if (keyValue == null || keyValue.trim().length() == 0)
          {
            // A blank-key row sets both defaults outright, nulls included, so the last such row
            // wins.
            warningListValue = warningThresh;
            criticalListValue = criticalThresh;
          }
          else
          {
            // key specific threshold - add to table
            if (warningThresh != null && warningThresh.trim().length() > 0)
            {
              warningTable.put(keyValue, warningThresh);
            }
            if (criticalThresh != null && criticalThresh.trim().length() > 0)
            {
              criticalTable.put(keyValue, criticalThresh);
            }
          }
        }

      }


      // get rows depending on the namespace
      String keyValue = null;
      String[] keyValues = null;
      // The NUMBER cursor columns are, by position, key, average, low, high, last value and
      // severity. Nulls become empty strings so that cells render blank.
      if (namespace.equals("NUMBER"))
      {
        NumberFormat numFormat = NumberFormat.getInstance();
        numFormat.setMaximumFractionDigits(2);

        while ((rs != null) && (rs.next()))
        {
          if (m_log.isDebugEnabled())
          {
            String deb = "";
            for (int i = 0; i < 6; i++)
            {
              deb = deb + "--" + rs.getString(i + 1) + "--";
            }
            m_log.debug(" Results: " + deb);
          }

          DictionaryData rowData = new DictionaryData();
          keyValue = rs.getString(1);
          String avgVal = rs.getString(2);
          String lowVal = rs.getString(3);
          String hiVal = rs.getString(4);
          String currVal = rs.getString(5);
          String sev = rs.getString(6);

          if (avgVal == null)
          {
            avgVal = "";
          }

          if (lowVal == null)
          {
            lowVal = "";
          }

          if (hiVal == null)
          {
            hiVal = "";
          }

          if (currVal == null)
          {
            currVal = "";
          }

          if (sev == null)
          {
            sev = "";
          }

          if (keyValue == null)
          {
            keyValue = "";
          }

          rowData.put("keyValue", keyValue);

          if (numKeys == 1)
          {
            rowData.put("transOrKey1", keyValue);
          }
          else if (numKeys > 1)
          {
            // Multi-key rows look up their parts in compKeyTable and fill transOrKey1 to
            // transOrKey5 for each non-null part; a key with no entry gets no key cells.
            keyValues = (String[]) compKeyTable.get(keyValue);
            if (keyValues != null)
            {
              for (int i = 0; i < 5; i++)
              {
                String keyValSection = keyValues[i];
                if (keyValSection != null)
                {
                  rowData.put("transOrKey" + (i + 1), keyValSection);
                }
              }

            }



          }


          // ADD TABLE COLUMN DATA
          rowData.put("average", avgVal);
          rowData.put("hiWatermark", hiVal);
          rowData.put("loWatermark", lowVal);

          double value = -1.0;
          try
          {
            // Only the last value is reformatted, so 3.14159 becomes 3.14; average, high and low
            // are shown as the repository returned them.
            rowData.put("currentValue", numFormat.format(Double.parseDouble(currVal)));
          }
          catch (Exception nfEx)
          {
            rowData.put("currentValue", currVal);
          }

          if (hasStatus)
          {
            int currentStatus = 15;
            int hasWarn = 0;
            int hasCrit = 0;

            // populate the warning and critical threshold cells
            String warningValue = (String) warningTable.get(keyValue);
            // A key-specific threshold wins over the default, and a row with neither shows
            // NOT_DEFINED.
            if (warningValue == null || warningValue.trim().length() == 0)
            {
              warningValue = warningListValue;
            }

            if (warningValue != null && warningValue.trim().length() > 0)
            {
              hasWarn = 1;
              rowData.put("warning", warningValue);
              // The threshold is also put into instParams, which the detail link built at the end
              // of this row carries.
              instParams.put("warning", warningValue);
            }
            else
            {
              rowData.put("warning", rb.getString("NOT_DEFINED"));
            }

            String criticalValue = (String) criticalTable.get(keyValue);
            if (criticalValue == null || criticalValue.trim().length() == 0)
            {
              criticalValue = criticalListValue;
            }

            if (criticalValue != null && criticalValue.trim().length() > 0)
            {
              hasCrit = 1;
              rowData.put("critical", criticalValue);
              instParams.put("critical", criticalValue);
            }
            else
            {
              rowData.put("critical", rb.getString("NOT_DEFINED"));
            }



            if (hasWarn == 1 || hasCrit == 1)
            {
              rowData.put("hasSeverity", "true");

              // Severity starts at 15 and is replaced only by a parsable code from the row. A
              // non-numeric code is ignored, so "abc" leaves 15.
              currentStatus = 15;
              if (sev != null && sev.trim().length() > 0)
              {
                try
                {
                  currentStatus = Integer.parseInt(sev);
                }
                catch (Exception e)
                {
                }
              }

              if (m_log.isDebugEnabled())
              {
                m_log.debug("sev: " + currentStatus);
              }

              rowData.put("severity", MetricUtil.getSeverityIconDest(request, currentStatus));

              // Codes 20 and 25 also link the icon to the current status page for this key.
              if (currentStatus == 20 || currentStatus == 25)
              {
                statusInstParams.put("keyValue", keyValue);
                rowData.put("severityDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, "monitoring/statusCurrent"), statusInstParams, eventParams));
              }

              // ENABLE MULTSELECT FEATURE
              if (timeGet_flag != 0)
              {
                // Only warnings and critical get the multiselect feature
                if (currentStatus == 0x14 || currentStatus == 0x19)
                {
                  showSelectColumn = 1;
                  rowData.put("msDisabled", "false");
                }
              }
            }

          }

          // The key goes into instParams right before the destinations are built, so each row's
          // detail link names its own key.
          instParams.put("keyValue", keyValue);

          // Single-key rows link from the key cell, while multi-key rows link from an eyeglasses
          // icon in the details column.
          if (numKeys == 1)
          {

            rowData.put("transOrKeyDest", PageUtil.getDestination(destination, instParams, eventParams1));
          }
          else if (numKeys > 1)
          {
            rowData.put("imageSource", contextPath + "images/eyeglasses.gif");

            rowData.put("metricDetailDest", PageUtil.getDestination(destination, instParams, eventParams1));
          }


          rowList.addItem(rowData);
        }

      }
      else if (namespace.equals("STRING"))
      {

        // STRING cursor layout: key, value, collection timestamp, severity. Unlike the NUMBER
        // branch, null value cells here are left null; a null key becomes an empty string.
        while ((rs != null) && (rs.next()))
        {
          DictionaryData rowData = new DictionaryData();
          keyValue = rs.getString(1);
          String value = rs.getString(2);
          Timestamp dateTime = rs.getTimestamp(3);
          String sev = rs.getString(4);

          if (keyValue == null)
          {
            keyValue = "";
          }

          rowData.put("keyValue", keyValue);

          // stores values for the group key columns
          // for filesystem or group keys
          if (numKeys == 1)
          {
            rowData.put("transOrKey1", keyValue);
          }
          else if (numKeys > 1)
          {
            keyValues = (String[]) compKeyTable.get(keyValue);
            if (keyValues != null)
            {
              for (int i = 0; i < 5; i++)
              {
                String keyValSection = keyValues[i];
                if (keyValSection != null)
                {
                  rowData.put("transOrKey" + (i + 1), keyValSection);
                }
              }

            }

          }

          if (value != null)
          {
            rowData.put("average", value);
          }

          if (dateTime != null)
          {
            // The collection time is formatted through NLSUtil with the request's Baja context.
            rowData.put("timeStampDate", NLSUtil.getFormattedDate(bajaCtx, dateTime));
          }


          // Thresholds and severity are resolved exactly as in the NUMBER branch: per-key first,
          // then default, then NOT_DEFINED, with the same code 15 fallback.
          if (hasStatus)
          {
            int currentStatus = 15;
            int hasWarn = 0;
            int hasCrit = 0;

            // populate the warning and critical threshold cells
            String warningValue = (String) warningTable.get(keyValue);
            if (warningValue == null || warningValue.trim().length() == 0)
            {
              warningValue = warningListValue;
            }

            if (warningValue != null && warningValue.trim().length() > 0)
            {
              hasWarn = 1;
              rowData.put("warning", warningValue);
              instParams.put("warning", warningValue);
            }
            else
            {
              rowData.put("warning", rb.getString("NOT_DEFINED"));
            }

            String criticalValue = (String) criticalTable.get(keyValue);
            if (criticalValue == null || criticalValue.trim().length() == 0)
            {
              criticalValue = criticalListValue;
            }

            if (criticalValue != null && criticalValue.trim().length() > 0)
            {
              hasCrit = 1;
              rowData.put("critical", criticalValue);
              instParams.put("critical", criticalValue);
            }
            else
            {
              rowData.put("critical", rb.getString("NOT_DEFINED"));
            }



            if (hasWarn == 1 || hasCrit == 1)
            {
              rowData.put("hasSeverity", "true");

              currentStatus = 15;
              if (sev != null && sev.trim().length() > 0)
              {
                try
                {
                  currentStatus = Integer.parseInt(sev);
                }
                catch (Exception e)
                {
                }
              }

              if (m_log.isDebugEnabled())
              {
                m_log.debug("sev: " + currentStatus);
              }

              rowData.put("severity", MetricUtil.getSeverityIconDest(request, currentStatus));

              if (currentStatus == 20 || currentStatus == 25)
              {
                statusInstParams.put("keyValue", keyValue);
                rowData.put("severityDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, "monitoring/statusCurrent"), statusInstParams, eventParams));
              }

              // ENABLE MULTSELECT FEATURE
              if (timeGet_flag != 0)
              {
                // Only warnings and critical get the multiselect feature
                if (currentStatus == 0x14 || currentStatus == 0x19)
                {
                  showSelectColumn = 1;
                  rowData.put("msDisabled", "false");
                }
              }
            }

          }
          instParams.put("keyValue", keyValue);
          // Every STRING row links its key cell, and multi-key rows also get the icon link, both
          // to the same destination.
          rowData.put("transOrKeyDest", PageUtil.getDestination(destination, instParams, eventParams1));

          if (numKeys > 1)
          {
            rowData.put("imageSource", contextPath + "images/eyeglasses.gif");

            rowData.put("metricDetailDest", PageUtil.getDestination(destination, instParams, eventParams1));
          }


          rowList.addItem(rowData);
        }
      }
      if (showSelectColumn != 0)
      {
        dictionaryData.put("showSelection", "true");
      }
    }
    catch (Exception e)
    {
      // SQL error 20206 maps to the target-not-found message and 20216 to the metric-not-found
      // message. Any other failure gets the general repository message with the exception's
      // toString.
      if (m_log.isDebugEnabled())
      {
        m_log.error(e.getMessage(), e);
      }
      ex = e;
      String errMsg = null;
      if (e instanceof SQLException)
      {
        int errCode = ((SQLException) e).getErrorCode();
        if (m_log.isDebugEnabled())
        {
          m_log.error("SQL Error Code: " + errCode);
        }

        if (errCode == 20206)
        {
          errMsg = MessageFormat.format(rb.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[]
          {
            target
          });
        }
        else if (errCode == 20216)
        {
          errMsg = MessageFormat.format(rb.getString("ERR_METRIC_DOES_NOT_EXIST"), new Object[]
          {
            metric + ":" + metricColumn, target
          });
        }
      }

      if (errMsg == null)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.error(e.getMessage(), e);
        }
        errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA_FROM_REPOS"), new Object[]
        {
          target, e.toString()
        });
      }
      dictionaryData.put("condition", "error");
      dictionaryData.put("errMsg", errMsg);
    }
    finally
    {
      // The composite and threshold cursors close first, then the connection, statement and value
      // cursor together, on success and failure alike.
      JDBCUtil.close(rs1);
      JDBCUtil.close(rs2);
      JDBCUtil.close(conn, cstmt, rs);
    }
    if (m_log.isDebugEnabled())
    {
      m_log.debug("End Database Access..");
    }


    // Columns are built after the rows, because hasStatus is known only once the threshold cursor
    // has been read.
    if (ex == null)
    {
      // generate the column list for table
      DictionaryData colData;
      DictionaryData colFormatObj;
      GenDataObjectList colList = new GenDataObjectList(false);

      GenDataObjectList colFormatLst = new GenDataObjectList(false);
      MetricColumnMetadata keyColMd = null;
      for (int i = 0; i < numKeys; i++)
      {

        colFormatObj = new DictionaryData();
        colData = new DictionaryData();
        keyColMd = mcMd.getKeyColumnMetadata(i + 1);
        if (keyColMd != null)
        {
          colData.put("columnName", keyColMd.getLabel());
        }

        colList.addItem(colData);
        colFormatLst.addItem(colFormatObj);
      }


      // As in the current view, key columns are padded with blank entries and empty formats up to
      // five.
      for (int i = numKeys + 1; i <= 5; i++)
      {
        DictionaryData emptyColData = new DictionaryData();
        emptyColData.put("columnName", "");
        colList.addItem(emptyColData);
        colFormatLst.addItem(new DictionaryData());
      }

      // NUMBER adds average, high, low and last-value columns, all with numberFormat. STRING adds
      // value and timestamp columns with empty formats, keeping colList and colFormatLst aligned.
      if (namespace.equals("NUMBER"))
      {
        // Add average column data set
        DictionaryData averageColData = new DictionaryData();
        averageColData.put("columnName", rb.getString("AVERAGE_VALUE"));
        colList.addItem(averageColData);

        // Add high value column data
        DictionaryData hiColData = new DictionaryData();
        hiColData.put("columnName", rb.getString("HIGH_VALUE"));
        colList.addItem(hiColData);

        // Add low value column data
        DictionaryData lowColData = new DictionaryData();
        lowColData.put("columnName", rb.getString("LOW_VALUE"));
        colList.addItem(lowColData);

        // Add current value column data
        DictionaryData currentColData = new DictionaryData();
        currentColData.put("columnName", rb.getString("LAST_KNOWN_VALUE"));
        colList.addItem(currentColData);

        // add column formatting objects
        for (int i = 0; i < 4; i++)
        {
          DictionaryData numFormat = new DictionaryData();
          numFormat.put("columnDataFormat", "numberFormat");

          colFormatLst.addItem(numFormat);
        }
      }
      else if (namespace.equals("STRING"))
      {
        // Add value column data set
        DictionaryData aveColData = new DictionaryData();
        aveColData.put("columnName", rb.getString("METRIC_VALUE"));
        colList.addItem(aveColData);
        // Add time stamp column data set
        DictionaryData timeStampColData = new DictionaryData();
        timeStampColData.put("columnName", rb.getString("COLLECTION_TIMESTAMP"));
        colList.addItem(timeStampColData);

        // add column formatting objects
        for (int i = 0; i < 2; i++)
        {
          colFormatLst.addItem(new DictionaryData());
        }


      }

      // The threshold and severity columns follow the same rules as the current view, keyed on
      // namespace rather than type_id.
      if (hasStatus)
      {
        // Column for warning
        DictionaryData warningColData = new DictionaryData();
        warningColData.put("columnName", rb.getString("WARNING"));
        colList.addItem(warningColData);
        // Column for critical
        DictionaryData criticalColData = new DictionaryData();
        criticalColData.put("columnName", rb.getString("CRITICAL"));
        colList.addItem(criticalColData);

        // Column for severity
        DictionaryData severityColData = new DictionaryData();
        severityColData.put("columnName", rb.getString("CURRENT_SEVERITY"));
        colList.addItem(severityColData);

        if (namespace.equals("NUMBER"))
        {

          DictionaryData warnFormat = new DictionaryData();
          warnFormat.put("columnDataFormat", "numberFormat");

          colFormatLst.addItem(warnFormat);

          DictionaryData critFormat = new DictionaryData();
          critFormat.put("columnDataFormat", "numberFormat");

          colFormatLst.addItem(critFormat);

        }
        else
        {
          colFormatLst.addItem(new DictionaryData());
          colFormatLst.addItem(new DictionaryData());
        }
        
        DictionaryData sevFormat = new DictionaryData();
        sevFormat.put("columnDataFormat", "iconButtonFormat");

        colFormatLst.addItem(sevFormat);
      }

      if (numKeys > 1)  // Adding the groupby column for metrics grouped by keys - trans metrics, filesystem
      {

        DictionaryData detailsColData = new DictionaryData();
        detailsColData.put("columnName", rb.getString("DETAILS"));
        colList.addItem(detailsColData);

        DictionaryData detailsFormat = new DictionaryData();
        detailsFormat.put("columnDataFormat", "iconButtonFormat");

        colFormatLst.addItem(detailsFormat);


      }



      // Add column set to the dictionary data object
      dictionaryData.put("column", colList);
      dictionaryData.put("colFormat", colFormatLst);
    }

    if (ex == null)
    {
      dictionaryData.put("condition", hasStatus + "");
      dictionaryData.put("row", rowList);
      // Paging entries are added, and the object is cached, only when the row count exceeds one
      // block, so a short table is rebuilt from the repository on every render.
      if (rowList.getMax() > rowList.getBlockSize())
      {
        dictionaryData.put("blockSize", rowList.getBlockSize() + "");
        dictionaryData.put("minValue", "1");
        dictionaryData.put("maxValue", rowList.getMax() + "");
        // value is the one-based start shown by the paging control; for example, start 0 shows 1.
        dictionaryData.put("value", (rowList.getStart() + 1) + "");

        // cache only if the rows span more than one block
        cc.setCachedObject(session, dataObjectName, dictionaryData);

        if (m_log.isDebugEnabled())
        {
          m_log.debug("OBJECT CACHE: in getAvgValueData(), set cache" + dataObjectName + ", " + dictionaryData);
        }
      } 
      else
      {

        if (m_log.isDebugEnabled())
        {
          m_log.debug("OBJECT CACHE: in getAvgValueData(), condition unsatified, not set cache");
        }
      }
    }

    // tableDestination is set on every path, errors included, from the current page name and
    // properties.
    dictionaryData.put("tableDestination", BajaUtil.getServletContextPath(bajaCtx, PageUtil.getDestination(curPage.getName(), curPage.getProperties(), null)));

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Has key value. Should have more than one(>1) row");
    }

    return dictionaryData;
  }

  /**
   * Goto method
   * 
   * @param ctx
   *          baja context
   * @param pg
   *          Page
   * @param evt
   *          page event
   * @return EventResult return result
   * @throws Throwable
   */
  public static EventResult doGoto(BajaContext ctx, Page pg, PageEvent evt) throws Throwable
  {

    // Moves the cached averages table to another block or to the whole list, then re-renders pg,
    // which reads the same cached object through getAvgValueData.
    HttpServletRequest request = ctx.getServletRequest();

    // value is a page number or "all". A null or non-numeric value makes parseInt throw here,
    // outside the try block, so the exception leaves the method.
    String value = evt.getParameter("value");
    int chosenPage = 0;
    boolean showAll = false;
    if (value != null && value.equals("all"))
    {
      showAll = true;
    }
    else
    {
      chosenPage = Integer.parseInt(value);
    }

    try
    {
      // get the cached object which stores the row data
      CacheManager cc = (CacheManager) ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");

      DictionaryData cachedDataObject;
      // This is the same name getAvgValueData used, so the entry is found only while the five page
      // properties are unchanged.
      String cachedObjectName = getCachedAvgValueDataName(pg);

      cachedDataObject = (DictionaryData) cc.getCachedObject((ctx.getServletRequest()).getSession(), cachedObjectName);

      // When nothing is cached, as happens when the table fit in one block, nothing changes.
      if (cachedDataObject != null)
      {

        GenDataObjectList rowList = (GenDataObjectList) cachedDataObject.selectValue(null, "row");


        if (rowList != null)
        {
          // retain setting of severity check boxes
          setSelections(request, evt, rowList);
          // Selections are saved before the move, so boxes checked on the old block survive. Page
          // n sets start n - 1 and piecemeal display and refreshes the paging entries. "all"
          // resets start to 0 and shows every row. Zero or a negative number changes only the
          // selections.
          if (chosenPage > 0)
          {
            rowList.setStart(chosenPage - 1);
            rowList.setPieceMeal(true);
            cachedDataObject.put("blockSize", rowList.getBlockSize() + "");
            cachedDataObject.put("minValue", "1");
            cachedDataObject.put("maxValue", rowList.getMax() + "");
            cachedDataObject.put("value", (rowList.getStart() + 1) + "");
          }
          else if (showAll)
          {
            rowList.setStart(0);
            rowList.setPieceMeal(false);
          }
        }
      }
    }
    catch (Exception e)
    {

    }

    // Any failure while updating the cache is ignored, and the page re-renders with whatever state
    // it had.
    return new EventResult(pg);
  }

  /**
   * Action method that shows the details of a group key
   * 
   * @param ctx
   *          baja context
   * @param pg
   *          Page
   * @param evt
   *          page event
   * @return EventResult return result
   * @throws Throwable
   */
  public static EventResult showDetails(BajaContext ctx, Page pg, PageEvent evt) throws Throwable
  {
    // Get the row selected
    String selected = evt.getParameter("mcTable:selected");
    // The selected row index comes from mcTable:selected, and its key from the mcTable:keyValue
    // parameter for that index. If either is missing, the method returns null.
    if (selected == null)
    {
      return null;
    }
    // A non-numeric index makes parseInt throw out of the method.
    int selectedRow = Integer.parseInt(selected);

    String keyValue = evt.getParameter("mcTable:keyValue:" + selectedRow);
    if (keyValue == null)
    {
      return null;
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("Selected key value: " + keyValue);
    }

    // Get properties for the target page
    String target = pg.getProperty("target");
    String type = pg.getProperty("type");
    String metric = pg.getProperty("metric");
    String metricColumn = pg.getProperty("metricColumn");
    String pageType = pg.getProperty("pageType");

    // Without a pageType, the average detail page opens for byDay.
    if (pageType == null)
    {
      pageType = "byDay";
    }

    // Add the target, type, metric column and the selected key value to the
    // properties on the target page
    Page nextPage = null;
    Page curPage = pg;

    // get the next page - current or average depending on the page type
    if (pageType.equals("current"))
    {
      // Only pageType current opens the current detail page; any other value opens the average
      // detail page with that period.
      nextPage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent"));
    }
    else
    {
      nextPage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
    }

    // The new page gets only these six properties, not the navigation context of the current page.
    nextPage.setProperty("target", target);
    nextPage.setProperty("type", type);
    nextPage.setProperty("metric", metric);
    nextPage.setProperty("metricColumn", metricColumn);
    nextPage.setProperty("pageType", pageType);
    nextPage.setProperty("keyValue", keyValue);

    EventResult result = new EventResult(nextPage);
    return result;
  }

  /**
   * Get the page header for this data view
   * 
   * @param ctx
   *          rendering context
   * @param designId
   *          design ID
   * @param nodeId
   *          node ID
   * @return DataObject return result
   */

  public static DataObject getPageHeader(RenderingContext ctx, String designId, String nodeId)
  {
    // Uses the column metadata only for its label. With no metadata, the returned dictionary has
    // no pageTitle.
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    Page curPage = BajaRenderingContext.getPage(ctx);
    ServletContext svc = (ServletContext) bajaCtx.getService(ServletContext.class, null);
    HttpServletRequest request = bajaCtx.getServletRequest();

    DictionaryData retDD = new DictionaryData();

    // Get the meta data for the current metric "column"
    MetricColumnMetadata metricColMD = MetricDetailUtil.getMetricColumnMetadata(svc, request, curPage.getProperty("target"), curPage.getProperty("type"), curPage.getProperty("metric"), curPage.getProperty("metricColumn"));
    if (metricColMD != null)
    {
      // Set the page title from the column label
      retDD.put("pageTitle", MntrUtil.getFormattedPageTitle(request, metricColMD.getLabel()));
    }

    return (retDD);
  }


  private static void setSelections(HttpServletRequest request, PageEvent event, GenDataObjectList rowList)
  {
    // Rewrites the rows' msSelected flags only when the request had the selection column shown:
    // selected indices become true and all others false. Otherwise, and when no indices are
    // returned, existing flags are kept.
    String showSelection = event.getParameter("showSelection");
    if (showSelection != null && showSelection.trim().equals("true"))
    {
      // GET THE OPTIONS SELECTED IF SHOWED CURRENT PAGE

      int[] selectedIndexes = SelectionUtils.getSelectedIndices(new ServletRequestDataSet(request, "mcTable"));

      if (selectedIndexes != null)
      {
        int rowLen = rowList.getLength();
        DictionaryData rowDD = null;
        // initialize all to unselected
        for (int i = 0; i < rowLen; i++)
        {
          rowDD = (DictionaryData) rowList.getItem(i);
          rowDD.put("msSelected", "false");
        }
        // set what was selected to selected
        for (int j = 0; j < selectedIndexes.length; j++)
        {
          // Each index from SelectionUtils for the mcTable data set is used directly as a position
          // in rowList.
          rowDD = (DictionaryData) rowList.getItem(selectedIndexes[j]);
          rowDD.put("msSelected", "true");
        }
      }
    }
  }
}
