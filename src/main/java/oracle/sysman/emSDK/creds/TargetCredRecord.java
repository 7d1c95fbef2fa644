/*
 * Credential record for one named target of a given type. toSTRUCT emits the target name, the
 * target type and the nested base login STRUCT, in that order, under its object type name.
 * bindArray binds an array of these records under the collection type name.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetCredRecord extends CredRecord
{
   public String m_targetName;
   public String m_targetType;

   public TargetCredRecord(String targetName, String targetType, String loginUser, String loginPassword,
                           CredRowRecord[] otherCredRecords)
   {
      super(loginUser, loginPassword, otherCredRecords);
      m_targetName = targetName;
      m_targetType  = targetType;
   }

   static String getType()
   {
      return "MGMT_TARGET_CRED_RECORD";
   }

   static String getArrayType()
   {
      return "MGMT_TARGET_CRED_ARRAY";
   }

   STRUCT toSTRUCT(Connection conn) throws SQLException
   {
      Object[] objs = new Object[3];

      objs[0] = m_targetName;
      objs[1] = m_targetType;
      objs[2] = super.toSTRUCT(conn);

      return JDBCUtil.getStruct(conn, getType(), objs);
   }

   /**
    * Package-private, like the enterprise and host variants; of these record classes, only the job
    * record exposes bindArray publicly.
    */
   static void bindArray(Connection conn, OracleCallableStatement stmt, int index, TargetCredRecord[] array) throws SQLException
   {
      bindArray(conn, stmt, index, getArrayType(), array);
   }
}
