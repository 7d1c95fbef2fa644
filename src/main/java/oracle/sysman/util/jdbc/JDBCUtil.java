package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * The JDBCUtil class contains data access utility methods.
 */
public class JDBCUtil
{
  public static final int MAX_FETCH_SIZE = 100;

  /**
   * Closes the given result set.
   *
   * @param rs The result set to be closed
   */
  public static final void close(ResultSet rs)
  {
    // The null arguments are skipped, so only the result set is closed.
    close(null, null, rs);
  }

  /**
   * Closes the given statement.
   *
   * @param stmt The statement to be closed
   */
  public static final void close(Statement stmt)
  {
    close(null, stmt, null);
  }

  /**
   * Closes the given connection.
   *
   * @param conn The connection to be closed
   */
  public static final void close(Connection conn)
  {
    close(conn, null, null);
  }

  /**
   * Closes the given connection and statement.
   *
   * @param conn The connection to be closed
   * @param stmt The statement to be closed
   */
  public static final void close(Connection conn, Statement stmt)
  {
    close(conn, stmt, null);
  }

  /**
   * Closes the given statement and result set.
   *
   * @param stmt The statement to be closed
   * @param rs The result set to be closed
   */
  public static final void close(Statement stmt, ResultSet rs)
  {
    close(null, stmt, rs);
  }

  /**
   * Closes the given connection, statement, and result set if not null.
   *
   * @param conn The connection to be closed
   * @param stmt The statement to be closed
   * @param rs The result set to be closed
   */
  public static final void close(Connection conn, Statement stmt, ResultSet rs)
  {
    // Closing runs in dependency order: result set, then statement, then connection. Each step is
    // separate, so a failure in one does not stop the others from closing.
    if (rs != null)
    {
      try
      {
        rs.close();
      }
      catch (SQLException whatever)
      {
        // ignore
      }
    }

    if (stmt != null)
    {
      try
      {
        stmt.close();
      }
      catch (SQLException whatever)
      {
        // ignore
      }
    }

    if (conn != null)
    {
      try
      {
        conn.close();
      }
      catch (SQLException whatever)
      {
        // ignore
      }
    }
  }

  /**
   * Forcefully rollback a transaction, but do not throw an exception.
   */
  public static final void forceTransactionRollback(Connection conn)
  {
    // A null connection is a no-op, and rollback errors are dropped, so this can be called from
    // error paths without throwing a second exception.
    if (conn != null)
    {
      try
      {
        conn.rollback();
      }
      catch(SQLException sqlEx)
      {
        // Ignore
      }
    }
  }

  /**
   * Get an ARRAY object from the provided elements.
   *
   * @return ARRAY, or null if elements is null
   * @exception java.sql.SQLException
   */
  public static ARRAY getArray(Connection conn, String typeName, Object[] elements)
    throws SQLException
  {
    ARRAY returnValue = null;
    // A null element array gives a null ARRAY instead of an exception. An empty array still builds
    // a zero-length ARRAY.
    if (elements == null)
    {
      returnValue = null;
    }
    else
    {
      // The descriptor is looked up by SQL type name on every call. An unknown type name raises
      // SQLException here.
      ArrayDescriptor desc = ArrayDescriptor.createDescriptor(typeName, conn);
      returnValue = new ARRAY(desc, conn, elements);
    }
    return returnValue;
  }

  /**
   * Binds an array to a statement, or SQL NULL if values is null.
   *
   * @exception java.sql.SQLException
   */
  public static void setArray(Connection conn, OraclePreparedStatement stmt, int position,
                              String type, Object[] values)
    throws SQLException
  {
    ARRAY array = null;
    if (values == null)
    {
      // A null values array binds a typed SQL NULL. The type name still has to be passed, because
      // the driver needs it for a null collection parameter.
      stmt.setNull(position, Types.ARRAY, type);
    }
    else
    {
      array = getArray(conn, type, values);
      stmt.setARRAY(position, array);
    }
  }

  /**
   * Get a STRUCT object from the elements.
   *
   * @return STRUCT, or null if attributes is null
   * @exception java.sql.SQLException
   */
  public static STRUCT getStruct(Connection conn, String typeName, Object[] attributes)
    throws SQLException
  {
    STRUCT returnValue = null;

    // A null attribute array gives a null STRUCT, matching getArray.
    if (attributes == null)
    {
      returnValue = null;
    }
    else
    {
      StructDescriptor desc = StructDescriptor.createDescriptor(typeName, conn);
      returnValue = new STRUCT(desc, conn, attributes);
    }

    return returnValue;
  }

  /**
   * Binds a struct to a statement, or SQL NULL if attributes is null.
   *
   * @exception java.sql.SQLException
   */
  public static void setStruct(Connection conn, OraclePreparedStatement stmt, int position,
                               String type, Object[] attributes)
    throws SQLException
  {
    if (attributes == null)
    {
      // A null attribute array binds a typed SQL NULL, for the same reason as setArray.
      stmt.setNull(position, Types.STRUCT, type);
    }
    else
    {
      STRUCT struct = getStruct(conn, type, attributes);
      stmt.setSTRUCT(position, struct);
    }
  }

  /**
   * The private constructor prevents instantiation; all members are static.
   */
  private JDBCUtil()
  {
  }

}
