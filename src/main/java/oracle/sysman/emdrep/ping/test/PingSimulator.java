/*
 * Simulates a set of monitored hosts for repository testing. It reads host names from a file,
 * inserts a target row and two Response metric rows per host, then starts one heartbeat thread per
 * host against a servlet upload URL. The calls must run in the order main uses, since
 * setupRepository and startPinging both walk the host array that only loadNodeList fills.
 * Connection settings are fixed in the constructor, and main then blocks so the ping threads keep
 * running.
 */
package oracle.sysman.emdrep.ping.test;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emdrep.util.RepositorySchema;

public class PingSimulator
{
  /**
   * Filled by loadNodeList with one trimmed, non-blank entry per file line; stays null until a
   * load succeeds.
   */
  private String  m_hostNames[] = null;
  private String  m_rep_host = null;
  private String  m_rep_port = null;
  private String  m_rep_sid = null;
  private String  m_rep_user = null;
  private String  m_rep_passwd = null;
  /**
   * Host of the upload servlet that every ping thread targets on port 1812.
   */
  private String  m_svlt_host = null;

  PingSimulator ()
  {
    m_rep_host = "localhost";
    m_rep_port = "1521";
    m_rep_sid = "testsid";
    m_rep_user = "SYSMAN";
    m_rep_passwd = "<password>";

    m_svlt_host = "localhost";
  }

  /**
   * Returns 0 on success and -1 when the file cannot be opened or read. For lines "  hostA ", ""
   * and "hostB" the array becomes {"hostA", "hostB"}. Every raw line, blank ones included, is
   * echoed first.
   */
  public int loadNodeList( String nodeFilename )
  {
    int             retVal = 0;
    BufferedReader  reader = null;
    FileReader      fileReader = null;

    Vector          lineData = new Vector ();

    try
    {
      reader = new BufferedReader( new FileReader (nodeFilename));
      String  line = null;
      do
      {
        line = reader.readLine();
        if (line != null)
        {
          System.out.println("Line Read = " + line);
          line = line.trim();
          if (line != null && line.length() > 0)
          {
            lineData.addElement(line.trim());
          }
        }
      } while (line != null);
      // The array is sized only after reading, as the host count is not known in advance.
      m_hostNames = new String[lineData.size()];
      lineData.copyInto(m_hostNames);
    }
    catch (FileNotFoundException fe)
    {
      System.out.println("File " + nodeFilename + " cannot be opened");
      retVal = -1;
    }
    catch (IOException ie)
    {
      System.out.println("IOException caught..." + ie.getMessage());
      retVal = -1;
    }
    finally
    {
      try
      {
        if (reader != null) reader.close();
        if (fileReader != null) fileReader.close();
      } catch (IOException eie) { }
    }
    return(retVal);
  }

  /**
   * Uses one connection for schema creation and all inserts, and always returns 0, since insert
   * failures are only printed.
   */
  public int setupRepository()
  {
    int   retVal = 0;

    OracleConnection  conn = getConnection(m_rep_host, m_rep_port, m_rep_sid,
                                    m_rep_user, m_rep_passwd);
    RepositorySchema.create(conn);
    for (int hi = 0; hi < m_hostNames.length; hi++)
    {
      insertTargetRow( conn, m_hostNames[hi]);
      insertMetricRow( conn, m_hostNames[hi], "Response", " ");
      insertMetricRow( conn, m_hostNames[hi], "Response", "Status");
    }
    return(retVal);
  }

  private OracleConnection getConnection(String host, String port, String sid,
                        String user, String passwd)
  {
    String url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
    OracleConnection    lconn = null;

    try
    {
      Class.forName("oracle.jdbc.driver.OracleDriver");

      lconn = (OracleConnection) DriverManager.getConnection(url,
      user, passwd);
      System.out.println("Connected to " + user + "/****@" + url);
    }
    catch(java.lang.ClassNotFoundException e)
    {
      System.out.println("Could not load jdbc drivers.");
    }
    catch (Exception e)
    {
      System.out.println("Exception caught: " + e.getMessage());
    }
    return(lconn);
  }

  private int insertTargetRow( OracleConnection conn, String hostName )
  {
    int               retVal = 0;
    String sql = "INSERT INTO MGMT_TARGETS (" +
                 "    TARGET_NAME, TARGET_TYPE, TARGET_GUID, LOAD_TIMESTAMP," +
                 "    TIMEZONE_DELTA, DISPLAY_NAME, TYPE_DISPLAY_NAME," +
                 "    SERVICE_TYPE, HOST_NAME, EMD_URL, LAST_LOAD_TIME " +
                 " ) VALUES (" +
                 "    ?, 'host', SYS_GUID(), SYSDATE, " +
                 "    -480, ?, 'Solaris Host', " +
                 "    ' ',  ?, ?, SYSDATE)";
    PreparedStatement ps = null;

    System.out.println("Insert Target SQL = " + sql);
    try
    {
      ps = conn.prepareStatement( sql );
      ps.setString(1, hostName);
      ps.setString(2, hostName);
      ps.setString(3, hostName);
      ps.setString(4, "http://" + hostName + ":1810/emd/main/");
      ps.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      System.out.println( "SQLException caught: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (ps != null) ps.close();
      }
      catch (SQLException se) { }
    }

    return(retVal);
  }
  /**
   * Splices the metric and column names into the SQL text, so no parameters are bound.
   * setupRepository calls it twice per host, with column " " and "Status".
   */
  private int insertMetricRow( OracleConnection conn, String hostName,
              String metricName, String columnName )
  {
    int               retVal = 0;
    String sql = "INSERT INTO MGMT_METRICS (" +
                 "    target_type, " +
                 "    metric_name, metric_type, metric_guid, " +
                 "    metric_column, key_column, " +
                 "    description, unit, short_name, is_for_summary " +
                 " ) VALUES (" +
                 "    'host', " +
                 "    '" + metricName + "', 2, SYS_GUID(), " +
                 "    '" + columnName + "', '" +
                 "    ', ' ', ' ', NULL, 0)";
    PreparedStatement ps = null;

    System.out.println("Insert Metric SQL = " + sql);
    try
    {
      ps = conn.prepareStatement( sql );
      ps.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      System.out.println( "SQLException caught: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (ps != null) ps.close();
      }
      catch (SQLException se) { }
    }

    return(retVal);
  }

  /**
   * Starts one daemon thread per host and returns at once. All threads share the upload URL and
   * differ only in the agent URL they report.
   */
  public int startPinging()
  {
    int         retVal = 0;

    for (int hi = 0; hi < m_hostNames.length; hi++)
    {
      String  reposURL = "http://" + m_svlt_host + ":1812/upload/";
      String  emdURL = "http://" + m_hostNames[hi] + ":1810/emd/main/";

      PingThread pt = new PingThread( reposURL, emdURL );
      pt.startPinging();
    }
    return(retVal);
  }

  public static void main (String args[])
  {
    // Exits with status -1 when no file name is given, and again below when the file cannot be
    // loaded.
    if (args.length < 1)
    {
      System.out.println("Usage: pingSimulator <filename>");
      System.exit(-1);
    }
    PingSimulator  ps = new PingSimulator();

    if (ps.loadNodeList( args[0]) < 0)
    {
      System.exit(-1);
    }
    ps.setupRepository();
    ps.startPinging();

    try
    {
      // Waiting on the simulator's own monitor keeps main, and thus the JVM, alive, since the ping
      // threads are daemons that end with it.
      synchronized( ps)
      {
        ps.wait();
      }
    } catch (InterruptedException ie) { }
  }
}
