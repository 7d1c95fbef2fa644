/*
 * Represents one column/value pair of a credential set and converts it in both directions.
 * toSTRUCT builds a row struct to send to the database. fromARRAY reads a database array of row
 * structs back into records, calling extractRow for each element.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CredRowRecord
{
  public String m_credentialSetColumn;
  public String m_credentialValue;
  
  final static String TYPE_NAME = "MGMT_CRED_ROW_RECORD";
  final static String ARRAY_TYPE_NAME = "MGMT_CRED_ROW_ARRAY";
  

  public CredRowRecord( String credentialSetColumn,
                        String credentialValue )
  {
    m_credentialValue = credentialValue;
    m_credentialSetColumn = credentialSetColumn;
  }


  static final String getType()
  {
    return TYPE_NAME;
  }
  
  static final String getArrayType()
  {
    return ARRAY_TYPE_NAME;
  }

  STRUCT toSTRUCT( Connection connection )
     throws SQLException
  {
    Object[] attributes = new Object[2];
    attributes[0] = m_credentialSetColumn;
    attributes[1] = m_credentialValue;
    return JDBCUtil.getStruct( connection, TYPE_NAME, attributes );
  }

  /**
   * Reads attribute 0 as the column name and attribute 1 as the value, the same order toSTRUCT
   * writes. A non-String attribute raises ClassCastException.
   */
  static private CredRowRecord extractRow( STRUCT struct )
         throws SQLException
  {
    Object[] entries = struct.getAttributes();
    
    String colName = (String)entries[0];
    String value = (String)entries[1];
    
    return new CredRowRecord( colName, value );
  }
  
  /**
   * The result keeps the array's element order, and an empty array yields an empty result; each
   * element must be a STRUCT or the cast fails.
   */
  static CredRowRecord[] fromARRAY( ARRAY credRows )
         throws SQLException
  {
    Object[] rows = (Object[]) credRows.getArray();

    CredRowRecord[] newRows = new CredRowRecord[ rows.length ];
    
    for( int i=0; i < rows.length; i ++ )
    {
      newRows[i] = extractRow( (STRUCT)rows[i] );
    }
    
    return newRows;
  }  

}
