package oracle.sysman.emdrep.jobs.commands.examples;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * VectorProperties
 *
 * <B>Description:</b>
 * <P>
 * This is an example command that implements CommandExecutor. It can run
 * under a CommandManager or standalone through main.
 * 
 * <P>
 * In this example, you can provide two different forms of targetNames and targetTypes:
 * one is a raw comma separated list, the other is the value job_target_names or
 * job_target_types. In the second way, the TARGET_NAME and TARGET_TYPE values
 * are read for the targets of the JOB_ID in MGMT_JOB_TARGET and used as the targets.
 * 
 * It fetches the given properties of the given targets and stores them as
 * vector job parameters. The SQL used to read each property value can be
 * supplied as a parameterized statement.
 * 
 * For example for an input of such Target Names and Target Types can be given as:
 * STARTP1_63933_1_3410739504,STARTP2_63933_2_3410739545,STARTP3_63933_3_3410739880,STARTP4_63933_4_3410740926
 * STANCH_oms,STANCHI_db,STANCHIL_host,STANCHILL_listener
 * <PRE>
 * Required parameters:
 *    PARAM NAME        DESCRIPTION
 *
 *    targetNames          A comma separated list of target names
 *    targetNamesParam     The string job_target_names to use the job's target names
 *    targetTypes          A comma separated list of target types
 *    targetTypesParam     The string job_target_types to use the job's target types
 *    paramNames           A comma separated list of output parameter names
 *    propertyNames        A comma separated list of target properties
 *    
 *    either of targetNames and targetNamesParam, similarly either of targetTypes and targetTypesParam. 
 * </PRE>
 * Optional parameters:
 * <PRE>
 *    accessSql         The parameterized SQL used to access property values
 *                         (Default Value Shown)
 *    jobId             Identifies the job
 *                         (Used only without a CommandManager)
 * </PRE>
 *
 * @see oracle.sysman.emSDK.job.CommandExecutor
 */
public class VectorProperties implements CommandExecutor
{

  private final static Category s_log = Category.getInstance("em.jobs");
  private final static String   JOBID_PARAM          = "jobId";
  private final static String   TARGETNAMES_PARAM    = "targetNames";
  private final static String   TARGETNAMESPARAM_PARAM    = "targetNamesParam";
  private final static String   TARGETTYPES_PARAM    = "targetTypes";
  private final static String   TARGETTYPESPARAM_PARAM    = "targetTypesParam";
  private final static String   PARAMNAMES_PARAM     = "paramNames";
  private final static String   PROPERTYNAMES_PARAM  = "propertyNames";
  private final static String   ACCESSSQL_PARAM      = "accessSql";
  private CommandManager m_manager = null;
  private Connection m_conn = null;

  /**
   * VectorProperties
   * 
   * <B>Description:</B>
   * This executeCommand method is the main entry point for
   * a CommandExector implementation.
   *
   * This parm map is not required to have all entries.  See
   * description above for defaults and details.
   *
   * @param cmdName is the name of the command
   * @param paramMap is a parameter map whose values are Strings, for example:
   * <PRE>
   *          paramMap.put("targetNames", "name1,name2");
   *          paramMap.put("targetTypes", "type1,type2");
   *          paramMap.put("paramNames", "param1");
   *          paramMap.put("propertyNames", "property1");
   * </PRE>
   *
   * @return Return code
   *         Status ID
   *         <PRE>
   *                   5, 0 (No Error)
   *                   3, 1 (Missing parameter)
   *                   3, 2 (Mismatch in vector parameters)
   *                   3, 7 (Database Error)
   *         </PRE>
   * @see oracle.sysman.emSDK.job.CommandExecutor
   * @see oracle.sysman.emSDK.job.CommandManager
   */
  public int[] executeCommand(String cmdName, HashMap paramMap, CommandManager cm)
  {

    s_log.info("VectorProperties: IN executeCommand");

    Parameter[] param = null;

    m_manager = cm;

    try 
    {
      String jobId = null;
      if (m_manager != null) 
        {
          jobId = m_manager.getJobId();
          m_conn = m_manager.getConnection();
        }
      else
      { /* RUN WITHOUT A COMMAND MANAGER */
        jobId = (String) paramMap.get(JOBID_PARAM);
        /* jobId may be null */
        m_conn = getConnection();  /* Only used for testing */
      }
      
      String targetNamesTemp = (String) paramMap.get(TARGETNAMES_PARAM);
      String targetNamesParam = (String) paramMap.get(TARGETNAMESPARAM_PARAM);
      String [] targetNames = getStrings(targetNamesTemp, TARGETNAMES_PARAM);
      if (targetNamesTemp == null && targetNamesParam == null) 
        {
          writeOutput("Missing " + TARGETNAMES_PARAM + " parameter");
          return new int[]{3, 1};

        }

      if(targetNamesParam != null && targetNamesTemp == null && targetNamesParam.equalsIgnoreCase("job_target_names"))
        {
          targetNames = getVectorParams(m_conn,jobId,"TARGET_NAME");
          if (targetNames == null)
            return new int[]{3, 7};
        }
      
      String targetTypesTemp = (String) paramMap.get(TARGETTYPES_PARAM);
      String targetTypesParam = (String) paramMap.get(TARGETTYPESPARAM_PARAM);
      String [] targetTypes = getStrings(targetTypesTemp, TARGETTYPES_PARAM);
      if (targetTypesTemp == null && targetTypesParam == null) 
        {
          writeOutput("Missing " + TARGETTYPES_PARAM + " parameter");
          return new int[]{3, 1};
        }

      if(targetTypesParam != null && targetTypesTemp == null && targetTypesParam.equalsIgnoreCase("job_target_types"))
        {
          targetTypes = getVectorParams(m_conn,jobId,"TARGET_TYPE");
          if (targetTypes == null)
            return new int[]{3, 7};
        }
      
      if (targetNames.length != targetTypes.length) 
        {
          writeOutput("Mismatched " + TARGETNAMES_PARAM +   " parameters");
          return new int[]{3, 2};
        }
      
      
      String paramNamesTemp = (String) paramMap.get(PARAMNAMES_PARAM);
      String [] paramNames = getStrings(paramNamesTemp, PARAMNAMES_PARAM);
      if (paramNamesTemp == null) 
        {
          writeOutput("Missing " + PARAMNAMES_PARAM + " parameter");
          return new int[]{3, 1};
        }
      
      String propertyNamesTemp = (String) paramMap.get(PROPERTYNAMES_PARAM);
      String [] propertyNames = getStrings(propertyNamesTemp, PROPERTYNAMES_PARAM);
      if (propertyNamesTemp == null) 
        {
          writeOutput("Missing " + PROPERTYNAMES_PARAM + " parameter");
          return new int[]{3, 1};
        }
      
      if (paramNames.length != propertyNames.length) 
        {
          writeOutput("Mismatched " + PARAMNAMES_PARAM +   " parameters");
          return new int[]{3, 2};
        }
      
      String sql = (String) paramMap.get(ACCESSSQL_PARAM);
      if (sql == null) 
        sql =  "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE PROPERTY_NAME=? AND TARGET_GUID=ANY (SELECT TARGET_GUID FROM MGMT_TARGETS  WHERE TARGET_NAME=? AND TARGET_TYPE=?)";


      param = new Parameter[paramNames.length];  
      /* Initialize the values array */
      String values[] = new String[targetNames.length];
      for (int i = 0; i < propertyNames.length; i++)
         {
           for (int j = 0; j < targetNames.length; j++)
             values[j] = getPropertyValue(m_conn, sql, propertyNames[i], targetNames[j], targetTypes[j] );
           /* Construct the corresponding parameter */
           param[i] = new Parameter(paramNames[i], values);
         }
        
      /* Write the found properties as job output */
      StringBuffer sb = new StringBuffer("\nThe following target properties were found:\n");
      for(int j=0; j< param.length; j++)
      {
        sb.append("\n");
        sb.append(param[j].getName());
        sb.append("\n");
        String [] vals = param[j].getVectorValues();
        for (int i=0; i<vals.length; i++)
        {
          
          sb.append(" [" + i + "] = " + vals[i] + " (" + targetNames[i] + ")");
          sb.append("\n");
        }
      }
      writeOutput(sb.toString());

      /* Set the specified job parameters */
      addJobParams(param);

    } catch (SQLException e) 
    {
      s_log.info("VectorProperties:", e);
      return new int[]{3, 7}; 
    } finally 
    {
      JDBCUtil.close(m_conn);
    }

    return new int[]{5, 0}; 
  }

  private String[] getVectorParams(Connection conn, String jobId, String columnName)
  {
    PreparedStatement  ps = null;
    ResultSet rs = null;
    ArrayList tempList = new ArrayList();
    String[] retArray = null;
    String sql;
    
    sql = "SELECT t." + columnName + " FROM MGMT_JOB_TARGET jt, MGMT_TARGETS t WHERE jt.TARGET_GUID=t.TARGET_GUID AND jt.JOB_ID=HEXTORAW(?) ORDER BY jt.TARGET_INDEX";
    try {
      ps = conn.prepareStatement(sql);
      ps.setString(1,jobId);
      rs = ps.executeQuery();
      while(rs.next())
      {
        tempList.add(rs.getString(1));
      }
      retArray = new String[tempList.size()];
      for(int i=0; i< retArray.length; i++)
      {
        retArray[i] = (String) tempList.get(i);
      } 
    } catch (SQLException ex)
    {
      s_log.info("VectorProperties:", ex);
    } finally
    {
      JDBCUtil.close(ps,rs);
    }
    return retArray;
  }
  
  private String getPropertyValue(Connection conn, String sql, String propertyName,
                                  String targetName, String targetType) throws SQLException
  {
    PreparedStatement  ps = null;
    ResultSet rs = null;
    String retVal = "";  // Return an empty string if no value found

    try {
      ps = conn.prepareStatement(sql);
      ps.setString(1, propertyName);
      ps.setString(2, targetName);
      ps.setString(3, targetType);
      rs = ps.executeQuery();
      
      if (rs.next())
      {
        retVal = rs.getString(1);
      }

    } 
    catch (SQLException e)
      {
        s_log.info("VectorProperties:", e);
        throw e;
      }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return retVal;
  }


  private String[] getStrings(String instr, String name)
  {
      if (instr == null) 
        return null;

      ArrayList tempList = new ArrayList();
      StringTokenizer st = new StringTokenizer(instr, ",");
      while (st.hasMoreTokens())
      {
        tempList.add(st.nextToken().trim());  // Remove "noise"
      }
      String[] retArray = new String[tempList.size()];
      for(int i=0; i< retArray.length; i++)
      {
        retArray[i] = (String) tempList.get(i);
      }

      return retArray;
  }

  private void writeOutput(String stbuf)
  {
    if (m_manager != null)
      {
        try
          {
            m_manager.writeOutput(stbuf);
          } 
        catch (SQLException ex) 
          {
          /* IGNORE */
          }
      }
    else  /* Only used for local testing */
      System.out.println(stbuf);
  }

  private void addJobParams(Parameter[] param) throws SQLException
  {
    if (m_manager != null) 
      m_manager.addJobParams(param);

    // ELSE IGNORE in TEST MODE
    
  }
  
  /**
   * MAIN
   * <P>
   * This is for unit testing only.  
   * If you wish to try out this usage, please make sure that
   * targetNames or targetNamesParam in both entries, similarly for targetTypes 
   * and targetTypesParam.
   * 
   **/
  public static void main(String[] args) throws Exception
  {
    /* Store parameters */
    int len = args.length;
    String targetNames = null;
    String targetNamesParam = null;
    String targetTypes = null;
    String targetTypesParam = null;
    String paramNames = null;
    String propertyNames = null;
    String accessSql = null;
    String jobId = null;
    
    HashMap paramMap = new HashMap();
    
    if (len >= 1 && args[0].length() > 0)
    {
      String tempnames = args[0];

      if(tempnames.equalsIgnoreCase("job_target_names"))
        {
          targetNamesParam = tempnames;
          paramMap.put(TARGETNAMESPARAM_PARAM, targetNamesParam);
        }
      else
        {
          targetNames = tempnames;
          paramMap.put(TARGETNAMES_PARAM, targetNames);
        }
    }
    if (len >= 2 && args[1].length() > 0)
    {
      String tempNames = args[1];
      
      if(tempNames.equalsIgnoreCase("job_target_types"))
        {
          targetTypesParam = tempNames;
          paramMap.put(TARGETTYPESPARAM_PARAM, targetTypesParam);
        }
      else
        {
          targetTypes = tempNames;
          paramMap.put(TARGETTYPES_PARAM, targetTypes);
        }
    }
    if (len >= 3 && args[2].length() > 0)
    {
      paramNames = args[2];
      paramMap.put(PARAMNAMES_PARAM, paramNames);
    }
    if (len >= 4 && args[3].length() > 0)
    {
      propertyNames = args[3];
      paramMap.put(PROPERTYNAMES_PARAM, propertyNames);
    }
    if (len >= 5 && args[4].length() > 0)
    {
      accessSql = args[4];
      paramMap.put(ACCESSSQL_PARAM, accessSql);
    }
    if (len >= 6 && args[5].length() > 0)
    {
      jobId = args[5];
      paramMap.put(JOBID_PARAM, jobId);
    }
    
    new VectorProperties().executeCommand("vectorProperties", paramMap, (CommandManager)null);



  }


  /**
    * getConnection
    * <P>
    * This is for unit testing only.  It allows this job to run without the 
    * context of the CommandManager.
    **/
  public static Connection getConnection() throws SQLException
  {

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
