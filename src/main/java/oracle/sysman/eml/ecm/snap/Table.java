package oracle.sysman.eml.ecm.snap;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * This is a class encapsulating a single metadata table of the snapshot.
 * A table is defined by a subset of columns from some set.
 */
public class Table
{
   /**
    * Debugging log stream (Log4j)
    */
   private static final Category s_log = Category.getInstance(Table.class.getName());
 
   /**
    * XML tag for table metadata
    */
   static final String TAG = "TABLE";
 
   /**
    *  XML attribute for table name
    */
   static final String NAME = "N";
 
   /**
    *  XML attribute for table name but in case insenstive format.
    */
   static final String NAME_CASE_INSENSITIVE = "NAME";
 
   /**
    *  XML element for table display name
    */
   static final String UI_NAME = "UI_NAME";
 
   /**
    *  XML attribute for the table's single-row flag
    */
   static final String IS_SINGLE_ROW = "SINGLE_ROW";
 
   /**
    * The name of the table
    */
   private String m_name;

   /**
    * User-friendly name (null for no name)
    */
   private String m_displayName;

   /**
    * Parent table
    */
   private Table m_parentTable;
   
   /**
    * Is the table on at all?  (are any of the columns ever displayed in UI and not ignored?)
    */
   private boolean m_uiOn;
   
   /**
    * Is the table on at all?  (are any of the columns ever compared to values in the past and not ignored?)
    */
   private boolean m_compareOn;
   
   /**
    * Is the table on at all?  (are any of the columns ever used for historical purposes and not ignored?)
    */
   private boolean m_historyOn;
 
   /**
    * True if table is a single-row table (and thus does not contain key columns), false otherwise
    */
   private boolean m_isSingleRow;
 
   /**
    * Ordered set of all child snapshot tables of this snapshot table
    */   
   private ArrayList m_childTables;
   
   /**
    * Mapping from column name to the column
    */
   private HashMap m_columnsByName;
   
   /**
    * Ordered list of all columns of this table
    */
   private ArrayList m_columns;
   
   /**
    * List of ancestor key columns
    */
   private ArrayList m_ancestorKeyColumns;
 
   /**
    * Ordered list of all UI_ON columns (empty if no such columns exist)
    */
   private ArrayList m_uiColumns;
 
   /**
    * Ordered list of all key columns (empty if no such columns exist)
    */
   private ArrayList m_keyColumns;
 
   /**
    * Expected number of columns in a table, used to size the column collections.
    */
   private final static short EXPECTED_NUMBER_OF_COLUMNS = 10;
 
   /**
    * Expected number of UI columns in a table.
    */
   private final static short EXPECTED_NUMBER_OF_UI_COLUMNS = 5;
 
   /**
    * Expected number of key columns in a table.
    */
   private final static short EXPECTED_NUMBER_OF_KEY_COLUMNS = 3;
 
   /**
    * Used only temporarily during registration process to get type & instance info.
    */
   private Metadata m_metadata;

   /**
    * Construct a table with the given name
    * @param name -- name of the table
    */
   Table (String name)
   {
      m_name = name;
      m_displayName = null;
      m_parentTable = null;
      m_uiOn = false;
      m_compareOn = false;
      m_historyOn = false;

      m_isSingleRow = false;
      m_childTables = null;
      // The name check runs before any collections are created, so a null name fails without
      // building anything.
      if (m_name == null)
      {
         throw new IllegalArgumentException("Internal Error: Tried to initialize a table with no name.");
      }

      // Create storage for the table and column info
      m_childTables = new ArrayList(0);
      m_columnsByName = new HashMap(EXPECTED_NUMBER_OF_COLUMNS);
      m_columns = new ArrayList(EXPECTED_NUMBER_OF_COLUMNS);
      m_uiColumns = new ArrayList(EXPECTED_NUMBER_OF_UI_COLUMNS);
      m_keyColumns = new ArrayList(EXPECTED_NUMBER_OF_KEY_COLUMNS);
      
      m_metadata = null;  // temporary only during registration
   }

   /**
    * Constructor with UI, Compare, and History values
    * @param name -- name of table
    * @param uiOn -- is the table's UI ON?
    * @param compareOn -- is the table's UI compared on?
    * @param historyOn -- is the table's UI history on?
    */
   Table (String name, boolean uiOn, boolean compareOn, boolean historyOn)
   {
     this(name);
     m_uiOn = uiOn;
     m_compareOn = compareOn;
     m_historyOn = historyOn;
   }
  
   /**
    * Get the name of this table
    */
   public String getName ()
   {
      return m_name;
   }

   /**
    * Get the the user-friendly name of this table
    */
   public String getDisplayName ()
   {
      return m_displayName;
   }

   /**
    * Specify the user-friendly display name of this table
    * @param name -- name
    */
   void setDisplayName (String name) { m_displayName = name; }

   /**
    *Get the the parent table object of this table
    */
   public Table getParentTable ()
   {
      return m_parentTable;
   }

   /**
    * Set the parent table for this table
    * @param parentTable -- the parent table for this table 
    */
   void setParentTable (Table parentTable)
   {
      m_parentTable = parentTable;
   }

   /**
    * Is the table's UI on?
    * @return true or false
    */
   public boolean isUIOn ()
   {
      return m_uiOn;
   }

   /**
    * Turn the table's UI ON or OFF.
    * @param b -- is that on?
    */
   void setUIOn (boolean b) { m_uiOn = b; }

   /**
    * Is the table's compare on?
    * @return true or false
    */
   public boolean isCompareOn ()
   {
      return m_compareOn;
   }

   /**
    * Turn the table's compare ON or OFF.
    * @param b -- is that on?
    */
   void setCompareOn (boolean b) { m_compareOn = b; }

   /**
    * Is the table's history on ?
    * @return true or false
    */
   public boolean isHistoryOn ()
   {
      return m_historyOn;
   }

   /**
    * Turn the table's history ON or OFF.
    * @param b -- is that on?
    */
   void setHistoryOn (boolean b) { m_historyOn = b; }

   /**
    * Is this a single-row table?
    */
   public boolean isSingleRow ()
   {
      return m_isSingleRow;
   }

   /**
    * Specify if this is a single-row table (without a key)
    * @param state
    */
   void setSingleRow (boolean state)
   {
      m_isSingleRow = state;
   }

   /**
    * Initialize the table with the attributes.
    * @param attrs - table attributes
    * @param locator - potential error location, may be null
    */
   public void init(Attributes attrs, Locator locator) throws SAXParseException
   {
      String value;
 
      value = attrs.getValue(IS_SINGLE_ROW);
 
      // Any value other than exactly "Y", including a missing attribute, means the table is not
      // single-row.
      m_isSingleRow = (value != null && "Y".equals(value));
   }

   private Metadata getMetadata ()
   {
      return m_metadata;
   }

   /**
    * This is for use by the registration process only.  It is used to link the columns
    * up with the metadata for reference when validating the columns.
    * @param md 
    */
   void setMetadata (Metadata md)
   {
      m_metadata = md;
   }

   /**
    * Get the list of child tables of this table.  May return null if has no children.
    */
   public ArrayList getChildren ()
   {
      // Callers must check for null: an empty child list is reported as null, not as an empty
      // list.
      return m_childTables.isEmpty() ? null : m_childTables;
   }

   /**
    * Add a new table to the list of child tables.
    * @param table
    */
   void addChild (Table table)
   {
      m_childTables.add(table);
   }

   /**
    * Get the column of this table by column name.  Get only the columns of this table itself (not parent columns).
    * Returns null if not found.
    * @param name
    */
   public Column getColumn (String name)
   {
      return (Column)m_columnsByName.get(name);
   }

   /**
    * Get the ancestor key column by column name.  Returns null if not found.
    * @param name -- column name
    * @return Column
    */
   public Column getAncestorKeyColumn (String name)
   {
      ArrayList colList = getAncestorKeyColumns();
      if (colList == null)
      {
         return null;
      }

      int size = colList.size();
      Column curCol = null, col = null;
      for (int i = 0; i < size; i++)
      {
         curCol = (Column)colList.get(i);
         // Names are matched case-sensitively, and the first match wins.
         if (curCol.getName().equals(name))
         {
            col = curCol;
            break;
         }
      }

      return col;
   }

   /**
    * Get the ancestor key column or regular column by column name.  Returns null if not found.
    * @param name -- column name
    * @return Column
    */
   public Column getColumnFromAllColumns (String name)
   {
      Column col = getColumn(name);
      if (col != null)
      {
         return col;
      }

      return getAncestorKeyColumn(name);
   }

   /**
    * Get immediate columns of this table as an ordered list.  This does not return any ancestor table columns
    * but only the columns of this table itself.
    */
   public ArrayList getColumns ()
   {
      return m_columns.isEmpty() ? null : m_columns;
   }

   /** 
    * Get ancestor table columns that are relevant for linking with the children of this table as an ordered list.  Will only
    * return the most specific columns needed for linking the children with this one.  May return null.
    */
   public ArrayList getAncestorKeyColumns ()
   {
      return m_ancestorKeyColumns == null ? null :
        (m_ancestorKeyColumns.isEmpty() ? null : m_ancestorKeyColumns);
   }

   /**
    * Get all the columns in this table that are marked as UI_ON.   
    * May return null if no columns exist.
    */
   public ArrayList getUIColumns ()
   {
      return m_uiColumns.isEmpty() ? null : m_uiColumns;
   }

   /**
    * Get all the key columns in this table.  May return null if no key columns exist.
    * This does not include any ancestor key columns.
    */
   public ArrayList getKeyColumns ()
   {
      return m_keyColumns.isEmpty() ? null : m_keyColumns;
   }

   /**
    * Get all the columns in this table that are marked as IS_CONTEXT.  May return null if no context columns exist.
    */
   public ArrayList getContextColumns ()
   {
      ArrayList result = new ArrayList(0);
      int size = m_columns.size();
      for (int i = 0; i < size; i++)
      {
         Column col = (Column)m_columns.get(i);
         if (col.isContext())
         {
            result.add(col);
         }
      }

      return (result.isEmpty() ? null : result);
   }

   /**
    * Return all columns of this table including the columns from the ancestor tables.  May return null if none exists.
    * This may construct a new list.
    */
   public ArrayList getAllColumns ()
   {
      return addArrayLists(getAncestorKeyColumns(), getColumns());
   }

   /**
    * Get all key columns of this table including the ancestor key columns.  May return null if none exists.
    * This may construct a new list.
    */
   public ArrayList getAllKeyColumns ()
   {
      return addArrayLists(getAncestorKeyColumns(), getKeyColumns());
   }

   /**
    * Add these two array lists together
    */
   private ArrayList addArrayLists (ArrayList list1, ArrayList list2)
   {
      ArrayList result;

      if (list1 != null)
      {
         if (list2 != null)
         {
            // When both lists are present, list1 is cloned so the combined list never changes the
            // stored column lists. When one is absent, the other list is returned as is, so
            // callers must not modify the result.
            result = (ArrayList)list1.clone();
            result.addAll(list2);
            return result;
         }
         else
         {
            return list1;
         }
      }
      else
      {
         if (list2 != null)
         {
            return list2;
         }
         else
         {
            return null;
         }
      }
   }
   /**
    * Add column to the table along with all the caches.
    * @param column - column to add
    */
   void addColumn (Column column)
   {
      // A column with a duplicate name replaces the earlier entry in the name map but is still
      // appended to the ordered lists.
      m_columnsByName.put(column.getName(), column);
      m_columns.add(column);
      if (column.isKey()) { m_keyColumns.add(column); }
      if (column.isUIOn()) { m_uiColumns.add(column); }
      // The back-reference set here is what ancestor-key processing uses to find the table that
      // owns a column.
      column.setTable(this);
   }

   /**
    * Resolve all link column-name references to the actual objects for easier access.
    */
   private void resolveLinkColumns ()
   {
      int size = m_columns.size();
      for (int i = 0; i < size; i++)
      {
         Column curColumn = (Column)m_columns.get(i);
         String linkName = curColumn.getLinkColumnName();

         if (linkName != null)
         {            
            // Link columns are looked up only among this table's own columns, not among ancestor
            // key columns.
            Column linkColumn = (Column)m_columnsByName.get(linkName);
            
            if (linkColumn == null)
            {
               // Metadata is set only during registration; outside that, the error message falls
               // back to placeholder text for the types.
               Metadata md = getMetadata();
               String snapshotType = (md != null ? md.getSnapshotType()
                                                 : "(unknown snapshot type)");
               String targetType   = (md != null ? md.getTargetType()
                                                 : "(unknown target type)");
              s_log.error("ECM: Could not find link column \"" + linkName + "\" for column \"" + curColumn.getName() +
                          "\" in table \"" + getName() + "\" for target type " + targetType + " and snapshot type "
                          + snapshotType);
              
              throw new IllegalStateException("Could not find link column \"" + linkName + "\" for column \"" +
                                              curColumn.getName() + "\" in table \"" + getName() + "\" for target type " + targetType + " and snapshot type "
                                              + snapshotType);
            }
            
            curColumn.setLinkColumn(linkColumn);
            // Once the link name is resolved to its Column object, the name is cleared, so a
            // second call finds no names and does nothing.
            curColumn.setLinkColumnName(null);   // don't need this anymore
         }
      }
   }

   /**
    * This is used to compute the ancestor key columns for quickly accessing them when needed.
    * This should only be called on the root table of the snapshot.
    * @param columns -- ancestor key columns of this table
    */
   void computeAncestorKeyColumns (ArrayList columns)
   {
      m_ancestorKeyColumns = columns;

      Column curColumn = null;
      if (m_ancestorKeyColumns != null && !m_ancestorKeyColumns.isEmpty())
      {
         int size = m_ancestorKeyColumns.size();
         for (int i = 0; i < size; i++)
         {
            curColumn = (Column)m_ancestorKeyColumns.get(i);
            String curColumnName = curColumn.getName();
            // An ancestor key column with the same name as one of this table's own columns would
            // be ambiguous in the generated table, where both become columns of the same name, so
            // it is rejected.
            if (getColumn(curColumnName) != null)
            {
               throw new IllegalStateException("Table \"" + getName() + "\" with column \"" + curColumnName + 
                                               "\" has an ancestor table \"" + curColumn.getTable().getName() +
                                               "\" with a key column with the same name. This is not allowed.");
            }
         }
      }

      int size = m_childTables.size(); 
      if (size > 0)
      {
         // The list handed to the children is a clone, so appending this table's key columns never
         // changes the list this table itself keeps as its ancestor key columns.
         columns = (m_ancestorKeyColumns == null ? null : (ArrayList)m_ancestorKeyColumns.clone());

         if (columns == null)
         {
            // With no ancestor keys and no own keys, children receive null and so report no
            // ancestor key columns at all.
            columns = (m_keyColumns.isEmpty() ? null : (ArrayList)m_keyColumns.clone());
         }
         else
         {
            columns.addAll(m_keyColumns);
         }
               
         for (int i = 0; i < size; i++)
         {
            Table curTable = (Table)m_childTables.get(i);
            // Each child gets the ancestors' keys followed by this table's keys in order. For
            // example, a root with key A and a child with key B give a grandchild the ancestor
            // keys A, B.
            curTable.computeAncestorKeyColumns(columns);
         }
      }
   }

   /**
    * Recompute the uiIgnore, compareIgnore, and historyIgnore for the table.  This operation is only
    * valid when the root table is called.
    */
   void recomputeIgnores ()
   {
      // Compute child table's ignores first
      m_uiOn = false;
      m_compareOn = false;
      m_historyOn = false;
      
      ArrayList tables = getChildren();
      if (tables != null)
      {
         int size = tables.size();
         Table curTable = null;
         for (int i = 0; i < size; i++)
         {
            curTable = (Table)tables.get(i);   

            // Children are recomputed first because a table counts as on if any child is on, so
            // the children's flags must be final before this table reads them.
            curTable.recomputeIgnores();  // recurse

            // Compute values for this table
            if (curTable.isUIOn()) { m_uiOn = true; }
            if (curTable.isCompareOn()) { m_compareOn = true; }
            if (curTable.isHistoryOn()) { m_historyOn = true; }
         }
      }

      Column col;
      int size = m_columns.size();
      for (int i = 0; i < size; i++)
      {
         col = (Column)m_columns.get(i);
         if (col.isUIOn()) { m_uiOn = true; }
         if (col.isCompareOn()) { m_compareOn = true; }
         if (col.isHistoryOn()) { m_historyOn = true; }
      }

      // Re-init UI columns -- if no columns specified in UI, use context keys and if none of these,
      //                       traditional key columns (will only happen if all are ui ignore)
      if (getUIColumns() == null && m_uiOn)
      {
         ArrayList contextColumns = getContextColumns();
         if (contextColumns != null)
         {
            int cSize = contextColumns.size();
            for(int i = 0; i < cSize; i++)
            {
               ((Column)contextColumns.get(i)).setUIOn(true);
            }
         }
         else
         {
            int kSize = m_keyColumns.size();
            for(int i = 0; i < kSize; i++)
            {
               ((Column)m_keyColumns.get(i)).setUIOn(true);
            }
         }
      }

      // NOTE: UI Columns do not need to exist for HISTORY and COMPARE tables
   }
   
   /**
    * A method which is to be called when when metadata from SysMan setup tables is loaded.
    * @param keys -- true if the table must either have key columns or be a single-row table
    * @throws IllegalStateException
    */
   void afterLoad (boolean keys) throws IllegalStateException
   {
      // Cross-link columns that link up from children and to parents
      resolveLinkColumns();

      // See if there is a key or if this is one
      ArrayList keysList = getKeyColumns();

      // The key requirement applies only when the caller asks for it, but a table that is
      // single-row and also has key columns is always rejected.
      if (keys && keysList == null && !isSingleRow())
      {
         throw new IllegalStateException("Table \"" + getName() + 
                "\" is neither a single-row table, nor contains any key columns.");
      }

      if (keysList != null && isSingleRow())
      {
         throw new IllegalStateException("Table \"" + getName() + 
                "\" is both marked as a single-row table and contains key columns.");
      }
   }

   /**
    * Validate all the columns of the table.
    * @throws IllegalStateException
    */
   void validate() throws IllegalStateException
   {
      int size = m_columns.size();

      // Must be at least one column in the table (regardless of the ignore status)
      if (size == 0)
      {
         throw new IllegalStateException("Table \"" + getName() + "\" does not have any columns of its own.");
      }
      
      // Validate each column (ignored separately)
      for (int i = 0; i < size; i++)
      {
         Column curColumn = (Column)m_columns.get(i);
         curColumn.validate();
      }

      // A display name is required only for tables shown in the UI, and an empty string counts as
      // missing.
      if ((m_displayName == null || m_displayName.length() == 0) && m_uiOn == true)
      {
         throw new IllegalStateException("Table \"" + getName() + "\" does not have display name specified even though it is " +
                                         "supposed to show up in UI.");
      }
   }

   /**
    * Generate metadata XML for this table and all of its columns.
    * @param pw -- some print writer
    */
   void exportTo (XmlPrintWriter pw, boolean export) {
 
      pw.printIndent();
      pw.print("<" + TAG);
      pw.printAttr(NAME, m_name);
 
      if (export)
      {
         if (m_isSingleRow)
         {
            pw.printAttr(IS_SINGLE_ROW, "Y");
         }
 
         // The on/off settings are exported as ignores, hence reversed
         pw.printAttr("UI_IGNORE", !m_uiOn ? "Y" : "N");
         pw.printAttr("COMPARE_IGNORE", !m_compareOn ? "Y" : "N");
         pw.printAttr("HISTORY_IGNORE", !m_historyOn ? "Y" : "N");
      }
 
      pw.println(">");
      pw.indentIn();
 
      if (export)
      {
         if (m_displayName != null)
         {
            pw.printIndent();
            pw.print("<" + UI_NAME + ">");
            pw.printPCData(m_displayName);
            pw.println("</" + UI_NAME + ">");
         }
      }
 
      // Export each column and its metadata
      int size = m_columns.size();
      for (int i = 0; i < size; i++)
      {
         Column curColumn = (Column)m_columns.get(i);
         curColumn.exportTo(pw, export);
      }

      // Generate this table's children
      ArrayList children = getChildren();
      if (children != null)
      {
         int tSize = children.size();

         for (int i = 0; i < tSize; i++)
         {
            Table curTable = (Table)children.get(i);
            curTable.exportTo(pw, export);
         }
      }
 
      pw.indentOut();
      pw.printIndent();
      pw.println("</" + TAG + ">");
   }

   /**
    * Generate SQL 'drop table' statements for this table and its child tables.
    * @param pw -- some print writer
    */
   void generateDropStatements (PrintWriter pw)
   {
      ArrayList children = getChildren();
      if (children != null)
      {
         int size = children.size();
         for (int i = 0; i < size; i++)
         {
            Table curTable = (Table)children.get(i);
            // Children are dropped before the parent because their foreign keys reference the
            // parent table.
            curTable.generateDropStatements(pw);
         }
      }

      // Last, drop the table itself
      pw.println("DROP TABLE \"" + m_name + "\";");
   }
   
   /**
    * Generate SQL 'create table' statements for this table and its child tables.
    * @param pw -- some print writer
    */
   void generateCreateStatements (PrintWriter pw)
   {
      final String indent = "  ";   // 2 spaces
      
      // Constraint names are built from the table name plus a suffix, so the prefix is cut to 27 characters.
      String tabNSprefix = (m_name.length() > 27 ? m_name.substring(0, 27) : m_name);

      int fkSuffix = 0;

      // Create the statement -- <TABLE NAME> with the first two columns being 
      // ECM_SNAPSHOT_ID and then ANCESTOR_KEY_COLUMN(s)
      pw.println();
      pw.println("CREATE TABLE \"" + m_name + "\" (");
      // The snapshot id column uses foreign key suffix 0; later foreign keys continue from 1.
      pw.print(indent + "\"" + "ECM_SNAPSHOT_ID" + "\" RAW(16) NOT NULL CONSTRAINT \"" + 
               tabNSprefix + (fkSuffix++) + "\" REFERENCES \"" + "MGMT_ECM_GEN_SNAPSHOT" + "\" (\"" + "SNAPSHOT_GUID" + "\")" +
               " ON DELETE CASCADE");

      // Prepare to compute first column to make sure we put commas in the right places.  Also compute the primary key constraint.
      ArrayList columns = getColumns();
      ArrayList ancestorKeyColumns = getAncestorKeyColumns();
      Column column = null;

      ArrayList fkStatements = new ArrayList();
      StringBuffer pkConstraint = new StringBuffer(indent + "CONSTRAINT \"" + 
                                                   tabNSprefix + "_PK" + "\" PRIMARY KEY (\"" + "ECM_SNAPSHOT_ID" + "\"");

      StringBuffer fkConstraint = new StringBuffer("\"" + "ECM_SNAPSHOT_ID" + "\"");
      String lastFKTable = null;

      // First the ancestor key columns
      if (ancestorKeyColumns != null)
      {
         int aSize = ancestorKeyColumns.size();
         for (int i = 0; i < aSize; i++)
         {
            pw.println(",");
            column = (Column)ancestorKeyColumns.get(i);
            pw.print(indent + "\"" + column.getName() + "\" " + column.getDatabaseType());
            pkConstraint.append(", \"" + column.getName() + "\"");

            // FK constraints
            String curFKTabName = column.getTable().getName();
            // Ancestor key columns arrive grouped by owning table, root first, so one foreign key
            // is built per ancestor table from consecutive runs of columns sharing a table name.
            if (curFKTabName.equals(lastFKTable))
            {
               // We're still in the same table as before -- add the column name to the constraint
               fkConstraint.append(", \"" + column.getName() + "\"");
            }
            else
            {
               // We're in a new table -- finish up the previous table (if exist) and create the next
               if (lastFKTable != null)
               {
                  // A foreign key statement is written when the owning table changes; the last
                  // ancestor table's run is added to fkStatements after the loop ends.
                  fkStatements.add(indent + "CONSTRAINT \"" + tabNSprefix + (fkSuffix++) + "\" FOREIGN KEY (" + 
                                   fkConstraint + ") REFERENCES \"" + lastFKTable + "\" (" + fkConstraint + ")");
               }
               
               // Each foreign key is ECM_SNAPSHOT_ID and the ancestor key columns up to the
               // referenced table, which make up that table's primary key.
               fkConstraint.append(", \"" + column.getName() + "\"");
               lastFKTable = curFKTabName;
            }
         }

         // Finish up the last ancestor table
         if (lastFKTable != null)
         {
            fkStatements.add(indent + "CONSTRAINT \"" + tabNSprefix + (fkSuffix++) + "\" FOREIGN KEY (" + 
                             fkConstraint + ") REFERENCES \"" + lastFKTable + "\" (" + fkConstraint + ")");
         }
      }

      // Then the rest of the columns
      if (columns != null)
      {
         int size = columns.size();
         for (int i = 0; i < size; i++)
         {
            pw.println(",");
            column = (Column)columns.get(i);
            pw.print(indent + "\"" + column.getName() + "\" " + column.getDatabaseType());

            // Track all key columns to compute key constraint to save another loop
            if (column.isKey())
            {
               pkConstraint.append(", \"" + column.getName() + "\"");
            }
         }
      }

      // A table may have no key columns if it's a single row table.  If it does have key column(s), create the PK
      if (getKeyColumns() != null || isSingleRow())
      {
         pw.println(",");
         pw.print(pkConstraint + ")");    // note: ends with ')' as the constraint started with '('
      }
 
      // Create the FK references
      int aSize = fkStatements.size();
      for (int i = 0; i < aSize; i++)
      {
         pw.println(",");
         pw.print((String)fkStatements.get(i));
      }

      pw.println();
      pw.println(") MONITORING;");

      // Create the tables for the children of this table
      ArrayList children = getChildren();
      if (children != null)
      {
         int size = children.size();
         for (int i = 0; i < size; i++)
         {
            Table curTable = (Table)children.get(i);
            // Children are created after the parent so that their foreign keys can reference
            // tables that already exist.
            curTable.generateCreateStatements(pw);
         }
      }
   }

   /**
    * Generate SQL 'insert into the register' statements for this table and its child tables.
    * @param pw -- some print writer
    * @param order - generated order of execution
    * returns order
    */
   int register (PrintWriter pw, int order)
   {
      pw.println();
      pw.println("  -- Register metadata for table " + m_name);
  
      pw.println("  INSERT INTO MGMT_ECM_SNAPSHOT_MD_TABLES (METADATA_ID, NAME, UI_NAME, UI_ON, COMPARE_ON, HISTORY_ON, PARENT_TABLE_NAME, IS_SINGLE_ROW, TBL_ORDER)");
      pw.println("    VALUES (metadata_id, '" + m_name + "', "+ 
                 (m_displayName == null ? "NULL" : "'" + Utilities.stringToSQLliteral(m_displayName) + "'") + ", " +
                 "'" + (m_uiOn ? "Y" : "N") + "', " +
                 "'" + (m_compareOn ? "Y" : "N") + "', " +
                 "'" + (m_historyOn ? "Y" : "N") + "', " +
                 (m_parentTable == null ? "NULL" : "'" + m_parentTable.getName() + "'") + ", " +
                 "'" + (m_isSingleRow ? "Y" : "N") + "', " +
                 order + ");");
      
      ArrayList columns = getColumns();
      if (columns != null)
      {
          int size = columns.size();
          for (int i = 0; i < size; i++)
          {
             Column column = (Column)columns.get(i);

             pw.println("  INSERT INTO MGMT_ECM_SNAPSHOT_MD_COLUMNS (METADATA_ID, TABLE_NAME, NAME, UI_NAME, TYPE, TYPE_FORMAT, UI_ON, COMPARE_ON, " +
                        "HISTORY_ON, IS_KEY, IS_CONTEXT, IS_SUMMARY, IS_CHILD_LINK, LINK_COLUMN_NAME, COL_ORDER)");
             pw.println("    VALUES (metadata_id, '" + m_name + "', '" + column.getName() + "', " +
                        (column.getDisplayName() == null ? "NULL" : "'" + Utilities.stringToSQLliteral(column.getDisplayName()) + "'") + ", " + 
                        "'" + Utilities.stringToSQLliteral(column.getTypeAsRepString()) + "', " +
                        (column.getTypeFormat() == null ? "NULL" : "'" + Utilities.stringToSQLliteral(column.getTypeFormat()) + "'") + ", " +
                        "'" + (column.isUIOn() ? "Y" : "N") + "', " +
                        "'" + (column.isCompareOn() ? "Y" : "N") + "', " +
                        "'" + (column.isHistoryOn() ? "Y" : "N") + "', " +
                        "'" + (column.isKey() ? "Y" : "N") + "', " +
                        "'" + (column.isContext() ? "Y" : "N") + "', " +
                        "'" + (column.isSummary() ? "Y" : "N") + "', " +
                        "'" + (column.isChildLink() ? "Y" : "N") + "', " +
                        (column.getLinkColumn() == null ? "NULL" : "'" + column.getLinkColumn().getName() + "'") + ", " +
                        i + ");");
          }
      }

      ArrayList children = getChildren();
      if (children != null)
      {
         int size = children.size();
         for (int i = 0; i < size; i++)
         {
            Table curTable = (Table)children.get(i);
              
            // Recurse
            order++;
            // Order numbers are handed out depth first: each child gets one more than the last
            // number its preceding sibling's subtree used, so every table in the tree has a unique
            // order.
            order = curTable.register(pw, order);
         }
      }
      
      return order;
   }

   /**
    * This method constructs a DataRows object and loads up the rows with the data found in each table of 
    * case-insensitive key-column order.
    * @param w - data table output writer
    * @param md - snapshot metadata for which we're generating data
    * @param snapshotId - snapshot id to search for.
    * @param con - database connection to use
    * @throws SQLException
    */
   int exportDataTo (XmlPrintWriter w, Metadata md, String snapshotId, OracleConnection con)
     throws SQLException
   {
      w.printIndent();
      w.print ("<" + "T");
      w.printAttr("N", getName());
      w.println(">");
      w.indentIn();
      
      // Construct the data rows for the this table
      DataRows rows = new DataRows(md, getName(), true);

      // Compute the original query params & statement
      ArrayList queryParams = new ArrayList(1);
      queryParams.add(new String[] {"ECM_SNAPSHOT_ID", snapshotId});
      String query = rows.composeQuery(queryParams);
      int rowCount = 0;

      // Setup the query parameters and execute it
      OraclePreparedStatement pstmt = null;
      OracleResultSet rset = null;
      try
      {
         // The query is composed before the try block, so a failure there leaves nothing to close;
         // once the try is entered, the finally block always closes the statement and result set,
         // even if a row batch or the XML output throws.
         pstmt = (OraclePreparedStatement)con.prepareStatement(query);
         rows.bindParamsAndReturnColumnTypes(queryParams, pstmt);
         rset = (OracleResultSet)pstmt.executeQuery();

         if (rset != null)
         {
            int i = 0;
            
            // Process in batches
            do
            {
               // Rows are read in batches; a result of zero or less ends the loop, but the batch
               // just read is still exported and cleared first, so the last partial batch is never
               // lost.
               i = rows.addDataRows(rset, -2);

               // Now order and print in XML
               rowCount += rows.exportTo(w);
               
               // Clear out the data
               rows.removeData();
            }
            while (i > 0);
         }
      }
      finally
      {
         JDBCUtil.close(pstmt, rset);
      }

      // Finish off the row for this table
      w.indentOut();
      w.printIndent();
      w.println("</" + "T" + ">");

      // Iterate over the children
      ArrayList childTables = getChildren();
      if (childTables != null)
      {
         int size = childTables.size();
         for (int i = 0; i < size; i++)
         {
            Table curTable = (Table)childTables.get(i);
            // Child tables are exported after this table's closing tag, so each table's rows
            // appear as a sibling element rather than nested; the returned count is the total rows
            // over the whole subtree.
            rowCount += curTable.exportDataTo(w, md, snapshotId, con);
         }
      }
      
      return rowCount;
   }
}
