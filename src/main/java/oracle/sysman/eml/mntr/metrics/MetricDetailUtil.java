package oracle.sysman.eml.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Reads a metric's metadata (its columns, their labels and its key columns) from the repository's
 * mgmt_metrics, and formats the values the metric detail pages show.
 */
public class MetricDetailUtil
{
  private static final Category m_log = Category.getInstance(MetricDetailUtil.class);

  private static final String METRIC_COLUMNS_SQL =
    "select metric_column, column_label, column_label_nlsid, metric_label, metric_label_nlsid, metric_type,"
    + " key_order, num_keys, short_name, short_name_nlsid from mgmt_metrics"
    + " where target_type = ? and metric_name = ? order by key_order";

  /** the metric with all its columns, or null when the repository doesn't know it */
  public static MetricMetadata getMetricMetadata(ServletContext context, HttpServletRequest request,
                                                 String target, String type, String metric)
  {
    MetricColumnMetadata[] columns = readColumns(context, request, type, metric);
    if (columns == null || columns.length == 0)
      return null;
    MetricMetadata md = new MetricMetadata(target, type, metric);
    MetricColumnMetadata first = columns[0];
    md.setMetricLabel(first.getMetricLabel());
    md.setMetricLabelNLSId(first.getMetricLabelNLSId());
    md.setMetricType(first.getMetricType());
    md.setNumKeys(first.getNumKeys());
    md.setShortName(first.getShortName());
    md.setShortNameNLSId(first.getShortNameNLSId());
    for (int i = 0; i < columns.length; i++)
    {
      if (columns[i].getKeyOrder() > 0)
        md.addKeyColumnMetadata(columns[i], columns[i].getKeyOrder());
      md.addColumnMetadata(columns[i], columns[i].getName());
    }
    return md;
  }

  /** the column of the metric with the metric's key columns, or null when the repository doesn't know it */
  public static MetricColumnMetadata getMetricColumnMetadata(ServletContext context, HttpServletRequest request,
                                                             String target, String type, String metric, String column)
  {
    MetricColumnMetadata[] columns = readColumns(context, request, type, metric);
    MetricColumnMetadata found = null;
    for (int i = 0; columns != null && i < columns.length; i++)
      if (columns[i].getName().equals(column))
        found = columns[i];
    for (int i = 0; found != null && i < columns.length; i++)
      if (columns[i].getKeyOrder() > 0)
        found.addKeyColumnMetadata(columns[i], columns[i].getKeyOrder());
    return found;
  }

  /** a value as the pages show it: at most two decimals */
  public static String formatValue(double value)
  {
    return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value);
  }

  private static MetricColumnMetadata[] readColumns(ServletContext context, HttpServletRequest request,
                                                    String type, String metric)
  {
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    java.util.Vector columns = new java.util.Vector();
    try
    {
      conn = connService.getConnection(request);
      stmt = conn.prepareStatement(METRIC_COLUMNS_SQL);
      stmt.setString(1, type);
      stmt.setString(2, metric);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        MetricColumnMetadata col = new MetricColumnMetadata(type, metric, rs.getString(1));
        col.setLabel(rs.getString(2));
        col.setLabelNLSId(rs.getString(3));
        col.setMetricLabel(rs.getString(4));
        col.setMetricLabelNLSId(rs.getString(5));
        col.setMetricType(rs.getInt(6));
        col.setKeyOrder(rs.getInt(7));
        col.setNumKeys(rs.getInt(8));
        col.setShortName(rs.getString(9));
        col.setShortNameNLSId(rs.getString(10));
        columns.addElement(col);
      }
    }
    catch (Exception e)
    {
      m_log.error("Error reading the metadata of metric " + type + "/" + metric + ": " + e.getMessage(), e);
      return null;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    MetricColumnMetadata[] result = new MetricColumnMetadata[columns.size()];
    columns.copyInto(result);
    return result;
  }
}
