/*
 * Measures how long a Java procedure runs, how much of that time goes to reading and to writing,
 * and how many units of what total size it handled, then stores one row per profiler through a
 * single shared prepared call. Profilers can be nested: every start and stop of a read or write
 * interval is passed up to the parent, so a parent's totals include its children's.
 * openInsertProcTimesCursor must run before recordProcedureTimes for anything to be written; while
 * the shared statement is null, recording only stops the intervals. Starting a read interval ends
 * any write interval at the same instant, and the reverse.
 */
package oracle.sysman.emdrep.dbjava.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class JavaProcedureProfiler
  implements JavaProcedureProfilerSql
{
  /**
   * Handle to the cursor of the PL/SQL procedure log_performance. Once
   * initialized must be closed.
   */
  private static CallableStatement s_insertProcTimes = null;

  /**
   * Prepares the shared statement only when none exists, so later calls reuse the first one; if
   * preparing fails the field stays null and recordProcedureTimes writes nothing.
   */
  public static void openInsertProcTimesCursor(Connection conn)
  {
    if (s_insertProcTimes == null)
    {
      try
      {
        s_insertProcTimes = conn.prepareCall("CALL mgmt_log.log_performance(:1, :2, TO_DATE(:3, :4), :5, :6, :7, :8, :9, :10)");
      }
      catch (SQLException e)
      { /* nothing to do, cursor is already in the state that determines that no profiling will be run */}
    }
  }

  /**
   * The finally block resets the field to null even when close fails, so a later open call
   * prepares a new statement.
   */
  public static void closeInsertProcTimesCursor()
  {
    if (s_insertProcTimes != null)
    {
      try
      {
        s_insertProcTimes.close();
      }
      catch (SQLException e)
      { /* nothing to do, cursor will not be closed and consequently no profiling will be run */}
      finally
      {
        s_insertProcTimes = null;
      }
    }
  }

  /**
   * A null parent marks a top-level profiler, recorded as "Y" in parameter 5.
   */
  protected JavaProcedureProfiler m_parent = null;

  protected String m_procedure;

  /**
   * Text that the database parses with TO_DATE using the format bound as parameter 4 in
   * recordProcedureTimes.
   */
  protected String m_procedureTimestamp = "";

  protected String m_module = ""; // No module

  protected String m_unitType = ""; // No type

  protected int m_units = 0;

  protected double m_unitNetSize = 0.0;

  /**
   * Wall-clock milliseconds at construction; procedure time is measured from this point.
   */
  protected long m_initProcedure;

  protected long m_readTime = 0L;

  protected long m_writeTime = 0L;

  /**
   * Start of the open read interval, or -1 when not reading; isReading and isWriting test this
   * sentinel.
   */
  private long m_initRead = -1L;

  private long m_initWrite = -1L;

  public JavaProcedureProfiler(String procedure)
  {
    m_procedure = procedure;
    m_initProcedure = System.currentTimeMillis();
  }

  public JavaProcedureProfiler(JavaProcedureProfiler parent, String module, String procedureTimestamp)
  {
    // A child takes its parent's procedure name, or the empty string when there is no parent.
    this(parent == null ? "" : parent.getProcedure());

    m_parent = parent;
    m_module = module;
    m_procedureTimestamp = procedureTimestamp;
  }

  public JavaProcedureProfiler(JavaProcedureProfiler parent, String module, String procedureTimestamp, String unitType)
  {
    this(parent, module, procedureTimestamp);

    m_unitType = unitType;
  }

  private JavaProcedureProfiler()
  {
    super();
  }

  public String getProcedure()
  {
    return m_procedure;
  }

  public String getProcedureTimestamp()
  {
    return m_procedureTimestamp;
  }

  public void setProcedureTimestamp(String procedureTimestamp)
  {
    m_procedureTimestamp = procedureTimestamp;
  }

  public String getModule()
  {
    return m_module;
  }

  public String getUnitType()
  {
    return m_unitType;
  }

  public int getUnits()
  {
    return m_units;
  }

  public double getUnitNetSize()
  {
    return m_unitNetSize;
  }

  public long getReadTime()
  {
    return m_readTime;
  }

  public long getWriteTime()
  {
    return m_writeTime;
  }

  public long getProcedureTime()
  {
    return getProcedureTime(System.currentTimeMillis());
  }

  public boolean isReading()
  {
    return (m_initRead != -1L);
  }

  public boolean isWriting()
  {
    return (m_initWrite != -1L);
  }

  /**
   * A new interval starts only when none is open, so repeated calls keep the earliest start, yet
   * the parent is always told to start as well. Example: the parent has been writing since 400 and
   * the child starts reading at 1000; stopWriting(1000) adds 600 to the parent's write time, and
   * then the parent starts its own read interval.
   */
  public void startReading()
  {
    if (!isReading())
    {
      m_initRead = System.currentTimeMillis();
      stopWriting(m_initRead);
    }

    if (m_parent != null)
    {
      m_parent.startReading();
    }
  }

  public void stopReading()
  {
    stopReading(System.currentTimeMillis());
  }

  public void startWriting()
  {
    if (!isWriting())
    {
      m_initWrite = System.currentTimeMillis();
      stopReading(m_initWrite);
    }

    if (m_parent != null)
    {
      m_parent.startWriting();
    }
  }

  public void stopWriting()
  {
    stopWriting(System.currentTimeMillis());
  }

  public void registerUnit()
  {
    ++m_units;
  }

  /**
   * Zero or negative sizes are ignored; registerUnit(double) still counts the unit in that case.
   */
  public void registerUnitSize(double size)
  {
    if (size > 0.0)
    {
      m_unitNetSize += size;
    }
  }

  public void registerUnit(double size)
  {
    registerUnit();
    registerUnitSize(size);
  }

  public void recordProcedureTimes()
  {
    // Both intervals are closed at one timestamp, so procedure, read and write times end at the
    // same point, and the parent's intervals are closed too. Any Throwable, including a failed
    // execute, is caught and dropped, so profiling never interrupts the caller.
    try
    {
      long tmp = System.currentTimeMillis();
      stopReading(tmp);
      stopWriting(tmp);

      if (s_insertProcTimes != null)
      {
        s_insertProcTimes.clearParameters();
        s_insertProcTimes.setString(1, m_procedure);
        s_insertProcTimes.setLong(2, getProcedureTime(tmp));
        s_insertProcTimes.setString(3, m_procedureTimestamp);
        // The format string carries no single quotes, because it is bound as parameter 4
        // of TO_DATE.
        s_insertProcTimes.setString(4, "YYYY-MM-DD HH24:MI:SS");
        // Top-level profilers are recorded as "Y", nested ones as "N".
        s_insertProcTimes.setString(5, m_parent == null ? "Y" : "N");
        s_insertProcTimes.setString(6, m_unitType);
        s_insertProcTimes.setString(7, Integer.toString(m_units));
        s_insertProcTimes.setString(8, m_module);
        s_insertProcTimes.setString(9, null);
        s_insertProcTimes.setString(10, "Read Time (ms): " + m_readTime + ", Write Time (ms): " + m_writeTime);

        s_insertProcTimes.execute();
      }
    }
    catch (Throwable e)
    {
    }
  }

  /**
   * Adds the elapsed time and clears the sentinel; for example, a start of 1000 and a stop of 1250
   * add 250 ms. The parent is told to stop with the same tmp even when this profiler was not
   * reading.
   */
  private void stopReading(long tmp)
  {
    if (isReading())
    {
      m_readTime += (tmp - m_initRead);

      m_initRead = -1L;
    }

    if (m_parent != null)
    {
      m_parent.stopReading(tmp);
    }
  }

  private void stopWriting(long tmp)
  {
    if (isWriting())
    {
      m_writeTime += (tmp - m_initWrite);

      m_initWrite = -1L;
    }

    if (m_parent != null)
    {
      m_parent.stopWriting(tmp);
    }
  }

  private long getProcedureTime(long tmp)
  {
    return tmp - m_initProcedure;
  }
}
