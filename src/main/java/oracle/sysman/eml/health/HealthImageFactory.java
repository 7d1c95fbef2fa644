/*
 * Builds chart data for repository health graphs from per-minute sums of raw metric values
 * collected over the last day (SYSDATE-1). getGraph picks one of three queries: notification
 * backlog for "notif", loader backlog for one OMS key, or loader backlog summed over all keys when
 * the OMS name is null, empty or "all". Each row becomes a value and Date pair in a Vector wrapped
 * by SimpleChartDataSource; any failure is logged and yields null.
 */
package oracle.sysman.eml.health;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HealthImageFactory
implements Constants, HealthConstants
{
  private static final Category m_log = Category.getInstance(HealthImageFactory.class);

  /**
   * Delegates to getGraph with the loader graph type.
   */
  public static SimpleChartDataSource getLoaderBacklog(Connection con, HttpServletRequest request, String oms) {
    return getGraph(con, request, oms, "loader");

  } // end getLoaderBacklog


  public static SimpleChartDataSource getGraph(Connection con, HttpServletRequest request, String oms, String graphType) {
    if (m_log.isDebugEnabled())
      m_log.debug("Entry");

    // Default collect over the last 24 hours
    String query = "select /*+ ORDERED USE_NL(b) INDEX(b) */  TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value  FROM   (SELECT /*+ ORDERED USE_NL(m) */    t.target_guid, m.metric_guid, ' ' key_value, SYSDATE-1 timestamp    FROM   mgmt_targets t, mgmt_metrics m    WHERE  t.target_type   = 'oracle_emrep'    AND  m.target_type   = t.target_type    AND  m.metric_name   = 'Management_Servlet_Status'   AND  m.metric_column = 'load_backlog') a,  mgmt_metrics_raw b  WHERE  b.target_guid   = a.target_guid  AND b.metric_guid   = a.metric_guid  and b.key_value = ?  AND b.key_value > a.key_value  AND b.collection_timestamp > a.timestamp  GROUP BY TRUNC(b.collection_timestamp,'MI')  ORDER BY 1";
    // True when the chosen query has no ? placeholder, so no OMS name is bound.
    boolean benull = false;       // use oms name instead of null?

    // Create a vector to hold the chart data.
    Vector data = new Vector();

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    SimpleChartDataSource chartData = null;

    try {
      // Any graph type other than notif falls through to the loader queries; a null graph type
      // throws here and ends in the catch, returning null.
      if (graphType.equals("notif")) {
        query = "select /*+ ORDERED USE_NL(b) INDEX(b) */  TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value  FROM   (SELECT /*+ ORDERED USE_NL(m) */    t.target_guid, m.metric_guid, SYSDATE-1 timestamp    FROM   mgmt_targets t, mgmt_metrics m    WHERE  t.target_type  = 'oracle_emrep'    AND  m.target_type = t.target_type    AND  m.metric_name = 'Notification_Performance'   AND  m.metric_column = 'waiting') a,  mgmt_metrics_raw b  WHERE  b.target_guid = a.target_guid  AND b.metric_guid = a.metric_guid  AND b.collection_timestamp > a.timestamp  GROUP BY TRUNC(b.collection_timestamp,'MI')  ORDER BY 1";
        benull = true;
      }
      else {
        if (m_log.isDebugEnabled())
          m_log.debug("omsName=" + oms);

        // The "all" check is case-sensitive, so "All" is bound as an OMS key.
        if (oms == null || oms.length() < 1 || oms.equals("all")) {
          query = "select /*+ ORDERED USE_NL(b) INDEX(b) */  TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value  FROM   (SELECT /*+ ORDERED USE_NL(m) */    t.target_guid, m.metric_guid, ' ' key_value, SYSDATE-1 timestamp    FROM   mgmt_targets t, mgmt_metrics m    WHERE  t.target_type  = 'oracle_emrep'    AND  m.target_type = t.target_type    AND  m.metric_name = 'Management_Servlet_Status'   AND  m.metric_column = 'load_backlog') a,  mgmt_metrics_raw b  WHERE  b.target_guid = a.target_guid  AND b.metric_guid = a.metric_guid  AND b.key_value > a.key_value  AND b.collection_timestamp > a.timestamp  GROUP BY TRUNC(b.collection_timestamp,'MI')  ORDER BY 1";
          benull = true;
        }
      }

      // Prepare the statement
      pstmt = con.prepareStatement(query);

      if (m_log.isDebugEnabled())
        m_log.debug("sql=" + query);

      if (!benull) pstmt.setString(1, oms);  // oms name only when not "all".
      // A day of per-minute groups is at most 1441 rows, which stays under the 2000-row fetch
      // size.
      pstmt.setFetchSize(2000);
      rset = pstmt.executeQuery();

      // Loop through ResultSet.
      while(rset.next()) {

        // Retrieve timestamp and value.
        Timestamp rawtimestamp = rset.getTimestamp(1);
        // Converted to java.util.Date so the chart data holds plain dates.
        Date timestamp = new Date(rawtimestamp.getTime());
        String value = rset.getString(2);

        // Each element pairs the value, kept as the column's string form, with its minute.
        data.addElement(new Object [] { value, timestamp });

        if (m_log.isDebugEnabled())
          m_log.debug("rawtimestamp = " + rawtimestamp + " timestamp = " + timestamp + " value = " + value);

      } // end while

      // Create the data source.
      chartData = new SimpleChartDataSource(data);

    } // end try

    catch (Throwable t) {
      // Catches Throwable, errors included, so chartData stays null and callers must handle a null
      // result.
      m_log.error(t.getMessage(), t);

    } // end catch
    finally
    {
       // Runs on success and on failure, so the statement and result set are closed either way.
       JDBCUtil.close(pstmt, rset);
    }


    return chartData;

  } // end getGraph
}
