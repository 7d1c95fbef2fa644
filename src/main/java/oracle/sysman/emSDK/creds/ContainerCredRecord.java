/*
 * Turns a credential record for one container into a database object that can be bound to a
 * callable statement. The container is identified by target name, target type and container
 * location. toSTRUCT nests the inherited user, set and row data as the fourth attribute. bindArray
 * reuses the base-class binding with the container array type name.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ContainerCredRecord extends CredRecord
{
  public String m_targetName;
  public String m_targetType;
  public String m_containerLocation;

  public static final String CONTAINER_TYPE_ORACLEHOME = "OracleHome";
  public static final String CONTAINER_TYPE_APPLTOP = "Appltop"; 

  public ContainerCredRecord( String targetName,
                              String targetType,
                              String containerLocation,
                              String userName,
                              String credentialSetName,
                              CredRowRecord[] values )
  {
    super( userName, credentialSetName, values );
    m_targetName = targetName;
    m_targetType = targetType;
    m_containerLocation = containerLocation;
  }


  static String getType()
  {
    return "MGMT_CONTAINER_CRED_RECORD";
  }

  static String getArrayType()
  {
    return "MGMT_CONTAINER_CRED_ARRAY";
  }

  /**
   * Attributes are positional: target name, target type, location, then the base record converted
   * by CredRecord.toSTRUCT, which in turn nests its row array, giving a three-level object.
   */
  STRUCT toSTRUCT( Connection connection )
     throws SQLException
  {
    Object[] attributes = new Object[4];
    attributes[0] = m_targetName;
    attributes[1] = m_targetType;
    attributes[2] = m_containerLocation;
    attributes[3] = super.toSTRUCT( connection );
    return JDBCUtil.getStruct( connection, getType(), attributes );
  }
  
  static void bindArray( Connection connection,
                         OracleCallableStatement statement,  // input
                         int index,
                         ContainerCredRecord[] records )
     throws SQLException
  {
    // Because records holds ContainerCredRecord instances, each toSTRUCT call made inside
    // CredRecord.bindArray dispatches to this class's override. Every bound element therefore
    // carries the four container attributes under the container array type name.
    CredRecord.bindArray( connection, statement, index, getArrayType(), records );
  }


}
