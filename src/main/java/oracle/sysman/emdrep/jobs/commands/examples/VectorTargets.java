package oracle.sysman.emdrep.jobs.commands.examples;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Category;

/**
 * VectorTargets
 *
 * <B>Description:</b>
 * <P>
 * Demonstrates how to specify input vector parameters
 * and create output vector parameters for a given command.
 * Also shows how to store job output.
 *
 * @see oracle.sysman.emSDK.job.CommandExecutor
 */
public class VectorTargets implements CommandExecutor
{
  /** Log */
  private final static Category s_log = Category.getInstance("em.jobs");

  private final static String   TARGETTYPE_PARAM = "targetType";
  private final static String   TARGETNAMESIN_PARAM  = "targetNamesIn";
  private final static String   TARGETTYPESIN_PARAM  = "targetTypesIn";

  /**
   * VectorTargets
   * 
   * <B>Description:</B>
   * This is the method called and passed the parameters
   * to set.
   * 
   * This example expects a string parameter called targetType.
   * The valid values for this parameter on a given system
   * can be found by typing the following in sqlplus:
   *  
   *  select distinct target_type from mgmt_targets
   *
   * If the targetType parameter is not specified an error
   * is returned.
   *
   * If the targetNamesIn vector parameter is specified, it and the
   * targetTypesIn vector are stored as the output vectors.
   * Otherwise the output vectors are populated with the targets
   * of the specified target type.  Up to only the first 20 will be used.
   * Note that both the name and type vectors need to be the
   * same length and have corresponding elements.
   *
   * NOTE that a third parameter is added for the fun of it!!
   * 
   * @param cmdName the name of the command
   * @param paramMap a list of parameters that must contain targetType
   * @param cm is the manager instance handling this command.
   * In addition to writing output this instance can be used to
   * retrieve a JDBC connection.
   *
   * @return Return code
   *         Status ID
   *         <PRE>
   *                   5, 0 (No Error)
   *                   3, 1 (Missing parameter or Database Error)
   *         </PRE>
   * @see oracle.sysman.emSDK.job.CommandManager
   */
  public int[] executeCommand(String cmdName, HashMap paramMap,
                              CommandManager cm)
  {
    s_log.info("VectorTargets: IN executeCommand");
    // targetType is required even when targetNamesIn is supplied, though that path never queries
    // by it.
    String type = (String) paramMap.get(TARGETTYPE_PARAM);
    if (type == null) 
    {
      // cm is used here without a null check, so this command can only run under a manager.
      try{
          cm.writeOutput("Missing " + TARGETTYPE_PARAM + " parameter");
      }
      catch (SQLException ex) 
      {
      /* IGNORE output exception */
      }
      return new int[]{3, 1};
    }
    String[] names = null;
    String[] types = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
     
    try 
    {
      // Vector parameters arrive as String[]. types must have at least as many elements as names,
      // because setParams reads types[i] for every name.
      names = (String[]) paramMap.get(TARGETNAMESIN_PARAM);
      if (names != null)
      {
        types = (String[]) paramMap.get(TARGETTYPESIN_PARAM);
        if (types == null) 
          {
            try
            {
              cm.writeOutput("targte_names_in provided but not target_types_in");
            }
            catch (SQLException ex) 
            {
            /* IGNORE output exception */
            }
            return new int[]{3, 1};
          }
        // Returns before any connection is opened, so the finally block sees null and closes
        // nothing.
        return setParams(names, types, cm);
      }

      /* Create query */
      conn = cm.getConnection();
      String sql = "SELECT target_name, target_type FROM MGMT_TARGETS WHERE target_type=?";
      ps = conn.prepareStatement(sql); 
      ps.setString(1, type);
      
      rs = ps.executeQuery();

      /* Populate output vectors */
      Vector v1 = new Vector();
      Vector v2 = new Vector();
      String name = null;
      String typ =  null;
      int count = 0;
      // count is tested before rs.next(), so at most 20 rows are fetched and no 21st row is read.
      while ((count++ < 20) && rs.next()) 
        {
          name = rs.getString(1);
          typ  = rs.getString(2);
          v1.addElement(name);
          v2.addElement(typ);
        }
      /* VECTOR RETURN EXAMPLE */
      names = new String[v1.size()];
      // The arrays are sized to the rows actually read, which is fewer than 20 when the type has
      // fewer targets.
      v1.copyInto(names);
      types = new String[v2.size()];
      v2.copyInto(types);
      return setParams(names, types, cm);
      
     }
    catch (SQLException e) 
    {
      s_log.info("vectorTargets:",e);
      // Database errors share {3, 1} with a missing parameter, so the status alone cannot tell
      // them apart.
      return new int[]{3, 1};
    }
    finally 
    {
      /* Close cursor and Connection */
      try 
      {
        // Statement and connection are closed in separate try blocks, so a failure closing one
        // still lets the other close.
        if (ps != null)
          ps.close();
        
      }
      catch (SQLException sex) 
      {
          /* IGNORE */
      }
      try 
      {
        if (conn != null)
          conn.close();
      }
      catch (SQLException sex) 
      {
          /* IGNORE */
      }
    }
  }
  
  /**
   * Always stores three parameters: the name vector, the type vector and a fixed scalar. They are
   * stored before any output is written. An SQLException propagates, and executeCommand maps it to
   * {3, 1}.
   */
  public int[] setParams(String[] names, String[] types, CommandManager cm) throws SQLException
  {
    Parameter[] params = new Parameter[3];
    params[0] = new Parameter("vector_target_names", names);
    params[1] = new Parameter("vector_target_types", types);
    params[2] = new Parameter("fun", "This is a fun param");
    cm.addJobParams(params);
    StringBuffer stbuf = new StringBuffer("I found the following targets:\n");
    for (int i =0; i< names.length; i++) 
    {
      stbuf.append(names[i]);
      stbuf.append(":");
      stbuf.append(types[i]);
      stbuf.append("\n");

    }
    cm.writeOutput(stbuf.toString());
    return new int[]{5, 0};
  }
    
}
