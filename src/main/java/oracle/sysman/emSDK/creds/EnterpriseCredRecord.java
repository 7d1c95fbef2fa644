/*
 * Packs one enterprise-level credential into an Oracle object value for a PL/SQL call. toSTRUCT
 * puts the target type in front of the login fields, which the base record turns into its own
 * nested STRUCT. bindArray binds a whole array under the matching collection type name.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EnterpriseCredRecord extends CredRecord
{
   public String m_targetType;

   public EnterpriseCredRecord(String targetType, String loginUser, String loginPassword,
                               CredRowRecord[] otherCredRecords)
   {
      super(loginUser, loginPassword, otherCredRecords);
      m_targetType = targetType;
   }

   static String getType()
   {
      return "MGMT_ENTERPRISE_CRED_RECORD";
   }

   static String getArrayType()
   {
      return "MGMT_ENTERPRISE_CRED_ARRAY";
   }

   STRUCT toSTRUCT(Connection conn) throws SQLException
   {
      // Slot order must match the object type's attributes: index 0 is the target type, index 1
      // the nested base-record STRUCT.
      Object[] objs = new Object[2];

      objs[0] = m_targetType;
      objs[1] = super.toSTRUCT(conn);

      return JDBCUtil.getStruct(conn, getType(), objs);
   }

   static void bindArray(Connection conn, OracleCallableStatement stmt, int index, EnterpriseCredRecord[] array) throws SQLException
   {
      bindArray(conn, stmt, index, getArrayType(), array);
   }
}
