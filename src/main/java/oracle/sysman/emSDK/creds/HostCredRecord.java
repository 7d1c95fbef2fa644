/*
 * Adds a host name and target type to the base login record and turns them into an Oracle object
 * value. toSTRUCT does this for one record, and bindArray binds an array of them to a callable
 * statement; each uses its own database type name.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class HostCredRecord extends CredRecord
{
   public String m_hostName;
   public String m_targetType;

   public HostCredRecord(String hostName, String targetType, String loginUser, String loginPassword,
                         CredRowRecord[] otherCredRecords)
   {
      super(loginUser, loginPassword, otherCredRecords);
      m_hostName = hostName;
      m_targetType = targetType;
   }

   static String getType()
   {
      return "MGMT_HOST_CRED_RECORD";
   }

   static String getArrayType()
   {
      return "MGMT_HOST_CRED_ARRAY";
   }

   STRUCT toSTRUCT(Connection conn) throws SQLException
   {
      // Three slots in attribute order: host name, target type, then the base login fields as a
      // nested STRUCT built on the same connection.
      Object[] objs = new Object[3];

      objs[0] = m_hostName;
      objs[1] = m_targetType;
      objs[2] = super.toSTRUCT(conn);

      return JDBCUtil.getStruct(conn, getType(), objs);
   }

   static void bindArray(Connection conn, OracleCallableStatement stmt, int index, HostCredRecord[] array) throws SQLException
   {
      bindArray(conn, stmt, index, getArrayType(), array);
   }
}
