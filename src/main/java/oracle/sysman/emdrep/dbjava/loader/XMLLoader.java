package oracle.sysman.emdrep.dbjava.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.receiver.FxferRecv;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Loader thread: takes the upload files that the receiver wrote, one load designator at a time,
 * loads each into the repository tables through an XMLLoaderContext, then deletes the file, or
 * moves it to the errors directory when it could not be loaded.
 */
public class XMLLoader extends Thread
{
  public static final Category m_log = Category.getInstance("eml.XMLLoader");

  // Application errors raised by the repository while a row is loaded
  static final int DUPLICATE_METRIC_ERR           = 20601;
  static final int SEVERITY_OUT_OF_SEQUENCE_ERR   = 20617;
  static final int DUPLICATE_TARGET_ERR           = 20618;
  static final int TARGET_DELETION_IN_PROGRESS_ERR = 20619;

  // Database errors that no retry can mend: the row's data does not fit the table
  private static final int[] FATAL_ORACLE_ERRORS =
    { 1400, 1401, 1438, 1722, 1830, 1840, 1841, 1843, 1847, 1861, 2291, 12899 };

  private static final long IDLE_SLEEP = 2000;

  private XMLLoaderContext m_ctxt;
  private int m_batchSize;

  public XMLLoader(ConnectionService connSrc, int batchSize)
  {
    m_ctxt = new XMLLoaderContext(connSrc);
    m_batchSize = batchSize;
    setDaemon(true);
    setName("XMLLoader thread");
  }

  public void run()
  {
    while (true)
    {
      char designator = LoadCoordinator.getLoadDesignator();
      if (designator == LoadCoordinator.NO_LOAD_DESIGNATOR)
      {
        try { Thread.sleep(IDLE_SLEEP); } catch (InterruptedException e) { return; }
        continue;
      }
      try
      {
        int count = LoadCoordinator.getCurrentCount(designator) + 1;
        File f = FxferRecv.getFileForDesignator(designator, count);
        if (f.exists())
          loadFile(f);
        LoadCoordinator.setCountForDesignator(designator, count);
      }
      catch (Throwable t)
      {
        m_log.error("Loader failed", t);
      }
      finally
      {
        LoadCoordinator.releaseLoadDesignator(designator);
      }
    }
  }

  /**
   * Loads one upload file; returns true when it was loaded and deleted, false when it went to the
   * errors directory.
   */
  public boolean loadFile(File f)
  {
    StringBuffer error = new StringBuffer();
    try
    {
      if (!JLoadFileUtils.prepareLoadFile(f, error))
        return false;
    }
    catch (Exception e)
    {
      m_log.error(error.toString(), e);
      return false;
    }
    try
    {
      InputStream in = new FileInputStream(f);
      try
      {
        m_ctxt.load(f, in, m_batchSize);
      }
      finally
      {
        in.close();
      }
      JLoadFileUtils.deleteFile(m_ctxt.getConnection(), f, "Loaded file could not be deleted");
      return true;
    }
    catch (Throwable t)
    {
      m_log.error("Could not load " + f.getPath() + ": " + t, t);
      try
      {
        logLoadError(m_ctxt.getConnection(), errorCode(t), f, t.toString(), m_ctxt.getEMDURL(), null);
      }
      catch (SQLException e)
      {
        m_log.warn("Could not log load error", e);
      }
      JLoadFileUtils.renameLoadFile(f);
      return false;
    }
    finally
    {
      JLoadFileUtils.removeLockFile(f);
    }
  }

  private static int errorCode(Throwable t)
  {
    return (t instanceof SQLException) ? ((SQLException)t).getErrorCode() : 0;
  }

  /**
   * Writes a loader error to mgmt_system_error_log and commits it.
   */
  public static void logLoadError(Connection conn, int errorCode, File loadFile, String message,
                                  String emdUrl, String detail)
    throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement("INSERT INTO mgmt_system_error_log " +
          "(module_name, occur_date, error_code, error_msg, client_data, emd_url, log_level) " +
          "VALUES ('LOADER', SYSDATE, ?, ?, ?, ?, 'ERROR')");
      ps.setInt(1, errorCode);
      ps.setString(2, detail == null ? message : message + ": " + detail);
      ps.setString(3, loadFile == null ? null : loadFile.getName());
      ps.setString(4, emdUrl);
      ps.executeUpdate();
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Records that the agent at emdUrl reports a target that another agent reports too.
   */
  public static void insertDuplicateTarget(Connection conn, String emdUrl, HashMap columnValues)
    throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement("INSERT INTO mgmt_duplicate_targets " +
          "(target_guid, emd_url, detection_time) VALUES (HEXTORAW(?), ?, SYSDATE)");
      ps.setString(1, (String)columnValues.get("TARGET_GUID"));
      ps.setString(2, emdUrl);
      ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  public static boolean isDuplicateTargetError(String emdUrl, int sqlError)
  {
    return sqlError == DUPLICATE_TARGET_ERR;
  }

  public static boolean isTargetDeletionInProgressError(String emdUrl, int sqlError)
  {
    return sqlError == TARGET_DELETION_IN_PROGRESS_ERR;
  }

  /**
   * Application errors other than the ones the loader handles end the row.
   */
  public static boolean isFatalApplicationError(int sqlError)
  {
    return sqlError > 20000 && sqlError != DUPLICATE_METRIC_ERR
      && sqlError != SEVERITY_OUT_OF_SEQUENCE_ERR && sqlError != DUPLICATE_TARGET_ERR
      && sqlError != TARGET_DELETION_IN_PROGRESS_ERR;
  }

  public static boolean isFatalOracleError(int sqlError)
  {
    for (int i = 0; i < FATAL_ORACLE_ERRORS.length; i++)
      if (FATAL_ORACLE_ERRORS[i] == sqlError)
        return true;
    return false;
  }
}
