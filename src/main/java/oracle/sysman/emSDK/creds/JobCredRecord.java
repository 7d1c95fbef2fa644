/*
 * Job credential record that adds a target name, a target type and an optional container location
 * to the base login record. All of them are serialized as one Oracle object value, or as a bound
 * array of such values.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobCredRecord extends CredRecord
{
   public String m_targetName = null;
   public String m_targetType = null;
   /**
    * Stays null when the five-argument constructor is used; toSTRUCT then sends a null attribute
    * in slot 2.
    */
   public String m_containerLocation = null;

   public JobCredRecord(String targetName, String targetType, String loginUser, String loginPassword,
                         CredRowRecord[] otherCredRecords)
   {
      super(loginUser, loginPassword, otherCredRecords);
      m_targetName = targetName;
      m_targetType  = targetType;
   }

   public JobCredRecord(String targetName, String targetType, String containerLocation, String loginUser,
                        String loginPassword, CredRowRecord[] otherCredRecords)
   {
       // Chains to the five-argument constructor, so the base and target fields are set first and
       // only the container location is added here.
       this(targetName, targetType, loginUser, loginPassword, otherCredRecords);
       m_containerLocation = containerLocation;
   }

   static String getType()
   {
      return "MGMT_JOB_CRED_RECORD";
   }

   static String getArrayType()
   {
      return "MGMT_JOB_CRED_ARRAY";
   }

   STRUCT toSTRUCT(Connection conn) throws SQLException
   {
      Object[] objs = new Object[4];

      objs[0] = m_targetName;
      objs[1] = m_targetType;
      objs[2] = m_containerLocation;
      objs[3] = super.toSTRUCT(conn);

      return JDBCUtil.getStruct(conn, getType(), objs);
   }

   public static void bindArray(Connection conn, OracleCallableStatement stmt, int index, JobCredRecord[] array) throws SQLException
   {
      bindArray(conn, stmt, index, getArrayType(), array);
   }
}
