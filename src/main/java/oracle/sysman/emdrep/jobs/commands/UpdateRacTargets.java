/*
 * Pushes a target's instance properties and monitoring credentials, and those of the cluster
 * database it belongs to, from the repository to the target's agent. executeCommand first loads
 * the job parameters into the instance fields, then opens a connection and calls UpdateRacTargets.
 * UpdateRacTargets looks up the target's guid, its rac_database composite and its agent URL, then
 * hands off to updateProperties. updateProperties rebuilds each target's property set from
 * mgmt_target_properties and the credential store, and saves it through an EMDClient. Every value
 * passes through getPropertyValue, so caller-supplied name/value pairs replace repository values;
 * the fields must therefore be filled before any lookup runs.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Holds per-run parameters in instance fields, so one object serves one executeCommand call at a
 * time.
 */
public class UpdateRacTargets implements CommandExecutor
{
  private static final Category s_log = Category.getInstance("em.jobs");
  /**
   * Second element of the result array when a lookup finds nothing or the agent reports an unknown
   * target.
   */
  public static final int TARGET_NOT_EXIST = 15;
  public static final String HOST_PROPERTY = "MachineName";
  public static final String PORT_PROPERTY = "Port";
  public static final String SID_PROPERTY = "SID";
  public static final String CLUSTER_MEMBER = "cluster_member";

  private static final int    NO_DATA_FOUND = 1403;

  private static final String TARGETNAME_PARAM = "targetName";
  private static final String TARGETTYPE_PARAM = "targetType";

  private static final String UPDATEINSTANCE_PARAM = "updateInstance";

  private static final String PROPERTYNAMES_PARAM = "propertyNames";

  private static final String PROPERTYVALUES_PARAM = "propertyValues";

  /**
   * Used both as the property_type filter in getProperties and as the type given to every
   * TargetProperty built here.
   */
  private static final String INSTANCE_PROPERTY = "INSTANCE";

  private String m_targetName      = null;

  private String m_targetType      = null;

  /**
   * Parallel to m_propertyValues by index; getPropertyValue consults the pair only when both are
   * non-null and of equal length.
   */
  private String[] m_propertyNames = null;

  private String[] m_propertyValues = null;

  /**
   * Non-zero makes updateProperties save the member instance as well; the cluster target is saved
   * regardless.
   */
  private int m_updateInstance     = 0;

  private static final String getTargetGuid =
    "SELECT target_guid " +
    "FROM mgmt_targets " +
    "WHERE target_name = ? " +
    "AND target_type = ?";

  private static final String getEmdUrl =
    "SELECT emd_url " +
    "FROM mgmt_targets " +
    "WHERE target_guid = HEXTORAW(?)";

  private static final String getProperties =
      "SELECT p.property_name, p.property_value " +
      "FROM mgmt_target_properties p, mgmt_targets t " +
      "WHERE p.target_guid=t.target_guid AND " +
      " t.target_name = ? " +
      "AND t.target_type= ? " +
      "AND p.property_type='" + INSTANCE_PROPERTY + "'";

  /**
   * Matches only rac_database composites of the member; if several rows match, getRacTargetInfo
   * reads just the first.
   */
  private static final String getRacTargetInfo =
    "SELECT composite_target_name, composite_target_type, composite_target_guid " +
    "  FROM mgmt_target_memberships " +
    " WHERE member_target_guid = HEXTORAW(?) " +
    "and composite_target_type='rac_database'";

  public UpdateRacTargets() {

  }

  /**
   * Builds and saves two property sets through the same client: first the instance (only when
   * m_updateInstance is non-zero), then the cluster. Host, port and SID read from the instance's
   * repository rows are carried over into the cluster's rows of the same names.
   */
  public void updateProperties(Connection conn,
                              EMDClient client,
                              String instanceName,
                              String instanceType,
                              String clusterName,
                              String clusterType)
            throws SQLException, CommException,
                   OperationException, NoSuchTargetException
  {
    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: IN updateProperties");

    // get updated properties from oms mgmt_target_properties table and add them to
    // the emd. if values are passed in via command line, use those to update
    // the shared cache instead
    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: Getting target instance with name " +
                  instanceName + ":" + instanceType + " on emd " + client.getEMDUrl());

    PreparedStatement ps = null;
    ResultSet rs = null;
    CredentialManager credMgr = CredentialManager.getInstance();

    // Empty defaults reach the cluster target when the instance has no MachineName, Port or SID
    // row.
    String host ="";
    String port ="";
    String sid ="";

    // Add all properties to the target instance
    TargetInstance ti = client.getTarget(instanceType, instanceName);
    TargetProperties tProps = new TargetProperties();

    try {
      ps = conn.prepareStatement(getProperties);
      ps.setString(1, instanceName);
      ps.setString(2, instanceType);
      rs = ps.executeQuery();
      TargetProperty prop = null;

      while(rs.next()) {
          String prop_name = rs.getString(1);
          String prop_value = rs.getString(2);
          // Captures the raw repository value, before any caller override, for reuse in the
          // cluster loop below.
          if (prop_name.equals(HOST_PROPERTY))
            host = prop_value;
          else if (prop_name.equals(PORT_PROPERTY))
            port = prop_value;
          else if (prop_name.equals(SID_PROPERTY))
            sid = prop_value;
          // The returned value, not prop_value, is what the agent receives; an entry in
          // propertyNames matching prop_name case-insensitively wins.
          String props = getPropertyValue(prop_name, prop_value);

          if (s_log.isInfoEnabled())
            s_log.info("UpdateRacTargets: adding property (" +
                       prop_name + ", ********)");
          prop = new TargetProperty(prop_name, props, INSTANCE_PROPERTY);
          prop.setDynamic(false);
          tProps.setProperty(prop);
      }
    } finally {
      if (rs != null)
        JDBCUtil.close(rs);
      if (ps != null)
        JDBCUtil.close(ps);
    }
            // only save the cluster database instance when requested
            if(m_updateInstance != 0) {
              // Each column of the DBCredsMonitoring credential set becomes a static instance
              // property, and an override in propertyNames can replace it; the column named
              // password is marked encrypted.
              TargetCredRecord rec = credMgr.getTargetCredentials(conn, instanceName,
                                                                  instanceType, "DBCredsMonitoring", null);

              for (int i = 0; i < rec.m_values.length; i++)
              {
                String propName = rec.m_values[i].m_credentialSetColumn;
                String propValue = getPropertyValue(propName, rec.m_values[i].m_credentialValue);
                TargetProperty prop = new TargetProperty(propName, propValue, INSTANCE_PROPERTY );

                prop.setDynamic(false);
                if (propName.equals("password"))
                  prop.setEncrypted(true);
                tProps.setProperty(prop);
              }
              ti.setProperties(tProps);

              Vector memVec = ti.getMemberships();

              // A cluster membership is added only when the instance has none, so existing
              // memberships are kept as they are.
              if (memVec == null || memVec.size() == 0 ) {
                CompositeTarget tgt = new CompositeTarget(clusterType, clusterName, CLUSTER_MEMBER);
                ti.addMembership(tgt);
              }

              if (s_log.isInfoEnabled())
                s_log.info("UpdateRacTargets: Saving cluster database instance " +
                            instanceName + " to emd");
              client.saveTarget(ti, true);
      }
    // The statement and result-set variables are reused; the finally above has already closed the
    // previous ones.
    ti = client.getTarget(clusterType, clusterName);
    tProps = new TargetProperties();
    try {
      ps = conn.prepareStatement(getProperties);
      ps.setString(1, clusterName);
      ps.setString(2, clusterType);
      rs = ps.executeQuery();
      TargetProperty prop = null;

      while(rs.next()) {
        String prop_name = rs.getString(1);
        String prop_value = rs.getString(2);
        // Example: the instance row gives MachineName=hostA and the cluster row has
        // MachineName=hostB; the cluster is saved with hostA unless propertyNames contains
        // MachineName.
        if (prop_name.equals(HOST_PROPERTY))
          prop_value = host;
        else if (prop_name.equals(PORT_PROPERTY))
          prop_value = port;
        else if (prop_name.equals(SID_PROPERTY))
          prop_value = sid;
        String props = getPropertyValue(prop_name, prop_value);

        if (s_log.isInfoEnabled())
          s_log.info("UpdateRacTargets: adding property (" +
                     prop_name + ", ********)");
        prop = new TargetProperty(prop_name, props, INSTANCE_PROPERTY);
        prop.setDynamic(false);
        tProps.setProperty(prop);
      }
    } finally {
      if (rs != null)
        JDBCUtil.close(rs);
      if (ps != null)
        JDBCUtil.close(ps);
    }

    // Same credential set as for the instance, looked up under the cluster's name and type.
    TargetCredRecord rec = credMgr.getTargetCredentials(conn, clusterName,
                                                        clusterType, "DBCredsMonitoring", null);

    for (int i = 0; i < rec.m_values.length; i++)
    {
      String propName = rec.m_values[i].m_credentialSetColumn;
      String propValue = getPropertyValue(propName, rec.m_values[i].m_credentialValue);
      TargetProperty prop = new TargetProperty(propName, propValue, INSTANCE_PROPERTY );

      if (propName.equals("password"))
        prop.setEncrypted(true);
      prop.setDynamic(false);
      tProps.setProperty(prop);
    }
    ti.setProperties(tProps);

    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: Saving cluster database " +
                  clusterName + " to emd");
    client.saveTarget(ti, true);
  }

  //get the target_guid for the target name and type
  private String getTargetGuid(Connection conn,
                              String target_name,
                              String target_type) throws SQLException
  {
    String ret = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = conn.prepareStatement(getTargetGuid);
      ps.setString(1, target_name);
      ps.setString(2, target_type);
      rs = ps.executeQuery();
      if (rs.next())
        ret = rs.getString(rs.findColumn("target_guid"));
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return ret;
  }

  //get the info about whether a target is a member of a cluster database
  private String[] getRacTargetInfo(Connection conn, String target_guid)
     throws SQLException
  {
    String [] ret = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = conn.prepareStatement(getRacTargetInfo);
      ps.setString(1, target_guid);
      rs = ps.executeQuery();
      if (rs.next()) {
        ret = new String[3];
        ret[0] = rs.getString(rs.findColumn("composite_target_name"));
        ret[1] = rs.getString(rs.findColumn("composite_target_type"));
        ret[2] = rs.getString(rs.findColumn("composite_target_guid"));
      }
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return ret;
  }

  //get the emd_url for the target_guid
  private String getEmdUrl(Connection conn,
                           String target_guid) throws SQLException
  {
    String ret = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = conn.prepareStatement(getEmdUrl);
      ps.setString(1, target_guid);
      rs = ps.executeQuery();
      if (rs.next())
        ret = rs.getString(rs.findColumn("emd_url"));
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return ret;
  }

  //updates the target properties on the emd and returns an error string if an error happened
  private String UpdateRacTargets(Connection conn)
          throws SQLException, CommException, OperationException,
                 NoSuchTargetException, SAXException, SetCollectionException
  {
    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: IN UpdateRacTargets");

    String target_guid = getTargetGuid(conn, m_targetName, m_targetType);

    if (target_guid==null)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets: Could not get information about target: "
            +m_targetName + ":" + m_targetType);
      return "The target "+m_targetName + ":" + m_targetType + " does not exist";
    }

    String [] racinfo = getRacTargetInfo(conn, target_guid);

    if (racinfo==null)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets: Could not get information about rac database info for target: "
            +m_targetName + ":" + m_targetType);
      return "The target "+m_targetName + ":" + m_targetType + " is not a member of a cluster database.";
    }

    String emd_url = getEmdUrl(conn,target_guid);

    if (emd_url==null)
    {
      if (s_log.isInfoEnabled())
          s_log.info("UpdateRacTargets: Could not get URL for target: "+m_targetName);
      return "The URL of target "+m_targetType+ " does not exist";
    }

    // The client is built from the member target's URL, so both the instance and its cluster
    // database are saved to that one agent.
    EMDClient client = EMDClient.createRemoteEMDClient(emd_url);
    Statement stmt = null;
    ResultSet rset = null;

    try
    {
        updateProperties(conn, client, m_targetName, m_targetType, racinfo[0], racinfo[1]);

    }
    catch (SQLException se)
    {
      throw se;
    }
    catch (CommException ce)
    {
      throw ce;
    }
    catch (OperationException oe)
    {
      throw oe;
    }
    catch (NoSuchTargetException ne)
    {
      throw ne;
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }

    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: OUT UpdateRacTargets");
    return null;
  }

  /**
   * Returns 1 at the first missing parameter, leaving later fields unset; output is handed to
   * CommandHelper, and executeCommand writes output[0] when 1 comes back. Both property arrays
   * must be present but may be empty.
   */
  private int validateRuntimeParameters(HashMap params, String[] output)
  {
    if ((m_targetName = CommandHelper.getStringParam(params, TARGETNAME_PARAM, output)) == null)
      return 1;
    if ((m_targetType = CommandHelper.getStringParam(params, TARGETTYPE_PARAM, output)) == null)
      return 1;
    if ((m_propertyNames = (String[])params.get(PROPERTYNAMES_PARAM)) == null)
      return 1;
    if ((m_propertyValues = (String[])params.get(PROPERTYVALUES_PARAM)) == null)
      return 1;
    // An absent updateInstance parameter becomes 0, so only the cluster target is saved.
    m_updateInstance = CommandHelper.getIntParam(params, UPDATEINSTANCE_PARAM, 0);
    return 0;
  }

  /**
   * Returns a two-element array chosen by outcome: {3, 1} for missing parameters, {5, 15} for a
   * failed lookup or NoSuchTargetException, {3, 7} for SQLException, {4, 5} for CommException, {5,
   * 5} for OperationException, SAXException or SetCollectionException, and {5, 0} on success.
   */
  public int[] executeCommand(String completeCommand, HashMap params, CommandManager manager)
  {
    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: IN executeCommand");

    String[] output = new String[1];

    // get and validate parameters
    int rc = validateRuntimeParameters(params, output);

    if (rc > 0)
    {
      CommandHelper.writeOutput(manager, output[0]);
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets: Aborting, insufficient params");
      return new int[]{3, rc};
    }

    if (s_log.isInfoEnabled())
      s_log.info("UpdateRacTargets: validated parameters");

    Connection conn = null;

    try
    {
      conn = manager.getConnection();

      String msg = UpdateRacTargets(conn);
      if (msg != null)
      {
        // Closing and nulling here, as in every catch block, keeps the finally from closing the
        // connection a second time.
        JDBCUtil.close(conn);
        conn = null;
        CommandHelper.writeOutput(manager, msg);
        return new int[] {5, TARGET_NOT_EXIST};
      }
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets: successful");
      return new int[]{5, 0};
    }
    catch (SQLException se)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", se);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, se.getMessage());
      return new int[]{3, 7};
    }

    catch(CommException ce)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", ce);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, ce.getMessage());
      return new int[]{4, 5};
    }
    catch (NoSuchTargetException nte)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", nte);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, nte.getErrMsg());
      return new int[]{5, TARGET_NOT_EXIST};
    }
    catch (OperationException ope)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", ope);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, ope.getErrMsg());
      return new int[]{5, 5};
    }
    catch (SAXException se)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", se);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, se.getMessage());
      return new int[]{5, 5};
    }
    catch (SetCollectionException sce)
    {
      if (s_log.isInfoEnabled())
        s_log.info("UpdateRacTargets:", sce);
      JDBCUtil.close(conn);
      conn = null;
      CommandHelper.writeOutput(manager, sce.getMessage());
      return new int[]{5, 5};
    }
    finally
    {
      // Only the success path reaches this point with a non-null connection.
      if (conn != null)
        JDBCUtil.close(conn);
    }
  }

  /**
   * Case-insensitive search by name through a Vector of InstanceProperty; returns false for an
   * empty vector or when no name matches.
   */
  private boolean updateProp(Vector v, String prop)
  {
    boolean found = false;
    int i = 0;

    for (i= 0; i < v.size(); i++) {
      InstanceProperty ip = (InstanceProperty)v.elementAt(i);
      if (ip.getName().equalsIgnoreCase(prop)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Resolves a property value with caller overrides first. The first entry in m_propertyNames that
   * equals propName, ignoring case, supplies the value at the same index of m_propertyValues. If
   * the two arrays differ in length, all overrides are ignored. Example: names {"port"}, values
   * {"1522"}, propName "Port" and dbValue "1521" return "1522"; without a match, dbValue is
   * returned even when it is null.
   */
  private String getPropertyValue(String propName, String dbValue)
  {
    String propValue = null;
    if (m_propertyNames != null &&
        m_propertyValues != null &&
        m_propertyNames.length == m_propertyValues.length)
    {
      for(int i = 0; i < m_propertyNames.length; i++)
      {
        if (m_propertyNames[i].equalsIgnoreCase(propName))
        {
          propValue = m_propertyValues[i];
          break;
        }
      }
    }

    // A null in m_propertyValues at the matched index also falls back to the repository value.
    if (propValue == null)
    {
      propValue = dbValue;
    }
    return propValue;
  }
}
