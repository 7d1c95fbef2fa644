/*
 * Wraps an OracleStatement, passing each call to it and reporting to the owning ConnectionWrapper.
 * The constructor registers the wrapper through statementCreated, and close calls statementClosing
 * before closing the inner statement. Only the one-argument execute, executeQuery and
 * executeUpdate are timed: each measures wall-clock milliseconds and passes the sql, the start
 * time and the elapsed time to saveStatementInfo. Result sets from executeQuery and getResultSet
 * are wrapped in a ResultSetWrapper tied to the same connection. Every other call, including
 * executeBatch and the key-returning overloads, is passed on with no timing or wrapping.
 */
package oracle.sysman.util.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleResultSetCache;
import oracle.jdbc.OracleStatement;
import oracle.sysman.emSDK.util.performance.PerformanceLog;

class StatementWrapper implements OracleStatement
{

  protected ConnectionWrapper m_conn;
  protected OracleStatement m_stmt = null;

  protected static PerformanceLog pLog = (PerformanceLog)PerformanceLog.getInstance("em.performance");

  
  /**
   * conn must not be null, since it is told about this wrapper during construction, before any
   * statement call can be made.
   */
  public StatementWrapper(ConnectionWrapper conn, OracleStatement stmt)
  {
    super();
    
    this.m_conn = conn;
    this.m_stmt = stmt;
    this.m_conn.statementCreated(this);
  }
  
  /* ############################################# */
  /* START OF WRAPPER METHODS FOR ORACLE SPECIFIC */
  /* ############################################# */
  public void clearDefines() throws
    java.sql.SQLException
  {
    m_stmt.clearDefines();
  }

  public void defineColumnType(int columnIndex, int type) throws
    java.sql.SQLException
  {
    m_stmt.defineColumnType(columnIndex, type);
  }

  public void defineColumnTypeBytes(int columnIndex, int type, int maxSize)
    throws java.sql.SQLException
  {
    m_stmt.defineColumnTypeBytes(columnIndex, type, maxSize);
  }

  public void defineColumnType(int columnIndex, int type, int maxSize)
    throws java.sql.SQLException
  {
    m_stmt.defineColumnType(columnIndex, type, maxSize);
  }

  public void defineColumnTypeChars(int columnIndex, int type, int maxSize)
    throws java.sql.SQLException
  {
    m_stmt.defineColumnTypeChars(columnIndex, type, maxSize);
  }

  public void defineColumnType(int columnIndex, int type,
                               int maxSize, short formOfUse)
    throws java.sql.SQLException
  {
    m_stmt.defineColumnType(columnIndex, type, maxSize, formOfUse);
  }


  public void defineColumnType(int columnIndex, int type, String name)
    throws java.sql.SQLException
  {
    m_stmt.defineColumnType(columnIndex, type, name);
  }

  public int getRowPrefetch()
  {
    return(m_stmt.getRowPrefetch());
  }

  public void setResultSetCache(OracleResultSetCache cache)
    throws java.sql.SQLException
  {
    m_stmt.setResultSetCache(cache);
  }

  public void setRowPrefetch(int rows) throws java.sql.SQLException
  {
    m_stmt.setRowPrefetch(rows);
  }

  public void closeWithKey(String cacheKeyName) throws java.sql.SQLException
  {
    m_stmt.closeWithKey(cacheKeyName);
  }

  public int creationState()
  {
    return(m_stmt.creationState());
  }

  public boolean isNCHAR(int param) throws java.sql.SQLException
  {
    return(m_stmt.isNCHAR(param));
  }
  /* ########################################### */
  /* END OF WRAPPER METHODS FOR ORACLE SPECIFIC */
  /* ########################################## */

  
  public void addBatch(String sql) throws java.sql.SQLException {
    m_stmt.addBatch(sql);
  }

  public void cancel() throws java.sql.SQLException {
    m_stmt.cancel();
  }

  public void clearBatch() throws java.sql.SQLException {
    m_stmt.clearBatch();
  }

  public void clearWarnings() throws java.sql.SQLException {
    m_stmt.clearWarnings();
  }

  /**
   * The connection is told first, so it has already dropped this wrapper even if the inner close
   * then throws.
   */
  public void close() throws java.sql.SQLException {
    m_conn.statementClosing(this);
    m_stmt.close();
  }

  /**
   * On failure the SQL is still recorded, with a duration of 0, so a failed run raises the
   * execution count but adds no time; the original exception is rethrown unchanged.
   */
  public boolean execute(String sql) throws java.sql.SQLException {
    long startTime = System.currentTimeMillis();
    long endTime = 0;
    boolean result;
    try
    {
      result = m_stmt.execute(sql);
      endTime = System.currentTimeMillis();
    }
    catch(SQLException sqlEx)
    {
      m_conn.saveStatementInfo(sql, startTime, 0);
      throw sqlEx;
    }
    // Elapsed wall-clock milliseconds. Example: a start of 1000 and an end of 1250 record 250.
    m_conn.saveStatementInfo(sql, startTime, (endTime - startTime));

    return result;
  }

  /**
   * Batched SQL is neither timed nor recorded, because only the inner statement sees the batch
   * text.
   */
  public int[] executeBatch() throws java.sql.SQLException {
    return m_stmt.executeBatch();
  }

  /**
   * The query is timed the same way as execute. The result is wrapped so that later row access
   * goes through the connection wrapper, and the wrapper is built before the timing is recorded.
   */
  public ResultSet executeQuery(String sql) throws java.sql.SQLException {
    long startTime = System.currentTimeMillis();
    long endTime = 0;
    OracleResultSet result;
    try
    {
      result = (OracleResultSet)m_stmt.executeQuery(sql);
      endTime = System.currentTimeMillis();
    }
    catch(SQLException sqlEx)
    {
      m_conn.saveStatementInfo(sql, startTime, 0);
      throw sqlEx;
    }
    ResultSetWrapper resultWrapper = new ResultSetWrapper(m_conn, result);
    m_conn.saveStatementInfo(sql, startTime, (endTime - startTime));
    return resultWrapper;
  }

  public int executeUpdate(String sql) throws java.sql.SQLException {
    long startTime = System.currentTimeMillis();
    long endTime = 0;
    int result;
    try
    {
       result = m_stmt.executeUpdate(sql);
       endTime = System.currentTimeMillis();
    }
    catch(SQLException sqlEx)
    {
      m_conn.saveStatementInfo(sql, startTime, 0);
      throw sqlEx;
    }

    m_conn.saveStatementInfo(sql, startTime, (endTime - startTime));

    return result;
  }

  /**
   * Returns the inner statement's connection as the inner statement reports it, not m_conn, so
   * calls on it skip the connection wrapper.
   */
  public java.sql.Connection getConnection() throws java.sql.SQLException {
    return m_stmt.getConnection();
  }

  public int getFetchDirection() throws java.sql.SQLException {
    return m_stmt.getFetchDirection();
  }

  public int getFetchSize() throws java.sql.SQLException {
    return m_stmt.getFetchSize();
  }

  public int getMaxFieldSize() throws java.sql.SQLException {
    return m_stmt.getMaxFieldSize();
  }

  public int getMaxRows() throws java.sql.SQLException {
    return m_stmt.getMaxRows();
  }

  public boolean getMoreResults() throws java.sql.SQLException {
    return m_stmt.getMoreResults();
  }

  public boolean getMoreResults(int current) throws java.sql.SQLException {
    return m_stmt.getMoreResults(current);
  }

  /**
   * The generated-keys result set is returned unwrapped.
   */
  public ResultSet getGeneratedKeys() throws java.sql.SQLException {
    return m_stmt.getGeneratedKeys();
  }

  /**
   * Not timed or recorded, unlike the one-argument executeUpdate.
   */
  public int executeUpdate(String sql, int autoGeneratedKeys)
    throws java.sql.SQLException {
    return m_stmt.executeUpdate(sql, autoGeneratedKeys);
  }

  public int executeUpdate(String sql, int[] columnIndexes)
    throws java.sql.SQLException {
    return m_stmt.executeUpdate(sql, columnIndexes);
  }

  public int executeUpdate(String sql, String[] columnNames)
    throws java.sql.SQLException {
    return m_stmt.executeUpdate(sql, columnNames);
  }

  /**
   * Not timed or recorded, unlike the one-argument execute.
   */
  public boolean execute(String sql, int autoGeneratedKeys)
    throws java.sql.SQLException {
    return m_stmt.execute(sql, autoGeneratedKeys);
  }

  public boolean execute(String sql, int[] columnIndexes)
    throws java.sql.SQLException {
    return m_stmt.execute(sql, columnIndexes);
  }

  public boolean execute(String sql, String[] columnNames)
    throws java.sql.SQLException {
    return m_stmt.execute(sql, columnNames);
  }

  public int getResultSetHoldability() throws java.sql.SQLException {
    return m_stmt.getResultSetHoldability();
  }

  public int getQueryTimeout() throws java.sql.SQLException {
    return m_stmt.getQueryTimeout();
  }

  /**
   * Each call builds a new wrapper around the current inner result set.
   */
  public ResultSet getResultSet() throws java.sql.SQLException {
    // Returns a wrapper, or null when the inner statement has no current result set.
    OracleResultSet rs = (OracleResultSet)m_stmt.getResultSet();
    if (rs == null)
      return null;
    ResultSetWrapper rsw = new ResultSetWrapper(m_conn, rs);
    return rsw;
  }

  public int getResultSetConcurrency() throws java.sql.SQLException {
    return m_stmt.getResultSetConcurrency();
  }

  public int getResultSetType() throws java.sql.SQLException {
    return(m_stmt.getResultSetType());
  }

  public int getUpdateCount() throws java.sql.SQLException {
    return m_stmt.getUpdateCount();
  }

  public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
    return m_stmt.getWarnings();
  }

  public void setCursorName(String name) throws java.sql.SQLException {
    m_stmt.setCursorName(name);
  }

  public void setEscapeProcessing(boolean enable) throws java.sql.SQLException {
    m_stmt.setEscapeProcessing(enable);
  }

  public void setFetchDirection(int direction) throws java.sql.SQLException {
    m_stmt.setFetchDirection(direction);
  }

  public void setFetchSize(int rows) throws java.sql.SQLException {
    m_stmt.setFetchSize(rows);
  }

  public void setMaxFieldSize(int max) throws java.sql.SQLException {
    m_stmt.setMaxFieldSize(max);
  }

  public void setMaxRows(int max) throws java.sql.SQLException {
    m_stmt.setMaxRows(max);
  }

  public void setQueryTimeout(int seconds) throws java.sql.SQLException {
    m_stmt.setQueryTimeout(seconds);
  }

  /* JDBC 4 calls: handed on to the wrapped statement. */
  public void closeOnCompletion() throws SQLException { m_stmt.closeOnCompletion(); }
  public boolean isCloseOnCompletion() throws SQLException { return m_stmt.isCloseOnCompletion(); }
  /**
   * Reports the inner statement's state; this wrapper keeps no closed flag of its own.
   */
  public boolean isClosed() throws SQLException { return m_stmt.isClosed(); }
  public boolean isPoolable() throws SQLException { return m_stmt.isPoolable(); }
  /**
   * Only the inner statement's types are checked; StatementWrapper itself is not matched.
   */
  public boolean isWrapperFor(Class<?> a0) throws SQLException { return m_stmt.isWrapperFor(a0); }
  public void setPoolable(boolean a0) throws SQLException { m_stmt.setPoolable(a0); }
  /**
   * Unwrapping starts from the inner statement, so this wrapper is never returned.
   */
  public <T> T unwrap(Class<T> a0) throws SQLException { return m_stmt.unwrap(a0); }
}
