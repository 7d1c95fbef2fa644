/*
 * Holds one user's credential set together with its column/value rows, and builds the matching
 * nested database object. Each row becomes a row struct, the rows are gathered into an array, and
 * that array is the third attribute of the record struct. bindArray converts a batch of records
 * and binds them as a single array parameter of a callable statement, with the array type name
 * chosen by the caller.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CredRecord
{
  public String           m_userName;
  public String           m_setName;
  public CredRowRecord[]  m_values;

  private static final String TYPE_NAME = "MGMT_CRED_RECORD";
  private static final String ARRAY_TYPE_NAME = "MGMT_CRED_RECORD";

  public CredRecord( String userName,
                     String credentialSetName,
                     CredRowRecord [] values )
  {
    m_userName = userName;
    m_setName = credentialSetName;
    m_values = values;
  }


  static String getType()
  {
    return TYPE_NAME;
  }
  
  static String getArrayType()
  {
    return ARRAY_TYPE_NAME;
  }

  /**
   * m_values must be non-null; an empty array yields an empty row array. Rows are converted in
   * index order, so positions in the database array match m_values.
   */
  private ARRAY getCredsArray( Connection connection )
          throws SQLException
  {
    STRUCT[] values = new STRUCT[ m_values.length];
    for( int i=0; i < m_values.length; i++ )
    {
      values[i] = m_values[i].toSTRUCT( connection );
    }
    return JDBCUtil.getArray(connection, "MGMT_CRED_ROW_ARRAY", values);
  }

  STRUCT toSTRUCT( Connection connection )
     throws SQLException
  {
    Object[] attributes = new Object[3];
    attributes[0] = m_userName;
    attributes[1] = m_setName;
    attributes[2] = getCredsArray( connection );
    return JDBCUtil.getStruct( connection, TYPE_NAME, attributes );
  }
  
  /**
   * A null records array is passed on as a null struct array, not an empty one. Each element must
   * be non-null, otherwise calling toSTRUCT on it throws a NullPointerException before anything is
   * bound.
   */
  static void bindArray( Connection connection,
                         OracleCallableStatement statement,  // input
                         int index,
                         String typeName,
                         CredRecord[] records )
     throws SQLException
  {
    STRUCT[] structs = null;
    if( records != null )
    {
      structs = new STRUCT[records.length];

      for( int i=0; i<records.length; i++ )
      {
        structs[i] = records[i].toSTRUCT( connection );
      }
    }
    JDBCUtil.setArray(connection, statement, index, typeName, structs );
  }


}
