package oracle.sysman.eml.creds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Data of the preferred-credentials page: one row a target of the type.
 */
public class SetPrefCreds
{
  private static final String TARGETS_SQL =
    "select target_name, target_guid, host_name from mgmt_targets where target_type = ? order by target_name";

  /**
   * The targets of targetType, each a row with its name, guid, host, display type, links and test
   * value ("test###name###type###host"), and for each credential column attrs ("set###column") the
   * value that the user entered last (kept by CredsManager after a failed save), else the user's
   * saved value of credType, a password as "********".
   */
  public static GenDataObjectList getCredsData(BajaContext bajaContext, Page bajaxPage, TargetImpl targetImpl,
                                               String targetType, String credType, String displayType,
                                               String emUser, Vector attrs) throws SQLException
  {
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    Connection conn = CredsUtil.getConnection(bajaContext);
    Vector filter = targetImpl.getCredSetFilter();
    GenDataObjectList list = new GenDataObjectList(false);
    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = conn.prepareStatement(TARGETS_SQL);
      st.setString(1, targetType);
      rs = st.executeQuery();
      while (rs.next())
      {
        String name = rs.getString(1);
        String host = (rs.getString(3) == null) ? "" : rs.getString(3);
        DictionaryData row = new DictionaryData();
        row.put("targetName", name);
        row.put("targetType", targetType);
        row.put("targetGuid", rs.getString(2));
        row.put("targetHost", host);
        row.put("displayType", displayType);
        row.put("value", "test###" + name + "###" + targetType + "###" + host);
        row.put("targetDest", TargetUtil.getTargetDest(servletContext, request, bajaxPage, name, targetType,
                                                       ContextUtil.getContext(bajaxPage)));
        row.put("hostDest", TargetUtil.getTargetDest(servletContext, request, bajaxPage, host, "host",
                                                     ContextUtil.getContext(bajaxPage)));
        Hashtable saved = new Hashtable();
        for (int i = 0; i < attrs.size(); i++)
        {
          String attr = (String)attrs.elementAt(i);
          String set = attr.substring(0, attr.indexOf("###"));
          String column = attr.substring(attr.indexOf("###") + 3);
          Object value = CredsUtil.getCacheData(bajaContext, name + "###" + credType + "###" + attr);
          if (value == null && !filter.contains(set))
          {
            value = getSavedValue(conn, saved, name, credType, set, column, emUser);
          }
          row.put(attr, (value == null) ? "" : value);
        }
        list.addItem(row);
      }
    }
    finally
    {
      JDBCUtil.close(st, rs);
    }
    return list;
  }

  /** one column of the user's saved credentials of a target, each set read once a target */
  private static String getSavedValue(Connection conn, Hashtable saved, String name, String credType,
                                      String set, String column, String emUser) throws SQLException
  {
    CredRecord rec = (CredRecord)saved.get(set);
    if (rec == null)
    {
      rec = CredentialManager.getInstance().getTargetCredentials(conn, name, credType, set, emUser);
      saved.put(set, rec);
    }
    for (int i = 0; i < rec.m_values.length; i++)
    {
      if (rec.m_values[i].m_credentialSetColumn.equals(column))
      {
        String value = rec.m_values[i].m_credentialValue;
        return (value != null && column.toLowerCase().endsWith("password")) ? "********" : value;
      }
    }
    return null;
  }
}
