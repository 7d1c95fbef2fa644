package oracle.sysman.eml.ecm.track;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.ObjectDescriptionBuilderInterface;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;

import org.apache.log4j.Category;

/**
 * Helpers of the configuration pages and snapshots: repository connections, statements run
 * with typed binds, values fitted into repository columns, timestamps for the UI.
 * <p>
 * Types of binds and results: 1 String, 2 Integer, 3 Long, 4 Timestamp, 5 RAW, 6 (callable
 * output only) a cursor, read as a list of rows. Rows are Object[] in select order.
 */
public class TrackUtilities extends BaseTrackUtilities
{
  private static final Category s_log = Category.getInstance(TrackUtilities.class.getName());

  public static final int STRING = 1;
  public static final int INTEGER = 2;
  public static final int LONG = 3;
  public static final int TIMESTAMP = 4;
  public static final int RAW_TYPE = 5;
  public static final int CURSOR = 6;

  /** The session attribute holding the repository id of the HTTP session. */
  private static final String SESSION_ID_ATTR = "oracle.sysman.eml.ecm.track.sessionId";

  /* ------------------------------------------------------------- connections */

  public static OracleConnection getConnection(BajaContext context) throws RepositoryOperationException
  {
    return getConnection(getServletContext(context), context.getServletRequest());
  }

  public static OracleConnection getConnection(ServletContext context, HttpServletRequest request)
    throws RepositoryOperationException
  {
    return getConnection((ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName()), request);
  }

  /**
   * The connection of the request from the connection service; a private one without a request.
   */
  public static OracleConnection getConnection(ConnectionService service, HttpServletRequest request)
    throws RepositoryOperationException
  {
    if (service == null)
      throw new RepositoryOperationException("Missing Repository Connection.",
                                             TrackResourceBundle.class.getName(),
                                             "REP_CONN_MISSING", null, null);
    try
    {
      Connection c = (request == null) ? service.getPrivateConnection() : service.getConnection(request);
      if (c == null)
        throw new SQLException("no connection");
      return (OracleConnection)c;
    }
    catch (SQLException e)
    {
      throw new RepositoryOperationException("Missing Repository Connection.",
                                             TrackResourceBundle.class.getName(),
                                             "REP_CONN_MISSING", null, e);
    }
  }

  public static ServletContext getServletContext(BajaContext context)
  {
    return (ServletContext)context.getService(ServletContext.class, null);
  }

  /**
   * The repository id of the HTTP session (a new GUID the first time), which marks the
   * snapshots loaded and the comparisons made in that session.
   */
  public static RAW getSessionId(OracleConnection conn, HttpSession session)
    throws SQLException, RepositoryOperationException
  {
    RAW id = (RAW)session.getAttribute(SESSION_ID_ATTR);
    if (id == null)
    {
      id = newGuid(conn);
      session.setAttribute(SESSION_ID_ATTR, id);
    }
    return id;
  }

  /** A new id from the repository. */
  public static RAW newGuid(Connection conn) throws SQLException, RepositoryOperationException
  {
    return (RAW)((Object[])executePreparedStatement(conn, "SELECT SYS_GUID() FROM DUAL", null, null,
                                                    new int[] { RAW_TYPE }, null, false).get(0))[0];
  }

  public static RAW convertHexToRaw(OracleConnection conn, String hex)
  {
    if (hex == null || hex.length() == 0)
      return null;
    byte[] b = new byte[hex.length() / 2];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return new RAW(b);
  }

  /* ------------------------------------------------------------- statements */

  /**
   * Runs the statement. For a query (isUpdate false) with the first row of binds, returning its
   * rows read as resultTypes, or null when there are none; for an update, once for each row of
   * binds, returning the count of rows each changed.
   *
   * @param resultSizes the widest value of each column, unused: the driver sizes them
   */
  public static ArrayList executePreparedStatement(Connection conn, String sql, int[] bindTypes,
                                                   ArrayList bindRows, int[] resultTypes,
                                                   int[] resultSizes, boolean isUpdate)
    throws SQLException, RepositoryOperationException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      if (isUpdate)
      {
        ArrayList counts = new ArrayList();
        for (int r = 0; bindRows != null && r < bindRows.size(); r++)
        {
          bind(stmt, bindTypes, (Object[])bindRows.get(r), null);
          counts.add(new Integer(stmt.executeUpdate()));
        }
        return counts;
      }
      if (bindRows != null && !bindRows.isEmpty())
        bind(stmt, bindTypes, (Object[])bindRows.get(0), null);
      ResultSet rs = stmt.executeQuery();
      ArrayList rows = readRows(rs, resultTypes);
      return rows.isEmpty() ? null : rows;
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * As executePreparedStatement, first checking that the snapshot still stands.
   * @throws SnapshotStaleException when it was deleted meanwhile
   */
  public static ArrayList executePreparedStatementWithStaleSnapshotCheck(Connection conn, String sql,
                                                   int[] bindTypes, ArrayList bindRows, int[] resultTypes,
                                                   int[] resultSizes, boolean isUpdate, String snapshotGuid)
    throws SQLException, RepositoryOperationException, SnapshotStaleException
  {
    if (isSnapshotStale(conn, snapshotGuid))
      throw new SnapshotStaleException("Snapshot " + snapshotGuid + " no longer exists.",
                                       TrackResourceBundle.class.getName(),
                                       "SNAPSHOT_STALE", null, null);
    return executePreparedStatement(conn, sql, bindTypes, bindRows, resultTypes, resultSizes, isUpdate);
  }

  /** Whether the snapshot of that id (hex) is no longer in the repository. */
  public static boolean isSnapshotStale(Connection conn, String snapshotGuid)
    throws RepositoryOperationException
  {
    ArrayList binds = new ArrayList();
    binds.add(new Object[] { snapshotGuid });
    try
    {
      return executePreparedStatement(conn, "SELECT 1 FROM MGMT_ECM_GEN_SNAPSHOT WHERE SNAPSHOT_GUID = HEXTORAW(?)",
                                      new int[] { STRING }, binds, new int[] { INTEGER }, null, false) == null;
    }
    catch (SQLException e)
    {
      throw new RepositoryOperationException(e.getMessage());
    }
  }

  /**
   * Calls the block with the inputs bound in order; its output is the placeholder after them,
   * read as outType (0: none, null is returned).
   */
  public static Object executeCallableStatement(Connection conn, String sql, int[] inTypes,
                                                Object[] inValues, int outType)
    throws SQLException
  {
    int n = (inValues == null) ? 0 : inValues.length;
    int[] positions = new int[n];
    for (int i = 0; i < n; i++)
      positions[i] = i + 1;
    Object[] out = executeCallableStatement(conn, sql, inTypes, inValues, positions,
                                            outType == 0 ? null : new int[] { outType },
                                            outType == 0 ? null : new int[] { n + 1 });
    return (out == null) ? null : out[0];
  }

  /**
   * Calls the block with the inputs bound at their positions and returns the outputs of their
   * positions, read as their types; a CURSOR output is its open ResultSet, which the caller closes
   * (the statement then stays open with it).
   */
  public static Object[] executeCallableStatement(Connection conn, String sql, int[] inTypes,
                                                  Object[] inValues, int[] inPositions,
                                                  int[] outTypes, int[] outPositions)
    throws SQLException
  {
    CallableStatement stmt = conn.prepareCall(sql);
    boolean cursor = false;
    try
    {
      if (inValues != null)
        bind(stmt, inTypes, inValues, inPositions);
      for (int i = 0; outTypes != null && i < outTypes.length; i++)
        stmt.registerOutParameter(outPositions[i], sqlType(outTypes[i]));
      stmt.execute();
      if (outTypes == null)
        return null;
      Object[] out = new Object[outTypes.length];
      for (int i = 0; i < outTypes.length; i++)
      {
        Object v = stmt.getObject(outPositions[i]);
        cursor |= outTypes[i] == CURSOR;
        out[i] = (outTypes[i] == CURSOR) ? v : convert(v, outTypes[i]);
      }
      return out;
    }
    finally
    {
      if (!cursor)
        stmt.close();
    }
  }

  private static void bind(PreparedStatement stmt, int[] types, Object[] values, int[] positions)
    throws SQLException
  {
    for (int i = 0; i < values.length; i++)
    {
      int pos = (positions == null) ? i + 1 : positions[i];
      Object v = values[i];
      int type = (types == null) ? STRING : types[i];
      if (v == null)
        stmt.setNull(pos, sqlType(type));
      else if (v instanceof RAW)
        stmt.setBytes(pos, ((RAW)v).getBytes());
      else
        stmt.setObject(pos, v, sqlType(type));
    }
  }

  private static ArrayList readRows(ResultSet rs, int[] types) throws SQLException
  {
    ArrayList rows = new ArrayList();
    try
    {
      int cols = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        Object[] row = new Object[cols];
        for (int c = 0; c < cols; c++)
          row[c] = convert(rs.getObject(c + 1), (types == null || c >= types.length) ? 0 : types[c]);
        rows.add(row);
      }
    }
    finally
    {
      rs.close();
    }
    return rows;
  }

  /** The value as the Java type of the type code. */
  private static Object convert(Object v, int type)
  {
    if (v == null)
      return null;
    switch (type)
    {
      case STRING:    return (v instanceof byte[]) ? new RAW((byte[])v).stringValue() : v.toString();
      case INTEGER:   return new Integer(((Number)v).intValue());
      case LONG:      return new Long(((Number)v).longValue());
      case TIMESTAMP: return (v instanceof Timestamp) ? v : new Timestamp(((java.util.Date)v).getTime());
      case RAW_TYPE:  return (v instanceof byte[]) ? new RAW((byte[])v) : v;
      default:        return v;
    }
  }

  private static int sqlType(int type)
  {
    switch (type)
    {
      case INTEGER:   return Types.INTEGER;
      case LONG:      return Types.BIGINT;
      case TIMESTAMP: return Types.TIMESTAMP;
      case RAW_TYPE:  return Types.VARBINARY;
      case CURSOR:    return Types.REF_CURSOR;
      default:        return Types.VARCHAR;
    }
  }

  /* ------------------------------------------------------------- values */

  /**
   * The value fitted into a repository column of maxLength characters: a null value where
   * nulls are allowed, the value cut to maxLength where truncating is allowed.
   *
   * @param what the column, for the message
   * @param owner the object the value belongs to, for the message
   * @throws RepositoryOperationException when the value is null and may not be, or too long
   */
  public static String fitIntoRepository(String value, int maxLength, boolean nullable, String what,
                                         ObjectDescriptionBuilderInterface owner, boolean truncate)
    throws RepositoryOperationException
  {
    if (value == null)
    {
      if (nullable)
        return null;
      throw new RepositoryOperationException("Missing " + what + " of " + buildObjectDescription(owner));
    }
    if (value.length() <= maxLength)
      return value;
    if (truncate)
    {
      s_log.warn("ECM: " + what + " of " + buildObjectDescription(owner) + " cut to " + maxLength + " characters");
      return truncate(value, maxLength);
    }
    throw new RepositoryOperationException("The " + what + " of " + buildObjectDescription(owner)
                                           + " is longer than " + maxLength + " characters: " + value);
  }

  public static String truncate(String value, int maxLength)
  {
    return (value == null || value.length() <= maxLength) ? value : value.substring(0, maxLength);
  }

  /** The length of the longest of the strings. */
  public static int computeMaxLength(ArrayList strings)
  {
    int max = 0;
    for (int i = 0; i < strings.size(); i++)
      if (strings.get(i) != null)
        max = Math.max(max, ((String)strings.get(i)).length());
    return max;
  }

  /** The text followed by the value padded with blanks to the length, one blank apart. */
  public static String createPaddedString(int length, String value, String text)
  {
    StringBuffer buf = new StringBuffer(text);
    if (buf.length() > 0)
      buf.append(' ');
    buf.append(value);
    for (int i = (value == null ? 4 : value.length()); i < length; i++)
      buf.append(' ');
    return buf.toString();
  }

  /** The page property that passes an imported snapshot file to the comparison wizard. */
  public static String getCompareFileNameURL(String fileName, int which)
  {
    if (fileName == null || fileName.length() == 0)
      return "";
    return "$importedFilename" + (which == 0 ? "" : String.valueOf(which)) + "=" + fileName;
  }

  /** The snapshot timestamp in the browser's locale; "" when there is none. */
  public static String convertTimetoUIFormat(ServletRequest request, String timestamp)
  {
    try
    {
      return convertValidTimetoUIFormat(request, convertStringToTS(timestamp));
    }
    catch (ParseException e)
    {
      return timestamp;
    }
  }

  public static String convertValidTimetoUIFormat(ServletRequest request, Timestamp timestamp)
  {
    if (timestamp == null)
      return "";
    return NLSUtil.getFormattedDate(NLSUtil.getClientLocale((HttpServletRequest)request), timestamp);
  }

  /* ------------------------------------------------------------- repository reads */

  /** [component name, collection status, message] of each component of the snapshot. */
  public static ArrayList getSnapshotComponentsInfo(BajaContext context, String snapshotGuid)
    throws RepositoryOperationException, SQLException
  {
    ArrayList rows = query(context, " SELECT component_name, collection_status, collection_message "
                           + " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) ",
                           new Object[] { snapshotGuid }, new int[] { STRING, STRING, STRING });
    return (rows == null) ? new ArrayList() : rows;
  }

  /** [component name, message] of the component of the snapshot. */
  public static ArrayList getSnapshotComponentInfo(BajaContext context, String snapshotGuid, String componentName)
    throws RepositoryOperationException, SQLException
  {
    return query(context, " SELECT component_name, collection_message FROM MGMT_ECM_SNAP_COMPONENT_INFO "
                 + " WHERE snapshot_guid = HEXTORAW(?) AND component_name = ? ",
                 new Object[] { snapshotGuid, componentName }, new int[] { STRING, STRING });
  }

  /**
   * The top-level components of the homes of the snapshot: [name, external name, version shown,
   * version (the component page's key), home location, home name, timestamp, home type, count of
   * one-off patches of the component].
   */
  public static ArrayList getInstalledOracleProductsInfo(BajaContext context, String snapshotGuid,
                                                         String targetName, String targetType)
    throws RepositoryOperationException, SQLException
  {
    return query(context, " SELECT comp.name, comp.external_name, comp.version, comp.version, "
                 + " cont.container_location, cont.container_name, comp.timestamp, cont.container_type, "
                 + " (SELECT COUNT(*) FROM MGMT_INV_COMPONENT_PATCH cp WHERE cp.component_guid = comp.component_guid) "
                 + " FROM MGMT_INV_CONTAINER cont, MGMT_INV_COMPONENT comp "
                 + " WHERE cont.snapshot_guid = HEXTORAW(?) AND comp.container_guid = cont.container_guid "
                 + " AND comp.is_top_level = 'Y' ORDER BY comp.external_name ",
                 new Object[] { snapshotGuid },
                 new int[] { STRING, STRING, STRING, STRING, STRING, STRING, TIMESTAMP, STRING, INTEGER });
  }

  /** The name of the home of the snapshot at that location; null when there is none. */
  public static String getContainerName(BajaContext context, String snapshotGuid, String location)
    throws RepositoryOperationException, SQLException
  {
    ArrayList rows = query(context, " SELECT container_name FROM MGMT_INV_CONTAINER "
                           + " WHERE snapshot_guid = HEXTORAW(?) AND container_location = ? ",
                           new Object[] { snapshotGuid, location }, new int[] { STRING });
    return (rows == null) ? null : (String)((Object[])rows.get(0))[0];
  }

  /**
   * [name, location] of the home of the snapshot at that location, the location compared
   * without regard to case and a trailing separator; null when there is none.
   */
  public static String[] getContainerNameAndLocation(BajaContext context, String snapshotGuid, String location)
    throws RepositoryOperationException, SQLException
  {
    String loc = (location == null) ? "" : location.replaceAll("[/\\\\]+$", "");
    ArrayList rows = query(context, " SELECT container_name, container_location FROM MGMT_INV_CONTAINER "
                           + " WHERE snapshot_guid = HEXTORAW(?) AND (UPPER(container_location) = UPPER(?) "
                           + " OR UPPER(container_location) = UPPER(?) || '/' OR UPPER(container_location) = UPPER(?) || '\\') ",
                           new Object[] { snapshotGuid, loc, loc, loc }, new int[] { STRING, STRING });
    if (rows == null)
      return null;
    Object[] row = (Object[])rows.get(0);
    return new String[] { (String)row[0], (String)row[1] };
  }

  /** The count of hosts that have a current host configuration in the repository. */
  public static int getHostCountInRepository(ServletContext context, HttpServletRequest request)
    throws RepositoryOperationException, SQLException
  {
    ArrayList rows = executePreparedStatement(getConnection(context, request),
                           " SELECT COUNT(DISTINCT target_name) FROM MGMT_ECM_GEN_SNAPSHOT "
                           + " WHERE target_type = 'host' AND snapshot_type = 'host_configuration' AND is_current = 'Y' ",
                           null, null, new int[] { INTEGER }, null, false);
    return ((Integer)((Object[])rows.get(0))[0]).intValue();
  }

  private static ArrayList query(BajaContext context, String sql, Object[] binds, int[] types)
    throws RepositoryOperationException, SQLException
  {
    ArrayList bindRows = new ArrayList();
    bindRows.add(binds);
    return executePreparedStatement(getConnection(context), sql, null, bindRows, types, null, false);
  }

  /* ------------------------------------------------------------- agent */

  public static String[] getMetric(EMDClient client, String targetName, String targetType,
                                   String metricName, Vector properties) throws RemoteAccessException
  {
    return getMetric(client, targetName, targetType, metricName, properties, 0);
  }

  /**
   * The values of the first row of the metric that the agent computes now for the target,
   * given the properties (NVProperty); the agent client's own timeout applies.
   */
  public static String[] getMetric(EMDClient client, String targetName, String targetType,
                                   String metricName, Vector properties, int timeoutSeconds) throws RemoteAccessException
  {
    MetricQuery q = new MetricQuery(targetType, targetName, metricName);
    for (int i = 0; properties != null && i < properties.size(); i++)
      q.addNVProperty((NVProperty)properties.elementAt(i));
    MetricResult result;
    try
    {
      result = client.getMetric(q, true);
    }
    catch (Exception e)
    {
      throw new RemoteAccessException(e.getMessage());
    }
    Vector rows = (result == null) ? null : result.getValueRows();
    if (rows == null || rows.isEmpty())
      return new String[0];
    ValueRow row = (ValueRow)rows.elementAt(0);
    String[] out = new String[row.getValues().size()];
    for (int i = 0; i < out.length; i++)
      out[i] = row.getValue(i);
    return out;
  }
}
