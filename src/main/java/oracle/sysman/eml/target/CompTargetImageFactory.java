package oracle.sysman.eml.target;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.chart.EMChart;
import oracle.sysman.emSDK.chart.EMTimeSeriesChart;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The image factory of the target pages ("target"): imageName "severityChart" (a target's alerts of
 * the period, of a metric, its column or key where named: the severity code over time, from
 * mgmt_severity) and "composite_performance" (a group's members' values of the summary metric named
 * by its short name over the last day, from mgmt_metrics_raw), each a time series chart.
 */
public class CompTargetImageFactory implements ImageFactory
{
  private static final Category m_log = Category.getInstance(CompTargetImageFactory.class);

  public String getName()
  {
    return "target";
  }

  public DynamicImage getImage(DynamicImageContext ctx, Properties props)
  {
    String imageName = props.getProperty("imageName");
    String target = props.getProperty("target");
    String type = props.getProperty("type");
    String pageType = props.getProperty("pageType");
    // the period: a day, a week or a month before now
    int days = "byMonth".equals(pageType) ? 31 : "byWeek".equals(pageType) ? 7 : 1;
    Timestamp now = new Timestamp(System.currentTimeMillis());
    Timestamp from = new Timestamp(now.getTime() - days * 86400000L);
    HttpServletRequest request = ctx.getHttpServletRequest();
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(ctx.getServletContext(), ConnectionService.class.getName());
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Vector rows = new Vector();
    try
    {
      conn = connSvc.getConnection(request);
      if ("severityChart".equals(imageName))
      {
        String sql = "SELECT s.collection_timestamp, s.severity_code, s.severity_duration FROM mgmt_severity s, mgmt_targets t"
          + " WHERE t.target_guid = s.target_guid AND t.target_name = ? AND t.target_type = ?"
          + " AND (s.collection_timestamp >= ? OR s.severity_duration IS NULL OR s.collection_timestamp + s.severity_duration / 24 >= ?)";
        List binds = new ArrayList();
        binds.add(target);
        binds.add(type);
        binds.add(from);
        binds.add(from);
        if (props.getProperty("metricGuid") != null)
        {
          sql += " AND s.metric_guid = HEXTORAW(?)";
          binds.add(props.getProperty("metricGuid"));
        }
        else if (props.getProperty("metric") != null && props.getProperty("metricColumn") != null)
        {
          sql += " AND s.metric_guid IN (SELECT m.metric_guid FROM mgmt_metrics m WHERE m.target_type = t.target_type"
            + " AND m.metric_name = ? AND m.metric_column = ?)";
          binds.add(props.getProperty("metric"));
          binds.add(props.getProperty("metricColumn"));
        }
        if (props.getProperty("keyValue") != null)
        {
          sql += " AND s.key_value = ?";
          binds.add(props.getProperty("keyValue"));
        }
        stmt = conn.prepareStatement(sql + " ORDER BY s.collection_timestamp");
        for (int i = 0; i < binds.size(); i++)
          stmt.setObject(i + 1, binds.get(i));
        rset = stmt.executeQuery();
        // each alert its severity from its start (or the period's) to its end (or now), cleared (15)
        // from a second after its end to a second before the next one, and where none is open
        String last = "15";
        while (rset.next())
        {
          Timestamp start = rset.getTimestamp(1);
          String code = rset.getString(2);
          double hours = rset.getDouble(3);
          boolean open = rset.wasNull();
          Timestamp end = open ? now : new Timestamp(start.getTime() + (long)(hours * 3600000L));
          if (rows.isEmpty() && start.after(from))
            rows.addElement(new Object[] { "severity", from, last });
          if ("15".equals(last) && start.after(from))
            rows.addElement(new Object[] { "severity", new Timestamp(start.getTime() - 1000L), last });
          rows.addElement(new Object[] { "severity", start.before(from) ? from : start, code });
          rows.addElement(new Object[] { "severity", end.after(now) ? now : end, code });
          last = code;
          if (!open && end.before(now))
          {
            last = "15";
            rows.addElement(new Object[] { "severity", new Timestamp(end.getTime() + 1000L), last });
          }
        }
        if (rows.isEmpty())
          rows.addElement(new Object[] { "severity", from, last });
        if ("15".equals(last))
          rows.addElement(new Object[] { "severity", now, last });
      }
      else if ("composite_performance".equals(imageName))
      {
        stmt = conn.prepareStatement("SELECT t.target_name, r.collection_timestamp, r.\"VALUE\""
          + " FROM mgmt_targets g, mgmt_target_memberships ms, mgmt_targets t, mgmt_metrics m, mgmt_metrics_raw r"
          + " WHERE g.target_name = ? AND g.target_type = ? AND ms.composite_target_guid = g.target_guid AND t.target_guid = ms.member_target_guid"
          + " AND m.target_type = t.target_type AND m.short_name = ? AND m.is_for_summary = 1"
          + " AND r.target_guid = t.target_guid AND r.metric_guid = m.metric_guid AND r.collection_timestamp >= ?"
          + " ORDER BY t.target_name, r.collection_timestamp");
        stmt.setString(1, target);
        stmt.setString(2, type);
        stmt.setString(3, props.getProperty("metric"));
        stmt.setTimestamp(4, from);
        rset = stmt.executeQuery();
        while (rset.next())
          rows.addElement(new Object[] { rset.getString(1), rset.getTimestamp(2), rset.getString(3) });
      }
      else
        return null;
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      return null;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rset);
    }
    try
    {
      Object[][] data = new Object[rows.size()][3];
      rows.copyInto(data);
      SimpleChartDataSource ds = new SimpleChartDataSource(data);
      ds.setKey(0, "", "String");
      ds.setTimeSeriesColumn(1, "", "String", null);
      ds.addColumn(2, "", "Number");
      EMTimeSeriesChart chart = new EMTimeSeriesChart(ds, days == 1 ? 12 : 10);
      chart.setLocale(NLSUtil.getClientLocale(request));
      chart.setSize(300, 150);
      chart.setBackgroundColor(Color.white);
      chart.setLegendPosition(4);
      chart.setShowLegend(true);
      chart.setSeriesColorsAutomatic(true);
      EMChart.GIF_DIRECTORY = ctx.getServletContext().getRealPath("/");
      chart.getData();
      return new DynamicImage(chart.getRenderer("target.gif").getChartGIF());
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      return null;
    }
  }
}
