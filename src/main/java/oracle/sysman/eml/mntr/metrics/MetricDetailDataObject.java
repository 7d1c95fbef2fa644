package oracle.sysman.eml.mntr.metrics;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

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
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * What the metric detail pages (monitoring/metricDetail, monitoring/metricDetailCurrent) share:
 * the name their data is cached under in the session, the choices of the view (refresh) list,
 * the cut of a compare selection, and the comment saved on an alert; and the data and the view
 * choice of monitoring/metricDetail (a metric's values over a period).
 */
public class MetricDetailDataObject
{
  private static final Category m_log = Category.getInstance(MetricDetailDataObject.class);

  // metric type code of a repository table: no real time data
  private static final String REPOSITORY_TABLE = "5";

  /** shows the metric detail page that the event's page names */
  public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
  {
    return new EventResult(page);
  }

  /**
   * The view list's choice (viewChoice) as the current values page takes it
   * (MetricDetailCurrentDataObject.goToPage): the last day, week or month shows this page again,
   * a real time choice the metric's current values (monitoring/metricDetailCurrent).
   */
  public static EventResult goToPage(BajaContext context, Page page, PageEvent event)
  {
    EventResult result = MetricDetailCurrentDataObject.goToPage(context, page, event);
    Page next = result.getPage();
    if (next != null && next.getName().equals(page.getName()) && next.getProperty("pageType").startsWith("refresh"))
      return new EventResult(new Page("monitoring/metricDetailCurrent", next.getProperties()));
    return result;
  }

  /**
   * The data of the metric detail page (its properties target, type, metric, metricColumn,
   * keyValue, pageType byDay, byWeek or byMonth): the metric column's warning and critical
   * thresholds (emd_mntr.get_metric_details), the view choices (refOption) and, where the period
   * has values, "chart": the URL of their chart, drawn by the monitoring/metricDetail image factory
   * with the thresholds' lines.
   */
  public static DataObject getDetailData(RenderingContext rctx, String dictName, String key)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rctx);
    ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest request = context.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx);
    String[] names = { "target", "type", "metric", "metricColumn", "keyValue", "pageType", "compareTargets", "compareKeys" };
    ArrayMap chartParams = new ArrayMap(names.length + 5);
    for (int i = 0; i < names.length; i++)
      if (page.getProperty(names[i]) != null)
        chartParams.put(names[i], page.getProperty(names[i]));
    chartParams.put("chartType", "metricDetailTimeSeries");
    DictionaryData data = new DictionaryData();
    String metricType = null;
    String warning = null;
    String critical = null;

    ConnectionService connService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet columns = null;
    try
    {
      conn = connService.getConnection(request);
      stmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
      for (int i = 0; i < 6; i++)
        stmt.setString(i + 1, page.getProperty(names[i]));
      stmt.registerOutParameter(7, Types.VARCHAR);
      stmt.registerOutParameter(8, Types.DATE);
      stmt.registerOutParameter(9, Types.VARCHAR);
      stmt.registerOutParameter(10, Types.VARCHAR);
      stmt.registerOutParameter(11, Types.VARCHAR);
      stmt.registerOutParameter(12, Types.NUMERIC);
      for (int i = 13; i <= 18; i++)
        stmt.registerOutParameter(i, OracleTypes.CURSOR);
      stmt.execute();
      Timestamp latest = stmt.getTimestamp(8);
      if (stmt.getString(7) != null && latest != null)
      {
        chartParams.put("metricLatestValue", stmt.getString(7));
        chartParams.put("collectionTime", latest.toString());
      }
      warning = stmt.getString(9);
      critical = stmt.getString(10);
      // the metric's own row (no column) holds its type
      columns = stmt.getCursor(13);
      while (columns.next())
        if (columns.getString("metric_column") == null || columns.getString("metric_column").trim().length() == 0)
          metricType = columns.getString("metric_type");
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      data.put("errMsg", e.getMessage());
    }
    finally
    {
      JDBCUtil.close(columns);
      JDBCUtil.close(conn, stmt);
    }
    if (warning != null)
    {
      data.put("warning", warning);
      chartParams.put("warning", warning);
    }
    if (critical != null)
    {
      data.put("critical", critical);
      chartParams.put("critical", critical);
    }

    Vector rows = new Vector();
    MetricDetailImageFactory.getTimeSeriesDataSource(servletContext, request, page.getProperty("target"), page.getProperty("type"),
                                                     page.getProperty("metric"), page.getProperty("metricColumn"),
                                                     page.getProperty("keyValue"), page.getProperty("pageType"), null,
                                                     page.getProperty("compareTargets"), page.getProperty("compareKeys"),
                                                     (String)chartParams.get("metricLatestValue"), (String)chartParams.get("collectionTime"),
                                                     rows, new Vector(), new Vector());
    if (rows.size() > 0)
      data.put("chart", PageUtil.getDestination(ImageUtil.getImageServletPath(servletContext, request) + "/" + "monitoring/metricDetail",
                                                null, chartParams));
    setRefreshChoices(page, data, metricType, request);
    return data;
  }

  /** the cache name of the page's metric, under the prefix (default monitoring/metricDetail) */
  public static String getCacheName(Page page, String prefix)
  {
    return getCacheName(prefix, page.getProperty("target"), page.getProperty("type"), page.getProperty("metric"),
                        page.getProperty("metricColumn"), page.getProperty("keyValue"));
  }

  public static String getCacheName(String prefix, String target, String type, String metric, String metricColumn, String keyValue)
  {
    StringBuffer cacheName = new StringBuffer(prefix != null && prefix.length() > 0 ? prefix : "monitoring/metricDetail");
    cacheName.append("$target=" + target).append("$type=" + type).append("$metric=" + metric)
             .append("$metricColumn=" + metricColumn);
    if (keyValue != null && keyValue.trim().length() > 0)
      cacheName.append("$keyValue=" + keyValue);
    return cacheName.toString();
  }

  /**
   * Puts under "refOption" the choices of the view list (real time refreshes, then the last day,
   * week and month), the page's pageType selected; a composite target or a repository table
   * metric has no real time choices.
   */
  public static void setRefreshChoices(Page page, DictionaryData pageDO, String metricType, HttpServletRequest request)
  {
    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    String pageType = page.getProperty("pageType");
    String[][] choices = { { "VIEWDATA_REALTIME_MANUAL", "refreshManual" }, { "VIEWDATA_REALTIME_30SEC", "refresh30secs" },
                           { "VIEWDATA_REALTIME_1MIN", "refresh1min" }, { "VIEWDATA_REALTIME_5MIN", "refresh5mins" },
                           { "LAST_DAY", "byDay" }, { "LAST_WEEK", "byWeek" }, { "LAST_MONTH", "byMonth" } };
    boolean realTime = !"composite".equals(page.getProperty("type")) && !REPOSITORY_TABLE.equals(metricType);
    GenDataObjectList refOptionList = new GenDataObjectList(false);
    for (int i = realTime ? 0 : 4; i < choices.length; i++)
    {
      DictionaryData choice = new DictionaryData();
      choice.put("name", bundle.getString(choices[i][0]));
      choice.put("value", choices[i][1]);
      choice.put("selected", String.valueOf(choices[i][1].equals(pageType)));
      refOptionList.addItem(choice);
    }
    pageDO.put("refOption", refOptionList);
  }

  /** the first max items of a selection of items separated by sep */
  public static String trimSelection(String selection, String sep, int max)
  {
    if (selection == null)
      return null;
    int at = -1;
    for (int i = 0; i < max; i++)
    {
      at = selection.indexOf(sep, at + 1);
      if (at < 0)
        return selection;
    }
    return selection.substring(0, at);
  }

  /** saves a comment on the alert (severity) of the given guid; false when the repository refuses it */
  public static boolean saveComment(ServletContext context, HttpServletRequest request, String severityGuid, String comment)
  {
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection conn = null;
    CallableStatement stmt = null;
    try
    {
      conn = connService.getConnection(request);
      stmt = conn.prepareCall("begin emd_mntr.add_severity_annotation(?,?); end;");
      stmt.setString(1, severityGuid);
      stmt.setString(2, comment);
      stmt.execute();
      conn.commit();
      return true;
    }
    catch (Exception e)
    {
      m_log.error("Error saving the comment into the repository: " + e.getMessage(), e);
      return false;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }
  }
}
