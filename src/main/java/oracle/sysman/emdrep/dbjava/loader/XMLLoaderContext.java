package oracle.sysman.emdrep.dbjava.loader;

import java.io.File;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * What one loader thread shares while it loads a file: the repository connection, the document
 * splitter and row handler, the cached statements, and its health monitor registration.
 */
public class XMLLoaderContext implements TaskCallback
{
  // Seconds a load may go without progress before the health monitor hears of it
  private static final int LOAD_TIMEOUT = 15 * 60;
  private static final int COMMIT_INTERVAL = 50;

  // metadata sets already loaded, shared by all loaders: "type/version/table"
  private static HashMap s_metadataCache = new HashMap();

  private ConnectionService       m_connSrc;
  private Connection              m_conn = null;
  private XMLDocumentSplitter     m_splitter = null;
  private MultiTableInsertHandler m_handler;
  private File                    m_loadFile = null;
  private HashMap                 m_tableStatements = new HashMap();
  private HashMap                 m_callableStatements = new HashMap();
  private TaskRegistration        m_registration = null;

  public XMLLoaderContext(ConnectionService connSrc)
  {
    m_connSrc = connSrc;
    m_handler = new MultiTableInsertHandler(this, COMMIT_INTERVAL);
  }

  /**
   * Loads one upload document read from in; loadFile names it in error messages.
   */
  public void load(File loadFile, InputStream in, int batchSize) throws Exception
  {
    m_loadFile = loadFile;
    if (m_splitter == null)
      m_splitter = new XMLDocumentSplitter(this);
    m_handler.init();
    register();
    try
    {
      m_splitter.split(in, batchSize);
      flushAllStatements();
      getConnection().commit();
    }
    catch (Exception e)
    {
      clearAllStatements();
      JDBCUtil.forceTransactionRollback(m_conn);
      throw e;
    }
    finally
    {
      deregister();
    }
  }

  public Connection getConnection() throws SQLException
  {
    if (m_conn == null || m_conn.isClosed())
    {
      m_conn = m_connSrc.getPrivateConnectionWait();
      m_conn.setAutoCommit(false);
      m_tableStatements.clear();
      m_callableStatements.clear();
    }
    return m_conn;
  }

  public XMLDocumentSplitter getDocumentSplitter()
  {
    return m_splitter;
  }

  public File getLoadFile()
  {
    return m_loadFile;
  }

  public String getEMDURL()
  {
    return m_splitter == null ? null : m_splitter.getEMDURL();
  }

  public String getUploadType()
  {
    return m_splitter == null ? null : m_splitter.getUploadType();
  }

  /**
   * Loads one row (subdocument) of the rowset of the given table.
   */
  public void handleSubDocument(String version, String tableName, int batchSize, HashMap columnValues)
    throws Exception
  {
    m_handler.handleDocument((String)columnValues.get("TARGET_TYPE"), tableName, batchSize);
  }

  /**
   * Returns the insert (and, where the table's key columns are all present, update) statement of
   * the table for these columns, with the row's values bound.
   */
  public TableStatements getTableStatements(String tableName, HashMap columnValues) throws SQLException
  {
    String[] columns = (String[])columnValues.keySet().toArray(new String[0]);
    Arrays.sort(columns);
    String key = tableName.toUpperCase() + Arrays.asList(columns);
    TableStatements ts = (TableStatements)m_tableStatements.get(key);
    if (ts == null)
    {
      ts = prepareTableStatements(tableName, columns);
      m_tableStatements.put(key, ts);
    }
    ts.insertPS.clearParameters();
    for (int i = 0; i < ts.columns.length; i++)
      ts.insertPS.setString(i + 1, (String)columnValues.get(ts.columns[i]));
    if (ts.isUpdatePossible)
    {
      ts.updatePS.clearParameters();
      for (int i = 0; i < ts.updateColumns.length; i++)
        ts.updatePS.setString(i + 1, (String)columnValues.get(ts.updateColumns[i]));
    }
    return ts;
  }

  private TableStatements prepareTableStatements(String tableName, String[] columns) throws SQLException
  {
    Connection conn = getConnection();
    TableStatements ts = new TableStatements();
    ts.columns = columns;
    StringBuffer cols = new StringBuffer();
    StringBuffer marks = new StringBuffer();
    for (int i = 0; i < columns.length; i++)
    {
      cols.append(i == 0 ? "" : ", ").append(columns[i]);
      marks.append(i == 0 ? "?" : ", ?");
    }
    ts.insertPS = conn.prepareStatement("INSERT INTO " + tableName + " (" + cols + ") VALUES (" + marks + ")");

    // the update sets the other columns of the row found by its primary key
    ArrayList keys = new ArrayList();
    DatabaseMetaData md = conn.getMetaData();
    ResultSet rs = md.getPrimaryKeys(null, null, tableName.toUpperCase());
    try
    {
      while (rs.next())
        keys.add(rs.getString("COLUMN_NAME").toUpperCase());
    }
    finally
    {
      rs.close();
    }
    ArrayList others = new ArrayList(Arrays.asList(columns));
    if (!keys.isEmpty() && others.containsAll(keys) && others.size() > keys.size())
    {
      others.removeAll(keys);
      StringBuffer sql = new StringBuffer("UPDATE " + tableName + " SET ");
      for (int i = 0; i < others.size(); i++)
        sql.append(i == 0 ? "" : ", ").append(others.get(i)).append(" = ?");
      for (int i = 0; i < keys.size(); i++)
        sql.append(i == 0 ? " WHERE " : " AND ").append(keys.get(i)).append(" = ?");
      others.addAll(keys);
      ts.updateColumns = (String[])others.toArray(new String[0]);
      ts.updatePS = conn.prepareStatement(sql.toString());
      ts.isUpdatePossible = true;
    }
    return ts;
  }

  public CallableStatement getCallableStatement(String sql) throws SQLException
  {
    CallableStatement cs = (CallableStatement)m_callableStatements.get(sql);
    if (cs == null)
    {
      cs = getConnection().prepareCall(sql);
      m_callableStatements.put(sql, cs);
    }
    return cs;
  }

  /**
   * Each row's statements run as they are handed a row, so no rows wait here to be sent.
   */
  public void flushAllStatements() throws SQLException
  {
  }

  /**
   * Closes the cached statements, dropping whatever they hold.
   */
  public void clearAllStatements()
  {
    Iterator it = m_tableStatements.values().iterator();
    while (it.hasNext())
    {
      TableStatements ts = (TableStatements)it.next();
      JDBCUtil.close(ts.insertPS);
      JDBCUtil.close(ts.updatePS);
    }
    m_tableStatements.clear();
    it = m_callableStatements.values().iterator();
    while (it.hasNext())
      JDBCUtil.close((CallableStatement)it.next());
    m_callableStatements.clear();
  }

  /**
   * Asks the agent that monitors the target to discard its state, so it sends it again in
   * sequence.
   */
  public void discardState(String targetGUID) throws Exception
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = getConnection().prepareStatement(
        "SELECT target_name, target_type, emd_url FROM mgmt_targets WHERE target_guid = HEXTORAW(?)");
      ps.setString(1, targetGUID);
      rs = ps.executeQuery();
      if (rs.next())
        EMDClient.createRemoteEMDClient(rs.getString(3)).discardState(rs.getString(2), rs.getString(1), true, null);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
  }

  /**
   * Logs the error of the current row to the loader's error log; the row is skipped.
   */
  public void logLoadError(SQLException se, String detail) throws Exception
  {
    XMLLoader.m_log.error("Row of " + m_loadFile + " not loaded: " + se.getMessage());
    XMLLoader.logLoadError(getConnection(), se.getErrorCode(), m_loadFile, se.getMessage(), getEMDURL(), detail);
  }

  public Object checkMetadataCache(String targetType, String typeMetaVer, String table)
  {
    synchronized (s_metadataCache)
    {
      return s_metadataCache.get(targetType + "/" + typeMetaVer + "/" + table.toUpperCase());
    }
  }

  public void addToMetadataCache(String targetType, String typeMetaVer, String table) throws SQLException
  {
    synchronized (s_metadataCache)
    {
      s_metadataCache.put(targetType + "/" + typeMetaVer + "/" + table.toUpperCase(), Boolean.TRUE);
    }
  }

  /**
   * Has the health monitor watch this load; keepAlive tells it the load goes on.
   */
  public void register()
  {
    if (m_registration == null)
      m_registration = HealthMonitor.registerTask(LOAD_TIMEOUT, true, this);
  }

  public void deregister()
  {
    if (m_registration != null)
    {
      HealthMonitor.deregisterTask(m_registration);
      m_registration = null;
    }
  }

  public void keepAlive()
  {
    if (m_registration != null)
      HealthMonitor.taskPing(m_registration);
  }

  public int pingPastDue()
  {
    XMLLoader.m_log.error("Load of " + m_loadFile + " made no progress for " + LOAD_TIMEOUT + " seconds");
    return 0;
  }
}
