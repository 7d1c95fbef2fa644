/*
 * Reads change history for one host from the repository's delta views and returns it as a list of
 * HistoryDataObject rows. Each public getter pairs a fixed SQL query with an array of column
 * labels, logs the SQL through Trace, and hands both to the shared getHistory method. getHistory
 * binds the host value and any filters by position, then turns each result row into an ArrayMap
 * keyed by those labels. The label arrays must list columns in the same order as each query's
 * outer select, because values are read by position, not by name.
 */
package oracle.sysman.eml.ecm.track.repaccess;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.HistoryDataObject;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdbc.JDBCUtil;

public class HistoryTrackSql {
  /**
   * Every query wraps an inline view that renames view columns to LBL_ labels. The outer select
   * then returns them in a fixed order that the matching fnames array mirrors.
   */
  private static final String SELECT_OSKERNELHISTORY_ALL =
  "select LBL_DELTATIME, LBL_OPERATION, LBL_PARAMNAME, " +
      "     LBL_OLDVALUE, LBL_NEWVALUE " +
      " from ( " +
      "   select " +
      "     delta_time as LBL_DELTATIME, " +
      "     operation as LBL_OPERATION, " +
      "     param_name as LBL_PARAMNAME, " +
      "     old_value as LBL_OLDVALUE, " +
      "     new_value as LBL_NEWVALUE " +
      "   from mgmt$delta_os_kernel_params " +
      "   where host_name = ? )";

  /**
   * Has two placeholders, host name and then component type. The caller's fFilter supplies the
   * second one.
   */
  private static final String SELECT_OSCOMPHISTORY_ALL =
  "select LBL_DELTATIME, LBL_COMPNAME, LBL_OPERATION, " +
      "     LBL_ATTRNAME, LBL_OLDVALUE, LBL_NEWVALUE " +
      " from ( " +
      "   select " +
      "     delta_time as LBL_DELTATIME, " +
      "     name as LBL_COMPNAME, " +
      "     operation as LBL_OPERATION, " +
      "     attribute_name as LBL_ATTRNAME, " +
      "     old_value as LBL_OLDVALUE, " +
      "     new_value as LBL_NEWVALUE " +
      "   from mgmt$delta_OS_COMP_DETAILS " +
      "   where host_name = ? and type = ? )";

  /**
   * The component type is fixed to the literal 'Patch', so only the host name is bound.
   */
  private static final String SELECT_OSPATCHHISTORY_ALL =
  "select LBL_DELTATIME, LBL_OPERATION, LBL_PATCHNAME " +
      " from ( " +
      "   select " +
      "     delta_time as LBL_DELTATIME, " +
      "     operation as LBL_OPERATION, " +
      "     name as LBL_PATCHNAME " +
      "   from mgmt$delta_OS_COMPONENTS " +
      "   where type = 'Patch' and host_name = ? )";

  /**
   * Reads the same view as the host-config query but keeps only the five hardware collection types
   * listed. Unlike that query, it closes its own inline view.
   */
  private static final String SELECT_ORACLEHARDWAREHISTORY_ALL =
  "select LBL_DELTATIME, LBL_OPERATION, LBL_CATEGORY, LBL_KEY, LBL_DETAILS " +
      " from ( " +
      "   select " +
      "     refresh_time as LBL_DELTATIME, " +
      "     operation as LBL_OPERATION, " +
      "     coll_type_text as LBL_CATEGORY, " +
      "     key as LBL_KEY, " +
      "     details as LBL_DETAILS " +
      "  from mgmt$delta_host_config " +
      "   where host = ?" +
      "    and (collection_type = 'MGMT_HC_NIC_DETAILS' or collection_type = 'MGMT_HC_CPU_DETAILS' " +
      "or collection_type = 'MGMT_HC_IOCARD_DETAILS' or " +
      "collection_type = 'MGMT_HC_HARDWARE_MASTER'" +
      " or collection_type = 'MGMT_HC_SYSTEM_SUMMARY') )";

  private static final String SELECT_ORACLESOFTWAREHISTORY_ALL =
  "select LBL_UPDATETIME, LBL_HOME, LBL_OPERATION, LBL_COMPTYPE, " +
      "     LBL_DESCRIPTION " +
      " from ( " +
      "   select " +
      "     delta_time as LBL_UPDATETIME, " +
      "     home_path as LBL_HOME, " +
      "     operation as LBL_OPERATION, " +
      "     type as LBL_COMPTYPE, " +
      "     description as LBL_DESCRIPTION " +
      "   from mgmt$delta_oracle_home " +
      "   where host_name = ? )";

  private static final String SELECT_OTHERSWHISTORY_ALL =
  "select LBL_UPDATETIME, LBL_OPERATION, LBL_PRODUCT, LBL_VENDOR, " +
      "     LBL_VERSION, LBL_LOCATION, LBL_DESCRIPTION " +
      " from ( " +
      "   select " +
      "     refresh_time as LBL_UPDATETIME, " +
      "     operation as LBL_OPERATION, " +
      "     product as LBL_PRODUCT, " +
      "     vendor as LBL_VENDOR, " +
      "     version as LBL_VERSION, " +
      "     location as LBL_LOCATION, " +
      "     description as LBL_DESCRIPTION " +
      "   from  mgmt$delta_vendor_sw " +
      "   where host_name = ? )";


  // Left open; callers close the inline view with ")" or a time filter.
  private static final String SELECT_HOSTCONFIGHISTORY_ALL =
  "select LBL_DELTATIME, LBL_OPERATION, LBL_CATEGORY, LBL_KEY, LBL_DETAILS " +
      " from ( " +
      "   select " +
      "     refresh_time as LBL_DELTATIME, " +
      "     operation as LBL_OPERATION, " +
      "     coll_type_text as LBL_CATEGORY, " +
      "     key as LBL_KEY, " +
      "     details as LBL_DETAILS " +
      "  from mgmt$delta_host_config " +
      "   where host = ?";


  /**
   * Mount history uses refresh_time as its time column, and the label ends in TIME so getHistory
   * formats it as a date.
   */
  private static final String SELECT_FILESYSTEMSHISTORY_ALL =
  "select LBL_DELTATIME, LBL_RESNAME, LBL_TYPE, LBL_MOUNT_LOC, LBL_OPERATION, LBL_MOUNT_OPT " +
      " from ( " +
      "   select " +
      "     refresh_time as LBL_DELTATIME, " +
      "     resource_name as LBL_RESNAME, " +
      "     type as LBL_TYPE, " +
      "     mount_location as LBL_MOUNT_LOC, " +
      "     operation as LBL_OPERATION, " +
      "     mount_options as LBL_MOUNT_OPT " +
      "  from mgmt$delta_fs_mount " +
      "   where host_name = ? )";

  /**
   * Closes the host-config inline view with an age limit. Oracle subtracts dates in days, so a
   * bound value of 7 keeps rows refreshed less than seven days before SYSDATE.
   */
  private static final String SELECT_FILTER_HISTORY_ALL =
      " and SYSDATE - refresh_time < {0})";

  /**
   * Binds only the host value, so this uses the five-argument getHistory. That overload passes
   * null for both filters.
   */
  public static ArrayList getOSKernelHistory(BajaContext bcx, Connection conn,
                                             String uuid) throws
      SQLException {

    String firstFilter = null;
    String[] fnames = {
        "LBL_DELTATIME", "LBL_OPERATION", "LBL_PARAMNAME", "LBL_OLDVALUE",
        "LBL_NEWVALUE"};

    String sql = SELECT_OSKERNELHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  /**
   * fFilter is bound as parameter 2, which fills the type placeholder of the component query.
   */
  public static ArrayList getOSCompHistory(BajaContext bcx, Connection conn,
                                           String uuid,
                                           String fFilter) throws SQLException {

    String firstFilter = null;
    String[] fnames = {
        "LBL_DELTATIME", "LBL_COMPNAME", "LBL_OPERATION", "LBL_ATTRNAME",
        "LBL_OLDVALUE", "LBL_NEWVALUE"};

    String sql = SELECT_OSCOMPHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fFilter, fnames, sql);
  }

  public static ArrayList getOSPatchHistory(BajaContext bcx, Connection conn,
                                            String uuid) throws SQLException {
    String firstFilter = null;
    String[] fnames = {"LBL_DELTATIME", "LBL_OPERATION", "LBL_PATCHNAME"};

    String sql = SELECT_OSPATCHHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  public static ArrayList getOracleHardwareHistory(BajaContext bcx,
                                                   Connection conn,
                                                   String uuid) throws
      SQLException {
    String firstFilter = null;
    String[] fnames = {
        "LBL_DELTATIME", "LBL_OPERATION", "LBL_CATEGORY", "LBL_KEY",
        "LBL_DETAILS"};

    String sql = SELECT_ORACLEHARDWAREHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  public static ArrayList getOtherSoftwareHistory(BajaContext bcx,
                                                  Connection conn,
                                                  String uuid) throws
      SQLException {
    String firstFilter = null;
    String[] fnames = {
        "LBL_UPDATETIME", "LBL_OPERATION", "LBL_PRODUCT", "LBL_VENDOR",
        "LBL_VERSION", "LBL_LOCATION", "LBL_DESCRIPTION"};

    String sql = SELECT_OTHERSWHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  public static ArrayList getOracleSoftwareHistory(BajaContext bcx,
                                                   Connection conn,
                                                   String uuid) throws
      SQLException {
    String firstFilter = null;
    String[] fnames = {
        "LBL_UPDATETIME", "LBL_HOME", "LBL_OPERATION", "LBL_COMPTYPE",
        "LBL_DESCRIPTION"};

    String sql = SELECT_ORACLESOFTWAREHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  public static ArrayList getFileSystemsHistory(BajaContext bcx,
                                                Connection conn,
                                                String uuid) throws
      SQLException {
    String firstFilter = null;
    String[] fnames = {
        "LBL_DELTATIME", "LBL_RESNAME", "LBL_TYPE", "LBL_MOUNT_LOC",
        "LBL_OPERATION", "LBL_MOUNT_OPT"};

    String sql = SELECT_FILESYSTEMSHISTORY_ALL;
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, fnames, sql);
  }

  /**
   * days selects the time window. Null or "all" returns the full host-config history, and any
   * other value limits rows by age in days.
   */
  public static ArrayList getHostConfigHistory(BajaContext bcx,
                                               Connection conn, String uuid,
                                               String days) throws
      SQLException {

    String firstFilter = null;
    String[] fnames = {"LBL_DELTATIME", "LBL_OPERATION", "LBL_CATEGORY", "LBL_KEY",
                    "LBL_DETAILS"};

    String sql;
    String daysFilter = null;

    // Example: days "30" gives SQL ending " and SYSDATE - refresh_time < ?)", and "30" is then
    // bound as parameter 2.
    if (days != null && !days.equals("all")) {
      // the day count is bound as a parameter rather than formatted into the SQL
      String tmp = MessageFormat.format(SELECT_FILTER_HISTORY_ALL, "?");
      sql = SELECT_HOSTCONFIGHISTORY_ALL + tmp;
      daysFilter = days;
    } else {
      // With no age limit, only the closing parenthesis of the inline view is added. daysFilter
      // stays null, so parameter 2 is never bound.
      sql = SELECT_HOSTCONFIGHISTORY_ALL + ")";
    }
    Trace.println("sql: " + sql);
    return HistoryTrackSql.getHistory(bcx, conn, uuid, daysFilter, fnames, sql);
  }

  /**
   * For queries whose only placeholder is the host value. Both filters are passed on as null, so
   * only parameter 1 is bound.
   */
  public static ArrayList getHistory(BajaContext bcx, Connection conn,
                                     String uuid,
                                     String[] fnames, String sql) throws
      SQLException {

    return getHistory(bcx, conn, uuid, (String)null, (String)null, fnames, sql);
  }

  /**
   * For queries with one extra placeholder. sFilter is passed as null, so parameter 3 stays
   * unbound.
   */
  public static ArrayList getHistory(BajaContext bcx, Connection conn,
                                     String uuid,
                                     String fFilter, String[] fnames,
                                     String sql) throws SQLException {
    return getHistory(bcx, conn, uuid, fFilter, null, fnames, sql);
  }

  /**
   * Runs sql and returns one HistoryDataObject per row, in the order the query returns them. With
   * no rows it returns an empty list, not null. Filters are bound only when non-null, at fixed
   * positions 2 and 3.
   */
  public static ArrayList getHistory(BajaContext bcx, Connection conn,
                                     String uuid,
                                     String fFilter, String sFilter,
                                     String[] fnames,
                                     String sql) throws SQLException {
    ArrayList list = new ArrayList();
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String s = null;
    ArrayMap m = null;
    // The cast requires an Oracle JDBC connection; any other Connection type makes this throw
    // ClassCastException.
    OracleConnection ocon = (OracleConnection)conn;

    try {
      ps = (OraclePreparedStatement)ocon.prepareStatement(sql);
      // Parameter 1 is always the host placeholder, whatever the column is called in the query.
      ps.setString(1, uuid);
      if (fFilter != null) {
        ps.setString(2, fFilter);
      }
      if (sFilter != null) {
        ps.setString(3, sFilter);
      }
      rs = (OracleResultSet)ps.executeQuery();

      while (rs != null && rs.next()) {
        m = new ArrayMap();
        // Index i reads result column i + 1, so fnames[0] takes the first selected column. A label
        // array shorter than the select ignores trailing columns, and a longer one fails when it
        // reads past the last column.
        for (int i = 0; i < fnames.length; i++) {
          // Any label ending in TIME, such as LBL_DELTATIME or LBL_UPDATETIME, is read as a
          // timestamp and turned into a display string using the context in bcx. All other columns
          // are stored as raw strings.
          if (fnames[i].endsWith("TIME")) {
            s = NLSUtil.getFormattedDate(bcx, rs.getTimestamp(i + 1));
            m.put(fnames[i], s);
          } else {
            m.put(fnames[i], rs.getString(i + 1));
          }
        }
        // Each row gets its own map, so the list entries share no state.
        HistoryDataObject r = new HistoryDataObject(m);
        list.add(r);
      }
    } finally {
      // Runs whether the query succeeds or throws, so the statement and result set are released
      // either way. The connection is not passed here; it stays open and remains the caller's to
      // close.
      JDBCUtil.close(ps, rs);
    }
    return list;
  }
}
