package oracle.sysman.emdrep.jobs.commands.examples;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * PingEMD
 *
 * <B>Description:</b>
 * <P>
 * This command tests if the Agent is responsive with the specified timeout 
 * period and a given delay between ping attempts. 
 *
 * <P>
 * Required parameters:
 * <PRE>
 *    targetName Target Name
 *    targetType Target Type
 * </PRE> 
 * The targetName and targetType specifiy the target whose agent is pinged.
 * 
 * Optional parameters:
 * <PRE>
 *    waitTime  Delay in seconds (default = 30)
 *    timeLimit Maximum time in seconds (default = 300)
 * </PRE>
 * The maximum time to wait in seconds (5 minutes by default) and the delay between 
 * ping checks on the agent (30 seconds by default).
 *
 * The CommandManager instance provides access to the JDBC Connection and
 * is used to write the output.
 *
 * @see oracle.sysman.emSDK.job.CommandExecutor
 */

public class PingEMD implements CommandExecutor
{

  private final static Category s_log = Category.getInstance("em.jobs");
  private final static String   TARGETNAME_PARAM = "targetName";
  private final static String   TARGETTYPE_PARAM = "targetType";
  private final static String   WAITTIME_PARAM  = "waitTime";
  private final static String   TIMELIMIT_PARAM = "timeLimit";

  private CommandManager m_manager = null;
  private Connection m_conn = null;

  /**
   * PingEMD
   * 
   * <B>Description:</B>
   * This executeCommand method is the main entry point for
   * a CommandExector implementation.
   * 
   * This job requires at least two parameters targetName and targetType.
   * The remaining parameters waitTime and timeLimit are optional.  The
   * agent to ping is located from the targetName and targetType.
   *
   * @param cmdName is the name of the command
   * @param paramMap is a parameter map with one or more entries like 
   * the following:
   * <PRE>
   *    String  key  = new String("foo");
   *    String  sVal = new String("bar");
   *    paramMap.put(key, sVal);
   * </PRE>
   * The value is expected to a a String (for scalars) 
   *
   * @return Return code
   *         Status ID
   *         <PRE>
   *                   5, 0 (Agent is up)
   *                   4, 5 (Agent is down)
   *                   3, 1 (Missing parameter)
   *                   3, 7 (Database Error)
   *         </PRE>
   * @see oracle.sysman.emSDK.job.CommandExecutor
   * @see oracle.sysman.emSDK.job.CommandManager
   */
  public int[] executeCommand(String cmdName, HashMap paramMap, CommandManager cm)
  {
    int status = 5;  /* Assume success */
    int type = 0;
    boolean up = false;
    StringBuffer sb = new StringBuffer("");

    s_log.info("PingEMD: IN executeCommand");
    // Manager and connection are kept in fields so writeOutput can reach them. Two calls running
    // at once on one instance would overwrite each other's.
    m_manager = cm;
     
    try 
    {
      /* Get a Connection depending on the context */
      if (m_manager != null) 
        m_conn = m_manager.getConnection();
      else
        m_conn = getConnection();  /* ONLY used for testing (without a CommandManager) */
      
      // These missing-parameter returns are inside the try, so the finally block still closes the
      // connection opened above.
      String targetName = (String) paramMap.get(TARGETNAME_PARAM);
      if (targetName == null) 
        {
          status =  3;
          type = 1;
          writeOutput("Missing " + TARGETNAME_PARAM + " parameter");
          return new int[]{status, type};
        }
      
      String targetType = (String) paramMap.get(TARGETTYPE_PARAM);
      if (targetType == null) 
        {
          status =  3;
          type = 1;
          writeOutput("Missing " + TARGETTYPE_PARAM + " parameter");
          return new int[]{status, type};
        }

  
      /* All times are in milliseconds  */
      String waitStr = (String) paramMap.get(WAITTIME_PARAM);
      if (waitStr == null) 
        waitStr =  "30";   /* 30 seconds by default */
      String timeStr = (String) paramMap.get(TIMELIMIT_PARAM);
      if (timeStr == null)
        timeStr = "300";  /* 5 minutes by default */
      // Parameters are in seconds and are turned into milliseconds here. The defaults give 30000
      // and 300000. A non-numeric value throws NumberFormatException, which is not caught in this
      // method.
      long waitTime = 1000 * Long.parseLong(waitStr);  
      long timeOut  = 1000 * Long.parseLong(timeStr);  
      /* Cycle is a negative count that will be incremented by the waitTime until it gets to zero */
      long cycleTime = -(timeOut + waitTime);
      
      /* Locate the URL of the Agent for the specified target */
      String emdURL = TargetsSql.locateEMD(m_conn, targetName, targetType);

      /* 
         Pattern is to delay and then check to see if the Agent is alive
      */
      do 
      {
         try 
         {
            // With the defaults cycleTime starts at -330000 and rises by 30000 on each pass. Ten
            // passes sleep 30 s each. The eleventh reaches 0, sleeps min(30000, 0) = 0 and makes a
            // last attempt, so total waiting equals timeLimit. A waitTime of 0 gives a single
            // attempt.
            cycleTime += waitTime;
            Thread.sleep(Math.min(waitTime, Math.abs(cycleTime)));
         } 
         catch(InterruptedException iex) 
         { 
           /* stop waiting */ 
           cycleTime = waitTime;
         }
   
         try 
         {
            // Any exception while creating the client or reading the target counts as a failed
            // attempt. up turns true only after a call succeeds.
            EMDClient client = EMDClient.createRemoteEMDClient(emdURL);
            /* A successful call shows the agent is up */
            client.getTarget(targetType, targetName);
            // A positive cycleTime ends the loop after this attempt. An interrupt also sets it
            // positive, but the ping is still tried once more.
            cycleTime = waitTime;
            up = true;
         } 
         catch (Exception aex) 
         {
            /* IGNORE */
         } 
      } 
      while (cycleTime < 0 && waitTime > 0);

      

      /* Write the result as job output */
      if (up) 
        {
          sb.append("EMD is up\n");
          status = 5;
          type = 0;
        }

      else 
        {
          sb.append("EMD is down\n");
          status = 4;
          type = 5;
        }

      writeOutput(sb.toString());
      return new int[]{status, type};   
    
    } 
    catch (SQLException e) 
    {
      // Only SQLException gives {3, 7}. The standalone getConnection below also turns a driver or
      // connection failure into one.
      s_log.info("PingEMD:", e);
      status = 3;
      type = 7;
      return new int[]{status, type};   
    } 
    finally 
    {
      JDBCUtil.close(m_conn);
    }
  }

  /**
   * Write Output
   * 
   * <B>Description:</b>
   * Output is written via the CommandManager, or to standard output
   * when there is none.
   *
   */
  private void writeOutput(String stbuf)
  {
    // A failed write is dropped, so the returned status does not show whether the output was
    // stored.
    if (m_manager != null)
    {
      try
      {
        m_manager.writeOutput(stbuf);
      } catch (SQLException ex) 
      {
        /* IGNORE */
      }
    }
    else  /* CAN ONLY OCCUR FOR TEST */
      System.out.println(stbuf);
  }

  /**
   * MAIN
   * <P>
   * This is for unit testing only.  It allows this job to run without the 
   * context of the CommandManager.
   *
   **/
  public static void main(String[] args) throws Exception
  {
    /* Store parameters */
    int len = args.length;
    String targetName = null;
    String targetType = null;
    String waitTime = null;
    String timeLimit = null;
    
    HashMap paramMap = new HashMap();
    
    // Arguments by position are targetName, targetType, waitTime and timeLimit. An empty string
    // counts as absent, so the defaults apply.
    if (len >= 1 && args[0].length() > 0)
    {
      targetName = args[0];
      paramMap.put(TARGETNAME_PARAM, targetName);
    }
    if (len >= 2 && args[1].length() > 0)
    {
      targetType = args[1];
      paramMap.put(TARGETTYPE_PARAM, targetType);
    }
    if (len >= 3 && args[2].length() > 0)
    {
      waitTime = args[2];
      paramMap.put(WAITTIME_PARAM, waitTime);
    }
    if (len >= 4 && args[3].length() > 0)
    {
      timeLimit = args[3];
      paramMap.put(TIMELIMIT_PARAM, timeLimit);
    }
    
    new PingEMD().executeCommand("pingEMD", paramMap, (CommandManager)null);
   
  }



  /**
    * getConnection
    * <P>
    * This is for unit testing only.  It allows this job to run without the 
    * context of the CommandManager.
    **/
  public static Connection getConnection() throws SQLException
  {

    // Each connection setting comes from a system property and falls back to the value shown. The
    // URL is built as host:port:sid.
    String HOST = System.getProperty("EM_REPOS_HOST", "repos-host.example");
    String PORT = System.getProperty("EM_REPOS_PORT", "1521");
    String SVC= System.getProperty("EM_REPOS_SID", "d901");
    String USER = "SYSMAN";
    String PWD  = "PASSWORD_PLACEHOLDER";
  
       // Setup the JDBC Connection
    String url   = "jdbc:oracle:thin:@" + HOST + ":" + PORT + ":" + SVC;
    String vendor = "oracle.jdbc.driver.OracleDriver";
    try
    {
       Driver dr = (Driver) Class.forName(vendor).newInstance();
       return DriverManager.getConnection(url, USER, PWD);
    }
    catch (Exception e)
    {
      throw new SQLException("Error Loading JDBC Driver");
    }

  }
}
