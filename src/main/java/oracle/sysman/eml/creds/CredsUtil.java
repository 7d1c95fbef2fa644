package oracle.sysman.eml.creds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.creds.ContainerCredRecord;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.CredsBean;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Shared work of the preferred-credentials pages and the credentials beans: reading, matching,
 * saving and deleting a user's preferred credentials, the connect descriptors of database
 * targets, the session cache of the pages and the nodes of their target trees.
 */
public class CredsUtil
{
  public static final Category m_log = Category.getInstance("eml.creds");

  /** Database roles, by the index that the beans keep as selected role. */
  public static final String[] ROLES = {"normal", "sysdba", "sysoper"};

  private static final String PROPERTY_SQL =
    "select p.property_value from mgmt_targets t, mgmt_target_properties p " +
    "where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name = ?";

  private static final String RAC_INSTANCES_SQL =
    "select m.member_target_name from mgmt_targets t, mgmt_target_memberships m " +
    "where m.composite_target_guid = t.target_guid and t.target_name = ? and t.target_type = 'rac_database' " +
    "and m.member_target_type = 'oracle_database' order by m.member_target_name";

  private static final String SET_COLUMNS_SQL =
    "select set_column_name from MGMT_CREDENTIAL_SET_COLUMNS where target_type = ? and set_name = ?";

  /** The request's repository connection (the connection service closes it). */
  public static Connection getConnection(BajaContext bajaContext) throws SQLException
  {
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    return connSvc.getConnection(bajaContext.getServletRequest());
  }

  private static Connection getConnection(PageInfo pageInfo) throws SQLException
  {
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                          ConnectionService.class.getName());
    return connSvc.getConnection(pageInfo.getServletRequest());
  }

  /**
   * The saved credentials of the bean's target, set and user: those of the target itself, else the
   * user's default (enterprise) ones for the type; an OH bean reads those of its home.
   */
  private static CredRecord getSavedCreds(CredsBean bean) throws SQLException
  {
    PageInfo pageInfo = bean.getPageInfo();
    Connection conn = getConnection(pageInfo);
    String user = LoginUtil.getUserName(pageInfo.getServletRequest());
    CredentialManager cm = CredentialManager.getInstance();
    CredRecord rec;
    if (bean.getCredContainerTarget() != null)
    {
      rec = cm.getContainerCredentials(conn, bean.getCredTarget(), bean.getCredType(),
                                       bean.getCredContainerTarget(), bean.getCredSet(), user);
    }
    else
    {
      rec = cm.getTargetCredentials(conn, bean.getCredTarget(), bean.getCredType(), bean.getCredSet(), user);
    }
    if (rec.m_values.length == 0)
    {
      rec = cm.getEnterpriseCredentials(conn, bean.getCredType(), bean.getCredSet(), user);
    }
    return rec;
  }

  /**
   * Which field a credential set column holds, by its name's ending ("username", "sysDBAUsername"):
   * 0 the user name, 1 the password, 2 the role, -1 another.
   */
  private static int fieldOf(String column)
  {
    String col = column.toLowerCase();
    return col.endsWith("username") ? 0 : col.endsWith("password") ? 1 : col.endsWith("role") ? 2 : -1;
  }

  /** user name, password and role of a credential row set */
  private static String[] getFields(CredRowRecord[] rows)
  {
    String[] fields = new String[3];
    for (int i = 0; i < rows.length; i++)
    {
      int f = fieldOf(rows[i].m_credentialSetColumn);
      if (f >= 0)
      {
        fields[f] = rows[i].m_credentialValue;
      }
    }
    return fields;
  }

  /** Fills the bean with the user's saved credentials, if there are any. */
  public static void loadCreds(CredsBean bean) throws SQLException
  {
    CredRecord rec = getSavedCreds(bean);
    if (rec.m_values.length == 0)
    {
      return;
    }
    String[] fields = getFields(rec.m_values);
    bean.setUserName(fields[0]);
    bean.setSecretPassword(fields[1]);
    if (fields[2] != null)
    {
      bean.setRole(fields[2]);
    }
  }

  /** True when the bean holds exactly the user's saved credentials (role too, where saved). */
  public static boolean matchCreds(CredsBean bean) throws SQLException
  {
    CredRecord rec = getSavedCreds(bean);
    if (rec.m_values.length == 0)
    {
      return false;
    }
    String[] fields = getFields(rec.m_values);
    return equal(fields[0], bean.getUserName()) && equal(fields[1], bean.getPassword()) &&
           (fields[2] == null || fields[2].equalsIgnoreCase(bean.getRole()));
  }

  private static boolean equal(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * Saves the bean's credentials as the user's preferred ones for its target, when the user asked
   * to; the columns are those of the bean's credential set.
   */
  public static void saveCreds(CredsBean bean) throws SQLException
  {
    if (!bean.getSavePrefCreds())
    {
      return;
    }
    PageInfo pageInfo = bean.getPageInfo();
    Connection conn = getConnection(pageInfo);
    String user = LoginUtil.getUserName(pageInfo.getServletRequest());
    String[] fields = {bean.getUserName(), bean.getPassword(), bean.getRole()};

    Vector rows = new Vector();
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = conn.prepareStatement(SET_COLUMNS_SQL);
      st.setString(1, bean.getCredType());
      st.setString(2, bean.getCredSet());
      rs = st.executeQuery();
      while (rs.next())
      {
        int f = fieldOf(rs.getString(1));
        if (f >= 0)
        {
          rows.addElement(new CredRowRecord(rs.getString(1), fields[f]));
        }
      }
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    CredRowRecord[] cols = new CredRowRecord[rows.size()];
    rows.copyInto(cols);

    CredentialManager cm = CredentialManager.getInstance();
    if (bean.getCredContainerTarget() != null)
    {
      cm.setContainerCredentials(conn, new ContainerCredRecord[] {
        new ContainerCredRecord(bean.getCredTarget(), bean.getCredType(), bean.getCredContainerTarget(),
                                user, bean.getCredSet(), cols)});
    }
    else
    {
      cm.setTargetCredentials(conn, new TargetCredRecord[] {
        new TargetCredRecord(bean.getCredTarget(), bean.getCredType(), user, bean.getCredSet(), cols)});
    }
    conn.commit();
  }

  /**
   * Deletes a user's preferred credentials of one set: those of the target, or with no target
   * name the user's default (enterprise) ones for the type.
   */
  public static void deleteCredentials(Connection conn, String targetName, String targetType,
                                       String credSetName, String emUser) throws SQLException
  {
    String links = (targetName == null)
      ? "from MGMT_ENTERPRISE_CREDENTIALS where target_type = ? and credential_set_name = ? and user_name = ?"
      : "from MGMT_TARGET_CREDENTIALS where target_guid = (select target_guid from mgmt_targets " +
        "where target_name = ? and target_type = ?) and credential_set_name = ? and user_name = ?";
    String[] args = (targetName == null)
      ? new String[] {targetType, credSetName, emUser.toUpperCase()}
      : new String[] {targetName, targetType, credSetName, emUser.toUpperCase()};
    String[] sql = {"delete from MGMT_CREDENTIALS2 where credential_guid in (select credential_guid " + links + ")",
                    "delete " + links};
    for (int s = 0; s < sql.length; s++)
    {
      PreparedStatement st = conn.prepareStatement(sql[s]);
      try
      {
        for (int i = 0; i < args.length; i++)
        {
          st.setString(i + 1, args[i]);
        }
        st.executeUpdate();
      }
      finally
      {
        JDBCUtil.close(st);
      }
    }
  }

  private static String getProperty(Connection conn, String targetName, String targetType, String name)
    throws SQLException
  {
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = conn.prepareStatement(PROPERTY_SQL);
      st.setString(1, targetName);
      st.setString(2, targetType);
      st.setString(3, name);
      rs = st.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
  }

  private static String getAddress(Connection conn, String targetName, String targetType) throws SQLException
  {
    String host = getProperty(conn, targetName, targetType, "MachineName");
    if (host == null)
    {
      return null;
    }
    return "(ADDRESS=(PROTOCOL=TCP)(HOST=" + host + ")(PORT=" +
           getProperty(conn, targetName, targetType, "Port") + "))";
  }

  /**
   * The address and SID of a database target, from its MachineName, Port and SID properties, for
   * formDescriptor; null when the target has no machine.
   */
  public static String getTNSAddr(Connection conn, String targetName, String targetType) throws SQLException
  {
    String address = getAddress(conn, targetName, targetType);
    if (address == null)
    {
      return null;
    }
    return "(ADDRESS_LIST=" + address + ")(CONNECT_DATA=(SID=" +
           getProperty(conn, targetName, targetType, "SID") + "))";
  }

  /**
   * The addresses of all instances of a cluster database with its service name, for
   * formDescriptor; null when no instance has a machine.
   */
  public static String getRacTNSAddr(Connection conn, String clusterName) throws SQLException
  {
    StringBuffer addresses = new StringBuffer();
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = conn.prepareStatement(RAC_INSTANCES_SQL);
      st.setString(1, clusterName);
      rs = st.executeQuery();
      while (rs.next())
      {
        String address = getAddress(conn, rs.getString(1), "oracle_database");
        if (address != null)
        {
          addresses.append(address);
        }
      }
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    if (addresses.length() == 0)
    {
      return null;
    }
    return "(ADDRESS_LIST=" + addresses + ")(CONNECT_DATA=(SERVICE_NAME=" +
           getProperty(conn, clusterName, "rac_database", "ServiceName") + "))";
  }

  /** The connect descriptor of an address that getTNSAddr or getRacTNSAddr gave. */
  public static String formDescriptor(String tnsAddr)
  {
    return "(DESCRIPTION=" + tnsAddr + ")";
  }

  /** How many targets of the type the repository knows. */
  public static int getTargetCount(BajaContext bajaContext, String targetType) throws SQLException
  {
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = getConnection(bajaContext).prepareStatement("select count(*) from mgmt_targets where target_type = ?");
      st.setString(1, targetType);
      rs = st.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
  }

  /** Keeps a value in the user's session for the next pages. */
  public static void putCacheData(BajaContext bajaContext, String key, Object value)
  {
    bajaContext.getServletRequest().getSession(true).setAttribute(key, value);
  }

  /** A value kept with putCacheData, or null. */
  public static Object getCacheData(BajaContext bajaContext, String key)
  {
    HttpSession session = bajaContext.getServletRequest().getSession(false);
    return (session == null) ? null : session.getAttribute(key);
  }

  /**
   * The rows of a query, kept in the session under the key after the first read: keyed by the
   * second column, each key holding a Vector of the first column's values, each joined by "###" to
   * the third column where the query has one.
   */
  public static DictionaryData getCacheData(BajaContext bajaContext, String key, String sql) throws SQLException
  {
    DictionaryData data = (DictionaryData)getCacheData(bajaContext, key);
    if (data != null)
    {
      return data;
    }
    data = new DictionaryData();
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = getConnection(bajaContext).prepareStatement(sql);
      rs = st.executeQuery();
      boolean third = rs.getMetaData().getColumnCount() > 2;
      while (rs.next())
      {
        Vector values = (Vector)data.get(rs.getString(2));
        if (values == null)
        {
          values = new Vector();
          data.put(rs.getString(2), values);
        }
        values.addElement(third ? rs.getString(1) + "###" + rs.getString(3) : rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    putCacheData(bajaContext, key, data);
    return data;
  }

  /**
   * The guids of all members of the composite targets of the type, kept in the session under the
   * key after the first read.
   */
  public static Vector getChildListCacheData(BajaContext bajaContext, String key, String compositeType)
    throws SQLException
  {
    Vector members = (Vector)getCacheData(bajaContext, key);
    if (members != null)
    {
      return members;
    }
    members = new Vector();
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = getConnection(bajaContext).prepareStatement(
        "select member_target_guid from mgmt_target_memberships where composite_target_type = ?");
      st.setString(1, compositeType);
      rs = st.executeQuery();
      while (rs.next())
      {
        members.addElement(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    putCacheData(bajaContext, key, members);
    return members;
  }

  /**
   * Makes a row a node of a target tree: its expand state ("expanded", "collapsed" or "no" for a
   * leaf), its kind (0 a branch of the tree, 1 a target) and an empty list of children.
   */
  public static DictionaryData createTreeNode(DictionaryData data, String expandable, int nodeType)
  {
    data.put("expandable", expandable);
    data.put("nodeType", String.valueOf(nodeType));
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }

  public static void addChildToParent(DictionaryData parent, DictionaryData child)
  {
    ((GenDataObjectList)parent.selectValue(null, "nodes")).addItem(child);
  }
}
