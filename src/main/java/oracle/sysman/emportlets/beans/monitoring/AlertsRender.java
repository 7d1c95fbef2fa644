/*
 * Builds a table of outstanding alerts for a chosen set of targets and severity codes. The
 * constructor first reads stored preferences, then request parameters that override them, which
 * decides the target GUIDs and severity string. Unless initTable returns true, getData can then
 * run up to three queries: metric alerts (20, 25), availability (125, 225) and metric errors
 * (325). Every row from these queries is grouped by target GUID into one shared
 * TargetTwoDDataSource. generateTable flattens that into six-column rows with severity icons,
 * links and sort comparators, and caches any table it builds.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.FloatComparator;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StringComparator;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetData;
import oracle.sysman.emportlets.beans.util.dataSource.TargetTwoDDataSource;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

public class AlertsRender extends BaseRender {

  /**
   * GUIDs whose alerts are queried; each SQL builder passes this vector to SQLStatements, so it
   * must hold the final target list before getData runs.
   */
  private Vector m_tgtGuids = null;
  /**
   * Target names from the request parameter, kept in step with m_tgtTypes by position; both are
   * cleared together if their counts differ.
   */
  private Vector m_tgtNames = null;
  private Vector m_tgtTypes = null;
  /**
   * Delimited severity codes (for example "25,125") parsed by getAlertSeverities; if it yields no
   * codes, every SQL builder returns null and getData runs no query.
   */
  private String m_severities = "";
  /**
   * Six column headers in display order; their count sets the size of the getColumnTypes array and
   * of the header row.
   */
  private Vector m_headerLbl;
  private AlertsCustomization m_ac = null;
  private String cat = "em" + "portlets.beans.monitoring.AlertsRender";

  /**
   * Passing no customization means the constructor never calls getData, since that needs a
   * customized AlertsCustomization.
   */
  public AlertsRender(ServletContext app, HttpSession session, ServletRequest request) {
    this(null, app, session, request);
  }

  public AlertsRender(AlertsCustomization ac, ServletContext app, HttpSession session, ServletRequest request) {
    super(app, session, request);

    ///
    /// initDefaults uses the stored preferences
    /// initPageParams applies the optional parameters passed in the request
    ///

    initDefaults(ac);
    initPageParams(ac);

    // Data is fetched only when initTable returns false and the customization is present and
    // customized; otherwise m_targets keeps whatever the base class set, and generateTable shows a
    // no-data message if it is null.
    if (!initTable())
    {
      if (ac != null && ac.isCustomized())
        getData();
    }

  }

  protected void initDefaults(AlertsCustomization ac) {

    // save the values obtained from the customization.
    m_ac = ac;

    super.initDefaults(m_ac);

    setSortColumn(6);
    setSortColumn(1);

    log(cat, "initDefaults start");


    // Labels are added in the same column order that generateTable fills cells and getColumnTypes
    // assigns types.
    m_headerLbl = new Vector();

    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_NAME"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TARGET_TYPE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "SEVERITY"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "DURATION_MIN"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "MESSAGE"));
    m_headerLbl.addElement(PortletUtil.getString(m_rb, "TIMESTAMP"));

    // Get targets from customization
    m_tgtGuids = new Vector();
    if(m_ac == null)
      // No customization; nothing more to initialize.
      return;
    // Stored GUIDs go through expandNestedTargetGuids before use, and the query runs on the
    // expanded list.
    if (m_ac.getTargetGuids() != null) {
      Vector tmpV = m_ac.getTargetGuids();
        m_tgtGuids = expandNestedTargetGuids(tmpV);
    }

    // Get severity levels from customization
    if (m_ac.getSelectedSeverityStr() != null) {
      m_severities = m_ac.getSelectedSeverityStr();
    }

    if (m_ac != null)
    {
      // Any value other than exactly "true" hides the legend.
      if(!m_ac.getShowLegend().equals("true"))
        setShowLegend(false);
    }
  }

  /**
   * Initializes parameters that are obtained from the querystring when the page is
   * invoked from a link.
   *
   * @param   ac  Object representing custom preferences previously set.
   */

  protected void initPageParams(AlertsCustomization ac)
  {
  	super.initPageParams(ac);

    /// Read in HTTP parameters
    String paramTgtName = PortletUtil.getParameter(m_request, "em1191ale_tgts");
    String paramTgtType = PortletUtil.getParameter(m_request, "em1191ale_types");
    String paramSeverity = PortletUtil.getParameter(m_request, "em1191ale_severity");

    // set flag to indicate that at least one of the parameters has been passed in
    if((paramTgtName != null && paramTgtType !=null)
        && (paramTgtName.trim().length() > 0 && paramTgtType.trim().length() > 0))
    {
      setPageParamsFlag(true);

      m_tgtNames = new Vector();
      BaseCustomization.parseTokensToVector(m_tgtNames, paramTgtName, ",");

      m_tgtTypes = new Vector();
      BaseCustomization.parseTokensToVector(m_tgtTypes, paramTgtType, ",");

      // Mismatched counts void both lists, for example "db1,web1" with "oracle_database" gives 2
      // names and 1 type, so both become null and the flag is cleared.
      if(m_tgtNames.size() != m_tgtTypes.size())
      {
        setPageParamsFlag(false);
        m_tgtNames = null;
        m_tgtTypes = null;
      }
    }

    // Any severity parameter, even an empty one, replaces the stored severities and marks page
    // parameters as set.
    if(paramSeverity != null)
    {
      setPageParamsFlag(true);
      m_severities = paramSeverity;
    }

    // Runs whenever both parameters are present, regardless of the blank or count checks above,
    // and replaces the GUIDs taken from the customization with those resolved from the names and
    // types.
    if(paramTgtName != null && paramTgtType != null)
    {
      Vector TgtGuidsV = new Vector();
      m_tgtGuids  = expandNestedTargets(m_tgtNames, m_tgtTypes, TgtGuidsV);
      setPageParamsFlag(true);
    }


    // As with the stored preference, only a value other than "true" turns the legend off; an
    // absent parameter leaves it unchanged.
    String legendParam = PortletUtil.getParameter(m_request, "em1191ale_showlegend");
    if(legendParam != null && !legendParam.equals("true"))
      setShowLegend(false);

  }

  /**
   * Returns no SQL, because rows are fetched by the three queries in getData rather than through
   * this method and handleData.
   */
  protected String getSQL()
  {
    return null;
  }

  protected void handleData(ResultSet rs)
  {

  }

  /**
   * Keeps only the metric alert codes 25 and 20, for example ["25","125"] gives ["25"]; returns
   * null when none match so getData skips this query.
   */
  protected String getMetricAlertSQL(Vector severities)
  {
    // Collect the severity codes handled by the metric alert query
    Vector vSevCodes = new Vector();

    for (int i = 0; i < severities.size(); i++)
    {
      if (severities.elementAt(i).equals("25")) // critical
        vSevCodes.addElement("25");
      else if (severities.elementAt(i).equals("20")) // warning
        vSevCodes.addElement("20");
    }

    if (vSevCodes.size() > 0)
      return SQLStatements.getOutstandingMetricAlerts(m_tgtGuids, vSevCodes);
    else
      return null;

  }

  /**
   * Maps display codes to availability status codes: 225 becomes 5, and 125 becomes 2, 3, 4 and 6.
   * For example ["125","225"] gives ["2","3","4","6","5"].
   */
  protected String getAvailAlertSQL(Vector severities)
  {
    // Map the selected severities to the availability status codes of the query
    Vector vSevCodes = new Vector();

    for (int i = 0; i < severities.size(); i++)
    {
      if (severities.elementAt(i).equals("225")) //blackout
        vSevCodes.addElement("5");
      else if (severities.elementAt(i).equals("125"))
      {
        // error, agent down, unreachable and status pending
        vSevCodes.addElement("2");
        vSevCodes.addElement("3");
        vSevCodes.addElement("4");
        vSevCodes.addElement("6");
      }
    }

    if (vSevCodes.size() > 0)
      return SQLStatements.getOutstandingAvailAlerts(m_tgtGuids, vSevCodes);
    else
      return null;

  }

  /**
   * Returns at the first "325" a query over all of m_tgtGuids with no severity filter, else null.
   */
  protected String getMetricErrorAlertSQL(Vector severities)
  {
    Vector vSevCodes = new Vector();

    for (int i = 0; i < severities.size(); i++)
    {
      if (severities.elementAt(i).equals("325")) //metric error
        return SQLStatements.getOutstandingMetricErrorAlerts(m_tgtGuids);
    }

    return null;
  }

  /**
   * Replaces m_targets with an empty source, then runs the three queries in a fixed order on one
   * connection; all rows merge into the same source keyed by GUID, so a target with several kinds
   * of alert appears once. An exception stops the remaining queries, but rows already added stay.
   */
  protected void getData() {

    m_targets = new TargetTwoDDataSource();

    Connection conn = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    Vector severities = getAlertSeverities();

    try
    {
      conn = ConnectionEngine.getConnection(m_app, m_session, m_request);

      String sql = getMetricAlertSQL(severities);
      if (sql != null)
      {
        log(Priority.DEBUG, "Generating SQL: " + sql);
        // prepareCall returns a CallableStatement, which extends PreparedStatement, so the cast
        // always holds.
        pStmt = (PreparedStatement) conn.prepareCall(sql);

        rs = pStmt.executeQuery();

        handleMetricAlertData(rs);

        // Closed before the handles are reused by the next query, so the finally block only has
        // the latest statement and result set left to close.
        JDBCUtil.close(pStmt, rs);
      }

      sql = getAvailAlertSQL(severities);
      if (sql != null)
      {
        log(Priority.DEBUG, "Generating SQL: " + sql);
        pStmt = (PreparedStatement) conn.prepareCall(sql);

        rs = pStmt.executeQuery();

        handleAvailAlertData(rs);

        JDBCUtil.close(pStmt, rs);
      }

      sql = getMetricErrorAlertSQL(severities);
      if (sql != null)
      {
        log(Priority.DEBUG, "Generating SQL: " + sql);
        pStmt = (PreparedStatement) conn.prepareCall(sql);

        rs = pStmt.executeQuery();

        handleMetricErrorAlertData(rs);

        JDBCUtil.close(pStmt, rs);
      }
    }
    catch (Exception sqe )
    {
      log(Priority.ERROR, "-- sql exception:" + sqe.toString());
      log(Priority.ERROR, "-- sql exception:" + sqe.fillInStackTrace());
    }
    finally {
      // Closes the connection on every path, including after an exception part way through the
      // queries.
      JDBCUtil.close(conn, pStmt, rs);
    }

    log("Data fetch completed");
  }

  /**
   * Expects columns 1 to 3 as target name, type and GUID, 4 and 5 as display name and type, 6
   * severity, 7 summary flag, 8 message, 9 and 10 the time parts, 11 the constructor value, 12
   * metric name and 13 key value.
   */
  private void handleMetricAlertData(ResultSet rs)
  {
    log(cat, "In handleMetricAlertData");
    int ii=0;
    int metricCnt=0;
    int targetCnt=0;
    String targetName = null;

    try
    {
      // Optimize number of round trips
      rs.setFetchSize(100);

      while ((rs != null) && (rs.next()))
      {
        ++ii;
        MetricColumnData mc = null;
        targetName = rs.getString(1);
        String targetType = rs.getString(2);
        String guid = rs.getString(3);
        String data = rs.getString(11);
        // Time text is column 9, then " GMT", then column 10; a null column contributes the text
        // "null".
        String val  =new StringBuffer().append(rs.getString(9)).append(" GMT").append(rs.getString(10)).toString();

        mc = new MetricColumnData(data);


        // This severity is based on the alert severity (for metric alerts)
        mc.setCurStatus(rs.getInt(6));

        mc.setCurValue(val);
        mc.setMessage(rs.getString(8));
        mc.setMetricName(rs.getString(12));
        mc.setMetricKeyValue(rs.getString(13));
        mc.setIsForSummary(rs.getString(7));

        TargetData tgt = null;
        tgt = m_targets.getTarget(guid);

        // The first row for a GUID creates and registers the TargetData, reading display name and
        // type only then; later rows for that GUID just add metrics to it.
        if (tgt == null)
        {
          tgt = new TargetData(targetName);
          tgt.setGuid(guid);
          tgt.setType(targetType);
          tgt.setDisplayName(rs.getString(4));
          tgt.setDisplayType(rs.getString(5));

          m_targets.addRow(tgt);

          targetCnt++;
        }
        tgt.addMetric( mc );

        metricCnt++;
      }

      log(cat, "Closing Result Set");
    }
    catch (SQLException ex)
    {
      // A failure while reading is logged and leaves the rows read so far in m_targets.
      log(Priority.ERROR, cat, "Error in handling: " + ex.toString());
      log(Priority.ERROR, cat, "Error in handling: " + ex.fillInStackTrace());
    }
    finally
    {
      JDBCUtil.close( rs );
    }

    log(cat, "Total Rows: " + ii + ", Targets: " + targetCnt +
        ", Metrics: " + metricCnt);
  }



  /**
   * Same column layout for columns 1 to 5, but column 6 is the availability status code, used both
   * as the metric name and to choose the severity and message.
   */
  protected void handleAvailAlertData(ResultSet rs)
  {
    log(cat, "In handleAvailAlertData");
    int ii=0;
    int metricCnt=0;
    int targetCnt=0;
    String targetName = null;
    int sev;

    try
    {
      // Optimize number of round trips
      rs.setFetchSize(100);

      while ((rs != null) && (rs.next()))
      {
        ++ii;
        MetricColumnData mc = null;
        targetName = rs.getString(1);
        String targetType = rs.getString(2);
        String guid = rs.getString(3);

        mc = new MetricColumnData();
        mc.setName(rs.getString(6));
        mc.setMetricName("AvailStatusMetric");
        mc.setIsForSummary(rs.getString(7));

        // Status 5 (blackout) becomes display code 225; every other status, such as 4, becomes
        // 125, matching the codes getAvailAlertSQL asked for.
        sev = rs.getInt(6);
        if (sev ==  5)
          mc.setCurStatus(225);// target is blackout
        else
          mc.setCurStatus(125); // other availability problem

        // The message is chosen from the raw status code, not the mapped one, so unreachable and
        // agent down keep distinct texts.
        String message = getTargetStatusMessage(m_request,rs.getString(1),sev);
        mc.setMessage(message);

        String val  =new StringBuffer().append(rs.getString(9)).append(" GMT").append(rs.getString(10)).toString();
        mc.setCurValue(val);

        TargetData tgt = null;
        tgt = m_targets.getTarget(guid);

        if (tgt == null)
        {
          tgt = new TargetData(targetName);
          tgt.setGuid(guid);
          tgt.setType(targetType);
          tgt.setDisplayName(rs.getString(4));
          tgt.setDisplayType(rs.getString(5));

          m_targets.addRow(tgt);

          targetCnt++;
        }

        tgt.addMetric( mc );

        metricCnt++;
      }

      log(cat, "Closing Result Set");
    }
    catch (SQLException ex)
    {
      log(Priority.ERROR, cat, "Error in handling: " + ex.toString());
      log(Priority.ERROR, cat, "Error in handling: " + ex.fillInStackTrace());
    }
    finally
    {
      JDBCUtil.close( rs );
    }

    log(cat, "Total Rows: " + ii + ", Targets: " + targetCnt +
        ", Metrics: " + metricCnt);
  }


  /**
   * Uses its own layout: column 6 is the summary flag, 7 the message, 8 and 9 the time parts, 10
   * the metric name and 11 the constructor value; there is no severity column.
   */
  private void handleMetricErrorAlertData(ResultSet rs)
  {
    log(cat, "In handleMetricErrorAlertData");
    int ii=0;
    int metricCnt=0;
    int targetCnt=0;
    String targetName = null;

    try
    {
      // Optimize number of round trips
      rs.setFetchSize(100);

      while ((rs != null) && (rs.next()))
      {
        ++ii;
        MetricColumnData mc = null;
        targetName = rs.getString(1);
        String targetType = rs.getString(2);
        String guid = rs.getString(3);

        mc = new MetricColumnData(rs.getString(11));

        mc.setCurValue(new StringBuffer().append(rs.getString(8)).append(" GMT").append(rs.getString(9)).toString());
        mc.setMessage(rs.getString(7));
        mc.setMetricName(rs.getString(10));
        // Every metric error row gets code 325, which getStatusLink routes to the metric errors
        // page.
        mc.setCurStatus(325);  // for metric error

        mc.setIsForSummary(rs.getString(6));

        TargetData tgt = null;
        tgt = m_targets.getTarget(guid);

        if (tgt == null)
        {
          tgt = new TargetData(targetName);
          tgt.setGuid(guid);
          tgt.setType(targetType);
          tgt.setDisplayName(rs.getString(4));
          tgt.setDisplayType(rs.getString(5));

          m_targets.addRow(tgt);

          targetCnt++;
        }
        tgt.addMetric( mc );

        metricCnt++;
      }

      log(cat, "Closing Result Set");
    }
    catch (SQLException ex)
    {
      log(Priority.ERROR, cat, "Error in handling: " + ex.toString());
      log(Priority.ERROR, cat, "Error in handling: " + ex.fillInStackTrace());
    }
    finally
    {
      JDBCUtil.close( rs );
    }
    log(cat, "Total Rows: " + ii + ", Targets: " + targetCnt +
        ", Metrics: " + metricCnt);
  }




  /**
   * Returns a single space when request or target name is null; otherwise looks up a message in
   * the monitoring bundle for the request's locale. For example status 4 gives UNREACHABLE_MSG,
   * and an unlisted status such as 1 gives MESSAGE_NOT_DEFINED.
   */
  private static String getTargetStatusMessage(ServletRequest request,
                                               String targetName,
                                               int stat) {

    if (request == null || targetName == null)
      return (" ");

    //Get resourcebundle instance.
    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), (HttpServletRequest)request);

    String msg = "";
    if (stat == 5)
      msg = rb.getString("BLACKEDOUT_MSG");
    else if (stat == 4)
      msg = rb.getString("UNREACHABLE_MSG");
    else if (stat == 6)
      msg = rb.getString("STATUS_PENDING_MSG");
    else if (stat == 2)
      msg = rb.getString("ERROR_MSG");
    else if (stat == 3)
      msg = rb.getString("AGENT_DOWN_MSG");
    else
      msg = rb.getString("MESSAGE_NOT_DEFINED");


    return msg;
  }




  /**
   * Writes exactly six entries, so m_headerLbl must hold six labels; columns 0 and 4 get 100 and
   * column 2 gets 101, the cells where generateTable sets URLs and the icon.
   */
  public int[] getColumnTypes()
  {
    int[] colTypes = new int[m_headerLbl.size()];
    int i=0;

    colTypes[i++] = 100;
    colTypes[i++] = 0;
    colTypes[i++] = 101;
    colTypes[i++] = 0;
    colTypes[i++] = 100;
    colTypes[i++] = 0;

    return colTypes;
  }

  /**
   * Builds rows only when m_table is null; an existing table just has its comparators and event
   * handling reapplied and is not cached again.
   */
  public void generateTable()
  {
    boolean cached = true;

    if (m_table == null)
    {
      cached = false;

      if (m_targets != null)
      {
        // This table is replaced by the one-cell table below when no targets were found.
        m_table = new TableUIDataSourceImpl( getColumnTypes() );
      }

      // The no-data branch returns early, so neither comparators nor cacheTable are applied to the
      // message table.
      if (m_targets == null || m_targets.getTargetCount() <= 0)
      {
        setDataFound(false);

        // if there are no alerts then just show one cell with the
        // appropriate message
        m_table = new TableUIDataSourceImpl(new int[] {0});
        StringBuffer sb = new StringBuffer(120);

        // Chooses the most specific message: page parameters first, then a customized portlet,
        // then the default text.
        if(isPageParamsSet())
          sb.append(PortletUtil.getString(m_rb, "NO_DATA_PAGE_PARAMS_SET"));
        else if (m_ac != null && m_ac.isCustomized())
          sb.append(PortletUtil.getString(m_rb, "NO_DATA_CUSTOMIZED"));
        else
          sb.append(PortletUtil.getString(m_rb, "NO_DATA"));

        m_table.addRows(1);
        m_table.setDataAt(0, 0, sb.toString());
        return;
      }

      setBaseLink(URLUtil.getLink(m_request));

      String tgt_key, met_key;
      int idx=-1;
      MetricColumnData mc = null;

      // Row order follows the map iteration of targets and their metrics; idx counts rows added so
      // far across all targets.
      for (Iterator e1 = m_targets.getTargets().keySet().iterator(); e1.hasNext();)
      {
        tgt_key = (String) e1.next();
        TargetData tgt = m_targets.getTarget(tgt_key);

        for (Iterator e2 = tgt.getMetrics().keySet().iterator(); e2.hasNext();)
        {
          int cnt = 0;

          met_key = (String) e2.next();
          mc = tgt.getMetric(met_key);

          if (mc != null)
          {
            m_table.addRows( 1 );
            ++idx;

            cnt = 0;
            m_table.setDataAt(idx, cnt, tgt.getDisplayName());

            if (isShowLinks())
              m_table.setUrlAt(getTargetLink(tgt), idx, cnt);

            ++cnt;

            m_table.setDataAt(idx, cnt, tgt.getDisplayType());

            ++cnt;
            String sourcepath = ImageFilenames.getFilePath(
                                    MetricUtil.getSeverityIconSource(mc.getCurStatus()),
                                    getBaseLink(), "");
            // The status code picks both the icon file and its localized alternate text.
            String alt = MetricUtil.getSeverityLabel((HttpServletRequest)m_request, mc.getCurStatus());
            m_table.setImageAt(sourcepath,idx,cnt);
            m_table.setShortDescAt(alt,idx,cnt);

            // The severity cell stores the numeric status as text alongside the image, which lets
            // the float comparator on column 2 sort it.
            m_table.setDataAt(idx, cnt, String.valueOf(mc.getCurStatus()));
            ++cnt;

            // Column 3 takes the summary flag read from the query.
            m_table.setDataAt(idx, cnt, mc.getIsForSummary() );
            ++cnt;

            String message = "";
            // Falls back to metric display name and display name, for example "CPU : cpu0"; a
            // query message replaces it unless it is null, blank or the literal text "null".
            message = mc.getMetricDisplayName()+" : " + mc.getDisplayName();

            if (mc.getMessage() != null && !mc.getMessage().trim().equals("null") && !mc.getMessage().trim().equals(""))
              message = mc.getMessage();

            m_table.setDataAt(idx, cnt, message );
            if (isShowLinks())
            {
            // The message cell links to the page chosen by getStatusLink for this metric's status
            // code.
            m_table.setUrlAt(getStatusLink(mc,tgt), idx, cnt);
            }
            ++cnt;

            m_table.setDataAt(idx, cnt, mc.getCurValue() );
            ++cnt;

          }
        }
      }

      String headers[] = new String[m_headerLbl.size()];
      m_headerLbl.copyInto(headers);

      m_table.setColumnNames(headers);
      setDataFound(true);
    }

    // Comparators and sort status are set for columns 0 to 4; the time column 5 gets none here.
    int col = 0;

    m_table.setComparator(col, new StringComparator(col, true));
    m_table.setColumnSortingStatus(col, 1);
    ++col;
    m_table.setComparator(col, new StringComparator(col, true));
    m_table.setColumnSortingStatus(col, 1);
    ++col;
    // Columns 2 and 3 compare as numbers, so severity 125 sorts after 25 rather than before it as
    // text would.
    m_table.setComparator(col, new FloatComparator(col, true));
    m_table.setColumnSortingStatus(col, 1);
    ++col;
    m_table.setComparator(col, new FloatComparator(col, true));
    m_table.setColumnSortingStatus(col, 1);
    ++col;
    m_table.setComparator(col, new StringComparator(col, true));
    m_table.setColumnSortingStatus(col, 1);

    handleEvent();

    // Only a table built in this call is cached.
    if (cached == false)
    {
      cacheTable(m_table);
    }
  }

  /**
   * Picks a destination by status code: 325 goes to metric errors, 225 to blackouts, 125 to the
   * target's own page, and anything else to alert details.
   */
  public String getStatusLink(MetricColumnData mc, TargetData m_target)
  {
    int retVal = mc.getCurStatus();
    String targetType = m_target.getType();

    String targetName = m_target.getName();

      // Every branch except 125 is wrapped as an SSO link; the target link is used as it is.
      boolean ssoFlag = true;
      StringBuffer link = new StringBuffer(getBaseLink().length() + 55);

      if (retVal == 325)
      {
          HashMap paramMap = new HashMap();
          paramMap.put( "target", targetName );
          paramMap.put( "type", targetType );
          paramMap.put( "timePeriod", "current" );

          link.append(URLUtil.getConsoleLink( m_app, m_request, "METRIC_ERRORS", paramMap ));
      }
      else if (retVal == 225)
      {
          HashMap paramMap = new HashMap();
          paramMap.put( "target", targetName );
          paramMap.put( "type", targetType );
          paramMap.put( "timePeriod", "current" );

          link.append(URLUtil.getConsoleLink( m_app, m_request, "BLACKOUTS", paramMap ));
      }
      else if (retVal == 125)
      {
          link.append(getTargetLink(m_target));

          ssoFlag = false;
      }
      else
      {
          HashMap paramMap = new HashMap();
          paramMap.put( "target", targetName );
          paramMap.put( "type", targetType );
          paramMap.put( "timePeriod", "current" );

          // For example status 25 on target db1 adds alertType=critical to the target, type and
          // timePeriod parameters; other codes send no alertType.
          if(retVal == 20)
              paramMap.put( "alertType" , "warning" );
          else if (retVal == 25)
              paramMap.put( "alertType" , "critical" );

          link.append(URLUtil.getConsoleLink( m_app, m_request, "ALERT_DETAILS", paramMap ));
          // Adds the event parameter that the alert details page is opened with.
          link.append("?");
          link.append("event");
          link.append("=");
          link.append("refToOpt");
      }

      if( ssoFlag )
          return URLUtil.getSSOLink( m_request, link.toString() );

      return link.toString();
  }


  /**
   * Each call parses m_severities again, so it reflects any override from request parameters.
   */
  public Vector getAlertSeverities()
  {
    Vector vOut = new Vector();

    BaseCustomization.parseTokensToVector(vOut, m_severities);

    return vOut;
  }

  /**
   * Integer.parseInt throws NumberFormatException for a token that is not a number, for example
   * the "abc" in "25,abc".
   */
  public int[] getAlertSeveritiesArray()
  {
    Vector vSev = new Vector();
    int intSev[];

    BaseCustomization.parseTokensToVector(vSev, m_severities);

    intSev = new int[vSev.size()];

    for(int i=0; i<vSev.size(); i++)
    {
      intSev[i] = Integer.parseInt((String)vSev.elementAt(i));
    }


    return intSev;
  }

  /**
   * The legend shows only the severities currently selected, in the order they appear in
   * m_severities.
   */
  public String getAlertSeverityLegendTable()
  {
    LegendRender lr = new LegendRender((HttpServletRequest)m_request);
    return lr.getAlertSeverityLegend(getAlertSeveritiesArray());
  }

}
