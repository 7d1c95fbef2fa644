/*
 * Supplies the persistence layer with a lazily opened, shared database connection, runs SQL
 * queries whose rows come back as an Oracle XML DOM, and caches column metadata read through JDBC.
 * setMetaDataForAllTableColumns fills one static table keyed by prefix, table name and column
 * name. The two getters only read that table, so it must be filled first. The connection and the
 * table are static, so every caller in the JVM shares them.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.util.EcmConnection;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.sql.query.OracleXMLQuery;

import org.w3c.dom.Document;

public class PersistenceUtil
{
  /**
   * The first call opens the connection with auto-commit off, so callers must commit or roll back
   * themselves. Every later call returns the cached connection and ignores its connectionString.
   */
  public static OracleConnection getTestingConnection(String connectionString) throws Exception
    {
      OracleConnection conn = null;
      // create the connection only once
      if (s_connection != null)
        {
          return s_connection;
        }
      else
        {
          EcmConnection ecConn = null;
          ecConn = new EcmConnection(MGMT_USER, MGMT_PASSWORD, connectionString);
          conn = (OracleConnection) ecConn.getConnection();
          conn.setAutoCommit(false);
          s_connection = conn;
        }
      return s_connection;
  }

  public static XMLDocument getQueryResultsInXMLFormat(OracleConnection connection, String query)
    {
      OracleXMLQuery xmlQuery = new OracleXMLQuery(connection, query);
      xmlQuery.setDateFormat("yyyy-MM-dd HH:mm:ss (z)");
      // Null columns are then marked by an attribute on their element instead of being left out of
      // the row.
      xmlQuery.useNullAttributeIndicator(true);
      Document xmlDocument = xmlQuery.getXMLDOM();
      // The DOM is complete once getXMLDOM returns, so the query can be closed before the document
      // is handed back.
      xmlQuery.close();
      return (XMLDocument) xmlDocument;
  }

  public static String getColumnDefaultValue(String columnName)
    {
      // Entries are keyed as prefix.table.column, so columnName must already be TABLE.COLUMN; for
      // table T and column C the key is DEFAULT_VALUE.T.C. Returns null when no default was
      // recorded.
      return (String) s_dbColumnMetaData.get(DEFAULT_VALUE_FOR_COLUMN + "." + columnName);
  }

  public static int getMaxLengthForVarchar2Column(String columnName)
    {
      String maxValueLength = (String) s_dbColumnMetaData.get(MAX_LENGTH_FOR_VARCHAR2_COLUMN
                                                              + "." /* default separator to distinguish tableName as well as columnName */
                                                              + columnName);
      // A column that is not VARCHAR2 or was never recorded has no entry, and parseInt then throws
      // NumberFormatException.
      return Integer.parseInt(maxValueLength);
  }

  // Attempt to get metadata for all the columns in all the DB Tables
  static void setMetaDataForAllTableColumns(OracleConnection connection) throws SQLException
    {
      // Fills the table only once per JVM; later calls return at once, even with another
      // connection.
      if (s_dbColumnMetaData == null)
        {
          s_dbColumnMetaData = new Hashtable();
          connection.getMetaData();

          int numberofTables = SchemaMapping.getTotalNumberOfSubcomponents();

          // Iterate thru all the tables and add metadata to s_dbColumnMetaData for
          // all the columns in all the tables.
          for (int index = 0; index < numberofTables; index++)
            {
              // Obtain the table name
              String currentTableName = SchemaMapping.getTableNameAsPerInsertionOrder(index);
              // Obtain the metadata for tha table
              ResultSet columnsMetaData = connection.getMetaData()
                                                    .getColumns(null, null, currentTableName, null);

              // The indexes used below are the JDBC getColumns positions of COLUMN_NAME,
              // DATA_TYPE, COLUMN_SIZE and COLUMN_DEF.
              while (columnsMetaData.next())
                {
                  String columnName = columnsMetaData.getString(COLUMN_NAME_INDEX);
                  String columnType = columnsMetaData.getString(COLUMN_TYPE_INDEX);
                  String columnSize = columnsMetaData.getString(COLUMN_SIZE_INDEX);
                  String defaultValue = columnsMetaData.getString(COLUMN_DEFAULT_VALUE_INDEX);

                  // DATA_TYPE is read as text, so it is compared with the string form of the
                  // java.sql.Types code in VARCHAR2_TYPE. The size stays a string until
                  // getMaxLengthForVarchar2Column parses it.
                  if ((columnName != null) && (columnSize != null) && (columnType != null)
                       && (columnType.equals(VARCHAR2_TYPE)))
                    {
                      s_dbColumnMetaData.put(MAX_LENGTH_FOR_VARCHAR2_COLUMN
                                             + "." /* default separator to distinguish tableName as well as columnName */
                                             + currentTableName + "." + columnName, columnSize);
                  }
                  // A default is recorded for any column type, but only when the column declares
                  // one.
                  if ((columnName != null) && (defaultValue != null))
                    {
                      s_dbColumnMetaData.put(DEFAULT_VALUE_FOR_COLUMN
                                             + "." /* default separator to distinguish tableName as well as columnName */
                                             + currentTableName + "." + columnName, defaultValue);
                  } /* End if ((columnName != null) && (defaultValue != null)) ...*/
              } /* End while ...
               */
          } /* End for index ...
           */
      } /* End if s_dbColumnMetaData == null */
  } /* End setMetaDataForAllTableColumns() */

  static String EML_TRACK_HC_PERSISTENCE_LOGGER_CATEGORY_NAME = "eml.ecm.track.hc.persistence";

  private static final String VARCHAR2_TYPE = "12";
  private static final int COLUMN_SIZE_INDEX = 7, COLUMN_NAME_INDEX = 4, COLUMN_TYPE_INDEX = 5,
                             COLUMN_DEFAULT_VALUE_INDEX = 13;

  private static OracleConnection s_connection;
  private static Hashtable s_dbColumnMetaData;
  public static String DEFAULT_VALUE_FOR_COLUMN = "DEFAULT_VALUE";
  public static String MAX_LENGTH_FOR_VARCHAR2_COLUMN = "MAX_LENGTH_FOR_VARCHAR2_COLUMN";
  private static String MGMT_USER = "SYSMAN";
  private static String MGMT_PASSWORD = "<MGMT_PASSWORD>";
} /* End PersistenceUtil */
