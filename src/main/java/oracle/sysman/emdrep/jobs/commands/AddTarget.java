/*
 * Pushes a target's definition from the repository to the agent that monitors it. executeCommand
 * reads the step parameters into instance fields and calls addTarget. addTarget fetches the target
 * row, properties, memberships and members through MGMT_TARGET.get_target_info, builds a
 * TargetInstance, and saves it through an EMDClient for the target's EMD URL. With addMembers set,
 * each member is added by the same path recursively, and the process stops at the first that
 * fails. Besides the documented outcomes, missing parameters give 3/1, SQL errors give 3/7, and
 * agent communication or operation errors give 4/5.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Saves a target (and optionally its members) on its agent.
 * <UL>
 *  <LI> Returns status 4 with code <I>TARGET_NOT_EXIST</I> (15) if the target
 *       "targetName" of type "targetType" or one of its members does not exist
 *       or is a repository-only target.</LI>
 *  <LI> Returns status 5 with code 0 on success.</LI>
 * </UL>
 */

public class AddTarget implements CommandExecutor
{


  private final static Category s_log = Category.getInstance("em.jobs");

  public static final int TARGET_NOT_EXIST = 15;
  /**
   * Error code that addTarget treats the same as a target with no row, returning false instead of
   * propagating.
   */
  private static final int NO_DATA_FOUND = 1403;

  private static final String TARGETNAME_PARAM = "targetName";
  private static final String TARGETTYPE_PARAM = "targetType";
  private static final String ADDMEMBERS_PARAM= "addMembers";

  private String m_targetName = null;
  private String m_targetType = null;
  private boolean m_addMembers = false;
  private String m_targetGuid = null;
  private String m_emdUrl = null;
  
  /**
   * Returns five open cursors in the order target, instance properties, memberships, members,
   * properties, and the caller must close them. If execution or fetching fails, any cursor already
   * obtained is closed and the exception propagates. The statement is closed in every case.
   */
  private ResultSet [] getTargetInfo(Connection dbc, String targetName, String targetType) 
    throws SQLException
  {
    ResultSet[] rset = null;

    CallableStatement cs = null;
    ResultSet target = null;
    ResultSet instance_props = null;
    ResultSet memberships = null;
    ResultSet members = null;
    ResultSet properties = null;
    boolean success = false;
    try
    {
      cs = dbc.prepareCall("BEGIN MGMT_TARGET.get_target_info(?, ?, ?, ?, ?, ?, ?); END; ");
      cs.setString(1, targetName);
      cs.setString(2, targetType);
      cs.registerOutParameter(3, OracleTypes.CURSOR);
      cs.registerOutParameter(4, OracleTypes.CURSOR);
      cs.registerOutParameter(5, OracleTypes.CURSOR);
      cs.registerOutParameter(6, OracleTypes.CURSOR);
      cs.registerOutParameter(7, OracleTypes.CURSOR);

      cs.execute();
      
      OracleCallableStatement ocs = (OracleCallableStatement)cs;

      target = ocs.getCursor(3);
      instance_props= ocs.getCursor(4);
      memberships = ocs.getCursor(5);
      members = ocs.getCursor(6);
      properties = ocs.getCursor(7);
    
      rset = new ResultSet [] { target, instance_props, memberships, members, properties };
      success = true;
      
      return rset;
    }
    finally
    {
      if (!success)
      {
        JDBCUtil.close(target);
        JDBCUtil.close(instance_props);
        JDBCUtil.close(memberships);
        JDBCUtil.close(members);
        JDBCUtil.close(properties);
      }
      
      JDBCUtil.close(cs);

    }
  }


  /**
   * Copies name/value rows into targetProperties, and marks every property non-dynamic. Instance
   * properties are built directly with category INSTANCE. The rest are initialised from NAME,
   * VALUE and ENCRYPTED=FALSE attributes. Values are masked in the log, and a SAXException from
   * init is logged while the property is still added.
   */
  private void addTargetProperties(Connection dbc, ResultSet instanceProps, 
  							   ResultSet properties, 
                TargetProperties targetProperties) 
    throws SQLException
  {
    TargetProperty prop;
    String propName;
    String propValue;
    
    while (instanceProps.next())
    {
      propName = instanceProps.getString(1);
      propValue = instanceProps.getString(2);
      
      s_log.info("AddTarget: adding property (" + propName + ", ********)");
      
      prop = new TargetProperty(propName, propValue, "INSTANCE");
      prop.setDynamic(false);
      
      targetProperties.setProperty(prop);
    }
    while (properties.next())
    {
      propName = properties.getString(1);
      propValue = properties.getString(2);
      
      s_log.info("AddTarget: adding property (" + propName + ", ********)");	      

      AttributesImpl attributes = new AttributesImpl();
      
      attributes.addAttribute(null, null, "NAME", null, propName);
      attributes.addAttribute(null, null, "VALUE", null, propValue);
      attributes.addAttribute(null, null, "ENCRYPTED", null, "FALSE");

      prop = new TargetProperty();
      try
      {
        prop.init(attributes);
      }
      catch (SAXException se)
      {
        AddTarget.s_log.warn("AddTarget:", se);
      }
      prop.setDynamic(false);

      targetProperties.setProperty(prop);
    }
  }

  /**
   * Each row supplies the composite's name, type and GUID in columns 1 to 3. A non-null GUID is
   * trimmed before the composite is attached to the instance.
   */
  private void addMembershipInfo(Connection dbc, ResultSet membershipRs, TargetInstance targetInstance)
    throws SQLException
  {
    String compositeName;
    String compositeType;
    String compositeGuid;
    
    while(membershipRs.next())
    {
      compositeName = membershipRs.getString(1);
      compositeType = membershipRs.getString(2);
      compositeGuid = membershipRs.getString(3);
      if(compositeGuid != null) compositeGuid = compositeGuid.trim();

      CompositeTarget composite = new CompositeTarget(compositeType, compositeName, compositeGuid);

      targetInstance.addMembership(composite);
    }
  }
  
  /**
   * Returns false at the first member that cannot be added. Members saved before it stay saved on
   * their agents.
   */
  private boolean addTargetMembers(Connection dbc, ResultSet members)
    throws SQLException, CommException, OperationException 
  {
    while (members.next())
    {
      String memberName = members.getString(1);
      String memberType = members.getString(2);

      if (!addTarget(dbc, memberName, memberType))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns false when the target has no row or the procedure raises error 1403. Other SQL,
   * communication and operation errors propagate to executeCommand. The target is saved before its
   * members, so a failing member still leaves this target saved. Each call closes its own cursors,
   * including during recursion.
   */
  private boolean addTarget(Connection dbc, String targetName, String targetType)  
    throws SQLException, CommException, OperationException 
  {
    // Get the target info
    ResultSet[] rsets = null;

    try
    {
      rsets = getTargetInfo(dbc, targetName, targetType);
      
      if (rsets == null)
        return false;
        
      ResultSet target = rsets[0];
      ResultSet instance_props= rsets[1];
      ResultSet memberships = rsets[2];
      ResultSet members = rsets[3];
      ResultSet properties = rsets[4];

      if (!target.next())
      {
        return false;
      }

      // Columns 2-4: EMD URL, target GUID, logical target GUID
      String tName = target.getString(1);
      String tEmdUrl = target.getString(2);
      String tBrowserGuid = target.getString(3);
      String tLogicalGuid = target.getString(4);
      
      // The client is bound to the agent URL stored for this target, so each member may be saved
      // on a different agent.
      EMDClient client = EMDClient.createRemoteEMDClient(tEmdUrl);

      s_log.info("Creating a new target instance with name "+ targetName + ":" +
      	 targetType + " on emd " + tEmdUrl);
      s_log.info("Will " +((m_addMembers)?"":"not ") + "add members");
      
      TargetInstance targetInstance = new TargetInstance(targetType, targetName, tBrowserGuid, null, tLogicalGuid);
      
      addTargetProperties(dbc,instance_props, properties, targetInstance.getProperties());

      addMembershipInfo(dbc, memberships, targetInstance);

      client.saveTarget(targetInstance, true);

      // Recursion: each member goes through addTarget, which adds that member's own members too,
      // because m_addMembers stays true.
      return m_addMembers ? addTargetMembers(dbc, members) : true;
    }
    catch (SQLException sqle)
    {
      if (sqle.getErrorCode() == NO_DATA_FOUND)
      {
        return false;
      }
      else 
      {
        throw sqle;
      }
    }
    finally
    {
      if (rsets != null)
        for (int i = 0; i < rsets.length; i++)
          JDBCUtil.close(rsets[i]);
    }
  }

  /**
   * Returns 1 as soon as either required name is missing, and the caller writes failureOutput[0]
   * as the step output. Otherwise it returns 0, with addMembers defaulting to false when absent.
   */
  private int validateRuntimeParameters(HashMap stepParams, String [] failureOutput)
  {
    int retVal = 0;

    m_targetName = CommandHelper.getStringParam(stepParams, TARGETNAME_PARAM, failureOutput);
    if (m_targetName == null)
      return 1;
      
    m_targetType = CommandHelper.getStringParam(stepParams, TARGETTYPE_PARAM, failureOutput);
    if (m_targetType == null)
      return 1;
      
    m_addMembers = CommandHelper.getBooleanParam(stepParams, ADDMEMBERS_PARAM, false);
    
    return retVal;
  }

  public int[] executeCommand(String commandName, HashMap stepParams, CommandManager cmdManager)
  {
    s_log.info("addTarget: IN executeCommand");
    // Validate parameters. 
    String[] failureOutput = new String[1];
    int retVal = validateRuntimeParameters(stepParams, failureOutput);

    if (retVal > 0)
    {
      CommandHelper.writeOutput(cmdManager, failureOutput[0]);
      s_log.info("addTarget: Aborting, insufficient params");
      // retVal is 1 here, so the step ends with status 3 and code 1.
      return new int [] {3,
                         retVal};
    }
    else
    {
      s_log.info("addTarget: validated parameters");
    }

    Connection dbc = null;
    try
    {
      // The connection comes from the command manager, and finally closes it whatever the outcome.
      dbc = cmdManager.getConnection();
      
      boolean status = addTarget(dbc, m_targetName, m_targetType);

      if (!status)
      {
        CommandHelper.writeOutput
          (cmdManager, "The target " + m_targetName + ":" + m_targetType +
           " or one of its members does not exist " +
           " or is a repository-only target ");

        return new int[] { 4, TARGET_NOT_EXIST };
      }
    }
    catch(SQLException sqle)
    {
      s_log.info("AddTarget:", sqle);
      CommandHelper.writeOutput(cmdManager, sqle.getMessage());
      // Database failures are reported with status 3, not 4, using code 7. The exception message
      // becomes the step output.
      return new int [] { 3, 7 };
    }
    catch (CommException ce)
    {
      s_log.info("AddTarget:", ce);
      CommandHelper.writeOutput(cmdManager, ce.getMessage());
      return new int [] { 4, 5 };
    }
    catch (OperationException opexc)
    {
      s_log.info("AddTarget:", opexc);
      CommandHelper.writeOutput(cmdManager, opexc.getErrMsg());
      return new int [] { 4, 5 };
    }
    finally
    {
      if (dbc != null)
        JDBCUtil.close(dbc);
    }

    s_log.info("addTarget: successful");
    return new int [] { 5, 0 };
  }
}
