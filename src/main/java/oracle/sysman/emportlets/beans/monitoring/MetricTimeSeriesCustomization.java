/*
 * Stores a portlet user's chosen metric, metric column and transaction under string keys through
 * the inherited putString/getString. Its static helpers each open a connection from
 * ConnectionEngine, run one SELECT against the management repository and close everything in a
 * finally block. They return target types, transaction names, transaction composite keys and
 * metric columns, which the portlet uses to fill its choice lists and to draw the chart. SQL
 * errors are only logged, so callers get empty or partly filled results rather than an exception.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.MetricColumnData;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetricTimeSeriesCustomization extends BaseCustomization
{
  public MetricTimeSeriesCustomization()
  {
    super();
  }

  public String getSelectedMetric()
  {
    return getString("METRIC_KEY");
  }

  /**
   * A null argument leaves both keys untouched; otherwise the combined display string is split by
   * the base-class helpers, so one call sets METRIC_KEY and METRIC_COLUMN_KEY together.
   */
  public void setSelectedMetric(String metric)
  {
    if (metric == null)
      return;

    String column = BaseCustomization.getColumnFromDisplay(metric);
    putString("METRIC_KEY",BaseCustomization.getMetricFromDisplay(metric));
    putString("METRIC_COLUMN_KEY",column);
  }

  public String getSelectedMetricColumn()
  {
    return getString("METRIC_COLUMN_KEY");
  }

  public void setSelectedMetricColumn(String column)
  {
    putString("METRIC_COLUMN_KEY",column);
  }

  public String getSelectedTransaction()
  {
    return getString("TRANSACTION_KEY");
  }

  public void setSelectedTransaction(String txnName)
  {
    putString("TRANSACTION_KEY", txnName);
  }

  /**
   * Fills two parallel lists with the internal target types and their display names, skipping any
   * type present as a key in appToType (which may be null), and returns how many pairs were added.
   */
  public static int getTargetTypes(ServletContext s, HttpSession h, ServletRequest r, HashMap appToType, ArrayList ttypes, ArrayList displaynames)
  {
    int cnt = 0;
    // With either output list missing, nothing is queried or cleared and 0 is returned.
    if( ttypes == null || displaynames == null )
    {
      return cnt;
    }

    String query = null;

    // The Response/Status row is filtered per metric row, so a type whose only metric is that row
    // is not listed; the composite type is never listed.
    query = "select distinct mt.type_display_name, mt.target_type from mgmt_targets mt, mgmt_metrics mm where mt.target_type = mm.target_type and not (mm.metric_name = 'Response' AND mm.metric_column = 'Status') and mt.target_type != 'composite'";

    // The lists are cleared before connecting, so after a failure they hold only the rows read
    // before it.
    ttypes.clear();
    displaynames.clear();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = ConnectionEngine.getConnection(s, h, r);
      stmt = conn.prepareStatement(query);
      rs = stmt.executeQuery();
      rs.setFetchSize(100);

      String dname = null;
      String type = null;
      while (rs != null && rs.next())
      {
        dname = rs.getString(1);
        type = rs.getString(2);

        // skip the target types contained in the given map
        if (appToType != null && appToType.containsKey(type))
          continue;

        // Both lists grow together, so index i in ttypes and displaynames always comes from the
        // same result row, and cnt equals their size.
        ttypes.add(type);
        displaynames.add(dname);
        cnt++;
      }
    }
    catch(SQLException e)
    {
      // Errors end the loop early but the count of rows already added is still returned.
      m_log.error("-- sql exception:" + e.getMessage());
    }
    catch(Exception e)
    {
      m_log.error("-- sql exception:" + e.toString());
    }
    finally
    {
        JDBCUtil.close(conn, stmt, rs);
    }
    return cnt;
  }

  /**
   * Returns the distinct transaction names defined for one target, matched by type and name; an
   * empty list means none were found or the query failed.
   */
  public static ArrayList getAllTransactions(String ttype, String tname, ServletContext context, HttpSession session, ServletRequest request)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ArrayList transactions = new ArrayList();

    try
    {
        conn = ConnectionEngine.getConnection(context, session, request);
        // A name qualifies only if it appears both as a transaction definition and as the first
        // key part of a composite key for the same target GUID.
        String query = "select distinct mck.key_part1_value from mgmt_targets mt, mgmt_bcn_txn_defn mbtd, mgmt_metrics_composite_keys mck where mt.target_guid = mbtd.target_guid AND mbtd.target_guid = mck.target_guid AND mbtd.name = mck.key_part1_value AND mt.target_type = ? AND mt.target_name = ?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1,ttype);
        stmt.setString(2,tname);
        rs = stmt.executeQuery();
        rs.setFetchSize(100);
        String txnName = null;
        while (rs != null && rs.next())
        {
            txnName = rs.getString(1);
            transactions.add(txnName);
        }
    }
    catch(SQLException e)
    {
        m_log.error("-- sql exception:" + e.getMessage());
    }
    catch(Exception e)
    {
        m_log.error("-- sql exception:" + e.toString());
    }
    finally
    {
        JDBCUtil.close(conn, stmt, rs);
    }
    return transactions;
  }

  /**
   * Returns the composite keys for one named transaction on one target; it always returns a list,
   * never null.
   */
  public static ArrayList getAllTransactionGuids(String ttype, String tname, String txnName, ServletContext context, HttpSession session, ServletRequest request)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ArrayList transactionGuids = new ArrayList();

    try
    {
        conn = ConnectionEngine.getConnection(context, session, request);
        // Same join as getAllTransactions, narrowed to one key_part1_value, selecting the
        // composite key instead of the name.
        String query = "select distinct mck.composite_key " +
                       "from mgmt_targets mt, mgmt_bcn_txn_defn mbtd, mgmt_metrics_composite_keys mck " +
                       "where mt.target_guid = mbtd.target_guid " +
                       "AND mbtd.target_guid = mck.target_guid " +
                       "AND mbtd.name = mck.key_part1_value " +
                       "AND mt.target_type = ? " +
                       "AND mt.target_name = ? " +
                       "AND mck.key_part1_value = ?";
        stmt = conn.prepareStatement(query);
        stmt.setString(1,ttype);
        stmt.setString(2,tname);
        stmt.setString(3,txnName);
        rs = stmt.executeQuery();
        rs.setFetchSize(100);
        String txnGuid = null;
        while (rs != null && rs.next())
        {
            txnGuid = rs.getString(1);
            transactionGuids.add(txnGuid);
        }
    }
    catch(SQLException e)
    {
        m_log.error("-- sql exception:" + e.getMessage());
    }
    catch(Exception e)
    {
        m_log.error("-- sql exception:" + e.toString());
    }
    finally
    {
        JDBCUtil.close(conn, stmt, rs);
    }
    return transactionGuids;
  }

  /**
   * Lists every metric column of the given target type as MetricColumnData; failures yield an
   * empty or partial Vector.
   */
  public static Vector getAllMetrics(String ttype, ServletContext s, HttpSession h, ServletRequest r)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = null;

    // metric_type = 0 and a non-blank column restrict the choices to the columns the query treats
    // as chartable; blank single-space columns are excluded.
    query = "select distinct metric_name, metric_column, metric_label, column_label from mgmt_metrics where metric_column is not null and metric_column != ' ' and metric_type = 0 and target_type = ?";
    Vector metricCols = new Vector();

    try
    {
      conn = ConnectionEngine.getConnection(s, h, r);
      stmt = conn.prepareStatement(query);
      stmt.setString(1,ttype);
      rs = stmt.executeQuery();
      rs.setFetchSize(100);
      MetricColumnData mcd = null;
      while (rs != null && rs.next())
      {
        // store each column as a MetricColumnData
        String column = rs.getString(2);
        String metric = rs.getString(1);

        // The column name identifies the object, the column label becomes its display name, and
        // the metric name and label are attached for grouping.
        mcd = new MetricColumnData(column);
        mcd.setDisplayName(rs.getString(4));
        mcd.setMetricName(metric);
        mcd.setMetricDisplayName(rs.getString(3));

        metricCols.addElement(mcd);
        mcd = null;
      }
    }
    catch(SQLException e)
    {
      m_log.error("-- sql exception:" + e.getMessage());
    }
    catch(Exception e)
    {
      m_log.error("-- sql exception:" + e.toString());
    }
    finally
    {
        JDBCUtil.close(conn, stmt, rs);
    }
    return metricCols;
  }
}
