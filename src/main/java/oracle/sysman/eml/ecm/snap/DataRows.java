package oracle.sysman.eml.ecm.snap;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * Holds the data rows of one table or view of a snapshot type, together
 * with the columns the values of each row correspond to.
 */
public class DataRows
{

   /**
    * Our logger instance.
    */
   private static final Category s_log = Category.getInstance(DataRows.class.getName()); 

   /**
    * User-defined snapshot data table value tag (value is "T").
    */
   static final String TABLE_VALUE_TAG = "T";

   /**
    * Attribute for user-defined snapshot data table value tag (<code>TABLE_VALUE_TAG</code>).
    * The attribute stores the table / view name (value is "N").
    */
   static final String TABLE_NAME_ATTR = "N";
 
   /**
    * User-defined snapshot data value tag (value is "V").
    */
   static final String DATA_VALUE_TAG = "V";

   /**
    * User-defined snapshot data row value tag (value is "R").
    */
   static final String ROW_VALUE_TAG = "R";

   /**
    * The metadata used to create the table / view and columns for the DataRows object.
    */
   private Metadata m_metadata = null;

   /**
    * The table this object is associated with.
    */
   private Table m_table = null;

   /**
    * The data rows contained in this object.
    * Another <code>ArrayList</code> of <code>Object[]</code> elements.
    * Each <code>Object[]</code> element corresponds to one data row.
    */
   private ArrayList m_data = null;

   /** Signals whether the ancestor key columns of the table are included in data rows. */
   private boolean m_includeAncestorKeys = false;

   /** The columns to which values correspond inside each object[] data row. */
   private ArrayList m_columns = null;

   /**
    * Character budget for addDataRows with limit -2; a row is only checked after it is fully
    * added, so the total read can run past this by up to one row.
    */
   static final int MAX_SIZE_TO_READ = 500000;
   
   /**
    * Creates a new instance of <code>DataRows</code> that encapsulates data
    * rows from columns for the <code>tableName</code> of the snapshot type
    * using given metadata, without ancestor key columns.
    *
    * @param   metadata    the metadata object that describes the snapshot
    *                      type and the <code>tableName</code> table / view
    * @param   tableName   the name of the table / view this
    *                      <code>DataRows</code> object should describe
    */
   DataRows(Metadata metadata, String tableName)
   {
      this(metadata, tableName, false, null);
   }

   /**
    * Creates a new instance of <code>DataRows</code> that encapsulates data
    * rows from columns for the <code>tableName</code> of the snapshot type
    * using given metadata.
    *
    * @param   metadata         the metadata object that describes the snapshot
    *                           type and the <code>tableName</code> table /
    *                           view
    * @param   tableName        the name of the table / view this
    *                           <code>DataRows</code> object should describe.
    * @param   includeAncestor  whether the ancestor key columns of the table
    *                           are included in the data rows
    */
   DataRows(Metadata metadata, String tableName, boolean includeAncestor)
   {
      this(metadata, tableName, includeAncestor, null);
   }
   
   /**
    * Creates a new instance of <code>DataRows</code> that encapsulates data
    * rows from columns for the <code>tableName</code> of the snapshot type
    * using given metadata.
    *
    * @param   metadata         the metadata object that describes the snapshot
    *                           type and the <code>tableName</code> table /
    *                           view
    * @param   tableName        the name of the table / view this
    *                           <code>DataRows</code> object should describe.
    * @param   includeAncestor  whether the ancestor key columns of the table
    *                           are included in the data rows
    * @param   columnNames      list that describe the name of columns
    */  
   DataRows(Metadata metadata, String tableName, boolean includeAncestor, 
            ArrayList columnNames)
   {
      // Both are needed up front: every later step looks up the table in the metadata, and the
      // error text names both.
      if (metadata == null || tableName == null)
      {
         // Missing table name or metadata: this should never happen.
         throw new IllegalStateException(
            "Internal error: tried to create a data rows object with unknown "
            + "table / view (\"" + tableName + "\") or unknown metadata.");
      }

      m_metadata = metadata;
      m_table = m_metadata.getTable(tableName);
    
      // Failing here keeps every other method free to assume m_table is non-null.
      if (m_table == null)
      {
         // Table / view not found in the metadata: this should never happen.
         throw new IllegalStateException(
            "Internal error: tried to create data rows object for table / view "
            + "\"" + tableName + "\" and "
            + ((m_metadata.getKind() == 0) ? "loader metadata " : "presentation metadata ")
            + "for target type \"" + m_metadata.getTargetType()
            + "\" and snapshot type \"" + m_metadata.getSnapshotType() + "\". Could "
            + "not find the table / view.");
      }

      m_data = new ArrayList();
      m_includeAncestorKeys = includeAncestor;

      Object o = null;

      // Without explicit names the columns come from the table, with ancestor keys only when
      // requested.
      if(columnNames == null)
      {         
          if (m_includeAncestorKeys)
          {
            m_columns = m_table.getAllColumns();
          } 
          else
          {
            m_columns = m_table.getColumns();
          }
      }
      else
      {
          // Names are resolved against all columns, so ancestor keys may be listed even when
          // includeAncestor is false. Order follows the list, and duplicates are kept.
          int size = columnNames.size(); 
          for (int i = 0; i < size; i++)
          {
              Column c = m_table.getColumnFromAllColumns ( (String) columnNames.get(i) );
              if ( c == null )
              {          
                  // Requested column is not part of the table
                  throw new IllegalStateException(
                  "Internal error: tried to create data rows object for table / view "
                  + "\"" + tableName + "\" and "
                  + ((m_metadata.getKind() == 0) ? "loader metadata " : "presentation metadata ")
                  + "for target type \"" + m_metadata.getTargetType()
                  + "\" and snapshot type \"" + m_metadata.getSnapshotType() + "\". However, "
                  + "requested column \"" + (String) columnNames.get(i) + "\" is not found in the table.");
              }
              
              // An empty name list leaves m_columns null, which getRowSize treats as zero columns.
              if(m_columns == null){
                  m_columns = new ArrayList(size);
              }
                  
              m_columns.add(c);        
          }
      }             
   }

   /**
    * Gets the table / view this DataRows object is associated with.
    *
    * @return   The table / view this DataRows object is associated with.
    */
   public Table getTable()
   {
      return m_table;
   }

   /**
    * Gets metadata for this DataRows object.
    *
    * @return   the metadata object that describes the snapshot type this 
    *           DataRows object's table / view is part of
    */
   public Metadata getMetadata()
   {
      return m_metadata;
   }

   /**
    * Tells whether the ancestor key columns are included in data rows.
    *
    * @return   <code>true</code> if the ancestor key columns are included in
    *           data rows, <code>false</code> otherwise
    */
   public boolean includesAncestorKeys()
   {   
      return m_includeAncestorKeys;
   }

   /**
    * Gets columns linked with this data rows.
    * 
    * @return   columns linked with this data rows.
    */
   public ArrayList getColumns()
   {
      return m_columns;
   }
   
    /**
     * Sets which columns in which order should be reflected in data rows 
     * by column name.
     * The order in which the columns are defined is the order in which
     * these columns are shown in data rows and exported, inserted in the 
     * database and queried from the database.
     * A <code>null</code> or empty list leaves the columns unchanged.
     *
     * @param   columnNames       list of column names as Strings.
     */
    public void setColumnsByNames(ArrayList columnNames)
    {
        // The new list is built first and only assigned once every name resolves, so a failing
        // name leaves the current columns untouched.
        if (columnNames == null || columnNames.isEmpty())
        {
            return;
        }
        ArrayList columnList = new ArrayList(columnNames.size());
        
        for (int i = 0, rowsCount = columnNames.size(); i < rowsCount; ++i)
        {
           Column col = m_table.getColumnFromAllColumns((String)columnNames.get(i));
           if (col == null)
           {
              // Unknown column name: this should never happen.
              throw new IllegalStateException(
                 "Internal error: Could not find all columns for a data rows object. "
                 + "Column name \"" + (String)columnNames.get(i) 
                 + "\" is not found in table / view \"" + m_table.getName() + "\".");
           }
           columnList.add(col);
        }
        m_columns = columnList;
    }
    
    /**
    * Sets which of the columns in the table should be reflected in data rows.
    * The order in which the columns are defined is the order in which
    * these columns are shown in data rows and exported, inserted in the 
    * database and queried from the database.
    *
    * @param   columns       list of Column objects
    */
    public void setColumns(ArrayList columns)
    {
        // The list is stored as given, so later changes to it by the caller change this object's
        // columns too.
        m_columns = columns;   
    }
   
   /**
    * Gets data of this <code>DataRows</code> object.
    *
    * @return   The data rows contained in this object, or <code>null</code> if
    *           there are none. Another <code>ArrayList</code> of
    *           <code>Object[]</code> elements. Each <code>Object[]</code> element
    *           corresponds to one data row.
    */
   public ArrayList getDataRows()
   {
      // An empty list is reported as null, so callers must null-check rather than test for
      // emptiness.
      return m_data.isEmpty() ? null : m_data;
   }

   /**
    * Adds data row to the <code>m_data</code> list.
    *
    * @param   dataRow                 data row to be added to <code>m_data</code>
    *                                  list as an <code>Object[]</code> element
    *
    */
   void addDataRow(Object[] dataRow)
   {
      m_data.add(dataRow);
   }

   /**
    * Adds data rows to the <code>m_data</code> list.
    *
    * @param   dataRows                 data rows to be added to <code>m_data</code>
    *                                   list.
    *
    */
   void addDataRows(Collection dataRows)
   {
      m_data.addAll(dataRows);
   }
      
   /**
    * Gets row size in columns.
    *
    * @return     row size in columns
    */
   public int getRowSize()
   {
      return (m_columns != null) ? m_columns.size() : 0;
   }

   /**
    * Exports data rows to the specified <code>XmlPrintWriter</code>.
    *
    * @param      xpw                              the xml print writer to which export data rows
    * @return     number of rows 
    */ 
   int exportTo(XmlPrintWriter xpw)
   {
      Object o = null;
      int dataRowsSize = m_data.size();          
      for (int row = 0; row < dataRowsSize; ++row)
      {
         // Each row array must have at least getRowSize() elements, in the same order as
         // m_columns.
         Object[] rowObj = ((Object[])m_data.get(row));
         xpw.printIndent();
         xpw.print("<" + DataRows.ROW_VALUE_TAG + ">");

         for (int column = 0, rowSize = getRowSize(); column < rowSize; ++column)
         {
            xpw.print("<" + DataRows.DATA_VALUE_TAG + ">");
            // A null value is exported as an empty value element, so the column count of every row
            // stays the same.
            if (rowObj[column] != null)
            {
               // Any value that is not a String is cast to Timestamp, so rows may only hold these
               // two types.
               if (rowObj[column] instanceof String)
               {
                  xpw.printPCData((String)rowObj[column]);
               }
               else
               {
                  // DateTime column
                  xpw.printPCData(
                     BaseTrackUtilities.convertTSToString((Timestamp)rowObj[column]));
               }
            }
            xpw.print("</" + DataRows.DATA_VALUE_TAG + ">");
         }     
         xpw.print("</" + DataRows.ROW_VALUE_TAG + ">");
         xpw.println();         
      }
      return dataRowsSize;
   }

   /**
    * Composes the database query to get this object from the database.
    * 
    * @param   conditions      list of column name-value pairs (<code>String[]</code>) of the
    *                          conditions to be applied (can be null if no conditions are intended).
    * @return  the database query string
    */
   String composeQuery(ArrayList conditions)
   {
      Object o = null;
      StringBuffer query = new StringBuffer("SELECT ");
      // Type 5 columns are read as hex text, which matches the VARCHAR definition in
      // bindParamsAndReturnColumnTypes.
      for (int i = 0, rowSize = getRowSize(); i < rowSize; ++i) 
      {
         Column c = (Column)m_columns.get(i);
         switch (c.getType())
         {
         case 5:
         {
            // RAWTOHEX("column")
            query.append("RAWTOHEX(\"").append(c.getName()).append("\")");
            break;
         }
         default:
         {
            query.append("\"").append(c.getName()).append("\"");
            break;
         }
         }
         query.append(", ");
      }

      // Remove last ", "
      query.setLength(query.length()-2);

      // Append FROM table
      query.append(" FROM \"").append(m_table.getName()).append("\"");

      // Append WHERE conditions
      if (conditions != null && !conditions.isEmpty())
      {
         query.append(" WHERE ");
         for (int i = 0, condsCount = conditions.size(); i < condsCount; ++i) 
         {
            String[] condPair = (String[])conditions.get(i);
            // ECM_SNAPSHOT_ID is always bound as hex through HEXTORAW, even though it is not
            // looked up as a table column.
            if ("ECM_SNAPSHOT_ID".equals(condPair[0]))
            {
               //   ecm_snapshot_id = HEXTORAW(?) and 
               query.append("\"").append(condPair[0]).append("\" = HEXTORAW(?) ");
            }
            else
            {
               Column c = m_table.getColumnFromAllColumns(condPair[0]);
               if (c == null)
               {
                  // Condition on a column that is not part of the table.
                  throw new IllegalStateException(
                     "Could not retrieve data: found a condition on column \""
                     + condPair[0] + "\" but the column does not exist in table / view \"" 
                     + m_table.getName() + "\".");
               }
               switch (c.getType())
               {
               case 5:
               {
                  //   column = HEXTORAW(?) and 
                  query.append("\"").append(condPair[0]).append("\" = HEXTORAW(?) ");
                  break;
               }
               default:
               {
                  //   column = ? and 
                  query.append("\"").append(condPair[0]).append("\" = ? ");
                  break;
               }
               }   
            }
            query.append("AND ");
         }
         // For example, "... \"A\" = ? AND " becomes "... \"A\" = ? " once the last four
         // characters are cut.
         query.setLength(query.length()-4); // Remove last "AND " 
      }

      return query.toString();
   }

   /**
    * Binds parameters as provided in <code>conditions</code> and defines the
    * output for each column with columnList to {@link java.sql.Types#VARCHAR}
    * or {@link java.sql.Types#TIMESTAMP}.
    * 
    * @param   conditions      list of column name-value pairs (<code>String[]</code>) of the
    *                          conditions to be applied (can be null if no conditions are intended).
    * @param   stmt            the <code>PreparedStatement</code> for which the parameters should
    *                          be bound and the output columns should be bounded to type
    */
   void bindParamsAndReturnColumnTypes(ArrayList conditions, OraclePreparedStatement stmt) 
      throws SQLException
   {
      // Bind positions follow the order of the conditions, matching the ? placeholders that
      // composeQuery emits in that same order.
      if (conditions != null)
      {
         for (int i = 0, condsCount = conditions.size(); i < condsCount; ++i) 
         {
            stmt.setString(i+1, ((String[])conditions.get(i))[1]);
         }
      }
      ArrayList columnList = getColumns();
      int colnum = (columnList != null) ? columnList.size() : 0;
      for (int i = 0; i < colnum; ++i) 
      {
         Column targetCol = (Column)columnList.get(i);
         switch (targetCol.getType())
         {
            // Types 5 and 1 are fetched as VARCHAR, capped at the column length when one is known.
            // A -1 length means no cap.
            case 5:
            case 1:
            {
               int colLength = -1;
               try
               {
                  colLength = targetCol.getLength();
               }
               catch (InvalidStateException ise)
               {
                  throw new IllegalStateException("Could not retrieve data due to invalid type "
                      + "format for column \"" + targetCol.getName() + "\" of table \"" + m_table.getName()
                      + "\": " + ise.getMessage());
               }
               if (colLength != -1)
               {
                  // JDBC column indexes start at 1, hence i+1.
                  stmt.defineColumnType(i+1, java.sql.Types.VARCHAR, colLength);
               }
               else
               {
                  // Unknown size
                  stmt.defineColumnType(i+1, java.sql.Types.VARCHAR);
               }
               break;
            }
            case 3:
            {
               stmt.defineColumnType(i+1, java.sql.Types.VARCHAR);
               break;
            }
            case 4:
            {
               stmt.defineColumnType(i+1, java.sql.Types.TIMESTAMP);
               break;
            }
            default:
            {
               // Other column types keep their default definition
               break;
            }
         }
      }
   }

   /**
    * Adds the data returned from the provided query to this object. 
    * 
    * @param   rs              the result of the query
    * @param   limit           a limit on the number of rows to add (a positive value),
    *                          -2 to stop once about <code>MAX_SIZE_TO_READ</code> characters
    *                          have been read, or any other value to add all rows
    * @return  the number of rows added if reading stopped at the limit, or -1 if the
    *          result set was exhausted
    * @throws  SQLException thrown when one cannot get columns from the result set
    */
   int addDataRows(OracleResultSet rs, int limit)
      throws SQLException
   {
      // Get row data defined by the last query
      ArrayList colsList = getColumns();
      int colsCount = (colsList != null) ? colsList.size() : 0;
      int rowsNumber = 0;
      int size = 0;
      boolean rsNextResult = true;
      
      // rsNextResult stays true only when the loop was ended by a limit; in that case the number
      // of rows added is returned.
      while ((rsNextResult = rs.next()) == true)
      {
         Object[] snapObj = new Object[colsCount];
         for (int i = 0; i < colsCount; ++i)
         {
            if ( ((Column)colsList.get(i)).getType() == 4)
            {
               snapObj[i] = rs.getTimestamp(i+1); // columns start with 1 in JDBC
               // Each non-null timestamp counts as a fixed 32 characters towards the limit -2
               // budget.
               if (limit == -2 && snapObj[i] != null)
                  size += 32;
            }
            else
            {
               snapObj[i] = rs.getString(i+1); // columns start with 1 in JDBC
               if (limit == -2 && snapObj[i] != null)
                   size += ((String)snapObj[i]).length();
            }
         }
         addDataRow(snapObj);

         rowsNumber++;
         
         // The check runs after the row is added, so with a positive limit exactly limit rows are
         // added before stopping.
         if ((limit > 0 && rowsNumber >= limit) ||
             (limit == -2 && size >= MAX_SIZE_TO_READ))
            break;
      }

      // Returns -1 when the result set ran out, including when a limit was reached on the very
      // last row.
      return rsNextResult ? rowsNumber : -1 ;
   }

   /**
    * Removes data rows from this <code>DataRows</code> object.
    */
   public void removeData()
   {
      // The old list is replaced rather than cleared, so lists handed out earlier by getDataRows
      // keep their rows.
      m_data = new ArrayList();
   }

   /**
    * Composes the SQL INSERT statement for this <code>DataRows</code> object.
    * 
    * @return   the SQL INSERT statement using ? for variables defined for each 
    *           column
    */
   String composeInsertQuery()
   {
      Object o = null;
      StringBuffer cols = new StringBuffer("INSERT INTO \"").append(m_table.getName())
         .append("\" (\"").append("ECM_SNAPSHOT_ID").append("\"");
      // The first bind parameter is always the snapshot id as hex; the column values bind from
      // position 2 onwards.
      StringBuffer vals = new StringBuffer(" VALUES (HEXTORAW(?)");
      for (int i = 0, rowSize = getRowSize(); i < rowSize; ++i) 
      {
         cols.append(", ");
         vals.append(", ");
         Column c = (Column)m_columns.get(i);
         cols.append("\"").append(c.getName()).append("\"");
         switch (c.getType())
         {
         case 5:
         {
            vals.append("HEXTORAW(?)");
            break;
         }
         default:
         {
            vals.append("?");
            break;
         }
         }
      }
      cols.append(")");
      vals.append(")");
      
      return cols.append(vals.toString()).toString();
   }
   
   /**
    * Loads a class by name, reporting a missing class as
    * <code>NoClassDefFoundError</code>.
    * 
    * @param   clsName             the class name
    * @return  the corresponding <code>Class</code>
    */
   static Class loadClass(String clsName)
   {
      try
      {
         return Class.forName(clsName);
      }
      catch(ClassNotFoundException cnfe)
      {
         // Turning the checked exception into an Error lets callers avoid a throws clause; the
         // message carries the class name.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }

}
