package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This extends AccessTableDataSourceBase to provide methods specific to data used in the search
 * results table in an Add Access page.
 */

public class AddAccessTableDataSource extends AccessTableDataSourceBase
{
  /**
   * Constructs the initial AddAccessTableDataSource.
   *
   * @param bundle     The resource bundle used for display strings.
   * @param emUserName The EM user name.
   */
  public AddAccessTableDataSource(ResourceBundle bundle, String emUserName)
  {
    m_emUserName = emUserName;
    m_searchType = SEARCH_TYPE_ALL;
    m_bundle = bundle;
    setRowVector(new Vector());
  }

  /**
   * Constant used as the parameter value to costruct an
   * AddAccessTableDataSource that should search for administrators.
   */
  protected final static int SEARCH_TYPE_ADMINISTRATOR = 0;

  /**
   * Constant used as the parameter value to constrct an
   * AddAccessTableDataSource that should search for roles.
   */
  protected final static int SEARCH_TYPE_ROLE = 1;

  /**
   * Constant used as the parameter value to construct an
   * AddAccesssTableDataSource that should search for both administrators
   * and roles.
   */
  protected final static int SEARCH_TYPE_ALL = 2;

  /**
   * The name being searched for.
   */
  private String      m_searchName = "";

  /**
   * The type (administrator, role or all) being searched for.
   */
  private int         m_searchType = SEARCH_TYPE_ALL;

  private ResourceBundle m_bundle = null;

  private String      m_emUserName = "";

  public Object selectValue(RenderingContext context, Object key)
  {
    Object results = null;
     
    //check each possible getter method type, calling requested method
    if (key.equals("nameColumn"))
      return (String) getDataAt(getSelectedIndex(), 1);
    else if (key.equals("typeColumn"))
      return (String) getDataAt(getSelectedIndex(), 2);
    else if (key.equals("selectedRow"))
      return (Boolean) getDataAt(getSelectedIndex(), 4);
    else if (key.equals("rowCount"))
      return new Integer(getRowCount());
    else if (key.equals("multiCols"))
      return getMultiCols();
    else if (key.equals("numCols"))
      return new Integer(getLength());
    else if (key.equals("startIndex"))
      return new Integer(getStartIndex());
    else if (key.equals("tblBlockSize"))
      return new Integer(10);
    else if (key.equals("searchType"))
      return new Integer(m_searchType);
    else if (key.equals("searchName"))
      return m_searchName;
    else
      return "100";
  }

  /**
   * Allows data in the table to be set via this data source
   *
   * @param   index   The index of the row to put the data in
   * @param   column  The column to put the data in
   * @param   data    The data to be put into the given
   *                  row and column
   */
  public void setDataAt(int index, int column, Object data)
  {
  }

  /**
   * Gets data from the table
   *
   * @param   index   The index of the row to get the data from
   * @param   column  The column to get the data from
   */
  protected Object getDataAt(int index, int column)
  {
    AccessTableRow row = null;
    Object returnObject = null;

    Vector rowVector = getRowVector();
    if (rowVector != null)
    {
      // The index is zero-based here; a row index outside the vector throws rather than returning
      // null.
      row = (AccessTableRow) rowVector.elementAt(index);
      if (row != null)
      {
        switch (column)
        {
          case 1:
            returnObject = row.name;
            break;
          case 2:
            // Types without a resource string are shown as their raw code.
            if ("SUPER".equals(row.type))
              returnObject = m_bundle.getString("SUPERADMINISTRATOR");
            else if ("ADMIN".equals(row.type))
              returnObject = m_bundle.getString("ADMINISTRATOR");
            else if ("ROLE".equals(row.type))
              returnObject = m_bundle.getString("ROLE");
            else
              returnObject = row.type;
            break;
          case 3:
            // Access level codes without a resource string are returned unchanged.
            if (row.accessLevel.equals("FULL_JOB"))
              returnObject = m_bundle.getString("FULL");
            else if (row.accessLevel.equals("VIEW_JOB"))
              returnObject = m_bundle.getString("VIEW");
            else if (row.accessLevel.equals("OWNER_JOB"))
              returnObject = m_bundle.getString("OWNER");
            else
              returnObject = row.accessLevel;
            break;
          case 4:
            returnObject = new Boolean(row.isSelected);
            break;
        }
      }
    }

    return returnObject;
  }

  /**
   * Populates the table with the administrators and/or roles matching
   * the current search name and type.
   *
   * @param   pageInfo    The PageInfo object
   * @param   errHash     Receives the error message if the query fails
   */
  protected void populateTable(PageInfo pageInfo, Hashtable errHash)
  {
    String searchNameExtra =  null;
    AccessTableRow row = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection connection = null; 

    setRowVector(new Vector());
    try
    {
      // The pattern is the search name followed by a SQL wildcard, so "ab" matches every name
      // starting with "ab"; an empty search name matches every name.
      connection = JobUtil.getConnection(pageInfo);

      searchNameExtra = new StringBuffer().append(m_searchName).append("%").toString();

      // Each name pattern is bound twice, once as typed and once upper-cased, so a lower-case
      // search still finds names stored in upper case.
      if (m_searchType == SEARCH_TYPE_ALL) {
        // The minus removes super administrators from the administrator rows; the union then adds
        // roles and removes duplicate rows from the combined result.
        ps = connection.prepareStatement(
         " select user_name,'ADMIN' from mgmt_created_users where user_name like ? or user_name like ? " +
         " minus " +
         " select grantee,'ADMIN' from mgmt_priv_grants " +
         " where priv_name='SUPER_USER' " +
         " and ( grantee like ? " +
         " or grantee like ? ) union " +
         " select role_name,'ROLE' from mgmt_roles " +
         " where role_name like ? or role_name like ? ");
        ps.setString(1, searchNameExtra);
        ps.setString(2, searchNameExtra.toUpperCase());
        ps.setString(3, searchNameExtra);
        ps.setString(4, searchNameExtra.toUpperCase());
        ps.setString(5, searchNameExtra);
        ps.setString(6, searchNameExtra.toUpperCase());
      } else if (m_searchType == SEARCH_TYPE_ADMINISTRATOR) {
        ps = connection.prepareStatement(
         " select user_name,'ADMIN' from mgmt_created_users where user_name like ? or user_name like ? " +
         " minus " +
         " select grantee,'ADMIN' from mgmt_priv_grants " +
         " where priv_name='SUPER_USER' " +
         " and ( grantee like ? " +
         " or grantee like ? ) ");
        ps.setString(1, searchNameExtra);
        ps.setString(2, searchNameExtra.toUpperCase());
        ps.setString(3, searchNameExtra);
        ps.setString(4, searchNameExtra.toUpperCase());
      } else {
        ps = connection.prepareStatement(
                    " select role_name,'ROLE' from mgmt_roles " +
                    " where role_name like ? or role_name like ? ");
        ps.setString(1, searchNameExtra);
        ps.setString(2, searchNameExtra.toUpperCase());
        }

      rs = ps.executeQuery();

      while (rs.next())
      {
        row = new AccessTableRow();
        row.name = rs.getString(1);
        row.type = rs.getString(2);
        // Every row found by the search starts with view access.
        row.accessLevel = "VIEW_JOB";
        // The signed-in EM user and the SYS and SYSTEM accounts are never offered as rows, even
        // when they match the search.
        if (!row.name.equals(m_emUserName) && !row.name.equals("SYS") && !row.name.equals("SYSTEM")) {
          super.addRow(row);
        }
      }
    }
    catch (SQLException sqle)
    {
      // A failed query leaves the row vector empty or partly filled; the message goes to errHash
      // under "mainText" instead of being thrown.
      errHash.put("mainText", JobUtil.getSQLExceptionMessage(sqle, pageInfo.getServletRequest()));
    }
    finally 
    {
      JDBCUtil.close(connection, ps, rs);
    }

    // Sorting runs even after a query failure, so any rows added before the failure are still
    // ordered.
    sort();
  }

  /**
   * Sets the name and search type of the search parameters.
   *
   * @param   name  The name being searched
   * @param   type  The type being searched
   */
  protected void setSearchNameAndType(String name, int type)
  {
    m_searchName = name;
    m_searchType = type;
  }

  /**
   * Resets the isSelected flags of each row to false as the
   * table is being redrawn
   *
   * @param   length  The number of rows to reset starting
   *                  at the specified start index
   */
  protected void resetSelectFlags(int length)
  {
    AccessTableRow row = null;

    // The start index is one-based, so it is reduced by one to address the zero-based row vector.
    // For example, a start index of 11 and a length of 10 reset rows 10 to 19.
    int startIndex = getStartIndex() - 1;
    int endIndex = startIndex + length;

    for (int i = startIndex; i < endIndex; i++)
    {
      row = (AccessTableRow) getRowVector().elementAt(i);
      row.isSelected = false;
    }
  }

  public void sort()
  {
      Collections.sort(getRowVector(), new AddRowComparator());
  }

  /**
   * The class that compares two rows of data based on the type and
   * name column.
   */
  class AddRowComparator implements Comparator
  {
      public int compare(Object o1, Object o2)
      {
          AccessTableRow p1 = (AccessTableRow) o1;
          AccessTableRow p2 = (AccessTableRow) o2;

          // Rows are ordered by type first, then by name within the same type; both comparisons
          // pass their arguments reversed.
          if (compareTypeColumn(p1.type, p2.type)==0)
          {
              // Passing p2 and p1 into compareNameColumn, which reverses them again, gives
              // ascending name order.
              return compareNameColumn(p2.name, p1.name);
          }
          else
          {
              // The reversed arguments put higher type values first: ADMIN, then SUPER, then ROLE,
              // then unknown types.
              return compareTypeColumn(p2.type, p1.type);
          }
      }
      public boolean equals(Object obj)
      {
          if ((obj instanceof AddRowComparator) != true)
              return false;
          return true;
      }

      private int compareTypeColumn(String s1, String s2)
      {
          int i1 = getTypeIntValue(s1);
          int i2 = getTypeIntValue(s2);

          // Subtraction cannot overflow here, because the values are limited to 2, 3, 4 and -200.
          return i1 - i2;
      }

      private int compareNameColumn(String s1, String s2)
      {
          return s2.compareTo(s1);

      }

      private int getTypeIntValue(String type)
      {
          /*
           * Unknown types get a value below all known ones so that
           * they sort apart from the known entries.
           */
          if ("ROLE".equals(type))
              return 2;
          if ("SUPER".equals(type))
              return 3;
          if ("ADMIN".equals(type))
              return 4;
          return -200;
      }

  }

}
