/*
 * Gathers the em2go console home figures from one stored procedure call and exposes them through
 * getters for the page. initConsoleHomeData reads the selected target type from the session's
 * "home" map, which ConsoleHomeController keeps, and passes it to
 * emd_mntr.get_console_homepage_info. It then walks five result cursors into the type list,
 * availability counts, incident counts, metric errors and monitored/unconfigured counts, building
 * link destinations along the way. The getters report those fields, map destinations to em2go
 * paths and return no link when a count is zero. A query failure sets the node value to "errNode"
 * with a formatted message instead of "okNode".
 */
package oracle.sysman.eml.home.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.eml.home.ConsoleHome;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ConsoleHomeEm2go extends ConsoleHome
{
  private static final Category m_log = Category.getInstance(ConsoleHomeEm2go.class);

  public ConsoleHomeEm2go(PageInfo pageInfo)
  {
    super(pageInfo);
  }

  /**
   * If the "home" map is absent, m_targetType keeps whatever value it already had.
   */
  protected void initConsoleHomeData()
  {
    HttpSession session = this.m_request.getSession();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(this.m_context, CacheManager.class.getName());
    HashMap homeCache = (HashMap)cacheMgr.getCachedObject(session, "home");

    if (homeCache != null) {
      this.m_targetType = ((String)homeCache.get("targetType"));
    }

    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(this.m_context, ConnectionService.class.getName());

    OracleConnection conn = null;
    OracleCallableStatement cstmt = null;
    ResultSet rsType = null;
    ResultSet rsAvail = null;
    ResultSet rsSeverity = null;
    ResultSet rsMetricErr = null;
    ResultSet rsBroken = null;
    try
    {
      conn = (OracleConnection)connectionService.getConnection(this.m_request);
      // Parameter 1 is the type filter and may be null. Parameter 2 is a number out parameter not
      // read here, and 3 to 7 are cursors read below in that order.
      cstmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_console_homepage_info(?,?,?,?,?,?,?); end;");

      cstmt.clearParameters();
      cstmt.setString(1, this.m_targetType);
      cstmt.registerOutParameter(2, OracleTypes.NUMBER);
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.registerOutParameter(5, OracleTypes.CURSOR);
      cstmt.registerOutParameter(6, OracleTypes.CURSOR);
      cstmt.registerOutParameter(7, OracleTypes.CURSOR);
      cstmt.execute();

      // The list always starts with an "All Targets" entry whose value is empty, ahead of the
      // types from cursor 3.
      this.m_targetTypeList = new GenDataObjectList(false);
      DictionaryData data = new DictionaryData();
      data.put("text", this.m_prefRB.getString("All Targets"));
      data.put("value", "");
      this.m_targetTypeList.addItem(data);

      rsType = cstmt.getCursor(3);

      int typeCol = rsType.findColumn("target_type");
      int displayNameCol = rsType.findColumn("type_display_name");
      int isGrouCol = rsType.findColumn("is_group");
      while ((rsType != null) && (rsType.next()))
      {
        String currType = rsType.getString(typeCol);
        String currDisplayName = rsType.getString(displayNameCol);
        int isGroup = rsType.getInt(isGrouCol);

        // The display name is taken for the selected type even when that type is left out of the
        // list below.
        if ((this.m_targetType != null) && (this.m_targetType.equals(currType))) {
          this.m_typeDisplayName = currDisplayName;
        }

        // Only types with em2go sitemap support are listed. Group types (is_group not 0) are added
        // but marked not rendered.
        if (Em2goUtil.isTargetTypeSitemapSupported(currType))
        {
          data = new DictionaryData();
          data.put("text", currDisplayName);
          data.put("value", currType);
          data.put("rendered", isGroup == 0 ? Boolean.TRUE : Boolean.FALSE);
          this.m_targetTypeList.addItem(data);
        }
      }
      rsAvail = cstmt.getCursor(4);

      int currStatusCol = rsAvail.findColumn("current_status");
      int availCountCol = rsAvail.findColumn("count");

      while ((rsAvail != null) && (rsAvail.next()))
      {
        int currStatus = rsAvail.getInt(currStatusCol);
        int count = rsAvail.getInt(availCountCol);

        // Status codes fill four slots read by the getters: 0 goes to down, 1 to up and 5 to
        // blacked out. Codes 2, 3, 4 and 6 are summed into unknown, and any other code is skipped.
        // Example: rows (0,3), (2,1), (4,2), (1,5) give down 3, unknown 3, up 5 and a total of 11.
        if (currStatus == 0)
          this.m_avail[0] = count;
        else if (currStatus == 1)
          this.m_avail[3] = count;
        else if ((currStatus == 2) || (currStatus == 3) || (currStatus == 4) || (currStatus == 6))
        {
          this.m_avail[1] += count;
        }
        else
        {
          if (currStatus != 5)
            continue;
          this.m_avail[2] = count;
        }
      }
      // The total counts only statuses that landed in a slot, so a skipped status does not raise
      // it.
      for (int i = 0; i < 4; i++) {
        this.m_totalMonitoredTargets += this.m_avail[i];
      }

      // One parameter map is reused, and each getDestination call sees the ctxType set just before
      // it. The metric-error link is built before any ctxType is added, so it carries only the
      // type.
      ArrayMap urlTypeParam = new ArrayMap(2);

      if ((this.m_targetType != null) && (this.m_targetType.trim().length() > 0))
      {
        urlTypeParam.put("type", this.m_targetType);
      }

      this.m_metricErrorDest = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("monitoring/metricErrors").toString(), urlTypeParam, null);

      urlTypeParam.put("ctxType", "targetsDown");
      this.m_availDest[0] = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("events").toString(), urlTypeParam, null);

      urlTypeParam.put("ctxType", "unreachable");
      this.m_availDest[1] = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("events").toString(), urlTypeParam, null);

      urlTypeParam.put("ctxType", "blackedOut");
      this.m_availDest[2] = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("events").toString(), urlTypeParam, null);

      rsSeverity = cstmt.getCursor(5);

      int severityCodeCol = rsSeverity.findColumn("severity_code");
      int incidentCountCol = rsSeverity.findColumn("count");

      while ((rsSeverity != null) && (rsSeverity.next()))
      {
        int currSeverityCode = rsSeverity.getInt(severityCodeCol);
        int incidentCount = rsSeverity.getInt(incidentCountCol);
        // Severity code 20 is stored as the warning count and 25 as the critical count. Other
        // codes are ignored, and a repeated code keeps its last row.
        if (currSeverityCode == 20)
          this.m_warning = incidentCount;
        else if (currSeverityCode == 25) {
          this.m_critical = incidentCount;
        }
      }
      urlTypeParam.put("ctxType", "warning");
      this.m_warningDest = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("events").toString(), urlTypeParam, null);

      urlTypeParam.put("ctxType", "critical");
      this.m_criticalDest = PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append("events").toString(), urlTypeParam, null);

      rsMetricErr = cstmt.getCursor(6);
      int metricErrCountCol = rsMetricErr.findColumn("count");
      // If the cursor returns several rows, only the last row's count is kept.
      while ((rsMetricErr != null) && (rsMetricErr.next()))
      {
        this.m_metricError = rsMetricErr.getInt(metricErrCountCol);
      }

      // ConsoleHomeController sets targetNotFoundError when a search counts no target. The
      // empty-name flag is checked first and takes precedence.
      Boolean err = (Boolean)this.m_request.getAttribute("seachNameEmptyError");

      Boolean notFound = (Boolean)this.m_request.getAttribute("targetNotFoundError");

      if ((err != null) && (err.booleanValue()))
      {
        this.m_inlineMessageType = "error";

        this.m_inlineMessage = this.m_mntrRB.getString("SEARCH_NAME_EMPTY");
      }
      else if ((notFound != null) && (notFound.booleanValue()))
      {
        this.m_inlineMessageType = "error";

        this.m_inlineMessage = this.m_mntrRB.getString("SEARCH_NAME_NOT_FOUND");
      }

      rsBroken = cstmt.getCursor(7);
      int brokenReasonCol = rsBroken.findColumn("broken_reason");
      int brokenCountCol = rsBroken.findColumn("count");
      while ((rsBroken != null) && (rsBroken.next()))
      {
        int currBrokenReason = rsBroken.getInt(brokenReasonCol);
        int count = rsBroken.getInt(brokenCountCol);

        // Reason 0 is counted as monitored. Any other reason is taken as unconfigured, with the
        // last such row winning.
        if (currBrokenReason == 0)
          this.m_monitored = count;
        else {
          this.m_unconfigured = count;
        }
      }

      // Reached only when every cursor was read without an SQLException.
      this.m_nodeValue = "okNode";
    }
    catch (SQLException e)
    {
      // Fields filled before the failure keep their values. The message is ERR_RETRIEVING
      // formatted with the exception text.
      m_log.error(e.getMessage(), e);

      this.m_nodeValue = "errNode";
      Object[] args = { e.getMessage() };
      this.m_errMsg = MessageFormat.format(this.m_mntrRB.getString("ERR_RETRIEVING"), args);
    }
    finally
    {
      // Each cursor is closed on its own, then the connection and statement together.
      JDBCUtil.close(rsType);
      JDBCUtil.close(rsAvail);
      JDBCUtil.close(rsSeverity);
      JDBCUtil.close(rsMetricErr);
      JDBCUtil.close(rsBroken);
      JDBCUtil.close(conn, cstmt);
    }
  }

  /**
   * Returns the global header links with any link whose ctxType contains "composite" or
   * "host_group" set not rendered. A null array is returned as is, and null entries are skipped.
   */
  public Link[] getGlobalFolders()
  {
    Link[] headers = SubtabPref.getGlobalHeaders(this.m_context, this.m_request, null);

    for (int i = 0; (headers != null) && (i < headers.length); i++)
    {
      Link currLink = headers[i];

      if (currLink != null)
      {
        String ctxType = currLink.getProperty("ctxType");
        if ((ctxType != null) && ((ctxType.indexOf("composite") >= 0) || (ctxType.indexOf("host_group") >= 0)))
        {
          currLink.setRendered(false);
        }
      }
    }

    return headers;
  }

  /**
   * Each count getter returns its slot as text, or null when m_avail is null. Each matching Dest
   * getter returns an em2go link path only when that slot's count is above zero.
   */
  public String getTargetsUp()
  {
    if (this.m_avail != null) {
      int count = this.m_avail[3];
      return new Integer(count).toString();
    }
    return null;
  }

  public String getTargetsUpDest()
  {
    if ((this.m_availDest != null) && (this.m_avail != null) && (this.m_avail[3] > 0))
    {
      return Em2goUtil.getEm2goPathForLink(this.m_availDest[3]);
    }
    return null;
  }

  public String getTargetsDown()
  {
    if (this.m_avail != null) {
      int count = this.m_avail[0];
      return new Integer(count).toString();
    }
    return null;
  }

  public String getTargetsDownDest()
  {
    if ((this.m_availDest != null) && (this.m_avail != null) && (this.m_avail[0] > 0))
    {
      return Em2goUtil.getEm2goPathForLink(this.m_availDest[0]);
    }
    return null;
  }

  public String getTargetsUnknown()
  {
    if (this.m_avail != null) {
      int count = this.m_avail[1];
      return new Integer(count).toString();
    }
    return null;
  }

  public String getTargetsUnknownDest()
  {
    if ((this.m_availDest != null) && (this.m_avail != null) && (this.m_avail[1] > 0))
    {
      return Em2goUtil.getEm2goPathForLink(this.m_availDest[1]);
    }
    return null;
  }

  public String getTargetsBlackedOut()
  {
    if (this.m_avail != null) {
      int count = this.m_avail[2];
      return new Integer(count).toString();
    }
    return null;
  }

  public String getTargetsBlackedOutDest()
  {
    if ((this.m_availDest != null) && (this.m_avail != null) && (this.m_avail[2] > 0))
    {
      return Em2goUtil.getEm2goPathForLink(this.m_availDest[2]);
    }
    return null;
  }

  /**
   * True only when the slot exists and its count is above zero.
   */
  public boolean getShowTargetsUnknown()
  {
    return (this.m_avail != null) && (this.m_avail.length > 1) && (this.m_avail[1] > 0);
  }

  public boolean getShowTargetsBlackedOut()
  {
    return (this.m_avail != null) && (this.m_avail.length > 2) && (this.m_avail[2] > 0);
  }

  public DataObjectList getTargetTypes()
  {
    return this.m_targetTypeList;
  }

  /**
   * The base class destinations are mapped to em2go paths through getEm2goPathForLink.
   */
  public String getCriticalDest()
  {
    return Em2goUtil.getEm2goPathForLink(super.getCriticalDest());
  }

  public String getWarningDest()
  {
    return Em2goUtil.getEm2goPathForLink(super.getWarningDest());
  }

  public String getMetricErrorDest()
  {
    return Em2goUtil.getEm2goPathForLink(super.getMetricErrorDest());
  }

  /**
   * Gives no link when no target was counted. Otherwise it points to the em2go targets page for
   * the selected type, if any, under "All Targets" with a refresh event.
   */
  public String getTotalMonitoredTargetsDest()
  {
    if (this.m_totalMonitoredTargets == 0) {
      return null;
    }
    ArrayMap dstParams = new ArrayMap(2);
    ArrayMap availParams = null;

    if ((this.m_targetType != null) && (this.m_targetType.trim().length() > 0))
    {
      dstParams.put("type", this.m_targetType);
    }

    dstParams.put("ctxType", "All Targets");

    availParams = new ArrayMap(1);
    availParams.put("event", "refresh");

    return PageUtil.getDestination(new StringBuffer().append(this.m_consoleServletPath).append(Em2goUtil.getEm2goPathForLink("targets")).toString(), dstParams, availParams);
  }
}
